/*
 * Caches decoded PlaceholderRecord entries of one archive in a store, keyed by entry id. The
 * findRecord methods lock the shared WeightedCache and return the cached record, or else read the
 * entry's file bytes, decode them into a new record and insert it. The static and instance loaders
 * do the same read-and-decode step without touching the cache. Iteration hands out ArchiveIterator
 * objects over this instance, and a few unrelated static helpers walk a NodeHashTable, pick an
 * actor's tile grid and read NpcType short values.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends AbstractRecordLoader implements IterableUtils {
    static final int CACHE_SIZE_A = 9;
    static final int CACHE_SIZE_B = 9;

    final int archiveId;
    final WeightedCache cache;
    final Archive store;

    public ArchiveCache(ArchiveHost provider, int archiveId, Language key, Archive store) {
        // The record count given to the superclass is the archive's file count, or 0 when there is
        // no store.
        super(provider, key, store != null ? Archive.getFileCount(store, archiveId, (byte) (-61)) : 0);
        // Every lookup and clear synchronizes on this object, so it also serves as the lock for
        // the whole cache.
        this.cache = new WeightedCache(64);
        this.store = store;
        // The id is kept multiplied by one constant, and every read multiplies it by -469179985
        // before calling getFile, so the two constants must change together.
        this.archiveId = -537848497 * archiveId;
    }

    @Override
    protected Resource findRecordA(int key) {
        // The get, decode and insert run under one lock, so two threads asking for the same key
        // cannot both decode it and insert twice.
        synchronized (this.cache) {
            PlaceholderRecord entry = (PlaceholderRecord) this.cache.get(key);
            if (entry == null) {
                // A record is returned even when the store has no data for the id, so an empty
                // record carrying only its id is cached and the file is not read again.
                entry = this.decodeEntryChecked(key, (byte) -5);
                this.cache.insert(entry, key);
            }

            return entry;
        }
    }

    @Override
    protected Resource findRecordB(int key) {
        synchronized (this.cache) {
            PlaceholderRecord entry = (PlaceholderRecord) this.cache.get(key);
            if (entry == null) {
                entry = this.decodeEntryChecked(key, (byte) (-95));
                this.cache.insert(entry, key);
            }

            return entry;
        }
    }

    @Override
    protected Resource findRecord(int key, int flag) {
        try {
            synchronized (this.cache) {
                PlaceholderRecord entry = (PlaceholderRecord) this.cache.get(key);
                if (entry == null) {
                    entry = this.decodeEntryChecked(key, (byte) (-81));
                    this.cache.insert(entry, key);
                }

                return entry;
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through ErrorWrapper with a tag naming this method.
            throw ErrorWrapper.wrap(e, "wq.av()");
        }
    }

    /**
     * Uses the same read-and-decode step as decodeEntry, but as a static call taking the cache,
     * with no caching or locking.
     */
    public static PlaceholderRecord loadEntry(ArchiveCache cache, int entryId) {
        byte[] data = cache.store.getFile(-469179985 * cache.archiveId, entryId, -1451993704);
        PlaceholderRecord record = new PlaceholderRecord(entryId);
        if (data != null) {
            record.decode(new PacketBuffer3(data), 2025653584);
        }

        return record;
    }

    public static PlaceholderRecord loadEntryB(ArchiveCache cache, int entryId) {
        byte[] rawData = cache.store.getFile(-469179985 * cache.archiveId, entryId, -1757753987);
        PlaceholderRecord result = new PlaceholderRecord(entryId);
        if (rawData != null) {
            result.decode(new PacketBuffer3(rawData), 997638631);
        }

        return result;
    }

    public static PlaceholderRecord loadEntryC(ArchiveCache cache, int entryId) {
        byte[] data = cache.store.getFile(-469179985 * cache.archiveId, entryId, 1274395278);
        PlaceholderRecord record = new PlaceholderRecord(entryId);
        if (data != null) {
            record.decode(new PacketBuffer3(data), 673987007);
        }

        return record;
    }

    PlaceholderRecord decodeEntry(int entryId) {
        byte[] data = this.store.getFile(-469179985 * this.archiveId, entryId, -1504932381);
        PlaceholderRecord record = new PlaceholderRecord(entryId);
        if (data != null) {
            record.decode(new PacketBuffer3(data), -61627658);
        }

        return record;
    }

    PlaceholderRecord decodeEntryB(int entryId) {
        byte[] data = this.store.getFile(-469179985 * this.archiveId, entryId, 488128314);
        PlaceholderRecord record = new PlaceholderRecord(entryId);
        if (data != null) {
            record.decode(new PacketBuffer3(data), -2064860522);
        }

        return record;
    }

    /**
     * The variant every findRecord method uses; any runtime failure from the read or decode is
     * wrapped with a tag.
     */
    PlaceholderRecord decodeEntryChecked(int entryId, byte b) {
        try {
            byte[] data = this.store.getFile(-469179985 * this.archiveId, entryId, 269531577);
            PlaceholderRecord record = new PlaceholderRecord(entryId);
            if (data != null) {
                if (b >= 1) {
                    throw new IllegalStateException();
                }

                record.decode(new PacketBuffer3(data), 558607637);
            }

            return record;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wq.as()");
        }
    }

    /**
     * Drops every cached record, so later lookups decode again from the store; it holds the same
     * lock as the lookups.
     */
    public void clearCache(byte b) {
        try {
            synchronized (this.cache) {
                this.cache.clear();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wq.ac()");
        }
    }

    public void clearCacheAll() {
        synchronized (this.cache) {
            this.cache.clear();
        }
    }

    /**
     * Each call builds a new ArchiveIterator over this instance, so several walks can run
     * independently.
     */
    public Iterator createIterator() {
        return new ArchiveIterator(this);
    }

    public Iterator createIteratorCopy() {
        return new ArchiveIterator(this);
    }

    public Iterator createIteratorFresh() {
        return new ArchiveIterator(this);
    }

    @Override
    public Iterator iterator() {
        try {
            return new ArchiveIterator(this);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "wq.iterator()");
        }
    }

    /**
     * Each bucket is a sentinel node heading a circular list. bucketIndex is one past the bucket
     * being walked, and lastNode is the next node to hand out.
     */
    public static AbstractNode nextNode(NodeHashTable table) {
        AbstractNode next;

        // continue within the current bucket until its sentinel is reached
        if (table.bucketIndex > 0 && table.lastNode != table.buckets[table.bucketIndex - 1]) {
            next = table.lastNode;
            table.lastNode = next.next;
            return next;
        }

        // Empty buckets are skipped because their sentinel's next is the sentinel itself. Example
        // with two buckets, bucket 0 empty and bucket 1 holding node n: the loop moves bucketIndex
        // to 1, then to 2, returns n and sets lastNode to n.next; the next call finds lastNode
        // equal to bucket 1's sentinel, the loop stops at 2, and null is returned.
        while (table.bucketIndex < table.bucketCount) {
            next = table.buckets[table.bucketIndex++].next;
            if (next != table.buckets[table.bucketIndex - 1]) {
                table.lastNode = next.next;
                return next;
            }
        }

        return null;
    }

    public static TileGrid resolveEntry(Actor actor) {
        // A world view id of -1 means none, so the shared default grid is used.
        if (actor.worldViewId * -1495112917 != -1) {
            return WorldViewManager.getWorldViewById(client.worldViews, actor.worldViewId * -1495112917, (byte) 1);
        } else {
            return ConfigValues.sharedDefaults;
        }
    }

    public static short[] getShortArray(NpcType instance) {
        return instance.shortValues;
    }

    public static short getShortAt(NpcType instance, int index) {
        // Returns -1 when the array is null or the index is at or past its end.
        return instance.shortValues != null && index < instance.shortValues.length ? instance.shortValues[index] : -1;
    }
}
