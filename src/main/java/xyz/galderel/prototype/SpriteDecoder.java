/*
 * Reads frame zero of a packed archive. It works back from the trailing frame count to find the
 * metadata, palette and frame tables. It then reads pixel indices, and alpha when flagged, forward
 * from just after the flags byte. first checks each offset and size and throws IOException when
 * one is out of range.
 */
package xyz.galderel.prototype;

import java.io.IOException;

/**
 * Decodes the first sprite from a packed sprite archive.
 *
 * <p>The layout is: a flags byte, raw pixels, raw alpha, RGB palette, five bytes of
 * metadata, four tables of 16-bit frame values, then a 16-bit frame count.
 */
final class SpriteDecoder {
    static final class Sprite {
        final int width;
        final int height;
        final int[] argb;

        Sprite(int width, int height, int[] argb) {
            this.width = width;
            this.height = height;
            this.argb = argb;
        }
    }

    static Sprite first(byte[] packed) throws IOException {
        if (packed.length < 9) throw new IOException("Short sprite archive");
        int frames = readUnsignedShort(packed, packed.length - 2);
        if (frames <= 0 || frames > 1024) throw new IOException("Invalid sprite count");
        // The trailer holds a 2-byte count, 5 metadata bytes and four tables of 2 bytes per frame.
        // With one frame in a 100-byte archive, metadata starts at 85, the tables at 90 and the
        // count at 98.
        int metadataEnd = packed.length - 7 - frames * 8;
        if (metadataEnd < 0) throw new IOException("Invalid sprite metadata");
        int activePaletteLength = packed[metadataEnd + 4] & 0xFF;
        int paletteLength = activePaletteLength + 1;
        int paletteStart = metadataEnd - activePaletteLength * 3;
        if (paletteStart < 0) throw new IOException("Invalid sprite palette");

        int[] palette = new int[paletteLength];
        // Index 0 has no stored colour and gets alpha 0 when there is no alpha data; stored
        // colours fill indices from 1, and a zero colour becomes 1 so it is never zero.
        for (int i = 1; i < paletteLength; i++) {
            int at = paletteStart + (i - 1) * 3;
            palette[i] = (packed[at] & 0xFF) << 16 | (packed[at + 1] & 0xFF) << 8 | packed[at + 2] & 0xFF;
            if (palette[i] == 0) palette[i] = 1;
        }

        // Width is frame 0's entry in the third table and height frame 0's entry in the fourth.
        int indexTables = metadataEnd + 5 + frames * 4;
        int width = readUnsignedShort(packed, indexTables);
        int height = readUnsignedShort(packed, indexTables + frames * 2);
        long pixels = (long) width * height;
        if (width <= 0 || height <= 0 || pixels > 4_000_000L) throw new IOException("Invalid sprite size");
        int flags = packed[0] & 0xFF;
        if ((flags & 0xFC) != 0) throw new IOException("Unsupported sprite flags");
        boolean vertical = (flags & 1) != 0;
        boolean hasAlpha = (flags & 2) != 0;

        int[] indices = new int[(int) pixels];
        int cursor = 1;
        for (int i = 0; i < pixels; i++) {
            if (cursor >= paletteStart) throw new IOException("Truncated sprite pixels");
            int color = packed[cursor++] & 0xFF;
            if (color >= palette.length) throw new IOException("Invalid palette index");
            // The vertical flag means column-major order: with width 3 and height 2, i = 3 lands
            // at row 1, column 1, index 4.
            int target = vertical ? (i % height) * width + i / height : i;
            indices[target] = color;
        }

        int[] argb = new int[indices.length];
        for (int i = 0; i < indices.length; i++) {
            int paletteIndex = indices[i];
            if (paletteIndex >= palette.length) throw new IOException("Invalid palette index");
            int alpha = paletteIndex == 0 ? 0 : 0xFF;
            // Alpha bytes follow all pixel bytes and must also end before the palette.
            if (hasAlpha) {
                if (cursor >= paletteStart) throw new IOException("Truncated sprite alpha");
                int target = vertical ? (i % height) * width + i / height : i;
                alpha = packed[cursor++] & 0xFF;
                argb[target] = alpha << 24 | palette[indices[target]];
            } else {
                argb[i] = alpha << 24 | palette[paletteIndex];
            }
        }
        return new Sprite(width, height, argb);
    }

    private static int readUnsignedShort(byte[] data, int at) throws IOException {
        if (at < 0 || at + 1 >= data.length) throw new IOException("Invalid sprite offset");
        return (data[at] & 0xFF) << 8 | data[at + 1] & 0xFF;
    }

    private SpriteDecoder() {
    }
}
