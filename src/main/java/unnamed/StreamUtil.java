package unnamed;

/**
 * Holds a static helper that flushes a SectionKeyR buffer.
 */
public interface StreamUtil {

    static void flushBuffer(SectionKeyR buffer) {
        if (buffer == null) {
            buffer.flush();
        }
    }

}
