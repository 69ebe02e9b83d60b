package unnamed;

/**
 * The loop's pacer on System.nanoTime, tried before RateEstimator: each call sleeps until the next
 * cycle of capacity milliseconds is due (at least spinCount milliseconds) and returns how many
 * cycles are due. A loop that fell more than ten cycles behind starts again from now.
 */
public class PrimaryBackend extends GraphicsBackend {
	static final int MAX_DUE = 10;

	/** When the next cycle is due (System.nanoTime). */
	long nextCycle;

	PrimaryBackend() {
		this.nextCycle = System.nanoTime();
	}

	int step(int capacity, int spinCount) {
		long cycle = Math.max(1, capacity) * 1000000L;
		long wait = Math.max(spinCount * 1000000L, this.nextCycle - System.nanoTime());
		ThreadUtil.sleep(Math.max(0L, wait / 1000000L));
		long now = System.nanoTime();
		int due = 0;
		while (this.nextCycle <= now) {
			this.nextCycle += cycle;
			++due;
			if (due > MAX_DUE) {
				this.nextCycle = now + cycle;
				break;
			}
		}
		return due;
	}

	@Override
	public void reset() {
		this.nextCycle = System.nanoTime();
	}

	@Override
	public void flush() {
		this.nextCycle = System.nanoTime();
	}

	@Override
	public int getIndex(int capacity, int spinCount) {
		return this.step(capacity, spinCount);
	}

	@Override
	public int getCount(int capacity, int spinCount) {
		return this.step(capacity, spinCount);
	}

	@Override
	public void close() {
		this.nextCycle = System.nanoTime();
	}

	@Override
	public int blend(int capacity, int spinCount, int check) {
		return this.step(capacity, spinCount);
	}

	@Override
	public void setAlpha(int check) {
		this.nextCycle = System.nanoTime();
	}
}
