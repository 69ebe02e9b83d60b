/*
 * A record type, a subclass of ClanSettingsRecord, that holds one int and one string, plus
 * unrelated static helpers. The record reads from a PacketBuffer3 as an int followed by a C-string
 * and writes back through ClanSettings.putIntString. The helpers are a power-of-two rounder, a
 * paired key/value quicksort, a character check for single-byte text, a setter for one index of a
 * component's two arrays, and an interpreter for script opcodes 2600 to 2634 that copies component
 * state onto the script stacks. The value field is multiplied by one constant on every read and by
 * another on both writes, so those constants form a pair. Failures in most methods are rethrown
 * through ErrorWrapper.wrap with a short label.
 */
package unnamed;

public class StringSetting extends ClanSettingsRecord {

    public static boolean isFlagSet(PacketFactory factory) {
        return factory.flag;
    }

    /**
     * Rounds i up to the nearest power of two. Subtracting one first keeps exact powers unchanged,
     * then the shifts copy the highest set bit into every lower bit, so adding one carries into
     * the next power. For 5: 4 is 0b100, smeared to 0b111, giving 8. For 8: 7 stays 0b111, giving
     * 8. An input of 0 gives 0, because -1 stays all ones and wraps. Inputs above 2^30 give
     * Integer.MIN_VALUE, and negative inputs do not give a power of two.
     */
    public static int nextPowerOfTwo(int i, byte b) {
        i--;
        i |= i >>> 1;
        i |= i >>> 2;
        i |= i >>> 4;
        i |= i >>> 8;
        i |= i >>> 16;
        return i + 1;
    }

    static int[] intBuffer;
    static final int VERSION = 2;
    String label;
    final FrameGroup owner;

    static final int DEFAULT_SIZE = 64;
    /**
     * Holds the decoded int in its scaled form; the writers multiply it by 460194761 before
     * passing it on.
     */
    int value;

    /**
     * Sorts keys[x..y] in place, ascending by String.compareTo, with a recursive quicksort. Every
     * swap is applied to values at the same indices, so each long stays paired with its key. Both
     * bounds are inclusive, and x >= y does nothing. salt must be above 120 or an
     * IllegalStateException is wrapped and thrown. The recursive calls pass 125 and 124, so they
     * always pass that check.
     */
    public static void sortByKey( final String[] keys, final long[] values, int x, int y, final byte salt )
    {
        if( x < y )
        {
            try {
                if( salt <= 120 )
                {
                    throw new IllegalStateException();
                }
                // The middle element is the pivot. It is parked at y during partitioning, so the
                // scan over x..y-1 never touches it.
                final int target = (y + x) / 2;
                final String pivotValue = keys[target];
                keys[target] = keys[y];
                keys[y] = pivotValue;
                final long pivotScore = values[target];
                values[target] = values[y];
                values[y] = pivotScore;
                // loc marks the end of the left partition: every index below loc holds an entry
                // that was moved left of the pivot.
                int loc = x;
                for( int z = x; z < y; z++ ) {
                    if( salt <= 120 )
                    {
                        throw new IllegalStateException();
                    }
                    // A null pivot skips the comparison, so every entry moves left of it. With a
                    // non-null pivot, null keys stay right. Either way nulls end up after all
                    // non-null keys.
                    if( pivotValue != null )
                    {
                        if( salt <= 120 )
                        {
                            throw new IllegalStateException();
                        }
                        String midScore = keys[z];
                        if( null == midScore )
                        {
                            continue;
                        }
                        if( salt <= 120 )
                        {
                            throw new IllegalStateException();
                        }
                        // at odd positions keys equal to the pivot move left as well
                        if( midScore.compareTo( pivotValue ) >= (z & 1) )
                        {
                            continue;
                        }
                        if( salt <= 120 )
                        {
                            return;
                        }
                    }
                    // Swapping with loc moves the current entry into the left partition. When z
                    // equals loc this is a self-swap that only advances loc.
                    String swapValue = keys[z];
                    keys[z] = keys[loc];
                    keys[loc] = swapValue;
                    long swapScore = values[z];
                    values[z] = values[loc];
                    values[loc] = swapScore;
                    loc++;
                }

                // Moves the first right-partition entry to y and drops the pivot into loc, its
                // final place. Worked: keys b,a,c with x=0, y=2 pick a as pivot, giving b,c,a.
                // Neither b nor c moves left, so loc stays 0 and the pivot swap yields a,c,b,
                // after which only 1..2 is sorted further.
                keys[y] = keys[loc];
                keys[loc] = pivotValue;
                values[y] = values[loc];
                values[loc] = pivotScore;
                // The pivot at loc is left out of both halves, so each call shrinks the range and
                // recursion stops at ranges of one or zero entries.
                sortByKey( keys, values, x, loc - 1, (byte) 125 );
                sortByKey( keys, values, loc + 1, y, (byte) 124 );
            }
            catch( RuntimeException e )
            {
                throw ErrorWrapper.wrap( e, "go.ae(" + ')' );
            }
        }
    }

    /**
     * Returns true for codes 1 to 127, for 160 to 255, and for any code listed in
     * Windows1252Codec.HIGH_CHARS, which is found by a linear scan; otherwise it returns false. b
     * must equal 1 on every path that reaches a guard, or an IllegalStateException is wrapped and
     * thrown. A zero char reaches no guard and returns false for any b.
     */
    public static boolean isValidChar(char c, byte b) {
        RuntimeException error;
        try {
            if( c > 0 ) {
                if( b != 1 ) {
                    throw new IllegalStateException();
                }

                if( c < 128 ) {
                    return true;
                }

                if( b != 1 ) {
                    throw new IllegalStateException();
                }
            }

            // Codes 128 to 159 skip this range test and can only pass through the HIGH_CHARS scan
            // below; codes above 255 reach that scan as well.
            if( c >= 160 ) {
                if( b != 1 ) {
                    throw new IllegalStateException();
                }

                if( c <= 255 ) {
                    if( b == 1 ) {
                        return true;
                    }

                    throw new IllegalStateException();
                }
            }

            if( 0 != c ) {
                if( b != 1 ) {
                    throw new IllegalStateException();
                }

                char[] highChars = Windows1252Codec.HIGH_CHARS;

                for( int index = 0; index < highChars.length; ++index ) {
                    if( b != 1 ) {
                        throw new IllegalStateException();
                    }

                    if( highChars[index] == c ) {
                        if( b != 1 ) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        }
        catch( RuntimeException e )
       {
            error = e;
       }
        throw ErrorWrapper.wrap( error, "go.at(" + ')' );
    }

    StringSetting(FrameGroup owner) {
        // label and value stay null and 0 until one of the read methods runs.
        this.owner = owner;
    }

    @Override
    void readData(PacketBuffer3 buf) {
        // Reads the int first and then the C-string, so the incoming bytes must follow that order.
        // The int is stored multiplied by -77756807 and the writers multiply it by 460194761, so
        // these two constants must change together.
        this.value = PacketBuffer3.getInt(buf, 1200965524) * -77756807;
        this.label = buf.getCString(387616174);
    }

    @Override
    void readHeader(PacketBuffer3 buf) {
        // Same layout and scaling as readData.
        this.value = PacketBuffer3.getInt(buf, 1605768581) * -77756807;
        this.label = buf.getCString(-1803705397);
     }

    @Override
    void decode( PacketBuffer3 buf, byte check )
   {
        try
       {
            // Same layout and scaling as readData, but any failure is wrapped with this method's
            // label before it propagates.
            this.value = PacketBuffer3.getInt( buf, 1173587529 ) * -77756807;
            this.label = buf.getCString(86060522 );
        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "go.av(" + ')' );
        }
    }

    @Override
    void handleEvent(ClanSettings writer) {
        // Sends value and label to the writer in one call, with the int multiplied by the constant
        // that pairs with the readers.
        writer.putIntString(460194761 * this.value, this.label, (byte) -12);
    }

    @Override
    void applyEvent( ClanSettings writer, byte check )
   {
        try
       {
            // Same write as handleEvent, with failures wrapped.
            writer.putIntString( 460194761 * this.value, this.label, (byte) -50 );
        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "go.at(" + ')' );
        }
    }

    /**
     * Writes first and cached into the two parallel arrays of widget at index. A widget with no
     * firstValues array is rejected with a wrapped exception, and index must be in range for both
     * arrays.
     */
    static final void setPair( InterfaceComponent widget, int index, int first, int cached, int fp )
   {
        try {
            if( null == widget.firstValues ) {
                if( fp == 1339969195 ) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            widget.firstValues[index] = first;
            widget.secondValues[index] = cached;
        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "go.ab(" + ')' );
        }
    }

    /**
     * Interprets component-query script opcodes. It first takes a component id from the top of the
     * int stack and looks it up in SceneTile.cacheBuffer. It then pushes the requested property
     * and returns 1. An opcode it does not handle returns 2; this covers 2615, 2616 and anything
     * outside 2600 to 2634. Both stack counters are kept scaled, so every index is the counter
     * times a constant, and pushes step the counter before indexing with -1. Most branches throw a
     * wrapped IllegalStateException when fp equals a fixed value.
     */
    static int executeOp(int opcode, Script script, boolean flag, int fp) {
        try {
            // Stepping the counter by the negated push step reads the top entry and lowers the
            // stack, the opposite of the pushes below. This happens before the opcode is checked,
            // so even an unhandled opcode consumes the id.
            InterfaceComponent widget = SceneTile.cacheBuffer.getEntry(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], 1027745028);
            if (opcode == 2600) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollX * 1068149169;
                return 1;
            }

            if (2601 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.scrollY * -497311503;
                return 1;
            }

            if (2602 == opcode) {
                // String results go on the object stack, counted by SeedProvider.instanceCount, not on
                // the int stack.
                ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = widget.textValue;
                return 1;
            }

            if (opcode == 2603) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.borderSize * -111672215;
                return 1;
            }

            if (2604 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.fontId * -1963554889;
                return 1;
            }

            if (opcode == 2605) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.paddingLeft * -1417816983;
                return 1;
            }

            if (opcode == 2606) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.paddingTop * 751747207;
                return 1;
            }

            if (2607 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 1415481045 * widget.paddingRight;
                return 1;
            }

            if (opcode == 2608) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.paddingBottom * 1629507461;
                return 1;
            }

            if (2609 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.alignment * -2090288859;
                return 1;
            }

            if (opcode == 2610) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.opacity * -185564907;
                return 1;
            }

            if (2611 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 7845467 * widget.modelId;
                return 1;
            }

            if (2612 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1402291999 * widget.rotation;
                return 1;
            }

            if (opcode == 2613) {
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.colorSource.getValue((byte) 17);
                return 1;
            }

            if (opcode == 2614) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = widget.hidden ? 1 : 0;
                return 1;
            }

            // Item-slot queries push 0 when the component has no item slot.
            ItemSlot invItem;
            if (opcode == 2617) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                invItem = widget.getItemSlot((short) 16256);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = invItem != null ? invItem.selectionColor * -936277931 : 0;
                return 1;
            }

            if (2618 == opcode) {
                invItem = widget.getItemSlot((short) 16256);
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = invItem != null ? invItem.selectionBackground * 527385781 : 0;
                return 1;
            }

            // Text-input queries push 0, or an empty string for text results, when the component
            // has no text input.
            TextInput nobj;
            if (opcode == 2619) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }

                nobj = widget.getTextInput(1207893061);
                ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = nobj != null ? TextBuffer.textOf(nobj.getRawName(-198274072), (byte) -46) : "";
                return 1;
            }

            int slot;
            int result;
            if (opcode == 2620) {
                invItem = widget.getItemSlot((short) 16256);
                // The push slot is reserved before the result is known, so result defaults to 0
                // and is stored there whether or not a slot exists.
                slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                result = 0;
                if (invItem != null) {
                    if( fp == 2108391709 ) {
                        throw new IllegalStateException();
                    }
                    result = invItem.hintColor * 1635834675;
                }
                ScriptStack.intStack[slot] = result;
                return 1;
            }

            if (opcode == 2621) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(266864970);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? TextInput.getType(nobj, 1663378607) : 0;
                return 1;
            }

            if (2622 == opcode) {
                nobj = widget.getTextInput(1886595713);
                slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                result = 0;
                if (nobj != null) {
                    if( fp == 2108391709 ) {
                        throw new IllegalStateException();
                    }
                    result = nobj.getSize(1006930565);
                }
                ScriptStack.intStack[slot] = result;
                return 1;
            }

            if (opcode == 2623) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(615556603);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? nobj.getCount((byte) -47) : 0;
                return 1;
            }

            if (opcode == 2624) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(1656559103);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null && nobj.isActive((byte) 0) ? 1 : 0;
                return 1;
            }

            if (opcode == 2625) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(1426166482);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null && nobj.isReady(-382741623) ? 1 : 0;
                return 1;
            }

            if (opcode == 2626) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(1983186722);
                    ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = nobj != null ? nobj.getLabel(-467707491).getText((byte) 8) : "";
                return 1;
            }

            if (opcode == 2627) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(900094655);
                    // Both ends default to 0 without a text input. The smaller end is pushed first
                    // and the larger second, so the larger ends on top; a range from 7 to 3 pushes
                    // 3, then 7.
                    int start = nobj != null ? nobj.getRangeStart((byte) 51) : 0;
                    int end = nobj != null ? nobj.getRangeEnd(1757525191) : 0;
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Math.min(start, end);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = Math.max(start, end);
                return 1;
            }

            if (2628 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(605238654);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? nobj.getRangeEnd(1757525191) : 0;
                return 1;
            }

            if (2629 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(785019462);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? TextInput.getWidth(nobj, 1616382543) : 0;
                return 1;
            }

            if (opcode == 2630) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(126598007);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? TextInput.getHeight(nobj, (byte) -62) : 0;
                return 1;
            }

            if (2631 == opcode) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    nobj = widget.getTextInput(1534769577);
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = nobj != null ? TextInput.getDepth(nobj, (byte) -69) : 0;
                return 1;
            }

            if (2632 == opcode) {
                nobj = widget.getTextInput(2096268354);
                slot = (StackPointer.intStackSize -= 1793120611) * 327716789 - 1;
                result = 0;
                if (nobj != null) {
                    if( fp == 2108391709 ) {
                        throw new IllegalStateException();
                    }
                    result = nobj.getColor(-2067649854);
                }
                ScriptStack.intStack[slot] = result;
                return 1;
            }

            KeyBindings formatter;
            if (opcode == 2633) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    formatter = widget.getFormatter((byte) 13);
                    // Unlike the other opcodes this does not move the counter. It replaces the top
                    // int in place with the formatter's mapping of it, or with 0 if there is no
                    // formatter.
                    ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = formatter != null ? formatter.mapValue(ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], (byte) 12) : 0;
                return 1;
            }

            if (opcode == 2634) {
                if( fp == 2108391709 ) {
                    throw new IllegalStateException();
                }
                    formatter = widget.getFormatter((byte) 13);
                    // Same in-place replacement, but the top int is cast to a char before mapping.
                    ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = formatter != null ? formatter.mapChar((char) ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], 79230696) : 0;
                return 1;
            }

            // 2 tells the caller that no branch here matched; the component id has still been
            // taken off the stack.
            return 2;
        }
        catch( RuntimeException e )
       {
            throw ErrorWrapper.wrap( e, "go.bg(" + ')' );
        }
    }
}
