package unnamed;

public class Timing {
	Timing() throws Throwable {
		throw new Error();
	}

	/**
	 * The catch-all script key of an event: after the keys of one page ((page << 8) + id) and of
	 * one category ((category + 65536 << 8) + id), the key that any page falls back to.
	 */
	static int keyOf(int id, byte guard) {
		return (131072 << 8) + id;
	}

	/**
	 * Does nothing for zero or negative counts. A multiple of ten goes to sleepQuietly as two
	 * calls, so 20 becomes 19 then 1; any other count goes in one call.
	 */
	public static final void pulseTicks(long ticks) {
		if (ticks <= 0L)
			return;
		if (0L == ticks % 10L) {
			sleepQuietly(ticks - 1L);
			sleepQuietly(1L);
		} else {
			sleepQuietly(ticks);
		}
	}

	/**
	 * Same steps as pulseTicks.
	 */
	public static final void pulseTicksAlt(long ticks) {
		if (ticks <= 0L) {
			return;
		}
		if (0L == ticks % 10L) {
			sleepQuietly(ticks - 1L);
			sleepQuietly(1L);
		} else {
			sleepQuietly(ticks);
		}
	}

	/**
	 * An interrupt ends the sleep early and is swallowed, and Thread.sleep has already cleared the
	 * interrupt flag.
	 */
	final static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException interruptedexception) {
			/* empty */
		}
	}

	/**
	 * Falls back to defaultObject when nothing is stored under i.
	 */
	public static Rank lookupOrDefault(WorldViewManager worldviewmanager, int i) {
		Rank rank = ((Rank) worldviewmanager.objectMap.get(i));
		return rank == null ? worldviewmanager.defaultObject : rank;
	}

	/**
	 * Quicksort on keys from low to high inclusive, moving values in step. A check at or below
	 * 467546243 throws, and the recursive calls pass values above it.
	 */
	public static void sortPairs(long[] keys, int[] values, int low, int high, int check) {
		if (low < high) {
			try {
				if (check <= 467546243)
					throw new IllegalStateException();
				int mid = (high + low) / 2;
				long pivot = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[mid];
				values[mid] = values[high];
				values[high] = pivotValue;
				int tieBreak;
				// Keys equal to the pivot go left only at odd indices, splitting runs of equal
				// keys between both sides. With a pivot of Long.MAX_VALUE, pivot + 1 would wrap to
				// Long.MIN_VALUE, so the split is turned off.
				if (Long.MAX_VALUE == pivot) {
					if (check <= 467546243)
						throw new IllegalStateException();
					tieBreak = 0;
				} else
					tieBreak = 1;
				int store = low;
				for (int index = low; index < high; index++) {
					long key = keys[index];
					if (key < pivot + (long) (index & tieBreak)) {
						keys[index] = keys[store];
						keys[store] = key;
						int value = values[index];
						values[index] = values[store];
						values[store] = value;
						store++;
					}
				}
				keys[high] = keys[store];
				keys[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				sortPairs(keys, values, low, store - 1, 1822780152);
				sortPairs(keys, values, store + 1, high, 518629670);
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrap(runtimeexception, "nu.ap(" + ')');
			}
		}
	}

	public static boolean isDigitChar(char c, int i) {
		if (c < '0')
			return false;
		if (i != 1759706017) {
			if (c > '9') {
				return false;
			}
			if (i != 1759706017)
				return true;
		}
		throw ErrorWrapper.wrap(new IllegalStateException(), "nu.ay()");
	}

	public static int offsetBy512(int i, byte b) {
		return i - 512;
	}

	static final int LIMIT_250 = 250;

	static final int LIMIT_57 = 57;

	public static void requireNonNull(SquareRegion collision) {
		if (collision == null) {
			collision.onReset();
		}
	}
}
