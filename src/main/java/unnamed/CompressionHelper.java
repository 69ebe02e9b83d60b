package unnamed;

/**
 * The prefix code that chat text travels in (TextWriter.writeText, ClientModeEnum.readLimitedString).
 * It is built from one code length per byte value (0 for a value with no code): codes are handed
 * out canonically, shorter codes first and, within a length, in byte order. Bits are packed from the
 * top bit of each byte down.
 */
public class CompressionHelper {
	/** The chat code; the client builds it from the code length table of its cache. */
	static CompressionHelper decoder;

	/** Code of each byte value, left-aligned to lengths[value] bits. */
	final int[] codes;
	final byte[] lengths;
	/** Decoding tree: the two children of node n are at 2n and 2n + 1; a leaf holds ~value. */
	int[] tree;

	CompressionHelper(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		int maxLength = 0;
		for (byte length : lengths) {
			maxLength = Math.max(maxLength, length);
		}

		int[] counts = new int[maxLength + 2];
		for (byte length : lengths) {
			if (length > 0) {
				counts[length]++;
			}
		}

		int[] next = new int[maxLength + 2];
		int code = 0;
		for (int length = 1; length <= maxLength; length++) {
			code = (code + counts[length - 1]) << 1;
			next[length] = code;
		}

		this.tree = new int[8];
		int nodes = 1;
		for (int value = 0; value < lengths.length; value++) {
			int length = lengths[value];
			if (length <= 0) {
				continue;
			}

			this.codes[value] = next[length]++;
			int node = 0;
			for (int bit = length - 1; bit >= 0; bit--) {
				int slot = node * 2 + (this.codes[value] >>> bit & 1);
				if (slot >= this.tree.length) {
					this.tree = java.util.Arrays.copyOf(this.tree, Math.max(slot + 1, this.tree.length * 2));
				}

				if (bit == 0) {
					this.tree[slot] = ~value;
				} else {
					if (this.tree[slot] <= 0) {
						this.tree[slot] = nodes++;
					}

					node = this.tree[slot];
				}
			}
		}
	}

	/** Packs count bytes of src from srcOffset into dst at dstOffset; returns the bytes written. */
	int encode(byte[] src, int srcOffset, int count, byte[] dst, int dstOffset, int guard) {
		int bitPosition = dstOffset << 3;
		for (int i = srcOffset; i < srcOffset + count; i++) {
			int value = src[i] & 255;
			int code = this.codes[value];
			for (int bit = this.lengths[value] - 1; bit >= 0; bit--, bitPosition++) {
				int index = bitPosition >> 3;
				if ((bitPosition & 7) == 0) {
					dst[index] = 0;
				}

				if ((code >>> bit & 1) != 0) {
					dst[index] |= (byte) (128 >>> (bitPosition & 7));
				}
			}
		}

		return ((bitPosition + 7) >> 3) - dstOffset;
	}

	/** Unpacks count bytes from src at srcOffset into dst at dstOffset; returns the bytes of src read. */
	int decode(byte[] src, int srcOffset, byte[] dst, int dstOffset, int count, int guard) {
		if (count == 0) {
			return 0;
		}

		int bitPosition = srcOffset << 3;
		int written = 0;
		int node = 0;
		while (written < count) {
			int bit = src[bitPosition >> 3] >>> (7 - (bitPosition & 7)) & 1;
			bitPosition++;
			int child = this.tree[node * 2 + bit];
			if (child < 0) {
				dst[dstOffset + written++] = (byte) ~child;
				node = 0;
			} else {
				node = child;
			}
		}

		return ((bitPosition + 7) >> 3) - srcOffset;
	}
}
