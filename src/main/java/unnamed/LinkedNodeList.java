package unnamed;

/**
 * Deque of nodes linked through their previous/next links around a sentinel. The list is empty
 * when sentinel.next is the sentinel itself. first() and next() walk it from the head with a
 * cursor that already points past the node handed out, so that node may be unlinked during the
 * walk.
 */
public class LinkedNodeList {
	public AbstractNode sentinel = new AbstractNode();
	AbstractNode cursor;

	public LinkedNodeList() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/**
	 * Links the node at the tail, first taking it out of any list that holds it.
	 */
	public void addLast(AbstractNode node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void add(AbstractNode node) {
		this.addLast(node);
	}

	public void append(AbstractNode node) {
		this.addLast(node);
	}

	public void addFirst(AbstractNode node) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Links node directly after previous, in whatever list previous is.
	 */
	public static void insertBefore(AbstractNode node, AbstractNode previous) {
		if (node.previous != null) {
			node.unlink();
		}
		node.previous = previous;
		node.next = previous.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * The head node, left linked, or null for an empty list.
	 */
	public AbstractNode head() {
		AbstractNode node = this.sentinel.next;
		return node == this.sentinel ? null : node;
	}

	public AbstractNode first() {
		AbstractNode node = this.sentinel.next;
		if (node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	/**
	 * Continues the walk begun by first(); null at the end.
	 */
	public AbstractNode next() {
		AbstractNode node = this.cursor;
		if (node == this.sentinel || node == null) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	public AbstractNode getFirst() {
		return this.first();
	}

	public AbstractNode getNext() {
		return this.next();
	}

	public boolean isEmpty() {
		return this.sentinel.next == this.sentinel;
	}

	public boolean isEmptyList() {
		return this.sentinel.next == this.sentinel;
	}

	/**
	 * Number of nodes in the list.
	 */
	public int getWidth() {
		int count = 0;
		for (AbstractNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			++count;
		}
		return count;
	}

	/**
	 * The nodes from head to tail.
	 */
	public Object[] toArray() {
		Object[] nodes = new Object[this.getWidth()];
		int index = 0;
		for (AbstractNode node = this.sentinel.next; node != this.sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	/**
	 * Unlinks every node, running each one's unlink hook.
	 */
	public void clear() {
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlink();
		}
	}

	public static void clear(LinkedNodeList list) {
		list.clear();
	}

	public static void clearList(LinkedNodeList list) {
		list.clear();
	}
}
