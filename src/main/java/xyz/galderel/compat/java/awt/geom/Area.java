/*
 * Ignores the Shape it is given and add merges nothing, so an Area holds no geometry.
 */
package xyz.galderel.compat.java.awt.geom;

import xyz.galderel.compat.java.awt.Shape;

public class Area {

  public Area() {

  }

  public Area(Shape shape) {

  }

  public void add(Area area) {

  }

}
