package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * An archive of the game cache that fetches its data through a Js5Session. On construction it
 * registers its index with the session. Once the master index is at hand the session hands over
 * the index's entry: writeRange with its CRC and version, which asks for the reference table
 * (archive 255, file index), or markEmpty for an optional index the server does not have. The
 * session delivers each response to handleData: the reference table is decoded into the
 * Archive tables, and a group container is kept until a read unpacks it. A read of a group that
 * has not arrived asks the session for it, with the group's CRC from the reference table as the
 * value the session checks the data against.
 *
 * <p>value is the index CRC, stored multiplied by -2114810791 and read as value * 1599863785
 * (the login writes every archive's value in writeChannelTable). The int and byte trailing
 * arguments are unused guards.
 */
public class RemoteArchive extends Archive {
    /** True when this class runs with assertions disabled; a client signature mixes it in. */
    static final boolean $assertionsOff = !RemoteArchive.class.desiredAssertionStatus();

    final Js5Session session;
    /** The index (archive id) within the cache. */
    final int index;
    /** The server may lack this index; two zeros in the master index then mark it empty. */
    final boolean optional;
    /** Exempts an optional index from the session's ordering rule. */
    final boolean required;
    /** Index CRC from the master index, stored scaled (see the class comment). */
    int value;
    /** Index version from the master index. */
    int version;

    public RemoteArchive(Js5Session session, int index, boolean optional, boolean required) {
        super(false, false);
        this.session = session;
        this.index = index;
        this.optional = optional;
        this.required = required;
        Js5Session.registerIndex(session, this, index);
    }

    /**
     * Takes the index's master-index entry and asks the session for the reference table, whose
     * data the session checks against crc.
     */
    static void writeRange(RemoteArchive state, int crc, int version, byte guard) {
        state.value = crc * -2114810791;
        state.version = version;
        state.session.enqueue(state, 255, state.index, crc, (byte) 0, true);
    }

    /** The server has no such index: the archive is ready, with no groups. */
    static void markEmpty(RemoteArchive state, int guard) {
        state.value = 0;
        state.version = 0;
        state.groupCount = 0;
        state.groupIds = new int[0];
        state.groupCrcs = new int[0];
        state.groupVersions = new int[0];
        state.fileCounts = new int[0];
        state.rows = new int[0][];
        state.fileCapacities = new int[0];
        state.groups = new Object[0];
        state.files = new Object[0][];
    }

    /**
     * A response from the session: the reference table when isIndexTable is set (file is then
     * this archive's index), otherwise the container of group file.
     */
    void handleData(int file, byte[] data, boolean isIndexTable, boolean urgent, int guard) {
        if (isIndexTable) {
            decodeIndex(data);
        } else if (isValidGroup(file)) {
            this.groups[file] = data;
        }
    }

    /** Asks the session for a group's container, checked against the group's CRC. */
    @Override
    void loadGroup(int group) {
        this.session.enqueue(this, this.index, group, this.groupCrcs[group], (byte) 0, true);
    }

    /** Number of group slots (0 until the reference table has arrived). */
    int count(int guard) {
        return this.groupCount;
    }

    /** True when the group exists in the reference table. */
    boolean hasEntry(int group, int guard) {
        return isValidGroup(group);
    }

    /** True when the group's data is at hand; otherwise it is asked for. */
    boolean isEntryReady(int group, int guard) {
        return isGroupReady(group, guard);
    }

    /**
     * Unpacks a bzip2 stream stored without its "BZh1" header: inLength bytes of in from
     * inOffset, into the first outLength bytes of out.
     */
    static void inflate(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
        InputStream packed = new SequenceInputStream(new ByteArrayInputStream(new byte[] { 'B', 'Z', 'h', '1' }),
                new ByteArrayInputStream(in, inOffset, inLength));
        try (InputStream input = new BZip2CompressorInputStream(packed)) {
            int read = 0;
            while (read < outLength) {
                int count = input.read(out, read, outLength - read);
                if (count == -1) {
                    throw new RuntimeException("bzip2 data ends after " + read + " of " + outLength + " bytes");
                }
                read += count;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Draws an item's icon: its inventory model as the item's zoom, angles and offsets place it,
     * in a width by height sprite (36 by 32 at the usual size; the zoom shrinks in proportion for
     * larger ones). border 1 outlines it in near-black, 2 in white; a non-zero shadowColor casts a
     * shadow one pixel down and right. quantityMode 1 writes the quantity at the top left, 2 writes
     * it only when it is not 1, 0 never. null while the item's model is not loaded.
     */
    static Sprite createItemSprite(int itemId, int quantity, int border, int shadowColor, int quantityMode,
            boolean noted, int width, int height, int guard) {
        ItemType item = SceneBuilder.loadLocation(itemId, 172432352);
        Model3D model = item == null ? null : item.getModel(quantity, 0);
        if (model == null) {
            return null;
        }

        Sprite sprite = new Sprite(new int[width * height], width, height);
        int[] savedTarget = BaseGraphics.target;
        int savedWidth = BaseGraphics.width;
        int savedHeight = BaseGraphics.height;
        int[] savedClip = new int[4];
        BaseGraphics.saveClip(savedClip);
        Viewport view = ColorTable.state;
        int[] savedView = {view.width, view.height, view.halfWidth, view.halfHeight, view.left, view.right, view.top, view.bottom};
        boolean savedDepth = ColorTable.zBufferEnabled;
        try {
            BaseGraphics.setRaster(sprite.pixels, width, height);
            ColorTable.zBufferEnabled = false;
            ColorTable.reset();
            ColorTable.setCenter(width / 2, height / 2);
            ColorTable.setClipping(false);
            int zoom = item.zoom * -433511375 * 36 / width;
            int modelY = ColorTable.sine[item.angleX & 2047] * zoom >> 16;
            int modelZ = ColorTable.cosine[item.angleX & 2047] * zoom >> 16;
            model.calculateBounds();
            model.draw(0, item.angleY, item.angleZ, item.angleX, item.offsetX, item.offsetY + modelY, item.offsetY + modelZ);
        } finally {
            ColorTable.restore();
            ColorTable.zBufferEnabled = savedDepth;
            BaseGraphics.target = savedTarget;
            BaseGraphics.width = savedWidth;
            BaseGraphics.stride = savedWidth;
            BaseGraphics.height = savedHeight;
            BaseGraphics.restoreClip(savedClip);
            view.width = savedView[0];
            view.height = savedView[1];
            view.halfWidth = savedView[2];
            view.halfHeight = savedView[3];
            view.left = savedView[4];
            view.right = savedView[5];
            view.top = savedView[6];
            view.bottom = savedView[7];
        }

        int[] pixels = sprite.pixels;
        if (border > 0) {
            int colour = border >= 2 ? 16777215 : 1;
            int[] source = pixels.clone();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (source[x + y * width] == 0 && ((x > 0 && source[x - 1 + y * width] != 0)
                            || (x < width - 1 && source[x + 1 + y * width] != 0)
                            || (y > 0 && source[x + (y - 1) * width] != 0)
                            || (y < height - 1 && source[x + (y + 1) * width] != 0))) {
                        pixels[x + y * width] = colour;
                    }
                }
            }
        }

        if (shadowColor != 0) {
            for (int y = height - 1; y > 0; y--) {
                for (int x = width - 1; x > 0; x--) {
                    if (pixels[x + y * width] == 0 && pixels[x - 1 + (y - 1) * width] != 0) {
                        pixels[x + y * width] = shadowColor;
                    }
                }
            }
        }

        if ((quantityMode == 1 || (quantityMode == 2 && quantity != 1)) && client.fontSmall != null) {
            int[] clip = new int[4];
            BaseGraphics.saveClip(clip);
            int[] target = BaseGraphics.target;
            int targetWidth = BaseGraphics.width;
            int targetHeight = BaseGraphics.height;
            BaseGraphics.setRaster(pixels, width, height);
            client.fontSmall.drawString(Flags.formatQuantity(quantity, (byte) 0), 0, 9, 16776960, 1);
            BaseGraphics.target = target;
            BaseGraphics.width = targetWidth;
            BaseGraphics.stride = targetWidth;
            BaseGraphics.height = targetHeight;
            BaseGraphics.restoreClip(clip);
        }

        return sprite;
    }
}
