/*
 * Base class for a labelled setting tied to a ParsedConfig owner. Subclasses must supply getKind
 * and computeValue; the other accessors return -1 or null unless a subclass overrides them.
 */
package unnamed;

public abstract class Setting {
   final ParsedConfig owner;
   String label;
   static final int MODE_DEFAULT = 1;

   // Mode -1 inverts a level clamped to 0..127; other modes keep the high bits
   // and scale the level by the low seven bits, clamped to 2..126.
   static int scaleValue(int var1, int var2, byte var3) {
      try {
         // Mode -2 returns 12345678 only when var3 is above 2. Every branch throws when var3 is 2
         // or less, and the catch below wraps that exception with a context string.
         if (var1 != -2) {
            if (var1 == -1) {
               if (var3 <= 2) {
                  throw new IllegalStateException();
               } else {
                  if (var2 < 0) {
                     var2 = 0;
                  } else if (var2 > 127) {
                     if (var3 <= 2) {
                        throw new IllegalStateException();
                     }

                     var2 = 127;
                  }

                  return 127 - var2;
               }
            } else {
               // For example, var1 = 100 and var2 = 64 give 6400 / 128 = 50. With var1 = 384 the
               // low bits are 0, so the result is clamped to 2 and added to 384, giving 386.
               int var7 = var2 * (var1 & 127) / 128;
               int var5 = var7 < 2 ? 2 : (var7 > 126 ? 126 : var7);
               // The mask keeps bits 7 to 15 of var1, so any bits above 15 are dropped.
               return (var1 & '\uff80') + var5;
            }
         } else if (var3 > 2) {
            return 12345678;
         } else {
            throw new IllegalStateException();
         }
      } catch (RuntimeException var6) {
         throw ErrorWrapper.wrap(var6, "jo.at()");
      }
   }

   /**
    * The byte argument is ignored. Any runtime failure is rethrown wrapped with a context string.
    */
   public String getLabelChecked(byte var1) {
      try {
         return this.label;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "jo.ap()");
      }
   }

   Setting(ParsedConfig var1, String var2) {
      // The owner is final and set only here, while the label can be reassigned later.
      this.owner = var1;
      this.label = var2;
   }

   public String getLabel() {
      return this.label;
   }

   public String getDisplayLabel() {
      return this.label;
   }

   public int getPriority() {
      return -1;
   }

   public abstract int getKind();

   public String getTextAt(int var1) {
      return null;
   }

   public String getSuffix() {
      return null;
   }

   public int getIndex() {
      return -1;
   }

   public int getOffset(int var1) {
      return -1;
   }

   public abstract int computeValue(int var1);

   public String getDescription() {
      return null;
   }
}
