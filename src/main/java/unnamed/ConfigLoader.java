package unnamed;

import xyz.galderel.compat.java.awt.event.WindowEvent;

/**
 * Static helpers only; the constructor always throws.
 */
public class ConfigLoader {
	static AssertionState sprites;
	static final int MAGIC = 1076101507;
	static ResourceMapper menuState;

	ConfigLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Format: a count byte, then per entry a type byte, a key read by getMedium and a value. Type
	 * 1 means a C string and any other type a 4-byte int. A null table is created sized from
	 * count; a given table is filled in place.
	 */
	static final HashTable2 readParams(PacketBuffer3 buffer, HashTable2 params) {
		int count = buffer.getUnsignedByteChecked(1686543284);
		if (params == null) {
			int capacity = CacheEntry3.nextPowerOfTwo(count, (byte)0);
			params = new HashTable2(capacity);
		}

		for(int i = 0; i < count; ++i) {
			int type = buffer.getUnsignedByteChecked(1224084240);
			boolean isString = type == 1;
			int key = buffer.getMedium(-1073852589);
			Node node;
			if (isString) {
				node = new ObjectNode(buffer.getCString(-861325130));
			} else {
				node = new IntNode(PacketBuffer3.getInt(buffer, 925209844));
			}

			params.put(node, key);
		}

		return params;
	}

	static final HashTable2 readParamsAlt(PacketBuffer3 buffer, HashTable2 params) {
		int count = buffer.getUnsignedByteChecked(-14740327);
		if (params == null) {
			int capacity = CacheEntry3.nextPowerOfTwo(count, (byte)0);
			params = new HashTable2(capacity);
		}

		for(int i = 0; i < count; ++i) {
			int type = buffer.getUnsignedByteChecked(-587624086);
			boolean isString = type == 1;
			int key = buffer.getMedium(-1644495785);
			Node node;
			if (isString) {
				node = new ObjectNode(buffer.getCString(1933180433));
			} else {
				node = new IntNode(PacketBuffer3.getInt(buffer, 1055079583));
			}

			params.put(node, key);
		}

		return params;
	}

	/**
	 * updateColor runs on every newly built definition, including one with no archive data, before
	 * it is cached.
	 */
	public static ColorDefinition loadConfig(int id, int check) {
		try {
			ColorDefinition definition = (ColorDefinition)SignalModeEnum.lookup(ColorDefinition.definitionCache, (long)id);
			if (definition != null) {
				if (check <= 1841897446) {
					throw new IllegalStateException();
				}

				return definition;
			}

			byte[] data = ColorDefinition.archive.fetch(4, id, 227216922);
			definition = new ColorDefinition();
			if (data != null) {
				if (check <= 1841897446) {
					throw new IllegalStateException();
				}

				PacketBuffer3 buffer = new PacketBuffer3(data);
				definition.decodeDefinition(buffer, id, (byte)48);
			}

			definition.updateColor(423374463);
			ColorDefinition.definitionCache.put(definition, (long)id);
			return definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.av()");
		}
	}

	/**
	 * A null table or a missing key gives defaultValue. An int entry under the key makes the cast
	 * fail with ClassCastException.
	 */
	static String getStringParam(HashTable2 params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	static String getStringParamAlt(HashTable2 params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	static String getStringParamOther(HashTable2 params, int key, String defaultValue) {
		if (params == null) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode)params.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String)node.value;
			}
		}
	}

	/**
	 * ASCII only: accented and other non-ASCII letters or digits return false.
	 */
	public static boolean isAlphanumeric(char c, int check) {
		try {
			if (c >= '0') {
				if (check <= -1191134791) {
					throw new IllegalStateException();
				}

				if (c <= '9') {
					return true;
				}

				if (check <= -1191134791) {
					throw new IllegalStateException();
				}
			}

			if (c >= 'A') {
				if (check <= -1191134791) {
					throw new IllegalStateException();
				}

				if (c <= 'Z') {
					return true;
				}
			}

			if (c < 'a' || c > 'z') {
				return false;
			}

			if (check <= -1191134791) {
				throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.au()");
		}
	}

	/**
	 * The three ItemDef2 caches are cleared only when the flag changes, and before the new value
	 * is stored.
	 */
	public static void setMembers(boolean members, byte check) {
		try {
			if (members != ChainEntry.membersActive) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ItemDef2.primary.clear();
				ItemDef2.secondary.clear();
				ItemDef2.tertiary.clear();
				ChainEntry.membersActive = members;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "hx.an()");
		}
	}

	/**
	 * A null rotation gives 0.
	 */
	static int getValue(Rotation rotation, int check) {
		if (rotation != null) {
			try {
				if (check == 2108391709) {
					throw new IllegalStateException();
				}

				return rotation.current();
			} catch (RuntimeException e) {
				throw ErrorWrapper.at(e, "hx.aw()");
			}
		}

		return 0;
	}

	public static void releaseModel(ItemDef item) {
		// The field is nulled after release, so a second call does not return the same model to
		// the pool.
		if (item.model != null) {
			Pool.instance.release(item.model);
			item.model = null;
		}

	}

	public static void handleWindow(GameEngine engine, WindowEvent event) {
		if (engine == null) {
			engine.refresh();
		}
	}
}
