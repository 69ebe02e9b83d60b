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
