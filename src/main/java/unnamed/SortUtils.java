/*
 * Partitions pairs of parallel arrays in place for a quicksort, and also reads bit fields, copies
 * HTTP headers and clears scroll offsets on cached components. Each sort step takes an inclusive
 * range [start, end], swaps the middle element to end as the pivot, and makes one left-to-right
 * pass that moves each key and its value together. It then drops the pivot into its final slot and
 * hands the two sides to a method of another class named at each call, passing an extra constant
 * argument, instead of calling itself. Only keys are compared, and both arrays must cover index
 * end. The bit reader, header copier and scroll reset share no state with the sort steps or with
 * each other.
 */
package unnamed;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class SortUtils {

	/**
	 * Always throws Error, so this package-private constructor never yields an instance and every
	 * member is used statically.
	 */
	SortUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Sorts all of keys, with values kept in step, by passing the full range 0..keys.length-1 to
	 * SortHelper.sortStrings. values must be at least as long as keys.
	 */
	public static void sortStringsByShort(String[] keys, short[] values) {
		SortHelper.sortStrings(keys, values, 0, keys.length - 1, (byte) -73);
	}

	/**
	 * One partition step over keys[start..end] with short values; a range of fewer than two
	 * elements is left untouched. Keys are ordered by String.compareTo, and null keys end up after
	 * every non-null key. A null pivot makes the test below true for every element, so all of them
	 * go left and the null lands at end. A non-null pivot leaves null keys on the right because
	 * they fail the test.
	 */
	static void quickSortStringShort(String[] keys, short[] values, int start,
			int end) {
		if (start < end) {
			// Swapping the middle element and its value to end keeps the pivot out of the scan and
			// frees a slot to trade with once the boundary is known.
			int index = (start + end) / 2;
			String pivot = keys[index];
			keys[index] = keys[end];
			keys[end] = pivot;
			short tag = values[index];
			values[index] = values[end];
			values[end] = tag;
			// write is the first slot of the right side; every element in [start, write) has
			// passed the test below.
			int write = start;
			int read = write;
			for (; read < end; read++) {
				// compareTo < (read & 1) means strictly less at even indices and less-or-equal at
				// odd ones, so keys equal to the pivot split across both sides instead of all
				// landing on one. Example: with pivot "m", a key "m" at index 3 gives 0 < 1 and
				// moves left, while at index 4 it gives 0 < 0 and stays right.
				if ((pivot == null || (keys[read] != null && keys[read]
						.compareTo(pivot) < (read & 1)))) {
					String key = keys[read];
					keys[read] = keys[write];
					keys[write] = key;
					short value = values[read];
					values[read] = values[write];
					values[write] = value;
					write++;
				}
			}
			// The element at write is the first one that failed the test, so it trades places with
			// the pivot at end. The pivot then sits at its final index, with every key that passed
			// before it.
			keys[end] = keys[write];
			keys[write] = pivot;
			values[end] = values[write];
			values[write] = tag;
			// Both sides exclude write, where the pivot is already placed; if a side is empty its
			// start is greater than its end.
			SortHelper.sortStrings(keys, values, start, write - 1, (byte) -20);
			SortHelper.sortStrings(keys, values, write + 1, end, (byte) -65);
		}
	}

	/**
	 * Same partition as quickSortStringShort; only the byte arguments given to
	 * SortHelper.sortStrings differ.
	 */
	static void quickSortStringShortB(String[] keys, short[] values, int start,
			int end) {
		if (start < end) {
			int index = (start + end) / 2;
			String pivot = keys[index];
			keys[index] = keys[end];
			keys[end] = pivot;
			short tag = values[index];
			values[index] = values[end];
			values[end] = tag;
			int write = start;
			int read = write;
			for (; read < end; read++) {
				if ((pivot == null || (keys[read] != null && keys[read]
						.compareTo(pivot) < (read & 1)))) {
					String key = keys[read];
					keys[read] = keys[write];
					keys[write] = key;
					short value = values[read];
					values[read] = values[write];
					values[write] = value;
					write++;
				}
			}
			keys[end] = keys[write];
			keys[write] = pivot;
			values[end] = values[write];
			values[write] = tag;
			SortHelper.sortStrings(keys, values, start, write - 1, (byte) -20);
			SortHelper.sortStrings(keys, values, write + 1, end, (byte) -112);
		}
	}

	/**
	 * Same partition as quickSortStringShort, with its own byte arguments for the two
	 * SortHelper.sortStrings calls.
	 */
	static void quickSortStringShortC(String[] keys, short[] values, int start,
			int end) {
		if (start < end) {
			int index = (start + end) / 2;
			String pivot = keys[index];
			keys[index] = keys[end];
			keys[end] = pivot;
			short tag = values[index];
			values[index] = values[end];
			values[end] = tag;
			int write = start;
			int read = write;
			for (; read < end; read++) {
				if ((pivot == null || (keys[read] != null && keys[read]
						.compareTo(pivot) < (read & 1)))) {
					String key = keys[read];
					keys[read] = keys[write];
					keys[write] = key;
					short value = values[read];
					values[read] = values[write];
					values[write] = value;
					write++;
				}
			}
			keys[end] = keys[write];
			keys[write] = pivot;
			values[end] = values[write];
			values[write] = tag;
			SortHelper.sortStrings(keys, values, start, write - 1, (byte) -81);
			SortHelper.sortStrings(keys, values, write + 1, end, (byte) -83);
		}
	}

	/**
	 * Same partition as quickSortStringShort, with its own byte arguments for the two
	 * SortHelper.sortStrings calls.
	 */
	static void quickSortStringShortD(String[] keys, short[] values, int start,
			int end) {
		if (start < end) {
			int index = (start + end) / 2;
			String pivot = keys[index];
			keys[index] = keys[end];
			keys[end] = pivot;
			short tag = values[index];
			values[index] = values[end];
			values[end] = tag;
			int write = start;
			int read = write;
			for (; read < end; read++) {
				if ((pivot == null || (keys[read] != null && keys[read]
						.compareTo(pivot) < (read & 1)))) {
					String key = keys[read];
					keys[read] = keys[write];
					keys[write] = key;
					short value = values[read];
					values[read] = values[write];
					values[write] = value;
					write++;
				}
			}
			keys[end] = keys[write];
			keys[write] = pivot;
			values[end] = values[write];
			values[write] = tag;
			SortHelper.sortStrings(keys, values, start, write - 1, (byte) -27);
			SortHelper.sortStrings(keys, values, write + 1, end, (byte) -77);
		}
	}
	
	/**
	 * Sets one request property on the connection for each entry of info.headers. Keys and values
	 * are cast to String, so any other type throws ClassCastException. HttpsURLConnection refuses
	 * setRequestProperty once connected, so this must run before the connection is opened. A key
	 * the connection already holds gets its value replaced.
	 */
	public static void copyRequestProperties(RequestInfo info, HttpsURLConnection connection) {
		for (Map.Entry entry : info.headers.entrySet()) {
			connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
		}
	}
	
	/**
	 * Whole-array entry for String keys with int values: the range 0..keys.length-1 goes to
	 * ParallelSorter.sortPairs together with a constant.
	 */
	public static void sortStringsByInt(String[] keys, int[] count) {
		ParallelSorter.sortPairs(keys, count, 0, keys.length - 1, 524899702);
	}
	
	/**
	 * Same as sortStringsByInt except for the constant passed to ParallelSorter.sortPairs.
	 */
	public static void sortStringsByIntB(String[] keys, int[] count) {
		ParallelSorter.sortPairs(keys, count, 0, keys.length - 1, 1143402636);
	}

	/**
	 * String keys with int values, using the null ordering and parity tie split of
	 * quickSortStringShort; each side then goes to ParallelSorter.sortPairs.
	 */
	public static void quickSortStringInt(String[] keys, int[] bases,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (end + start) / 2;
			String pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = bases[pivotIndex];
			bases[pivotIndex] = bases[end];
			bases[end] = pivotValue;
			int partition = start;
			int index = partition;
			for (; index < end; index++) {
				// keys[index] != null is tested before compareTo, so a null key under a non-null
				// pivot is never dereferenced and stays right.
				if ((pivotKey == null || (keys[index] != null && (keys[index].compareTo(pivotKey) < (index & 1))))) {
					String tempKey = keys[index];
					keys[index] = keys[partition];
					keys[partition] = tempKey;
					int tempValue = bases[index];
					bases[index] = bases[partition];
					bases[partition] = tempValue;
					partition++;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			bases[end] = bases[partition];
			bases[partition] = pivotValue;
			ParallelSorter.sortPairs(keys, bases, start, partition - 1, 308630169);
			ParallelSorter.sortPairs(keys, bases, partition + 1, end, 585806084);
		}
	}

	/**
	 * Same partition as quickSortStringInt; only the constants given to ParallelSorter.sortPairs
	 * differ.
	 */
	public static void quickSortStringIntB(String[] keys, int[] counts,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (end + start) / 2;
			String pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = counts[pivotIndex];
			counts[pivotIndex] = counts[end];
			counts[end] = pivotValue;
			int partition = start;
			int index = partition;
			for (; index < end; index++) {
				if ((pivotKey == null || (keys[index] != null && (keys[index].compareTo(pivotKey) < (index & 1))))) {
					String tempKey = keys[index];
					keys[index] = keys[partition];
					keys[partition] = tempKey;
					int tempValue = counts[index];
					counts[index] = counts[partition];
					counts[partition] = tempValue;
					partition++;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			counts[end] = counts[partition];
			counts[partition] = pivotValue;
			ParallelSorter.sortPairs(keys, counts, start, partition - 1, 1580834876);
			ParallelSorter.sortPairs(keys, counts, partition + 1, end, 567638582);
		}
	}
	
	/**
	 * Returns length bits from buffer.buffer, starting at the bit position derived from
	 * buffer.bitOffset. Bytes are taken in order, and earlier bits land higher in the result.
	 */
	public static int readBits(CipherBuffer buffer, int length) {
		// position is the byte index, the product shifted right by three. Example: if -1996081443
		// * bitOffset is 13, position is 1.
		int position = -1996081443 * buffer.bitOffset >> 3;
		// offset is the number of bits of that byte still unread, 8 minus the low three bits: 8 -
		// 5 = 3 in the example.
		int offset = 8 - (buffer.bitOffset * -1996081443 & 7);
		int value = 0;
		// bitOffset is advanced before any byte is read, so the loop works only from the locals
		// computed above.
		buffer.bitOffset += length * -1028566667;
		// While more bits are needed than the current byte holds, that byte's remaining bits are
		// added shifted left by the bits still owed, and offset resets to a full 8. In the example
		// with length 5, byte 1 gives bitMasks[3] of it shifted left by 2, leaving length 2 at
		// position 2.
		for(; length > offset; offset = 8) {
			value += (buffer.buffer[position++] & CipherBuffer.bitMasks[offset]) << (length -= offset);
		}
		// If exactly the rest of the byte is needed, it is added unshifted.
		if (length == offset) {
			value += buffer.buffer[position] & CipherBuffer.bitMasks[offset];
		} else {
			// Otherwise the wanted bits sit at the high end of the remaining ones: the byte is
			// shifted right by offset - length and masked to length bits. In the example that is
			// byte 2 shifted right by 6 and masked with bitMasks[2].
			value += buffer.buffer[position] >> (offset -= length) & CipherBuffer.bitMasks[length];
		}
		return value;
	}
	
	/**
	 * String keys with long values, same null and tie rules as quickSortStringShort. Recursion
	 * goes through StringSetting.sortByKey.
	 */
	public static void quickSortStringLong(String[] keys, long[] values, int start, int end) {
		if(start < end) {
			int pivotIndex = (start + end) / 2;
			String pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			
			long pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			
			int partition = start;
			int i = partition;
			
			while (i < end) {
				if(pivotKey == null || (keys[i] != null) && (keys[i].compareTo(pivotKey) < (i & 1))) {
					String tempKey = keys[i];
					keys[i] = keys[partition];
					keys[partition] = tempKey;
					
					long tempValue = values[i];
					values[i] = values[partition];
					// values[partition++] writes the value and advances the boundary in one step,
					// so the key swap above must already have used the old partition, as it does.
					values[partition++] = tempValue;
				}
				i++;
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			StringSetting.sortByKey(keys, values, start, partition - 1, (byte)127);
			StringSetting.sortByKey(keys, values, partition + 1, end, (byte)121);
		}
	}

	/**
	 * String keys with Object values. Values are moved only as references and never inspected, so
	 * null values are allowed. Both sides recurse through StringObjectSorter.sortPairs.
	 */
	public static void quickSortStringObject(String[] keys, Object[] values, int start, int end) {
		if(start < end) {
			int pivotIndex = (start + end) / 2;
			String pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			
			Object pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			
			int partition = start;
			int i = partition;
			
			while (i < end) {
				if(pivotKey == null || (keys[i] != null) && (keys[i].compareTo(pivotKey) < (i & 1))) {
					String tempKey = keys[i];
					keys[i] = keys[partition];
					keys[partition] = tempKey;
					
					Object tempValue = values[i];
					values[i] = values[partition];
					values[partition++] = tempValue;
				}
				i++;
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			StringObjectSorter.sortPairs(keys, values, start, partition - 1, (byte)10);
			StringObjectSorter.sortPairs(keys, values, partition + 1, end, (byte)37);
		}
	}
	
	/**
	 * Same partition as quickSortStringObject, written with read and write cursors; only the byte
	 * arguments to StringObjectSorter.sortPairs differ.
	 */
	public static void quickSortStringObjectB(String[] keys, Object[] values,
			int start, int end) {
		if (start < end) {
			int index = (start + end) / 2;
			String pivot = keys[index];
			keys[index] = keys[end];
			keys[end] = pivot;
			Object pivotElement = values[index];
			values[index] = values[end];
			values[end] = pivotElement;
			int write = start;
			int read = write;
			while (read < end) {
				if ((pivot == null || (keys[read] != null && keys[read].compareTo(pivot)
						< (read & 1)))) {
					String key = keys[read];
					keys[read] = keys[write];
					keys[write] = key;
					Object value = values[read];
					values[read] = values[write];
					values[write] = value;
					write++;
				}
				read++;
			}
			keys[end] = keys[write];
			keys[write] = pivot;
			values[end] = values[write];
			values[write] = pivotElement;
			StringObjectSorter.sortPairs(keys, values, start, write - 1, (byte) 24);
			StringObjectSorter.sortPairs(keys, values, write + 1, end, (byte) 101);
		}
	}

	/**
	 * Same partition again, with p as the boundary; both sides receive the byte 39.
	 */
	public static void quickSortStringObjectC(String[] keys, Object[] values,
			int start, int end) {
		if (start < end) {
			int axis = (start + end) / 2;
			String axisValue = keys[axis];
			keys[axis] = keys[end];
			keys[end] = axisValue;
			Object value = values[axis];
			values[axis] = values[end];
			values[end] = value;
			int i = start;
			int p = i;
			for (; i < end; i++) {
				if (axisValue == null
						|| (keys[i] != null && keys[i].compareTo(axisValue) < (i & 1))) {
					String keyValue = keys[i];
					keys[i] = keys[p];
					keys[p] = keyValue;
					Object objValue = values[i];
					values[i] = values[p];
					values[p] = objValue;
					p++;
				}
			}
			keys[end] = keys[p] ;
			keys[p] = axisValue;
			values[end] = values[p];
			values[p] = value ;
			StringObjectSorter.sortPairs(keys, values, start, p - 1,(byte) 39);
			StringObjectSorter.sortPairs(keys, values, p + 1, end,(byte) 39 );
		}
	}
	
	/**
	 * int keys with int values. The parity tie split is made by adding (q & i) to the pivot, so
	 * the test is key < pivot at even q and key <= pivot at odd q.
	 */
	public static void quickSortIntInt(int[] keys, int[] values, int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			
			// i turns the tie split off when the pivot is Integer.MAX_VALUE, because pivotKey + 1
			// would wrap to Integer.MIN_VALUE and no key would pass. With i = 0 the test is plain
			// key < MAX_VALUE, so keys equal to the pivot all stay right.
			int i = pivotKey == Integer.MAX_VALUE ? 0 : 1;
			int partition = start;
			int q = partition;
			
			while(q < end) {
				int comparison = keys[q];
				// Example: with pivot 7, a key 7 at q = 5 tests 7 < 8 and moves left, while at q =
				// 6 it tests 7 < 7 and stays.
				if (comparison < pivotKey + (q & i)) {
					keys[q] = keys[partition];
					keys[partition] = comparison;
					
					int tempCount = values[q];
					values[q] = values[partition];
					values[partition++] = tempCount;
				}
				q++;
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			
			// Both sides get the same constant for IntIntSorter.sortPairs.
			IntIntSorter.sortPairs(keys, values, start, partition - 1, -817675254);
			IntIntSorter.sortPairs(keys, values, partition + 1, end, -817675254);
		}
	}
	
	/**
	 * Same partition and overflow guard as quickSortIntInt, with the same IntIntSorter.sortPairs
	 * calls.
	 */
	public static void quickSortIntIntB(int[] keys, int[] values, int start, int end) {
		if(start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			
			int i = pivotKey == Integer.MAX_VALUE ? 0 : 1;
			int partition = start;
			int q = partition;
			
			while(q < end) {
				int comparison = keys[q];
				
				if(comparison < pivotKey + (q & i)) {
					keys[q] = keys[partition];
					keys[partition] = comparison;
					
					int tempCount = values[q];
					values[q] = values[partition];
					values[partition++] = tempCount;
				}
				q++;
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			
			IntIntSorter.sortPairs(keys, values, start, partition - 1, -817675254);
			IntIntSorter.sortPairs(keys, values, partition + 1, end, -817675254);
		}
	}
	
/**
 * Same partition as quickSortIntInt. 0x7fffffff equals Integer.MAX_VALUE, so tieBreak is the same
 * guard written the other way round.
 */
public static void quickSortIntIntC(int[] keys, int[] values, int start, int end) {
		
		if(start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = pivotKey != 0x7fffffff ? 1 : 0;
			int index = start;
			int partition = index;
			for(; index < end; index++) {
				int key = keys[index];
				if(key < pivotKey + (index & tieBreak)) {
					keys[index] = keys[partition];
					keys[partition] = key;
					int value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			IntIntSorter.sortPairs(keys, values, start, partition - 1, -817675254);
			IntIntSorter.sortPairs(keys, values, partition + 1, end, -817675254);
		}
	}

/**
 * Same partition, guard and IntIntSorter.sortPairs calls as quickSortIntIntC.
 */
public static void quickSortIntIntD(int[] keys, int[] values, int start, int end) {
	
	if(start < end) {
		int pivotIndex = (start + end) / 2;
		int pivotKey = keys[pivotIndex];
		keys[pivotIndex] = keys[end];
		keys[end] = pivotKey;
		int pivotValue = values[pivotIndex];
		values[pivotIndex] = values[end];
		values[end] = pivotValue;
		int tieBreak = pivotKey != 0x7fffffff ? 1 : 0;
		int index = start;
		int partition = index;
		for(; index < end; index++) {
			int key = keys[index];
			if(key < pivotKey + (index & tieBreak)) {
				keys[index] = keys[partition];
				keys[partition] = key;
				int value = values[index];
				values[index] = values[partition];
				values[partition++] = value;
			}
		}
		keys[end] = keys[partition];
		keys[partition] = pivotKey;
		values[end] = values[partition];
		values[partition] = pivotValue;
		IntIntSorter.sortPairs(keys, values, start, partition - 1, -817675254);
		IntIntSorter.sortPairs(keys, values, partition + 1, end, -817675254);
	}
}

	/**
	 * int keys with long values, using the partition and MAX_VALUE guard of quickSortIntInt; the
	 * sides recurse through IntLongSorter.sortPairs with byte arguments.
	 */
	public static void quickSortIntLong(int[] keys, long[] values, int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			long pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = (pivotKey != 0x7fffffff) ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				int key = keys[index];
				if (key < (pivotKey + (index & tieBreak))) {
					keys[index] = keys[partition];
					keys[partition] = key;
					long value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			IntLongSorter.sortPairs(keys, values, start, partition - 1, (byte) 23);
			IntLongSorter.sortPairs(keys, values, partition + 1, end, (byte) 39);

		}
	}
	
	/**
	 * Same partition as quickSortIntLong; its left side passes a different byte to
	 * IntLongSorter.sortPairs.
	 */
	public static void quickSortIntLongB(int[] keys, long[] values, int start, int end) {
		if(start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			
			long pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			
			int i = pivotKey == Integer.MAX_VALUE ? 0 : 1;
			int partition = start;
			int q = partition;
			
			while (q < end) {
				int comparison = keys[q];
				if(comparison < pivotKey + (q & i)) {
					keys[q] = keys[partition];
					keys[partition] = comparison;
					
					long tempCount = values[q];
					values[q] = values[partition];
					values[partition++] = tempCount;
				}
				q++;
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			
			IntLongSorter.sortPairs(keys, values, start, partition - 1, (byte)127);
			IntLongSorter.sortPairs(keys, values, partition + 1, end, (byte)39);
		}
	}

	/**
	 * long keys with int values. The guard compares with Long.MAX_VALUE, since pivotKey + 1 would
	 * wrap to Long.MIN_VALUE there.
	 */
	public static void quickSortLongInt(long[] keys, int[] values, int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			long pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = (pivotKey != 0x7fffffffffffffffL) ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				long key = keys[index];
				// index & tieBreak is an int, 0 or 1, that is widened to long before it is added
				// to the pivot.
				if (key < (pivotKey + (index & tieBreak))) {
					keys[index] = keys[partition];
					keys[partition] = key;
					int value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			// Both sides recurse through Timing.sortPairs, each with its own constant.
			Timing.sortPairs(keys, values, start, partition - 1, 1747290380);
			Timing.sortPairs(keys, values, partition + 1, end, 1053159358);
		}
	}

	/**
	 * Same partition as quickSortLongInt; only the Timing.sortPairs constants differ.
	 */
	public static void quickSortLongIntB(long[] keys, int[] values, int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			long pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = (pivotKey != 0x7fffffffffffffffL) ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				long key = keys[index];
				if (key < (pivotKey + (index & tieBreak))) {
					keys[index] = keys[partition];
					keys[partition] = key;
					int value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			Timing.sortPairs(keys, values, start, partition - 1, 1479555317);
			Timing.sortPairs(keys, values, partition + 1, end, 1764362100);
		}
	}
	
	/**
	 * Same partition as quickSortLongInt, with the guard written against Long.MAX_VALUE and its
	 * own Timing.sortPairs constants.
	 */
	public static void quickSortLongIntC(long[] keys, int[] values, int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			long pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			int pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = (pivotKey != Long.MAX_VALUE) ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				long key = keys[index];
				if (key < (pivotKey + (index & tieBreak))) {
					keys[index] = keys[partition];
					keys[partition] = key;
					int value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			Timing.sortPairs(keys, values, start, partition - 1, 2020833858);
			Timing.sortPairs(keys, values, partition + 1, end, 864194134);
		}
	}

	/**
	 * Long keys with long values, same tie rule and Long.MAX_VALUE guard. Recursion goes through
	 * ChatBuffer.quickSort.
	 */
	public static void quickSortLongLong(long[] keys, long[] values,
		int start, int end) {
		if (start < end) {
			int p = (start + end) / 2;
			long pivotKey = keys[p];
			keys[p] = keys[end];
			keys[end] = pivotKey;
			long pivotValue = values[p];
			values[p] = values[end];
			values[end] = pivotValue;
			// tieBreak is a long here, so i & tieBreak widens i and still yields 0 or 1.
			long tieBreak = (pivotKey != 0x7fffffffffffffffL) ? 1 : 0;
			int i = start;
			int j = i;
			for (; i < end; i++) {
				long key = keys[i];
				if (key < (pivotKey + (i & tieBreak))) {
					keys[i] = keys[j];
					keys[j] = key;
					long value = values[i];
					values[i] = values[j];
					// values[j++] stores the value and moves the boundary after the key swap has
					// used slot j.
					values[j++] = value;
				}
			}
			keys[end] = keys[j];
			keys[j] = pivotKey;
			values[end] = values[j];
			values[j] = pivotValue;
			// The left side gets a negative byte and the right side a zero byte; in both calls j
			// itself is excluded.
			ChatBuffer.quickSort(keys, values, start, j - 1, (byte) -15);
			ChatBuffer.quickSort(keys, values, j + 1, end, (byte) 0);
		}
	}
	
	/**
	 * Same partition as quickSortLongLong; only the byte arguments to ChatBuffer.quickSort differ.
	 */
	public static void quickSortLongLongB(long[] keys, long[] values,
			int start, int end) {
			if (start < end) {
				int p = (start + end) / 2;
				long pivotKey = keys[p];
				keys[p] = keys[end];
				keys[end] = pivotKey;
				long pivotValue = values[p];
				values[p] = values[end];
				values[end] = pivotValue;
				long tieBreak = (pivotKey == Long.MAX_VALUE) ? 0 : 1;
				int i = start;
				int j = i;
				for (; i < end; i++) {
					long key = keys[i];
					if (key < (pivotKey + (i & tieBreak))) {
						keys[i] = keys[j];
						keys[j] = key;
						long value = values[i];
						values[i] = values[j];
						values[j++] = value;
					}
				}
				keys[end] = keys[j];
				keys[j] = pivotKey;
				values[end] = values[j];
				values[j] = pivotValue;
				ChatBuffer.quickSort(keys, values, start, j - 1, (byte) -2);
				ChatBuffer.quickSort(keys, values, j + 1, end, (byte) -105);
			}
		}
	
	/**
	 * Same partition as quickSortLongLong, with its own byte arguments to ChatBuffer.quickSort.
	 */
	public static void quickSortLongLongC(long[] keys, long[] values,
			int start, int end) {
			if (start < end) {
				int p = (start + end) / 2;
				long pivotKey = keys[p];
				keys[p] = keys[end];
				keys[end] = pivotKey;
				long pivotValue = values[p];
				values[p] = values[end];
				values[end] = pivotValue;
				long tieBreak = (pivotKey == Long.MAX_VALUE) ? 0 : 1;
				int i = start;
				int j = i;
				for (; i < end; i++) {
					long key = keys[i];
					if (key < (pivotKey + (i & tieBreak))) {
						keys[i] = keys[j];
						keys[j] = key;
						long value = values[i];
						values[i] = values[j];
						values[j++] = value;
					}
				}
				keys[end] = keys[j];
				keys[j] = pivotKey;
				values[end] = values[j];
				values[j] = pivotValue;
				ChatBuffer.quickSort(keys, values, start, j - 1, (byte) -96);
				ChatBuffer.quickSort(keys, values, j + 1, end, (byte) -42);
			}
		}
	
	/**
	 * Whole-array entry for float keys with int values, passing 0..keys.length-1 to
	 * ArrayUtils.sortByKey with a constant.
	 */
	public static void sortFloatsByInt(float[] keys, int[] counts) {
		ArrayUtils.sortByKey(keys, counts, 0, keys.length - 1, 719420733);
	}

	/**
	 * float keys with int values. The test is plain key < pivotKey with no parity split, so every
	 * key equal to the pivot stays right of it.
	 */
	static void quickSortFloatInt(float[] keys, int[] counts, int start,
			int end) {
		if (start < end) {
			int p = (start + end) / 2;
			float pivotKey = keys[p];
			keys[p] = keys[end];
			keys[end] = pivotKey;
			int pivotCount = counts[p];
			counts[p] = counts[end];
			counts[end] = pivotCount;
			int i = start;
			int j = i;
			for (; i < end; i++) {
				float key = keys[i];
				// A comparison with NaN is always false, so NaN keys never move left, and a NaN
				// pivot leaves every element on the right. -0.0f and 0.0f compare equal here.
				if (key < pivotKey) {
					keys[i] = keys[j];
					keys[j] = key;
					int count = counts[i];
					counts[i] = counts[j];
					counts[j++] = count;
				}
			}
			keys[end] = keys[j];
			keys[j] = pivotKey;
			counts[end] = counts[j];
			counts[j] = pivotCount;
			ArrayUtils.sortByKey(keys, counts, start, j - 1, -964557352);
			ArrayUtils.sortByKey(keys, counts, j + 1, end, -494777690);
		}
	}
	
	/**
	 * int keys with Object values. i, j and k are the tie flag, the scan index and the boundary.
	 * Both sides go to FlagSet.sortKeyedPairs with one shared constant.
	 */
	public static void quickSortIntObject(int[] keys, Object[] bases,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			Object pivotValue = bases[pivotIndex];
			bases[pivotIndex] = bases[end];
			bases[end] = pivotValue;
			int i = pivotKey != Integer.MAX_VALUE ? 1 : 0;
			int j = start;
			int k = j;
			for (; j < end; j++) {
				int l = keys[j];
				if (l < pivotKey + (j & i)) {
					keys[j] = keys[k];
					keys[k] = l;
					Object o1 = bases[j];
					bases[j] = bases[k];
					bases[k++] = o1;
				}
			}
			keys[end] = keys[k];
			keys[k] = pivotKey;
			bases[end] = bases[k];
			bases[k] = pivotValue;
			FlagSet.sortKeyedPairs(keys, bases, start, k - 1, 1772939328);
			FlagSet.sortKeyedPairs(keys, bases, k + 1, end, 1772939328);
		}
	}

	/**
	 * Same partition as quickSortIntObject with readable names and the same FlagSet.sortKeyedPairs
	 * calls.
	 */
	public static void quickSortIntObjectB(int[] keys, Object[] values,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			Object pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = pivotKey != Integer.MAX_VALUE ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				int key = keys[index];
				if (key < pivotKey + (index & tieBreak)) {
					keys[index] = keys[partition];
					keys[partition] = key;
					Object value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			FlagSet.sortKeyedPairs(keys, values, start, partition - 1, 1772939328);
			FlagSet.sortKeyedPairs(keys, values, partition + 1, end, 1772939328);
		}
	}
	/**
	 * Same partition as quickSortIntObjectB, with the same constant turning the tie-break off.
	 */
	public static void quickSortIntObjectC(int[] keys, Object[] values,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			int pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			Object pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int tieBreak = pivotKey != Integer.MAX_VALUE ? 1 : 0;
			int index = start;
			int partition = index;
			for (; index < end; index++) {
				int key = keys[index];
				// The keys that pass are the same as in quickSortIntObjectB: strictly smaller at
				// even indices and also equal at odd ones.
				if (key < pivotKey + (index & tieBreak)) {
					keys[index] = keys[partition];
					keys[partition] = key;
					Object value = values[index];
					values[index] = values[partition];
					values[partition++] = value;
				}
			}
			keys[end] = keys[partition];
			keys[partition] = pivotKey;
			values[end] = values[partition];
			values[partition] = pivotValue;
			FlagSet.sortKeyedPairs(keys, values, start, partition - 1, 1772939328);
			FlagSet.sortKeyedPairs(keys, values, partition + 1, end, 1772939328);
		}
	}
	
	/**
	 * long keys with Object values. 0x7fffffffffffffffL is Long.MAX_VALUE, so i drops the tie
	 * split where the add would overflow. The sides recurse through SortKeys.sortParallel.
	 */
	public static void quickSortLongObject(long[] keys, Object[] values,
			int start, int end) {
		if (start < end) {
			int pivotIndex = (start + end) / 2;
			long pivotKey = keys[pivotIndex];
			keys[pivotIndex] = keys[end];
			keys[end] = pivotKey;
			Object pivotValue = values[pivotIndex];
			values[pivotIndex] = values[end];
			values[end] = pivotValue;
			int i = pivotKey != 0x7fffffffffffffffL ? 1 : 0;
			int j = start;
			int k = j;
			for (; j < end; j++) {
				long l = keys[j];
				if (l < pivotKey + (j & i)) {
					keys[j] = keys[k];
					keys[k] = l;
					Object o = values[j];
					values[j] = values[k];
					values[k++] = o;
				}
			}
			keys[end] = keys[k];
			keys[k] = pivotKey;
			values[end] = values[k];
			values[k] = pivotValue;
			SortKeys.sortParallel(keys, values, start, k - 1, -930205210);
			SortKeys.sortParallel(keys, values, k + 1, end, 1913554902);
		}
	}
	
	/**
	 * Same partition as quickSortLongObject, with the guard written against Long.MAX_VALUE and its
	 * own SortKeys.sortParallel constants.
	 */
	public static void quickSortLongObjectB(long[] keys, Object[] values,
			int start, int end) {
			if (start < end) {
				int pivotIndex = (start + end) / 2;
				long pivotKey = keys[pivotIndex];
				keys[pivotIndex] = keys[end];
				keys[end] = pivotKey;
				Object pivotValue = values[pivotIndex];
				values[pivotIndex] = values[end];
				values[end] = pivotValue;
				int i = pivotKey != Long.MAX_VALUE ? 1 : 0;
				int j = start;
				int k = j;
				for (; j < end; j++) {
					long l = keys[j];
					if (l < pivotKey + (j & i)) {
						keys[j] = keys[k];
						keys[k] = l;
						Object o = values[j];
						values[j] = values[k];
						values[k++] = o;
					}
				}
				keys[end] = keys[k];
				keys[k] = pivotKey;
				values[end] = values[k];
				values[k] = pivotValue;
				SortKeys.sortParallel(keys, values, start, k - 1, 144373485);
				SortKeys.sortParallel(keys, values, k + 1, end, -1124612734);
			}
		}
	
	        
	         /**
	          * Sets scrollX and scrollY to zero on every non-null component in group cacheIdx of
	          * SceneTile.cacheBuffer. It returns early, changing nothing, when
	          * CacheManager.ensureGroup reports the group unavailable.
	          */
	         static final void resetEntries(int cacheIdx, int arg) {
	            try {
	               // The group must be confirmed before entries[cacheIdx] is read below.
	               if (!CacheManager.ensureGroup(SceneTile.cacheBuffer, cacheIdx, -1707493651)) {
	                  return;
	               }
	
	               InterfaceComponent[] array = SceneTile.cacheBuffer.entries[cacheIdx];
	
	               for(int index = 0; index < array.length; ++index) {
	                  // arg must equal this constant. If it differs and the group has any entry,
	                  // the first pass throws IllegalStateException before any component is
	                  // touched.
	                  if (arg != -1882331634) {
	                     throw new IllegalStateException();
	                  }
	
	                  InterfaceComponent node = array[index];
	                  // Null slots are skipped. The break needs arg to differ, but the check above
	                  // has already thrown in that case.
	                  if (node == null) {
	                     if (arg != -1882331634) {
	                        break;
	                     }
	                  } else {
	                     node.scrollX = 0;
	                     node.scrollY = 0;
	                  }
	               }
	
	            } catch (RuntimeException e) {
	               // A RuntimeException from any step is rethrown through ErrorWrapper.wrap
	               // together with a fixed label string.
	               throw ErrorWrapper.wrap(e, "wm.ni()");
	            }
	         }
	
}
