package xyz.galderel.compat.java.awt.geom;

/**
 * Carries no coordinates. Point extends it, and Shape.contains accepts one.
 */
public class Point2D {}
