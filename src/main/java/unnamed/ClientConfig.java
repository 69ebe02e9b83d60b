package unnamed;

/**
 * Values read from the sprite sheet trailer. revision is the full sheet width, stored multiplied
 * by -1663153789 (SpriteLoader writes it) and read back with -1309012693 into each sprite's
 * maxWidth.
 */
public class ClientConfig {
    /** Full width of the sprite sheet last decoded, stored scaled. */
    static int revision;
    /** Shared resource released when the login screen is left. */
    static Object cached;
}
