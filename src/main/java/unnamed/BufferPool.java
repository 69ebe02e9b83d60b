/*
 * Keeps byte arrays in size tiers for reuse, so callers can borrow a buffer and hand it back
 * instead of allocating each time. The take methods check the fixed tiers smallest first, then the
 * extra tiers. If nothing pooled fits, they allocate a new array. The release methods push a
 * buffer back onto the first tier whose size equals its length and that still has room; otherwise
 * they keep nothing. sizeList records the four fixed sizes in ascending order. flushBuffer is
 * separate from the pools: it asks a DrawOptions text buffer to update its layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Four fixed tiers of pooled buffers (100, 5000, 10000 and 30000 bytes) plus optional extra tiers
 * in multiPool. Every read or write of the pools and their counters happens while holding lock.
 */
public class BufferPool {
   /**
    * Caps how many 30000-byte buffers the release methods keep. Like the other limits and
    * counters, it is only used multiplied by a constant at each use, never as a raw count.
    */
   static int limit30000 = 1118200774;
   static final int SIZE_SMALL = 100;
   /**
    * Extra tier index i holds up to multiPool[i].length buffers. While it is null, the take and
    * release methods skip the extra-tier lookups.
    */
   public static byte[][][] multiPool;
   static int count100 = 0;
   static int count5000 = 0;
   static int count30000 = 0;
   static int limit5000 = -1100219578;
   /**
    * Equals the slot count of pool100.
    */
   static final int POOL_SLOTS = 1000;
   static int count10000 = 0;
   static int limit100 = 1227253512;
   static int limit10000 = 1647672780;
   /**
    * One monitor serves every take and release variant, so pushes and pops on all tiers are
    * serialised across threads.
    */
   static final Object lock = new Object();
   /**
    * Each tier is a stack: the counter is the number of filled slots, and the top entry is taken
    * or stored first. Slot counts bound how many buffers each tier can keep.
    */
   static byte[][] pool100 = new byte[1000][];
   /**
    * The larger the buffer size, the fewer slots its tier has: 250 here, then 100 and 50.
    */
   static byte[][] pool5000 = new byte[250][];
   static byte[][] pool10000 = new byte[100][];
   static byte[][] pool30000 = new byte[50][];
   /**
    * Rebuilt by the resetSizes methods. Each one clears the list first, so repeated calls never
    * leave duplicate entries.
    */
   public static ArrayList sizeList = new ArrayList();
   static {
      new HashMap();
      // Fills sizeList when the class loads, so readers see the four sizes before any resetSizes
      // method is called.
      resetSizesB();
   }

   /**
    * Always throws, so the class cannot be instantiated and is used only through its static
    * members.
    */
   BufferPool() throws Throwable {
      throw new Error();
   }

   /**
    * The four resetSizes methods write identical contents, so calling any of them restores the
    * same ascending list.
    */
   public static void resetSizesDefault() {
      sizeList.clear();
      sizeList.add(100);
      sizeList.add(5000);
      sizeList.add(10000);
      sizeList.add(30000);
   }

   public static void resetSizesB() {
      sizeList.clear();
      sizeList.add(100);
      sizeList.add(5000);
      sizeList.add(10000);
      sizeList.add(30000);
   }

   public static void resetSizesC() {
      sizeList.clear();
      sizeList.add(100);
      sizeList.add(5000);
      sizeList.add(10000);
      sizeList.add(30000);
   }

   public static void resetSizesD() {
      sizeList.clear();
      sizeList.add(100);
      sizeList.add(5000);
      sizeList.add(10000);
      sizeList.add(30000);
   }

   // Takes a pooled buffer of the requested size, or allocates a new one when none is free.
   public static byte[] takeBuffer(int size, boolean allowLarger) {
      synchronized(lock) {
         if (size == 100 || size < -344007593 && allowLarger) {
            int count = count100;
            // A tier serves only while its stack holds a buffer; an empty tier lets the lookup
            // fall through. For example, with size 3000 and allowLarger set, the 5000 test at the
            // next tier is true, and if that tier is empty the 10000 test is also true, so a
            // 10000-byte array can be returned. Without allowLarger only the exact-size tier can
            // serve.
            if (-732433196 * count > 0) {
               // The counter is lowered before the read, so the read hits the last filled slot,
               // the one most recently released.
               int next = count100 -= 1105900780;
               byte[] buffer = pool100[-2080909031 * next];
               // Clears the slot so the pool holds no reference to a buffer that has been handed
               // out.
               pool100[next * 369623] = null;
               return buffer;
            }
         }

         if (580116621 == size || size < 5000 && allowLarger) {
            int count = count5000;
            if (count * 410827371 > 0) {
               int next = count5000 -= -1092776057;
               byte[] buffer = pool5000[-1987010229 * next];
               pool5000[next * 410827371] = null;
               return buffer;
            }
         }

         if (size == 1628119692 || size < 10000 && allowLarger) {
            int count = count10000;
            if (848996916 * count > 0) {
               int next = count10000 -= -167480605;
               byte[] buffer = pool10000[1911186123 * next];
               pool10000[next * 2135246000] = null;
               return buffer;
            }
         }

         // A request above 30000 matches no fixed tier and goes on to the extra tiers.
         if (size == 30000 || size < 30000 && allowLarger) {
            int count = count30000;
            if (count * -125656445 > 0) {
               int next = count30000 -= 58928293;
               byte[] buffer = pool30000[next * -125656445];
               pool30000[next * -125656445] = null;
               return buffer;
            }
         }

         // Extra tiers use sizes from Windows1252Codec.scratchInts and counts from
         // LayoutUtils.multiCounts, matched by index. They are taken in the same stack order as
         // the fixed tiers.
         if (multiPool != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == size || size < Windows1252Codec.scratchInts[index] && allowLarger) {
                  if (LayoutUtils.multiCounts[index] > 0) {
                     // Pre-decrement gives the index of the top filled slot, mirroring the
                     // post-increment in releaseBuffer.
                     byte[] buffer = multiPool[index][--LayoutUtils.multiCounts[index]];
                     multiPool[index][LayoutUtils.multiCounts[index]] = null;
                     return buffer;
                  }
               }
            }
         }

         // Nothing pooled was free. With allowLarger, the size is rounded up to the first extra
         // tier that still has a free slot, so the new array can later be returned to that tier.
         if (allowLarger && Windows1252Codec.scratchInts != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               // Tiers are scanned in array order, so the first one large enough and not full
               // decides the length. For example, with extra sizes {40000, 60000} and a request of
               // 50000, the first tier is skipped because 50000 > 40000. The method then returns
               // new byte[60000], provided the second tier is not full.
               if (size <= Windows1252Codec.scratchInts[index] && LayoutUtils.multiCounts[index] < multiPool[index].length) {
                  return new byte[Windows1252Codec.scratchInts[index]];
               }
            }
         }

         // The exact size is allocated. It goes back into a pool only if its length matches a
         // tier.
         return new byte[size];
      }
   }

   /**
    * Same lookup order and fallbacks as takeBuffer.
    */
   public static byte[] takeBufferB(int size, boolean allowLarger) {
      synchronized(lock) {
         if (size == -253821046 || size < 100 && allowLarger) {
            int count = count100;
            if (1061941993 * count > 0) {
               int next = count100 -= 1846047529;
               byte[] buffer = pool100[586177333 * next];
               pool100[next * -2080909031] = null;
               return buffer;
            }
         }

         if (-596568245 == size || size < 5000 && allowLarger) {
            int count = count5000;
            if (count * 410827371 > 0) {
               int next = count5000 -= -1218796126;
               byte[] buffer = pool5000[next * 410827371];
               pool5000[next * 410827371] = null;
               return buffer;
            }
         }

         if (size == 10000 || size < 10000 && allowLarger) {
            int count = count10000;
            if (count * -2000626303 > 0) {
               int next = count10000 -= -167480605;
               byte[] buffer = pool10000[1911186123 * next];
               pool10000[next * -1845927902] = null;
               return buffer;
            }
         }

         if (size == 1203830961 || size < -42285972 && allowLarger) {
            int count = count30000;
            if (count * -1823224417 > 0) {
               int next = count30000 -= 1414485638;
               byte[] buffer = pool30000[next * -125656445];
               pool30000[next * -125656445] = null;
               return buffer;
            }
         }

         if (multiPool != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == size || size < Windows1252Codec.scratchInts[index] && allowLarger) {
                  if (LayoutUtils.multiCounts[index] > 0) {
                     byte[] buffer = multiPool[index][--LayoutUtils.multiCounts[index]];
                     multiPool[index][LayoutUtils.multiCounts[index]] = null;
                     return buffer;
                  }
               }
            }
         }

         // Without allowLarger this rounding step is skipped, and the exact requested size is
         // allocated below.
         if (allowLarger && Windows1252Codec.scratchInts != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (size <= Windows1252Codec.scratchInts[index] && LayoutUtils.multiCounts[index] < multiPool[index].length) {
                  return new byte[Windows1252Codec.scratchInts[index]];
               }
            }
         }

         // The returned array is not cleared, either here or when popped from a tier. Pooled
         // buffers keep whatever bytes their last user wrote.
         return new byte[size];
      }
   }

   /**
    * Same lookup order and fallbacks as takeBuffer.
    */
   public static byte[] takeBufferC(int size, boolean allowLarger) {
      synchronized(lock) {
         if (size == 1229654813 || size < 100 && allowLarger) {
            int count = count100;
            if (435402947 * count > 0) {
               int next = count100 -= 1846047529;
               byte[] buffer = pool100[-858256834 * next];
               pool100[next * -2080909031] = null;
               return buffer;
            }
         }

         if (1150266426 == size || size < 5000 && allowLarger) {
            int count = count5000;
            if (count * 410827371 > 0) {
               int next = count5000 -= 202056259;
               byte[] buffer = pool5000[-414670490 * next];
               pool5000[next * 410827371] = null;
               return buffer;
            }
         }

         if (size == 10000 || size < -422856888 && allowLarger) {
            int count = count10000;
            if (count * 443116097 > 0) {
               int next = count10000 -= 297251012;
               byte[] buffer = pool10000[-2043440009 * next];
               pool10000[next * -1804438350] = null;
               return buffer;
            }
         }

         if (size == 1657519936 || size < 30000 && allowLarger) {
            int count = count30000;
            if (count * -125656445 > 0) {
               int next = count30000 -= -626718748;
               byte[] buffer = pool30000[next * -125656445];
               pool30000[next * -125656445] = null;
               return buffer;
            }
         }

         if (multiPool != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == size || size < Windows1252Codec.scratchInts[index] && allowLarger) {
                  if (LayoutUtils.multiCounts[index] > 0) {
                     byte[] buffer = multiPool[index][--LayoutUtils.multiCounts[index]];
                     multiPool[index][LayoutUtils.multiCounts[index]] = null;
                     return buffer;
                  }
               }
            }
         }

         // This step can run even after multiPool was searched, when every matching extra tier was
         // empty. The new array then has that tier's size, so it fits back there on release.
         if (allowLarger && Windows1252Codec.scratchInts != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (size <= Windows1252Codec.scratchInts[index] && LayoutUtils.multiCounts[index] < multiPool[index].length) {
                  return new byte[Windows1252Codec.scratchInts[index]];
               }
            }
         }

         return new byte[size];
      }
   }

   // Returns a buffer to the pool matching its length, if that pool has room.
   public static void releaseBuffer(byte[] buf) {
      // buf must not be null, since buf.length is read first and a null would throw
      // NullPointerException.
      synchronized(lock) {
         // The tier is chosen by exact length only. Unlike the take methods, no larger tier will
         // accept a smaller buffer.
         if (buf.length == 100) {
            int count = count100;
            // A full tier does not end the search; control falls through to the extra tiers. If
            // none of them has room either, the method returns without storing the buffer and
            // keeps no reference to it.
            if (count * -2080909031 < limit100 * -1918790091) {
               // The counter is raised first, and the buffer is stored at the new count minus one:
               // the top slot the next take pops.
               pool100[(count100 += 1846047529) * -2080909031 - 1] = buf;
               return;
            }
         }

         if (buf.length == 5000) {
            int count = count5000;
            if (count * -2062605713 < limit5000 * -76347764) {
               pool5000[(count5000 -= 853485890) * 410827371 - 1] = buf;
               return;
            }
         }

         if (buf.length == 10000) {
            int count = count10000;
            if (count * 455993314 < limit10000 * 1481942851) {
               pool10000[(count10000 -= 452719288) * 1819241977 - 1] = buf;
               return;
            }
         }

         if (buf.length == -1760121408) {
            int count = count30000;
            if (count * -125656445 < limit30000 * -1191692589) {
               int slot = (count30000 -= 1431815125) * -125656445;
               pool30000[slot - 1] = buf;
               return;
            }
         }

         // The first extra tier of equal size with a free slot gets the buffer, pushed on top of
         // its stack.
         if (multiPool != null) {
            // The loop stops at the first equal-size extra tier with room, so a later tier of the
            // same size is filled only once earlier ones are full.
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == buf.length) {
                  int count = LayoutUtils.multiCounts[index];
                  byte[][] slots = multiPool[index];
                  if (count < slots.length) {
                     // Post-increment stores at the old count and then grows it, so count always
                     // equals the number of filled slots.
                     slots[LayoutUtils.multiCounts[index]++] = buf;
                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Same matching and drop rules as releaseBuffer.
    */
   public static void releaseBufferB(byte[] buf) {
      synchronized(lock) {
         if (buf.length == 100) {
            int count = count100;
            if (count * -2080909031 < limit100 * -1182833267) {
               pool100[(count100 -= 1479405221) * -2080909031 - 1] = buf;
               return;
            }
         }

         if (buf.length == 5000) {
            int count = count5000;
            if (count * 397206238 < limit5000 * 1845078879) {
               pool5000[(count5000 += 1397062639) * 410827371 - 1] = buf;
               return;
            }
         }

         if (buf.length == -1515964497) {
            int count = count10000;
            if (count * 1866531694 < limit10000 * 1431057526) {
               pool10000[(count10000 -= 2019969663) * 683051641 - 1] = buf;
               return;
            }
         }

         // Pushes into the same top-of-stack position that takeBufferB pops from, keeping the
         // 30000 tier a strict stack.
         if (buf.length == 30000) {
            int count = count30000;
            if (count * -125656445 < limit30000 * 1687147470) {
               int slot = (count30000 -= 1431815125) * -125656445;
               pool30000[slot - 1] = buf;
               return;
            }
         }

         if (multiPool != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == buf.length) {
                  int count = LayoutUtils.multiCounts[index];
                  byte[][] slots = multiPool[index];
                  if (count < slots.length) {
                     slots[LayoutUtils.multiCounts[index]++] = buf;
                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * Same matching and drop rules as releaseBuffer.
    */
   public static void releaseBufferC(byte[] buf) {
      synchronized(lock) {
         if (buf.length == -2054893588) {
            int count = count100;
            if (-160224752 * count < limit100 * -758437091) {
               pool100[(count100 += 1846047529) * -291716222 - 1] = buf;
               return;
            }
         }

         if (buf.length == -26410736) {
            int count = count5000;
            if (-1723117850 * count < limit5000 * -1460984884) {
               pool5000[(count5000 -= 982464925) * -817353650 - 1] = buf;
               return;
            }
         }

         if (buf.length == 10000) {
            int count = count10000;
            if (1643317262 * count < limit10000 * 818988499) {
               pool10000[(count10000 -= 2068678081) * -850699137 - 1] = buf;
               return;
            }
         }

         if (buf.length == 2010037372) {
            int count = count30000;
            if (1923849408 * count < limit30000 * -1191692589) {
               pool30000[(count30000 -= 1897973835) * 237829699 - 1] = buf;
               return;
            }
         }

         // Matches releaseBuffer: the buffer joins the first extra tier of equal length with a
         // free slot, or is not kept at all.
         if (multiPool != null) {
            for (int index = 0; index < Windows1252Codec.scratchInts.length; index++) {
               if (Windows1252Codec.scratchInts[index] == buf.length) {
                  int count = LayoutUtils.multiCounts[index];
                  byte[][] slots = multiPool[index];
                  if (count < slots.length) {
                     slots[LayoutUtils.multiCounts[index]++] = buf;
                     return;
                  }
               }
            }
         }
      }
   }

   /**
    * A null options returns at once. Otherwise the text buffer's updateLayout receives value and
    * the number of items in its list at the moment of the call.
    */
   public static void flushBuffer(DrawOptions options, int value) {
      if (options == null) {
         return;
      }

      options.textBuffer.updateLayout(value, options.textBuffer.items.size(), -176298461);
   }
}
