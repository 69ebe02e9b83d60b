/*
 * Holds one settings record of four values (width, y, x, height) read from a PacketBuffer3 and
 * passed on to ClanSettings.writeBounds. The three read methods decode the same layout, and the
 * two apply methods pass the fields in the same order. If nothing has been read, width keeps its
 * start constant and the other fields stay 0. Static helpers shut down a task factory's executor,
 * post a message through the layout rebuilder, and skip typed entries in a buffer.
 */
package unnamed;

import java.util.ArrayList;

public class BitRangeSetting extends ClanSettingsRecord {

	int x;
	int height;
	int y;
	final FrameGroup owner;
	/**
	 * Every field is stored multiplied by one constant and multiplied by a different constant
	 * before use; this start value is what width holds before any read.
	 */
	int width = -1242161149;


	static int[][][] valueGrid;
	static int counter;
	static final int HASH_SIZE = 503;

	static PaletteSprite[] sprites;
	static byte[][] rawData;

	/**
	 * Reads a short-sized unsigned value, then a 4-byte int, then two unsigned bytes, in that
	 * order; decode and readHeader read the same layout and must keep this order.
	 */
	@Override
	void readData(PacketBuffer3 buffer) {
		this.width = 1242161149 * PacketBuffer3.getUShortSized(buffer, (byte) 5);
		this.y = -481761977 * PacketBuffer3.getInt(buffer, -397666799);
		this.x = buffer.getUnsignedByteChecked(-1110479333) * -1800163567;
		this.height = buffer.getUnsignedByteChecked(2023198588) * -1824667485;
	}

	public static void shutdownService(TaskFactory factory) {
		if (factory == null) {
			factory.cancel();
		} else {
			// Shuts the executor down and then drops the reference to it.
			factory.executor.shutdown();
			factory.executor = null;
		}
	}

	/**
	 * Resets BaseRecord state, wraps the message in one MusicTrack entry with an empty second
	 * text, and hands that one-entry list to the layout rebuilder.
	 */
	static void sendMessage(String message, int type, int guard) {
		try {
			BaseRecord.reset(0, 0, 184564740);
			ArrayList entries = new ArrayList();
			entries.add(new MusicTrack(DrawOrderComparator.cachedSorter, message, "", type, false));
			SampleMixer.rebuildLayout(entries, 0, 0, 0, 100, false, -1882065613);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fv.it()");
		}
	}

	@Override
	void decode(PacketBuffer3 buffer, byte guard) {
		try {
			this.width = 1242161149 * PacketBuffer3.getUShortSized(buffer, (byte) 5);
			this.y = -481761977 * PacketBuffer3.getInt(buffer, 523256480);
			this.x = buffer.getUnsignedByteChecked(-126279374) * -1800163567;
			this.height = -1824667485 * buffer.getUnsignedByteChecked(544571984);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fv.av()");
		}
	}

	@Override
	void readHeader(PacketBuffer3 buffer) {
		this.width = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1242161149;
		this.y = PacketBuffer3.getInt(buffer, 960680967) * -481761977;
		this.x = buffer.getUnsignedByteChecked(1706042500) * -1800163567;
		this.height = buffer.getUnsignedByteChecked(-649604956) * -1824667485;
	}

	@Override
	void handleEvent(ClanSettings settings) {
		// Rescales each field and passes them as width, y, x, height; applyEvent does the same but
		// wraps runtime failures.
		settings.writeBounds(-220039851 * this.width, -1566755721 * this.y, -1294523919 * this.x, -149476597 * this.height, (byte) -85);
	}

	/**
	 * Reads type codes until 0 or 1 ends the run. Codes 2 to 49 are each followed by a short that
	 * is read and dropped, codes above 49 carry nothing, and code 1 is followed by one unsigned
	 * byte. Example: 5, a short, 60, 1, a byte are all consumed. A guard of 32 or less makes code
	 * 0 or 1 throw and makes the first code from 2 to 49 return early.
	 */
	static void skipToEnd(PacketBuffer3 byteBuffer, byte guard) {
		try {
			while (true) {
				int readType = PacketBuffer3.getUShortSized(byteBuffer, (byte) 5);
				if (readType == 0) {
					if (guard <= 32) {
						throw new IllegalStateException();
					}
					return;
				}

				if (readType == 1) {
					break;
				}
				if (readType <= 49) {
					if (guard <= 32) {
						return;
					}
					byteBuffer.getShort((byte) -104);
				}
			}
			if (guard <= 32) {
				throw new IllegalStateException();
			}
			byteBuffer.getUnsignedByteChecked(-1249847115);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fv.aw()");
		}
	}

	@Override
	void applyEvent(ClanSettings settings, byte guard) {
		try {
			settings.writeBounds(width * -220039851, y * -1566755721, x * -1294523919, height * -149476597, (byte) -78);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fv.at()");
		}
	}

	BitRangeSetting(FrameGroup owner) {
		this.owner = owner;
	}
}
