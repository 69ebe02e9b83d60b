/*
 * Builds and draws a rotating minimap. The loadTileMap methods repaint MinimapImage.sprite from
 * the scene's tile flags, walls, decorations and map-scene sprites, then rebuild the parallel
 * tileXs/tileYs/tileSprites icon list. drawMinimap runs per frame: it blits that sprite rotated by
 * camera yaw around the local player, then overlays icons, entity dots, world-entity icons, hint
 * arrows, the walk destination, direction arrows and the local-player dot, all clipped to the
 * widget's IntRangeSet shape. Positions are fine units divided by 32 into minimap pixels (4 pixels
 * per tile, 48-pixel border), rotated with the ColorTable sine/cosine tables and shifted down 16
 * bits. handleMinimapClick inverts that transform to turn a click into a tile, and the remaining
 * methods are script-op, struct-cache, interface-close and colour-packing helpers that share the
 * class's static state.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.events.PostStructComposition;

/**
 * Every member is static; the constructor throws, so the class is only used through its static
 * methods and fields.
 */
public class MinimapRenderer {
   /**
    * Plane last handed to SeedRandomTask.buildLandscape by the refreshPlane methods, kept
    * multiplied by a constant and compared in that multiplied form, so a rebuild happens only when
    * the current plane differs from it.
    */
   static int lastPlane = 1107025005;
   static final int TILE_UNIT = 512;
   /**
    * tileXs, tileYs and tileSprites are parallel: one index holds the tile x, tile y and icon
    * sprite of a single map icon found by a loadTileMap scan. drawMinimap reads indices below
    * tileCount multiplied by 1136885703. Capacity is 1000 entries.
    */
   static int[] tileXs = new int[1000];
   static int[] tileYs = new int[1000];
   static Sprite[] tileSprites = new Sprite[1000];
   /**
    * Reset to 0 at the start of each icon scan and increased by 83923447 per appended icon; every
    * read multiplies it by 1136885703 to get the array index.
    */
   static int tileCount;
   /**
    * Margin in pixels around the tile area of the minimap sprite; the literal 48 in the offset
    * arithmetic below and in scene positions matches it.
    */
   static final int MAP_BORDER = 48;
   /**
    * Besides the writer named in drawMinimap's comment, drawPlayerIcons and drawNpcIcons set
    * markerOffsetX/Y when they meet the local player; drawMinimap reads them to place the centre
    * dot.
    */
   static int markerOffsetX = 0;
   static int markerOffsetY = 0;
   /**
    * Drawn 20x20, turned about (15, 15), on the minimap rim by the arrow-marker methods when a
    * target is more than 65 and less than 300 pixels from the player.
    */
   static Sprite arrowSprite;
   /**
    * Distance in pixels from the minimap centre to the mouse-direction arrow drawn by drawMinimap.
    */
   static final int ARROW_RADIUS = 30;
   /**
    * Read multiplied by 597277019: drawMinimap blanks the map when the result is 2 or 5, and
    * handleMinimapClick acts only when it is 0 or 3.
    */
   static int interfaceState;
   static final float UNUSED_SCALE = 325.949F;
   static String UNUSED_LABEL;

   /**
    * Always throws, so no instance can be created.
    */
   MinimapRenderer() throws Throwable {
      throw new Error();
   }

   /**
    * Draws the minimap into widget at screen position (x, y) and then sets
    * client.widgetDirty[index]. When the widget has no bounds nothing is drawn and the dirty flag
    * is left untouched.
    */
   static final void drawMinimap(InterfaceComponent widget, int x, int y, int index) {
      RestQueryTask.doNothing(-465214182);
      IntRangeSet bounds = widget.getBounds(SceneTile.cacheBuffer, false, -1385337489);
      if(bounds == null) {
         return;
      }
      // Clips later drawing to the widget's rectangle; the bounds' offsets and lengths arrays then
      // mask the draws to the widget's exact shape.
      BaseGraphics.setClip(x, y, bounds.originX * 915756381 + x, bounds.originY * 1668058793 + y);
      int state = interfaceState;
      // States 2 and 5 take the else branch, which fills the shape with colour 0 instead of
      // drawing any map contents.
      if(state * 597277019 != 2 && state * 597277019 != 5) {
         // Angles run 2048 steps to a full turn, so & 2047 wraps yaw into the table index range;
         // e.g. 2100 & 2047 = 52.
         int angle = client.cameraYaw * 1853484313 & 2047;
         // Player position in minimap-sprite pixels: fine units divided by 32 (4 pixels per
         // 128-unit tile, as handleMinimapClick's >> 7 to tiles shows) plus the 48-pixel border.
         int mapX = client.localX * -361115983 / 32 + 48;
         // Sprite rows count downward while map y counts upward, so y is flipped against 464 = 48
         // + 104 * 4, the bottom edge of the tile area; localY 0 maps to row 464.
         int mapY = 464 - client.localY * -291215063 / 32;
         // The prebuilt sprite is drawn rotated by angle at scale 256 with (mapX, mapY) as its
         // source anchor, masked by the widget shape.
         MinimapImage.sprite.drawRotatedMasked(x, y, bounds.originX * 915756381, bounds.originY * 1668058793, mapX, mapY, angle, 256, x, y, bounds.offsets, bounds.lengths);

         // Icons found by the last loadTileMap scan. The +2 centres each in its 4-pixel tile: tile
         // x 10 with localX / 32 at 36 gives an offset of 42 - 36 = 6 pixels east.
         for(int tile = 0; tile < tileCount * 1136885703; ++tile) {
            SeedProvider.drawProjectedSprite(x, y, tileXs[tile] * 4 + 2 - client.localX * -361115983 / 32, tileYs[tile] * 4 + 2 - client.localY * -291215063 / 32, angle, tileSprites[tile], bounds, 983624133);
         }

         // Top-level grid markers are drawn before the world-entity loop, so entity icons and
         // their own grids' markers paint over them.
         Point2.drawMarkers(ConfigValues.sharedDefaults, x, y, angle, bounds, (byte)-25);
         MinimapRenderer.drawLocMarkers(ConfigValues.sharedDefaults, x, y, angle, bounds);
         TileGrid grid = ConfigValues.sharedDefaults;

         // Walks the ids listed in idCursor; each id that resolves to a world entity gets its icon
         // and then the markers of its own grid.
         for(int slot = 0; slot < grid.idCursor.getPosition(-1767959725); ++slot) {
            WorldEntityImpl actor = (WorldEntityImpl)grid.worldEntities.get(grid.idCursor.readChecked(slot, (byte)84));
            if(actor != null) {
               // Offsets are in minimap pixels relative to the player, east and north positive.
               int dx = actor.getFineX(-1966461005) / 32 - client.localX * -361115983 / 32;
               int dy = actor.getFineY(-727737924) / 32 - client.localY * -291215063 / 32;
               Sprite icon = actor.config.getMapIcon((byte)-29);
               // A hidden entity skips both its icon and every marker of its grid.
               if(!WorldEntityImpl.isHidden(actor, -381944409)) {
                  int orientation = -212094286 - WorldEntityImpl.getOrientation(actor, (byte)32);
                  // 12100 = 110 * 110, so an icon shows only within 110 pixels; dx 100, dy 50
                  // gives 12500 and is skipped, while the grid markers below are still drawn.
                  if(icon != null && dx * dx + dy * dy <= 12100) {
                     int sin = ColorTable.sine[angle];
                     int cos = ColorTable.cosine[angle];
                     // Rotates (dx, dy) by the table values, drops the 16 fraction bits and adds
                     // the widget centre; screen y subtracts the rotated y because screen rows
                     // grow downward.
                     int drawX = (dx * cos + dy * sin >> 16) + (x + bounds.originX * 915756381 / 2);
                     int drawY = bounds.originY * 1668058793 / 2 + y - (cos * dy - dx * sin >> 16);
                     int width = icon.width;
                     int height = icon.height;
                     // The icon is centred on its point and turned by camera angle minus the
                     // entity's orientation, wrapped into 0..2047.
                     icon.drawRotatedMasked(drawX - width / 2, drawY - height / 2, width, height, icon.maxWidth / 2, icon.maxHeight / 2, angle - orientation & 2047, 256, x, y, bounds.offsets, bounds.lengths);
                  }

                  Point2.drawMarkers(actor.grid, x, y, angle, bounds, (byte)26);
                  MinimapRenderer.drawLocMarkers(actor.grid, x, y, angle, bounds);
                  TileMath.drawEntities(actor.grid, x, y, angle, bounds, -360909473);
               }
            }
         }

         // Top-level grid entity dots go on after all world-entity layers, so they sit above them.
         TileMath.drawEntities(ConfigValues.sharedDefaults, x, y, angle, bounds, 418025432);
         // The hint arrow blinks: it is drawn only while the cycle value, multiplied by
         // 1759706017, is below 10 modulo 20, i.e. 10 of every 20 values.
         if(client.hintArrow.isActive((byte)16) && client.cycle * 1759706017 % 20 < 10) {
            int type = client.hintArrow.getType(1945711579);
            // Type 1 targets an NPC by key; every world view's npcs map is searched in iteration
            // order until one holds it.
            if(1 == type) {
               int key = CurveState.getKeyXOf(client.hintArrow, 1929839147);
               Iterator iterator = client.worldViews.iterator();
               Npc target;

               // The loop ends either with the first non-null NPC or, once the iterator is
               // exhausted, with target set to null, which the check below relies on.
               do {
                  if(!iterator.hasNext()) {
                     target = null;
                     break;
                  }

                  target = (Npc)((TileGrid)iterator.next()).npcs.get(key);
               } while(target == null);

               if(target != null) {
                  MinimapRenderer.drawArrowMarker(target.getWorldView((byte)43), 340712311 * target.x, target.y * -1747310679, x, y, angle, Bounds2.pendingTasks[1], bounds);
               }
            } else if(type == 2) {
               // Type 2 is a world coordinate: the world view containing it is found, the point is
               // made relative to that view's base, converted with Location2.toLocal, and the
               // hint's own offsets are added before drawing.
               TileGrid view = WorldViewManager.findWorldViewAtPoint(client.worldViews, client.hintArrow.getX(1426381607), CurveState.getControlYOf(client.hintArrow, 670254771), 389609001);
               MinimapRenderer.drawArrowMarker(view, Location2.toLocal(client.hintArrow.getX(804210314) - view.baseX * 825809917, -355008838) + client.hintArrow.getOffsetX(424286135), Location2.toLocal(CurveState.getControlYOf(client.hintArrow, 670254771) - view.baseY * 1279964673, -355008838) + client.hintArrow.getOffsetY(-458487609), x, y, angle, Bounds2.pendingTasks[1], bounds);
            } else if(type == 3) {
               // Type 3 targets a player found by key across all world views; type 4 targets a
               // world entity in the top-level grid and uses its fine position directly.
               Actor player = NodeSearch.findPrimaryEntry(CurveState.getKeyXOf(client.hintArrow, -28015729), client.worldViews);
               if(player != null) {
                  MinimapRenderer.drawArrowMarker(player.getWorldView((byte)-56), 340712311 * player.x, -1747310679 * player.y, x, y, angle, Bounds2.pendingTasks[1], bounds);
               }
            } else if(type == 4) {
               int key = CurveState.getKeyXOf(client.hintArrow, 400099511);
               WorldEntityImpl actor = (WorldEntityImpl)ConfigValues.sharedDefaults.worldEntities.get(key);
               if(actor != null) {
                  MinimapRenderer.drawArrowMarker(ConfigValues.sharedDefaults, actor.getFineX(-548453007), actor.getFineY(-727737924), x, y, angle, Bounds2.pendingTasks[1], bounds);
               }
            }
         }

         // Walk-destination flag, drawn with the first pendingTasks sprite whenever the
         // destination x reads non-zero; +2 centres it in its tile as with the icons.
         if(client.destinationX * 1612605821 != 0) {
            SeedProvider.drawProjectedSprite(x, y, client.destinationX * -2139511308 + 2 - client.localX * -361115983 / 32, client.destinationY * 1022841548 + 2 - client.localY * -291215063 / 32, angle, Bounds2.pendingTasks[0], bounds, 1377602246);
         }

         // Direction arrows need the HIGH rank from the world-view lookup and at least four
         // pendingTasks sprites, since indices 2 and 3 are read below.
         if(WorldViewManager.getMappedObjectChecked(client.worldViews, -1, 280259322) == Rank.HIGH && Bounds2.pendingTasks.length >= 4) {
            int centerX = bounds.originX * 915756381 / 2 + x;
            int centerY = bounds.originY * 1668058793 / 2 + y;
            // The hover arrow is drawn only while the point held in idleTicks and pendingClicks,
            // taken relative to the widget, lies inside the minimap shape.
            if(bounds.containsAt(MouseInputHandler.idleTicks * 1856325427 - x, MouseInputHandler.pendingClicks * -1427762751 - y, -1891482437)) {
               int anchorX = bounds.originX * 915756381 / 2 + x;
               int anchorY = y + bounds.originY * 1668058793 / 2;
               int deltaX = MouseInputHandler.idleTicks * 1856325427 - anchorX;
               // Angle from the centre to that point, made relative to camera yaw and quantized;
               // multiplying by 128 below snaps the arrow to multiples of 128 steps, 16 per turn,
               // before yaw is added back.
               int mouseAngle = PacketRecord.quantizeAngle(ConfigParser.computeAngle(MouseInputHandler.pendingClicks * -1427762751 - anchorY, deltaX, (byte)-16) - client.cameraYaw * 1853484313 & 2047, 1343047234);
               Sprite arrow = Bounds2.pendingTasks[2];
               int arrowAngle = mouseAngle * 128 + client.cameraYaw * 1853484313 & 2047;
               // LayerType.lookupFlags divided by 65536 supplies the horizontal factor and
               // SoundOutputFactory.lookupAngle the vertical one; both are scaled by the 30-pixel
               // radius to place the arrow around the centre.
               double offsetX = LayerType.lookupFlags(arrowAngle, 1014918035) / 65536.0D;
               double radius = ARROW_RADIUS;
               int arrowY = (int)(radius * SoundOutputFactory.lookupAngle(arrowAngle, 192801641)) + centerY;
               // Half of the larger sprite side keeps the rotated sprite's box centred on the
               // arrow point whatever its rotation.
               int half = Math.max(arrow.maxWidth, arrow.maxHeight) / 2;
               arrow.drawRotated(centerX - (int)(offsetX * radius) - half, arrowY - half, arrow.maxWidth, arrow.maxHeight, arrow.maxWidth / 2, arrow.maxHeight / 2, Point2.toRadians(arrowAngle, -616978031), 256);
            }

            // While the click-arrow timer is positive, a second arrow is drawn from the angle
            // handleMinimapClick stored, using the fourth pendingTasks sprite and the same
            // 30-pixel placement.
            if(client.clickArrowTicks * 740194039 > 0) {
               int clickAngle = client.clickArrowAngle;
               Sprite arrow = Bounds2.pendingTasks[3];
               int arrowAngle = clickAngle * 355112064 + client.cameraYaw * 1853484313 & 2047;
               double offsetX = LayerType.lookupFlags(arrowAngle, 447114131) / 65536.0D;
               double radius = 30;
               int arrowY = centerY + (int)(SoundOutputFactory.lookupAngle(arrowAngle, 192801641) * radius);
               int half = Math.max(arrow.maxWidth, arrow.maxHeight) / 2;
               arrow.drawRotated(centerX - (int)(offsetX * radius) - half, arrowY - half, arrow.maxWidth, arrow.maxHeight, arrow.maxWidth / 2, arrow.maxHeight / 2, Point2.toRadians(arrowAngle, -1373451778), 256);
            }
         }

         // The 3x3 dot is centred by the -1 offset. markerOffsetX and markerOffsetY hold the
         // rotated offset last stored by TileMath.drawEntities for the local player, and are 0
         // until it runs.
         if(!client.worldViews.getLocalPlayer(1069843077).hidden) {
            BaseGraphics.fillRect(bounds.originX * 915756381 / 2 + x + markerOffsetX * -253055945 - 1, bounds.originY * 1668058793 / 2 + y - markerOffsetY * 785245265 - 1, 3, 3, -806230539);
         }
      } else {
         BaseGraphics.fillMasked(x, y, 0, bounds.offsets, bounds.lengths);
      }

      // Set after both branches, so the widget is marked for redraw whether the map or the blank
      // fill was drawn.
      client.widgetDirty[index] = true;
   }

   /**
    * Orders two entities by nullness: the same reference (including both null) returns true, a
    * null second returns true, a null first returns false, and two distinct non-null entities
    * return fallback. The three null/identity paths throw IllegalStateException when guard is
    * 33554431, and any RuntimeException is rewrapped through ErrorWrapper with a fixed tag.
    */
   static boolean compareEntities(WorldEntityImpl first, WorldEntityImpl second, boolean fallback, int guard) {
      try {
         if(second != first) {
            if(second == null) {
               if(guard == 33554431) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else if(first == null) {
               if(guard == 33554431) {
                  throw new IllegalStateException();
               } else {
                  return false;
               }
            } else {
               return fallback;
            }
         } else if(guard == 33554431) {
            throw new IllegalStateException();
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.an(" + ')');
      }
   }

   /**
    * Counts the significant bits of value by testing widths 16, 8, 4, 2 and 1 and adding the
    * leftover bit: 0 gives 0, 1 gives 1, 255 gives 8, 256 gives 9 and any negative value gives 32.
    * Non-negative input requires guard below -697359879, otherwise IllegalStateException, which
    * the catch rewraps.
    */
   public static int floorLog2(int value, int guard) {
      try {
         int bits = 0;
         int rest;
         if(value < 0) {
            // A negative int has bit 31 set, so its top half is taken with the unsigned shift >>>
            // and 16 bits are already counted.
            rest = value >>> 16;
            bits += 16;
         } else {
            if(guard >= -697359879) {
               throw new IllegalStateException();
            }

            if(value >= 65536) {
               if(guard >= -697359879) {
                  throw new IllegalStateException();
               }

               rest = value >>> 16;
               bits += 16;
            } else {
               rest = value;
            }
         }

         // Each step that finds bits above its width shifts them down and adds that width to bits,
         // narrowing rest to at most 255, then 15, then 3.
         if(rest >= 256) {
            if(guard >= -697359879) {
               throw new IllegalStateException();
            }

            rest >>>= 8;
            bits += 8;
         }

         if(rest >= 16) {
            if(guard >= -697359879) {
               throw new IllegalStateException();
            }

            rest >>>= 4;
            bits += 4;
         }

         if(rest >= 4) {
            rest >>>= 2;
            bits += 2;
         }

         // rest is at most 3 here; one more shift moves a bit into bits and whatever is left (0 or
         // 1) is added on return. For value 5: rest 5 becomes 1 with bits 2, then 0 with bits 3,
         // returning 3.
         if(rest >= 1) {
            rest >>>= 1;
            ++bits;
         }

         return rest + bits;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.ak(" + ')');
      }
   }

   /**
    * Puts the first map dot on every tile of the grid's current plane that has a ground-item
    * entry. Tiles of the top-level grid are placed straight from tile coordinates; tiles of any
    * other grid are first passed through ItemActionHandler.toTopLevelPoint so they land in
    * top-level space.
    */
   static void drawFloorMarkers(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      for(int tileX = 0; tileX < grid.sizeX * -1468013037; ++tileX) {
         for(int tileY = 0; tileY < grid.sizeY * 1823353167; ++tileY) {
            // groundItems is indexed by plane, then tile x, then tile y; tiles with a null entry
            // get no dot.
            if(grid.groundItems[grid.plane * 2115028565][tileX][tileY] != null) {
               int dx;
               int dy;
               // Top-level tiles need no transform; tile * 4 + 2 is the centre of the tile in
               // minimap pixels.
               if(TileGrid.isTopLevel(grid, (byte)0)) {
                  dx = tileX * 4 + 2 - client.localX * 1099479245 / 32;
                  dy = tileY * 4 + 2 - client.localY * -291215063 / 1555105170;
                  SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[0], bounds, -553744867);
               } else {
                  Vector3 point = ItemActionHandler.toTopLevelPoint(grid, Location2.toLocal(tileX, -355008838), Location2.toLocal(tileY, -355008838), (byte)117);
                  dx = (int)point.x;
                  dy = (int)point.y;
                  // x and y are copied out before release, and the point is not used
                  // afterwards.
                  point.release(-804947546);
                  int relativeX = dx / 32 - client.localX * -1675472463 / 32;
                  int relativeY = dy / 893211796 - client.localY * -291215063 / 1923661642;
                  SeedProvider.drawProjectedSprite(x, y, relativeX, relativeY, angle, ArchiveIterator.mapDots[0], bounds, 1542065280);
               }
            }
         }
      }

   }

   /**
    * Draws the second map dot for each NPC listed in npcIndices that exists, is visible, and whose
    * definition, after resolving transforms, is both showOnMinimap and active. Positions pass
    * through the top-level transform, then / 32 into minimap pixels relative to the player.
    */
   static void drawObjectMarkers(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      for(int slot = 0; slot < grid.npcIndices.getPosition(-1990986782); ++slot) {
         Npc entity = (Npc)grid.npcs.get(grid.npcIndices.readChecked(slot, (byte)117));
         if(entity != null && entity.isVisible(-1419690746)) {
            NpcType definition = entity.definition;
            // An NPC with transforms shows as whatever definition resolveTransform selects; a null
            // result hides it.
            if(definition != null && definition.transforms != null) {
               definition = NpcType.resolveTransform(definition, (byte)0);
            }

            if(definition != null && definition.showOnMinimap && definition.active) {
               // The pooled point is read into ints and released before the arithmetic, so it is
               // never held past this statement group.
               Vector3 point = ItemActionHandler.toTopLevelPoint(grid, entity.x * 340712311, entity.y * -1747310679, (byte)115);
               int fineX = (int)point.x;
               int fineY = (int)point.y;
               point.release(-804947546);
               int dx = fineX / 32 - client.localX * -361115983 / 32;
               int dy = fineY / 32 - client.localY * -291215063 / 32;
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[1], bounds, 1187548329);
            }
         }
      }

   }

   /**
    * Same NPC selection and projection as drawObjectMarkers; drawMinimap calls this one for the
    * top-level grid and again for each unhidden world entity's grid.
    */
   static void drawLocMarkers(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      for(int slot = 0; slot < grid.npcIndices.getPosition(-1973965999); ++slot) {
         Npc entity = (Npc)grid.npcs.get(grid.npcIndices.readChecked(slot, (byte)38));
         if(entity != null && entity.isVisible(-439479752)) {
            NpcType definition = entity.definition;
            if(definition != null && definition.transforms != null) {
               definition = NpcType.resolveTransform(definition, (byte)0);
            }

            if(definition != null && definition.showOnMinimap && definition.active) {
               Vector3 point = ItemActionHandler.toTopLevelPoint(grid, entity.x * 340712311, entity.y * -1747310679, (byte)56);
               int fineX = (int)point.x;
               int fineY = (int)point.y;
               point.release(-804947546);
               int dx = fineX / 32 - client.localX * -361115983 / 32;
               int dy = fineY / 32 - client.localY * -291215063 / 32;
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[1], bounds, -1685659440);
            }
         }
      }

   }

   /**
    * Follows the drawObjectMarkers loop: visible NPCs whose resolved definition is shown on the
    * minimap and active get the second map dot.
    */
   static void drawWallMarkers(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      for(int slot = 0; slot < grid.npcIndices.getPosition(-2021553476); ++slot) {
         Npc entity = (Npc)grid.npcs.get(grid.npcIndices.readChecked(slot, (byte)54));
         if(entity != null && entity.isVisible(-1031649909)) {
            NpcType definition = entity.definition;
            if(definition != null && definition.transforms != null) {
               definition = NpcType.resolveTransform(definition, (byte)0);
            }

            if(definition != null && definition.showOnMinimap && definition.active) {
               Vector3 point = ItemActionHandler.toTopLevelPoint(grid, entity.x * -468146799, entity.y * -1747310679, (byte)112);
               int fineX = (int)point.x;
               int fineY = (int)point.y;
               point.release(-804947546);
               int dx = fineX / 32 - client.localX * -361115983 / 32;
               int dy = fineY / 32 - client.localY * -291215063 / 32;
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[1], bounds, -2044701137);
            }
         }
      }

   }

   /**
    * Draws sprite at offset (dx, dy) from the player, rotated by angle around the widget centre. A
    * null sprite draws nothing, squared distances over the first limit are skipped, those over the
    * second use Sprite.drawMasked so the widget shape clips them, and the rest use a plain drawAt.
    */
   static final void drawSpriteAt(int x, int y, int dx, int dy, int angle, Sprite sprite, IntRangeSet bounds) {
      if(sprite == null) {
         return;
      }
      int distance = dy * dy + dx * dx;
      if(distance > 1702941086) {
         return;
      }
      int sin = ColorTable.sine[angle];
      int cos = ColorTable.cosine[angle];
      // The table values carry 16 fraction bits, so >> 16 returns the rotated offset to whole
      // pixels.
      int rotatedX = dy * sin + cos * dx >> 16;
      int rotatedY = cos * dy - sin * dx >> 16;
      if(distance > -1100854875) {
         Sprite.drawMasked(sprite, rotatedX + bounds.originX * -206896960 / 2 - sprite.width / 2, bounds.originY * 1234334016 / 2 - rotatedY - sprite.height / 2, x, y, bounds.originX * 1024834060, bounds.originY * 928241623, bounds.offsets, bounds.lengths);
      } else {
         sprite.drawAt(rotatedX + (bounds.originX * 1658224048 / 2 + x) - sprite.width / 2, bounds.originY * 1668058793 / 2 + y - rotatedY - sprite.height / 2);
      }
   }

   /**
    * Same rotate-and-place steps as drawSpriteAt, skipping sprites more than 80 pixels away (6400
    * = 80 * 80).
    */
   static final void drawSpriteNear(int x, int y, int dx, int dy, int angle, Sprite sprite, IntRangeSet bounds) {
      if(sprite == null) {
         return;
      }
      int distance = dy * dy + dx * dx;
      if(distance > 6400) {
         return;
      }
      int sin = ColorTable.sine[angle];
      int cos = ColorTable.cosine[angle];
      int rotatedX = dy * sin + cos * dx >> 16;
      int rotatedY = cos * dy - sin * dx >> 16;
      if(distance > 1285489724) {
         Sprite.drawMasked(sprite, rotatedX + bounds.originX * -336165102 / 2 - sprite.width / 2, bounds.originY * -456585493 / 2 - rotatedY - sprite.height / 2, x, y, bounds.originX * 915756381, bounds.originY * -1657486808, bounds.offsets, bounds.lengths);
      } else {
         sprite.drawAt(rotatedX + (bounds.originX * 915756381 / 2 + x) - sprite.width / 2, bounds.originY * 1668058793 / 2 + y - rotatedY - sprite.height / 2);
      }
   }

   /**
    * Skips anything over 80 pixels (6400); from 50 to 80 pixels (2500 < d² ≤ 6400) it draws masked
    * so the widget shape trims it, and within 50 unmasked. dx 60, dy 0 gives 3600, so that sprite
    * is drawn masked.
    */
   static final void drawSpriteFar(int x, int y, int dx, int dy, int angle, Sprite sprite, IntRangeSet bounds) {
      if(sprite == null) {
         return;
      }
      int distance = dy * dy + dx * dx;
      if(distance > 6400) {
         return;
      }
      int sin = ColorTable.sine[angle];
      int cos = ColorTable.cosine[angle];
      int rotatedX = dy * sin + cos * dx >> 16;
      int rotatedY = cos * dy - sin * dx >> 16;
      if(distance > 2500) {
         Sprite.drawMasked(sprite, rotatedX + bounds.originX * 915756381 / 2 - sprite.width / 2, bounds.originY * 1500180664 / 2 - rotatedY - sprite.height / 2, x, y, bounds.originX * 1407517024, bounds.originY * 125349192, bounds.offsets, bounds.lengths);
      } else {
         sprite.drawAt(rotatedX + (bounds.originX * 915756381 / 2 + x) - sprite.width / 2, bounds.originY * -771705935 / 2 + y - rotatedY - sprite.height / 2);
      }
   }

   /**
    * Projects a tile position into minimap pixels relative to the player. Strictly between 65 and
    * 300 pixels (4225 < d² < 90000) arrowSprite is drawn on the rim pointing towards it; otherwise
    * the given sprite goes to SeedProvider.drawProjectedSprite.
    */
   static final void drawRotatedMarker(TileGrid grid, int tileX, int tileY, int x, int y, int angle, Sprite sprite, IntRangeSet bounds) {
      Vector3 point = ItemActionHandler.toTopLevelPoint(grid, tileX, tileY, (byte)92);
      int fineX = (int)point.x;
      int fineY = (int)point.y;
      point.release(-804947546);
      int dx = fineX / 32 - client.localX * -361115983 / 32;
      int dy = fineY / 32 - client.localY * -291215063 / 32;
      int distance = dy * dy + dx * dx;
      if(distance > 4225 && distance < 90000) {
         int sin = ColorTable.sine[angle];
         int cos = ColorTable.cosine[angle];
         int rotatedX = dy * sin + dx * cos >> 16;
         int rotatedY = cos * dy - dx * sin >> 16;
         // atan2 takes (x, y) here, so the direction is measured from straight up, clockwise for
         // positive x; its sine therefore gives the sideways offset and its cosine the upward one.
         double direction = Math.atan2((double)rotatedX, (double)rotatedY);
         // Rim radius: half the widget width less 25 pixels, keeping the arrow inside the edge.
         int radius = bounds.originX * -321027141 / 2 - 25;
         double directionSin = Math.sin(direction);
         double directionCos = Math.cos(direction);
         int offsetX = (int)((double)radius * directionSin);
         int offsetY = (int)((double)radius * directionCos);
         arrowSprite.drawRotated(x + offsetX + bounds.originX * 1688195484 / 2 - 10, y + bounds.originY * 1668058793 / 2 - 10 - offsetY - 10, 20, 20, 15, 15, direction, 1689728358);
      } else {
         SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, sprite, bounds, -2034430239);
      }

   }

   /**
    * Used by drawMinimap for hint targets. A target at dx 60, dy 30 gives 4500, inside the
    * 4225..90000 band, so an edge arrow is drawn; at dx 40, dy 30 (2500) the target sprite itself
    * is projected.
    */
   static final void drawArrowMarker(TileGrid grid, int tileX, int tileY, int x, int y, int angle, Sprite sprite, IntRangeSet bounds) {
      Vector3 point = ItemActionHandler.toTopLevelPoint(grid, tileX, tileY, (byte)16);
      int fineX = (int)point.x;
      int fineY = (int)point.y;
      point.release(-804947546);
      int dx = fineX / 32 - client.localX * -361115983 / 32;
      int dy = fineY / 32 - client.localY * -291215063 / 32;
      int distance = dy * dy + dx * dx;
      if(distance > 4225 && distance < 90000) {
         int sin = ColorTable.sine[angle];
         int cos = ColorTable.cosine[angle];
         int rotatedX = dy * sin + dx * cos >> 16;
         int rotatedY = cos * dy - dx * sin >> 16;
         double direction = Math.atan2((double)rotatedX, (double)rotatedY);
         int radius = bounds.originX * 915756381 / 2 - 25;
         double directionSin = Math.sin(direction);
         double directionCos = Math.cos(direction);
         int offsetX = (int)((double)radius * directionSin);
         int offsetY = (int)((double)radius * directionCos);
         // If the width term reads 160 the radius is 55; a target due north (direction 0) gives
         // offsetX 0 and offsetY 55, putting the arrow's top-left at (x + 70, y + half height -
         // 75).
         arrowSprite.drawRotated(x + offsetX + bounds.originX * 915756381 / 2 - 10, y + bounds.originY * 1668058793 / 2 - 10 - offsetY - 10, 20, 20, 15, 15, direction, 256);
      } else {
         SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, sprite, bounds, 1788611697);
      }

   }

   /**
    * Identical steps to drawArrowMarker; only the last argument passed to drawRotated differs.
    */
   static final void drawArrowMarkerWide(TileGrid grid, int tileX, int tileY, int x, int y, int angle, Sprite sprite, IntRangeSet bounds) {
      Vector3 point = ItemActionHandler.toTopLevelPoint(grid, tileX, tileY, (byte)123);
      int fineX = (int)point.x;
      int fineY = (int)point.y;
      point.release(-804947546);
      int dx = fineX / 32 - client.localX * -361115983 / 32;
      int dy = fineY / 32 - client.localY * -291215063 / 32;
      int distance = dy * dy + dx * dx;
      if(distance > 4225 && distance < 90000) {
         int sin = ColorTable.sine[angle];
         int cos = ColorTable.cosine[angle];
         int rotatedX = dy * sin + dx * cos >> 16;
         int rotatedY = cos * dy - dx * sin >> 16;
         double direction = Math.atan2((double)rotatedX, (double)rotatedY);
         int radius = bounds.originX * 915756381 / 2 - 25;
         double directionSin = Math.sin(direction);
         double directionCos = Math.cos(direction);
         int offsetX = (int)((double)radius * directionSin);
         int offsetY = (int)((double)radius * directionCos);
         arrowSprite.drawRotated(x + offsetX + bounds.originX * 915756381 / 2 - 10, y + bounds.originY * 1668058793 / 2 - 10 - offsetY - 10, 20, 20, 15, 15, direction, 1907121042);
      } else {
         SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, sprite, bounds, 861469679);
      }

   }

   /**
    * Rebuilds MinimapImage.sprite for plane in ordered passes: clear every pixel, paint ground
    * pixels, set the sprite as drawing target and paint walls, decorations and scenes, rebuild the
    * icon list, then fire MapEvents with GameEngine.mapEventType.
    */
   static final void loadTileMap(int plane) {
      int[] pixels = MinimapImage.sprite.pixels;
      int length = pixels.length;

      for(int pixel = 0; pixel < length; ++pixel) {
         // Clearing covers the border too, so every pixel outside the painted tiles keeps the
         // value 1.
         pixels[pixel] = 1;
      }

      // Only tiles 1..102 are painted; the outer ring of the 104-tile area stays cleared.
      for(int row = 1; row < 103; ++row) {
         // Top-left pixel of the row's first painted tile: 24628 = 48 * 512 + 48 + 4 (border rows,
         // border columns, column 1), plus 4 rows of 512 per tile counted down from row 103. Row
         // 102 gives 24628 + 2048 = 26676.
         int offset = 24628 + (103 - row) * 2048;

         for(int column = 1; column < 103; ++column) {
            // Flag values 8 and 16 (mask 24) keep this plane's tile out; a tile on the plane above
            // carrying 8 is painted as well, after it, so it shows on top.
            if((ConfigValues.sharedDefaults.tileFlags[plane][column][row] & 24) == 0) {
               ConfigValues.sharedDefaults.scene.drawTile(pixels, offset, 512, plane, column, row);
            }

            if(plane < 3 && (ConfigValues.sharedDefaults.tileFlags[plane + 1][column][row] & 8) != 0) {
               ConfigValues.sharedDefaults.scene.drawTile(pixels, offset, 512, plane + 1, column, row);
            }

            // Four pixels per tile across, matching the 4-row step per tile vertically.
            offset += 4;
         }
      }

      // primaryColor has three 8-bit fields at shifts 16, 8 and 0, each 228 plus a random 0..19;
      // secondaryColor fills only the field at shift 16. Four Math.random calls are made in all.
      int primaryColor = ((int)(Math.random() * 20.0D) + 228 << 16) + ((int)(Math.random() * 20.0D) + 228 << 8) + (int)(Math.random() * 20.0D) + 228;
      int secondaryColor = (int)(Math.random() * 20.0D) + 228 << 16;
      // Must run before drawMapTile so the walls land in the minimap sprite. It must also
      // run after the per-tile pixel pass, or the wall pixels would be overwritten.
      Sprite.setAsTarget(MinimapImage.sprite);

      // Second pass over the same tiles with the same flag rules, now drawing walls, decorations
      // and map scenes onto the finished ground pixels.
      for(int row = 1; row < 103; ++row) {
         for(int column = 1; column < 103; ++column) {
            if((ConfigValues.sharedDefaults.tileFlags[plane][column][row] & 24) == 0) {
               MinimapRenderer.drawMapTile(plane, column, row, primaryColor, secondaryColor);
            }

            if(plane < 3 && (ConfigValues.sharedDefaults.tileFlags[plane + 1][column][row] & 8) != 0) {
               MinimapRenderer.drawMapTile(plane + 1, column, row, primaryColor, secondaryColor);
            }
         }
      }

      // The icon list is rebuilt from scratch on every load; earlier entries beyond the new count
      // are simply no longer read.
      tileCount = 0;

      // This scan covers all 104 x 104 tiles, border ring included, and reads the plane from
      // sharedDefaults rather than from the plane argument.
      for(int tileX = 0; tileX < 104; ++tileX) {
         for(int tileY = 0; tileY < 104; ++tileY) {
            // Tiles whose object tag is 0 are skipped.
            long tag = ConfigValues.sharedDefaults.scene.getObjectTag(2115028565 * ConfigValues.sharedDefaults.plane, tileX, tileY);
            if(0L != tag) {
               // The object's linked id selects an icon; a negative id, or an entry whose visible
               // flag is false, adds nothing.
               int iconId = EntityRegistry.lookup(SortKeys.extractBits(tag), 2097110012).linkedId * -2059094647;
               if(iconId >= 0 && ModelLoader.get(iconId, (byte)0).visible) {
                  // Each append writes the three parallel arrays at the same index before
                  // tileCount advances.
                  tileSprites[tileCount * 1136885703] = ModelLoader.get(iconId, (byte)0).getIconVariant(false, 1569135801);
                  tileXs[tileCount * 1136885703] = tileX;
                  tileYs[tileCount * 1136885703] = tileY;
                  tileCount = tileCount + 83923447;
               }
            }
         }
      }

      // Fired only after both the sprite and the icon list are rebuilt.
      MapEvents.fire(GameEngine.mapEventType, (byte)11);
   }

   /**
    * Same passes, flag rules and icon scan as loadTileMap; only the constants folded into
    * primaryColor and secondaryColor differ.
    */
   static final void loadTileMapAlt(int plane) {
      int[] pixels = MinimapImage.sprite.pixels;
      int length = pixels.length;

      for(int pixel = 0; pixel < length; ++pixel) {
         pixels[pixel] = 1;
      }

      for(int row = 1; row < 103; ++row) {
         int offset = 24628 + (103 - row) * 2048;

         for(int column = 1; column < 103; ++column) {
            if((ConfigValues.sharedDefaults.tileFlags[plane][column][row] & 24) == 0) {
               ConfigValues.sharedDefaults.scene.drawTile(pixels, offset, 512, plane, column, row);
            }

            if(plane < 3 && (ConfigValues.sharedDefaults.tileFlags[plane + 1][column][row] & 8) != 0) {
               ConfigValues.sharedDefaults.scene.drawTile(pixels, offset, 512, plane + 1, column, row);
            }

            offset += 4;
         }
      }

      int primaryColor = ((int)(Math.random() * 20.0D) - 1881127568 << 16) + ((int)(Math.random() * 20.0D) + 228 << 8) + (int)(Math.random() * 20.0D) - 1111927831;
      int secondaryColor = (int)(Math.random() * 20.0D) + 2145928507 << 16;
      Sprite.setAsTarget(MinimapImage.sprite);

      for(int row = 1; row < 103; ++row) {
         for(int column = 1; column < 103; ++column) {
            if((ConfigValues.sharedDefaults.tileFlags[plane][column][row] & 24) == 0) {
               MinimapRenderer.drawMapTile(plane, column, row, primaryColor, secondaryColor);
            }

            if(plane < 3 && (ConfigValues.sharedDefaults.tileFlags[plane + 1][column][row] & 8) != 0) {
               MinimapRenderer.drawMapTile(plane + 1, column, row, primaryColor, secondaryColor);
            }
         }
      }

      tileCount = 0;

      for(int tileX = 0; tileX < 104; ++tileX) {
         for(int tileY = 0; tileY < 104; ++tileY) {
            long tag = ConfigValues.sharedDefaults.scene.getObjectTag(2115028565 * ConfigValues.sharedDefaults.plane, tileX, tileY);
            if(0L != tag) {
               int iconId = EntityRegistry.lookup(SortKeys.extractBits(tag), 2040774718).linkedId * -2059094647;
               if(iconId >= 0 && ModelLoader.get(iconId, (byte)0).visible) {
                  tileSprites[tileCount * 1136885703] = ModelLoader.get(iconId, (byte)0).getIconVariant(false, 1113365443);
                  tileXs[tileCount * 1136885703] = tileX;
                  tileYs[tileCount * 1136885703] = tileY;
                  tileCount = tileCount + 83923447;
               }
            }
         }
      }

      MapEvents.fire(GameEngine.mapEventType, (byte)11);
   }

   /**
    * Clears the sprite and rebuilds only the icon list; no ground pixels, walls or scenes are
    * drawn, so the map shows just the cleared value under the icons.
    */
   static final void loadTileMapSimple(int plane) {
      int[] pixels = MinimapImage.sprite.pixels;
      int length = pixels.length;

      for(int pixel = 0; pixel < length; ++pixel) {
         pixels[pixel] = 1;
      }

      // These four discarded calls match the four draws loadTileMap makes for its colours, so
      // Math.random's shared generator advances by the same amount on either path.
      Math.random();
      Math.random();
      Math.random();
      Math.random();
      // The sprite is still made the drawing target, as in loadTileMap, even though nothing is
      // drawn into it here.
      Sprite.setAsTarget(MinimapImage.sprite);
      tileCount = 0;

      for(int tileX = 0; tileX < 104; ++tileX) {
         for(int tileY = 0; tileY < 104; ++tileY) {
            long tag = ConfigValues.sharedDefaults.scene.getObjectTag(2115028565 * ConfigValues.sharedDefaults.plane, tileX, tileY);
            if(0L != tag) {
               int iconId = EntityRegistry.lookup(SortKeys.extractBits(tag), 2034179101).linkedId * -2059094647;
               if(iconId >= 0 && ModelLoader.get(iconId, (byte)0).visible) {
                  tileSprites[tileCount * 1136885703] = ModelLoader.get(iconId, (byte)0).getIconVariant(false, -1631683999);
                  tileXs[tileCount * 1136885703] = tileX;
                  tileYs[tileCount * 1136885703] = tileY;
                  tileCount = tileCount + 83923447;
               }
            }
         }
      }

      MapEvents.fire(GameEngine.mapEventType, (byte)11);
   }

   /**
    * Paints one tile's wall, wall decoration and object onto MinimapImage.sprite. Pixel lines are
    * written straight into the pixel array, while map scenes go through PaletteSprite.draw and
    * land on whatever sprite Sprite.setAsTarget last selected.
    */
   static final void drawMapTile(int plane, int tileX, int tileY, int defaultColor, int color) {
      CollisionMap map = ConfigValues.sharedDefaults.scene;
      long wallTag = CollisionMap.getWallTag(map, plane, tileX, tileY);
      if(wallTag != 0L) {
         int config = map.getConfig(plane, tileX, tileY, wallTag);
         // Config layout read here: low 5 bits are the shape, bits 6-7 the rotation; config 130
         // gives shape 2, rotation 2.
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         // A wall whose tag has the flag bit set takes the second colour argument, any other the
         // first.
         color = MapLabelSize.isFlagBitSet(wallTag)?color:defaultColor;
         int[] pixels = MinimapImage.sprite.pixels;
         int pixelX = tileX * 4;
         // 512 pixels per row, 4x4 pixels per tile, 48 pixel border
         int offset = pixelX + 24624 + (103 - tileY) * 2048;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(wallTag), 2088200741);
         // A definition with a map scene draws that sprite instead of lines; if the scene id has
         // no loaded sprite, nothing is drawn for the wall.
         if(-1 != definition.mapSceneId * 93759001) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               // centerX and centerY centre the scene within the object's footprint; its top edge
               // is (104 - tileY - footprint height) * 4 + 48, so tileY 0 with height 1 gives row
               // 460, the same row the offset above points to.
               int centerX = (definition.sizeX * -1336500124 - scene.width) / 2;
               int centerY = (definition.sizeY * -1410019452 - scene.height) / 2;
               pixelX += 48;
               scene.draw(pixelX + centerX, (104 - tileY - definition.sizeY * -352504863) * 4 + 48 + centerY);
            }
         } else {
            // Straight walls, and the first side of a corner: rotation 0 is the left column (+0,
            // +512, +1024, +1536), 1 the top row, 2 the right column (+3 on each row), 3 the
            // bottom row (+1536..+1539).
            if(shape == 0 || 2 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  pixels[offset + 1536] = color;
               } else if(1 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 2) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  pixels[offset + 1539] = color;
               } else if(rotation == 3) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  pixels[offset + 1539] = color;
               }
            }

            // Shape 3 is a single corner pixel: top-left, top-right, bottom-right and bottom-left
            // for rotations 0 to 3.
            if(3 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1539] = color;
               } else if(3 == rotation) {
                  pixels[offset + 1536] = color;
               }
            }

            // Shape 2 adds a second side, completing an L with the first: rotation 0 left and top,
            // 1 top and right, 2 right and bottom, 3 bottom and left.
            if(2 == shape) {
               if(3 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  offset += 1536;
                  pixels[offset] = color;
               } else if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  offset += 1539;
                  pixels[offset] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  offset += 1539;
                  pixels[offset] = color;
               }
            }
         }
      }

      // The decoration colour depends only on its own flag bit, not on the colour arguments.
      long decorTag = map.getDecorTag(plane, tileX, tileY);
      if(0L != decorTag) {
         int config = map.getConfig(plane, tileX, tileY, decorTag);
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(decorTag), 2093377216);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw((definition.sizeX * -1336500124 - scene.width) / 2 + (tileX * 4 + 48), (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         } else if(9 == shape) {
            int lineColor;
            if(MapLabelSize.isFlagBitSet(decorTag)) {
               lineColor = 15597568;
            } else {
               lineColor = 15658734;
            }

            int[] pixels = MinimapImage.sprite.pixels;
            int offset = tileX * 4 + 24624 + (103 - tileY) * 2048;
            if(rotation == 0 || rotation == 2) {
               pixels[offset + 1536] = lineColor;
               pixels[offset + 1025] = lineColor;
               pixels[offset + 514] = lineColor;
               pixels[offset + 3] = lineColor;
            } else {
               pixels[offset] = lineColor;
               pixels[offset + 513] = lineColor;
               pixels[offset + 1026] = lineColor;
               offset = offset + 1539;
               pixels[offset] = lineColor;
            }
         }
      }

      // Objects contribute only a map scene; an object without one draws nothing.
      long objectTag = map.getObjectTag(plane, tileX, tileY);
      if(0L != objectTag) {
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(objectTag), 2054834934);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw(tileX * 4 + 48 + (definition.sizeX * -1336500124 - scene.width) / 2, (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         }
      }

   }

   /**
    * Same steps as drawMapTile. The unflagged diagonal colour uses another constant, and the
    * shape-2 rotation-2 branch writes offset + 1539 without moving offset, which sets the same
    * pixels.
    */
   static final void drawMapTileAlt(int plane, int tileX, int tileY, int defaultColor, int color) {
      CollisionMap map = ConfigValues.sharedDefaults.scene;
      long wallTag = CollisionMap.getWallTag(map, plane, tileX, tileY);
      if(wallTag != 0L) {
         int config = map.getConfig(plane, tileX, tileY, wallTag);
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         color = MapLabelSize.isFlagBitSet(wallTag)?color:defaultColor;
         int[] pixels = MinimapImage.sprite.pixels;
         int pixelX = tileX * 4;
         int offset = pixelX + 24624 + (103 - tileY) * 2048;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(wallTag), 2096344815);
         if(-1 != definition.mapSceneId * 93759001) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               int centerX = (definition.sizeX * -1336500124 - scene.width) / 2;
               int centerY = (definition.sizeY * -1410019452 - scene.height) / 2;
               pixelX += 48;
               scene.draw(pixelX + centerX, (104 - tileY - definition.sizeY * -352504863) * 4 + 48 + centerY);
            }
         } else {
            if(shape == 0 || 2 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  pixels[offset + 1536] = color;
               } else if(1 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 2) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  pixels[offset + 1539] = color;
               } else if(rotation == 3) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  pixels[offset + 1539] = color;
               }
            }

            if(3 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1539] = color;
               } else if(3 == rotation) {
                  pixels[offset + 1536] = color;
               }
            }

            if(2 == shape) {
               if(3 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  offset += 1536;
                  pixels[offset] = color;
               } else if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  offset += 1539;
                  pixels[offset] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  pixels[offset + 1539] = color;
               }
            }
         }
      }

      long decorTag = map.getDecorTag(plane, tileX, tileY);
      if(0L != decorTag) {
         int config = map.getConfig(plane, tileX, tileY, decorTag);
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(decorTag), 2016663087);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw((definition.sizeX * -1336500124 - scene.width) / 2 + (tileX * 4 + 48), (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         } else if(9 == shape) {
            int lineColor;
            if(MapLabelSize.isFlagBitSet(decorTag)) {
               lineColor = 15597568;
            } else {
               lineColor = 160827603;
            }

            int[] pixels = MinimapImage.sprite.pixels;
            int offset = tileX * 4 + 24624 + (103 - tileY) * 2048;
            if(rotation == 0 || rotation == 2) {
               pixels[offset + 1536] = lineColor;
               pixels[offset + 1025] = lineColor;
               pixels[offset + 514] = lineColor;
               pixels[offset + 3] = lineColor;
            } else {
               pixels[offset] = lineColor;
               pixels[offset + 513] = lineColor;
               pixels[offset + 1026] = lineColor;
               pixels[offset + 1539] = lineColor;
            }
         }
      }

      long objectTag = map.getObjectTag(plane, tileX, tileY);
      if(0L != objectTag) {
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(objectTag), 1997111758);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw(tileX * 4 + 48 + (definition.sizeX * -1336500124 - scene.width) / 2, (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         }
      }

   }

   /**
    * Repeats drawMapTile step for step, pixel offsets and colours included; only the guard values
    * passed to EntityRegistry.lookup differ.
    */
   static final void drawMapTileB(int plane, int tileX, int tileY, int defaultColor, int color) {
      CollisionMap map = ConfigValues.sharedDefaults.scene;
      long wallTag = CollisionMap.getWallTag(map, plane, tileX, tileY);
      if(wallTag != 0L) {
         int config = map.getConfig(plane, tileX, tileY, wallTag);
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         color = MapLabelSize.isFlagBitSet(wallTag)?color:defaultColor;
         int[] pixels = MinimapImage.sprite.pixels;
         int pixelX = tileX * 4;
         int offset = pixelX + 24624 + (103 - tileY) * 2048;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(wallTag), 2081161118);
         if(-1 != definition.mapSceneId * 93759001) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               int centerX = (definition.sizeX * -1336500124 - scene.width) / 2;
               int centerY = (definition.sizeY * -1410019452 - scene.height) / 2;
               pixelX += 48;
               scene.draw(pixelX + centerX, (104 - tileY - definition.sizeY * -352504863) * 4 + 48 + centerY);
            }
         } else {
            if(shape == 0 || 2 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  pixels[offset + 1536] = color;
               } else if(1 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 2) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  pixels[offset + 1539] = color;
               } else if(rotation == 3) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  pixels[offset + 1539] = color;
               }
            }

            if(3 == shape) {
               if(rotation == 0) {
                  pixels[offset] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1539] = color;
               } else if(3 == rotation) {
                  pixels[offset + 1536] = color;
               }
            }

            if(2 == shape) {
               if(3 == rotation) {
                  pixels[offset] = color;
                  pixels[offset + 512] = color;
                  pixels[offset + 1024] = color;
                  offset += 1536;
                  pixels[offset] = color;
               } else if(rotation == 0) {
                  pixels[offset] = color;
                  pixels[offset + 1] = color;
                  pixels[offset + 2] = color;
                  pixels[offset + 3] = color;
               } else if(rotation == 1) {
                  pixels[offset + 3] = color;
                  pixels[offset + 515] = color;
                  pixels[offset + 1027] = color;
                  offset += 1539;
                  pixels[offset] = color;
               } else if(2 == rotation) {
                  pixels[offset + 1536] = color;
                  pixels[offset + 1537] = color;
                  pixels[offset + 1538] = color;
                  offset += 1539;
                  pixels[offset] = color;
               }
            }
         }
      }

      long decorTag = map.getDecorTag(plane, tileX, tileY);
      if(0L != decorTag) {
         int config = map.getConfig(plane, tileX, tileY, decorTag);
         int rotation = config >> 6 & 3;
         int shape = config & 31;
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(decorTag), 2106112212);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw((definition.sizeX * -1336500124 - scene.width) / 2 + (tileX * 4 + 48), (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         } else if(9 == shape) {
            int lineColor;
            if(MapLabelSize.isFlagBitSet(decorTag)) {
               lineColor = 15597568;
            } else {
               lineColor = 15658734;
            }

            int[] pixels = MinimapImage.sprite.pixels;
            int offset = tileX * 4 + 24624 + (103 - tileY) * 2048;
            if(rotation == 0 || rotation == 2) {
               pixels[offset + 1536] = lineColor;
               pixels[offset + 1025] = lineColor;
               pixels[offset + 514] = lineColor;
               pixels[offset + 3] = lineColor;
            } else {
               pixels[offset] = lineColor;
               pixels[offset + 513] = lineColor;
               pixels[offset + 1026] = lineColor;
               offset = offset + 1539;
               pixels[offset] = lineColor;
            }
         }
      }

      long objectTag = map.getObjectTag(plane, tileX, tileY);
      if(0L != objectTag) {
         ObjectDefinition definition = EntityRegistry.lookup(SortKeys.extractBits(objectTag), 2011896216);
         if(definition.mapSceneId * 93759001 != -1) {
            PaletteSprite scene = Entry.mapScenes[definition.mapSceneId * 93759001];
            if(scene != null) {
               scene.draw(tileX * 4 + 48 + (definition.sizeX * -1336500124 - scene.width) / 2, (definition.sizeY * -1410019452 - scene.height) / 2 + ((104 - tileY - definition.sizeY * -352504863) * 4 + 48));
            }
         }
      }

   }

   /**
    * Rebuilds the landscape only when the current plane differs from lastPlane. lastPlane is
    * updated before buildLandscape runs, so repeated calls on the same plane do nothing.
    */
   static final void refreshPlaneA() {
      if(ConfigValues.sharedDefaults.plane * 2115028565 != lastPlane * 471691931) {
         lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
         SeedRandomTask.buildLandscape(2115028565 * ConfigValues.sharedDefaults.plane, 1688228220);
      }

   }

   /**
    * Same plane-change check and rebuild as refreshPlaneA.
    */
   static final void refreshPlaneB() {
      if(ConfigValues.sharedDefaults.plane * 2115028565 != lastPlane * 471691931) {
         lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
         SeedRandomTask.buildLandscape(2115028565 * ConfigValues.sharedDefaults.plane, 200740246);
      }

   }

   /**
    * Same plane-change check and rebuild as refreshPlaneA.
    */
   static final void refreshPlaneC() {
      if(ConfigValues.sharedDefaults.plane * 2115028565 != lastPlane * 471691931) {
         lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
         SeedRandomTask.buildLandscape(2115028565 * ConfigValues.sharedDefaults.plane, 1063565661);
      }

   }

   /**
    * Same plane-change check as refreshPlaneA, storing the new plane before the rebuild.
    */
   static final void refreshPlaneD() {
      if(ConfigValues.sharedDefaults.plane * 2115028565 != lastPlane * 471691931) {
         lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
         SeedRandomTask.buildLandscape(ConfigValues.sharedDefaults.plane * -203463929, -197530803);
      }

   }

   /**
    * Same plane-change check and rebuild as refreshPlaneA.
    */
   static final void refreshPlaneE() {
      if(ConfigValues.sharedDefaults.plane * 2115028565 != lastPlane * 471691931) {
         lastPlane = ConfigValues.sharedDefaults.plane * -569146929;
         SeedRandomTask.buildLandscape(2115028565 * ConfigValues.sharedDefaults.plane, 1120080505);
      }

   }

   /**
    * Packs hue, saturation and lightness into one int: hue / 4 from bit 10 up, saturation / 32 in
    * bits 7-9 and lightness / 2 in bits 0-6 for inputs under 256. Saturation is halved once per
    * lightness threshold passed (179, 192, 217, 243). Hue 128, saturation 255, lightness 200
    * halves twice to 63, giving (32 << 10) + (1 << 7) + 100 = 32996. Above lightness 179 the guard
    * must be 1128984967.
    */
   static final int packLocation(int hue, int saturation, int lightness, int guard) {
      try {
         if(lightness > 179) {
            if(guard != 1128984967) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 192) {
            if(guard != 1128984967) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 217) {
            if(guard != 1128984967) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         if(lightness > 243) {
            if(guard != 1128984967) {
               throw new IllegalStateException();
            }

            saturation /= 2;
         }

         return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.ah(" + ')');
      }
   }

   /**
    * Handles opcodes 1927, 1928, 2927, 2928 and 2929, returning 1 when one was handled, 0 when
    * 1927/2927 find no onLoadArgs, and 2 for any other opcode without touching the stack. Ops
    * below 2000 take their component from primary; 2927 reads a component id from the int stack.
    * The 1928, 2927, 2928 and 2929 paths require guard -1622367182, and failures are rewrapped
    * through ErrorWrapper.
    */
   static int runScriptOp(int opcode, Script script, boolean primary, int guard) {
      try {
         if(opcode != 1927) {
            if(opcode != 2927) {
               if(opcode == 1928) {
                  if(guard != -1622367182) {
                     throw new IllegalStateException();
                  }

                  InterfaceComponent source;
                  if(primary) {
                     if(guard != -1622367182) {
                        throw new IllegalStateException();
                     }

                     source = WorldComparator.cache;
                  } else {
                     source = EventDispatch.current;
                  }

                  // Takes the int at the lowered stack pointer as the count; only 1 to 10 are
                  // accepted, anything else ends in the RuntimeException below.
                  int count = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                  if(count >= 1) {
                     if(guard != -1622367182) {
                        throw new IllegalStateException();
                     }

                     if(count <= 10) {
                        // Queues a PackedRect holding the count with the source component's id,
                        // child index and item id.
                        PackedRect rect = new PackedRect(count, source.id * 278777747, source.childIndex * 2077538819, source.itemId * -231674939);
                        ScriptStack.pendingRects.add(rect);
                        return 1;
                     }

                     if(guard != -1622367182) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               if(opcode == 2928) {
                  if(guard != -1622367182) {
                     throw new IllegalStateException();
                  }

                  // Lowers the stack pointer and reads three consecutive ints from there: widget
                  // id, child index and count.
                  StackPointer.intStackSize -= -1084394537;
                  int widgetId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                  int childIndex = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                  int count = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
                  if(count >= 1) {
                     if(guard != -1622367182) {
                        throw new IllegalStateException();
                     }

                     if(count <= 10) {
                        // A missing child is an error, just as a count outside 1..10 is.
                        InterfaceComponent child = SceneTile.cacheBuffer.getChildChecked(widgetId, childIndex, -1743305939);
                        if(child == null) {
                           throw new RuntimeException();
                        }

                        PackedRect rect = new PackedRect(count, widgetId, childIndex, child.itemId * -231674939);
                        ScriptStack.pendingRects.add(rect);
                        return 1;
                     }

                     if(guard != -1622367182) {
                        throw new IllegalStateException();
                     }
                  }

                  throw new RuntimeException();
               }

               if(opcode == 2929) {
                  if(guard != -1622367182) {
                     throw new IllegalStateException();
                  }

                  // The object arguments are popped first, then three consecutive ints: value,
                  // widget id and child index.
                  Object[] args = ScriptArgs.popObjects(658814083);
                  StackPointer.intStackSize -= -1084394537;
                  int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                  int widgetId = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                  int childIndex = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
                  InterfaceComponent child = SceneTile.cacheBuffer.getChildChecked(widgetId, childIndex, -1080526914);
                  if(child == null) {
                     throw new RuntimeException();
                  }

                  if(guard != -1622367182) {
                     throw new IllegalStateException();
                  }

                  // The child's item id travels with the popped values to
                  // RestQueryTask.sendServerMessage.
                  RestQueryTask.sendServerMessage(widgetId, childIndex, child.itemId * -231674939, value, args, -1186579790);
                  return 1;
               }

               return 2;
            }

            if(guard != -1622367182) {
               throw new IllegalStateException();
            }
         }

         // Nesting limit: once ScriptStack.depth reads 10 or more, no event is queued and a
         // RuntimeException is thrown.
         if(ScriptStack.depth * -196365427 >= 10) {
            throw new RuntimeException();
         }

         InterfaceComponent source;
         // Only 2927 arrives here with opcode >= 2000, so only it consumes a component id from the
         // int stack; 1927 chooses between WorldComparator.cache and EventDispatch.current by
         // primary.
         if(opcode >= 2000) {
            source = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -883792846);
         } else if(primary) {
            source = WorldComparator.cache;
         } else {
            source = EventDispatch.current;
         }

         // A component without onLoadArgs queues nothing; for 2927 the id has already been taken
         // off the stack by then.
         if(source.onLoadArgs == null) {
            return 0;
         }

         ActionEvent event = new ActionEvent();
         event.source = source;
         event.args = source.onLoadArgs;
         // eventOp is computed from the current depth, so nested events carry a different value.
         event.eventOp = ScriptStack.depth * -1734903867 + 411265817;
         client.scriptEvents.push(event);
         return 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.aq(" + ')');
      }
   }

   /**
    * Returns the cached StructType for structId, otherwise decodes file structId of archive group
    * 34, runs postDecode and caches the result. A missing file still yields a struct that gets
    * postDecode and is cached like any other.
    */
   public static StructType getStructComposition(int structId, int unused) {
      StructType struct;
      try {
         struct = (StructType)SignalModeEnum.getCached(StructType.cache, (long)structId);
         if(struct == null) {
            byte[] data = StructType.archive.getFile(34, structId, 924197278);
            struct = new StructType();
            if(data != null) {
               struct.decode(new PacketBuffer3(data), (byte)0);
            }

            struct.postDecode(-1154847614);
            StructType.cache.put(struct, (long)structId);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.at(" + ')');
      }

      // When getId reports -1, structId is stored first and a PostStructComposition event carrying
      // the struct is posted through CenterX.Texts' callbacks; this check runs for cache hits as
      // well as fresh loads.
      if(struct.getId() == -1) {
         struct.structId = structId;
         PostStructComposition event = new PostStructComposition();
         event.setStructComposition(struct);
         CenterX.Texts.getCallbacks().post(event);
      }

      return struct;
   }

   /**
    * -1 yields null with no lookup; any other id finds its FieldType among all types and pops a
    * value of that type through BlockedNameRemoval.popTypedValue.
    */
   static Object loadConfigObject(int id, int unused) {
      if(id == -1) {
         return null;
      } else {
         try {
            FieldType type = (FieldType)ClientHelper.findNodeById(FieldType.getAllTypes((byte) -68), id);
            return BlockedNameRemoval.popTypedValue(type, 790883686);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bi.cd(" + ')');
         }
      }
   }

   /**
    * Closes the interface held by record: client.closeInterface runs first, outside the try, then
    * the record is unlinked, its group optionally unloaded, range nodes for the group dropped, the
    * component under the record's hash flagged, and the active group notified.
    */
   static final void closeInterface(WidgetRecord record, boolean unload, byte guard) {
      client.closeInterface(record, unload);

      try {
         // Read before unlink; everything after works only from these two values.
         int id = record.id * -1385287145;
         int key = (int)record.hash;
         record.unlink();
         if(unload) {
            if(guard != 15) {
               throw new IllegalStateException();
            }

            // With unload, the whole group for id is unloaded from SceneTile.cacheBuffer. guard
            // must be 15 here and in each later check.
            CacheManager.unloadGroupStatic(SceneTile.cacheBuffer, id, 442301700);
         }

         RangeNode node = (RangeNode)client.rangeCache.firstNode();

         // The outer loop body runs once: after the range nodes are scanned it reaches return.
         while(true) {
            while(node != null) {
               if(guard != 15) {
                  throw new IllegalStateException();
               }

               // Nodes whose hash bits 16-31 equal id are unlinked; hash 196615 (3 << 16 | 7)
               // matches id 3.
               if((node.hash >> 16 & 65535L) == (long)id) {
                  node.unlink();
               }

               node = (RangeNode)client.rangeCache.nextNode();
            }

            // The component found under the record's hash, if any, is passed to
            // ActionHandler.flagMatchingEntry.
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(key, -513556223);
            if(widget != null) {
               if(guard != 15) {
                  throw new IllegalStateException();
               }

               ActionHandler.flagMatchingEntry(widget, (byte)5);
            }

            // When activeGroup reads -1 no notification is sent; otherwise
            // BaseRenderer.notifyIndex is called for it with 1.
            if(-1 != client.activeGroup * -1354500905) {
               if(guard != 15) {
                  throw new IllegalStateException();
               }

               BaseRenderer.notifyIndex(client.activeGroup * -1354500905, 1, -1134315512);
            }

            return;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "bi.or(" + ')');
      }
   }

   /**
    * Draws a dot for each visible, unhidden player in client.playerIndexList that the grid holds.
    * The local player gets no dot; its rotated offset goes into markerOffsetX/Y for drawMinimap's
    * centre dot. Others take the first match: friend (dot 3), same non-zero team (4), clan member
    * (5), friends-chat member (6), otherwise dot 2.
    */
   static void drawPlayerIcons(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      int count = client.playerIndexList.count * 1320060371;
      int[] indices = client.playerIndexList.indices;

      for(int slot = 0; slot < count; ++slot) {
         Actor player = (Actor)grid.players.get(indices[slot]);
         if(player != null && player.isVisible(-1973980142) && !player.hidden) {
            Vector3 point = ItemActionHandler.toTopLevelPoint(grid, player.x * -977451045, player.y * 1729885153, (byte)25);
            int fineX = (int)point.x;
            int fineY = (int)point.y;
            point.release(-804947546);
            int dx = fineX / 32 - client.localX * -361115983 / 32;
            int dy = fineY / 32 - client.localY * -291215063 / 32;
            if(player == client.worldViews.getLocalPlayer(1069843077)) {
               int sin = ColorTable.sine[angle];
               int cos = ColorTable.cosine[angle];
               // Same rotation the drawn dots use, kept as an offset instead of being drawn.
               markerOffsetX = (cos * dx + dy * sin >> 16) * -63457031;
               markerOffsetY = (cos * dy - sin * dx >> 16) * -854111181;
            } else if(player.isFriend(755550629)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[3], bounds, 106082030);
            } else if(ByteUtils.clientState.team * 1810473909 != 0 && player.team * -2140200207 != 0 && player.team * -2140200207 == ByteUtils.clientState.team * -2140200207) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[4], bounds, -1310957022);
            } else if(player.isClanMember((byte)-93)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[5], bounds, 991589537);
            } else if(Actor.isFriendsChatMember(player, (byte)0)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[6], bounds, 840213970);
            } else {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[2], bounds, 61621716);
            }
         }
      }

   }

   /**
    * Walks client.playerIndexList and grid.players exactly as drawPlayerIcons does, with the same
    * dot order and the same local-player offset capture.
    */
   static void drawNpcIcons(TileGrid grid, int x, int y, int angle, IntRangeSet bounds) {
      int count = client.playerIndexList.count * 1320060371;
      int[] indices = client.playerIndexList.indices;

      for(int slot = 0; slot < count; ++slot) {
         Actor player = (Actor)grid.players.get(indices[slot]);
         if(player != null && player.isVisible(-1871308316) && !player.hidden) {
            Vector3 point = ItemActionHandler.toTopLevelPoint(grid, player.x * 340712311, player.y * -1747310679, (byte)100);
            int fineX = (int)point.x;
            int fineY = (int)point.y;
            point.release(-804947546);
            int dx = fineX / 32 - client.localX * -361115983 / 32;
            int dy = fineY / 32 - client.localY * -291215063 / 32;
            if(player == client.worldViews.getLocalPlayer(1069843077)) {
               int sin = ColorTable.sine[angle];
               int cos = ColorTable.cosine[angle];
               markerOffsetX = (cos * dx + dy * sin >> 16) * -1321678457;
               markerOffsetY = (cos * dy - sin * dx >> 16) * -851581775;
            } else if(player.isFriend(33341746)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[3], bounds, -1174068544);
            } else if(ByteUtils.clientState.team * -2140200207 != 0 && player.team * -2140200207 != 0 && player.team * -2140200207 == ByteUtils.clientState.team * -2140200207) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[4], bounds, -25531608);
            } else if(player.isClanMember((byte)-72)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[5], bounds, 1231324929);
            } else if(Actor.isFriendsChatMember(player, (byte)0)) {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[6], bounds, 167583181);
            } else {
               SeedProvider.drawProjectedSprite(x, y, dx, dy, angle, ArchiveIterator.mapDots[2], bounds, -110051972);
            }
         }
      }

   }

   /**
    * Turns a click on the minimap into a destination tile. It acts only in interface states 0 or
    * 3, with no menu open, and when hoverCount reads 1, or 4 while UrlResource.ready is false.
    */
   static final void handleMinimapClick(InterfaceComponent widget, int x, int y) {
      if(interfaceState * 597277019 == 0 || interfaceState * 597277019 == 3) {
         if(!client.menuOpen) {
            if(1 == MouseInputHandler.hoverCount * 1721626731 || !UrlResource.ready && MouseInputHandler.hoverCount * 1721626731 == 4) {
               IntRangeSet bounds = widget.getBounds(SceneTile.cacheBuffer, true, -1811271417);
               if(bounds == null) {
                  return;
               }

               // Click point relative to the widget's top-left, taken from dragCount and
               // focusCount.
               int clickX = MouseInputHandler.dragCount * -1018773713 - x;
               int clickY = MouseInputHandler.focusCount * -261967643 - y;
               if(bounds.containsAt(clickX, clickY, 533389643)) {
                  // Offset from the minimap centre in pixels, with screen y growing downward.
                  int offsetX = clickX - bounds.originX * 915756381 / 2;
                  int offsetY = clickY - bounds.originY * 1668058793 / 2;
                  int angle = client.cameraYaw * 1853484313 & 2047;
                  int sin = ColorTable.sine[angle];
                  int cos = ColorTable.cosine[angle];
                  // Inverse of the draw rotation: >> 11 drops the 16 table bits and multiplies by
                  // 32 back into fine units, then >> 7 turns fine units into tiles. If
                  // cosine[angle] is 65536 and sine 0, localX 3200 and offsetX 8 give (3200 + 256)
                  // >> 7 = 27, two tiles east of tile 25.
                  int destinationX = client.localX * -361115983 + (sin * offsetY + offsetX * cos >> 11) >> 7;
                  // Subtracted because a downward screen offset means a smaller map y.
                  int destinationY = client.localY * -291215063 - (cos * offsetY - sin * offsetX >> 11) >> 7;
                  Rank rank = WorldViewManager.getMappedObjectChecked(client.worldViews, -1, 433970814);
                  // MEDIUM sends the destination and raw pixel offsets; HIGH instead records a
                  // direction for the click arrow drawn by drawMinimap and rotates the camera.
                  if(rank == Rank.MEDIUM) {
                     StatusComparator.sendPlayerState(destinationX, destinationY, offsetX, offsetY, (byte)2);
                  } else if(Rank.HIGH == rank) {
                     int centerX = bounds.originX * 915756381 / 2 + x;
                     int centerY = bounds.originY * 1668058793 / 2 + y;
                     int deltaX = MouseInputHandler.idleTicks * 1856325427 - centerX;
                     // Same centre-to-point angle math as drawMinimap's hover arrow, stored for
                     // the click arrow together with a fresh timer value.
                     client.clickArrowAngle = PacketRecord.quantizeAngle(ConfigParser.computeAngle(MouseInputHandler.pendingClicks * -1427762751 - centerY, deltaX, (byte)-99) - client.cameraYaw * 1853484313 & 2047, 1084513168) * -1033955559;
                     client.clickArrowTicks = 1353646930;
                     client.rotateCamera(client.clickArrowAngle * -768977623);
                  }

               }
            }
         }
      }
   }
}
