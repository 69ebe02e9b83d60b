/*
 * Runs a flush of an ExtentZ with a PacketBuffer3 and a version as a Callable. It also holds three
 * static helpers: a separator-character test, a quicksort that keeps a parallel long array aligned
 * with an int array, and an interpreter for script opcodes 4200 to 4222. Those opcodes read item
 * ids and arguments from ScriptStack, load an ItemType through SceneBuilder.loadLocation, and
 * write one of its fields back to the int or object stack. The stack indices come from the shared
 * counters StackPointer.intStackSize and SeedProvider.instanceCount, which change as a side effect
 * of each read or write. Failing calls wrap their RuntimeException through ErrorWrapper.wrap with
 * a fixed tag, and several methods throw IllegalStateException when their seed argument differs
 * from an expected value.
 */
package unnamed;

import java.util.concurrent.Callable;

class FlushTask implements Callable {

	static final int BUFFER_SIZE = 20;
	public static final int MODE_NONE = 0;
	public static final int MODE_MAX = 25;

	final ExtentZ owner;
	final PacketBuffer3 packet;
	final int version;

	FlushTask(ExtentZ owner, PacketBuffer3 buf, int flushVersion) {
		this.owner = owner;
		this.packet = buf;
		this.version = flushVersion;
	}

	/**
	 * Runs the flush directly and returns null. It differs from call only in the last constant
	 * passed to ExtentZ.flush and in call wrapping any RuntimeException.
	 */
	public Object execute() {
		ExtentZ.flush(owner, packet, version, 590836253);
		return null;
	}

	@Override
	public Object call() {
		try {
			ExtentZ.flush(owner, packet, version, -1334730354);
			return null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fo.call()");
		}
	}

	/**
	 * Returns true for a no-break space before the seed is checked, so U+00A0 is accepted with any
	 * seed. Any other character needs seed -1, or IllegalStateException is thrown, and then only
	 * space, underscore and hyphen count as separators.
	 */
	static final boolean isSeparator(char c, byte seed) {
		if ('\u00a0' == c) {
			return true;
		}
		try {
			if (seed != -1) {
				throw new IllegalStateException();
			} else if (' ' == c) {
				return true;
			} else if (c == '_') {
				return true;
			} else if (c == '-') {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fo.at()");
		}
	}

	// Quicksort of arr, moving the entries of secondary along with it.
	public static void sortPairs(int[] arr, long[] secondary, int start, int end, byte seed) {
		// start and end are inclusive indices, and a range with fewer than two entries is left as
		// it is.
		if(start < end) {
			try {
				// Throws when seed is 1 or less. The recursive calls pass 36 and 109, so only the
				// outermost caller's seed can trigger this.
				if (seed <= 1) {
					throw new IllegalStateException();
				}
				// The middle entry becomes the pivot and is parked at end, and its secondary value
				// is swapped to the same place so the pair stays together.
				int pivot = arr[(start + end) / 2];
				arr[(start + end) / 2] = arr[end];
				arr[end] = pivot;

				long tmpSecond = secondary[(start + end) / 2];
				secondary[(start + end) / 2] = secondary[end];
				secondary[end] = tmpSecond;

				// Odd indices compare against pivot + 1 and even ones against pivot, so entries
				// equal to the pivot are split between both sides. mask is 0 when pivot is
				// Integer.MAX_VALUE, since pivot + 1 would wrap to Integer.MIN_VALUE and no entry
				// would pass the test.
				int mask = 1;
				if (pivot == Integer.MAX_VALUE) {
					mask = 0;
				}

				// index marks the end of the block of entries that passed the test, and every swap
				// on arr is repeated on secondary.
				int index = start;
				for (int j = start; j < end; j++) {
					if (arr[j] < (j & mask) + pivot) {
						int swap = arr[j];
						arr[j] = arr[index];
						arr[index] = swap;

						long tmpS = secondary[j];
						secondary[j] = secondary[index];
						secondary[index] = tmpS;
						index++;
					}
				}

				// Moves the pivot into its final place. For example, [3,1,2] with start 0 and end
				// 2 picks pivot 1 and becomes [3,2,1]; no entry passes the test, index stays 0,
				// and the result is [1,2,3].
				arr[end] = arr[index];
				arr[index] = pivot;
				secondary[end] = secondary[index];
				secondary[index] = tmpSecond;

				// Sorts each side of the pivot, leaving the pivot itself fixed.
				sortPairs(arr, secondary, start, index - 1, (byte) 36);
				sortPairs(arr, secondary, index + 1, end, (byte) 109);
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "fo.aw()");
			}
		}

	}

	// Item definition script opcodes; returns 1 when the opcode was handled, 2 otherwise.
	static int executeIntOp(int funDef, Script script, boolean flag, int seed) {
		// Each branch reads its arguments from ScriptStack.intStack or objectStack at an index
		// formed from StackPointer.intStackSize or SeedProvider.instanceCount. It updates that
		// counter in the same expression and writes its result the same way. In most branches, a
		// seed other than -125656445 throws IllegalStateException.
		try {
			// 4200 writes the loaded item's name to the object stack.
			if (4200 == funDef) {
				if(seed != -125656445) {
					throw new IllegalStateException();
				}
				int itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
				ItemType item = SceneBuilder.loadLocation(itemId, -1329161253);

				ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.name;
				return 1;
			} else {
				String itemName;
				int itemId;
				if (funDef == 4201) {
					if(seed != -125656445) {
						throw new IllegalStateException();
					}
					// Reads two ints, the item id and a 1-based slot, so slot 3 selects
					// optionNames[2].
					StackPointer.intStackSize -= 708726074;

					itemId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
					int slot = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

					ItemType item = SceneBuilder.loadLocation(itemId, -1336721803);
					// Only slots 1 to 5 are looked up, so an optionNames array shorter than five
					// raises an index error, which the catch wraps. Any other slot, or a null
					// name, writes an empty string instead.
					if(slot >= 1) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						if(slot <= 5) {
							itemName = item.optionNames[slot - 1];
							if(itemName != null) {
								if(seed != -125656445) {
									throw new IllegalStateException();
								}
								ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.optionNames[slot - 1];
								return 1;
							}
						}
					}

					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					return 1;
				} else if(4202 == funDef) {
					if(seed != -125656445) {
						throw new IllegalStateException();
					}
					// Works like 4201 but reads from actionNames.
					StackPointer.intStackSize -= 708726074;
					itemId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
					int slot = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
					ItemType item = SceneBuilder.loadLocation(itemId, -26098292);
					if(slot >= 1) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						if (slot <= 5) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							if(item.actionNames[slot - 1] != null) {
								if(seed != -125656445) {
									throw new IllegalStateException();
								}
								ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.actionNames[slot - 1];
								return 1;
							}
						}
					}

					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = "";
					return 1;
				} else if(funDef == 4222) {
					if(seed != -125656445) {
						throw new IllegalStateException();
					}
					// Reads three ints: the item id, a 1-based action slot and a 1-based
					// sub-option slot.
					StackPointer.intStackSize -= -1084394537;
					itemId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
					int slot = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
					int subSlot = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
					ItemType item = SceneBuilder.loadLocation(itemId, -1064659384);
					// An empty string is written unless the action at slot exists, subOptionNames
					// and its row are non-null, and subSlot lies within that row. For example,
					// slot 2 and subSlot 1 give subOptionNames[1][0].
					String subOptionName = null;
					if (slot >= 1) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						if (slot <= 5) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							if(item.actionNames[slot - 1] != null) {
								if(seed != -125656445) {
									throw new IllegalStateException();
								}
								if(item.subOptionNames != null) {
									if(seed != -125656445) {
										throw new IllegalStateException();
									}
									if(item.subOptionNames[slot - 1] != null && subSlot >= 1 && subSlot <= item.subOptionNames[slot - 1].length) {
										if(seed != -125656445) {
											throw new IllegalStateException();
										}
										subOptionName = item.subOptionNames[slot - 1][subSlot - 1];
									}
								}
							}
						}
					}

					ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = subOptionName == null?"":subOptionName;
					return 1;
				} else if (4203 == funDef) {
					if(seed != -125656445) {
						throw new IllegalStateException();
					}
					itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					ItemType item = SceneBuilder.loadLocation(itemId, -921837809);
					// Writes a value derived from item.price to the int stack.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.price * 1824214797;
					return 1;
				} else {
					int stackable;
					// 4204 checks the seed only inside its true case. It writes 1 when the derived
					// stackable value is 1, and 0 otherwise.
					if (4204 == funDef) {
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];

						ItemType item = SceneBuilder.loadLocation(itemId, -152348831);
						stackable = 0;
						if (item.stackable * 1515235515 == 1) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							stackable = 1;
						}
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = stackable;
						return 1;
					} else if (4205 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -962317520);
						// If the derived primaryA value is exactly -1 and the primaryB value is
						// non-negative, primaryB is written. Otherwise the item id itself is
						// written back.
						if (item.primaryA * 388376999 == -1) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							if (item.primaryB * 98718905 >= 0) {
								ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.primaryB * 98718905;
								return 1;
							}
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = itemId;
						return 1;
					} else if (4206 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -300261160);
						// 4206 uses primaryB only when both values are non-negative, while 4205
						// needs primaryA to be -1. Otherwise it writes the item id.
						if (item.primaryA * 388376999 < 0 || item.primaryB * 98718905 < 0) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = itemId;
						} else {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.primaryB * 98718905;
						}

						return 1;
					} else if(funDef == 4207) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -518624337);
						stackable = item.membersOnly ? 1 : 0;
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = stackable;
						return 1;
					} else if(funDef == 4208) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -764974436);
						// 4208 and 4209 repeat the 4205 and 4206 tests on the tertiary pair.
						if (item.tertiaryA * 413316061 == -1) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							if (item.tertiaryB * -1134820861 >= 0) {
								if(seed != -125656445) {
									throw new IllegalStateException();
								}
								ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.tertiaryB * -1134820861;
								return 1;
							}
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = itemId;
						return 1;
					} else if (4209 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -1220631864);
						if(item.tertiaryA * 413316061 >= 0 && item.tertiaryB * -1134820861 >= 0) {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.tertiaryB * -1134820861;
						} else {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = itemId;
						}
						return 1;
					} else if(funDef == 4210) {
						// Reads a query string and an int flag, where only 1 means true. It then
						// runs StackPointer.searchItems and writes a value derived from
						// Skeleton.count.
						String query = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
						stackable = 0;
						if (1 == ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]) {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							stackable = 1;
						}
						StackPointer.searchItems(query, stackable != 0, -1213394640);
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Skeleton.count * -259451539;
						return 1;
					} else if(4211 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						if(Client2.buffer != null && Packet.seed * 1501959967 < Skeleton.count * -259451539) {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Client2.buffer[(Packet.seed += 1616815327) * 1501959967 - 1] & '\uffff';
							return 1;
						} else {
							if(seed != -125656445) {
								throw new IllegalStateException();
							}
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
							return 1;
						}
					} else if(funDef == 4212) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						// Resets the cursor that 4211 advances, so later 4211 calls read the
						// buffer again from the reset position.
						Packet.seed = 0;
						return 1;
					} else if(funDef == 4213) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -1835688253);
						// An index of -1 is written unchanged and any other index is written plus
						// one, so 0 becomes 1.
						int altIndex = item.getIndexAlt(1650304017);
						if (altIndex == -1) {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = altIndex;
						} else {
							ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = altIndex + 1;
						}
						return 1;
					} else if (4214 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -996010131);
						// 4214 to 4217 each write one derived int field of the item: groupId,
						// durability, variant and chainId.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.groupId * -1427799695;
						return 1;
					} else if(funDef == 4215) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -229350791);
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.durability * -1551751121;
						return 1;
					} else if(funDef == 4216) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType item = SceneBuilder.loadLocation(itemId, -1074499431);
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = item.variant * 1456474147;
						return 1;
					} else if(funDef == 4217) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
						ItemType def = SceneBuilder.loadLocation(itemId, -1620341538);
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = def.chainId * 1609347271;
						return 1;
					} else if(4218 == funDef) {
						if(seed != -125656445) {
							throw new IllegalStateException();
						}
						itemId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];

						ItemType item = SceneBuilder.loadLocation(itemId, -240194811);
						// 4218 writes the item's label to the object stack.
						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = item.label;
						return 1;
					} else {
						// An unknown opcode returns 2 without touching either stack.
						return 2;
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "fo.bf()");
		}
	}

}
