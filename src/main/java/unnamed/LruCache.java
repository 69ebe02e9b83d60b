package unnamed;

/**
 * Definition cache holding at most capacity entries. Entries are found by key through table and
 * ordered by use in queue, oldest first: a lookup that hits moves the entry to the newest end, and
 * putting into a full cache first drops the oldest entry.
 */
public final class LruCache {
	int capacity;
	int remaining;
	NodeHashTable table;
	CircularList queue = new CircularList();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		// bucket count: the smallest power of two that is not below the capacity
		int buckets = 1;
		while (buckets < capacity) {
			buckets += buckets;
		}
		this.table = new NodeHashTable(buckets);
	}

	/**
	 * Returns the entry stored under key, or null. A hit counts as use.
	 */
	public LinkedEntry get(long key) {
		LinkedEntry entry = (LinkedEntry) this.table.get(key);
		if (entry != null) {
			this.queue.add(entry);
		}
		return entry;
	}

	public void put(LinkedEntry entry, long key) {
		if (this.remaining == 0) {
			LinkedEntry oldest = this.queue.removeFirst();
			if (oldest != null) {
				oldest.unlink();
			}
		} else {
			--this.remaining;
		}
		this.table.put(entry, key);
		this.queue.add(entry);
	}

	public void clear() {
		this.queue.clear();
		this.table.clear();
		this.remaining = this.capacity;
	}
}
