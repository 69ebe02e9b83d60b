package unnamed;

import java.util.function.Consumer;

import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;

/**
 * The entry in one slot of a Menu, as listeners see it: every getter reads the slot, so a change
 * to the menu shows through. onClick runs when the entry is clicked.
 */
public class MenuEntryImpl implements MenuEntry {
	final Menu menu;
	final int slot;
	Consumer<MenuEntry> onClick;

	MenuEntryImpl(Menu menu, int slot) {
		this.menu = menu;
		this.slot = slot;
	}

	@Override
	public String getOption() {
		return this.menu.options[this.slot];
	}

	@Override
	public String getTarget() {
		return this.menu.targets[this.slot];
	}

	@Override
	public int getIdentifier() {
		return this.menu.identifiers[this.slot];
	}

	@Override
	public MenuAction getType() {
		return MenuAction.of(this.menu.actions[this.slot]);
	}

	@Override
	public int getParam0() {
		return this.menu.params0[this.slot];
	}

	@Override
	public int getParam1() {
		return this.menu.params1[this.slot];
	}

	/** An op of an item in a component: an item id is set and the action is a component op. */
	@Override
	public boolean isItemOp() {
		int action = this.menu.actions[this.slot];
		return this.menu.extras[this.slot] != -1 && (action == MenuAction.CC_OP.getId() || action == MenuAction.CC_OP_LOW_PRIORITY.getId());
	}

	@Override
	public int getItemId() {
		return this.menu.extras[this.slot];
	}

	/** The slot's raw fields, as a click is matched against them. */
	int getMenuAction() {
		return this.menu.actions[this.slot];
	}

	int getMenuIdentifier() {
		return this.getIdentifier();
	}

	String getMenuOption() {
		return this.getOption();
	}

	String getMenuTarget() {
		return this.getTarget();
	}

	int getMenuParam0() {
		return this.getParam0();
	}

	int getMenuParam1() {
		return this.getParam1();
	}

	int getMenuExtra() {
		return this.menu.extras[this.slot];
	}

	int getMenuWorld() {
		return this.menu.worldIds[this.slot];
	}
}
