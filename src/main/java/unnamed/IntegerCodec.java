/*
 * Moves Integer values through a PacketBuffer3 with its putInt and static getInt. The four
 * interface write methods each cast the value to Integer and funnel into writeInteger. Both reads
 * return the boxed result of getInt, and no method reads its marker.
 */
package unnamed;

final class IntegerCodec implements ValueCodec {

	/**
	 * A null value throws at intValue and is rewrapped with this method's tag.
	 */
	void writeInteger(Integer value, PacketBuffer3 buffer, int marker) {
		try {
			buffer.putInt(value.intValue(), 478047163);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.ak(" + ')');
		}
	}

	void writeIntegerDirect(Integer value, PacketBuffer3 buffer) {
		buffer.putInt(value.intValue(), 1688175698);
	}

	void writeIntegerBuffered(Integer value, PacketBuffer3 buffer) {
		buffer.putInt(value.intValue(), 1405465068);
	}

	void writeIntegerRaw(Integer value, PacketBuffer3 buffer) {
		buffer.putInt(value.intValue(), 628017616);
	}

	@Override
	public Object readValueChecked(PacketBuffer3 buffer, byte marker) {
		try {
			return PacketBuffer3.getInt(buffer, 444901840);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.at(" + ')');
		}
	}

	@Override
	public Object readValue(PacketBuffer3 buffer) {
		return PacketBuffer3.getInt(buffer, 28780683);
	}

	static int lastValue;

	@Override
	public void writeValueVersioned(Object value, PacketBuffer3 buffer, int marker) {
		try {
			this.writeInteger((Integer) value, buffer, -1035067516);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wd.av(" + ')');
		}
	}

	@Override
	public void writeValueBasic(Object value, PacketBuffer3 buffer) {
		this.writeInteger((Integer) value, buffer, -5030596);
	}

	@Override
	public void writeValueSafe(Object value, PacketBuffer3 buffer) {
		this.writeInteger((Integer) value, buffer, 1409099944);
	}

	@Override
	public void writeValue(Object value, PacketBuffer3 buffer) {
		this.writeInteger((Integer) value, buffer, 948860801);
	}

}
