/*
 * Image with no pixels, whose getGraphics returns null.
 */
package xyz.galderel.compat.java.awt;

public class Image {
    public Graphics getGraphics() { return null; }
}
