/*
 * Orders ChatPlayerEntry values by name key when both entries have a nonzero world value, and
 * hands every other pair to compareNext from ChainedComparator. The ascending flag decides whether
 * a's key is compared with b's or the two operands are swapped to reverse the order. Its static
 * helpers also link a node at the tail of a sentinel list, test a widget's status and answer
 * script opcode 7108.
 */
package unnamed;

public class RecordComparator extends ChainedComparator {

	static final int LEVEL_COUNT = 3;
	static String title;
	/** The authenticator code typed on the login screen's code page. */
	static String codeText = "";
	static PaletteSprite pageCache;
	static Counter lookup;
	/**
	 * When true, a is compared against b; when false, b is compared against a, which reverses the
	 * order.
	 */
	final boolean ascending;

	public RecordComparator(boolean reverse) {
		this.ascending = reverse;
	}

	public static int compareEntries(RecordComparator comparator, ChatPlayerEntry a, ChatPlayerEntry b)
	{
		if (comparator == null) {
			return comparator.orderAsc(a, a);
		} else {
			if (a.world * 1914416777 != 0 && b.world * 1914416777 != 0) {
				Bytes id1;
				Bytes id2;
				if (comparator.ascending) {
					id1 = a.getNameKey((byte) -79);
					id2 = b.getNameKey((byte) -51);
					return id1.compareValue(id2, -188688175);
				} else {
					id1 = b.getNameKey((byte) -43);
					id2 = a.getNameKey((byte) -25);
					return id1.compareValue(id2, -664586324);
				}
			} else {
				return comparator.compareNext(a, b, (byte) -31);
			}
		}
	}

	int orderAsc(ChatPlayerEntry a, ChatPlayerEntry b) {
		Bytes firstId;
		if (a.world * 1914416777 != 0 && b.world * 1914416777 != 0) {
			if (ascending) {
				firstId = a.getNameKey((byte) -79);
				return firstId.compareValue(b.getNameKey((byte) -51), -188688175);
			} else {
				firstId = b.getNameKey((byte) -43);
				return firstId.compareValue(a.getNameKey((byte) -25), -664586324);
			}
		} else {
			return compareNext(a, b, (byte) -31);
		}
	}

	int orderDesc(ChatPlayerEntry a, ChatPlayerEntry b) {
		Bytes id1;
		if (a.world * 1914416777 != 0 && b.world * 1914416777 != 0) {
			if (ascending) {
				id1 = a.getNameKey((byte) -108);
				return id1.compareValue(b.getNameKey((byte) -4), -1677829693);
			} else {
				id1 = b.getNameKey((byte) -88);
				return id1.compareValue(a.getNameKey((byte) -86), 1817424188);
			}
		} else {
			return compareNext(a, b, (byte) -67);
		}
	}

	/**
	 * Shared path for compare, compareFirst, compareLast and compareObjects, all of which pass
	 * seeds below 1856325427. A larger seed throws IllegalStateException once a has a nonzero
	 * world. A pair where either world value is 0 is never compared by name here.
	 */
	int compareWith(ChatPlayerEntry a, ChatPlayerEntry b, int seed) {
		try {
			if (a.world * 1914416777 != 0) {
				if (seed >= 1856325427) {
					throw new IllegalStateException();
				}

				if (b.world * 1914416777 != 0) {
					if(seed >= 1856325427) {
						throw new IllegalStateException();
					}

					return ascending ? a.getNameKey((byte) -112).compareValue(b.getNameKey((byte) -54), -335976648) : b.getNameKey((byte) -114).compareValue(a.getNameKey((byte) -94), 2002707868);
				}
			}

			return compareNext(a, b, (byte) -20);
		} catch(RuntimeException error) {
			throw ErrorWrapper.wrap(error, "fp.av()");
		}
	}

	int orderMixed(ChatPlayerEntry a, ChatPlayerEntry b) {
		Bytes id1;
		if (a.world * 1914416777 != 0 && b.world * 1914416777 != 0) {
			if (ascending) {
				id1 = a.getNameKey((byte) -34);
				return id1.compareValue(b.getNameKey((byte) -109), -1394580273);
			} else {
				id1 = b.getNameKey((byte) -27);
				return id1.compareValue(a.getNameKey((byte) -6), -703446909);
			}
		} else {
			return compareNext(a, b, (byte) -33);
		}
	}

	/**
	 * Detaches entry from any list it is in, then splices it between the sentinel's previous node
	 * and the sentinel, which places it last in the circular list. The two final assignments must
	 * come after the first two, so that the neighbours point back at entry.
	 */
	public static void linkAfter(Head head, ListNode entry) {
		if (head == null) head.clear();
		if(entry.prev != null) {
			entry.unlinkSelf();
		}
		entry.prev = head.sentinel.prev;
		entry.next = head.sentinel;
		entry.prev.next = entry;
		entry.next.prev = entry;
	}

	public static int compareObjects(RecordComparator comparator, Object first, Object second) {
		if(comparator == null) comparator.compareFirst(first, first);
		return comparator.compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1054733510);
	}

	public int compareFirst(Object first, Object second) {
		return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1186373917);
	}

	public int compareLast(Object first, Object second) {
		return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1438174210);
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareWith((ChatPlayerEntry) first, (ChatPlayerEntry) second, 1281159198);
		} catch(RuntimeException error) {
			throw ErrorWrapper.wrap(error, "fp.compare()");
		}
	}

	/**
	 * True only when the derived status value equals 2.
	 */
	public static boolean isCompleted(WidgetBase widget) {
		return widget.status * -1348354097 == 2;
	}

	/**
	 * For opcode 7108, writes 1 or 0 for RangeNode.isActive and returns 1. Any other opcode
	 * returns 2 without touching the stack.
	 */
	static int handleSystemFlag(int opcode, Script script, boolean flag, int seed) {
		if(7108 == opcode) {
			try {
				boolean active = RangeNode.isActive((byte) -9);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = active?1:0;
				return 1;
			} catch(RuntimeException error) {
				throw ErrorWrapper.wrap(error, "fp.cm()");
			}
		} else {
			return 2;
		}
	}

}
