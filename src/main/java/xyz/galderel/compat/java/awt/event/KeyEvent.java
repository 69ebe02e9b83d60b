/*
 * Carries a key code and character fixed at construction, plus a consumed flag that consume sets
 * and that nothing resets. isControlDown and isMetaDown always return false.
 */
package xyz.galderel.compat.java.awt.event;

public class KeyEvent extends InputEvent {

  private final int code;
  private final char character;

  private boolean consumed;

  /**
   * Defaults to key code 0 and the NUL character.
   */
  public KeyEvent() {
    this(0, '\0');
  }

  public KeyEvent(int code, char character) {
    this.code = code;
    this.character = character;
  }

  public int getKeyCode() {
    return this.code;
  }

  public char getKeyChar() {
    return this.character;
  }

  public void consume() {
    this.consumed = true;
  }

  public boolean isConsumed() {
    return this.consumed;
  }

  public boolean isControlDown() {
    return false;
  }

  public boolean isMetaDown() {
    return false;
  }

}
