package unnamed;

/** Lays out the content of a Handle2 window once the window has been placed. */
interface ResetHandler2 {
    void apply(Handle2 window, int guard);
}
