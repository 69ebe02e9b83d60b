// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.Player;

public final class PlayerSpawned {
    private final Player player;

    public PlayerSpawned(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
