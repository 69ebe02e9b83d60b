package unnamed;

import java.util.Arrays;

/**
 * Range helpers over the backing arrays of a TypedArray, where only the first length elements are
 * in use. A range runs from from inclusive to to exclusive: a negative from becomes 0, and a
 * negative or too-large to becomes length. For example, length 5, from 1 and to -1 reverses
 * elements 1 to 4.
 */
public class ArrayReverser {

    ArrayReverser() throws Throwable {
        throw new Error();
    }

    static void reverseInts(int[] data, int length, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > length) {
            to = length;
        }

        for (int low = from, high = to - 1; low < high; low++, high--) {
            int tmp = data[low];
            data[low] = data[high];
            data[high] = tmp;
        }
    }

    static void reverseLongs(long[] data, int length, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > length) {
            to = length;
        }

        for (int low = from, high = to - 1; low < high; low++, high--) {
            long tmp = data[low];
            data[low] = data[high];
            data[high] = tmp;
        }
    }

    static void reverseObjects(Object[] data, int length, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > length) {
            to = length;
        }

        for (int low = from, high = to - 1; low < high; low++, high--) {
            Object tmp = data[low];
            data[low] = data[high];
            data[high] = tmp;
        }
    }

    /**
     * Zeroes count ints from offset on.
     */
    static void clear(int[] data, int offset, int count) {
        Arrays.fill(data, offset, offset + count, 0);
    }
}
