/*
 * Holds one clan setting value and applies it to ClanSettings, alongside several static client
 * helpers that all read or write shared static state. The instance side works in two steps: one of
 * readData, readHeader or decode reads an unsigned short from a PacketBuffer3 into value, and then
 * handleEvent or applyEvent passes it to ClanSettings.au. The static helpers cover four jobs:
 * reordering the four-slot Body.typeFlags/Body.subFlags pair and re-sorting Body.entries,
 * resetting client session state, running script opcodes 2700 to 2709 against ScriptStack, and
 * popping one typed value from ScriptStack. Most methods catch RuntimeException and rethrow it
 * through ErrorWrapper.at with a short tag string.
 */
package unnamed;

public class BlockedNameRemoval extends ClanSettingsRecord {

   public static final int ZERO_FLAG = 0;
   static final int MAX_SBYTE = 127;
   static final int OP_BASE_FLAG = 1536;
   public static final int FLAG_MASK = 4096;
   static final int SLOT_LIMIT = 78;
   public static final int MODE_DEFAULT = 0;
   public static final int PAGE_LIMIT = 21;
   static final int HASH_SEED = 1076101603;
   static final int SCALE_LIMIT = 100;
   final FrameGroup frameGroup;
   /**
    * Stored as the read value multiplied by a constant, and multiplied by a second constant again
    * before it reaches ClanSettings.au, so it is never used directly.
    */
   int value;
	
   /**
    * Moves the entry for key to the front of Body.typeFlags/Body.subFlags and keeps the other entries in their
    * old order. key must occur in Body.typeFlags exactly once. If it is absent, the fifth copy overruns
    * the 4-slot arrays. If it occurs twice, the last slot stays 0.
    */
   static void removeEntry(int key, int value, int guard) {
		try {
			int[] newKeys = new int[4];
			int[] newValues = new int[4];
			// count starts at 1 because slot 0 already holds the new key. For example, typeFlags
			// {5,7,9,11} with key 9 becomes {9,5,7,11}, and the subFlags entries move the same
			// way.
			int index = 0;
			newKeys[0] = key;
			newValues[0] = value;
			int count =  1;
			for (; index< 4; index++) {
				// Any guard value at or above the constant throws before the old arrays are read.
				if(guard >= -1602952024) throw new IllegalStateException();
				if (key != Body.typeFlags[index]) {
					newKeys[count] = Body.typeFlags[index];
					newValues[count] = Body.subFlags[index];
					count++;
				}
			}
			// Both arrays are swapped as new objects, so code still holding the old references
			// keeps the old order.
			Body.typeFlags = newKeys;
			Body.subFlags = newValues;
			// Runs after Body.typeFlags and Body.subFlags have been replaced, so the sort sees the reordered
			// arrays.
			FrameGroup.sortEntries(Body.entries, 0, Body.entries.length - 1, Body.typeFlags, Body.subFlags, (byte)-98);
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "gy.at(" + ')');
		}
   }

   BlockedNameRemoval(FrameGroup frameGroup) {
      this.frameGroup = frameGroup;
      this.value = 890042721;
   }

   @Override
   void readData(PacketBuffer3 buffer) {
      // readData, readHeader and decode all perform this same read, so any of them fully sets
      // value.
      this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * -890042721;
   }

   @Override
   void readHeader(PacketBuffer3 buffer) {
      this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * -890042721;
   }

   @Override
   void decode(PacketBuffer3 buffer, byte flag) {
		try {
			this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * -890042721;
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "gy.av(" + ')');
		}
   }

   @Override
   void handleEvent(ClanSettings settings) {
      // Differs from applyEvent only in the constant second argument and in not wrapping
      // exceptions.
      settings.au(this.value * -850750113, 1900537892);
   }

   @Override
   void applyEvent(ClanSettings settings, byte flag) {
      try {
         settings.au(this.value * -850750113, -318876416);
      } catch (RuntimeException e) {
         throw ErrorWrapper.at(e, "gy.at(" + ')');
      }
   }

   public static void applyTransparency(Model3D model, SlotTable slots, int mode) {
		if(model==null) model.getFaceTransparencies();
		// Forwards the slot table and mode unchanged to Model3D.applySkeleton.
		model.applySkeleton(slots, mode);
	}
	
   static final void refreshClientView(byte flag) {
		try {
			// When the scaled counter is positive, only a positive flag triggers
			// ImageDecoder.resetSession; otherwise the session is torn down below.
			if(client.lh_2 * -848945929 > 0) {
				if (flag > 0) {
					ImageDecoder.resetSession((byte)32);
				}
			}
			else {
				client.sessionTracker.reset(-378949484);
				ClientStage.setGameState(40, (byte)45);
				// The stream is taken from client.cg before clearStream runs, so
				// FadeInTask.current gets the stream as it was before the clear.
				FadeInTask.current = PacketWriter.getStreamStatic(client.cg, -1498731585);
				PacketWriter.clearStream(client.cg, 1703255159);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "gy.ig(" + ')');
		}

   }
   
   /**
    * Returns 1 when the opcode is handled here and 2 for any opcode not listed, including 2705, so
    * the caller can try another handler. Opcodes 2708 and 2709 instead return whatever their
    * delegate returns.
    */
   static int executeInterfaceOp(int opcode, Script script, boolean flag, int guard) {
		try {
			if (2700 == opcode) {
				// 2700 pops a component id, looks it up in cacheBuffer and pushes its itemId.
				InterfaceComponent widgetNode = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 1980117476);
				ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widgetNode.itemId * -231674939;
				return 1;
			} else {
				if (opcode == 2701) {
					if(guard == 915082835) throw new IllegalStateException();
					InterfaceComponent widgetNode = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 1976397634);
					// An itemId of -1 pushes quantity 0 instead of reading itemQuantity.
					if (widgetNode.itemId * -231674939 != -1) {
						if(guard == 915082835) throw new IllegalStateException();
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widgetNode.itemQuantity * 1070452379;
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
					}

					return 1;
				} else if (opcode == 2702) {
					if(guard == 915082835) throw new IllegalStateException();
					int widgetId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					// 2702 pushes 1 if nodeTable holds a record for the id and 0 otherwise.
					WidgetRecord widgetRecord = (WidgetRecord)client.nodeTable.get((long)widgetId);
					if (widgetRecord != null) {
						if(guard == 915082835) throw new IllegalStateException();
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1;
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
					}

					return 1;
				} else if (opcode == 2703) {
					if(guard == 915082835) throw new IllegalStateException();
					// One adjustment frees three ints: the parameter id, then the two values
					// getChildChecked uses to find the component.
					StackPointer.intStackSize -= -1084394537;
					int widgetId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
					InterfaceComponent widgetNode = SceneTile.cacheBuffer.getChildChecked(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], -1683269067);
					Handle clock = Handle.lookup(widgetId, -560681641);
					// String-typed handles push onto objectStack with the handle's default string;
					// all others push onto intStack with its default int.
					if (Handle.isString(clock, 1649349813)) {
						if(guard == 915082835) throw new IllegalStateException();
						ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = widgetNode.getStringParam(widgetId, clock.defaultString, (byte)53);
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widgetNode.getIntParam(widgetId, clock.defaultInt * -822826545, -2007207513);
					}

					return 1;
				} else if (2704 == opcode) {
					if(guard == 915082835) throw new IllegalStateException();
					// The first three freed ints pick the component and the config object; one
					// more int is then popped as the parameter key for setParam.
					StackPointer.intStackSize -= -1084394537;
					InterfaceComponent widgetNode = SceneTile.cacheBuffer.getChildChecked(ScriptStack.intStack[StackPointer.intStackSize * 327716789], ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], -708628138);
					Object object = MinimapRenderer.loadConfigObject(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2], 1172512898);
					InterfaceComponent.setParam(widgetNode, ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], object, (byte)68);
					return 1;
				} else if (2706 == opcode) {
					if(guard == 915082835) throw new IllegalStateException();
					// 2706 pushes client.activeGroup, scaled, without popping anything.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = client.activeGroup * -1354500905;
					return 1;
				} else if (2707 == opcode) {
					InterfaceComponent widgetNode = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -2083728325);
					ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widgetNode.bz((byte)14) ? 1 : 0;
					return 1;
				} else if (opcode == 2708) {
					if(guard == 915082835) throw new IllegalStateException();
					return FriendManager.executeStringOp(SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -1013406228), 1781325806);
				} else if (2709 == opcode) {
					if(guard == 915082835) throw new IllegalStateException();
					return KeyBindings.ao(SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 1466831686), (byte)-16);
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "gy.bs(" + ')');
		}
   }

   static Object popTypedValue(FieldType dataType, int guard) {
		try {
			if(dataType == null) {
				if(guard != 790883686) throw new IllegalStateException();
				throw new IllegalStateException("popValueOfType() failure - null baseVarType");
			} else {
				// Size 0 pops from objectStack and size 3 pops from intStack, with the int
				// autoboxed to Integer. Every other size throws, and a null type throws too after
				// the guard check.
				switch(676106613*dataType.size) {
					case 0:
						return ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
					case 3:
						return ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
					default:
						throw new IllegalStateException("popValueOfType() failure - unsupported type");
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.at(e, "gy.cp(" + ')');
		}
   }
}
