package unnamed;

/** The key of the overhead-text font in client.fontMap, and the step to the next chat message. */
final class MathUtil {
    /** Overhead text is drawn in the bold 12-point font. */
    static final Object fontKey = "b12_full";

    private MathUtil() {
    }

    /**
     * The id of the chat message after the one with this id, -1 when there is none (the mirror of
     * FileStorageUtils.resolveSlotId, which steps back).
     */
    static int map(int id, byte guard) {
        ChatLine entry = (ChatLine) NodeRegistry.nodes.pollNode(id);
        if (entry == null || entry.next3 == NodeRegistry.queue.sentinel) {
            return -1;
        }
        return ((ChatLine) entry.next3).key * 380472083;
    }
}
