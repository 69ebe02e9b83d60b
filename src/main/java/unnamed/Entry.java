package unnamed;

/**
 * One key/value pair of an ExpiringCache. accessTime and expiryTime hold the times in the cache's
 * stored form (read back as accessTime * 2286872270706208031L); the cache sets both.
 */
public class Entry implements Comparable {
	Object key;
	Object value;
	long accessTime;
	long expiryTime;
	/** Map scene sprites by map scene id, drawn on the minimap; set when the sprites are loaded. */
	static PaletteSprite[] mapScenes;
	/** Index of the next world that activeWorld returns; the world-list start sets it back to 1. */
	static int worldCursor;

	Entry(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	/**
	 * The eviction order of a bounded cache's expiryOrder queue: the smaller expiry first (read back
	 * as expiryTime * -2975702961368216467L, the inverse of the cache's write constant).
	 */
	@Override
	public int compareTo(Object other) {
		return Long.compare(this.expiryTime * -2975702961368216467L, ((Entry) other).expiryTime * -2975702961368216467L);
	}

	/**
	 * The next world of the world list after the one last returned, or null past its end.
	 */
	static Body activeWorld(int guard) {
		if (Body.entries == null || worldCursor >= Body.count * -858019443) {
			return null;
		}

		return Body.entries[worldCursor++];
	}
}
