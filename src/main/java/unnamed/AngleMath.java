/*
 * Static helpers with no usable instance: angleOf turns an x, y pair into a 14-bit angle,
 * pruneClients drops entries from client.pending, and the extract methods each shift a packed int
 * and mask out one bit field.
 */
package unnamed;

public class AngleMath {
    static final int SHIFT_24 = 24;
    static final int MASK_3 = 3;
    static final int MASK_11 = 2047;
    public static final int CONST_19 = 19;
    static final int MASK_1 = 1;
    static final int SHIFT_14 = 14;
    public static int angleCache;
    public static final int CONST_96 = 96;

    AngleMath() throws Throwable {
        throw new Error();
    }

    /**
     * Math.atan2 takes x as its first argument; the angle in radians is scaled, rounded, then
     * masked into 0 to 16383. Example: x 1, y 0 gives pi/2, about 4096; x -1, y 0 gives about
     * -4096, which the mask wraps to 12288.
     */
    public static int angleOf(int x, int y, int unused) {
        double dx = x;
        double dy = y;
        long round;
        try {
            round = Math.round(Math.atan2(dx, dy) * 2607.5945876176133);
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "pr.av()");
        }
        return (int) round & 0x3fff;
    }

    /**
     * Removes each pending entry whose isAvailable result is not 2. A mode of 0 or less throws on
     * the first entry, while an empty list returns at once without checking mode.
     */
    static void pruneClients(byte mode) {
        int index = 0;
        try {
            for (; index < client.pending.size(); index++) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (ObjectDefinition3.isAvailable(client.pending.get(index).intValue(), 1402352388) != 2) {
                    if (mode <= 0) {
                        return;
                    }
                    client.pending.remove(index);
                    // Stepping back keeps the element that slid into this position from being
                    // skipped on the next pass.
                    index--;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "pr.pi()");
        }
    }

    /**
     * The fields sit at bits 1-2, 3-13, 14-23 and 24-25. Example: 81980 gives 2 here, 7 from the
     * 3-bit shift and 5 from the 14-bit shift.
     */
    public static int extractLowBits(int i) {
        return i >> 1 & 3;
    }

    public static int extractLowBitsAlt(int i) {
        return i >> 1 & 3;
    }

    public static int extractMidBits(int i) {
        return i >> 3 & 0x7ff;
    }

    public static int extractHighBits(int i) {
        return i >> 24 & 3;
    }

    public static int extractMidBitsAlt(int i) {
        return i >> 3 & 0x7ff;
    }

    public static int extractHighBitsAlt(int i) {
        return i >> 24 & 3;
    }

    public static int extractHighBitsB(int i) {
        return i >> 24 & 3;
    }

    public static int extractBits14Masked(int i) {
        return i >> 14 & 0xc165f5d2;
    }

    public static int extractMidBitsB(int i) {
        return i >> 3 & 0x7ff;
    }

    public static int extractBits14(int i) {
        return i >> 14 & 0x3ff;
    }

    public static int extractHighBitsC(int i) {
        return i >> 24 & 3;
    }

    public static int extractLowBitsB(int i) {
        return i >> 1 & 3;
    }

    public static int extractBits14Alt(int i) {
        return i >> 14 & 0x3ff;
    }

    public static int extractMidBitsC(int i) {
        return i >> 3 & 0xbc5824a4;
    }

}
