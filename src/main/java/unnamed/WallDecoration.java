package unnamed;

import net.runelite.api.DecorativeObject;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;

/**
 * A wall decoration on a tile of the scene: the pieces CollisionMap.addWallDecoration was given
 * (primary, secondary), its tag in hash, and the decorations LocationHelper chains on it (first,
 * second). x and y are its local position in fine units, z its ground height. Also finds the
 * world view that holds an NPC.
 */
public class WallDecoration implements DecorativeObject {
    Renderable primary;
    Renderable secondary;
    long hash;
    Decoration first;
    Decoration second;
    int x;
    int y;
    int z;

    /** The world view whose NPCs include this index, or the active view when none does. */
    static TileGrid gridFor(int index, WorldViewManager manager, byte guard) {
        for (Object view : manager) {
            TileGrid grid = (TileGrid) view;
            if (grid.npcs.get(index) != null) {
                return grid;
            }
        }
        return manager.getActiveWorldView((byte) -81);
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
        return ClassLookup.toCanvas(this.x, this.y, this.z - zOffset);
    }
}
