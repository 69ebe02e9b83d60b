/*
 * Stand-in for the game's update and login server, which is not rebuilt here. One TCP port
 * speaks both protocols of the app's clients: a first byte 15 opens the cache file protocol
 * (Js5Client), a first byte 14 the login exchange (GameLoginHandshake, GameLoginClient). It serves
 * a small cache that it builds itself at start. It cannot read a login's RSA block (the key pair
 * is not ours), so it answers every login with a response code of its own setting.
 *
 * For the game client's load stages the cache holds the title screen's groups: the title picture
 * (binary, archive 10), plain solid shapes as its sprites (archive 8: logo, login box and button,
 * check boxes, mute button, flame runes, world button) and three fonts whose glyph sprites (archive 8)
 * and metrics (archive 13, same group ids) it draws at start from a font the machine has.
 */
package stubserver;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public final class StubServer {
    private static final int REVISION = 235;
    private static final int ARCHIVES = 23;
    private static final int MASTER = 255;
    /** The game's fonts, drawn from the machine's sans-serif font: pixel size and style. */
    private static final int[][] FONTS = { { 11, Font.PLAIN }, { 12, Font.PLAIN }, { 12, Font.BOLD } };

    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** Containers by archive and group; archive 255 holds the reference tables and the master index. */
    private final Map<Integer, Map<Integer, byte[]>> cache = new HashMap<>();
    private volatile int loginResponse = 2;
    private final AtomicInteger logins = new AtomicInteger();
    private volatile boolean closed;

    private StubServer(ServerSocket server) throws IOException {
        this.server = server;
        buildCache();
    }

    public static StubServer start(String host, int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        StubServer stub;
        try {
            stub = new StubServer(socket);
        } catch (IOException | RuntimeException failure) {
            socket.close();
            throw failure;
        }
        Thread acceptor = new Thread(stub::acceptLoop, "stub-server-" + stub.port());
        acceptor.setDaemon(true);
        acceptor.start();
        return stub;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void setLoginResponse(int code) {
        loginResponse = code;
    }

    /** How many login packets arrived. */
    public int logins() {
        return logins.get();
    }

    public void close() {
        closed = true;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket client : clients) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: StubServer <host> <port>");
            System.exit(2);
        }
        StubServer stub = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Stand-in update and login server on " + args[0] + ":" + stub.port());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!closed) {
            Socket client;
            try {
                client = server.accept();
            } catch (IOException failure) {
                return;
            }
            clients.add(client);
            Thread handler = new Thread(() -> serve(client), "stub-client");
            handler.setDaemon(true);
            handler.start();
        }
    }

    private void serve(Socket client) {
        try (client) {
            client.setSoTimeout(30_000);
            DataInputStream input = new DataInputStream(client.getInputStream());
            DataOutputStream output = new DataOutputStream(client.getOutputStream());
            int opcode = input.readUnsignedByte();
            if (opcode == 15) {
                serveCache(input, output);
            } else if (opcode == 14) {
                serveLogin(input, output);
            }
        } catch (IOException ignored) {
            // The client closed the connection or sent something this stand-in does not speak.
        } finally {
            clients.remove(client);
        }
    }

    /** Handshake: revision and four ints, answered by a status byte; then 4-byte messages. */
    private void serveCache(DataInputStream input, DataOutputStream output) throws IOException {
        int revision = input.readInt();
        for (int i = 0; i < 4; i++) {
            input.readInt();
        }
        if (revision != REVISION) {
            // 6: the client is out of date.
            output.writeByte(6);
            output.flush();
            return;
        }
        output.writeByte(0);
        output.flush();
        int key = 0;
        while (true) {
            int request;
            try {
                request = input.readUnsignedByte();
            } catch (EOFException end) {
                return;
            }
            int archive = input.readUnsignedByte();
            int group = input.readUnsignedShort();
            // Every message is four bytes; 4 sets the key that later replies are XORed with, and
            // the others, but a request (0 or 1), are not answered.
            if (request == 4) {
                key = archive;
            }
            if (request != 0 && request != 1) {
                continue;
            }
            byte[] container = cache.getOrDefault(archive, Map.of()).get(group);
            if (container == null) {
                return;
            }
            writeReply(output, archive, group, container, key);
        }
    }

    /**
     * The reply is the archive byte, the group short and the container (compression, length,
     * the uncompressed length of a compressed group, data), cut in 512-byte blocks; every block
     * after the first opens with a 0xff marker. Every byte is XORed with key (0: none).
     */
    private static void writeReply(OutputStream output, int archive, int group, byte[] container, int key)
            throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream(container.length + 3 + container.length / 511);
        byte[] head = { (byte) archive, (byte) (group >>> 8), (byte) group };
        int inBlock = 0;
        for (int i = 0; i < head.length + container.length; i++) {
            if (inBlock == 512) {
                reply.write(0xff);
                inBlock = 1;
            }
            reply.write(i < head.length ? head[i] : container[i - head.length]);
            inBlock++;
        }
        byte[] bytes = reply.toByteArray();
        for (int i = 0; key != 0 && i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        output.write(bytes);
        output.flush();
    }

    /** Status 0 and an 8-byte key; then a login packet (16 or 18, short length) gets one byte. */
    private void serveLogin(DataInputStream input, DataOutputStream output) throws IOException {
        output.writeByte(0);
        output.writeLong(random.nextLong());
        output.flush();
        int type;
        try {
            type = input.readUnsignedByte();
        } catch (EOFException end) {
            return;
        }
        if (type != 16 && type != 18) {
            return;
        }
        byte[] packet = new byte[input.readUnsignedShort()];
        input.readFully(packet);
        logins.incrementAndGet();
        int code = loginResponse;
        output.writeByte(code);
        output.flush();
        // An accepted login stays open, as a game session would: until the client closes it, sends
        // nothing for the read timeout (30 s), or the stand-in closes.
        while (code == 2 && input.read() >= 0) {
        }
    }

    private void buildCache() throws IOException {
        Map<Integer, byte[]> title = new HashMap<>();
        title.put(0, container(1, titleJpeg()));
        Map<Integer, byte[]> sprites = new HashMap<>();
        sprites.put(0, container(2, titleBox()));
        sprites.put(1, container(0, titleButton()));
        sprites.put(2, container(2, logo()));
        sprites.put(3, container(2, radioButtons()));
        sprites.put(4, container(2, muteButton()));
        sprites.put(5, container(2, runes()));
        sprites.put(6, container(2, worldButton()));
        Map<Integer, byte[]> fonts = new HashMap<>();
        for (int index = 0; index < FONTS.length; index++) {
            byte[][] font = font(FONTS[index]);
            sprites.put(7 + index, container(2, font[0]));
            fonts.put(7 + index, container(2, font[1]));
        }
        cache.put(10, title);
        cache.put(8, sprites);
        cache.put(13, fonts);
        Map<Integer, String[]> names = Map.of(
                10, new String[] { "title.jpg" },
                8, new String[] { "titlebox", "titlebutton", "logo", "options_radio_buttons", "title_mute", "runes",
                        "sl_button", "p11_full", "p12_full", "b12_full" },
                13, new String[] { "p11_full", "p12_full", "b12_full" });

        Map<Integer, byte[]> tables = new HashMap<>();
        ByteArrayOutputStream master = new ByteArrayOutputStream();
        DataOutputStream entries = new DataOutputStream(master);
        for (int archive = 0; archive < ARCHIVES; archive++) {
            byte[] table = container(2, referenceTable(cache.getOrDefault(archive, Map.of()), names.get(archive)));
            tables.put(archive, table);
            entries.writeInt(crc(table));
            entries.writeInt(1);
        }
        tables.put(MASTER, container(0, master.toByteArray()));
        cache.put(MASTER, tables);
    }

    /**
     * Protocol 6 reference table: revision, flags (bit 0 for names), group count, group id
     * deltas, name hashes, CRCs, versions, then one file (id 0) in each group.
     */
    private static byte[] referenceTable(Map<Integer, byte[]> groups, String[] names) throws IOException {
        int[] ids = groups.keySet().stream().mapToInt(Integer::intValue).sorted().toArray();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream table = new DataOutputStream(bytes);
        table.writeByte(6);
        table.writeInt(1);
        table.writeByte(names != null ? 1 : 0);
        table.writeShort(ids.length);
        int previous = 0;
        for (int id : ids) {
            table.writeShort(id - previous);
            previous = id;
        }
        if (names != null) {
            for (int index = 0; index < ids.length; index++) {
                table.writeInt(names[index].hashCode());
            }
        }
        for (int id : ids) {
            table.writeInt(crc(groups.get(id)));
        }
        for (int id : ids) {
            table.writeInt(1);
        }
        for (int id : ids) {
            table.writeShort(1);
        }
        for (int id : ids) {
            table.writeShort(0);
        }
        if (names != null) {
            for (int id : ids) {
                table.writeInt(0);
            }
        }
        return bytes.toByteArray();
    }

    /** Compression 0 none, 1 bzip2 (without its "BZh1" header, as the cache stores it), 2 gzip. */
    private static byte[] container(int compression, byte[] data) throws IOException {
        byte[] packed = data;
        if (compression == 1) {
            ByteArrayOutputStream bzip = new ByteArrayOutputStream();
            try (BZip2CompressorOutputStream output = new BZip2CompressorOutputStream(bzip, 1)) {
                output.write(data);
            }
            byte[] stream = bzip.toByteArray();
            packed = Arrays.copyOfRange(stream, 4, stream.length);
        } else if (compression == 2) {
            ByteArrayOutputStream gzip = new ByteArrayOutputStream();
            try (GZIPOutputStream output = new GZIPOutputStream(gzip)) {
                output.write(data);
            }
            packed = gzip.toByteArray();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(compression);
        out.writeInt(packed.length);
        if (compression != 0) {
            out.writeInt(data.length);
        }
        out.write(packed);
        return bytes.toByteArray();
    }

    private static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    /** A 765x503 title picture: a dark sky fading to a brown ground, written as a JPEG. */
    private static byte[] titleJpeg() throws IOException {
        BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 503; y++) {
            for (int x = 0; x < 765; x++) {
                int r = y < 300 ? 10 + y / 10 : 60 + (y - 300) / 4;
                int g = y < 300 ? 12 + y / 12 : 40 + (y - 300) / 6;
                int b = y < 300 ? 40 + y / 4 : 20;
                image.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "jpg", jpeg)) {
            throw new IOException("No JPEG writer");
        }
        return jpeg.toByteArray();
    }

    /** The 360x200 login box: a gold border on dark brown, stored column by column (flag 1). */
    private static byte[] titleBox() throws IOException {
        int width = 360;
        int height = 200;
        byte[] pixels = new byte[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                boolean border = x < 2 || y < 2 || x >= width - 2 || y >= height - 2;
                pixels[x * height + y] = (byte) (border ? 2 : 1);
            }
        }
        return sprite(1, width, height, pixels, null, new int[] { 0x2b2317, 0xc8a050 });
    }

    /** A 147x41 button whose edge fades out through its alpha channel (flag 2). */
    private static byte[] titleButton() throws IOException {
        int width = 147;
        int height = 41;
        byte[] pixels = new byte[width * height];
        byte[] alpha = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int edge = Math.min(Math.min(x, y), Math.min(width - 1 - x, height - 1 - y));
                pixels[y * width + x] = (byte) (edge < 3 ? 2 : 1);
                alpha[y * width + x] = (byte) Math.min(255, 96 + edge * 40);
            }
        }
        return sprite(2, width, height, pixels, alpha, new int[] { 0x3a2c1c, 0x8a6a3a });
    }

    /**
     * One-frame sprite archive: flags, palette indices, alpha when flag 2, palette (entries 1..n),
     * then the trailer of maximum size, palette count, the frame's x and y offsets, width and
     * height, and the frame count.
     */
    private static byte[] sprite(int flags, int width, int height, byte[] pixels, byte[] alpha, int[] palette)
            throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(flags);
        out.write(pixels);
        if (alpha != null) {
            out.write(alpha);
        }
        for (int rgb : palette) {
            out.writeByte(rgb >>> 16);
            out.writeByte(rgb >>> 8);
            out.writeByte(rgb);
        }
        out.writeShort(width);
        out.writeShort(height);
        out.writeByte(palette.length);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(width);
        out.writeShort(height);
        out.writeShort(1);
        return bytes.toByteArray();
    }

    /** A 300x70 gold plate with a dark edge, in place of the game's logo. */
    private static byte[] logo() throws IOException {
        return sheet(300, 70, new int[] { 0x5a3c10, 0xd0a040 }, frame(300, 70, 1, 2, 3));
    }

    /** Check boxes: unchecked, unchecked under the mouse, checked, checked under the mouse. */
    private static byte[] radioButtons() throws IOException {
        int[] palette = { 0x807060, 0xf0e0b0, 0x201810, 0x40c040 };
        return sheet(13, 13, palette, frame(13, 13, 1, 3, 1), frame(13, 13, 2, 3, 1), box(13, 1, 4),
                box(13, 2, 4));
    }

    /** The music button: on (gold) and off (red). */
    private static byte[] muteButton() throws IOException {
        int[] palette = { 0x3a2c1c, 0xc8a050, 0xc03020 };
        return sheet(32, 32, palette, frame(32, 32, 1, 2, 2), frame(32, 32, 1, 3, 2));
    }

    /** Twelve rune shapes, squares of 16 to 38 pixels, that cut the title flames. */
    private static byte[] runes() throws IOException {
        Object[] frames = new Object[12];
        for (int index = 0; index < frames.length; index++) {
            int size = 16 + index * 2;
            frames[index] = frame(size, size, 1, 1, 0);
        }
        return sheet(38, 38, new int[] { 0xffffff }, frames);
    }

    /** The world-select button under the login box. */
    private static byte[] worldButton() throws IOException {
        return sheet(100, 35, new int[] { 0x5a3c10, 0x2b2317 }, frame(100, 35, 1, 2, 2));
    }

    /** A width by height frame of palette index fill with an edge of index edge, thickness wide. */
    private static Object frame(int width, int height, int edge, int fill, int thickness) {
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int inside = Math.min(Math.min(x, y), Math.min(width - 1 - x, height - 1 - y));
                pixels[y * width + x] = (byte) (inside < thickness ? edge : fill);
            }
        }
        return new Object[] { new int[] { 0, 0, width, height }, pixels };
    }

    /** A check box: frame() with a square of index mark in its middle. */
    private static Object box(int size, int edge, int mark) {
        Object[] frame = (Object[]) frame(size, size, edge, 3, 1);
        byte[] pixels = (byte[]) frame[1];
        for (int y = 3; y < size - 3; y++) {
            for (int x = 3; x < size - 3; x++) {
                pixels[y * size + x] = (byte) mark;
            }
        }
        return frame;
    }

    /**
     * A sprite group of several frames with one palette, as sprite() writes one: each frame's
     * flags (0: rows) and palette indices, the palette, then the trailer of maximum size, palette
     * count, the frames' x offsets, y offsets, widths and heights, and the frame count. A frame is
     * { { x, y, width, height }, indices }.
     */
    private static byte[] sheet(int maxWidth, int maxHeight, int[] palette, Object... frames) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object frame : frames) {
            out.writeByte(0);
            out.write((byte[]) ((Object[]) frame)[1]);
        }
        for (int rgb : palette) {
            out.writeByte(rgb >>> 16);
            out.writeByte(rgb >>> 8);
            out.writeByte(rgb);
        }
        out.writeShort(maxWidth);
        out.writeShort(maxHeight);
        out.writeByte(palette.length);
        for (int field = 0; field < 4; field++) {
            for (Object frame : frames) {
                out.writeShort(((int[]) ((Object[]) frame)[0])[field]);
            }
        }
        out.writeShort(frames.length);
        return bytes.toByteArray();
    }

    /**
     * A font of the given { pixel size, style }: its glyph sprites (one frame per character 0..255,
     * ink as palette index 1, placed from the top of the line) and its metrics (the advance of each
     * character, then the ascent).
     */
    private static byte[][] font(int[] spec) throws IOException {
        Font font = new Font(Font.SANS_SERIF, spec[1], spec[0]);
        BufferedImage canvas = new BufferedImage(64, 64, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = canvas.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(font);
        FontMetrics metrics = graphics.getFontMetrics();
        int ascent = metrics.getAscent();
        byte[] advances = new byte[257];
        advances[256] = (byte) ascent;
        Object[] frames = new Object[256];
        for (int c = 0; c < 256; c++) {
            boolean shown = c >= 32 && c != 127 && (c < 128 || c >= 160) && font.canDisplay((char) c);
            advances[c] = (byte) (shown ? metrics.charWidth((char) c) : 0);
            graphics.setColor(java.awt.Color.BLACK);
            graphics.fillRect(0, 0, 64, 64);
            graphics.setColor(java.awt.Color.WHITE);
            if (shown) {
                graphics.drawString(String.valueOf((char) c), 16, 16 + ascent);
            }
            int left = 64;
            int top = 64;
            int right = -1;
            int bottom = -1;
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    if ((canvas.getRaster().getSample(x, y, 0) & 0x80) != 0) {
                        left = Math.min(left, x);
                        top = Math.min(top, y);
                        right = Math.max(right, x);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // Ink left of the pen or above the line top is cut off: offsets are unsigned.
            left = Math.max(left, 16);
            top = Math.max(top, 16);
            int width = right < left ? 0 : right - left + 1;
            int height = width == 0 || bottom < top ? 0 : bottom - top + 1;
            width = height == 0 ? 0 : width;
            byte[] pixels = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = (byte) ((canvas.getRaster().getSample(left + x, top + y, 0) & 0x80) >> 7);
                }
            }
            frames[c] = new Object[] { new int[] { width == 0 ? 0 : left - 16, width == 0 ? 0 : top - 16, width, height },
                    pixels };
        }
        graphics.dispose();
        return new byte[][] { sheet(32, 32, new int[] { 0xffffff }, frames), advances };
    }
}
