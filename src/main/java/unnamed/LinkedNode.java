/*
 * Adds a long hash and a second pair of previous and next links on top of LinkedEntry. All three
 * unlink methods splice the node out of that second chain in the same way.
 */
package unnamed;

public class LinkedNode extends LinkedEntry {
	public long hash2;
	public LinkedNode next4;
	public LinkedNode previous2;

	/**
	 * A null previous2 means the node is not in the chain, so the call does nothing. A linked node
	 * must also have a non-null next4. Both links are cleared afterwards, which makes a repeated
	 * call a no-op.
	 */
	public void unlink2() {
		if (previous2 == null) {
			return;
		}
		previous2.next4 = next4;
		next4.previous2 = previous2;
		next4 = null;
		previous2 = null;
	}

	public void unlinkDetach() {
		if (previous2 == null) {
			return;
		}
		previous2.next4 = next4;
		next4.previous2 = previous2;
		next4 = null;
		previous2 = null;
	}

	public void unlinkRemove() {
		if (previous2 == null) {
			return;
		}
		previous2.next4 = next4;
		next4.previous2 = previous2;
		next4 = null;
		previous2 = null;
	}
}
