/*
 * Orders BaseKey values with compareWith. It calls key1.compareWith(key2) when ascending is true
 * and the swapped call otherwise, so false reverses the order. compare and the compareRank methods
 * cast their arguments and pass them to compareItems, which wraps runtime failures. releaseSlot
 * and the equals variants have no part in the ordering.
 */
package unnamed;

import java.util.Comparator;

public class ReverseComparator implements Comparator
{

	final boolean ascending;

	public ReverseComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	/**
	 * Gives the same result as compareItems but without its guard or wrapping; compareDescending
	 * below is identical.
	 */
	int compareAscending(BaseKey key1, BaseKey key2)
	{
		return ! this.ascending ? key2.compareWith(key1, 327716789) : key1.compareWith(key2, 327716789);
	}

	int compareDescending(BaseKey key1, BaseKey key2)
	{
		return !this.ascending ? key2.compareWith(key1, 327716789) : key1.compareWith(key2, 327716789);
	}

	/**
	 * The guard throws only when dummy is at or above -1595015587. Each caller in this class
	 * passes a lower value, such as -1902833125 from compare, so it does not fire here.
	 */
	int compareItems(final BaseKey key1, final BaseKey key2, int dummy)
	{
        try
        {
            if (this.ascending)
            {
                if (dummy >= -1595015587)
                    throw new IllegalStateException();
                return key1.compareWith(key2, 327716789);
            }
            return key2.compareWith(key1, 327716789);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "xd.av()");
        }
    }


    @Override
    public int compare(Object left, Object right)
    {
        try
        {
            // A non-BaseKey argument fails the cast inside the try and is rethrown with the
            // compare tag.
            return compareItems((BaseKey) left, (BaseKey) right, -1902833125);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "xd.compare()");
        }
    }

	static final int MAX_ITEMS = 475000;

	/**
	 * The casts here sit outside any try, so a ClassCastException escapes without wrapping.
	 */
	public int compareRankOne(Object first, Object second) {
        return compareItems((BaseKey) first, (BaseKey) second, -2023870423);
    }

    public int compareRankTwo(Object first, Object second) {
        return compareItems((BaseKey) first, (BaseKey) second, -1799996036);
    }

    public int compareRankThree(Object first, Object second) {
        return compareItems((BaseKey) first, (BaseKey) second, -1786070804);
    }

    public int compareRankFour(Object first, Object second) {
        return compareItems((BaseKey) first, (BaseKey) second, -1815858926);
    }

	/**
	 * Returns the handle to Pool.shared and clears it, so a second call finds null and does
	 * nothing.
	 */
	public static void releaseSlot(ItemDef itemdefinition)
	{
		if (itemdefinition.handle != null)
		{
			Pool.shared.release(itemdefinition.handle);
			itemdefinition.handle = null;
		}
	}

    public static boolean equalsNullSafe(ReverseComparator that, Object other)
    {
        if (that == null) {
            that.compareRankThree(other, other);
        }
        return that.baseEquals(other);
    }

    private boolean baseEquals(Object other) {
        return super.equals(other);
    }

    public boolean baseEqualsAlt(Object other) {
        return super.equals(other);
    }

    public boolean baseEqualsMirror(Object other) {
        return super.equals(other);
    }

    /**
     * Keeps Object identity equality; only the exception path is wrapped.
     */
    @Override
    public boolean equals(Object other)
    {
        try
        {
            return super.equals(other);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "xd.equals()");
        }
    }

	public static Archive instance;

}
