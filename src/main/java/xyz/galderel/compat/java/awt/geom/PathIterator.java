/*
 * Interface offering double and float currentSegment overloads plus getWindingRule, isDone and
 * next.
 */
package xyz.galderel.compat.java.awt.geom;

public interface PathIterator {

  int currentSegment(double[] coords);
  int currentSegment(float[] coords);
  int getWindingRule();
  boolean isDone();
  void next();

}
