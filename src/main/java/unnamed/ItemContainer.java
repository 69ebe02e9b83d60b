package unnamed;

/**
 * Per-id list of key/value pairs (AuthScheme.putCacheEntry stores them, Lists.lookupFlags,
 * ModelCacheUtil.getCacheValue and SizeComparator.lookupLevel read them), kept in the shared
 * table under the id. Both arrays always have the same length; a new entry has none.
 */
public class ItemContainer extends AbstractNode {
    /** Entries by id. */
    static NodeHashTable cache = new NodeHashTable(16);

    int[] keys;
    int[] values;

    ItemContainer() {
        this.keys = new int[0];
        this.values = new int[0];
    }
}
