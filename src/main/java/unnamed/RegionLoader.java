/*
 * Reads world-entity list updates from a CipherBuffer into a TileGrid, applies animation and model
 * masks to WorldEntityImpl actors, adds menu options for an Npc, and draws trees of
 * InterfaceComponent widgets. The two region readers share one stream layout. Each compares the
 * incoming count with the ids held in tileGrid.idCursor, releases the dropped ones, rebuilds the
 * cursor from the kept ones, and then appends new ones until the packet is used up. The widget
 * drawer recurses into child ranges and child arrays. After each child pass it restores the clip
 * rectangle and the ColorTable state, so sibling widgets keep drawing inside their parent's
 * bounds. Most steps read or write static state on client, so the order of calls matters.
 */
package unnamed;

/**
 * Groups static helpers only; every field and method here is static.
 */
public class RegionLoader {

   static final int MAX_LAYER = 7;
   public static final int NONE = -1;
   static final int MAX_SLOT = 38;
   static final float HALF_SCALE = 0.5F;
   static int loadCounter;

   /**
    * Always throws, so no instance of this class can be created.
    */
   RegionLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Applies a region update for tileGrid from dataIn. The first byte is the count of entries to
    * keep. Ids at or past that position in tileGrid.idCursor are released. The first newCount ids
    * each then get an update type and an optional position. Any bytes left in the packet describe
    * newly added entities. When version is 6 or more, each kept or added entity also carries a
    * resource update read by ResourceMapper.readResourceUpdate.
    */
   static void readRegionUpdate(TileGrid tileGrid, CipherBuffer dataIn, int version) {
      // Read as an unsigned byte, so the count lies in 0 to 255. For example, if the cursor holds
      // 5 ids and newCount is 3, the ids at positions 3 and 4 are released below.
      int newCount = dataIn.getUnsignedByteChecked(1157564937);
      if(newCount < tileGrid.idCursor.getPosition(-1979262684)) {
         // Each id past newCount loses its world view, any config holders found through that view,
         // and its actor entry; nothing is read from the stream for these.
         for(int oldIdx = newCount;oldIdx < tileGrid.idCursor.getPosition(-1733132364);++oldIdx) {
            int removedId = tileGrid.idCursor.readChecked(oldIdx, (byte)115);
            TileGrid removedView = WorldViewManager.getWorldViewById(client.worldViews, removedId, (byte)1);
            if(null != removedView) {
               // Before the view is removed, each config index is used to look up a player in the
               // view and remove it from client.configList, so no config holder keeps pointing at
               // a view that no longer exists.
               for(int configIdx = 0;configIdx < client.configList.count * 1320060371;++configIdx) {
                  int configId = client.configList.indices[configIdx];
                  client.configList.remove((Actor)removedView.players.get(configId), -1856877484);
               }

               client.worldViews.removeWorldView(removedId, 60369225);
            }

            // The actor is unlinked even when no world view was registered for its id.
            WorldEntityImpl removedActor = (WorldEntityImpl)tileGrid.worldEntities.get(removedId);
            if(removedActor != null) {
               removedActor.unlink();
            }
         }
      }

      // A count larger than the number of stored ids is rejected before any state changes, because
      // the release loop above only runs when newCount is smaller.
      if(newCount > tileGrid.idCursor.getPosition(-2045512709)) {
         throw new RuntimeException("");
      } else {
         // After the reset the cursor is refilled by the pushBack calls below, in stream order.
         // With stored ids 10, 20, 30 and update types 1, 0, 1, the rebuilt sequence is 10, 30.
         IntCursorBuffer.reset(tileGrid.idCursor, -1016962369);
         // One scratch Location is reused for every entry; copyFrom overwrites it each time, so no
         // value carries over between actors.
         Location location = new Location();

         int index;
         WorldEntityImpl actor;
         for(index = 0;index < newCount;++index) {
            // Ids are still read by their old index while kept ids are pushed back, so the kept
            // ones move down over any dropped entries.
            int actorId = tileGrid.idCursor.readChecked(index, (byte)82);
            actor = (WorldEntityImpl)tileGrid.worldEntities.get(actorId);
            // Update types: 0 drops the entry, releasing its world view, config holders and actor.
            // 1 keeps it without reading a position. 2 reads a position and places the actor there
            // with setPosition. Any other value reads a position and goes through WorldEntityImpl.moveTo
            // instead.
            int updateType = dataIn.getUnsignedByteChecked(638834483);
            if(updateType == 0) {
               // A type-0 entry is released in the same way as the ids past newCount above; it
               // reads no further bytes, not even the version-6 resource update.
               TileGrid view = WorldViewManager.getWorldViewById(client.worldViews, actorId, (byte)1);
               if(view != null) {
                  for(int configIdx = 0;configIdx < client.configList.count * 1320060371;++configIdx) {
                     int configId = client.configList.indices[configIdx];
                     client.configList.remove((Actor)view.players.get(configId), -1187256638);
                  }

                  client.worldViews.removeWorldView(actorId, 721909825);
               }

               if(actor != null) {
                  actor.unlink();
               }
            } else {
               // Kept ids go back into the cursor before their position bytes are read, so a
               // type-1 entry still survives with no more data.
               tileGrid.idCursor.pushBack(actorId, (byte)-89);
               if(updateType != 1) {
                  // The new position starts from the actor's current location. When valueType is
                  // 0, no offsets are read and the actor is set or moved to where it already is.
                  location.copyFrom(actor.getLocation(-881974809), 428760572);
                  // The signed type byte controls how RestQueryTask.readTypedValue reads each of
                  // the four values that follow, passed as positions 0, 2, 4 and 6.
                  byte valueType = PacketBuffer3.getByte(dataIn, (byte)123);
                  if(valueType != 0) {
                     // The four typed values are applied to the scratch location in one call to
                     // Location.moveStatic, in the order read.
                     Location.moveStatic(location, RestQueryTask.readTypedValue(dataIn, valueType, 0, -18253243), RestQueryTask.readTypedValue(dataIn, valueType, 2, -370318090), RestQueryTask.readTypedValue(dataIn, valueType, 4, 1474162063), RestQueryTask.readTypedValue(dataIn, valueType, 6, -85825875), (byte)107);
                  }

                  // Type 2 places the actor directly. Types 3 and above go through
                  // WorldEntityImpl.moveTo with the same computed location.
                  if(2 == updateType) {
                     actor.setPosition(location, -399192913);
                  } else {
                     WorldEntityImpl.moveTo(actor, location, -803444566);
                  }
               }

               // On version 6 or later, each kept entry is followed by a resource block, whatever
               // its update type is, as long as it is not 0.
               if(version >= 6) {
                  ResourceMapper.readResourceUpdate(actor, dataIn, (byte)2);
               }
            }
         }

         // After the kept entries, new entries follow with no count of their own. They are read
         // until bytesRemainingChecked, sized by client.currentPacket, no longer reports data.
         // No other field may follow them in the stream.
         while(dataIn.bytesRemainingChecked(client.currentPacket.size * 253081433, -1973137525) > 0) {
            // From here on, index holds the new entity's id, read as an unsigned short, not a loop
            // position.
            index = PacketBuffer3.getUShortSized(dataIn, (byte)5);
            // New ids are appended after the kept ones, so the cursor order matches the order the
            // entities arrived in.
            tileGrid.idCursor.pushBack(index, (byte)-91);
            // Both values read here are multiplied by 8 before the view is registered.
            // For example, a read value of 13 becomes 104.
            TileGrid view = client.worldViews.registerWorldView(index, dataIn.getUnsignedByteChecked(-929879390) * 8, dataIn.getUnsignedByteChecked(-1611944872) * 8, 4, Encoding.FIRST, -1953220989);
            // The new actor is bound to the view just registered for its id and stored in
            // tileGrid.worldEntities under that same id, so later updates and removals can find
            // both by id.
            actor = new WorldEntityImpl(index, view);
            tileGrid.worldEntities.put(actor, index);
            actor.id = index * -1403921783;
            // The creation time comes from tileGrid.time at the moment the entity is read.
            actor.createdAt = tileGrid.time * 162183745;
            // A signed short from the stream selects the status data through
            // WorldEntityTypes.loadRegionData.
            actor.setStatus(WorldEntityTypes.loadRegionData(dataIn.readShort((byte)-101), (byte)-119), -525628360);
            // StringEntry.writeFrame fills actor.position from the stream in place. The following
            // setPosition then applies that filled-in value.
            StringEntry.writeFrame(dataIn, actor.position, 0, 0, (byte)-1);
            actor.setPosition(actor.position, -926751512);
            // One unsigned byte picks the tier by id from the list returned by
            // MovementUpdater.getKinds.
            actor.setTier((Tier)ClientHelper.findNodeById(MovementUpdater.getKinds(-1325252597), dataIn.getUnsignedByteChecked(-606699552)), 1880448791);
            // The resource block comes last in each new entry, after the tier byte, matching its
            // place in kept entries.
            if(version >= 6) {
               ResourceMapper.readResourceUpdate(actor, dataIn, (byte)2);
            }
         }

      }
   }

   /**
    * Reads the same byte layout and makes the same changes as readRegionUpdate. The steps are: a
    * keep-count byte, a release pass, a rebuild of tileGrid.idCursor from per-entry update types,
    * then new entities until the packet runs out. Version 6 and later add a resource block to each
    * surviving entry.
    */
   static void readRegionDelta(TileGrid tileGrid, CipherBuffer dataIn, int version) {
      // An unsigned byte, so at most 255 entries can be kept in one delta.
      int newCount = dataIn.getUnsignedByteChecked(585921947);
      if(newCount < tileGrid.idCursor.getPosition(-1711579365)) {
         // Releases, in cursor order, every stored id from position newCount up to the current
         // count.
         for(int oldIdx = newCount;oldIdx < tileGrid.idCursor.getPosition(-1915351715);++oldIdx) {
            int removedId = tileGrid.idCursor.readChecked(oldIdx, (byte)9);
            TileGrid removedView = WorldViewManager.getWorldViewById(client.worldViews, removedId, (byte)1);
            // The view may be absent for an id; then only the actor entry below is released.
            if(null != removedView) {
               for(int configIdx = 0;configIdx < client.configList.count * 1320060371;++configIdx) {
                  int configId = client.configList.indices[configIdx];
                  client.configList.remove((Actor)removedView.players.get(configId), -592623601);
               }

               // The world view is removed only after its config holders have been taken off
               // client.configList.
               client.worldViews.removeWorldView(removedId, -155551498);
            }

            WorldEntityImpl removedActor = (WorldEntityImpl)tileGrid.worldEntities.get(removedId);
            if(removedActor != null) {
               removedActor.unlink();
            }
         }
      }

      // Nothing has been modified yet when this exception is thrown: the release loop only runs
      // for a smaller count.
      if(newCount > tileGrid.idCursor.getPosition(-1925909392)) {
         throw new RuntimeException("");
      } else {
         // Resetting the cursor means only ids pushed back below stay listed. Any id whose entry
         // reads update type 0 disappears from the list.
         IntCursorBuffer.reset(tileGrid.idCursor, -1488134002);
         Location location = new Location();

         int index;
         WorldEntityImpl actor;
         for(index = 0;index < newCount;++index) {
            int actorId = tileGrid.idCursor.readChecked(index, (byte)28);
            actor = (WorldEntityImpl)tileGrid.worldEntities.get(actorId);
            // 0 releases the entry, 1 keeps it unchanged, 2 sets the position directly, and larger
            // values move the actor through WorldEntityImpl.moveTo.
            int updateType = dataIn.getUnsignedByteChecked(-528418869);
            if(updateType == 0) {
               TileGrid view = WorldViewManager.getWorldViewById(client.worldViews, actorId, (byte)1);
               if(view != null) {
                  for(int configIdx = 0;configIdx < client.configList.count * 1320060371;++configIdx) {
                     int configId = client.configList.indices[configIdx];
                     client.configList.remove((Actor)view.players.get(configId), -263069168);
                  }

                  client.worldViews.removeWorldView(actorId, 1296641003);
               }

               if(actor != null) {
                  actor.unlink();
               }
            } else {
               // Every entry other than type 0 is kept, in its original relative order.
               tileGrid.idCursor.pushBack(actorId, (byte)-9);
               if(updateType != 1) {
                  // The actor's current location is the base that the typed offsets are applied
                  // to.
                  location.copyFrom(actor.getLocation(-2118442908), -625126421);
                  byte valueType = PacketBuffer3.getByte(dataIn, (byte)1);
                  // A zero type byte means no offset values follow in the stream.
                  if(valueType != 0) {
                     Location.moveStatic(location, RestQueryTask.readTypedValue(dataIn, valueType, 0, 2076569441), RestQueryTask.readTypedValue(dataIn, valueType, 2, -414182520), RestQueryTask.readTypedValue(dataIn, valueType, 4, 125405490), RestQueryTask.readTypedValue(dataIn, valueType, 6, -1151107650), (byte)64);
                  }

                  // Only type 2 uses setPosition; every other non-zero, non-one type goes to
                  // moveTo.
                  if(2 == updateType) {
                     actor.setPosition(location, -1362188805);
                  } else {
                     WorldEntityImpl.moveTo(actor, location, -34741077);
                  }
               }

               // The resource block is present on kept entries only when version is 6 or more.
               if(version >= 6) {
                  ResourceMapper.readResourceUpdate(actor, dataIn, (byte)2);
               }
            }
         }

         // New entities have no count of their own; the loop stops once client.currentPacket
         // reports no bytes left, so these entries must be the last thing in the packet.
         while(dataIn.bytesRemainingChecked(client.currentPacket.size * 253081433, 1635524350) > 0) {
            index = PacketBuffer3.getUShortSized(dataIn, (byte)5);
            tileGrid.idCursor.pushBack(index, (byte)-67);
            // The two bytes after the id are each multiplied by 8 before registration; a byte of 3
            // becomes 24.
            TileGrid view = client.worldViews.registerWorldView(index, dataIn.getUnsignedByteChecked(-1371656632) * 8, dataIn.getUnsignedByteChecked(-130919953) * 8, 4, Encoding.FIRST, -1679068865);
            actor = new WorldEntityImpl(index, view);
            // The actor is keyed by its id so that a later update or release can find it through
            // tileGrid.worldEntities.get.
            tileGrid.worldEntities.put(actor, index);
            actor.id = index * -1403921783;
            actor.createdAt = tileGrid.time * 162183745;
            // The status comes from a signed short, mapped through
            // WorldEntityTypes.loadRegionData.
            actor.setStatus(WorldEntityTypes.loadRegionData(dataIn.readShort((byte)-56), (byte)-103), 1522483384);
            // Position bytes are decoded straight into actor.position before setPosition applies
            // them.
            StringEntry.writeFrame(dataIn, actor.position, 0, 0, (byte)-1);
            actor.setPosition(actor.position, -522295651);
            // The final unsigned byte picks the actor's tier from the kinds list by id.
            actor.setTier((Tier)ClientHelper.findNodeById(MovementUpdater.getKinds(1808372204), dataIn.getUnsignedByteChecked(1935015245)), 2067565025);
            if(version >= 6) {
               ResourceMapper.readResourceUpdate(actor, dataIn, (byte)2);
            }
         }

      }
   }

   /**
    * Reads a flags byte and then the fields for each set bit: bit 1 carries a sequence id and a
    * start delay, and bit 2 carries a model byte. Bit 1 fields always come first in the stream.
    * Unset bits read nothing.
    */
   static void applyActorMaskA(WorldEntityImpl actor, CipherBuffer dataIn) {
      int flags = dataIn.getUnsignedByteChecked(501334054);
      int sequenceId;
      int startDelay;
      if((flags & 1) != 0) {
         // The sequence id is an unsigned short, so 65535 is the largest value it can take.
         sequenceId = PacketBuffer3.getUShortSized(dataIn, (byte)5);
         startDelay = dataIn.getUnsignedByteChecked(-770385531);
         // 65535 clears the current sequence to -1, restarts the frame cycle and stores the delay.
         if(65535 == sequenceId) {
            AnimationState.setSequenceState(actor.animation, -1, -910483937);
            actor.animation.resetFrameCycle((byte)112);
            actor.animStart = startDelay * -1041917121;
         } else {
            // With no current sequence the new one is started at once. Otherwise replay and
            // priority rules decide the result.
            SequenceDefinition objDef = AnimationState.sequenceOf(actor.animation, -1183598064);
            if(null != objDef) {
               // Same sequence as the one playing: replayMode 1 restarts the frames and stores the
               // new delay. Mode 2 restarts the frames but keeps the old animStart. Any other mode
               // leaves it playing.
               if(sequenceId == actor.getAnimId(435334531)) {
                  int animCycle = objDef.replayMode * 564693013;
                  if(animCycle == 1) {
                     actor.animation.resetFrameCycle((byte)18);
                     actor.animStart = startDelay * -1041917121;
                  }

                  if(animCycle == 2) {
                     actor.animation.resetFrameCycle((byte)92);
                  }
               } else {
                  // A different sequence replaces the current one only when its priority is at
                  // least as high. For example, a current priority of 5 is replaced by 5 or 6 but
                  // not by 4. The delay byte is consumed either way.
                  SequenceDefinition newObjDef = AnimationSequence.loadSequence(sequenceId, 681178272);
                  if(newObjDef.priority * -1808717695 >= objDef.priority * -1808717695) {
                     AnimationState.setSequenceState(actor.animation, sequenceId, -1920632167);
                     actor.animation.resetFrameCycle((byte)75);
                     actor.animStart = startDelay * -1041917121;
                  }
               }
            } else {
               // No sequence was active, so the new one starts with no priority check.
               AnimationState.setSequenceState(actor.animation, sequenceId, -1920632167);
               actor.animation.resetFrameCycle((byte)75);
               actor.animStart = startDelay * -1041917121;
            }
         }
      }

      if((flags & 2) != 0) {
         // sequenceId is reused here to hold the unsigned model byte for setModel.
         sequenceId = dataIn.getUnsignedByteChecked(-541393851);
         actor.setModel(sequenceId, (byte)1);
      }

   }

   /**
    * Reads a flags byte, then a sequence id and delay when bit 1 is set, and a model byte when bit
    * 2 is set. The result on the actor is the same as applyActorMaskA.
    */
   static void applyActorMaskB(WorldEntityImpl actor, CipherBuffer dataIn) {
      int flags = dataIn.getUnsignedByteChecked(1196641547);
      int sequenceId;
      int startDelay;
      if((flags & 1) != 0) {
         sequenceId = PacketBuffer3.getUShortSized(dataIn, (byte)5);
         startDelay = dataIn.getUnsignedByteChecked(-1262113767);
         // An id of 65535 stops the animation: the sequence becomes -1 and the frame cycle
         // restarts with the given delay.
         if(65535 == sequenceId) {
            AnimationState.setSequenceState(actor.animation, -1, -1105177964);
            actor.animation.resetFrameCycle((byte)41);
            actor.animStart = startDelay * -1041917121;
         } else {
            // The sequence currently on the actor, used below to compare ids and priorities; null
            // means nothing is playing.
            SequenceDefinition objDef = AnimationState.sequenceOf(actor.animation, -1179724060);
            if(null != objDef) {
               if(sequenceId == actor.getAnimId(435334531)) {
                  // replayMode decides what happens when the same sequence arrives again. Mode 1
                  // does a full restart with the new delay, mode 2 restarts the frames only, and
                  // other modes do nothing.
                  int animCycle = objDef.replayMode * 564693013;
                  if(animCycle == 1) {
                     actor.animation.resetFrameCycle((byte)110);
                     actor.animStart = startDelay * -1041917121;
                  }

                  if(animCycle == 2) {
                     actor.animation.resetFrameCycle((byte)20);
                  }
               } else {
                  SequenceDefinition newObjDef = AnimationSequence.loadSequence(sequenceId, -1520528977);
                  // Equal priority is enough to switch, so a later sequence of the same priority
                  // always wins over the current one.
                  if(newObjDef.priority * -1808717695 >= objDef.priority * -1808717695) {
                     AnimationState.setSequenceState(actor.animation, sequenceId, 964913389);
                     actor.animation.resetFrameCycle((byte)104);
                     actor.animStart = startDelay * -1041917121;
                  }
               }
            } else {
               // With no current sequence, the received one starts unconditionally along with its
               // delay.
               AnimationState.setSequenceState(actor.animation, sequenceId, 964913389);
               actor.animation.resetFrameCycle((byte)104);
               actor.animStart = startDelay * -1041917121;
            }
         }
      }

      if((flags & 2) != 0) {
         // Bit 2 supplies one unsigned byte that is passed straight to setModel.
         sequenceId = dataIn.getUnsignedByteChecked(16009207);
         actor.setModel(sequenceId, (byte)1);
      }

   }

   /**
    * Decodes the same flag-driven mask as applyActorMaskA and applyActorMaskB. Bit 1 carries
    * sequence id and start delay, bit 2 carries a model byte, and the fields appear in that order.
    */
   static void applyActorMaskC(WorldEntityImpl actor, CipherBuffer dataIn) {
      int flags = dataIn.getUnsignedByteChecked(-1689679929);
      int sequenceId;
      int startDelay;
      if((flags & 1) != 0) {
         sequenceId = PacketBuffer3.getUShortSized(dataIn, (byte)5);
         startDelay = dataIn.getUnsignedByteChecked(1070892775);
         // 65535 resets the animation to no sequence and restarts its frame cycle.
         if(65535 == sequenceId) {
            AnimationState.setSequenceState(actor.animation, -1, 6824825);
            actor.animation.resetFrameCycle((byte)84);
            actor.animStart = startDelay * -1041917121;
         } else {
            SequenceDefinition objDef = AnimationState.sequenceOf(actor.animation, -62338009);
            if(null != objDef) {
               // Comparing with the actor's current animation id tells a repeat apart from a new
               // request.
               if(sequenceId == actor.getAnimId(435334531)) {
                  int animCycle = objDef.replayMode * 564693013;
                  // Mode 1: the frames start over and animStart takes the new delay.
                  if(animCycle == 1) {
                     actor.animation.resetFrameCycle((byte)64);
                     actor.animStart = startDelay * -1041917121;
                  }

                  // Mode 2: the frames start over but the earlier animStart stays.
                  if(animCycle == 2) {
                     actor.animation.resetFrameCycle((byte)51);
                  }
               } else {
                  SequenceDefinition newObjDef = AnimationSequence.loadSequence(sequenceId, -954583549);
                  // A lower-priority sequence is ignored; the current one keeps playing.
                  if(newObjDef.priority * -1808717695 >= objDef.priority * -1808717695) {
                     AnimationState.setSequenceState(actor.animation, sequenceId, 1105674639);
                     actor.animation.resetFrameCycle((byte)58);
                     actor.animStart = startDelay * -1041917121;
                  }
               }
            } else {
               AnimationState.setSequenceState(actor.animation, sequenceId, 1105674639);
               actor.animation.resetFrameCycle((byte)58);
               actor.animStart = startDelay * -1041917121;
            }
         }
      }

      if((flags & 2) != 0) {
         // The model byte is read only when bit 2 is set.
         sequenceId = dataIn.getUnsignedByteChecked(1100259355);
         actor.setModel(sequenceId, (byte)1);
      }

   }

   /**
    * Returns client.cycleSeed multiplied by a fixed long constant. The product wraps on long
    * overflow rather than failing.
    */
   static long scaledSeed(int fuzz) {
      try {
         long seed = client.cycleSeed;
         return 3891958124439016377L * seed;
      } catch (RuntimeException ex) {
         // Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag string.
         throw ErrorWrapper.wrap(ex, "by.hv(" + ')');
      }
   }

   /**
    * Adds the menu entries for one NPC. Each entry is passed to ChatChannel.drawLabel as option
    * text, coloured target text with the NPC name and optional level, an action code, entityIndex,
    * the two coordinates and worldViewId. Nothing is added once the menu count reaches 400, or
    * when the NPC's definition is hidden or resolves to null.
    */
   final static void drawEntityLabel(Npc entity, int entityIndex, int argX, int argY, int worldViewId, short unusedArg) {
      // Entities failing the region check are left out before any definition lookup.
      if(!WorldMapRenderer.isValidRegion(entity, false)) {
         return;
      }

      try {
         NpcType definition = entity.definition;
         if(client.menu.entryCount * 1759446067 < 400) {
            // A definition with transforms is replaced by the resolved one. That result may be
            // null, which the next check handles.
            if(definition.transforms != null) {
               definition = NpcType.resolveTransform(definition, (byte)0);
            }

            // A forceVisible definition shows only when entityIndex matches the local player id.
            if(null != definition && definition.visible && (!definition.forceVisible || entityIndex == client.localPlayerId * 708717389)) {
               String label = entity.getName(944066099);
               // A level is appended only when both levelDisplay and overrideHealth are non-zero.
               // An overrideHealth of -1 falls back to levelDisplay, so levelDisplay 20 with
               // overrideHealth -1 shows 20, while an overrideHealth of 35 shows 35.
               if(definition.levelDisplay * 1601675895 != 0 && entity.overrideHealth * -920641079 != 0) {
                  int level;
                  if(-1 != entity.overrideHealth * -920641079) {
                     level = entity.overrideHealth * -920641079;
                  } else {
                     level = definition.levelDisplay * 1601675895;
                  }

                  // The level colour comes from comparing the shown level with the local player's
                  // combat level.
                  label = label + ClientUtil.colorForLevelDelta(level, ByteUtils.clientState.combatLevel * -545684123, (byte)-124) + MarkupTags.openParen + ChatPrefixes.levelLabel + level + MarkupTags.closeParen;
               }

               // With this flag and the menu enabled, examine is added first under action 1003 and
               // the other options get a 2000 offset below; otherwise examine is added last.
               if(definition.hasFlagsB && client.menuEnabled) {
                  ChatChannel.drawLabel(ChatPrefixes.examineOption, ClientVersion.colorTag(16776960, -2141217142) + label, 1003, entityIndex, argX, argY, -1, false, worldViewId, 65535);
               }

               int priority;
               // Only one of three modes applies: an item in use (selection mode 1) adds a single
               // use entry, spell mode adds a cast entry if the spell accepts this target, and
               // otherwise the definition's own options are listed.
               if(!NullsFirstComparator.menuLocked && 1 == client.selectionMode * -415813337) {
                  ChatChannel.drawLabel(ChatPrefixes.useOption, client.targetName + ' ' + MarkupTags.arrow + ' ' + ClientVersion.colorTag(16776960, -752695423) + label, 7, entityIndex, argX, argY, -1, false, worldViewId, 65535);
               } else if(client.spellMode) {
                  // Bit 2 of the spell target flags must be set for an NPC to be offered as a
                  // spell target.
                  if(!NullsFirstComparator.menuLocked && (SpellSelection.spellTargetFlags * 485276933 & 2) == 2) {
                     ChatChannel.drawLabel(client.spellIcon, client.spellText + ' ' + MarkupTags.arrow + ' ' + ClientVersion.colorTag(16776960, 1232961593) + label, 8, entityIndex, argX, argY, -1, false, worldViewId, 65535);
                  }
               } else {
                  // The offset chosen here is added to every non-attack option's action code. For
                  // example, option index 2 gets 11, or 2011 with the offset.
                  if(definition.hasFlagsB && client.menuEnabled) {
                     priority = 2000;
                  } else {
                     priority = 0;
                  }

                  String[] options = definition.actions;
                  int optionIndex;
                  if(null != options) {
                     // Options are walked from index 4 down to 0. This pass skips attack options,
                     // which get their own pass with a separate priority rule.
                     for(optionIndex = 4;optionIndex >= 0;--optionIndex) {
                        if(!NullsFirstComparator.menuLocked && Npc.isOptionEnabled(entity, optionIndex, -1831974512) && null != options[optionIndex]) {
                           String option = options[optionIndex];
                           if(!option.equalsIgnoreCase(ChatPrefixes.attackOption)) {
                              // Option index n maps to action code 9 + n plus the offset, so
                              // indices 0 to 4 give 9 to 13.
                              int actionType = 0;
                              if(0 == optionIndex) {
                                 actionType = priority + 9;
                              }

                              if(1 == optionIndex) {
                                 actionType = 10 + priority;
                              }

                              if(2 == optionIndex) {
                                 actionType = 11 + priority;
                              }

                              if(3 == optionIndex) {
                                 actionType = priority + 12;
                              }

                              if(4 == optionIndex) {
                                 actionType = priority + 13;
                              }

                              ChatChannel.drawLabel(options[optionIndex], ClientVersion.colorTag(16776960, -491303667) + label, actionType, entityIndex, argX, argY, -1, false, worldViewId, 65535);
                           }
                        }
                     }
                  }

                  if(null != options) {
                     // The second pass adds only attack options, still from index 4 down to 0.
                     for(optionIndex = 4;optionIndex >= 0;--optionIndex) {
                        if(!NullsFirstComparator.menuLocked && Npc.isOptionEnabled(entity, optionIndex, -2075894887)) {
                           String option = options[optionIndex];
                           if(null != option && option.equalsIgnoreCase(ChatPrefixes.attackOption)) {
                              // When the attack option mode is hidden, no attack entry is added at
                              // all.
                              if(AttackOptionMode.hidden != client.attackOptionMode) {
                                 int basePriority = 0;
                                 // Attack gets the 2000 offset in rightClick mode, or in
                                 // levelDependent mode when the NPC's level is above the player's.
                                 // For example, an NPC of level 50 against a player of 40 at index
                                 // 1 gives 10 + 2000 = 2010.
                                 if(AttackOptionMode.rightClick == client.attackOptionMode) {
                                    basePriority += 2000;
                                 } else if(client.attackOptionMode == AttackOptionMode.levelDependent && definition.levelDisplay * 1601675895 > ByteUtils.clientState.combatLevel * -545684123) {
                                    basePriority += 2000;
                                 }

                                 // priority is reused here for the attack entry's action code and
                                 // is reset to 0 for each option.
                                 priority = 0;
                                 if(optionIndex == 0) {
                                    priority = basePriority + 9;
                                 }

                                 if(1 == optionIndex) {
                                    priority = basePriority + 10;
                                 }

                                 if(2 == optionIndex) {
                                    priority = basePriority + 11;
                                 }

                                 if(3 == optionIndex) {
                                    priority = basePriority + 12;
                                 }

                                 if(4 == optionIndex) {
                                    priority = basePriority + 13;
                                 }

                                 ChatChannel.drawLabel(options[optionIndex], ClientVersion.colorTag(16776960, 1138145957) + label, priority, entityIndex, argX, argY, -1, false, worldViewId, 65535);
                              }
                           }
                        }
                     }
                  }

                  // Examine is added here only when it was not already added before the other
                  // options.
                  if(!definition.hasFlagsB || !client.menuEnabled) {
                     ChatChannel.drawLabel(ChatPrefixes.examineOption, ClientVersion.colorTag(16776960, -77205820) + label, 1003, entityIndex, argX, argY, -1, false, worldViewId, 65535);
                  }

               }
            }
         }
      } catch (RuntimeException ex) {
         // Rethrows with a fixed tag through ErrorWrapper.wrap.
         throw ErrorWrapper.wrap(ex, "by.mx(" + ')');
      }
   }

   /**
    * Draws the widgets widgetNode[iz..jz] whose parentId equals occluderCount and whose
    * parentIndex equals childId. Drawing is clipped to clipX0, clipTop, clipY0 as the right bound
    * and clipY1 as the bottom bound, with positions shifted by offsetX and offsetY. Container
    * widgets recurse with their own clipped rectangle and scroll-adjusted offsets. rootIndex -1
    * marks a top-level call that records each drawn widget's bounds in the client.rootWidget
    * arrays. Every recursive call passes 1105137527 as guard.
    */
   final static void drawSceneEntities(InterfaceComponent[] widgetNode, int iz, int jz, int occluderCount, int childId, int clipX0, int clipTop, int clipY0, int clipY1, int offsetX, int offsetY, int rootIndex, int guard) {
      // Copies of the right and bottom clip bounds, used to cap each widget's computed right and
      // bottom edges.
      int originalRight = clipY0;
      int originalBottom = clipY1;
      // client.prepareScene receives every argument except guard before any drawing.
      client.prepareScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
      try {
         // Drawing starts with the given clip and a reset ColorTable; nested calls change both, so
         // they are set again after each child pass.
         BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
         ColorTable.reset();

         for(int index = iz;index <= jz;++index) {
            InterfaceComponent widget = widgetNode[index];
            if(null == widget) {
               // Whenever guard is not 1105137527, the method stops and passes all its arguments
               // except guard to client.drawScene instead. The same pattern repeats throughout.
               if(guard != 1105137527) {
                  client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                  return;
               }
            } else {
               matched: {
                  // A widget is drawn when its parentId and parentChildIndex both match. Otherwise it is
                  // drawn only when occluderCount is -1412584499 and the widget is the one being
                  // dragged.
                  if(occluderCount == widget.parentId * 794900977) {
                     if(widget.parentIndex * 1865628485 == childId) {
                        break matched;
                     }

                     if(guard != 1105137527) {
                        client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                        return;
                     }
                  }

                  if(occluderCount != -1412584499 || widget != client.draggedWidget) {
                     continue;
                  }
               }

               int rootIdx;
               // At the top level, each drawn widget's absolute rectangle is stored at slot
               // rootWidgetCount, and rootIdx becomes that slot after the count is increased.
               // Nested calls reuse the rootIndex they were given.
               if(rootIndex == -1) {
                  client.rootWidgetX[client.rootWidgetCount * -1020775279] = widget.x * -814361553 + offsetX;
                  client.rootWidgetY[client.rootWidgetCount * -1020775279] = widget.y * -286860451 + offsetY;
                  client.rootWidgetWidth[client.rootWidgetCount * -1020775279] = widget.width * -1946208531;
                  client.rootWidgetHeight[client.rootWidgetCount * -1020775279] = widget.height * -905446999;
                  rootIdx = (client.rootWidgetCount += 1227492465) * -1020775279 - 1;
               } else {
                  rootIdx = rootIndex;
               }

               // The root slot and the current client.cycle are stored on the widget so later code
               // can tell which root slot it was drawn into and in which cycle.
               widget.ensuredIndex = 1337068023 * rootIdx;
               widget.lastFrame = client.cycle * 2118945039;
               // A fixed widget for which ByteUtils.isReady holds is skipped entirely.
               if(!widget.isFixed || !ByteUtils.isReady(widget, (byte)-6)) {
                  // A positive contentType makes DrawOptions.updateContent refresh the widget
                  // before its position is computed.
                  if(widget.contentType * 1889823193 > 0) {
                     DrawOptions.updateContent(widget, -1166894490);
                  }

                  int x = offsetX + widget.x * -814361553;
                  int y = offsetY + widget.y * -286860451;
                  int alpha = widget.alpha * -2090288859;
                  // The dragged widget is deferred unless this is the drag pass or the widget is
                  // sticky. The array and offsets go to LayerType.models,
                  // SoundOutputFactory.frameCount and WorldComparator.counter, and nothing is
                  // drawn here.
                  if(client.draggedWidget == widget) {
                     if(-1412584499 != occluderCount && !widget.stickyDrag) {
                        LayerType.models = widgetNode;
                        SoundOutputFactory.frameCount = -2029252573 * offsetX;
                        WorldComparator.counter = -1406789677 * offsetY;
                        continue;
                     }

                     // While dragging, the widget follows the mouse minus the grab offset, clamped
                     // inside dragParent's box starting at clampMinX and clampMinY. With clampMinX
                     // 100, parent width 200 and widget width 50, a mouse-derived x of 280
                     // overflows 300 and becomes 250.
                     if(client.isDragging && client.dragEnabled) {
                        int mouseX = MouseInputHandler.mouseX * 1856325427;
                        int mouseY = MouseInputHandler.mouseY * -1427762751;
                        x = mouseX - client.dragOffsetX * -87154783;
                        y = mouseY - client.dragOffsetY * 1162132169;
                        if(x < client.clampMinX * 1023425591) {
                           x = client.clampMinX * 1023425591;
                        }

                        if(widget.width * -1946208531 + x > client.dragParent.width * -1946208531 + client.clampMinX * 1023425591) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           x = client.clampMinX * 1023425591 + client.dragParent.width * -1946208531 - widget.width * -1946208531;
                        }

                        if(y < client.clampMinY * 1469945113) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           y = client.clampMinY * 1469945113;
                        }

                        if(widget.height * -905446999 + y > client.clampMinY * 1469945113 + client.dragParent.height * -905446999) {
                           y = client.dragParent.height * -905446999 + client.clampMinY * 1469945113 - widget.height * -905446999;
                        }
                     }

                     // A dragged widget that is not sticky is drawn at alpha 128.
                     if(!widget.stickyDrag) {
                        alpha = 128;
                     }
                  }

                  int bottom;
                  int top;
                  int left;
                  int right;
                  // Type 9 bounds are sorted so left is at most right. One is added to the far
                  // edges so the last pixel is included: x 10 and width -4 give left 6 and right
                  // 11. The result is then clamped to the clip rectangle.
                  if(widget.type * 928687775 == 9) {
                     // lines may have negative size, so order the corners first
                     left = widget.width * -1946208531 + x;
                     bottom = widget.height * -905446999 + y;
                     int maxX;
                     if(left < x) {
                        maxX = x;
                     } else {
                        maxX = left;
                        left = x;
                     }

                     top = bottom;
                     if(bottom < y) {
                        if(guard != 1105137527) {
                           client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                           return;
                        }

                        bottom = y;
                     } else {
                        top = y;
                     }

                     right = maxX + 1;
                     ++bottom;
                     if(left <= clipX0) {
                        left = clipX0;
                     }

                     if(top <= clipTop) {
                        top = clipTop;
                     }

                     if(right >= clipY0) {
                        right = originalRight;
                     }

                     if(bottom >= clipY1) {
                        bottom = originalBottom;
                     }
                  } else {
                     // For other types the box is x to x + width and y to y + height. Left and top
                     // are raised to the clip edge, and right and bottom are capped at the saved
                     // clip bounds.
                     right = widget.width * -1946208531 + x;
                     bottom = widget.height * -905446999 + y;
                     left = x > clipX0?x:clipX0;
                     top = y > clipTop?y:clipTop;
                     if(right >= clipY0) {
                        right = originalRight;
                     }

                     if(bottom >= clipY1) {
                        bottom = originalBottom;
                     }
                  }

                  // A fixed widget whose clipped box is empty is skipped. Non-fixed widgets keep
                  // going, since their children may still fall inside the clip.
                  if(widget.isFixed) {
                     if(guard != 1105137527) {
                        client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                        return;
                     }

                     if(left >= right || top >= bottom) {
                        continue;
                     }
                  }

                  // Content types 1336 to 1339 draw a special element and skip the normal type
                  // drawing. Types 1400 to 1402 draw theirs and then continue into it.
                  if(widget.contentType * 1889823193 != 0) {
                     if(guard != 1105137527) {
                        client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                        return;
                     }

                     // 1336 draws the frame rate and the used memory at the widget's right edge,
                     // when the preference is enabled. Used memory is total minus free JVM memory
                     // in KB. It is drawn in 16711680 above 327680 KB unless client.largeHeap is
                     // set, and in 16776960 otherwise.
                     if(1336 == widget.contentType * 1889823193) {
                        if(Client2.preferences.isEnabled(756705879)) {
                           Font2.drawString(client.fontPlain, "Fps:" + client.frameRate * -789935841, widget.width * -1946208531 + x, y + 15, 16776960, -1);
                           int memY = y + 30;
                           Runtime runtime = Runtime.getRuntime();
                           int usedKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                           int memColor;
                           if(usedKb > 327680) {
                              if(guard != 1105137527) {
                                 client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              if(!client.largeHeap) {
                                 memColor = 16711680;
                              } else {
                                 memColor = 16776960;
                              }
                           } else {
                              memColor = 16776960;
                           }

                           Font2.drawString(client.fontPlain, "Mem:" + usedKb + "k", x + widget.width * -1946208531, memY, memColor, -1);
                        }
                        continue;
                     }

                     // 1337 records the viewport origin, refreshes the client view for this
                     // rectangle and marks the root slot dirty. The clip is then set back for the
                     // remaining siblings.
                     if(1337 == widget.contentType * 1889823193) {
                        client.viewportX = 375280273 * x;
                        client.viewportY = -839518845 * y;
                        VorbisDecoder2.refreshClientView(x, y, widget.width * -1946208531, widget.height * -905446999, (byte)21);
                        client.rootWidgetDirty[widget.ensuredIndex * 321882055] = true;
                        BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                        continue;
                     }

                     // 1338 and 1339 hand the widget and its root slot to the minimap and
                     // item-icon drawers, then restore the clip.
                     if(1338 == widget.contentType * 1889823193) {
                        MinimapRenderer.drawMinimap(widget, x, y, rootIdx);
                        BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                        continue;
                     }

                     if(widget.contentType * 1889823193 == 1339) {
                        ClientConstants.drawItemIcon(widget, x, y, rootIdx, (byte)82);
                        BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                        continue;
                     }

                     // 1400 to 1402 draw the world map, its overview or the fire effect. They do
                     // not continue, so the widget's own type is drawn after them.
                     if(1400 == widget.contentType * 1889823193) {
                        TileRenderer.worldMap.draw(x, y, widget.width * -1946208531, widget.height * -905446999, client.cycle * 1759706017, RangeEntry.getFlags(Client2.preferences));
                     }

                     if(1401 == widget.contentType * 1889823193) {
                        TileRenderer.worldMap.drawOverview(x, y, widget.width * -1946208531, widget.height * -905446999, 646714535);
                     }

                     if(widget.contentType * 1889823193 == 1402) {
                        FireEffect.drawFireSafe(HeatSource.flameSprites, x, client.cycle * 1759706017, -597923252);
                     }
                  }

                  // Leaving this block early with break draw skips the widget's own visuals; its
                  // children may already have been drawn by then.
                  draw: {
                     int shadowColor;
                     // Type 0 is a container. A non-fixed container that is ready is skipped
                     // unless it is ByteUtils.resourceLoader.
                     if(widget.type * 928687775 == 0) {
                        if(!widget.isFixed) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           if(ByteUtils.isReady(widget, (byte)-58) && widget != ByteUtils.resourceLoader) {
                              if(guard != 1105137527) {
                                 client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                 return;
                              }
                              continue;
                           }
                        }

                        if(!widget.isFixed) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           // scrollY is clamped to the range 0 to scrollHeight - height. With
                           // scrollHeight 300 and height 100, a scrollY of 250 becomes 200, and a
                           // negative scrollY becomes 0.
                           if(widget.scrollY * -497311503 > widget.scrollHeight * -1963554889 - widget.height * -905446999) {
                              widget.scrollY = widget.scrollHeight * -50253017 - widget.height * 351495225;
                           }

                           if(widget.scrollY * -497311503 < 0) {
                              widget.scrollY = 0;
                           }
                        }

                        // Children in the same array are drawn by recursion over
                        // firstChildIndex..lastChildIndex. The clip shrinks to this widget's box,
                        // and the origin moves by the scroll amounts, so scrolled content slides
                        // under the clip.
                        drawSceneEntities(widgetNode, -1516264759 * widget.firstChildIndex, -86298045 * widget.lastChildIndex, widget.id * 278777747, 2077538819 * widget.childIndex, left, top, right, bottom, x - widget.scrollX * 1068149169, y - widget.scrollY * -497311503, rootIdx, 1105137527);
                        if(widget.children != null) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           // A separate children array is drawn afterwards with childId -1, so it
                           // appears over the indexed children.
                           drawSceneEntities(widget.children, 0, widget.children.length - 1, widget.id * 278777747, -1, left, top, right, bottom, x - widget.scrollX * 1068149169, y - widget.scrollY * -497311503, rootIdx, 1105137527);
                        }

                        int childIdx = widget.childIndex * 2077538819;
                        shadowColor = -1;
                        // A childIndex of -1 looks the widget id up in client.nodeTable. When
                        // found, SceneBuilder.markVisibleTiles receives that entry's id, the
                        // clipped box and the origin.
                        if(childIdx == -1) {
                           WidgetRecord subInterface = (WidgetRecord)client.nodeTable.get(widget.id * 278777747);
                           if(subInterface != null) {
                              SceneBuilder.markVisibleTiles(subInterface.id * -1385287145, left, top, right, bottom, x, y, rootIdx, (byte)20);
                           }
                        }

                        // Nested calls leave their own clip in place, so it is restored here
                        // before the scrollbar and siblings are drawn.
                        BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                        ColorTable.reset();
                     } else {
                        shadowColor = -1;
                        // Type 11 also holds a children array, drawn with the same clip and scroll
                        // offsets as a container.
                        if(11 == widget.type * 928687775) {
                           if(ByteUtils.isReady(widget, (byte)-54) && widget != ByteUtils.resourceLoader) {
                              break draw;
                           }

                           if(widget.children != null) {
                              drawSceneEntities(widget.children, 0, widget.children.length - 1, widget.id * 278777747, -1, left, top, right, bottom, x - widget.scrollX * 1068149169, y - widget.scrollY * -497311503, rootIdx, 1105137527);
                           }

                           BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                           ColorTable.reset();
                        }
                     }

                     // When not redrawing everything, a widget whose root slot is not flagged for
                     // redraw draws nothing more if redrawMode is 1 or less. Its children were
                     // already drawn above.
                     if(!client.redrawAll) {
                        if(guard != 1105137527) {
                           client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                           return;
                        }

                        if(!client.rootWidgetRedraw[rootIdx]) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           if(client.redrawMode * -1637255475 <= 1) {
                              if(guard != 1105137527) {
                                 client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                 return;
                              }
                              break draw;
                           }
                        }
                     }

                     // A non-fixed container whose content is taller than itself gets a scrollbar
                     // at its right edge.
                     if(widget.type * 928687775 == 0) {
                        if(guard != 1105137527) {
                           client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                           return;
                        }

                        if(!widget.isFixed && widget.scrollHeight * -1963554889 > widget.height * -905446999) {
                           TileShadows.drawScrollbar(widget.width * -1946208531 + x, y, widget.scrollY * -497311503, widget.height * -905446999, widget.scrollHeight * -1963554889, 946944204);
                        }
                     }

                     if(1 != widget.type * 928687775) {
                        // Type 3 is a rectangle. Its colour comes from the active or normal state,
                        // and the hover variant is used when this is ByteUtils.resourceLoader and
                        // that colour is non-zero.
                        if(3 == widget.type * 928687775) {
                           int color;
                           if(WidgetUtil.isActive(widget, -1333135934)) {
                              if(guard != 1105137527) {
                                 client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                 return;
                              }

                              color = widget.activeColor * -1402291999;
                              if(ByteUtils.resourceLoader == widget && widget.activeHoverColor * -2076474873 != 0) {
                                 color = widget.activeHoverColor * -2076474873;
                              }
                           } else {
                              color = widget.color * 7845467;
                              if(widget == ByteUtils.resourceLoader && widget.hoverColor * 1479122145 != 0) {
                                 color = widget.hoverColor * 1479122145;
                              }
                           }

                           if(widget.filled) {
                              // Fill mode 1 draws a gradient from color to activeColor. Mode 2
                              // adds per-end alpha as 255 minus the low byte of each alpha. Any
                              // other mode fills solid.
                              switch(widget.fillMode.code * 451987283) {
                              case 1:
                                 BaseGraphics.fillGradient(x, y, widget.width * -1946208531, widget.height * -905446999, widget.color * 7845467, widget.activeColor * -1402291999);
                                 break;
                              case 2:
                                 BaseGraphics.fillGradientAlpha(x, y, widget.width * -1946208531, widget.height * -905446999, widget.color * 7845467, widget.activeColor * -1402291999, 255 - (widget.alpha * -2090288859 & 255), 255 - (widget.secondaryAlpha * -185564907 & 255));
                                 break;
                              default:
                                 // An alpha of 0 draws opaque. Otherwise the shade passed is 256
                                 // minus the low byte, so alpha 64 draws with 192.
                                 if(alpha == 0) {
                                    BaseGraphics.fillRect(x, y, widget.width * -1946208531, widget.height * -905446999, color);
                                 } else {
                                    BaseGraphics.fillRectAlpha(x, y, widget.width * -1946208531, widget.height * -905446999, color, 256 - (alpha & 255));
                                 }
                              }
                           } else if(0 == alpha) {
                              BaseGraphics.drawRectOutline(x, y, widget.width * -1946208531, widget.height * -905446999, color);
                           } else {
                              BaseGraphics.drawRectOutlineAlpha(x, y, widget.width * -1946208531, widget.height * -905446999, color, 256 - (alpha & 255));
                           }
                        } else if(4 == widget.type * 928687775) {
                           if(guard != 1105137527) {
                              client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                              return;
                           }

                           BitmapFont font = widget.resolveBlitter(SceneTile.cacheBuffer, -1094266041);
                           if(font == null) {
                              if(InterfaceComponent.logMissingAssets) {
                                 ActionHandler.flagMatchingEntry(widget, (byte)5);
                              }
                           } else {
                              String text = widget.text;
                              int color;
                              if(WidgetUtil.isActive(widget, -1333135934)) {
                                 color = widget.activeColor * -1402291999;
                                 if(ByteUtils.resourceLoader == widget && widget.activeHoverColor * -2076474873 != 0) {
                                    if(guard != 1105137527) {
                                       client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    color = widget.activeHoverColor * -2076474873;
                                 }

                                 // Active widgets use activeText in place of text, unless it is
                                 // empty.
                                 if(!widget.activeText.isEmpty()) {
                                    text = widget.activeText;
                                 }
                              } else {
                                 color = widget.color * 7845467;
                                 if(widget == ByteUtils.resourceLoader && widget.hoverColor * 1479122145 != 0) {
                                    color = widget.hoverColor * 1479122145;
                                 }
                              }

                              // A fixed widget with an item shows the item's name. It adds a
                              // quantity suffix when the item is stackable or the quantity is not
                              // 1, and never for quantity -1. A non-stackable item with quantity 1
                              // shows only its name.
                              if(widget.isFixed && -1 != widget.itemId * -231674939) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 ItemType item = SceneBuilder.loadLocation(widget.itemId * -231674939, -757204811);
                                 text = item.name;
                                 if(text == null) {
                                    text = ChatPrefixes.nullName;
                                 }

                                 if((item.stackable * 1515235515 == 1 || 1 != widget.itemQuantity * 1070452379) && -1 != widget.itemQuantity * 1070452379) {
                                    text = ClientVersion.colorTag(16748608, -1232315636) + text + MarkupTags.colEnd + " x" + Flags.formatQuantity(widget.itemQuantity * 1070452379, (byte)-61);
                                 }
                              }

                              // The widget waiting on client.pendingWidget shows the loading text
                              // in its base colour.
                              if(client.pendingWidget == widget) {
                                 text = ChatPrefixes.loadingText;
                                 color = widget.color * 7845467;
                              }

                              if(!widget.isFixed) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 // Non-fixed text is passed through CurveMath.formatPattern before
                                 // drawing.
                                 text = CurveMath.formatPattern(text, widget, 2108391709);
                              }

                              // A shadowed widget passes 0 as shadow colour; -1 is passed
                              // otherwise.
                              Font2.drawText(font, text, x, y, widget.width * -1946208531, widget.height * -905446999, color, widget.textShadowed?0:-1, FontData.alphaFor(widget.alpha * -2090288859, (byte)77), widget.xTextAlign * 450368173, widget.yTextAlign * 1404399019, widget.lineHeight * -1315307335);
                           }
                        } else if(5 == widget.type * 928687775) {
                           // Type 5 is a sprite. Non-fixed sprites pick their image by active
                           // state and are drawn unscaled at the widget's origin.
                           if(!widget.isFixed) {
                              Sprite sprite = widget.getSprite(SceneTile.cacheBuffer, WidgetUtil.isActive(widget, -1333135934), LinkEntry.sharedBuffer, -2067381412);
                              if(sprite != null) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 sprite.draw(x, y);
                              } else if(InterfaceComponent.logMissingAssets) {
                                 ActionHandler.flagMatchingEntry(widget, (byte)5);
                              }
                           } else {
                              Sprite sprite;
                              if(-1 != widget.itemId * -231674939) {
                                 // Item sprites are requested at least 36 wide and 32 tall,
                                 // whatever the widget size.
                                 sprite = RemoteArchive.createItemSprite(widget.itemId * -231674939, widget.itemQuantity * 1070452379, widget.outlineWidth * -1211507623, widget.shadowColor * 771853131, widget.itemQuantityMode * -1574117989, false, Math.max(36, widget.width * -1946208531), Math.max(32, widget.height * -905446999), -1750200916);
                              } else {
                                 sprite = widget.getSprite(SceneTile.cacheBuffer, false, LinkEntry.sharedBuffer, -2145928297);
                              }

                              if(sprite != null) {
                                 int spriteWidth = sprite.width;
                                 int spriteHeight = sprite.height;
                                 // Tiled sprites are clipped to the widget box and repeated a
                                 // rounded-up number of times. A width of 100 with 32-pixel tiles
                                 // gives (31 + 100) / 32 = 4 columns.
                                 if(widget.tiled) {
                                    BaseGraphics.setClipRect(x, y, widget.width * -1946208531 + x, widget.height * -905446999 + y);
                                    int tilesX = (spriteWidth - 1 + widget.width * -1946208531) / spriteWidth;
                                    int tilesY = (widget.height * -905446999 + (spriteHeight - 1)) / spriteHeight;

                                    for(int column = 0;column < tilesX;++column) {
                                       for(int row = 0;row < tilesY;++row) {
                                          if(widget.spriteAngle * -1646072231 != 0) {
                                             // Rotated tiles are drawn about each tile's centre
                                             // with a fixed 4096 scale.
                                             Sprite.drawRotated(sprite, spriteWidth / 2 + (x + column * spriteWidth), spriteHeight / 2 + (row * spriteHeight + y), widget.spriteAngle * -1646072231, 4096);
                                          } else if(alpha != 0) {
                                             sprite.drawAlpha(spriteWidth * column + x, spriteHeight * row + y, 256 - (alpha & 255));
                                          } else {
                                             sprite.draw(column * spriteWidth + x, row * spriteHeight + y);
                                          }
                                       }
                                    }

                                    // The tiling clip is replaced by the inherited one again
                                    // before the next widget.
                                    BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                                 } else {
                                    // Non-tiled sprites try in order: rotated about the widget
                                    // centre with this computed scale, alpha-scaled, drawn as is
                                    // when sizes match, or resized to the widget box.
                                    int scale = widget.width * -210841600 / spriteWidth;
                                    if(widget.spriteAngle * -1646072231 != 0) {
                                       if(guard != 1105137527) {
                                          client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                          return;
                                       }

                                       Sprite.drawRotated(sprite, widget.width * -1946208531 / 2 + x, widget.height * -905446999 / 2 + y, widget.spriteAngle * -1646072231, scale);
                                    } else if(alpha != 0) {
                                       sprite.drawScaledAlpha(x, y, widget.width * -1946208531, widget.height * -905446999, 256 - (alpha & 255));
                                    } else if(spriteWidth == widget.width * -1946208531 && spriteHeight == widget.height * -905446999) {
                                       sprite.draw(x, y);
                                    } else {
                                       sprite.resize(x, y, widget.width * -1946208531, widget.height * -905446999);
                                    }
                                 }
                              } else if(InterfaceComponent.logMissingAssets) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 ActionHandler.flagMatchingEntry(widget, (byte)5);
                              }
                           }
                        } else if(6 == widget.type * 928687775) {
                           // Type 6 is a model. The active state picks between activeAnimation and
                           // animation, and an id of -1 means no sequence and frame -1.
                           boolean active = WidgetUtil.isActive(widget, -1333135934);
                           int animationId;
                           if(active) {
                              animationId = widget.activeAnimation * 1986719883;
                           } else {
                              animationId = widget.animation * -750054055;
                           }

                           SequenceDefinition sequence;
                           int frame;
                           if(-1 != animationId) {
                              sequence = AnimationSequence.loadSequence(animationId, 817882271);
                              frame = widget.frame * 81622619;
                           } else {
                              sequence = null;
                              frame = -1;
                           }

                           int itemId = widget.itemId * -231674939;
                           Model3D model = null;
                           int heightOffset;
                           // An item model is chosen by quantity. Half its height, after bounds
                           // are computed, lifts it in the fixed layout. A missing model is
                           // flagged and drawn with no lift.
                           if(itemId != -1) {
                              ItemType item = SceneBuilder.loadLocation(widget.itemId * -231674939, -331260554);
                              if(item != null) {
                                 model = ItemType.getForQuantity(item, widget.itemQuantity * 1070452379, (byte)1).getModel(1, 326960462);
                                 if(null != model) {
                                    model.calculateBounds();
                                    heightOffset = model.modelHeight * -1272589951 / 2;
                                 } else {
                                    ActionHandler.flagMatchingEntry(widget, (byte)5);
                                    heightOffset = 0;
                                 }
                              } else {
                                 heightOffset = 0;
                              }
                           } else {
                              // modelType 5 uses the player design when modelId is 0, and the
                              // client state's own model otherwise. Type 7 builds from the
                              // widget's appearance with the client state's sequence and frame.
                              if(5 == widget.modelType * 2124425241) {
                                 if(0 == widget.modelId * 94743803) {
                                    model = EntityRegistry.buildPlayerModel(client.playerDesign, null, -1, null, -1, (byte)35);
                                 } else {
                                    model = ByteUtils.clientState.getModel(566725961);
                                 }
                              } else if(7 == widget.modelType * 2124425241) {
                                 model = EntityRegistry.buildPlayerModel(widget.appearance, null, -1, AnimationSequence.loadSequence(ByteUtils.clientState.routeKey * 1683244579, 663939226), ByteUtils.clientState.secondaryAnim.getFrame(-609025707), (byte)52);
                              } else if(widget.modelType * 2124425241 == 8) {
                                 if(-1 != widget.modelId * 94743803) {
                                    model = ResourceMapper.createLayout(EntityRegistry.get(widget.modelId * 94743803, 2130369490), 10, 0, null, 0, 0, 0, sequence, frame, (byte)8);
                                 }
                              } else if(9 == widget.modelType * 2124425241) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 if(-1 != widget.modelId * 94743803) {
                                    model = EntityRegistry.load(widget.modelId * 94743803, (byte)83).buildModel(sequence, frame, null, -1, null, (short)8798);
                                 }
                              } else {
                                 // Remaining types go to widget.getModel. Type 6 takes the
                                 // definition and animation holder of a live NPC found by index.
                                 // Type 2 loads a definition by id. Both resolve transforms first.
                                 int modelType = widget.modelType * 2124425241;
                                 NpcType npcDef = null;
                                 AnimationState animHolder = null;
                                 if(6 == modelType) {
                                    int entityIndex = widget.modelId * 94743803;
                                    if(entityIndex >= 0) {
                                       Npc entity = (Npc)EntityRegistry.current.npcs.get(entityIndex);
                                       if(null != entity && entity.definition != null) {
                                          npcDef = entity.definition;
                                          if(npcDef.transforms != null) {
                                             npcDef = NpcType.resolveTransform(npcDef, (byte)0);
                                          }

                                          animHolder = entity.getAnimHolder(1827789378);
                                       }
                                    }
                                 } else if(2 == widget.modelType * 2124425241) {
                                    npcDef = EntityRegistry.load(widget.modelId * 94743803, (byte)71);
                                    if(npcDef.transforms != null) {
                                       npcDef = NpcType.resolveTransform(npcDef, (byte)0);
                                    }
                                 }

                                 model = widget.getModel(SceneTile.cacheBuffer, sequence, frame, active, ByteUtils.clientState.appearance, npcDef, animHolder, (byte)-70);
                                 if(model == null && InterfaceComponent.logMissingAssets) {
                                    ActionHandler.flagMatchingEntry(widget, (byte)5);
                                 }
                              }

                              heightOffset = 0;
                           }

                           // The 3D origin is the widget centre. The camera's y and z come from
                           // the sine and cosine of rotationX times zoom, shifted right by 16, so
                           // a table value of 32768 with zoom 1000 gives 500.
                           ColorTable.setCenter(widget.width * -1946208531 / 2 + x, widget.height * -905446999 / 2 + y);
                           int modelY = ColorTable.sine[widget.rotationX * 751747207] * (widget.zoom * -1417816983) >> 16;
                           int modelZ = ColorTable.cosine[widget.rotationX * 751747207] * (widget.zoom * -1417816983) >> 16;
                           if(model != null) {
                              ColorTable.setClipping(false);
                              // Non-fixed models use only the two rotations and the computed
                              // offsets. Fixed models add the z rotation and offsets, and are
                              // drawn orthographically, with zoom passed in, when orthographic is
                              // set.
                              if(!widget.isFixed) {
                                 model.draw(0, widget.rotationY * 1629507461, 0, widget.rotationX * 751747207, 0, modelY, modelZ);
                              } else {
                                 model.calculateBounds();
                                 if(widget.orthographic) {
                                    model.drawOrtho(0, widget.rotationY * 1629507461, widget.modelRotationZ * 1415481045, widget.rotationX * 751747207, widget.modelOffsetX * -1658952283, widget.modelOffsetY * 656283015 + (heightOffset + modelY), widget.modelOffsetY * 656283015 + modelZ, widget.zoom * -1417816983);
                                 } else {
                                    model.draw(0, widget.rotationY * 1629507461, widget.modelRotationZ * 1415481045, widget.rotationX * 751747207, widget.modelOffsetX * -1658952283, widget.modelOffsetY * 656283015 + (heightOffset + modelY), modelZ + widget.modelOffsetY * 656283015);
                                 }
                              }
                           }

                           // The ColorTable state set for this model is restored before the next
                           // widget.
                           ColorTable.restore();
                        } else {
                           // Types other than 1 and 8 are handled in this branch; type 1 draws
                           // nothing here.
                           if(8 != widget.type * 928687775) {
                              originalBottom = clipY1;
                              if(9 == widget.type * 928687775) {
                                 int lineStartY;
                                 int lineEndX;
                                 // lineDescending draws from the bottom-left corner to the
                                 // top-right. Otherwise the line runs from the top-left corner to
                                 // the bottom-right.
                                 if(widget.lineDescending) {
                                    if(guard != 1105137527) {
                                       client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    lineStartY = widget.height * -905446999 + y;
                                    lineEndX = widget.width * -1946208531 + x;
                                 } else {
                                    lineEndX = x + widget.width * -1946208531;
                                    int lineEndY = widget.height * -905446999 + y;
                                    lineStartY = y;
                                    y = lineEndY;
                                 }

                                 // A line width of 1 uses the plain line drawer; wider lines use
                                 // ArrayUtil.drawThickLine.
                                 if(1 == widget.lineWidth * 745861049) {
                                    BaseGraphics.drawLine(x, lineStartY, lineEndX, y, widget.color * 7845467);
                                    continue;
                                 }

                                 ArrayUtil.drawThickLine(x, lineStartY, lineEndX, y, widget.color * 7845467, widget.lineWidth * 745861049, (byte)3);
                                 continue;
                              }

                              // Type 12 is a text input. It draws only when both draw options and
                              // item slot exist, the options report a font, and the font resolves.
                              if(12 == widget.type * 928687775) {
                                 DrawOptions textInput = widget.getDrawOptions(1410687352);
                                 ItemSlot inputStyle = widget.getItemSlot((short)16256);
                                 if(textInput != null) {
                                    if(guard != 1105137527) {
                                       client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    if(inputStyle != null && textInput.hasFont((byte)10)) {
                                       BitmapFont font = widget.resolveBlitter(SceneTile.cacheBuffer, -1094266041);
                                       if(font != null) {
                                          client.textRenderer.layout(x, y, widget.width * -1946208531, widget.height * -905446999, textInput.getHorizontalAlign((byte)-69), textInput.getVerticalAlign(-16777216), textInput.getLineSpacing(1757525191), textInput.getMaxLines((byte)-10), textInput.getWrapMode(-1987300362), (byte)-62);
                                          if(widget.textShadowed) {
                                             shadowColor = widget.shadowColor * 771853131;
                                          }

                                          // An unfocused input with empty content shows its hint
                                          // in the hint colour. Otherwise the content is drawn in
                                          // the widget's colour.
                                          if(!textInput.isFocused((byte)0)) {
                                             if(guard != 1105137527) {
                                                client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                                return;
                                             }

                                             if(DrawOptions.getContent(textInput, 537330381).isEmpty()) {
                                                TextColors.apply(client.textRenderer, inputStyle.hintColor * 1635834675, shadowColor, inputStyle.selectionColor * -936277931, inputStyle.selectionBackground * 527385781, -1717371563);
                                                client.textRenderer.render(textInput.getHint(-999315124), font, (byte)-65);
                                             } else {
                                                TextColors.apply(client.textRenderer, widget.color * 7845467, shadowColor, inputStyle.selectionColor * -936277931, inputStyle.selectionBackground * 527385781, -1425856690);
                                                client.textRenderer.render(DrawOptions.getContent(textInput, -431965519), font, (byte)-35);
                                             }
                                          } else {
                                             TextColors.apply(client.textRenderer, widget.color * 7845467, shadowColor, inputStyle.selectionColor * -936277931, inputStyle.selectionBackground * 527385781, -1425856690);
                                             client.textRenderer.render(DrawOptions.getContent(textInput, -431965519), font, (byte)-35);
                                          }

                                          BaseGraphics.setClip(clipX0, clipTop, clipY0, clipY1);
                                       }
                                    }
                                 }
                              }
                              continue;
                           }

                           // Type 8 is a tooltip. It is shown only for the hovered tooltip widget,
                           // and only when the tooltip timer equals the delay.
                           if(widget == TileGrid.hoveredTooltipWidget && client.tooltipTimer * -1806931041 == client.tooltipDelay * -950537631) {
                              BitmapFont font = client.fontPlain;
                              String remaining = CurveMath.formatPattern(widget.text, widget, 2108391709);
                              int boxWidth = 0;
                              int boxHeight = 0;

                              String rest;
                              for(;!remaining.isEmpty(); remaining = rest) {
                                 int breakIndex = remaining.indexOf(MarkupTags.lineBreak);
                                 if(-1 != breakIndex) {
                                    if(guard != 1105137527) {
                                       client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    String line = remaining.substring(0, breakIndex);
                                    breakIndex += 4;
                                    rest = remaining.substring(breakIndex);
                                    remaining = line;
                                 } else {
                                    rest = "";
                                 }

                                 int lineWidth = font.getWidth(remaining);
                                 if(lineWidth > boxWidth) {
                                    boxWidth = lineWidth;
                                 }

                                 boxHeight += font.height + 1;
                              }

                              boxWidth += 6;
                              boxHeight += 7;
                              // The box is right-aligned 5 pixels inside the widget's right edge
                              // and 5 pixels below its bottom. It is then kept within x + 5 on the
                              // left and the clip's right and bottom bounds.
                              int boxX = widget.width * -1946208531 + x - 5 - boxWidth;
                              int boxY = widget.height * -905446999 + y + 5;
                              x += 5;
                              if(boxX < x) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 boxX = x;
                              }

                              if(boxX + boxWidth > clipY0) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 boxX = clipY0 - boxWidth;
                              }

                              originalBottom = clipY1;
                              if(boxHeight + boxY > clipY1) {
                                 if(guard != 1105137527) {
                                    client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                    return;
                                 }

                                 boxY = clipY1 - boxHeight;
                              }

                              // The box is filled with 16777120 and outlined with 0 before the
                              // text goes on top.
                              BaseGraphics.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
                              BaseGraphics.drawRectOutline(boxX, boxY, boxWidth, boxHeight, 0);
                              String text = widget.text;
                              int lineY = font.height + boxY + 2;
                              String pending = CurveMath.formatPattern(text, widget, 2108391709);

                              while(!pending.isEmpty()) {
                                 int breakIndex = pending.indexOf(MarkupTags.lineBreak);
                                 String line;
                                 if(breakIndex != -1) {
                                    if(guard != 1105137527) {
                                       client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
                                       return;
                                    }

                                    line = pending.substring(0, breakIndex);
                                    breakIndex += 4;
                                    pending = pending.substring(breakIndex);
                                 } else {
                                    line = pending;
                                    pending = "";
                                 }

                                 font.drawString(line, boxX + 3, lineY, 0, -1);
                                 lineY += font.height + 1;
                              }
                              continue;
                           }
                        }
                     }
                  }

                  originalBottom = clipY1;
               }
            }
         }

         // After every widget in range has been handled, the same arguments are passed to
         // client.drawScene.
         client.drawScene(widgetNode, iz, jz, occluderCount, childId, clipX0, clipTop, clipY0, clipY1, offsetX, offsetY, rootIndex);
         return;
      } catch (RuntimeException ex) {
         // RuntimeExceptions from any depth of the recursion are rethrown through
         // ErrorWrapper.wrap with a fixed tag.
         throw ErrorWrapper.wrap(ex, "by.me(" + ')');
      }
   }
}
