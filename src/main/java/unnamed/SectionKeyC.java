package unnamed;

public class SectionKeyC {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in this slot. */
    static RemoteArchive key;
}
