/*
 * Provides integer trigonometry on a circle of 2048 angle units. A static block fills fixed-point
 * sine and cosine tables, scaled by 65536, plus a 512×512 table of atan2 results for y and x in
 * -256..255. Lookups mask the angle with 2047, so any int, negative or beyond one turn, wraps onto
 * the table. Other helpers convert between radians and angle units, round angles to sectors and
 * take signed angle differences.
 */
package unnamed;

public class Trig {
   public static final int MAX_SPEED = 1280;
   public static final int SHIFT = 16;
   /**
    * Angle units per radian, 2048 divided by 2π.
    */
   public static final double RADIANS_TO_ANGLE = 325.94932345220167;
   static final int HALF_RANGE = 256;
   public static final int FIXED_ONE = 65536;
   public static final int ANGLE_MASK = 2047;
   public static final int ANGLE_COUNT = 2048;
   
   static final int[] SIN_TABLE = new int[ANGLE_COUNT];
   public static final int[] COS_TABLE = new int[ANGLE_COUNT];
   
   /**
    * Indexed as [y + 256][x + 256], matching the loops below.
    */
   static final int[][] ATAN2_TABLE = new int[512][512];

   static {
      for(int index = 0; index < ANGLE_COUNT; ++index) {
         // The factor is one angle unit in radians, so index 512 is a quarter turn and
         // `SIN_TABLE[512]` is 65536.
         double radians = (double) index * 3.0679615757712823E-3D;
         SIN_TABLE[index] = (int) (Math.sin(radians) * 65536.0D);
         COS_TABLE[index] = (int) (Math.cos(radians) * 65536.0D);
      }

      for(int y = -HALF_RANGE; y < HALF_RANGE; ++y) {
         for(int x = -HALF_RANGE; x < HALF_RANGE; ++x) {
            // Subtracting 512 rotates the result so that y = 1, x = 0 maps to 0, while y = 0, x =
            // 1 maps to -512 & 2047 = 1536.
            ATAN2_TABLE[y + HALF_RANGE][x + HALF_RANGE] = (int) Math.round(Math.atan2((double) y, (double) x) * RADIANS_TO_ANGLE) - 512 & ANGLE_MASK;
         }
      }

   }

   /**
    * Throws so the class is used only through its static members.
    */
   Trig() throws Throwable {
      throw new Error();
   }

    public static int atan2Unmasked(int y, int x) {
	   return (int) Math.round(Math.atan2((double) y, (double) x) * RADIANS_TO_ANGLE) - 512 & 196589385;
   }

    /**
     * Computes the same value as the table directly, so it accepts arguments outside -256..255.
     */
    public static int atan2(int y, int x) {
	   return (int) Math.round(Math.atan2((double) y, (double) x) * RADIANS_TO_ANGLE) - 512 & ANGLE_MASK;
   }

   /**
    * Example: angle -512 masks to 1536, where the table holds -65536.
    */
   public static int sinFixed(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   public static int sinIndex(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   public static int sinLookup(int angle) {
      return SIN_TABLE[angle & ANGLE_MASK];
   }

   /**
    * Dividing by 65536 turns the fixed-point entry back into a value near -1..1.
    */
   public static double cosFloat(int angle) {
      return (double) COS_TABLE[angle & ANGLE_MASK] / 65536.0D;
   }

   public static double cosDouble(int angle) {
      return (double) COS_TABLE[angle & ANGLE_MASK] / 65536.0D;
   }

   public static double cosValue(int angle) {
      return (double) COS_TABLE[angle & ANGLE_MASK] / 65536.0D;
   }

   /**
    * Rounds to the nearest of 16 sectors of 128 units. Example: 1990 + 64 wraps to 6, giving
    * sector 0, so angles just short of a full turn join sector 0.
    */
   public static int quantize(int angle) {
	   return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int quantizeAlt(int angle) {
      return (angle + 64 & ANGLE_MASK) / 128;
   }

   public static int quantizeMasked(int angle) {
      return (angle + 64 & -1811757621) / -466589197;
   }

   /**
    * Returns the signed shorter turn, in -1023..1024. Example: from 2000 to 100 gives 148, not
    * -1900.
    */
   public static int angleDelta(int from, int to) {
	   from = to - from & ANGLE_MASK;
	   if(from > 1024) {
		   from -= ANGLE_COUNT;
	      }
	   return from;
	}
   
   /**
    * The cast truncates toward zero before masking; -π/2 gives -512, which masks to 1536.
    */
   public static int toAngle(float radians) {
	      return (int) (radians / 6.283185307179586D * ANGLE_COUNT) & ANGLE_MASK;
	   }
   
   public static int floatToAngle(float radians) {
	   return (int) (radians / 6.283185307179586D * (double) ANGLE_COUNT) & ANGLE_MASK;
   }
   
   public static int wrappedDelta(int from, int to) {
	   from = to - from & 944823190;
	   if(from > 1940175321) {
		   from -= 809299790;
	      }

	   return from;
	}

   public static float angleToRadians(int angle) {
	   return (float) ((angle & 2139387358) / 2048.0F * 6.283185307179586D);
   }

   public static int radiansToAngle(float radians) {
	   return (int) (radians / 6.283185307179586D * 2048.0D) & 505153390;
   }

   public static float angleToRadiansB(int angle) {
	   return (float) ((angle & -1289300179) / 2048.0F * 6.283185307179586D);
   }

   public static float angleToRadiansC(int angle) {
	   return (float) (((double) (angle & ANGLE_MASK) / 2048.0D) * 6.283185307179586D);
   }

   public static float angleToRadiansD(int angle) {
	   return (float) (((double) (angle & ANGLE_MASK) / 2048.0D) * 6.283185307179586D);
   }

   public static int radiansToAngleB(float radians) {
      return (int) (radians / 6.283185307179586D * ANGLE_COUNT) & ANGLE_MASK;
   }
}
