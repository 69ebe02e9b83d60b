package unnamed;

/** The archive whose outstanding downloads the loading message box waits for. */
public final class Archives {
	static RemoteArchive messageArchive;

	private Archives() {
	}
}
