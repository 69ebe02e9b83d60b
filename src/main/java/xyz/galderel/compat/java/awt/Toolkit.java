/*
 * A single shared toolkit, created when the class loads, that hands out the same clipboard and
 * event queue on every call.
 */
package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.datatransfer.Clipboard;

public class Toolkit {
    /**
     * Built eagerly, so getDefaultToolkit needs no locking.
     */
    private static final Toolkit INSTANCE = new Toolkit();
    private final Clipboard clipboard = new Clipboard();
    private final EventQueue events = new EventQueue();

    public static Toolkit getDefaultToolkit() { return INSTANCE; }
    public Clipboard getSystemClipboard() { return clipboard; }
    public EventQueue getSystemEventQueue() { return events; }
}
