// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when a drag of a component starts or ends. */
public final class DraggingWidgetChanged {
    private final boolean draggingWidget;

    public DraggingWidgetChanged(boolean draggingWidget) {
        this.draggingWidget = draggingWidget;
    }

    public boolean isDraggingWidget() {
        return draggingWidget;
    }
}
