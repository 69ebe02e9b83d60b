/*
 * Decodes definitions from archive files, each written as a stream of opcodes with their payloads
 * and ended by opcode 0, and caches them by id. The init methods must run first, because they
 * store the index, resource and layout archives in statics that the lookups, sprite getters and
 * font getters read later. The getObjectDefinition methods return a cached instance, or read group
 * 32 of the index archive and hand the bytes to decodeInto, which loops over decodeOpcode. The
 * getSuccessor methods then use modelIds to pick another definition from a varbit or varp value.
 * The getModel and getSprite methods load sprites and fonts into shared LRU caches keyed by the
 * decoded ids.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ObjectDefinition3 extends LinkedEntry {
    static final int MAX_LEVEL = 70;
    static final byte DEFAULT_BYTE = 0;
    static final int RGB_MASK = 16777215;
    public static final int VISIBLE_FLAG = 1;
    public static final int NO_VALUE = -1;
    /**
     * Definitions returned by the three getObjectDefinition methods, keyed by the id widened to
     * long. A cached instance is shared, so changes made to it are seen by later lookups of the
     * same id.
     */
    public static LruCache objectCache = new LruCache(64);
    /**
     * Shared by the getModel methods and getSprite. A null result is never stored, so a missing
     * image is looked up again on the next call.
     */
    public static LruCache modelCache = new LruCache(64);
    /**
     * BitmapFont results of getSpriteStatic, keyed by the decoded width value. As with modelCache,
     * failed loads are not stored.
     */
    public static LruCache spriteCache = new LruCache(20);
    /**
     * Filled only by opcodes 17 and 18: c + 1 ids read from the stream, then one fallback slot,
     * with 65535 stored as -1. It stays null until one of those opcodes is decoded, and the
     * getSuccessor methods read its length without a null check.
     */
    public int[] modelIds;
    // Field values are kept multiplied by constant factors.
    int width = 1359890183;
    public int textColor = -1699743607;
    public int ambient = 1251683146;
    int recolourFrom = -857335627;
    int textureIdA = 110269839;
    int textureIdB = 1617854825;
    int modelIdRaw = -1697434207;
    public int category = 0;
    public int scale = 0;
    public int offsetY = 1135949555;
    /**
     * Template text whose "%1" markers the format methods replace. Opcode 8 overwrites it with a C
     * string from the buffer.
     */
    String name = "";
    public int offsetX = -497487395;
    public int zoom = 0;
    /**
     * Set by opcodes 17 and 18. The getSuccessor methods treat a value of -1, read through the
     * multiplier, as unset and move on to transformVarp.
     */
    int transformVarbit = 292392913;
    /**
     * Second source for getSuccessor's index, used only when transformVarbit reads as -1. Its
     * value indexes BitField.pixelData.
     */
    int transformVarp = -597051647;

    /**
     * Package-private. The getObjectDefinition methods create instances and then decode into them,
     * so a new instance holds only the initial field values until decoding runs.
     */
    ObjectDefinition3() {}

    /**
     * Stores the three archives for later use: getObjectDefinition reads files from indexArchive,
     * the sprite and font getters check or read resourceArchive, and getSpriteStatic reads file
     * bytes from layoutArchive. It then writes a signature and a checksum into the shared
     * MapLabelSize.widgetCache object.
     */
    public static void initRuntime(Archive indexArchive, Archive resourceArchive, Archive layoutArchive) {
        RenderOrderComparator.indexTable = indexArchive;
        Resources.resourceKey = resourceArchive;
        LayoutContext.archive = layoutArchive;
        var settings = MapLabelSize.widgetCache;
        // Class.getSigners gives null when the class has no signers, and Arrays.hashCode(null) is
        // 0. With no signers and $assertionsOff true the value is 0 * 1700970496 - 1618552320 + 0
        // = -1618552320; when $assertionsOff is false, the last term adds 1509453216.
        settings.signature = (Arrays.hashCode(CenterX.Texts.io.getClass().getSigners()) >> 2) * 1700970496 - 1618552320
                + ((RemoteArchive.$assertionsOff ? 1 : 0) - 1) * -1509453216;
        // Replaces any checksum left by an earlier init call.
        settings.checksum = client.computeChecksum();
    }

    /**
     * Same steps as initRuntime. Whichever init method runs last decides the stored archives and
     * the settings values.
     */
    public static void initCaches(Archive indexArchive, Archive resourceArchive, Archive layoutArchive) {
        RenderOrderComparator.indexTable = indexArchive;
        Resources.resourceKey = resourceArchive;
        LayoutContext.archive = layoutArchive;
        var settings = MapLabelSize.widgetCache;
        settings.signature = (Arrays.hashCode(CenterX.Texts.io.getClass().getSigners()) >> 2) * 1700970496 - 1618552320
                + ((RemoteArchive.$assertionsOff ? 1 : 0) - 1) * -1509453216;
        settings.checksum = client.computeChecksum();
    }

    /**
     * Same steps as initRuntime, so one init call is enough and a second one only overwrites the
     * same statics.
     */
    public static void initSignatures(Archive indexArchive, Archive resourceArchive, Archive layoutArchive) {
        RenderOrderComparator.indexTable = indexArchive;
        Resources.resourceKey = resourceArchive;
        LayoutContext.archive = layoutArchive;
        var settings = MapLabelSize.widgetCache;
        settings.signature = (Arrays.hashCode(CenterX.Texts.io.getClass().getSigners()) >> 2) * 1700970496 - 1618552320
                + ((RemoteArchive.$assertionsOff ? 1 : 0) - 1) * -1509453216;
        settings.checksum = client.computeChecksum();
    }

    /**
     * Same steps as initRuntime; the archives it stores are the ones the lookups and sprite
     * getters read afterwards.
     */
    public static void initServices(Archive indexArchive, Archive resourceArchive, Archive layoutArchive) {
        RenderOrderComparator.indexTable = indexArchive;
        Resources.resourceKey = resourceArchive;
        LayoutContext.archive = layoutArchive;
        var settings = MapLabelSize.widgetCache;
        settings.signature = (Arrays.hashCode(CenterX.Texts.io.getClass().getSigners()) >> 2) * 1700970496 - 1618552320
                + ((RemoteArchive.$assertionsOff ? 1 : 0) - 1) * -1509453216;
        settings.checksum = client.computeChecksum();
    }

    /**
     * Returns the cached definition for n when present. Otherwise it reads file n of group 32 from
     * the index archive, decodes it into a new instance and caches the result. When readFile gives
     * null, the blank instance is cached anyway, so an absent id yields default fields and is not
     * read again while it stays cached.
     */
    public static ObjectDefinition3 getObjectDefinition(int n) {
        long key = n;
        ObjectDefinition3 result = (ObjectDefinition3) PlacedEntity.takeEntry(objectCache, key);
        if (result != null)
            return result;
        var data = RenderOrderComparator.indexTable.readFile(32, n, 1450829626);
        result = new ObjectDefinition3();
        // decodeInto's context argument matters only when it equals 65535, in which case it throws
        // at the terminating opcode; this value decodes normally.
        if (data != null)
            decodeInto(result, new PacketBuffer3(data), -557854278);
        // Reached only if decoding did not throw, so a file that fails to decode is not cached and
        // is read again next time.
        objectCache.put(result, key);
        return result;
    }

    /**
     * Same cache-then-read steps as getObjectDefinition; only the readFile and decodeInto guard
     * arguments differ. Both methods share objectCache, so either one may return an instance the
     * other created.
     */
    public static ObjectDefinition3 getObjectDefinitionAlt(int n) {
        long key = n;
        ObjectDefinition3 result = (ObjectDefinition3) PlacedEntity.takeEntry(objectCache, key);
        if (result != null)
            return result;
        var data = RenderOrderComparator.indexTable.readFile(32, n, -815247099);
        result = new ObjectDefinition3();
        if (data != null)
            decodeInto(result, new PacketBuffer3(data), 416393178);
        objectCache.put(result, key);
        return result;
    }

    /**
     * Same steps as getObjectDefinition, sharing objectCache with it, so a definition read by any
     * of the three lookups is returned by the others.
     */
    public static ObjectDefinition3 getObjectDefinitionRaw(int n) {
        long key = n;
        ObjectDefinition3 result = (ObjectDefinition3) PlacedEntity.takeEntry(objectCache, key);
        if (result != null)
            return result;
        var data = RenderOrderComparator.indexTable.readFile(32, n, 1866250396);
        result = new ObjectDefinition3();
        if (data != null)
            decodeInto(result, new PacketBuffer3(data), 1986369863);
        objectCache.put(result, key);
        return result;
    }

    /**
     * Moves the first element of several static tables into a new PaletteSprite and then nulls those
     * statics. This hands them off exactly once: another successful call before they are refilled
     * would throw NullPointerException on the [0] reads.
     */
    static PaletteSprite takeStaticState(Archive data, int group, int file, int arraySize) {
        try {
            // When the archive file cannot be loaded, nothing is moved. The method returns null
            // only if arraySize equals -1268219190, otherwise it throws, and in both cases the
            // static tables keep their contents.
            if (!ColorDefinition.tryLoadArchive(data, group, file, -1366279867)) {
                if (arraySize != -1268219190)
                    throw new IllegalStateException();
                return null;
            } else {
                var state = new PaletteSprite();
                // maxWidth and maxHeight are read through multipliers, as this class's own fields
                // are.
                state.maxWidth = ClientConfig.revision * -1309012693;
                state.maxHeight = ClientVersion.build * 722593713;
                state.offsetX = SpriteLoader.xOffsets[0];
                state.offsetY = SpriteLoader.yOffsets[0];
                state.width = IntIntMap.sharedInts[0];
                state.height = SpriteLoader.heights[0];
                // The palette is taken whole, while the other tables give up only element 0, so
                // any later elements are dropped once those statics are nulled.
                state.palette = ItemTable.palette;
                state.pixels = Lists.rows[0];
                // Clearing happens only after every read above has succeeded, so an exception
                // while copying leaves the statics intact.
                SpriteLoader.xOffsets = null;
                SpriteLoader.yOffsets = null;
                IntIntMap.sharedInts = null;
                SpriteLoader.heights = null;
                ItemTable.palette = null;
                Lists.rows = null;
                return state;
            }
        } catch (RuntimeException ex) {
            // Rethrows with a tag naming this method, as the other guarded methods here do.
            throw ErrorWrapper.wrap(ex, "iq.at()");
        }
    }

    public static void decodeInto(ObjectDefinition3 def, PacketBuffer3 buffer, int context) {
        if (def == null) {
            def.decodeLoop(buffer, context);
            return;
        }
        // Each pass reads one opcode. A nonzero value goes to decodeOpcode with check 119, and
        // because that check is nonzero, none of decodeOpcode's check==0 branches fire.
        try {
            while (true) {
                var opcode = buffer.getUnsignedByteChecked(724784702);
                if (opcode == 0) {
                    // The throw comes after every field has been decoded into def, so a context of
                    // 65535 leaves def filled but still raises a wrapped exception.
                    if (context == 65535)
                        throw new IllegalStateException();

                    return;
                }

                decodeOpcode(def, buffer, opcode, (byte) 119);
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException from the opcode reader or from decodeOpcode is wrapped here;
            // def keeps the fields decoded before the failure.
            throw ErrorWrapper.wrap(ex, "iq.ag()");
        }
    }

    /**
     * Plain form of decodeInto's loop for this instance: it reads opcodes until 0, with no context
     * guard. Exceptions from the opcode reader reach the caller unwrapped, while those inside
     * decodeOpcode are wrapped there. The check byte -51 is nonzero, so decodeOpcode's check
     * branches never fire.
     */
    void decodeStreamA(PacketBuffer3 buffer) {
        while (true) {
            var opcode = buffer.getUnsignedByteChecked(-439058821);
            if (opcode == 0)
                return;

            decodeOpcode(this, buffer, opcode, (byte) -51);
        }
    }

    /**
     * Same loop as decodeStreamA with check -50; these stream decoders differ only in that byte.
     */
    void decodeStreamB(PacketBuffer3 buffer) {
        while (true) {
            var opcode = buffer.getUnsignedByteChecked(883497045);
            if (opcode == 0)
                return;

            decodeOpcode(this, buffer, opcode, (byte) -50);
        }
    }

    /**
     * Same loop as decodeStreamA with the nonzero check -27.
     */
    void decodeStreamC(PacketBuffer3 buffer) {
        while (true) {
            var opcode = buffer.getUnsignedByteChecked(1774838612);
            if (opcode == 0)
                return;

            decodeOpcode(this, buffer, opcode, (byte) -27);
        }
    }

    /**
     * Same loop as decodeStreamA with the nonzero check 92.
     */
    void decodeStreamD(PacketBuffer3 buffer) {
        while (true) {
            var opcode = buffer.getUnsignedByteChecked(-20760410);
            if (opcode == 0)
                return;

            decodeOpcode(this, buffer, opcode, (byte) 92);
        }
    }

    /**
     * Same loop as decodeInto for this instance, but each opcode is read with getSignedMedium
     * instead of getUnsignedByteChecked, so it follows that reader's width and sign rules. An
     * opcode of 0 still ends the loop, and a context of 65535 still throws there.
     */
    void decodeLoop(PacketBuffer3 buffer, int context) {
        try {
            while (true) {
                var opcode = buffer.getSignedMedium(724784702);
                if (opcode == 0) {
                    if (context == 65535)
                        throw new IllegalStateException();

                    return;
                }

                decodeOpcode(this, buffer, opcode, (byte) 119);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ag()");
        }
    }

    /**
     * Same loop as decodeStreamA with the nonzero check -20.
     */
    void decodeStreamE(PacketBuffer3 buffer) {
        while (true) {
            var opcode = buffer.getUnsignedByteChecked(-804516278);
            if (opcode == 0)
                return;

            decodeOpcode(this, buffer, opcode, (byte) -20);
        }
    }

    /**
     * Applies one opcode's payload to def, writing each value through the field multipliers. The
     * check==0 branches either throw or return before reading, and none of the callers in this
     * class reach them, since all pass a nonzero check.
     */
    public static void decodeOpcode(ObjectDefinition3 def, PacketBuffer3 buffer, int opcode, byte check) {
        if (def == null) def.decodeOpcodeChecked(buffer, opcode, check);
        try {
            if (1 == opcode) {
                if (check == 0)
                    throw new IllegalStateException();

                // Opcodes 1 and 3 to 6 each read one nullable variable-length int and differ only
                // in the target field and multiplier.
                def.width = buffer.getNullableVarInt(-944817901) * -1359890183;
            } else if (opcode == 2) {
                if (check == 0)
                    return;

                // Opcode 2 is the only one of the first six read with getMedium.
                def.textColor = buffer.getMedium(-1754173405) * -598734985;
            } else if (3 == opcode) {
                if (check == 0)
                    throw new IllegalStateException();

                def.recolourFrom = buffer.getNullableVarInt(-2001819254) * 857335627;
            } else if (opcode == 4) {
                if (check == 0)
                    throw new IllegalStateException();

                def.textureIdB = buffer.getNullableVarInt(-56331354) * -1617854825;
            } else if (opcode == 5) {
                if (check == 0)
                    throw new IllegalStateException();

                def.textureIdA = buffer.getNullableVarInt(-1009664952) * -110269839;
            } else if (opcode == 6) {
                if (check == 0)
                    throw new IllegalStateException();

                def.modelIdRaw = buffer.getNullableVarInt(-2042439629) * 1697434207;
            } else if (opcode == 7) {
                if (check == 0)
                    return;

                // Opcodes 7, 10 and 13 read getShort, while 9 and 14 read getUShortSized.
                def.category = buffer.getShort((byte) -58) * 490149525;
            } else if (8 == opcode) {
                // Opcode 8 has no check guard, so it is decoded for any check value.
                def.name = buffer.getCString(682993622);
            } else if (opcode == 9) {
                if (check == 0)
                    throw new IllegalStateException();

                def.ambient = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1270609001;
            } else if (opcode == 10) {
                if (check == 0)
                    return;

                def.scale = buffer.getShort((byte) -19) * -761916173;
            } else {
                int c;
                int i;
                int secondValue;
                int lastId;
                if (11 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    // Opcode 11 carries no payload and only clears offsetY. A later opcode 14 in
                    // the same stream overwrites it, and an earlier one is lost.
                    def.offsetY = 0;
                } else if (12 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    // A single unsigned byte, so offsetX is set from a value of 0 to 255 before
                    // the multiplier.
                    def.offsetX = buffer.getUnsignedByteChecked(-1349494176) * 497487395;
                } else if (13 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    def.zoom = buffer.getShort((byte) -78) * 156702865;
                } else if (14 == opcode) {
                    if (check == 0)
                        return;

                    def.offsetY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1135949555;
                } else {
                    // Any opcode other than 1 to 14, 17 and 18 returns here without reading a
                    // payload, so the byte after it is read as the next opcode; 15 and 16 take
                    // this path as well.
                    if (opcode != 17) {
                        if (check == 0)
                            throw new IllegalStateException();

                        if (opcode != 18)
                            return;

                        if (check == 0)
                            throw new IllegalStateException();
                    }

                    // Opcodes 17 and 18 share this layout: an unsigned short for transformVarbit,
                    // an unsigned short for transformVarp, for 18 only an unsigned short fallback
                    // id, one count byte c, and then c + 1 unsigned short ids.
                    i = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                    def.transformVarbit = -292392913 * i;
                    // 65535 means "none" and puts back the field's initial value, so an absent
                    // transformVarbit looks the same as one that was never decoded.
                    if (65535 == i)
                        def.transformVarbit = 292392913;

                    secondValue = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                    def.transformVarp = 597051647 * secondValue;
                    if (secondValue == 65535) {
                        if (check == 0)
                            throw new IllegalStateException();

                        // This restores transformVarp's initial value, matching how transformVarbit handles 65535.
                        def.transformVarp = -597051647;
                    }

                    // Only opcode 18 carries an explicit fallback id. For 17 the fallback slot is
                    // -1, which makes getSuccessor return null whenever its choice lands there.
                    if (18 == opcode) {
                        if (check == 0)
                            throw new IllegalStateException();

                        lastId = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                        if (lastId == 65535) {
                            if (check == 0)
                                throw new IllegalStateException();

                            lastId = -1;
                        }
                    } else
                        lastId = -1;

                    // c is one less than the number of ids that follow, since the loop below runs
                    // c + 1 times; c = 0 still reads one id.
                    c = buffer.getUnsignedByteChecked(-845841298);
                    // Two more slots than c: c + 1 read ids plus the fallback. For c = 2 the array
                    // has 4 entries: the ids fill slots 0 to 2 and slot 3 gets lastId.
                    def.modelIds = new int[c + 2];

                    for (i = 0; i <= c; ++i) {
                        if (check == 0)
                            throw new IllegalStateException();

                        def.modelIds[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                        // 65535 is the stream's "none" value. It is stored as -1 so that
                        // getSuccessor treats that slot as no definition.
                        if (65535 == def.modelIds[i])
                            def.modelIds[i] = -1;
                    }

                    // The fallback goes last, the slot getSuccessor uses when its index is
                    // negative or past the read ids.
                    def.modelIds[c + 1] = lastId;
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.an()");
        }
    }

    /**
     * Uses the same opcode numbers, check rules and 17/18 shape as decodeOpcode, but for several
     * opcodes it reads with other buffer methods and writes other fields, so a stream decoded here
     * fills the instance differently.
     */
    void decodeOpcodeChecked(PacketBuffer3 buffer, int opcode, byte check) {
        try {
            if (1 == opcode) {
                if (check == 0)
                    throw new IllegalStateException();

                this.modelIdRaw = buffer.getPositiveInt(-944817901) * -1359890183;
            } else if (opcode == 2) {
                if (check == 0)
                    return;

                this.zoom = buffer.getSignedMedium(-1754173405) * -598734985;
            } else if (3 == opcode) {
                if (check == 0)
                    throw new IllegalStateException();

                this.transformVarbit = buffer.crc32Masked2(-2001819254) * 857335627;
            } else if (opcode == 4) {
                if (check == 0)
                    throw new IllegalStateException();

                this.textureIdB = buffer.getUVarInt(-56331354) * -1617854825;
            } else if (opcode == 5) {
                if (check == 0)
                    throw new IllegalStateException();

                this.width = buffer.getSignedShort(-1009664952) * -110269839;
            } else if (opcode == 6) {
                if (check == 0)
                    throw new IllegalStateException();

                this.recolourFrom = buffer.getVarInt(-2042439629) * 1697434207;
            } else if (opcode == 7) {
                if (check == 0)
                    return;

                this.category = buffer.getMediumPairOffset((byte) -58) * 490149525;
            } else if (8 == opcode) {
                this.name = buffer.getCString(682993622);
            } else if (opcode == 9) {
                if (check == 0)
                    throw new IllegalStateException();

                this.zoom = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1270609001;
            } else if (opcode == 10) {
                if (check == 0)
                    return;

                this.textColor = buffer.getSignedShortOffset((byte) -19) * -761916173;
            } else {
                int c;
                int i;
                int secondValue;
                int lastId;
                if (11 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    // As with opcode 11 in decodeOpcode, no payload is read; here it clears
                    // category.
                    this.category = 0;
                } else if (12 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    this.offsetX = buffer.getMedium(-1349494176) * 497487395;
                } else if (13 == opcode) {
                    if (check == 0)
                        throw new IllegalStateException();

                    this.category = buffer.getShortPair((byte) -78) * 156702865;
                } else if (14 == opcode) {
                    if (check == 0)
                        return;

                    this.category = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1135949555;
                } else {
                    if (opcode != 17) {
                        if (check == 0)
                            throw new IllegalStateException();

                        if (opcode != 18)
                            return;

                        if (check == 0)
                            throw new IllegalStateException();
                    }

                    i = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                    this.textureIdA = i * -292392913;
                    if (65535 == transformVarbit * 1798362831)
                        this.textureIdB = 292392913;

                    secondValue = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                    this.modelIdRaw = secondValue * 597051647;
                    if (textureIdA * -1567049985 == 65535) {
                        if (check == 0)
                            throw new IllegalStateException();

                        this.width = -597051647;
                    }

                    if (18 == opcode) {
                        if (check == 0)
                            throw new IllegalStateException();

                        lastId = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                        if (lastId == 65535) {
                            if (check == 0)
                                throw new IllegalStateException();

                            lastId = -1;
                        }
                    } else
                        lastId = -1;

                    // The count comes from getIntPair rather than from a single byte. With c = -1
                    // the array has one slot holding only lastId, because the loop does not run.
                    // Any c below -1 fails on the array size or on the final store, and the
                    // exception leaves wrapped.
                    c = buffer.getIntPair(-845841298);
                    this.modelIds = new int[c + 2];

                    for (i = 0; i <= c; ++i) {
                        if (check == 0)
                            throw new IllegalStateException();

                        this.modelIds[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                        if (65535 == this.modelIds[i])
                            this.modelIds[i] = -1;
                    }

                    this.modelIds[c + 1] = lastId;
                }
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.an()");
        }
    }

    /**
     * Unguarded variant of the opcode switch, with no check byte and no wrapping, so exceptions
     * from the buffer readers reach the caller directly. Opcodes 17 and 18 are tested explicitly,
     * and every other unhandled opcode falls through without reading.
     */
    void decodeOpcodeLegacy(PacketBuffer3 buffer, int opcode) {
        if (1 == opcode) {
            this.width = buffer.getNullableVarInt(-1223933868) * -513546129;
        } else if (opcode == 2) {
            this.textColor = buffer.getMedium(-1955196406) * 246159301;
        } else if (3 == opcode) {
            this.recolourFrom = buffer.getNullableVarInt(-1507019644) * -1449962192;
        } else if (opcode == 4) {
            this.textureIdB = buffer.getNullableVarInt(-598437383) * 1228236444;
        } else if (opcode == 5) {
            this.textureIdA = buffer.getNullableVarInt(-711633665) * -110269839;
        } else if (opcode == 6) {
            this.modelIdRaw = buffer.getNullableVarInt(-1750114646) * 1697434207;
        } else if (opcode == 7) {
            this.category = buffer.getShort((byte) -43) * 490149525;
        } else if (8 == opcode) {
            this.name = buffer.getCString(1607041316);
        } else if (opcode == 9) {
            this.ambient = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1270609001;
        } else if (opcode == 10) {
            this.scale = buffer.getShort((byte) 2) * -761916173;
        } else {
            int c;
            int i;
            int secondValue;
            int lastId;
            if (11 == opcode) {
                // As in decodeOpcode, opcode 11 takes no payload bytes.
                this.offsetY = 0;
            } else if (12 == opcode) {
                this.offsetX = buffer.getUnsignedByteChecked(1795818478) * 1063763095;
            } else if (13 == opcode) {
                this.zoom = buffer.getShort((byte) -70) * 102611808;
            } else if (14 == opcode) {
                this.offsetY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1190720525;
            } else if (opcode == 17 || opcode == 18) {
                i = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                this.transformVarbit = -1689390533 * i;
                if (65535 == i * -795594827)
                    this.transformVarbit = 292392913;

                secondValue = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                this.transformVarp = 597051647 * secondValue;
                if (secondValue * -1358459603 == 65535)
                    this.transformVarp = 1939799156;

                // The short-circuit order matters. For opcode 17 the third unsigned short is never
                // read, so the count byte follows the varp value directly; for 18 it is read, and
                // 65535 becomes -1.
                if (18 != opcode || (lastId = PacketBuffer3.getUShortSized(buffer, (byte) 5)) == 65535)
                    lastId = -1;

                // The count byte is followed by c + 1 ids; as in decodeOpcode, c = 2 gives a
                // four-slot array.
                c = buffer.getUnsignedByteChecked(-1223798010);
                this.modelIds = new int[c + 2];

                for (i = 0; i <= c; ++i) {
                    this.modelIds[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                    if (65535 == this.modelIds[i])
                        this.modelIds[i] = -1;
                }

                this.modelIds[c + 1] = lastId;
            }
        }
    }

    /**
     * Reports the state of the ExtentZ for id: 0 when it exists and isReady returns true, 1 when
     * it exists but is not ready, and 2 when it cannot be made. An ExtentZ that is created but not
     * ready stays cached, so a later call re-checks the same object instead of building a new one.
     */
    public static int isAvailable(int id, int context) {
        try {
            long key = id;
            // Every path below passes a guard that throws unless context is 1402352388. A cache
            // hit meets it at the first check; a miss meets it at the file check, the executor
            // setup, the cache store or the null result. The IllegalStateException is a
            // RuntimeException, so it leaves wrapped.
            var template = (ExtentZ) PlacedEntity.takeEntry(SequenceDefinition.cache, key);
            if (template != null) {
                if (context != 1402352388)
                    throw new IllegalStateException();
            } else {
                var pvpArena = BooleanSetting.cache;
                var widgetCache = FixedMapIcon.cache;
                // When the file is not available, template stays null and nothing is cached, so
                // the file check is repeated on each call.
                if (!ClientStage.hasFile(pvpArena, widgetCache, id, -1267610787)) {
                    if (context != 1402352388)
                        throw new IllegalStateException();

                    template = null;
                } else {
                    // The pool is created by the first call that needs an ExtentZ and then shared.
                    // Its core size is 0 and its keep-alive is 0 ms, so idle threads exit at once,
                    // and its queue bound is derived from threadCount plus 100.
                    if (ExtentZ.executor == null) {
                        if (context != 1402352388)
                            throw new IllegalStateException();

                        ExtentZ.threadCount = Runtime.getRuntime().availableProcessors() * -425026985;
                        ExtentZ.executor = new ThreadPoolExecutor(0, ExtentZ.threadCount * 1886450023, 0L, TimeUnit.MILLISECONDS,
                                new ArrayBlockingQueue(ExtentZ.threadCount * -333558724 + 100), new ThreadNamer());
                    }

                    // A constructor failure of any Exception kind yields null, which is reported
                    // as 2 and not cached, so the build is tried again on a later call.
                    try {
                        template = new ExtentZ(pvpArena, widgetCache, id);
                    } catch (Exception ex) {
                        template = null;
                    }
                }

                if (template != null) {
                    if (context != 1402352388)
                        throw new IllegalStateException();

                    // Only objects that were built are cached, whether they are ready yet or not.
                    SequenceDefinition.cache.put(template, key);
                }
            }

            if (template == null) {
                if (context != 1402352388)
                    throw new IllegalStateException();
                return 2;
            } else {
                // isReady is evaluated again on each call, for cached and new objects alike.
                if (template.isReady(-1632678446)) {
                    if (context != 1402352388)
                        throw new IllegalStateException();
                    return 0;
                } else {
                    return 1;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.an()");
        }
    }

    /**
     * Chooses which definition to show. An index comes from lookupFlags when transformVarbit is set,
     * otherwise from pixelData when transformVarp is set, and is -1 when neither is set; transformVarbit takes
     * priority. modelIds must have been filled by opcode 17 or 18, or the length reads throw
     * NullPointerException.
     */
    public static ObjectDefinition3 getSuccessor(ObjectDefinition3 def, int context) {
        if (def == null) def.getSuccessorB(context);
        try {
            int i;
            // Any context below 832112375 passes every guard in this method.
            if (-1 != def.transformVarbit * 1798362831) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                i = MapSector.lookupFlags(def.transformVarbit * 1798362831, 924457436);
            } else if (-1 != def.transformVarp * -1567049985) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                i = BitField.pixelData[def.transformVarp * -1567049985];
            } else
                i = -1;

            int modelId;
            if (i >= 0) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                // An index from 0 to length - 2 picks a read id, and an index of length - 1 or
                // more falls back to the last slot. For modelIds [10, 11, 12, -1], an index of 1
                // gives 11 and an index of 7 gives the -1 fallback.
                if (i < def.modelIds.length - 1)
                    modelId = def.modelIds[i];
                else {
                    if (context >= 832112375)
                        throw new IllegalStateException();

                    modelId = def.modelIds[def.modelIds.length - 1];
                }
            } else
                modelId = def.modelIds[def.modelIds.length - 1];

            // A chosen id of -1 returns null without a lookup; any other id goes to
            // MemberLeaveRecord.loadDefinition to build the result.
            return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ae()");
        }
    }

    /**
     * Same slot choice as getSuccessor but with no context guard and no wrapping, so a null
     * modelIds or a table index out of range throws unwrapped.
     */
    public final ObjectDefinition3 getSuccessorA() {
        int i;
        if (-1 != -354524195 * transformVarbit) {
            i = MapSector.lookupFlags(-24020398 * transformVarbit, -1307449507);
        } else if (-1 != transformVarp * -109357876) {
            i = BitField.pixelData[-834201714 * transformVarp];
        } else
            i = -1;

        int modelId;
        if (i >= 0) {
            if (i < modelIds.length - 1)
                modelId = modelIds[i];
            else
                modelId = modelIds[modelIds.length - 1];
        } else
            modelId = modelIds[modelIds.length - 1];

        return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
    }

    /**
     * Same slot rules and guard as getSuccessor, but the branch tests read textureIdA, the
     * lookupFlags branch uses width, and the second branch indexes BitField.aux with textureIdB
     * instead of BitField.pixelData.
     */
    public final ObjectDefinition3 getSuccessorB(int context) {
        try {
            int i;
            if (-1 != textureIdA * 1798362831) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                i = MapSector.lookupFlags(width * 1798362831, 924457436);
            } else if (-1 != -1567049985 * textureIdA) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                i = BitField.aux[textureIdB * -1567049985];
            } else
                i = -1;

            int modelId;
            if (i >= 0) {
                if (context >= 832112375)
                    throw new IllegalStateException();

                if (i < modelIds.length - 1)
                    modelId = modelIds[i];
                else {
                    if (context >= 832112375)
                        throw new IllegalStateException();

                    modelId = modelIds[modelIds.length - 1];
                }
            } else
                modelId = modelIds[modelIds.length - 1];

            return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ae()");
        }
    }

    /**
     * Same logic as getSuccessor without the context guard or wrapping; getSuccessorC, D and E
     * differ only in the second argument they pass to lookupFlags.
     */
    public final ObjectDefinition3 getSuccessorC() {
        int i;
        if (-1 != transformVarbit * 1798362831) {
            i = MapSector.lookupFlags(transformVarbit * 1798362831, -704497688);
        } else if (-1 != -1567049985 * transformVarp) {
            i = BitField.pixelData[-1567049985 * transformVarp];
        } else
            i = -1;

        int modelId;
        if (i >= 0) {
            if (i < modelIds.length - 1)
                modelId = modelIds[i];
            else
                modelId = modelIds[modelIds.length - 1];
        } else
            modelId = modelIds[modelIds.length - 1];

        return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
    }

    /**
     * Same as getSuccessorC apart from the second lookupFlags argument.
     */
    public final ObjectDefinition3 getSuccessorD() {
        int i;
        if (-1 != transformVarbit * 1798362831) {
            i = MapSector.lookupFlags(transformVarbit * 1798362831, -1066946041);
        } else if (-1 != -1567049985 * transformVarp) {
            i = BitField.pixelData[-1567049985 * transformVarp];
        } else
            i = -1;

        int modelId;
        if (i >= 0) {
            if (i < modelIds.length - 1)
                modelId = modelIds[i];
            else
                modelId = modelIds[modelIds.length - 1];
        } else
            modelId = modelIds[modelIds.length - 1];

        return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
    }

    /**
     * Same as getSuccessorC apart from the second lookupFlags argument.
     */
    public final ObjectDefinition3 getSuccessorE() {
        int i;
        if (-1 != transformVarbit * 1798362831) {
            i = MapSector.lookupFlags(transformVarbit * 1798362831, 1325280893);
        } else if (-1 != transformVarp * -1567049985) {
            i = BitField.pixelData[transformVarp * -1567049985];
        } else
            i = -1;

        int modelId;
        if (i >= 0) {
            if (i < modelIds.length - 1)
                modelId = modelIds[i];
            else
                modelId = modelIds[modelIds.length - 1];
        } else
            modelId = modelIds[modelIds.length - 1];

        return modelId != -1 ? MemberLeaveRecord.loadDefinition(modelId, 558050665) : null;
    }

    /**
     * Replaces every "%1" in name with ColourFormatter.format(arg, false, ...), scanning again
     * from the start after each replacement. For the name "Level %1" the loop runs once and leaves
     * "Level " followed by the formatted arg. A name without "%1", including the empty initial
     * name, comes back unchanged.
     */
    public String formatName(int arg, int context) {
        try {
            String temp = this.name;
            for (; ; ) {
                var i = temp.indexOf("%1");
                if (i < 0)
                    break;

                var s1 = temp.substring(0, i);
                var s2 = ColourFormatter.format(arg, false, -358468941);
                // The marker is two characters long, so the tail starts two positions past its
                // index.
                int end = 2;
                var s3 = temp.substring(i + end);
                temp = s1 + s2 + s3;
            }

            // The guard is checked after the work is done, so any context other than 1113141895
            // discards the result and throws a wrapped exception.
            if (context != 1113141895)
                throw new IllegalStateException();

            return temp;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.aj()");
        }
    }

    /**
     * Same substitution as formatName, with no context guard or wrapping.
     */
    public String formatText(int arg) {
        String temp = this.name;
        for (; ; ) {
            var i = temp.indexOf("%1");
            if (i < 0)
                break;

            var s1 = temp.substring(0, i);
            var s2 = ColourFormatter.format(arg, false, -358468941);
            int end = 2;
            var s3 = temp.substring(i + end);
            temp = s1 + s2 + s3;
        }

        return temp;
    }

    /**
     * Same substitution as formatText.
     */
    public String formatTextAlt(int arg) {
        String temp = this.name;
        for (; ; ) {
            var i = temp.indexOf("%1");
            if (i < 0)
                break;

            var s1 = temp.substring(0, i);
            var s2 = ColourFormatter.format(arg, false, -358468941);
            int end = 2;
            var s3 = temp.substring(i + end);
            temp = s1 + s2 + s3;
        }

        return temp;
    }

    /**
     * Same substitution as formatText.
     */
    public String formatTextRaw(int arg) {
        String temp = this.name;
        for (; ; ) {
            var i = temp.indexOf("%1");
            if (i < 0)
                break;

            var s1 = temp.substring(0, i);
            var s2 = ColourFormatter.format(arg, false, -358468941);
            int end = 2;
            var s3 = temp.substring(i + end);
            temp = s1 + s2 + s3;
        }

        return temp;
    }

    /**
     * Returns the sprite whose id is read from recolourFrom: null for a negative id, the cached
     * sprite when there is one, and otherwise a sprite loaded from the resource archive through
     * SortHelper.getCachedSprite, which is cached only when non-null.
     */
    public Sprite getModelA(int context) {
        try {
            if (recolourFrom * 252963427 < 0) {
                // The guard, which throws for a context of 1976760942 or more, sits only on the
                // negative-id and cache-hit paths; a fresh load returns without checking it.
                if (context >= 1976760942)
                    throw new IllegalStateException();

                return null;
            } else {
                var result = (Sprite) PlacedEntity.takeEntry(modelCache, recolourFrom * 252963427);
                if (result != null) {
                    if (context >= 1976760942)
                        throw new IllegalStateException();

                    return result;
                } else {
                    result = SortHelper.getCachedSprite(Resources.resourceKey, recolourFrom * 252963427, 0, -2139672119);
                    if (result != null)
                        modelCache.put(result, recolourFrom * 252963427);

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ak()");
        }
    }

    /**
     * Same lookup as getModelA, keyed by the value read from textureIdA. Its guard throws for a
     * context at or below -597222072 on a cache hit and before a new sprite is stored; a negative
     * id returns null without checking it.
     */
    public Sprite getModelB(int context) {
        try {
            if (textureIdA * -1234102639 < 0)
                return null;
            else {
                var result = (Sprite) PlacedEntity.takeEntry(modelCache, textureIdA * -1234102639);
                if (result != null) {
                    if (context <= -597222072)
                        throw new IllegalStateException();

                    return result;
                } else {
                    result = SortHelper.getCachedSprite(Resources.resourceKey, textureIdA * -1234102639, 0, -2139672119);
                    if (result != null) {
                        if (context <= -597222072)
                            throw new IllegalStateException();

                        modelCache.put(result, textureIdA * -1234102639);
                    }

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.aw()");
        }
    }

    /**
     * Unguarded lookup on textureIdA: a negative id gives null, otherwise the sprite comes from
     * modelCache or from the resource archive.
     */
    public Sprite getModelC() {
        if (textureIdA * -1234102639 < 0)
            return null;
        else {
            var result = (Sprite) PlacedEntity.takeEntry(modelCache, textureIdA * -1059566431);
            if (result != null)
                return result;
            else {
                result = SortHelper.getCachedSprite(Resources.resourceKey, textureIdA * -1234102639, 0, -2139672119);
                if (result != null)
                    modelCache.put(result, textureIdA * -1234102639);

                return result;
            }
        }
    }

    /**
     * Same as getModelB without the context guard or wrapping.
     */
    public Sprite getModelD() {
        if (textureIdA * -1234102639 < 0)
            return null;
        else {
            var result = (Sprite) PlacedEntity.takeEntry(modelCache, textureIdA * -1234102639);
            if (result != null)
                return result;
            else {
                result = SortHelper.getCachedSprite(Resources.resourceKey, textureIdA * -1234102639, 0, -2139672119);
                if (result != null)
                    modelCache.put(result, textureIdA * -1234102639);

                return result;
            }
        }
    }

    /**
     * Same pattern keyed by the value read from textureIdB. Its guard throws for a context at or
     * above 437881001 on a cache hit only; a fresh load is stored and returned without a check.
     */
    public Sprite getModelE(int context) {
        try {
            if (textureIdB * -110763737 < 0)
                return null;
            else {
                var result = (Sprite) PlacedEntity.takeEntry(modelCache, textureIdB * -110763737);
                if (result != null) {
                    if (context >= 437881001)
                        throw new IllegalStateException();

                    return result;
                } else {
                    result = SortHelper.getCachedSprite(Resources.resourceKey, textureIdB * -110763737, 0, -2139672119);
                    if (result != null)
                        modelCache.put(result, textureIdB * -110763737);

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ap()");
        }
    }

    /**
     * Static form keyed by the modelIdRaw value of def. A null def throws NullPointerException on
     * the first field read, unwrapped, since there is no try block.
     */
    public static Sprite getModelF(ObjectDefinition3 def) {
        if (def.modelIdRaw * 1157763487 < 0)
            return null;
        else {
            var result = (Sprite) PlacedEntity.takeEntry(modelCache, def.modelIdRaw * 1157763487);
            if (result != null)
                return result;
            else {
                result = SortHelper.getCachedSprite(Resources.resourceKey, def.modelIdRaw * 1157763487, 0, -2139672119);
                if (result != null)
                    modelCache.put(result, def.modelIdRaw * 1157763487);

                return result;
            }
        }
    }

    /**
     * Same steps as getModelF, including the null-def behaviour.
     */
    public static Sprite getModelG(ObjectDefinition3 def) {
        if (def.modelIdRaw * 1157763487 < 0)
            return null;
        else {
            var result = (Sprite) PlacedEntity.takeEntry(modelCache, def.modelIdRaw * 1157763487);
            if (result != null)
                return result;
            else {
                result = SortHelper.getCachedSprite(Resources.resourceKey, def.modelIdRaw * 1157763487, 0, -2139672119);
                if (result != null)
                    modelCache.put(result, def.modelIdRaw * 1157763487);

                return result;
            }
        }
    }

    /**
     * Instance form of getModelF; its guard, which requires context 1935060474, applies only when
     * the id is negative.
     */
    public Sprite getModelH(int context) {
        try {
            if (modelIdRaw * 1157763487 < 0) {
                if (context != 1935060474)
                    throw new IllegalStateException();

                return null;
            } else {
                var result = (Sprite) PlacedEntity.takeEntry(modelCache, modelIdRaw * 1157763487);
                if (result != null)
                    return result;
                else {
                    result = SortHelper.getCachedSprite(Resources.resourceKey, modelIdRaw * 1157763487, 0, -2139672119);
                    if (result != null)
                        modelCache.put(result, modelIdRaw * 1157763487);

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.ay()");
        }
    }

    /**
     * Unguarded lookup on modelIdRaw: null for a negative id, otherwise a cached or freshly loaded
     * sprite.
     */
    public Sprite getModelI() {
        if (modelIdRaw * 1157763487 < 0)
            return null;
        else {
            var result = (Sprite) PlacedEntity.takeEntry(modelCache, modelIdRaw * -1926895477);
            if (result != null)
                return result;
            else {
                result = SortHelper.getCachedSprite(Resources.resourceKey, modelIdRaw * 1052784083, 0, -2139672119);
                if (result != null)
                    modelCache.put(result, modelIdRaw * 1157763487);

                return result;
            }
        }
    }

    public static BitmapFont getSpriteStatic(ObjectDefinition3 def, int context) {
        if (def == null) return def.getSprite(context);

        // Returns the font whose id is read from def.width, using spriteCache. Only a context
        // below -655399110 passes the guards. With such a value, an id of -1 returns null and the
        // other paths return normally. With context 0, every path throws except a miss whose
        // archive load fails, which returns null.
        try {
            if (-1 == def.width * 1274906953) {
                if (context < -655399110)
                    return null;

                throw new IllegalStateException();
            } else {
                var result = (BitmapFont) PlacedEntity.takeEntry(spriteCache, def.width * 1274906953);
                if (result != null) {
                    if (context >= -655399110)
                        throw new IllegalStateException();

                    return result;
                } else {
                    var resourceKey = Resources.resourceKey;
                    var archive = LayoutContext.archive;
                    var id = def.width * 1274906953;
                    // Availability is checked against Resources.resourceKey, but the bytes are
                    // read from LayoutContext.archive under the same id and file 0, so both
                    // archives must have been set by an init method.
                    if (!ColorDefinition.tryLoadArchive(resourceKey, id, 0, -1366279867))
                        result = null;
                    else {
                        var data = archive.readFile(id, 0, -1543370785);
                        result = SpriteLoader.decodeImage(data);
                    }

                    // A font is cached only when decodeImage returns non-null; a null goes back to
                    // the caller and is looked up again on the next call.
                    if (result != null) {
                        if (context >= -655399110)
                            throw new IllegalStateException();

                        spriteCache.put(result, def.width * 1274906953);
                    }

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.au()");
        }
    }

    /**
     * Instance form of getSpriteStatic with the same context rule, except that it reads its ids
     * from several of this definition's fields and caches in modelCache instead of spriteCache.
     */
    public BitmapFont getSprite(int context) {
        try {
            if (textureIdB * 1274906953 == -1) {
                if (context < -655399110)
                    return null;

                throw new IllegalStateException();
            } else {
                var result = (BitmapFont) PlacedEntity.takeEntry(modelCache, recolourFrom * 1274906953);
                if (result != null) {
                    if (context >= -655399110)
                        throw new IllegalStateException();

                    return result;
                } else {
                    var resourceKey = Resources.resourceKey;
                    var archive = LayoutContext.archive;
                    var id = 1274906953 * textureIdA;
                    if (!ColorDefinition.tryLoadArchive(resourceKey, id, 0, -1366279867))
                        result = null;
                    else {
                        var data = archive.readFile(id, 0, -1543370785);
                        result = SpriteLoader.decodeImage(data);
                    }

                    if (result != null) {
                        if (context >= -655399110)
                            throw new IllegalStateException();

                        modelCache.put(result, width * 1274906953);
                    }

                    return result;
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.au()");
        }
    }

    /**
     * Replaces client.frameFlags only when flags is a different object; an equal but distinct
     * FlagSet still replaces it. context is not used.
     */
    static void setFrame(FlagSet flags, int context) {
        try {
            if (flags == client.frameFlags)
                return;

            client.frameFlags = flags;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.hl()");
        }
    }

    /**
     * Passes buffer.buffer to ScriptEventDispatcher.process and then the whole buffer to
     * ScriptOps2.sendMessage, both with context, in that order; flags is not used.
     */
    static void pushState(PacketBuffer3 buffer, int context, int flags) {
        try {
            ScriptEventDispatcher.process(buffer.buffer, context, 1348286119);
            ScriptOps2.sendMessage(buffer, context, 1812761662);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "iq.pe()");
        }
    }

    /**
     * Reads ambient back through a multiplier, like the other fields. Until opcode 9 is decoded,
     * it reflects the field's initial value.
     */
    public int getAmbientValue() {
        return ambient * -332979161;
    }

    /** The length in ticks of one pass through the frames of the sequence with this id. */
    static int durationFor(int sequenceId, int guard) {
        // guard is not read. The sequence is fetched by id on each call, and its cycleLength is
        // read through a multiplier.
        return AnimationSequence.loadSequence(sequenceId, 243836180).cycleLength * -1278679125;
    }
}
