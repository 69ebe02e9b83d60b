package unnamed;

/**
 * The shaped ground model of a tile as SceneProjector projects it: vertex positions in scene
 * units and, for tiles with textures, the textured faces. The static arrays are the per-vertex
 * scratch that the projector fills for the model it is drawing (camera-space coordinates, kept
 * only for textured models, and the screen position and depth of every vertex).
 */
public class SceneModel implements net.runelite.api.SceneTileModel {
    static final int MAX_VERTICES = 64;
    static int[] cameraX = new int[MAX_VERTICES];
    static int[] cameraY = new int[MAX_VERTICES];
    static int[] cameraZ = new int[MAX_VERTICES];
    static float[] screenX = new float[MAX_VERTICES];
    static float[] screenY = new float[MAX_VERTICES];
    static float[] screenDepth = new float[MAX_VERTICES];

    int[] verticesX;
    int[] verticesY;
    int[] verticesZ;
    int[] texturedFaces;
    /** The vertex indices of every face and the HSL colours at its three corners. */
    int[] faceA;
    int[] faceB;
    int[] faceC;
    int[] colorA;
    int[] colorB;
    int[] colorC;
}
