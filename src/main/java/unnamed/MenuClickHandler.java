/*
 * Turns a clicked menu entry into client actions, and runs two groups of script opcodes that work
 * on a shared interpreter stack. handleMenuClick finds or rebuilds the clicked entry in
 * client.menu, posts a MenuOptionClicked event and runs the entry's own callback. Unless the event
 * was consumed, it resolves the world view and dispatches on the action code, in most branches
 * recording click state and queueing an encoded packet on client.packetWriter. executeIntOpcode
 * and executeObjectOpcode pop operands from ScriptStack.intStack and ScriptStack.objectStack, push
 * results, and return 1 when they handle the opcode and 2 when they do not. Counters and stack
 * pointers are read and written through fixed multipliers throughout.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

import net.runelite.api.events.MenuOptionClicked;

/**
 * Holds one static helper for angles, the menu-click dispatcher and two script-opcode handlers; an
 * instance carries only the two references and the lock its constructor is given or creates.
 */
public class MenuClickHandler {
    static final int MAX_MENU_ENTRIES = 20;
    static final int MENU_SAMPLE_SIZE = 71;
    VorbisDecoder menuContext;
    SoundSample menuSettings;
    ReentrantLock lock;

    /**
     * Keeps both references as given and creates a new ReentrantLock for each instance, so two
     * handlers never share a lock.
     */
    MenuClickHandler(VorbisDecoder menuContext, SoundSample menuSettings) {
        this.menuContext = menuContext;
        this.menuSettings = menuSettings;
        this.lock = new ReentrantLock();
    }

    /**
     * Computes atan2(x, y) and maps it to the range [0, 2047]
     * @param x first operand of atan2
     * @param y second operand of atan2
     * @return An angle in the range of [0, 2047]
     */
    static public int computeAngle(int x, int y, byte guard) {
        double angle;
        try {
            // Math.atan2 returns radians in [-π, π], and the factor 325.949… is 2048 / 2π, so a
            // full turn spans 2048 units. The mask then folds negatives into range: atan2(1, 0) =
            // π/2 gives 512, while atan2(-1, 0) = -π/2 gives -512, which & 2047 turns into 1536.
            angle = Math.atan2(x, y);
        } catch (RuntimeException e) {
            // A failure inside atan2 is rethrown through ErrorWrapper.wrap with a fixed tag
            // string, the same way every method in this file reports errors.
            throw ErrorWrapper.wrap(e, "do.av()");
        }

        // angle -> [0, 2047]
        return (int) (angle * 325.94932345220167D) & 2047;
    }

    /**
     * The four menu parameters, option, target and worldId identify the clicked entry. mouseX and
     * mouseY are only used to record the click position and to decide whether a missing entry is
     * worth a warning. The action code chooses which of the branches below runs, and because every
     * branch tests a different value, at most one action-specific step happens per call.
     */
    public static final void handleMenuClick(int param0, int param1, int action, int identifier, int extra, int worldId, String option, String target, int mouseX, int mouseY, byte flag) {
      // Searches the live menu for an entry whose fields match all eight values. A null result
      // means the menu no longer holds that entry, for example after it was rebuilt between the
      // menu opening and the click.
      MenuEntryImpl entry  = client.findMenuEntry(client.menu, param0, param1, action, identifier, extra, worldId, option, target);
      // True only when a pending entry exists and its action, identifier, option, target, both
      // params, extra and world all match this click. This lets a click still be served when the
      // menu lost the entry but the pending entry describes the same operation.
      boolean matches = SquareRangeRegion.pendingEntry != null && SquareRangeRegion.pendingEntry.getMenuAction() == action && SquareRangeRegion.pendingEntry.getMenuIdentifier() == identifier && SquareRangeRegion.pendingEntry.getMenuOption() == option && SquareRangeRegion.pendingEntry.getMenuTarget() == target && SquareRangeRegion.pendingEntry.getMenuParam0() == param0 && SquareRangeRegion.pendingEntry.getMenuParam1() == param1 && SquareRangeRegion.pendingEntry.getMenuExtra() == extra && SquareRangeRegion.pendingEntry.getMenuWorld() == worldId;
      int slot;

      // The entry is rebuilt only when the lookup failed and the pending entry matches. A click
      // that matches neither leaves entry null and falls to the warning below.
      if(entry == null && matches) {
         // entryCount is stored scaled. It is read by multiplying by one constant and written back
         // as (slot + 1) times another. With 7 entries the new entry goes into slot 7 and the
         // count becomes 8. Once 500 or more entries exist, slot 0 is overwritten and the count is
         // left alone.
         if(client.menu.entryCount * 1759446067 < 500) {
            slot = (client.menu.entryCount * 1759446067);
            client.menu.entryCount = (slot + 1) * 849057531;
         } else {
            slot = 0;
         }

         // Every parallel array is written at the chosen slot. deprioritized and subMenus are
         // reset explicitly so an overwritten slot keeps no flags or submenu from the entry that
         // was there before.
         client.menu.actions[slot] = action;
         client.menu.identifiers[slot] = identifier;
         client.menu.options[slot] = option;
         client.menu.targets[slot] = target;
         client.menu.params0[slot] = param0;
         client.menu.params1[slot] = param1;
         client.menu.extras[slot] = extra;
         client.menu.worldIds[slot] = worldId;
         client.menu.deprioritized[slot] = false;
         client.menu.subMenus[slot] = null;
         // An entry object already cached for this slot is reused, and a new MenuEntryImpl bound
         // to the menu and slot is created only when the slot has none.
         entry = client.menu.entries[slot];

         if(entry == null) {
            entry = client.menu.entries[slot] = new MenuEntryImpl(client.menu, slot);
         }

         // Copying the pending entry's callback means the rebuilt entry runs the same onClick the
         // original would have run.
         entry.onClick = SquareRangeRegion.pendingEntry.onClick;
      }

      // With no entry, nothing is posted and no callback runs, but the world-view dispatch below
      // still runs with the raw arguments.
      if(entry == null) {
         // The warning is skipped when both mouse coordinates are -1, so a click issued without a
         // mouse position fails quietly.
         if(mouseX != -1 || mouseY != -1) {
            client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, action, identifier, param0, param1, worldId);
         }
      } else {
         client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, action, identifier, param0, param1, worldId);
         // The event wraps the entry itself, so subscribers can read and change the entry's fields
         // before the values are taken back below.
         final MenuOptionClicked clicked = new MenuOptionClicked(entry);
         // Subscribers run before the entry's own callback. A subscriber that consumes the event
         // still does not stop onClick from running, because the consumed check comes after it.
         CenterX.Texts.getCallbacks().post(clicked);

         // An exception thrown by the callback is logged and swallowed, so one faulty callback
         // does not abort the click.
         if(entry.onClick != null) {
            try {
               entry.onClick.accept(entry);
            } catch (Exception e) {
               client.logger.warn("exception in menu callback", e);
            }
         }

         // A consumed event ends the call before any world lookup, click-state update or packet.
         // The event and the callback have still run.
         if(clicked.isConsumed()) {
            return;
         }

         // param0, param1 and identifier are read back from the entry, so any change a subscriber
         // or callback made to those fields is what the branches below send. action, option,
         // target, extra and worldId keep the values passed in.
         param0 = entry.getParam0();
         param1 = entry.getParam1();
         identifier = entry.getIdentifier();
      }

      // These locals are shared by the branches below: packet is reassigned by whichever branch
      // runs, and actors and locs are the tables used to check that a clicked entity still exists.
      Npc actor;
      PooledBuffer packet;
      NodeHashTable actors;
      NodeHashTable locs;

      // The world view is chosen by the click's worldId. When none exists, no branch runs, even
      // though the event and callback have already run.
      TileGrid tile = WorldViewManager.getWorldViewById(client.worldViews, worldId, (byte) 1);
      if(tile != null) {
         // The base coordinates are stored scaled like the other counters. Branches that send a
         // tile add them to the local params, so a base of 3200 plus param0 22 sends 3222.
         int offsetX = tile.baseX * 825809917;
         int offsetY = tile.baseY * 1279964673;
         // actors is filled from tile.npcs and locs from tile.players. Branches look up identifier
         // in one of these and send nothing when it is absent.
         actors = tile.npcs;
         locs = tile.players;

         // Codes from 2000 up are folded once into the normal range, so 2010 is handled exactly as
         // 10.
         if(action >= 2000) {
            action -= 2000;
         }

         // Typical branch shape: store the mouse position and a click state, reset clickCycle,
         // remember both params, then build a packet, write its fields in a fixed order and
         // encoding, and queue it. The server side reads fields positionally, so neither the order
         // nor the put method of any field may change.
         if(action == 1001) {
            // Every write in this file to the same client field uses the same multiplier. Any new
            // assignment to clickX, clickY, lastParam0 or lastParam1 has to reuse that exact
            // multiplier.
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            // World x, the key-82 state as 1 or 0, world y, then identifier. Each put uses its own
            // byte encoding.
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_54, client.packetWriter.cipher, -1204341826);
            packet.buffer.putShortChecked(param0 + offsetX, -1816047112);
            packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, 89757649);
            packet.buffer.putShortPairSigned(param1 + offsetY, -2024706027);
            packet.buffer.putShortPairSigned(identifier, -2097971821);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Besides the tile and identifier, this packet carries the current selection: the
         // selected item slot, Registry.selectedWidgetId and the selected item id, each read
         // through its own multiplier.
         if(17 == action) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_46, client.packetWriter.cipher, -2023891791);
            packet.buffer.putShortPairOffset(offsetX + param0, 1417762965);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            packet.buffer.putShortPairOffset(client.selectedItemSlot * -2111303253, 1663270660);
            packet.buffer.putShortPair(offsetY + param1, 1929945279);
            packet.buffer.putShortChecked(identifier, -1938419257);
            PacketBuffer3.putIntPair(packet.buffer, Registry.selectedWidgetId * -1070656277, 1120174976);
            packet.buffer.putShortPairOffset(client.selectedItemId * -436571069, -1855665837);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         if(action == 23) {
            // Focused, the scene walks on the next frame to the tile its pick finds (client.sceneWalk).
            if(client.worldViewSelectMode) {
               // The existing comment describes the focused case. In world-view select mode the
               // scene is instead marked through RouteTarget.markDirty, so the two modes reach the
               // scene by different calls.
               RouteTarget.markDirty(tile.scene);
            } else {
               CollisionMap.focus(tile.scene, true);
            }
         }

         // Sent only when the world view holds a world entity under identifier, and then with the
         // same three selection fields as action 17 but in a different order and encoding.
         if(62 == action && (WorldEntityImpl)tile.worldEntities.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_63, client.packetWriter.cipher, -2005411760);
            packet.buffer.putShortPair(client.selectedItemSlot * -2111303253, 909810002);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            packet.buffer.putIntPairAlt(Registry.selectedWidgetId * -1070656277, 783375377);
            packet.buffer.putShortPairOffset(identifier, 1627213529);
            packet.buffer.putShortPairSigned(client.selectedItemId * -436571069, -1959581546);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Player-targeted branches like this one (47, 50, 48, 46, 14, 44, 49, 51, 15, 45) check
         // locs first. A stale identifier records no click state and sends nothing.
         if(action == 47 && (Actor)locs.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_11, client.packetWriter.cipher, -1931429429);
            packet.buffer.putShortChecked(identifier, -1264258006);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Tile-based: world x, identifier, world y, then the key-82 flag, without any entity
         // check.
         if(action == 6) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_28, client.packetWriter.cipher, -1667929457);
            packet.buffer.putShortPairSigned(offsetX + param0, -1933095992);
            packet.buffer.putShortPair(identifier, 1411274598);
            packet.buffer.putShortPairSigned(param1 + offsetY, -2022566745);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Same two fields as action 47, identifier and the key flag, but the flag goes through
         // PacketBuffer3.putInvertedByte instead of putByteChecked.
         if(50 == action && (Actor)locs.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_29, client.packetWriter.cipher, -1284357973);
            packet.buffer.putShortPairSigned(identifier, -2078569295);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-22347);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Sends the widget id from param1, then flips a variable locally without waiting for the
         // server. When the widget's first value op has code 5, its second element names the
         // index. The value becomes 1 minus itself, so 0 becomes 1 and 1 becomes 0, and both
         // change listeners are told.
         if(action == 28) {
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_9, client.packetWriter.cipher, -1442106867);
            packet.buffer.putInt(param1, -88235596);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(param1, 2130014054);
            // valueOps is checked for null, but its first row is indexed directly, so the widget
            // is assumed to have at least one op with two elements.
            if(widget != null && widget.valueOps != null && widget.valueOps[0][0] == 5) {
               int index = widget.valueOps[0][1];
               BitField.pixelData[index] = 1 - BitField.pixelData[index];
               client.onVarChanged(index);
               VarpListeners.onChanged(index, 1382603152);
            }
         }

         // Sends only identifier and the key flag, with no entity check, unlike the similar player
         // and npc branches.
         if(67 == action) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_19, client.packetWriter.cipher, -2061353862);
            packet.buffer.putShortPairSigned(identifier, -1953332351);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-8301);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Player check as for action 47, then identifier and the key flag in this branch's own
         // encodings.
         if(action == 48 && (Actor)locs.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_87, client.packetWriter.cipher, -2083273678);
            packet.buffer.putShortPairOffset(identifier, 266511834);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-22302);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Here the key flag is written before identifier, the reverse of the branches above.
         if(46 == action && (Actor)locs.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_69, client.packetWriter.cipher, -1390375776);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-17562);
            packet.buffer.putShortChecked(identifier, -1324937712);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Records the click position but not lastParam0 or lastParam1, then sends identifier and
         // the world tile, y before x.
         if(action == 1004) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_79, client.packetWriter.cipher, -1737734133);
            packet.buffer.putShortChecked(identifier, -2064106916);
            packet.buffer.putShortPair(offsetY + param1, 892807809);
            packet.buffer.putShortPair(param0 + offsetX, 1000236725);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Uses a different clickState value from the other branches and also sets lastActionId
         // and lastActionTimer. The packet carries only identifier as one offset-encoded byte.
         if(action == 60) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 384294385;
            client.clickCycle = 0;
            client.lastActionId = -1033955559 * identifier;
            client.lastActionTimer = 1353646930;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_88, client.packetWriter.cipher, -1285736655);
            packet.buffer.putOffsetByte(identifier, -1190025729);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Npc-targeted branches (10, 8, 13, 11, 9, 12, 7) look identifier up in actors and do
         // nothing when that npc is gone.
         if(action == 10 && (Npc)actors.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_26, client.packetWriter.cipher, -1825896617);
            packet.buffer.putShortChecked(identifier, -2062444213);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Sends the widget id like action 28, but sets the variable to the widget's first target
         // value instead of toggling it. Listeners are notified only when the value actually
         // changes, so clicking an already-set option causes no change events.
         if(action == 29) {
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_9, client.packetWriter.cipher, -1384421240);
            packet.buffer.putInt(param1, 651864959);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(param1, 1774051072);
            if(widget != null && widget.valueOps != null && widget.valueOps[0][0] == 5) {
               int index = widget.valueOps[0][1];
               if(BitField.pixelData[index] != widget.valueTargets[0]) {
                  BitField.pixelData[index] = widget.valueTargets[0];
                  client.onVarChanged(index);
                  VarpListeners.onChanged(index, 1382603152);
               }
            }
         }

         // Npc version of the selection packet: selected item slot, selected widget id, selected
         // item id, the key flag and identifier.
         if(8 == action && (Npc)actors.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_90, client.packetWriter.cipher, -1510685827);
            packet.buffer.putShortPairOffset(client.selectedItemSlot * -2111303253, -602471947);
            packet.buffer.putIntPairAlt(Registry.selectedWidgetId * -1070656277, 783375377);
            packet.buffer.putShortPair(client.selectedItemId * -436571069, 1988896130);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)6004);
            packet.buffer.putShortPairOffset(identifier, 687632049);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Tile-based: world y, identifier, world x, then the key flag through the inverted-byte
         // encoding.
         if(5 == action) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_17, client.packetWriter.cipher, -2009552408);
            packet.buffer.putShortPair(offsetY + param1, 1864357230);
            packet.buffer.putShortPair(identifier, 1755624741);
            packet.buffer.putShortPairOffset(offsetX + param0, 1886495588);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-14573);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Records the click position, then looks up the npc. If the npc's definition has
         // transforms it is first resolved to the current variant. The packet carries that
         // resolved definition's id instead of identifier.
         if(action == 1003) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            actor = (Npc)actors.get(identifier);
            if(actor != null) {
               NpcType util1 = actor.definition;
               if(util1.transforms != null) {
                  // The resolved definition can be null, so the next check stops the packet when
                  // no variant applies. The click position is already recorded by then.
                  util1 = NpcType.resolveTransform(util1, (byte)0);
               }

               if(util1 != null) {
                  packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_57, client.packetWriter.cipher, -2128852570);
                  packet.buffer.putShortPairSigned(util1.id * 1435750363, -1835834115);
                  PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
               }
            }
         }

         // Tile-based with the key flag second: world x, key flag, identifier, world y.
         if(20 == action) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_56, client.packetWriter.cipher, -1963166992);
            packet.buffer.putShortPairSigned(offsetX + param0, -1975665443);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            packet.buffer.putShortPairOffset(identifier, 958136981);
            packet.buffer.putShortPair(offsetY + param1, 1625927830);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Sends identifier alone and, like 1004, does not update lastParam0 or lastParam1.
         if(action == 1002) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_50, client.packetWriter.cipher, -1272210832);
            packet.buffer.putShortPairOffset(identifier, -882183191);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // World y, the key flag, identifier, then world x.
         if(action == 21) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_100, client.packetWriter.cipher, -2059501445);
            packet.buffer.putShortChecked(offsetY + param1, -1565874166);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            packet.buffer.putShortChecked(identifier, -1274453672);
            packet.buffer.putShortPairOffset(param0 + offsetX, 1705716937);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Two codes share one widget action. It runs only if the component addressed by param1
         // and child param0 exists, and it receives identifier, extra and target.
         if((action == 57 || action == 1007) && SceneTile.cacheBuffer.getChildChecked(param1, param0, -1650671860) != null) {
            ActionMenu.invokeWidgetAction(identifier, param1, param0, extra, target, -1376442236);
         }

         // The key flag comes first here, followed by world x, world y and identifier.
         if(18 == action) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_31, client.packetWriter.cipher, -1489240849);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-30543);
            packet.buffer.putShortPairSigned(offsetX + param0, -2140311976);
            packet.buffer.putShortChecked(param1 + offsetY, -1565581865);
            packet.buffer.putShortPairSigned(identifier, -1992680858);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Five consecutive codes are passed to Registry.handle together with identifier, each
         // param wrapped in a Location2. No click state is recorded for them.
         if(1008 == action || action == 1009 || action == 1010 || 1011 == action || action == 1012) {
            Registry.handle.onLocationAction(action, identifier, new Location2(param0), new Location2(param1), 121891825);
         }

         // Player version of the spell-style packet: SegmentClipper.counter, identifier,
         // SampleMixer.instanceCount, SelectionState.selectedSpellItem and the key flag.
         if(14 == action && (Actor)locs.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_52, client.packetWriter.cipher, -1985175083);
            PacketBuffer3.putIntPairOffset(packet.buffer, SegmentClipper.counter * 424083009, -1382899092);
            packet.buffer.putShortPairOffset(identifier, 1081469145);
            packet.buffer.putShortPairOffset(SampleMixer.instanceCount * 1572525395, -1615607708);
            packet.buffer.putShortPairSigned(SelectionState.selectedSpellItem * -750344411, -1803717389);
            packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, -827703406);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // World x, world y, the key flag, then identifier.
         if(action == 4) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_0, client.packetWriter.cipher, -1395492388);
            packet.buffer.putShortPairOffset(offsetX + param0, -1674950687);
            packet.buffer.putShortPairOffset(offsetY + param1, 2136787106);
            PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-32256);
            packet.buffer.putShortChecked(identifier, -1454047627);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Npc check, then identifier and the key flag.
         if(action == 13 && (Npc)actors.get(identifier) != null) {
            client.clickX = mouseX * -1644257037;
            client.clickY = mouseY * -881990251;
            client.clickState = 768588770;
            client.clickCycle = 0;
            client.lastParam0 = param0 * -1650976811;
            client.lastParam1 = param1 * -1742931333;
            packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_43, client.packetWriter.cipher, -1672405761);
            packet.buffer.putShortPairSigned(identifier, -1999373392);
            packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
            PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
         }

         // Action 25 takes the first arm only. Every branch in the else arm below, including the
         // selection cleanup at its end, is skipped for this code, so choosing a widget here is
         // never cleared by that cleanup.
         if(action == 25) {
            InterfaceComponent widget = SceneTile.cacheBuffer.getChildChecked(param1, param0, -1086986694);
            if(widget != null) {
               // The previous selection is reset before the viewport update and the new selection
               // are built from the widget's computed flags.
               client.resetSelection(798665770);
               Mode.updateViewport(param1, param0, StringEntry.extractBits(ObjectUtil.computeFlags(widget, (byte)75), -1940826752), extra, (byte)1);
               client.selectionMode = 0;
               // The selected action falls back to ChatPrefixes.defaultAction when the widget
               // provides none, so selectedAction is never left null after this branch.
               client.selectedAction = ItemType.getSelectedAction(widget, 1622961087);
               if(client.selectedAction == null) {
                  client.selectedAction = ChatPrefixes.defaultAction;
               }

               // A widget with a custom name is followed by one colour tag. Otherwise the base
               // name is wrapped between two tags.
               if(widget.hasCustomName) {
                  client.selectedTarget = widget.customName + ClientVersion.colorTag(16777215, -1070582704);
               } else {
                  client.selectedTarget = ClientVersion.colorTag(65280, 124551863) + widget.baseName + ClientVersion.colorTag(16777215, -1131542144);
               }
            }
         } else {
            // Reached for every code except 25. The branches here are still independent ifs keyed
            // on distinct codes, followed by the selection cleanup.
            if(44 == action && (Actor)locs.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_14, client.packetWriter.cipher, -1381769007);
               PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-31663);
               packet.buffer.putShortChecked(identifier, -1873520106);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Sends the key flag and identifier with no entity check.
            if(65 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_64, client.packetWriter.cipher, -1788895664);
               packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, -636774765);
               packet.buffer.putShortPairOffset(identifier, 1793077217);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Carries the spell-style fields plus the world tile: counter, key flag, selected
            // spell item, world x, world y, SampleMixer.instanceCount, then identifier.
            if(action == 16) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_70, client.packetWriter.cipher, -1585019489);
               PacketBuffer3.putIntPair(packet.buffer, SegmentClipper.counter * 424083009, -1062690277);
               packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, -1873001151);
               packet.buffer.putShortPairOffset(SelectionState.selectedSpellItem * -750344411, -619874763);
               packet.buffer.putShortChecked(param0 + offsetX, -1996807484);
               packet.buffer.putShortChecked(param1 + offsetY, -1226205373);
               packet.buffer.putShortPair(SampleMixer.instanceCount * 1572525395, 2014271738);
               packet.buffer.putShortChecked(identifier, -1766146757);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Closes the open modal and sends nothing.
            if(26 == action) {
               ClientFlags.closeModal((byte)1);
            }

            // Key flag first, then identifier, with no entity check.
            if(66 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_41, client.packetWriter.cipher, -1278088761);
               packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
               packet.buffer.putShortChecked(identifier, -1800122199);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // World x, world y, the key flag and identifier.
            if(3 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_96, client.packetWriter.cipher, -1351557665);
               packet.buffer.putShortPairSigned(offsetX + param0, -1893461991);
               packet.buffer.putShortPair(param1 + offsetY, 1435670110);
               packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
               packet.buffer.putShortPairOffset(identifier, -1802936656);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Player check, then identifier and the key flag.
            if(49 == action && (Actor)locs.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_99, client.packetWriter.cipher, -1310735626);
               packet.buffer.putShortChecked(identifier, -1400528292);
               packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // World y comes before world x in this packet.
            if(19 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_77, client.packetWriter.cipher, -1881824024);
               packet.buffer.putShortPairOffset(offsetY + param1, -1639632492);
               packet.buffer.putShortChecked(offsetX + param0, -1278918804);
               packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, 1992538993);
               packet.buffer.putShortPairOffset(identifier, 113705974);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Uses putNegatedByte for the key flag, a fourth flag encoding distinct from the other
            // three.
            if(64 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_15, client.packetWriter.cipher, -1685615194);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-8143);
               packet.buffer.putShortPairOffset(identifier, -1261761976);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Npc check, then the negated key flag and identifier.
            if(11 == action && (Npc)actors.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_80, client.packetWriter.cipher, -1997491933);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-20484);
               packet.buffer.putShortPair(identifier, 1174263593);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Player check, then the negated key flag and identifier.
            if(action == 51 && (Actor)locs.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_48, client.packetWriter.cipher, -1300345493);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-6210);
               packet.buffer.putShortPairSigned(identifier, -1941378512);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Player version of the selection packet, ending with the negated key flag.
            if(15 == action && (Actor)locs.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_60, client.packetWriter.cipher, -1814037255);
               packet.buffer.putShortPairSigned(client.selectedItemId * -436571069, -1818497071);
               packet.buffer.putShortChecked(identifier, -2018525850);
               PacketBuffer3.putIntPair(packet.buffer, Registry.selectedWidgetId * -1070656277, 1418496937);
               packet.buffer.putShortPairOffset(client.selectedItemSlot * -2111303253, 89649400);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-10006);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Sends identifier alone without touching lastParam0 or lastParam1.
            if(1013 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_98, client.packetWriter.cipher, -1341671752);
               packet.buffer.putShortChecked(identifier, -1905274856);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Npc check, then the offset-encoded key flag and identifier.
            if(action == 9 && (Npc)actors.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_23, client.packetWriter.cipher, -1214001740);
               packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, 1868494073);
               packet.buffer.putShortPair(identifier, 1504394378);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Spell-style fields plus the world tile, in an order different from action 16. The
            // counter is written with a plain putInt here.
            if(action == 1) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_8, client.packetWriter.cipher, -1664586090);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-29482);
               packet.buffer.putShortPairOffset(SelectionState.selectedSpellItem * -750344411, -2084734141);
               packet.buffer.putShortChecked(offsetY + param1, -1594835575);
               packet.buffer.putInt(SegmentClipper.counter * 424083009, 247973774);
               packet.buffer.putShortChecked(param0 + offsetX, -1546726423);
               packet.buffer.putShortChecked(SampleMixer.instanceCount * 1572525395, -1511788688);
               packet.buffer.putShortPairOffset(identifier, 1290270053);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Acts only on an existing component. If it has an op listener, an ActionEvent
            // carrying the scaled identifier and target is built and handed to
            // SlotType.applyViewport before the packet is queued. The packet holds the raw param1
            // and param0, not world coordinates, along with the selection fields and extra.
            if(58 == action) {
               InterfaceComponent widget = SceneTile.cacheBuffer.getChildChecked(param1, param0, -1674743038);
               if(widget != null) {
                  if(widget.opListener != null) {
                     ActionEvent event = new ActionEvent();
                     event.source = widget;
                     event.opIndex = 1362671939 * identifier;
                     event.opBase = target;
                     event.args = widget.opListener;
                     SlotType.applyViewport(event, 1856325427);
                  }

                  packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_68, client.packetWriter.cipher, -1962194588);
                  packet.buffer.putIntPairAlt(param1, 783375377);
                  packet.buffer.putShortPairSigned(client.selectedItemId * -436571069, -1796007809);
                  packet.buffer.putShortPair(param0, 1899299889);
                  packet.buffer.putShortPair(client.selectedItemSlot * -2111303253, 1084586981);
                  packet.buffer.putIntPairAlt(Registry.selectedWidgetId * -1070656277, 783375377);
                  packet.buffer.putShortPairOffset(extra, 1480563755);
                  PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
               }
            }

            // Npc check, identifier, then the negated key flag.
            if(12 == action && (Npc)actors.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_59, client.packetWriter.cipher, -1229709391);
               packet.buffer.putShortPairOffset(identifier, -100255444);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-22395);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Tile-based selection packet: world y, selected item slot, world x, key flag,
            // selected widget id, selected item id and identifier.
            if(2 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_61, client.packetWriter.cipher, -1984066268);
               packet.buffer.putShortChecked(offsetY + param1, -1863525375);
               packet.buffer.putShortPairSigned(client.selectedItemSlot * -2111303253, -1982588198);
               packet.buffer.putShortChecked(offsetX + param0, -1335058629);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-7614);
               PacketBuffer3.putIntPair(packet.buffer, Registry.selectedWidgetId * -1070656277, -1492129158);
               packet.buffer.putShortPairSigned(client.selectedItemId * -436571069, -1924752398);
               packet.buffer.putShortPairSigned(identifier, -1827133203);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Identifier, world x, world y, then the inverted key flag.
            if(action == 22) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_91, client.packetWriter.cipher, -1418074107);
               packet.buffer.putShortPair(identifier, 1790353118);
               packet.buffer.putShortPairOffset(offsetX + param0, -1341778008);
               packet.buffer.putShortPairSigned(offsetY + param1, -1849184367);
               PacketBuffer3.putInvertedByte(packet.buffer, KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-22945);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Npc version of the spell-style packet.
            if(7 == action && (Npc)actors.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_75, client.packetWriter.cipher, -1312185664);
               packet.buffer.putShortChecked(identifier, -1347995735);
               packet.buffer.putOffsetByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, -1859171660);
               packet.buffer.putShortPairOffset(SelectionState.selectedSpellItem * -750344411, 1788175174);
               packet.buffer.putShortPair(SampleMixer.instanceCount * 1572525395, 1735884807);
               PacketBuffer3.putIntPairOffset(packet.buffer, SegmentClipper.counter * 424083009, -501192368);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Only runs while no widget is paused, so a second click of this code does nothing
            // until pausedWidget is cleared. The component is selected, stored as paused and then
            // flagged.
            if(30 == action && client.pausedWidget == null) {
               HashUtil.selectWidget(param1, param0, 1560720306);
               client.pausedWidget = SceneTile.cacheBuffer.getChildChecked(param1, param0, -760931723);
               ActionHandler.flagMatchingEntry(client.pausedWidget, (byte)5);
            }

            // Requires a world entity under identifier, like action 62, and sends the spell-style
            // fields.
            if(61 == action && (WorldEntityImpl)tile.worldEntities.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_16, client.packetWriter.cipher, -2133640359);
               packet.buffer.putShortPairOffset(SampleMixer.instanceCount * 1572525395, -539281733);
               packet.buffer.putShortChecked(SelectionState.selectedSpellItem * -750344411, -1997445218);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-17528);
               packet.buffer.putShortChecked(identifier, -1787498587);
               packet.buffer.putInt(SegmentClipper.counter * 424083009, 690677740);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // A positive scaled content type requires ScaledRange.applyWidgetScript to return
            // true, while a widget with none passes directly. Only then is the same single-int
            // packet used by actions 28 and 29 queued.
            if(24 == action) {
               InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(param1, 354826461);
               if(widget != null && (widget.contentType * 1889823193 > 0?ScaledRange.applyWidgetScript(widget, 807253553):true)) {
                  packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_9, client.packetWriter.cipher, -1752698904);
                  packet.buffer.putInt(param1, 1223446041);
                  PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
               }
            }

            // Player check, then the negated key flag and identifier.
            if(action == 45 && (Actor)locs.get(identifier) != null) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_6, client.packetWriter.cipher, -1628257578);
               packet.buffer.putNegatedByte(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)-14584);
               packet.buffer.putShortChecked(identifier, -2005972205);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // Key flag and identifier with no entity check.
            if(63 == action) {
               client.clickX = mouseX * -1644257037;
               client.clickY = mouseY * -881990251;
               client.clickState = 768588770;
               client.clickCycle = 0;
               client.lastParam0 = param0 * -1650976811;
               client.lastParam1 = param1 * -1742931333;
               packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_51, client.packetWriter.cipher, -2126353666);
               packet.buffer.putByteChecked(KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short)1337)?1:0, (short)338397670);
               packet.buffer.putShortPairSigned(identifier, -2131747618);
               PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
            }

            // After any code other than 25, a pending selection mode is cleared and the component
            // indexed by SegmentClipper.counter is flagged again.
            if(client.selectionMode * -415813337 != 0) {
               client.selectionMode = 0;
               ActionHandler.flagMatchingEntry(SceneTile.cacheBuffer.getEntry(SegmentClipper.counter * 424083009, 1779194198), (byte)5);
            }

            // When this flag is set, every click except code 25 also resets the whole selection.
            if(client.clearSelectionAfterClick) {
               client.resetSelection(798665770);
            }

         }
      }
   }

   /**
    * Handles opcodes 3300 to 3339 that push client state onto the script stacks. Operands come
    * from ScriptStack.intStack, whose size is kept scaled in StackPointer.intStackSize. Unknown
    * opcodes return 2 with both stacks untouched, and any runtime error is wrapped with a tag.
    */
   static int executeIntOpcode(int opcode, Script script, boolean invokedByScript, int seed) {
      try {
         if(3300 == opcode) {
            // Push form: the pointer is adjusted first and then multiplied to get the new size,
            // and the value goes into size minus one, the slot just claimed. Every push of an int
            // in this method uses this exact expression.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.cycle * 1759706017;
            return 1;
         } else if(opcode == 3301) {
            if (seed <= 1762004765) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            // Pop-two form: after the pointer moves down, the operands sit at the new size and the
            // slot after it. The deeper slot is the first operand, so scripts push arguments in
            // call order.
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            // The looked-up value is pushed back, so this opcode replaces two operands with one
            // result.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SizeComparator.lookupLevel(first, second, 2098335019);
            return 1;
         } else if(opcode == 3302) {
            if (seed <= 1762004765) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ModelCacheUtil.getCacheValue(first, second, 1148857744);
            return 1;
         } else if(3303 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Lists.lookupFlags(first, second, 1876982269);
            return 1;
         } else if(3304 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            // Pop-one form: the constant is subtracted with the opposite sign from the push form,
            // and the operand is read at the resulting size without the minus one.
            int id = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = InventoryDefinition.get(id, -385995351).value * -882743441;
            return 1;
         } else if(opcode == 3305) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int skill = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // The popped skill index goes straight into the array without a range check, so an
            // index outside client.currentLevels throws and is wrapped below.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.currentLevels[skill];
            return 1;
         } else if(3306 == opcode) {
            int skill = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.baseLevels[skill];
            return 1;
         } else if(3307 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int skill = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.experience[skill];
            return 1;
         } else if(3308 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int plane = ConfigValues.sharedDefaults.plane * 2115028565;
            // Local positions are shifted right by 7, so a local x of 1600 becomes tile 12, and
            // with a base x of 3200 the packed x is 3212. Plane, x and y are combined by
            // Location2.pack.
            int x = ConfigValues.sharedDefaults.baseX * 825809917 + (ByteUtils.clientState.x * 340712311 >> 7);
            int y = ConfigValues.sharedDefaults.baseY * 1279964673 + (ByteUtils.clientState.y * -1747310679 >> 7);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Location2.pack(plane, x, y, (byte) -5);
            return 1;
         } else if(opcode == 3309) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int coord = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Location2.unpackX(coord, 468697806);
            return 1;
         } else if(3310 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int coord = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Location2.unpackPlane(coord, -1895727629);
            return 1;
         } else if(opcode == 3311) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int coord = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Location2.unpackY(coord, 1346086770);
            return 1;
         } else if(opcode == 3312) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.membersWorld ? 1 : 0;
            return 1;
         } else if(opcode == 3313) {
            if (seed <= 1762004765) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            // These three opcodes repeat 3301, 3302 and 3303 but add 32768 to the first operand,
            // so a script passing 5 queries key 32773.
            int first = 32768 + ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SizeComparator.lookupLevel(first, second, 2113253956);
            return 1;
         } else if(opcode == 3314) {
            if (seed <= 1762004765) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            int first = 32768 + ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ModelCacheUtil.getCacheValue(first, second, 1148857744);
            return 1;
         } else if(3315 == opcode) {
            StackPointer.intStackSize -= 708726074;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789] + 32768;
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Lists.lookupFlags(first, second, 1876982269);
            return 1;
         } else if(opcode == 3316) {
            if (seed <= 1762004765) throw new IllegalStateException();
            // A scaled level below 2 is reported as 0, so scripts see either 0 or a level of at
            // least 2.
            if(client.staffModLevel * 427594063 >= 2) {
               if (seed <= 1762004765) throw new IllegalStateException();
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.staffModLevel * 427594063;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            }

            return 1;
         } else if(3317 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.rebootTimer * 257591815;
            return 1;
         } else if(opcode == 3318) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.currentWorld * 1312022025;
            return 1;
         } else if(3321 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            // Integer division drops the fractional part, so a stored energy of 6543 is pushed as
            // 65. Opcode 3331 pushes the undivided value.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.runEnergy * -1850849067 / 100;
            return 1;
         } else if(3322 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.weight * -17542531;
            return 1;
         } else if(opcode == 3323) {
            if (seed <= 1762004765) throw new IllegalStateException();
            if(client.membersAccount) {
               if (seed <= 1762004765) throw new IllegalStateException();
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
            } else {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
            }

            return 1;
         } else if(3324 == opcode) {
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.worldProperties * -1330094789;
            return 1;
         } else if(3325 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            // Pops four operands: an addend, then x, plane and y, matching the plane-x-y order
            // used by 3308. The packed coordinate is added to the addend before it is pushed.
            StackPointer.intStackSize -= 1417452148;
            int base = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int x = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            int packed = Location2.pack(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], x, ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3], (byte) -33);
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = base + packed;
            return 1;
         } else if(3326 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.accountType * -2071788461;
            return 1;
         } else if(opcode == 3327) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.displayMode * -1318930041;
            return 1;
         } else if(opcode == 3331) {
            if (seed <= 1762004765) throw new IllegalStateException();
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.runEnergy * -1850849067;
            return 1;
         } else if(3332 == opcode) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int skill = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.boostedLevels[skill];
            return 1;
         } else if(opcode == 3333) {
            if (seed <= 1762004765) throw new IllegalStateException();
            // Object pushes use SeedProvider.instanceCount in the same way the int pushes use the
            // int pointer: advance, scale, then write at size minus one.
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = client.loginName;
            return 1;
         } else if(opcode == 3339) {
            if (seed <= 1762004765) throw new IllegalStateException();
            int id = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            String name = "";
            // An id of -1 pushes an empty string without any lookup. A failed lookup of any other
            // id also yields "", because name starts empty.
            if(-1 == id) {
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
            } else {
               WorldMapArea entry = WorldMapRenderer.lookup(id, (byte)-67);
               Object[] objects = ScriptStack.objectStack;
               // The object slot is claimed before the lookup result is known, so exactly one
               // string is pushed on every path of this opcode.
               int index = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               if(entry == null) {
                  if (seed <= 1762004765) throw new IllegalStateException();
               } else {
                  name = entry.name;
               }

               objects[index] = name;
            }
            return 1;
         } else {
            // Any opcode not listed returns 2 before touching either stack.
            return 2;
         }
      } catch (RuntimeException e) {
         // Runtime errors from any opcode, including bad casts and out-of-range indexes, are
         // rethrown through ErrorWrapper.wrap with this method's tag.
         throw ErrorWrapper.wrap(e, "do.bj()");
      }
   }

   /**
    * Handles opcodes 8000 to 8029, which work on TypedArray values kept on the object stack. Array
    * operands are popped from ScriptStack.objectStack and int operands from ScriptStack.intStack;
    * results go back onto the matching stack. It returns 1 when handled and 2 otherwise.
    */
   static int executeObjectOpcode(int opcode, Script script, boolean invokedByScript, byte seed) {
      try {
         // Stays null unless 8008 fills it, and serves as the fallback for 8009 when no index is
         // found, so the string result then becomes "".
         Object element = null;
         if(opcode == 8000) {
            if (seed >= 0) throw new IllegalStateException();
            // Pops two objects at once. The deeper one is passed through castBuffer and the top
            // one is cast directly, then both go to BaseRenderer.sortRange.
            SeedProvider.instanceCount -= 1663929322;
            TypedArray first = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587], null, -1327921751);
            TypedArray second = (TypedArray)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1];
            BaseRenderer.sortRange(first, second, 529503132);
            return 1;
         } else if(opcode == 8001) {
            if (seed >= 0) throw new IllegalStateException();
            // Two ints give the range and one object gives the array. The ints are popped first
            // because they were pushed after the array.
            StackPointer.intStackSize -= 708726074;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -562437116);
            RenderUtil2.renderEntry(array, start, end, -1362640853);
            return 1;
         } else if(opcode == 8002) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = (TypedArray)ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            int[] ints = ScriptStack.intStack;
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            int result;
            // Pushes 1 when the popped array is null and 0 otherwise.
            if(array == null) {
               if (seed >= 0) throw new IllegalStateException();
               result = 1;
            } else {
               result = 0;
            }
            ints[index] = result;
            return 1;
         } else if(opcode == 8003) {
            // A null array reports length 0 instead of throwing.
            TypedArray array = (TypedArray)ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            int[] ints = ScriptStack.intStack;
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            int length;
            if(array != null) {
               if (seed >= 0) throw new IllegalStateException();
               length = array.getLengthSafe((byte) 8);
            } else {
               length = 0;
            }
            ints[index] = length;
            return 1;
         } else if(opcode == 8004) {
            if (seed >= 0) throw new IllegalStateException();
            SeedProvider.instanceCount -= 1663929322;
            TypedArray first = (TypedArray)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587];
            TypedArray second = (TypedArray)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1];
            // Two arrays are popped, deeper one first, and their comparison result is pushed as an
            // int.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ArrayComparer.compare(first, second, 560781970);
            return 1;
         } else if(opcode == 8005) {
            // Pops three ints at once: start, end and an encoded search key that
            // ScriptValueCodec.decode turns into the object compared against array elements.
            StackPointer.intStackSize -= -1084394537;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            Object key = ScriptValueCodec.decode(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], 837868253);
            TypedArray arr = (TypedArray)ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            int[] ints = ScriptStack.intStack;
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            int found;
            if(arr != null) {
               if (seed >= 0) throw new IllegalStateException();
               found = ArrayOps.indexOf(arr, key, start, end);
            } else {
               // A null array yields -1, the same value a miss returns, so scripts cannot tell a
               // null array from an absent key.
               found = -1;
            }
            ints[index] = found;
            return 1;
         } else if(opcode == 8006) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= -1084394537;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            Object key = ScriptValueCodec.decode(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], 1492945410);
            TypedArray arr = (TypedArray)ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            int[] ints = ScriptStack.intStack;
            int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
            int found;
            if(arr != null) {
               if (seed >= 0) throw new IllegalStateException();
               // The search runs from the end of the range and returns its index, or -1 when the
               // array is null.
               found = LocationHelper.lastIndexOf(arr, key, start, end, 703900950);
            } else {
               found = -1;
            }
            ints[index] = found;
            return 1;
         } else if(opcode == 8007) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= -1084394537;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            Object key = ScriptValueCodec.decode(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], -560114750);
            TypedArray arr = (TypedArray)ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
            // Counts matches of the key between start and end, pushing 0 for a null array.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = arr != null?Lists.countOf(arr, key, start, end, -1585877182):0;
            return 1;
         } else if(opcode == 8008) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -345069706);
            // Finds the index of the smallest element, or a negative value when there is none. The
            // result is then read out according to the array's element type.
            int count = HslColor.indexOfMinimum(array, (byte)100);
            // Integer arrays push the element itself, or -1 when no index was found. String arrays
            // push the string, or "" when none exists. Any other type throws
            // IllegalStateException.
            if(array.type == FieldType.INTEGER) {
               if (seed >= 0) throw new IllegalStateException();
               int[] ints = ScriptStack.intStack;
               int index = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
               int result;
               if(count >= 0) {
                  if (seed >= 0) throw new IllegalStateException();
                  result = array.getIntDataSafe(2053374425)[count];
               } else {
                  result = -1;
               }
               ints[index] = result;
            } else {
               if(FieldType.STRING != array.type) {
                  throw new IllegalStateException();
               }

               if(count >= 0) {
                  if (seed >= 0) throw new IllegalStateException();
                  element = array.objectDataSafe((byte) -8)[count];
               }
               // A found string that is null is replaced by "", so the object stack always
               // receives a non-null String from this path.
               String found = (String)element;
               Object[] objects = ScriptStack.objectStack;
               int index = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               String text = "";
               if(found != null) {
                  if (seed >= 0) throw new IllegalStateException();
                  text = found;
               }
               objects[index] = text;
            }

            return 1;
         } else if(8009 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -2000824117);
            // Same as 8008 but picks the index of the largest element through ArrayOps.maxIndex.
            int count = ArrayOps.maxIndex(array);
            if(array.type == FieldType.INTEGER) {
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = count >= 0?array.getIntDataSafe(2053374425)[count]:-1;
            } else {
               if(FieldType.STRING != array.type) {
                  throw new IllegalStateException();
               }

               // When no index exists this falls back to element, which is still null here, and
               // the code below turns that into "".
               String found = (String)(count >= 0?array.objectDataSafe((byte) -79)[count]:element);
               Object[] objects = ScriptStack.objectStack;
               int index = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
               String text = "";
               if(found != null) {
                  if (seed >= 0) throw new IllegalStateException();
                  text = found;
               }
               objects[index] = text;
            }

            return 1;
         } else if(opcode == 8010) {
            StackPointer.intStackSize -= -1084394537;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            Object value = ScriptValueCodec.decode(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], -240585418);
            // Fills start through end of the array with the decoded value.
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -667751496);
            ScaleMode.fillRange(array, value, start, end, -1668673809);
            return 1;
         } else if(8011 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= -1084394537;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            int third = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -440118890);
            // The literal 1 sits between the array and the three popped ints when they are handed
            // to IntIntMap.fillRange.
            IntIntMap.fillRange(array, first, 1, second, third, 1461486816);
            return 1;
         } else if(opcode == 8012) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1708396593);
            FriendManager.writeBuffer(array, (byte) 17);
            return 1;
         } else if(opcode == 8013) {
            if (seed >= 0) throw new IllegalStateException();
            int size = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1574252737);
            // Cuts the array down to the popped size.
            ArrayOps.truncate(array, size, (byte)30);
            return 1;
         } else if(opcode == 8014) {
            StackPointer.intStackSize -= 708726074;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1355250123);
            // Exchanges the elements at the two popped indexes.
            WidgetTreeWalker.swapElements(array, first, second, (byte)1);
            return 1;
         } else if(8015 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= -1084394537;
            int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            int third = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
            // Three ints are popped before the two arrays. The deeper array is the source and the
            // top one the destination, and the ints set the range passed to ArrayOps.copyRange.
            SeedProvider.instanceCount -= 1663929322;
            TypedArray source = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587], null, -666351299);
            TypedArray destination = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1], null, -1901820893);
            ArrayOps.copyRange(source, destination, first, second, third);
            return 1;
         } else if(opcode == 8016) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -224908234);
            // The sum is cast to int, so a total past the int range wraps instead of saturating.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int)Point2.sum(array, 764544479);
            return 1;
         } else if(8017 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1267377361);
            int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            // Pushes the index ArrayOps.prefixIndex finds for the popped value.
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ArrayOps.prefixIndex(array, index);
            return 1;
         } else if(opcode == 8018) {
            if (seed >= 0) throw new IllegalStateException();
            SeedProvider.instanceCount -= 1663929322;
            String text = (String)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587];
            String separator = (String)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1];
            // Pops the text and then the separator above it, and pushes the split result as one
            // object.
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = TextEntry.split(text, separator, -979757086);
            return 1;
         } else if(8019 == opcode) {
            SeedProvider.instanceCount -= 1663929322;
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587], null, 158205433);
            String separator = (String)ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1];
            // Pops an array and a separator string and pushes the joined string.
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ArrayOps.join(array, separator);
            return 1;
         } else if(opcode == 8020) {
            StackPointer.intStackSize -= 708726074;
            int expectedType = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            // The second int selects a Config through VorbisDecoder2.loadEntry. The first is the
            // key type the script expects, and a mismatch throws a RuntimeException instead of
            // pushing a wrongly typed array.
            Config config = VorbisDecoder2.loadEntry(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], 286335379);
            if(config.keyType != expectedType) {
               if (seed >= 0) throw new IllegalStateException();
               throw new RuntimeException();
            } else {
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = config.newKeyArray(1579342349);
               return 1;
            }
         } else if(8021 == opcode) {
            StackPointer.intStackSize -= 708726074;
            int expectedType = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            Config config = VorbisDecoder2.loadEntry(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], -44936012);
            // Same check as 8020 but against the value type, pushing an array built from the
            // config's values.
            if(config.valueType != expectedType) {
               if (seed >= 0) throw new IllegalStateException();
               throw new RuntimeException();
            } else {
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = Config.newValueArray(config, -1693502457);
               return 1;
            }
         } else if(opcode == 8022) {
            StackPointer.intStackSize -= -1084394537;
            int type = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int size = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            int capacity = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
            // Capacity is raised to at least the size, so asking for size 3 with capacity 1
            // allocates capacity 3.
            if(capacity < size) {
               capacity = size;
            }

            // Size and capacity must each lie in 0 to 5000. Anything else, such as size -1 or
            // 5001, falls through to the RuntimeException at the end.
            if(size >= 0) {
               if (seed >= 0) throw new IllegalStateException();
               if(size <= 5000) {
                  if (seed >= 0) throw new IllegalStateException();
                  if(capacity >= 0) {
                     if (seed >= 0) throw new IllegalStateException();
                     if(capacity <= 5000) {
                        // Type 115 makes a string array whose default element is "". Types 105 and
                        // 49 make integer arrays defaulting to 0, and every other type makes an
                        // integer array defaulting to -1.
                        if(115 == type) {
                           if (seed >= 0) throw new IllegalStateException();
                           ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = new TypedArray(FieldType.STRING, "", size, capacity);
                        } else {
                           if(type != 105) {
                              if(type != 49) {
                                 ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = new TypedArray(FieldType.INTEGER, Integer.valueOf(-1), size, capacity);
                                 return 1;
                              }
                              if (seed >= 0) throw new IllegalStateException();
                           }
                           ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = new TypedArray(FieldType.INTEGER, Integer.valueOf(0), size, capacity);
                        }

                        return 1;
                     }
                  }
               }
            }
            // Reached whenever a size or capacity check fails, so no array is pushed.
            throw new RuntimeException();
         } else if(opcode == 8023) {
            if (seed >= 0) throw new IllegalStateException();
            int size = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -214746987);
            // Resizing accepts sizes 0 to 5000. A value outside that range throws without changing
            // the array.
            if(size >= 0) {
               if (seed >= 0) throw new IllegalStateException();
               if(size <= 5000) {
                  array.resizeSafe(size, (byte) 100);
                  return 1;
               }

               if (seed >= 0) throw new IllegalStateException();
            }

            throw new RuntimeException();
         } else if(8024 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            Object value = ScriptValueCodec.decode(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 339967065);
            TypedArray arr = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -716582492);
            // Appends by inserting at the current length.
            ArrayOps.insertAt(arr, arr.getLengthSafe((byte) 106), value);
            return 1;
         } else if(8025 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            Object value = ScriptValueCodec.decode(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], 1545222975);
            TypedArray arr = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1740211454);
            // Inserts the decoded value at the popped index, shifting later elements.
            ArrayOps.insertAt(arr, index, value);
            return 1;
         } else if(opcode == 8026) {
            if (seed >= 0) throw new IllegalStateException();
            int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            TypedArray arr = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1337111586);
            // The removed element is pushed back onto the stack that matches the array's type
            // through BrowserLauncher.pushValue, so scripts receive what was deleted.
            Object removed = ArrayOps.deleteAt(arr, index);
            BrowserLauncher.pushValue(arr.type, removed, (byte) -89);
            return 1;
         } else if(8027 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            SeedProvider.instanceCount -= 1663929322;
            TypedArray destination = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587], null, -920040249);
            TypedArray source = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1], null, 273912307);
            // Appends the whole source array to the destination by splicing at the destination's
            // current length.
            KeyComparator.spliceInto(destination, source, destination.getLengthSafe((byte) 73), 122104396);
            return 1;
         } else if(opcode == 8028) {
            if (seed >= 0) throw new IllegalStateException();
            int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
            SeedProvider.instanceCount -= 1663929322;
            TypedArray destination = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587], null, -836985938);
            TypedArray source = ObjectDefinition.castBuffer(ScriptStack.objectStack[SeedProvider.instanceCount * -1595015587 + 1], null, -1435893919);
            // Like 8027, but the splice position comes from the popped int.
            KeyComparator.spliceInto(destination, source, index, 122104396);
            return 1;
         } else if(8029 == opcode) {
            if (seed >= 0) throw new IllegalStateException();
            StackPointer.intStackSize -= 708726074;
            int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            TypedArray array = ObjectDefinition.castBuffer(ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], null, -1362533302);
            // Reverses the elements between the two popped indexes.
            ArrayOps.reverse(array, start, end);
            return 1;
         } else {
            // Unknown opcodes return 2 without touching either stack.
            return 2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "do.cn()");
      }
   }
}
