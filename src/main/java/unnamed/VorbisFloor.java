package unnamed;

/**
 * A floor of the Vorbis setup header, read in the same fixed bit order as ResidueDecoder and
 * EnvelopeHeader. sortKeys holds the point positions in stream order (0 and the block end first),
 * and values is the amplitude multiplier, 1 to 4. readMixer reads one packet's point codes into a
 * SampleMixer, which decodes and draws them with compute, mixRange, sizes and scales.
 */
public class VorbisFloor {

    /** Amplitude range for each multiplier, indexed by values - 1. */
    static final int[] sizes = {256, 128, 86, 64};

    /** Gain for each drawn level 0..255: 140 dB from about 1.06E-7 up to 1.0. */
    static final float[] scales = new float[256];

    static {
        for (int i = 0; i < 256; ++i) {
            scales[i] = (float) Math.pow(10.0D, (double) (i - 255) * 7.0D / 256.0D);
        }
    }

    int[] partitionClasses;
    int[] classDimensions;
    int[] classSubclasses;
    int[] classMasterBooks;
    int[][] subclassBooks;
    int values;
    int[] sortKeys;

    VorbisFloor(BitReader reader) {
        // The 16-bit floor type is read only to advance the reader.
        BitReader.readBitsFrom(reader, 16, 1445221431);
        int partitions = BitReader.readBitsFrom(reader, 5, -1102330541);
        this.partitionClasses = new int[partitions];
        int maxClass = -1;
        for (int i = 0; i < partitions; ++i) {
            this.partitionClasses[i] = BitReader.readBitsFrom(reader, 4, 1170236711);
            if (this.partitionClasses[i] > maxClass) {
                maxClass = this.partitionClasses[i];
            }
        }

        this.classDimensions = new int[maxClass + 1];
        this.classSubclasses = new int[maxClass + 1];
        this.classMasterBooks = new int[maxClass + 1];
        this.subclassBooks = new int[maxClass + 1][];
        for (int c = 0; c <= maxClass; ++c) {
            this.classDimensions[c] = BitReader.readBitsFrom(reader, 3, -1879005463) + 1;
            this.classSubclasses[c] = BitReader.readBitsFrom(reader, 2, 1217513097);
            if (this.classSubclasses[c] != 0) {
                this.classMasterBooks[c] = BitReader.readBitsFrom(reader, 8, 469312735);
            }

            // A stored 0 means no book for that subclass (-1).
            this.subclassBooks[c] = new int[1 << this.classSubclasses[c]];
            for (int j = 0; j < this.subclassBooks[c].length; ++j) {
                this.subclassBooks[c][j] = BitReader.readBitsFrom(reader, 8, 1655028416) - 1;
            }
        }

        this.values = BitReader.readBitsFrom(reader, 2, -1542063493) + 1;
        int rangeBits = BitReader.readBitsFrom(reader, 4, 1020866027);
        int count = 2;
        for (int i = 0; i < partitions; ++i) {
            count += this.classDimensions[this.partitionClasses[i]];
        }

        this.sortKeys = new int[count];
        this.sortKeys[0] = 0;
        this.sortKeys[1] = 1 << rangeBits;
        int index = 2;
        for (int i = 0; i < partitions; ++i) {
            int dimensions = this.classDimensions[this.partitionClasses[i]];
            for (int j = 0; j < dimensions; ++j) {
                this.sortKeys[index++] = BitReader.readBitsFrom(reader, rangeBits, -1393893170);
            }
        }
    }

    /**
     * Reads one packet's point codes. A floor switched off in the packet gives a mixer that is not
     * enabled and holds no points. The mixer gets its own copy of the positions, because it sorts
     * them in place.
     */
    public static SampleMixer readMixer(VorbisFloor floor, BitReader reader, PrefixCodeTable[] codebooks) {
        if (BitReader.readBitFrom(reader, (byte) 4) == 0) {
            return new SampleMixer(floor, false, null, null, null);
        }

        int count = floor.sortKeys.length;
        int[] codes = new int[count];
        int bits = MinimapRenderer.floorLog2(sizes[floor.values - 1] - 1, -1036196233);
        codes[0] = BitReader.readBitsFrom(reader, bits, 1993040611);
        codes[1] = BitReader.readBitsFrom(reader, bits, -598120315);
        int index = 2;
        for (int i = 0; i < floor.partitionClasses.length; ++i) {
            int c = floor.partitionClasses[i];
            int subclassBits = floor.classSubclasses[c];
            int subclassMask = (1 << subclassBits) - 1;
            int selector = 0;
            if (subclassBits > 0) {
                selector = MiscUtil.findLeaf(codebooks[floor.classMasterBooks[c]], reader);
            }

            for (int j = 0; j < floor.classDimensions[c]; ++j) {
                int book = floor.subclassBooks[c][selector & subclassMask];
                selector >>>= subclassBits;
                codes[index++] = book >= 0 ? MiscUtil.findLeaf(codebooks[book], reader) : 0;
            }
        }

        return new SampleMixer(floor, true, floor.sortKeys.clone(), codes, new boolean[count]);
    }

    /**
     * Same as readMixer.
     */
    public static SampleMixer decode(VorbisFloor floor, BitReader reader, PrefixCodeTable[] codebooks) {
        return readMixer(floor, reader, codebooks);
    }

    /**
     * The index among positions[0..index) of the largest position below positions[index].
     */
    public static int prevIndex(VorbisFloor floor, int[] positions, int index) {
        int pivot = positions[index];
        int bestIndex = -1;
        int bestValue = Integer.MIN_VALUE;
        for (int i = 0; i < index; ++i) {
            int candidate = positions[i];
            if (candidate < pivot && candidate > bestValue) {
                bestIndex = i;
                bestValue = candidate;
            }
        }

        return bestIndex;
    }

    /**
     * The index among positions[0..index) of the smallest position above positions[index].
     */
    int findNextGreater(int[] positions, int index) {
        int pivot = positions[index];
        int bestIndex = -1;
        int bestValue = Integer.MAX_VALUE;
        for (int i = 0; i < index; ++i) {
            int candidate = positions[i];
            if (candidate > pivot && candidate < bestValue) {
                bestIndex = i;
                bestValue = candidate;
            }
        }

        return bestIndex;
    }

    /**
     * The level at x on the straight line from (x0, y0) to (x1, y1), rounded toward y0.
     */
    int compute(int x0, int y0, int x1, int y1, int x) {
        int dy = y1 - y0;
        int offset = Math.abs(dy) * (x - x0) / (x1 - x0);
        return dy < 0 ? y0 - offset : y0 + offset;
    }

    /**
     * Multiplies samples[x0..x1) by the gain of the line from level y0 to level y1, stepping the
     * level with integer error accumulation. Positions at or past count are left alone.
     */
    void mixRange(int x0, int y0, int x1, int y1, float[] samples, int count) {
        int dy = y1 - y0;
        int dx = x1 - x0;
        if (dx <= 0) {
            return;
        }

        int base = dy / dx;
        int step = dy < 0 ? base - 1 : base + 1;
        int error = 0;
        int remainder = Math.abs(dy) - Math.abs(base) * dx;
        int y = y0;
        if (x0 < count) {
            samples[x0] *= scales[y];
        }

        int end = x1 > count ? count : x1;
        for (int x = x0 + 1; x < end; ++x) {
            error += remainder;
            if (error >= dx) {
                error -= dx;
                y += step;
            } else {
                y += base;
            }

            samples[x] *= scales[y];
        }
    }
}
