package unnamed;

/** Adds a world view's entities to the frame's scene. */
final class EntityRenderer {
    private EntityRenderer() {
    }

    /** Adds the entity of this index, if the view has it; silent ones get no menu interaction. */
    static void drawEntity(TileGrid grid, int index, boolean silent, int guard) {
        Actor2 entity = (Actor2) grid.worldEntities.get(index);
        if (entity != null) {
            MoveMode.processPlayerAction(grid, entity, silent, (byte) 2);
        }
    }
}
