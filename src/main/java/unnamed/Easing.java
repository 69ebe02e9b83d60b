/*
 * Defines 28 shared Easing instances, looks them up by a decoded id, and turns elapsed time over a
 * duration into a curve value. Each instance stores a scaled type and a scaled id. The three
 * easeValue methods decode type to pick one of 27 formulas or a linear default. getCount,
 * getIndex, getOffset and getValue all report the decoded id. The static block builds the
 * constants, then fills BY_ID from the array returned by PathFinder.easingValues. runScript
 * separately handles widget script opcodes: it pops arguments from ScriptStack and writes fields
 * or slot data on a widget taken from the stack or from shared current-widget state.
 */
package unnamed;

/**
 * Easing curves, looked up by id.
 */
public class Easing implements Layout {

	public static final int DEFAULT_LIMIT = 85;

	public static final Easing LINEAR;

	static final Easing EASE_IN_SINE;

	static final Easing EASE_OUT_SINE;

	static final Easing EASE_IN_OUT_SINE;

	static final Easing EASE_IN_QUAD;

	static final Easing EASE_OUT_QUAD;

	static final Easing EASE_IN_OUT_QUAD;

	static final Easing EASE_IN_CUBIC;

	static final Easing EASE_OUT_CUBIC;

	static final Easing EASE_IN_OUT_CUBIC;

	static final Easing EASE_IN_QUART;

	static final Easing EASE_OUT_QUART;

	static final Easing EASE_IN_OUT_QUART;

	static final Easing EASE_IN_QUINT;

	static final Easing EASE_OUT_QUINT;

	static final Easing EASE_IN_OUT_QUINT;

	static final Easing EASE_IN_EXPO;

	static final Easing EASE_OUT_EXPO;

	static final Easing EASE_IN_OUT_EXPO;

	static final Easing EASE_IN_CIRC;

	static final Easing EASE_OUT_CIRC;

	static final Easing EASE_IN_OUT_CIRC;

	static final Easing EASE_IN_BACK;

	static final Easing EASE_OUT_BACK;

	static final Easing EASE_IN_OUT_BACK;

	// curve selector used by the easing switch
	final int type;

	/**
	 * Stored multiplied by 2125498045 in the constructor and read back everywhere as id *
	 * 2046502037. Any code that writes or reads it must use the same factors, or BY_ID indexing
	 * and the getters will disagree.
	 */
	final int id;

	static final Easing EASE_IN_ELASTIC;

	static final Easing EASE_OUT_ELASTIC;

	static final Easing EASE_IN_OUT_ELASTIC;

	/**
	 * Filled in the static block at the position given by each instance's decoded id, so the
	 * lookup methods index it by that id rather than by declaration order.
	 */
	static final Easing[] BY_ID;

	static {
		// Every constant passes the same number as type and id, so the curve chosen in easeValue
		// and the BY_ID slot come from one value. These must be built before the BY_ID loop below
		// reads ids.
		LINEAR = new Easing(0, 0);
		EASE_IN_SINE = new Easing(1, 1);
		EASE_OUT_SINE = new Easing(2, 2);
		EASE_IN_OUT_SINE = new Easing(3, 3);
		EASE_IN_QUAD = new Easing(4, 4);
		EASE_OUT_QUAD = new Easing(5, 5);
		EASE_IN_OUT_QUAD = new Easing(6, 6);
		EASE_IN_CUBIC = new Easing(7, 7);
		EASE_OUT_CUBIC = new Easing(8, 8);
		EASE_IN_OUT_CUBIC = new Easing(9, 9);
		EASE_IN_QUART = new Easing(10, 10);
		EASE_OUT_QUART = new Easing(11, 11);
		EASE_IN_OUT_QUART = new Easing(12, 12);
		EASE_IN_QUINT = new Easing(13, 13);
		EASE_OUT_QUINT = new Easing(14, 14);
		EASE_IN_OUT_QUINT = new Easing(15, 15);
		EASE_IN_EXPO = new Easing(16, 16);
		EASE_OUT_EXPO = new Easing(17, 17);
		EASE_IN_OUT_EXPO = new Easing(18, 18);
		EASE_IN_CIRC = new Easing(19, 19);
		EASE_OUT_CIRC = new Easing(20, 20);
		EASE_IN_OUT_CIRC = new Easing(21, 21);
		EASE_IN_BACK = new Easing(22, 22);
		EASE_OUT_BACK = new Easing(23, 23);
		EASE_IN_OUT_BACK = new Easing(24, 24);
		EASE_IN_ELASTIC = new Easing(25, 25);
		EASE_OUT_ELASTIC = new Easing(26, 26);
		EASE_IN_OUT_ELASTIC = new Easing(27, 27);

		// The table size comes from the length of the array PathFinder.easingValues returns; a
		// decoded id at or beyond that length would throw ArrayIndexOutOfBoundsException in the
		// loop.
		Easing[] values = PathFinder.easingValues((byte) 4);
		BY_ID = new Easing[values.length];

		for (int i = 0; i < values.length; ++i) {
			Easing easing = values[i];
			// Two entries with the same decoded id would leave only the later one in BY_ID.
			BY_ID[easing.id * 2046502037] = easing;
		}

	}

	/**
	 * The flag argument is not read. ChatPrefixes.current is forwarded to BrowserLauncher.apply,
	 * and any RuntimeException is rethrown through ErrorWrapper.wrap with a label for this method.
	 */
	static final void initialize(int flag) {
		try {
			BrowserLauncher.apply(ChatPrefixes.current, (byte) 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nb.ae(" + ')');
		}
	}

	/**
	 * getCount, getIndex, getOffset and getValue all return the same decoded id, so Layout callers
	 * see one number whichever accessor they use.
	 */
	@Override
	public int getCount() {
		return id * 2046502037;
	}

	@Override
	public int getIndex() {
		return id * 2046502037;
	}

	@Override
	public int getOffset() {
		return id * 2046502037;
	}

	/**
	 * The byte argument is ignored; only the RuntimeException wrapping sets this accessor apart
	 * from the other three.
	 */
	@Override
	public int getValue(byte unused) {
		try {
			return id * 2046502037;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nb.av(" + ')');
		}
	}

	/**
	 * Builds a new array on each call, in declaration order, so callers may change it without
	 * touching the constants; valuesCopy returns the same list.
	 */
	static Easing[] values() {
		return new Easing[]{LINEAR, EASE_IN_SINE, EASE_OUT_SINE, EASE_IN_OUT_SINE, EASE_IN_QUAD, EASE_OUT_QUAD, EASE_IN_OUT_QUAD, EASE_IN_CUBIC, EASE_OUT_CUBIC, EASE_IN_OUT_CUBIC, EASE_IN_QUART, EASE_OUT_QUART, EASE_IN_OUT_QUART, EASE_IN_QUINT, EASE_OUT_QUINT, EASE_IN_OUT_QUINT, EASE_IN_EXPO, EASE_OUT_EXPO, EASE_IN_OUT_EXPO, EASE_IN_CIRC, EASE_OUT_CIRC, EASE_IN_OUT_CIRC, EASE_IN_BACK, EASE_OUT_BACK, EASE_IN_OUT_BACK, EASE_IN_ELASTIC, EASE_OUT_ELASTIC, EASE_IN_OUT_ELASTIC};
	}

	static Easing[] valuesCopy() {
		return new Easing[]{LINEAR, EASE_IN_SINE, EASE_OUT_SINE, EASE_IN_OUT_SINE, EASE_IN_QUAD, EASE_OUT_QUAD, EASE_IN_OUT_QUAD, EASE_IN_CUBIC, EASE_OUT_CUBIC, EASE_IN_OUT_CUBIC, EASE_IN_QUART, EASE_OUT_QUART, EASE_IN_OUT_QUART, EASE_IN_QUINT, EASE_OUT_QUINT, EASE_IN_OUT_QUINT, EASE_IN_EXPO, EASE_OUT_EXPO, EASE_IN_OUT_EXPO, EASE_IN_CIRC, EASE_OUT_CIRC, EASE_IN_OUT_CIRC, EASE_IN_BACK, EASE_OUT_BACK, EASE_IN_OUT_BACK, EASE_IN_ELASTIC, EASE_OUT_ELASTIC, EASE_IN_OUT_ELASTIC};
	}

	/**
	 * Indexes BY_ID directly with no range check, so a negative index or one past the table end
	 * throws ArrayIndexOutOfBoundsException. forId, forValue and forOrdinal behave the same way.
	 */
	public static Easing fromIndex(int index) {
		return BY_ID[index];
	}

	public static Easing forId(int index) {
		return BY_ID[index];
	}

	public static Easing forValue(int index) {
		return BY_ID[index];
	}

	public static Easing forOrdinal(int index) {
		return BY_ID[index];
	}

	/**
	 * Scales both arguments before storing them; readers decode type with -2082356211 and id with
	 * 2046502037.
	 */
	Easing(int type, int id) {
		this.type = type * 1963076293;
		this.id = id * 2125498045;
	}

	/**
	 * Handles widget script opcodes 1300-1355; returns 2 when the opcode is not one of them.
	 */
	static int runScript(int opcode, Script script, boolean primary, int check) {
		// Every RuntimeException raised below reaches the catch at the end and is rethrown through
		// ErrorWrapper.wrap. That includes the IllegalStateException guards and the explicit
		// out-of-range throws.
		try {
			InterfaceComponent widget;
			boolean direct;
			// Opcodes from 2000 up have 1000 subtracted and take their widget from the int stack
			// via SceneTile.cacheBuffer.getEntry. For example, 2302 acts as 1302 on the popped
			// widget. Lower opcodes use WorldComparator.cache when primary is true, otherwise
			// EventDispatch.current, and direct records which path was taken.
			if (opcode >= 2000) {
				// Any check value at or above 1013904242 makes each guarded branch throw
				// IllegalStateException instead of doing its work.
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				opcode -= 1000;
				widget = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -1615511363);
				direct = false;
			} else {
				if (primary) {
					widget = WorldComparator.cache;
				} else {
					widget = EventDispatch.current;
				}
				direct = true;
			}
			int value;
			if (opcode == 1300) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				// Script slots are one-based, so a pushed 1 becomes action index 0. Only indices 0
				// through 31 call setAction with the popped string.
				value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
				if (value >= 0) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					if (value < 32) {
						widget.setAction(value, (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], -512958560);
						return 1;
					}

					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
				}

				// An out-of-range index still consumes the string argument by moving the object
				// stack counter, which keeps both stacks in step for the next instruction.
				SeedProvider.instanceCount -= 831964661;
				return 1;
			} else if (opcode == 1301) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				// Two ints are read in one step: the entry at the adjusted stack size and the one
				// after it, passed in that order to getChildChecked.
				StackPointer.intStackSize -= 708726074;
				value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
				int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
				widget.target = SceneTile.cacheBuffer.getChildChecked(value, second, -1418840099);
				return 1;
			} else if (1302 == opcode) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				boolean toggled = false;
				// Only a popped value of exactly 1 sets toggled; any other number clears it.
				if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
					toggled = true;
				}
				widget.toggled = toggled;
				return 1;
			} else if (1303 == opcode) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				// The popped int is stored scaled by 709401353; 1304 does the same for
				// secondaryValue with its own factor.
				widget.primaryValue = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] * 709401353;
				return 1;
			} else if (1304 == opcode) {
				widget.secondaryValue = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] * 2011961339;
				return 1;
			} else if (1305 == opcode) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				widget.targetVerb = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				return 1;
			} else if (1306 == opcode) {
				if (check >= 1013904242) {
					throw new IllegalStateException();
				}
				widget.targetName = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				return 1;
			} else {
				// keys stays null unless the opcode 1350 branch fills it.
				byte[] keys = null;
				if (opcode == 1307) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
					// Clears both slot arrays together; afterwards 1310 finds slotTexts null and
					// does nothing.
					widget.slotData = null;
					widget.slotTexts = null;
					return 1;
				} else if (opcode == 1308) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
					boolean flagged = false;
					if (ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1) {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}
						flagged = true;
					}
					widget.flagged = flagged;
					return 1;
				} else if (opcode == 1309) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
					// Pops one int and discards it, keeping the stack balanced.
					StackPointer.intStackSize -= -1793120611;
					return 1;
				} else if (1310 == opcode) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					// A pushed 1 through 10 maps to index 0 through 9. If slotTexts is null or the
					// index is out of range, nothing changes and the opcode still reports handled.
					value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
					if (value >= 0) {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						if (value <= 9) {
							if (widget.slotTexts != null) {
								widget.slotTexts[value] = null;
								return 1;
							}

							if (check >= 1013904242) {
								throw new IllegalStateException();
							}
						}
					}

					return 1;
				} else if (opcode == 1311) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					// The first pop becomes the sub-action value and the second the slot, both
					// made zero-based. For example, popping 2 then 3 gives value 1 and slot 2.
					value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
					int slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
					if (slot >= 0) {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						if (slot <= 9) {
							if (check >= 1013904242) {
								throw new IllegalStateException();
							}

							if (value >= 0) {
								widget.setSubAction(slot, value, (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], -1128625578);
								return 1;
							}
						}
					}

					// Reached when slot is outside 0..9 or value is negative; in that case the
					// string argument is left on the object stack.
					throw new RuntimeException();
				} else if (opcode == 1312) {
					// -1 stores a fixed constant, 1 through 32 store the zero-based slot scaled by
					// 1398918343, and any other value leaves spellActionSlot unchanged.
					value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					if (-1 == value) {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						widget.spellActionSlot = 1300706076;
					} else if (value >= 1) {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						if (value <= 32) {
							widget.spellActionSlot = (value - 1) * 1398918343;
						}
					}

					return 1;
				} else if (opcode == 1350) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					// value counts the stack entries scanned, two per key and modifier pair.
					value = 0;
					byte[] modifiers;
					if (direct) {
						// up to five key pairs, ended by the first negative entry
						StackPointer.intStackSize -= -751336926;

						while (value < 10) {
							if (check >= 1013904242) {
								throw new IllegalStateException();
							}

							// Only the key entry of each pair is tested. For example, entries 5,
							// 1, 7, 0, -1 stop the scan at value 4, giving two pairs.
							if (ScriptStack.intStack[value + StackPointer.intStackSize * 327716789] < 0) {
								if (check >= 1013904242) {
									throw new IllegalStateException();
								}
								break;
							}

							value += 2;
						}

						if (value > 0) {
							if (check >= 1013904242) {
								throw new IllegalStateException();
							}

							// Both arrays get value / 2 slots and are filled from the last pair
							// backwards. Each int is cast to a byte, so numbers outside -128..127
							// wrap.
							keys = new byte[value / 2];
							modifiers = new byte[value / 2];

							while ((value -= 2) >= 0) {
								if (check >= 1013904242) {
									throw new IllegalStateException();
								}

								keys[value / 2] = (byte) ScriptStack.intStack[value + StackPointer.intStackSize * 327716789];
								modifiers[value / 2] = (byte) ScriptStack.intStack[value + StackPointer.intStackSize * 327716789 + 1];
							}
						} else {
							// With no pairs, keys and modifiers both stay null and setCacheEntry
							// receives nulls.
							modifiers = null;
						}
					} else {
						// The popped-widget form always reads exactly one key and modifier pair,
						// from two adjacent entries.
						StackPointer.intStackSize -= 708726074;
						keys = new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 327716789]};
						modifiers = new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]};
					}

					// The target slot is popped after the pairs and made zero-based; anything
					// outside 0..9 throws.
					value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] - 1;
					if (value < 0) {
						throw new RuntimeException();
					} else {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						if (value <= 9) {
							MouseInputHandler.setCacheEntry(widget, value, keys, modifiers, (short) 512);
							return 1;
						} else {
							throw new RuntimeException();
						}
					}
				} else if (1351 == opcode) {
					StackPointer.intStackSize -= 708726074;
					// Writes slot 10 with a single pair; the 1350 path cannot reach this slot
					// because it caps at 9.
					MouseInputHandler.setCacheEntry(widget, 10, new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 327716789]}, new byte[]{(byte) ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]}, (short) 512);
					return 1;
				} else if (opcode == 1352) {
					// Reads three adjacent ints: the one-based slot, then two values passed on to
					// StringSetting.setPair.
					StackPointer.intStackSize -= -1084394537;
					value = ScriptStack.intStack[StackPointer.intStackSize * 327716789] - 1;
					int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
					int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
					if (value < 0) {
						throw new RuntimeException();
					} else {
						if (check >= 1013904242) {
							throw new IllegalStateException();
						}

						if (value <= 9) {
							StringSetting.setPair(widget, value, first, second, -926631645);
							return 1;
						} else {
							if (check >= 1013904242) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						}
					}
				} else if (opcode == 1353) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					// The first popped int becomes the first value for setPair and the second
					// popped the second value, both for slot 10.
					value = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					int second = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					StringSetting.setPair(widget, 10, value, second, -263010282);
					return 1;
				} else if (opcode == 1354) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}

					// The popped slot is made zero-based; 0 through 9 are cleared through
					// WidgetSlots.clearSlot, anything else throws.
					StackPointer.intStackSize -= -1793120611;
					value = ScriptStack.intStack[StackPointer.intStackSize * 327716789] - 1;
					if (value < 0) {
						throw new RuntimeException();
					} else {
						if (value <= 9) {
							WidgetSlots.clearSlot(widget, value, (short) 15643);
							return 1;
						} else {
							if (check >= 1013904242) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						}
					}
				} else if (1355 == opcode) {
					if (check >= 1013904242) {
						throw new IllegalStateException();
					}
					// Clears slot 10, the entry that 1351 and 1353 write.
					WidgetSlots.clearSlot(widget, 10, (short) 11713);
					return 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nb.as(" + ')');
		}

		// Returned for any opcode outside the handled set. For opcodes of 2000 or above, the
		// widget has already been popped by then.
		return 2;
	}

	/**
	 * Applies the easing curve to elapsed / duration, clamped to [0, 1].
	 */
	public static double easeValue(long elapsed, long duration, Easing easing) {
		// end is the result for a non-positive duration or for progress that has reached 1.
		double end = 1.0D;
		double progress;
		// A zero or negative duration counts as finished, which avoids dividing by zero, so the
		// call returns 1.
		if (duration > 0L) {
			// Progress is the float ratio elapsed / duration passed to GameEngine.clamp with
			// bounds 0 and 1; for example, 250 of 1000 gives 0.25.
			progress = GameEngine.clamp(0.0F, 1.0F, (float) elapsed / duration, -2026225349);
		} else {
			progress = 1.0D;
		}

		// The formulas run only strictly between 0 and 1, and the endpoints return exactly 0 or 1.
		// Curves that overshoot or undershoot therefore do so only between the ends.
		if (!(progress <= 0.0D) && !(progress >= 1.0D)) {
			double inverse;
			// Decodes type and selects a formula. A decoded value outside 1..27 falls to default
			// and returns progress unchanged, the linear curve.
			switch (easing.type * -2082356211) {
				case 1:
					// Cases that set inverse and break return 1 - inverse at the end. At progress
					// 0.5 this one gives 1 - cos(pi/4), about 0.293.
					inverse = Math.cos(progress * 3.141592653589793D / 2.0D);
					break;
				case 2:
					return Math.sin(progress * 3.141592653589793D / 2.0D);
				case 3:
					return -(Math.cos(progress * 3.141592653589793D) - 1.0D) / 2.0D;
				case 4:
					// At 0.5 this returns 0.25.
					return progress * progress;
				case 5: {
					double remaining = 1.0D - progress;
					// At 0.5 inverse is 0.25, so the returned value is 0.75.
					inverse = remaining * remaining;
					break;
				}
				case 6:
					// Two halves meet at 0.5; for example, 0.75 takes the second branch and gives
					// 1 - 0.5^2 / 2 = 0.875.
					return progress < 0.5D ? 2.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D) / 2.0D;
				case 7:
					return progress * (progress * progress);
				case 8:
					inverse = Math.pow(1.0D - progress, 3.0D);
					break;
				case 9:
					return progress < 0.5D ? progress * 4.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 3.0D) / 2.0D;
				case 10:
					return progress * (progress * progress * progress);
				case 11:
					inverse = Math.pow(1.0D - progress, 4.0D);
					break;
				case 12:
					return progress < 0.5D ? progress * 8.0D * progress * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 4.0D) / 2.0D;
				case 13:
					return progress * (progress * progress * progress * progress);
				case 14:
					inverse = Math.pow(1.0D - progress, 5.0D);
					break;
				case 15:
					return progress < 0.5D ? progress * (progress * 16.0D * progress * progress * progress) : 1.0D - Math.pow(progress * -2.0D + 2.0D, 5.0D) / 2.0D;
				case 16:
					return Math.pow(2.0D, progress * 10.0D - 10.0D);
				case 17:
					// At 0.5 inverse is 2^-5 = 0.03125, giving 0.96875.
					inverse = Math.pow(2.0D, progress * -10.0D);
					break;
				case 18:
					// At 0.25 the first branch gives 2^-5 / 2 = 0.015625.
					return (progress < 0.5D ? Math.pow(2.0D, progress * 20.0D - 10.0D) : 2.0D - Math.pow(2.0D, progress * -20.0D + 10.0D)) / 2.0D;
				case 19:
					// Returns 1 minus the upper quarter circle, so 0.6 gives 1 - 0.8 = 0.2.
					inverse = Math.sqrt(1.0D - Math.pow(progress, 2.0D));
					break;
				case 20:
					return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
				case 21:
					// At exactly 0.5 the second branch applies and gives (0 + 1) / 2 = 0.5.
					return progress < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(progress * 2.0D, 2.0D))) / 2.0D
							: (Math.sqrt(1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D)) + 1.0D) / 2.0D;
				case 22:
					// Dips below zero early: at 0.5 this is 0.3377 - 0.4254, about -0.088.
					return 2.70158D * progress * progress * progress - progress * 1.70158D * progress;
				case 23: {
					double shifted = progress - 1.0D;
					return Math.pow(shifted, 3.0D) * 2.70158D + 1.0D + Math.pow(shifted, 2.0D) * 1.70158D;
				}
				case 24: {
					double doubled;
					if (progress < 0.5D) {
						// Also undershoots: at 0.25, doubled is 0.25 * (1.7975 - 2.5949), about
						// -0.199, returned halved as about -0.0997.
						doubled = Math.pow(progress * 2.0D, 2.0D) * (progress * 7.189819D - 2.5949095D);
					} else {
						double shifted = progress * 2.0D - 2.0D;
						doubled = Math.pow(shifted, 2.0D) * (shifted * 3.5949095D + 2.5949095D) + 2.0D;
					}
					return doubled / 2.0D;
				}
				case 25: {
					double scaled = progress * 10.0D;
					return -Math.pow(2.0D, scaled - 10.0D) * Math.sin((scaled - 10.75D) * 2.0943951023931953D);
				}
				case 26:
					// Overshoots 1: at 0.5 the sine of 4.25 * 2.0944 is 0.5, giving 0.03125 * 0.5
					// + 1 = 1.015625.
					return Math.pow(2.0D, progress * -10.0D) * Math.sin((progress * 10.0D - 0.75D) * 2.0943951023931953D) + 1.0D;
				case 27: {
					double scaled = 20.0D * progress;
					// Both halves share this sine factor; only the exponential factor and the sign
					// differ on each side of 0.5.
					double sin = Math.sin((scaled - 11.125D) * 1.3962634015954636D);
					return progress < 0.5D ? -(Math.pow(2.0D, scaled - 10.0D) * sin) / 2.0D
							: Math.pow(2.0D, progress * -20.0D + 10.0D) * sin / 2.0D + 1.0D;
				}
				default:
					return progress;
			}
			return 1.0D - inverse;
		}
		// Reached only at the ends: 0 or less returns 0, anything else returns end.
		return progress <= 0.0D ? 0.0D : end;
	}

	/**
	 * Matches easeValue formula for formula, including the zero-duration and endpoint handling;
	 * only the last argument to GameEngine.clamp differs. A curve changed in one of the three
	 * methods must be changed in all of them to keep their results equal.
	 */
	public static double easeValueAlt(long elapsed, long duration, Easing easing) {
		double end = 1.0D;
		double progress;
		if (duration > 0L) {
			progress = GameEngine.clamp(0.0F, 1.0F, (float) elapsed / duration, 1921970597);
		} else {
			progress = 1.0D;
		}

		// As in easeValue, the endpoints skip the switch so no formula is evaluated at exactly 0
		// or 1.
		if (!(progress <= 0.0D) && !(progress >= 1.0D)) {
			double inverse;
			switch (easing.type * -2082356211) {
				case 1:
					inverse = Math.cos(progress * 3.141592653589793D / 2.0D);
					break;
				case 2:
					return Math.sin(progress * 3.141592653589793D / 2.0D);
				case 3:
					return -(Math.cos(progress * 3.141592653589793D) - 1.0D) / 2.0D;
				case 4:
					return progress * progress;
				case 5: {
					double remaining = 1.0D - progress;
					inverse = remaining * remaining;
					break;
				}
				case 6:
					return progress < 0.5D ? 2.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D) / 2.0D;
				case 7:
					return progress * (progress * progress);
				case 8:
					inverse = Math.pow(1.0D - progress, 3.0D);
					break;
				case 9:
					return progress < 0.5D ? progress * 4.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 3.0D) / 2.0D;
				case 10:
					return progress * (progress * progress * progress);
				case 11:
					inverse = Math.pow(1.0D - progress, 4.0D);
					break;
				case 12:
					return progress < 0.5D ? progress * 8.0D * progress * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 4.0D) / 2.0D;
				case 13:
					return progress * (progress * progress * progress * progress);
				case 14:
					inverse = Math.pow(1.0D - progress, 5.0D);
					break;
				case 15:
					return progress < 0.5D ? progress * (progress * 16.0D * progress * progress * progress) : 1.0D - Math.pow(progress * -2.0D + 2.0D, 5.0D) / 2.0D;
				case 16:
					return Math.pow(2.0D, progress * 10.0D - 10.0D);
				case 17:
					inverse = Math.pow(2.0D, progress * -10.0D);
					break;
				case 18:
					return (progress < 0.5D ? Math.pow(2.0D, progress * 20.0D - 10.0D) : 2.0D - Math.pow(2.0D, progress * -20.0D + 10.0D)) / 2.0D;
				case 19:
					inverse = Math.sqrt(1.0D - Math.pow(progress, 2.0D));
					break;
				case 20:
					return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
				case 21:
					return progress < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(progress * 2.0D, 2.0D))) / 2.0D
							: (Math.sqrt(1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D)) + 1.0D) / 2.0D;
				case 22:
					return 2.70158D * progress * progress * progress - progress * 1.70158D * progress;
				case 23: {
					double shifted = progress - 1.0D;
					return Math.pow(shifted, 3.0D) * 2.70158D + 1.0D + Math.pow(shifted, 2.0D) * 1.70158D;
				}
				case 24: {
					double doubled;
					if (progress < 0.5D) {
						doubled = Math.pow(progress * 2.0D, 2.0D) * (progress * 7.189819D - 2.5949095D);
					} else {
						double shifted = progress * 2.0D - 2.0D;
						doubled = Math.pow(shifted, 2.0D) * (shifted * 3.5949095D + 2.5949095D) + 2.0D;
					}
					return doubled / 2.0D;
				}
				case 25: {
					double scaled = progress * 10.0D;
					return -Math.pow(2.0D, scaled - 10.0D) * Math.sin((scaled - 10.75D) * 2.0943951023931953D);
				}
				case 26:
					return Math.pow(2.0D, progress * -10.0D) * Math.sin((progress * 10.0D - 0.75D) * 2.0943951023931953D) + 1.0D;
				case 27: {
					double scaled = 20.0D * progress;
					double sin = Math.sin((scaled - 11.125D) * 1.3962634015954636D);
					return progress < 0.5D ? -(Math.pow(2.0D, scaled - 10.0D) * sin) / 2.0D
							: Math.pow(2.0D, progress * -20.0D + 10.0D) * sin / 2.0D + 1.0D;
				}
				default:
					return progress;
			}
			// Breaking cases return the mirror 1 - inverse, as in easeValue.
			return 1.0D - inverse;
		}
		return progress <= 0.0D ? 0.0D : end;
	}

	/**
	 * Same curves and edge handling as easeValue and easeValueAlt; only the clamp call's final
	 * argument differs.
	 */
	public static double easeValueOther(long elapsed, long duration, Easing easing) {
		double end = 1.0D;
		double progress;
		// A non-positive duration again counts as finished and yields 1.
		if (duration > 0L) {
			progress = GameEngine.clamp(0.0F, 1.0F, (float) elapsed / duration, 831051205);
		} else {
			progress = 1.0D;
		}

		if (!(progress <= 0.0D) && !(progress >= 1.0D)) {
			double inverse;
			// Decoded type values outside 1..27 return progress unchanged through default.
			switch (easing.type * -2082356211) {
				case 1:
					inverse = Math.cos(progress * 3.141592653589793D / 2.0D);
					break;
				case 2:
					return Math.sin(progress * 3.141592653589793D / 2.0D);
				case 3:
					return -(Math.cos(progress * 3.141592653589793D) - 1.0D) / 2.0D;
				case 4:
					return progress * progress;
				case 5: {
					double remaining = 1.0D - progress;
					inverse = remaining * remaining;
					break;
				}
				case 6:
					return progress < 0.5D ? 2.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D) / 2.0D;
				case 7:
					return progress * (progress * progress);
				case 8:
					inverse = Math.pow(1.0D - progress, 3.0D);
					break;
				case 9:
					return progress < 0.5D ? progress * 4.0D * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 3.0D) / 2.0D;
				case 10:
					return progress * (progress * progress * progress);
				case 11:
					inverse = Math.pow(1.0D - progress, 4.0D);
					break;
				case 12:
					return progress < 0.5D ? progress * 8.0D * progress * progress * progress : 1.0D - Math.pow(progress * -2.0D + 2.0D, 4.0D) / 2.0D;
				case 13:
					return progress * (progress * progress * progress * progress);
				case 14:
					inverse = Math.pow(1.0D - progress, 5.0D);
					break;
				case 15:
					return progress < 0.5D ? progress * (progress * 16.0D * progress * progress * progress) : 1.0D - Math.pow(progress * -2.0D + 2.0D, 5.0D) / 2.0D;
				case 16:
					return Math.pow(2.0D, progress * 10.0D - 10.0D);
				case 17:
					inverse = Math.pow(2.0D, progress * -10.0D);
					break;
				case 18:
					return (progress < 0.5D ? Math.pow(2.0D, progress * 20.0D - 10.0D) : 2.0D - Math.pow(2.0D, progress * -20.0D + 10.0D)) / 2.0D;
				case 19:
					inverse = Math.sqrt(1.0D - Math.pow(progress, 2.0D));
					break;
				case 20:
					return Math.sqrt(1.0D - Math.pow(progress - 1.0D, 2.0D));
				case 21:
					return progress < 0.5D ? (1.0D - Math.sqrt(1.0D - Math.pow(progress * 2.0D, 2.0D))) / 2.0D
							: (Math.sqrt(1.0D - Math.pow(progress * -2.0D + 2.0D, 2.0D)) + 1.0D) / 2.0D;
				case 22:
					return 2.70158D * progress * progress * progress - progress * 1.70158D * progress;
				case 23: {
					double shifted = progress - 1.0D;
					return Math.pow(shifted, 3.0D) * 2.70158D + 1.0D + Math.pow(shifted, 2.0D) * 1.70158D;
				}
				case 24: {
					double doubled;
					if (progress < 0.5D) {
						doubled = Math.pow(progress * 2.0D, 2.0D) * (progress * 7.189819D - 2.5949095D);
					} else {
						double shifted = progress * 2.0D - 2.0D;
						doubled = Math.pow(shifted, 2.0D) * (shifted * 3.5949095D + 2.5949095D) + 2.0D;
					}
					return doubled / 2.0D;
				}
				case 25: {
					double scaled = progress * 10.0D;
					return -Math.pow(2.0D, scaled - 10.0D) * Math.sin((scaled - 10.75D) * 2.0943951023931953D);
				}
				case 26:
					return Math.pow(2.0D, progress * -10.0D) * Math.sin((progress * 10.0D - 0.75D) * 2.0943951023931953D) + 1.0D;
				case 27: {
					double scaled = 20.0D * progress;
					double sin = Math.sin((scaled - 11.125D) * 1.3962634015954636D);
					return progress < 0.5D ? -(Math.pow(2.0D, scaled - 10.0D) * sin) / 2.0D
							: Math.pow(2.0D, progress * -20.0D + 10.0D) * sin / 2.0D + 1.0D;
				}
				default:
					return progress;
			}
			return 1.0D - inverse;
		}
		// Exactly 0 or less gives 0; exactly 1 gives end.
		return progress <= 0.0D ? 0.0D : end;
	}
}
