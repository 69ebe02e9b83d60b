/*
 * Provides static operations over TypedArray values: ordering comparisons, linear search and
 * counting, min and max index, fills, reordering by reversal and rotation, swaps, range copies,
 * paired sorting, sums, width-bucket lookup, string split and join, and insertion and removal that
 * shift the tail. Most methods read the array's element type and take one of three paths, working
 * on the int storage for INTEGER, the long storage for LONG and the object storage otherwise; some
 * accept only STRING on that last path. Most mutators first pass the array to a validation or
 * update hook, then read the length, clamp or check the requested range, and only then touch
 * storage. Structural changes go through copyElements, which uses System.arraycopy, and end by
 * updating the stored length. The static buffer is shared by every call that sorts INTEGER keys
 * without a companion array.
 */
package unnamed;

import java.util.Arrays;

/**
 * Static helpers over TypedArray. Most of them branch on the element type: INTEGER, LONG, or
 * everything else through the object array.
 */
public class ArrayOps {

    /**
     * Shared scratch companion array. sortWith hands it to the int-pair sorter when INTEGER keys
     * come without a data array, so every such call rearranges its contents alongside the keys,
     * and all callers share the same instance.
     */
    static final int[] buffer = new int[30000];
    static int counter;
    public static final int LIMIT = 1792;
    /** The main camera's height; stored multiplied (written * -393920913, read * 1084219535). */
    static int cameraZ;

    /**
     * Any attempt to instantiate throws, so the class is used only through its static members.
     */
    ArrayOps() throws Throwable {
        throw new Error();
    }

    /**
     * Shortens the array to size; the dropped slots are cleared. A size at or past the current
     * length leaves it unchanged.
     */
    public static void truncate(TypedArray array, int size, byte guard) {
        // This runs before the size test, so a read-only array throws even when the requested size
        // would change nothing.
        if (!array.writable) {
            throw new IllegalStateException("read-only array");
        }

        // A negative size fails this test and is ignored silently, as is a size at or past the
        // length. For length 5, size 3 shrinks the array to three elements, while 5 or -1 leaves
        // it as it is.
        if (size >= 0 && size < array.getLengthSafe(guard)) {
            TypedArray.setLengthAndFill(array, size);
        }
    }

    /**
     * Orders two arrays lexicographically and returns -1, 0 or 1. Identity is tested first, so the
     * same reference, including two nulls, compares equal, and a null sorts before any array.
     * Elements are compared pairwise up to the shorter length and the first difference decides. If
     * all shared elements match, the shorter array is the smaller one, so [1,2] against [1,2,3]
     * runs two equal steps and returns -1 from the length test. Both arrays must be INTEGER, both
     * LONG or both STRING; any other pairing throws.
     */
    public static int compareArrays(TypedArray a, TypedArray b) {
        if (a == b) {
            return 0;
        }

        if (a == null) {
            return -1;
        }

        if (b == null) {
            return 1;
        }

        int len1 = a.getLengthSafe((byte) 68);
        int len2 = b.getLengthSafe((byte) 110);
        int minLen = Math.min(len1, len2);
        int result = 0;

        // Both sides' types are checked, so a mixed pair such as INTEGER against LONG falls
        // through to the exception at the end instead of reading mismatched storage.
        if (a.type == FieldType.INTEGER && b.type == FieldType.INTEGER) {
            int[] d1 = a.getIntDataSafe(2053374425);
            int[] d2 = b.getIntDataSafe(2053374425);
            for (int i = 0; i < minLen; i++) {
                int v1 = d1[i];
                int v2 = d2[i];
                // Signed order is used, so Integer.MIN_VALUE sorts before every other value and -1
                // before 0.
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (FieldType.LONG == a.type && b.type == FieldType.LONG) {
            long[] d1 = TypedArray.longDataOfSafe(a, (byte) -1);
            long[] d2 = TypedArray.longDataOfSafe(b, (byte) -26);
            for (int i = 0; i < minLen; i++) {
                long v1 = d1[i];
                long v2 = d2[i];
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (a.type == FieldType.STRING && FieldType.STRING == b.type) {
            Object[] d1 = a.objectDataSafe((byte) -108);
            Object[] d2 = b.objectDataSafe((byte) -32);
            for (int i = 0; i < minLen; i++) {
                // String.compareTo can return any negative or positive int, so its sign is folded
                // to -1 or 1 here. A null element in either array makes this line throw a
                // NullPointerException.
                int cmp = ((String)d1[i]).compareTo((String)d2[i]);
                if (cmp < 0) {
                    return -1;
                }
                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        // Reached only when every shared position is equal. The lengths then decide, giving -1, 1,
        // or the initial 0 when they match.
        if (len1 < len2) {
            result = -1;
        } else if (len2 != len1) {
            result = 1;
        }
        return result;
    }

    /**
     * Same contract and steps as compareArrays: null before non-null, pairwise comparison up to
     * the shorter length, then the shorter array first, and an exception for any pairing other
     * than INTEGER, LONG or STRING on both sides.
     */
    public static int compareArraysOrdered(TypedArray a, TypedArray b) {
        if (a == b) {
            return 0;
        }

        if (a == null) {
            return -1;
        }

        if (b == null) {
            return 1;
        }

        int len1 = a.getLengthSafe((byte) 95);
        int len2 = b.getLengthSafe((byte) 48);
        int minLen = Math.min(len1, len2);
        int result = 0;

        if (a.type == FieldType.INTEGER && b.type == FieldType.INTEGER) {
            int[] d1 = a.getIntDataSafe(2053374425);
            int[] d2 = b.getIntDataSafe(2053374425);
            for (int i = 0; i < minLen; i++) {
                int v1 = d1[i];
                int v2 = d2[i];
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (FieldType.LONG == a.type && b.type == FieldType.LONG) {
            long[] d1 = TypedArray.longDataOfSafe(a, (byte) 1);
            long[] d2 = TypedArray.longDataOfSafe(b, (byte) -90);
            for (int i = 0; i < minLen; i++) {
                long v1 = d1[i];
                long v2 = d2[i];
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (a.type == FieldType.STRING && FieldType.STRING == b.type) {
            Object[] d1 = a.objectDataSafe((byte) -80);
            Object[] d2 = b.objectDataSafe((byte) -107);
            for (int i = 0; i < minLen; i++) {
                // Strings compare by UTF-16 code unit, as String.compareTo does, so "B" sorts
                // before "a".
                int cmp = ((String)d1[i]).compareTo((String)d2[i]);
                if (cmp < 0) {
                    return -1;
                }
                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        // With equal prefixes, [5] against [5,0] returns -1 here, even though the extra element is
        // zero.
        if (len1 < len2) {
            result = -1;
        } else if (len2 != len1) {
            result = 1;
        }
        return result;
    }

    /**
     * Identical to compareArrays in every case. For example, [2] against [1,5] returns 1 at the
     * first element, before lengths are looked at.
     */
    public static int compareArraysLexical(TypedArray a, TypedArray b) {
        if (a == b) {
            return 0;
        }

        if (a == null) {
            return -1;
        }

        if (b == null) {
            return 1;
        }

        int len1 = a.getLengthSafe((byte) 60);
        int len2 = b.getLengthSafe((byte) 1);
        int minLen = Math.min(len1, len2);
        int result = 0;

        // An INTEGER array is never compared with a LONG one by value; that pairing reaches the
        // final throw.
        if (a.type == FieldType.INTEGER && b.type == FieldType.INTEGER) {
            int[] d1 = a.getIntDataSafe(2053374425);
            int[] d2 = b.getIntDataSafe(2053374425);
            for (int i = 0; i < minLen; i++) {
                int v1 = d1[i];
                int v2 = d2[i];
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (FieldType.LONG == a.type && b.type == FieldType.LONG) {
            long[] d1 = TypedArray.longDataOfSafe(a, (byte) 121);
            long[] d2 = TypedArray.longDataOfSafe(b, (byte) 35);
            for (int i = 0; i < minLen; i++) {
                long v1 = d1[i];
                long v2 = d2[i];
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
            }
        }
        else if (a.type == FieldType.STRING && FieldType.STRING == b.type) {
            Object[] d1 = a.objectDataSafe((byte) -50);
            Object[] d2 = b.objectDataSafe((byte) -24);
            for (int i = 0; i < minLen; i++) {
                int cmp = ((String)d1[i]).compareTo((String)d2[i]);
                if (cmp < 0) {
                    return -1;
                }
                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        if (len1 < len2) {
            result = -1;
        } else if (len2 != len1) {
            result = 1;
        }
        return result;
    }

    /**
     * Returns the first index in [from, to) whose element equals value, or -1. A negative from is
     * raised to 0, and a negative to, or one past the length, is replaced by the length, so
     * passing -1 as to searches to the end. A from at or above the clamped to yields -1 without
     * touching storage. For INTEGER and LONG arrays, value is cast and unboxed, so it must be an
     * Integer or a Long respectively: a null throws NullPointerException and the other box type
     * throws ClassCastException.
     */
    public static int indexOf(TypedArray a, Object value, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 90)) {
            to = a.getLengthSafe((byte) 89);
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    return i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -8);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    return i;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) 33);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                // Testing identity first lets a null value match null slots without calling
                // equals. Otherwise the stored element's equals decides the match.
                if (it == value || it != null && it.equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same search as indexOf: the first match in the clamped range [from, to), or -1 when absent.
     * Example: data [4,7,7], from -3 and to 99 become [0,3), and a search for 7 returns 1.
     */
    public static int findIndex(TypedArray a, Object value, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        // Only the upper bound is checked against the length. A from beyond the clamped to just
        // leaves the loop empty.
        if (to < 0 || to > a.getLengthSafe((byte) 50)) {
            to = a.getLengthSafe((byte) 51);
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    return i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 74);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    return i;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -100);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (it == value || it != null && it.equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Duplicate of indexOf, with the same clamping of from and to and the same unboxing rules for
     * INTEGER and LONG arrays.
     */
    public static int locate(TypedArray a, Object value, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 78)) {
            to = a.getLengthSafe((byte) 63);
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    return i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 126);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    return i;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -113);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (it == value || it != null && it.equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Duplicate of indexOf. On the object path, data ["x", null] searched for null returns 1
     * through the identity test.
     */
    public static int search(TypedArray a, Object value, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 32)) {
            to = a.getLengthSafe((byte) 80);
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    return i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -14);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    return i;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -111);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (it == value || it != null && it.equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Finds the last match by scanning from to - 1 down to from, returning the highest matching
     * index or -1. The range clamping matches indexOf. Example: data [7,3,7] searched for 7 with
     * to -1 gets to = 3, checks index 2 first and returns 2.
     */
    public static int lastIndexOf(TypedArray a, Object value, int from, int to) {
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 70)) {
            to = a.getLengthSafe((byte) 121);
        }

        if (a.type == FieldType.INTEGER) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            // Counting down from to - 1 means the clamped to must not exceed the length, which the
            // clamp above ensures.
            for (int i = to - 1; i >= from; i--) {
                if (v == data[i]) {
                    return i;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -14);
            long v = (long) value;
            for (int i = to - 1; i >= from; i--) {
                if (v == data[i]) {
                    return i;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -59);
            for (int i = to - 1; i >= from; i--) {
                Object it = data[i];
                if (value == it || it != null && it.equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Counts the elements equal to value within the clamped range [from, to), using the same
     * equality per type as indexOf. An empty or inverted range returns 0. Example: data [2,2,5,2],
     * from 1, to 3 looks at indices 1 and 2 only and returns 1.
     */
    public static int count(TypedArray a, Object value, int from, int to) {
        int count = 0;
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 42)) {
            to = a.getLengthSafe((byte) 127);
        }

        if (a.type == FieldType.INTEGER) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    count++;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -8);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    count++;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -46);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (value == it || it != null && it.equals(value)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Same counting as count, with the same clamping. A LONG array needs a Long value; an Integer
     * throws ClassCastException at the unboxing cast.
     */
    public static int countMatches(TypedArray a, Object value, int from, int to) {
        int count = 0;
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 43)) {
            to = a.getLengthSafe((byte) 45);
        }

        if (a.type == FieldType.INTEGER) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    count++;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 72);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    count++;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) -2);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (value == it || it != null && it.equals(value)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Another copy of count. On the object path, two distinct but equal strings both count,
     * because equals is the fallback test after identity.
     */
    public static int countElements(TypedArray a, Object value, int from, int to) {
        int count = 0;
        if (from < 0) {
            from = 0;
        }

        if (to < 0 || to > a.getLengthSafe((byte) 120)) {
            to = a.getLengthSafe((byte) 66);
        }

        if (a.type == FieldType.INTEGER) {
            int[] data = a.getIntDataSafe(2053374425);
            int v = (int) value;
            for (int i = from; i < to; i++) {
                if (v == data[i]) {
                    count++;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 52);
            long v = (long) value;
            for (int i = from; i < to; i++) {
                if (data[i] == v) {
                    count++;
                }
            }
        } else {
            Object[] data = a.objectDataSafe((byte) 27);
            for (int i = from; i < to; i++) {
                Object it = data[i];
                if (value == it || it != null && it.equals(value)) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns the index of the smallest element, or -1 for an empty array or an element type other
     * than INTEGER, LONG or STRING. Ties keep the first occurrence because the comparison is
     * strict. LongCodec.resetState is called on the array before anything is read. Example:
     * INTEGER data [4,1,1] seeds with index 0, moves to index 1 because 1 < 4, and keeps it
     * because the later 1 is not smaller, so the result is 1.
     */
    public static int minIndex(TypedArray a) {
        LongCodec.resetState(a, (byte) -13);
        int len = a.getLengthSafe((byte) 107);
        int minIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                // minIdx is -1 only on the first pass, which seeds the candidate with index 0
                // without reading data[-1].
                if (-1 == minIdx || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -78);
            for (int i = 0; i < len; i++) {
                if (minIdx == -1 || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.STRING == a.type) {
            Object[] data = a.objectDataSafe((byte) -1);
            // The current minimum string is tracked separately so nulls can be handled. Index 0 is
            // taken even if it is null, a non-null string then replaces a null minimum, and a null
            // later in the array never replaces anything.
            String minStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                // Example: [null, "b", "a"] picks 0, then 1 because the minimum is null, then 2
                // because "a" is less than "b".
                if (-1 == minIdx ||
                    s != null && (minStr == null || s.compareTo(minStr) < 0)) {
                    minIdx = i;
                    minStr = s;
                }
            }
        }

        return minIdx;
    }

    /**
     * Same as minIndex. For LONG data [5, -2, -2] it returns 1.
     */
    public static int minIndexOf(TypedArray a) {
        LongCodec.resetState(a, (byte) 22);
        int len = a.getLengthSafe((byte) 114);
        int minIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                if (-1 == minIdx || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -96);
            for (int i = 0; i < len; i++) {
                if (minIdx == -1 || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.STRING == a.type) {
            Object[] data = a.objectDataSafe((byte) 24);
            String minStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                if (-1 == minIdx ||
                    s != null && (minStr == null || s.compareTo(minStr) < 0)) {
                    minIdx = i;
                    minStr = s;
                }
            }
        }

        return minIdx;
    }

    /**
     * Same scan as minIndex. An all-null STRING array returns 0, because the first slot seeds the
     * result and no non-null string appears to replace it.
     */
    public static int findMinIndex(TypedArray a) {
        LongCodec.resetState(a, (byte) -110);
        int len = a.getLengthSafe((byte) 2);
        int minIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                if (-1 == minIdx || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 85);
            for (int i = 0; i < len; i++) {
                if (minIdx == -1 || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.STRING == a.type) {
            Object[] data = a.objectDataSafe((byte) -55);
            String minStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                if (-1 == minIdx ||
                    s != null && (minStr == null || s.compareTo(minStr) < 0)) {
                    minIdx = i;
                    minStr = s;
                }
            }
        }

        return minIdx;
    }

    /**
     * Same as minIndex, including -1 for an empty array or an unhandled element type.
     */
    public static int argMin(TypedArray a) {
        LongCodec.resetState(a, (byte) -14);
        int len = a.getLengthSafe((byte) 60);
        int minIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                if (-1 == minIdx || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -97);
            for (int i = 0; i < len; i++) {
                if (minIdx == -1 || data[i] < data[minIdx]) {
                    minIdx = i;
                }
            }
        }
        else if (FieldType.STRING == a.type) {
            Object[] data = a.objectDataSafe((byte) -5);
            String minStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                if (-1 == minIdx ||
                    s != null && (minStr == null || s.compareTo(minStr) < 0)) {
                    minIdx = i;
                    minStr = s;
                }
            }
        }

        return minIdx;
    }

    /**
     * Mirror of minIndex with > in place of <. It returns the first index of the largest element,
     * or -1 when the array is empty or of another type. Example: [3,9,9] returns 1.
     */
    public static int maxIndex(TypedArray a) {
        LongCodec.resetState(a, (byte) 54);
        int len = a.getLengthSafe((byte) 91);
        int maxIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                if (maxIdx == -1 || data[i] > data[maxIdx]) {
                    maxIdx = i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 86);
            for (int i = 0; i < len; i++) {
                if (maxIdx == -1 || data[i] > data[maxIdx]) {
                    maxIdx = i;
                }
            }
        }
        else if (a.type == FieldType.STRING) {
            Object[] data = a.objectDataSafe((byte) 28);
            String maxStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                // As in the minimum scans, a null first slot is taken and then displaced by the
                // first non-null string, and a null never displaces a string.
                if (maxIdx == -1 ||
                    s != null && (maxStr == null || s.compareTo(maxStr) > 0)) {
                    maxIdx = i;
                    maxStr = s;
                }
            }
        }

        return maxIdx;
    }

    /**
     * Same as maxIndex. For STRING data ["a", "c", "b"] it returns 1.
     */
    public static int argMax(TypedArray a) {
        LongCodec.resetState(a, (byte) -41);
        int len = a.getLengthSafe((byte) 67);
        int maxIdx = -1;

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            for (int i = 0; i < len; i++) {
                if (maxIdx == -1 || data[i] > data[maxIdx]) {
                    maxIdx = i;
                }
            }
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 13);
            for (int i = 0; i < len; i++) {
                if (maxIdx == -1 || data[i] > data[maxIdx]) {
                    maxIdx = i;
                }
            }
        }
        else if (a.type == FieldType.STRING) {
            Object[] data = a.objectDataSafe((byte) -6);
            String maxStr = null;
            for (int i = 0; i < len; i++) {
                String s = (String)data[i];
                if (maxIdx == -1 ||
                    s != null && (maxStr == null || s.compareTo(maxStr) > 0)) {
                    maxIdx = i;
                    maxStr = s;
                }
            }
        }

        return maxIdx;
    }

    /**
     * Writes value into a run of slots. Unlike the search methods, the fourth argument acts as a
     * count added to from, so the run is [from, from + to). If to is negative, if the sum wraps
     * below zero, or if it passes the length, the run extends to the end of the array instead.
     * Example: with length 6 and from 2, to 3 fills indices 2, 3 and 4, and to 10 fills 2 through
     * 5.
     */
    public static void fill(TypedArray a, Object value, int from, int to) {
        RecordPool.validate(a, null, true, -928498657);

        if (from < 0) {
            from = 0;
        }

        // A very large to can wrap this int sum below zero, and the end < 0 test catches that.
        int end = to + from;
        if (to < 0 || end < 0 || end > a.getLengthSafe((byte) 75)) {
            end = a.getLengthSafe((byte) 33);
        }

        if (FieldType.INTEGER == a.type) {
            // Arrays.fill throws IllegalArgumentException when from exceeds end, which a from past
            // the length produces here. The cast unboxes value, so INTEGER needs an Integer and
            // LONG a Long.
            Arrays.fill(a.getIntDataSafe(2053374425), from, end, (int) value);
        }
        else if (a.type == FieldType.LONG) {
            Arrays.fill(TypedArray.longDataOfSafe(a, (byte) 58), from, end, (long) value);
        } else {
            // The object path stores value as it is, including null.
            Arrays.fill(a.objectDataSafe((byte) -3), from, end, value);
        }
    }

    /**
     * Writes the arithmetic run start, start + step, start + 2*step and so on into count slots
     * beginning at from. The array first goes through RequestWorker.applyUpdate with
     * FieldType.INTEGER, and then the int storage is written directly. A negative count, an
     * overflowing sum or an end past the length runs the sequence to the end of the array.
     * Example: on a length-6 array, from 1, count 3, start 10 and step 5 write 10, 15 and 20 at
     * indices 1 to 3.
     */
    public static void fillSequence(TypedArray a, int start, int step,
                                    int from, int count) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, 1488077084);

        if (from < 0) {
            from = 0;
        }

        int end = from + count;
        if (count < 0 || end < 0 || end > a.getLengthSafe((byte) 91)) {
            end = a.getLengthSafe((byte) 91);
        }

        int c = start;
        int[] data = a.getIntDataSafe(2053374425);
        for (int i = from; i < end; i++) {
            data[i] = c;
            // The running value uses plain int arithmetic, so it wraps past Integer.MAX_VALUE
            // rather than failing.
            c += step;
        }
    }

    /**
     * Same as fillSequence. Step 0 writes start into every slot of the run. Example: length 4,
     * from 0, count -1, start 0, step -2 writes 0, -2, -4, -6.
     */
    public static void fillRange(TypedArray a, int start, int step,
                                 int from, int count) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, 1647066105);

        if (from < 0) {
            from = 0;
        }

        int end = from + count;
        if (count < 0 || end < 0 || end > a.getLengthSafe((byte) 62)) {
            end = a.getLengthSafe((byte) 9);
        }

        int c = start;
        int[] data = a.getIntDataSafe(2053374425);
        for (int i = from; i < end; i++) {
            data[i] = c;
            c += step;
        }
    }

    /**
     * Same as fillSequence, with the same clamping of from and count.
     */
    public static void fillProgression(TypedArray a, int start, int step,
                                       int from, int count) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, 1970891657);

        if (from < 0) {
            from = 0;
        }

        int end = from + count;
        if (count < 0 || end < 0 || end > a.getLengthSafe((byte) 96)) {
            end = a.getLengthSafe((byte) 17);
        }

        int c = start;
        int[] data = a.getIntDataSafe(2053374425);
        for (int i = from; i < end; i++) {
            data[i] = c;
            c += step;
        }
    }

    /**
     * Same as fillSequence. The step may be negative or zero; nothing here checks the order of the
     * written values.
     */
    public static void fillAscending(TypedArray a, int start, int step,
                                     int from, int count) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, 1795839794);

        if (from < 0) {
            from = 0;
        }

        int end = from + count;
        if (count < 0 || end < 0 || end > a.getLengthSafe((byte) 46)) {
            end = a.getLengthSafe((byte) 73);
        }

        int c = start;
        int[] data = a.getIntDataSafe(2053374425);
        for (int i = from; i < end; i++) {
            data[i] = c;
            c += step;
        }
    }

    /**
     * Returns at once for fewer than two elements. Otherwise it hands the whole used range, 0 to
     * len - 1 inclusive, to the reversal helper for the array's type. The LONG path uses
     * reverseLongs, which swaps the ends inward, so LONG [1,3,2] becomes [2,3,1].
     */
    public static void sort(TypedArray a) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 101);
        if (len <= 1) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            FireEffect.reverseRange(a.getIntDataSafe(2053374425), 0, len - 1, (byte) -94);
        }
        else if (a.type == FieldType.LONG) {
            reverseLongs(TypedArray.longDataOfSafe(a, (byte) 112), 0, len - 1);
        } else {
            ClanSettingsRecord.reverse(a.objectDataSafe((byte) -85), 0, len - 1, 2108391709);
        }
    }

    /**
     * Same steps as sort: a length check, then the whole range handed to the per-type reversal
     * helper. LONG data [4,5,6] ends as [6,5,4].
     */
    public static void sortAscending(TypedArray a) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 80);
        if (len <= 1) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            FireEffect.reverseRange(a.getIntDataSafe(2053374425), 0, len - 1, (byte) 24);
        }
        else if (a.type == FieldType.LONG) {
            reverseLongs(TypedArray.longDataOfSafe(a, (byte) -66), 0, len - 1);
        } else {
            ClanSettingsRecord.reverse(a.objectDataSafe((byte) -33), 0, len - 1, 2108391709);
        }
    }

    /**
     * Same steps as sort; an array of length 0 or 1 returns before any helper is called.
     */
    public static void sortNatural(TypedArray a) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 115);
        if (len <= 1) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            FireEffect.reverseRange(a.getIntDataSafe(2053374425), 0, len - 1, (byte) 43);
        }
        else if (a.type == FieldType.LONG) {
            reverseLongs(TypedArray.longDataOfSafe(a, (byte) 7), 0, len - 1);
        } else {
            ClanSettingsRecord.reverse(a.objectDataSafe((byte) -51), 0, len - 1, 2108391709);
        }
    }

    /**
     * Rotates the used elements right by shift positions using three in-place reversals: the whole
     * range, then the first shift slots, then the rest. A shift that is a multiple of the length
     * returns without writing.
     */
    public static void rotate(TypedArray a, int shift) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 59);
        if (len <= 1) {
            return;
        }

        // The shift is reduced modulo the length before the sign fix. Java's % keeps the sign, so
        // for length 5 a shift of -1 becomes 4, the same as a left rotation by one. After this,
        // the shift always lands in 1..len-1, so both partial reversals get valid bounds.
        shift = shift % len;
        if (shift == 0) {
            return;
        }

        if (shift < 0) {
            shift += len;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            FireEffect.reverseRange(data, 0, len - 1, (byte) 12);
            FireEffect.reverseRange(data, 0, shift - 1, (byte) 10);
            FireEffect.reverseRange(data, shift, len - 1, (byte) 37);
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 71);
            // Example with length 5 and shift 2: reversing [1,2,3,4,5] gives [5,4,3,2,1],
            // reversing the first two gives [4,5,3,2,1], and reversing the last three gives
            // [4,5,1,2,3].
            reverseLongs(data, 0, len - 1);
            reverseLongs(data, 0, shift - 1);
            reverseLongs(data, shift, len - 1);
        } else {
            Object[] data = a.objectDataSafe((byte) 52);
            ClanSettingsRecord.reverse(data, 0, len - 1, 2108391709);
            ClanSettingsRecord.reverse(data, 0, shift - 1, 2108391709);
            ClanSettingsRecord.reverse(data, shift, len - 1, 2108391709);
        }
    }

    /**
     * Same three-reversal right rotation as rotate, with the same modulo and sign handling of
     * countRight.
     */
    public static void rotateRight(TypedArray a, int countRight) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 63);
        if (len <= 1) {
            return;
        }

        countRight = countRight % len;
        if (countRight == 0) {
            return;
        }

        if (countRight < 0) {
            countRight += len;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            FireEffect.reverseRange(data, 0, len - 1, (byte) 14);
            FireEffect.reverseRange(data, 0, countRight - 1, (byte) -27);
            FireEffect.reverseRange(data, countRight, len - 1, (byte) -68);
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 24);
            reverseLongs(data, 0, len - 1);
            reverseLongs(data, 0, countRight - 1);
            reverseLongs(data, countRight, len - 1);
        } else {
            Object[] data = a.objectDataSafe((byte) 1);
            ClanSettingsRecord.reverse(data, 0, len - 1, 2108391709);
            ClanSettingsRecord.reverse(data, 0, countRight - 1, 2108391709);
            ClanSettingsRecord.reverse(data, countRight, len - 1, 2108391709);
        }
    }

    /**
     * Same right rotation as rotate. A distance of 7 on length 5 reduces to 2.
     */
    public static void rotateBy(TypedArray a, int distance) {
        RecordPool.validate(a, null, true, -928498657);

        int len = a.getLengthSafe((byte) 71);
        if (len <= 1) {
            return;
        }

        distance = distance % len;
        if (distance == 0) {
            return;
        }

        if (distance < 0) {
            distance += len;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            FireEffect.reverseRange(data, 0, len - 1, (byte) 78);
            FireEffect.reverseRange(data, 0, distance - 1, (byte) -30);
            FireEffect.reverseRange(data, distance, len - 1, (byte) 62);
        }
        else if (FieldType.LONG == a.type) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -18);
            reverseLongs(data, 0, len - 1);
            reverseLongs(data, 0, distance - 1);
            reverseLongs(data, distance, len - 1);
        } else {
            Object[] data = a.objectDataSafe((byte) -114);
            ClanSettingsRecord.reverse(data, 0, len - 1, 2108391709);
            ClanSettingsRecord.reverse(data, 0, distance - 1, 2108391709);
            ClanSettingsRecord.reverse(data, distance, len - 1, 2108391709);
        }
    }

    /**
     * Exchanges two slots in place. Both indices must lie in [0, length), or a RuntimeException is
     * thrown before anything is written. Equal indices return only after that check, so an
     * out-of-range pair is still rejected.
     */
    public static void swap(TypedArray a, int from, int to) {
        RecordPool.validate(a, null, true, -928498657);

        if (from < 0 || to < 0 ||
            from >= a.getLengthSafe((byte) 75) ||
            to >= a.getLengthSafe((byte) 106)) {
            throw new RuntimeException();
        }

        if (from == to) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int tmp = data[from];
            data[from] = data[to];
            data[to] = tmp;
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 65);
            long tmp = data[from];
            data[from] = data[to];
            data[to] = tmp;
        } else {
            Object[] data = a.objectDataSafe((byte) -33);
            Object tmp = data[from];
            data[from] = data[to];
            data[to] = tmp;
        }
    }

    /**
     * Same as swap. With [a,b,c], iA 0 and iB 2 give [c,b,a], and iB 3 throws.
     */
    public static void swapElements(TypedArray a, int iA, int iB) {
        RecordPool.validate(a, null, true, -928498657);

        if (iA < 0 || iB < 0 ||
            iA >= a.getLengthSafe((byte) 46) ||
            iB >= a.getLengthSafe((byte) 17)) {
            throw new RuntimeException();
        }

        if (iA == iB) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int tmp = data[iA];
            data[iA] = data[iB];
            data[iB] = tmp;
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -95);
            long tmp = data[iA];
            data[iA] = data[iB];
            data[iB] = tmp;
        } else {
            Object[] data = a.objectDataSafe((byte) -10);
            Object tmp = data[iA];
            data[iA] = data[iB];
            data[iB] = tmp;
        }
    }

    /**
     * Same checks and exchange as swap.
     */
    public static void exchange(TypedArray a, int idx1, int idx2) {
        RecordPool.validate(a, null, true, -928498657);

        if (idx1 < 0 || idx2 < 0 ||
            idx1 >= a.getLengthSafe((byte) 100) ||
            idx2 >= a.getLengthSafe((byte) 63)) {
            throw new RuntimeException();
        }

        if (idx1 == idx2) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int tmp = data[idx1];
            data[idx1] = data[idx2];
            data[idx2] = tmp;
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) -75);
            long tmp = data[idx1];
            data[idx1] = data[idx2];
            data[idx2] = tmp;
        } else {
            Object[] data = a.objectDataSafe((byte) -68);
            Object tmp = data[idx1];
            data[idx1] = data[idx2];
            data[idx2] = tmp;
        }
    }

    /**
     * Same checks and exchange as swap, per element type.
     */
    public static void interchange(TypedArray a, int i1, int i2) {
        RecordPool.validate(a, null, true, -928498657);

        if (i1 < 0 || i2 < 0 ||
            i1 >= a.getLengthSafe((byte) 18) ||
            i2 >= a.getLengthSafe((byte) 9)) {
            throw new RuntimeException();
        }

        if (i1 == i2) {
            return;
        }

        if (FieldType.INTEGER == a.type) {
            int[] data = a.getIntDataSafe(2053374425);
            int tmp = data[i1];
            data[i1] = data[i2];
            data[i2] = tmp;
        }
        else if (a.type == FieldType.LONG) {
            long[] data = TypedArray.longDataOfSafe(a, (byte) 97);
            long tmp = data[i1];
            data[i1] = data[i2];
            data[i2] = tmp;
        } else {
            Object[] data = a.objectDataSafe((byte) -38);
            Object tmp = data[i1];
            data[i1] = data[i2];
            data[i2] = tmp;
        }
    }

    /**
     * Copies length elements from source, starting at srcPos, into target, starting at dstPos.
     * Before any length is read, the source gets LongCodec.resetState and the target goes through
     * RequestWorker.applyUpdate with the source's element type. A length of -1 means everything
     * from srcPos to the end of the source.
     */
    public static void copyTo(TypedArray source, TypedArray target,
                              int srcPos, int dstPos, int length) {
        LongCodec.resetState(source, (byte) 23);
        RequestWorker.applyUpdate(target, source.type, 1836441547);

        int srcLen = source.getLengthSafe((byte) 118);
        int dstLen = target.getLengthSafe((byte) 40);

        // Example: source length 10, srcPos 3 and length -1 give a length of 7, so dstPos must
        // then be at most dstLen - 7.
        if (-1 == length) {
            length = source.getLengthSafe((byte) 103) - srcPos;
        }

        // Zero-length copies and copies of a range onto itself return here, before the bounds
        // check, so their positions are never validated.
        if (length == 0 || source == target && srcPos == dstPos) {
            return;
        }

        // Both ranges must fit entirely inside their arrays. copyElements then uses
        // System.arraycopy, which copies as if through a temporary buffer, so overlapping ranges
        // within one array come out right.
        if (srcPos < 0 || srcPos + length > srcLen ||
            dstPos < 0 || dstPos + length > dstLen) {
            throw new RuntimeException();
        }

        copyElements(source, srcPos, target, dstPos, length);
    }

    /**
     * Same as copyTo with renamed parameters: begin is the source position, end is the target
     * position and size is the count, with -1 meaning the rest of the source.
     */
    public static void copyRange(TypedArray source, TypedArray target,
                                 int begin, int end, int size) {
        LongCodec.resetState(source, (byte) 1);
        RequestWorker.applyUpdate(target, source.type, 950629978);

        int lenA = source.getLengthSafe((byte) 30);
        int lenB = target.getLengthSafe((byte) 37);

        if (-1 == size) {
            size = source.getLengthSafe((byte) 41) - begin;
        }

        if (size == 0 || source == target && begin == end) {
            return;
        }

        if (begin < 0 || begin + size > lenA ||
            end < 0 || end + size > lenB) {
            throw new RuntimeException();
        }

        copyElements(source, begin, target, end, size);
    }

    /**
     * Sorts keys and, when data is given, rearranges data in step, so each data slot stays paired
     * with its key. Both arrays go through the writable RecordPool.validate first. Only the first
     * keys-length slots of data take part, so data may be longer than keys but not shorter. The
     * helper is chosen by key type (INTEGER, LONG or STRING) and by data type (INTEGER, LONG, or
     * anything else as objects); a key type outside those three throws.
     */
    public static void sortWith(TypedArray keys, TypedArray data) {
        // A null key array, or one with at most one element, returns before validation, so no
        // checks run in that case.
        if (keys == null || keys.getLengthSafe((byte) 90) <= 1) {
            return;
        }

        RecordPool.validate(keys, null, true, -928498657);
        if (data != null) {
            RecordPool.validate(data, null, true, -928498657);
        }

        int len = keys.getLengthSafe((byte) 47);
        // Checked after validation; a data array shorter than keys throws.
        if (data != null && data.getLengthSafe((byte) 81) < len) {
            throw new RuntimeException();
        }

        if (FieldType.INTEGER == keys.type) {
            if (data == null) {
                // Without data, the static buffer stands in as the companion array, so its
                // contents are rearranged along with the keys.
                IntIntSorter.sortPairs(keys.getIntDataSafe(2053374425), buffer, 0, len - 1, -817675254);
            }
            else if (data.type == FieldType.INTEGER) {
                // The pair helpers take the inclusive bounds 0 and len - 1, while Arrays.sort
                // below takes an exclusive end of len; both cover the same slots.
                IntIntSorter.sortPairs(
                    keys.getIntDataSafe(2053374425), data.getIntDataSafe(2053374425), 0, len - 1, -817675254);
            }
            else if (FieldType.LONG == data.type) {
                IntLongSorter.sortPairs(
                    keys.getIntDataSafe(2053374425), TypedArray.longDataOfSafe(data, (byte) -22), 0, len - 1, (byte) 126);
            } else {
                FlagSet.sortKeyedPairs(
                    keys.getIntDataSafe(2053374425), data.objectDataSafe((byte) -30), 0, len - 1, 1772939328);
            }
        }
        else if (keys.type == FieldType.LONG) {
            if (data == null) {
                Arrays.sort(TypedArray.longDataOfSafe(keys, (byte) -11), 0, len);
            }
            else if (FieldType.INTEGER == data.type) {
                Timing.sortPairs(
                    TypedArray.longDataOfSafe(keys, (byte) 70), data.getIntDataSafe(2053374425), 0, len - 1, 2098987333);
            }
            else if (FieldType.LONG == data.type) {
                ChatBuffer.quickSort(
                    TypedArray.longDataOfSafe(keys, (byte) 109), TypedArray.longDataOfSafe(data, (byte) -9), 0, len - 1, (byte) -70);
            } else {
                SortKeys.sortParallel(
                    TypedArray.longDataOfSafe(keys, (byte) 33), data.objectDataSafe((byte) -34), 0, len - 1, 241339949);
            }
        }
        else if (FieldType.STRING == keys.type) {
            if (data == null) {
                // Arrays.sort on object storage uses natural ordering, so every element in range
                // must be a non-null, mutually comparable value or the sort throws.
                Arrays.sort(keys.objectDataSafe((byte) 11), 0, len);
            }
            else if (data.type == FieldType.INTEGER) {
                // The cast to String[] requires the storage's runtime type to be String[]; an
                // Object[] holding strings would throw ClassCastException.
                ParallelSorter.sortPairs(
                    (String[]) keys.objectDataSafe((byte) -97), data.getIntDataSafe(2053374425), 0, len - 1, 487720432);
            }
            else if (FieldType.LONG == data.type) {
                StringSetting.sortByKey(
                    (String[]) keys.objectDataSafe((byte) -120), TypedArray.longDataOfSafe(data, (byte) 92), 0, len - 1, (byte) 124);
            } else {
                StringObjectSorter.sortPairs(
                    (String[])keys.objectDataSafe((byte) 51), data.objectDataSafe((byte) 56), 0, len - 1, (byte) 83);
            }
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * Reverses part of the array through ArrayReverser, passing the current length together with
     * the two range arguments; how those arguments bound the reversal is decided there. A null
     * array, or one with fewer than two elements, returns before validation.
     */
    public static void reverse(TypedArray a, int rangeA, int rangeB) {
        if (a == null ||
            a.getLengthSafe((byte) 107) <= 1) {
            return;
        }

        RecordPool.validate(a, null, true, -928498657);
        if (FieldType.INTEGER == a.type) {
            ArrayReverser.reverseInts(a.getIntDataSafe(2053374425),
                                       a.getLengthSafe((byte) 42), rangeA, rangeB);
        }
        else if (FieldType.LONG == a.type) {
            ArrayReverser.reverseLongs(TypedArray.longDataOfSafe(a, (byte) -61),
                                          a.getLengthSafe((byte) 30), rangeA, rangeB);
        } else {
            ArrayReverser.reverseObjects(a.objectDataSafe((byte) 34),
                                        a.getLengthSafe((byte) 46), rangeA, rangeB);
        }
    }

    /**
     * Same as reverse: the null and short-array early return, the writable validation, then
     * ArrayReverser with the length and both range arguments.
     */
    public static void reverseRange(TypedArray a, int rangeStartA, int rangeEndA) {
        if (a == null ||
            a.getLengthSafe((byte) 21) <= 1) {
            return;
        }

        RecordPool.validate(a, null, true, -928498657);
        if (FieldType.INTEGER == a.type) {
            ArrayReverser.reverseInts(a.getIntDataSafe(2053374425),
                                       a.getLengthSafe((byte) 87), rangeStartA, rangeEndA);
        }
        else if (FieldType.LONG == a.type) {
            ArrayReverser.reverseLongs(TypedArray.longDataOfSafe(a, (byte) 20),
                                          a.getLengthSafe((byte) 67), rangeStartA, rangeEndA);
        } else {
            ArrayReverser.reverseObjects(a.objectDataSafe((byte) -128),
                                        a.getLengthSafe((byte) 86), rangeStartA, rangeEndA);
        }
    }

    /**
     * Same as reverse; only the parameter names differ.
     */
    public static void reverseSpan(TypedArray a, int startIdx, int endIdx) {
        if (a == null ||
            a.getLengthSafe((byte) 83) <= 1) {
            return;
        }

        RecordPool.validate(a, null, true, -928498657);
        if (FieldType.INTEGER == a.type) {
            ArrayReverser.reverseInts(a.getIntDataSafe(2053374425),
                                       a.getLengthSafe((byte) 109), startIdx, endIdx);
        }
        else if (FieldType.LONG == a.type) {
            ArrayReverser.reverseLongs(TypedArray.longDataOfSafe(a, (byte) -69),
                                          a.getLengthSafe((byte) 89), startIdx, endIdx);
        } else {
            ArrayReverser.reverseObjects(a.objectDataSafe((byte) 17),
                                        a.getLengthSafe((byte) 42), startIdx, endIdx);
        }
    }

    /**
     * Same as reverse; only the parameter names differ.
     */
    public static void reverseSection(TypedArray a, int fromIdx, int toIdx) {
        if (a == null ||
            a.getLengthSafe((byte) 5) <= 1) {
            return;
        }

        RecordPool.validate(a, null, true, -928498657);
        if (FieldType.INTEGER == a.type) {
            ArrayReverser.reverseInts(a.getIntDataSafe(2053374425),
                                       a.getLengthSafe((byte) 115), fromIdx, toIdx);
        }
        else if (FieldType.LONG == a.type) {
            ArrayReverser.reverseLongs(TypedArray.longDataOfSafe(a, (byte) 85),
                                          a.getLengthSafe((byte) 4), fromIdx, toIdx);
        } else {
            ArrayReverser.reverseObjects(a.objectDataSafe((byte) -88),
                                        a.getLengthSafe((byte) 6), fromIdx, toIdx);
        }
    }

    /**
     * Adds all elements of an INTEGER array into a long, after RequestWorker.applyUpdate with
     * FieldType.INTEGER. Each int is widened before it is added, which avoids int overflow: two
     * elements of Integer.MAX_VALUE give 4294967294. An empty array returns 0.
     */
    public static long sum(TypedArray a) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, -1093329209);
        int[] data = a.getIntDataSafe(2053374425);
        int len = a.getLengthSafe((byte) 90);
        long sum = 0;
        for (int i = 0; i < len; i++) {
            sum += data[i];
        }

        return sum;
    }

    /**
     * Same as sum: a long total of the INTEGER elements, 0 when empty.
     */
    public static long total(TypedArray itemsToFind) {
        RequestWorker.applyUpdate(itemsToFind, FieldType.INTEGER, 1488470618);
        int[] data = itemsToFind.getIntDataSafe(2053374425);
        int len = itemsToFind.getLengthSafe((byte) 21);
        long result = 0;
        for (int i = 0; i < len; i++) {
            result += data[i];
        }

        return result;
    }

    /**
     * Treats the elements as consecutive widths and returns the index of the one whose span
     * contains target. It returns -1 when target is negative or at least the total. Each step
     * either stops because target is below the current width, or subtracts that width and moves
     * on. Example: widths [3,5,2] with target 4: 4 is not below 3, so target becomes 1, which is
     * below 5, giving 1. Target 8 ends at index 2, and target 10 gives -1.
     */
    public static int prefixIndex(TypedArray a, int target) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, 23594687);
        if (target >= 0) {
            int[] data = a.getIntDataSafe(2053374425);
            int len = a.getLengthSafe((byte) 31);
            for (int i = 0; i < len; i++) {
                int value = data[i];
                // With non-negative widths, target stays non-negative, so a zero width can never
                // exceed it and is skipped.
                if (target < value) {
                    return i;
                }

                target -= value;
            }
        }

        return -1;
    }

    /**
     * Same bucket lookup as prefixIndex. With widths [0,4], target 0 skips the empty first bucket
     * and returns 1.
     */
    public static int locateIndex(TypedArray a, int target) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, -1200136113);
        if (target >= 0) {
            int[] data = a.getIntDataSafe(2053374425);
            int len = a.getLengthSafe((byte) 125);
            for (int i = 0; i < len; i++) {
                int value = data[i];
                if (target < value) {
                    return i;
                }

                target -= value;
            }
        }

        return -1;
    }

    /**
     * Same bucket lookup as prefixIndex; an empty array returns -1 for any target.
     */
    public static int findSlot(TypedArray a, int target) {
        RequestWorker.applyUpdate(a, FieldType.INTEGER, -297740686);
        if (target >= 0) {
            int[] data = a.getIntDataSafe(2053374425);
            int len = a.getLengthSafe((byte) 56);
            for (int i = 0; i < len; i++) {
                int value = data[i];
                if (target < value) {
                    return i;
                }

                target -= value;
            }
        }

        return -1;
    }

    /**
     * Splits s at every non-overlapping occurrence of delimiter into a new STRING TypedArray. A
     * first pass counts the delimiters so the array has exactly count slots, one more than the
     * number of matches. A second pass cuts the pieces between matches, and the text after the
     * last delimiter fills the final slot. Empty pieces are kept: "a,,b" gives ["a", "", "b"], ","
     * gives two empty strings, and a string without the delimiter gives a one-element array
     * holding it.
     */
    public static TypedArray split(String s, String delimiter) {
        // An empty delimiter would match at every position, so it is rejected along with null. A
        // null s throws NullPointerException at the first indexOf.
        if (delimiter == null || delimiter.isEmpty()) {
            throw new RuntimeException();
        }

        int delimiterLen = delimiter.length();
        int count = 1;
        int pos = 0;

        int p1 = 0;
        while ((p1 = s.indexOf(delimiter, p1)) != -1) {
            count++;
            // Advancing by the full delimiter length keeps matches from overlapping. In "aaa" with
            // delimiter "aa", only one match is counted, giving two pieces.
            p1 += delimiterLen;
        }

        TypedArray a =
            new TypedArray(FieldType.STRING, null, count, count);
        int c = 0;
        // The second pass scans with the same rule from pos, so it finds exactly the matches
        // counted above, and c stops at count - 1 for the final write.
        while ((p1 = s.indexOf(delimiter, pos)) != -1) {
            a.objectDataSafe((byte) -12)[c] = s.substring(pos, p1);
            pos = p1 + delimiterLen;
            c++;
        }

        a.objectDataSafe((byte) 24)[c] = s.substring(pos);
        return a;
    }

    /**
     * Concatenates the strings of a STRING array with delimiter between neighbours. The result
     * length is computed first, so the chars go into a single buffer of exact size. An empty array
     * yields the empty string, and a single element is returned itself without copying. A null
     * element, or a null delimiter with two or more elements, throws NullPointerException.
     */
    public static String joinWith(TypedArray a, String delimiter) {
        RequestWorker.applyUpdate(a, FieldType.STRING, 566344866);

        int len = a.getLengthSafe((byte) 96);
        // The cast requires the storage's runtime type to be String[].
        String[] strs = (String[]) a.objectDataSafe((byte) -8);
        if (len == 0) {
            return "";
        }

        if (1 == len) {
            return strs[0];
        }

        int delimSize = delimiter.length();
        // Example: ["ab", "c", "def"] with ", " needs 2 * 2 + 2 + 1 + 3 = 10 chars, giving "ab, c,
        // def".
        int bufSize = delimSize * (len - 1);
        for (int i = 0; i < len; i++) {
            bufSize += strs[i].length();
        }

        char[] buf = new char[bufSize];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            // The delimiter goes before every element except the first, which matches the len - 1
            // delimiters counted in bufSize.
            if (i > 0) {
                delimiter.getChars(0, delimSize, buf, pos);
                pos += delimSize;
            }

            String s = strs[i];
            s.getChars(0, s.length(), buf, pos);
            pos += strs[i].length();
        }

        return new String(buf);
    }

    /**
     * Same exact-size join as joinWith: "" when empty, the element itself when there is one, and
     * otherwise delimiter between neighbours.
     */
    public static String join(TypedArray str, String delimiter) {
        RequestWorker.applyUpdate(str, FieldType.STRING, 1204207858);

        int len = str.getLengthSafe((byte) 22);
        String[] strs = (String[]) str.objectDataSafe((byte) -48);
        if (len == 0) {
            return "";
        }

        if (1 == len) {
            return strs[0];
        }

        int delimSize = delimiter.length();
        // Example: ["x", "y"] with "-" sizes the buffer to 1 + 1 + 1 = 3 chars.
        int bufSize = delimSize * (len - 1);
        for (int i = 0; i < len; i++) {
            bufSize += strs[i].length();
        }

        char[] buf = new char[bufSize];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                delimiter.getChars(0, delimSize, buf, pos);
                pos += delimSize;
            }

            String s = strs[i];
            s.getChars(0, s.length(), buf, pos);
            pos += strs[i].length();
        }

        return new String(buf);
    }

    /**
     * Same exact-size join as joinWith, with separator in place of delimiter.
     */
    public static String joinAll(TypedArray values, String separator) {
        RequestWorker.applyUpdate(values, FieldType.STRING, 458037627);

        int len = values.getLengthSafe((byte) 0);
        String[] strs = (String[]) values.objectDataSafe((byte) -119);
        if (len == 0) {
            return "";
        }

        if (1 == len) {
            return strs[0];
        }

        int delimSize = separator.length();
        int bufSize = delimSize * (len - 1);
        for (int i = 0; i < len; i++) {
            bufSize += strs[i].length();
        }

        char[] buf = new char[bufSize];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                separator.getChars(0, delimSize, buf, pos);
                pos += delimSize;
            }

            String s = strs[i];
            s.getChars(0, s.length(), buf, pos);
            pos += strs[i].length();
        }

        return new String(buf);
    }

    /**
     * Same exact-size join as joinWith. An empty separator joins the strings directly, so ["a",
     * "b"] gives "ab".
     */
    public static String concat(TypedArray parts, String separator) {
        RequestWorker.applyUpdate(parts, FieldType.STRING, 127738189);

        int len = parts.getLengthSafe((byte) 53);
        String[] strs = (String[]) parts.objectDataSafe((byte) -79);
        if (len == 0) {
            return "";
        }

        if (1 == len) {
            return strs[0];
        }

        int delimSize = separator.length();
        int bufSize = delimSize * (len - 1);
        for (int i = 0; i < len; i++) {
            bufSize += strs[i].length();
        }

        char[] buf = new char[bufSize];
        int pos = 0;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                separator.getChars(0, delimSize, buf, pos);
                pos += delimSize;
            }

            String s = strs[i];
            s.getChars(0, s.length(), buf, pos);
            pos += strs[i].length();
        }

        return new String(buf);
    }

    /**
     * Inserts value at index, shifting later elements one place right; an index equal to the
     * length appends. The stored length field is read as a.length * 1583568339 throughout, and
     * that product is what the bounds check and the shift use as the element count.
     */
    public static void insert(TypedArray a, int index, Object value) {
        RecordPool.validate(a, null, true, -928498657);

        if (index < 0 || index > a.length * 1583568339) {
            throw new RuntimeException();
        }

        // Capacity grows before the shift, so the slot at the old length exists to receive the
        // last element.
        TypedArray.ensureCapacity(a, a.length * 1583568339 + 1, -1091157381);
        if (index < a.length * 1583568339) {
            // The shift comes before the write; doing them the other way round would overwrite the
            // element at index. Example: for [a,b,c] and index 1, b and c move to slots 2 and 3,
            // then value lands in slot 1, giving [a,value,b,c].
            copyElements(a, index, a, index + 1,
                                  a.length * 1583568339 - index);
        }

        a.putElementChecked(index, value, -1990821875);
        // The stored length field changes by a fixed constant only after the element is in place.
        a.length -= 1205286309;
    }

    /**
     * Same as insert: a bounds check against the current length, capacity growth, a right shift of
     * the tail, the write, then the length update.
     */
    public static void insertAt(TypedArray a, int index, Object value) {
        RecordPool.validate(a, null, true, -928498657);

        if (index < 0 || index > a.length * 1583568339) {
            throw new RuntimeException();
        }

        TypedArray.ensureCapacity(a, a.length * 1583568339 + 1, 196324581);
        if (index < a.length * 1583568339) {
            copyElements(a, index, a, index + 1,
                                  a.length * 1583568339 - index);
        }

        a.putElementChecked(index, value, -2004678185);
        a.length -= 1205286309;
    }

    /**
     * Same steps as insert. An idx above the length, or negative, throws before capacity changes.
     */
    public static void insertElement(TypedArray a, int idx, Object value) {
        RecordPool.validate(a, null, true, -928498657);

        if (idx < 0 || idx > a.length * 1583568339) {
            throw new RuntimeException();
        }

        TypedArray.ensureCapacity(a, a.length * 1583568339 + 1, -825528619);
        if (idx < a.length * 1583568339) {
            copyElements(a, idx, a, idx + 1,
                                  a.length * 1583568339 - idx);
        }

        a.putElementChecked(idx, value, -1488912979);
        a.length -= 1205286309;
    }

    /**
     * Same steps as insert; index 0 shifts every element.
     */
    public static void addAt(TypedArray a, int index, Object value) {
        RecordPool.validate(a, null, true, -928498657);

        if (index < 0 || index > a.length * 1583568339) {
            throw new RuntimeException();
        }

        TypedArray.ensureCapacity(a, a.length * 1583568339 + 1, -1245496169);
        if (index < a.length * 1583568339) {
            copyElements(a, index, a, index + 1,
                                  a.length * 1583568339 - index);
        }

        a.putElementChecked(index, value, -1550412535);
        a.length -= 1205286309;
    }

    /**
     * Removes the element at index and returns it. The gap is closed by shifting later elements
     * left, then the length is set one lower through setLengthInternal. Index must be in [0,
     * length).
     */
    public static Object removeAt(TypedArray a, int index) {
        RecordPool.validate(a, null, true, -928498657);

        if (index < 0 || index >= a.length * 1583568339) {
            throw new RuntimeException();
        }

        // Read before the shift, which would overwrite this slot.
        Object oldValue = a.getElementSafe(index, (short) -5526);
        // Removing the last element needs no shift. Example: for [a,b,c,d] and index 1, c and d
        // move to slots 1 and 2, and the length drops to 3, giving [a,c,d].
        if (index < a.length * 1583568339 - 1) {
            copyElements(a, index + 1, a, index,
                                  a.length * 1583568339 - (index + 1));
        }

        a.setLengthInternal(a.length * 1583568339 - 1, (byte) -27);
        return oldValue;
    }

    /**
     * Same as removeAt: the element is read first, the tail shifts left, and the length drops by
     * one.
     */
    public static Object removeElement(TypedArray a, int idx) {
        RecordPool.validate(a, null, true, -928498657);

        if (idx < 0 || idx >= a.length * 1583568339) {
            throw new RuntimeException();
        }

        Object result = a.getElementSafe(idx, (short) -19580);
        if (idx < a.length * 1583568339 - 1) {
            copyElements(a, idx + 1, a, idx,
                                  a.length * 1583568339 - (idx + 1));
        }

        a.setLengthInternal(a.length * 1583568339 - 1, (byte) -117);
        return result;
    }

    /**
     * Same as removeAt; an empty array throws for every idx.
     */
    public static Object deleteAt(TypedArray a, int idx) {
        RecordPool.validate(a, null, true, -928498657);

        if (idx < 0 || idx >= a.length * 1583568339) {
            throw new RuntimeException();
        }

        Object oldValue = a.getElementSafe(idx, (short) -21892);
        if (idx < a.length * 1583568339 - 1) {
            copyElements(a, idx + 1, a, idx,
                                  a.length * 1583568339 - (idx + 1));
        }

        a.setLengthInternal(a.length * 1583568339 - 1, (byte) -86);
        return oldValue;
    }

    /**
     * Inserts all of b into a at pos, moving a's tail right by b's length. a is validated as
     * writable, and b goes through RequestWorker.applyUpdate with a's element type. pos is then
     * checked against [0, length of a]; an empty b returns after that check.
     */
    public static void insertAll(TypedArray a, TypedArray b, int pos) {
        RecordPool.validate(a, null, true, -928498657);
        RequestWorker.applyUpdate(b, a.type, -860554461);

        if (pos < 0 || pos > a.length * 1583568339) {
            throw new RuntimeException();
        }

        if (b.length * 1583568339 == 0) {
            return;
        }

        // Capacity must cover both lengths before the tail moves.
        TypedArray.ensureCapacity(a, b.length * 1583568339 + a.length * 1583568339, 759022181);
        if (pos < a.length * 1583568339) {
            // The tail moves first, leaving a gap of exactly b's length at pos for the second
            // copy. Example: a [1,2,3], b [8,9] and pos 1: the tail moves to slots 3 and 4, b
            // fills slots 1 and 2, giving [1,8,9,2,3].
            copyElements(a, pos, a, pos + b.length * 1583568339,
                                  a.length * 1583568339 - pos);
        }

        copyElements(b, 0, a, pos,
                              b.length * 1583568339);
        // Adding the raw stored fields is enough, because both lengths are read through the same
        // multiplication, and multiplication distributes over addition in int arithmetic, wrapping
        // included.
        a.length += b.length;
    }

    /**
     * Removes len elements starting at index; the count comes before the position. A zero count
     * returns before any bounds check. Otherwise index must be in [0, length), len must be
     * non-negative and index + len must be at most the length.
     */
    public static void removeRange(TypedArray a, int len, int index) {
        RecordPool.validate(a, null, true, -928498657);

        if (len == 0) {
            return;
        }

        if (index < 0 || index >= a.length * 1583568339 || len < 0 ||
            index + len > a.length * 1583568339) {
            throw new RuntimeException();
        }

        // Unless the run reaches the end, the tail after it moves left over it. Example: for
        // [a,b,c,d,e] with len 2 and index 1, d and e move to slots 1 and 2 and the length becomes
        // 3, giving [a,d,e].
        if (index < a.length * 1583568339 - len) {
            copyElements(a, index + len, a, index,
                                  a.length * 1583568339 - (index + len));
        }

        a.setLengthInternal(a.length * 1583568339 - len, (byte) -2);
    }

    /**
     * Same as removeRange, with size as the count and pos as the start.
     */
    public static void removeSpan(TypedArray a, int size, int pos) {
        RecordPool.validate(a, null, true, -928498657);

        if (size == 0) {
            return;
        }

        if (pos < 0 || pos >= a.length * 1583568339 || size < 0 ||
            pos + size > a.length * 1583568339) {
            throw new RuntimeException();
        }

        if (pos < a.length * 1583568339 - size) {
            copyElements(a, pos + size, a, pos,
                                  a.length * 1583568339 - (pos + size));
        }

        a.setLengthInternal(a.length * 1583568339 - size, (byte) -96);
    }

    /**
     * Same as removeRange, with section as the count and offset as the start; removing the whole
     * array needs no shift.
     */
    public static void removeSection(TypedArray a, int section, int offset) {
        RecordPool.validate(a, null, true, -928498657);

        if (section == 0) {
            return;
        }

        if (offset < 0 || offset >= a.length * 1583568339 || section < 0 ||
            offset + section > a.length * 1583568339) {
            throw new RuntimeException();
        }

        if (offset < a.length * 1583568339 - section) {
            copyElements(a, offset + section, a, offset,
                                  a.length * 1583568339 - (offset + section));
        }

        a.setLengthInternal(a.length * 1583568339 - section, (byte) -55);
    }

    /**
     * Throws a RuntimeException when the array is null, when etype is given and differs from the
     * array's type, or when writable is requested and the array is read-only. A null etype accepts
     * any element type.
     */
    static void checkAccess(TypedArray a, FieldType etype, boolean writable) {
        if (a == null) {
            throw new RuntimeException();
        }

        if (etype != null && etype != a.type) {
            throw new RuntimeException();
        }

        if (writable && !a.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Same three checks as checkAccess, in the same order.
     */
    static void checkArgs(TypedArray a, FieldType etype, boolean writable) {
        if (a == null) {
            throw new RuntimeException();
        }

        if (etype != null && etype != a.type) {
            throw new RuntimeException();
        }

        if (writable && !a.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Same three checks as checkAccess, with wr as the write requirement.
     */
    static void checkElement(TypedArray a, FieldType type, boolean wr) {
        if (a == null) {
            throw new RuntimeException();
        }

        if (type != null && type != a.type) {
            throw new RuntimeException();
        }

        if (wr && !a.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Delegates to RecordPool.validate with no required type and no write requirement.
     */
    static void checkNonNull(TypedArray array) {
        RecordPool.validate(array, null, false, -928498657);
    }

    /**
     * Same delegation as checkNonNull.
     */
    static void checkValid(TypedArray array) {
        RecordPool.validate(array, null, false, -928498657);
    }

    /**
     * Same delegation as checkNonNull.
     */
    static void verifyArray(TypedArray array) {
        RecordPool.validate(array, null, false, -928498657);
    }

    /**
     * Same delegation as checkNonNull.
     */
    static void ensureArray(TypedArray array) {
        RecordPool.validate(array, null, false, -928498657);
    }

    /**
     * Delegates to RecordPool.validate with the given type and no write requirement.
     */
    static void checkKind(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, false, -928498657);
    }

    /**
     * Same delegation as checkKind.
     */
    static void checkShape(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, false, -928498657);
    }

    /**
     * Same delegation as checkKind.
     */
    static void checkType(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, false, -928498657);
    }

    /**
     * Same delegation as checkKind.
     */
    static void checkCompatible(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, false, -928498657);
    }

    /**
     * Delegates to RecordPool.validate with the given type and the write requirement set.
     */
    static void requireKind(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, true, -928498657);
    }

    /**
     * Same delegation as requireKind.
     */
    static void requireShape(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, true, -928498657);
    }

    /**
     * Same delegation as requireKind.
     */
    static void requireType(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, true, -928498657);
    }

    /**
     * Same delegation as requireKind.
     */
    static void requireCompatible(TypedArray array, FieldType type) {
        RecordPool.validate(array, type, true, -928498657);
    }

    /**
     * Reverses data between start and end, both inclusive, by swapping the ends and moving inward.
     * start >= end does nothing, and with an odd count the middle element stays put: [1,2,3,4,5]
     * from 0 to 4 swaps twice to give [5,4,3,2,1].
     */
    static void reverseInts(int[] data, int start, int end) {
        while (start < end) {
            int tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseInts.
     */
    static void reverseIntRange(int[] data, int start, int end) {
        while (start < end) {
            int tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Inclusive in-place reversal of longs, used by sort and by the rotations. [1,2,3,4] from 0 to
     * 3 swaps twice to give [4,3,2,1].
     */
    static void reverseLongs(long[] data, int start, int end) {
        while (start < end) {
            long tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseLongs.
     */
    static void reverseLongRange(long[] data, int start, int end) {
        while (start < end) {
            long tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseLongs.
     */
    static void reverseLongSpan(long[] data, int start, int end) {
        while (start < end) {
            long tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseLongs.
     */
    static void reverseLongSection(long[] data, int start, int end) {
        while (start < end) {
            long tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseLongs.
     */
    static void reverseLongBlock(long[] data, int start, int end) {
        while (start < end) {
            long tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Inclusive in-place reversal of object slots. Null elements move like any other value.
     */
    static void reverseObjects(Object[] data, int start, int end) {
        while (start < end) {
            Object tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Same inclusive in-place reversal as reverseObjects.
     */
    static void reverseObjectRange(Object[] data, int start, int end) {
        while (start < end) {
            Object tmp = data[start];
            data[start] = data[end];
            data[end] = tmp;
            start++;
            end--;
        }
    }

    /**
     * Copies len elements with System.arraycopy from the storage array that matches the source's
     * type. Only source.type is examined, so the target must hold the same kind of storage, and
     * arraycopy throws if the positions or len fall outside either array. It reads the intData,
     * longData and objectData fields directly rather than through getIntDataSafe and its siblings.
     * Overlap within one array is handled because arraycopy copies as if through a temporary
     * buffer.
     */
    static void copyElements(TypedArray source, int srcPos, TypedArray target,
                             int dstPos, int len) {
        if (FieldType.INTEGER == source.type) {
            System.arraycopy(source.intData, srcPos, target.intData, dstPos, len);
        }
        else if (source.type == FieldType.LONG) {
            System.arraycopy(source.longData, srcPos, target.longData, dstPos, len);
        } else {
            System.arraycopy(source.objectData, srcPos, target.objectData, dstPos, len);
        }
    }

    /**
     * Same copy as copyElements: the source type picks the storage, and System.arraycopy handles
     * overlap within one array.
     */
    static void copyBlock(TypedArray source, int srcPos, TypedArray target,
                          int dstPos, int len) {
        if (FieldType.INTEGER == source.type) {
            System.arraycopy(source.intData, srcPos, target.intData, dstPos, len);
        }
        else if (source.type == FieldType.LONG) {
            System.arraycopy(source.longData, srcPos, target.longData, dstPos, len);
        } else {
            System.arraycopy(source.objectData, srcPos, target.objectData, dstPos, len);
        }
    }
}
