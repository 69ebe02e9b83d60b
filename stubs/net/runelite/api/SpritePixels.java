// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

public interface SpritePixels {
    int[] getPixels();

    int getWidth();

    int getHeight();
}
