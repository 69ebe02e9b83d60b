/*
 * Orders ChatPlayerEntry objects by slot. When both entries pass the nonzero world test, the
 * result is the slot difference, reversed when ascending is false. Otherwise the order comes from
 * the inherited compareNodes. compare rethrows any RuntimeException through ErrorWrapper with a
 * tag. The static helpers clear the ObjectDefinition caches and flush a set of buffered files.
 */
package unnamed;

public class OnlineSlotComparator extends ChainedComparator {

	final boolean ascending;

	public OnlineSlotComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * The sign of the slot difference gives the order: slots 3 and 7 give -4 when ascending and 4
	 * when not. An entry with a zero world leaves the order to compareNodes.
	 */
	int compareByValue(ChatPlayerEntry left, ChatPlayerEntry right) {
		if(left.world * 1914416777 == 0 || right.world * 1914416777 == 0) {
			return compareNodes(left, right, (byte) -21);
		}
		return ascending ? left.slot * -529820201 - right.slot * -529820201 : right.slot * -529820201 - left.slot * -529820201;
	}

	int compareByValueAlt(ChatPlayerEntry left, ChatPlayerEntry right) {
		if(left.world * 425824701 == 0 || right.world * 1619045845 == 0) {
			return compareNodes(left, right, (byte) -84);
		}
		return ascending ? left.slot * 855130885 - right.slot * 1048169598 : right.slot * -529820201 - left.slot * -529820201;
	}

	public int compareObjects(Object obj1, Object obj2) {
		return compareChecked((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, (byte) -112);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		try {
			return compareChecked((ChatPlayerEntry) obj1, (ChatPlayerEntry) obj2, (byte) -25);
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "eh.compare()");
		}
	}

	/**
	 * Callers in this class pass negative flags. A non-negative flag throws IllegalStateException
	 * when both worlds are set, and that exception, like any other RuntimeException, is rethrown
	 * wrapped with tag eh.av().
	 */
	int compareChecked(ChatPlayerEntry left, ChatPlayerEntry right, byte flag) {
		try {
			if(left.world * 1914416777 != 0 && right.world * 1914416777 != 0) {
				if(flag >= 0) {
					throw new IllegalStateException();
				}
				return ascending ? left.slot * -529820201 - right.slot * -529820201 : right.slot * -529820201 - left.slot * -529820201;
			} else {
				return compareNodes(left, right, (byte) -70);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "eh.av()");
		}
	}

	public static void flushCaches(int value) {
		try {
			ObjectDefinition.cache.clear();
			ObjectDefinition.modelCache.clear();
			ObjectDefinition.spriteCache.clear();
			ObjectDefinition.archiveCache.clear();
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "eh.at()");
		}
	}

	/**
	 * Flushes the data file, then each spriteArray entry below the scaled
	 * CurveKeyframe.instanceCount, then the index and aux files. Any exception ends the sequence
	 * and is ignored, so the files after it stay unflushed.
	 */
	public static void writeNames(int mode) {
		try {
			BufferedFile.flushBuffered(ColumnReader.dataFile, (short) -23941);
			for(int index = 0; index < CurveKeyframe.instanceCount * -808607155; index++) {
				if(mode >= 1502687808) {
					throw new IllegalStateException();
				}
				BufferedFile.flushBuffered(ReversibleComparator.spriteArray[index], (short) -7966);
			}
			BufferedFile.flushBuffered(ColumnReader.indexFile, (short) -11128);
			BufferedFile.flushBuffered(ColumnReader.auxFile, (short) -20245);
		} catch(Exception e) {
			// ignored
		}
	}

	int compareByValueB(ChatPlayerEntry left, ChatPlayerEntry right) {
		if(left.world * 1914416777 == 0 || right.world * 1914416777 == 0) {
			return compareNodes(left, right, (byte) -35);
		}
		return ascending ? left.slot * -529820201 - right.slot * -529820201 : right.slot * -529820201 - left.slot * -529820201;
	}

}
