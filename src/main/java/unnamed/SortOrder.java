/*
 * Defines five fixed SortOrder constants, each built from a value and a rank that the constructor
 * stores multiplied by fixed constants. The Layout accessors all return the stored rank times one
 * shared multiplier, and a static helper scans an array for the next-larger entry.
 */
package unnamed;

public class SortOrder implements Layout {

    public static final int SIZE = 27;
    static final int MAX_DEPTH = 34;
    static int counter;

    public static final SortOrder FIRST  = new SortOrder(4, 0);
    public static final SortOrder SECOND = new SortOrder(1, 1);
    public static final SortOrder THIRD  = new SortOrder(3, 2);
    public static final SortOrder FOURTH = new SortOrder(2, 3);
    public static final SortOrder FIFTH  = new SortOrder(0, 4);

    public final int value;
    final int rank;

    SortOrder(int value, int rank) {
        // Both fields hold the products rather than the raw arguments, and int multiplication
        // wraps silently on overflow.
        this.value = value * 756629065;
        this.rank = rank * -192127823;
    }

    // --- Layout ---

    @Override
    public int getIndex() {
        return rank * 1597795409;
    }

    @Override
    public int getCount() {
        return rank * 1597795409;
    }

    @Override
    public int getOffset() {
        return rank * 1597795409;
    }

    @Override
    public int getValue(byte mode) {
        int rank;
        try {
            // A RuntimeException from the read is rethrown through ErrorWrapper.wrap with a fixed
            // tag, and the mode argument does not change the result.
            rank = this.rank;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fb.av()");
        }
        return rank * 1597795409;
    }

    /** Finds index of the smallest value strictly greater than values[count] among values[0..count); -1 if none. */
    public static int nextGreater(VorbisFloor helper, int[] values, int count) {
        if(helper == null) {
            helper.findNextGreater(values, count);
        }
        // Example: values {5, 9, 7, 6} with count 3 gives pivot 6. Index 1 (9) is taken first,
        // then index 2 (7) replaces it, so the method returns 2.
        int pivot = values[count];
        int bestIndex = -1;
        int bestValue = Integer.MAX_VALUE;
        for(int i = 0; i < count; ++i) {
            int candidate = values[i];
            // Because both tests are strict, entries equal to the pivot are skipped, and among
            // equal smallest candidates the lowest index wins.
            if(candidate > pivot && candidate < bestValue) {
                bestIndex = i;
                bestValue = candidate;
            }
        }
        return bestIndex;
    }
}
