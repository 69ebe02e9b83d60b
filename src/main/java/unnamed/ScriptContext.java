package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class ScriptContext {
    /** Runs the sound mixer task every 10 ms while sound is on; null when stopped. */
    static ScheduledExecutorService mixerExecutor;
    /** Region ids ((regionX << 8) + regionY) of the secondary map's loaded regions. */
    static int[] regionIds;
}
