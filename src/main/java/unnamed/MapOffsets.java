package unnamed;

/**
 * Map tables kept while a region loads: regionTable holds four ints for each region the rebuild
 * packet lists, secondaryOverlayIds the overlay ids of the secondary map that TileSnapshot swaps
 * in.
 */
public class MapOffsets {
    static int[][] regionTable;
    static int[][] secondaryOverlayIds;
}
