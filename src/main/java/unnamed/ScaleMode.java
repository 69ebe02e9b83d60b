/*
 * Four fixed scale modes, each holding a code and a factor stored multiplied by constants and
 * decoded by the Layout getters. Two static helpers sit alongside them: fillRange writes one value
 * over a clamped range of a TypedArray, and scaleByHeight scales a value by a factor interpolated
 * between client.scaleMin and client.scaleMax.
 */
package unnamed;

import java.util.Arrays;

public class ScaleMode implements Layout {
	static int scaleCounter;
	static final ScaleMode DOUBLE;
	static final ScaleMode HALF_SIZE;
	static final ScaleMode TRIPLE;
	static final ScaleMode TENTH;
	final int code;
	final int factor;

	static {
		DOUBLE = new ScaleMode(3, 1);
		HALF_SIZE = new ScaleMode(1, 2);
		TRIPLE = new ScaleMode(2, 3);
		TENTH = new ScaleMode(0, 10);
	}

	// Fields are stored multiplied by odd constants and read back with their inverses.
	ScaleMode(int code, int factor) {
		this.code = code * -1567229411;
		this.factor = factor * -1213143887;
	}

	@Override
	public int getIndex() {
return this.factor * 695919697;
}

	@Override
	public int getCount() {
return this.factor * 883997387;
}

	@Override
	public int getOffset() {
return this.factor * 695919697;
}

	@Override
	public int getValue(byte noise) {
		int value;
		try {
			value = this.factor;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uh.av()");
		}
		return value * 695919697;
	}

	/**
	 * Fills the range from start up to an exclusive end with value. The end is start plus count,
	 * clamped to the array length. A negative count, or an end that overflows below zero, means
	 * "to the end of the array".
	 */
	public static void fillRange(TypedArray array, Object value, int start, int count, int noise) {
		try {
			RecordPool.validate(array, null, true, -928498657);
			// The start is clamped before the end is computed, so start -3 with count 5 fills
			// indices 0 to 4 rather than 0 to 1.
			if (start < 0) {
				start = 0;
			}
			int end = count + start;
			if (count >= 0) {
				if (noise >= -1456381367) {
					throw new IllegalStateException();
				}
				if (end >= 0) {
					if (noise >= -1456381367) {
						throw new IllegalStateException();
					}
					// With start 2 and count 10 on an array of length 6, the end 12 is cut to 6.
					if (end > array.getLengthSafe((byte)41)) {
						if (noise >= -1456381367) {
							throw new IllegalStateException();
						}
						end = array.getLengthSafe((byte)121);
					}
				} else {
					end = array.getLengthSafe((byte)121);
				}
			} else {
				end = array.getLengthSafe((byte)121);
			}

			// The value is unboxed to match the array type: INTEGER arrays need an Integer and
			// LONG arrays a Long. A null or mistyped value makes the unboxing throw, and a start
			// beyond the end makes Arrays.fill throw; the catch wraps both.
			if (FieldType.INTEGER == array.type) {
				Arrays.fill(array.getIntDataSafe(2053374425), start, end, ((Integer)value).intValue());
			} else if (array.type == FieldType.LONG) {
				Arrays.fill(TypedArray.longDataOfSafe(array, (byte)-86), start, end, ((Long)value).longValue());
			} else {
				Arrays.fill(array.objectDataSafe((byte)-102), start, end, value);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uh.ak()");
		}
	}

	static int scaleByHeight(int value, int height, short noise) {
		// Heights from 334 to 434 map linearly to 0 to 100 percent. Heights below that range count
		// as 0 and heights above it as 100, which also requires noise 4036.
		int percent = height - 334;
		try {
			if (percent < 0) {
				percent = 0;
			} else if (percent > 100) {
				if (noise != 4036) {
					throw new IllegalStateException();
				}
				percent = 100;
			}
			// The multiplier runs from scaleMin to scaleMax and is divided by 256 after the
			// multiplication, using integer arithmetic. With scaleMin 256, scaleMax 512 and height
			// 384, percent is 50, the multiplier is 256 + 50*256/100 = 384, and value 100 becomes
			// 100*384/256 = 150.
			return value * (client.scaleMin + percent * (client.scaleMax - client.scaleMin) / 100) / 256;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "uh.ky()");
		}
	}
}
