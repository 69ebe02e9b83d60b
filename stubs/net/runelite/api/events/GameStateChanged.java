// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.GameState;

/** Posted when the client enters another state. */
public final class GameStateChanged {
    private final GameState gameState;

    public GameStateChanged(GameState gameState) {
        this.gameState = gameState;
    }

    public GameState getGameState() {
        return gameState;
    }
}
