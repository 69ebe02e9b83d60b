package xyz.galderel.compat.javax.imageio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import xyz.galderel.compat.java.awt.image.BufferedImage;

/**
 * Decodes through Android's BitmapFactory, so any format it reads (PNG, JPEG, GIF, WebP) works.
 */
public class ImageIO {

  /**
   * Decoding never goes through a disk cache, so the flag is ignored.
   */
  public static void setUseCache(boolean useCache) {

  }

  /**
   * Returns null when the bytes are not an image BitmapFactory can decode, as ImageIO does when
   * no reader fits. The stream is read but not closed.
   */
  public static BufferedImage read(InputStream input) throws IOException {
    Bitmap bitmap = BitmapFactory.decodeStream(input);
    return bitmap == null ? null : new BufferedImage(bitmap);
  }

}
