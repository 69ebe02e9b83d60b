package unnamed;

/** Masks of low bits. */
public final class BitMask {

	private BitMask() {
	}

	/** A mask of the count lowest bits (0 to 64): lowBits(15) is 0x7fff. */
	static long lowBits(int count, byte guard) {
		return count >= 64 ? -1L : (1L << count) - 1L;
	}
}
