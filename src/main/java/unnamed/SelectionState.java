package unnamed;

public class SelectionState {
    /** Item id of the selected spell's target item, stored multiplied (read with -750344411). */
    static int selectedSpellItem;
}
