package unnamed;

/** When the current connection's session began; reset whenever the session state is reset. */
public class SessionTracker {

	long startedAt = System.currentTimeMillis();

	void reset(int unused) {
		this.startedAt = System.currentTimeMillis();
	}
}
