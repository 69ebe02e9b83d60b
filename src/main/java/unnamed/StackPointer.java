package unnamed;

/**
 * The size of the script VM's int stack (ScriptStack.intStack).
 */
public class StackPointer {

    // Keyed: plain = intStackSize * 327716789, a push adds -1793120611.
    static int intStackSize;
    /** Cleared with the other per-session statics (VorbisDecoder2.resetStatics). */
    static int position;
    /** The most ids an item search returns. */
    static final int SEARCH_LIMIT = 250;

    /**
     * Finds the items whose name holds query (case ignored), only stackable ones when asked, and
     * leaves their ids in Client2.buffer and their count in Skeleton.count for script op 4211 to
     * read from the start.
     */
    static void searchItems(String query, boolean stackableOnly, int guard) {
        String wanted = query.toLowerCase(java.util.Locale.ROOT);
        int total = StoreTask.archive == null ? 0 : Archive.getFileCount(StoreTask.archive, 10, (byte) 0);
        short[] found = new short[SEARCH_LIMIT];
        int count = 0;
        for (int id = 0; id < total && count < SEARCH_LIMIT; id++) {
            ItemType item = SceneBuilder.loadLocation(id, 0);
            if ((!stackableOnly || item.stackable * 1515235515 == 1)
                    && item.name.toLowerCase(java.util.Locale.ROOT).contains(wanted)) {
                found[count++] = (short) id;
            }
        }
        Client2.buffer = found;
        Skeleton.count = count * -564577179;
        Packet.seed = 0;
    }

    StackPointer() throws Throwable {
        throw new Error();
    }
}
