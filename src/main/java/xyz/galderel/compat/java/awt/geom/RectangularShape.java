/*
 * Empty class with no fields, methods or superclass beyond Object.
 */
package xyz.galderel.compat.java.awt.geom;

public class RectangularShape {

}
