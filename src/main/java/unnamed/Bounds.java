/*
 * Stores a pair of scaled integers as an immutable Layout value and returns one number, rescaled
 * from minY, through all four Layout getters. The shared constants cover equal pairs from 0 to 8,
 * and DEFAULT is the same instance as ZERO. Static helpers evaluate widget value scripts against
 * client state, measure the Manhattan distance from a point to a rectangle, load a sprite after
 * archive checks, refresh DrawOptions fonts and layout, and set a preferences name.
 */
package unnamed;

public class Bounds implements Layout {

	public static final int ACTIVE_FLAG_ALPHA = 12;
	final int minX;
	static final Bounds ZERO = new Bounds(0, 0);
	static final Bounds ONE = new Bounds(1, 1);
	public static final int MAX_SIZE = 1024;
	static final Bounds TWO = new Bounds(2, 2);
	static final Bounds THREE = new Bounds(3, 3);
	static final Bounds FOUR = new Bounds(4, 4);
	static final Bounds FIVE = new Bounds(5, 5);
	static final Bounds SIX = new Bounds(6, 6);
	static final Bounds SEVEN = new Bounds(7, 7);
	final int minY;
	static final Bounds EIGHT = new Bounds(8, 8);
	/**
	 * DEFAULT is the same object as ZERO, so reference comparisons between the two succeed.
	 */
	static final Bounds DEFAULT = ZERO;
	static Archive spriteArchive;


	/**
	 * Runs script index of widget.valueOps and returns its result. It returns -2 when the widget
	 * has no scripts or index is past the end, and -1 if any step throws, for example on an
	 * out-of-range operand. Each opcode loads a value and moves pc past its operands; ops 15, 16
	 * and 17 instead choose subtract, divide or multiply for the next value, and values are
	 * otherwise added. Example: {20, 10, 15, 20, 4, 0} loads 10 (total 10), chooses subtract,
	 * loads 4 (total 6), then op 0 returns 6.
	 */
	static final int evaluateScript(InterfaceComponent widget, int index, int guard) {
		try {
			if (widget.valueOps != null) {
				if (guard == -183835964) {
					throw new IllegalStateException();
				}
				if (index < widget.valueOps.length) {
					int[] ops;
					try {
						ops = widget.valueOps[index];
					} catch (Exception e) {
						return -1;
					}
					int pc = 0;
					int total = 0;
					int pendingOp = 0;
					while (true) {
						try {
							int value;
							int next;
							int op;
							// next points at the first operand, and each opcode branch moves it
							// past the operands it uses.
							next = pc + 1;
							op = ops[pc];
							if (guard != -183835964) {
								if (op == 0) {
									if (guard == -183835964) {
										throw new IllegalStateException();
									}
									return total;
								}
							}
							if (op == 1) {
								pc += 2;
								value = client.currentLevels[ops[next]];
								next = pc;
							} else {
								// Unknown opcodes keep value at 0 and use no operands, so they
								// apply 0 with whatever operator is pending.
								value = 0;
							}
							if (guard != -183835964) {
								if (2 == op) {
									value = client.baseLevels[ops[next]];
									++next;
								}
							}
							if (guard != -183835964) {
								if (op == 3) {
									value = client.experience[ops[next]];
									++next;
								}
							}
							if (guard != -183835964) {
								if (4 == op) {
									// The widget id is the first operand shifted into the high 16
									// bits plus the second operand; operands 3 and 7 give 196615.
									int widgetId = (ops[next++] << 16) + ops[next++];
									InterfaceComponent childWidget = SceneTile.cacheBuffer.getEntry(widgetId, -1526406199);
									int itemId = ops[next++];
									if (-1 != itemId) {
										if (guard == -183835964) {
											throw new IllegalStateException();
										}
										if (!SceneBuilder.loadLocation(itemId, 271967565).membersOnly || client.clientFlag) {
											if (guard == -183835964) {
												throw new IllegalStateException();
											}
											for (int childIndex = 0; childIndex < childWidget.childIds.length; ++childIndex) {
												if (guard == -183835964) {
													throw new IllegalStateException();
												}
												// Child slots hold the item id plus one, so item 5
												// matches a slot holding 6; the count of every
												// matching slot is added.
												if (childWidget.childIds[childIndex] == itemId + 1) {
													if (guard == -183835964) {
														throw new IllegalStateException();
													}
													value += childWidget.childValues[childIndex];
												}
											}
										}
									}
								}
							}
							if (guard != -183835964) {
								if (5 == op) {
									value = BitField.pixelData[ops[next]];
									++next;
								}
							}
							if (6 == op) {
								// Indexes entries by the base level minus one, so level 1 reads
								// entries[0].
								value = Registry.entries[client.baseLevels[ops[next]] - 1];
								++next;
							}
							if (7 == op) {
								// Integer division truncates: a stored 100000 gives 100000 * 100 /
								// 46875 = 213.
								value = BitField.pixelData[ops[next]] * 100 / 46875;
								++next;
							}
							if (guard == -183835964 || 8 == op) {
								value = ByteUtils.clientState.combatLevel * -545684123;
							}
							if (guard == -183835964 || 9 == op) {
								// Adds the base levels of those of the first 25 slots whose
								// Registry flag is set.
								for (int slot = 0; slot < 25; slot++) {
									if (guard == -183835964) {
										throw new IllegalStateException();
									}
									if (Registry.flags[slot]) {
										if (guard == -183835964) {
											throw new IllegalStateException();
										}
										value += client.baseLevels[slot];
									}
								}

							}

							if (guard == -183835964 || op == 10) {
								int widgetId = (ops[next++] << 16) + ops[next++];
								InterfaceComponent childWidget = SceneTile.cacheBuffer.getEntry(widgetId, 1398295062);
								int itemId = ops[next++];
								if (-1 != itemId) {
									if (guard == -183835964) {
										throw new IllegalStateException();
									}
									if (!SceneBuilder.loadLocation(itemId, -254674219).membersOnly || client.clientFlag) {
										if (guard == -183835964) {
											throw new IllegalStateException();
										}
										for (int childIndex = 0; childIndex < childWidget.childIds.length; ++childIndex) {
											if (guard == -183835964) {
												throw new IllegalStateException();
											}
											if (childWidget.childIds[childIndex] == itemId + 1) {
												if (guard == -183835964) {
													throw new IllegalStateException();
												}
												// Unlike op 4, op 10 gives the fixed value 999999999
												// as soon as any slot holds the item, and stops
												// scanning.
												value = 999999999;
												break;
											}
										}
									}
								}
							}

							try {
								if (guard != -183835964) {
									if (11 == op) {
										value = client.runEnergy * -1850849067;
									}
								}
								if (guard != -183835964) {
									if (12 == op) {
										value = client.weight * -17542531;
									}
								}
							} catch (Exception ex) {
								return -1;
							}
							if (guard == -183835964) {
								throw new IllegalStateException();
							}
							try {
								if (op == 13) {
									int state = BitField.pixelData[ops[next++]];
									int mask = ops[next++];
									if (guard == -183835964) {
										throw new IllegalStateException();
									}
									// Tests bit number mask of the state; with state 5 and mask 2
									// the bit is set and value becomes 1.
									if ((state & 1 << mask) != 0) {
										if (guard != -183835964) {
											value = 1;
										}
									} else {
										value = 0;
									}
								}
							} catch (Exception ex) {
								return -1;
							}
							try {
								if (guard != -183835964) {
									if (op == 14) {
										int varbitId = ops[next++];
										int varbitValue = MapSector.lookupFlags(varbitId, -1321523339);
										value = varbitValue;
									}
								}
							} catch (Exception ex) {
								return -1;
							}
							int modeFlag = 0;
							if (guard == -183835964 || 15 == op) {
								if (guard != -183835964) {
									modeFlag = 1;
								}
							}
							if (guard == -183835964) {
								throw new IllegalStateException();
							}
							if (16 == op) {
								modeFlag = 2;
							}
							try {
								if (guard == -183835964) {
									throw new IllegalStateException();
								}
								if (17 == op) {
									modeFlag = 3;
								}
							} catch (Exception ex) {
								return -1;
							}
							if (18 == op) {
								// The client coordinate is shifted right by 7 before the base is
								// added, so an x of 640 contributes 5.
								value = (ByteUtils.clientState.x * 340712311 >> 7) + ConfigValues.sharedDefaults.baseX * 825809917;
							}

							if (guard == -183835964 || op == 19) {
								int runWeightDelta = -1747310679 * ByteUtils.clientState.y >> 7;
								int defaultWeight = 1279964673 * ConfigValues.sharedDefaults.baseY;
								value = runWeightDelta + defaultWeight;
							}

							try {
								if (20 == op) {
									value = ops[next++];
								}
							} catch (Exception ex) {
								return -1;
							}
							// continue with the instruction after the current operands
							pc = next;
							try {
								// A loaded value is applied with the pending operator, and the
								// operator then goes back to addition; dividing by a value of 0
								// leaves total unchanged.
								if (modeFlag == 0) {
									if (guard == -183835964) {
										throw new IllegalStateException();
									}
									if (pendingOp == 0) {
										total += value;
									}
									if (pendingOp == 1) {
										total -= value;
									}
									if (pendingOp == 2) {
										if (guard == -183835964) {
											throw new IllegalStateException();
										}
										if (value != 0) {
											if (guard == -183835964) {
												throw new IllegalStateException();
											}
											total /= value;
										}
									}
									if (3 == pendingOp) {
										total *= value;
									}
									pendingOp = 0;
								} else {
									pendingOp = modeFlag;
								}
							} catch (Exception ex) {
								return -1;
							}
						} catch (Exception ex) {
							return -1;
						}
					}
				}
				if (guard == -183835964) {
					throw new IllegalStateException();
				}
			}
			return -2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fu.nu()");
		}
	}

	/**
	 * changed starts as true when options was not already marked changed. The renderer is
	 * reapplied to both the label and the text buffer, options is marked changed, and the results
	 * of updateLayout and refresh are ORed in using the rescaled position and size. If needsRedraw
	 * reports pending work, commit runs and true is returned regardless.
	 */
	public static boolean processInput(DrawOptions options, Font2 renderer) {
		boolean changed = false;
		changed = changed | !options.changed;
		options.label.updateFont(renderer, (short) -19093);
		options.textBuffer.updateFont(renderer, (short) 3403);
		options.changed = true;
		changed |= options.updateLayout(options.posX * -1159242269, options.posY * -1773537928, -322440087);
		changed |= DrawOptions.refresh(options, options.width * 1171481847, -178140633 * options.height, -355534603);
		if (DrawOptions.needsRedraw(options, (byte) 28)) {
			DrawOptions.commit(options, (byte) 4);
			return true;
		}
		return changed;
	}

	/**
	 * Returns the Manhattan distance from (x, y) to the rectangle with inclusive edges minX..maxX
	 * and minY..maxY, or 0 for a point inside or on an edge. Example: point (2, 10) against x 5..8
	 * and y 0..4 gives 3 + 6 = 9. A flags value at or below -1405985971 makes any point outside
	 * the rectangle throw.
	 */
	public static int rectangleDistance(int x, int y, int minX, int minY, int maxX, int maxY, int flags) {
		try {
			int distance = 0;
			if (x < minX) {
				if (flags <= -1405985971) {
					throw new IllegalStateException();
				}
				distance = minX - x;
			} else if (x > maxX) {
				if (flags <= -1405985971) {
					throw new IllegalStateException();
				}
				distance = x - maxX;
			}
			if (y < minY) {
				if (flags <= -1405985971) {
					throw new IllegalStateException();
				}
				distance += minY - y;
			} else if (y > maxY) {
				if (flags <= -1405985971) {
					throw new IllegalStateException();
				}
				distance += y - maxY;
			}
			return distance;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fu.at()");
		}
	}

	/**
	 * Resolves the group and file ids by name in archive but reads the bytes from dataArchive with
	 * those same ids, so the ids must also be valid in dataArchive. Returns null when the named
	 * file is absent or tryLoadArchive fails.
	 */
	public static BitmapFont loadColourSprite(Archive archive, Archive dataArchive, String groupName, String fileName, byte guard) {
		try {
			if (!archive.hasFile(groupName, fileName, -1825379961)) {
				if (guard <= 12) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				int colourId = archive.getGroupId(groupName, (byte) -55);
				int fileId = Archive.getFileId(archive, colourId, fileName, 876044713);
				if (!ColorDefinition.tryLoadArchive(archive, colourId, fileId, -1366279867)) {
					if (guard <= 12) {
						throw new IllegalStateException();
					}
					return null;
				}
				return SpriteLoader.decodeImage(dataArchive.takeFile(colourId, fileId, -26810986));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fu.aw()");
		}
	}

	/**
	 * Stores the name on the preferences, then calls Actor.flush.
	 */
	public static void setName(ClientPreferences preferences, String itemName) {
		if (preferences == null) {
			preferences.validate();
		}
		preferences.text = itemName;
		Actor.flush((byte) -102);
	}

	/**
	 * Requires a built scene whose last mouse pick hit a tile.
	 */
	public static boolean isActive(CollisionMap map) {
		return map.enabled && map.targetId != -1;
	}

	/**
	 * All four Layout getters return this same rescaled minY value.
	 */
	@Override
	public int getOffset() {
		return -923091163 * minY;
	}

	@Override
	public int getValue(byte guard) {
		try {
			return minY * -923091163;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fu.av()");
		}
	}

	@Override
	public int getCount() {
		return -923091163 * minY;
	}

	/**
	 * Both coordinates are stored multiplied by constants; the getters rescale minY by a different
	 * constant.
	 */
	Bounds(int minX, int minY) {
		this.minX = 605755729 * minX;
		this.minY = -1183103827 * minY;
	}

	@Override
	public int getIndex() {
		return minY * -923091163;
	}


	static RemoteArchive key;
	/** The sprite archive (8) that the title screen and the world list read. */
	static RemoteArchive shared;
}
