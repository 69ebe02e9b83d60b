package unnamed;

/** A block of bytes, chained to the next block (data); a block may carry an attachment. */
public class ByteContainer {
	byte[] bytes;
	ByteContainer data;
	Object attachment;
}
