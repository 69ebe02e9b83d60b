/*
 * Holds a pair of ints as scaled fields x and y, and keeps the raw values boxed as start and end;
 * each Layout getter reads y back through its multiplier. The static helpers do not use the pair.
 * They draw map dots for tiles that hold ground items, sum an integer TypedArray, read the client
 * frame time and turn 2048-unit angles into radians. All but toRadians rethrow runtime failures
 * through ErrorWrapper with a fixed label.
 */
package unnamed;

public class Point2 implements Layout {

	Point2(int x, int y) {
		// Each coordinate is stored times a constant, while start and end keep the unscaled
		// arguments.
		this.x = x * 315225233;
		this.y = y * 10900127;
		this.start = x;
		this.end = y;
	}

	static final int SHIFT = 3;
	static final int LIMIT = 126;
	static final int DEFAULT_SIZE = 40;
	public static final int CODE = 103;

	@Override
	public int getIndex() {
		// getCount, getOffset and getValue return this same product, so all four getters agree.
		return y * -397915809;
	}

	@Override
	public int getCount() {
		return y * -397915809;
	}

	@Override
	public int getOffset() {
		return y * -397915809;
	}

	@Override
	public int getValue(byte guard) {
		int value;
		try {
			value = this.y;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ak.av()");
		}
		return value * -397915809;
	}

	static void drawMarkers(TileGrid tilegrid, int originX, int originY, int scale, IntRangeSet intrangeset, byte guard) {
		try {
			// Walks every tile of the grid's current plane; a guard of 8 leaves both loops before
			// anything is drawn.
			for (int tileX = 0; tileX < 2010544793 * tilegrid.sizeX; tileX++) {
				if (guard == 8) {
					break;
				}
				for (int tileY = 0; tileY < 1823353167 * tilegrid.sizeY; tileY++) {
					if (guard == 8) {
						break;
					}
					if (tilegrid.groundItems[tilegrid.plane * 2115028565][tileX][tileY] != null) {
						// Bridged grids place the dot at four units per tile plus two, less the
						// local position; other grids project through a world point and divide by
						// 32.
						if (TileGrid.isBridged(tilegrid, (byte) 0)) {
							if (guard == 8) {
								throw new IllegalStateException();
							}
							SeedProvider.drawProjectedSprite(originX, originY, 4 * tileX + 2 - -361115983 * client.localX / 32, 2 + 4 * tileY - -291215063 * client.localY / 32, scale,
									ArchiveIterator.mapDots[0], intrangeset, 741861761);
						} else {
							Vector3 point = ItemActionHandler.toTopLevelPoint(tilegrid, Location2.toWorld(tileX, -355008838), Location2.toWorld(tileY, -355008838), (byte) 68);
							int pointX = (int) point.x;
							int pointY = (int) point.y;
							// Screen coordinates are copied to locals first, so nothing reads the
							// point after release.
							point.release(-804947546);
							SeedProvider.drawProjectedSprite(originX, originY, pointX / 32 - -361115983 * client.localX / 32, pointY / 32 - -291215063 * client.localY / 32, scale, ArchiveIterator.mapDots[0], intrangeset, -1837706518);
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ak.at()");
		}
	}

	public static long sum(TypedArray data, int guard) {
		try {
			ArrayOps.checkKind(data, FieldType.INTEGER);
			int[] array = data.getIntDataSafe(2053374425);
			int len = data.getLengthSafe((byte) 39);
			long sum = 0L;
			// The guard is checked inside the loop, so a wrong guard throws only for non-empty
			// data, and empty data returns 0; adding into a long keeps large ints from wrapping.
			for (int idx = 0; idx < len; idx++) {
				if (guard != 764544479) {
					throw new IllegalStateException();
				}
				sum += (long) array[idx];
			}
			return sum;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ak.as()");
		}
	}

	static long getFrameTime(int guard) {
		try {
			return -7723409232129091151L * client.frameTime;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ak.hf()");
		}
	}

	// Converts an angle in 2048 units per turn to radians.
	public static float toRadians(int rotation, int guard) {
		// The mask wraps any int into one turn: 2560 becomes 512, which gives about 1.571, and
		// -512 becomes 1536.
		return (float) ((float) (rotation & 2047) / 2048.0F * 6.283185307179586);
	}

	static final int BASE = 100;
	public static final Point2 ORIGIN = new Point2(0, 0);

	public final int x;
	final int y;
	// The pair as boxed values, for callers that read it as a range (start, end).
	final Object start;
	final Object end;
}
