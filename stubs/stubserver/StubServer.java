/*
 * Stand-in for the game's update and login server, which is not rebuilt here. One TCP port
 * speaks both protocols of the app's clients: a first byte 15 opens the cache file protocol
 * (Js5Client), a first byte 14 the login exchange (GameLoginHandshake, GameLoginClient). It serves
 * a small cache that it builds itself at start. It cannot read a login's RSA block (the key pair
 * is not ours), so it answers every login with a response code of its own setting.
 *
 * For the game client's load stages the cache holds the title screen's groups: the title picture
 * (binary, archive 10), plain solid shapes as its sprites (archive 8: logo, login box and button,
 * check boxes, mute button, flame runes, world button, chat icons) and three fonts whose glyph sprites (archive 8)
 * and metrics (archive 13, same group ids) it draws at start from a font the machine has.
 * For the game itself it holds a few groups of its own (buildGameCache): a loc, a varbit, the varp
 * and varc definitions, two interfaces and two scripts, what the phone's controls reach
 * (buildHostControls); and one sound effect, a plain tone
 * (buildSoundCache); and the title track, four notes of its own, with one instrument of one plain
 * sample (buildMusicCache); and one NPC (buildNpcCache); and seven body kits, plain boxes that stack
 * into a player's figure (buildPlayerKits).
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
import java.nio.ByteBuffer;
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
    /** How many varp and varc definitions the config archive holds. */
    private static final int VARPS = 2000;
    private static final int VARCS = 2000;

    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** Containers by archive and group; archive 255 holds the reference tables and the master index. */
    private final Map<Integer, Map<Integer, byte[]>> cache = new HashMap<>();
    private volatile int loginResponse = 2;
    private final AtomicInteger logins = new AtomicInteger();
    /** The accepted login's connection, kept as a game session; null before one. */
    private volatile Session session;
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

    /**
     * The four keys of the last accepted login's RSA block, which only a test can read (from the
     * client): the client's packets are deciphered with them, the stand-in's enciphered with each
     * key plus 50.
     */
    public void sessionKeys(int[] keys) {
        Session current = session;
        int[] inbound = new int[4];
        for (int i = 0; i < 4; i++) {
            inbound[i] = keys[i] + 50;
        }
        synchronized (current) {
            current.fromClient = new unnamed.IsaacRandom(keys);
            current.toClient = new unnamed.IsaacRandom(inbound);
        }
    }

    /**
     * Sends a server packet on the accepted login's connection: the opcode enciphered, a length
     * byte where size is -1 or a short where it is -2, then the body.
     */
    public void sendPacket(int opcode, int size, byte[] body) throws IOException {
        Session current = session;
        synchronized (current) {
            current.output.writeByte(opcode + current.toClient.getValue((byte) 0));
            if (size == -1) {
                current.output.writeByte(body.length);
            } else if (size == -2) {
                current.output.writeShort(body.length);
            }
            current.output.write(body);
            current.output.flush();
        }
    }

    /**
     * The packets the client has written since its login, each its deciphered opcode and then its
     * body. sizes holds each client packet type's size by opcode (-1: a length byte, -2: a short).
     */
    public java.util.List<byte[]> clientPackets(int[] sizes) {
        Session current = session;
        synchronized (current) {
            byte[] bytes = current.received.toByteArray();
            while (current.parsed < bytes.length) {
                int at = current.parsed;
                // A packet's opcode is deciphered once, when its first byte is read; a packet not
                // yet whole keeps it for the next call, which spends no second cipher value on it.
                if (current.opcode == -1) {
                    current.opcode = bytes[at] - current.fromClient.getValue((byte) 0) & 255;
                }
                int opcode = current.opcode;
                int size = sizes[opcode];
                int head = size == -1 ? 1 : size == -2 ? 2 : 0;
                if (at + 1 + head > bytes.length) {
                    break;
                }
                if (size < 0) {
                    size = size == -1 ? bytes[at + 1] & 255 : (bytes[at + 1] & 255) << 8 | bytes[at + 2] & 255;
                }
                if (at + 1 + head + size > bytes.length) {
                    break;
                }
                byte[] packet = new byte[1 + size];
                packet[0] = (byte) opcode;
                System.arraycopy(bytes, at + 1 + head, packet, 1, size);
                current.packets.add(packet);
                current.parsed = at + 1 + head + size;
                current.opcode = -1;
            }
            return new java.util.ArrayList<>(current.packets);
        }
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

    /** Status 0 and an 8-byte key; then a login packet (16 or 18, short length) gets its response code. */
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
        if (code != 2) {
            output.writeByte(code);
            output.flush();
            return;
        }
        // Accepted: staff level 1, a members account, local player index 1. The session stays
        // open, keeping what the client writes, until the client closes it, sends nothing for the
        // read timeout (30 s), or the stand-in closes.
        Session current = new Session(output);
        session = current;
        synchronized (current) {
            output.write(new byte[] { 2, 1, 1, 0, 1 });
            output.flush();
        }
        byte[] chunk = new byte[4096];
        for (int read; (read = input.read(chunk)) >= 0;) {
            synchronized (current) {
                current.received.write(chunk, 0, read);
            }
        }
    }

    /** An accepted login's connection: its ciphers once a test hands the keys, what the client wrote. */
    private static final class Session {
        final DataOutputStream output;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final java.util.List<byte[]> packets = new java.util.ArrayList<>();
        int parsed;
        /** The deciphered opcode of the packet at parsed, -1 until its first byte is read. */
        int opcode = -1;
        unnamed.IsaacRandom fromClient;
        unnamed.IsaacRandom toClient;

        Session(DataOutputStream output) {
            this.output = output;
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
        sprites.put(10, container(2, modIcons()));
        cache.put(10, title);
        cache.put(8, sprites);
        cache.put(13, fonts);
        Map<Integer, Map<Integer, Integer>> fileCounts = new HashMap<>(buildGameCache());
        Map<Integer, String[]> names = new HashMap<>(Map.of(
                10, new String[] { "title.jpg" },
                8, new String[] { "titlebox", "titlebutton", "logo", "options_radio_buttons", "title_mute", "runes",
                        "sl_button", "p11_full", "p12_full", "b12_full", "mod_icons" },
                13, new String[] { "p11_full", "p12_full", "b12_full" }));
        buildSceneCache(names, fileCounts);
        buildMinimapSprites(names);
        buildInventoryCache();
        buildHostControls(names);
        buildSoundCache();
        buildMusicCache(names);
        buildPlayerKits(fileCounts);
        buildNpcCache();

        Map<Integer, byte[]> tables = new HashMap<>();
        ByteArrayOutputStream master = new ByteArrayOutputStream();
        DataOutputStream entries = new DataOutputStream(master);
        for (int archive = 0; archive < ARCHIVES; archive++) {
            byte[] table = container(2, referenceTable(cache.getOrDefault(archive, Map.of()), names.get(archive),
                    fileCounts.getOrDefault(archive, Map.of())));
            tables.put(archive, table);
            entries.writeInt(crc(table));
            entries.writeInt(1);
        }
        tables.put(MASTER, container(0, master.toByteArray()));
        cache.put(MASTER, tables);
    }

    /**
     * The game's groups, and the file count of each group that holds more than one file: config
     * (2) group 6 loc 0, a door that opens, model 0 as its type 10 shape; 14 varbit 0, bits 4 to
     * 13 of varp 1; 16 the varps and 19 the varcs, blank definitions; interfaces (3) 601, a root
     * layer with a chat button (mobileRoot), and 28, a layer whose child 12 is a text; scripts (12) 626 and 42 (see
     * zoomRangeScript and zoomScript).
     */
    private Map<Integer, Map<Integer, Integer>> buildGameCache() throws IOException {
        Map<Integer, byte[]> config = new HashMap<>();
        config.put(6, container(2, new byte[] { 1, 1, 0, 0, 10, 2, 'D', 'o', 'o', 'r', 0, 30, 'O', 'p', 'e', 'n', 0, 0 }));
        config.put(14, container(2, new byte[] { 1, 0, 1, 4, 13, 0 }));
        byte[][] blank = new byte[VARCS][];
        Arrays.fill(blank, new byte[] { 0 });
        config.put(16, container(2, group(Arrays.copyOf(blank, VARPS))));
        config.put(19, container(2, group(blank)));
        Map<Integer, byte[]> interfaces = new HashMap<>();
        interfaces.put(601, container(2, group(mobileRoot())));
        byte[][] zone = new byte[13][];
        zone[0] = component(0, 512, 334, -1, null);
        for (int child = 1; child < 12; child++) {
            zone[child] = component(0, 0, 0, 0, null);
        }
        zone[12] = component(4, 200, 20, 0, "Score: 0");
        interfaces.put(28, container(2, group(zone)));
        Map<Integer, byte[]> scripts = new HashMap<>();
        scripts.put(626, container(2, zoomRangeScript()));
        scripts.put(42, container(2, zoomScript()));
        cache.put(2, config);
        cache.put(3, interfaces);
        cache.put(12, scripts);
        return Map.of(2, Map.of(16, VARPS, 19, VARCS), 3, Map.of(28, zone.length, 601, 49));
    }

    /**
     * What the game's scene reads, for the map around (3222, 3218): maps (5) "m50_50", the terrain
     * of region (50, 50), every tile of plane 0 grass (underlay 1) at the client's own height, the
     * planes above empty, and "l50_50", its locs: the door (loc 0) west of the player; config (2)
     * group 1 underlay 0, green, and group 10 item 0, "Bones" with model 0 and the inventory option
     * "Bury" (its "Drop" the client's default); models (7) 0, a box a
     * tile across and 64 units high; interfaces (3) 548, a root layer (typingRoot) that holds the 3D view
     * (content 1337, 512 by 334 at 4, 4) and the minimap (content 1338, 152 by 152 at 600, 4).
     */
    private void buildSceneCache(Map<Integer, String[]> names, Map<Integer, Map<Integer, Integer>> fileCounts)
            throws IOException {
        ByteArrayOutputStream terrain = new ByteArrayOutputStream();
        DataOutputStream tiles = new DataOutputStream(terrain);
        for (int plane = 0; plane < 4; plane++) {
            for (int tile = 0; tile < 64 * 64; tile++) {
                if (plane == 0) {
                    tiles.writeShort(82);
                }
                tiles.writeShort(0);
            }
        }
        // Loc 0 (type 10, rotation 0) at (21, 18) of plane 0, scene tile (53, 58): id delta 1
        // (from -1), position delta 21 * 64 + 18 + 1 (a short plus 32768), type << 2, then the
        // ends of its tiles and of the ids.
        int position = 21 * 64 + 18 + 1;
        byte[] locs = { 1, (byte) (0x80 | position >> 8), (byte) position, 10 << 2, 0, 0 };
        cache.put(5, new HashMap<>(Map.of(0, container(2, terrain.toByteArray()), 1, container(2, locs))));
        names.put(5, new String[] { "m50_50", "l50_50" });
        cache.get(2).put(1, container(2, new byte[] { 1, 0x40, (byte) 0xa0, 0x30, 0 }));
        cache.get(2).put(10, container(2, new byte[] { 1, 0, 0, 2, 'B', 'o', 'n', 'e', 's', 0, 35, 'B', 'u', 'r', 'y', 0, 0 }));
        cache.put(7, new HashMap<>(Map.of(0, container(2, boxModel(128, 64, 10000)))));
        byte[] view = component(0, 512, 334, 0, null);
        view[2] = (byte) (1337 >> 8);
        view[3] = (byte) 1337;
        view[5] = 4;
        view[7] = 4;
        byte[] minimap = component(0, 152, 152, 0, null);
        minimap[2] = (byte) (1338 >> 8);
        minimap[3] = (byte) 1338;
        minimap[4] = (byte) (600 >> 8);
        minimap[5] = (byte) 600;
        minimap[7] = 4;
        cache.get(3).put(548, container(2, group(typingRoot(), view, minimap)));
        Map<Integer, Integer> interfaceFiles = new HashMap<>(fileCounts.getOrDefault(3, Map.of()));
        interfaceFiles.put(548, 3);
        fileCounts.put(3, interfaceFiles);
    }

    /**
     * The minimap's sprite groups (sprites, 8), solid shapes in distinct colours: "mapdots", seven
     * 3 by 3 dots (ground item red, NPC yellow, player white, friend green, team blue, friends chat
     * purple, clan orange); "mapmarker", four 9 by 9 squares (destination flag, hint target, hover
     * and click arrows); "maparrow", the 20 by 20 rim arrow; "hinticons", the 24 by 24 hint head.
     */
    private void buildMinimapSprites(Map<Integer, String[]> names) throws IOException {
        String[] groups = { "mapdots", "mapmarker", "maparrow", "hinticons" };
        Map<Integer, byte[]> sprites = cache.get(8);
        int first = sprites.size();
        int[] dots = { 0xff0000, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0xa000ff, 0xff8000 };
        Object[] dotFrames = new Object[dots.length];
        for (int index = 0; index < dots.length; index++) {
            dotFrames[index] = frame(3, 3, index + 1, index + 1, 0);
        }
        sprites.put(first, container(2, sheet(3, 3, dots, dotFrames)));
        int[] markers = { 0xff4040, 0x40ffff, 0xff40ff, 0x4040ff };
        Object[] markerFrames = new Object[markers.length];
        for (int index = 0; index < markers.length; index++) {
            markerFrames[index] = frame(9, 9, index + 1, index + 1, 0);
        }
        sprites.put(first + 1, container(2, sheet(9, 9, markers, markerFrames)));
        sprites.put(first + 2, container(2, sheet(20, 20, new int[] { 0xffc000 }, frame(20, 20, 1, 1, 0))));
        sprites.put(first + 3, container(2, sheet(24, 24, new int[] { 0xff6060 }, frame(24, 24, 1, 1, 0))));
        String[] all = Arrays.copyOf(names.get(8), names.get(8).length + groups.length);
        System.arraycopy(groups, 0, all, names.get(8).length, groups.length);
        names.put(8, all);
    }

    /** Interfaces (3) 149, the inventory: a layer of 4 by 7 item cells of 36 by 32. */
    private void buildInventoryCache() throws IOException {
        cache.get(3).put(149, container(2, component(0, 4 * 36, 7 * 32, -1, null)));
    }

    /** The key listener's script, and the varcs it keeps the line being typed (a string) and its state in. */
    private static final int TYPING_SCRIPT = 1000;
    private static final int TYPED_LINE = 1990;
    private static final int TYPING_STATE = 1991;

    /**
     * What the phone's own controls reach: scripts (12) 5517, run with a command and four ints,
     * which hands the command to the command op (5020), and TYPING_SCRIPT (see typingScript), the
     * key listener of the roots 548 and 601 (typingRoot; 601's child 48 is the chat button,
     * mobileRoot); binary (10) "huffman", the chat text's code: every byte value 8 bits long.
     */
    private void buildHostControls(Map<Integer, String[]> names) throws IOException {
        cache.get(12).put(5517, container(2, script(4, 1, new Object[][] { { 35, 0 }, { 5020, 0 }, { 21, 0 } }, new int[0][])));
        cache.get(12).put(TYPING_SCRIPT, container(2, typingScript()));
        byte[] lengths = new byte[256];
        Arrays.fill(lengths, (byte) 8);
        cache.get(10).put(1, container(2, lengths));
        names.put(10, new String[] { "title.jpg", "huffman" });
    }

    /**
     * Run with a typed key's code and character: a printable character (the switch table's cases)
     * is added to the line in varc TYPED_LINE, except that a line that opens with "::" is a
     * command and keeps only what follows; Enter (key 84) hands the line to public chat (5008,
     * chat type 0), or a command to the command op (5020), and starts a new line. TYPING_STATE
     * says what the line is: none yet (-1 or 0), one ':' (1), a command (2) or chat (3).
     */
    private static byte[] typingScript() throws IOException {
        int first = ' ';
        int last = '~';
        int append = 6 + 3 * (last - first + 1);
        int add = append + 25;
        int enter = add + 3;
        java.util.List<Object[]> code = new java.util.ArrayList<>(java.util.List.of(
                new Object[] { 33, 0 }, new Object[] { 0, 84 }, new Object[] { 8, enter - 3 },
                new Object[] { 33, 1 }, new Object[] { 60, 0 }, new Object[] { 21, 0 }));
        int[][] cases = new int[last - first + 1][];
        for (int c = first; c <= last; c++) {
            cases[c - first] = new int[] { c, code.size() - 5 };
            code.add(new Object[] { 49, TYPED_LINE });
            code.add(new Object[] { 3, String.valueOf((char) c) });
            code.add(new Object[] { 6, append - code.size() - 1 });
        }
        code.addAll(java.util.List.of(
                // append: a state over 1 keeps it; after one ':' (second) a ':' makes a command;
                // else a first ':' makes state 1 and any other character chat.
                new Object[] { 42, TYPING_STATE }, new Object[] { 0, 1 }, new Object[] { 8, 12 },
                new Object[] { 42, TYPING_STATE }, new Object[] { 0, 1 }, new Object[] { 10, 19 },
                new Object[] { 33, 1 }, new Object[] { 0, (int) ':' }, new Object[] { 7, 3 },
                new Object[] { 0, 1 }, new Object[] { 43, TYPING_STATE }, new Object[] { 6, 13 },
                new Object[] { 0, 3 }, new Object[] { 43, TYPING_STATE }, new Object[] { 6, 10 },
                // second
                new Object[] { 33, 1 }, new Object[] { 0, (int) ':' }, new Object[] { 7, -6 },
                new Object[] { 0, 2 }, new Object[] { 43, TYPING_STATE }, new Object[] { 39, 0 }, new Object[] { 39, 0 },
                new Object[] { 3, "" }, new Object[] { 50, TYPED_LINE }, new Object[] { 21, 0 },
                // add
                new Object[] { 37, 2 }, new Object[] { 50, TYPED_LINE }, new Object[] { 21, 0 },
                // enter: a command, chat, or nothing typed; then the line starts anew.
                new Object[] { 42, TYPING_STATE }, new Object[] { 0, 2 }, new Object[] { 8, 7 },
                new Object[] { 42, TYPING_STATE }, new Object[] { 0, 0 }, new Object[] { 31, 6 },
                new Object[] { 0, 0 }, new Object[] { 49, TYPED_LINE }, new Object[] { 5008, 0 }, new Object[] { 6, 2 },
                new Object[] { 49, TYPED_LINE }, new Object[] { 5020, 0 },
                new Object[] { 3, "" }, new Object[] { 50, TYPED_LINE }, new Object[] { 0, 0 },
                new Object[] { 43, TYPING_STATE }, new Object[] { 21, 0 }));
        return script(2, 0, code.toArray(new Object[0][]), cases);
    }

    /** A root layer of 765 by 503 whose key listener is TYPING_SCRIPT. */
    private static byte[] typingRoot() throws IOException {
        return withEvents(component(0, 765, 503, -1, null), 0, null, TYPING_SCRIPT);
    }

    /**
     * Interface 601's components: the root (typingRoot), blank children 1 to 47 and child 48, the
     * chat button: a filled blue 64 by 26 rectangle at (8, 470) with one op, "Chat", that its
     * flags allow (bit 1).
     */
    private static byte[][] mobileRoot() throws IOException {
        byte[][] files = new byte[49][];
        files[0] = typingRoot();
        for (int child = 1; child < 48; child++) {
            files[child] = component(0, 0, 0, 0, null);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0xff);
        out.writeByte(3);
        out.writeShort(0);
        out.writeShort(8);
        out.writeShort(470);
        out.writeShort(64);
        out.writeShort(26);
        out.writeInt(0);
        out.writeShort(0);
        out.writeByte(0);
        out.writeInt(0x3070c0);
        out.writeByte(1);
        out.writeByte(0);
        out.write(new byte[23]);
        files[48] = withEvents(bytes.toByteArray(), 2, "Chat", -1);
        return files;
    }

    /**
     * A component as component() writes one with its last part written anew: flags, no verb, op
     * (none when null), and as its key-typed listener keyScript run with the key's code and
     * character (none when -1).
     */
    private static byte[] withEvents(byte[] component, int flags, String op, int keyScript) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(component, 0, component.length - 23);
        out.writeInt(flags);
        out.writeByte(0);
        if (op == null) {
            out.writeByte(0);
        } else {
            out.writeByte(1);
            out.write(op.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            out.writeByte(0);
        }
        out.write(new byte[13]);
        if (keyScript == -1) {
            out.writeByte(0);
        } else {
            out.writeByte(3);
            for (int arg : new int[] { keyScript, -2147483640, -2147483639 }) {
                out.writeByte(0);
                out.writeInt(arg);
            }
        }
        out.write(new byte[3]);
        return bytes.toByteArray();
    }

    /**
     * The music: tracks (6) group 0 "scape main", the title track, a short tune of its own (four
     * notes, C E G C, an eighth note each at 120 beats a minute, on channel 0's program 0) in the
     * stored form the client rebuilds into a MIDI file (each field in a stream of its own, see
     * MidiSequence); instruments (15) 0, program 0's patch: every key plays sample 5 (synthesized
     * sound 1) with middle C as its own pitch, at the middle, full volume; synthesized sounds (4)
     * group 1, that sample, a plain sine tone of 440 Hz for 300 ms.
     */
    private void buildMusicCache(Map<Integer, String[]> names) throws IOException {
        int[] keys = { 60, 64, 67, 72 };
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        for (int note = 0; note < keys.length; note++) {
            track.write(new byte[] { 0, 1 });
        }
        track.write(7);
        for (int note = 0; note < keys.length; note++) {
            track.write(new byte[] { (byte) (note == 0 ? 0 : 8), 40 });
        }
        track.write(8);
        int previous = 0;
        for (int key : keys) {
            track.write(new byte[] { (byte) (key - previous), 0 });
            previous = key;
        }
        track.write(new byte[] { 100, 0, 0, 0 });
        track.write(new byte[] { 64, 0, 0, 0 });
        track.write(new byte[] { 1, 0, 96 });
        cache.computeIfAbsent(6, archive -> new HashMap<>()).put(0, container(2, track.toByteArray()));
        names.put(6, new String[] { "scape main" });

        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        patch.write(new byte[] { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0 });
        patch.write(new byte[128]);
        byte[] semitones = new byte[128];
        semitones[0] = 60;
        patch.write(semitones);
        patch.write(new byte[] { 5, 127, 127, 0, 0 });
        cache.computeIfAbsent(15, archive -> new HashMap<>()).put(0, container(2, patch.toByteArray()));

        ByteArrayOutputStream tone = new ByteArrayOutputStream();
        DataOutputStream synth = new DataOutputStream(tone);
        for (int envelope = 0; envelope < 2; envelope++) {
            synth.writeByte(envelope == 0 ? 2 : 0);
            synth.writeInt(envelope == 0 ? 440 : 0);
            synth.writeInt(envelope == 0 ? 440 : 0);
            synth.writeByte(2);
            int level = envelope == 0 ? 0 : 32768;
            synth.writeShort(0);
            synth.writeShort(level);
            synth.writeShort(65535);
            synth.writeShort(level);
        }
        synth.write(new byte[] { 0, 0, 0, 100, 64, 0, 0, 0, 0 });
        synth.writeShort(300);
        synth.writeShort(0);
        synth.write(new byte[10]);
        synth.writeShort(0);
        synth.writeShort(0);
        cache.computeIfAbsent(4, archive -> new HashMap<>()).put(1, container(2, tone.toByteArray()));
    }

    /**
     * Config (2) group 9 NPC 0, "Man": model 1 (models, 7), a blue box half a tile across and 160
     * units high, and the options "Talk-to" and "Attack".
     */
    private void buildNpcCache() throws IOException {
        cache.get(2).put(9, container(2, new byte[] { 1, 1, 0, 1, 2, 'M', 'a', 'n', 0, 30, 'T', 'a', 'l', 'k', '-', 't', 'o', 0,
                31, 'A', 't', 't', 'a', 'c', 'k', 0, 0 }));
        cache.get(7).put(1, container(2, boxModel(64, 160, 41936)));
    }

    /**
     * Config (2) group 3, the body-kit definitions: kits 0 to 6, each with one model (opcode 2), so
     * that a design naming them for its seven body parts stands as a figure of seven boxes stacked
     * 140 units high; models (7) 100 to 106, each box in a colour of its own, five of them in the
     * grey that the client turns to a colourable part's chosen colour (10, 30, 50, 70, 90).
     */
    private void buildPlayerKits(Map<Integer, Map<Integer, Integer>> fileCounts) throws IOException {
        int[][] boxes = { { 40, 112, 28, 10 }, { 32, 98, 14, 20000 }, { 64, 60, 38, 30 }, { 72, 48, 12, 50 },
                { 56, 36, 12, 40000 }, { 48, 12, 24, 70 }, { 56, 0, 12, 90 } };
        byte[][] kits = new byte[boxes.length][];
        for (int kit = 0; kit < boxes.length; kit++) {
            kits[kit] = new byte[] { 2, 1, 0, (byte) (100 + kit), 0 };
            byte[] box = boxModel(boxes[kit][0], boxes[kit][2], boxes[kit][3]);
            ByteBuffer vertices = ByteBuffer.wrap(box);
            for (int vertex = 0; vertex < 8; vertex++) {
                vertices.putShort(5 + vertex * 6 + 2, (short) (vertices.getShort(5 + vertex * 6 + 2) - boxes[kit][1]));
            }
            cache.get(7).put(100 + kit, container(2, box));
        }
        cache.get(2).put(3, container(2, group(kits)));
        Map<Integer, Integer> configFiles = new HashMap<>(fileCounts.getOrDefault(2, Map.of()));
        configFiles.put(3, kits.length);
        fileCounts.put(2, configFiles);
    }

    /**
     * Sound effects (4) group 0, effect 0: a plain tone in the synth's layout, a 440 Hz sine at half
     * volume for 200 ms. Tone slot 0 holds its pitch envelope (sine, 440 to 440 Hz), a flat full
     * volume envelope, no further envelopes, one voice (volume 50, pitch and delay 0), no echo and
     * no filter; the nine other slots are empty, and the loop bounds are 0.
     */
    private void buildSoundCache() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream tone = new DataOutputStream(bytes);
        tone.writeByte(2);
        tone.writeInt(440);
        tone.writeInt(440);
        tone.write(new byte[] { 2, 0, 0, 0, 0, -1, -1, -1, -1 });
        tone.writeByte(0);
        tone.writeInt(0);
        tone.writeInt(0);
        tone.write(new byte[] { 2, 0, 0, -1, -1, -1, -1, -1, -1 });
        tone.write(new byte[] { 0, 0, 0, 50, 64, 0, 0, 0, 0 });
        tone.writeShort(200);
        tone.writeShort(0);
        tone.write(new byte[10]);
        tone.writeShort(0);
        tone.writeShort(0);
        cache.computeIfAbsent(4, archive -> new HashMap<>()).put(0, container(2, bytes.toByteArray()));
    }

    /**
     * A model in the client's stored form: a box width units across and height high standing on
     * its base (y up is negative), one HSL colour, each side two faces wound clockwise as seen from outside.
     */
    private static byte[] boxModel(int width, int height, int colour) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        int[][] corners = new int[8][];
        for (int corner = 0; corner < 8; corner++) {
            corners[corner] = new int[] { (corner & 1) == 0 ? -width / 2 : width / 2, (corner & 2) == 0 ? 0 : -height,
                    (corner & 4) == 0 ? -width / 2 : width / 2 };
        }
        int[][] sides = { { 0, 1, 3, 2 }, { 6, 7, 5, 4 }, { 4, 5, 1, 0 }, { 2, 3, 7, 6 }, { 0, 2, 6, 4 }, { 5, 7, 3, 1 } };
        out.writeShort(8);
        out.writeShort(sides.length * 2);
        out.writeByte(0);
        for (int[] corner : corners) {
            for (int axis : corner) {
                out.writeShort(axis);
            }
        }
        for (int[] side : sides) {
            int[][] faces = { { side[2], side[1], side[0] }, { side[3], side[2], side[0] } };
            for (int[] face : faces) {
                for (int vertex : face) {
                    out.writeShort(vertex);
                }
            }
        }
        for (int face = 0; face < sides.length * 2; face++) {
            out.writeShort(colour);
        }
        return bytes.toByteArray();
    }

    /**
     * Files packed into one group's data: the files one after another, then in one chunk the
     * change in size from each file to the next (ints), then the chunk count 1. A single file is
     * the group's data itself.
     */
    private static byte[] group(byte[]... files) throws IOException {
        if (files.length == 1) {
            return files[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] file : files) {
            out.write(file);
        }
        int previous = 0;
        for (byte[] file : files) {
            out.writeInt(file.length - previous);
            previous = file.length;
        }
        out.writeByte(1);
        return bytes.toByteArray();
    }

    /**
     * A component in the current layout: 0xff, type (0 a layer, 4 a white text in font p12_full),
     * content type, position, size and their modes, parent slot (0xffff none), hidden, the type's
     * fields, flags, verb, no ops, listeners or triggers.
     */
    private static byte[] component(int type, int width, int height, int parent, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0xff);
        out.writeByte(type);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(0);
        out.writeShort(width);
        out.writeShort(height);
        out.writeInt(0);
        out.writeShort(parent & 0xffff);
        out.writeByte(0);
        if (type == 4) {
            out.writeShort(8);
            out.write(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            out.write(new byte[6]);
            out.writeInt(0xffffff);
            out.writeInt(0xffffff);
        } else {
            out.writeShort(0);
            out.writeByte(0);
        }
        out.writeInt(0);
        out.write(new byte[19]);
        return bytes.toByteArray();
    }

    /** Script 626, run with no arguments: sets the zoom range, varc 1340 to 128 and varc 1341 to 896. */
    private static byte[] zoomRangeScript() throws IOException {
        return script(0, new int[][] { { 0, 128 }, { 43, 1340 }, { 0, 896 }, { 43, 1341 }, { 21, 0 } });
    }

    /**
     * Script 42, run with two zoom values: varc 74 and varbit 0 take the first, varc 73 the second;
     * then it reads the text of interface 28's child 12.
     */
    private static byte[] zoomScript() throws IOException {
        return script(2, new int[][] { { 33, 0 }, { 43, 74 }, { 33, 1 }, { 43, 73 }, { 33, 0 }, { 27, 0 },
                { 0, 28 << 16 | 12 }, { 2602, 0 }, { 39, 0 }, { 21, 0 } });
    }

    /** A script of int instructions and int arguments only (see the script below). */
    private static byte[] script(int intArgs, int[][] code) throws IOException {
        Object[][] instructions = new Object[code.length][];
        for (int index = 0; index < code.length; index++) {
            instructions[index] = new Object[] { code[index][0], code[index][1] };
        }
        return script(intArgs, 0, instructions, new int[0][]);
    }

    /**
     * A script: no name, each instruction's opcode (short) and operand (a zero-terminated string
     * for 3, a byte for 21, 38, 39, 63 and opcodes over 99, an int for the others), then the
     * instruction count, the int and object locals, the int and object arguments (the arguments
     * are its locals), the switch tables (none, or one of the given { case, jump } pairs), and
     * the size of that last part.
     */
    private static byte[] script(int intArgs, int objectArgs, Object[][] code, int[][] cases) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        for (Object[] instruction : code) {
            int op = (Integer) instruction[0];
            out.writeShort(op);
            if (op == 3) {
                out.write(((String) instruction[1]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
                out.writeByte(0);
            } else if (op == 21 || op == 38 || op == 39 || op == 63 || op > 99) {
                out.writeByte((Integer) instruction[1]);
            } else {
                out.writeInt((Integer) instruction[1]);
            }
        }
        out.writeInt(code.length);
        out.writeShort(intArgs);
        out.writeShort(objectArgs);
        out.writeShort(intArgs);
        out.writeShort(objectArgs);
        out.writeByte(cases.length == 0 ? 0 : 1);
        if (cases.length != 0) {
            out.writeShort(cases.length);
            for (int[] pair : cases) {
                out.writeInt(pair[0]);
                out.writeInt(pair[1]);
            }
        }
        out.writeShort(cases.length == 0 ? 1 : 3 + cases.length * 8);
        return bytes.toByteArray();
    }

    /**
     * Protocol 6 reference table: revision, flags (bit 0 for names), group count, group id
     * deltas, name hashes, CRCs, versions, file counts (1 unless files says more), file id deltas
     * and file name hashes.
     */
    private static byte[] referenceTable(Map<Integer, byte[]> groups, String[] names, Map<Integer, Integer> files)
            throws IOException {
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
            table.writeShort(files.getOrDefault(id, 1));
        }
        for (int id : ids) {
            for (int file = 0; file < files.getOrDefault(id, 1); file++) {
                table.writeShort(file == 0 ? 0 : 1);
            }
        }
        if (names != null) {
            for (int id : ids) {
                for (int file = 0; file < files.getOrDefault(id, 1); file++) {
                    table.writeInt(0);
                }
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

    /** The music button: on (gold) and off (red), the word "Music" on both. */
    private static byte[] muteButton() throws IOException {
        int[] palette = { 0x3a2c1c, 0xc8a050, 0xc03020, 0xffffff };
        return sheet(32, 32, palette, word(frame(32, 32, 1, 2, 2), "Music", 4), word(frame(32, 32, 1, 3, 2), "Music", 4));
    }

    /** Writes text across the middle of a frame in palette index ink, in the machine's sans-serif font. */
    private static Object word(Object frame, String text, int ink) {
        int[] box = (int[]) ((Object[]) frame)[0];
        byte[] pixels = (byte[]) ((Object[]) frame)[1];
        BufferedImage canvas = new BufferedImage(box[2], box[3], BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D graphics = canvas.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 9));
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.drawString(text, (box[2] - metrics.stringWidth(text)) / 2, (box[3] + metrics.getAscent()) / 2 - 1);
        graphics.dispose();
        for (int y = 0; y < box[3]; y++) {
            for (int x = 0; x < box[2]; x++) {
                if ((canvas.getRaster().getSample(x, y, 0) & 0x80) != 0) {
                    pixels[y * box[2] + x] = (byte) ink;
                }
            }
        }
        return frame;
    }

    /** The chat's icons: ten 13x13 squares, each a dark edge round a fill of its own colour. */
    private static byte[] modIcons() throws IOException {
        int[] palette = { 0x101010, 0xc0c0c0, 0xf0d020, 0x909090, 0x40a0ff, 0xe04040, 0x40c040, 0xa060e0, 0xff8020,
                0x20c0c0, 0xffffff };
        Object[] frames = new Object[10];
        for (int index = 0; index < frames.length; index++) {
            frames[index] = frame(13, 13, 1, 2 + index, 1);
        }
        return sheet(13, 13, palette, frames);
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
