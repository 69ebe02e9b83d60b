// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A friend's login or logout waiting to be shown. */
public interface PendingLogin {
    String getName();

    short getWorld();
}
