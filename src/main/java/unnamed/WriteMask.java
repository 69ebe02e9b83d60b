package unnamed;

/**
 * Which bits of an int slot and of a float slot a masked write may change (masks.intBits and
 * masks.floatBits); SizeClass.copyMaskedBits does the write.
 */
public class WriteMask {

	static final class Bits {
		int intBits;
		int floatBits;
	}

	final Bits masks = new Bits();

	/** Writes intValue and floatValue into slot index, only where this mask and selector allow. */
	void applyMasked(int[] ints, float[] floats, int index, int intValue, float floatValue, int selector) {
		SizeClass.copyMaskedBits(this, ints, floats, index, intValue, floatValue, selector);
	}
}
