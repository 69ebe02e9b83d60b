/*
 * Container subclass with no behaviour of its own, extended by Frame.
 */
package xyz.galderel.compat.java.awt;

public class Window extends Container {
}
