package unnamed;

import net.runelite.api.TileItem;

/**
 * An item lying on a tile: one node of a tile's list in TileGrid.groundItems. id and count are
 * stored multiplied (written with 319074273 and 274398389, read with 782226465 and -1247866467).
 * WavThreadFactory.processTile shows the most valuable items of a tile in its scene stack.
 *
 * Also holds two statics that the client reaches through this name: whether the world is a
 * members world, and the absolute half height of the last bounds MemberTable measured.
 */
public class ChainEntry extends Renderable implements TileItem {

    /** Members world flag; ConfigLoader.setMembers clears the item caches when it changes. */
    static boolean membersActive;

    /** Stored multiplied: written with -1960747559, read with -1012313495. */
    static int absHalfY;

    int id;
    int count;
    /** Times and owner set when the item is added (SceneHelper.addLocation). */
    int endX;
    int endZ;
    int rotation;
    boolean finalised;
    /** The value the last initialize, update or apply gave the item. */
    int state;
    ModelOverride override;
    Vector3 tileNormal;

    /** The item's model for its quantity, as its definition gives it; null while it is not loaded. */
    @Override
    Model3D getModel() {
        return SceneBuilder.loadLocation(this.id * 782226465, 0).getModel(this.count * -1247866467, 0);
    }

    /** Sets the quantity (the callers then store the same value in count themselves). */
    void updateValue(int quantity) {
        this.count = quantity * 274398389;
    }

    static void initialize(ChainEntry entry, int value, byte guard) {
        entry.state = value;
    }

    static void update(ChainEntry entry, int value, byte guard) {
        entry.state = value;
    }

    static void apply(ChainEntry entry, int value, byte guard) {
        entry.state = value;
    }

    ModelOverride getOverride(int guard) {
        return this.override;
    }

    void setOverride(ModelOverride override, byte guard) {
        this.override = override;
    }

    void attach(Vector3 tileNormal, byte guard) {
        this.tileNormal = tileNormal;
    }

    void bindTo(Vector3 tileNormal) {
        this.tileNormal = tileNormal;
    }

    void unlink(int guard) {
        this.unlink();
    }

    @Override
    public int getId() {
        return this.id * 782226465;
    }

    @Override
    public int getQuantity() {
        return this.count * -1247866467;
    }
}
