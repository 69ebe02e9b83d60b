/*
 * getContents always yields null, and setContents keeps nothing it is given.
 */
package xyz.galderel.compat.java.awt.datatransfer;

public class Clipboard {

  public Transferable getContents(Object requestor) {
    return null;
  }

  public void setContents(Transferable transferable, ClipboardOwner owner) {

  }

}
