/*
 * Stores a resizable sequence of ints, longs or Strings with a length in use and a capacity of
 * allocated slots, and writes the elements into a PacketBuffer3. Resizing takes two steps: an
 * ensureCapacity variant checks writability and range and enlarges the array through computeGrowth
 * and setCapacity, then a setLength method moves length and fills the gap. Slots past length are
 * kept at 0 or null, so growing length needs a fill only for a non-zero default. length and
 * capacity are held as products with fixed factors.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable array holding one element kind chosen by FieldType: ints, longs, or objects (Strings
 * for STRING). Only the backing array for that type is allocated; the other two stay null.
 */
public class TypedArray {

	/**
	 * Upper bound for the size accepted by most ensureCapacity variants and the ceiling for
	 * automatic growth in computeGrowth.
	 */
	public static final int MAX_INDEX = 5000;
	static final int DEFAULT_CAPACITY = 30;
	public final FieldType type;
	/**
	 * When false, ensureCapacityStrict, ensureCapacityFast and ensureCapacityQuick always throw,
	 * while ensureCapacity and ensureCapacityChecked throw only for check values below 1465977803.
	 */
	public final boolean writable;
	public int[] intData;
	/**
	 * Written multiplied by -1205286309 and read multiplied by 1583568339; every access in this
	 * class uses that pair.
	 */
	public int length;
	/**
	 * Written multiplied by -1332440619 and read multiplied by 1016864637.
	 */
	public int capacity;
	/**
	 * Fill value for slots exposed when length grows; it must be an Integer for INTEGER and a Long
	 * for LONG because setLength casts and unboxes it, and a zero or null default skips the fill.
	 */
	Object defaultValue;
	public long[] longData;
	public Object[] objectData;
	static String cacheKey;

	public TypedArray(FieldType type, boolean writable) {
		this.type = type;
		this.writable = writable;
	}

	/**
	 * Allocates exactly capacity slots, then grows length from zero through setLengthInternal, so
	 * length must not exceed capacity. Example: INTEGER, default 7, length 3, capacity 10 gives
	 * ten slots with 0 to 2 set to 7.
	 */
	public TypedArray(FieldType type, Object defaultValue, int length, int capacity) {
		writable = true;
		this.type = type;
		this.capacity = capacity * -1332440619;
		this.defaultValue = defaultValue;
		if (type == FieldType.INTEGER) {
			intData = new int[capacity];
		} else if (FieldType.LONG == type) {
			longData = new long[capacity];
		} else if (type == FieldType.STRING) {
			objectData = new String[capacity];
		}
		setLengthInternal(length, (byte) -71);
	}

	public final int[] getIntData() {
		return intData;
	}

	public final int[] getIntDataSafe(int index) {
		try {
			return intData;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.av()");
		}
	}

	public static long[] longDataOf(TypedArray array) {
		return array.longData;
	}

	public static long[] longDataOfSafe(TypedArray array, byte mode) {
		if (array == null) {
			array.longDataSafe(mode);
		}
		try {
			return array.longData;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.at()");
		}
	}

	final long[] longDataSafe(byte mode) {
		try {
			return longData;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.at()");
		}
	}

	final long[] getLongData() {
		return longData;
	}

	public final Object[] objectDataSafe(byte mode) {
		try {
			return objectData;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ag()");
		}
	}

	public final Object[] getObjectData() {
		return objectData;
	}

	public final int getLength() {
		return length * 1583568339;
	}

	public final int getLengthRaw() {
		return length * 1583568339;
	}

	public final int getLengthSafe(byte mode) {
		try {
			return length * 1583568339;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.an()");
		}
	}

	/**
	 * Returns the element boxed; index is checked only against the backing array's size, not
	 * against length, and any type other than INTEGER or LONG reads objectData.
	 */
	public static Object getElement(TypedArray array, int index) {
		if (FieldType.INTEGER == array.type) {
			return array.intData[index];
		} else if (array.type == FieldType.LONG) {
			return array.longData[index];
		} else {
			return array.objectData[index];
		}
	}

	final Object getElementSafe(int index, short check) {
		try {
			if (FieldType.INTEGER == type) {
				return intData[index];
			} else if (type == FieldType.LONG) {
				// A check of 154 or more fails LONG reads with an IllegalStateException that the
				// catch wraps; other types ignore check.
				if (check >= 154) {
					throw new IllegalStateException();
				}
				return longData[index];
			} else {
				return objectData[index];
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ae()");
		}
	}

	final Object getElementUnchecked(int index) {
		if (FieldType.INTEGER == type) {
			return intData[index];
		} else if (type == FieldType.LONG) {
			return longData[index];
		} else {
			return objectData[index];
		}
	}

	/**
	 * The casts throw ClassCastException for a value of the wrong box type and unboxing a null
	 * throws; STRING storage is a String[], so only Strings fit there.
	 */
	public static void setElement(TypedArray array, int index, Object value) {
		if (FieldType.INTEGER == array.type) {
			array.intData[index] = (Integer) value;
		} else if (array.type == FieldType.LONG) {
			array.longData[index] = (Long) value;
		} else {
			array.objectData[index] = value;
		}
	}

	final void putElement(int index, Object value) {
		if (FieldType.INTEGER == type) {
			intData[index] = (Integer) value;
		} else if (type == FieldType.LONG) {
			longData[index] = (Long) value;
		} else {
			objectData[index] = value;
		}
	}

	/**
	 * Integer and long writes happen only for check below -1480645403, otherwise a wrapped
	 * IllegalStateException is thrown; object writes ignore check.
	 */
	final void putElementChecked(int index, Object value, int check) {
		try {
			if (FieldType.INTEGER == type) {
				if (check < -1480645403) {
					intData[index] = (Integer) value;
				} else {
					throw new IllegalStateException();
				}
			} else if (type == FieldType.LONG) {
				if (check < -1480645403) {
					longData[index] = (Long) value;
				} else {
					throw new IllegalStateException();
				}
			} else {
				objectData[index] = value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.aj()");
		}
	}

	final void putElementRaw(int index, Object value) {
		if (FieldType.INTEGER == type) {
			intData[index] = (Integer) value;
		} else if (type == FieldType.LONG) {
			longData[index] = (Long) value;
		} else {
			objectData[index] = value;
		}
	}

	/**
	 * Grows capacity before changing length so the fill in setLengthInternal stays inside the
	 * array. The check passed is below 1465977803, so a non-writable array or a size outside 0 to
	 * 5000 throws a wrapped RuntimeException; resizeUnchecked and resizeTo do the same steps.
	 */
	public final void resizeSafe(int size, byte mode) {
		try {
			ensureCapacity(this, size, -76857376);
			setLengthInternal(size, (byte) -98);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ak()");
		}
	}

	public final void resizeUnchecked(int size) {
		ensureCapacity(this, size, 1003365724);
		setLengthInternal(size, (byte) -84);
	}

	public final void resizeTo(int size) {
		ensureCapacity(this, size, -544417366);
		setLengthInternal(size, (byte) -80);
	}

	/**
	 * Grows only when index exceeds capacity, so a size equal to capacity is accepted as is. A
	 * non-writable array throws only for check below 1465977803; an index above MAX_INDEX throws
	 * IllegalStateException when check is at or above that value, and any other out-of-range index
	 * throws RuntimeException.
	 */
	public static void ensureCapacity(TypedArray array, int index, int check) {
		if (array == null) {
			array.ensureCapacityChecked(index, index);
		} else {
			try {
				if (!array.writable) {
					if (check < 1465977803) {
						throw new RuntimeException();
					}
				} else if (index < 0 || index > MAX_INDEX) {
					if (index > MAX_INDEX && check >= 1465977803) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				} else {
					if (index > array.capacity * 1016864637) {
						array.setCapacity(array.computeGrowth(index, (byte) 20), 1793819103);
					}
				}
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "ut.aw()");
			}
		}
	}

	/**
	 * Same growth rule, but a non-writable array always throws, the upper bound is 325157191
	 * instead of MAX_INDEX, and nothing is wrapped.
	 */
	public static void ensureCapacityStrict(TypedArray array, int index) {
		if (!array.writable) {
			throw new RuntimeException();
		} else if (index < 0 || index > 325157191) {
			throw new RuntimeException();
		} else {
			if (index > array.capacity * 1016864637) {
				array.setCapacity(array.computeGrowth(index, (byte) 20), -1628246219);
			}
		}
	}

	final void ensureCapacityChecked(int index, int check) {
		try {
			if (!writable) {
				if (check < 1465977803) {
					throw new RuntimeException();
				}
			} else if (index < 0 || index > MAX_INDEX) {
				if (index > MAX_INDEX && check >= 1465977803) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			} else {
				if (index > capacity * 1016864637) {
					setCapacity(computeGrowth(index, (byte) 20), 1793819103);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.aw()");
		}
	}

	/**
	 * A non-writable array or an index outside 0 to MAX_INDEX always throws an unwrapped
	 * RuntimeException; ensureCapacityQuick behaves the same.
	 */
	final void ensureCapacityFast(int index) {
		if (!writable) {
			throw new RuntimeException();
		} else if (index < 0 || index > MAX_INDEX) {
			throw new RuntimeException();
		} else {
			if (index > capacity * 1016864637) {
				setCapacity(computeGrowth(index, (byte) 20), -1465364882);
			}
		}
	}

	final void ensureCapacityQuick(int index) {
		if (!writable) {
			throw new RuntimeException();
		} else if (index < 0 || index > MAX_INDEX) {
			throw new RuntimeException();
		} else {
			if (index > capacity * 1016864637) {
				setCapacity(computeGrowth(index, (byte) 20), -1803010800);
			}
		}
	}

	// Grows the capacity by half, capped at 5000, but never below the requested minimum
	int computeGrowth(int minimum, byte mode) {
		// Example: capacity 30 with minimum 31 gives max(31, min(45, 5000)) = 45; capacity 4000
		// gives 5000, and a minimum of 6000 would win over that cap.
		try {
			return Math.max(minimum, Math.min(capacity * 1016864637 + (capacity * 1016864637 >> 1), MAX_INDEX));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ap()");
		}
	}

	int computeGrowthFast(int minimum) {
		return Math.max(minimum, Math.min(capacity * 1016864637 + (capacity * 1016864637 >> 1), MAX_INDEX));
	}

	/**
	 * Does nothing when newCapacity equals capacity or check is 1338048487, a value no call in
	 * this class passes. Arrays.copyOf keeps existing elements and pads new slots with 0 or null,
	 * keeping unused slots cleared; for a type outside the three only the field changes.
	 */
	void setCapacity(int newCapacity, int check) {
		try {
			if (newCapacity != capacity * 1016864637) {
				if (check == 1338048487) {
					return;
				}
				capacity = newCapacity * -1332440619;
				if (FieldType.INTEGER == type) {
					if (check == 1338048487) {
						return;
					}
					intData = Arrays.copyOf(intData, newCapacity);
				} else if (FieldType.LONG == type) {
					if (check == 1338048487) {
						return;
					}
					longData = Arrays.copyOf(longData, newCapacity);
				} else if (FieldType.STRING == type) {
					if (check == 1338048487) {
						return;
					}
					objectData = Arrays.copyOf(objectData, newCapacity);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ay()");
		}
	}

	/**
	 * Shrinking clears the slots between new and old length so that slots past length stay 0 or
	 * null, which growing relies on when the default is zero. newLength must not exceed capacity.
	 * Example: INTEGER length 5 set to 2 zeroes slots 2 to 4; with default 9, length 2 set to 6
	 * writes 9 into slots 2 to 5.
	 */
	public static void setLengthAndFill(TypedArray array, int newLength) {
		int oldLength = 1583568339 * array.length;
		array.length = -1205286309 * newLength;
		if (newLength < oldLength) {
			if (FieldType.INTEGER == array.type) {
				Arrays.fill(array.intData, newLength, oldLength, 0);
			} else if (array.type == FieldType.LONG) {
				Arrays.fill(array.longData, newLength, oldLength, 0L);
			} else {
				Arrays.fill(array.objectData, newLength, oldLength, null);
			}
		} else if (newLength > oldLength) {
			if (FieldType.INTEGER == array.type) {
				int defaultVal = (Integer) array.defaultValue;
				if (defaultVal != 0) {
					Arrays.fill(array.intData, oldLength, newLength, defaultVal);
				}
			} else if (array.type == FieldType.LONG) {
				long defaultVal = (Long) array.defaultValue;
				if (defaultVal != 0L) {
					Arrays.fill(array.longData, oldLength, newLength, defaultVal);
				}
			} else {
				Object defaultVal = array.defaultValue;
				if (defaultVal != null) {
					Arrays.fill(array.objectData, oldLength, newLength, defaultVal);
				}
			}
		}
	}

	/**
	 * Same steps as setLengthAndFill; a mode of 4 or more throws once length actually changes, and
	 * the callers in this class pass negative modes.
	 */
	final void setLengthInternal(int newLength, byte mode) {
		try {
			int oldLength = length * 1583568339;
			length = -1205286309 * newLength;
			if (newLength < oldLength) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				if (FieldType.INTEGER == type) {
					if (mode >= 4) {
						return;
					}
					Arrays.fill(intData, newLength, oldLength, 0);
				} else if (type == FieldType.LONG) {
					if (mode >= 4) {
						throw new IllegalStateException();
					}
					Arrays.fill(longData, newLength, oldLength, 0L);
				} else {
					Arrays.fill(objectData, newLength, oldLength, null);
				}
			} else if (newLength > oldLength) {
				if (mode >= 4) {
					throw new IllegalStateException();
				}
				if (FieldType.INTEGER == type) {
					int defaultVal = (Integer) defaultValue;
					if (defaultVal != 0) {
						if (mode >= 4) {
							throw new IllegalStateException();
						}
						Arrays.fill(intData, oldLength, newLength, defaultVal);
					}
				} else if (type == FieldType.LONG) {
					long defaultVal = (Long) defaultValue;
					if (defaultVal != 0L) {
						if (mode >= 4) {
							throw new IllegalStateException();
						}
						Arrays.fill(longData, oldLength, newLength, defaultVal);
					}
				} else {
					Object defaultVal = defaultValue;
					if (defaultVal != null) {
						if (mode >= 4) {
							throw new IllegalStateException();
						}
						Arrays.fill(objectData, oldLength, newLength, defaultVal);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.au()");
		}
	}

	/**
	 * Installs data itself, not a copy, so writes through either reference are seen by both;
	 * length and capacity equal data.length and defaultValue stays null. wrapIntArray and
	 * fromIntArray do the same.
	 */
	public static TypedArray ofIntArray(int[] data) {
		TypedArray array = new TypedArray(FieldType.INTEGER, true);
		array.intData = data;
		array.length = data.length * -1205286309;
		array.capacity = data.length * -1332440619;
		return array;
	}

	public static TypedArray wrapIntArray(int[] data) {
		TypedArray array = new TypedArray(FieldType.INTEGER, true);
		array.intData = data;
		array.length = data.length * -1205286309;
		array.capacity = data.length * -1332440619;
		return array;
	}

	public static TypedArray fromIntArray(int[] data) {
		TypedArray array = new TypedArray(FieldType.INTEGER, true);
		array.intData = data;
		array.length = data.length * -1205286309;
		array.capacity = data.length * -1332440619;
		return array;
	}

	/**
	 * Writes length with putShortChecked, a type tag 0, 1 or 2 with putByteChecked, then the first
	 * length elements with putInt, putLongSafe or putCString; other types write only the length. A
	 * mode of 1 or less throws for INTEGER and STRING but for LONG returns after the length alone.
	 */
	public void writeTo(PacketBuffer3 buffer, byte mode) {
		try {
			buffer.putShortChecked(length * 1583568339, -1971405069);
			if (FieldType.INTEGER == type) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				buffer.putByteChecked(0, (short) -15078);
				for (int i = 0; i < length * 1583568339; i++) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					buffer.putInt(intData[i], 55143248);
				}
			} else if (type == FieldType.LONG) {
				if (mode <= 1) {
					return;
				}
				buffer.putByteChecked(1, (short) -1697);
				for (int i = 0; i < length * 1583568339; i++) {
					if (mode <= 1) {
						return;
					}
					buffer.putLongSafe(longData[i]);
				}
			} else if (FieldType.STRING == type) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				buffer.putByteChecked(2, (short) -32162);
				for (int i = 0; i < length * 1583568339; i++) {
					buffer.putCString((String) objectData[i], 998990159);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.ad()");
		}
	}

	/**
	 * Same layout as writeTo without the mode guard; writeElementsAll writes the same bytes.
	 */
	public void writeElements(PacketBuffer3 buffer) {
		buffer.putShortChecked(length * 1583568339, -1318538218);
		if (FieldType.INTEGER == type) {
			buffer.putByteChecked(0, (short) -7425);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putInt(intData[i], 1459997225);
			}
		} else if (type == FieldType.LONG) {
			buffer.putByteChecked(1, (short) -19588);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putLongSafe(longData[i]);
			}
		} else if (FieldType.STRING == type) {
			buffer.putByteChecked(2, (short) -6476);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putCString((String) objectData[i], 998990159);
			}
		}
	}

	public void writeElementsAll(PacketBuffer3 buffer) {
		buffer.putShortChecked(length * 1583568339, -2069970247);
		if (FieldType.INTEGER == type) {
			buffer.putByteChecked(0, (short) -29629);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putInt(intData[i], 1971772550);
			}
		} else if (type == FieldType.LONG) {
			buffer.putByteChecked(1, (short) -24772);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putLongSafe(longData[i]);
			}
		} else if (FieldType.STRING == type) {
			buffer.putByteChecked(2, (short) -2839);
			for (int i = 0; i < length * 1583568339; i++) {
				buffer.putCString((String) objectData[i], 998990159);
			}
		}
	}

	public static void clearModel(Model3D model) {
		if (model == null) {
			model.reset();
		}
		model.cache = null;
	}

	/**
	 * Clamps value to 128 through 383 inclusive and ignores check. Example: 50 gives 128, 500
	 * gives 383, 200 stays 200.
	 */
	static final int clampRange(int value, int check) {
		try {
			return Math.min(Math.max(value, 128), 383);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ut.iw()");
		}
	}
}
