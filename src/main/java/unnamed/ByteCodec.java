package unnamed;

/** The font archive the title screen reads its fonts from, and the brightness setting scripts read. */
public final class ByteCodec {
	/** Font archive, handed to ErrorResponse.setup with the title and sprite archives. */
	static RemoteArchive shared;

	private ByteCodec() {
	}

	/**
	 * The brightness as the 0..100 value script op 3181 sets: the inverse of Transform.setVolume,
	 * which maps 100 to exponent 0.5 and 0 to 1.0.
	 */
	static int getSetting(byte guard) {
		double exponent = ColorTable.getBrightness();
		int value = (int) Math.round(100 - (exponent - 0.5) * 200.0);
		return Math.max(0, Math.min(100, value));
	}
}
