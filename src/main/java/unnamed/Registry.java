package unnamed;

/**
 * Client statics the game code reaches under this name: the selected widget, the coordinates
 * overlay, and the tables the client script expressions of Bounds read.
 */
public class Registry {
    /** Id of the widget whose target mode is active; stored multiplied (read with -1070656277). */
    static int selectedWidgetId;
    /** The handle Base37Codec.lookupEntry gives for every id. */
    static Handle handle = new Handle();
    /** Overlay whose showCoordinates the coordinates toggle flips. */
    static Handle overlay = handle;
    /** Values that client script operator 6 reads, indexed by a client var minus one. */
    static int[] entries;
    /** Slots whose client var is counted in the sum of the first 25 slots. */
    static boolean[] flags;

    /** Forgets the selected widget and the script values when a session ends. */
    static void reset(byte guard) {
        selectedWidgetId = 0;
        if (entries != null) {
            java.util.Arrays.fill(entries, 0);
        }

        if (flags != null) {
            java.util.Arrays.fill(flags, false);
        }
    }

    Registry() throws Throwable {
        throw new Error();
    }
}
