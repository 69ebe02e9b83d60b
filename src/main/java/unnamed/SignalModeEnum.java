/*
 * Three SignalModeEnum constants built from equal index and value arguments 0, 1 and 2 implement
 * Layout through their value, and static helpers fetch entries from an LruCache while refreshing
 * their queue position.
 */
package unnamed;

public class SignalModeEnum implements Layout {
    public static final int CODE_34 = 34;
    public static final int CODE_1010 = 1010;
    static int counter;
    public static final SignalModeEnum SIGNAL_0 = new SignalModeEnum(0, 0);
    public static final SignalModeEnum SIGNAL_1 = new SignalModeEnum(1, 1);
    public static final SignalModeEnum SIGNAL_2 = new SignalModeEnum(2, 2);
    public final int index;
    final int value;

    /**
     * index and value are stored as products of their arguments with different constants.
     */
    SignalModeEnum(int i, int i1) {
        this.index = i * -264901435;
        this.value = i1 * -151178981;
    }

    /**
     * getIndex, getCount, getOffset and getValue all return the same product of value, and none of
     * them reads index.
     */
    @Override
    public int getIndex() {
        return value * 512803091;
    }

    @Override
    public int getCount() {
        return value * 512803091;
    }

    @Override
    public int getOffset() {
        return value * 512803091;
    }

    @Override
    public int getValue(byte b) {
        try {
            return value * 512803091;
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "pu.av()");
        }
    }

    /**
     * On a hit the entry is moved to the newest end of the cache queue. A miss returns null and leaves
     * the queue unchanged.
     */
    public static LinkedEntry getEntry(LruCache cache, long key) {
        if (cache == null) {
            cache.get(key);
        }
        LinkedEntry entry = (LinkedEntry) cache.table.get(key);
        if (entry != null) {
            cache.queue.add(entry);
        }
        return entry;
    }

    /**
     * lookup, getCached and get only delegate to getEntry, so all four behave alike.
     */
    public static LinkedEntry lookup(LruCache cache, long key) {
        return getEntry(cache, key);
    }

    public static LinkedEntry getCached(LruCache cache, long key) {
        return getEntry(cache, key);
    }

    public static LinkedEntry get(LruCache cache, long key) {
        return getEntry(cache, key);
    }

}
