package unnamed;

/**
 * The right-click menu: one slot per entry with its option and target text, action opcode,
 * identifier, two params, item id (extra), world view and deprioritized flag, plus the entry
 * objects handed to listeners and the submenu a slot opens.
 */
public class Menu {

	/** Entries in use; stored multiplied by 849057531 and read multiplied by 1759446067. */
	int entryCount;
	final String[] options;
	final String[] targets;
	final int[] actions;
	final int[] identifiers;
	final int[] params0;
	final int[] params1;
	final int[] extras;
	final int[] worldIds;
	final boolean[] deprioritized;
	final Menu[] subMenus;
	final MenuEntryImpl[] entries;

	Menu(int capacity) {
		this.options = new String[capacity];
		this.targets = new String[capacity];
		this.actions = new int[capacity];
		this.identifiers = new int[capacity];
		this.params0 = new int[capacity];
		this.params1 = new int[capacity];
		this.extras = new int[capacity];
		this.worldIds = new int[capacity];
		this.deprioritized = new boolean[capacity];
		this.subMenus = new Menu[capacity];
		this.entries = new MenuEntryImpl[capacity];
	}

	/** Drops the entry objects and submenus of the slots past the count, so none outlives its entry. */
	void refresh(int unused) {
		for (int slot = Math.max(0, this.entryCount * 1759446067); slot < this.entries.length; slot++) {
			this.entries[slot] = null;
			this.subMenus[slot] = null;
		}
	}
}
