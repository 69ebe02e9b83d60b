/*
 * Declares an iterable list contract in which every method takes a leading int. It covers reading
 * the length, capacity and count, setting or inserting values at the head, at the tail or at a
 * position, and finding a value's index.
 */
package unnamed;

public interface IndexedList extends Iterable {
	int getLength(int index);

	int getCapacity(int index);

	void setFirst(int index, Object value);

	void insertHead(int index, Object value);

	int getCount(int index);

	void setAt(int index, Object value);

	void insertAt(int index, Object value, int insertAt);

	int indexOfValue(int index, int value);

	void addLast(int index, Object value);

	void addFirst(int index, Object value);
}
