package unnamed;

import net.runelite.api.ItemLayer;

/** The ground items on one scene tile: a chain of nodes from its top one (CollisionMap.itemLayers). */
public class GeometryUtil implements ItemLayer {
    AbstractNode top;
    AbstractNode middle;
    AbstractNode bottom;
    /** The ground height the pile stands at. */
    int height;
    long tag;

    public AbstractNode getTop() {
        return this.top;
    }
}
