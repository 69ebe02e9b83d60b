package unnamed;

import java.io.IOException;

/**
 * One archive's file store on disk, which the request worker reads and writes entries through:
 * a data file shared by the archives and an index file of this archive. Index entry id sits at
 * id * 8: the entry's offset in the data file (5 bytes) and its length (3 bytes). A write appends
 * the data at the end of the data file and then points the index entry at it.
 */
public class DiskStore {
    static final int INDEX_ENTRY_SIZE = 8;

    final BufferedFile dataFile;
    final BufferedFile indexFile;
    /** Largest entry the store reads back; longer index lengths count as damage. */
    final int maxEntrySize;

    DiskStore(BufferedFile dataFile, BufferedFile indexFile, int maxEntrySize) {
        this.dataFile = dataFile;
        this.indexFile = indexFile;
        this.maxEntrySize = maxEntrySize;
    }

    /** The stored bytes of entry id, or null when it is absent, damaged or unreadable. */
    byte[] read(int id, int guard) {
        synchronized (this.dataFile) {
            try {
                if (this.indexFile.getLength() < (long) (id + 1) * INDEX_ENTRY_SIZE) {
                    return null;
                }
                byte[] entry = new byte[INDEX_ENTRY_SIZE];
                this.indexFile.seekTo((long) id * INDEX_ENTRY_SIZE);
                this.indexFile.readFully(entry, 0, INDEX_ENTRY_SIZE);
                long offset = 0L;
                for (int i = 0; i < 5; i++) {
                    offset = offset << 8 | (entry[i] & 0xFF);
                }
                int length = (entry[5] & 0xFF) << 16 | (entry[6] & 0xFF) << 8 | entry[7] & 0xFF;
                if (length <= 0 || length > this.maxEntrySize || offset + length > this.dataFile.getLength()) {
                    return null;
                }
                byte[] data = new byte[length];
                this.dataFile.seekTo(offset);
                this.dataFile.readFully(data, 0, length);
                return data;
            } catch (IOException e) {
                return null;
            }
        }
    }

    /** Stores the first length bytes of data as entry id; returns false when the files failed. */
    static boolean write(DiskStore store, int id, byte[] data, int length, byte guard) {
        synchronized (store.dataFile) {
            try {
                long offset = store.dataFile.getLength();
                store.dataFile.seekTo(offset);
                store.dataFile.writeAll(data, 0, length);
                byte[] entry = new byte[INDEX_ENTRY_SIZE];
                for (int i = 4; i >= 0; i--) {
                    entry[i] = (byte) offset;
                    offset >>>= 8;
                }
                entry[5] = (byte) (length >> 16);
                entry[6] = (byte) (length >> 8);
                entry[7] = (byte) length;
                store.indexFile.seekTo((long) id * INDEX_ENTRY_SIZE);
                store.indexFile.writeAll(entry, 0, INDEX_ENTRY_SIZE);
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
