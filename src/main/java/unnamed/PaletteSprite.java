package unnamed;

import net.runelite.api.IndexedSprite;

/**
 * A palette sprite: width by height palette indices, row by row, where index 0 is transparent.
 * The pixels sit at (offsetX, offsetY) inside a full frame of maxWidth by maxHeight. SpriteLoader
 * fills one from the tables a sprite group decodes into. Draws go to the BaseGraphics raster and
 * are cut to its clip.
 */
public class PaletteSprite implements IndexedSprite {
    public byte[] pixels;
    public int[] palette;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int maxWidth;
    public int maxHeight;

    public PaletteSprite() {
    }

    public void draw(int x, int y) {
        x += this.offsetX;
        y += this.offsetY;
        for (int row = Math.max(y, BaseGraphics.clipTop); row < Math.min(y + this.height, BaseGraphics.clipBottom); row++) {
            for (int column = Math.max(x, BaseGraphics.clipLeft); column < Math.min(x + this.width, BaseGraphics.clipRight); column++) {
                int index = this.pixels[(row - y) * this.width + column - x] & 255;
                if (index != 0) {
                    BaseGraphics.target[row * BaseGraphics.stride + column] = this.palette[index];
                }
            }
        }
    }

    /**
     * Draws the full frame stretched to drawWidth by drawHeight at (x, y); the world map draws
     * its map scenes this way.
     */
    public void drawBlock(int x, int y, int drawWidth, int drawHeight) {
        if (drawWidth <= 0 || drawHeight <= 0) {
            return;
        }
        for (int row = Math.max(y, BaseGraphics.clipTop); row < Math.min(y + drawHeight, BaseGraphics.clipBottom); row++) {
            // The frame row this screen row shows, then the stored row inside the frame.
            int sourceY = (row - y) * this.maxHeight / drawHeight - this.offsetY;
            if (sourceY < 0 || sourceY >= this.height) {
                continue;
            }
            for (int column = Math.max(x, BaseGraphics.clipLeft); column < Math.min(x + drawWidth, BaseGraphics.clipRight); column++) {
                int sourceX = (column - x) * this.maxWidth / drawWidth - this.offsetX;
                if (sourceX >= 0 && sourceX < this.width) {
                    int index = this.pixels[sourceY * this.width + sourceX] & 255;
                    if (index != 0) {
                        BaseGraphics.target[row * BaseGraphics.stride + column] = this.palette[index];
                    }
                }
            }
        }
    }

    @Override
    public byte[] getPixels() {
        return this.pixels;
    }

    @Override
    public void setPixels(byte[] pixels) {
        this.pixels = pixels;
    }

    @Override
    public int[] getPalette() {
        return this.palette;
    }

    @Override
    public void setPalette(int[] palette) {
        this.palette = palette;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getOriginalWidth() {
        return this.maxWidth;
    }

    @Override
    public void setOriginalWidth(int width) {
        this.maxWidth = width;
    }

    @Override
    public int getOriginalHeight() {
        return this.maxHeight;
    }

    @Override
    public void setOriginalHeight(int height) {
        this.maxHeight = height;
    }

    @Override
    public int getOffsetX() {
        return this.offsetX;
    }

    @Override
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    @Override
    public int getOffsetY() {
        return this.offsetY;
    }

    @Override
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
