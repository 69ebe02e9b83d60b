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

    /**
     * Script op 3107: picks option (1 to 8) on the player of that name, as a click on the menu
     * entry would (actions 44 to 51, identified by the player's index). No player of that name,
     * or another option, does nothing.
     */
    static void performAction(int option, String name, int guard) {
        if (option < 1 || option > 8 || name == null) {
            return;
        }
        for (int n = 0; n < client.activeIds.count * 1320060371; n++) {
            int index = client.activeIds.indices[n];
            Actor player = (Actor) ConfigValues.sharedDefaults.players.get(index);
            if (player != null && name.equalsIgnoreCase(player.getName())) {
                MenuClickHandler.handleMenuClick(0, 0, 43 + option, index, -1, -1, "", "", -1, -1, (byte) 0);
                return;
            }
        }
    }
}
