/*
 * Maps positions between two rectangular areas whose bounds are read from a PacketBuffer3. The
 * source area is the half-open range from originX to originX plus width, combined with inclusive
 * 64-unit tile bounds minTileX to maxTileX and minTileY to maxTileY. The target area is minX to
 * maxX by minY to maxY, also in 64-unit tiles. One of the read methods must fill all ten fields
 * first, since each starts at 0. Source tests gate the forward mapping, target tests gate the
 * reverse one, and addEntity and its siblings widen a WorldMapArea to the target rectangle.
 */
package unnamed;

public class SquareRangeRegion implements Region {
    public static final int MAX_PLANES = 44;
    public static final int TILE_SHIFT = 14;
    static final int MAX_DISTANCE = 334;
    static ConfigEntry cache;
    // The menu entry a click was last queued for; MenuClickHandler matches clicks against it.
    static MenuEntryImpl pendingEntry;
    /**
     * Each bound is stored multiplied by a constant and multiplied by another wherever it is read;
     * the read methods set all ten in one pass.
     */
    int maxTileX;
    int minTileX;
    int maxTileY;
    int minX;
    int minTileY;
    int maxX;
    int width;
    int originX;
    int minY;
    int maxY;

    SquareRangeRegion() {
    }

    @Override
    public void addEntity(WorldMapArea entity) {
        // Each side is checked on its own: a larger entity minimum or a smaller entity maximum is
        // replaced by this region's bound, and a side already wider stays, so the entity's bounds
        // only grow.
        if (entity.minX * 972064699 > this.minX * -837543411) {
            entity.minX = this.minX * 1764660439;
        }

        if (entity.maxX * 2009549851 < 304107425 * this.maxX) {
            entity.maxX = this.maxX * -1488562445;
        }

        if (entity.minY * -262946729 > this.minY * -1291318441) {
            entity.minY = this.minY * 1914907905;
        }

        if (entity.maxY * -234334363 < -483891709 * this.maxY) {
            entity.maxY = this.maxY * 979072327;
        }

    }

    /**
     * guard must be below -1420536974. If it is not, any of the first three bounds that needs
     * changing throws, and the error leaves through ErrorWrapper. Updates made before the throw
     * stay in place, and the final maxY update is never guarded.
     */
    @Override
    public void moveEntity(WorldMapArea entity, int guard) {
        try {
            if (entity.minX * 972064699 > this.minX * -837543411) {
                if (guard >= -1420536974) {
                    throw new IllegalStateException();
                }

                entity.minX = this.minX * 1764660439;
            }

            if (entity.maxX * 2009549851 < 304107425 * this.maxX) {
                if (guard >= -1420536974) {
                    throw new IllegalStateException();
                }

                entity.maxX = this.maxX * -1488562445;
            }

            if (entity.minY * -262946729 > this.minY * -1291318441) {
                if (guard >= -1420536974) {
                    throw new IllegalStateException();
                }

                entity.minY = this.minY * 1914907905;
            }

            if (entity.maxY * -234334363 < -483891709 * this.maxY) {
                entity.maxY = this.maxY * 979072327;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.av(" + ')');
        }
    }

    /**
     * Same pattern as addEntity.
     */
    @Override
    public void removeEntity(WorldMapArea entity) {
        if (entity.minX * 972064699 > this.minX * -837543411) {
            entity.minX = this.minX * 1764660439;
        }

        if (entity.maxX * 2009549851 < 304107425 * this.maxX) {
            entity.maxX = this.maxX * -1488562445;
        }

        if (entity.minY * -262946729 > this.minY * -1291318441) {
            entity.minY = this.minY * 1914907905;
        }

        if (entity.maxY * -234334363 < -483891709 * this.maxY) {
            entity.maxY = this.maxY * 979072327;
        }

    }

    @Override
    public boolean hasTileLayer(int x, int y, int plane) {
        // x must fall in the half-open range from originX to originX plus width, while y and plane
        // become 64-unit tiles through an arithmetic shift and are checked against inclusive
        // bounds. For example, y from 192 to 255 all give tile 3, and y = -1 gives tile -1 because
        // the shift rounds down. Before any read, width is 0, so every position fails.
        if(x >= originX * -407887475 && x < originX * -407887475 + width * 1100797107) {
            int tile = y >> 6;
            if(tile >= minTileX * -1391053375 && tile <= -1321091891 * maxTileX) {
                tile = plane >> 6;
                return tile >= 1335182407 * minTileY && tile <= maxTileY * -573999143;
            }
        }

        return false;
    }

    /**
     * Same shape as hasTileLayer.
     */
    @Override
    public boolean hasWall(int x, int y, int plane) {
        if(x >= originX * -407887475 && x < originX * -407887475 + width * 1100797107) {
            int tile = y >> 6;
            if(tile >= minTileX * -1391053375 && tile <= -1321091891 * maxTileX) {
                tile = plane >> 6;
                return tile >= 1335182407 * minTileY && tile <= maxTileY * -573999143;
            }
        }

        return false;
    }

    @Override
    public boolean checkBounds(int x, int y, int plane, byte guard) {
        try {
            // Same test as hasTileLayer with a guard that must be below 14. Once x reaches
            // originX, a guard of 14 or more throws IllegalStateException through ErrorWrapper
            // even when a later check would reject the point; getPixelRow and getColorRow pass -13
            // and -86.
            if(x >= originX * -407887475) {
                if (guard >= 14) {
                    throw new IllegalStateException();
                }

                if (x < originX * -407887475 + width * 1100797107) {
                    int tile = y >> 6;
                    if(tile >= minTileX * -1391053375) {
                        if (guard >= 14) {
                            throw new IllegalStateException();
                        }

                        if (tile <= maxTileX * -1321091891) {
                            if (guard >= 14) {
                                throw new IllegalStateException();
                            }

                            tile = plane >> 6;
                            if (tile >= 1335182407 * minTileY) {
                                if (guard >= 14) {
                                    throw new IllegalStateException();
                                }

                                return tile <= maxTileY * -573999143;
                            }
                        }
                    }

                    // Reached when x passed the range test but a tile check failed.
                    return false;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.at(" + ')');
        }
    }

    @Override
    public boolean isOccupied(int x, int y, int plane) {
        // Identical to hasTileLayer, as are hasDecor and hasOverlay below.
        if(x >= originX * -407887475 && x < originX * -407887475 + width * 1100797107) {
            int tile = y >> 6;
            if(tile >= minTileX * -1391053375 && tile <= maxTileX * -1321091891) {
                tile = plane >> 6;
                return tile >= 1335182407 * minTileY && tile <= maxTileY * -573999143;
            }
        }

        return false;
    }

    @Override
    public boolean hasDecor(int x, int y, int plane) {
        if(x >= originX * -407887475 && x < originX * -407887475 + width * 1100797107) {
            int tile = y >> 6;
            if(tile >= minTileX * -1391053375 && tile <= maxTileX * -1321091891) {
                tile = plane >> 6;
                return tile >= 1335182407 * minTileY && tile <= maxTileY * -573999143;
            }
        }

        return false;
    }

    @Override
    public boolean hasOverlay(int x, int y, int plane) {
        if(x >= originX * -407887475 && x < originX * -407887475 + width * 1100797107) {
            int tile = y >> 6;
            if(tile >= minTileX * -1391053375 && tile <= maxTileX * -1321091891) {
                tile = plane >> 6;
                return tile >= 1335182407 * minTileY && tile <= maxTileY * -573999143;
            }
        }

        return false;
    }

    @Override
    public boolean hasTile(int x, int y) {
        // Target-area test: x and y both become 64-unit tiles checked against inclusive bounds, so
        // x = 130 gives tile 2 and x = 63 gives tile 0. isWalkable below is identical.
        int tile = x >> 6;
        if(tile >= -837543411 * minX && tile <= maxX * 304107425) {
            tile = y >> 6;
            return tile >= minY * -1291318441 && tile <= maxY * -483891709;
        }

        return false;
    }

    @Override
    public boolean hasObject(int x, int y, int guard) {
        // guard must be below -1246167406: a guard at or above it throws once the x tile is in
        // range, even if the y tile is not. Every caller in this class passes a smaller value.
        int tile = x >> 6;
        try {
            if(tile >= -837543411 * this.minX && tile <= this.maxX * 304107425) {
                if(guard >= -1246167406) {
                    throw new IllegalStateException();
                }

                tile = y >> 6;
                if (tile >= -1291318441 * this.minY && tile <= this.maxY * -483891709) {
                    if (guard >= -1246167406) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.ag(" + ')');
        }
    }

    @Override
    public boolean isWalkable(int x, int y) {
        int tile = x >> 6;
        if(tile >= -837543411 * minX && tile <= maxX * 304107425) {
            tile = y >> 6;
            return tile >= minY * -1291318441 && tile <= maxY * -483891709;
        }

        return false;
    }

    // Maps a position inside the source area onto the target area.
    @Override
    public int[] getPixelRow(int x, int y, int plane) {
        if ( this.checkBounds(x, y, plane, (byte) -13) ) {
            // x only takes part in the bounds test. The returned pair is y and plane, each shifted
            // by a term built from the stored corner fields, in a new array on each call.
            int x1 = -2063170752 * this.minX - 1166897216 * this.minTileX + y;
            int y1 = -1040001600 * this.minY - -447671872 * this.minTileY + plane;
            return new int[] { x1, y1 };
        } else {
            return null;
        }
    }

    @Override
    public int[] getColorRow(int x, int y, int plane, byte guard) {
        try {
            // Computes the same pair as getPixelRow. On a miss, a guard above 1 returns null,
            // while 1 or below throws IllegalStateException through ErrorWrapper.
            if (this.checkBounds(x, y, plane, (byte) -86)) {
                int mappedX = -2063170752 * this.minX - 1166897216 * this.minTileX + y;
                int mappedY = -1040001600 * this.minY - -447671872 * this.minTileY + plane;
                return new int[] { mappedX, mappedY };
            } else if (guard <= 1) {
                throw new IllegalStateException();
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.an(" + ')');
        }
    }

    // Maps a position inside the target area back onto the source area.
    @Override
    public Location2 getTileAt(int x, int y, int guard) {
        try {
            // hasObject tests x and y against the target tiles. The added terms are the negatives
            // of getPixelRow's, so if getPixelRow(x, y, plane) gives {a, b}, then getTileAt(a, b,
            // guard) yields mappedX = y and mappedY = plane, even where int arithmetic wraps. The
            // first coordinate of the result is originX.
            if (this.hasObject(x, y, -1532744797)) {
                int mappedX = 1166897216 * this.minTileX - -2063170752 * this.minX + x;
                int mappedY = y + (-447671872 * this.minTileY - -1040001600 * this.minY);
                return new Location2(-407887475 * this.originX, mappedX, mappedY);
            } else {
                // On a miss, only 216292671 returns null; any other guard throws.
                if (guard != 216292671) {
                    throw new IllegalStateException();
                }

                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.ae(" + ')');
        }
    }

    @Override
    public Location2 getObjectAt(int x, int y) {
        // getObjectAt, getFloorAt and getDecorAt compute getTileAt's result without its guard,
        // returning null on any miss.
        if (!this.hasObject(x, y, -2101121012)) {
            return null;
        } else {
            int mappedX = 1166897216 * this.minTileX - -2063170752 * this.minX + x;
            int mappedY = y + (-447671872 * this.minTileY - -1040001600 * this.minY);
            return new Location2(-407887475 * this.originX, mappedX, mappedY);
        }
    }

    @Override
    public Location2 getFloorAt(int x, int y) {
        if (!this.hasObject(x, y, -2038803357)) {
            return null;
        } else {
            int mappedX = 1166897216 * this.minTileX - -2063170752 * this.minX + x;
            int mappedY = y + (-447671872 * this.minTileY - -1040001600 * this.minY);
            return new Location2(-407887475 * this.originX, mappedX, mappedY);
        }
    }

    @Override
    public Location2 getDecorAt(int x, int y) {
        if (!this.hasObject(x, y, -1341906892)) {
            return null;
        } else {
            int mappedX = 1166897216 * this.minTileX - -2063170752 * this.minX + x;
            int mappedY = y + (-447671872 * this.minTileY - -1040001600 * this.minY);
            return new Location2(-407887475 * this.originX, mappedX, mappedY);
        }
    }

    @Override
    public void readTiles(PacketBuffer3 buf) {
        // Two unsigned bytes give originX and width, then eight getUShortSized reads give
        // minTileX, minTileY, maxTileX, maxTileY, minX, minY, maxX and maxY. The buffer must hold
        // them in exactly this order; swapping two lines would swap fields without any error. If a
        // read throws, fields assigned before it keep their new values.
        this.originX = buf.getUnsignedByteChecked( -199763932 ) * 83691845;
        this.width = buf.getUnsignedByteChecked(1295613136) * -1009386885;
        this.minTileX = PacketBuffer3.getUShortSized(buf, (byte) 5) * -988358079;
        this.minTileY = PacketBuffer3.getUShortSized(buf, (byte) 5) * 365503863;
        this.maxTileX = PacketBuffer3.getUShortSized(buf, (byte) 5) * 227840005;
        this.maxTileY = PacketBuffer3.getUShortSized(buf, (byte) 5) * -1631741847;
        this.minX = PacketBuffer3.getUShortSized(buf, (byte) 5) * -378616635;
        this.minY = PacketBuffer3.getUShortSized(buf, (byte) 5) * -962457497;
        this.maxX = PacketBuffer3.getUShortSized(buf, (byte) 5) * 939611233;
        this.maxY = PacketBuffer3.getUShortSized(buf, (byte) 5) * -1337723733;
        // reset runs only after all ten fields are assigned.
        this.reset( -2084746824 );
    }

    /**
     * Same layout and read order as readTiles.
     */
    @Override
    public void readWalls(PacketBuffer3 buffer, int guard) {
        try {
            // Unlike readTiles, readLabels and readSprites, failures here are rethrown through
            // ErrorWrapper.
            this.originX = buffer.getUnsignedByteChecked(-1698765697) * 83691845;
            this.width = buffer.getUnsignedByteChecked(469407429) * -1009386885;
            this.minTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -988358079;
            this.minTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 365503863;
            this.maxTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 227840005;
            this.maxTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1631741847;
            this.minX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -378616635;
            this.minY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -962457497;
            this.maxX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 939611233;
            this.maxY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1337723733;
            this.reset( -1589644882 );
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lh.aj(" + ')');
        }
    }

    /**
     * Same layout and read order as readTiles.
     */
    @Override
    public void readLabels(PacketBuffer3 buffer) {
        this.originX = buffer.getUnsignedByteChecked( -145167399) * 83691845;
        this.width = buffer.getUnsignedByteChecked( -798125759 ) * -1009386885;
        this.minTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -988358079;
        this.minTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 365503863;
        this.maxTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 227840005;
        this.maxTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1631741847;
        this.minX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -378616635;
        this.minY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -962457497;
        this.maxX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 939611233;
        this.maxY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1337723733;
        this.reset( -1025829342 );
    }
    /**
     * Same layout and read order as readTiles.
     */
    @Override
    public void readSprites(PacketBuffer3 buffer) {
        this.originX = buffer.getUnsignedByteChecked( 1982796149 ) * 83691845;
        this.width = buffer.getUnsignedByteChecked( -1415787987 ) * -1009386885;
        this.minTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -988358079;
        this.minTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 365503863;
        this.maxTileX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 227840005;
        this.maxTileY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1631741847;
        this.minX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -378616635;
        this.minY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -962457497;
        this.maxX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 939611233;
        this.maxY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1337723733;
        this.reset( -1927375502 );
    }
    void reset(int guard) {
    }
}
