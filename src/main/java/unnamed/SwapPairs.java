package unnamed;

import java.util.Arrays;

/**
 * count pairs of values (first[i], second[i]) that are changed as a whole; commit marks the end
 * of one change, counted in version.
 */
public class SwapPairs {
	float[] first = new float[0];
	float[] second = new float[0];
	int count;
	int version;

	/** Grows both arrays to hold count pairs. */
	void prepare() {
		if (this.first.length < this.count) {
			this.first = Arrays.copyOf(this.first, this.count);
		}

		if (this.second.length < this.count) {
			this.second = Arrays.copyOf(this.second, this.count);
		}
	}

	void commit() {
		++this.version;
	}
}
