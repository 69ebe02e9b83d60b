package unnamed;

import java.util.List;

import net.runelite.api.ObjectComposition;

/** A loc (object) definition, file id of group 6 of the config archive. */
public class ObjectDefinition extends LinkedEntry implements ObjectComposition {

	static final int SLOT_COUNT = 9;
	static CollisionMap2[] collisionMaps;
	static List pending;
	static LruCache cache;
	static final int BLOCK_SIZE = 512;
	static Archive archive;
	public static Archive sharedArchive;

	static {
		cache = new LruCache(64);
	}

	ObjectDefinition() {
	}

	public static void setArchive(Archive archive) {
		ObjectDefinition.archive = archive;
	}

	/**
	 * On a miss the definition is built from archive.getFile(6, id). When that returns null, a
	 * default definition is still cached, so later lookups for this id skip the archive.
	 */
	public static ObjectDefinition getDefinition(int id) {
		ObjectDefinition definition = (ObjectDefinition)SignalModeEnum.lookup(cache, (long)id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(6, id, 1780078445);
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
				// Opcode 0 ends the list; decodeOpcode reads each opcode's payload.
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

	/**
	 * Opcode 1: a count byte, then per model an unsigned short model id and the shape byte it is
	 * for; 2: the name; 3: the models follow the ground (no payload); 30 to 34: the actions, as the
	 * menu shows them ("hidden" for none); 40: a count byte, then pairs of unsigned shorts, each
	 * colour followed by its replacement; 24: the animation id (unsigned short, 65535 none).
	 */
	void decodeOpcode(PacketBuffer3 buffer, int opcode, int guard) {
		if (opcode == 1) {
			int count = buffer.getUnsignedByteChecked(0);
			this.modelIds = new int[count];
			this.modelShapes = new int[count];
			for (int index = 0; index < count; index++) {
				this.modelIds[index] = PacketBuffer3.getUShortSized(buffer, (byte) 5);
				this.modelShapes[index] = buffer.getUnsignedByteChecked(0);
			}
		} else if (opcode == 3) {
			this.contoured = true;
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.getCString(0);
			this.actions[opcode - 30] = "hidden".equalsIgnoreCase(action) ? null : action;
		} else if (opcode == 40) {
			int count = buffer.getUnsignedByteChecked(0);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; index++) {
				this.recolorFrom[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
				this.recolorTo[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
			}
		} else if (opcode == 24) {
			int animation = PacketBuffer3.getUShortSized(buffer, (byte) 5);
			this.animated = animation != 65535;
			this.animationId = (this.animated ? animation : -1) * -1657420237;
		}
		// The guard must stay below 1228280; the callers here pass negative values.
		if (opcode == 2) {
			try {
				if (guard >= 1228280) {
					throw new IllegalStateException();
				}
				this.text = buffer.getCString(0);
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
	/** The loc's menu actions, null where it has none. */
	String[] actions = new String[5];
	int sizeX = 1 * 98251817;
	int sizeY = 1 * 434524193;
	int animationId = -1 * -1657420237;
	/** The loc runs an animation of its own (opcode 24). */
	boolean animated;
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
	static RemoteArchive key;

	/** The string param under key, or defaultValue when the loc has none. */
	String getStringParam(int key, String defaultValue, int guard) {
		return ConfigLoader.getStringParam(this.valueTable, key, defaultValue);
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}

	/** True for a loc that turns into others, which the client keeps track of. */
	boolean needsTracking() {
		return this.transforms != null;
	}

	/** Model ids and the shape (0-22) each is drawn for; null when the loc has no model. */
	int[] modelIds;
	int[] modelShapes;
	/** Colours replaced in the models; null when none are. */
	short[] recolorFrom;
	short[] recolorTo;
	/** The models are bent to follow the ground under them. */
	boolean contoured;

	/**
	 * The loc's model for a shape, turned by rotation quarter turns (4 to 7 for the mirrored
	 * half of a wall corner) and placed at centre (x, y) on the ground at height; null when the
	 * loc has no model for that shape or the model hasn't arrived.
	 */
	final Model3D buildModel(int shape, int rotation, int[][] heights, int x, int height, int y, int guard) {
		long key = ((long) (this.objectType * -965498101) << 10) + ((long) shape << 3) + (rotation & 7);
		Model3D model = (Model3D) SignalModeEnum.lookup(modelCache, key);
		if (model == null) {
			ModelBuilder builder = this.loadModel(shape);
			if (builder == null) {
				return null;
			}
			model = ModelBuilder.build(builder, 64, 768, CollisionMap.lightX, CollisionMap.lightY, CollisionMap.lightZ);
			if (rotation > 3) {
				model.flip();
			}
			for (int turn = 0; turn < (rotation & 3); turn++) {
				model.rotate90();
			}
			modelCache.put(model, key);
		}
		if (!this.contoured || heights == null) {
			return model;
		}
		Model3D placed = model.copy(false);
		for (int index = 0; index < placed.vertexCount; index++) {
			int vertexX = placed.verticesX[index] + x;
			int vertexY = placed.verticesZ[index] + y;
			placed.verticesY[index] += groundHeight(heights, vertexX, vertexY) - height;
		}
		placed.reset();
		return placed;
	}

	/** The model for a shape posed at frame of sequence (unposed when sequence is null), or null. */
	final Model3D applyLayout(int shape, int rotation, int[][] heights, int x, int height, int y, SequenceDefinition sequence,
			int frame, byte guard) {
		Model3D model = this.buildModel(shape, rotation, heights, x, height, y, guard);
		if (model == null || sequence == null) {
			return model;
		}
		return sequence.animate(model, frame, 0);
	}

	final Model3D getModel(int shape, int rotation, int[][] heights, int x, int height, int y) {
		return this.buildModel(shape, rotation, heights, x, height, y, 0);
	}

	final Model3D getModel(int shape, int rotation, int[][] heights, int x, int height, int y, int guard) {
		return this.buildModel(shape, rotation, heights, x, height, y, guard);
	}

	/** The recoloured model of a shape (the first one listed for it), or null. */
	ModelBuilder loadModel(int shape) {
		if (this.modelIds == null || ObjectDefinition2.modelArchive == null) {
			return null;
		}
		for (int index = 0; index < this.modelIds.length; index++) {
			if (this.modelShapes[index] == shape) {
				ModelBuilder builder = ModelBuilder.create(ObjectDefinition2.modelArchive, this.modelIds[index], 0);
				if (builder != null && this.recolorFrom != null) {
					for (int color = 0; color < this.recolorFrom.length; color++) {
						builder.recolor(this.recolorFrom[color], this.recolorTo[color]);
					}
				}
				return builder;
			}
		}
		return null;
	}

	/** The ground height at a point, interpolated between the corners of its tile (128 units). */
	static int groundHeight(int[][] heights, int x, int y) {
		int tileX = Math.max(0, Math.min(heights.length - 2, x >> 7));
		int tileY = Math.max(0, Math.min(heights[0].length - 2, y >> 7));
		int fineX = Math.max(0, Math.min(127, x - (tileX << 7)));
		int fineY = Math.max(0, Math.min(127, y - (tileY << 7)));
		int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}
}
