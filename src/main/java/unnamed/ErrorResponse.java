package unnamed;

/**
 * Result a REST query task hands back instead of a reply when servicing the query failed; it
 * carries the reason.
 */
public class ErrorResponse {
    final String message;

    ErrorResponse(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
