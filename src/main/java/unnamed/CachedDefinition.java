package unnamed;

/**
 * A varc definition, read from group 19 of its archive and kept in a shared cache by id
 * (FriendManager.loadCachedDefinition).
 */
public class CachedDefinition extends LinkedEntry {
    /** Decoded definitions by id. */
    static LruCache cache = new LruCache(64);
    /** Archive the definitions are read from. */
    static Archive archive;

    /** Kept across sessions (opcode 2, no payload). */
    boolean persistent;

    CachedDefinition() {
    }

    /** Reads opcodes up to the closing 0; opcode 2 marks the value persistent, others carry nothing. */
    static void decode(CachedDefinition definition, PacketBuffer3 buffer, byte guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }

            if (opcode == 2) {
                definition.persistent = true;
            }
        }
    }
}
