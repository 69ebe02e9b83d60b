/*
 * Two static helpers: one points a RingIterator at the given LinkedNodeList and then resets its
 * cursor, and the other reads one x value from a PooledQuad.
 */
package unnamed;

public interface MapUtil {

    static void assignSlot(RingIterator iterator, LinkedNodeList head) {
        if (iterator == null) {
            iterator.reposition();
        }
        iterator.ring = head;
        iterator.resetCursor();
    }

    static int getValueAt(PooledQuad quad, int index) {
        if (quad == null) {
            quad.getYs(index);
        }
        // The index must lie within xs, or an ArrayIndexOutOfBoundsException is thrown.
        return quad.xs[index];
    }

}
