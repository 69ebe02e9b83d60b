/*
 * Declares three int queries: a count that takes a byte argument, a size and an index.
 */
package unnamed;

public interface Counter {
	int getCount(byte check);

	int getSize();

	int getIndex();
}
