// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A player on a social list. */
public interface ChatPlayer extends Nameable {
    /** The world the player is on, 0 when offline. */
    int getWorld();
}
