/*
 * Both constructors discard their arguments, so an instance carries no text.
 */
package xyz.galderel.compat.java.awt.datatransfer;

public class StringSelection {

  public StringSelection() {

  }

  public StringSelection(String text) {

  }

}
