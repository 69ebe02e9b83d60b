/*
 * Defines seventeen fixed SlotType constants, each built from a key, an id and a tier, and serves
 * them through three methods that each return a new array in declaration order. The Layout getters
 * all return the same value computed from weight. Two static helpers sit beside them. loadById
 * fetches a DbRow through an LRU cache and fills the cache on a miss, and setActiveScene records
 * the start of a widget drag in client state.
 */
package unnamed;

/**
 * Fixed set of layout entries, each with a key, an id and a tier.
 */
public class SlotType implements Layout {

	public static Archive sharedCache;

	/**
	 * On a miss the row is always created, passed through onLoaded and cached, even when loadBytes
	 * returns null, so a row with no data comes back undecoded. A cacheTag at or above 357281809
	 * throws on a cache hit and before decoding.
	 */
	public static DbRow loadById(int rowId, int cacheTag) {
		try {
			LruCache cache = DbRow.rowCache;
			long key = rowId;
			DbRow cached = (DbRow) SignalModeEnum.get(cache, key);
			if (cached != null) {
				if (cacheTag >= 357281809) {
					throw new IllegalStateException();
				}

				return cached;
			}

			byte[] data = ThreadNamer.threadPool.loadBytes(38, rowId, -1649459582);
			DbRow row = new DbRow();
			if (data != null) {
				if (cacheTag >= 357281809) {
					throw new IllegalStateException();
				}

				row.decodeChecked(new PacketBuffer3(data), 2005835858);
			}

			row.onLoaded((byte) -86);
			DbRow.rowCache.put(row, key);
			return row;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fz.at()");
		}
	}

	/**
	 * valuesCopy, valuesSnapshot and valuesArray each build the same new seventeen-element array
	 * on every call.
	 */
	static SlotType[] valuesCopy() {
		return new SlotType[] { NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, RED, GREEN, BLUE, NORTH, EAST, SOUTH, WEST, UP, DOWN, CENTER };
	}

	static final SlotType NONE = new SlotType(0, 0, null, -1, -1);

	static final SlotType SMALL = new SlotType(1, 1, null, 0, 2);

	static final SlotType MEDIUM = new SlotType(2, 2, null, 1, 2);

	static final SlotType LARGE = new SlotType(3, 3, null, 2, 2);

	static final SlotType HUGE = new SlotType(4, 4, null, 3, 1);

	static final SlotType TINY = new SlotType(5, 5, null, 4, 1);

	static final SlotType MINI = new SlotType(6, 6, null, 5, 1);

	static final SlotType RED = new SlotType(7, 7, null, 6, 3);

	static final SlotType GREEN = new SlotType(8, 8, null, 7, 3);

	static final SlotType BLUE = new SlotType(9, 9, null, 8, 3);

	static final SlotType NORTH = new SlotType(10, 10, null, 0, 7);

	static final SlotType EAST = new SlotType(11, 11, null, 1, 7);

	static final SlotType SOUTH = new SlotType(12, 12, null, 2, 7);

	static final SlotType WEST = new SlotType(13, 13, null, 3, 7);

	static final SlotType UP = new SlotType(14, 14, null, 4, 7);

	static final SlotType DOWN = new SlotType(15, 15, null, 5, 7);

	static final SlotType CENTER = new SlotType(16, 16, null, 0, 5);

	/**
	 * Sequential key for this slot.
	 */
	final int key;

	/**
	 * Id of this entry.
	 */
	final int weight;

	static SlotType[] valuesSnapshot() {
		return new SlotType[] { NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, RED, GREEN, BLUE, NORTH, EAST, SOUTH, WEST, UP, DOWN, CENTER };
	}

	static SlotType[] valuesArray() {
		return new SlotType[] { NONE, SMALL, MEDIUM, LARGE, HUGE, TINY, MINI, RED, GREEN, BLUE, NORTH, EAST, SOUTH, WEST, UP, DOWN, CENTER };
	}

	/**
	 * Constructs a slot type entry with the given identifiers.
	 */
	SlotType(int key, int slotId, String label, int raw, int slots) {
		// Only key, slotId and raw are kept, each multiplied by its own constant; for HUGE (4, 4,
		// null, 3, 1), key and weight derive from 4 and tier from 3.
		this.key = key * 650643851;
		this.weight = slotId * 2024981633;
		this.tier = raw * -1589660203;
	}

	/**
	 * Returns the slot index represented by this type.
	 *
	 * @return slot index value
	 */
	@Override
	public int getIndex() {
		// getIndex, getCount, getOffset and getValue compute the same product from weight, so for
		// one constant they always agree.
		return weight * 83983233;
	}

	@Override
	public int getCount() {
		return weight * 83983233;
	}

	@Override
	public int getOffset() {
		return weight * 83983233;
	}

	@Override
	public int getValue(byte flag) {
		try {
			return weight * 83983233;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fz.av()");
		}
	}

	/**
	 * Tier value of this entry.
	 */
	final int tier;

	int getSlot(byte flag) {
		try {
			return tier * -830743683;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fz.ak()");
		}
	}

	public static void applyViewport(ActionEvent event, int listIndex) {
		try {
			ActionType.runCallback(event, 500_000, 475_000, (byte) -13);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fz.av()");
		}
	}

	/**
	 * Starts a drag only when no widget is already dragged, dragging is not blocked, host is
	 * non-null and BodyKit.resolveParent finds a parent for host. resolveParent is called a second
	 * time to store that parent. When no parent is found, a rank3 at or above 783092497 throws.
	 */
	static final void setActiveScene(InterfaceComponent host, int worldX, int worldY, int rank3) {
		try {
			if (client.draggedWidget != null) {
				return;
			}

			if (client.activeWidgetBlocked) {
				return;
			}

			if (host == null) {
				return;
			}

			if (BodyKit.resolveParent(host, (byte) 80) == null) {
				if (rank3 >= 783092497) {
					throw new IllegalStateException();
				}

				return;
			}

			client.draggedWidget = host;
			client.dragParent = BodyKit.resolveParent(host, (byte) 48);
			client.dragOffsetX = worldX * 1681359969;
			client.dragOffsetY = worldY * -301301895;
			// Clears the tick count and the moved flag so that state left from an earlier drag
			// does not carry into this one.
			Decoder.activeWidgetTicks = 0;
			client.activeWidgetMoved = false;
			client.onActiveWidgetChanged(-1);
			// One less than the scaled menu entry count; when that scaled count is zero, dragItem
			// is -1 and no item is loaded.
			int dragItem = client.menu.entryCount * 1759446067 - 1;
			if (-1 != dragItem) {
				ComponentOps.loadSelectedItem(dragItem, (byte) -64);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fz.nw()");
		}
	}
}
