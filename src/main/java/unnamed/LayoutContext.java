package unnamed;

public class LayoutContext {
    /** Archive the layout files are read from; set by the init methods. */
    static Archive archive;

    /** A request was queued: makes sure a worker thread is alive to serve it. */
    static void onRequestQueued(int guard) {
        RequestWorker.ensureThreadRunning();
    }
}
