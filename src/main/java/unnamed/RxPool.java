package unnamed;

public class RxPool {
	public static final int LAYER_ONE = 17;
	public static boolean pooling;
	public static final int LAYER_TWO = 27;
	static final int LAYER_THREE = 117;
	static final int LAYER_FOUR = 8;
	static int[] pool;
	int poolX;
	int poolY;
	int poolZ;

	RxPool() {
	}

	/**
	 * Pops and reinitialises a pooled Vector3 under the pool lock; an empty pool yields a new one
	 * unless mode is at or below the threshold, which throws.
	 */
	public static Vector3 obtain(float x, float y, float z, int mode) {
		try {
			synchronized (Vector3.pool) {
				if (Vector3.poolSize * 1970955523 == 0) {
					if (mode <= -1793120611) {
						throw new IllegalStateException();
					}
					return new Vector3(x, y, z);
				}
				Vector3.pool[(Vector3.poolSize -= 1300180395) * 1970955523].reinit(x, y, z, 1146629800);
				return Vector3.pool[Vector3.poolSize * 1970955523];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jy.av()");
		}
	}
}
