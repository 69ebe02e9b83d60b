package unnamed;

/** Switches of the title screen's date-of-birth page (login stage 7). */
public final class Client2Flags {
	/** The page shows its message lines and the eight date boxes. */
	static boolean formEnabled = true;

	private Client2Flags() {
	}
}
