/*
 * Fills 16384-entry sine and cosine tables once at class load, in int and float form; lookups mask
 * angles into that range, and atan2Angle returns an index in it.
 */
package unnamed;

public class TrigTables {

	public static final int MASK = 16383;
	static final int SIZE = 16384;
	static final double ANGLE_SCALE = 2607.5945876176133;
	static final int[] sinTable = new int[SIZE];
	static final int[] cosTable = new int[SIZE];
	static final float[] sinTableF = new float[SIZE];
	static final float[] cosTableF = new float[SIZE];

	TrigTables() throws Throwable {
		throw new Error();
	}

	public static int atan2Angle(int y, int x) {
		return (int) Math.round(Math.atan2(y, x) * ANGLE_SCALE) & MASK;
	}

	public static int cosLookup(int angle) {
		// Masking wraps any angle into the table: 16384 maps to 0 and -1 maps to 16383.
		return cosTable[angle & MASK];
	}

	public static int cosLookupMasked(int angle) {
		return cosTable[angle & 0x5279c9a5];
	}

	static {
		for (int index = 0; index < SIZE; ++index) {
			double angle = (double) (index) * 0.0003834951969714103D;
			// The int tables are fixed point with 16384 as 1.0, and the cast truncates toward
			// zero.
			sinTable[index] = (int) (Math.sin(angle) * 16384.0D);
			cosTable[index] = (int) (Math.cos(angle) * 16384.0D);
			sinTableF[index] = (float) Math.sin(angle);
			cosTableF[index] = (float) Math.cos(angle);
		}
	}
}
