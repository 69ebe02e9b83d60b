package unnamed;

import net.runelite.api.ItemLayer;

/** The ground items on one scene tile: a chain of nodes from its top one (CollisionMap.itemLayers). */
public class GeometryUtil implements ItemLayer {
    AbstractNode top;

    public AbstractNode getTop() {
        return this.top;
    }
}
