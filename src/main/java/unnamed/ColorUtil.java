/*
 * Holds step constants and a static helper that mixes two packed 0xRRGGBB colours one channel at a
 * time.
 */
package unnamed;

public final class ColorUtil {

	public static final int STEP_16 = 16;

	public static final int STEP_4 = 4;

	public static final int STEP_19 = 19;

	public static final int STEP_5 = 5;

	public static final int STEP_3 = 3;

	public static final int STEP_1 = 1;

	public static final int STEP_10 = 10;

	public static final int STEP_12 = 12;

	// Prevents instantiation.
	ColorUtil() throws Throwable {
		throw new Error();
	}

	// Blends packed RGB colourA toward colourB by strength/64.
	// Each 8-bit channel difference gets a +1 bias before scaling.
	static int blendColors(int colourA, int colourB, int strength, int step) {
		int redA = colourA >> 16 & 255;
		int greenA = colourA >> 8 & 255;
		int blueA = colourA & 255;
		int green = colourB >> 8 & 255;
		int blue = colourB & 255;

		// Example: red 255 toward red 0 at strength 64 gives (0 - 255 + 1) * 64 / 64 + 255 = 1,
		// and 0 toward 255 at strength 32 gives 256 * 32 / 64 = 128; the & 255 keeps each channel
		// in one byte.
		int red = ((colourB >> 16 & 255) - redA + 1) * strength / 64 + redA & 255;
		try {
			green = (green - greenA + 1) * strength / 64 + greenA & 255;
			blue = (blue - blueA + 1) * strength / 64 + blueA & 255;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ox.at()");
		}

		return red << 16 | green << 8 | blue;
	}
}
