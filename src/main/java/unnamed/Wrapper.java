package unnamed;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The records of a loader as a list ordered by key (DelegatingIntSource). A record is read from the
 * loader the first time its key is asked for and kept; values added through the list go under the
 * key they are placed at. The leading int of the IndexedList operations is unused except by setAt
 * and indexOfValue, where it is the key.
 */
public class Wrapper implements IndexedList {
	final AbstractRecordLoader loader;
	/** Records by key; null until the first one is kept. */
	TreeMap<Integer, Object> entries;

	Wrapper(AbstractRecordLoader loader) {
		this.loader = loader;
	}

	private TreeMap<Integer, Object> entries() {
		if (this.entries == null) {
			this.entries = new TreeMap<>();
		}
		return this.entries;
	}

	@Override
	public Iterator iterator() {
		return RecordUtil.valuesOf(this);
	}

	/** Number of records kept. */
	@Override
	public int getLength(int index) {
		return this.entries == null ? 0 : this.entries.size();
	}

	/** Number of records the loader holds. */
	@Override
	public int getCapacity(int index) {
		return this.loader.value * -514178633;
	}

	@Override
	public int getCount(int index) {
		return this.getLength(index);
	}

	@Override
	public void setFirst(int index, Object value) {
		this.insertHead(index, value);
	}

	@Override
	public void insertHead(int index, Object value) {
		TreeMap<Integer, Object> entries = this.entries();
		entries.put(entries.isEmpty() ? 0 : entries.firstKey() - 1, value);
	}

	@Override
	public void setAt(int index, Object value) {
		this.entries().put(index, value);
	}

	@Override
	public void insertAt(int index, Object value, int insertAt) {
		this.entries().put(insertAt, value);
	}

	/**
	 * The position of the record of the key among the kept records, reading it from the loader
	 * first when needed; -1 when the loader has none.
	 */
	@Override
	public int indexOfValue(int key, int guard) {
		TreeMap<Integer, Object> entries = this.entries();
		if (!entries.containsKey(key)) {
			Object record = this.loader.getByKey(key);
			if (record == null) {
				return -1;
			}
			entries.put(key, record);
		}
		return entries.headMap(key).size();
	}

	@Override
	public void addLast(int index, Object value) {
		TreeMap<Integer, Object> entries = this.entries();
		entries.put(entries.isEmpty() ? 0 : entries.lastKey() + 1, value);
	}

	@Override
	public void addFirst(int index, Object value) {
		this.insertHead(index, value);
	}
}
