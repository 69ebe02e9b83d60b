/*
 * An AWTEvent whose getChangeFlags returns zero, so no change bit ever reads as set.
 */
package xyz.galderel.compat.java.awt.event;

import xyz.galderel.compat.java.awt.AWTEvent;

public class HierarchyEvent extends AWTEvent {

  public long getChangeFlags() {
    return 0;
  }

}
