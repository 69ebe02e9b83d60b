/*
 * Builds and rewrites scene content and item definitions. addTile removes whatever occupies one
 * layer of a tile, then places a new object by shape, choosing a static model or an animated
 * Decoration and registering it with the scene and the collision map; client.tileBuildActive is
 * cleared for the call and restored afterwards. loadLocation decodes an ItemType from the archive,
 * resolves its three linked pairs recursively and caches the result. markVisibleTiles draws a
 * cached entity group, or marks tiles to skip when the group is not ready. As a
 * ClanSettingsRecord, each instance carries one storedValue that its read methods fill and its
 * event methods write back.
 */
package unnamed;

public class SceneBuilder extends ClanSettingsRecord {
	/**
	 * The model id a widget of model type 3 shows for an appearance block: a checksum of the
	 * block (positive), so the widget is rebuilt when the appearance changes; -1 without one.
	 */
	static int getAppearanceModelId(byte[] appearance, byte guard) {
		if (appearance == null) {
			return -1;
		}
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(appearance);
		// getValue yields the unsigned 32-bit CRC in a long. The cast keeps those bits and the
		// mask drops the sign bit, so the id is never negative and never equals -1.
		return (int) crc.getValue() & 0x7fffffff;
	}

	static final int MAX_PLANE_LIMIT = 75;
	public static final int PLANE_FLAG = 1;
	static final int MAX_HEIGHT_LEVEL = 78;
	static final int TILE_AREA_LIMIT = 7680;

	static int buildCount;

	int storedValue;

	final FrameGroup frameGroup;

	public static boolean isFlagged(SoundSample sample) {
		if (null == sample) {
			sample.isFinished();
		}
		return sample.ended;
	}

	/**
	 * Returns the cached definition for id when there is one. Otherwise it decodes file id of
	 * archive group 10 (a missing file leaves the defaults), finishes it, and resolves up to three
	 * linked pairs through recursive calls that also fill the cache. It then applies the
	 * members-only cleanup and caches the result under id.
	 */
	public static ItemType loadLocation(int id, int guard) {
		try {
			LruCache cache = ItemType.cache;
			long key = id;
			ItemType cached = (ItemType) SignalModeEnum.lookup(cache, key);
			if (null != cached) {
				if (guard >= 327716789) {
					throw new IllegalStateException();
				}
				return cached;
			}
			byte[] data = StoreTask.archive.fetch(10, id, -848874751);
			ItemType def = new ItemType();
			def.id = id * 1969826605;
			if (data != null) {
				if (guard >= 327716789) {
					throw new IllegalStateException();
				}
				def.decode(new PacketBuffer3(data), 297032611);
			}
			def.finish(-1449464451);
			// Each pair (primary, secondary, tertiary) is linked only when its A id is not -1, and
			// both ends are loaded through this method before the link call.
			if (def.primaryA * 388376999 != -1) {
				if (guard >= 327716789) {
					throw new IllegalStateException();
				}
				ItemType.link(def, loadLocation(def.primaryA * 388376999, -2012125313),
						loadLocation(def.primaryB * 98718905, -844329686), 381590163);
			}
			if (def.secondaryA * 428085087 != -1) {
				if (guard >= 327716789) {
					throw new IllegalStateException();
				}
				def.setSecondary(loadLocation(def.secondaryA * 428085087, -180938134),
						loadLocation(def.secondaryB * 1181026761, -2043709357), -263061748);
			}
			if (-1 != def.tertiaryA * 413316061) {
				def.setTertiary(loadLocation(def.tertiaryA * 413316061, -1311262399),
						loadLocation(def.tertiaryB * -1134820861, -1476212644), (byte) 111);
			}
			// Cleanup runs only when membersActive is off and the decoded definition asked for it.
			if (!ChainEntry.membersActive && def.membersOnly) {
				if (guard >= 327716789) {
					throw new IllegalStateException();
				}
				if (-1 == def.primaryA * 388376999) {
					if (guard >= 327716789) {
						throw new IllegalStateException();
					}
					// The default suffix is added to the name only for a definition with none of the three links.
					if (def.secondaryA * 428085087 == -1 && -1 == def.tertiaryA * 413316061) {
						if (guard >= 327716789) {
							throw new IllegalStateException();
						}
						def.name = def.name + ChatPrefixes.defaultCost;
					}
				}
				// Replaces the icon, clears stackable and every option name, and sets version to
				// 0.
				def.fallbackIcon = ChatPrefixes.defaultIcon;
				int keptNodes = 0;
				def.stackable = 0;
				for (int index = 0; index < def.optionNames.length; ++index) {
					def.optionNames[index] = null;
				}
				for (int index = 0; index < def.actionNames.length; ++index) {
					if (guard >= 327716789) {
						throw new IllegalStateException();
					}
					// Slot 4 keeps its action and sub-options, and every other slot is
					// cleared.
					if (4 != index) {
						if (def.subOptionNames != null) {
							def.subOptionNames[index] = null;
						}
						def.actionNames[index] = null;
					}
				}
				def.generation = 1732434494;
				def.version = 0;
				if (def.pending != null) {
					if (guard >= 327716789) {
						throw new IllegalStateException();
					}
					// Removable pending nodes are unlinked during the walk, and keptNodes records
					// whether any survived. The list is dropped only when every node was removed.
					for (AbstractNode node = def.pending.firstNode(); node != null; node = def.pending.nextNode()) {
						if (Handle.lookup((int) node.hash, -953684731).removable) {
							if (guard >= 327716789) {
								throw new IllegalStateException();
							}
							node.unlink();
						} else {
							keptNodes = 1;
						}
					}
					if (keptNodes == 0) {
						if (guard >= 327716789) {
							throw new IllegalStateException();
						}
						def.pending = null;
					}
				}
			}
			// The cache is filled after all recursive loads, so a linked definition is cached
			// before the one that refers to it.
			ItemType.cache.put(def, key);
			return def;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fj.av()");
		}
	}

	SceneBuilder(FrameGroup group) {
		super();
		this.storedValue = 1591361979;
		this.frameGroup = group;
	}

	@Override
	void readData(PacketBuffer3 buffer) {
		// readData, readHeader and decode all fill storedValue from the same unsigned short read,
		// with the same scaling constant.
		this.storedValue = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1591361979;
	}

	@Override
	void readHeader(PacketBuffer3 buffer) {
		this.storedValue = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1591361979;
	}

	@Override
	void decode(PacketBuffer3 buffer, byte guard) {
		try {
			this.storedValue = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1591361979;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fj.av()");
		}
	}

	@Override
	void handleEvent(ClanSettings writer) {
		// handleEvent and applyEvent write the same int computed from storedValue, so both paths
		// give identical output.
		writer.writeInt(-2060802931 * this.storedValue, -239985217);
	}

	@Override
	void applyEvent(ClanSettings writer, byte guard) {
		try {
			writer.writeInt(this.storedValue * -2060802931, -1999402040);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fj.at()");
		}
	}

	// Removes the object currently occupying the given layer of a tile and places the new one, if any.
	static final void addTile(TileGrid grid, int plane, int layer, int x, int y, int objectId, int rotation,
			int shape, int animationOverride, int unusedParam) {
		// The flag is saved and then cleared before the bounds check, so the plane test there
		// passes for any plane. The finally block restores the flag on every exit, including the
		// early return and a wrapped exception.
		boolean savedActive = client.tileBuildActive;
		try {
			client.tileBuildActive = false;
			try {
				CollisionMap collision = grid.scene;
				// The outer ring of tiles is excluded, so on a grid 104 tiles wide only x from 1
				// to 102 is accepted; calls outside that range do nothing.
				if (x >= 1 && y >= 1 && x <= grid.sizeX * 2010544793 - 2 && y <= grid.sizeY * 1823353167 - 2
						&& (!client.tileBuildActive || grid.plane * 2115028565 == plane)) {
					// The chain keeps only the key of the requested layer. For layer 2, baseKey
					// and layer1Key are 0 and existingKey becomes the overlay key. A layer above 3
					// leaves the key at 0, so nothing is removed.
					long baseKey = layer == 0 ? CollisionMap.getPackedBase(collision, plane, x, y) : 0L;
					long layer1Key = 1 == layer ? collision.getWallDecorTag(plane, x, y) : baseKey;
					long layer2Key = 2 == layer ? collision.getPackedLayer2(plane, x, y) : layer1Key;
					long existingKey = 3 == layer ? collision.getPackedLayer3(plane, x, y) : layer2Key;
					Renderable reused = null;
					Renderable primary;
					int existingId;
					Renderable secondary;
					// A key of 0 means the layer is empty, so there is nothing to reuse and
					// existingId is -1, which never matches a valid new id.
					if (0L != existingKey) {
						int meta = collision.getConfig(plane, x, y, existingKey);
						existingId = SortKeys.extractBits(existingKey);
						// The low five bits hold the shape and bits 6 and 7 hold the rotation,
						// e.g. 74 decodes to shape 10 and rotation 1; this is the same layout that
						// config builds below.
						int existingShape = meta & 0x1f;
						int existingRotation = meta >> 6 & 3;
						ObjectDefinition existingDef = EntityRegistry.get(existingId, 2027299183);
						grid.applyConfig(plane, x, y, existingDef, existingRotation, -576603424);
						// Each layer removes its own scene entry and keeps its renderables so that
						// a same-id replacement can reuse them. Layers 0, 2 and 3 update the
						// plane's collision map when clipType allows; layer 1 only clears the
						// scene entry.
						if (layer == 0) {
							ClassLookup wall = ObjectSource.findWidgetAt(collision, plane, x, y);
							primary = wall.primary;
							secondary = wall.secondary;
							collision.clearLocation(plane, x, y);
							if (existingDef.clipType * 756705879 != 0) {
								grid.collisionMaps[plane].addWallFlagsChecked(x, y, existingShape, existingRotation,
										existingDef.blocksProjectile, -127415640);
							}
						} else {
							secondary = null;
							primary = null;
						}
						if (layer == 1) {
							WallDecoration floor = CollisionMap.getFloor(collision, plane, x, y);
							primary = floor.primary;
							secondary = floor.secondary;
							collision.clearFloor(plane, x, y);
						}
						if (2 == layer) {
							primary = CollisionMap.getOverlay(collision, plane, x, y).primary;
							CollisionMap.clearOverlay(collision, plane, x, y);
							// If the old footprint reaches past the last column or row, the method
							// returns here. The overlay entry is already cleared at that point,
							// but collision is left as it was and no new object is placed.
							if (existingDef.sizeX * 1813358617 + x > grid.sizeX * 2010544793 - 1
									|| existingDef.sizeX * 1813358617 + y > grid.sizeY * 1823353167 - 1
									|| existingDef.sizeY * -352504863 + x > grid.sizeX * 2010544793 - 1
									|| existingDef.sizeY * -352504863 + y > grid.sizeY * 1823353167 - 1) {
								return;
							}
							if (existingDef.clipType * 756705879 != 0) {
								CollisionMap2.fillFlagsStatic(grid.collisionMaps[plane], x, y,
										existingDef.sizeX * 1813358617, existingDef.sizeY * -352504863,
										existingRotation, existingDef.blocksProjectile, (byte) 88);
							}
						}
						if (3 == layer) {
							primary = collision.getDecor(plane, x, y).primary;
							collision.clearDecor(plane, x, y);
							if (1 == existingDef.clipType * 756705879) {
								CollisionMap2.clearMarkedBlockStatic(grid.collisionMaps[plane], x, y, (byte) -100);
							}
						}
					} else {
						secondary = null;
						primary = null;
						existingId = -1;
					}
					// A negative objectId only removes the existing object, so the tile stays
					// empty.
					if (objectId >= 0) {
						int renderPlane;
						// Bit 2 of tileFlags on plane 1 lifts models and heights one plane up for
						// planes 0 to 2; for example, plane 0 renders with plane 1 heights.
						if (plane < 3 && 2 == (grid.tileFlags[1][x][y] & 2)) {
							renderPlane = plane + 1;
						} else {
							renderPlane = plane;
						}
						// The old primary renderable goes to new Decorations only when the same id
						// is placed again; otherwise the old secondary is discarded as well.
						if (existingId != objectId) {
							secondary = null;
						} else {
							reused = primary;
						}
						CollisionMap2 collisionMap = grid.collisionMaps[plane];
						ObjectDefinition def = EntityRegistry.get(objectId, 2032935528);
						int animation = animationOverride >= 0 ? animationOverride : def.animationId * 930784507;
						int sizeX;
						int sizeY;
						// Rotations 1 and 3 turn the object a quarter turn, so width and length
						// swap: a 2x3 object becomes 3x2.
						if (1 != rotation && 3 != rotation) {
							sizeX = def.sizeX * 1813358617;
							sizeY = def.sizeY * -352504863;
						} else {
							sizeX = def.sizeY * -352504863;
							sizeY = def.sizeX * 1813358617;
						}
						int minX;
						int maxX;
						// These are the corners used to sample height. Size 3 at x 10 gives 11 and
						// 12, and size 1 gives x and x+1. A footprint past the grid edge falls
						// back to x and x+1.
						if (sizeX + x <= grid.sizeX * 2010544793) {
							minX = (sizeX >> 1) + x;
							maxX = (sizeX + 1 >> 1) + x;
						} else {
							maxX = x + 1;
							minX = x;
						}
						int minY;
						int maxY;
						if (sizeY + y <= grid.sizeY * 1823353167) {
							minY = (sizeY >> 1) + y;
							maxY = (sizeY + 1 >> 1) + y;
						} else {
							maxY = y + 1;
							minY = y;
						}
						int[][] planeHeights = grid.tileHeights[renderPlane];
						int[] maxRow = planeHeights[maxX];
						int cornerHeight = maxRow[maxY];
						int[] minRow = planeHeights[minX];
						// average of the four corner heights
						int height = cornerHeight + (minRow[maxY] + (maxRow[minY] + minRow[minY])) >> 2;
						// World units are 128 per tile, so the center is the tile origin plus half
						// the footprint: x 10 with sizeX 2 gives 1280 + 128 = 1408.
						int centerX = (sizeX << 6) + (x << 7);
						int centerY = (y << 7) + (sizeY << 6);
						CollisionMap scene = grid.scene;
						// Every renderable registered below uses this tag together with flags.
						long key = ParsedConfig.computeTag(plane, x, y, 2, def.interactType * -1900812067 == 0, objectId,
								577964535 * grid.id, -1329739818);
						// The rotation goes in bits 6 and 7 above the shape, e.g. rotation 2 and
						// shape 10 give 138. A placementFlag of 1 adds 256.
						int config = (rotation << 6) + shape;
						int flags = 1 == def.placementFlag * 1768476057 ? config + 256 : config;
						// Each shape branch builds a static model when there is no animation and
						// no transforms, and a Decoration otherwise, then registers it with the
						// scene call that matches the shape.
						if (shape == 22) {
							Renderable renderable;
							if (animation == -1 && def.transforms == null) {
								renderable = def.buildModel(22, rotation, planeHeights, centerX, height, centerY,
										-1389358267);
							} else {
								renderable = new Decoration(grid, objectId, 22, rotation, renderPlane, x, y, animation,
										def.randomStart, reused);
							}
							CollisionMap.addGroundObject(scene, plane, x, y, height, renderable, key, flags);
							// Ground objects set collision only for clipType 1. Walls and game
							// objects use any non-zero clipType, and wall decorations (shapes 4 to
							// 8) set no collision.
							if (1 == def.clipType * 756705879 && collisionMap != null) {
								collisionMap.markBlockedSpace(x, y, (byte) 56);
							}
						} else if (10 != shape && 11 != shape) {
							if (shape >= 12) {
								Renderable renderable;
								if (animation == -1 && def.transforms == null) {
									renderable = def.buildModel(shape, rotation, planeHeights, centerX, height, centerY,
											-247518158);
								} else {
									renderable = new Decoration(grid, objectId, shape, rotation, renderPlane, x, y,
											animation, def.randomStart, reused);
								}
								// Shapes 12 and above get a 1x1 scene footprint, while their
								// collision covers sizeX by sizeY.
								scene.addGameObject(plane, x, y, height, 1, 1, renderable, 0, key, flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, def.blocksProjectile,
											67663564);
								}
							} else if (shape == 0) {
								scene.addWall(plane, x, y, height,
										animation == -1 && def.transforms == null
												? def.buildModel(0, rotation, planeHeights, centerX, height, centerY,
														-1265115870)
												: new Decoration(grid, objectId, 0, rotation, renderPlane, x, y,
														animation, def.randomStart, reused),
										null, RotationTables.sinTable[rotation], 0, key, flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addWallFlagsStatic(collisionMap, x, y, shape, rotation,
											def.blocksProjectile, -857405059);
								}
							} else if (1 == shape) {
								Renderable renderable;
								if (animation == -1 && def.transforms == null) {
									renderable = def.buildModel(1, rotation, planeHeights, centerX, height, centerY,
											-458716637);
								} else {
									renderable = new Decoration(grid, objectId, 1, rotation, renderPlane, x, y,
											animation, def.randomStart, reused);
								}
								scene.addWall(plane, x, y, height, renderable, null,
										RotationTables.cosTable[rotation], 0, key, flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addWallFlagsStatic(collisionMap, x, y, shape, rotation,
											def.blocksProjectile, 676360955);
								}
							} else if (shape == 2) {
								// Shape 2 is built from two pieces, one at rotation+4 and one at
								// the next rotation, which wraps from 3 to 0.
								int nextRotation = rotation + 1 & 3;
								Renderable first;
								Renderable second;
								if (animation == -1 && def.transforms == null) {
									Model3D firstModel = def.buildModel(2, rotation + 4, planeHeights, centerX, height,
											centerY, -269505203);
									Model3D secondModel = def.buildModel(2, nextRotation, planeHeights, centerX,
											height, centerY, -1565885938);
									first = firstModel;
									second = secondModel;
								} else {
									Decoration firstDecoration = new Decoration(grid, objectId, 2, rotation + 4,
											renderPlane, x, y, animation, def.randomStart, reused);
									// Only the second piece receives the old secondary renderable,
									// which survives only when the same id is placed again.
									Decoration secondDecoration = new Decoration(grid, objectId, 2, nextRotation,
											renderPlane, x, y, animation, def.randomStart, secondary);
									first = firstDecoration;
									second = secondDecoration;
								}
								scene.addWall(plane, x, y, height, first, second,
										RotationTables.sinTable[rotation], RotationTables.sinTable[nextRotation], key,
										flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addWallFlagsStatic(collisionMap, x, y, shape, rotation,
											def.blocksProjectile, 1411158181);
								}
							} else if (3 == shape) {
								scene.addWall(plane, x, y, height,
										animation == -1 && def.transforms == null
												? def.buildModel(3, rotation, planeHeights, centerX, height, centerY,
														54627777)
												: new Decoration(grid, objectId, 3, rotation, renderPlane, x, y,
														animation, def.randomStart, reused),
										null, RotationTables.cosTable[rotation], 0, key, flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addWallFlagsStatic(collisionMap, x, y, shape, rotation,
											def.blocksProjectile, -463880064);
								}
							} else if (shape == 9) {
								scene.addGameObject(plane, x, y, height, 1, 1,
										animation == -1 && def.transforms == null
												? def.buildModel(shape, rotation, planeHeights, centerX, height,
														centerY, -1677662385)
												: new Decoration(grid, objectId, shape, rotation, renderPlane, x, y,
														animation, def.randomStart, reused),
										0, key, flags);
								if (def.clipType * 756705879 != 0 && collisionMap != null) {
									CollisionMap2.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, def.blocksProjectile,
											260900196);
								}
							} else if (4 == shape) {
								scene.addWallDecoration(plane, x, y, height,
										-1 == animation && def.transforms == null
												? def.buildModel(4, rotation, planeHeights, centerX, height, centerY,
														-1590120339)
												: new Decoration(grid, objectId, 4, rotation, renderPlane, x, y,
														animation, def.randomStart, reused),
										null, RotationTables.sinTable[rotation], 0, 0, 0, key, flags);
							} else if (shape == 5) {
								// Shape 5 pushes the decoration out by the wallOffset of the wall
								// on layer 0, or by 16 when no wall is there, scaled per rotation
								// by the offset tables.
								long groundKey = CollisionMap.getPackedBase(scene, plane, x, y);
								int offset = groundKey != 0L
										? EntityRegistry.get(SortKeys.extractBits(groundKey), 2086773846).wallOffset
												* 854845213
										: 16;
								Renderable renderable;
								if (-1 == animation && def.transforms == null) {
									renderable = def.buildModel(4, rotation, planeHeights, centerX, height, centerY,
											-1247677611);
								} else {
									renderable = new Decoration(grid, objectId, 4, rotation, renderPlane, x, y,
											animation, def.randomStart, reused);
								}
								scene.addWallDecoration(plane, x, y, height, renderable, null,
										RotationTables.sinTable[rotation], 0, RotationTables.wallOffsetX[rotation] * offset,
										RotationTables.wallOffsetY[rotation] * offset, key, flags);
							} else {
								// Diagonal decorations of shapes 6 and 8 use half the wall's
								// offset, or 8 when there is no wall.
								int defaultOffset = 8;
								if (shape == 6) {
									long groundKey = CollisionMap.getPackedBase(scene, plane, x, y);
									int offset = 0L != groundKey
											? EntityRegistry.get(SortKeys.extractBits(groundKey), 2142963479).wallOffset
													* 854845213 / 2
											: defaultOffset;
									Renderable renderable;
									if (animation == -1 && def.transforms == null) {
										renderable = def.buildModel(4, rotation + 4, planeHeights, centerX, height,
												centerY, -1567704823);
									} else {
										renderable = new Decoration(grid, objectId, 4, rotation + 4, renderPlane, x, y,
												animation, def.randomStart, reused);
									}
									scene.addWallDecoration(plane, x, y, height, renderable, null, 256, rotation,
											offset * RotationTables.diagonalOffsetX[rotation],
											offset * RotationTables.diagonalOffsetY[rotation], key, flags);
								} else if (shape == 7) {
									// The opposite rotation wraps around, so 1 gives 3 and 3 gives
									// 1.
									int oppositeRotation = rotation + 2 & 3;
									scene.addWallDecoration(plane, x, y, height,
											-1 == animation && def.transforms == null
													? def.buildModel(4, oppositeRotation + 4, planeHeights, centerX,
															height, centerY, -481157493)
													: new Decoration(grid, objectId, 4, oppositeRotation + 4,
															renderPlane, x, y, animation, def.randomStart, reused),
											null, 256, oppositeRotation, 0, 0, key, flags);
								} else if (shape == 8) {
									long groundKey = CollisionMap.getPackedBase(scene, plane, x, y);
									int offset = groundKey != 0L
											? EntityRegistry.get(SortKeys.extractBits(groundKey), 2089665677).wallOffset
													* 854845213 / 2
											: defaultOffset;
									int oppositeRotation = rotation + 2 & 3;
									Renderable first;
									Renderable second;
									if (animation == -1 && def.transforms == null) {
										Model3D firstModel = def.buildModel(4, rotation + 4, planeHeights, centerX,
												height, centerY, -1897758167);
										Model3D secondModel = def.buildModel(4, oppositeRotation + 4, planeHeights,
												centerX, height, centerY, -1959359497);
										first = firstModel;
										second = secondModel;
									} else {
										Decoration firstDecoration = new Decoration(grid, objectId, 4, rotation + 4,
												renderPlane, x, y, animation, def.randomStart, reused);
										Decoration secondDecoration = new Decoration(grid, objectId, 4,
												oppositeRotation + 4, renderPlane, x, y, animation, def.randomStart,
												secondary);
										first = firstDecoration;
										second = secondDecoration;
									}
									scene.addWallDecoration(plane, x, y, height, first, second, 256, rotation,
											RotationTables.diagonalOffsetX[rotation] * offset,
											RotationTables.diagonalOffsetY[rotation] * offset, key, flags);
								}
							}
						} else {
							// Shapes 10 and 11 use the full footprint. Shape 11 passes 256 instead
							// of 0 to addGameObject, and only this branch skips a null renderable.
							Renderable renderable;
							if (animation == -1 && def.transforms == null) {
								renderable = def.buildModel(10, rotation, planeHeights, centerX, height, centerY,
										-170909906);
							} else {
								renderable = new Decoration(grid, objectId, 10, rotation, renderPlane, x, y, animation,
										def.randomStart, reused);
							}
							if (renderable != null) {
								scene.addGameObject(plane, x, y, height, sizeX, sizeY, renderable,
										shape == 11 ? 256 : 0, key, flags);
							}
							if (def.clipType * 756705879 != 0 && collisionMap != null) {
								CollisionMap2.addRectFlagsStatic(collisionMap, x, y, sizeX, sizeY, def.blocksProjectile,
										35559696);
							}
						}
						// The definition is fetched again after placement, and applyOverlay runs
						// on the render plane only when that definition reports needsTracking.
						ObjectDefinition interactiveDef = EntityRegistry.get(objectId, 2029955503);
						if (interactiveDef != null && interactiveDef.needsTracking()) {
							grid.applyOverlay(renderPlane, x, y, interactiveDef, rotation, 1580200038);
						}
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "fj.lj()");
			}
		} finally {
			// Restores the saved flag on every exit path.
			client.tileBuildActive = savedActive;
		}
	}

	static final void markVisibleTiles(int groupId, int clipLeft, int clipTop, int clipRight, int clipBottom,
			int originX, int originY, int rootIndex, byte guard) {
		try {
			// When the group is not loaded, nothing is drawn. The skip flag of one root is set, or
			// all 100 flags are set when rootIndex is -1.
			if (!CacheManager.ensureGroup(SceneTile.cacheBuffer, groupId, -2144635281)) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				if (rootIndex != -1) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					client.skipTiles[rootIndex] = true;
				} else {
					for (int j = 0; j < 100; ++j) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						client.skipTiles[j] = true;
					}
				}
			} else {
				// models is cleared before drawing, so a non-null value afterwards comes only from
				// this draw. The second pass draws those models with frameCount and counter as the
				// origin and then clears them again.
				LayerType.models = null;
				RegionLoader.drawSceneEntities(SceneTile.cacheBuffer.entries[groupId], 0,
						SceneTile.cacheBuffer.entries[groupId].length - 1, -1, -1, clipLeft, clipTop, clipRight,
						clipBottom, originX, originY, rootIndex, 1105137527);
				if (LayerType.models != null) {
					RegionLoader.drawSceneEntities(LayerType.models, 0, LayerType.models.length - 1, -1412584499,
							-1412584499, clipLeft, clipTop, clipRight, clipBottom,
							SoundOutputFactory.frameCount * -134930549, WorldComparator.counter * -2105059237, rootIndex,
							1105137527);
					LayerType.models = null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fj.md()");
		}
	}

	/** Script op 1209: puts a kit on one body part (0 to 6) of a shown design. */
	static void setPlayerModelPair(PlayerDesign design, int part, int kit, int guard) {
		if (part >= 0 && part < PlayerDesign.PARTS) {
			// floorMod keeps the kit between 0 and KITS_PER_PART-1 even for negative input, so -1
			// maps to the last kit. A part outside 0 to PARTS-1 is ignored.
			design.kits[part] = Math.floorMod(kit, PlayerDesign.KITS_PER_PART);
		}
	}
}
