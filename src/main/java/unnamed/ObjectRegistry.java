package unnamed;

/** Holds the archive whose index checksum ByteWriters.writeChannelTable sends in its slot. */
final class ObjectRegistry {
    static RemoteArchive key;

    private ObjectRegistry() {
    }
}
