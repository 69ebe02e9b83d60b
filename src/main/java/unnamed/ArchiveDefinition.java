package unnamed;

/**
 * Definition read from group 39 of the definition archive and kept in a shared cache by id
 * (ChatBuffer.getDefinition).
 */
public class ArchiveDefinition extends LinkedEntry {
    /** Decoded definitions by id. */
    static LruCache cache = new LruCache(64);

    ArchiveDefinition() {
    }
}
