/*
 * Empty ColorModel subclass that DirectColorModel extends.
 */
package xyz.galderel.compat.java.awt.image;

public class PackedColorModel extends ColorModel {

}
