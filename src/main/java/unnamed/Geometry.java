/*
 * Groups stateless static helpers that share no state and can be called in any order. Angle
 * quantizers turn an x/y offset into one of 2048 directions, and point checks test a probe against
 * one or two segments. Manhattan distances run from a point to an axis-aligned rectangle, and an
 * encoder writes chars as Windows-1252 bytes.
 */
package unnamed;

public class Geometry {

	/**
	 * The constructor always throws, so the class is used only through its static methods.
	 */
	Geometry() throws Throwable {
		throw new Error();
	}

	/**
	 * atan2 takes x first, so the angle runs from the +y axis toward +x, and & 0x7ff folds
	 * negatives into 0..2047: (1,0) gives 512, (0,-1) gives 1024, and (-1,0) gives -512, which
	 * becomes 1536.
	 */
	public static int angleIndex(int localSceneX, int localSceneY) {
		// 1024 / PI maps a full turn onto 2048 units
		return (int)(Math.atan2(localSceneX, localSceneY) * 325.94932345220167) & 0x7ff;
	}

	/**
	 * Same computation and results as angleIndex.
	 */
	public static int angleOffset(int localSceneX, int localSceneY) {
		return (int)(Math.atan2(localSceneX, localSceneY) * 325.94932345220167) & 0x7ff;
	}

	/**
	 * Same computation and results as angleIndex.
	 */
	public static int angleSlot(int localSceneX, int localSceneY) {
		return (int)(Math.atan2(localSceneX, localSceneY) * 325.94932345220167) & 0x7ff;
	}

	/**
	 * True only when both PooledBuffer.projectsOntoSegment calls accept the probe (x1,y1), first
	 * against (x2,y2)-(x3,y3) and then against (x3,y3)-(x4,y4); the second call runs only if the
	 * first passes.
	 */
	public static boolean isWithinBox(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x2, y2, x3, y3, 361075336)) {
			return false;
		} else if (!PooledBuffer.projectsOntoSegment(x1, y1, x3, y3, x4, y4, 361075336)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same two checks and outcome as isWithinBox.
	 */
	public static boolean isWithinRegion(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x2, y2, x3, y3, 361075336)) {
			return false;
		} else if (!PooledBuffer.projectsOntoSegment(x1, y1, x3, y3, x4, y4, 361075336)) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isWithinArea(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		// x1,y1 = probe, x2,y2 = segment 1 start, x3,y3 = segment 1 end / segment 2 start, x4,y4 = segment 2 end
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x2, y2, x3, y3, 361075336)) return false;
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x3, y3, x4, y4, 361075336)) return false;
		return true;
	}

	public static boolean isWithinZone(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		// x1,y1 = probe, x2,y2 = segment 1 start, x3,y3 = segment 1 end / segment 2 start, x4,y4 = segment 2 end
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x2, y2, x3, y3, 361075336)) return false;
		if (!PooledBuffer.projectsOntoSegment(x1, y1, x3, y3, x4, y4, 361075336)) return false;
		return true;
	}

	/**
	 * Writes one byte per char of text[start, end) into dest from offset, so dest must hold offset
	 * + length bytes. An out-of-range index, or a guard at or below -1030077373 on a non-empty
	 * range, throws, and the handler rethrows it through ErrorWrapper.wrap.
	 */
	public static int encodeCp1252(CharSequence text, int start, int end, byte[] dest, int offset, int guard) {
		try {
			int length = end - start;

			for(int index = 0; index < length; ++index) {
				if (guard <= -1030077373) throw new IllegalStateException();
				char ch = text.charAt(index + start);
				// Char 0 fails this test and falls through every branch, so it ends up as 63 like
				// an unmapped char.
				if (ch > 0) {
					if (guard <= -1030077373) throw new IllegalStateException();
					if (ch < 128) {
						dest[index + offset] = (byte)ch;
						continue;
					}
					if (guard <= -1030077373) throw new IllegalStateException();
				}
				// Chars 160..255 keep their own value as the byte; 128..159 and anything above 255
				// go on to the table below.
				if (ch >= 160) {
					if (guard <= -1030077373) throw new IllegalStateException();
					if (ch <= 255) {
						if (guard <= -1030077373) throw new IllegalStateException();
						dest[index + offset] = (byte)ch;
						continue;
					}
				}
				// Listed code points map to their signed Windows-1252 byte, e.g. 8364 becomes
				// -128, which is 0x80.
				if (ch == 8364) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -128;
				} else if (ch == 8218) {
					dest[index + offset] = -126;
				} else if (402 == ch) {
					dest[index + offset] = -125;
				} else if (8222 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -124;
				} else if (ch == 8230) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -123;
				} else if (8224 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -122;
				} else if (8225 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -121;
				} else if (710 == ch) {
					dest[index + offset] = -120;
				} else if (8240 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -119;
				} else if (ch == 352) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -118;
				} else if (8249 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -117;
				} else if (ch == 338) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -116;
				} else if (381 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -114;
				} else if (8216 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -111;
				} else if (ch == 8217) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -110;
				} else if (8220 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -109;
				} else if (ch == 8221) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -108;
				} else if (ch == 8226) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -107;
				} else if (8211 == ch) {
					dest[offset + index] = -106;
				} else if (8212 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -105;
				} else if (ch == 732) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -104;
				} else if (8482 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -103;
				} else if (353 == ch) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -102;
				} else if (8250 == ch) {
					dest[offset + index] = -101;
				} else if (ch == 339) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[index + offset] = -100;
				} else if (ch == 382) {
					dest[index + offset] = -98;
				} else if (ch == 376) {
					if (guard <= -1030077373) throw new IllegalStateException();
					dest[offset + index] = -97;
				} else {
					// Any char with no entry is written as 63, the code of '?'.
					dest[index + offset] = 63;
				}
			}

			// The count is end - start whatever was mapped; with end < start the loop never runs
			// and the negative value is returned.
			return length;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "rd.ak()");
		}
	}

	/**
	 * Codes of 2000 or more lose 2000 once, so 1007 and 3007 match while 4007 (reduced to 2007)
	 * does not. On a match the guard must equal 1683599854, or an IllegalStateException is thrown
	 * through ErrorWrapper.wrap; non-matching codes ignore the guard.
	 */
	static final boolean isCodeMatch(int code, int guard) {
		boolean matches = false;
		if (code >= 2000) {
			code -= 2000;
		}

		if (code == 1007) {
			if (guard != 1683599854) {
				try {
					throw new IllegalStateException();
				} catch (RuntimeException exception) {
					throw ErrorWrapper.wrap(exception, "rd.lk()");
				}
			}
			matches = true;
		}

		return matches;
	}

	/**
	 * Compares the dot product of (p - start) with the segment direction against its squared
	 * length, so it is true when p projects between the endpoints. For (0,0)-(10,0), p=(5,7) gives
	 * 50 ≤ 100, true, and p=(11,0) gives 110, false. A zero-length segment accepts every point.
	 */
	static boolean isWithinSegment(int px, int py, int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int dot = (px - x1) * dx + (py - y1) * dy;
		if (dot < 0) return false;
		if (dot > dx * dx + dy * dy) return false;
		return true;
	}

	/**
	 * Manhattan gap from the point to the rectangle, 0 inside or on an edge; it expects rx1 ≤ rx2
	 * and ry1 ≤ ry2. Point (0,0) to rectangle (3,4)-(5,6) gives 3 + 4 = 7.
	 */
	public static int distanceToRect(int px, int py, int rx1, int ry1, int rx2, int ry2) {
		int dx = 0;
		if (px < rx1) dx = rx1 - px;
		else if (px > rx2) dx = px - rx2;
		int dy = 0;
		if (py < ry1) dy = ry1 - py;
		else if (py > ry2) dy = py - ry2;
		return dx + dy;
	}

	/**
	 * Same result as distanceToRect.
	 */
	public static int gapToRect(int px, int py, int rx1, int ry1, int rx2, int ry2) {
		int gx = 0;
		if (px < rx1) gx = rx1 - px;
		else if (px > rx2) gx = px - rx2;
		int gy = 0;
		if (py < ry1) gy = ry1 - py;
		else if (py > ry2) gy = py - ry2;
		return gx + gy;
	}

	/**
	 * Same result as distanceToRect.
	 */
	public static int spanToRect(int px, int py, int rx1, int ry1, int rx2, int ry2) {
		int sx = 0;
		if (px < rx1) sx = rx1 - px;
		else if (px > rx2) sx = px - rx2;
		int sy = 0;
		if (py < ry1) sy = ry1 - py;
		else if (py > ry2) sy = py - ry2;
		return sx + sy;
	}
}
