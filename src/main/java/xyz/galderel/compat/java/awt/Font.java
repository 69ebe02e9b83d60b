/*
 * Font that keeps none of its name, style or size.
 */
package xyz.galderel.compat.java.awt;

public class Font {
    public Font() {}
    public Font(String name, int style, int size) {}
}
