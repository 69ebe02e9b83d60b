package unnamed;

/** Resets the login's progress when the client enters a login stage (20, 40, 45 or 50). */
public final class StateSwitch {

	private StateSwitch() {
	}

	/** The next login cycle starts from its first step, with no busy-server retries counted. */
	static void apply(SwitchMode mode, int guard) {
		if (mode == SwitchMode.DEFAULT) {
			client.loginStep = 0;
			client.busyRetries = 0;
		}
	}
}
