/*
 * Holds a clan-settings record made of an enabled flag and four single-byte values, plus static
 * helpers that classify or convert characters. The three reader overrides take the same layout
 * from a PacketBuffer3: an unsigned byte where only 1 means enabled, then four signed bytes in the
 * order T, G, N, E. The two event overrides copy those five values unchanged into a ClanSettings,
 * so a record must be read before it is applied. Otherwise it copies false and zeros.
 */
package unnamed;

public class FileEntryConfig extends ClanSettingsRecord {

   static final String MAIN_INDEX_FILE = "main_file_cache.idx255";
   static int[][] charTable;
   /**
    * The four flags keep the byte returned by PacketBuffer3.getByte, so they range over -128..127,
    * and they reach ClanSettings without conversion.
    */
   byte flagE;
   byte flagG;
   byte flagN;
   byte flagT;
   boolean enabled;
   final FrameGroup frameGroup;


   // Maps a character to its Windows-1252 byte, or '?' when it has none.
   public static byte encodeCp1252(char ch, byte guard) {
      try {
         // Code points 1 to 127 pass through unchanged, so 'A' (65) returns 65. Any other positive
         // code point needs guard above 1, or an IllegalStateException is thrown here and
         // rewrapped by the catch.
         if(ch > 0) {
            if(ch < 128) {
               return (byte)ch;
            }
            if(guard <= 1) {
               throw new IllegalStateException();
            }
         }
         // Windows-1252 matches Latin-1 from 160 to 255, so the cast keeps the value: 233 ('é')
         // becomes byte -23, which is 0xE9.
         if(ch >= 160) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            if(ch <= 255) {
               return (byte)ch;
            }
         }
         // Code points above 255 that Windows-1252 places in 0x80..0x9F are matched one by one.
         // Each negative result is that byte read as signed, so the euro sign 8364 gives -128,
         // which is 0x80.
         if(ch == 8364) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -128;
         } else if(ch == 8218) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -126;
         } else if(ch == 402) {
            return -125;
         } else if(ch == 8222) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -124;
         } else if(ch == 8230) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -123;
         } else if(ch == 8224) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -122;
         } else if(ch == 8225) {
            return -121;
         } else if(ch == 710) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -120;
         } else if(ch == 8240) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -119;
         } else if(ch == 352) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -118;
         } else if(ch == 8249) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -117;
         } else if(ch == 338) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -116;
         } else if(ch == 381) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -114;
         } else if(ch == 8216) {
            return -111;
         } else if(ch == 8217) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -110;
         } else if(ch == 8220) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -109;
         } else if(ch == 8221) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -108;
         } else if(ch == 8226) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -107;
         } else if(ch == 8211) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -106;
         } else if(ch == 8212) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -105;
         } else if(ch == 732) {
            return -104;
         } else if(ch == 8482) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -103;
         } else if(ch == 353) {
            return -102;
         } else if(ch == 8250) {
            return -101;
         } else if(ch == 339) {
            return -100;
         } else if(ch == 382) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -98;
         } else if(ch == 376) {
            if(guard <= 1) {
               throw new IllegalStateException();
            }
            return -97;
         } else {
            // Everything else falls through to 63, the '?' byte. That includes ch 0 and the C1
            // controls 128..159.
            return 63;
         }
      } catch(RuntimeException e) {
         // isLineBreak and decode pass the same tag, so a wrapped failure alone does not show
         // which of the three threw.
         throw ErrorWrapper.wrap(e, "gm.av()");
      }
   }

   /**
    * Returns true for codes 10 through 17 and false otherwise, so 13 gives true and 9 or 18 give
    * false. Code 10 is answered before any guard test. Every other code throws when guard is at
    * most -904576183.
    */
   public static boolean isLineBreak(int code, int guard) {
      try {
         if(code == 10) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(code == 11) {
            return true;
         } else if(code == 12) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(code == 13) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(14 == code) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(code == 15) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(code == 16) {
            return true;
         } else if(guard <= -904576183) {
            throw new IllegalStateException();
         } else if(code == 17) {
            if(guard <= -904576183) {
               throw new IllegalStateException();
            }

            return true;
         } else {
            return false;
         }
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gm.av()");
      }
   }

   /**
    * Folds five code points to one ASCII letter. 198 and 338 become 'E' (69), 230 and 339 become
    * 'e' (101), and 223 becomes 's' (115). Any other character returns 0. The 198 and 339 branches
    * need guard below -2018440920 and otherwise throw.
    */
   static char foldLigature(char ch, int guard) {
      try {
         if(ch == 198) {
            if(guard < -2018440920) {
               return 69;
            } else {
               throw new IllegalStateException();
            }
         } else if(ch == 230) {
            return 101;
         } else if(223 == ch) {
            return 115;
         } else if(338 == ch) {
            return 69;
         } else if(ch == 339) {
            if(guard >= -2018440920) {
               throw new IllegalStateException();
            } else {
               return 101;
            }
         } else {
            return 0;
         }
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gm.ag()");
      }
   }

   /**
    * Only stores the group; the values stay false and zero until a reader runs.
    */
   FileEntryConfig(FrameGroup group) {
      this.frameGroup = group;
   }

   /**
    * Only an exact 1 sets enabled, so 0, 2 or 255 leave it false. The order of the getByte calls
    * decides which wire byte lands in which flag.
    */
   @Override
   void readData(PacketBuffer3 buffer) {
      this.enabled = buffer.getUnsignedByteChecked(-428336515) == 1;
      this.flagT = PacketBuffer3.getByte(buffer, (byte)95);
      this.flagG = PacketBuffer3.getByte(buffer, (byte)81);
      this.flagN = PacketBuffer3.getByte(buffer, (byte)48);
      this.flagE = PacketBuffer3.getByte(buffer, (byte)33);
   }

   @Override
   void readHeader(PacketBuffer3 buffer) {
      this.enabled = buffer.getUnsignedByteChecked(312896064) == 1;
      this.flagT = PacketBuffer3.getByte(buffer, (byte)72);
      this.flagG = PacketBuffer3.getByte(buffer, (byte)100);
      this.flagN = PacketBuffer3.getByte(buffer, (byte)100);
      this.flagE = PacketBuffer3.getByte(buffer, (byte)31);
   }

   /**
    * When the first byte is 1 and guard is 0, the throw comes before any field is written. A later
    * failure leaves a partial update, because each field is assigned as soon as its byte is read.
    */
   @Override
   void decode(PacketBuffer3 buffer, byte guard) {
      try {
         boolean isEnabled = buffer.getUnsignedByteChecked(-433594533) == 1;
         if(isEnabled && guard == 0) {
            throw new IllegalStateException();
         }

         this.enabled = isEnabled;
         this.flagT = PacketBuffer3.getByte(buffer, (byte)121);
         this.flagG = PacketBuffer3.getByte(buffer, (byte)22);
         this.flagN = PacketBuffer3.getByte(buffer, (byte)74);
         this.flagE = PacketBuffer3.getByte(buffer, (byte)76);
      } catch(RuntimeException e) {
         // Every runtime failure, including a short buffer, is rethrown through ErrorWrapper with
         // this tag.
         throw ErrorWrapper.wrap(e, "gm.av()");
      }
   }

   /**
    * Copies without error wrapping, so a null writer raises a plain NullPointerException.
    */
   @Override
   void handleEvent(ClanSettings writer) {
      writer.enabled = this.enabled;
      writer.flagT = this.flagT;
      writer.flagG = this.flagG;
      writer.flagN = this.flagN;
      writer.flagE = this.flagE;
   }

   /**
    * Does the same copy as handleEvent, ignores guard, and wraps failures with its own tag.
    */
   @Override
   void applyEvent(ClanSettings writer, byte guard) {
      try {
         writer.enabled = this.enabled;
         writer.flagT = this.flagT;
         writer.flagG = this.flagG;
         writer.flagN = this.flagN;
         writer.flagE = this.flagE;
      } catch(RuntimeException e) {
         throw ErrorWrapper.wrap(e, "gm.at()");
      }
   }
}
