package unnamed;

/**
 * Definition read from group 19 of its archive and kept in a shared cache by id
 * (FriendManager.loadCachedDefinition).
 */
public class CachedDefinition extends LinkedEntry {
    /** Decoded definitions by id. */
    static LruCache cache = new LruCache(64);
    /** Archive the definitions are read from. */
    static Archive2 archive;

    CachedDefinition() {
    }
}
