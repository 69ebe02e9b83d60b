package unnamed;

import java.util.ArrayList;

/**
 * Shared state of the music service. entries holds the players of the tracks last asked for,
 * fades the players being wound down, and tasks the service's queue of MusicTask steps, which
 * ScriptOps.serviceMidi runs one at a time. The fade timings are stored multiplied: padding and
 * duration are read by the fade-in and fade-out steps, gap and offset are the delays before them.
 */
public class FadeEntries {
    static ArrayList<MusicTrack> entries = new ArrayList<>();

    static ArrayList fades = new ArrayList();

    /** Players the fade-out steps with fromPrimary false refer to. */
    static ArrayList secondaryEntries = new ArrayList();

    static ArrayList tasks = new ArrayList();

    /** PositionListeners told the x and y of every flushed fade. */
    static ArrayList listeners = new ArrayList();

    static int padding;

    static int gap;

    static int duration;

    static int offset;

    FadeEntries() throws Throwable {
        throw new Error();
    }
}
