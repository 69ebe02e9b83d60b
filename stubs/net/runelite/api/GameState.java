// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** The client's state, by the state code the game keeps. */
public enum GameState {
    UNKNOWN(-1),
    STARTING(0),
    LOGIN_SCREEN(10),
    LOGIN_SCREEN_AUTHENTICATOR(11),
    LOGGING_IN(20),
    LOADING(25),
    LOGGED_IN(30),
    CONNECTION_LOST(40),
    HOPPING(45);

    private final int state;

    GameState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /** The state for a code; codes without a name give UNKNOWN. */
    public static GameState of(int state) {
        for (GameState value : values()) {
            if (value.state == state) return value;
        }
        return UNKNOWN;
    }
}
