package unnamed;

/**
 * Definition read from group 39 of the definition archive and kept in a shared cache by id
 * (ChatBuffer.getDefinition).
 */
public class ArchiveDefinition extends LinkedEntry {
    /** Decoded definitions by id. */
    static LruCache cache = new LruCache(64);

    /**
     * The record as read; no caller reads a field of it, so its opcodes are kept undecoded. Empty
     * for an id the archive lacks.
     */
    byte[] data;

    ArchiveDefinition() {
    }

    /** Keeps the record's bytes from the buffer's position to its end. */
    static void decode(ArchiveDefinition definition, PacketBuffer3 buffer, byte guard) {
        int start = buffer.position * 2108391709;
        definition.data = java.util.Arrays.copyOfRange(buffer.buffer, start, buffer.buffer.length);
        buffer.position = buffer.buffer.length * 1741769013;
    }

    /** A definition with no record gets an empty one. */
    void postDecode(int guard) {
        if (this.data == null) {
            this.data = new byte[0];
        }
    }
}
