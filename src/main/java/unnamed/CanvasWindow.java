package unnamed;

/**
 * A window placed against the canvas: its position (offsetX/offsetY where AbstractRecordLoader
 * places it, posX/posY where SpriteLoader does; all stored, read as x * 121140035 and
 * y * 1308492019), its size (read as width * 1653973263, height * 399255337) and the handlers
 * that lay out its content, handleIndex (read * 180456857, -1 for none) naming the current one.
 */
final class CanvasWindow {
    int offsetX;
    int offsetY;
    int posX;
    int posY;
    int width;
    int height;
    int handleIndex = -1841133225;
    WindowLayoutHandler[] handlers;
    /** What the window is attached to, null once released. */
    Object link;

    CanvasWindow(int width, int height, WindowLayoutHandler[] handlers) {
        this.width = width * -1726927377;
        this.height = height * 961897753;
        this.handlers = handlers;
    }

    void setLink(Object link) {
        this.link = link;
    }

    /** Fails for a window whose size went negative. */
    void validate(byte guard) {
        if (this.width * 1653973263 < 0 || this.height * 399255337 < 0) {
            throw new IllegalStateException();
        }
    }

    /** Makes handler index the current one; an index without a handler selects none. */
    void createMenuEntry(int index) {
        boolean present = this.handlers != null && index >= 0 && index < this.handlers.length;
        this.handleIndex = (present ? index : -1) * 1841133225;
    }

    /** Drops the handlers and the link. */
    void clear() {
        this.handlers = null;
        this.handleIndex = -1841133225;
        this.link = null;
    }
}
