/*
 * Holds a rectangle's x, y, width and height. Each value is multiplied by its own constant when
 * constructed and by a second constant whenever it is read back, so the fields should be read only
 * through the getters. Several getters return the same field and differ only in error wrapping.
 * Two static helpers test bit 20 of a flag word and look up an integer setting by name.
 */
package unnamed;

public class PackedRect {

    // Values are stored multiplied by a key; the getters multiply by its inverse.
    int width;

    int x;

    int height;

    int y;

    static final int MASK_BYTE;

    static final int LOWER_BITS;

    static final int UPPER_BITS;

    static {
        LOWER_BITS = 17;
        UPPER_BITS = 24;
        MASK_BYTE = 256;
    }

    /**
     * Each argument is stored multiplied by its field's constant, not as given.
     */
    PackedRect(int x, int y, int width, int height) {
        this.x = x * -1344939577;
        this.y = y * 1613973385;
        this.width = width * -411793309;
        this.height = height * 747848785;
    }

    /**
     * Reads bit 20: for example, flags 0x100000 give true and 0x0FFFFF give false. If the bit is
     * set and guard is at or above the tested constant, it throws, and the exception is rethrown
     * via ErrorWrapper.
     */
    public static boolean isFlagSet(int flags, int guard) {
        boolean set = (flags >> 20 & 1) != 0;

        try {
            if (set && guard >= 1392503314) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dy.ag()");
        }

        return set;
    }

    /**
     * getXRaw, getXScaled and getX all return the same x value.
     */
    int getXRaw() {
        return this.x * 1024858103;
    }

    int getXScaled() {
        return this.x * 1024858103;
    }

    int getX(int guard) {
        try {
            return this.x * 1024858103;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dy.av()");
        }
    }

    int getY(byte guard) {
        try {
            return this.y * -117088583;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dy.at()");
        }
    }

    int getWidth(short guard) {
        try {
            return this.width * 1558853963;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dy.ag()");
        }
    }

    int getWidthRaw() {
        return this.width * 1558853963;
    }

    int getHeightRaw() {
        return this.height * 1454671025;
    }

    int getHeight(byte guard) {
        try {
            return this.height * 1454671025;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dy.an()");
        }
    }

    int getHeightScaled() {
        return this.height * 1454671025;
    }

    public static int getIntByName(ClanSettings writer, String name, int defaultValue) {
        if (writer == null) {
            writer.getIntAt(name, defaultValue);
        }

        return writer.getInt(name);
    }
}
