package unnamed;

/**
 * Ties a slot index to the queued task that owns it.
 */
public class IndexedEntry {
	static final int typeCode = 114;
	static boolean loaded;

	IndexedEntry(int slotIdx, QueuedTask owner) {
		this.slotIndex = slotIdx * -311138037;
		this.owner = owner;
	}

	int slotIndex;
	QueuedTask owner;
}
