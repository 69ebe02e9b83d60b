package unnamed;

/**
 * Records the varps changed for the interfaces: client.varUpdateIds is a ring of the last 32
 * changed indexes and client.varUpdateCount the running count of changes, so a component listening
 * for varp changes can tell which ones happened since the count it saw last.
 */
public final class VarpListeners {

	private VarpListeners() {
	}

	/** Records that the varp at index changed. */
	static void onChanged(int index, int guard) {
		client.varUpdateIds[client.varUpdateCount * -191208899 & 31] = index;
		client.varUpdateCount += 897697045;
	}
}
