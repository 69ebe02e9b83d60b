package unnamed;

public class Flags {
    /** Fine z (north-south) coordinate of the camera's focal point, stored scaled (read with -1781017119). */
    static int focalZ;
    /** Set while the feature opcode 3890 asks about is active; null otherwise. */
    static Object active;
    /** The int values script opcode 76 reads by key (opcode 74 reads ActionMenu.intLookup). */
    static IntLookup valueLookup = new IntLookup();

    /** An item quantity as shown after " x" in a component's text, in decimal. */
    static String formatQuantity(int quantity, byte guard) {
        return Integer.toString(quantity);
    }
}
