/*
 * Reads a record holding a slot id, a kind byte, a level index and a label from a PacketBuffer3,
 * then writes those values into the Slot that a ChatChannel holds under that id. The four decode
 * methods share one read order and the three apply methods share one body. Decoding has to finish
 * before any apply runs, because apply reads only the fields that decode filled. The static
 * helpers beside them (mode list, renderer refill, character test, marker draw) touch no instance
 * state.
 */
package unnamed;

import java.util.List;

public class LinkEntry extends BaseRecord {
	static final int MAX_DEPTH = 8;

	static final int LIMIT_360 = 360;

	static int counter;
	static UrlRequester sharedBuffer;
	/**
	 * Builds a new three-element array on every call, so a caller that changes it affects no other
	 * caller.
	 */
	public static Rank[] getModes(int sentinel) {
		try {
			return new Rank[] { Rank.LOW, Rank.MEDIUM, Rank.HIGH };
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ga.ae()");
		}
	}
	/**
	 * Empties renderer.icons before the area is switched and the list is added, so
	 * addObjectsFromList runs with renderer.area already set to the new area.
	 */
	public static void setPendingList(WorldMapRenderer renderer, MapLoader area, List pendingFarms) {
		renderer.icons.clear();
		renderer.area = area;
		renderer.addObjectsFromList(pendingFarms, (byte) 32);
	}
	/**
	 * Owner component set.
	 */
	final ChannelUpdate owner;
	int slotId = -2066734269;
	int levelIndex;
	byte kind;
	String label;
	LinkEntry(ChannelUpdate set) {
		owner = set;
	}

	@Override
	void decode(PacketBuffer3 packet) {
		packet.getUnsignedByteChecked(305_649_444);
		slotId = PacketBuffer3.getUShortSized(packet, (byte) 5) * 2066734269;
		kind = PacketBuffer3.getByte(packet, (byte) 46);
		levelIndex = PacketBuffer3.getUShortSized(packet, (byte) 5) * 501130925;
		PacketBuffer3.getLong(packet, -2021145402);
		label = packet.getCString(-313586468);
		packet.getUnsignedByteChecked(-1318798050);
	}


	@Override
	void decodeBasic(PacketBuffer3 packet) {
		packet.getUnsignedByteChecked(-307297462);
		slotId = PacketBuffer3.getUShortSized(packet, (byte) 5) * 2066734269;
		kind = PacketBuffer3.getByte(packet, (byte) 116);
		levelIndex = PacketBuffer3.getUShortSized(packet, (byte) 5) * 501130925;
		PacketBuffer3.getLong(packet, -1994517578);
		label = packet.getCString(589228078);
		packet.getUnsignedByteChecked(-1476435677);
	}


	@Override
	void decodeExtended(PacketBuffer3 packet) {
		packet.getUnsignedByteChecked(942_920_638);
		slotId = PacketBuffer3.getUShortSized(packet, (byte) 5) * 2066734269;
		kind = PacketBuffer3.getByte(packet, (byte) 57);
		levelIndex = PacketBuffer3.getUShortSized(packet, (byte) 5) * 501130925;
		PacketBuffer3.getLong(packet, -2126323327);
		label = packet.getCString(-823455067);
		packet.getUnsignedByteChecked(793203129);
	}

	@Override
	void decode(PacketBuffer3 buffer, byte flag) {
		try {
			buffer.getUnsignedByteChecked(-1_165_961_493);
			slotId = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 2066734269;
			kind = PacketBuffer3.getByte(buffer, (byte) 101);
			levelIndex = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 501130925;
			PacketBuffer3.getLong(buffer, -1957118305);
			label = buffer.getCString(1498014315);
			buffer.getUnsignedByteChecked(223618001);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ga.av()");
		}
	}

	@Override
	void apply(ChatChannel store) {
		// A missing entry makes slot null, so the first assignment throws NullPointerException,
		// and an entry of another type throws ClassCastException at the cast. Each call wraps
		// label in a fresh Bytes.
		Slot slot = (Slot) store.entries.get(slotId * -516555115);
		slot.kind = kind;
		slot.index = levelIndex * -1559527697;
		slot.data = new Bytes(label);
	}


	@Override
	void applyAlt(ChatChannel store) {
		Slot slot = (Slot) store.entries.get(slotId * -516555115);
		slot.kind = kind;
		slot.index = levelIndex * -1559527697;
		slot.data = new Bytes(label);
	}


	@Override
	void applyWithFlag(ChatChannel store, byte flag) {
		try {
			Slot slot = (Slot) store.entries.get(slotId * -516555115);
			slot.kind = kind;
			slot.index = levelIndex * -1559527697;
			slot.data = new Bytes(label);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ga.at()");
		}
	}
	/**
	 * Returns true for characters 0x20 to 0x7E and 0xA0 to 0xFF, and for U+20AC, U+0152, U+2014,
	 * U+0153 and U+0178. For example, 'A' passes the first range, while U+2014 falls through both
	 * ranges to the final test. guard must be negative: with guard at 0 or above, every path meets
	 * an IllegalStateException, which the catch rethrows wrapped.
	 */
	public static boolean isCp1252Char(char ch, byte guard) {
		try {
			if (ch >= ' ') {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (ch <= '~') {
					return true;
				}
			}

			if (ch >= '\u00A0') {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (ch <= '\u00FF') {
					return true;
				}
			}

			if (ch == '\u20AC' || ch == '\u0152') {
				return true;
			}

			if (guard >= 0) {
				throw new IllegalStateException();
			}

			return ch == '\u2014'
					|| ch == '\u0153'
					|| ch == '\u0178';
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ga.ac()");
		}
	}
	/**
	 * Draws only when MemberAddition.cacheKey is set, z is positive and the scaled
	 * client.markerCount is above zero; otherwise it returns without drawing.
	 */
	static void flushAction(TileGrid tile, byte z) {
		try {
			if (MemberAddition.cacheKey == null) {
				return;
			}

			if (z <= 0) {
				return;
			}

			if (client.markerCount * 740194039 > 0) {
				if (z <= 0) {
					throw new IllegalStateException();
				}

				GraphicsBackend.drawAt(tile, client.markerOffset * 355112064, MemberAddition.cacheKey, (byte) 52);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ga.jx()");
		}
	}
}
