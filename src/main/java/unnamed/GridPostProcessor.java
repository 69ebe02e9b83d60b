package unnamed;

/** The extra pass that views carried by an entity get once their scene is built and lit. */
final class GridPostProcessor {
    private GridPostProcessor() {
    }

    /** Every tile of the view is drawn at its own plane, so the whole view moves and shows as one. */
    static void process(TileGrid grid, byte guard) {
        CollisionMap scene = grid.scene;
        int sizeX = grid.sizeX * 2010544793;
        int sizeY = grid.sizeY * 1823353167;
        for (int plane = 0; plane < grid.planes; plane++) {
            for (int x = 0; x < sizeX; x++) {
                for (int y = 0; y < sizeY; y++) {
                    scene.setTileLevel(plane, x, y, plane);
                }
            }
        }
    }
}
