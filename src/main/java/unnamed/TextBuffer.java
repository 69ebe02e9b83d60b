package unnamed;

import java.util.ArrayList;

public class TextBuffer {

    static final int ALIGN_RIGHT = 2;
    static final int ALIGN_LEFT = 0;
    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 0;
    static final int ALIGN_CENTER = 1;
    static final int STYLE_PLAIN = 0;
    static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    static final int ALIGN_JUSTIFY = 3;
    // Integer fields hold values scaled by a multiplicative key; reads multiply by the inverse key.
    Font2 font;
    /**
     * Width limit in pixels, read as maxWidth * -1814666751 and written with -508715519. A row
     * wraps only while checkSpacing is true and the running row width plus the next glyph would
     * exceed it. setMaxWidth stores Integer.MAX_VALUE for any limit below twice the font height,
     * and no int sum can exceed that, so such a limit never wraps.
     */
    int maxWidth = -1638768129;
    /**
     * Line limit, read with the 1837761111 key and written with 1362889063. A decoded value of 0
     * turns off the row check after inserts. A value above 1 is what checkSpacing requires before
     * width wrapping happens at all, and inserts trim newly added glyphs until the row count is no
     * more than this.
     */
    int maxLines = 784594585;
    /**
     * Read by halveForMode and computeRange as the horizontal placement mode. Mode 1 centres each
     * row on x = 0, mode 2 makes each row end at x = 0, and any other value starts rows at x = 0.
     * A nonzero value also makes a partial reflow start one row earlier.
     */
    int selectStart = 0;
    /**
     * Read by updateLayout through halveForEnd as the vertical placement mode. Mode 1 lifts every
     * glyph by half the total text height, mode 2 by the whole height, and 0 leaves rows hanging
     * down from y = 0. computeRange also uses it to choose how much of the text a reflow covers.
     */
    int selectEnd = 0;
    /**
     * Row pitch in pixels, read with the 2134183747 key and written with 1672705387. Each placed
     * row moves the next one down by this amount. The font setters copy font.height into it only
     * while it decodes to zero, so an explicit value survives font changes.
     */
    int lineHeight = 0;
    boolean wrapEnabled = true;
    /**
     * One GlyphSprite per character, in text order. Its indices are the caret positions used by
     * every insert, delete, span and hit-test method, and items.size() means the position after
     * the last character.
     */
    ArrayList<GlyphSprite> items = new ArrayList<>();
    /**
     * Word-wrap switch. When it decodes to 1, a width overflow breaks at the last space or newline
     * on the row instead of before the overflowing glyph, and deletes reflow from the start of the
     * word before the removed range.
     */
    int alignment = 0;
    /**
     * The width helpers read this only as zero or nonzero. The setters below reflow the whole text
     * when it changes, because every glyph width depends on it.
     */
    int cursor = 0;

    /**
     * Returns the glyph at a caret index. An index outside 0..size-1 makes the list throw
     * IndexOutOfBoundsException, which the catch rethrows through ErrorWrapper with its tag. The
     * guard byte is not read.
     */
    public GlyphSprite getItem(int i, byte guard) {
        try {
            return items.get(i);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.av()");
        }
    }

    /**
     * Unwrapped copy of getItem, like the three methods after it, so a bad index surfaces as the
     * list's own IndexOutOfBoundsException.
     */
    public GlyphSprite getItemAt(int i) {
        return this.items.get(i);
    }

    public GlyphSprite peekItem(int i) {
        return this.items.get(i);
    }

    public GlyphSprite fetchItem(int i) {
        return this.items.get(i);
    }

    public GlyphSprite readItem(int i) {
        return this.items.get(i);
    }

    /**
     * Returns the last glyph, or null for an empty list, but only when guard is above 1036907004.
     * On an empty list a smaller guard throws IllegalStateException, which is then wrapped.
     */
    GlyphSprite findLastItem(int guard) {
        try {
            if (items.isEmpty()) {
                if (guard <= 1036907004) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                return items.get(items.size() - 1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.at()");
        }
    }

    /**
     * Unguarded form: null for an empty list, otherwise the glyph at size - 1.
     */
    GlyphSprite getLastItem() {
        if (this.items.isEmpty()) {
            return null;
        } else {
            return this.items.get(this.items.size() - 1);
        }
    }

    GlyphSprite peekLastItem() {
        if (this.items.isEmpty()) {
            return null;
        } else {
            return this.items.get(this.items.size() - 1);
        }
    }

    /**
     * Emptiness test that most layout and measuring paths run first. The byte argument does not
     * affect the result.
     */
    public boolean checkEmpty(byte guard) {
        try {
            return items.isEmpty();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ag()");
        }
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public boolean hasNoItems() {
        return this.items.isEmpty();
    }

    /**
     * True when the decoded line limit is above 1. That condition enables width wrapping in
     * updateLayout, the right-of-limit shortcut in the hit tests and the word-start search in
     * deleteRange. When the answer would be true, a guard of 1003053665 or more throws instead;
     * every caller here passes a smaller value.
     */
    boolean checkSpacing(int guard) {
        try {
            int lines = maxLines * 1837761111;
            boolean result = true;
            // A limit of 0 or 1 means single-line text, so the result stays false without looking
            // at the guard.
            if (lines > 1) {
                if (guard >= 1003053665) {
                    throw new IllegalStateException();
                }
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.an()");
        }
    }

    boolean hasSpacing() {
        return this.maxLines * 1837761111 > 1;
    }

    public int getCount(int guard) {
        try {
            return items.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ae()");
        }
    }

    /**
     * Concatenates the glyph characters in list order; glyphs 'h' and 'i' give "hi". The b
     * argument must be negative: a value of 0 or more throws both in the empty case and on the
     * first loop pass.
     */
    public static String textOf(TextBuffer buffer, byte b) {
        if (buffer == null) {
            return buffer.getText(b);
        } else {
            try {
                if (buffer.checkEmpty((byte) 69)) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    return "";
                } else {
                    // Sizes the builder to the glyph count, since each glyph adds exactly one
                    // char.
                    StringBuilder builder = new StringBuilder(buffer.getCount(-948723151));

                    for (int i = 0; i < buffer.getCount(-1517823465); ++i) {
                        if (b >= 0) {
                            throw new IllegalStateException();
                        }
                        builder.append(buffer.getItem(i, (byte) 105).glyph);
                    }

                    return builder.toString();
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sf.aj()");
            }
        }
    }

    /**
     * Instance form of textOf with the same rule that b must be negative. An empty buffer gives
     * "".
     */
    public String getText(byte b) {
        try {
            if (checkEmpty((byte) 69)) {
                if (b >= 0) {
                    throw new IllegalStateException();
                }
                return "";
            } else {
                StringBuilder builder = new StringBuilder(getCount(-948723151));

                for (int i = 0; i < getCount(-1517823465); ++i) {
                    if (b >= 0) {
                        throw new IllegalStateException();
                    }
                    builder.append(getItem(i, (byte) 105).glyph);
                }

                return builder.toString();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.aj()");
        }
    }

    /**
     * Unguarded text read. The guard values handed to checkEmpty, getCount and getItem do not
     * affect those methods.
     */
    public String buildText() {
        if (this.checkEmpty((byte) -45)) {
            return "";
        } else {
            StringBuilder buffer = new StringBuilder(this.getCount(-1638627110));

            for (int i = 0; i < this.getCount(716491882); ++i) {
                buffer.append(this.getItem(i, (byte) 112).glyph);
            }

            return buffer.toString();
        }
    }

    /**
     * Compares the decoded value with i so that an unchanged value causes no reflow. A change
     * stores i re-encoded and calls notifyChanged, which lays out every glyph again because glyph
     * widths depend on this field.
     */
    public void setCursorAt(int i, int guard) {
        try {
            if (i != this.cursor * -545090629) {
                this.cursor = i * -1918289549;
                this.notifyChanged(-1637238194);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ak()");
        }
    }

    /**
     * Unguarded copy of setCursorAt; setCaret, setCaretIndex and setCaretPosition below behave the
     * same way.
     */
    public void setCursor(int i) {
        if (i != this.cursor * -545090629) {
            this.cursor = i * -1918289549;
            this.notifyChanged(-1762017828);
        }

    }

    public void setCaret(int i) {
        if (i != this.cursor * -545090629) {
            this.cursor = i * -1918289549;
            this.notifyChanged(-1701813026);
        }

    }

    public void setCaretIndex(int i) {
        if (i != this.cursor * -545090629) {
            this.cursor = i * -1918289549;
            this.notifyChanged(-2077761069);
        }

    }

    public void setCaretPosition(int i) {
        if (i != this.cursor * -545090629) {
            this.cursor = i * -1918289549;
            this.notifyChanged(-2107617775);
        }

    }

    /**
     * Stores a different font and, when it is non-null and the buffer has glyphs, reflows. Passing
     * the font already held does nothing.
     */
    public static void setFont(TextBuffer textbuffer, Font2 rsFontTCre) {
        if (rsFontTCre != textbuffer.font) {
            textbuffer.font = rsFontTCre;
            if (rsFontTCre != null) {
                if (textbuffer.lineHeight * -404509598 == 0) {
                    textbuffer.lineHeight = rsFontTCre.height * 1718323069;
                }

                if (!textbuffer.checkEmpty((byte) -14)) {
                    textbuffer.notifyChanged(-1981287319);
                }
            }
        }

    }

    public static void applyFont(TextBuffer textbuffer, Font2 rsFontTCre) {
        if (rsFontTCre != textbuffer.font) {
            textbuffer.font = rsFontTCre;
            if (rsFontTCre != null) {
                if (textbuffer.lineHeight * 1111269525 == 0) {
                    textbuffer.lineHeight = rsFontTCre.height * 1672705387;
                }

                if (!textbuffer.checkEmpty((byte) -39)) {
                    textbuffer.notifyChanged(-1637769197);
                }
            }
        }

    }

    /**
     * Stores a new font. With a non-null font it seeds lineHeight from font.height while the
     * stored line height decodes to zero, then reflows if there are glyphs. Passing s = 5000
     * returns before anything changes, so only other values take effect. A null font is stored
     * without a reflow, and updateLayout does nothing while the font is null, so the old positions
     * stay until a font is set again.
     */
    public void updateFont(Font2 font, short s) {
        try {
            if (font != this.font) {
                if (s == 5000) {
                    return;
                }

                this.font = font;
                if (font != null) {
                    if (s == 5000) {
                        throw new IllegalStateException();
                    }

                    // Seeding happens only while the line height is unset, so a caller who set the
                    // line height explicitly keeps it across font changes.
                    if (lineHeight * 2134183747 == 0) {
                        if (s == 5000) {
                            return;
                        }

                        lineHeight = font.height * 1672705387;
                    }

                    // An empty buffer has nothing to reposition, so the reflow is skipped.
                    if (!checkEmpty((byte) 120)) {
                        if (s == 5000) {
                            throw new IllegalStateException();
                        }

                        notifyChanged(-1987237432);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.aw()");
        }
    }

    /**
     * Unguarded copy of updateFont with the same seeding rule and the same reflow only for a
     * non-empty buffer.
     */
    public void assignFont(Font2 font) {
        if (font != this.font) {
            this.font = font;
            if (font != null) {
                if (this.lineHeight * 2134183747 == 0) {
                    this.lineHeight = font.height * 1672705387;
                }

                if (!this.checkEmpty((byte) 43)) {
                    this.notifyChanged(-2113323565);
                }
            }
        }

    }

    /**
     * Stores both placement modes and reflows when either one differs; it returns true in both
     * cases. A change needs a full reflow because the modes move every row horizontally and
     * vertically.
     */
    public static boolean setSelectionRange(TextBuffer buffer, int i, int end) {
        if (buffer.selectStart * 2087280121 != i || end != buffer.selectEnd * -1427880679) {
            buffer.selectStart = i * -1783442359;
            buffer.selectEnd = end * -564181207;
            buffer.notifyChanged(-1660241977);
        }

        return true;
    }

    /**
     * Guarded form of setSelectionRange. When both modes already match it returns true without a
     * reflow. A guard of -1381956417 or less throws as soon as the start value matches.
     */
    public static boolean selectRange(TextBuffer buffer, int i, int end, int guard) {
        if (buffer == null) {
            buffer.selectSpan(i, i, i);
        }

        try {
            if (buffer.selectStart * 2087280121 == i) {
                if (guard <= -1381956417) {
                    throw new IllegalStateException();
                }

                if (end == buffer.selectEnd * -1427880679) {
                    return true;
                }

                if (guard <= -1381956417) {
                    throw new IllegalStateException();
                }
            }

            buffer.selectStart = i * -1783442359;
            buffer.selectEnd = end * -564181207;
            buffer.notifyChanged(-2021103931);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ap()");
        }
    }

    /**
     * Instance copy of selectRange with the same guard rule.
     */
    public boolean selectSpan(int i, int end, int guard) {
        try {
            if (selectStart * 2087280121 == i) {
                if (guard <= -1381956417) {
                    throw new IllegalStateException();
                }

                if (end == selectEnd * -1427880679) {
                    return true;
                }

                if (guard <= -1381956417) {
                    throw new IllegalStateException();
                }
            }

            selectStart = i * -1783442359;
            selectEnd = end * -564181207;
            notifyChanged(-2021103931);
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ap()");
        }
    }

    /**
     * Unguarded instance copy of setSelectionRange; setSelectionEnds below is identical.
     */
    public boolean setSelectionBounds(int i, int end) {
        if (selectStart * 2087280121 != i || end != selectEnd * -1427880679) {
            this.selectStart = i * -1783442359;
            this.selectEnd = end * -564181207;
            this.notifyChanged(-1829542708);
        }

        return true;
    }

    public boolean setSelectionEnds(int i, int end) {
        if (selectStart * 2087280121 != i || end != selectEnd * -1427880679) {
            this.selectStart = i * -1783442359;
            this.selectEnd = end * -564181207;
            this.notifyChanged(-1749908473);
        }

        return true;
    }

    public static void setLineHeight(TextBuffer buffer, int lineHeight) {
        if (buffer == null) {
            buffer.setIndent(lineHeight);
        } else {
            // Stores a new row pitch only when it differs, then reflows, so every row after the
            // first moves by the difference times its row number.
            if (buffer.lineHeight * 2134183747 != lineHeight) {
                buffer.lineHeight = lineHeight * 1672705387;
                buffer.notifyChanged(-1374543307);
            }

        }
    }

    /**
     * A guard of 264265653 or less returns without storing anything, so only larger guards apply
     * the change.
     */
    public void setLineHeightChecked(int i, int guard) {
        try {
            if (lineHeight * 2134183747 != i) {
                if (guard <= 264265653) {
                    return;
                }

                lineHeight = i * 1672705387;
                notifyChanged(-1779912663);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ay()");
        }
    }

    /**
     * Unguarded form of setLineHeightChecked. setIndent, adjustLineHeight, changeLineHeight and
     * updateLineHeight below do the same store and reflow.
     */
    public void applyLineHeight(int i) {
        if (this.lineHeight * 2134183747 != i) {
            this.lineHeight = i * 1672705387;
            this.notifyChanged(-2128044416);
        }

    }

    public void setIndent(int i) {
        if (this.lineHeight * 2134183747 != i) {
            this.lineHeight = i * 1672705387;
            this.notifyChanged(-1374543307);
        }

    }

    public void adjustLineHeight(int i) {
        if (this.lineHeight * 2134183747 != i) {
            this.lineHeight = i * 1672705387;
            this.notifyChanged(-1834128513);
        }

    }

    public void changeLineHeight(int i) {
        if (this.lineHeight * 2134183747 != i) {
            this.lineHeight = i * 1672705387;
            this.notifyChanged(-1655496652);
        }

    }

    public void updateLineHeight(int i) {
        if (this.lineHeight * 2134183747 != i) {
            this.lineHeight = i * 1672705387;
            this.notifyChanged(-1500178925);
        }

    }

    /**
     * Builds a span ordered from low to high. Equal ends, or either end beyond items.size(), give
     * an empty 0..0 span, and reversed ends are swapped. With 5 glyphs, (4, 1) gives 1..4 and (2,
     * 6) gives 0..0. Negative ends are not checked here and reach TextSpan unchanged.
     */
    public TextSpan selectSpan2(int i, int end) {
        if (end == i) {
            return new TextSpan(this, 0, 0);
        } else if (i <= this.items.size() && end <= this.items.size()) {
            return end < i ? new TextSpan(this, end, i) : new TextSpan(this, i, end);
        } else {
            return new TextSpan(this, 0, 0);
        }
    }

    public static TextSpan getSpan(TextBuffer textbuffer, int i, int end,
                                   int guard) {
        if (textbuffer == null) {
            return textbuffer.makeSpan(i, i, i);
        } else {
            try {
                if (end == i) {
                    return new TextSpan(textbuffer, 0, 0);
                } else if (i <= textbuffer.items.size()) {
                    if (guard >= -1644257037) {
                        throw new IllegalStateException();
                    } else if (end <= textbuffer.items.size()) {
                        if (end < i) {
                            if (guard >= -1644257037) {
                                throw new IllegalStateException();
                            } else {
                                return new TextSpan(textbuffer, end, i);
                            }
                        } else {
                            return new TextSpan(textbuffer, i, end);
                        }
                    } else if (guard >= -1644257037) {
                        throw new IllegalStateException();
                    } else {
                        return new TextSpan(textbuffer, 0, 0);
                    }
                } else {
                    return new TextSpan(textbuffer, 0, 0);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sf.au()");
            }
        }
    }

    /**
     * Guarded copy of selectSpan2. Once the start is within range, any guard at or above
     * -1644257037 throws, so callers must pass smaller values; getSpan above is the same with the
     * buffer passed first.
     */
    public TextSpan makeSpan(int i, int end, int guard) {
        try {
            if (end == i) {
                return new TextSpan(this, 0, 0);
            } else if (i <= items.size()) {
                if (guard >= -1644257037) {
                    throw new IllegalStateException();
                } else if (end <= items.size()) {
                    if (end < i) {
                        if (guard >= -1644257037) {
                            throw new IllegalStateException();
                        } else {
                            return new TextSpan(this, end, i);
                        }
                    } else {
                        return new TextSpan(this, i, end);
                    }
                } else if (guard >= -1644257037) {
                    throw new IllegalStateException();
                } else {
                    return new TextSpan(this, 0, 0);
                }
            } else {
                return new TextSpan(this, 0, 0);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.au()");
        }
    }

    public TextSpan createSpan(int i, int end) {
        if (end == i) {
            return new TextSpan(this, 0, 0);
        } else if (i <= items.size() && end <= items.size()) {
            return end < i ? new TextSpan(this, end, i) : new TextSpan(this, i, end);
        } else {
            return new TextSpan(this, 0, 0);
        }
    }

    public TextSpan buildSpan(int start, int end) {
        if (end == start) {
            return new TextSpan(this, 0, 0);
        } else if (start <= this.items.size() && end <= this.items.size()) {
            return end < start ? new TextSpan(this, end, start) : new TextSpan(this, start, end);
        } else {
            return new TextSpan(this, 0, 0);
        }
    }

    /**
     * Limits value to min..max: (0, 10, 14) gives 10 and (0, 10, -3) gives 0. A max below min
     * raises IllegalArgumentException with both bounds in the message when guard is -19618711, and
     * IllegalStateException for any other guard; both are wrapped.
     */
    public static int clampValue(int min, int max, int value, int guard) {
        try {
            if (max < min) {
                if (guard != -19618711) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
                }
            } else {
                // Taking the minimum with max first and then the maximum with min means that equal
                // bounds return that bound whatever value is.
                return Math.max(min, Math.min(value, max));
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "sf.ay()");
        }
    }

    /**
     * Inserts one character by passing a one-character string to insertText. The flags argument
     * becomes the insertion index and maxWidth the cap on the total glyph count.
     */
    public InsertResult insertChar(char ch, int flags, int maxWidth, byte b) {
        try {
            return insertText(this, Character.toString(ch), flags, maxWidth, -1777551423);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.az()");
        }
    }

    /**
     * Inserts text at index i without letting the glyph count exceed maxWidth (0 means no cap),
     * reflows the touched rows, and, when a line limit is set, removes the newest inserted glyphs
     * again until the text fits. The result holds the caret index just after the last kept glyph
     * and a flag that is true when the buffer was already full or rows had to be trimmed. A guard
     * of 495536545 makes the checks throw; every other value passes.
     */
    public static InsertResult insertText(TextBuffer buffer, String text, int i, int maxWidth,
                                          int guard) {
        if (buffer == null) {
            buffer.insertString(text, i, i, i);
        }

        try {
            // A zero cap becomes Integer.MAX_VALUE so that the size comparisons below never stop
            // the loop.
            if (maxWidth == 0) {
                if (guard == 495536545) {
                    throw new IllegalStateException();
                }

                maxWidth = Integer.MAX_VALUE;
            }

            // When the buffer is already full nothing is inserted, but the layout is still
            // refreshed at i and the result reports truncation with the index unchanged.
            if (buffer.items.size() >= maxWidth) {
                if (guard == 495536545) {
                    throw new IllegalStateException();
                }

                buffer.updateLayout(i, i, -176298461);
                return new InsertResult(i, true);
            } else {
                // Reserves room once, so the repeated add calls do not grow the list step by step.
                buffer.items.ensureCapacity(buffer.items.size() + text.length());
                int insertAt = i;

                for (int position = 0; position < text.length(); ++position) {
                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    // Stops part way once the cap is reached. With a cap of 5, a size of 3 and
                    // text "abcd", only 'a' and 'b' go in.
                    if (buffer.items.size() >= maxWidth) {
                        break;
                    }

                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    // Each character becomes its own glyph record. Its offsets are left for
                    // updateLayout to fill in.
                    GlyphSprite glyph = new GlyphSprite();
                    glyph.glyph = text.charAt(position);
                    buffer.items.add(insertAt, glyph);
                    insertAt += 1;
                }

                // Reflows from the original index to the end of the inserted run; computeRange
                // widens this to whole rows.
                buffer.updateLayout(i, insertAt, -176298461);
                // A decoded line limit of zero means there is no row check, so the insert is
                // reported as untruncated.
                if (buffer.maxLines * 1837761111 == 0) {
                    return new InsertResult(insertAt, false);
                } else {
                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    // getRowIndex is the text's bottom edge divided by the font height, which
                    // equals the row count when the line height equals the font height.
                    if (buffer.getRowIndex(-1983718143) > buffer.maxLines * 1837761111) {
                        if (guard == 495536545) {
                            throw new IllegalStateException();
                        }

                        // Drop inserted characters again until the text fits in the allowed lines.
                        do {
                            // Never removes glyphs that existed before the call: once insertAt is
                            // back at i the loop ends, even if the text is still too tall.
                            if (i == insertAt) {
                                if (guard == 495536545) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            // Each removal goes through removeCharAt and deleteRange, which reflow
                            // again, so the next getRowIndex sees the shorter text.
                            --insertAt;
                            removeCharAt(buffer, insertAt, (byte) 21);
                            if (buffer.getRowIndex(-1592853768) <= buffer.maxLines * 1837761111) {
                                break;
                            }
                        } while (true);

                        // After trimming, the result is always marked truncated, including when
                        // the loop stopped at i.
                        return new InsertResult(insertAt, true);
                    } else {
                        return new InsertResult(insertAt, false);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ad()");
        }
    }

    /**
     * Instance copy of insertText with the same cap, guard and trimming rules; index is the
     * insertion point and limit the glyph-count cap.
     */
    public InsertResult insertString(String text, int index, int limit, int guard) {
        try {
            if (limit == 0) {
                if (guard == 495536545) {
                    throw new IllegalStateException();
                }

                limit = Integer.MAX_VALUE;
            }

            // As in insertText, a full buffer only refreshes the layout at index and reports
            // truncation.
            if (this.items.size() >= limit) {
                if (guard == 495536545) {
                    throw new IllegalStateException();
                }
                this.updateLayout(index, index, -176298461);
                return new InsertResult(index, true);
            } else {
                this.items.ensureCapacity(this.items.size() + text.length());
                int tempindex = index;

                for (int length = 0; length < text.length(); ++length) {
                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    if (this.items.size() >= limit) {
                        break;
                    }

                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    GlyphSprite glyph = new GlyphSprite();
                    glyph.glyph = text.charAt(length);
                    this.items.add(tempindex, glyph);
                    ++tempindex;
                }

                this.updateLayout(index, tempindex, -176298461);
                if (this.maxLines * 1837761111 == 0) {
                    return new InsertResult(tempindex, false);
                } else {
                    if (guard == 495536545) {
                        throw new IllegalStateException();
                    }

                    // Compares the row count after layout with the decoded line limit; trimming
                    // starts only when the text is taller than allowed.
                    if (getRowIndex(-1983718143) > this.maxLines * 1837761111) {
                        if (guard == 495536545) {
                            throw new IllegalStateException();
                        }

                        do {
                            if (index == tempindex) {
                                if (guard == 495536545) {
                                    throw new IllegalStateException();
                                }
                                break;
                            }

                            --tempindex;
                            removeCharAt(this, tempindex, (byte) 21);
                            if (getRowIndex(-1592853768) <= this.maxLines * 1837761111) {
                                break;
                            }
                        } while (true);

                        return new InsertResult(tempindex, true);
                    } else {
                        return new InsertResult(tempindex, false);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ad()");
        }
    }

    /**
     * Unguarded variant of insertString. A zero limit is replaced by a fixed large count instead
     * of Integer.MAX_VALUE, and the trimming loop is written as while(true) with continue but
     * removes glyphs in the same order.
     */
    public InsertResult insertStringAt(String string, int index, int limit) {
        if (limit == 0) {
            limit = 1266112089;
        }

        if (this.items.size() >= limit) {
            this.updateLayout(index, index, -176298461);
            return new InsertResult(index, true);
        } else {
            this.items.ensureCapacity(this.items.size() + string.length());
            int insertAt = index;

            for (int position = 0; position < string.length(); ++position) {
                if (this.items.size() >= limit) {
                    break;
                }

                GlyphSprite spriteCharacter = new GlyphSprite();
                spriteCharacter.glyph = string.charAt(position);
                this.items.add(insertAt, spriteCharacter);
                ++insertAt;
            }

            this.updateLayout(index, insertAt, -176298461);
            if (this.maxLines * 1837761111 == 0) {
                return new InsertResult(insertAt, false);
            } else if (this.getRowIndex(-1909680460) > this.maxLines * 1837761111) {
                // The loop leaves only through the return: either the start index has been reached
                // or the row count has fallen to the limit.
                while (true) {
                    if (index != insertAt) {
                        --insertAt;
                        removeCharAt(this, insertAt, (byte) 21);
                        if (this.getRowIndex(-1642113210) > this.maxLines * 1837761111) {
                            continue;
                        }
                    }

                    return new InsertResult(insertAt, true);
                }
            } else {
                return new InsertResult(insertAt, false);
            }
        }
    }

    /**
     * Static unguarded copy taking the buffer first. Here maxLines is the cap on the glyph count,
     * while the stored line limit still drives the trimming.
     */
    public static InsertResult insertTextAt(TextBuffer buffer, String text, int i, int maxLines) {
        if (buffer == null) {
            buffer.removeChar(i);
        }

        if (maxLines == 0) {
            maxLines = Integer.MAX_VALUE;
        }

        // A full buffer takes the same path as in insertText: the layout is refreshed at i and
        // truncation is reported.
        if (buffer.items.size() >= maxLines) {
            buffer.updateLayout(i, i, -176298461);
            return new InsertResult(i, true);
        } else {
            buffer.items.ensureCapacity(buffer.items.size() + text.length());
            int index = i;

            for (int position = 0; position < text.length(); ++position) {
                if (buffer.items.size() >= maxLines) {
                    break;
                }

                GlyphSprite glyph = new GlyphSprite();
                glyph.glyph = text.charAt(position);
                buffer.items.add(index, glyph);
                ++index;
            }

            buffer.updateLayout(i, index, -176298461);
            if (buffer.maxLines * 1837761111 == 0) {
                return new InsertResult(index, false);
            } else if (buffer.getRowIndex(-2021424809) > buffer.maxLines * 1837761111) {
                while (true) {
                    if (i != index) {
                        --index;
                        removeCharAt(buffer, index, (byte) 21);
                        if (buffer.getRowIndex(-2039531416) > buffer.maxLines * 1837761111) {
                            continue;
                        }
                    }

                    return new InsertResult(index, true);
                }
            } else {
                return new InsertResult(index, false);
            }
        }
    }

    /**
     * Appends at the end by passing items.size() as the insertion index; a limit of 0 means no
     * cap.
     */
    InsertResult insertChars(String string, int limit, int guard) {
        try {
            return insertText(this, string, items.size(), limit, 2126121373);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ai()");
        }
    }

    /**
     * Unguarded append with the same rules as insertChars.
     */
    InsertResult insertTail(String string, int limit) {
        return insertText(this, string, items.size(), limit, 830734784);
    }

    /**
     * Replaces the whole text: clears every glyph and appends txt with no cap, so the line limit
     * is the only thing that can shorten it. An empty txt leaves the list empty.
     */
    public InsertResult setText(String txt, int guard) {
        try {
            // The clear does not reflow by itself; the layout comes from the insert that follows.
            clearItems((byte) -59);
            return insertChars(txt, 0, 1948788126);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.as()");
        }
    }

    public InsertResult replaceText(String string) {
        this.clearItems((byte) 38);
        return this.insertChars(string, 0, 1975108159);
    }

    public InsertResult resetText(String string) {
        this.clearItems((byte) -1);
        return this.insertChars(string, 0, 2113460092);
    }

    public InsertResult assignText(String string) {
        this.clearItems((byte) -36);
        return this.insertChars(string, 0, 2129448970);
    }

    /**
     * Empties the list without reflowing. Since there are then no glyphs, there are no positions
     * left that could be stale.
     */
    void clearItems(byte b) {
        try {
            items.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ac()");
        }
    }

    void clearList() {
        this.items.clear();
    }

    void removeAll() {
        this.items.clear();
    }

    /**
     * Deletes the single glyph at index through deleteRange(index, index + 1) and returns index,
     * which is where the caret belongs afterwards.
     */
    public static int deleteCharAt(TextBuffer buffer, int index) {
        if (buffer == null) {
            buffer.getCursorOffset(index);
        }
        return buffer.deleteRange(index, index + 1, 2036214745);
    }

    /**
     * Single-glyph delete used by the trimming loops of the insert methods. An index at or past
     * the size makes subList throw, and that exception is rethrown wrapped.
     */
    public static int removeCharAt(TextBuffer buffer, int index, byte b) {
        if (buffer == null) {
            buffer.halveForStart(index, b);
        }

        // The end is exclusive, so exactly one glyph is removed.
        int endIndex = index + 1;

        try {
            return buffer.deleteRange(index, endIndex, 2036214745);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ab()");
        }
    }

    public int deleteChar(int index) {
        return deleteRange(index, index + 1, 2036214745);
    }

    public int removeChar(int index) {
        return this.deleteRange(index, index + 1, 2036214745);
    }

    /**
     * Removes the glyphs from a up to b - 1 (the ends may be given in either order), reflows, and
     * returns the lower end as the new caret index. Any guard other than 2036214745 throws when
     * the ends are reversed or when wrapping is active.
     */
    public int deleteRange(int a, int b, int guard) {
        try {
            // Reversed ends are swapped, so (7, 3) deletes indices 3 to 6.
            if (b < a) {
                if (guard != 2036214745) {
                    throw new IllegalStateException();
                }

                int tmp = b;
                b = a;
                a = tmp;
            }

            // Clearing the subList removes the whole range in one shift of the tail. An end beyond
            // the size, or a negative start, makes the list throw.
            this.items.subList(a, b).clear();
            int alignment;

            // With word wrapping on, a deletion can let the previous word fit on the row above, so
            // the reflow has to start before the removed range.
            if (this.checkSpacing(999136528)) {
                if (guard != 2036214745) {
                    throw new IllegalStateException();
                }

                // Only word-wrap mode needs the backward search; otherwise the reflow starts at
                // the deletion point.
                if (1 == this.alignment * -687509261) {
                    if (guard != 2036214745) {
                        throw new IllegalStateException();
                    }

                    // Re-layout from the start of the word before the removed range.
                    alignment = a;
                    char curtemp;
                    do {
                        // Reaching index 0 means the reflow starts from the very first glyph.
                        if (alignment <= 0) {
                            this.updateLayout(alignment, b, -176298461);
                            return a;
                        }

                        if (guard != 2036214745) {
                            throw new IllegalStateException();
                        }

                        // Walks back one glyph at a time. A space stops the walk and the reflow
                        // starts at that space; a tab ends the do-while and falls through to the
                        // same reflow from the tab's index. For "ab cd" with 'd' deleted, the walk
                        // passes 'c' and stops at the space at 2.
                        --alignment;
                        curtemp = this.items.get(alignment).glyph;
                        if (curtemp == ' ') {
                            this.updateLayout(alignment, b, -176298461);
                            return a;
                        }

                        if (guard != 2036214745) {
                            throw new IllegalStateException();
                        }
                    } while (curtemp != '\t');

                    if (guard != 2036214745) {
                        throw new IllegalStateException();
                    }
                } else {
                    alignment = a;
                }
            } else {
                alignment = a;
            }

            // b can now be past the end of the shorter list. Where computeRange uses a row end,
            // findRightEdgeAt turns such an end into items.size(), so the reflow simply runs to
            // the end.
            this.updateLayout(alignment, b, -176298461);
            return a;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ax()");
        }
    }

    /**
     * Unguarded form of deleteRange with the same swap, removal and word-start search. A space or
     * tab stops the walk, and the reflow starts at that glyph.
     */
    public int deleteWordBackward(int i, int end) {
        if (end < i) {
            int tmp = end;
            end = i;
            i = tmp;
        }

        this.items.subList(i, end).clear();
        int layoutStart;
        if (this.checkSpacing(-1136024256) && 1 == this.alignment * -687509261) {
            layoutStart = i;

            while (layoutStart > 0) {
                --layoutStart;
                char character = this.items.get(layoutStart).glyph;
                if (character == ' ' || character == '\t') {
                    break;
                }
            }
        } else {
            layoutStart = i;
        }

        this.updateLayout(layoutStart, end, -176298461);
        return i;
    }

    public int deleteWordRange(int i, int end) {
        if (end < i) {
            int tmp = end;
            end = i;
            i = tmp;
        }

        this.items.subList(i, end).clear();
        int layoutStart;
        if (this.checkSpacing(-97919594) && 1 == this.alignment * 874852657) {
            layoutStart = i;

            while (layoutStart > 0) {
                --layoutStart;
                char character = this.items.get(layoutStart).glyph;
                if (character == ' ' || character == '\t') {
                    break;
                }
            }
        } else {
            layoutStart = i;
        }

        this.updateLayout(layoutStart, end, -176298461);
        return i;
    }

    /**
     * Maps a point to a caret index using the laid-out offsets. Without a font the answer is 0,
     * and with wrapping active an x beyond the width limit gives items.size(). Otherwise glyphs
     * are scanned in order: glyphs on rows above the point are skipped, the first glyph on a row
     * below it ends the scan, and within the point's row the glyph under x is found.
     */
    public static int findIndexAt(TextBuffer buffer, int x, int y) {
        if (buffer.font == null) {
            return 0;
        } else if (buffer.checkSpacing(-1579901543) && x > buffer.maxWidth * -1814666751) {
            return buffer.items.size();
        } else {
            if (!buffer.items.isEmpty()) {
                for (int index = 0; index < buffer.items.size(); ++index) {
                    GlyphSprite spriteCharacter = buffer.items.get(index);
                    // A point at or above the bottom of this glyph's row keeps the glyph in play;
                    // a point below the row moves on to later glyphs.
                    if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) 8)) {
                        if (y < spriteCharacter.offsetY * -798824383) {
                            break;
                        }

                        // The first glyph starting to the right of x decides the hit: with glyphs
                        // at x 0, 6 and 12 on one row and x = 8, glyph 2 is the first such glyph
                        // and the result is 1, the glyph under the point.
                        if (x < spriteCharacter.offsetX * 1415121929) {
                            return index > 0 ? index - 1 : 0;
                        }

                        int next = index + 1;
                        // At the last glyph of a row, which is where the next glyph sits at a
                        // different y, a point still inside its width returns it, and a point
                        // further right on that row returns the index after it.
                        if (next != buffer.items.size() && buffer.items.get(next).offsetY * -798824383 != spriteCharacter.offsetY * -798824383) {
                            int w = buffer.measureChar(
                                    buffer.items.get(index), false, (byte) 8);
                            if (x < spriteCharacter.offsetX * 1415121929 + w) {
                                return index;
                            }

                            if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) -32)) {
                                return next;
                            }
                        }
                    }
                }

                // After the scan, a point inside the final glyph's box returns its index. Anything
                // else, including a point past the text or an empty list, gives items.size().
                GlyphSprite spriteCharacter = buffer.items.get(buffer.items.size() - 1);
                if (x >= spriteCharacter.offsetX * 1415121929 && x <= spriteCharacter.offsetX * 1415121929 + buffer.lastCharWidth((short) 255) && y >= spriteCharacter.offsetY * -798824383 && y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) -14)) {
                    return buffer.items.size() - 1;
                }
            }

            return buffer.items.size();
        }
    }

    /**
     * Guarded copy of findIndexAt that gives the same answers; b must be above 14, otherwise the
     * checks throw.
     */
    public static int findNearestIndex(TextBuffer buffer, int x, int y, byte b) {
        if (buffer == null) {
            buffer.findIndex(x, x, b);
        }

        try {
            if (buffer.font == null) {
                if (b <= 14) {
                    throw new IllegalStateException();
                }

                return 0;
            } else if (buffer.checkSpacing(-338765145)) {
                if (b <= 14) {
                    throw new IllegalStateException();
                }

                if (x > buffer.maxWidth * -1814666751) {
                    if (b <= 14) {
                        throw new IllegalStateException();
                    }

                    return buffer.items.size();
                }
            }

            if (!buffer.items.isEmpty()) {
                for (int i = 0; i < buffer.items.size(); ++i) {
                    if (b <= 14) {
                        throw new IllegalStateException();
                    }

                    GlyphSprite spriteCharacter = buffer.items.get(i);
                    if (y > spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) 36)) {
                        continue;
                    }

                    if (b <= 14) {
                        throw new IllegalStateException();
                    }

                    if (y < spriteCharacter.offsetY * -798824383) {
                        break;
                    }

                    if (x < spriteCharacter.offsetX * 1415121929) {
                        if (b <= 14) {
                            throw new IllegalStateException();
                        }

                        return i > 0 ? i - 1 : 0;
                    }

                    int next = i + 1;
                    if (next != buffer.items.size() && buffer.items.get(next).offsetY * -798824383 != spriteCharacter.offsetY * -798824383) {
                        int width = buffer.measureChar(buffer.items.get(i), false, (byte) 8);
                        if (x < spriteCharacter.offsetX * 1415121929 + width) {
                            return i;
                        }

                        if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) -56)) {
                            if (b <= 14) {
                                throw new IllegalStateException();
                            }

                            return next;
                        }
                    }
                }

                GlyphSprite spriteCharacter = buffer.items.get(buffer.items.size() - 1);
                if (x >= spriteCharacter.offsetX * 1415121929) {
                    if (b <= 14) {
                        throw new IllegalStateException();
                    }

                    if (x <= spriteCharacter.offsetX * 1415121929 + buffer.lastCharWidth((short) 255)) {
                        if (b <= 14) {
                            throw new IllegalStateException();
                        }

                        if (y >= spriteCharacter.offsetY * -798824383 && y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(buffer, (byte) 15)) {
                            if (b <= 14) {
                                throw new IllegalStateException();
                            }

                            return buffer.items.size() - 1;
                        }
                    }
                }
            }

            return buffer.items.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ar()");
        }
    }

    /**
     * Instance copy of findNearestIndex with the same rule that b must be above 14.
     */
    public int findIndex(int x, int y, byte b) {
        try {
            if (font == null) {
                if (b <= 14) throw new IllegalStateException();
                return 0;
            } else if (this.checkSpacing(-338765145)) {
                if (b <= 14) throw new IllegalStateException();

                if (x > maxWidth * -1814666751) {
                    if (b <= 14) throw new IllegalStateException();
                    return this.items.size();
                }
            }

            if (!this.items.isEmpty()) {
                for (int i = 0; i < this.items.size(); ++i) {
                    if (b <= 14) throw new IllegalStateException();

                    GlyphSprite spriteCharacter = this.items.get(i);
                    if (y > spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) 36)) {
                        continue;
                    }

                    if (b <= 14) throw new IllegalStateException();

                    if (y < spriteCharacter.offsetY * -798824383) {
                        break;
                    }

                    if (x < spriteCharacter.offsetX * 1415121929) {
                        if (b <= 14) {
                            throw new IllegalStateException();
                        } else {
                            return i > 0 ? i - 1 : 0;
                        }
                    }

                    int next = i + 1;
                    if (next != this.items.size() && this.items.get(next).offsetY * -798824383 != spriteCharacter.offsetY * -798824383) {
                        int width = this.measureChar(this.items.get(i), false, (byte) 8);
                        if (x < spriteCharacter.offsetX * 1415121929 + width) {
                            return i;
                        }

                        if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) -56)) {
                            if (b <= 14) {
                                throw new IllegalStateException();
                            }

                            return next;
                        }
                    }
                }

                GlyphSprite spriteCharacter = this.items.get(this.items.size() - 1);
                if (x >= spriteCharacter.offsetX * 1415121929) {
                    if (b <= 14) {
                        throw new IllegalStateException();
                    } else if (x <= spriteCharacter.offsetX * 1415121929 + this.lastCharWidth((short) 255)) {
                        if (b <= 14) {
                            throw new IllegalStateException();
                        } else if (y >= spriteCharacter.offsetY * -798824383 && y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) 15)) {
                            if (b <= 14) {
                                throw new IllegalStateException();
                            } else {
                                return this.items.size() - 1;
                            }
                        }
                    }
                }
            }

            return this.items.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ar()");
        }
    }

    public int findEndIndex(int x, int y) {
        if (font == null) {
            return 0;
        } else if (this.checkSpacing(-1505310966) && x > maxWidth * -1814666751) {
            return this.items.size();
        } else {
            if (!this.items.isEmpty()) {
                for (int index = 0; index < this.items.size(); ++index) {
                    GlyphSprite spriteCharacter = this.items.get(index);
                    if (y <= spriteCharacter.offsetY * -494443278 + lineHeightOf(this, (byte) -73)) {
                        if (y < spriteCharacter.offsetY * -287677946) {
                            break;
                        }

                        if (x < spriteCharacter.offsetX * 1415121929) {
                            return index > 0 ? index - 1 : 0;
                        }

                        int next = index + 1;
                        if (next != this.items.size() && this.items.get(next).offsetY * -798824383 != spriteCharacter.offsetY * 1726077938) {
                            int width = this.measureChar(this.items.get(index), false, (byte) 8);
                            if (x < spriteCharacter.offsetX * 1415121929 + width) {
                                return index;
                            }

                            if (y <= spriteCharacter.offsetY * 1593206567 + lineHeightOf(this, (byte) -2)) {
                                return next;
                            }
                        }
                    }
                }

                GlyphSprite spriteCharacter = this.items.get(this.items.size() - 1);
                if (x >= spriteCharacter.offsetX * 1604117255 && x <= spriteCharacter.offsetX * 1415121929 + this.lastCharWidth((short) 255) && y >= spriteCharacter.offsetY * -798824383 && y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) -58)) {
                    return this.items.size() - 1;
                }
            }

            return this.items.size();
        }
    }

    /**
     * Unguarded instance copy of findIndexAt.
     */
    public int findStartIndex(int x, int y) {
        if (font == null) {
            return 0;
        } else if (this.checkSpacing(-2065189272) && x > maxWidth * -1814666751) {
            return this.items.size();
        } else {
            if (!this.items.isEmpty()) {
                for (int i = 0; i < this.items.size(); ++i) {
                    GlyphSprite spriteCharacter = this.items.get(i);
                    if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) -42)) {
                        if (y < spriteCharacter.offsetY * -798824383) {
                            break;
                        }

                        if (x < spriteCharacter.offsetX * 1415121929) {
                            return i > 0 ? i - 1 : 0;
                        }

                        int next = i + 1;
                        if (next != this.items.size() && this.items.get(next).offsetY * -798824383 != spriteCharacter.offsetY * -798824383) {
                            int width = this.measureChar(this.items.get(i), false, (byte) 8);
                            if (x < spriteCharacter.offsetX * 1415121929 + width) {
                                return i;
                            }

                            if (y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) 40)) {
                                return next;
                            }
                        }
                    }
                }

                GlyphSprite spriteCharacter = this.items.get(this.items.size() - 1);
                if (x >= spriteCharacter.offsetX * 1415121929 && x <= spriteCharacter.offsetX * 1415121929 + this.lastCharWidth((short) 255) && y >= spriteCharacter.offsetY * -798824383 && y <= spriteCharacter.offsetY * -798824383 + lineHeightOf(this, (byte) 3)) {
                    return this.items.size() - 1;
                }
            }

            return this.items.size();
        }
    }

    // Moves the index by the given number of lines, keeping the closest horizontal position.
    public static int findBoundary(TextBuffer buffer, int i, int lines, byte b) {
        if (buffer == null) {
            return buffer.findBoundaryAt(i, i, b);
        } else {
            try {
                // Without a font or glyphs there are no positions to walk, so the result is 0. b
                // must be 0, otherwise the checks throw.
                if (buffer.font != null && !buffer.checkEmpty((byte) 33)) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    // A start index past the end also ends with 0.
                    if (i <= buffer.items.size()) {
                        int step;
                        // The sign of lines gives the direction and its size the number of rows. A
                        // negative count walks backwards with lines made positive; a count of 0
                        // takes the backward branch with nothing to cross.
                        if (lines > 0) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            step = 1;
                        } else {
                            lines = -lines;
                            step = -1;
                        }

                        int targetX;
                        int lineY;
                        // The target x is the right edge of the glyph before the caret, which is
                        // the caret's own x, and lineY is that glyph's row.
                        if (i > 0) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            int previous = i - 1;
                            GlyphSprite spriteCharacter = buffer.items.get(previous);
                            targetX = spriteCharacter.offsetX * 1415121929 + getItemWidth(buffer, previous, -597883185);
                            lineY = spriteCharacter.offsetY * -798824383;
                        } else {
                            // Moving backwards from index 0 is impossible, so the result is 0 at
                            // once. Moving forwards from 0 starts at x 0 on row y 0.
                            if (-1 == step) {
                                if (b != 0) {
                                    throw new IllegalStateException();
                                }

                                if (i == 0) {
                                    if (b != 0) {
                                        throw new IllegalStateException();
                                    }

                                    return 0;
                                }
                            }

                            lineY = 0;
                            targetX = 0;
                        }

                        // A forward walk ends after position items.size() has been tried, and a
                        // backward walk ends before 0. bestDistance starts at a sentinel, and the
                        // later != test against it tells whether any candidate was seen.
                        int end = 1 == step ? buffer.items.size() + 1 : 0;
                        int lineCount = 0;
                        int bestDistance = 16777215;

                        // Each candidate caret position next is judged by the glyph before it,
                        // previous = next - 1, so its x is that glyph's right edge.
                        for (int next = i + step; end != next; next += step) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            int previous = next - 1;
                            GlyphSprite spriteCharacter = buffer.items.get(previous);
                            // Each change of row counts as one line crossed. Going past the wanted
                            // count means the best candidate so far is final.
                            if (lineY != spriteCharacter.offsetY * -798824383) {
                                ++lineCount;
                                lineY = spriteCharacter.offsetY * -798824383;
                                if (lineCount > lines) {
                                    if (b != 0) {
                                        throw new IllegalStateException();
                                    }

                                    return i;
                                }
                            }

                            // On the wanted row, candidates are accepted while their distance to
                            // targetX keeps shrinking; the first one that does not improve ends
                            // the search with the previous best. With targetX 20 and right edges
                            // 6, 12, 18 and 24, the distances are 14, 8, 2 and 4, so the caret
                            // stops at the position whose edge is 18.
                            if (lines == lineCount) {
                                if (b != 0) {
                                    throw new IllegalStateException();
                                }

                                int distance = Math.abs(spriteCharacter.offsetX * 1415121929 + getItemWidth(buffer, previous, -100761406) - targetX);
                                if (distance >= bestDistance) {
                                    return i;
                                }

                                if (b != 0) {
                                    throw new IllegalStateException();
                                }

                                bestDistance = distance;
                                i = next;
                            }
                        }

                        // A forward walk that runs off the end lands on items.size().
                        if (step == 1) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            return buffer.items.size();
                        }

                        // Position 0 lies on row y 0, so if the walk ended on some other row,
                        // reaching it counts as one more crossing.
                        if (lineY != 0) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            ++lineCount;
                        }

                        // Position 0 has x 0, so its distance is targetX. It wins only when it
                        // lies on the wanted row and is strictly closer than the best candidate
                        // found; otherwise that best candidate is returned.
                        if (16777215 != bestDistance) {
                            if (b != 0) {
                                throw new IllegalStateException();
                            }

                            if (lines != lineCount || targetX >= bestDistance) {
                                return i;
                            }

                            if (b != 0) {
                                throw new IllegalStateException();
                            }
                        }

                        return 0;
                    }

                    if (b != 0) {
                        throw new IllegalStateException();
                    }
                }

                return 0;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sf.ah()");
            }
        }
    }

    /**
     * Instance copy of findBoundary. A missing font or an empty buffer returns 0 before b is
     * checked; after that, b must be 0.
     */
    public int findBoundaryAt(int i, int lines, byte b) {
        try {
            if (font == null || this.checkEmpty((byte) 33)) {
                return 0;
            }

            if (b != 0) {
                throw new IllegalStateException();
            }

            if (i > items.size()) {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            int step;
            if (lines > 0) {
                if (b != 0) {
                    throw new IllegalStateException();
                } else {
                    step = 1;
                }
            } else {
                lines = -lines;
                step = -1;
            }

            int targetX;
            int lineY;
            if (i > 0) {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                int previous = i - 1;
                GlyphSprite spriteCharacter = items.get(previous);
                targetX = spriteCharacter.offsetX * 1415121929 + getItemWidth(this, previous, -597883185);
                lineY = spriteCharacter.offsetY * -798824383;
            } else {
                if (-1 == step) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    if (i == 0) {
                        if (b != 0) {
                            throw new IllegalStateException();
                        }

                        return 0;
                    }
                }

                lineY = 0;
                targetX = 0;
            }

            int end = 1 == step ? items.size() + 1 : 0;
            int lineCount = 0;
            int bestDistance = 16777215;

            for (int next = i + step; end != next; next += step) {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                int previous = next - 1;
                GlyphSprite spriteCharacter = items.get(previous);
                if (lineY != spriteCharacter.offsetY * -798824383) {
                    ++lineCount;
                    lineY = spriteCharacter.offsetY * -798824383;
                    if (lineCount > lines) {
                        if (b != 0) {
                            throw new IllegalStateException();
                        }

                        return i;
                    }
                }

                if (lines == lineCount) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    int distance = Math.abs(spriteCharacter.offsetX * 1415121929 + getItemWidth(this, previous, -100761406) - targetX);
                    if (distance >= bestDistance) {
                        return i;
                    }

                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    bestDistance = distance;
                    i = next;
                }
            }

            if (step == 1) {
                if (b != 0) {
                    throw new IllegalStateException();
                } else {
                    return items.size();
                }
            }

            if (lineY != 0) {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                ++lineCount;
            }

            if (16777215 != bestDistance) {
                if (b != 0) {
                    throw new IllegalStateException();
                }

                if (lines != lineCount || targetX >= bestDistance) {
                    return i;
                }

                if (b != 0) {
                    throw new IllegalStateException();
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ah()");
        }
    }

    int findBoundaryIndex(int i, int lines) {
        if (font != null && !this.checkEmpty((byte) -14) && i <= this.items.size()) {
            int step;
            if (lines > 0) {
                step = 1;
            } else {
                lines = -lines;
                step = -1;
            }

            int targetX;
            int lineY;
            if (i > 0) {
                int previous = i - 1;
                GlyphSprite spriteCharacter = this.items.get(previous);
                targetX = spriteCharacter.offsetX * 1415121929 + getItemWidth(this, previous, 823655151);
                lineY = spriteCharacter.offsetY * -798824383;
            } else {
                if (-1 == step && i == 0) {
                    return 0;
                }

                lineY = 0;
                targetX = 0;
            }

            int end = 1 == step ? this.items.size() + 1 : 0;
            int lineCount = 0;
            int bestDistance = 16777215;

            for (int next = i + step; end != next; next += step) {
                int previous = next - 1;
                GlyphSprite spriteCharacter = this.items.get(previous);
                if (lineY != spriteCharacter.offsetY * -798824383) {
                    ++lineCount;
                    lineY = spriteCharacter.offsetX * -798824383;
                    if (lineCount > lines) {
                        return i;
                    }
                }

                if (lines == lineCount) {
                    int distance = Math.abs(spriteCharacter.offsetY * 1415121929 + getItemWidth(this, previous, 469086983) - targetX);
                    if (distance >= bestDistance) {
                        return i;
                    }

                    bestDistance = distance;
                    i = next;
                }
            }

            if (step == 1) {
                return this.items.size();
            }

            if (16777215 != bestDistance && (lines != (lineY != 0 ? lineCount + 1 : lineCount) || targetX >= bestDistance)) {
                return i;
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Unguarded copy of findBoundary. The last test folds the extra row crossing for position 0
     * into one expression.
     */
    public int findBoundaryAlt(int i, int lines) {
        if (font != null && !this.checkEmpty((byte) -14) && i <= this.items.size()) {
            int step;
            if (lines > 0) {
                step = 1;
            } else {
                lines = -lines;
                step = -1;
            }

            int targetX;
            int lineY;
            if (i > 0) {
                int previous = i - 1;
                GlyphSprite spriteCharacter = this.items.get(previous);
                targetX = spriteCharacter.offsetX * 1415121929 + getItemWidth(this, previous, 823655151);
                lineY = spriteCharacter.offsetY * -798824383;
            } else {
                if (-1 == step && i == 0) {
                    return 0;
                }

                lineY = 0;
                targetX = 0;
            }

            int end = 1 == step ? this.items.size() + 1 : 0;
            int lineCount = 0;
            int bestDistance = 16777215;

            for (int next = i + step; end != next; next += step) {
                int previous = next - 1;
                GlyphSprite spriteCharacter = this.items.get(previous);
                if (lineY != spriteCharacter.offsetY * -798824383) {
                    ++lineCount;
                    lineY = spriteCharacter.offsetY * -798824383;
                    if (lineCount > lines) {
                        return i;
                    }
                }

                if (lines == lineCount) {
                    int distance = Math.abs(spriteCharacter.offsetX * 1415121929 + getItemWidth(this, previous, 469086983) - targetX);
                    if (distance >= bestDistance) {
                        return i;
                    }

                    bestDistance = distance;
                    i = next;
                }
            }

            if (step == 1) {
                return this.items.size();
            }

            // Same decision about position 0 as in findBoundary: the extra crossing is added when
            // the walk ended on a row other than y 0.
            if (16777215 != bestDistance && (lines != (lineY != 0 ? lineCount + 1 : lineCount) || targetX >= bestDistance)) {
                return i;
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Returns the widest row's right edge, which is the text width. With one row it is the last
     * glyph's offset plus its width. Otherwise the glyphs are walked from the end, and at the
     * first glyph met on each row, which is that row's last glyph, offsetX + width is compared
     * with the running maximum. Rows ending at 40 and 55 give 55.
     */
    public static int computeHeight(TextBuffer buffer) {
        if (buffer.items.isEmpty()) {
            return 0;
        } else if (buffer.getRowIndex(-2015155841) == 1) {
            return buffer.items.isEmpty() ? 0 : buffer.items.get(buffer.items.size() - 1).offsetX * 1415121929 + buffer.lastCharWidth((short) 255);
        } else {
            int i = buffer.items.size() - 1;
            int lastY = -1;

            int max;
            GlyphSprite spriteCharacter;
            for (max = 0; i >= 0; --i) {
                spriteCharacter = buffer.items.get(i);
                // Walking backwards, the first glyph with a new y is the row's last glyph, so its
                // right edge is the row's width.
                if (lastY != spriteCharacter.offsetY * -798824383) {
                    max = Math.max(buffer.measureChar(spriteCharacter, false, (byte) 8) + spriteCharacter.offsetX * 1415121929, max);
                    lastY = spriteCharacter.offsetY * -798824383;
                }
            }

            return max;
        }
    }

    /**
     * Same result as computeHeight; the loop keeps the item in a local variable.
     */
    public static int measureWidthOf(TextBuffer buffer) {
        if (buffer.items.isEmpty()) {
            return 0;
        } else if (buffer.getRowIndex(-2052288961) == 1) {
            return buffer.items.isEmpty() ? 0 : buffer.items.get(buffer.items.size() - 1).offsetX * 1415121929 + buffer.lastCharWidth((short) 255);
        } else {
            int i = buffer.items.size() - 1;
            int lastY = -1;
            int max = 0;

            for (; i >= 0; --i) {
                GlyphSprite item = buffer.items.get(i);
                if (lastY != item.offsetY * -798824383) {
                    max = Math.max(buffer.measureChar(item, false, (byte) 8) + item.offsetX * 1415121929, max);
                    lastY = item.offsetY * -798824383;
                }
            }

            return max;
        }
    }

    /**
     * Guarded copy of computeHeight: any guard other than -434302836 throws once there is work to
     * do. An empty list skips straight to a loop that does not run, giving 0.
     */
    public int measureWidth(int guard) {
        try {
            boolean empty = this.items.isEmpty();
            int width = 0;
            if (!empty) {
                if (guard != -434302836) {
                    throw new IllegalStateException();
                }

                if (this.getRowIndex(-1464496245) == 1) {
                    if (guard != -434302836) {
                        throw new IllegalStateException();
                    }

                    if (this.items.isEmpty()) {
                        if (guard != -434302836) {
                            throw new IllegalStateException();
                        }
                    } else {
                        width = this.items.get(this.items.size() - 1).offsetX * 1415121929 + this.lastCharWidth((short) 255);
                    }

                    return width;
                }
            }

            int i = this.items.size() - 1;
            int lastY = -1;

            int max;
            GlyphSprite spriteCharacter;
            for (max = 0; i >= 0; --i) {
                if (guard != -434302836) {
                    throw new IllegalStateException();
                }

                spriteCharacter = this.items.get(i);
                if (lastY != spriteCharacter.offsetY * -798824383) {
                    if (guard != -434302836) {
                        throw new IllegalStateException();
                    }

                    max = Math.max(this.measureChar(spriteCharacter, false, (byte) 8) + spriteCharacter.offsetX * 1415121929, max);
                    lastY = spriteCharacter.offsetY * -798824383;
                }
            }

            return max;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.al()");
        }
    }

    /**
     * Unguarded instance copy of computeHeight; calcMaxWidth below is identical.
     */
    public int calcWidth() {
        if (this.items.isEmpty()) {
            return 0;
        } else if (this.getRowIndex(-1675728319) == 1) {
            return this.items.isEmpty() ? 0 : this.items.get(this.items.size() - 1).offsetX * 1415121929 + this.lastCharWidth((short) 255);
        } else {
            int i = this.items.size() - 1;
            int lastY = -1;
            int max = 0;

            for (; i >= 0; --i) {
                GlyphSprite item = this.items.get(i);
                if (lastY != item.offsetY * -798824383) {
                    max = Math.max(this.measureChar(item, false, (byte) 8) + item.offsetX * 1415121929, max);
                    lastY = item.offsetY * -798824383;
                }
            }

            return max;
        }
    }

    public int calcMaxWidth() {
        if (this.items.isEmpty()) {
            return 0;
        } else if (this.getRowIndex(-1682849847) == 1) {
            return this.items.isEmpty() ? 0 : this.items.get(this.items.size() - 1).offsetX * 1415121929 + this.lastCharWidth((short) 255);
        } else {
            int i = this.items.size() - 1;
            int lastY = -1;
            int max = 0;

            for (; i >= 0; --i) {
                GlyphSprite item = this.items.get(i);
                if (lastY != item.offsetY * -798824383) {
                    max = Math.max(this.measureChar(item, false, (byte) 8) + item.offsetX * 1415121929, max);
                    lastY = item.offsetY * -798824383;
                }
            }

            return max;
        }
    }

    /**
     * Bottom edge of the text: the last glyph's y plus the font height, or 0 when the list is
     * empty. For an empty buffer only b = 46 is accepted, which is what getRowIndex passes.
     */
    public static int computeEndX(TextBuffer buffer, byte b) {
        if (buffer == null) {
            return buffer.getEndX(b);
        }
        try {
            if (buffer.checkEmpty((byte) -21)) {
                if (b != 46) {
                    throw new IllegalStateException();
                }
                return 0;
            } else {
                return buffer.font.height + buffer.items.get(buffer.items.size() - 1).offsetY * -798824383;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.af()");
        }
    }

    /**
     * Instance copy of computeEndX with the same rule that b must be 46.
     */
    public int getEndX(byte b) {
        try {
            if (checkEmpty((byte) -21)) {
                if (b != 46) {
                    throw new IllegalStateException();
                }
                return 0;
            } else {
                return font.height + items.get(items.size() - 1).offsetY * -798824383;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.af()");
        }
    }

    public int getEndY() {
        if (checkEmpty((byte) -16)) {
            return 0;
        } else {
            return font.height + items.get(items.size() - 1).offsetY * 1184913752;
        }
    }

    /**
     * Decoded row pitch, used by the hit tests and by layout. The byte argument does not change
     * the result.
     */
    public static int lineHeightOf(TextBuffer buffer, byte b) {
        if (buffer == null) {
            return buffer.getSelectEnd(b);
        }
        int lineHeight;
        try {
            lineHeight = buffer.lineHeight;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.am()");
        }
        return lineHeight * 2134183747;
    }

    public int getSelectEnd(byte b) {
        int selectEnd;
        try {
            selectEnd = this.selectEnd;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.am()");
        }
        return selectEnd * 2134183747;
    }

    /**
     * Integer division of the text's bottom edge by the font height. With rows at y 0 and 16 and a
     * font height of 16, the result is (16 + 16) / 16 = 2. An empty buffer gives 0. A missing font
     * makes it throw, and the exception is wrapped.
     */
    public int getRowIndex(int guard) {
        try {
            return computeEndX(this, (byte) 46) / this.font.height;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ao()");
        }
    }

    /**
     * Width of the final glyph, used for the right-edge and hit tests. An empty list gives 0 only
     * when s is 255, which every call in this class passes.
     */
    int lastCharWidth(short s) {
        try {
            boolean empty = checkEmpty((byte) 11);
            int width = 0;
            if (empty) {
                if (s != 255) {
                    throw new IllegalStateException();
                }
            } else {
                width = measureChar(items.get(items.size() - 1), false, (byte) 8);
            }
            return width;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.aa()");
        }
    }

    int lastCharWidthRaw() {
        return this.checkEmpty((byte) 8) ? 0 : this.measureChar(this.items.get(this.items.size() - 1), false, (byte) 8);
    }

    public static int maxWidthOf(TextBuffer buffer) {
        return buffer.maxWidth * -1814666751;
    }

    public int getMaxWidth(short b) {
        int maxWidth;
        try {
            maxWidth = this.maxWidth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.aq()");
        }
        return maxWidth * -1814666751;
    }

    public int getMaxWidthValue() {
        return this.maxWidth * -1814666751;
    }

    public int getMaxWidthAlt() {
        return this.maxWidth * -1877869388;
    }

    /**
     * A limit narrower than two font heights becomes Integer.MAX_VALUE: with a font height of 12,
     * i = 20 stores the unlimited value while i = 200 is kept. A change reflows everything. A
     * guard of 2135760821 makes the checks throw.
     */
    public void setMaxWidth(int i, int guard) {
        try {
            if (font != null) {
                if (guard == 2135760821) {
                    throw new IllegalStateException();
                }

                // The minimum-width test needs a font; without one, any value is stored as given.
                if (i < font.height * 2) {
                    if (guard == 2135760821) {
                        throw new IllegalStateException();
                    }

                    i = Integer.MAX_VALUE;
                }
            }

            if (i != maxWidth * -1814666751) {
                maxWidth = i * -508715519;
                notifyChanged(-1731259049);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.be()");
        }
    }

    public void setMaxWidthLimit(int maxWidth) {
        if (this.font != null && maxWidth < this.font.height * 2) {
            maxWidth = Integer.MAX_VALUE;
        }

        if (maxWidth != this.maxWidth * -1814666751) {
            this.maxWidth = maxWidth * -508715519;
            this.notifyChanged(-1685250647);
        }

    }

    public int getMaxLines(int guard) {
        int maxLines;
        try {
            maxLines = this.maxLines;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bo()");
        }
        return maxLines * 1837761111;
    }

    public int getMaxLinesAlt() {
        return this.maxLines * -562788590;
    }

    public int getMaxLinesCount() {
        return this.maxLines * 1837761111;
    }

    public int getMaxLinesRaw() {
        return this.maxLines * 1071350782;
    }

    public int getMaxLinesValue() {
        return this.maxLines * 1837761111;
    }

    /**
     * A guard of 1670136287 or more returns without storing. Smaller guards store the new limit
     * and reflow. Existing text is not trimmed to the new limit; only later inserts trim.
     */
    public void setMaxLines(int i, int guard) {
        try {
            if (maxLines * 1837761111 != i) {
                if (guard >= 1670136287) {
                    return;
                }

                maxLines = i * 1362889063;
                notifyChanged(-2118976305);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bg()");
        }
    }

    public void setMaxLinesValue(int i) {
        if (this.maxLines * 1837761111 != i) {
            this.maxLines = i * 1362889063;
            this.notifyChanged(-2134392136);
        }

    }

    public void setMaxLinesLimit(int i) {
        if (this.maxLines * 1837761111 != i) {
            this.maxLines = i * 1362889063;
            this.notifyChanged(-1433033410);
        }

    }

    public int getAlignment(int guard) {
        int alignment;
        try {
            alignment = this.alignment;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bs()");
        }
        return alignment * -687509261;
    }

    public int getAlignmentValue() {
        return this.alignment * -687509261;
    }

    public int getAlignmentAlt() {
        return this.alignment * -687509261;
    }

    public int getAlignmentRaw() {
        return this.alignment * -687509261;
    }

    /**
     * Stores the word-wrap mode and reflows when it changes, since mode 1 moves the break points
     * to spaces. A guard of 1210470196 or less returns without storing.
     */
    public void setAlignment(int i, int guard) {
        try {
            if (i != this.alignment * -687509261) {
                if (guard <= 1210470196) {
                    return;
                }

                this.alignment = i * -171759557;
                this.notifyChanged(-1370251690);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bz()");
        }
    }

    public void setAlignmentValue(int i) {
        if (i != this.alignment * -687509261) {
            this.alignment = i * -171759557;
            this.notifyChanged(-1533655077);
        }

    }

    public void setAlignmentLimit(int i) {
        if (i != this.alignment * -687509261) {
            this.alignment = i * -1163901579;
            this.notifyChanged(-1610309785);
        }

    }

    public int getCursorPos(int guard) {
        int cursor;
        try {
            cursor = this.cursor;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bk()");
        }
        return cursor * -545090629;
    }

    public int getCursorIndex() {
        return this.cursor * -545090629;
    }

    public int getCursorValue() {
        return this.cursor * -545090629;
    }

    public int getCursorOffset(int guard) {
        int cursor;
        try {
            cursor = this.cursor;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bk()");
        }
        return cursor * -545090629;
    }

    /**
     * Turns a row width into the leftward start shift for the horizontal mode. Mode 1 gives half
     * the width, so a row 30 wide starts at x -15 and is centred on 0. Mode 2 gives the full
     * width, so the row ends at x 0. Any other value gives 0. Integer division rounds toward zero,
     * so a width of 31 in mode 1 also starts at -15.
     */
    public static int halveForMode(TextBuffer buffer, int i, byte b) {
        if (buffer == null) {
            return buffer.halveForCursor(i, b);
        }

        try {
            switch (buffer.selectStart * 2087280121) {
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bb()");
        }
    }

    public int halveForStart(int i, byte b) {
        try {
            switch (selectStart * 2087280121) {
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bb()");
        }
    }

    public int halveForCursor(int i, byte b) {
        try {
            switch (maxWidth * 2087280121) {
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bb()");
        }
    }

    public int halveForAnchor(int i) {
        switch (this.selectStart * 1590360428) {
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public int halveForSelection(int i) {
        switch (this.selectStart * 2087280121) {
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Same rule applied to the vertical mode. updateLayout passes the total text height and
     * subtracts the result from every glyph's y, so mode 1 centres the text on y 0 and mode 2
     * lifts it entirely above y 0.
     */
    public int halveForEnd(int i, int guard) {
        try {
            switch (selectEnd * -1427880679) {
                case 1:
                    return i / 2;
                case 2:
                    return i;
                default:
                    return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bj()");
        }
    }

    public int halveForWidth(int i) {
        switch (this.selectEnd * -1427880679) {
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public int halveForLimit(int i) {
        switch (this.selectEnd * -1427880679) {
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    public int halveForRange(int i) {
        switch (this.selectEnd * 378524103) {
            case 1:
                return i / 2;
            case 2:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Full reflow from 0 to size. Setters call it only after storing a changed value, so layout is
     * never redone for a call that changes nothing. The guard argument is not read.
     */
    void notifyChanged(int guard) {
        try {
            updateLayout(0, items.size(), -176298461);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bm()");
        }
    }

    /**
     * Unguarded full reflow; refreshLayout below is identical.
     */
    void refreshAll() {
        this.updateLayout(0, this.items.size(), -176298461);
    }

    void refreshLayout() {
        this.updateLayout(0, this.items.size(), -176298461);
    }

    // Assigns positions to the glyphs in the affected range, breaking lines at newlines and,
    // when wrapping, at the width limit (at the last space if word wrapping is on).
    void updateLayout(int start, int end, int guard) {
        try {
            // An empty list has nothing to place, and without a font no widths can be measured, so
            // in both cases the positions are left untouched.
            if (!checkEmpty((byte) -21)) {
                if (guard != -176298461) {
                    throw new IllegalStateException();
                }

                if (font != null) {
                    // computeRange widens the requested range to whole rows according to the
                    // modes. Only a range covering 0 to size counts as a full layout, which starts
                    // at y 0 and allows the vertical shift at the end.
                    Point2 range = computeRange(start, end, 1573774560);
                    boolean flag;
                    if (((Integer) range.start).intValue() == 0) {
                        if (guard != -176298461) {
                            throw new IllegalStateException();
                        }

                        if (((Integer) range.end).intValue() == this.items.size()) {
                            if (guard != -176298461) {
                                throw new IllegalStateException();
                            }

                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        flag = false;
                    }

                    int lineStart = (Integer) range.start;
                    int nextLineY;
                    if (flag) {
                        if (guard != -176298461) {
                            throw new IllegalStateException();
                        }

                        nextLineY = 0;
                    } else {
                        // A partial reflow keeps the y of the first affected glyph, so the rows
                        // above it stay where they are.
                        nextLineY = items.get((Integer) range.start).offsetY * -798824383;
                    }

                    int index = (Integer) range.start;
                    int lineCount = 0;
                    int lineWidth = 0;

                    // The loop includes index == range end. At or past items.size() the step is a
                    // zero-width pastEnd step, which forces the last open row to be placed.
                    for (; index <= ((Integer) range.end).intValue(); ++index) {
                        if (guard != -176298461) {
                            throw new IllegalStateException();
                        }

                        boolean pastEnd;
                        if (index >= items.size()) {
                            if (guard != -176298461) {
                                throw new IllegalStateException();
                            }

                            pastEnd = true;
                        } else {
                            pastEnd = false;
                        }

                        // In the pastEnd case the last glyph is read only so that glyph is not
                        // null; its width is forced to 0.
                        GlyphSprite glyph = this.items.get(!pastEnd ? index : items.size() - 1);
                        int charWidth;
                        if (!pastEnd) {
                            charWidth = measureChar(glyph, false, (byte) 8);
                        } else {
                            charWidth = 0;
                        }

                        boolean atNewline;
                        if (!pastEnd) {
                            if (guard != -176298461) {
                                return;
                            }

                            atNewline = '\n' == glyph.glyph;
                        } else {
                            atNewline = false;
                        }

                        boolean atWidthLimit;
                        if (!pastEnd) {
                            if (guard != -176298461) {
                                throw new IllegalStateException();
                            }

                            // Width wrapping applies only when more than one line is allowed;
                            // single-line text grows past the limit.
                            if (this.checkSpacing(-1222919509)) {
                                if (guard != -176298461) {
                                    throw new IllegalStateException();
                                }

                                // Wrapping triggers when adding this glyph would push the running
                                // row width past the decoded width limit.
                                if (lineWidth + charWidth > maxWidth * -1814666751) {
                                    if (guard != -176298461) {
                                        throw new IllegalStateException();
                                    }

                                    atWidthLimit = true;
                                } else {
                                    atWidthLimit = false;
                                }
                            } else {
                                atWidthLimit = false;
                            }
                        } else {
                            atWidthLimit = false;
                        }

                        lineBreak:
                        {
                            // An ordinary glyph that fits leaves the block without a break. A
                            // newline, a width overflow and the final pastEnd step all fall
                            // through to place a row.
                            if (!atNewline) {
                                if (guard != -176298461) {
                                    throw new IllegalStateException();
                                }

                                if (!atWidthLimit) {
                                    if (guard != -176298461) {
                                        return;
                                    }

                                    if (!pastEnd) {
                                        break lineBreak;
                                    }

                                    if (guard != -176298461) {
                                        throw new IllegalStateException();
                                    }
                                }
                            }

                            int breakIndex;
                            int carriedWidth;
                            wordSearch:
                            {
                                // In word mode the break moves back to the nearest space or
                                // newline after lineStart, and the widths walked over are carried
                                // to the next row. For the row "ab cd" overflowing at 'd' (index
                                // 4), the walk passes 'c' and stops at the space at 2.
                                // carriedWidth is the width of the space plus 'c', and the row
                                // keeps only "ab".
                                if (atWidthLimit) {
                                    if (guard != -176298461) {
                                        return;
                                    }

                                    if (1 == alignment * -687509261) {
                                        // The overflowing glyph itself adds no width here (width
                                        // is 0 while breakIndex equals index), because its width
                                        // is added after the row is placed.
                                        breakIndex = index;
                                        carriedWidth = 0;
                                        while (breakIndex > lineStart) {
                                            if (guard != -176298461) {
                                                throw new IllegalStateException();
                                            }

                                            GlyphSprite spriteCharacter = items.get(breakIndex);
                                            int width;
                                            if (breakIndex < index) {
                                                if (guard != -176298461) {
                                                    return;
                                                }

                                                width = measureChar(spriteCharacter, false, (byte) 8);
                                            } else {
                                                width = 0;
                                            }

                                            carriedWidth += width;
                                            if (' ' != spriteCharacter.glyph) {
                                                // A newline also ends the walk and becomes the break
                                                // point, like a space.
                                                if ('\n' != spriteCharacter.glyph) {
                                                    --breakIndex;
                                                    continue;
                                                }

                                                if (guard != -176298461) {
                                                    return;
                                                }
                                            }

                                            // Removes the carried glyphs from the finished row, so
                                            // lineWidth is the width of the glyphs that stay,
                                            // which is the width the horizontal mode centres or
                                            // right-aligns.
                                            lineWidth -= carriedWidth;
                                            break wordSearch;
                                        }
                                    }
                                }

                                // Hard break: outside word mode, or when no space or newline was
                                // found after lineStart, the row ends just before the current
                                // glyph. For a newline this puts the newline glyph, with zero
                                // width, at the start of the next row.
                                breakIndex = index;
                                carriedWidth = 0;
                            }

                            // The starting x depends on the horizontal mode: mode 1 with a row 40
                            // wide starts at -20.
                            int x = -halveForMode(this, lineWidth, (byte) -124);

                            // Gives each glyph of the finished row its x and y, both stored
                            // encoded, and advances x by the glyph's width.
                            for (; lineStart < breakIndex; ++lineStart) {
                                if (guard != -176298461) {
                                    throw new IllegalStateException();
                                }

                                GlyphSprite spriteCharacter = items.get(lineStart);
                                int width = measureChar(spriteCharacter, false, (byte) 8);
                                spriteCharacter.offsetX = x * -1828568519;
                                spriteCharacter.offsetY = nextLineY * -657643583;
                                x += width;
                            }

                            // Each placed row moves the next one down by the decoded line height,
                            // and the count is kept for the vertical shift.
                            nextLineY += lineHeightOf(this, (byte) -11);
                            ++lineCount;
                            // The next row starts at the break; its width so far is whatever was
                            // carried over from the word search.
                            lineStart = breakIndex;
                            lineWidth = carriedWidth;
                        }

                        if (!pastEnd) {
                            if (guard != -176298461) {
                                throw new IllegalStateException();
                            }
                        } else {
                            charWidth = 0;
                        }

                        // Adds the current glyph after any break, so a glyph that caused a wrap
                        // opens the next row's width. In the word-wrap example, the new row's
                        // width becomes the space plus 'c' plus 'd'.
                        lineWidth += charWidth;
                    }

                    // After a full layout, a nonzero vertical mode lifts every glyph by
                    // halveForEnd(lineCount × lineHeight): three rows 16 high in mode 1 shift by
                    // 24.
                    if (0 != selectEnd * -1427880679) {
                        if (guard != -176298461) {
                            throw new IllegalStateException();
                        }

                        if (flag) {
                            if (guard != -176298461) {
                                throw new IllegalStateException();
                            }

                            int shift = halveForEnd(lineCount * lineHeightOf(this, (byte) -7), -488480403);
                            for (int i = 0; i < items.size(); ++i) {
                                if (guard != -176298461) {
                                    throw new IllegalStateException();
                                }

                                GlyphSprite glyph = this.items.get(i);
                                // offsetY is stored encoded. Encoding by multiplication is linear,
                                // so subtracting the encoded shift is the same as encoding the
                                // shifted y.
                                glyph.offsetY -= shift * -657643583;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bp()");
        }
    }

    /**
     * Width of the glyph at i, or 0 when i is at or past the end, so the caret x after the last
     * glyph can still be worked out. A negative i makes the list throw. For an in-range index, a
     * guard of 1303894703 or more throws.
     */
    public static int getItemWidth(TextBuffer buffer, int i, int guard) {
        if (buffer == null) {
            return buffer.findBoundaryIndex(i, i);
        } else {
            try {
                int size = buffer.items.size();
                int width = 0;
                if (i < size) {
                    if (guard >= 1303894703) {
                        throw new IllegalStateException();
                    }

                    width = buffer.measureChar(buffer.items.get(i), false, (byte) 8);
                }
                return width;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sf.bt()");
            }
        }
    }

    /**
     * Unguarded copy of getItemWidth.
     */
    public static int getItemWidthAt(TextBuffer buffer, int i) {
        return i < buffer.items.size() ? buffer.measureChar(buffer.items.get(i), false, (byte) 8) : 0;
    }

    /**
     * Static width lookup with the same rules as measureChar: a newline has width 0, every glyph
     * takes the masked width when the cursor field is nonzero and z is false, and otherwise the
     * font table entry is used, where a zero entry falls back to entry 32, three times over for a
     * tab. A glyph code beyond the table's length makes the array throw.
     */
    public static int getCharWidth(TextBuffer buffer, GlyphSprite glyph, boolean z) {
        if (buffer == null) {
            buffer.removeAll();
        }
        if (glyph.glyph == '\n') {
            return 0;
        } else if (!z && buffer.cursor * -545090629 != 0) {
            return buffer.font.charWidths[42];
        } else {
            int charWidth = buffer.font.charWidths[glyph.glyph];
            if (charWidth == 0) {
                if (glyph.glyph == '\t') {
                    return buffer.font.charWidths[32] * 3;
                } else {
                    return buffer.font.charWidths[32];
                }
            } else {
                return charWidth;
            }
        }
    }

    public static int getCharWidthAlt(TextBuffer buffer, GlyphSprite glyph, boolean z) {
        if (buffer == null) {
            buffer.isEmpty();
        }
        if (glyph.glyph == '\n') {
            return 0;
        } else if (!z && buffer.cursor * -545090629 != 0) {
            return buffer.font.charWidths[42];
        } else {
            int charWidth = buffer.font.charWidths[glyph.glyph];
            if (charWidth == 0) {
                if (glyph.glyph == '\t') {
                    return buffer.font.charWidths[32] * 3;
                } else {
                    return buffer.font.charWidths[32];
                }
            } else {
                return charWidth;
            }
        }
    }

    public static int getCharWidthDefault(TextBuffer buffer, GlyphSprite glyph, boolean z) {
        if (buffer == null) {
            return buffer.getMaxWidthValue();
        } else if (glyph.glyph == '\n') {
            return 0;
        } else if (!z && buffer.cursor * -545090629 != 0) {
            return buffer.font.charWidths[42];
        } else {
            int charWidth = buffer.font.charWidths[glyph.glyph];
            if (charWidth == 0) {
                if (glyph.glyph == '\t') {
                    return buffer.font.charWidths[32] * 3;
                } else {
                    return buffer.font.charWidths[32];
                }
            } else {
                return charWidth;
            }
        }
    }

    // When the cursor field is set and flag is false, every glyph is measured as '*'.
    int measureChar(GlyphSprite glyph, boolean flag, byte b) {
        try {
            // Newlines take no horizontal space, so a row ending in one measures only its visible
            // glyphs. b must be 8, which every call in this class passes.
            if (glyph.glyph == '\n') {
                if (b != 8) {
                    throw new IllegalStateException();
                } else {
                    return 0;
                }
            }

            // flag true skips the masking. Every call in this class passes false, so the cursor
            // field alone decides it.
            if (!flag) {
                if (this.cursor * -545090629 != 0) {
                    return this.font.charWidths[42];
                }

                if (b != 8) {
                    throw new IllegalStateException();
                }
            }

            int charack = font.charWidths[glyph.glyph];

            // A zero table entry is replaced: a tab takes three times entry 32, and any other
            // character takes entry 32 once.
            if (charack == 0) {
                if (b != 8) {
                    throw new IllegalStateException();
                } else if (glyph.glyph == '\t') {
                    if (b != 8) {
                        throw new IllegalStateException();
                    } else {
                        return this.font.charWidths[32] * 3;
                    }
                } else {
                    return this.font.charWidths[32];
                }
            } else {
                return charack;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bu()");
        }
    }

    int measureCharRaw(GlyphSprite glyph, boolean flag) {
        if (glyph.glyph == '\n') {
            return 0;
        } else if (!flag && this.cursor * 987824186 != 0) {
            return this.font.charWidths[42];
        } else {
            int charack = this.font.charWidths[glyph.glyph];
            if (charack == 0) {
                if (glyph.glyph == '\t') {
                    return this.font.charWidths[605110088] * 3;
                } else {
                    return this.font.charWidths[32];
                }
            } else {
                return charack;
            }
        }
    }

    /**
     * Unguarded copy of measureChar with the same newline, masking and fallback rules.
     */
    int measureCharSpace(GlyphSprite glyph, boolean flag) {
        if (glyph.glyph == '\n') {
            return 0;
        } else if (!flag && this.cursor * -545090629 != 0) {
            return this.font.charWidths[42];
        } else {
            int charack = this.font.charWidths[glyph.glyph];
            if (charack == 0) {
                if (glyph.glyph == '\t') {
                    return this.font.charWidths[32] * 3;
                } else {
                    return this.font.charWidths[32];
                }
            } else {
                return charack;
            }
        }
    }

    /**
     * Decides which glyphs a reflow must cover. A range that already spans 0 to size is returned
     * as it is. Otherwise it depends on the vertical mode. Mode 0 reflows from the start of min's
     * row to the end, or from the start of the row before it when the horizontal mode is nonzero.
     * Mode 1 and unknown values reflow everything. Mode 2 reflows from 0 to the last glyph of
     * max's row, or of the row after it when the horizontal mode is not 2. A guard of -333065084
     * or less throws.
     */
    Point2 computeRange(int start, int end, int guard) {
        try {
            int min = Math.min(start, end);
            int max = Math.max(start, end);
            int size = this.items.size();
            if (min == 0) {
                if (guard <= -333065084) {
                    throw new IllegalStateException();
                }

                if (max == size) {
                    if (guard <= -333065084) {
                        throw new IllegalStateException();
                    }

                    return new Point2(0, size);
                }
            }
            // Both row edges are worked out before the mode switch; with rows 0..4 and 5..9, an
            // edit at 7 gives a rowStart of 5 and a rowEnd of 9.
            int rowStart = findRowStart(this, min, false, -1415235818);
            int rowEnd = this.findRightEdgeAt(max, false, (byte) -73);
            switch (this.selectEnd * -1427880679) {
                case 0:
                    switch (this.selectStart * 2087280121) {
                        case 0:
                            if (guard <= -333065084) {
                                throw new IllegalStateException();
                            }

                            return new Point2(rowStart, size);
                        default:
                            rowStart = findRowStart(this, min, true, 520237725);
                            return new Point2(rowStart, size);
                    }
                // Vertical mode 1 always yields the full range, so updateLayout's final vertical
                // shift runs on every reflow in that mode.
                case 1:
                    return new Point2(0, size);
                // Mode 2 gives a full range only when the row end works out to items.size(), which
                // is the only case in which the shift is reapplied.
                case 2:
                    if (this.selectStart * 2087280121 == 2) {
                        if (guard <= -333065084) {
                            throw new IllegalStateException();
                        }

                        return new Point2(0, rowEnd);
                    } else {
                        rowEnd = this.findRightEdgeAt(max, true, (byte) -122);
                        return new Point2(0, rowEnd);
                    }
                default:
                    return new Point2(0, size);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ba()");
        }
    }

    /**
     * Unguarded copy of computeRange with the same mode cases.
     */
    Point2 computeRangeAlt(int start, int end) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        int size = this.items.size();
        if (min == 0 && max == size) {
            return new Point2(0, size);
        } else {
            int rowStart = findRowStart(this, min, false, -404284407);
            int rowEnd = this.findRightEdgeAt(max, false, (byte) -106);
            switch (this.selectEnd * -1427880679) {
                case 0:
                    switch (this.selectStart * 2087280121) {
                        case 0:
                            return new Point2(rowStart, size);
                        default:
                            rowStart = findRowStart(this, min, true, -1698880106);
                            return new Point2(rowStart, size);
                    }
                case 1:
                    return new Point2(0, size);
                case 2:
                    if (this.selectStart * 2087280121 == 2) {
                        return new Point2(0, rowEnd);
                    } else {
                        rowEnd = this.findRightEdgeAt(max, true, (byte) -45);
                        return new Point2(0, rowEnd);
                    }
                default:
                    return new Point2(0, size);
            }
        }
    }

    Point2 computeRangeBase(int start, int end) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        int size = this.items.size();
        if (min == 0 && max == size) {
            return new Point2(0, size);
        } else {
            int rowStart = findRowStart(this, min, false, -328097537);
            int rowEnd = this.findRightEdgeAt(max, false, (byte) -117);
            switch (this.selectEnd * 2081449521) {
                case 0:
                    switch (this.selectStart * 2087280121) {
                        case 0:
                            return new Point2(rowStart, size);
                        default:
                            rowStart = findRowStart(this, min, true, 2131512779);
                            return new Point2(rowStart, size);
                    }
                case 1:
                    return new Point2(0, size);
                case 2:
                    if (this.selectStart * -2090044087 == 2) {
                        return new Point2(0, rowEnd);
                    } else {
                        rowEnd = this.findRightEdgeAt(max, true, (byte) -49);
                        return new Point2(0, rowEnd);
                    }
                default:
                    return new Point2(0, size);
            }
        }
    }

    /**
     * Static unguarded copy of findRowStart: an index at or past the end, or a walk that reaches
     * the top, gives 0.
     */
    public static int findLineStart(TextBuffer buffer, int a, boolean b) {
        if (buffer == null) {
            return buffer.findTopEdge(a, b);
        }
        if (a < buffer.items.size()) {
            int lineY = buffer.items.get(a).offsetY * -798824383;
            while (a > 0) {
                a--;
                GlyphSprite item = buffer.items.get(a);
                if (item.offsetY * -798824383 < lineY) {
                    if (!b) {
                        return a + 1;
                    }
                    lineY = buffer.items.get(a).offsetY * -798824383;
                    b = false;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first glyph on the row of glyph i by walking back until a glyph
     * sits higher. With b true it continues one more row up and returns the start of that row.
     * Index 0, an index at or past items.size(), or a walk that reaches the top all give 0. With
     * rows 0..4 and 5..9, i = 7 gives 5, or 0 with b true. A guard of -125664888 throws when a
     * higher row is met.
     */
    public static int findRowStart(TextBuffer buffer, int i, boolean b, int guard) {
        if (buffer == null) {
            return buffer.findRowStartAt(i, b, i);
        } else {
            try {
                if (i < buffer.items.size()) {
                    int lineY = buffer.items.get(i).offsetY * -798824383;

                    // The y values are compared decoded, since a lower y means an earlier row.
                    while (i > 0) {
                        GlyphSprite item = buffer.items.get(--i);

                        if (item.offsetY * -798824383 < lineY) {
                            if (guard == -125664888) {
                                throw new IllegalStateException();
                            }

                            // With b set, the first row change only moves the reference y up and
                            // clears b, so the second change returns the start of the previous
                            // row.
                            if (!b) {
                                return i + 1;
                            }

                            lineY = buffer.items.get(i).offsetY * -798824383;
                            b = false;
                        }
                    }
                }

                return 0;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "sf.bi()");
            }
        }
    }

    int findRowStartAt(int i, boolean b, int guard) {
        try {
            if (i < this.items.size()) {
                int lineY = this.items.get(i).offsetY * -798824383;

                while (i > 0) {
                    GlyphSprite item = this.items.get(--i);
                    if (item.offsetY * -798824383 < lineY) {
                        if (guard == -125664888) {
                            throw new IllegalStateException();
                        }

                        if (!b) {
                            return i + 1;
                        }

                        lineY = this.items.get(i).offsetY * -798824383;
                        b = false;
                    }
                }
            }

            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.bi()");
        }
    }

    int findLeftEdge(int i, boolean b) {
        if (i < this.items.size()) {
            int lineY = this.items.get(i).offsetY * -798824383;
            while (i > 0) {
                GlyphSprite item = this.items.get(--i);
                if (item.offsetY * -798824383 < lineY) {
                    if (!b) {
                        return i + 1;
                    }

                    lineY = this.items.get(i).offsetY * 885207572;
                    b = false;
                }
            }
        }

        return 0;
    }

    /**
     * Unguarded copy of findRowStart; findLeftEdgeBase below is identical.
     */
    int findLeftEdgeAlt(int i, boolean b) {
        if (i < this.items.size()) {
            int lineY = this.items.get(i).offsetY * -798824383;
            while (i > 0) {
                GlyphSprite item = this.items.get(--i);
                if (item.offsetY * -798824383 < lineY) {
                    if (!b) {
                        return i + 1;
                    }

                    lineY = this.items.get(i).offsetY * -798824383;
                    b = false;
                }
            }
        }

        return 0;
    }

    int findLeftEdgeBase(int i, boolean b) {
        if (i < this.items.size()) {
            int lineY = this.items.get(i).offsetY * -798824383;
            while (i > 0) {
                GlyphSprite item = this.items.get(--i);
                if (item.offsetY * -798824383 < lineY) {
                    if (!b) {
                        return i + 1;
                    }

                    lineY = this.items.get(i).offsetY * -798824383;
                    b = false;
                }
            }
        }

        return 0;
    }

    int findTopEdge(int i, boolean b) {
        if (i < this.items.size()) {
            int lineY = this.items.get(i).offsetX * -798824383;
            while (i > 0) {
                GlyphSprite item = this.items.get(--i);
                if (item.offsetX * -798824383 < lineY) {
                    if (!b) {
                        return i + 1;
                    }

                    lineY = this.items.get(i).offsetY * -798824383;
                    b = false;
                }
            }
        }

        return 0;
    }

    public static int findRightEdge(TextBuffer buffer, int i, boolean flag) {
        if (i < buffer.items.size()) {
            int lineY = buffer.items.get(i).offsetY * -798824383;
            while (i < (buffer.items.size() - 1)) {
                GlyphSprite item = buffer.items.get(++i);
                if (item.offsetY * -2063955775 > lineY) {
                    if (!flag) {
                        return i - 1;
                    }

                    lineY = buffer.items.get(i).offsetY * -769807825;
                    flag = false;
                }
            }
        }

        return buffer.items.size();
    }

    /**
     * Mirror of findRowStart towards the end: walks forward from i until a glyph sits lower and
     * returns the index of the last glyph on i's row, or on the following row when b is true. A
     * walk that reaches the last glyph, or an i at or past the end, returns items.size(). With
     * rows 0..4, 5..9 and 10..11, i = 2 gives 4, and gives 9 with b true. A guard of 4 or more
     * throws.
     */
    int findRightEdgeAt(int i, boolean b, byte guard) {
        try {
            if (i < this.items.size()) {
                if (guard >= 4) {
                    throw new IllegalStateException();
                }

                int lineY = this.items.get(i).offsetY * -798824383;

                // The bound stops before the last glyph, because the loop reads the glyph after i.
                while (i < this.items.size() - 1) {
                    if (guard >= 4) {
                        throw new IllegalStateException();
                    }

                    GlyphSprite item = this.items.get(++i);
                    if (item.offsetY * -798824383 > lineY) {
                        if (guard >= 4) {
                            throw new IllegalStateException();
                        }

                        if (!b) {
                            if (guard >= 4) {
                                throw new IllegalStateException();
                            }

                            return i - 1;
                        }

                        lineY = this.items.get(i).offsetY * -798824383;
                        b = false;
                    }
                }
            }

            return this.items.size();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.by()");
        }
    }

    int findRightEdgeAlt(int i, boolean b) {
        if (i < this.items.size()) {
            int lineY = this.items.get(i).offsetY * 1073504777;
            while (i < this.items.size() - 1) {
                GlyphSprite item = this.items.get(++i);
                if (item.offsetY * -810452256 > lineY) {
                    if (!b) {
                        return i - 1;
                    }

                    lineY = this.items.get(i).offsetY * 1535301846;
                    b = false;
                }
            }
        }

        return this.items.size();
    }

    /**
     * Duration lookup for a sequence definition.
     */
    public static int durationOf(SequenceDefinition layout) {
        if (layout == null) {
            return layout.getDuration();
        } else if (layout.hasDuration((byte) -52)) {
            return ObjectDefinition3.durationFor(layout.durationIndex * -326405849, 1402352388);
        } else {
            return 2;
        }
    }

    // Blends underlay colours over a 11x11 window, applies slope shading and adds every tile to the scene.
    static final void applyLighting(TileGrid grid, int guard) {
        try {
            // Grid sizes and per-tile arrays are read once; heights and flags are indexed
            // [plane][x][y]. The guard must be -1588902870: other values make the checks either
            // throw or return silently part way through.
            int sizeX = grid.sizeX * 2010544793;
            int sizeY = grid.sizeY * 1823353167;
            int[][][] heights = grid.tileHeights;
            byte[][][] flags = grid.tileFlags;
            CollisionMap collision = grid.scene;
            CollisionMap2[] collisionMaps = grid.collisionMaps;

            // First pass: each tile with flag bit 1 set is marked solid in the collision map of
            // its level, over four planes.
            for (int plane = 0; plane < 4; ++plane) {
                for (int x = 0; x < sizeX; ++x) {
                    if (guard != -1588902870) {
                        throw new IllegalStateException();
                    }

                    for (int y = 0; y < sizeY; ++y) {
                        if (guard != -1588902870) {
                            throw new IllegalStateException();
                        }

                        if ((grid.tileFlags[plane][x][y] & 1) == 1) {
                            if (guard != -1588902870) {
                                return;
                            }

                            int level;
                            // The level drops by one where tileFlags[1] has bit 2 set for that
                            // column. On plane 0 that gives -1, which is skipped, and a null
                            // collisionMaps array skips the marking altogether.
                            if (2 == (grid.tileFlags[1][x][y] & 2)) {
                                level = plane - 1;
                            } else {
                                level = plane;
                            }

                            if (level >= 0) {
                                if (guard != -1588902870) {
                                    throw new IllegalStateException();
                                }

                                if (collisionMaps != null) {
                                    if (guard != -1588902870) {
                                        throw new IllegalStateException();
                                    }

                                    collisionMaps[level].markSolid(x, y, (byte) -113);
                                }
                            }
                        }
                    }
                }
            }

            // The hue offset takes a random step of -2 to 2 on each call, since Math.random() * 5
            // truncates to 0 to 4 and 2 is subtracted. Leaving the range -8 to 8 resets it to a
            // fixed encoded value.
            TerrainState.hueOffset += ((int) (Math.random() * 5.0D) - 2) * 392617369;
            if (TerrainState.hueOffset * 1001072297 < -8) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                TerrainState.hueOffset = 1154028344;
            }

            if (TerrainState.hueOffset * 1001072297 > 8) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                TerrainState.hueOffset = -1154028344;
            }

            // The same random walk for the lightness offset, over the wider range -16 to 16.
            TerrainState.lightnessOffset += ((int) (Math.random() * 5.0D) - 2) * -1098612701;
            if (TerrainState.lightnessOffset * -1076351093 < -16) {
                if (guard != -1588902870) {
                    return;
                }

                TerrainState.lightnessOffset = 397934032;
            }

            if (TerrainState.lightnessOffset * -1076351093 > 16) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                TerrainState.lightnessOffset = -397934032;
            }

            // Per plane: compute vertex light, blend the underlay colours, add the tiles, assign
            // the tile levels, then release this plane's source arrays.
            for (int plane = 0; plane < Scene.PLANES; ++plane) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                byte[][] shading = TerrainState.shading[plane];
                // lightScale is the length of the light vector (-50, -10, -50) scaled by 3: (int)
                // sqrt(2500 + 100 + 2500) = 71, and 71 × 768 >> 8 = 213.
                int lightScale = (int) Math.sqrt(5100.0D) * 768 >> 8;
                int row = 1;
                int lastRow;
                while (true) {
                    // Only interior vertices get a light value here; the outer ring keeps whatever
                    // TerrainLight.light already held. lastRow is reused afterwards as the
                    // exclusive row bound for the tile and level passes.
                    lastRow = sizeY - 1;
                    if (row >= lastRow) {
                        break;
                    }

                    if (guard != -1588902870) {
                        throw new IllegalStateException();
                    }

                    int nextCol;
                    for (int col = 1; col < sizeX - 1; col = nextCol) {
                        if (guard != -1588902870) {
                            throw new IllegalStateException();
                        }

                        int[][] planeHeights = heights[plane];
                        nextCol = col + 1;
                        int eastHeight = planeHeights[nextCol][row];
                        int prevCol = col - 1;
                        int slopeX = eastHeight - planeHeights[prevCol][row];
                        int[] heightColumn = planeHeights[col];
                        int nextRow = row + 1;
                        int northHeight = heightColumn[nextRow];
                        int prevRow = row - 1;
                        int slopeY = northHeight - heightColumn[prevRow];
                        // The surface normal is (slopeX, 256, slopeY) scaled to length 256. On
                        // flat ground, slopeX and slopeY are 0, length is 256, normalZ is 256 and
                        // normalX is 0, so the light is (256 × -10) / 213 + 96 = -12 + 96 = 84
                        // before shading.
                        int length = (int) Math.sqrt(slopeX * slopeX + 65536 + slopeY * slopeY);
                        int normalX = (slopeX << 8) / length;
                        int normalZ = 65536 / length;
                        int light = ((slopeY << 8) / length * -50 + (normalX * -50 + normalZ * -10)) / lightScale + 96;
                        // Subtracts a weighted sum of the shading values around the vertex, using
                        // right shifts: column + 1 at 1/8, column - 1 at 1/4, row - 1 at 1/4, row
                        // + 1 at 1/8 and the vertex itself at 1/2.
                        int shade = (shading[nextCol][row] >> 3) + (shading[prevCol][row] >> 2);
                        byte[] shadeColumn = shading[col];
                        int totalShade = shade + (shadeColumn[prevRow] >> 2) + (shadeColumn[nextRow] >> 3) + (shadeColumn[row] >> 1);
                        TerrainLight.light[col][row] = light - totalShade;
                    }

                    ++row;
                }

                // Clears the per-row blend accumulators before the sweep along x over this plane.
                for (int y = 0; y < sizeY; ++y) {
                    HueBlend.hues[y] = 0;
                    SaturationBlend.saturations[y] = 0;
                    LightnessBlend.lightnesses[y] = 0;
                    ChromaBlend.chromas[y] = 0;
                    BlendCount.counts[y] = 0;
                }

                // Sweeps x from -5 to sizeX + 4. Each step adds the underlay colour of column x +
                // 5 and removes that of column x - 5 for every row, so each accumulator holds its
                // row's sums over a band of columns around x.
                for (int x = -5; x < sizeX + 5; ++x) {
                    for (int y = 0; y < sizeY; ++y) {
                        if (guard != -1588902870) {
                            return;
                        }

                        int addX = x + 5;
                        if (addX >= 0) {
                            if (guard != -1588902870) {
                                throw new IllegalStateException();
                            }

                            if (addX < sizeX) {
                                if (guard != -1588902870) {
                                    return;
                                }

                                // The id is masked with BitMask.lowBits(15, ...). A masked value
                                // of 0 means there is no underlay, and the stored ids are one
                                // higher than the definition index, hence the decrement before the
                                // lookup.
                                int mask = (int) BitMask.lowBits(15, (byte) 0);
                                int underlay = UnderlayMap.ids[plane][addX][y] & mask;
                                if (underlay > 0) {
                                    if (guard != -1588902870) {
                                        throw new IllegalStateException();
                                    }

                                    --underlay;
                                    LruCache cache = HslColor.cache;
                                    long key = underlay;
                                    // Looks in HslColor.cache first. On a miss it reads file
                                    // 1/underlay from the archive, decodes it when present,
                                    // finishes the HSL values and caches the result, so a missing
                                    // file still gives an HslColor built without data.
                                    HslColor color = (HslColor) SignalModeEnum.get(cache, key);
                                    if (color == null) {
                                        byte[] data = HslColor.archive.getFile(1, underlay, 1830445036);
                                        color = new HslColor();
                                        if (data != null) {
                                            HslColor.decodeLoop(color, new PacketBuffer3(data), underlay, -320814010);
                                        }

                                        color.applyHsl(-1181210910);
                                        HslColor.cache.put(color, key);
                                    }

                                    // The sums are kept scaled by keys. The removal below uses the
                                    // same keys, so adding and then removing a column cancel
                                    // exactly.
                                    HueBlend.hues[y] += color.hue * 124413169;
                                    SaturationBlend.saturations[y] += color.saturation * -1731148931;
                                    LightnessBlend.lightnesses[y] += color.lightness * -1928632847;
                                    ChromaBlend.chromas[y] += color.chroma * -1636648267;
                                    ++BlendCount.counts[y];
                                }
                            }
                        }

                        // Removal mirrors the addition, so a column leaves the band exactly ten
                        // steps after it entered.
                        int removeX = x - 5;
                        if (removeX >= 0) {
                            if (guard != -1588902870) {
                                return;
                            }

                            if (removeX < sizeX) {
                                if (guard != -1588902870) {
                                    return;
                                }

                                int mask = (int) BitMask.lowBits(15, (byte) 0);
                                int underlay = UnderlayMap.ids[plane][removeX][y] & mask;
                                if (underlay > 0) {
                                    if (guard != -1588902870) {
                                        throw new IllegalStateException();
                                    }

                                    --underlay;
                                    LruCache cache = HslColor.cache;
                                    long key = underlay;
                                    HslColor color = (HslColor) SignalModeEnum.get(cache, key);
                                    if (color == null) {
                                        byte[] data = HslColor.archive.getFile(1, underlay, 250818596);
                                        color = new HslColor();
                                        if (data != null) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            HslColor.decodeLoop(color, new PacketBuffer3(data), underlay, 1271853910);
                                        }

                                        color.applyHsl(-1400271626);
                                        HslColor.cache.put(color, key);
                                    }

                                    HueBlend.hues[y] -= color.hue * 124413169;
                                    SaturationBlend.saturations[y] -= color.saturation * -1731148931;
                                    LightnessBlend.lightnesses[y] -= color.lightness * -1928632847;
                                    ChromaBlend.chromas[y] -= color.chroma * -1636648267;
                                    --BlendCount.counts[y];
                                }
                            }
                        }
                    }

                    // Tiles are produced only for interior columns, after the column sums for this
                    // x have been updated.
                    if (x >= 1) {
                        if (guard != -1588902870) {
                            throw new IllegalStateException();
                        }

                        if (x < sizeX - 1) {
                            if (guard != -1588902870) {
                                return;
                            }

                            int hueSum = 0;
                            int saturationSum = 0;
                            int lightnessSum = 0;
                            int chromaSum = 0;
                            int countSum = 0;

                            // Second sliding window, along y over the per-row sums: it adds row y
                            // + 5 and removes row y - 5, giving area totals around tile (x, y).
                            for (int y = -5; y < sizeY + 5; ++y) {
                                if (guard != -1588902870) {
                                    return;
                                }

                                int addY = y + 5;
                                if (addY >= 0 && addY < sizeY) {
                                    if (guard != -1588902870) {
                                        return;
                                    }

                                    hueSum += HueBlend.hues[addY];
                                    saturationSum += SaturationBlend.saturations[addY];
                                    lightnessSum += LightnessBlend.lightnesses[addY];
                                    chromaSum += ChromaBlend.chromas[addY];
                                    countSum += BlendCount.counts[addY];
                                }

                                int removeY = y - 5;
                                if (removeY >= 0 && removeY < sizeY) {
                                    if (guard != -1588902870) {
                                        throw new IllegalStateException();
                                    }

                                    hueSum -= HueBlend.hues[removeY];
                                    saturationSum -= SaturationBlend.saturations[removeY];
                                    lightnessSum -= LightnessBlend.lightnesses[removeY];
                                    chromaSum -= ChromaBlend.chromas[removeY];
                                    countSum -= BlendCount.counts[removeY];
                                }

                                // Only interior rows get a tile.
                                if (y >= 1 && y < lastRow) {
                                    if (guard != -1588902870) {
                                        throw new IllegalStateException();
                                    }

                                    // With client.skipHiddenTiles set, a tile whose plane-0 flag
                                    // lacks bit 2 and whose own flag has bit 0x10 is not added.
                                    if (client.skipHiddenTiles) {
                                        if (guard != -1588902870) {
                                            return;
                                        }

                                        if ((flags[0][x][y] & 2) == 0) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            if ((flags[plane][x][y] & 0x10) != 0) {
                                                if (guard != -1588902870) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }
                                    }

                                    // Records the lowest plane that has produced a tile so far,
                                    // stored encoded.
                                    if (plane < TerrainState.lowestPlane * -957711027) {
                                        TerrainState.lowestPlane = 84476805 * plane;
                                    }

                                    int mask = (int) BitMask.lowBits(15, (byte) 0);
                                    int underlay = UnderlayMap.ids[plane][x][y] & mask;
                                    int overlay = ChatMessageBuilder.overlays[plane][x][y] & mask;
                                    // Tiles with neither an underlay nor an overlay are skipped.
                                    if (underlay <= 0) {
                                        if (guard != -1588902870) {
                                            return;
                                        }

                                        if (overlay <= 0) {
                                            continue;
                                        }

                                        if (guard != -1588902870) {
                                            throw new IllegalStateException();
                                        }
                                    }

                                    // Corner heights and lights come from the west column x and
                                    // the east column x + 1, at rows y and y + 1.
                                    int[][] tileHeights = heights[plane];
                                    int[] westColumn = tileHeights[x];
                                    int heightSw = westColumn[y];
                                    int eastX = x + 1;
                                    int[] eastColumn = tileHeights[eastX];
                                    int heightSe = eastColumn[y];
                                    int northY = y + 1;
                                    int heightNe = eastColumn[northY];
                                    int heightNw = westColumn[northY];
                                    int lightSw = TerrainLight.light[x][y];
                                    int lightSe = TerrainLight.light[eastX][y];
                                    int lightNe = TerrainLight.light[eastX][northY];
                                    int lightNw = TerrainLight.light[x][northY];
                                    int shiftedColor;
                                    int underlayColor;
                                    if (underlay > 0) {
                                        if (guard != -1588902870) {
                                            throw new IllegalStateException();
                                        }

                                        // Averages the window: the hue sum is divided by
                                        // chromaSum, while saturation and lightness are divided by
                                        // the number of contributing tiles.
                                        int hue = hueSum * 256 / chromaSum;
                                        int saturation = saturationSum / countSum;
                                        int lightness = lightnessSum / countSum;
                                        underlayColor = MinimapRenderer.packLocation(hue, saturation, lightness, 1128984967);
                                        // Adds the random offsets. The hue wraps into 0 to 255
                                        // because & binds after +, so a hue of 250 with an offset
                                        // of 8 gives 258 & 255 = 2. The lightness is clamped to 0
                                        // to 255.
                                        int shiftedHue = TerrainState.hueOffset * 1001072297 + hue & 0xff;
                                        int shiftedLightness = TerrainState.lightnessOffset * -1076351093 + lightness;
                                        if (shiftedLightness < 0) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            shiftedLightness = 0;
                                        } else if (shiftedLightness > 255) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            shiftedLightness = 255;
                                        }

                                        shiftedColor = MinimapRenderer.packLocation(shiftedHue, saturation, shiftedLightness, 1128984967);
                                    } else {
                                        // -1 marks that there is no underlay colour, both for the
                                        // minimap choice and for the corner shading below.
                                        shiftedColor = -1;
                                        underlayColor = -1;
                                    }

                                    // On planes above 0, a tile gets bits 0x924 in
                                    // TileSettings.flags when all four corner heights are equal.
                                    // This does not happen when the tile has no underlay and a
                                    // nonzero regionData value, or when its overlay definition is
                                    // not visible.
                                    if (plane > 0) {
                                        int flat;
                                        if (underlay == 0) {
                                            if (guard != -1588902870) {
                                                return;
                                            }

                                            if (RegionLoader2.regionData[plane][x][y] != 0) {
                                                if (guard != -1588902870) {
                                                    throw new IllegalStateException();
                                                }

                                                flat = 0;
                                            } else {
                                                flat = 1;
                                            }
                                        } else {
                                            flat = 1;
                                        }

                                        if (overlay > 0 && !ConfigLoader.loadConfig(overlay - 1, 1974749890).visible) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            flat = 0;
                                        }

                                        if (flat != 0) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            if (heightSw == heightSe && heightNe == heightSw && heightSw == heightNw) {
                                                if (guard != -1588902870) {
                                                    return;
                                                }

                                                TileSettings.flags[plane][x][y] |= 0x924;
                                            }
                                        }
                                    }

                                    int minimapColor;
                                    // The minimap colour is the shifted underlay colour scaled by
                                    // 96 and mapped through the palette; with no underlay it is 0.
                                    if (-1 != shiftedColor) {
                                        if (guard != -1588902870) {
                                            throw new IllegalStateException();
                                        }

                                        minimapColor = ColorTable.palette[EffectQueue.scaleShade(shiftedColor, 96, (byte) -105)];
                                    } else {
                                        minimapColor = 0;
                                    }

                                    // Underlay-only tile: shape 0, rotation 0 and no texture, with
                                    // each corner shaded by its own light value and the overlay
                                    // colours left at zero.
                                    if (overlay == 0) {
                                        if (guard != -1588902870) {
                                            throw new IllegalStateException();
                                        }

                                        collision.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw,
                                                EffectQueue.scaleShade(underlayColor, lightSw, (byte) -25),
                                                EffectQueue.scaleShade(underlayColor, lightSe, (byte) -68),
                                                EffectQueue.scaleShade(underlayColor, lightNe, (byte) -102),
                                                EffectQueue.scaleShade(underlayColor, lightNw, (byte) -57),
                                                0, 0, 0, 0, minimapColor, 0);
                                    } else {
                                        // Overlay tile: the shape is regionData + 1 and the
                                        // rotation comes from RestQuery.shades. The overlay index
                                        // is also stored one higher than its definition.
                                        int shape = RegionLoader2.regionData[plane][x][y] + 1;
                                        byte rotation = RestQuery.shades[plane][x][y];
                                        --overlay;
                                        ColorDefinition definition = ConfigLoader.loadConfig(overlay, 2124702850);
                                        int texture = definition.shade * 892155017;
                                        int overlayShade;
                                        int overlayColor;
                                        // There are three overlay cases. A texture uses the
                                        // texture's average colour for the minimap and overlay
                                        // colour -1. A colour equal to ColorUtils.TRANSPARENT_RGB
                                        // uses -2 for both and no texture. Otherwise the
                                        // definition's HSL is packed, and the minimap shade gets
                                        // the random offsets with the lightness clamped.
                                        if (texture >= 0) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            overlayShade = ColorTable.renderer.textures.getAverageColor(texture, 55834647);
                                            overlayColor = -1;
                                        } else if (ColorUtils.TRANSPARENT_RGB == definition.colorIndex * 50022547) {
                                            if (guard != -1588902870) {
                                                return;
                                            }

                                            overlayShade = -2;
                                            overlayColor = -2;
                                            texture = -1;
                                        } else {
                                            overlayColor = MinimapRenderer.packLocation(definition.hue * -1914711119, definition.saturation * -1834712605, definition.lightness * 1894985397,
                                                    1128984967);
                                            int hue = definition.hue * -1914711119 + TerrainState.hueOffset * 1001072297 & 0xff;
                                            int lightness = TerrainState.lightnessOffset * -1076351093 + definition.lightness * 1894985397;
                                            if (lightness < 0) {
                                                if (guard != -1588902870) {
                                                    throw new IllegalStateException();
                                                }

                                                lightness = 0;
                                            } else if (lightness > 255) {
                                                if (guard != -1588902870) {
                                                    throw new IllegalStateException();
                                                }

                                                lightness = 255;
                                            }

                                            overlayShade = MinimapRenderer.packLocation(hue, definition.saturation * -1834712605, lightness, 1128984967);
                                        }

                                        int overlayMinimapColor;
                                        // -2 marks the transparent case, which leaves the
                                        // overlay's minimap colour at 0.
                                        if (overlayShade != -2) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            overlayMinimapColor = ColorTable.palette[ObjectCache.shadeOverlay(overlayShade, 96, -1350956682)];
                                        } else {
                                            overlayMinimapColor = 0;
                                        }

                                        // A definition whose colorHue is not -1 replaces the
                                        // overlay's minimap colour with one built from its out HSL
                                        // values, offset and clamped in the same way.
                                        if (definition.colorHue * 705541053 != -1) {
                                            if (guard != -1588902870) {
                                                throw new IllegalStateException();
                                            }

                                            int hue = TerrainState.hueOffset * 1001072297 + definition.outHue * -347808971 & 0xff;
                                            int lightness = TerrainState.lightnessOffset * -1076351093 + definition.outLightness * 2020271701;
                                            int clampedLightness;
                                            if (lightness < 0) {
                                                clampedLightness = 0;
                                            } else {
                                                clampedLightness = 255;
                                                if (lightness <= 255) {
                                                    clampedLightness = lightness;
                                                }
                                            }

                                            int secondaryColor = MinimapRenderer.packLocation(hue, definition.outSaturation * -796039805, clampedLightness, 1128984967);
                                            overlayMinimapColor = ColorTable.palette[ObjectCache.shadeOverlay(secondaryColor, 96, -1882887803)];
                                        }

                                        // Every corner receives an underlay colour and an overlay
                                        // colour, each shaded by that corner's own light value.
                                        collision.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw,
                                                EffectQueue.scaleShade(underlayColor, lightSw, (byte) -22),
                                                EffectQueue.scaleShade(underlayColor, lightSe, (byte) -127),
                                                EffectQueue.scaleShade(underlayColor, lightNe, (byte) -68),
                                                EffectQueue.scaleShade(underlayColor, lightNw, (byte) -44),
                                                ObjectCache.shadeOverlay(overlayColor, lightSw, -781966641),
                                                ObjectCache.shadeOverlay(overlayColor, lightSe, 1205277881),
                                                ObjectCache.shadeOverlay(overlayColor, lightNe, -1618505861),
                                                ObjectCache.shadeOverlay(overlayColor, lightNw, 1680050112),
                                                minimapColor, overlayMinimapColor);
                                    }
                                }
                            }
                        }
                    }
                }

                // Gives each interior tile its level. Bit 8 of its flag places it on level 0.
                // Otherwise, above plane 0, tileFlags[1] bit 2 lowers it by one.
                for (int y = 1; y < lastRow; ++y) {
                    if (guard != -1588902870) {
                        throw new IllegalStateException();
                    }

                    for (int x = 1; x < sizeX - 1; ++x) {
                        if (guard != -1588902870) {
                            throw new IllegalStateException();
                        }

                        int level;
                        if ((grid.tileFlags[plane][x][y] & 8) != 0) {
                            level = 0;
                        } else if (plane > 0) {
                            if (guard != -1588902870) {
                                throw new IllegalStateException();
                            }

                            if ((grid.tileFlags[1][x][y] & 2) != 0) {
                                if (guard != -1588902870) {
                                    throw new IllegalStateException();
                                }

                                level = plane - 1;
                            } else {
                                level = plane;
                            }
                        } else {
                            level = plane;
                        }

                        collision.setTileLevel(plane, x, y, level);
                    }
                }

                // Releases this plane's input arrays once its tiles exist; they must be loaded
                // again before this method runs for the same plane.
                UnderlayMap.ids[plane] = null;
                ChatMessageBuilder.overlays[plane] = null;
                RegionLoader2.regionData[plane] = null;
                RestQuery.shades[plane] = null;
                TerrainState.shading[plane] = null;
            }

            // Lights the whole scene with the same (-50, -10, -50) vector that lightScale was
            // derived from.
            CollisionMap.applyLight(collision, -50, -10, -50);

            // Links every tile whose tileFlags[1] has bit 2 set, the same test that lowered the
            // levels above.
            for (int x = 0; x < sizeX; ++x) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                for (int y = 0; y < sizeY; ++y) {
                    if (guard != -1588902870) {
                        return;
                    }

                    if ((flags[1][x][y] & 2) == 2) {
                        if (guard != -1588902870) {
                            throw new IllegalStateException();
                        }

                        CollisionMap.markLinked(collision, x, y);
                    }
                }
            }

            // Post-processing runs only when TileGrid.needsPostProcess reports that it is needed.
            if (TileGrid.needsPostProcess(grid, (byte) 0)) {
                if (guard != -1588902870) {
                    throw new IllegalStateException();
                }

                GridPostProcessor.process(grid, (byte) 1);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sf.ad()");
        }
    }
}
