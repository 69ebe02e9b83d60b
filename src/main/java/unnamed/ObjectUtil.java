/*
 * Holds three static helpers: taking a reusable buffer from a pool, parsing a dotted version
 * string into a SpellSelection, and working out a widget's flags from a per-child range cache.
 */
package unnamed;

public class ObjectUtil extends LinkedEntry {

	static LruCache cache = new LruCache(64);

	/**
	 * Always throws, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	ObjectUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * With no free entries, a new buffer is returned. Otherwise freeCount is updated first and the
	 * pool is indexed with the new value. A nonzero guard throws on the empty path only.
	 */
	public static PooledBuffer acquireBuffer(byte guard) {
		try {
			if (PooledBuffer.freeCount * -2135827649 == 0) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				return new PooledBuffer();
			}
			return PooledBuffer.pool[(PooledBuffer.freeCount -= -986475329) * -2135827649];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.av(" + ')');
		}
	}

	static final int SIZE_LIMIT = 95;

	/**
	 * For "1.8.0_191", major is taken from "8", then "0_191" gives minor from "0" and patch from
	 * "191". Each value is stored multiplied by its constant. Any failure, such as too few parts
	 * or a non-numeric piece, is swallowed, and fields assigned before it keep their new values.
	 */
	public static void parseVersion(SpellSelection selection, String version) {
		if (selection == null) {
			selection.reset();
		}

		String[] parts = version.split("\\.");
		try {
			selection.major = (Integer.parseInt(parts[1]) * -965599541);
			String[] subParts = parts[2].split("_");
			selection.minor = (Integer.parseInt(subParts[0]) * 1545588975);
			selection.patch = (Integer.parseInt(subParts[1]) * 105412717);
		} catch (Exception e) {
		}
	}

	static int computeFlags(InterfaceComponent widget, byte mode) {
		int flags;

		try {
			// Looks up the entry for the widget's id, then the node for its child index within it.
			// With no node found, the widget's default flags are used.
			RangeNode range = FixedMapIcon.findRangeNode((RangeNode) client.rangeCache.get(
					widget.id * 278777747
				),
				widget.childIndex * 2077538819,
				(short) 11712
			);

			if (range != null) {
				flags = range.getValue(-2140075893);
			} else {
				flags = widget.defaultFlags * -1862035483;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hn.on(" + ')');
		}

		// The OR is applied outside the try block, after the lookup. When client.isFlagged is true
		// it adds 2097152, which is 1 << 21.
		return client.isFlagged ? flags | 2097152 : flags;
	}
}
