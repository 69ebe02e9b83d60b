package unnamed;

/**
 * The client's time source: wall-clock milliseconds since the epoch. now, currentTimeMillis,
 * nowMillis and currentTime are one reading under four names; the byte argument is the unused guard the callers
 * pass. Timeouts, stopwatches and input press times take now; saved timestamps divide
 * currentTimeMillis or nowMillis by 1000 for seconds.
 */
public class Clock {
    /** Archive whose index checksum writeChannelTable sends in this slot. */
    static RemoteArchive key;

    Clock() throws Throwable {
        throw new Error();
    }

    public static long now(byte guard) {
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis(byte guard) {
        return System.currentTimeMillis();
    }

    public static long nowMillis(byte guard) {
        return System.currentTimeMillis();
    }

    public static long currentTime(byte guard) {
        return System.currentTimeMillis();
    }

    /**
     * Called after a request is queued for the request worker: starts the worker thread when none
     * is alive and refreshes its idle budget.
     */
    static void tick(int guard) {
        RequestWorker.ensureThreadRunning();
    }
}
