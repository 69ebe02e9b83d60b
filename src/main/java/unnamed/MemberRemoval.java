/*
 * Reads one unsigned short from a PacketBuffer3 into value and hands it to ClanSettings.writeInt
 * when the record is applied. readData, readHeader and the flagged decode read identically, and
 * handleEvent and applyEvent write identically.
 */
package unnamed;

/**
 * Entry holding a single integer value.
 */
public class MemberRemoval extends ClanSettingsRecord {
	static final int MAX_LEVEL = 40;

	static final int LIMIT_14 = 14;
	/**
	 * Returns a new four-element array on each call, with NONE first.
	 */
	public static Mode[] getOptions(byte period) {
		try {
			return new Mode[]{Mode.NONE, Mode.LOW, Mode.MEDIUM, Mode.HIGH};
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gb.ae()");
		}
	}
	/**
	 * Owner frame group.
	 */
	final FrameGroup owner;
	int value = -556849773;
	MemberRemoval(FrameGroup group) {
		owner = group;
	}

	@Override
	void readData(PacketBuffer3 packet) {
		value = PacketBuffer3.getUShortSized(packet, (byte) 5) * 556849773;
	}



	@Override
	void readHeader(PacketBuffer3 packet) {
		value = PacketBuffer3.getUShortSized(packet, (byte) 5) * 556849773;
	}

	@Override
	void decode(PacketBuffer3 buffer, byte flag) {
		try {
			value = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 556849773;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gb.av()");
		}
	}

	@Override
	void handleEvent(ClanSettings settings) {
		// Writes value through the same multiplier and fixed second argument as applyEvent, so
		// both paths put identical data into settings.
		settings.writeInt(value * 1849507685, 1623441177);
	}


	@Override
	void applyEvent(ClanSettings settings, byte flag) {
		try {
			settings.writeInt(value * 1849507685, 1623441177);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "gb.at()");
		}
	}

}
