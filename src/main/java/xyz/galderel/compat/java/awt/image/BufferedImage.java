/*
 * Wraps an Android Bitmap as an Image, forwarding size queries and setRGB to it; PixelGrabber
 * reads pixels back through bitmap(). The size constructor always allocates ARGB_8888 and ignores
 * imageType.
 */
package xyz.galderel.compat.java.awt.image;

import android.graphics.Bitmap;

import java.util.Hashtable;

import xyz.galderel.compat.java.awt.Image;

public class BufferedImage extends Image {

  private final Bitmap bitmap;

  public BufferedImage(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public BufferedImage(int width, int height, int imageType) {
    this(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
  }

  /**
   * Ignores every argument and yields a 1x1 image.
   */
  public BufferedImage(ColorModel model, WritableRaster raster, boolean isRasterPremultiplied, Hashtable<?, ?> properties) {
    this(1, 1, 0);
  }

  public int getWidth() {
    return bitmap.getWidth();
  }

  public int getHeight() {
    return bitmap.getHeight();
  }

  /**
   * setPixels takes offset and stride before x and y, so the arguments are reordered, with
   * scansize serving as the row stride.
   */
  public void setRGB(int x, int y, int width, int height, int[] rgbArray, int offset, int scansize) {
    this.bitmap.setPixels(rgbArray, offset, scansize, x, y, width, height);
  }

  public Bitmap bitmap() {
    return this.bitmap;
  }

}
