/*
 * An AbstractNode holding a data array, a length, a kind code, and DiskStore and RemoteArchive
 * references.
 */
package unnamed;

public class ByteBufferEntry extends AbstractNode {
    public static final int SIZE_50 = 50;
    public DiskStore codec;
    int kind;
    public RemoteArchive state;

    public byte[] data;
    int length;

    ByteBufferEntry() {
    }
}
