package unnamed;

public class ArchiveProgress {
   final int size;
   final RemoteArchive flags;
   static final int MAX_TILES = 10000;
   static final int CHUNK_SIZE = 1024;
   int matchCount = 0;

   ArchiveProgress(RemoteArchive flags, String name) {
      this.flags = flags;
      // size and matchCount are kept multiplied by constants and decoded on use
      this.size = flags.count(-603952951) * 126969407;
   }

   /**
    * Static form of checkAllTiles. It recounts into matchCount each index in flags that has no
    * entry, or has an entry that is ready, and returns true when that count reaches the loop
    * bound. For example, with 3 indices where index 1 has an entry that is not ready, the count is
    * 2, so the result is false. If size is 0 the loop is skipped and 0 >= 0 gives true.
    */
   public static boolean allTilesMatch(ArchiveProgress scanner, byte check) {
      if (scanner == null) {
         return scanner.checkAllTiles(check);
      }
      try {
         scanner.matchCount = 0;

         for (int index = 0; index < scanner.size * 1140033983; ++index) {
            // A check of 43 or more throws at the first index, and the catch below rethrows it
            // wrapped.
            if (check >= 43) {
               throw new IllegalStateException();
            }

            if (scanner.flags.hasEntry(index, 1344023781)) {
               if (check >= 43) {
                  throw new IllegalStateException();
               }

               if (scanner.flags.isEntryReady(index, 985857643)) {
                  if (check >= 43) {
                     throw new IllegalStateException();
                  }

                  scanner.matchCount += 996853545;
               }
            } else {
               scanner.matchCount += 996853545;
            }
         }

         if (scanner.matchCount * 1188087065 >= scanner.size * 1140033983) {
            if (check >= 43) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cs.av(" + ')');
      }
   }

   /**
    * Applies the same counting rule as isAreaFree and checkFreeArea. The three differ only in the
    * second argument passed to isEntryReady, so their results can differ only through what
    * isEntryReady does with that value.
    */
   public static boolean isAreaOpen(ArchiveProgress scanner) {
      if (scanner == null) {
         scanner.checkFreeArea();
      }
      // The count is reset on each call, so matchCount only ever reflects the most recent scan of
      // this instance.
      scanner.matchCount = 0;

      for (int index = 0; index < scanner.size * 1140033983; ++index) {
         if (!scanner.flags.hasEntry(index, 1344023781) || scanner.flags.isEntryReady(index, 947281960)) {
            scanner.matchCount += 996853545;
         }
      }

      if (scanner.matchCount * 1188087065 >= scanner.size * 1140033983) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Returns true when every index lacks an entry or has a ready one. It overwrites the shared
    * matchCount as a side effect.
    */
   public static boolean isAreaFree(ArchiveProgress scanner) {
      if (scanner == null) {
         return scanner.checkFreeArea();
      }
      scanner.matchCount = 0;

      for (int index = 0; index < scanner.size * 1140033983; ++index) {
         if (!scanner.flags.hasEntry(index, 1344023781) || scanner.flags.isEntryReady(index, -1808649127)) {
            scanner.matchCount += 996853545;
         }
      }

      if (scanner.matchCount * 1188087065 >= scanner.size * 1140033983) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Instance form of the free-area scan. It reads and rewrites this object's matchCount rather
    * than keeping the count in a local variable.
    */
   boolean checkFreeArea() {
      this.matchCount = 0;

      for (int index = 0; index < this.size * 1140033983; ++index) {
         if (!this.flags.hasEntry(index, 1344023781) || this.flags.isEntryReady(index, 1975526371)) {
            this.matchCount += 996853545;
         }
      }

      if (this.matchCount * 1188087065 >= this.size * 1140033983) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same logic as allTilesMatch, but applied to this instance directly.
    */
   boolean checkAllTiles(byte check) {
      try {
         this.matchCount = 0;

         for (int index = 0; index < this.size * 1140033983; ++index) {
            if (check >= 43) {
               throw new IllegalStateException();
            }

            // An index counts when it has no entry, or when it has an entry that is ready.
            if (this.flags.hasEntry(index, 1344023781)) {
               if (check >= 43) {
                  throw new IllegalStateException();
               }

               if (this.flags.isEntryReady(index, 985857643)) {
                  if (check >= 43) {
                     throw new IllegalStateException();
                  }

                  this.matchCount += 996853545;
               }
            } else {
               this.matchCount += 996853545;
            }
         }

         if (this.matchCount * 1188087065 >= this.size * 1140033983) {
            if (check >= 43) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cs.av(" + ')');
      }
   }

   /**
    * The registry result is cast to ChatLine. If the stored node has another type, the
    * ClassCastException is a RuntimeException and is wrapped by the catch.
    */
   static ChatLine getCachedEntry(int id, byte check) {
      try {
         return (ChatLine)NodeRegistry.nodes.get(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cs.an(" + ')');
      }
   }

   /**
    * Picks a plane number. When areRoofsHidden is true it returns the current plane. Otherwise it
    * looks up a tile and may return 3 instead. It falls back to the current plane when that tile
    * lies outside 0 to 103 on either axis.
    */
   static final int findWalkablePlane(byte check) {
      try {
         if (Client2.preferences.areRoofsHidden(519647284)) {
            if (check >= 18) {
               throw new IllegalStateException();
            } else {
               return 2115028565 * ConfigValues.sharedDefaults.plane;
            }
         } else {
            // Shifting right by 7 divides by 128, so a decoded position of 6400 gives tile 50.
            // Negative positions give negative tiles and fail the range checks below.
            int tileX = -201184013 * TaskFactory.cameraX >> 7;
            int tileY = ArrayOps.counter * 1084219535 >> 7;
            if (tileX >= 0) {
               if (check >= 18) {
                  throw new IllegalStateException();
               }

               if (104 > tileX) {
                  if (check >= 18) {
                     throw new IllegalStateException();
                  }

                  if (tileY >= 0) {
                     if (check >= 18) {
                        throw new IllegalStateException();
                     }

                     if (104 > tileY) {
                        // Returns 3 if the height from NpcType.getHeight minus the decoded
                        // frameCounter is at least 800, or if bit 4 is clear in the tile's flags
                        // on the current plane. The array access is safe only because tileX and
                        // tileY were bounded to 0 to 103 above.
                        if (NpcType.getHeight(ConfigValues.sharedDefaults, -201184013 * TaskFactory.cameraX, ArrayOps.counter * 1084219535, ConfigValues.sharedDefaults.plane * 2115028565, -253070517) - ScriptOps.frameCounter * 2001367751 >= 800 || (ConfigValues.sharedDefaults.tileFlags[2115028565 * ConfigValues.sharedDefaults.plane][tileX][tileY] & 4) == 0) {
                           return 3;
                        } else {
                           if (check >= 18) {
                              throw new IllegalStateException();
                           }

                           return ConfigValues.sharedDefaults.plane * 2115028565;
                        }
                     }

                     if (check >= 18) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            return 2115028565 * ConfigValues.sharedDefaults.plane;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cs.jq(" + ')');
      }
   }

   /**
    * Builds a SEQUENCE_34 message with the packet writer's cipher and writes value with
    * putByteChecked. The message is queued only after the payload is written, so it is queued
    * complete.
    */
   public static void sendSetting(client gameClient, int value) {
      if (gameClient == null) {
         gameClient.getWorldType();
      }
      PooledBuffer message = MemberTable.createBuffer(AnimationSequence.SEQUENCE_34, client.packetWriter.cipher, -1211432041);
      message.buffer.putByteChecked(value, (short) -11787);
      PacketWriter.queueMessage(client.packetWriter, message, -1771370198);
   }
}
