package unnamed;

/**
 * Turns the sprite that ColorDefinition.tryLoadArchive just decoded into the shared sprite tables
 * (offsets, sizes, palette and palette-index rows) into a true-colour sprite, and releases the
 * tables, as SpriteLoader.loadSpritesByName does for a whole sheet.
 */
public class SpriteFactory {
    /**
     * Script op 3821: sets (or clears) flag bit of the member in slot index of the selected
     * channel (ActionMenu.selected, read back by op 3820). Nothing happens without a channel or
     * for a slot it does not have.
     */
    static void setFlag(int index, int bit, boolean enabled, int guard) {
        ClanSettings channel = ActionMenu.selected;
        if (channel == null || index < 0 || index >= channel.entryFlags.length) {
            return;
        }
        if (enabled) {
            channel.entryFlags[index] |= 1 << bit;
        } else {
            channel.entryFlags[index] &= ~(1 << bit);
        }
    }

    /** The first decoded sprite, palette index 0 staying transparent. */
    static Sprite createSprite(int guard) {
        Sprite sprite = new Sprite();
        sprite.maxWidth = ClientConfig.revision * -1309012693;
        sprite.maxHeight = ClientVersion.build * 722593713;
        sprite.offsetX = SpriteLoader.xOffsets[0];
        sprite.offsetY = SpriteLoader.yOffsets[0];
        sprite.width = IntIntMap.sharedInts[0];
        sprite.height = SpriteLoader.heights[0];
        byte[] indices = Lists.rows[0];
        sprite.pixels = new int[sprite.width * sprite.height];
        for (int i = 0; i < sprite.pixels.length; ++i) {
            sprite.pixels[i] = ItemTable.palette[indices[i] & 255];
        }
        SpriteLoader.xOffsets = null;
        SpriteLoader.yOffsets = null;
        IntIntMap.sharedInts = null;
        SpriteLoader.heights = null;
        ItemTable.palette = null;
        Lists.rows = null;
        return sprite;
    }
}
