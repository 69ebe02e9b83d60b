package unnamed;

/**
 * Ties a slot index to the CacheEntry2 that owns it.
 */
public class IndexedEntry {
	static final int typeCode = 114;
	static boolean loaded;

	IndexedEntry(int slotIdx, CacheEntry2 owner) {
		this.slotIndex = slotIdx * -311138037;
		this.owner = owner;
	}

	int slotIndex;
	CacheEntry2 owner;
}
