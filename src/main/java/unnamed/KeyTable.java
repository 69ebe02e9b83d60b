package unnamed;

import java.util.HashMap;

/** Values by the hash of their name, hashed as archive names are (case-insensitive). */
public class KeyTable {
	final HashMap<Integer, Object> map = new HashMap<>();

	void validate() {
		if (this.map == null) {
			throw new IllegalStateException();
		}
	}

	static int hashOf(KeyTable table, String key, int guard) {
		return Archive.hashName(key);
	}
}
