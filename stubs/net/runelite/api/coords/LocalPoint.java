// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Scene;

/** A position in the loaded scene, in local units (128 to a tile). */
public final class LocalPoint {
    private final int x;
    private final int y;

    public LocalPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getSceneX() {
        return x >> Perspective.LOCAL_COORD_BITS;
    }

    public int getSceneY() {
        return y >> Perspective.LOCAL_COORD_BITS;
    }

    /** The centre of scene tile (x, y). */
    public static LocalPoint fromScene(int x, int y, Scene scene) {
        return new LocalPoint((x << Perspective.LOCAL_COORD_BITS) + Perspective.LOCAL_HALF_TILE_SIZE,
                (y << Perspective.LOCAL_COORD_BITS) + Perspective.LOCAL_HALF_TILE_SIZE);
    }

    /** The centre of world tile (x, y), or null when the tile lies outside the loaded scene. */
    public static LocalPoint fromWorld(Client client, int x, int y) {
        int sceneX = x - client.getBaseX();
        int sceneY = y - client.getBaseY();
        if (sceneX < 0 || sceneY < 0
                || sceneX >= Perspective.SCENE_SIZE || sceneY >= Perspective.SCENE_SIZE) {
            return null;
        }
        return fromScene(sceneX, sceneY, null);
    }

    public static LocalPoint fromWorld(Client client, WorldPoint point) {
        return point.getPlane() != client.getPlane() ? null
                : fromWorld(client, point.getX(), point.getY());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocalPoint
                && ((LocalPoint) other).x == x && ((LocalPoint) other).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "LocalPoint(" + x + ", " + y + ")";
    }
}
