package unnamed;

/**
 * Fixed set of slot constants. Each one stores its id multiplied by a constant rather than the
 * plain id.
 */
public class SlotType2 implements Layout {

	public static final SlotType2 DEFAULT = new SlotType2(0, 0);

	static final SlotType2 LOCAL = new SlotType2(1, 0);

	public static final SlotType2 PLAIN = new SlotType2(2, 0);

	public static final SlotType2 HEAVY = new SlotType2(3, 0);

	/**
	 * The ids are not declared in order. SHADED takes id 9 here, ahead of FLAT (4) through RIBBON
	 * (8).
	 */
	public static final SlotType2 SHADED = new SlotType2(9, 2);

	public static final SlotType2 FLAT = new SlotType2(4, 1);

	public static final SlotType2 SMOOTH = new SlotType2(5, 1);

	public static final SlotType2 WIRE = new SlotType2(6, 1);

	public static final SlotType2 GLOW = new SlotType2(7, 1);

	public static final SlotType2 RIBBON = new SlotType2(8, 1);

	/**
	 * Equals the count of the constants with ids 0 through 8.
	 */
	public static final int BASIC_SIZE = 9;

	static final SlotType2 SPECIAL_A = new SlotType2(12, 2);

	static final SlotType2 SPECIAL_B = new SlotType2(13, 2);

	static final SlotType2 SPECIAL_C = new SlotType2(14, 2);

	static final SlotType2 SPECIAL_D = new SlotType2(15, 2);

	static final SlotType2 SPECIAL_E = new SlotType2(16, 2);

	static final SlotType2 SPECIAL_F = new SlotType2(17, 2);

	static final SlotType2 SPECIAL_G = new SlotType2(18, 2);

	static final SlotType2 SPECIAL_H = new SlotType2(19, 2);

	static final SlotType2 SPECIAL_I = new SlotType2(20, 2);

	static final SlotType2 SPECIAL_J = new SlotType2(21, 2);

	public static final SlotType2 EXTRA_A = new SlotType2(10, 2);

	public static final SlotType2 EXTRA_B = new SlotType2(11, 2);

	public static final SlotType2 LAST = new SlotType2(22, 3);

	// Encoded slot ID.
	public final int code;

	// Creates a SlotType2 from an integer slot ID; the second argument is ignored.
	SlotType2(int code, int flag) {
		// getOffset and getValue read the code back through one shared multiplier. getIndex and
		// getCount each use their own multiplier.
		this.code = code * 1083036927;
	}

	@Override
	public int getIndex() {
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
				// On a miss, any version other than 30 throws IllegalStateException instead of
				// allocating.
				if (version != 30) {
					throw new IllegalStateException();
				}

				// The new table is returned but not put into client.listTables here, so every miss
				// allocates a fresh one.
				cached = new KeyedListTable(Skeleton.key, id);
			}

			return cached;
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "ou.pf()");
		}
	}
}
