/*
 * Both transform overloads, double and float, return without writing to dst, whatever numPoints
 * is.
 */
package xyz.galderel.compat.java.awt.geom;

public class AffineTransform {

  public void transform(double[] src, int srcOffset, double[] dst, int dstOffset, int numPoints) {

  }

  public void transform(float[] src, int srcOffset, float[] dst, int dstOffset, int numPoints) {

  }

}
