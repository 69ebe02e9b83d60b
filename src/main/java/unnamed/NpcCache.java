package unnamed;

import net.runelite.api.SceneTilePaint;

/**
 * The flat paint of a scene tile (SceneProjector draws it), kept in CollisionMap.tilePaints. Also
 * holds the hint-arrow sprites drawn above a marked point (sprites), the two marker sprites drawn
 * above actors (markers), and the x of the chunk origin that NPC update offsets are added to
 * (originX, read times 1362339427).
 */
public class NpcCache implements SceneTilePaint {
    static ObjectState[] sprites;
    static ObjectState[] markers;
    static int originX;
}
