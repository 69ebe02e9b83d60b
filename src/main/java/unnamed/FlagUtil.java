/*
 * Bit tests of an int flag word against a RenderFlag's value, plus an accessor for a TypedArray's
 * longs. The class cannot be instantiated.
 */
package unnamed;

public abstract class FlagUtil {
	public static final int FLAG_BASE = 1;
	static final int MAX_FLAG_INDEX = 6;

	FlagUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * The three tests differ only in the byte passed to getValue. Each is true when any bit is
	 * shared, for example flags 6 with value 2.
	 */
	public static boolean hasFlagLow(int flags, RenderFlag flag) {
		return (flags & flag.getValue((byte) 53)) != 0;
	}

	public static boolean hasFlagMid(int flags, RenderFlag flag) {
		return (flags & flag.getValue((byte) 124)) != 0;
	}

	public static boolean hasFlagHigh(int flags, RenderFlag flag) {
		return (flags & flag.getValue((byte) 34)) != 0;
	}

	public static long[] getLongs(TypedArray holder) {
		return holder.longData;
	}
}
