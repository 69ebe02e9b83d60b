/*
 * Gathers static helpers: two methods that pass a ChatPrefixes string to BrowserLauncher with tag
 * 8, one that reads a sector's plane, and one that builds an Instrument from an archive file,
 * alongside shared region fields and a 64-entry LruCache.
 */
package unnamed;

public class RegionLoader2 extends LinkedEntry {
    /** Tells the player that one can't add oneself to one's own friend list. */
    static void showCannotAddSelf(int guard) {
        BrowserLauncher.printMessage(ChatPrefixes.listMessage, (byte) 8);
    }

    static byte[][][] regionData;
    static final int LEVEL_COUNT = 4;
    static final int CHUNK_SHIFT = 11;
    public static final int REGION_SIZE = 97;
    public static LruCache cache = new LruCache(64);

    /**
     * Always throws Error, so the class is only used through its static members.
     */
    RegionLoader2() throws Throwable {
        throw new Error();
    }

    static final void refreshRegions(int age) {
        try {
            BrowserLauncher.launch(ChatPrefixes.current, (byte) 8);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ht.ag(" + ')');
        }
    }

    public static int readCount(MapSector sector) {
        return sector.plane * 1457663191;
    }

    static Instrument loadRegionData(Archive archive, int index, byte flags) {
        try {
            byte[] data = archive.getFileData(index, -1998934004);
            // A missing archive file yields null rather than an empty Instrument.
            if (data == null) {
                return null;
            } else {
                return new Instrument(data);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ht.av(" + ')');
        }
    }
}
