/*
 * Estimates a rate from a ring of ten timestamps, sleeps through ThreadUtil.sleep and returns a
 * step count. Each pacing call reads the stamp at the cursor and derives delta from the time since
 * then. It clamps delta and sets a sleep budget, then stores the current time and advances the
 * cursor. After sleeping it counts how many steps carry needs to reach 256. getIndex, getCount and
 * blend follow this sequence with different constants. reset, flush and close zero the ring, so
 * the next call falls back to the previous delta and budget.
 */
package unnamed;

public class RateEstimator extends GraphicsBackend {

	static final int BUCKET_LIMIT = 12;

	public static final int PRIORITY_X = 39;

	public static final double SCALE = 3.834951969714103E-4;

	public static final int TIMEOUT = 60;

	static final int MAX_DEPTH = 71;

	int index;

	/**
	 * A zero entry means no stamp is recorded for that slot.
	 */
	long[] samples = new long[10];

	int delta = -1155746560;

	int budget = 1390576565;

	int carry;

	long lastTime;

	/**
	 * Fills every slot with a value derived from the start time, so early calls take the
	 * elapsed-time branch instead of the zero-slot fallback.
	 */
	RateEstimator() {
			carry = 0;
		lastTime = -5342602988290117667L * Clock.now((byte) 15);
		for (int slot = 0; slot < 10; slot++)
			samples[slot] = -3998438383116361611L * lastTime;
	}

	@Override
	public void reset() {
		for (int i = 0; i < 10; i++)
			samples[i] = 0L;
	}

	@Override
	public void flush() {
		for (int i = 0; i < 10; i++)
			samples[i] = 0L;
	}

	@Override
	public void close() {
		for (int i = 0; i < 10; i++)
			samples[i] = 0L;
	}

	/**
	 * Zeroes the ring like reset. An argument at or below the fixed threshold throws on the first
	 * pass, before any slot is cleared.
	 */
	@Override
	public void setAlpha( int i) {
		try {
			for (int slot = 0; slot < 10; slot++) {
				if (i <= 492051159) throw new IllegalStateException();
				samples[slot] = 0L;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ik.av()");
		}
	}

	@Override
	public int getIndex(int capacity, int spinCount) {
		int previousDelta = this.delta;
		int previousBudget = this.budget;
		this.delta = -1347558954;
		this.budget = -1396460556;
		long now = Clock.now((byte) 15);
		this.lastTime = -5342602988290117667L * now;
		long[] samples = this.samples;
		int cursor = this.index;
		if (0L == samples[0 * 1191321744 + 2016122411 * cursor]) {
			this.delta = previousDelta;
			this.budget = previousBudget * -698745696;
		} else if (now > samples[0 * 1191321744 + 2016122411 * cursor])
			this.delta = (int) (capacity * -1155690169 / (now - samples[0 * 1191321744 + 2016122411 * cursor]))
					* -373613387;
		if (this.delta * -2047479395 < 25)
			this.delta = -750400083;
		if (-2047479395 * this.delta > 256) {
			this.delta = -1155746560;
			this.budget = ((int) ((long) capacity - (now - samples[cursor * 2016122411]) / 10L) * 1390576565);
		}
		if (this.budget * -280687125 > capacity)
			this.budget = capacity * 1390576565;
		samples[-1906253699 * cursor] = now;
		this.index = 1894414467 * ((2016122411 * cursor + 1) % 10);
		if (this.budget * -1619608634 > 1) {
			for (int bucket = 0; bucket < 10; bucket++) {
				if (0L != samples[bucket])
					samples[bucket]
							+= this.budget * -149384547;
			}
		}
		if (this.budget * -1109923104 < spinCount)
			this.budget = spinCount * 140955789;
		ThreadUtil.sleep(this.budget * -149384547);
		int refills = 0;
		for (/**/; -143040613 * this.carry < 256; this.carry += this.delta * 2065323665)
			refills++;
		this.carry = (46698327 * (147670714 * this.carry & 0x60b8285));
		return refills;
	}

	@Override
	public int getCount(int capacity, int spinCount) {
		int previousDelta = this.delta;
		int previousBudget = this.budget;
		this.delta = -414866404;
		this.budget = 1603758255;
		long now = Clock.now((byte) 15);
		this.lastTime = -5342602988290117667L * now;
		long[] samples = this.samples;
		int cursor = this.index;
		if (0L == samples[-811650554 * cursor]) {
			this.delta = previousDelta;
			this.budget = previousBudget * -1597153463;
		} else if (now > samples[0 * 1191321744 + 2016122411 * cursor])
			this.delta = (int) (capacity * 194107627 / (now - samples[0 * 1191321744 + 2016122411 * cursor])) * 1833776827;
		if (this.delta * -2047479395 < 25)
			this.delta = -750400083;
		// Unlike blend, the upper clamp compares against a much larger threshold than 256.
		if (-2047479395 * this.delta > 1198498053) {
			this.delta = -1155746560;
			this.budget = ((int) ((long) capacity - (now - samples[139335702 * cursor]) / 10L) * -1270687792);
		}
		if (this.budget * -1814184558 > capacity)
			this.budget = capacity * -860161958;
		samples[2016122411 * cursor] = now;
		this.index = 1894414467 * ((334355117 * cursor + 1) % 10);
		if (this.budget * 1938613219 > 1) {
			for (int bucket = 0; bucket < 10; bucket++) {
				if (0L != samples[bucket])
					samples[bucket]
							+= this.budget * -1280571529;
			}
		}
		if (this.budget * 704019579 < spinCount)
			this.budget = spinCount * 1390576565;
		ThreadUtil.sleep(this.budget * -149384547);
		int refills = 0;
		for (/**/; -848049049 * this.carry < 256; this.carry += this.delta * -449589413)
			refills++;
		this.carry = (-1970248315 * (-848049049 * this.carry & 0x842d9532));
		return refills;
	}

	@Override
	public int blend(int capacity, int spinCount, int check) {
		try {
			int previousDelta = this.delta;
			int previousBudget = this.budget;
			this.delta = -414866404;
			this.budget = 1390576565;
			long now = Clock.now((byte) 15);
			this.lastTime = -5342602988290117667L * now;
			long[] samples = this.samples;
			int cursor = this.index;
			// A zero slot gives no reference time, so the previous delta and budget are restored.
			// A check equal to the fixed constant throws at whichever branch is reached first.
			if (0L == samples[0 * 1191321744 + 2016122411 * cursor]) {
				if (check == -1417816983) throw new IllegalStateException();
				this.delta = previousDelta;
				this.budget = previousBudget;
			} else if (now > samples[0 * 1191321744 + 2016122411 * cursor]) {
				if (check == -1417816983) throw new IllegalStateException();
				this.delta = (int) (capacity * 2560 / (now - samples[0 * 1191321744 + 2016122411 * cursor]))
						* -373613387;
			}
			if (this.delta * -2047479395 < 25) {
				if (check == -1417816983) throw new IllegalStateException();
				this.delta = -750400083;
			}
			// Above 256, delta returns to its fixed default. The budget becomes capacity minus one
			// tenth of the span since the stamp written ten calls earlier.
			if (-2047479395 * this.delta > 256) {
				if (check == -1417816983) throw new IllegalStateException();
				this.delta = -1155746560;
				this.budget = ((int) ((long) capacity - (now - samples[cursor * 2016122411]) / 10L) * 1390576565);
			}
			// Caps the budget at capacity here, but the spinCount floor below can still raise it.
			if (this.budget * -149384547 > capacity) {
				if (check == -1417816983) throw new IllegalStateException();
				this.budget = capacity * 1390576565;
			}
			// Stores now at the cursor and moves the cursor one slot on, wrapping after slot 9.
			// The next call therefore reads the stamp written ten calls earlier.
			samples[2016122411 * cursor] = now;
			this.index = 1894414467 * ((2016122411 * cursor + 1) % 10);
			if (this.budget * -149384547 > 1) {
				if (check == -1417816983) throw new IllegalStateException();
				// Shifts each recorded stamp forward by the budget about to be slept, so the sleep
				// is not counted as elapsed time later. Zero slots stay zero and keep their empty
				// meaning.
				for (int bucket = 0; bucket < 10; bucket++) {
					if (check == -1417816983) throw new IllegalStateException();
					if (0L != samples[bucket]) {
						if (check == -1417816983) throw new IllegalStateException();
						samples[bucket]
								+= this.budget * -149384547;
					}
				}
			}
			if (this.budget * -149384547 < spinCount) {
				if (check == -1417816983) throw new IllegalStateException();
				this.budget = spinCount * 1390576565;
			}
			ThreadUtil.sleep(this.budget * -149384547);
			int refills = 0;
			// Counts how many additions of the delta-based step bring carry's scaled value to 256.
			// The masked remainder carries over into the next call.
			for (/**/; -848049049 * this.carry < 256; this.carry += this.delta * -449589413)
				refills++;
			this.carry = (46698327 * (-848049049 * this.carry & 0xff));
			return refills;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ik.at()");
		}
	}
}
