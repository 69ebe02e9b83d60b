package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Texts the client keeps by key between frames; SoundOutput.clearTextCache empties it under its lock. */
public class TextCache {
	private final Map<Object, Object> entries = new HashMap<>();

	Map<Object, Object> entries() {
		return this.entries;
	}
}
