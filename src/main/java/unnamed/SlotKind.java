/*
 * Holds id-scaled constants and three static helpers: one ORs a width-sized mask into an int at a
 * bit offset, one tests a KeyTable for a key by its hash, and one reads a slot from a chat channel
 * store and queues a label packet through client.packetWriter. Runtime failures in packField and
 * sendSlotLabel are rethrown through ErrorWrapper.wrap with a location tag.
 */
package unnamed;

public class SlotKind {

    static final int MAX_SLOTS = 10;

    public static final int MASK_BITS = 17;

    public static final int NONE = 0;

    static final SlotKind ZERO = new SlotKind(0);

    static final SlotKind ONE = new SlotKind(1);

    final int value;

    SlotKind(int id) {
        // value is id times a fixed multiplier, so ZERO holds 0 and ONE holds the multiplier
        // itself.
        value = id * 1031413213;
    }

    public static int packField(int bits, int low, int high, short unused) {
        int mask;
        try {
            // The mask is looked up by field width: for low 4 and high 7 the width is 7 - 4 + 1 =
            // 4.
            mask = ObjectDefinition2.getIndexEntry(high - low + 1, -3699724);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lk.ae()");
        }
        // Bits already set in bits are kept, and the mask is shifted so that its lowest bit lands
        // at position low.
        bits |= mask << low;
        return bits;
    }

    public static boolean hasEntry(KeyTable table, String key) {
        // a null table fails here with a NullPointerException
        if (table == null) {
            table.validate();
        }

        // The map is keyed by the hash, not the string, so two keys with the same hash count as
        // the same entry.
        int hash = KeyTable.hashOf(table, key, 1693391124);
        return table.map.containsKey(hash);
    }

    /**
     * A negative storeIndex selects the pending store instead of an entry of client.chatChannels.
     * Only a slot whose state is -1 produces a message. A null store or an out-of-range slotIndex
     * returns without sending anything. Throws IllegalStateException when check is not the
     * expected value.
     */
    static final void sendSlotLabel(int storeIndex, int slotIndex, int check) {
        try {
            ChatChannel store;
            if (storeIndex >= 0) {
                if (check != -844830756) {
                    throw new IllegalStateException();
                }
                store = client.chatChannels[storeIndex];
            } else {
                store = EffectQueue.pendingSprite;
            }

            if (store != null) {
                if (check != -844830756) {
                    throw new IllegalStateException();
                }
                if (slotIndex >= 0) {
                    if (check != -844830756) {
                        throw new IllegalStateException();
                    }
                    // An index at or past the store's current size falls through and sends
                    // nothing.
                    if (slotIndex < store.size(-711413350)) {
                        Slot slot = (Slot)store.entries.get(slotIndex);
                        if (slot.state == -1) {
                            String label = Bytes.format(slot.data, (byte)3);
                            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_LABEL, client.packetWriter.cipher, -2024085017);
                            // The packet carries the label's hash plus 3 as a byte, then the store
                            // index as a byte, the slot index as a short, and the label as a C
                            // string.
                            packet.buffer.putByteChecked(RandomFile.hashString(label, 1523497343) + 3, (short)-28424);
                            packet.buffer.putByteChecked(storeIndex, (short)-23712);
                            packet.buffer.putShortChecked(slotIndex, -1700092506);
                            packet.buffer.putCString(label, 998990159);
                            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
                        } else if (check != -844830756) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                    if (check != -844830756) {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lk.od()");
        }
    }

}
