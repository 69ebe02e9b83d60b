package unnamed;

/**
 * A world coordinate: a level (plane) and an x and y tile. The three parts are stored multiplied
 * by a constant, as the callers read them: level * 370217423, x * -1931160809, y * -263036313.
 * Packed into one int, the level takes the bits from 28 up, x the 14 bits above 14 and y the low
 * 14 bits. The static helpers convert between fine (1/128 tile) and tile coordinates.
 */
public class Location2 {
    int level;
    int x;
    int y;

    public Location2() {
    }

    public Location2(int level, int x, int y) {
        this.level = level * 969692463;
        this.x = x * -612920153;
        this.y = y * 715626839;
    }

    public Location2(Location2 other) {
        this.level = other.level;
        this.x = other.x;
        this.y = other.y;
    }

    /** Unpacks a coordinate packed as level << 28 | x << 14 | y; -1 means no coordinate. */
    public Location2(int packed) {
        if (packed == -1) {
            this.level = -969692463;
            this.x = 612920153;
            this.y = -715626839;
        } else {
            this.level = unpackPlane(packed, 0) * 969692463;
            this.x = unpackX(packed, 0) * -612920153;
            this.y = unpackY(packed, 0) * 715626839;
        }
    }

    public static int pack(int level, int x, int y, byte guard) {
        return level << 28 | x << 14 | y;
    }

    public static int unpackPlane(int packed, int guard) {
        return packed >> 28 & 3;
    }

    public static int unpackX(int packed, int guard) {
        return packed >> 14 & 16383;
    }

    public static int unpackY(int packed, int guard) {
        return packed & 16383;
    }

    int getPacked(int guard) {
        return pack(this.level * 370217423, this.x * -1931160809, this.y * -263036313, (byte) 0);
    }

    int toPacked(int guard) {
        return this.getPacked(guard);
    }

    /** The packed coordinate; script ops push it as the location's value. */
    int getName(int guard) {
        return this.getPacked(guard);
    }

    /** Equal level, x and y; the world map keys its icons by coordinate. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Location2 && ((Location2) other).level == this.level && ((Location2) other).x == this.x && ((Location2) other).y == this.y;
    }

    @Override
    public int hashCode() {
        return this.getPacked(0);
    }

    static void move(Location2 location, int level, int x, int y, byte guard) {
        location.level = level * 969692463;
        location.x = x * -612920153;
        location.y = y * 715626839;
    }

    /** Fine coordinate (128 to a tile) to its tile. */
    static int clamp(int fine, byte guard) {
        return fine >> 7;
    }

    static int clamp(int fine, int guard) {
        return fine >> 7;
    }

    static int toTileCoord(int fine, byte guard) {
        return fine >> 7;
    }

    static int coordToIndex(int fine, byte guard) {
        return fine >> 7;
    }

    /** Tile to the fine coordinate of its centre. */
    static int toLocal(int tile, int guard) {
        return (tile << 7) + 64;
    }

    static int tileToLocal(int tile, int guard) {
        return (tile << 7) + 64;
    }

    static int toWorld(int tile, int guard) {
        return (tile << 7) + 64;
    }

    /** A distance in tiles to fine units. */
    static int scale(int tiles, int guard) {
        return tiles << 7;
    }
}
