package unnamed;

/**
 * A client script: its instructions with their int and string operands, the switch tables that
 * opcode 60 jumps through, and the counts of its locals and arguments. WorldComparator.decodeResource
 * builds one and WorldViewManager.executeScript runs it.
 */
public class Script {

    /** The underlay ids of the secondary map, which TileSnapshot swaps with the primary ones. */
    static int[] secondaryUnderlayIds;

    /**
     * The text field that has the keyboard (client.focusTracker), or a field of its own when none
     * has, so that a caller can always switch it on or off.
     */
    static DrawOptions current(short guard) {
        InterfaceComponent focused = client.focusTracker.focused;
        DrawOptions options = focused != null ? focused.getDrawOptions(0) : null;
        return options != null ? options : new DrawOptions();
    }

    String name;

    String identifier;

    int[] opcodes;

    int[] intOperands;

    String[] stringOperands;

    NodeHashTable[] switchTables;

    // The four counts are keyed: read with -58237571, -14880459, -968069229 and -1480905639.
    int localIntCount;

    int localObjectCount;

    int intArgCount;

    int objectArgCount;

    Script() {
    }

    NodeHashTable[] createTables(int count, int guard) {
        return new NodeHashTable[count];
    }
}
