/*
 * Defines one RenderFlag constant per bit of an int, from 1 << 0 through 1 << 30 plus
 * Integer.MIN_VALUE. Each Layout getter returns the same flag value. Static helpers write a string
 * setting to a buffer, read a slot count, and paste clipboard text into a DrawOptions text field
 * in place of its selection.
 */
package unnamed;

import xyz.galderel.compat.java.awt.datatransfer.Clipboard;
import xyz.galderel.compat.java.awt.datatransfer.DataFlavor;
import xyz.galderel.compat.java.awt.datatransfer.Transferable;

public class RenderFlag implements Layout {

    public final static RenderFlag FLAG_1 = new RenderFlag(1);
    public final static RenderFlag FLAG_2 = new RenderFlag(1 << 1);
    public final static RenderFlag FLAG_4 = new RenderFlag(1 << 2);
    public final static RenderFlag FLAG_8 = new RenderFlag(1 << 3);
    final static RenderFlag FLAG_16 = new RenderFlag(1 << 4);
    final static RenderFlag FLAG_32 = new RenderFlag(1 << 5);
    final static RenderFlag FLAG_64 = new RenderFlag(1 << 6, true);
    final static RenderFlag FLAG_128 = new RenderFlag(1 << 7);
    public final static RenderFlag FLAG_256 = new RenderFlag(1 << 8, true);
    final static RenderFlag FLAG_512 = new RenderFlag(1 << 9);
    public final static RenderFlag FLAG_1024 = new RenderFlag(1 << 10);
    public final static RenderFlag FLAG_2048 = new RenderFlag(1 << 11);
    final static RenderFlag FLAG_4096 = new RenderFlag(1 << 12);
    final static RenderFlag FLAG_8192 = new RenderFlag(1 << 13);
    final static RenderFlag FLAG_16384 = new RenderFlag(1 << 14);
    final static RenderFlag FLAG_32768 = new RenderFlag(1 << 15);
    public final static RenderFlag FLAG_65536 = new RenderFlag(1 << 16);
    final static RenderFlag FLAG_131072 = new RenderFlag(1 << 17);
    final static RenderFlag FLAG_262144 = new RenderFlag(1 << 18);
    final static RenderFlag FLAG_524288 = new RenderFlag(1 << 19);
    final static RenderFlag FLAG_1048576 = new RenderFlag(1 << 20);
    final static RenderFlag FLAG_2097152 = new RenderFlag(1 << 21);
    final static RenderFlag FLAG_4194304 = new RenderFlag(1 << 22);
    final static RenderFlag FLAG_8388608 = new RenderFlag(1 << 23);
    final static RenderFlag FLAG_16777216 = new RenderFlag(1 << 24);
    public final static RenderFlag FLAG_33554432 = new RenderFlag(1 << 25);
    final static RenderFlag FLAG_67108864 = new RenderFlag(1 << 26, true);
    public final static RenderFlag FLAG_134217728 = new RenderFlag(1 << 27);
    final static RenderFlag FLAG_268435456 = new RenderFlag(1 << 28);
    public final static RenderFlag FLAG_536870912 = new RenderFlag(1 << 29, true);
    public final static RenderFlag FLAG_1073741824 = new RenderFlag(1 << 30, true);
    /**
     * Integer.MIN_VALUE is bit 31, so the constants cover all 32 bits.
     */
    final static RenderFlag FLAG_MIN_VALUE = new RenderFlag(Integer.MIN_VALUE);
    final int flags;

    public static void writeSetting(StringCodec codec, String setting, PacketBuffer3 buffer) {
        if (codec == null) {
            codec.writeStringBuffered(setting, buffer);
        }

        // Writes the setting string to the buffer with putCString.
        buffer.putCString(setting, 998990159);
    }

    RenderFlag(int flags, boolean negation) {
        // The value is stored multiplied, and every getter multiplies by 1127905661, so both
        // constants must change together.
        this.flags = flags * 1978173397;
    }

    RenderFlag(int flags) {
        this(flags, false);
    }

    /**
     * All four getters return the same flag value.
     */
    @Override
    public int getIndex() {
        return flags * 1127905661;
    }

    @Override
    public int getCount() {
        return flags * 1127905661;
    }

    @Override
    public int getOffset() {
        return flags * 1127905661;
    }

    @Override
    public int getValue(byte b) {
        try {
            return flags * 1127905661;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wp.av()");
        }
    }

    public static int readCount(Slot itemDef) {
        return itemDef.count * 1915964479;
    }

    public static void pasteFromClipboard(DrawOptions options, Clipboard prevClipboard) {
        if (options == null) {
            options.resetInput();
        }

        // Passing null as the requestor is allowed by the Clipboard API.
        Transferable transferable = prevClipboard.getContents(null);
        // Only contents that can be read as a string are pasted; anything else leaves the field
        // unchanged.
        if (transferable != null && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String clipboardStr = (String) transferable.getTransferData(DataFlavor.stringFlavor);

                // The text is filtered before insertion, and the current selection is deleted
                // first so the paste replaces it.
                clipboardStr = DrawOptions.filterText(options, clipboardStr, (byte) 89);
                options.deleteSelection(396291359);
                // Inserts at the cursor position, bounded by the field's maxLength; the returned
                // result supplies the two positions used as the new selection.
                InsertResult result = TextBuffer.insertText(options.textBuffer, clipboardStr, options.position * -178140633, options.maxLength, -630362159);
                DrawOptions.setSelection(options, result.getPosition((byte) (-52)), result.getPosition((byte) 0), 791442111);
                // After the selection is set, change listeners run and the view scrolls so the
                // cursor stays visible.
                DrawOptions.onTextChanged(options, (byte) 10);
                DrawOptions.scrollToCursor(options, (byte) 4);
            } catch (Exception e) {
                // unreadable clipboard contents are ignored
            }
        }
    }
}
