package unnamed;

public class ColourFormatter {
    /** Archive whose index checksum writeChannelTable sends in this slot. */
    static RemoteArchive key;
    /** Map archive the maps' region groups are looked up in by name. */
    static Archive mapsArchive;

    /** The value in decimal, as it replaces "%1" in a name. */
    static String format(int value, boolean unused, int guard) {
        return Integer.toString(value);
    }
}
