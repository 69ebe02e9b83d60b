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
}
