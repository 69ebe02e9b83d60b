/*
 * A node of a doubly linked list joined through prev and next, with three identical unlink
 * methods, remove calling unlinkNode, and a static bit-count helper for CipherBuffer.
 */
package unnamed;

public class ListNode {

	public ListNode prev;

	public ListNode next;

	public void unlinkFromList() {
		if (this.prev == null) {
		} else {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}

	public void unlinkSelf() {
		if (this.prev == null) {
		} else {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}

	public void unlinkNode() {
		if (this.prev == null) {
		} else {
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		}
	}

	/**
	 * bytes * 8 turns a byte count into bits, so 3 bytes give 24, and the scaled bitOffset is
	 * subtracted from that.
	 */
	public static int computeOffset(final CipherBuffer buffer, final int bytes) {
		return bytes * 8 - buffer.bitOffset * -1417342228;
	}

	public void remove() {
		this.unlinkNode();
	}

	public ListNode getPrev() {
		return this.prev;
	}

	public ListNode getNext() {
		return this.next;
	}
}
