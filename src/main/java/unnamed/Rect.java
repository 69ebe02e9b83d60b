package unnamed;

/**
 * A rectangle: a corner (x, y) and a width and height. The fields are stored multiplied by a
 * constant, as the callers read them: x * -316755897, y * -268027987, width * -434199641 and
 * height * 682845965.
 */
public class Rect {
    int x;
    int y;
    int width;
    int height;

    Rect(int x, int y, int width, int height) {
        setPosition(this, x, y, 0);
        setSize(this, width, height, (short) 0);
    }

    /** An empty rectangle of the given size at the origin. */
    Rect(int width, int height) {
        this(0, 0, width, height);
    }

    static void setPosition(Rect rect, int x, int y, int guard) {
        rect.x = x * 1526856055;
        rect.y = y * -1819261915;
    }

    static void setSize(Rect rect, int width, int height, short guard) {
        rect.width = width * 429904919;
        rect.height = height * 1619771333;
    }

    /**
     * Writes the overlap of first and second into out, one axis at a time. Rectangles that do not
     * overlap give a zero width or height.
     */
    static void intersect(Rect first, Rect second, Rect out, int guard) {
        first.writePair(second, out, (byte) 0);
        first.finishPair(second, out, 0);
    }

    /** The x axis of the overlap of this rectangle and other, written into out. */
    void writePair(Rect other, Rect out, byte guard) {
        int start = Math.max(this.x * -316755897, other.x * -316755897);
        int end = Math.min(this.x * -316755897 + this.width * -434199641, other.x * -316755897 + other.width * -434199641);
        out.x = start * 1526856055;
        out.width = Math.max(0, end - start) * 429904919;
    }

    /** The y axis of the overlap of this rectangle and other, written into out. */
    void finishPair(Rect other, Rect out, int guard) {
        int start = Math.max(this.y * -268027987, other.y * -268027987);
        int end = Math.min(this.y * -268027987 + this.height * 682845965, other.y * -268027987 + other.height * 682845965);
        out.y = start * -1819261915;
        out.height = Math.max(0, end - start) * 1619771333;
    }

    /** Empties the rectangle: corner and size become 0. */
    void reset() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    void release() {
        this.reset();
    }
}
