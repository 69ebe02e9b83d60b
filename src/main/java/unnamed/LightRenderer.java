/*
 * Builds a density image. Callers store points, and each render stamps a cached Gaussian kernel at
 * every point by adding its cell values into a sprite's pixel array. The summed values are then
 * mapped through a shared palette to opaque colours. Kernels are built on first use for each
 * radius and kept in a per-instance map. The constructor must run first, because it builds the
 * static palette the render methods index. The class also holds a UTF-8 style byte encoder, a
 * handler for script opcodes 3100 to 3189 that works on the shared ScriptStack stacks, and a
 * routine that draws a blinking marker.
 */
package unnamed;

import java.util.HashMap;

public class LightRenderer {

   static final int SHADE_STEPS = 6;
   /**
    * Matches the divisor each kernel builder applies inline as radius / 3.0F to get the Gaussian
    * spread, so a radius of 18 gives a spread of 6.
    */
   static final float SIGMA_DIVISOR = 3.0F;
   /**
    * Matches the 256 factor kernel cells are scaled by, which puts 256 in a kernel's centre cell,
    * and the 256 divisor renderPoints uses to turn summed cell values into palette levels.
    */
   static final int WEIGHT_SCALE = 256;
   static final int RESERVED_CODE = 1003;
   /**
    * Static and shared by every instance, yet every constructor call rebuilds it with the same
    * arguments. renderPoints clamps levels to its length, so its 2000 entries set where summed
    * intensity saturates.
    */
   static int[] palette;
   static String label;
   /**
    * Cache of kernel sprites keyed by boxed radius. This class only puts into it, and a put for a
    * radius already present replaces the earlier sprite.
    */
   final HashMap kernels = new HashMap();
   /**
    * Scratch rectangle reused by every render call: it is sized once per call to the kernel and
    * moved to each point in turn.
    */
   Rect clip;
   /**
    * Parallel coordinate buffers with a fixed capacity of 2048. The append methods check only
    * xs.length, then write ys at the same slot.
    */
   int[] xs;
   int[] ys;
   /**
    * Never read as a plain count. Every reader and writer multiplies it by -1261959677 to get the
    * next slot or the loop bound, and each append subtracts 1753656149. Zero times the multiplier
    * is zero, so the clear methods empty the list by storing 0.
    */
   int pointCount;


   /**
    * Allocates the point buffers and a fresh clip, sets pointCount to 0 and rebuilds the shared
    * palette. Constructing another renderer overwrites the palette that existing instances read.
    */
   public LightRenderer() {
      // Shared by both palette loops, so the second loop starts where the first stops, at 16.
      int index = 0;
      this.clip = new Rect(0, 0);
      this.xs = new int[2048];
      this.ys = new int[2048];
      this.pointCount = 0;
      palette = new int[2000];
      // First 16 entries: hue steps down from 240 with rising lightness
      int hue = 240;
      while(index < 16) {
         // Lightness rises from 0.075 at index 0 to 15 * 0.425 / 16 + 0.075, about 0.473, at index
         // 15. Hue falls 12 per step, from 240 to 60, and saturation stays just below 1.
         int color = ClanSettingsRecord.hslToRgb(hue / 360.0F, 0.9998999834060669D, (double)((float)index * 0.425F / 16.0F + 0.075F));
         palette[index] = color;
         ++index;
         hue -= 12;
      }

      // Remaining entries: runs that double in length, each with a lower hue
      hue = 48;
      while(index < palette.length) {
         // Each run fills from index up to twice its start: 16-31 at hue 48, 32-63 at 40, 64-127
         // at 32, and so on. The run that starts at 1024 gets hue 0 and is cut off at 1999, so
         // higher intensities share ever wider bands of one colour.
         int end = index * 2;
         int color = ClanSettingsRecord.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.5D);
         for(; index < end; ++index) {
            // Ends the last run at the array end. The outer loop then exits because index equals
            // palette.length.
            if(index >= palette.length) {
               break;
            }
            palette[index] = color;
         }

         hue -= 8;
      }

   }

   /**
    * Encodes each char of sequence into buffer from offset and returns the number of bytes
    * written. A char up to 127 takes one byte; one up to 2047 takes two, so 0xE9 becomes 0xC3
    * 0xA9; anything larger takes three, so each half of a surrogate pair gets its own three bytes.
    * The caller must leave room for up to three bytes per char. An overrun is a RuntimeException,
    * and like the guard failures it is rethrown through ErrorWrapper.wrap.
    */
   public static int writeUtf8(byte[] buffer, int offset, CharSequence sequence, int guard) {
      try {
         int length = sequence.length();
         int pos = offset;
         for(int index = 0; index < length; ++index) {
            char charAt = sequence.charAt(index);
            if(charAt <= 127) {
               // In this branch and the next, guard must be below -1992767109 or
               // IllegalStateException is thrown. Chars above 2047 skip the check.
               if(guard >= -1992767109) throw new IllegalStateException();
               buffer[pos++] = (byte)charAt;
            } else if(charAt <= 2047) {
               if(guard >= -1992767109) {
                  throw new IllegalStateException();
               }
               buffer[pos++] = (byte)(charAt >> 6 | 0xC0);
               buffer[pos++] = (byte)(charAt & 0x3F | 0x80);
            } else {
               buffer[pos++] = (byte)(charAt >> 12 | 0xE0);
               buffer[pos++] = (byte)(charAt >> 6 & 0x3F | 0x80);
               buffer[pos++] = (byte)(charAt & 0x3F | 0x80);
            }
         }
         // pos started at offset, so the difference is the byte count: for example 3 for the char
         // 0xE9 followed by one ASCII char.
         return pos - offset;
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.at()"); }
   }

   /**
    * Builds the kernel for radius and stores it in renderer's cache without checking the cache
    * first, so it replaces any earlier kernel for that radius. The arithmetic is the same as in
    * ensureKernel and the instance builders.
    */
   public static void cacheKernel(LightRenderer renderer, int radius) {
      if(renderer == null) {
         renderer.clear();
      }
      // A radius r gives a square of side 2r + 1 centred on cell (r, r), for example 37 by 37 for
      // radius 18.
      int size = radius * 2 + 1;
      // The spread is radius / 3, so the kernel edge lies three spreads from the centre. weights
      // is indexed up to size - 1 below, so it has to hold at least 2 * radius + 1 values.
      double[] weights = Lists.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1954601475);
      double center = weights[radius];
      // Dividing by the centre weight squared turns the centre cell's ratio into exactly 1, so
      // that cell holds 256. Every other cell holds weights[row] * weights[col] relative to it,
      // scaled by 256.
      double centerSq = center * center;
      int[] kernel = new int[size * size];
      boolean nonZero = false;
      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            // The int cast truncates, so any cell whose relative weight is below 1/256 becomes 0,
            // and the outer ring of a kernel can add nothing.
            int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }
      // Stored row-major: cell (row, col) is at size * row + col, the same order addOverlay walks
      // src.pixels in.
      Sprite sprite = new Sprite(kernel, size, size);
      renderer.kernels.put(Integer.valueOf(radius), sprite);
   }

   /**
    * Same kernel build as cacheKernel, with guard checked on every row and cell. A guard of 2 or
    * less throws IllegalStateException on the first row, and the catch rethrows it through
    * ErrorWrapper.wrap. Every kernel getter here passes a byte above 2 (88, 71, 117, 92, 105 or
    * 54), so those calls pass the checks.
    */
   public static void ensureKernel(LightRenderer renderer, int radius, byte guard) {
      if(renderer == null) {
         renderer.buildKernelC(radius, guard);
         return;
      }
      int size = radius * 2 + 1;
      // Computed in float and then widened, so radius 18 gives 6.0 and radius 7 gives the float
      // value of 7 / 3.0F rather than the double quotient.
      double scale = (float)radius / 3.0F;
      try {
         double[] weights = Lists.gaussianWeights(0.0D, scale, radius, -1773956998);
         double center = weights[radius];
         double centerSq = center * center;
         int[] kernel = new int[size * size];
         boolean nonZero = false;
         for(int row = 0; row < size; ++row) {
            if(guard <= 2) throw new IllegalStateException();
            for(int col = 0; col < size; ++col) {
               if(guard <= 2) throw new IllegalStateException();
               int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
               kernel[size * row + col] = value;
               if(!nonZero) {
                  if(guard <= 2) throw new IllegalStateException();
                  if(value > 0) {
                     nonZero = true;
                  }
               }
            }
         }
         // Replaces any earlier sprite for this radius. The getters call here only after
         // containsKey has failed, so for them this is the first entry for that radius.
         Sprite sprite = new Sprite(kernel, size, size);
         renderer.kernels.put(Integer.valueOf(radius), sprite);
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.av()"); }
   }

   /**
    * Instance form of the kernel build for this renderer's own cache, with the same size, spread
    * and 256 scaling as cacheKernel. Among the builders, only the final argument passed to
    * gaussianWeights differs.
    */
   void buildKernelA(int radius) {
      int size = radius * 2 + 1;
      double[] weights = Lists.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1626524685);
      double center = weights[radius];
      double centerSq = center * center;
      int[] kernel = new int[size * size];
      boolean nonZero = false;
      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }
      Sprite sprite = new Sprite(kernel, size, size);
      this.kernels.put(Integer.valueOf(radius), sprite);
   }

   /**
    * The same kernel build again, storing into this.kernels and replacing any entry for radius.
    */
   void buildKernelB(int radius) {
      int size = radius * 2 + 1;
      double[] weights = Lists.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -35540823);
      double center = weights[radius];
      double centerSq = center * center;
      int[] kernel = new int[size * size];
      boolean nonZero = false;
      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }
      Sprite sprite = new Sprite(kernel, size, size);
      this.kernels.put(Integer.valueOf(radius), sprite);
   }

   /**
    * Instance counterpart of ensureKernel: the same per-row and per-cell guard checks, where 2 or
    * less throws on the first row, and the same error tag when rethrowing.
    */
   void buildKernelC(int radius, byte guard) {
      int size = radius * 2 + 1;
      double scale = (float)radius / 3.0F;
      try {
         double[] weights = Lists.gaussianWeights(0.0D, scale, radius, -1773956998);
         double center = weights[radius];
         double centerSq = center * center;
         int[] kernel = new int[size * size];
         boolean nonZero = false;
         for(int row = 0; row < size; ++row) {
            if(guard <= 2) throw new IllegalStateException();
            for(int col = 0; col < size; ++col) {
               if(guard <= 2) throw new IllegalStateException();
               int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
               kernel[size * row + col] = value;
               if(!nonZero) {
                  if(guard <= 2) throw new IllegalStateException();
                  if(value > 0) {
                     nonZero = true;
                  }
               }
            }
         }
         Sprite sprite = new Sprite(kernel, size, size);
         this.kernels.put(Integer.valueOf(radius), sprite);
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.av()"); }
   }

   /**
    * The same kernel build once more, with its own final argument to gaussianWeights, storing into
    * this.kernels.
    */
   void buildKernelD(int radius) {
      int size = radius * 2 + 1;
      double[] weights = Lists.gaussianWeights(0.0D, (float)radius / 3.0F, radius, 128309594);
      double center = weights[radius];
      double centerSq = center * center;
      int[] kernel = new int[size * size];
      boolean nonZero = false;
      for(int row = 0; row < size; ++row) {
         for(int col = 0; col < size; ++col) {
            int value = (int)(weights[row] * weights[col] / centerSq * 256.0D);
            kernel[size * row + col] = value;
            if(!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }
      Sprite sprite = new Sprite(kernel, size, size);
      this.kernels.put(Integer.valueOf(radius), sprite);
   }

   /**
    * Returns the cached kernel for radius and builds it through ensureKernel only when the key is
    * missing. Repeated calls with one radius therefore return the same Sprite object.
    */
   public static Sprite getKernel(LightRenderer renderer, int radius) {
      if(renderer == null) {
         renderer.buildKernelA(radius);
      }
      if(!renderer.kernels.containsKey(Integer.valueOf(radius))) {
         ensureKernel(renderer, radius, (byte)88);
      }
      // The cast is unchecked; it holds because every put in this class stores a Sprite.
      return (Sprite) renderer.kernels.get(Integer.valueOf(radius));
   }

   /**
    * Static lookup for a given renderer. Its kernels map is read at once, so renderer must not be
    * null here.
    */
   public static Sprite getKernelLazy(LightRenderer renderer, int radius) {
      if(!renderer.kernels.containsKey(Integer.valueOf(radius))) {
         ensureKernel(renderer, radius, (byte)71);
      }
      return (Sprite) renderer.kernels.get(Integer.valueOf(radius));
   }

   /**
    * Cache-first lookup on this renderer. On a miss it builds through ensureKernel with guard 117,
    * which passes that method's checks.
    */
   Sprite kernelFor(int radius) {
      if(!this.kernels.containsKey(Integer.valueOf(radius))) {
         ensureKernel(this, radius, (byte)117);
      }
      return (Sprite) this.kernels.get(Integer.valueOf(radius));
   }

   /**
    * Same cache-first lookup, with guard 92 on a miss.
    */
   Sprite kernelForAlt(int radius) {
      if(!this.kernels.containsKey(Integer.valueOf(radius))) {
         ensureKernel(this, radius, (byte)92);
      }
      return (Sprite) this.kernels.get(Integer.valueOf(radius));
   }

   /**
    * Lookup used by all three render methods. A RuntimeException from the lookup or the build is
    * wrapped again under this method's own tag.
    */
   Sprite kernelChecked(int radius, int extra) {
      try {
         if(!this.kernels.containsKey(Integer.valueOf(radius))) {
            ensureKernel(this, radius, (byte)105);
         }
         return (Sprite) this.kernels.get(Integer.valueOf(radius));
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.at()"); }
   }

   /**
    * Same cache-first lookup, with guard 54 on a miss.
    */
   Sprite kernelLookup(int radius) {
      if(!this.kernels.containsKey(Integer.valueOf(radius))) {
         ensureKernel(this, radius, (byte)54);
      }
      return (Sprite) this.kernels.get(Integer.valueOf(radius));
   }

   /**
    * Stores (x, y) at slot pointCount * -1261959677 in the renderer's buffers and advances
    * pointCount. Once that slot reaches xs.length, further points are dropped with no signal to
    * the caller.
    */
   public static void appendPointA(LightRenderer renderer, int x, int y) {
      int count = renderer.pointCount;
      int[] xs = renderer.xs;
      if(count * -1261959677 >= xs.length) {
         return;
      }
      xs[count * -1261959677] = x;
      renderer.ys[-1261959677 * count] = y;
      // The compound assignment updates both the field and the local, and the next append derives
      // the following slot from the new field value.
      renderer.pointCount = (count -= 1753656149);
   }

   /**
    * Same append as appendPointA, with the same silent drop once the buffer is full.
    */
   public static void appendPointB(LightRenderer renderer, int x, int y) {
      int count = renderer.pointCount;
      int[] xs = renderer.xs;
      if(count * -1261959677 >= xs.length) {
         return;
      }
      xs[count * -1261959677] = x;
      renderer.ys[-1261959677 * count] = y;
      renderer.pointCount = (count -= 1753656149);
   }

   /**
    * Instance form of the append. Points beyond the 2048 capacity are ignored rather than raising
    * an error.
    */
   public final void addPoint(int x, int y) {
      int count = this.pointCount;
      int[] xs = this.xs;
      if(count * -1261959677 >= xs.length) {
         return;
      }
      xs[count * -1261959677] = x;
      this.ys[-1261959677 * count] = y;
      this.pointCount = (count -= 1753656149);
   }

   /**
    * Same append, but when the buffer is full any guard other than -183280906 throws
    * IllegalStateException, rethrown via ErrorWrapper.wrap. With that guard a full buffer is
    * ignored, as in the other append methods.
    */
   public final void addPointChecked(int x, int y, int guard) {
      try {
         int count = this.pointCount;
         int[] xs = this.xs;
         if(count * -1261959677 >= xs.length) {
            if(guard != -183280906) throw new IllegalStateException();
            return;
         }
         xs[count * -1261959677] = x;
         this.ys[-1261959677 * count] = y;
         this.pointCount = (count -= 1753656149);
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.ag()"); }
   }

   /**
    * Empties the point list by zeroing pointCount. xs and ys keep their old values, but the render
    * loops stop at the derived bound, so stale coordinates are never drawn.
    */
   public final void clear() {
      this.pointCount = 0;
   }

   /**
    * Same reset as clear, inside the usual wrap-and-rethrow.
    */
   public final void clearChecked(int guard) {
      try {
         this.pointCount = 0;
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.an()"); }
   }

   /**
    * Another form of the same reset.
    */
   public final void reset() {
      this.pointCount = 0;
   }

   /**
    * Adds one kernel per stored point into sprite.pixels, then replaces every pixel with an opaque
    * colour. Points map by (p - origin) * scale, and y is flipped so that a larger y lands on a
    * lower row index. The radius is 18 * scale truncated, for example 18 at scale 1 and 9 at scale
    * 0.5. Whatever sprite.pixels holds beforehand joins the sums, so the caller decides the
    * starting values.
    */
   public final void renderPoints(int originX, int originY, Sprite sprite, float scale) {
      int radius = (int)((float)18 * scale);
      Sprite kernel = this.kernelChecked(radius, -1218052990);
      int size = radius * 2 + 1;
      int pixel = 0;
      Rect srcRect = new Rect(0, 0, sprite.width, sprite.height);
      Rect dstRect = new Rect(0, 0);
      // All points use one kernel size, so the clip is sized once here and only moved inside the
      // loop.
      Rect.setSize(this.clip, size, size, (short)12408);
      System.nanoTime();
      // The bound comes from pointCount through the same multiplier the append methods use for
      // slots, so the loop visits exactly the stored points.
      for(int p = 0; p < this.pointCount * -1261959677; ++p) {
         int px = this.xs[p];
         int py = this.ys[p];
         // Example: sprite height 100, py - originY of 10, scale 1 and radius 18 give 100 - 10 -
         // 18 = 72, which puts the kernel centre on row 90. The x offset is worked out the same
         // way, without the flip.
         int dy = (int)((float)sprite.height - (float)(py - originY) * scale) - radius;
         Rect.setPosition(this.clip, (int)((float)(px - originX) * scale) - radius, dy, 1101244774);
         // addOverlayChecked places the kernel according to dstRect as Rect.intersect sets it from
         // the moved clip and the sprite bounds.
         Rect.intersect(this.clip, srcRect, dstRect, 916258650);
         // The guard -1609807633 is below addOverlayChecked's threshold of -1089050480, so its
         // checks pass.
         this.addOverlayChecked(kernel, sprite, dstRect, -1609807633);
      }
      System.nanoTime();
      System.nanoTime();
      // Map accumulated intensities to opaque palette colours
      for(; pixel < sprite.pixels.length; ++pixel) {
         // A pixel no kernel reached, and whose starting value was 0, becomes plain opaque black
         // without the level arithmetic.
         if(sprite.pixels[pixel] == 0) {
            sprite.pixels[pixel] = -16777216;
         } else {
            // Adding 63 before dividing by 256 makes any sum of 193 or more reach level 1. A lone
            // kernel centre of 256 gives (256 + 63) / 256 = 1 and so palette[0], while sums from 1
            // to 192 round down to 0 and become black.
            int level = (sprite.pixels[pixel] + 63) / 256;
            if(level <= 0) {
               sprite.pixels[pixel] = -16777216;
            } else {
               // Levels above 2000, reached by sums of 512193 and up, are pinned to 2000 and so
               // share palette[1999] with level 2000.
               if(level > palette.length) {
                  level = palette.length;
               }
               // Levels start at 1, so the decrement turns them into palette indices 0 to 1999.
               --level;
               int color = palette[level];
               // The OR with -16777216 sets the alpha byte, so the result is opaque whatever alpha
               // hslToRgb returned.
               sprite.pixels[pixel] = color | -16777216;
            }
         }
      }
      System.nanoTime();
   }

   /**
    * Same pipeline as renderPoints, but a guard other than 16582757 throws IllegalStateException,
    * rethrown through ErrorWrapper.wrap. That check fires before the first point is added, or,
    * when there are no points, before the first pixel is recoloured, so a wrong guard leaves the
    * sprite unchanged.
    */
   public final void renderPointsChecked(int originX, int originY, Sprite sprite, float scale, int guard) {
      int radius = (int)((float)18 * scale);
      try {
         Sprite kernel = this.kernelChecked(radius, -1097044866);
         int size = radius * 2 + 1;
         int pixel = 0;
         Rect srcRect = new Rect(0, 0, sprite.width, sprite.height);
         Rect dstRect = new Rect(0, 0);
         Rect.setSize(this.clip, size, size, (short)13495);
         System.nanoTime();
         for(int p = 0; p < this.pointCount * -1261959677; ++p) {
            if(guard != 16582757) throw new IllegalStateException();
            int px = this.xs[p];
            int py = this.ys[p];
            int dy = (int)((float)sprite.height - (float)(py - originY) * scale) - radius;
            Rect.setPosition(this.clip, (int)((float)(px - originX) * scale) - radius, dy, 1101244774);
            Rect.intersect(this.clip, srcRect, dstRect, -1164215303);
            // The guard -1291066961 is below addOverlayChecked's threshold, so the overlay runs
            // unhindered.
            this.addOverlayChecked(kernel, sprite, dstRect, -1291066961);
         }
         System.nanoTime();
         System.nanoTime();
         for(; pixel < sprite.pixels.length; ++pixel) {
            if(guard != 16582757) throw new IllegalStateException();
            if(sprite.pixels[pixel] == 0) {
               sprite.pixels[pixel] = -16777216;
            } else {
               int level = (sprite.pixels[pixel] + 63) / 256;
               if(level <= 0) {
                  if(guard != 16582757) {
                     return;
                  }
                  sprite.pixels[pixel] = -16777216;
               } else {
                  if(level > palette.length) {
                     level = palette.length;
                  }
                  --level;
                  int color = palette[level];
                  sprite.pixels[pixel] = color | -16777216;
               }
            }
         }
         System.nanoTime();
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.ae()"); }
   }

   /**
    * Same accumulation as renderPoints, but the final pass writes -1263961993 for pixels whose sum
    * is 0 and ORs palette colours with 0xc999597a instead of only the alpha byte. Pixels with a
    * non-zero sum below 193 still become opaque black, so they stay distinct from the zero-sum
    * pixels.
    */
   public final void renderPointsColored(int originX, int originY, Sprite sprite, float scale) {
      int radius = (int)((float)18 * scale);
      Sprite kernel = this.kernelChecked(radius, -1024986007);
      int size = radius * 2 + 1;
      int pixel = 0;
      Rect srcRect = new Rect(0, 0, sprite.width, sprite.height);
      Rect dstRect = new Rect(0, 0);
      Rect.setSize(this.clip, size, size, (short)16890);
      System.nanoTime();
      for(int p = 0; p < this.pointCount * -1261959677; ++p) {
         int px = this.xs[p];
         int py = this.ys[p];
         int dy = (int)((float)sprite.height - (float)(py - originY) * scale) - radius;
         Rect.setPosition(this.clip, (int)((float)(px - originX) * scale) - radius, dy, 1101244774);
         Rect.intersect(this.clip, srcRect, dstRect, -1946460441);
         this.addOverlayChecked(kernel, sprite, dstRect, -1301073611);
      }
      System.nanoTime();
      System.nanoTime();
      for(; pixel < sprite.pixels.length; ++pixel) {
         if(sprite.pixels[pixel] == 0) {
            sprite.pixels[pixel] = -1263961993;
         } else {
            int level = (sprite.pixels[pixel] + 63) / 256;
            if(level <= 0) {
               sprite.pixels[pixel] = -16777216;
            } else {
               if(level > palette.length) {
                  level = palette.length;
               }
               --level;
               int color = palette[level];
               // Every byte of the mask has bits set, so bits in all four channels can change, not
               // only alpha.
               sprite.pixels[pixel] = color | 0xc999597a;
            }
         }
      }
      System.nanoTime();
   }

   /**
    * Adds src into dst cell by cell over the area rect describes, reading rect's fields through
    * fixed multipliers. When the area's x is 0, the source starts at column src.width - width,
    * skipping the kernel columns that fall before dst's left edge; otherwise it starts at column
    * 0. y is handled the same way. Example: an area at x 0 and width 27 taken from a 37-wide
    * kernel starts at source column 10.
    */
   void addOverlayA(Sprite src, Sprite dst, Rect rect) {
      // With zero width or zero height nothing is touched.
      if(rect.width * -434199641 != 0 && rect.height * 682845965 != 0) {
         int srcStartX = rect.x * -316755897 == 0?src.width - rect.width * -434199641:0;
         int srcStartY = rect.y * -268027987 == 0?src.height - rect.height * 682845965:0;
         int srcIndex = srcStartX + src.width * srcStartY;
         // Row-major destination offset of the area's top-left pixel.
         int dstIndex = rect.y * -268027987 * dst.width + rect.x * -316755897;
         for(int row = 0; row < rect.height * 682845965; ++row) {
            for(int col = 0; col < rect.width * -434199641; ++col) {
               // Adds instead of assigning, so overlapping kernels sum; this is what lets the
               // render methods measure how densely points cluster.
               dst.pixels[dstIndex] += src.pixels[srcIndex++];
               ++dstIndex;
            }
            // Skips the rest of the current row in both images so that the next row starts under
            // this row's first column. The src and dst strides differ, so each index gets its own
            // step.
            srcIndex += src.width - rect.width * -434199641;
            dstIndex += dst.width - rect.width * -434199641;
         }
      }
   }

   /**
    * The walk of addOverlayA with guard checks. A guard of -1089050480 or more throws
    * IllegalStateException as soon as width is found non-zero, and ErrorWrapper.wrap rewraps it.
    * All three render methods call this version with guards below that threshold.
    */
   void addOverlayChecked(Sprite src, Sprite dst, Rect rect, int guard) {
      try {
         if(rect.width * -434199641 != 0) {
            if(guard >= -1089050480) throw new IllegalStateException();
            if(rect.height * 682845965 != 0) {
               int srcStartX;
               if(rect.x * -316755897 == 0) {
                  if(guard >= -1089050480) {
                     throw new IllegalStateException();
                  }
                  srcStartX = src.width - rect.width * -434199641;
               } else {
                  srcStartX = 0;
               }
               int srcStartY = rect.y * -268027987 == 0?src.height - rect.height * 682845965:0;
               int srcIndex = srcStartX + src.width * srcStartY;
               int dstIndex = rect.y * -268027987 * dst.width + rect.x * -316755897;
               for(int row = 0; row < rect.height * 682845965; ++row) {
                  if(guard >= -1089050480) throw new IllegalStateException();
                  for(int col = 0; col < rect.width * -434199641; ++col) {
                     if(guard >= -1089050480) throw new IllegalStateException();
                     dst.pixels[dstIndex] += src.pixels[srcIndex++];
                     ++dstIndex;
                  }
                  srcIndex += src.width - rect.width * -434199641;
                  dstIndex += dst.width - rect.width * -434199641;
               }
            }
         }
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.aj()"); }
   }

   /**
    * Same additive walk as addOverlayA.
    */
   void addOverlayB(Sprite src, Sprite dst, Rect rect) {
      if(rect.width * -434199641 != 0 && rect.height * 682845965 != 0) {
         int srcStartX = rect.x * -316755897 == 0?src.width - rect.width * -434199641:0;
         int srcStartY = rect.y * -268027987 == 0?src.height - rect.height * 682845965:0;
         int srcIndex = srcStartX + src.width * srcStartY;
         int dstIndex = rect.y * -268027987 * dst.width + rect.x * -316755897;
         for(int row = 0; row < rect.height * 682845965; ++row) {
            for(int col = 0; col < rect.width * -434199641; ++col) {
               dst.pixels[dstIndex] += src.pixels[srcIndex++];
               ++dstIndex;
            }
            srcIndex += src.width - rect.width * -434199641;
            dstIndex += dst.width - rect.width * -434199641;
         }
      }
   }

   /**
    * Same additive walk as addOverlayA.
    */
   void addOverlayC(Sprite src, Sprite dst, Rect rect) {
      if(rect.width * -434199641 != 0 && rect.height * 682845965 != 0) {
         int srcStartX = rect.x * -316755897 == 0?src.width - rect.width * -434199641:0;
         int srcStartY = rect.y * -268027987 == 0?src.height - rect.height * 682845965:0;
         int srcIndex = srcStartX + src.width * srcStartY;
         int dstIndex = rect.y * -268027987 * dst.width + rect.x * -316755897;
         for(int row = 0; row < rect.height * 682845965; ++row) {
            for(int col = 0; col < rect.width * -434199641; ++col) {
               dst.pixels[dstIndex] += src.pixels[srcIndex++];
               ++dstIndex;
            }
            srcIndex += src.width - rect.width * -434199641;
            dstIndex += dst.width - rect.width * -434199641;
         }
      }
   }

   // Executes script opcodes 3100-3189; returns 1 when the opcode was handled, 2 otherwise.
   static int runCommand(int opcode, Script script, boolean primary, int guard) {
      // Every branch that checks guard throws IllegalStateException when guard is -2027878593 or
      // lower, and the catch rewraps it, so callers get an error instead of 1 or 2. Stack indices
      // come from moving StackPointer.intStackSize or SeedProvider.instanceCount and multiplying
      // by a fixed factor. A branch that only moves a counter still changes what later opcodes
      // read.
      try {
         if(3100 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            // Adds a chat message, passing 0 and an empty string along with the object-stack
            // string as the text.
            ChatManager.addMessage(0, "", (String)ScriptStack.objectStack[stringIndex], 252170032);
            return 1;
         } else if(3101 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Reads two adjacent ints, at hashKey and hashKey + 1, and passes them with
            // ByteUtils.clientState to Lane.applyInteraction.
            int hashKey = (StackPointer.intStackSize -= 708726074) * 327716789;
            int layer = ScriptStack.intStack[hashKey];
            int second = ScriptStack.intStack[hashKey + 1];
            Lane.applyInteraction(ByteUtils.clientState, layer, second, -40656488);
            return 1;
         } else if(opcode == 3103) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               // While ScriptStack.blocked is set, the opcode changes nothing but still reports it
               // was handled.
               if(!ScriptStack.blocked) {
                  if(guard <= -2027878593) {
                     throw new IllegalStateException();
                  }
                  ScriptStack.refreshPending = true;
               }
               return 1;
            }
         } else if(3104 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            String text = (String)ScriptStack.objectStack[stringIndex];
            int value;
            // Only text that passes RenderUtil.checkSequence is parsed; any other text sends 0, so
            // the packet always carries an int.
            if(RenderUtil.checkSequence(text, -579982735)) {
               if(guard <= -2027878593) throw new IllegalStateException();
               value = ChatLine.parseInt(text, (byte)-102);
            } else {
               value = 0;
            }
            // The packet is created with the writer's cipher and queued on the same writer. 3105,
            // 3106, 3115 and 3116 follow the same create, fill, queue order.
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_2, client.packetWriter.cipher, -1514180576);
            packet.buffer.putInt(value, 2038573292);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            return 1;
         } else if(opcode == 3105) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            String text = (String)ScriptStack.objectStack[stringIndex];
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_21, client.packetWriter.cipher, -1427797355);
            // The leading size byte is one more than the char count and is written before the
            // string itself.
            packet.buffer.putByteChecked(text.length() + 1, (short)-6145);
            packet.buffer.putCString(text, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            return 1;
         } else if(3106 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            String text = (String)ScriptStack.objectStack[stringIndex];
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_32, client.packetWriter.cipher, -1738061589);
            // Same layout as 3105, under a different sequence constant.
            packet.buffer.putByteChecked(text.length() + 1, (short)-1235);
            packet.buffer.putCString(text, 998990159);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            return 1;
         } else if(opcode == 3107) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // The int is read before the string, and GeometryUtil.performAction receives both.
            int intIndex = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[intIndex];
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            String text = (String)ScriptStack.objectStack[stringIndex];
            GeometryUtil.performAction(value, text, 1697542444);
            return 1;
         } else if(3108 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Reads three ints in order: x, y, then a component id. The component is looked up in
            // SceneTile.cacheBuffer before SlotType.setActiveScene applies x and y to it.
            int base = (StackPointer.intStackSize -= -1084394537) * 327716789;
            int x = ScriptStack.intStack[base];
            int y = ScriptStack.intStack[base + 1];
            int componentId = ScriptStack.intStack[base + 2];
            InterfaceComponent component = SceneTile.cacheBuffer.getEntry(componentId, -1860076420);
            SlotType.setActiveScene(component, x, y, 775423246);
            return 1;
         } else if(opcode == 3109) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int base = (StackPointer.intStackSize -= 708726074) * 327716789;
            int x = ScriptStack.intStack[base];
            int y = ScriptStack.intStack[base + 1];
            InterfaceComponent component;
            // primary picks WorldComparator.cache, otherwise EventDispatch.current. 3140 uses the
            // same choice for its id.
            if(primary) {
               if(guard <= -2027878593) throw new IllegalStateException();
               component = WorldComparator.cache;
            } else {
               component = EventDispatch.current;
            }
            SlotType.setActiveScene(component, x, y, 26495618);
            return 1;
         } else if(opcode == 3110) {
            // Only exactly 1 counts as true; 0, 2 or any other value clears UrlResource.ready.
            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            boolean ready = false;
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               ready = true;
            }
            UrlResource.ready = ready;
            return 1;
         } else if(3111 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
            boolean active = false;
            int target = index - 1;
            // Pushes 1 when the preferences report active, otherwise 0.
            if(Client2.preferences.isActive(1945121145)) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               active = true;
            }
            ScriptStack.intStack[target] = active?1:0;
            return 1;
         } else if(opcode == 3112) {
            if(guard <= -2027878593) throw new IllegalStateException();
            ClientPreferences preferences = Client2.preferences;
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            boolean active = false;
            int value = ScriptStack.intStack[index];
            // As in 3110, any value other than 1 passes false to setActive.
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               active = true;
            }
            preferences.setActive(active, (short)22284);
            return 1;
         } else if(opcode == 3113) {
            int stringIndex = (SeedProvider.instanceCount -= 831964661) * -1595015587;
            String text = (String)ScriptStack.objectStack[stringIndex];
            // The int-stack counter moves as well, although no int is read here.
            StackPointer.intStackSize -= -1793120611;
            ClientStage.openUrl(text, 5044);
            return 1;
         } else if(opcode == 3115) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            // Sends the int from the stack in a SEQUENCE_4 packet, written through
            // putShortChecked.
            PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_4, client.packetWriter.cipher, -1850598324);
            packet.buffer.putShortChecked(value, -1370639784);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            return 1;
         } else if(opcode == 3116) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int intIndex = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[intIndex];
            int stringIndex = (SeedProvider.instanceCount -= 1663929322) * -1595015587;
            String first = (String)ScriptStack.objectStack[stringIndex];
            String second = (String)ScriptStack.objectStack[stringIndex + 1];
            // If either string is over 500 chars, nothing is sent, yet the opcode still returns 1,
            // as it does when the packet goes out.
            if(first.length() > 500) {
               return 1;
            } else if(second.length() > 500) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               } else {
                  return 1;
               }
            } else {
               PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_35, client.packetWriter.cipher, -1800269232);
               // The size short is RandomFile.byteLength of each string plus 1. The fields follow
               // in this order: first string, the int as an inverted byte, second string.
               packet.buffer.putShortChecked(RandomFile.byteLength(first, -1650063212) + 1 + RandomFile.byteLength(second, 23642523), -1241814183);
               packet.buffer.putCString(first, 998990159);
               PacketBuffer3.putInvertedByte(packet.buffer, value, (short)-15686);
               packet.buffer.putCString(second, 998990159);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
               return 1;
            }
         } else if(opcode == 3117) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Moves the int-stack counter and reads nothing.
            StackPointer.intStackSize -= -1793120611;
            return 1;
         } else if(opcode == 3118) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            boolean enabled = false;
            if(value == 1) {
               if(guard <= -2027878593) throw new IllegalStateException();
               enabled = true;
            }
            client.textHintsEnabled = enabled;
            return 1;
         } else if(3119 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            boolean enabled = false;
            if(value == 1) {
               if(guard <= -2027878593) throw new IllegalStateException();
               enabled = true;
            }
            client.drawSelf = enabled;
            return 1;
         } else if(3120 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               // hiddenFlags is read through one multiplier and written back through another.
               // Value 1 sets bit 1; anything else clears it with & -2 and leaves the other bits.
               // 3121 to 3123 do the same for bits 2, 4 and 8.
               client.hiddenFlags = (client.hiddenFlags * -1459845413 | 1) * -1545992877;
            } else {
               client.hiddenFlags = (client.hiddenFlags * -1459845413 & -2) * -1545992877;
            }
            return 1;
         } else if(opcode == 3121) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               client.hiddenFlags = (client.hiddenFlags * -1459845413 | 2) * -1545992877;
            } else {
               client.hiddenFlags = (client.hiddenFlags * -1459845413 & -3) * -1545992877;
            }
            return 1;
         } else if(opcode == 3122) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               client.hiddenFlags = (client.hiddenFlags * -1459845413 | 4) * -1545992877;
            } else {
               client.hiddenFlags = (client.hiddenFlags * -1459845413 & -5) * -1545992877;
            }
            return 1;
         } else if(3123 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            if(value == 1) {
               client.hiddenFlags = (client.hiddenFlags * -1459845413 | 8) * -1545992877;
            } else {
               client.hiddenFlags = (client.hiddenFlags * -1459845413 & -9) * -1545992877;
            }
            return 1;
         } else if(3124 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Zero through any multiplier is zero, so this clears every bit that 3120 to 3123 set.
            client.hiddenFlags = 0;
            return 1;
         } else if(3125 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int stackFrame = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[stackFrame];
            boolean enabled = false;
            if(value == 1) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }
               enabled = true;
            }
            // Only exactly 1 enables; 3126 applies the same rule to dragEnabled and 3127 to
            // DisplayOptions.setEnabled.
            client.altOptionEnabled = enabled;
            return 1;
         } else if(3126 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            client.dragEnabled = value == 1;
            return 1;
         } else if(3127 == opcode) {
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            DisplayOptions.setEnabled(value == 1, 1616173249);
            return 1;
         } else if(opcode == 3128) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
            boolean ready = false;
            int target = index - 1;
            // Writes 1 or 0 at index - 1, depending on MapRegionEntry.isReady.
            if(MapRegionEntry.isReady(1673279701)) {
               if(guard <= -2027878593) throw new IllegalStateException();
               ready = true;
            }
            ScriptStack.intStack[target] = ready?1:0;
            return 1;
         } else if(3129 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int base = (StackPointer.intStackSize -= 708726074) * 327716789;
            // The two ints are stored into the offsets through their own multipliers, the first
            // into X and the second into Y.
            client.scriptOffsetX = ScriptStack.intStack[base] * -1502776973;
            client.scriptOffsetY = ScriptStack.intStack[base + 1] * -1344242071;
            return 1;
         } else if(opcode == 3130) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Only moves the int-stack counter. 3135 and 3157 move it by this amount, 3131 and
            // 3133 by another, and none has any other effect.
            StackPointer.intStackSize -= 708726074;
            return 1;
         } else if(opcode == 3131) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= -1793120611;
            return 1;
         } else if(3132 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Pushes two results in order: CanvasInfo.width's value, then
            // Constants.instanceCount's.
            int first = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            ScriptStack.intStack[first] = CanvasInfo.width * 120179835;
            int second = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            ScriptStack.intStack[second] = Constants.instanceCount * 19292887;
            return 1;
         } else if(3133 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= -1793120611;
            return 1;
         } else if(opcode == 3134) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Reports the opcode as handled with no effect; 3145, 3148, 3156, 3169, 3176, 3177 and
            // 3179 do the same.
            return 1;
         } else if(opcode == 3135) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            return 1;
         } else if(opcode == 3136) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }
            // 3136 and 3137 store different follow modes and take the target from the stack the
            // same way. 3140 uses 3136's mode with a component id as the target, 3138 sets mode 0,
            // and 3139 sets a mode without touching the target.
            client.followMode = 96316967;
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            client.followTarget = value * 887301543;
            return 1;
         } else if(opcode == 3137) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }
            client.followMode = -1367444454;
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            client.followTarget = value * 887301543;
            return 1;
         } else if(3138 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }
            client.followMode = 0;
            return 1;
         } else if(opcode == 3139) {
            if(guard <= -2027878593) throw new IllegalStateException();
            client.followMode = 1463761421;
            return 1;
         } else if(3140 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            client.followMode = 96316967;
            int componentId;
            if(primary) {
               if(guard <= -2027878593) throw new IllegalStateException();
               componentId = WorldComparator.cache.id;
            } else {
               componentId = EventDispatch.current.id;
            }
            // The id is multiplied by 278777747 and then by the field's write multiplier before
            // being stored.
            client.followTarget = componentId * 278777747 * 887301543;
            return 1;
         } else if(opcode == 3141) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               boolean shown = value == 1;
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               } else {
                  // Value 1 shows and anything else hides. The guard is checked again after the
                  // value is read, so a throw there leaves the counter already moved.
                  ClientPreferences.setShown(Client2.preferences, shown, 1494649334);
                  return 1;
               }
            }
         } else if(3142 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }

            ClientPreferences preferences = Client2.preferences;
            boolean shown = false;
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
            int target = index - 1;
            if(ClientPreferences.isShown(preferences, -2111976121)) {
               if(guard <= -2027878593) {
                  throw new IllegalStateException();
               }

               shown = true;
            }

            ScriptStack.intStack[target] = shown?1:0;
            return 1;
         } else if(3143 == opcode) {
            boolean enabled = false;
            int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
            int value = ScriptStack.intStack[index];
            if(value == 1) {
               if(guard <= -2027878593) throw new IllegalStateException();
               enabled = true;
            }
            client.textInputEnabled = enabled;
            // Turning text input off also empties the preferences text. Turning it on leaves the text
            // unchanged.
            if(!enabled) {
               if(guard <= -2027878593) throw new IllegalStateException();
               Client2.preferences.setText("", (byte)1);
            }
            return 1;
         } else if(opcode == 3144) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int[] ints = ScriptStack.intStack;
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
               boolean enabled;
               // Writes the current textInputEnabled as 1 or 0.
               if(client.textInputEnabled) {
                  if(guard <= -2027878593) {
                     throw new IllegalStateException();
                  }

                  enabled = true;
               } else {
                  enabled = false;
               }

               ints[index] = enabled?1:0;
               return 1;
            }
         } else if(3145 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            return 1;
         } else if(3146 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }

            ClientPreferences preferences = Client2.preferences;
            int value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            boolean shown = value == 1;
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }

            // shown ^ true is !shown: a 1 from the script clears the hidden setting and anything
            // else sets it. 3147 reads it back inverted, so the script sees 1 when isHidden
            // reports false.
            preferences.setHidden(shown ^ true, -1293654165);
            return 1;
         } else if(3147 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               boolean shown = !Client2.preferences.isHidden(937680330);
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
               ScriptStack.intStack[index] = shown?1:0;
               return 1;
            }
         } else if(opcode == 3148) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcode == 3149) {
            if(guard <= -2027878593) throw new IllegalStateException();
            // Moves the counter and writes 0 at index - 1. 3150 to 3152, 3158 to 3160, 3170, 3171
            // and 3175 do the same.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3150) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
               ScriptStack.intStack[index - 1] = 0;
               return 1;
            }
         } else if(3151 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3152) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
               ScriptStack.intStack[index - 1] = 0;
               return 1;
            }
         } else if(3153 == opcode) {
            // Writes ClientFlags.flags, read through its multiplier.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ClientFlags.flags * 1230510771;
            return 1;
         } else if(opcode == 3154) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
               // Writes ArchiveHost.getCount's result at index - 1.
               ScriptStack.intStack[index - 1] = ArchiveHost.getCount(871960420);
               return 1;
            }
         } else if(opcode == 3155) {
            // Moves only the object-stack counter; 3178 and 3180 do the same.
            SeedProvider.instanceCount -= 831964661;
            return 1;
         } else if(opcode == 3156) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(3157 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            return 1;
         } else if(3158 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3159) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3160) {
            if(guard <= -2027878593) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3161) {
            // Moves the int counter by the amount 3131 uses, then writes 0 at index - 1 as 3149
            // does. 3162, 3165 and 3173 follow the same steps.
            StackPointer.intStackSize -= -1793120611;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(3162 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            }
            StackPointer.intStackSize -= -1793120611;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3163) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               SeedProvider.instanceCount -= 831964661;
               // The object-stack counter moves first, then an int 0 is written; the two stacks
               // are separate, so the order matters only for which counter changes.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
         } else if(3164 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= -1793120611;
               // The object-stack counter moves the opposite way to the string reads above, and an
               // empty string is stored at the new index - 1.
               int stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               return 1;
            }
         } else if(3165 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= -1793120611;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
         } else if(3166 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            // Like 3161, but the first move uses the amount 3130 uses; 3167 does the same without
            // a guard check.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3167) {
            StackPointer.intStackSize -= 708726074;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(3168 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               // After one int-counter move, nine empty strings are written, each after its own
               // object-counter move, so each lands at a different index.
               StackPointer.intStackSize -= 708726074;
               int stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               stringIndex = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               ScriptStack.objectStack[stringIndex] = "";
               return 1;
            }
         } else if(opcode == 3169) {
            return 1;
         } else if(opcode == 3170) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
         } else if(3171 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            ScriptStack.intStack[index] = 0;
            return 1;
         } else if(3172 == opcode) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= -1793120611;
               return 1;
            }
         } else if(opcode == 3173) {
            if(guard <= -2027878593) throw new IllegalStateException();
            StackPointer.intStackSize -= -1793120611;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3174) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= -1793120611;
               return 1;
            }
         } else if(opcode == 3175) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            return 1;
         } else if(opcode == 3176) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcode == 3177) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if(opcode == 3178) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               SeedProvider.instanceCount -= 831964661;
               return 1;
            }
         } else if(3179 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            return 1;
         } else if(opcode == 3180) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               SeedProvider.instanceCount -= 831964661;
               return 1;
            }
         } else if(opcode == 3181) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
               int volume = ScriptStack.intStack[index];
               // Passes the value to Transform.setVolume without changing it.
               Transform.setVolume(volume, -1735725398);
               return 1;
            }
         } else if(opcode == 3182) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789;
               int target = index - 1;
               // Writes ByteCodec.getSetting's result at index - 1.
               ScriptStack.intStack[target] = ByteCodec.getSetting((byte)10);
               return 1;
            }
         } else if(3185 == opcode) {
            if(guard <= -2027878593) throw new IllegalStateException();
            int level = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // 3185 and 3186 form a pair: one hands an int to ClientPreferences.setLevel, the other
            // writes getLevel's result.
            ClientPreferences.setLevel(Client2.preferences, level, -1881249788);
            return 1;
         } else if(opcode == 3186) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int level = Client2.preferences.getLevel((byte) -28);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = level;
               return 1;
            }
         } else if(opcode == 3189) {
            if(guard <= -2027878593) {
               throw new IllegalStateException();
            } else {
               int index = (StackPointer.intStackSize -= -1793120611) * 327716789;
               int value = ScriptStack.intStack[index];
               // Passes the value to GameOptions.apply without changing it.
               GameOptions.apply(value, -415824616);
               return 1;
            }
         } else {
            // Any opcode not matched, including gaps such as 3102, 3114 and 3183, returns 2
            // without touching either stack.
            return 2;
         }
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.bk()"); }
   }

   /**
    * Draws TilePaint.sprites[0] beside a world entity, but only when client.hintArrow's state is 4
    * and the entity is found. x and y are added to the view offsets, and the sprite is shifted 12
    * left and 28 up. A mode of 0 or less throws on most paths, rethrown through ErrorWrapper.wrap.
    */
   static final void drawSelection(int x, int y, byte mode) {
      try {
         if(client.hintArrow.getState(1945711579) != 4) {
            if(mode <= 0) {
               throw new IllegalStateException();
            }
         } else {
            // The map key is derived from client.hintArrow; a missing entry leaves nothing drawn.
            WorldEntityImpl actor = (WorldEntityImpl)ConfigValues.sharedDefaults.worldEntities.get(CurveState.getKeyXOf(client.hintArrow, 1740891139));
            if(actor == null) {
               if(mode <= 0) {
                  throw new IllegalStateException();
               }
            } else {
               int originX = actor.getX(0);
               int originY = actor.getY(0);
               // The height passed is twice hintArrow.getSize. viewOffsetX and viewOffsetY are
               // read only after this call.
               ScriptOpHandler.projectToScreen(ConfigValues.sharedDefaults, originX, originY, client.hintArrow.getSize(-1215892414) * 2, 0, -1352432588);
               // A value of -1 or lower, read through the multiplier, skips drawing.
               if(client.viewOffsetX * -1259541623 > -1) {
                  if(mode <= 0) {
                     throw new IllegalStateException();
                  }
                  // Blink: draw the marker during the first half of every 20-cycle period
                  if(client.cycle * 1759706017 % 20 < 10) {
                     if(mode <= 0) {
                        throw new IllegalStateException();
                     }
                     // The -12 and -28 offsets move the sprite's top-left corner left of and above
                     // the view offset plus (x, y).
                     TilePaint.sprites[0].draw(client.viewOffsetX * -1259541623 + x - 12, y + client.viewOffsetY * -604800983 - 28);
                  }
               }
            }
         }
      } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "qx.jg()"); }
   }
}
