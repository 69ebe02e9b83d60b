package unnamed;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;

public class ChatBuffer implements ChatLineBuffer {

    ChatBuffer() {
        lines = new ChatLine[MAX_LINES];
    }

    /**
     * Looks up a definition by id in the shared cache and loads, decodes and caches it on a miss.
     * The check argument must be below -1508450356, or a cache hit throws.
     */
    public static ArchiveDefinition getDefinition(final int id, final int check) {
        try {
            LruCache cache = ArchiveDefinition.cache;
            long key = id;
            ArchiveDefinition definition = (ArchiveDefinition) SignalModeEnum.getEntry(cache, key);
            if (definition != null) {
                if (check >= -1508450356) {
                    throw new IllegalStateException();
                }
                return definition;
            }
            // With no file data the definition keeps its defaults but is still post-decoded and
            // cached, so an absent id is not fetched from the archive again.
            byte[] data = StructType.configArchive.getFile(39, id, 1095857533);
            ArchiveDefinition created = new ArchiveDefinition();
            if (data != null) {
                ArchiveDefinition.decode(created, new PacketBuffer3(data), (byte) 2);
            }
            created.postDecode(279571430);
            ArchiveDefinition.cache.put(created, key);
            return created;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cm.av()");
        }
    }

    public static int toCoarse(final IntNode position) {
        return position.value * 882985494 >> 7;
    }

    /**
     * Pushes a new line onto the front of the buffer, so index 0 is always the newest line.
     * Callers pass a b below 4; any other value throws.
     */
    public static ChatLine insert(final ChatBuffer buffer, final int n, final String text, final String text2, final String text3, final byte b) {
        if (buffer == null) {
            buffer.addMessageChecked(n, text, text, text, b);
        }
        try {
            // The last slot is read before the shift overwrites it, so that once the buffer is
            // full the oldest line's entry is reused rather than dropped.
            ChatLine line = buffer.lines[99];
            for (int i = buffer.lineCount * 1784084401; i > 0; --i) {
                if (b >= 4) {
                    throw new IllegalStateException();
                }
                // Index 100 is past the end of the 100-slot array, so with a full buffer the shift
                // starts at 99 and the oldest line falls off.
                if (i == MAX_LINES) {
                    if (b >= 4) {
                        throw new IllegalStateException();
                    }
                }
                else {
                    buffer.lines[i] = buffer.lines[i - 1];
                }
            }
            if (null == line) {
                if (b >= 4) {
                    throw new IllegalStateException();
                }
                line = new ChatLine(n, text, text3, text2);
            }
            else {
                // A reused entry is unlinked from its list and from the cache before being
                // refilled, so it is never reachable from two places.
                line.detach();
                line.detachFromCache();
                line.set(n, text, text3, text2, -1203927316);
            }
            buffer.lines[0] = line;
            final int lineCount = buffer.lineCount;
            if (1784084401 * lineCount < ChatBuffer.MAX_LINES) {
                if (b >= 4) {
                    throw new IllegalStateException();
                }
                // Adding the write factor to the encoded value raises the decoded count by one,
                // since 1907290449 * (n + 1) = 1907290449 * n + 1907290449. The count stops
                // growing at MAX_LINES.
                buffer.lineCount = lineCount + 1907290449;
            }
            return line;
        }
        catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cm.av()");
        }
    }

    ChatLine addMessage(final int n, final String text, final String text2, final String text3) {
        final ChatLine[] lines = this.lines;
        final int n2 = 99;
        ChatLine line = lines[n2];
        for (int i = this.lineCount * 1784084401; i > 0; --i) {
            if (i != 1765481431) {
                this.lines[i] = this.lines[i - 1];
            }
        }
        if (null == line) {
            line = new ChatLine(n, text, text3, text2);
        }
        else {
            line.detach();
            line.detachFromCache();
            line.set(n, text, text3, text2, -1781673143);
        }
        this.lines[0] = line;
        final int lineCount = this.lineCount;
        if (1784084401 * lineCount < -1164326669) {
            this.lineCount = lineCount - 623167417;
        }
        return line;
    }

    ChatLine addMessageSimple(final int n, final String text, final String text2, final String text3) {
        final ChatLine[] lines = this.lines;
        final int n2 = 64 + 35;
        // Slot 99 is the last of the 100 slots and is taken before the shift, as in insert.
        ChatLine line = lines[n2];
        for (int i = this.lineCount * 1784084401; i > 0; --i) {
            if (i != MAX_LINES) {
                this.lines[i] = this.lines[i - 1];
            }
        }
        if (null == line) {
            line = new ChatLine(n, text, text3, text2);
        }
        else {
            line.detach();
            line.detachFromCache();
            line.set(n, text, text3, text2, -2106390178);
        }
        this.lines[0] = line;
        final int lineCount = this.lineCount;
        if (1784084401 * lineCount < MAX_LINES) {
            this.lineCount = lineCount - -1907290449;
        }
        return line;
    }

    ChatLine addMessageFront(final int n, final String text, final String text2, final String text3) {
        ChatLine[] lines = this.lines;
        final int n2 = 99;
        ChatLine line = lines[n2];
        for (int i = this.lineCount * 1784084401; i > 0; --i) {
            if (i != MAX_LINES) {
                this.lines[i] = this.lines[i - 1];
            }
        }
        if (null == line) {
            line = new ChatLine(n, text, text3, text2);
        }
        else {
            line.detach();
            line.detachFromCache();
            line.set(n, text, text3, text2, 1 + -1899856975);
        }
        this.lines[0] = line;
        final int lineCount = this.lineCount;
        if (1784084401 * lineCount < MAX_LINES) {
            this.lineCount = lineCount - -1907290449;
        }
        return line;
    }

    /**
     * Same front insertion as insert, with the same rule that n2 must be below 4.
     */
    ChatLine addMessageChecked(final int n, final String text, final String text2, final String text3, final byte n2) {
        try {
            final ChatLine[] lines = this.lines;
            final int n3 = 99;
            ChatLine line = lines[n3];
            for (int i = this.lineCount * 1784084401; i > 0; --i) {
                if (n2 >= 4) {
                    throw new IllegalStateException();
                }
                if (i == MAX_LINES) {
                    if (n2 >= 4) {
                        throw new IllegalStateException();
                    }
                }
                else {
                    this.lines[i] = this.lines[i - 1];
                }
            }
            if (null == line) {
                if (n2 >= 4) {
                    throw new IllegalStateException();
                }
                line = new ChatLine(n, text, text3, text2);
            }
            else {
                line.unlink();
                line.detachFromCache();
                line.set(n, text, text3, text2, -1203927316);
            }
            this.lines[0] = line;
            final int lineCount = this.lineCount;
            if (1784084401 * lineCount < MAX_LINES) {
                if (n2 >= 4) {
                    throw new IllegalStateException();
                }
                this.lineCount = lineCount + 1907290449;
            }
            return line;
        }
        catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cm.av()");
        }
    }

    public static ChatLine lineAt(final ChatBuffer chatBuffer, final int lineCount) {
        if (chatBuffer == null) {
            chatBuffer.setLength(lineCount);
        }
        if (lineCount >= 0 && lineCount < 1784084401 * chatBuffer.lineCount) {
            return chatBuffer.lines[lineCount];
        }
        return null;
    }

    ChatLine getLineChecked(final int n, final int n2) {
        try {
            if (n >= 0) {
                if (n2 != -1671591810) {
                    throw new IllegalStateException();
                }
                if (n < this.lineCount * 1784084401) {
                    return this.lines[n];
                }
            }
            return null;
        }
        catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cm.at()");
        }
    }

    /**
     * Returns null for a negative index or one at or beyond the current count, never a stale slot
     * past the end.
     */
    ChatLine getLineOrNull(final int n) {
        if (n >= 0 && n < this.lineCount * 1784084401) {
            return this.lines[n];
        }
        return null;
    }

    int getLineCount(final int n) {
        int lineCount;
        try {
            lineCount = this.lineCount;
        } catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cm.ag()");
        }
        return lineCount * 1784084401;
    }

    int lineCount() {
        return this.lineCount * 1784084401;
    }

    int weightedCount() {
        return 212451514 * this.lineCount;
    }

    // Quicksorts the keys in the first array, moving the paired values of the second array along with them.
    public static void quickSort(final long[] array, final long[] array2, int i, final int n, final byte b) {
        if (i >= n) {
            return;
        }
        try {
            // The middle element is the pivot and is moved to n so that already sorted input does
            // not split lopsidedly.
            final int n2 = (i + n) / 2;
            long value = array[n2];
            array[n2] = array[n];
            array[n] = value;
            long value2 = array2[n2];
            array2[n2] = array2[n];
            array2[n] = value2;
            long n3;
            // A pivot of Long.MAX_VALUE cannot take the +1 offset without overflowing, so the
            // offset is switched off for it.
            if (value == Long.MAX_VALUE) {
                if (b >= 1) {
                    return;
                }
                n3 = 0L;
            }
            else {
                n3 = 1L;
            }
            int j;
            int n4;
            for (j = (n4 = i); j < n; ++j) {
                if (b >= 1) {
                    throw new IllegalStateException();
                }
                final long n5 = array[j];
                // At odd j the threshold is pivot + 1, so keys equal to the pivot alternate
                // between sides. For pivot 5, a 5 at j = 3 goes left and a 5 at j = 4 stays right,
                // which keeps runs of duplicates from splitting unevenly.
                if (n5 >= (j & n3) + value) {
                    if (b >= 1) {
                        throw new IllegalStateException();
                    }
                }
                else {
                    array[j] = array[n4];
                    array[n4] = n5;
                    final long n6 = array2[j];
                    array2[j] = array2[n4];
                    array2[n4] = n6;
                    ++n4;
                }
            }
            // Places the pivot at n4, its final sorted position, with its paired value beside it.
            array[n] = array[n4];
            array[n4] = value;
            array2[n] = array2[n4];
            array2[n4] = value2;
            quickSort(array, array2, i, n4 - 1, (byte)-50);
            quickSort(array, array2, n4 + 1, n, (byte)-69);
        }
        catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cm.ay()");
        }
    }

    @Override
    public void removeMessageNode(final MessageNode messageNode) {
        final MessageNode[] lines = this.getLines();
        int length = this.getLength();
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            }
            if (lines[i] == messageNode) {
                break;
            }
            ++i;
        }
        if (-1 == i) {
            return;
        }
        if (!assertionsDisabled && length - 1 < i) {
            throw new AssertionError();
        }
        --length;
        System.arraycopy(lines, i + 1, lines, i, length - i);
        // Clears the vacated last slot so the array holds no reference past the new length.
        lines[length] = null;
        this.setLength(length);
        final LinkedEntry linkedEntry = (LinkedEntry)messageNode;
        // The node is unlinked only after it has left the array, so the array never holds an
        // unlinked entry.
        linkedEntry.remove();
        linkedEntry.remove2();
    }

    @Override
    public int getLength() {
        return 1784084401 * this.lineCount;
    }

    @Override
    public MessageNode[] getLines() {
        return this.lines;
    }

    // Stores the count in its encoded form.
    public void setLength(final int n) {
        this.lineCount = 1907290449 * n;
    }

    public static final int MAX_DISPLAY = 35;

    ChatLine[] lines;

    int lineCount;

    /**
     * Size of the lines array and the cap on the line count.
     */
    static final int MAX_LINES = 100;

    static final int PRIORITY_HIGH = 66;

    static final int PRIORITY_LOW = 3;

    private static final boolean assertionsDisabled;

    static {
        assertionsDisabled = true;
    }
}
