/*
 * Pairs a glyph character with mutable x and y offsets.
 */
package unnamed;

public class GlyphSprite {
    static final int LIMIT = 10;
    static Sprite sharedTexture;

    GlyphSprite() {}

    public int offsetX = 0;
    public int offsetY = 0;
    public char glyph;
}
