/*
 * Declares a mutable static stringFlavor field, null until something assigns it.
 */
package xyz.galderel.compat.java.awt.datatransfer;

public class DataFlavor {

  public static DataFlavor stringFlavor;

}
