/*
 * Answers whether a point lies in a region made of a level range and two 64-tile squares, and
 * converts points between those squares. The four read methods fill plane, sizeX, originX,
 * originY, baseX and baseY from a buffer in the same order and then call onLoad. Every test and
 * conversion depends on those fields, so a region gives meaningful answers only after one read has
 * run. Level-aware tests check the level range and the origin square, while two-argument tests and
 * the Location2 lookups check only the base square. The static methods are separate helpers:
 * clearing a shared cache, a Priority lookup, a writer reset, a box-versus-shape test, a draw call
 * and one actor movement step.
 */
package unnamed;

/**
 * Region bounded by a level range starting at plane and two 64-tile squares: the origin square is
 * checked by the level-aware tests, the base square by the two-argument tests.
 */
public class SquareRegion implements Region {

    public static final int TILE_SHIFT_MAX = 7;

    static final int LEVEL_COUNT = 27;

    /**
     * Square index of the base square, compared with x >> 6 by the two-argument tests. addEntity
     * also stretches entity boxes to reach it.
     */
    int baseX;

    /**
     * Square index of the origin square, compared with x >> 6 by the level-aware tests.
     */
    int originX;

    int baseY;

    int originY;

    /**
     * Number of levels counted from plane. It is the upper bound of the half-open level range, not
     * a horizontal size.
     */
    int sizeX;

    /**
     * First level of the region, and also the level every Location2 lookup returns.
     */
    int plane;

    SquareRegion() {
    }

    /**
     * Clears the one shared SceneLayout cache, so the effect reaches every region at once. A
     * failure is rethrown through ErrorWrapper.
     */
    public static void resetCache(int id) {
        try {
            SceneLayout.cache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.av()");
        }
    }

    @Override
    public void addEntity(WorldMapArea entity) {
        // Lowers the entity's minimums and raises its maximums so its box reaches this region's
        // base square.
        if (entity.minX * 972064699 > this.baseX * 1591800825) {
            entity.minX = this.baseX * 990352859;
        }
        if (entity.maxX * 2009549851 < 1591800825 * this.baseX) {
            entity.maxX = this.baseX * -1331799685;
        }
        if (entity.minY * -262946729 > this.baseY * -370042613) {
            entity.minY = this.baseY * 1098673261;
        }
        if (entity.maxY * -234334363 < -370042613 * this.baseY) {
            entity.maxY = this.baseY * 269238191;
        }
    }

    /**
     * The minX step matches addEntity. The other three bounds change only when mode is below
     * -1420536974. With a larger mode, a maxX or minY that needs moving throws, and a maxY that
     * needs moving is left alone.
     */
    @Override
    public void moveEntity(WorldMapArea entity, int mode) {
        try {
            if (entity.minX * 972064699 > this.baseX * 1591800825) {
                entity.minX = this.baseX * 990352859;
            }
            if (entity.maxX * 2009549851 < 1591800825 * this.baseX) {
                if (mode >= -1420536974) {
                    throw new IllegalStateException();
                }
                entity.maxX = this.baseX * -1331799685;
            }
            if (entity.minY * -262946729 > this.baseY * -370042613) {
                if (mode >= -1420536974) {
                    throw new IllegalStateException();
                }
                entity.minY = this.baseY * 1098673261;
            }
            // Returns early once maxY already reaches the base square, so the mode test below
            // matters only when maxY would have to move.
            if (entity.maxY * -234334363 >= -370042613 * this.baseY) {
                return;
            }
            if (mode >= -1420536974) {
                return;
            }
            entity.maxY = this.baseY * 269238191;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.av()");
        }
    }

    /**
     * Does the same widening as addEntity. After either one has run, the other finds every bound
     * already reaching the base square and changes nothing.
     */
    @Override
    public void removeEntity(WorldMapArea entity) {
        if (entity.minX * 972064699 > 1591800825 * this.baseX) {
            entity.minX = this.baseX * 990352859;
        }

        if (entity.maxX * 2009549851 < 1591800825 * this.baseX) {
            entity.maxX = this.baseX * -1331799685;
        }
        if (entity.minY * -262946729 > this.baseY * -370042613) {
            entity.minY = this.baseY * 1098673261;
        }
        if (entity.maxY * -234334363 < -370042613 * this.baseY) {
            entity.maxY = this.baseY * 269238191;
        }
    }

    /**
     * Maps index through the six-entry table. Callers must pass mode below 1 for an unknown index
     * to fall back rather than throw.
     */
    static Priority findDirection(int index, byte mode) {
        try {
            Priority[] values = new Priority[] {Priority.NONE, Priority.FIRST, Priority.SECOND, Priority.THIRD, Priority.FOURTH, Priority.FIFTH};
            // A null result means no table entry matched index. This is the only case that reaches
            // the mode test.
            Priority result = (Priority) ClientHelper.findNodeById(values, index);
            if (result == null) {
                if (mode >= 1) {
                    throw new IllegalStateException();
                }
                // unknown ids fall back to the first entry
                result = Priority.NONE;
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.ae()");
        }
    }

    /**
     * Empties the queue and zeroes the pending count together, so the count never outlives the
     * queued data.
     */
    public static void clearState(PacketWriter buffer) {
        LinkedNodeList.clear(buffer.queue);
        buffer.pendingBytes = 0;
    }

    @Override
    public boolean hasTileLayer(int ll, int x, int y) {
        // Levels form the half-open range from plane to plane plus sizeX. With plane 1 and sizeX 2
        // only levels 1 and 2 match, and sizeX 0 matches none.
        if (ll < this.plane * 452965039) {
            return false;
        } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
            // x >> 6 is an arithmetic shift, so negative coordinates round down. x -1 gives square
            // -1, x 63 gives square 0 and x 64 gives square 1.
            return false;
        } else if (this.originX * 58323403 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.originY * -2121914509;
        }
    }

    /**
     * Accepts exactly the same points as hasTileLayer, isOccupied, hasDecor and hasOverlay,
     * because their bodies do the same three checks in the same order.
     */
    @Override
    public boolean hasWall(int ll, int x, int y) {
        if (ll < 452965039 * this.plane) {
            return false;
        } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
            return false;
        } else if (this.originX * 58323403 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.originY * -2121914509;
        }
    }

    /**
     * Does the same level and origin-square test as hasTileLayer, plus a byte that must be below
     * 14. The only callers shown pass -60 and -34, so for them the result equals hasTileLayer's.
     */
    @Override
    public boolean checkBounds(int ll, int x, int y, byte extra) {
        try {
            if (ll < this.plane * 452965039) {
                return false;
            } else if (extra >= 14) {
                throw new IllegalStateException();
            } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
                return false;
            } else if (this.originX * 58323403 != x >> 6) {
                return false;
            } else if (extra >= 14) {
                throw new IllegalStateException();
            } else if (y >> 6 != this.originY * -2121914509) {
                return false;
            } else if (extra >= 14) {
                throw new IllegalStateException();
            } else {
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.at()");
        }
    }

    /**
     * Same acceptance test as hasTileLayer. An empty level range (sizeX 0) rejects every point
     * here too.
     */
    @Override
    public boolean isOccupied(int ll, int x, int y) {
        if (ll < this.plane * 452965039) {
            return false;
        } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
            return false;
        } else if (this.originX * 58323403 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.originY * -2121914509;
        }
    }

    @Override
    public boolean hasDecor(int ll, int x, int y) {
        if (ll < this.plane * 452965039) {
            return false;
        } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
            return false;
        } else if (this.originX * 58323403 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.originY * -2121914509;
        }
    }

    @Override
    public boolean hasOverlay(int ll, int x, int y) {
        if (ll < this.plane * 452965039) {
            return false;
        } else if (ll >= this.plane * 452965039 + this.sizeX * -1542708359) {
            return false;
        } else if (this.originX * 58323403 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.originY * -2121914509;
        }
    }

    /**
     * Ignores level completely. With the base square at index 2, any y from 128 to 191 matches,
     * provided x >> 6 also equals the base x index.
     */
    @Override
    public boolean hasTile(int x, int y) {
        if (this.baseX * 1591800825 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.baseY * -370042613;
        }
    }

    /**
     * Does the base-square test. mode must be below -1246167406 or a matching x throws. The four
     * Location2 lookups all pass values below that.
     */
    @Override
    public boolean hasObject(int x, int y, int mode) {
        try {
            if (this.baseX * 1591800825 != x >> 6) {
                return false;
            } else if (mode >= -1246167406) {
                throw new IllegalStateException();
            } else {
                if (y >> 6 != this.baseY * -370042613) {
                    return false;
                }

                if (mode >= -1246167406) {
                    throw new IllegalStateException();
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.ag()");
        }
    }

    /**
     * Accepts the same points as hasTile.
     */
    @Override
    public boolean isWalkable(int x, int y) {
        if (this.baseX * 1591800825 != x >> 6) {
            return false;
        } else {
            return y >> 6 == this.baseY * -370042613;
        }
    }

    @Override
    public int[] getPixelRow(int ll, int x, int y) {
        // Returns null outside the bounds. Otherwise returns x and y each shifted by a difference
        // of the base and origin fields.
        if (!this.checkBounds(ll, x, y, (byte) -60)) {
            return null;
        } else {
            // Builds a new two-element array on each call, holding x first and y second. Each is
            // shifted by a fixed offset worked out from the base and origin fields, and the level
            // does not enter that offset.
            return new int[]{x + (this.baseX * -1203962304 - this.originX * -562269504), y + (this.baseY * 2087076544 - this.originY * 1636424896)};
        }
    }

    /**
     * Returns the same result as getPixelRow. Only the byte passed to checkBounds differs, and
     * both bytes are below 14, so neither call can throw there.
     */
    @Override
    public int[] getColorRow(int ll, int x, int y, byte extra) {
        try {
            if (!this.checkBounds(ll, x, y, (byte) -34)) {
                return null;
            } else {
                return new int[]{x + (this.baseX * -1203962304 - this.originX * -562269504), y + (this.baseY * 2087076544 - this.originY * 1636424896)};
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.an()");
        }
    }

    @Override
    public Location2 getTileAt(int worldX, int worldY, int tileId) {
        try {
            // The membership test uses the base square, unlike getColorRow, whose input is tested
            // against the origin square.
            if (!this.hasObject(worldX, worldY, -1685987514)) {
                // A point outside the base square returns null only when tileId is 216292671. Any
                // other tileId throws at that point, and the throw is rethrown wrapped.
                if (tileId != 216292671) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                // The offset is the negation of the one getColorRow adds, so a point mapped there
                // and back lands where it started.
                int localX = worldX + (this.originX * -562269504 - this.baseX * -1203962304);

                int localY = worldY + (this.originY * 1636424896 - this.baseY * 2087076544);

                // The lookups take no level, so the result always carries the region's first
                // level, plane, even when sizeX spans several levels.
                return new Location2(this.plane * 452965039, localX, localY);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.ae()");
        }
    }

    /**
     * Computes the same Location2 as getTileAt, without the tileId check. A point outside the base
     * square simply gives null.
     */
    @Override
    public Location2 getObjectAt(int worldX, int worldY) {
        if (!this.hasObject(worldX, worldY, -1774492125)) {
            return null;
        } else {
            int localX = worldX + (this.originX * -562269504 - this.baseX * -1203962304);

            int localY = worldY + (this.originY * 1636424896 - this.baseY * 2087076544);

            return new Location2(this.plane * 452965039, localX, localY);
        }
    }

    /**
     * Gives the same result as getObjectAt for every input.
     */
    @Override
    public Location2 getFloorAt(int worldX, int worldY) {
        if (!this.hasObject(worldX, worldY, -2092678058)) {
            return null;
        } else {
            int localX = worldX + (this.originX * -562269504 - this.baseX * -1203962304);

            int localY = worldY + (this.originY * 1636424896 - this.baseY * 2087076544);

            return new Location2(this.plane * 452965039, localX, localY);
        }
    }

    /**
     * Gives the same result as getObjectAt for every input.
     */
    @Override
    public Location2 getDecorAt(int worldX, int worldY) {
        if (!this.hasObject(worldX, worldY, -1528403137)) {
            return null;
        } else {
            int localX = worldX + (this.originX * -562269504 - this.baseX * -1203962304);

            int localY = worldY + (this.originY * 1636424896 - this.baseY * 2087076544);

            return new Location2(this.plane * 452965039, localX, localY);
        }
    }

    /**
     * Reads two unsigned bytes and then four shorts through getUShortSized, in the fixed order
     * plane, sizeX, originX, originY, baseX, baseY. Any change to this order assigns buffer values
     * to the wrong fields.
     */
    @Override
    public void readTiles(PacketBuffer3 buffer) {
        this.plane = buffer.getUnsignedByteChecked(-1568081966) * 1548543055;
        this.sizeX = buffer.getUnsignedByteChecked(272276511) * -971385143;
        this.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1737796579;
        this.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1099409989;
        this.baseX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -2119344567;
        this.baseY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 126315171;
        // onLoad runs only after all six fields are set, so an override always sees a complete
        // region.
        this.onLoad(1041096251);
    }

    /**
     * Reads the same layout as readTiles. A failure is wrapped and rethrown, so a short buffer
     * leaves the fields partly overwritten.
     */
    @Override
    public void readWalls(PacketBuffer3 buffer, int id) {
        try {
            this.plane = buffer.getUnsignedByteChecked(-1026573300) * 1548543055;
            this.sizeX = buffer.getUnsignedByteChecked(-1667302099) * -971385143;
            this.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1737796579;
            this.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1099409989;
            this.baseX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -2119344567;
            this.baseY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 126315171;
            this.onLoad(1494140945);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.aj()");
        }
    }

    /**
     * Reads the same layout as readTiles. Only the number passed to onLoad differs.
     */
    @Override
    public void readLabels(PacketBuffer3 buffer) {
        this.plane = buffer.getUnsignedByteChecked(-109247834) * 1548543055;
        this.sizeX = buffer.getUnsignedByteChecked(589008102) * -971385143;
        this.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1737796579;
        this.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1099409989;
        this.baseX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -2119344567;
        this.baseY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 126315171;
        this.onLoad(-1489010448);
    }

    /**
     * Reads the same layout as readTiles. Only the number passed to onLoad differs.
     */
    @Override
    public void readSprites(PacketBuffer3 buffer) {
        this.plane = buffer.getUnsignedByteChecked(389714006) * 1548543055;
        this.sizeX = buffer.getUnsignedByteChecked(1114785840) * -971385143;
        this.originX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1737796579;
        this.originY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1099409989;
        this.baseX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -2119344567;
        this.baseY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 126315171;
        this.onLoad(1859532009);
    }

    void onReset() {
    }

    /**
     * Empty hook run after each read; subclasses can override it.
     */
    void onLoad(int id) {
    }

    void onClear() {
    }

    /**
     * Returns true when the shape's four points touch the box's interior. That happens if a point
     * lies strictly inside the box, if a corner of the shrunk box is covered by the first three
     * points, or if an edge of the shrunk box meets the shape. Callers must pass guard 1 or an
     * IllegalStateException is wrapped and rethrown. With minX 0 and maxX 10 only x from 1 to 9
     * counts as inside. With minX 5 and maxX 6 the inner range is 6 to 5, so no point passes the
     * range tests.
     */
    static boolean isReachable(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int minX, int minY, int maxX, int maxY, byte guard) {
        // the box shrunk by one on every side
        int innerMinX = minX + 1;
        int innerMinY = minY + 1;
        int innerMaxX = maxX - 1;
        int innerMaxY = maxY - 1;
        try {
            // A point inside the shrunk box, limits included, is strictly inside the original box.
            // The first such point among the four returns true immediately.
            if (x0 >= innerMinX) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                if (x0 <= innerMaxX && y0 >= innerMinY) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (y0 <= innerMaxY) {
                        return true;
                    }
                }
            }

            if (x1 >= innerMinX) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                if (x1 <= innerMaxX) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (y1 >= innerMinY) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }

                        if (y1 <= innerMaxY) {
                            return true;
                        }
                    }
                }
            }

            if (x2 >= innerMinX && x2 <= innerMaxX) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                if (y2 >= innerMinY) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (y2 <= innerMaxY) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            if (x3 >= innerMinX) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                if (x3 <= innerMaxX) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (y3 >= innerMinY) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }

                        if (y3 <= innerMaxY) {
                            if (guard != 1) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }
            }

            // corners of the box inside the shape, then edges of the box crossing it
            if (!WorldMapArea.isAreaCovered(innerMinX, innerMinY, x0, y0, x1, y1, x2, y2, -1779907607)) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                if (!WorldMapArea.isAreaCovered(innerMinX, innerMaxY, x0, y0, x1, y1, x2, y2, -1933075973)) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    if (!WorldMapArea.isAreaCovered(innerMaxX, innerMinY, x0, y0, x1, y1, x2, y2, -1411267783)) {
                        if (guard != 1) {
                            throw new IllegalStateException();
                        }

                        if (!WorldMapArea.isAreaCovered(innerMaxX, innerMaxY, x0, y0, x1, y1, x2, y2, -186892770)) {
                            // The four segment tests walk the shrunk box's edges in turn. They go
                            // from (innerMinX, innerMinY) to (innerMaxX, innerMinY), then along
                            // innerMaxX, back along innerMaxY, and down innerMinX. Only when all
                            // four miss is false returned.
                            if (!Actor.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, innerMinX, innerMinY, innerMaxX, innerMinY, 1889235760)) {
                                if (guard != 1) {
                                    throw new IllegalStateException();
                                }

                                if (!Actor.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, innerMaxX, innerMinY, innerMaxX, innerMaxY, 2010495762)
                                        && !Actor.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, innerMaxX, innerMaxY, innerMinX, innerMaxY, 1791372319)
                                        && !Actor.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, innerMinX, innerMaxY, innerMinX, innerMinY, 2090184862)) {
                                    return false;
                                }
                            }

                            return true;
                        }
                    }
                }
            }

            // Reached only when one of the four corners is covered by the shape.
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.aj()");
        }
    }

    /**
     * width and height go only to the reachability test. The texture coordinates, color, alpha and
     * flags go only to renderTile.
     */
    static final boolean drawRegion(Model3D model, int x, int y, int width, int height, float u0, float v0, float u1, float v1, int color, int alpha, int flags, int guard) {
        try {
            // When rendering is inactive nothing is drawn and false is returned. A guard of
            // -1123835239 throws instead.
            if (!RenderUtil.active) {
                if (guard == -1123835239) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                // The tile is rendered before the reachability test, so it is drawn even when the
                // result is false.
                TileFace.renderTile(u0, v0, u1, v1, color, alpha, flags, 44227937);
                return ClientUtils.isReachable(model, x, y, width, height, -1920053913);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.as()");
        }
    }

    /**
     * Each call closes the remaining gap divided by the cycles left until moveEndCycle, so the
     * actor advances at a roughly even pace.
     */
    static final void updateMovement(Actor actor, int guard) {
        try {
            // Clamped to at least 1 so the division below never divides by zero. Once the end
            // cycle has passed, the whole remaining difference is applied in one call.
            int steps = Math.max(1, actor.moveEndCycle * 108069351 - client.cycle * 1759706017);
            // targetX and targetY share the same size term, so both axes get the same offset from
            // the start position.
            int targetX = actor.size * 1257575232 + actor.startX * 291177600;
            int targetY = actor.size * 1257575232 + actor.startY * -1091697536;
            // Integer division truncates toward zero, so a remaining difference of 100 over 3
            // steps moves 33 now and leaves the rest for later calls.
            actor.x += (targetX - actor.x * 340712311) / steps * 1875668551;
            actor.y += (targetY - actor.y * -1747310679) / steps * -122983271;
            // Progress restarts at zero on every step, and orientation follows the stored move
            // direction.
            actor.moveProgress = 0;

            // Orientation is set on every call, even when the actor is already at its target and
            // the position does not change.
            actor.orientation = actor.moveDirection * -950807473;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mn.ic()");
        }
    }
}
