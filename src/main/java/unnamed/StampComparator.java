/*
 * Orders GroundItem objects by their stamp field multiplied by a fixed long constant, comparing
 * the products as signed 64-bit values. compare and the compareEntries, compareKeys and
 * compareValues aliases all delegate to compareByStamp, each passing its own guard. None of those
 * callers passes the one guard value that makes compareByStamp throw. The equality methods fall
 * through to Object.equals, which compares identity.
 */
package unnamed;

import java.util.Comparator;

final class StampComparator implements Comparator {

	public static final int MAX_CODE = 81;
	static final int MIN_LEVEL = 1;

	/**
	 * This gives the same -1, 0 or 1 ordering as compareByStamp but has no guard and no exception
	 * wrapping.
	 */
	int compareStampsRaw(GroundItem first, GroundItem second) {
		return first.stamp * 8132046234609306567L < second.stamp * 8132046234609306567L ? -1
            : (first.stamp * 8132046234609306567L == second.stamp * 8132046234609306567L ? 0 : 1);
	}

	/**
	 * Throws only when guard is -808765715 and the result would be -1 or 0; a result of 1 is
	 * returned even with that guard.
	 */
	int compareByStamp(GroundItem first, GroundItem second, int guard) {
		try {
			int result;
			if (first.stamp * 8132046234609306567L < second.stamp * 8132046234609306567L) {
				if (guard == -808765715) {
					throw new IllegalStateException();
				}

				result = -1;
			} else if (first.stamp * 8132046234609306567L == second.stamp * 8132046234609306567L) {
				if (guard == -808765715) {
					throw new IllegalStateException();
				}

				result = 0;
			} else {
				result = 1;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qz.av()");
		}
	}

	/**
	 * With a non-null base, casts both arguments to GroundItem and compares left against right.
	 */
	public static int compareWith(StampComparator base, Object left, Object right) {
		return base == null ? base.compareEntries(left, left)
            : base.compareByStamp((GroundItem) left, (GroundItem) right, 108377882);
	}

	public int compareEntries(Object left, Object right) {
		return compareByStamp((GroundItem) left, (GroundItem) right, 1501283503);
	}

	public int compareKeys(Object left, Object right) {
		return compareByStamp((GroundItem) left, (GroundItem) right, -1681491188);
	}

	public int compareValues(Object left, Object right) {
		return compareByStamp((GroundItem) left, (GroundItem) right, 1494351153);
	}

	/**
	 * A non-GroundItem argument causes a ClassCastException here, which is rethrown wrapped with
	 * this method's tag.
	 */
	@Override public int compare(Object left, Object right) {
		try {
			return compareByStamp((GroundItem) left, (GroundItem) right, 2052088369);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qz.compare()");
		}
	}

	public static boolean equalsBase(StampComparator base, Object o) {
		if (base == null) {
			base.compareEntries(o, o);
		}

		// Compares identity through Object.equals on base.
		return base.superEquals(o);
	}

	@Override public boolean equals(Object o) {
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qz.equals()");
		}
	}

	public boolean matchesBase(Object o) {
		return super.equals(o);
	}

	public boolean isSameAsBase(Object o) {
		return super.equals(o);
	}

	private boolean superEquals(Object other) {
		return super.equals(other);
	}

}
