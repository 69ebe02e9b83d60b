/*
 * Loads object definitions from an archive, decodes each from an opcode stream, and turns them
 * into transformed 3D models. The lookup methods first check objectCache, then read file id of
 * group 13 in objectArchive, decode it through readFromStream and readOpcode, and cache the result
 * even when no file data exists. The model methods check modelCache, which is keyed by the object
 * rather than by the model, and otherwise build a recoloured and retextured base model from
 * modelArchive. The buildModel methods then copy or animate that base, scale it and rotate it.
 * Both caches are static and shared by all instances, and clearCaches empties them together.
 */
package unnamed;

public class ObjectDefinition2 extends LinkedEntry {

	public static Archive modelArchive;

	public static Archive objectArchive;

	/**
	 * Holds decoded definitions by object id, at most 64 entries, shared by all four lookup
	 * methods.
	 */
	static LruCache objectCache = new LruCache(64);

	/**
	 * Holds built base models, at most 30 entries, keyed by the object's stored id. Two objects
	 * that share a modelId therefore get separate entries, each with its own recolours.
	 */
	static LruCache modelCache = new LruCache(30);

	/**
	 * Holds the id multiplied by a fixed constant rather than the plain id. The model cache key is
	 * derived from this field.
	 */
	int objectId;

	int modelId;

	/**
	 * colorsFrom and colorsTo are allocated together with the same count by opcode 40, so index i
	 * of one pairs with index i of the other. texturesFrom and texturesTo are paired the same way
	 * by opcode 41.
	 */
	short[] colorsTo;

	short[] texturesTo;

	short[] colorsFrom;

	short[] texturesFrom;

	/**
	 * Read as an animation sequence id by the buildModel methods; after its multiplier a value of
	 * -1 means no animation.
	 */
	public int textureId = -1815877065;

	int offsetX = -838522240;

	int offsetY = 1459620480;

	int rotation = 0;

	int scaleX = 0;

	int scaleY = 0;

	ObjectDefinition2() {
	}

	/**
	 * On a cache miss, reads the file and decodes it into a new definition. A definition is cached
	 * even when the archive returns no data, so later calls return the same all-default object
	 * without touching the archive again.
	 */
	public static ObjectDefinition2 fetchObject(int id) {
		LruCache cache; 
		long key; 
		ObjectDefinition2 cached; 
		byte[] data; 
		ObjectDefinition2 def; 
		cache = objectCache;
		key = (long)id;
		cached = (ObjectDefinition2)SignalModeEnum.getCached(cache, key);
		if (cached != null) {
			return cached;
		} 
		data = objectArchive.getFile(13, id, -154107223);
		def = new ObjectDefinition2();
		def.objectId = id * -599588673;
		if (data != null) {
			def.readFromStream(new PacketBuffer3(data), 3367135);
		} 
		objectCache.put(def, key);
		return def;
	}

	/**
	 * Same load-and-cache path as fetchObject, written with a single null check.
	 */
	public static ObjectDefinition2 lookupObject(int id) {
		ObjectDefinition2 def = (ObjectDefinition2) SignalModeEnum.getCached(
			objectCache, 
			(long) id
		);
		if (def == null) {
			byte[] data = objectArchive.getFile(13, id, -743126646);
			def = new ObjectDefinition2();
			def.objectId = id * -599588673;
			if (data != null) {
				def.readFromStream(new PacketBuffer3(data), 3367135);
			}

			objectCache.put(def, (long) id);
		}
		return def;
	}

	/**
	 * Same load-and-cache path as fetchObject.
	 */
	public static ObjectDefinition2 findObject(int id) {
		LruCache cache; 
		long key; 
		ObjectDefinition2 cached; 
		byte[] data; 
		ObjectDefinition2 def; 
		cache = objectCache;
		key = (long)id;
		cached = (ObjectDefinition2)SignalModeEnum.getCached(cache, key);
		if (cached != null) {
			return cached;
		} 
		data = objectArchive.getFile(13, id, -1798204485);
		def = new ObjectDefinition2();
		def.objectId = id * -599588673;
		if (data != null) {
			def.readFromStream(new PacketBuffer3(data), 3367135);
		} 
		objectCache.put(def, key);
		return def;
	}

	/**
	 * Same load-and-cache path as fetchObject.
	 */
	public static ObjectDefinition2 resolveObject(int id) {
		LruCache cache;
		long key;
		ObjectDefinition2 cached;
		byte[] data;
		ObjectDefinition2 def;
		cache = objectCache;
		key = (long)id;
		cached = (ObjectDefinition2)SignalModeEnum.getCached(cache, key);
		if (cached != null) {
			return cached;
		} 
		data = objectArchive.getFile(13, id, -1288566589);
		def = new ObjectDefinition2();
		def.objectId = id * -599588673;
		if (data != null) {
			def.readFromStream(new PacketBuffer3(data), 3367135);
		} 
		objectCache.put(def, key);
		return def;
	}

	/**
	 * Maps index n to BitField.MASKS[n - 1], so index 1 reads the first entry. Index 0 or an index
	 * past the table raises an exception, which is rethrown wrapped. The second argument is not
	 * read.
	 */
	public static int getIndexEntry(int index, int ignored) {
		try {
			return BitField.MASKS[index - 1];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.at(" + ')');
		}
	}

	/**
	 * Clears both shared caches. Models built before the call are no longer reachable through
	 * modelCache.
	 */
	public static void clearCaches() {
		objectCache.clear();
		modelCache.clear();
	}

	/**
	 * Delegates to clearCaches.
	 */
	public static void flushCaches() {
		clearCaches();
	}

	/**
	 * Reads opcodes until a 0 byte. An opcode that readOpcode does not handle consumes no operand
	 * bytes, so the byte after it is taken as the next opcode.
	 */
	void readValues(PacketBuffer3 buffer) {
		while (true) {
			int opcode = buffer.getUnsignedByteChecked(-769614916);
			if (opcode == 0) {
				return;
			} 
			this.readOpcode(buffer, opcode, -768977623);
		}
	}

	/**
	 * The decode loop used by every lookup method: it stops at opcode 0 and rethrows any runtime
	 * failure, such as reading past the end of the data, wrapped. The guard argument is not read.
	 */
	void readFromStream(PacketBuffer3 buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.getUnsignedByteChecked(-1082451101);
				if (opcode == 0) {
					return;
				} 
				this.readOpcode(buffer, opcode, -768977623);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.ag(" + ')');
		}
	}

	/**
	 * Same opcode loop as readValues, without the exception wrapping.
	 */
	void readHeader(PacketBuffer3 buffer) {
		while (true) {
			int opcode = buffer.getUnsignedByteChecked(709950240);
			if (opcode == 0) {
				return;
			} 
			this.readOpcode(buffer, opcode, -768977623);
		}
	}

	// Reads the attribute identified by the opcode; a guard other than -768977623 is rejected.
	void readOpcode(PacketBuffer3 buffer, int opcode, int guard) {
		// Opcodes 1, 2, 4, 5 and 6 read an unsigned short, 7 and 8 read an unsigned byte, and 40
		// and 41 read a count byte followed by that many pairs of shorts. Each field is stored
		// after multiplying by its own constant.
		try {
			// For opcodes 1, 4, 5, 6, 8 and 40, a wrong guard throws before any byte is read.
			// Opcodes 2 and 7 do not check it.
			if (opcode == 1) {
				if (guard != -768977623) {
					throw new IllegalStateException();
				} 
				this.modelId = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1900444521;
			} else if (opcode == 2) {
				this.textureId = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1815877065;
			} else if (opcode == 4) {
				if (guard != -768977623) {
					throw new IllegalStateException();
				} 
				this.offsetX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1315173803;
			} else if (opcode == 5) {
				if (guard != -768977623) {
					throw new IllegalStateException();
				} 
				this.offsetY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1834090475;
			} else if (opcode == 6) {
				if (guard != -768977623) {
					throw new IllegalStateException();
				} 
				this.rotation = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -528729373;
			} else if (7 == opcode) {
				this.scaleX = buffer.getUnsignedByteChecked(-1603323530) * 1854994067;
			} else if (8 == opcode) {
				if (guard != -768977623) {
					throw new IllegalStateException();
				} 
				this.scaleY = buffer.getUnsignedByteChecked(2146671823) * 1085044145;
			} else {
				int count;
				if (40 == opcode) {
					if (guard != -768977623) {
						throw new IllegalStateException();
					} 
					count = buffer.getUnsignedByteChecked(1952944941);
					// The count is a single unsigned byte, so each list holds 0 to 255 pairs. A
					// count of 0 leaves empty, non-null arrays.
					this.colorsFrom = new short[count];
					this.colorsTo = new short[count];
					for(int index = 0; index < count; ++index) {
						// Values from 32768 to 65535 turn negative when narrowed to short.
						this.colorsFrom[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
						this.colorsTo[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
					} 
				} else if (41 == opcode) {
					if (guard != -768977623) {
						// Unlike the other opcodes, a wrong guard here returns quietly without
						// reading the count, so the stream is left at the count byte.
						return; 
					} 
					count = buffer.getUnsignedByteChecked(319299481);
					this.texturesFrom = new short[count];
					this.texturesTo = new short[count];
					for(int index = 0; index < count; ++index) {
						if (guard != -768977623) {
							throw new IllegalStateException();
						} 
						this.texturesFrom[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
						this.texturesTo[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
					} 
				} 
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.an(" + ')');
		}
	}

	/**
	 * Decodes the same opcode layout as readOpcode but has no guard checks and no exception
	 * wrapping.
	 */
	void readOpcodeLegacy(PacketBuffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1900444521;
		} else if (opcode == 2) {
			this.textureId = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1815877065;
		} else if (opcode == 4) {
			this.offsetX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1315173803;
		} else if (opcode == 5) {
			this.offsetY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1834090475;
		} else if (opcode == 6) {
			this.rotation = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -528729373;
		} else if (7 == opcode) {
			this.scaleX = buffer.getUnsignedByteChecked(1535642036) * 1854994067;
		} else if (8 == opcode) {
			this.scaleY = buffer.getUnsignedByteChecked(496021248) * 1085044145;
		} else {
			int count;
			if (40 == opcode) {
				count = buffer.getUnsignedByteChecked(522590035);
				this.colorsFrom = new short[count];
				this.colorsTo = new short[count];

				for(int index = 0; index < count; ++index) {
					this.colorsFrom[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
					this.colorsTo[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
				}
			} else if (41 == opcode) {
				count = buffer.getUnsignedByteChecked(1511463824);
				this.texturesFrom = new short[count];
				this.texturesTo = new short[count];

				for(int index = 0; index < count; ++index) {
					this.texturesFrom[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
					this.texturesTo[index] = (short) PacketBuffer3.getUShortSized(buffer, (byte) 5);
				}
			}
		}

	}

	/**
	 * Static form of buildModelScaled for a given definition. A guard of 399255337 or below makes
	 * any branch that tests it throw IllegalStateException.
	 */
	public static Model3D buildModelForRender(ObjectDefinition2 obj, int frame, int guard) {
		if (obj == null) {
			return obj.buildModelScaled(frame, frame);
		} else {
			try {
				Model3D model = obj.getModelCached((byte) 99);
				if (model == null) {
					if (guard > 399255337) {
						return null;
					}
					throw new IllegalStateException();
				}
				Model3D threadPoolEntry = null;
				int texture = obj.textureId;
				// With an animation id and a frame other than -1, the sequence animates the base
				// model. Otherwise, including an id with frame -1, a copy is made, so the cached
				// base model is not transformed in place.
				if (texture * -508160903 != -1) {
					if (guard > 399255337) {
						if (frame != -1) {
							if (guard > 399255337) {
								threadPoolEntry = AnimationSequence.loadSequence(texture * -508160903, 1831851595).animate(model, frame, -1088717506);
							} else {
								throw new IllegalStateException();
							}
						} else {
							threadPoolEntry = model.copy(true);
						}
					} else {
						throw new IllegalStateException();
					}
				} else {
					threadPoolEntry = model.copy(true);
				}
				
				int offX = obj.offsetX;
				// Scaling is skipped only when both scale values are 128. For example, 128 and 128
				// leave the model as it is, while 128 and 64 call scale with 128, 64 and 128,
				// using the first value for both outer axes.
				if (offX * -1858034947 == 128) {
					if (guard > 399255337) {
						if (128 != obj.offsetY * 1708511037) {
							if (guard > 399255337) {
								Model3D.scale(threadPoolEntry, offX * -1858034947, obj.offsetY * 1708511037, offX * -1858034947);
							} else {
								throw new IllegalStateException();
							}
						}
					} else {
						throw new IllegalStateException();
					}
				} else {
					Model3D.scale(threadPoolEntry, offX * -1858034947, obj.offsetY * 1708511037, offX * -1858034947);
				}
				int rot = obj.rotation;
				// A rotation of 90, 180 or 270 applies one, two or three quarter turns. Any other
				// nonzero value leaves the orientation unchanged.
				if (rot * -1496786229 != 0) {
					if (guard > 399255337) {
						
						if (90 == rot * -1496786229) {
							if (guard > 399255337) {
								threadPoolEntry.rotate90();
							} else {
								throw new IllegalStateException();
							}
						}

						if (180 == obj.rotation * -1496786229) {
							threadPoolEntry.rotate90();
							threadPoolEntry.rotate90();
						}

						if (obj.rotation * -1496786229 == 270) {
							if (guard > 399255337) {
								threadPoolEntry.rotate90();
								threadPoolEntry.rotate90();
								threadPoolEntry.rotate90();
							} else {
								throw new IllegalStateException();
							}
						}
					} else {
						throw new IllegalStateException();
					}
				}

				return threadPoolEntry;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "hm.ae(" + ')');
			}
		}
	}

	/**
	 * Same pipeline as buildModelForRender applied to this definition. The guard must exceed
	 * 399255337, or a null base model throws instead of returning null.
	 */
	public final Model3D buildModelScaled(int frame, int guard) {
		try {
			Model3D model = this.getModelCached((byte) 99);
			if (model == null) {
				if (guard > 399255337) {
					return null;
				}
				throw new IllegalStateException();
			}
			Model3D threadPoolEntry = null;
			int texture = this.textureId;
			if (texture * -508160903 != -1) {
				if (guard > 399255337) {
					if (frame != -1) {
						if (guard > 399255337) {
							threadPoolEntry = AnimationSequence.loadSequence(texture * -508160903, 1831851595).animate(model, frame, -1088717506);
						} else {
							throw new IllegalStateException();
						}
					} else {
						threadPoolEntry = model.copy(true);
					}
				} else {
					throw new IllegalStateException();
				}
			} else {
				threadPoolEntry = model.copy(true);
			}

			if (offsetX * -1858034947 == 128) {
				if (guard > 399255337) {
					if (128 != this.offsetY * 1708511037) {
						if (guard > 399255337) {
							Model3D.scale(threadPoolEntry, offsetX * -1858034947, offsetY * 1708511037, offsetX * -1858034947);
						} else {
							throw new IllegalStateException();
						}
					}
				} else {
					throw new IllegalStateException();
				}
			} else {
				Model3D.scale(threadPoolEntry, offsetX * -1858034947, offsetY * 1708511037, offsetX * -1858034947);
			}

			int rot = this.rotation;
			if (rot * -1496786229 != 0) {
				if (guard > 399255337) {
					if (90 == rot * -1496786229) {
						if (guard > 399255337) {
							// The 90-degree case calls rotate90Alt, while 180 and 270 use repeated
							// rotate90 calls.
							threadPoolEntry.rotate90Alt();
						} else {
							throw new IllegalStateException();
						}
					}

					if (180 == rotation * -1496786229) {
						threadPoolEntry.rotate90();
						threadPoolEntry.rotate90();
					}

					if (rotation * -1496786229 == 270) {
						if (guard > 399255337) {
							threadPoolEntry.rotate90();
							threadPoolEntry.rotate90();
							threadPoolEntry.rotate90();
						} else {
							throw new IllegalStateException();
						}
					}
				} else {
					throw new IllegalStateException();
				}
			}

			return threadPoolEntry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.ae(" + ')');
		}
	}

	/**
	 * Unguarded form of the pipeline: animate or copy, scale unless both values are 128, then
	 * apply quarter turns. It returns null when the base model cannot be built.
	 */
	public final Model3D buildModelSimple(int frame) {
		Model3D baseModel;
		// A guard above 5 is passed so getModelCached builds on a miss instead of throwing.
		baseModel = this.getModelCached((byte) 7);

		if (baseModel == null) {
			return null;
		} else {
			Model3D result = null;

			int texture = this.textureId;
			if (texture * -508160903 != -1 && frame != -1) {
				result = AnimationSequence.loadSequence(texture
					* -508160903, 370312197).animate(baseModel, frame, -488747552);

			} else {
				result = baseModel.copy(true);
			}

			int offX = this.offsetX;
			if (offX * -1858034947 != 128 || 128 != offsetY * 1708511037) {
				Model3D.scale(result, offX * -1858034947, offsetY * 1708511037, offX * -1858034947);
			}

			int rot = this.rotation;
			if (rot * -1496786229 != 0) {

				if (90 == rot * -1496786229) {
					result.rotate90();
				}

				if (180 == this.rotation * -1496786229) {
					result.rotate90();
					result.rotate90();
				}

				if (this.rotation * -1496786229 == 270) {
					result.rotate90();
					result.rotate90();
					result.rotate90();
				}
			}


			return result;
		}
	}

	/**
	 * Same steps as buildModelSimple, using different constant arguments for the cache and
	 * sequence calls.
	 */
	public final Model3D buildModelLegacy(int frame) {
		Model3D baseModel;
		baseModel = this.getModelCached((byte) 53);

		if (baseModel == null) {
			return null;
		} else {
			Model3D result = null;

			int texture = this.textureId;
			if (texture * -508160903 != -1 && frame != -1) {
				result = AnimationSequence.loadSequence(texture
					* -508160903, 1821314167).animate(baseModel, frame, 1715701468);
			} else {
				result = baseModel.copy(true);
			}

			int offX = this.offsetX;
			if (offX * -1858034947 != 128 || !(128 == offsetY * 1708511037)) {
				Model3D.scale(result, offX * -1858034947, offsetY * 1708511037, offX * -1858034947);
			}

			int rot = this.rotation;
			if (rot * -1496786229 != 0) {

				if (90 == rot * -1496786229) {
					result.rotate90();
				}

				if (180 == this.rotation * -1496786229) {
					result.rotate90();
					result.rotate90();
				}

				if (this.rotation * -1496786229 == 270) {
					result.rotate90();
					result.rotate90();
					result.rotate90();
				}
			}


			return result;
		}
	}

	public static Model3D createModel(ObjectDefinition2 def) {
		// The cache key comes from objectId, so a cached model is returned even if modelId or the
		// colour lists have changed since it was built.
		Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, def.objectId * -1647284417);
		if (model == null) {
			// A null builder, for example when the model file is absent, returns null and caches
			// nothing, so the next call tries again.
			ModelBuilder builder = ModelBuilder.create(modelArchive, def.modelId * -553794343, 0);
			if (builder == null) {
				return null;
			}

			int index;
			if (def.colorsFrom != null) {
				for(index = 0; index < def.colorsFrom.length; ++index) {
					builder.recolor(def.colorsFrom[index], def.colorsTo[index]);
				}
			}

			if (def.texturesFrom != null) {
				for(index = 0; index < def.texturesFrom.length; ++index) {
					ModelBuilder.retexture(builder, def.texturesFrom[index], def.texturesTo[index]);
				}
			}

			// The two stored scale values are offset by 64 and 850 before reaching build, followed
			// by the fixed -30, -50 and -30 arguments. With both fields 0, build receives 64 and
			// 850.
			model = ModelBuilder.build(builder, 64 + def.scaleX * 1682872219, 850 + def.scaleY * 442807121, -30, -50, -30);
			modelCache.put(model, def.objectId * -1647284417);
		}

		return model;
	}

	/**
	 * Same cache-or-build path as createModel.
	 */
	public static Model3D createModelChecked(ObjectDefinition2 def) {
		if (def == null) {
			def.createModelAlt();
		}

		Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, def.objectId * -1647284417);
		if (model == null) {
			ModelBuilder builder = ModelBuilder.create(modelArchive, def.modelId * -553794343, 0);
			if (builder == null) {
				return null;
			}

			int index;
			if (def.colorsFrom != null) {
				for(index = 0; index < def.colorsFrom.length; ++index) {
					builder.recolor(def.colorsFrom[index], def.colorsTo[index]);
				}
			}

			if (def.texturesFrom != null) {
				for(index = 0; index < def.texturesFrom.length; ++index) {
					ModelBuilder.retexture(builder, def.texturesFrom[index], def.texturesTo[index]);
				}
			}

			model = ModelBuilder.build(builder, 64 + def.scaleX * 1682872219, 850 + def.scaleY * 442807121, -30, -50, -30);
			modelCache.put(model, def.objectId * -1647284417);
		}

		return model;
	}

	/**
	 * Same cache-or-build path, but it uses ModelBuilder.createAlt and recolorAlt. Its result
	 * shares the cache key used by the other builders, so whichever builds first decides what
	 * later calls get.
	 */
	public final Model3D createModelAlt() {
		Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, this.objectId * -1647284417);
		if (model == null) {
			ModelBuilder builder = ModelBuilder.createAlt(modelArchive, this.modelId * -553794343, 0);
			if (builder == null) {
				return null;
			}

			int index;
			if (this.colorsFrom != null) {
				for(index = 0; index < this.colorsFrom.length; ++index) {
					builder.recolorAlt(this.colorsFrom[index], this.colorsTo[index]);
				}
			}

			if (this.texturesFrom != null) {
				for(index = 0; index < this.texturesFrom.length; ++index) {
					ModelBuilder.retexture(builder, this.texturesFrom[index], this.texturesTo[index]);
				}
			}

			model = ModelBuilder.build(builder, 64 + scaleX * 1682872219, scaleY * 442807121 + 850, -30, -50, -30);
			modelCache.put(model, this.objectId * -1647284417);
		}

		return model;
	}

	/**
	 * Used by the buildModel methods. On a cache miss, a guard of 5 or less throws
	 * IllegalStateException, which is rethrown wrapped. On a hit the guard is not checked.
	 */
	public final Model3D getModelCached(byte guard) {
		try {
			Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, this.objectId * -1647284417);
			if (model == null) {
				if (guard <= 5) {
					throw new IllegalStateException();
				}
				ModelBuilder builder = ModelBuilder.create(modelArchive, this.modelId * -553794343, 0);
				if (builder == null) {
					return null;
				}

				int index;
				if (this.colorsFrom != null) {
					for(index = 0; index < this.colorsFrom.length; ++index) {
						if (guard <= 5) {
							throw new IllegalStateException();
						}
						builder.recolor(this.colorsFrom[index], this.colorsTo[index]);
					}
				}

				if (this.texturesFrom != null) {
					if (guard <= 5) {
						throw new IllegalStateException();
					}
					for(index = 0; index < this.texturesFrom.length; ++index) {
						if (guard <= 5) {
							throw new IllegalStateException();
						}
						ModelBuilder.retexture(builder, this.texturesFrom[index], this.texturesTo[index]);
					}
				}


				model = ModelBuilder.build(builder, 64 + this.scaleX * 1682872219, 850 + this.scaleY * 442807121, -30, -50, -30);
				modelCache.put(model, this.objectId * -1647284417);
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.aj(" + ')');
		}
	}

	/**
	 * Same cache-or-build path as createModel, for this instance.
	 */
	public final Model3D getModelBasic() {
		Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, this.objectId * -1647284417);
		if (model == null) {
			ModelBuilder builder = ModelBuilder.create(modelArchive, this.modelId * -553794343, 0);
			if (builder == null) {
				return null;
			}

			int index;
			if (this.colorsFrom != null) {
				for(index = 0; index < this.colorsFrom.length; ++index) {
					builder.recolor(this.colorsFrom[index], this.colorsTo[index]);
				}
			}

			if (this.texturesFrom != null) {
				for(index = 0; index < this.texturesFrom.length; ++index) {
					ModelBuilder.retexture(builder, this.texturesFrom[index], this.texturesTo[index]);
				}
			}

			model = ModelBuilder.build(builder, 64 + this.scaleX * 1682872219, 850 + this.scaleY * 442807121, -30, -50, -30);
			modelCache.put(model, this.objectId * -1647284417);
		}

		return model;
	}

	/**
	 * Same cache-or-build path as getModelBasic.
	 */
	public final Model3D getModelPlain() {
		Model3D model = (Model3D) SignalModeEnum.getCached(modelCache, this.objectId * -1647284417);
		if (model == null) {
			ModelBuilder builder = ModelBuilder.create(modelArchive, this.modelId * -553794343, 0);
			if (builder == null) {
				return null;
			}

			int index;
			if (this.colorsFrom != null) {
				for(index = 0; index < this.colorsFrom.length; ++index) {
					builder.recolor(this.colorsFrom[index], this.colorsTo[index]);
				}
			}

			if (this.texturesFrom != null) {
				for(index = 0; index < this.texturesFrom.length; ++index) {
					ModelBuilder.retexture(builder, this.texturesFrom[index], this.texturesTo[index]);
				}
			}

			model = ModelBuilder.build(builder, 64 + this.scaleX * 1682872219, 850 + this.scaleY * 442807121, -30, -50, -30);
			modelCache.put(model, this.objectId * -1647284417);
		}

		return model;
	}

	/**
	 * Removes firstRowLength elements starting at index secondRowLength by moving the tail down
	 * and then shrinking the length. For example, with length 10, start 3 and count 2, elements 5
	 * to 9 move to 3 to 7 and the length becomes 8. A count of 0 returns before any bounds check.
	 */
	public static void shiftRows(TypedArray array, int firstRowLength, int secondRowLength, int offset) {
		try {
			ArrayOps.checkAccess(array, null, true);

			if (firstRowLength == 0) {
				if (offset != -1027917603) {
					throw new IllegalStateException();
				}
				return;
			} 

			if (secondRowLength < 0) {
				throw new RuntimeException();
			}

			if (offset != -1027917603) {
				throw new IllegalStateException();
			}

			// The start must lie inside the current length, and the count must not be negative.
			if (!(secondRowLength < array.length * 1583568339) || firstRowLength < 0) {
				throw new RuntimeException();
			} 

			if (offset != -1027917603) {
				throw new IllegalStateException();
			}

			int delta = secondRowLength + firstRowLength;
			// Start plus count may equal the length but not exceed it.
			if (delta > array.length * 1583568339) {
				if (offset != -1027917603) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}

			// When the removed span ends exactly at the end, for example start 8 and count 2 in a
			// length of 10, nothing follows it, so only the length changes.
			if (secondRowLength < array.length * 1583568339 - firstRowLength) {

				if (offset != -1027917603) {
					throw new IllegalStateException();
				}
				ArrayOps.copyElements(array, delta, array, secondRowLength, array.length * 1583568339 - delta);
			}

			array.setLengthInternal(array.length * 1583568339 - firstRowLength, (byte) -95);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.af(" + ')');
		}
	}

	/**
	 * When the text source is neither pending, loading nor ready, it resets the title lines,
	 * chooses the saved username and returns after flushing. In every other case it only sets the
	 * tick counter to 10. A guard of 4617 or more throws from any branch that checks it.
	 */
	static void openLoginScreen(boolean isFullscreenInterface, short guard) {
		try {
			if (!CenterX.Texts.isPending(-2042293580)) {
				if (guard >= 4617) {
					throw new IllegalStateException();
				}
				if (!CenterX.Texts.isLoading((byte) -10)) {
					if (guard >= 4617) {
						throw new IllegalStateException();
					}
					if (!CenterX.Texts.isReady(-189963047)) {
						ClientFlags.line1 = ChatPrefixes.defaultTitleText;
						ClientFlags.line2 = ChatPrefixes.defaultTitleColor;
						ClientFlags.line3 = ChatPrefixes.defaultTitleFont;
						ImageDecoder.setTickCounter(2, 1247927067);
						// A true flag clears the typed username before the saved-name check runs.
						if (isFullscreenInterface) {
							if (guard >= 4617) {
								throw new IllegalStateException();
							}
							ClientFlags.username = "";
						}

						// A non-empty saved username is kept. Otherwise the name remembered in the
						// settings is taken, from the second getSavedName call.
						if (ClientFlags.savedUsername != null && !ClientFlags.savedUsername.isEmpty()) {
							if (guard >= 4617) {
								throw new IllegalStateException();
							}
						} else if (Client2.preferences.getSavedName(1058487559) != null) {
							if (guard >= 4617) {
								throw new IllegalStateException();
							}
							ClientFlags.savedUsername = Client2.preferences.getSavedName(1719852167);
							// State -1 and clipboardPresent are set only when the name comes from
							// preferences. When no saved name exists at all, clipboardPresent is
							// cleared.
							client.setState(-1);
							client.clipboardPresent = true;
						} else {
							client.clipboardPresent = false;
						}

						MapLocation.flush((byte) 8);
						return;
					}
					if (guard >= 4617) {
						throw new IllegalStateException();
					}
				}
			}

			ImageDecoder.setTickCounter(10, 542199972);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hm.as(" + ')');
		}
	}
}
