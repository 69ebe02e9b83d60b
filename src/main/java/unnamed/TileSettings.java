package unnamed;

/**
 * Occlusion flags of each tile by plane, x and y: the scene build sets 0x924 on flat tiles whose
 * ground hides what lies beneath them.
 */
final class TileSettings {
    static int[][][] flags = new int[Scene.PLANES][Scene.SIZE][Scene.SIZE];

    private TileSettings() {
    }
}
