/*
 * Holds a position and its owning component, plus two static helpers: a cache lookup and a test of
 * a single render flag on a Body.
 */
package unnamed;

public class PlacedEntity extends AbstractNode {
	static final int SEED = 1076101384;
	public static final int FLAG_ON = 1;
	public static final int FLAG_OFF = 0;
	static final float DEFAULT_SIZE = 200.0F;
	static Sprite[] tilePool;
	public int positionX;
	public int positionY;
	public int positionZ;
	public InterfaceComponent owner;

	/**
	 * Each coordinate is stored multiplied by its own constant, with int overflow wrapping, so the
	 * fields never hold the raw x, y and z.
	 */
	public PlacedEntity(int x, int y, int z, InterfaceComponent owner) {
		this.positionX = x * -1221461653;
		this.positionY = y * -1944333859;
		this.positionZ = z * -1775110421;
		this.owner = owner;
	}

	/**
	 * A hit is added to cache.queue before it is returned. A miss returns null and leaves the
	 * queue untouched.
	 */
	public static LinkedEntry takeEntry(LruCache cache, long key) {
		LinkedEntry entry = (LinkedEntry) cache.table.get(key);
		if (entry != null) {
			cache.queue.add(entry);
		}

		return entry;
	}

	public static boolean isFlagSet(Body body) {
		// forces a NullPointerException for a null body
		if (body == null) {
			body.getAddress();
		}

		int mask = RenderFlag.FLAG_1073741824.getValue((byte) 111);
		return (body.flags * -607869593 & mask) != 0;
	}
}
