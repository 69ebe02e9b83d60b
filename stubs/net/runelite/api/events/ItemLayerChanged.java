// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.WorldView;

/** Posted when the ground items of a tile are rebuilt. */
public final class ItemLayerChanged {
    private final WorldView worldView;
    private final int plane;
    private final int x;
    private final int y;

    public ItemLayerChanged(WorldView worldView, int plane, int x, int y) {
        this.worldView = worldView;
        this.plane = plane;
        this.x = x;
        this.y = y;
    }

    public WorldView getWorldView() {
        return worldView;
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
}
