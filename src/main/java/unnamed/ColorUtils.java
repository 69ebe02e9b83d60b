/*
 * Resolves configured colour entries into palette colours and packs colour, sound-level,
 * sprite-index and angle values into integers. Each colour lookup loads a ColorDefinition through
 * ConfigLoader and turns it into a palette index with Setting.scaleValue before reading
 * ColorTable.palette. The other helpers are independent static conversions. sendLocationUpdate
 * instead reads the shared client state and base coordinates to start travel toward a target.
 */
package unnamed;

public class ColorUtils {
   static final int LOOKUP_RANGE = 96;
   static final int MIN_DEPTH = 25;
   static final int TRANSPARENT_RGB = 16711935;
   public static final int DEFAULT_LEVEL = 25;
   static final int MAX_LEVEL = 79;
   static PaletteSprite sceneCache;

   ColorUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Returns defaultColor when no definition exists. Otherwise the first matching case in order
    * wins: an override HSL when colorHue is non-negative, then a texture's average colour when
    * shade is non-negative, then defaultColor for the TRANSPARENT_RGB marker, and last the
    * definition's own HSL. Each colour source is scaled against LOOKUP_RANGE into a palette index,
    * and the palette entry is ORed with a fixed mask.
    */
   static int getColorOrDefault(int id, int defaultColor) {
      ColorDefinition definition = ConfigLoader.loadConfig(id, 1875838059);
      if (definition == null) {
         return defaultColor;
      } else {
         int index;
         if (definition.colorHue * 705541053 >= 0) {
            index = Setting.scaleValue(MoveType.packHsl(-347808971 * definition.outHue, -796039805 * definition.outSaturation, 2020271701 * definition.outLightness, -1707581112), LOOKUP_RANGE, (byte)65);
            return ColorTable.palette[index] | -16777216;
         } else if (definition.shade * 892155017 >= 0) {
            index = Setting.scaleValue(ColorTable.renderer.textures.getAverageColor(definition.shade * 892155017, 1346213663), LOOKUP_RANGE, (byte)86);
            return ColorTable.palette[index] | -16777216;
         } else if (definition.colorIndex * 50022547 == TRANSPARENT_RGB) {
            return defaultColor;
         } else {
            index = Setting.scaleValue(MoveType.packHsl(definition.hue * -1914711119, -1834712605 * definition.saturation, definition.lightness * 1894985397, -1707581112), LOOKUP_RANGE, (byte)81);
            return ColorTable.palette[index] | -16777216;
         }
      }
   }

   /**
    * Uses the same four-way choice as getColorOrDefault, but each branch ORs its palette entry
    * with its own constant and uses its own arguments.
    */
   static int getColorWithAlpha(int id, int defaultColor) {
      ColorDefinition definition = ConfigLoader.loadConfig(id, 1907284407);
      if (definition == null) {
         return defaultColor;
      } else {
         int index;
         if (definition.colorHue * 705541053 >= 0) {
            index = Setting.scaleValue(MoveType.packHsl(-680947654 * definition.outHue, 1867539670 * definition.outSaturation, 2020271701 * definition.outLightness, -1707581112), -1356922524, (byte)115);
            return ColorTable.palette[index] | 923507526;
         } else if (definition.shade * -1755380356 >= 0) {
            index = Setting.scaleValue(ColorTable.renderer.textures.getAverageColor(definition.shade * -171308690, 682393131), LOOKUP_RANGE, (byte)53);
            return ColorTable.palette[index] | -496011869;
         } else if (definition.colorIndex * 50022547 == -159537537) {
            return defaultColor;
         } else {
            index = Setting.scaleValue(MoveType.packHsl(1368386643 * definition.hue, -1834712605 * definition.saturation, definition.lightness * -82956939, -1707581112), LOOKUP_RANGE, (byte)34);
            return ColorTable.palette[index] | 1723631592;
         }
      }
   }

   /**
    * Takes the same branches, scale range and mask as getColorOrDefault.
    */
   static int getColorOpaque(int id, int defaultColor) {
      ColorDefinition definition = ConfigLoader.loadConfig(id, 1875549255);
      if (definition == null) {
         return defaultColor;
      } else {
         int index;
         if (definition.colorHue * 705541053 >= 0) {
            index = Setting.scaleValue(MoveType.packHsl(-347808971 * definition.outHue, -796039805 * definition.outSaturation, 2020271701 * definition.outLightness, -1707581112), LOOKUP_RANGE, (byte)14);
            return ColorTable.palette[index] | -16777216;
         } else if (definition.shade * 892155017 >= 0) {
            index = Setting.scaleValue(ColorTable.renderer.textures.getAverageColor(892155017 * definition.shade, -255492008), LOOKUP_RANGE, (byte)32);
            return ColorTable.palette[index] | -16777216;
         } else if (definition.colorIndex * 50022547 == TRANSPARENT_RGB) {
            return defaultColor;
         } else {
            index = Setting.scaleValue(MoveType.packHsl(definition.hue * -1914711119, -1834712605 * definition.saturation, definition.lightness * 1894985397, -1707581112), LOOKUP_RANGE, (byte)125);
            return ColorTable.palette[index] | -16777216;
         }
      }
   }

   /**
    * Two sentinels come first: -2 returns a fixed value, and -1 returns 127 minus the level
    * clamped to [0, 127], so a level of 200 gives 0. Any other value keeps its bits 7 to 15 and
    * uses its low seven bits to scale the level.
    */
   static int computeSoundVolume(int packed, int level) {
      if (packed == -2) {
         return 12345678;
      } else if (packed == -1) {
         int clamped = level;
         if (level < 0) {
            clamped = 0;
         } else if (level > 127) {
            clamped = 127;
         }

         return 127 - clamped;
      } else {
         // For example, packed 320 has a low part of 64, so level 100 becomes 100*64/128 = 50, and
         // the method returns 256 + 50 = 306.
         level = level * (packed & 127) / 128;
         packed &= 65408;
         // keep the scaled level within [2, 126]
         if (level < 2) {
            level = 2;
         } else if (level > 126) {
            level = 126;
         }
         return packed + level;
      }
   }

   /**
    * Each threshold the lightness passes halves the saturation before packing. Lightness/2 fills
    * the low bits, saturation/32 is shifted left by 7 and hue/4 by 10. For hue 100, saturation 128
    * and lightness 100, two thresholds pass, so saturation becomes 32 and the result is 50 + 128 +
    * 25600 = 25778.
    */
   static int packTileIndex(int hue, int saturation, int lightness) {
      if (lightness > -1534617167) {
         saturation /= 2;
      }

      if (lightness > 192) {
         saturation /= 2;
      }

      if (lightness > -1283252439) {
         saturation /= 2;
      }

      if (lightness > 830484016) {
         saturation /= 2;
      }

      return lightness / 2 + ((saturation / 32 << 7) + (hue / 4 << 10));
   }

   /**
    * Uses the same threshold halving as packTileIndex, but divides saturation by a different
    * constant before shifting it into place.
    */
   static int packLevelIndex(int hue, int saturation, int lightness) {
      if (lightness > -1932710971) {
         saturation /= 2;
      }

      if (lightness > 192) {
         saturation /= 2;
      }

      if (lightness > 217) {
         saturation /= 2;
      }

      if (lightness > -1537081054) {
         saturation /= 2;
      }

      return lightness / 2 + ((saturation / -1167867333 << 7) + (hue / 4 << 10));
   }

   public static int hasItems(InterfaceComponent widget) {
      // deliberately fails with a NullPointerException on a null widget
      if (widget == null) {
         widget.nullCheck();
      }

      // Returns 1 only for a non-null, non-empty item list and 0 otherwise.
      return (widget.items == null || widget.items.isEmpty()) ? 0 : 1;
   }

   static void sendLocationUpdate(int regionId, Location2 target, boolean flag, byte unused) {
      try {
         WorldMapArea region = Base37Codec.lookupEntry(119954652).getRegion(regionId, (byte)4);
         int plane = ByteUtils.clientState.level * -2060016843;
         // The shifts by 7 drop the low seven bits of the client position before adding the base
         // offset, and the same is done for y below.
         int x = ConfigValues.sharedDefaults.baseX * 825809917 + (ByteUtils.clientState.x * 340712311 >> 7);
         int y = ConfigValues.sharedDefaults.baseY * 1279964673 + (-1747310679 * ByteUtils.clientState.y >> 7);
         Location2 origin = new Location2(plane, x, y);
         Base37Codec.lookupEntry(-1573741966).travelTo(region, origin, target, flag, -957506500);
      } catch (RuntimeException ex) {
         // Wraps any runtime failure with a tag naming this method, so the error carries where it
         // came from.
         throw ErrorWrapper.wrap(ex, "lx.cg(" + ')');
      }
   }

   public static int extractSpriteIndex(long packed) {
      // Only the top 12 bits of packed are kept and shifted down, giving a value from 0 to 4095.
      long masked = packed & 0xFFF0000000000000L;
      int index = (int)(masked >>> 52);
      // All twelve bits set is read as "no index" and returned as -1.
      if (index == 4095) {
         index = -1;
      }

      return index;
   }

   public static int angleToIndex(float angle, int unused) {
      // Maps radians onto 2048 steps per full turn, so pi gives 1024. The mask wraps negative
      // angles and extra turns, so -pi/2 gives -512 & 2047 = 1536.
      int scaled = (int)(angle / 6.283185307179586 * (double)2048.0F);
      return scaled & 2047;
   }
}
