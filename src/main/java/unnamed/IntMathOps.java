/*
 * Interprets the integer arithmetic and bit-manipulation opcodes of the script engine, and
 * resolves a color definition to a palette color. executeOpcode reads operands from
 * ScriptStack.intStack at the position kept in StackPointer.intStackSize and stores one result
 * back. It is a single chain of opcode tests: each handled branch reads its operands, computes,
 * writes the result and returns 1, while codes with no branch return 2. The static entry points
 * catch RuntimeException and rethrow it through ErrorWrapper.wrap with a fixed tag string. As a
 * Layout, all four accessors return the stored index multiplied by the same constant.
 */
package unnamed;

public class IntMathOps implements Layout {

    static final int MAX_OP_ARG = 32;

    static final IntMathOps ONE_ARG_OP = new IntMathOps(2, 0);

    static final IntMathOps ZERO_ARG_OP = new IntMathOps(0, 1);

    static final IntMathOps TWO_ARG_OP = new IntMathOps(1, 2);

    public final int code;

    final int index;

    IntMathOps(int code, int index) {
        // Both fields are stored as the argument times a fixed constant, in wrapping 32-bit
        // arithmetic. The accessors below multiply index by a second constant before returning it.
        this.code = code * 1531057981;
        this.index = index * 1234283815;
    }

    /**
     * Resolves definition id to a color with the top byte set, taking the first case that applies.
     * No definition, or a transparent colorIndex, gives fallback. A non-negative scaled colorHue
     * uses the out hue, saturation and lightness. A non-negative scaled shade uses the texture's
     * average color. Otherwise the base hue, saturation and lightness are used. Each color path
     * maps its value through Setting.scaleValue with ColorUtils.LOOKUP_RANGE and indexes
     * ColorTable.palette. When level is 1 or less, the null, colorHue and transparent cases throw
     * IllegalStateException instead, and the catch wraps it.
     */
    static int lookupColor(int id, int fallback, byte level) {
        try {
            ColorDefinition colorDef = ConfigLoader.loadConfig(id, 1895523500);
            if (colorDef == null) {
                if(level <= 1)
                    throw new IllegalStateException();

                return fallback;
            } else if (colorDef.colorHue * 705541053 >= 0) {
                if(level <= 1)
                    throw new IllegalStateException();

                int index = Setting.scaleValue(MoveType.packHsl(colorDef.outHue * -347808971, colorDef.outSaturation * -796039805, colorDef.outLightness * 2020271701, -1707581112), ColorUtils.LOOKUP_RANGE, (byte) 112);

                // ORing 0xFF000000 sets all eight top bits, so the returned value has them set
                // whatever the palette entry holds.
                return ColorTable.palette[index] | 0xFF000000;
            } else if (colorDef.shade * 892155017 >= 0) {
                // The texture lookup already yields an int color, so it goes to scaleValue without
                // HSL packing.
                int uliteral = ColorTable.renderer.textures.getAverageColor(colorDef.shade * 892155017, 1063818451);

                int index = Setting.scaleValue(uliteral, ColorUtils.LOOKUP_RANGE, (byte) 79);

                return ColorTable.palette[index] | 0xFF000000;
            } else if (colorDef.colorIndex * 50022547 == ColorUtils.TRANSPARENT_RGB) {
                if(level <= 1)
                    throw new IllegalStateException();

                return fallback;
            } else {
                int index = Setting.scaleValue(MoveType.packHsl(colorDef.hue * -1914711119, colorDef.saturation * -1834712605, colorDef.lightness * 1894985397, -1707581112), ColorUtils.LOOKUP_RANGE, (byte) 103);

                return ColorTable.palette[index] | 0xFF000000;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including the IllegalStateException thrown above and failures
            // inside the loaders, is rethrown through ErrorWrapper.wrap.
            throw ErrorWrapper.wrap(e, "hk.av()");
        }
    }

    @Override
    public int getIndex() {
        // getIndex, getCount, getOffset and getValue all return this same product, so they never
        // differ for one instance.
        return (this.index) * -704843113;
    }

    @Override
    public int getCount() {
        return this.index * -704843113;
    }

    @Override
    public int getOffset() {
        return this.index * -704843113;
    }

    @Override
    public int getValue(byte unused) {
        int index;
        try {
            index = this.index;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hk.av()");
        }
        return index * -704843113;
    }

    public static void reset(int unused) {
        try {
            // Drops every entry held in ColorDefinition's shared definition cache; the argument is
            // ignored.
            ColorDefinition.definitionCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hk.at()");
        }
    }

    // Runs the integer math opcodes 4000-4036 on the script stack; returns 1 when handled, 2 otherwise.
    static int executeOpcode(int opcode, Script script, boolean flag, int guard) {
        try {
            // Binary branches adjust StackPointer.intStackSize and read two operands from
            // consecutive slots at the adjusted position. They then adjust it again inside the
            // store's index expression. Java evaluates that index before the right-hand side, and
            // the result lands one slot below the new position.
            if (4000 == opcode) {
                // When guard is at or below this bound the branch throws IllegalStateException,
                // which the closing catch wraps. Branches such as 4002, 4003 and 4025 run with no
                // such check.
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // Addition wraps on int overflow, e.g. 2147483647 + 1 stores -2147483648.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = right + left;
                return 1;
            } else if (4001 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // left is the lower slot and right the upper one, so the result is lower minus
                // upper: 10 below 3 gives 7.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left - right;
                return 1;
            } else if (opcode == 4002) {
                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // The product keeps only its low 32 bits when it overflows.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = right * left;
                return 1;
            } else if (opcode == 4003) {
                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // Java integer division truncates toward zero (7 / 2 = 3, -7 / 2 = -3). A zero
                // right operand throws ArithmeticException, which the catch wraps.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left / right;
                return 1;
            } else if (opcode == 4004) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                int max = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];

                // Math.random() is in [0, 1), so a positive max gives 0 to max - 1 (max 10 gives
                // 0..9). Max 0 gives 0, and a negative max gives max + 1 up to 0 after truncation.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) (Math.random() * max);
                return 1;
            } else if (4005 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                int max = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];

                // Adding 1 to max makes the upper bound reachable: max 10 gives 0..10.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) (Math.random() * (max + 1));
                return 1;
            } else if (opcode == 4006) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                // Five operands are read in slot order: output range, input range, then the input
                // value.
                StackPointer.intStackSize -= -375668463;

                int outMin = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int outMax = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                int inMin = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
                int inMax = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3];
                int input = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 4];

                // Linearly rescales input from [inMin, inMax] onto [outMin, outMax], multiplying
                // before dividing. For example outMin 0, outMax 100, inMin 0, inMax 10 and input 5
                // give 100 * 5 / 10 + 0 = 50. Equal inMax and inMin throw ArithmeticException, and
                // the int product wraps for large ranges.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (outMax - outMin) * (input - inMin) / (inMax - inMin) + outMin;
                return 1;
            } else if (opcode == 4007) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int percent = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // Adds percent per cent of value to itself, dropping the fraction: value 200 and
                // percent 15 give 200 * 15 / 100 + 200 = 230. A negative percent lowers value.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = percent * value / 100 + value;
                return 1;
            } else if (4008 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int bit = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // Shift binds tighter than OR, so one bit is set: value 5, bit 1 gives 7. Java
                // uses only the low five bits of an int shift count, so bit 33 acts as bit 1.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value | 1 << bit;
                return 1;
            } else if (4009 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int bit = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // -1 - (1 << bit) equals ~(1 << bit), a mask with only that bit clear, and
                // subtraction binds tighter than AND: value 7, bit 1 gives 5.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value & -1 - (1 << bit);
                return 1;
            } else if (4010 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int bit = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                int bitSet = 0;
                // Stores 1 when the bit is set and 0 otherwise: value 4, bit 2 gives 1.
                if ((value & 1 << bit) != 0) {
                    if (guard <= -944629476)
                        throw new IllegalStateException();

                    bitSet = 1;
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = bitSet;
                return 1;
            } else if (opcode == 4011) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // The remainder takes the sign of left: -7 % 3 = -1 and 7 % -3 = 1. A zero right
                // throws ArithmeticException.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left % right;
                return 1;
            } else if (opcode == 4012) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int base = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int exponent = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // A zero base yields 0 even for exponent 0, where Math.pow would give 1.
                if (base == 0) {
                    if (guard <= -944629476)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                } else {
                    // Math.pow works in double and the cast truncates: 2^10 gives 1024 and 2^-1 =
                    // 0.5 gives 0. Results beyond int range saturate at Integer.MAX_VALUE or
                    // MIN_VALUE.
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) Math.pow(base, exponent);
                }

                return 1;
            } else if (4013 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int root = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // The cases are checked in order. Value 0 gives 0, and root 0 gives
                // Integer.MAX_VALUE. Root 1 returns value unchanged, and roots 2, 3 and 4 use
                // sqrt, cbrt and a double sqrt. Any other root uses pow(value, 1 / root). Results
                // truncate, so the square root of 10 stores 3.
                if (value == 0) {
                    if (guard <= -944629476)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 0;
                } else if (root != 0) {
                    if (root != 1) {
                        if (root == 2) {
                            // A negative value gives NaN here, and casting NaN to int gives 0.
                            // cbrt below accepts negatives, e.g. -27 gives -3.
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) Math.sqrt(value);
                        } else if (root == 3) {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) Math.cbrt(value);
                        } else if (root == 4) {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) Math.sqrt(Math.sqrt(value));
                        } else {
                            // A negative root gives a fraction for values above 1, which
                            // truncates: value 100 and root -2 give 0.1, stored as 0.
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) Math.pow(value, 1.0D / root);
                        }
                    } else {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value;
                    }
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = 2147483647;
                }

                return 1;
            } else if (4014 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left & right;
                return 1;
            } else if (4015 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left | right;
                return 1;
            } else if (4016 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left >= right ? right : left;
                return 1;
            } else if (4017 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // left is kept only when strictly greater, otherwise right is taken, so the larger
                // operand is stored.
                if (left > right) {
                    if (guard <= -944629476)
                        throw new IllegalStateException();
                } else {
                    left = right;
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = left;
                return 1;
            } else if (opcode == 4018) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= -1084394537;

                // Widening to long keeps value * multiplier from overflowing before the divide:
                // 100000 * 100000 / 1000 = 10000000. The final cast keeps the low 32 bits, and a
                // zero divisor throws ArithmeticException.
                long value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                long divisor = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                long multiplier = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = (int) (value * multiplier / divisor);
                return 1;
            } else if (opcode == 4025) {
                // Counts the set bits of the single operand: 0xFF gives 8 and -1 gives 32.
                int result = Integer.bitCount(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = result;
                return 1;
            } else if (4026 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= 708726074;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int bit = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // XOR flips one bit: value 5 gives 4 for bit 0 and 7 for bit 1.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value ^ 1 << bit;
                return 1;
            } else if (4027 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= -1084394537;

                int first = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int second = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                int third = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];

                // The three operands go to SlotKind.packField in slot order, and its result is
                // stored.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SlotKind.packField(first, second, third, (short) -11561);
                return 1;
            } else if (4028 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                StackPointer.intStackSize -= -1084394537;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];

                // SceneProjector.clearBitRange receives value, start and end, and its result
                // replaces the three operands.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SceneProjector.clearBitRange(value, start, end, 2131319982);
                return 1;
            } else if (opcode == 4029) {
                StackPointer.intStackSize -= -1084394537;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                // shift = 31 - end moves bit end to the top, so the left shift drops every higher
                // bit. The unsigned right shift by start + shift then drops every bit below start
                // and zero-fills. Value 108 (binary 1101100) with start 2 and end 5 gives shift 26
                // and result 11 (binary 1011), which is bits 2 to 5.
                int shift = 31 - ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value << shift >>> start + shift;
                return 1;
            } else if (4030 == opcode) {
                StackPointer.intStackSize -= 1417452148;

                int value = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int bits = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                int start = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 2];
                int end = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 3];

                // Clears start..end first so the OR below replaces the field instead of merging
                // with its old bits.
                value = SceneProjector.clearBitRange(value, start, end, 1693940697);

                // The cap comes from ObjectDefinition2.getIndexEntry for the field width end -
                // start + 1. Only bits above it are lowered, and a negative bits is not capped.
                int maxValue = ObjectDefinition2.getIndexEntry(end - start + 1, -528275311);

                if (bits > maxValue) {
                    bits = maxValue;
                }

                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value | bits << start;
                return 1;
            } else if (opcode == 4032) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                // Unary branches 4032, 4033 and 4035 leave StackPointer.intStackSize unchanged.
                // They overwrite the slot just below the current size with the mapped value.
                ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = CacheLocation.getEntry(ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], -1846807064);
                return 1;
            } else if (opcode == 4033) {
                ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = SceneRenderer.getTableValue(ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1], 2115780482);
                return 1;
            } else if (4034 == opcode) {
                StackPointer.intStackSize -= 708726074;

                int left = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                int right = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];

                // Passes the lower and upper operands, in that order, to TrigTables.atan2Angle.
                ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = TrigTables.atan2Angle(left, right);
                return 1;
            } else if (4035 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                // Math.abs returns Integer.MIN_VALUE unchanged, since its magnitude has no int
                // representation.
                ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1] = Math.abs(ScriptStack.intStack[StackPointer.intStackSize * 327716789 - 1]);
                return 1;
            } else if (4036 == opcode) {
                if (guard <= -944629476)
                    throw new IllegalStateException();

                // Pops the string from the object stack, which is tracked by
                // SeedProvider.instanceCount and not by StackPointer.
                String text = (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];

                // Only text accepted by RenderUtil.checkSequence is parsed; other text stores -1,
                // so a stored -1 can also come from text that parses to -1.
                if (RenderUtil.checkSequence(text, 137744967)) {
                    if (guard <= -944629476)
                        throw new IllegalStateException();

                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = ChatLine.parseInt(text, (byte) -59);
                } else {
                    ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
                }

                return 1;
            } else {
                // Codes with no branch here, such as 4019 to 4024 and 4031, return 2 without
                // touching either stack.
                return 2;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from the branches, including ArithmeticException from a zero
            // divisor and the guard's IllegalStateException, is rethrown through
            // ErrorWrapper.wrap.
            throw ErrorWrapper.wrap(e, "hk.by()");
        }
    }

    /**
     * Forwards to ChatChannel.render with fixed trailing arguments false, -1 and 65535. The unused
     * parameter is ignored.
     */
    static final int computeLayout(String text, String other, int x, int y, int width, int height, int mode, int unused) {
        try {
            return ChatChannel.render(text, other, x, y, width, height, mode, false, -1, 65535);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hk.mb()");
        }
    }

}
