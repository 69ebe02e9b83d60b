/*
 * Holds three unrelated static helpers beside per-member arrays that no method here touches: one
 * builds a ciphered outgoing buffer sized by its type, one publishes a box's center and half
 * extents into shared static state, and one rebuilds the client's point list from player
 * positions. Each helper rethrows any RuntimeException through ErrorWrapper with its own tag.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

public class MemberTable extends AbstractNode {
    int[] indices;
    int[] counts;
    Field[] fields;
    Method[] methods;
    byte[][][] tiles;
    public static final int MODE_FLAG = 2;
    static final int MAX_SLOT_SPAN = 34;
    int size;
    int lastIndex;
    int[] offsets;

    MemberTable() {
    }

    public static String getLabel(ResourceKey loader) {
        return loader.label;
    }

    /**
     * Takes a pooled buffer, sizes it from the decoded type size, and leaves it ready to write
     * after the type id.
     */
    public static PooledBuffer createBuffer(AnimationSequence type, IsaacRandom isaac, int pad) {
        try {
            PooledBuffer packet = ObjectUtil.acquireBuffer((byte) 0);
            packet.type = type;
            packet.typeId = type.bufferSize * 422186151;
            // Decoded size -1 or anything above 98 gets 260 bytes, -2 gets 10000, up to 18 gets
            // 20, and up to 98 gets 100, so a size of 50 gets 100. Except in the final branch, pad
            // must be below -1191270757 or IllegalStateException is thrown.
            if(-1 == packet.typeId * 2022752529) {
                if(pad >= -1191270757) {
                    throw new IllegalStateException();
                }

                packet.buffer = new CipherBuffer(260);
            } else if(packet.typeId * 2022752529 == -2) {
                if(pad >= -1191270757) {
                    throw new IllegalStateException();
                }

                packet.buffer = new CipherBuffer(10000);
            } else if(packet.typeId * 2022752529 <= 18) {
                if(pad >= -1191270757) {
                    throw new IllegalStateException();
                }

                packet.buffer = new CipherBuffer(20);
            } else if(packet.typeId * 2022752529 <= 98) {
                if(pad >= -1191270757) {
                    throw new IllegalStateException();
                }

                packet.buffer = new CipherBuffer(100);
            } else {
                packet.buffer = new CipherBuffer(260);
            }

            // The cipher is seeded from isaac before the decoded type id is written as the first
            // ciphered byte, and then index is reset to 0.
            packet.buffer.initCipher(isaac, 2029445353);
            packet.buffer.writeCipheredByte(packet.type.id * 922007241, (short) 326);
            packet.index = 0;
            return packet;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "et.at()");
        }
    }

    /**
     * Stores the center and half extents of the given box and flags the bounds as set.
     */
    static void setBounds(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int pad) {
        try {
            // Centers use integer division, so minX 3 and maxX 8 give a center of 5.
            CenterX.value = (maxX + minX) / 2 * -1457320511;
            HslColor.counter = (maxY + minY) / 2 * -952646133;
            CenterZ.value = (maxZ + minZ) / 2 * 2033293141;
            int width = maxX - minX;
            LocUtils.lastIndex = width / 2 * 899326985;
            int height = maxY - minY;
            ViewExtent.halfY = height / 2 * 255531725;
            int depth = maxZ - minZ;
            VarStore.batchCounter = depth / 2 * 1801588447;
            // Absolute values of the three half extents are stored as well.
            VorbisDecoder2.sharedCounter = Math.abs(LocUtils.lastIndex * 510143033) * 1536532539;
            ChainEntry.absHalfY = Math.abs(ViewExtent.halfY * -840015355) * -1960747559;
            Loader.absHalfZ = Math.abs(VarStore.batchCounter * -1797444321) * -177308609;
            // The full extents are set on tmpVec and normalized, and only after every value is
            // stored is boundsSet raised.
            RenderUtil.tmpVec.reinit(width, height, depth, 941828254);
            RenderUtil.tmpVec.normalize((short) 3141);

            RenderUtil.boundsSet = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "et.ai()");
        }
    }

    /**
     * Does nothing unless pointList exists; otherwise it records the current cycle and refills the
     * list from scratch.
     */
    static void sendMarkers(byte pad) {
        try {
            if(client.pointList != null) {
                if(pad <= 8) {
                    throw new IllegalStateException();
                }

                client.markerCycle = client.cycle * 689645471;
                client.pointList.clear(954655421);
                Iterator it = ConfigValues.sharedDefaults.players.iterator();

                while(it.hasNext()) {
                    Actor actor = (Actor)it.next();
                    // Each decoded player coordinate is shifted right by 7 before the base offset
                    // is added, so 640 becomes 5.
                    client.pointList.add((actor.x * 340712311 >> 7) + ConfigValues.sharedDefaults.baseX * 825809917, ConfigValues.sharedDefaults.baseY * 1279964673 + (actor.y * -1747310679 >> 7), -183280906);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "et.pg()");
        }
    }
}
