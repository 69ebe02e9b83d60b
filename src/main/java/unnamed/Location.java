/*
 * Holds a position as x, y, z and a level, each kept in its field multiplied by a constant.
 * Setters and deltas multiply by one constant per field before storing. Getters, comparisons, the
 * hash and the strings multiply the stored field by another constant before use. Many methods come
 * in near-identical groups, and the variants with a check argument pass any RuntimeException to
 * ErrorWrapper.wrap with a short tag and throw the result. Level writes go through setLevel, which
 * keeps only the low 11 bits. Two static helpers are unrelated to coordinates: fromBytes builds a
 * TileMath from decoded sprite data, and acquireBuffer hands out pooled byte arrays from
 * BufferPool.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class Location {
   /**
    * Stored scaled; write it through setLevel or setLevelMasked so the 11-bit mask is applied, and
    * read it back by multiplying by 459733525.
    */
   int level = 0;
   /**
    * Stored scaled: X setters multiply by 1487528839 and X getters by -639471049, so code touching
    * the field directly must apply the same factors.
    */
   int x = 0;
   /**
    * Stored scaled: Z setters multiply by 767739057 and Z getters by -430111663.
    */
   int z = 0;
   /**
    * Stored scaled: Y setters multiply by 165042067 and Y getters by -179609957.
    */
   int y = 0;

   public int getX() {
      return this.x * -639471049;
   }

   public int getXChecked(int check) {
      int value;
      try {
         value = this.x;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.av()");
      }

      return value * -639471049;
   }

   public int getXScaled() {
      return this.x * -639471049;
   }

   public int getXDirect() {
      return this.x * -639471049;
   }

   /**
    * Static form of getYChecked: reads the given Location's y field and decodes it with the Y
    * multiplier.
    */
   public static int getYOf(Location location, int check) {
      if(location == null) {
         location.getYChecked(check);
      }

      int value;
      try {
         value = location.y;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.at()");
      }

      return value * -179609957;
   }

   public int getY() {
      return this.y * -179609957;
   }

   public int getYChecked(int check) {
      int value;
      try {
         value = this.y;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.at()");
      }

      return value * -179609957;
   }

   public int getYScaled() {
      return this.y * -179609957;
   }

   public int getYDirect() {
      return this.y * -179609957;
   }

   /**
    * Returns an empty TileMath when data is null or Decoder.decode yields no Sprite, but only when
    * check is 1. Any other check makes those two paths throw IllegalStateException, which the
    * catch passes to ErrorWrapper.wrap. A decoded sprite's pixels seed the TileMath.
    */
   static TileMath fromBytes(byte[] data, byte check) {
      try {
         if(data == null) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            return new TileMath();
         }

         Sprite sprite = Decoder.decode(data, (byte)-108);
         if(sprite == null) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            return new TileMath();
         }

         return new TileMath(sprite.pixels);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.av()");
      }
   }

   public int getZ() {
      return this.z * -430111663;
   }

   public int getZScaled() {
      return this.z * -430111663;
   }

   public int getZChecked(int check) {
      int value;
      try {
         value = this.z;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ag()");
      }

      return value * -430111663;
   }

   /**
    * Decoded x shifted right by 7, which is floor division by 128: x 300 gives 2, and x -1 gives
    * -1 because the shift keeps the sign.
    */
   public int getXTile() {
      return this.x * -639471049 >> 7;
   }

   public int getXTileChecked(byte check) {
      int value;
      try {
         value = this.x;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.an()");
      }

      return value * -639471049 >> 7;
   }

   public int getXTileScaled() {
      return this.x * -639471049 >> 7;
   }

   /**
    * Same shift as getXTile applied to decoded z: z 256 gives 2, z 127 gives 0.
    */
   public int getZTileChecked(byte check) {
      int value;
      try {
         value = this.z;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ae()");
      }

      return value * -430111663 >> 7;
   }

   public int getZTile() {
      return this.z * -430111663 >> 7;
   }

   public int getLevelChecked(int check) {
      int value;
      try {
         value = this.level;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.aj()");
      }

      return value * 459733525;
   }

   public int getLevelScaled() {
      return this.level * 459733525;
   }

   public int getLevelDirect() {
      return this.level * 459733525;
   }

   public int getLevelAlt() {
      return this.level * 459733525;
   }

   /**
    * Valid means only that the java.net.URL constructor accepts the string; no connection is made.
    * A null url returns false only with check 1715908378; any other check throws
    * IllegalStateException, which is passed to ErrorWrapper.wrap.
    */
   static boolean isValidUrl(String url, int check) {
      try {
         if(url != null) {
            try {
               new URL(url);
               return true;
            } catch (MalformedURLException ex) {
               return false;
            }
         } else if(check == 1715908378) {
            return false;
         } else {
            throw new IllegalStateException();
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.av()");
      }
   }

   public void setLevel(int value, int check) {
      try {
         // Masking before scaling keeps the decoded level in 0..2047: 2050 becomes 2, and -1
         // becomes 2047.
         this.level = (value & 2047) * -398195395;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ak()");
      }
   }

   /**
    * Same mask and scaling as setLevel, without the exception wrapping.
    */
   public void setLevelMasked(int value) {
      this.level = (value & 2047) * -398195395;
   }

   public void copyFrom(Location other, int check) {
      try {
         // Fields are copied in stored form; both objects use the same scaling, so no decode or
         // re-encode is needed. A null other throws inside the try and is wrapped.
         this.level = other.level;
         this.x = other.x;
         this.y = other.y;
         this.z = other.z;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.aw()");
      }
   }

   public void assignFrom(Location other) {
      this.level = other.level;
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   public void replaceWith(Location other) {
      this.level = other.level;
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   public void overwrite(Location other) {
      this.level = other.level;
      this.x = other.x;
      this.y = other.y;
      this.z = other.z;
   }

   public void setPosition(int newX, int newZ, int check) {
      try {
         // Only x and z change; y and level keep their values.
         this.x = newX * 1487528839;
         this.z = newZ * 767739057;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ap()");
      }
   }

   public void setXZ(int newX, int newZ) {
      this.x = newX * 1487528839;
      this.z = newZ * 767739057;
   }

   public void setXZScaled(int newX, int newZ) {
      this.x = newX * 1487528839;
      this.z = newZ * 767739057;
   }

   public void setXZDirect(int newX, int newZ) {
      this.x = newX * 1487528839;
      this.z = newZ * 767739057;
   }

   /**
    * Returns a byte buffer of at least size bytes, taken from a pool when one fits. Fixed pools
    * are tried in order: 100, 5000, 10000 and 30000, then the sizes listed in
    * Windows1252Codec.scratchInts. A pool fits when its size equals size, or is larger and
    * allowLarger is set. For example, size 3000 with allowLarger reuses a 5000-byte buffer if one
    * is pooled; without allowLarger it falls through to new byte[3000]. All pool state is read and
    * changed under BufferPool.lock. Passing check 1 throws IllegalStateException on most
    * branches.
    */
   public static byte[] acquireBuffer(int size, boolean allowLarger, byte check) {
      try {
         // The whole search and any pop run under one lock, so two threads cannot take the same
         // pooled buffer.
         synchronized(BufferPool.lock) {
            pool100: {
               if(size != 100) {
                  if(size >= 100) {
                     break pool100;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(!allowLarger) {
                     break pool100;
                  }
               }

               // The decoded count is the number of buffers pooled at this size; zero means this
               // pool is skipped.
               if(BufferPool.count100 * -2080909031 > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  // Pops like a stack: the count is lowered first, so the buffer comes from the
                  // new top index.
                  byte[] buffer = BufferPool.pool100[(BufferPool.count100 -= 1846047529) * -2080909031];
                  // Clearing the slot drops the pool's reference to the buffer the caller now
                  // owns.
                  BufferPool.pool100[BufferPool.count100 * -2080909031] = null;
                  return buffer;
               }
            }

            pool5000: {
               if(5000 != size) {
                  if(size >= 5000) {
                     break pool5000;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(!allowLarger) {
                     break pool5000;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }
               }

               if(BufferPool.count5000 * 410827371 > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  byte[] buffer = BufferPool.pool5000[(BufferPool.count5000 -= 202056259) * 410827371];
                  BufferPool.pool5000[BufferPool.count5000 * 410827371] = null;
                  return buffer;
               }
            }

            pool10000: {
               if(size != 10000) {
                  if(size >= 10000 || !allowLarger) {
                     break pool10000;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }
               }

               if(BufferPool.count10000 * 1911186123 > 0) {
                  byte[] buffer = BufferPool.pool10000[(BufferPool.count10000 -= -167480605) * 1911186123];
                  BufferPool.pool10000[BufferPool.count10000 * 1911186123] = null;
                  return buffer;
               }
            }

            pool30000: {
               if(size != 30000) {
                  if(size >= 30000) {
                     break pool30000;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(!allowLarger) {
                     break pool30000;
                  }

                  if(check == 1) {
                     throw new IllegalStateException();
                  }
               }

               if(BufferPool.count30000 * -125656445 > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  byte[] buffer = BufferPool.pool30000[(BufferPool.count30000 -= -1431815125) * -125656445];
                  BufferPool.pool30000[BufferPool.count30000 * -125656445] = null;
                  return buffer;
               }
            }

            // The per-size pools are searched only when multiPool exists, walking scratchInts from
            // index 0, so the first fitting index with a pooled buffer wins.
            if(BufferPool.multiPool != null) {
               if(check == 1) {
                  throw new IllegalStateException();
               }

               // The scratchInts entry at each index is the buffer size for multiPool at that
               // index and LayoutUtils.multiCounts at that index.
               for(int sizeIndex = 0; sizeIndex < Windows1252Codec.scratchInts.length; ++sizeIndex) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(Windows1252Codec.scratchInts[sizeIndex] != size) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if(size >= Windows1252Codec.scratchInts[sizeIndex]) {
                        continue;
                     }

                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if(!allowLarger) {
                        continue;
                     }

                     if(check == 1) {
                        throw new IllegalStateException();
                     }
                  }

                  if(LayoutUtils.multiCounts[sizeIndex] > 0) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     // Same pop pattern as the fixed pools, but with a plain, unscaled count in
                     // LayoutUtils.multiCounts.
                     byte[] buffer = BufferPool.multiPool[sizeIndex][--LayoutUtils.multiCounts[sizeIndex]];
                     BufferPool.multiPool[sizeIndex][LayoutUtils.multiCounts[sizeIndex]] = null;
                     return buffer;
                  }
               }
            }

            // No pooled buffer available: allocate one of the next pool size that still has room.
            if(allowLarger) {
               if(check == 1) {
                  throw new IllegalStateException();
               }

               if(Windows1252Codec.scratchInts != null) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  for(int sizeIndex = 0; sizeIndex < Windows1252Codec.scratchInts.length; ++sizeIndex) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if(size <= Windows1252Codec.scratchInts[sizeIndex]) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        // A size is chosen only while its pool still has a free slot. If the first
                        // scratchInts entry were 4000 with room, size 3000 with allowLarger would
                        // get a 4000-byte array.
                        if(LayoutUtils.multiCounts[sizeIndex] < BufferPool.multiPool[sizeIndex].length) {
                           if(check == 1) {
                              throw new IllegalStateException();
                           }

                           return new byte[Windows1252Codec.scratchInts[sizeIndex]];
                        }
                     }
                  }
               }
            }
         }

         // Reached when no pool fits or allowLarger is false; the array has exactly size bytes,
         // for example 40000 bytes for size 40000 with no matching pool.
         return new byte[size];
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.at()");
      }
   }

   public void setY(int newY, byte check) {
      try {
         this.y = newY * 165042067;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ay()");
      }
   }

   /**
    * Sets x and y; z and level stay as they were. The multipliers match setPosition and setY.
    */
   public void setXY(int newX, int newY, int check) {
      this.x = newX * 1487528839;
      this.y = newY * 165042067;
   }

   /**
    * Sets z, the height, with the multiplier of translate and moveBy.
    */
   public void setHeight(int height, byte check) {
      this.z = height * 767739057;
   }

   public void setYDirect(int newY) {
      this.y = newY * 165042067;
   }

   public void setYScaled(int newY) {
      this.y = newY * 165042067;
   }

   public void setYAlt(int newY) {
      this.y = newY * 165042067;
   }

   /**
    * Scaled deltas can be added straight into the stored fields because multiplying by a constant
    * distributes over addition in wrapping int arithmetic.
    */
   public void translate(int deltaX, int deltaZ, int check) {
      try {
         this.x += deltaX * 1487528839;
         this.z += deltaZ * 767739057;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.au()");
      }
   }

   public void translateXZ(int deltaX, int deltaZ) {
      this.x += deltaX * 1487528839;
      this.z += deltaZ * 767739057;
   }

   public void translateXZDirect(int deltaX, int deltaZ) {
      this.x += deltaX * 1487528839;
      this.z += deltaZ * 767739057;
   }

   public void translateXZAlt(int deltaX, int deltaZ) {
      this.x += deltaX * 1487528839;
      this.z += deltaZ * 767739057;
   }

   /**
    * Adds all four deltas to the given Location. The level is decoded, increased and passed to
    * setLevel, so it wraps within 0..2047: level 2047 plus 1 becomes 0.
    */
   public static void moveStatic(Location location, int deltaX, int deltaY, int deltaZ, int deltaLevel, byte check) {
      if(location == null) {
         location.teleport(deltaX, deltaX, deltaX, deltaX, check);
      } else {
         try {
            location.x += deltaX * 1487528839;
            location.y += deltaY * 165042067;
            location.z += deltaZ * 767739057;
            location.setLevel(location.level * 459733525 + deltaLevel, 2110666551);
         } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "kb.az()");
         }
      }
   }

   /**
    * Moves relative to the current position: each delta is added to the stored value, with the
    * level wrapping through setLevel as in moveStatic.
    */
   public void teleport(int deltaX, int deltaY, int deltaZ, int deltaLevel, byte check) {
      try {
         this.x = this.x + deltaX * 1487528839;
         this.y = this.y + deltaY * 165042067;
         this.z = this.z + deltaZ * 767739057;
         this.setLevel(this.level * 459733525 + deltaLevel, 2110666551);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.az()");
      }
   }

   /**
    * Same steps as teleport without the exception wrapping; negative level deltas wrap too, so
    * level 0 minus 1 becomes 2047.
    */
   public void moveBy(int deltaX, int deltaY, int deltaZ, int deltaLevel) {
      this.x += deltaX * 1487528839;
      this.y += deltaY * 165042067;
      this.z += deltaZ * 767739057;
      this.setLevel(this.level * 459733525 + deltaLevel, 2043596275);
   }

   public void moveByAlt(int deltaX, int deltaY, int deltaZ, int deltaLevel) {
      this.x += deltaX * 1487528839;
      this.y += deltaY * 165042067;
      this.z += deltaZ * 767739057;
      this.setLevel(this.level * 459733525 + deltaLevel, 1847384615);
   }

   /**
    * Reads the length of the container's byte array; a null container or null bytes throws
    * NullPointerException.
    */
   public static int getLength(ByteContainer container) {
      return container.bytes.length;
   }

   @Override
   public boolean equals(Object other) {
      try {
         // Equal only when other is a Location whose four decoded values all match, checked by
         // sameAs with check 1.
         return other instanceof Location?this.sameAs((Location)other, (byte)1):false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.equals()");
      }
   }

   @Override
   public int hashCode() {
      // Combines the same four decoded values that equals compares, so equal Locations hash alike:
      // x 1, y 2, z 3, level 0 gives ((1*31+2)*31+3)*31+0 = 31806.
      return ((this.getX() * 31 + this.getY()) * 31 + this.getZ()) * 31 + this.getLevelDirect();
   }

   public boolean isSameAs(Object other) {
      return other instanceof Location?this.sameAs((Location)other, (byte)1):false;
   }

   public boolean isSameAsAlt(Object other) {
      return other instanceof Location?this.sameAs((Location)other, (byte)1):false;
   }

   public boolean isSameAsStrict(Object other) {
      return other instanceof Location?this.sameAs((Location)other, (byte)1):false;
   }

   /**
    * Compares x, y, z and level in that order and returns false at the first mismatch. A check
    * other than 1 throws IllegalStateException, but only once x matches, so a differing x returns
    * false without looking at check.
    */
   boolean sameAs(Location other, byte check) {
      try {
         if(this.x * -639471049 == other.x * -639471049) {
            boolean result = true;
            if(check != 1) {
               throw new IllegalStateException();
            }

            if(this.y * -179609957 == other.y * -179609957) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               if(other.z * -430111663 == this.z * -430111663) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  if(other.level * 459733525 == this.level * 459733525) {
                     if(check != 1) {
                        throw new IllegalStateException();
                     }

                     return result;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.ad()");
      }
   }

   /**
    * Same test as sameAs, without the check argument or the exception wrapping.
    */
   boolean matchesSwapped(Location other) {
      return this.x * -639471049 == other.x * -639471049 && this.y * -179609957 == other.y * -179609957 && other.z * -430111663 == this.z * -430111663 && other.level * 459733525 == this.level * 459733525;
   }

   boolean matchesAlt(Location other) {
      return this.x * -639471049 == other.x * -639471049 && this.y * -179609957 == other.y * -179609957 && other.z * -430111663 == this.z * -430111663 && other.level * 459733525 == this.level * 459733525;
   }

   boolean matchesStrict(Location other) {
      return this.x * -639471049 == other.x * -639471049 && this.y * -179609957 == other.y * -179609957 && other.z * -430111663 == this.z * -430111663 && other.level * 459733525 == this.level * 459733525;
   }

   public static String describeStatic(Location location) {
      if(location == null) {
         location.getZ();
      }

      return location.x * -639471049 + ", " + location.y * -179609957 + ", " + location.z * -430111663 + ", " + location.level * 459733525;
   }

   public String describeScaled() {
      return this.x * -639471049 + ", " + this.y * -179609957 + ", " + this.z * -430111663 + ", " + this.level * 459733525;
   }

   public String describe() {
      return this.x * -639471049 + ", " + this.y * -179609957 + ", " + this.z * -430111663 + ", " + this.level * 459733525;
   }

   @Override
   public String toString() {
      try {
         // Formats the decoded values as x, y, z, level separated by comma and space, for example
         // 1, 2, 3, 0.
         return this.x * -639471049 + ", " + this.y * -179609957 + ", " + this.z * -430111663 + ", " + this.level * 459733525;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "kb.toString()");
      }
   }

   public void copyTo(Location other) {
      // Copies other's four fields into this Location through copyFrom, so this object changes and
      // other does not.
      this.copyFrom(other, 1531022422);
   }
}
