/*
 * Container subclass with no behaviour of its own, extended by Applet.
 */
package xyz.galderel.compat.java.awt;

public class Panel extends Container {
}
