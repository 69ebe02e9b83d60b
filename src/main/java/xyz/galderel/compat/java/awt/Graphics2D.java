/*
 * Graphics subclass whose getFontMetrics returns null; it adds nothing else.
 */
package xyz.galderel.compat.java.awt;

public class Graphics2D extends Graphics {
    public FontMetrics getFontMetrics() { return null; }
}
