/*
 * Encodes Long values for the ValueCodec interface, writing with putLong and reading with
 * PacketBuffer3.getLong; each interface write method casts its argument to Long and goes through
 * writeLong.
 */
package unnamed;

final class LongCodec implements ValueCodec {
	
	LongCodec() {
	}
	
	/**
	 * A null value fails on unboxing inside the try and is wrapped; the check byte is not read.
	 */
	void writeLong(Long value, PacketBuffer3 buffer, byte check) {
		try {
			buffer.putLong(value);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wj.ak(" + ')');
		}
	}

	void writeLongRaw(Long value, PacketBuffer3 buffer) {
		buffer.putLong(value);
	}

	void writeLongBasic(Long value, PacketBuffer3 buffer) {
		buffer.putLong(value);
	}

	@Override
	public Object readValue(PacketBuffer3 buffer) {
		return PacketBuffer3.getLong(buffer, -2018588148);
	}

	@Override
	public Object readValueChecked(PacketBuffer3 buffer, byte check) {
		try {
			return PacketBuffer3.getLong(buffer, -1969744305);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wj.at(" + ')');
		}
	}

	@Override
	public void writeValue(Object value, PacketBuffer3 buffer) {
		// The cast sits outside any try, so a non-Long argument throws ClassCastException
		// unwrapped, unlike in writeValueVersioned.
		this.writeLong((Long)value, buffer, (byte) 8);
	}

	@Override
	public void writeValueSafe(Object value, PacketBuffer3 buffer) {
		this.writeLong((Long)value, buffer, (byte) -91);
	}

	@Override
	public void writeValueBasic(Object value, PacketBuffer3 buffer) {
		this.writeLong((Long)value, buffer, (byte) -24);
	}

	@Override
	public void writeValueVersioned(Object value, PacketBuffer3 buffer, int version) {
		try {
			this.writeLong((Long)value, buffer, (byte) -116);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wj.av(" + ')');
		}
	}

	/**
	 * Delegates to RecordPool.validate with a null second argument and false; check is ignored.
	 */
	static void resetState(TypedArray array, byte check) {
		try {
			RecordPool.validate(array, null, false, -928498657);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wj.ao(" + ')');
		}
	}
}
