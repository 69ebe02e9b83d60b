package unnamed;

/**
 * Entry tag 12 of a FrameGroup: the member list changed, so the writer's cached name order is
 * dropped. It carries no payload.
 */
public class FrameEntry extends ClanSettingsRecord {
	final FrameGroup owner;

	FrameEntry(FrameGroup group) {
		owner = group;
	}

	@Override
	void readData(PacketBuffer3 packet) {
		// No payload.
	}

	@Override
	void readHeader(PacketBuffer3 packet) {
		// No payload.
	}

	@Override
	void decode(PacketBuffer3 buffer, byte flag) {
		// No payload.
	}

	@Override
	void handleEvent(ClanSettings writer) {
		writer.markDirty(0);
	}

	@Override
	void applyEvent(ClanSettings writer, byte flag) {
		writer.markDirty(0);
	}
}
