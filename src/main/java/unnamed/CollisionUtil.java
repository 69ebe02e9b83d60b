/*
 * Static geometry helpers for collision checks between rotated shapes, segments, rectangles and
 * circles. The static initializer fills flagTable with one direction bit mask per 128-unit step of
 * a 2048-unit circle. The buildBounds methods rotate a RotationTable's offset and half extents by
 * a Location's level angle around its x/z origin, and return the axis-aligned PackedRect that
 * encloses the four rotated corners. The overlap and rectIntersects methods test a four-point
 * shape a-b-c-d against a segment or a rectangle through SegmentClipper, WorldMapArea and Actor,
 * and isWithinRadius tests a box against a squared radius.
 */
package unnamed;

public class CollisionUtil {
	static final int FLAG_SIXTY_FOUR = 64;
	static final int FLAG_FIVE_TWELVE = 512;
	static final int FLAG_ONE_TWENTY_EIGHT = 128;
	static final int FLAG_THIRTY_TWO = 32;
	static final int FLAG_SIXTEEN = 16;
	public static final int FLAG_FORTY_NINE = 49;
	/**
	 * Has 17 slots: slot 0 is set directly, and the loop below computes 16 angles, 0 through 1920,
	 * each stored in the slot ReflectionRegistry.orientationIndex returns for it.
	 */
	static final int[] flagTable = new int[17];

	static {
		flagTable[0] = 0;
		// One flag mask for each 128-unit angle step
		for (int i = 0; i < 2048; i += 128) {
			int index = ReflectionRegistry.orientationIndex(i, 1971930331);
			int value = 0;
			// The range tests are strict, so an angle that lands exactly on 0, 512, 1024 or 1536
			// skips the range masks it borders and instead gets one of the two boundary masks
			// below. For example, i = 0 gives 2176 | 48 = 2224, i = 512 gives 272 | 1152 = 1424,
			// and i = 1024 gives 1088 | 48 = 1136.
			if (i > 0 && i < 1024) {
				value = 272;
			}
			if (i > 512 && i < 1536) {
				value |= 1088;
			}
			if (i > 1024) {
				value |= 544;
			}
			if (i > 1536 || i < 512) {
				value |= 2176;
			}
			if (i == 0 || 1024 == i) {
				value |= 48;
			}
			if (i == 512 || 1536 == i) {
				value |= 1152;
			}
			flagTable[index] = value;
		}
	}

	/**
	 * Masks the angle into 0..2047 before storing it, so an angle of 2050 becomes 2 and -1 becomes
	 * 2047. The masked angle is multiplied by a fixed factor, and the product is written to
	 * location.level.
	 */
	public static void setWrappedAngle(Location location, int angleIndex) {
		if (location == null) {
			location.setXZScaled(angleIndex, angleIndex);
			return;
		}
		location.level = (angleIndex & 2047) * -398195395;
	}

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	CollisionUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Tests the closed outline's edges a-b, b-c, c-d and d-a, in that order, against the segment
	 * (lx,ly)-(hx,hy). It stops at the first edge that SegmentClipper.lineIntersects reports as
	 * crossing.
	 */
	static boolean overlapsAnyEdgeA(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int lx, int ly, int hx, int hy) {
		return SegmentClipper.lineIntersects(ax, ay, bx, by, lx, ly, hx, hy, 1208174802) || SegmentClipper.lineIntersects(bx, by, cx, cy, lx, ly, hx, hy, -1436374877) || SegmentClipper.lineIntersects(cx, cy, dx, dy, lx, ly, hx, hy, -727540311) || SegmentClipper.lineIntersects(dx, dy, ax, ay, lx, ly, hx, hy, 1135764472);
	}

	/**
	 * Uses the same edge order as overlapsAnyEdgeA; only the trailing int passed to each
	 * lineIntersects call differs, and the same holds for the C, D and E variants.
	 */
	static boolean overlapsAnyEdgeB(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int lx, int ly, int hx, int hy) {
		return SegmentClipper.lineIntersects(ax, ay, bx, by, lx, ly, hx, hy, 2128228055) || SegmentClipper.lineIntersects(bx, by, cx, cy, lx, ly, hx, hy, 443721929) || SegmentClipper.lineIntersects(cx, cy, dx, dy, lx, ly, hx, hy, -1810078559) || SegmentClipper.lineIntersects(dx, dy, ax, ay, lx, ly, hx, hy, 1742319209);
	}

	static boolean overlapsAnyEdgeC(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int lx, int ly, int hx, int hy) {
		return SegmentClipper.lineIntersects(ax, ay, bx, by, lx, ly, hx, hy, -195202894) || SegmentClipper.lineIntersects(bx, by, cx, cy, lx, ly, hx, hy, 1972942891) || SegmentClipper.lineIntersects(cx, cy, dx, dy, lx, ly, hx, hy, 112770062) || SegmentClipper.lineIntersects(dx, dy, ax, ay, lx, ly, hx, hy, -125780358);
	}

	static boolean overlapsAnyEdgeD(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int lx, int ly, int hx, int hy) {
		return SegmentClipper.lineIntersects(ax, ay, bx, by, lx, ly, hx, hy, -786755474) || SegmentClipper.lineIntersects(bx, by, cx, cy, lx, ly, hx, hy, 977637171) || SegmentClipper.lineIntersects(cx, cy, dx, dy, lx, ly, hx, hy, -204393185) || SegmentClipper.lineIntersects(dx, dy, ax, ay, lx, ly, hx, hy, -185413130);
	}

	static boolean overlapsAnyEdgeE(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int lx, int ly, int hx, int hy) {
		return SegmentClipper.lineIntersects(ax, ay, bx, by, lx, ly, hx, hy, -1303071933) || SegmentClipper.lineIntersects(bx, by, cx, cy, lx, ly, hx, hy, 430713369) || SegmentClipper.lineIntersects(cx, cy, dx, dy, lx, ly, hx, hy, 799730702) || SegmentClipper.lineIntersects(dx, dy, ax, ay, lx, ly, hx, hy, -843435281);
	}

	/**
	 * Computes a rotated rectangle's bounding box. The centre is the table offset rotated by the
	 * location's angle and added to the origin, and the four corners are that centre plus or minus
	 * two rotated half-extent vectors.
	 */
	public static PackedRect buildBoundsA(Location where, RotationTable table) {
		int width = 809239137 * table.offsetX;
		int height = 978893637 * table.offsetY;
		int scale = table.halfWidth * 299509079;
		int padding = table.halfHeight * -1524422205;
		// The level read here is the angle index, and it drives both the cosine-like lookup and
		// the sine-like lookup.
		int index = where.getLevelChecked(-1107671707);
		int originX = where.getXChecked(-1858068103);
		int originY = where.getZChecked(1398912894);
		double cosMask = SoundOutputFactory.lookupAngle(index, 192801641);
		// Only this lookup is divided by 65536.0; the SoundOutputFactory value above is used just
		// as it is returned.
		double sinMask = LayerType.lookupFlags(index, 1341755379) / 65536.0;
		double rotWidth = width;
		double rotHeight = height;
		// Each cast truncates toward zero, so fractional parts of the rotated offset are dropped
		// before the centre is formed.
		int x0 = originX + (int) (rotWidth * cosMask - rotHeight * sinMask);
		int y0 = originY + (int) (rotHeight * cosMask + rotWidth * sinMask);
		double rotScale = scale;
		double rotPadding = padding;
		int dx1 = (int) (rotScale * cosMask - rotPadding * sinMask);
		int dy1 = (int) (rotScale * sinMask + rotPadding * cosMask);
		int dx2 = (int) (rotScale * cosMask + rotPadding * sinMask);
		int dy2 = (int) (rotPadding * cosMask - rotScale * sinMask);
		// Corners 1 and 3 are mirror images through the centre, as are corners 2 and 4, so the
		// four points form a parallelogram around (x0, y0).
		int x1 = x0 - dx1;
		int y1 = y0 + dy1;
		int x2 = x0 + dx2;
		int y2 = y0 + dy2;
		int x3 = x0 + dx1;
		int y3 = y0 - dy1;
		int x4 = x0 - dx2;
		int y4 = y0 - dy2;
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		// Width and height count both end cells, so minX 10 and maxX 14 give a width of 5.
		return new PackedRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}

	/**
	 * Follows the same steps as buildBoundsA. Only the factor applied to halfHeight and the ints
	 * passed to the Location getters and to lookupFlags differ.
	 */
	public static PackedRect buildBoundsB(Location where, RotationTable table) {
		int width = 809239137 * table.offsetX;
		int height = 978893637 * table.offsetY;
		int scale = table.halfWidth * 299509079;
		int padding = table.halfHeight * -170612595;
		int index = where.getLevelChecked(592225148);
		int originX = where.getXChecked(-2113488024);
		int originY = where.getZChecked(1672910804);
		double cosMask = SoundOutputFactory.lookupAngle(index, 192801641);
		double sinMask = LayerType.lookupFlags(index, 822388637) / 65536.0;
		double rotWidth = width;
		double rotHeight = height;
		int x0 = originX + (int) (rotWidth * cosMask - rotHeight * sinMask);
		int y0 = originY + (int) (rotHeight * cosMask + rotWidth * sinMask);
		double rotScale = scale;
		double rotPadding = padding;
		int dx1 = (int) (rotScale * cosMask - rotPadding * sinMask);
		int dy1 = (int) (rotScale * sinMask + rotPadding * cosMask);
		int dx2 = (int) (rotScale * cosMask + rotPadding * sinMask);
		int dy2 = (int) (rotPadding * cosMask - rotScale * sinMask);
		int x1 = x0 - dx1;
		int y1 = y0 + dy1;
		int x2 = x0 + dx2;
		int y2 = y0 + dy2;
		int x3 = x0 + dx1;
		int y3 = y0 - dy1;
		int x4 = x0 - dx2;
		int y4 = y0 - dy2;
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		return new PackedRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}

	/**
	 * Follows the buildBoundsA steps, with different factors on offsetX, offsetY and halfWidth.
	 */
	public static PackedRect buildBoundsC(Location where, RotationTable table) {
		int width = 1042516783 * table.offsetX;
		int height = -270811691 * table.offsetY;
		int scale = table.halfWidth * 1489316132;
		int padding = table.halfHeight * -1524422205;
		int index = where.getLevelChecked(1980733799);
		int originX = where.getXChecked(-1617993169);
		int originY = where.getZChecked(1541211336);
		double cosMask = SoundOutputFactory.lookupAngle(index, 192801641);
		double sinMask = LayerType.lookupFlags(index, 1021955977) / 65536.0;
		double rotWidth = width;
		double rotHeight = height;
		int x0 = originX + (int) (rotWidth * cosMask - rotHeight * sinMask);
		int y0 = originY + (int) (rotHeight * cosMask + rotWidth * sinMask);
		double rotScale = scale;
		double rotPadding = padding;
		int dx1 = (int) (rotScale * cosMask - rotPadding * sinMask);
		int dy1 = (int) (rotScale * sinMask + rotPadding * cosMask);
		int dx2 = (int) (rotScale * cosMask + rotPadding * sinMask);
		int dy2 = (int) (rotPadding * cosMask - rotScale * sinMask);
		int x1 = x0 - dx1;
		int y1 = y0 + dy1;
		int x2 = x0 + dx2;
		int y2 = y0 + dy2;
		int x3 = x0 + dx1;
		int y3 = y0 - dy1;
		int x4 = x0 - dx2;
		int y4 = y0 - dy2;
		int minX = Math.min(x1, Math.min(x2, Math.min(x3, x4)));
		int maxX = Math.max(x1, Math.max(x2, Math.max(x3, x4)));
		int minY = Math.min(y1, Math.min(y2, Math.min(y3, y4)));
		int maxY = Math.max(y1, Math.max(y2, Math.max(y3, y4)));
		return new PackedRect(minX, minY, maxX - minX + 1, maxY - minY + 1);
	}

	/**
	 * The radius value is compared against squared distances, and the box corners are (px,py),
	 * (qx,py), (px,qy) and (qx,qy). Only corners are tested, so a circle that crosses a box edge
	 * without reaching a corner counts as outside. With a centre of (0,0) and radiusSq 25, p =
	 * (3,4) gives distP = 25, which is not greater than 25, so the method returns true without
	 * checking q.
	 */
	static boolean isWithinRadius(PooledQuad quad, int px, int py, int qx, int qy) {
		int radiusSq = PooledQuad.getOriginX(quad, (byte) 4);
		int cx = quad.getStrideSafe((byte) 61);
		int cy = quad.getOriginYSafe(228833251);
		int distPx = cx - px;
		int distPy = cy - py;
		int distP = distPx * distPx + distPy * distPy;
		if (distP > radiusSq) {
			int distQx = cx - qx;
			int distQy = cy - qy;
			int distQ = distQx * distQx + distQy * distQy;
			// Outside only when no corner of the box lies within the radius
			if (distQx * distQx + distPy * distPy > radiusSq && distPx * distPx + distQy * distQy > radiusSq && distQ > radiusSq) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shrinks the rectangle by one unit on every side, so a shape that only touches its border
	 * does not count. For example, a min of 0 and a max of 10 leave an interior of 1..9. If max -
	 * min is 1 or less, left ends up greater than right, and none of the corner-in-rectangle tests
	 * can pass.
	 */
	static boolean rectIntersectsA(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int minX, int minY, int maxX, int maxY) {
		int left = minX + 1;
		int bottom = minY + 1;
		int right = maxX - 1;
		int top = maxY - 1;
		if (ax >= left && ax <= right && ay >= bottom && ay <= top) {
			return true;
		} else if (bx >= left && bx <= right && by >= bottom && by <= top) {
			return true;
		} else if (cx >= left && cx <= right && cy >= bottom && cy <= top) {
			return true;
		} else if (dx >= left && dx <= right && dy >= bottom && dy <= top) {
			return true;
		}
		// Used when no shape point lies inside the shrunk rectangle. It first tests each shrunk
		// rectangle corner with WorldMapArea.isAreaCovered against shape points a, b and c. It
		// then tests each of the four shrunk rectangle edges against the shape with
		// Actor.segmentsIntersect.
		return WorldMapArea.isAreaCovered(left, bottom, ax, ay, bx, by, cx, cy, -702813676) || WorldMapArea.isAreaCovered(left, top, ax, ay, bx, by, cx, cy, -1996723560) || WorldMapArea.isAreaCovered(right, bottom, ax, ay, bx, by, cx, cy, 1454289735) || WorldMapArea.isAreaCovered(right, top, ax, ay, bx, by, cx, cy, -1202241983) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, left, bottom, right, bottom, 1924390726) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, right, bottom, right, top, 1942930119) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, right, top, left, top, 1834324324) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, left, top, left, bottom, 1938725280);
	}

	/**
	 * Follows the same steps as rectIntersectsA; only the trailing ints of the helper calls
	 * differ.
	 */
	static boolean rectIntersectsB(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy, int minX, int minY, int maxX, int maxY) {
		int left = minX + 1;
		int bottom = minY + 1;
		int right = maxX - 1;
		int top = maxY - 1;
		if (ax >= left && ax <= right && ay >= bottom && ay <= top) {
			return true;
		} else if (bx >= left && bx <= right && by >= bottom && by <= top) {
			return true;
		} else if (cx >= left && cx <= right && cy >= bottom && cy <= top) {
			return true;
		} else if (dx >= left && dx <= right && dy >= bottom && dy <= top) {
			return true;
		}
		return WorldMapArea.isAreaCovered(left, bottom, ax, ay, bx, by, cx, cy, 1470952445) || WorldMapArea.isAreaCovered(left, top, ax, ay, bx, by, cx, cy, 808753464) || WorldMapArea.isAreaCovered(right, bottom, ax, ay, bx, by, cx, cy, -892489789) || WorldMapArea.isAreaCovered(right, top, ax, ay, bx, by, cx, cy, 1178461737) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, left, bottom, right, bottom, 1990098953) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, right, bottom, right, top, 2119261471) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, right, top, left, top, 2063356228) || Actor.segmentsIntersect(ax, ay, bx, by, cx, cy, dx, dy, left, top, left, bottom, 1987088522);
	}

	/**
	 * Divides by 128, rounding down, and adds one, so 0 and 127 give 1, 128 gives 2 and 300 gives
	 * 3. Because the shift is arithmetic, -1 gives 0.
	 */
	static int toSectorCount(int size) {
		return (size >> 7) + 1;
	}
}
