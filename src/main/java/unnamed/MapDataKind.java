package unnamed;

/** The kinds of map data block a sector reads; a block's kind byte must match the kind expected. */
final class MapDataKind {
    static final MapDataKind ONE = new MapDataKind(1);

    /** Stored multiplied; read as value * -247216515. */
    final int value;

    MapDataKind(int value) {
        this.value = value * 1428185813;
    }
}
