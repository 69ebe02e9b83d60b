// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when the game screen switches between fixed and resizable layout. */
public final class ResizeableChanged {
    private final boolean resized;

    public ResizeableChanged(boolean resized) {
        this.resized = resized;
    }

    public boolean isResized() {
        return resized;
    }
}
