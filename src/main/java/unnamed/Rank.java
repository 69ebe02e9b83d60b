/*
 * Defines three fixed Rank values whose Layout getters all return the same stored rank, plus two
 * static helpers: an item lookup on a TextBuffer and a recursive clear of InterfaceComponent
 * slots.
 */
package unnamed;

public class Rank implements Layout {

	static final Rank LOW = new Rank(0, 0);
	public static final Rank MEDIUM = new Rank(1, 1);
	public static final Rank HIGH = new Rank(2, 2);
	/** The rank of a world view with no rank of its own: a click walks on it ("Walk here"). */
	static final Rank DEFAULT = MEDIUM;
	final int key;
	final int rank;

	public static Rank[] allValues() {
		return new Rank[] { LOW, MEDIUM, HIGH };
	}

	public static Rank[] copyValues() {
		return new Rank[] { LOW, MEDIUM, HIGH };
	}

	/**
	 * Keeps key and rank as products with fixed factors; every getter multiplies rank by
	 * 1929086875, so new code touching these fields must use the same factors.
	 */
	Rank(int key, int rank) {
		this.key = key * -2079349049;
		this.rank = rank * -903706989;
	}

	@Override
	public int getIndex() {
		return rank * 1929086875;
	}

	@Override
	public int getCount() {
		return rank * 1929086875;
	}

	@Override
	public int getOffset() {
		return rank * 1929086875;
	}

	@Override
	public int getValue(byte mode) {
		try {
			return rank * 1929086875;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "uv.av()");
		}
	}

	public static GlyphSprite getWidgetEntry(TextBuffer buffer, int index) {
		if (buffer == null) {
			buffer.peekItem(index);
		}
		return buffer.items.get(index);
	}

	// Recursively clears the node and, for type 0, every child whose parent it is
	static void unlinkNode(InterfaceComponent zToken, InterfaceComponent pToken, short check) {
		// For a type 0 node, a check of 128 or less returns or throws before the node's slot is
		// cleared; other types skip these guards. The recursive call passes 11154, which clears
		// every guard.
		try {
			if (zToken.type * 928687775 == 0) {
				if (check <= 128) {
					return;
				}
				// Recurses only into nodes in the inclusive firstChildIndex to lastChildIndex
				// range whose parentId equals this node's id, so descendants are cleared before
				// this node's own slot.
				for (int index = zToken.firstChildIndex * -1516264759; index <= zToken.lastChildIndex * -86298045; index++) {
					if (check <= 128) {
						return;
					}
					InterfaceComponent token = pToken.nodes[index];
					if (token != null) {
						if (check <= 128) {
							throw new IllegalStateException();
						}
						if (zToken.id * 2077538819 == token.parentId * 1865628485) {
							if (check <= 128) {
								return;
							}
							unlinkNode(token, pToken, (short) 11154);
						}
					}
				}
			}
			pToken.nodes[zToken.id * 2077538819] = null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "uv.cf()");
		}
	}
}
