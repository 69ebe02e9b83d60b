/*
 * Defines three fixed label size modes, each a code, a flag value and a threshold that a float is
 * tested against, and gathers client routines acting on the scene and the outgoing packet stream.
 * sendNameRequest builds a size-prefixed name packet and queues it on client.packetWriter.
 * processPlayerAction works out an actor's scene tag, height and state, adds it to its grid's
 * scene and, unless silent, redraws tracked and selected entities and runs the walk queues.
 * resolveTargetObject fills a pending loc change with the type, value and transform of the object
 * at its tile, while clearTileFlag and isFlagBitSet clear or test single bits.
 */
package unnamed;

public class MapLabelSize {
    /**
     * 32 equals 1 << 5, so BIT_WIDTH and SHIFT_AMOUNT describe the same word size.
     */
    static final int BIT_WIDTH = 32;
    static final int SHIFT_AMOUNT = 5;
    /** The client's settings in use. */
    static ClientSettings widgetCache = new ClientSettings();
    public static final MapLabelSize FIRST_MODE = new MapLabelSize(0, 0, 3);
    public static final MapLabelSize SECOND_MODE = new MapLabelSize(2, 1, 2);
    public static final MapLabelSize THIRD_MODE = new MapLabelSize(1, 2, 0);
    final int code;
    final int flags;
    final int threshold;

    MapLabelSize(int code, int flags, int threshold) {
        this.code = code * -949996929;
        this.flags = flags * 1117091049;
        this.threshold = threshold * 316181263;
    }

    boolean isAboveThreshold(float value) {
        // The int threshold is widened to float for the comparison; a NaN value is never at or
        // above it, so NaN always yields false.
        return value >= this.threshold * 310051823;
    }

    boolean checkAboveThreshold(float value, int dummy) {
        try {
            boolean above;
            // Same test as isAboveThreshold, but a passing value with dummy at or below -690991640
            // throws IllegalStateException instead of returning true.
            if (value >= this.threshold * 310051823) {
                if (dummy <= -690991640) {
                    throw new IllegalStateException();
                }

                above = true;
            } else {
                above = false;
            }

            return above;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lp.av(" + ')');
        }
    }

    static final void sendNameRequest(String name, byte dummy) {
        try {
            PooledBuffer output = MemberTable.createBuffer(AnimationSequence.SEQUENCE_67, client.packetWriter.cipher, -1873996019);
            // The name's size from RandomFile.stringSize goes out as one checked byte ahead of the
            // string, making the payload size-prefixed; the writer's cipher was given to the
            // buffer when it was created.
            output.buffer.putByteChecked(RandomFile.stringSize(name, 1183409661), (short) -14073);
            output.buffer.putCString(name, 998990159);
            // The finished buffer is handed to PacketWriter.queueMessage rather than written out
            // here.
            PacketWriter.queueMessage(client.packetWriter, output, -1771370198);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lp.an(" + ')');
        }
    }

    public static void setSequence(WorldEntityImpl a, int seqId) {
        // a null actor fails here with a NullPointerException
        if (a == null) {a.validate();}
        // No check is made on seqId; any int is stored.
        a.sequence = seqId * 1366065475;
    }

    public static void clearTileFlag(CollisionMap2 map, int x, int y) {
        // Coordinates arrive in the map's outer frame and are shifted by its offsets to index
        // flags; a result outside the array throws ArrayIndexOutOfBoundsException.
        x -= map.offsetX * 504755687;
        y -= map.offsetY * -1751058007;
        // -262145 is ~(1 << 18), so the AND clears bit 18 and leaves every other flag bit on the
        // tile untouched.
        map.flags[x][y] &= -262145;
    }

    static void processPlayerAction(TileGrid grid, WorldEntityImpl actor, boolean silent, byte dummy) {
        try {
            boolean interactive;
            // interactive is true only when the actor's config is enabled and the call is not
            // silent. Throughout, a dummy other than 2 stops at the first check the path reaches,
            // by throwing or returning.
            if (actor.config.enabled) {
                if (dummy != 2) {
                    throw new IllegalStateException();
                }

                if (!silent) {
                    if (dummy != 2) {
                        throw new IllegalStateException();
                    }

                    interactive = true;
                } else {
                    interactive = false;
                }
            } else {
                interactive = false;
            }

            boolean onCurrentGrid;
            // onCurrentGrid tells getMode whether the actor's grid is the local world view.
            if (actor.grid.id * 577964535 == client.localWorldViewId * 1201323213) {
                if (dummy != 2) {
                    return;
                }

                onCurrentGrid = true;
            } else {
                onCurrentGrid = false;
            }

            Mode mode = actor.getMode(onCurrentGrid, 733677757);
            long tag;
            // HIGH mode gets a fixed tag of type 5 with all positional parts zero, whatever
            // interactive is.
            if (Mode.HIGH == mode) {
                if (dummy != 2) {
                    throw new IllegalStateException();
                }

                tag = ParsedConfig.computeTag(0, 0, 0, 5, false, 0, 0, -1329739818);
            } else {
                if (interactive) {
                    if (dummy != 2) {
                        throw new IllegalStateException();
                    }

                    // Only an interactive actor outside LOW mode gets a positional tag of type 4
                    // built from its index, tile coordinates, id and grid id; notNone is true
                    // unless mode is NONE. Every other case uses tag 0.
                    if (Mode.LOW != mode) {
                        if (dummy != 2) {
                            throw new IllegalStateException();
                        }

                        boolean isNone;
                        if (Mode.NONE == mode) {
                            if (dummy != 2) {
                                throw new IllegalStateException();
                            }

                            isNone = true;
                        } else {
                            isNone = false;
                        }

                        int index = actor.getIndex(-732461658);
                        int tileX = Location2.toTileCoord(actor.getX(-622714358), (byte) -126);
                        int tileY = Location2.toTileCoord(actor.getY(-727737924), (byte) -10);
                        boolean notNone;
                        if (isNone == false) {
                            if (dummy != 2) {
                                return;
                            }

                            notNone = true;
                        } else {
                            notNone = false;
                        }

                        tag = ParsedConfig.computeTag(index, tileX, tileY, 4, notNone, actor.id * 314555321, grid.id * 577964535, -1329739818);
                    } else {
                        tag = 0L;
                    }
                } else {
                    tag = 0L;
                }
            }

            // Height is sampled from the grid at the actor's current position on the grid's plane
            // before state is applied and the actor is added.
            actor.position.setHeight(NpcType.getHeight(grid, actor.getX(-1295515546), actor.getY(-727737924), grid.plane * 2115028565, -253070517), (byte) -13);
            // The actor's scene is stamped with the current game cycle before applyState runs.
            actor.grid.scene.cycle = client.gameCycle * 1759706017;
            actor.applyState(silent, (byte) 2);
            // The follow-up drawing and queue work runs only if addEntity reports success and the
            // call is not silent.
            if (grid.scene.addEntity(grid.plane * 2115028565, actor.getX(-445997266), actor.getY(-727737924), actor.getZ(323729723), 60, actor.grid.scene, WorldEntityImpl.toEntity(actor, (byte) 32), tag, false)) {
                if (dummy != 2) {
                    return;
                }

                if (!silent) {
                    if (dummy != 2) {
                        return;
                    }

                    TileGrid currentGrid = actor.grid;
                    if (client.trackingEnabled) {
                        if (dummy != 2) {
                            return;
                        }

                        EntityRenderer.drawEntity(currentGrid, client.trackedIndex * -1548864151, false, 2088516829);
                    }

                    TileGrid actorGrid = actor.grid;
                    if (client.selectedIndex * 1466770191 >= 0) {
                        // The selected player is drawn only when the index is non-negative and
                        // that slot in players is occupied.
                        if (actorGrid.players.get(client.selectedIndex * 1466770191) != null) {
                            if (dummy != 2) {
                                return;
                            }

                            EntityRenderer.drawEntity(actorGrid, client.selectedIndex * 1466770191, false, 2083896862);
                        }
                    }

                    // The walk queues run primary first, then UrlEventLog.process, then secondary and
                    // tertiary, then a flush. Keep this order.
                    ScriptRunner.processWalkQueue(actor.grid, Decoder.PRIMARY, -1197120604);
                    UrlEventLog.process(actor.grid, 1886489086);
                    ScriptRunner.processWalkQueue(actor.grid, Decoder.SECONDARY, -1027704319);
                    ScriptRunner.processWalkQueue(actor.grid, Decoder.TERTIARY, 1009564257);
                    SocialList.drawGrid(actor.grid, 1368829620);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lp.jf(" + ')');
        }
    }

    static final void resolveTargetObject(TileGrid grid, PendingLocChange menu, int dummy) {
        try {
            CollisionMap collisionMap = grid.scene;
            long tag = 0L;
            // kind picks the lookup: 0 wall, 1 wall decoration, 2 object, 3 decoration; any other
            // kind leaves tag at 0. With kind 0 and a dummy other than 1149527128 the method
            // returns before writing any menu field.
            if (menu.kind * 1527879103 == 0) {
                if (dummy != 1149527128) {
                    return;
                }

                tag = CollisionMap.getWallTag(collisionMap, menu.plane * 1465889165, menu.x * 1691331269, menu.y * -7912037);
            }

            if (1 == menu.kind * 1527879103) {
                if (dummy != 1149527128) {
                    throw new IllegalStateException();
                }

                tag = collisionMap.getWallDecorTag(menu.plane * 1465889165, menu.x * 1691331269, menu.y * -7912037);
            }

            if (2 == menu.kind * 1527879103) {
                if (dummy != 1149527128) {
                    throw new IllegalStateException();
                }

                tag = collisionMap.getObjectTag(menu.plane * 1465889165, menu.x * 1691331269, menu.y * -7912037);
            }

            if (3 == menu.kind * 1527879103) {
                if (dummy != 1149527128) {
                    throw new IllegalStateException();
                }

                tag = collisionMap.getDecorTag(menu.plane * 1465889165, menu.x * 1691331269, menu.y * -7912037);
            }

            int objectType;
            int objectValue;
            int objectTransform;
            if (0L != tag) {
                // Type is the low five bits of the config and transform is bits 6 and 7: config 74
                // gives type 74 & 31 = 10 and transform (74 >> 6) & 3 = 1.
                int tagFlags = collisionMap.getConfig(menu.plane * 1465889165, menu.x * 1691331269, menu.y * -7912037, tag);
                objectValue = SortKeys.extractBits(tag);
                objectType = tagFlags & 31;
                objectTransform = tagFlags >> 6 & 3;
            } else {
                // When no object is found, -1 is stored as the value with type and transform 0.
                objectType = 0;
                objectValue = -1;
                objectTransform = 0;
            }

            menu.objectValue = objectValue * -122296987;
            menu.objectType = objectType * -790368387;
            menu.objectTransform = objectTransform * -1682080193;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lp.ld(" + ')');
        }
    }

    // True for a non-zero value whose bit 19 is clear.
    public static boolean isFlagBitSet(long value) {
        boolean fallback = false;
        boolean nonZero;
        if (value != 0L) {
            nonZero = true;
        } else {
            nonZero = false;
        }

        // Example: 1 gives true, 0 gives false, and 524288 (only bit 19 set) gives false; fallback
        // stays false, so a set bit 19 always yields false.
        return nonZero ? !(1 == (int)(value >>> 19 & 1L) ? true : fallback) : nonZero;
    }
}
