/*
 * Reads a record made of one unsigned short and a trailer from a PacketBuffer3, then writes that
 * value to a ChatChannel as an int. The four decode methods read the same layout. Only
 * decode(buffer, z) checks its flag and wraps failures. The three apply methods write the same
 * int. Two static helpers sit beside them: loadDefinition gets an ObjectDefinition3 through a
 * cache keyed by id, and setSlot writes a mode into a KeyBindings slot.
 */
package unnamed;

import net.runelite.api.Node;

/**
 * Holds one unsigned-short value that is written to a ChatChannel as an int.
 */
public class MemberLeaveRecord extends BaseRecord {
    /**
     * The starting value lasts only until a decode runs, because every decode path overwrites it.
     */
    int value = 1498122231;
    static final int MAX_SLOTS = 200;
    public static final int DEFAULT_MODE = 66;
    final ChannelUpdate owner;

    /**
     * On a non-null slots, values[index] changes only when hasIndex accepts the index and
     * acceptsValue accepts the mode; otherwise nothing is written.
     */
    public static void setSlot(KeyBindings slots, char index, int mode) {
        if (null == slots) {
            slots.put(index, mode, mode);
        } else if (slots.hasIndex(index, -1005624215) && slots.acceptsValue(mode, (byte) 28)) {
            slots.values[index] = mode;
        }
    }

    /**
     * Cached definitions are returned first. A missing file still yields a default definition,
     * which is cached, so later calls skip the index.
     */
    public static ObjectDefinition3 loadDefinition(int id, int z) {
        try {
            LruCache cache = ObjectDefinition3.objectCache;
            // The id, widened to long, is the same key that put uses below, so a second call for
            // the same id is a cache hit.
            Node cached = SignalModeEnum.lookup(cache, (long) id);
            if (null != cached) {
                // z must equal this value on a cache hit or a decode, or the call throws.
                if (558050665 != z) throw new IllegalStateException();
                return (ObjectDefinition3) cached;
            } else {
                // The file is looked up by id in group 32 of the index table; a null result means
                // the file is missing.
                byte[] data = RenderOrderComparator.indexTable.getFile(32, id, 844784157);
                ObjectDefinition3 definition = new ObjectDefinition3();
                if (null != data) {
                    if (558050665 != z) throw new IllegalStateException();
                    ObjectDefinition3.decodeInto(definition, new PacketBuffer3(data), -1961180523);
                }
                ObjectDefinition3.objectCache.put(definition, (long) id);
                return definition;
            }
        } catch (RuntimeException ex) {
            // Any runtime failure, including a failed z check, is rethrown wrapped with this
            // method's tag.
            throw ErrorWrapper.wrap(ex, "gf.at()");
        }
    }

    MemberLeaveRecord(ChannelUpdate owner) {
        super();
        this.owner = owner;
    }

    @Override
    void decode(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // Layout: value, one skipped byte, then a marker byte. If the marker is not 255,
                // position is adjusted and a long is read and dropped.
                this.value = -1498122231 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                packetBuffer.getUnsignedByteChecked(198058123);
                if (255 != packetBuffer.getUnsignedByteChecked(-998855413)) {
                    // The position steps back by the unit MidiPlayer adds per byte, so the marker
                    // byte just read is read again as the first byte of the long.
                    packetBuffer.position -= 1741769013;
                    PacketBuffer3.getLong(packetBuffer, -2144927213);
                }
            }
        }
    }

    @Override
    void decodeBasic(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // This reads the same layout as decode and does the same position step-back.
                this.value = -1498122231 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                packetBuffer.getUnsignedByteChecked(1806924106);
                if (255 != packetBuffer.getUnsignedByteChecked(-1064433191)) {
                    packetBuffer.position -= 1741769013;
                    PacketBuffer3.getLong(packetBuffer, -2015500581);
                }
            }
        }
    }

    @Override
    void decodeExtended(PacketBuffer3 packetBuffer) {
        packetBuffer: {
            {
                // This is the same layout again; none of the three flagless decode variants checks
                // a flag.
                this.value = -1498122231 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
                packetBuffer.getUnsignedByteChecked(-929914275);
                if (255 != packetBuffer.getUnsignedByteChecked(-997004272)) {
                    packetBuffer.position -= 1741769013;
                    PacketBuffer3.getLong(packetBuffer, -2134650317);
                }
            }
        }
    }

    @Override
    void decode(PacketBuffer3 packetBuffer, byte z) {
        try {
            this.value = -1498122231 * PacketBuffer3.getUShortSized(packetBuffer, (byte) 5);
            packetBuffer.getUnsignedByteChecked(1108717427);
            if (255 != packetBuffer.getUnsignedByteChecked(-1113643013)) {
                // z other than 23 throws only when the marker announces the long.
                if (23 != z) throw new IllegalStateException();
                packetBuffer.position -= 1741769013;
                PacketBuffer3.getLong(packetBuffer, -2032472631);
            }
        } catch (RuntimeException ex) {
            // Buffer failures, and the flag check, come out wrapped with this tag.
            throw ErrorWrapper.wrap(ex, "gf.av()");
        }
    }

    @Override
    void apply(ChatChannel store) {
        // The stored value is multiplied by this factor before the write, the inverse of the
        // factor decode applied when storing it.
        store.setInt(value * -1902340551, -1333922535);
    }

    @Override
    void applyAlt(ChatChannel store) {
        store.setInt(value * -1902340551, -1333922535);
    }

    /**
     * This writes the same int as apply and applyAlt; the only difference is that a failure is
     * wrapped with a tag.
     */
    @Override
    void applyWithFlag(ChatChannel store, byte z) {
        try {
            store.setInt(value * -1902340551, -1333922535);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gf.at()");
        }
    }
}
