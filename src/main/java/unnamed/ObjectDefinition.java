package unnamed;

import java.util.List;

public class ObjectDefinition extends LinkedEntry {

	static final int SLOT_COUNT = 9;
	static Context collisionMaps;
	static List pending;
	static LruCache cache;
	static final int BLOCK_SIZE = 512;
	static Archive2 archive;
	public boolean members;
	public static Archive2 sharedArchive;

	static {
		cache = new LruCache(64);
	}

	ObjectDefinition() {
		this.members = false;
	}

	public static void setArchive(Archive2 archive) {
		ObjectDefinition.archive = archive;
	}

	/**
	 * On a miss the definition is built from archive.getFile(19, id). When that returns null, a
	 * default definition with members false is still cached, so later lookups for this id skip the
	 * archive.
	 */
	public static ObjectDefinition getDefinition(int id) {
		ObjectDefinition definition = (ObjectDefinition)SignalModeEnum.lookup(cache, (long)id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(19, id, 1780078445);
			definition = new ObjectDefinition();
			definition.objectType = id * -1273149277;
			if (data != null) {
				decodeAll(definition, new PacketBuffer3(data), (byte)0);
			}

			cache.put(definition, (long)id);
			return definition;
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	public static void decodeAll(ObjectDefinition definition, PacketBuffer3 buffer, byte unused) {
		if (definition == null) {
			definition.decodeLoop(buffer, unused);
		} else {
			try {
				// Opcode 0 ends the list. Only opcode 2 has an effect and no opcode reads a
				// payload, so every opcode is one byte.
				while (true) {
					int opcode = buffer.getUnsignedByteChecked(1575727273);
					if (opcode == 0) {
						break;
					}

					definition.decodeOpcode(buffer, opcode, -1788570780);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hg.an(" + ')');
			}
		}
	}

	void decodeLoop(PacketBuffer3 buffer, byte unused) {
		try {
			while (true) {
				int opcode = buffer.getSignedShortChecked(1575727273);
				if (opcode == 0) {
					break;
				}

				this.decodeOpcode(buffer, opcode, -1788570780);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.an(" + ')');
		}
	}

	void readAll(PacketBuffer3 buffer) {
		for (; ; ) {
			int opcode = buffer.getUnsignedByteChecked(1902732932);
			if (opcode == 0) {
				break;
			}

			this.decodeOpcode(buffer, opcode, -1914860083);
		}

	}

	// Opcode 2 marks the definition as members-only.
	void decodeOpcode(PacketBuffer3 buffer, int opcode, int guard) {
		// The guard must stay below 1228280; the callers here pass negative values.
		if (opcode == 2) {
			try {
				if (guard >= 1228280) {
					throw new IllegalStateException();
				}
				this.members = true;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hg.ae(" + ')');
			}
		}
	}

	static final boolean isNearby(int x0, int x1, int x2, int y0, int y1, int y2, int margin, int guard) {
		int yOffset;
		try {
			// This returns false once all three x lie more than margin to one side of the cursor
			// value, or all three y lie more than margin to one side of yOffset. Otherwise the
			// margin-grown bounding box contains that point. For example, cursor 100, margin 5 and
			// x 106, 110, 120 give false. The guard must be below 862283357.
			int left = RenderUtil.cursor * -459009589 + margin;
			if (left < x0) {
				if (guard >= 862283357) {
					throw new IllegalStateException();
				}
				if (left < x1) {
					if (guard >= 862283357) {
						throw new IllegalStateException();
					}
					if (left < x2) {
						if (guard >= 862283357) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}

			int right = RenderUtil.cursor * -459009589 - margin;
			if (right > x0) {
				if (guard >= 862283357) {
					throw new IllegalStateException();
				}
				if (right > x1) {
					if (guard >= 862283357) {
						throw new IllegalStateException();
					}
					if (right > x2) {
						return false;
					}
				}
			}

			int top = RenderUtil.yOffset * 770621097 + margin;
			if (top < y0) {
				if (guard >= 862283357) {
					throw new IllegalStateException();
				}
				if (top < y1) {
					if (guard >= 862283357) {
						throw new IllegalStateException();
					}
					if (top < y2) {
						if (guard >= 862283357) {
							throw new IllegalStateException();
						}
						return false;
					}
				}
			}

			yOffset = RenderUtil.yOffset;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.ab(" + ')');
		}

		int bottom = yOffset * 770621097 - margin;
		return bottom <= y0 || bottom <= y1 || bottom <= y2;
	}

	// Shifts an angle by a full turn so it lies within half a turn of the camera's.
	static final int adjustTowardsCamera(int angle, byte guard) {
		try {
			// 2048 is a full turn and 1024 half a turn. With yaw 100, angle 2000 becomes -48,
			// which is 148 from the yaw. Only one turn is added, so inputs more than 1.5 turns
			// away stay outside half a turn.
			if (Math.abs(angle - Camera.cameraYaw * 197556079) > 1024) {
				int direction;
				if (angle < Camera.cameraYaw * 197556079) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}
					direction = 1;
				} else {
					direction = -1;
				}
				angle += 2048 * direction;
			}

			return angle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.id(" + ')');
		}
	}

	static TypedArray castBuffer(Object value, String name, int guard) {
		try {
			// A null value and a value that is not a TypedArray both end as the wrapped
			// RuntimeException. The guard must stay below 303546430.
			if (value == null) {
				if (guard >= 303546430) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			} else {
				return (TypedArray)value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hg.cy(" + ')');
		}
	}

	// The loc fields that the scene, minimap and script code read. The int fields are stored
	// multiplied and read back with the callers' constants (for example sizeX * 1813358617); the
	// defaults below are stored the same way.
	static LruCache modelCache = new LruCache(500);
	static LruCache spriteCache = new LruCache(30);
	static LruCache archiveCache = new LruCache(30);
	String text = "null";
	int sizeX = 1 * 98251817;
	int sizeY = 1 * 434524193;
	int animationId = -1 * -1657420237;
	boolean randomStart = true;
	/** Ids of the locs this one turns into; null when it has none. */
	int[] transforms;
	int clipType = 2 * 208019815;
	boolean isSolid;
	int interactType = -1 * -591515787;
	boolean castsShadow = true;
	boolean occludes;
	boolean blocksProjectile = true;
	int wallOffset = 16 * 765596469;
	int mapSceneId = -1 * -1140107735;
	int linkedId = -1 * 1244549305;
	int placementFlag;
	/** Params by key (VorbisDecoder2.lookupValue). */
	NodeHashTable valueTable;

	/** The loc's own id (read * -965498101), set by getDefinition. */
	int objectType;
	static AssertionState key;

	/** The string param under key, or defaultValue when the loc has none. */
	String getStringParam(int key, String defaultValue, int guard) {
		return ConfigLoader.getStringParam(this.valueTable, key, defaultValue);
	}

	/** True for a loc that turns into others, which the client keeps track of. */
	boolean needsTracking() {
		return this.transforms != null;
	}
}
