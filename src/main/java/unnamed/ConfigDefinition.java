/*
 * Decodes definitions that carry a single field, a size under opcode 5, and loads them by id from
 * group 16 of an archive through one shared 64-entry LRU cache. init must run before either
 * loader, because both read the archive that init stores. Each decode loop reads unsigned-byte
 * opcodes until it reaches a 0 opcode, hands every other opcode to decodeField, and then calls
 * dispatch. rotateArray and swapAndNegate are static helpers that work only on the arrays passed
 * to them and share no state with the definitions.
 */
package unnamed;

public class ConfigDefinition extends LinkedEntry {
	/**
	 * Set by init from the CRC read for group 16 and stored multiplied by a constant, so it does
	 * not hold the raw CRC.
	 */
	public static int checksum;
	static Archive archive;

	public int size = 0;
	public static final int MAX_SLOTS = 11;
	static final int FIELD_DATA = 5;
	static final int FIELD_END = 0;

	/**
	 * Both loaders share this cache, keyed by the id as a long. It also keeps the empty
	 * definitions created for ids that have no data.
	 */
	public static LruCache cache = new LruCache(64);
	static int counter;

	ConfigDefinition() {
	}

	public static void init(Archive source) {
		archive = source;
		checksum = -881101544 * Archive.readCrc(source, 16, (byte)-44);
	}

	/**
	 * A cache hit returns the same instance. On a miss the bytes for id in group 16 are decoded,
	 * and the definition is cached even when fetch returns null, so a missing id yields a
	 * definition with size 0 that is not fetched again while it stays cached.
	 */
	public static ConfigDefinition loadDefinition(int id) {
		ConfigDefinition definition = (ConfigDefinition)SignalModeEnum.lookup(cache, (long)id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.fetch(16, id, 78616468);
			definition = new ConfigDefinition();
			if (data != null) {
				PacketBuffer3 buffer = new PacketBuffer3(data);
				definition.decodeChecked(buffer, (short)-7801);
			}

			cache.put(definition, (long)id);
			return definition;
		}
	}

	/**
	 * Follows the same lookup, fetch and caching path as loadDefinition; only the arguments passed
	 * to fetch and decodeChecked differ.
	 */
	public static ConfigDefinition loadDefinitionCopy(int id) {
		ConfigDefinition definition = (ConfigDefinition)SignalModeEnum.lookup(cache, (long)id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.fetch(16, id, -1133392267);
			definition = new ConfigDefinition();
			if (data != null) {
				PacketBuffer3 buffer = new PacketBuffer3(data);
				definition.decodeChecked(buffer, (short)1714);
			}

			cache.put(definition, (long)id);
			return definition;
		}
	}

	public static void decodeInto(ConfigDefinition definition, PacketBuffer3 buffer) {
		if (definition == null) {
			definition.reset();
		} else {
			// The loop ends only on a 0 opcode. Every other opcode, known or not, goes to
			// decodeField.
			while(true) {
				int opcode = buffer.getUnsignedByteChecked(1217398463);
				if (opcode == 0) {
					dispatch(definition, (byte)65);
					return;
				}

				definition.decodeField(buffer, opcode, -1778326048);
			}
		}
	}

	/**
	 * Runs the same opcode loop as decodeInto on this instance; readFields, readTail and readRest
	 * below repeat it.
	 */
	void decode(PacketBuffer3 buffer) {
		while(true) {
			int opcode = buffer.getUnsignedByteChecked(-404544343);
			if (opcode == 0) {
				dispatch(this, (byte)65);
				return;
			}

			this.decodeField(buffer, opcode, -1778326048);
		}
	}

	/**
	 * A check of 177 throws once the terminator is reached, after all fields are decoded.
	 * loadDefinition passes -7801 and loadDefinitionCopy passes 1714, so both finish normally.
	 */
	void decodeChecked(PacketBuffer3 buffer, short check) {
		try {
			while(true) {
				int opcode = buffer.getUnsignedByteChecked(-582432189);
				if (opcode == 0) {
					if (check == 177) {
						throw new IllegalStateException();
					}

					dispatch(this, (byte)65);
					return;
				}

				this.decodeField(buffer, opcode, -1778326048);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hw.ag()");
		}
	}

	void readFields(PacketBuffer3 buffer) {
		while(true) {
			int opcode = buffer.getUnsignedByteChecked(118953247);
			if (opcode == 0) {
				dispatch(this, (byte)65);
				return;
			}

			this.decodeField(buffer, opcode, -1778326048);
		}
	}

	void readTail(PacketBuffer3 buffer) {
		while(true) {
			int opcode = buffer.getUnsignedByteChecked(258740171);
			if (opcode == 0) {
				dispatch(this, (byte)65);
				return;
			}

			this.decodeField(buffer, opcode, -1778326048);
		}
	}

	void readRest(PacketBuffer3 buffer) {
		while(true) {
			int opcode = buffer.getUnsignedByteChecked(-1192270141);
			if (opcode == 0) {
				dispatch(this, (byte)65);
				return;
			}

			this.decodeField(buffer, opcode, -1778326048);
		}
	}

	/**
	 * Unlike decodeField, this applies no check value.
	 */
	void readField(PacketBuffer3 buffer, int opcode) {
		if (opcode == 5) {
			this.size = -802477767 * PacketBuffer3.getUShortSized(buffer, (byte)5);
		}

	}

	/**
	 * Only opcode 5 is read, and only when check equals the value every caller in this class
	 * passes. The unsigned short is stored multiplied by a constant. Any other opcode consumes no
	 * bytes, so the bytes after it are read as the next opcode.
	 */
	void decodeField(PacketBuffer3 buffer, int opcode, int check) {
		if (opcode == 5) {
			if (check != -1778326048) {
				return;
			}

			try {
				this.size = -802477767 * PacketBuffer3.getUShortSized(buffer, (byte)5);
			} catch (RuntimeException e) {
				throw ErrorWrapper.at(e, "hw.an()");
			}
		}

	}

	/**
	 * Rotates the first length elements right by shift using three reversals. For length 5 and
	 * shift 7 the offset is 2: [a,b,c,d,e] becomes [e,d,c,b,a], then [d,e,c,b,a], then
	 * [d,e,a,b,c]. A check of 1 or less throws for long arrays and for a zero offset, and leaves
	 * int arrays unrotated.
	 */
	public static void rotateArray(TypedArray array, int shift, byte check) {
		try {
			RecordPool.validate(array, null, true, -928498657);
			int length = array.getLengthSafe((byte)34);
			if (length <= 1) {
				return;
			}

			int offset = shift % length;
			if (offset == 0) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				return;
			}

			// Java's % keeps the sign of shift, so a shift of -1 with length 5 gives -1 here and
			// is moved to 4.
			if (offset < 0) {
				offset += length;
			}

			// rotation by reversing the whole range, then both parts
			if (FieldType.INTEGER == array.type) {
				if (check <= 1) {
					return;
				}

				int[] ints = array.getIntDataSafe(2053374425);
				FireEffect.reverseRange(ints, 0, length - 1, (byte)-40);
				FireEffect.reverseRange(ints, 0, offset - 1, (byte)46);
				FireEffect.reverseRange(ints, offset, length - 1, (byte)-25);
			} else if (FieldType.LONG == array.type) {
				if (check <= 1) {
					throw new IllegalStateException();
				}

				long[] longs = TypedArray.longDataOfSafe(array, (byte)114);
				ArrayOps.reverseLongs(longs, 0, length - 1);
				ArrayOps.reverseLongs(longs, 0, offset - 1);
				ArrayOps.reverseLongs(longs, offset, length - 1);
			} else {
				Object[] objects = array.objectDataSafe((byte)45);
				ClanSettingsRecord.reverse(objects, 0, length - 1, 2108391709);
				ClanSettingsRecord.reverse(objects, 0, offset - 1, 2108391709);
				ClanSettingsRecord.reverse(objects, offset, length - 1, 2108391709);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hw.ay()");
		}
	}

	/**
	 * Maps each pair (x, y) to (y, -x); for example, first 3 and second 4 become 4 and -3. Both
	 * arrays need at least count entries, and commit runs once, after the whole loop.
	 */
	public static void swapAndNegate(SwapPairs pairs) {
		if (pairs == null) {
			pairs.prepare();
		}

		for(int i = 0; i < pairs.count; ++i) {
			int first = (int)pairs.first[i];
			pairs.first[i] = pairs.second[i];
			pairs.second[i] = -first;
		}

		pairs.commit();
	}

	public static void dispatch(ConfigDefinition definition, byte event) {
		if (definition == null) {
			definition.onEvent(event);
		}
	}

	void reset() {
	}

	void onEvent(byte eventType) {
	}

	void finish() {
	}
}
