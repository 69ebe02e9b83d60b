package unnamed;

/**
 * Static holder. build is the height of the last sprite sheet read (SpriteLoader reads it from
 * the sheet's trailer, next to ClientConfig.revision, the width), which the sprites built from
 * it take as their maxHeight. colorTag gives the markup that starts text of a colour.
 */
public class ClientVersion {

    // Stored multiplied; read as build * 722593713, written with -305266351.
    static int build;

    ClientVersion() throws Throwable {
        throw new Error();
    }

    /**
     * The "clientreload" command: ends the session (connection, scene, caches) and goes back to
     * the login screen, from where the client loads the game again.
     */
    static void reloadClient(byte guard) {
        ImageDecoder.resetSession((byte) 32);
    }

    /** The same tag as MarkupTags.colorTag: 0xffff00 gives "<col=ffff00>". */
    static String colorTag(int color, int guard) {
        return MarkupTags.colorTag(color);
    }
}
