package unnamed;

/** Per-row sum of underlay lightness values over the sliding blend window of the scene builder. */
public class LightnessBlend {
    static int[] lightnesses = new int[104];
}
