package unnamed;

import net.runelite.api.NPCComposition;

/**
 * The NPC definition type (Entity.definition). So far it holds only the static ground-height
 * lookup that the scene, camera and script code share; the definition's own members are still
 * to be written.
 */
public class PathOps extends LinkedEntry implements NPCComposition {

    /** Definitions by id; secondaryCache holds what is built from them. ScriptOps.clearCaches empties both. */
    static LruCache primaryCache = new LruCache(64);
    static LruCache secondaryCache = new LruCache(50);
    String name = "null";
    String[] actions = new String[5];

    @Override
    public String[] getActions() {
        return this.actions;
    }

    /**
     * The definition of this id from primaryCache. On a miss a definition with the defaults is
     * cached; the decoder that fills it from the cache archive is not written yet.
     */
    static PathOps getDefinition(int id) {
        PathOps definition = (PathOps) SignalModeEnum.lookup(primaryCache, (long) id);
        if (definition == null) {
            definition = new PathOps();
            primaryCache.put(definition, (long) id);
        }
        return definition;
    }

    /**
     * Height of the ground at a fine position (128 units to a tile) of a world view, interpolated
     * between the four corner heights of the tile it falls in. On a bridge tile (flag 2 of plane
     * 1, as SceneBuilder reads it) the plane above is used. Outside the view it is 0.
     */
    static int getHeight(TileGrid grid, int x, int y, int plane, int guard) {
        int tileX = x >> 7;
        int tileY = y >> 7;
        int[][][] heights = grid.tileHeights;
        if (tileX < 0 || tileY < 0 || tileX >= heights[0].length - 1 || tileY >= heights[0][0].length - 1) {
            return 0;
        }

        int level = plane;
        if (plane < 3 && (grid.tileFlags[1][tileX][tileY] & 2) == 2) {
            level = plane + 1;
        }

        int fineX = x & 127;
        int fineY = y & 127;
        int south = (128 - fineX) * heights[level][tileX][tileY] + fineX * heights[level][tileX + 1][tileY] >> 7;
        int north = (128 - fineX) * heights[level][tileX][tileY + 1] + fineX * heights[level][tileX + 1][tileY + 1] >> 7;
        return (128 - fineY) * south + fineY * north >> 7;
    }
}
