package unnamed;

/**
 * Sorts String keys with their Object values in step (SortUtils.quickSortStringObject recurses
 * through it), and reads the y part of a packed region template.
 */
public class StringObjectSorter {

    StringObjectSorter() {
    }

    /** Sorts keys[start..end] and moves values[] the same way. The guard is not read. */
    static void sortPairs(String[] keys, Object[] values, int start, int end, byte guard) {
        SortUtils.quickSortStringObject(keys, values, start, end);
    }

    static void sortParallel(String[] keys, Object[] values, int start, int end, byte guard) {
        SortUtils.quickSortStringObject(keys, values, start, end);
    }

    /**
     * The y chunk coordinate of a template packed as plane, x (ExpiringCache.extractBits, bits 14
     * and up) and y (bits 3 to 13).
     */
    static int lookupCoord(int template, byte guard) {
        return template >> 3 & 0x7FF;
    }
}
