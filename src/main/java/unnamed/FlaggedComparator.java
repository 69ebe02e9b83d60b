/*
 * Orders BaseKey values by their sort keys, with one boolean choosing which operand's key is
 * compared against the other's. Each Comparator entry point, including compare, casts its
 * arguments to BaseKey and goes through compareChecked, which needs the check value 2001367751
 * when reversed is set. Instance and static variants repeat the same two-way choice, and the
 * checked paths rethrow any RuntimeException through ErrorWrapper.wrap with a label. Equality
 * stays Object identity.
 */
package unnamed;

import java.util.Comparator;

public class FlaggedComparator implements Comparator {

	/**
	 * Set once in the constructor. When true, left's key is the receiver of compareWith; when
	 * false, right's key is the receiver, so the operands swap for the same pair.
	 */
	final boolean reversed;

	public FlaggedComparator(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Makes the same choice as compareDirect, but passes different byte and int arguments to
	 * getSortKey and compareWith, and has no check value or error wrapping.
	 */
	public static int compareByFlag(FlaggedComparator comparator, BaseKey left, BaseKey right) {
		return (comparator.reversed) ? left.getSortKey((byte) -101).compareWith(right.getSortKey((byte) -25), -296362268)
				: right.getSortKey((byte) -29).compareWith(left.getSortKey((byte) -84), 1571941409);
	}

	public static int compareOrdered(FlaggedComparator comparator, BaseKey left, BaseKey right) {
		if (comparator == null) {
			comparator.compareDirect(left, left);
		}

		return (comparator.reversed) ? left.getSortKey((byte) -78).compareWith(right.getSortKey((byte) -89), 1282129174)
				: right.getSortKey((byte) -80).compareWith(left.getSortKey((byte) -7), 559258550);
	}

	/**
	 * Static form of compareWithCheck that takes the comparator explicitly. Every Comparator
	 * method of this class calls it with 2001367751.
	 */
	public static int compareChecked(FlaggedComparator comparator, BaseKey left, BaseKey right, int checkFlag) {
		if (comparator == null) {
			comparator.compareWithCheck(left, left, checkFlag);
		}

		try {
			if (comparator.reversed) {
				// Only the reversed branch tests checkFlag. Any other value throws
				// IllegalStateException, which the catch below wraps, while the non-reversed
				// branch ignores checkFlag entirely.
				if (checkFlag != 2001367751) {
					throw new IllegalStateException();
				}
				return left.getSortKey((byte) -82).compareWith(right.getSortKey((byte) -83), 2089680880);
			} else {
				return right.getSortKey((byte) -93).compareWith(left.getSortKey((byte) -50), 1829879603);
			}
		} catch (RuntimeException e) {
			// Callers see the failure passed through ErrorWrapper.wrap with this method's label
			// rather than as the raw exception.
			throw ErrorWrapper.wrap(e, "xz.av()");
		}
	}

	/**
	 * Instance twin of compareOrdered with identical key and compare arguments, so both return the
	 * same value for the same inputs.
	 */
	int compareDirect(BaseKey left, BaseKey right) {
		return (reversed) ? left.getSortKey((byte) -78).compareWith(right.getSortKey((byte) -89), 1282129174)
				: right.getSortKey((byte) -80).compareWith(left.getSortKey((byte) -7), 559258550);
	}

	int compareWithCheck(BaseKey left, BaseKey right, int checkFlag) {
		try {
			if (reversed) {
				if (checkFlag != 2001367751) {
					throw new IllegalStateException();
				}
				return left.getSortKey((byte) -82).compareWith(right.getSortKey((byte) -83), 2089680880);
			} else {
				return right.getSortKey((byte) -93).compareWith(left.getSortKey((byte) -50), 1829879603);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xz.av()");
		}
	}

	/**
	 * compareFirst through compareFourth are interchangeable. Each casts both arguments to BaseKey
	 * and passes the accepted check value, so a non-BaseKey argument fails with ClassCastException
	 * before any key is read.
	 */
	public int compareFirst(Object o1, Object o2) { return compareChecked(this, (BaseKey)o1, (BaseKey)o2, 2001367751); }
	public int compareSecond(Object o1, Object o2) {
		return compareChecked(this, (BaseKey)o1, (BaseKey)o2, 2001367751);
	}

	public int compareThird(Object o1, Object o2) {
		return compareChecked(this, (BaseKey)o1, (BaseKey)o2, 2001367751);
	}

	public int compareFourth(Object o1, Object o2) {
		return compareChecked(this, (BaseKey) o1, (BaseKey) o2, 2001367751);
	}

	@Override
	public int compare(Object o1, Object o2) {
		try {
			// The casts run inside this try, so a ClassCastException from a non-BaseKey argument
			// is wrapped with the compare() label.
			return compareChecked(this, (BaseKey)o1, (BaseKey)o2, 2001367751);
		}
		catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xz.compare()");
		}
	}

	public static boolean equalsDelegate(FlaggedComparator comparator, Object o) {
		if (comparator == null) {
			comparator.compareFirst(o, o);
		}
		return comparator.superEquals(o);
	}

	@Override
	public boolean equals(Object o) {
		try {
			// No fields are compared, so two comparators with the same reversed setting are
			// unequal unless they are the same object.
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "xz.equals()");
		}
	}

	/**
	 * equalsIdentity, equalsObject and superEquals all give the same identity test as equals,
	 * without its exception wrapping.
	 */
	public boolean equalsIdentity(Object o) {
		return super.equals(o);
	}

	public boolean equalsObject(Object o) {
		return super.equals(o);
	}

	private boolean superEquals(Object o) {
		return super.equals(o);
	}

	public static final int ONE = 1;
}
