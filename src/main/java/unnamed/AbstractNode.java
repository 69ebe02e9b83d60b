/*
 * Implements a node for an intrusive doubly linked list, where each node carries its own previous
 * and next links plus a hash key. A node counts as linked exactly when previous is non-null.
 * unlink runs the beforeUnlink and onUnlink hook before splicing the node out, while
 * unlinkFromList and detach splice it out without the hook.
 */
package unnamed;

import net.runelite.api.Node;

/**
 * Node of an intrusive doubly linked list.
 */
public class AbstractNode implements Node {
	public AbstractNode previous;
	public AbstractNode next;
	public long hash;

	public void onUnlink() {
	}

	public void unlink() {
		this.beforeUnlink();
		// The hook has already run here, so it fires even for a node that is not linked.
		if (this.previous == null) {
			return;
		}

		// Relies on next being non-null whenever previous is; clearing both links afterwards marks
		// the node unlinked.
		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	@Override
	public AbstractNode getNext() {
		return this.next;
	}

	@Override
	public AbstractNode getPrevious() {
		return this.previous;
	}

	@Override
	public long getHash() {
		return this.hash;
	}

	public void remove() {
		this.unlink();
	}

	public void unlinkFromList() {
		if (this.previous == null) {
			return;
		}

		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public void detach() {
		if (this.previous == null) {
			return;
		}

		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	public boolean isLinked() {
		return this.previous != null;
	}

	public boolean isInList() {
		return this.previous != null;
	}

	public boolean isQueued() {
		return this.previous != null;
	}

	public boolean isAttached() {
		return this.previous != null;
	}

	public void beforeUnlink() {
		this.onUnlink();
	}
}
