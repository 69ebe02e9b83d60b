/*
 * Checks that a PacketBuffer3 holds gzip data at its read index and inflates the deflate body into
 * a caller-supplied array. The Inflater is created on the first call and reset after every call,
 * so each call starts from a clean state whatever the previous one did. decompress routes through
 * the static form with the expected check value.
 */
package unnamed;

import java.util.zip.Inflater;

/**
 * Inflates gzip data from a PacketBuffer3 into a caller-sized array. One Inflater is reused across
 * calls.
 */
public class GzipDecompressor {
	static final int MIN_HEADER = 3;
	static final int MAX_HEADER = 14;
	Inflater inflater;

	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}

	/**
	 * Stores none of its arguments, so the only state is the lazily created inflater.
	 */
	GzipDecompressor(int level, int inputSize, int outputSize) {
	}

	/**
	 * The first two bytes at the read index must be 31 and -117, the gzip magic, or the method
	 * throws. When only the first byte matches and check differs from the expected value, the
	 * error is IllegalStateException instead of RuntimeException, and both are wrapped. The length
	 * of output bounds how much is inflated.
	 */
	public static void decompressGzipStatic(GzipDecompressor decompressor, PacketBuffer3 input, byte[] output, int check) {
		if (decompressor == null) {
			decompressor.decompressGzip(input, output, check);
		}

		try {
			if (input.buffer[input.position * 2108391709] != 31 || -117 != input.buffer[1 + input.position * 2108391709]) {
				if (input.buffer[input.position * 2108391709] == 31 && check != -535278753) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			} else {
				if (decompressor.inflater == null) {
					// Inflater(true) reads raw deflate data with no zlib wrapper, which matches
					// the body of a gzip stream.
					decompressor.inflater = new Inflater(true);
				}

				try {
					// skip the 10-byte gzip header and the 8-byte trailer
					decompressor.inflater.setInput(input.buffer, input.position * 2108391709 + 10, input.buffer.length - (18 + input.position * 2108391709));
					decompressor.inflater.inflate(output);
				} catch (Exception e) {
					decompressor.inflater.reset();
					throw new RuntimeException("");
				}

				// Resetting after both success and failure lets the shared inflater take the next
				// buffer.
				decompressor.inflater.reset();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xc.av()");
		}
	}

	public void decompressGzip(PacketBuffer3 input, byte[] output, int check) {
		try {
			if (input.buffer[input.position * 2108391709] != 31 || -117 != input.buffer[1 + input.position * 2108391709]) {
				if (input.buffer[input.position * 2108391709] == 31 && check != -535278753) {
					throw new IllegalStateException();
				}

				throw new RuntimeException("");
			} else {
				if (this.inflater == null) {
					this.inflater = new Inflater(true);
				}

				try {
					// skip the 10-byte gzip header and the 8-byte trailer
					this.inflater.setInput(input.buffer, input.position * 2108391709 + 10, input.buffer.length - (18 + input.position * 2108391709));
					this.inflater.inflate(output);
				} catch (Exception e) {
					this.inflater.reset();
					throw new RuntimeException("");
				}

				this.inflater.reset();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xc.av()");
		}
	}

	/**
	 * Runs the same check and inflation with no check argument and no error wrapping.
	 */
	public void decompressGzipUnchecked(PacketBuffer3 input, byte[] output) {
		if (input.buffer[input.position * 2108391709] != 31 || -117 != input.buffer[input.position * 2108391709 + 1]) {
			throw new RuntimeException("");
		} else {
			if (this.inflater == null) {
				this.inflater = new Inflater(true);
			}

			try {
				this.inflater.setInput(input.buffer, input.position * 2108391709 + 10, input.buffer.length - (input.position * 2108391709 + 18));
				this.inflater.inflate(output);
			} catch (Exception e) {
				this.inflater.reset();
				throw new RuntimeException("");
			}

			this.inflater.reset();
		}
	}

	/**
	 * Returns 0 for a null decoder; otherwise it returns the loop start times a fixed multiplier.
	 */
	public static int getLength(VorbisDecoder2 decoder) {
		return decoder == null ? 0 : decoder.loopStart * -2145751539;
	}

	public void decompress(PacketBuffer3 input, byte[] output) {
		decompressGzipStatic(this, input, output, -535278753);
	}
}
