/*
 * Downloads cache data from a server over one TCP connection per call. Each public method
 * connects, sends a fixed handshake, checks the one-byte status, then sends one or more requests
 * through request(). request() reads each reply out of 512-byte blocks and rebuilds it as a 5-byte
 * header plus body. The reference-table and group fetches check that rebuilt container against a
 * CRC32 supplied by the master index or by the caller. No state is shared between calls, so each
 * call pays for its own connect and handshake.
 */
package xyz.galderel.prototype;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

final class Js5Client {
    /**
     * Sent as the second handshake field on every connection. A nonzero status byte in reply makes
     * the fetch method throw an IOException.
     */
    static final int REVISION = 235;

    /**
     * Returns only the body of the 255/255 reply, with no 5-byte header, and checks no CRC, unlike
     * the other fetch methods. The 64 KiB cap bounds the buffer it allocates.
     */
    static byte[] fetchMasterIndex(String host, int port) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(10000);
            var input = new DataInputStream(socket.getInputStream());
            var output = new DataOutputStream(socket.getOutputStream());
            // The handshake is byte 15, then REVISION, then four zero ints, flushed together. The
            // single status byte read back must be 0 before any request is sent.
            output.writeByte(15);
            output.writeInt(REVISION);
            for (int i = 0; i < 4; i++) {
                output.writeInt(0);
            }
            output.flush();
            int status = input.readUnsignedByte();
            if (status != 0) {
                throw new IOException("JS5 handshake rejected (code " + status + ")");
            }
            return request(input, output, 255, 255, 65536).payload;
        }
    }

    static Metadata fetchMetadata(String host, int port) throws IOException {
        return fetchMetadata(host, port, (done, total) -> {});
    }

    static Metadata fetchMetadata(String host, int port, MetadataProgress progress) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(15000);
            var input = new DataInputStream(socket.getInputStream());
            var output = new DataOutputStream(socket.getOutputStream());
            output.writeByte(15);
            output.writeInt(REVISION);
            for (int i = 0; i < 4; i++) {
                output.writeInt(0);
            }
            output.flush();
            int status = input.readUnsignedByte();
            if (status != 0) {
                throw new IOException("JS5 handshake rejected (code " + status + ")");
            }
            var master = request(input, output, 255, 255, 65536);
            // The master body must be uncompressed and a nonzero multiple of 8, since each archive
            // takes one 8-byte entry; an 80-byte body gives 10 archives.
            if (master.compression != 0 || master.payload.length == 0 || master.payload.length % 8 != 0) {
                throw new IOException("Invalid JS5 master index");
            }
            int count = master.payload.length / 8;
            var tables = new byte[count][];
            var entries = new DataInputStream(new ByteArrayInputStream(master.payload));
            // The master index counts as step 1 of count + 1. With 10 archives, progress reports
            // 1/11 first and 11/11 after the last entry, and skipped entries still advance it.
            progress.update(1, count + 1);
            for (int archive = 0; archive < count; archive++) {
                int crc = entries.readInt();
                // The second int of each entry is read only to move on to the next entry.
                entries.readInt();
                // A zero CRC skips the request, and that archive's slot in tables stays null.
                if (crc != 0) {
                    var table = request(input, output, 255, archive, 8_388_608);
                    var actual = new java.util.zip.CRC32();
                    // The CRC covers raw, which is the 5-byte header plus the body. The cast
                    // compares the low 32 bits of the unsigned CRC value against the signed int
                    // stored in the entry.
                    actual.update(table.raw);
                    if ((int) actual.getValue() != crc) {
                        throw new IOException("Reference table " + archive + " failed CRC validation");
                    }
                    tables[archive] = table.raw;
                }
                progress.update(archive + 2, count + 1);
            }
            return new Metadata(master.payload, tables);
        }
    }

    static byte[] fetchGroup(String host, int port, int archive, int group, int expectedCrc) throws IOException {
        // Archive 255 is left out because this code uses it for reference-table requests. The
        // group must fit the unsigned short that request() writes.
        if (archive < 0 || archive > 254 || group < 0 || group > 65535) {
            throw new IllegalArgumentException("Invalid cache group");
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(15000);
            var input = new DataInputStream(socket.getInputStream());
            var output = new DataOutputStream(socket.getOutputStream());
            output.writeByte(15);
            output.writeInt(REVISION);
            for (int i = 0; i < 4; i++) {
                output.writeInt(0);
            }
            output.flush();
            int status = input.readUnsignedByte();
            if (status != 0) {
                throw new IOException("JS5 handshake rejected (code " + status + ")");
            }
            var response = request(input, output, archive, group, 16_777_216);
            var crc = new java.util.zip.CRC32();
            crc.update(response.raw);
            if ((int) crc.getValue() != expectedCrc) {
                throw new IOException("Cache group " + archive + ":" + group + " failed CRC validation");
            }
            // Hands the caller its own copy of the checked container.
            return Arrays.copyOf(response.raw, response.raw.length);
        }
    }

    static void fetchGroups(String host, int port, int archive, int[] groups, int[] expectedCrcs, GroupSink sink)
            throws IOException {
        if (archive < 0 || archive > 254 || groups.length != expectedCrcs.length) {
            throw new IllegalArgumentException("Invalid cache group list");
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            socket.setSoTimeout(20000);
            var input = new DataInputStream(socket.getInputStream());
            var output = new DataOutputStream(socket.getOutputStream());
            output.writeByte(15);
            output.writeInt(REVISION);
            for (int i = 0; i < 4; i++) {
                output.writeInt(0);
            }
            output.flush();
            int status = input.readUnsignedByte();
            if (status != 0) {
                throw new IOException("JS5 handshake rejected (code " + status + ")");
            }
            // All groups share one connection and are requested one at a time, each reply read
            // fully before the next request. A bad id or a CRC mismatch throws midway, after
            // earlier groups have already reached the sink.
            for (int requested = 0; requested < groups.length; requested++) {
                int group = groups[requested];
                if (group < 0 || group > 65535) {
                    throw new IOException("Invalid archive ID " + group);
                }
                var response = request(input, output, archive, group, 16_777_216);
                var crc = new java.util.zip.CRC32();
                crc.update(response.raw);
                if ((int) crc.getValue() != expectedCrcs[requested]) {
                    throw new IOException("Cache group " + archive + ":" + group + " failed CRC validation");
                }
                // completed is 1-based, so the last call reports total/total. An empty list does
                // the handshake and delivers nothing.
                sink.accept(group, response.raw, requested + 1, groups.length);
            }
        }
    }

    private static Archive request(DataInputStream input, DataOutputStream output, int archive, int group,
            int maxLength) throws IOException {
        // A request is byte 1, the archive byte and the group short. The reply must echo both ids,
        // carry a compression of 0 to 2 and a length no greater than maxLength.
        output.writeByte(1);
        output.writeByte(archive);
        output.writeShort(group);
        output.flush();
        int outArchive = input.readUnsignedByte();
        int outGroup = input.readUnsignedShort();
        int compression = input.readUnsignedByte();
        int length = input.readInt();
        if (outArchive != archive || outGroup != group || compression > 2 || length < 0 || length > maxLength) {
            throw new IOException("Invalid JS5 archive response");
        }

        // When compression is nonzero, four more bytes follow the length and are read as part of
        // the body.
        int total = length + (compression == 0 ? 0 : 4);
        if (total > maxLength + 4) {
            throw new IOException("JS5 archive exceeds limit");
        }
        byte[] compressed = new byte[total];
        // Replies arrive in 512-byte blocks, and the 8 header bytes already read count toward the
        // first block. Each later block starts with a 0xff marker and holds 511 data bytes, so a
        // total of 600 reads 504 bytes, a marker, then 96 bytes.
        int bytesInBlock = 8;
        for (int i = 0; i < total; i++) {
            if (bytesInBlock == 512) {
                if (input.readUnsignedByte() != 0xff) {
                    throw new IOException("Invalid JS5 block marker");
                }
                bytesInBlock = 1;
            }
            compressed[i] = input.readByte();
            bytesInBlock++;
        }

        // raw rebuilds the container as it came in: the compression byte, the length in 4
        // big-endian bytes, then the body. An uncompressed length of 16 gives 21 bytes; this form
        // is what CRCs cover and what sinks receive.
        byte[] raw = new byte[total + 5];
        raw[0] = (byte) compression;
        raw[1] = (byte) (length >>> 24);
        raw[2] = (byte) (length >>> 16);
        raw[3] = (byte) (length >>> 8);
        raw[4] = (byte) length;
        System.arraycopy(compressed, 0, raw, 5, compressed.length);
        return new Archive(compression, compressed, raw);
    }

    /**
     * Both arrays come from one reply. payload is the body without the 5-byte header, and raw is
     * that header followed by the body.
     */
    private static final class Archive {
        final int compression;
        final byte[] payload;
        final byte[] raw;

        Archive(int compression, byte[] payload, byte[] raw) {
            this.compression = compression;
            this.payload = payload;
            this.raw = raw;
        }
    }

    /**
     * master is the body of the master index. tables is indexed by archive id and holds each
     * CRC-checked container, or null where the master entry's CRC was zero.
     */
    static final class Metadata {
        final byte[] master;
        final byte[][] tables;

        Metadata(byte[] master, byte[][] tables) {
            this.master = master;
            this.tables = tables;
        }
    }

    /**
     * Called on the fetching thread, with completed running from 1 up to total.
     */
    interface MetadataProgress {
        void update(int completed, int total);
    }

    /**
     * An IOException thrown from accept ends fetchGroups, and the connection closes with it.
     */
    interface GroupSink {
        void accept(int group, byte[] crcGroupFormat, int completed, int total) throws IOException;
    }

    /**
     * Holds static methods only, so the class is never instantiated.
     */
    private Js5Client() {
    }
}
