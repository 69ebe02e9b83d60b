/*
 * Builds a fixed hash index from int keys to their position in the source array, using linear
 * probing with each slot stored as two adjacent ints, key then value. The constructor fills the
 * table once. getValue, getValueAlt and lookup probe from key & mask and stop at the first empty
 * slot. A static helper fills a range of a TypedArray's int data with an arithmetic sequence.
 */
package unnamed;

// Open-addressing table of (key, index) pairs; -1 marks an empty slot.
public class IntIntMap {
   public static int[] sharedInts;
   int[] slots;

   public IntIntMap(int[] keys) {
      int capacity;
      // Capacity becomes the smallest power of two above 1.5 times the key count, so free slots
      // remain and probes end. For 5 keys the limit is 7 and capacity is 8; for 0 keys it is 1.
      for(capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
      }

      this.slots = new int[capacity + capacity];

      for(int slot = 0; slot < this.slots.length; slot++) {
         this.slots[slot] = -1;
      }

      for(int index = 0; index < keys.length; index++) {
         int slot = keys[index];
         // The power-of-two mask maps any key, negative ones included, into range. Key 13 with
         // capacity 8 starts at slot 5.
         slot &= capacity - 1;

         // Occupancy is tested on the value half, because values are indexes and never -1 while
         // keys may be. Duplicate keys take separate slots, and probing finds the earliest index
         // first.
         while(this.slots[slot + slot + 1] != -1) {
            slot = slot + 1 & capacity - 1;
         }

         this.slots[slot + slot] = keys[index];
         this.slots[slot + slot + 1] = index;
      }
   }

   public int getValue(int key) {
      // Half the array length recovers the capacity.
      int mask = (this.slots.length >> 1) - 1;
      int slot = key & mask;

      while(true) {
         if (this.slots[slot + slot + 1] == -1) {
            return -1;
         }

         if (this.slots[slot + slot] == key) {
            return this.slots[slot + slot + 1];
         }

         slot = slot + 1 & mask;
      }
   }

   public int getValueAlt(int key) {
      int mask = (this.slots.length >> 1) - 1;
      int slot = key & mask;

      while(true) {
         if (this.slots[slot + slot + 1] == -1) {
            return -1;
         }

         if (this.slots[slot + slot] == key) {
            return this.slots[slot + slot + 1];
         }

         slot = slot + 1 & mask;
      }
   }

   /**
    * Probes like getValue but throws IllegalStateException, wrapped, unless check equals the fixed
    * constant.
    */
   public int lookup(int key, int check) {
      try {
         int mask = (this.slots.length >> 1) - 1;

         for(int slot = key & mask; this.slots[slot + slot + 1] != -1; slot = slot + 1 & mask) {
            if (this.slots[slot + slot] == key) {
               if (check != 1123379343) {
                  throw new IllegalStateException();
               }

               return this.slots[slot + slot + 1];
            }
         }

         if (check != 1123379343) {
            throw new IllegalStateException();
         } else {
            return -1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sn.av(" + ')');
      }
   }

   /**
    * Writes value, value+step, ... into the array's int data from start up to end. A negative
    * start is clamped to 0. end = start + count is replaced by the array length when count or end
    * is negative or end exceeds it. Example: start 2, count 3, value 10, step 5 on length 10
    * writes 10, 15, 20 at 2..4.
    */
   public static void fillRange(TypedArray array, int value, int step, int start, int count, int check) {
      try {
         RequestWorker.applyUpdate(array, FieldType.INTEGER, 1876499627);
         if (start < 0) {
            if (check != 1461486816) {
               return;
            }

            start = 0;
         }

         // A very large count can wrap this sum negative, which the end >= 0 test sends to the
         // array-length branch.
         int end = count + start;
         if (count >= 0) {
            if (check != 1461486816) {
               throw new IllegalStateException();
            }

            if (end >= 0) {
               if (check != 1461486816) {
                  return;
               }

               if (end > array.getLengthSafe((byte)66)) {
                  if (check != 1461486816) {
                     return;
                  }

                  end = array.getLengthSafe((byte)117);
               }
            } else {
               end = array.getLengthSafe((byte)117);
            }
         } else {
            end = array.getLengthSafe((byte)117);
         }

         int[] data = array.getIntDataSafe(2053374425);

         for(; start < end; start++) {
            data[start] = value;
            value += step;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sn.aw(" + ')');
      }
   }
}
