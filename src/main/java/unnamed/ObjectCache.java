package unnamed;

/**
 * Minimap colour helper of the scene builder: shades an overlay's packed HSL colour by a light
 * level, the same rule as Setting.scaleValue. Also adds world entities to the frame by draw tier.
 */
public class ObjectCache {
    /** Emptied with the other statics (FloatCurve.resetStatics). */
    static LruCache cache = new LruCache(64);

    /**
     * Adds the view's world entities of one draw tier to this frame's scene (LOW and MEDIUM
     * before the players, HIGH after them).
     */
    static void drawLayer(TileGrid grid, Tier tier, byte guard) {
        for (int slot = 0; slot < grid.idCursor.getPosition(0); slot++) {
            WorldEntityImpl entity = (WorldEntityImpl) grid.worldEntities.get(grid.idCursor.readChecked(slot, (byte) 0));
            if (entity != null && entity.getTier((short) 300) == tier) {
                MapLabelSize.processPlayerAction(grid, entity, true, (byte) 2);
            }
        }
    }

    ObjectCache() throws Throwable {
        throw new Error();
    }

    /** Palette index of color with its lightness scaled by light / 128, clamped to 2..126. */
    static int shadeOverlay(int color, int light, int guard) {
        return Setting.scaleValue(color, light, (byte) 3);
    }
}
