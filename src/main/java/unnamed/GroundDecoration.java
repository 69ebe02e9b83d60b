package unnamed;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;

/**
 * A ground decoration on a tile of the scene: the renderable CollisionMap.addGroundDecoration was
 * given, its tag in hash, and the decorations LocationHelper chains on it (first). x and y are its
 * local position in fine units, z its ground height.
 */
public class GroundDecoration implements GroundObject {
    Renderable primary;
    long hash;
    Decoration first;
    int x;
    int y;
    int z;

    @Override
    public long getHash() {
        return this.hash;
    }

    @Override
    public int getId() {
        return SortKeys.extractBits(this.hash);
    }

    @Override
    public LocalPoint getLocalLocation() {
        return new LocalPoint(this.x, this.y);
    }

    @Override
    public Point getCanvasLocation(int zOffset) {
        return ClassLookup.toCanvas(this.x, this.y, this.z - zOffset);
    }
}
