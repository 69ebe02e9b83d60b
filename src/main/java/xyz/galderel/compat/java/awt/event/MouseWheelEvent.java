/*
 * Adds a fixed wheel rotation to MouseEvent, passing x, y and a zero third argument upward.
 */
package xyz.galderel.compat.java.awt.event;

public class MouseWheelEvent extends MouseEvent {

  private final int rotation;

  public MouseWheelEvent(int x, int y, int rotation) {
    super(x, y, 0);
    this.rotation = rotation;
  }

  public int getWheelRotation() {
    return this.rotation;
  }

}
