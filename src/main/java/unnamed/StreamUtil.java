package unnamed;

/**
 * Holds a static helper that flushes a StructType buffer.
 */
public interface StreamUtil {

    static void flushBuffer(StructType buffer) {
        if (buffer == null) {
            buffer.flush();
        }
    }

}
