/*
 * Desktop that reports no support: isDesktopSupported and isSupported return false, getDesktop
 * returns null, and BROWSE stays null.
 */
package xyz.galderel.compat.java.awt;

import java.net.URI;

public class Desktop {
    public static boolean isDesktopSupported() { return false; }
    public static Desktop getDesktop() { return null; }
    public boolean isSupported(Action action) { return false; }
    public void browse(URI uri) {}

    public static class Action {
        public static Action BROWSE;
    }
}
