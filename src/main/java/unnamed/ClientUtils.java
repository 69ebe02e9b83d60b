/*
 * Static client helpers: clearing FadeEntries.entries, an overlap test between a model part's box
 * and a ray, dispatching a click on an interface component, removing one ground item from a tile
 * grid, and a path check that starts from the current entity's plane. The constructor always
 * throws, so the class is only used through its static members. Most methods read shared static
 * state set elsewhere. Every method wraps a RuntimeException with ErrorWrapper and a short tag
 * before rethrowing it.
 */
package unnamed;

public class ClientUtils extends LinkedEntry {
	static Thread cacheThread;

	static final int FLAG_A = 1076101378;
	public static final int MAX_LEVEL = 0x1E;
	static final int FLAG_B = -3407872;

	public static LruCache sceneCache;
	static final int FLAG_C = 89;

	static {
		sceneCache = new LruCache(64);
	}

	ClientUtils() throws Throwable {
		throw new Error();
	}

	public static void clearCache(int guard) {
		try {
			FadeEntries.entries.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gi.ae()");
		}
	}

	// Separating-axis test between the part's bounding box and the current ray
	static boolean isReachable(Model3D model, int modelIndex, int x, int y, int z, int guard) {
		try {
			ModelPart part = model.getPart(modelIndex);
			// baseX, baseY and baseZ place the part at the given position. totalWidth, totalHeight
			// and totalDepth are the box extents used by every test below.
			int baseX = x + part.offsetX * -1721312265;
			int baseY = part.offsetY * 1267849313 + y;
			int baseZ = part.offsetZ * 266507379 + z;

			int totalWidth = part.sizeX * 984504841;
			int totalHeight = part.sizeY * -157622439;
			int totalDepth = part.sizeZ * 528344083;

			int dx = CenterX.value * -1015152063 - baseX;
			int dy = HslColor.counter * 2038044067 - baseY;
			int dz = CenterZ.value * -1714049539 - baseZ;

			// The first three tests reject the part when the centre distance along one axis is
			// larger than the ray's extent on that axis plus the box extent. For example, dx of 50
			// with a ray extent of 10 and a totalWidth of 30 gives 50 > 40, so the method returns
			// false.
			if (Math.abs(dx) > VorbisDecoder2.sharedCounter * 788805875 + totalWidth) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else if (Math.abs(dy) > ChainEntry.absHalfY * -1012313495 + totalHeight) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else if (Math.abs(dz) > ExtentZ.size * 50295743 + totalDepth) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else if (Math.abs(ViewExtent.halfY * -840015355 * dz - VarStore.batchCounter * -1797444321 * dy) > ExtentZ.size * 50295743 * totalHeight + ChainEntry.absHalfY * -1012313495 * totalDepth) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else if (Math.abs(VarStore.batchCounter * -1797444321 * dx - dz * (LocUtils.lastIndex * 510143033)) > VorbisDecoder2.sharedCounter * 788805875 * totalDepth + ExtentZ.size * 50295743 * totalWidth) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else if (Math.abs(dy * (LocUtils.lastIndex * 510143033) - ViewExtent.halfY * -840015355 * dx) > totalWidth * (ChainEntry.absHalfY * -1012313495) + VorbisDecoder2.sharedCounter * 788805875 * totalHeight) {
				if (guard == 91500301) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gi.ac()");
		}
	}

	/**
	 * Does nothing for a null entity or an entity with no owner component. Otherwise it routes by
	 * the owner's type, using positionX as an action code and passing positionY and positionZ on
	 * as the point.
	 */
	static void processInteraction(PlacedEntity entity, int flag) {
		if (entity != null) {

			try {
				if (entity.owner != null) {

					// A non-negative child index marks the component as a child. The interaction
					// is dropped unless the parent resolved from the cache still holds this exact
					// component at that index.
					if (entity.owner.childIndex * 2077538819 >= 0) {

						if (flag <= 1543527720) {
							throw new IllegalStateException();
						}

						InterfaceComponent node = SceneTile.cacheBuffer.getEntry(entity.owner.parentId * 794900977, -14235294);
						if (node == null || node.children == null) {
							return;
						}

						if (flag <= 1543527720) {
							throw new IllegalStateException();
						}

						if (node.children.length == 0 || entity.owner.childIndex * 2077538819 >= node.children.length) {
							return;
						}

						if (flag <= 1543527720) {
							throw new IllegalStateException();
						}

						if (entity.owner != node.children[entity.owner.childIndex * 2077538819]) {
							return;
						}
					}

					// A type 11 component reacts only when positionX is 0. After a hit test at the
					// point, it queues an event log entry. Click mode 0 then runs the component's
					// action, and mode 1 sends a message when the computed flags are enabled and
					// coordinates exist.
					if (11 == entity.owner.type * 928687775) {

						if (flag <= 1543527720) {
							return;
						}

						if (251947843 * entity.positionX == 0) {

							if (flag <= 1543527720) {
								throw new IllegalStateException();
							}

							if (entity.owner.hitTest(1436225141 * entity.positionY, -1485962813 * entity.positionZ, 0, 0, -1635748238)) {

								if (flag <= 1543527720) {
									throw new IllegalStateException();
								}

								UrlEventLog.queueEntry(ConfigLoader.getEventLogOf(InterfaceComponent.resolveDefinition(entity.owner, 1030819063), (byte) 33), 1, InterfaceComponent.resolveDefinition(entity.owner, 475284210).readName((byte) 25), -1058808458);
								int mode = InterfaceComponent.getClickMode(entity.owner, -1955667681);
								if (0 == mode) {
									ActionHandler.handle(entity.owner.getAction(-974116638), (short) 1305);
								} else if (mode == 1) {
									if (!PackedFlags.isEnabled(ObjectUtil.computeFlags(entity.owner, (byte) 75))) {
										return;
									}

									int[] coordinates = entity.owner.getCoordinates((byte) 0);
									if (coordinates != null) {

										if (flag <= 1543527720) {
											return;
										}

										// The order of these writes sets the message layout: id,
										// child index, coordinates[2], coordinates[1],
										// coordinates[0], then target id.
										PooledBuffer message = MemberTable.createBuffer(AnimationSequence.SEQUENCE_45, client.packetWriter.cipher, -1855302326);
										message.buffer.putShortChecked(entity.owner.getId(-1531019798), 1666237719);
										message.buffer.putShortPair(entity.owner.childIndex * 2077538819, 1177061486);
										message.buffer.putIntPairAlt(coordinates[2], 783375377);
										message.buffer.putShortChecked(coordinates[1], 547374872);
										message.buffer.putIntPairAlt(coordinates[0], 783375377);
										message.buffer.putShortChecked(entity.owner.targetId * 278777747, 623854895);
										PacketWriter.queueMessage(client.packetWriter, message, -1771370198);
									}
								}
							}

							return;
						}
					}

					// For a type 12 component with enabled DrawOptions, positionX 0 focuses the
					// component, activates the options and calls begin with the point and the
					// states of keys 82 and 81. positionX 1 calls moveTo with the point, and any
					// other value does nothing.
					if (12 == entity.owner.type * 928687775) {
						DrawOptions options = entity.owner.getDrawOptions(2080800876);
						if (options != null) {

							if (flag <= 1543527720) {
								return;
							}

							if (options.isEnabled(-54689902)) {

								if (flag <= 1543527720) {
									throw new IllegalStateException();
								}

								int action = entity.positionX * 251947843;
								if (0 != action) {
									if (action == 1) {
										options.moveTo(1436225141 * entity.positionY, entity.positionZ * -1485962813, -658285040);
									}
								} else {
									client.focusTracker.setFocus(entity.owner, (byte) 65);
									options.setActive(true, 1485355144);
									int firstKeyState = KeyEventBuffer.getKeyState(client.keyboard, 82, (short) 1337);
									int secondKeyState = KeyEventBuffer.getKeyState(client.keyboard, 81, (short) 1337);
									options.begin(entity.positionY * 1436225141, entity.positionZ * -1485962813, firstKeyState, secondKeyState, -1718147780);
								}
							}
						}
					}

					return;
				}

				if (flag <= 1543527720) {
					throw new IllegalStateException();
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "gi.jl()");
			}
		}
	}

	static void removeGroundItem(TileGrid grid, int plane, int blockX, int blockY, int item, int excludeType, int uid) {
		try {
			LinkedNodeList list = grid.groundItems[plane][blockX][blockY];
			if (list != null) {

				if (uid >= -1950238779) {
					return;
				}

				// Only the first entry whose id and count both match is unlinked; any later
				// duplicates stay in the list.
				for (ChainEntry entry = (ChainEntry) list.first(); entry != null; entry = (ChainEntry) list.next()) {

					if (uid >= -1950238779) {
						throw new IllegalStateException();
					}

					if (782226465 * entry.id == item && excludeType == entry.count * -1247866467) {
						entry.unlink();
						break;
					}
				}

				// Once the list is empty, the grid cell is set back to null instead of keeping an
				// empty list.
				if (list.first() == null) {

					if (uid >= -1950238779) {
						return;
					}

					grid.groundItems[plane][blockX][blockY] = null;
				}

				// The tile is reprocessed whenever a list existed, even when no entry matched.
				WavThreadFactory.processTile(grid, plane, blockX, blockY, -2049170103);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gi.kc()");
		}
	}

	static boolean isPathClear(int blockX, int blockY, int startPlane, int endX, int endY, int endPlane, byte guard) {
		try {
			// The plane of EntityRegistry.current goes in ahead of the six coordinates, and the
			// result of checkPath is returned unchanged.
			return LocationHelper.checkPath(EntityRegistry.current.plane * 2115028565, blockX, blockY, startPlane, endX, endY, endPlane, 1174774180);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "gi.kb()");
		}
	}
}
