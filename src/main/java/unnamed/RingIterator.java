package unnamed;

import java.util.Iterator;

/**
 * Iterator that walks a ring list by following sentinel's next pointers.
 * <p>
 * Note: Not thread-safe for concurrent modification during iteration.
 */
public class RingIterator implements Iterator {

	/**
	 * Current position in the iteration: next node to return.
	 */
	AbstractNode nodeCursor;

	/**
	 * The ring list being iterated.
	 */
	LinkedNodeList ring;

	/**
	 * Most recently returned node: remove() delegates to unlinking this node.
	 */
	AbstractNode lastReturned = null;

	/**
	 * Constructs an iterator over the given ring.
	 */
	RingIterator(LinkedNodeList head) {
		this.bind(head);
	}

	/**
	 * Rebinds this iterator to the given ring and repositions at the start.
	 */
	void bind(LinkedNodeList head) {
		this.ring = head;
		this.resetCursor();
	}

	/**
	 * Rebinds this iterator to the given ring and repositions at the start.
	 */
	void attachTo(LinkedNodeList head) {
		this.ring = head;
		this.resetCursor();
	}

	/**
	 * Rebinds this iterator to the given ring and repositions at the start.
	 */
	void setRing(LinkedNodeList head) {
		this.ring = head;
		this.resetCursor();
	}

	/**
	 * Rebinds this iterator to the given ring and repositions at the start.
	 */
	void rebind(LinkedNodeList head) {
		this.ring = head;
		this.rewind();
	}

	/**
	 * Repositions the cursor to the first node and clears the last-returned
	 * marker. Same behaviour as {@link #resetCursor}, {@link #restart},
	 * and {@link #reposition}.
	 */
	void rewind() {
		this.nodeCursor = this.ring != null ? this.ring.sentinel.next : null;
		this.lastReturned = null;
	}

	void resetCursor() {
		this.nodeCursor = this.ring != null ? this.ring.sentinel.next : null;
		this.lastReturned = null;
	}

	void restart() {
		this.nodeCursor = this.ring != null ? this.ring.sentinel.next : null;
		this.lastReturned = null;
	}

	void reposition() {
		this.nodeCursor = this.ring != null ? this.ring.sentinel.next : null;
		this.lastReturned = null;
	}

	/**
	 * Returns the next node in the ring, or {@code null} when the ring is
	 * exhausted.
	 */
	public Object advanceNode() {
		// At the sentinel the ring is exhausted. This returns null instead of throwing, and drops
		// the cursor.
		AbstractNode candidate = this.nodeCursor;
		if (candidate == this.ring.sentinel) {
			candidate = null;
			this.nodeCursor = null;
		} else {
			// The cursor moves past the returned node before any removal, so unlinking it does not
			// break the walk.
			this.nodeCursor = candidate.next;
		}
		// The value is recorded even when it is null, so no removal is allowed after the end is
		// reached.
		this.lastReturned = candidate;
		return candidate;
	}

	public Object advance() {
		AbstractNode candidate = this.nodeCursor;
		if (candidate == this.ring.sentinel) {
			candidate = null;
			this.nodeCursor = null;
		} else {
			this.nodeCursor = candidate.next;
		}
		this.lastReturned = candidate;
		return candidate;
	}

	public Object step() {
		AbstractNode candidate = this.nodeCursor;
		if (candidate == this.ring.sentinel) {
			candidate = null;
			this.nodeCursor = null;
		} else {
			this.nodeCursor = candidate.next;
		}
		this.lastReturned = candidate;
		return candidate;
	}

	@Override
	public Object next() {
		AbstractNode candidate = this.nodeCursor;
		if (candidate == this.ring.sentinel) {
			candidate = null;
			this.nodeCursor = null;
		} else {
			this.nodeCursor = candidate.next;
		}
		this.lastReturned = candidate;
		return candidate;
	}

	/**
	 * Same test as hasNext, applied to the given iterator.
	 */
	public static boolean hasNextNode(RingIterator it) {
		if (it == null) it.canRemove();
		return it.nodeCursor != it.ring.sentinel && it.nodeCursor != null;
	}

	public boolean hasMore() {
		return this.nodeCursor != this.ring.sentinel && this.nodeCursor != null;
	}

	public boolean canRemove() {
		// True only after a node was returned and while the cursor is not on the sentinel.
		return this.nodeCursor != this.ring.sentinel && this.lastReturned != null;
	}

	public boolean hasMoreNodes() {
		return this.nodeCursor != this.ring.sentinel && this.nodeCursor != null;
	}

	@Override
	public boolean hasNext() {
		return this.nodeCursor != this.ring.sentinel && this.nodeCursor != null;
	}

	/**
	 * The marker is cleared after unlinking, so a second call with no next() in between throws, as
	 * the Iterator contract for remove requires.
	 */
	public void deleteLast() {
		if (this.lastReturned == null) throw new IllegalStateException();
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public void deleteCurrent() {
		if (this.lastReturned == null) throw new IllegalStateException();
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	public void deleteNode() {
		if (this.lastReturned == null) throw new IllegalStateException();
		this.lastReturned.unlink();
		this.lastReturned = null;
	}

	@Override
	public void remove() {
		// Unlinks only the node last handed out. The cursor already points past it.
		if (this.lastReturned == null) throw new IllegalStateException();
		this.lastReturned.unlink();
		this.lastReturned = null;
	}
}
