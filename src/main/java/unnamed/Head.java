package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.runelite.api.Deque;

/**
 * Deque of list nodes linked through their prev/next links around a sentinel. first() and next()
 * walk it from the head; poll() walks it too, starting at the head when no walk is under way.
 * The cursor always points past the node handed out, so that node may be unlinked during the walk.
 */
public class Head implements Deque {
	public ListNode sentinel = new ListNode();
	ListNode cursor;

	public Head() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/**
	 * Links the node at the tail, first taking it out of any list that holds it.
	 */
	public void add(ListNode node) {
		RecordComparator.linkAfter(this, node);
	}

	public ListNode first() {
		this.cursor = null;
		return this.poll();
	}

	public ListNode next() {
		if (this.cursor == null) {
			return null;
		}
		return this.poll();
	}

	public ListNode poll() {
		ListNode node = this.cursor == null ? this.sentinel.next : this.cursor;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	public void clear() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkNode();
		}
	}

	@Override
	public Iterator iterator() {
		return new Iterator() {
			ListNode node = Head.this.sentinel.next;

			@Override
			public boolean hasNext() {
				return this.node != Head.this.sentinel;
			}

			@Override
			public Object next() {
				if (this.node == Head.this.sentinel) {
					throw new NoSuchElementException();
				}
				ListNode current = this.node;
				this.node = current.next;
				return current;
			}
		};
	}
}
