/*
 * Point whose constructors keep no coordinates, so x and y are never stored here.
 */
package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.geom.Point2D;

public class Point extends Point2D {
    public Point() {}
    public Point(int x, int y) {}
}
