package xyz.galderel.compat.java.awt.event;

public class MouseEvent extends InputEvent {

  private final int x;
  private final int y;
  private final int button;

  /**
   * Taken from the wall clock when the event is built, in milliseconds.
   */
  private final long when = System.currentTimeMillis();

  /**
   * Starts false. consume() sets it and nothing here clears it.
   */
  private boolean consumed;

  /**
   * Button 0 means no button (a move); 1 is left, 2 middle, 3 right.
   */
  public MouseEvent(int x, int y, int button) {
    this.x = x;
    this.y = y;
    this.button = button;
  }

  public int getX() {
    return this.x;
  }

  public int getY() {
    return this.y;
  }

  public int getButton() {
    return this.button;
  }

  public long getWhen() {
    return this.when;
  }

  /**
   * No keyboard modifiers are tracked. As in AWT, the middle button reports Alt and the right
   * button reports Meta, so both checks follow the button.
   */
  public boolean isAltDown() {
    return this.button == 2;
  }

  public boolean isMetaDown() {
    return this.button == 3;
  }

  /**
   * There are no popup menus, so no event is a popup trigger.
   */
  public boolean isPopupTrigger() {
    return false;
  }

  public void consume() {
    this.consumed = true;
  }

  public boolean isConsumed() {
    return this.consumed;
  }

}
