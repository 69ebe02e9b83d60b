/*
 * Window whose getInsets returns null rather than an Insets object.
 */
package xyz.galderel.compat.java.awt;

public class Frame extends Window {
    public Insets getInsets() { return null; }
}
