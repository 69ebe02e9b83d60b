package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Builds the scene of a world view away from the game thread. The task holds the tile arrays it
 * builds from (tiles, shared with the view while it runs) and the fresh scene that the view's
 * locs go into once it has completed (client.completeSceneBuild), with the ground heights, the
 * occlusion flags and the shadows the locs placed leave on each tile corner.
 */
public class SceneBuildTask implements Runnable {
    final ExecutorService executor;
    /** The kind of build; 0 builds the whole view. */
    final int kind;
    final TileGrid grid;
    final TileSnapshot tiles;
    final CollisionMap scene;
    /** The scene's corner heights, by plane, x and y. */
    final int[][][] heights;
    /** Occlusion flags of each tile (0x924 and its parts, as TileSettings.flags). */
    final int[][][] occlusionFlags;
    /** Shadow strength of each tile corner, the darkest loc standing there winning. */
    final byte[][][] shadows;
    /** The view id of the entity the view belongs to; stored multiplied. */
    int entityId;
    Future<?> future;

    SceneBuildTask(ExecutorService executor, int kind, TileGrid grid, TileSnapshot tiles) {
        this.executor = executor;
        this.kind = kind;
        this.grid = grid;
        this.tiles = tiles;
        int sizeX = grid.sizeX * 2010544793;
        int sizeY = grid.sizeY * 1823353167;
        this.scene = new CollisionMap(grid, grid.planes, sizeX, sizeY);
        this.heights = this.scene.tileHeights;
        this.occlusionFlags = new int[grid.planes][sizeX + 1][sizeY + 1];
        this.shadows = new byte[grid.planes][sizeX + 1][sizeY + 1];
    }

    /** The top-level view's (client.topLevelView): locs go into the view's own scene, on its ground heights. */
    SceneBuildTask(TileGrid grid) {
        this.executor = null;
        this.kind = 0;
        this.grid = grid;
        this.tiles = null;
        this.scene = grid.scene;
        this.heights = grid.tileHeights;
        this.occlusionFlags = new int[grid.planes][grid.sizeX * 2010544793 + 1][grid.sizeY * 1823353167 + 1];
        this.shadows = new byte[grid.planes][grid.sizeX * 2010544793 + 1][grid.sizeY * 1823353167 + 1];
    }

    /** The overlay definition of an id (its colour and texture). */
    ColorDefinition getOverlay(int id) {
        return ColorDefinition.loadDefinition(id);
    }

    void start() {
        this.future = this.executor.submit(this);
    }

    boolean isComplete() {
        return this.future != null && this.future.isDone();
    }

    /** Copies the ground heights of the snapshot into the scene, corner by corner. */
    @Override
    public void run() {
        int[][][] heights = this.tiles.tileHeights;
        if (heights == null) {
            return;
        }
        for (int plane = 0; plane < Math.min(heights.length, this.scene.planes); plane++) {
            int[][] from = heights[plane];
            int[][] to = this.scene.tileHeights[plane];
            for (int x = 0; x < Math.min(from.length, to.length); x++) {
                System.arraycopy(from[x], 0, to[x], 0, Math.min(from[x].length, to[x].length));
            }
        }
        this.scene.dirty = true;
    }
}
