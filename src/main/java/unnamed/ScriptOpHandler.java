/*
 * Decodes one scaled value and a flag byte from a packet buffer and hands them to a ClanSettings
 * writer. It also holds three static client routines: a widget-script interpreter for component
 * create, copy, delete, select and query opcodes, a cursor-mode chooser, and a world-to-screen
 * projector. executeOpcode pops operands from ScriptStack.intStack through
 * StackPointer.intStackSize, resolves components with SceneTile.cacheBuffer, and either pushes
 * results or passes a selected component to ObjectFactory.setPendingObject. The create and copy
 * opcodes store the new component in WorldComparator.cache or EventDispatch.current, depending on
 * primary, and most later opcodes read their active component from that same slot. Opcodes 211 and
 * 212 start a query on the shared ScriptStack.nodeQuery, which opcodes 213 to 216 then read.
 */
package unnamed;

/**
 * Holds one value and one flag byte read from a packet buffer and written back out to a
 * ClanSettings. The value field is kept only in scaled form: every store multiplies by 1999864523
 * and every read multiplies by 1686786787, so any new access must use the same factors.
 */
public class ScriptOpHandler extends ClanSettingsRecord {

   static final int MAX_ITEMS = 500;
   public static final int DEFAULT_FLAG = 65;
   static int sharedCounter = 0;
   /**
    * Set by each of the three readers from the byte that follows the value, and passed unchanged
    * to writeEntry.
    */
   byte flag;
   final FrameGroup owner;
   /**
    * This starting constant is already in scaled form and stays until one of the readers runs.
    */
   int value = -1999864523;

   ScriptOpHandler(FrameGroup owner) {
      this.owner = owner;
   }

   @Override
   void readData(PacketBuffer3 buffer) {
      // The value is read before the flag byte, and the buffer must hold them in that order.
      // Swapping the two reads would misalign both fields and anything read after them.
      this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1999864523;
      this.flag = PacketBuffer3.getByte(buffer, (byte)110);
   }

   @Override
   void readHeader(PacketBuffer3 buffer) {
      // Same layout as readData. Only the byte argument given to getByte differs.
      this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1999864523;
      this.flag = PacketBuffer3.getByte(buffer, (byte)30);
   }

   @Override
   void decode(PacketBuffer3 buffer, byte dummy) {
      // Same two reads as readData. Any RuntimeException is rethrown through ErrorWrapper.wrap
      // with this method's tag string.
      try {
         this.value = PacketBuffer3.getUShortSized(buffer, (byte)5) * 1999864523;
         this.flag = PacketBuffer3.getByte(buffer, (byte)74);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fr.av()");
      }
   }

   @Override
   void handleEvent(ClanSettings writer) {
      // The stored field is multiplied by the read factor before it is passed. Passing this.value
      // directly would hand writeEntry the scaled number instead of the decoded one.
      writer.writeEntry(this.value * 1686786787, this.flag, -1415493742);
   }

   @Override
   void applyEvent(ClanSettings writer, byte dummy) {
      try {
         // Same write as handleEvent, with failures rewrapped under a tag string.
         writer.writeEntry(this.value * 1686786787, this.flag, -1415493742);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fr.at()");
      }
   }

   // Runs a widget script opcode; returns 1 when handled, 2 when the opcode is not one of these.
   static int executeOpcode(int opcode, Script script, boolean primary, int sentinel) {
      // When sentinel equals -417216683, many branches throw IllegalStateException before doing
      // any work. The RuntimeException("") throws for bad operands, and null dereferences, all end
      // at the catch below and are rewrapped.
      try {
         if (100 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Moves the stack pointer back by its scaled step, then reads four operands at
               // offsets 0 to 3 above the new top: parent id, child type, slot index and a replace
               // flag.
               StackPointer.intStackSize -= 1417452148;
               int parentId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               int type = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
               int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
               boolean replace;
               // Any nonzero fourth operand sets replace. For example, 1 and -1 both give true,
               // and only 0 gives false.
               if (ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3] != 0) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  replace = true;
               } else {
                  replace = false;
               }

               InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(parentId, -250408112);
               // Only a parent whose decoded type is 0 may receive children. Any other type aborts
               // with a RuntimeException before the parent's array is touched.
               if (parent.type * 928687775 != 0) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  // ensureSlot gets the index and replace flag before the store into
                  // parent.children[index] below. The store must stay after this call, because the
                  // array it writes into is the one left by ensureSlot.
                  DrawOrderComparator.ensureSlot(parent, index, replace, script, 555015274);
                  InterfaceComponent created = new InterfaceComponent();
                  // Each field is stored through its write multiplier, and other code reads it
                  // back through the matching read multiplier, for example type * 928687775. A
                  // plain assignment here would be misread everywhere else.
                  created.type = -530909857 * type;
                  // The child copies the parent's id, so opcode 101 can find the parent again
                  // through active.id. parentId is derived from that same id and is read by
                  // opcodes 106, 205 and 217.
                  created.id = parent.id;
                  created.parentId = created.id * -1601929789;
                  created.childIndex = 1657618603 * index;
                  created.created = true;
                  // Type 12 children need extra setup through MusicTask before they are linked into
                  // the parent.
                  if (type == 12) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     MusicTask.setupType12(created, (short)1847);
                  }

                  parent.children[index] = created;
                  // The new child becomes the active widget. The primary flag picks
                  // WorldComparator.cache, otherwise EventDispatch.current, and every later opcode
                  // reads from that same slot.
                  if (primary) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     WorldComparator.cache = created;
                  } else {
                     EventDispatch.current = created;
                  }

                  // flagMatchingEntry runs on the parent after each structural change in this
                  // method (opcodes 100, 101, 102, 105, 106 and 107), and it runs after the active
                  // slot has been updated.
                  ActionHandler.flagMatchingEntry(parent, (byte)5);
                  return 1;
               }
            }
         } else if (101 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Nothing is popped for this opcode. If the chosen slot is null, the id access
               // below throws a NullPointerException, which the catch wraps.
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               // The active component's own id is used as the parent key, which works because
               // created children copy their parent's id.
               InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.id * 278777747, 809076250);
               // unlinkNode gets both the component and its parent. The parent is then flagged, as
               // in the create opcodes.
               Rank.unlinkNode(active, parent, (short)265);
               ActionHandler.flagMatchingEntry(parent, (byte)5);
               return 1;
            }
         } else if (opcode == 102) {
            // Pops a single widget id. Setting children to null discards every child at once, and
            // opcode 208 then reports a count of 0 for that parent.
            StackPointer.intStackSize -= -1793120611;
            int widgetId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(widgetId, -1797267556);
            widget.children = null;
            ActionHandler.flagMatchingEntry(widget, (byte)5);
            return 1;
         } else if (opcode == 105) {
            // Pops three operands: the parent id, the index of the source child inside that
            // parent, and the destination index.
            StackPointer.intStackSize -= -1084394537;
            int parentId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int sourceIndex = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
            InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(parentId, -521955073);
            // The source is fetched before any check. A null parent, a negative source index, a
            // missing source, or a source whose type is 0 each abort with a RuntimeException,
            // tested in that order.
            InterfaceComponent source = SceneTile.cacheBuffer.getChildChecked(parentId, sourceIndex, -2059324749);
            if (parent == null) {
               if (sentinel == -417216683) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            } else if (sourceIndex < 0) {
               if (sentinel == -417216683) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            } else if (source == null) {
               throw new RuntimeException("");
            } else if (source.type * 928687775 == 0) {
               throw new RuntimeException("");
            } else {
               DrawOrderComparator.ensureSlot(parent, index, true, script, -178325953);
               // A source whose parentIndex is not -1 belongs to a layer inside the parent. That
               // layer's bounds are updated for the destination index before the copy is stored.
               if (-1 != source.parentIndex * 1865628485) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  InterfaceComponent layer = SceneTile.cacheBuffer.getChildChecked(parentId, source.parentIndex * 1865628485, -1384770161);
                  RegionKind.updateBounds(layer, index, (byte)0);
               }

               // After the copy constructor, only childIndex is assigned here. The type-12 setup
               // below decides on the source's type, not the copy's.
               InterfaceComponent copy = new InterfaceComponent(source);
               copy.childIndex = 1657618603 * index;
               if (12 == source.type * 928687775) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  MusicTask.setupType12(copy, (short)3197);
               }

               parent.children[index] = copy;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  WorldComparator.cache = copy;
               } else {
                  EventDispatch.current = copy;
               }

               ActionHandler.flagMatchingEntry(parent, (byte)5);
               return 1;
            }
         } else if (106 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops two operands, the new child's type and its slot index. The active component
               // is the layer that the child will join.
               StackPointer.intStackSize -= 708726074;
               int type = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               if (active == null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, -106639346);
                  // Both the active layer and its parent must have type 0. Otherwise a
                  // RuntimeException is thrown, and nothing has been changed at that point.
                  if (active.type * 928687775 != 0) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  } else if (parent.type * 928687775 != 0) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else {
                     // The slot is prepared on the parent, and the layer's bounds are then updated
                     // for the same index, before the child is built.
                     DrawOrderComparator.ensureSlot(parent, index, true, script, -878764398);
                     RegionKind.updateBounds(active, index, (byte)0);
                     InterfaceComponent created = new InterfaceComponent();
                     created.type = -530909857 * type;
                     created.id = parent.id;
                     created.parentId = created.id * -1601929789;
                     // parentIndex ties the new child to the active layer through the layer's
                     // childIndex. The scans in opcodes 206 to 208 compare parentIndex values to
                     // find members of a layer.
                     created.parentIndex = active.childIndex * -1613901657;
                     created.childIndex = 1657618603 * index;
                     created.created = true;
                     if (type == 12) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        MusicTask.setupType12(created, (short)28856);
                     }

                     parent.children[index] = created;
                     if (primary) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        WorldComparator.cache = created;
                     } else {
                        EventDispatch.current = created;
                     }

                     ActionHandler.flagMatchingEntry(parent, (byte)5);
                     return 1;
                  }
               }
            }
         } else if (107 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Same steps as opcode 106, except the child joins the layer that contains the
               // active component, not the active component itself.
               StackPointer.intStackSize -= 708726074;
               int type = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               if (active == null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  // The containing layer is found from the active component's parentId and
                  // parentIndex, and its own parentId then gives the top-level parent.
                  InterfaceComponent layer = SceneTile.cacheBuffer.getChildChecked(active.parentId * 794900977, active.parentIndex * 1865628485, -614854875);
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(layer.parentId * 794900977, 1553818534);
                  if (layer.type * 928687775 != 0) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  } else if (parent.type * 928687775 != 0) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else {
                     DrawOrderComparator.ensureSlot(parent, index, true, script, 1385210502);
                     RegionKind.updateBounds(layer, index, (byte)0);
                     InterfaceComponent created = new InterfaceComponent();
                     created.type = -530909857 * type;
                     created.id = parent.id;
                     created.parentId = created.id * -1601929789;
                     created.parentIndex = layer.childIndex * -1613901657;
                     created.childIndex = 1657618603 * index;
                     created.created = true;
                     if (type == 12) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        MusicTask.setupType12(created, (short)28731);
                     }

                     parent.children[index] = created;
                     if (primary) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        WorldComparator.cache = created;
                     } else {
                        EventDispatch.current = created;
                     }

                     ActionHandler.flagMatchingEntry(parent, (byte)5);
                     return 1;
                  }
               }
            }
         } else if (opcode == 200) {
            // Pops a parent id and an index. An index of -1 skips the lookup and selects null.
            StackPointer.intStackSize -= 708726074;
            int parentId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
            int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
            InterfaceComponent target;
            if (index != -1) {
               if (sentinel == -417216683) {
                  throw new IllegalStateException();
               }

               target = SceneTile.cacheBuffer.getChildChecked(parentId, index, -613506358);
            } else {
               target = null;
            }

            // The selection opcodes (200, 201, 204 to 207, 210, 213 and 217) pass their result,
            // possibly null, to setPendingObject along with primary. They do not push it onto the
            // stack.
            ObjectFactory.setPendingObject(target, primary, -605910890);
            return 1;
         } else if (201 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops one widget id and selects that component itself rather than one of its
               // children.
               StackPointer.intStackSize -= -1793120611;
               int widgetId = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               InterfaceComponent target = SceneTile.cacheBuffer.getEntry(widgetId, 90707882);
               ObjectFactory.setPendingObject(target, primary, -1502104336);
               return 1;
            }
         } else if (204 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Selects the layer that holds the active component, found by its parentId and
               // parentIndex. With no active component, null is selected.
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               InterfaceComponent target;
               if (active != null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  target = SceneTile.cacheBuffer.getChildChecked(active.parentId * 794900977, active.parentIndex * 1865628485, -786196098);
               } else {
                  target = null;
               }

               ObjectFactory.setPendingObject(target, primary, -1816987106);
               return 1;
            }
         } else if (205 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Selects the top-level parent of the active component through its parentId, or
               // null when the slot is empty.
               InterfaceComponent active;
               if (primary) {
                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               InterfaceComponent target;
               if (active != null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  target = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, -595200475);
               } else {
                  target = null;
               }

               ObjectFactory.setPendingObject(target, primary, -52259014);
               return 1;
            }
         } else if (opcode == 206) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Selects the next member of the active component's layer after its own index.
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               // This push advances the stack pointer by the positive step and writes 0 one below
               // the new top. Nothing is selected in this case.
               if (active == null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else if (active.childIndex * 2077538819 == -1) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, -401724386);
                  InterfaceComponent next = null;

                  // Finds the next sibling in the same layer
                  for(int i = active.childIndex * 2077538819 + 1; i < parent.children.length; ++i) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     InterfaceComponent candidate = parent.children[i];
                     // Null slots are skipped, and a candidate matches only if it shares the
                     // active component's parentIndex. For example, with the active component at
                     // index 3 in layer 0, a null slot 4 is skipped and slot 5 is taken if its
                     // parentIndex is 0. If no candidate matches, null is selected.
                     if (candidate == null) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }
                     } else if (candidate.parentIndex * 1865628485 == active.parentIndex * 1865628485) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        next = candidate;
                        break;
                     }
                  }

                  ObjectFactory.setPendingObject(next, primary, -531019462);
                  return 1;
               }
            }
         } else if (207 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               if (active == null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else if (active.childIndex * 2077538819 == -1) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, 1742754275);
                  InterfaceComponent previous = null;

                  // Finds the previous sibling in the same layer
                  for(int i = active.childIndex * 2077538819 - 1; i >= 0; --i) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     // The scan runs downward from childIndex - 1 to 0, so the nearest earlier
                     // member of the layer wins. For example, index 3 checks 2, then 1, then 0.
                     InterfaceComponent candidate = parent.children[i];
                     if (candidate == null) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }
                     } else if (active.parentIndex * 1865628485 == candidate.parentIndex * 1865628485) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        previous = candidate;
                        break;
                     }
                  }

                  ObjectFactory.setPendingObject(previous, primary, -1735081000);
                  return 1;
               }
            }
         } else if (opcode == 208) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               InterfaceComponent active;
               if (primary) {
                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               if (active == null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else if (active.type * 928687775 != 0) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                  return 1;
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, 939960142);
                  if (parent.children == null) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                     return 1;
                  } else {
                     int count = 0;

                     // Counts the children placed in this layer
                     for(int i = 0; i < parent.children.length; ++i) {
                        if (sentinel == -417216683) {
                           throw new IllegalStateException();
                        }

                        InterfaceComponent child = parent.children[i];
                        if (child == null) {
                           if (sentinel == -417216683) {
                              throw new IllegalStateException();
                           }
                        } else if (child.parentIndex * 1865628485 == active.childIndex * 2077538819) {
                           ++count;
                        }
                     }

                     // The count is pushed with the same step that the other opcodes use for a
                     // single push.
                     ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = count;
                     return 1;
                  }
               }
            }
         } else if (opcode == 209) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               InterfaceComponent active;
               if (primary) {
                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               // Pushes the active component's parentIndex, or -1 when the slot is empty.
               int result = -1;
               int[] values = ScriptStack.intStack;
               // The push slot is taken before the null check, so the stack grows by one entry in
               // both cases.
               int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
               if (active != null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  result = active.parentIndex * 1865628485;
               }

               values[slot] = result;
               return 1;
            }
         } else if (210 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops use -= with the negated step and read at the new top, while pushes use the
               // positive step and write one below it. Here the order is: second value id, first
               // value id, second param, first param, and later the parent id.
               int secondValueId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               int firstValueId = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               Object secondValue = MinimapRenderer.loadConfigObject(secondValueId, 1851348870);
               int secondParam = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               Object firstValue = MinimapRenderer.loadConfigObject(firstValueId, 1431281195);
               int firstParam = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               Handle firstDefinition = Handle.lookup(firstParam, -885508734);
               Object firstDefault;
               // A child that lacks the param compares using this default. For a string param it
               // is the definition's string default; otherwise it is the decoded int default,
               // autoboxed to Integer.
               if (Handle.isString(firstDefinition, -667029158)) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  firstDefault = firstDefinition.defaultString;
               } else {
                  firstDefault = firstDefinition.defaultInt * -822826545;
               }

               Object secondDefault;
               // A negative second param turns off the second filter. Its default is then null and
               // is never passed to getParam.
               if (secondParam >= 0) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  Handle secondDefinition = Handle.lookup(secondParam, -421480832);
                  if (Handle.isString(secondDefinition, -659712582)) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     secondDefault = secondDefinition.defaultString;
                  } else {
                     secondDefault = secondDefinition.defaultInt * -822826545;
                  }
               } else {
                  secondDefault = null;
               }

               InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 768314794);
               InterfaceComponent match = null;
               // A missing parent, or one with no children array, leaves match null, so null is
               // selected.
               if (parent != null && parent.children != null) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  // Finds the first child whose params equal the requested values
                  for(int i = 0; i < parent.children.length; ++i) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     InterfaceComponent child = parent.children[i];
                     if (child != null) {
                        // Each filter runs only when its param is non-negative. With both params
                        // negative, the first non-null child matches. equals is called on the
                        // child's value, so an Integer value never equals a String expected value.
                        if (firstParam >= 0) {
                           if (sentinel == -417216683) {
                              throw new IllegalStateException();
                           }

                           if (!child.getParam(firstParam, firstDefault, (byte)107).equals(firstValue)) {
                              if (sentinel == -417216683) {
                                 throw new IllegalStateException();
                              }
                              continue;
                           }
                        }

                        if (secondParam >= 0) {
                           if (sentinel == -417216683) {
                              throw new IllegalStateException();
                           }

                           if (!child.getParam(secondParam, secondDefault, (byte)82).equals(secondValue)) {
                              if (sentinel == -417216683) {
                                 throw new IllegalStateException();
                              }
                              continue;
                           }
                        }

                        match = child;
                        break;
                     }

                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }
                  }
               }

               ObjectFactory.setPendingObject(match, primary, -2014044374);
               return 1;
            }
         } else if (opcode == 211) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops three operands: a traversal mode, a root component id and an index. It then
               // starts a query over that root and pushes the number of results.
               StackPointer.intStackSize -= -1084394537;
               int mode = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
               InterfaceComponent root = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1], -1237601815);
               int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
               // nodeQuery is shared static state. Opcodes 213 to 216 read from this same object
               // after 211 or 212 has started a traversal.
               ScriptStack.nodeQuery.startTraversal(mode, root, index, (byte)93);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ScriptStack.nodeQuery.getSizeChecked(2055214562);
               return 1;
            }
         } else if (opcode == 212) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Only the mode is popped; the root comes from the active component.
               int mode = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               // A component with childIndex -1 is traversed as its own root with index -1.
               // Otherwise the traversal starts at its parent with the component's childIndex. For
               // example, childIndex 4 under parent P starts at P with index 4.
               if (active.childIndex * 2077538819 == -1) {
                  ScriptStack.nodeQuery.startTraversal(mode, active, -1, (byte)38);
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, 1923033777);
                  ScriptStack.nodeQuery.startTraversal(mode, parent, active.childIndex * 2077538819, (byte)31);
               }

               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ScriptStack.nodeQuery.getSizeChecked(-868455747);
               return 1;
            }
         } else if (opcode == 213) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Neither pops nor pushes. It only selects the next component that nodeQuery
               // yields.
               ObjectFactory.setPendingObject(ScriptStack.nodeQuery.nextChild(-1020629248), primary, -1974287011);
               return 1;
            }
         } else if (214 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pushes a single int read from the current query.
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ScriptStack.nodeQuery.readInt((short)8505);
               return 1;
            }
         } else if (opcode == 215) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pushes onto the object stack, whose pointer is SeedProvider.instanceCount. The
               // values copied out of nodeQuery are converted by ChatManager.convert and stored
               // one below the new top.
               ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ChatManager.convert(WidgetTreeWalker.copyValues(ScriptStack.nodeQuery, 257628676), 1719321819);
               return 1;
            }
         } else if (216 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops the expected value id first, then the param id. The param's default is
               // resolved the same way as in opcode 210.
               Object expected = MinimapRenderer.loadConfigObject(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 649583879);
               int param = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               Handle definition = Handle.lookup(param, -263450748);
               Object defaultValue;
               if (Handle.isString(definition, -564420368)) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  defaultValue = definition.defaultString;
               } else {
                  defaultValue = definition.defaultInt * -822826545;
               }

               // processNodes gets the query, param, expected value and default. The query's size
               // afterwards is what gets pushed.
               WidgetTreeWalker.processNodes(ScriptStack.nodeQuery, param, expected, defaultValue, -651505321);
               ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ScriptStack.nodeQuery.getSizeChecked(961663460);
               return 1;
            }
         } else if (217 == opcode) {
            if (sentinel == -417216683) {
               throw new IllegalStateException();
            } else {
               // Pops an offset. The active component and its parent must both have type 0, or a
               // RuntimeException is thrown.
               int offset = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
               InterfaceComponent active;
               if (primary) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  active = WorldComparator.cache;
               } else {
                  active = EventDispatch.current;
               }

               if (active == null) {
                  throw new RuntimeException("");
               } else if (active.type * 928687775 != 0) {
                  if (sentinel == -417216683) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  InterfaceComponent parent = SceneTile.cacheBuffer.getEntry(active.parentId * 794900977, 1782810359);
                  if (parent.type * 928687775 != 0) {
                     if (sentinel == -417216683) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException();
                  } else {
                     // findNthSibling gets the offset, the parent and the active component, and
                     // its result, possibly null, becomes the selection.
                     ObjectFactory.setPendingObject(DrawOrderComparator.findNthSibling(offset, parent, active, -1609870633), primary, -691056244);
                     return 1;
                  }
               }
            }
         } else {
            // Opcodes outside this set return 2 without touching either stack or the active slot.
            return 2;
         }
      } catch (RuntimeException e) {
         // Every failure, including NullPointerException from an empty active slot or a missing
         // cache entry, leaves this method rewrapped with this tag.
         throw ErrorWrapper.wrap(e, "fr.ap()");
      }
   }

   /**
    * Picks the cursor mode. When enabled, it is SECOND if ClientFlags.enabled is set, otherwise
    * FOURTH. When disabled, it is FIRST if ClientPreferences.matches holds for the current state and
    * credentials, otherwise THIRD.
    */
   static final void updateCursorMode(boolean enabled, int sentinel) {
      // Each branch ends by assigning client.cursorMode. The exception is the case with enabled
      // set, ClientFlags.enabled set and sentinel 1325031512: there the method returns first, and
      // the previous mode is kept.
      try {
         SortOrder mode;
         if (enabled) {
            if (ClientFlags.enabled) {
               if (sentinel == 1325031512) {
                  return;
               }

               mode = SortOrder.SECOND;
            } else {
               mode = SortOrder.FOURTH;
            }

            client.cursorMode = mode;
         } else {
            // The match is checked against Client2.preferences with ClientFlags.username. If
            // sentinel is 1325031512, a match throws IllegalStateException instead of choosing
            // FIRST.
            if (ClientPreferences.matches(Client2.preferences, ClientFlags.username, (byte)-59)) {
               if (sentinel == 1325031512) {
                  throw new IllegalStateException();
               }

               mode = SortOrder.FIRST;
            } else {
               mode = SortOrder.THIRD;
            }

            client.cursorMode = mode;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fr.ii()");
      }
   }

   // Projects a world position onto the screen; stores off-screen markers when it is not visible.
   static void projectToScreen(TileGrid grid, int screenX, int screenY, int depthClampOverride, int targetDistance, int sentinel) {
      // Results are written to client.viewOffsetX and viewOffsetY in scaled form. Each off-screen
      // case stores the same pair of constants. When sentinel is -1300507091, some paths return
      // early and leave both fields as they were.
      try {
         // height starts as minDistanceSearch's result for the given coordinates on the grid's
         // decoded plane, minus depthClampOverride. The actor branch below may add to it.
         int height = SizeMode.minDistanceSearch(grid, screenX, screenY, grid.plane * 2115028565, targetDistance, -491504606) - depthClampOverride;
         if (!TileGrid.isDetached(grid, (byte)0)) {
            if (sentinel == -1300507091) {
               throw new IllegalStateException();
            }

            // For a grid that is not detached and has an actor in its slot, the top-level
            // position replaces the given coordinates. The terrain height under the actor is also
            // added.
            WorldEntityImpl actor = (WorldEntityImpl)ConfigValues.sharedDefaults.worldEntities.get(grid.id * 577964535);
            if (actor != null) {
               if (sentinel == -1300507091) {
                  throw new IllegalStateException();
               }

               Vector3 point = ItemActionHandler.toTopLevelPoint(grid, screenX, screenY, (byte)48);
               screenX = (int)point.x;
               screenY = (int)point.y;
               height += NpcType.getHeight(ConfigValues.sharedDefaults, actor.getX(-546244981), actor.getY(-727737924), ConfigValues.sharedDefaults.plane * 2115028565, -253070517);
               // The point is released only after its x and y have been copied out.
               point.release(-804947546);
            }
         }

         // Only positions whose x and y both lie in 128 to 13056 inclusive are projected. For
         // example, x 100 or y 13100 falls through to the off-screen markers at the end.
         if (screenX >= 128) {
            if (13056 >= screenX) {
               if (sentinel == -1300507091) {
                  throw new IllegalStateException();
               }

               if (screenY >= 128) {
                  if (sentinel == -1300507091) {
                     return;
                  }

                  if (13056 >= screenY) {
                     // dx, dy and dz are offsets from the camera position, with height used on the
                     // vertical axis. Each camera field is decoded through its read multiplier.
                     int dx = screenX - TaskFactory.cameraX * -201184013;
                     int dy = height - ScriptOps.frameCounter * 2001367751;
                     int dz = screenY - ArrayOps.cameraZ * 1084219535;
                     int pitchSin = ColorTable.sine[Camera.cameraPitch * -1593954547];
                     int pitchCos = ColorTable.cosine[Camera.cameraPitch * -1593954547];
                     int yawSin = ColorTable.sine[Camera.cameraYaw * 197556079];
                     int yawCos = ColorTable.cosine[Camera.cameraYaw * 197556079];
                     // Yaw is rotated first in the x/z plane, then pitch mixes in the vertical
                     // offset, and each >> 16 rescales a product of a table value. For example,
                     // with yawSin 0 and yawCos 65536, rotatedX equals dx and rotatedZ equals dz.
                     int rotatedX = yawCos * dx + yawSin * dz >> 16;
                     int rotatedZ = -(yawSin * dx) + yawCos * dz >> 16;
                     int rotatedY = -(pitchSin * rotatedZ) + pitchCos * dy >> 16;
                     int depth = pitchSin * dy + pitchCos * rotatedZ >> 16;
                     // Depth below 50 gets the off-screen markers. The check also keeps the
                     // divisions below from using a zero or negative depth.
                     if (depth >= 50) {
                        if (sentinel == -1300507091) {
                           return;
                        }

                        // Perspective divide: the rotated offset is multiplied by the decoded
                        // zoom, divided by depth, and the viewport centre is added. For example,
                        // rotatedX 100 with zoom 512 and depth 256 gives 200 plus half the width.
                        // The sum is then stored scaled.
                        client.viewOffsetX = (rotatedX * (client.viewportZoom * 1624872185) / depth + client.viewportWidth * 164941911 / 2) * 1024916153;
                        client.viewOffsetY = (rotatedY * (client.viewportZoom * 1624872185) / depth + client.viewportHeight * 620574401 / 2) * 237478937;
                        return;
                     } else {
                        client.viewOffsetX = -1024916153;
                        client.viewOffsetY = -237478937;
                     }
                     return;
                  }
               }
            }
         }

         // Reached when a coordinate is outside 128 to 13056. It stores the same off-screen pair
         // as the near-depth case.
         client.viewOffsetX = -1024916153;
         client.viewOffsetY = -237478937;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "fr.kl()");
      }
   }
}
