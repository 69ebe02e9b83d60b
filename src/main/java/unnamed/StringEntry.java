/*
 * Reads an optional long key and a nullable string from a PacketBuffer3, then passes both to
 * ClanSettings.writeEntry when the record is applied. A leading unsigned byte of 255 means no key
 * follows, and key then keeps whatever it held. The static runScriptOp takes a format string,
 * arguments and an optional int array off the script stacks and builds an argument array. It
 * stores that array in one of many slots on an InterfaceComponent chosen by opcode. writeFrame,
 * isReady and extractBits are small standalone helpers.
 */
package unnamed;

public class StringEntry extends ClanSettingsRecord {

	static final int BUFFER_SIZE = 8;

	public static final int MAX_ENTRIES = 512;

	static final int UNIT = 1;

	/**
	 * Puts frame at the clamped origin with Y and level set to zero, then reads a tag byte; a zero
	 * tag leaves frame there. Otherwise the four readTypedValue calls, with shifts 0, 2, 4 and 6,
	 * run left to right as Java evaluates arguments. They therefore read the packet in that order
	 * before moveStatic applies them.
	 */
	public static void writeFrame(PacketBuffer3 packet, Location frame, int originX, int originY, byte flag) {
		try {
			frame.setPosition(Location2.clamp(originX, -355008838), Location2.clamp(originY, -355008838), 1339422254);
			frame.setY(0, (byte) -36);
			frame.setLevel(0, 2044267556);

			byte tag = PacketBuffer3.getByte(packet, (byte) 52);
			if (tag == 0) {
				return;
			}

			Location.moveStatic(frame,
					RestQueryTask.readTypedValue(packet, tag, 0, -307194023),
					RestQueryTask.readTypedValue(packet, tag, 2, 1321882702),
					RestQueryTask.readTypedValue(packet, tag, 4, 1598495049),
					RestQueryTask.readTypedValue(packet, tag, 6, -121711497),
					(byte) 60);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fx.av()");
		}
	}

	public static boolean isReady(SeedProvider provider) {
		// Only polls seedFuture.isDone() and never waits for the result.
		return provider.seedFuture.isDone();
	}

	/**
	 * Owner frame group.
	 */
	final FrameGroup owner;

	/**
	 * Key written together with the text.
	 */
	long key = -2602142268484682419L;

	/**
	 * String payload (may be {@code null}).
	 */
	String text = null;

	StringEntry(FrameGroup group) {
		owner = group;
	}

	@Override
	void readData(PacketBuffer3 packet) {
		// A byte of 255 marks a record with no key: the long is skipped and key keeps its earlier
		// value. Any other value makes the code move packet.position by a fixed amount and then
		// read key as a long. readHeader follows the same steps.
		int pos = packet.getUnsignedByteChecked(-1522325146);
		if (pos != 255) {
			packet.position -= 1741769013;
			key = PacketBuffer3.getLong(packet, -1913992404) * 2602142268484682419L;
		}

		text = packet.getNullableString(792604665);
	}

	@Override
	void readHeader(PacketBuffer3 packet) {
		int pos = packet.getUnsignedByteChecked(-359053343);
		if (pos != 255) {
			packet.position -= 1741769013;
			key = PacketBuffer3.getLong(packet, -2116833294) * 2602142268484682419L;
		}

		text = packet.getNullableString(792604665);
	}

	@Override
	void decode(PacketBuffer3 buffer, byte flag) {
		try {
			// Unlike readData, when the byte is not 255 and flag is 0, the method returns right
			// after that byte. key and text stay unchanged and the rest of the record is left
			// unread.
			int pos = buffer.getUnsignedByteChecked(-1357548206);
			if (pos != 255) {
				if (flag == 0) {
					return;
				}

				buffer.position -= 1741769013;
				key = PacketBuffer3.getLong(buffer, -2018940179) * 2602142268484682419L;
			}

			text = buffer.getNullableString(792604665);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fx.av()");
		}
	}

	@Override
	void handleEvent(ClanSettings writer) {
		// Passes the key multiplied by a constant, the possibly null text and a fixed 0;
		// applyEvent makes the same call.
		ClanSettings.writeEntry(writer, key * 7034894779562949755L, text, 0, -1761582437);
	}

	@Override
	void applyEvent(ClanSettings writer, byte flag) {
		try {
			ClanSettings.writeEntry(writer, key * 7034894779562949755L, text, 0, 1565052257);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fx.at()");
		}
	}

	/**
	 * Returns 1 after storing an argument array for a handled opcode and marking target dirty.
	 * Returns 2, with nothing stored, for any opcode outside the handled set, such as 1413 or
	 * 1432. Most branches first check callerTag and throw IllegalStateException if it is not
	 * -364498099, and the catch rethrows that wrapped.
	 */
	static int runScriptOp(int opcode, Script script, boolean isSecondary, int callerTag) {
		try {
			InterfaceComponent target;

			// Opcodes from 2000 up take their target by an id from the int stack and are reduced
			// by 1000, so 2400 is handled as 1400 on the looked-up component. Below 2000,
			// isSecondary picks WorldComparator.cache over EventDispatch.current.
			if (opcode >= 2000) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				opcode -= 1000;
				target = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -1127260695);
			} else if (isSecondary) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target = WorldComparator.cache;
			} else {
				target = EventDispatch.current;
			}

			// The format string comes off the object stack before any argument; each character
			// describes one argument, and an empty format leaves only index 0 in the array.
			String format = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
			int[] intArgs;
			if (!format.isEmpty()) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				// A trailing 'Y' means an int array is popped before the arguments
				if (format.charAt(format.length() - 1) == 'Y') {
					if (callerTag != -364498099) {
						throw new IllegalStateException();
					}

					// A count of 3 fills intArgs[2], intArgs[1] and intArgs[0] in that order, and
					// break loop leaves the block so the later null assignment is skipped. A count
					// of zero or less leaves intArgs null.
					int intArgCount = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					loop: {
						if (intArgCount > 0) {
							if (callerTag != -364498099) {
								throw new IllegalStateException();
							}

							intArgs = new int[intArgCount];
							while (true) {
								int nextIndex = intArgCount - 1;
								if (intArgCount <= 0) {
									break loop;
								}

								if (callerTag != -364498099) {
									throw new IllegalStateException();
								}

								intArgs[nextIndex] = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
								intArgCount = nextIndex;
							}
						}

						intArgs = null;
					}

					// Drops the trailing 'Y' so the loop below does not treat it as an argument.
					format = format.substring(0, format.length() - 1);
				} else {
					intArgs = null;
				}
			} else {
				intArgs = null;
			}

			int argCount = format.length();
			Object[] objectArgs = new Object[argCount + 1];

			// Arguments are taken last to first: W, X and s take an object from the object stack,
			// and any other character takes an int from the int stack. For the format "is", index
			// 2 gets an object first, then index 1 gets an Integer.
			for (int idx = argCount; idx >= 1; idx--) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				char fmt = format.charAt(idx - 1);
				if (fmt == 'W' || fmt == 'X' || fmt == 's') {
					objectArgs[idx] = ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
				} else {
					objectArgs[idx] = new Integer(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
				}
			}

			// The int taken after all arguments goes in index 0; a value of -1 instead discards
			// the whole array, so the chosen slot is set to null.
			int primary = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
			if (primary != -1) {
				objectArgs[0] = new Integer(primary);
			} else {
				objectArgs = null;
			}

			if (1400 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1400 = objectArgs;
			} else if (opcode == 1401) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1401 = objectArgs;
			} else if (1402 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1402 = objectArgs;
			} else if (1403 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1403 = objectArgs;
			} else if (opcode == 1404) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1404 = objectArgs;
			} else if (opcode == 1405) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1405 = objectArgs;
			} else if (opcode == 1406) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1406 = objectArgs;
			} else if (1407 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1407 = objectArgs;
				// Only 1407, 1414 and 1415 also keep the int array; for other opcodes, the array
				// read for a trailing 'Y' is not stored.
				target.intArgs1407 = intArgs;
			} else if (opcode == 1408) {
				target.args1408 = objectArgs;
			} else if (1409 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1409 = objectArgs;
			} else if (1410 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1410 = objectArgs;
			} else if (opcode == 1411) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1411 = objectArgs;
			} else if (1412 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1412 = objectArgs;
			} else if (1414 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1414 = objectArgs;
				target.intArgs1414 = intArgs;
			} else if (1415 == opcode) {
				target.args1415 = objectArgs;
				target.intArgs1415 = intArgs;
			} else if (opcode == 1416) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1416 = objectArgs;
			} else if (opcode == 1417) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1417 = objectArgs;
			} else if (1418 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1418 = objectArgs;
			} else if (opcode == 1419) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1419 = objectArgs;
			} else if (opcode == 1420) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1420 = objectArgs;
			} else if (opcode == 1421) {
				target.args1421 = objectArgs;
			} else if (1422 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1422 = objectArgs;
			} else if (opcode == 1423) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1423 = objectArgs;
			} else if (opcode == 1424) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1424 = objectArgs;
			} else if (1425 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1425 = objectArgs;
			} else if (opcode == 1426) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1426 = objectArgs;
			} else if (1427 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1427 = objectArgs;
			} else if (1428 == opcode) {
				target.args1428 = objectArgs;
			} else if (opcode == 1429) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1429 = objectArgs;
			} else if (opcode == 1430) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1430 = objectArgs;
			} else if (1431 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1431 = objectArgs;
			} else if (1434 == opcode) {
				target.args1434 = objectArgs;
			} else if (1435 == opcode) {
				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				target.args1435 = objectArgs;
			} else {
				// Opcodes 1436 to 1439 go to the component's ActionHandler. A null handler stores
				// nothing, yet the method still marks target dirty and returns 1.
				if (opcode < 1436 || opcode > 1439) {
					return 2;
				}

				if (callerTag != -364498099) {
					throw new IllegalStateException();
				}

				ActionHandler handler = target.getActionHandler((byte) -54);
				if (handler != null) {
					if (1436 == opcode) {
						handler.cacheA = objectArgs;
					} else if (opcode == 1437) {
						if (callerTag != -364498099) {
							throw new IllegalStateException();
						}

						handler.cacheB = objectArgs;
					} else if (opcode == 1438) {
						handler.cacheC = objectArgs;
					} else if (opcode == 1439) {
						if (callerTag != -364498099) {
							throw new IllegalStateException();
						}

						handler.cacheD = objectArgs;
					}
				}
			}

			target.dirty = true;
			return 1;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "fx.ar()");
		}
	}

	public static int extractBits(int packedValue, int bitfield) {
		// Returns bits 11 through 16 of packedValue as a number from 0 to 63; for 4096, 4096 >> 11
		// is 2 and 2 & 63 is 2.
		return packedValue >> 11 & 63;
	}
}
