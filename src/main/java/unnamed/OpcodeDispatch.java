/*
 * Reads one property of a widget for each handled opcode and stores it on a script stack,
 * returning 1 when a branch handles the opcode and 2 when none does. The widget comes from
 * WorldComparator.cache or from EventDispatch.current, picked by the fromCamera flag. Int results
 * go to ScriptStack.intStack at a slot derived from StackPointer.intStackSize, and strings go to
 * ScriptStack.objectStack at a slot derived from SeedProvider.instanceCount; both counters are
 * static state that most branches change before storing. Any RuntimeException is rethrown through
 * ErrorWrapper.at with a location label.
 */
package unnamed;

public class OpcodeDispatch {
    public static final int MASK_64 = 64;
    public static final int MASK_1 = 1;
    public static final int MASK_8 = 8;
    public static final int MASK_4 = 4;
    public static final int MASK_2 = 2;
    public static final int MASK_32 = 32;
    public static final int MASK_16 = 16;

    public static final int MASK_16_B = 16;
    public static final int MASK_4_B = 4;
    public static final int MASK_262144 = 262144;

    /**
     * Throwing Error makes every construction fail, so the class is used only through its static
     * method.
     */
    OpcodeDispatch() throws Throwable {
        throw new Error();
    }

    // Pushes widget properties onto the script stacks for opcodes 1600-1634.
    static int dispatchOp(int opcode, Script scriptContext, boolean fromCamera, int check) {
        try {
            InterfaceComponent widget;
            // For a handled opcode, a null widget makes the first field access throw, and the
            // catch wraps that like any other runtime failure.
            if (fromCamera) {
                if (check == -189886804) throw new IllegalStateException();
                widget = WorldComparator.cache;
            } else {
                widget = EventDispatch.current;
            }

            if (opcode == 1600) {
                // Each int branch changes StackPointer.intStackSize first and then writes to the
                // slot the new value indexes; the field is multiplied by its own constant before
                // it is stored.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollX * 1068149169;
                return 1;
            } else if (1601 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollY * -497311503;
                return 1;
            } else if (1602 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                // Only type 12 widgets with a text input push the text input's name. Every other widget,
                // and a type 12 widget without a text input, falls through to push widget.text.
                if (widget.type * 928687775 == 12) {
                    TextInput textInput = widget.getTextInput(817123017);
                    if (textInput != null) {
                        if (check == -189886804) throw new IllegalStateException();
                        // The name is converted by TextBuffer.textOf and stored on the object
                        // stack, after SeedProvider.instanceCount is updated the same way
                        // intStackSize is for ints.
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = TextBuffer.textOf(TextInput.getNameStatic(textInput, -446568420), (byte) -76);
                        return 1;
                    }
                }
                ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = widget.text;
                return 1;
            } else if (1603 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                // Plain field reads such as width and height never consult a text input or item
                // slot, so they give a number for any widget type.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.width * -111672215;
                return 1;
            } else if (opcode == 1604) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.height * -1963554889;
                return 1;
            } else if (1605 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                // Like 1601 this reads scrollY, but through its own multiplier.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollY * -1417816983;
                return 1;
            } else if (opcode == 1606) {
                if (check == -189886804) throw new IllegalStateException();
                // Like 1600 this reads scrollX, but through its own multiplier.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollX * 751747207;
                return 1;
            } else if (1607 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                // contentWidth and contentHeight are fields separate from the width and height of
                // 1603 and 1604.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.contentWidth * 1415481045;
                return 1;
            } else if (opcode == 1608) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.contentHeight * 1629507461;
                return 1;
            } else if (opcode == 1609) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.borderWidth * -2090288859;
                return 1;
            } else if (opcode == 1610) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.opacity * -185564907;
                return 1;
            } else if (1611 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.fontId * -1963554889;
                return 1;
            } else if (opcode == 1612) {
                if (check == -189886804) throw new IllegalStateException();
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.lineSpacing * -1402291999;
                return 1;
            } else if (opcode == 1613) {
                // The value comes from styleHolder.getValue rather than a stored field, and this
                // branch has no guard check; a null styleHolder fails inside the try.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.styleHolder.getValue((byte) 24);
                return 1;
            } else if (opcode == 1614) {
                if (check == -189886804) throw new IllegalStateException();
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                // hasClip is stored as 1 for true and 0 for false.
                if (widget.hasClip) {
                    // The slot and counter are already set at this point, so a throw here comes
                    // after intStackSize has changed.
                    if (check == -189886804) throw new IllegalStateException();
                    result = 1;
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1617) {
                if (check == -189886804) throw new IllegalStateException();
                // getItemSlot may return null, in which case 0 is stored; 1618 and 1620 treat
                // their own ItemSlot fields the same way.
                ItemSlot slotItem = widget.getItemSlot((short) 16256);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int value;
                if (slotItem != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    value = slotItem.selectionColor * -936277931;
                } else {
                    value = 0;
                }
                intValues[slot] = value;
                return 1;
            } else if (opcode == 1618) {
                if (check == -189886804) throw new IllegalStateException();
                ItemSlot slotItem = widget.getItemSlot((short) 16256);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (slotItem != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = slotItem.selectionBackground * 527385781;
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1619) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1195335592);
                Object[] objValues = ScriptStack.objectStack;
                int slot = (SeedProvider.instanceCount += 831964661) * -1595015587 - 1;
                // With no text input the label is the empty string, so a string is always pushed.
                String text = "";
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    text = TextBuffer.textOf(textInput.getRawName(1469876369), (byte) -117);
                }
                objValues[slot] = text;
                return 1;
            } else if (1620 == opcode) {
                // Unlike most neighbours, 1620 checks the guard only once an item slot exists.
                ItemSlot slotItem = widget.getItemSlot((short) 16256);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (slotItem != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = slotItem.hintColor * 1635834675;
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1621) {
                if (check == -189886804) throw new IllegalStateException();
                // Opcodes 1621 to 1625 and 1628 to 1632 share one shape: fetch the text input,
                // update intStackSize, then store one value from the input, or 0 when getTextInput
                // returns null.
                TextInput textInput = widget.getTextInput(1475186037);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = TextInput.getType(textInput, 1759209871);
                }
                intValues[slot] = result;
                return 1;
            } else if (1622 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(466375009);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = textInput.getSize(1731450831);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1623) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1363031472);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = textInput.getCount((byte) -23);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1624) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1226881612);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                // Pushes 1 only when the text input exists and isActive is true, otherwise 0.
                if (textInput != null && textInput.isActive((byte) 0)) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = 1;
                }
                intValues[slot] = result;
                return 1;
            } else if (1625 == opcode) {
                // 1625 checks the guard only after finding a text input, and again once isReady
                // returns true.
                TextInput textInput = widget.getTextInput(779368541);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                // Pushes 1 only when the text input exists and isReady is true, otherwise 0.
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    if (textInput.isReady(-1565855109)) {
                        if (check == -189886804) throw new IllegalStateException();
                        result = 1;
                    }
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1626) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1606498327);
                // With no text input an empty string is pushed, so the object stack always grows by
                // one.
                ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = textInput != null ? textInput.getLabel(-467707491).getText((byte) 18) : "";
                return 1;
            } else if (opcode == 1627) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1993240117);
                // Without a text input, both min and max stay 0 and the pair 0, 0 is pushed.
                int min = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    min = textInput.getRangeStart((byte) -3);
                }
                int max = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    max = textInput.getRangeEnd(1757525191);
                }
                // Pushes two ints, the smaller first and the larger second, so the order holds
                // even if getRangeStart exceeds getRangeEnd. Example: min 50 and max 10 push 10,
                // then 50.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Math.min(min, max);
                // Each store updates intStackSize on its own, so the two values go to two
                // different slots, each chosen from the counter after its own update.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Math.max(min, max);
                return 1;
            } else if (1628 == opcode) {
                TextInput textInput = widget.getTextInput(1116083687);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                // With no text input, 0 is pushed.
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    // Only the range end is read here, while 1627 reads both ends.
                    result = textInput.getRangeEnd(1757525191);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1629) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(1504920596);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = TextInput.getWidth(textInput, 2042530632);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1630) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(638752620);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                // With no text input, 0 is pushed.
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = TextInput.getHeight(textInput, (byte) -79);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1631) {
                TextInput textInput = widget.getTextInput(441560438);
                int[] intValues = ScriptStack.intStack;
                int slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                int result = 0;
                if (textInput != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = TextInput.getDepth(textInput, (byte) -31);
                }
                intValues[slot] = result;
                return 1;
            } else if (1632 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                TextInput textInput = widget.getTextInput(503435135);
                // Java evaluates the array index, and so the counter update, before the ternary,
                // so getColor runs after intStackSize has changed.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = textInput != null ? textInput.getColor(-2067649854) : 0;
                return 1;
            } else if (1633 == opcode) {
                if (check == -189886804) throw new IllegalStateException();
                KeyBindings formatter = widget.getFormatter((byte) 13);
                int[] intValues = ScriptStack.intStack;
                // 1633 and 1634 leave intStackSize unchanged: they read the value in the slot
                // indexed by the current counter and overwrite that same slot with the formatter's
                // mapped result, or with 0 when getFormatter returns null, so the original value
                // is lost once the result is stored.
                int slot = StackPointer.intStackSize * 327716789 - 1;
                int result = 0;
                if (formatter != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    result = formatter.mapValue(ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], (byte) 12);
                }
                intValues[slot] = result;
                return 1;
            } else if (opcode == 1634) {
                if (check == -189886804) throw new IllegalStateException();
                KeyBindings formatter = widget.getFormatter((byte) 13);
                int[] intValues = ScriptStack.intStack;
                int slot = StackPointer.intStackSize * 327716789 - 1;
                int result = 0;
                if (formatter != null) {
                    if (check == -189886804) throw new IllegalStateException();
                    // The int is cast to char, keeping only its low 16 bits, before mapChar sees
                    // it. Example: 65601 becomes 65, the char 'A'.
                    result = formatter.mapChar((char) ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], 1833692068);
                }
                intValues[slot] = result;
                return 1;
            } else {
                // Any other opcode, including 1615 and 1616, leaves both stacks and their counters
                // untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.at(e, "po.al()");
        }
    }

}
