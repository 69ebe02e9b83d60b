/*
 * Static map queries: whether an animation state has a sequence, and whether a world point hits an
 * object in any region of an area. The area's grid bounds are checked first, before any region is
 * scanned. The constructor always throws, so the class is never instantiated.
 */
package unnamed;

import java.util.LinkedList;

public class MapCollision {
  public static final int MAX_TILE_SIZE = 64;
  static GraphicsBackend mapData;
  public static final int BLOCK_FLAG = 128;
  static final int MAX_INDEX = 7;

  static {
    Math.sqrt(8192);
  }

  MapCollision() throws Throwable {
    throw new Error();
  }

  public static boolean hasTarget(final AnimationState animation) {
    return null != animation.sequence;
  }

  public static boolean isBlocked(final WorldMapArea area, int x, int z) {
    int gridX = x / 64;
    int gridZ = z / 64;

    // Coordinates become grid cells by integer division by 64, e.g. x=130 gives cell 2; a cell
    // outside the area's bounds returns false without scanning regions.
    if (gridX < 972064699 * area.minX || gridX > 2009549851 * area.maxX || gridZ < -262946729 * area.minY || gridZ > -234334363 * area.maxY) {
      return false;
    }

    for (Region region : (LinkedList<Region>) area.elements) {
      if (region.hasObject(x, z, -2010078472)) {
        return true;
      }
    }

    return false;
  }
}
