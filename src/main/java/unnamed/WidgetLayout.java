/*
 * Holds a text box's bounds, padding, a start/end offset pair, a caret flag and four colours, and
 * draws a TextBuffer into that box. Every write multiplies the value by a per-field constant, and
 * every read multiplies by another per-field constant, so fields should only be set through these
 * methods. Drawing follows a fixed order: clip to the box, split the text at the offsets, fill
 * highlight boxes behind the middle span, draw the three spans, then draw the caret line.
 */
package unnamed;

public class WidgetLayout {

	/**
	 * Position, size and padding are stored scaled, so a raw field value is not a pixel amount.
	 */
	int posX;
	int posY;
	int width;
	int height;
	int paddingLeft;
	int paddingTop;
	/**
	 * When true, the draw methods add a caret line at the end offset.
	 */
	boolean visible;

	/** Цвета */
	int topColor;
	/**
	 * The second colour passed to every drawSpan call, and the colour of the offset caret line.
	 * That line is skipped when this colour reads back as -1.
	 */
	int borderColor;
	/**
	 * Text colour for the middle span. topColor colours the outer spans and the main caret line.
	 */
	int bottomColor;
	/**
	 * Fill colour of the rectangles drawn behind each glyph of the middle span.
	 */
	int lineColor;

	/**
	 * The caret is the font ascent times this ratio, truncated and capped at the box height. For
	 * example, ascent 12 gives 10, since 10.8 truncates to 10, but a box height of 8 caps it at 8.
	 */
	static final float RATIO = 0.9f;

	/**
	 * endOff comes before startOff here, and it lands in endOffset.
	 */
	public void setBounds(int x, int y, int w, int h, int padL, int padT, int endOff, int startOff, boolean op) {
		this.posX = x * 1089091791;
		this.posY = y * 1380299537;
		this.width = w * -908806167;
		this.height = h * -2080427979;
		this.paddingLeft = padL * -428379703;
		this.paddingTop = padT * -636930199;
		this.endOffset = endOff * 508148993;
		this.startOffset = startOff * -1452717397;
		this.visible = op;
	}
	
	/**
	 * Same writes as setBounds.
	 */
	public void setBoundsChecked(int x, int y, int w, int h, int padL, int padT, int endOff, int startOff, boolean op) {
		this.posX = x * 1089091791;
		this.posY = y * 1380299537;
		this.width = w * -908806167;
		this.height = h * -2080427979;
		this.paddingLeft = padL * -428379703;
		this.paddingTop = padT * -636930199;
		this.endOffset = endOff * 508148993;
		this.startOffset = startOff * -1452717397;
		this.visible = op;
	}

	/**
	 * Same writes as setBounds, but a RuntimeException is rethrown through ErrorWrapper with a tag
	 * string. dummy is not read.
	 */
	public void setBoundsSafe(int x, int y, int w, int h, int padL, int padT, int endOff, int startOff, boolean op, byte dummy) {
		try {
			this.posX = x * 1089091791;
			this.posY = y * 1380299537;
			this.width = w * -908806167;
			this.height = h * -2080427979;
			this.paddingLeft = padL * -428379703;
			this.paddingTop = padT * -636930199;
			this.endOffset = endOff * 508148993;
			this.startOffset = startOff * -1452717397;
			this.visible = op;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "xw.av()");
		}
	}

	/**
	 * Writes the four colour fields in order: top, border, bottom, line.
	 */
	public void setMargins(int topCol, int borderCol, int bottomCol, int lineCol) {
		this.topColor = topCol * -764453529;
		this.borderColor = borderCol * -457524545;
		this.bottomColor = bottomCol * -806771547;
		this.lineColor = lineCol * -15063723;
	}

	/**
	 * Same writes as setMargins.
	 */
	public void setPadding(int topCol, int borderCol, int bottomCol, int lineCol) {
		this.topColor = topCol * -764453529;
		this.borderColor = borderCol * -457524545;
		this.bottomColor = bottomCol * -806771547;
		this.lineColor = lineCol * -15063723;
	}

	/**
	 * Same colour writes, wrapped through ErrorWrapper. dummy is not read.
	 */
	public void setInsetsSafe(int topCol, int borderCol, int bottomCol, int lineCol, int dummy) {
		try {
			this.topColor = topCol * -764453529;
			this.borderColor = borderCol * -457524545;
			this.bottomColor = bottomCol * -806771547;
			this.lineColor = lineCol * -15063723;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "xw.at()");
		}
	}

	/**
	 * Copies the arguments onto a MusicTrack: id goes to groupId, row to fileId, col to
	 * targetVolume, each scaled by its own constant.
	 */
	public static void setConfig(MusicTrack cfg, Archive registry, int id, int row, int col, boolean enable) {
		if (cfg == null) {
			cfg.set(registry, id, id, id, enable);
			return;
		}
		cfg.registry = registry;
		cfg.groupId = id * -1577518513;
		cfg.fileId = row * 197411381;
		cfg.targetVolume = col * -1589930535;
		cfg.enabled = enable;
	}

	/**
	 * Static form of setBounds, acting on builder.
	 */
	public static void setLayout(WidgetLayout builder, int x, int y, int w, int h, int padL, int padT, int endOff, int startOff, boolean op) {
		if (builder == null) {
			builder.setPadding(x, x, x, x);
		}

		builder.posX = x * 1089091791;
		builder.posY = y * 1380299537;
		builder.width = w * -908806167;
		builder.height = h * -2080427979;
		builder.paddingLeft = padL * -428379703;
		builder.paddingTop = padT * -636930199;
		builder.endOffset = endOff * 508148993;
		builder.startOffset = startOff * -1452717397;
		builder.visible = op;
	}

	/**
	 * Static form of setInsetsSafe, acting on builder.
	 */
	public static void setInsets(WidgetLayout builder, int topCol, int borderCol, int bottomCol, int lineCol, int dummy) {
		if (builder == null) {
			builder.setInsetsSafe(topCol, topCol, topCol, topCol, topCol);
			return;
		}

		try {
			builder.topColor = topCol * -764453529;
			builder.borderColor = borderCol * -457524545;
			builder.bottomColor = bottomCol * -806771547;
			builder.lineColor = lineCol * -15063723;
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "xw.at()");
		}
	}

	/**
	 * Both offsets start at 0, so before any setter runs, the middle span is empty and the caret
	 * sits at the start of the text.
	 */
	int startOffset = 0;
	int endOffset = 0;

	/**
	 * Colour writes again: t goes to topColor, b to borderColor, l to bottomColor and r to
	 * lineColor.
	 */
	public void setGaps(int t, int b, int l, int r) {
		this.topColor = t * -764453529;
		this.borderColor = b * -457524545;
		this.bottomColor = l * -806771547;
		this.lineColor = r * -15063723;
	}

	public void setGapsAlt(int t, int b, int l, int r) {
		this.topColor = t * -764453529;
		this.borderColor = b * -457524545;
		this.bottomColor = l * -806771547;
		this.lineColor = r * -15063723;
	}

	/**
	 * When dummy is 1 or more, the checks below throw IllegalStateException before any drawing
	 * that follows them, or return before the caret. Any RuntimeException is wrapped by
	 * ErrorWrapper.
	 */
	public void drawWidget(TextBuffer block, BitmapFont ctx, byte dummy) {
		try {
			// Without a font nothing is drawn: the method returns when dummy is below 1, and
			// otherwise throws.
			if (ctx != null) {
				int max = height * 805216797;
				int renderH = Math.min(max, (int) (ctx.ascent * RATIO));

				// Horizontal and vertical offsets computed by TextBuffer from the box width and
				// height.
				int sx = TextBuffer.halveForMode(block, width * -365850535, (byte) -71);
				int sy = block.halveForEnd(height * 805216797, -1532963950);

				// Padding is subtracted from the box corner, and caretY adds the ascent to reach
				// the baseline. For example, posX 10, paddingLeft 4 and sx 3 give caretX 9.
				int caretX = posX * 1080544815 - paddingLeft * 1695381625 + sx;
				int caretY = posY * 1921097201 - paddingTop * 1559677145 + sy + ctx.ascent;

				// The clip rectangle runs from the box's top-left corner to x+width and y+height.
				BaseGraphics.setClip(posX * 1080544815, posY * 1921097201, posX * 1080544815 + width * -365850535, posY * 1921097201 + height * 805216797);

				int startIdx = startOffset * 390881283;
				int endIdx = endOffset * 306135809;
				// Orders the pair so the spans are contiguous. For example, start 7 and end 3 swap
				// to give spans 0–3, 3–7 and 7–count.
				if (startIdx > endIdx) {
					if(dummy >= 1)
						throw new IllegalStateException();
					int tmp = startIdx;
					startIdx = endIdx;
					endIdx = tmp;
				}

				TextSpan firstSpan = TextBuffer.getSpan(block, 0, startIdx, -1653331283);
				TextSpan secondSpan = TextBuffer.getSpan(block, startIdx, endIdx, -1690181359);
				TextSpan thirdSpan = TextBuffer.getSpan(block, endIdx, block.getCount(-319963431), -2093347082);
				// Built from the unswapped endOffset, so the caret follows the end offset even
				// when it lies before the start offset.
				TextSpan midSpan = TextBuffer.getSpan(block, 0, endOffset * 306135809, -2128687592);

				// Highlights are filled before any text is drawn so glyphs stay on top. Each
				// rectangle starts at the glyph's x offset, is as wide as the font's width for
				// that glyph, and is maxAscent+maxDescent tall from the line top.
				if (!TextSpan.isEmptySpan(secondSpan, -2146475355)) {
					if(dummy >= 1)
						throw new IllegalStateException();
					int lineH = ctx.maxAscent + ctx.maxDescent;

					for (int k = 0; k < secondSpan.countChars((short) 13211); k++) {
						if(dummy >= 1)
							throw new IllegalStateException();
						GlyphSprite cg = secondSpan.charAt(k, -1761261047);
						int cx = caretX + cg.offsetX * 1415121929;
						int cw = ctx.charWidth(cg.glyph);
						BaseGraphics.fillRect(cx, caretY - ctx.ascent + cg.offsetY * -798824383, cw, lineH, lineColor * -1256935427);
					}
				}

				if (!TextSpan.isEmptySpan(firstSpan, -2146275325)) {
					if(dummy >= 1)
						throw new IllegalStateException();
					// The outer spans use topColor and the middle span uses bottomColor. All three
					// share caretX and caretY, so each span's glyph offsets must already place it
					// along the line.
					Font2.drawSpan(ctx, firstSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
				}
				if (!TextSpan.isEmptySpan(secondSpan, -2146274803)) {
					if(dummy >= 1)
						throw new IllegalStateException();
					Font2.drawSpan(ctx, secondSpan, caretX, caretY, bottomColor * -546987219, borderColor * 1874703679, -1);
				}
				if (!TextSpan.isEmptySpan(thirdSpan, -2146809717)) {
					if(dummy >= 1)
						throw new IllegalStateException();
					Font2.drawSpan(ctx, thirdSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
				}

				// The caret runs from the end point of midSpan upward by renderH pixels. A second
				// copy, shifted one pixel right and down, is drawn in borderColor.
				if (visible) {
					if(dummy >= 1)
						return;
					Point2 end = midSpan.getEndPointChecked(726888077);
					int ex = caretX + end.x;
					int ey = caretY + end.y;
					int ey2 = ey - renderH;

					BaseGraphics.drawLine(ex, ey, ex, ey2, topColor * 900951639);
					if (-1 != borderColor * 1874703679) {
						if(dummy >= 1)
							throw new IllegalStateException();
						BaseGraphics.drawLine(ex + 1, ey + 1, ex + 1, ey2 + 1, borderColor * 1874703679);
					}
				}
			} else {
				if (dummy < 1)
					return;
				throw new IllegalStateException();
			}
		} catch (RuntimeException err) {
			throw ErrorWrapper.wrap(err, "xw.ag()");
		}
	}

	/**
	 * Same drawing steps as drawWidget, without the dummy checks or error wrapping. A null font
	 * simply returns.
	 */
	public void renderPlain(TextBuffer block, BitmapFont ctx) {
		if (ctx == null) {
			return;
		}

		int max = height * 805216797;
		int renderH = Math.min(max, (int) (ctx.ascent * RATIO));

		int sx = TextBuffer.halveForMode(block, width * -365850535, (byte) -49);
		int sy = block.halveForEnd(height * 805216797, -168165097);

		int caretX = posX * 1080544815 - paddingLeft * 1695381625 + sx;
		int caretY = posY * 1921097201 - paddingTop * 1559677145 + sy + ctx.ascent;

		BaseGraphics.setClip(posX * 1080544815, posY * 1921097201, posX * 1080544815 + width * -365850535, posY * 1921097201 + height * 805216797);

		int startIdx = startOffset * 390881283;
		int endIdx = endOffset * 306135809;
		// The same swap as drawWidget, so a reversed pair draws the same three spans.
		if (startIdx > endIdx) {
			int tmp = startIdx;
			startIdx = endIdx;
			endIdx = tmp;
		}

		TextSpan firstSpan = TextBuffer.getSpan(block, 0, startIdx, -1816430284);
		TextSpan secondSpan = TextBuffer.getSpan(block, startIdx, endIdx, -1923398645);
		TextSpan thirdSpan = TextBuffer.getSpan(block, endIdx, block.getCount(-1036021520), -1839261727);
		TextSpan midSpan = TextBuffer.getSpan(block, 0, endOffset * 306135809, -1965232168);

		if (!TextSpan.isEmptySpan(secondSpan, -2146451705)) {
			int lineH = ctx.maxAscent + ctx.maxDescent;

			for (int k = 0; k < secondSpan.countChars((short) 12902); k++) {
				GlyphSprite cg = secondSpan.charAt(k, 1020751002);
				int cx = caretX + cg.offsetX * 1415121929;
				int cw = ctx.charWidth(cg.glyph);
				BaseGraphics.fillRect(cx, caretY - ctx.ascent + cg.offsetY * -798824383, cw, lineH, lineColor * -1256935427);
			}
		}

		if (!TextSpan.isEmptySpan(firstSpan, -2147410701)) {
			Font2.drawSpan(ctx, firstSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
		}
		if (!TextSpan.isEmptySpan(secondSpan, -2146640310)) {
			Font2.drawSpan(ctx, secondSpan, caretX, caretY, bottomColor * -546987219, borderColor * 1874703679, -1);
		}
		if (!TextSpan.isEmptySpan(thirdSpan, -2146020078)) {
			Font2.drawSpan(ctx, thirdSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
		}

		// The caret is placed from midSpan, which uses the raw endOffset.
		if (visible) {
			Point2 end = midSpan.getEndPointChecked(726888077);
			int ex = caretX + end.x;
			int ey = caretY + end.y;
			int ey2 = ey - renderH;

			BaseGraphics.drawLine(ex, ey, ex, ey2, topColor * 900951639);
			if (-1 != borderColor * 1874703679) {
				BaseGraphics.drawLine(ex + 1, ey + 1, ex + 1, ey2 + 1, borderColor * 1874703679);
			}
		}
	}

	/**
	 * Same drawing steps as renderPlain. Only the extra int arguments passed to the helper calls
	 * differ.
	 */
	public void renderAlt(TextBuffer block, BitmapFont ctx) {
		if (ctx == null) {
			return;
		}

		int max = height * 805216797;
		int renderH = Math.min(max, (int) (ctx.ascent * RATIO));

		int sx = TextBuffer.halveForMode(block, width * -365850535, (byte) -99);
		int sy = block.halveForEnd(height * 805216797, -615429790);

		int caretX = posX * 1080544815 - paddingLeft * 1695381625 + sx;
		int caretY = posY * 1921097201 - paddingTop * 1559677145 + sy + ctx.ascent;

		BaseGraphics.setClip(posX * 1080544815, posY * 1921097201, posX * 1080544815 + width * -365850535, posY * 1921097201 + height * 805216797);

		int startIdx = startOffset * 390881283;
		int endIdx = endOffset * 306135809;
		// Keeps start at or below end before the spans are cut.
		if (startIdx > endIdx) {
			int tmp = startIdx;
			startIdx = endIdx;
			endIdx = tmp;
		}

		TextSpan firstSpan = TextBuffer.getSpan(block, 0, startIdx, -1654387901);
		TextSpan secondSpan = TextBuffer.getSpan(block, startIdx, endIdx, -1651319736);
		TextSpan thirdSpan = TextBuffer.getSpan(block, endIdx, block.getCount(-820422979), -1964112306);
		TextSpan midSpan = TextBuffer.getSpan(block, 0, endOffset * 306135809, -1885120849);

		// Highlight rectangles are drawn first, so the text is drawn over them.
		if (!TextSpan.isEmptySpan(secondSpan, -2146038034)) {
			int lineH = ctx.maxAscent + ctx.maxDescent;

			for (int k = 0; k < secondSpan.countChars((short) -4372); k++) {
				GlyphSprite cg = secondSpan.charAt(k, -2022763600);
				int cx = caretX + cg.offsetX * 1415121929;
				int cw = ctx.charWidth(cg.glyph);
				BaseGraphics.fillRect(cx, caretY - ctx.ascent + cg.offsetY * -798824383, cw, lineH, lineColor * -1256935427);
			}
		}

		if (!TextSpan.isEmptySpan(firstSpan, -2147419101)) {
			Font2.drawSpan(ctx, firstSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
		}
		if (!TextSpan.isEmptySpan(secondSpan, -2145923461)) {
			Font2.drawSpan(ctx, secondSpan, caretX, caretY, bottomColor * -546987219, borderColor * 1874703679, -1);
		}
		if (!TextSpan.isEmptySpan(thirdSpan, -2146626737)) {
			Font2.drawSpan(ctx, thirdSpan, caretX, caretY, topColor * 900951639, borderColor * 1874703679, -1);
		}

		// Caret drawing is skipped entirely when visible is false.
		if (visible) {
			Point2 end = midSpan.getEndPointChecked(726888077);
			int ex = caretX + end.x;
			int ey = caretY + end.y;
			int ey2 = ey - renderH;

			BaseGraphics.drawLine(ex, ey, ex, ey2, topColor * 900951639);
			if (-1 != borderColor * 1874703679) {
				BaseGraphics.drawLine(ex + 1, ey + 1, ex + 1, ey2 + 1, borderColor * 1874703679);
			}
		}
	}

}
