/*
 * Holds three shared BlendMode instances created once when the class loads, a layer count and a
 * static sprite slot; the package-private constructor keeps other packages from creating more.
 */
package unnamed;

public class BlendMode {

   public static final int LAYER_COUNT = 13;
   public static final BlendMode SOLID = new BlendMode();
   public static final BlendMode TRANSPARENT = new BlendMode();
   public static final BlendMode OVERLAY = new BlendMode();
   static PaletteSprite sharedSprite;

   BlendMode() {}
}
