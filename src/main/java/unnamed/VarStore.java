/*
 * Holds client variables as a map from integer key to Integer or String, and saves and loads the
 * entries whose keys are flagged persistent to a local file. Int setters put into the map, set
 * dirty only for persistent keys and, in the notify forms, post a RuneLite VarClientIntChanged
 * event; string setters never touch dirty, and getters fall back to -1 or an empty string. The
 * constructor reads the per-key persistent flags before loading the file. checkAutoSave,
 * saveIfStale and flushIfStale write the file once the store is dirty and more than a minute has
 * passed since the last save. The class also runs widget model and item script opcodes against an
 * int stack, and draws actors and their overhead text with layout, colour and motion effects.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarStore {

	static final int whiteRgb = 0xFFFFFF;

	/**
	 * Format version written as the first byte of the save file; loads reject a higher version and
	 * read any lower one with the old int-then-string layout.
	 */
	static final int version = 2;
	static int batchCounter;

	public static final int DEFAULT_CAPACITY = 64;

	/**
	 * Time of the last save, stored scaled by a constant; the stale checks multiply it by another
	 * constant before comparing it with Clock.currentTimeMillis.
	 */
	long lastSaveTime;
	/**
	 * Set only by int writes to persistent keys and cleared by a save or by a load that found a
	 * non-empty file with a usable version; it gates every timed save.
	 */
	boolean dirty = false;
	/**
	 * Keys are boxed var ids and values are boxed Integer or String objects; the typed getters
	 * treat a value of the other type as missing.
	 */
	Map values;
	boolean[] persistent;

	/**
	 * persistent has one flag per varc, the persistent flag of its definition (CachedDefinition).
	 * Only keys whose flag is set mark the store dirty, get saved and get loaded. Every store call
	 * indexes this array, so keys must lie in [0, count).
	 */
	VarStore() {
		// One flag per definition file in the archive, so count bounds every key that a store call
		// can index.
		int count = Archive.getFileCount(StructType.configArchive, 19, (byte) -100);
		this.values = new HashMap();
		this.persistent = new boolean[count];
		for (int i = 0; i < count; ++i) {
			CachedDefinition definition = FriendManager.loadCachedDefinition(i, -1879411072);
			this.persistent[i] = definition.persistent;
		}
		// Loading comes after the flags are filled because the loaders keep only keys whose flag
		// is already set; the non-zero argument keeps the load's flags checks from throwing.
		this.readAllValues((byte) 23);
	}

	/**
	 * Puts first, then indexes persistent, so a key outside [0, count) stays stored but throws
	 * before any event is posted; a persistent key marks the store dirty before the event goes
	 * out.
	 */
	public static void setIntValue(VarStore varStore, int key, int value, int check) {
		if (varStore == null) {
			varStore.putIntNotify(key, key, key);
		}

		try {
			varStore.values.put(key, value);
			if (varStore.persistent[key]) {
				if (check == -749429014) {
					throw new IllegalStateException();
				}

				varStore.dirty = true;
			}
			varStore.notifyIntChanged(key, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.av()");
		}
	}

	/**
	 * Same map update and dirty marking as setIntValue, but posts no event.
	 */
	public static void setIntQuietly(VarStore varStore, int key, int value) {
		varStore.values.put(key, value);
		if (varStore.persistent[key]) {
			varStore.dirty = true;
		}
	}

	/**
	 * Instance form of setIntQuietly: no event is posted.
	 */
	void storeInt(int key, int value) {
		this.values.put(key, value);
		if (this.persistent[key]) {
			this.dirty = true;
		}

	}

	/**
	 * Instance form of setIntValue; the event is posted only after the value is in the map and
	 * dirty is set.
	 */
	void putIntNotify(int key, int value, int check) {
		try {
			this.values.put(key, value);
			if (this.persistent[key]) {
				if (check == -749429014) {
					throw new IllegalStateException();
				}

				this.dirty = true;
			}

			this.notifyIntChanged(key, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.av()");
		}
	}

	void storeIntNoNotify(int key, int value) {
		this.values.put(key, value);
		if (this.persistent[key]) {
			this.dirty = true;
		}
	}

	/**
	 * Returns the Integer under key, or -1 when the key is absent or holds a String, so a stored
	 * -1 reads the same as a missing key.
	 */
	public static int getIntStatic(VarStore varStore, int key) {
		Object value = varStore.values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	int getIntValue(int key) {
		Object value = this.values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	int readIntValue(int key) {
		Object value = this.values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * A missing or String value returns -1 whatever check is; check matters only when an Integer
	 * is found, where any value but 1 throws.
	 */
	int getIntChecked(int key, byte check) {
		try {
			Object value = this.values.get(key);
			if (value instanceof Integer) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				return (Integer) value;
			} else {
				return -1;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.at()");
		}
	}

	int lookupInt(int key) {
		Object value = this.values.get(key);
		return value instanceof Integer ? (Integer) value : -1;
	}

	/**
	 * Stores a string with no dirty marking and no event, so a string change alone never starts
	 * the timed save, even for a persistent key.
	 */
	public static void setStringStatic(VarStore varStore, int key, String value) {
		varStore.values.put(key, value);
	}

	/**
	 * Posts VarClientStrChanged after the put; like the other string setters it leaves dirty as it
	 * was.
	 */
	void putStringNotify(int key, String value, int check) {
		try {
			this.values.put(key, value);
			this.notifyStrChanged(key, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ag()");
		}
	}

	void putStringValue(int key, String value) {
		this.values.put(key, value);
	}

	/**
	 * Returns "" when the key is absent or holds an Integer.
	 */
	String getStringValue(int key) {
		Object value = this.values.get(key);
		return value instanceof String ? (String) value : "";
	}

	String readStringValue(int key) {
		Object obj = this.values.get(key);
		return obj instanceof String ? (String) obj : "";
	}

	/**
	 * A missing or Integer value returns ""; before matters only when a String is found, where
	 * anything but 43 throws.
	 */
	String getStringChecked(int key, byte before) {
		try {
			Object value = this.values.get(key);
			if (value instanceof String) {
				if (before != 43) {
					throw new IllegalStateException();
				}

				return (String) value;
			} else {
				return "";
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.an()");
		}
	}

	public static void pruneNonPersistentStatic(VarStore varStore, int before) {
		if (varStore == null) {
			varStore.pruneNonPersistent(before);
			return;
		}

		int i = 0;

		try {
			while (i < varStore.persistent.length) {
				if (before != 1406454795) {
					throw new IllegalStateException();
				}

				if (!varStore.persistent[i]) {
					if (before != 1406454795) {
						throw new IllegalStateException();
					}

					varStore.values.remove(i);
				}

				++i;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ae()");
		}
	}

	/**
	 * Walks the flag array and removes every key whose flag is clear, so only keys in [0,
	 * persistent.length) are examined; any value of before other than 1406454795 throws on the
	 * first step, unless the array is empty.
	 */
	void pruneNonPersistent(int before) {
		int i = 0;

		try {
			while (i < this.persistent.length) {
				if (before != 1406454795) {
					throw new IllegalStateException();
				}

				if (!this.persistent[i]) {
					if (before != 1406454795) {
						throw new IllegalStateException();
					}

					this.values.remove(i);
				}

				++i;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ae()");
		}
	}

	/**
	 * Same removal as pruneNonPersistent without the check argument; dirty is not changed.
	 */
	void pruneTransient() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.values.remove(i);
			}
		}

	}

	void removeTransientEntries() {
		for (int i = 0; i < this.persistent.length; ++i) {
			if (!this.persistent[i]) {
				this.values.remove(i);
			}
		}

	}

	/**
	 * Opens the file named "2" under the current renderer's file key; save paths pass true and
	 * load paths pass false.
	 */
	RandomFile openStream(boolean create) {
		return PacketFactory.openFile("2", BaseRenderer.current.fileKey, create, (byte) 61);
	}

	RandomFile openStreamChecked(boolean create, int check) {
		try {
			return PacketFactory.openFile("2", BaseRenderer.current.fileKey, create, (byte) 61);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.aj()");
		}
	}

	/**
	 * Saves every persistent entry in two passes over the map: the first sizes the buffer and
	 * counts entries, the second writes them, so the map must not change between the passes or the
	 * count and size no longer match what is written.
	 */
	void writeAllValues(int check) {
		try {
			RandomFile file = this.openStreamChecked(true, 1188799351);
			int closeCode = -23;

			try {
				// Three header bytes: the one-byte version and the two-byte entry count written
				// below.
				int bufferSize = 3;
				int entryCount = 0;
				Iterator iterator = this.values.entrySet().iterator();

				int key;
				while (iterator.hasNext()) {
					if (check <= -7302276) {
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry) iterator.next();
					key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						if (check <= -7302276) {
							throw new IllegalStateException();
						}

						Object value = entry.getValue();
						// Each entry costs 3 bytes before its value, a two-byte key and a one-byte
						// type tag; an Integer adds 4 and a String its encoded length. Example:
						// one int and one string of encoded length 6 give 3 + 7 + 9 = 19 bytes.
						bufferSize += 3;
						if (value instanceof Integer) {
							if (check <= -7302276) {
								return;
							}

							bufferSize += 4;
						} else if (value instanceof String) {
							if (check <= -7302276) {
								throw new IllegalStateException();
							}

							String str = (String) value;
							bufferSize += RandomFile.encodedLength(str, -2022046365);
						}

						++entryCount;
					}
				}

				PacketBuffer3 buffer = new PacketBuffer3(bufferSize);
				// Writes version 2, the same number as VarStore.version, then the count from the
				// first pass.
				buffer.putByteChecked(2, (short) -15420);
				buffer.putShortChecked(entryCount, -2026164095);
				Iterator entries = this.values.entrySet().iterator();

				while (entries.hasNext()) {
					if (check <= -7302276) {
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry) entries.next();
					key = (Integer) entry.getKey();
					if (this.persistent[key]) {
						buffer.putShortChecked(key, -1870326660);
						Object value = entry.getValue();
						FieldType type = null;
						Class valueClass = value.getClass();
						// The tag is the index of the first FieldType whose javaType is exactly
						// the value's class; writeTypedChecked then writes the value in that
						// type's form, and the loader picks the reader back out by the same tag.
						FieldType[] types = FieldType.getAllTypes((byte) 23);

						for (int i = 0; i < types.length; ++i) {
							FieldType candidate = types[i];
							if (valueClass == candidate.javaType) {
								type = candidate;
								break;
							}
						}

						buffer.putByteChecked(type.index * 50478497, (short) -6687);
						FieldType.writeTypedChecked(value, buffer, (byte) -71);
					}
				}

				// Only the filled part of the buffer goes to the file, from offset 0 up to the
				// current position.
				RandomFile.writeBytes(file, buffer.buffer, 0, buffer.position * 2108391709, (byte) -26);
				closeCode = -123;
			} catch (Exception e) {
			} catch (Throwable t) {
				// A Throwable that is not an Exception closes the file with its own code and is
				// rethrown; an ordinary Exception is swallowed and falls through to the normal
				// close.
				try {
					file.close((byte) -49);
				} catch (Exception e) {
				}
				throw t;
			}

			try {
				file.close((byte) closeCode);
			} catch (Exception e) {
			}

			// Runs after the close whether or not the write finished, so after a failed write the
			// next timed save waits for a new persistent change.
			this.dirty = false;
			this.lastSaveTime = Clock.currentTimeMillis((byte) 15) * 1042131575710794099L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ak()");
		}
	}

	/**
	 * Same two-pass save and file layout as writeAllValues, without the outer error wrapping.
	 */
	void flushValues() {
		RandomFile file = this.openStreamChecked(true, 338110233);
		int closeCode = -3;
		try {
			int bufferSize = 3;
			int entryCount = 0;
			Iterator iterator = this.values.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					Object value = entry.getValue();
					bufferSize += 3;
					if (value instanceof Integer) {
						bufferSize += 4;
					} else if (value instanceof String) {
						String str = (String) value;
						bufferSize += RandomFile.encodedLength(str, -1880358352);
					}
					entryCount++;
				}
			}

			PacketBuffer3 buffer = new PacketBuffer3(bufferSize);
			buffer.putByteChecked(2, (short) -26043);
			buffer.putShortChecked(entryCount, -2004230535);

			for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					buffer.putShortChecked(key, -1632706824);
					Object value = entry.getValue();
					FieldType type = null;
					Class valueClass = value.getClass();
					FieldType[] types = FieldType.getAllTypes((byte) -42);
					for (int i = 0; i < types.length; i++) {
						FieldType t = types[i];
						if (valueClass == t.javaType) {
							type = t;
							break;
						}
					}
					buffer.putByteChecked(type.index * 50478497, (short) -21497);
					FieldType.writeTypedChecked(value, buffer, (byte) 27);
				}
			}

			RandomFile.writeBytes(file, buffer.buffer, 0, buffer.position * 2108391709, (byte) -70);
			closeCode = -45;
		} catch (Exception e) {
		} catch (Throwable t) {
			try {
				file.close((byte) -119);
			} catch (Exception e2) {
			}
			throw t;
		}
		try {
			file.close((byte) closeCode);
		} catch (Exception e) {
		}
		this.dirty = false;
		this.lastSaveTime = Clock.currentTimeMillis((byte) 15) * 1042131575710794099L;
	}

	/**
	 * Another copy of the writeAllValues save with its own close codes; output is byte-for-byte
	 * the same layout.
	 */
	void flushValuesNow() {
		RandomFile file = this.openStreamChecked(true, 2060052282);
		int closeCode = -50;
		try {
			int bufferSize = 3;
			int entryCount = 0;
			Iterator iterator = this.values.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					Object value = entry.getValue();
					bufferSize += 3;
					if (value instanceof Integer) {
						bufferSize += 4;
					} else if (value instanceof String) {
						String str = (String) value;
						bufferSize += RandomFile.encodedLength(str, -2039636480);
					}
					entryCount++;
				}
			}

			PacketBuffer3 buffer = new PacketBuffer3(bufferSize);
			buffer.putByteChecked(2, (short) -11592);
			buffer.putShortChecked(entryCount, -2140343891);

			for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					buffer.putShortChecked(key, -1347302266);
					Object value = entry.getValue();
					FieldType type = null;
					Class valueClass = value.getClass();
					FieldType[] types = FieldType.getAllTypes((byte) 62);
					for (int i = 0; i < types.length; i++) {
						FieldType t = types[i];
						if (valueClass == t.javaType) {
							type = t;
							break;
						}
					}
					buffer.putByteChecked(type.index * 50478497, (short) -16846);
					FieldType.writeTypedChecked(value, buffer, (byte) -26);
				}
			}

			RandomFile.writeBytes(file, buffer.buffer, 0, buffer.position * 2108391709, (byte) -29);
			closeCode = -8;
		} catch (Exception e) {
		} catch (Throwable t) {
			try {
				file.close((byte) -115);
			} catch (Exception e2) {
			}
			throw t;
		}
		try {
			file.close((byte) closeCode);
		} catch (Exception e) {
		}
		this.dirty = false;
		this.lastSaveTime = Clock.currentTimeMillis((byte) 15) * 1042131575710794099L;
	}

	/**
	 * Same save again: header, persistent entries with type tags, then dirty cleared and
	 * lastSaveTime stamped.
	 */
	void flushValuesForced() {
		RandomFile file = this.openStreamChecked(true, 647630662);
		int closeCode = -76;
		try {
			int bufferSize = 3;
			int entryCount = 0;
			Iterator iterator = this.values.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					Object value = entry.getValue();
					bufferSize += 3;
					if (value instanceof Integer) {
						bufferSize += 4;
					} else if (value instanceof String) {
						String str = (String) value;
						bufferSize += RandomFile.encodedLength(str, 2048592229);
					}
					entryCount++;
				}
			}

			PacketBuffer3 buffer = new PacketBuffer3(bufferSize);
			buffer.putByteChecked(2, (short) -30090);
			buffer.putShortChecked(entryCount, -1965453158);

			for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
				int key = (Integer) entry.getKey();
				if (this.persistent[key]) {
					buffer.putShortChecked(key, -1214220669);
					Object value = entry.getValue();
					FieldType type = null;
					Class valueClass = value.getClass();
					FieldType[] types = FieldType.getAllTypes((byte) 8);
					for (int i = 0; i < types.length; i++) {
						FieldType t = types[i];
						if (valueClass == t.javaType) {
							type = t;
							break;
						}
					}
					buffer.putByteChecked(type.index * 50478497, (short) -1371);
					FieldType.writeTypedChecked(value, buffer, (byte) -56);
				}
			}

			RandomFile.writeBytes(file, buffer.buffer, 0, buffer.position * 2108391709, (byte) -115);
			closeCode = -52;
		} catch (Exception e) {
		} catch (Throwable t) {
			try {
				file.close((byte) -80);
			} catch (Exception e2) {
			}
			throw t;
		}
		try {
			file.close((byte) closeCode);
		} catch (Exception e) {
		}
		this.dirty = false;
		this.lastSaveTime = Clock.currentTimeMillis((byte) 15) * 1042131575710794099L;
	}

	/**
	 * Delegates to CollisionMap2.parseRadixInt with the given radix and true for its flag; a
	 * RuntimeException is wrapped.
	 */
	public static int parseIntFromChars(CharSequence sequence, int radix, int check) {
		try {
			return CollisionMap2.parseRadixInt(sequence, radix, true, -557898551);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ae()");
		}
	}

	/**
	 * Reads the whole file into memory before parsing, then takes a version byte and the entries;
	 * every entry is parsed even when it is dropped, so the reader stays aligned on the next one.
	 */
	void readAllValues(byte flags) {
		try {
			RandomFile file = this.openStreamChecked(false, -1128546127);
			int closeCode;
			boolean loaded = true;
			try {
				// read file into byte array
				int size = (int) RandomFile.getLength(file, (byte) 5);
				byte[] buffer = new byte[size];
				int bytesRead = 0;
				// file.read may return fewer bytes than asked, so the loop repeats until size
				// bytes have arrived; -1 before then ends the load through an exception.
				while (bytesRead < size) {
					int result = file.read(buffer, bytesRead, size - bytesRead, (byte) 64);
					if (result == -1) {
						if (flags == 0) {
							throw new IllegalStateException();
						}
						throw new EOFException();
					}
					bytesRead += result;
				}

				// parse header
				PacketBuffer3 reader = new PacketBuffer3(buffer);
				// No bytes left means an empty file: nothing is loaded and dirty stays as it was.
				if (reader.buffer.length - reader.position * 2108391709 < 1) {
					if (flags == 0) {
						throw new IllegalStateException();
					}
					closeCode = -68;
					loaded = false;
				} else {
					// A version above VarStore.version loads nothing; version 2 uses typed entries
					// and anything lower the old layout.
					int version = reader.getUnsignedByteChecked(1280349883);
					if (version < 0) {
						closeCode = -118;
						loaded = false;
					} else if (flags == 0) {
						throw new IllegalStateException();
					} else if (version > VarStore.version) {
						closeCode = -118;
						loaded = false;
					} else {
						if (version >= 2) {
							// Each version 2 entry is a two-byte var id, a one-byte type id looked
							// up among FieldType.getAllTypes, then a value read in that type's
							// form.
							int entryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
							for (int i = 0; i < entryCount; i++) {
								if (flags == 0) {
									return;
								}
								int varId = PacketBuffer3.getUShortSized(reader, (byte) 5);
								int typeId = reader.getUnsignedByteChecked(-1607843679);
								Object parsedValue = FieldType.readTyped((FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) 30),
										typeId), reader, -228349196);
								// Ids outside the flag array or without the persistent flag are
								// read and discarded, so a file written under different flags
								// still loads the rest.
								if (varId >= 0 && varId < this.persistent.length) {
									if (flags == 0) {
										return;
									}
									if (this.persistent[varId]) {
										if (flags == 0) {
											throw new IllegalStateException();
										}
										this.values.put(varId, parsedValue);
									}
								}
							}
						} else {
							// Old layout: a count of (id, int) pairs, then a count of (id, string)
							// pairs; only the ints are kept, and the strings are read only to move
							// past them.
							int entryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
							for (int i = 0; i < entryCount; i++) {
								int varId = PacketBuffer3.getUShortSized(reader, (byte) 5);
								int intVal = PacketBuffer3.getInt(reader, 732063694);
								if (varId >= 0) {
									if (flags == 0) {
										throw new IllegalStateException();
									}
									if (varId < this.persistent.length && this.persistent[varId]) {
										if (flags == 0) {
											throw new IllegalStateException();
										}
										this.values.put(varId, intVal);
									}
								}
							}
							int strEntryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
							for (int i = 0; i < strEntryCount; i++) {
								PacketBuffer3.getUShortSized(reader, (byte) 5);
								reader.readString(1890794719);
							}
						}
						// Reached only when every entry parsed; an exception while reading goes to
						// the catch below, and entries already put into the map stay there.
						closeCode = -85;
					}
				}
			} catch (Exception ex) {
				closeCode = -57;
			} catch (Throwable t) {
				try {
					file.close((byte) -2);
				} catch (Exception e) {
				}
				throw t;
			}
			try {
				file.close((byte) closeCode);
			} catch (Exception e) {
			}
			// dirty is cleared unless the file was empty or had an unsupported version; a parse
			// that ended in an exception still leaves loaded true.
			if (loaded) {
				this.dirty = false;
			}
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "dj.aw()");
		}
	}

	/**
	 * Same load as readAllValues without the flags checks or error wrapping; an exception here
	 * leaves closeCode at its starting value.
	 */
	void loadValues() {
		RandomFile file = this.openStreamChecked(false, -1234888413);
		int closeCode = -122;
		boolean loaded = true;
		try {
			// read file into byte array
			int size = (int) RandomFile.getLength(file, (byte) -33);
			byte[] buffer = new byte[size];
			int bytesRead = 0;
			while (bytesRead < size) {
				int result = file.read(buffer, bytesRead, size - bytesRead, (byte) 72);
				if (result == -1) {
					throw new EOFException();
				}
				bytesRead += result;
			}

			// parse header
			PacketBuffer3 reader = new PacketBuffer3(buffer);
			if (reader.buffer.length - reader.position * 2108391709 < 1) {
				closeCode = -97;
				loaded = false;
			} else {
				int version = reader.getUnsignedByteChecked(-355782913);
				if (version < 0 || version > VarStore.version) {
					closeCode = -18;
					loaded = false;
				} else {
					if (version >= 2) {
						int entryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
						for (int i = 0; i < entryCount; i++) {
							int varId = PacketBuffer3.getUShortSized(reader, (byte) 5);
							int typeId = reader.getUnsignedByteChecked(1088623934);
							Object parsedValue = FieldType.readTyped((FieldType) ClientHelper.findNodeById(FieldType.getAllTypes((byte) -11),
									typeId), reader, -745769991);
							// Range and persistent checks are combined; the value has already been
							// read either way.
							if (varId >= 0 && varId < this.persistent.length && this.persistent[varId]) {
								this.values.put(varId, parsedValue);
							}
						}
					} else {
						int entryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
						for (int i = 0; i < entryCount; i++) {
							int varId = PacketBuffer3.getUShortSized(reader, (byte) 5);
							int intVal = PacketBuffer3.getInt(reader, 477583113);
							if (varId >= 0 && varId < this.persistent.length && this.persistent[varId]) {
								this.values.put(varId, intVal);
							}
						}
						int strEntryCount = PacketBuffer3.getUShortSized(reader, (byte) 5);
						for (int i = 0; i < strEntryCount; i++) {
							PacketBuffer3.getUShortSized(reader, (byte) 5);
							reader.readString(1355374643);
						}
					}
					closeCode = -38;
				}
			}
		} catch (Exception ex) {
		} catch (Throwable t) {
			try {
				file.close((byte) -25);
			} catch (Exception e) {
			}
			throw t;
		}
		try {
			file.close((byte) closeCode);
		} catch (Exception e) {
		}
		if (loaded) {
			this.dirty = false;
		}
	}

	// saves pending changes at most once a minute
	void checkAutoSave(int check) {
		try {
			if (this.dirty) {
				if (check != 327716789) {
					throw new IllegalStateException();
				}

				// True when more than 60000 ms have passed since the scaled lastSaveTime. Example:
				// saved at 100000 ms and clock at 161000 ms gives 100000 < 101000, so it saves.
				if (this.lastSaveTime * -1942066013856773189L < Clock.currentTimeMillis((byte) 15) - 60000L) {
					if (check != 327716789) {
						return;
					}

					this.writeAllValues(2122356836);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ap()");
		}
	}

	/**
	 * Uses the same dirty and one-minute test as checkAutoSave but removes non-persistent entries
	 * instead of saving; dirty and lastSaveTime are left alone, so the test stays true on later
	 * calls.
	 */
	void pruneIfStale() {
		if (this.dirty && this.lastSaveTime * -1942066013856773189L < Clock.currentTimeMillis((byte) 15) - 60000L) {
			this.pruneNonPersistent(1406454795);
		}

	}

	/**
	 * Same timed save as checkAutoSave, without the check argument.
	 */
	void saveIfStale() {
		if (this.dirty && this.lastSaveTime * -1942066013856773189L < Clock.currentTimeMillis((byte) 15) - 60000L) {
			this.writeAllValues(104823714);
		}

	}

	/**
	 * Same timed save as saveIfStale.
	 */
	void flushIfStale() {
		if (this.dirty && this.lastSaveTime * -1942066013856773189L < Clock.currentTimeMillis((byte) 15) - 60000L) {
			this.writeAllValues(189735020);
		}

	}

	public static boolean isDirtyStatic(VarStore varStore, byte check) {
		if (varStore == null) {
			return varStore.isDirtyChecked(check);
		}

		try {
			return varStore.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ay()");
		}
	}

	/**
	 * Reports whether a persistent int changed since the last save or successful load.
	 */
	boolean isDirtyChecked(byte check) {
		try {
			return this.dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ay()");
		}
	}

	boolean hasChanges() {
		return this.dirty;
	}

	boolean hasPendingChanges() {
		return this.dirty;
	}

	/**
	 * Returns the attachment's buffer, or null when the widget has no attachment.
	 */
	public static DrawOptions getWidgetModel(InterfaceComponent widget) {
		return widget.attachment != null ? widget.attachment.buffer : null;
	}

	/**
	 * Runs one widget script opcode and returns 1 when it is handled or 2 when it is not one of
	 * these opcodes.
	 */
	static int runWidgetScript(int opcode, Script script, boolean useCached, int check) {
		try {
			InterfaceComponent widget;
			// Opcodes of 2000 and above pop a widget id from the int stack and drop by 1000 to
			// share the 1xxx handlers; below that, useCached picks WorldComparator.cache over
			// EventDispatch.current.
			if (opcode >= 2000) {
				if (check != 327716789) {
					throw new IllegalStateException();
				}

				opcode -= 1000;
				StackPointer.intStackSize -= -1793120611;
				widget = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[StackPointer.intStackSize * 327716789], 1166994721);
			} else if (useCached) {
				if (check != 327716789) {
					throw new IllegalStateException();
				}

				widget = WorldComparator.cache;
			} else {
				widget = EventDispatch.current;
			}

			// The target widget is flagged before dispatch, so this happens even for opcodes that
			// end up returning 2.
			ActionHandler.flagMatchingEntry(widget, (byte) 5);
			boolean stackable = false;
			// 1200, 1205 and 1212 fall past these branches into the shared item path below; every
			// other opcode returns inside them.
			if (opcode != 1200) {
				if (check != 327716789) {
					throw new IllegalStateException();
				}

				if (opcode != 1205) {
					if (check != 327716789) {
						throw new IllegalStateException();
					}

					if (1212 != opcode) {
						if (1201 == opcode) {
							// Each model opcode sets a model type and model id; 1201, 1214 and
							// 1215 pop the id, while 1202 derives it from the local player's
							// appearance.
							widget.modelType = 1154574418;
							widget.modelId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] * -1314816461;
							return 1;
						}

						if (opcode == 1202) {
							if (check != 327716789) {
								throw new IllegalStateException();
							}

							widget.modelType = -415622021;
							widget.modelId = SceneBuilder.getAppearanceModelId(ByteUtils.clientState.appearance, (byte) 0) * -1314816461;
							return 1;
						}

						if (1207 == opcode) {
							if (check != 327716789) {
								throw new IllegalStateException();
							}

							// 1207 pops one value and passes true only when it equals 1.
							boolean enabled = false;
							if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
								enabled = true;
							}

							widget.setPlayerAppearance(ByteUtils.clientState.appearance, enabled, -1685163476);
							return 1;
						}

						if (1208 == opcode) {
							// 1208, 1209 and 1210 need widget.appearance and throw a
							// RuntimeException with an empty message without it; each has already
							// popped its values by then.
							int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
							if (widget.appearance == null) {
								if (check != 327716789) {
									throw new IllegalStateException();
								}

								throw new RuntimeException("");
							}

							widget.appearance.applyValue(value, 1250073373);
							return 1;
						}

						if (1209 == opcode) {
							if (check != 327716789) {
								throw new IllegalStateException();
							}

							StackPointer.intStackSize -= 708726074;
							int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
							int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
							if (widget.appearance == null) {
								throw new RuntimeException("");
							}

							SceneBuilder.setPlayerModelPair(widget.appearance, first, second, 1665628438);
							return 1;
						}

						if (opcode == 1210) {
							if (check != 327716789) {
								throw new IllegalStateException();
							}

							int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
							if (widget.appearance == null) {
								if (check != 327716789) {
									throw new IllegalStateException();
								}

								throw new RuntimeException("");
							}

							// 1210 passes the low 8 bits of the local player's first appearance
							// value along with the popped value.
							widget.appearance.applyValueForVariant(ByteUtils.clientState.appearance[0] & 255, value, -1704793879);
							return 1;
						}

						if (opcode == 1214) {
							widget.modelType = 323330376;
							widget.modelId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] * -1314816461;
							return 1;
						}

						if (opcode == 1215) {
							if (check != 327716789) {
								throw new IllegalStateException();
							}

							widget.modelType = -1246866063;
							widget.modelId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] * -1314816461;
							return 1;
						}

						// Unknown opcode: nothing is popped beyond a widget id taken for the 2000
						// range.
						return 2;
					}

					if (check != 327716789) {
						throw new IllegalStateException();
					}
				}
			}

			// Item path: reads the top two stack values as item id and quantity, then copies
			// angles, offsets and zoom from the item definition.
			StackPointer.intStackSize -= 708726074;
			int itemId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
			int quantity = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
			widget.itemId = itemId * 1664178957;
			widget.itemQuantity = quantity * -1909037165;
			ItemType item = SceneBuilder.loadLocation(itemId, 172432352);
			widget.angleX = item.angleX * -1892318899;
			widget.angleZ = item.angleZ * 1357613173;
			widget.angleY = item.angleY * 1714868007;
			widget.offsetX = item.offsetX * 2127673313;
			widget.offsetY = item.offsetY * 1491904511;
			widget.zoom = item.zoom * -1257260919;
			// 1205 sets quantity mode 0; 1212 or a stackable item selects one mode, and otherwise
			// another.
			if (opcode == 1205) {
				widget.itemQuantityMode = 0;
			} else {
				boolean forceQuantity = opcode == 1212;
				if (item.stackable * 1515235515 == 1) {
					if (check != 327716789) {
						throw new IllegalStateException();
					}

					stackable = true;
				}

				if (forceQuantity | stackable) {
					if (check != 327716789) {
						throw new IllegalStateException();
					}

					widget.itemQuantityMode = 1927430291;
				} else {
					widget.itemQuantityMode = -440106714;
				}
			}

			// Zoom is rescaled by the widget's base width when positive, else by its base height;
			// with both zero it keeps the item's value.
			if (widget.baseWidth * -209716257 > 0) {
				widget.zoom = widget.zoom * 1874496800 / (widget.baseWidth * -209716257) * 2012543961;
			} else if (widget.baseHeight * 1127299583 > 0) {
				if (check != 327716789) {
					throw new IllegalStateException();
				}

				widget.zoom = widget.zoom * 1874496800 / (widget.baseHeight * 1127299583) * 2012543961;
			}

			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.ai()");
		}
	}

	/**
	 * Draws each player and then each NPC, holding back the local and focused players so they are
	 * drawn after all others, the focused one last. It then lays out every overhead text entry so
	 * none overlaps an earlier one and draws it with its colour and motion effect.
	 */
	static final void drawPlayerNames(TileGrid ts, int x, int y, int width, int height, byte name) {
		try {
			client.overheadTextCount = 0;
			int playerCount = client.playerIndexList.count * 1320060371;
			int[] playerIndices = client.playerIndexList.indices;
			boolean hasFocused = false;
			int localSlot = -1;
			int focusedSlot = -1;

			// Slots below playerCount index players and the rest NPCs, so each slot passed to
			// drawEntity is unique across both lists.
			for (int slot = 0; slot < playerCount + ts.npcIndices.getPosition(-1968882929); ++slot) {
				if (name == 1) {
					return;
				}

				Actor actor;
				if (slot < playerCount) {
					if (name == 1) {
						throw new IllegalStateException();
					}

					actor = (Actor) ts.players.get(playerIndices[slot]);
					if (playerIndices[slot] == client.focusedPlayerIndex * 1466770191) {
						hasFocused = true;
						focusedSlot = slot;
						// The focused player is skipped here and drawn after the loop.
						continue;
					}

					if (ByteUtils.clientState == actor) {
						if (name == 1) {
							return;
						}

						localSlot = slot;
						continue;
					}
				} else {
					actor = (Actor) ts.npcs.get(ts.npcIndices.readChecked(slot - playerCount, (byte) 65));
				}

				RenderOrderComparator.drawEntity(ts, actor, slot, x, y, width, height, -1324140438);
			}

			// Without localPlayerOnTop the local player, skipped in the loop, is not drawn at all
			// in this call.
			if (client.localPlayerOnTop) {
				if (name == 1) {
					throw new IllegalStateException();
				}

				if (-1 != localSlot) {
					if (name == 1) {
						throw new IllegalStateException();
					}

					RenderOrderComparator.drawEntity(ts, ByteUtils.clientState, localSlot, x, y, width, height, 687535200);
				}
			}

			if (hasFocused) {
				if (name == 1) {
					throw new IllegalStateException();
				}

				RenderOrderComparator.drawEntity(ts, (Actor) ts.players.get(client.focusedPlayerIndex * 1466770191), focusedSlot, x, y, width, height, -1642184861);
			}

			int index;
			// overheadTextCount was reset to 0 at the start, so only entries added since then are
			// laid out.
			for (index = 0; index < client.overheadTextCount * 814091759; ++index) {
				int textX = client.overheadTextX[index];
				int textY = client.overheadTextY[index];
				int halfWidth = client.overheadTextHalfWidth[index];
				int textHeight = client.overheadTextHeight[index];

				// move the text up until it no longer overlaps an earlier one
				boolean moved = true;
				while (moved) {
					if (name == 1) {
						throw new IllegalStateException();
					}

					moved = false;

					for (int other = 0; other < index; ++other) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						// Overlap: the horizontal spans intersect, the vertical bands come within
						// 2 pixels, and the other text's top lies above textY; the text then moves
						// to that top. Example: other at y 100 with height 12, this at y 105 with
						// height 12 and overlapping x, so it moves to 88 and the scan repeats,
						// since a move can create new overlaps.
						if (textY + 2 > client.overheadTextY[other] - client.overheadTextHeight[other] && textY - textHeight < client.overheadTextY[other] + 2 && textX - halfWidth < client.overheadTextX[other] + client.overheadTextHalfWidth[other] && textX + halfWidth > client.overheadTextX[other] - client.overheadTextHalfWidth[other] && client.overheadTextY[other] - client.overheadTextHeight[other] < textY) {
							if (name == 1) {
								return;
							}

							textY = client.overheadTextY[other] - client.overheadTextHeight[other];
							moved = true;
						}
					}
				}

				client.overheadDrawX = client.overheadTextX[index] * 1024916153;
				// The adjusted y is written back so later texts are tested against the moved
				// position.
				client.overheadTextY[index] = textY;
				client.overheadDrawY = textY * 237478937;
				String text = client.overheadTexts[index];
				// chatEffectsSetting 0 selects the coloured and animated drawing below; any other
				// value draws plain text in one fixed colour.
				if (client.chatEffectsSetting * 2100087115 == 0) {
					if (name == 1) {
						throw new IllegalStateException();
					}

					int color;
					// Colour codes 0-5 come from overheadColorTable; higher codes start from a
					// fixed colour that the blocks below may replace.
					if (client.overheadTextColors[index] < 6) {
						color = client.overheadColorTable[client.overheadTextColors[index]];
					} else {
						color = 16776960;
					}

					if (client.overheadTextColors[index] == 6) {
						// Codes 6, 7 and 8 alternate between two colours, switching every 10
						// cycles of a 20-cycle period.
						if (client.cycle * 1759706017 % 20 < 10) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							color = 16711680;
						} else {
							color = 16776960;
						}
					}

					if (7 == client.overheadTextColors[index]) {
						if (client.cycle * 1759706017 % 20 < 10) {
							if (name == 1) {
								return;
							}

							color = 255;
						} else {
							color = 65535;
						}
					}

					if (client.overheadTextColors[index] == 8) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						if (client.cycle * 1759706017 % 20 < 10) {
							color = 45056;
						} else {
							color = 8454016;
						}
					}

					int cyclesLeft;
					int elapsed;
					// Codes 9-11 change colour over 150 cycles in three 50-cycle phases, with
					// elapsed = 150 - cyclesLeft. Example for code 9: cyclesLeft 140 gives elapsed
					// 10 and colour 16711680 + 1280 * 10 = 16724480.
					if (9 == client.overheadTextColors[index]) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						cyclesLeft = client.overheadTextCycles[index];
						elapsed = 150 - cyclesLeft;
						if (elapsed < 50) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							color = 16711680 + 1280 * elapsed;
						} else if (elapsed < 100) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							// In the middle phase 100 - cyclesLeft runs from 0 to 49 as elapsed
							// runs from 50 to 99.
							color = 16776960 - 327680 * (100 - cyclesLeft);
						} else if (elapsed < 150) {
							if (name == 1) {
								return;
							}

							color = 65280 + 5 * (50 - cyclesLeft);
						}
					}

					if (10 == client.overheadTextColors[index]) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						cyclesLeft = client.overheadTextCycles[index];
						elapsed = 150 - cyclesLeft;
						if (elapsed < 50) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							color = 16711680 + elapsed * 5;
						} else if (elapsed < 100) {
							color = 16711935 - 327680 * (100 - cyclesLeft);
						} else if (elapsed < 150) {
							if (name == 1) {
								return;
							}

							color = 255 + 327680 * (50 - cyclesLeft) - 5 * (50 - cyclesLeft);
						}
					}

					if (client.overheadTextColors[index] == 11) {
						if (name == 1) {
							return;
						}

						cyclesLeft = client.overheadTextCycles[index];
						elapsed = 150 - cyclesLeft;
						if (elapsed < 50) {
							color = 16777215 - elapsed * 327685;
						} else if (elapsed < 100) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							color = 65280 + 327685 * (100 - cyclesLeft);
						} else if (elapsed < 150) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							color = 16777215 - 327680 * (50 - cyclesLeft);
						}
					}

					if (12 == client.overheadTextColors[index]) {
						if (name == 1) {
							return;
						}

						// Per-character colours are built only while the entry's array is null,
						// and reused on later frames.
						if (client.overheadTextCharColors[index] == null) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							int length = text.length();
							client.overheadTextCharColors[index] = new int[length];

							for (int charIndex = 0; charIndex < length; ++charIndex) {
								if (name == 1) {
									throw new IllegalStateException();
								}

								// Each character's palette index comes from its position: (int)(64
								// * i / length), shifted left by 10 and ORed with 0x3c0. Example:
								// length 4 and i 2 give 32, then 32768 | 960 = 33728.
								float fraction = (float) charIndex / length;
								int paletteIndex = (int) (64.0F * fraction);
								paletteIndex <<= 10;
								paletteIndex |= 0x3c0;
								client.overheadTextCharColors[index][charIndex] = FontData.palette[paletteIndex];
							}
						}
					}

					// Effect codes: 0 plain, 1 to 3 pass the cycle to the font's wave, wobble and
					// shake drawing, 4 scrolls and 5 slides.
					if (client.overheadTextEffects[index] == 0) {
						UrlEventLog.font.drawText(text, x + client.overheadDrawX * -1259541623, y + client.overheadDrawY * -604800983, color, 0, client.overheadTextCharColors[index]);
					}

					if (1 == client.overheadTextEffects[index]) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						UrlEventLog.font.drawTextWave(text, x + client.overheadDrawX * -1259541623, y + client.overheadDrawY * -604800983, color, 0, client.cycle * 1759706017, client.overheadTextCharColors[index]);
					}

					if (client.overheadTextEffects[index] == 2) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						UrlEventLog.font.drawTextWobble(text, x + client.overheadDrawX * -1259541623, y + client.overheadDrawY * -604800983, color, 0, client.cycle * 1759706017, client.overheadTextCharColors[index]);
					}

					if (3 == client.overheadTextEffects[index]) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						// Shake also receives the elapsed cycles.
						UrlEventLog.font.drawTextShake(text, x + client.overheadDrawX * -1259541623, y + client.overheadDrawY * -604800983, color, 0, client.cycle * 1759706017, 150 - client.overheadTextCycles[index], client.overheadTextCharColors[index]);
					}

					if (client.overheadTextEffects[index] == 4) {
						// Scroll moves the text right to left through a 100-pixel clip centred on
						// its x, by elapsed * (textWidth + 100) / 150 pixels. Example: width 200
						// at elapsed 150 gives 300, which puts the text's right end at the clip's
						// left edge.
						int scroll = (150 - client.overheadTextCycles[index]) * (UrlEventLog.font.getTextWidth(text) + 100) / 150;
						BaseGraphics.setClip(x + client.overheadDrawX * -1259541623 - 50, y, x + client.overheadDrawX * -1259541623 + 50, y + height);
						UrlEventLog.font.drawTextLeft(text, x + client.overheadDrawX * -1259541623 + 50 - scroll, y + client.overheadDrawY * -604800983, color, 0, client.overheadTextCharColors[index]);
						// The clip goes back to the full draw area before the next text.
						BaseGraphics.restoreClip(x, y, x + width, y + height);
					}

					if (client.overheadTextEffects[index] == 5) {
						if (name == 1) {
							throw new IllegalStateException();
						}

						int cyclesRemaining = client.overheadTextCycles[index];
						// Slide: in the first 25 elapsed cycles the offset runs from -25 to -1,
						// stays 0 in the middle, and at the end grows from 1 towards 25, moving
						// the text down out of the clipped band.
						int offset = 150 - cyclesRemaining;
						if (offset < 25) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							offset = 125 - cyclesRemaining;
						} else if (offset > 125) {
							if (name == 1) {
								throw new IllegalStateException();
							}

							offset = 25 - cyclesRemaining;
						} else {
							offset = 0;
						}

						// The clip keeps only a band from one pixel above the font's ascent to 5
						// pixels below the baseline, so offset text is cut off as it enters or
						// leaves.
						BaseGraphics.setClip(x, y + client.overheadDrawY * -604800983 - UrlEventLog.font.ascent - 1, x + width, y + client.overheadDrawY * -604800983 + 5);
						UrlEventLog.font.drawText(text, x + client.overheadDrawX * -1259541623, offset + y + client.overheadDrawY * -604800983, color, 0, client.overheadTextCharColors[index]);
						BaseGraphics.restoreClip(x, y, x + width, y + height);
					}
				} else {
					UrlEventLog.font.drawText(text, x + client.overheadDrawX * -1259541623, y + client.overheadDrawY * -604800983, 16776960, 0);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dj.jt()");
		}
	}

	/**
	 * The posted event carries only the key; value is not passed on.
	 */
	public void notifyStrChanged(int key, String value) {
		CenterX.Texts.getCallbacks().post(new VarClientStrChanged(key));
	}

	/**
	 * As with strings, only the key goes into the event.
	 */
	public void notifyIntChanged(int key, int value) {
		CenterX.Texts.getCallbacks().post(new VarClientIntChanged(key));
	}

	/**
	 * Returns the store's own map, so writes through it bypass the dirty marking and the change
	 * events.
	 */
	public Map getValues() {
		return values;
	}
}
