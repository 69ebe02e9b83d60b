/*
 * Defines seven fixed SizeClass constants, each holding an id, size and capacity in scaled form,
 * and gathers them in SIZES, which the static block reorders with SizeClassComparator. areaOf,
 * volume and volumeChecked decode size and capacity and return their product. Static helpers sit
 * alongside: copyMaskedBits merges masked bits into int and float arrays, getFallback returns
 * MapLabelSize.widgetCache, and smoothCamera moves Camera pitch and yaw one step toward targets
 * per call.
 */
package unnamed;

import java.util.Arrays;

public class SizeClass {
   static final int MIN_SIZE = 8;
   static final int MAX_LEVEL = 83;
   static final SizeClass SIZE_8 = new SizeClass(0, 8, 8);
   static final SizeClass SIZE_16 = new SizeClass(6, 16, 16);
   static final SizeClass SIZE_32 = new SizeClass(4, 32, 32);
   static final SizeClass SIZE_48 = new SizeClass(2, 48, 48);
   static final SizeClass SIZE_64 = new SizeClass(5, 64, 64);
   static final SizeClass SIZE_96 = new SizeClass(1, 96, 96);
   static final SizeClass SIZE_128 = new SizeClass(3, 128, 128);
   /**
    * Field initializers run before the static block, so this array is complete before SizeClassComparator
    * sorts it. After that, index order follows the comparator, not the order written here.
    */
   static final SizeClass[] SIZES = new SizeClass[]{SIZE_8, SIZE_96, SIZE_48, SIZE_128, SIZE_32, SIZE_64, SIZE_16};
   final int id;
   final int size;
   final int capacity;


   /**
    * Bits set in both the mask's intBits and selector come from intValue, and the rest keep the
    * old ints entry: intMask 0x0F, intValue 0xAB and old 0x50 give 0x5B. The float is merged the
    * same way on its raw bit pattern, so the result can be any bit pattern, NaN included.
    */
   public static void copyMaskedBits(WriteMask mask, int[] ints, float[] floats, int index, int intValue, float floatValue, int selector) {
      if(mask == null) {
         mask.applyMasked(ints, floats, index, index, floatValue, index);
      } else {
         int intMask = mask.masks.intBits & selector;
         int floatMask = mask.masks.floatBits & selector;
         ints[index] = intValue & intMask | ~intMask & ints[index];
         float merged = Float.intBitsToFloat(~floatMask & Float.floatToRawIntBits(floats[index]) | Float.floatToRawIntBits(floatValue) & floatMask);
         floats[index] = merged;
      }
   }

   static {
      Arrays.sort(SIZES, new SizeClassComparator());
   }

   SizeClass(int id, int size, int capacity) {
      // Each value is stored multiplied by a constant; areaOf, volume and volumeChecked multiply
      // back with their own constants before use.
      this.id = id * 1322060861;
      this.size = size * -1572867737;
      this.capacity = capacity * 520261865;
   }

   public static int areaOf(SizeClass sizeClass) {
      return sizeClass.size * 694917719 * (sizeClass.capacity * 1471367001);
   }

   int volumeScaled() {
      return this.size * 2061268973 * (this.capacity * -1163081692);
   }

   int volume() {
      return this.size * 694917719 * (this.capacity * 1471367001);
   }

   int volumeChecked(byte check) {
      try {
         return this.size * 694917719 * (this.capacity * 1471367001);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kc.av()");
      }
   }

   static ClientSettings getFallback(int check) {
      try {
         // Returns the shared MapLabelSize.widgetCache reference as it is.
         return MapLabelSize.widgetCache;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kc.hi()");
      }
   }

   /**
    * Moves pitch and yaw toward their targets by baseStep plus scaleFactor times the remaining
    * distance over 1000. Far targets get large steps, and near ones approach baseStep. A check of
    * 28 or less throws IllegalStateException or returns early on most branches.
    */
   static final void smoothCamera(int targetPitch, int targetYaw, byte check) {
      int limit = 128;
      try {
         // Clamps the target pitch to 128..383, so a target of 500 becomes 383. Above 383 with a
         // check of 28 or less, the method returns before moving.
         if(targetPitch < 128) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            targetPitch = limit;
         } else {
            limit = 383;
            if(targetPitch > 383) {
               if(check <= 28) {
                  return;
               }

               targetPitch = limit;
            }
         }

         if(Camera.cameraPitch * -1593954547 < targetPitch) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            Camera.cameraPitch += (KeyBindings.baseStep * 1039921429 + TileGrid.scaleFactor * 436965041 * (targetPitch - Camera.cameraPitch * -1593954547) / 1000) * -1628293179;
            // If the step passed the target, pitch is set exactly to it, so it cannot swing back
            // and forth.
            if(Camera.cameraPitch * -1593954547 > targetPitch) {
               if(check <= 28) {
                  throw new IllegalStateException();
               }

               Camera.cameraPitch = targetPitch * -1628293179;
            }
         } else if(Camera.cameraPitch * -1593954547 > targetPitch) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            Camera.cameraPitch -= (TileGrid.scaleFactor * 436965041 * (Camera.cameraPitch * -1593954547 - targetPitch) / 1000 + KeyBindings.baseStep * 1039921429) * -1628293179;
            if(Camera.cameraPitch * -1593954547 < targetPitch) {
               if(check <= 28) {
                  throw new IllegalStateException();
               }

               Camera.cameraPitch = targetPitch * -1628293179;
            }
         }

         // Yaw lives in 0..2047, and the difference is wrapped into -1024..1024 so the camera
         // turns the short way: target 10 from current 2040 gives -2030, then 18, a forward turn.
         int yaw = targetYaw & 2047;
         int delta = yaw - Camera.cameraYaw * 197556079;
         if(delta > 1024) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            delta -= 2048;
         } else if(delta < -1024) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            delta += 2048;
         }

         if(delta > 0) {
            if(check <= 28) {
               throw new IllegalStateException();
            }

            Camera.cameraYaw += (TileGrid.scaleFactor * 436965041 * delta / 1000 + KeyBindings.baseStep * 1039921429) * -378222705;
            // Masking after the step keeps the stored yaw in 0..2047 when it crosses zero.
            Camera.cameraYaw = (Camera.cameraYaw * 197556079 & 2047) * -378222705;
         } else if(delta < 0) {
            Camera.cameraYaw -= (KeyBindings.baseStep * 1039921429 + -delta * (TileGrid.scaleFactor * 436965041) / 1000) * -378222705;
            Camera.cameraYaw = (Camera.cameraYaw * 197556079 & 2047) * -378222705;
         }

         // Snap to the target yaw if the step overshot it.
         int remaining = yaw - Camera.cameraYaw * 197556079;
         if(remaining > 1024) {
            if(check <= 28) {
               return;
            }

            remaining -= 2048;
         } else if(remaining < -1024) {
            if(check <= 28) {
               return;
            }

            remaining += 2048;
         }

         // A negative remainder after a forward step means the step went past the target, so yaw
         // snaps to it.
         if(remaining < 0) {
            if(check <= 28) {
               return;
            }

            if(delta > 0) {
               Camera.cameraYaw = yaw * -378222705;
               return;
            }

            if(check <= 28) {
               throw new IllegalStateException();
            }
         }

         if(remaining <= 0) {
            return;
         }

         if(check <= 28) {
            throw new IllegalStateException();
         }

         // The mirror case: a positive remainder after a backward step also snaps yaw to the
         // target.
         if(delta >= 0) {
            return;
         }

         Camera.cameraYaw = yaw * -378222705;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kc.ie()");
      }
   }
}
