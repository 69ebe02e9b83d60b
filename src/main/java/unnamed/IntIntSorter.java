package unnamed;

/** Sorts an int array ascending and moves a parallel int array with it. */
public class IntIntSorter {
    public static void sortPairs(int[] keys, int[] values, int start, int end, int guard) {
        SortUtils.quickSortIntInt(keys, values, start, end);
    }
}
