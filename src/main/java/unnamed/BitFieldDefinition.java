package unnamed;

/**
 * Bit-field definition read from archive group 14: which int of BitField.pixelData it lives in
 * and its lowest and highest bit. Records are opcode-tagged fields ended by opcode 0; opcode 1
 * carries the int's index (unsigned short), the low bit and the high bit (one byte each).
 * index, lowBit and highBit are stored multiplied, as BitField and MapSector read them.
 */
public class BitFieldDefinition extends LinkedEntry {
    static Archive archive;
    public static LruCache cache = new LruCache(64);
    /** Runs the disk reads of FlagSet.createCodec's archives; null reads them at once. */
    static java.util.concurrent.Executor shared;

    int index;
    int lowBit;
    int highBit;

    BitFieldDefinition() {
    }

    void decode(PacketBuffer3 buffer, byte guard) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(-404544343);
            if (opcode == 0) {
                return;
            }

            this.decodeField(buffer, opcode);
        }
    }

    void decodeField(PacketBuffer3 buffer, int opcode) {
        // Any other opcode reads no bytes.
        if (opcode == 1) {
            this.index = buffer.getUShortChecked((byte) 0) * -639606607;
            this.lowBit = buffer.getUnsignedByteChecked(-404544343) * 1958600907;
            this.highBit = buffer.getUnsignedByteChecked(-404544343) * 535230935;
        }
    }

    /**
     * Writes value into the bit field id, the same masked write as BitField.writeField.
     */
    static void setValue(int id, int value, int guard) {
        BitField.writeField(id, value);
    }
}
