/*
 * Holds a grid of per-tile collision bits, indexed [x][y], for a rectangular area with a world
 * origin and size, and exposes it through CollisionData.getFlags. The constructor stores the
 * bounds, allocates the grid from them and fills it: a one-cell strip on the low sides and a
 * five-cell strip on the high sides get 0xFFFFFF, and every other cell gets bit 30. The wall,
 * rectangle and mark methods take world coordinates and subtract the origin to find a cell. They
 * then OR bits in or mask them out: wall bits on a tile and its neighbour, a shifted copy of those
 * for the extended case, rectangle bits 256 and 131328, and single bits 21 and 18. The queries at
 * the end read the same grid to test whether an area is free or whether a step in one of four
 * directions is blocked. The geometry fields are stored scaled, written here by setBounds and
 * setBoundsRaw and read through fixed multipliers, and a separate radix integer parser also lives
 * in the class.
 */
package unnamed;

import net.runelite.api.CollisionData;

// Per-tile collision flags for a rectangular area with a padded border.
public class CollisionMap2 implements CollisionData {

    /**
     * Named bit values for single tile flags. The wall code below writes raw numbers instead of
     * these names. EDGE_WALLS further down pairs 2, 8, 32 and 128 with the north, east, south and
     * west edges that checkBlocked tests, and that table is what ties these bits to edges in the
     * step tests.
     */
    static final int FLAG_DIAG_NORTH_WEST = 4096;
    static final int FLAG_DIAG_SOUTH_EAST = 16;
    static final int FLAG_WALL_SOUTH = 32;
    static final int FLAG_DIAG_NORTH_EAST = 8192;
    static final int FLAG_DIAG_SOUTH_WEST = 64;
    static final int FLAG_WALL_WEST = 128;
    static final int HASH_SEED = 1076101390;
    static final int FLAG_FLOOR_DECO = 16384;
    static final int FLAG_WALL_NORTH = 2;
   public static final int FLAG_BLOCKED = 1;
    /**
     * Added to sizeX and sizeY on the margin path. The border fill claims one low and five high
     * strips, and 1 + 5 = 6, so a width of sizeX + 6 leaves exactly sizeX interior columns.
     */
    static final int MARGIN_PADDING = 6;
    static int instanceCounter = 0;
    /** The x of the login screen's text lines, which HealthBarUpdate sets from ClientFlags.centerX and reads (stored x -1998333989). */
    static int sceneX;

    /**
     * Stored scaled: reads in this class multiply it by -1640107663, and setBounds stores w *
     * -1514229871. The product sizes the first dimension of flags and bounds every x loop and x
     * test, so assign it only through setBounds or setBoundsRaw.
     */
    int width;
    /**
     * Stored scaled like width: reads multiply by -67399471 and setBounds stores h * -1646868431.
     * The product sizes the second dimension of flags and bounds every y loop and y test.
     */
    int height;
    /**
     * Stored scaled: reads multiply by 504755687, and that product is subtracted from a world x to
     * give the first index into flags.
     */
    int offsetX;
    /**
     * Stored scaled: reads multiply by -1751058007, and that product is subtracted from a world y
     * to give the second index into flags.
     */
    int offsetY;
    /**
     * Cell bits, indexed flags[localX][localY]. The array is allocated once in the constructor and
     * is never replaced, so its length stays fixed even if setBounds is called again later.
     */
    final int[][] flags;

    /**
     * Builds the map in three steps that must stay in this order. setBounds stores offset and
     * size, the array is allocated from the size just stored, and the border fill writes every
     * cell. Allocating first would size the array from zero fields, and skipping the fill would
     * leave cells at 0, which is neither the border value nor the interior bit 30.
     */
    public CollisionMap2(int sizeX, int sizeY, boolean withMargin) {
        if (withMargin) {
            // With the margin, the origin moves one tile down and left and each side grows by
            // MARGIN_PADDING. For sizeX 104, setBounds receives 110, and a read width of 110
            // leaves interior columns 1..104, one per requested column.
            this.setBounds(-1, -1, sizeX + MARGIN_PADDING, sizeY + MARGIN_PADDING, (byte) -10);
        } else {
            // Without the margin the sizes pass through unchanged. The border fill still claims
            // one low and five high strips of whatever size is read back, so six columns and six
            // rows fewer than the array dimensions stay interior.
            this.setBounds(0, 0, sizeX, sizeY, (byte) -111);
        }

        // The array dimensions use the same multipliers as every loop and bounds test, so
        // flags.length and the read width agree. They stay in agreement only while setBounds is
        // not called again after construction, since that would move the loop limits but not the
        // array.
        int arrayWidth = this.width * -1640107663;
        int arrayHeight = this.height * -67399471;
        this.flags = new int[arrayWidth][arrayHeight];
        // Writes the border or interior value into every cell. The key passed here is not
        // 1164283646, the one value that makes the fill throw or stop early.
        initBorderFlagsStatic(this,427996469);
    }

   /**
    * Static form of getOffsetX: the stored offset times 504755687, the value that every
    * world-to-local conversion in this class subtracts from a world x.
    */
   public static int getOffsetXStatic(CollisionMap2 map){
        return map.offsetX * 504755687;
    }
    /**
     * For a non-null map, gives the same product as getOffsetXStatic. Any RuntimeException is
     * rethrown through ErrorWrapper.wrap with its tag, and key does not affect the result.
     */
    public static int getOffsetXChecked(CollisionMap2 map , int key) {
        if (map == null) {
            return map.getOffsetXAt(key);
        }
        try {
            return map.offsetX * 504755687;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.av()");
        }
    }

    /**
     * Used by testArea, checkPlaceFlags and checkCollisionFlags to turn a world x into a column of
     * flags: local x = world x - this value.
     */
    int getOffsetX() {
        {
            return this.offsetX * 504755687;
        }
    }
    /**
     * Same result as getOffsetX; key is not read, and only the try block differs.
     */
    int getOffsetXAt(int key) {
        try {
            {
                return this.offsetX * 504755687;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.av()");
        }
    }

    /**
     * For a non-null map, returns the stored offsetY times -1751058007, the amount subtracted from
     * a world y to find the row. The short argument does not change the result.
     */
    public static int getOffsetYStatic(CollisionMap2 map , short s){
       if(map==null){
           map.getWidthAt(s);
       }
        try {
            return map.offsetY * -1751058007;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.at()");
        }

    }
    /**
     * Same value as getOffsetY; neither form writes any state.
     */
    int getOffsetYAlt() {
        {
            return this.offsetY * -1751058007;
        }
    }
    /**
     * Row origin for the queries at the end of the class: local y = world y - this value. A world
     * y equal to it therefore lands on row 0, which the fill made a border row.
     */
    int getOffsetY() {
        {
            return this.offsetY * -1751058007;
        }
    }
    /**
     * Width read back from the stored field. getWidthAt, getWidthChecked and getSizeX all compute
     * this same product, the number of columns in flags.
     */
    int getWidthAt(short s) {
        try {
            return this.width * -1640107663;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.at()");
        }
    }
    /**
     * Public checked form of the width; key is not read.
     */
    public int getWidthChecked(int key) {
        try {
            return this.width * -1640107663;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ag()");
        }
    }
    /**
     * Column count of flags. With the margin constructor this includes the six padding columns.
     */
    public int getSizeX() {
        {
            return this.width * -1640107663;
        }
    }
    /**
     * Row count of flags, with failures rethrown through ErrorWrapper.wrap; key is not read.
     */
    public int getHeightChecked(int key) {
        try {
            return this.height * -67399471;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.an()");
        }
    }
    /**
     * Row count without the exception wrapper, equal to getHeightChecked.
     */
    public int getSizeY() {
        {
            return this.height * -67399471;
        }
    }
    /**
     * Writes the four geometry fields, together with setBoundsRaw. Each argument is multiplied by
     * a fixed constant before it is stored, and every read here applies its own fixed multiplier,
     * so code must not assign these fields directly.
     */
    final void setBounds(int x, int y, int w, int h, byte seed) {
        try {
            this.offsetX = x * 396905943;
            this.offsetY = y * 1274460825;
            this.width = w * -1514229871;
            this.height = h * -1646868431;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ae()");
        }
    }
    /**
     * Same stores as setBounds without the try block. Calling it after construction moves the loop
     * limits away from the allocated array length.
     */
    final void setBoundsRaw(int x, int y, int w, int h) {
            this.offsetX = x * 396905943;
            this.offsetY = y * 1274460825;
            this.width = w * -1514229871;
            this.height = h * -1646868431;
    }

    /**
     * Static form of initBorderFlags. It walks every cell column by column, where W and H are the
     * read width and height. A cell gets 0xFFFFFF (16777215) when x < 1, y < 1, x >= W - 5 or y >=
     * H - 5, and 1073741824 (bit 30) otherwise. For W = H = 110 the interior is 1..104 on each
     * axis, and column 0 and columns 105..109 are border.
     */
    public static void initBorderFlagsStatic(CollisionMap2 map , int key) {
       if(map==null){
           map.initBorderFlags(key);
            return;
       }
        try {
            for (int x = 0; x < map.width * -1640107663; x++) {
                for (int y = 0; y < map.height * -67399471; y++) {
                    // A key of 1164283646 throws or returns on the very first cell, before any
                    // write. The constructor passes 427996469 and resetFlagsDefault passes
                    // -1769108229.
                    if( key==1164283646){
                        throw new IllegalStateException();
                    }
                    // Column 0 is border whatever y is. continue skips the later tests, so each
                    // cell is written exactly once.
                    if (x < 1) {
                        map.flags[x][y] = 16777215;
                        continue;
                    }
                    if( key==1164283646){
                        return;
                    }
                    // Row 0 is border for every column from 1 on.
                    if (y < 1) {
                        map.flags[x][y] = 16777215;
                        continue;
                    }
                    if( key==1164283646){
                        throw new IllegalStateException();
                    }
                    // The high strip is five cells deep: for W = 110 the test x < 105 fails for
                    // columns 105..109.
                    if (x < map.width * -1640107663 - 5) {
                        if( key==1164283646){
                            throw new IllegalStateException();
                        }
                        if (y < map.height * -67399471 - 5) {
                            // Interior cells get only bit 30. That bit is in neither TILE_BLOCKED
                            // nor the edge-wall masks, so a freshly filled interior is free for
                            // every query below.
                            map.flags[x][y] = 1073741824;
                            continue;

                        }
                        if( key==1164283646){
                            throw new IllegalStateException();
                        }
                        // Column in range but row within the top five rows: border.
                        map.flags[x][y] = 16777215;
                        continue;

                    }
                    // Column within the top five columns: border for every row. 0xFFFFFF covers
                    // bits 0..23, so border cells carry 256, bit 21 and all four edge bits, and
                    // every query here treats them as blocked.
                    map.flags[x][y] = 16777215;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.aj()");
        }
    }

    /**
     * Gives the same result as initBorderFlagsStatic, using one combined test per cell and no key.
     * Each cell is overwritten, not ORed, so calling it wipes every wall, rectangle and mark added
     * since.
     */
    public static void resetInteriorStatic(CollisionMap2 map) {
       if(map==null){
          map.resetInteriorTiles();
          return;

       }
        for (int x = 0; x < map.width * -1640107663; x++) {
            for (int y = 0; y < map.height * -67399471; y++) {
                // Border test as one condition: for W = 110, a cell with x = 0 or x >= 105, or the
                // same for y, gets 0xFFFFFF.
                if (x < 1 || y < 1 || x >= map.width * -1640107663 - 5 || y >= map.height * -67399471 - 5) {
                    map.flags[x][y] = 16777215;
                    continue;
                }
                map.flags[x][y] = 1073741824;
            }
        }
    }
    /**
     * Instance form of the border fill, with the same per-cell rule and the same throw or return
     * for key 1164283646.
     */
    public void initBorderFlags(int key) {
        try {
            for (int x = 0; x < this.width * -1640107663; x++) {
                for (int y = 0; y < this.height * -67399471; y++) {
                    if( key==1164283646){
                        throw new IllegalStateException();
                    }
                    if (x < 1) {
                        this.flags[x][y] = 16777215;
                        continue;
                    }
                    if( key==1164283646){
                        return;
                    }
                    if (y < 1) {
                        this.flags[x][y] = 16777215;
                        continue;
                    }
                    if( key==1164283646){
                        throw new IllegalStateException();
                    }
                    if (x < this.width * -1640107663 - 5) {
                        if( key==1164283646){
                            throw new IllegalStateException();
                        }
                        if (y < this.height * -67399471 - 5) {
                            this.flags[x][y] = 1073741824;
                            continue;

                        }
                        if( key==1164283646){
                            throw new IllegalStateException();
                        }
                        this.flags[x][y] = 16777215;
                        continue;

                    }
                    this.flags[x][y] = 16777215;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.aj()");
        }
    }

    /**
     * Instance reset with the single-condition border test. It overwrites every cell, so all added
     * flags are lost.
     */
    public void resetInterior() {
        for (int x = 0; x < this.width * -1640107663; x++) {
            for (int y = 0; y < this.height * -67399471; y++) {
                if (x < 1 || y < 1 || x >= this.width * -1640107663 - 5 || y >= this.height * -67399471 - 5) {
                    this.flags[x][y] = 16777215;
                    continue;
                }
                this.flags[x][y] = 1073741824;
            }
        }
    }
    /**
     * Same body and result as resetInterior.
     */
    public void resetInteriorTiles() {
        for (int x = 0; x < this.width * -1640107663; x++) {
            for (int y = 0; y < this.height * -67399471; y++) {
                if (x < 1 || y < 1 || x >= this.width * -1640107663 - 5 || y >= this.height * -67399471 - 5) {
                    this.flags[x][y] = 16777215;
                    continue;
                }
                this.flags[x][y] = 1073741824;
            }
        }
    }

    /**
     * True when the cell shares at least one bit with mask, not only when it holds all of them.
     * Mask 130 answers true for a cell holding only 2. Indices are local.
     */
    public static boolean hasFlagStatic(CollisionMap2 map , int x, int y, int mask){
        return (map.flags[x][y] & mask) != 0;

    }
    /**
     * Same bit test as hasFlagStatic, except that with a key of 1554418098 or more a hit throws
     * instead of returning true. A miss returns false for any key.
     */
    boolean hasFlagChecked(int x, int y, int mask, int key) {
        try {
            boolean found;
            if ((this.flags[x][y] & mask) != 0) {
                if( key>=1554418098){
                    throw new IllegalStateException();
                }
                found = true;
            } else {
                found = false;
            }
            return found;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ak()");
        }
    }
    /**
     * Unwrapped bit test. Indices are local, so world coordinates must have the offsets subtracted
     * first.
     */
    boolean hasFlagAt(int x, int y, int mask) {
       return (this.flags[x][y] & mask) != 0;
    }
    /**
     * Same test and result as hasFlagAt.
     */
    boolean hasFlagRaw(int x, int y, int mask) {
        return (this.flags[x][y] & mask) != 0;
    }

    /**
     * Path through which every add-wall and rectangle method sets bits. It ORs flag into the local
     * cell, so adding a bit twice has no further effect and other bits stay. An index outside the
     * array raises ArrayIndexOutOfBoundsException, which is rethrown through ErrorWrapper.wrap.
     * key is not read when map is non-null.
     */
    public static void addFlagStatic(CollisionMap2 map, int x, int y, int flag, int key) {
        if(map==null){
            map.addFlagChecked(x,x,x,x);
            return;
        }
        try {
            map.flags[x][y] |= flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.aw()");  // This ensures all exceptions are wrapped in ErrorWrapper
        }

    }
     /**
      * Instance OR of flag into local cell (x, y), with failures rethrown through
      * ErrorWrapper.wrap; key is not read.
      */
     void addFlagChecked(int x, int y , int flag, int key) {
        try {
            this.flags[x][y] |= flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.aw()");  // This ensures all exceptions are wrapped in ErrorWrapper
        }
    }
     /**
      * Plain OR into the single local cell (x, y), with the same effect as orFlagsRowB and
      * orFlagsRowC.
      */
     void orFlagsRowA(int x, int y, int flag) {
        this.flags[x][y] |= flag;
    }
     void orFlagsRowB(int x, int y, int flag) {
        this.flags[x][y] |= flag;
    }
     void orFlagsRowC(int x, int y, int flag) {
        this.flags[x][y] |= flag;
    }
    /**
     * Clears the bits of flag in local cell (x, y) with AND NOT. For example, flag 130 on a cell
     * holding 162 (128 | 32 | 2) leaves 32.
     */
    public static void clearFlagStatic(CollisionMap2 map, int x, int y, int flag) {
       map.flags[x][y] &= ~flag;

    }
     /**
      * Path through which every wall-removal and rectangle-clearing method below drops bits. key
      * is not read, and a bad index is rethrown through ErrorWrapper.wrap.
      */
     void clearFlagChecked(int x, int y, int flag, int key) {
        try {
            this.flags[x][y] &= ~flag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ap()");
        }
    }
    /**
     * Unwrapped AND NOT on local cell (x, y).
     */
    void clearFlagRaw(int x, int y, int flag) {
        this.flags[x][y] &= ~flag;
    }
    /**
     * Converts world (x, y) to local by subtracting the offsets, then clears through
     * clearFlagChecked. A world point outside the array fails there.
     */
    public void clearFlagWorld(int worldX, int worldY, int flag) {
        int localX = worldX - this.offsetX * 504755687;
        int localY = worldY - this.offsetY * -1751058007;
        this.clearFlagChecked(localX, localY, flag, -1337198029);
    }
    /**
     * Same conversion and clear inside a try, so failures carry this method's tag.
     * clearFlagWorldWrapper reaches the map through it.
     */
    public void clearFlagWorldChecked(int worldX, int worldY, int flag, int key) {
        try {
            int localX = worldX - this.offsetX * 504755687;
            int localY = worldY - this.offsetY * -1751058007;
            this.clearFlagChecked(localX, localY, flag, -493127550);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ay()");
        }
    }
    /**
     * Same conversion and clear as clearFlagWorld.
     */
    public void clearFlagWorldRaw(int worldX, int worldY, int flag) {
        int localX = worldX - this.offsetX * 504755687;
        int localY = worldY - this.offsetY * -1751058007;
        this.clearFlagChecked(localX, localY, flag, -1444149848);
    }
    /**
     * Interior test on world coordinates. It subtracts the offsets and asks isInBounds with the
     * key that method requires, 554339037, so the key given here does not matter.
     */
    public boolean isInBoundsChecked(int worldX, int worldY, int key) {
        try {
            int localX = worldX - this.offsetX * 504755687;
            int localY = worldY - this.offsetY * -1751058007;
            return this.isInBounds(localX, localY, 554339037);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.au()");
        }
    }
    /**
     * Same as isInBoundsChecked, without the wrapper.
     */
    public boolean isInBoundsWorld(int worldX, int worldY) {
        int localX = worldX - this.offsetX * 504755687;
        int localY = worldY - this.offsetY * -1751058007;
        return this.isInBounds(localX, localY, 554339037);
    }
    /**
     * Same as isInBoundsWorld.
     */
    public boolean isInBoundsWorldRaw(int worldX, int worldY) {
        int localX = worldX - this.offsetX * 504755687;
        int localY = worldY - this.offsetY * -1751058007;
        return this.isInBounds(localX, localY, 554339037);
    }
    // Parses a signed integer in the given radix, rejecting bad digits and overflow.
   static int parseRadixInt(CharSequence sequence, int radix, boolean allowPlus, int key) {
        // Returns sequence read as a whole number in radix 2..36, with an optional leading '-'
        // and, when allowPlus is set, an optional '+'. A bad radix raises
        // IllegalArgumentException. An empty string, a lone sign, a bad digit or overflow raises
        // NumberFormatException. Each is rethrown through ErrorWrapper.wrap.
        try {
            if (radix < 2) {
                throw new IllegalArgumentException("" + radix);
            }
            // Any key of -149915699 or more throws IllegalStateException here, after the low-radix
            // check and before the high one, so a call that parses needs a smaller key.
            if( key>=-149915699){
                throw new IllegalStateException();
            }
            if (radix > 36) {
                throw new IllegalArgumentException("" + radix);
            } else {
                // State for a single left-to-right pass: position, whether any digit was seen, the
                // running value and the sign.
                int length = sequence.length();
                int index = 0;
                boolean hasDigits = false;
                int intValue = 0;
                int negative = 0;
                while (index < length) {
                    if( key>=-149915699){
                        throw new IllegalStateException();
                    }
                    int nextChar = sequence.charAt(index);

                    // A sign is recognised only at index 0. A '-' or '+' anywhere later fails the
                    // digit test below and throws NumberFormatException.
                    if (index == 0) {
                        if( key>=-149915699){
                            throw new IllegalStateException();
                        }
                        // Char 45 is '-': record the sign and move on without adding a digit.
                        if (45 == nextChar) {
                            if( key>=-149915699){
                                throw new IllegalStateException();
                            }
                            negative = 1;
                            ++index;
                            continue;
                        }

                        // Char 43 is '+'. It is skipped only when allowPlus is set; otherwise it
                        // falls through to the digit test, which rejects it.
                        if (43 == nextChar) {
                            if (key >= -149915699) {
                                throw new IllegalStateException();
                            }
                            if (allowPlus) {
                                if (key>= -149915699) {
                                    throw new IllegalStateException();
                                }
                                ++index;
                                continue;
                            }
                        }
                    }

                    int digitValue;
                    digit:
                    {
                        // Maps '0'..'9' (48..57) to 0..9, 'A'..'Z' (65..90) to 10..35 by
                        // subtracting 55, and 'a'..'z' (97..122) to 10..35 by subtracting 87. So
                        // 'F' and 'f' both give 15, and any other character throws.
                        if (nextChar < 48 || nextChar > 57) {
                            if (nextChar >= 65) {
                                if( key>=-149915699){
                                    throw new IllegalStateException();
                                }
                                if (nextChar <= 90) {
                                    if( key>=-149915699){
                                        throw new IllegalStateException();
                                    }
                                    digitValue = nextChar - 55;
                                    break digit;
                                }
                            }

                            if (nextChar >= 97) {
                                if( key>=-149915699){
                                    throw new IllegalStateException();
                                }
                                if (nextChar <= 122) {
                                    if( key>=-149915699){
                                        throw new IllegalStateException();
                                    }
                                    digitValue = nextChar - 87;
                                    break digit;
                                }
                            }

                            throw new NumberFormatException();
                        }

                        if( key>=-149915699){
                            throw new IllegalStateException();
                        }
                        digitValue = nextChar - 48;
                    }

                    // A digit at or above the radix is rejected, so '8' fails in radix 8 and 'g'
                    // (16) fails in radix 16.
                    if (digitValue < radix) {
                        if (negative != 0) {
                            if( key>=-149915699){
                                throw new IllegalStateException();
                            }
                            // A negative number is built from negated digits so the range reaches
                            // Integer.MIN_VALUE, which has no positive counterpart. For example,
                            // "-80000000" in radix 16 ends at -2147483648 without tripping the
                            // overflow test.
                            digitValue = -digitValue;
                        }

                        // Overflow test: if the multiply-and-add wrapped, dividing back by the
                        // radix no longer gives the previous value. For "-7f" in radix 16 the
                        // value goes -7, then -7 * 16 - 15 = -127, and -127 / 16 truncates to -7,
                        // so the step passes.
                        int checkValue = digitValue + intValue * radix;
                        if (checkValue / radix != intValue) {
                            if( key>=-149915699){
                                throw new IllegalStateException();
                            }
                            throw new NumberFormatException();
                        }

                        intValue = checkValue;
                        ++index;
                        hasDigits = true;
                        continue;
                    }

                    throw new NumberFormatException();
                }
                // An empty sequence, or one holding only a sign, records no digit, so it throws
                // instead of returning 0.
                if (!hasDigits) {
                    if( key>=-149915699){
                        throw new IllegalStateException();
                    }
                    throw new NumberFormatException();
                }
                return intValue;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.aj()");
        }
    }

    /**
     * Local interior test: true only for 1 <= x < W - 5 and 1 <= y < H - 5, the cells the fill
     * left at bit 30; for W = H = 110 that is 1..104 on each axis. A key other than 554339037
     * throws once x >= 1, while x < 1 returns false for any key.
     */
    boolean isInBounds(int x, int y, int key) {
        try {
            if (x >= 1) {
                if (key != 554339037) {
                    throw new IllegalStateException();
                }
                if (x < this.width * -1640107663 - 5) {
                    if (key != 554339037) {
                        throw new IllegalStateException();
                    }
                    if (y >= 1) {
                        if (key != 554339037) {
                            throw new IllegalStateException();
                        }
                        if (y < this.height * -67399471 - 5) {
                            if (key != 554339037) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.az()");
        }
    }
    /**
     * Same interior rule as isInBounds in one expression, with no key or wrapper. It differs from
     * inside, which also accepts border cells.
     */
    boolean isInInteriorBounds(int x, int y) {
        {
            return x >= 1 && x < this.width * -1640107663 - 5 && y >= 1 && y < this.height * -67399471 - 5;
        }
    }
    /**
     * Same test and result as isInInteriorBounds.
     */
    boolean isInInteriorBoundsRaw(int x, int y) {
        return x >= 1 && x < this.width * -1640107663 - 5 && y >= 1 && y < this.height * -67399471 - 5;
    }

    /**
     * Adds the wall bits for a wall at world (x, y). Shape 0 sets one edge, shapes 1 and 3 set a
     * bit pair with a diagonal neighbour, and shape 2 sets two edges; rotation 0..3 picks the
     * side. Each case sets a bit on the wall's tile and the matching opposite bit on the neighbour
     * across it, so a step test sees the wall from either side. Shape and rotation values outside
     * these cases set nothing.
     */
    public static void addWallFlagsStatic(CollisionMap2 map , int x, int y, int shape, int rotation, boolean extended, int key) {
        if(map==null){
            map.addWallFlagsWorld(x,x,x,x,extended,x);
            return;

        }
        try {
            // World to local: subtract the offsets read through their multipliers.
            int localX = x - map.offsetX * 504755687;
            int localY = y - map.offsetY * -1751058007;
            // One edge, using the EDGE_WALLS bits (2 north, 8 east, 32 south, 128 west). Rotation
            // 0 puts 128 on the tile and 8 on the tile to its west; rotation 1 puts 2 on the tile
            // and 32 on the tile above; rotation 2 puts 8 on the tile and 128 on the tile to its
            // east; rotation 3 puts 32 on the tile and 2 on the tile below.
            if (shape == 0) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(map,localX, localY, 128, 1177297832);
                    CollisionMap2.addFlagStatic(map,localX - 1, localY, 8, -1055171365);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(map,localX, localY, 2, -900362070);
                    CollisionMap2.addFlagStatic(map,localX, localY + 1, 32, -162751720);
                }
                if (rotation == 2) {
                    // The key tests in this method fire only for key -1366403836, which makes it
                    // throw or return part way through with some bits already set.
                    // addWallFlagsWrapper passes 1809198866.
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 8, 1648924199);
                    CollisionMap2.addFlagStatic(map,localX + 1, localY, 128, -938801178);
                }
                if (3 == rotation) {
                    if( key==-1366403836){
                        return;
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 32, -96910703);
                    CollisionMap2.addFlagStatic(map,localX, localY - 1, 2, -101771546);
                }
            }
            // Shapes 1 and 3 share the same bit pairs, and the labelled block is left at once for
            // any other shape.
            diagonalWalls:
            {
                if (1 != shape) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    if (3 != shape) {
                        break diagonalWalls;
                    }
                    if( key==-1366403836){
                        return;
                    }
                }
                // Rotation 0 sets 1 here and 16 on (x - 1, y + 1); rotation 1 sets 4 here and 64
                // on (x + 1, y + 1); rotation 2 sets 16 here and 1 on (x + 1, y - 1); rotation 3
                // sets 64 here and 4 on (x - 1, y - 1). So 1 pairs with 16 and 4 pairs with 64
                // across each diagonal.
                if (rotation == 0) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 1, -728676917);
                    CollisionMap2.addFlagStatic(map,localX - 1, localY + 1, 16, -255937684);
                }
                if (rotation == 1) {
                    CollisionMap2.addFlagStatic(map,localX, localY, 4, 1038973681);
                    CollisionMap2.addFlagStatic(map,localX + 1, localY + 1, 64, 1523377877);
                }
                if (rotation == 2) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 16, -153600210);
                    CollisionMap2.addFlagStatic(map,localX + 1, localY - 1, 1, -1563716659);
                }
                if (rotation == 3) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 64, -81762934);
                    CollisionMap2.addFlagStatic(map,localX - 1, localY - 1, 4, -973367637);
                }
            }
            // A corner covers two edges of the tile, so the tile gets the OR of two edge bits and
            // each of the two neighbours gets its opposite bit. Rotation 0 gives 130 = 128 | 2
            // (west and north), with 8 on x - 1 and 32 on y + 1. Rotations 1, 2 and 3 give 10, 40
            // and 160.
            if (2 == shape) {
                if( key==-1366403836){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==-1366403836){
                        return;
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 130, -1697015878);
                    CollisionMap2.addFlagStatic(map,localX - 1, localY, 8, 656186039);
                    CollisionMap2.addFlagStatic(map,localX, localY + 1, 32, -1693453328);
                }
                if (1 == rotation) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 10, 1782772863);
                    CollisionMap2.addFlagStatic(map,localX, localY + 1, 32, -653936727);
                    CollisionMap2.addFlagStatic(map,localX + 1, localY, 128, 533647655);
                }
                if (rotation == 2) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    CollisionMap2.addFlagStatic(map,localX, localY, 40, 258918276);
                    CollisionMap2.addFlagStatic(map,localX + 1, localY, 128, 723847863);
                    CollisionMap2.addFlagStatic(map,localX, localY - 1, 2, 243983368);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(map,localX, localY, 160, -645992083);
                    CollisionMap2.addFlagStatic(map,localX, localY - 1, 2, -214148228);
                    CollisionMap2.addFlagStatic(map,localX - 1, localY, 8, 1261132299);
                }
            }
            // The extended set repeats all three patterns with each mask shifted left by 9: 128
            // becomes 65536, 2 becomes 1024, 8 becomes 4096, 32 becomes 16384, and the corner mask
            // 130 becomes 66560. These bits are outside EDGE_WALLS and TILE_BLOCKED, so none of
            // the queries in this class read them.
            if (extended) {
                if( key==-1366403836){
                    throw new IllegalStateException();
                }
                if (shape == 0) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    if (rotation == 0) {
                        if( key==-1366403836){
                            throw new IllegalStateException();
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 65536, 2068187312);
                        CollisionMap2.addFlagStatic(map,localX - 1, localY, 4096, 988823848);
                    }
                    if (1 == rotation) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 1024, 448294614);
                        CollisionMap2.addFlagStatic(map,localX, localY + 1, 16384, -1193192576);
                    }
                    if (2 == rotation) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 4096, 1564656203);
                        CollisionMap2.addFlagStatic(map,localX + 1, localY, 65536, -856380604);
                    }
                    if (3 == rotation) {
                        if( key==-1366403836){
                            throw new IllegalStateException();
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 16384, -1566986648);
                        CollisionMap2.addFlagStatic(map,localX, localY - 1, 1024, 786698860);
                    }
                }
                // Extended diagonal pairs, set on the same neighbours as the plain diagonal case:
                // 512 with 8192, and 2048 with 32768.
                extendedDiagonalWalls:
                {
                    if (shape != 1) {
                        if( key==-1366403836){
                            throw new IllegalStateException();
                        }
                        if (3 != shape) {
                            break extendedDiagonalWalls;
                        }
                        if( key==-1366403836){
                            return;
                        }
                    }
                    if (rotation == 0) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 512, 1953671252);
                        CollisionMap2.addFlagStatic(map,localX - 1, localY + 1, 8192, -1451353598);
                    }
                    if (1 == rotation) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 2048, 1806671570);
                        CollisionMap2.addFlagStatic(map,localX + 1, localY + 1, 32768, -59812234);
                    }
                    if (2 == rotation) {
                        if( key==-1366403836){
                            throw new IllegalStateException();
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 8192, -2042374379);
                        CollisionMap2.addFlagStatic(map,localX + 1, localY - 1, 512, 364974319);
                    }
                    if (rotation == 3) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 32768, 1830274697);
                        CollisionMap2.addFlagStatic(map,localX - 1, localY - 1, 2048, -1865433706);
                    }
                }
                // Extended corners: 66560, 5120, 20480 and 81920 for rotations 0..3, each the
                // plain corner mask times 512.
                if (2 == shape) {
                    if( key==-1366403836){
                        throw new IllegalStateException();
                    }
                    if (rotation == 0) {
                        CollisionMap2.addFlagStatic(map, localX, localY, 66560, -977356374);
                        CollisionMap2.addFlagStatic(map,localX - 1, localY, 4096, 542148330);
                        CollisionMap2.addFlagStatic(map,localX, localY + 1, 16384, 1680742349);
                    }
                    if (rotation == 1) {
                        CollisionMap2.addFlagStatic(map,localX, localY, 5120, -920502768);
                        CollisionMap2.addFlagStatic(map,localX, localY + 1, 16384, -237825029);
                        CollisionMap2.addFlagStatic(map,localX + 1, localY, 65536, -786759646);
                    }
                    if (2 == rotation) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 20480, 643865267);
                        CollisionMap2.addFlagStatic(map,localX + 1, localY, 65536, -2067210115);
                        CollisionMap2.addFlagStatic(map,localX, localY - 1, 1024, -2005119803);
                    }
                    if (rotation == 3) {
                        if( key==-1366403836){
                            return;
                        }
                        CollisionMap2.addFlagStatic(map,localX, localY, 81920, 1311827989);
                        CollisionMap2.addFlagStatic(map,localX, localY - 1, 1024, 906909468);
                        CollisionMap2.addFlagStatic(map,localX - 1, localY, 4096, 704428482);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ad()");  // Ensure all exceptions are wrapped in ErrorWrapper
        }
    }
    /**
     * Instance form with the same cases as addWallFlagsStatic but no key exits, so every valid
     * shape and rotation writes its full set. Writes go through addFlagStatic, and the tile's own
     * bit is always written first. A neighbour index outside the array therefore throws through
     * ErrorWrapper.wrap after that first bit is already set.
     */
    public void addWallFlags(int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 128, -851694703);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, 949583547);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 2, -1998248682);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, -1749967174);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 8, 1049694902);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, -1999317231);
            }
            if (3 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 32, -258195970);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, -610611861);
            }
        }
        // Shapes 1 and 3 are handled alike; both get the diagonal pairs.
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 1, 1405115121);
                CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 16, 1576297330);
            }
            if (rotation == 1) {
                CollisionMap2.addFlagStatic(this,localX, localY, 4, 1317575251);
                CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 64, -914466403);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 16, -661483262);
                CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 1, -601272575);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 64, -713800645);
                CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 4, -82842084);
            }
        }
        if (2 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 130, 1247062773);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, -518973777);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, -288820181);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 10, 1280365698);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, 777904683);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 2065691455);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 40, 492407531);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 2130116410);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, -575222446);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 160, -1204911292);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, -31405168);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, -1142205571);
            }
        }
        // Plain bits lie in 1..128 and extended bits in 512..81920. A plain wall and its extended
        // copy never share a bit, so each can be removed on its own.
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 65536, 1355397735);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -732777183);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 1024, -1201842815);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, 1720136534);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 4096, -352040773);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, -819203834);
                }
                if (3 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 16384, -210575754);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, -2110175326);
                }
            }
            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 512, 1532117737);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 8192, 181043961);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 2048, -839340940);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 32768, 1480165896);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 8192, 1532606691);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 512, -732281655);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 32768, 1448955857);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 2048, 401903364);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 66560, 1818253799);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -1816623077);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, -1433952971);
                }
                if (rotation == 1) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 5120, -640282656);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, -1514008958);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, -602062751);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 20480, 685565846);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, -1189432136);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 1038144146);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 81920, -1258328867);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 34896442);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -1504633227);
                }
            }
        }
    }

    /**
     * Same cases and writes as addWallFlags. Only the key numbers passed to addFlagStatic differ,
     * and that method does not read them for a non-null map.
     */
    public void addWallFlagsAlt(int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 128, -1418342585);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, 794608290);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 2, 4215479);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, 556937426);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 8, 304854303);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, -1198745967);
            }
            if (3 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 32, 2087918326);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, 897096793);
            }
        }
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 1, 577394152);
                CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 16, -1731852449);
            }
            if (rotation == 1) {
                CollisionMap2.addFlagStatic(this,localX, localY, 4, 1097556778);
                CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 64, -480270235);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 16, -1455718717);
                CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 1, -1467914355);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 64, 2125208541);
                CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 4, -1989067486);
            }
        }
        if (2 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 130, -1036971493);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, -2065897619);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, -194359325);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 10, -229954169);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, -231448143);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 1747746595);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 40, 632823396);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 1443086690);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, 1730594961);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 160, 1222449313);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, -1554713386);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, -338329781);
            }
        }
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 65536, 758875421);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -36505176);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 1024, 1720387837);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, -1782958418);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 4096, 1609749249);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, -462721588);
                }
                if (3 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 16384, -1199435020);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, -1130542652);
                }
            }
            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 512, 832455996);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 8192, -515264400);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 2048, 1198475039);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 32768, -1597163623);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 8192, 425091100);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 512, -1843980603);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 32768, -804614091);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 2048, 794060296);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 66560, -1941343424);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, 593394127);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, 649136444);
                }
                if (rotation == 1) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 5120, -639554632);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, 1548465047);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, 2058018911);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 20480, 1889318795);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, -68871640);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 714118496);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 81920, 1108437272);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 43615431);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, 76777376);
                }
            }
        }
    }

    /**
     * Same cases and writes as addWallFlags, with different key numbers that addFlagStatic does
     * not read for a non-null map.
     */
    public void addWallFlagsLarge(int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 128, 1383425576);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, -548506515);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 2, -1616938775);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, -362325701);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 8, 1162159821);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 2107510433);
            }
            if (3 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 32, -1229310921);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, 1507331299);
            }
        }
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 1, -2065848961);
                CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 16, 242719173);
            }
            if (rotation == 1) {
                CollisionMap2.addFlagStatic(this,localX, localY, 4, -995776186);
                CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 64, -1645870253);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 16, 1075697598);
                CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 1, -2108377156);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 64, 579344125);
                CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 4, 1847986710);
            }
        }
        if (2 == shape) {
            if (rotation == 0) {
                CollisionMap2.addFlagStatic(this,localX, localY, 130, 151352405);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, 2007725112);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, 1345405588);
            }
            if (1 == rotation) {
                CollisionMap2.addFlagStatic(this,localX, localY, 10, -1695275642);
                CollisionMap2.addFlagStatic(this,localX, localY + 1, 32, 829279587);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, 994291389);
            }
            if (rotation == 2) {
                CollisionMap2.addFlagStatic(this,localX, localY, 40, 759624080);
                CollisionMap2.addFlagStatic(this,localX + 1, localY, 128, -42624307);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, 272886362);
            }
            if (rotation == 3) {
                CollisionMap2.addFlagStatic(this,localX, localY, 160, 839894173);
                CollisionMap2.addFlagStatic(this,localX, localY - 1, 2, -1715035193);
                CollisionMap2.addFlagStatic(this,localX - 1, localY, 8, 504510949);
            }
        }
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 65536, -970202637);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -1582269702);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 1024, -1690006176);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, -1324554341);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 4096, 225801282);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, 1238116551);
                }
                if (3 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 16384, 1766838483);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 1440966535);
                }
            }
            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 512, 910812323);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY + 1, 8192, 1566646470);
                }
                if (1 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 2048, -1469843227);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY + 1, 32768, -216177131);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 8192, -1527049276);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY - 1, 512, 674978697);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 32768, -1613778259);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY - 1, 2048, -1791835520);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 66560, -44312157);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, 162881908);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, 1543030673);
                }
                if (rotation == 1) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 5120, -466544432);
                    CollisionMap2.addFlagStatic(this,localX, localY + 1, 16384, -1693868143);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, 1793881273);
                }
                if (2 == rotation) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 20480, 1936021320);
                    CollisionMap2.addFlagStatic(this,localX + 1, localY, 65536, 281578464);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, 193935915);
                }
                if (rotation == 3) {
                    CollisionMap2.addFlagStatic(this,localX, localY, 81920, -208667815);
                    CollisionMap2.addFlagStatic(this,localX, localY - 1, 1024, -1980608040);
                    CollisionMap2.addFlagStatic(this,localX - 1, localY, 4096, -2040017058);
                }
            }
        }
    }
   /**
    * ORs 256, or 131328 (256 | 256 << 9) when extended, into every in-array cell of a spanA by
    * spanB rectangle whose south-west corner is world (x, y). Rotations 1 and 3 swap the spans, so
    * a 2 by 3 object turned once covers 3 columns and 2 rows. Cells off the array are skipped one
    * at a time, so a rectangle that overhangs the edge is clipped rather than failing.
    */
   void addRectFlagsChecked(int x, int y, int spanA, int spanB, int rotation, boolean extended,byte key) {
        int flag = extended ? 131328 : 256;

        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            int tileX;
            // Rotations other than 1 and 3 keep spanA as the column count. The key tests fire only
            // for key 1, which throws or returns before any write.
            if (rotation != 1) {
               if( key==1){
                   throw new IllegalStateException();
               }
                if (3 == rotation) {
                    if( key==1){
                        return;
                    }

                    // The swap goes through tileX, which the loop below then reuses as its column
                    // counter.
                    tileX = spanB;
                    spanB = spanA;
                    spanA = tileX;
                }
            } else {
                tileX = spanB;
                spanB = spanA;
                spanA = tileX;
            }

            for(tileX = localX; tileX < localX + spanA; ++tileX) {
                if( key==1){
                    throw new IllegalStateException();
                }
                // Clipping uses the whole array, 0..W - 1, not the interior. Border cells inside
                // the rectangle are also ORed, though 0xFFFFFF already holds both 256 and 131072.
                if (tileX >= 0) {
                    if( key==1){
                        return;
                    }
                    if (tileX < this.width * -1640107663) {
                        for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                            if( key==1){
                                throw new IllegalStateException();
                            }
                            if (tileY >= 0) {
                                if( key==1){
                                    throw new IllegalStateException();
                                }
                                if (tileY < this.height * -67399471) {
                                    if( key==1){
                                        throw new IllegalStateException();
                                    }
                                    CollisionMap2.addFlagStatic(this,tileX, tileY, flag, -1704659055);
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ai()");
        }
    }

   /**
    * Same rectangle OR as addRectFlagsChecked for any rotation, without key or wrapper. A zero or
    * negative span writes nothing.
    */
   void addRectFlags(int x, int y, int spanA, int spanB, int rotation, boolean extended) {
        int flag = extended ? 131328 : 256;
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        int swap;
        if (rotation == 1 || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        // After the swap, the swap variable is reused as the column counter.
        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < this.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < this.height * -67399471) {
                        CollisionMap2.addFlagStatic(this,swap, tileY, flag, -196541600);
                    }
                }
            }
        }

    }

   /**
    * Same rectangle OR as addRectFlags.
    */
   void addRectFlagsAlt(int x, int y, int spanA, int spanB, int rotation, boolean extended) {
        int flag = extended ? 131328 : 256;
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        int swap;
        if (rotation == 1 || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < this.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < this.height * -67399471) {
                        CollisionMap2.addFlagStatic(this,swap, tileY, flag, 2104764712);
                    }
                }
            }
        }

    }

    /**
     * Passes rotation 0, so spanA is always taken as the column count with no swap. A caller
     * placing a turned object must swap the spans itself.
     */
    public static void addRectFlagsStatic(CollisionMap2 map , int x, int y, int spanA, int spanB, boolean extended, int key) {
       if(map==null){
           map.addWallFlagsPrimary(x,x,x,x,extended,x);
       }
       try {
            map.addRectFlagsChecked(x, y, spanA, spanB, 0, extended, (byte) 55);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.as()");
        }
    }
    /**
     * Rectangle add at rotation 0 on this map, with no swap of spans.
     */
    public void addRectFlagsWall(int x, int y, int spanA, int spanB, boolean extended) {
        this.addRectFlagsChecked(x, y, spanA, spanB, 0, extended,(byte)29);
    }
    /**
     * Same rectangle add as addRectFlagsWall.
     */
    public void addRectFlagsWallAlt(int x, int y, int spanA, int spanB, boolean extended) {
        this.addRectFlagsChecked(x, y, spanA, spanB, 0, extended,(byte)-35);
    }

    /**
     * ORs 2097152 (1 << 21, part of TILE_BLOCKED) into the cell at world (x, y). testArea,
     * checkPlaceFlags and checkBlocked then treat the tile as blocked. There is no clipping, so a
     * point off the array throws, rethrown through ErrorWrapper.wrap.
     */
    public void markSolid(int x, int y, byte key) {
        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            this.flags[localX][localY] |= 2097152;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ac()");
        }
    }
    /**
     * Same OR of bit 21 without the wrapper. markSolidAlt2, markSolidAlt3, markSolidOther and
     * markSolidStatic make the same change.
     */
    public void markSolidAlt(int x, int y) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        this.flags[localX][localY] |= 2097152;
    }
    public void markSolidAlt2(int x, int y) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        this.flags[localX][localY] |= 2097152;
    }
    public void markSolidAlt3(int x, int y) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        this.flags[localX][localY] |= 2097152;
    }
    public void markSolidOther(int x, int y) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        this.flags[localX][localY] |= 2097152;
    }
    public static void markSolidStatic(CollisionMap2 map , int x, int y) {
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        map.flags[localX][localY] |= 2097152;
    }
    /**
     * ORs 0x40000 (bit 18) into the cell at world (x, y). Bit 18 is outside TILE_BLOCKED and the
     * wall masks, so the queries here ignore it; clearMarkedBlock removes it.
     */
    public void markBlockedSpace(int x, int y, byte key) {
        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            this.flags[localX][localY] |= 0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ab()");
        }
    }
    /**
     * Same OR of bit 18 without the wrapper; an off-array point throws.
     */
    public void markBlockedSpaceAlt(int x, int y) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        this.flags[localX][localY] |= 0x40000;
    }
    /**
     * Removes the wall bits that addWallFlags sets for the same shape, rotation and extended
     * arguments, clearing the same masks on the same tiles through clearFlagChecked. Clearing
     * works per bit, not per wall. If two walls set the same edge bit on a tile, removing one also
     * drops the bit the other set.
     */
    public static void addWallFlagsTiled(CollisionMap2 map , int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 128, -2067672279);
                map.clearFlagChecked(localX - 1, localY, 8, -1398667261);
            }
            if (rotation == 1) {
                map.clearFlagChecked(localX, localY, 2, -365853183);
                map.clearFlagChecked(localX, localY + 1, 32, -1849768317);
            }
            if (rotation == 2) {
                map.clearFlagChecked(localX, localY, 8, -1808101911);
                map.clearFlagChecked(localX + 1, localY, 128, -462894261);
            }
            if (rotation == 3) {
                map.clearFlagChecked(localX, localY, 32, -743176087);
                map.clearFlagChecked(localX, localY - 1, 2, -412681195);
            }
        }
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 1, -898749698);
                map.clearFlagChecked(localX - 1, localY + 1, 16, -937304082);
            }
            if (1 == rotation) {
                map.clearFlagChecked(localX, localY, 4, -815549913);
                map.clearFlagChecked(localX + 1, localY + 1, 64, -1695975597);
            }
            if (2 == rotation) {
                map.clearFlagChecked(localX, localY, 16, -1632300697);
                map.clearFlagChecked(localX + 1, localY - 1, 1, -375949204);
            }
            if (rotation == 3) {
                map.clearFlagChecked(localX, localY, 64, -581897475);
                map.clearFlagChecked(localX - 1, localY - 1, 4, -341429074);
            }
        }
        if (shape == 2) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 130, -950417765);
                map.clearFlagChecked(localX - 1, localY, 8, -1348800856);
                map.clearFlagChecked(localX, localY + 1, 32, -425301850);
            }
            if (1 == rotation) {
                map.clearFlagChecked(localX, localY, 10, -888973402);
                map.clearFlagChecked(localX, localY + 1, 32, -2009691847);
                map.clearFlagChecked(localX + 1, localY, 128, -326816258);
            }
            if (rotation == 2) {
                map.clearFlagChecked(localX, localY, 40, -1533192661);
                map.clearFlagChecked(localX + 1, localY, 128, -895518672);
                map.clearFlagChecked(localX, localY - 1, 2, -311209896);
            }
            if (3 == rotation) {
                map.clearFlagChecked(localX, localY, 160, -911558158);
                map.clearFlagChecked(localX, localY - 1, 2, -996477385);
                map.clearFlagChecked(localX - 1, localY, 8, -1044649377);
            }
        }
        // The extended masks are cleared only when extended is true. Removing with extended false
        // leaves any 512..81920 bits from an earlier extended add.
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 65536, -1311538571);
                    map.clearFlagChecked(localX - 1, localY, 4096, -885919649);
                }
                if (rotation == 1) {
                    map.clearFlagChecked(localX, localY, 1024, -1663834462);
                    map.clearFlagChecked(localX, localY + 1, 16384, -1912660466);
                }
                if (2 == rotation) {
                    map.clearFlagChecked(localX, localY, 4096, -825542008);
                    map.clearFlagChecked(localX + 1, localY, 65536, -1747407071);
                }
                if (3 == rotation) {
                    map.clearFlagChecked(localX, localY, 16384, -674628159);
                    map.clearFlagChecked(localX, localY - 1, 1024, -392547555);
                }
            }
            if (1 == shape || shape == 3) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 512, -432623390);
                    map.clearFlagChecked(localX - 1, localY + 1, 8192, -1753346848);
                }
                if (1 == rotation) {
                    map.clearFlagChecked(localX, localY, 2048, -1958400234);
                    map.clearFlagChecked(localX + 1, localY + 1, 32768, -1711988119);
                }
                if (rotation == 2) {
                    map.clearFlagChecked(localX, localY, 8192, -1126619088);
                    map.clearFlagChecked(localX + 1, localY - 1, 512, -560455500);
                }
                if (rotation == 3) {
                    map.clearFlagChecked(localX, localY, 32768, -1352355687);
                    map.clearFlagChecked(localX - 1, localY - 1, 2048, -666126019);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 66560, -307065838);
                    map.clearFlagChecked(localX - 1, localY, 4096, -1728876861);
                    map.clearFlagChecked(localX, localY + 1, 16384, -684613505);
                }
                if (rotation == 1) {
                    map.clearFlagChecked(localX, localY, 5120, -1255781836);
                    map.clearFlagChecked(localX, localY + 1, 16384, -1801584163);
                    map.clearFlagChecked(localX + 1, localY, 65536, -874219655);
                }
                if (rotation == 2) {
                    map.clearFlagChecked(localX, localY, 20480, -1602502370);
                    map.clearFlagChecked(localX + 1, localY, 65536, -1218923361);
                    map.clearFlagChecked(localX, localY - 1, 1024, -895315747);
                }
                if (3 == rotation) {
                    map.clearFlagChecked(localX, localY, 81920, -1370271562);
                    map.clearFlagChecked(localX, localY - 1, 1024, -849735536);
                    map.clearFlagChecked(localX - 1, localY, 4096, -1492943750);
                }
            }
        }
    }


    /**
     * Same clears as addWallFlagsTiled for the same arguments.
     */
    public static void addWallFlagsTiledAlt(CollisionMap2 map , int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 128, -786779393);
                map.clearFlagChecked(localX - 1, localY, 8, -2071034365);
            }
            if (rotation == 1) {
                map.clearFlagChecked(localX, localY, 2, -1843272368);
                map.clearFlagChecked(localX, localY + 1, 32, -1906267672);
            }
            if (rotation == 2) {
                map.clearFlagChecked(localX, localY, 8, -852076205);
                map.clearFlagChecked(localX + 1, localY, 128, -1459616850);
            }
            if (rotation == 3) {
                map.clearFlagChecked(localX, localY, 32, -609920569);
                map.clearFlagChecked(localX, localY - 1, 2, -1271934981);
            }
        }
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 1, -1170747673);
                map.clearFlagChecked(localX - 1, localY + 1, 16, -1737293086);
            }
            if (1 == rotation) {
                map.clearFlagChecked(localX, localY, 4, -1573141616);
                map.clearFlagChecked(localX + 1, localY + 1, 64, -544354740);
            }
            if (2 == rotation) {
                map.clearFlagChecked(localX, localY, 16, -332893515);
                map.clearFlagChecked(localX + 1, localY - 1, 1, -1069443471);
            }
            if (rotation == 3) {
                map.clearFlagChecked(localX, localY, 64, -990098079);
                map.clearFlagChecked(localX - 1, localY - 1, 4, -890896830);
            }
        }
        if (shape == 2) {
            if (rotation == 0) {
                map.clearFlagChecked(localX, localY, 130, -1150890415);
                map.clearFlagChecked(localX - 1, localY, 8, -954324336);
                map.clearFlagChecked(localX, localY + 1, 32, -1457237395);
            }
            if (1 == rotation) {
                map.clearFlagChecked(localX, localY, 10, -1846353709);
                map.clearFlagChecked(localX, localY + 1, 32, -1509192505);
                map.clearFlagChecked(localX + 1, localY, 128, -412349167);
            }
            if (rotation == 2) {
                map.clearFlagChecked(localX, localY, 40, -1704290939);
                map.clearFlagChecked(localX + 1, localY, 128, -1040762065);
                map.clearFlagChecked(localX, localY - 1, 2, -385344586);
            }
            if (3 == rotation) {
                map.clearFlagChecked(localX, localY, 160, -1710713411);
                map.clearFlagChecked(localX, localY - 1, 2, -310992134);
                map.clearFlagChecked(localX - 1, localY, 8, -447493402);
            }
        }
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 65536, -897540702);
                    map.clearFlagChecked(localX - 1, localY, 4096, -2057907075);
                }
                if (rotation == 1) {
                    map.clearFlagChecked(localX, localY, 1024, -1802028284);
                    map.clearFlagChecked(localX, localY + 1, 16384, -1281083304);
                }
                if (2 == rotation) {
                    map.clearFlagChecked(localX, localY, 4096, -837948151);
                    map.clearFlagChecked(localX + 1, localY, 65536, -1851789633);
                }
                if (3 == rotation) {
                    map.clearFlagChecked(localX, localY, 16384, -690746039);
                    map.clearFlagChecked(localX, localY - 1, 1024, -390540385);
                }
            }
            if (1 == shape || shape == 3) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 512, -552743103);
                    map.clearFlagChecked(localX - 1, localY + 1, 8192, -1780657793);
                }
                if (1 == rotation) {
                    map.clearFlagChecked(localX, localY, 2048, -986625887);
                    map.clearFlagChecked(localX + 1, localY + 1, 32768, -1724309088);
                }
                if (rotation == 2) {
                    map.clearFlagChecked(localX, localY, 8192, -2022044740);
                    map.clearFlagChecked(localX + 1, localY - 1, 512, -1797952095);
                }
                if (rotation == 3) {
                    map.clearFlagChecked(localX, localY, 32768, -1073168907);
                    map.clearFlagChecked(localX - 1, localY - 1, 2048, -1203798331);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    map.clearFlagChecked(localX, localY, 66560, -1606716406);
                    map.clearFlagChecked(localX - 1, localY, 4096, -670763151);
                    map.clearFlagChecked(localX, localY + 1, 16384, -699088980);
                }
                if (rotation == 1) {
                    map.clearFlagChecked(localX, localY, 5120, -1860290134);
                    map.clearFlagChecked(localX, localY + 1, 16384, -1220819772);
                    map.clearFlagChecked(localX + 1, localY, 65536, -1535700682);
                }
                if (rotation == 2) {
                    map.clearFlagChecked(localX, localY, 20480, -397111039);
                    map.clearFlagChecked(localX + 1, localY, 65536, -879105568);
                    map.clearFlagChecked(localX, localY - 1, 1024, -706781373);
                }
                if (3 == rotation) {
                    map.clearFlagChecked(localX, localY, 81920, -1003275754);
                    map.clearFlagChecked(localX, localY - 1, 1024, -1741404738);
                    map.clearFlagChecked(localX - 1, localY, 4096, -1124741049);
                }
            }
        }
    }
    /**
     * Removes wall bits at world (x, y), mirroring addWallFlags case for case. The key tests fire
     * only for 1327475339, which throws or returns part way through. Failures from
     * clearFlagChecked are rethrown through ErrorWrapper.wrap.
     */
    public void addWallFlagsChecked(int x, int y, int shape, int rotation, boolean extended, int key) {
        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            if (shape == 0) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 128, -1479251122);
                    this.clearFlagChecked(localX - 1, localY, 8, -1107050550);
                }
                if (rotation == 1) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 2, -990713408);
                    this.clearFlagChecked(localX, localY + 1, 32, -2019447935);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 8, -1221479105);
                    this.clearFlagChecked(localX + 1, localY, 128, -1587441347);
                }
                if (rotation == 3) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 32, -1857854102);
                    this.clearFlagChecked(localX, localY - 1, 2, -1689901154);
                }
            }
            // Shapes 1 and 3 go into the diagonal clears; any other shape leaves the block at
            // once.
            diagonalWalls:
            {
                if (1 != shape) {
                    if (3 != shape) {
                        break diagonalWalls;
                    }
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 1, -326850532);
                    this.clearFlagChecked(localX - 1, localY + 1, 16, -961841252);
                }
                if (rotation == 1) {
                    this.clearFlagChecked(localX, localY, 4, -1509485295);
                    this.clearFlagChecked(localX + 1, localY + 1, 64, -1481967305);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 16, -2025328439);
                    this.clearFlagChecked(localX + 1, localY - 1, 1, -1275351106);
                }
                if (rotation == 3) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 64, -1600964191);
                    this.clearFlagChecked(localX - 1, localY - 1, 4, -437129079);
                }
            }
            if (shape == 2) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 130, -2082664926);
                    this.clearFlagChecked(localX - 1, localY, 8, -1155290597);
                    this.clearFlagChecked(localX, localY + 1, 32, -1413240828);
                }
                if (1 == rotation) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 10, -1950044243);
                    this.clearFlagChecked(localX, localY + 1, 32, -1835092703);
                    this.clearFlagChecked(localX + 1, localY, 128, -385263561);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 40, -494556912);
                    this.clearFlagChecked(localX + 1, localY, 128, -1250194228);
                    this.clearFlagChecked(localX, localY - 1, 2, -1821116829);
                }
                if (3 == rotation) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 160, -1773760926);
                    this.clearFlagChecked(localX, localY - 1, 2, -1766940343);
                    this.clearFlagChecked(localX - 1, localY, 8, -1458790212);
                }
            }
            // Extended clears use the plain masks shifted left by 9, for example 65536 and 4096
            // for a rotation 0 edge.
            if (extended) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (shape == 0) {
                    if( key==1327475339){
                        return;
                    }

                    if (rotation == 0) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 65536, -920987826);
                        this.clearFlagChecked(localX - 1, localY, 4096, -833617265);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 1024, -1100257220);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1586227168);
                    }
                    if (2 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 4096, -458013589);
                        this.clearFlagChecked(localX + 1, localY, 65536, -817317818);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){
                            return;
                        }
                        this.clearFlagChecked(localX, localY, 16384, -1474736942);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1934758939);
                    }
                }

                extendedDiagonalWalls:
                {
                    if (1 != shape) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        if (shape != 3) {
                            break extendedDiagonalWalls;
                        }
                    }
                    if (rotation == 0) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 512, -889368794);
                        this.clearFlagChecked(localX - 1, localY + 1, 8192, -512579983);
                    }
                    if (1 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 2048, -625808937);
                        this.clearFlagChecked(localX + 1, localY + 1, 32768, -1109391252);
                    }
                    if (rotation == 2) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 8192, -933378014);
                        this.clearFlagChecked(localX + 1, localY - 1, 512, -1547032559);
                    }
                    if (rotation == 3) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 32768, -858984353);
                        this.clearFlagChecked(localX - 1, localY - 1, 2048, -1895694685);
                    }
                }
                if (2 == shape) {
                    if (rotation == 0) {
                        this.clearFlagChecked(localX, localY, 66560, -2141722815);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1438188439);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1771431626);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){
                            return;
                        }
                        this.clearFlagChecked(localX, localY, 5120, -2045399584);
                        this.clearFlagChecked(localX, localY + 1, 16384, -876574871);
                        this.clearFlagChecked(localX + 1, localY, 65536, -1197506781);
                    }
                    if (rotation == 2) {
                        this.clearFlagChecked(localX, localY, 20480, -566984926);
                        this.clearFlagChecked(localX + 1, localY, 65536, -550276816);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1625813221);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 81920, -2116569954);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1079889797);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1691008348);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ax()");
        }
    }
    /**
     * Same clears and key exits as addWallFlagsChecked.
     */
    public void addWallFlagsWorld(int x, int y, int shape, int rotation, boolean extended, int key) {
        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            if (shape == 0) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 128, -1479251122);
                    this.clearFlagChecked(localX - 1, localY, 8, -1107050550);
                }
                if (rotation == 1) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 2, -990713408);
                    this.clearFlagChecked(localX, localY + 1, 32, -2019447935);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 8, -1221479105);
                    this.clearFlagChecked(localX + 1, localY, 128, -1587441347);
                }
                if (rotation == 3) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 32, -1857854102);
                    this.clearFlagChecked(localX, localY - 1, 2, -1689901154);
                }
            }
            diagonalWalls:
            {
                if (1 != shape) {
                    if (3 != shape) {
                        break diagonalWalls;
                    }
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 1, -326850532);
                    this.clearFlagChecked(localX - 1, localY + 1, 16, -961841252);
                }
                if (rotation == 1) {
                    this.clearFlagChecked(localX, localY, 4, -1509485295);
                    this.clearFlagChecked(localX + 1, localY + 1, 64, -1481967305);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 16, -2025328439);
                    this.clearFlagChecked(localX + 1, localY - 1, 1, -1275351106);
                }
                if (rotation == 3) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 64, -1600964191);
                    this.clearFlagChecked(localX - 1, localY - 1, 4, -437129079);
                }
            }
            if (shape == 2) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 130, -2082664926);
                    this.clearFlagChecked(localX - 1, localY, 8, -1155290597);
                    this.clearFlagChecked(localX, localY + 1, 32, -1413240828);
                }
                if (1 == rotation) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 10, -1950044243);
                    this.clearFlagChecked(localX, localY + 1, 32, -1835092703);
                    this.clearFlagChecked(localX + 1, localY, 128, -385263561);
                }
                if (rotation == 2) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 40, -494556912);
                    this.clearFlagChecked(localX + 1, localY, 128, -1250194228);
                    this.clearFlagChecked(localX, localY - 1, 2, -1821116829);
                }
                if (3 == rotation) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 160, -1773760926);
                    this.clearFlagChecked(localX, localY - 1, 2, -1766940343);
                    this.clearFlagChecked(localX - 1, localY, 8, -1458790212);
                }
            }
            if (extended) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (shape == 0) {
                    if( key==1327475339){
                        return;
                    }

                    if (rotation == 0) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 65536, -920987826);
                        this.clearFlagChecked(localX - 1, localY, 4096, -833617265);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 1024, -1100257220);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1586227168);
                    }
                    if (2 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 4096, -458013589);
                        this.clearFlagChecked(localX + 1, localY, 65536, -817317818);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){
                            return;
                        }
                        this.clearFlagChecked(localX, localY, 16384, -1474736942);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1934758939);
                    }
                }

                extendedDiagonalWalls:
                {
                    if (1 != shape) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        if (shape != 3) {
                            break extendedDiagonalWalls;
                        }
                    }
                    if (rotation == 0) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 512, -889368794);
                        this.clearFlagChecked(localX - 1, localY + 1, 8192, -512579983);
                    }
                    if (1 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 2048, -625808937);
                        this.clearFlagChecked(localX + 1, localY + 1, 32768, -1109391252);
                    }
                    if (rotation == 2) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 8192, -933378014);
                        this.clearFlagChecked(localX + 1, localY - 1, 512, -1547032559);
                    }
                    if (rotation == 3) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 32768, -858984353);
                        this.clearFlagChecked(localX - 1, localY - 1, 2048, -1895694685);
                    }
                }
                if (2 == shape) {
                    if (rotation == 0) {
                        this.clearFlagChecked(localX, localY, 66560, -2141722815);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1438188439);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1771431626);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){
                            return;
                        }
                        this.clearFlagChecked(localX, localY, 5120, -2045399584);
                        this.clearFlagChecked(localX, localY + 1, 16384, -876574871);
                        this.clearFlagChecked(localX + 1, localY, 65536, -1197506781);
                    }
                    if (rotation == 2) {
                        this.clearFlagChecked(localX, localY, 20480, -566984926);
                        this.clearFlagChecked(localX + 1, localY, 65536, -550276816);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1625813221);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){
                            throw new IllegalStateException();
                        }
                        this.clearFlagChecked(localX, localY, 81920, -2116569954);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1079889797);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1691008348);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ax()");
        }
    }
    /**
     * Same clears and key exits as addWallFlagsChecked, with the offset product written in the
     * other order.
     */
    public void addWallFlagsPrimary(int x, int y, int shape, int rotation, boolean extended, int key) {
        try {
            int localX = x - 504755687 * this.offsetX;
            int localY = y - this.offsetY * -1751058007;
            if (shape == 0) {
                if( key==1327475339){
                    throw new IllegalStateException();
                }
                if (rotation == 0) {
                    if( key==1327475339){
                        throw new IllegalStateException();
                    }
                    this.clearFlagChecked(localX, localY, 128, -1479251122);
                    this.clearFlagChecked(localX - 1, localY, 8, -1107050550);
                }
                if (rotation == 1) {
                    if( key==1327475339){ throw new IllegalStateException();}
                    this.clearFlagChecked(localX, localY, 2, -990713408);
                    this.clearFlagChecked(localX, localY + 1, 32, -2019447935);
                }
                if (rotation == 2) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 8, -1221479105);
                    this.clearFlagChecked(localX + 1, localY, 128, -1587441347);
                }
                if (rotation == 3) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 32, -1857854102);
                    this.clearFlagChecked(localX, localY - 1, 2, -1689901154);
                }
            }
            diagonalWalls:
            {
                if (1 != shape) {
                    if (3 != shape) {
                        break diagonalWalls;
                    }
                    if( key==1327475339){ throw new IllegalStateException();}
                }
                if (rotation == 0) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 1, -326850532);
                    this.clearFlagChecked(localX - 1, localY + 1, 16, -961841252);
                }
                if (rotation == 1) {
                    this.clearFlagChecked(localX, localY, 4, -1509485295);
                    this.clearFlagChecked(localX + 1, localY + 1, 64, -1481967305);
                }
                if (rotation == 2) {
                    if( key==1327475339){ throw new IllegalStateException();}
                    this.clearFlagChecked(localX, localY, 16, -2025328439);
                    this.clearFlagChecked(localX + 1, localY - 1, 1, -1275351106);
                }
                if (rotation == 3) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 64, -1600964191);
                    this.clearFlagChecked(localX - 1, localY - 1, 4, -437129079);
                }
            }
            if (shape == 2) {
                if( key==1327475339){ throw new IllegalStateException(); }
                if (rotation == 0) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 130, -2082664926);
                    this.clearFlagChecked(localX - 1, localY, 8, -1155290597);
                    this.clearFlagChecked(localX, localY + 1, 32, -1413240828);
                }
                if (1 == rotation) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 10, -1950044243);
                    this.clearFlagChecked(localX, localY + 1, 32, -1835092703);
                    this.clearFlagChecked(localX + 1, localY, 128, -385263561);
                }
                if (rotation == 2) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 40, -494556912);
                    this.clearFlagChecked(localX + 1, localY, 128, -1250194228);
                    this.clearFlagChecked(localX, localY - 1, 2, -1821116829);
                }
                if (3 == rotation) {
                    if( key==1327475339){ throw new IllegalStateException(); }
                    this.clearFlagChecked(localX, localY, 160, -1773760926);
                    this.clearFlagChecked(localX, localY - 1, 2, -1766940343);
                    this.clearFlagChecked(localX - 1, localY, 8, -1458790212);
                }
            }
            if (extended) {
                if( key==1327475339){ throw new IllegalStateException(); }
                if (shape == 0) {
                    if( key==1327475339){ return; }
                    if (rotation == 0) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 65536, -920987826);
                        this.clearFlagChecked(localX - 1, localY, 4096, -833617265);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 1024, -1100257220);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1586227168);
                    }
                    if (2 == rotation) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 4096, -458013589);
                        this.clearFlagChecked(localX + 1, localY, 65536, -817317818);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){ return; }
                        this.clearFlagChecked(localX, localY, 16384, -1474736942);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1934758939);
                    }
                }
                extendedDiagonalWalls:
                {
                    if (1 != shape) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        if (shape != 3) {
                            break extendedDiagonalWalls;
                        }
                    }
                    if (rotation == 0) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 512, -889368794);
                        this.clearFlagChecked(localX - 1, localY + 1, 8192, -512579983);
                    }
                    if (1 == rotation) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 2048, -625808937);
                        this.clearFlagChecked(localX + 1, localY + 1, 32768, -1109391252);
                    }
                    if (rotation == 2) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 8192, -933378014);
                        this.clearFlagChecked(localX + 1, localY - 1, 512, -1547032559);
                    }
                    if (rotation == 3) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 32768, -858984353);
                        this.clearFlagChecked(localX - 1, localY - 1, 2048, -1895694685);
                    }
                }
                if (2 == shape) {
                    if (rotation == 0) {
                        this.clearFlagChecked(localX, localY, 66560, -2141722815);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1438188439);
                        this.clearFlagChecked(localX, localY + 1, 16384, -1771431626);
                    }
                    if (rotation == 1) {
                        if( key==1327475339){ return; }
                        this.clearFlagChecked(localX, localY, 5120, -2045399584);
                        this.clearFlagChecked(localX, localY + 1, 16384, -876574871);
                        this.clearFlagChecked(localX + 1, localY, 65536, -1197506781);
                    }
                    if (rotation == 2) {
                        this.clearFlagChecked(localX, localY, 20480, -566984926);
                        this.clearFlagChecked(localX + 1, localY, 65536, -550276816);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1625813221);
                    }
                    if (3 == rotation) {
                        if( key==1327475339){ throw new IllegalStateException(); }
                        this.clearFlagChecked(localX, localY, 81920, -2116569954);
                        this.clearFlagChecked(localX, localY - 1, 1024, -1079889797);
                        this.clearFlagChecked(localX - 1, localY, 4096, -1691008348);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ax()");
        }
    }

    /**
     * Removes the wall bits for world (x, y) with no key or wrapper, matching addWallFlags case
     * for case.
     */
    public void addWallFlagsSimple(int x, int y, int shape, int rotation, boolean extended) {
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        if (shape == 0) {
            if (rotation == 0) {
                this.clearFlagChecked(localX, localY, 128, -1373903582);
                this.clearFlagChecked(localX - 1, localY, 8, -1185049816);
            }
            if (rotation == 1) {
                this.clearFlagChecked(localX, localY, 2, -1301707123);
                this.clearFlagChecked(localX, localY + 1, 32, -633662433);
            }
            if (rotation == 2) {
                this.clearFlagChecked(localX, localY, 8, -2019054192);
                this.clearFlagChecked(localX + 1, localY, 128, -1721687747);
            }
            if (rotation == 3) {
                this.clearFlagChecked(localX, localY, 32, -316964794);
                this.clearFlagChecked(localX, localY - 1, 2, -1639404992);
            }
        }
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                this.clearFlagChecked(localX, localY, 1, -1016130571);
                this.clearFlagChecked(localX - 1, localY + 1, 16, -1279096321);
            }
            if (1 == rotation) {
                this.clearFlagChecked(localX, localY, 4, -1642539853);
                this.clearFlagChecked(localX + 1, localY + 1, 64, -1443493705);
            }
            if (2 == rotation) {
                this.clearFlagChecked(localX, localY, 16, -1318922856);
                this.clearFlagChecked(localX + 1, localY - 1, 1, -1503466090);
            }
            if (rotation == 3) {
                this.clearFlagChecked(localX, localY, 64, -605768649);
                this.clearFlagChecked(localX - 1, localY - 1, 4, -1951732403);
            }
        }
        if (shape == 2) {
            if (rotation == 0) {
                this.clearFlagChecked(localX, localY, 130, -1438013421);
                this.clearFlagChecked(localX - 1, localY, 8, -2139494346);
                this.clearFlagChecked(localX, localY + 1, 32, -523470932);
            }
            if (1 == rotation) {
                this.clearFlagChecked(localX, localY, 10, -432251051);
                this.clearFlagChecked(localX, localY + 1, 32, -306043046);
                this.clearFlagChecked(localX + 1, localY, 128, -2063363416);
            }
            if (rotation == 2) {
                this.clearFlagChecked(localX, localY, 40, -2136385420);
                this.clearFlagChecked(localX + 1, localY, 128, -1689714701);
                this.clearFlagChecked(localX, localY - 1, 2, -813846700);
            }
            if (3 == rotation) {
                this.clearFlagChecked(localX, localY, 160, -1267593439);
                this.clearFlagChecked(localX, localY - 1, 2, -1929981132);
                this.clearFlagChecked(localX - 1, localY, 8, -303035053);
            }
        }
        if (extended) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.clearFlagChecked(localX, localY, 65536, -1169875011);
                    this.clearFlagChecked(localX - 1, localY, 4096, -2030307826);
                }
                if (rotation == 1) {
                    this.clearFlagChecked(localX, localY, 1024, -1416209017);
                    this.clearFlagChecked(localX, localY + 1, 16384, -1319709956);
                }
                if (2 == rotation) {
                    this.clearFlagChecked(localX, localY, 4096, -2115044267);
                    this.clearFlagChecked(localX + 1, localY, 65536, -2054917855);
                }
                if (3 == rotation) {
                    this.clearFlagChecked(localX, localY, 16384, -441853857);
                    this.clearFlagChecked(localX, localY - 1, 1024, -1849148508);
                }
            }
            if (1 == shape || shape == 3) {
                if (rotation == 0) {
                    this.clearFlagChecked(localX, localY, 512, -1495402116);
                    this.clearFlagChecked(localX - 1, localY + 1, 8192, -965514675);
                }
                if (1 == rotation) {
                    this.clearFlagChecked(localX, localY, 2048, -417797227);
                    this.clearFlagChecked(localX + 1, localY + 1, 32768, -1146987280);
                }
                if (rotation == 2) {
                    this.clearFlagChecked(localX, localY, 8192, -1770639715);
                    this.clearFlagChecked(localX + 1, localY - 1, 512, -2108908128);
                }
                if (rotation == 3) {
                    this.clearFlagChecked(localX, localY, 32768, -1710665672);
                    this.clearFlagChecked(localX - 1, localY - 1, 2048, -1083414925);
                }
            }
            if (2 == shape) {
                if (rotation == 0) {
                    this.clearFlagChecked(localX, localY, 66560, -1710714673);
                    this.clearFlagChecked(localX - 1, localY, 4096, -1073638459);
                    this.clearFlagChecked(localX, localY + 1, 16384, -1063158028);
                }
                if (rotation == 1) {
                    this.clearFlagChecked(localX, localY, 5120, -1378730319);
                    this.clearFlagChecked(localX, localY + 1, 16384, -1668468673);
                    this.clearFlagChecked(localX + 1, localY, 65536, -1409458161);
                }
                if (rotation == 2) {
                    this.clearFlagChecked(localX, localY, 20480, -1860246608);
                    this.clearFlagChecked(localX + 1, localY, 65536, -925757247);
                    this.clearFlagChecked(localX, localY - 1, 1024, -1550337357);
                }
                if (3 == rotation) {
                    this.clearFlagChecked(localX, localY, 81920, -1118744207);
                    this.clearFlagChecked(localX, localY - 1, 1024, -1503647126);
                    this.clearFlagChecked(localX - 1, localY, 4096, -893262672);
                }
            }
        }
    }

    /**
     * Clears 256, or 131328 when extended, from every in-array cell of the rectangle, undoing
     * addRectFlags for the same arguments. A key of 4 or less stops it before the first clear, by
     * a throw or a return depending on the branch. Because the bit is shared, clearing one object
     * also frees cells that an overlapping rectangle had set.
     */
    public static void fillFlagsStatic(CollisionMap2 map, int x, int y, int spanA, int spanB, int rotation, boolean extended,byte key) {
       if(map==null){
           map.fillFlags(x,x,x,x,x,extended,key);
           return;

       }
        try {
            int flag;
            if (extended) {
                if( key<=4 ){
                    throw new IllegalStateException();
                }
                flag = 131328;
            } else {
                flag = 256;
            }

            int localX = x - map.offsetX * 504755687;
            int localY = y - map.offsetY * -1751058007;
            int spanY;
            // Rotations 1 and 3 take spanA as the row count and spanB as the column count; other
            // rotations keep spanB as the row count.
            if (1 != rotation) {
                if( key<=4 ){
                    return;
                }
                if (3 != rotation) {
                    spanY = spanB;
                } else {
                    spanY = spanA;
                    spanA = spanB;
                }
            } else {
                spanY = spanA;
                spanA = spanB;
            }

            // Columns and rows off the array are skipped, not failed.
            for(int tileX = localX; tileX < localX + spanA; ++tileX) {
                if( key<=4 ){
                    throw new IllegalStateException();
                }
                if (tileX >= 0) {
                    if( key<=4 ){
                        throw new IllegalStateException();
                    }
                    if (tileX < map.width * -1640107663) {
                        if( key<=4 ){
                            return;
                        }
                        for(int tileY = localY; tileY < localY + spanY; ++tileY) {
                            if (tileY >= 0 && tileY < map.height * -67399471) {
                                if( key<=4 ){
                                    throw new IllegalStateException();
                                }
                                map.clearFlagChecked(tileX, tileY, flag, -857380182);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ar()");
        }
    }

    /**
     * Instance form of fillFlagsStatic, with the same span swap, clipping and key rule.
     */
    public void fillFlags(int x, int y, int spanA, int spanB, int rotation, boolean extended, byte key) {
        try {
            int flag;
            if (extended) {
                if( key<=4 ){
                    throw new IllegalStateException();
                }
                flag = 131328;
            } else {
                flag = 256;
            }

            int localX = x - 504755687 * this.offsetX;
            int localY = y - this.offsetY * -1751058007;
            int tileX;
            int swap;
            if (1 != rotation) {
                if( key<=4 ){
                    return;
                }
                if (3 == rotation) {
                    swap = spanB;
                    spanB = spanA;
                    spanA = swap;
                }
            } else {
                swap = spanB;
                spanB = spanA;
                spanA = swap;
            }

            for(tileX = localX; tileX < localX + spanA; ++tileX) {
                if( key<=4 ){
                    throw new IllegalStateException();
                }
                if (tileX >= 0) {
                    if( key<=4 ){
                        throw new IllegalStateException();
                    }
                    if (tileX < this.width * -1640107663) {
                        if( key<=4 ){
                            return;
                        }
                        for(swap = localY; swap < localY + spanB; ++swap) {
                            if (swap >= 0 && swap < this.height * -67399471) {
                                if( key<=4 ){
                                    throw new IllegalStateException();
                                }
                                this.clearFlagChecked(tileX, swap, flag, -857380182);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ar()");
        }
    }
    /**
     * Rectangle clear with no key or wrapper. For rotation 1, spans (2, 3) clear 3 columns by 2
     * rows from the local corner.
     */
    public void fillFlagsSimple(int x, int y, int spanA, int spanB, int rotation, boolean extended) {
        int flag = extended ? 131328 : 256;
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        int swap;
        if (1 == rotation || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < this.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < this.height * -67399471) {
                        this.clearFlagChecked(swap, tileY, flag, -1251017764);
                    }
                }
            }
        }

    }
    /**
     * Static rectangle clear with the same swap and clipping as fillFlagsSimple.
     */
    public static void fillFlagsStatic2(CollisionMap2 map , int x, int y, int spanA, int spanB, int rotation, boolean extended) {
       if(map==null){
           map.getWidthChecked(x);
       }
        int flag = extended ? 131328 : 256;
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        int swap;
        if (1 == rotation || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < map.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < map.height * -67399471) {
                        map.clearFlagChecked(swap, tileY, flag, -524988506);
                    }
                }
            }
        }

    }
    /**
     * Same rectangle clear as fillFlagsStatic2.
     */
    public static void fillFlagsStatic3(CollisionMap2 map , int x, int y, int spanA, int spanB, int rotation, boolean extended) {
       if(map==null){
           map.isInBoundsWrapper(x,x);
       }
        int flag = extended ? 131328 : 256;
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        int swap;
        if (1 == rotation || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < map.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < map.height * -67399471) {
                        map.clearFlagChecked(swap, tileY, flag, -1376153500);
                    }
                }
            }
        }

    }
    /**
     * Same rectangle clear as fillFlagsSimple.
     */
    public void fillFlagsAlt(int x, int y, int spanA, int spanB, int rotation, boolean extended) {
        int flag = extended ? 131328 : 256;
        int localX = x - this.offsetX * 504755687;
        int localY = y - this.offsetY * -1751058007;
        int swap;
        if (1 == rotation || 3 == rotation) {
            swap = spanB;
            spanB = spanA;
            spanA = swap;
        }

        for(swap = localX; swap < localX + spanA; ++swap) {
            if (swap >= 0 && swap < this.width * -1640107663) {
                for(int tileY = localY; tileY < localY + spanB; ++tileY) {
                    if (tileY >= 0 && tileY < this.height * -67399471) {
                        this.clearFlagChecked(swap, tileY, flag, -1695447006);
                    }
                }
            }
        }

    }

    /**
     * Removes bit 18 (0x40000), the bit markBlockedSpace sets, at world (x, y) and leaves other
     * bits alone. An off-array point throws through ErrorWrapper.wrap.
     */
    public static void clearMarkedBlockStatic(CollisionMap2 map , int x, int y, byte key) {
        if(map==null){
            map.clearMarkedBlock(x,x,key);
            return;
        }
        try {
            int localX = x - map.offsetX * 504755687;
            int localY = y - map.offsetY * -1751058007;
            map.flags[localX][localY] &= ~0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ah()");
        }
    }
    /**
     * Same clear of bit 18 without the wrapper.
     */
    public static void clearMarkedBlockStaticAlt(CollisionMap2 map , int x, int y) {
        int localX = x - map.offsetX * 504755687;
        int localY = y - map.offsetY * -1751058007;
        map.flags[localX][localY] &= ~0x40000;
    }
    /**
     * Instance clear of bit 18 at world (x, y), with failures rethrown through ErrorWrapper.wrap.
     */
    public void clearMarkedBlock(int x, int y, byte key) {
        try {
            int localX = x - this.offsetX * 504755687;
            int localY = y - this.offsetY * -1751058007;
            this.flags[localX][localY] &= ~0x40000;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kk.ah()");
        }
    }

    /**
     * Forwards to clearFlagWorldChecked; the key passed there does not change the result.
     */
    public void clearFlagWorldWrapper(int x, int y, int flag) {
        clearFlagWorldChecked(x, y, flag, 651999802);
    }




   /**
    * Interior test on world coordinates, true for the cells that isInBounds accepts.
    */
   public boolean isInBoundsWrapper(int x, int y) {
        return isInBoundsChecked(x, y, -365810060);
    }

    /**
     * Sets bit 18 at world (x, y) through markBlockedSpace.
     */
    public void markBlockedSpaceAt(int x, int y) {
        markBlockedSpace(x, y, (byte) 11);
    }

    /**
     * Rectangle add at rotation 0 through addRectFlagsStatic.
     */
    public void addRectFlagsWrapper(int x, int y, int spanA, int spanB, boolean extended) {
        addRectFlagsStatic(this, x, y, spanA, spanB, extended, 497115708);
    }

    /**
     * Hands out the live array, not a copy. Callers that write into it change this map and see
     * later updates; indices are local, [x][y].
     */
    @Override
    public int[][] getFlags() {
        return flags;
    }

    /**
     * Sets bit 21 at world (x, y) through markSolid.
     */
    public void markSolidAt(int x, int y) {
        markSolid(x, y, (byte) -113);
    }

    /**
     * Refills the whole grid with border and interior values, dropping every flag added since. The
     * key given is not the one that makes the fill stop.
     */
    public void resetFlagsDefault() {
        initBorderFlagsStatic(this,-1769108229);
    }

    /**
     * Adds wall bits through addWallFlagsStatic with a key that does not trigger its early exits.
     */
    public void addWallFlagsWrapper(int x, int y, int shape, int rotation, boolean extended) {
        addWallFlagsStatic(this,x,y,shape,rotation,extended,1809198866);
    }

    /** Flags that keep anything from standing on a tile: a blocking object (256) or floor (bit 21). */
    static final int TILE_BLOCKED = 256 | 2097152;
    /** The wall flag on a tile's edge for each direction: 0 north, 1 east, 2 south, 3 west. */
    static final int[] EDGE_WALLS = {FLAG_WALL_NORTH, 8, FLAG_WALL_SOUTH, FLAG_WALL_WEST};
    /**
     * Per-direction step offsets, in the same order as EDGE_WALLS: north is y + 1, east is x + 1,
     * south is y - 1, west is x - 1.
     */
    static final int[] STEP_X = {0, 1, 0, -1};
    static final int[] STEP_Y = {1, 0, -1, 0};

    /** Whether local tile (x, y) lies in the map. */
    boolean inside(int x, int y) {
        // Whole-array test, border included: for W = 110, x 0..109 passes, while isInBounds
        // accepts only 1..104.
        return x >= 0 && y >= 0 && x < this.width * -1640107663 && y < this.height * -67399471;
    }

    /** Whether the world rectangle (x1, y1)..(x2, y2) lies in the map; with walls also free of them. */
    boolean checkBounds(int x1, int y1, int x2, int y2, boolean walls) {
        // Turns two corners given in any order into one corner plus a size, with both ends
        // included. For example, (10, 4) and (7, 6) give corner (7, 4), 4 columns and 3 rows.
        return this.checkPlaceFlags(this.flags, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1,
            Math.abs(y2 - y1) + 1, walls);
    }

    /** Whether nothing blocks any tile of the world rectangle (x1, y1)..(x2, y2) in flags. */
    boolean testArea(int[][] flags, int x1, int y1, int x2, int y2) {
        // Visits every tile between the corners, inclusive, in world coordinates and converts each
        // to local. It fails on the first tile that is off the array or carries 256 or bit 21.
        // Border cells hold 0xFFFFFF, which includes both bits, so an area that touches the border
        // fails.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
                int localX = x - this.getOffsetX();
                int localY = y - this.getOffsetY();
                if (!this.inside(localX, localY) || (flags[localX][localY] & TILE_BLOCKED) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether something sizeX by sizeY tiles can be placed with its south-west corner on world
     * tile (x, y): every tile inside the map and unblocked, and with walls also free of walls.
     */
    boolean checkPlaceFlags(int[][] flags, int x, int y, int sizeX, int sizeY, boolean walls) {
        // Without walls the mask is TILE_BLOCKED, 2097408. With walls the four edge bits 2 | 8 |
        // 32 | 128 = 170 are added, giving 2097578. Any of those bits on any covered tile fails
        // the placement, even an edge facing out of the area.
        int mask = walls ? TILE_BLOCKED | FLAG_WALL_NORTH | 8 | FLAG_WALL_SOUTH | FLAG_WALL_WEST : TILE_BLOCKED;
        for (int dx = 0; dx < sizeX; dx++) {
            for (int dy = 0; dy < sizeY; dy++) {
                // World tile (x + dx, y + dy) minus the offsets. For a 2 by 2 placement at (50,
                // 60), tiles 50..51 by 60..61 are checked.
                int localX = x + dx - this.getOffsetX();
                int localY = y + dy - this.getOffsetY();
                if (!this.inside(localX, localY) || (flags[localX][localY] & mask) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether a step from world tile (fromX, fromY) to the neighbouring (toX, toY) collides: the
     * target is blocked, a wall stands on the edge crossed, or the step is diagonal and diagonals
     * are not allowed (a diagonal step also needs both straight steps it cuts past to be free).
     */
    boolean checkCollisionFlags(int[][] flags, int fromX, int toX, int fromY, int toY, boolean diagonal) {
        // Only the sign of each difference is used, so a distant target counts as a single step in
        // its direction. The argument order is fromX, toX, fromY, toY.
        int dx = Integer.signum(toX - fromX);
        int dy = Integer.signum(toY - fromY);
        // A diagonal step collides when diagonals are off, or when any of three straight steps
        // collides: horizontal from the start, vertical from the start, or vertical from the
        // horizontal neighbour to the target. A north-east step from (10, 10) checks (10, 10) to
        // (11, 10), (10, 10) to (10, 11), and (11, 10) to (11, 11).
        if (dx != 0 && dy != 0) {
            return !diagonal || this.checkCollisionFlags(flags, fromX, fromX + dx, fromY, fromY, false)
                || this.checkCollisionFlags(flags, fromX, fromX, fromY, fromY + dy, false)
                || this.checkCollisionFlags(flags, fromX + dx, toX, fromY, fromY + dy, false);
        }
        // Straight-step direction in EDGE_WALLS order: positive dy is 0 (north), positive dx is 1
        // (east), negative dy is 2 (south), and anything else is 3 (west).
        int direction = dy > 0 ? 0 : dx > 0 ? 1 : dy < 0 ? 2 : 3;
        int localX = fromX - this.getOffsetX();
        int localY = fromY - this.getOffsetY();
        // Checks a one-tile mover leaving the start tile, in local coordinates. The target's
        // coordinates matter only through the direction chosen above.
        return checkBlocked(this, flags, localX, localY, direction, 1);
    }

    /** Whether a size by size mover on local tile (x, y) cannot step in direction (0 north, 1 east, 2 south, 3 west). */
    boolean isBlockedAt(int x, int y, int direction, int size) {
        // Checks against this map's own grid, with coordinates already local. Unlike
        // checkCollisionFlags, no offsets are subtracted.
        return checkBlocked(this, this.flags, x, y, direction, size);
    }

    /**
     * Whether a size by size mover with its south-west corner on local tile (x, y) cannot step in
     * direction (0 north, 1 east, 2 south, 3 west): a wall on an edge it crosses, a tile it steps
     * onto blocked, or the step leaving the map.
     */
    static boolean checkBlocked(CollisionMap2 map, int[][] flags, int x, int y, int direction, int size) {
        // Masks the direction into 0..3, so 4 acts as north and -1 as west.
        direction &= 3;
        for (int i = 0; i < size; i++) {
            // For each lane i, picks the tile on the mover's leading edge: the rightmost column
            // going east, the leftmost going west, the top row going north, the bottom row going
            // south, sweeping the other axis across size tiles. A 2 by 2 mover at (5, 5) going
            // east steps from (6, 5) and (6, 6) to (7, 5) and (7, 6).
            int fromX = direction == 1 ? x + size - 1 : direction == 3 ? x : x + i;
            int fromY = direction == 0 ? y + size - 1 : direction == 2 ? y : y + i;
            // The target tile is one STEP_X/STEP_Y offset beyond the leading tile.
            int toX = fromX + STEP_X[direction];
            int toY = fromY + STEP_Y[direction];
            // A leading tile or target outside the array counts as blocked, which also keeps the
            // indexing below within range.
            if (!map.inside(fromX, fromY) || !map.inside(toX, toY)) {
                return true;
            }
            // Blocked when the leading tile has the wall on the edge being crossed, or the target
            // has 256, bit 21 or the wall on its facing edge. direction + 2 & 3 evaluates as
            // (direction + 2) & 3, the opposite side: east (1) gives west (3) and bit 128.
            if ((flags[fromX][fromY] & EDGE_WALLS[direction]) != 0
                    || (flags[toX][toY] & (TILE_BLOCKED | EDGE_WALLS[direction + 2 & 3])) != 0) {
                return true;
            }
        }
        // Every lane is clear. A size of 0 or less skips the loop and also reports the step as
        // free.
        return false;
    }
}
