/*
 * Two-method interface pairing a flavor support check with data retrieval by DataFlavor.
 */
package xyz.galderel.compat.java.awt.datatransfer;

public interface Transferable {

  Object getTransferData(DataFlavor flavor);
  boolean isDataFlavorSupported(DataFlavor flavor);

}
