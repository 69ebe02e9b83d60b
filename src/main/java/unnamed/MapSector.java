/*
 * Reads a map sector's header record and its tile data from PacketBuffer3 input, and stores every
 * numeric field multiplied by a constant. readFields and readState fill the header fields.
 * readLocations, readObjects and readMapData cap the level count and rebuild the per-level grids.
 * They then check the buffer's header bytes against the width, planes, regionX and regionZ already
 * held, and pass 64 tiles to MapLoader.decodeTileStatic. Those same four fields are what equals,
 * hashCode and packKey compare or pack. lookupFlags is a separate static helper that reads a bit
 * range for a cached BitFieldDefinition.
 */
package unnamed;

// Numeric fields hold encoded values; each read or write multiplies them by a paired constant.
public class MapSector extends MapLoader {

    static Sprite sharedCache;

    /**
     * Like the other numeric fields, these four hold encoded values set by readFields or
     * readState; the getters below multiply them by their own constants, and different getters for
     * one field use different constants.
     */
    int plane;
    int regionX;
    int regionY;
    int regionZ;

    MapSector() {
    }

    /**
     * Reads one slot record into the given sector. The first byte must equal the encoded
     * SlotKind.ONE value, or an IllegalStateException with an empty message is thrown. The fields
     * then follow in a fixed order: height, planeCount, originX, originY, regionY, plane, width,
     * planes, regionX, regionZ, groupId, fileId. Swapping two reads would assign the wrong values
     * without any error.
     */
    public static void readFields(MapSector sector, PacketBuffer3 buffer) {
        // Dereferences null on purpose so a missing sector fails with a NullPointerException
        if (sector == null) {
            sector.packKey();
        }

        int kind = buffer.getUnsignedByteChecked(797239754);
        // The kind byte is checked before any field is assigned, so a mismatch leaves the sector
        // exactly as it was.
        if (kind != 1166744947 * SlotKind.ONE.value) {
            throw new IllegalStateException("");
        } else {
            sector.height = buffer.getUnsignedByteChecked(1978740153) * 1575898727;
            sector.planeCount = buffer.getUnsignedByteChecked(-522676165) * 1802827095;
            sector.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1597123053;
            sector.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -114939813;
            sector.regionY = buffer.getUnsignedByteChecked(-359594059) * 2024060157;
            sector.plane = buffer.getUnsignedByteChecked(-669527409) * 1173849831;
            sector.width = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 830892469;
            sector.planes = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1106869489;
            sector.regionX = buffer.getUnsignedByteChecked(148641022) * 1269501111;
            sector.regionZ = buffer.getUnsignedByteChecked(-1600601247) * 975516785;
            sector.groupId = buffer.getNullableVarInt(-1933790865) * 514790051;
            sector.fileId = buffer.getNullableVarInt(160748896) * -881501843;
        }
    }

    /**
     * Reads the same record as readFields, with the same field order and the same kind check, into
     * this sector; unlike readFields, any RuntimeException here, including the kind mismatch, is
     * rethrown through ErrorWrapper with this method's label.
     */
    void readState(PacketBuffer3 buffer, int guard) {
        try {
            int kind = buffer.getUnsignedByteChecked(-143887669);
            if (kind != 1166744947 * SlotKind.ONE.value) {
                throw new IllegalStateException("");
            } else {
                this.height = buffer.getUnsignedByteChecked(448225162) * 1575898727;
                this.planeCount = buffer.getUnsignedByteChecked(-884412828) * 1802827095;
                this.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1597123053;
                this.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -114939813;
                this.regionY = buffer.getUnsignedByteChecked(223610258) * 2024060157;
                this.plane = buffer.getUnsignedByteChecked(1002759597) * 1173849831;
                this.width = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 830892469;
                this.planes = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1106869489;
                this.regionX = buffer.getUnsignedByteChecked(1382687341) * 1269501111;
                this.regionZ = buffer.getUnsignedByteChecked(428874269) * 975516785;
                this.groupId = buffer.getNullableVarInt(-350819429) * 514790051;
                this.fileId = buffer.getNullableVarInt(-886508228) * -881501843;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.av()");
        }
    }

    /**
     * Returns a bit field from BitField.pixelData for a BitFieldDefinition definition, loading it on a
     * cache miss.
     */
    public static int lookupFlags(int id, int guard) {
        try {
            // The cache key is the id widened to long, which is the same key that put uses below
            // on a miss.
            BitFieldDefinition definition = (BitFieldDefinition) PlacedEntity.takeEntry(BitFieldDefinition.cache, (long) id);
            if (definition != null) {
                if (guard <= -1829634192) {
                    throw new IllegalStateException();
                }
            } else {
                // On a miss, the file for this id is read from group 14 of the archive; when no
                // data comes back, the definition is left undecoded but is still put in the cache.
                byte[] data = BitFieldDefinition.archive.getFile(14, id, 71658067);
                definition = new BitFieldDefinition();
                if (data != null) {
                    if (guard <= -1829634192) {
                        throw new IllegalStateException();
                    }

                    definition.decode(new PacketBuffer3(data), (byte) 64);
                }

                BitFieldDefinition.cache.put(definition, (long) id);
            }

            // index selects the word in BitField.pixelData, while lowBit and highBit bound the bit
            // range inside that word.
            int baseVar = definition.index * 1051846737;
            int startBit = definition.lowBit * 1628144867;
            int endBit = definition.highBit * -1525413401;
            // The mask is chosen by the width of the range, so highBit must not be below lowBit,
            // or the array index becomes negative and the lookup throws.
            int mask = BitField.MASKS[endBit - startBit];
            int value = BitField.pixelData[baseVar];
            // Shift binds tighter than &, so this computes (value >> startBit) & mask; for example
            // startBit 4 and endBit 6 apply MASKS[2] to the word shifted right by 4, and the mask
            // also removes bits that an arithmetic shift copies in from a negative word.
            return mask & value >> startBit;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.av()");
        }
    }

    @Override
    void readLocations(PacketBuffer3 buffer) {
        // Caps the decoded planeCount at 4 levels; a stored 6 becomes 4. Only underlays keep a single
        // level.
        this.planeCount = Math.min(this.planeCount * -1789868441, 4) * 1802827095;
        // underlays always get one level, while overlays, shapes, rotations and locations get one
        // per capped level; for example a decoded planeCount of 2 gives 2x64x64 overlays, and each
        // location cell is left null.
        this.underlays = new short[1][64][64];
        this.overlays = new short[this.planeCount * -1789868441][64][64];
        this.shapes = new byte[this.planeCount * -1789868441][64][64];
        this.rotations = new byte[this.planeCount * -1789868441][64][64];
        this.locations = new MapLocation[this.planeCount * -1789868441][64][64][];
        // The grids are replaced before the header is checked, so a rejected buffer still leaves
        // this sector with fresh empty grids.
        int kind = buffer.getUnsignedByteChecked(-1451712918);
        if (-247216515 * MapDataKind.ONE.value != kind) {
            throw new IllegalStateException("");
        } else {
            // The header repeats width, planes, regionX and regionZ as single bytes; all four must
            // equal the decoded fields, or an IllegalStateException with an empty message is
            // thrown before any tile is read.
            int readWidth = buffer.getUnsignedByteChecked(-547459313);
            int readPlanes = buffer.getUnsignedByteChecked(-1615320138);
            int readRegionX = buffer.getUnsignedByteChecked(-965139299);
            int readRegionZ = buffer.getUnsignedByteChecked(1973692935);
            if (this.width * 1415052445 == readWidth && this.planes * -588647407 == readPlanes && -472280825 * this.regionX == readRegionX && 1442319505 * this.regionZ == readRegionZ) {
                // Exactly 64 tile records are read from the shared buffer, with dz varying
                // fastest; each call passes dx or dz plus a value derived from regionX or regionZ.
                for (int dx = 0; dx < 8; ++dx) {
                    for (int dz = 0; dz < 8; ++dz) {
                        MapLoader.decodeTileStatic(this, dx + 516720696 * this.regionX, dz + -1346345848 * this.regionZ, buffer, (byte) 41);
                    }
                }

            } else {
                throw new IllegalStateException("");
            }
        }
    }

    @Override
    void readObjects(PacketBuffer3 buffer) {
        this.planeCount = Math.min(this.planeCount * -1789868441, 4) * 1802827095;
        this.underlays = new short[1][64][64];
        this.overlays = new short[this.planeCount * -1789868441][64][64];
        this.shapes = new byte[this.planeCount * -1789868441][64][64];
        this.rotations = new byte[this.planeCount * -1789868441][64][64];
        this.locations = new MapLocation[this.planeCount * -1789868441][64][64][];
        int kind = buffer.getUnsignedByteChecked(446097902);
        if (-1492311435 * MapDataKind.ONE.value != kind) {
            throw new IllegalStateException("");
        } else {
            int readWidth = buffer.getUnsignedByteChecked(-954020052);
            int readPlanes = buffer.getUnsignedByteChecked(1133348054);
            int readRegionX = buffer.getUnsignedByteChecked(996800466);
            int readRegionZ = buffer.getUnsignedByteChecked(769548766);
            if (this.width * 1415052445 == readWidth && this.planes * -588647407 == readPlanes && -472280825 * this.regionX == readRegionX && 1442319505 * this.regionZ == readRegionZ) {
                for (int dx = 0; dx < 8; ++dx) {
                    for (int dz = 0; dz < 8; ++dz) {
                        MapLoader.decodeTileStatic(this, dx + 516720696 * this.regionX, dz + -1346345848 * this.regionZ, buffer, (byte) 86);
                    }
                }

            } else {
                throw new IllegalStateException("");
            }
        }
    }

    @Override
    void readMapData(PacketBuffer3 buffer, int guard) {
        try {
            this.planeCount = Math.min(this.planeCount * -1789868441, 4) * 1802827095;
            this.underlays = new short[1][64][64];
            this.overlays = new short[this.planeCount * -1789868441][64][64];
            this.shapes = new byte[this.planeCount * -1789868441][64][64];
            this.rotations = new byte[this.planeCount * -1789868441][64][64];
            this.locations = new MapLocation[this.planeCount * -1789868441][64][64][];
            int kind = buffer.getUnsignedByteChecked(-30892025);
            if (-1492311435 * MapDataKind.ONE.value != kind) {
                if (guard >= -1199104632) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException("");
            } else {
                int readWidth = buffer.getUnsignedByteChecked(-159444022);
                int readPlanes = buffer.getUnsignedByteChecked(-732958864);
                int readRegionX = buffer.getUnsignedByteChecked(121799803);
                int readRegionZ = buffer.getUnsignedByteChecked(1640859693);
                if (this.width * 1415052445 == readWidth) {
                    if (guard >= -1199104632) {
                        throw new IllegalStateException();
                    }

                    if (this.planes * -588647407 == readPlanes) {
                        if (guard >= -1199104632) {
                            throw new IllegalStateException();
                        }

                        if (-472280825 * this.regionX == readRegionX) {
                            if (guard >= -1199104632) {
                                throw new IllegalStateException();
                            }

                            if (1442319505 * this.regionZ == readRegionZ) {
                                for (int dx = 0; dx < 8; ++dx) {
                                    if (guard >= -1199104632) {
                                        throw new IllegalStateException();
                                    }

                                    for (int dz = 0; dz < 8; ++dz) {
                                        if (guard >= -1199104632) {
                                            throw new IllegalStateException();
                                        }

                                        MapLoader.decodeTileStatic(this, dx + 516720696 * this.regionX, dz + -1346345848 * this.regionZ, buffer, (byte) 83);
                                    }
                                }

                                // Only a full header match followed by all 64 tiles reaches this
                                // return; every mismatch falls through to the empty-message throw
                                // below.
                                return;
                            }

                            if (guard >= -1199104632) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }

                throw new IllegalStateException("");
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.at()");
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            boolean result;
            if (!(other instanceof MapSector)) {
                result = false;
                return result;
            } else {
                MapSector sector = (MapSector) other;
                if (sector.width * 1415052445 == this.width * 1415052445 && sector.planes * -588647407 == this.planes * -588647407 && sector.regionX * -472280825 == this.regionX * -472280825 && 1442319505 * sector.regionZ == this.regionZ * 1442319505) {
                    result = true;
                } else {
                    result = false;
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.equals()");
        }
    }

    /**
     * Returns true only for a MapSector with the same decoded width, planes, regionX and regionZ,
     * stopping at the first field that differs; this is the same test as equals.
     */
    public boolean matchesPlaneXY(Object other) {
        if (!(other instanceof MapSector)) {
            return false;
        } else {
            MapSector sector = (MapSector) other;
            return sector.width * 1415052445 != this.width * 1415052445 ?
                    false
                    : (sector.planes * -588647407 != this.planes * -588647407
                            ? false
                            : (sector.regionX * -472280825 != this.regionX * -472280825 ? false : 1442319505 * sector.regionZ == this.regionZ * 1442319505));
        }
    }

    /**
     * Runs the same four-field comparison as equals and matchesPlaneXY; regionY itself is never
     * compared.
     */
    public boolean matchesRegionY(Object other) {
        if (!(other instanceof MapSector)) {
            return false;
        } else {
            MapSector sector = (MapSector) other;
            return sector.width * 1415052445 != this.width * 1415052445 ?
                    false
                    : (sector.planes * -588647407 != this.planes * -588647407
                            ? false
                            : (sector.regionX * -472280825 != this.regionX * -472280825 ? false : 1442319505 * sector.regionZ == this.regionZ * 1442319505));
        }
    }

    /**
     * Runs the same four-field test, written as one conjunction followed by the regionZ
     * comparison.
     */
    public boolean matchesRegionXY(Object other) {
        if (!(other instanceof MapSector)) {
            return false;
        } else {
            MapSector sector = (MapSector) other;
            return sector.width * 1415052445 == this.width * 1415052445 && sector.planes * -588647407 == this.planes * -588647407 && -472280825 * sector.regionX == this.regionX * -472280825 ?
                    1442319505 * sector.regionZ == this.regionZ * 1442319505
                    : false;
        }
    }

    /**
     * Packs the four decoded identity fields into one int, one byte each from low to high; for
     * example width 5, planes 1, regionX 2 and regionZ 3 give 5 | 1<<8 | 2<<16 | 3<<24 = 50462981,
     * and values above 255 spill into the next byte.
     */
    public int packKey() {
        return this.width * 1415052445 | this.planes * -588647407 << 8 | this.regionX * -472280825 << 16 | this.regionZ * 1442319505 << 24;
    }

    /**
     * Uses the byte layout of packKey but takes height, groupId, regionX and plane, each
     * multiplied by the constant that packKey uses in the same position.
     */
    int packFlags() {
        try {
            return this.height * 1415052445 | this.groupId * -588647407 << 8 | this.regionX * -472280825 << 16 | this.plane * 1442319505 << 24;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.hashCode()");
        }
    }

    @Override
    public int hashCode() {
        try {
            return this.width * 1415052445 | this.planes * -588647407 << 8 | this.regionX * -472280825 << 16 | this.regionZ * 1442319505 << 24;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.hashCode()");
        }
    }

    /**
     * Returns regionY * -557316011, the same value as getRegionYBase; a null sector reaches the
     * instance call on null and fails with a NullPointerException.
     */
    public static int getRegionYOffset(MapSector sector, int guard) {
        if (sector == null) {
            return sector.getRegionYOffsetInstance(guard);
        }
        int regionY;
        try {
            regionY = sector.regionY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.ag()");
        }
        return regionY * -557316011;
    }

    /**
     * The parameter is overwritten with regionY, so the argument never affects the result.
     */
    int getRegionYOffsetInstance(int value) {
        try {
            value = this.regionY;
            return value * -557316011;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.ag()");
        }
    }

    /**
     * Multiplies regionY by a different constant from getRegionYBase, so these getters return
     * different numbers for the same sector.
     */
    int getRegionYScaled() {
        return this.regionY * 2118591015;
    }

    int getRegionYAlt() {
        return this.regionY * -33187925;
    }

    int getRegionYBase() {
        return this.regionY * -557316011;
    }

    /**
     * Returns plane * 1457663191, the same as getPlaneScaled; a null sector fails with a
     * NullPointerException through the instance call.
     */
    public static int getPlaneOffset(MapSector sector, int guard) {
        if (sector == null) {
            return sector.getRegionZOffset(guard);
        }
        int plane;
        try {
            plane = sector.plane;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.aj()");
        }
        return plane * 1457663191;
    }

    int getPlaneScaled() {
        return this.plane * 1457663191;
    }

    /**
     * Reads regionZ rather than plane but applies the multiplier used by getPlaneScaled; the
     * argument is overwritten and has no effect.
     */
    int getRegionZOffset(int value) {
        try {
            value = this.regionZ;
            return value * 1457663191;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.aj()");
        }
    }

    int getRegionXScaledA() {
        return this.regionX * 1433791146;
    }

    int getRegionXScaledB() {
        return this.regionX * 2119079766;
    }

    /**
     * The byte argument does not enter the result, which is regionX multiplied by the constant
     * also used in equals and packKey.
     */
    int getRegionXOffset(byte guard) {
        try {
            int value = this.regionX;
            return value * -472280825;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.ak()");
        }
    }

    int getRegionXBase() {
        return this.regionX * -472280825;
    }

    /**
     * Returns regionZ multiplied by the constant that equals and hashCode use for regionZ; the
     * argument is overwritten.
     */
    int getRegionZOffsetInstance(int value) {
        try {
            value = this.regionZ;
            return value * 1442319505;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lt.aw()");
        }
    }

    int getRegionZScaled() {
        return this.regionZ * 593586044;
    }

}
