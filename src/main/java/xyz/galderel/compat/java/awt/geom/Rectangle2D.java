package xyz.galderel.compat.java.awt.geom;

/**
 * Holds no bounds itself. Rectangle extends it with integer fields.
 */
public class Rectangle2D extends RectangularShape {}
