/*
 * Empty Raster subclass that adds no fields or methods.
 */
package xyz.galderel.compat.java.awt.image;

public class WritableRaster extends Raster {

}
