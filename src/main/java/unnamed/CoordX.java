package unnamed;

/**
 * The chunk x of a packed instance chunk (client.instanceChunks, 26 bits): plane << 24 |
 * chunk x << 14 | chunk y << 3 | rotation << 1; a chunk is 8 tiles.
 */
final class CoordX {
    private CoordX() {
    }

    static int fromPacked(int packed, int guard) {
        return packed >> 14 & 1023;
    }
}
