/*
 * Defines four fixed Direction instances holding -1 to 2, exposed through the Layout getters,
 * which all return the same stored value. Also provides a helper that writes x and z into a
 * Location.
 */
package unnamed;

public class Direction
        implements Layout {

    static final int SEVENTY_SEVEN = 77;

    static final Direction MINUS_ONE = new Direction(-1);

    static final Direction ZERO = new Direction(0);

    static final Direction ONE = new Direction(1);

    static final Direction TWO = new Direction(2);

    final int value;

    /**
     * Returns a new array on each call, in the order 0, 2, -1, 1 rather than numeric order.
     */
    public static Direction[] values() {
        return new Direction[]{ZERO, TWO, MINUS_ONE, ONE};
    }

    public static Direction[] valuesCopy() {
        return new Direction[]{ZERO, TWO, MINUS_ONE, ONE};
    }

    Direction(int value) {
        // Stored scaled. getIndex, getCount, getOffset and getValue read it back with one
        // multiplier.
        this.value = value * -1390113553;
    }

    @Override
    public int getIndex() {
        return value * -904125937;
    }

    @Override
    public int getCount() {
        return this.value * -904125937;
    }

    @Override
    public int getOffset() {
        return this.value * -904125937;
    }

    /**
     * The byte argument is not read. A RuntimeException is rethrown through ErrorWrapper with a
     * fixed tag.
     */
    @Override
    public int getValue(byte b) {
        try {
            return this.value * -904125937;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pf.av(" + ')');
        }
    }

    public static void setXZ(Location location, int x, int z) {
        // Raises a NullPointerException for a null location
        if (location == null) {
            location.getZChecked(x);
        }
        // x and z are stored multiplied, in the same way Direction keeps its value.
        location.x = x * 984947033;
        location.z = z * -554576425;
    }
}
