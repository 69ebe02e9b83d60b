/*
 * Draws one world-map block by drawing walls and then locations at x and y, and declares index,
 * count, offset and mode-selected value accessors, where getValueOrDefault passes a fixed mode.
 */
package unnamed;

public interface Layout {
  public static void layoutBlock(WorldMapRenderer renderer, int x, int y, MapLoader loader, TileShadows shadows, PaletteSprite[] states) {
    if (renderer == null) {
      renderer.allIconsB(x);
    }

    renderer.drawWalls(x, y, loader, 1055655472);
    WorldMapRenderer.drawLocations(renderer, x, y, loader, states, (byte)105);
  }

  public int getIndex();

  public int getCount();

  public int getOffset();

  public int getValue(byte mode);

  default public int getValueOrDefault() {
    return getValue((byte)20);
  }
}
