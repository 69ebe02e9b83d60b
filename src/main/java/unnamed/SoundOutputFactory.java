/*
 * Hands out a new DefaultBuffer for every model request and hosts static helpers that clear the
 * shared config cache, read a fixed-point cosine table and resolve a 3D point. The point resolver
 * first tries an actor found by a nonzero id. It falls back to the given tile coordinates in their
 * world view. It then sets the height from the grid plus any linked entity's ground height.
 * Runtime failures are rethrown wrapped with a short tag.
 */
package unnamed;

public class SoundOutputFactory implements ModelSource {
	static final int DEFAULT_SIZE = 32;
	static final int CHUNK_SIZE = 24;
	public static final int MAX_ENTRIES = 1024;
	public static final int SCALE_SHIFT = 2;
	static int[] sineTable;
	static int frameCount;

	SoundOutputFactory() {
	}

	@Override
	public SoundOutput getPrimaryModel() {
		// Each call returns a fresh instance, so callers never share a buffer.
		return new DefaultBuffer();
	}

	@Override
	public SoundOutput getSecondaryModel() {
		return new DefaultBuffer();
	}

	@Override
	public SoundOutput getTertiaryModel() {
		return new DefaultBuffer();
	}

	@Override
	public SoundOutput getModelForIndex(short index) {
		try {
			return new DefaultBuffer();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "am.av()");
		}
	}

	public static void clearState(int check) {
		try {
			Config.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "am.at()");
		}
	}

	public static double lookupAngle(int angle, int check) {
		int value;
		try {
			// Masking the angle wraps negative or oversized values onto a valid table index.
			value = Trig.COS_TABLE[angle & Trig.ANGLE_MASK];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "am.ae()");
		}
	
		// Entries carry 16 fractional bits, so 65536 becomes 1.0 and 32768 becomes 0.5.
		return (double)value / 65536.0D;
	}

	static Vector3 resolveObjectSprite(int id, int x, int z, int level, WorldViewManager manager, byte check) {
		Vector3 point = null;
		try {
			TileGrid grid;
			if(id != 0) {
				// A nonzero id needs a check above 25; otherwise this throws, and the catch below
				// rethrows the error wrapped.
				if(check <= 25) {
					throw new IllegalStateException();
				}
				if(check <= 25) {
					throw new IllegalStateException();
				}
				Actor actor;
				// Positive ids name an NPC in the grid's npc map; other nonzero ids go through a
				// different decoder and a grid actor search.
				if(id > 0) {
					if(check <= 25) {
						throw new IllegalStateException();
					}
					int index = ActorAnim.toIndex(id, -933848389);
					grid = WallDecoration.gridFor(index, manager, (byte) -10);
					actor = (Actor)grid.npcs.get(index);
				} else {
					int index = IdDecoder.decode(id, -275627793);
					grid = LocationLoader.gridFor(index, manager, (byte) 3);
					actor = TileGrid.findActor(grid, index, 1204537326);
				}
	
				if(actor != null) {
					if(check <= 25) {
						throw new IllegalStateException();
					}
					Location2 location = actor.getLocation(grid, (byte) 54);
					// Reuse a pooled instance when one is available
					synchronized (Vector3.pool) {
						// An empty pool yields a new Vector3; otherwise the size steps down and
						// the top entry is reset and reused.
						if(Vector3.poolSize * 1970955523 == 0) {
							if(check <= 25) {
								throw new IllegalStateException();
							}
							point = new Vector3();
						} else {
							Vector3.pool[(Vector3.poolSize -= 1300180395) * 1970955523].reset(1701153650);
							point = Vector3.pool[Vector3.poolSize * 1970955523];
						}
					}
	
					point.x = location.x * -1931160809;
					point.z = -263036313 * location.y;
				}
			} else {
				// An id of zero skips the actor lookup, so the point comes from x and z below.
				grid = null;
			}
	
			// Also reached when the id found no actor, so the given coordinates act as the
			// fallback.
			if(point == null) {
				grid = WorldViewManager.findWorldViewAtPoint(manager, x, z, -3288740);
				int localX = x - grid.baseX * 825809917;
				int localZ = z - grid.baseY * 1279964673;
				WorldEntityImpl entity = (WorldEntityImpl)manager.getActiveWorldView((byte) -41).worldEntities.get(grid.id * 577964535);
				// A grid tied to a world entity has its local point transformed through that
				// entity; otherwise a plain point with y of 0 is obtained.
				if(entity != null) {
					point = entity.transformPoint(Location2.toWorld(localX, 248986601), Location2.toWorld(localZ, 248986601), 1131080985);
				} else {
					point = RxPool.obtain(Location2.toWorld(localX, 248986601), 0.0F, Location2.toWorld(localZ, 248986601), -39419732);
				}
			}
	
			int height = NpcType.getHeight(grid, (int) point.x, (int) point.z, level, -253070517);
			// Heights add, so a point on a linked entity sits at that entity's ground height
			// plus its own.
			WorldEntityImpl linked = (WorldEntityImpl)ConfigValues.sharedDefaults.worldEntities.get(grid.id * 577964535);
			if(linked != null) {
				if(check <= 25) {
					throw new IllegalStateException();
				}
				height += NpcType.getHeight(ConfigValues.sharedDefaults, linked.getX(-590411288), linked.getZ(-727737924), linked.getLevel(-1900341496), -253070517);
			}
	
			// The computed height replaces whatever y the point carried, including a reused or
			// transformed one.
			point.y = height;
			return point;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "am.aw()");
		}
	}
}
