package unnamed;

public class KeyHolder {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in this slot. */
    static RemoteArchive key;
}
