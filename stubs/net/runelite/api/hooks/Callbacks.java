// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.hooks;

import net.runelite.api.BufferProvider;

import xyz.galderel.compat.java.awt.Graphics;
import xyz.galderel.compat.java.awt.event.MouseEvent;

/**
 * The hooks the game client calls into its host. The host answers them (the app through a
 * proxy); each mouse hook returns the event the client goes on with.
 */
public interface Callbacks {
    /** Delivers an event to the host's listeners at once. */
    void post(Object event);

    /** Delivers an event after the current client work is done. */
    void postDeferred(Object event);

    /** Called once per game tick. */
    void tick();

    /** Called with each finished frame, before it goes to the screen at (x, y). */
    void draw(BufferProvider mainBufferProvider, Graphics graphics, int x, int y);

    void error(String message, Throwable reason);

    MouseEvent mousePressed(MouseEvent event);

    MouseEvent mouseReleased(MouseEvent event);

    MouseEvent mouseClicked(MouseEvent event);

    MouseEvent mouseEntered(MouseEvent event);

    MouseEvent mouseExited(MouseEvent event);

    MouseEvent mouseDragged(MouseEvent event);

    MouseEvent mouseMoved(MouseEvent event);
}
