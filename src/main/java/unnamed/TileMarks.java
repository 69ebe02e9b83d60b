package unnamed;

/** Marks of the tiles of the top-level view by plane, x and y; ScriptOps.smoothTiles marks an area with 127. */
final class TileMarks {
    static byte[][][] marks = new byte[4][104][104];

    private TileMarks() {
    }
}
