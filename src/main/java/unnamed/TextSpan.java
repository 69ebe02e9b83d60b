/*
 * Represents a range of items in a TextBuffer, from start up to but not including end, and derives
 * text, lengths, cursor-boundary tests and pixel positions from it. Start and end are kept encoded
 * in the int fields, and each read decodes them by multiplying with a fixed factor. The width and
 * position methods fetch a GlyphSprite next to the range's edge, look up its width in the buffer's
 * font tables and add that width to the glyph's offsets. getText and charAt read glyphs by
 * absolute buffer index. Several methods take a guard argument that throws IllegalStateException
 * on a given value, and they rethrow runtime failures through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class TextSpan {

	public static final int DEFAULT_SIZE = 12;
	static RemoteArchive key;

	TextBuffer buffer;
	// indices are stored multiplied by a constant factor and read back by multiplying with its inverse
	int startIndex;
	int endIndex;

	/**
	 * Start and end each use their own factor: startIndex must be read back with 358630923 and
	 * endIndex with -1858758065, and mixing the two gives wrong positions.
	 */
	TextSpan(TextBuffer buffer, int start, int end) {
		this.buffer = buffer;
		startIndex = start * 19764643;
		endIndex = end * -1317061457;
	}

	//// bulk read utility ////

	public String getText() {
		if (isEmptySpan(this, -2145976285))
			return "";
		// The capacity is the span length, since one char is appended for each item from start up
		// to end - 1.
		StringBuilder builder = new StringBuilder(countChars((short) -16332));
		for (int index = startIndex * 358630923; index < endIndex * -1858758065; index++) {
			builder.append(buffer.getItem(index, (byte) 24).glyph);
		}
		return builder.toString();
	}

	/**
	 * Same as getText, but a mode of zero or less throws IllegalStateException, even for an empty
	 * span, and the exception is rethrown wrapped with the tag si.av().
	 */
	public String readText(byte mode) {
		try {
			if (isEmptySpan(this, -2145982146)) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				return "";
			}
			StringBuilder builder = new StringBuilder(countChars((short) -197));
			for (int index = startIndex * 358630923; index < endIndex * -1858758065; index++) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				builder.append(buffer.getItem(index, (byte) 11).glyph);
			}
			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.av()");
		}
	}

	//// end checks ////

	public static boolean isAtEnd(TextSpan span, int check) {
		// Because && binds tighter than ||, this is true when the cursor position is 2, or when it
		// is 1 and either wrap is off or check is not the last index, end - 1. Example: end 10,
		// wrap on, position 1: check 9 gives false and check 8 gives true.
		return span.buffer.getCursorPos(-974328801) == 2
				|| span.buffer.getCursorPos(-1428941484) == 1
				&& (!span.buffer.wrapEnabled || span.endIndex * -1858758065 - 1 != check);
	}

	/**
	 * Same rule as isAtEnd, applied to this span with index in place of check.
	 */
	public boolean reachesEnd(int index) {
		return buffer.getCursorPos(-1690740124) == 2
				|| buffer.getCursorPos(-496341666) == 1
				&& (!buffer.wrapEnabled || endIndex * -1858758065 - 1 != index);
	}

	//// boundary conditions ////

	boolean isEndOfSpan(int index, byte mode) {
		// This is the isAtEnd rule written out step by step. The result starts true and is cleared
		// only when the position is not 2 and is either not 1, or is 1 with wrap on and index
		// equal to end - 1. A mode of 20 or more throws whenever the position is not 2.
		try {
			int pos = buffer.getCursorPos(-1093047458);
			boolean result = true;
			if (pos != 2) {
				if (mode >= 20) {
					throw new IllegalStateException();
				}
				if (buffer.getCursorPos(-750442531) == 1) {
					if (!buffer.wrapEnabled) {
						return result;
					}
					if (mode >= 20) {
						throw new IllegalStateException();
					}
					if (endIndex * -1858758065 - 1 != index) {
						if (mode >= 20) {
							throw new IllegalStateException();
						}
						return result;
					}
				}
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.at()");
		}
	}

	/**
	 * Same rule as reachesEnd; hitsLimit below repeats it.
	 */
	boolean hitsBoundary(int index) {
		return buffer.getCursorPos(-1690740124) == 2
				|| buffer.getCursorPos(-496341666) == 1
				&& (!buffer.wrapEnabled || endIndex * -1858758065 - 1 != index);
	}

	boolean hitsLimit(int index) {
		return buffer.getCursorPos(-1635928315) == 2
				|| buffer.getCursorPos(-1690997545) == 1
				&& (!buffer.wrapEnabled || endIndex * -1858758065 - 1 != index);
	}

	//// metrics ////

	public static boolean isEmptySpan(TextSpan span, int check) {
		if (span == null) {
			return span.reachesEnd(check);
		}
		try {
			// The span is empty when its decoded start and end are equal. Failures are rethrown
			// wrapped with si.ag().
			return span.endIndex * -1858758065 == span.startIndex
					* 358630923;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ag()");
		}
	}

	public boolean isEmpty() {
		return endIndex * -1858758065 == startIndex * 358630923;
	}

	public boolean isCollapsed() {
		return endIndex * -1858758065 == startIndex * 358630923;
	}

	/**
	 * Decoded end minus decoded start; for example, start 3 and end 8 give 5. getCount, countChars
	 * and getSize compute the same value.
	 */
	public int getLength() {
		return endIndex * -1858758065 - startIndex * 358630923;
	}

	public int getCount() {
		return endIndex * -1858758065 - startIndex * 358630923;
	}

	public int countChars(short unused) {
		int end;
		int start;
		try {
			end = endIndex * -1858758065;
			// startIndex is read raw here and decoded by the multiplication in the return, so the
			// result matches the other length methods.
			start = this.startIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.an()");
		}
		return end - start * 358630923;
	}

	public int getSize() {
		return endIndex * -1858758065 - startIndex * 358630923;
	}

	//// cursor interaction ////

	boolean isBlocked(GlyphSprite glyph, int check) {
		// A decoded cursor of 2 blocks every glyph and 0 blocks none. Any other value blocks every
		// glyph except the one findLastItem returns. A check other than -1640531527 throws on the
		// cursor-0 and not-last-item paths, and every call in this class passes that value.
		try {
			if (2 == buffer.cursor * -545090629)
				return true;
			if (buffer.cursor * -545090629 == 0) {
				if (check != -1640531527)
					throw new IllegalStateException();
				return false;
			}
			if (buffer.findLastItem(1409226611) != glyph) {
				if (check != -1640531527)
					throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ae()");
		}
	}

	/**
	 * Same cursor test as isBlocked, without the guard argument; canStepFrom below repeats it.
	 */
	boolean canStepOnto(GlyphSprite glyph) {
		if (2 == buffer.cursor * -545090629)
			return true;
		if (buffer.cursor * -545090629 == 0)
			return false;
		else
			return buffer.findLastItem(1123856441) != glyph;
	}

	boolean canStepFrom(GlyphSprite glyph) {
		if (2 == buffer.cursor * -545090629) {
			return true;
		}
		if (buffer.cursor * -545090629 == 0)
			return false;
		else
			return buffer.findLastItem(1580827959) != glyph;
	}

	//// span measurement ////

	public static int lastCharWidth(TextSpan span, int check) {
		if (span == null) {
			span.measureCharBeforeStart(check);
		}
		try {
			// An empty span has no last glyph, so its width is 0.
			if (isEmptySpan(span, -2146824662)) {
				// Each early return throws instead when check equals -628172967; every call in
				// this class passes other values.
				if (check == -628172967)
					throw new IllegalStateException();
				return 0;
			}
			// The last glyph sits at end - 1, and a newline adds no width.
			GlyphSprite glyph = span.buffer.getItem(span.endIndex * -1858758065 - 1,
					(byte) 35);
			if ('\n' == glyph.glyph) {
				if (check == -628172967)
					throw new IllegalStateException();
				return 0;
			}
			if (span.isBlocked(glyph, -1640531527)) {
				if (check == -628172967)
					throw new IllegalStateException();
				// A blocked glyph is measured as the table entry at index 42, the code of '*'.
				return span.buffer.font.charWidths[42];
			}
			int width = span.buffer.font.charWidths[glyph.glyph];
			// A zero width in the table falls back to the space entry at index 32. A tab counts as
			// three space widths, so a space width of 4 gives 12; any other char counts as one.
			if (width == 0) {
				if (check == -628172967)
					throw new IllegalStateException();
				if ('\t' == glyph.glyph) {
					if (check == -628172967)
						throw new IllegalStateException();
					return span.buffer.font.charWidths[32] * 3;
				} else
					return span.buffer.font.charWidths[32];
			} else
				return width;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.aj()");
		}
	}

	/**
	 * Same rules as lastCharWidth, without the guard or wrapping; measureLastCharAlt,
	 * measureLastCharPlain and measureLastCharWide repeat it.
	 */
	int measureLastChar() {
		if (isEmptySpan(this, -2146113491)) {
			return 0;
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 82);
		if ('\n' == glyph.glyph) {
			return 0;
		}
		if (isBlocked(glyph, -1640531527)) {
			return buffer.font.charWidths[42];
		}
		int width = buffer.font.charWidths[glyph.glyph];
		if (width == 0) {
			if ('\t' == glyph.glyph) {
				return buffer.font.charWidths[32] * 3;
			} else {
				return buffer.font.charWidths[32];
			}
		} else {
			return width;
		}
	}

	int measureLastCharAlt() {
		if (isEmptySpan(this, -2145974585)) {
			return 0;
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 118);
		if ('\n' == glyph.glyph) {
			return 0;
		}
		if (isBlocked(glyph, -1640531527)) {
			return buffer.font.charWidths[42];
		}
		int width = buffer.font.charWidths[glyph.glyph];
		if (width == 0) {
			if ('\t' == glyph.glyph) {
				return buffer.font.charWidths[32] * 3;
			} else {
				return buffer.font.charWidths[32];
			}
		} else {
			return width;
		}
	}

	int measureCharBeforeStart(int check) {
		try {
			if (isEmptySpan(this, -2146824662)) {
				if (check == -628172967)
					throw new IllegalStateException();
				return 0;
			}
			// Unlike the other measure methods, this one reads the item at start - 1, the glyph
			// just before the span.
			GlyphSprite glyph = buffer.getItem(startIndex * 358630923 - 1, (byte) 35);
			if ('\n' == glyph.glyph) {
				if (check == -628172967)
					throw new IllegalStateException();
				return 0;
			}
			if (isBlocked(glyph, -1640531527)) {
				if (check == -628172967)
					throw new IllegalStateException();
				return buffer.font.charWidths[42];
			}
			// Widths come from altCharWidths. A tab with zero width uses three times the
			// altCharWidths space entry, while any other zero-width char uses the space entry of
			// fallbackCharWidths.
			int width = buffer.font.altCharWidths[glyph.glyph];
			if (width == 0) {
				if (check == -628172967)
					throw new IllegalStateException();
				if ('\t' == glyph.glyph) {
					if (check == -628172967)
						throw new IllegalStateException();
					return buffer.font.altCharWidths[32] * 3;
				} else
					return buffer.font.fallbackCharWidths[32];
			} else
				return width;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.aj()");
		}
	}

	int measureLastCharPlain() {
		if (isEmptySpan(this, -2147471430)) {
			return 0;
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 12);
		if ('\n' == glyph.glyph) {
			return 0;
		}
		if (isBlocked(glyph, -1640531527)) {
			return buffer.font.charWidths[42];
		}
		int width = buffer.font.charWidths[glyph.glyph];
		if (width == 0) {
			if ('\t' == glyph.glyph) {
				return buffer.font.charWidths[32] * 3;
			} else {
				return buffer.font.charWidths[32];
			}
		} else {
			return width;
		}
	}

	int measureLastCharWide() {
		if (isEmptySpan(this, -2147348570)) {
			return 0;
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 97);
		if ('\n' == glyph.glyph) {
			return 0;
		}
		if (isBlocked(glyph, -1640531527)) {
			return buffer.font.charWidths[42];
		}
		int width = buffer.font.charWidths[glyph.glyph];
		if (width == 0) {
			if ('\t' == glyph.glyph) {
				return buffer.font.charWidths[32] * 3;
			} else {
				return buffer.font.charWidths[32];
			}
		} else {
			return width;
		}
	}

	public static Point2 getEndPointOf(TextSpan span) {
		if (span == null) {
			span.isCollapsed();
		}
		// Returns the point just right of the last glyph: its decoded x offset plus its width,
		// with its decoded y offset. For example, x offset 40 and width 6 give x 46. An empty span
		// gives (0, 0).
		if (isEmptySpan(span, -2146822193)) {
			return new Point2(0, 0);
		}
		GlyphSprite glyph = span.buffer.getItem(span.endIndex * -1858758065 - 1,
				(byte) 126);
		int x = glyph.offsetX * 1415121929 + lastCharWidth(span, -1529245934);
		return new Point2(x, glyph.offsetY * -798824383);
	}

	/**
	 * Same computation as getEndPointOf on this span; getTailPoint and getCursorPoint repeat it.
	 */
	public Point2 getEndPoint() {
		if (isEmptySpan(this, -2146559977)) {
			return new Point2(0, 0);
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 60);
		int x = glyph.offsetX * 1415121929 + lastCharWidth(this, 774883939);
		return new Point2(x, glyph.offsetY * -798824383);
	}

	public Point2 getEndPointChecked(int check) {
		try {
			if (isEmptySpan(this, -2147170895)) {
				// An empty span with a check other than 726888077 throws, and the exception is
				// rethrown wrapped with si.ak().
				if (check != 726888077)
					throw new IllegalStateException();
				return new Point2(0, 0);
			}
			GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 32);
			int x = glyph.offsetX * 1415121929 + lastCharWidth(this, -236485834);
			return new Point2(x, glyph.offsetY * -798824383);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "si.ak()");
		}
	}

	public Point2 getTailPoint() {
		if (isEmptySpan(this, -2146672898)) {
			return new Point2(0, 0);
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 111);
		int x = glyph.offsetX * 1415121929 + lastCharWidth(this, -549463239);
		return new Point2(x, glyph.offsetY * -798824383);
	}

	public Point2 getCursorPoint() {
		if (isEmptySpan(this, -2147467053)) {
			return new Point2(0, 0);
		}
		GlyphSprite glyph = buffer.getItem(endIndex * -1858758065 - 1, (byte) 17);
		int x = glyph.offsetX * 1415121929 + lastCharWidth(this, -1596157961);
		return new Point2(x, glyph.offsetY * -798824383);
	}

	//// item access ////

	public GlyphSprite charAt(int index, int check) {
		// index is relative to start, so with start 5, index 2 reads buffer item 7. Negative or
		// out-of-range indices yield null, except that an index at or past the length throws when
		// check is -737724676.
		if (index >= 0) {
			try {
				if (index < countChars((short) 14046)) {
					return buffer.getItem(index + startIndex * 358630923, (byte) 102);
				}
				if (check == -737724676)
					throw new IllegalStateException();
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "si.aw()");
			}
		}
		return null;
	}

}
