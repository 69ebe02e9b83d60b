package unnamed;

import java.util.BitSet;

/**
 * The pitches one program plays in a MIDI track: MidiSequence keeps one per program key, created
 * at the program's first audible note (time is that note's tick), and sets the bit of each pitch
 * a note-on sounds, so the instrument's samples can be loaded for just those notes.
 *
 * <p>Also holds the easing lookup that Tween calls byId.
 */
public class NoteTrack extends AbstractNode {
    /** The tick of the program's first audible note. */
    final int time;
    /** One bit per MIDI pitch 0..127. */
    final BitSet bits = new BitSet(128);

    NoteTrack(int time) {
        this.time = time;
    }

    /** The easing of an id; the guard is not read. */
    static Easing byId(int id, int guard) {
        return Easing.forId(id);
    }
}
