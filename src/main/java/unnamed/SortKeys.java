/*
 * Provides Layout instances whose accessors all return the stored index times one constant. It
 * also provides static helpers: an in-place quicksort that keeps an Object array aligned with a
 * long key array, and a bit-field extractor for long values.
 */
package unnamed;

public class SortKeys implements Layout {

    static int artTaskCount;

    public static final int SHIFT_AMOUNT = 20;

    public final int code;

    final int index;

    static final SortKeys FIRST_KEY = new SortKeys(1, 0);

    static final SortKeys ZERO_KEY = new SortKeys(0, 1);

    static final SortKeys SECOND_KEY = new SortKeys(2, 2);

    static final int COLOR_MASK = 16776960;

    SortKeys(int code, int index) {
        // Both fields are stored multiplied by constants, and every accessor returns index times a
        // second constant.
        this.code = code * -1347635445;
        this.index = index * -1164648595;
    }

    @Override
    public int getIndex() {
        return (this.index) * -1149697435;
    }

    @Override
    public int getCount() {
        return this.index * -1149697435;
    }

    @Override
    public int getOffset() {
        return this.index * -1149697435;
    }

    @Override
    public int getValue(byte unused) {
        int index;
        try {
            index = this.index;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hl.av()");
        }
        return index * -1149697435;
    }

    public static void release(SocialList list) {
        if (list == null) {
            list.getCount();
        }

        list.head = null;
    }

    // Quicksorts the keys ascending, moving the matching values along with them.
    public static void sortParallel(long[] keys, Object[] values, int low, int high, int guard) {
        // low and high are inclusive indices, so ranges of zero or one element return at once. A
        // guard at or above the bound also returns without sorting.
        if (low < high) {
            if(guard >= 1930713103)
                return;

            try {
                // The middle key becomes the pivot and is swapped, with its value, to high, so the
                // scan below stops just before it.
                int middle = (high + low) / 2;

                long pivot = keys[middle];
                keys[middle] = keys[high];
                keys[high] = pivot;

                Object pivotValue = values[middle];
                values[middle] = values[high];
                values[high] = pivotValue;

                int tieBreak;

                // With tieBreak 1, keys equal to the pivot move left at odd positions and stay
                // right at even ones, which spreads duplicates over both halves. For pivot 5,
                // current 3 tests 5 < 6 and current 4 tests 5 < 5. Pivot Long.MAX_VALUE uses 0,
                // because pivot + 1 would wrap to Long.MIN_VALUE.
                if(pivot!= Long.MAX_VALUE) {
                    tieBreak = 1;
                } else {
                    if(guard>=1930713103)
                        throw new IllegalStateException();

                    tieBreak = 0;
                }

                int store = low;

                int current = low;

                while (current < high) {
                    if(guard>=1930713103)
                        throw new IllegalStateException();

                    long key = keys[current];

                    if (key<(tieBreak&current)+pivot) {
                        keys[current] = keys[store];
                        keys[store] = key;

                        Object value = values[current];
                        values[current] = values[store];
                        values[store++] = value;
                    }

                    current++;
                }

                // Puts the pivot at store, its final place. Both recursive calls pass guards below
                // the bound, so sorting continues.
                keys[high] = keys[store];
                keys[store] = pivot;

                values[high] = values[store];
                values[store] = pivotValue;

                sortParallel(keys, values, low, store - 1, 941525808);
                sortParallel(keys, values, store + 1, high, 1169482529);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "hl.ai()");
            }
        }

    }

    public static int extractBits(long value) {
        // Returns bits 20 to 51 of value: the mask keeps 32 bits after the unsigned shift, so 1L
        // << 20 gives 1.
        return (int) ((value >>> 20) & 4294967295L);
    }

}
