package unnamed;

/** Per-row sum of underlay saturation values over the sliding blend window of the scene builder. */
public class SaturationBlend {
    static int[] saturations = new int[104];
}
