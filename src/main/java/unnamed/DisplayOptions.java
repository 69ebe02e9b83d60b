package unnamed;

/** The display switch that script op 3127 turns on and off. */
public class DisplayOptions {
    static boolean enabled;

    static void setEnabled(boolean on, int guard) {
        enabled = on;
    }
}
