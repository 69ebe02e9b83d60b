package unnamed;

/**
 * A change to how an entity or a ground item is drawn: replacement model ids, replacement colours
 * (primaryReplacements) and textures (secondaryReplacements) for the definition's recolour and
 * retexture targets, and a variant. cached holds the model built for the current variant and is
 * dropped when the variant changes.
 */
public class ModelOverride {
    final long id;
    int[] models;
    short[] primaryReplacements;
    short[] secondaryReplacements;
    boolean flag;
    /** Stored times 1343919111. */
    int variant;
    Model3D cached;

    ModelOverride(long id, int[] models, short[] colors, short[] textures, boolean flag) {
        this.id = id;
        this.models = models;
        this.primaryReplacements = colors;
        this.secondaryReplacements = textures;
        this.flag = flag;
    }

    /** The override of a ground item, starting from the item's own recolours. */
    ModelOverride(int itemId) {
        this.id = itemId;
        ItemType item = SceneBuilder.loadLocation(itemId, -1329161253);
        if (item.recolorTo != null) {
            this.primaryReplacements = item.recolorTo.clone();
        }
    }

    boolean hasPrimaryReplacements(int guard) {
        return this.primaryReplacements != null;
    }

    static boolean hasSecondaryReplacements(ModelOverride override, byte guard) {
        return override.secondaryReplacements != null;
    }
}
