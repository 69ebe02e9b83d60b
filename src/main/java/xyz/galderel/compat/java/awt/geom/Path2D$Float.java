package xyz.galderel.compat.java.awt.geom;

/**
 * Adds nothing to Path2D. GeneralPath extends it by this exact name.
 */
public class Path2D$Float extends Path2D {

}
