/*
 * Holds two stateless int helpers: a loop counting growth steps below a target size, and a hash
 * folding two coordinates into 0..255.
 */
package unnamed;

public final class HashUtil2 {

	HashUtil2() throws Throwable {
		throw new Error();
	}

	static final int MIN_SIZE = 22;
	public static final int DEFAULT_CODE = 102;

	/**
	 * Each pass adds 30, then extra 20 on steps 1 and 3 or 5 otherwise; 22 toward 60 returns 1,
	 * and eight full steps return 0.
	 */
	static int stepCount(int minSize, int targetSize, byte repeatCount) {
		try {
			int step = 0;
			int increment = 0;
			while (step < 8) {
				minSize += 30;
				if (targetSize > minSize) {
					if (step == 1) increment = 20;
					else if (step == 3) {
						if (repeatCount <= 1) throw new IllegalStateException();
						increment = 20;
					}
					else increment = 5;
					minSize += increment;
					++step;
				} else {
					if (repeatCount <= 1) throw new IllegalStateException();
					return step;
				}
			}

			return 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "re.ad()");
		}
	}

	static final int hashMix(int x, int y, int seed) {
		int mixed = x + y * 57;
		mixed ^= mixed << 13;
		// Int arithmetic wraps and the mask clears the sign bit; (0,0) gives 1376312589, whose
		// bits 19..26 are 65.
		int hash = mixed * (mixed * mixed * 15731 + 789221) + 1376312589 & 2147483647;
		return hash >> 19 & 0xFF;
	}
}
