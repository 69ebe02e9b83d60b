/*
 * Turns pointer, wheel, key and text input, already in game coordinates, into events on the canvas
 * that Canvas.active returns, and drops the input when it returns null. heldButton links the
 * calls: pointerDown sets it, pointerMove uses it to pick between a drag and a move, and pointerUp
 * or cancelPointer reset it to zero.
 */
package xyz.galderel.prototype;

import xyz.galderel.compat.java.awt.Canvas;
import xyz.galderel.compat.java.awt.event.KeyEvent;
import xyz.galderel.compat.java.awt.event.MouseEvent;
import xyz.galderel.compat.java.awt.event.MouseWheelEvent;

final class GamepackInputBridge implements GameInputSink {
    /**
     * Zero means no button is held; otherwise it holds the mapped button number 1, 2 or 3.
     */
    private int heldButton;

    @Override
    public void pointerDown(int gameX, int gameY, int button) {
        Canvas target = Canvas.active();
        if (target == null) return;
        // Incoming 2 and 3 are swapped and any other value becomes 1, so an unknown button behaves
        // as the first one.
        heldButton = switch (button) {
            case 2 -> 3;
            case 3 -> 2;
            default -> 1;
        };
        // A move with no button comes first, so the target sees the new position before the press.
        // The canvas stays locked for both, so a game that samples under its lock sees them together.
        synchronized (target) {
            target.dispatchMouse("mouseMoved", new MouseEvent(gameX, gameY, 0));
            target.dispatchMouse("mousePressed", new MouseEvent(gameX, gameY, heldButton));
        }
    }

    @Override
    public void pointerMove(int gameX, int gameY) {
        Canvas target = Canvas.active();
        if (target == null) return;
        target.dispatchMouse(heldButton == 0 ? "mouseMoved" : "mouseDragged",
            new MouseEvent(gameX, gameY, heldButton));
    }

    @Override
    public void pointerUp(int gameX, int gameY, int button) {
        Canvas target = Canvas.active();
        if (target == null) return;
        int finishedButton = switch (button) {
            case 2 -> 3;
            case 3 -> 2;
            default -> 1;
        };
        MouseEvent event = new MouseEvent(gameX, gameY, finishedButton);
        target.dispatchMouse("mouseReleased", event);
        // mouseClicked is skipped when the mapped button is 2, so that button only ever gets a
        // release.
        if (finishedButton != 2) target.dispatchMouse("mouseClicked", event);
        heldButton = 0;
    }

    @Override
    public void cancelPointer(int gameX, int gameY, int button) {
        Canvas target = Canvas.active();
        // A cancel sends a release only if a press is still held, and it never sends a click.
        if (target != null && heldButton != 0) {
            target.dispatchMouse("mouseReleased", new MouseEvent(gameX, gameY, heldButton));
        }
        heldButton = 0;
    }

    @Override
    public void wheel(int gameX, int gameY, int rotation) {
        Canvas target = Canvas.active();
        if (target != null) target.dispatchWheel(new MouseWheelEvent(gameX, gameY, rotation));
    }

    @Override
    public void keyDown(int keyCode) {
        Canvas target = Canvas.active();
        if (target == null) return;
        // Codes not listed pass through unchanged, and the final code is also cast to the event's
        // char; 66, for example, becomes 10, a newline.
        keyCode = switch (keyCode) {
            case 66 -> 10;   // Android ENTER → VK_ENTER
            case 67 -> 8;    // Android DEL → VK_BACK_SPACE
            case 111 -> 27;  // Android ESCAPE → VK_ESCAPE
            case 21 -> 37;   // DPAD_LEFT  → VK_LEFT
            case 22 -> 39;   // DPAD_RIGHT → VK_RIGHT
            case 19 -> 38;   // DPAD_UP    → VK_UP
            case 20 -> 40;   // DPAD_DOWN  → VK_DOWN
            case 61 -> 9;    // TAB
            default -> keyCode;
        };
        target.dispatchKey("keyPressed", new KeyEvent(keyCode, (char) keyCode));
    }

    @Override
    public void keyUp(int keyCode) {
        Canvas target = Canvas.active();
        if (target == null) return;
        // This table must match the one in keyDown so that a press and its release carry the same
        // code.
        keyCode = switch (keyCode) {
            case 66 -> 10;
            case 67 -> 8;
            case 111 -> 27;
            case 21 -> 37;
            case 22 -> 39;
            case 19 -> 38;
            case 20 -> 40;
            case 61 -> 9;
            default -> keyCode;
        };
        target.dispatchKey("keyReleased", new KeyEvent(keyCode, (char) keyCode));
    }

    @Override
    public void text(String text) {
        Canvas target = Canvas.active();
        if (target != null) {
            // Each UTF-16 unit becomes its own keyTyped event with key code 0, so a character
            // outside the basic plane arrives as two events.
            for (int index = 0; index < text.length(); index++) {
                char character = text.charAt(index);
                target.dispatchKey("keyTyped", new KeyEvent(0, character));
            }
        }
    }
}
