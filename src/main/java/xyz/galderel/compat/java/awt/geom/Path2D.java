package xyz.galderel.compat.java.awt.geom;

/**
 * An empty base for Path2D.Float, and through it for GeneralPath.
 */
public class Path2D {

    /**
     * Adds nothing to Path2D. GeneralPath extends it by this exact name.
     */
    public static class Float extends Path2D {

    }
}
