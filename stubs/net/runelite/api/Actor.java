// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

/** A player or an NPC. */
public interface Actor {
    String getName();

    LocalPoint getLocalLocation();

    WorldPoint getWorldLocation();

    int getLogicalHeight();
}
