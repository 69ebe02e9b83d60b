/*
 * Interface with no members, so implementing it requires no methods.
 */
package xyz.galderel.compat.java.awt.image;

public interface ImageObserver {}
