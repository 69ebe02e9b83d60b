package unnamed;

public class SectionKeyG {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in this slot. */
    static RemoteArchive key;
}
