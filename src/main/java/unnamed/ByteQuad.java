/*
 * Holds four byte fields, low, high, step and length, that other code sets, copies or resets as a
 * unit. A quad counts as in use only while length is positive, and every reset-style method
 * returns it to -1, -1, -1 with length 0, which reads as unused.
 */
package unnamed;

public class ByteQuad {
    public static final byte LIMIT = 127;
    byte low;
    byte high;
    byte step;
    byte length;

    public ByteQuad() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    public ByteQuad(byte low, byte high, byte step, byte length) {

        this.low = low;
        this.high = high;
        this.step = step;
        this.length = length;

    }

    void copyFrom(ByteQuad quad) {
        low = quad.low;
        high = quad.high;
        step = quad.step;
        length = quad.length;
    }

    /**
     * The order differs from the four-argument constructor: first goes to high, second goes to
     * length, and the last parameter goes to low.
     */
    public void setValues(byte first, byte second, byte step, byte low) {
        this.high = first;
        this.length = second;
        this.step = step;
        this.low = low;
    }

    public void reset() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    public void clear() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    public void initialize() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    public void restoreDefaults() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    public void discard() {
        low = -1;
        high = -1;
        step = -1;
        length = 0;
    }

    /**
     * All four predicates test only length > 0, so a zero or negative length reads as unused.
     */
    public boolean isActive() {
        return length > 0;
    }

    public boolean isEnabled() {
        return length > 0;
    }

    public boolean isSelected() {
        return length > 0;
    }

    public boolean isVisible() {
        return length > 0;
    }

    public void assign(ByteQuad quad) {
        copyFrom(quad);
    }
}
