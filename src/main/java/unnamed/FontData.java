/*
 * Builds two colour lookup tables when the class loads and walks an interface component tree each
 * frame to handle its input. The static initializer fills hslTable, which maps each 15-bit RGB
 * colour to a packed 16-bit hue/saturation/lightness index. It then calls initPalette, which fills
 * palette by mapping each such index back to a 24-bit RGB value, so both tables are ready before
 * any other member runs. renderWidgetTree clips each matching component to its parent, hit-tests
 * the mouse, applies key bindings and queues script events on the client's queues, recursing into
 * containers. The remaining methods are small arithmetic helpers.
 */
package unnamed;

public class FontData
{
	public static int[] palette;

	public static final int VALUE_127 = 127;

	public static final int VALUE_63 = 63;

	public static final int VALUE_2 = 2;

	public static final int VALUE_64 = 64;

	/**
	 * 896 equals 7 << 7, the place of the three saturation bits in a palette index as built by the
	 * initializer and read back by initPalette.
	 */
	public static final int VALUE_896 = 896;

	public static final int VALUE_7 = 7;

	public static final int VALUE_7_ALT = 7;

	public static final int VALUE_10 = 10;

	public static final int VALUE_43 = 43;

	static final int VALUE_49 = 49;

	static final int VALUE_8 = 8;

	/**
	 * Indexed by 15-bit RGB (red in bits 10 to 14, green 5 to 9, blue 0 to 4); each entry uses the
	 * palette index layout of hue in bits 10 to 15, saturation in 7 to 9 and lightness in 0 to 6.
	 */
	static int[] hslTable;

	/**
	 * Any call to the constructor throws Error, so no instance is ever made and every member is
	 * used statically.
	 */
	FontData() throws Throwable {throw new Error();}

	static
	{
		// 32768 is 2 to the 15th, one entry for every 15-bit colour.
		hslTable = new int[32768];

		// Maps every 15-bit RGB colour to a packed hue/saturation/lightness value
		for (int index = 0; index < 32768; ++index)
		{
			// Each 5-bit channel is scaled to 0.0..1.0 by dividing by 31. For example, index
			// 0x7C00 gives red 1.0 and green and blue 0.0.
			double red = (index >> 10 & 0x1f) / 31.0D;
			double green = (index >> 5 & 0x1f) / 31.0D;
			double blue = (index & 0x1f) / 31.0D;

			double min;
			if (green < red)
			{
				min = green;
			}
			else
			{
				min = red;
			}

			if (blue < min)
			{
				min = blue;
			}

			double max;
			if (green > red)
			{
				max = green;
			}
			else
			{
				max = red;
			}

			if (blue > max)
			{
				max = blue;
			}

			// Lightness is the midpoint of the largest and smallest channel, so black is 0.0 and
			// white is 1.0.
			double sum = max + min;
			double lightness = sum / 2.0D;
			double scaledSaturation = 0.0D;
			double saturation;
			double hue;
			if (max != min)
			{
				// Below half lightness the spread is divided by max + min; at or above it by 2 -
				// max - min. The max != min guard keeps both divisors from being zero, since max +
				// min is 0 only when both are 0.
				saturation = lightness < 0.5D ? (max - min) / sum : 0.0D;
				if (lightness >= 0.5D)
				{
					saturation = (max - min) / (2.0D - max - min);
				}

				// Hue is measured in sixths of the colour wheel: about -1..1 when red is largest,
				// 1..3 when green is, 3..5 when blue is. Red 1.0, green 0.0, blue 0.48 gives
				// -0.48, a negative hue that the masking below wraps round.
				hue = max == red ? (green - blue) / (max - min)
						: green == max ? (blue - red) / (max - min) + 2.0D : max == blue ? (red - green) / (max - min) + 4.0D : 0.0D;
			}
			else
			{
				hue = 0.0D;
				saturation = 0.0D;
			}

			// Scales the 0..6 hue range to 0..256 and keeps the low byte, so negative hues wrap to
			// the top. The hue -0.48 gives (int)(-20.6) = -20, and -20 & 0xff = 236.
			int hueByte = (int) (hue * 256.0D / 6.0D) & 0xff;
			// Clamps saturation * 256 into 0..255, so a fully saturated colour (1.0, giving 256)
			// is stored as 255 rather than spilling out of the byte.
			double saturationRange = saturation * 256.0D;
			if (!(saturationRange < 0.0D))
			{
				scaledSaturation = 255.0D;
				if (!(saturationRange > 255.0D))
				{
					scaledSaturation = saturationRange;
				}
			}

			// Each passed threshold halves the saturation again. Lightness 0.9 passes 0.7, 0.75
			// and 0.85, so 255 becomes 127, then 63, then 31.
			if (lightness > 0.7D)
			{
				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.75D)
			{
				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.85D)
			{
				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			if (lightness > 0.95D)
			{
				scaledSaturation = Math.floor(scaledSaturation / 2.0D);
			}

			// Capping at 0.995 keeps (int)(128 * lightness) at 127 at most, so it fits the 7
			// lightness bits. White at 1.0 would give 128 and carry into the saturation field.
			if (lightness > 0.995D)
			{
				lightness = 0.995D;
			}

			// hueByte / 4 gives 6 bits of hue, times 8 leaves room for the 3 saturation bits from
			// scaledSaturation / 32 (0..7), and the sum is shifted above the 7 lightness bits.
			// Pure red 0x7C00 has lightness 0.5, hue 0 and saturation 255, giving 64 + ((int)(255
			// / 32.0) << 7) = 64 + 896 = 960.
			hslTable[index] = (int) (128.0D * lightness) + ((int) (hueByte / 4 * 8 + scaledSaturation / 32.0D) << 7);
		}

		// The argument passed here is not 332291898, so none of the early exits inside initPalette
		// fire during this build.
		initPalette(-1563030653);
	}

	// Builds the HSL to RGB palette with a 0.95 gamma applied to each channel
	static void initPalette(int checkValue)
	{
		// Each index is split into hue, saturation and lightness, converted to RGB with the usual
		// two-bound HSL formula, then raised to the 0.95 power per channel. A RuntimeException is
		// rethrown through ErrorWrapper.wrap with a location tag.
		try {
			// A second call returns at once, so the palette is built at most once and an existing
			// table is never replaced.
			if(palette != null) {
				return;
			}
			// 65536 entries, one for every 16-bit index in the layout hslTable produces.
			palette = new int[65536];
			for(int index = 0; index < 65536; index++) {
				if(checkValue == 332291898) {
					return;
				}

				// Adding 1/128, half of one 1/64 hue step, samples each hue bucket at its centre
				// rather than its lower edge.
				double hue = (double)(index >> 10 & 63) / 64.0D + 0.0078125D;
				// Likewise 1/16 is half of one 1/8 saturation step. Lightness gets no such offset,
				// so index 0 gives lightness 0.0, both bounds 0.0, and palette[0] ends up 0.
				double saturation = (double)(index >> 7 & 7) / 8.0D + 0.0625D;
				// holds the lightness until it is replaced by the red channel
				double red = (double)(index & 127) / 128.0D;
				// holds the upper HSL bound until it is replaced by the blue channel
				double blue;
				double green;
				if(saturation != 0.0D) {
					if(red < 0.5D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						// Upper bound: l * (1 + s) below half lightness, l + s - l * s otherwise.
						// For l 0.25 and s 0.5625 this is 0.390625.
						blue = (saturation + 1.0D) * red;
					} else {
						blue = red + saturation - saturation * red;
					}

					// Lower bound p = 2l - q. With the numbers above it is 0.5 - 0.390625 =
					// 0.109375, and every channel ends up between p and q.
					double lower = red * 2.0D - blue;
					// Red is sampled one third of a turn ahead of the hue, and blue one third
					// behind at 180. Both are wrapped back into 0..1.
					double redHue = hue + 0.3333333333333333D;
					if(redHue > 1.0D) {
						if(checkValue == 332291898) {
							return;
						}

						redHue -= 1.0D;
					}

					double blueHue = hue - 0.3333333333333333D;
					if(blueHue < 0.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						blueHue += 1.0D;
					}

					// Piecewise channel curve: a rising ramp from p to q over the first sixth,
					// flat at q up to one half, a falling ramp to p by two thirds, then p. Green
					// uses the same curve on the hue itself at 212.
					if(redHue * 6.0D < 1.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						red = (blue - lower) * 6.0D * redHue + lower;
					} else if(redHue * 2.0D < 1.0D) {
						if(checkValue == 332291898) {
							return;
						}

						red = blue;
					} else if(redHue * 3.0D < 2.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						red = (0.6666666666666666D - redHue) * (blue - lower) * 6.0D + lower;
					} else {
						red = lower;
					}

					double term;
					if(hue * 6.0D < 1.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						term = hue * ((blue - lower) * 6.0D);
						green = term + lower;
					} else if(hue * 2.0D < 1.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						green = blue;
					} else if(!(hue * 3.0D < 2.0D)) {
						green = lower;
					} else {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						term = (0.6666666666666666D - hue) * (blue - lower) * 6.0D;
						green = term + lower;
					}

					// The same curve for blue, with lower reused as scratch. In the flat middle
					// case neither variable is touched, so blue keeps the upper bound, which is
					// that case's value.
					if(blueHue * 6.0D < 1.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}

						lower += (blue - lower) * 6.0D * blueHue;
						blue = lower;
					} else if(blueHue * 2.0D < 1.0D) {
						if(checkValue == 332291898) {
							throw new IllegalStateException();
						}
					} else {
						if(3.0D * blueHue < 2.0D) {
							if(checkValue == 332291898) {
								return;
							}

							lower = (0.6666666666666666D - blueHue) * (blue - lower) * 6.0D + lower;
						}

						blue = lower;
					}
				} else {
					green = red;
					blue = green;
				}

				// Each channel is raised to the 0.95 power, which brightens it slightly, then
				// scaled by 256 and truncated. Red is shifted into bits 16 to 23 and green into 8
				// to 15, with blue left in 0 to 7.
				double redPower = Math.pow(red, 0.949999988079071D);
				int rgb = ((int)(Math.pow(green, 0.949999988079071D) * 256.0D) << 8) + ((int)(redPower * 256.0D) << 16)
						+ (int)(Math.pow(blue, 0.949999988079071D) * 256.0D);
				// The mask keeps only the 24 colour bits of the sum.
				palette[index] = rgb & 16777215;
			}
			return;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ug.av()");
		}
	}

	/**
	 * Visits widgets[start..end], processing only components whose parent matches parentId and
	 * parentChildIndex. xOff, yOff, xMax and yMax are the parent's clip rectangle; xAbs and yAbs
	 * are the parent's origin with its scroll offset already applied. Each early return in the
	 * body needs checkValue == 1232247124, and the recursive calls pass other values, so those
	 * exits are never taken inside the recursion.
	 */
	static final void renderWidgetTree(InterfaceComponent[] widgets, int start, int end, int parentId, int parentChildIndex, int xOff, int yOff, int xMax, int yMax, int xAbs, int yAbs, int checkValue) {
		// The client hook receives the full argument set once, before any widget of this range is
		// visited.
		client.onWidgetTreeRender(widgets, start, end, parentId, parentChildIndex, xOff, yOff, xMax, yMax, xAbs, yAbs);
		// end is inclusive, so a range of 0 to children.length - 1 covers the whole array, and an
		// empty array (end -1) visits nothing.
		for (int widgetIndex = start; widgetIndex <= end; ++widgetIndex) {
			// A RuntimeException is wrapped and rethrown from inside the loop, so a failure on one
			// widget ends the walk of every later sibling as well.
			try {
				InterfaceComponent widget = widgets[widgetIndex];
				// A widget is handled only if it is non-null, belongs to this parent, and is
				// interactive, has nonzero flags or is the client's dragParent. Script widgets
				// must also fail isReady; other widgets pass when their type is nonzero, when they
				// are ByteUtils.resourceLoader, or when they fail isReady.
				if (widget != null && parentId == widget.parentId * 794900977 && parentChildIndex == widget.parentIndex * 1865628485
						&& (InterfaceComponent.isInteractive(widget, -219595018) || ObjectUtil.computeFlags(widget, (byte) 75) != 0
								|| StringEntry.extractBits(ObjectUtil.computeFlags(widget, (byte) 75), 0) != 0 || client.dragParent == widget)
						&& (widget.usesScripts ? !ByteUtils.isReady(widget, (byte) -56)
								: widget.type * 928687775 != 0 || widget == ByteUtils.resourceLoader || !ByteUtils.isReady(widget, (byte) -25))) {
					// Type 11 prepares its content from the two shared buffers. Only when the
					// content changed does it flag the matching entry, lay out its children and
					// queue an event-log entry.
					if (11 == widget.type * 928687775) {
						if (checkValue == 1232247124) {
							return;
						}

						if (widget.prepareContent(SceneTile.cacheBuffer, LinkEntry.sharedBuffer, -691285690)) {
							if (widget.contentChanged((byte) 14)) {
								ActionHandler.flagMatchingEntry(widget, (byte) 5);
								CenterZ.layoutChildren(widget.children, widget, true, -518450788);
								UrlEventLog.queueEntry(ConfigLoader.getEventLogOf(InterfaceComponent.getLinkedConfig(widget, 621875208), (byte) -52), 3,
										InterfaceComponent.getLinkedConfig(widget, 1274205259).getIndex((byte) -72), 953143368);
							}

							// onLoad is queued on every pass in which preparation succeeds, not
							// only when the content changed.
							if (widget.onLoad != null) {
								ActionEvent event = new ActionEvent();
								event.source = widget;
								event.args = widget.onLoad;
								client.eventQueue.addLast(event);
							}
						}
					} else if (widget.type * 928687775 == 12 && widget.refreshContent(SceneTile.cacheBuffer, (byte) -17)) {
						ActionHandler.flagMatchingEntry(widget, (byte) 5);
					}

					// Absolute position is the parent's origin plus the widget's own offset; x and
					// y serve as the origin for children and for event coordinates.
					int x = xAbs + widget.x * -814361553;
					int y = yAbs + widget.y * -286860451;
					int clipLeft;
					int clipTop;
					int clipRight;
					int clipBottom;
					// Type 9 may have a negative width or height, so its two corners are sorted
					// first. With x 10 and width -4, the left edge becomes 6 and the right 10.
					if (widget.type * 928687775 == 9) {
						clipLeft = widget.width * -1946208531 + x;
						clipBottom = widget.height * -905446999 + y;
						int right;
						if (clipLeft < x) {
							right = x;
						} else {
							right = clipLeft;
							clipLeft = x;
						}

						if (clipBottom < y) {
							if (checkValue == 1232247124) {
								return;
							}

							clipTop = clipBottom;
							clipBottom = y;
						} else {
							clipTop = y;
						}

						// Adding one to the right and bottom includes the far end pixel, so the
						// right edge of 10 becomes an exclusive clipRight of 11.
						clipRight = right + 1;
						clipBottom++;
						if (clipLeft <= xOff) {
							clipLeft = xOff;
						}

						if (clipTop > yOff) {
							if (checkValue == 1232247124) {
								return;
							}
						} else {
							clipTop = yOff;
						}

						if (clipRight >= xMax) {
							clipRight = xMax;
						}

						if (clipBottom >= yMax) {
							clipBottom = yMax;
						}
					} else {
						// For other types the box is [x, x + width) by [y, y + height),
						// intersected with the parent's clip. The result can be empty (left >=
						// right) when the widget lies outside its parent.
						clipRight = widget.width * -1946208531 + x;
						clipBottom = widget.height * -905446999 + y;
						if (x > xOff) {
							if (checkValue == 1232247124) {
								return;
							}

							clipLeft = x;
						} else {
							clipLeft = xOff;
						}

						clipTop = y > yOff ? y : yOff;
						if (clipRight >= xMax) {
							clipRight = xMax;
						}

						if (clipBottom >= yMax) {
							clipBottom = yMax;
						}
					}

					// The dragged widget's absolute position is stored for the drag code, and the
					// found flag shows that it was reached in this walk.
					if (widget == client.draggedWidget) {
						client.draggedWidgetFound = true;
						client.draggedWidgetX = 878443989 * x;
						client.draggedWidgetY = 1930024591 * y;
					}

					// Key bindings are live only when keyInputEnabled is set. In follow mode 0 any
					// widget qualifies, mode 2 needs followTarget to equal the top 16 bits of the
					// widget id, mode 3 needs the whole id, and any other mode disables them.
					int keysActive;
					if (widget.keyInputEnabled) {
						int mode = client.followMode * -976706363;
						if (mode != 0) {
							if (mode != 2) {
								if (mode != 3 || widget.id * 278777747 != client.followTarget * 1031483927) {
									keysActive = 0;
								} else {
									keysActive = 1;
								}
							} else if (client.followTarget * 1031483927 != widget.id * 278777747 >>> 16) {
								keysActive = 0;
							} else {
								if (checkValue == 1232247124) {
									return;
								}

								keysActive = 1;
							}
						} else {
							keysActive = 1;
						}
					} else {
						keysActive = 0;
					}

					// Only script widgets with no live key bindings are skipped when their clip is
					// empty. Skipping also leaves out their children; other widgets go on so that
					// key bindings still work off screen.
					if (keysActive == 0 && widget.usesScripts) {
						if (clipLeft >= clipRight) {
							continue;
						}

						if (clipTop >= clipBottom) {
							if (checkValue == 1232247124) {
								return;
							}

							continue;
						}
					}

					// A click-consuming script widget under the mouse removes every mouse event
					// already queued by widgets visited earlier in the walk and clears their
					// hovered flag. It also releases the drag unless Decoder.dragLockCount is
					// nonzero and resets menu state unless a menu is open.
					if (widget.usesScripts) {
						if (widget.consumesClicks) {
							if (MouseInputHandler.mouseX * 1856325427 >= clipLeft && MouseInputHandler.mouseY * -1427762751 >= clipTop && MouseInputHandler.mouseX * 1856325427 < clipRight) {
								if (checkValue == 1232247124) {
									return;
								}

								if (MouseInputHandler.mouseY * -1427762751 < clipBottom) {
									if (checkValue == 1232247124) {
										return;
									}

									for (AbstractNode node = client.eventQueue.first(); node != null; node = client.eventQueue.next()) {
										ActionEvent event = (ActionEvent) node;
										if (event.mouseEvent) {
											event.unlink();
											event.source.hovered = false;
										}
									}

									ImageDecoder.flushQueue((byte) 102);
									if (Decoder.dragLockCount * 1375819053 == 0) {
										client.draggedWidget = null;
										client.dragParent = null;
									}

									if (!client.menuOpen) {
										SceneRenderer.resetMenuState(-433401203);
									}
								}
							}
						} else if (widget.consumesScroll && MouseInputHandler.mouseX * 1856325427 >= clipLeft && MouseInputHandler.mouseY * -1427762751 >= clipTop
								&& MouseInputHandler.mouseX * 1856325427 < clipRight) {
							if (checkValue == 1232247124) {
								return;
							}

							if (MouseInputHandler.mouseY * -1427762751 < clipBottom) {
								// A scroll-consuming widget under the mouse removes only queued
								// mouse events whose handler is their source's onScroll, leaving
								// click and hover events in place.
								for (ActionEvent event = (ActionEvent) client.eventQueue.first(); event != null; event = (ActionEvent) client.eventQueue.next()) {
									if (event.mouseEvent && event.args == event.source.onScroll) {
										event.unlink();
									}
								}
							}
						}
					}

					// While MouseInputHandler.hoverCount is nonzero, the point tested is
					// (dragCount, focusCount) rather than the live mouse position; the same pair
					// is used for the click test further down.
					int mouseX = MouseInputHandler.mouseX * 1856325427;
					int mouseY = MouseInputHandler.mouseY * -1427762751;
					if (MouseInputHandler.hoverCount * 1721626731 != 0) {
						mouseX = MouseInputHandler.dragCount * -1018773713;
						mouseY = MouseInputHandler.focusCount * -261967643;
					}

					boolean mouseInside;
					// Half-open test: a point on clipRight or clipBottom is outside.
					if (mouseX >= clipLeft) {
						if (checkValue == 1232247124) {
							return;
						}

						if (mouseY >= clipTop && mouseX < clipRight && mouseY < clipBottom) {
							if (checkValue == 1232247124) {
								return;
							}

							mouseInside = true;
						} else {
							mouseInside = false;
						}
					} else {
						mouseInside = false;
					}

					// Content type 1337 forwards the point to the world-click handler only when
					// world clicks are not blocked, no menu is open and the point is inside.
					if (widget.contentType * 1889823193 == 1337) {
						if (!client.worldClicksBlocked && !client.menuOpen && mouseInside) {
							ViewportMouse.handleWorldClick(mouseX, mouseY, clipLeft, clipTop, -1050697004);
						}
					} else if (1338 == widget.contentType * 1889823193) {
						if (checkValue == 1232247124) {
							return;
						}

						FetchCallable.handleMenuClick(widget, x, y, 964510254);
					} else {
						// Type 1400 always receives a hover update with the live mouse position. A
						// click is handled only when the point is inside and no menu is open; any
						// other content type then gets its menu entry drawn.
						if (1400 == widget.contentType * 1889823193) {
							Registry.handle.updateHover(MouseInputHandler.mouseX * 1856325427, MouseInputHandler.mouseY * -1427762751, mouseInside, x, y, widget.width * -1946208531,
									widget.height * -905446999, 758379863);
						}

						if (!client.menuOpen && mouseInside) {
							if (widget.contentType * 1889823193 == 1400) {
								Registry.handle.handleClick(x, y, widget.width * -1946208531, widget.height * -905446999, mouseX, mouseY, 1238743849);
							} else {
								TileShadows.drawMenuEntry(widget, -1553701375);
							}
						}

						if (keysActive != 0) {
							// keyCodes[action] lists alternative keys for one action, each with
							// its own modifier byte. fire becomes 1 when a key qualifies and no
							// repeat is pending. keyHeld records whether any key of the action was
							// seen, even if blocked by a modifier.
							for (int action = 0; action < widget.keyCodes.length; ++action) {
								if (checkValue == 1232247124) {
									return;
								}

								int fire;
								int keyHeld;
								keyScan: {
									if (widget.keyCodes[action] != null) {
										keyHeld = 0;
										for (int key = 0; key < widget.keyCodes[action].length; key++) {
											boolean keyDown;
											if (widget.keyRepeatUntil != null) {
												if (checkValue == 1232247124) {
													return;
												}

												keyDown = KeyEventBuffer.isKeyDownOf(client.keyboard, widget.keyCodes[action][key], (short) 1337);
											} else {
												keyDown = false;
											}

											// A key that is neither down nor matched by
											// containsClientId is skipped, so that alternative
											// counts for nothing.
											if (!LocUtils.containsClientId(widget.keyCodes[action][key], -240032281)) {
												if (!keyDown) {
													continue;
												}

												if (checkValue == 1232247124) {
													return;
												}
											}

											// While keyRepeatUntil[action] is still ahead of the
											// client cycle, the action is held but does not fire
											// again.
											if (widget.keyRepeatUntil != null && widget.keyRepeatUntil[action] > client.cycle * 1759706017) {
												fire = 0;
											} else {
												byte modifiers = widget.keyModifiers[action][key];
												if (modifiers != 0) {
													if (checkValue == 1232247124) {
														return;
													}

													// With modifier bit 8, the key is blocked if any of
													// key codes 86, 82 or 81 is down. Bits 2, 1 and 4 at
													// 590 instead require 86, 82 and 81 respectively to
													// be down. A blocked key still counts as held.
													if ((modifiers & 8) != 0) {
														if (KeyEventBuffer.isKeyDownOf(client.keyboard, 86, (short) 1337)) {
															keyHeld = 1;
															continue;
														}

														if (checkValue == 1232247124) {
															return;
														}

														if (KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short) 1337)) {
															keyHeld = 1;
															continue;
														}

														if (checkValue == 1232247124) {
															return;
														}

														if (KeyEventBuffer.isKeyDownOf(client.keyboard, 81, (short) 1337)) {
															keyHeld = 1;
															continue;
														}
													}

													if ((modifiers & 2) != 0 && !KeyEventBuffer.isKeyDownOf(client.keyboard, 86, (short) 1337)
															|| (modifiers & 1) != 0 && !KeyEventBuffer.isKeyDownOf(client.keyboard, 82, (short) 1337)
															|| (modifiers & 4) != 0 && !KeyEventBuffer.isKeyDownOf(client.keyboard, 81, (short) 1337)) {
														keyHeld = 1;
														continue;
													}
												}

												fire = 1;
											}

											keyHeld = 1;
											break keyScan;
										}

										// Reached when no key of the action qualified. keyHeld
										// keeps any 1 set by a blocked key, so a pending repeat is
										// not cleared.
										fire = 0;
									} else {
										fire = 0;
										keyHeld = 0;
									}
								}

								if (fire != 0) {
									// Actions 0 to 9 invoke widget actions 1 to 10 with the
									// widget's id, child index and target id.
									if (action < 10) {
										ActionMenu.invokeWidgetAction(action + 1, widget.id * 278777747, widget.childIndex * 2077538819, widget.targetId * -231674939, "",
												-1376442236);
									} else if (10 == action) {
										client.resetSelection(798665770);
										Mode.updateViewport(widget.id * 278777747, widget.childIndex * 2077538819,
												StringEntry.extractBits(ObjectUtil.computeFlags(widget, (byte) 75), -1070777750), widget.targetId * -231674939,
												(byte) 1);
										client.selectedActionName = ItemType.getTargetName(widget, 1761057055);
										if (client.selectedActionName == null) {
											client.selectedActionName = ChatPrefixes.emptyText;
										}

										client.selectedTargetText = widget.targetVerb + ClientVersion.colorTag(16777215, 1916999785);
									}

									// The repeat arrays are created on first use, sized to the
									// number of actions. For cycle 100, delay 5 and initial delay
									// 10, the first fire holds until 115 and a fire at 115 holds
									// until 120. A delay of 0 stores Integer.MAX_VALUE, so the
									// action fires once per press.
									int repeatDelay = widget.keyRepeatDelays[action];
									if (widget.keyRepeatUntil == null) {
										widget.keyRepeatUntil = new int[widget.keyCodes.length];
									}

									if (widget.keyInitialDelays == null) {
										widget.keyInitialDelays = new int[widget.keyCodes.length];
									}

									if (repeatDelay != 0) {
										if (widget.keyRepeatUntil[action] == 0) {
											widget.keyRepeatUntil[action] = client.cycle * 1759706017 + repeatDelay + widget.keyInitialDelays[action];
										} else {
											widget.keyRepeatUntil[action] = repeatDelay + client.cycle * 1759706017;
										}
									} else {
										widget.keyRepeatUntil[action] = Integer.MAX_VALUE;
									}
								}

								// When no key of the action is held, the slot goes back to 0, so
								// the next press waits the initial delay again.
								if (keyHeld == 0 && widget.keyRepeatUntil != null) {
									widget.keyRepeatUntil[action] = 0;
								}
							}
						}

						if (widget.usesScripts) {
							boolean hovered;
							// Unlike mouseInside, hovered always uses the live mouse position,
							// even while the alternate click point is in use.
							if (MouseInputHandler.mouseX * 1856325427 >= clipLeft && MouseInputHandler.mouseY * -1427762751 >= clipTop && MouseInputHandler.mouseX * 1856325427 < clipRight
									&& MouseInputHandler.mouseY * -1427762751 < clipBottom) {
								hovered = true;
							} else {
								hovered = false;
							}

							boolean held;
							heldCheck: {
								// held needs heldCount 1, or 4 when ModeFlags.oneMouseButton is
								// off, and the mouse over the widget. clicked applies the same
								// 1-or-4 rule to hoverCount and tests the (dragCount, focusCount)
								// point.
								if (1 != MouseInputHandler.heldCount * -233863237) {
									if (ModeFlags.oneMouseButton || 4 != MouseInputHandler.heldCount * -233863237) {
										held = false;
										break heldCheck;
									}

									if (checkValue == 1232247124) {
										return;
									}
								}

								if (hovered) {
									held = true;
								} else {
									held = false;
								}
							}

							boolean clicked;
							if ((1 == MouseInputHandler.hoverCount * 1721626731 || !ModeFlags.oneMouseButton && 4 == MouseInputHandler.hoverCount * 1721626731)
									&& MouseInputHandler.dragCount * -1018773713 >= clipLeft && MouseInputHandler.focusCount * -261967643 >= clipTop
									&& MouseInputHandler.dragCount * -1018773713 < clipRight) {
								if (checkValue == 1232247124) {
									return;
								}

								if (MouseInputHandler.focusCount * -261967643 < clipBottom) {
									if (checkValue == 1232247124) {
										return;
									}

									clicked = true;
								} else {
									clicked = false;
								}
							} else {
								clicked = false;
							}

							if (clicked) {
								// The click point is passed relative to the widget's own origin.
								SlotType.setActiveScene(widget, MouseInputHandler.dragCount * -1018773713 - x, MouseInputHandler.focusCount * -261967643 - y, -1951975841);
							}

							// Drag-accepting widgets get a PlacedEntity of kind 0 for a click and
							// kind 1 for a hold, both with the live mouse position relative to the
							// widget.
							if (widget.acceptsDragEvents((short) 22886)) {
								if (clicked) {
									client.pendingMouseEvents.addLast(new PlacedEntity(0, MouseInputHandler.mouseX * 1856325427 - x, MouseInputHandler.mouseY * -1427762751 - y, widget));
								}

								if (held) {
									client.pendingMouseEvents.addLast(new PlacedEntity(1, MouseInputHandler.mouseX * 1856325427 - x, MouseInputHandler.mouseY * -1427762751 - y, widget));
								}
							}

							if (1400 == widget.contentType * 1889823193) {
								if (checkValue == 1232247124) {
									return;
								}

								Registry.handle.updateDrag(mouseX, mouseY, hovered & held, hovered & clicked, 772812730);
							}

							// While another widget is being dragged, a hovered widget with the
							// tested flag bit becomes the drop target. Later widgets in the walk
							// overwrite earlier ones.
							if (client.draggedWidget != null && widget != client.draggedWidget && hovered && PackedRect.isFlagSet(ObjectUtil.computeFlags(widget, (byte) 75), -1561811723)) {
								client.dragTarget = widget;
							}

							// The drag parent's absolute position is recorded, with a flag showing
							// it was reached in this walk.
							if (widget == client.dragParent) {
								client.clickedWidgetFound = true;
								client.clampMinX = -397919865 * x;
								client.clampMinY = -920062167 * y;
							}

							if (widget.listenersEnabled) {
								// A scroll event carries the scroll delta in its mouseY field
								// rather than a position.
								if (hovered && client.scrollDelta * -2138892451 != 0 && widget.onScroll != null) {
									if (checkValue == 1232247124) {
										return;
									}

									ActionEvent event = new ActionEvent();
									event.mouseEvent = true;
									event.source = widget;
									event.mouseY = client.scrollDelta * 64266987;
									event.args = widget.onScroll;
									client.eventQueue.addLast(event);
								}

								// While a widget is dragged or a menu is open, all three states
								// are forced false. Press, hold and enter events are suppressed,
								// but a pressed or hovered widget still gets its release or leave
								// event below.
								if (client.draggedWidget != null || client.menuOpen) {
									clicked = false;
									hovered = false;
									held = false;
								}

								// pressed latches on the first click, so onClick is queued once
								// per press rather than on every frame the button stays down.
								if (!widget.pressed) {
									if (checkValue == 1232247124) {
										return;
									}

									if (clicked) {
										widget.pressed = true;
										if (widget.onClick != null) {
											if (checkValue == 1232247124) {
												return;
											}

											ActionEvent event = new ActionEvent();
											event.mouseEvent = true;
											event.source = widget;
											event.mouseX = (MouseInputHandler.dragCount * -1018773713 - x) * -37518185;
											event.mouseY = (MouseInputHandler.focusCount * -261967643 - y) * -386799897;
											event.args = widget.onClick;
											client.eventQueue.addLast(event);
										}
									}
								}

								// onHold repeats on each pass while the press latch is set and the
								// button stays down over the widget.
								if (widget.pressed && held) {
									if (checkValue == 1232247124) {
										return;
									}

									if (widget.onHold != null) {
										if (checkValue == 1232247124) {
											return;
										}

										ActionEvent event = new ActionEvent();
										event.mouseEvent = true;
										event.source = widget;
										event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
										event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
										event.args = widget.onHold;
										client.eventQueue.addLast(event);
									}
								}

								// Release and leave events go to releaseEventQueue, not
								// eventQueue, so they are kept apart from the press and hover
								// events.
								if (widget.pressed && !held) {
									widget.pressed = false;
									if (widget.onRelease != null) {
										ActionEvent event = new ActionEvent();
										event.mouseEvent = true;
										event.source = widget;
										event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
										event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
										event.args = widget.onRelease;
										client.releaseEventQueue.addLast(event);
									}
								}

								// onMouseDown needs only held, so it also fires for a press that
								// began outside the widget.
								if (held && widget.onMouseDown != null) {
									ActionEvent event = new ActionEvent();
									event.mouseEvent = true;
									event.source = widget;
									event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
									event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
									event.args = widget.onMouseDown;
									client.eventQueue.addLast(event);
								}

								// The hovered flag turns mouse entry into one onMouseOver event;
								// onMouseRepeat then fires each pass until the leave at 850 clears
								// the flag.
								if (!widget.hovered && hovered) {
									widget.hovered = true;
									if (widget.onMouseOver != null) {
										ActionEvent event = new ActionEvent();
										event.mouseEvent = true;
										event.source = widget;
										event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
										event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
										event.args = widget.onMouseOver;
										client.eventQueue.addLast(event);
									}
								}

								if (widget.hovered && hovered && widget.onMouseRepeat != null) {
									if (checkValue == 1232247124) {
										return;
									}

									ActionEvent event = new ActionEvent();
									event.mouseEvent = true;
									event.source = widget;
									event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
									event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
									event.args = widget.onMouseRepeat;
									client.eventQueue.addLast(event);
								}

								if (widget.hovered && !hovered) {
									widget.hovered = false;
									if (widget.onMouseLeave != null) {
										ActionEvent event = new ActionEvent();
										event.mouseEvent = true;
										event.source = widget;
										event.mouseX = (MouseInputHandler.mouseX * 1856325427 - x) * -37518185;
										event.mouseY = (MouseInputHandler.mouseY * -1427762751 - y) * -386799897;
										event.args = widget.onMouseLeave;
										client.releaseEventQueue.addLast(event);
									}
								}

								// onTimer is queued on every pass that reaches this point, onto
								// its own timerEventQueue.
								if (widget.onTimer != null) {
									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onTimer;
									client.timerEventQueue.addLast(event);
								}

								// Changed variable ids sit in a 32-slot ring indexed by count &
								// 0x1f. With lastVarUpdate 40 and count 45, slots 8 to 12 are
								// scanned, and at most one event is queued however many triggers
								// match.
								if (widget.onVarUpdate != null && client.varUpdateCount * -191208899 > widget.lastVarUpdate * 69055063) {
									if (checkValue == 1232247124) {
										return;
									}

									// With no trigger list, or a gap over 32 that means the ring
									// has already been overwritten, the event is queued without
									// checking ids.
									if (widget.varUpdateTriggers != null && client.varUpdateCount * -191208899 - widget.lastVarUpdate * 69055063 <= 32) {
										varScan: for (int update = widget.lastVarUpdate * 69055063; update < client.varUpdateCount * -191208899; update++) {
											int changedId = client.varUpdateIds[update & 0x1f];
											for (int trigger = 0; trigger < widget.varUpdateTriggers.length; trigger++) {
												if (changedId == widget.varUpdateTriggers[trigger]) {
													ActionEvent event = new ActionEvent();
													event.source = widget;
													event.args = widget.onVarUpdate;
													client.eventQueue.addLast(event);
													break varScan;
												}
											}
										}
									} else {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.args = widget.onVarUpdate;
										client.eventQueue.addLast(event);
									}

									// Advancing the stamp to the current count means each change
									// is considered only once.
									widget.lastVarUpdate = client.varUpdateCount * 1397996427;
								}

								// Same ring scheme as the variable check, applied to item updates
								// and their own stamp.
								if (widget.onItemUpdate != null && client.itemUpdateCount * -460472563 > widget.lastItemUpdate * -433459891) {
									if (widget.itemUpdateTriggers != null && client.itemUpdateCount * -460472563 - widget.lastItemUpdate * -433459891 <= 32) {
										itemScan: for (int update = widget.lastItemUpdate * -433459891; update < client.itemUpdateCount * -460472563; update++) {
											int changedId = client.itemUpdateIds[update & 0x1f];
											for (int trigger = 0; trigger < widget.itemUpdateTriggers.length; trigger++) {
												if (changedId == widget.itemUpdateTriggers[trigger]) {
													ActionEvent event = new ActionEvent();
													event.source = widget;
													event.args = widget.onItemUpdate;
													client.eventQueue.addLast(event);
													break itemScan;
												}
											}
										}
									} else {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.args = widget.onItemUpdate;
										client.eventQueue.addLast(event);
									}

									widget.lastItemUpdate = client.itemUpdateCount * 783104193;
								}

								// Same ring scheme for stats, written with a labelled block: the
								// unconditional event is queued when there is no trigger list or
								// the gap exceeds 32.
								if (widget.onStatUpdate != null && client.statUpdateCount * 407516417 > widget.lastStatUpdate * 2018191091) {
									statCheck: {
										if (widget.statUpdateTriggers != null) {
											if (client.statUpdateCount * 407516417 - widget.lastStatUpdate * 2018191091 <= 32) {
												statScan: for (int update = widget.lastStatUpdate * 2018191091; update < client.statUpdateCount * 407516417; update++) {
													int changedId = client.statUpdateIds[update & 0x1f];
													for (int trigger = 0; trigger < widget.statUpdateTriggers.length; trigger++) {
														if (widget.statUpdateTriggers[trigger] == changedId) {
															ActionEvent event = new ActionEvent();
															event.source = widget;
															event.args = widget.onStatUpdate;
															client.eventQueue.addLast(event);
															break statScan;
														}
													}
												}

												break statCheck;
											}

											if (checkValue == 1232247124) {
												return;
											}
										}

										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.args = widget.onStatUpdate;
										client.eventQueue.addLast(event);
									}

									widget.lastStatUpdate = client.statUpdateCount * -1496606405;
								}

								// The chat, friend, clan, trade, stock, misc, ignore and group
								// counters are all compared with the one lastCycle stamp, which is
								// reset afterwards. Each handler therefore fires once after its
								// counter moves past the stamp.
								if (client.chatCycle * -2011583141 > widget.lastCycle * 698168635 && widget.onChatUpdate != null) {
									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onChatUpdate;
									client.eventQueue.addLast(event);
								}

								if (client.friendListCycle * 897615935 > widget.lastCycle * 698168635 && widget.onFriendListUpdate != null) {
									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onFriendListUpdate;
									client.eventQueue.addLast(event);
								}

								if (client.clanCycle * -1315253043 > widget.lastCycle * 698168635 && widget.onClanUpdate != null) {
									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onClanUpdate;
									client.eventQueue.addLast(event);
								}

								if (client.tradeCycle * -1633769837 > widget.lastCycle * 698168635) {
									if (checkValue == 1232247124) {
										return;
									}

									if (widget.onTradeUpdate != null) {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.args = widget.onTradeUpdate;
										client.eventQueue.addLast(event);
									}
								}

								if (client.stockCycle * -1787912091 > widget.lastCycle * 698168635 && widget.onStockUpdate != null) {
									if (checkValue == 1232247124) {
										return;
									}

									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onStockUpdate;
									client.eventQueue.addLast(event);
								}

								if (client.miscCycle * 1556719127 > widget.lastCycle * 698168635 && widget.onMiscUpdate != null) {
									if (checkValue == 1232247124) {
										return;
									}

									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onMiscUpdate;
									client.eventQueue.addLast(event);
								}

								if (client.ignoreListCycle * 639504709 > widget.lastCycle * 698168635) {
									if (checkValue == 1232247124) {
										return;
									}

									if (widget.onIgnoreListUpdate != null) {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.args = widget.onIgnoreListUpdate;
										client.eventQueue.addLast(event);
									}
								}

								if (client.groupCycle * -1975452093 > widget.lastCycle * 698168635 && widget.onGroupUpdate != null) {
									ActionEvent event = new ActionEvent();
									event.source = widget;
									event.args = widget.onGroupUpdate;
									client.eventQueue.addLast(event);
								}

								// The stamp takes client.updateCycle, not any of the counters
								// compared above.
								widget.lastCycle = client.updateCycle * 2138714209;
								if (widget.onKeyTyped != null) {
									// One onKeyTyped event is queued per key typed this frame,
									// with its key code and character.
									for (int typed = 0; typed < client.typedKeyCount * -1698979265; typed++) {
										if (checkValue == 1232247124) {
											return;
										}

										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.keyCode = client.typedKeyCodes[typed] * 1219530839;
										event.keyChar = client.typedKeyChars[typed] * 1545171591;
										event.args = widget.onKeyTyped;
										client.eventQueue.addLast(event);
									}
								}

								if (widget.onKeyPressed != null) {
									if (checkValue == 1232247124) {
										return;
									}

									// One onKeyPressed event is queued per entry in the keyboard's
									// pressed-key copy, and at 1068 one onKeyReleased event per
									// released key.
									int[] pressedKeys = client.keyboard.copyPressedKeys(1169373205);
									for (int pressed = 0; pressed < pressedKeys.length; pressed++) {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.keyCode = pressedKeys[pressed] * 1219530839;
										event.args = widget.onKeyPressed;
										client.eventQueue.addLast(event);
									}
								}

								if (widget.onKeyReleased != null) {
									if (checkValue == 1232247124) {
										return;
									}

									int[] releasedKeys = KeyEventBuffer.copyReleasedKeysOf(client.keyboard, -1631973653);
									for (int released = 0; released < releasedKeys.length; released++) {
										ActionEvent event = new ActionEvent();
										event.source = widget;
										event.keyCode = releasedKeys[released] * 1219530839;
										event.args = widget.onKeyReleased;
										client.eventQueue.addLast(event);
									}
								}
							}
						}

						// Widgets without scripts skip the rest, including their children, while a
						// widget is dragged or a menu is open.
						if (!widget.usesScripts) {
							if (client.draggedWidget != null) {
								continue;
							}

							if (checkValue == 1232247124) {
								return;
							}

							if (client.menuOpen) {
								if (checkValue == 1232247124) {
									return;
								}

								continue;
							}

							// A hovered widget with a hover parent index makes that sibling
							// ByteUtils.resourceLoader; otherwise a nonzero hoverColor makes the
							// widget itself the loader.
							if ((widget.hoverParentIndex * 1325862771 >= 0 || widget.hoverColor * 1479122145 != 0) && MouseInputHandler.mouseX * 1856325427 >= clipLeft
									&& MouseInputHandler.mouseY * -1427762751 >= clipTop
									&& (MouseInputHandler.mouseX * 1856325427 < clipRight && MouseInputHandler.mouseY * -1427762751 < clipBottom)) {
								if (widget.hoverParentIndex * 1325862771 >= 0) {
									ByteUtils.resourceLoader = widgets[widget.hoverParentIndex * 1325862771];
								} else {
									ByteUtils.resourceLoader = widget;
								}
							}

							// A hovered type 8 widget becomes the tooltip widget; later widgets in
							// the walk overwrite earlier ones.
							if (widget.type * 928687775 == 8 && MouseInputHandler.mouseX * 1856325427 >= clipLeft && MouseInputHandler.mouseY * -1427762751 >= clipTop
									&& MouseInputHandler.mouseX * 1856325427 < clipRight && MouseInputHandler.mouseY * -1427762751 < clipBottom) {
								TileGrid.hoveredTooltipWidget = widget;
							}

							// A scrollbar is handled only when the content is taller than the box,
							// placed at the widget's right edge x + width.
							if (widget.scrollHeight * -1963554889 > widget.height * -905446999) {
								CenterZ.handleScrollbar(widget, widget.width * -1946208531 + x, y, widget.height * -905446999, -1963554889 * widget.scrollHeight,
										MouseInputHandler.mouseX * 1856325427, MouseInputHandler.mouseY * -1427762751, -714083267);
							}
						}

						// Type 0 widgets are containers: children are visited with this widget's
						// clip as their bounds and an origin shifted back by its scroll offsets.
						if (widget.type * 928687775 == 0) {
							if (checkValue == 1232247124) {
								return;
							}

							// Static children lie in the same array between the first and last
							// child indices and must name this widget's id and child index as
							// their parent.
							renderWidgetTree(widgets, -1516264759 * widget.firstChildIndex, -86298045 * widget.lastChildIndex, widget.id * 278777747, widget.childIndex * 2077538819,
									clipLeft, clipTop, clipRight, clipBottom, x - widget.scrollX * 1068149169, y - widget.scrollY * -497311503,
									1105242075);
							if (widget.children != null) {
								// Dynamic children are matched with parentChildIndex -1, so a
								// child in this array must store -1 as its parent index to be
								// processed.
								renderWidgetTree(widget.children, 0, widget.children.length - 1, widget.id * 278777747, -1, clipLeft, clipTop, clipRight, clipBottom,
										x - widget.scrollX * 1068149169, y - widget.scrollY * -497311503, 1383089624);
							}

							// Only top-level containers (child index -1) look up an attached
							// record by id in client.nodeTable.
							if (-1 == widget.childIndex * 2077538819) {
								if (checkValue == 1232247124) {
									return;
								}

								WidgetRecord record = (WidgetRecord) client.nodeTable.get(widget.id * 278777747);
								if (record != null) {
									if (checkValue == 1232247124) {
										return;
									}

									// A record with modal mode 0 under the mouse, with no menu
									// open, removes queued mouse events and releases any unlocked
									// drag, just as a click-consuming widget does.
									if (record.modalMode * -953539367 == 0 && MouseInputHandler.mouseX * 1856325427 >= clipLeft
											&& MouseInputHandler.mouseY * -1427762751 >= clipTop) {
										if (checkValue == 1232247124) {
											return;
										}

										if (MouseInputHandler.mouseX * 1856325427 < clipRight) {
											if (checkValue == 1232247124) {
												return;
											}

											if (MouseInputHandler.mouseY * -1427762751 < clipBottom && !client.menuOpen) {
												for (ActionEvent event = (ActionEvent) client.eventQueue.first(); event != null; event = (ActionEvent) client.eventQueue.next()) {
													if (event.mouseEvent) {
														event.unlink();
														event.source.hovered = false;
													}
												}

												if (Decoder.dragLockCount * 1375819053 == 0) {
													if (checkValue == 1232247124) {
														return;
													}

													client.draggedWidget = null;
													client.dragParent = null;
												}

												if (!client.menuOpen) {
													if (checkValue == 1232247124) {
														return;
													}

													SceneRenderer.resetMenuState(-433401203);
												}
											}
										}
									}

									// The attached record's id is passed on with this container's
									// clip and origin, so its own content is handled within these
									// bounds.
									SoundOutput.updateTile(record.id * -1385287145, clipLeft, clipTop, clipRight, clipBottom, x, y, -722766257);
								}
							}
						}
					}
				}
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "ug.nc()");
			}
		}
	}

	/**
	 * The draw alpha (0 to 256, -1 for opaque) of a component's transparency (0 opaque to 255
	 * almost invisible).
	 */
	static int alphaFor(int transparency, byte guard) {
		// Only the low byte counts: transparency 64 gives 192, 0 gives -1, and 256 gives 256,
		// since it is nonzero but masks to 0.
		return transparency == 0 ? -1 : 256 - (transparency & 255);
	}

	/**
	 * Result is always 0..255; 0x1234 keeps 0x34 (52) and gives 203.
	 */
	public static int invertLowByte(int value) {
		return 255 - (value & 0xff);
	}

	/**
	 * Only the bits set in the mask are subtracted, so 0 gives 255 and other values can give
	 * negative results.
	 */
	public static int maskedInvert(int value) {
		return 255 - (value & 0x7b15de0e);
	}

	/**
	 * Value 0 gives 1952551859; each set bit kept by the mask lowers the result.
	 */
	public static int maskedOffset(int value) {
		return 1952551859 - (value & 0x82ee93ef);
	}

	/**
	 * Returns 2 for every combination of arguments.
	 */
	static int constantTwo(int value, Script script, boolean flag, int checkValue) {
		return 2;
	}

	/**
	 * Same result as invertLowByte for every value, whatever checkValue is.
	 */
	public static int complementLowByte(int value, byte checkValue) {
		return 255 - (value & 0xff);
	}
}
