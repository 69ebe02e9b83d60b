package unnamed;

/** Leaves the world-select page of the title screen for the login box. */
public class MenuController {

    static void close(byte guard) {
        ClientFlags.loggedIn = false;
        ClientFlags.hoverIndex = -1 * 660744019;
    }
}
