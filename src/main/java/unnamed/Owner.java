package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One parsed config of a ConfigParser document (its options, entries and pending tiles), and the
 * packing of scene tags.
 */
public class Owner {
    /** Int options by name. */
    final HashMap intOptions = new HashMap();
    /** String options by name. */
    final HashMap stringOptions = new HashMap();
    /** Entries still to be resolved. */
    final ArrayList entries = new ArrayList();
    /** SceneTiles whose resources are still awaited. */
    final ArrayList pending = new ArrayList();
    final ArrayList extras = new ArrayList();
    String title;
    float[] floatValues;

    /**
     * Packs a scene tag: x in bits 0-6, y in bits 7-13, plane in bits 14-15, type in bits 16-18
     * (ClientUtil.extractMode), the flag in bit 19 (SceneProjector.isBit19Clear), id in bits 20-51
     * (SortKeys.extractBits) and the world id in bits 52-63, -1 as 4095 (ColorUtils.extractSpriteIndex).
     */
    static long computeTag(int plane, int x, int y, int type, boolean flag, int id, int worldId, int guard) {
        long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (plane & 3) << 14 | (long) (type & 7) << 16
                | (long) (id & 0xFFFFFFFFL) << 20 | (long) (worldId & 4095) << 52;
        if (flag) {
            tag |= 0x80000L;
        }
        return tag;
    }
}
