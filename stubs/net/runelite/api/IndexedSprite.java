// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A palette sprite, as the chat mod icons are. */
public interface IndexedSprite {
    byte[] getPixels();

    void setPixels(byte[] pixels);

    int[] getPalette();

    void setPalette(int[] palette);

    int getWidth();

    void setWidth(int width);

    int getHeight();

    void setHeight(int height);

    int getOriginalWidth();

    void setOriginalWidth(int width);

    int getOriginalHeight();

    void setOriginalHeight(int height);

    int getOffsetX();

    void setOffsetX(int offsetX);

    int getOffsetY();

    void setOffsetY(int offsetY);
}
