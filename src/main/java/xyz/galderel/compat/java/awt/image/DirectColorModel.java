/*
 * Extends PackedColorModel; its three constructors ignore all arguments, and
 * createCompatibleSampleModel returns null for any width and height.
 */
package xyz.galderel.compat.java.awt.image;

import xyz.galderel.compat.java.awt.color.ColorSpace;

public class DirectColorModel extends PackedColorModel {

  public DirectColorModel() {

  }

  public DirectColorModel(int rmask, int gmask, int bmask, int amask) {

  }

  public DirectColorModel(ColorSpace space, int bits, int rmask, int gmask, int bmask, int amask, boolean isAlphaPremultiplied, int transferType) {

  }

  public SampleModel createCompatibleSampleModel(int w, int h) {
    return null;
  }

}
