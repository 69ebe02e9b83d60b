/*
 * Logs in to a game server over a plain socket: authenticate checks its input, reads 23 CRC values
 * from the master index, draws four random ints as session keys, sends opcode 14, and reads a
 * status byte and a server long. It then sends opcode 16 with a packet holding an RSA-encrypted
 * block and a block enciphered with the session keys. rsaBlock packs the keys, the server long and
 * the password; xteaBlock packs the username, the fixed fields from platformStats and the CRCs in
 * the layout writeCrc sets. The server's single reply byte is returned to the caller.
 */
package xyz.galderel.prototype;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

final class GameLoginClient {
    /**
     * Username and password are encoded as windows-1252, so characters outside that set come out
     * as the charset's replacement byte.
     */
    private static final Charset CP1252 = Charset.forName("windows-1252");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

    static int authenticate(String host, int port, String username, char[] password, byte[] masterIndex, String modulusHex) throws IOException {
        // The index is read as 23 pairs of ints, 8 bytes each, so it needs at least 184 bytes; a
        // 183-byte array is rejected before any connection is made.
        if (masterIndex.length < 23 * 8) throw new IOException("Incomplete cache master index");
        if (username.isBlank() || password.length == 0) throw new IOException("Username and password required");
        BigInteger modulus = new BigInteger(modulusHex, 16);
        int[] crc = new int[23];
        DataInputStream indexInput = new DataInputStream(new ByteArrayInputStream(masterIndex));
        // Only the first int of each pair is kept; the second is read and dropped to move the
        // stream to the next pair.
        for (int index = 0; index < crc.length; index++) { crc[index] = indexInput.readInt(); indexInput.readInt(); }
        int[] xteaKeys = new int[4];
        // Each call draws fresh keys from SecureRandom, and the finally block zeroes them whether
        // the exchange ends normally or fails.
        for (int index = 0; index < xteaKeys.length; index++) xteaKeys[index] = RANDOM.nextInt();

        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5_000);
            // Connecting may wait 5 seconds; after that, each read may block up to 20 seconds
            // before it throws a timeout.
            socket.setSoTimeout(20_000);
            DataInputStream input = new DataInputStream(socket.getInputStream());
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            output.writeByte(14);
            output.flush();
            // A nonzero first reply ends the attempt; on zero the server sends a long, which
            // rsaBlock echoes back inside the encrypted block.
            int status = input.readUnsignedByte();
            if (status != 0) throw new IOException("Game connection rejected (code " + status + ")");
            long serverKey = input.readLong();
            byte[] rsa = rsaBlock(xteaKeys, serverKey, password, modulus);
            byte[] xtea = xteaBlock(username, xteaKeys, crc);

            ByteArrayOutputStream packetBytes = new ByteArrayOutputStream();
            DataOutputStream packet = new DataOutputStream(packetBytes);
            // The body is the revision, two zero ints, three single bytes, then the RSA block
            // preceded by its length as a short, then the enciphered block with no length of its
            // own.
            packet.writeInt(Js5Client.REVISION); packet.writeInt(0); packet.writeInt(0); packet.writeByte(1); packet.writeByte(0); packet.writeByte(0);
            packet.writeShort(rsa.length); packet.write(rsa); packet.write(xtea);
            byte[] login = packetBytes.toByteArray();
            // The whole packet is framed by opcode 16 and a two-byte length, so it has to stay
            // under 65536 bytes.
            output.writeByte(16); output.writeShort(login.length); output.write(login); output.flush();
            return input.readUnsignedByte();
        } finally {
            Arrays.fill(xteaKeys, 0);
        }
    }

    /**
     * Builds a plaintext of a leading 1, the four keys, the server long, fixed fields and the
     * zero-terminated password, reads it as a positive number and raises it to 65537 modulo the
     * modulus. BigInteger.toByteArray may add a leading zero byte, and the resulting length is
     * what authenticate writes as the prefix.
     */
    private static byte[] rsaBlock(int[] xteaKeys, long serverKey, char[] password, BigInteger modulus) throws IOException {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        DataOutputStream rsa = new DataOutputStream(block);
        rsa.writeByte(1);
        for (int key : xteaKeys) rsa.writeInt(key);
        rsa.writeLong(serverKey); rsa.writeByte(2); rsa.writeInt(0); rsa.writeByte(0);
        // The encoded password bytes are zeroed right after they are written, even if the write
        // throws.
        byte[] chars = new String(password).getBytes(CP1252);
        try { rsa.write(chars); } finally { Arrays.fill(chars, (byte) 0); }
        rsa.writeByte(0);
        return new BigInteger(1, block.toByteArray()).modPow(PUBLIC_EXPONENT, modulus).toByteArray();
    }

    private static byte[] xteaBlock(String username, int[] keys, int[] crc) throws IOException {
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(block);
        // The username and an empty string are each zero-terminated; 765 and 503 go out as two
        // shorts after a flag byte, followed by 24 zero bytes.
        writeCString(data, username); data.writeByte(2); data.writeShort(765); data.writeShort(503); data.write(new byte[24]); writeCString(data, ""); data.writeInt(0); data.writeByte(0);
        platformStats(data);
        data.writeByte(1); data.writeInt(0); writeCrc(data, crc);
        while (block.size() % 8 != 0) data.writeByte(0);
        byte[] bytes = block.toByteArray();
        // Each 8-byte piece is read as two big-endian ints and mixed for 32 cycles, where sum
        // changes once per cycle and selects which of the four keys each half uses; the results
        // overwrite the piece in place.
        for (int offset = 0; offset < bytes.length; offset += 8) {
            int left = readInt(bytes, offset), right = readInt(bytes, offset + 4), sum = 0;
            for (int cycle = 0; cycle < 32; cycle++) {
                left += ((right << 4 ^ right >>> 5) + right) ^ (keys[sum & 3] + sum); sum -= 1640531527;
                right += ((left << 4 ^ left >>> 5) + left) ^ (keys[sum >>> 11 & 3] + sum);
            }
            writeInt(bytes, offset, left); writeInt(bytes, offset + 4, right);
        }
        return bytes;
    }

    /**
     * The block has no field markers, so adding, removing or resizing any write here shifts every
     * later field, including the CRCs.
     */
    private static void platformStats(DataOutputStream data) throws IOException {
        data.writeByte(9); data.writeByte(3); data.writeByte(1); data.writeShort(0); data.writeByte(4); data.writeByte(17);
        data.writeByte(0); data.writeByte(0); data.writeByte(1); data.writeShort(512); data.writeByte(1); data.write(new byte[3]); data.writeShort(0);
        for (int index = 0; index < 4; index++) writePrefixedCString(data, "");
        data.writeByte(0); data.writeShort(0); writePrefixedCString(data, ""); writePrefixedCString(data, ""); data.writeByte(1); data.writeByte(1); data.write(new byte[16]);
        writePrefixedCString(data, "Elysium Android"); writePrefixedCString(data, "Android");
    }

    private static void writeCrc(DataOutputStream data, int[] crc) throws IOException {
        // order names the CRC for each slot and is a permutation of 0 to 22, so each CRC is
        // written once; shape sets the byte layout: 0 is big-endian, 1 is little-endian, and 2 and
        // 3 are mixed. For 0x11223344, shape 2 writes 33 44 11 22 and shape 3 writes 22 11 44 33.
        final int[] order = {15,10,13,0,9,22,17,8,12,20,16,4,5,11,21,1,18,19,2,14,3,6,7}, shape = {1,1,0,3,3,3,1,1,3,3,1,1,2,0,3,2,3,1,1,2,1,2,3};
        for (int index = 0; index < shape.length; index++) {
            int value = crc[order[index]];
            switch (shape[index]) {
                case 0 -> data.writeInt(value);
                case 1 -> { data.writeByte(value); data.writeByte(value >>> 8); data.writeByte(value >>> 16); data.writeByte(value >>> 24); }
                case 2 -> { data.writeByte(value >>> 8); data.writeByte(value); data.writeByte(value >>> 24); data.writeByte(value >>> 16); }
                case 3 -> { data.writeByte(value >>> 16); data.writeByte(value >>> 24); data.writeByte(value); data.writeByte(value >>> 8); }
                default -> throw new IllegalStateException();
            }
        }
    }

    private static void writeCString(DataOutputStream data, String value) throws IOException { data.write(value.getBytes(CP1252)); data.writeByte(0); }
    /**
     * A prefixed string is a zero byte followed by the zero-terminated text, so an empty value
     * takes two bytes.
     */
    private static void writePrefixedCString(DataOutputStream data, String value) throws IOException { data.writeByte(0); writeCString(data, value); }
    /**
     * readInt and writeInt are big-endian over a byte array, which matches how the cipher loop
     * splits each 8-byte piece into halves.
     */
    private static int readInt(byte[] data, int offset) { return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255; }
    private static void writeInt(byte[] data, int offset, int value) { data[offset] = (byte) (value >>> 24); data[offset + 1] = (byte) (value >>> 16); data[offset + 2] = (byte) (value >>> 8); data[offset + 3] = (byte) value; }
}
