package unnamed;

/**
 * Holds the reflection checks that NodeRegistry has run and whose results wait to be sent.
 */
public class ReflectionRegistry {
    /** Finished checks, oldest first. */
    static LinkedNodeList pending = new LinkedNodeList();

    /** The slot of an orientation (0..2047, a 16th of a turn each slot): 1 for 0..127, up to 16. */
    static int orientationIndex(int angle, int guard) {
        return ((angle & 2047) >> 7) + 1;
    }

    ReflectionRegistry() throws Throwable {
        throw new Error();
    }
}
