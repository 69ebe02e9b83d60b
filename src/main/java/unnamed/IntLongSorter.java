package unnamed;

/** Sorts an int array ascending and moves a parallel long array with it. */
public class IntLongSorter {
    public static void sortPairs(int[] keys, long[] values, int start, int end, byte guard) {
        SortUtils.quickSortIntLong(keys, values, start, end);
    }
}
