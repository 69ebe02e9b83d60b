/*
 * Loads colour definitions by id from group 4 of a shared archive and keeps them in a shared
 * cache. Each definition is decoded from an opcode stream and then converted so that its packed
 * RGB values become hue, saturation and lightness on a 0-255 scale. Int fields are stored in a
 * transformed form and are read back through getters that multiply by fixed constants. The file
 * also holds standalone helpers: loading an archive file into SpriteLoader, reading one byte from
 * a buffer, a small interface refresh, and handlers for script opcodes 5306 to 5310.
 */
package unnamed;

public class ColorDefinition extends LinkedEntry {

   /**
    * Along with outHue and outLightness, holds the HSL of colorHue, copied by updateColor and its
    * variants only when colorHue reads back as something other than -1.
    */
   public int outSaturation;
   public int outHue;
   public int saturation;
   public int lightness;
   public int outLightness;
   /**
    * Packed 0xRRGGBB from opcode 1; its HSL is the last conversion run by updateColor, so it
    * decides hue, saturation and lightness.
    */
   public int colorIndex = 0;
   /**
    * Set from the unsigned byte that follows opcode 2.
    */
   public int shade = -1962705337;
   /**
    * Cleared by opcode 5, which reads no payload bytes.
    */
   public boolean visible = true;
   /**
    * Packed RGB from opcode 7; getHue returns this field, not hue.
    */
   public int colorHue = -355770261;
   static final int OP_COLOR = 1;
   static final int OP_SHADE = 2;
   static final int OP_HIDDEN = 5;
   static final int OP_SPACER = 8;
   /**
    * Must be assigned before either loader runs, since a null archive makes getFile throw
    * NullPointerException.
    */
   public static Archive archive;
   /**
    * Shared by both loaders and all four clear methods, keyed by the id widened to long, with a
    * capacity argument of 64.
    */
   static LruCache definitionCache = new LruCache(64);
   /**
    * Set by the HSL conversions and read back through a fixed multiplier; updateColor overwrites
    * it with colorIndex's hue.
    */
   public int hue;

   ColorDefinition() {
   }

   /**
    * Returns the cached definition on a hit; on a miss it builds, decodes, converts and caches a
    * new one, so repeated calls for one id share one object.
    */
   public static ColorDefinition loadDefinition(int id) {
      ColorDefinition definition = (ColorDefinition)SignalModeEnum.getCached(definitionCache, (long)id);
      if(definition != null) {
         return definition;
      } else {
         byte[] data = archive.getFile(4, id, 1451147122);
         definition = new ColorDefinition();
         // With no file for the id the definition keeps its field defaults but is still converted
         // and cached, so the miss is not retried until the cache is cleared.
         if(data != null) {
            definition.decodeDefinition(new PacketBuffer3(data), id, (byte)117);
         }

         // Must follow decoding so the HSL fields come from the decoded colours; 756578916 is
         // below 874912989, so updateColor's early return is not taken.
         definition.updateColor(756578916);
         definitionCache.put(definition, (long)id);
         return definition;
      }
   }

   /**
    * Follows the same path as loadDefinition with different check values, and shares its cache, so
    * an entry made by one is returned by the other.
    */
   public static ColorDefinition fetchDefinition(int id) {
      ColorDefinition definition = (ColorDefinition)SignalModeEnum.getCached(definitionCache, (long)id);
      if(definition != null) {
         return definition;
      } else {
         byte[] data = archive.getFile(4, id, 1258111611);
         definition = new ColorDefinition();
         if(data != null) {
            definition.decodeDefinition(new PacketBuffer3(data), id, (byte)59);
         }

         definition.updateColor(-92062479);
         definitionCache.put(definition, (long)id);
         return definition;
      }
   }

   /**
    * Each of the four clear methods empties the same cache, so the next lookup of any id re-reads
    * and re-decodes it from the archive.
    */
   public static void resetCache() {
      definitionCache.clear();
   }

   public static void clearCache() {
      definitionCache.clear();
   }

   public static void flushCache() {
      definitionCache.clear();
   }

   public static void purgeCache() {
      definitionCache.clear();
   }

   /**
    * Passes 48, which is above 2, so the terminating opcode ends decoding without throwing.
    */
   public void decode(PacketBuffer3 buffer, int id) {
      this.decodeDefinition(buffer, id, (byte)48);
   }

   /**
    * Static form of updateColor's conversion without the check-based early return.
    */
   public static void syncColor(ColorDefinition definition) {
      if(-1 != definition.colorHue * 705541053) {
         setHslFromRgb(definition, definition.colorHue * -736359928, 1155040645);
         definition.outHue = definition.hue * -1266649441;
         definition.outSaturation = definition.saturation * -2019781687;
         definition.outLightness = definition.lightness * 141936353;
      }

      // Runs after the colorHue branch on purpose: both conversions write hue, saturation and
      // lightness, so this one wins and the out fields keep colorHue's values.
      setHslFromRgb(definition, definition.colorIndex * 50022547, 1155040645);
   }

   /**
    * Like the other getters, returns the stored field multiplied by a fixed constant rather than
    * the raw field.
    */
   public int getSaturation() {
      return saturation * -1834712605;
   }

   void syncColorInstance() {
      if(-1 != this.colorHue * 705541053) {
         setHslFromRgb(this, this.colorHue * -1641989448, 1155040645);
         this.outHue = this.hue * 595507924;
         this.outSaturation = this.saturation * 67904545;
         this.outLightness = this.lightness * -252954687;
      }

      setHslFromRgb(this, this.colorIndex * 50022547, 1155040645);
   }

   public int getOutSaturation() {
      return this.outSaturation * -796039805;
   }

   public int getOutLightness() {
      return this.outLightness * 2020271701;
   }

   /**
    * With colorHue set, any check of 874912989 or more returns before either conversion runs; all
    * callers in this class pass smaller values.
    */
   void updateColor(int check) {
      try {
         if(-1 != this.colorHue * 705541053) {
            if(check >= 874912989) {
               return;
            }

            // Converts colorHue first so its HSL can be copied into the out fields before the
            // colorIndex conversion replaces hue, saturation and lightness.
            setHslFromRgb(this, this.colorHue * 705541053, 1155040645);
            this.outHue = this.hue * 1426205197;
            this.outSaturation = this.saturation * 67904545;
            this.outLightness = this.lightness * 141936353;
         }

         setHslFromRgb(this, this.colorIndex * 50022547, 1155040645);
      } catch (RuntimeException exception) {
         // Wraps any RuntimeException with a tag naming this method and rethrows, the same pattern
         // used by the other try blocks here.
         throw ErrorWrapper.wrap(exception, "iz.ag(" + ')');
      }
   }

   public int getHue() {
      return this.colorHue * 705541053;
   }

   public void reset() {
      this.updateColor(423374463);
   }

   public int getLightness() {
      return this.lightness * 1894985397;
   }

   /**
    * Reads opcodes until a zero byte and hands each to readOpcode; an empty-looking stream
    * starting with 0 leaves every field at its default.
    */
   void decodeDefinition(PacketBuffer3 buffer, int id, byte check) {
      try {
         while(true) {
            int opcode = buffer.getUnsignedByteChecked(-18271145);
            if(opcode == 0) {
               // A check of 2 or less makes the terminator throw, so callers pass larger values
               // such as 117 or 59.
               if(check <= 2) {
                  throw new IllegalStateException();
               }

               return;
            }

            // Unknown opcodes read no payload, so a stream that contains one goes on reading its
            // payload bytes as further opcodes.
            this.readOpcode(buffer, opcode, id, 29078328);
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.an(" + ')');
      }
   }

   public int getColorIndex() {
      return this.colorIndex * 50022547;
   }

   /**
    * Same loop as decodeDefinition with no check on the terminator and no exception wrapping.
    */
   void decodeBlock(PacketBuffer3 buffer, int id) {
      while(true) {
         int opcode = buffer.getUnsignedByteChecked(-1211536445);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, id, 29078328);
      }
   }

   public int getOutHue() {
      return this.outHue * -347808971;
   }

   /**
    * Handles the same opcodes as readOpcode without the check argument; readOpcodeB and
    * readOpcodeC below differ only in the multipliers applied.
    */
   void readOpcodeA(PacketBuffer3 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.colorIndex = buffer.getMedium(-421643344) * -1249393797;
      } else if(opcode == 2) {
         this.shade = buffer.getUnsignedByteChecked(-1592687164) * 1962705337;
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colorHue = buffer.getMedium(-889582578) * -344534490;
      } else if(8 != opcode && 9 == opcode) {
         buffer.getUnsignedByteChecked(1438034883);
      }

   }

   public int getShade() {
      return this.shade * 892155017;
   }

   void readOpcodeB(PacketBuffer3 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.colorIndex = buffer.getMedium(-20719100) * 450696603;
      } else if(opcode == 2) {
         this.shade = buffer.getUnsignedByteChecked(1376982719) * 1962705337;
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colorHue = buffer.getMedium(-1611513723) * 355770261;
      } else if(8 != opcode && 9 == opcode) {
         buffer.getUnsignedByteChecked(392094060);
      }

   }

   /**
    * Opcode 1 and 7 read a three-byte medium, 2 reads one unsigned byte, 5 reads nothing, 8 reads
    * nothing and 9 reads and discards one byte.
    */
   void readOpcode(PacketBuffer3 buffer, int opcode, int id, int check) {
      try {
         if(1 == opcode) {
            this.colorIndex = buffer.getMedium(870344) * 450696603;
         } else if(opcode == 2) {
            // Opcodes 2, 7 and 9 throw IllegalStateException when check is not 29078328, the value
            // decodeDefinition and decodeBlock pass.
            if(check != 29078328) {
               throw new IllegalStateException();
            }

            this.shade = buffer.getUnsignedByteChecked(1053155976) * 1962705337;
         } else if(5 == opcode) {
            if(check != 29078328) {
               // Opcode 5 with a wrong check returns quietly instead of throwing, leaving visible
               // set.
               return;
            }

            this.visible = false;
         } else if(opcode == 7) {
            if(check != 29078328) {
               throw new IllegalStateException();
            }

            this.colorHue = buffer.getMedium(-1289849403) * 355770261;
         } else if(8 != opcode && 9 == opcode) {
            if(check != 29078328) {
               throw new IllegalStateException();
            }

            buffer.getUnsignedByteChecked(1907889977);
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.ae(" + ')');
      }
   }

   void readOpcodeC(PacketBuffer3 buffer, int opcode, int id) {
      if(1 == opcode) {
         this.colorIndex = buffer.getMedium(-769962356) * 450696603;
      } else if(opcode == 2) {
         this.shade = buffer.getUnsignedByteChecked(-1082852513) * 1962705337;
      } else if(5 == opcode) {
         this.visible = false;
      } else if(opcode == 7) {
         this.colorHue = buffer.getMedium(532815813) * 355770261;
      } else if(8 != opcode && 9 == opcode) {
         buffer.getUnsignedByteChecked(51863156);
      }

   }

   // Converts a packed 0xRRGGBB colour to hue, saturation and lightness scaled to 0-255.
   public static void setHslFromRgb(ColorDefinition definition, int rgb, int check) {
      if(definition == null) {
         definition.setHslFromRgbSelf(rgb, rgb);
         return;
      }

      // Dividing by 256 keeps each channel below 1.0: a channel of 255 gives 0.99609375, so white
      // yields lightness (int)(0.99609375 * 256) = 255.
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         // Throughout this method a check other than 1155040645 either returns early or throws
         // IllegalStateException; every caller in this class passes that value.
         if(check != 1155040645) {
            return;
         }

         min = green;
      }

      try {
         if(blue < min) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if(blue > max) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         // Lightness is the midpoint of the brightest and dimmest channel, so 0xFF0000 gives
         // (0.99609375 + 0) / 2 = 0.498.
         double lightnessValue = (min + max) / 2.0D;
         double saturationValue = 0.0D;
         double hueValue = 0.0D;
         // Equal min and max means a grey, which keeps saturation and hue at 0 and also avoids
         // dividing by max - min.
         if(max != min) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            if(lightnessValue < 0.5D) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               // Below half lightness saturation is range over sum; for 0xFF0000 that is 0.996 /
               // 0.996 = 1.0, which scales to 256, one above the clamp limit.
               saturationValue = (max - min) / (max + min);
            }

            if(lightnessValue >= 0.5D) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               // From half lightness up the divisor is 2 - max - min; for 0xFF8080 that is 0.496 /
               // 0.504, about 0.984, which scales to 251.
               saturationValue = (max - min) / (2.0D - max - min);
            }

            // Hue is measured in sixths from the dominant channel; red is tested first, so ties
            // with red take this branch.
            if(red == max) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (green - blue) / (max - min);
            } else if(max == green) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (blue - red) / (max - min) + 2.0D;
            } else if(max == blue) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (red - green) / (max - min) + 4.0D;
            }
         }

         // A hue value of 2 for pure green gives 2 / 6 * 256 = 85; hue is not clamped, so magenta,
         // whose value is -1, gives -42.
         definition.hue = (int)(hueValue / 6.0D * 256.0D) * 192451921;
         definition.saturation = (int)(saturationValue * 256.0D) * -157627445;
         definition.lightness = (int)(256.0D * lightnessValue) * 783863709;
         // Clamps the values read back through the getters to 0-255, so the 256 from a fully
         // saturated colour becomes the top value.
         if(definition.getSaturation() < 0) {
            if(check != 1155040645) {
               return;
            }

            definition.saturation = 0;
         } else if(definition.getSaturation() > 255) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            definition.saturation = -1540292811;
         }

         if(definition.getLightness() < 0) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            definition.lightness = 0;
         } else if(definition.getLightness() > 255) {
            definition.lightness = -1978217117;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.aj(" + ')');
      }
   }

   /**
    * Runs the same RGB-to-HSL arithmetic as setHslFromRgb on this instance, with the same rule for
    * check values other than 1155040645.
    */
   void setHslFromRgbSelf(int rgb, int check) {
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         if(check != 1155040645) {
            return;
         }

         min = green;
      }

      try {
         if(blue < min) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            max = green;
         }

         if(blue > max) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            max = blue;
         }

         double lightnessValue = (min + max) / 2.0D;
         double saturationValue = 0.0D;
         double hueValue = 0.0D;
         if(min != max) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            if(lightnessValue < 0.5D) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (max + min);
            }

            if(lightnessValue >= 0.5D) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               saturationValue = (max - min) / (2.0D - max - min);
            }

            if(max == red) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (green - blue) / (max - min);
            } else if(green == max) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (blue - red) / (max - min) + 2.0D;
            } else if(max == blue) {
               if(check != 1155040645) {
                  throw new IllegalStateException();
               }

               hueValue = (red - green) / (max - min) + 4.0D;
            }
         }

         this.colorHue = (int)(hueValue / 6.0D * 256.0D) * 192451921;
         this.hue = (int)(256.0D * saturationValue) * -157627445;
         int scaledLightness = (int)(lightnessValue * 256.0D);
         this.colorIndex = 783863709 * scaledLightness;
         if(-1834712605 * this.outHue < 0) {
            if(check != 1155040645) {
               return;
            }

            this.outSaturation = 0;
         } else if(this.lightness * -1834712605 > 255) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            this.shade = -1540292811;
         }

         if(scaledLightness < 0) {
            if(check != 1155040645) {
               throw new IllegalStateException();
            }

            this.shade = 0;
         } else if(this.lightness * 1894985397 > 255) {
            this.saturation = -1978217117;
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.aj(" + ')');
      }
   }

   /**
    * Same conversion and clamping as setHslFromRgb with no check argument and no exception
    * wrapping.
    */
   public static void rgbToHsl(ColorDefinition definition, int rgb) {
      if(definition == null) {
         definition.getHue();
      }

      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double lightnessValue = (min + max) / 2.0D;
      double saturationValue = 0.0D;
      double hueValue = 0.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (max + min);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = (blue - red) / (max - min) + 2.0D;
         } else if(max == blue) {
            hueValue = (red - green) / (max - min) + 4.0D;
         }
      }

      definition.hue = (int)(hueValue / 6.0D * 256.0D) * 192451921;
      definition.saturation = (int)(256.0D * saturationValue) * -157627445;
      definition.lightness = (int)(lightnessValue * 256.0D) * 783863709;
      if(definition.getSaturation() < 0) {
         definition.saturation = 0;
      } else if(definition.getSaturation() > 255) {
         definition.saturation = -1540292811;
      }

      if(definition.getLightness() < 0) {
         definition.lightness = 0;
      } else if(definition.getLightness() > 255) {
         definition.lightness = -1978217117;
      }

   }

   /**
    * Instance form of rgbToHsl that writes hue, saturation and lightness on this object.
    */
   void setFromRgb(int rgb) {
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double lightnessValue = (min + max) / 2.0D;
      double saturationValue = 0.0D;
      double hueValue = 0.0D;
      if(min != max) {
         if(lightnessValue < 0.5D) {
            saturationValue = (max - min) / (max + min);
         }

         if(lightnessValue >= 0.5D) {
            saturationValue = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueValue = (green - blue) / (max - min);
         } else if(max == green) {
            hueValue = (blue - red) / (max - min) + 2.0D;
         } else if(max == blue) {
            hueValue = (red - green) / (max - min) + 4.0D;
         }
      }

      this.hue = (int)(hueValue / 6.0D * 256.0D) * 192451921;
      this.saturation = (int)(256.0D * saturationValue) * -157627445;
      this.lightness = (int)(lightnessValue * 256.0D) * 783863709;
      if(this.getSaturation() < 0) {
         this.saturation = 0;
      } else if(this.getSaturation() > 255) {
         this.saturation = -1540292811;
      }

      if(this.getLightness() < 0) {
         this.lightness = 0;
      } else if(this.getLightness() > 255) {
         this.lightness = -1978217117;
      }

   }

   /**
    * Returns false when the file is absent, but only if groupId is -1366279867. Any other value
    * throws instead. On success the bytes are handed to SpriteLoader.decodeArchive before returning true.
    */
   public static boolean tryLoadArchive(Archive archive, int tableId, int archiveId, int groupId) {
      try {
         // Unlike the definition loaders, both the table and archive ids come from the caller.
         byte[] data = archive.getFile(tableId, archiveId, -985212983);
         if (data == null) {
            if (groupId != -1366279867) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            SpriteLoader.decodeArchive(data);
            return true;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.ai(" + ')');
      }
   }

   /**
    * Advances the buffer's stored position first and then reads the element one below the adjusted
    * position.
    */
   public static int readUnsignedByte(PacketBuffer3 buffer) {
      if (buffer == null) {
         buffer.readSignedMediumRaw();
      }

      // Subtraction binds tighter than the mask, so the result is the negated byte masked to
      // 0-255: a stored 0x01 returns 255 and 0x00 returns 0.
      return 0 - buffer.buffer[(buffer.position += 1741769013) * 2108391709 - 1] & 255;
   }

   /**
    * Sets a tick counter to 24 and then passes the three ChatPrefixes values to MiscUtil.setNames;
    * check is not used.
    */
   static void refreshInterface(int check) {
      try {
         ImageDecoder.setTickCounter(24, -153672876);
         MiscUtil.setNames(ChatPrefixes.primary, ChatPrefixes.secondary, ChatPrefixes.tertiary, (byte)1);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.ao(" + ')');
      }
   }

   /**
    * Returns 1 when the opcode is one of 5306 to 5310 and 2 for any other; for most of these, a
    * check of -1072317914 throws IllegalStateException.
    */
   static int executeScript(int opcode, Script script, boolean flag, int check) {
      try {
         int mode;
         if(opcode == 5306) {
            if(check == -1072317914) {
               throw new IllegalStateException();
            } else {
               // 5306 and 5308 change intStackSize in one direction and write their value at the
               // slot one below the new size.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SceneLayout.getPanelCount(-335633527);
               return 1;
            }
         } else if(5307 == opcode) {
            if(check == -1072317914) {
               throw new IllegalStateException();
            } else {
               // 5307, 5309 and 5310 change intStackSize the other way and read, or for 5310 only
               // drop, the slot at the new size.
               mode = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               if(1 == mode) {
                  if(check == -1072317914) {
                     throw new IllegalStateException();
                  }
               } else if(mode != 2 || check == -1072317914) {
                  return 1;
               }

               MouseInputHandler.refreshClientView(mode, -938141046);
               return 1;
            }
         } else if(5308 == opcode) {
            // Pushes the mode stored in the client preferences, the same value opcode 5309 sets.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Client2.preferences.getMode((byte)9);
            return 1;
         } else if(opcode == 5309) {
            if(check == -1072317914) {
               throw new IllegalStateException();
            } else {
               mode = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               // Only modes 1 and 2 reach setMode, and mode 2 only when check is not -1072317914.
               if(mode != 1 && (check == -1072317914 || mode != 2)) {
                  return 1;
               } else {
                  Client2.preferences.setMode(mode, 2136384070);
                  return 1;
               }
            }
         } else if(opcode == 5310) {
            if(check == -1072317914) {
               throw new IllegalStateException();
            } else {
               StackPointer.intStackSize -= -1793120611;
               return 1;
            }
         } else {
            // Returning 2 signals an opcode this handler does not cover, and no stack change is
            // made.
            return 2;
         }
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "iz.bd(" + ')');
      }
   }

}
