/*
 * Loads map element definitions from an archive, offers two small arithmetic helpers, and reads a
 * two-int origin record that it then passes to a ClanSettings writer. loadTable sizes the
 * definition table from the archive's entry count, builds one definition per index, then decodes
 * and bounds each one that has data. readData, readHeader and decode all read the same two ints,
 * which handleEvent and applyEvent forward, so a record must be read before it is applied.
 * resetAll clears a PlayerSync.
 */
package unnamed;

public class PacketRecord extends ClanSettingsRecord {

	static final int STRIDE = 4;

	int originY;

	int originX;
	
	final FrameGroup owner;

	public static void loadTable(final Archive handler, Archive pending, int check) {
		try {
			// pending is stored before any definition is built.
			ModelCacheUtil.pendingLoad = pending;
			MapElementDefinition.count = Archive.readEntryCount(handler, 35, (byte) -69) * 961549525;
			MapElementDefinition.definitions = new MapElementDefinition[MapElementDefinition.count * 143164541];
			for (int index = 0; index < MapElementDefinition.count * 143164541; index++) {
				if (check != -718309399) {
					return;
				}
				byte[] data = handler.getFileData(35, index, -235540931);
				// An index whose data is null still gets a definition object, left undecoded.
				MapElementDefinition.definitions[index] = new MapElementDefinition(index);
				if (data != null) {
					if (check != -718309399) {
						return;
					}
					MapElementDefinition.definitions[index].decode(new PacketBuffer3(data), (byte) 88);
					MapElementDefinition.computeBoundsChecked(MapElementDefinition.definitions[index], (byte) 1);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.av()");
		}
	}

	public static int quantizeAngle(int angle, int check) {
		// Adding 64, half of 128, before masking to 0..2047 rounds to the nearest of 16 steps: 100
		// gives 164/128 = 1, and 2047 wraps to 63/128 = 0.
		return (2047 & 64 + angle) / 128;
	}

	public static int paddedLength(String text, int check) {
		int length;
		try {
			// A null text fails here and is rethrown through ErrorWrapper with a tag.
			length = text.length();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.ce()");
		}
		return length + 2;
	}

	PacketRecord(FrameGroup owner) {
		this.owner = owner;
	}

	@Override
	void readData(PacketBuffer3 buffer) {
		this.originX = PacketBuffer3.getInt(buffer, -393449854) * -2043431739;
		this.originY = PacketBuffer3.getInt(buffer, -920240556) * 1620497561;
	}

	@Override
	void readHeader(PacketBuffer3 buffer) {
		this.originX = PacketBuffer3.getInt(buffer, -453658622) * -2043431739;
		this.originY = PacketBuffer3.getInt(buffer, -79492218) * 1620497561;
	}

	@Override
	void decode(PacketBuffer3 buffer, byte check) {
		try {
			this.originX = PacketBuffer3.getInt(buffer, -889092984) * -2043431739;
			this.originY = PacketBuffer3.getInt(buffer, 1087050538) * 1620497561;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.av()");
		}
	}

	@Override
	void handleEvent(final ClanSettings writer) {
		// Forwards the stored origin pair to the writer.
		writer.write(this.originX * 2068949517, this.originY * -998490199, -1945234542);
	}

	@Override
	void applyEvent(final ClanSettings writer, byte check) {
		try {
			writer.write(this.originX * 2068949517, this.originY * -998490199, -1945234542);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gw.at()");
		}
	}

	public static void resetAll(final PlayerSync sync) {
		if (sync == null) {
			sync.clearActiveCount();
		}

		// Sets activeCount to zero, then calls resetPlayers on each entry of sync.players.
		sync.activeCount = 0;

		for (int i = 0; i < sync.players.length; ++i) {
			sync.players[i].resetPlayers((byte) -59);
		}

	}
}
