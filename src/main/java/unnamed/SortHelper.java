/*
 * Holds two in-place quicksorts and a sprite lookup. sortStrings orders a String array and applies
 * every swap to a parallel short array as well. sortNodes orders the shared Body.entries array by
 * the criteria it passes to MouseInputHandler.compareRange. Both take the middle element as pivot,
 * park it at high, partition low..high-1 around it, drop the pivot into place and recurse on each
 * side. Any RuntimeException is rethrown through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import net.runelite.api.SpritePixels;

public class SortHelper {

	public static final int NONE = -1;
	public static final int NEGATIVE_THREE = -3;
	public static final int LEVEL_FOURTEEN = 14;
	public static final int KIND_FOUR = 4;
	public static final int LEVEL_TEN = 10;
	static final int LEVEL_FIVE = 5;
	public static final int LIMIT_FIFTY_SIX = 56;
	public static final int KIND_TWO = 2;
	public static final int KIND_SEVENTY_ONE = 71;
	public static final int KIND_TWENTY_ONE = 21;
	static final int LEVEL_THREE = 3;

	/**
	 * Sorts names[low..high], both ends inclusive, ascending, and keeps keys[i] paired with
	 * names[i]. A null pivot skips the comparison, so every element goes left; a null element with
	 * a non-null pivot stays right. guard must be below 1, and the recursive calls pass negative
	 * values.
	 */
	static void sortStrings(String[] names, short[] keys, int low, int high, byte guard) {
		if(low < high) {
			try {
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				int middle = (low + high) / 2;
				String pivot = names[middle];
				names[middle] = names[high];
				names[high] = pivot;
				short pivotKey = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivotKey;
				int index = low;
				int store = index;

				// store is the first slot of the right-hand part; each element that belongs left
				// is swapped to store, and store then advances.
				for(; index < high; ++index) {
					if(guard >= 1) {
						throw new IllegalStateException();
					}

					if(pivot != null) {
						String current = names[index];
						if(current == null) {
							continue;
						}

						if(guard >= 1) {
							return;
						}

						// Strings equal to the pivot alternate sides by index parity
						if(current.compareTo(pivot) >= (index & 1)) {
							continue;
						}

						if(guard >= 1) {
							throw new IllegalStateException();
						}
					}

					String swappedName = names[index];
					names[index] = names[store];
					names[store] = swappedName;
					short swappedKey = keys[index];
					keys[index] = keys[store];
					keys[store] = swappedKey;
					++store;
				}

				// The pivot lands at store, which is its final place, so both recursive calls
				// leave store out.
				names[high] = names[store];
				names[store] = pivot;
				keys[high] = keys[store];
				keys[store] = pivotKey;
				sortStrings(names, keys, low, store - 1, (byte)-30);
				sortStrings(names, keys, store + 1, high, (byte)-101);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "oh.at()");
			}
		}
	}

	/**
	 * Always throws, so the class is reached only through its static members.
	 */
	SortHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * Entries that compareRange places at or before the pivot (a result of 0 or less) move left.
	 * guard must be below 10.
	 */
	static void sortNodes(int low, int high, int criterion, boolean primaryAscending, int secondaryCriterion, boolean secondaryAscending, byte guard) {
		if(low < high) {
			try {
				if(guard >= 10) {
					throw new IllegalStateException();
				}

				int middle = (low + high) / 2;
				Body pivot = Body.entries[middle];
				Body.entries[middle] = Body.entries[high];
				Body.entries[high] = pivot;
				int store = low;

				for(int index = low; index < high; ++index) {
					if(guard >= 10) {
						throw new IllegalStateException();
					}

					if(MouseInputHandler.compareRange(Body.entries[index], pivot, criterion, primaryAscending, secondaryCriterion, secondaryAscending, 93619784) <= 0) {
						if(guard >= 10) {
							throw new IllegalStateException();
						}

						Body swapped = Body.entries[index];
						Body.entries[index] = Body.entries[store];
						Body.entries[store] = swapped;
						++store;
					}
				}

				Body.entries[high] = Body.entries[store];
				Body.entries[store] = pivot;
				sortNodes(low, store - 1, criterion, primaryAscending, secondaryCriterion, secondaryAscending, (byte)-116);
				sortNodes(store + 1, high, criterion, primaryAscending, secondaryCriterion, secondaryAscending, (byte)-120);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "oh.ae()");
			}
		}
	}

	/**
	 * A cache hit returns a copy, so the caller cannot alter the cached sprite. On a miss,
	 * tryLoadArchive runs, and SpriteFactory builds a new sprite only if that call reports
	 * success; otherwise the method returns null. guard is not read.
	 */
	public static Sprite getCachedSprite(Archive archive, int spriteId, int fileId, int guard) {
		SpritePixels cached = (SpritePixels)client.spriteCache.getValue(spriteId);
		if(cached != null) {
			return ((Sprite)cached).copy();
		} else {
			try {
				boolean loaded = ColorDefinition.tryLoadArchive(archive, spriteId, fileId, -1366279867);
				return !loaded?null:SpriteFactory.createSprite(-1486769056);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "oh.an()");
			}
		}
	}
}
