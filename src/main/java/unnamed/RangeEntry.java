/*
 * Holds a chat-channel record and a range-splitting helper for a linked list. Each decode variant
 * reads, in order: an optional long that is discarded, a nullable string into text, an unsigned
 * short into count, a byte into flags and a trailing long that is discarded. apply, applyAlt and
 * applyWithFlag each turn those fields into a new Slot added through ChatChannel.addSlot.
 * insertRange keeps a singly linked RangeNode list ordered by start. It cuts any overlap out of
 * existing nodes, keeps their outside parts, and links the new range in at its sorted place.
 */
package unnamed;

public class RangeEntry extends BaseRecord {
    String text = null;
    byte flags;
    int count;
    static final int MAX_DEPTH = 3;
    public static final int TYPE_SHORT = 6;
    public static final int TYPE_LONG = 9;
    final ChannelUpdate owner;

    // Cuts the range [start, end] out of the existing nodes, then links in a new node for it.
    public static RangeNode insertRange(RangeNode root, int start, int end, int flagA, int flagB, int z) {
        RangeNode current = root;
        RangeNode head = current;
        RangeNode prev = null;
        try {
            // First pass: every node overlapping [start, end] is unlinked. The parts lying outside
            // the new range are re-added as fresh nodes that keep its primary and secondary
            // values. Each pass through a node throws unless z is 49319.
            while (null != current) {
                if (49319 != z) throw new IllegalStateException();
                if (current.end * 1508033891 >= start) {
                    if (49319 != z) throw new IllegalStateException();
                    if (current.start * -1247489297 <= end) {
                        if (49319 != z) throw new IllegalStateException();
                        if (null != prev) {
                            if (49319 != z) throw new IllegalStateException();
                            prev.next = current.next;
                        } else head = current.next;
                        // Example: an existing node 0..10 and an insert of 4..6. The node is
                        // removed, 0..3 is linked in its place, and 7..10 is linked after it. The
                        // second pass then puts 4..6 between them.
                        if (current.start * -1247489297 < start) {
                            if (49319 != z) throw new IllegalStateException();
                            RangeNode newNode = new RangeNode((current.start * -1247489297), start - 1, current.primary * 1825652171, current.secondary * 2063023149);
                            if (null != prev) {
                                if (49319 != z) throw new IllegalStateException();
                                newNode.next = prev.next;
                            } else newNode.next = head;
                            if (null != prev) {
                                if (49319 != z) throw new IllegalStateException();
                                prev.next = newNode;
                            } else head = newNode;
                            // prev moves to each inserted remainder, so a later unlink or split
                            // attaches after it instead of before.
                            prev = newNode;
                        }
                        if (current.end * 1508033891 > end) {
                            if (49319 != z) throw new IllegalStateException();
                            RangeNode newNode = new RangeNode(end + 1, current.end * 1508033891, current.primary * 1825652171, current.secondary * 2063023149);
                            if (null != prev) newNode.next = prev.next;
                            else newNode.next = head;
                            if (null != prev) {
                                if (49319 != z) throw new IllegalStateException();
                                prev.next = newNode;
                            } else head = newNode;
                            prev = newNode;
                        }
                        // continue skips prev = current, because current is no longer in the list.
                        current = current.next;
                        continue;
                    }
                }
                prev = current;
                current = current.next;
            }
            // Second pass: finds the last node whose start is at or below the new start. This
            // assumes the list is ordered by start.
            RangeNode prevCandidate = null;
            RangeNode sortNext = head;
            while (null != sortNext) {
                if (sortNext.start * -1247489297 <= start) {
                    prevCandidate = sortNext;
                    sortNext = sortNext.next;
                } else {
                    if (49319 != z) throw new IllegalStateException();
                    break;
                }
            }
            RangeNode newNode = new RangeNode(start, end, flagA, flagB);
            if (null != prevCandidate) newNode.next = prevCandidate.next;
            else newNode.next = head;
            // With a preceding node, the head is unchanged. Otherwise the new node is the new
            // head: a null root, or any list whose first start is above start, returns the new
            // node.
            if (null != prevCandidate) {
                prevCandidate.next = newNode;
                return head;
            }
            return newNode;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gg.ag()");
        }
    }

    RangeEntry(ChannelUpdate owner) {
        super();
        this.owner = owner;
    }

    @Override
    void decode(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // A leading byte of 255 means no long follows. Any other byte moves the position
                // back by a constant, and the long is read and dropped. The trailing long is also
                // read only to move past it.
                if (255 != packetBuffer.getUnsignedByteChecked(-1372768153)) {
                    packetBuffer.position -= 1330494219;
                    PacketBuffer3.getLong(packetBuffer, -1978272920);
                }
                this.text = packetBuffer.getNullableString(792604665);
                this.count = 1644166708 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                this.flags = PacketBuffer3.getByte(packetBuffer, (byte) 126);
                PacketBuffer3.getLong(packetBuffer, -1917871674);
            }
        }
    }

    @Override
    void decodeBasic(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // Same field order as decode, with a different multiplier for count than the
                // single-argument decode.
                if (255 != packetBuffer.getUnsignedByteChecked(-905754543)) {
                    packetBuffer.position -= 1741769013;
                    PacketBuffer3.getLong(packetBuffer, -1883583166);
                }
                this.text = packetBuffer.getNullableString(792604665);
                this.count = -1206546287 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                this.flags = PacketBuffer3.getByte(packetBuffer, (byte) 81);
                PacketBuffer3.getLong(packetBuffer, -1978262864);
            }
        }
    }

    @Override
    void decodeExtended(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                if (255 != packetBuffer.getUnsignedByteChecked(-1691844547)) {
                    packetBuffer.position -= 1741769013;
                    PacketBuffer3.getLong(packetBuffer, -2035409674);
                }
                this.text = packetBuffer.getNullableString(792604665);
                this.count = -1206546287 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                this.flags = PacketBuffer3.getByte(packetBuffer, (byte) 48);
                PacketBuffer3.getLong(packetBuffer, -2015218353);
            }
        }
    }

    @Override
    void decode(PacketBuffer3 packetBuffer, byte z) {
        try {
            if (255 != packetBuffer.getUnsignedByteChecked(-685721838)) {
                // When the leading byte isn't 255 and z is not 23, this decode returns with only
                // that byte consumed and the fields unchanged.
                if (23 != z) return;
                packetBuffer.position -= 1741769013;
                PacketBuffer3.getLong(packetBuffer, -1951981605);
            }
            this.text = packetBuffer.getNullableString(792604665);
            this.count = -1206546287 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
            this.flags = PacketBuffer3.getByte(packetBuffer, (byte) 59);
            PacketBuffer3.getLong(packetBuffer, -1936187526);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gg.av()");
        }
    }

    @Override
    void apply(ChatChannel store) {
        // text is wrapped in Bytes, count is multiplied by a constant and flags is copied as is.
        // applyAlt uses a different count multiplier from apply and applyWithFlag.
        Slot slot = new Slot();
        slot.data = new Bytes(text);
        slot.count = -1958544685 * count;
        slot.flags = flags;
        ChatChannel.addSlot(store, slot, -350129366);
    }

    @Override
    void applyAlt(ChatChannel store) {
        Slot slot = new Slot();
        slot.data = new Bytes(text);
        slot.count = 2020654404 * count;
        slot.flags = flags;
        ChatChannel.addSlot(store, slot, -1071045615);
    }

    @Override
    void applyWithFlag(ChatChannel store, byte z) {
        try {
            Slot slot = new Slot();
            slot.data = new Bytes(text);
            slot.count = count * -1958544685;
            slot.flags = flags;
            ChatChannel.addSlot(store, slot, 1065052685);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gg.at()");
        }
    }

    public static int getFlags(ClientPreferences preferences) {
        // Returns the preferences' flags multiplied by a constant.
        return preferences.flags * -1162225527;
    }
}
