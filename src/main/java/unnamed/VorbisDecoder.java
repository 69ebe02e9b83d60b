/*
 * Decodes packetised audio stored in archive entries into 16-bit PCM. One setup blob, read from
 * archive entry (0, 0) by the ensureSetup methods, fills static block sizes, transform tables,
 * codebooks, floors, residues, mappings and modes, and all instances share them. Each instance is
 * built from its own entry: five header ints, then length-prefixed packets. drainPcm and readPcm
 * feed the packets in order through decodeBlockC. That method unpacks floor and residue data, runs
 * an inverse transform, windows the block and overlap-adds it with the previous block. The float
 * output is scaled and clamped into a short buffer, which is returned inside a SoundSample.
 */
package unnamed;

public class VorbisDecoder extends AbstractNode {
	/**
	 * The parseSetup variants rewind this bit reader to the start of the setup blob. The codebook,
	 * floor, residue and mapping constructors then read from it one after another, so their order
	 * fixes the blob layout.
	 */
	static BitReader reader = new BitReader();
	/**
	 * Per-block-size transform tables built by the parseSetup variants. For a block of n samples,
	 * each cos table holds n/2 floats, each sin table n/2, each bitTwiddle table n/4 and each
	 * bitRev table n/8 ints. With n = 256 that gives 128, 128, 64 and 32 entries.
	 */
	static float[] bitTwiddleLong;
	static float[] bitTwiddleShort;
	static int[] bitRevShort;
	static float[] cosTableLong;
	static float[] sinTableLong;
	static int[] bitRevLong;
	static float[] cosTableShort;
	static float[] sinTableShort;
	/**
	 * The two block sizes, each 1 shifted left by a 4-bit exponent from the setup blob. Exponent 8
	 * gives 256 and exponent 11 gives 2048. Decoding uses blockSize0 for short modes and
	 * blockSize1 for long ones, and blockSize1 also sizes every per-block buffer.
	 */
	static int blockSize0;
	static int blockSize1;
	/**
	 * Setup objects indexed by number. Floors and residues are chosen through a mapping, and a
	 * mapping is chosen through a packet's mode.
	 */
	static PrefixCodeTable[] codebooks;
	static VorbisFloor[] floors;
	static ResidueDecoder[] residues;
	static EnvelopeHeader[] mappings;
	/**
	 * Parallel arrays indexed by the mode number at the start of each packet: whether the mode
	 * uses the long block, and which mapping it uses.
	 */
	static boolean[] modeIsLong;
	static int[] modeMapping;
	/**
	 * Set once a setup parse succeeds, so later ensureSetup calls skip the archive read.
	 */
	static boolean loaded = false;
	int channels;
	int sampleRate;
	/**
	 * Header count, made non-negative by the header parser when the stored value was negative.
	 */
	int sampleCount;
	/**
	 * Capacity of the PCM buffer. Decoded samples past this length are dropped.
	 */
	int bufferLength;
	/**
	 * Set when the header stored the sample count as a negative number.
	 */
	boolean reversed;
	/**
	 * Raw packet bytes split by the header parser, decoded one by one in index order.
	 */
	byte[][] packets;
	/**
	 * Previous block after windowing. Its second half overlaps the next block, so it must survive
	 * between decode calls.
	 */
	float[] prevOutput;
	float[] blockBuffer;
	/**
	 * Size of the previous block. Zero means there is no previous block, so the next decode only
	 * primes state and returns null.
	 */
	int prevBlockSize;
	/**
	 * How many samples of the previous block's second half still overlap the next block: outEnd −
	 * halfBlock of that block.
	 */
	int pendingCount;
	/**
	 * When true, the previous block's tail is left out of the next overlap-add.
	 */
	boolean overlapPending;
	/**
	 * Resume state for the PCM readers. A non-null pcmOut marks a decode in progress that a later
	 * call continues from packetIndex.
	 */
	int packetIndex;
	short[] pcmOut;
	int pcmPos;

	/**
	 * Parses header and packets at once. The static setup is not needed until a block is decoded.
	 */
	VorbisDecoder(byte[] data) {
		parseCommentHeader(data);
	}

	/**
	 * Unpacks a 32-bit float. The low 21 bits are the magnitude, bits 21 to 30 a biased exponent
	 * and bit 31 the sign, giving ±m·2^(e−788). For example, exponent field 790 and magnitude 3
	 * give 3·2^2 = 12.
	 */
	static float unpackFloat(int n) {
		int i = n & 0x1fffff;
		// Bit 31 is masked off before the shift, so the arithmetic shift cannot carry the sign
		// into the exponent.
		int i2 = (n & 0x7fe00000) >> 21;
		i2 -= 788;
		if ((n & 0x80000000) != 0) {
			// The sign is applied to the magnitude before scaling, so a zero magnitude gives 0
			// whatever the sign bit.
			i = -i;
		}
		// An exponent field of 0 scales by 2^−788. Even the largest magnitude, below 2^21, then
		// falls under the smallest float, so the cast yields zero.
		return (float) ((double) i * Math.pow(2.0, (double) i2));
	}

	static float unpackFloatScrambled(int n) {
		int i = n & 0x1fffff;
		int i2 = (n & 0xce06a049) >> 21;
		i2 -= 788;
		if ((n & 0x527214ab) != 0) {
			i = -i;
		}
		return (float) ((double) i * Math.pow(2.0, (double) i2));
	}

	/**
	 * Same computation as unpackFloat.
	 */
	static float unpackFloatAlt(int n) {
		int i = n & 0x1fffff;
		int i2 = (n & 0x7fe00000) >> 21;
		i2 -= 788;
		if ((n & 0x80000000) != 0) {
			i = -i;
		}
		return (float) ((double) i * Math.pow(2.0, (double) i2));
	}

	/**
	 * Same computation as unpackFloat.
	 */
	static float unpackFloatLegacy(int n) {
		int i = n & 0x1fffff;
		int i2 = (n & 0x7fe00000) >> 21;
		i2 -= 788;
		if ((n & 0x80000000) != 0) {
			i = -i;
		}
		return (float) ((double) i * Math.pow(2.0, (double) i2));
	}

	static float unpackFloatScrambledAlt(int n) {
		int i = n & 0x69eda894;
		int i2 = (n & 0x7fe00000) >> 21;
		i2 -= 788;
		if ((n & 0x4903a95a) != 0) {
			i = -i;
		}
		return (float) ((double) i * Math.pow(2.0, (double) i2));
	}

	/**
	 * Parses the setup blob and replaces every static table. Fields are consumed strictly in this
	 * order: block sizes, codebooks, a skipped list, floors, residues, mappings, then modes. A
	 * change in any width or count shifts every later field.
	 */
	static void parseSetup(byte[] data) {
		BitReader bitReader = reader;
		bitReader.setBuffer(data, 0, -1793120611);
		blockSize0 = 1 << BitReader.readBitsFrom(bitReader, 4, 162584863);
		blockSize1 = 1 << BitReader.readBitsFrom(bitReader, 4, -1740133548);
		for (int i = 0; i < 2; ++i) {
			// Pass 0 uses the short block size and pass 1 the long one. n2, n3 and n4 are n/2, n/4
			// and n/8.
			int n = i != 0 ? blockSize1 : blockSize0;
			int n2 = n >> 1;
			int n3 = n >> 2;
			int n4 = n >> 3;
			// For k below n/4, stores the pair cos(4πk/n) and −sin(4πk/n). With n = 256 that is 64
			// pairs, the first being 1 and −0. The decode methods read the second of each pair as
			// their sin term.
			float[] array = new float[n2];
			for (int i2 = 0; i2 < n3; ++i2) {
				int n5 = i2 * 2;
				double n6 = (double) (i2 * 4) * Math.PI / (double) n;
				array[n5] = (float) Math.cos(n6);
				array[n5 + 1] = -((float) Math.sin(n6));
			}
			// Pairs cos(θ) and sin(θ) with θ = (2k+1)π/(2n). These drive the final rotation that
			// rebuilds the lower half of the block; for n = 256 the first angle is π/512.
			float[] array2 = new float[n2];
			for (int i3 = 0; i3 < n3; ++i3) {
				int n7 = i3 * 2;
				int n8 = n7 + 1;
				double n9 = (double) n8 * Math.PI / (double) (n * 2);
				array2[n7] = (float) Math.cos(n9);
				array2[n8] = (float) Math.sin(n9);
			}
			// For k below n/8, pairs cos and −sin of (4k+2)π/n. The decode methods use these in
			// the post-rotation after the bit-reversal step.
			float[] array3 = new float[n3];
			for (int i4 = 0; i4 < n4; ++i4) {
				int n10 = i4 * 2;
				double n11 = (double) (i4 * 4 + 2) * Math.PI / (double) n;
				array3[n10] = (float) Math.cos(n11);
				array3[n10 + 1] = -((float) Math.sin(n11));
			}
			// For each index below n/8, the value with its low floorLog2(n/8 − 1) bits reversed.
			// With 3 bits, index 1 (001) maps to 4 (100) and 3 (011) maps to 6 (110).
			int[] array4 = new int[n4];
			int floorLog2 = MinimapRenderer.floorLog2(n4 - 1, -1332362143);
			for (int i5 = 0; i5 < n4; ++i5) {
				int n12 = i5;
				int n13 = 0;
				for (int i6 = floorLog2; i6 > 0; --i6) {
					n13 = n13 << 1 | (n12 & 1);
					n12 >>>= 1;
				}
				array4[i5] = n13;
			}
			// Pass 1 fills the *Long tables and pass 0 the *Short ones; the decode methods pick
			// each table by isLong.
			if (i != 0) {
				cosTableLong = array;
				sinTableLong = array2;
				bitTwiddleLong = array3;
				bitRevLong = array4;
			} else {
				cosTableShort = array;
				sinTableShort = array2;
				bitTwiddleShort = array3;
				bitRevShort = array4;
			}
		}
		// Counts are stored minus one, so 8 bits give 1 to 256 codebooks. Each PrefixCodeTable
		// reads its own definition from the shared reader.
		int n14 = BitReader.readBitsFrom(bitReader, 8, 1024979678) + 1;
		codebooks = new PrefixCodeTable[n14];
		for (int i7 = 0; i7 < n14; ++i7) {
			codebooks[i7] = new PrefixCodeTable(reader);
		}
		// A 6-bit count plus one of 16-bit values that are read and thrown away. They must still
		// be consumed so the floor definitions start at the right bit.
		int n15 = BitReader.readBitsFrom(bitReader, 6, -372905137) + 1;
		for (int i8 = 0; i8 < n15; ++i8) {
			BitReader.readBitsFrom(bitReader, 16, 1592827563);
		}
		// 1 to 64 floors, each parsed by VorbisFloor from the same reader.
		int n16 = BitReader.readBitsFrom(bitReader, 6, 1636881881) + 1;
		floors = new VorbisFloor[n16];
		for (int i9 = 0; i9 < n16; ++i9) {
			floors[i9] = new VorbisFloor(reader);
		}
		// 1 to 64 residue definitions, each parsed in turn from the same reader.
		int n17 = BitReader.readBitsFrom(bitReader, 6, 1346774973) + 1;
		residues = new ResidueDecoder[n17];
		for (int i10 = 0; i10 < n17; ++i10) {
			residues[i10] = new ResidueDecoder(reader);
		}
		// 1 to 64 mappings. Decoding later reads their floor and residue indices.
		int n18 = BitReader.readBitsFrom(bitReader, 6, 1850701288) + 1;
		mappings = new EnvelopeHeader[n18];
		for (int i11 = 0; i11 < n18; ++i11) {
			mappings[i11] = new EnvelopeHeader(reader);
		}
		// Each mode is a one-bit long-block flag, two 16-bit fields that are skipped, and an 8-bit
		// mapping index. The mode count sets how many bits each packet spends on its mode number.
		int n19 = BitReader.readBitsFrom(bitReader, 6, -1274117310) + 1;
		modeIsLong = new boolean[n19];
		modeMapping = new int[n19];
		for (int i12 = 0; i12 < n19; ++i12) {
			modeIsLong[i12] = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			BitReader.readBitsFrom(bitReader, 16, 807925650);
			BitReader.readBitsFrom(bitReader, 16, 1306321094);
			modeMapping[i12] = BitReader.readBitsFrom(bitReader, 8, 2083485676);
		}
	}

	/**
	 * Same layout and order as parseSetup. Every ensureSetup method in this class calls this
	 * variant.
	 */
	static void parseSetupAlt(byte[] data) {
		BitReader bitReader = reader;
		bitReader.setBuffer(data, 0, -1793120611);
		blockSize0 = 1 << BitReader.readBitsFrom(bitReader, 4, 1653079160);
		blockSize1 = 1 << BitReader.readBitsFrom(bitReader, 4, -1007537880);
		for (int i = 0; i < 2; ++i) {
			int n = i != 0 ? blockSize1 : blockSize0;
			int n2 = n >> 1;
			int n3 = n >> 2;
			int n4 = n >> 3;
			float[] array = new float[n2];
			for (int i2 = 0; i2 < n3; ++i2) {
				int n5 = i2 * 2;
				double n6 = (double) (i2 * 4) * Math.PI / (double) n;
				array[n5] = (float) Math.cos(n6);
				array[n5 + 1] = -((float) Math.sin(n6));
			}
			float[] array2 = new float[n2];
			for (int i3 = 0; i3 < n3; ++i3) {
				int n7 = i3 * 2;
				int n8 = n7 + 1;
				double n9 = (double) n8 * Math.PI / (double) (n * 2);
				array2[n7] = (float) Math.cos(n9);
				array2[n8] = (float) Math.sin(n9);
			}
			float[] array3 = new float[n3];
			for (int i4 = 0; i4 < n4; ++i4) {
				int n10 = i4 * 2;
				double n11 = (double) (i4 * 4 + 2) * Math.PI / (double) n;
				array3[n10] = (float) Math.cos(n11);
				array3[n10 + 1] = -((float) Math.sin(n11));
			}
			int[] array4 = new int[n4];
			// The bit count comes from floorLog2 of n/8 − 1, so the reversal width grows with the
			// block size.
			int floorLog2 = MinimapRenderer.floorLog2(n4 - 1, -1008620493);
			for (int i5 = 0; i5 < n4; ++i5) {
				int n12 = i5;
				int n13 = 0;
				for (int i6 = floorLog2; i6 > 0; --i6) {
					n13 = n13 << 1 | (n12 & 1);
					n12 >>>= 1;
				}
				array4[i5] = n13;
			}
			// Writing these static tables replaces what any earlier parse stored, for all decoders
			// at once.
			if (i != 0) {
				cosTableLong = array;
				sinTableLong = array2;
				bitTwiddleLong = array3;
				bitRevLong = array4;
			} else {
				cosTableShort = array;
				sinTableShort = array2;
				bitTwiddleShort = array3;
				bitRevShort = array4;
			}
		}
		int n14 = BitReader.readBitsFrom(bitReader, 8, -2130602443) + 1;
		codebooks = new PrefixCodeTable[n14];
		for (int i7 = 0; i7 < n14; ++i7) {
			codebooks[i7] = new PrefixCodeTable(reader);
		}
		int n15 = BitReader.readBitsFrom(bitReader, 6, 1079981463) + 1;
		for (int i8 = 0; i8 < n15; ++i8) {
			BitReader.readBitsFrom(bitReader, 16, 784220537);
		}
		int n16 = BitReader.readBitsFrom(bitReader, 6, 2064678856) + 1;
		floors = new VorbisFloor[n16];
		for (int i9 = 0; i9 < n16; ++i9) {
			floors[i9] = new VorbisFloor(reader);
		}
		int n17 = BitReader.readBitsFrom(bitReader, 6, 1184797283) + 1;
		residues = new ResidueDecoder[n17];
		for (int i10 = 0; i10 < n17; ++i10) {
			residues[i10] = new ResidueDecoder(reader);
		}
		int n18 = BitReader.readBitsFrom(bitReader, 6, -1350761324) + 1;
		mappings = new EnvelopeHeader[n18];
		for (int i11 = 0; i11 < n18; ++i11) {
			mappings[i11] = new EnvelopeHeader(reader);
		}
		int n19 = BitReader.readBitsFrom(bitReader, 6, 1402656652) + 1;
		modeIsLong = new boolean[n19];
		modeMapping = new int[n19];
		for (int i12 = 0; i12 < n19; ++i12) {
			modeIsLong[i12] = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			BitReader.readBitsFrom(bitReader, 16, 1086694282);
			BitReader.readBitsFrom(bitReader, 16, -1077522118);
			modeMapping[i12] = BitReader.readBitsFrom(bitReader, 8, -344674547);
		}
	}

	/**
	 * Same parse as parseSetup and parseSetupAlt, field for field.
	 */
	static void parseSetupLegacy(byte[] data) {
		BitReader bitReader = reader;
		bitReader.setBuffer(data, 0, -1793120611);
		blockSize0 = 1 << BitReader.readBitsFrom(bitReader, 4, -1488983965);
		blockSize1 = 1 << BitReader.readBitsFrom(bitReader, 4, 340511889);
		for (int i = 0; i < 2; ++i) {
			int n = i != 0 ? blockSize1 : blockSize0;
			int n2 = n >> 1;
			int n3 = n >> 2;
			int n4 = n >> 3;
			float[] array = new float[n2];
			for (int i2 = 0; i2 < n3; ++i2) {
				int n5 = i2 * 2;
				double n6 = (double) (i2 * 4) * Math.PI / (double) n;
				array[n5] = (float) Math.cos(n6);
				array[n5 + 1] = -((float) Math.sin(n6));
			}
			float[] array2 = new float[n2];
			for (int i3 = 0; i3 < n3; ++i3) {
				int n7 = i3 * 2;
				int n8 = n7 + 1;
				double n9 = (double) n8 * Math.PI / (double) (n * 2);
				array2[n7] = (float) Math.cos(n9);
				array2[n8] = (float) Math.sin(n9);
			}
			float[] array3 = new float[n3];
			for (int i4 = 0; i4 < n4; ++i4) {
				int n10 = i4 * 2;
				double n11 = (double) (i4 * 4 + 2) * Math.PI / (double) n;
				array3[n10] = (float) Math.cos(n11);
				array3[n10 + 1] = -((float) Math.sin(n11));
			}
			int[] array4 = new int[n4];
			int floorLog2 = MinimapRenderer.floorLog2(n4 - 1, -2011599079);
			for (int i5 = 0; i5 < n4; ++i5) {
				int n12 = i5;
				int n13 = 0;
				for (int i6 = floorLog2; i6 > 0; --i6) {
					n13 = n13 << 1 | (n12 & 1);
					n12 >>>= 1;
				}
				array4[i5] = n13;
			}
			if (i != 0) {
				cosTableLong = array;
				sinTableLong = array2;
				bitTwiddleLong = array3;
				bitRevLong = array4;
			} else {
				cosTableShort = array;
				sinTableShort = array2;
				bitTwiddleShort = array3;
				bitRevShort = array4;
			}
		}
		int n14 = BitReader.readBitsFrom(bitReader, 8, 692074466) + 1;
		codebooks = new PrefixCodeTable[n14];
		for (int i7 = 0; i7 < n14; ++i7) {
			codebooks[i7] = new PrefixCodeTable(reader);
		}
		int n15 = BitReader.readBitsFrom(bitReader, 6, 1236627594) + 1;
		for (int i8 = 0; i8 < n15; ++i8) {
			BitReader.readBitsFrom(bitReader, 16, -926155297);
		}
		int n16 = BitReader.readBitsFrom(bitReader, 6, -1684837057) + 1;
		floors = new VorbisFloor[n16];
		for (int i9 = 0; i9 < n16; ++i9) {
			floors[i9] = new VorbisFloor(reader);
		}
		int n17 = BitReader.readBitsFrom(bitReader, 6, -1303029850) + 1;
		residues = new ResidueDecoder[n17];
		for (int i10 = 0; i10 < n17; ++i10) {
			residues[i10] = new ResidueDecoder(reader);
		}
		int n18 = BitReader.readBitsFrom(bitReader, 6, -1027832702) + 1;
		mappings = new EnvelopeHeader[n18];
		for (int i11 = 0; i11 < n18; ++i11) {
			mappings[i11] = new EnvelopeHeader(reader);
		}
		int n19 = BitReader.readBitsFrom(bitReader, 6, 1552848880) + 1;
		modeIsLong = new boolean[n19];
		modeMapping = new int[n19];
		for (int i12 = 0; i12 < n19; ++i12) {
			modeIsLong[i12] = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			BitReader.readBitsFrom(bitReader, 16, 859155691);
			BitReader.readBitsFrom(bitReader, 16, -256826780);
			modeMapping[i12] = BitReader.readBitsFrom(bitReader, 8, -1357263773);
		}
	}

	/**
	 * Loads the shared setup from archive entry (0, 0) unless it is already loaded. A null read
	 * returns false and leaves loaded unset, so a later call retries the read.
	 */
	static boolean ensureSetup(Archive archive) {
		if (!loaded) {
			byte[] bytes = archive.readEntry(0, 0, -812889503);
			if (bytes == null) {
				return false;
			}

			parseSetupAlt(bytes);
			loaded = true;
		}

		return true;
	}

	/**
	 * Same check-and-load as ensureSetup. open calls this variant.
	 */
	static boolean ensureSetupAlt(Archive archive) {
		if (!loaded) {
			byte[] bytes = archive.readEntry(0, 0, 2030230647);
			if (bytes == null) {
				return false;
			}

			parseSetupAlt(bytes);
			loaded = true;
		}

		return true;
	}

	/**
	 * Same check-and-load as ensureSetup.
	 */
	static boolean ensureSetupB(Archive archive) {
		if (!loaded) {
			byte[] bytes = archive.readEntry(0, 0, -237796474);
			if (bytes == null) {
				return false;
			}

			parseSetupAlt(bytes);
			loaded = true;
		}

		return true;
	}

	/**
	 * Same check-and-load as ensureSetup.
	 */
	static boolean ensureSetupC(Archive archive) {
		if (!loaded) {
			byte[] bytes = archive.readEntry(0, 0, -1794270627);
			if (bytes == null) {
				return false;
			}

			parseSetupAlt(bytes);
			loaded = true;
		}

		return true;
	}

	/**
	 * Builds a decoder for entry (group, file) once the shared setup is available. Returns null if
	 * either the setup or the entry cannot be read.
	 */
	static VorbisDecoder open(Archive archive, int group, int file) {
		if (!ensureSetupAlt(archive)) {
			// If setup is missing, the requested entry is released before returning null. A failed
			// read of the entry itself returns null without a release.
			archive.releaseEntry(group, file, 756705879);
			return null;
		}

		byte[] bytes = archive.readEntry(group, file, -1560219175);
		if (bytes == null) {
			return null;
		}

		return new VorbisDecoder(bytes);
	}

	/**
	 * Reads channels, buffer length, sample rate, sample count and packet count as five ints, then
	 * that many packets. It is the same parse as parseCommentHeader, which the constructor uses.
	 */
	void parseIdHeader(byte[] data) {
		PacketBuffer3 packetBuffer = new PacketBuffer3(data);
		channels = PacketBuffer3.getInt(packetBuffer, 1779787877);
		bufferLength = PacketBuffer3.getInt(packetBuffer, 177494467);
		sampleRate = PacketBuffer3.getInt(packetBuffer, 152984470);
		sampleCount = PacketBuffer3.getInt(packetBuffer, 1533614025);
		// A negative stored count sets reversed and is bitwise-inverted back to a count, so −100
		// becomes 99.
		if (sampleCount < 0) {
			sampleCount = ~sampleCount;
			reversed = true;
		}

		int packetCount = PacketBuffer3.getInt(packetBuffer, -769051846);
		packets = new byte[packetCount][];

		// Each packet length is a run of unsigned bytes summed until one below 255 appears. So
		// 255, 255, 10 gives 520, and a single 0 gives an empty packet.
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int continuation;
			do {
				continuation = packetBuffer.getUnsignedByteChecked(322806918);
				length += continuation;
			} while (continuation >= 255);

			byte[] packet = new byte[length];
			// Copies exactly length bytes after the length run. The next packet's length bytes
			// follow directly.
			packetBuffer.getBytesChecked(packet, 0, length, (byte) -31);
			packets[i] = packet;
		}
	}

	/**
	 * Header and packet parse used by the constructor, identical to parseIdHeader.
	 */
	void parseCommentHeader(byte[] data) {
		PacketBuffer3 packetBuffer = new PacketBuffer3(data);
		channels = PacketBuffer3.getInt(packetBuffer, 344979365);
		bufferLength = PacketBuffer3.getInt(packetBuffer, -573552048);
		sampleRate = PacketBuffer3.getInt(packetBuffer, 802130393);
		sampleCount = PacketBuffer3.getInt(packetBuffer, -325533898);
		// The sign of the stored count is the only source of the reversed flag.
		if (sampleCount < 0) {
			sampleCount = ~sampleCount;
			reversed = true;
		}

		int packetCount = PacketBuffer3.getInt(packetBuffer, 996519962);
		packets = new byte[packetCount][];

		// Lengths use the same 255-continuation rule as parseIdHeader.
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int continuation;
			do {
				continuation = packetBuffer.getUnsignedByteChecked(-1448284967);
				length += continuation;
			} while (continuation >= 255);

			byte[] packet = new byte[length];
			packetBuffer.getBytesChecked(packet, 0, length, (byte) 2);
			packets[i] = packet;
		}
	}

	/**
	 * Same header and packet parse as parseIdHeader.
	 */
	void parseSetupHeader(byte[] data) {
		PacketBuffer3 packetBuffer = new PacketBuffer3(data);
		channels = PacketBuffer3.getInt(packetBuffer, 282069317);
		bufferLength = PacketBuffer3.getInt(packetBuffer, -367627333);
		sampleRate = PacketBuffer3.getInt(packetBuffer, 504529538);
		sampleCount = PacketBuffer3.getInt(packetBuffer, 1681758933);
		if (sampleCount < 0) {
			sampleCount = ~sampleCount;
			reversed = true;
		}

		int packetCount = PacketBuffer3.getInt(packetBuffer, 1600706851);
		packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int continuation;
			do {
				continuation = packetBuffer.getUnsignedByteChecked(941989302);
				length += continuation;
			} while (continuation >= 255);

			byte[] packet = new byte[length];
			packetBuffer.getBytesChecked(packet, 0, length, (byte) 2);
			packets[i] = packet;
		}
	}

	/**
	 * Same header and packet parse as parseIdHeader.
	 */
	void parseSetupHeaderAlt(byte[] data) {
		PacketBuffer3 packetBuffer = new PacketBuffer3(data);
		channels = PacketBuffer3.getInt(packetBuffer, -604211926);
		bufferLength = PacketBuffer3.getInt(packetBuffer, 449691997);
		sampleRate = PacketBuffer3.getInt(packetBuffer, 2029654256);
		sampleCount = PacketBuffer3.getInt(packetBuffer, 2036842276);
		if (sampleCount < 0) {
			sampleCount = ~sampleCount;
			reversed = true;
		}

		int packetCount = PacketBuffer3.getInt(packetBuffer, 589188702);
		packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int continuation;
			do {
				continuation = packetBuffer.getUnsignedByteChecked(-324116460);
				length += continuation;
			} while (continuation >= 255);

			byte[] packet = new byte[length];
			packetBuffer.getBytesChecked(packet, 0, length, (byte) 13);
			packets[i] = packet;
		}
	}

	/**
	 * Static counterpart of decodeBlock that reads and updates the given decoder's fields. It
	 * decodes packet packetIndex and returns the overlap-added samples, or null for the first
	 * block after a reset.
	 */
	public static float[] decodePacket(VorbisDecoder decoder, int packetIndex) {
		// Dereferences the null decoder on purpose, which throws.
		if (decoder == null) {
			decoder.decodeBlock(packetIndex);
		}

		BitReader bitReader = new BitReader();
		// Each packet gets its own bit reader starting at bit 0, so packets decode independently
		// of the shared setup reader.
		bitReader.setBuffer(decoder.packets[packetIndex], 0, -1793120611);
		// Fresh zeros every packet, blockSize1 long so either block size fits.
		decoder.blockBuffer = new float[blockSize1];
		BitReader.readBitFrom(bitReader, (byte) 4);
		int modeBits = MinimapRenderer.floorLog2(modeMapping.length - 1, -794266868);
		// The mode number width comes from floorLog2 of the mode count minus one.
		int modeIndex = BitReader.readBitsFrom(bitReader, modeBits, -1423603327);
		boolean isLong = modeIsLong[modeIndex];
		int blockSize = isLong ? blockSize1 : blockSize0;
		boolean prevWindow = false;
		boolean nextWindow = false;
		if (isLong) {
			prevWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			nextWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
		}

		int halfBlock = blockSize >> 1;
		int winStart;
		int winEnd;
		int winLen;
		// A long block whose previous-window flag is clear overlaps a short block. Its rising
		// window then spans only blockSize0/2 samples, centred on the quarter point.
		if (isLong && !prevWindow) {
			winStart = (blockSize >> 2) - (blockSize0 >> 2);
			winEnd = (blockSize >> 2) + (blockSize0 >> 2);
			winLen = blockSize0 >> 1;
		} else {
			winStart = 0;
			winEnd = halfBlock;
			winLen = halfBlock;
		}

		int outStart;
		int outEnd;
		int outLen;
		// Likewise, a clear next-window flag narrows the falling window to blockSize0/2 samples
		// around the three-quarter point.
		if (isLong && !nextWindow) {
			outStart = blockSize - (blockSize >> 2) - (blockSize0 >> 2);
			outEnd = blockSize - (blockSize >> 2) + (blockSize0 >> 2);
			outLen = blockSize0 >> 1;
		} else {
			outStart = halfBlock;
			outEnd = blockSize;
			outLen = halfBlock;
		}

		EnvelopeHeader mapping = mappings[modeMapping[modeIndex]];
		int floorIndex = mapping.loopOffset;
		int floorId = mapping.rangeStarts[floorIndex];
		// The floor is read before any residue, because both consume bits from the same packet
		// reader.
		SampleMixer floor = VorbisFloor.readMixer(floors[floorId], bitReader, codebooks);
		boolean doWrite = !floor.isEnabled((byte) -68);

		for (int i = 0; i < mapping.entryCount; ++i) {
			int residueIndex = mapping.rangeEnds[i];
			ResidueDecoder residue = residues[residueIndex];
			residue.decodeResidueBase(decoder.blockBuffer, halfBlock, doWrite, bitReader, codebooks);
		}

		// The floor is rendered into the lower half only after all residues are decoded there.
		if (floor.isEnabled((byte) -114)) {
			SampleMixer.renderWeighted(floor, decoder.blockBuffer, halfBlock, -939457994);
		}

		// With the floor not enabled, the transform is skipped and the upper half is zeroed. This
		// block then adds nothing in the overlap-add below.
		if (!floor.isEnabled((byte) -68)) {
			for (int i = halfBlock; i < blockSize; ++i) {
				decoder.blockBuffer[i] = 0.0F;
			}
		} else {
			int quarterBlock = blockSize >> 2;
			int eighthBlock = blockSize >> 3;
			float[] buffer = decoder.blockBuffer;

			for (int i = 0; i < halfBlock; ++i) {
				buffer[i] *= 0.5F;
			}

			for (int i = halfBlock; i < blockSize; ++i) {
				buffer[i] = -buffer[blockSize - i - 1];
			}

			float[] cosTab = isLong ? cosTableLong : cosTableShort;
			float[] sinTab = isLong ? sinTableLong : sinTableShort;
			float[] twiddleTab = isLong ? bitTwiddleLong : bitTwiddleShort;
			int[] bitRev = isLong ? bitRevLong : bitRevShort;

			int i;
			int i2;
			float e;
			float f;
			float cos;
			float sin;
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				i = i2 * 4;
				f = buffer[i] - buffer[blockSize - i - 1];
				e = buffer[i + 2] - buffer[blockSize - i - 3];
				cos = cosTab[i2 * 2];
				sin = cosTab[i2 * 2 + 1];
				buffer[blockSize - i - 1] = f * cos - e * sin;
				buffer[blockSize - i - 3] = f * sin + e * cos;
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				i = i2 * 4;
				float ab = buffer[halfBlock + 3 + i];
				float bb = buffer[halfBlock + 1 + i];
				float cb = buffer[i + 3];
				float db = buffer[i + 1];
				buffer[halfBlock + 3 + i] = ab + cb;
				buffer[halfBlock + 1 + i] = bb + db;
				cos = cosTab[halfBlock - 4 - i];
				sin = cosTab[halfBlock - 3 - i];
				e = ab - cb;
				f = bb - db;
				buffer[i + 3] = e * cos - f * sin;
				buffer[i + 1] = f * cos + e * sin;
			}

			int logN = MinimapRenderer.floorLog2(blockSize - 1, -786380156);

			int group;
			int offsetStride;
			int idx;
			float xb;
			int o1;
			int o2;
			int o3;
			int o4;
			float xa;
			float d;
			float g;
			float h;
			int step;
			for (i2 = 0; i2 < logN - 3; ++i2) {
				step = blockSize >> (i2 + 2);
				i = 8 << i2;

				for (group = 0; group < 2 << i2; ++group) {
					int offsetBase = blockSize - (step * 2 * group);
					int offsetReverse = blockSize - (group * 2 + 1) * step;

					for (idx = 0; idx < blockSize >> (i2 + 4); ++idx) {
						offsetStride = idx * 4;
						o1 = offsetBase - 1 - offsetStride;
						o2 = offsetBase - 3 - offsetStride;
						o3 = offsetReverse - 1 - offsetStride;
						o4 = offsetReverse - 3 - offsetStride;
						xa = buffer[o1];
						xb = buffer[o2];
						d = buffer[o3];
						g = buffer[o4];
						buffer[o1] = xa + d;
						buffer[o2] = xb + g;
						h = cosTab[idx * i];
						float s = cosTab[idx * i + 1];
						float a0 = xa - d;
						float b0 = xb - g;
						buffer[o3] = a0 * h - b0 * s;
						buffer[o4] = b0 * h + a0 * s;
					}
				}
			}

			for (i2 = 1; i2 < eighthBlock - 1; ++i2) {
				i = bitRev[i2];
				if (i2 < i) {
					group = i2 * 8;
					idx = i * 8;
					xb = buffer[group + 1];
					buffer[group + 1] = buffer[idx + 1];
					buffer[idx + 1] = xb;
					xb = buffer[group + 3];
					buffer[group + 3] = buffer[idx + 3];
					buffer[idx + 3] = xb;
					xb = buffer[group + 5];
					buffer[group + 5] = buffer[idx + 5];
					buffer[idx + 5] = xb;
					xb = buffer[group + 7];
					buffer[group + 7] = buffer[idx + 7];
					buffer[idx + 7] = xb;
				}
			}

			for (i2 = 0; i2 < halfBlock; ++i2) {
				buffer[i2] = buffer[i2 * 2 + 1];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				buffer[blockSize - 1 - i2 * 2] = buffer[i2 * 4];
				buffer[blockSize - 2 - i2 * 2] = buffer[i2 * 4 + 1];
				buffer[blockSize - quarterBlock - 1 - i2 * 2] = buffer[i2 * 4 + 2];
				buffer[blockSize - quarterBlock - 2 - i2 * 2] = buffer[i2 * 4 + 3];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				cos = twiddleTab[i2 * 2];
				sin = twiddleTab[i2 * 2 + 1];
				xa = buffer[halfBlock + i2 * 2];
				xb = buffer[halfBlock + i2 * 2 + 1];
				d = buffer[blockSize - 2 - i2 * 2];
				g = buffer[blockSize - 1 - i2 * 2];
				h = xa - d;
				float sumOdd = g + xb;
				float m = sin * h + cos * sumOdd;
				float n = xa + d;
				buffer[halfBlock + i2 * 2] = 0.5F * (n + m);
				buffer[blockSize - 2 - i2 * 2] = 0.5F * (n - m);
				m = sin * sumOdd - cos * h;
				n = xb - g;
				buffer[halfBlock + i2 * 2 + 1] = 0.5F * (n + m);
				buffer[blockSize - 1 - i2 * 2] = 0.5F * (-n + m);
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2]
						+ sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2 + 1];
				buffer[halfBlock - i2 - 1] = sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2]
						- sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2 + 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[blockSize - quarterBlock + i2] = -buffer[i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = buffer[quarterBlock + i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[quarterBlock + i2] = -buffer[quarterBlock - i2 - 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[halfBlock + i2] = buffer[blockSize - i2 - 1];
			}

			for (i2 = winStart; i2 < winEnd; ++i2) {
				xb = (float) Math.sin((i2 - winStart + 0.5D) / winLen * 0.5D * Math.PI);
				decoder.blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}

			for (i2 = outStart; i2 < outEnd; ++i2) {
				xb = (float) Math.sin((i2 - outStart + 0.5D) / outLen * 0.5D * Math.PI + 0.5D * Math.PI);
				decoder.blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}
		}

		float[] output = null;
		// The first block after a reset has prevBlockSize 0, so no output array is made and null
		// is returned.
		if (decoder.prevBlockSize > 0) {
			int outputSize = (blockSize + decoder.prevBlockSize) >> 2;
			output = new float[outputSize];
			if (!decoder.overlapPending) {
				for (int i = 0; i < decoder.pendingCount; ++i) {
					int prevIndex = (decoder.prevBlockSize >> 1) + i;
					output[i] += decoder.prevOutput[prevIndex];
				}
			}

			if (floor.isEnabled((byte) -47)) {
				for (int i = winStart; i < halfBlock; ++i) {
					output[outputSize - halfBlock + i] += decoder.blockBuffer[i];
				}
			}
		}

		// The windowed block becomes prevOutput for the next packet. The old prevOutput is parked
		// in blockBuffer, and the next call replaces it anyway.
		float[] swap = decoder.prevOutput;
		decoder.prevOutput = decoder.blockBuffer;
		decoder.blockBuffer = swap;
		decoder.prevBlockSize = blockSize;
		// Samples of this block still owed to the next overlap: 1024 for a 2048 block ending in a
		// full window, 576 when the next block is short.
		decoder.pendingCount = outEnd - halfBlock;
		decoder.overlapPending = !floor.isEnabled((byte) -36);
		return output;
	}

	/**
	 * Decodes packet packetIndex into one block of float samples. It then returns the stretch that
	 * is complete after overlap-adding the previous block, or null when there is no previous
	 * block. The static setup must be loaded first, and packets must be fed in order because the
	 * overlap state carries between calls.
	 */
	float[] decodeBlock(int packetIndex) {
		BitReader bitReader = new BitReader();
		bitReader.setBuffer(packets[packetIndex], 0, -1793120611);
		// Allocated per call so the residue decode starts from zeros. blockSize1 is enough for
		// either block size.
		blockBuffer = new float[blockSize1];
		// The first packet bit is read and ignored before the mode number.
		BitReader.readBitFrom(bitReader, (byte) 4);
		// The mode number width depends on the mode count. Its value indexes modeIsLong and
		// modeMapping directly.
		int modeBits = MinimapRenderer.floorLog2(modeMapping.length - 1, -1737975013);
		int modeIndex = BitReader.readBitsFrom(bitReader, modeBits, 615641819);
		boolean isLong = modeIsLong[modeIndex];
		int blockSize = isLong ? blockSize1 : blockSize0;
		boolean prevWindow = false;
		boolean nextWindow = false;
		// Only long blocks carry the two neighbour flags. Short blocks keep both false and use
		// windows spanning their whole halves.
		if (isLong) {
			prevWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			nextWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
		}

		int halfBlock = blockSize >> 1;
		int winStart;
		int winEnd;
		int winLen;
		// With sizes 256 and 2048, a long block after a short one windows 448 to 576 (winLen 128).
		// After a long one it windows 0 to 1024.
		if (isLong && !prevWindow) {
			winStart = (blockSize >> 2) - (blockSize0 >> 2);
			winEnd = (blockSize >> 2) + (blockSize0 >> 2);
			winLen = blockSize0 >> 1;
		} else {
			winStart = 0;
			winEnd = halfBlock;
			winLen = halfBlock;
		}

		int outStart;
		int outEnd;
		int outLen;
		// With sizes 256 and 2048, a long block before a short one fades over 1472 to 1600 (outLen
		// 128). Before a long one it fades over 1024 to 2048.
		if (isLong && !nextWindow) {
			outStart = blockSize - (blockSize >> 2) - (blockSize0 >> 2);
			outEnd = blockSize - (blockSize >> 2) + (blockSize0 >> 2);
			outLen = blockSize0 >> 1;
		} else {
			outStart = halfBlock;
			outEnd = blockSize;
			outLen = halfBlock;
		}

		// The mode's mapping gives one floor through rangeStarts[loopOffset] and its residue list
		// through rangeEnds, entryCount long.
		EnvelopeHeader mapping = mappings[modeMapping[modeIndex]];
		int floorIndex = mapping.loopOffset;
		int floorId = mapping.rangeStarts[floorIndex];
		SampleMixer floor = VorbisFloor.readMixer(floors[floorId], bitReader, codebooks);
		// The residue decoders get the inverse of the floor's enabled state as their doWrite
		// argument.
		boolean doWrite = !floor.isEnabled((byte) -122);

		// Each residue writes into the lower halfBlock coefficients of blockBuffer, reading
		// further bits from the packet.
		for (int i = 0; i < mapping.entryCount; ++i) {
			int residueIndex = mapping.rangeEnds[i];
			ResidueDecoder residue = residues[residueIndex];
			residue.decodeResidueBase(blockBuffer, halfBlock, doWrite, bitReader, codebooks);
		}

		if (floor.isEnabled((byte) -9)) {
			SampleMixer.renderWeighted(floor, blockBuffer, halfBlock, 55279766);
		}

		// A floor that is not enabled leaves the lower half as decoded, zeroes the upper half and
		// skips the transform and windows.
		if (!floor.isEnabled((byte) -80)) {
			for (int i = halfBlock; i < blockSize; ++i) {
				blockBuffer[i] = 0.0F;
			}
		} else {
			int quarterBlock = blockSize >> 2;
			int eighthBlock = blockSize >> 3;
			float[] buffer = blockBuffer;

			// Halves every coefficient before the transform.
			for (int i = 0; i < halfBlock; ++i) {
				buffer[i] *= 0.5F;
			}

			// Mirrors the lower half into the upper half, negated and reversed, so buffer[n−1−j] =
			// −buffer[j]. With n = 256, buffer[255] = −buffer[0].
			for (int i = halfBlock; i < blockSize; ++i) {
				buffer[i] = -buffer[blockSize - i - 1];
			}

			// Each table must come from the same block size as blockSize. The loops below index
			// them up to n/2, n/4 and n/8 entries.
			float[] cosTab = isLong ? cosTableLong : cosTableShort;
			float[] sinTab = isLong ? sinTableLong : sinTableShort;
			float[] twiddleTab = isLong ? bitTwiddleLong : bitTwiddleShort;
			int[] bitRev = isLong ? bitRevLong : bitRevShort;

			int i;
			int i2;
			float e;
			float f;
			float cos;
			float sin;
			// First butterfly over groups of four. Even slots are only read; each odd slot is read
			// and rewritten in the same pass, so the loop works in place without a copy.
			// Differences of front and mirrored back values are rotated by the cos table pair.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				i = i2 * 4;
				f = buffer[i] - buffer[blockSize - i - 1];
				e = buffer[i + 2] - buffer[blockSize - i - 3];
				cos = cosTab[i2 * 2];
				sin = cosTab[i2 * 2 + 1];
				buffer[blockSize - i - 1] = f * cos - e * sin;
				buffer[blockSize - i - 3] = f * sin + e * cos;
			}

			// Pairs odd slots of the upper half with those of the lower half. Sums stay in the
			// upper half, and differences rotated by cos entries read from the top of the table
			// downward go to the lower half.
			for (i2 = 0; i2 < eighthBlock; ++i2) {
				i = i2 * 4;
				float ab = buffer[halfBlock + 3 + i];
				float bb = buffer[halfBlock + 1 + i];
				float cb = buffer[i + 3];
				float db = buffer[i + 1];
				buffer[halfBlock + 3 + i] = ab + cb;
				buffer[halfBlock + 1 + i] = bb + db;
				cos = cosTab[halfBlock - 4 - i];
				sin = cosTab[halfBlock - 3 - i];
				e = ab - cb;
				f = bb - db;
				buffer[i + 3] = e * cos - f * sin;
				buffer[i + 1] = f * cos + e * sin;
			}

			int logN = MinimapRenderer.floorLog2(blockSize - 1, -1822165549);

			int group;
			int offsetStride;
			int idx;
			float xb;
			int o1;
			int o2;
			int o3;
			int o4;
			float xa;
			float d;
			float g;
			float h;
			int step;
			// Stage s uses step n >> (s+2), 2^(s+1) groups and n >> (s+4) butterflies per group,
			// so every stage does n/8 butterflies. Its twiddle stride is 8 << s; with n = 256,
			// stage 0 has step 64, 2 groups of 16, stride 8.
			for (i2 = 0; i2 < logN - 3; ++i2) {
				step = blockSize >> (i2 + 2);
				i = 8 << i2;

				for (group = 0; group < 2 << i2; ++group) {
					int offsetBase = blockSize - (step * 2 * group);
					int offsetReverse = blockSize - (group * 2 + 1) * step;

					for (idx = 0; idx < blockSize >> (i2 + 4); ++idx) {
						offsetStride = idx * 4;
						o1 = offsetBase - 1 - offsetStride;
						o2 = offsetBase - 3 - offsetStride;
						o3 = offsetReverse - 1 - offsetStride;
						o4 = offsetReverse - 3 - offsetStride;
						xa = buffer[o1];
						xb = buffer[o2];
						d = buffer[o3];
						g = buffer[o4];
						// Sums stay at the outer positions, and the rotated difference goes to the
						// inner half-span. This in-place order is what the bit-reversal step
						// expects.
						buffer[o1] = xa + d;
						buffer[o2] = xb + g;
						h = cosTab[idx * i];
						float s = cosTab[idx * i + 1];
						float a0 = xa - d;
						float b0 = xb - g;
						buffer[o3] = a0 * h - b0 * s;
						buffer[o4] = b0 * h + a0 * s;
					}
				}
			}

			// Swaps the odd slots of each 8-wide group with those of its bit-reversed partner. The
			// i2 < i test swaps each pair once, and the first and last groups are not visited.
			for (i2 = 1; i2 < eighthBlock - 1; ++i2) {
				i = bitRev[i2];
				if (i2 < i) {
					group = i2 * 8;
					idx = i * 8;
					xb = buffer[group + 1];
					buffer[group + 1] = buffer[idx + 1];
					buffer[idx + 1] = xb;
					xb = buffer[group + 3];
					buffer[group + 3] = buffer[idx + 3];
					buffer[idx + 3] = xb;
					xb = buffer[group + 5];
					buffer[group + 5] = buffer[idx + 5];
					buffer[idx + 5] = xb;
					xb = buffer[group + 7];
					buffer[group + 7] = buffer[idx + 7];
					buffer[idx + 7] = xb;
				}
			}

			// Compacts odd slots to the front with buffer[k] = buffer[2k+1]. The read index is
			// never below the write index, so values are not overwritten before use.
			for (i2 = 0; i2 < halfBlock; ++i2) {
				buffer[i2] = buffer[i2 * 2 + 1];
			}

			// Scatters the compacted values into the upper half in reversed pairs, with the two
			// quarters of each group of four going to separate quarters of the block.
			for (i2 = 0; i2 < eighthBlock; ++i2) {
				buffer[blockSize - 1 - i2 * 2] = buffer[i2 * 4];
				buffer[blockSize - 2 - i2 * 2] = buffer[i2 * 4 + 1];
				buffer[blockSize - quarterBlock - 1 - i2 * 2] = buffer[i2 * 4 + 2];
				buffer[blockSize - quarterBlock - 2 - i2 * 2] = buffer[i2 * 4 + 3];
			}

			// Post-rotation with the twiddle table. Each step takes a pair from the front of the
			// upper half and the mirrored pair from the end, then combines sums and rotated
			// differences, halved, back into the same four slots.
			for (i2 = 0; i2 < eighthBlock; ++i2) {
				cos = twiddleTab[i2 * 2];
				sin = twiddleTab[i2 * 2 + 1];
				xa = buffer[halfBlock + i2 * 2];
				xb = buffer[halfBlock + i2 * 2 + 1];
				d = buffer[blockSize - 2 - i2 * 2];
				g = buffer[blockSize - 1 - i2 * 2];
				h = xa - d;
				float sumOdd = g + xb;
				float m = sin * h + cos * sumOdd;
				float n = xa + d;
				buffer[halfBlock + i2 * 2] = 0.5F * (n + m);
				buffer[blockSize - 2 - i2 * 2] = 0.5F * (n - m);
				m = sin * sumOdd - cos * h;
				n = xb - g;
				buffer[halfBlock + i2 * 2 + 1] = 0.5F * (n + m);
				buffer[blockSize - 1 - i2 * 2] = 0.5F * (-n + m);
			}

			// Rotates the upper-half pairs by the sin table. Entry k is written from the front and
			// entry halfBlock−1−k from the back, filling the lower half.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2]
						+ sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2 + 1];
				buffer[halfBlock - i2 - 1] = sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2]
						- sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2 + 1];
			}

			// These four copies unfold the half-length result into n samples. The order matters
			// because each loop reads values the one before it wrote: the top quarter takes the
			// negated first quarter before the first quarter is overwritten.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[blockSize - quarterBlock + i2] = -buffer[i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = buffer[quarterBlock + i2];
			}

			// The second quarter becomes the negated reverse of the just-copied first quarter.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[quarterBlock + i2] = -buffer[quarterBlock - i2 - 1];
			}

			// The third quarter takes the top quarter in reverse, which holds the negated original
			// first quarter.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[halfBlock + i2] = buffer[blockSize - i2 - 1];
			}

			// Rising window over [winStart, winEnd) with weight sin(π/2·sin²(π/2·(j+0.5)/winLen)).
			// Lower-half samples at or past winEnd keep full weight, and samples before winStart
			// are never added to output.
			for (i2 = winStart; i2 < winEnd; ++i2) {
				xb = (float) Math.sin((i2 - winStart + 0.5D) / winLen * 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}

			// The extra π/2 phase turns the inner sine into a fall from 1 toward 0, so this fades
			// [outStart, outEnd). Samples from outEnd onward lie beyond pendingCount and do not
			// reach the next overlap.
			for (i2 = outStart; i2 < outEnd; ++i2) {
				xb = (float) Math.sin((i2 - outStart + 0.5D) / outLen * 0.5D * Math.PI + 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}
		}

		float[] output = null;
		// The first block after a reset only primes prevOutput and returns null.
		if (prevBlockSize > 0) {
			// Output length is a quarter of the two block sizes combined. Long after long gives
			// 1024, short after long gives (256 + 2048)/4 = 576, and short after short gives 128.
			int outputSize = (blockSize + prevBlockSize) >> 2;
			output = new float[outputSize];
			// Adds the previous block's owed tail from its midpoint. After a long block with a
			// short next window, pendingCount is 576, so prevOutput[1024..1599] lands in
			// output[0..575].
			if (!overlapPending) {
				for (int i = 0; i < pendingCount; ++i) {
					int prevIndex = (prevBlockSize >> 1) + i;
					output[i] += prevOutput[prevIndex];
				}
			}

			// Adds this block's first half, from winStart, aligned to the end of output. A short
			// block after that long one adds entries 0..127 at 448..575, overlapping the faded
			// tail.
			if (floor.isEnabled((byte) -50)) {
				for (int i = winStart; i < halfBlock; ++i) {
					output[outputSize - halfBlock + i] += blockBuffer[i];
				}
			}
		}

		// The current block becomes prevOutput for the next call. The old prevOutput goes to
		// blockBuffer, which the next call replaces with fresh zeros.
		float[] swap = prevOutput;
		prevOutput = blockBuffer;
		blockBuffer = swap;
		prevBlockSize = blockSize;
		// Up to outEnd is what the next call's overlap-add takes from this block's second half.
		pendingCount = outEnd - halfBlock;
		// With the floor not enabled, the next call skips this block's tail entirely.
		overlapPending = !floor.isEnabled((byte) -127);
		return output;
	}

	/**
	 * Same decode and state updates as decodeBlock, step for step, with its own floor checks.
	 */
	float[] decodeBlockB(int packetIndex) {
		BitReader bitReader = new BitReader();
		bitReader.setBuffer(packets[packetIndex], 0, -1793120611);
		// Fresh zeroed block, as the residue decode adds into a clean buffer.
		blockBuffer = new float[blockSize1];
		BitReader.readBitFrom(bitReader, (byte) 4);
		int modeBits = MinimapRenderer.floorLog2(modeMapping.length - 1, -1537063217);
		int modeIndex = BitReader.readBitsFrom(bitReader, modeBits, 339807785);
		boolean isLong = modeIsLong[modeIndex];
		int blockSize = isLong ? blockSize1 : blockSize0;
		boolean prevWindow = false;
		boolean nextWindow = false;
		if (isLong) {
			prevWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			nextWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
		}

		int halfBlock = blockSize >> 1;
		int winStart;
		int winEnd;
		int winLen;
		// Narrow rising window only for long blocks whose previous-window flag is clear.
		if (isLong && !prevWindow) {
			winStart = (blockSize >> 2) - (blockSize0 >> 2);
			winEnd = (blockSize >> 2) + (blockSize0 >> 2);
			winLen = blockSize0 >> 1;
		} else {
			winStart = 0;
			winEnd = halfBlock;
			winLen = halfBlock;
		}

		int outStart;
		int outEnd;
		int outLen;
		// Narrow falling window only for long blocks whose next-window flag is clear.
		if (isLong && !nextWindow) {
			outStart = blockSize - (blockSize >> 2) - (blockSize0 >> 2);
			outEnd = blockSize - (blockSize >> 2) + (blockSize0 >> 2);
			outLen = blockSize0 >> 1;
		} else {
			outStart = halfBlock;
			outEnd = blockSize;
			outLen = halfBlock;
		}

		EnvelopeHeader mapping = mappings[modeMapping[modeIndex]];
		int floorIndex = mapping.loopOffset;
		int floorId = mapping.rangeStarts[floorIndex];
		SampleMixer floor = VorbisFloor.readMixer(floors[floorId], bitReader, codebooks);
		boolean doWrite = !floor.isEnabled((byte) -7);

		for (int i = 0; i < mapping.entryCount; ++i) {
			int residueIndex = mapping.rangeEnds[i];
			ResidueDecoder residue = residues[residueIndex];
			residue.decodeResidueBase(blockBuffer, halfBlock, doWrite, bitReader, codebooks);
		}

		if (floor.isEnabled((byte) -96)) {
			SampleMixer.renderWeighted(floor, blockBuffer, halfBlock, 255705756);
		}

		// Transform and windows run only when the floor reports enabled. Otherwise the upper half
		// is cleared.
		if (!floor.isEnabled((byte) -107)) {
			for (int i = halfBlock; i < blockSize; ++i) {
				blockBuffer[i] = 0.0F;
			}
		} else {
			int quarterBlock = blockSize >> 2;
			int eighthBlock = blockSize >> 3;
			float[] buffer = blockBuffer;

			for (int i = 0; i < halfBlock; ++i) {
				buffer[i] *= 0.5F;
			}

			for (int i = halfBlock; i < blockSize; ++i) {
				buffer[i] = -buffer[blockSize - i - 1];
			}

			float[] cosTab = isLong ? cosTableLong : cosTableShort;
			float[] sinTab = isLong ? sinTableLong : sinTableShort;
			float[] twiddleTab = isLong ? bitTwiddleLong : bitTwiddleShort;
			int[] bitRev = isLong ? bitRevLong : bitRevShort;

			int i;
			int i2;
			float e;
			float f;
			float cos;
			float sin;
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				i = i2 * 4;
				f = buffer[i] - buffer[blockSize - i - 1];
				e = buffer[i + 2] - buffer[blockSize - i - 3];
				cos = cosTab[i2 * 2];
				sin = cosTab[i2 * 2 + 1];
				buffer[blockSize - i - 1] = f * cos - e * sin;
				buffer[blockSize - i - 3] = f * sin + e * cos;
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				i = i2 * 4;
				float ab = buffer[halfBlock + 3 + i];
				float bb = buffer[halfBlock + 1 + i];
				float cb = buffer[i + 3];
				float db = buffer[i + 1];
				buffer[halfBlock + 3 + i] = ab + cb;
				buffer[halfBlock + 1 + i] = bb + db;
				cos = cosTab[halfBlock - 4 - i];
				sin = cosTab[halfBlock - 3 - i];
				e = ab - cb;
				f = bb - db;
				buffer[i + 3] = e * cos - f * sin;
				buffer[i + 1] = f * cos + e * sin;
			}

			int logN = MinimapRenderer.floorLog2(blockSize - 1, -2089150986);

			int group;
			int offsetStride;
			int idx;
			float xb;
			int o1;
			int o2;
			int o3;
			int o4;
			float xa;
			float d;
			float g;
			float h;
			int step;
			// The butterfly stages follow the same layout as in decodeBlock.
			for (i2 = 0; i2 < logN - 3; ++i2) {
				step = blockSize >> (i2 + 2);
				i = 8 << i2;

				for (group = 0; group < 2 << i2; ++group) {
					int offsetBase = blockSize - (step * 2 * group);
					int offsetReverse = blockSize - (group * 2 + 1) * step;

					for (idx = 0; idx < blockSize >> (i2 + 4); ++idx) {
						offsetStride = idx * 4;
						o1 = offsetBase - 1 - offsetStride;
						o2 = offsetBase - 3 - offsetStride;
						o3 = offsetReverse - 1 - offsetStride;
						o4 = offsetReverse - 3 - offsetStride;
						xa = buffer[o1];
						xb = buffer[o2];
						d = buffer[o3];
						g = buffer[o4];
						buffer[o1] = xa + d;
						buffer[o2] = xb + g;
						h = cosTab[idx * i];
						float s = cosTab[idx * i + 1];
						float a0 = xa - d;
						float b0 = xb - g;
						buffer[o3] = a0 * h - b0 * s;
						buffer[o4] = b0 * h + a0 * s;
					}
				}
			}

			for (i2 = 1; i2 < eighthBlock - 1; ++i2) {
				i = bitRev[i2];
				if (i2 < i) {
					group = i2 * 8;
					idx = i * 8;
					xb = buffer[group + 1];
					buffer[group + 1] = buffer[idx + 1];
					buffer[idx + 1] = xb;
					xb = buffer[group + 3];
					buffer[group + 3] = buffer[idx + 3];
					buffer[idx + 3] = xb;
					xb = buffer[group + 5];
					buffer[group + 5] = buffer[idx + 5];
					buffer[idx + 5] = xb;
					xb = buffer[group + 7];
					buffer[group + 7] = buffer[idx + 7];
					buffer[idx + 7] = xb;
				}
			}

			for (i2 = 0; i2 < halfBlock; ++i2) {
				buffer[i2] = buffer[i2 * 2 + 1];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				buffer[blockSize - 1 - i2 * 2] = buffer[i2 * 4];
				buffer[blockSize - 2 - i2 * 2] = buffer[i2 * 4 + 1];
				buffer[blockSize - quarterBlock - 1 - i2 * 2] = buffer[i2 * 4 + 2];
				buffer[blockSize - quarterBlock - 2 - i2 * 2] = buffer[i2 * 4 + 3];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				cos = twiddleTab[i2 * 2];
				sin = twiddleTab[i2 * 2 + 1];
				xa = buffer[halfBlock + i2 * 2];
				xb = buffer[halfBlock + i2 * 2 + 1];
				d = buffer[blockSize - 2 - i2 * 2];
				g = buffer[blockSize - 1 - i2 * 2];
				h = xa - d;
				float sumOdd = g + xb;
				float m = sin * h + cos * sumOdd;
				float n = xa + d;
				buffer[halfBlock + i2 * 2] = 0.5F * (n + m);
				buffer[blockSize - 2 - i2 * 2] = 0.5F * (n - m);
				m = sin * sumOdd - cos * h;
				n = xb - g;
				buffer[halfBlock + i2 * 2 + 1] = 0.5F * (n + m);
				buffer[blockSize - 1 - i2 * 2] = 0.5F * (-n + m);
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2]
						+ sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2 + 1];
				buffer[halfBlock - i2 - 1] = sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2]
						- sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2 + 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[blockSize - quarterBlock + i2] = -buffer[i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = buffer[quarterBlock + i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[quarterBlock + i2] = -buffer[quarterBlock - i2 - 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[halfBlock + i2] = buffer[blockSize - i2 - 1];
			}

			for (i2 = winStart; i2 < winEnd; ++i2) {
				xb = (float) Math.sin((i2 - winStart + 0.5D) / winLen * 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}

			for (i2 = outStart; i2 < outEnd; ++i2) {
				xb = (float) Math.sin((i2 - outStart + 0.5D) / outLen * 0.5D * Math.PI + 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}
		}

		float[] output = null;
		// Null is returned until a previous block exists.
		if (prevBlockSize > 0) {
			int outputSize = (blockSize + prevBlockSize) >> 2;
			output = new float[outputSize];
			if (!overlapPending) {
				for (int i = 0; i < pendingCount; ++i) {
					int prevIndex = (prevBlockSize >> 1) + i;
					output[i] += prevOutput[prevIndex];
				}
			}

			if (floor.isEnabled((byte) -86)) {
				for (int i = winStart; i < halfBlock; ++i) {
					output[outputSize - halfBlock + i] += blockBuffer[i];
				}
			}
		}

		// prevOutput and blockBuffer swap ownership so the finished block survives to the next
		// call.
		float[] swap = prevOutput;
		prevOutput = blockBuffer;
		blockBuffer = swap;
		prevBlockSize = blockSize;
		pendingCount = outEnd - halfBlock;
		overlapPending = !floor.isEnabled((byte) -107);
		return output;
	}

	/**
	 * The decode variant that drainPcm, drainPcmAlt and readPcm call for each packet. Steps and
	 * state updates match decodeBlock.
	 */
	float[] decodeBlockC(int packetIndex) {
		BitReader bitReader = new BitReader();
		bitReader.setBuffer(packets[packetIndex], 0, -1793120611);
		// Sized to blockSize1 so a short block fits too. Only the first blockSize entries take
		// part in the decode.
		blockBuffer = new float[blockSize1];
		BitReader.readBitFrom(bitReader, (byte) 4);
		int modeBits = MinimapRenderer.floorLog2(modeMapping.length - 1, -1478629578);
		// Reads the mode number that picks the block size and mapping. An index past the mode
		// count would throw on the lookups below.
		int modeIndex = BitReader.readBitsFrom(bitReader, modeBits, -1477683223);
		boolean isLong = modeIsLong[modeIndex];
		int blockSize = isLong ? blockSize1 : blockSize0;
		boolean prevWindow = false;
		boolean nextWindow = false;
		if (isLong) {
			prevWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			nextWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
		}

		int halfBlock = blockSize >> 1;
		int winStart;
		int winEnd;
		int winLen;
		// Example with sizes 256 and 2048: winStart 448, winEnd 576, winLen 128.
		if (isLong && !prevWindow) {
			winStart = (blockSize >> 2) - (blockSize0 >> 2);
			winEnd = (blockSize >> 2) + (blockSize0 >> 2);
			winLen = blockSize0 >> 1;
		} else {
			winStart = 0;
			winEnd = halfBlock;
			winLen = halfBlock;
		}

		int outStart;
		int outEnd;
		int outLen;
		// Example with sizes 256 and 2048: outStart 1472, outEnd 1600, outLen 128, so pendingCount
		// becomes 576.
		if (isLong && !nextWindow) {
			outStart = blockSize - (blockSize >> 2) - (blockSize0 >> 2);
			outEnd = blockSize - (blockSize >> 2) + (blockSize0 >> 2);
			outLen = blockSize0 >> 1;
		} else {
			outStart = halfBlock;
			outEnd = blockSize;
			outLen = halfBlock;
		}

		EnvelopeHeader mapping = mappings[modeMapping[modeIndex]];
		int floorIndex = mapping.loopOffset;
		int floorId = mapping.rangeStarts[floorIndex];
		// Floor data is read first, then each listed residue, in the order the packet stores them.
		SampleMixer floor = VorbisFloor.readMixer(floors[floorId], bitReader, codebooks);
		boolean doWrite = !floor.isEnabled((byte) -97);

		for (int i = 0; i < mapping.entryCount; ++i) {
			int residueIndex = mapping.rangeEnds[i];
			ResidueDecoder residue = residues[residueIndex];
			residue.decodeResidueBase(blockBuffer, halfBlock, doWrite, bitReader, codebooks);
		}

		if (floor.isEnabled((byte) -21)) {
			SampleMixer.renderWeighted(floor, blockBuffer, halfBlock, -479020294);
		}

		// A floor that is not enabled zeroes the upper half and adds nothing of this block to the
		// output.
		if (!floor.isEnabled((byte) -29)) {
			for (int i = halfBlock; i < blockSize; ++i) {
				blockBuffer[i] = 0.0F;
			}
		} else {
			int quarterBlock = blockSize >> 2;
			int eighthBlock = blockSize >> 3;
			float[] buffer = blockBuffer;

			// The halving here and the 0.5 factors in the post-rotation together set the output
			// scale.
			for (int i = 0; i < halfBlock; ++i) {
				buffer[i] *= 0.5F;
			}

			for (int i = halfBlock; i < blockSize; ++i) {
				buffer[i] = -buffer[blockSize - i - 1];
			}

			// All four tables must come from the same block size, or indices run past the shorter
			// arrays.
			float[] cosTab = isLong ? cosTableLong : cosTableShort;
			float[] sinTab = isLong ? sinTableLong : sinTableShort;
			float[] twiddleTab = isLong ? bitTwiddleLong : bitTwiddleShort;
			int[] bitRev = isLong ? bitRevLong : bitRevShort;

			int i;
			int i2;
			float e;
			float f;
			float cos;
			float sin;
			// In-place first butterfly: even slots only read, odd slots read and rewritten in the
			// same pass.
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				i = i2 * 4;
				f = buffer[i] - buffer[blockSize - i - 1];
				e = buffer[i + 2] - buffer[blockSize - i - 3];
				cos = cosTab[i2 * 2];
				sin = cosTab[i2 * 2 + 1];
				buffer[blockSize - i - 1] = f * cos - e * sin;
				buffer[blockSize - i - 3] = f * sin + e * cos;
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				i = i2 * 4;
				float ab = buffer[halfBlock + 3 + i];
				float bb = buffer[halfBlock + 1 + i];
				float cb = buffer[i + 3];
				float db = buffer[i + 1];
				buffer[halfBlock + 3 + i] = ab + cb;
				buffer[halfBlock + 1 + i] = bb + db;
				cos = cosTab[halfBlock - 4 - i];
				sin = cosTab[halfBlock - 3 - i];
				e = ab - cb;
				f = bb - db;
				buffer[i + 3] = e * cos - f * sin;
				buffer[i + 1] = f * cos + e * sin;
			}

			int logN = MinimapRenderer.floorLog2(blockSize - 1, -1390867897);

			int group;
			int offsetStride;
			int idx;
			float xb;
			int o1;
			int o2;
			int o3;
			int o4;
			float xa;
			float d;
			float g;
			float h;
			int step;
			// Each stage does n/8 butterflies. The twiddle stride doubles per stage while spans
			// halve.
			for (i2 = 0; i2 < logN - 3; ++i2) {
				step = blockSize >> (i2 + 2);
				i = 8 << i2;

				for (group = 0; group < 2 << i2; ++group) {
					int offsetBase = blockSize - (step * 2 * group);
					int offsetReverse = blockSize - (group * 2 + 1) * step;

					for (idx = 0; idx < blockSize >> (i2 + 4); ++idx) {
						offsetStride = idx * 4;
						o1 = offsetBase - 1 - offsetStride;
						o2 = offsetBase - 3 - offsetStride;
						o3 = offsetReverse - 1 - offsetStride;
						o4 = offsetReverse - 3 - offsetStride;
						xa = buffer[o1];
						xb = buffer[o2];
						d = buffer[o3];
						g = buffer[o4];
						buffer[o1] = xa + d;
						buffer[o2] = xb + g;
						h = cosTab[idx * i];
						float s = cosTab[idx * i + 1];
						float a0 = xa - d;
						float b0 = xb - g;
						buffer[o3] = a0 * h - b0 * s;
						buffer[o4] = b0 * h + a0 * s;
					}
				}
			}

			// The bit-reversal swap touches only odd slots, eight apart per group.
			for (i2 = 1; i2 < eighthBlock - 1; ++i2) {
				i = bitRev[i2];
				if (i2 < i) {
					group = i2 * 8;
					idx = i * 8;
					xb = buffer[group + 1];
					buffer[group + 1] = buffer[idx + 1];
					buffer[idx + 1] = xb;
					xb = buffer[group + 3];
					buffer[group + 3] = buffer[idx + 3];
					buffer[idx + 3] = xb;
					xb = buffer[group + 5];
					buffer[group + 5] = buffer[idx + 5];
					buffer[idx + 5] = xb;
					xb = buffer[group + 7];
					buffer[group + 7] = buffer[idx + 7];
					buffer[idx + 7] = xb;
				}
			}

			// Compacts odd slots to the front. Safe in place because 2k+1 is never below k.
			for (i2 = 0; i2 < halfBlock; ++i2) {
				buffer[i2] = buffer[i2 * 2 + 1];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				buffer[blockSize - 1 - i2 * 2] = buffer[i2 * 4];
				buffer[blockSize - 2 - i2 * 2] = buffer[i2 * 4 + 1];
				buffer[blockSize - quarterBlock - 1 - i2 * 2] = buffer[i2 * 4 + 2];
				buffer[blockSize - quarterBlock - 2 - i2 * 2] = buffer[i2 * 4 + 3];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				cos = twiddleTab[i2 * 2];
				sin = twiddleTab[i2 * 2 + 1];
				xa = buffer[halfBlock + i2 * 2];
				xb = buffer[halfBlock + i2 * 2 + 1];
				d = buffer[blockSize - 2 - i2 * 2];
				g = buffer[blockSize - 1 - i2 * 2];
				h = xa - d;
				float sumOdd = g + xb;
				float m = sin * h + cos * sumOdd;
				float n = xa + d;
				buffer[halfBlock + i2 * 2] = 0.5F * (n + m);
				buffer[blockSize - 2 - i2 * 2] = 0.5F * (n - m);
				m = sin * sumOdd - cos * h;
				n = xb - g;
				buffer[halfBlock + i2 * 2 + 1] = 0.5F * (n + m);
				buffer[blockSize - 1 - i2 * 2] = 0.5F * (-n + m);
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2]
						+ sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2 + 1];
				buffer[halfBlock - i2 - 1] = sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2]
						- sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2 + 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[blockSize - quarterBlock + i2] = -buffer[i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = buffer[quarterBlock + i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[quarterBlock + i2] = -buffer[quarterBlock - i2 - 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[halfBlock + i2] = buffer[blockSize - i2 - 1];
			}

			// Same window shape as decodeBlock, sin(π/2·sin²(x)), applied to the rising edge.
			for (i2 = winStart; i2 < winEnd; ++i2) {
				xb = (float) Math.sin((i2 - winStart + 0.5D) / winLen * 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}

			// Falling edge, phase-shifted by π/2.
			for (i2 = outStart; i2 < outEnd; ++i2) {
				xb = (float) Math.sin((i2 - outStart + 0.5D) / outLen * 0.5D * Math.PI + 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}
		}

		float[] output = null;
		// Overlap-add of the previous tail and this block's head, as in decodeBlock.
		if (prevBlockSize > 0) {
			int outputSize = (blockSize + prevBlockSize) >> 2;
			output = new float[outputSize];
			if (!overlapPending) {
				for (int i = 0; i < pendingCount; ++i) {
					int prevIndex = (prevBlockSize >> 1) + i;
					output[i] += prevOutput[prevIndex];
				}
			}

			if (floor.isEnabled((byte) -48)) {
				for (int i = winStart; i < halfBlock; ++i) {
					output[outputSize - halfBlock + i] += blockBuffer[i];
				}
			}
		}

		// Hands the windowed block to the next call through prevOutput.
		float[] swap = prevOutput;
		prevOutput = blockBuffer;
		blockBuffer = swap;
		prevBlockSize = blockSize;
		pendingCount = outEnd - halfBlock;
		overlapPending = !floor.isEnabled((byte) -77);
		return output;
	}

	/**
	 * Same decode and state updates as decodeBlock, with its own floor checks.
	 */
	float[] decodeBlockD(int packetIndex) {
		BitReader bitReader = new BitReader();
		bitReader.setBuffer(packets[packetIndex], 0, -1793120611);
		// Zeroed block buffer for this packet's residue decode.
		blockBuffer = new float[blockSize1];
		BitReader.readBitFrom(bitReader, (byte) 4);
		int modeBits = MinimapRenderer.floorLog2(modeMapping.length - 1, -1766244508);
		int modeIndex = BitReader.readBitsFrom(bitReader, modeBits, -285573931);
		boolean isLong = modeIsLong[modeIndex];
		int blockSize = isLong ? blockSize1 : blockSize0;
		boolean prevWindow = false;
		boolean nextWindow = false;
		if (isLong) {
			prevWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
			nextWindow = BitReader.readBitFrom(bitReader, (byte) 4) != 0;
		}

		int halfBlock = blockSize >> 1;
		int winStart;
		int winEnd;
		int winLen;
		if (isLong && !prevWindow) {
			winStart = (blockSize >> 2) - (blockSize0 >> 2);
			winEnd = (blockSize >> 2) + (blockSize0 >> 2);
			winLen = blockSize0 >> 1;
		} else {
			winStart = 0;
			winEnd = halfBlock;
			winLen = halfBlock;
		}

		int outStart;
		int outEnd;
		int outLen;
		// The falling window is narrowed only when a long block's next-window flag is clear.
		if (isLong && !nextWindow) {
			outStart = blockSize - (blockSize >> 2) - (blockSize0 >> 2);
			outEnd = blockSize - (blockSize >> 2) + (blockSize0 >> 2);
			outLen = blockSize0 >> 1;
		} else {
			outStart = halfBlock;
			outEnd = blockSize;
			outLen = halfBlock;
		}

		EnvelopeHeader mapping = mappings[modeMapping[modeIndex]];
		int floorIndex = mapping.loopOffset;
		int floorId = mapping.rangeStarts[floorIndex];
		SampleMixer floor = VorbisFloor.readMixer(floors[floorId], bitReader, codebooks);
		boolean doWrite = !floor.isEnabled((byte) -24);

		for (int i = 0; i < mapping.entryCount; ++i) {
			int residueIndex = mapping.rangeEnds[i];
			ResidueDecoder residue = residues[residueIndex];
			residue.decodeResidueBase(blockBuffer, halfBlock, doWrite, bitReader, codebooks);
		}

		if (floor.isEnabled((byte) -93)) {
			SampleMixer.renderWeighted(floor, blockBuffer, halfBlock, -1031781152);
		}

		// The transform is skipped and the upper half cleared when the floor is not enabled.
		if (!floor.isEnabled((byte) -112)) {
			for (int i = halfBlock; i < blockSize; ++i) {
				blockBuffer[i] = 0.0F;
			}
		} else {
			int quarterBlock = blockSize >> 2;
			int eighthBlock = blockSize >> 3;
			float[] buffer = blockBuffer;

			for (int i = 0; i < halfBlock; ++i) {
				buffer[i] *= 0.5F;
			}

			for (int i = halfBlock; i < blockSize; ++i) {
				buffer[i] = -buffer[blockSize - i - 1];
			}

			float[] cosTab = isLong ? cosTableLong : cosTableShort;
			float[] sinTab = isLong ? sinTableLong : sinTableShort;
			float[] twiddleTab = isLong ? bitTwiddleLong : bitTwiddleShort;
			int[] bitRev = isLong ? bitRevLong : bitRevShort;

			int i;
			int i2;
			float e;
			float f;
			float cos;
			float sin;
			for (i2 = 0; i2 < quarterBlock; ++i2) {
				i = i2 * 4;
				f = buffer[i] - buffer[blockSize - i - 1];
				e = buffer[i + 2] - buffer[blockSize - i - 3];
				cos = cosTab[i2 * 2];
				sin = cosTab[i2 * 2 + 1];
				buffer[blockSize - i - 1] = f * cos - e * sin;
				buffer[blockSize - i - 3] = f * sin + e * cos;
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				i = i2 * 4;
				float ab = buffer[halfBlock + 3 + i];
				float bb = buffer[halfBlock + 1 + i];
				float cb = buffer[i + 3];
				float db = buffer[i + 1];
				buffer[halfBlock + 3 + i] = ab + cb;
				buffer[halfBlock + 1 + i] = bb + db;
				cos = cosTab[halfBlock - 4 - i];
				sin = cosTab[halfBlock - 3 - i];
				e = ab - cb;
				f = bb - db;
				buffer[i + 3] = e * cos - f * sin;
				buffer[i + 1] = f * cos + e * sin;
			}

			int logN = MinimapRenderer.floorLog2(blockSize - 1, -1626194935);

			int group;
			int offsetStride;
			int idx;
			float xb;
			int o1;
			int o2;
			int o3;
			int o4;
			float xa;
			float d;
			float g;
			float h;
			int step;
			// Butterfly stages as in decodeBlock: n/8 butterflies per stage.
			for (i2 = 0; i2 < logN - 3; ++i2) {
				step = blockSize >> (i2 + 2);
				i = 8 << i2;

				for (group = 0; group < 2 << i2; ++group) {
					int offsetBase = blockSize - (step * 2 * group);
					int offsetReverse = blockSize - (group * 2 + 1) * step;

					for (idx = 0; idx < blockSize >> (i2 + 4); ++idx) {
						offsetStride = idx * 4;
						o1 = offsetBase - 1 - offsetStride;
						o2 = offsetBase - 3 - offsetStride;
						o3 = offsetReverse - 1 - offsetStride;
						o4 = offsetReverse - 3 - offsetStride;
						xa = buffer[o1];
						xb = buffer[o2];
						d = buffer[o3];
						g = buffer[o4];
						buffer[o1] = xa + d;
						buffer[o2] = xb + g;
						h = cosTab[idx * i];
						float s = cosTab[idx * i + 1];
						float a0 = xa - d;
						float b0 = xb - g;
						buffer[o3] = a0 * h - b0 * s;
						buffer[o4] = b0 * h + a0 * s;
					}
				}
			}

			for (i2 = 1; i2 < eighthBlock - 1; ++i2) {
				i = bitRev[i2];
				if (i2 < i) {
					group = i2 * 8;
					idx = i * 8;
					xb = buffer[group + 1];
					buffer[group + 1] = buffer[idx + 1];
					buffer[idx + 1] = xb;
					xb = buffer[group + 3];
					buffer[group + 3] = buffer[idx + 3];
					buffer[idx + 3] = xb;
					xb = buffer[group + 5];
					buffer[group + 5] = buffer[idx + 5];
					buffer[idx + 5] = xb;
					xb = buffer[group + 7];
					buffer[group + 7] = buffer[idx + 7];
					buffer[idx + 7] = xb;
				}
			}

			for (i2 = 0; i2 < halfBlock; ++i2) {
				buffer[i2] = buffer[i2 * 2 + 1];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				buffer[blockSize - 1 - i2 * 2] = buffer[i2 * 4];
				buffer[blockSize - 2 - i2 * 2] = buffer[i2 * 4 + 1];
				buffer[blockSize - quarterBlock - 1 - i2 * 2] = buffer[i2 * 4 + 2];
				buffer[blockSize - quarterBlock - 2 - i2 * 2] = buffer[i2 * 4 + 3];
			}

			for (i2 = 0; i2 < eighthBlock; ++i2) {
				cos = twiddleTab[i2 * 2];
				sin = twiddleTab[i2 * 2 + 1];
				xa = buffer[halfBlock + i2 * 2];
				xb = buffer[halfBlock + i2 * 2 + 1];
				d = buffer[blockSize - 2 - i2 * 2];
				g = buffer[blockSize - 1 - i2 * 2];
				h = xa - d;
				float sumOdd = g + xb;
				float m = sin * h + cos * sumOdd;
				float n = xa + d;
				buffer[halfBlock + i2 * 2] = 0.5F * (n + m);
				buffer[blockSize - 2 - i2 * 2] = 0.5F * (n - m);
				m = sin * sumOdd - cos * h;
				n = xb - g;
				buffer[halfBlock + i2 * 2 + 1] = 0.5F * (n + m);
				buffer[blockSize - 1 - i2 * 2] = 0.5F * (-n + m);
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2]
						+ sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2 + 1];
				buffer[halfBlock - i2 - 1] = sinTab[i2 * 2 + 1]
						* buffer[halfBlock + i2 * 2]
						- sinTab[i2 * 2]
						* buffer[halfBlock + i2 * 2 + 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[blockSize - quarterBlock + i2] = -buffer[i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[i2] = buffer[quarterBlock + i2];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[quarterBlock + i2] = -buffer[quarterBlock - i2 - 1];
			}

			for (i2 = 0; i2 < quarterBlock; ++i2) {
				buffer[halfBlock + i2] = buffer[blockSize - i2 - 1];
			}

			for (i2 = winStart; i2 < winEnd; ++i2) {
				xb = (float) Math.sin((i2 - winStart + 0.5D) / winLen * 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}

			for (i2 = outStart; i2 < outEnd; ++i2) {
				xb = (float) Math.sin((i2 - outStart + 0.5D) / outLen * 0.5D * Math.PI + 0.5D * Math.PI);
				blockBuffer[i2] *= (float) Math.sin(0.5D * Math.PI * xb * xb);
			}
		}

		float[] output = null;
		// No output for the first block after a reset.
		if (prevBlockSize > 0) {
			int outputSize = (blockSize + prevBlockSize) >> 2;
			output = new float[outputSize];
			if (!overlapPending) {
				for (int i = 0; i < pendingCount; ++i) {
					int prevIndex = (prevBlockSize >> 1) + i;
					output[i] += prevOutput[prevIndex];
				}
			}

			if (floor.isEnabled((byte) -71)) {
				for (int i = winStart; i < halfBlock; ++i) {
					output[outputSize - halfBlock + i] += blockBuffer[i];
				}
			}
		}

		// The finished block is kept as prevOutput for the next overlap.
		float[] swap = prevOutput;
		prevOutput = blockBuffer;
		blockBuffer = swap;
		prevBlockSize = blockSize;
		pendingCount = outEnd - halfBlock;
		overlapPending = !floor.isEnabled((byte) -83);
		return output;
	}

	/**
	 * Static form of readPcm for the given decoder. It decodes packets with decodeBlockC into a
	 * short buffer and pauses with null when the sample budget runs out. Calling again resumes
	 * from the saved packet index.
	 */
	public static SoundSample drainPcm(VorbisDecoder decoder, int[] remainingPtr) {
		// Dereferences the null decoder on purpose, which throws.
		if (decoder == null) {
			return decoder.readPcm(remainingPtr);
		}

		// A budget already at or below zero returns null before any work. A null remainingPtr
		// means no budget.
		if (remainingPtr != null && remainingPtr[0] <= 0) {
			return null;
		}

		// A null pcmOut starts a fresh decode from packet 0. It resets the overlap state and
		// allocates bufferLength shorts and one blockSize1 history block.
		if (decoder.pcmOut == null) {
			decoder.prevBlockSize = 0;
			decoder.prevOutput = new float[blockSize1];
			decoder.pcmOut = new short[decoder.bufferLength];
			decoder.pcmPos = 0;
			decoder.packetIndex = 0;
		}

		while (decoder.packetIndex < decoder.packets.length) {
			// The budget is checked before each packet. Returning here keeps pcmOut, pcmPos and
			// packetIndex, so the next call continues where this one stopped.
			if (remainingPtr != null && remainingPtr[0] <= 0) {
				return null;
			}

			// Returns null for the first decoded block, which only primes the overlap state.
			float[] block = decoder.decodeBlockC(decoder.packetIndex);
			if (block != null) {
				int writePos = decoder.pcmPos;
				int len = block.length;
				// Samples that would pass bufferLength are dropped, so pcmOut never grows.
				if (len > decoder.bufferLength - writePos) {
					len = decoder.bufferLength - writePos;
				}

				for (int i = 0; i < len; ++i) {
					// Scales by 32768 and clamps with bounds −32768 and 32767. So 0.5 becomes
					// 16384, and 1.0 becomes 32768, which the upper bound of 32767 limits.
					decoder.pcmOut[writePos++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (block[i] * 32768.0F), -19618711);
				}

				if (remainingPtr != null) {
					// Subtracts only the samples actually written, so the budget can go negative
					// by up to one block.
					remainingPtr[0] -= writePos - decoder.pcmPos;
				}

				decoder.pcmPos = writePos;
			}

			++decoder.packetIndex;
		}

		// Clearing pcmOut after handing it over means the next call starts again from packet 0.
		decoder.prevOutput = null;
		short[] result = decoder.pcmOut;
		decoder.pcmOut = null;
		// Builds the sample from the header fields and the filled buffer, passing false as the
		// last argument.
		return new SoundSample(decoder.channels, result, decoder.sampleRate, decoder.sampleCount, decoder.reversed, false);
	}

	/**
	 * After the null check, same decode loop as drainPcm, also through decodeBlockC.
	 */
	public static SoundSample drainPcmAlt(VorbisDecoder decoder, int[] remainingPtr) {
		// Dereferences the null decoder on purpose, which throws.
		if (decoder == null) {
			decoder.readPcmAlt(remainingPtr);
		}

		if (remainingPtr != null && remainingPtr[0] <= 0) {
			return null;
		}

		// Starts a fresh decode when no buffer is in progress.
		if (decoder.pcmOut == null) {
			decoder.prevBlockSize = 0;
			decoder.prevOutput = new float[blockSize1];
			decoder.pcmOut = new short[decoder.bufferLength];
			decoder.pcmPos = 0;
			decoder.packetIndex = 0;
		}

		while (decoder.packetIndex < decoder.packets.length) {
			if (remainingPtr != null && remainingPtr[0] <= 0) {
				return null;
			}

			// Each packet goes through decodeBlockC in order, carrying the overlap state.
			float[] block = decoder.decodeBlockC(decoder.packetIndex);
			if (block != null) {
				int writePos = decoder.pcmPos;
				int len = block.length;
				if (len > decoder.bufferLength - writePos) {
					len = decoder.bufferLength - writePos;
				}

				for (int i = 0; i < len; ++i) {
					// Scaled and clamped to 16-bit as in drainPcm.
					decoder.pcmOut[writePos++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (block[i] * 32768.0F), -19618711);
				}

				if (remainingPtr != null) {
					remainingPtr[0] -= writePos - decoder.pcmPos;
				}

				decoder.pcmPos = writePos;
			}

			++decoder.packetIndex;
		}

		decoder.prevOutput = null;
		short[] result = decoder.pcmOut;
		decoder.pcmOut = null;
		return new SoundSample(decoder.channels, result, decoder.sampleRate, decoder.sampleCount, decoder.reversed, false);
	}

	/**
	 * Instance form of drainPcm: same budget, resume and clamping rules, decoding through
	 * decodeBlockC.
	 */
	SoundSample readPcm(int[] remainingPtr) {
		if (remainingPtr != null && remainingPtr[0] <= 0) {
			return null;
		} else {
			// Fresh start: history cleared, output sized to bufferLength, packet index back to 0.
			if (pcmOut == null) {
				prevBlockSize = 0;
				prevOutput = new float[blockSize1];
				pcmOut = new short[bufferLength];
				pcmPos = 0;
				packetIndex = 0;
			}

			while (packetIndex < packets.length) {
				if (remainingPtr != null && remainingPtr[0] <= 0) {
					return null;
				}

				// Null until a previous block exists, so the first packet writes nothing.
				float[] block = decodeBlockC(packetIndex);
				if (block != null) {
					int writePos = pcmPos;
					int len = block.length;
					// Truncates the block to the space left in pcmOut.
					if (len > bufferLength - writePos) {
						len = bufferLength - writePos;
					}

					for (int i = 0; i < len; ++i) {
						pcmOut[writePos++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (block[i] * 32768.0F), -19618711);
					}

					if (remainingPtr != null) {
						// The budget falls by the samples written in this step.
						remainingPtr[0] -= writePos - pcmPos;
					}

					pcmPos = writePos;
				}

				++packetIndex;
			}

			// Releases the history and the buffer so a later call decodes from the start.
			prevOutput = null;
			short[] result = pcmOut;
			pcmOut = null;
			return new SoundSample(channels, result, sampleRate, sampleCount, reversed, false);
		}
	}

	SoundSample readPcmAlt(int[] remainingPtr) {
		if (remainingPtr != null && remainingPtr[0] <= 0) {
			return null;
		} else {
			if (pcmOut == null) {
				packetIndex = 0;
				prevOutput = new float[blockSize1];
				pcmOut = new short[sampleRate];
				sampleCount = 0;
				bufferLength = 0;
			}

			while (packetIndex < packets.length) {
				if (remainingPtr != null && remainingPtr[0] <= 0) {
					return null;
				}

				float[] block = decodeBlockD(bufferLength);
				if (block != null) {
					int writePos = pendingCount;
					int len = block.length;
					if (len > sampleCount - writePos) {
						len = sampleCount - writePos;
					}

					for (int i = 0; i < len; ++i) {
						pcmOut[writePos++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (block[i] * 32768.0F), -19618711);
					}

					if (remainingPtr != null) {
						remainingPtr[0] -= writePos - sampleCount;
					}

					pendingCount = writePos;
				}

				channels = sampleCount + 1;
			}

			prevOutput = null;
			short[] result = pcmOut;
			pcmOut = null;
			return new SoundSample(pcmPos, result, sampleCount, sampleCount, overlapPending, false);
		}
	}
}
