// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

/** A scene object placed on a tile. */
public interface TileObject {
    long getHash();

    int getId();

    LocalPoint getLocalLocation();

    Point getCanvasLocation(int zOffset);
}
