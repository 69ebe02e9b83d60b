package unnamed;

/**
 * Statics beside the buffer pool and the world-select page: how many pooled buffers each extra
 * tier of BufferPool.multiPool holds, the world list's left scroll arrow, and the chat-history
 * lookup the scripts use.
 */
public class LayoutUtils {
    /** Free buffers in each tier of BufferPool.multiPool (tier sizes in Windows1252Codec.scratchInts). */
    static int[] multiCounts;
    /** The "leftarrow" sprite, loaded lazily by HealthBarUpdate. */
    static PaletteSprite leftArrow;

    LayoutUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the line at the given position of the chat history of the given type, or null when
     * that type has no history yet or the position is outside it.
     */
    static ChatLine lookupCached(int type, int line, byte guard) {
        ChatBuffer buffer = (ChatBuffer) NodeRegistry.groups.get(type);
        return buffer == null ? null : buffer.getLineChecked(line, -1671591810);
    }
}
