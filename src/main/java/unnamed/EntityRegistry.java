package unnamed;

/**
 * Static lookups of definitions by id for the scene code: loc definitions (get, lookup) and config
 * records (find, getConfig). current is the world view that the zone and region packets being
 * read address.
 */
final class EntityRegistry {
    static TileGrid current;

    private EntityRegistry() {
    }

    static ObjectDefinition get(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }

    static ObjectDefinition lookup(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }

    /**
     * The model of the local player's appearance (widget model type 5): the local player's
     * current model, which is built from that appearance.
     */
    static Model3D buildPlayerModel(PlayerDesign appearance, Object sequence, int frame, Object secondary, int secondaryFrame,
            byte guard) {
        return ByteUtils.clientState == null ? null : ByteUtils.clientState.getModel(0);
    }

    static PathOps load(int id, byte guard) {
        return PathOps.getDefinition(id);
    }

    /** The NPC definition of this id. */
    static PathOps lookup(int id, byte guard) {
        return PathOps.getDefinition(id);
    }

    static ObjectDefinition find(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }

    static ObjectDefinition getConfig(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }
}
