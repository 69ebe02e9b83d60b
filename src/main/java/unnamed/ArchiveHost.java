package unnamed;

/**
 * Owner a record loader is built for (Lists.host). The loaders keep it and call nothing on it.
 */
public class ArchiveHost {
	/** How many hosts have been made. */
	private static int count;

	public ArchiveHost() {
		count++;
	}

	static int getCount(int guard) {
		return count;
	}
}
