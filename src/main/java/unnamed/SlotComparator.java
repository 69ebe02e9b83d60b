package unnamed;

/**
 * Orders ChatPlayerEntry objects by slot, rising when ascending is true and falling otherwise, on
 * any world; equal slots are passed on to compareNodes. Also holds the archive whose index
 * checksum ByteWriters.writeChannelTable sends in this slot.
 */
public class SlotComparator extends ChainedComparator {
	static RemoteArchive key;

	final boolean ascending;

	public SlotComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareSlots(ChatPlayerEntry left, ChatPlayerEntry right) {
		if (left.slot * -529820201 != right.slot * -529820201) {
			return this.ascending ? left.slot * -529820201 - right.slot * -529820201 : right.slot * -529820201 - left.slot * -529820201;
		}

		return this.compareNodes(left, right, (byte) 0);
	}

	@Override
	public int compare(Object left, Object right) {
		return this.compareSlots((ChatPlayerEntry) left, (ChatPlayerEntry) right);
	}
}
