/*
 * Describes a region made of two rectangular boxes of coordinates plus a plane range, all read
 * from a packet, and maps points between the two boxes. The first box, with bases yBase and
 * yOffset, is checked together with the plane range by the level-aware tests. getColorRow and
 * getPixelRow move a point inside the first box into the second box. The second box, with bases
 * xBase and yCount, is checked by hasTile, hasObject and isWalkable, and the four get...At methods
 * move a point inside it back into the first box. One of the four read methods must fill the
 * fields before any test is used, otherwise every field is zero and both boxes sit at the origin.
 */
package unnamed;

/**
 * Holds two rectangular boxes of tiles plus a plane range, read from a packet, and maps
 * coordinates between the two boxes. Each field holds the read value times a fixed int multiplier
 * (wrapping on overflow). Compare and assign fields only through the same expressions used here,
 * never as raw coordinates.
 */
public class ChunkRangeRegion implements Region {
    static FriendList friendList;
    /**
     * First box on X: yBase, read as an unsigned short, is the base and is scaled by 64 in the
     * tests. xOffset and xSpan are the first and last cells from that base, each scaled by 8.
     */
    int xOffset;
    int xSpan;
    /**
     * Second box on X: xBase is the base (scaled by 64), and xStart and xSpanEnd are the first and
     * last cells (scaled by 8). On Y the same roles go to yCount, yStart2 and ySpanEnd.
     */
    int xBase;
    int ySpan;
    /**
     * First box on Y: yOffset is the base (scaled by 64), and yStart and ySpan are its first and
     * last cells (scaled by 8).
     */
    int yOffset;
    int yBase;
    /**
     * The plane range is half-open, from plane up to but not including plane + planeCount, so a
     * planeCount of 0 makes every level test fail.
     */
    int planeCount;
    int yStart;
    int xStart;
    int yCount;
    /**
     * Also the plane given to each Location2 built by the get...At methods, however many planes
     * the range covers.
     */
    int plane;
    int xSpanEnd;
    int yStart2;
    int ySpanEnd;

    ChunkRangeRegion() {
    }

    /**
     * Widens the area so it reaches the second box's base point. minX drops to xBase if it lies
     * above it, and maxX rises to xBase if it lies below it. The Y bounds do the same with yCount.
     * Bounds that already span the base are left as they are.
     */
    @Override
    public void addEntity(WorldMapArea region) {
        if (region.minX * 972064699 > 904145837 * this.xBase) {
            region.minX = this.xBase * 445816759;
        }

        if (region.maxX * 2009549851 < this.xBase * 904145837) {
            region.maxX = 1206637527 * this.xBase;
        }

        if (region.minY * -262946729 > 1867222109 * this.yCount) {
            region.minY = this.yCount * -561112981;
        }

        if (region.maxY * -234334363 < this.yCount * 1867222109) {
            region.maxY = -1670939239 * this.yCount;
        }

    }

    /**
     * Applies the same widening as addEntity. When minX, maxX or maxY has to change, check must be
     * below -1420536974, or an IllegalStateException is thrown and rewrapped by ErrorWrapper. The
     * minY branch never reads check.
     */
    @Override
    public void moveEntity(WorldMapArea region, int check) {
        try {
            if (region.minX * 972064699 > 904145837 * this.xBase) {
                if (check >= -1420536974) {
                    throw new IllegalStateException();
                }
                region.minX = this.xBase * 445816759;
            }

            if (region.maxX * 2009549851 < this.xBase * 904145837) {
                if (check >= -1420536974) {
                    throw new IllegalStateException();
                }
                region.maxX = 1206637527 * this.xBase;
            }

            if (region.minY * -262946729 > 1867222109 * this.yCount) {
                region.minY = this.yCount * -561112981;
            }

            if (region.maxY * -234334363 < this.yCount * 1867222109) {
                if (check >= -1420536974) {
                    throw new IllegalStateException();
                }
                region.maxY = -1670939239 * this.yCount;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.av()");
        }

    }

    /**
     * Widens the bounds exactly as addEntity does; it never shrinks them.
     */
    @Override
    public void removeEntity(WorldMapArea region) {
        if (region.minX * 972064699 > 904145837 * this.xBase) {
            region.minX = this.xBase * 445816759;
        }

        if (region.maxX * 2009549851 < this.xBase * 904145837) {
            region.maxX = 1206637527 * this.xBase;
        }

        if (region.minY * -262946729 > 1867222109 * this.yCount) {
            region.minY = this.yCount * -561112981;
        }

        if (region.maxY * -234334363 < this.yCount * 1867222109) {
            region.maxY = -1670939239 * this.yCount;
        }

    }

    void reset() {
    }

    void applyUpdate(short unused) {
    }

    @Override
    public boolean hasTileLayer(int level, int x, int y) {
        // Inclusive box test, where << 6 scales a base by 64 and << 3 scales an offset by 8, and +
        // 7 covers the last cell. With a base term of 2, a start of 1 and a span of 3, x runs from
        // 136 to 159. The plane test is half-open: level must be at least plane and below plane +
        // planeCount.
        return level >= -1587963663 * this.plane && level < this.plane * -1587963663 + this.planeCount * 1049656067 && x >= (this.xOffset * -1346337081 << 3) + (this.yBase * 1390606829 << 6) && x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7 && y >= (this.yStart * -772594043 << 3) + (this.yOffset * 1647693473 << 6) && y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7;
    }

    /**
     * Same plane and first-box test as hasTileLayer.
     */
    @Override
    public boolean hasWall(int level, int x, int y) {
        return level >= -1587963663 * this.plane && level < this.plane * -1587963663 + this.planeCount * 1049656067 && x >= (this.xOffset * -1346337081 << 3) + (this.yBase * 1390606829 << 6) && x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7 && y >= (this.yStart * -772594043 << 3) + (this.yOffset * 1647693473 << 6) && y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7;
    }

    /**
     * Same test as hasTileLayer, and getColorRow and getPixelRow both rely on it. A level below
     * plane returns false before check is read. After that, a check of 14 or more throws at the
     * first step and at each lower-edge or final pass. The callers here pass 5 and -36.
     */
    @Override
    public boolean checkBounds(int level, int x, int y, byte check) {
        try {
            if (level >= -1587963663 * this.plane) {
                if (check >= 14) {
                    throw new IllegalStateException();
                }
                if (level < this.plane * -1587963663 + this.planeCount * 1049656067) {
                    boolean inside = false;
                    if (x >= (this.xOffset * -1346337081 << 3) + (this.yBase * 1390606829 << 6)) {
                        if (check >= 14) {
                            throw new IllegalStateException();
                        }
                        if (x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7) {
                            if (y >= (this.yStart * -772594043 << 3) + (this.yOffset * 1647693473 << 6)) {
                                if (check >= 14) {
                                    throw new IllegalStateException();
                                }
                                if (y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7) {
                                    if (check >= 14) {
                                        throw new IllegalStateException();
                                    }
                                    inside = true;
                                }
                            }
                        }
                    }
                    return inside;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.at()");
        }
    }

    /**
     * Same plane and first-box test as hasTileLayer.
     */
    @Override
    public boolean isOccupied(int level, int x, int y) {
        return level >= -1587963663 * this.plane && level < this.plane * -1587963663 + this.planeCount * 1049656067 && x >= (this.xOffset * -1346337081 << 3) + (this.yBase * 1390606829 << 6) && x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7 && y >= (this.yStart * -772594043 << 3) + (this.yOffset * 1647693473 << 6) && y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7;
    }

    /**
     * Same plane and first-box test as hasTileLayer.
     */
    @Override
    public boolean hasDecor(int level, int x, int y) {
        return level >= this.plane * -1587963663 && level < this.plane * -1587963663 + this.planeCount * 1049656067 && x >= (this.xOffset * -1346337081 << 3) + (1390606829 * this.yBase << 6) && x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7 && y >= (this.yStart * -772594043 << 3) + (1647693473 * this.yOffset << 6) && y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7;
    }

    /**
     * Same plane and first-box test as hasTileLayer.
     */
    @Override
    public boolean hasOverlay(int level, int x, int y) {
        return level >= -1587963663 * this.plane && level < this.plane * -1587963663 + this.planeCount * 1049656067 && x >= (this.xOffset * -1346337081 << 3) + (this.yBase * 1390606829 << 6) && x <= (this.yBase * 1390606829 << 6) + (this.xSpan * -788775355 << 3) + 7 && y >= (this.yStart * -772594043 << 3) + (1647693473 * this.yOffset << 6) && y <= (this.yOffset * 1647693473 << 6) + (this.ySpan * 31146891 << 3) + 7;
    }

    /**
     * Inclusive test on the second box only, with no plane test. With xBase 3, xStart 2 and
     * xSpanEnd 5, x runs from 192 + 16 = 208 to 192 + 40 + 7 = 239.
     */
    @Override
    public boolean hasTile(int x, int y) {
        return x >= (this.xStart * 1501587847 << 3) + (904145837 * this.xBase << 6) && x <= (this.xBase * 904145837 << 6) + (this.xSpanEnd * 351793759 << 3) + 7 && y >= (this.yStart2 * 566946729 << 3) + (1867222109 * this.yCount << 6) && y <= (this.yCount * 1867222109 << 6) + (this.ySpanEnd * 926045135 << 3) + 7;
    }

    /**
     * Same second-box test as hasTile. check must be below -1246167406, or the test throws once a
     * lower edge or the last edge is passed. The four get...At methods all pass values below it.
     */
    @Override
    public boolean hasObject(int x, int y, int check) {
        try {
            if (x >= (this.xStart * 1501587847 << 3) + (this.xBase * 904145837 << 6)) {
                if (check >= -1246167406) {
                    throw new IllegalStateException();
                }
                if (x <= (this.xBase * 904145837 << 6) + (this.xSpanEnd * 351793759 << 3) + 7) {
                    if (y >= (this.yStart2 * 566946729 << 3) + (this.yCount * 1867222109 << 6)) {
                        if (check >= -1246167406) {
                            throw new IllegalStateException();
                        }
                        if (y <= (this.yCount * 1867222109 << 6) + (this.ySpanEnd * 926045135 << 3) + 7) {
                            if (check >= -1246167406) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.ag()");
        }
    }

    /**
     * Same second-box test as hasTile.
     */
    @Override
    public boolean isWalkable(int x, int y) {
        return x >= (this.xStart * 1501587847 << 3) + (this.xBase * 904145837 << 6) && x <= (this.xBase * 904145837 << 6) + (this.xSpanEnd * 351793759 << 3) + 7 && y >= (this.yStart2 * 566946729 << 3) + (this.yCount * 1867222109 << 6) && y <= (this.yCount * 1867222109 << 6) + (this.ySpanEnd * 926045135 << 3) + 7;
    }

    @Override
    public int[] getColorRow(int level, int x, int y, byte unused) {
        // Returns null outside the first box. Otherwise returns {x, y} moved into the second box
        // by a fixed offset per axis.
        try {
            // The constants are the box tests' multipliers pre-multiplied by 8 or 64, so x gains
            // (xBase*64 + xStart*8) - (yBase*64 + xOffset*8), and y shifts likewise. With the
            // first box starting at 136 and the second at 208, x = 140 becomes 140 + 208 - 136 =
            // 212. The level does not appear in the result.
            return !this.checkBounds(level, x, y, (byte)5) ? null : new int[]{-872199112 * this.xStart - this.xOffset * 2114205240 + (x + (this.xBase * 2030758720 - this.yBase * -1195476160)), this.yCount * -756869312 - this.yOffset * -1921800128 + y + (240606536 * this.yStart2 - this.yStart * -1885785048)};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.an()");
        }
    }

    @Override
    public int[] getPixelRow(int level, int x, int y) {
        // Same mapping as getColorRow, reached through checkBounds with a check of -36.
        return !this.checkBounds(level, x, y, (byte)-36) ? null : new int[]{-872199112 * this.xStart - this.xOffset * 2114205240 + (x + (this.xBase * 2030758720 - this.yBase * -1195476160)), this.yCount * -756869312 - this.yOffset * -1921800128 + y + (240606536 * this.yStart2 - this.yStart * -1885785048)};
    }

    @Override
    public Location2 getTileAt(int x, int y, int check) {
        try {
            // Null when the point is outside the second box. A wrong check only throws on this
            // null path.
            if (!this.hasObject(x, y, -1983007638)) {
                if (check != 216292671) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                // Inverse of getColorRow's offset: x loses (xBase*64 + xStart*8) and gains
                // (yBase*64 + xOffset*8), so 212 maps back to 140 in the example there.
                int targetX = this.xOffset * 2114205240 + (this.yBase * -1195476160 - this.xBase * 2030758720) + x - this.xStart * -872199112;
                int targetY = this.yOffset * -1921800128 + (this.yStart * -1885785048 - this.yStart2 * 240606536) + (y - this.yCount * -756869312);
                // The plane is the range's first plane even when planeCount covers several.
                return new Location2(this.plane * -1587963663, targetX, targetY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.ae()");
        }
    }

    @Override
    public Location2 getObjectAt(int x, int y) {
        // Same inverse mapping as getTileAt; the null path here never reads a check.
        if (!this.hasObject(x, y, -1804231542)) {
            return null;
        } else {
            int targetX = this.xOffset * 2114205240 + (this.yBase * -1195476160 - this.xBase * 2030758720) + x - this.xStart * -872199112;
            int targetY = this.yOffset * -1921800128 + (this.yStart * -1885785048 - this.yStart2 * 240606536) + (y - this.yCount * -756869312);
            return new Location2(this.plane * -1587963663, targetX, targetY);
        }
    }

    @Override
    public Location2 getFloorAt(int x, int y) {
        // Same inverse mapping as getTileAt, returning null outside the second box.
        if (!this.hasObject(x, y, -2077051405)) {
            return null;
        } else {
            int targetX = this.xOffset * 2114205240 + (this.yBase * -1195476160 - this.xBase * 2030758720) + x - this.xStart * -872199112;
            int targetY = this.yOffset * -1921800128 + (this.yStart * -1885785048 - this.yStart2 * 240606536) + (y - this.yCount * -756869312);
            return new Location2(this.plane * -1587963663, targetX, targetY);
        }
    }

    @Override
    public Location2 getDecorAt(int x, int y) {
        // Same inverse mapping as getTileAt, returning null outside the second box.
        if (!this.hasObject(x, y, -1737570761)) {
            return null;
        } else {
            int targetX = this.xOffset * 2114205240 + (this.yBase * -1195476160 - this.xBase * 2030758720) + x - this.xStart * -872199112;
            int targetY = this.yOffset * -1921800128 + (this.yStart * -1885785048 - this.yStart2 * 240606536) + (y - this.yCount * -756869312);
            return new Location2(this.plane * -1587963663, targetX, targetY);
        }
    }

    @Override
    public void readTiles(PacketBuffer3 buffer) {
        // Fourteen fields are read in a fixed order. First come plane and planeCount, then the
        // first box's X base, first cell and last cell, and its Y base, first cell and last cell.
        // The second box follows in the same pattern. Bases use getUShortSized and the rest use
        // getUnsignedByteChecked, and each value is stored times its own multiplier.
        this.plane = buffer.getUnsignedByteChecked(-1346371050) * 874141713;
        this.planeCount = buffer.getUnsignedByteChecked(1290898659) * 1092634539;
        this.yBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1158263835;
        this.xOffset = buffer.getUnsignedByteChecked(-1587137049) * -2025563401;
        this.xSpan = buffer.getUnsignedByteChecked(42791442) * -401595251;
        this.yOffset = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1723438433;
        this.yStart = buffer.getUnsignedByteChecked(1176096882) * 925688397;
        this.ySpan = buffer.getUnsignedByteChecked(1373655238) * 1509542947;
        this.xBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1412272091;
        this.xStart = buffer.getUnsignedByteChecked(377825316) * -309261257;
        this.xSpanEnd = buffer.getUnsignedByteChecked(-745922308) * 1519970719;
        this.yCount = PacketBuffer3.getUShortSized(buffer, (byte)5) * 311076853;
        this.yStart2 = buffer.getUnsignedByteChecked(-1648710461) * -1513319;
        this.ySpanEnd = buffer.getUnsignedByteChecked(851256596) * 1528943407;
        // Called only after every field is set, so applyUpdate sees a complete record.
        this.applyUpdate((short)-18832);
    }

    @Override
    public void readWalls(PacketBuffer3 buffer, int unused) {
        // Reads the same fields in the same order as readTiles. All four readers must keep this
        // order because each consumes the buffer in sequence. Any runtime failure is rethrown
        // through ErrorWrapper.wrap.
        try {
            this.plane = buffer.getUnsignedByteChecked(-719249237) * 874141713;
            this.planeCount = buffer.getUnsignedByteChecked(-1426311083) * 1092634539;
            this.yBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1158263835;
            this.xOffset = buffer.getUnsignedByteChecked(1275785760) * -2025563401;
            this.xSpan = buffer.getUnsignedByteChecked(1276343517) * -401595251;
            this.yOffset = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1723438433;
            this.yStart = buffer.getUnsignedByteChecked(-117350337) * 925688397;
            this.ySpan = buffer.getUnsignedByteChecked(-1146492326) * 1509542947;
            this.xBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1412272091;
            this.xStart = buffer.getUnsignedByteChecked(442592446) * -309261257;
            this.xSpanEnd = buffer.getUnsignedByteChecked(1085985461) * 1519970719;
            this.yCount = PacketBuffer3.getUShortSized(buffer, (byte)5) * 311076853;
            this.yStart2 = buffer.getUnsignedByteChecked(474365378) * -1513319;
            this.ySpanEnd = buffer.getUnsignedByteChecked(-1453693191) * 1528943407;
            this.applyUpdate((short)-8857);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ll.aj()");
        }
    }

    @Override
    public void readLabels(PacketBuffer3 buffer) {
        // Same field order as readTiles, with applyUpdate called after the last field.
        this.plane = 874141713 * buffer.getUnsignedByteChecked(-1271067834);
        this.planeCount = buffer.getUnsignedByteChecked(-168116704) * 1092634539;
        this.yBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1158263835;
        this.xOffset = buffer.getUnsignedByteChecked(-1262321852) * -2025563401;
        this.xSpan = buffer.getUnsignedByteChecked(-1375050359) * -401595251;
        this.yOffset = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1723438433;
        this.yStart = buffer.getUnsignedByteChecked(-188836030) * 925688397;
        this.ySpan = buffer.getUnsignedByteChecked(-696354132) * 1509542947;
        this.xBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1412272091;
        this.xStart = buffer.getUnsignedByteChecked(364931968) * -309261257;
        this.xSpanEnd = buffer.getUnsignedByteChecked(-1481568338) * 1519970719;
        this.yCount = PacketBuffer3.getUShortSized(buffer, (byte)5) * 311076853;
        this.yStart2 = buffer.getUnsignedByteChecked(-46418042) * -1513319;
        this.ySpanEnd = buffer.getUnsignedByteChecked(869443904) * 1528943407;
        this.applyUpdate((short)6722);
    }

    @Override
    public void readSprites(PacketBuffer3 buffer) {
        // Same field order as readTiles, with applyUpdate called after the last field.
        this.plane = buffer.getUnsignedByteChecked(599983050) * 874141713;
        this.planeCount = buffer.getUnsignedByteChecked(-761118533) * 1092634539;
        this.yBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1158263835;
        this.xOffset = buffer.getUnsignedByteChecked(-1211510988) * -2025563401;
        this.xSpan = buffer.getUnsignedByteChecked(849085582) * -401595251;
        this.yOffset = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1723438433;
        this.yStart = buffer.getUnsignedByteChecked(1270856163) * 925688397;
        this.ySpan = buffer.getUnsignedByteChecked(1062211408) * 1509542947;
        this.xBase = PacketBuffer3.getUShortSized(buffer, (byte)5) * -1412272091;
        this.xStart = buffer.getUnsignedByteChecked(-889981454) * -309261257;
        this.xSpanEnd = buffer.getUnsignedByteChecked(-683178804) * 1519970719;
        this.yCount = PacketBuffer3.getUShortSized(buffer, (byte)5) * 311076853;
        this.yStart2 = buffer.getUnsignedByteChecked(112837954) * -1513319;
        this.ySpanEnd = buffer.getUnsignedByteChecked(-1485481505) * 1528943407;
        this.applyUpdate((short)-24318);
    }
}
