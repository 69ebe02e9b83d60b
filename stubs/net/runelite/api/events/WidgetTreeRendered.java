// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted before the components under one parent are laid out and drawn. */
public final class WidgetTreeRendered {
    private final int parentId;
    private final int x;
    private final int y;

    public WidgetTreeRendered(int parentId, int x, int y) {
        this.parentId = parentId;
        this.x = x;
        this.y = y;
    }

    public int getParentId() {
        return parentId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
