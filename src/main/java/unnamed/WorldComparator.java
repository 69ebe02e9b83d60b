/*
 * Orders ChatPlayerEntry objects by world, reversed when ascending is false; equal worlds are
 * ordered by the inherited compareNodes. Runtime errors during comparison are rethrown through
 * ErrorWrapper with a tag. The class also hosts static helpers. One returns the first entry of a
 * CircularList. One parses a Script from a byte image, reading the trailing header and switch
 * tables before the name and instructions. One pushes a new scale to color, loader, registry,
 * cache and preferences.
 */
package unnamed;

public class WorldComparator extends ChainedComparator {

	final boolean ascending;

	public WorldComparator(boolean ascending) {
		this.ascending = ascending;
	}

	int compareIds(ChatPlayerEntry left, ChatPlayerEntry right) {
		if(right.world * 1914416777 != left.world * 1914416777) {
			return ascending ? left.world * 1914416777 - right.world * 1914416777 : right.world * 1914416777 - left.world * 1914416777;
		} else {
			return compareNodes(left, right, (byte) 6);
		}
	}

	int compareSecondary(ChatPlayerEntry left, ChatPlayerEntry right) {
		if(right.world * 1914416777 != left.world * 1914416777) {
			return ascending ? left.world * 1914416777 - right.world * 1914416777 : right.world * 1914416777 - left.world * 1914416777;
		} else {
			return compareNodes(left, right, (byte) -45);
		}
	}

	/**
	 * The world difference gives the order: worlds 5 and 2 give 3 when ascending and -3 when not.
	 * The one mode that the check tests throws when the worlds differ, and any RuntimeException
	 * comes back wrapped with tag ed.av().
	 */
	int compareItems(ChatPlayerEntry left, ChatPlayerEntry right, int mode) {
		try {
			if(right.world * 1914416777 != left.world * 1914416777) {
				if(mode == 721221853) {
					throw new IllegalStateException();
				} else {
					return ascending ? left.world * 1914416777 - right.world * 1914416777 : right.world * 1914416777 - left.world * 1914416777;
				}
			} else {
				return compareNodes(left, right, (byte) -21);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ed.av()");
		}
	}

	public static int compareWith(WorldComparator comparator, Object obj1, Object obj2) {
		if(comparator == null) {
			return comparator.compareReversed(obj1, obj1);
		}
		return comparator.compareItems((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, 1148195800);
	}

	public int compareFirst(Object obj1, Object obj2) {
		return compareItems((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, 1051621885);
	}

	public int compareReversed(Object obj1, Object obj2) {
		return compareItems((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, -1999651921);
	}

	public int compareAscending(Object obj1, Object obj2) {
		return compareItems((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, -1544071794);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		try {
			return compareItems((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, -791236030);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ed.compare()");
		}
	}

	public static final int MAX_ENTRY_SIZE = 36;

	static final int FLAG_DEFAULT = 1;

	static Object sharedState;

	static int sharedValue;

	static InterfaceComponent cache;

	static int counter;

	/**
	 * Returns the entry after the sentinel, or null when that entry is the sentinel itself, as in
	 * an empty list.
	 */
	public static LinkedEntry peekNext(CircularList list) {
		if(list == null) {
			return list.getFirst();
		}
		LinkedEntry next = list.sentinel.next3;
		return next == list.sentinel ? null : next;
	}

	static final int WIDTH_TAG = 18;

	/**
	 * The last two bytes give the size of the switch-table section. The 12 bytes before that
	 * section hold the instruction count and four local and argument counts, and instructions run
	 * from the start up to that header. For a 100-byte input with a section size of 10, codeEnd is
	 * 100 - 2 - 10 - 12 = 76.
	 */
	static Script decodeResource(byte[] bytes, int mode) {
		try {
			Script script = new Script();
			PacketBuffer3 packet = new PacketBuffer3(bytes);
			packet.position = (packet.buffer.length - 2) * 1741769013;
			int footerSize = PacketBuffer3.getUShortSized(packet, (byte) 5);
			int codeEnd = packet.buffer.length - 2 - footerSize - 12;
			packet.position = 1741769013 * codeEnd;
			int count = PacketBuffer3.getInt(packet, 688316001);
			script.localIntCount = PacketBuffer3.getUShortSized(packet, (byte) 5) * -266484779;
			script.localObjectCount = PacketBuffer3.getUShortSized(packet, (byte) 5) * 1498454301;
			script.intArgCount = PacketBuffer3.getUShortSized(packet, (byte) 5) * 425264795;
			script.objectArgCount = PacketBuffer3.getUShortSized(packet, (byte) 5) * 1556700137;
			int tableCount = packet.getUnsignedByteChecked(402570103);
			int index = 0;
			if(tableCount > 0) {
				if(mode == 915153619) {
					throw new IllegalStateException();
				}
				// Each table's capacity comes from StringSetting.nextPowerOfTwo of its pair count,
				// or is 1 when it has no pairs. Each pair is two ints, passed to table.put with
				// the second wrapped in an IntNode.
				script.switchTables = script.createTables(tableCount, -1702266709);
				for(int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
					if(mode == 915153619) {
						throw new IllegalStateException();
					}
					int pairCount = PacketBuffer3.getUShortSized(packet, (byte) 5);
					int capacity;
					if(pairCount > 0) {
						if(mode == 915153619) {
							throw new IllegalStateException();
						}
						capacity = StringSetting.nextPowerOfTwo(pairCount, (byte) 0);
					} else {
						capacity = 1;
					}
					NodeHashTable table = new NodeHashTable(capacity);
					script.switchTables[tableIndex] = table;
					while(true) {
						int remaining = pairCount - 1;
						if(pairCount <= 0) {
							break;
						}
						if(mode == 915153619) {
							throw new IllegalStateException();
						}
						int value = PacketBuffer3.getInt(packet, 867769601);
						int key = PacketBuffer3.getInt(packet, -410634273);
						table.put(new IntNode(key), value);
						pairCount = remaining;
					}
				}
			}
			// The name is read from the start of the buffer, then instructions follow until the
			// position reaches codeEnd. count sizes the three parallel arrays, which share one
			// index per instruction.
			packet.position = 0;
			script.name = packet.getNullableString(792604665);
			script.opcodes = new int[count];
			script.intOperands = new int[count];
			script.stringOperands = new String[count];
			while(packet.position * 2108391709 < codeEnd) {
				if(mode == 915153619) {
					throw new IllegalStateException();
				}
				int opcode = PacketBuffer3.getUShortSized(packet, (byte) 5);
				// Opcode 3 carries a C string. Opcodes 21, 63, 38, 39 and every opcode above 99
				// carry one unsigned byte, and the remaining opcodes up to 99 carry a four-byte
				// int. Non-string opcodes leave their stringOperands slot null.
				if(opcode != 3) {
					if(opcode == 21 || opcode == 63 || opcode == 38 || opcode == 39) {
						script.intOperands[index] = packet.getUnsignedByteChecked(-1689693145);
					} else if(opcode <= 99) {
						if(mode == 915153619) {
							throw new IllegalStateException();
						}
						script.intOperands[index] = PacketBuffer3.getInt(packet, -172671732);
					} else {
						script.intOperands[index] = packet.getUnsignedByteChecked(1490139573);
					}
				} else {
					script.stringOperands[index] = packet.getCString(-1268108397);
				}
				script.opcodes[index] = opcode;
				index++;
			}
			return script;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ed.an()");
		}
	}

	/**
	 * Registry.handle is refreshed only when it exists. Any RuntimeException in the sequence is
	 * rethrown wrapped with tag ed.nm().
	 */
	static final void updateTimeScale(double scale) {
		try {
			ColorTable.setScale(scale);
			ScalableSource.applyScale(ColorTable.context.loader, scale);
			if(Registry.handle != null) {
				Registry.handle.refresh(1221055265);
			}
			ItemType.cache.clear();
			Client2.preferences.setScale(scale);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ed.nm()");
		}
	}

}
