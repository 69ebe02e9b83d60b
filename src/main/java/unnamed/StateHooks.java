package unnamed;

/** What the client does when it leaves the logged-in state or enters a login state. */
public class StateHooks {

	/** The login state last entered, and when (milliseconds). */
	int lastState = -1;
	long lastChange;

	/** The logged-in state ends: the menu closes and the scene's overhead texts and route request go. */
	void leave(int unused) {
		client.menuOpen = false;
		client.menu.entryCount = 0;
		client.menu.refresh(-1);
		client.overheadTextCount = 0;
		client.sceneBuildRequested = false;
	}

	void onStateChange(int state, int unused) {
		this.lastState = state;
		this.lastChange = System.currentTimeMillis();
	}
}
