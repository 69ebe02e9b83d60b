/*
 * Defines eight fixed tile kinds, each storing an id and a colour index, and builds a lookup array
 * indexed by id. decodeChunk loads a 64 by 64 map chunk into a TileGrid in three passes. When the
 * grid has collision maps, it first clears one flag on each in-bounds tile of all four planes. It
 * then decodes terrain for every plane and tile from the bytes, and finally reads an optional
 * flags byte whose low bit makes it skip one buffer entry per tile.
 */
package unnamed;

public class TileKind implements StreamUtil {
	final static int	KIND_CODE	= 46;

	static {
		GRASS = new TileKind(14, 0);
		WATER = new TileKind(15, 20);
		STONE = new TileKind(16, -2);
		SAND = new TileKind(18, -2);
		SNOW = new TileKind(19, -2);
		FOREST = new TileKind(21, 37);
		VOID = new TileKind(27, 0);
		LAVA = new TileKind(32, 66);
		// All eight constants are assigned before valuesList reads them, because this block runs
		// before any other use of the class. Constructor ids range from 14 to 32, and byId has 33
		// slots.
		int category = 0;
		byId = new TileKind[33];

		TileKind[] kinds = valuesList();

		// index every kind by its decoded id
		for (; category < kinds.length; ++category) {
			TileKind kind = kinds[category];

			TileKind.byId[kind.id * -890434147] = kind;
		}
	}

	public final static TileKind GRASS;
	public final static TileKind WATER;
	public final static TileKind STONE;
	public final static TileKind SAND;
	public final static TileKind SNOW;
	public final static TileKind FOREST;
	final static TileKind VOID;
	public final static TileKind LAVA;
	final static TileKind[] byId;
	public final int id;
	public final int colorIndex;

	static TileKind[] valuesList() {
		return new TileKind[] { TileKind.WATER, TileKind.LAVA, TileKind.FOREST, TileKind.GRASS, TileKind.VOID, TileKind.SAND, TileKind.STONE, TileKind.SNOW };
	}

	TileKind(int id, int colorIndex) {
		this.id = id * 967631029;
		this.colorIndex = colorIndex * -128366499;
	}

	static final void decodeChunk(TileGrid grid, byte[] data, int baseX, int baseY, int offsetX, int offsetY, byte highPlane) {
		try {
			// Runs only when the grid has collision maps. On each of the four planes, every tile
			// of the block starting at (baseX, baseY) that the map reports in bounds has one flag
			// cleared before fresh terrain is decoded.
			if (grid.collisionMaps != null) {
				if (highPlane == 15) {
					throw new IllegalStateException();
				}

				int plane;
				for (plane = 0; plane < 4; ++plane) {
					if (highPlane == 15) {
						throw new IllegalStateException();
					}

					CollisionMap2 collisionMap = grid.collisionMaps[plane];

					for (int x = baseX; x < baseX + 64; ++x) {
						if (highPlane == 15) {
							throw new IllegalStateException();
						}

						for (int y = baseY; y < baseY + 64; ++y) {
							if (collisionMap.isInBoundsChecked(x, y, -286048574)) {
								if (highPlane == 15) {
									throw new IllegalStateException();
								}

								collisionMap.clearFlagWorldChecked(x, y, 1073741824, -921764187);
							}
						}
					}
				}
			}

			PacketBuffer3 buffer = new PacketBuffer3(data);

			// Tiles are read plane by plane, then by x, then by y, and each decodeTerrain call
			// advances the shared buffer, so the byte layout of data must follow this same order.
			// Each tile gets its grid position and that position shifted by offsetX and offsetY.
			for (int plane = 0; plane < 4; ++plane) {
				if (highPlane == 15) {
					throw new IllegalStateException();
				}

				for (int localX = 0; localX < 64; ++localX) {
					if (highPlane == 15) {
						throw new IllegalStateException();
					}

					for (int localY = 0; localY < 64; ++localY) {
						if (highPlane == 15) {
							throw new IllegalStateException();
						}

						int tileX = baseX + localX;
						int tileY = localY + baseY;
						MapGenerator.decodeTerrain(grid, buffer, plane, tileX, tileY, tileX + offsetX, tileY + offsetY, 0, 2120297876);
					}
				}
			}

			int flags;
			// A trailing flags byte is read only when bytes remain after the terrain; data
			// consumed exactly gives flags 0, and nothing more is read.
			if (buffer.position * 2108391709 < buffer.buffer.length) {
				if (highPlane == 15) {
					throw new IllegalStateException();
				}

				flags = buffer.getUnsignedByteChecked(583516362);
			} else {
				flags = 0;
			}

			// When bit 0 is set, skipToEnd is called once per tile of a single 64 by 64 layer,
			// 4096 calls in all, each working on the same buffer.
			if ((flags & 1) != 0) {
				if (highPlane == 15) {
					return;
				}

				for (int x = 0; x < 64; ++x) {
					if (highPlane == 15) {
						throw new IllegalStateException();
					}

					for (int y = 0; y < 64; ++y) {
						BitRangeSetting.skipToEnd(buffer, (byte) 110);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.an()");
		}
	}
}
