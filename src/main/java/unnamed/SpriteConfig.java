/*
 * Holds icon size constants and a 64-entry LruCache; its constructor always throws Error.
 */
package unnamed;

public class SpriteConfig extends LinkedEntry {

    public static final int iconWidth = 12;
    public static final int iconHeight = 46;
    public static LruCache cache = new LruCache(64);

    SpriteConfig() throws Throwable {
        throw new Error();
    }
}
