package unnamed;

/** Per-row sum of underlay chroma values over the sliding blend window of the scene builder. */
public class ChromaBlend {
    static int[] chromas = new int[104];
}
