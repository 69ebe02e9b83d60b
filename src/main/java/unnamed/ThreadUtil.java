package unnamed;

/**
 * Sleep helper for the worker loops, plus two region tables the map loader fills.
 */
public class ThreadUtil {
    /** Distinct map keys of the chunks being loaded, one per region slot. */
    static int[] regionIds;
    /** Underlay ids of the primary map, handed to TileSnapshot. */
    static int[] underlayIds;

    ThreadUtil() throws Throwable {
        throw new Error();
    }

    /** Sleeps for millis; an interrupt ends the sleep early and is otherwise ignored. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
