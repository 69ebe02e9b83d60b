/*
 * Defines three Tier constants as a Layout whose getters all return the stored rank multiplied by
 * one shared constant; only rank feeds the getters.
 */
package unnamed;

public class Tier implements Layout {

    public static final Tier LOW = new Tier(0x0, 0x0);
    public static final Tier MEDIUM = new Tier(0x1, 0x1);
    public static final Tier HIGH = new Tier(0x2, 0x2);
    final int slot;
    final int rank;

    Tier(int slot, int rank) {
        this.slot = slot * -453154169;
        this.rank = rank * 824989007;
    }

    @Override
    public int getIndex() {
        return this.rank * 562405807;
    }

    @Override
    public int getCount() {
        return this.rank * 562405807;
    }

    @Override
    public int getOffset() {
        return this.rank * 562405807;
    }

    @Override
    public int getValue(byte elevation) {
        int rank;
        // A runtime failure in the read is rethrown through ErrorWrapper.wrap, tagged with this
        // method's label.
        try {
            rank = this.rank;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "pw.av()");
        }
        return rank * 562405807;
    }

    /**
     * Builds a fresh array on each call, in the order LOW, MEDIUM, HIGH.
     */
    public static Tier[] values() {
        return new Tier[]{LOW, MEDIUM, HIGH};
    }

    public static Tier[] allValues() {
        return new Tier[]{LOW, MEDIUM, HIGH};
    }
}
