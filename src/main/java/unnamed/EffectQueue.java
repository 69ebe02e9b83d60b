package unnamed;

/**
 * Fixed-capacity queue of pending entries.
 */
public class EffectQueue {
    /**
     * Maximum queue capacity.
     */
    public static final int MAX_QUEUE = 50;

    public static final int FLAG_BITS = 6;

    static final int BUILD_ID = 118;

    static Resource resource;

    /** The chat channel the player is in, apart from the numbered ones (client.chatChannels). */
    static ChatChannel pendingSprite;

    /**
     * Parallel arrays: slot i of entries, sizes, xs, colors, delays, durations, ys and visible
     * together form one entry.
     */
    static final SoundEffect[] entries = new SoundEffect[MAX_QUEUE];

    static final int[] sizes = new int[MAX_QUEUE];

    static final int[] xs = new int[MAX_QUEUE];

    static final int[] colors = new int[MAX_QUEUE];
    static final int[] delays = new int[MAX_QUEUE];
    static final int[] durations = new int[MAX_QUEUE];

    static final int[] ys = new int[MAX_QUEUE];
    static final boolean[] visible = new boolean[MAX_QUEUE];

    /**
     * Number of pending queue entries, kept in encoded form.
     */
    public static int queueCount = 0;

    /**
     * Always throws, so this class is used only through its static members.
     */
    EffectQueue() throws Throwable {
        throw new Error();
    }

    /**
     * Writes one entry at the slot named by the encoded queueCount and then advances the count.
     * There is no bounds check here: the queue methods below test the count against 50 before
     * enqueueing.
     */
    public static void enqueueEntry(int x, int y, int red, int green, int blue, int size, int origSize, int sprite, boolean awake) {
        EffectQueue.xs[queueCount * 1548103253] = x;
        // The entry object slot is cleared, so a reused slot never keeps a stale reference.
        EffectQueue.entries[queueCount * 1548103253] = null;
        // Packs the colour as 0xRRGGBB, e.g. red 255, green 128, blue 0 gives 0xFF8000. The
        // channels are added, not masked, so a component above 255 carries into the next channel.
        EffectQueue.colors[queueCount * 1548103253] = blue + (green << 8) + (red << 16);
        EffectQueue.ys[queueCount * 1548103253] = y;
        durations[queueCount * 1548103253] = origSize;
        delays[queueCount * 1548103253] = sprite;
        sizes[queueCount * 1548103253] = size;
        visible[queueCount * 1548103253] = awake;
        queueCount = queueCount - 1575133443;
    }

    /**
     * Plays the queued sound effects, once a logged-in cycle (20 ms). A sound effect entry holds
     * the effect's id in ys, its loop count (1 plays it once) in durations and its delay in cycles
     * in delays; entries holds the effect once loaded. The effect is read from the sound effects
     * archive (KeyHandler.activeOwner: group id, file 0, the synth's layout); while its group has not
     * arrived the entry waits, and one the archive does not hold is dropped once its delay is out.
     * When the delay is out, the effect is made PCM (toPcm) and played as a stream under the sound
     * output's mixer at the sound effect volume, and the entry leaves the queue.
     */
    static void playQueued() {
        for (int i = 0; i < queueCount * 1548103253; i++) {
            if (entries[i] == null) {
                entries[i] = SoundEffect.loadFromArchive(KeyHandler.activeOwner, ys[i], 0);
                if (entries[i] == null && Archive.getFileCount(KeyHandler.activeOwner, ys[i], (byte) 0) > 0) {
                    continue;
                }
            }

            if (delays[i] > 0) {
                delays[i]--;
                continue;
            }

            if (entries[i] != null) {
                SoundSample sample = entries[i].toPcm(false);
                // The stream's rate is in 1/256 of a sample per output sample; the volume (0 to
                // 127) becomes a gain out of 256, in the middle.
                SampleStream stream = SampleStream.create(sample, sample.sampleRate * 256 / (Config.sampleRate * 1063377631),
                        ClientPreferences.readLevel(Client2.preferences, 0) * 2, 128);
                if (stream != null) {
                    stream.setLoopCount(durations[i] - 1);
                    SoundSystem.mixer.addSink(stream);
                }
            }

            removeEntry(i--);
        }
    }

    /** Takes entry index off the queue; the later entries move down one slot. */
    static void removeEntry(int index) {
        int last = queueCount * 1548103253 - 1;
        for (Object array : new Object[] { entries, sizes, xs, colors, delays, durations, ys, visible }) {
            System.arraycopy(array, index + 1, array, index, last - index);
        }

        entries[last] = null;
        queueCount += 1575133443;
    }

    static void queueHitSplat(int priority, int spriteSize, int z) {
        // Queues only when the level read from Client2.preferences is nonzero, spriteSize is nonzero and
        // fewer than 50 entries are pending. Otherwise the request is dropped without notice.
        if (ClientPreferences.readLevel(Client2.preferences, 1944007876) != 0 && spriteSize != 0 && queueCount * 1548103253 < MAX_QUEUE) {
            EffectQueue.enqueueEntry(-1, priority, 0, 0, 0, 0, spriteSize, z, false);
        }

    }

    static void queueSpotAnim(int priority, int cycle, int z) {
        if (ClientPreferences.readLevel(Client2.preferences, 783604244) != 0 && cycle != 0 && queueCount * 1548103253 < MAX_QUEUE) {
            EffectQueue.enqueueEntry(-1, priority, 0, 0, 0, 0, cycle, z, false);
        }

    }

    static void queueLocSound(int vertexCount, int radius, int z, int soundId, int maxLoops, int range, int loops, int soundSize) {
        // Needs loops > 0, and vertexCount is ignored. The id is read from
        // EntityRegistry.current, which must be non-null at this point.
        if (ClientPreferences.readFlag(Client2.preferences, (byte) 0) != 0 && loops > 0 && queueCount * 1548103253 < MAX_QUEUE) {
            EffectQueue.enqueueEntry(577964535 * EntityRegistry.current.id, radius, z, soundId, maxLoops, range, loops, soundSize, false);
        }

    }

    static void queueNpcSound(int vertexCount, int radius, int z, int soundId, int maxLoops, int range, int loops, int soundSize) {
        if (ClientPreferences.readFlag(Client2.preferences, (byte) 0) != 0 && loops > 0 && queueCount * 1548103253 < MAX_QUEUE) {
            EffectQueue.enqueueEntry(577964535 * EntityRegistry.current.id, radius, z, soundId, maxLoops, range, loops, soundSize, false);
        }

    }

    static void queueObjSound(int vertexCount, int radius, int z, int soundId, int maxLoops, int range, int loops, int soundSize) {
        if (ClientPreferences.readFlag(Client2.preferences, (byte) 0) != 0 && loops > 0 && queueCount * 1548103253 < MAX_QUEUE) {
            EffectQueue.enqueueEntry(577964535 * EntityRegistry.current.id, radius, z, soundId, maxLoops, range, loops, soundSize, false);
        }

    }

    /**
     * Setting the count to 0 empties the queue. Old array contents stay in place and are
     * overwritten by later enqueues; the other reset methods below do the same.
     */
    static void resetQueue() {
        queueCount = 0;
    }

    static void resetCursor() {
        queueCount = 0;
    }

    static void resetIndex() {
        queueCount = 0;
    }

    static void resetSlot() {
        queueCount = 0;
    }

    /**
     * Picks chat prefixes from the client flag bits in priority order: FLAG_33554432, then FLAG_4
     * (combined prefixes if FLAG_1024 is also set), then FLAG_1024 alone. Returns true after
     * setting mode 1, or false with ClientFlags left unchanged.
     */
    static boolean applyLoginFlags(int arg) {
        try {
            if ((client.flags * -1330094789 & RenderFlag.FLAG_33554432.getValue((byte) 22)) != 0) {
                if (arg >= 1638145887) {
                    throw new IllegalStateException();
                }
                // Only this branch clears the text; the others use FLAGGED_TEXT.
                ClientFlags.line4 = "";
                ClientFlags.line1 = ChatPrefixes.FLAG_33554432_PRIMARY;
                ClientFlags.line2 = ChatPrefixes.FLAG_33554432_SECONDARY;
                ClientFlags.line3 = ChatPrefixes.FLAG_33554432_TERTIARY;
                ImageDecoder.setTickCounter(1, -555582190);
                return true;
            } else if ((client.flags * -1330094789 & RenderFlag.FLAG_4.getValue((byte) 98)) != 0) {
                if (arg >= 1638145887) {
                    throw new IllegalStateException();
                } else {
                    if ((client.flags * -1330094789 & RenderFlag.FLAG_1024.getValue((byte) 65)) != 0) {
                        if (arg >= 1638145887) {
                            throw new IllegalStateException();
                        }

                        ClientFlags.line1 = ChatPrefixes.COMBINED_PRIMARY;
                        ClientFlags.line2 = ChatPrefixes.COMBINED_SECONDARY;
                        ClientFlags.line3 = ChatPrefixes.COMBINED_TERTIARY;
                    } else {
                        ClientFlags.line1 = ChatPrefixes.FLAG_4_PRIMARY;
                        ClientFlags.line2 = ChatPrefixes.FLAG_4_SECONDARY;
                        ClientFlags.line3 = ChatPrefixes.FLAG_4_TERTIARY;
                    }

                    ClientFlags.line4 = ChatPrefixes.FLAGGED_TEXT;
                    ImageDecoder.setTickCounter(1, -1544205072);
                    return true;
                }
            } else if ((client.flags * -1330094789 & RenderFlag.FLAG_1024.getValue((byte) 113)) != 0) {
                if (arg >= 1638145887) {
                    throw new IllegalStateException();
                }

                ClientFlags.line1 = ChatPrefixes.FLAG_1024_PRIMARY;
                ClientFlags.line2 = ChatPrefixes.FLAG_1024_SECONDARY;
                ClientFlags.line3 = ChatPrefixes.FLAG_1024_TERTIARY;
                ClientFlags.line4 = ChatPrefixes.FLAGGED_TEXT;
                ImageDecoder.setTickCounter(1, 2141974821);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cb.ap()");
        }
    }

    /**
     * Scales the low 7 bits of hsl by divisor/128, clamps the result to 2..126 and keeps bits 7-15
     * (65408 is 0xFF80); bits above 15 are dropped. Example: hsl 4660, divisor 64: 4660 & 127 =
     * 52, 64*52/128 = 26, result 4608 + 26 = 4634. An input of -1 returns 12345678 instead of
     * being scaled.
     */
    static final int scaleShade(int hsl, int divisor, byte alphabet) {
        try {
            if (-1 != hsl) {
                int shade = divisor * (hsl & 127) / 128;
                if (shade < 2) {
                    if (alphabet >= 1) {
                        throw new IllegalStateException();
                    }
                    shade = 2;
                } else if (shade > 126) {
                    shade = 126;
                }

                shade = (hsl & 65408) + shade;
                return shade;
            } else if (alphabet < 1) {
                return 12345678;
            } else {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cb.ax()");
        }
    }

    /**
     * Does nothing when StatusComparator.currentChannel is null. Otherwise it writes the encoded name and
     * then the body, in that order, into a TEXT_COMMAND packet and queues it on client.packetWriter.
     */
    static final void sendMessagePacket(String body, byte check) {
        try {
            if (StatusComparator.currentChannel == null) {
                if (check <= 2) {
                    throw new IllegalStateException();
                }
                return;
            }

            PooledBuffer buffer = MemberTable.createBuffer(AnimationSequence.TEXT_COMMAND, client.packetWriter.cipher, -2107707107);
            buffer.buffer.putByteChecked(RandomFile.hashString(body, 1523497343), (short) -23308);
            buffer.buffer.putCString(body, 998990159);
            PacketWriter.queueMessage(client.packetWriter, buffer, -1771370198);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cb.op()");
        }
    }

    /**
     * Sets pendingFlag only when loginState decodes to 1; in any other state this does nothing.
     */
    static void setPendingFlag(int check) {
        try {
            if (1 == client.loginState * -2124467559) {
                if (check == 2146309727) {
                    throw new IllegalStateException();
                }
                client.pendingFlag = true;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cb.pd()");
        }
    }

    /**
     * Compares two {@link WorldEntityImpl} references.
     *
     * @param first The first actor.
     * @param second The second actor.
     * @param fallback The value to return when both are non-null and differ.
     * @return {@code true} if second == first or second == null, {@code false} if only first is null, else {@code fallback}.
     */
    static boolean isSameOrEitherNull(WorldEntityImpl first, WorldEntityImpl second, boolean fallback) {
        // The result is asymmetric: a null second gives true, but a null first with a non-null
        // second gives false.
        if (second == first) {
            return true;
        } else if (second == null) {
            return true;
        } else {
            return first == null ? false : fallback;
        }
    }

    /**
     * Compares two {@link WorldEntityImpl} references.
     *
     * @param first The first actor.
     * @param second The second actor.
     * @param fallback The value to return when both are non-null and differ.
     * @return {@code true} if second == first or second == null, {@code false} if only first is null, else {@code fallback}.
     */
    static boolean isSameOrEitherNullAlt(WorldEntityImpl first, WorldEntityImpl second, boolean fallback) {
        if (second == first) {
            return true;
        } else if (second == null) {
            return true;
        } else {
            return first == null ? false : fallback;
        }
    }

    /**
     * Compares two {@link WorldEntityImpl} references.
     *
     * @param first The first actor.
     * @param second The second actor.
     * @param fallback The value to return when both are non-null and differ.
     * @return {@code true} if second == first or second == null, {@code false} if only first is null, else {@code fallback}.
     */
    static boolean isSameOrEitherNullSecond(WorldEntityImpl first, WorldEntityImpl second, boolean fallback) {
        if (second == first) {
            return true;
        } else if (second == null) {
            return true;
        } else {
            return first == null ? false : fallback;
        }
    }

    /**
     * Compares two {@link WorldEntityImpl} references.
     *
     * @param first The first actor.
     * @param second The second actor.
     * @param fallback The value to return when both are non-null and differ.
     * @return {@code true} if second == first or second == null, {@code false} if only first is null, else {@code fallback}.
     */
    static boolean isSameOrEitherNullThird(WorldEntityImpl first, WorldEntityImpl second, boolean fallback) {
        if (second == first) {
            return true;
        } else if (second == null) {
            return true;
        } else {
            return first == null ? false : fallback;
        }
    }

    /**
     * Compares two {@link WorldEntityImpl} references.
     *
     * @param first The first actor.
     * @param second The second actor.
     * @param fallback The value to return when both are non-null and differ.
     * @return {@code true} if second == first or second == null, {@code false} if only first is null, else {@code fallback}.
     */
    static boolean isSameOrEitherNullFourth(WorldEntityImpl first, WorldEntityImpl second, boolean fallback) {
        if (second == first) {
            return true;
        } else if (second == null) {
            return true;
        } else {
            return first == null ? false : fallback;
        }
    }
}
