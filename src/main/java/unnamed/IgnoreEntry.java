/*
 * Orders IgnoreEntry objects, which also serve as Ignore entries, by their int value. Each compare
 * override casts its argument to IgnoreEntry and passes it to compareValues, which multiplies both
 * values by the same constant and subtracts them in wrapping int arithmetic. compareWith and
 * compareTo rethrow runtime failures through ErrorWrapper.wrap, tagged with the method's name.
 */
package unnamed;

import net.runelite.api.Ignore;

public class IgnoreEntry extends BaseKey implements Ignore
{

    public static final int DEFAULT_WEIGHT = 28;
    static final int MAX_WEIGHT = 30;

    /**
     * The only per-entry state; every comparison reads it after scaling it by 1285081577.
     */
    int value;

    IgnoreEntry()
    {
    }

    /**
     * Gives the same difference as compareValues but wraps no exceptions, so a null other throws a
     * bare NullPointerException.
     */
    int diff(final IgnoreEntry other)
    {
        return value * 1285081577 - other.value * 1285081577;
    }

    int compareValues(final IgnoreEntry other, int sentinel)
    {
        final int first;
        final int second;
        // A null other throws NullPointerException on reading its value, which is rethrown through
        // ErrorWrapper.wrap.
        try
        {
            first = value * 1285081577;
            second = other.value;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "ty.av()");
        }
        // The products and their difference wrap at 32 bits, so the sign need not follow the
        // values: value 1 against 0 gives 1285081577, while value 2 against 0 gives 2570163154 -
        // 4294967296 = -1724804142.
        return first - second * 1285081577;
    }

    @Override
    public int compareKeyed(final BaseKey other)
    {
        return compareValues((IgnoreEntry) other, 1914041790);
    }

    @Override
    public int compareAlt(final BaseKey other)
    {
        return compareValues((IgnoreEntry) other, 1863720760);
    }

    @Override
    public int compareWith(final BaseKey other, int delta)
    {
        // The cast throws ClassCastException for a non-IgnoreEntry argument. Here and in compareTo it
        // is wrapped; the other compare methods let it propagate.
        try
        {
            return compareValues((IgnoreEntry) other, 1732550591);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "ty.at()");
        }
    }

    @Override
    public int compareReverse(final BaseKey other)
    {
        return compareValues((IgnoreEntry) other, 1745288326);
    }

    @Override
    public int compareObject(Object other)
    {
        return compareValues((IgnoreEntry) other, 2057217283);
    }

    @Override
    public int compareObjectAlt(Object other)
    {
        return compareValues((IgnoreEntry) other, 1779694795);
    }

    @Override
    public int compareTo(Object other)
    {
        try
        {
            return compareValues((IgnoreEntry) other, 1699115097);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "ty.compareTo()");
        }
    }

    public static String[] validate(TlsConnection connection)
    {
        if (connection == null)
        {
            connection.clear();
        }
        return null;
    }
}
