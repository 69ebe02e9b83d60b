/*
 * Holds a clan-settings record made of a version number and a time value, plus two static helpers:
 * one samples a FloatCurve at a point beyond its keyframes, the other loads the chunk layout of
 * the current grid. readData, readHeader and decode each read an int then a long into version and
 * time. handleEvent and applyEvent pass both fields to ClanSettings.writeVersion. interpolate
 * folds an outside point back into the keyframe range, or extrapolates it, according to the
 * curve's two modes, then samples with CurveState.sampleCurve. loadRegions fills
 * client.instanceChunks from a bit buffer and builds static per-map arrays, running between
 * client.prepareRegionLoad and client.finishRegionLoad.
 */
package unnamed;

public class MapRegionEntry extends ClanSettingsRecord {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in its slot. */
    static RemoteArchive key;
    public static final int TYPE_FLAG = 2;
    public static BitmapFont sharedCache;
    public static final int MAX_SIZE = 131072;
    /**
     * Set by every read method from the buffer and read only when the record is handed to
     * ClanSettings.writeVersion.
     */
    long time;
    int version;
    final FrameGroup frameGroup;
    static final int LOAD_FLAGS = 73;
    static RemoteArchive sharedPool;

    // Samples the curve at the given point, extrapolating outside the keyframe range by the curve's pre/post modes.
    static float interpolate(final FloatCurve curve, float midpoint, final boolean wrap, final int limit) {
        // A null curve or a curve with no keyframes gives 0. Every branch throws
        // IllegalStateException when limit is 349664140 or more, and any RuntimeException is
        // rethrown through ErrorWrapper.wrap.
        try {
            if (null != curve) {
                if (349664140 <= limit) throw new IllegalStateException();
                if (0 != FloatCurve.keyframeLength(curve, (byte) -64)) {
                    // The first and last keyframe ids, each multiplied by the same constant, bound
                    // the curve's range baseStart..baseEnd.
                    final float baseStart = curve.keyframes[0].id * 1994604433;
                    final float baseEnd = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 8) - 1].id * 1994604433;
                    final float span = -baseStart + baseEnd;
                    // A zero-width range returns the first keyframe's weight, which also keeps the
                    // divisions by span below from dividing by zero.
                    if (0.0f == span) return curve.keyframes[0].weight;
                    float localT;
                    // localT counts spans past the range: measured from baseEnd when midpoint lies
                    // beyond it, otherwise from baseStart. For a range of 10..20, midpoint 35
                    // gives 1.5 and midpoint 5 gives -0.5.
                    if (midpoint > baseEnd) {
                        if (349664140 <= limit) throw new IllegalStateException();
                        localT = 1.0f * (midpoint - baseEnd) / span;
                    } else
                        localT = (-baseStart + midpoint) / span;
                    // accum is the offset into one span. For localT 1.5 it is 0.5 * 10 = 5,
                    // loopCount is 2 and frac is 0. For -0.5, accum is 5, loopCount is 1 and frac
                    // is -0.5. frac is zero exactly when loopCount is even.
                    float accum = Math.abs(localT - (int) localT) * span;
                    float loopCount = Math.abs((float) (int) localT + 1.0f);
                    float normalized = loopCount / 2.0f;
                    float frac = (float) (int) normalized - normalized;
                    // wrap selects curve.interpolator, otherwise secondInterpolator. The modes can
                    // turn accum into a forward point (baseStart + accum) or a mirrored point
                    // (baseEnd - accum), or return a straight-line value at once.
                    if (wrap) {
                        if (349664140 <= limit) throw new IllegalStateException();
                        // Mirrored mode alternates direction: an odd loopCount steps forward from
                        // baseStart and an even one runs back from baseEnd.
                        if (CacheLocation.BACKUP == curve.interpolator) {
                            if (349664140 <= limit) throw new IllegalStateException();
                            if (0.0f != frac) {
                                if (349664140 <= limit) throw new IllegalStateException();
                                accum += baseStart;
                            } else accum = baseEnd - accum;
                        } else if (CacheLocation.USER != curve.interpolator) {
                            if (349664140 <= limit)
                                throw new IllegalStateException();
                            if (CacheLocation.TEMP != curve.interpolator) {
                                // Straight-line mode before the range uses the first keyframe's
                                // minY/minX as a slope. With weight 2, minY 1, minX 4, baseStart
                                // 10 and midpoint 6, the result is 2 - 1*4/4 = 1. A zero minX
                                // returns the weight unchanged.
                                if (curve.interpolator == CacheLocation.SHARED) {
                                    if (349664140 <= limit) throw new IllegalStateException();
                                    float deltaX = baseStart - midpoint;
                                    float yDelta = curve.keyframes[0].minX;
                                    float yNext = curve.keyframes[0].minY;
                                    float baseY = curve.keyframes[0].weight;
                                    float outY;
                                    if (0.0f != yDelta) {
                                        if (349664140 <= limit) throw new IllegalStateException();
                                        outY = baseY - yNext * deltaX / yDelta;
                                    } else outY = baseY;
                                    return outY;
                                }
                            } else {
                                if (349664140 <= limit)
                                    throw new IllegalStateException();
                                accum = baseEnd - accum;
                            }
                        } else accum = baseEnd - accum;
                    } else if (curve.secondInterpolator != CacheLocation.BACKUP) {
                        if (CacheLocation.USER != curve.secondInterpolator) {
                            if (349664140 <= limit) throw new IllegalStateException();
                            if (curve.secondInterpolator == CacheLocation.TEMP) {
                                if (349664140 <= limit) throw new IllegalStateException();
                                accum += baseStart;
                            } else if (CacheLocation.SHARED == curve.secondInterpolator) {
                                if (349664140 <= limit)
                                    throw new IllegalStateException();
                                // Straight-line mode after the range uses the last keyframe's
                                // maxY/maxX as a slope. With weight 3, maxY 2, maxX 4, baseEnd 20
                                // and midpoint 26, the result is 3 + 6*2/4 = 6. A zero maxX
                                // returns the weight unchanged.
                                float remainder = midpoint - baseEnd;
                                float lastSpan = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -15) - 1].maxX;
                                float lastGrad = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -19) - 1].maxY;
                                float lastVal = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 10) - 1].weight;
                                float result;
                                if (lastSpan != 0.0f) {
                                    if (349664140 <= limit)
                                        throw new IllegalStateException();
                                    result = lastVal + remainder * lastGrad / lastSpan;
                                } else result = lastVal;
                                return result;
                            }
                        } else accum += baseStart;
                    } else {
                        if (349664140 <= limit) throw new IllegalStateException();
                        if (0.0f == frac) {
                            accum += baseStart;
                        } else {
                            if (349664140 <= limit) throw new IllegalStateException();
                            accum = baseEnd - accum;
                        }
                    }
                    // Samples the curve at the folded point, which the chosen mode has placed
                    // inside baseStart..baseEnd.
                    float sampled = CurveState.sampleCurve(curve, accum, -1644257037);
                    if (wrap) {
                        if (349664140 <= limit) throw new IllegalStateException();
                        // In TEMP mode each repeat is shifted by the curve's total rise. With a
                        // rise of 4 and loopCount 2, the wrap case subtracts 8, and the non-wrap
                        // case below adds the same amount.
                        if (CacheLocation.TEMP == curve.interpolator) {
                            if (349664140 <= limit) throw new IllegalStateException();
                            sampled -= loopCount * (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -10) - 1].weight - curve.keyframes[0].weight);
                        }
                    }
                    float offset;
                    if (!wrap) {
                        if (349664140 <= limit) throw new IllegalStateException();
                        if (curve.secondInterpolator == CacheLocation.TEMP) {
                            offset = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -38) - 1].weight;
                            float startY = curve.keyframes[0].weight;
                            sampled += (offset - startY) * loopCount;
                        }
                    }
                    return sampled;
                } else {
                    if (349664140 <= limit) throw new IllegalStateException();
                }
            }
            return 0.0f;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.at()");
        }
    }

    MapRegionEntry(FrameGroup frameGroup) {
        super();
        this.frameGroup = frameGroup;
    }

    @Override
    void readData(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // readData, readHeader and decode read the same layout: an int for version, then a
                // long for time, each multiplied by a constant before it is stored. A read that
                // fails in decode is wrapped with the tag "ge.av()".
                this.version = -1571995773 * PacketBuffer3.getInt(packetBuffer, 2020019225);
                this.time = -8356674025374440069L * PacketBuffer3.getLong(packetBuffer, -2002592983);
            }
        }
    }

    @Override
    void readHeader(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                this.version = -1571995773 * PacketBuffer3.getInt(packetBuffer, -214824959);
                this.time = -8356674025374440069L * PacketBuffer3.getLong(packetBuffer, -1924201963);
            }
        }
    }

    @Override
    void decode(PacketBuffer3 packetBuffer, byte z) {
        try {
            this.version = -1571995773 * PacketBuffer3.getInt(packetBuffer, 1961302722);
            this.time = -8356674025374440069L * PacketBuffer3.getLong(packetBuffer, -1997806210);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.av()");
        }
    }

    @Override
    void handleEvent(ClanSettings settings) {
        settings: {
            {
                // handleEvent and applyEvent make the same call, multiplying each field by a
                // second constant. Only applyEvent wraps a failure through ErrorWrapper.
                ClanSettings.writeVersion(settings, -1599912149 * this.version, 7579814683621814707L * this.time);
            }
        }
    }

    @Override
    void applyEvent(ClanSettings settings, byte z) {
        try {
            ClanSettings.writeVersion(settings, -1599912149 * this.version, 7579814683621814707L * this.time);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.at()");
        }
    }

    // Reads the chunk layout of the grid and collects the distinct map regions it needs.
    static void loadRegions(TileGrid tileGrid, CipherBuffer packetBitBuffer, short z) {
        // Checks EntityRegistry.current rather than the tileGrid argument. A positive base X means
        // the grid is already loaded, so the message is only logged and the buffer is left unread.
        TileGrid grid = EntityRegistry.current;
        if (825809917 * grid.baseX > 0) {
            client.logger.debug("Dropping wv load for already loaded wv {}", grid.getId());
        } else {
            // prepareRegionLoad runs before any read, and finishRegionLoad runs last.
            // EntityRegistry.current is fetched again after preparation.
            client.prepareRegionLoad(tileGrid, packetBitBuffer);
            try {
                grid = EntityRegistry.current;
                grid.baseX = -1720428203 * PacketBuffer3.getUShortSized(packetBitBuffer, (byte) 5);
                grid.baseY = PacketBuffer3.getUShortSized(packetBitBuffer, (byte) 5) * 1427720705;
                // The chunk grid measures size / 8 in each direction, so a scaled size of 104
                // gives 13 columns.
                int var_offsetX = ((grid.sizeX * 2010544793) / 8);
                int var_offsetY = ((grid.sizeY * 1823353167) / 8);
                // The count is read before the bit section. It sizes the four-int key table and
                // all the per-map arrays below.
                int var_count = PacketBuffer3.getUShortSized(packetBitBuffer, (byte) 5);
                // Bit-level reads run from markPosition to alignToByteChecked; the byte reads
                // after them depend on that alignment.
                CipherBuffer.markPosition(packetBitBuffer, -562841432);
                for (int var_z = 0; 4 > var_z; var_z++) {
                    for (int var_x = 0; var_x < var_offsetX; var_x++) {
                        for (int var_y = 0; var_y < var_offsetY; var_y++) {
                            // For each of 4 planes and every chunk, in plane, x, y order, a 1 bit
                            // is followed by a 26-bit packed chunk value, and a 0 bit marks the
                            // chunk empty as -1.
                            if (packetBitBuffer.readBitsChecked(1, 1333712909) == 1) {
                                client.instanceChunks[var_z][var_x][var_y] = packetBitBuffer.readBitsChecked(26, 1333712909);
                            } else {
                                client.instanceChunks[var_z][var_x][var_y] = -1;
                            }
                        }
                    }
                }
                packetBitBuffer.alignToByteChecked((byte) -58);
                FileEntryConfig.charTable = new int[var_count][4];
                for (int var_i = 0; var_i < var_count; var_i++) {
                    for (int var_k = 0; var_k < 4; var_k++) {
                        FileEntryConfig.charTable[var_i][var_k] = PacketBuffer3.getInt(packetBitBuffer, 1284771127);
                    }
                }
                // Parallel arrays indexed by var_i, in the order each map first appears. If fewer
                // distinct maps turn up than the count, trailing entries keep their defaults. If
                // more turn up, the array index fails and the error is wrapped.
                ThreadUtil.regionIds = new int[var_count];
                SoundOutputFactory.sineTable = new int[var_count];
                HealthBarUpdate.cachedIds = new int[var_count];
                ColumnReader.paintData = new byte[var_count][];
                ClientFlags.modelData = new byte[var_count][];
                int var_i = 0;
                for (int plane = 0; plane < 4; plane++) {
                    for (int chunkX = 0; chunkX < var_offsetX; chunkX++) {
                        for (int chunkY = 0; chunkY < var_offsetY; chunkY++) {
                            int regionId = client.instanceChunks[plane][chunkX][chunkY];
                            if (regionId != -1) {
                                int regionX = CoordX.fromPacked(regionId, 1710195242);
                                int regionY = CoordY.fromPacked(regionId, (byte) -11);
                                // Packs the region's x/8 into the high byte and y/8 into the low
                                // byte. Region 400, 416 gives (50 << 8) + 52 = 12852, which
                                // unpacks to the names "m50_52" and "l50_52".
                                int mapKey = (regionX / 8 << 8) + regionY / 8;
                                // A linear scan over the keys already stored, so chunks from the
                                // same map add only one entry.
                                for (int seen = 0; seen < var_i; seen++) {
                                    if (mapKey == ThreadUtil.regionIds[seen]) {
                                        mapKey = -1;
                                        break;
                                    }
                                }
                                if (-1 != mapKey) {
                                    ThreadUtil.regionIds[var_i] = mapKey;
                                    int mapX = (mapKey >> 8 & 255);
                                    int mapY = (mapKey & 255);
                                    // Looks up both archive groups for the map, the "m" name and
                                    // the "l" name, storing the group ids in the matching arrays.
                                    SoundOutputFactory.sineTable[var_i] = ColourFormatter.mapsArchive.getGroupId("m" + mapX + "_" + mapY, (byte) -6);
                                    HealthBarUpdate.cachedIds[var_i] = ColourFormatter.mapsArchive.getGroupId("l" + mapX + "_" + mapY, (byte) 108);
                                    var_i++;
                                }
                            }
                        }
                    }
                }
                // After the tables are built, the load is requested, the game state is set to 25,
                // a scene build is flagged and the grid is recorded for the scene update.
                // finishRegionLoad then closes the sequence.
                MapLoader.requestLoad(grid, (byte) -46);
                ClientStage.setGameState(25, (byte) 45);
                client.sceneBuildRequested = true;
                AnimationSequence.cache = grid;
                LocationHelper.updateSceneBuild(grid, 689863962);
                client.finishRegionLoad(tileGrid, packetBitBuffer);
            } catch (RuntimeException ex) {
                throw ErrorWrapper.wrap(ex, "ge.lt()");
            }
        }
    }

    static boolean isReady(int z) {
        try {
            // Returns client.ready as it stands; the argument plays no part.
            return client.ready;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ge.ng()");
        }
    }
}
