package unnamed;

/** Whether the world last picked on the world-select page is a beta world. */
public class ToggleState {
    static boolean enabled;
}
