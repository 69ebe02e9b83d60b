/*
 * Handles two jobs that work on shared client state. processWalkQueue walks the grid's NPC index
 * list and queues each eligible NPC into the grid's scene. executeWorldMapOp carries out one
 * script instruction, chosen by its opcode, against the entry returned by Base37Codec.lookupEntry
 * and a few other shared objects. It takes its arguments from ScriptStack.intStack and writes its
 * results to ScriptStack.intStack or ScriptStack.objectStack, moving the counters in StackPointer
 * and SeedProvider as it goes, so the caller must have placed the expected arguments first. Both
 * methods check a guard int against a fixed bound and rethrow any RuntimeException through
 * ErrorWrapper.wrap with a fixed tag.
 */
package unnamed;

import java.util.Iterator;

/**
 * Static holder for the NPC scene pass and the world-map opcode handler; none of the shown
 * constants or the iterator field is read by the methods below.
 */
public class ScriptRunner {
   static final int MODE_THREE = 3;
   static final int MODE_TWO = 2;
   static final int MODE_FOUR = 4;
   static final int MODE_ONE = 1;
   static final int MODE_ZERO = 0;
   public static final int LIMIT_A = 29;
   public static final int LIMIT_B = 104;
   static Iterator pendingEntries;

   /**
    * Throws an Error every time, so any attempt to construct a ScriptRunner fails and the class is
    * used only through its static members.
    */
   ScriptRunner() throws Throwable {
      throw new Error();
   }

   /**
    * Queues into grid.scene the NPCs whose definition's owner is the given player, skipping any
    * that are missing, inactive, unable to move or outside the grid. guard must stay above
    * -2113220935: at or below it, most checkpoints throw IllegalStateException and a few return
    * quietly, which can leave the queue half processed. The method returns nothing; its effects
    * are the scene entries, the occupancy marks and the lastUpdate and animation fields it writes
    * on each queued NPC.
    */
   static final void processWalkQueue(TileGrid grid, Decoder player, int guard) {
      int index = 0;
      try {
         // The loop bound comes from grid.npcIndices itself, and each position is turned into an
         // NPC id with readChecked, so only NPCs listed in that index structure are visited, in
         // its order.
         for(; index < grid.npcIndices.getPosition(-2038505847); index++) {
            if(guard <= -2113220935) {
               throw new IllegalStateException();
            }
            // The id is looked up in grid.npcs; a null result means no NPC is stored under it, and
            // the entry is skipped rather than treated as an error.
            Npc e = (Npc)grid.npcs.get(grid.npcIndices.readChecked(index, (byte)12));
            if(e != null) {
               if(guard <= -2113220935) {
                  throw new IllegalStateException();
               }
               if(e.isActive(-1080514395)) {
                  if(guard <= -2113220935) {
                     throw new IllegalStateException();
                  }
                  // Both conditions must hold: the definition's owner must be the very same object
                  // as player (a reference check, not equals), and NpcType.canMove must accept the
                  // definition. The guard check just inside returns from the whole method, not
                  // just this NPC.
                  if(player == e.definition.owner && NpcType.canMove(e.definition, 195711422)) {
                     if(guard <= -2113220935) {
                        return;
                     }
                     // Every NPC queued in this call uses the grid's own plane as its level,
                     // whatever its own position says.
                     int level = grid.plane * 2115028565;
                     // coordToIndex turns the NPC's fine coordinates into grid tile indices; these
                     // are then range-checked against sizeX and sizeY before occupancy is indexed
                     // with them.
                     int tileX = Location2.coordToIndex(e.x * 340712311, (byte)-43);
                     int tileY = Location2.coordToIndex(e.y * -1747310679, (byte)-9);
                     // The X and Y checks reject negatives and anything at or past the grid size,
                     // so an NPC whose tile falls off the grid is silently skipped and
                     // grid.occupancy is never indexed out of range.
                     if(tileX >= 0 && tileX < grid.sizeX * 2010544793) {
                        if(guard <= -2113220935) {
                           throw new IllegalStateException();
                        }
                        if(tileY >= 0) {
                           if(guard <= -2113220935) {
                              throw new IllegalStateException();
                           }
                           if(tileY < grid.sizeY * 1823353167) {
                              if(guard <= -2113220935) {
                                 throw new IllegalStateException();
                              }
                              // a single-tile entity centred on its tile is added at most once per cycle on that tile
                              if(e.size * -919874483 == 1) {
                                 if(guard <= -2113220935) {
                                    throw new IllegalStateException();
                                 }
                                 // Masking with 127 keeps the offset inside a 128-unit tile, and
                                 // 64 is its midpoint. If the X product is 6464, then 6464 & 127 =
                                 // 64 (6464 = 50 × 128 + 64), so the NPC counts as centred; 6465
                                 // gives 65 and the NPC skips the occupancy check entirely.
                                 if(64 == (e.x * 340712311 & 127) && 64 == (e.y * -1747310679 & 127)) {
                                    if(guard <= -2113220935) {
                                       return;
                                    }
                                    // If this tile was already stamped with the current
                                    // renderCycle value, the continue drops the NPC for this pass,
                                    // so a second centred one-tile NPC on the same tile is not
                                    // queued.
                                    if(client.renderCycle * 424038787 == grid.occupancy[tileX][tileY]) {
                                       if(guard <= -2113220935) {
                                          throw new IllegalStateException();
                                       }
                                       continue;
                                    }
                                    // Stamps the tile with the current render cycle; the occupancy
                                    // check above compares against this stamp for the next NPC on
                                    // the same tile.
                                    grid.occupancy[tileX][tileY] = client.renderCycle * 424038787;
                                 }
                              }
                              boolean passable;
                              // A definition that is not solid is passed as passable = true, and a
                              // solid one as false; only this flag, the NPC id and the grid id
                              // vary in the tag key built next.
                              if(!e.definition.solid) {
                                 if(guard <= -2113220935) {
                                    throw new IllegalStateException();
                                 }
                                 passable = true;
                              } else {
                                 passable = false;
                              }
                              // computeTag builds the long key the scene stores with this entry
                              // from fixed zeros and a one, the passable flag, the NPC id and the
                              // grid id, so two NPCs with different ids on the same grid get
                              // different keys.
                              long key = ParsedConfig.computeTag(0, 0, 0, 1, passable, e.id, grid.id * 577964535, -1329739818);
                              // Records the game cycle at which the NPC was last queued, written
                              // before the height lookup and enqueue.
                              e.lastUpdate = client.gameCycle * 1910844849;
                              // Height comes from the grid at the NPC's fine X and Y on the level
                              // chosen above, and is passed unchanged to enqueue.
                              int height = NpcType.getHeight(grid, e.x * 340712311, e.y * -1747310679, level, -643103427);
                              // The offset grows linearly with the NPC's size field, with 4 taken
                              // off, and goes to enqueue as its fifth argument.
                              int sizeOffset = e.size * 1257575232 - 4;
                              // The animation holder is refreshed before enqueue, so the scene
                              // entry sees the NPC's current animation.
                              e.animation = e.getAnimHolder(2);
                              // Adds the NPC to the scene at its fine position, with the height,
                              // size offset, animation slot, tag key and extra data worked out
                              // above.
                              grid.scene.enqueue(level, e.x * 340712311, e.y * -1747310679, height, sizeOffset, e, e.animSlot * 1777129311, key, e.extra);
                           }
                        }
                     }
                  }
               }
            }
         }
         return;
      } catch (RuntimeException var23) {
         // Any RuntimeException from the loop is wrapped with a fixed method tag and rethrown, so
         // callers see ErrorWrapper's wrapped form, never the raw exception.
         throw ErrorWrapper.wrap(var23, "ls.jv(" + ')');
      }
   }

   /**
    * Runs one world-map script opcode and returns 1 when the opcode is one of those handled here
    * (6600 to 6640 and 6693 to 6699), or 2 when it is not, so the interpreter can try other
    * handlers. Arguments are read from ScriptStack.intStack and results written back in a fixed
    * order the script depends on. Most branches throw IllegalStateException when guard is
    * 346923226 or more; script and flag are never read.
    */
   static int executeWorldMapOp(int opcode, Script script, boolean flag, int guard) {
      try {
         // Sends a walk for the current player to their own tile: the level comes from the shared
         // defaults plane, and each tile coordinate adds the base offset to the player's fine
         // coordinate shifted right by 7, i.e. divided by 128. If the X product is 6464 and the X
         // base product is 3200, the tile X is 3200 + 50 = 3250.
         if(6600 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int worldLevel = ConfigValues.sharedDefaults.plane * 2115028565;
            int tileX = ConfigValues.sharedDefaults.baseX * 825809917 + (ByteUtils.clientState.x * 340712311 >> 7);
            int tileY = (ByteUtils.clientState.y * -1747310679 >> 7) + ConfigValues.sharedDefaults.baseY * 1279964673;
            ClientActions.sendWalk(Base37Codec.lookupEntry(-630590717), worldLevel, tileX, tileY, true, -1091228177);
            return 1;
         }
         if(6601 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Reads a region id from the int stack; an id with no region gives an empty string
            // rather than null on the object stack.
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            WorldMapArea region = Base37Codec.lookupEntry(-1507534810).getRegion(regionId, (byte)4);
            String text = region != null ? region.getName(-1905370245) : "";
            // String results go to ScriptStack.objectStack, whose counter is
            // SeedProvider.instanceCount rather than StackPointer.intStackSize, so the int stack
            // is left as it was after the read.
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = text;
            return 1;
         }
         if(opcode == 6602) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // Loads the region with the given id; nothing is written back, so the script gets no
            // result from this opcode.
            Base37Codec.lookupEntry(-211515487).loadRegion(regionId, 1265471425);
            return 1;
         }
         if(6603 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Writes the entry's current id to the int stack without reading anything first.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Base37Codec.lookupEntry(-284929003).getCurrentId((byte)-114);
            return 1;
         }
         if(opcode == 6604) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int identity = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // Passes the read value to setIdentity; no result is written.
            Base37Codec.lookupEntry(-858575125).setIdentity(identity, -1601929789);
            return 1;
         }
         // flagValue starts at 0 and is shared by every boolean-style opcode below; each branch
         // sets it to 1 at most once and returns straight after, so a set value never leaks into
         // another opcode.
         int flagValue = 0;
         // Writes 1 if the entry reports itself locked and 0 otherwise; the write slot is fixed
         // before isLocked runs.
         if(opcode == 6605) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int[] values = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            if(Base37Codec.lookupEntry(-78263094).isLocked(-1669773073)) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            values[slot] = flagValue;
            return 1;
         }
         if(opcode == 6606) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // The single int read is a packed location that the Location2 constructor unpacks; its
            // X and Y are passed on to setDestination and its level is not used.
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            ClientActions.setDestination(Base37Codec.lookupEntry(-962148733), location.x * -1931160809, location.y * -263036313, 622690859);
            return 1;
         }
         if(opcode == 6607) {
            // Same unpacking as the previous opcode, but the X and Y go to sendFlag; this branch
            // has no guard check.
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            ClientActions.sendFlag(Base37Codec.lookupEntry(-85181508), location.x * -1931160809, location.y * -263036313, (byte)66);
            return 1;
         }
         if(6608 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            // Unlike the two opcodes above, this one also passes the location's level to
            // sendAction.
            ClientActions.sendAction(Base37Codec.lookupEntry(-321282726), location.level * 370217423, location.x * -1931160809, location.y * -263036313, (byte)0);
            return 1;
         }
         if(opcode == 6609) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            // Sets a tile flag on the entry at the unpacked level, X and Y; no result is written.
            Base37Codec.lookupEntry(-709156699).setTileFlag(location.level * 370217423, location.x * -1931160809, location.y * -263036313, 687160933);
            return 1;
         }
         if(6610 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Writes two results in order: the entry's id first, then its location flag from
            // ClientActions.getLocationFlag.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Base37Codec.lookupEntry(-477851158).getId(-1980152167);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ClientActions.getLocationFlag(Base37Codec.lookupEntry(-5012283), (byte)-83);
            return 1;
         }
         if(opcode == 6611) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            WorldMapArea region = Base37Codec.lookupEntry(-369516115).getRegion(regionId, (byte)4);
            // A missing region gives 0; otherwise the result is the name value of the level
            // returned by getLevelOf.
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = region.getLevelOf(-1710904857).getName(-1078622148);
            }
            return 1;
         }
         if(6612 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            WorldMapArea region = Base37Codec.lookupEntry(-77872518).getRegion(regionId, (byte)4);
            // Writes width then height. With no region both are 0; otherwise each span counts
            // whole blocks inclusively and multiplies by 64, so a region with min X 10 and max X
            // 12 gives (12 − 10 + 1) × 64 = 192.
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (WorldMapArea.getMaxXOf(region, (byte)0) - region.getMinX(-609367334) + 1) * 64;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (region.getMaxYScaled(219246473) - WorldMapArea.getMinYOf(region, (byte)0) + 1) * 64;
            }
            return 1;
         }
         if(opcode == 6613) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            WorldMapArea region = Base37Codec.lookupEntry(-1154968936).getRegion(regionId, (byte)4);
            // Writes four bounds in order min X, min Y, max X, max Y, each as block index times
            // 64; the max values add 63 to reach the last unit of their block, so max X 12 gives
            // 12 × 64 + 63 = 831. A missing region writes four zeros.
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = region.getMinX(-1117453754) * 64;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = WorldMapArea.getMinYOf(region, (byte)-41) * 64;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = WorldMapArea.getMaxXOf(region, (byte)0) * 64 + 63;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = region.getMaxYScaled(219246473) * 64 + 63;
            }
            return 1;
         }
         if(opcode == 6614) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int regionId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            WorldMapArea region = Base37Codec.lookupEntry(-1895749424).getRegion(regionId, (byte)4);
            // A missing region writes −1 here, unlike the size and bounds opcodes above, which
            // write 0.
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = region.getDepth((byte)18);
            }
            return 1;
         }
         if(6615 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            Location2 position = Base37Codec.lookupEntry(-1247771171).getPosition((byte)97);
            // With no position both results are −1; otherwise X is written before Y.
            if(position == null) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = position.x * -1931160809;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = position.y * -263036313;
            }
            return 1;
         }
         if(opcode == 6616) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Writes the depth of the entry itself, with no region lookup and no argument read.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Base37Codec.lookupEntry(-2037080814).getDepth((byte)18);
            return 1;
         }
         if(6617 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // The location argument is read before findRegion runs, so it has already been taken
            // even on the early-return path.
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            WorldMapArea region = ClientActions.findRegion(Base37Codec.lookupEntry(-1788621728), -532273443);
            // No region returns early with −1 and −1; otherwise findElementData either gives null,
            // which also yields −1, −1, or an array whose first two values are written in order.
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               return 1;
            }
            int[] elementData = WorldMapArea.findElementData(region, location.level * 370217423, location.x * -1931160809, location.y * -263036313, 2080036943);
            if(elementData == null) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = elementData[0];
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = elementData[1];
            }
            return 1;
         }
         if(6618 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // As with the previous opcode, the argument is read first; a missing region writes two
            // −1 values and returns.
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            WorldMapArea region = ClientActions.findRegion(Base37Codec.lookupEntry(-1725814413), -1366230423);
            if(region == null) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               return 1;
            }
            // Only X and Y of the argument are searched; a found position writes one result, its
            // name value, and a miss writes one −1. Note the early return above writes two values,
            // this path writes one.
            Location2 found = region.findPosition(location.x * -1931160809, location.y * -263036313, (byte)122);
            if(found == null) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = found.getName(-704822444);
            }
            return 1;
         }
         if(opcode == 6619) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Reads two adjacent ints at once: the first is passed as the update's id and the
            // second is unpacked as a Location2. This opcode passes false to sendLocationUpdate
            // and the next one passes true.
            StackPointer.intStackSize -= 708726074;
            ColorUtils.sendLocationUpdate(ScriptStack.intStack[StackPointer.intStackSize * 327716789], new Location2(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]), false, (byte)-67);
            return 1;
         }
         if(6620 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            StackPointer.intStackSize -= 708726074;
            ColorUtils.sendLocationUpdate(ScriptStack.intStack[StackPointer.intStackSize * 327716789], new Location2(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]), true, (byte)-16);
            return 1;
         }
         if(opcode == 6621) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Reads a region id and a packed location from two adjacent slots, then writes 1 only
            // if that region has an element at the location's level, X and Y; a missing region
            // writes 0.
            StackPointer.intStackSize -= 708726074;
            int regionId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            Location2 location = new Location2(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]);
            WorldMapArea region = Base37Codec.lookupEntry(-1665116364).getRegion(regionId, (byte)4);
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
               return 1;
            }
            int[] values = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            if(region.hasElementAt(location.level * 370217423, location.x * -1931160809, location.y * -263036313, 2136870681)) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            values[slot] = flagValue;
            return 1;
         }
         if(6622 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Writes two results in order: the entry's offset first, then its interval.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Base37Codec.lookupEntry(79378718).getOffset(-1612861675);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Base37Codec.lookupEntry(-1657217175).getInterval((byte)44);
            return 1;
         }
         if(opcode == 6623) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            Location2 location = new Location2(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
            // Looks up which region contains the unpacked level, X and Y, and writes its id, or −1
            // when no region covers that point.
            WorldMapArea region = Base37Codec.lookupEntry(-1995073343)
                  .findRegionAt(location.level * 370217423, location.x * -1931160809, location.y * -263036313, -398549647);
            if(region == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = WorldMapArea.getIdOf(region, -1661874398);
            }
            return 1;
         }
         if(opcode == 6624) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Passes the read value straight to setSlot; no result is written.
            ClientActions.setSlot(Base37Codec.lookupEntry(-2121013378), ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -613194778);
            return 1;
         }
         if(6625 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Neither reads nor writes the stack; only the entry's selection is cleared.
            ClientActions.clearSelection(Base37Codec.lookupEntry(164978173), (byte)114);
            return 1;
         }
         if(opcode == 6626) {
            // Passes the read value to setDirty; this branch has no guard check.
            Base37Codec.lookupEntry(-1446062964).setDirty(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)-88);
            return 1;
         }
         if(6627 == opcode) {
            // Resets the entry without touching the stack.
            Base37Codec.lookupEntry(-1104242317).reset(-1651290660);
            return 1;
         }
         if(6628 == opcode) {
            // Only an argument of exactly 1 pauses; 0, 2 or any other value is passed as false.
            if(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            Base37Codec.lookupEntry(-979675079).setPaused(flagValue != 0, -2047611332);
            return 1;
         }
         if(opcode == 6629) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int slotId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // Clears the slot with the given id; no result is written.
            Base37Codec.lookupEntry(-1494035394).clearSlot(slotId, (byte)-59);
            return 1;
         }
         if(opcode == 6630) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int flagId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // Sets the flag with the given id; no result is written.
            Base37Codec.lookupEntry(230393570).setFlag(flagId, 1636648980);
            return 1;
         }
         if(6631 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Resets the camera through ClientActions without touching the stack.
            ClientActions.resetCamera(Base37Codec.lookupEntry(-1480309547), 1363879254);
            return 1;
         }
         if(6632 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // As with the pause opcode, only exactly 1 makes the entry visible; any other value
            // hides it.
            if(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            Base37Codec.lookupEntry(122763439).setVisible(flagValue != 0, (byte)47);
            return 1;
         }
         if(6633 == opcode) {
            // Reads an entry id and a flag from two adjacent slots; only a flag of exactly 1
            // enables the entry, anything else disables it.
            StackPointer.intStackSize -= 708726074;
            int entryId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            if(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] == 1) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            Base37Codec.lookupEntry(-810050702).setEnabled(entryId, flagValue != 0, (byte)12);
            return 1;
         }
         if(opcode == 6634) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Same two-slot layout as the previous opcode, but the flag goes to setLocked.
            StackPointer.intStackSize -= 708726074;
            int entryId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            if(1 == ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            Base37Codec.lookupEntry(91115281).setLocked(entryId, flagValue != 0, -193845648);
            return 1;
         }
         if(6635 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            int[] values = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            // Writes 1 if the entry reports a selection and 0 otherwise.
            if(Base37Codec.lookupEntry(-655284502).isSelected((byte)95)) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            values[slot] = flagValue;
            return 1;
         }
         if(opcode == 6636) {
            // The entry id is read before the result slot is worked out, and the 1 or 0 answer
            // from hasEntry is written to that slot.
            int entryId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            int[] values = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            if(Base37Codec.lookupEntry(28613375).hasEntry(entryId, 1925063833)) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            values[slot] = flagValue;
            return 1;
         }
         if(6637 == opcode) {
            // Same read-then-write pattern as the previous opcode, but the answer comes from
            // hasActiveEntry.
            int entryId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            int[] values = ScriptStack.intStack;
            int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            if(Base37Codec.lookupEntry(-465758355).hasActiveEntry(entryId, 1329960301)) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               flagValue = 1;
            }
            values[slot] = flagValue;
            return 1;
         }
         if(opcode == 6638) {
            // Reads an entry id and a packed location from two adjacent slots, then writes the
            // name value of the nearest position found, or −1 when none is found.
            StackPointer.intStackSize -= 708726074;
            int entryId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            Location2 location = new Location2(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]);
            Location2 found = Base37Codec.lookupEntry(-1449365511).findPositionNear(entryId, location, 1247496424);
            if(found == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = found.getName(607808715);
            }
            return 1;
         }
         if(opcode == 6639) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Writes two results in order, the context's definition id and its position's name
            // value, or −1 twice when there is no context.
            MapElement context = ClientActions.findContext(Base37Codec.lookupEntry(-1721324686), 1905763545);
            if(context == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = context.getDefId(-1580242759);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = context.position.getName(1481817139);
            }
            return 1;
         }
         if(opcode == 6640) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Same two results as the previous opcode, but the context comes from the entry's own
            // findContextAt rather than ClientActions.findContext.
            MapElement context = Base37Codec.lookupEntry(-2087977897).findContextAt(270944498);
            if(context == null) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = context.getDefId(-1318360512);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = context.position.getName(1475473896);
            }
            return 1;
         }
         if(opcode == 6693) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // Loads a map element definition by the read id and writes its name to the object
            // stack, using an empty string when the name is null.
            MapElementDefinition block = ModelLoader.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)0);
            if(block.name == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
            } else {
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = block.name;
            }
            return 1;
         }
         if(opcode == 6694) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            MapElementDefinition block = ModelLoader.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)0);
            // Writes the definition's priority, read through the field's fixed multiplier.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = block.priority * 1000629255;
            return 1;
         }
         if(6695 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            MapElementDefinition block = ModelLoader.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)0);
            // A null definition writes −1; otherwise its category is written.
            if(block == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = block.category * -629421571;
            }
            return 1;
         }
         if(6696 == opcode) {
            // Same null handling as the previous opcode, but writes the sprite id as stored, with
            // no multiplier; this branch has no guard check.
            MapElementDefinition block = ModelLoader.load(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], (byte)0);
            if(block == null) {
               if(guard >= 346923226) {
                  throw new IllegalStateException();
               }
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = block.spriteId;
            }
            return 1;
         }
         if(6697 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            // The last three opcodes read nothing and report on Connection.sharedPool: its index
            // here, then the names of its start and end nodes.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Connection.sharedPool.index * -1281703535;
            return 1;
         }
         if(opcode == 6698) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Connection.sharedPool.startNode.getName(-1810851123);
            return 1;
         }
         if(6699 == opcode) {
            if(guard >= 346923226) {
               throw new IllegalStateException();
            }
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Connection.sharedPool.endNode.getName(-301919914);
            return 1;
         }
         // Reached only when no branch above matched; 2 tells the caller this handler did not run
         // the opcode and the stacks were not touched.
         return 2;
      } catch (RuntimeException var46) {
         // Wraps any RuntimeException from a branch with this method's fixed tag before
         // rethrowing, as processWalkQueue does with its own tag.
         throw ErrorWrapper.wrap(var46, "ls.bv(" + ')');
      }
   }
}
