package unnamed;

/**
 * Where a world view lies as the camera sees it: depth is the camera-space depth of the view's
 * centre, placed by its base in the world relative to the top-level view (0 until the first scene
 * draw, and for a view behind the camera it is 0 or less).
 */
public class ViewPosition {
    float depth;

    private final float[] point = new float[3];

    /** Recomputes the depth through the camera the top-level scene was just drawn with. */
    void update(TileGrid grid, TileGrid top) {
        int x = (grid.baseX * 825809917 - top.baseX * 825809917 << 7) + (grid.sizeX * 2010544793 << 6);
        int y = (grid.baseY * 1279964673 - top.baseY * 1279964673 << 7) + (grid.sizeY * 1823353167 << 6);
        CollisionMap.camera.transform(x, 0, y, this.point, 0);
        this.depth = this.point[2];
    }
}
