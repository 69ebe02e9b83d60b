/*
 * Holds a fixed array of Skeleton entries decoded from a PacketBuffer3 and links each one to its
 * parent by index. The constructor reads a one-byte phase count, then decodes that
 * many-independent Skeletons in buffer order, and finally assigns positions and resolves parent
 * references. The other methods read the shared slots array by position, bounds-check lookups, and
 * feed slots to an ExtentZ visitor, optionally filtered by a boolean mask. runPhases drives every
 * skeleton through beginPass for each phase before any endPass call.
 */
package unnamed;

public class SlotTable {
   static final boolean verbose = false;
   static int[] tempIndices;
   Skeleton[] slots;
   /**
    * Phase count read from the buffer header, stored scaled and read back through multiplication
    * by the same constant wherever it is used.
    */
   int slotCount;

   SlotTable(PacketBuffer3 buffer, int count) {
      this.slots = new Skeleton[count];
      // The unsigned byte must be read before any skeleton, because each Skeleton below is decoded
      // from the same buffer position onward and receives this count.
      this.slotCount = buffer.getUnsignedByteChecked(976294794) * 40192229;

      // Skeletons are decoded strictly in array order, so slot i corresponds to the i-th record in
      // the buffer.
      for(int index = 0; index < this.slots.length; ++index) {
         Skeleton skeleton = new Skeleton(this.slotCount * -1712769811, buffer, false);
         this.slots[index] = skeleton;
      }

      // Parent links need the whole array filled first, since a parent index can point to a later
      // slot.
      this.initLinks(1725817435);
   }

   /**
    * Maps TypeCodes.codes[i] to a FieldType: 1 gives INTEGER, 2 gives STRING, 3 gives LONG, any
    * other code gives null. For codes 1 to 3 the second argument must equal the expected check
    * value or IllegalStateException is thrown; e.g. codes[i] == 2 with the matching value yields
    * STRING.
    */
   public static FieldType forCode(int i, int i1) {
      try {
         int code = TypeCodes.codes[i];
         if(code == 1) {
            if(i1 != -1703539756) {
               throw new IllegalStateException();
            } else {
               return FieldType.INTEGER;
            }
         } else if(code == 2) {
            if(i1 != -1703539756) {
               throw new IllegalStateException();
            } else {
               return FieldType.STRING;
            }
         } else if(code == 3) {
            if(i1 != -1703539756) {
               throw new IllegalStateException();
            } else {
               return FieldType.LONG;
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.at()");
      }
   }

   public static void resolveLinks(SlotTable slotTable) {
      Skeleton[] skeletons = slotTable.slots;

      for(int index = 0; index < skeletons.length; ++index) {
         Skeleton skeleton = skeletons[index];
         // A negative decoded parent index marks a root with no parent; a non-negative one is used
         // directly as a slot position, so an index at or past the array length throws.
         if(skeleton.parentIndex * -281282873 >= 0) {
            skeleton.parent = slotTable.slots[skeleton.parentIndex * -281282873];
         }
      }

   }

   public static void resolveLinksAlt(SlotTable slotTable) {
      Skeleton[] skeletons = slotTable.slots;

      for(int index = 0; index < skeletons.length; ++index) {
         Skeleton skeleton = skeletons[index];
         if(skeleton.parentIndex * -281282873 >= 0) {
            skeleton.parent = slotTable.slots[skeleton.parentIndex * -281282873];
         }
      }

   }

   void resolveAllLinks() {
      Skeleton[] skeletons = this.slots;

      for(int index = 0; index < skeletons.length; ++index) {
         Skeleton skeleton = skeletons[index];
         if(skeleton.parentIndex * -281282873 >= 0) {
            skeleton.parent = this.slots[skeleton.parentIndex * -281282873];
         }
      }

   }

   /**
    * Positions are assigned before linking so each skeleton's slot field matches its array index.
    * Passing the value -204531100 stops the loop before any parent is set; failures are rethrown
    * through ErrorWrapper.wrap.
    */
   void initLinks(int i) {
      this.assignIndices();

      try {
         Skeleton[] skeletons = this.slots;

         for(int index = 0; index < skeletons.length; ++index) {
            if(i == -204531100) {
               break;
            }

            Skeleton skeleton = skeletons[index];
            if(skeleton.parentIndex * -281282873 >= 0) {
               if(i == -204531100) {
                  break;
               }

               skeleton.parent = this.slots[skeleton.parentIndex * -281282873];
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.av()");
      }
   }

   public static int sizeOf(SlotTable slotTable, int i) {
      if(slotTable == null) {
         slotTable.count(i);
      }

      try {
         return slotTable.slots.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.at()");
      }
   }

   public int count(int i) {
      try {
         return this.slots.length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.at()");
      }
   }

   public int getSlotCount() {
      return this.slots.length;
   }

   public int getSlotLength() {
      return this.slots.length;
   }

   public int getSlotTotal() {
      return this.slots.length;
   }

   /**
    * Returns null for any index at or beyond the slot count; a negative index throws
    * ArrayIndexOutOfBoundsException.
    */
   public static Skeleton elementAt(SlotTable slotTable, int i) {
      if(slotTable == null) {
         slotTable.getSlotsCopy();
      }

      if(i >= sizeOf(slotTable, 751591957)) {
         return null;
      } else {
         return slotTable.slots[i];
      }
   }

   public Skeleton slotAt(int i, int i1) {
      try {
         // An out-of-range index returns null only when the second argument is the matching check
         // value; otherwise IllegalStateException is thrown and wrapped.
         if(i >= sizeOf(this, 1474315245)) {
            if(i1 != -146335463) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return this.slots[i];
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.ag()");
      }
   }

   Skeleton[] getSlots() {
      return this.slots;
   }

   Skeleton[] getSlotArray() {
      return this.slots;
   }

   Skeleton[] getSlotArrayChecked(int i) {
      try {
         return this.slots;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.an()");
      }
   }

   Skeleton[] getSlotsCopy() {
      return this.slots;
   }

   /**
    * All three apply methods walk every slot, since they pass a null mask.
    */
   public void applyTo(ExtentZ extentZ, int i) {
      this.walk(extentZ, i, null, false, -318035147);
   }

   public void applyToChecked(ExtentZ extentZ, int i, byte b) {
      try {
         this.walk(extentZ, i, null, false, -1773435983);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "jq.ae()");
      }
   }

   public void applyAll(ExtentZ extentZ, int i) {
      this.walk(extentZ, i, null, false, 1695250438);
   }

   /**
    * With a null mask every slot is visited; otherwise only slots whose mask entry equals
    * expected. For mask {true, false, true} and expected true, slots 0 and 2 are passed to
    * visitSlot. A mask shorter than the slot array throws once the walk passes its end.
    */
   void walkSlots(ExtentZ extent, int index, boolean[] mask, boolean expected) {
      int mode = extent.getMode((byte) 101);
      Skeleton[] skeletons = this.getSlotArrayChecked(439958877);
      int slotIndex = 0;
      Skeleton[] array = skeletons;
      int position = 0;

      for(int length = skeletons.length; position < length; ++position) {
         Skeleton skeleton = array[position];
         if(mask == null || expected == mask[slotIndex]) {
            extent.visitSlot(index, skeleton, slotIndex, mode, -1026786020);
         }

         ++slotIndex;
      }
   }

   void walkSlotsAlt(ExtentZ extent, int index, boolean[] mask, boolean expected) {
      int mode = extent.getMode((byte) 24);
      Skeleton[] skeletons = this.getSlotArrayChecked(842086229);
      int slotIndex = 0;
      Skeleton[] array = skeletons;
      int position = 0;

      for(int length = skeletons.length; position < length; ++position) {
         Skeleton skeleton = array[position];
         if(mask == null || expected == mask[slotIndex]) {
            extent.visitSlot(index, skeleton, slotIndex, mode, 2094812916);
         }

         ++slotIndex;
      }

   }

   void walkSlotsAltTwo(ExtentZ extent, int index, boolean[] mask, boolean expected) {
      int mode = extent.getMode((byte) 26);
      Skeleton[] skeletons = this.getSlotArrayChecked(-617246082);
      int slotIndex = 0;
      Skeleton[] array = skeletons;

      for(int position = 0; position < array.length; ++position) {
         Skeleton skeleton = skeletons[position];
         if(mask == null || expected == mask[slotIndex]) {
            extent.visitSlot(index, skeleton, slotIndex, mode, -1170684555);
         }

         ++slotIndex;
      }

   }

   public void walkSlotsWith(SkeletonPose pose, ExtentZ extent, int index, boolean[] mask, boolean expected) {
      // Unlike the other walkers, the mode is taken from the extent's mode field directly rather
      // than through getMode, and the pose argument is not read.
      int mode = extent.mode * -157771145;
      Skeleton[] skeletons = this.slots;
      int slotIndex = 0;
      Skeleton[] array = skeletons;
      int position = 0;

      for(int length = skeletons.length; position < length; ++position) {
         Skeleton skeleton = array[position];
         if(mask == null || expected == mask[slotIndex]) {
            extent.visitSlot(index, skeleton, slotIndex, mode, 0);
         }

         ++slotIndex;
      }

   }

   /**
    * Keeps the invariant slots[k].slot == k that the parent linking relies on.
    */
   public void assignIndices() {
      for(int index = 0; index < this.slots.length; ++index) {
         this.slots[index].slot = index;
      }

   }

   /**
    * Every skeleton finishes beginPass for all phases before any endPass runs. With a phase count
    * of 2 and three skeletons, six beginPass calls happen (phase 0 for each skeleton, then phase
    * 1), followed by six endPass calls in the same order.
    */
   public void runPhases() {
      Skeleton[] skeletons;
      int position;
      int phase;
      Skeleton skeleton;
      for(phase = 0; phase < this.slotCount * -1712769811; ++phase) {
         skeletons = this.slots;
         position = 0;

         for(int length = skeletons.length; position < length; ++position) {
            skeleton = skeletons[position];
            skeleton.beginPass(phase);
         }
      }

      for(phase = 0; phase < this.slotCount * -1712769811; ++phase) {
         skeletons = this.slots;
         position = 0;

         for(int length = skeletons.length; position < length; ++position) {
            skeleton = skeletons[position];
            skeleton.endPass(phase);
         }
      }

   }

   /**
    * The trailing int is ignored, and the default pose is always used.
    */
   void walk(ExtentZ extent, int index, boolean[] mask, boolean expected, int i) {
      this.walkSlotsWith(SkeletonPose.DEFAULT, extent, index, mask, expected);
   }

   public int getSize() {
      return sizeOf(this, 1305165838);
   }

   /**
    * Uses the matching check value, so an out-of-range index yields null instead of an exception.
    */
   public Skeleton getSlot(int i) {
      return this.slotAt(i, -146335463);
   }
}
