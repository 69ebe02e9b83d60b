package unnamed;

import java.util.Iterator;

/**
 * Doubly linked ring around a sentinel node. The list is empty exactly when sentinel.next3 points
 * back at the sentinel. A non-null prev marks a node as linked into some list.
 */
public class CircularList implements Iterable {

	@Override
	public Iterator iterator() {
		return new CircularListIterator(this);
	}

	// mutation
	public void add(LinkedEntry node) { append(node); }
	public void appendNode(LinkedEntry node) {
		if (node.prev != null) node.unlinkNode();
		node.prev = sentinel.prev;
		node.next3 = sentinel;
		node.prev.next3 = node;
		node.next3.prev = node;
	}

	/**
	 * The node is first unlinked from whatever list holds it, so it never sits in two lists. Its
	 * own links are set before the neighbours are patched, because node.prev.next3 and
	 * node.next3.prev are reached through them.
	 */
	public void append(LinkedEntry node) {
		if (node.prev != null) node.unlinkNode();
		node.prev = sentinel.prev;
		node.next3 = sentinel;
		node.prev.next3 = node;
		node.next3.prev = node;
	}

	public void appendItem(LinkedEntry node) {
		if (node.prev != null) node.unlinkNode();
		node.prev = sentinel.prev;
		node.next3 = sentinel;
		node.prev.next3 = node;
		node.next3.prev = node;
	}

	// drain / empty
	public void clear() {
		while (sentinel.next3 != sentinel) sentinel.next3.unlinkNode();
	}
	public void removeAll() {
		while (sentinel.next3 != sentinel) sentinel.next3.unlinkNode();
	}
	public void emptyList() {
		while (sentinel.next3 != sentinel) sentinel.next3.unlinkNode();
	}
	public void drain() {
		while (sentinel.next3 != sentinel) sentinel.next3.unlinkNode();
	}

	// remove
	public LinkedEntry removeFirst() {
		// An empty list gives null rather than throwing, and the sentinel is never handed out.
		LinkedEntry n = sentinel.next3;
		if (n == sentinel) return null;
		n.unlinkNode();
		return n;
	}
	public LinkedEntry takeFirst() {
		LinkedEntry n = sentinel.next3;
		if (n == sentinel) return null;
		n.unlinkNode();
		return n;
	}
	public LinkedEntry popHead() {
		LinkedEntry n = sentinel.next3;
		if (n == sentinel) return null;
		n.unlinkNode();
		return n;
	}
	public static LinkedEntry pollFirst(CircularList list) {
		if (list == null) list.nextOrNull();  // throws NullPointerException on a null list
		LinkedEntry n = list.sentinel.next3;
		if (n == list.sentinel) return null;
		n.unlinkNode();
		return n;
	}

	// iteration cursor
	LinkedEntry cursor;

	public LinkedEntry step() { return nextFrom(null); }
	public LinkedEntry advance() { return nextFrom(null); }
	public LinkedEntry nextNode() { return nextFrom(null); }
	public LinkedEntry next() { return nextFrom(null); }
	LinkedEntry stepFrom(LinkedEntry fromEntry) {
		LinkedEntry n = fromEntry == null ? sentinel.next3 : fromEntry;
		if (n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next3;
		return n;
	}
	/**
	 * A null start means the head. The cursor is left on the successor so pollNext can carry on.
	 * Reaching the sentinel clears the cursor to null to mark the end.
	 */
	LinkedEntry nextFrom(LinkedEntry fromEntry) {
		LinkedEntry n = fromEntry == null ? sentinel.next3 : fromEntry;
		if (n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next3;
		return n;
	}
	LinkedEntry seekFrom(LinkedEntry fromEntry) {
		LinkedEntry n = fromEntry == null ? sentinel.next3 : fromEntry;
		if (n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next3;
		return n;
	}
	public static LinkedEntry nextElement(CircularList list) {
		if (list == null) list.iteratorFresh();  // throws NullPointerException on a null list
		LinkedEntry n = list.cursor;
		if (n == list.sentinel) {
			list.cursor = null;
			return null;
		}
		list.cursor = n.next3;
		return n;
	}

	public static LinkedEntry nextElementRaw(CircularList list) {
		LinkedEntry n = list.cursor;
		if (n == list.sentinel) {
			list.cursor = null;
			return null;
		}
		list.cursor = n.next3;
		return n;
	}
	public LinkedEntry nextOrNull() { return seekFrom(null); }
	/**
	 * Continues from the cursor left by nextFrom or an earlier pollNext.
	 */
	public LinkedEntry pollNext() {
		LinkedEntry n = cursor;
		if (n == sentinel) {
			cursor = null;
			return null;
		}
		cursor = n.next3;
		return n;
	}
	public Iterator iteratorFromStart() {
		return new CircularListIterator(this);
	}
	public Iterator iteratorFromCursor() {
		return new CircularListIterator(this);
	}
	public Iterator iteratorFresh() {
		return new CircularListIterator(this);
	}

	public LinkedEntry sentinel;

	/**
	 * With the sentinel as anchor this inserts at the head. With sentinel.prev as anchor it
	 * appends.
	 */
	public static void insertAfter(LinkedEntry node, LinkedEntry anchor) {
		if (node.prev != null) node.unlinkNode();
		node.prev = anchor;
		node.next3 = anchor.next3;
		node.prev.next3 = node;
		node.next3.prev = node;
	}

	public static void appendTo(CircularList list, LinkedEntry node) {
		list.append(node);
	}

	public void pushFront(LinkedEntry node) {
		insertAfter(node, sentinel);
	}

	/**
	 * The head entry, left linked, or null for an empty list.
	 */
	public LinkedEntry getFirst() {
		LinkedEntry n = sentinel.next3;
		return n == sentinel ? null : n;
	}

	public static void insertAfterAlt(LinkedEntry node, LinkedEntry anchor) {
		if (node.prev != null) node.unlinkNode();
		node.prev = anchor;
		node.next3 = anchor.next3;
		node.prev.next3 = node;
		node.next3.prev = node;
	}

	public static LinkedEntry nextAfter(CircularList list, LinkedEntry fromEntry) {
		if (list == null) list.iteratorFromStart();  // throws NullPointerException on a null list
		LinkedEntry n = fromEntry == null ? list.sentinel.next3 : fromEntry;
		if (n == list.sentinel) {
			list.cursor = null;
			return null;
		}
		list.cursor = n.next3;
		return n;
	}

	/**
	 * The sentinel starts linked to itself, so insertion never meets a null neighbour.
	 */
	public CircularList() {
		sentinel = new LinkedEntry();
		sentinel.next3 = sentinel;
		sentinel.prev = sentinel;
	}
}
