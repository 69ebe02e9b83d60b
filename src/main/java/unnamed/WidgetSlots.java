package unnamed;

/** The key slots of a component that script ops 1350 to 1355 set and clear. */
public class WidgetSlots {

	/** Drops the keys of a slot (0 to 9, or 10) and its two values; nothing to do before any slot is set. */
	static void clearSlot(InterfaceComponent widget, int slot, short guard) {
		if (widget.slotData == null) {
			return;
		}

		MouseInputHandler.setCacheEntry(widget, slot, null, null, (short) 512);
		widget.slotOffsets[slot] = 0;
		widget.slotLengths[slot] = 0;
	}
}
