package unnamed;

/** Per-row sum of underlay hue values over the sliding blend window of the scene builder. */
public class HueBlend {
    static int[] hues = new int[104];
}
