package unnamed;

/** The chunk y of a packed instance chunk (see CoordX). */
final class CoordY {
    private CoordY() {
    }

    static int fromPacked(int packed, byte guard) {
        return packed >> 3 & 2047;
    }
}
