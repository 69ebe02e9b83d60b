package unnamed;

/**
 * One trade offer slot: its state byte (low three bits the progress, bit 3 set for a sell offer),
 * the item (slotIndex), the price each (width), the quantity asked (height), the quantity traded
 * so far (x) and the coins moved so far (y). Stored multiplied: slotIndex -840737413, width
 * 270012189, height 966823731, x -634712805, y 993851531 on read.
 */
public class TradeOffer {
	byte state;
	int slotIndex;
	int width;
	int height;
	int x;
	int y;

	/** An empty slot. */
	public TradeOffer() {
	}

	/** Reads a slot in the order the server sends it: state, item, price, quantity, traded, coins. */
	public TradeOffer(PacketBuffer3 buffer) {
		this.state = PacketBuffer3.getByte(buffer, (byte) 0);
		this.slotIndex = PacketBuffer3.getUShort(buffer) * -830735949;
		this.width = PacketBuffer3.getInt(buffer, 0) * -495506635;
		this.height = PacketBuffer3.getInt(buffer, 0) * -2105408517;
		this.x = PacketBuffer3.getInt(buffer, 0) * -571636461;
		this.y = PacketBuffer3.getInt(buffer, 0) * 262778659;
	}

	/** 1 for a sell offer, 0 for a buy offer. */
	static int readValue(TradeOffer offer, int guard) {
		return (offer.state & 8) == 8 ? 1 : 0;
	}

	/** The offer's progress: 0 empty, 1 submitting, 2 in progress, 5 completed. */
	static int update(TradeOffer offer, int guard) {
		return offer.state & 7;
	}
}
