package unnamed;

/**
 * Owner of a walking entity: the walk queues run for PRIMARY first, then SECONDARY, then
 * TERTIARY (ScriptRunner.processWalkQueue compares an entity definition's owner with one of
 * them). Also decodes image files into RGB sprites and holds a few client statics.
 */
public final class Decoder {
    static final Decoder PRIMARY = new Decoder(0);
    static final Decoder SECONDARY = new Decoder(1);
    static final Decoder TERTIARY = new Decoder(2);

    /** Folders under each drive root that may hold an existing cache folder, in search order. */
    static String[] subDirs;
    /** Widget drags that hold the drag lock; stored multiplied (read with 1375819053). */
    static int dragLockCount;
    /** Ticks the active widget has run; SlotType resets it. */
    static int activeWidgetTicks;

    /** Position in the walk order. */
    final int order;

    Decoder(int order) {
        this.order = order;
    }

    /** The image file's pixels as an RGB sprite, or null when the bytes are no readable image. */
    static Sprite decode(byte[] bytes, byte guard) {
        return ImageDecoder.decodeIntPixels(bytes);
    }
}
