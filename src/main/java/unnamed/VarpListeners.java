package unnamed;

/**
 * The varps changed since the interfaces last looked: a ring of the last 32 changed indexes and
 * the running count of changes, so a component listening for varp changes can tell which ones
 * happened since the count it saw last.
 */
public final class VarpListeners {
	static final int[] changed = new int[32];
	static int changeCount;

	private VarpListeners() {
	}

	/** Records that the varp at index changed. */
	static void onChanged(int index, int guard) {
		changed[changeCount++ & 31] = index;
	}
}
