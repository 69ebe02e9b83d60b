/*
 * Serves applet parameters and a code base from static fields, so values set once through the
 * static setters are seen by every instance. Document requests are only logged.
 */
package xyz.galderel.compat.java.applet;

import android.util.Log;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import xyz.galderel.compat.java.awt.Panel;
import xyz.galderel.compat.java.awt.Toolkit;

public class Applet extends Panel {
    private static Map<String, String> parameters = Collections.emptyMap();
    private static URL codeBase;

    public static void setParameters(Map<String, String> values) {
        // Copies the map before wrapping it, so later changes to the caller's map do not show
        // through; a null map throws.
        parameters = Collections.unmodifiableMap(new HashMap<>(values));
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public static void setCodeBase(URL value) { codeBase = value; }

    public URL getCodeBase() { return codeBase; }
    public URL getDocumentBase() { return codeBase; }

    public Toolkit getToolkit() { return Toolkit.getDefaultToolkit(); }

    public AppletContext getAppletContext() {
        // Returns a new context on each call; its showDocument only logs the URL and target, with
        // a Throwable attached to record the calling stack.
        return (url, target) -> Log.w("ElysiumGamepack",
                "Applet requested document: " + url + " target=" + target,
                new Throwable("Gamepack document request"));
    }

    public void setFocusCycleRoot(boolean value) {}
}
