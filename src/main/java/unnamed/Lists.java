package unnamed;

/**
 * Base of the record loaders (AbstractRecordLoader): it keeps the host and key a loader was built
 * with and its record count, stored multiplied (read back with -514178633).
 *
 * Also holds statics that the client reaches through this name: the friend and ignore manager,
 * the pixel rows of the sprite group that SpriteLoader.decodeArchive decoded last, and a few
 * script helpers.
 */
public abstract class Lists {

    /** The friends and ignores of the logged-in player (the friend list packet fills it). */
    static FriendManager social = new FriendManager(FireEffect.sharedCache);

    /** Names the ignore list's shared records (flag 4) list. */
    static final NameSet sharedList = new NameSet();

    /**
     * One palette-index array per sprite of the last decoded group, in sprite order. The sprite
     * builders hand the rows to the new sprites and then null this table.
     */
    static byte[][] rows;

    final ArchiveHost host;
    final Language language;
    int value;

    protected Lists(ArchiveHost host, Language language, int count) {
        this.host = host;
        this.language = language;
        this.value = count * -1482068985;
    }

    /**
     * Normal density with the given mean and spread at the whole offsets -radius..radius, so the
     * result has 2 * radius + 1 entries and entry radius is the centre.
     */
    static double[] gaussianWeights(double mean, double sigma, int radius, int guard) {
        int size = radius * 2 + 1;
        double[] weights = new double[size];
        double scale = 1.0D / (Math.sqrt(2.0D * Math.PI) * sigma);
        for (int i = 0; i < size; i++) {
            double d = (double) (i - radius) - mean;
            weights[i] = scale * Math.exp(-(d * d) / (2.0D * sigma * sigma));
        }

        return weights;
    }

    /**
     * Sum of the values stored under key in the entry for id (the keys and values that
     * AuthScheme.putCacheEntry stores), or 0 when there is no entry.
     */
    static int lookupFlags(int id, int key, int guard) {
        ItemContainer entry = (ItemContainer) ItemContainer.cache.pollNode((long) id);
        if (entry == null) {
            return 0;
        }

        int total = 0;
        for (int i = 0; i < entry.keys.length; i++) {
            if (entry.keys[i] == key) {
                total += entry.values[i];
            }
        }

        return total;
    }

    /**
     * Counts the elements equal to value in [start, end) of the array. A negative start counts
     * from 0, and a negative end or one past the length counts to the end.
     */
    static int countOf(TypedArray array, Object value, int start, int end, int guard) {
        int length = array.getLengthSafe((byte) 80);
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > length) {
            end = length;
        }

        int count = 0;
        if (array.type == FieldType.INTEGER) {
            int[] ints = array.getIntDataSafe(2053374425);
            int intValue = (Integer) value;
            for (int i = start; i < end; i++) {
                if (ints[i] == intValue) {
                    count++;
                }
            }
        } else if (array.type == FieldType.LONG) {
            long[] longs = TypedArray.longDataOfSafe(array, (byte) 116);
            long longValue = (Long) value;
            for (int i = start; i < end; i++) {
                if (longs[i] == longValue) {
                    count++;
                }
            }
        } else {
            Object[] objects = array.objectDataSafe((byte) 34);
            for (int i = start; i < end; i++) {
                Object element = objects[i];
                if (element == value || element != null && element.equals(value)) {
                    count++;
                }
            }
        }

        return count;
    }
}
