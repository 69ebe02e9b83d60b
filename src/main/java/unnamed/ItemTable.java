package unnamed;

/**
 * Holds the palette of the sprite group decoded last (SpriteLoader.decodeArchive): one 0xRRGGBB
 * colour per index, with index 0 left at 0 for transparent. The sprites built from the group take
 * it and the field is then cleared.
 */
public class ItemTable {
    public static int[] palette;
}
