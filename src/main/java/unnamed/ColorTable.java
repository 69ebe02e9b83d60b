package unnamed;

/**
 * Shared state of the 3D rasterizer: the trig tables (2048 steps to a turn; the int tables
 * scaled by 65536), the HSL-to-RGB palette at the current brightness, the view (state: centre,
 * scale and edges around the centre, kept in step with the BaseGraphics clip), and the triangle
 * fills that draw into the BaseGraphics raster, optionally depth-tested.
 */
public class ColorTable {
    static final int STEPS = 2048;
    static final int[] sine = new int[STEPS];
    static final int[] cosine = new int[STEPS];
    /** The same arrays as sine and cosine. */
    static final int[] sinTable = sine;
    static final int[] cosTable = cosine;
    static final float[] sinF = new float[STEPS];
    static final float[] cosF = new float[STEPS];

    /** HSL (16-bit packed, as FontData.hslTable builds them) to RGB at the current brightness. */
    static int[] palette = new int[65536];
    /** The array new renderers start with; setBrightness refills it in place. */
    static final int[] defaultPalette = palette;
    static double brightness = -1.0;

    static Viewport state = new Viewport();
    /** The same view as state. */
    static Viewport renderConfig = state;
    static boolean clipping = true;

    /**
     * The rasterizer's settings and texture set as other code reaches them: renderMode 1 stops
     * SceneProjector from drawing; textures (the same object as loader) gives texture colours.
     */
    static final class Parts {
        int renderMode;
        final ScalableSource textures = new ScalableSource();
        final ScalableSource loader = this.textures;
    }

    static final Parts renderer = new Parts();
    static final Parts config = renderer;
    static final Parts context = renderer;
    static boolean zBufferEnabled;
    static float[] depths;

    static {
        for (int i = 0; i < STEPS; i++) {
            double angle = i * Math.PI * 2.0 / STEPS;
            sine[i] = (int) (65536.0 * Math.sin(angle));
            cosine[i] = (int) (65536.0 * Math.cos(angle));
            sinF[i] = (float) Math.sin(angle);
            cosF[i] = (float) Math.cos(angle);
        }

        // The exponent FontData.initPalette builds its palette with (0.95f widened to double).
        setBrightness(0.949999988079071D);
    }

    ColorTable() throws Throwable {
        throw new Error();
    }

    static double getBrightness() {
        return brightness;
    }

    /**
     * Refills the palette with each channel of the HSL colour raised to the power brightness
     * (below 1 brightens).
     */
    static void setBrightness(double value) {
        brightness = value;
        for (int index = 0; index < 65536; index++) {
            double hue = (index >> 10 & 63) / 64.0 + 0.0078125;
            double saturation = (index >> 7 & 7) / 8.0 + 0.0625;
            double lightness = (index & 127) / 128.0;
            double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
            double low = 2.0 * lightness - high;
            int rgb = 0;
            for (int channel = 0; channel < 3; channel++) {
                double t = hue + (1 - channel) / 3.0;
                if (t < 0.0) {
                    t += 1.0;
                } else if (t > 1.0) {
                    t -= 1.0;
                }

                double v;
                if (6.0 * t < 1.0) {
                    v = low + (high - low) * 6.0 * t;
                } else if (2.0 * t < 1.0) {
                    v = high;
                } else if (3.0 * t < 2.0) {
                    v = low + (high - low) * (2.0 / 3.0 - t) * 6.0;
                } else {
                    v = low;
                }

                int c = (int) (Math.pow(v, value) * 256.0);
                rgb = rgb << 8 | Math.max(0, Math.min(255, c));
            }

            palette[index] = rgb;
        }
    }

    /** Same as setBrightness. */
    static void setScale(double value) {
        setBrightness(value);
    }

    static int getScale() {
        return state.scale;
    }

    static int getCenterX() {
        return state.halfWidth;
    }

    static int getCenterY() {
        return state.halfHeight;
    }

    static int getMinX() {
        return state.left;
    }

    static int getMaxX() {
        return state.right;
    }

    static int getMinY() {
        return state.top;
    }

    static int getMaxY() {
        return state.bottom;
    }

    /**
     * Sizes the view to the current BaseGraphics clip, centred in it, and clears the depth
     * buffer for a new frame.
     */
    static void refresh() {
        reset();
        if (zBufferEnabled && BaseGraphics.target != null) {
            if (depths == null || depths.length != BaseGraphics.target.length) {
                depths = new float[BaseGraphics.target.length];
            }

            java.util.Arrays.fill(depths, Float.MAX_VALUE);
        }
    }

    /** Sizes the view to the current BaseGraphics clip, centred in it. */
    static void reset() {
        state.width = BaseGraphics.clipRight - BaseGraphics.clipLeft;
        state.height = BaseGraphics.clipBottom - BaseGraphics.clipTop;
        state.updateCenter();
    }

    /** Puts the view's centre at raster point (x, y). */
    static void setCenter(int x, int y) {
        state.setBounds(x, BaseGraphics.clipLeft, y, BaseGraphics.clipTop);
    }

    /** Centres the view in the clip again and turns clipping back on. */
    static void restore() {
        state.updateCenter();
        clipping = true;
    }

    /** With clipping off, triangles are still cut to the raster but not to the view. */
    static void setClipping(boolean enabled) {
        clipping = enabled;
    }

    /** The scene is drawn depth-tested when its preference asks for it; other drawing is not. */
    static void setMode(boolean depthTested) {
        setZBufferEnabled(depthTested);
    }

    /** Depth testing starts with the next refresh, which sizes and clears the depth buffer. */
    static void setZBufferEnabled(boolean enabled) {
        zBufferEnabled = enabled;
    }

    /** Fills a triangle in one RGB colour. Coordinates are relative to the view's centre. */
    static void drawFlatTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color) {
        fillTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color, color, color);
    }

    /** Fills a triangle shading between its three HSL vertex colours. */
    static void drawShadedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int color0, int color1, int color2) {
        fillTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2,
                palette[color0 & 65535], palette[color1 & 65535], palette[color2 & 65535]);
    }

    /**
     * A textured triangle. No texture pixels reach this rasterizer, so it is shaded from its
     * vertex colours as drawShadedTriangle does.
     */
    static void drawTexturedTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2,
            int color0, int color1, int color2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2,
            int texZ0, int texZ1, int texZ2, int textureId) {
        drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, color0, color1, color2);
    }

    /** Fills a triangle interpolating RGB colours over it, depth-tested when enabled. */
    static void fillTriangle(float x0, float x1, float x2, float y0, float y1, float y2, float z0, float z1, float z2, int c0, int c1, int c2) {
        int[] pixels = BaseGraphics.target;
        if (pixels == null) {
            return;
        }

        float ox = BaseGraphics.clipLeft + state.halfWidth;
        float oy = BaseGraphics.clipTop + state.halfHeight;
        x0 += ox;
        x1 += ox;
        x2 += ox;
        y0 += oy;
        y1 += oy;
        y2 += oy;
        float area = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
        if (area == 0.0F) {
            return;
        }

        int left = clipping ? BaseGraphics.clipLeft : 0;
        int top = clipping ? BaseGraphics.clipTop : 0;
        int right = clipping ? BaseGraphics.clipRight : BaseGraphics.width;
        int bottom = clipping ? BaseGraphics.clipBottom : BaseGraphics.height;
        int minX = Math.max(left, (int) Math.floor(Math.min(x0, Math.min(x1, x2))));
        int maxX = Math.min(right - 1, (int) Math.ceil(Math.max(x0, Math.max(x1, x2))));
        int minY = Math.max(top, (int) Math.floor(Math.min(y0, Math.min(y1, y2))));
        int maxY = Math.min(bottom - 1, (int) Math.ceil(Math.max(y0, Math.max(y1, y2))));
        boolean depthTest = zBufferEnabled && depths != null && depths.length == pixels.length;
        for (int y = minY; y <= maxY; y++) {
            float py = y + 0.5F;
            for (int x = minX; x <= maxX; x++) {
                float px = x + 0.5F;
                float w0 = ((x1 - px) * (y2 - py) - (x2 - px) * (y1 - py)) / area;
                float w1 = ((x2 - px) * (y0 - py) - (x0 - px) * (y2 - py)) / area;
                float w2 = 1.0F - w0 - w1;
                if (w0 < 0.0F || w1 < 0.0F || w2 < 0.0F) {
                    continue;
                }

                int i = x + y * BaseGraphics.stride;
                if (depthTest) {
                    float z = w0 * z0 + w1 * z1 + w2 * z2;
                    if (z >= depths[i]) {
                        continue;
                    }

                    depths[i] = z;
                }

                int rgb = c0;
                if (c0 != c1 || c0 != c2) {
                    rgb = 0;
                    for (int shift = 16; shift >= 0; shift -= 8) {
                        int v = (int) (w0 * (c0 >> shift & 255) + w1 * (c1 >> shift & 255) + w2 * (c2 >> shift & 255) + 0.5F);
                        rgb |= Math.max(0, Math.min(255, v)) << shift;
                    }
                }

                pixels[i] = rgb;
            }
        }
    }
}
