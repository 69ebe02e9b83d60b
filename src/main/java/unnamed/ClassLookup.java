package unnamed;

import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.WallObject;
import net.runelite.api.coords.LocalPoint;

/**
 * A wall on a tile of the scene: the pieces CollisionMap.addWall was given (primary, secondary),
 * its tag in hash, and the decorations LocationHelper chains on it (first, second). x and y are
 * its local position in fine units, z its ground height. Also resolves class names for
 * NodeRegistry's reflection checks.
 */
public class ClassLookup implements WallObject {
    Renderable primary;
    Renderable secondary;
    long hash;
    Decoration first;
    Decoration second;
    int x;
    int y;
    int z;

    /** The class of the name, primitive type names giving their primitive class. */
    static Class loadClass(String name, int guard) throws ClassNotFoundException {
        switch (name) {
            case "B": case "byte": return Byte.TYPE;
            case "I": case "int": return Integer.TYPE;
            case "S": case "short": return Short.TYPE;
            case "J": case "long": return Long.TYPE;
            case "Z": case "boolean": return Boolean.TYPE;
            case "F": case "float": return Float.TYPE;
            case "D": case "double": return Double.TYPE;
            case "C": case "char": return Character.TYPE;
            case "void": return Void.TYPE;
            default: return Class.forName(name);
        }
    }

    /**
     * Projects a local position at height z (heights grow downwards) through the scene camera
     * onto the canvas, in the 3D view, or null when it lies behind or too close to the camera.
     */
    static Point toCanvas(int x, int y, int z) {
        x -= TaskFactory.cameraX * -201184013;
        y -= ArrayOps.cameraZ * 1084219535;
        z -= CameraHeight.cameraY * 2001367751;
        int pitch = Camera.cameraPitch * -1593954547 & 2047;
        int yaw = Camera.cameraYaw * 197556079 & 2047;
        int sideways = y * Perspective.SINE[yaw] + x * Perspective.COSINE[yaw] >> 16;
        int forward = y * Perspective.COSINE[yaw] - x * Perspective.SINE[yaw] >> 16;
        int vertical = z * Perspective.COSINE[pitch] - forward * Perspective.SINE[pitch] >> 16;
        int depth = z * Perspective.SINE[pitch] + forward * Perspective.COSINE[pitch] >> 16;
        if (depth < 50) {
            return null;
        }
        return new Point(client.viewportX * -1311789455 + client.viewportWidth * 164941911 / 2
                + sideways * (client.viewportZoom * 1624872185) / depth,
                client.viewportY * -2071412437 + client.viewportHeight * 620574401 / 2
                        + vertical * (client.viewportZoom * 1624872185) / depth);
    }

    @Override
    public long getHash() {
        return this.hash;
    }

    @Override
    public int getId() {
        return SortKeys.extractBits(this.hash);
    }

    @Override
    public LocalPoint getLocalLocation() {
        return new LocalPoint(this.x, this.y);
    }

    @Override
    public Point getCanvasLocation(int zOffset) {
        return toCanvas(this.x, this.y, this.z - zOffset);
    }
}
