/*
 * createWritableRaster ignores its model, buffer and point and returns null.
 */
package xyz.galderel.compat.java.awt.image;

import xyz.galderel.compat.java.awt.Point;

public class Raster {

  public static WritableRaster createWritableRaster(SampleModel model, DataBuffer buffer, Point point) {
    return null;
  }

}
