// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when a loc that the client tracks is placed in a world view. */
public final class LocSpawned {
    private final int worldViewId;
    private final int plane;
    private final int x;
    private final int y;
    private final int rotation;

    public LocSpawned(int worldViewId, int plane, int x, int y, int rotation) {
        this.worldViewId = worldViewId;
        this.plane = plane;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }

    public int getWorldViewId() {
        return worldViewId;
    }

    public int getPlane() {
        return plane;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getRotation() {
        return rotation;
    }
}
