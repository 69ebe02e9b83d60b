/*
 * Decides whether two typed arrays hold equal contents, looking only at the first length elements
 * of a backing array that both of them have.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Compares two script arrays (script op 8004). */
final class ArrayComparer {
    private ArrayComparer() {
    }

    /** 1 when both arrays have the same type, length and elements (two nulls count as equal), else 0. */
    static int compare(TypedArray first, TypedArray second, int guard) {
        if (first == null || second == null) {
            return first == second ? 1 : 0;
        }
        // Only the first length elements are compared, so spare capacity past the length never
        // affects the result.
        int length = first.getLengthSafe((byte) 0);
        if (first.type != second.type || length != second.getLengthSafe((byte) 0)) {
            return 0;
        }
        boolean same;
        if (first.intData != null && second.intData != null) {
            same = Arrays.equals(first.intData, 0, length, second.intData, 0, length);
        } else if (first.longData != null && second.longData != null) {
            same = Arrays.equals(first.longData, 0, length, second.longData, 0, length);
        } else if (first.objectData != null && second.objectData != null) {
            same = true;
            // Objects.equals lets null elements match each other, and the loop stops at the first
            // mismatch.
            for (int index = 0; index < length && same; index++) {
                same = Objects.equals(first.objectData[index], second.objectData[index]);
            }
        } else {
            // With no backing array in common, only two empty arrays count as equal: for example,
            // two length-3 arrays where one has only intData and the other only longData give 0.
            same = length == 0;
        }
        return same ? 1 : 0;
    }
}
