package unnamed;

/**
 * The scene's textures as the rasterizer and the minimap colour them: one sprite per texture id
 * (null until the textures are loaded) and, per texture, its average colour in the packed HSL form
 * that ColorTable.palette is indexed by (hue << 10 | saturation << 7 | lightness), worked out on
 * first use. A change of brightness drops the averages so they are worked out again.
 */
public class ScalableSource {
    Sprite[] sprites;
    double brightness = 0.8;
    private int[] averages;

    /** The packed HSL average of a texture; a texture that is not loaded reads as mid grey. */
    int getAverageColor(int id, int guard) {
        if (this.sprites == null || id < 0 || id >= this.sprites.length || this.sprites[id] == null) {
            return 64;
        }

        if (this.averages == null || this.averages.length != this.sprites.length) {
            this.averages = new int[this.sprites.length];
            java.util.Arrays.fill(this.averages, -1);
        }

        if (this.averages[id] == -1) {
            this.averages[id] = average(this.sprites[id]);
        }

        return this.averages[id];
    }

    /** Takes a new brightness; the averages are worked out again on their next use. */
    static void applyScale(ScalableSource source, double brightness) {
        source.brightness = brightness;
        source.averages = null;
    }

    private static int average(Sprite sprite) {
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int pixel : sprite.pixels) {
            if (pixel != 0) {
                red += pixel >> 16 & 255;
                green += pixel >> 8 & 255;
                blue += pixel & 255;
                count++;
            }
        }

        if (count == 0) {
            return 64;
        }

        float[] hsl = new float[3];
        rgbToHsl((int) (red / count), (int) (green / count), (int) (blue / count), hsl);
        return (int) (hsl[0] * 63) << 10 | (int) (hsl[1] * 7) << 7 | (int) (hsl[2] * 127);
    }

    private static void rgbToHsl(int red, int green, int blue, float[] out) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float light = (max + min) / 2;
        float hue = 0;
        float saturation = 0;
        if (max != min) {
            float delta = max - min;
            saturation = light > 0.5f ? delta / (2 - max - min) : delta / (max + min);
            if (max == r) {
                hue = (g - b) / delta + (g < b ? 6 : 0);
            } else if (max == g) {
                hue = (b - r) / delta + 2;
            } else {
                hue = (r - g) / delta + 4;
            }

            hue /= 6;
        }

        out[0] = hue;
        out[1] = saturation;
        out[2] = light;
    }
}
