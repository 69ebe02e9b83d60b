/*
 * A doubly linked entry carrying a timestamp and joined to its neighbours through prev and next3;
 * the unlink methods splice it out, remove2 calls unlinkNode, and getNext2 steps forward.
 */
package unnamed;

public class LinkedEntry extends AbstractNode {

	public long timestamp;

	public LinkedEntry next3;

	public LinkedEntry prev;

	/**
	 * A null prev marks the entry as unlinked and makes this a no-op, and a linked entry must also
	 * have a non-null next3. unlinkSecond and unlinkNode run the same steps.
	 */
	public void unlinkFirst() {
		if (this.prev == null) {
		} else {
			this.prev.next3 = this.next3;
			this.next3.prev = this.prev;
			this.next3 = null;
			this.prev = null;
		}
	}

	public void unlinkSecond() {
		if (this.prev == null) {
		} else {
			this.prev.next3 = this.next3;
			this.next3.prev = this.prev;
			this.next3 = null;
			this.prev = null;
		}
	}

	public void unlinkNode() {
		if (this.prev == null) {
		} else {
			this.prev.next3 = this.next3;
			this.next3.prev = this.prev;
			this.next3 = null;
			this.prev = null;
		}
	}

	public static void readSeed(final PlayerList list) {
		if (list == null) {
			list.readOrientation();
		} else {
			list.targetId = list.location.toPacked(-1656411621) * 1728637963;
		}
	}

	public void remove2() {
		this.unlinkNode();
	}

	public LinkedEntry getNext2() {
		return this.next3;
	}
}
