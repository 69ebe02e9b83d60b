/*
 * Unpacks fields from a packed int: a slot from the masked low bits less one, an index from the
 * masked bits starting at bit 4, and everything from bit 12 upward, with several identically
 * computed accessors per field. It also detaches a mouse wheel listener from a component.
 */
package unnamed;

import xyz.galderel.compat.java.awt.Component;

public class BitPacking {

	static final int INDEX_BITS = 8;
	static final int SLOT_MASK = (int) (Math.pow(2.0D, 4.0D) - 1.0D) * 1618484085;
	static final int INDEX_MASK = (int) (Math.pow(2.0D, 8.0D) - 1.0D) * 1182081717;

	BitPacking() throws Throwable {
		throw new Error();
	}
	
	public static void removeMouseWheel(MouseWheelHandler listener, Component component) {
		if (listener != null) {
			listener.detach(component);
		}
		// Runs even for a null listener, after detach has been skipped.
		component.removeMouseWheelListener(listener);
	}

	public static int getIndex(int packed) {
		return packed >>> 4 & INDEX_MASK * 1187134365;
	}

	public static int readIndex(int packed) {
		return packed >>> 4 & INDEX_MASK * 1187134365;
	}

	public static int extractIndex(int packed) {
		return packed >>> 4 & INDEX_MASK * 1187134365;
	}

	public static int getSlot(int packed) {
		return (packed & SLOT_MASK * -677274403) - 1;
	}

	public static int readSlot(int packed) {
		return (packed & SLOT_MASK * -677274403) - 1;
	}

	public static int extractSlot(int packed) {
		return (packed & SLOT_MASK * -677274403) - 1;
	}

	public static int getHigh(int packed) {
		// The unsigned shift keeps the result non-negative; for 0x12345 it gives 0x12, that is 18.
		return packed >>> 12;
	}

	public static int readHigh(int packed) {
		return packed >>> 12;
	}

	public static int extractHigh(int packed) {
		return packed >>> 12;
	}

	public static int highBits(int packed) {
		return packed >>> 12;
	}

}
