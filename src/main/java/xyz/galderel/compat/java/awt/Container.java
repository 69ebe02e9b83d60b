/*
 * Tracks a width and height that start at 765 by 503, and sets itself as a canvas's parent when
 * the canvas is added and clears it when removed. Layout, background and graphics calls do
 * nothing.
 */
package xyz.galderel.compat.java.awt;

public class Container extends Component {
    /**
     * Volatile so a size set on one thread is read by others.
     */
    private volatile int width = 765;
    private volatile int height = 503;

    public Component add(Component component) {
        if (component instanceof Canvas) ((Canvas) component).setParent(this);
        return component;
    }

    public void remove(Component component) {
        if (component instanceof Canvas) ((Canvas) component).setParent(null);
    }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public Dimension getSize() { return new Dimension(width, height); }
    /**
     * Both sides clamp to at least 1.
     */
    public void setSize(int newWidth, int newHeight) {
        width = Math.max(1, newWidth);
        height = Math.max(1, newHeight);
    }
    public void setSize(Dimension size) { setSize(size.width, size.height); }
    public void setLayout(LayoutManager layout) {}
    public void setBackground(Color color) {}
    public Graphics getGraphics() { return null; }
}
