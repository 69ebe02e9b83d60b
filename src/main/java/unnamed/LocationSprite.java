package unnamed;

/**
 * An entry of store group 72 that WorldMapRenderer.loadRegionData reads and caches by id (id
 * stored times -1089946271). Also keeps the alternate camera's x that SceneRenderer sets (written
 * times -561771131).
 */
public class LocationSprite extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    static int alternateCameraX;

    int id;

    /** The record as read (its fields are not used by the client yet), and whether init ran. */
    byte[] record;
    boolean ready;

    LocationSprite() {
    }

    /** Keeps the bytes of the record that are left in the buffer. */
    void decode(PacketBuffer3 buffer, int guard) {
        int start = buffer.position * 2108391709;
        this.record = java.util.Arrays.copyOfRange(buffer.buffer, Math.min(start, buffer.buffer.length), buffer.buffer.length);
    }

    /** Marks the entry usable, with or without a record. */
    void init(int guard) {
        this.ready = true;
    }
}
