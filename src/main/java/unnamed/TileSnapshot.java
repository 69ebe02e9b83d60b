/*
 * Swaps between two groups of static map-array fields by saving and restoring their references.
 * snapshot reads one group, chosen by its argument, into an immutable instance, and apply later
 * writes that same group back. Only array references are kept, so changes made to an array's
 * contents after snapshot are not undone by apply; only reassignments of the fields are reverted.
 */
package unnamed;

/** Captures one of two sets of static map arrays and writes it back. */
class TileSnapshot {
    /**
     * When accelerated is true, reads the secondary group together with
     * client.secondaryMapEnabled; otherwise reads the primary group and records enabled as true,
     * since that group has no flag of its own.
     */
    public static TileSnapshot snapshot(boolean accelerated) {
        return accelerated
            ? new TileSnapshot(true, client.secondaryMapEnabled, client.secondaryTileHeights, MapOffsets.secondaryOverlayIds, Script.secondaryUnderlayIds, RxPool.pool, RenderPhase.buffer, SectionKeyE.secondaryPaintData, BitRangeSetting.rawData)
            : new TileSnapshot(false, true, client.tileHeights, FileEntryConfig.charTable, ThreadUtil.underlayIds, SoundOutputFactory.sineTable, HealthBarUpdate.cachedIds, ColumnReader.paintData, ClientFlags.modelData);
    }

    public TileSnapshot(boolean fromSnapshot, boolean enabled, int[][][] tileHeights, int[][] overlayIds, int[] underlayIds,
                         int[] objectIds, int[] flagsArray, byte[][] paintData, byte[][] modelData) {
        this.fromSnapshot = fromSnapshot;
        this.enabled = enabled;
        this.tileHeights = tileHeights;
        this.overlayIds = overlayIds;
        this.underlayIds = underlayIds;
        this.objectIds = objectIds;
        this.flagsArray = flagsArray;
        this.paintData = paintData;
        this.modelData = modelData;
    }

    public void apply() {
        if (!fromSnapshot) {
            // snapshot always builds the primary group with enabled true, so only a hand-built
            // instance with false can trip this.
            assert enabled;
            client.tileHeights = tileHeights;
            FileEntryConfig.charTable = overlayIds;
            ThreadUtil.underlayIds = underlayIds;
            SoundOutputFactory.sineTable = objectIds;
            HealthBarUpdate.cachedIds = flagsArray;
            ColumnReader.paintData = paintData;
            ClientFlags.modelData = modelData;
        } else {
            // Only this branch restores a flag, writing enabled back into
            // client.secondaryMapEnabled.
            client.secondaryMapEnabled = enabled;
            client.secondaryTileHeights = tileHeights;
            MapOffsets.secondaryOverlayIds = overlayIds;
            Script.secondaryUnderlayIds = underlayIds;
            RxPool.pool = objectIds;
            RenderPhase.buffer = flagsArray;
            SectionKeyE.secondaryPaintData = paintData;
            BitRangeSetting.rawData = modelData;
        }
    }

    /**
     * Picks the field group apply writes to; snapshot sets it equal to its accelerated argument.
     */
    public final boolean fromSnapshot;
    public final boolean enabled;
    public final int[][][] tileHeights;
    public final int[][] overlayIds;
    public final int[] underlayIds;
    public final int[] objectIds;
    public final int[] flagsArray;
    public final byte[][] paintData;
    public final byte[][] modelData;
}
