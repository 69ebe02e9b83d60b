/*
 * Maps tile positions between one 8 by 8 source chunk and the place where it is shown, after read
 * fills the fields from a buffer. Every read method of the interface calls the same read. Every
 * level-aware test goes to inSource, and every two-coordinate test goes to inTarget. Methods that
 * return int[] go through toTarget, those that return Location2 go through toSource, and the area
 * methods go through extend. No state is shared except the fields that read sets, so read must run
 * before any test or mapping.
 */
package unnamed;

/**
 * The fourth kind of world map region element: one 8 by 8 tile chunk, on a range of planes, shown
 * at the place of another chunk. The plane-aware tests check the source chunk, the two-argument
 * tests the target chunk, and the getters move a position between the two.
 */
public class ChunkRegion implements Region {
    /**
     * First plane of the range that inSource accepts. Levels plane to plane + planeCount - 1
     * match, so a planeCount of 0 matches no level.
     */
    int plane;
    int planeCount;
    /**
     * Square coordinates count in steps of 64 tiles and chunk coordinates in steps of 8. read
     * takes a chunk as a full unsigned byte, so nothing here keeps it within 0 to 7.
     */
    int sourceSquareX;
    int sourceChunkX;
    int sourceSquareY;
    int sourceChunkY;
    int targetSquareX;
    int targetChunkX;
    int targetSquareY;
    int targetChunkY;

    ChunkRegion() {
    }

    /**
     * Tile x of the chunk's low corner. For example, square 50 and chunk 3 give 3200 + 24 = 3224.
     */
    int sourceX() {
        return (this.sourceSquareX << 6) + (this.sourceChunkX << 3);
    }

    int sourceY() {
        return (this.sourceSquareY << 6) + (this.sourceChunkY << 3);
    }

    int targetX() {
        return (this.targetSquareX << 6) + (this.targetChunkX << 3);
    }

    int targetY() {
        return (this.targetSquareY << 6) + (this.targetChunkY << 3);
    }

    /**
     * Both x and y ranges are inclusive and span 8 tiles. The level range is half-open, unlike the
     * coordinate ranges.
     */
    boolean inSource(int level, int x, int y) {
        return level >= this.plane && level < this.plane + this.planeCount && x >= this.sourceX() && x <= this.sourceX() + 7
                && y >= this.sourceY() && y <= this.sourceY() + 7;
    }

    boolean inTarget(int x, int y) {
        return x >= this.targetX() && x <= this.targetX() + 7 && y >= this.targetY() && y <= this.targetY() + 7;
    }

    /** Widens the region's square bounds to take in the target chunk's square. */
    void extend(WorldMapArea region) {
        // Only the target square is compared, never the source, so the area grows to cover where
        // the chunk is shown. Each bound moves only outward.
        if (region.minX * 972064699 > this.targetSquareX) {
            region.minX = this.targetSquareX * 1043277171;
        }
        if (region.maxX * 2009549851 < this.targetSquareX) {
            region.maxX = this.targetSquareX * -182342125;
        }
        if (region.minY * -262946729 > this.targetSquareY) {
            region.minY = this.targetSquareY * 1603873639;
        }
        if (region.maxY * -234334363 < this.targetSquareY) {
            region.maxY = this.targetSquareY * -1468792211;
        }
    }

    /**
     * One element: plane and plane count bytes, then source and target, each as square x (ushort),
     * chunk x (byte), square y (ushort), chunk y (byte).
     */
    void read(PacketBuffer3 buffer) {
        this.plane = buffer.getUnsignedByteChecked(-1346371050);
        this.planeCount = buffer.getUnsignedByteChecked(1290898659);
        this.sourceSquareX = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.sourceChunkX = buffer.getUnsignedByteChecked(-1587137049);
        this.sourceSquareY = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.sourceChunkY = buffer.getUnsignedByteChecked(1176096882);
        this.targetSquareX = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.targetChunkX = buffer.getUnsignedByteChecked(377825316);
        this.targetSquareY = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.targetChunkY = buffer.getUnsignedByteChecked(-1648710461);
    }

    /**
     * Adds the offset between target and source corners. For example, with source x 3224, target x
     * 3096 and x 3227, the result is 3099. It returns null outside the source, including on a
     * level outside the plane range.
     */
    int[] toTarget(int level, int x, int y) {
        if (!this.inSource(level, x, y)) {
            return null;
        }
        return new int[] {x + this.targetX() - this.sourceX(), y + this.targetY() - this.sourceY()};
    }

    /**
     * inTarget takes no level, so the result always uses the first plane of the range, whatever
     * level the caller had in mind.
     */
    Location2 toSource(int x, int y) {
        if (!this.inTarget(x, y)) {
            return null;
        }
        return new Location2(this.plane, x + this.sourceX() - this.targetX(), y + this.sourceY() - this.targetY());
    }

    @Override
    public int[] getPixelRow(int level, int x, int y) {
        return this.toTarget(level, x, y);
    }

    @Override
    public boolean hasTile(int x, int y) {
        return this.inTarget(x, y);
    }

    @Override
    public boolean hasTileLayer(int level, int x, int y) {
        return this.inSource(level, x, y);
    }

    @Override
    public Location2 getTileAt(int x, int y, int guard) {
        return this.toSource(x, y);
    }

    @Override
    public void readTiles(PacketBuffer3 buffer) {
        this.read(buffer);
    }

    @Override
    public boolean hasObject(int x, int y, int guard) {
        return this.inTarget(x, y);
    }

    @Override
    public Location2 getObjectAt(int x, int y) {
        return this.toSource(x, y);
    }

    @Override
    public boolean hasWall(int level, int x, int y) {
        return this.inSource(level, x, y);
    }

    @Override
    public void readWalls(PacketBuffer3 buffer, int guard) {
        this.read(buffer);
    }

    @Override
    public void readLabels(PacketBuffer3 buffer) {
        this.read(buffer);
    }

    @Override
    public void readSprites(PacketBuffer3 buffer) {
        this.read(buffer);
    }

    /**
     * Same mapping as getPixelRow; the guard argument plays no part.
     */
    @Override
    public int[] getColorRow(int level, int x, int y, byte guard) {
        return this.toTarget(level, x, y);
    }

    @Override
    public void addEntity(WorldMapArea region) {
        this.extend(region);
    }

    @Override
    public Location2 getFloorAt(int x, int y) {
        return this.toSource(x, y);
    }

    @Override
    public boolean isWalkable(int x, int y) {
        return this.inTarget(x, y);
    }

    @Override
    public boolean checkBounds(int level, int x, int y, byte guard) {
        return this.inSource(level, x, y);
    }

    @Override
    public boolean isOccupied(int level, int x, int y) {
        return this.inSource(level, x, y);
    }

    @Override
    public void moveEntity(WorldMapArea region, int guard) {
        this.extend(region);
    }

    /**
     * Calls the same extend as addEntity, so removing only widens the area and never shrinks it.
     */
    @Override
    public void removeEntity(WorldMapArea region) {
        this.extend(region);
    }

    @Override
    public Location2 getDecorAt(int x, int y) {
        return this.toSource(x, y);
    }

    @Override
    public boolean hasDecor(int level, int x, int y) {
        return this.inSource(level, x, y);
    }

    @Override
    public boolean hasOverlay(int level, int x, int y) {
        return this.inSource(level, x, y);
    }
}
