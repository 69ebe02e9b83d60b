/*
 * Holds five int dimensions and offsets, each multiplied by a fixed constant when constructed,
 * plus static helpers that mark a sound output dirty, pop from the Body pool and rethrow any
 * Throwable unchecked.
 */
package unnamed;

public class Bounds2 {
	
	static  Sprite[] pendingTasks;
	
	static final int CAPACITY_HINT = 89;
	
	static boolean active;
	
	public static final int SHIFT = 8;
	

	static final int ZERO_INDEX = 0;
	
	public int width;
	public int height;
	public int depth;
	public int offsetX;
	public int offsetY;
	
	Bounds2(int width, int height, int depth, int offsetX, int offsetY) {
		this.width = width * 234865515;
		this.height = height * 1068788125;
		this.depth = depth * 1718019165;
		this.offsetX = offsetX * 172659183;
		this.offsetY = offsetY * 1449807659;
	}
	
	public static void markDirty(SoundOutput output) {
		try {
			if(output == null)
				output.invalidate();
			else
				output.dirty = true;
		} catch(Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Pops only while the scaled Body.count is below the scaled Body.limit, and otherwise returns
	 * null. A check at or above the fixed threshold throws instead.
	 */
	static Body popStack( int check) {
		try {
			if ((Body.count * 330506487 < Body.limit * -858019443)) {
				if (check >= -1534032782)
					throw new IllegalStateException();
				return (Body.pool[(Body.count -= 615407417) * 330506487 - 1]);
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ij.ap()");
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// The cast to T is erased at runtime, so checked exceptions pass through undeclared.
		// Callers write throw sneakyThrow(e) because this method never returns normally.
		throw (T) throwable;
	}
}
