/*
 * Four public int margins, each 0 until set.
 */
package xyz.galderel.compat.java.awt;

public class Insets {
    public int top, left, bottom, right;
}
