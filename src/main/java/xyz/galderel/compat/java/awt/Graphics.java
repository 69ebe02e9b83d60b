/*
 * Drawing context that draws nothing: colour, font, text, rectangle and clip calls are ignored,
 * and the clip getters return null.
 */
package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.image.ImageObserver;

public class Graphics {
    public void setColor(Color color) {}
    public void setFont(Font font) {}
    public void drawString(String text, int x, int y) {}
    public void fillRect(int x, int y, int width, int height) {}
    public void drawRect(int x, int y, int width, int height) {}
    public void clearRect(int x, int y, int width, int height) {}
    public Shape getClip() { return null; }
    public void clipRect(int x, int y, int width, int height) {}
    public void setClip(Shape shape) {}
    public Rectangle getClipBounds() { return null; }
    /**
     * Returns false for every image, so a caller never sees an image as fully drawn.
     */
    public boolean drawImage(Image image, int x, int y, ImageObserver observer) {
        return false;
    }
}
