package unnamed;

public class FloatMath {
    /** value limited to the range min..max. */
    public static float clamp(float min, float max, float value, int guard) {
        return Math.max(min, Math.min(max, value));
    }
}
