package unnamed;

import java.util.Arrays;

public class BitField {

	public static final int SHIFT = 2;

	// The varp values by varp id, which scripts and the bit fields read and write.
	public static int[] pixelData;

	// The varp values as the server last sent them.
	public static int[] aux;

	static final int MASK_BITS = 7;

	static RemoteArchive owner;

	// Bitmask table: entry i has the low i + 1 bits set.
	static int[] MASKS = new int[32];

	static {
		// acc doubles on each pass, so MASKS[0] = 1 and MASKS[3] = 15. At i = 30, acc is 2^31
		// (Integer.MIN_VALUE), so MASKS[30] = Integer.MAX_VALUE. acc then wraps to 0, so MASKS[31]
		// = -1, with all 32 bits set.
		int acc = 2;
		for (int i = 0; i < 32; i++) {
			MASKS[i] = acc - 1;
			acc += acc;
		}
	}

	// Prevents instantiation.
	BitField() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns a new array on every call. The code argument is not read.
	 */
	public static ZoneUpdateKind[] getLayerTypes(int code) {
		try {
			return new ZoneUpdateKind[] {
				ZoneUpdateKind.TYPE_0, ZoneUpdateKind.TYPE_1, ZoneUpdateKind.TYPE_2, ZoneUpdateKind.TYPE_3, ZoneUpdateKind.TYPE_4, ZoneUpdateKind.TYPE_5, ZoneUpdateKind.TYPE_6, ZoneUpdateKind.TYPE_7, ZoneUpdateKind.TYPE_8, ZoneUpdateKind.TYPE_9, ZoneUpdateKind.TYPE_10, ZoneUpdateKind.TYPE_11, ZoneUpdateKind.TYPE_12
			};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ov.av()");
		}
	}

	// Reads a bit field: fetches (or decodes from archive 14 and caches) the field definition for key,
	// then extracts its bits from pixelData.
	public static int readFieldA(int key) {
		BitFieldDefinition settings = (BitFieldDefinition) SignalModeEnum.lookup(BitFieldDefinition.cache, key);
		// On a miss, the definition is cached even when the archive returned no data. A missing
		// file then gives a default BitFieldDefinition, and later calls do not retry the archive.
		if (settings == null) {
			byte[] data = BitFieldDefinition.archive.getFile(14, key, -1935405682);
			settings = new BitFieldDefinition();
			if (data != null) {
				settings.decode(new PacketBuffer3(data), (byte) 85);
			}

			BitFieldDefinition.cache.put(settings, key);
		}

		int row = settings.index * 1051846737;
		int shift = settings.lowBit * 1628144867;
		int endBit = settings.highBit * -1525413401;
		// The field spans bits shift..endBit inclusive, e.g. bits 4..7 give MASKS[3] = 15. endBit
		// - shift must lie in 0..31, or the lookup throws.
		int mask = MASKS[endBit - shift];
		return pixelData[row] >> shift & mask;
	}

	// Reads a bit field: fetches (or decodes from archive 14 and caches) the field definition for key,
	// then extracts its bits from pixelData.
	public static int readFieldB(int key) {
		BitFieldDefinition settings = (BitFieldDefinition) SignalModeEnum.lookup(BitFieldDefinition.cache, key);
		if (settings == null) {
			byte[] data = BitFieldDefinition.archive.getFile(14, key, 1884667631);
			settings = new BitFieldDefinition();
			if (data != null) {
				settings.decode(new PacketBuffer3(data), (byte) 101);
			}

			BitFieldDefinition.cache.put(settings, key);
		}

		int row = settings.index * 1051846737;
		int shift = settings.lowBit * 1628144867;
		int endBit = settings.highBit * -1525413401;
		int mask = MASKS[endBit - shift];
		return pixelData[row] >> shift & mask;
	}

	// Reads a bit field: fetches (or decodes from archive 14 and caches) the field definition for key,
	// then extracts its bits from pixelData.
	public static int readFieldC(int key) {
		BitFieldDefinition settings = (BitFieldDefinition) SignalModeEnum.lookup(BitFieldDefinition.cache, key);
		if (settings == null) {
			byte[] data = BitFieldDefinition.archive.getFile(14, key, 1568383083);
			settings = new BitFieldDefinition();
			if (data != null) {
				settings.decode(new PacketBuffer3(data), (byte) 80);
			}

			BitFieldDefinition.cache.put(settings, key);
		}

		int row = settings.index * 1051846737;
		int shift = settings.lowBit * 1628144867;
		int endBit = settings.highBit * -1525413401;
		int mask = MASKS[endBit - shift];
		return pixelData[row] >> shift & mask;
	}

	/**
	 * Returns a new array on every call. The code argument is not read.
	 */
	public static ClientModeEnum[] getKinds(int code) {
		try {
			return new ClientModeEnum[] {
				ClientModeEnum.MODE_FORTY_SEVEN, ClientModeEnum.MODE_FORTY_EIGHT, ClientModeEnum.MODE_FIFTY_TWO, ClientModeEnum.MODE_FORTY_THREE, ClientModeEnum.MODE_MINUS_ONE, ClientModeEnum.MODE_FORTY_SIX, ClientModeEnum.MODE_FORTY_TWO, ClientModeEnum.MODE_FORTY_ONE, ClientModeEnum.MODE_THREE, ClientModeEnum.MODE_FORTY_FIVE, ClientModeEnum.MODE_TEN, ClientModeEnum.MODE_FORTY_FOUR, ClientModeEnum.MODE_ZERO, ClientModeEnum.MODE_TWENTY_TWO, ClientModeEnum.MODE_ONE, ClientModeEnum.MODE_FORTY_NINE, ClientModeEnum.MODE_TWO
			};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ov.ae()");
		}
	}

	// Writes value into the key's bit field of pixelData. Finds or creates the field definition,
	// replaces values outside the field's range with 0, then performs a bit-masked write.
	public static void writeField(int key, int value) {
		BitFieldDefinition settings = (BitFieldDefinition) SignalModeEnum.lookup(BitFieldDefinition.cache, key);
		if (settings == null) {
			byte[] data = BitFieldDefinition.archive.getFile(14, key, -1929973895);
			settings = new BitFieldDefinition();
			if (data != null) {
				settings.decode(new PacketBuffer3(data), (byte) 116);
			}

			BitFieldDefinition.cache.put(settings, key);
		}

		int row = settings.index * 1051846737;
		int shift = settings.lowBit * 1628144867;
		int endBit = settings.highBit * -1525413401;
		int mask = MASKS[endBit - shift];
		// A negative value or one above the mask stores 0 and is not truncated. For a 4-bit field,
		// 16 becomes 0.
		int clamped = value >= 0 && value <= mask ? value : 0;
		int mask1 = mask << shift;

		// Only the field's own bits are cleared and rewritten. Other fields packed in the same int
		// keep their bits.
		BitField.pixelData[row] = (BitField.pixelData[row] & ~mask1) | ((clamped & mask) << shift);
	}

	// Resets both the aux and pixelData arrays to zero.
	public static void resetBuffersA() {
		Arrays.fill(BitField.aux, 0);
		Arrays.fill(BitField.pixelData, 0);
	}

	// Resets both the aux and pixelData arrays to zero.
	public static void resetBuffersB() {
		Arrays.fill(BitField.aux, 0);
		Arrays.fill(BitField.pixelData, 0);
	}

	// Resets both the aux and pixelData arrays to zero.
	public static void resetBuffersC() {
		Arrays.fill(BitField.aux, 0);
		Arrays.fill(BitField.pixelData, 0);
	}

	// Resets both the aux and pixelData arrays to zero.
	public static void resetBuffersD() {
		Arrays.fill(BitField.aux, 0);
		Arrays.fill(BitField.pixelData, 0);
	}

	// Pushes a [key, priority] entry onto the render stack. If the top entry already has a priority
	// (not Integer.MAX_VALUE) and a different key, the index is advanced to a fresh entry first.
	// Then the top entry is given the key and min(current priority, priority).
	static final void pushRange(long key, int priority, int flag) {
		try {
			// count is stored multiplied; count * -1556503267 is the top index. The same key
			// merges into the top entry and keeps the smaller priority. An unset top (MAX_VALUE)
			// is reused for any key.
			if (Integer.MAX_VALUE != RenderUtil.priorities[RenderUtil.count * -1556503267] && key != RenderUtil.keys[RenderUtil.count * -1556503267]) {
				// A flag at or above -40711758 throws instead of advancing. Running past the
				// arrays' end also throws, and both are wrapped.
				if (flag >= -40711758) {
					throw new IllegalStateException();
				}

				RenderUtil.count += 1422935349;
				// The new entry starts at MAX_VALUE so that the Math.min below takes the incoming
				// priority.
				RenderUtil.priorities[RenderUtil.count * -1556503267] = Integer.MAX_VALUE;
			}

			RenderUtil.keys[RenderUtil.count * -1556503267] = key;
			RenderUtil.priorities[RenderUtil.count * -1556503267] = Math.min(RenderUtil.priorities[RenderUtil.count * -1556503267], priority);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ov.ay()");
		}
	}

	// Mixes localX and localY into a single hash key; upperLevel sets bit 32 of the result.
	public static long hashCoords(MapRegionLoader region, int localX, int localY, boolean upperLevel) {
		if (region == null) {
			region.loadObjectDataChecked(localX, localX, localX);
		}

		int hash = localX << 4 & 0x98f9e103 | localX >> 12;
		hash = hash ^ localY | localX << 16;
		// The int hash is sign-extended to long. When it is negative, bit 32 is already set, so
		// upperLevel clears it rather than sets it.
		return upperLevel ? hash ^ 4294967296L : hash;
	}
}
