// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.widgets;

/** Named widgets, by interface group and child. */
public enum WidgetInfo {
    // The inventory is group 149: its item ops carry 149 in the high half of param1.
    INVENTORY(149, 0),
    EQUIPMENT(387, 0),
    BANK_ITEM_CONTAINER(12, 13),
    CHATBOX(162, 0);

    private final int groupId;
    private final int childId;

    WidgetInfo(int groupId, int childId) {
        this.groupId = groupId;
        this.childId = childId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getChildId() {
        return childId;
    }

    /** The packed component id: group in the high 16 bits, child in the low. */
    public int getId() {
        return groupId << 16 | childId;
    }
}
