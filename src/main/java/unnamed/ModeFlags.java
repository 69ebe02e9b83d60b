package unnamed;

/**
 * Three levels. DEFAULT is the same instance as FULL.
 */
public class ModeFlags implements Layout {

	static final int NINE = 9;

	static boolean oneMouseButton;

	static final ModeFlags NONE = new ModeFlags(0, 0, false, false);

	static final ModeFlags BASIC = new ModeFlags(1, 1, true, false);

	static final ModeFlags FULL = new ModeFlags(2, 2, true, true);

	public static final ModeFlags DEFAULT = ModeFlags.FULL;

	// Encoded numeric id of this level.
	final int id;

	// Returns all levels in ascending order.
	public static ModeFlags[] valuesBasic() {
		// Each call builds a new array. valuesExtended and valuesAll return the same contents.
		return new ModeFlags[] {
			NONE, BASIC, FULL
		};
	}

	public static ModeFlags[] valuesExtended() {
		return new ModeFlags[] {
			NONE, BASIC, FULL
		};
	}

	public static ModeFlags[] valuesAll() {
		return new ModeFlags[] {
			NONE, BASIC, FULL
		};
	}

	// Encoded weight of this level.
	final int weight;

	public final boolean buffered;

	public final boolean persistent;

	// Creates a ModeFlags from the raw numeric id, weight and the associated flags.
	ModeFlags(int id, int weight, boolean buffered, boolean persistent) {
		// id and weight are stored multiplied. All four Layout getters decode weight, and id has
		// no getter in this class.
		this.id = id * 2129311077;
		this.weight = weight * -1418634211;
		this.buffered = buffered;
		this.persistent = persistent;
	}

	// Returns the decoded weight.
	@Override
	public int getIndex() {
		return this.weight * 205014581;
	}

	// Returns the decoded weight.
	@Override
	public int getCount() {
		return this.weight * 205014581;
	}

	// Returns the decoded weight.
	@Override
	public int getOffset() {
		return this.weight * 205014581;
	}

	// Returns the decoded weight.
	@Override
	public int getValue(byte bias) {
		try {
			return this.weight * 205014581;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ow.av()");
		}
	}

	// Compares key1 and key2 using the provided comparator, returning negative/zero/positive.
	public static int compareKeys(SizeClassComparator comparator, Object key1, Object key2) {
		if (comparator == null) {
			comparator.equals(key1);
		}

		// Both keys are cast to SizeClass, so any other type throws ClassCastException.
		return comparator.compareEntries((SizeClass) key1, (SizeClass) key2, (byte) -50);
	}

	// Compares two Location instances. Returns true only when all four fields
	// (x, y, z and level) are identical.
	public static boolean sameBounds(Location a, Location b) {
		if (a == null) {
			return a.matchesSwapped(a);
		}

		// Every multiplier here is odd, so multiplication is one-to-one on int. Equal products
		// therefore mean equal stored fields.
		return a.x * -639471049 == b.x * -639471049 && a.y * -179609957 == b.y * -179609957 && b.z * -430111663 == a.z * -430111663 && b.level * 459733525 == a.level * 459733525;
	}
}
