package unnamed;

/**
 * Terrain state shared by the scene builder (TextBuffer.applyLighting): the drifting hue and
 * lightness offsets, the lowest plane that holds a visible tile, and the per-plane shading bytes.
 * hueOffset, lightnessOffset and lowestPlane hold stored (multiplied) values, as their callers read them.
 */
public class TerrainState {
    static int hueOffset;
    static int lightnessOffset;
    /** Starts above every plane (99), so the first visible tile's plane replaces it. */
    static int lowestPlane = 99 * 84476805;
    /** Shading per plane, x and y; a plane is released (set to null) once it is built. */
    static byte[][][] shading = new byte[Scene.PLANES][Scene.SIZE][Scene.SIZE];
}
