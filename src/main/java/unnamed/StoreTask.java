/*
 * Publishes a FloatCurve into one cell of an ExtentZ curve table. It first runs
 * FloatCurve.loadFromCurve on the value, then picks primaryCurves when the phase is Priority.FIRST
 * and secondaryCurves otherwise, chooses the row from the stored index and the column from the
 * SlotType's slot. The same steps exist as an instance method, as a static form that takes the
 * task, and as the Callable call. All three return null, so a task is run only for its side
 * effect. The file also holds static helpers that read a mute flag, decode a bit-packed NPC update
 * list into a TileGrid, and give a size that ignores its arguments.
 */
package unnamed;

import java.util.concurrent.Callable;

public class StoreTask implements Callable {
   static final int SIZE_LIMIT = 2;
   public static Archive archive;
   final ExtentZ outer;
   final FloatCurve value;
   final Priority phase;
   final SlotType keySource;
   final int index;
   static RemoteArchive key;

   public static boolean isMuted(ClientPreferences preferences) {
      // forces a NullPointerException on null preferences
      if (null == preferences) {
         preferences.getAreaSoundEffectVolume();
      }

      return preferences.muted;
   }

   /**
    * index is stored multiplied by a constant, and each store multiplies the field by another
    * constant before using it as the row index.
    */
   StoreTask(ExtentZ outer, FloatCurve value, Priority phase, SlotType keySource, int index) {
      this.outer = outer;
      this.value = value;
      this.phase = phase;
      this.keySource = keySource;
      this.index = index * 1343294133;
   }

   /**
    * The value is loaded before it is placed in the table, so it becomes reachable through the
    * table only after loadFromCurve has run.
    */
   public static Object storeStatic(StoreTask task) {
      FloatCurve.loadFromCurve(task.value, (byte)-10);
      ((Priority.FIRST == task.phase?task.outer.primaryCurves:task.outer.secondaryCurves)[task.index * -2040720483])[task.keySource.getSlot((byte) 1)] = task.value;
      return null;
   }

   public Object store() {
      FloatCurve.loadFromCurve(this.value, (byte)-11);
      ((Priority.FIRST == this.phase?this.outer.primaryCurves:this.outer.secondaryCurves)[this.index * -2040720483])[this.keySource.getSlot((byte) 1)] = this.value;
      return null;
   }

   @Override
   public Object call() {
      try {
         FloatCurve.loadFromCurve(this.value, (byte)2);
         ((Priority.FIRST == this.phase?this.outer.primaryCurves:this.outer.secondaryCurves)[this.index * -2040720483])[this.keySource.getSlot((byte) 1)] = this.value;
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.call()");
      }
   }

   /**
    * Each pass reads one NPC record while at least 28 bits of the current packet remain. A record
    * holds a 16-bit index, dx, a flag bit with an optional 32-bit skip, a 3-bit direction, a
    * teleport bit, dy, a 14-bit definition id and a pending bit. On the normal exits, the sentinel
    * or too few bits, the buffer is realigned to a byte boundary.
    */
   static final void readEntityUpdates(TileGrid grid, boolean largeOffsets, CipherBuffer buffer, int guard) {
      try {
         while(true) {
            if(buffer.bitsRemainingChecked(client.currentPacket.size * 253081433, -1549766289) >= 28) {
               int index = buffer.readBitsChecked(16, 1333712909);
               // 65535 marks the end of the list and falls through to the byte alignment below.
               if(index != 65535) {
                  NodeHashTable actors = grid.npcs;
                  long key = (long)index;
                  Npc entity = (Npc) actors.get(key);
                  byte created = 0;
                  // An unknown index creates a new Npc in grid.npcs. created marks it so that its
                  // facing is set from the decoded direction only at creation.
                  if(null == entity) {
                     if(guard != -1570779086) {
                        return;
                     }

                     entity = new Npc(index);
                     SizeComparator.insertNode(grid.npcs, entity, key);
                     created = 1;
                  }

                  // Every decoded index, new or existing, is appended to npcIndices, and its
                  // entity is marked fresh for this cycle.
                  grid.npcIndices.pushBack(index, (byte)-6);
                  entity.stale = false;
                  entity.lastUpdateCycle = grid.cycle * 921498739;
                  int dx;
                  if(largeOffsets) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     // Read as 8-bit two's complement, so the range is -128 to 127; for example, a
                     // raw 200 becomes 200 - 256 = -56.
                     dx = buffer.readBitsChecked(8, 1333712909);
                     if(dx > 127) {
                        if(guard != -1570779086) {
                           throw new IllegalStateException();
                        }

                        dx -= 256;
                     }
                  } else {
                     // Read as 6-bit two's complement, so the range is -32 to 31; for example, a
                     // raw 40 becomes 40 - 64 = -24.
                     dx = buffer.readBitsChecked(6, 1333712909);
                     if(dx > 31) {
                        dx -= 64;
                     }
                  }

                  int flagBit = buffer.readBitsChecked(1, 1333712909);
                  if(flagBit == 1) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     // The 32 bits after a set flag are read and discarded so that the following
                     // fields are read from the right position.
                     buffer.readBitsChecked(32, 1333712909);
                  }

                  int direction = buffer.readBitsChecked(3, 1333712909);
                  // The 3-bit code indexes client.directions, so only its first eight entries can
                  // be reached.
                  direction = client.directions[direction];
                  if(created != 0) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     entity.facing = -1511045985 * direction;
                     entity.targetFacing = direction * -731948309;
                     entity.currentFacing = entity.targetFacing * 628888237;
                  }

                  // This second bit decides whether moveTo below treats the move as a teleport.
                  flagBit = buffer.readBitsChecked(1, 1333712909);
                  int dy;
                  if(largeOffsets) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     dy = buffer.readBitsChecked(8, 1333712909);
                     if(dy > 127) {
                        if(guard != -1570779086) {
                           return;
                        }

                        dy -= 256;
                     }
                  } else {
                     dy = buffer.readBitsChecked(6, 1333712909);
                     if(dy > 31) {
                        if(guard != -1570779086) {
                           throw new IllegalStateException();
                        }

                        dy -= 64;
                     }
                  }

                  int definitionId = buffer.readBitsChecked(14, 1333712909);
                  NpcType definition = EntityRegistry.lookup(definitionId, (byte)98);
                  entity.setDefinition(definition);
                  entity.definition = definition;
                  // A set bit records this index in client.pendingIndices, adjusting the shared
                  // pending count first.
                  if(buffer.readBitsChecked(1, 1333712909) == 1) {
                     client.pendingIndices[(client.pendingCount -= 1508875419) * 6231661 - 1] = index;
                  }

                  // Stats are copied after the definition is assigned. If the turn rate is then
                  // zero, facing is forced to 0.
                  ClanSettingsRecord.copyStats(entity, -1866562559);
                  if(entity.turnRate * 662711013 == 0) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     entity.facing = 0;
                  }

                  // The offsets are relative to the shared origin; for example, an origin term of
                  // 50 with dx -24 gives x 26.
                  int x = 1362339427 * TilePaint.originX + dx;
                  int y = TileGraphic.originY * 1887074611 + dy;
                  boolean teleport;
                  if(flagBit == 1) {
                     if(guard != -1570779086) {
                        throw new IllegalStateException();
                     }

                     teleport = true;
                  } else {
                     teleport = false;
                  }

                  Npc.moveTo(entity, x, y, teleport, -1777612090);
                  continue;
               }

               if(guard != -1570779086) {
                  throw new IllegalStateException();
               }
            }

            buffer.alignToByteChecked((byte)61);
            return;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fg.li()");
      }
   }

   /**
    * Ignores every argument and always returns 2, the same value as SIZE_LIMIT.
    */
   static int resolveSize(int size, Script script, boolean flag, int extra) {
      return 2;
   }
}
