// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.widgets;

import net.runelite.api.Point;

import xyz.galderel.compat.java.awt.Rectangle;

/** One component of an interface. */
public interface Widget {
    int getId();

    int getIndex();

    boolean isHidden();

    String getText();

    int getItemId();

    int getWidth();

    int getHeight();

    int getOriginalX();

    void setOriginalX(int x);

    int getOriginalWidth();

    void setOriginalWidth(int width);

    int getOriginalHeight();

    int getScrollHeight();

    /** Position on the canvas, or null while the widget is not laid out. */
    Point getCanvasLocation();

    Rectangle getBounds();

    Widget[] getStaticChildren();

    Widget[] getDynamicChildren();

    Widget[] getNestedChildren();

    /** Lays the widget out again after its original position or size changed. */
    void revalidate();
}
