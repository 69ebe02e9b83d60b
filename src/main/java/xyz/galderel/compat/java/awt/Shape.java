/*
 * Contract for a geometric shape: containment of a point or rectangle, intersection tests, integer
 * and double bounds, and path iteration with or without a flatness.
 */
package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.geom.AffineTransform;
import xyz.galderel.compat.java.awt.geom.PathIterator;
import xyz.galderel.compat.java.awt.geom.Point2D;
import xyz.galderel.compat.java.awt.geom.Rectangle2D;

public interface Shape {
    boolean contains(double x, double y);
    boolean contains(double x, double y, double w, double h);
    boolean contains(Point2D point);
    boolean contains(Rectangle2D rect);
    Rectangle getBounds();
    Rectangle2D getBounds2D();
    boolean intersects(double x, double y, double w, double h);
    boolean intersects(Rectangle2D rect);
    PathIterator getPathIterator(AffineTransform transform);
    /**
     * The flatness overload lets curved segments be returned as straight line segments.
     */
    PathIterator getPathIterator(AffineTransform transform, double flatness);
}
