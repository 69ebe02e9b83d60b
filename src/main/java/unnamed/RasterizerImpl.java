package unnamed;

import net.runelite.api.Rasterizer;

/** The client's software renderer as the API sees it: the raster that BaseGraphics and ColorTable draw into. */
final class RasterizerImpl implements Rasterizer {
    public int[] getPixels() {
        return BaseGraphics.target;
    }

    public int getWidth() {
        return BaseGraphics.width;
    }

    public int getHeight() {
        return BaseGraphics.height;
    }
}
