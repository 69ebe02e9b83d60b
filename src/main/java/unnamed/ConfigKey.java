package unnamed;

/**
 * A key of three parts, taken from and returned to a small shared pool (StatusComparator.acquirePooled).
 */
public class ConfigKey {
    /** Released keys waiting for reuse. */
    static ConfigKey[] pool = new ConfigKey[16];
    /** Number of keys in pool, stored multiplied by -986794761 (read with -691516217). */
    static int poolSize;
    /** Sprite drawn for an unticked checkbox. */
    static PaletteSprite uncheckedSprite;
    /** Shared resource released when the login screen is left. */
    static Object cached;

    Object first;
    Object second;
    Object third;

    /** Clears the parts before the key is handed out again. */
    void reset(int guard) {
        first = null;
        second = null;
        third = null;
    }

    /** Dereferences this key; reached on a null key, where it throws NullPointerException. */
    void nullCheck() {
        first.getClass();
    }
}
