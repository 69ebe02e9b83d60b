/*
 * Holds the size and input listeners of a drawing surface, and forwards mouse, motion, wheel and
 * key events to those listeners by reflection. The most recently built canvas is kept in a static
 * field so other code can reach it through active(). Listener lists are copy-on-write, so dispatch
 * can iterate while other threads add or remove listeners. Painting, focus and component-listener
 * methods do nothing or return null.
 */
package xyz.galderel.compat.java.awt;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

import xyz.galderel.compat.java.awt.event.ComponentListener;
import xyz.galderel.compat.java.awt.event.FocusListener;
import xyz.galderel.compat.java.awt.event.KeyEvent;
import xyz.galderel.compat.java.awt.event.KeyListener;
import xyz.galderel.compat.java.awt.event.MouseEvent;
import xyz.galderel.compat.java.awt.event.MouseListener;
import xyz.galderel.compat.java.awt.event.MouseMotionListener;
import xyz.galderel.compat.java.awt.event.MouseWheelEvent;
import xyz.galderel.compat.java.awt.event.MouseWheelListener;

public class Canvas extends Component {
    /**
     * Set by each constructor call, so a newer canvas replaces the older one; volatile so other
     * threads read the latest.
     */
    private static volatile Canvas active;
    private Container parent;
    /**
     * The canvas is 765 by 503 until setSize is called.
     */
    private int width = 765;
    private int height = 503;
    /**
     * Typed as Object because dispatch looks up the listener method by name rather than calling it
     * through the interface.
     */
    private final CopyOnWriteArrayList<Object> mouse = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Object> motion = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Object> keys = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Object> wheels = new CopyOnWriteArrayList<>();

    public static Canvas active() { return active; }

    public Canvas() { active = this; }

    void setParent(Container parent) { this.parent = parent; }
    public Container getParent() { return parent; }
    public Dimension getSize() { return new Dimension(width, height); }
    public void setSize(int newWidth, int newHeight) {
        // Clamps each side to at least 1, so setSize(0, -5) leaves a 1 by 1 canvas.
        width = Math.max(1, newWidth);
        height = Math.max(1, newHeight);
    }
    public void setSize(Dimension size) { setSize(size.width, size.height); }
    /**
     * addIfAbsent keeps a listener from being registered twice, so it is called once per event.
     */
    public void addMouseListener(MouseListener listener) { mouse.addIfAbsent(listener); }
    public void removeMouseListener(MouseListener listener) { mouse.remove(listener); }
    public void addMouseMotionListener(MouseMotionListener listener) { motion.addIfAbsent(listener); }
    public void removeMouseMotionListener(MouseMotionListener listener) { motion.remove(listener); }
    public void addMouseWheelListener(MouseWheelListener listener) { wheels.addIfAbsent(listener); }
    public void dispatchWheel(MouseWheelEvent event) {
        for (Object listener : wheels) invoke(listener, "mouseWheelMoved", MouseWheelEvent.class, event);
    }
    public void addKeyListener(KeyListener listener) { keys.addIfAbsent(listener); }
    public void removeKeyListener(KeyListener listener) { keys.remove(listener); }

    public FontMetrics getFontMetrics(Font font) { return null; }
    public void validate() {}
    public void requestFocus() {}
    public Image createImage(int width, int height) { return null; }
    public void setVisible(boolean visible) {}
    public void setLocation(int x, int y) {}
    public void setBackground(Color color) {}
    public void addFocusListener(FocusListener listener) {}
    public void removeFocusListener(FocusListener listener) {}
    public void addComponentListener(ComponentListener listener) {}
    public void removeComponentListener(ComponentListener listener) {}
    public void removeMouseWheelListener(MouseWheelListener listener) {}
    public void repaint() {}

    @Override
    public Graphics getGraphics() { return null; }

    /**
     * Routes mouseMoved and mouseDragged to motion listeners and every other method name to mouse
     * listeners; a name that a listener lacks is logged for that listener.
     */
    public void dispatchMouse(String method, MouseEvent event) {
        for (Object listener : method.equals("mouseMoved") || method.equals("mouseDragged") ? motion : mouse)
            invoke(listener, method, MouseEvent.class, event);
    }
    public void dispatchKey(String method, KeyEvent event) {
        for (Object listener : keys) invoke(listener, method, KeyEvent.class, event);
    }

    // Calls the named listener method reflectively, logging instead of failing.
    private static void invoke(
            Object listener, String method, Class<?> type, Object value
    ) {
        try {
            // getMethod finds only public methods, so a listener class that is not public, or a
            // listener method that throws, ends in the catch and is logged; the remaining
            // listeners still run.
            listener.getClass().getMethod(method, type).invoke(listener, value);
        } catch (ReflectiveOperationException error) {
            Log.e("ElysiumInput", "Could not dispatch " + method, error);
        }
    }
}
