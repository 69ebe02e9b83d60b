// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** Collision flags of a plane, by scene x and y. */
public interface CollisionData {
    int[][] getFlags();
}
