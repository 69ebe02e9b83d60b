package unnamed;

import java.util.HashMap;

/**
 * Loads the client scripts: file 0 of the script archive's group of the script id, decoded by
 * WorldComparator.decodeResource and kept once loaded. Also holds the chat message type whose
 * messages carry the sender's icon byte.
 */
public final class ScriptLoader {
	/** The script archive; set when the client opens its archives. */
	static Archive archive;
	static final HashMap<Integer, Script> cache = new HashMap<>();
	/** Public chat: ChatMessageBuilder writes the icon byte only for messages of this type. */
	static ClientModeEnum state = ClientModeEnum.MODE_TWO;

	private ScriptLoader() {
	}

	/** The script with this id, or null when the archive lacks it (or is not open yet). */
	static Script loadScript(int id, int guard) {
		synchronized (cache) {
			Script script = cache.get(id);
			if (script != null || archive == null) {
				return script;
			}

			byte[] data = archive.getFile(id, 0, 0);
			if (data == null) {
				return null;
			}

			script = WorldComparator.decodeResource(data, 0);
			cache.put(id, script);
			return script;
		}
	}

	/** The script whose group is named by the decimal key, or null when there is none. */
	static Script findByKey(int key) {
		if (archive == null) {
			return null;
		}

		int group = archive.getGroupId(Integer.toString(key), (byte) 0);
		return group == -1 ? null : loadScript(group, 0);
	}
}
