/*
 * A Path2D.Float subtype whose moveTo, lineTo and closePath record nothing, while getPathIterator
 * returns null, so callers get no iterator to walk.
 */
package xyz.galderel.compat.java.awt.geom;

public class GeneralPath extends Path2D.Float {

  public void closePath() {

  }

  public PathIterator getPathIterator(AffineTransform transform) {
    return null;
  }

  public void lineTo(double x, double y) {

  }

  public void lineTo(float x, float y) {}

  public void moveTo(float x, float y) {

  }

}
