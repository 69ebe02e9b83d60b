/*
 * Color with no state: its constants are null, RGBtoHSB returns null and getRGB always returns 0.
 */
package xyz.galderel.compat.java.awt;

public class Color {
    public static Color black, white, BLACK;
    public static float[] RGBtoHSB(int r, int g, int b, float[] hsb) { return null; }
    public Color() {}
    public Color(int r, int g, int b) {}
    public int getRGB() { return 0; }
}
