package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.event.FocusListener;
import xyz.galderel.compat.java.awt.event.MouseListener;
import xyz.galderel.compat.java.awt.event.MouseMotionListener;
import xyz.galderel.compat.java.awt.event.MouseWheelListener;

/**
 * Base of Canvas and Container. Input reaches only a Canvas, through its dispatch methods, so a
 * plain component registers no listeners and returns no graphics; Canvas overrides these methods.
 */
public class Component {
    public void addMouseListener(MouseListener listener) {}
    public void addMouseMotionListener(MouseMotionListener listener) {}
    public void addFocusListener(FocusListener listener) {}
    public void removeMouseWheelListener(MouseWheelListener listener) {}
    public Graphics getGraphics() { return null; }
}
