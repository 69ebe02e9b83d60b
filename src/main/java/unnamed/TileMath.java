/*
 * Holds a 64 by 64 grid of ints in one row-major array and reads cells by x and y. fromBytes
 * builds it from decoded sprite pixels and falls back to an empty grid when there are no bytes or
 * decoding fails. The static helpers are separate: drawEntities places minimap dots for visible
 * players, and fontSizeOf measures a text buffer.
 */
package unnamed;

public final class TileMath {

    static final int TILE_COUNT = 4096;
    public static final int LEVEL_COUNT = 4;
    static final int OVERLAY_ID = 52;
    static final int UNDERLAY_ID = 102;
    /**
     * Row-major with rows 64 wide; for example getValue(3, 2) reads index 64*2+3 = 131, and an x
     * of 64 or more reads from the next row instead of failing.
     */
    final int[] values;

    TileMath() {
        this.values = new int[TILE_COUNT];
    }

    TileMath(int[] values) {
        // Keeps a reference to the given array rather than copying it, and its length is not
        // checked against TILE_COUNT.
        this.values = values;
    }

    public static RenderFlags[] getFlagTypes(byte guard) {
        try {
            // Each call builds a new four-element array in the order NONE, FULL, HALF, QUARTER, so
            // callers may change it without affecting other callers.
            return new RenderFlags[]{RenderFlags.NONE, RenderFlags.FULL, RenderFlags.HALF, RenderFlags.QUARTER};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lu.ae()");
        }
    }

    static TileMath fromBytes(byte[] bytes) {
        if (bytes == null) {
            return new TileMath();
        } else {
            Sprite sprite = Decoder.decode(bytes, (byte) -51);
            // Sprite pixels become the grid directly, so cell (x, y) is pixel 64*y + x.
            return sprite == null ? new TileMath() : new TileMath(sprite.pixels);
        }
    }

    final int getValue(int x, int y) {
        return this.values[64 * y + x];
    }

    final int getValueAt(int x, int y) {
        return this.values[64 * y + x];
    }

    final int indexValue(int x, int y, int guard) {
        try {
            return this.values[64 * y + x];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lu.at()");
        }
    }

    public static int compareEntry(Bytes entry, Object other) {
        // Dereferences null on purpose so a missing entry fails with a NullPointerException
        if (entry == null) {
            entry.checkState();
        }
        // other is cast to Bytes, so passing any other type throws a ClassCastException.
        return entry.compare((Bytes) other, 1494287869);
    }

    /**
     * Draws one dot per visible player, except the local player, whose rotated offset is stored
     * for MinimapRenderer instead of being drawn.
     */
    static void drawEntities(TileGrid grid, int drawX, int drawY, int angle, IntRangeSet area, int guard) {
        try {
            int count = 1320060371 * client.playerIndexList.count;
            int[] indices = client.playerIndexList.indices;

            for (int index = 0; index < count; ++index) {
                if (guard == -1548769816) {
                    throw new IllegalStateException();
                }

                Actor actor = (Actor) grid.players.get(indices[index]);
                if (actor != null) {
                    if (guard == -1548769816) {
                        throw new IllegalStateException();
                    }

                    if (actor.isActive(-1021917197)) {
                        if (guard == -1548769816) {
                            throw new IllegalStateException();
                        }

                        if (!actor.hidden) {
                            if (guard == -1548769816) {
                                throw new IllegalStateException();
                            }

                            Vector3 position = ItemActionHandler.toTopLevelPoint(grid, 340712311 * actor.x, -1747310679 * actor.y, (byte) 96);
                            int worldX = (int) position.x;
                            int worldY = (int) position.y;
                            position.release(-804947546);
                            // Each coordinate is divided by 32 before the subtraction; for example
                            // worldX 1000 and a local x of 960 give 31 - 30 = 1.
                            int offsetX = worldX / 32 - -361115983 * client.localX / 32;
                            int offsetY = worldY / 32 - -291215063 * client.localY / 32;
                            if (actor == client.worldViews.getLocalPlayer(1069843077)) {
                                if (guard == -1548769816) {
                                    return;
                                }

                                int sine = ColorTable.sine[angle];
                                int cosine = ColorTable.cosine[angle];
                                // The offset is rotated by the sine and cosine table entries for
                                // angle, and the products are shifted right by 16 before being
                                // stored encoded.
                                MinimapRenderer.markerOffsetX = (cosine * offsetX + sine * offsetY >> 16) * -1321678457;
                                MinimapRenderer.markerOffsetY = (cosine * offsetY - sine * offsetX >> 16) * -851581775;
                            } else if (actor.isFriend(1395283750)) {
                                if (guard == -1548769816) {
                                    throw new IllegalStateException();
                                }

                                SeedProvider.drawProjectedSprite(drawX, drawY, offsetX, offsetY, angle, ArchiveIterator.mapDots[3], area, -1354846003);
                            } else if (ByteUtils.clientState.team * -2140200207 != 0 && actor.team * -2140200207 != 0 && -2140200207 * actor.team == ByteUtils.clientState.team * -2140200207) {
                                if (guard == -1548769816) {
                                    throw new IllegalStateException();
                                }

                                SeedProvider.drawProjectedSprite(drawX, drawY, offsetX, offsetY, angle, ArchiveIterator.mapDots[4], area, 1406062677);
                            } else if (actor.isFriendsChatMember((byte) -82)) {
                                if (guard == -1548769816) {
                                    throw new IllegalStateException();
                                }

                                SeedProvider.drawProjectedSprite(drawX, drawY, offsetX, offsetY, angle, ArchiveIterator.mapDots[5], area, 778318201);
                            } else if (Actor.isClanMember(actor, (byte) 0)) {
                                if (guard == -1548769816) {
                                    throw new IllegalStateException();
                                }

                                SeedProvider.drawProjectedSprite(drawX, drawY, offsetX, offsetY, angle, ArchiveIterator.mapDots[6], area, 297544980);
                            } else {
                                SeedProvider.drawProjectedSprite(drawX, drawY, offsetX, offsetY, angle, ArchiveIterator.mapDots[2], area, 557215872);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lu.an()");
        }
    }

    public static int fontSizeOf(TextBuffer buffer) {
        // Dereferences null on purpose so a missing buffer fails with a NullPointerException
        if (buffer == null) {
            buffer.refreshAll();
        }
        int size;
        if (buffer.checkEmpty((byte) -5)) {
            size = 0;
        } else {
            int base = buffer.font.height;
            // The result is the font height plus the decoded offsetY of the last item; for example
            // height 12 and a last offsetY of 30 give 42.
            size = buffer.items.get(buffer.items.size() - 1).offsetY * -798824383 + base;
        }
        return size;
    }

}
