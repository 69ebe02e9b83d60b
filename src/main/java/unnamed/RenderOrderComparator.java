/*
 * Orders GroundItem objects by a scaled quantity field and holds several unrelated static helpers:
 * copying four bytes into a ByteQuad, updating a TextBuffer alignment, resolving an archive entry
 * by name, and drawing everything that floats above one actor. compare and its four aliases all go
 * through compareKeys with check byte 92, and every equality method falls back to Object identity.
 * drawEntity works through shared client state: each ActorProjection.beginDraw call sets a
 * projected point, and the code reads it back from client.viewOffsetX/Y, drawing only when the X
 * offset is above -1. A running stackHeight makes the overlays stack upward in a fixed order:
 * label, health bars, overhead text, icons or hint markers, then up to four timed markers.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders GroundItem objects by ascending key, and also holds static drawing and lookup helpers used
 * elsewhere.
 */
final class RenderOrderComparator implements Comparator {
   static Archive indexTable;
   static final int defaultCapacity = 42;

   int compareRaw(GroundItem first, GroundItem second) {
      return first.quantity * -879398402 < second.quantity * -1777612063 ? -1 : (second.quantity * -1647966144 == first.quantity * -1787296361 ? 0 : 1);
   }

   /**
    * Returns -1, 0 or 1 by comparing the quantity fields of both items after multiplying each by
    * the same constant. The order therefore follows the int products, which wrap on overflow, and
    * not the raw fields. For example, products 5 and 5 give 0, and products 3 and 7 give -1. The
    * check byte is tested only on the -1 and 0 paths; the 1 path returns without looking at it.
    */
   int compareKeys(GroundItem first, GroundItem second, byte check) {
      try {
         if (first.quantity * -1787296361 < second.quantity * -1787296361) {
            // Any check byte other than 92 turns the less-than result into an
            // IllegalStateException. Every caller in this class passes 92.
            if (check != 92) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            int result;
            if (second.quantity * -1787296361 == first.quantity * -1787296361) {
               // Equal keys get the same check-byte test. Unequal keys fall through to 1 and never
               // reach it.
               if (check != 92) {
                  throw new IllegalStateException();
               }

               result = 0;
            } else {
               result = 1;
            }

            return result;
         }
      } catch (RuntimeException e) {
         // Also catches the IllegalStateException thrown above, so callers only ever see the
         // wrapped form tagged "qc.av()".
         throw ErrorWrapper.wrap(e, "qc.av()");
      }
   }

   public static void setFlags(ByteQuad quad, byte low, byte high, byte step, byte length) {
      if (quad == null) {
         quad.setValues(low, low, low, low);
      } else {
         // The four bytes are stored as given. Nothing checks that low is at most high or that
         // step and length fit the range.
         quad.low = low;
         quad.high = high;
         quad.step = step;
         quad.length = length;
      }
   }

   /**
    * Gives the same ordering as compare, but the casts run outside any try block. A non-GroundItem
    * argument therefore raises a bare ClassCastException, where compare would wrap it.
    * compareSecond, compareThird and compareFourth behave identically.
    */
   public int compareFirst(Object first, Object second) {
      return this.compareKeys((GroundItem)first, (GroundItem)second, (byte)92);
   }

   public int compareSecond(Object first, Object second) {
      return this.compareKeys((GroundItem)first, (GroundItem)second, (byte)92);
   }

   public int compareThird(Object first, Object second) {
      return this.compareKeys((GroundItem)first, (GroundItem)second, (byte)92);
   }

   public int compareFourth(Object first, Object second) {
      return this.compareKeys((GroundItem)first, (GroundItem)second, (byte)92);
   }

   /**
    * The casts sit inside the try, so a ClassCastException from a non-GroundItem argument is also
    * wrapped and tagged "qc.compare()".
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareKeys((GroundItem)first, (GroundItem)second, (byte)92);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qc.compare()");
      }
   }

   public static boolean equalsWith(RenderOrderComparator comparator, Object other) {
      if (comparator == null) {
         comparator.compareFirst(other, other);
      }

      // The result is plain Object identity, through the private superEquals.
      return comparator.superEquals(other);
   }

   /**
    * Keeps Object identity semantics. hashCode is not overridden, so the two stay consistent.
    */
   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qc.equals()");
      }
   }

   /**
    * Identity comparison without the wrapping that equals adds. equalsBase below is the same.
    */
   public boolean equalsDefault(Object other) {
      return super.equals(other);
   }

   public boolean equalsBase(Object other) {
      return super.equals(other);
   }

   /**
    * The stored field holds a scaled value, so the incoming alignment is compared with the stored
    * one after scaling. The write and the notifyChanged call happen only when the value actually
    * differs, so setting the same alignment twice notifies once.
    */
   public static void setOrder(TextBuffer buffer, int alignment) {
      if (alignment != buffer.alignment * -687509261) {
         buffer.alignment = alignment * -171759557;
         buffer.notifyChanged(-1477863888);
      }
   }

   // Draws the overlays above an actor: label, bars, icons and timed markers.
   static final void drawEntity(TileGrid grid, Actor actor, int index, int viewX, int viewY, int viewWidth, int viewHeight, int reserved) {
      // Nothing is drawn unless CollisionMap.isRenderable accepts the actor and the actor then
      // reports isReady.
      if (CollisionMap.isRenderable(actor, true) && actor != null) {
         try {
            if (actor.isReady(-1389483884)) {
               // An Npc whose definition has transforms is resolved first. If the resolution
               // yields null, the whole method returns and no overlay is drawn for it.
               if (actor instanceof Npc) {
                  NpcType npcType = ((Npc)actor).definition;
                  if ((npcType.transforms != null ? NpcType.resolveTransform(npcType, (byte)0) : npcType) == null) {
                     return;
                  }
               }

               // cutoff is the count from client.playerIndexList. orderKeys holds its index array,
               // which the hint-marker check below indexes with the same index argument.
               int cutoff = client.playerIndexList.count * 1320060371;
               int[] orderKeys = client.playerIndexList.indices;
               boolean belowCutoff;
               // The split at cutoff decides the later casts: indices below it are treated as
               // Actor and all others as Npc. The tile lookup for entities uses index -
               // cutoff.
               if (index < cutoff) {
                  belowCutoff = true;
               } else {
                  belowCutoff = false;
               }

               // stackHeight starts at -2 and grows by the height of each overlay placed, so the
               // next one lands above it. If no label or bar is placed, the step further down
               // turns it into 5.
               int stackHeight = -2;
               // A label needs flag bit 1 and a non-null label. Beyond the cutoff that is enough.
               // Below it the actor must not be hidden, and then render mode 4 shows every actor.
               // Otherwise the actor must not be isOther, and the mode must be 0 or 3, or 1 with
               // isTargeted true.
               if (client.hasFlag(1) && actor.label != null && (!belowCutoff || !actor.hidden && (client.renderMode * 286094873 == 4 || !actor.isOther && (client.renderMode * 286094873 == 0 || 3 == client.renderMode * 286094873 || 1 == client.renderMode * 286094873 && actor.isTargeted(1683373223))))) {
                  ActorProjection.beginDraw(grid, actor, actor.getHeight(612699424), -9757353);
                  // The label is queued into parallel client arrays at slot overheadTextCount, not
                  // drawn here. That happens only when the projection is on screen and the count
                  // is below pendingCapacity. When the capacity is reached, labels are dropped
                  // silently.
                  if (client.viewOffsetX * -1259541623 > -1 && client.overheadTextCount * 814091759 < client.pendingCapacity * -1772100551) {
                     client.overheadTextHalfWidth[client.overheadTextCount * 814091759] = UrlEventLog.font.measure(actor.label) / 2;
                     client.overheadTextHeight[client.overheadTextCount * 814091759] = UrlEventLog.font.lineHeight;
                     client.overheadTextX[client.overheadTextCount * 814091759] = client.viewOffsetX * -1259541623;
                     client.overheadTextY[client.overheadTextCount * 814091759] = client.viewOffsetY * -604800983 + 2;
                     client.pendingPosX[client.overheadTextCount * 814091759] = actor.posX * -1432687261;
                     client.pendingPosY[client.overheadTextCount * 814091759] = actor.posY * 1059154345;
                     client.pendingPosZ[client.overheadTextCount * 814091759] = actor.posZ * 421730673;
                     client.pendingLabels[client.overheadTextCount * 814091759] = actor.textA;
                     client.overheadTexts[client.overheadTextCount * 814091759] = actor.label;
                     // The shared count is advanced only after every parallel array has been
                     // written at the current slot, so readers never see a half-filled entry.
                     client.overheadTextCount += 110936335;
                     stackHeight = 10;
                  }
               }

               // Bars are projected 15 units above the actor's height. If flag 1073741824 is
               // clear, the method returns at once, so overhead text, icons, hint markers and
               // timed markers are skipped as well.
               if (!actor.spanQueue.isEmpty()) {
                  ActorProjection.beginDraw(grid, actor, actor.getHeight(394719554) + 15, 1669417659);
                  if (!client.hasFlag(1073741824)) {
                     return;
                  }

                  // The loop walks the queue with its internal getFirst/getNext cursor, so nothing
                  // in the body may iterate the same queue.
                  for (SpanList span = (SpanList)actor.spanQueue.getFirst(); span != null; span = (SpanList)actor.spanQueue.getNext()) {
                     // The lookup picks the segment active at the current cycle. If there is none
                     // and the span reports empty, the span is unlinked from the queue.
                     HealthBarUpdate segment = span.findSpanAt(client.cycle * 1759706017, -1139893780);
                     if (segment != null) {
                        HealthBar bar = span.owner;
                        Sprite leftSprite = bar.getLeftSprite((byte)-23);
                        Sprite rightSprite = bar.getRightSprite(-1226768215);
                        int capWidth;
                        int barWidth;
                        // With both sprites present, the bar body is the right sprite's width
                        // minus a cap on each side. For example, width 30 and cap 2 give barWidth
                        // 26. Without both sprites, the definition's fullWidth is used and there
                        // are no caps.
                        if (leftSprite != null && rightSprite != null) {
                           if (bar.capWidth * -1711000766 < rightSprite.width) {
                              capWidth = bar.capWidth * 1291983265;
                           } else {
                              capWidth = 0;
                           }

                           barWidth = rightSprite.width - capWidth * 2;
                        } else {
                           barWidth = bar.fullWidth * 1815503635;
                           capWidth = 0;
                        }

                        int elapsed = client.cycle * 1759706017 - segment.x * -313755967;
                        // The target fill scales segment.height from fullWidth units to pixels.
                        // For example, height 15, fullWidth 30 and barWidth 26 give 13 pixels.
                        int filledWidth = segment.height * -712865399 * barWidth / (bar.fullWidth * 1815503635);
                        int alpha;
                        // While elapsed is below segment.width, the fill moves from segment.y's
                        // width toward the target. elapsed is rounded down to a multiple of
                        // stepSize, so the bar moves in steps. For example, step 5 and elapsed 13
                        // give 10, and with width 20, start 10 and target 20 the fill is
                        // 10*10/20+10 = 15. A stepSize of 0 holds the bar at its start width.
                        if (segment.width * 111989601 > elapsed) {
                           int steppedElapsed;
                           if (bar.stepSize * -35702189 == 0) {
                              steppedElapsed = 0;
                           } else {
                              steppedElapsed = bar.stepSize * -35702189 * (elapsed / (bar.stepSize * -35702189));
                           }

                           int startWidth = segment.y * 17821737 * barWidth / (bar.fullWidth * 1815503635);
                           filledWidth = (filledWidth - startWidth) * steppedElapsed / (segment.width * 111989601) + startWidth;
                           alpha = 255;
                        } else {
                           // After the transition the bar fades. alpha is
                           // remaining*256/(maxValue-minValue). For example, max 100, min 50,
                           // width 10 and elapsed 80 give remaining 30 and alpha 153. A negative
                           // minValue keeps it opaque.
                           int remaining = bar.maxValue * 933043503 + segment.width * 111989601 - elapsed;
                           if (bar.minValue * 1019541041 >= 0) {
                              alpha = (remaining << 8) / (bar.maxValue * 933043503 - bar.minValue * 1019541041);
                           } else {
                              alpha = 255;
                           }
                        }

                        // Any positive value shows at least one pixel, so a nearly empty bar stays
                        // visible.
                        if (segment.height * -712865399 > 0 && filledWidth < 1) {
                           filledWidth = 1;
                        }

                        if (leftSprite != null && rightSprite != null) {
                           int clipWidth;
                           // A full bar spans both caps. A partial bar spans only the left cap
                           // plus the fill.
                           if (filledWidth == barWidth) {
                              clipWidth = filledWidth + capWidth * 2;
                           } else {
                              clipWidth = filledWidth + capWidth;
                           }

                           int spriteHeight = leftSprite.height;
                           stackHeight += spriteHeight;
                           // The bar is centred on the projected x and placed stackHeight pixels
                           // above the projected y.
                           int barX = client.viewOffsetX * -1259541623 + viewX - (barWidth >> 1);
                           int barY = client.viewOffsetY * -604800983 + viewY - stackHeight;
                           int drawX = barX - capWidth;
                           // Only alpha in 0..254 uses the blended calls. Larger or negative
                           // values, including those from long remaining times, draw opaque.
                           if (alpha >= 0 && alpha < 255) {
                              leftSprite.drawAlpha(drawX, barY, alpha);
                              BaseGraphics.fillRectAlpha(drawX, barY, clipWidth + drawX, spriteHeight + barY);
                              rightSprite.drawAlpha(drawX, barY, alpha);
                           } else {
                              leftSprite.draw(drawX, barY);
                              BaseGraphics.fillRectAlpha(drawX, barY, clipWidth + drawX, spriteHeight + barY);
                              rightSprite.draw(drawX, barY);
                           }

                           // Bounds are reset to the viewport rectangle given by the caller before
                           // the next bar or overlay draws.
                           BaseGraphics.setClipBounds(viewX, viewY, viewWidth + viewX, viewHeight + viewY);
                           stackHeight += 2;
                        } else {
                           // The fallback draws two 5-pixel-high rectangles, the filled part and
                           // the remainder, which together span barWidth. They are drawn only when
                           // on screen, but stackHeight still grows.
                           int barTop = stackHeight + 5;
                           if (client.viewOffsetX * -1259541623 > -1) {
                              int barX = client.viewOffsetX * -1259541623 + viewX - (barWidth >> 1);
                              int barY = client.viewOffsetY * -604800983 + viewY - barTop;
                              BaseGraphics.fillRectColor(barX, barY, filledWidth, 5, 65280);
                              BaseGraphics.fillRectColor(barX + filledWidth, barY, barWidth - filledWidth, 5, 16711680);
                           }

                           // The 7 is the 5-pixel bar plus a 2-pixel gap.
                           stackHeight += 7;
                        }
                     } else if (SpanList.isEmptyChecked(span, -1943705772)) {
                        span.unlink();
                     }
                  }
               }

               if (-2 == stackHeight) {
                  stackHeight += 7;
               }

               // Overhead text appears only on the cycle that equals interactTarget and only when
               // BooleanSetting.hasAccess allows it. It sits 4 pixels above the current stack and
               // reserves 22 pixels.
               if (belowCutoff && actor.interactTarget * 70809841 == client.cycle * 1759706017 && BooleanSetting.hasAccess(actor, (byte)0)) {
                  Actor holder = actor;
                  if (belowCutoff) {
                     ActorProjection.beginDraw(grid, actor, actor.getHeight(-757885697) + 15, -333415633);
                     FadeOutTask.drawCenteredText((Font2)client.fontMap.get(MathUtil.fontKey), Font2.formatText(holder.text), viewX + client.viewOffsetX * -1259541623, client.viewOffsetY * -604800983 + viewY - (stackHeight + 4), 16777215, 0);
                     stackHeight += 22;
                  }
               }

               if (belowCutoff) {
                  Actor holder = actor;
                  // Returning here also skips the four timed markers for this actor.
                  if (holder.iconsHidden) {
                     return;
                  }

                  // A sprite index of -1 means no icon. Each icon present adds 25 to the stack and
                  // is drawn 12 pixels left of centre.
                  if (-1 != holder.spriteIndexA * -1427369953 || holder.spriteIndexB * 624181267 != -1) {
                     ActorProjection.beginDraw(grid, actor, actor.getHeight(1562391207) + 15, -694144812);
                     if (client.viewOffsetX * -1259541623 > -1) {
                        if (holder.spriteIndexA * -1427369953 != -1) {
                           stackHeight += 25;
                           LayerType.sprites[holder.spriteIndexA * -1427369953].draw(client.viewOffsetX * -1259541623 + viewX - 12, client.viewOffsetY * -604800983 + viewY - stackHeight);
                        }

                        if (-1 != holder.spriteIndexB * 624181267) {
                           stackHeight += 25;
                           PlacedEntity.tilePool[holder.spriteIndexB * 624181267].draw(client.viewOffsetX * -1259541623 + viewX - 12, client.viewOffsetY * -604800983 + viewY - stackHeight);
                        }
                     }
                  }

                  // The hint marker is drawn when the curve state is in mode 3 and its key matches
                  // orderKeys[index]. It sits above the stack but does not raise stackHeight.
                  if (index >= 0 && client.curveState.getModeOf(1945711579) == 3 && CurveState.getKeyXOf(client.curveState, -483440525) == orderKeys[index]) {
                     ActorProjection.beginDraw(grid, actor, actor.getHeight(-703837487) + 15, -700293417);
                     if (client.viewOffsetX * -1259541623 > -1) {
                        int markerHeight = stackHeight + TilePaint.markers[1].height;
                        TilePaint.markers[1].draw(client.viewOffsetX * -1259541623 + viewX - 12, client.viewOffsetY * -604800983 + viewY - markerHeight);
                     }
                  }
               } else {
                  // Beyond the cutoff, ids and slots are read as parallel arrays walked by
                  // slots.length. Entries with a negative id or slot are skipped.
                  Npc entity = (Npc)actor;
                  int[] ids = entity.getIndexes(1478052042);
                  short[] slots = entity.getSlots(-2000951187);
                  if (slots != null && ids != null) {
                     for (int j = 0; j < slots.length; j++) {
                        if (slots[j] >= 0 && ids[j] >= 0) {
                           // The cache key packs the id above an 8-bit slot. For example, id 3 and
                           // slot 2 give 3<<8|2 = 770.
                           long key = (long)ids[j] << 8 | (long)slots[j];
                           Sprite sprite = (Sprite)ExpiringCache.fetch(client.spriteCache, key, 1934219016);
                           if (sprite == null) {
                              // On a cache miss, the sprite group for the id is loaded from file
                              // 0. It is cached only when the group has loaded and the slot is
                              // inside it, so a missing group is retried on a later call.
                              Sprite[] sprites = FlagSet.loadIfReady(Bounds.spriteArchive, ids[j], 0, 1969458106);
                              if (sprites != null && slots[j] < sprites.length) {
                                 sprite = sprites[slots[j]];
                                 client.spriteCache.put(key, sprite, 1512249047);
                              }
                           }

                           if (sprite != null) {
                              ActorProjection.beginDraw(grid, actor, actor.getHeight(-503298830) + 15, 677932957);
                              if (client.viewOffsetX * -1259541623 > -1) {
                                 sprite.draw(client.viewOffsetX * -1259541623 + viewX - (sprite.width >> 1), client.viewOffsetY * -604800983 + (viewY - sprite.height - 2) * (j + 1) - sprite.height - 4);
                              }
                           }
                        }
                     }
                  }

                  // This marker blinks: cycle % 20 < 10 shows it for 10 cycles and hides it for
                  // 10. It is drawn a fixed 28 pixels up, ignoring the stack.
                  if (client.curveState.getModeOf(1945711579) == 1 && CurveState.getKeyXOf(client.curveState, 726137387) == grid.npcIndices.readChecked(index - cutoff, (byte)85) && client.cycle * 1759706017 % 20 < 10) {
                     ActorProjection.beginDraw(grid, actor, actor.getHeight(644106411) + 15, -1298103908);
                     if (client.viewOffsetX * -1259541623 > -1) {
                        TilePaint.markers[0].draw(client.viewOffsetX * -1259541623 + viewX - 12, client.viewOffsetY * -604800983 + viewY - 28);
                     }
                  }
               }

               // Up to four timed markers, each with an optional secondary part drawn beside it.
               for (int slot = 0; slot < 4; slot++) {
                  int endCycle = actor.displayUntil[slot];
                  ObjectDefinition3 primary;
                  int duration;
                  // A slot with a primary id is skipped once displayUntil has passed. A successor
                  // chain that resolves to null clears the slot by writing -1.
                  if (actor.primaryIds[slot] >= 0) {
                     if (endCycle <= client.cycle * 1759706017) {
                        continue;
                     }

                     primary = MemberLeaveRecord.loadDefinition(actor.primaryIds[slot], 558050665);
                     duration = primary.ambient * -332979161;
                     if (primary != null && primary.modelIds != null) {
                        primary = ObjectDefinition3.getSuccessor(primary, -1973952333);
                        if (primary == null) {
                           actor.displayUntil[slot] = -1;
                           continue;
                        }
                     }
                  } else {
                     // A slot without a primary id is active only while displayUntil is
                     // non-negative. It reaches the clearing step below with duration 0.
                     if (endCycle < 0) {
                        continue;
                     }

                     duration = 0;
                     primary = null;
                  }

                  int secondaryId = actor.secondaryIds[slot];
                  ObjectDefinition3 secondary;
                  if (secondaryId >= 0) {
                     secondary = MemberLeaveRecord.loadDefinition(secondaryId, 558050665);
                     if (secondary != null && secondary.modelIds != null) {
                        secondary = ObjectDefinition3.getSuccessor(secondary, -345323327);
                     }
                  } else {
                     secondary = null;
                  }

                  // A marker is visible only during the last duration cycles before endCycle. For
                  // example, endCycle 500 and duration 100 show it from cycle 400 to 499; at 500
                  // the expiry check above skips it. A slot with no primary is cleared once due.
                  if (endCycle - duration <= client.cycle * 1759706017) {
                     if (primary == null) {
                        actor.displayUntil[slot] = -1;
                     } else {
                        // Markers are projected at half the actor's height rather than above the
                        // stack.
                        ActorProjection.beginDraw(grid, actor, actor.getHeight(1494123968) / 2, -926132648);
                        if (client.viewOffsetX * -1259541623 > -1) {
                           // Slots 1 to 3 shift the shared projected offsets in place after
                           // beginDraw, moving each slot's marker away from slot 0's position.
                           if (slot == 1) {
                              client.viewOffsetY -= 454611444;
                           }

                           if (slot == 2) {
                              client.viewOffsetX -= -1806126889;
                              client.viewOffsetY -= -1920177926;
                           }

                           if (slot == 3) {
                              client.viewOffsetX -= 1806126889;
                              client.viewOffsetY -= -1920177926;
                           }

                           // Each definition supplies four optional sprite parts: start, fill, cap
                           // and end. A missing part counts as width 0 and offset 0, so the layout
                           // below closes the gap.
                           Sprite startSprite = primary.getModelA(-1264574950);
                           int startWidth;
                           int startOffset;
                           if (startSprite != null) {
                              startWidth = startSprite.width;
                              startOffset = startSprite.offsetX;
                           } else {
                              startWidth = 0;
                              startOffset = 0;
                           }

                           Sprite fillSprite = primary.getModelB(1606238880);
                           int fillWidth;
                           int fillOffset;
                           if (fillSprite != null) {
                              fillWidth = fillSprite.width;
                              fillOffset = fillSprite.offsetX;
                           } else {
                              fillOffset = 0;
                              fillWidth = 0;
                           }

                           Sprite capSprite = primary.getModelE(-565447237);
                           int capWidth;
                           int capOffset;
                           if (capSprite != null) {
                              capWidth = capSprite.width;
                              capOffset = capSprite.offsetX;
                           } else {
                              capOffset = 0;
                              capWidth = 0;
                           }

                           Sprite endSprite = primary.getModelH(1935060474);
                           int endWidth;
                           int endOffset;
                           if (endSprite != null) {
                              endWidth = endSprite.width;
                              endOffset = endSprite.offsetX;
                           } else {
                              endOffset = 0;
                              endWidth = 0;
                           }

                           int secStartWidth;
                           int secStartOffset;
                           int secFillWidth;
                           int secFillOffset;
                           int secCapWidth;
                           int secCapOffset;
                           int secEndWidth;
                           int secEndOffset;
                           Sprite secEndSprite;
                           Sprite secStartSprite;
                           Sprite secCapSprite;
                           Sprite secFillSprite;
                           if (secondary != null) {
                              secStartSprite = secondary.getModelA(1412667859);
                              if (secStartSprite != null) {
                                 secStartWidth = secStartSprite.width;
                                 secStartOffset = secStartSprite.offsetX;
                              } else {
                                 secStartWidth = 0;
                                 secStartOffset = 0;
                              }

                              secFillSprite = secondary.getModelB(704306378);
                              if (secFillSprite != null) {
                                 secFillWidth = secFillSprite.width;
                                 secFillOffset = secFillSprite.offsetX;
                              } else {
                                 secFillOffset = 0;
                                 secFillWidth = 0;
                              }

                              secCapSprite = secondary.getModelE(-169813377);
                              if (secCapSprite != null) {
                                 secCapWidth = secCapSprite.width;
                                 secCapOffset = secCapSprite.offsetX;
                              } else {
                                 secCapOffset = 0;
                                 secCapWidth = 0;
                              }

                              secEndSprite = secondary.getModelH(1935060474);
                              if (secEndSprite != null) {
                                 secEndWidth = secEndSprite.width;
                                 secEndOffset = secEndSprite.offsetX;
                              } else {
                                 secEndOffset = 0;
                                 secEndWidth = 0;
                              }
                           } else {
                              secCapSprite = null;
                              secEndSprite = null;
                              secStartWidth = 0;
                              secStartOffset = 0;
                              secEndOffset = 0;
                              secFillWidth = 0;
                              secFillOffset = 0;
                              secCapWidth = 0;
                              secCapOffset = 0;
                              secEndWidth = 0;
                              secFillSprite = null;
                              secStartSprite = null;
                           }

                           // A null font from either definition falls back to
                           // ExpiringCache.sharedState. The secondary also uses that fallback when
                           // absent, though it is then never drawn.
                           BitmapFont primaryFont = ObjectDefinition3.getSpriteStatic(primary, -1980771566);
                           if (primaryFont == null) {
                              primaryFont = ExpiringCache.sharedState;
                           }

                           BitmapFont secondaryFont;
                           if (secondary != null) {
                              secondaryFont = ObjectDefinition3.getSpriteStatic(secondary, -1965269755);
                              if (secondaryFont == null) {
                                 secondaryFont = ExpiringCache.sharedState;
                              }
                           } else {
                              secondaryFont = ExpiringCache.sharedState;
                           }

                           String primaryText = primary.formatName(actor.textLabelsA[slot], 1113141895);
                           int primaryTextWidth = primaryFont.measureText(primaryText);
                           int secondaryTextWidth;
                           String secondaryText;
                           if (secondary != null) {
                              secondaryText = secondary.formatName(actor.textLabelsB[slot], 1113141895);
                              secondaryTextWidth = secondaryFont.measureText(secondaryText);
                           } else {
                              secondaryText = null;
                              secondaryTextWidth = 0;
                           }

                           // Fill tiles repeat until they cover the text. For example, text 50
                           // wide and fill 16 wide give 50/16+1 = 4 tiles, 64 pixels. With neither
                           // a cap nor an end sprite, one tile is used. A zero-width fill uses
                           // none, and the text width stands in.
                           int primaryRepeats;
                           if (fillWidth > 0) {
                              if (capSprite == null && endSprite == null) {
                                 primaryRepeats = 1;
                              } else {
                                 primaryRepeats = primaryTextWidth / fillWidth + 1;
                              }
                           } else {
                              primaryRepeats = 0;
                           }

                           int secondaryRepeats;
                           if (secondary != null && secFillWidth > 0) {
                              if (secCapSprite == null && secEndSprite == null) {
                                 secondaryRepeats = 1;
                              } else {
                                 secondaryRepeats = secondaryTextWidth / secFillWidth + 1;
                              }
                           } else {
                              secondaryRepeats = 0;
                           }

                           if (startWidth <= 0) {
                              startWidth = 0;
                           }

                           // The layout runs start, a 2-pixel gap, cap, fill tiles, then end, with
                           // the text centred in the fill span. For example, start 10 becomes 12,
                           // cap 4 puts fillStart at 16, 64 fill pixels put fillEnd at 80, textX
                           // is 16+(64-50)/2 = 23, and end 6 gives totalWidth 86.
                           startWidth += 2;
                           int fillStart;
                           if (capWidth > 0) {
                              fillStart = capWidth + startWidth;
                           } else {
                              fillStart = startWidth;
                           }

                           int fillEnd;
                           int textX;
                           if (fillWidth > 0) {
                              int fillTotal = fillWidth * primaryRepeats;
                              fillEnd = fillStart + fillTotal;
                              textX = fillStart + (fillTotal - primaryTextWidth) / 2;
                           } else {
                              fillEnd = fillStart + primaryTextWidth;
                              textX = fillStart;
                           }

                           int totalWidth;
                           if (endWidth > 0) {
                              totalWidth = fillEnd + endWidth;
                           } else {
                              totalWidth = fillEnd;
                           }

                           int secCapStart;
                           int secFillStart;
                           int secTextX;
                           int secEnd;
                           int secStart;
                           // The secondary part follows the primary with 2-pixel gaps after the
                           // primary end and after its own start sprite. totalWidth then grows to
                           // cover both, so centring below uses the combined width.
                           if (secondary != null) {
                              secStart = totalWidth + 2;
                              secCapStart = (secStartWidth > 0 ? secStart + secStartWidth : secStart) + 2;
                              if (secCapWidth > 0) {
                                 secFillStart = secCapStart + secCapWidth;
                              } else {
                                 secFillStart = secCapStart;
                              }

                              if (secFillWidth > 0) {
                                 int secFillTotal = secondaryRepeats * secFillWidth;
                                 secTextX = secFillStart + (secFillTotal - secondaryTextWidth) / 2;
                                 secEnd = secFillStart + secFillTotal;
                              } else {
                                 secEnd = secFillStart + secondaryTextWidth;
                                 secTextX = secFillStart;
                              }

                              if (secEndWidth > 0) {
                                 totalWidth = secEnd + secEndWidth;
                              } else {
                                 totalWidth = secEnd;
                                 secEnd = totalWidth;
                              }
                           } else {
                              secStart = 0;
                              secCapStart = 0;
                              secTextX = 0;
                              secFillStart = 0;
                              secEnd = 0;
                           }

                           // remaining counts cycles until displayUntil, which during the visible
                           // window is at most ambient. driftX goes from 0 toward category as
                           // remaining falls. For example, category 20, ambient 100 and remaining
                           // 50 give 10. driftY goes from 0 toward -scale.
                           int remaining = actor.displayUntil[slot] - client.cycle * 1759706017;
                           int driftX = primary.category * -1382939459 - primary.category * -1382939459 * remaining / (primary.ambient * -332979161);
                           int driftY = primary.scale * 191702075 * remaining / (primary.ambient * -332979161) + -(primary.scale * 191702075);
                           // The marker is centred on the combined width, 12 pixels above the
                           // projected point. Text sits 15 pixels lower, plus each definition's
                           // zoom.
                           int drawX = client.viewOffsetX * -1259541623 + viewX - (totalWidth >> 1) + driftX;
                           int drawY = viewY + client.viewOffsetY * -604800983 - 12 + driftY;
                           int baseline = drawY + 15;
                           int primaryTextY = primary.zoom * 1090496625 + baseline;
                           int secondaryTextY;
                           if (secondary != null) {
                              secondaryTextY = baseline + secondary.zoom * 1090496625;
                           } else {
                              secondaryTextY = 0;
                           }

                           // When offsetY is non-negative, alpha fades over the tail. For example,
                           // ambient 100 and offsetY 50 give remaining 100 → 512 (drawn opaque)
                           // and remaining 25 → 128.
                           int alpha;
                           if (primary.offsetY * -1970524731 >= 0) {
                              alpha = (remaining << 8) / (primary.ambient * -332979161 - primary.offsetY * -1970524731);
                           } else {
                              alpha = 255;
                           }

                           if (alpha >= 0 && alpha < 255) {
                              if (startSprite != null) {
                                 startSprite.drawAlpha(drawX - startOffset, drawY, alpha);
                              }

                              if (capSprite != null) {
                                 capSprite.drawAlpha(startWidth + drawX - capOffset, drawY, alpha);
                              }

                              if (fillSprite != null) {
                                 for (int k = 0; k < primaryRepeats; k++) {
                                    fillSprite.drawAlpha(k * fillWidth + (fillStart + drawX - fillOffset), drawY, alpha);
                                 }
                              }

                              if (endSprite != null) {
                                 endSprite.drawAlpha(drawX + fillEnd - endOffset, drawY, alpha);
                              }

                              primaryFont.drawTextAlpha(primaryText, textX + drawX, primaryTextY, primary.textColor * -705101241, 0, alpha);
                              if (secondary != null) {
                                 if (secStartSprite != null) {
                                    secStartSprite.drawAlpha(drawX + secStart - secStartOffset, drawY, alpha);
                                 }

                                 if (secCapSprite != null) {
                                    secCapSprite.drawAlpha(secCapStart + drawX - secCapOffset, drawY, alpha);
                                 }

                                 if (secFillSprite != null) {
                                    for (int k = 0; k < secondaryRepeats; k++) {
                                       secFillSprite.drawAlpha(drawX + secFillStart - secFillOffset + secFillWidth * k, drawY, alpha);
                                    }
                                 }

                                 if (secEndSprite != null) {
                                    secEndSprite.drawAlpha(drawX + secEnd - secEndOffset, drawY, alpha);
                                 }

                                 secondaryFont.drawTextAlpha(secondaryText, drawX + secTextX, secondaryTextY, secondary.textColor * -705101241, 0, alpha);
                              }
                           } else {
                              if (startSprite != null) {
                                 startSprite.draw(drawX - startOffset, drawY);
                              }

                              if (capSprite != null) {
                                 capSprite.draw(startWidth + drawX - capOffset, drawY);
                              }

                              if (fillSprite != null) {
                                 for (int k = 0; k < primaryRepeats; k++) {
                                    fillSprite.draw(k * fillWidth + (drawX + fillStart - fillOffset), drawY);
                                 }
                              }

                              if (endSprite != null) {
                                 endSprite.draw(fillEnd + drawX - endOffset, drawY);
                              }

                              // The opaque path ORs 0xff000000 into the text colour to set its top
                              // byte. The blended path instead passes alpha as its own argument.
                              primaryFont.drawText(primaryText, drawX + textX, primaryTextY, primary.textColor * -705101241 | 0xff000000, 0);
                              if (secondary != null) {
                                 if (secStartSprite != null) {
                                    secStartSprite.draw(secStart + drawX - secStartOffset, drawY);
                                 }

                                 if (secCapSprite != null) {
                                    secCapSprite.draw(secCapStart + drawX - secCapOffset, drawY);
                                 }

                                 if (secFillSprite != null) {
                                    for (int k = 0; k < secondaryRepeats; k++) {
                                       secFillSprite.draw(k * secFillWidth + (drawX + secFillStart - secFillOffset), drawY);
                                    }
                                 }

                                 if (secEndSprite != null) {
                                    secEndSprite.draw(secEnd + drawX - secEndOffset, drawY);
                                 }

                                 secondaryFont.drawText(secondaryText, secTextX + drawX, secondaryTextY, secondary.textColor * -705101241 | 0xff000000, 0);
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (RuntimeException e) {
            // Any runtime failure while drawing is rethrown wrapped and tagged "qc.jy()".
            throw ErrorWrapper.wrap(e, "qc.jy()");
         }
      }
   }

   public static int findLowerKey(Archive archive, String name) {
      if (archive == null) {
         archive.checkName(name);
      }

      // Lowercasing before hashing makes the lookup case-insensitive, so "Foo" and "foo" hash the
      // same. A null name throws from toLowerCase.
      String lowerName = name.toLowerCase();
      return archive.nameIndex.lookup(Archive.hashName(lowerName), 1123379343);
   }

   /**
    * Object identity. equalsWith uses it to compare another object with a given comparator.
    */
   private boolean superEquals(Object other) {
      return super.equals(other);
   }
}
