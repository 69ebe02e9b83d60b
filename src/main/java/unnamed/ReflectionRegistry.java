package unnamed;

/**
 * Holds the reflection checks that NodeRegistry has run and whose results wait to be sent.
 */
public class ReflectionRegistry {
    /** Finished checks, oldest first. */
    static LinkedNodeList pending = new LinkedNodeList();

    ReflectionRegistry() throws Throwable {
        throw new Error();
    }
}
