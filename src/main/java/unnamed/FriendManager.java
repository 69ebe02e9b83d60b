/*
 * Keeps a friend list and an ignore list, both built over one network context, and checks and
 * requests names against them. A typed name is turned into Bytes and validated, then refused with
 * a chat message if a list has no room, if it is the client's own username, or if it is already
 * listed; otherwise a name request, an add-ignore call or a queued packet goes out. The state
 * field starts at zero, is set by readFriendList, clearState and resetFriendState, and is tested
 * against 2 after scaling by isConnected and isLoggedIn. Pending login entries on the friend list
 * are announced in chat and removed once they are more than five seconds old. The class also holds
 * static helpers: a definition cache loader, a byte-array converter, placement of a map object
 * into the scene with its shadows, occlusion and collision, security code entry and a script
 * string op.
 */
package unnamed;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendManager {
    public static final int FLAG_1024 = 1024;
    static final int FLAG_A = 1;
    static final int FLAG_B = 2;
    static final int FLAG_C = 1;
    static final int FLAG_NONE = 0;
    static final int FLAG_65 = 65;
    public static final int FLAG_32768 = 32768;
    /**
     * Scaled connection state: zero after construction or clearLists, and overwritten by
     * readFriendList, clearState and resetFriendState; readers multiply it by a constant and
     * compare the product with 2.
     */
    int state;
    /**
     * Context handed to both lists and to every Bytes name built from a typed string in this
     * class.
     */
    final ActionType network;
    /**
     * Friends, plus the pending login entries that the prune methods walk through.
     */
    public final FriendList friendList;
    /**
     * Ignored names; its capacity is checked by canAddIgnore and its entries are removed by the
     * addIgnore variants.
     */
    public final NodeTable ignoreList;

    // Returns the cached definition for the id, decoding it from group 19 of the archive on a miss.
    public static CachedDefinition loadCachedDefinition(int id, int guard) {
        try {
            LruCache cache = CachedDefinition.cache;
            // The id widened to long is the key for both the lookup and the later put, so the two
            // must stay in step.
            long key = id;
            CachedDefinition cached = (CachedDefinition) SignalModeEnum.getEntry(cache, key);
            if (cached != null) {
                if (guard == 888972961) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // On a miss the raw bytes for the id are read from group 19; a null result still
            // yields a default definition, which is cached below, so a missing file is not read
            // again.
            byte[] data = CachedDefinition.archive.getFile(19, id, 430367135);
            CachedDefinition definition = new CachedDefinition();
            if (data != null) {
                if (guard == 888972961) {
                    throw new IllegalStateException();
                }
                // Fills the new definition from the bytes in place; the returned object is the
                // same instance created above.
                CachedDefinition.decode(definition, new PacketBuffer3(data), (byte) 0);
            }
            CachedDefinition.cache.put(definition, key);
            return definition;
        } catch (RuntimeException e) {
            // Any runtime failure in this method is rethrown wrapped together with a tag string.
            throw ErrorWrapper.wrap(e, "bd.at()");
        }
    }

    /**
     * Both lists share the given network context, and state starts at zero, the same value
     * clearLists restores.
     */
    FriendManager(ActionType network) {
        this.state = 0;
        this.network = network;
        this.friendList = new FriendList(this.network);
        this.ignoreList = new NodeTable(this.network);
    }

    /**
     * Adds the message to chat as type 30 with an empty sender; sendNotice and sendDebug do the
     * same and differ only in the last argument.
     */
    static final void sendWarning(String message) {
        ChatManager.addMessage(30, "", message, -1651195452);
    }

    static final void sendNotice(String message) {
        ChatManager.addMessage(30, "", message, -1246159918);
    }

    static final void sendDebug(String message) {
        ChatManager.addMessage(30, "", message, 509153780);
    }

    /**
     * Gives a byte array for data: a byte[] as it is, or a fresh copy of the same length when copy
     * is true, and a Packet through its encode method; any other type raises
     * IllegalArgumentException. Each path needs guard below -1135868455, otherwise
     * IllegalStateException is thrown; with such a guard, null data returns null.
     */
    public static byte[] toByteArray(Object data, boolean copy, int guard) {
        try {
            if (data == null) {
                if (guard < -1135868455) {
                    return null;
                }
                throw new IllegalStateException();
            }
            if (data instanceof byte[]) {
                if (guard >= -1135868455) {
                    throw new IllegalStateException();
                }
                byte[] bytes = (byte[]) data;
                if (copy) {
                    if (guard >= -1135868455) {
                        throw new IllegalStateException();
                    }
                    int length = bytes.length;
                    byte[] copied = new byte[length];
                    // The copy means a later change to the result leaves the caller's array
                    // untouched; e.g. a 4-byte input gives a new 4-byte array with the same
                    // contents.
                    System.arraycopy(bytes, 0, copied, 0, length);
                    return copied;
                }
                return bytes;
            }
            if (!(data instanceof Packet)) {
                throw new IllegalArgumentException();
            }
            if (guard >= -1135868455) {
                throw new IllegalStateException();
            }
            return ((Packet) data).encode(-1601907569);
        } catch (RuntimeException e) {
            // Every failure, including the IllegalArgumentException above, leaves this method
            // wrapped together with a tag string.
            throw ErrorWrapper.wrap(e, "bd.at()");
        }
    }

    /**
     * Prints the name followed by playerSuffix as a type 8 message; sendPrefixedMessageB is
     * identical.
     */
    static final void sendPrefixedMessageA(String name) {
        BrowserLauncher.printMessage(name + ChatPrefixes.playerSuffix, (byte) 8);
    }

    static final void sendPrefixedMessageB(String name) {
        BrowserLauncher.printMessage(name + ChatPrefixes.playerSuffix, (byte) 8);
    }

    /**
     * Prints listMessage as a type 8 message; sendMessageB is identical.
     */
    static final void sendMessageA() {
        BrowserLauncher.printMessage(ChatPrefixes.listMessage, (byte) 8);
    }

    static final void sendMessageB() {
        BrowserLauncher.printMessage(ChatPrefixes.listMessage, (byte) 8);
    }

    /**
     * Builds a SEQUENCE_66 packet on the writer's cipher, writes the name's length from
     * RandomFile.byteLength as one checked byte, then the name as a C string, and queues it on the
     * client's writer.
     */
    static final void sendFriendPacketA(String name) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_66, client.packetWriter.cipher, -1998470140);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, -520077862), (short) -19151);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    /**
     * Prints listMessageOther as a type 8 message; sendMessageD is identical.
     */
    static final void sendMessageC() {
        BrowserLauncher.printMessage(ChatPrefixes.listMessageOther, (byte) 8);
    }

    static final void sendMessageD() {
        BrowserLauncher.printMessage(ChatPrefixes.listMessageOther, (byte) 8);
    }

    /**
     * Places one map object of the given type and rotation at tile x, y on a level: it picks a
     * view, samples the ground height, builds either a static model or an animated Decoration,
     * adds it to the scene under a tag and config, and then updates shadows, occlusion flags and,
     * when a collision map is given and the tile is inside, collision flags.
     */
    static final void addLocToScene(TileGrid grid, int level, int x, int y, int objectId, int rotation, int type, CollisionMap2 collision, int extra) {
        // Top-level grids go into the top-level view, all others into the current view; every
        // later read and write uses that view's scene, heights, shadows and occlusion arrays.
        SceneBuildTask view = grid.isTopLevel() ? client.topLevelView : client.currentView;
        // Lowers the stored minimum level when this level is below it; both sides of the
        // comparison are scaled by constants.
        if (level < RotationTables.minLevel * -957711027) {
            RotationTables.minLevel = 84476805 * level;
        }

        CollisionMap scene = view.scene;
        ObjectDefinition definition = ObjectDefinition.getDefinition(objectId);
        int width;
        int length;
        // Rotations 1 and 3 turn the footprint a quarter turn, so the scaled sizes swap: an object
        // with sizeX 2 and sizeY 3 gets width 3 and length 2 at rotation 1.
        if (rotation != 1 && rotation != 3) {
            width = definition.sizeX * 1813358617;
            length = definition.sizeY * -352504863;
        } else {
            width = definition.sizeY * -352504863;
            length = definition.sizeX * 1813358617;
        }

        int startX;
        int endX;
        // When the footprint fits inside the scene, the height samples sit at its middle: width 3
        // at x 10 gives startX 11 and endX 12; when it would run past the edge, the samples fall
        // back to x and x + 1.
        if (width + x <= scene.sizeX) {
            startX = (width >> 1) + x;
            endX = (width + 1 >> 1) + x;
        } else {
            endX = x + 1;
            startX = x;
        }

        // Adding sceneOffset turns tile coordinates into indices for the height, shadow and
        // occlusion arrays.
        int westX = startX + scene.sceneOffset;
        int eastX = endX + scene.sceneOffset;
        int startY;
        int endY;
        if (length + y <= scene.sizeY) {
            startY = (length >> 1) + y;
            endY = (length + 1 >> 1) + y;
        } else {
            endY = y + 1;
            startY = y;
        }

        int southY = startY + scene.sceneOffset;
        int northY = endY + scene.sceneOffset;
        int sceneX = x + scene.sceneOffset;
        int sceneY = y + scene.sceneOffset;
        // Collision is changed only for tiles from 1 to 102 on both axes, so edge tiles never
        // receive collision flags here.
        boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
        int[][] heights = view.heights[level];
        int[] westRow = heights[westX];
        int westSum = westRow[northY] + westRow[southY];
        int[] eastRow = heights[eastX];
        // The height is the four corner samples added and shifted right by 2, their average:
        // corners 100, 104, 96 and 100 give 400 >> 2 = 100.
        int height = westSum + eastRow[southY] + eastRow[northY] >> 2;
        // Centers are in units of 128 per tile (<< 7), plus half the footprint at 64 units per
        // tile (<< 6): sceneX 10 with width 2 gives 1280 + 128 = 1408.
        int centerX = (sceneX << 7) + (width << 6);
        int centerY = (sceneY << 7) + (length << 6);
        // True when the scaled interactType is zero or x or y lies outside 0 to 127; the flag is
        // folded into the tag below.
        boolean nonInteractive = !(definition.interactType * -1900812067 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128);
        long tag = client.calculateTag(level, x, y, 2, nonInteractive, objectId, grid.id * 577964535);
        // Packs rotation above the low six bits and type below: type 10 at rotation 2 gives 128 +
        // 10 = 138, and a scaled placementFlag of 1 adds 256, giving 394.
        int flags = (rotation << 6) + type;
        int config = definition.placementFlag * 1768476057 == 1 ? flags + 256 : flags;
        // Only definitions that report needsTracking are handed to trackLoc, before any renderable
        // is built.
        if (definition.needsTracking()) {
            client.trackLoc(view, grid.id * 577964535, level, x, y, definition, rotation);
        }

        // Type 22 is a ground decoration; in low detail it is shown only if it interacts, has
        // clipType 1, is solid, or lies on a special overlay.
        if (type == 22) {
            boolean visible = !client.lowDetail || definition.interactType * -1900812067 != 0 || definition.clipType * 756705879 == 1 || definition.isSolid;
            if (!visible) {
                // This branch is reached only in low detail, so with assertions on, reaching it
                // outside low detail is an error.
                if (!client.$assertionsOff && !client.lowDetail) {
                    throw new AssertionError();
                }

                // The low 15 bits hold the overlay id plus one, so zero means no overlay; an
                // overlay with a negative shade and the transparent colour index forces the
                // decoration to show.
                int overlayId = scene.overlayIds[level][sceneX][sceneY] & 0x7fff;
                if (overlayId > 0) {
                    ColorDefinition overlay = view.getOverlay(overlayId - 1);
                    if (overlay.getShade() < 0 && overlay.getColorIndex() == ColorUtils.TRANSPARENT_RGB) {
                        visible = true;
                    }
                }
            }

            if (visible) {
                Renderable renderable;
                // Definitions with no animation and no transforms get a model built now; the
                // others get a Decoration holding the animation id and randomStart and owned by
                // the scene. Every branch below follows this pattern.
                if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                    renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
                } else {
                    Decoration decoration = new Decoration(grid, objectId, 22, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                    decoration.owner = scene;
                    renderable = decoration;
                }
                scene.addGroundDecoration(level, x, y, height, renderable, tag, config);
                // Ground decorations mark blocked space only when the scaled clipType is exactly
                // 1, unlike the other types, which act on any non-zero clipType.
                if (definition.clipType * 756705879 == 1 && collision != null && inBounds) {
                    collision.markBlockedSpaceAlt(x, y);
                }
            }
        }
        else if (type >= 12) {
            Renderable renderable;
            if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
            } else {
                Decoration decoration = new Decoration(grid, objectId, type, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                decoration.owner = scene;
                renderable = decoration;
            }
            scene.addGameObject(level, x, y, height, 1, 1, renderable, 0, tag, config);
            // Types 12 to 17, except 13, set occlusion bits on levels above the ground level.
            if (type <= 17 && type != 13 && level > 0) {
                view.occlusionFlags[level][sceneX][sceneY] |= 2340;
            }

            if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                collision.addRectFlagsWall(x, y, width, length, definition.blocksProjectile);
            }
        }
        else if (type != 10 && type != 11) {
            Renderable renderable;
            // Type 0 is a straight wall whose side mask is 1 << rotation: 1, 2, 4 or 8 for
            // rotations 0 to 3.
            if (type == 0) {
                if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                    renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
                } else {
                    Decoration decoration = new Decoration(grid, objectId, 0, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                    decoration.owner = scene;
                    renderable = decoration;
                }

                scene.addWall(level, x, y, height, renderable, null, 1 << rotation, 0, tag, config);
                // Each rotation shades the two corners along its wall with value 50 and ORs
                // occlusion bits 585 or 1170 into the cell next to it.
                if (rotation == 0) {
                    if (definition.castsShadow) {
                        view.shadows[level][sceneX][sceneY] = 50;
                        view.shadows[level][sceneX][sceneY + 1] = 50;
                    }

                    if (definition.occludes) {
                        view.occlusionFlags[level][sceneX][sceneY] |= 585;
                    }
                }
                else if (rotation == 1) {
                    if (definition.castsShadow) {
                        view.shadows[level][sceneX][sceneY + 1] = 50;
                        view.shadows[level][sceneX + 1][sceneY + 1] = 50;
                    }

                    if (definition.occludes) {
                        view.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
                    }
                }
                else if (rotation == 2) {
                    if (definition.castsShadow) {
                        view.shadows[level][sceneX + 1][sceneY] = 50;
                        view.shadows[level][sceneX + 1][sceneY + 1] = 50;
                    }

                    if (definition.occludes) {
                        view.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
                    }
                }
                else if (rotation == 3) {
                    if (definition.castsShadow) {
                        view.shadows[level][sceneX][sceneY] = 50;
                        view.shadows[level][sceneX + 1][sceneY] = 50;
                    }

                    if (definition.occludes) {
                        view.occlusionFlags[level][sceneX][sceneY] |= 1170;
                    }
                }

                if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                    collision.addWallFlags(x, y, type, rotation, definition.blocksProjectile);
                }

                // A scaled wallOffset of 16 is the default and is not stored; any other value is
                // set on the tile for later decorations to read.
                if (definition.wallOffset * 854845213 != 16) {
                    scene.setWallOffset(level, x, y, definition.wallOffset * 854845213);
                }
            }
            else if (type != 1 && type != 3) {
                // Type 2 is a corner wall made of two pieces: one at rotation + 4 with mask 1 <<
                // rotation and one at the next rotation with mask 1 << nextRotation.
                if (type == 2) {
                    // Masks with & 3 so rotation 3 wraps to 0.
                    int nextRotation = rotation + 1 & 3;
                    Renderable first;
                    Renderable second;
                    if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                        second = definition.getModel(2, rotation + 4, heights, centerX, height, centerY);
                        first = definition.getModel(2, nextRotation, heights, centerX, height, centerY);
                    } else {
                        Decoration firstDecoration = new Decoration(grid, objectId, 2, rotation + 4, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                        Decoration secondDecoration = new Decoration(grid, objectId, 2, nextRotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                        secondDecoration.owner = scene;
                        firstDecoration.owner = scene;
                        second = firstDecoration;
                        first = secondDecoration;
                    }

                    scene.addWall(level, x, y, height, second, first, 1 << rotation, 1 << nextRotation, tag, config);
                    // Each rotation sets occlusion bits on the two cells that hold the wall's two
                    // sides.
                    if (definition.occludes) {
                        if (rotation == 0) {
                            view.occlusionFlags[level][sceneX][sceneY] |= 585;
                            view.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
                        }
                        else if (rotation == 1) {
                            view.occlusionFlags[level][sceneX][sceneY + 1] |= 1170;
                            view.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
                        }
                        else if (rotation == 2) {
                            view.occlusionFlags[level][sceneX + 1][sceneY] |= 585;
                            view.occlusionFlags[level][sceneX][sceneY] |= 1170;
                        }
                        else if (rotation == 3) {
                            view.occlusionFlags[level][sceneX][sceneY] |= 1170;
                            view.occlusionFlags[level][sceneX][sceneY] |= 585;
                        }
                    }

                    if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                        collision.addWallFlags(x, y, type, rotation, definition.blocksProjectile);
                    }

                    if (definition.wallOffset * 854845213 != 16) {
                        scene.setWallOffset(level, x, y, definition.wallOffset * 854845213);
                    }
                }
                else if (type == 9) {
                    if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                        renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
                    } else {
                        Decoration decoration = new Decoration(grid, objectId, type, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                        decoration.owner = scene;
                        renderable = decoration;
                    }

                    scene.addGameObject(level, x, y, height, 1, 1, renderable, 0, tag, config);
                    if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                        collision.addRectFlagsWall(x, y, width, length, definition.blocksProjectile);
                    }

                    if (definition.wallOffset * 854845213 != 16) {
                        scene.setWallOffset(level, x, y, definition.wallOffset * 854845213);
                    }
                }
                else if (type == 4) {
                    if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                        renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
                    } else {
                        Decoration decoration = new Decoration(grid, objectId, 4, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                        decoration.owner = scene;
                        renderable = decoration;
                    }

                    scene.addWallDecoration(level, x, y, height, renderable, null, 1 << rotation, 0, 0, 0, tag, config);
                }
                else if (type == 5) {
                    ClassLookup wall = scene.getWall(level, x, y);
                    int offset;
                    if (wall != null) {
                        offset = ObjectDefinition.getDefinition(wall.getId()).wallOffset * 854845213;
                    } else {
                        offset = 16;
                    }

                    if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                        // The model is built as type 4 at the same rotation; only the offset makes
                        // it differ from type 4.
                        renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, 4, rotation, level, x, y, centerX, height, centerY);
                    } else {
                        Decoration decoration = new Decoration(grid, objectId, 4, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                        decoration.owner = scene;
                        renderable = decoration;
                    }

                    scene.addWallDecoration(level, x, y, height, renderable, null, 1 << rotation, 0, offset * RotationTables.wallOffsetX[rotation], offset * RotationTables.wallOffsetY[rotation], tag, config);
                }
                else {
                    // Types 6 and 8 use half the existing wall's offset, so a wall offset of 16
                    // gives 8, the same as the default used when no wall is present.
                    int defaultOffset = 8;
                    if (type == 6) {
                        ClassLookup wall = scene.getWall(level, x, y);
                        int offset = wall != null ? ObjectDefinition.getDefinition(wall.getId()).wallOffset * 854845213 / 2 : defaultOffset;
                        if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                            // Diagonal decorations use type 4 models at rotation + 4 with mask 256
                            // and pass the rotation as a separate argument.
                            renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, 4, rotation + 4, level, x, y, centerX, height, centerY);
                        } else {
                            Decoration decoration = new Decoration(grid, objectId, 4, rotation + 4, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                            decoration.owner = scene;
                            renderable = decoration;
                        }

                        scene.addWallDecoration(level, x, y, height, renderable, null, 256, rotation, offset * RotationTables.diagonalOffsetX[rotation], offset * RotationTables.diagonalOffsetY[rotation], tag, config);
                    }
                    else if (type == 7) {
                        // Masks with & 3 so rotation 1 gives 3 and rotation 3 gives 1.
                        int oppositeRotation = rotation + 2 & 3;
                        if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                            renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, 4, oppositeRotation + 4, level, x, y, centerX, height, centerY);
                        } else {
                            Decoration decoration = new Decoration(grid, objectId, 4, oppositeRotation + 4, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                            decoration.owner = scene;
                            renderable = decoration;
                        }

                        scene.addWallDecoration(level, x, y, height, renderable, null, 256, oppositeRotation, 0, 0, tag, config);
                    }
                    else if (type == 8) {
                        ClassLookup wall = scene.getWall(level, x, y);
                        int offset = wall != null ? ObjectDefinition.getDefinition(wall.getId()).wallOffset * 854845213 / 2 : defaultOffset;
                        int oppositeRotation = rotation + 2 & 3;
                        Renderable first;
                        Renderable second;
                        if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                            second = definition.getModel(4, rotation + 4, heights, centerX, height, centerY);
                            first = definition.getModel(4, oppositeRotation + 4, heights, centerX, height, centerY);
                        } else {
                            Decoration firstDecoration = new Decoration(grid, objectId, 4, rotation + 4, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                            Decoration secondDecoration = new Decoration(grid, objectId, 4, oppositeRotation + 4, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                            secondDecoration.owner = scene;
                            firstDecoration.owner = scene;
                            second = firstDecoration;
                            first = secondDecoration;
                        }

                        scene.addWallDecoration(level, x, y, height, second, first, 256, rotation, offset * RotationTables.diagonalOffsetX[rotation], offset * RotationTables.diagonalOffsetY[rotation], tag, config);
                    }
                    else {
                        // Types that no branch matches are only logged and nothing is added to the
                        // scene.
                        client.logger.debug("unknown loc type {}", Integer.valueOf(type));
                    }
                }
            }
            else {
                if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                    renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, type, rotation, level, x, y, centerX, height, centerY);
                } else {
                    Decoration decoration = new Decoration(grid, objectId, type, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                    decoration.owner = scene;
                    renderable = decoration;
                }

                scene.addWall(level, x, y, height, renderable, null, 16 << rotation, 0, tag, config);
                if (definition.castsShadow) {
                    if (rotation == 0) {
                        view.shadows[level][sceneX][sceneY + 1] = 50;
                    }
                    else if (rotation == 1) {
                        view.shadows[level][sceneX + 1][sceneY + 1] = 50;
                    }
                    else if (rotation == 2) {
                        view.shadows[level][sceneX + 1][sceneY] = 50;
                    }
                    else if (rotation == 3) {
                        view.shadows[level][sceneX][sceneY] = 50;
                    }
                }

                if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                    collision.addWallFlags(x, y, type, rotation, definition.blocksProjectile);
                }
            }
        }
        else {
            Renderable renderable;
            if (definition.animationId * 930784507 == -1 && definition.transforms == null) {
                renderable = client.createLocModel(grid.modelData, scene, definition, heights, type, rotation, 10, rotation, level, x, y, centerX, height, centerY);
            } else {
                Decoration decoration = new Decoration(grid, objectId, 10, rotation, level, x, y, definition.animationId * 930784507, definition.randomStart, null);
                renderable = decoration;
                decoration.owner = scene;
            }

            // Shadows are written only when a renderable exists, the scene accepts the object, and
            // the definition casts shadow.
            if (renderable != null && scene.addGameObject(level, x, y, height, width, length, renderable, type == 11 ? 256 : 0, tag, config) && definition.castsShadow) {
                int shadow;
                if (renderable instanceof Model3D) {
                    Model3D model = (Model3D) renderable;
                    model.calculateBoundsCylinder();
                    // A model's shadow is a quarter of its size magnitude, at most 30: a magnitude
                    // of 80 gives 20, and 200 gives 50, capped to 30; any other renderable gives
                    // 15.
                    shadow = model.getXYZMag() / 4;
                    if (shadow > 30) {
                        shadow = 30;
                    }
                }
                else {
                    shadow = 15;
                }

                // Both loops are inclusive, so the corners of a width by length footprint are
                // covered, (width + 1) by (length + 1); each cell keeps the larger of its old and
                // new shadow.
                for (int dx = 0; dx <= width; ++dx) {
                    for (int dy = 0; dy <= length; ++dy) {
                        if (shadow > view.shadows[level][sceneX + dx][sceneY + dy]) {
                            view.shadows[level][sceneX + dx][sceneY + dy] = (byte) shadow;
                        }
                    }
                }
            }

            if (definition.clipType * 756705879 != 0 && collision != null && inBounds) {
                collision.addRectFlagsWall(x, y, width, length, definition.blocksProjectile);
            }
        }
    }

    /**
     * Prints the name followed by playerSuffixOther as a type 8 message; sendPrefixedMessageD is
     * identical.
     */
    static final void sendPrefixedMessageC(String name) {
        BrowserLauncher.printMessage(name + ChatPrefixes.playerSuffixOther, (byte) 8);
    }

    static final void sendPrefixedMessageD(String name) {
        BrowserLauncher.printMessage(name + ChatPrefixes.playerSuffixOther, (byte) 8);
    }

    static final void sendPrefixedMessageE(String name) {
        BrowserLauncher.printMessage(ChatPrefixes.quotedPrefix + name + ChatPrefixes.quotedSuffix, (byte) 8);
    }

    static final void sendPrefixedMessageF(String name) {
        BrowserLauncher.printMessage(ChatPrefixes.quotedPrefix + name + ChatPrefixes.quotedSuffix, (byte) 8);
    }

    static final void sendPrefixedMessageG(String name) {
        BrowserLauncher.printMessage(ChatPrefixes.quotedPrefix + name + ChatPrefixes.quotedSuffix, (byte) 8);
    }

    static final void sendPrefixedMessageH(String name) {
        BrowserLauncher.printMessage(ChatPrefixes.quotedPrefix + name + ChatPrefixes.quotedSuffix, (byte) 8);
    }

    static final void sendPrefixedMessageI(String name) {
        BrowserLauncher.printMessage(ChatPrefixes.quotedPrefix + name + ChatPrefixes.quotedSuffix, (byte) 8);
    }

    /**
     * Queues a SEQUENCE_NAME packet holding a checked length byte and the name as a C string;
     * sendFriendPacketC builds the same bytes.
     */
    static final void sendFriendPacketB(String name) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_NAME, client.packetWriter.cipher, -1627144647);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, 777472052), (short) -27718);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    static final void sendFriendPacketC(String name) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_NAME, client.packetWriter.cipher, -1580619925);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, 421522233), (short) -27505);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    /**
     * The length byte is the name's byte length plus one, matching the single value byte written
     * with putInvertedByte before the name; sendFriendPacketValueB is identical.
     */
    static final void sendFriendPacketValueA(String name, int value) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_72, client.packetWriter.cipher, -1396343624);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, 1764551438) + 1, (short) -10648);
        PacketBuffer3.putInvertedByte(packet.buffer, value, (short) -31868);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    static final void sendFriendPacketValueB(String name, int value) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_72, client.packetWriter.cipher, -1840425699);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, 1332866565) + 1, (short) -8401);
        PacketBuffer3.putInvertedByte(packet.buffer, value, (short) -10829);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    /**
     * Reads the scaled state directly, with no guard and no wrapping.
     */
    public static boolean isConnectedStatic(FriendManager manager) {
        return manager.state * 636276089 == 2;
    }

    /**
     * Returns whether the scaled state equals 2; the guard -1131594989 throws wrapped when it
     * does, and any other guard only reads.
     */
    boolean isConnected(int guard) {
        try {
            boolean connected;
            if (this.state * 636276089 == 2) {
                if (guard == -1131594989) {
                    throw new IllegalStateException();
                }
                connected = true;
            } else {
                connected = false;
            }
            return connected;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ay(" + ')');
        }
    }

    boolean isLoggedIn() {
        return this.state * 636276089 == 2 ? true : false;
    }

    /**
     * Writes the same state value as clearState and clearStateB.
     */
    public static void resetFriendState(FriendManager manager, int guard) {
        if (manager == null) {
            manager.pruneIgnoresTimeout(guard);
        }
        try {
            manager.state = -71758647;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.au()");
        }
    }

    /**
     * Stores a fixed scaled value that readers compare against 2.
     */
    final void clearState() {
        this.state = -71758647;
    }

    final void clearStateB() {
        this.state = -71758647;
    }

    /**
     * The state changes and listeners are told only after the friend list has read its entries
     * from the buffer; a failed read is wrapped and leaves state as it was.
     */
    final void readFriendList(PacketBuffer3 buffer, int length, int guard) {
        try {
            this.friendList.readLocationsChecked(buffer, length, ((byte) 85));
            this.state = -143517294;
            FriendListEvents.onChanged(-826368912);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.az()");
        }
    }

    /**
     * The same as readFriendList with no guard and no wrapping; only the byte passed to the reader
     * differs.
     */
    final void readFriendListQuiet(PacketBuffer3 buffer, int length) {
        this.friendList.readLocationsChecked(buffer, length, ((byte) 127));
        this.state = -143517294;
        FriendListEvents.onChanged(493790638);
    }

    /**
     * Walks the friend list's pending logins and, for each one older than five seconds, prints a
     * logged-in line when world is above 0 or a logged-out line when world is 0, and removes it.
     * An empty list returns at once; with a guard at or above -2059175612, any other list ends in
     * a wrapped IllegalStateException.
     */
    final void pruneFriendsTimeout(int guard) {
        try {
            PendingLoginEntry entry = (PendingLoginEntry) this.friendList.pendingLogins.first();
            while (true) {
                if (entry == null) {
                    return;
                }

                if (guard >= -2059175612) {
                    break;
                }

                // The scaled timestamp is compared in whole seconds: at 1000 s an entry stamped
                // 994 is pruned and one stamped 995 is kept.
                if (entry.timestamp * -1064653935 < Clock.currentTimeMillis(((byte) 15)) / 1000L - 5L) {
                    if (guard >= -2059175612) {
                        throw new IllegalStateException();
                    }

                    // A negative world prints nothing, but the entry is still removed.
                    if (entry.world > 0) {
                        if (guard >= -2059175612) {
                            throw new IllegalStateException();
                        }

                        ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedIn, 369229713);
                    }

                    if (entry.world == 0) {
                        if (guard >= -2059175612) {
                            return;
                        }

                        ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedOut, -1928954271);
                    }

                    // Removal happens inside the walk and is followed by next() on the same list.
                    entry.remove();
                }
                entry = (PendingLoginEntry) this.friendList.pendingLogins.next();
            }
            throw new IllegalStateException();
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ad()");
        }
    }

    /**
     * Follows the same rules with the alternate message texts. It walks the friend list's pending
     * logins using first and next.
     */
    final void pruneIgnoresTimeout(int guard) {
        try {
            PendingLoginEntry entry = (PendingLoginEntry) this.friendList.pendingLogins.first();
            while (true) {
                if (entry == null) {
                    return;
                }

                if (guard >= -2059175612) {
                    break;
                }

                // Uses the same five-second rule and the same removal as pruneFriendsTimeout; only
                // the two message texts differ.
                if (entry.timestamp * -1064653935 < Clock.currentTimeMillis(((byte) 15)) / 1000L - 5L) {
                    if (guard >= -2059175612) {
                        throw new IllegalStateException();
                    }

                    if (entry.world > 0) {
                        if (guard >= -2059175612) {
                            throw new IllegalStateException();
                        }

                        ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedInOther, 369229713);
                    }

                    if (entry.world == 0) {
                        if (guard >= -2059175612) {
                            return;
                        }

                        ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedOutOther, -1928954271);
                    }

                    entry.remove();
                }
                entry = (PendingLoginEntry) this.friendList.pendingLogins.next();
            }
            throw new IllegalStateException();
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ad()");
        }
    }

    /**
     * The unguarded form of the pruning walk; its messages match pruneFriendsTimeout, and world
     * values below 0 are removed silently.
     */
    final void pruneExpired() {
        PendingLoginEntry entry;
        for (entry = (PendingLoginEntry) this.friendList.pendingLogins.first(); entry != null; entry = (PendingLoginEntry) this.friendList.pendingLogins.next()) {
            if (entry.timestamp * -1064653935 < Clock.currentTimeMillis(((byte) 15)) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedIn, -651763856);
                }

                if (entry.world == 0) {
                    ChatManager.addMessage(5, "", entry.getName() + ChatPrefixes.friendLoggedOut, 1072850081);
                }

                entry.remove();
            }
        }
    }

    /**
     * Resets state to zero and empties both lists; clearListsA and clearListsB do the same.
     */
    final void clearLists(int guard) {
        try {
            this.state = 0;
            this.friendList.clearEntries();
            this.ignoreList.clearEntries();
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ai()");
        }
    }

    final void clearListsA() {
        this.state = 0;
        this.friendList.clearEntries();
        this.ignoreList.clearEntries();
    }

    final void clearListsB() {
        this.state = 0;
        this.friendList.clearEntries();
        this.ignoreList.clearEntries();
    }

    /**
     * A null name gives false when the guard is above -2136271890; the client's own username
     * always counts as a match, and otherwise the friend list is searched, with checkPrevious also
     * consulted there. A found friend throws for guards at or below that bound.
     */
    final boolean isFriendOrSelf(Bytes name, boolean checkPrevious, int guard) {
        try {
            if (name == null) {
                if (guard > -2136271890) {
                    return false;
                }

                throw new IllegalStateException();
            }

            if (name.equals(ByteUtils.clientState.username)) {
                return true;
            }

            if (FriendList.checkLoaded(this.friendList, name, checkPrevious, ((short) 196))) {
                if (guard <= -2136271890) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.as(" + ')');
        }
    }

    /**
     * A null name gives false unless the guard is 1; a name on the ignore list gives true, and
     * guard 1 throws instead.
     */
    public static boolean isIgnoredStatic(FriendManager manager, Bytes name, byte guard) {
        if (manager == null) {
            manager.isIgnored(name, guard);
        }

        try {
            if (name == null) {
                if (guard != 1) {
                    return false;
                }

                throw new IllegalStateException();
            }

            if (manager.ignoreList.contains(name, ((byte) 0))) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ac(" + ')');
        }
    }

    /**
     * Instance form of isIgnoredStatic with the same guard rules.
     */
    final boolean isIgnored(Bytes name, byte guard) {
        try {
            if (name == null) {
                if (guard != 1) {
                    return false;
                }

                throw new IllegalStateException();
            }

            if (this.ignoreList.contains(name, ((byte) 0))) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }

                return true;
            }

            return false;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ac(" + ')');
        }
    }

    /**
     * Null-tolerant check with no guard: a null name gives false, otherwise the result of
     * ignoreList.contains.
     */
    public static boolean isIgnoredCheck(FriendManager manager, Bytes name) {
        if (manager == null) {
            manager.isIgnoredA(name);
        }

        boolean ignored = false;
        if (name != null) {
            if (manager.ignoreList.contains(name, ((byte) 0))) {
                return true;
            }
        }

        return ignored;
    }

    /**
     * Same check as isIgnoredCheck on this instance; the B, C and D variants are identical.
     */
    final boolean isIgnoredA(Bytes name) {
        boolean ignored = false;
        if (name != null) {
            if (this.ignoreList.contains(name, ((byte) 0))) {
                return true;
            }
        }

        return ignored;
    }

    final boolean isIgnoredB(Bytes name) {
        boolean ignored = false;
        if (name != null) {
            if (this.ignoreList.contains(name, ((byte) 0))) {
                return true;
            }
        }

        return ignored;
    }

    final boolean isIgnoredC(Bytes name) {
        boolean ignored = false;
        if (name != null) {
            if (this.ignoreList.contains(name, ((byte) 0))) {
                return true;
            }
        }

        return ignored;
    }

    final boolean isIgnoredD(Bytes name) {
        boolean ignored = false;
        if (name != null) {
            if (this.ignoreList.contains(name, ((byte) 0))) {
                return true;
            }
        }

        return ignored;
    }

    /**
     * Checks run in order: valid name, friend-list capacity, own username, already a friend, then
     * ignored, and only a name that passes all of them is sent with sendNameRequest. With a guard
     * at or above -1850006538, the capacity and own-name cases return silently and an existing
     * friend throws.
     */
    final void addFriend(String name, int guard) {
        try {
            if (name == null) {
                if (guard < -1850006538) {
                    return;
                }

                throw new IllegalStateException();
            }

            // Invalid names end here silently, before any capacity or membership check.
            Bytes username = new Bytes(name, this.network);
            if (!username.isValid(-698146178)) {
                return;
            }

            // canAddFriend returns true when there is no room, so true here means the full-list
            // message.
            if (this.canAddFriend(((byte) 36))) {
                if (guard >= -1850006538) {
                    return;
                }

                BrowserLauncher.printMessage(ChatPrefixes.friendListFull, ((byte) 8));
                return;
            }

            if (ByteUtils.clientState.username.equals(username)) {
                if (guard >= -1850006538) {
                    return;
                }

                RegionLoader2.showCannotAddSelf(2031508620);
                return;
            }

            if (this.isFriendOrSelf(username, false, -1599908534)) {
                if (guard >= -1850006538) {
                    throw new IllegalStateException();
                }

                SceneTile.showAlreadyOnFriends(name, 4921053);
                return;
            }

            // A name already ignored is not requested; the message wraps the name in ignoredPrefix
            // and ignoredSuffix.
            if (isIgnoredStatic(this, username, ((byte) -55))) {
                BrowserLauncher.printMessage(ChatPrefixes.ignoredPrefix + name + ChatPrefixes.ignoredSuffix, ((byte) 8));
                return;
            }

            MapLabelSize.sendNameRequest(name, ((byte) -47));
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ab(" + ')');
        }
    }

    /**
     * Runs the same checks in the same order as addFriend, including the friend-list capacity
     * test, but prints the Other texts for the full and ignored cases.
     */
    final void addIgnore(String name, int guard) {
        try {
            if (name == null) {
                if (guard < -1850006538) {
                    return;
                }

                throw new IllegalStateException();
            }

            Bytes username = new Bytes(name, this.network);
            if (!username.isValid(-698146178)) {
                return;
            }

            if (this.canAddFriend(((byte) 36))) {
                if (guard >= -1850006538) {
                    return;
                }

                BrowserLauncher.printMessage(ChatPrefixes.friendListFullOther, ((byte) 8));
                return;
            }

            if (ByteUtils.clientState.username.equals(username)) {
                if (guard >= -1850006538) {
                    return;
                }

                RegionLoader2.showCannotAddSelf(2031508620);
                return;
            }

            if (this.isFriendOrSelf(username, false, -1599908534)) {
                if (guard >= -1850006538) {
                    throw new IllegalStateException();
                }

                SceneTile.showAlreadyOnFriends(name, 4921053);
                return;
            }

            if (isIgnoredStatic(this, username, ((byte) -55))) {
                BrowserLauncher.printMessage(ChatPrefixes.ignoredPrefixOther + name + ChatPrefixes.ignoredSuffixOther, ((byte) 8));
                return;
            }

            MapLabelSize.sendNameRequest(name, ((byte) -47));
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ab(" + ')');
        }
    }

    /**
     * True means no room: the list reports isFull, or it has 200 or more entries while the scaled
     * membership is not 1. E.g. 200 entries with membership 0 gives true, and 199 entries gives
     * false. A guard at or below 1 throws whenever the list is not full.
     */
    final boolean canAddFriend(byte guard) {
        try {
            if (!this.friendList.isFull(((byte) 10))) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                if (SocialList.sizeOf(this.friendList, -1328384155) >= 200) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }

                    if (client.membership * -1324427793 != 1) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ax(" + ')');
        }
    }

    /**
     * Unguarded form of canAddFriend with the same 200-entry rule; canAddFriendQuickB is
     * identical.
     */
    final boolean canAddFriendQuick() {
        return this.friendList.isFull(((byte) 10)) ? true : SocialList.sizeOf(this.friendList, 430347372) < 200 || 1 == client.membership * -1324427793 ? false : true;
    }

    final boolean canAddFriendQuickB() {
        return this.friendList.isFull(((byte) 10)) ? true : SocialList.sizeOf(this.friendList, 1110405166) < 200 || 1 == client.membership * -1324427793 ? false : true;
    }

    /**
     * Adds a name to the ignore side: invalid names return silently, a list with no room calls
     * Easing.initialize, the own name prints cannotIgnoreSelf, an ignored name prints
     * playerSuffixOther, a friend prints the quoted message, and otherwise sendAddIgnore is
     * called. A guard at or below -1208776755 throws at each refusal.
     */
    final void addFriendRequest(String name, int guard) {
        if (name == null) {
            return;
        }

        try {
            Bytes username = new Bytes(name, this.network);
            if (!username.isValid(-698146178)) {
                return;
            }

            if (this.canAddIgnore(1958466144)) {
                if (guard <= -1208776755) {
                    throw new IllegalStateException();
                }

                Easing.initialize(422795684);
                return;
            }

            if (ByteUtils.clientState.username.equals(username)) {
                if (guard <= -1208776755) {
                    throw new IllegalStateException();
                }

                BrowserLauncher.printMessage(ChatPrefixes.cannotIgnoreSelf, ((byte) 8));
                return;
            }

            if (isIgnoredStatic(this, username, ((byte) 30))) {
                if (guard <= -1208776755) {
                    throw new IllegalStateException();
                }

                sendPrefixedMessageC(name);
                return;
            }

            if (this.isFriendOrSelf(username, false, 1832668474)) {
                if (guard <= -1208776755) {
                    throw new IllegalStateException();
                }

                FriendManager.sendPrefixedMessageE(name);
                return;
            }

            WorldEntityImpl.sendAddIgnore(name, -1371229274);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ar()");
        }
    }

    /**
     * Unguarded form of addFriendRequest; an already ignored name goes to sendPrefixedMessageD
     * rather than C, which print the same text.
     */
    final void addFriendRequestA(String name) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.canAddIgnore(1818257467)) {
            Easing.initialize(-664379435);
            return;
        }

        if (ByteUtils.clientState.username.equals(username)) {
            BrowserLauncher.printMessage(ChatPrefixes.cannotIgnoreSelf, ((byte) 8));
            return;
        }

        if (isIgnoredStatic(this, username, ((byte) -35))) {
            sendPrefixedMessageD(name);
            return;
        }

        if (this.isFriendOrSelf(username, false, -1985869735)) {
            FriendManager.sendPrefixedMessageE(name);
            return;
        }

        WorldEntityImpl.sendAddIgnore(name, 235781850);
    }

    /**
     * Unguarded form of addFriendRequest with the same message calls.
     */
    final void addFriendRequestB(String name) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.canAddIgnore(1760282185)) {
            Easing.initialize(-301219685);
            return;
        }

        if (ByteUtils.clientState.username.equals(username)) {
            BrowserLauncher.printMessage(ChatPrefixes.cannotIgnoreSelf, ((byte) 8));
            return;
        }

        if (isIgnoredStatic(this, username, ((byte) -14))) {
            sendPrefixedMessageC(name);
            return;
        }

        if (this.isFriendOrSelf(username, false, -453765755)) {
            FriendManager.sendPrefixedMessageE(name);
            return;
        }

        WorldEntityImpl.sendAddIgnore(name, -1975482437);
    }

    /**
     * No room when the ignore list is full or holds 100 or more entries while the scaled
     * membership is not 1; e.g. 100 entries for a non-member gives true.
     */
    public static boolean isIgnoreListFullStatic(FriendManager manager) {
        return manager.ignoreList.isFull(((byte) 10)) ? true : SocialList.sizeOf(manager.ignoreList, 45332988) < 100 || 1 == client.membership * -1324427793 ? false : true;
    }

    /**
     * Same 100-entry rule as isIgnoreListFullStatic; a guard at or below 1547961387 throws once
     * the list is not full.
     */
    final boolean canAddIgnore(int guard) {
        try {
            if (!this.ignoreList.isFull(((byte) 10))) {
                if (guard <= 1547961387) {
                    throw new IllegalStateException();
                }

                if (SocialList.sizeOf(this.ignoreList, -1967015144) < 100 || 1 == client.membership * -1324427793) {
                    return false;
                }

                if (guard <= 1547961387) {
                    throw new IllegalStateException();
                }
            }

            return true;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ah(" + ')');
        }
    }

    /**
     * Unguarded form of canAddIgnore.
     */
    final boolean canAddIgnoreQuick() {
        return this.ignoreList.isFull(((byte) 10)) ? true : SocialList.sizeOf(this.ignoreList, 2124725015) < 100 || 1 == client.membership * -1324427793 ? false : true;
    }

    public static void addFriendStatic(FriendManager manager, String name, int guard) {
        if (manager == null) {
            manager.addIgnore(name, guard);
        }

        // Posts a RemovedFriend event for a matching entry before the list itself is changed.
        manager.removeFriend(name);
        try {
            // A null name returns only when the guard is exactly 831964661; any other guard
            // throws.
            if (name == null) {
                if (guard == 831964661) {
                    return;
                }

                throw new IllegalStateException();
            }

            Bytes username = new Bytes(name, manager.network);
            if (!username.isValid(-698146178)) {
                return;
            }

            // Only an actual removal records lastFriendChange from the scaled cycle and queues a
            // SEQUENCE_27 packet with the name; a removal with any guard other than 831964661
            // throws first.
            if (manager.friendList.remove(username, ((byte) 8))) {
                if (guard != 831964661) {
                    throw new IllegalStateException();
                }

                client.lastFriendChange = client.cycle * -2144279067;
                PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_27, client.packetWriter.cipher, -1286297999);
                packet.buffer.putByteChecked(RandomFile.byteLength(name, 569060289), ((short) -8503));
                packet.buffer.putCString(name, 998990159);
                PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Listeners are notified even when nothing was removed.
            FriendListEvents.onChanged(401948489);
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.al(" + ')');
        }
    }

    /**
     * Unguarded removal: drops the name from the friend list, and if it was present records the
     * change cycle and queues the SEQUENCE_27 packet; listeners are always notified. Variants B
     * and C are identical.
     */
    final void sendFriendRequestA(String name) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.friendList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_27, client.packetWriter.cipher, -2107594757);
            packet.buffer.putByteChecked(RandomFile.byteLength(name, -304232765), ((short) -16846));
            packet.buffer.putCString(name, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
        }

        FriendListEvents.onChanged(2090330092);
    }

    final void sendFriendRequestB(String name) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.friendList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_27, client.packetWriter.cipher, -1251484133);
            packet.buffer.putByteChecked(RandomFile.byteLength(name, -726846236), ((short) -24584));
            packet.buffer.putCString(name, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
        }

        FriendListEvents.onChanged(-531611713);
    }

    final void sendFriendRequestC(String name) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.friendList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_27, client.packetWriter.cipher, -1753827834);
            packet.buffer.putByteChecked(RandomFile.byteLength(name, -1174213225), ((short) -14537));
            packet.buffer.putCString(name, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
        }

        FriendListEvents.onChanged(1632906293);
    }

    /**
     * Removes a name from the ignore list: a RemovedFriend event goes out first, then on an actual
     * removal lastFriendChange is set and, when notifyServer is true, a SEQUENCE_62 packet is
     * queued. Guards at or below -2014501172 throw or return along the way, and refreshIgnoreList
     * runs on every path that gets past validation.
     */
    public final void addFriendAndNotify(String name, boolean notifyServer, int guard) {
        this.removeIgnore(name, notifyServer);
        try {
            if (name == null) {
                if (guard > -2014501172) {
                    return;
                }

                throw new IllegalStateException();
            }
            else {
                Bytes username = new Bytes(name, this.network);
                if (!username.isValid(-698146178)) {
                    if (guard <= -2014501172) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                if (this.ignoreList.remove(username, ((byte) 8))) {
                    if (guard <= -2014501172) {
                        return;
                    }

                    client.lastFriendChange = client.cycle * -2144279067;
                    if (notifyServer) {
                        if (guard <= -2014501172) {
                            throw new IllegalStateException();
                        }

                        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_62, client.packetWriter.cipher, -1928041243);
                        packet.buffer.putByteChecked(RandomFile.byteLength(name, -312728318), ((short) -30198));
                        packet.buffer.putCString(name, 998990159);
                        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
                    }
                }

                PendingLoginEntry.refreshIgnoreList(((short) -32539));
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.af(" + ')');
        }
    }

    /**
     * Unguarded form of the ignore removal, without the event; addIgnoreQuietly and addIgnoreFinal
     * are identical.
     */
    public final void addIgnoreSilently(String name, boolean notifyServer) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.ignoreList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            if (notifyServer) {
                PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_62, client.packetWriter.cipher, -1990228866);
                packet.buffer.putByteChecked(RandomFile.byteLength(name, 1801890073), ((short) -29600));
                packet.buffer.putCString(name, 998990159);
                PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }
        }

        PendingLoginEntry.refreshIgnoreList(((short) -18519));
    }

    public final void addIgnoreQuietly(String name, boolean notifyServer) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.ignoreList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            if (notifyServer) {
                PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_62, client.packetWriter.cipher, -1449643418);
                packet.buffer.putByteChecked(RandomFile.byteLength(name, -1163354979), ((short) -6329));
                packet.buffer.putCString(name, 998990159);
                PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }
        }

        PendingLoginEntry.refreshIgnoreList(((short) -15374));
    }

    public final void addIgnoreFinal(String name, boolean notifyServer) {
        if (name == null) {
            return;
        }

        Bytes username = new Bytes(name, this.network);
        if (!username.isValid(-698146178)) {
            return;
        }

        if (this.ignoreList.remove(username, ((byte) 8))) {
            client.lastFriendChange = client.cycle * -2144279067;
            if (notifyServer) {
                PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_62, client.packetWriter.cipher, -1436963262);
                packet.buffer.putByteChecked(RandomFile.byteLength(name, 1227938171), ((short) -17228));
                packet.buffer.putCString(name, 998990159);
                PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }
        }

        PendingLoginEntry.refreshIgnoreList(((short) -4112));
    }

    /**
     * True only when the friend is found and its world is set; a guard of 325 or more throws in
     * that case.
     */
    final boolean isFriendOnline(Bytes name, short guard) {
        try {
            FriendEntry friend = (FriendEntry) SocialList.lookupNode(this.friendList, name, ((byte) 17));
            boolean online;
            if (friend != null && friend.isWorldSet(937210184)) {
                if (guard >= 325) {
                    throw new IllegalStateException();
                }
                online = true;
            } else {
                online = false;
            }
            return online;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.am(" + ')');
        }
    }

    /**
     * Unguarded form of isFriendOnline.
     */
    final boolean isFriendOnlineA(Bytes name) {
        FriendEntry friend = (FriendEntry) SocialList.lookupNode(this.friendList, name, ((byte) 82));
        return friend != null && friend.isWorldSet(937210184) ? true : false;
    }

    /**
     * After validation, hands the range 0 to length - 1 of the array's data to the helper for its
     * type: int, long, or object. Arrays of length 0 or 1 are left as they are, and a guard at or
     * below 1 throws there and skips the long helper.
     */
    public static void writeBuffer(TypedArray array, byte guard) {
        try {
            RecordPool.validate(array, null, true, -928498657);
            int length = array.getLengthSafe(((byte) 27));
            if (length <= 1) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                return;
            }

            if (FieldType.INTEGER == array.type) {
                FireEffect.reverseRange(array.getIntDataSafe(2053374425), 0, length - 1, ((byte) -64));
            }
            else if (array.type == FieldType.LONG) {
                if (guard <= 1) {
                    return;
                }

                ArrayOps.reverseLongs(TypedArray.longDataOfSafe(array, ((byte) 47)), 0, length - 1);
            }
            else {
                ClanSettingsRecord.reverse(array.objectDataSafe(((byte) 11)), 0, length - 1, 2108391709);
            }
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ap(" + ')');
        }
    }

    /**
     * Accepts the trimmed title only when it is exactly six characters long; any other length
     * shows the three invalid-code texts.
     */
    static void submitSecurityCode(int guard) {
        try {
            RecordComparator.title = RecordComparator.title.trim();
            if (RecordComparator.title.length() != 6) {
                if (guard <= -859198206) {
                    throw new IllegalStateException();
                }

                MiscUtil.setNames(ChatPrefixes.invalidCodeTop, ChatPrefixes.invalidCodeMiddle, ChatPrefixes.invalidCodeBottom, ((byte) 1));
                return;
            }

            // parseInt throws NumberFormatException on non-digits, which is wrapped like any other
            // failure; "123456" is stored as 123456 times a constant.
            LoginState.securityCode = Integer.parseInt(RecordComparator.title) * -1904399543;
            RecordComparator.title = "";
            ScriptOpHandler.updateCursorMode(true, -224350890);
            MiscUtil.setNames(ChatPrefixes.codeAcceptedTop, ChatPrefixes.codeAcceptedMiddle, ChatPrefixes.codeAcceptedBottom, ((byte) 1));
            // After storing the code, the title is cleared, the cursor mode is updated, the
            // accepted texts are shown, and game state 20 is set, in that order.
            ClientStage.setGameState(20, ((byte) 45));
            return;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.ak(" + ')');
        }
    }

    /**
     * Widgets whose scaled type is not 11 drop one object-stack entry and write -1 to the int
     * stack; type 11 pops a string and writes widget.findIndex of it. Both paths return 1.
     */
    static int executeStringOp(InterfaceComponent widget, int guard) {
        try {
            if (11 != widget.type * 928687775) {
                if (guard <= 1633026010) {
                    throw new IllegalStateException();
                }

                SeedProvider.instanceCount -= 831964661;
                // Both stack counters are stepped by scaled amounts, and the slot index is
                // computed from the stepped value.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
                return 1;
            }

            String value = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.findIndex(value, -2118773102);
            return 1;
        }
        catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bd.am(" + ')');
        }
    }

    /**
     * Looks the name up in the ignore list and, if found, posts a RemovedFriend event carrying the
     * ignore entry; the list itself is not changed.
     */
    public void removeIgnore(String string, boolean force) {
        Ignore removed = (Ignore) this.getIgnoreList().findByName(string);
        if (removed != null) {
            CenterX.Texts.getCallbacks().post(new RemovedFriend(removed));
        }
    }

    /**
     * Posts a RemovedFriend event for a friend found by name without removing it from the list.
     */
    public void removeFriend(String string) {
        Friend removed = (Friend) this.getFriendList().findByName(string);
        if (removed != null) {
            CenterX.Texts.getCallbacks().post(new RemovedFriend(removed));
        }
    }

    public NodeTable getIgnoreList() {
        return this.ignoreList;
    }

    /**
     * Guard 0 means a null name gives false and a match gives true without throwing.
     */
    public boolean isIgnored(Bytes name) {
        return FriendManager.isIgnoredStatic(this, name, (byte) 0);
    }

    public FriendList getFriendList() {
        return this.friendList;
    }

    /**
     * updateCache is passed on as checkPrevious; the guard -63638469 lies above the bound, so null
     * gives false and a match gives true.
     */
    public boolean isFriend(Bytes name, boolean updateCache) {
        return this.isFriendOrSelf(name, updateCache, -63638469);
    }
}
