package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A social list of at most capacity entries. slots holds the entries in list order (the first
 * count are used); entryMap finds an entry by its current name and retired by the name it had
 * before its last rename. head is the order the list is sorted by after each sync and whenever a
 * comparator is added; null keeps the order the entries were added in. The list kind supplies its
 * entries and arrays through the factory methods.
 */
public abstract class SocialList {
	final int capacity;
	int count;
	BaseKey[] slots;
	HashMap entryMap;
	HashMap retired;
	Comparator head;

	SocialList(int capacity) {
		this.capacity = capacity;
		this.slots = this.newNodeArray(capacity);
		this.entryMap = new HashMap(capacity / 8);
		this.retired = new HashMap(capacity / 8);
	}

	abstract BaseKey newNode();

	abstract BaseKey newNodeAlt();

	abstract BaseKey newNodeLinked();

	abstract BaseKey newNodeChecked(int check);

	abstract BaseKey[] newNodeArray(int count);

	abstract BaseKey[] newNodeArrayAlt(int count);

	abstract BaseKey[] newNodeArrayPair(int count, int check);

	abstract BaseKey[] newNodeArrayBuffered(int count);

	abstract BaseKey[] newNodeArrayFixed(int count);

	public static int sizeOf(SocialList list, int guard) {
		return list.count;
	}

	public static int countOf(SocialList list, int guard) {
		return list.count;
	}

	public static int countEntries(SocialList list, int guard) {
		return list.count;
	}

	public int getCount() {
		return this.count;
	}

	public boolean isFull(byte guard) {
		return this.count >= this.capacity;
	}

	/**
	 * The entry at index in list order, or null past the end.
	 */
	public BaseKey get(int index, int guard) {
		return index >= 0 && index < this.count ? this.slots[index] : null;
	}

	/**
	 * The entry whose current name is name; null for a name that is not valid.
	 */
	public BaseKey findEntry(Bytes name, int guard) {
		return name != null && name.isValid(guard) ? (BaseKey) this.entryMap.get(name) : null;
	}

	public BaseKey findNode(Bytes name, int guard) {
		return this.findEntry(name, guard);
	}

	/**
	 * The entry named name now or before its last rename.
	 */
	public static BaseKey lookupNode(SocialList list, Bytes name, byte guard) {
		BaseKey entry = list.findEntry(name, 862907097);
		if (entry == null && name != null && name.isValid(guard)) {
			entry = (BaseKey) list.retired.get(name);
		}
		return entry;
	}

	public boolean contains(Bytes name, byte guard) {
		return lookupNode(this, name, guard) != null;
	}

	public BaseKey findByName(String name) {
		return lookupNode(this, new Bytes(name), (byte) 0);
	}

	/**
	 * Adds a new entry at the end of the list under both names.
	 */
	public BaseKey createEntry(Bytes name, Bytes previousName, int guard) {
		BaseKey entry = this.newNode();
		entry.setNames(name, previousName);
		this.slots[this.count++] = entry;
		this.mapNames(entry);
		return entry;
	}

	public BaseKey createNode(Bytes name, Bytes previousName, int guard) {
		return this.createEntry(name, previousName, guard);
	}

	public BaseKey getKey(Bytes name, Bytes previousName, int guard) {
		return this.createEntry(name, previousName, guard);
	}

	/**
	 * Gives an entry of this list new names, keeping its place in the list.
	 */
	public void relinkEntry(BaseKey entry, Bytes name, Bytes previousName, int guard) {
		this.unmapNames(entry);
		entry.setNames(name, previousName);
		this.mapNames(entry);
	}

	public void linkEntry(BaseKey entry, Bytes name, Bytes previousName, int guard) {
		this.relinkEntry(entry, name, previousName, guard);
	}

	/**
	 * The entry known as name or as previousName, renamed to name (with previousName as its old
	 * name); a new entry at the end of the list when neither name is known.
	 */
	public BaseKey merge(Bytes name, Bytes previousName) {
		BaseKey entry = lookupNode(this, name, (byte) 0);
		if (entry == null && previousName != null) {
			entry = lookupNode(this, previousName, (byte) 0);
		}

		if (entry == null) {
			return this.createEntry(name, previousName, 0);
		}

		this.relinkEntry(entry, name, previousName, 0);
		return entry;
	}

	/**
	 * Takes the entry out of the list; the entries after it move up one place.
	 */
	public static void unlinkNode(SocialList list, BaseKey entry, int guard) {
		int index = -1;
		for (int i = 0; i < list.count; i++) {
			if (list.slots[i] == entry) {
				index = i;
				break;
			}
		}
		if (index < 0) {
			return;
		}
		list.unmapNames(entry);
		--list.count;
		System.arraycopy(list.slots, index + 1, list.slots, index, list.count - index);
		list.slots[list.count] = null;
	}

	public static void relink(SocialList list, BaseKey entry, int guard) {
		unlinkNode(list, entry, guard);
	}

	/**
	 * Removes the entry named name now; false when there is none.
	 */
	public boolean remove(Bytes name, byte guard) {
		BaseKey entry = this.findEntry(name, 862907097);
		if (entry == null) {
			return false;
		}
		unlinkNode(this, entry, guard);
		return true;
	}

	void mapNames(BaseKey entry) {
		if (entry.data != null && entry.data.isValid(0)) {
			this.entryMap.put(entry.data, entry);
		}
		if (entry.previousName != null && entry.previousName.isValid(0)) {
			this.retired.put(entry.previousName, entry);
		}
	}

	void unmapNames(BaseKey entry) {
		if (entry.data != null && this.entryMap.get(entry.data) == entry) {
			this.entryMap.remove(entry.data);
		}
		if (entry.previousName != null && this.retired.get(entry.previousName) == entry) {
			this.retired.remove(entry.previousName);
		}
	}

	/**
	 * Chains comparator after the present order (or makes it the order) and sorts the list.
	 */
	public static void addComparator(SocialList list, Comparator comparator, byte guard) {
		if (list.head == null) {
			list.head = comparator;
		} else if (list.head instanceof ChainedComparator) {
			ChainedComparator.chainComparator((ChainedComparator) list.head, comparator);
		}
		list.sort();
	}

	/** Drops the sort order: the list keeps the order its entries were added in. */
	void resetSort(byte guard) {
		this.head = null;
	}

	void sort() {
		if (this.head != null) {
			Arrays.sort(this.slots, 0, this.count, this.head);
		}
	}

	/**
	 * Runs after a whole list update has been read.
	 */
	void finishSync(byte guard) {
		this.sort();
	}

	public void clearEntries() {
		this.count = 0;
		Arrays.fill(this.slots, null);
		this.entryMap.clear();
		this.retired.clear();
	}

	/** Adds the grid's tile graphics (TileGraphic) that have started to its scene for this frame. */
	static void drawGrid(TileGrid grid, int guard) {
		for (TileGraphic graphic = (TileGraphic) grid.graphicsObjects.first(); graphic != null;
				graphic = (TileGraphic) grid.graphicsObjects.next()) {
			if (client.cycle * 1759706017 >= graphic.startCycle) {
				grid.scene.addEntity(graphic.plane, graphic.x, graphic.y, graphic.height, 60, graphic, 0, -1L, false);
			}
		}
	}
}
