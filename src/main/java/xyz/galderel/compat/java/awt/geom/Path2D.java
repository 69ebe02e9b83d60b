package xyz.galderel.compat.java.awt.geom;

/**
 * An empty base for Path2D$Float, and through it for GeneralPath.
 */
public class Path2D {}
