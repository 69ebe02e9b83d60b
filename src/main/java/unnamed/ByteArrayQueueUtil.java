/*
 * Static helpers with no instances. enqueueRequest wraps a hash, a byte array and a DiskStore into
 * a kind-0 ByteBufferEntry, appends it to the shared RequestWorker queue, then calls Clock.tick;
 * getSubEntry polls a NodeHashTable node by key.
 */
package unnamed;

public class ByteArrayQueueUtil {

    public static final int VALUE_2 = 2;
    public static final int VALUE_32 = 32;
    public static final int VALUE_7 = 7;
    public static final int VALUE_44 = 44;
    public static final int VALUE_1 = 1;
    public static final int VALUE_0 = 0;
    public static final int VALUE_9 = 9;

    static void enqueueRequest(int hash, byte[] data, DiskStore callback, short check) {
        try {
            ByteBufferEntry entry = new ByteBufferEntry();
            entry.kind = 0;
            entry.hash = hash;
            entry.data = data;
            entry.codec = callback;
            // The add is done while holding the queue's monitor, so it does not interleave with
            // other code that locks the same queue.
            synchronized (RequestWorker.requestQueue) {
                RequestWorker.requestQueue.add(entry);
            }
            Clock.tick(-1748452176);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uq.av()");
        }
    }

    protected ByteArrayQueueUtil() throws Throwable {
        throw new Error();
    }

    public static AbstractNode getSubEntry(NodeHashTable table, long key) {
        if (table == null) {
            table.nextNode();
        }
        return table.pollNode(key);
    }
}
