/*
 * Attaches the shared MouseInputHandler to a component for mouse, motion and focus events, and
 * counts the lines a font splits text into at a given width.
 */
package unnamed;

import xyz.galderel.compat.java.awt.Component;

public class ComponentListeners extends ByteArrayQueueUtil {
    public final static int CODE_42 = 42;

    /**
     * Always throws, so the class is only used through its static methods.
     */
    ComponentListeners() throws Throwable {
        throw new Error();
    }

    static void addListeners(Component component, int flag) {
        try {
            component.addMouseListener(MouseInputHandler.instance);
            component.addMouseMotionListener(MouseInputHandler.instance);
            component.addFocusListener(MouseInputHandler.instance);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wt.av()");
        }
    }

    public static int queryValue(Font2 font, String key, int viewW) {
        if (font == null) {
            font.drawText(key, viewW, viewW, viewW, viewW);
        }

        // The width is passed as a one-element array.
        return font.splitLines(key, new int[]{viewW}, Font2.lineBuffer);
    }
}
