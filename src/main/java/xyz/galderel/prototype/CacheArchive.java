package xyz.galderel.prototype;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Opens a cache group container as Js5Client.request rebuilds it: a compression byte (0 none,
 * 1 bzip2, 2 gzip), a 4-byte length, for a compressed group a 4-byte uncompressed length, then
 * the data.
 */
final class CacheArchive {
    /** Bzip2 data in the cache leaves out the stream's "BZh1" header; it is put back to decode. */
    private static final byte[] BZIP2_HEADER = { 'B', 'Z', 'h', '1' };

    static byte[] unpack(byte[] container, int maxLength) throws IOException {
        if (container.length < 5) {
            throw new IOException("Short cache archive");
        }
        DataInputStream header = new DataInputStream(new ByteArrayInputStream(container));
        int compression = header.readUnsignedByte();
        int length = header.readInt();
        int dataStart = compression == 0 ? 5 : 9;
        if (compression > 2) {
            throw new IOException("Unsupported cache archive compression " + compression);
        }
        if (length < 0 || length > maxLength || container.length < dataStart + length) {
            throw new IOException("Invalid cache archive length");
        }
        if (compression == 0) {
            return header.readNBytes(length);
        }
        int unpackedLength = header.readInt();
        if (unpackedLength < 0 || unpackedLength > maxLength) {
            throw new IOException("Invalid unpacked cache archive length");
        }
        InputStream packed = new ByteArrayInputStream(container, dataStart, length);
        byte[] unpacked;
        try (InputStream input = compression == 1
                ? new BZip2CompressorInputStream(
                        new SequenceInputStream(new ByteArrayInputStream(BZIP2_HEADER), packed))
                : new GZIPInputStream(packed)) {
            // One byte past the declared size is read, so a longer stream is caught too.
            unpacked = input.readNBytes(unpackedLength + 1);
        }
        if (unpacked.length != unpackedLength) {
            throw new IOException("Cache archive size mismatch");
        }
        return unpacked;
    }

    private CacheArchive() {
    }
}
