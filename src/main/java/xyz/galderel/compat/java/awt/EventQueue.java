/*
 * Event queue that drops posted events and always peeks null.
 */
package xyz.galderel.compat.java.awt;

public class EventQueue {
    public void postEvent(AWTEvent event) {}
    public AWTEvent peekEvent() { return null; }
}
