package unnamed;

import net.runelite.api.SceneTilePaint;

/**
 * The flat paint of a scene tile (SceneProjector draws it), kept in CollisionMap.tilePaints. Also
 * holds the hint-arrow sprites drawn above a marked point (sprites), the two marker sprites drawn
 * above actors (markers), and the x of the chunk origin that NPC update offsets are added to
 * (originX, read times 1362339427).
 */
public class TilePaint implements SceneTilePaint {
    static PaletteSprite[] sprites;
    static PaletteSprite[] markers;
    static int originX;

    /** HSL colours of the south-west, south-east, north-east and north-west corners. */
    int swColor;
    int seColor;
    int neColor;
    int nwColor;
    /** Texture id, -1 for none. */
    int texture;
    /** The tile's minimap colour (RGB). */
    int rgb;

    TilePaint(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb) {
        this.swColor = swColor;
        this.seColor = seColor;
        this.neColor = neColor;
        this.nwColor = nwColor;
        this.texture = texture;
        this.rgb = rgb;
    }
}
