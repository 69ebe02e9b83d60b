/*
 * getInstance returns null for every int code, so callers never receive an instance.
 */
package xyz.galderel.compat.java.awt.color;

public class ColorSpace {

  public static ColorSpace getInstance(int colorSpace) {
    return null;
  }

}
