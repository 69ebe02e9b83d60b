/*
 * Orders ChatPlayerEntry objects by whether their world is zero and passes ties to the inherited
 * compareNodes. When not reversed, entries with world 0 come before entries with any other world;
 * reversed flips that. compare and the compareValues, compareElements and compareItems aliases all
 * go through compareWithFlag with the one flag value it accepts.
 */
package unnamed;

public class NullsFirstComparator
    extends ChainedComparator
{
    public static final int MAX_INDEX = 31;
    public static final String EMPTY_STRING = "";
    static final int DEFAULT_SIZE = 64;
    static BitmapFont cache;
    /** While set, npc menus offer neither the use nor the spell entry. */
    static boolean menuLocked;

    /**
     * Flips only the zero-world ordering; ties reach compareNodes unchanged.
     */
    final boolean reversed;

    public NullsFirstComparator(boolean reversed)
    {
        this.reversed = reversed;
    }

    /**
     * Static form of the same ordering on the given comparator. Multiplying world by an odd
     * constant gives zero only when world is zero, so each test here simply checks world against
     * 0.
     */
    public static int compareNullsFirst(NullsFirstComparator comparator, ChatPlayerEntry a, ChatPlayerEntry b)
    {
        if (comparator == null)
        {
            comparator.compareNullsFirstInstance(a, a);
        }

        if (a.world * 1914416777 != 0)
        {
            if (b.world * 1914416777 == 0)
            {
                return comparator.reversed ? -1 : 1;
            }
        }
        else if (b.world * -218492981 != 0)
        {
            return comparator.reversed ? 1 : -1;
        }

        return comparator.compareNodes(a, b, (byte) -94);
    }

    /**
     * Instance form of the same ordering without flag or wrapping; both-zero and both-nonzero
     * pairs go to compareNodes.
     */
    int compareNullsFirstInstance(ChatPlayerEntry a, ChatPlayerEntry b)
    {
        if (a.world * 1215686913 != 0)
        {
            if (b.world * 1914416777 == 0)
            {
                return reversed ? -1 : 1;
            }
        }
        else if (b.world * 1914416777 != 0)
        {
            return reversed ? 1 : -1;
        }

        return compareNodes(a, b, (byte) -49);
    }

    /**
     * Any flag other than -761932170 throws IllegalStateException, wrapped as eo.av(). result
     * starts at 1 and changes only where the other sign is needed; for example, a on world 0 and b
     * on world 5, not reversed, gives -1.
     */
    int compareWithFlag(ChatPlayerEntry a, ChatPlayerEntry b, int c)
    {
        try
        {
            int result = 1;
            if (a.world * 1914416777 != 0)
            {
                if (c != -761932170)
                {
                    throw new IllegalStateException();
                }

                if (b.world * 1914416777 == 0)
                {
                    if (c != -761932170)
                    {
                        throw new IllegalStateException();
                    }

                    if (reversed)
                    {
                        if (c != -761932170)
                        {
                            throw new IllegalStateException();
                        }

                        result = -1;
                    }

                    return result;
                }
            }
            else if (b.world * 1914416777 != 0)
            {
                if (c != -761932170)
                {
                    throw new IllegalStateException();
                }

                if (reversed)
                {
                    if (c != -761932170)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    result = -1;
                }

                return result;
            }

            return compareNodes(a, b, (byte) -11);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "eo.av()");
        }
    }

    public int compareValues(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, -761932170);
    }

    public int compareElements(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, -761932170);
    }

    public int compareItems(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, -761932170);
    }

    /**
     * Adds a second wrap tagged eo.compare() around compareWithFlag.
     */
    @Override
    public int compare(Object a, Object b)
    {
        try
        {
            return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, -761932170);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "eo.compare()");
        }
    }
}
