package unnamed;

/**
 * Minimap colour helper of the scene builder: shades an overlay's packed HSL colour by a light
 * level, the same rule as Setting.scaleValue.
 */
public class ObjectCache {
    ObjectCache() throws Throwable {
        throw new Error();
    }

    /** Palette index of color with its lightness scaled by light / 128, clamped to 2..126. */
    static int shadeOverlay(int color, int light, int guard) {
        return Setting.scaleValue(color, light, (byte) 3);
    }
}
