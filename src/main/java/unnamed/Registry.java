package unnamed;

/**
 * Client statics the game code reaches under this name: the selected widget, the coordinates
 * overlay, and the tables the client script expressions of Bounds read.
 */
public class Registry {
    /** Id of the widget whose target mode is active; stored multiplied (read with -1070656277). */
    static int selectedWidgetId;
    /** The handle Base37Codec.lookupEntry gives for every id. */
    static Handle handle;
    /** Overlay whose showCoordinates the coordinates toggle flips. */
    static Handle overlay;
    /** Values that client script operator 6 reads, indexed by a client var minus one. */
    static int[] entries;
    /** Slots whose client var is counted in the sum of the first 25 slots. */
    static boolean[] flags;

    Registry() throws Throwable {
        throw new Error();
    }
}
