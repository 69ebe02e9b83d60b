/*
 * Decodes one tile's terrain record from a byte buffer into per-level grids, and holds small
 * numeric helpers: a repeated-character string builder, integer and float two-product sums, and a
 * reciprocal curve. decodeTerrain reads opcodes in a loop, writing flags, overlay and underlay
 * values as they arrive, until opcode 0 or 1 sets the tile height and ends the record. It writes
 * into the TileGrid's arrays and into static arrays on other classes, so all of them must be
 * allocated before it runs.
 */
package unnamed;

public class MapGenerator {
   static final int UNIT = 1;

   /**
    * The constructor always throws, so the class is never instantiated and every member is used
    * statically.
    */
   MapGenerator() throws Throwable {
      throw new Error();
   }

   /**
    * Callers must pass a guard above 2108391709, or the method returns or throws at its first
    * check. rotation only affects the value stored in shades.
    */
   static final void decodeTerrain(TileGrid tileGrid, PacketBuffer3 buffer, int level, int x, int y, int worldX, int worldY, int rotation, int guard) {
      try {
         int[][][] heights = tileGrid.tileHeights;
         byte[][][] attributes = tileGrid.tileFlags;
         // The tile is decoded only when level is 0..3 and x and y are at least 0 and at most the
         // grid size minus 2. Any other coordinates fall through to the skip at the end.
         if(level >= 0) {
            if(guard <= 2108391709) {
               return;
            }

            if(level < 4) {
               if(guard <= 2108391709) {
                  throw new IllegalStateException();
               }

               if(x >= 0) {
                  if(guard <= 2108391709) {
                     return;
                  }

                  if(x < heights[0].length - 1) {
                     if(guard <= 2108391709) {
                        throw new IllegalStateException();
                     }

                     if(y >= 0) {
                        if(guard <= 2108391709) {
                           throw new IllegalStateException();
                        }

                        if(y < heights[0][0].length - 1) {
                           if(guard <= 2108391709) {
                              return;
                           }

                           // The flag is cleared first, so a record with no opcode 50..81 leaves
                           // the tile flag at zero.
                           attributes[level][x][y] = 0;

                           // Each pass reads one unsigned short opcode. Opcodes above 1 store a
                           // value and loop again, and only 0 or 1 leave the loop.
                           while(true) {
                              int opcode = PacketBuffer3.getUShortSized(buffer, (byte)5);
                              if(opcode == 0) {
                                 if(level == 0) {
                                    if(guard <= 2108391709) {
                                       throw new IllegalStateException();
                                    }

                                    // Ground height from three octaves of noise, clamped to 10..60
                                    int height = (int)((HeightNoise.sampleNoise(worldX + 978096, worldY + 648161, 4, 1998174652) - 128
                                          + (HeightNoise.sampleNoise(worldX + 943025, worldY + 594059, 2, 399894027) - 128 >> 1)
                                          + (HeightNoise.sampleNoise(worldX + 932731, worldY + 556238, 1, 1788526346) - 128 >> 2))
                                          * 0.3) + 35;
                                    if(height < 10) {
                                       if(guard <= 2108391709) {
                                          throw new IllegalStateException();
                                       }

                                       height = 10;
                                    } else if(height > 60) {
                                       if(guard <= 2108391709) {
                                          return;
                                       }

                                       height = 60;
                                    }

                                    // Heights are stored negated and scaled by 8. A height clamped
                                    // to 60 is stored as -480.
                                    heights[0][x][y] = -height * 8;
                                 } else {
                                    // The char literal has the value 240, so an upper level
                                    // without explicit height sits 240 below the level beneath it.
                                    heights[level][x][y] = heights[level - 1][x][y] - 'ð';
                                 }
                                 return;
                              }

                              int explicitHeight;
                              if(1 == opcode) {
                                 explicitHeight = buffer.getUnsignedByteChecked(1464289238);
                                 // A read byte of 1 is treated as 0.
                                 if(1 == explicitHeight) {
                                    if(guard <= 2108391709) {
                                       throw new IllegalStateException();
                                    }

                                    explicitHeight = 0;
                                 }

                                 if(level == 0) {
                                    if(guard <= 2108391709) {
                                       throw new IllegalStateException();
                                    }

                                    heights[0][x][y] = -explicitHeight * 8;
                                 } else {
                                    // For example, an explicit height of 30 on level 2 stores
                                    // level 1's value minus 240.
                                    heights[level][x][y] = heights[level - 1][x][y] - explicitHeight * 8;
                                 }
                                 return;
                              }

                              // Opcodes 2..49 read a signed short overlay value and derive two
                              // values from opcode - 2. Opcode 11 with rotation 1 stores 9 / 4 = 2
                              // and (9 + 1) & 3 = 2.
                              if(opcode <= 49) {
                                 if(guard <= 2108391709) {
                                    throw new IllegalStateException();
                                 }

                                 ChatMessageBuilder.overlays[level][x][y] = (short)buffer.getShort((byte)-5);
                                 RegionLoader2.regionData[level][x][y] = (byte)((opcode - 2) / 4);
                                 RestQuery.shades[level][x][y] = (byte)(opcode - 2 + rotation & 3);
                              } else if(opcode <= 81) {
                                 if(guard <= 2108391709) {
                                    return;
                                 }

                                 // Opcodes 50..81 give flag values 1..32.
                                 attributes[level][x][y] = (byte)(opcode - 49);
                              } else {
                                 // Opcodes 82 and up map to underlay ids 1 and up.
                                 UnderlayMap.ids[level][x][y] = (short)(opcode - 81);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Coordinates outside the accepted range are not decoded; the record is passed to
         // BitRangeSetting.skipToEnd.
         BitRangeSetting.skipToEnd(buffer, (byte)121);
      } catch (RuntimeException exception) {
         // Runtime failures, such as a buffer read past its end, are rethrown wrapped with a tag
         // naming this method.
         throw ErrorWrapper.wrap(exception, "kw.ak()");
      }
   }

   /**
    * Builds a string of count copies of character. A count of 0 returns an empty string without
    * checking guard. Otherwise guard must equal -1812540193. A negative count fails at array
    * creation and is rethrown wrapped.
    */
   static String repeatChar(char character, int count, int guard) {
      try {
         char[] chars = new char[count];

         for(int index = 0; index < count; ++index) {
            if(guard != -1812540193) {
               throw new IllegalStateException();
            }

            chars[index] = character;
         }

         return new String(chars);
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "kw.ai()");
      }
   }

   /**
    * Adds two int products and shifts right by 16 to drop 16 fraction bits. For a=2, c=32768,
    * b=d=0, the result is 65536 >> 16 = 1. Products are in int, so large inputs wrap before the
    * shift.
    */
   static final int fixedPointDot(int a, int b, int c, int d) {
      return (d * b + a * c) >> 16;
   }

   /**
    * Returns a*d + c*b in float. dotProductB, C and D compute the same expression.
    */
   static final float dotProductA(float a, float b, float c, float d) {
      return a * d + c * b;
   }

   static final float dotProductB(float a, float b, float c, float d) {
      return a * d + c * b;
   }

   static final int fixedPointDotB(int a, int b, int c, int d) {
      return (d * b + a * c) >> 16;
   }

   static final float dotProductC(float a, float b, float c, float d) {
      return a * d + c * b;
   }

   /**
    * Returns 1.0100503 + 150.75377 / (1.0100503 * (value - 75)). For value 85 this gives about
    * 1.01 + 14.93 = 15.94. Values below 75 give results below 1.0100503, and value 75 gives
    * positive infinity. curveValueB and C are identical.
    */
   static final float curveValue(float value) {
      return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
   }

   static final float dotProductD(float a, float b, float c, float d) {
      return a * d + c * b;
   }

   static final float curveValueB(float value) {
      return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
   }

   static final float curveValueC(float value) {
      return 1.0100503F + 150.75377F / (1.0100503F * (value - 75.0F));
   }
}
