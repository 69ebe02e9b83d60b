// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.WorldView;

/** A tile of the world map: world tile x and y, and the plane. */
public final class WorldPoint {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    /** The world tile under scene tile (x, y) of a world view. */
    public static WorldPoint fromScene(WorldView view, int x, int y, int plane) {
        return new WorldPoint(x + view.getBaseX(), y + view.getBaseY(), plane);
    }

    /** The world tile under a local point on the client's current plane. */
    public static WorldPoint fromLocal(Client client, LocalPoint point) {
        return new WorldPoint((point.getX() >> Perspective.LOCAL_COORD_BITS) + client.getBaseX(),
                (point.getY() >> Perspective.LOCAL_COORD_BITS) + client.getBaseY(),
                client.getPlane());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WorldPoint && ((WorldPoint) other).x == x
                && ((WorldPoint) other).y == y && ((WorldPoint) other).plane == plane;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + plane;
    }

    @Override
    public String toString() {
        return "WorldPoint(" + x + ", " + y + ", " + plane + ")";
    }
}
