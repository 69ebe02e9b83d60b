/*
 * Key-to-object cache bounded by total weight rather than by entry count. weight holds the room
 * left and starts at capacity. Each put subtracts the entry's size and evicts from the head of
 * queue until weight is non-negative, and each removal adds the size back. Hits move to the tail
 * with their age reset. The expire methods age the other entries and swap over-age ones for
 * SoftRef wrappers at the same key and position.
 */
package unnamed;

public final class WeightedCache
{

	/**
	 * Receives each object evicted by put. It may be null, and clear and reset never call it.
	 */
	EvictionListener evictionListener;

	int capacity;

	CircularList queue;

	int weight;

	NodeHashTable table;

	public WeightedCache(int capacity) {
		this(capacity, capacity);
	}

	/**
	 * The bucket count is the largest power of two whose double is still below capacity, stopping
	 * once it reaches maxBuckets. Capacity 64 with maxBuckets 64 gives 32, capacity 100 with
	 * maxBuckets 16 gives 16, and capacity 1 gives 1.
	 */
	public WeightedCache(int capacity, int maxBuckets)
	{
		this.queue = new CircularList();
		this.capacity = capacity;
		this.weight = capacity;
		// bucket count: a power of two below the capacity, no larger than needed for maxBuckets
		int buckets = 1;
		while (true) {
			int doubled = buckets + buckets;
			if (doubled >= capacity || buckets >= maxBuckets) {
				break;
			}
			buckets = doubled;
		}
		this.table = new NodeHashTable(buckets);
	}

	/**
	 * Same lookup as get, run on the given cache. getChecked is identical.
	 */
	public static Object getFast(WeightedCache cache, long key)
	{
		ComponentNode node = (ComponentNode) cache.table.get(key);
		if (node == null) {
			return null;
		}
		Object nodeptr = node.getLabel();
		if (nodeptr == null) {
			node.unlink();
			node.unlinkNode();
			cache.weight += node.slotIndex;
			return null;
		}

		if (node.isLocked()) {
			ComponentNode ref = new StrongRef(nodeptr, node.slotIndex);
			cache.table.put(ref, node.hash);
			cache.queue.append(ref);
			ref.timestamp = 0;
			node.unlink();
			node.unlinkNode();
		}
		else {
			cache.queue.append(node);
			node.timestamp = 0;
		}

		return nodeptr;
	}

	public static Object getChecked(WeightedCache cache, long key)
	{
		ComponentNode node = (ComponentNode) cache.table.get(key);
		if (node == null) {
			return null;
		}
		Object nodeptr = node.getLabel();
		if (nodeptr == null) {
			node.unlink();
			node.unlinkNode();
			cache.weight += node.slotIndex;
			return null;
		}

		if (node.isLocked()) {
			ComponentNode ref = new StrongRef(nodeptr, node.slotIndex);
			cache.table.put(ref, node.hash);
			cache.queue.append(ref);
			ref.timestamp = 0;
			node.unlink();
			node.unlinkNode();
		}
		else {
			cache.queue.append(node);
			node.timestamp = 0;
		}

		return nodeptr;
	}

	/**
	 * Returns null on a miss. A node whose label has become null is removed, its size goes back to
	 * weight, and the call returns null. Otherwise the node goes to the tail of queue with
	 * timestamp 0, or is first replaced by a StrongRef of the same size at the same hash if
	 * isLocked() is true, so it is evicted last.
	 */
	public Object get(long key)
	{
		ComponentNode node = (ComponentNode) table.get(key);
		if (node == null) {
			return null;
		}
		Object nodeptr = node.getLabel();
		if (nodeptr == null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
			return null;
		}

		if (node.isLocked()) {
			ComponentNode ref = new StrongRef(nodeptr, node.slotIndex);
			table.put(ref, node.hash);
			queue.append(ref);
			ref.timestamp = 0;
			node.unlink();
			node.unlinkNode();
		}
		else {
			queue.append(node);
			node.timestamp = 0;
		}

		return nodeptr;
	}

	/**
	 * Behaves exactly like get, including the move to the tail and the age reset.
	 */
	public Object peek(long key)
	{
		ComponentNode node = (ComponentNode) table.get(key);
		if (node == null) {
			return null;
		}
		Object nodeptr = node.getLabel();
		if (nodeptr == null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
			return null;
		}

		if (node.isLocked()) {
			ComponentNode ref = new StrongRef(nodeptr, node.slotIndex);
			table.put(ref, node.hash);
			queue.append(ref);
			ref.timestamp = 0;
			node.unlink();
			node.unlinkNode();
		}
		else {
			queue.append(node);
			node.timestamp = 0;
		}

		return nodeptr;
	}

	void unlinkFast(long key) {
		unlink((ComponentNode) table.get(key));
	}

	/**
	 * Takes the node out of both queue and table and returns its size to weight. A null node is
	 * ignored, so removing an absent key does nothing.
	 */
	void unlink(ComponentNode node)
	{
		if (node != null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
		}
	}

	public void add(Object obj, long key) {put(obj, key, 1);}

	void removeKey(long key) {
		unlink((ComponentNode) table.get(key));
	}

	void removeById(long key) {
		unlink((ComponentNode) table.get(key));
	}

	void release(ComponentNode node)
	{
		if (node != null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
		}
	}

	void dispose(ComponentNode node)
	{
		if (node != null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
		}
	}

	void discard(ComponentNode node)
	{
		if (node != null) {
			node.unlink();
			node.unlinkNode();
			weight += node.slotIndex;
		}
	}

	public void insert(Object obj, long key) {put(obj, key, 1);}

	public void store(Object obj, long key) {put(obj, key, 1);}

	public void putSingle(Object obj, long key) {put(obj, key, 1);}

	/**
	 * Sizes above capacity throw IllegalStateException. An existing entry at key is removed first,
	 * so its size is freed before eviction is checked. With capacity 10 and 3 left, a put of size
	 * 5 leaves -2; evicting a head entry of size 4 brings weight to 2 and stops the loop.
	 */
	public void put(Object obj, long key, int size)
	{
		if (size > capacity) {
			throw new IllegalStateException();
		}
		removeById(key);
		this.weight -= size;
		// evict the oldest entries until the new one fits
		while (this.weight < 0) {
			ComponentNode node = (ComponentNode) CircularList.pollFirst(queue);
			// An empty queue while weight is still negative ends the put with a RuntimeException
			// that has an empty message.
			if (node == null) {
				throw new RuntimeException("");
			}
			node.isLocked();
			unlink(node);
			EvictionListener listener = this.evictionListener;
			if (listener != null) {
				listener.onEvicted(node.getLabel());
			}
		}
		ComponentNode ref = new StrongRef(obj, size);
		table.put(ref, key);
		queue.append(ref);
		ref.timestamp = 0;
	}

	/**
	 * Same as put.
	 */
	public void putEntry(Object obj, long key, int size)
	{
		if (size > capacity) {
			throw new IllegalStateException();
		}
		removeById(key);
		this.weight -= size;
		while (this.weight < 0) {
			ComponentNode node = (ComponentNode) CircularList.pollFirst(queue);
			if (node == null) {
				throw new RuntimeException("");
			}
			node.isLocked();
			unlink(node);
			EvictionListener listener = this.evictionListener;
			if (listener != null) {
				listener.onEvicted(node.getLabel());
			}
		}
		ComponentNode ref = new StrongRef(obj, size);
		table.put(ref, key);
		queue.append(ref);
		ref.timestamp = 0;
	}

	public static void expireStatic(WeightedCache cache, int maxAge)
	{
		if (cache == null) {
			cache.expireOld(maxAge);
			return;
		}
		LinkedEntry ptr = cache.queue.step();
		for (;;) {
			ComponentNode curr = (ComponentNode) ptr;

			if (curr == null)
				return;

			if (!curr.isLocked()) {
				curr.timestamp = 1 + curr.timestamp;
				if (curr.timestamp > maxAge) {
					SoftRef ref = new SoftRef(curr.getLabel(), curr.slotIndex);
					cache.table.put(ref, curr.hash);
					CircularList.insertAfter(ref, curr);
					curr.unlink();
					curr.unlinkNode();
				}
			}
			else if (curr.getLabel() == null) {
				curr.unlink();
				curr.unlinkNode();
				cache.weight += curr.slotIndex;
			}

			ptr = cache.queue.pollNext();
		}
	}

	public static void purgeStatic(WeightedCache cache, int maxAge)
	{
		if (cache == null) {
			cache.reset();
			return;
		}
		LinkedEntry ptr = cache.queue.step();
		for (;;) {
			ComponentNode curr = (ComponentNode) ptr;

			if (curr == null)
				return;

			if (!curr.isLocked()) {
				curr.timestamp = 1 + curr.timestamp;
				if (curr.timestamp > maxAge) {
					SoftRef ref = new SoftRef(curr.getLabel(), curr.slotIndex);
					cache.table.put(ref, curr.hash);
					CircularList.insertAfter(ref, curr);
					curr.unlink();
					curr.unlinkNode();
				}
			}
			else if (curr.getLabel() == null) {
				curr.unlink();
				curr.unlinkNode();
				cache.weight += curr.slotIndex;
			}

			ptr = cache.queue.pollNext();
		}
	}

	/**
	 * Ages each node for which isLocked() is false by one per call. Once timestamp passes maxAge,
	 * the node is replaced by a SoftRef with the same label and size, inserted right after it to
	 * keep queue order. With maxAge 2, an untouched entry is swapped on its third pass. Nodes for
	 * which isLocked() is true are not aged and are only dropped, with their size returned, once
	 * their label is null.
	 */
	public void expire(int maxAge)
	{
		LinkedEntry ptr = queue.step();
		for (;;) {
			ComponentNode curr = (ComponentNode) ptr;

			if (curr == null)
				break;

			if (!curr.isLocked()) {
				curr.timestamp = 1 + curr.timestamp;
				if (curr.timestamp > maxAge) {
					SoftRef ref = new SoftRef(curr.getLabel(), curr.slotIndex);
					table.put(ref, curr.hash);
					CircularList.insertAfter(ref, curr);
					curr.unlink();
					curr.unlinkNode();
				}
			}
			else if (curr.getLabel() == null) {
				curr.unlink();
				curr.unlinkNode();
				weight += curr.slotIndex;
			}

			ptr = queue.pollNext();
		}
	}

	/**
	 * Same aging rule as expire, but it uses the isVisible, getTitle and alternate unlink calls,
	 * and walks the queue with pollNext and removeFirst.
	 */
	public void expireOld(int maxAge)
	{
		LinkedEntry ptr = queue.pollNext();

		while (ptr != null) {
			ComponentNode curr = (ComponentNode) ptr;

			if (!curr.isVisible()) {
				curr.timestamp += 1;
				if (curr.timestamp > maxAge) {
					SoftRef ref = new SoftRef(curr.getLabel(), curr.slotIndex);
					table.put(ref, curr.hash);
					CircularList.insertAfterAlt(ref, curr);
					curr.beforeUnlink();
					curr.remove2();
				}
			}
			else if (curr.getTitle() == null) {
				curr.detach();
				curr.unlinkFirst();
				weight += curr.slotIndex;
			}

			ptr = queue.removeFirst();
		}
	}

	/**
	 * Drops every entry and restores weight to capacity without calling evictionListener. clear
	 * and reset do the same on this instance.
	 */
	public static void clearStatic(WeightedCache cache)
	{
		cache.queue.removeAll();
		cache.table.clear();
		cache.weight = cache.capacity;
	}

	public void clear()
	{
		queue.removeAll();
		table.clear();
		weight = capacity;
	}

	public void reset()
	{
		queue.removeAll();
		table.clear();
		weight = capacity;
	}

	/**
	 * For non-null options, returns true when isActive((byte) 0) holds and the scaled cycle modulo
	 * 60 is below 30. Java's remainder keeps the sign, so a negative product always passes.
	 */
	public static boolean isExpiredFlag(DrawOptions options)
	{
		return options == null ? options.isShown() : options.isActive((byte) 0) && options.cycle * 480497051 % 60 < 30;
	}

	/**
	 * Returns the value at the from point minus the value at the to point, as read by map.valueAt.
	 */
	public static int rangeDelta(CollisionMap map, int fromX, int fromY, int fromZ, int toX, int toY, int toZ)
	{
		if (map == null) {
			map.fill(fromX, fromX, fromX, fromX);
		}
		return map.valueAt(fromX, fromY, fromZ) - map.valueAt(toX, toY, toZ);
	}

	public static BaseKey obtainTile(SocialList list, Bytes bytes)
	{
		if (list == null) {
			list.getKey(bytes, null, -1142342067);
		}
		return list.getKey(bytes, null, -1142342067);
	}
}
