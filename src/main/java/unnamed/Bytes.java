package unnamed;

/**
 * A player name as typed or received, with the key that names are matched by: the name in lower
 * case with underscores and no-break spaces read as spaces, runs of spaces folded into one and the
 * ends trimmed. A name whose key is empty (or a null name) is not valid. Two names are equal when
 * their keys are.
 */
public class Bytes {
	final String name;
	final String key;
	final ActionType owner;

	public Bytes(String name, ActionType owner) {
		this.name = name;
		this.owner = owner;
		this.key = toKey(name);
	}

	public Bytes(String name) {
		this(name, null);
	}

	static String toKey(String name) {
		if (name == null) {
			return null;
		}
		StringBuilder key = new StringBuilder(name.length());
		boolean space = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == ' ' || c == '_' || c == '\u00a0') {
				space = key.length() > 0;
			} else {
				if (space) {
					key.append(' ');
					space = false;
				}
				key.append(Character.toLowerCase(c));
			}
		}
		return key.length() == 0 ? null : key.toString();
	}

	public boolean isValid(int guard) {
		return this.key != null;
	}

	public boolean verify(int guard) {
		return this.key != null;
	}

	boolean checkState() {
		return this.key != null;
	}

	public String getDisplayName() {
		return this.name;
	}

	public static String toNameKey(Bytes name, byte guard) {
		return name.key;
	}

	/** The name as shown in chat, or null for no name. */
	public static String format(Bytes name, byte guard) {
		return name == null ? null : name.name;
	}

	/**
	 * Orders by key; a name without a key sorts before any valid one.
	 */
	public int compareWith(Bytes other, int guard) {
		if (this.key == null) {
			return other.key == null ? 0 : -1;
		}
		return other.key == null ? 1 : this.key.compareTo(other.key);
	}

	public int compareValue(Bytes other, int guard) {
		return this.compareWith(other, guard);
	}

	public int compare(Bytes other, int guard) {
		return this.compareWith(other, guard);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Bytes)) {
			return false;
		}
		Bytes name = (Bytes) other;
		return this.key == null ? this == name : this.key.equals(name.key);
	}

	@Override
	public int hashCode() {
		return this.key == null ? 0 : this.key.hashCode();
	}

	@Override
	public String toString() {
		return this.name;
	}
}
