package unnamed;

/**
 * An entry of file 3 of its archive, loaded and cached by ConfigLoader.loadDefinition. Also
 * resolves the parent of a component for SlotType's drag start.
 */
public class ItemDefinition extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    static Archive2 archive;

    /** The record as read; no caller reads a field of it, so its opcodes are kept undecoded. */
    byte[] data;

    ItemDefinition() {
    }

    /** Keeps the record's bytes from the buffer's position to its end. */
    void decode(PacketBuffer3 buffer, int guard) {
        int start = buffer.position * 2108391709;
        this.data = java.util.Arrays.copyOfRange(buffer.buffer, start, buffer.buffer.length);
        buffer.position = buffer.buffer.length * 1741769013;
    }

    /** The component host sits in, or null for a top-level component. */
    static WidgetNode2 resolveParent(WidgetNode2 host, byte guard) {
        int parent = host.parentId * 794900977;
        return parent == -1 || SceneTile.cacheBuffer == null ? null : SceneTile.cacheBuffer.getEntry(parent, 0);
    }
}
