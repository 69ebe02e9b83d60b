package unnamed;

/** Ground heights under the points the scene projects. */
public class SizeMode {

    /**
     * The highest ground (the smallest height, heights growing downwards) at a fine position and
     * at the four corners of the square of the given radius around it.
     */
    static int minDistanceSearch(TileGrid grid, int x, int y, int plane, int radius, int guard) {
        int height = PathOps.getHeight(grid, x, y, plane, 0);
        if (radius > 0) {
            height = Math.min(height, PathOps.getHeight(grid, x - radius, y - radius, plane, 0));
            height = Math.min(height, PathOps.getHeight(grid, x + radius, y - radius, plane, 0));
            height = Math.min(height, PathOps.getHeight(grid, x - radius, y + radius, plane, 0));
            height = Math.min(height, PathOps.getHeight(grid, x + radius, y + radius, plane, 0));
        }

        return height;
    }
}
