package unnamed;

/**
 * Unchecked error that carries the trail of method tags a failure passed through. A method that
 * catches a RuntimeException rethrows what wrap returns: the first wrap makes a new ErrorWrapper
 * around the original exception (kept as the cause), and every later wrap of that same wrapper
 * only appends its own tag, so the message reads innermost method first, e.g. "kk.aw() xz.compare()".
 * at and forward are the same call under other names. The most recent wrapper is remembered until
 * clearLast.
 */
public class ErrorWrapper extends RuntimeException {
    /** The wrapper most recently made or extended; null after clearLast. */
    static volatile ErrorWrapper last;

    /** Method tags, innermost first, separated by single spaces. */
    String trace;

    ErrorWrapper(Throwable cause, String tag) {
        super(cause);
        this.trace = tag;
    }

    /**
     * Returns error as an ErrorWrapper carrying tag: an ErrorWrapper gets tag appended to its
     * trace and is returned itself; anything else is wrapped in a new one.
     */
    public static ErrorWrapper wrap(Throwable error, String tag) {
        ErrorWrapper wrapper;
        if (error instanceof ErrorWrapper) {
            wrapper = (ErrorWrapper) error;
            wrapper.trace = wrapper.trace + ' ' + tag;
        } else {
            wrapper = new ErrorWrapper(error, tag);
        }
        last = wrapper;
        return wrapper;
    }

    public static ErrorWrapper at(Throwable error, String tag) {
        return wrap(error, tag);
    }

    public static ErrorWrapper forward(Throwable error, String tag) {
        return wrap(error, tag);
    }

    /** Forgets the most recent wrapper; the guard is not read. */
    public static void clearLast(int guard) {
        last = null;
    }

    @Override
    public String getMessage() {
        return this.trace;
    }
}
