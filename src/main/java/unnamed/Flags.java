package unnamed;

public class Flags {
    /** Fine z (north-south) coordinate of the camera's focal point, stored scaled (read with -1781017119). */
    static int focalZ;
    /** Set while the feature opcode 3890 asks about is active; null otherwise. */
    static Object active;

    /** An item quantity as shown after " x" in a component's text, in decimal. */
    static String formatQuantity(int quantity, byte guard) {
        return Integer.toString(quantity);
    }
}
