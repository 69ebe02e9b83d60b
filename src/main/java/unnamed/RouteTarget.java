/*
 * Base for objects that respond to enter, exit, hover, press and release hooks at an x, y, z point
 * on a CollisionMap2, with static helpers for comparing ground items, turning bytes into a String
 * and flagging a collision map as dirty. Subclasses supply the five hooks, each returning a
 * boolean. The static fields hold an instance count and alternate camera values.
 */
package unnamed;

public abstract class RouteTarget {
    static final int DEFAULT_LIMIT = 1006;
    static int instanceCount;
    /** Alternate-camera height and depth; stored multiplied by -369138953 and -327332311. */
    static int alternateCameraZ;
    static int alternateCameraY;
    public int minX;
    public int minY;

    public int maxX;
    public int maxY;

    protected RouteTarget() {
    }

    public static int compareElements(KeyComparator comparator, Object left, Object right) {
        if (comparator == null) {
            comparator.compare(left, left);
        }
        // Both objects are cast to GroundItem, so anything else throws ClassCastException.
        return KeyComparator.compareKeys(comparator, (GroundItem) left, (GroundItem) right, (byte) -5);
    }

    /**
     * Decodes length bytes from offset as a single-byte charset: zero bytes are dropped, 128..159
     * go through Windows1252Codec.HIGH_CHARS with a 0 table entry turned into '?' (63), and every
     * other byte keeps its own value. For example, bytes 41 00 A0 give the two chars 'A' and
     * U+00A0. mode must be 1895064943 whenever a zero or high byte is met.
     */
    public static String decodeBytes(byte[] bytes, int offset, int length, int mode) {
        try {
            char[] chars = new char[length];
            int count = 0;

            for (int i = 0; i < length; ++i) {
                int value = bytes[i + offset] & 255;
                if (value == 0) {
                    if (mode != 1895064943) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (value >= 128) {
                        if (mode != 1895064943) {
                            throw new IllegalStateException();
                        }
                        if (value < 160) {
                            if (mode != 1895064943) {
                                throw new IllegalStateException();
                            }

                            char[] highChars = Windows1252Codec.HIGH_CHARS;
                            value = highChars[value - 128];

                            if (value == 0) {
                                if (mode != 1895064943) {
                                    throw new IllegalStateException();
                                }
                                value = 63;
                            }
                        }
                    }
                    chars[count++] = (char) value;
                }
            }
            // Only the first count chars are used, so dropped zeros leave no gap and the string
            // can be shorter than length.
            return new String(chars, 0, count);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ks.aw()");
        }
    }

    public static void markDirty(CollisionMap map) {
        if (map == null) {
            map.invalidate();
        }
        // Only sets the flag; nothing is recomputed here.
        map.dirty = true;
    }

    protected abstract boolean onEnter(int x, int y, int z, CollisionMap2 map);

    protected abstract boolean onExit(int x, int y, int z, CollisionMap2 map);

    protected abstract boolean onHover(int x, int y, int z, CollisionMap2 map);

    protected abstract boolean onPress(int x, int y, int z, CollisionMap2 map);

    /**
     * The only hook that takes an extra mode byte.
     */
    protected abstract boolean onRelease(int x, int y, int z, CollisionMap2 map, byte mode);
}
