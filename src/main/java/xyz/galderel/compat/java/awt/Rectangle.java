package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.geom.Rectangle2D;

/**
 * Integer bounds; callers read the fields directly. Fields start at 0 until set.
 */
public class Rectangle extends Rectangle2D {
    public int x, y, width, height;

    public Rectangle() {}

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
