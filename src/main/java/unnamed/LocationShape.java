/*
 * Defines a fixed set of shape constants, each built from a slot id and a group number, and
 * reports that id through the Layout accessors. It also offers a static lookup that returns the
 * KeyedListTable for an id from client.listTables, allocating one on a miss.
 */
package unnamed;

public class LocationShape implements Layout {

	/**
	 * Slot ids run from 0 to 22 across these constants with each id used once, and the group
	 * argument ranges from 0 to 3.
	 */
	public static final LocationShape DEFAULT = new LocationShape(0, 0);

	static final LocationShape LOCAL = new LocationShape(1, 0);

	public static final LocationShape PLAIN = new LocationShape(2, 0);

	public static final LocationShape HEAVY = new LocationShape(3, 0);

	public static final LocationShape SHADED = new LocationShape(9, 2);

	public static final LocationShape FLAT = new LocationShape(4, 1);

	public static final LocationShape SMOOTH = new LocationShape(5, 1);

	public static final LocationShape WIRE = new LocationShape(6, 1);

	public static final LocationShape GLOW = new LocationShape(7, 1);

	public static final LocationShape RIBBON = new LocationShape(8, 1);

	public static final int BASIC_SIZE = 9;

	static final LocationShape SPECIAL_A = new LocationShape(12, 2);

	static final LocationShape SPECIAL_B = new LocationShape(13, 2);

	static final LocationShape SPECIAL_C = new LocationShape(14, 2);

	static final LocationShape SPECIAL_D = new LocationShape(15, 2);

	static final LocationShape SPECIAL_E = new LocationShape(16, 2);

	static final LocationShape SPECIAL_F = new LocationShape(17, 2);

	static final LocationShape SPECIAL_G = new LocationShape(18, 2);

	static final LocationShape SPECIAL_H = new LocationShape(19, 2);

	static final LocationShape SPECIAL_I = new LocationShape(20, 2);

	static final LocationShape SPECIAL_J = new LocationShape(21, 2);

	public static final LocationShape EXTRA_A = new LocationShape(10, 2);

	public static final LocationShape EXTRA_B = new LocationShape(11, 2);

	public static final LocationShape LAST = new LocationShape(22, 3);

	// Encoded slot ID.
	public final int code;

	// Creates a LocationShape from an integer slot ID; the second argument is ignored.
	LocationShape(int code, int flag) {
		// The id is kept only in multiplied form, so read it through getOffset or getValue rather
		// than from the field.
		this.code = code * 1083036927;
	}

	@Override
	public int getIndex() {
		// Multiplies by a factor other than getOffset's, so callers that need the slot id should
		// use getOffset.
		return this.code * 2145792082;
	}

	@Override
	public int getCount() {
		return this.code * -1533148872;
	}

	// Returns the decoded slot ID.
	@Override
	public int getOffset() {
		return this.code * -13030657;
	}

	// Returns the decoded slot ID.
	@Override
	public int getValue(byte bias) {
		try {
			return this.code * -13030657;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ou.av()");
		}
	}

	// Looks up the KeyedListTable for `id` in the client's registry. On a miss, a fresh
	// KeyedListTable keyed by `id` is allocated and returned.
	static KeyedListTable getCachedWidget(int id, byte version) {
		try {
			KeyedListTable cached = (KeyedListTable) SignalModeEnum.lookup(client.listTables, id);
			if (cached == null) {
				// A miss with any version other than 30 throws, and the catch rethrows it wrapped
				// with the "ou.pf()" marker; a hit returns without checking version.
				if (version != 30) {
					throw new IllegalStateException();
				}

				cached = new KeyedListTable(Skeleton.key, id);
			}

			return cached;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ou.pf()");
		}
	}
}
