package unnamed;

/**
 * A spot animation placed on a tile of a world view: the graphic (id) played at a height above the
 * ground, starting at the given client cycle. The static side holds the y of the chunk origin that
 * NPC update offsets are added to (read times 1887074611) and the roof plane of the alternate
 * camera.
 */
class TileGraphic extends Renderable {
    static int originY;

    final TileGrid grid;
    final int id;
    final int plane;
    final int x;
    final int y;
    final int height;
    final int startCycle;

    /**
     * delay is the number of client cycles after cycle at which the graphic starts; until then it
     * is not drawn.
     */
    TileGraphic(TileGrid grid, int id, int plane, int x, int y, int height, int delay, int cycle) {
        this.grid = grid;
        this.id = id;
        this.plane = plane;
        this.x = x;
        this.y = y;
        this.height = height;
        this.startCycle = cycle + delay;
    }

    /**
     * The highest plane drawn while the alternate camera is in use: the current plane when roofs
     * are hidden or when the tile under the camera or the origin tile is flagged as under a roof
     * (flag 4), otherwise plane 3.
     */
    static int computePlane(byte guard) {
        TileGrid grid = ConfigValues.sharedDefaults;
        int plane = grid.plane * 2115028565;
        if (Client2.preferences.areRoofsHidden(1047034109)) {
            return plane;
        }

        int cameraTileX = LocationSprite.alternateCameraX * -913317043 >> 7;
        int cameraTileY = RouteTarget.alternateCameraY * -856150503 >> 7;
        if (isRoofed(grid, plane, cameraTileX, cameraTileY)) {
            return plane;
        }

        if (isRoofed(grid, plane, client.originX * -361115983 >> 7, client.originY * -291215063 >> 7)) {
            return plane;
        }

        return 3;
    }

    static boolean isRoofed(TileGrid grid, int plane, int x, int y) {
        return x >= 0 && y >= 0 && x < 104 && y < 104 && (grid.tileFlags[plane][x][y] & 4) != 0;
    }
}
