/*
 * Static helpers: a width read from a linked list, a prefix-code decode that walks a table bit by
 * bit, and a setter for the three text lines held in ClientFlags.
 */
package unnamed;

public class MiscUtil {
	static final int FLAG_A = 1;
	static final int FLAG_B = 8;
	static final int ZERO = 0;
	static final int FLAG_C = 2;
	static final int FLAG_D = 1;
	static final int LIMIT = 499;

MiscUtil() throws Throwable {
// Any attempt to instantiate throws Error, so the class is used only through its static members.
throw new Error();
}

	public static int getWidthOf(LinkedNodeList head) {
		if (head == null) {
			head.clear();
		}
		return head.getWidth();
	}

	// Walks the table one bit at a time until a leaf (negative entry) is reached.
	public static int findLeaf(PrefixCodeTable table, BitReader reader) {
		if (table == null) {
			table.readSymbol(reader);
		}
// The walk starts at the root, index 0. Non-negative entries are inner nodes.
int index = 0;

while (table.lookup[index] >= 0) {
		if (BitReader.readBitFrom(reader, (byte)4) != 0) {
// A 1 bit jumps to the index stored in the entry, and a 0 bit steps to the next slot.
index = table.lookup[index];
} else {
index++;
}
	}

// A leaf holds the bitwise complement of its symbol, so an entry of -6 yields ~(-6) = 5.
return ~table.lookup[index];
}

	static void setNames(String primary, String secondary, String tertiary, byte noise) {
		try {
			ClientFlags.line1 = primary;
			ClientFlags.line2 = secondary;
			ClientFlags.line3 = tertiary;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ui.ar()");
		}
	}
}
