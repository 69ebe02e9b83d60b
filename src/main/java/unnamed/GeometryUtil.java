package unnamed;

import net.runelite.api.ItemLayer;

/**
 * The ground items on one scene tile: a chain of nodes from its top one (CollisionMap.itemLayers).
 * Also sets the music fade timing.
 */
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

    /**
     * Sets the timing of the music fade steps (FadeEntries): the fade-in's padding and the gap
     * after it, the fade-out's duration and the offset after it.
     */
    static void setBounds(int padding, int gap, int duration, int offset, int guard) {
        FadeEntries.padding = padding * 1099154967;
        FadeEntries.gap = gap * 1402629673;
        FadeEntries.duration = duration * 1561175877;
        FadeEntries.offset = offset * 497969771;
    }
}
