package unnamed;

import net.runelite.api.IndexedSprite;

/**
 * A bitmap font drawn into the BaseGraphics raster. Glyph i (one per character 0..255) is a
 * width by height byte mask where any non-zero byte is ink, placed at its x and y offset from
 * the top of the line. The metrics file holds the advance width of each of the 256 characters,
 * then, when present, the ascent in one byte (otherwise the tallest glyph gives it).
 *
 * Text may carry tags: col=RRGGBB and /col change the colour, shad=RRGGBB, shad and /shad turn
 * the one-pixel shadow on and off, lt and gt stand for the brackets, br breaks a line, img=N
 * draws chat icon N (client.modIcons) in the line. Other tags, and an img whose icon is not
 * loaded, take no room and draw nothing. A shadow colour or alpha of -1 means none.
 *
 * Subclasses do the clipped copy of a glyph mask (blitRow*), which ends in blitSpan or
 * blitSpanKeyed; the Keyed forms carry an alpha of 0..256.
 */
public abstract class Font2 extends BaseGraphics {
    static String[] lineBuffer = new String[100];
    static int paintColor = 0xffffff;
    static int paintShadow = -1;

    byte[][] glyphs;
    int[] glyphXOffsets;
    int[] glyphYOffsets;
    int[] glyphWidths;
    int[] glyphHeights;
    public int[] charWidths = new int[256];
    /** The same array as charWidths. */
    public int[] altCharWidths;
    /** The same array as charWidths. */
    public int[] fallbackCharWidths;
    /** Distance from the top of a line to its baseline. */
    public int ascent;
    public int descent;
    /** Highest and lowest ink of any glyph, around the baseline. */
    public int maxAscent;
    public int maxDescent;
    /** Line spacing; each is the same value as ascent. */
    public int height;
    public int lineHeight;
    public int fontHeight;
    public int textLineHeight;

    Font2(byte[] metrics, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, byte[][] pixels) {
        this.glyphXOffsets = xOffsets;
        this.glyphYOffsets = yOffsets;
        this.glyphWidths = widths;
        this.glyphHeights = heights;
        this.glyphs = pixels;
        this.readMetrics(metrics);
    }

    Font2(byte[] metrics) {
        this.readMetrics(metrics);
    }

    void readMetrics(byte[] metrics) {
        int tallest = 0;
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int c = 0; c < 256; c++) {
            if (metrics != null && metrics.length >= 256) {
                this.charWidths[c] = metrics[c] & 255;
            } else if (this.glyphWidths != null && c < this.glyphWidths.length) {
                this.charWidths[c] = this.glyphWidths[c];
            }

            if (this.glyphHeights != null && c < this.glyphHeights.length && this.glyphHeights[c] > 0) {
                int y = this.glyphYOffsets[c];
                tallest = Math.max(tallest, y + this.glyphHeights[c]);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y + this.glyphHeights[c]);
            }
        }

        this.ascent = metrics != null && metrics.length > 256 ? metrics[256] & 255 : tallest;
        if (top <= bottom) {
            this.maxAscent = this.ascent - top;
            this.maxDescent = Math.max(0, bottom - this.ascent);
        } else {
            this.maxAscent = this.ascent;
        }

        this.descent = this.maxDescent;
        this.height = this.ascent;
        this.lineHeight = this.ascent;
        this.fontHeight = this.ascent;
        this.textLineHeight = this.ascent;
        this.altCharWidths = this.charWidths;
        this.fallbackCharWidths = this.charWidths;
    }

    abstract void blitRowNormal(byte[] b, int x, int y, int w, int h, int color);

    abstract void blitRowInverted(byte[] b, int x, int y, int w, int h, int color);

    abstract void blitRowMirror(byte[] b, int x, int y, int w, int h, int color);

    abstract void blitRowTinted(byte[] b, int x, int y, int w, int h, int color);

    abstract void blitRowAlpha(byte[] b, int x, int y, int w, int h, int color);

    abstract void blitRowNormalKeyed(byte[] b, int x, int y, int w, int h, int color, int alpha);

    abstract void blitRowInvertedKeyed(byte[] b, int x, int y, int w, int h, int color, int alpha);

    abstract void blitRowMirrorKeyed(byte[] b, int x, int y, int w, int h, int color, int alpha);

    abstract void blitRowTintedKeyed(byte[] b, int x, int y, int w, int h, int color, int alpha);

    abstract void blitRowAlphaKeyed(byte[] b, int x, int y, int w, int h, int color, int alpha);

    /**
     * Copies h rows of w mask bytes from src[srcIndex] to dest[destIndex]: ink bytes set
     * color. After each row srcStep source bytes and destStep pixels are skipped.
     */
    static void blitSpan(int[] dest, byte[] src, int color, int srcIndex, int destIndex, int w, int h, int destStep, int srcStep) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (src[srcIndex++] != 0) {
                    dest[destIndex] = color;
                }

                destIndex++;
            }

            destIndex += destStep;
            srcIndex += srcStep;
        }
    }

    /** blitSpan mixing color in at alpha (0..256). */
    static void blitSpanKeyed(int[] dest, byte[] src, int color, int srcIndex, int destIndex, int w, int h, int destStep, int srcStep, int alpha) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (src[srcIndex++] != 0) {
                    dest[destIndex] = blend(color, dest[destIndex], alpha);
                }

                destIndex++;
            }

            destIndex += destStep;
            srcIndex += srcStep;
        }
    }

    static int glyphIndex(char c) {
        return c < 256 ? c : '?';
    }

    public int charWidth(char c) {
        return this.charWidths[glyphIndex(c)];
    }

    /** Draws glyph c with its line top at y - ascent; alpha -1 draws it opaque. */
    void drawGlyph(char c, int x, int y, int color, int alpha) {
        int g = glyphIndex(c);
        if (target == null || this.glyphs == null || g >= this.glyphs.length || this.glyphs[g] == null) {
            return;
        }

        int drawX = x + this.glyphXOffsets[g];
        int drawY = y - this.ascent + this.glyphYOffsets[g];
        if (alpha < 0 || alpha >= 256) {
            this.blitRowNormal(this.glyphs[g], drawX, drawY, this.glyphWidths[g], this.glyphHeights[g], color);
        } else {
            this.blitRowNormalKeyed(this.glyphs[g], drawX, drawY, this.glyphWidths[g], this.glyphHeights[g], color, alpha);
        }
    }

    /**
     * Walks text with its tags and calls out for each visible character with its x. Returns the
     * total advance. With draw false nothing is drawn. charColors, when not null, gives the
     * colour of each visible character.
     */
    int render(String text, int x, int y, int color, int shadow, int alpha, int[] charColors, int effect, int cycle, int strength, boolean draw) {
        if (text == null) {
            return 0;
        }

        int baseColor = color & 0xffffff;
        int baseShadow = shadow;
        int currentColor = baseColor;
        int currentShadow = shadow;
        int advance = 0;
        int visible = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                int end = text.indexOf('>', i + 1);
                if (end != -1) {
                    String tag = text.substring(i + 1, end);
                    i = end;
                    if (tag.equals("lt")) {
                        c = '<';
                    } else if (tag.equals("gt")) {
                        c = '>';
                    } else {
                        if (tag.startsWith("col=")) {
                            currentColor = parseColor(tag.substring(4), currentColor);
                        } else if (tag.equals("/col")) {
                            currentColor = baseColor;
                        } else if (tag.startsWith("shad=")) {
                            currentShadow = parseColor(tag.substring(5), 0);
                        } else if (tag.equals("shad")) {
                            currentShadow = 0;
                        } else if (tag.equals("/shad")) {
                            currentShadow = baseShadow;
                        } else if (tag.startsWith("img=")) {
                            PaletteSprite icon = icon(tag.substring(4));
                            if (icon != null) {
                                // Centred on the text's height, no shadow.
                                if (draw) {
                                    icon.draw(x + advance, y - (this.ascent + icon.maxHeight) / 2);
                                }

                                advance += icon.maxWidth;
                            }
                        }

                        continue;
                    }
                }
            }

            if (draw) {
                int charColor = charColors != null && visible < charColors.length ? charColors[visible] : currentColor;
                int dx = 0;
                int dy = 0;
                if (effect == 1) {
                    // Wave: each character bobs by up to 2 pixels, a step apart from the next.
                    dy = (int) (Math.sin(visible / 2.0 + cycle / 5.0) * 2.0);
                } else if (effect == 2) {
                    // Wobble: the same bob, sideways and up and down.
                    dx = (int) (Math.sin(visible / 5.0 + cycle / 5.0) * 5.0);
                    dy = (int) (Math.sin(visible / 3.0 + cycle / 5.0) * 5.0);
                } else if (effect == 3) {
                    // Shake: up to strength pixels of jitter that fades as strength falls.
                    dy = (int) (Math.sin(visible / 1.5 + cycle) * Math.min(strength, 150) / 30.0);
                }

                if (currentShadow != -1) {
                    this.drawGlyph(c, x + advance + dx + 1, y + dy + 1, currentShadow, alpha);
                }

                this.drawGlyph(c, x + advance + dx, y + dy, charColor, alpha);
            }

            advance += this.charWidth(c);
            visible++;
        }

        return advance;
    }

    /** The chat icon numbered index (client.modIcons), or null when there is none. */
    static PaletteSprite icon(String index) {
        IndexedSprite[] icons = client.modIcons;
        int n;
        try {
            n = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            return null;
        }

        return icons != null && n >= 0 && n < icons.length ? (PaletteSprite) icons[n] : null;
    }

    static int parseColor(String hex, int fallback) {
        try {
            return Integer.parseInt(hex, 16) & 0xffffff;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Width of text in pixels, tags taking no room; 0 for null. */
    public int measureString(String text) {
        return this.render(text, 0, 0, 0, -1, -1, null, 0, 0, 0, false);
    }

    /** Same as measureString. */
    public int getTextWidth(String text) {
        return this.measureString(text);
    }

    /** Same as measureString. */
    public int stringWidth(String text) {
        return this.measureString(text);
    }

    /** Same as measureString. */
    public int getWidth(String text) {
        return this.measureString(text);
    }

    /** Same as measureString. */
    public int measureLine(String text) {
        return this.measureString(text);
    }

    /** Same as measureString. */
    public int measureText(String text) {
        return this.measureString(text);
    }

    /** Same as measureString. */
    public int measure(String text) {
        return this.measureString(text);
    }

    /** Draws text from x along the baseline y. */
    public void drawString(String text, int x, int y, int color, int shadow) {
        this.render(text, x, y, color, shadow, -1, null, 0, 0, 0, true);
    }

    /** drawString with the colours that setPaint stored. */
    public void drawString(String text, int x, int y) {
        this.drawString(text, x, y, paintColor, paintShadow);
    }

    /** Draws text centred on x. */
    public void drawStringCentered(String text, int x, int y, int color, int shadow) {
        this.drawString(text, x - this.measureString(text) / 2, y, color, shadow);
    }

    /** Same as drawStringCentered. */
    public void drawText(String text, int x, int y, int color, int shadow) {
        this.drawStringCentered(text, x, y, color, shadow);
    }

    /** Draws text centred on x at alpha (0..256). */
    public void drawTextAlpha(String text, int x, int y, int color, int shadow, int alpha) {
        this.render(text, x - this.measureString(text) / 2, y, color, shadow, alpha, null, 0, 0, 0, true);
    }

    /** Draws text centred on x, character i in charColors[i] when charColors is not null. */
    public void drawText(String text, int x, int y, int color, int shadow, int[] charColors) {
        this.render(text, x - this.measureString(text) / 2, y, color, shadow, -1, charColors, 0, 0, 0, true);
    }

    /** drawText(text, x, y, color, shadow, charColors) starting at x instead of centred. */
    public void drawTextLeft(String text, int x, int y, int color, int shadow, int[] charColors) {
        this.render(text, x, y, color, shadow, -1, charColors, 0, 0, 0, true);
    }

    /** Centred text whose characters bob up and down with cycle. */
    public void drawTextWave(String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
        this.render(text, x - this.measureString(text) / 2, y, color, shadow, -1, charColors, 1, cycle, 0, true);
    }

    /** Centred text whose characters sway sideways and up and down with cycle. */
    public void drawTextWobble(String text, int x, int y, int color, int shadow, int cycle, int[] charColors) {
        this.render(text, x - this.measureString(text) / 2, y, color, shadow, -1, charColors, 2, cycle, 0, true);
    }

    /** Centred text that shakes with cycle by an amount that falls with strength. */
    public void drawTextShake(String text, int x, int y, int color, int shadow, int cycle, int strength, int[] charColors) {
        this.render(text, x - this.measureString(text) / 2, y, color, shadow, -1, charColors, 3, cycle, strength, true);
    }

    /**
     * Breaks text into lines at br tags and, when widths is not null, before a word that would
     * pass widths[i] (the last entry serves every later line). Writes the lines into lines from
     * index 0 when lines is not null, and returns their number.
     */
    public int splitLines(String text, int[] widths, String[] lines) {
        if (text == null) {
            return 0;
        }

        int count = 0;
        StringBuilder line = new StringBuilder();
        int lineWidth = 0;
        int i = 0;
        while (i <= text.length()) {
            boolean end = i == text.length();
            boolean lineBreak = !end && text.startsWith("<br>", i);
            if (end || lineBreak) {
                count = this.putLine(lines, count, line.toString());
                line.setLength(0);
                lineWidth = 0;
                i += lineBreak ? 4 : 1;
                continue;
            }

            int next = i + 1;
            int w = 0;
            if (text.charAt(i) == '<') {
                int close = text.indexOf('>', i);
                if (close != -1) {
                    next = close + 1;
                }
            }

            String piece = text.substring(i, next);
            w = this.measureString(piece);
            int limit = widths == null || widths.length == 0 ? Integer.MAX_VALUE : widths[Math.min(count, widths.length - 1)];
            if (lineWidth + w > limit && line.length() > 0) {
                int space = line.lastIndexOf(" ");
                String carry = "";
                if (space != -1 && text.charAt(i) != ' ') {
                    carry = line.substring(space + 1);
                    line.setLength(space);
                }

                count = this.putLine(lines, count, line.toString());
                line.setLength(0);
                line.append(carry);
                lineWidth = this.measureString(carry);
                if (text.charAt(i) == ' ' && carry.isEmpty()) {
                    i = next;
                    continue;
                }
            }

            line.append(piece);
            lineWidth += w;
            i = next;
        }

        return count;
    }

    int putLine(String[] lines, int count, String line) {
        if (lines != null && count < lines.length) {
            lines[count] = line;
        }

        return count + 1;
    }

    /** Same as splitLines. */
    public int splitTextLines(String text, int[] widths, String[] lines) {
        return this.splitLines(text, widths, lines);
    }

    /** Number of lines text takes when wrapped at maxWidth. */
    public int countLines(String text, int maxWidth) {
        return this.splitLines(text, new int[] {maxWidth}, null);
    }

    /** Same as countLines. */
    public int countTextLines(String text, int maxWidth) {
        return this.countLines(text, maxWidth);
    }

    /** Escapes the brackets of text so it draws as written: less-than becomes lt, and so on. */
    public static String formatText(String text) {
        if (text == null) {
            return null;
        }

        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("<lt>");
            } else if (c == '>') {
                out.append("<gt>");
            } else {
                out.append(c);
            }
        }

        return out.toString();
    }

    /** Draws text ending at x (right-aligned). */
    public static void drawString(Font2 font, String text, int x, int y, int color, int shadow) {
        font.drawString(text, x - font.measureString(text), y, color, shadow);
    }

    /** Stores the colour and shadow that the three-argument drawString uses. */
    public static void setPaint(Font2 font, int color, int shadow) {
        paintColor = color;
        paintShadow = shadow;
    }

    /**
     * Draws text wrapped into the box (x, y, w, h). xAlign and yAlign are 0 for left/top, 1 for
     * centre and 2 for right/bottom; lineHeight 0 uses the font's. Returns the number of lines.
     */
    public static int drawText(Font2 font, String text, int x, int y, int w, int h, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
        return drawText(font, text, x, y, w, h, color, shadow, -1, xAlign, yAlign, lineHeight);
    }

    /** drawText at alpha (0..256; -1 draws opaque). */
    public static int drawText(Font2 font, String text, int x, int y, int w, int h, int color, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
        if (text == null) {
            return 0;
        }

        if (lineHeight == 0) {
            lineHeight = font.lineHeight;
        }

        int count = font.splitLines(text, w > 0 ? new int[] {w} : null, lineBuffer);
        int shown = Math.min(count, lineBuffer.length);
        int top = y;
        if (yAlign == 1) {
            top = y + (h - lineHeight * (shown - 1) - font.ascent) / 2 + font.ascent;
        } else if (yAlign == 2) {
            top = y + h - font.maxDescent - lineHeight * (shown - 1);
        } else {
            top = y + font.ascent;
        }

        for (int i = 0; i < shown; i++) {
            String line = lineBuffer[i];
            int lineX = x;
            if (xAlign == 1) {
                lineX = x + (w - font.measureString(line)) / 2;
            } else if (xAlign == 2) {
                lineX = x + w - font.measureString(line);
            }

            font.render(line, lineX, top + i * lineHeight, color, shadow, alpha, null, 0, 0, 0, true);
        }

        return count;
    }

    /** Same as drawText(font, ...). */
    public static int drawTextBox(Font2 font, String text, int x, int y, int w, int h, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
        return drawText(font, text, x, y, w, h, color, shadow, xAlign, yAlign, lineHeight);
    }

    /**
     * Draws the glyphs of span, each at x plus its stored offset and on the baseline y, with a
     * shadow one pixel down and right unless shadow is -1. alpha -1 draws them opaque.
     */
    public static void drawSpan(Font2 font, TextSpan span, int x, int y, int color, int shadow, int alpha) {
        for (int i = 0; i < span.countChars((short) 13211); i++) {
            GlyphSprite glyph = span.charAt(i, -1761261047);
            int glyphX = x + glyph.offsetX * 1415121929;
            int glyphY = y + glyph.offsetY * -798824383;
            if (shadow != -1) {
                font.drawGlyph(glyph.glyph, glyphX + 1, glyphY + 1, shadow, alpha);
            }

            font.drawGlyph(glyph.glyph, glyphX, glyphY, color, alpha);
        }
    }
}
