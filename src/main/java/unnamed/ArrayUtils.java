/*
 * Sorts a float key array in place with a recursive quicksort over the inclusive range low..high,
 * swapping an int array in step so each value stays with its key, and tests whether an int is one
 * of 10 through 17. The guard argument stops the sort once it is at or above a fixed threshold;
 * the recursive calls pass constants below it.
 */
package unnamed;

public class ArrayUtils {

	public static final int MAX_CODE = 76;
	static final int MAX_KIND = 20;
	public static final int TYPE_TEN = 10;
	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_THIRTEEN = 13;
	public static final int TYPE_FOURTEEN = 14;
	public static final int TYPE_FIFTEEN = 15;
	public static final int TYPE_SIXTEEN = 16;
	static String[] names;

	/**
	 * Always throws, so only the static members are used.
	 */
	ArrayUtils() throws Throwable {
		throw new Error();
	}

	// Quicksort on keys, applying the same swaps to values.
	static void sortByKey(float[] keys, int[] values, int low, int high, int guard) {
		if (low < high) {
			if (guard >= 1952817404) {
				return;
			}

			try {
				// The middle key becomes the pivot and is parked at high, with the same swap on
				// values, since scan and store still equal low and high here. Example: keys
				// [3,1,2] with values [a,b,c] end as keys [1,2,3] with values [b,c,a].
				float pivot = keys[(low + high) / 2];
				int scan = low;
				int store = high;
				keys[(low + high) / 2] = keys[high];
				keys[high] = pivot;
				int pivotValue = values[(scan + store) / 2];
				values[(scan + store) / 2] = values[store];
				values[store] = pivotValue;

				for (int index = scan; index < store; ++index) {
					if (guard >= 1952817404) {
						throw new IllegalStateException();
					}

					float key = keys[index];
					// Only strictly smaller keys move left, so keys equal to the pivot end up in
					// the right part.
					if (key < pivot) {
						if (guard >= 1952817404) {
							return;
						}

						keys[index] = keys[scan];
						keys[scan] = key;
						int swapped = values[index];
						values[index] = values[scan];
						values[scan] = swapped;
						++scan;
					}
				}

				keys[store] = keys[scan];
				keys[scan] = pivot;
				values[store] = values[scan];
				values[scan] = pivotValue;
				sortByKey(keys, values, low, scan - 1, -914265299);
				sortByKey(keys, values, scan + 1, store, 827497117);
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "wo.az(" + ')');
			}
		}

	}

	/**
	 * True only for 10 through 17 inclusive; isValidKind and isValidCode test the same set.
	 */
	public static boolean isValidType(int type) {
		return type == TYPE_TEN || type == TYPE_ELEVEN || type == 12 || type == TYPE_THIRTEEN || TYPE_FOURTEEN == type || type == TYPE_FIFTEEN || type == TYPE_SIXTEEN || type == 17;
	}
	
	public static boolean isValidKind(int kind) {
		return (kind == TYPE_TEN || kind == TYPE_ELEVEN || kind == 12 || kind == TYPE_THIRTEEN || TYPE_FOURTEEN == kind || kind == TYPE_FIFTEEN || kind == TYPE_SIXTEEN || kind == 17);
	}

	public static boolean isValidCode(int code) {
		return (code == TYPE_TEN || code == TYPE_ELEVEN || code == 12 || code == TYPE_THIRTEEN || TYPE_FOURTEEN == code || code == TYPE_FIFTEEN || code == TYPE_SIXTEEN || code == 17);
	}
}
