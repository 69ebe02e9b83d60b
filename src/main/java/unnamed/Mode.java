/*
 * Defines four fixed Mode instances (NONE, LOW, MEDIUM and HIGH, with DEFAULT being the same
 * object as MEDIUM), and each one's Layout getters all report one stored rank. Alongside them sit
 * static helpers. One decodes a keyed list of int or string nodes from a packet buffer, and
 * another tests whether a character is allowed. A third polls a download and parses it into Body
 * entries, and a fourth records an item selection after dispatching a component's listener.
 * loadDefinitions keeps its in-flight request in RequestState.pendingRequest between calls, so
 * callers poll it repeatedly until it returns true.
 */
package unnamed;

import java.net.URL;

public class Mode implements Layout {

	public static final Mode DEFAULT;
	public static final Mode NONE;
	public static final Mode LOW;
	static final Mode MEDIUM;
	public static final Mode HIGH;

	static {
		NONE = new Mode(0, 0);
		LOW = new Mode(1, 1);
		MEDIUM = new Mode(2, 2);
		HIGH = new Mode(3, 3);
		// DEFAULT is the MEDIUM object itself, so identity comparisons against either one succeed.
		DEFAULT = Mode.MEDIUM;
	}

	static final int magicNumber = 106;
	final int id;
	final int rank;

	/**
	 * Reads a one-byte count, then reads each entry as a type byte, a key from getMedium, and
	 * either a C string (type 1) or an int (any other type). The value is wrapped in a node and
	 * put into the table under that key. A null table is created with its size taken from the
	 * count through StringSetting.nextPowerOfTwo. A table that is passed in is filled in place. A
	 * count of zero returns the table with nothing added.
	 */
	static final NodeHashTable decodeList(final PacketBuffer3 packetBuffer, NodeHashTable hashTable, byte b) {
		try {
			final int n = packetBuffer.getUnsignedByteChecked(688888409);
			if (hashTable == null) {
				if (b == 2) {
					throw new IllegalStateException();
				}
				final int nextPowerOfTwo = StringSetting.nextPowerOfTwo(n, (byte)0);
				hashTable = new NodeHashTable(nextPowerOfTwo);
			}
			for (int i = 0; i < n; ++i) {
				if (b == 2) {
					throw new IllegalStateException();
				}
				final int unsignedByteChecked = packetBuffer.getUnsignedByteChecked(1040233201);
				// n2 is 1 when the entry carries a string and 0 when it carries an int.
				int n2 = 1;
				if (unsignedByteChecked == 1) {
					if (b == 2) {
						throw new IllegalStateException();
					}
				}
				else {
					n2 = 0;
				}
				final int mask = packetBuffer.getMedium(58093151);
				AbstractNode abstractNode;
				if (n2 != 0) {
					if (b == 2) {
						throw new IllegalStateException();
					}
					abstractNode = new ObjectNode(packetBuffer.getCString(2105207774));
				}
				else {
					final int int1 = PacketBuffer3.getInt(packetBuffer, -669564110);
					abstractNode = new IntNode(int1);
				}
				hashTable.put(abstractNode, mask);
			}
			return hashTable;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "pn.av()");
		}
	}

	/**
	 * Control characters are rejected first, and alphanumerics pass at once. Any other character
	 * passes only if it appears in ValidChars.symbols or ValidChars.extraSymbols. For example, a
	 * space passes only when one of those arrays contains it.
	 */
	static final boolean isValidChar(final char c, byte b) {
		try {
			if (Character.isISOControl(c)) {
				if (b <= 61) {
					throw new IllegalStateException();
				}
				return false;
			}
			else {
				if (ConfigLoader.isAlphanumeric(c, 1685930785)) {
					return true;
				}
				final char[] symbols = ValidChars.symbols;
				for (int i = 0; i < symbols.length; ++i) {
					if (b <= 61) {
						throw new IllegalStateException();
					}
					if (symbols[i] == c) {
						if (b <= 61) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				final char[] extraSymbols = ValidChars.extraSymbols;
				for (int j = 0; j < extraSymbols.length; ++j) {
					if (b <= 61) {
						throw new IllegalStateException();
					}
					if (c == extraSymbols[j]) {
						if (b <= 61) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				return false;
			}
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "pn.av()");
		}
	}

	/**
	 * Both arguments are stored multiplied by constants. All four getters multiply rank by the
	 * same constant, so getIndex, getCount, getOffset and getValue return equal results.
	 */
	Mode(final int n, final int n2) {
		this.id = n * 493501791;
		this.rank = n2 * -1507370815;
	}

	@Override
	public int getIndex() {
		return this.rank * 523319105;
	}

	@Override
	public int getCount() {
		return this.rank * 523319105;
	}

	@Override
	public int getOffset() {
		return this.rank * 523319105;
	}

	@Override
	public int getValue(final byte b) {
		try {
			return this.rank * 523319105;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "pn.av()");
		}
	}

	/** Script op 6500: polls the world list download; true on the call that parses it. */
	static boolean isActive(int guard) {
		// The guard argument is ignored. Passing 0 stays above the threshold that loadDefinitions
		// compares against, so its guard checks never throw here.
		return loadDefinitions(0);
	}

	// Starts the download on the first call and parses the entries once it has finished.
	static boolean loadDefinitions(final int n) {
		try {
			try {
				// With no request in flight, this opens the download and falls through to return
				// false. The parse happens on a later call.
				if (RequestState.pendingRequest == null) {
					if (n <= -1338760881) {
						throw new IllegalStateException();
					}
					RequestState.pendingRequest = LinkEntry.sharedBuffer.openUrl(new URL(TileFace.debugLabel), -726881254);
				}
				else if (RequestState.pendingRequest.checkStale(1741769013)) {
					if (n <= -1338760881) {
						throw new IllegalStateException();
					}
					final PacketBuffer3 packetBuffer = new PacketBuffer3(RequestState.pendingRequest.getData((byte)125));
					// The leading int is read only to move past it.
					PacketBuffer3.getInt(packetBuffer, 1951201792);
					Body.count = PacketBuffer3.getUShortSized(packetBuffer, (byte)5) * 1540931909;
					Body.entries = new Body[Body.count * -858019443];
					for (int i = 0; i < Body.count * -858019443; ++i) {
						if (n <= -1338760881) {
							throw new IllegalStateException();
						}
						final Body[] entries = Body.entries;
						final Body entry = new Body();
						entries[i] = entry;
						entry.level = PacketBuffer3.getUShortSized(packetBuffer, (byte)5) * -1414320829;
						entry.flags = PacketBuffer3.getInt(packetBuffer, -794229617) * 98412119;
						entry.address = packetBuffer.getCString(821666631);
						entry.activity = packetBuffer.getCString(1646905321);
						entry.slot = packetBuffer.getUnsignedByteChecked(1471009110) * -1591861077;
						entry.worldId = packetBuffer.getShort((byte)(-113)) * -1461722311;
						entry.postDecode(-1);
						// numericKey holds the position from before sorting, so it survives the
						// reordering below.
						entry.numericKey = -238795003 * i;
					}
					// Sorts the whole array in place, from index 0 to the last index, passing
					// Body.typeFlags and Body.subFlags as the ordering arguments.
					FrameGroup.sortEntries(Body.entries, 0, Body.entries.length - 1, Body.typeFlags, Body.subFlags, (byte)(-22));
					// Clearing the request before returning true makes the next call open a fresh
					// download.
					RequestState.pendingRequest = null;
					return true;
				}
			}
			catch (Exception ex) {
				// Any failure, such as a malformed URL, is printed and the request is dropped, so
				// the next call starts over. This call then returns false.
				ex.printStackTrace();
				RequestState.pendingRequest = null;
			}
			return false;
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "pn.av()");
		}
	}

	public static int getSlotIndex(final IndexedEntry itemDef) {
		return itemDef.slotIndex * 30889521;
	}

	/**
	 * Looks up the component for (n, n2). If it exists and has listener arguments, an ActionEvent
	 * carrying them is passed to SlotType.applyViewport. The selection globals are then set from
	 * n4, n, n2 and n3 whether or not the component was found. After that, the possibly null
	 * component goes to ActionHandler.flagMatchingEntry.
	 */
	static void updateViewport(final int n, final int n2, final int n3, final int n4, final byte b) {
		try {
			final InterfaceComponent widgetNode2 = SceneTile.cacheBuffer.getChildChecked(n, n2, -1275945589);
			if (widgetNode2 != null) {
				if (b != 1) {
					throw new IllegalStateException();
				}
				if (widgetNode2.listenerArgs != null) {
					if (b != 1) {
						throw new IllegalStateException();
					}
					final ActionEvent actionEvent = new ActionEvent();
					actionEvent.source = widgetNode2;
					actionEvent.args = widgetNode2.listenerArgs;
					SlotType.applyViewport(actionEvent, 1856325427);
				}
			}
			client.selectedItemSlot = n4 * -159227645;
			client.selectionActive = true;
			Registry.selectedWidgetId = n * -1881607229;
			client.selectedItemId = n2 * 1522956395;
			SpellSelection.selectedValue = n3 * -1208776755;
			ActionHandler.flagMatchingEntry(widgetNode2, (byte)5);
		}
		catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "pn.ms()");
		}
	}

	/**
	 * Each call builds a new array in declaration order, so a caller can modify it without
	 * affecting others. valuesCopy does the same.
	 */
	public static Mode[] values() {
		return new Mode[] { Mode.NONE, Mode.LOW, Mode.MEDIUM, Mode.HIGH };
	}

	public static Mode[] valuesCopy() {
		return new Mode[] { Mode.NONE, Mode.LOW, Mode.MEDIUM, Mode.HIGH };
	}
}
