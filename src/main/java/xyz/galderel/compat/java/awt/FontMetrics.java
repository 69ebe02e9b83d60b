/*
 * Metrics that measure nothing: ascent and string width are 0, and string bounds are null.
 */
package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.geom.Rectangle2D;

public class FontMetrics {
    public int getAscent() { return 0; }
    public int stringWidth(String text) { return 0; }
    public Rectangle2D getStringBounds(String text, Graphics graphics) {
        return null;
    }
}
