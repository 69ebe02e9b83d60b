package unnamed;

import java.util.HashMap;

/** A set of name keys (Bytes.toNameKey), each with whether it was marked when it was added. */
public class NameSet {
	final HashMap<String, Boolean> names = new HashMap<>();

	/** Adds the key; a null key (a name without a key) is left out. */
	void add(String key, boolean marked, int guard) {
		if (key != null) {
			this.names.put(key, marked);
		}
	}

	void clear(int guard) {
		this.names.clear();
	}
}
