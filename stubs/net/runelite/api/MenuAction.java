// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** Menu entry types, by the opcode the game gives them. */
public enum MenuAction {
    WALK(23),
    CC_OP(57),
    CC_OP_LOW_PRIORITY(1007),
    UNKNOWN(-1);

    private final int id;

    MenuAction(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The type for an opcode; opcodes without a name give UNKNOWN. */
    public static MenuAction of(int id) {
        for (MenuAction value : values()) {
            if (value.id == id) return value;
        }
        return UNKNOWN;
    }
}
