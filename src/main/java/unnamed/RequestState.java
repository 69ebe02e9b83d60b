package unnamed;

/**
 * Holds the world list download while it is in flight (Mode.loadDefinitions starts it, polls it
 * and clears it once parsed or failed).
 */
public class RequestState {
    /** The running world list request, or null when none is in flight. */
    static UrlResource pendingRequest;

    RequestState() throws Throwable {
        throw new Error();
    }
}
