package unnamed;

public class IntRangeSet extends LinkedEntry {

	static final String RANDOM_FILE = "random.dat";

	static final int SENTINEL = -2;

	static int cacheCounter;

	public final int originX;
	public final int originY;
	public final int[] lengths;
	/**
	 * The arrays are kept by reference, not copied. getOffsets and getLengths hand out these same
	 * arrays.
	 */
	public final int[] offsets;

	// Creates an IntRangeSet with the given field values; `pad` is ignored.
	IntRangeSet(int ox, int oy, int[] lengths, int[] offsets, int pad) {
		// The origins are stored multiplied, and getOriginX and getOriginY multiply them back.
		this.originX = ox * -973625611;
		this.originY = oy * 1950348697;
		this.lengths = lengths;
		this.offsets = offsets;
	}

	// Returns true when index lies within [offsets[segment], offsets[segment] + lengths[segment]].
	// Returns false for negative or out-of-range segments, or when index falls outside that range.
	public boolean containsAt(int index, int segment, int flag) {
		if (segment >= 0) {
			try {
				// Flag 696544814 throws IllegalStateException, which is then wrapped. isInside
				// passes a different flag.
				if (flag == 696544814) {
					throw new IllegalStateException();
				}

				// Only offsets.length is checked, so lengths must be at least as long as offsets.
				if (segment < this.offsets.length) {
					if (flag == 696544814) {
						throw new IllegalStateException();
					}

					int seg = this.offsets[segment];
					if (index >= seg) {
						if (flag == 696544814) {
							throw new IllegalStateException();
						}

						// The upper bound is inclusive. Offset 10 with length 5 accepts 10..15,
						// which is six indices.
						if (index <= seg + this.lengths[segment]) {
							return true;
						}
					}
				}
			} catch (RuntimeException wrapped) {
				throw ErrorWrapper.wrap(wrapped, "oz.av()");
			}
		}

		return false;
	}

	// Returns true when index lies within [offsets[segment], offsets[segment] + lengths[segment]].
	// Returns false for negative or out-of-range segments, or when index falls outside that range.
	public boolean inRange(int index, int segment) {
		return segment < 0 ? false : segment < this.offsets.length && index >= this.offsets[segment] && index <= this.offsets[segment] + this.lengths[segment];
	}

	// Finds the entry on tile (plane, x, y) whose category and value match, gives it the replacement
	// value, then notifies the tile's update.
	static void removeLocEntry(TileGrid grid, int plane, int x, int y, int category, int value, int replacement, int guard) {
		try {
			LinkedNodeList locs = grid.groundItems[plane][x][y];
			if (locs != null) {
				// At or above this guard value, the method returns early and sendCommand is
				// skipped. Inside the loop, the same guard throws instead.
				if (guard >= 1986119854) {
					return;
				}

				ChainEntry loc = (ChainEntry) locs.first();

				while (loc != null) {
					if (guard >= 1986119854) {
						throw new IllegalStateException();
					}

					if (category == loc.id * 782226465) {
						if (guard >= 1986119854) {
							throw new IllegalStateException();
						}

						if (loc.count * -1247866467 == value) {
							if (guard >= 1986119854) {
								throw new IllegalStateException();
							}

							loc.updateValue(replacement);
							loc.count = 274398389 * replacement;
							// Only the first matching entry is changed.
							break;
						}
					}

					loc = (ChainEntry) locs.next();
				}

				// Runs whenever the tile has a list, even when nothing matched.
				FloatRootFinder.sendCommand(plane, x, y, 979484512);
			}
		} catch (RuntimeException wrapped) {
			throw ErrorWrapper.wrap(wrapped, "oz.kg()");
		}
	}

	// Returns whether x lies within the range of segment y.
	public boolean isInside(int x, int y) {
		return this.containsAt(x, y, -729119930);
	}

	public int[] getOffsets() {
		return this.offsets;
	}

	public int[] getLengths() {
		return this.lengths;
	}

	public int getOriginX() {
		return this.originX * 915756381;
	}

	public int getOriginY() {
		return this.originY * 1668058793;
	}
}
