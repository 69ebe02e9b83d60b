package unnamed;

public class SectionKeyE {
    /** Archive whose index checksum writeChannelTable sends in this slot. */
    static RemoteArchive key;
    /** Paint (terrain) data of the secondary map's regions, one array per region. */
    static byte[][] secondaryPaintData;

    /**
     * A field of view as the scripts read it back (script 6205): the value SequenceDefinition.encodeFov
     * kept in its short, widened to an int.
     */
    static int decodeFov(short stored, int guard) {
        return stored;
    }
}
