package unnamed;

/**
 * Fields are read from the bit stream in a fixed order. Discarded reads still consume their bits,
 * which keeps the later fields aligned.
 */
public class EnvelopeHeader {

    /** Number of submaps. */
    int entryCount;

    /** The mux: which submap's floor the decoders use. */
    int loopOffset;

    /** Floor index of each submap. */
    int[] rangeStarts;

    /** Residue index of each submap. */
    int[] rangeEnds;

    EnvelopeHeader(BitReader reader) {
        BitReader.readBitsFrom(reader, 16, 522908490);
        // If one flag bit is set, 4 bits plus one give 1 to 16 submaps; otherwise there is 1.
        this.entryCount = BitReader.readBitFrom(reader, (byte) 4) != 0 ? BitReader.readBitsFrom(reader, 4, -1404764737) + 1 : 1;
        if (BitReader.readBitFrom(reader, (byte) 4) != 0) {
            BitReader.readBitsFrom(reader, 8, -1165492915);
        }

        BitReader.readBitsFrom(reader, 2, -440588315);
        // The mux (loopOffset) is read only for more than one submap, and otherwise stays 0.
        if (this.entryCount > 1) {
            this.loopOffset = BitReader.readBitsFrom(reader, 4, -144968347);
        }

        this.rangeStarts = new int[this.entryCount];
        this.rangeEnds = new int[this.entryCount];

        // Each submap skips 8 bits, then reads 8-bit floor and residue values.
        for (int i = 0; i < this.entryCount; ++i) {
            BitReader.readBitsFrom(reader, 8, -1422776966);
            this.rangeStarts[i] = BitReader.readBitsFrom(reader, 8, -42380114);
            this.rangeEnds[i] = BitReader.readBitsFrom(reader, 8, -1880280664);
        }

    }

    public static boolean isStereo(TextBuffer buffer) {
        return buffer.maxLines * 1837761111 > 1;
    }

    public static int readSampleCount(WorldMapArea region) {
        return region.minX * 972064699;
    }
}
