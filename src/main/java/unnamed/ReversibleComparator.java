/*
 * Orders ChatPlayerEntry objects by name key when both are on client.currentWorld; every other
 * pair goes to the inherited compareNodes. reversed chooses which entry's key is compared against
 * the other's. compare and its aliases all go through compareWithFlag with flag 2, the only value
 * it accepts.
 */
package unnamed;

public class ReversibleComparator
    extends ChainedComparator
{
    static final byte DEFAULT_FLAG = 0;
    public static final int MAX_INDEX = 63;
    public static BufferedFile[] spriteArray;

    final boolean reversed;

    public ReversibleComparator(boolean reversed)
    {
        this.reversed = reversed;
    }

    /**
     * Returns the ChecksummedFile's own data array rather than a copy, so changes made through it
     * show in the file.
     */
    public static byte[] getPayload(ChecksummedFile flags)
    {
        return flags.data;
    }

    /**
     * Static form of the same ordering on the given comparator.
     */
    public static int compareEntries(ReversibleComparator comparator, ChatPlayerEntry first, ChatPlayerEntry second)
    {
        if (comparator == null)
        {
            return comparator.compareEntriesInstance(first, first);
        }

        Bytes primary;
        Bytes secondary;
        // Both entries must match the current world; a match on one side alone falls through to
        // compareNodes.
        if (first.world * 1914416777 == client.currentWorld * 1312022025
                && client.currentWorld * 1312022025 == second.world * 1914416777)
        {
            // With reversed set, first's key is compared against second's; otherwise the operands
            // swap, so the same compareWith gives the opposite name order.
            if (comparator.reversed)
            {
                primary = first.getNameKey((byte) -65);
                secondary = second.getNameKey((byte) -54);
                return primary.compareWith(secondary, -332255745);
            }
            else
            {
                primary = second.getNameKey((byte) -19);
                secondary = first.getNameKey((byte) -15);
                return primary.compareWith(secondary, -2074489965);
            }
        }
        else
        {
            return comparator.compareNodes(first, second, (byte) -117);
        }
    }

    /**
     * Instance form of the same ordering, without flag check or wrapping.
     */
    int compareEntriesInstance(ChatPlayerEntry first, ChatPlayerEntry second)
    {
        Bytes primary;
        Bytes secondary;
        if (first.world * 1914416777 == client.currentWorld * 1312022025
                && client.currentWorld * 1312022025 == second.world * 1914416777)
        {
            if (reversed)
            {
                primary = first.getNameKey((byte) -81);
                secondary = second.getNameKey((byte) -31);
                return primary.compareWith(secondary, -1025602760);
            }
            else
            {
                primary = second.getNameKey((byte) -92);
                secondary = first.getNameKey((byte) -128);
                return primary.compareWith(secondary, -1036238789);
            }
        }
        else
        {
            return compareNodes(first, second, (byte) -89);
        }
    }

    /**
     * Any flag other than 2 throws IllegalStateException, but only once first is on the current
     * world. Failures are wrapped as en.av().
     */
    int compareWithFlag(ChatPlayerEntry first, ChatPlayerEntry second, byte b)
    {
        try
        {
            Bytes primary;
            Bytes secondary;
            if (first.world * 1914416777 == client.currentWorld * 1312022025)
            {
                if (b != 2)
                {
                    throw new IllegalStateException();
                }

                if (client.currentWorld * 1312022025 == second.world * 1914416777)
                {
                    if (b != 2)
                    {
                        throw new IllegalStateException();
                    }

                    if (reversed)
                    {
                        primary = first.getNameKey((byte) -72);
                        secondary = second.getNameKey((byte) -76);
                        return primary.compareWith(secondary, -1369522528);
                    }
                    else
                    {
                        primary = second.getNameKey((byte) -22);
                        secondary = first.getNameKey((byte) -74);
                        return primary.compareWith(secondary, 1456455415);
                    }
                }
            }

            return compareNodes(first, second, (byte) -59);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "en.av()");
        }
    }

    public int compareKeys(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, (byte) 2);
    }

    public int compareValues(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, (byte) 2);
    }

    public int compareElements(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, (byte) 2);
    }

    public int compareItems(Object a, Object b)
    {
        return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, (byte) 2);
    }

    /**
     * Adds a second wrap tagged en.compare() around compareWithFlag.
     */
    @Override
    public int compare(Object a, Object b)
    {
        try
        {
            return compareWithFlag((ChatPlayerEntry) a, (ChatPlayerEntry) b, (byte) 2);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "en.compare()");
        }
    }
}
