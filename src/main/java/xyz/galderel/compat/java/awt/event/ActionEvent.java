/*
 * Both constructors ignore source, id and command; the event stores no state.
 */
package xyz.galderel.compat.java.awt.event;

import xyz.galderel.compat.java.awt.AWTEvent;

public class ActionEvent extends AWTEvent {

  public ActionEvent() {

  }

  public ActionEvent(Object source, int id, String command) {

  }

}
