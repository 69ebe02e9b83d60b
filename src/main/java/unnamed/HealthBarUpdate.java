/*
 * Renders the pre-game screen, handles one click on it, applies server zone updates to the current
 * map and answers a range of script opcodes, all through static state held in other classes.
 * drawGameInterface runs once per frame: it first recomputes the centring offset
 * ClientFlags.panelX, then draws either the grid of Body entries when ClientFlags.loggedIn is set
 * or a text panel chosen by client.gameState and ClientFlags.loginStage. titleButtonInput
 * hit-tests the sprite that drawGameInterface places at panelX + 725, 463, so it depends on a
 * panelX set by an earlier frame. handleZonePacket decodes one message from
 * client.packetWriter.scratchBuffer, and runWorldListOpcode reads and writes ScriptStack through
 * two shared counters. Instances carry only a four-value box.
 */
package unnamed;

public class HealthBarUpdate extends AbstractNode {

  /**
   * Each of the four box fields holds the value given to the constructor or a setter multiplied by
   * its own fixed constant; getWidth multiplies width by a further constant when it reads it back.
   */
  int x;
  int y;
  int width;
  int height;

  static final int FLAG_BASE = 2;

  public static final int ROW_HEIGHT = 37;
  public static final int PANEL_GAP = 25;
  public static final int MAX_ROWS = 61;
  static final int LIST_LIMIT = 50;
  static int instanceCount;
  static int[] cachedIds;

  /**
   * Stores the box with the same multipliers as setBounds and resetBounds, so a new instance is
   * fully set from construction.
   */
  HealthBarUpdate(int x, int y, int w, int h) {
    this.x = x * -63104703;
    this.y = y * 2049354777;
    this.width = w * -1311064903;
    this.height = h * -1615261535;
  }

  /**
   * setBounds and resetBounds make identical stores; either one replaces all four values set by
   * the constructor.
   */
  void setBounds(int x, int y, int w, int h) {
    this.x = x * -63104703;
    this.y = y * 2049354777;
    this.width = w * -1311064903;
    this.height = h * -1615261535;
  }

  void resetBounds(int x, int y, int w, int h) {
    this.x = x * -63104703;
    this.y = y * 2049354777;
    this.width = w * -1311064903;
    this.height = h * -1615261535;
  }

  /**
   * Same four stores as setBounds, except that a RuntimeException raised here is wrapped by
   * ErrorWrapper.wrap with a location tag and rethrown.
   */
  void setBoundsChecked(int x, int y, int w, int h, int unused) {
    int scaledX = x * -63104703;
    try {
      this.x = scaledX;
      this.y = y * 2049354777;
      this.width = w * -1311064903;
      this.height = h * -1615261535;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "cj.av()");
    }
  }

  /**
   * Copies x to w from src into dst field by field; src is dereferenced with no check.
   */
  public static void copyState(RecordPool dst, RecordPool src) {
    if (dst == null) {
      dst.recycleNow();
    }
    dst.x = src.x;
    dst.y = src.y;
    dst.z = src.z;
    dst.w = src.w;
  }

  /**
   * Draws one frame with three fonts chosen per line of text. Each sprite set is fetched from
   * Bounds.spriteArchive on first use and kept in a static field, so later frames skip the fetch.
   * Whenever a guarded branch is reached with viewSlot at or below 1783777249, the method returns
   * at that point and the rest of the frame is not drawn.
   */
  static void drawGameInterface(
      BitmapFont font,
      BitmapFont fontSmall,
      BitmapFont fontLarge,
      int viewSlot
  ) {
    // The centring offset is (canvas width - 765) / 2, so a 1025-pixel canvas gives 130 before it
    // is stored. centerX and sceneX are derived from it and the text panels are placed relative to
    // them, so these three stores must come before any drawing below.
    ClientFlags.panelX = ((CanvasInfo.width * 120179835 - 765) / 2) * 816921945;
    ClientFlags.centerX = 1308961390 + ClientFlags.panelX * -1970420125;
    CollisionMap2.sceneX = (-729437604 + ClientFlags.centerX * -485361479) | 0;
    // Vertical gap between grid rows; it stays 5 unless the fit below leaves less room, so rows
    // are never spaced more than 5 pixels apart.
    int rowSpacing = 5;
    // The grid branch ends the frame inside its loop; the else branch draws the text panels.
    if (ClientFlags.loggedIn) {
      // Each archive fetch runs only while its static field is still null, so a fetch that returns
      // null is simply tried again on the next frame.
      if (RecordPool.spare == null) {
        RecordPool.spare = SpriteLoader.loadFontsByName(Bounds.spriteArchive, "sl_back", "");
      }
      if (LazyHolder.pool == null) {
        if (viewSlot <= 1783777249) {
          return;
        }
        LazyHolder.pool = PathFinder.loadEntries(Bounds.spriteArchive, "sl_flags", "", (byte) -109);
      }
      if (MoveType.arrowSprites == null) {
        MoveType.arrowSprites = PathFinder.loadEntries(Bounds.spriteArchive, "sl_arrows", "", (byte) 0);
      }
      if (BitRangeSetting.sprites == null) {
        BitRangeSetting.sprites = PathFinder.loadEntries(Bounds.spriteArchive, "sl_stars", "", (byte) -95);
      }
      if (LayoutUtils.leftArrow == null) {
        LayoutUtils.leftArrow = RestQueryTask.lookupEntry(Bounds.spriteArchive, "leftarrow", "", 1939176022);
      }
      if (CenterZ.rightArrow == null) {
        CenterZ.rightArrow = RestQueryTask.lookupEntry(Bounds.spriteArchive, "rightarrow", "", 2124909905);
      }
      // Body fill below a 23-pixel header; the header's two gradients are 125 and 640 wide,
      // together spanning the whole 765-pixel panel.
      BaseGraphics.fillRect(ClientFlags.panelX * 921778921, 23, 765, 480, 0);
      BaseGraphics.fillGradientRect(ClientFlags.panelX * 921778921, 0, 125, 23, 12425273, 9135624);
      BaseGraphics.fillGradientRect(ClientFlags.panelX * 921778921 + 125, 0, 640, 23, 5197647, 2697513);
      // Caption centred on the left gradient at its midpoint, panelX + 62.
      FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixMr, ClientFlags.panelX * 921778921 + 62, 15, 0, -1);
      // Two star sprites with their captions form a legend at panelX + 140; the whole legend is
      // skipped while the star set is missing.
      if (BitRangeSetting.sprites != null) {
        BitRangeSetting.sprites[1].draw(ClientFlags.panelX * 921778921 + 140, 1);
        fontSmall.drawString(ChatPrefixes.prefixMu, ClientFlags.panelX * 921778921 + 152, 10, 16777215, -1);
        BitRangeSetting.sprites[0].draw(ClientFlags.panelX * 921778921 + 140, 12);
        fontSmall.drawString(ChatPrefixes.prefixMi, ClientFlags.panelX * 921778921 + 152, 21, 16777215, -1);
      }
      // Four header columns sit at panel offsets 280, 390, 500 and 610, each with two arrows at +0
      // and +15 and a label at +32. Body.typeFlags[0] picks the selected column (0 to 3) and
      // Body.subFlags[0] picks which of its arrows uses the alternate sprite: index 2 replaces 0
      // on the first arrow when subFlags[0] is 0, index 3 replaces 1 on the second when it is 1.
      // Example: typeFlags[0] = 2 and subFlags[0] = 1 give sprites 0 and 3 in the third column and
      // 0 and 1 in the others.
      if (MoveType.arrowSprites != null) {
        int base = ClientFlags.panelX * 921778921;
        int xCol = base + 280;
        if (Body.typeFlags[0] == 0 && Body.subFlags[0] == 0) {
          MoveType.arrowSprites[2].draw(xCol, 4);
        } else {
          MoveType.arrowSprites[0].draw(xCol, 4);
        }
        if (Body.typeFlags[0] == 0) {
          if (viewSlot <= 1783777249) {
            return;
          }
          if (Body.subFlags[0] == 1) {
            MoveType.arrowSprites[3].draw(base + 295, 4);
          } else {
            MoveType.arrowSprites[1].draw(base + 295, 4);
          }
        } else {
          MoveType.arrowSprites[1].draw(base + 295, 4);
        }
        font.drawString(ChatPrefixes.prefixMb, base + 312, 17, 16777215, -1);
        base = ClientFlags.panelX * 921778921;
        xCol = base + 390;
        if (1 == Body.typeFlags[0] && Body.subFlags[0] == 0) {
          if (viewSlot <= 1783777249) {
            return;
          }
          MoveType.arrowSprites[2].draw(xCol, 4);
        } else {
          MoveType.arrowSprites[0].draw(xCol, 4);
        }
        if (1 == Body.typeFlags[0] && Body.subFlags[0] == 1) {
          if (viewSlot <= 1783777249) {
            return;
          }
          MoveType.arrowSprites[3].draw(base + 405, 4);
        } else {
          MoveType.arrowSprites[1].draw(base + 405, 4);
        }
        font.drawString(ChatPrefixes.prefixMo, base + 422, 17, 16777215, -1);
        base = ClientFlags.panelX * 921778921;
        xCol = base + 500;
        if (Body.typeFlags[0] == 2) {
          if (viewSlot <= 1783777249) {
            return;
          }
          if (Body.subFlags[0] == 0) {
            if (viewSlot <= 1783777249) {
              return;
            }
            MoveType.arrowSprites[2].draw(xCol, 4);
          } else {
            MoveType.arrowSprites[0].draw(xCol, 4);
          }
        } else {
          MoveType.arrowSprites[0].draw(xCol, 4);
        }
        if (Body.typeFlags[0] == 2 && Body.subFlags[0] == 1) {
          if (viewSlot <= 1783777249) {
            return;
          }
          MoveType.arrowSprites[3].draw(base + 515, 4);
        } else {
          MoveType.arrowSprites[1].draw(base + 515, 4);
        }
        font.drawString(ChatPrefixes.prefixMk, base + 532, 17, 16777215, -1);
        base = ClientFlags.panelX * 921778921;
        xCol = base + 610;
        if (3 == Body.typeFlags[0] && Body.subFlags[0] == 0) {
          MoveType.arrowSprites[2].draw(xCol, 4);
        } else {
          MoveType.arrowSprites[0].draw(xCol, 4);
        }
        if (3 == Body.typeFlags[0]) {
          if (viewSlot <= 1783777249) {
            return;
          }
          if (1 == Body.subFlags[0]) {
            MoveType.arrowSprites[3].draw(base + 625, 4);
          } else {
            MoveType.arrowSprites[1].draw(base + 625, 4);
          }
        } else {
          MoveType.arrowSprites[1].draw(base + 625, 4);
        }
        font.drawString(ChatPrefixes.prefixMq, base + 642, 17, 16777215, -1);
      }
      // A small box near the right end of the header holds a fontSmall caption; 708 + 50 ends 7
      // pixels short of the panel edge.
      BaseGraphics.fillRect(ClientFlags.panelX * 921778921 + 708, 4, 50, 16, 0);
      FadeOutTask.drawCenteredText(fontSmall, ChatPrefixes.prefixKr, ClientFlags.panelX * 921778921 + 733, 16, 16777215, -1);
      // Reset before the grid, so a frame with no hovered entry leaves this fixed value; the loop
      // stores the hovered entry's index here and the tooltip reads it back.
      ClientFlags.hoverIndex = -660744019;
      // The grid is drawn only once the sl_back sprites exist, and the length of that array also
      // bounds the icon indices used below.
      if (RecordPool.spare != null) {
        // Start from at most 7 columns of 24 rows, 168 cells; counts above 168 keep the full 7x24
        // grid and rely on scrolling.
        int cols = 7;
        int reservedRows = 24;
        // shrink the 7x24 grid until it no longer has a spare column or row
        while (true) {
          // Each pass drops a column if the rest still hold every entry, then up to two rows, and
          // stops once a pass changes nothing. With 100 entries, 7x24 becomes 6x22, then 5x20, and
          // 5x20 is kept because 4x20 = 80 and 5x19 = 95 are both too small.
          int fitCols;
          if ((cols - 1) * reservedRows >= Body.count * -858019443) {
            fitCols = cols - 1;
          } else {
            fitCols = cols;
          }
          int fitRows;
          if ((reservedRows - 1) * fitCols >= Body.count * -858019443) {
            fitRows = reservedRows - 1;
          } else {
            fitRows = reservedRows;
          }
          if ((fitRows - 1) * fitCols >= Body.count * -858019443) {
            fitRows--;
          }
          if (fitRows == reservedRows && fitCols == cols) {
            if (viewSlot <= 1783777249) {
              return;
            }
            // Cells are 88 by 19 pixels. The horizontal gap is an even share of the leftover
            // width, capped at 5: with 5 columns, 765 - 440 = 325 is left, 325 / 6 = 54, which is
            // capped to 5.
            int leftover = 765 - cols * 88;
            int gapX = leftover / (cols + 1);
            if (gapX > 5) {
              gapX = 5;
            }
            // The vertical share is computed the same way but is adopted only when it is 5 or
            // less: 20 rows leave 480 - 380 = 100 pixels, 100 / 21 = 4, so rowSpacing becomes 4.
            int usableH = 480 - reservedRows * 19;
            int gapY = usableH / (reservedRows + 1);
            if (gapY <= 5) {
              rowSpacing = gapY;
            }
            // Margins centre the block of cells: for the 5x20 case, (325 - 4 * 5) / 2 = 152 across
            // and (100 - 19 * 4) / 2 = 12 down.
            int marginX = (leftover - (cols - 1) * gapX) / 2;
            int marginY = (usableH - (reservedRows - 1) * rowSpacing) / 2;
            // Columns beyond those visible, from a ceiling division of the entry count by the row
            // count: 200 entries in a 7x24 grid give (200 + 23) / 24 - 7 = 2, while any count that
            // fits gives 0 or less.
            ClientFlags.maxScroll = ((Body.count * -858019443 + reservedRows - 1) / reservedRows - cols) * 1133401675;
            // Each scroll arrow appears only when scrollPos can still move that way. Both are
            // centred on half the value derived from Constants.instanceCount, and the right one is
            // placed from the canvas width rather than from the panel.
            if (LayoutUtils.leftArrow != null && ClientFlags.scrollPos * 1401993025 > 0) {
              LayoutUtils.leftArrow.draw(8, Constants.instanceCount * 19292887 / 2 - LayoutUtils.leftArrow.height / 2);
            }
            if (CenterZ.rightArrow != null && ClientFlags.scrollPos * 1401993025 < ClientFlags.maxScroll * 2126332771) {
              CenterZ.rightArrow.draw(CanvasInfo.width * 120179835 - CenterZ.rightArrow.width - 8, Constants.instanceCount * 19292887 / 2 - CenterZ.rightArrow.height / 2);
            }
            int startY = marginY + 23;
            int startX = marginX + ClientFlags.panelX * 921778921;
            // scrollIdx counts columns: drawing starts at entry rows * scrollPos, and the loop
            // ends after cols columns or at the last entry, whichever comes first.
            int scrollIdx = ClientFlags.scrollPos * 1401993025;
            int curY = startY;
            boolean hoverFound = false;
            int colStep = 0;
            // Entries fill one column top to bottom before the next begins; with 20 rows and
            // scrollPos 1, entry 20 is drawn first and entry 40 opens the second visible column.
            for (int i = reservedRows * scrollIdx; i < Body.count * -858019443 && scrollIdx - ClientFlags.scrollPos * 1401993025 < cols; ++i) {
              Body body = Body.entries[i];
              String name = Integer.toString(body.worldId * 2054822665);
              int combat = 0;
              // worldId -1 gets a fixed caption, values up to 1980 show their number and can be
              // hovered, and larger ones get another caption and cannot be hovered.
              if (-1 == body.worldId * 2054822665) {
                name = ChatPrefixes.prefixMg;
              } else if (body.worldId * 2054822665 <= 1980) {
                combat = 1;
              } else {
                name = ChatPrefixes.prefixMx;
              }
              // The first predicate that holds picks a pair of icons and isFriend picks one of the
              // pair; only the isTarget case also changes the colour of the level text.
              IconType iconType = null;
              int levelColor = 0;
              if (body.isHighlighted(591500994)) {
                if (viewSlot <= 1783777249) {
                  return;
                }
                iconType = body.isFriend(-1575808794) ? IconType.ICON_1 : IconType.ICON_2;
              } else if (Body.isSpecial(body, -1992403886)) {
                iconType = body.isFriend(-1018596310) ? IconType.ICON_3 : IconType.ICON_4;
              } else if (body.isTarget(-1235012159)) {
                iconType = body.isFriend(-1928612185) ? IconType.ICON_5 : IconType.ICON_6;
                levelColor = 16711680;
              } else if (body.isLocal(1943538074)) {
                iconType = body.isFriend(-1008359872) ? IconType.ICON_7 : IconType.ICON_8;
              } else if (body.isHostile(1789795895)) {
                if (viewSlot <= 1783777249) {
                  return;
                }
                iconType = body.isFriend(-1629960231) ? IconType.ICON_9 : IconType.ICON_10;
              } else if (body.isGuest((byte) -46)) {
                iconType = body.isFriend(-293774891) ? IconType.ICON_11 : IconType.ICON_12;
              } else if (body.isMarked(2135132969)) {
                if (body.isFriend(-1726808795)) {
                  if (viewSlot <= 1783777249) {
                    return;
                  }
                  iconType = IconType.ICON_14;
                } else {
                  iconType = IconType.ICON_13;
                }
              }
              // Fallback pair, used when no predicate matched or when the chosen icon index lies
              // past the end of the loaded sl_back array.
              if (iconType == null
                  || iconType.index * 142977173 >= RecordPool.spare.length) {
                if (body.isFriend(-767238226)) {
                  if (viewSlot <= 1783777249) {
                    return;
                  }
                  iconType = IconType.ICON_15;
                } else {
                  iconType = IconType.ICON_16;
                }
              }
              // Hover covers the 88 by 19 cell under the cursor and also needs combat set; a
              // hovered cell is drawn blended and records its entry index for the tooltip below.
              if (MouseInputHandler.mouseX * 1856325427 >= startX
                  && MouseInputHandler.mouseY * -1427762751 >= curY
                  && 1856325427 * MouseInputHandler.mouseX < startX + 88
                  && MouseInputHandler.mouseY * -1427762751 < 19 + curY
                  && combat != 0) {
                ClientFlags.hoverIndex = 660744019 * i;
                RecordPool.spare[iconType.index * 142977173].drawBlended(startX, curY, 128, 16777215);
                hoverFound = true;
              } else {
                RecordPool.spare[iconType.index * 142977173].drawAt(startX, curY);
              }
              if (LazyHolder.pool != null) {
                // Flag sprite index is slot plus 8 for friend entries: slot 3 draws sprite 3, or
                // sprite 11 for a friend.
                LazyHolder.pool[(body.isFriend(-324367213) ? 8 : 0) + body.slot * -428025341].draw(startX + 29, curY);
              }
              String levelText = Integer.toString(body.level * 789563243);
              int textY = curY + 14;
              // The level number is centred at +15 and the caption at +60, with the flag sprite at
              // +29 between them.
              FadeOutTask.drawCenteredText(font, levelText, startX + 15, textY, levelColor, -1);
              FadeOutTask.drawCenteredText(fontSmall, name, startX + 60, textY, 268435455, -1);
              // Moves down one row of 19 plus spacing; after rows entries it shifts right by one
              // cell plus gapX and returns to the top.
              curY += 19 + rowSpacing;
              if (++colStep >= reservedRows) {
                startX += gapX + 88;
                ++scrollIdx;
                curY = startY;
                colStep = 0;
              }
            }
            // The tooltip shows the hovered entry's activity text. Its width is the text width + 6
            // and its height fontHeight + 8; it sits 25 below the cursor unless it would pass y
            // 480, then 25 above. With mouseY 470 and fontHeight 12, 470 + 25 + 20 = 515 > 480, so
            // it moves to 470 - 25 - 20 = 425.
            if (hoverFound) {
              if (viewSlot <= 1783777249) {
                return;
              }
              int tooltipW = fontSmall.measureString(Body.entries[ClientFlags.hoverIndex * 1691792603].activity) + 6;
              int tooltipH = fontSmall.fontHeight + 8;
              int tooltipY = MouseInputHandler.mouseY * -1427762751 + 25;
              if (tooltipY + tooltipH > 480) {
                tooltipY = MouseInputHandler.mouseY * -1427762751 - 25 - tooltipH;
              }
              int tooltipX = MouseInputHandler.mouseX * 1856325427;
              BaseGraphics.fillRect(tooltipX - tooltipW / 2, tooltipY, tooltipW, tooltipH, 16777120);
              BaseGraphics.drawRect(MouseInputHandler.mouseX * 1856325427 - tooltipW / 2, tooltipY, tooltipW, tooltipH, 0);
              FadeOutTask.drawCenteredText(fontSmall, Body.entries[ClientFlags.hoverIndex * 1691792603].activity, MouseInputHandler.mouseX * 1856325427, tooltipY + fontSmall.fontHeight + 4, 0, -1);
            }
            // The grid path ends the frame here; this return is the only way out of the fitting
            // loop.
            return;
          }
          reservedRows = fitRows;
          cols = fitCols;
        }
      }
    } else {
      // Two images drawn side by side, the second starting at panelX + 382, where the logo is also
      // centred at y 18.
      Tween.sharedState.drawAt(ClientFlags.panelX * 921778921, 0);
      TileRenderer.sharedCache.drawAt(ClientFlags.panelX * 921778921 + 382, 0);
      Pool.logo.draw(ClientFlags.panelX * 921778921 + 382 - Pool.logo.width / 2, 18);
      // gameState 0 or 5 draws a progress bar: a 304 by 34 frame, a 302 by 32 inner edge, then a
      // filled part barFill wide and an empty part of the remaining width, which together always
      // span 300. With barFill 120 the fill runs from centerX + 30 to + 150 and the empty part
      // from there to + 330.
      if (client.gameState * 1271535343 == 0 || 5 == client.gameState * 1271535343) {
        FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixIn, ClientFlags.centerX * 743318851 + 180, 225, 16777215, -1);
        BaseGraphics.drawRect(ClientFlags.centerX * 743318851 + 28, 233, 304, 34, 9179409);
        BaseGraphics.drawRect(ClientFlags.centerX * 743318851 + 29, 234, 302, 32, 0);
        BaseGraphics.fillRect(ClientFlags.centerX * 743318851 + 30, 235, ClientFlags.barFill * -603434983, 30, 9179409);
        BaseGraphics.fillRect(ClientFlags.centerX * 743318851 + 30 + ClientFlags.barFill * -603434983, 235, 300 - ClientFlags.barFill * -603434983, 30, 0);
        FadeOutTask.drawCenteredText(font, ClientFlags.statusLine, ClientFlags.centerX * 743318851 + 180, 256, 16777215, -1);
      }
      // gameState 20 shows three message lines and, outside loginStage 1, 4 and 10, the entered
      // name and the masked password.
      if (20 == client.gameState * 1271535343) {
        LoginScreen.cursorSprite.draw(ClientFlags.centerX * 743318851 + 180 - LoginScreen.cursorSprite.width / 2, 271 - LoginScreen.cursorSprite.height / 2);
        FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
        FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 216, 16776960, 0);
        FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 231, 16776960, 0);
        if (ClientFlags.loginStage * -1614560929 != 4
            && 10 != ClientFlags.loginStage * -1614560929
            && 1 != ClientFlags.loginStage * -1614560929) {
          font.drawString(ChatPrefixes.prefixJe, ClientFlags.centerX * 743318851 + 70, 253, 16777215, 0);
          // A long name is cut from its end until it fits in 200 pixels, while the masked password
          // is cut from its front, so its last characters stay visible.
          String username = LoginFields.randomName((byte) -32);
          while (font.measureString(username) > 200) {
            username = username.substring(0, username.length() - 1);
          }
          font.drawString(Font2.formatText(username), ClientFlags.centerX * 743318851 + 110, 253, 16777215, 0);
          String passwordMasked = FriendList.starMask(ClientFlags.password, 2097200167);
          while (font.measureString(passwordMasked) > 200) {
            passwordMasked = passwordMasked.substring(1);
          }
          font.drawString(ChatPrefixes.prefixJz + passwordMasked, ClientFlags.centerX * 743318851 + 72, 268, 16777215, 0);
        }
      }
      // gameState 10, 11 or 50 draws one panel chosen by loginStage; a stage not listed below
      // draws only the sprite at the top.
      if (client.gameState * 1271535343 == 10
          || client.gameState * 1271535343 == 11
          || client.gameState * 1271535343 == 50) {
        LoginScreen.cursorSprite.draw(ClientFlags.centerX * 743318851, 171);
        if (ClientFlags.loginStage * -1614560929 == 0) {
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixJt, ClientFlags.centerX * 743318851 + 180, 251, 16776960, 0);
          // Two 144 by 40 buttons side by side at centerX + 27 and + 187; the text box draws each
          // caption inside the button's area.
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 271);
          Font2.drawTextBox(font, ChatPrefixes.prefixKj, ClientFlags.centerX * 743318851 + 27, 271, 144, 40, 16777215, 0, 1, 1, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 271);
          Font2.drawTextBox(font, ChatPrefixes.prefixKl, ClientFlags.centerX * 743318851 + 187, 271, 144, 40, 16777215, 0, 1, 1, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 1) {
          if (viewSlot <= 1783777249) {
            return;
          }
          // Stage 1 shows a heading, the three message lines and two buttons, the right one
          // captioned with the same prefixKr text as the header box.
          FadeOutTask.drawCenteredText(font, ClientFlags.line4, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 236, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 251, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 266, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixAo, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKr, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 2) {
          // Stage 2 places everything from sceneX instead of from centerX + 180.
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, CollisionMap2.sceneX * -1998333989, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, CollisionMap2.sceneX * -1998333989, 216, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, CollisionMap2.sceneX * -1998333989, 231, 16776960, 0);
          font.drawString(ChatPrefixes.prefixJe, CollisionMap2.sceneX * -1998333989 - 110, 253, 16777215, 0);
          // Here both the name and the masked password are trimmed from the front, so their ends
          // stay visible next to the caret appended after trimming.
          String usernameDisp = LoginFields.randomName((byte) -126);
          while (font.measureString(usernameDisp) > 200) {
            if (viewSlot <= 1783777249) {
              return;
            }
            usernameDisp = usernameDisp.substring(1);
          }
          // The caret is appended to the name when cursorState is 0 and to the password when it is
          // 1, and only during the first 20 of every 40 cycles, so it blinks: at cycle 85, 85 % 40
          // = 5 shows it; at cycle 110, 110 % 40 = 30 hides it. The conditions are joined with &
          // on 0 or 1 ints, so both sides are evaluated.
          font.drawString(
              Font2.formatText(usernameDisp)
                  + (((0 == ClientFlags.cursorState * 244972893 ? 1 : 0) & (client.cycle * 1759706017 % 40 < 20 ? 1 : 0))
                      != 0
                      ? ClientVersion.colorTag(16776960, -325775967)
                          + MarkupTags.separator
                      : ""),
              CollisionMap2.sceneX * -1998333989 - 70, 253, 16777215, 0);
          String pwd = FriendList.starMask(ClientFlags.password, 2097200167);
          for (; font.measureString(pwd) > 200; pwd = pwd.substring(1)) {
          }
          font.drawString(
              ChatPrefixes.prefixJz
                  + pwd
                  + (((1 == ClientFlags.cursorState * 244972893 ? 1 : 0)
                          & (client.cycle * 1759706017 % 40 >= 20 ? 0 : 1))
                      != 0
                      ? ClientVersion.colorTag(16776960, -923512544)
                          + MarkupTags.separator
                      : ""),
              CollisionMap2.sceneX * -1998333989 - 108, 268, 16777215, 0);
          int rememberX = CollisionMap2.sceneX * -1998333989 - 117;
          PaletteSprite cbState;
          // The first checkbox sprite comes from four states: checked or not from client.isFull,
          // hovered or not from rememberHovered.
          if (client.isFull) {
            cbState = ClientFlags.rememberHovered ? ChatSprites.hoveredCheckedSprite : RangeNode.checkedSprite;
          } else if (ClientFlags.rememberHovered) {
            if (viewSlot <= 1783777249) {
              return;
            }
            cbState = RecordComparator.pageCache;
          } else {
            cbState = ConfigKey.uncheckedSprite;
          }
          cbState.draw(rememberX, 277);
          // Captions start 5 pixels after their checkbox sprite, so they follow the sprite's
          // width.
          fontSmall.drawString(ChatPrefixes.prefixKw, rememberX + (cbState.width + 5), 290, 16776960, 0);
          int hideX = CollisionMap2.sceneX * -1998333989 + 24;
          // The second box's checked state comes from the hide-name preference, with
          // hideHovered choosing the hovered sprite.
          cbState = Client2.preferences.isHidden(852369779)
              ? (ClientFlags.hideHovered ? ChatSprites.hoveredCheckedSprite : RangeNode.checkedSprite)
              : (ClientFlags.hideHovered ? RecordComparator.pageCache : ConfigKey.uncheckedSprite);
          cbState.draw(hideX, 277);
          fontSmall.drawString(ChatPrefixes.prefixKy, hideX + (cbState.width + 5), 290, 16776960, 0);
          Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 - 153, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKa, CollisionMap2.sceneX * -1998333989 - 80, 326, 16777215, 0);
          Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 + 7, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKr, CollisionMap2.sceneX * -1998333989 + 80, 326, 16777215, 0);
          // The bottom caption depends on whether modeB is 2. Two Rects at sceneX, 357 with height
          // 11 are stored in static fields, one as wide as that caption and one as wide as
          // prefixKf.
          if (ClientFlags.modeB * 1340994199 != 2) {
            NamedRegion.label = ChatPrefixes.prefixKg;
          } else {
            NamedRegion.label = ChatPrefixes.prefixKd;
          }
          ModelDecoder.primaryBounds = new Rect(CollisionMap2.sceneX * -1998333989, 357, fontSmall.measureString(NamedRegion.label), 11);
          MapElementDefinition.spriteLoader = new Rect(CollisionMap2.sceneX * -1998333989, 357, fontSmall.measureString(ChatPrefixes.prefixKf), 11);
          FadeOutTask.drawCenteredText(fontSmall, NamedRegion.label, CollisionMap2.sceneX * -1998333989, 357, 16777215, 0);
        } else if (3 == ClientFlags.loginStage * -1614560929) {
          // Stage 3 shows a heading, two fontSmall lines and two stacked buttons captioned in
          // fontLarge.
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKv, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ChatPrefixes.prefixKe, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ChatPrefixes.prefixKo, ClientFlags.centerX * 743318851 + 180, 241, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 256);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixKz, ClientFlags.centerX * 743318851 + 180, 281, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 306);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixKp, ClientFlags.centerX * 743318851 + 180, 331, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 4) {
          if (viewSlot <= 1783777249) {
            return;
          }
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixJu, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 236, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 251, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 266, 16777215, 0);
          // Stage 4 shows the masked code text with a caret on the same 40-cycle blink, plus two
          // labels and a checkbox placed 15 pixels after the prefixBo label and raised by
          // fontHeight so it lines up with that text.
          String disp = ChatPrefixes.prefixJy
              + FriendList.starMask(RecordComparator.codeText, 2097200167)
              + (client.cycle * 1759706017 % 40 < 20
                  ? ClientVersion.colorTag(16776960, -862968097)
                      + MarkupTags.separator
                  : "");
          font.drawString(disp, ClientFlags.centerX * 743318851 + 72, 281, 16777215, 0);
          font.drawString(ChatPrefixes.prefixBe, ClientFlags.centerX * 743318851 + 171, 273, 16776960, 0);
          font.drawString(ChatPrefixes.prefixBo, ClientFlags.centerX * 743318851 + 171, 288, 16776960, 0);
          int rememberX = ClientFlags.centerX * 743318851 + 171 + font.measureString(ChatPrefixes.prefixBo) + 15;
          int rememberY = 288 - font.fontHeight;
          PaletteSprite cbState = ClientFlags.rememberChecked ? RangeNode.checkedSprite : ConfigKey.uncheckedSprite;
          cbState.draw(rememberX, rememberY);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixAo, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKr, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
          FadeOutTask.drawCenteredText(fontSmall, ChatPrefixes.prefixKg, ClientFlags.centerX * 743318851 + 180, 357, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 5) {
          // Stage 5 shows a heading, three fontLarge lines and one text field trimmed from its
          // front to 174 pixels, with a blinking caret.
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKt, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 236, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 251, 16776960, 0);
          font.drawString(ChatPrefixes.prefixKq, ClientFlags.centerX * 743318851 + 35, 280, 16777215, 0);
          String ageDisp = LoginFields.randomName((byte) -94);
          while (font.measureString(ageDisp) > 174) {
            if (viewSlot <= 1783777249) {
              return;
            }
            ageDisp = ageDisp.substring(1);
          }
          font.drawString(
              Font2.formatText(ageDisp)
                  + (client.cycle * 1759706017 % 40 < 20
                      ? ClientVersion.colorTag(16776960, 415252823)
                          + MarkupTags.separator
                      : ""),
              ClientFlags.centerX * 743318851 + 146, 280, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKx, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
          // The footer line here is centred on sceneX, while the rest of stage 5 is placed from
          // centerX.
          FadeOutTask.drawCenteredText(fontSmall, ChatPrefixes.prefixKf, CollisionMap2.sceneX * -1998333989, 356, 268435455, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 6) {
          // Stage 6 shows the three message lines and a single centred button.
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 216, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 231, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 180, 326, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 7) {
          // Stage 7 shows an eight-field form only when formEnabled is set and formLocked is not;
          // otherwise it shows a fixed three-line message with two buttons.
          if (ClientFlags.formEnabled && viewSlot <= 1783777249) {
            return;
          }
          if (ClientFlags.formEnabled && !client.formLocked) {
            FadeOutTask.drawCenteredText(font, ClientFlags.line1, CollisionMap2.sceneX * -1998333989, 201, 16776960, 0);
            FadeOutTask.drawCenteredText(font, ClientFlags.line2, CollisionMap2.sceneX * -1998333989, 216, 16776960, 0);
            FadeOutTask.drawCenteredText(font, ClientFlags.line3, CollisionMap2.sceneX * -1998333989, 231, 16776960, 0);
            int px = CollisionMap2.sceneX * -1998333989 - 150;
            // Eight 30-pixel boxes grouped 2, 2 and 4: after fields 1 and 3 a slash is drawn and
            // px advances 50 instead of 35. Relative to sceneX the boxes start at -150, -115, -65,
            // -30, 20, 55, 90 and 125, with slashes at -78 and 7.
            for (int i = 0; i < 8; ++i) {
              if (viewSlot <= 1783777249) {
                return;
              }
              Body.buttonSprite.drawBlock(px, 241, 30, 40);
              boolean isFocus;
              if (ClientFlags.selectedField * 465659907 == i) {
                if (viewSlot <= 1783777249) {
                  return;
                }
                isFocus = true;
              } else {
                isFocus = false;
              }
              // Only the field equal to selectedField gets the blinking caret, and a null field
              // text is drawn as empty.
              boolean showCursor = isFocus & (client.cycle * 1759706017 % 40 < 20);
              String fieldText = ClientFlags.fieldTexts[i] == null ? "" : ClientFlags.fieldTexts[i];
              fieldText += showCursor ? ClientVersion.colorTag(16776960, -1136302260) + MarkupTags.separator : "";
              font.drawString(fieldText, px + 10, 268, 16777215, 0);
              if (i == 1 || 3 == i) {
                font.drawString(Font2.formatText("/"), px + 37, 268, 16777215, 0);
                px += 50;
              } else {
                px += 35;
              }
            }
            Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 - 153, 301);
            FadeOutTask.drawCenteredText(font, "Submit", CollisionMap2.sceneX * -1998333989 - 80, 326, 16777215, 0);
            Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 + 7, 301);
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKr, CollisionMap2.sceneX * -1998333989 + 80, 326, 16777215, 0);
          } else {
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixLl, ClientFlags.centerX * 743318851 + 180, 216, 16776960, 0);
            FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLg, ClientFlags.centerX * 743318851 + 180, 231, 16776960, 0);
            FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLq, ClientFlags.centerX * 743318851 + 180, 246, 16776960, 0);
            Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixLr, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
            Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
          }
        } else if (ClientFlags.loginStage * -1614560929 == 8) {
          // Stage 8 has the same layout as stage 32, a heading, two fontLarge lines and two
          // buttons, with its own texts.
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixGm, ClientFlags.centerX * 743318851 + 180, 216, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixGf, ClientFlags.centerX * 743318851 + 180, 231, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixGd, ClientFlags.centerX * 743318851 + 180, 246, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixGo, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
        } else if (9 == ClientFlags.loginStage * -1614560929) {
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 246, 16776960, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 271, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 291);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKz, ClientFlags.centerX * 743318851 + 180, 316, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 10) {
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixJt, ClientFlags.centerX * 743318851 + 180, 209, 16776960, 0);
          Missile.sprite.draw(ClientFlags.centerX * 743318851 + 71, 229);
          // Stage 10 draws the second sprite 13 pixels higher and adds the stored username below
          // it when that name is not empty.
          if (ClientFlags.username.isEmpty()) {
            if (viewSlot <= 1783777249) {
              return;
            }
            BlendMode.sharedSprite.draw(ClientFlags.centerX * 743318851 + 132, 247);
          } else {
            BlendMode.sharedSprite.draw(ClientFlags.centerX * 743318851 + 132, 234);
            FadeOutTask.drawCenteredText(font, ClientFlags.username, ClientFlags.centerX * 743318851 + 180, 282, 16776960, 0);
          }
        } else if (12 == ClientFlags.loginStage * -1614560929) {
          // Stage 12 centres four fontLarge lines on sceneX above two buttons.
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLk, CollisionMap2.sceneX * -1998333989, 216, 16777215, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLf, CollisionMap2.sceneX * -1998333989, 233, 16777215, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLx, CollisionMap2.sceneX * -1998333989, 250, 16777215, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixMn, CollisionMap2.sceneX * -1998333989, 267, 16777215, 0);
          Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 - 153, 291);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixMw, CollisionMap2.sceneX * -1998333989 - 80, 316, 16777215, 0);
          Body.buttonSprite.draw(CollisionMap2.sceneX * -1998333989 + 7, 291);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixMa, CollisionMap2.sceneX * -1998333989 + 80, 316, 16777215, 0);
        } else if (13 == ClientFlags.loginStage * -1614560929) {
          if (viewSlot <= 1783777249) {
            return;
          }
          // Stage 13 shows two fontLarge lines and one button.
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixMs, ClientFlags.centerX * 743318851 + 180, 231, 16777215, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixMf, ClientFlags.centerX * 743318851 + 180, 251, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 291);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 180, 316, 16777215, 0);
        } else if (14 == ClientFlags.loginStage * -1614560929) {
          String mainText = "";
          String instruction = "";
          String hint = "";
          // Only subPage 0..2 have text. Any other value returns to the login form, and the
          // three lines are drawn as empty strings.
          switch (ClientFlags.subPage * -1858173113) {
            case 0:
              mainText = ChatPrefixes.prefixCq;
              instruction = ChatPrefixes.prefixCv;
              hint = ChatPrefixes.prefixCw;
              break;
            case 1:
              mainText = ChatPrefixes.prefixEk;
              instruction = ChatPrefixes.prefixEf;
              hint = ChatPrefixes.prefixEj;
              break;
            case 2:
              mainText = ChatPrefixes.prefixFy;
              instruction = ChatPrefixes.prefixFu;
              hint = ChatPrefixes.prefixFv;
              break;
            default:
              ObjectDefinition2.openLoginScreen(false, (short) 4322);
              break;
          }
          // The three lines are drawn even when the switch above left them empty.
          FadeOutTask.drawCenteredText(font, mainText, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(font, instruction, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(font, hint, ClientFlags.centerX * 743318851 + 180, 241, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 256);
          // Only subPage 1 changes the first button's caption.
          if (ClientFlags.subPage * -1858173113 == 1) {
            if (viewSlot <= 1783777249) {
              return;
            }
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixCt, ClientFlags.centerX * 743318851 + 180, 281, 16777215, 0);
          } else {
            FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixCu, ClientFlags.centerX * 743318851 + 180, 281, 16777215, 0);
          }
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 306);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 180, 331, 16777215, 0);
        } else if (24 == ClientFlags.loginStage * -1614560929) {
          // Stage 24 shows the three message lines and one button.
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 221, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 236, 16777215, 0);
          FadeOutTask.drawCenteredText(font, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 251, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 281);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixAf, ClientFlags.centerX * 743318851 + 180, 306, 16777215, 0);
        } else if (32 == ClientFlags.loginStage * -1614560929) {
          // Stage 32 shows the same texts and buttons as the stage 7 message.
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixLl, ClientFlags.centerX * 743318851 + 180, 216, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLg, ClientFlags.centerX * 743318851 + 180, 231, 16776960, 0);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixLq, ClientFlags.centerX * 743318851 + 180, 246, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 27, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixLr, ClientFlags.centerX * 743318851 + 100, 326, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 187, 301);
          FadeOutTask.drawCenteredText(font, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 260, 326, 16777215, 0);
        } else if (33 == ClientFlags.loginStage * -1614560929) {
          // Stages 33 and 34 share a layout; 34 picks its first button caption by whether
          // OverlayState.instance exists, the same test the bottom label uses.
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 241, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 256);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixMe, ClientFlags.centerX * 743318851 + 180, 281, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 306);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 180, 331, 16777215, 0);
        } else if (ClientFlags.loginStage * -1614560929 == 34) {
          FadeOutTask.drawCenteredText(font, ClientFlags.line1, ClientFlags.centerX * 743318851 + 180, 201, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ClientFlags.line2, ClientFlags.centerX * 743318851 + 180, 221, 16776960, 0);
          FadeOutTask.drawCenteredText(fontSmall, ClientFlags.line3, ClientFlags.centerX * 743318851 + 180, 241, 16776960, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 256);
          FadeOutTask.drawCenteredText(fontLarge, OverlayState.instance != null ? ChatPrefixes.prefixMc : ChatPrefixes.prefixMd, ClientFlags.centerX * 743318851 + 180, 281, 16777215, 0);
          Body.buttonSprite.draw(ClientFlags.centerX * 743318851 + 107, 306);
          FadeOutTask.drawCenteredText(fontLarge, ChatPrefixes.prefixKu, ClientFlags.centerX * 743318851 + 180, 331, 16777215, 0);
        }
      }
      // From gameState 10 on, FireEffect animations are drawn at both panel edges under a clip
      // limited to the panel. The old clip is saved into a four-int array first and restored
      // after, so later drawing is not clipped.
      if (client.gameState * 1271535343 >= 10) {
        int[] clip = new int[4];
        BaseGraphics.saveClip(clip);
        BaseGraphics.setClip(ClientFlags.panelX * 921778921, 0, ClientFlags.panelX * 921778921 + 765, Constants.instanceCount * 19292887);
        FireEffect.drawFireSafe(HeatSource.flameSprites, ClientFlags.panelX * 921778921 - 22, client.cycle * 1759706017, -501971477);
        FireEffect.drawFireSafe(HeatSource.flameSprites, ClientFlags.panelX * 921778921 + 659, client.cycle * 1759706017, 20092780);
        BaseGraphics.restoreClip(clip);
      }
      // Sprite 1 when the preference reports muted, else sprite 0; titleButtonInput hit-tests this
      // same spot using sprite 0's bounds.
      FadeOutTask.sprites[StoreTask.isMuted(Client2.preferences) ? 1 : 0].draw(
          ClientFlags.panelX * 921778921 + 725, 463);
      // The button needs sl_button: the first eligible frame only fetches it, and it appears from
      // the next frame on.
      if (client.gameState * 1271535343 > 5
          && QueueDrainer.sharedRegistry
              == Language.DEFAULT_KEY) {
        if (SegmentClipper.sharedBuffer != null) {
          int base = ClientFlags.panelX * 921778921;
          SegmentClipper.sharedBuffer.draw(base + 5, 463);
          // The label joins prefixHu, a space and client.worldIndex; the line below it depends on
          // OverlayState.instance.
          String wText = ChatPrefixes.prefixHu + " " + client.worldIndex * 1312022025;
          FadeOutTask.drawCenteredText(font, wText, base + 55, 478, 16777215, 0);
          String mText = OverlayState.instance != null ? ChatPrefixes.prefixMc : ChatPrefixes.prefixMv;
          FadeOutTask.drawCenteredText(fontSmall, mText, base + 55, 492, 16777215, 0);
        } else {
          SegmentClipper.sharedBuffer = RestQueryTask.lookupEntry(Bounds.spriteArchive, "sl_button", "", 1952328785);
        }
      }
    }
  }

  /**
   * A click on the music button at the login screen's bottom right (drawn above from the mute
   * preference) turns the music off or back on: the music volume reads the same preference, and
   * the playing music takes the new volume.
   */
  static void titleButtonInput() {
    PaletteSprite button = FadeOutTask.sprites[0];
    // x and y are dragCount and focusCount measured from the button corner at panelX + 725, 463;
    // the test needs hoverCount to equal 1 and the point to lie within sprite 0's maxWidth by
    // maxHeight.
    int x = MouseInputHandler.dragCount * -1018773713 - (ClientFlags.panelX * 921778921 + 725);
    int y = MouseInputHandler.focusCount * -261967643 - 463;
    if (!ClientFlags.loggedIn && MouseInputHandler.hoverCount * 1721626731 == 1
        && x >= 0 && x < button.maxWidth && y >= 0 && y < button.maxHeight) {
      Client2.preferences.muted = !Client2.preferences.muted;
      DrawOrderComparator.applyVolume(Client2.preferences.getMusicVolume((byte) 6), 627648485);
    }
  }

  /**
   * Builds a SEQUENCE_88 message with the writer's cipher, writes setting as one int and queues it
   * on client.packetWriter; the buffer must be filled before queueMessage takes it. A
   * RuntimeException is wrapped with a tag and rethrown.
   */
  static void sendIntPacket(int setting, byte unused) {
    try {
      PooledBuffer buf = MemberTable.createBuffer(AnimationSequence.SEQUENCE_88, client.packetWriter.cipher, -1835780741);
      buf.buffer.putInt(setting, -874817993);
      PacketWriter.queueMessage(client.packetWriter, buf, -1771370198);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "cj.iv()");
    }
  }

  /**
   * Applies one zone update, reading its fields from client.packetWriter.scratchBuffer in a fixed
   * order per kind; the caller must have placed the message there. Each branch reads all its
   * fields before any bounds test, so a rejected update still consumes its bytes, and an unlisted
   * kind reads nothing. Tile positions come from one packed byte: bits 4 to 6 add to
   * TaskFactory.offsetX and bits 0 to 2 to MapOrigin.offsetY, so 0x35 gives +3 and +5.
   */
  static final void handleZonePacket(ZoneUpdateKind kind, short unused) {
    try {
      CipherBuffer buf = client.packetWriter.scratchBuffer;
      // TYPE_11 has no bounds test; its position adds the registry's baseX and baseY to the zone
      // offsets and the packed tile offset, and a trackerIdx of 65535 means no PendingMove is
      // created.
      if (ZoneUpdateKind.TYPE_11 == kind) {
        if (unused == 187) {
          return;
        }
        int map1 = buf.readUnsignedShort(148355530);
        int map2 = buf.readUnsignedShort(-1709399725);
        int wait = buf.getUnsignedByteChecked((byte) 26);
        int loc = buf.readUnsignedByteSub(1207355042);
        int plane = EntityRegistry.current.plane * 2115028565;
        int localX = EntityRegistry.current.baseX * 825809917 + (TaskFactory.offsetX * 989003393 + ((loc >> 4) & 7));
        int localY = EntityRegistry.current.baseY * 1279964673 + (MapOrigin.offsetY * 1791732441 + (loc & 7));
        int srcX = buf.getMedium(1624177600);
        int srcY = buf.readUnsignedByteSub(-807317396);
        int lineWidth = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int startSpeed = buf.getUnsignedByteChecked((byte) -22);
        int endSpeed = buf.getMedium(-221620385);
        int target = PacketBuffer3.getIntPairStatic(buf, -1523851807);
        // target packs three coordinates, split apart by Location2.
        int tx = Location2.unpackX(target, -2077832540);
        int ty = Location2.unpackY(target, 825907999);
        int tz = Location2.unpackPlane(target, 1346086770);
        int trackerIdx = buf.readUnsignedShort(-1156088784);
        if (65535 != trackerIdx) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          // The two cycle arguments are absolute: with client.cycle 1000, wait 30 and endSpeed 90
          // they are 1030 and 1090.
          PendingMove pm = new PendingMove(
              plane, localX, localY,
              lineWidth, map1, tx, ty, tz,
              srcX, map2, trackerIdx,
              client.cycle * 1759706017 + wait,
              client.cycle * 1759706017 + endSpeed,
              srcY, startSpeed);
          client.outgoing.add(pm);
        }
      } else if (ZoneUpdateKind.TYPE_6 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_6 keeps only the low five bits of cost, so range runs from 1 to 32 tiles.
        int cost = buf.getNegatedByte(-666337807) & 31;
        int packedC = buf.getNegByte(844162162);
        int dstX = TaskFactory.offsetX * 989003393 + ((packedC >> 4) & 7);
        int dstY = MapOrigin.offsetY * 1791732441 + (packedC & 7);
        int maxRange = buf.getSignedByte((byte) 3);
        int n4 = buf.readUnsignedShort(-1156088784);
        int srcX = buf.getSignedByte((byte) 24);
        int srcY = buf.getSignedByte((byte) -42);
        if (dstX >= 0) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (dstY >= 0) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            if (dstX < EntityRegistry.current.sizeX * 2010544793) {
              if (unused == 187) {
                throw new IllegalStateException();
              }
              if (dstY < EntityRegistry.current.sizeY * 1823353167) {
                if (unused == 187) {
                  return;
                }
                // Acts only when the local player's first path point lies in the square of that
                // radius around the tile: cost 4 at tile (10, 10) accepts x and y from 5 to 15.
                int range = cost + 1;
                if (ByteUtils.clientState.pathX[0] >= dstX - range
                    && ByteUtils.clientState.pathX[0] <= dstX + range) {
                  if (unused == 187) {
                    return;
                  }
                  if (ByteUtils.clientState.pathY[0] >= dstY - range) {
                    if (unused == 187) {
                      throw new IllegalStateException();
                    }
                    if (ByteUtils.clientState.pathY[0] <= dstY + range) {
                      if (unused == 187) {
                        throw new IllegalStateException();
                      }
                      BitReader.renderIfReady(EntityRegistry.current.id * 577964535, n4, dstX, dstY, cost, maxRange, srcX, srcY, (byte) 77);
                    }
                  }
                }
              }
            }
          }
        }
      } else if (ZoneUpdateKind.TYPE_5 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_5 places a TileGraphic at the tile at the ground height from NpcType.getHeight
        // minus maxDist, starting at the current cycle, and appends it to graphicsObjects.
        int eid = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int maxDist = buf.getSignedByte((byte) 65);
        int msgDelay = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int packedC = buf.readUnsignedByteSub(468044693);
        int sx = TaskFactory.offsetX * 989003393 + ((packedC >> 4) & 7);
        int sy = MapOrigin.offsetY * 1791732441 + (packedC & 7);
        if (sx >= 0) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (sy >= 0) {
            if (unused == 187) {
              return;
            }
            if (sx < EntityRegistry.current.sizeX * 2010544793) {
              if (unused == 187) {
                throw new IllegalStateException();
              }
              if (sy < EntityRegistry.current.sizeY * 1823353167) {
                if (unused == 187) {
                  throw new IllegalStateException();
                }
                int lx = Location2.toLocal(sx, 248986601);
                int ly = Location2.toLocal(sy, 248986601);
                int plane;
                // When client.currentPlane is -1 the registry's plane is used; the branches after
                // this one choose the plane the same way.
                if (-1 == client.currentPlane * -1348022309) {
                  if (unused == 187) {
                    return;
                  }
                  plane = EntityRegistry.current.plane * 2115028565;
                } else {
                  plane = client.currentPlane * -1348022309;
                }
                TileGraphic move = new TileGraphic(
                    EntityRegistry.current, eid, plane, lx, ly,
                    NpcType.getHeight(EntityRegistry.current, lx, ly, plane, -253070517) - maxDist,
                    msgDelay, client.cycle * 1759706017);
                EntityRegistry.current.graphicsObjects.addLast(move);
              }
            }
          }
        }
      } else if (ZoneUpdateKind.TYPE_3 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        String[] actions;
        // A positive count brings that many slot and label pairs into a five-slot array. Each pair
        // is read even when its slot falls outside 0 to 4, so the stream stays aligned, and a
        // later pair with the same slot overwrites an earlier one. A count of zero or less passes
        // null.
        int count = buf.getNegByte(-585626256);
        if (count > 0) {
          if (unused == 187) {
            return;
          }
          actions = new String[5];
          for (int i = 0; i < count; ++i) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            int slot = buf.getSignedByte((byte) 20);
            String label = buf.readString(1626367697);
            if (slot >= 0 && slot < 5) {
              if (unused == 187) {
                throw new IllegalStateException();
              }
              actions[slot] = label;
            }
          }
        } else {
          actions = null;
        }
        // The low two bits give orient and the rest give layer, which also indexes
        // client.planeCache: 0x0E gives layer 3 and orient 2.
        int packedD = buf.getNegByte(-168805139);
        int layer = packedD >> 2;
        int orient = packedD & 3;
        int plane = client.planeCache[layer];
        int entryId = buf.readUnsignedByteSub(1631630749);
        int targetIdx = buf.readUnsignedShort(-1156088784);
        int wx = buf.readUnsignedByteSub(17868086);
        int worldX = (wx >> 4 & 7) + TaskFactory.offsetX * 989003393;
        int worldY = (wx & 7) + MapOrigin.offsetY * 1791732441;
        if (worldX >= 0) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (worldY >= 0
              && worldX < EntityRegistry.current.sizeX * 2010544793) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            if (worldY < EntityRegistry.current.sizeY * 1823353167) {
              int effectivePlane = -1 == client.currentPlane * -1348022309
                  ? EntityRegistry.current.plane * 2115028565
                  : client.currentPlane * -1348022309;
              RestQuery.addObject(EntityRegistry.current, effectivePlane, worldX, worldY, plane, targetIdx, layer, orient, entryId, actions, 0, -1, (byte) 1);
            }
          }
        }
      } else if (ZoneUpdateKind.TYPE_1 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_1 forwards spell, spr and frame to FixedMapIcon.queueRegionUpdate for a tile inside
        // the registry's size.
        int spell = buf.getMedium(-798681239);
        int spr = PacketBuffer3.getIntPairStatic(buf, -1515050398);
        int frame = buf.readInt(-1370916521);
        int dirCode = buf.getNegByte(-798900746);
        int destX = TaskFactory.offsetX * 989003393 + (dirCode >> 4 & 7);
        int destY = MapOrigin.offsetY * 1791732441 + (dirCode & 7);
        if (destX >= 0
            && destY >= 0
            && destX < EntityRegistry.current.sizeX * 2010544793) {
          if (unused == 187) {
            return;
          }
          if (destY < EntityRegistry.current.sizeY * 1823353167) {
            if (unused == 187) {
              return;
            }
            int effectivePlane = -1 == client.currentPlane * -1348022309
                ? EntityRegistry.current.plane * 2115028565
                : client.currentPlane * -1348022309;
            FixedMapIcon.queueRegionUpdate(effectivePlane, destX, destY, spell, spr, frame, 1706559695);
          }
        }
      } else if (ZoneUpdateKind.TYPE_9 == kind) {
        // TYPE_9 calls addObject with fixed arguments (target -1, entry 31, no actions), where
        // TYPE_3 supplies them from the message.
        int mixed = buf.getNegatedByte(-1417884636);
        int packedYMode0 = mixed >> 2;
        int flipped = mixed & 3;
        int flippedLayer = client.planeCache[packedYMode0];
        int compact = buf.getSignedByte((byte) -1);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY2 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        if (worldX2 >= 0
            && worldY2 >= 0
            && worldX2 < EntityRegistry.current.sizeX * 2010544793
            && worldY2 < EntityRegistry.current.sizeY * 1823353167) {
          if (unused == 187) {
            return;
          }
          int fx = client.currentPlane * -1348022309 == -1
              ? EntityRegistry.current.plane * 2115028565
              : client.currentPlane * -1348022309;
          RestQuery.addObject(EntityRegistry.current, fx, worldX2, worldY2, flippedLayer, -1, packedYMode0, flipped, 31, (String[]) null, 0, -1, (byte) 1);
        }
      } else if (ZoneUpdateKind.TYPE_7 == kind) {
        // In TYPE_7, worldX2 holds the packed position byte and worldY2 and worldY3 are the x and
        // y it yields; the bounds are fixed at 0 to 102 rather than the registry size.
        int mixed = buf.getNegByte(387756478);
        int packedYMode0 = mixed >> 2;
        int flipped = mixed & 3;
        int flippedLayer = client.planeCache[packedYMode0];
        int compact = buf.getMedium(-977265209);
        int worldX2 = buf.getNegByte(-958181421);
        int worldY2 = TaskFactory.offsetX * 989003393 + (worldX2 >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (worldX2 & 7);
        if (worldY2 >= 0
            && worldY2 < 103
            && worldY3 >= 0
            && worldY3 < 103) {
          if (unused == 187) {
            return;
          }
          int effectivePlane = -1 == client.currentPlane * -1348022309
              ? EntityRegistry.current.plane * 2115028565
              : client.currentPlane * -1348022309;
          // If an object exists at the slot and its definition is animated, tryAddLocation runs
          // and lastUsed is set either way. Otherwise a successful tryAddLocation ends the call,
          // and lastUsed is set only when it fails and an object exists.
          WorldObject obj = SizeMode.findNode(EntityRegistry.current, effectivePlane, worldY2, worldY3, flippedLayer, 650148394);
          if (obj != null
              && EntityRegistry.get(
                      obj.id * -1096388433,
                      2019137154)
                  .animated) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            LocationHelper.tryAddLocation(effectivePlane, worldY2, worldY3, packedYMode0, flipped, flippedLayer, compact, 1228825693);
            obj.lastUsed = compact * 735477441;
          } else {
            if (LocationHelper.tryAddLocation(effectivePlane, worldY2, worldY3, packedYMode0, flipped, flippedLayer, compact, 1674043014)) {
              return;
            }
            if (obj != null) {
              if (unused == 187) {
                return;
              }
              obj.lastUsed = compact * 735477441;
            }
          }
        }
      } else if (kind == ZoneUpdateKind.TYPE_8) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_8 checks fixed bounds below 104 and passes ten values to MapLoader.drawTile; offY
        // and baseVal are narrowed to short, so read values above 32767 become negative.
        int compact = buf.getSignedByte((byte) 40);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        int uid = buf.readShortB((byte) -30);
        int mixed = buf.readInt(-1370916521);
        int packedLayerLike = buf.getMedium(455525012);
        int targetIdx = buf.readShortC(1324472991);
        int palConfig = buf.getMedium(669784312);
        short offY = (short) buf.readShortC(1529160260);
        short baseVal = (short) buf.readShortC(1940086409);
        if (worldX2 >= 0) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (worldY3 >= 0) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            if (worldX2 < 104
                && worldY3 < 104) {
              if (unused == 187) {
                throw new IllegalStateException();
              }
              int plane = -1 == client.currentPlane * -1348022309
                  ? EntityRegistry.current.plane * 2115028565
                  : client.currentPlane * -1348022309;
              MapLoader.drawTile(plane, worldX2, worldY3, packedLayerLike, mixed, offY, uid, baseVal, targetIdx, palConfig, -63104703);
            }
          }
        }
      } else if (ZoneUpdateKind.TYPE_4 == kind) {
        if (unused == 187) {
          return;
        }
        // TYPE_4 finds the first ChainEntry in the tile's groundItems list whose id equals style
        // and applies txtSize to it. The list is indexed with the registry plane, while
        // processTile below gets the effective plane.
        int compact = buf.getNegByte(-1320106599);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        int txtSize = buf.getNegatedByte(-1448623277);
        int style = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int plane = EntityRegistry.current.plane * 2115028565;
        if (worldX2 >= 0
            && worldY3 >= 0
            && worldX2 < EntityRegistry.current.sizeX * 2010544793) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (worldY3 < EntityRegistry.current.sizeY * 1823353167) {
            if (unused == 187) {
              throw new IllegalStateException();
            }
            LinkedNodeList existingList = EntityRegistry.current.groundItems[plane][worldX2][worldY3];
            if (existingList != null) {
              if (unused == 187) {
                return;
              }
              for (ChainEntry list = (ChainEntry) existingList.getFirst(); list != null; list = (ChainEntry) existingList.getNext()) {
                if (list.id * 782226465 == style) {
                  if (unused == 187) {
                    return;
                  }
                  ChainEntry.apply(list, txtSize, (byte) 15);
                  break;
                }
              }
            }
            // These bounds equal the outer test's, so processTile runs whether or not an entry
            // matched.
            if (worldX2 >= 0
                && worldY3 >= 0
                && worldX2 < EntityRegistry.current.sizeX * 2010544793
                && worldY3 < EntityRegistry.current.sizeY * 1823353167) {
              if (unused == 187) {
                throw new IllegalStateException();
              }
              int effectivePlane = -1 == client.currentPlane * -1348022309
                  ? EntityRegistry.current.plane * 2115028565
                  : client.currentPlane * -1348022309;
              WavThreadFactory.processTile(EntityRegistry.current, effectivePlane, worldX2, worldY3, 0);
            }
          }
        }
      } else if (ZoneUpdateKind.TYPE_10 == kind) {
        if (unused == 187) {
          return;
        }
        // TYPE_10 passes arg and extra to NamedRegion.invokeDraw for a tile inside fixed bounds
        // below 104.
        int arg = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int compact = buf.readUnsignedByteSub(550830044);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        int extra = buf.readInt(-1370916521);
        if (worldX2 >= 0
            && worldX2 < 104
            && worldY3 >= 0
            && worldY3 < 104) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          int effectivePlane = -1 == client.currentPlane * -1348022309
              ? EntityRegistry.current.plane * 2115028565
              : client.currentPlane * -1348022309;
          NamedRegion.invokeDraw(effectivePlane, worldX2, worldY3, arg, extra, (byte) 104);
        }
      } else if (ZoneUpdateKind.TYPE_2 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_2 takes its source actor from ByteUtils.clientState when srcIdx is the local player
        // index and from the registry's npcs otherwise; nothing is placed if that lookup gives
        // null.
        int mixed = buf.getNegatedByte(-379142635);
        int packedYMode0 = mixed >> 2;
        int flipped = mixed & 3;
        int flippedLayer = client.planeCache[packedYMode0];
        byte offX = buf.getSignedByte((byte) -13);
        int trackRem = buf.readUnsignedShort(-1156088784);
        int srcIdx = buf.readUnsignedShort(-1156088784);
        byte speedA = buf.readByte(-639471049);
        byte speedB = buf.readByte(-639471049);
        int height = PacketBuffer3.getUShortSized(buf, (byte) 5);
        int compact = buf.readUnsignedByteSub(799195325);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        int anchor = buf.getUnsignedByteChecked((byte) -51);
        byte offY = buf.getNegByte(344605225);
        Actor srcActor;
        if (client.localPlayerIndex * -1548864151 == srcIdx) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          srcActor = ByteUtils.clientState;
        } else {
          srcActor = (Actor) EntityRegistry.current.npcs.get(srcIdx);
        }
        if (srcActor != null) {
          int effectivePlane = -1 == client.currentPlane * -1348022309
              ? EntityRegistry.current.plane * 2115028565
              : client.currentPlane * -1348022309;
          FieldType.placeEntity(effectivePlane, worldX2, worldY3, packedYMode0, flipped, flippedLayer, anchor, trackRem, height, speedB, offX, offY, speedA, srcActor, 72748354);
        }
      } else if (ZoneUpdateKind.TYPE_12 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_12 hands its values to SceneHelper.addLocation; flag is true only for a byte of
        // exactly 1.
        int arg = buf.readUnsignedShort(-1156088784);
        int compact = buf.getSignedByte((byte) -9);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        boolean flag = buf.getSignedByte((byte) -6) == 1;
        int delta = buf.getSignedByte((byte) -43);
        int originX = buf.readUnsignedByteSub(-484320863);
        int originY = buf.getUnsignedByteChecked((byte) -89);
        int frameDelay = buf.readInt(-1370916521);
        int id = PacketBuffer3.getUShortSized(buf, (byte) 5);
        if (worldX2 >= 0
            && worldY3 >= 0
            && worldX2 < EntityRegistry.current.sizeX * 2010544793) {
          if (unused == 187) {
            throw new IllegalStateException();
          }
          if (worldY3 < EntityRegistry.current.sizeY * 1823353167) {
            if (unused == 187) {
              return;
            }
            int effectivePlane = -1 == client.currentPlane * -1348022309
                ? EntityRegistry.current.plane * 2115028565
                : client.currentPlane * -1348022309;
            SceneHelper.addLocation(EntityRegistry.current, effectivePlane, worldX2, worldY3, originY, frameDelay, delta, arg, id, originX, flag, 132153981);
          }
        }
      } else if (ZoneUpdateKind.TYPE_13 == kind) {
        if (unused == 187) {
          throw new IllegalStateException();
        }
        // TYPE_13 passes graphic and value to MapLoader.updateTileGraphic for a tile inside fixed
        // bounds below 104.
        int compact = buf.getNegatedByte(-1166793700);
        int worldX2 = TaskFactory.offsetX * 989003393 + (compact >> 4 & 7);
        int worldY3 = MapOrigin.offsetY * 1791732441 + (compact & 7);
        int graphic = PacketBuffer3.getIntPairStatic(buf, -1713136517);
        int value = buf.getMedium(1062034144);
        if (worldX2 >= 0
            && worldY3 >= 0
            && worldX2 < 104
            && worldY3 < 104) {
          int effectivePlane = -1 == client.currentPlane * -1348022309
              ? EntityRegistry.current.plane * 2115028565
              : client.currentPlane * -1348022309;
          MapLoader.updateTileGraphic(effectivePlane, worldX2, worldY3, value, graphic, (byte) 66);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "cj.kt()");
    }
  }

  /**
   * Runs one script opcode between 6500 and 6527 against the Body entries and client settings,
   * returning 1 when pid is handled. Results go to ScriptStack.intStack and objectStack through
   * the shared counters StackPointer.intStackSize and SeedProvider.instanceCount, so each case
   * must move those counters exactly as it does now, or every later stack access shifts.
   */
  static int runWorldListOpcode(int pid, Script script, boolean callerFlag, byte unused) {
    int activeValue = 0;
    try {
      // 6500 writes 1 if Mode.isActive, else 0.
      if (6500 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        int[] stack = ScriptStack.intStack;
        int top = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
        if (Mode.isActive(-378267328)) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          activeValue = 1;
        }
        stack[top] = activeValue;
        return 1;
      } else if (6501 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6501 and 6502 describe the entry from CenterZ.selectedWorld or Entry.activeWorld in six
        // writes, in the order level, flags, activity, slot, worldId, address. A null entry writes
        // -1, 0, a filler string, 0, 0 and a filler string into the same slots, so scripts see the
        // same shape.
        Body b = CenterZ.selectedWorld(-1303001442);
        if (b != null) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.level * 789563243;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.flags * -607869593;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.activity;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.slot * -428025341;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.worldId * 2054822665;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.address;
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
        }
        return 1;
      } else if (pid == 6502) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        Body b = Entry.activeWorld(-1691355241);
        if (b != null) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.level * 789563243;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.flags * -607869593;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.activity;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.slot * -428025341;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.worldId * 2054822665;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.address;
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
        }
        return 1;
      } else if (6506 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6506 reads a wanted level and takes the first entry with that level in a linear scan of
        // Body.entries; later entries with the same level are ignored.
        int wantLevel = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
        Body b = null;
        for (int i = 0; i < Body.count * -858019443; ++i) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          if (Body.entries[i].level * 789563243 == wantLevel) {
            b = Body.entries[i];
            break;
          }
        }
        if (b != null) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.level * 789563243;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.flags * -607869593;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.activity;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.slot * -428025341;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.worldId * 2054822665;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.address;
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
        }
        return 1;
      } else if (6507 == pid) {
        // 6507 reads four consecutive ints after one counter move, dx, flagA, dy and flagB, where
        // a flag is true only for exactly 1, and hands them to HeatSource.configure.
        StackPointer.intStackSize -= 1417452148;
        int dx = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
        boolean flagA;
        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] == 1) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          flagA = true;
        } else {
          flagA = false;
        }
        int dy = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
        boolean flagB;
        if (1 == ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3]) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          flagB = true;
        } else {
          flagB = false;
        }
        HeatSource.configure(dx, flagA, dy, flagB, -264481596);
        return 1;
      } else if (pid == 6511) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6511 reads an index and describes Body.entries[idx] only for 0 <= idx < count; any other
        // index, negative or too large, falls through to the not-found values.
        int idx = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
        if (idx >= 0) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          if (idx < Body.count * -858019443) {
            if (unused <= 75) {
              throw new IllegalStateException();
            }
            Body b = Body.entries[idx];
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.level * 789563243;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.flags * -607869593;
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.activity;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.slot * -428025341;
            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = b.worldId * 2054822665;
            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = b.address;
            return 1;
          }
        }
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
        return 1;
      } else if (pid == 6512) {
        boolean enabled;
        // 6512 sets client.scriptFlag from the read value; only 1 counts as true, so a 2 turns it
        // off.
        if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          enabled = true;
        } else {
          enabled = false;
        }
        client.scriptFlag = enabled;
        return 1;
      } else if (pid == 6513) {
        // 6513 to 6516 read a type id and a param key. Handle.lookup on the key decides whether a
        // string or an int is written, and the handle's default string or int is passed with the
        // request. The type comes from EntityRegistry.lookup for 6513, EntityRegistry.get for
        // 6514, SceneBuilder.loadLocation for 6515 and MinimapRenderer.getStructComposition for
        // 6516.
        StackPointer.intStackSize -= 708726074;
        int typeId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
        int arrayIdx = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
        Handle h = Handle.lookup(arrayIdx, -202012634);
        if (Handle.isString(h, 102971697)) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1]
              = NpcType.getStringParam(EntityRegistry.lookup(typeId, (byte) 13), arrayIdx, h.defaultString, (byte) 72);
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
              = NpcType.getIntParam(EntityRegistry.lookup(typeId, (byte) 112), arrayIdx, h.defaultInt * -822826545, 192977228);
        }
        return 1;
      } else if (6514 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        StackPointer.intStackSize -= 708726074;
        int typeId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
        int arrayIdx = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
        Handle h = Handle.lookup(arrayIdx, -1231297616);
        if (Handle.isString(h, 1677417751)) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1]
              = EntityRegistry.get(typeId, 2119361899).getStringParam(arrayIdx, h.defaultString, 1936338420);
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
              = ItemActionHandler.lookupConfig(EntityRegistry.get(typeId, 2011745881), arrayIdx, h.defaultInt * -822826545);
        }
        return 1;
      } else if (pid == 6515) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        StackPointer.intStackSize -= 708726074;
        int typeId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
        int arrayIdx = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
        Handle h = Handle.lookup(arrayIdx, -280768526);
        if (Handle.isString(h, -661028732)) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1]
              = SceneBuilder.loadLocation(typeId, -592652930).getStringParam(arrayIdx, h.defaultString, (byte) 80);
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
              = ItemType.getIntParam(SceneBuilder.loadLocation(typeId, 158669557), arrayIdx, h.defaultInt * -822826545, -2138103929);
        }
        return 1;
      } else if (pid == 6516) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        StackPointer.intStackSize -= 708726074;
        int typeId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
        int arrayIdx = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
        Handle h = Handle.lookup(arrayIdx, -656651950);
        if (Handle.isString(h, -839806487)) {
          if (unused <= 75) {
            throw new IllegalStateException();
          }
          ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1]
              = MinimapRenderer.getStructComposition(typeId, -950455341).getStringParam(arrayIdx, h.defaultString, (byte) 0);
        } else {
          ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
              = MinimapRenderer.getStructComposition(typeId, -753050301).getIntParam(arrayIdx, h.defaultInt * -822826545, 1630908785);
        }
        return 1;
      } else if (6518 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6518 writes formLocked as 1 or 0, the same flag that hides the stage 7 form in
        // drawGameInterface.
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
            = client.formLocked ? 1 : 0;
        return 1;
      } else if (6519 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6519 writes client.sessionValue read through its multiplier; 6527 does the same for
        // sessionFlags.
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
            = client.sessionValue * 1499774163;
        return 1;
      } else if (pid == 6520) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6520 and 6521 accept the opcode without touching either stack.
        return 1;
      } else if (pid == 6521) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        return 1;
      } else if (pid == 6522) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6522 and 6523 move both counters and write nothing.
        SeedProvider.instanceCount -= 831964661;
        StackPointer.intStackSize -= -1793120611;
        return 1;
      } else if (pid == 6523) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        SeedProvider.instanceCount -= 831964661;
        StackPointer.intStackSize -= -1793120611;
        return 1;
      } else if (6524 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        // 6524 writes a fixed -1, and 6525 and 6526 each write a fixed 1.
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
        return 1;
      } else if (6525 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
        return 1;
      } else if (6526 == pid) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
        return 1;
      } else if (pid == 6527) {
        if (unused <= 75) {
          throw new IllegalStateException();
        }
        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1]
            = client.sessionFlags * 1225137509;
        return 1;
      } else {
        // 2 signals that pid is none of the opcodes above.
        return 2;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "cj.bx()");
    }
  }

  /**
   * Returns the stored width multiplied by a constant.
   */
  public int getWidth() {
    return this.width * -712865399;
  }

}
