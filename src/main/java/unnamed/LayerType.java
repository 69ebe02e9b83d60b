/*
 * Defines five fixed layer kinds, each with an index from 0 to 4 and a slot value, and exposes
 * them through the Layout interface. It also holds a sine-table lookup and a checked cast helper.
 * The values methods list the kinds in one fixed order that is not index order.
 */
package unnamed;

public class LayerType implements Layout {
    public static final int TEXTURE_SIZE = 256;

    static final int MAX_SIZE = 1024;

    public static final int BUFFER_SIZE = 256;

    static final int PLANE_COUNT = 43;

    static Sprite[] sprites;

    static InterfaceComponent[] models;

    static final LayerType NONE;

    static final LayerType PLAIN;

    static final LayerType CORNER;

    static final LayerType WALL;

    static final LayerType DIAGONAL;

    final int index;

    final int slot;

    static {
        // The slot values are -1, 1, 7, 8 and 9 for indices 0 to 4.
        NONE = new LayerType(0, -1);
        PLAIN = new LayerType(1, 1);
        CORNER = new LayerType(2, 7);

        WALL = new LayerType(3, 8);

        DIAGONAL = new LayerType(4, 9);
    }

    static LayerType[] valuesOrdered() {
        // Each call builds a new array, so a caller may change it without affecting other callers.
        // All four values methods give the same order.
        return new LayerType[]{CORNER, NONE, WALL, DIAGONAL, PLAIN};
    }

    static LayerType[] valuesByRank() {
        return new LayerType[]{CORNER, NONE, WALL, DIAGONAL, PLAIN};
    }

    static LayerType[] valuesSorted() {
        return new LayerType[]{CORNER, NONE, WALL, DIAGONAL, PLAIN};
    }

    static LayerType[] valuesCopy() {
        return new LayerType[]{CORNER, NONE, WALL, DIAGONAL, PLAIN};
    }

    LayerType(int index, int count) {
        this.index = index * -1668867559;
        this.slot = count * -372681701;
    }

    @Override
    public int getIndex() {
        return this.index * 1002545705;
    }

    @Override
    public int getCount() {
        // getCount, getOffset and getValue all read the same slot field, so they always agree.
        return this.slot * -60529133;
    }

    @Override
    public int getOffset() {
        return this.slot * -60529133;
    }

    @Override
    public int getValue(byte check) {
        try {
            return this.slot * -60529133;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cd.av()");
        }
    }

    public static int lookupFlags(int index, int check) {
        try {
            // Only the bits of index kept by Trig.ANGLE_MASK choose the entry, so indices that
            // differ only outside the mask read the same value.
            return Trig.SIN_TABLE[index & Trig.ANGLE_MASK];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cd.an()");
        }
    }

    /**
     * A null value ends in a wrapped RuntimeException. A value that is not a TypedArray fails
     * the cast, and that failure is wrapped too.
     */
    static TypedArray requireHolder(int index, Object value, int check) {
        try {
            TypedArray holder = (TypedArray)value;
            if (holder == null) {
                if (check >= 407516417) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            } else {
                return holder;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cd.an()");
        }
    }
}
