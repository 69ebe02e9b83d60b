/*
 * Interface with no methods, used as the owner type that setContents accepts.
 */
package xyz.galderel.compat.java.awt.datatransfer;

public interface ClipboardOwner {

}
