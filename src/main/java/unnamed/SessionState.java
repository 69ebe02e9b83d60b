package unnamed;

/** Set when the game session is reset (Connection.resetSession): a new session has begun. */
public class SessionState {
	static boolean active;

	SessionState() throws Throwable {
		throw new Error();
	}
}
