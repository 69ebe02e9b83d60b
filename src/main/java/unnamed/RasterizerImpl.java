package unnamed;

import net.runelite.api.Rasterizer;

/** The client's software renderer as the API sees it: the raster that BaseGraphics and ColorTable draw into. */
final class RasterizerImpl implements Rasterizer {
    int[] getPixels() {
        return BaseGraphics.target;
    }

    int getWidth() {
        return BaseGraphics.width;
    }

    int getHeight() {
        return BaseGraphics.height;
    }
}
