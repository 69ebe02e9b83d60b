package unnamed;

/**
 * One key/value pair of an ExpiringCache. accessTime and expiryTime hold the times in the cache's
 * stored form (read back as accessTime * 2286872270706208031L); the cache sets both.
 */
public class Entry {
	Object key;
	Object value;
	long accessTime;
	long expiryTime;

	Entry(Object value, Object key) {
		this.value = value;
		this.key = key;
	}
}
