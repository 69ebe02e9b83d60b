/*
 * Tests whether two line segments intersect using 15-bit fixed-point slopes and intercepts, and
 * clears a bounds flag held on RenderUtil. lineIntersects computes each segment's slope, solves
 * for the crossing x of the two infinite lines, and accepts it only if the crossing point lies
 * within both segments' x and y ranges. resetFlag is independent of it.
 */
package unnamed;

public class SegmentClipper {
   static final int FIXED_ONE = 32768;
   public static final int LEVEL_COUNT = 4;
   static final int BLOCK_SIZE = 256;
   static PaletteSprite sharedBuffer;
   static int counter;

   SegmentClipper() {
   }

   /**
    * Returns false for parallel segments, including two vertical segments pointing the same way.
    * Passing 237640361 as guard makes the call throw on many paths.
    */
   public static boolean lineIntersects(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int guard) {
      try {
         long slopeA;
         if(x1 != x2) {
            if(guard == 237640361) {
               throw new IllegalStateException();
            }

            // The slope is dy/dx scaled by 2^15 and clamped to ±2^30. A vertical segment instead
            // takes +2^30 or -2^30, depending on whether y rises or falls.
            slopeA = ((long)(y2 - y1) << 15) / (long)(x2 - x1);
            slopeA = 1073741824L >= slopeA?slopeA:1073741824L;
            slopeA = slopeA <= -1073741824L?-1073741824L:slopeA;
         } else if(y1 > y2) {
            if(guard == 237640361) {
               throw new IllegalStateException();
            }

            slopeA = -1073741824L;
         } else {
            slopeA = 1073741824L;
         }

         long slopeB;
         if(x3 != x4) {
            slopeB = ((long)(y4 - y3) << 15) / (long)(x4 - x3);
            slopeB = 1073741824L >= slopeB?slopeB:1073741824L;
            slopeB = slopeB <= -1073741824L?-1073741824L:slopeB;
         } else if(y3 > y4) {
            if(guard == 237640361) {
               throw new IllegalStateException();
            }

            slopeB = -1073741824L;
         } else {
            slopeB = 1073741824L;
         }

         if(slopeB == slopeA) {
            if(guard == 237640361) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // Each intercept is the line's y at x = 0, in the same 2^15 scale.
            long interceptA = ((long)y1 << 15) - (long)x1 * slopeA;
            long interceptB = ((long)y3 << 15) - slopeB * (long)x3;
            // Segments (0,0)-(10,10) and (0,10)-(10,0) have slopes 32768 and -32768 and intercepts
            // 0 and 327680, so crossX = -((0 - 327680) / 65536) = 5.
            int crossX = -((int)((interceptA - interceptB) / (slopeA - slopeB)));
            if(Math.min(x1, x2) <= crossX && Math.max(x1, x2) >= crossX) {
               if(guard == 237640361) {
                  throw new IllegalStateException();
               } else if(Math.min(x3, x4) <= crossX) {
                  if(guard == 237640361) {
                     throw new IllegalStateException();
                  } else if(Math.max(x3, x4) >= crossX) {
                     if(guard == 237640361) {
                        throw new IllegalStateException();
                     } else {
                        long crossY;
                        // crossY is taken from the line with the smaller absolute slope. In the
                        // example, the slopes tie and line B gives (327680 - 163840) >> 15 = 5,
                        // which lies in both y ranges, so the result is true.
                        if(Math.abs(slopeA) < Math.abs(slopeB)) {
                           crossY = interceptA + slopeA * (long)crossX >> 15;
                        } else {
                           crossY = interceptB + slopeB * (long)crossX >> 15;
                        }

                        if(Math.min(y1, y2) <= crossY) {
                           if(guard == 237640361) {
                              throw new IllegalStateException();
                           } else if(Math.max(y1, y2) >= crossY) {
                              if(guard == 237640361) {
                                 throw new IllegalStateException();
                              } else if(Math.min(y3, y4) <= crossY && Math.max(y3, y4) >= crossY) {
                                 if(guard == 237640361) {
                                    throw new IllegalStateException();
                                 } else {
                                    return true;
                                 }
                              } else {
                                 return false;
                              }
                           } else {
                              return false;
                           }
                        } else {
                           return false;
                        }
                     }
                  } else {
                     return false;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "kx.ae()");
      }
   }

   /**
    * The byte argument is not read.
    */
   static void resetFlag(byte unused) {
      try {
         RenderUtil.boundsSet = false;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "kx.aw()");
      }
   }
}
