/*
 * Holds integer constants plus three static helpers: one step of an iterator over a ring of
 * sentinel-headed node lists, a fixed table of slot types, and a read of an NPC type's enabled
 * flag. The constructor always throws, so only the static members are used.
 */
package unnamed;

public class ConfigKeys {

    public static final int NINETY_NINE = 99;
    public static final int FOUR = 4;
    public static final int SIX = 6;
    public static final int NINETY = 90;
    public static final int ONE = 1;
    public static final int ZERO = 0;

    public static final int FORTY_THREE = 43;

    /**
     * Throws on every call, so no instance can be made.
     */
    ConfigKeys() throws Throwable {
        throw new Error();
    }

    // Returns the next node of the current bucket, moving on to later buckets once it is exhausted.
    public static Object next(ListIterator iterator) {
        // Each bucket's head node in ring.nodes acts as a sentinel, so reaching the head of bucket
        // index - 1 means the current bucket is finished.
        if (iterator.nextNode != iterator.ring.nodes[iterator.index - 1]) {
            AbstractNode node = iterator.nextNode;
            iterator.nextNode = node.next;
            iterator.lastNode = node;
            return node;
        }
        // Scans later buckets and skips empty ones, whose head links back to itself. Index ends
        // just past the bucket that yielded a node, and null comes back once count is reached.
        while (iterator.index < iterator.ring.count) {
            AbstractNode node = iterator.ring.nodes[iterator.index++].next;
            if (node != iterator.ring.nodes[iterator.index - 1]) {
                iterator.nextNode = node.next;
                iterator.lastNode = node;
                return node;
            }
        }
        return null;
    }

    static SlotType[] slotTypesFor(byte b) {
        try {
            // The byte argument is not read, and each call builds a new array of 17 types.
            return new SlotType[]{SlotType.NONE, SlotType.SMALL, SlotType.MEDIUM, SlotType.LARGE, SlotType.HUGE, SlotType.TINY, SlotType.MINI, SlotType.RED, SlotType.GREEN, SlotType.BLUE, SlotType.NORTH, SlotType.EAST, SlotType.SOUTH, SlotType.WEST, SlotType.UP, SlotType.DOWN, SlotType.CENTER};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pd.ae(" + ')');
        }
    }

    public static boolean isEnabled(NpcType npcType) {
        return npcType.enabled;
    }
}
