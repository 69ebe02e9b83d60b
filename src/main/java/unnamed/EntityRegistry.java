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
     * The model of a player's design: the models of each body part's kit (its body-kit
     * definition) merged, each colourable part's kit colour turned to the design's colour, lit,
     * then posed at frame of sequence and at secondaryFrame of secondary where they are given.
     * Null without a design, while a model has not arrived, or when the kits have no models.
     */
    static Model3D buildPlayerModel(PlayerDesign appearance, Object sequence, int frame, Object secondary, int secondaryFrame,
            byte guard) {
        if (appearance == null || ObjectDefinition2.modelArchive == null) {
            return null;
        }
        ModelBuilder merged = null;
        for (int kit : appearance.kits) {
            for (int id : ConfigLoader.loadDefinition(kit, (byte) 12).models) {
                ModelBuilder part = ModelBuilder.create(ObjectDefinition2.modelArchive, id, 0);
                if (part == null) {
                    return null;
                }
                merged = merged == null ? part : ModelBuilder.merge(merged, part);
            }
        }
        if (merged == null) {
            return null;
        }
        for (int part = 0; part < appearance.colours.length; ++part) {
            merged.recolor(PlayerDesign.KIT_COLOURS[part], PlayerDesign.colourOf(part, appearance.colours[part]));
        }
        Model3D model = ModelBuilder.build(merged, 64, 768, CollisionMap.lightX, CollisionMap.lightY, CollisionMap.lightZ);
        if (sequence != null) {
            model = ((SequenceDefinition) sequence).animate(model, frame, 0);
        }
        return secondary == null ? model : ((SequenceDefinition) secondary).animate(model, secondaryFrame, 0);
    }

    static NpcType load(int id, byte guard) {
        return NpcType.getDefinition(id);
    }

    /** The NPC definition of this id. */
    static NpcType lookup(int id, byte guard) {
        return NpcType.getDefinition(id);
    }

    static ObjectDefinition find(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }

    static ObjectDefinition getConfig(int id, int guard) {
        return ObjectDefinition.getDefinition(id);
    }
}
