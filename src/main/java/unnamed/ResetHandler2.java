package unnamed;

/** Lays out the content of a CanvasWindow window once the window has been placed. */
interface ResetHandler2 {
    void apply(CanvasWindow window, int guard);
}
