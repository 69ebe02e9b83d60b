/*
 * Runs a REST query by calling poll on it until poll returns false, sleeping 10 ms between rounds,
 * and then builds the query's result. An IOException from polling becomes an ErrorResponse instead
 * of being thrown. The class also holds static helpers that share only the client's global state:
 * a two-bit-typed value reader, a table-driven checksum, archive sprite lookup, ratio scaling,
 * block decompression, building and queueing an outgoing message with typed arguments, and a
 * permission check that maps action codes to mode and render-flag tests. A task must be built with
 * its service and query before any polling method is used.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object: either whatever RestQuery.buildResult
 * produces or an ErrorResponse.
 */
public class RestQueryTask implements Callable {
    public static final int MAX_POLL_COUNT = 8;
    static final int DEFAULT_TIMEOUT = 48;
    static RemoteArchive codec;
    final RestService service;
    final RestQuery query;

    RestQueryTask(RestService service, RestQuery query) {
        this.service = service;
        this.query = query;
    }

    /**
     * Each round where poll returns true is followed by a 10 ms sleep, so a query needing five
     * more rounds blocks this thread for about 50 ms before the result is built.
     */
    public Object pollQuery() throws Exception {
        try {
            while (this.query.poll((byte) -58)) {
                ThreadUtil.sleep(10L);
            }
        } catch (IOException e) {
            return new ErrorResponse("Error servicing REST query: " + e.getMessage());
        }

        // buildResult runs only after poll has reported that no more work remains.
        return RestQuery.buildResult(this.query, (byte) 40);
    }

    /**
     * Same loop and error handling as pollQuery; only the byte handed to poll differs.
     */
    public Object pollQueryResult() throws Exception {
        try {
            while (this.query.poll((byte) -119)) {
                ThreadUtil.sleep(10L);
            }
        } catch (IOException e) {
            return new ErrorResponse("Error servicing REST query: " + e.getMessage());
        }

        return RestQuery.buildResult(this.query, (byte) 40);
    }

    @Override
    public Object call() throws Exception {
        try {
            try {
                while (this.query.poll((byte) -52)) {
                    ThreadUtil.sleep(10L);
                }
            } catch (IOException e) {
                return new ErrorResponse("Error servicing REST query: " + e.getMessage());
            }

            return RestQuery.buildResult(this.query, (byte) 40);
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.call()");
        }
    }

    static final void doNothing(int guard) {
    }

    // Reads 0, 1, 2 or 4 bytes depending on the two type bits at the given shift
    public static int readTypedValue(PacketBuffer3 buffer, byte typeFlags, int shift, int guard) {
        // typeFlags is sign-extended before the shift, but the & 3 mask keeps two bits, so type is
        // always 0 to 3. Example: typeFlags 44 with shift 2 gives (44 >> 2) & 3 = 11 & 3 = 3,
        // which selects the int read.
        int type = typeFlags >> shift & 3;

        try {
            if (3 == type) {
                // A guard at or below -2008683221 makes the int and short paths throw before
                // reading; the byte path and the zero path never check guard.
                if (guard <= -2008683221) {
                    throw new IllegalStateException();
                }

                return PacketBuffer3.getInt(buffer, 19752283);
            } else if (2 == type) {
                if (guard <= -2008683221) {
                    throw new IllegalStateException();
                }

                return buffer.getShort((byte) -99);
            } else if (1 == type) {
                return PacketBuffer3.getByte(buffer, (byte) 97);
            } else {
                // Type 0 consumes nothing from the buffer and yields 0, so the buffer position is
                // left unchanged.
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.at()");
        }
    }

    public static int crc32(byte[] data, int length, byte guard) {
        // The running value starts with all 32 bits set and is inverted again on return.
        int crc = -1;

        try {
            for (int i = 0; i < length; ++i) {
                // Any guard other than 60 throws on the first iteration. With length 0 the loop
                // never runs, guard is never checked, and the result is -1 ^ -1 = 0.
                if (guard != 60) {
                    throw new IllegalStateException();
                }

                // The low eight bits of the running value XOR the next byte pick a table entry,
                // which is XORed with the running value shifted right by 8. The unsigned shift
                // fills the top bits with zeros. A length greater than data.length throws
                // ArrayIndexOutOfBoundsException, which is then wrapped.
                crc = PacketBuffer3.CRC32_TABLE[(data[i] ^ crc) & 255] ^ crc >>> 8;
            }

            return crc ^ -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.bv()");
        }
    }

    /**
     * Returns null when the archive has no entry for the group and file, or throws instead if
     * guard is at or below 1902206563. Otherwise it resolves the group to an index, hashes the
     * file name within that group, and passes the archive, index and hash to
     * ObjectDefinition3.takeStaticState, which produces the sprite.
     */
    public static PaletteSprite lookupEntry(Archive archive, String group, String file, int guard) {
        try {
            if (!archive.hasEntry(group, file, -1919403045)) {
                if (guard <= 1902206563) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                int groupIndex = archive.findEntryIndex(group, (byte) -17);
                return ObjectDefinition3.takeStaticState(archive, groupIndex, Archive.getEntryHash(archive, groupIndex, file, 852495920), -1268219190);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.aj()");
        }
    }

    static int scaleByRatio(int value, int numerator, int denominator, int guard) {
        // This only ever scales down. When numerator >= denominator the value comes back
        // unchanged, or guard 822588103 throws. A zero denominator with a non-negative numerator
        // also takes this branch, so it never divides.
        if (numerator >= denominator) {
            if (guard != 822588103) {
                return value;
            } else {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e) {
                    throw ErrorWrapper.at(e, "ah.ay()");
                }
            }
        } else {
            // The ratio is computed in float and the product is truncated toward zero. Example:
            // value 200 with 3/4 gives 200 * 0.75 = 150, and value 10 with 1/3 gives 3.333, which
            // becomes 3.
            return (int) ((float) value * ((float) numerator / (float) denominator));
        }
    }

    public static int[] getValues(NpcType path) {
        // Returns the NpcType's own array reference, so writes through the result change that
        // NpcType.
        return path.values;
    }

    // Header: compression type byte, compressed length, then uncompressed length when compressed
    static final byte[] decompressBytes(byte[] data, int ignored) {
        // Reading starts at the first byte of data.
        PacketBuffer3 buffer = new PacketBuffer3(data);
        // The compression type is read unsigned, 0 to 255. Zero means stored, one means inflate,
        // and any other value uses the shared decoder.
        int compression = buffer.readUByteAt();
        int compressedLength = buffer.readIntAt();
        // A length with its top bit set reads as negative and is rejected before any array is
        // allocated.
        if (compressedLength < 0) {
            throw new RuntimeException();
        } else if (compression == 0) {
            // Stored blocks have no second length field; the next compressedLength bytes are
            // copied out unchanged.
            byte[] result = new byte[compressedLength];
            buffer.putBytesAt(result, 0, compressedLength);
            return result;
        } else {
            // Compressed blocks carry a second int giving the uncompressed size, which sets the
            // size of the output array.
            int length = buffer.readIntAt();
            if (length < 0) {
                throw new RuntimeException();
            } else {
                byte[] result = new byte[length];
                if (compression == 1) {
                    // Inflate gets the whole input array plus compressedLength rather than the
                    // buffer, so where it starts reading inside data is decided by inflate itself.
                    RemoteArchive.inflate(result, length, data, compressedLength, 9);
                } else {
                    // Archive.decoder is one static instance. Locking on it stops two threads that
                    // also lock it from decoding through it at once.
                    synchronized (Archive.decoder) {
                        Archive.decoder.decompress(buffer, result);
                    }
                }

                return result;
            }
        }
    }

    /**
     * Looks up the interface component for key and child. If the component is missing, or its
     * computed flags are not enabled, nothing is sent (guard 306760292 throws instead). Otherwise
     * it writes a zero short, then messageId, child, key and value, then one encoded entry per
     * argument, then a size field, and queues the message on the client's packet writer.
     */
    static void sendServerMessage(int key, int child, int value, int messageId, Object[] args, int guard) {
        try {
            InterfaceComponent node = SceneTile.cacheBuffer.getChildChecked(key, child, -1257330356);
            if (node == null) {
                if (guard != 306760292) {
                    return;
                } else {
                    throw new IllegalStateException();
                }
            } else if (!PackedFlags.isEnabled(ObjectUtil.computeFlags(node, (byte) 75))) {
                if (guard != 306760292) {
                    return;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                PooledBuffer message = MemberTable.createBuffer(AnimationSequence.SEQUENCE_30, client.packetWriter.cipher, -1512202163);
                message.buffer.putShortChecked(0, -1318402369);
                // The start offset and the later end offset both read position through the same
                // multiplier, so their difference measures what was written in between.
                int start = message.buffer.position * 2108391709;
                PacketBuffer3.putIntPair(message.buffer, messageId, -1996945434);
                message.buffer.putShortPair(child, 1128756457);
                PacketBuffer3.putIntPair(message.buffer, key, -1630262079);
                message.buffer.putShortPair(value, 906613759);

                int i;
                // Guard 306760292 throws as soon as there is at least one argument; with an empty
                // args array the message is still sent.
                for (i = 0; i < args.length; ++i) {
                    if (guard == 306760292) {
                        throw new IllegalStateException();
                    }

                    Object arg = args[i];
                    // Integers are zig-zag encoded and Strings are written as C strings. A
                    // TypedArray writes its length and then its elements, and null writes a single
                    // zero byte. An argument of any other type writes nothing and is skipped.
                    if (arg instanceof Integer) {
                        PacketBuffer3.putZigZagInt(message.buffer, (Integer) arg, 2095903573);
                    } else if (arg instanceof String) {
                        if (guard == 306760292) {
                            throw new IllegalStateException();
                        }

                        message.buffer.putCString((String) arg, 998990159);
                    } else if (arg instanceof TypedArray) {
                        TypedArray array = (TypedArray) arg;
                        // The same length is written to the message and used as the loop bound for
                        // both kinds of element data.
                        int length = array.getLengthSafe((byte) 21);
                        PacketBuffer3.putVarIntStatic(message.buffer, length, (byte) 56);
                        if (array.type == FieldType.INTEGER) {
                            if (guard == 306760292) {
                                return;
                            }

                            int[] values = array.getIntDataSafe(2053374425);

                            for (int j = 0; j < length; ++j) {
                                if (guard == 306760292) {
                                    throw new IllegalStateException();
                                }

                                PacketBuffer3.putZigZagInt(message.buffer, values[j], 2095903573);
                            }
                        } else {
                            // Non-integer arrays have each element cast to String, so a non-String
                            // element throws ClassCastException, which is wrapped below.
                            Object[] values = array.objectDataSafe((byte) -96);

                            for (int j = 0; j < length; ++j) {
                                if (guard == 306760292) {
                                    return;
                                }

                                message.buffer.putCString((String) values[j], 998990159);
                            }
                        }
                    } else if (arg == null) {
                        message.buffer.putByteChecked(0, (short) -6638);
                    }
                }

                // i now holds the byte count written after start, covering the fixed fields and
                // all arguments; putShortSized writes it into the message.
                i = message.buffer.position * 2108391709 - start;
                message.buffer.putShortSized(i, (byte) 58);
                PacketWriter.queueMessage(client.packetWriter, message, -1771370198);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.mr()");
        }
    }

    // Checks whether the given action on the given index passes the mode and render-flag checks
    static boolean canPerformAction(int index, int action, int guard) {
        // Codes of 2000 and above are reduced once by 2000, so 2005 is checked exactly like 5,
        // while 4000 becomes 2000. Guard 450742109 makes each guard check below throw.
        if (action >= 2000) {
            action -= 2000;
        }

        try {
            RenderFlags flags = client.worldViews.lookupTable(index, 385247347);
            WorldEntityImpl actor = (WorldEntityImpl) client.worldViews.getActiveWorldView((byte) -97).worldEntities.get(index);
            boolean noTarget;
            // noTarget is true only for index -1.
            if (-1 == index) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                noTarget = true;
            } else {
                noTarget = false;
            }

            boolean isLocal;
            if (index == client.localWorldViewId * 1201323213) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                isLocal = true;
            } else {
                isLocal = false;
            }

            boolean notLowTier;
            // With no actor, the mode checks are skipped and notLowTier stays false.
            if (actor != null) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (actor.getTier((short) 300) != Tier.LOW) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    notLowTier = true;
                } else {
                    notLowTier = false;
                }

                // Mode checks apply only to actors that are not the local world view.
                if (!isLocal) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    ModeFlags modes = actor.config.getModes(420774120);

                    bufferedCheck:
                    {
                        // Actions 1002, 1003, 1004 and 1013 need modes.buffered; any of them on a
                        // non-buffered mode fails at once. Every other action skips this block.
                        if (1002 != action) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            if (action != 1003) {
                                if (guard == 450742109) {
                                    throw new IllegalStateException();
                                }

                                if (action != 1004) {
                                    if (guard == 450742109) {
                                        throw new IllegalStateException();
                                    }

                                    if (action != 1013) {
                                        break bufferedCheck;
                                    }

                                    if (guard == 450742109) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (!modes.buffered) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            return false;
                        }
                    }

                    // needsPersistent collects four action groups: 1 to 6 plus 1001, 7 to 13, 16
                    // to 22, and 61 to 67. Example: action 20 misses the first two groups, falls
                    // in 18 to 22 in the third, and so requires modes.persistent. Actions 14, 15
                    // and 23 to 60 require nothing here.
                    boolean needsPersistent;
                    firstRange:
                    {
                        if (action != 1) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            if (action != 2) {
                                if (guard == 450742109) {
                                    throw new IllegalStateException();
                                }

                                if (action >= 3) {
                                    if (action <= 6) {
                                        needsPersistent = true;
                                        break firstRange;
                                    }

                                    if (guard == 450742109) {
                                        throw new IllegalStateException();
                                    }
                                }

                                if (1001 != action) {
                                    needsPersistent = false;
                                } else {
                                    needsPersistent = true;
                                }
                            } else {
                                needsPersistent = true;
                            }
                        } else {
                            needsPersistent = true;
                        }
                    }

                    if (!needsPersistent) {
                        if (action != 7) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            if (8 != action) {
                                if (action >= 9) {
                                    if (guard == 450742109) {
                                        throw new IllegalStateException();
                                    }

                                    if (action <= 13) {
                                        if (guard == 450742109) {
                                            throw new IllegalStateException();
                                        }

                                        needsPersistent = true;
                                    } else {
                                        needsPersistent = false;
                                    }
                                } else {
                                    needsPersistent = false;
                                }
                            } else {
                                needsPersistent = true;
                            }
                        } else {
                            needsPersistent = true;
                        }
                    }

                    if (!needsPersistent) {
                        if (action != 16) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            if (17 != action) {
                                if (guard == 450742109) {
                                    throw new IllegalStateException();
                                }

                                if (action >= 18) {
                                    if (guard == 450742109) {
                                        throw new IllegalStateException();
                                    }

                                    if (action <= 22) {
                                        if (guard == 450742109) {
                                            throw new IllegalStateException();
                                        }

                                        needsPersistent = true;
                                    } else {
                                        needsPersistent = false;
                                    }
                                } else {
                                    needsPersistent = false;
                                }
                            } else {
                                needsPersistent = true;
                            }
                        } else {
                            needsPersistent = true;
                        }
                    }

                    if (!needsPersistent) {
                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (action >= 61) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            if (action <= 67) {
                                if (guard == 450742109) {
                                    throw new IllegalStateException();
                                }

                                needsPersistent = true;
                            } else {
                                needsPersistent = false;
                            }
                        } else {
                            needsPersistent = false;
                        }
                    }

                    if (needsPersistent) {
                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (!modes.persistent) {
                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }

                            return false;
                        }
                    }
                }
            } else {
                notLowTier = false;
            }

            // testFlags runs only for actions 1 to 6 and 1001. Action 4 breaks out to the test,
            // while action 7 fails the 3 to 6 range and the 1001 match and skips it.
            testFlagsCheck:
            {
                firstRangeMatch:
                {
                    if (action != 1 && 2 != action) {
                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (action >= 3) {
                            if (action <= 6) {
                                break firstRangeMatch;
                            }

                            if (guard == 450742109) {
                                throw new IllegalStateException();
                            }
                        }

                        if (1001 != action) {
                            break testFlagsCheck;
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!RenderFlags.testFlags(flags, notLowTier, noTarget, isLocal, (byte) -125)) {
                    return false;
                }
            }

            // matchesHeight applies to actions 16 to 22.
            heightCheck:
            {
                if (action != 16) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    if (17 != action) {
                        if (action < 18) {
                            break heightCheck;
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (action > 22) {
                            break heightCheck;
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }
                    }
                }

                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!flags.matchesHeight(notLowTier, noTarget, isLocal, 923591847)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            // matchesMaskAlt applies to actions 7 to 13.
            maskAltCheck:
            {
                if (7 != action) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    if (8 != action) {
                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (action < 9) {
                            break maskAltCheck;
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }

                        if (action > 13) {
                            break maskAltCheck;
                        }

                        if (guard == 450742109) {
                            throw new IllegalStateException();
                        }
                    }
                }

                // All flag tests receive the same three booleans computed above, so their results
                // depend on the actor's tier, whether index is -1, and whether the view is local.
                if (!flags.matchesMaskAlt(notLowTier, noTarget, isLocal, (byte) -1)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            // Whether matchesTag applies is decided by ClientConstants.isSpecialCode, not by a
            // fixed range here.
            if (ClientConstants.isSpecialCode(action, 1013287245)) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!flags.matchesTag(notLowTier, noTarget, isLocal, (byte) 18)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            // Each of the buffered codes 1002, 1004 and 1003 gets its own mask test; 1013 gets
            // only the buffered mode check.
            if (1002 == action) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!flags.matchesMaskWidth(notLowTier, noTarget, isLocal, 1627122591)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            if (action == 1004) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!flags.matchesMaskHeight(notLowTier, noTarget, isLocal, 1380196845)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            if (1003 == action) {
                if (guard == 450742109) {
                    throw new IllegalStateException();
                }

                if (!flags.matchesMaskMask(notLowTier, noTarget, isLocal, (byte) 74)) {
                    if (guard == 450742109) {
                        throw new IllegalStateException();
                    }

                    return false;
                }
            }

            // An action in no group, such as 14, passes every range check untouched and is refused
            // only if isSpecialCode selects it and matchesTag fails.
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "ah.mq()");
        }
    }
}
