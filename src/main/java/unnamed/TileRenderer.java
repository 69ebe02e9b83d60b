package unnamed;

/** The right half of the login screen's title picture and the world map that map components draw. */
final class TileRenderer {
    /** Drawn at x 382 of the login panel. */
    static Sprite sharedCache;
    /** The world map of content type 1400 and 1401 components. */
    static Handle worldMap = Registry.handle;

    private TileRenderer() {
    }
}
