package unnamed;

/**
 * The camera's y in fine scene units, as SceneRenderer places it and hands it to the scene's draw.
 * Stored: written times -1583829257, read back times 2001367751.
 */
public class CameraHeight {
    static int cameraY;
}
