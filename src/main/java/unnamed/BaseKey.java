package unnamed;

/**
 * An entry of a social list (SocialList): its current name in data and the name it had before
 * a rename, if any. The compare methods are the entry's ordering; here they order by name, and
 * the list kinds replace them with their own.
 */
public abstract class BaseKey implements Comparable {
	Bytes data;
	Bytes previousName;

	void setNames(Bytes name, Bytes previousName) {
		this.data = name;
		this.previousName = previousName;
	}

	public Bytes getNameKey(byte guard) {
		return this.data;
	}

	public Bytes getSortKey(byte guard) {
		return this.data;
	}

	public static String nameOf(BaseKey entry, byte guard) {
		return entry.data == null ? "" : entry.data.getDisplayName();
	}

	public static String previousNameOf(BaseKey entry, int guard) {
		return entry.previousName == null ? "" : entry.previousName.getDisplayName();
	}

	int compareNames(BaseKey other) {
		return this.data.compareWith(other.data, 0);
	}

	public int compareWith(BaseKey other, int guard) {
		return this.compareNames(other);
	}

	public int compareKeyed(BaseKey other) {
		return this.compareNames(other);
	}

	public int compareAlt(BaseKey other) {
		return this.compareNames(other);
	}

	public int compareReverse(BaseKey other) {
		return this.compareNames(other);
	}

	public int compareObject(Object other) {
		return this.compareNames((BaseKey) other);
	}

	public int compareObjectAlt(Object other) {
		return this.compareNames((BaseKey) other);
	}

	@Override
	public int compareTo(Object other) {
		return this.compareNames((BaseKey) other);
	}
}
