package unnamed;

import xyz.galderel.compat.java.awt.Component;
import xyz.galderel.compat.java.awt.event.MouseWheelListener;

/** A mouse wheel listener that keeps state of its own on the component it listens to. */
interface MouseWheelHandler extends MouseWheelListener {
    /** Drops what the listener keeps for the component, before it is removed from it. */
    void detach(Component component);
}
