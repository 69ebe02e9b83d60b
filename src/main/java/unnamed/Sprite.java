package unnamed;

import net.runelite.api.SpritePixels;

/**
 * A true-colour sprite: width by height pixels of 0xRRGGBB, row by row, where 0 is transparent.
 * The pixels sit at (offsetX, offsetY) inside a full frame of maxWidth by maxHeight, and every
 * draw adds that offset. Draws go to the BaseGraphics raster and are cut to its clip; setAsTarget
 * makes a sprite that raster. Sprites are kept in definition caches, so this is a LinkedEntry.
 */
public class Sprite extends LinkedEntry implements SpritePixels {
    public int[] pixels;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public int maxHeight;

    public Sprite() {
    }

    public Sprite(int[] pixels, int width, int height) {
        this.pixels = pixels;
        this.width = this.maxWidth = width;
        this.height = this.maxHeight = height;
    }

    /** A blank (fully transparent) sprite, for drawing into through setAsTarget. */
    public Sprite(int width, int height) {
        this(new int[width * height], width, height);
    }

    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    public Sprite copy() {
        Sprite copy = new Sprite(this.pixels.clone(), this.width, this.height);
        copy.offsetX = this.offsetX;
        copy.offsetY = this.offsetY;
        copy.maxWidth = this.maxWidth;
        copy.maxHeight = this.maxHeight;
        return copy;
    }

    /** Grows the pixels by up to padding on each side within the full frame. */
    public void pad(int padding) {
        WidgetTreeWalker.padBuffer(this, padding);
    }

    /** Makes the sprite's pixels the raster that BaseGraphics and later draws write to. */
    public static void setAsTarget(Sprite sprite) {
        BaseGraphics.setRaster(sprite.pixels, sprite.width, sprite.height);
    }

    public void draw(int x, int y) {
        blend(x, y, 256, -1);
    }

    public void drawAt(int x, int y) {
        blend(x, y, 256, -1);
    }

    /** Draws with alpha 0 (invisible) to 256 (opaque). */
    public void drawAlpha(int x, int y, int alpha) {
        blend(x, y, alpha, -1);
    }

    /** Draws with each pixel moved towards color by alpha out of 256, as a highlight. */
    public void drawBlended(int x, int y, int alpha, int color) {
        blend(x, y, alpha, color);
    }

    // With tint -1 the sprite is laid over the raster with the given alpha; otherwise it is drawn
    // opaque with its colours mixed towards tint.
    private void blend(int x, int y, int alpha, int tint) {
        x += this.offsetX;
        y += this.offsetY;
        int left = Math.max(x, BaseGraphics.clipLeft);
        int top = Math.max(y, BaseGraphics.clipTop);
        int right = Math.min(x + this.width, BaseGraphics.clipRight);
        int bottom = Math.min(y + this.height, BaseGraphics.clipBottom);
        for (int row = top; row < bottom; row++) {
            int source = (row - y) * this.width + (left - x);
            int target = row * BaseGraphics.stride + left;
            for (int column = left; column < right; column++, source++, target++) {
                int color = this.pixels[source];
                if (color == 0) {
                    continue;
                }
                if (tint != -1) {
                    BaseGraphics.target[target] = mix(tint, color, alpha);
                } else if (alpha >= 256) {
                    BaseGraphics.target[target] = color;
                } else {
                    BaseGraphics.target[target] = mix(color, BaseGraphics.target[target], alpha);
                }
            }
        }
    }

    // Mixes over into under with weight alpha out of 256, channel by channel.
    private static int mix(int over, int under, int alpha) {
        int inverse = 256 - alpha;
        return ((over & 0xFF00FF) * alpha + (under & 0xFF00FF) * inverse & 0xFF00FF00)
                + ((over & 0xFF00) * alpha + (under & 0xFF00) * inverse & 0xFF0000) >>> 8;
    }

    /** Draws the sprite stretched to drawWidth by drawHeight at (x, y). */
    public void resize(int x, int y, int drawWidth, int drawHeight) {
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        // The offsets scale with the frame, so a padded sprite keeps its place.
        int left = x + this.offsetX * drawWidth / this.maxWidth;
        int top = y + this.offsetY * drawHeight / this.maxHeight;
        int scaledWidth = this.width * drawWidth / this.maxWidth;
        int scaledHeight = this.height * drawHeight / this.maxHeight;
        for (int row = Math.max(top, BaseGraphics.clipTop); row < Math.min(top + scaledHeight, BaseGraphics.clipBottom); row++) {
            int sourceRow = (row - top) * this.height / scaledHeight * this.width;
            for (int column = Math.max(left, BaseGraphics.clipLeft); column < Math.min(left + scaledWidth, BaseGraphics.clipRight); column++) {
                int color = this.pixels[sourceRow + (column - left) * this.width / scaledWidth];
                if (color != 0) {
                    BaseGraphics.target[row * BaseGraphics.stride + column] = color;
                }
            }
        }
    }

    /** resize laid over the raster with alpha 0 (invisible) to 256 (opaque). */
    public void drawScaledAlpha(int x, int y, int drawWidth, int drawHeight, int alpha) {
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        int left = x + this.offsetX * drawWidth / this.maxWidth;
        int top = y + this.offsetY * drawHeight / this.maxHeight;
        int scaledWidth = this.width * drawWidth / this.maxWidth;
        int scaledHeight = this.height * drawHeight / this.maxHeight;
        for (int row = Math.max(top, BaseGraphics.clipTop); row < Math.min(top + scaledHeight, BaseGraphics.clipBottom); row++) {
            int sourceRow = (row - top) * this.height / scaledHeight * this.width;
            for (int column = Math.max(left, BaseGraphics.clipLeft); column < Math.min(left + scaledWidth, BaseGraphics.clipRight); column++) {
                int color = this.pixels[sourceRow + (column - left) * this.width / scaledWidth];
                if (color != 0) {
                    int target = row * BaseGraphics.stride + column;
                    BaseGraphics.target[target] = mix(color, BaseGraphics.target[target], alpha);
                }
            }
        }
    }

    /**
     * Fills the drawWidth by drawHeight area at (x, y) with the sprite turned by angle radians
     * about its point (anchorX, anchorY), which lands on the centre of the area. zoom is 256 for
     * the sprite's own size.
     */
    public void drawRotated(int x, int y, int drawWidth, int drawHeight, int anchorX, int anchorY, double angle, int zoom) {
        rotate(x, y, drawWidth, drawHeight, anchorX, anchorY, angle, zoom / 256.0, 0, 0, null, null);
    }

    /**
     * drawRotated with an angle of 2048 to a turn, zoom 256 for the sprite's own size, and only
     * the pixels inside the mask: row r of the mask, counted from maskY, covers offsets[r] to
     * offsets[r] + lengths[r] from maskX.
     */
    public void drawRotatedMasked(int x, int y, int drawWidth, int drawHeight, int anchorX, int anchorY, int angle, int zoom,
            int maskX, int maskY, int[] offsets, int[] lengths) {
        rotate(x, y, drawWidth, drawHeight, anchorX, anchorY, (angle & 2047) * Math.PI / 1024.0, zoom / 256.0, maskX, maskY,
                offsets, lengths);
    }

    /**
     * Draws the sprite's full frame centred on (centerX, centerY), turned by angle (2048 to a
     * turn) and scaled by zoom out of 4096.
     */
    public static void drawRotated(Sprite sprite, int centerX, int centerY, int angle, int zoom) {
        double scale = zoom / 4096.0;
        // The area is the frame's diagonal, so no corner is cut off at any angle.
        int size = (int) Math.ceil(Math.hypot(sprite.maxWidth, sprite.maxHeight) * scale);
        sprite.rotate(centerX - size / 2, centerY - size / 2, size, size, sprite.maxWidth / 2, sprite.maxHeight / 2,
                (angle & 2047) * Math.PI / 1024.0, scale, 0, 0, null, null);
    }

    private void rotate(int x, int y, int drawWidth, int drawHeight, int anchorX, int anchorY, double angle, double scale,
            int maskX, int maskY, int[] offsets, int[] lengths) {
        if (scale <= 0) {
            return;
        }
        double sin = Math.sin(angle) / scale;
        double cos = Math.cos(angle) / scale;
        int centerX = x + drawWidth / 2;
        int centerY = y + drawHeight / 2;
        for (int row = Math.max(y, BaseGraphics.clipTop); row < Math.min(y + drawHeight, BaseGraphics.clipBottom); row++) {
            int from = Math.max(x, BaseGraphics.clipLeft);
            int to = Math.min(x + drawWidth, BaseGraphics.clipRight);
            if (offsets != null) {
                int maskRow = row - maskY;
                if (maskRow < 0 || maskRow >= offsets.length) {
                    continue;
                }
                from = Math.max(from, maskX + offsets[maskRow]);
                to = Math.min(to, maskX + offsets[maskRow] + lengths[maskRow]);
            }
            for (int column = from; column < to; column++) {
                int dx = column - centerX;
                int dy = row - centerY;
                // Back from the screen into the frame, then into the stored pixels.
                int frameX = anchorX + (int) Math.floor(dx * cos + dy * sin) - this.offsetX;
                int frameY = anchorY + (int) Math.floor(dy * cos - dx * sin) - this.offsetY;
                if (frameX >= 0 && frameY >= 0 && frameX < this.width && frameY < this.height) {
                    int color = this.pixels[frameY * this.width + frameX];
                    if (color != 0) {
                        BaseGraphics.target[row * BaseGraphics.stride + column] = color;
                    }
                }
            }
        }
    }

    /**
     * Draws the sprite at (maskX + x, maskY + y), keeping only the pixels inside the mask of
     * maskWidth by maskHeight at (maskX, maskY): row r of it covers offsets[r] to offsets[r] +
     * lengths[r] from maskX. The minimap draws its markers this way.
     */
    public static void drawMasked(Sprite sprite, int x, int y, int maskX, int maskY, int maskWidth, int maskHeight,
            int[] offsets, int[] lengths) {
        int left = maskX + x + sprite.offsetX;
        int top = maskY + y + sprite.offsetY;
        for (int row = Math.max(top, maskY); row < Math.min(top + sprite.height, maskY + maskHeight); row++) {
            int maskRow = row - maskY;
            if (maskRow >= offsets.length || row < BaseGraphics.clipTop || row >= BaseGraphics.clipBottom) {
                continue;
            }
            int from = Math.max(Math.max(left, maskX + offsets[maskRow]), BaseGraphics.clipLeft);
            int to = Math.min(Math.min(left + sprite.width, maskX + offsets[maskRow] + lengths[maskRow]),
                    Math.min(maskX + maskWidth, BaseGraphics.clipRight));
            for (int column = from; column < to; column++) {
                int color = sprite.pixels[(row - top) * sprite.width + column - left];
                if (color != 0) {
                    BaseGraphics.target[row * BaseGraphics.stride + column] = color;
                }
            }
        }
    }
}
