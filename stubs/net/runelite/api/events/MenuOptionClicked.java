// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

/** Posted when a menu entry is clicked; a consumed click is not acted on by the game. */
public final class MenuOptionClicked {
    private final MenuEntry menuEntry;
    private boolean consumed;

    public MenuOptionClicked(MenuEntry menuEntry) {
        this.menuEntry = menuEntry;
    }

    public MenuEntry getMenuEntry() {
        return menuEntry;
    }

    public int getParam0() {
        return menuEntry.getParam0();
    }

    public int getParam1() {
        return menuEntry.getParam1();
    }

    public int getId() {
        return menuEntry.getIdentifier();
    }

    public MenuAction getMenuAction() {
        return menuEntry.getType();
    }

    public String getMenuOption() {
        return menuEntry.getOption();
    }

    public String getMenuTarget() {
        return menuEntry.getTarget();
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
