/*
 * Loads table rows by id from an archive, decodes them from an opcode stream and keeps up to 64 in
 * an LRU cache shared by all loaders. On a cache miss a loader reads the file from the archive in
 * ThreadNamer.threadPool, decodes it, calls onLoaded and caches the row, so one of the setArchive
 * methods must run before the first miss. Decoding reads opcodes until 0: opcode 3 fills
 * per-column type lists and decoded values, and opcode 4 sets the table id.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class DbRow extends LinkedEntry implements DBRowConfig {

	static final int CONST_TWENTY_ONE = 21;
	public static final int CONST_TWO = 2;
	static final int CONST_ONE_TWENTY_EIGHT = 128;
	/**
	 * Shared by getRow, loadRow and findRow, keyed by the row id widened to long.
	 */
	static LruCache rowCache = new LruCache(64);

	/**
	 * Indexed by column number; null until opcode 3 is decoded, and an entry stays null for a
	 * column the stream never lists.
	 */
	Object[][] values;
	int[][] columnIndices;
	/**
	 * Kept in scaled form: opcode 4 multiplies the read id by one constant and getTableID
	 * multiplies by another to read it back.
	 */
	public int tableId = -1072383613;

	DbRow() {
	}

	/**
	 * All three setters replace the same static archive, which every loader reads from on a cache
	 * miss.
	 */
	public static void setArchive(Archive archive) {
		ThreadNamer.threadPool = archive;
	}

	public static void setCacheArchive(Archive archive) {
		ThreadNamer.threadPool = archive;
	}

	public static void setIndexArchive(Archive archive) {
		ThreadNamer.threadPool = archive;
	}

	/**
	 * A missing file (null data) still yields a row with values null, and that row is cached, so
	 * later calls return it without reading again.
	 */
	public static DbRow getRow(int id) {
		DbRow row = (DbRow)SignalModeEnum.getCached(rowCache, (long) id);
		if (row != null) {
			return row;
		} else {
			byte[] data = ThreadNamer.threadPool.getFile(893361135, id, 437219304);
			row = new DbRow();
			if (data != null) {
				PacketBuffer3 buffer = new PacketBuffer3(data);
				row.decodeChecked(buffer, 416466190);
			}

			row.onLoaded((byte)-70);
			rowCache.put(row, (long) id);
			return row;
		}
	}

	public static DbRow loadRow(int id) {
		DbRow row = (DbRow)SignalModeEnum.getCached(rowCache, (long) id);
		if (row != null) {
			return row;
		} else {
			byte[] data = ThreadNamer.threadPool.getFile(-2005198200, id, 508779355);
			row = new DbRow();
			if (data != null) {
				PacketBuffer3 buffer = new PacketBuffer3(data);
				row.decodeChecked(buffer, 316394900);
			}

			row.onLoaded((byte)-7);
			rowCache.put(row, (long) id);
			return row;
		}
	}

	public static DbRow findRow(int id) {
		DbRow row = (DbRow)SignalModeEnum.getCached(rowCache, (long) id);
		if (row != null) {
			return row;
		} else {
			byte[] data = ThreadNamer.threadPool.getFile(1896191911, id, -2017788739);
			row = new DbRow();
			if (data != null) {
				PacketBuffer3 buffer = new PacketBuffer3(data);
				row.decodeChecked(buffer, 1135117627);
			}

			row.onLoaded((byte)-103);
			rowCache.put(row, (long) id);
			return row;
		}
	}

	/**
	 * Drops every cached row, so the next lookup of each id decodes it from the archive again.
	 */
	public static void clearCache() {
		rowCache.clear();
	}

	void decode(PacketBuffer3 buffer) {
		while (true) {
			// Returns at the 0 terminator; every other opcode goes to readOpcode with the value
			// its checks accept.
			int opcode = buffer.getUnsignedByteChecked(1450944974);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -816355039);
		}
	}

	void decodeChecked(PacketBuffer3 buffer, int check) {
		try {
			while (true) {
				int opcode = buffer.getUnsignedByteChecked(-1459924419);
				if (opcode == 0) {
					// Callers in this class pass values above 16711680, so they return here; a
					// smaller value makes the terminator throw, and the catch wraps it.
					if (check > 16711680) {
						return;
					}
					throw new IllegalStateException();
				}

				this.readOpcode(buffer, opcode, -816355039);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wi.an(" + ')');
		}
	}

	void decodeAll(PacketBuffer3 buffer) {
		while (true) {
			int opcode = buffer.getUnsignedByteChecked(-1379339458);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, -816355039);
		}
	}

	public Object[] getValues(int column) {
		return this.values == null ? null : this.values[column];
	}

	/**
	 * With check 1 a row without column data throws instead of returning null; getRowValues passes
	 * 16 and gets null.
	 */
	public Object[] getValuesChecked(int column, byte check) {
		try {
			if (this.values == null) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				return null;
			}
			return this.values[column];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wi.ae(" + ')');
		}
	}

	/**
	 * Opcodes other than 3 and 4 consume no bytes. Every call in this class passes -816355039, so
	 * none of the check branches fire.
	 */
	void readOpcode(PacketBuffer3 buffer, int opcode, int check) {
		try {
			if (3 == opcode) {
				if (check != -816355039) {
					throw new IllegalStateException();
				}

				int count = buffer.getUnsignedByteChecked(567090188);
				// Arrays are sized only on the first opcode 3; a later one reads its count byte
				// but reuses the existing arrays.
				if (this.values == null) {
					if (check != -816355039) {
						return;
					}

					this.values = new Object[count][];
					this.columnIndices = new int[count][];
				}

				// Column numbers follow until the byte 255, and each must be below count or the
				// array store throws and is wrapped. Per column come a type count byte, that many
				// small ints, then the values ColumnReader.read decodes for those types; column 2
				// with one type reads 2, 1, the type, then its value data.
				for (int column = buffer.getUnsignedByteChecked(956265295); column != 255; column = buffer.getUnsignedByteChecked(1564996684)) {
					if (check != -816355039) {
						throw new IllegalStateException();
					}

					int size = buffer.getUnsignedByteChecked(967011759);
					int[] types = new int[size];

					for (int i = 0; i < size; i++) {
						if (check != -816355039) {
							throw new IllegalStateException();
						}

						types[i] = PacketBuffer3.getSmallIntChecked(buffer, 119683238);
					}

					this.values[column] = ColumnReader.read(buffer, types, -983926347);
					this.columnIndices[column] = types;
				}
			} else if (4 == opcode) {
				if (check != -816355039) {
					return;
				}

				this.tableId = buffer.getVarIntLoop(-967082657) * 1072383613;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wi.aj(" + ')');
		}
	}

	/**
	 * Same decoding as readOpcode without the check argument; readColumnsV2 through readColumnsV4
	 * repeat it.
	 */
	void readColumns(PacketBuffer3 buffer, int opcode) {
		if (3 == opcode) {
			int count = buffer.getUnsignedByteChecked(-437344325);
			if (this.values == null) {
				this.values = new Object[count][];
				this.columnIndices = new int[count][];
			}

			for (int column = buffer.getUnsignedByteChecked(-172622755); column != 255; column = buffer.getUnsignedByteChecked(-1481424167)) {
				int size = buffer.getUnsignedByteChecked(673924364);
				int[] types = new int[size];

				for (int i = 0; i < size; i++) {
					types[i] = PacketBuffer3.getSmallIntChecked(buffer, 851376037);
				}

				this.values[column] = ColumnReader.read(buffer, types, 375950992);
				this.columnIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.getVarIntLoop(27699797) * 1072383613;
		}

	}

	void readColumnsV2(PacketBuffer3 buffer, int opcode) {
		if (3 == opcode) {
			int count = buffer.getUnsignedByteChecked(348289420);
			if (this.values == null) {
				this.values = new Object[count][];
				this.columnIndices = new int[count][];
			}

			for (int column = buffer.getUnsignedByteChecked(666717652); column != 255; column = buffer.getUnsignedByteChecked(-1187123208)) {
				int size = buffer.getUnsignedByteChecked(1705931044);
				int[] types = new int[size];

				for (int i = 0; i < size; i++) {
					types[i] = PacketBuffer3.getSmallIntChecked(buffer, -632257245);
				}

				this.values[column] = ColumnReader.read(buffer, types, 187874929);
				this.columnIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.getVarIntLoop(-657634724) * 1072383613;
		}

	}

	void readColumnsV3(PacketBuffer3 buffer, int opcode) {
		if (3 == opcode) {
			int count = buffer.getUnsignedByteChecked(-736169025);
			if (this.values == null) {
				this.values = new Object[count][];
				this.columnIndices = new int[count][];
			}

			for (int column = buffer.getUnsignedByteChecked(664838876); column != 255; column = buffer.getUnsignedByteChecked(-452456850)) {
				int size = buffer.getUnsignedByteChecked(1929972198);
				int[] types = new int[size];

				for (int i = 0; i < size; i++) {
					types[i] = PacketBuffer3.getSmallIntChecked(buffer, -953688972);
				}

				this.values[column] = ColumnReader.read(buffer, types, -360392137);
				this.columnIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.getVarIntLoop(605963712) * 1072383613;
		}

	}

	void readColumnsV4(PacketBuffer3 buffer, int opcode) {
		if (3 == opcode) {
			int count = buffer.getUnsignedByteChecked(-308490991);
			if (this.values == null) {
				this.values = new Object[count][];
				this.columnIndices = new int[count][];
			}

			for (int column = buffer.getUnsignedByteChecked(-1597661436); column != 255; column = buffer.getUnsignedByteChecked(744265526)) {
				int size = buffer.getUnsignedByteChecked(1089397621);
				int[] types = new int[size];

				for (int i = 0; i < size; i++) {
					types[i] = PacketBuffer3.getSmallIntChecked(buffer, -1080773847);
				}

				this.values[column] = ColumnReader.read(buffer, types, 105584356);
				this.columnIndices[column] = types;
			}
		} else if (4 == opcode) {
			this.tableId = buffer.getVarIntLoop(-204354588) * 1072383613;
		}

	}

	/**
	 * Writes 128 minus value, so 5 is stored as 123, at the slot given by the scaled position
	 * after advancing it.
	 */
	public static void writeByte(PacketBuffer3 buffer, int value) {
		buffer.buffer[(buffer.position += 1741769013) * 2108391709 - 1] = (byte) (128 - value);
	}

	/**
	 * Empty hook that the loaders call after decoding and before caching.
	 */
	void onLoaded(byte check) {
	}

	void onUnloaded() {
	}

	@Override
	public int getTableID() {
		return tableId * -1403723051;
	}

	public Object[] getRowValues(int id) {
		return this.getValuesChecked(id, (byte) 16);
	}
}
