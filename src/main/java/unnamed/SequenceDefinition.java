package unnamed;

import net.runelite.api.Animation;

/**
 * An animation sequence definition (cache archive group 12), loaded and cached by
 * AnimationSequence.loadSequence. A sequence either lists its frames (frameIds with a length in
 * ticks each, walked by BufferOps) or is count based: a skeletal animation that just counts
 * frameCount frames, timed by the state's frame timer.
 * Stored fields keep their multipliers (the read side): id -808909293, loopOffset 1996641051, cycleLength
 * -1278679125, maxLoops 522964681, priority -1808717695, replayMode 564693013, durationIndex
 * -326405849.
 *
 * Opcodes (0 ends the list): 1 frames (unsigned short count, then per frame an unsigned short
 * length and an int frame id), 2 loop offset (unsigned short), 3 max loops (unsigned byte),
 * 4 priority (unsigned byte), 5 replay mode (unsigned byte), 6 duration index (unsigned short),
 * 7 skeletal animation (unsigned short id, unsigned short frame count), 8 interruptible (no
 * payload).
 */
public class SequenceDefinition extends LinkedEntry implements Animation {
    static LruCache cache = new LruCache(64);
    /** Per-id resources that UrlResource caches beside the sequences. */
    static LruCache resourceCache = new LruCache(64);

    int id;
    /** The id last announced with PostAnimation; -1 until loadSequence posts it. */
    int postedId = -1;
    int[] frameIds = new int[0];
    int[] frameLengths = new int[0];
    int loopOffset = -1 * -1510748397;
    int cycleLength;
    int maxLoops = 99 * 1179888505;
    int priority = 5 * -988342399;
    int replayMode = 2 * -2090662083;
    int durationIndex = -1 * -1849495913;
    int skeletalId = -1;
    int skeletalFrameCount;
    /** Whether an actor's movement may cut this sequence short. */
    boolean interruptible;

    SequenceDefinition() {
    }

    void decode(PacketBuffer3 buffer, int guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode);
        }
    }

    void decodeOpcode(PacketBuffer3 buffer, int opcode) {
        if (opcode == 1) {
            int count = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            frameIds = new int[count];
            frameLengths = new int[count];
            for (int i = 0; i < count; i++) {
                frameLengths[i] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
                frameIds[i] = PacketBuffer3.getInt(buffer, 1951201792);
            }
        } else if (opcode == 2) {
            loopOffset = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1510748397;
        } else if (opcode == 3) {
            maxLoops = buffer.getUnsignedByteChecked(0) * 1179888505;
        } else if (opcode == 4) {
            priority = buffer.getUnsignedByteChecked(0) * -988342399;
        } else if (opcode == 5) {
            replayMode = buffer.getUnsignedByteChecked(0) * -2090662083;
        } else if (opcode == 6) {
            durationIndex = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1849495913;
        } else if (opcode == 7) {
            skeletalId = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            skeletalFrameCount = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        } else if (opcode == 8) {
            interruptible = true;
        }
    }

    /** The length of one pass through the frame list, which BufferOps drops whole cycles of. */
    static void postDecode(SequenceDefinition layout, int guard) {
        int total = 0;
        for (int length : layout.frameLengths) {
            total += length;
        }
        layout.cycleLength = total * 90364675;
    }

    /** A sequence with nothing to play: no frames and no skeletal animation. */
    static boolean isFinished(SequenceDefinition layout, byte guard) {
        return !layout.isCountBased(guard) && layout.frameIds.length == 0;
    }

    /** Frame-list sequences are timed by their frame lengths, not by the state's frame timer. */
    static boolean ignoresTimer(SequenceDefinition layout, byte guard) {
        return !layout.isCountBased(guard);
    }

    /** The script's field of view value, kept within the short it is stored in. */
    static int encodeFov(int value, int guard) {
        return Math.max(0, Math.min(value, Short.MAX_VALUE));
    }

    /**
     * A copy of model posed at the given frame. A frame id holds the frame group (high 16 bits,
     * loaded through UrlResource.loadCached) and the frame within it (low 16 bits). A frame whose
     * group has not arrived yet, and a count-based sequence, give the copy unposed.
     */
    Model3D animate(Model3D model, int frame, int guard) {
        Model3D posed = model.copy(true);
        if (isCountBased((byte) 0) || frame < 0 || frame >= frameIds.length) {
            return posed;
        }
        int frameId = frameIds[frame];
        IndexedResources resources = UrlResource.loadCached(frameId >> 16, 0);
        if (resources != null) {
            posed.animate(resources, frameId & 65535);
        }
        return posed;
    }

    Model3D animateModel(Model3D model, int frame, int guard) {
        return animate(model, frame, guard);
    }

    boolean isCountBased(byte guard) {
        return skeletalId >= 0;
    }

    boolean hasAltFrames(byte guard) {
        return isCountBased(guard);
    }

    /** Count-based sequences have no frame lengths to step through. */
    boolean isLooping(byte guard) {
        return isCountBased(guard);
    }

    int frameCount(byte guard) {
        return skeletalFrameCount;
    }

    int altFrameCount(byte guard) {
        return frameCount(guard);
    }

    boolean hasDuration(byte guard) {
        return durationIndex * -326405849 != -1;
    }

    int getDuration() {
        return TextBuffer.durationOf(this);
    }
}
