package unnamed;

/** Lays out the content of a CanvasWindow window once the window has been placed. */
interface WindowLayoutHandler {
    void apply(CanvasWindow window, int guard);
}
