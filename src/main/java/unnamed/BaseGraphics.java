package unnamed;

/**
 * The 2D software rasterizer: one shared raster (target, width by height, rows stride apart) and
 * a clip rectangle, with the top and left edges inclusive and the right and bottom edges
 * exclusive. Colours are 0xRRGGBB. An alpha of 256 (or 255 where noted) is opaque. Every draw
 * is cut to the clip, and nothing is drawn before setRaster has handed over a raster. Fonts
 * (Font2) and triangle renderers (TriangleRenderer) extend it to reach the raster directly; it is a
 * LinkedEntry so that fonts can sit in the definition caches (ObjectDefinition3.spriteCache).
 */
public class BaseGraphics extends LinkedEntry {
    static int[] target;
    static int width;
    static int height;
    /** Distance between two rows of target; the same as width. */
    static int stride;
    static int clipLeft;
    static int clipTop;
    static int clipRight;
    static int clipBottom;

    BaseGraphics() {
    }

    /**
     * Hands the rasterizer the pixels to draw into and resets the clip to the whole raster.
     */
    public static void setRaster(int[] pixels, int rasterWidth, int rasterHeight) {
        target = pixels;
        width = rasterWidth;
        stride = rasterWidth;
        height = rasterHeight;
        clearAll();
    }

    /** Resets the clip to the whole raster. */
    public static void clearAll() {
        clipLeft = 0;
        clipTop = 0;
        clipRight = width;
        clipBottom = height;
    }

    /** Sets the clip to (left, top)..(right, bottom), cut to the raster. */
    public static void setClip(int left, int top, int right, int bottom) {
        clipLeft = Math.max(left, 0);
        clipTop = Math.max(top, 0);
        clipRight = Math.min(right, width);
        clipBottom = Math.min(bottom, height);
    }

    /** Same as setClip: puts the clip back to a rectangle the caller kept. */
    public static void setClipBounds(int left, int top, int right, int bottom) {
        setClip(left, top, right, bottom);
    }

    /** Same as setClip: puts the clip back to a rectangle the caller kept. */
    public static void restoreClip(int left, int top, int right, int bottom) {
        setClip(left, top, right, bottom);
    }

    /** Narrows the current clip to its overlap with (left, top)..(right, bottom). */
    public static void setClipRect(int left, int top, int right, int bottom) {
        clipLeft = Math.max(clipLeft, left);
        clipTop = Math.max(clipTop, top);
        clipRight = Math.min(clipRight, right);
        clipBottom = Math.min(clipBottom, bottom);
    }

    /** Same as setClipRect: narrows the clip to (left, top)..(right, bottom). */
    public static void fillRectAlpha(int left, int top, int right, int bottom) {
        setClipRect(left, top, right, bottom);
    }

    /** Stores the clip as left, top, right, bottom into clip[0..3]. */
    public static void saveClip(int[] clip) {
        clip[0] = clipLeft;
        clip[1] = clipTop;
        clip[2] = clipRight;
        clip[3] = clipBottom;
    }

    /** Sets the clip from clip[0..3] as saveClip stored it. */
    public static void restoreClip(int[] clip) {
        clipLeft = clip[0];
        clipTop = clip[1];
        clipRight = clip[2];
        clipBottom = clip[3];
    }

    /** Shades the clip rectangle to half brightness: the overlay drawn over the scene when it is on. */
    public static void drawOverlay() {
        if (target == null) {
            return;
        }

        for (int y = clipTop; y < clipBottom; y++) {
            for (int i = y * stride + clipLeft; i < y * stride + clipRight; i++) {
                target[i] = blend(0, target[i], 128);
            }
        }
    }

    /** Fills the clip rectangle with black. */
    public static void clear() {
        if (target == null) {
            return;
        }

        for (int y = clipTop; y < clipBottom && clipLeft < clipRight; y++) {
            java.util.Arrays.fill(target, y * stride + clipLeft, y * stride + clipRight, 0);
        }
    }

    /** Mixes color over background; alpha 0..256, where 256 gives color. */
    static int blend(int color, int background, int alpha) {
        int inverse = 256 - alpha;
        return ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xff00ff00)
                + ((color & 0xff00) * alpha + (background & 0xff00) * inverse & 0xff0000) >>> 8;
    }

    static void plot(int x, int y, int color, int alpha) {
        if (target != null && x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
            int i = x + y * stride;
            target[i] = alpha >= 256 ? color : blend(color, target[i], alpha);
        }
    }

    public static void fillRect(int x, int y, int w, int h, int color) {
        fillRectAlpha(x, y, w, h, color, 256);
    }

    /** Same as fillRect. */
    public static void fillRectColor(int x, int y, int w, int h, int color) {
        fillRect(x, y, w, h, color);
    }

    /** Same as fillRect. */
    public static void fillRectangle(int x, int y, int w, int h, int color) {
        fillRect(x, y, w, h, color);
    }

    /** Same as fillRect. */
    public static void fillRectangleColored(int x, int y, int w, int h, int color) {
        fillRect(x, y, w, h, color);
    }

    /** Fills the rectangle with black. */
    public static void fillRectangle(int x, int y, int w, int h) {
        fillRect(x, y, w, h, 0);
    }

    /** Same as fillRectangle(x, y, w, h). */
    public static void fillRectangleAlt(int x, int y, int w, int h) {
        fillRect(x, y, w, h, 0);
    }

    /** Fills the rectangle with color mixed in at alpha (0..256). */
    public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
        if (target == null) {
            return;
        }

        int left = Math.max(x, clipLeft);
        int top = Math.max(y, clipTop);
        int right = Math.min(x + w, clipRight);
        int bottom = Math.min(y + h, clipBottom);
        for (int row = top; row < bottom; row++) {
            int i = row * stride + left;
            int end = row * stride + right;
            if (alpha >= 256) {
                if (i < end) {
                    java.util.Arrays.fill(target, i, end, color);
                }
            } else {
                for (; i < end; i++) {
                    target[i] = blend(color, target[i], alpha);
                }
            }
        }
    }

    /**
     * Fills the rectangle with a vertical gradient from topColor on the first row to
     * bottomColor on the last.
     */
    public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
        fillGradientAlpha(x, y, w, h, topColor, bottomColor, 255, 255);
    }

    /** Same as fillGradient. */
    public static void fillGradientRect(int x, int y, int w, int h, int topColor, int bottomColor) {
        fillGradient(x, y, w, h, topColor, bottomColor);
    }

    /**
     * fillGradient with the opacity also running from topAlpha to bottomAlpha (0..255, 255 is
     * opaque).
     */
    public static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
        if (h <= 0) {
            return;
        }

        for (int row = 0; row < h; row++) {
            int color = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = topColor >> shift & 255;
                int b = bottomColor >> shift & 255;
                color |= a + (b - a) * row / h << shift;
            }

            int alpha = topAlpha + (bottomAlpha - topAlpha) * row / h;
            fillRectAlpha(x, y + row, w, 1, color, alpha >= 255 ? 256 : alpha);
        }
    }

    /** Draws the one-pixel border of the rectangle. */
    public static void drawRect(int x, int y, int w, int h, int color) {
        drawRectangle(x, y, w, h, color, 256);
    }

    /** Same as drawRect. */
    public static void drawRectOutline(int x, int y, int w, int h, int color) {
        drawRect(x, y, w, h, color);
    }

    /** Same as drawRectangle. */
    public static void drawRectOutlineAlpha(int x, int y, int w, int h, int color, int alpha) {
        drawRectangle(x, y, w, h, color, alpha);
    }

    /** Draws the one-pixel border of the rectangle at alpha (0..256). */
    public static void drawRectangle(int x, int y, int w, int h, int color, int alpha) {
        if (w <= 0 || h <= 0) {
            return;
        }

        fillRectAlpha(x, y, w, 1, color, alpha);
        if (h > 1) {
            fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
        }

        fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
        if (w > 1) {
            fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
        }
    }

    /** Draws a horizontal line of length pixels starting at (x, y). */
    public static void drawHorizontalLine(int x, int y, int length, int color) {
        fillRect(x, y, length, 1, color);
    }

    /** Same as drawHorizontalLine. */
    public static void drawLine(int x, int y, int length, int color) {
        drawHorizontalLine(x, y, length, color);
    }

    /** Same as drawHorizontalLine. */
    public static void drawColumn(int x, int y, int length, int color) {
        drawHorizontalLine(x, y, length, color);
    }

    /** Same as drawHorizontalLine. */
    public static void drawStripe(int x, int y, int length, int color) {
        drawHorizontalLine(x, y, length, color);
    }

    /** Draws a vertical line of length pixels starting at (x, y). */
    public static void drawVerticalLine(int x, int y, int length, int color) {
        fillRect(x, y, 1, length, color);
    }

    /** Same as drawVerticalLine. */
    public static void drawRow(int x, int y, int length, int color) {
        drawVerticalLine(x, y, length, color);
    }

    /** Draws a line from (x0, y0) to (x1, y1), both ends included. */
    public static void drawLine(int x0, int y0, int x1, int y1, int color) {
        drawLineSegment(x0, y0, x1, y1, color, 256);
    }

    /** drawLine at alpha (0..256), stepping one pixel along the longer axis. */
    public static void drawLineSegment(int x0, int y0, int x1, int y1, int color, int alpha) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        int steps = Math.max(Math.abs(dx), Math.abs(dy));
        if (steps == 0) {
            plot(x0, y0, color, alpha);
            return;
        }

        for (int i = 0; i <= steps; i++) {
            plot(x0 + (dx * i + (dx >= 0 ? steps : -steps) / 2) / steps,
                    y0 + (dy * i + (dy >= 0 ? steps : -steps) / 2) / steps, color, alpha);
        }
    }

    /** drawLineSegment moved by (offsetX, offsetY). */
    public static void drawLineSegmentExtended(int x0, int y0, int x1, int y1, int color, int alpha, int offsetX, int offsetY) {
        drawLineSegment(x0 + offsetX, y0 + offsetY, x1 + offsetX, y1 + offsetY, color, alpha);
    }

    /** Fills the circle of the given radius around (centerX, centerY) at alpha (0..256). */
    public static void drawCircle(int centerX, int centerY, int radius, int color, int alpha) {
        for (int dy = -radius; dy <= radius; dy++) {
            int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
            fillRectAlpha(centerX - half, centerY + dy, half * 2 + 1, 1, color, alpha);
        }
    }

    /** Draws the one-pixel ring of the given radius around (centerX, centerY) at alpha. */
    public static void drawCircleOutline(int centerX, int centerY, int radius, int color, int alpha) {
        int steps = Math.max(8, (int) (2 * Math.PI * radius));
        int lastX = Integer.MIN_VALUE;
        int lastY = Integer.MIN_VALUE;
        for (int i = 0; i < steps; i++) {
            double angle = 2 * Math.PI * i / steps;
            int px = centerX + (int) Math.round(Math.cos(angle) * radius);
            int py = centerY + (int) Math.round(Math.sin(angle) * radius);
            if (px != lastX || py != lastY) {
                plot(px, py, color, alpha);
                lastX = px;
                lastY = py;
            }
        }
    }

    /** Fills the ellipse inside the rectangle (x, y, w, h). */
    public static void fillEllipseShape(int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) {
            return;
        }

        double rx = w / 2.0;
        double ry = h / 2.0;
        for (int row = 0; row < h; row++) {
            double ny = (row + 0.5 - ry) / ry;
            int half = (int) Math.round(rx * Math.sqrt(Math.max(0.0, 1.0 - ny * ny)));
            fillRect(x + (int) rx - half, y + row, half * 2 + (w & 1), 1, color);
        }
    }

    /**
     * Fills the whole rectangle (x, y, w, h). The only callers (TriangleRenderer.drawEllipse
     * from MapRegionLoader) paint the black bars beside the viewport with it, which need the full
     * rectangle.
     */
    public static void drawEllipseOutline(int x, int y, int w, int h, int color) {
        fillRect(x, y, w, h, color);
    }

    /** Fills the triangle with its apex at the top middle and its base on the bottom row. */
    public static void fillTriangleShape(int x, int y, int w, int h, int color) {
        for (int row = 0; row < h; row++) {
            int span = h == 1 ? w : w * (row + 1) / h;
            fillRect(x + (w - span) / 2, y + row, span, 1, color);
        }
    }

    /** Fills the triangle with its base on the top row and its apex at the bottom middle. */
    public static void fillTriangleShapeAlt(int x, int y, int w, int h, int color) {
        for (int row = 0; row < h; row++) {
            int span = h == 1 ? w : w * (h - row) / h;
            fillRect(x + (w - span) / 2, y + row, span, 1, color);
        }
    }

    /**
     * Fills a shape given as one span per row: row i covers lengths[i] pixels from
     * x + starts[i] on line y + i.
     */
    public static void drawSpanPairs(int x, int y, int color, int[] starts, int[] lengths) {
        for (int row = 0; row < starts.length && row < lengths.length; row++) {
            fillRect(x + starts[row], y + row, lengths[row], 1, color);
        }
    }

    /** Same as drawSpanPairs. */
    public static void drawRegion(int x, int y, int color, int[] starts, int[] lengths) {
        drawSpanPairs(x, y, color, starts, lengths);
    }

    /** Same as drawSpanPairs. */
    public static void fillMasked(int x, int y, int color, int[] starts, int[] lengths) {
        drawSpanPairs(x, y, color, starts, lengths);
    }

    /**
     * Draws a size by size mask stretched over the rectangle (x, y, w, h): cells of 0 take
     * color0 and all other cells color1. With skipZero, a colour of 0 leaves its cells as they
     * are, so an upper level shows the one below through its empty part.
     */
    public static void drawMask(int x, int y, int w, int h, int color0, int color1, byte[] mask, int size, boolean skipZero) {
        if (target == null || size <= 0 || w <= 0 || h <= 0) {
            return;
        }

        for (int row = Math.max(y, clipTop); row < Math.min(y + h, clipBottom); row++) {
            int cellRow = (row - y) * size / h * size;
            for (int col = Math.max(x, clipLeft); col < Math.min(x + w, clipRight); col++) {
                int color = mask[cellRow + (col - x) * size / w] == 0 ? color0 : color1;
                if (!skipZero || color != 0) {
                    target[col + row * stride] = color;
                }
            }
        }
    }
}
