/*
 * Defines a fixed set of 135 ColorSlot constants, each made from its own position and a small
 * signed value, and returns them as arrays in position order. The constructor multiplies both
 * numbers by fixed int constants before storing them, so ordinal and weight do not read back as
 * the plain arguments. The three array methods return the same contents, each in a newly created
 * array. The other static methods do not touch the table: writeAll forwards three Rect objects to
 * two Rect calls, isAsciiLetter tests for ASCII letters with a flag that can force an exception,
 * and bitCount counts set bits.
 */
package unnamed;

public class ColorSlot {

    /**
     * Each entry passes its own position as the index and a value between -2 and 28. Many entries
     * share a value, so the value does not identify an entry; the index does.
     */
    public static final ColorSlot entry0 = new ColorSlot(0, 0);
    public static final ColorSlot entry1 = new ColorSlot(1, -1);
    /**
     * entry2 and entry14 are package-private, unlike the other entries. All three array methods
     * still include them, so code outside the package can reach them through those arrays.
     */
    static final ColorSlot entry2 = new ColorSlot(2, -2);
    public static final ColorSlot entry3 = new ColorSlot(3, 2);
    public static final ColorSlot entry4 = new ColorSlot(4, 1);
    public static final ColorSlot entry5 = new ColorSlot(5, -2);
    public static final ColorSlot entry6 = new ColorSlot(6, -2);
    public static final ColorSlot entry7 = new ColorSlot(7, 1);
    public static final ColorSlot entry8 = new ColorSlot(8, 2);
    public static final ColorSlot entry9 = new ColorSlot(9, 4);
    public static final ColorSlot entry10 = new ColorSlot(10, 2);
    public static final ColorSlot entry11 = new ColorSlot(11, 7);
    public static final ColorSlot entry12 = new ColorSlot(12, -2);
    public static final ColorSlot entry13 = new ColorSlot(13, 1);
    static final ColorSlot entry14 = new ColorSlot(14, 7);
    public static final ColorSlot entry15 = new ColorSlot(15, 7);
    public static final ColorSlot entry16 = new ColorSlot(16, 5);
    public static final ColorSlot entry17 = new ColorSlot(17, 6);
    public static final ColorSlot entry18 = new ColorSlot(18, 6);
    public static final ColorSlot entry19 = new ColorSlot(19, -2);
    public static final ColorSlot entry20 = new ColorSlot(20, 10);
    public static final ColorSlot entry21 = new ColorSlot(21, -2);
    public static final ColorSlot entry22 = new ColorSlot(22, 5);
    public static final ColorSlot entry23 = new ColorSlot(23, 4);
    public static final ColorSlot entry24 = new ColorSlot(24, 3);
    public static final ColorSlot entry25 = new ColorSlot(25, 7);
    public static final ColorSlot entry26 = new ColorSlot(26, 5);
    public static final ColorSlot entry27 = new ColorSlot(27, 8);
    public static final ColorSlot entry28 = new ColorSlot(28, 7);
    public static final ColorSlot entry29 = new ColorSlot(29, 7);
    public static final ColorSlot entry30 = new ColorSlot(30, 1);
    public static final ColorSlot entry31 = new ColorSlot(31, 2);
    public static final ColorSlot entry32 = new ColorSlot(32, 5);
    public static final ColorSlot entry33 = new ColorSlot(33, 9);
    public static final ColorSlot entry34 = new ColorSlot(34, 6);
    public static final ColorSlot entry35 = new ColorSlot(35, 7);
    public static final ColorSlot entry36 = new ColorSlot(36, 6);
    public static final ColorSlot entry37 = new ColorSlot(37, -1);
    public static final ColorSlot entry38 = new ColorSlot(38, 1);
    public static final ColorSlot entry39 = new ColorSlot(39, -1);
    public static final ColorSlot entry40 = new ColorSlot(40, -2);
    public static final ColorSlot entry41 = new ColorSlot(41, 0);
    public static final ColorSlot entry42 = new ColorSlot(42, 0);
    public static final ColorSlot entry43 = new ColorSlot(43, 8);
    public static final ColorSlot entry44 = new ColorSlot(44, 1);
    public static final ColorSlot entry45 = new ColorSlot(45, 2);
    public static final ColorSlot entry46 = new ColorSlot(46, 6);
    public static final ColorSlot entry47 = new ColorSlot(47, 8);
    public static final ColorSlot entry48 = new ColorSlot(48, 3);
    public static final ColorSlot entry49 = new ColorSlot(49, 5);
    public static final ColorSlot entry50 = new ColorSlot(50, 8);
    public static final ColorSlot entry51 = new ColorSlot(51, 17);
    public static final ColorSlot entry52 = new ColorSlot(52, 6);
    public static final ColorSlot entry53 = new ColorSlot(53, -2);
    public static final ColorSlot entry54 = new ColorSlot(54, -2);
    public static final ColorSlot entry55 = new ColorSlot(55, -2);
    public static final ColorSlot entry56 = new ColorSlot(56, -2);
    public static final ColorSlot entry57 = new ColorSlot(57, 4);
    public static final ColorSlot entry58 = new ColorSlot(58, 20);
    public static final ColorSlot entry59 = new ColorSlot(59, 6);
    public static final ColorSlot entry60 = new ColorSlot(60, 2);
    public static final ColorSlot entry61 = new ColorSlot(61, 8);
    public static final ColorSlot entry62 = new ColorSlot(62, -1);
    public static final ColorSlot entry63 = new ColorSlot(63, 2);
    public static final ColorSlot entry64 = new ColorSlot(64, -2);
    public static final ColorSlot entry65 = new ColorSlot(65, 6);
    public static final ColorSlot entry66 = new ColorSlot(66, 0);
    public static final ColorSlot entry67 = new ColorSlot(67, 27);
    public static final ColorSlot entry68 = new ColorSlot(68, -2);
    public static final ColorSlot entry69 = new ColorSlot(69, -1);
    public static final ColorSlot entry70 = new ColorSlot(70, 2);
    public static final ColorSlot entry71 = new ColorSlot(71, -1);
    public static final ColorSlot entry72 = new ColorSlot(72, 0);
    public static final ColorSlot entry73 = new ColorSlot(73, -2);
    public static final ColorSlot entry74 = new ColorSlot(74, 0);
    public static final ColorSlot entry75 = new ColorSlot(75, 3);
    public static final ColorSlot entry76 = new ColorSlot(76, 0);
    public static final ColorSlot entry77 = new ColorSlot(77, 9);
    public static final ColorSlot entry78 = new ColorSlot(78, 28);
    public static final ColorSlot entry79 = new ColorSlot(79, -2);
    public static final ColorSlot entry80 = new ColorSlot(80, -2);
    public static final ColorSlot entry81 = new ColorSlot(81, 0);
    public static final ColorSlot entry82 = new ColorSlot(82, -2);
    public static final ColorSlot entry83 = new ColorSlot(83, 12);
    public static final ColorSlot entry84 = new ColorSlot(84, 3);
    public static final ColorSlot entry85 = new ColorSlot(85, 10);
    public static final ColorSlot entry86 = new ColorSlot(86, 4);
    public static final ColorSlot entry87 = new ColorSlot(87, 5);
    public static final ColorSlot entry88 = new ColorSlot(88, -2);
    public static final ColorSlot entry89 = new ColorSlot(89, 10);
    public static final ColorSlot entry90 = new ColorSlot(90, 0);
    public static final ColorSlot entry91 = new ColorSlot(91, 6);
    public static final ColorSlot entry92 = new ColorSlot(92, 1);
    public static final ColorSlot entry93 = new ColorSlot(93, -2);
    public static final ColorSlot entry94 = new ColorSlot(94, 3);
    public static final ColorSlot entry95 = new ColorSlot(95, 4);
    public static final ColorSlot entry96 = new ColorSlot(96, 4);
    public static final ColorSlot entry97 = new ColorSlot(97, -2);
    public static final ColorSlot entry98 = new ColorSlot(98, 0);
    public static final ColorSlot entry99 = new ColorSlot(99, 9);
    public static final ColorSlot entry100 = new ColorSlot(100, 2);
    public static final ColorSlot entry101 = new ColorSlot(101, -2);
    public static final ColorSlot entry102 = new ColorSlot(102, -1);
    public static final ColorSlot entry103 = new ColorSlot(103, -2);
    public static final ColorSlot entry104 = new ColorSlot(104, -2);
    public static final ColorSlot entry105 = new ColorSlot(105, -1);
    public static final ColorSlot entry106 = new ColorSlot(106, 8);
    public static final ColorSlot entry107 = new ColorSlot(107, -1);
    public static final ColorSlot entry108 = new ColorSlot(108, 10);
    public static final ColorSlot entry109 = new ColorSlot(109, -2);
    public static final ColorSlot entry110 = new ColorSlot(110, 8);
    public static final ColorSlot entry111 = new ColorSlot(111, 6);
    public static final ColorSlot entry112 = new ColorSlot(112, 2);
    public static final ColorSlot entry113 = new ColorSlot(113, 8);
    public static final ColorSlot entry114 = new ColorSlot(114, 4);
    public static final ColorSlot entry115 = new ColorSlot(115, 10);
    public static final ColorSlot entry116 = new ColorSlot(116, -1);
    public static final ColorSlot entry117 = new ColorSlot(117, 4);
    public static final ColorSlot entry118 = new ColorSlot(118, 1);
    public static final ColorSlot entry119 = new ColorSlot(119, 5);
    public static final ColorSlot entry120 = new ColorSlot(120, 6);
    public static final ColorSlot entry121 = new ColorSlot(121, 6);
    public static final ColorSlot entry122 = new ColorSlot(122, 4);
    public static final ColorSlot entry123 = new ColorSlot(123, -2);
    public static final ColorSlot entry124 = new ColorSlot(124, 2);
    public static final ColorSlot entry125 = new ColorSlot(125, 14);
    public static final ColorSlot entry126 = new ColorSlot(126, -2);
    public static final ColorSlot entry127 = new ColorSlot(127, 6);
    public static final ColorSlot entry128 = new ColorSlot(128, 1);
    public static final ColorSlot entry129 = new ColorSlot(129, 20);
    public static final ColorSlot entry130 = new ColorSlot(130, 14);
    public static final ColorSlot entry131 = new ColorSlot(131, 8);
    public static final ColorSlot entry132 = new ColorSlot(132, 10);
    public static final ColorSlot entry133 = new ColorSlot(133, -2);
    /**
     * entry134 is the last entry. A new entry must also be added to allEntries, to buildTable
     * (whose array is sized 135) and to allEntriesCopy, or it will be missing from their arrays.
     */
    public static final ColorSlot entry134 = new ColorSlot(134, 16);

    /**
     * Holds the index times 1593186261 with int wraparound, not the index itself.
     */
    public final int ordinal;
    /**
     * Holds the value times -710148627 with int wraparound, not the value itself.
     */
    public final int weight;

    /**
     * Forwards to first. writePair, with byte 26, runs before finishPair, with a fixed int, and
     * both calls receive second and third in the same order.
     */
    public static void writeAll(Rect first, Rect second, Rect third) {
        if (first == null) {
            first.release();
        }
        first.writePair(second, third, (byte) 26);
        first.finishPair(second, third, -993113447);
    }

    /**
     * Builds a new array on each call, in index order, so a caller may reorder or overwrite its
     * copy without affecting any other caller.
     */
    public static ColorSlot[] allEntries() {
        return new ColorSlot[]{
                entry0, entry1, entry2, entry3, entry4,
                entry5, entry6, entry7, entry8, entry9,
                entry10, entry11, entry12, entry13, entry14,
                entry15, entry16, entry17, entry18, entry19,
                entry20, entry21, entry22, entry23, entry24,
                entry25, entry26, entry27, entry28, entry29,
                entry30, entry31, entry32, entry33, entry34,
                entry35, entry36, entry37, entry38, entry39,
                entry40, entry41, entry42, entry43, entry44,
                entry45, entry46, entry47, entry48, entry49,
                entry50, entry51, entry52, entry53, entry54,
                entry55, entry56, entry57, entry58, entry59,
                entry60, entry61, entry62, entry63, entry64,
                entry65, entry66, entry67, entry68, entry69,
                entry70, entry71, entry72, entry73, entry74,
                entry75, entry76, entry77, entry78, entry79,
                entry80, entry81, entry82, entry83, entry84,
                entry85, entry86, entry87, entry88, entry89,
                entry90, entry91, entry92, entry93, entry94,
                entry95, entry96, entry97, entry98, entry99,
                entry100, entry101, entry102, entry103, entry104,
                entry105, entry106, entry107, entry108, entry109,
                entry110, entry111, entry112, entry113, entry114,
                entry115, entry116, entry117, entry118, entry119,
                entry120, entry121, entry122, entry123, entry124,
                entry125, entry126, entry127, entry128, entry129,
                entry130, entry131, entry132, entry133, entry134
        };
    }

    /**
     * Fills the array slot by slot, so table[i] holds the entry built with index i. The result
     * matches allEntries element for element.
     */
    public static ColorSlot[] buildTable() {
        ColorSlot[] table = new ColorSlot[135];
        table[0] = entry0;
        table[1] = entry1;
        table[2] = entry2;
        table[3] = entry3;
        table[4] = entry4;
        table[5] = entry5;
        table[6] = entry6;
        table[7] = entry7;
        table[8] = entry8;
        table[9] = entry9;
        table[10] = entry10;
        table[11] = entry11;
        table[12] = entry12;
        table[13] = entry13;
        table[14] = entry14;
        table[15] = entry15;
        table[16] = entry16;
        table[17] = entry17;
        table[18] = entry18;
        table[19] = entry19;
        table[20] = entry20;
        table[21] = entry21;
        table[22] = entry22;
        table[23] = entry23;
        table[24] = entry24;
        table[25] = entry25;
        table[26] = entry26;
        table[27] = entry27;
        table[28] = entry28;
        table[29] = entry29;
        table[30] = entry30;
        table[31] = entry31;
        table[32] = entry32;
        table[33] = entry33;
        table[34] = entry34;
        table[35] = entry35;
        table[36] = entry36;
        table[37] = entry37;
        table[38] = entry38;
        table[39] = entry39;
        table[40] = entry40;
        table[41] = entry41;
        table[42] = entry42;
        table[43] = entry43;
        table[44] = entry44;
        table[45] = entry45;
        table[46] = entry46;
        table[47] = entry47;
        table[48] = entry48;
        table[49] = entry49;
        table[50] = entry50;
        table[51] = entry51;
        table[52] = entry52;
        table[53] = entry53;
        table[54] = entry54;
        table[55] = entry55;
        table[56] = entry56;
        table[57] = entry57;
        table[58] = entry58;
        table[59] = entry59;
        table[60] = entry60;
        table[61] = entry61;
        table[62] = entry62;
        table[63] = entry63;
        table[64] = entry64;
        table[65] = entry65;
        table[66] = entry66;
        table[67] = entry67;
        table[68] = entry68;
        table[69] = entry69;
        table[70] = entry70;
        table[71] = entry71;
        table[72] = entry72;
        table[73] = entry73;
        table[74] = entry74;
        table[75] = entry75;
        table[76] = entry76;
        table[77] = entry77;
        table[78] = entry78;
        table[79] = entry79;
        table[80] = entry80;
        table[81] = entry81;
        table[82] = entry82;
        table[83] = entry83;
        table[84] = entry84;
        table[85] = entry85;
        table[86] = entry86;
        table[87] = entry87;
        table[88] = entry88;
        table[89] = entry89;
        table[90] = entry90;
        table[91] = entry91;
        table[92] = entry92;
        table[93] = entry93;
        table[94] = entry94;
        table[95] = entry95;
        table[96] = entry96;
        table[97] = entry97;
        table[98] = entry98;
        table[99] = entry99;
        table[100] = entry100;
        table[101] = entry101;
        table[102] = entry102;
        table[103] = entry103;
        table[104] = entry104;
        table[105] = entry105;
        table[106] = entry106;
        table[107] = entry107;
        table[108] = entry108;
        table[109] = entry109;
        table[110] = entry110;
        table[111] = entry111;
        table[112] = entry112;
        table[113] = entry113;
        table[114] = entry114;
        table[115] = entry115;
        table[116] = entry116;
        table[117] = entry117;
        table[118] = entry118;
        table[119] = entry119;
        table[120] = entry120;
        table[121] = entry121;
        table[122] = entry122;
        table[123] = entry123;
        table[124] = entry124;
        table[125] = entry125;
        table[126] = entry126;
        table[127] = entry127;
        table[128] = entry128;
        table[129] = entry129;
        table[130] = entry130;
        table[131] = entry131;
        table[132] = entry132;
        table[133] = entry133;
        table[134] = entry134;
        return table;
    }

    /**
     * Returns the same contents as allEntries, again in a newly created array on each call.
     */
    public static ColorSlot[] allEntriesCopy() {
        return new ColorSlot[]{
                entry0, entry1, entry2, entry3, entry4,
                entry5, entry6, entry7, entry8, entry9,
                entry10, entry11, entry12, entry13, entry14,
                entry15, entry16, entry17, entry18, entry19,
                entry20, entry21, entry22, entry23, entry24,
                entry25, entry26, entry27, entry28, entry29,
                entry30, entry31, entry32, entry33, entry34,
                entry35, entry36, entry37, entry38, entry39,
                entry40, entry41, entry42, entry43, entry44,
                entry45, entry46, entry47, entry48, entry49,
                entry50, entry51, entry52, entry53, entry54,
                entry55, entry56, entry57, entry58, entry59,
                entry60, entry61, entry62, entry63, entry64,
                entry65, entry66, entry67, entry68, entry69,
                entry70, entry71, entry72, entry73, entry74,
                entry75, entry76, entry77, entry78, entry79,
                entry80, entry81, entry82, entry83, entry84,
                entry85, entry86, entry87, entry88, entry89,
                entry90, entry91, entry92, entry93, entry94,
                entry95, entry96, entry97, entry98, entry99,
                entry100, entry101, entry102, entry103, entry104,
                entry105, entry106, entry107, entry108, entry109,
                entry110, entry111, entry112, entry113, entry114,
                entry115, entry116, entry117, entry118, entry119,
                entry120, entry121, entry122, entry123, entry124,
                entry125, entry126, entry127, entry128, entry129,
                entry130, entry131, entry132, entry133, entry134
        };
    }

    /**
     * Both products wrap in 32-bit int arithmetic. For entry3 (3, 2), ordinal = 3 × 1593186261 =
     * 4779558783, which wraps to 484591487. Weight = 2 × -710148627 = -1420297254, which still
     * fits in an int.
     */
    ColorSlot(int index, int value) {
        ordinal = index * 1593186261;
        weight = value * -710148627;
    }

    public static boolean isAsciiLetter(char ch, short flag) {
        RuntimeException e;
        // Characters below 'A' skip this block and reach the lower-case test, where ch < 'a'
        // returns false. Example: '5' returns false with either flag.
        if (ch >= 'A') {
            // With flag 128, any character at or above 'A' fails here. The IllegalStateException
            // is passed through ErrorWrapper.wrap with the tag "mz.ap()", and whatever that call
            // returns is thrown.
            if (flag == 128) {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e1) {
                    e = e1;
                    throw ErrorWrapper.wrap(e, "mz.ap()");
                }
            }
            // With any other flag, upper-case letters end here with true. Example: 'Q' with flag 0
            // returns true.
            if (ch <= 'Z') {
                return true;
            }
            if (flag == 128) {
                try {
                    throw new IllegalStateException();
                } catch (RuntimeException e1) {
                    e = e1;
                    throw ErrorWrapper.wrap(e, "mz.ap()");
                }
            }
        }
        // Characters just past 'Z' but below 'a', such as '[', return false here.
        if (ch < 'a') {
            return false;
        }
        // A character from 'a' upward is a letter only up to 'z'. Example: 'm' returns true and
        // '{' returns false.
        if (flag != 128) {
            return ch <= 'z';
        }
        // Only flag 128 reaches this point, and it always ends in a wrapped exception.
        try {
            throw new IllegalStateException();
        } catch (RuntimeException e1) {
            e = e1;
        }
        throw ErrorWrapper.wrap(e, "mz.ap()");
    }

    // Population count of the set bits in value.
    public static int bitCount(int value, byte unused) {
        // Adds neighbouring bits in parallel, so each 2-bit field holds the count of its pair.
        // Example: 11 (binary 1011) becomes 0110, which is counts 1 and 2.
        int sum1 = (value >>> 1 & 0x55555555) + (value & 0x55555555);
        // Adds neighbouring 2-bit counts into 4-bit fields. For 11, the fields 1 and 2 combine to
        // 3.
        int sum2 = (sum1 & 0x33333333) + (0x33333333 & sum1 >>> 2);
        // Adds neighbouring nibbles into bytes. The mask clears the high nibble of each byte,
        // which cannot overflow because a byte's count is at most 8.
        int sum3 = 0xf0f0f0f & sum2 + (sum2 >>> 4);
        // Folds adjacent byte counts together. The stray upper bits left behind are removed by the
        // final mask.
        int sum4 = sum3 + (sum3 >>> 8);
        // The total is at most 32, so keeping the low byte gives the full count. For 11 the result
        // is 3.
        return sum4 + (sum4 >>> 16) & 0xff;
    }
}
