package unnamed;

/**
 * Finds the world view that holds an actor, and keeps the yaw of the alternate camera that
 * SceneRenderer sets (written times -28748421).
 */
public class LocationLoader {
    static int alternateYaw;

    /** Turns the alternate camera back to its starting yaw. */
    static void reset(int guard) {
        alternateYaw = 0;
    }

    /** The world view whose players include this index, or the active view when none does. */
    static TileGrid gridFor(int index, WorldViewManager manager, byte guard) {
        for (Object view : manager) {
            TileGrid grid = (TileGrid) view;
            if (grid.players.get(index) != null) {
                return grid;
            }
        }
        return manager.getActiveWorldView((byte) -81);
    }

    /** The world view whose NPCs include this index, or the active view when none does. */
    static TileGrid locate(int index, WorldViewManager manager, byte guard) {
        return WallDecoration.gridFor(index, manager, (byte) -10);
    }
}
