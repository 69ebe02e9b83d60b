package unnamed;

public class SectionKeyB {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in this slot. */
    static RemoteArchive codec;
}
