package unnamed;

/** Ground heights under the points the scene projects. */
public class SizeMode {

    /**
     * The highest ground (the smallest height, heights growing downwards) at a fine position and
     * at the four corners of the square of the given radius around it.
     */
    static int minDistanceSearch(TileGrid grid, int x, int y, int plane, int radius, int guard) {
        int height = NpcType.getHeight(grid, x, y, plane, 0);
        if (radius > 0) {
            height = Math.min(height, NpcType.getHeight(grid, x - radius, y - radius, plane, 0));
            height = Math.min(height, NpcType.getHeight(grid, x + radius, y - radius, plane, 0));
            height = Math.min(height, NpcType.getHeight(grid, x - radius, y + radius, plane, 0));
            height = Math.min(height, NpcType.getHeight(grid, x + radius, y + radius, plane, 0));
        }

        return height;
    }

    /**
     * The loc on one slot of a tile of the grid's scene (layer 0 wall, 1 wall decoration, 2
     * object, 3 ground decoration), or null when the slot is empty.
     */
    static WorldObject findNode(TileGrid grid, int plane, int x, int y, int layer, int guard) {
        CollisionMap scene = grid.scene;
        if (scene == null) {
            return null;
        }
        long tag = 0L;
        if (layer == 0) {
            tag = CollisionMap.getWallTag(scene, plane, x, y);
        } else if (layer == 1) {
            tag = scene.getWallDecorTag(plane, x, y);
        } else if (layer == 2) {
            tag = scene.getObjectTag(plane, x, y);
        } else if (layer == 3) {
            tag = scene.getDecorTag(plane, x, y);
        }
        return tag == 0L ? null : new WorldObject(SortKeys.extractBits(tag));
    }
}
