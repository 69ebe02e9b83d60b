/*
 * Moves String values through a PacketBuffer3 with putCString and getCString. Each interface write
 * method casts the value to String and goes through writeStringWith. For a non-null codec,
 * writeStringWith writes the string itself rather than calling writeString, and markers are never
 * read. hasFlag is a separate check of a body's flags.
 */
package unnamed;

final class StringCodec implements ValueCodec {

	void writeString(String value, PacketBuffer3 buffer, int marker) {
		try {
			buffer.putCString(value, 998990159);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.ak(" + ')');
		}
	}

	void writeStringDirect(String value, PacketBuffer3 buffer) {
		buffer.putCString(value, 998990159);
	}

	void writeStringBuffered(String value, PacketBuffer3 buffer) {
		buffer.putCString(value, 998990159);
	}

	@Override
	public Object readValueChecked(PacketBuffer3 buffer, byte marker) {
		try {
			return buffer.getCString(960675419);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.at(" + ')');
		}
	}

	@Override
	public Object readValue(PacketBuffer3 buffer) {
		return buffer.getCString(-1447896232);
	}

	StringCodec() {
	}

	public static void writeStringWith(StringCodec codec, String value, PacketBuffer3 buffer, int marker) {
		// a null codec fails here with a NullPointerException
		if (null == codec) {
			codec.writeString(value, buffer, marker);
		} else {
			try {
				buffer.putCString(value, 998990159);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "wf.ak(" + ')');
			}
		}
	}

	@Override
	public void writeValueVersioned(Object value, PacketBuffer3 buffer, int marker) {
		// A value that is not a String fails the cast and is rewrapped under this method's tag.
		try {
			writeStringWith(this, (String) value, buffer, 124046343);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wf.av(" + ')');
		}
	}

	@Override
	public void writeValueBasic(Object value, PacketBuffer3 buffer) {
		writeStringWith(this, (String) value, buffer, -206287850);
	}

	@Override
	public void writeValueSafe(Object value, PacketBuffer3 buffer) {
		writeStringWith(this, (String) value, buffer, -2128570937);
	}

	@Override
	public void writeValue(Object value, PacketBuffer3 buffer) {
		writeStringWith(this, (String) value, buffer, -1197320776);
	}

	/**
	 * Tests whether the scaled flags share any bit with the FLAG_4 mask, so a zero mask always
	 * gives false.
	 */
	public static boolean hasFlag(Body body) {
		// a null body fails here with a NullPointerException
		if (null == body) {
			body.validate();
		}

		int mask = RenderFlag.FLAG_4.getValue((byte) 17);
		return 0 != (body.flags * -607869593 & mask);
	}
}
