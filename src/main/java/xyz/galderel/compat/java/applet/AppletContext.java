/*
 * Callback through which an applet asks to show the document at a URL.
 */
package xyz.galderel.compat.java.applet;

import java.net.URL;

public interface AppletContext {
    void showDocument(URL url, String target);
}
