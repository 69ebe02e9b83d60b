/*
 * Decodes a sound held as a header plus transform-coded packets into a SoundSample of 16-bit PCM.
 * The header readers fill the rate, sample count, loop fields and packets. The setup readers use
 * the constructor's BitReader to read block sizes, build per-size transform tables and read
 * codebooks, residues, floors, mappings and modes, and both kinds of reader must run before
 * decoding. The PCM builders reset the overlap state and copy each packet's decodePacket result,
 * scaled and clamped, into a short array. decodePacket carries overlapBuffer, prevBlockLength,
 * pendingSamples and prevSilent between calls, so each packet's output depends on the one decoded
 * before it.
 */
package unnamed;

public class VorbisDecoder2 {

	/**
	 * Set to true by the header readers only when the stored loop end is negative; the PCM
	 * builders pass it straight into the SoundSample they return.
	 */
	boolean looping;
	/**
	 * Several int fields hold their value multiplied by a fixed factor, and each field is read
	 * back with its own fixed factor. sampleRate is written times 1850239007 and read times
	 * -2039671841, loopStart is written times 910856389 and read times -2145751539, and
	 * loopEnd is written times -1868454869 and read times 442890883. A new reader of a field
	 * has to reuse the factor the existing readers of that field use.
	 */
	int sampleRate;
	int loopEnd;
	/**
	 * Written times -1426408915 by both header readers. decodeToPcm, decodeToPcmChecked and
	 * decodeShortPcm read it times -547117659, both to size the short array and to cap how many
	 * samples each packet may add.
	 */
	int sampleCount;
	int loopStart;
	/**
	 * Filled by the setup readers. decodePacket picks the entry named by the mapping's rangeStarts
	 * value at loopOffset and hands it to VorbisFloor.decode, which yields that packet's
	 * SampleMixer.
	 */
	VorbisFloor[] residues;
	/**
	 * Every codebook read during setup; the whole array is passed to VorbisFloor.decode and to
	 * each decodeResidueBase call.
	 */
	PrefixCodeTable[] codebooks;
	/**
	 * Filled by the setup readers; decodePacket runs decodeResidueBase on the entry named by each
	 * of the mapping's rangeEnds values, one for each of its entryCount steps.
	 */
	ResidueDecoder[] floors;
	/**
	 * Chosen per packet as mappings[modeMapping[mode]]; its loopOffset, rangeStarts, rangeEnds and
	 * entryCount decide which residues and floors entries that packet uses.
	 */
	EnvelopeHeader[] mappings;
	/**
	 * modeMapping and blockFlags are created together with one entry per mode. The mode number
	 * read from each packet indexes both, and the length of modeMapping also sets how many bits
	 * that number takes.
	 */
	int[] modeMapping;
	boolean[] blockFlags;
	/**
	 * shortBlockSize and longBlockSize hold 1 << n for a 4-bit n read at setup. They are written
	 * times 1988241381 and -300157703 and read times -284574227 and -1385525943 respectively.
	 */
	int shortBlockSize;
	int longBlockSize;
	/**
	 * The cos and sin tables hold size/2 floats in pairs for the block size they were built for.
	 * The cos tables pair (cos, -sin) of 4kπ/size, and the sin tables pair (cos, sin) of
	 * (2k+1)π/(2·size), for k below size/4.
	 */
	float[] sinTableShort;
	float[] cosTableShort;
	float[] sinTableLong;
	float[] cosTableLong;
	/**
	 * The bitTwiddle tables hold size/4 floats as (cos, -sin) pairs of (4k+2)π/size for k below
	 * size/8, and are read by the last combining pass of the transform.
	 */
	float[] bitTwiddleShort;
	float[] bitTwiddleLong;
	/**
	 * The bitRev tables hold size/8 ints, each index with its low bits reversed; the transform
	 * uses them to swap groups of four odd slots.
	 */
	int[] bitRevShort;
	int[] bitRevLong;
	/**
	 * One byte array per packet in stream order, filled by the header readers; the decoders read
	 * packets[i] from its first bit.
	 */
	byte[][] packets;
	/**
	 * Used only by readSetup and readSetupSimple; packet decoding builds a separate BitReader for
	 * every packet.
	 */
	BitReader bitReader;
	static int sharedCounter = 0;
	/**
	 * decodePacket replaces it with a new long-size array at the start of each packet, fills it
	 * first with spectral values and then with time samples, and at the end swaps it with
	 * overlapBuffer.
	 */
	float[] workBuffer;
	/**
	 * Length of the previously decoded block, written times -125101021 and read times -920882293
	 * by decodePacket. A PCM builder's reset sets it to 0, which makes the next decodePacket
	 * return null.
	 */
	int prevBlockLength;
	/**
	 * Holds the previous block's windowed samples for the overlap step. The PCM builders allocate
	 * it at long size and set it back to null when they finish.
	 */
	float[] overlapBuffer;
	/**
	 * Number of samples from the previous block's middle to the end of its right window; they are
	 * added at the front of the next output. decodePacket writes it times 475879807 and reads it
	 * times 2012767871.
	 */
	int pendingSamples;
	/**
	 * Set from the mixer at the end of each packet; when it is true, the next packet skips adding
	 * the pending samples of this one.
	 */
	boolean prevSilent;

	/**
	 * Returns the Config for id i from Config.cache, or fetches the file for i from
	 * Config.archive, decodes it into a new Config and caches it under the same long key. A
	 * missing file still yields a default Config that is cached, so later calls for that id return
	 * from the cache instead of fetching again.
	 */
	public static Config loadEntry(int i, int guard) {
		try {
			Config config = (Config) SignalModeEnum.lookup(Config.cache, (long) i);
			if (config != null)
				return config;
			byte[] data = Config.archive.getFile(8, i, 1162383715);
			config = new Config();
			if (data != null) {
				// A guard of 706950864 or more throws here, but only when file data exists; for a
				// missing file the default Config is cached whatever the guard.
				if (guard >= 706950864)
					throw new IllegalStateException();
				config.decode(new PacketBuffer3(data), (byte) 85);
			}
			Config.cache.put(config, (long) i);
			return config;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.av()");
		}
	}

	VorbisDecoder2(BitReader bitreader) {
		bitReader = bitreader;
	}

	/**
	 * Returns the IntNode value stored under key i, or fallback when the table is null or holds no
	 * node for i. A guard of 503766140 or more turns both fallback cases into
	 * IllegalStateException, while a found value is returned whatever the guard. Example: with an
	 * empty table and guard 0 the call returns fallback.
	 */
	static int lookupValue(NodeHashTable hashtable, int i, int fallback, int guard) {
		try {
			if (hashtable != null) {
				IntNode node = ((IntNode) hashtable.get(i));
				if (node == null) {
					if (guard < 503766140)
						return fallback;
					throw new IllegalStateException();
				}
				return node.value;
			}
			if (guard < 503766140)
				return fallback;
			throw new IllegalStateException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.at()");
		}
	}

	int getSampleCount(int i) {
		try {
			return -2039671841 * sampleCount;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.av()");
		}
	}

	int getSampleRate(int i) {
		try {
			return -2039671841 * sampleRate;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.av()");
		}
	}

	int getSampleRate() {
		return -2039671841 * sampleRate;
	}

	public static int getLoopStart(VorbisDecoder2 vorbisdecoder, int i) {
		if (vorbisdecoder == null)
			vorbisdecoder.getSampleCount(i);
		try {
			return -2145751539 * vorbisdecoder.loopStart;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.at()");
		}
	}

	/**
	 * getLoopStart, getLoopStart2 and getLoopStart3 all return the same value.
	 */
	int getLoopStart() {
		return -2145751539 * loopStart;
	}

	int getLoopStart2() {
		return -2145751539 * loopStart;
	}

	int getLoopStart3() {
		return -2145751539 * loopStart;
	}

	/**
	 * The loopEnd getters all return the same value, and each reads the field with the same
	 * factor.
	 */
	int getLoopEnd() {
		return 442890883 * loopEnd;
	}

	int getLoopEnd2() {
		return 442890883 * loopEnd;
	}

	int getLoopEnd(int i) {
		try {
			return 442890883 * loopEnd;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.ag()");
		}
	}

	int getLoopEnd3() {
		return 442890883 * loopEnd;
	}

	int getLoopEnd4() {
		return 442890883 * loopEnd;
	}

	/**
	 * Header layout, in order: four ints (rate, sample count, loop start, loop end), an int
	 * packet count, then each packet as a run-length size followed by its bytes. Everything is
	 * read from the same buffer, so the order cannot change.
	 */
	void readStreamHeader(PacketBuffer3 packetbuffer3, int i) {
		try {
			sampleRate = 1850239007 * PacketBuffer3.getInt(packetbuffer3, -1019826105);
			sampleCount = -1426408915 * PacketBuffer3.getInt(packetbuffer3, 593429542);
			loopStart = 910856389 * PacketBuffer3.getInt(packetbuffer3, -952092528);
			int loopEndValue = PacketBuffer3.getInt(packetbuffer3, -496207441);
			loopEnd = -1868454869 * loopEndValue;
			// A negative loop end value marks the stream as looping, and the real loop end is its
			// bitwise complement. For example, -2 gives 1 and -3 gives 2.
			if (loopEndValue < 0) {
				// With i equal to 1122264325, the method stops here. loopEnd then keeps the
				// negative value and looping stays unset.
				if (i == 1122264325)
					return;
				loopEnd = ~loopEndValue * -1868454869;
				looping = true;
			}
			// The count is used as read. A negative count makes the array allocation throw
			// NegativeArraySizeException, which the catch below wraps.
			int packetCount = PacketBuffer3.getInt(packetbuffer3, 2097917196);
			packets = new byte[packetCount][];
			for (int index = 0; index < packetCount; index++) {
				if (i == 1122264325)
					throw new IllegalStateException();
				// Example: size bytes 255, 255, 10 give 520, and 255, 0 give 255. A packet whose
				// size is a multiple of 255 therefore carries an extra 0 byte, and a lone 0 byte
				// gives an empty packet.
				int length = 0;
				int chunk;
				// packet lengths are stored as runs of bytes ended by one below 255
				do {
					chunk = packetbuffer3.getUnsignedByteChecked(1604270716);
					length += chunk;
				} while (chunk >= 255);
				if (i == 1122264325)
					return;
				byte[] packet = new byte[length];
				// Reads length bytes into the new array from offset 0; the next packet's size
				// bytes follow directly in the buffer.
				packetbuffer3.getBytesChecked(packet, 0, length, (byte) 14);
				packets[index] = packet;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.an()");
		}
	}

	/**
	 * Reads the same layout as readStreamHeader, with no guard parameter and no exception
	 * wrapping, so any buffer error reaches the caller unchanged.
	 */
	void readStreamHeaderRaw(PacketBuffer3 packetbuffer3) {
		sampleRate = 1850239007 * PacketBuffer3.getInt(packetbuffer3, -656475510);
		sampleCount = -1426408915 * PacketBuffer3.getInt(packetbuffer3, 1438806472);
		loopStart = 910856389 * PacketBuffer3.getInt(packetbuffer3, -52898728);
		int loopEndValue = PacketBuffer3.getInt(packetbuffer3, 1769409786);
		loopEnd = -1868454869 * loopEndValue;
		if (loopEndValue < 0) {
			loopEnd = ~loopEndValue * -1868454869;
			looping = true;
		}
		int packetCount = PacketBuffer3.getInt(packetbuffer3, 1291206978);
		packets = new byte[packetCount][];
		for (int index = 0; index < packetCount; index++) {
			int length = 0;
			int chunk;
			do {
				chunk = packetbuffer3.getUnsignedByteChecked(964959099);
				length += chunk;
			} while (chunk >= 255);
			byte[] packet = new byte[length];
			packetbuffer3.getBytesChecked(packet, 0, length, (byte) 88);
			packets[index] = packet;
		}
	}

	/**
	 * Returns the BaseKey mapped to bytes in list.entryMap, or null when bytes.isValid reports
	 * false; in that case the map is not consulted.
	 */
	public static BaseKey lookupEntry(SocialList list, Bytes bytes) {
		if (list == null)
			list.findEntry(bytes, 0);
		if (!bytes.isValid(-698146178))
			return null;
		return (BaseKey) list.entryMap.get(bytes);
	}

	public static SoundSample decodeToPcm(VorbisDecoder2 vorbisdecoder) {
		if (vorbisdecoder == null)
			vorbisdecoder.getSampleRate();
		// With prevBlockLength at 0 the first decodePacket call returns null. Its block is not
		// lost: its tail is added to the next packet's output through the overlap step.
		vorbisdecoder.prevBlockLength = 0;
		// Sized to the long block so that either block size fits; decodePacket swaps it with
		// workBuffer after every packet.
		vorbisdecoder.overlapBuffer = new float[-1385525943 * vorbisdecoder.longBlockSize];
		// Slots past the last decoded sample keep Java's default 0, so a stream whose packets
		// yield fewer than sampleCount samples ends in silence.
		short[] samples = new short[-547117659 * vorbisdecoder.sampleCount];
		int sampleIndex = 0;
		for (int packetIndex = 0; packetIndex < vorbisdecoder.packets.length; packetIndex++) {
			float[] floats = decodePacket(vorbisdecoder, packetIndex, 796065525);
			if (floats != null) {
				int count = floats.length;
				// Example: with sampleCount 1000, sampleIndex 900 and a 576-sample packet, count
				// becomes 100. Once sampleIndex reaches sampleCount every later count is 0, and
				// the remaining packets are decoded but their output is dropped.
				if (count > -547117659 * vorbisdecoder.sampleCount - sampleIndex)
					count = -547117659 * vorbisdecoder.sampleCount - sampleIndex;
				for (int k = 0; k < count; k++)
					samples[sampleIndex++] = (short) TextBuffer.clampValue(1950667270, 32767, (int) (floats[k] * 32768.0F),
							-19618711);
			}
		}
		// Dropping the reference lets the overlap array be collected; the next decode run
		// allocates a new one.
		vorbisdecoder.overlapBuffer = null;
		return (new SoundSample((1505856736 * vorbisdecoder.sampleRate), samples, (-2145751539 * vorbisdecoder.loopStart),
				-1443346660 * vorbisdecoder.loopEnd, vorbisdecoder.looping, false));
	}

	/**
	 * Decodes all packets in index order into a short array. b equal to 1 throws
	 * IllegalStateException at the first check reached inside the packet loop, and any
	 * RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag.
	 */
	SoundSample decodeToPcmChecked(byte b) {
		try {
			prevBlockLength = 0;
			overlapBuffer = new float[(-1385525943 * longBlockSize)];
			short[] samples = new short[(-547117659 * sampleCount)];
			int sampleIndex = 0;
			for (int packetIndex = 0; packetIndex < packets.length; packetIndex++) {
				if (b == 1)
					throw new IllegalStateException();
				float[] floats = decodePacket(this, packetIndex, 796065525);
				if (floats != null) {
					if (b == 1)
						throw new IllegalStateException();
					int count = floats.length;
					if (count > -547117659 * sampleCount - sampleIndex) {
						if (b == 1)
							throw new IllegalStateException();
						count = (-547117659 * sampleCount) - sampleIndex;
					}
					for (int k = 0; k < count; k++) {
						if (b == 1)
							throw new IllegalStateException();
						// Example: 0.25 becomes 8192. 1.0 becomes 32768, one above the short
						// range, so the value passes through clampValue with bounds -32768 and
						// 32767 first, because a plain (short) cast would wrap 32768 to -32768.
						samples[sampleIndex++]
								= ((short) TextBuffer.clampValue(-32768, 32767, (int) (floats[k] * 32768.0F), -19618711));
					}
				}
			}
			overlapBuffer = null;
			// Rate, loop start and loop end are read with the same factors that getSampleRate,
			// getLoopStart and getLoopEnd use.
			return (new SoundSample((-2039671841 * sampleRate), samples, (-2145751539 * loopStart),
					442890883 * loopEnd, looping, false));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.ae()");
		}
	}

	/**
	 * Performs the same steps as decodeToPcmChecked, without the b checks or exception wrapping.
	 */
	SoundSample decodeShortPcm() {
		prevBlockLength = 0;
		overlapBuffer = new float[(-1385525943 * longBlockSize)];
		short[] samples = new short[(-547117659 * sampleCount)];
		int sampleIndex = 0;
		for (int packetIndex = 0; packetIndex < packets.length; packetIndex++) {
			float[] floats = decodePacket(this, packetIndex, 796065525);
			if (floats != null) {
				int count = floats.length;
				if (count > -547117659 * sampleCount - sampleIndex)
					count = -547117659 * sampleCount - sampleIndex;
				for (int k = 0; k < count; k++)
					samples[sampleIndex++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (floats[k] * 32768.0F), -19618711);
			}
		}
		overlapBuffer = null;
		return (new SoundSample((-2039671841 * sampleRate), samples, (-2145751539 * loopStart),
				442890883 * loopEnd, looping, false));
	}

	SoundSample decodeShortPcmLong() {
		prevBlockLength = 0;
		overlapBuffer = new float[longBlockSize * 1872260419];
		short[] samples = new short[sampleCount * -545165043];
		int sampleIndex = 0;
		for (int packetIndex = 0; packetIndex < packets.length; packetIndex++) {
			float[] floats = decodePacket(this, packetIndex, 796065525);
			if (floats != null) {
				int count = floats.length;
				if (count > -212402922 * sampleCount - sampleIndex)
					count = sampleCount * -1590193212 - sampleIndex;
				for (int k = 0; k < count; k++)
					samples[sampleIndex++] = (short) TextBuffer.clampValue(-641716400, 32767, (int) (floats[k] * 32768.0F), -19618711);
			}
		}
		overlapBuffer = null;
		return (new SoundSample((-1239715928 * sampleRate), samples, (-2145751539 * loopStart),
				1365224009 * loopEnd, looping, false));
	}

	SoundSample decodeShortPcmWide() {
		prevBlockLength = 0;
		overlapBuffer = new float[(-1385525943 * longBlockSize)];
		short[] samples = new short[sampleCount * 1624817116];
		int sampleIndex = 0;
		for (int packetIndex = 0; packetIndex < packets.length; packetIndex++) {
			float[] floats = decodePacket(this, packetIndex, 796065525);
			if (floats != null) {
				int count = floats.length;
				if (count > -547117659 * sampleCount - sampleIndex)
					count = sampleCount * 895588132 - sampleIndex;
				for (int k = 0; k < count; k++)
					samples[sampleIndex++] = (short) TextBuffer.clampValue(-32768, 32767, (int) (floats[k] * 32768.0F), -19618711);
			}
		}
		overlapBuffer = null;
		return (new SoundSample((-1998719860 * sampleRate), samples, (-2112023068 * loopStart),
				270504391 * loopEnd, looping, false));
	}

	/**
	 * Decodes one packet through an inverse MDCT and returns the samples completed by overlap-add
	 * with the previous packet, or null for the first packet.
	 */
	public static float[] decodePacket(VorbisDecoder2 vorbisdecoder, int i, int guard) {
		if (vorbisdecoder == null)
			vorbisdecoder.decodePacketChecked(i, i);
		try {
			// Each call reads packet i from bit 0 with a new reader. Packets can therefore be
			// addressed by index, but they still have to be decoded in order, because of the
			// overlap state kept in the fields.
			BitReader bitreader = new BitReader();
			bitreader.setBuffer(vorbisdecoder.packets[i], 0, -1793120611);
			// A new long-size array for every packet; a short block uses only its first blockSize
			// slots.
			vorbisdecoder.workBuffer = new float[(-1385525943 * vorbisdecoder.longBlockSize)];
			// The first bit of the packet is read and discarded before the mode number.
			BitReader.readBitFrom(bitreader, (byte) 4);
			// The mode number takes as many bits as MinimapRenderer.floorLog2 returns for
			// modeMapping.length - 1, and it indexes both blockFlags and modeMapping.
			int mode = BitReader.readBitsFrom(bitreader,
					MinimapRenderer.floorLog2(vorbisdecoder.modeMapping.length - 1, -1727100302), 107102995);
			// Example used below: with sizes 256 and 2048, a long block has half 1024, quarter 512
			// and eighth 256, and a short block has half 128, quarter 64 and eighth 32.
			boolean longBlock = vorbisdecoder.blockFlags[mode];
			int blockSize;
			if (longBlock) {
				// Any guard other than 796065525 throws IllegalStateException at the first check
				// reached, and every check in this method compares against that same value.
				if (guard != 796065525)
					throw new IllegalStateException();
				blockSize = -1385525943 * vorbisdecoder.longBlockSize;
			} else
				blockSize = -284574227 * vorbisdecoder.shortBlockSize;
			// Only long blocks carry these two bits. A 0 flag narrows that side's window to the
			// short block width, and 1 keeps the full half-block width; short blocks read neither
			// bit and use full-width windows.
			int prevFlag;
			int nextFlag;
			if (longBlock) {
				prevFlag = BitReader.readBitFrom(bitreader, (byte) 4) != 0 ? 1 : 0;
				if (BitReader.readBitFrom(bitreader, (byte) 4) != 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					nextFlag = 1;
				} else
					nextFlag = 0;
			} else {
				nextFlag = 0;
				prevFlag = 0;
			}
			// Example with long 2048 and short 256: prevFlag 0 gives center 512, leftStart 448,
			// leftEnd 576 and leftWidth 128. prevFlag 1, or a short block, gives start 0 and end
			// and width equal to half.
			int half = blockSize >> 1;
			int leftEnd;
			int leftWidth;
			int leftStart;
			if (longBlock) {
				if (guard != 796065525)
					throw new IllegalStateException();
				if (prevFlag == 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int center = blockSize >> 2;
					int shortSize = vorbisdecoder.shortBlockSize;
					leftEnd = center + (shortSize * -284574227 >> 2);
					leftStart = center - (shortSize * -284574227 >> 2);
					leftWidth = shortSize * -284574227 >> 1;
				} else {
					leftStart = 0;
					leftWidth = half;
					leftEnd = leftWidth;
				}
			} else {
				leftStart = 0;
				leftWidth = half;
				leftEnd = leftWidth;
			}
			int rightStart;
			int rightEnd;
			int rightWidth;
			// This side mirrors the left one around the three-quarter point. With 2048 and 256 and
			// nextFlag 0 it gives center 1536, rightStart 1472, rightEnd 1600 and rightWidth 128;
			// otherwise the window runs from half to blockSize with width half.
			if (longBlock) {
				if (guard != 796065525)
					throw new IllegalStateException();
				if (nextFlag == 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int center = blockSize - (blockSize >> 2);
					int shortSize = vorbisdecoder.shortBlockSize;
					rightWidth = shortSize * -284574227 >> 1;
					rightStart = center - (shortSize * -284574227 >> 2);
					rightEnd = (shortSize * -284574227 >> 2) + center;
				} else {
					rightEnd = blockSize;
					rightWidth = half;
					rightStart = rightWidth;
				}
			} else {
				rightEnd = blockSize;
				rightWidth = half;
				rightStart = rightWidth;
			}
			// The mode picks a mapping, and the mapping's rangeStarts entry at loopOffset picks
			// the residues entry decoded first.
			EnvelopeHeader envelopeheader
				= vorbisdecoder.mappings[vorbisdecoder.modeMapping[mode]];
			int offset = envelopeheader.loopOffset;
			int floorIndex = envelopeheader.rangeStarts[offset];
			// VorbisFloor.decode consumes bits from the same reader as the floor loop below. It
			// must therefore run first, because the floors continue from the position where it
			// stops.
			SampleMixer samplemixer
				= VorbisFloor.decode(vorbisdecoder.residues[floorIndex], bitreader, vorbisdecoder.codebooks);
			// silent is true when the mixer reports disabled, and it is passed unchanged to every
			// decodeResidueBase call in the loop below.
			boolean silent;
			if (!samplemixer.isEnabled((byte) -62)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				silent = true;
			} else
				silent = false;
			// Each step gets workBuffer and half. The transform below takes only buf[0..half) as
			// input and rebuilds the upper half itself.
			for (int k = 0; k < envelopeheader.entryCount; k++) {
				if (guard != 796065525)
					throw new IllegalStateException();
				vorbisdecoder.floors[envelopeheader.rangeEnds[k]]
					.decodeResidueBase(vorbisdecoder.workBuffer, half, silent,
									   bitreader, vorbisdecoder.codebooks);
			}
			// renderWeighted runs on workBuffer only after every residue step, so it sees their
			// combined result.
			if (samplemixer.isEnabled((byte) -108)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				offset = envelopeheader.loopOffset;
				floorIndex = envelopeheader.rangeStarts[offset];
				SampleMixer.renderWeighted(samplemixer, vorbisdecoder.workBuffer, half, -1106247087);
			}
			// When the mixer is disabled, the upper half is zeroed, and the transform and both
			// windows are skipped for this block.
			if (!samplemixer.isEnabled((byte) -106)) {
				for (int k = half; k < blockSize; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					vorbisdecoder.workBuffer[k] = 0.0F;
				}
			} else {
				int quarter = blockSize >> 2;
				int eighth = blockSize >> 3;
				float[] buf = vorbisdecoder.workBuffer;
				// The first half is halved before the transform; the final combining pass halves
				// its results again.
				for (int k = 0; k < half; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] *= 0.5F;
				}
				// Fills the upper half with the negated mirror of the lower half. With blockSize
				// 8: buf[4] = -buf[3], buf[5] = -buf[2], buf[6] = -buf[1] and buf[7] = -buf[0].
				for (int k = half; k < blockSize; k++)
					buf[k] = -buf[blockSize - k - 1];
				// Each table must match blockSize, because the index arithmetic below assumes
				// lengths of half, quarter and eighth for that size; the long tables come from
				// longBlockSize and the short ones from shortBlockSize.
				float[] cosTable;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					cosTable = vorbisdecoder.cosTableLong;
				} else
					cosTable = vorbisdecoder.cosTableShort;
				float[] sinTable;
				if (longBlock)
					sinTable = vorbisdecoder.sinTableLong;
				else
					sinTable = vorbisdecoder.sinTableShort;
				float[] twiddle;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					twiddle = vorbisdecoder.bitTwiddleLong;
				} else
					twiddle = vorbisdecoder.bitTwiddleShort;
				int[] bitRev;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					bitRev = vorbisdecoder.bitRevLong;
				} else
					bitRev = vorbisdecoder.bitRevShort;
				// Combines even slots from the front with odd slots from the back and rotates the
				// pair by one cosTable entry, writing into the odd slots. With blockSize 8: k = 0
				// reads 0, 7, 2 and 5 and writes 7 and 5, and k = 1 reads 4, 3, 6 and 1 and writes
				// 3 and 1. Each odd slot is read and written in the same iteration only, so the
				// in-place order is safe.
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 4;
					float x0 = buf[p] - buf[blockSize - p - 1];
					float x1 = buf[p + 2] - buf[blockSize - p - 3];
					float c = cosTable[k * 2];
					float s = cosTable[k * 2 + 1];
					buf[blockSize - p - 1] = x0 * c - x1 * s;
					buf[blockSize - p - 3] = x1 * c + s * x0;
				}
				// Pairs slot half+3+p with p+3 and half+1+p with p+1. Sums go to the upper slots,
				// and the differences, rotated by cosTable entries counted down from half-4, go to
				// the lower slots. With blockSize 8 there is one pass, using cosTable[0] and
				// cosTable[1].
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 4;
					float x0 = buf[p + (half + 3)];
					float x1 = buf[half + 1 + p];
					float x2 = buf[p + 3];
					float x3 = buf[p + 1];
					buf[p + (half + 3)] = x0 + x2;
					buf[half + 1 + p] = x1 + x3;
					float c = cosTable[half - 4 - p];
					float s = cosTable[half - 3 - p];
					float d0 = x0 - x2;
					float d1 = x1 - x3;
					buf[p + 3] = d0 * c - d1 * s;
					buf[p + 1] = d0 * s + d1 * c;
				}
				// The loop runs log - 3 stages, where log is MinimapRenderer.floorLog2 of
				// blockSize - 1. Each stage splits every span into a summed upper part and a
				// rotated lower part.
				int last = blockSize - 1;
				int log = MinimapRenderer.floorLog2(last, -1913087425);
				for (int stage = 0; stage < log - 3; stage++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					// Example with blockSize 2048: stage 0 has span 512, tableStep 8, 2 groups
					// (upper 2048 and lower 1536, then upper 1024 and lower 512) and 128
					// iterations each; stage 1 has span 256, step 16, 4 groups and 64 iterations.
					// The largest cosTable index, tableStep·(iterations-1)+1, stays below half.
					int span = blockSize >> stage + 2;
					int tableStep = 8 << stage;
					for (int group = 0; group < 2 << stage; group++) {
						int upper = blockSize - span * 2 * group;
						int lower = blockSize - (group * 2 + 1) * span;
						for (int n = 0; n < blockSize >> stage + 4; n++) {
							if (guard != 796065525)
								throw new IllegalStateException();
							int p = n * 4;
							float x0 = buf[upper - 1 - p];
							float x1 = buf[upper - 3 - p];
							float x2 = buf[lower - 1 - p];
							float x3 = buf[lower - 3 - p];
							buf[upper - 1 - p] = x2 + x0;
							buf[upper - 3 - p] = x3 + x1;
							float c = cosTable[tableStep * n];
							float s = cosTable[tableStep * n + 1];
							float d0 = x0 - x2;
							float d1 = x1 - x3;
							buf[lower - 1 - p] = d0 * c - s * d1;
							buf[lower - 3 - p] = c * d1 + d0 * s;
						}
					}
				}
				// k < r makes each pair swap once; swapping again at r would undo the swap. Each
				// swap exchanges the four odd slots 8k+1, 8k+3, 8k+5 and 8k+7 with the same slots
				// of block r.
				for (int k = 1; k < eighth - 1; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int r = bitRev[k];
					if (k < r) {
						if (guard != 796065525)
							throw new IllegalStateException();
						float t = buf[k * 8 + 1];
						buf[k * 8 + 1] = buf[r * 8 + 1];
						buf[r * 8 + 1] = t;
						t = buf[k * 8 + 3];
						buf[k * 8 + 3] = buf[r * 8 + 3];
						buf[r * 8 + 3] = t;
						t = buf[k * 8 + 5];
						buf[k * 8 + 5] = buf[r * 8 + 5];
						buf[r * 8 + 5] = t;
						t = buf[k * 8 + 7];
						buf[k * 8 + 7] = buf[r * 8 + 7];
						buf[r * 8 + 7] = t;
					}
				}
				// Moves the odd slots to the front: buf[0] = buf[1], buf[1] = buf[3], buf[2] =
				// buf[5], and so on. Slot 2k+1 is always ahead of every slot already written, so
				// no source is overwritten before it is read.
				for (int k = 0; k < half; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] = buf[k * 2 + 1];
				}
				// Spreads the first half into the upper half in reverse pairs. With blockSize 16:
				// slots 0 and 1 go to 15 and 14, slots 2 and 3 to 11 and 10, slots 4 and 5 to 13
				// and 12, and slots 6 and 7 to 9 and 8. Reads stay below half and writes at or
				// above it, so the copies cannot clash.
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[last - k * 2] = buf[k * 4];
					buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
					buf[blockSize - quarter - 1 - k * 2] = buf[k * 4 + 2];
					buf[blockSize - quarter - 2 - k * 2] = buf[k * 4 + 3];
				}
				// Walks inward from both ends of the upper half, combining the front pair half+p,
				// half+p+1 with the back pair blockSize-2-p, last-p through one twiddle rotation
				// and halving every result. The front and back pairs never meet, because p stops
				// below quarter.
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 2;
					float c = twiddle[p];
					float s = twiddle[p + 1];
					float x0 = buf[p + half];
					float x1 = buf[p + half + 1];
					float x2 = buf[blockSize - 2 - p];
					float x3 = buf[last - p];
					float sum = x3 + x1;
					float diff = x0 - x2;
					float rot = sum * c + diff * s;
					float base = x2 + x0;
					buf[p + half] = (rot + base) * 0.5F;
					buf[blockSize - 2 - p] = (base - rot) * 0.5F;
					float rot2 = s * sum - c * diff;
					buf[p + half + 1] = (x1 - x3 + rot2) * 0.5F;
					buf[last - p] = (-x1 + x3 + rot2) * 0.5F;
				}
				// Rotates each upper-half pair by the matching sin table pair into two lower-half
				// slots, filled from both ends (k and half-1-k) toward the middle. Every read is
				// in the upper half and every write in the lower half.
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 2;
					float x0 = sinTable[p] * buf[p + half];
					buf[k] = x0 + sinTable[p + 1] * buf[p + 1 + half];
					buf[half - 1 - k] = buf[p + half] * sinTable[p + 1] - buf[p + 1 + half] * sinTable[p];
				}
				// These four loops unfold the rotated quarter into the full block, and their order
				// matters because each reads what an earlier one wrote. With blockSize 8 and buf
				// starting a, b, c, d, the result is c, d, -d, -c, -b, -a, -a, -b: first the top
				// quarter takes -a and -b, then slots 0 and 1 take c and d, then slots 2 and 3
				// mirror them negated, and finally slots 4 and 5 mirror the top quarter.
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[blockSize - quarter + k] = -buf[k];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] = buf[quarter + k];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[quarter + k] = -buf[quarter - k - 1];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[half + k] = buf[blockSize - k - 1];
				}
				// Rising window over leftStart to leftEnd: the factor is sin(π/2·w²) with w =
				// sin((j+0.5)/leftWidth·π/2) at offset j. With width 128 it goes from about
				// 0.00006 at j = 0 to about 1.0 at j = 127. Slots from leftEnd to half keep factor
				// 1.
				for (int k = leftStart; k < leftEnd; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					float w = (float) Math.sin((k - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
					vorbisdecoder.workBuffer[k] *= (float) Math.sin((double) w * (1.5707963267948966 * (double) w));
				}
				// Falling window: adding π/2 turns w into cos of the same angle. At equal offset
				// and width, the squares of this factor and of the rising factor add up to 1,
				// which is what lets the overlapping halves of two blocks sum back to full level.
				for (int k = rightStart; k < rightEnd; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					float w = (float) Math.sin((k - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793
												+ 1.5707963267948966);
					vorbisdecoder.workBuffer[k] *= (float) Math.sin((double) w * 1.5707963267948966 * (double) w);
				}
			}
			float[] output;
			// Overlap-add of the previous block with this one. outLength is (previous length +
			// blockSize) >> 2: 1024 for two long blocks, 128 for two short ones, and 576 when one
			// of each is involved.
			if (-920882293 * vorbisdecoder.prevBlockLength > 0) {
				if (guard != 796065525)
					throw new IllegalStateException();
				int outLength = -920882293 * vorbisdecoder.prevBlockLength + blockSize >> 2;
				output = new float[outLength];
				if (!vorbisdecoder.prevSilent) {
					if (guard != 796065525)
						throw new IllegalStateException();
					// Adds the previous block's samples from its middle to its right window end.
					// For a long block with nextFlag 0 that is 576 samples,
					// overlapBuffer[1024..1600), filling output[0..576).
					for (int k = 0; k < 2012767871 * vorbisdecoder.pendingSamples; k++) {
						if (guard != 796065525)
							throw new IllegalStateException();
						output[k] += vorbisdecoder.overlapBuffer[(-920882293 * vorbisdecoder.prevBlockLength >> 1) + k];
					}
				}
				if (samplemixer.isEnabled((byte) -118)) {
					if (guard != 796065525)
						throw new IllegalStateException();
					// Adds this block's first half from leftStart onward at the end of the output.
					// For a short block after a long one, output[448..576) gets
					// workBuffer[0..128), which lines up with the previous block's right window at
					// 1472..1600.
					for (; leftStart < half; leftStart++) {
						if (guard != 796065525)
							throw new IllegalStateException();
						output[outLength - half + leftStart] += vorbisdecoder.workBuffer[leftStart];
					}
				}
			} else
				output = null;
			// This block's samples become the overlap source for the next packet, and the old
			// overlap array comes back as workBuffer.
			float[] previous = vorbisdecoder.overlapBuffer;
			vorbisdecoder.overlapBuffer = vorbisdecoder.workBuffer;
			vorbisdecoder.workBuffer = previous;
			vorbisdecoder.prevBlockLength = blockSize * -125101021;
			// Example: rightEnd - half is 576 for a long block with nextFlag 0 (1600 - 1024), 1024
			// with nextFlag 1, and 128 for a 256 short block. It is always the length of what the
			// next call adds from overlapBuffer.
			vorbisdecoder.pendingSamples = (rightEnd - half) * 475879807;
			boolean nowSilent;
			// The mixer state of this packet decides whether the next call adds the pending
			// samples at all.
			if (!samplemixer.isEnabled((byte) -109)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				nowSilent = true;
			} else
				nowSilent = false;
			vorbisdecoder.prevSilent = nowSilent;
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.aj()");
		}
	}

	/**
	 * Decodes one packet with the same sequence of reads and transform loops as decodePacket,
	 * without the guard checks or exception wrapping.
	 */
	public static float[] decodePacketFast(VorbisDecoder2 vorbisdecoder, int i) {
		if (vorbisdecoder == null)
			vorbisdecoder.decodePacketSimple(i);
		BitReader bitreader = new BitReader();
		bitreader.setBuffer(vorbisdecoder.packets[i], 0, -1793120611);
		vorbisdecoder.workBuffer = new float[(-1385525943 * vorbisdecoder.longBlockSize)];
		BitReader.readBitFrom(bitreader, (byte) 4);
		int mode = BitReader.readBitsFrom(bitreader,
				MinimapRenderer.floorLog2(vorbisdecoder.modeMapping.length - 1, -1066973044), -981773743);
		boolean longBlock = vorbisdecoder.blockFlags[mode];
		int blockSize;
		if (longBlock)
			blockSize = -1385525943 * vorbisdecoder.longBlockSize;
		else
			blockSize = 912655974 * vorbisdecoder.shortBlockSize;
		int prevFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			// The flags keep the raw value readBitFrom returns and are only compared with 0 below.
			prevFlag = BitReader.readBitFrom(bitreader, (byte) 4);
			nextFlag = BitReader.readBitFrom(bitreader, (byte) 4);
		}
		int half = blockSize >> 1;
		int leftEnd;
		int leftWidth;
		int leftStart;
		if (longBlock && prevFlag == 0) {
			int center = blockSize >> 2;
			int shortSize = vorbisdecoder.shortBlockSize;
			leftEnd = center + (-430909998 * shortSize >> 2);
			leftWidth = shortSize * 1153546241 >> 1;
			leftStart = center - (-284574227 * shortSize >> 2);
		} else {
			leftStart = 0;
			leftEnd = half;
			leftWidth = leftEnd;
		}
		int rightStart;
		int rightEnd;
		int rightWidth;
		if (longBlock && nextFlag == 0) {
			int center = blockSize - (blockSize >> 2);
			int shortSize = vorbisdecoder.shortBlockSize;
			rightEnd = (1133987358 * shortSize >> 2) + center;
			rightWidth = shortSize * -1765273224 >> 1;
			rightStart = center - (1678569777 * shortSize >> 2);
		} else {
			rightEnd = blockSize;
			rightWidth = half;
			rightStart = rightWidth;
		}
		EnvelopeHeader envelopeheader
			= vorbisdecoder.mappings[vorbisdecoder.modeMapping[mode]];
		int offset = envelopeheader.loopOffset;
		int floorIndex = envelopeheader.rangeStarts[offset];
		SampleMixer samplemixer
			= VorbisFloor.decode(vorbisdecoder.residues[floorIndex], bitreader, vorbisdecoder.codebooks);
		boolean silent = !samplemixer.isEnabled((byte) -71);
		for (int k = 0; k < envelopeheader.entryCount; k++)
			vorbisdecoder.floors[envelopeheader.rangeEnds[k]]
				.decodeResidueBase(vorbisdecoder.workBuffer, half, silent, bitreader,
								   vorbisdecoder.codebooks);
		if (samplemixer.isEnabled((byte) 0)) {
			offset = envelopeheader.loopOffset;
			floorIndex = envelopeheader.rangeStarts[offset];
			SampleMixer.renderWeighted(samplemixer, vorbisdecoder.workBuffer, half, 1252001365);
		}
		if (!samplemixer.isEnabled((byte) -87)) {
			for (int k = half; k < blockSize; k++)
				vorbisdecoder.workBuffer[k] = 0.0F;
		} else {
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] buf = vorbisdecoder.workBuffer;
			for (int k = 0; k < half; k++)
				buf[k] *= 0.5F;
			for (int k = half; k < blockSize; k++)
				buf[k] = -buf[blockSize - k - 1];
			float[] cosTable;
			if (longBlock)
				cosTable = vorbisdecoder.cosTableLong;
			else
				cosTable = vorbisdecoder.cosTableShort;
			float[] sinTable;
			if (longBlock)
				sinTable = vorbisdecoder.sinTableLong;
			else
				sinTable = vorbisdecoder.sinTableShort;
			float[] twiddle;
			if (longBlock)
				twiddle = vorbisdecoder.bitTwiddleLong;
			else
				twiddle = vorbisdecoder.bitTwiddleShort;
			int[] bitRev = longBlock ? vorbisdecoder.bitRevLong : vorbisdecoder.bitRevShort;
			for (int k = 0; k < quarter; k++) {
				int p = k * 4;
				float x0 = buf[p] - buf[blockSize - p - 1];
				float x1 = buf[p + 2] - buf[blockSize - p - 3];
				float c = cosTable[k * 2];
				float s = cosTable[k * 2 + 1];
				buf[blockSize - p - 1] = x0 * c - x1 * s;
				buf[blockSize - p - 3] = x1 * c + s * x0;
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 4;
				float x0 = buf[p + (half + 3)];
				float x1 = buf[half + 1 + p];
				float x2 = buf[p + 3];
				float x3 = buf[p + 1];
				buf[p + (half + 3)] = x0 + x2;
				buf[half + 1 + p] = x1 + x3;
				float c = cosTable[half - 4 - p];
				float s = cosTable[half - 3 - p];
				float d0 = x0 - x2;
				float d1 = x1 - x3;
				buf[p + 3] = d0 * c - d1 * s;
				buf[p + 1] = d0 * s + d1 * c;
			}
			int last = blockSize - 1;
			int log = MinimapRenderer.floorLog2(last, -1480250356);
			for (int stage = 0; stage < log - 3; stage++) {
				int span = blockSize >> stage + 2;
				int tableStep = 8 << stage;
				for (int group = 0; group < 2 << stage; group++) {
					int upper = blockSize - span * 2 * group;
					int lower = blockSize - (group * 2 + 1) * span;
					for (int n = 0; n < blockSize >> stage + 4; n++) {
						int p = n * 4;
						float x0 = buf[upper - 1 - p];
						float x1 = buf[upper - 3 - p];
						float x2 = buf[lower - 1 - p];
						float x3 = buf[lower - 3 - p];
						buf[upper - 1 - p] = x2 + x0;
						buf[upper - 3 - p] = x3 + x1;
						float c = cosTable[tableStep * n];
						float s = cosTable[tableStep * n + 1];
						float d0 = x0 - x2;
						float d1 = x1 - x3;
						buf[lower - 1 - p] = d0 * c - s * d1;
						buf[lower - 3 - p] = c * d1 + d0 * s;
					}
				}
			}
			for (int k = 1; k < eighth - 1; k++) {
				int r = bitRev[k];
				if (k < r) {
					float t = buf[k * 8 + 1];
					buf[k * 8 + 1] = buf[r * 8 + 1];
					buf[r * 8 + 1] = t;
					t = buf[k * 8 + 3];
					buf[k * 8 + 3] = buf[r * 8 + 3];
					buf[r * 8 + 3] = t;
					t = buf[k * 8 + 5];
					buf[k * 8 + 5] = buf[r * 8 + 5];
					buf[r * 8 + 5] = t;
					t = buf[k * 8 + 7];
					buf[k * 8 + 7] = buf[r * 8 + 7];
					buf[r * 8 + 7] = t;
				}
			}
			for (int k = 0; k < half; k++)
				buf[k] = buf[k * 2 + 1];
			for (int k = 0; k < eighth; k++) {
				buf[last - k * 2] = buf[k * 4];
				buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
				buf[blockSize - quarter - 1 - k * 2] = buf[k * 4 + 2];
				buf[blockSize - quarter - 2 - k * 2] = buf[k * 4 + 3];
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 2;
				float c = twiddle[p];
				float s = twiddle[p + 1];
				float x0 = buf[p + half];
				float x1 = buf[p + half + 1];
				float x2 = buf[blockSize - 2 - p];
				float x3 = buf[last - p];
				float sum = x3 + x1;
				float diff = x0 - x2;
				float rot = sum * c + diff * s;
				float base = x2 + x0;
				buf[p + half] = (rot + base) * 0.5F;
				buf[blockSize - 2 - p] = (base - rot) * 0.5F;
				float rot2 = s * sum - c * diff;
				buf[p + half + 1] = (x1 - x3 + rot2) * 0.5F;
				buf[last - p] = (-x1 + x3 + rot2) * 0.5F;
			}
			for (int k = 0; k < quarter; k++) {
				int p = k * 2;
				float x0 = sinTable[p] * buf[p + half];
				buf[k] = x0 + sinTable[p + 1] * buf[p + 1 + half];
				buf[half - 1 - k] = buf[p + half] * sinTable[p + 1] - buf[p + 1 + half] * sinTable[p];
			}
			for (int k = 0; k < quarter; k++)
				buf[blockSize - quarter + k] = -buf[k];
			for (int k = 0; k < quarter; k++)
				buf[k] = buf[quarter + k];
			for (int k = 0; k < quarter; k++)
				buf[quarter + k] = -buf[quarter - k - 1];
			for (int k = 0; k < quarter; k++)
				buf[half + k] = buf[blockSize - k - 1];
			for (int k = leftStart; k < leftEnd; k++) {
				float w = (float) Math.sin((k - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
				vorbisdecoder.workBuffer[k] *= (float) Math.sin((double) w * (1.5707963267948966 * (double) w));
			}
			for (int k = rightStart; k < rightEnd; k++) {
				float w = (float) Math.sin((k - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793
											+ 1.5707963267948966);
				vorbisdecoder.workBuffer[k] *= (float) Math.sin((double) w * 1.5707963267948966 * (double) w);
			}
		}
		// The first call after a reset returns null here, because a prevBlockLength of 0 makes the
		// test false whatever factor multiplies it.
		float[] output;
		if (-807608672 * vorbisdecoder.prevBlockLength > 0) {
			int outLength = -920882293 * vorbisdecoder.prevBlockLength + blockSize >> 2;
			output = new float[outLength];
			if (!vorbisdecoder.prevSilent) {
				for (int k = 0; k < -1351796238 * vorbisdecoder.pendingSamples; k++)
					output[k] += vorbisdecoder.overlapBuffer[(830918244 * vorbisdecoder.prevBlockLength >> 1) + k];
			}
			if (samplemixer.isEnabled((byte) -82)) {
				for (; leftStart < half; leftStart++)
					output[outLength - half + leftStart] += vorbisdecoder.workBuffer[leftStart];
			}
		} else
			output = null;
		// The finished block becomes overlapBuffer for the next packet, and the old overlap array
		// is handed back as workBuffer.
		float[] previous = vorbisdecoder.overlapBuffer;
		vorbisdecoder.overlapBuffer = vorbisdecoder.workBuffer;
		vorbisdecoder.workBuffer = previous;
		vorbisdecoder.prevBlockLength = blockSize * -125101021;
		vorbisdecoder.pendingSamples = (rightEnd - half) * 1015793649;
		vorbisdecoder.prevSilent = !samplemixer.isEnabled((byte) -1);
		return output;
	}

	/**
	 * Instance form of the packet decode that works on this object's fields, with no guard and no
	 * exception wrapping.
	 */
	float[] decodePacketAt(int i) {
		BitReader bitreader = new BitReader();
		bitreader.setBuffer(packets[i], 0, -1793120611);
		workBuffer = new float[(1911176498 * longBlockSize)];
		BitReader.readBitFrom(bitreader, (byte) 4);
		int mode = BitReader.readBitsFrom(bitreader, MinimapRenderer.floorLog2(modeMapping.length - 1, -1069080717),
				-1101792599);
		boolean longBlock = blockFlags[mode];
		int blockSize;
		if (longBlock)
			blockSize = -1385525943 * longBlockSize;
		else
			blockSize = -911157141 * shortBlockSize;
		int prevFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			prevFlag = BitReader.readBitFrom(bitreader, (byte) 4);
			nextFlag = BitReader.readBitFrom(bitreader, (byte) 4);
		}
		int half = blockSize >> 1;
		int leftEnd;
		int leftWidth;
		int leftStart;
		if (longBlock && prevFlag == 0) {
			int center = blockSize >> 2;
			int shortSize = shortBlockSize;
			leftEnd = center + (shortSize * -284574227 >> 2);
			leftWidth = shortSize * -284574227 >> 1;
			leftStart = center - (-987583994 * shortSize >> 2);
		} else {
			leftStart = 0;
			leftEnd = half;
			leftWidth = leftEnd;
		}
		int rightStart;
		int rightEnd;
		int rightWidth;
		if (longBlock && nextFlag == 0) {
			int center = blockSize - (blockSize >> 2);
			int shortSize = shortBlockSize;
			rightStart = center - (1538637777 * shortSize >> 2);
			rightEnd = (1429055344 * shortSize >> 2) + center;
			rightWidth = shortSize * -284574227 >> 1;
		} else {
			rightEnd = blockSize;
			rightWidth = half;
			rightStart = rightWidth;
		}
		// The mapping, the residues entry and the floors entries are chosen by the same lookups as
		// in decodePacket.
		EnvelopeHeader envelopeheader = mappings[modeMapping[mode]];
		int offset = envelopeheader.loopOffset;
		int floorIndex = envelopeheader.rangeStarts[offset];
		SampleMixer samplemixer = VorbisFloor.decode(residues[floorIndex], bitreader, codebooks);
		boolean silent = !samplemixer.isEnabled((byte) -28);
		for (int k = 0; k < envelopeheader.entryCount; k++)
			floors[envelopeheader.rangeEnds[k]].decodeResidueBase(workBuffer, half, silent, bitreader,
																   codebooks);
		if (samplemixer.isEnabled((byte) -17)) {
			offset = envelopeheader.loopOffset;
			floorIndex = envelopeheader.rangeStarts[offset];
			SampleMixer.renderWeighted(samplemixer, workBuffer, half, -190284253);
		}
		if (!samplemixer.isEnabled((byte) -71)) {
			for (int k = half; k < blockSize; k++)
				workBuffer[k] = 0.0F;
		} else {
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] buf = workBuffer;
			for (int k = 0; k < half; k++)
				buf[k] *= 0.5F;
			for (int k = half; k < blockSize; k++)
				buf[k] = -buf[blockSize - k - 1];
			float[] cosTable;
			if (longBlock)
				cosTable = cosTableLong;
			else
				cosTable = cosTableShort;
			float[] sinTable;
			if (longBlock)
				sinTable = sinTableLong;
			else
				sinTable = sinTableShort;
			float[] twiddle;
			if (longBlock)
				twiddle = bitTwiddleLong;
			else
				twiddle = bitTwiddleShort;
			int[] bitRev = longBlock ? bitRevLong : bitRevShort;
			for (int k = 0; k < quarter; k++) {
				int p = k * 4;
				float x0 = buf[p] - buf[blockSize - p - 1];
				float x1 = buf[p + 2] - buf[blockSize - p - 3];
				float c = cosTable[k * 2];
				float s = cosTable[k * 2 + 1];
				buf[blockSize - p - 1] = x0 * c - x1 * s;
				buf[blockSize - p - 3] = x1 * c + s * x0;
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 4;
				float x0 = buf[p + (half + 3)];
				float x1 = buf[half + 1 + p];
				float x2 = buf[p + 3];
				float x3 = buf[p + 1];
				buf[p + (half + 3)] = x0 + x2;
				buf[half + 1 + p] = x1 + x3;
				float c = cosTable[half - 4 - p];
				float s = cosTable[half - 3 - p];
				float d0 = x0 - x2;
				float d1 = x1 - x3;
				buf[p + 3] = d0 * c - d1 * s;
				buf[p + 1] = d0 * s + d1 * c;
			}
			int last = blockSize - 1;
			int log = MinimapRenderer.floorLog2(last, -1647423043);
			for (int stage = 0; stage < log - 3; stage++) {
				int span = blockSize >> stage + 2;
				int tableStep = 8 << stage;
				for (int group = 0; group < 2 << stage; group++) {
					int upper = blockSize - span * 2 * group;
					int lower = blockSize - (group * 2 + 1) * span;
					for (int n = 0; n < blockSize >> stage + 4; n++) {
						int p = n * 4;
						float x0 = buf[upper - 1 - p];
						float x1 = buf[upper - 3 - p];
						float x2 = buf[lower - 1 - p];
						float x3 = buf[lower - 3 - p];
						buf[upper - 1 - p] = x2 + x0;
						buf[upper - 3 - p] = x3 + x1;
						float c = cosTable[tableStep * n];
						float s = cosTable[tableStep * n + 1];
						float d0 = x0 - x2;
						float d1 = x1 - x3;
						buf[lower - 1 - p] = d0 * c - s * d1;
						buf[lower - 3 - p] = c * d1 + d0 * s;
					}
				}
			}
			for (int k = 1; k < eighth - 1; k++) {
				int r = bitRev[k];
				if (k < r) {
					float t = buf[k * 8 + 1];
					buf[k * 8 + 1] = buf[r * 8 + 1];
					buf[r * 8 + 1] = t;
					t = buf[k * 8 + 3];
					buf[k * 8 + 3] = buf[r * 8 + 3];
					buf[r * 8 + 3] = t;
					t = buf[k * 8 + 5];
					buf[k * 8 + 5] = buf[r * 8 + 5];
					buf[r * 8 + 5] = t;
					t = buf[k * 8 + 7];
					buf[k * 8 + 7] = buf[r * 8 + 7];
					buf[r * 8 + 7] = t;
				}
			}
			for (int k = 0; k < half; k++)
				buf[k] = buf[k * 2 + 1];
			for (int k = 0; k < eighth; k++) {
				buf[last - k * 2] = buf[k * 4];
				buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
				buf[blockSize - quarter - 1 - k * 2] = buf[k * 4 + 2];
				buf[blockSize - quarter - 2 - k * 2] = buf[k * 4 + 3];
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 2;
				float c = twiddle[p];
				float s = twiddle[p + 1];
				float x0 = buf[p + half];
				float x1 = buf[p + half + 1];
				float x2 = buf[blockSize - 2 - p];
				float x3 = buf[last - p];
				float sum = x3 + x1;
				float diff = x0 - x2;
				float rot = sum * c + diff * s;
				float base = x2 + x0;
				buf[p + half] = (rot + base) * 0.5F;
				buf[blockSize - 2 - p] = (base - rot) * 0.5F;
				float rot2 = s * sum - c * diff;
				buf[p + half + 1] = (x1 - x3 + rot2) * 0.5F;
				buf[last - p] = (-x1 + x3 + rot2) * 0.5F;
			}
			for (int k = 0; k < quarter; k++) {
				int p = k * 2;
				float x0 = sinTable[p] * buf[p + half];
				buf[k] = x0 + sinTable[p + 1] * buf[p + 1 + half];
				buf[half - 1 - k] = buf[p + half] * sinTable[p + 1] - buf[p + 1 + half] * sinTable[p];
			}
			for (int k = 0; k < quarter; k++)
				buf[blockSize - quarter + k] = -buf[k];
			for (int k = 0; k < quarter; k++)
				buf[k] = buf[quarter + k];
			for (int k = 0; k < quarter; k++)
				buf[quarter + k] = -buf[quarter - k - 1];
			for (int k = 0; k < quarter; k++)
				buf[half + k] = buf[blockSize - k - 1];
			for (int k = leftStart; k < leftEnd; k++) {
				float w = (float) Math.sin((k - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
				workBuffer[k] *= (float) Math.sin((double) w * (1.5707963267948966 * (double) w));
			}
			for (int k = rightStart; k < rightEnd; k++) {
				float w = (float) Math.sin((k - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793
											+ 1.5707963267948966);
				workBuffer[k] *= (float) Math.sin((double) w * 1.5707963267948966 * (double) w);
			}
		}
		float[] output;
		if (-1669250147 * prevBlockLength > 0) {
			int outLength = 1593661628 * prevBlockLength + blockSize >> 2;
			output = new float[outLength];
			if (!prevSilent) {
				for (int k = 0; k < 293189822 * pendingSamples; k++)
					output[k] += overlapBuffer[(-920882293 * prevBlockLength >> 1) + k];
			}
			if (samplemixer.isEnabled((byte) -114)) {
				for (; leftStart < half; leftStart++)
					output[outLength - half + leftStart] += workBuffer[leftStart];
			}
		} else
			output = null;
		float[] previous = overlapBuffer;
		overlapBuffer = workBuffer;
		workBuffer = previous;
		prevBlockLength = -349521485 * blockSize;
		pendingSamples = (rightEnd - half) * 475879807;
		prevSilent = !samplemixer.isEnabled((byte) -92);
		return output;
	}

	/**
	 * Wraps a packet decode in the same exception tag as decodePacket; any guard other than
	 * 796065525 throws IllegalStateException at the first check reached.
	 */
	float[] decodePacketChecked(int i, int guard) {
		try {
			BitReader bitreader = new BitReader();
			bitreader.setBuffer(packets[i], 0, -1793120611);
			workBuffer = new float[(-1385525943 * prevBlockLength)];
			BitReader.readBitFrom(bitreader, (byte) 4);
			int mode = BitReader.readBitsFrom(bitreader,
					MinimapRenderer.floorLog2(bitRevShort.length - 1, -1727100302), 107102995);
			boolean longBlock = blockFlags[mode];
			int blockSize;
			if (longBlock) {
				if (guard != 796065525)
					throw new IllegalStateException();
				blockSize = -1385525943 * sampleRate;
			} else
				blockSize = -284574227 * shortBlockSize;
			int prevFlag;
			int nextFlag;
			if (longBlock) {
				prevFlag = BitReader.readBitFrom(bitreader, (byte) 4) != 0 ? 1 : 0;
				if (BitReader.readBitFrom(bitreader, (byte) 4) != 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					nextFlag = 1;
				} else
					nextFlag = 0;
			} else {
				nextFlag = 0;
				prevFlag = 0;
			}
			int half = blockSize >> 1;
			int leftEnd;
			int leftWidth;
			int leftStart;
			if (longBlock) {
				if (guard != 796065525)
					throw new IllegalStateException();
				if (prevFlag == 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int center = blockSize >> 2;
					leftStart = center - (loopEnd * -284574227 >> 2);
					leftEnd = center + (shortBlockSize * -284574227 >> 2);
					leftWidth = loopStart * -284574227 >> 1;
				} else {
					leftStart = 0;
					leftWidth = half;
					leftEnd = leftWidth;
				}
			} else {
				leftStart = 0;
				leftWidth = half;
				leftEnd = leftWidth;
			}
			int rightStart;
			int rightEnd;
			int rightWidth;
			if (longBlock) {
				if (guard != 796065525)
					throw new IllegalStateException();
				if (nextFlag == 0) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int center = blockSize - (blockSize >> 2);
					rightStart = center - (prevBlockLength * -284574227 >> 2);
					rightEnd = (sampleCount * -284574227 >> 2) + center;
					rightWidth = longBlockSize * -284574227 >> 1;
				} else {
					rightEnd = blockSize;
					rightWidth = half;
					rightStart = rightWidth;
				}
			} else {
				rightEnd = blockSize;
				rightWidth = half;
				rightStart = rightWidth;
			}
			EnvelopeHeader envelopeheader = mappings[modeMapping[mode]];
			int count = envelopeheader.entryCount;
			int floorIndex = envelopeheader.rangeStarts[count];
			SampleMixer samplemixer
				= VorbisFloor.decode(residues[floorIndex], bitreader, codebooks);
			boolean silent;
			if (!samplemixer.isEnabled((byte) -62)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				silent = true;
			} else
				silent = false;
			for (int k = 0; k < envelopeheader.entryCount; k++) {
				if (guard != 796065525)
					throw new IllegalStateException();
				floors[envelopeheader.rangeStarts[k]]
					.decodeResidueCopy(bitTwiddleLong, half, silent, bitreader, codebooks);
			}
			if (samplemixer.isEnabled((byte) -108)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				int offset = envelopeheader.loopOffset;
				floorIndex = envelopeheader.rangeStarts[offset];
				SampleMixer.renderWeighted(samplemixer, cosTableLong, half, -1106247087);
			}
			if (!samplemixer.isEnabled((byte) -106)) {
				for (int k = half; k < blockSize; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					sinTableLong[k] = 0.0F;
				}
			} else {
				int quarter = blockSize >> 2;
				int eighth = blockSize >> 3;
				float[] buf = overlapBuffer;
				for (int k = 0; k < half; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] *= 0.5F;
				}
				for (int k = half; k < blockSize; k++)
					buf[k] = -buf[blockSize - k - 1];
				float[] cosTable;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					cosTable = overlapBuffer;
				} else
					cosTable = bitTwiddleShort;
				float[] sinTable;
				if (longBlock)
					sinTable = bitTwiddleShort;
				else
					sinTable = sinTableShort;
				float[] twiddle;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					twiddle = bitTwiddleLong;
				} else
					twiddle = overlapBuffer;
				int[] bitRev;
				if (longBlock) {
					if (guard != 796065525)
						throw new IllegalStateException();
					bitRev = bitRevLong;
				} else
					bitRev = bitRevShort;
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 4;
					float x0 = buf[p] - buf[blockSize - p - 1];
					float x1 = buf[p + 2] - buf[blockSize - p - 3];
					float c = cosTable[k * 2];
					float s = cosTable[k * 2 + 1];
					buf[blockSize - p - 1] = x0 * c - x1 * s;
					buf[blockSize - p - 3] = x1 * c + s * x0;
				}
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 4;
					float x0 = buf[p + (half + 3)];
					float x1 = buf[half + 1 + p];
					float x2 = buf[p + 3];
					float x3 = buf[p + 1];
					buf[p + (half + 3)] = x0 + x2;
					buf[half + 1 + p] = x1 + x3;
					float c = cosTable[half - 4 - p];
					float s = cosTable[half - 3 - p];
					float d0 = x0 - x2;
					float d1 = x1 - x3;
					buf[p + 3] = d0 * c - d1 * s;
					buf[p + 1] = d0 * s + d1 * c;
				}
				int last = blockSize - 1;
				int log = MinimapRenderer.floorLog2(last, -1913087425);
				for (int stage = 0; stage < log - 3; stage++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int span = blockSize >> stage + 2;
					int tableStep = 8 << stage;
					for (int group = 0; group < 2 << stage; group++) {
						int upper = blockSize - span * 2 * group;
						int lower = blockSize - (group * 2 + 1) * span;
						for (int n = 0; n < blockSize >> stage + 4; n++) {
							if (guard != 796065525)
								throw new IllegalStateException();
							int p = n * 4;
							float x0 = buf[upper - 1 - p];
							float x1 = buf[upper - 3 - p];
							float x2 = buf[lower - 1 - p];
							float x3 = buf[lower - 3 - p];
							buf[upper - 1 - p] = x2 + x0;
							buf[upper - 3 - p] = x3 + x1;
							float c = cosTable[tableStep * n];
							float s = cosTable[tableStep * n + 1];
							float d0 = x0 - x2;
							float d1 = x1 - x3;
							buf[lower - 1 - p] = d0 * c - s * d1;
							buf[lower - 3 - p] = c * d1 + d0 * s;
						}
					}
				}
				for (int k = 1; k < eighth - 1; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int r = bitRev[k];
					if (k < r) {
						if (guard != 796065525)
							throw new IllegalStateException();
						float t = buf[k * 8 + 1];
						buf[k * 8 + 1] = buf[r * 8 + 1];
						buf[r * 8 + 1] = t;
						t = buf[k * 8 + 3];
						buf[k * 8 + 3] = buf[r * 8 + 3];
						buf[r * 8 + 3] = t;
						t = buf[k * 8 + 5];
						buf[k * 8 + 5] = buf[r * 8 + 5];
						buf[r * 8 + 5] = t;
						t = buf[k * 8 + 7];
						buf[k * 8 + 7] = buf[r * 8 + 7];
						buf[r * 8 + 7] = t;
					}
				}
				for (int k = 0; k < half; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] = buf[k * 2 + 1];
				}
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[last - k * 2] = buf[k * 4];
					buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
					buf[blockSize - quarter - 1 - k * 2] = buf[k * 4 + 2];
					buf[blockSize - quarter - 2 - k * 2] = buf[k * 4 + 3];
				}
				for (int k = 0; k < eighth; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 2;
					float c = twiddle[p];
					float s = twiddle[p + 1];
					float x0 = buf[p + half];
					float x1 = buf[p + half + 1];
					float x2 = buf[blockSize - 2 - p];
					float x3 = buf[last - p];
					float sum = x3 + x1;
					float diff = x0 - x2;
					float rot = sum * c + diff * s;
					float base = x2 + x0;
					buf[p + half] = (rot + base) * 0.5F;
					buf[blockSize - 2 - p] = (base - rot) * 0.5F;
					float rot2 = s * sum - c * diff;
					buf[p + half + 1] = (x1 - x3 + rot2) * 0.5F;
					buf[last - p] = (-x1 + x3 + rot2) * 0.5F;
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					int p = k * 2;
					float x0 = sinTable[p] * buf[p + half];
					buf[k] = x0 + sinTable[p + 1] * buf[p + 1 + half];
					buf[half - 1 - k] = buf[p + half] * sinTable[p + 1] - buf[p + 1 + half] * sinTable[p];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[blockSize - quarter + k] = -buf[k];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[k] = buf[quarter + k];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[quarter + k] = -buf[quarter - k - 1];
				}
				for (int k = 0; k < quarter; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					buf[half + k] = buf[blockSize - k - 1];
				}
				for (int k = leftStart; k < leftEnd; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					float w = (float) Math.sin((k - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
					sinTableShort[k] *= (float) Math.sin((double) w * (1.5707963267948966 * (double) w));
				}
				for (int k = rightStart; k < rightEnd; k++) {
					if (guard != 796065525)
						throw new IllegalStateException();
					float w = (float) Math.sin((k - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793
												+ 1.5707963267948966);
					sinTableLong[k] *= (float) Math.sin((double) w * 1.5707963267948966 * (double) w);
				}
			}
			float[] output;
			if (-920882293 * pendingSamples > 0) {
				if (guard != 796065525)
					throw new IllegalStateException();
				int outLength = -920882293 * pendingSamples + blockSize >> 2;
				output = new float[outLength];
				if (!prevSilent) {
					if (guard != 796065525)
						throw new IllegalStateException();
					for (int k = 0; k < 2012767871 * loopEnd; k++) {
						if (guard != 796065525)
							throw new IllegalStateException();
						output[k] += workBuffer[(pendingSamples * -920882293 >> 1) + k];
					}
				}
				if (samplemixer.isEnabled((byte) -118)) {
					if (guard != 796065525)
						throw new IllegalStateException();
					for (; leftStart < half; leftStart++) {
						if (guard != 796065525)
							throw new IllegalStateException();
						output[outLength - half + leftStart] += sinTableShort[leftStart];
					}
				}
			} else
				output = null;
			float[] saved = sinTableLong;
			workBuffer = sinTableShort;
			sinTableLong = saved;
			shortBlockSize = blockSize * -125101021;
			longBlockSize = (rightEnd - half) * 475879807;
			boolean nowSilent;
			if (!samplemixer.isEnabled((byte) -109)) {
				if (guard != 796065525)
					throw new IllegalStateException();
				nowSilent = true;
			} else
				nowSilent = false;
			prevSilent = nowSilent;
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.aj()");
		}
	}

	/**
	 * Instance form of the packet decode without guard or wrapping; it updates this object's
	 * workBuffer, overlapBuffer and state fields in decodePacket's order.
	 */
	float[] decodePacketSimple(int i) {
		BitReader bitreader = new BitReader();
		bitreader.setBuffer(packets[i], 0, -1793120611);
		workBuffer = new float[(-1385525943 * longBlockSize)];
		BitReader.readBitFrom(bitreader, (byte) 4);
		int mode = BitReader.readBitsFrom(bitreader,
				MinimapRenderer.floorLog2(modeMapping.length - 1, -1018052046), -1121654668);
		boolean longBlock = blockFlags[mode];
		int blockSize;
		if (longBlock)
			blockSize = -1385525943 * longBlockSize;
		else
			blockSize = -284574227 * shortBlockSize;
		int prevFlag = 0;
		int nextFlag = 0;
		if (longBlock) {
			prevFlag = BitReader.readBitFrom(bitreader, (byte) 4);
			nextFlag = BitReader.readBitFrom(bitreader, (byte) 4);
		}
		int half = blockSize >> 1;
		int leftEnd;
		int leftWidth;
		int leftStart;
		if (longBlock && prevFlag == 0) {
			int center = blockSize >> 2;
			int shortSize = shortBlockSize;
			leftEnd = center + (shortSize * -284574227 >> 2);
			leftWidth = shortSize * -1359924842 >> 1;
			leftStart = center - (shortSize * -284574227 >> 2);
		} else {
			leftStart = 0;
			leftEnd = half;
			leftWidth = leftEnd;
		}
		int rightStart;
		int rightEnd;
		int rightWidth;
		if (longBlock && nextFlag == 0) {
			int center = blockSize - (blockSize >> 2);
			int shortSize = shortBlockSize;
			rightStart = center - (shortSize * -284574227 >> 2);
			rightEnd = (shortSize * -284574227 >> 2) + center;
			rightWidth = shortSize * -284574227 >> 1;
		} else {
			rightEnd = blockSize;
			rightWidth = half;
			rightStart = rightWidth;
		}
		EnvelopeHeader envelopeheader = mappings[modeMapping[mode]];
		int offset = envelopeheader.loopOffset;
		int floorIndex = envelopeheader.rangeStarts[offset];
		SampleMixer samplemixer = VorbisFloor.decode(residues[floorIndex], bitreader, codebooks);
		boolean silent = !samplemixer.isEnabled((byte) -105);
		for (int k = 0; k < envelopeheader.entryCount; k++)
			floors[envelopeheader.rangeEnds[k]].decodeResidueBase(workBuffer, half, silent, bitreader,
																   codebooks);
		if (samplemixer.isEnabled((byte) -14)) {
			offset = envelopeheader.loopOffset;
			floorIndex = envelopeheader.rangeStarts[offset];
			SampleMixer.renderWeighted(samplemixer, workBuffer, half, 1621470587);
		}
		if (!samplemixer.isEnabled((byte) -81)) {
			for (int k = half; k < blockSize; k++)
				workBuffer[k] = 0.0F;
		} else {
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] buf = workBuffer;
			for (int k = 0; k < half; k++)
				buf[k] *= 0.5F;
			for (int k = half; k < blockSize; k++)
				buf[k] = -buf[blockSize - k - 1];
			float[] cosTable;
			if (longBlock)
				cosTable = cosTableLong;
			else
				cosTable = cosTableShort;
			float[] sinTable;
			if (longBlock)
				sinTable = sinTableLong;
			else
				sinTable = sinTableShort;
			float[] twiddle;
			if (longBlock)
				twiddle = bitTwiddleLong;
			else
				twiddle = bitTwiddleShort;
			int[] bitRev = longBlock ? bitRevLong : bitRevShort;
			for (int k = 0; k < quarter; k++) {
				int p = k * 4;
				float x0 = buf[p] - buf[blockSize - p - 1];
				float x1 = buf[p + 2] - buf[blockSize - p - 3];
				float c = cosTable[k * 2];
				float s = cosTable[k * 2 + 1];
				buf[blockSize - p - 1] = x0 * c - x1 * s;
				buf[blockSize - p - 3] = x1 * c + s * x0;
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 4;
				float x0 = buf[p + (half + 3)];
				float x1 = buf[half + 1 + p];
				float x2 = buf[p + 3];
				float x3 = buf[p + 1];
				buf[p + (half + 3)] = x0 + x2;
				buf[half + 1 + p] = x1 + x3;
				float c = cosTable[half - 4 - p];
				float s = cosTable[half - 3 - p];
				float d0 = x0 - x2;
				float d1 = x1 - x3;
				buf[p + 3] = d0 * c - d1 * s;
				buf[p + 1] = d0 * s + d1 * c;
			}
			int last = blockSize - 1;
			int log = MinimapRenderer.floorLog2(last, -982274073);
			for (int stage = 0; stage < log - 3; stage++) {
				int span = blockSize >> stage + 2;
				int tableStep = 8 << stage;
				for (int group = 0; group < 2 << stage; group++) {
					int upper = blockSize - span * 2 * group;
					int lower = blockSize - (group * 2 + 1) * span;
					for (int n = 0; n < blockSize >> stage + 4; n++) {
						int p = n * 4;
						float x0 = buf[upper - 1 - p];
						float x1 = buf[upper - 3 - p];
						float x2 = buf[lower - 1 - p];
						float x3 = buf[lower - 3 - p];
						buf[upper - 1 - p] = x2 + x0;
						buf[upper - 3 - p] = x3 + x1;
						float c = cosTable[tableStep * n];
						float s = cosTable[tableStep * n + 1];
						float d0 = x0 - x2;
						float d1 = x1 - x3;
						buf[lower - 1 - p] = d0 * c - s * d1;
						buf[lower - 3 - p] = c * d1 + d0 * s;
					}
				}
			}
			for (int k = 1; k < eighth - 1; k++) {
				int r = bitRev[k];
				if (k < r) {
					float t = buf[k * 8 + 1];
					buf[k * 8 + 1] = buf[r * 8 + 1];
					buf[r * 8 + 1] = t;
					t = buf[k * 8 + 3];
					buf[k * 8 + 3] = buf[r * 8 + 3];
					buf[r * 8 + 3] = t;
					t = buf[k * 8 + 5];
					buf[k * 8 + 5] = buf[r * 8 + 5];
					buf[r * 8 + 5] = t;
					t = buf[k * 8 + 7];
					buf[k * 8 + 7] = buf[r * 8 + 7];
					buf[r * 8 + 7] = t;
				}
			}
			for (int k = 0; k < half; k++)
				buf[k] = buf[k * 2 + 1];
			for (int k = 0; k < eighth; k++) {
				buf[last - k * 2] = buf[k * 4];
				buf[blockSize - 2 - k * 2] = buf[k * 4 + 1];
				buf[blockSize - quarter - 1 - k * 2] = buf[k * 4 + 2];
				buf[blockSize - quarter - 2 - k * 2] = buf[k * 4 + 3];
			}
			for (int k = 0; k < eighth; k++) {
				int p = k * 2;
				float c = twiddle[p];
				float s = twiddle[p + 1];
				float x0 = buf[p + half];
				float x1 = buf[p + half + 1];
				float x2 = buf[blockSize - 2 - p];
				float x3 = buf[last - p];
				float sum = x3 + x1;
				float diff = x0 - x2;
				float rot = sum * c + diff * s;
				float base = x2 + x0;
				buf[p + half] = (rot + base) * 0.5F;
				buf[blockSize - 2 - p] = (base - rot) * 0.5F;
				float rot2 = s * sum - c * diff;
				buf[p + half + 1] = (x1 - x3 + rot2) * 0.5F;
				buf[last - p] = (-x1 + x3 + rot2) * 0.5F;
			}
			for (int k = 0; k < quarter; k++) {
				int p = k * 2;
				float x0 = sinTable[p] * buf[p + half];
				buf[k] = x0 + sinTable[p + 1] * buf[p + 1 + half];
				buf[half - 1 - k] = buf[p + half] * sinTable[p + 1] - buf[p + 1 + half] * sinTable[p];
			}
			for (int k = 0; k < quarter; k++)
				buf[blockSize - quarter + k] = -buf[k];
			for (int k = 0; k < quarter; k++)
				buf[k] = buf[quarter + k];
			for (int k = 0; k < quarter; k++)
				buf[quarter + k] = -buf[quarter - k - 1];
			for (int k = 0; k < quarter; k++)
				buf[half + k] = buf[blockSize - k - 1];
			for (int k = leftStart; k < leftEnd; k++) {
				float w = (float) Math.sin((k - leftStart + 0.5) / leftWidth * 0.5 * 3.141592653589793);
				workBuffer[k] *= (float) Math.sin((double) w * (1.5707963267948966 * (double) w));
			}
			for (int k = rightStart; k < rightEnd; k++) {
				float w = (float) Math.sin((k - rightStart + 0.5) / rightWidth * 0.5 * 3.141592653589793
											+ 1.5707963267948966);
				workBuffer[k] *= (float) Math.sin((double) w * 1.5707963267948966 * (double) w);
			}
		}
		float[] output;
		if (-1409398188 * prevBlockLength > 0) {
			int outLength = -920882293 * prevBlockLength + blockSize >> 2;
			output = new float[outLength];
			if (!prevSilent) {
				for (int k = 0; k < -891260722 * pendingSamples; k++)
					output[k] += overlapBuffer[(-274961892 * prevBlockLength >> 1) + k];
			}
			if (samplemixer.isEnabled((byte) -10)) {
				for (; leftStart < half; leftStart++)
					output[outLength - half + leftStart] += workBuffer[leftStart];
			}
		} else
			output = null;
		float[] previous = overlapBuffer;
		overlapBuffer = workBuffer;
		workBuffer = previous;
		prevBlockLength = 1153441653 * blockSize;
		pendingSamples = (rightEnd - half) * -1143812842;
		prevSilent = !samplemixer.isEnabled((byte) -98);
		return output;
	}

	/**
	 * Reads the block sizes, builds the transform tables for both block sizes and reads the
	 * codebooks, floors, residues, mappings and modes.
	 */
	void readSetup(byte[] data, int offset, int guard) {
		try {
			BitReader bitreader = bitReader;
			// The setup data is read from offset in data through the constructor's reader, and
			// each read continues where the previous one stopped, so the order of the fields below
			// cannot change.
			bitreader.setBuffer(data, offset, -1793120611);
			// The 4-bit exponent gives 1 << n: 8 gives 256, 11 gives 2048, and the largest, 15,
			// gives 32768. The short size is read before the long one.
			shortBlockSize
				= (1988241381
				   * (1 << BitReader.readBitsFrom(bitreader, 4, 30742441)));
			longBlockSize = ((-300157703
							  * (1 << BitReader.readBitsFrom(bitreader, 4, 1352584024))));
			// Pass 0 builds the short tables and pass 1 the long ones, from the decoded sizes. Any
			// guard other than -1226370646 stops setup, some checks by throwing and others by
			// returning early.
			for (int pass = 0; pass < 2; pass++) {
				if (guard != -1226370646)
					throw new IllegalStateException();
				int size;
				if (pass != 0) {
					if (guard != -1226370646)
						throw new IllegalStateException();
					size = longBlockSize * -1385525943;
				} else
					size = shortBlockSize * -284574227;
				int half = size >> 1;
				int quarter = size >> 2;
				int eighth = size >> 3;
				// Example with size 256: k runs to 63, and k = 16 gives angle π/4, stored as about
				// 0.7071 and -0.7071.
				float[] cosTable = new float[half];
				for (int k = 0; k < quarter; k++) {
					if (guard != -1226370646)
						throw new IllegalStateException();
					int index = k * 2;
					double d = ((double) (k * 4) * 3.141592653589793
									/ (double) size);
					cosTable[index] = (float) Math.cos(d);
					cosTable[index + 1] = -(float) Math.sin(d);
				}
				// Example with size 256: k = 0 uses angle π/512, and the last pair, k = 63, uses
				// 127π/512.
				float[] sinTable = new float[half];
				for (int k = 0; k < quarter; k++) {
					int index = k * 2;
					int next = index + 1;
					double d = ((double) next * 3.141592653589793
									/ (double) (size * 2));
					sinTable[index] = (float) Math.cos(d);
					sinTable[next] = (float) Math.sin(d);
				}
				// Only size/8 pairs are built, because the combining pass in decodePacket runs
				// eighth iterations and reads twiddle[2k] and twiddle[2k+1].
				float[] twiddle = new float[quarter];
				for (int k = 0; k < eighth; k++) {
					if (guard != -1226370646)
						return;
					int index = k * 2;
					double d = ((double) (k * 4 + 2) * 3.141592653589793
									/ (double) size);
					twiddle[index] = (float) Math.cos(d);
					twiddle[index + 1] = -(float) Math.sin(d);
				}
				// Reverses the low bits of k, using as many bits as MinimapRenderer.floorLog2
				// returns for eighth - 1. With 3 bits, 1 becomes 4, 3 becomes 6 and 6 becomes 3.
				int[] bitRev = new int[eighth];
				int bits = MinimapRenderer.floorLog2(eighth - 1, -714442251);
				for (int k = 0; k < eighth; k++) {
					if (guard != -1226370646)
						throw new IllegalStateException();
					int value = k;
					int reversed = 0;
					for (int n = bits; n > 0; n--) {
						if (guard != -1226370646)
							throw new IllegalStateException();
						reversed = reversed << 1 | value & 0x1;
						value >>>= 1;
					}
					bitRev[k] = reversed;
				}
				// The long and short table sets are each stored as a group, so decodePacket can
				// choose all four tables for one block size at once.
				if (pass != 0) {
					if (guard != -1226370646)
						return;
					cosTableLong = cosTable;
					sinTableLong = sinTable;
					bitTwiddleLong = twiddle;
					bitRevLong = bitRev;
				} else {
					cosTableShort = cosTable;
					sinTableShort = sinTable;
					bitTwiddleShort = twiddle;
					bitRevShort = bitRev;
				}
			}
			// One plus an 8-bit value, so 1 to 256 codebooks; each PrefixCodeTable constructor
			// reads its own bits from the shared reader before the next one starts.
			int codebookCount
				= (1 + BitReader.readBitsFrom(bitreader, 8, -1675220218));
			codebooks = new PrefixCodeTable[codebookCount];
			for (int k = 0; k < codebookCount; k++) {
				if (guard != -1226370646)
					throw new IllegalStateException();
				codebooks[k] = new PrefixCodeTable(bitreader);
			}
			// One plus a 6-bit count of 16-bit values that are read only to move the reader past
			// them.
			int skipCount
				= (1 + BitReader.readBitsFrom(bitreader, 6, -1302376408));
			for (int k = 0; k < skipCount; k++) {
				if (guard != -1226370646)
					return;
				BitReader.readBitsFrom(bitreader, 16, -883505781);
			}
			// The residues, floors and mappings counts are each one plus a 6-bit value, so 1 to 64
			// entries, and each entry's constructor consumes its part of the stream in turn.
			int residueCount = (1 + BitReader.readBitsFrom(bitreader, 6, -833918917));
			residues = new VorbisFloor[residueCount];
			for (int k = 0; k < residueCount; k++) {
				if (guard != -1226370646)
					throw new IllegalStateException();
				residues[k] = new VorbisFloor(bitreader);
			}
			int floorCount = (1 + BitReader.readBitsFrom(bitreader, 6, -994176786));
			floors = new ResidueDecoder[floorCount];
			for (int k = 0; k < floorCount; k++)
				floors[k] = new ResidueDecoder(bitreader);
			int mappingCount
				= (1 + BitReader.readBitsFrom(bitreader, 6, -1954245155));
			mappings = new EnvelopeHeader[mappingCount];
			for (int k = 0; k < mappingCount; k++) {
				if (guard != -1226370646)
					return;
				mappings[k] = new EnvelopeHeader(bitreader);
			}
			// Each mode holds one block flag, two 16-bit values that are read and dropped, and an
			// 8-bit mapping index. An index at or beyond mappings.length is stored as read and
			// only fails when decodePacket indexes mappings with it.
			int modeCount
				= 1 + BitReader.readBitsFrom(bitreader, 6, 525436470);
			blockFlags = new boolean[modeCount];
			modeMapping = new int[modeCount];
			for (int k = 0; k < modeCount; k++) {
				if (guard != -1226370646)
					return;
				boolean flag;
				if (BitReader.readBitFrom(bitreader, (byte) 4) != 0) {
					if (guard != -1226370646)
						throw new IllegalStateException();
					flag = true;
				} else
					flag = false;
				blockFlags[k] = flag;
				BitReader.readBitsFrom(bitreader, 16, 1318461382);
				BitReader.readBitsFrom(bitreader, 16, 1160204662);
				modeMapping[k]
					= (BitReader.readBitsFrom(bitreader, 8, 2034768411));
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.ak()");
		}
	}

	/**
	 * Reads the same setup layout as readSetup, with no guard and no exception wrapping.
	 */
	void readSetupSimple(byte[] data, int offset) {
		BitReader bitreader = bitReader;
		bitreader.setBuffer(data, offset, -1793120611);
		shortBlockSize
			= (1988241381
			   * (1 << BitReader.readBitsFrom(bitreader, 4, 1645272207)));
		longBlockSize = ((-300157703
						  * (1 << BitReader.readBitsFrom(bitreader, 4, 1445881667))));
		for (int pass = 0; pass < 2; pass++) {
			int size;
			if (pass != 0)
				size = longBlockSize * -1385525943;
			else
				size = shortBlockSize * -284574227;
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] cosTable = new float[half];
			for (int k = 0; k < quarter; k++) {
				int index = k * 2;
				double d = ((double) (k * 4) * 3.141592653589793
								/ (double) size);
				cosTable[index] = (float) Math.cos(d);
				cosTable[index + 1] = -(float) Math.sin(d);
			}
			float[] sinTable = new float[half];
			for (int k = 0; k < quarter; k++) {
				int index = k * 2;
				int next = index + 1;
				double d = ((double) next * 3.141592653589793
								/ (double) (size * 2));
				sinTable[index] = (float) Math.cos(d);
				sinTable[next] = (float) Math.sin(d);
			}
			float[] twiddle = new float[quarter];
			for (int k = 0; k < eighth; k++) {
				int index = k * 2;
				double d = ((double) (k * 4 + 2) * 3.141592653589793
								/ (double) size);
				twiddle[index] = (float) Math.cos(d);
				twiddle[index + 1] = -(float) Math.sin(d);
			}
			int[] bitRev = new int[eighth];
			int bits = MinimapRenderer.floorLog2(eighth - 1, -1308187240);
			for (int k = 0; k < eighth; k++) {
				int value = k;
				int reversed = 0;
				for (int n = bits; n > 0; n--) {
					reversed = reversed << 1 | value & 0x1;
					value >>>= 1;
				}
				bitRev[k] = reversed;
			}
			if (pass != 0) {
				cosTableLong = cosTable;
				sinTableLong = sinTable;
				bitTwiddleLong = twiddle;
				bitRevLong = bitRev;
			} else {
				cosTableShort = cosTable;
				sinTableShort = sinTable;
				bitTwiddleShort = twiddle;
				bitRevShort = bitRev;
			}
		}
		int codebookCount
			= 1 + BitReader.readBitsFrom(bitreader, 8, -1390222684);
		codebooks = new PrefixCodeTable[codebookCount];
		for (int k = 0; k < codebookCount; k++)
			codebooks[k] = new PrefixCodeTable(bitreader);
		int skipCount
			= 1 + BitReader.readBitsFrom(bitreader, 6, 347087828);
		for (int k = 0; k < skipCount; k++)
			BitReader.readBitsFrom(bitreader, 16, -588381274);
		int residueCount
			= 1 + BitReader.readBitsFrom(bitreader, 6, 587190121);
		residues = new VorbisFloor[residueCount];
		for (int k = 0; k < residueCount; k++)
			residues[k] = new VorbisFloor(bitreader);
		int floorCount
			= 1 + BitReader.readBitsFrom(bitreader, 6, 1146194113);
		floors = new ResidueDecoder[floorCount];
		for (int k = 0; k < floorCount; k++)
			floors[k] = new ResidueDecoder(bitreader);
		int mappingCount
			= 1 + BitReader.readBitsFrom(bitreader, 6, 445934153);
		mappings = new EnvelopeHeader[mappingCount];
		for (int k = 0; k < mappingCount; k++)
			mappings[k] = new EnvelopeHeader(bitreader);
		int modeCount
			= 1 + BitReader.readBitsFrom(bitreader, 6, -750953275);
		blockFlags = new boolean[modeCount];
		modeMapping = new int[modeCount];
		for (int k = 0; k < modeCount; k++) {
			blockFlags[k]
				= BitReader.readBitFrom(bitreader, (byte) 4) != 0;
			BitReader.readBitsFrom(bitreader, 16, 93930101);
			BitReader.readBitsFrom(bitreader, 16, 1363483203);
			modeMapping[k]
				= BitReader.readBitsFrom(bitreader, 8, -227163198);
		}
	}

	/**
	 * Clears PendingState.current and Slot.selected and moves StackPointer.position back to 0; any
	 * RuntimeException is wrapped with a fixed tag.
	 */
	static final void resetStatics(int i) {
		try {
			PendingState.current = null;
			Slot.selected = null;
			StackPointer.position = 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.if()");
		}
	}

	/**
	 * Prepares and draws one frame of the scene into the rectangle given by left, top, width and
	 * height: players and entities first, then the object layers and queues, then renderScene,
	 * then a flush of the main scene and of each listed entity's scene. b equal to 4 makes the
	 * routine throw or return at the first check it reaches.
	 */
	static final void refreshClientView(int left, int top, int width, int height, byte b) {
		try {
			client.renderCycle -= 1872214741;
			ConfigValues.sharedDefaults.scene.cycle = client.cycle * 1759706017;
			Pool.prepareFrame((byte) -66);
			LinkEntry.flushAction(ConfigValues.sharedDefaults, (byte) 27);
			TileGrid grid = ConfigValues.sharedDefaults;
			// An empty menu gives -1, which the lastOption >= 0 test below rejects before any
			// array access.
			int lastOption = 1759446067 * client.menu.entryCount - 1;
			// The marker is drawn at the last menu entry's first parameter times 128 when that
			// entry's action is 60. It is skipped only when a selection is active and that
			// parameter equals the selected argument.
			if (MapElement.marker != null) {
				if (b == 4)
					throw new IllegalStateException();
				if (grid == ConfigValues.sharedDefaults && lastOption >= 0 && client.menu.actions[lastOption] == 60) {
					if (b == 4)
						return;
					if (0 < client.selectedCount * 740194039) {
						if (b == 4)
							throw new IllegalStateException();
						if (client.menu.params0[lastOption] == -768977623 * client.selectedArgument) {
							if (b == 4)
								throw new IllegalStateException();
						} else
							GraphicsBackend.drawAt(grid, client.menu.params0[lastOption] * 128, MapElement.marker, (byte) 13);
					} else
						GraphicsBackend.drawAt(grid, client.menu.params0[lastOption] * 128, MapElement.marker, (byte) 13);
				}
			}
			grid = ConfigValues.sharedDefaults;
			// The local player and the focused player are drawn here, ahead of the others; the
			// loop below skips both ids, so neither is drawn twice.
			if (client.localVisible)
				EntityRenderer.drawEntity(grid, client.localPlayerIndex * -1548864151, false, 2098856560);
			grid = ConfigValues.sharedDefaults;
			if (client.focusIndex * 1466770191 >= 0) {
				if (b == 4)
					throw new IllegalStateException();
				if (grid.players.get(client.focusIndex * 1466770191) != null) {
					if (b == 4)
						throw new IllegalStateException();
					EntityRenderer.drawEntity(grid, client.focusIndex * 1466770191, false, 2137976669);
				}
			}
			grid = ConfigValues.sharedDefaults;
			// A missing followed entity returns null from the lookup, and its action step is then
			// skipped.
			WorldEntityImpl followed = ((WorldEntityImpl) grid.worldEntities.get(client.followIndex * 1201323213));
			if (followed != null)
				MapLabelSize.processPlayerAction(grid, followed, false, (byte) 2);
			// The call order here is the order in which the layers and queues are processed: LOW
			// and MEDIUM before the remaining players, and HIGH only after the social grid.
			ObjectCache.drawLayer(ConfigValues.sharedDefaults, Tier.LOW, (byte) 27);
			ObjectCache.drawLayer(ConfigValues.sharedDefaults, Tier.MEDIUM, (byte) 80);
			ScriptRunner.processWalkQueue(ConfigValues.sharedDefaults, Decoder.PRIMARY, -1111039125);
			grid = ConfigValues.sharedDefaults;
			int count = 1320060371 * client.playerIndexList.count;
			int[] ids = client.playerIndexList.indices;
			// Draws every listed player except the focused one and the local one; the ids come
			// from playerIndexList in its stored order.
			for (int k = 0; k < count; k++) {
				if (b == 4)
					return;
				int focus = 1466770191 * client.focusIndex;
				int id = ids[k];
				if (focus != id) {
					if (id == -1548864151 * client.localPlayerIndex) {
						if (b == 4)
							throw new IllegalStateException();
					} else
						EntityRenderer.drawEntity(grid, ids[k], true, 2119426087);
				}
			}
			ScriptRunner.processWalkQueue(ConfigValues.sharedDefaults, Decoder.SECONDARY, -862583164);
			ScriptRunner.processWalkQueue(ConfigValues.sharedDefaults, Decoder.TERTIARY, -1474986624);
			CameraScriptOps.processQueue(1868866219);
			SocialList.drawGrid(ConfigValues.sharedDefaults, -2119681656);
			ObjectCache.drawLayer(ConfigValues.sharedDefaults, Tier.HIGH, (byte) 13);
			// renderScene gets the viewport rectangle; afterwards the main scene is flushed, and
			// then the scene of each world entity whose id idCursor lists.
			SceneRenderer.renderScene(left, top, width, height, -867112715);
			ConfigValues.sharedDefaults.scene.flush();
			// The bound is read from idCursor on every iteration, and ids with no world entity are
			// skipped.
			for (int i = 0; i < ConfigValues.sharedDefaults.idCursor.getPosition(-2090339500); i++) {
				if (b == 4)
					return;
				WorldEntityImpl actor = (WorldEntityImpl) (ConfigValues.sharedDefaults.worldEntities
						.get(ConfigValues.sharedDefaults.idCursor.readChecked(i, (byte) 87)));
				if (actor != null)
					actor.grid.scene.flush();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.jk()");
		}
	}

	/**
	 * Chooses one of nine colorTag values from delta = otherLevel - level. The bands are below -9,
	 * -9 to -7, -6 to -4, -3 to -1, 0, 1 to 3, 4 to 6, 7 to 9, and above 9. Example: level 40
	 * against 52 gives 12, the above-9 band, and 40 against 36 gives -4, the -6 to -4 band.
	 */
	static final String colorForLevelDelta(int level, int otherLevel, byte flag) {
		int delta = otherLevel - level;
		try {
			// A flag of 21 or more throws IllegalStateException in every band except delta 0,
			// which returns without checking it.
			if (delta < -9) {
				if (flag < 21)
					return ClientVersion.colorTag(16711680, 958182628);
				throw new IllegalStateException();
			}
			if (delta < -6) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(16723968, 944287276);
			}
			if (delta < -3) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(16740352, -1704811775);
			}
			if (delta < 0) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(16756736, 1297838144);
			}
			if (delta > 9) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(65280, -1112543136);
			}
			if (delta > 6) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(4259584, 1340487043);
			}
			if (delta > 3) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(8453888, 1058980035);
			}
			if (delta > 0) {
				if (flag >= 21)
					throw new IllegalStateException();
				return ClientVersion.colorTag(12648192, -2109914526);
			}
			return ClientVersion.colorTag(16776960, -166631546);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "es.mv()");
		}
	}
}
