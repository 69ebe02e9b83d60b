package unnamed;

import java.util.Arrays;

/** A growing list of tile points, each packed as x << 14 | y. */
public class PointList {

	int[] points = new int[64];
	int size;

	void add(int x, int y, int unused) {
		if (this.size == this.points.length) {
			this.points = Arrays.copyOf(this.points, this.size * 2);
		}
		this.points[this.size++] = (x & 0x3fff) << 14 | y & 0x3fff;
	}

	void clear(int unused) {
		this.size = 0;
	}
}
