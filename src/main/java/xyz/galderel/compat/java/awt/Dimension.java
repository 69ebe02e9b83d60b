package xyz.galderel.compat.java.awt;

import xyz.galderel.compat.java.awt.geom.Dimension2D;

/**
 * Width and height as given; Canvas and Container return a new one from each getSize call.
 */
public class Dimension extends Dimension2D {
    public int width, height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
