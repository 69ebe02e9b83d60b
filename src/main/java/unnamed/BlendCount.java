package unnamed;

/** Per-row count of underlays in the sliding blend window of the scene builder. */
public class BlendCount {
    static int[] counts = new int[104];
}
