package unnamed;

/**
 * What a type 12 component shows (InterfaceComponent.getEntity): its texts, kept as TextBuffers, and
 * the values that script ops 1602 and 1619-1632 (the same ops as 2619-2632 on a component chosen
 * by id) read: type, size, count, the active and ready switches, a value range, width, height,
 * depth and colour.
 */
public class TextInput {
    TextBuffer name;
    TextBuffer rawName;
    TextBuffer label;
    int type;
    int size;
    int count;
    boolean active;
    boolean ready;
    int rangeStart;
    int rangeEnd;
    int width;
    int height;
    int depth;
    int color;

    static TextBuffer getNameStatic(TextInput input, int guard) {
        return input.name;
    }

    TextBuffer getRawName(int guard) {
        return this.rawName;
    }

    TextBuffer getLabel(int guard) {
        return this.label;
    }

    static int getType(TextInput input, int guard) {
        return input.type;
    }

    int getSize(int guard) {
        return this.size;
    }

    int getCount(byte guard) {
        return this.count;
    }

    boolean isActive(byte guard) {
        return this.active;
    }

    boolean isReady(int guard) {
        return this.ready;
    }

    int getRangeStart(byte guard) {
        return this.rangeStart;
    }

    int getRangeEnd(int guard) {
        return this.rangeEnd;
    }

    static int getWidth(TextInput input, int guard) {
        return input.width;
    }

    static int getHeight(TextInput input, byte guard) {
        return input.height;
    }

    static int getDepth(TextInput input, byte guard) {
        return input.depth;
    }

    int getColor(int guard) {
        return this.color;
    }
}
