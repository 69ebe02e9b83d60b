package unnamed;

/**
 * The z of the centre of the bounds box that MemberTable.setBounds stores (stored: read as
 * value * -1714049539; MemberTable writes it with 2033293141), and the
 * world list's right scroll arrow sprite (LayoutUtils.leftArrow is the left one).
 */
public class CenterZ {
    static int value;
    static PaletteSprite rightArrow;

    /**
     * Resolves the position and size of each component of widgets whose parent is parent, and
     * then of their own children, so a move or resize reaches the whole subtree.
     */
    static void layoutChildren(InterfaceComponent[] widgets, InterfaceComponent parent, boolean force, int guard) {
        if (widgets == null) {
            return;
        }

        for (InterfaceComponent child : widgets) {
            if (child == null || child == parent || child.parentId * 794900977 != parent.id * 278777747) {
                continue;
            }

            child.revalidate();
            ActionHandler.flagMatchingEntry(child, (byte) 5);
            if (child.type * 928687775 == 0) {
                layoutChildren(widgets, child, force, guard);
                if (child.children != null && child.children != widgets) {
                    layoutChildren(child.children, child, force, guard);
                }
            }
        }
    }

    /**
     * Input on the 16-pixel-wide scrollbar at (x, y) of a component: while the first button is
     * held, the arrows at either end scroll 4 pixels a cycle and a press on the track puts the
     * thumb's centre under the pointer.
     */
    static void handleScrollbar(InterfaceComponent widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {
        if (MouseInputHandler.heldCount * -233863237 != 1 || mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + height) {
            return;
        }

        int max = scrollHeight - height;
        int scroll = widget.scrollY * -497311503;
        if (mouseY < y + 16) {
            scroll -= 4;
        } else if (mouseY >= y + height - 16) {
            scroll += 4;
        } else {
            int track = height - 32;
            int thumb = Math.max(8, height * track / scrollHeight);
            scroll = (mouseY - y - 16 - thumb / 2) * max / Math.max(1, track - thumb);
        }

        scroll = Math.max(0, Math.min(max, scroll));
        if (scroll != widget.scrollY * -497311503) {
            widget.scrollY = scroll * 1603227665;
            ActionHandler.flagMatchingEntry(widget, (byte) 5);
        }
    }

    /** Script op 6501: starts a walk of the world list and gives its first world, or null. */
    static Body selectedWorld(int guard) {
        Entry.worldCursor = 0;
        return Entry.activeWorld(0);
    }
}
