/*
 * Checks the compat Canvas: a new canvas becomes the active one, and events dispatched by
 * listener-method name reach only listeners of the matching kind, once each. A consume() made in a
 * listener shows on the caller's event, and the mouse button reads back as a modifier.
 */
package xyz.galderel.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xyz.galderel.compat.java.awt.Canvas;
import xyz.galderel.compat.java.awt.event.MouseEvent;
import xyz.galderel.compat.java.awt.event.MouseListener;
import xyz.galderel.compat.java.awt.event.MouseMotionListener;

@RunWith(RobolectricTestRunner.class)
public class CompatRulesTest {
    /** Public, so Canvas can reach its methods by reflection as it does the game's handler. */
    public static class Recorder implements MouseListener, MouseMotionListener {
        /**
         * Entries look like "pressed 10,20 b3", so one equality checks routing, coordinates and
         * button.
         */
        final List<String> calls = new ArrayList<>();

        public void mousePressed(MouseEvent event) { record("pressed", event); }

        public void mouseDragged(MouseEvent event) {
            record("dragged", event);
            // Only drags are consumed, so the test can tell that the listener's consume() is
            // visible on the passed-in event.
            event.consume();
        }

        private void record(String name, MouseEvent event) {
            calls.add(name + " " + event.getX() + "," + event.getY() + " b" + event.getButton());
        }
    }

    @Test
    public void canvasRoutesMouseByMethodAndButtonsReadAsModifiers() {
        Canvas canvas = new Canvas();
        assertSame(canvas, Canvas.active());
        Recorder mouse = new Recorder();
        Recorder motion = new Recorder();
        canvas.addMouseListener(mouse);
        // Added twice on purpose. Neither recorder is registered for the other's kind.
        canvas.addMouseListener(mouse);
        canvas.addMouseMotionListener(motion);

        MouseEvent right = new MouseEvent(10, 20, 3);
        MouseEvent middleDrag = new MouseEvent(11, 21, 2);
        canvas.dispatchMouse("mousePressed", right);
        canvas.dispatchMouse("mouseDragged", middleDrag);

        // A listener added twice hears once; drags go only to motion listeners.
        assertEquals(List.of("pressed 10,20 b3"), mouse.calls);
        assertEquals(List.of("dragged 11,21 b2"), motion.calls);
        assertTrue(middleDrag.isConsumed());
        assertFalse(right.isConsumed());
        // Button 3 reads as meta down and button 2 as alt down, each without the other.
        assertTrue(right.isMetaDown() && !right.isAltDown());
        assertTrue(middleDrag.isAltDown() && !middleDrag.isMetaDown());
        MouseEvent left = new MouseEvent(0, 0, 1);
        assertFalse(left.isAltDown() || left.isMetaDown() || left.isPopupTrigger());
    }
}
