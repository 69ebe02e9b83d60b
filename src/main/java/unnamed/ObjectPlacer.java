package unnamed;

/** Draws the walls of the scene into the minimap image, one 4 by 4 pixel cell per tile. */
final class ObjectPlacer {
    private ObjectPlacer() {
    }

    /**
     * Draws the wall of a tile of the top-level view along the edges its shape and rotation
     * (0 west, 1 north, 2 east, 3 south) name: a straight wall one edge, a corner wall two, a
     * post only its corner pixel. Walls of interactive locs (doors) take tint, others colour.
     */
    static void place(int plane, int x, int y, int colour, int tint, int guard) {
        CollisionMap scene = ConfigValues.sharedDefaults.scene;
        long tag = CollisionMap.getWallTag(scene, plane, x, y);
        if (tag == 0L) {
            return;
        }
        int config = scene.getConfig(plane, x, y, tag);
        int shape = config & 31;
        int rotation = config >> 6 & 3;
        ObjectDefinition definition = ObjectDefinition.getDefinition(SortKeys.extractBits(tag));
        int rgb = definition.interactType * -1900812067 != 0 ? tint : colour;
        int[] pixels = MinimapImage.sprite.pixels;
        int width = MinimapImage.sprite.width;
        int left = 48 + x * 4;
        int top = 48 + (103 - y) * 4;
        if (shape == 0 || shape == 2) {
            drawEdge(pixels, width, left, top, rotation, rgb);
            if (shape == 2) {
                drawEdge(pixels, width, left, top, rotation + 1 & 3, rgb);
            }
        } else if (shape == 1 || shape == 3) {
            int cornerX = rotation == 1 || rotation == 2 ? left + 3 : left;
            int cornerY = rotation == 2 || rotation == 3 ? top + 3 : top;
            pixels[cornerY * width + cornerX] = rgb;
        }
    }

    static void drawEdge(int[] pixels, int width, int left, int top, int side, int rgb) {
        for (int step = 0; step < 4; step++) {
            int px = side == 0 ? left : side == 2 ? left + 3 : left + step;
            int py = side == 1 ? top : side == 3 ? top + 3 : top + step;
            pixels[py * width + px] = rgb;
        }
    }
}
