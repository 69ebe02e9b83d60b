package unnamed;

/**
 * Shared state of the viewport mouse pick: whether picking is active, the cursor position in the
 * viewport (cursor, yOffset, stored multiplied), the picked entries (keys with priorities, count
 * stored multiplied), and the pick ray (tmpVec, valid while boundsSet). Static helpers only.
 */
public class RenderUtil {
    /** Capacity of keys and priorities. */
    static final int MAX_ENTRIES = 1000;

    static boolean active;
    static int cursor;
    static int yOffset;
    static boolean boundsSet;
    static int count;
    static long[] keys = new long[MAX_ENTRIES];
    static int[] priorities = new int[MAX_ENTRIES];
    static Vector3 tmpVec = new Vector3();

    static {
        // An entry that was never written holds Integer.MAX_VALUE, the "unset" mark that
        // BitField.pushRange reuses for any key.
        java.util.Arrays.fill(priorities, Integer.MAX_VALUE);
    }

    RenderUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Returns a pooled vector holding vector scaled by factor; the caller releases it.
     */
    static Vector3 scale(Vector3 vector, float factor, int guard) {
        return RxPool.obtain(vector.x * factor, vector.y * factor, vector.z * factor, 0);
    }

    /**
     * Whether text is a decimal int: an optional sign, then 1 to 10 digits, within int range.
     */
    static boolean checkSequence(String text, int guard) {
        if (text == null || text.isEmpty()) {
            return false;
        }

        int start = text.charAt(0) == '-' || text.charAt(0) == '+' ? 1 : 0;
        if (start == text.length() || text.length() - start > 10) {
            return false;
        }

        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }

        long value = Long.parseLong(text.substring(start));
        return value <= (text.charAt(0) == '-' ? 2147483648L : Integer.MAX_VALUE);
    }
}
