package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over a CircularList: walks the next3 links from the sentinel until it comes back round.
 * remove unlinks the entry last returned.
 */
public class CircularListIterator implements Iterator {
    final CircularList list;
    LinkedEntry cursor;
    LinkedEntry lastReturned;

    CircularListIterator(CircularList list) {
        this.list = list;
        this.cursor = list.sentinel.next3;
    }

    @Override
    public boolean hasNext() {
        return this.cursor != this.list.sentinel;
    }

    @Override
    public Object next() {
        LinkedEntry node = this.cursor;
        if (node == this.list.sentinel) {
            throw new NoSuchElementException();
        }
        this.cursor = node.next3;
        this.lastReturned = node;
        return node;
    }

    @Override
    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }
        this.lastReturned.unlinkNode();
        this.lastReturned = null;
    }
}
