/*
 * Static helpers that run widget-editing script opcodes against the shared int stack, fold
 * characters into sort keys and copy a chosen menu row into a new ConfigEntry. executeWidgetOp
 * reads arguments from ScriptStack.intStack by moving StackPointer.intStackSize, so script callers
 * must have pushed them first. After a geometry change it flags the widget, lays it out and then
 * re-lays its sibling list. Most paths take an extra int that must exceed 357354993, or they throw
 * IllegalStateException. Runtime failures are rethrown through ErrorWrapper.wrap, tagged with a
 * short method label.
 */
package unnamed;

public class ComponentOps {

    /** Archive whose index checksum ByteWriters.writeChannelTable sends in this slot. */
    static RemoteArchive key;

    /**
     * 2^23 - 1 = 8388607, the largest value held in the low 23 bits; PACKED_VALUE_MASK shares it.
     */
    public static final int MAX_PACKED_VALUE = (1 << 23) - 1;
    static final int PACKED_VALUE_MASK = MAX_PACKED_VALUE;
    static final int HASH_SHIFT = 9;

    /**
     * Any attempt to instantiate throws Error, so the class is used only through its static
     * members.
     */
    ComponentOps() throws Throwable {
        throw new Error();
    }

    /**
     * Ignores its argument and builds a new three-element array on each call, so a caller may
     * change its copy without affecting other callers.
     */
    public static Lane[] getModes(int packedValue) {
        try {
            return new Lane[]{Lane.NONE, Lane.START, Lane.END};
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "me.ae()");
        }
    }

    static int foldCharKey(char raw, Language key, byte flag) {
        int folded = raw << 4;
        try {
            if (Character.isUpperCase(raw)) {
                raw = Character.toLowerCase(raw);
                folded = (raw << 4) + 1;
            } else if (Character.isTitleCase(raw)) {
                if (flag == 0) throw new IllegalStateException();
                raw = Character.toLowerCase(raw);
                folded = (raw << 4) + 1;
            }

            // '\u00f1' gets a fixed key for this archive key
            if (241 == raw) {
                if (flag == 0) throw new IllegalStateException();
                if (key == Language.spanish) {
                    if (flag == 0) throw new IllegalStateException();
                    folded = 1762;
                }
            }

            return folded;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "me.an()");
        }
    }

    /**
     * Returns 1 when the opcode was handled and 2 when it is not one of 1000, 1001, 1003, 1005 or
     * 1006.
     */
    static int executeWidgetOp(int opcode, Script script, boolean isSecond, int bypass) {
        try {
            InterfaceComponent widget;
            // Opcodes from 2000 pop a component id and act on the component it looks up;
            // subtracting 1000 makes them share the branches below, so 2001 runs the 1001 size
            // branch.
            if (opcode >= 2000) {
                if (bypass <= 357354993) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                int flag = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                widget = SceneTile.cacheBuffer.getEntry(flag, -1520588109);
            } else if (isSecond) {
                widget = WorldComparator.cache;
            } else {
                widget = EventDispatch.current;
            }

            if (1000 == opcode) {
                if (bypass <= 357354993) {
                    throw new IllegalStateException();
                }

                // Moves the stack size down and reads four consecutive entries from the new
                // position: x, y and the two position modes.
                StackPointer.intStackSize -= 2 * 708726074;
                widget.rawX = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789] * -1005032755;
                widget.rawY = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] * -752065015;
                widget.xMode = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2] * -1747850943;
                widget.yMode = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3] * -1356647925;
                // The component is flagged and laid out before its siblings, so child layout sees
                // the updated geometry.
                ActionHandler.flagMatchingEntry(widget, (byte) 5);
                CenterX.Texts.layoutWidget(widget, 256412667);
                if (0 == widget.type * 928687775) {
                    InterfaceComponent[] widgets;
                    if (bypass <= 357354993) {
                        throw new IllegalStateException();
                    }
                    // A childIndex of -1 takes siblings from the top-level group selected by the
                    // id's upper bits; otherwise they are the parent component's children.
                    if (-1 == widget.childIndex * 2077538819) {
                        if (bypass <= 357354993) {
                            throw new IllegalStateException();
                        }
                        widgets = SceneTile.cacheBuffer.entries[widget.id * 278777747 >> 16];
                    } else {
                        widgets = SceneTile.cacheBuffer.getEntry(widget.parentId * 794900977, 1849466983).children;
                    }
                    CenterZ.layoutChildren(widgets, widget, false, -1264499565);
                }
                return 1;
            } else if (opcode == 1001) {
                if (bypass <= 357354993) {
                    throw new IllegalStateException();
                }

                // Same four-value pop as 1000, here feeding width, height and their modes.
                StackPointer.intStackSize -= 2 * 708726074;
                widget.rawWidth = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789] * 1403700735;
                widget.rawHeight = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] * 449174585;
                widget.widthMode = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2] * -1384270729;
                widget.heightMode = 1 * ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3] * -500921095;
                ActionHandler.flagMatchingEntry(widget, (byte) 5);
                CenterX.Texts.layoutWidget(widget, 860705086);
                if (widget.type * 928687775 == 0) {
                    InterfaceComponent[] widgets;
                    if (bypass <= 357354993) {
                        throw new IllegalStateException();
                    }
                    if (widget.childIndex * 2077538819 == -1) {
                        if (bypass <= 357354993) {
                            throw new IllegalStateException();
                        }
                        widgets = SceneTile.cacheBuffer.entries[widget.id * 278777747 >> 16];
                    } else {
                        widgets = SceneTile.cacheBuffer.getEntry(widget.parentId * 794900977, -1933543685).children;
                    }
                    CenterZ.layoutChildren(widgets, widget, false, -2015162548);
                }
                return 1;
            } else if (opcode == 1003) {
                if (bypass <= 357354993) {
                    throw new IllegalStateException();
                }

                boolean flag1 = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789] == 1;
                // The component is flagged only when the hidden state actually changes, so
                // repeating the same value causes no redraw.
                if (flag1 != widget.hidden) {
                    if (bypass <= 357354993) {
                        throw new IllegalStateException();
                    }
                    widget.hidden = flag1;
                    ActionHandler.flagMatchingEntry(widget, (byte) 5);
                }

                return 1;
            } else if (opcode == 1005) {
                boolean bool = false;
                // Only a popped value of exactly 1 sets the flag; 0, 2 or a negative value all
                // clear it.
                if (1 == ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]) {
                    if (bypass <= 357354993) {
                        throw new IllegalStateException();
                    }
                    bool = true;
                }
                widget.noClickThrough = bool;
                return 1;
            } else if (1006 == opcode) {
                if (bypass <= 357354993) {
                    throw new IllegalStateException();
                }
                boolean bool = false;
                if (1 == ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]) {
                    if (bypass <= 357354993) {
                        throw new IllegalStateException();
                    }
                    bool = true;
                }
                widget.noScrollThrough = bool;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "me.az()");
        }
    }

    /**
     * A fresh ConfigEntry replaces SquareRangeRegion.cache before the selection is reset and the
     * fields are filled. index must be valid for every menu array; otherwise the out-of-bounds
     * exception is wrapped, and the cache is left partly filled.
     */
    static void loadSelectedItem(int index, byte flag) {
        try {
            SquareRangeRegion.cache = new ConfigEntry();
            client.resetSelection(-1);
            SquareRangeRegion.cache.mode = 1867697229 * client.menu.actions[index];
            SquareRangeRegion.cache.offset = -1812746979 * client.menu.identifiers[index];
            SquareRangeRegion.cache.height = client.menu.params0[index] * 353141889;
            SquareRangeRegion.cache.count = client.menu.params1[index] * -1699428933;
            SquareRangeRegion.cache.width = -1560334611 * client.menu.extras[index];
            SquareRangeRegion.cache.label = client.menu.options[index];
            SquareRangeRegion.cache.title = client.menu.targets[index];
            SquareRangeRegion.cache.depth = client.menu.worldIds[index] * -1820948869;
            SquareRangeRegion.cache.enabled = client.menu.deprioritized[index];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "me.ne()");
        }
    }
}
