package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an ArchiveCache's records in id order, 0 up to its record count, giving each record's
 * payload (null for a record that is not loaded). Also holds the minimap dot sprites.
 */
public class ArchiveIterator implements Iterator {
    /** Minimap dots: ground item, npc, player, friend, team mate, clan mate, friends-chat member. */
    static Sprite[] mapDots;

    final ArchiveCache cache;
    int nextId;

    ArchiveIterator(ArchiveCache cache) {
        this.cache = cache;
    }

    @Override
    public boolean hasNext() {
        return this.nextId < AbstractRecordLoader.getAvStatic(this.cache);
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        return this.cache.getByIndex(this.nextId++);
    }
}
