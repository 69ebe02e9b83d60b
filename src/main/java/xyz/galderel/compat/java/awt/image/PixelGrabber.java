/*
 * Stores a source rectangle and a destination array at construction; grabPixels then copies that
 * rectangle out of a BufferedImage's Bitmap into the array.
 */
package xyz.galderel.compat.java.awt.image;

import xyz.galderel.compat.java.awt.Image;

public class PixelGrabber {

  private final Image image;
  private final int x, y, width, height;
  private final int[] pixels;
  private final int offset, stride;

  public PixelGrabber(Image image, int x, int y, int width, int height, int[] pixels, int offset, int stride) {
    this.image = image;
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.pixels = pixels;
    this.offset = offset;
    this.stride = stride;
  }

  /**
   * Each pixel lands at offset + row * stride + column; with offset 0, stride 4, width 4 and
   * height 2 it fills pixels[0..7]. Any other Image returns false and leaves pixels untouched.
   */
  public boolean grabPixels() {
    if (image instanceof BufferedImage) {
      ((BufferedImage) image).bitmap().getPixels(pixels, offset, stride, x, y, width, height);
      return true;
    }
    return false;
  }

}
