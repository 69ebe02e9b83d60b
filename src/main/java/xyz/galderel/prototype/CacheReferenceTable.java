/*
 * Parses a cache reference table container into parallel arrays of archive ids, CRCs and optional
 * name hashes, and finds an archive by name hash. decode reads a five-byte header giving the
 * compression type and payload length, then takes the payload raw or gunzips it within size
 * bounds. It then reads a protocol 5 to 7 table: an optional extra int, flags, archive count,
 * delta-coded ids, name hashes when flag bit 1 is set, and finally CRCs. Reading stops after the
 * CRCs. Position i in each array describes the same archive.
 */
package xyz.galderel.prototype;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

final class CacheReferenceTable {
    final int[] archiveIds;
    final int[] archiveCrcs;
    /**
     * Null when the table's flags lack bit 1, in which case every name lookup fails.
     */
    final int[] nameHashes;

    private CacheReferenceTable(int[] archiveIds, int[] archiveCrcs, int[] nameHashes) {
        this.archiveIds = archiveIds;
        this.archiveCrcs = archiveCrcs;
        this.nameHashes = nameHashes;
    }

    static CacheReferenceTable decode(byte[] container) throws IOException {
        if (container.length < 5) {
            throw new IOException("Short cache reference table");
        }
        DataInputStream header = new DataInputStream(new ByteArrayInputStream(container));
        int compression = header.readUnsignedByte();
        int compressedLength = header.readInt();
        // The payload may be at most 8 MiB, and the container must hold at least header plus
        // payload bytes.
        if (compressedLength < 0 || compressedLength > 8 * 1024 * 1024
                || container.length < 5 + compressedLength) {
            throw new IOException("Invalid cache reference table length");
        }
        byte[] table;
        if (compression == 0) {
            table = header.readNBytes(compressedLength);
        } else if (compression == 2) {
            int uncompressedLength = header.readInt();
            if (uncompressedLength < 0 || uncompressedLength > 32 * 1024 * 1024) {
                throw new IOException("Invalid uncompressed table length");
            }
            byte[] compressed = header.readNBytes(compressedLength);
            try (GZIPInputStream inflater = new GZIPInputStream(new ByteArrayInputStream(compressed));
                    ByteArrayOutputStream output = new ByteArrayOutputStream(uncompressedLength)) {
                // Reads one byte more than declared so a stream that inflates too long fails the
                // length check, e.g. declared 100 and actual 150 gives 101 bytes and is rejected.
                output.write(inflater.readNBytes(uncompressedLength + 1));
                table = output.toByteArray();
            }
            if (table.length != uncompressedLength) {
                throw new IOException("Truncated cache reference table");
            }
        } else {
            throw new IOException("Unsupported reference table compression " + compression);
        }

        DataInputStream data = new DataInputStream(new ByteArrayInputStream(table));
        int protocol = data.readUnsignedByte();
        if (protocol < 5 || protocol > 7) {
            throw new IOException("Unsupported reference table protocol " + protocol);
        }
        if (protocol >= 6) {
            // Protocol 6 and later carry a four-byte value here that is skipped.
            data.readInt();
        }
        int flags = data.readUnsignedByte();
        // Only bits 1 and 4 may be set, e.g. flags 5 passes and flags 3 fails. Bit 4 is accepted
        // but not otherwise used here.
        if ((flags & ~5) != 0) {
            throw new IOException("Unsupported reference table flags " + flags);
        }
        int count = protocol >= 7 ? decodeBigSmart(data) : data.readUnsignedShort();
        if (count < 0 || count > 65_536) {
            throw new IOException("Invalid archive count");
        }
        int[] ids = new int[count];
        int[] crcs = new int[count];
        int[] names = (flags & 1) != 0 ? new int[count] : null;
        // Archive ids are stored as deltas from the previous id.
        int id = 0;
        for (int archive = 0; archive < count; archive++) {
            // Example: deltas 0, 1, 3 give ids 0, 1, 4.
            id += protocol >= 7 ? decodeBigSmart(data) : data.readUnsignedShort();
            ids[archive] = id;
        }
        if (names != null) {
            for (int archive = 0; archive < count; archive++) {
                names[archive] = data.readInt();
            }
        }
        for (int archive = 0; archive < count; archive++) {
            crcs[archive] = data.readInt();
        }
        return new CacheReferenceTable(ids, crcs, names);
    }

    /**
     * Returns the array position of the first matching hash, not the archive id, or -1. Example:
     * "ab" hashes to 98 + 97 * 31 = 3105.
     */
    int findNamed(String name) {
        if (nameHashes == null) {
            return -1;
        }
        // Same hash as String.hashCode over the name's characters.
        int hash = 0;
        for (int offset = 0; offset < name.length(); offset++) {
            hash = name.charAt(offset) + ((hash << 5) - hash);
        }
        for (int index = 0; index < nameHashes.length; index++) {
            if (nameHashes[index] == hash) {
                return index;
            }
        }
        return -1;
    }

    // Two bytes when the first byte's high bit is clear, otherwise four bytes without the flag bit.
    private static int decodeBigSmart(DataInputStream stream) throws IOException {
        // Peeking works because the stream wraps a byte array that supports mark and reset.
        // Example: bytes 80 00 01 00 read as a four-byte value with the top bit masked off give
        // 256.
        stream.mark(1);
        int first = stream.readUnsignedByte();
        stream.reset();
        if (first < 128) {
            return stream.readUnsignedShort();
        }
        return stream.readInt() & Integer.MAX_VALUE;
    }
}
