package unnamed;

/**
 * The camera's yaw (stored: read as cameraYaw * 197556079, written as yaw * -378222705, 0..2047)
 * and the string join of script opcode 37.
 */
public class Camera {
    /** A camera's position; stored multiplied, read as x * 1415052445 and y * -588647407. */
    int x;
    int y;
    static int cameraYaw;
    /** Stored pitch: read as cameraPitch * -1593954547, written as pitch * -1628293179 (128..383). */
    static int cameraPitch;

    /** Concatenates count values of the object stack from start on, in order. */
    static String joinStrings(Object[] stack, int start, int count, int guard) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            joined.append(stack[start + i]);
        }
        return joined.toString();
    }
}
