package unnamed;

/** Times the phases of a frame: each mark closes the phase the previous mark opened. */
final class FrameMarker {
    /** Nanoseconds of the last mark, and the length of the phase it closed. */
    static long lastMark = System.nanoTime();
    static long lastPhase;

    private FrameMarker() {
    }

    static void mark(int guard) {
        long now = System.nanoTime();
        lastPhase = now - lastMark;
        lastMark = now;
    }
}
