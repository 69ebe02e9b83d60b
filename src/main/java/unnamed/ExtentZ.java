package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A skeletal-animation template (ObjectDefinition3.isAvailable builds one and keeps it in
 * SequenceDefinition.cache). Its card file (group and file in the high and low 16 bits of the id) names,
 * in bytes 1 and 2, the group of the lookup archive it belongs to. The card is decoded off the main
 * thread: the constructor queues a FlushTask on the shared executor, and flush reads the curves,
 * loading each one through a StoreTask (spread over CurveLoadTasks) into primaryCurves (bone
 * curves, Priority.FIRST) or secondaryCurves, indexed by slot and then by SlotType.getSlot. The
 * template is ready once that is done.
 * Card layout (this project's own, read by flush): unsigned byte version, unsigned byte mode,
 * unsigned short slot count, unsigned short curve count, then per curve: unsigned byte priority
 * rank, unsigned byte SlotType key, unsigned short slot, and the curve (FloatCurve.readCurve).
 */
public class ExtentZ extends LinkedEntry {
    static ThreadPoolExecutor executor;
    /** Stored; the pool size is read with 1886450023. */
    static int threadCount;
    /** Half depth of the view box that ClientUtils tests against; stored, read with 50295743. */
    static int size;

    final int id;
    /** Stored; read with -157771145. */
    int mode;
    FloatCurve[][] primaryCurves;
    FloatCurve[][] secondaryCurves;
    volatile boolean ready;

    ExtentZ(Archive cards, Archive lookup, int id) {
        this.id = id;
        byte[] card = Archive.readFile(cards, id >> 16 & 65535, id & 65535, -2053428314);
        if (card == null || card.length < 3) {
            throw new IllegalStateException("no card " + id);
        }
        int group = (card[1] & 255) << 8 | card[2] & 255;
        if (Archive.readFile(lookup, group, 0, -2024685020) == null) {
            throw new IllegalStateException("no group " + group);
        }
        executor.submit(new FlushTask(this, new PacketBuffer3(card), card[0] & 255));
    }

    /** Decodes the card into the curve tables and marks the template ready. */
    static void flush(ExtentZ owner, PacketBuffer3 buffer, int version, int guard) {
        buffer.getUnsignedByteChecked(-624324960);
        owner.mode = buffer.getUnsignedByteChecked(-624324960) * 876437319;
        int slots = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        int count = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        SlotType[] types = SlotType.valuesArray();
        owner.primaryCurves = new FloatCurve[slots][types.length];
        owner.secondaryCurves = new FloatCurve[slots][types.length];
        ArrayList<StoreTask> jobs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Priority phase = Priority.fromRank(buffer.getUnsignedByteChecked(-624324960));
            int key = buffer.getUnsignedByteChecked(-624324960);
            SlotType type = key < types.length ? types[key] : SlotType.NONE;
            int slot = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            FloatCurve curve = new FloatCurve();
            FloatCurve.readCurve(curve, buffer, version);
            if (slot < slots && type.getSlot((byte) 1) >= 0) {
                jobs.add(new StoreTask(owner, curve, phase, type, slot));
            }
        }
        StoreTask[] all = jobs.toArray(new StoreTask[0]);
        new CurveLoadTask(owner, 0, all.length, all).call();
        owner.ready = true;
    }

    boolean isReady(int guard) {
        return this.ready;
    }

    int getMode(byte guard) {
        return this.mode * -157771145;
    }

    /**
     * Puts the bone curves of slot slotIndex, sampled at frame, into the skeleton: SlotType slots
     * 0 to 2 are the rotation, 3 to 5 the position and 6 to 8 the scale. A curve that is missing
     * leaves its value as it was.
     */
    void visitSlot(int frame, Skeleton skeleton, int slotIndex, int mode, int guard) {
        if (this.primaryCurves == null || slotIndex >= this.primaryCurves.length || skeleton.rotations == null) {
            return;
        }
        FloatCurve[] curves = this.primaryCurves[slotIndex];
        for (int i = 0; i < curves.length; i++) {
            SlotType type = SlotType.valuesArray()[i];
            int target = type.getSlot((byte) 1);
            FloatCurve curve = curves[i];
            if (curve == null || target < 0 || target > 8) {
                continue;
            }
            float[][] rows = target < 3 ? skeleton.rotations : target < 6 ? skeleton.positions : skeleton.extents;
            rows[0][target % 3] = curve.valueAt(frame, (byte) 0);
        }
    }
}
