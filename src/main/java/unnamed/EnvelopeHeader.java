package unnamed;

/**
 * Fields are read from the bit stream in a fixed order. Discarded reads still consume their bits,
 * which keeps the later fields aligned.
 */
public class EnvelopeHeader {

    int submapCount;

    int mux;

    int[] submapFloors;

    int[] submapResidues;

    EnvelopeHeader(BitReader reader) {
        BitReader.readBitsFrom(reader, 16, 522908490);
        // If one flag bit is set, 4 bits plus one give 1 to 16 submaps; otherwise there is 1.
        this.submapCount = BitReader.readBitFrom(reader, (byte) 4) != 0 ? BitReader.readBitsFrom(reader, 4, -1404764737) + 1 : 1;
        if (BitReader.readBitFrom(reader, (byte) 4) != 0) {
            BitReader.readBitsFrom(reader, 8, -1165492915);
        }

        BitReader.readBitsFrom(reader, 2, -440588315);
        // mux is read only for more than one submap, and otherwise stays 0.
        if (this.submapCount > 1) {
            this.mux = BitReader.readBitsFrom(reader, 4, -144968347);
        }

        this.submapFloors = new int[this.submapCount];
        this.submapResidues = new int[this.submapCount];

        // Each submap skips 8 bits, then reads 8-bit floor and residue values.
        for (int i = 0; i < this.submapCount; ++i) {
            BitReader.readBitsFrom(reader, 8, -1422776966);
            this.submapFloors[i] = BitReader.readBitsFrom(reader, 8, -42380114);
            this.submapResidues[i] = BitReader.readBitsFrom(reader, 8, -1880280664);
        }

    }

    public static boolean isStereo(TextBuffer buffer) {
        return buffer.maxLines * 1837761111 > 1;
    }

    public static int readSampleCount(WorldMapRegion2 region) {
        return region.minX * 972064699;
    }
}
