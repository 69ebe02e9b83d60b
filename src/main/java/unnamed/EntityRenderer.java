package unnamed;

/** Adds a world view's players to the frame's scene. */
final class EntityRenderer {
    private EntityRenderer() {
    }

    /**
     * Adds the player of this index, if the view has it, at its fine position and the ground's
     * height there, tagged as a player (kind 0) of this index, as NPCs are added
     * (ScriptRunner.processWalkQueue).
     */
    static void drawEntity(TileGrid grid, int index, boolean silent, int guard) {
        Actor player = (Actor) grid.players.get(index);
        if (player != null) {
            int plane = grid.plane * 2115028565;
            int x = player.x * 340712311;
            int y = player.y * -1747310679;
            grid.scene.addEntity(plane, x, y, NpcType.getHeight(grid, x, y, plane, -643103427), 60, player, player,
                    ParsedConfig.computeTag(0, 0, 0, 0, false, index, grid.id * 577964535, -1329739818), true);
        }
    }
}
