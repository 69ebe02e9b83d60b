package unnamed;

/**
 * A task queued on a TaskScheduler: its kind, two int arguments and an object argument (the
 * Runnable to run, a host name, ...), and once the scheduler has run it, its status (0 pending,
 * 1 done, 2 failed) and result.
 */
public class ObjectTask {
    final int type;
    final int intArgument;
    final int secondArgument;
    final Object argument;
    volatile int status;
    volatile Object result;

    ObjectTask(int type, int intArgument, int secondArgument, Object argument) {
        this.type = type;
        this.intArgument = intArgument;
        this.secondArgument = secondArgument;
        this.argument = argument;
    }

    /** Records the outcome; a null result counts as a failure. */
    synchronized void complete(Object result) {
        this.result = result;
        this.status = result != null ? 1 : 2;
        this.notifyAll();
    }

    boolean isDone() {
        return this.status != 0;
    }
}
