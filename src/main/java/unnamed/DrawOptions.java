package unnamed;

import xyz.galderel.compat.java.awt.datatransfer.Clipboard;
import xyz.galderel.compat.java.awt.datatransfer.DataFlavor;
import xyz.galderel.compat.java.awt.datatransfer.Transferable;

/**
 * The editing state of a type 12 component's input field: the text (laid out by a TextBuffer),
 * the cursor and the selection anchor, the scroll offset, and whether the field is active and
 * editable. KeyHandler drives it key by key; a boolean "extend" argument keeps the anchor in place
 * so that the move selects (shift), otherwise the anchor follows the cursor.
 * Int fields are stored multiplied: position * -178140633, limit * 1141616381,
 * cycle * 480497051, width * 1171481847, height * -178140633, posX * -1159242269.
 */
public class DrawOptions {

    TextBuffer textBuffer = new TextBuffer();
    /** The cursor, an index into the text. */
    int position;
    /** The selection anchor; the selection is the range between limit and position. */
    int limit;
    /** Frames since the field became active; the caret shows in the first half of each second. */
    int cycle;
    /** The size of the field's box, and its scroll offset. */
    int width;
    int height;
    int posX;
    int posY;
    /** Maximum number of chars (0: no cap) and of lines (0: a single line that takes newlines). */
    int maxLength;
    int lineLimit;
    boolean changed;
    boolean active;
    boolean editable = true;
    boolean enabled = true;
    boolean redraw;
    /** Text drawn in the hint colour while the field is empty and unfocused. */
    String hint = "";
    /** Where the text sits in the box: 0 left/top, 1 centre, 2 right/bottom. */
    int horizontalAlign;
    int verticalAlign;
    /** Pixels from one line to the next; 0 takes the font's. */
    int lineSpacing;
    /** The text shown beside the field, laid out in the field's font. */
    final TextBuffer label = new TextBuffer();
    /** Flags set by index (ShapeKind.applyFlags); an index never set holds defaultFlag. */
    boolean defaultFlag;
    boolean[] flags = new boolean[0];

    public DrawOptions() {
    }

    /** The text is drawn only once a font is set for it. */
    boolean hasFont(byte guard) {
        return this.textBuffer.font != null;
    }

    int getHorizontalAlign(byte guard) {
        return this.horizontalAlign;
    }

    int getVerticalAlign(int guard) {
        return this.verticalAlign;
    }

    int getLineSpacing(int guard) {
        return this.lineSpacing;
    }

    /** The most lines the text may take; 0 for no limit. */
    int getMaxLines(byte guard) {
        return this.lineLimit;
    }

    /** 1 when long lines wrap at word breaks, 0 when they run on. */
    int getWrapMode(int guard) {
        return this.textBuffer.wrapEnabled ? 1 : 0;
    }

    boolean isFocused(byte guard) {
        return this.active;
    }

    String getHint(int guard) {
        return this.hint;
    }

    static TextBuffer getContent(DrawOptions options, int guard) {
        return options.textBuffer;
    }

    private int length() {
        return this.textBuffer.items.size();
    }

    private String text() {
        return this.textBuffer.buildText();
    }

    int getPosition() {
        return this.position * -178140633;
    }

    int getAnchor() {
        return this.limit * 1141616381;
    }

    /** Moves the cursor to index (clamped to the text); extend keeps the anchor where it is. */
    void select(int index, boolean extend, short guard) {
        index = Math.max(0, Math.min(index, this.length()));
        this.position = index * 688457111;
        if (!extend) {
            this.limit = index * 1857445461;
        }

        this.cycle = 0;
        this.redraw = true;
    }

    static void setSelection(DrawOptions options, int anchor, int cursor, int guard) {
        options.select(anchor, false, (short) 0);
        options.select(cursor, true, (short) 0);
    }

    /** True when some text is selected. */
    boolean isClamped(int guard) {
        return this.getPosition() != this.getAnchor();
    }

    boolean isActive(byte guard) {
        return this.active;
    }

    boolean isShown() {
        return this.active && this.cycle * 480497051 % 60 < 30;
    }

    void setActive(boolean active, int guard) {
        this.active = active;
        this.cycle = 0;
        this.redraw = true;
    }

    boolean isEditable(byte guard) {
        return this.enabled && this.editable;
    }

    boolean isEnabled(int guard) {
        return this.enabled;
    }

    static int getLineLimit(DrawOptions options, byte guard) {
        return options.lineLimit;
    }

    /** Whether one more line still fits under the line limit. */
    static boolean hasRoomForLine(DrawOptions options, int guard) {
        if (options.lineLimit == 0) {
            return true;
        }

        int lines = 1;
        String text = options.text();
        for (int index = 0; index < text.length(); ++index) {
            if (text.charAt(index) == '\n') {
                ++lines;
            }
        }

        return lines < options.lineLimit;
    }

    /** Replaces the selection with ch; false when the field is full. */
    boolean insertChar(int ch, int guard) {
        return this.insertText(String.valueOf((char) ch));
    }

    private boolean insertText(String text) {
        if (this.maxLength > 0 && this.length() - this.selectionLength() + text.length() > this.maxLength) {
            return false;
        }

        this.deleteSelection(0);
        int at = this.getPosition();
        this.textBuffer.insertStringAt(text, at, this.maxLength);
        this.select(at + text.length(), false, (short) 0);
        onTextChanged(this, (byte) 0);
        return true;
    }

    private int selectionLength() {
        return Math.abs(this.getPosition() - this.getAnchor());
    }

    /** Removes the selected text, if any, and leaves the cursor where it began. */
    void deleteSelection(int guard) {
        if (this.isClamped(0)) {
            int start = Math.min(this.getPosition(), this.getAnchor());
            int end = Math.max(this.getPosition(), this.getAnchor());
            this.textBuffer.deleteWordBackward(start, end);
            this.select(start, false, (short) 0);
            onTextChanged(this, (byte) 0);
        }
    }

    private void deleteTo(int index) {
        if (this.isClamped(0)) {
            this.deleteSelection(0);
            return;
        }

        int at = this.getPosition();
        index = Math.max(0, Math.min(index, this.length()));
        if (index != at) {
            this.textBuffer.deleteWordBackward(Math.min(at, index), Math.max(at, index));
            this.select(Math.min(at, index), false, (short) 0);
            onTextChanged(this, (byte) 0);
        }
    }

    void deleteBackward(byte guard) {
        this.deleteTo(this.getPosition() - 1);
    }

    void deleteForward(int guard) {
        this.deleteTo(this.getPosition() + 1);
    }

    void deleteWordBackward(byte guard) {
        this.deleteTo(this.wordStart(this.getPosition()));
    }

    void deleteWordForward(int guard) {
        this.deleteTo(this.wordEnd(this.getPosition()));
    }

    private int wordStart(int index) {
        String text = this.text();
        while (index > 0 && !Character.isLetterOrDigit(text.charAt(index - 1))) {
            --index;
        }

        while (index > 0 && Character.isLetterOrDigit(text.charAt(index - 1))) {
            --index;
        }

        return index;
    }

    private int wordEnd(int index) {
        String text = this.text();
        while (index < text.length() && !Character.isLetterOrDigit(text.charAt(index))) {
            ++index;
        }

        while (index < text.length() && Character.isLetterOrDigit(text.charAt(index))) {
            ++index;
        }

        return index;
    }

    private int lineStart(int index) {
        int newline = this.text().lastIndexOf('\n', index - 1);
        return newline + 1;
    }

    private int lineEnd(int index) {
        String text = this.text();
        int newline = text.indexOf('\n', index);
        return newline < 0 ? text.length() : newline;
    }

    /** Collapses a selection to its left end, or moves one char left (TileShadows.renderEntity). */
    static void moveLeft(DrawOptions options, boolean extend, int guard) {
        TileShadows.renderEntity(options, extend);
    }

    static void moveRight(DrawOptions options, boolean extend, int guard) {
        if (options.isClamped(0) && !extend) {
            options.select(Math.max(options.getAnchor(), options.getPosition()), false, (short) 0);
        } else {
            options.select(options.getPosition() + 1, extend, (short) 0);
        }
    }

    void moveWordLeft(boolean extend, int guard) {
        this.select(this.wordStart(this.getPosition()), extend, (short) 0);
    }

    void moveWordRight(boolean extend, int guard) {
        this.select(this.wordEnd(this.getPosition()), extend, (short) 0);
    }

    void moveToLineStart(boolean extend, int guard) {
        this.select(this.lineStart(this.getPosition()), extend, (short) 0);
    }

    void moveToLineEnd(boolean extend, int guard) {
        this.select(this.lineEnd(this.getPosition()), extend, (short) 0);
    }

    void moveToTextStart(boolean extend, int guard) {
        this.select(0, extend, (short) 0);
    }

    void moveToTextEnd(boolean extend, int guard) {
        this.select(this.length(), extend, (short) 0);
    }

    private void moveLines(int lines, boolean extend) {
        this.select(this.textBuffer.findBoundaryAlt(this.getPosition(), lines), extend, (short) 0);
    }

    void moveUp(boolean extend, byte guard) {
        this.moveLines(-1, extend);
    }

    void moveDown(boolean extend, int guard) {
        this.moveLines(1, extend);
    }

    private int pageLines() {
        int lineHeight = this.textBuffer.lineHeight;
        return lineHeight > 0 ? Math.max(1, (this.height * -178140633) / lineHeight) : 1;
    }

    static void movePageUp(DrawOptions options, boolean extend, byte guard) {
        options.moveLines(-options.pageLines(), extend);
    }

    void movePageDown(boolean extend, int guard) {
        this.moveLines(this.pageLines(), extend);
    }

    void jumpUp(boolean extend, byte guard) {
        this.moveToTextStart(extend, 0);
    }

    void jumpDown(boolean extend, byte guard) {
        this.moveToTextEnd(extend, 0);
    }

    /** Scrolls the view by one line without moving the cursor. */
    void scrollUp(byte guard) {
        this.posY = Math.max(0, this.posY - Math.max(1, this.textBuffer.lineHeight));
        this.redraw = true;
    }

    void scrollDown(int guard) {
        this.posY += Math.max(1, this.textBuffer.lineHeight);
        this.redraw = true;
    }

    void selectAll(int guard) {
        this.select(0, false, (short) 0);
        this.select(this.length(), true, (short) 0);
    }

    /** Places the cursor at a point of the field (relative to its corner). */
    void moveTo(int x, int y, int guard) {
        this.select(this.textBuffer.findIndex(x + this.posX * -1159242269, y + this.posY, (byte) 0), true, (short) 0);
    }

    /** A press at a point: places the cursor there, extending the selection while shift is down. */
    void begin(int x, int y, int shiftState, int ctrlState, int guard) {
        int index = this.textBuffer.findIndex(x + this.posX * -1159242269, y + this.posY, (byte) 0);
        this.select(index, shiftState != 0, (short) 0);
    }

    String selectedText() {
        int start = Math.min(this.getPosition(), this.getAnchor());
        int end = Math.max(this.getPosition(), this.getAnchor());
        return this.text().substring(start, end);
    }

    void copySelection(Clipboard clipboard, byte guard) {
        if (this.isClamped(0)) {
            final String selected = this.selectedText();
            clipboard.setContents(new Transferable() {
                @Override
                public Object getTransferData(DataFlavor flavor) {
                    return selected;
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return flavor == DataFlavor.stringFlavor;
                }
            }, null);
        }
    }

    void cutSelection(Clipboard clipboard, int guard) {
        this.copySelection(clipboard, (byte) 0);
        this.deleteSelection(0);
    }

    void pasteText(Clipboard clipboard, byte guard) {
        RenderFlag.pasteFromClipboard(this, clipboard);
    }

    /** Keeps only chars the field can show: control chars other than newline are dropped. */
    static String filterText(DrawOptions options, String text, byte guard) {
        StringBuilder kept = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c == '\n' ? options.lineLimit != 1 : c >= ' ') {
                kept.append(c);
            }
        }

        return kept.toString();
    }

    static void onTextChanged(DrawOptions options, byte guard) {
        options.changed = true;
        options.redraw = true;
    }

    /** Scrolls so that the cursor's line is inside the field. */
    static void scrollToCursor(DrawOptions options, byte guard) {
        int lineHeight = Math.max(1, options.textBuffer.lineHeight);
        String text = options.text();
        int line = 0;
        for (int index = 0; index < options.getPosition() && index < text.length(); ++index) {
            if (text.charAt(index) == '\n') {
                ++line;
            }
        }

        int top = line * lineHeight;
        int visible = options.height * -178140633;
        if (top < options.posY) {
            options.posY = top;
        } else if (visible > 0 && top + lineHeight > options.posY + visible) {
            options.posY = top + lineHeight - visible;
        }
    }

    /**
     * Brings a component's client-side content up to date before it is drawn: a text field takes
     * the component's current size as its box.
     */
    static void updateContent(InterfaceComponent widget, int guard) {
        DrawOptions options = widget.getDrawOptions(0);
        if (options != null && refresh(options, widget.getWidth(), widget.getHeight(), 0)) {
            ActionHandler.flagMatchingEntry(widget, (byte) 5);
        }
    }

    /** Takes a new box size; true when it changed. */
    static boolean refresh(DrawOptions options, int width, int height, int guard) {
        if (options.width * 1171481847 == width && options.height * -178140633 == height) {
            return false;
        }

        options.width = width * -695558969;
        options.height = height * 688457111;
        scrollToCursor(options, (byte) 0);
        return true;
    }

    /** Takes a new scroll offset; true when it changed. */
    boolean updateLayout(int x, int y, int guard) {
        if (this.posX * -1159242269 == x && this.posY == y) {
            return false;
        }

        this.posX = x * -968175669;
        this.posY = y;
        this.redraw = true;
        return true;
    }

    void setDefaultFlag(boolean value) {
        for (int index = 0; index < this.flags.length; ++index) {
            if (this.flags[index] == this.defaultFlag) {
                this.flags[index] = value;
            }
        }

        this.defaultFlag = value;
        this.redraw = true;
    }

    void setFlag(int index, boolean value, short guard) {
        if (index >= this.flags.length) {
            boolean[] grown = new boolean[index + 1];
            java.util.Arrays.fill(grown, this.defaultFlag);
            System.arraycopy(this.flags, 0, grown, 0, this.flags.length);
            this.flags = grown;
        }

        this.flags[index] = value;
        this.redraw = true;
    }

    static boolean needsRedraw(DrawOptions options, byte guard) {
        return options.redraw;
    }

    static void commit(DrawOptions options, byte guard) {
        options.redraw = false;
    }

    /** Clears the text, the selection and the scroll. */
    void resetInput() {
        this.textBuffer.removeAll();
        this.position = 0;
        this.limit = 0;
        this.posX = 0;
        this.posY = 0;
        onTextChanged(this, (byte) 0);
    }

    /** Advances the caret blink. */
    void refresh(boolean active) {
        if (active) {
            this.cycle += -1269182317;
        }
    }
}
