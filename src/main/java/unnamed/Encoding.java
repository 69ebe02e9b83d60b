/*
 * Holds two shared Encoding instances and a helper that writes a long into a PacketBuffer3's byte
 * array, high byte first. Each of the three array methods builds a new array holding both
 * instances.
 */
package unnamed;

public class Encoding {
   public static final Encoding FIRST = new Encoding();
   public static final Encoding SECOND = new Encoding();

   // Writes the value as eight bytes, most significant first.
   public static void writeLong(PacketBuffer3 var0, long var1) {
      // Each line updates the position field before indexing, and the index is one less than the
      // scaled result. The eight shifts run from 56 down to 0, so the top byte is written first.
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 56));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 48));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 40));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 32));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 24));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 16));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)(var1 >> 8));
      var0.buffer[(var0.position += 1741769013) * 2108391709 - 1] = (byte)((int)var1);
   }

   /**
    * A new array comes back on every call, so a caller that changes it leaves the other callers'
    * arrays untouched.
    */
   public static Encoding[] values() {
      return new Encoding[]{FIRST, SECOND};
   }

   public static Encoding[] valuesCopy() {
      return new Encoding[]{FIRST, SECOND};
   }

   public static Encoding[] allValues() {
      return new Encoding[]{FIRST, SECOND};
   }

   Encoding() {
   }
}
