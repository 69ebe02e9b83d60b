package unnamed;

import java.util.Iterator;

/**
 * Walks the nodes of a ring of buckets: the buckets of a NodeHashTable in bucket order, or the
 * single sentinel of a LinkedNodeList. Each bucket's sentinel ends its chain. The next node is
 * fetched before the current one is handed out, so the current node may be unlinked during the
 * walk.
 */
public class ListIterator implements Iterator {

    /** The sentinels of the walked chains (nodes) and how many there are (count). */
    static final class Ring {
        final AbstractNode[] nodes;
        final int count;

        Ring(AbstractNode[] nodes, int count) {
            this.nodes = nodes;
            this.count = count;
        }
    }

    final Ring ring;
    /** One past the bucket nextNode belongs to. */
    int index;
    AbstractNode nextNode;
    AbstractNode lastNode;

    public ListIterator(NodeHashTable table) {
        this.ring = new Ring(table.buckets, table.bucketCount);
        this.rewind();
    }

    public ListIterator(LinkedNodeList list) {
        this.ring = new Ring(new AbstractNode[] {list.sentinel}, 1);
        this.rewind();
    }

    /** Back to the first node. */
    void rewind() {
        this.index = 1;
        this.nextNode = this.ring.nodes[0].next;
        this.lastNode = null;
    }

    void ensureValid() {
        if (this.ring == null || this.index < 1 || this.index > this.ring.count) {
            throw new IllegalStateException();
        }
    }

    /** The first node, or null when every chain is empty. */
    public AbstractNode first() {
        this.rewind();
        return (AbstractNode) this.next();
    }

    /** The node after the last one handed out, or null past the end. */
    @Override
    public Object next() {
        return ConfigKeys.next(this);
    }

    @Override
    public boolean hasNext() {
        if (this.nextNode != this.ring.nodes[this.index - 1]) {
            return true;
        }

        for (int bucket = this.index; bucket < this.ring.count; bucket++) {
            if (this.ring.nodes[bucket].next != this.ring.nodes[bucket]) {
                return true;
            }
        }

        return false;
    }

    /** Unlinks the node last handed out. */
    @Override
    public void remove() {
        if (this.lastNode == null) {
            throw new IllegalStateException();
        }

        this.lastNode.unlink();
        this.lastNode = null;
    }
}
