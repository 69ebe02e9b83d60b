package unnamed;

public class SectionKeyE {
    /** Archive whose index checksum writeChannelTable sends in this slot. */
    static AssertionState key;
    /** Paint (terrain) data of the secondary map's regions, one array per region. */
    static byte[][] secondaryPaintData;
}
