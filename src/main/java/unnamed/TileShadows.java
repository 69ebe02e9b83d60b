/*
 * Builds a shadow mask table once per instance and stamps the mask that a tile shape asks for. One
 * of the four initShadowMasks methods allocates the table and runs the set builders in order, from
 * set 0 to set 7. After that, the draw methods only read the table. Each draw call maps a shape
 * code from 1 to 11 to a set number through levelIndex, maps an axis to a slot through rotate, and
 * passes that mask to BaseGraphics.drawMask. The static helpers near the end share no state with
 * the masks: they draw a scrollbar in the client colours, add menu entries for an interface
 * component, move a selection held in DrawOptions and zero two BitField buffers.
 */
package unnamed;

import java.util.Arrays;

/**
 * TileShadows keeps eight sets of four square byte masks and draws one through
 * BaseGraphics.drawMask. Each mask cell is 0 or -1, which has all bits set. The builders read the
 * edge length n as size * 1993728879 and fill row by row, so cell (i, j) sits at index i * n + j.
 * Several builders and lookup helpers come in near-identical copies. A change to one shape has to
 * be repeated in every copy that writes the same set, or the copies stop agreeing.
 */
public class TileShadows {

    static final int ROWS = 26;
    static final int COLUMNS = 72;
    // Masks of size * size bytes, indexed by shape and rotation.
    byte[][][] shadows;
    /**
     * Holds the constructor argument multiplied by -1754604657. Every reader multiplies it again
     * before use, and the builders use size * 1993728879. The raw field value is never used
     * directly as a length, bound or count.
     */
    int size;

    /**
     * Stores only the scaled size and leaves shadows null. Until one of the initShadowMasks
     * methods has run, every draw method returns without drawing. A size of 0 gives n = 0, so each
     * builder allocates empty arrays and skips its loops.
     */
    TileShadows(int size) {
        this.size = size * -1754604657;
    }

    /**
     * Stamps one mask at (x, y). Here rotation is the shape code, where 0 means there is nothing
     * to draw, and axis picks one of the four slots of that shape's set. For example, shape 9 with
     * axis 2 turns the axis to 3 and uses set 1, so the mask drawn is shadows[0][3].
     */
    void drawShadow(int x, int y, int w, int h, int dx, int dy, int rotation, int axis) {
        // Shape 0 has to be rejected before any lookup: levelIndex(0) returns 0, and the row index
        // rotationAdjusted - 1 would then be -1.
        if (rotation == 0) {
            return;
        }

        if (this.size * -1443869562 == 0) {
            return;
        }
        // This test catches calls made before any init method has run. It does not look at the
        // individual slots, so a table left partly filled by a builder that stopped early can
        // still give a null mask further down.
        if (this.shadows == null) {
            return;
        }

        // The guard passed is below -1549183693, so rotate turns the axis for shapes 9 to 11
        // instead of throwing.
        int index = this.rotate(axis, rotation, -1866259622);
        // Any nonzero guard lets levelIndex run. Its result counts sets from 1, which is why one
        // is subtracted on the next line. A shape code above 11, such as 12, comes back unchanged
        // and indexes shadows[11], which throws ArrayIndexOutOfBoundsException. Callers therefore
        // keep shape codes from 1 to 11.
        int rotationAdjusted = levelIndex(rotation, (byte) -24);
        // Example: shape 11 with axis 1 gives slot (1 + 3) & 3 = 0 and set 8, so the mask is
        // shadows[7][0]. Shape 4 with axis 2 is not turned and selects shadows[3][2].
        byte[] bytes = this.shadows[rotationAdjusted - 1][index];
        // drawMask receives dx and dy before w and h, which is the reverse of the order in this
        // method's own parameter list.
        BaseGraphics.drawMask(x, y, dx, dy, w, h, bytes, this.size * -275337315, true);
    }

    /**
     * Performs the same lookup as drawShadow. Once the shape is nonzero, a guard of -2080934139 or
     * lower throws IllegalStateException. That exception, and any other RuntimeException from the
     * lookup or from drawMask, leaves through ErrorWrapper.wrap.
     */
    void drawShadowChecked(int x, int y, int w, int h, int dx, int dy, int rotation, int axis, int guard) {
        try {
            if (rotation != 0) {
                if (guard <= -2080934139) {
                    throw new IllegalStateException();
                }

                // This zero test uses the same product the builders use for the edge length, so it
                // checks exactly that n is nonzero.
                if (this.size * 1993728879 != 0) {
                    if (guard <= -2080934139) {
                        throw new IllegalStateException();
                    }

                    if (this.shadows != null) {
                        // The guard here is below -1549183693, so shapes 9 to 11 get their turned
                        // axis rather than an exception.
                        int index = this.rotate(axis, rotation, -2137378658);
                        int rotationAdjusted = levelIndex(rotation, (byte) -70);
                        byte[] bytes = this.shadows[rotationAdjusted - 1][index];
                        BaseGraphics.drawMask(x, y, dx, dy, w, h, bytes, this.size * 1993728879, true);
                    } else if (guard <= -2080934139) {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            // Callers receive the exception returned by ErrorWrapper.wrap with this method's fixed
            // tag, not the original RuntimeException.
            throw ErrorWrapper.wrap(e, "mr.av(" + ')');
        }
    }

    public static void drawShadowStatic(TileShadows scene, int x, int y, int w, int h, int dx, int dy, int rotation,
            int axis) {
        if (scene == null) {
            scene.mapLevelOther(x);
        }
        // Works as drawShadowChecked does, but reads size and shadows from the scene argument
        // instead of this. Shape 0, n = 0 and a table that has not been built each return before
        // any lookup.
        if (rotation == 0) {
            return;
        }

        if (scene.size * 1993728879 == 0) {
            return;
        }
        if (scene.shadows == null) {
            return;
        }

        // The guard passed is below the threshold in rotate, so shapes 9 to 11 turn and do not
        // throw.
        int index = scene.rotate(axis, rotation, -1597019976);
        int rotationAdjusted = scene.levelIndex(rotation, (byte) -61);
        byte[] bytes = scene.shadows[rotationAdjusted - 1][index];
        // Like the instance methods, this passes dx and dy to drawMask ahead of w and h.
        BaseGraphics.drawMask(x, y, dx, dy, w, h, bytes, scene.size * 1993728879, true);
    }

    /**
     * Takes the same arguments as drawShadow and reaches the same mask for the same shape and
     * axis. Its levelIndex guard is positive, and that value matters only because it is nonzero.
     */
    void drawShadowAlt(int x, int y, int w, int h, int dx, int dy, int rotation, int axis) {
        if (rotation == 0) {
            return;
        }

        if (this.size * -317664847 == 0) {
            return;
        }
        if (this.shadows == null) {
            return;
        }

        // The guard is below -1549183693, so rotate does not throw for shapes 9 to 11.
        int index = this.rotate(axis, rotation, -1898647061);
        int rotationAdjusted = levelIndex(rotation, (byte) 25);
        byte[] bytes = this.shadows[rotationAdjusted - 1][index];
        BaseGraphics.drawMask(x, y, dx, dy, w, h, bytes, this.size * 1993728879, true);
    }

    // Shapes 9 to 11 reuse other masks turned by one or three steps.
    int rotate(int axis, int rotation, int guard) {
        // A shape code matches at most one of the three tests below, so the axis is turned once or
        // not at all. Adding 3 and masking with 3 turns back one step: axis 0 becomes 3 and axis 1
        // becomes 0. The mask also folds a negative axis into 0 to 3 (for shape 9, -2 + 1 = -1 and
        // -1 & 3 = 3). Shapes other than 9 to 11 return the axis untouched, so an axis outside 0
        // to 3 reaches the slot index unchanged.
        try {
            if (11 == rotation) {
                // A guard of -1549183693 or more throws, but only when shape 9, 10 or 11 reaches
                // this test. All four draw methods pass smaller guards.
                if (guard >= -1549183693) {
                    throw new IllegalStateException();
                }

                axis += 3;
                axis &= 3;
            }

            if (rotation == 10) {
                if (guard >= -1549183693) {
                    throw new IllegalStateException();
                }

                // Shape 10 gets the same backward turn as shape 11. The two differ only in the set
                // number that levelIndex picks for them.
                axis += 3;
                axis &= 3;
            }

            if (9 == rotation) {
                if (guard >= -1549183693) {
                    throw new IllegalStateException();
                }

                // Shape 9 turns one step forward, so axis 3 becomes (3 + 1) & 3 = 0.
                axis++;
                axis &= 3;
            }

            return axis;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.at(" + ')');
        }
    }

    // Shapes 9 and 10 use mask set 1, shape 11 uses mask set 8.
    int levelIndex(int rotation, byte guard) {
        // Shape 9 returns before the guard test, so a zero guard throws only for the other shapes.
        // Shapes 9 and 10 share set 1 with shape 1, and shape 11 shares set 8 with shape 8. Shapes
        // that share a set differ only in the axis turn that rotate gives them. Shape 0 comes back
        // as 0, which the callers must filter out before subtracting 1.
        if (9 == rotation) {
            return 1;
        }
        try {
            if (guard == 0) {
                throw new IllegalStateException();
            }
            if (rotation == 10) {
                return 1;
            }
            // Every code other than 9, 10 and 11 passes through unchanged, including 0, negative
            // values and values above 11. The caller's array index then decides what happens to
            // them.
            return 11 == rotation ? 8 : rotation;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ag(" + ')');
        }
    }

    /**
     * Builds the whole table once. Every guard constant passed below falls where its builder runs
     * to the end: 84 is above 8, 94118847 is below 1741769013, -114 is negative, -1655335364 is
     * not -1360800203, -1522121513 is below 552014347, -1826504378 is below -1772541911,
     * -261967643 is the exact match that buildLevel1Static requires, and 101 is above 15.
     */
    void initShadowMasks(int guard) {

        try {
            // Because of this test, masks are never rebuilt on a later call, even if size has been
            // reassigned since the first build.
            if (this.shadows != null) {
                return;
            }

            // The table is assigned before the builders run. If one of them throws, shadows stays
            // non-null with the later slots null, and a second call returns here without filling
            // them.
            this.shadows = new byte[8][4][];
            // The sets are filled in index order from 0 to 7. No builder reads another set, so the
            // order only decides how far the table gets if a builder throws.
            buildLevel0Checked((byte) 84);
            buildLevel1Masks(94118847);
            buildLevel2Masks((byte) -114);
            buildLevel3Masks(-1655335364);
            buildLevel4Static(this, -1522121513);
            buildLevel5Masks(-1826504378);
            // This call writes set 6, not set 1. Its guard has to be exactly -261967643, or it
            // throws on the first row whenever n is positive.
            buildLevel1Static(this, -261967643);
            buildLevel7StaticMasks(this, (byte) 101);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.an(" + ')');
        }
    }

    /**
     * Builds the same table as initShadowMasks. Each guard it passes also lets its builder finish;
     * for example, 21 is above the threshold of 8 in buildLevel0Checked, and -2003660121 is below
     * -1772541911 in buildLevel5Masks.
     */
    void initShadowMasksCompact() {
        if (this.shadows != null) {
            return;
        }

        this.shadows = new byte[8][4][];
        buildLevel0Checked((byte) 21);
        buildLevel1Masks(-1606775921);
        buildLevel2Masks((byte) -98);
        buildLevel3Masks(-1177898045);
        buildLevel4Static(this, -1447809252);
        buildLevel5Masks(-2003660121);
        buildLevel1Static(this, -261967643);
        buildLevel7StaticMasks(this, (byte) 125);
    }

    /**
     * Builds the same table again. Its guards pass each builder's own test: 101 is above 8,
     * -1842872484 is below 1741769013, -92 is negative, -885512866 is not -1360800203, and 83 is
     * above 15.
     */
    void initShadowMasksWide() {
        if (this.shadows != null) {
            return;
        }

        this.shadows = new byte[8][4][];
        buildLevel0Checked((byte) 101);
        buildLevel1Masks(-1842872484);
        buildLevel2Masks((byte) -92);
        buildLevel3Masks(-885512866);
        buildLevel4Static(this, -1433897080);
        buildLevel5Masks(-1895790000);
        buildLevel1Static(this, -261967643);
        buildLevel7StaticMasks(this, (byte) 83);
    }

    /**
     * Builds the same table again. The largest guards of all the init methods appear here and
     * still pass: 1441733109 is below 1741769013, 1960419679 is not -1360800203, and -1014332035
     * is below 552014347.
     */
    void initShadowMasksDiag() {
        if (this.shadows != null) {
            return;
        }

        this.shadows = new byte[8][4][];
        buildLevel0Checked((byte) 39);
        buildLevel1Masks(1441733109);
        buildLevel2Masks((byte) -97);
        buildLevel3Masks(1960419679);
        buildLevel4Static(this, -1014332035);
        buildLevel5Masks(-1840552717);
        buildLevel1Static(this, -261967643);
        buildLevel7StaticMasks(this, (byte) 113);
    }

    /**
     * Static builder for set 0 on the given scene, using the same four triangle tests as
     * buildLevel0Checked. Its array sizes and loop bounds are products of size with several
     * different constants, not only size * 1993728879. Its masks therefore have the set 0 shapes
     * only when each of those products comes out equal to n.
     */
    public static void buildLevel0Static(TileShadows scene) {
        byte[] bytes = new byte[-308797323 * scene.size * (scene.size * 491740030)];
        int index = 0;
        for (int row = 0; row < 1335821267 * scene.size; row++) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[0][0] = bytes;
        bytes = new byte[-451273191 * scene.size * (270894992 * scene.size)];
        index = 0;
        for (int row = scene.size * 1228389140 - 1; row >= 0; row--) {
            for (int column = 0; column < scene.size * -401649027; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[0][1] = bytes;
        bytes = new byte[-1905473748 * scene.size * (scene.size * -2000559777)];
        index = 0;
        for (int row = 0; row < scene.size * 1993728879; row++) {
            for (int column = 0; column < scene.size * 1930693874; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[0][2] = bytes;
        bytes = new byte[369753062 * scene.size * (scene.size * 1993728879)];
        index = 0;
        for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < scene.size * -2060585640; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[0][3] = bytes;
    }

    /**
     * Writes set 0: four right triangles that each include the diagonal. With n = 4, and X marking
     * a set cell: slot 0 (column <= row, rows walked top down) is X..., XX.., XXX., XXXX. Slot 1
     * walks rows from n - 1 down, giving XXXX, XXX., XX.., X.... Slot 2 (column >= row) is XXXX,
     * .XXX, ..XX, ...X. Slot 3 is ...X, ..XX, .XXX, XXXX. Each mask sets n(n + 1) / 2 cells, which
     * is 10 of 16 here.
     */
    void buildLevel0Checked(byte guard) {
        try {
            byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    // A guard of 8 or less throws on the first cell. The init methods pass values
                    // from 21 to 101.
                    if (guard <= 8) {
                        throw new IllegalStateException();
                    }

                    if (column <= row) {
                        if (guard <= 8) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[0][0] = bytes;
            // Each slot gets a fresh zeroed array, so only the -1 cells need writing. index
            // restarts at 0 because the row order, not the index, decides which triangle results.
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            // Walking the rows from n - 1 down while index still counts up turns the slot 0
            // triangle upside down. Array row 0 then holds loop row n - 1, which is fully set.
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard <= 8) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    // For a guard of 8 or less, this slot and slot 3 return instead of throwing.
                    // The current slot and the ones after it stay null, while the earlier slots
                    // stay filled.
                    if (guard <= 8) {
                        return;
                    }

                    if (column <= row) {
                        if (guard <= 8) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[0][1] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard <= 8) {
                        throw new IllegalStateException();
                    }

                    // Because column >= row also keeps the diagonal, slots 0 and 2 overlap on the
                    // n diagonal cells and together cover every cell.
                    if (column >= row) {
                        if (guard <= 8) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[0][2] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard <= 8) {
                        return;
                    }

                    if (column >= row) {
                        if (guard <= 8) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[0][3] = bytes;
        } catch (RuntimeException e) {
            // Any RuntimeException leaves wrapped with this builder's tag. That includes
            // NegativeArraySizeException when n * n overflows to a negative int.
            throw ErrorWrapper.wrap(e, "mr.ae(" + ')');
        }
    }

    /**
     * Unguarded builder for set 0. Its four masks come out the same as those of buildLevel0Checked
     * with a guard above 8.
     */
    void buildLevel0Plain() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        shadows[0][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][3] = bytes;
    }

    /**
     * Produces the same four set 0 masks as buildLevel0Plain, statement for statement. It writes
     * straight into this.shadows, so the table must already be allocated.
     */
    void buildLevel0Copy() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        shadows[0][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][3] = bytes;
    }

    /**
     * Another statement-for-statement form of the set 0 builder. Like the others, it overwrites
     * all four slots of set 0 whenever it is called.
     */
    void buildLevel0Alt() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        shadows[0][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[0][3] = bytes;
    }

    /**
     * Zeroes every element of BitField.aux and then of BitField.pixelData. If pixelData is null,
     * aux has already been cleared when Arrays.fill throws NullPointerException, and that
     * exception leaves wrapped with this method's tag.
     */
    public static void resetBuffers(byte guard) {
        try {
            Arrays.fill(BitField.aux, 0);
            Arrays.fill(BitField.pixelData, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ag(" + ')');
        }
    }

    /**
     * Writes set 1: thin wedges whose width grows by one cell every two rows (row >> 1), or whose
     * edge moves two columns per row (row << 1). With n = 4: slot 0 is XX.., XX.., X..., X...;
     * slot 1 is XXXX, ..XX, ...., ....; slot 2 is ...X, ...X, ..XX, ..XX; slot 3 is ...., ....,
     * XX.., XXXX.
     */
    void buildLevel1Masks(int guard) {
        try {
            byte[] bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                // A guard of 1741769013 or more throws. The init methods pass values below that,
                // the largest being 1441733109.
                if (guard >= 1741769013) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= 1741769013) {
                        throw new IllegalStateException();
                    }

                    // row >> 1 halves the row and rounds down, so rows 2k and 2k + 1 get the same
                    // width. For row 5, the test is column <= 2.
                    if (column <= row >> 1) {
                        if (guard >= 1741769013) {
                            throw new IllegalStateException();
                        }

                        bitfield[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[1][0] = bitfield;
            // length is kept for the bounds test below. Inside these loops, index never leaves the
            // range 0 to length - 1, so that test never skips a cell and only column >= row << 1
            // decides.
            int length = this.size * 1993728879 * (this.size * 1993728879);
            bitfield = new byte[length];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= 1741769013) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (index >= 0) {
                        if (guard >= 1741769013) {
                            throw new IllegalStateException();
                        }

                        if (index >= length) {
                            if (guard >= 1741769013) {
                                throw new IllegalStateException();
                            }
                        } else if (column >= row << 1) {
                            if (guard >= 1741769013) {
                                return;
                            }

                            bitfield[index] = -1;
                        }
                    }

                    index++;
                }
            }

            this.shadows[1][1] = bitfield;
            bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= 1741769013) {
                    throw new IllegalStateException();
                }

                // The column loop runs from n - 1 down while index counts up, so each array row is
                // mirrored left to right. The cells with column <= row >> 1 land at the right end
                // of the row.
                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 1741769013) {
                        throw new IllegalStateException();
                    }

                    if (column <= row >> 1) {
                        if (guard >= 1741769013) {
                            throw new IllegalStateException();
                        }

                        bitfield[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[1][2] = bitfield;
            bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            // Both loops run backwards here, which turns slot 1 upside down and also mirrors it.
            // The full row ends up at the bottom.
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard >= 1741769013) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 1741769013) {
                        throw new IllegalStateException();
                    }

                    if (column >= row << 1) {
                        if (guard >= 1741769013) {
                            return;
                        }

                        bitfield[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[1][3] = bitfield;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.aj(" + ')');
        }
    }

    /**
     * Unguarded form of the set 1 builder. In slot 1, its single combined test gives the same
     * cells as the nested tests in buildLevel1Masks, because the index bounds always hold.
     */
    void buildLevel1Plain() {
        byte[] bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row >> 1) {
                    bitfield[index] = -1;
                }
                index++;
            }
        }

        this.shadows[1][0] = bitfield;
        int length = this.size * 1993728879 * (this.size * 1993728879);
        bitfield = new byte[length];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (index >= 0 && index < length && column >= row << 1) {
                    bitfield[index] = -1;
                }

                index++;
            }
        }

        this.shadows[1][1] = bitfield;
        bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row >> 1) {
                    bitfield[index] = -1;
                }
                index++;
            }
        }

        shadows[1][2] = bitfield;
        bitfield = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row << 1) {
                    bitfield[index] = -1;
                }
                index++;
            }
        }

        shadows[1][3] = bitfield;
    }

    /**
     * Static builder for set 2 on the given scene, using the same four tests as buildLevel2Masks.
     * Several of its sizes and bounds are products of size with constants other than 1993728879.
     */
    public static void buildLevel2Static(TileShadows scene) {
        byte[] bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
        int index = 0;
        for (int row = scene.size * -571719971 - 1; row >= 0; row--) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[2][0] = bytes;
        bytes = new byte[scene.size * 1993728879 * (365392436 * scene.size)];
        index = 0;
        for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column >= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[2][1] = bytes;
        bytes = new byte[-536516167 * scene.size * (scene.size * -439004386)];
        index = 0;
        for (int row = 0; row < -1517743271 * scene.size; row++) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column <= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[2][2] = bytes;
        bytes = new byte[scene.size * 1993728879 * (scene.size * 669990984)];
        index = 0;
        for (int row = 0; row < scene.size * 1993728879; row++) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[2][3] = bytes;
    }

    /**
     * Writes set 2, the set 1 wedges turned the other way. Slot 0 is set 1's slot 0 mirrored left
     * to right, slot 1 is set 1's slot 1 upside down, slot 2 is set 1's slot 0 upside down, and
     * slot 3 is set 1's slot 1 mirrored. With n = 4: ..XX, ..XX, ...X, ...X; ...., ...., ..XX,
     * XXXX; X..., X..., XX.., XX..; XXXX, XX.., ...., ....
     */
    void buildLevel2Masks(byte guard) {
        try {
            byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                // The guard must be negative. A guard of 0 or more returns before the first row of
                // slot 0 is written and leaves all of set 2 null. The init methods pass values
                // from -114 to -92.
                if (guard >= 0) {
                    return;
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }

                    if (column <= row >> 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[2][0] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard >= 0) {
                    return;
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (column >= row << 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[2][1] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            // Both loops run forward in this slot, so the narrow rows sit at the top: the halved
            // row width grows downward.
            for (int row = 0; row < this.size * 1993728879; row++) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= 0) {
                        throw new IllegalStateException();
                    }

                    if (column <= row >> 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[2][2] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= 0) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (column >= row << 1) {
                        if (guard >= 0) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[2][3] = bytes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ak(" + ')');
        }
    }

    /**
     * Writes set 3, using the same halving and doubling as set 1 with the comparison reversed.
     * Each slot has the loop directions of the set 1 slot with the same number, so the two cover
     * the whole square and overlap where column equals row >> 1 or row << 1. With n = 4: .XXX,
     * .XXX, XXXX, XXXX; X..., XXX., XXXX, XXXX; XXXX, XXXX, XXX., XXX.; XXXX, XXXX, .XXX, ...X.
     */
    void buildLevel3Masks(int guard) {

        try {
            byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                // Only the exact guard -1360800203 stops this builder. Any other value, such as
                // the ones the init methods pass, lets all four slots fill.
                if (guard == -1360800203) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard == -1360800203) {
                        throw new IllegalStateException();
                    }

                    if (column >= row >> 1) {
                        if (guard == -1360800203) {
                            return;
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[3][0] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard == -1360800203) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard == -1360800203) {
                        return;
                    }

                    // With n = 4, row 0 sets only column 0, and rows 2 and 3 are full because row
                    // << 1 reaches past the last column.
                    if (column <= row << 1) {
                        if (guard == -1360800203) {
                            return;
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[3][1] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard == -1360800203) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (column >= row >> 1) {
                        if (guard == -1360800203) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[3][2] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard == -1360800203) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard == -1360800203) {
                        throw new IllegalStateException();
                    }

                    if (column <= row << 1) {
                        if (guard == -1360800203) {
                            return;
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[3][3] = bytes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.aw(" + ')');
        }
    }

    /**
     * Unguarded form of the set 3 builder. It matches buildLevel3Masks for any guard other than
     * -1360800203.
     */
    void buildLevel3Plain() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][3] = bytes;
    }

    /**
     * Set 3 builder whose sizes and bounds use several products of size. Its cell tests and loop
     * directions match buildLevel3Plain.
     */
    void buildLevel3Alt() {
        byte[] bytes = new byte[-908717581 * this.size * (-118667573 * this.size)];
        int index = 0;
        for (int row = this.size * -324891934 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * -1080902124; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * -96697021; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][1] = bytes;
        bytes = new byte[-951800077 * this.size * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < -1746061823 * this.size; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (2091544120 * this.size)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[3][3] = bytes;
    }

    /**
     * Writes set 4, which pairs with set 2 the way set 3 pairs with set 1. Each slot uses the loop
     * directions of the set 2 slot with the same number and the reversed comparison. With n = 4:
     * XXX., XXX., XXXX, XXXX; XXXX, XXXX, XXX., X...; XXXX, XXXX, .XXX, .XXX; ...X, .XXX, XXXX,
     * XXXX.
     */
    public static void buildLevel4Static(TileShadows scene, int guard) {
        if (scene == null) {
            scene.buildLevel4Masks(guard);
        }

        try {
            byte[] bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            int index = 0;
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                // A guard of 552014347 or more stops the build, in some places by returning and in
                // others by throwing. The init methods pass values from -1522121513 to
                // -1014332035.
                if (guard >= 552014347) {
                    throw new IllegalStateException();
                }

                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column >= row >> 1) {
                        if (guard >= 552014347) {
                            return;
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[4][0] = bytes;
            bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                for (int column = 0; column < scene.size * 1993728879; column++) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column <= row << 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[4][1] = bytes;
            bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = 0; row < scene.size * 1993728879; row++) {
                if (guard >= 552014347) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < scene.size * 1993728879; column++) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column >= row >> 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[4][2] = bytes;
            bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = 0; row < scene.size * 1993728879; row++) {
                // In slot 3, a high guard returns before storing, so the first three slots stay
                // filled and slot 3 stays null.
                if (guard >= 552014347) {
                    return;
                }

                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 552014347) {
                        return;
                    }

                    if (column <= row << 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[4][3] = bytes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ap(" + ')');
        }
    }

    /**
     * Unguarded static form of the set 4 builder, with the same tests and loop directions as
     * buildLevel4Static.
     */
    public static void buildLevel4StaticPlain(TileShadows scene) {
        byte[] bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
        int index = 0;
        for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[4][0] = bytes;
        bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
        index = 0;
        for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[4][1] = bytes;
        bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
        index = 0;
        for (int row = 0; row < scene.size * 1993728879; row++) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[4][2] = bytes;
        bytes = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
        index = 0;
        for (int row = 0; row < scene.size * 1993728879; row++) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[4][3] = bytes;
    }

    /**
     * Instance form of buildLevel4Static, with identical cell tests and the same guard threshold
     * of 552014347.
     */
    void buildLevel4Masks(int guard) {
        try {
            byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard >= 552014347) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column >= row >> 1) {
                        if (guard >= 552014347) {
                            return;
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[4][0] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column <= row << 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[4][1] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= 552014347) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= 552014347) {
                        throw new IllegalStateException();
                    }

                    if (column >= row >> 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[4][2] = bytes;
            bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= 552014347) {
                    return;
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard >= 552014347) {
                        return;
                    }

                    if (column <= row << 1) {
                        if (guard >= 552014347) {
                            throw new IllegalStateException();
                        }

                        bytes[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[4][3] = bytes;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ap(" + ')');
        }
    }

    /**
     * Unguarded instance form of the set 4 builder, writing the same four masks as
     * buildLevel4StaticPlain.
     */
    void buildLevel4Copy() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][3] = bytes;
    }

    /**
     * Another line-for-line form of the set 4 builder.
     */
    void buildLevel4Alt() {
        byte[] bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][3] = bytes;
    }

    /**
     * Set 4 builder whose sizes and bounds are products of size with various constants. Its cell
     * tests and loop directions match buildLevel4Copy.
     */
    void buildLevel4Variant() {
        byte[] bytes = new byte[-2004789575 * this.size * (-1622911072 * this.size)];
        int index = 0;
        for (int row = this.size * -1244053558 - 1; row >= 0; row--) {
            for (int column = this.size * -929717183 - 1; column >= 0; column--) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][0] = bytes;
        bytes = new byte[this.size * 1993728879 * (-1585885817 * this.size)];
        index = 0;
        for (int row = this.size * -1167679496 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1000417187; column++) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][1] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * -1117548487)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1131703026; column++) {
                if (column >= row >> 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][2] = bytes;
        bytes = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < 1147237141 * this.size; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row << 1) {
                    bytes[index] = -1;
                }
                index++;
            }
        }

        this.shadows[4][3] = bytes;
    }

    /**
     * Writes set 5: four half squares split at n / 2 using integer division, each including the
     * dividing line. Slot 0 covers columns 0 to n / 2, slot 1 rows 0 to n / 2, slot 2 columns n /
     * 2 to n - 1, and slot 3 rows n / 2 to n - 1. With n = 4, slot 0 is XXX. in every row, and
     * slots 0 and 2 both contain column 2. With n = 5, slot 0 covers columns 0 to 2 and slot 2
     * columns 2 to 4.
     */
    void buildLevel5Masks(int guard) {
        try {
            byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                // The guard must be below -1772541911. The init methods pass values from
                // -2003660121 to -1826504378.
                if (guard >= -1772541911) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= -1772541911) {
                        throw new IllegalStateException();
                    }

                    // n / 2 is recomputed from the field for every cell. The test depends only on
                    // column, so every row of slot 0 comes out the same.
                    if (column <= this.size * 1993728879 / 2) {
                        if (guard >= -1772541911) {
                            return;
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[5][0] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= -1772541911) {
                        throw new IllegalStateException();
                    }

                    // This slot tests row instead of column, so whole rows are either set or
                    // clear. The first n / 2 + 1 rows are filled.
                    if (row <= this.size * 1993728879 / 2) {
                        if (guard >= -1772541911) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[5][1] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= -1772541911) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= -1772541911) {
                        return;
                    }

                    // Column n / 2 is set here and in slot 0, so slots 0 and 2 share one column
                    // for every n.
                    if (column >= this.size * 1993728879 / 2) {
                        if (guard >= -1772541911) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[5][2] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard >= -1772541911) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard >= -1772541911) {
                        throw new IllegalStateException();
                    }

                    if (row >= this.size * 1993728879 / 2) {
                        if (guard >= -1772541911) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[5][3] = masks;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ay(" + ')');
        }
    }

    /**
     * Unguarded form of the set 5 builder, with the same four half-square tests.
     */
    void buildLevel5Plain() {
        byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        shadows[5][0] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (row <= this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        shadows[5][1] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        shadows[5][2] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (row >= this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        shadows[5][3] = masks;
    }

    /**
     * Moves the selection held in drawOptions. When isClamped(1339616614) holds and
     * isTrimmedEquipped is false, it selects the smaller of the limit and position values, each
     * read through its own multiplier. Otherwise, when position is positive, it selects position -
     * 1. When neither case applies, for example position 0 with isClamped false, no select call is
     * made.
     */
    public static void renderEntity(DrawOptions drawOptions, boolean isTrimmedEquipped) {
        if (drawOptions == null) {
            drawOptions.refresh(isTrimmedEquipped);
        } else if (drawOptions.isClamped(1339616614) && !isTrimmedEquipped) {
            // Example: limit 3 and position 7 select 3; limit 9 and position 7 select 7.
            drawOptions.select(Math.min(drawOptions.limit * 1141616381, drawOptions.position * -178140633),
                    isTrimmedEquipped, (short) 512);
        } else if (drawOptions.position * -178140633 > 0) {
            // Position 1 selects 0. A position of 0 or below selects nothing, so this branch never
            // passes a negative value.
            drawOptions.select(drawOptions.position * -178140633 - 1, isTrimmedEquipped, (short) 512);
        }
    }

    /**
     * Fills set 6 of scene, not set 1, with the cells where column <= row - n / 2: a triangle in
     * one corner. With n = 4 (n / 2 = 2): slot 0 is ...., ...., X..., XX..; slot 1 is XX.., X...,
     * ...., ....; slot 2 is ..XX, ...X, ...., ....; slot 3 is ...., ...., ...X, ..XX. Each slot
     * sets 3 cells here.
     */
    public static void buildLevel1Static(TileShadows scene, int guard) {
        if (scene == null) {
            scene.buildLevel6Masks(guard);
            return;
        }
        try {
            byte[] masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < scene.size * 1993728879; row++) {
                // The guard must equal -261967643 exactly, and every init method passes that
                // value. In slots 1 and 2, a mismatch returns instead of throwing, which leaves
                // that slot and the later ones null.
                if (guard != -261967643) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < scene.size * 1993728879; column++) {
                    // row - n / 2 is negative for the top n / 2 rows, so those rows stay clear.
                    // Row n - 1 gets n - n / 2 cells.
                    if (column <= row - scene.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[6][0] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            // Reversing the row loop puts the widest row first in the array, which turns slot 0
            // upside down.
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                if (guard != -261967643) {
                    return;
                }

                for (int column = 0; column < scene.size * 1993728879; column++) {
                    if (guard != -261967643) {
                        throw new IllegalStateException();
                    }

                    if (column <= row - scene.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[6][1] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            // Both loops run backwards, so slot 2 is slot 0 rotated half a turn: the triangle sits
            // in the opposite corner.
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard != -261967643) {
                        return;
                    }

                    if (column <= row - scene.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[6][2] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = 0; row < scene.size * 1993728879; row++) {
                if (guard != -261967643) {
                    throw new IllegalStateException();
                }

                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard != -261967643) {
                        throw new IllegalStateException();
                    }

                    if (column <= row - scene.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[6][3] = masks;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.au(" + ')');
        }
    }

    /**
     * Set 6 builder whose sizes, bounds and half-width are products of size with assorted
     * constants. It uses the same comparison and loop directions as buildLevel1Static.
     */
    public static void buildLevel6Static(TileShadows scene) {
        byte[] masks = new byte[scene.size * 1993728879 * (scene.size * 1342605658)];
        int index = 0;
        for (int row = 0; row < -1433463344 * scene.size; row++) {
            for (int column = 0; column < 896149720 * scene.size; column++) {
                if (column <= row - scene.size * 161198339 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[6][0] = masks;
        masks = new byte[-447847204 * scene.size * (scene.size * 1993728879)];
        index = 0;
        for (int row = scene.size * -581386239 - 1; row >= 0; row--) {
            for (int column = 0; column < 263729196 * scene.size; column++) {
                if (column <= row - scene.size * -1747471697 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[6][1] = masks;
        masks = new byte[scene.size * 1993728879 * (-1226098916 * scene.size)];
        index = 0;
        for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row - scene.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[6][2] = masks;
        masks = new byte[-1955403548 * scene.size * (scene.size * 1193826798)];
        index = 0;
        for (int row = 0; row < 1168727356 * scene.size; row++) {
            for (int column = scene.size * 1189756177 - 1; column >= 0; column--) {
                if (column <= row - scene.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[6][3] = masks;
    }

    /**
     * Instance form of the set 6 builder in buildLevel1Static, with the same exact-match guard of
     * -261967643.
     */
    void buildLevel6Masks(int guard) {
        try {
            byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard != -261967643) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (column <= row - this.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[6][0] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard != -261967643) {
                    return;
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard != -261967643) {
                        throw new IllegalStateException();
                    }

                    if (column <= row - this.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[6][1] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard != -261967643) {
                        return;
                    }

                    if (column <= row - this.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[6][2] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard != -261967643) {
                    throw new IllegalStateException();
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard != -261967643) {
                        throw new IllegalStateException();
                    }

                    if (column <= row - this.size * 1993728879 / 2) {
                        if (guard != -261967643) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[6][3] = masks;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.au(" + ')');
        }
    }

    /**
     * Unguarded form of the set 6 builder. It produces the same four corner triangles.
     */
    void buildLevel6Plain() {
        byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][0] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][1] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][2] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][3] = masks;
    }

    /**
     * Line-for-line form of buildLevel6Plain.
     */
    void buildLevel6Copy() {
        byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][0] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][1] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][2] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column <= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[6][3] = masks;
    }

    /**
     * Set 7 builder working on scene, with sizes, bounds and half-width written as products of
     * size with several constants. Its comparison and loop directions match
     * buildLevel7StaticMasks.
     */
    public static void buildLevel7Static(TileShadows scene) {
        byte[] spare = new byte[-243976674 * scene.size * (1105428104 * scene.size)];
        byte[] masks = new byte[1478288058 * scene.size * (scene.size * 1241408810)];
        int index = 0;
        for (int row = 0; row < 2046646442 * scene.size; row++) {
            for (int column = 0; column < scene.size * 1993728879; column++) {
                if (column >= row - scene.size * -1628015506 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[7][0] = masks;
        masks = new byte[1306087059 * scene.size * (scene.size * 1993728879)];
        index = 0;
        for (int row = scene.size * -1338645385 - 1; row >= 0; row--) {
            for (int column = 0; column < 1895164695 * scene.size; column++) {
                if (column >= row - scene.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[7][1] = masks;
        masks = new byte[-1509343618 * scene.size * (scene.size * 1993728879)];
        index = 0;
        for (int row = scene.size * 1480093645 - 1; row >= 0; row--) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row - scene.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[7][2] = masks;
        masks = new byte[scene.size * 1993728879 * (scene.size * -1783129299)];
        index = 0;
        for (int row = 0; row < scene.size * 1993728879; row++) {
            for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row - scene.size * 517259459 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        scene.shadows[7][3] = masks;
    }

    /**
     * Writes set 7, the cells where column >= row - n / 2: nearly the whole square, with a corner
     * triangle left clear. Each slot uses the loop directions of the set 6 slot with the same
     * number, so the two slots cover every cell and overlap where column equals row - n / 2. With
     * n = 6 (n / 2 = 3), slot 0 has rows 0 to 3 full, row 4 clear only in column 0, and row 5
     * clear in columns 0 and 1.
     */
    public static void buildLevel7StaticMasks(TileShadows scene, byte guard) {
        if (scene == null) {
            scene.buildLevel7Masks(guard);
        }
        try {
            byte[] masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < scene.size * 1993728879; row++) {
                // The guard must be above 15. The init methods pass values from 83 to 125.
                if (guard <= 15) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < scene.size * 1993728879; column++) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - scene.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[7][0] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                // For a guard of 15 or less, slots 1 and 2 return instead of throwing, so slot 0
                // stays filled and the later slots stay null.
                if (guard <= 15) {
                    return;
                }

                for (int column = 0; column < scene.size * 1993728879; column++) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - scene.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[7][1] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            for (int row = scene.size * 1993728879 - 1; row >= 0; row--) {
                if (guard <= 15) {
                    return;
                }

                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard <= 15) {
                        return;
                    }

                    if (column >= row - scene.size * 1993728879 / 2) {
                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[7][2] = masks;
            masks = new byte[scene.size * 1993728879 * (scene.size * 1993728879)];
            index = 0;
            // Rows run forward while columns run backward, so the clear corner of slot 3 is at the
            // bottom right.
            for (int row = 0; row < scene.size * 1993728879; row++) {
                for (int column = scene.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - scene.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            scene.shadows[7][3] = masks;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.az(" + ')');
        }
    }

    /**
     * Instance form of buildLevel7StaticMasks, with the same tests and the same threshold of 15.
     */
    void buildLevel7Masks(byte guard) {
        try {
            byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            int index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                if (guard <= 15) {
                    throw new IllegalStateException();
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - this.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[7][0] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard <= 15) {
                    return;
                }

                for (int column = 0; column < this.size * 1993728879; column++) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - this.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[7][1] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
                if (guard <= 15) {
                    return;
                }

                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard <= 15) {
                        return;
                    }

                    if (column >= row - this.size * 1993728879 / 2) {
                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[7][2] = masks;
            masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
            index = 0;
            for (int row = 0; row < this.size * 1993728879; row++) {
                for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                    if (guard <= 15) {
                        throw new IllegalStateException();
                    }

                    if (column >= row - this.size * 1993728879 / 2) {
                        if (guard <= 15) {
                            throw new IllegalStateException();
                        }

                        masks[index] = -1;
                    }
                    index++;
                }
            }

            this.shadows[7][3] = masks;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.az(" + ')');
        }
    }

    /**
     * Unguarded form of the set 7 builder, with the same comparison and loop directions.
     */
    void buildLevel7Plain() {
        byte[] masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        int index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[7][0] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = 0; column < this.size * 1993728879; column++) {
                if (column >= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[7][1] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = this.size * 1993728879 - 1; row >= 0; row--) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[7][2] = masks;
        masks = new byte[this.size * 1993728879 * (this.size * 1993728879)];
        index = 0;
        for (int row = 0; row < this.size * 1993728879; row++) {
            for (int column = this.size * 1993728879 - 1; column >= 0; column--) {
                if (column >= row - this.size * 1993728879 / 2) {
                    masks[index] = -1;
                }
                index++;
            }
        }

        this.shadows[7][3] = masks;
    }

    /**
     * Draws a vertical scrollbar 16 pixels wide with its top edge at y, and viewHeight covers the
     * whole bar. The two end sprites sit at y and at y + viewHeight - 16, and the track runs
     * between them from y + 16 for viewHeight - 32 pixels. The thumb is then sized and placed from
     * scrollPos and scrollHeight, and given a two-pixel light and dark bevel.
     */
    static final void drawScrollbar(int x, int y, int scrollPos, int viewHeight, int scrollHeight, int guard) {
        try {
            Sprites.scrollbar[0].drawAt(x, y);
            Sprites.scrollbar[1].drawAt(x, y + viewHeight - 16);
            int trackY = y + 16;
            int trackHeight = viewHeight - 32;
            BaseGraphics.fillRectangle(x, trackY, 16, trackHeight, client.scrollbarTrackColor * 1259318399);
            // Thumb height is the visible share of the track length. For example, viewHeight 200
            // and scrollHeight 800 give a track of 168 and a thumb of 200 * 168 / 800 = 42. A
            // scrollHeight of 0 throws ArithmeticException here, and that exception leaves
            // wrapped.
            int thumbHeight = viewHeight * trackHeight / scrollHeight;

            // A thumb shorter than 8 is raised to 8; for example, viewHeight 50 against
            // scrollHeight 2000 gives 50 * 18 / 2000 = 0. When this clamp happens, a guard of
            // 1838099199 or more throws instead.
            if (thumbHeight < 8) {
                if (guard >= 1838099199) {
                    throw new IllegalStateException();
                }

                thumbHeight = 8;
            }

            // The offset spreads the free track length over the scrollable range. Continuing the
            // example with scrollPos 300: (168 - 42) * 300 / (800 - 200) = 63, so the thumb starts
            // at y + 79. scrollPos at scrollHeight - viewHeight puts the thumb flush with the end
            // of the track. A scrollHeight equal to viewHeight divides by zero and throws
            // ArithmeticException.
            int thumbOffset = (trackHeight - thumbHeight) * scrollPos / (scrollHeight - viewHeight);
            int thumbY = trackY + thumbOffset;
            BaseGraphics.fillRectangle(x, thumbY, 16, thumbHeight, client.scrollbarThumbColor * -879348827);
            // The light bevel takes columns x and x + 1 and rows thumbY and thumbY + 1. The dark
            // lines that follow take columns x + 15 and x + 14 and the two bottom rows, and are
            // drawn later. At shared pixels, such as column x + 15 of row thumbY, the dark colour
            // is the one drawn last.
            BaseGraphics.drawVerticalLine(x, thumbY, thumbHeight, client.scrollbarHighlightColor * 861497495);
            int innerX = x + 1;
            BaseGraphics.drawVerticalLine(innerX, thumbY, thumbHeight, client.scrollbarHighlightColor * 861497495);
            BaseGraphics.drawHorizontalLine(x, thumbY, 16, client.scrollbarHighlightColor * 861497495);
            // innerY equals thumbY + 1, because thumbY is y + 16 + thumbOffset.
            int innerY = y + 17 + thumbOffset;
            BaseGraphics.drawHorizontalLine(x, innerY, 16, client.scrollbarHighlightColor * 861497495);
            BaseGraphics.drawVerticalLine(x + 15, thumbY, thumbHeight, client.scrollbarShadowColor * 1137284357);
            BaseGraphics.drawVerticalLine(x + 14, innerY, thumbHeight - 1, client.scrollbarShadowColor * 1137284357);
            // y + 15 + thumbOffset + thumbHeight is the last row of the thumb, thumbY +
            // thumbHeight - 1. The next line is one row above it, starts at innerX and is 15
            // pixels long.
            BaseGraphics.drawHorizontalLine(x, y + 15 + thumbOffset + thumbHeight, 16,
                    client.scrollbarShadowColor * 1137284357);
            BaseGraphics.drawHorizontalLine(innerX, thumbHeight + (y + 14 + thumbOffset), 15,
                    client.scrollbarShadowColor * 1137284357);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.ny(" + ')');
        }
    }

    /**
     * Adds the menu entries for one interface component. Entries are chosen first by buttonType,
     * read as buttonType * 596322169, and then, for interactive components, by spell state and by
     * action slots 31 down to 0. Button types 1 to 6 send codes 24, 25, 26, 28, 29 and 30. A spell
     * cast on the component sends 58, its spell action sends 25, and numbered actions send 1007 or
     * 57. A guard of 599765192 or more throws or returns at the first check it reaches.
     */
    static final void drawMenuEntry(InterfaceComponent entry, int guard) {

        try {
            // The button type tests are separate ifs rather than else-ifs. A component has a
            // single type value, so at most one of them adds an entry.
            if (entry.buttonType * 596322169 == 1) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                IntMathOps.computeLayout(entry.tooltip, "", 24, 0, 0, entry.id * 278777747, entry.itemId * -231674939,
                        -702991691);
            }

            if (2 == entry.buttonType * 596322169) {
                if (guard >= 599765192) {
                    return;
                }

                // Type 2 offers its spell action only while no spell is selected. getSpellAction
                // may return null, and then nothing is added.
                if (!client.isSpellSelected) {
                    if (guard >= 599765192) {
                        throw new IllegalStateException();
                    }

                    String spellAction = ItemType.getSpellAction(entry, 1856236874);

                    if (spellAction != null) {
                        if (guard >= 599765192) {
                            throw new IllegalStateException();
                        }

                        IntMathOps.computeLayout(spellAction, ClientVersion.colorTag(65280, -296254822) + entry.spellName,
                                25, 0, -1, entry.id * 278777747, entry.itemId * -231674939, 1416600624);
                    }
                }
            }

            if (3 == entry.buttonType * 596322169) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                client.addMenuEntry(ChatPrefixes.closeOption, "", 26, 0, 0, entry.id * 278777747, 567164384);
            }

            if (4 == entry.buttonType * 596322169) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                client.addMenuEntry(entry.tooltip, "", 28, 0, 0, entry.id * 278777747, 1787299020);
            }

            if (entry.buttonType * 596322169 == 5) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                client.addMenuEntry(entry.tooltip, "", 29, 0, 0, entry.id * 278777747, 1992295941);
            }

            if (entry.buttonType * 596322169 == 6) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                // Type 6 adds its entry only while client.continueWidget is null.
                if (client.continueWidget == null) {
                    if (guard >= 599765192) {
                        return;
                    }

                    client.addMenuEntry(entry.tooltip, "", 30, 0, -1, entry.id * 278777747, -847307478);
                }
            }

            // Interactive components are handled after the button type, so one component can get
            // both a button entry and action entries.
            if (entry.isInteractive) {
                if (guard >= 599765192) {
                    throw new IllegalStateException();
                }

                if (client.isSpellSelected) {
                    // A cast entry (code 58) needs bit 21 of the component's flags and bit 0x20 of
                    // the selected spell's target flags. While a spell is selected, the numbered
                    // actions and the continue entry in the other branch are never added.
                    if ((ObjectUtil.computeFlags(entry, (byte) 75) >> 21 & 1) != 0) {
                        if (guard >= 599765192) {
                            throw new IllegalStateException();
                        }

                        if (32 == (SpellSelection.spellTargetFlags * 485276933 & 0x20)) {
                            if (guard >= 599765192) {
                                throw new IllegalStateException();
                            }

                            IntMathOps.computeLayout(client.selectedSpellAction,
                                    client.selectedSpellName + " " + MarkupTags.arrow + " " + entry.targetName, 58, 0,
                                    entry.childIndex * 2077538819, entry.id * 278777747, entry.itemId * -231674939,
                                    -109084504);
                        }
                    }
                } else {
                    // Actions run from 31 down to 0, so slot 31 is handled first. At the
                    // spellActionSlot index, the spell action (code 25) is added before that
                    // slot's own numbered action.
                    for (int action = 31; action >= 0; action--) {
                        if (entry.spellActionSlot * 530396407 == action) {
                            if (guard >= 599765192) {
                                throw new IllegalStateException();
                            }

                            String spellAction = ItemType.getSpellAction(entry, 1870820948);

                            if (spellAction != null) {
                                IntMathOps.computeLayout(spellAction, entry.targetName, 25, 0,
                                        entry.childIndex * 2077538819, entry.id * 278777747,
                                        entry.itemId * -231674939, -912492954);
                            }
                        }

                        // getTrimmedEntry returns null for slots that have no action, and those
                        // slots add nothing further.
                        String actionName = KeyComparator.getTrimmedEntry(entry, action, (byte) -59);

                        if (actionName != null) {
                            int opcode;
                            int entryIndex;

                            // Actions above the spell slot go through computeLayout with code
                            // 1007. The rest go through insertMenuEntry with code 57 and the
                            // component's prioritized flag. Either call returns the index that the
                            // sub-entries below attach to, and opcode carries that code over to
                            // them. Example: with spellActionSlot 3, action 5 uses 1007 and action
                            // 3 uses 57. The action is sent as action + 1, so slot 0 goes out as
                            // 1.
                            if (action > entry.spellActionSlot * 530396407) {
                                opcode = 1007;
                                entryIndex = IntMathOps.computeLayout(actionName, entry.targetName, 1007, action + 1,
                                        entry.childIndex * 2077538819, entry.id * 278777747,
                                        entry.itemId * -231674939, -1512002774);
                            } else {
                                entryIndex = ChatChannel.insertMenuEntry(actionName, entry.targetName, 57, action + 1,
                                        entry.childIndex * 2077538819, entry.id * 278777747,
                                        entry.itemId * -231674939, entry.prioritized, -1, 65535);
                                opcode = 57;
                            }

                            if (entry.slotTexts != null) {
                                if (guard >= 599765192) {
                                    return;
                                }

                                // A slotTexts array shorter than 32 is allowed. Actions past its
                                // end, or with a null row, simply get no sub-entries.
                                if (action < entry.slotTexts.length && entry.slotTexts[action] != null) {
                                    if (guard >= 599765192) {
                                        throw new IllegalStateException();
                                    }

                                    String[] subActions = entry.slotTexts[action];

                                    // Sub-actions are also walked from last to first.
                                    for (int sub = subActions.length - 1; sub >= 0; sub--) {
                                        if (guard >= 599765192) {
                                            throw new IllegalStateException();
                                        }

                                        // Packs sub + 1 into the high half and action + 1 into the
                                        // low half; + binds tighter than |. For action 2, sub 0
                                        // gives 65536 | 3 = 65539 and sub 1 gives 131072 | 3 =
                                        // 131075. action + 1 is at most 32, so the two halves
                                        // never overlap.
                                        int identifier = 65536 * (sub + 1) | action + 1;
                                        String subAction = subActions[sub];

                                        if (subAction != null) {
                                            if (guard >= 599765192) {
                                                throw new IllegalStateException();
                                            }

                                            // Null and empty strings both skip a sub-entry.
                                            if (!subAction.isEmpty()) {
                                                if (guard >= 599765192) {
                                                    throw new IllegalStateException();
                                                }

                                                Language.addSubMenuEntry(entryIndex, subActions[sub], "", opcode,
                                                        identifier, entry.childIndex * 2077538819,
                                                        entry.id * 278777747, entry.itemId * -231674939, -1,
                                                        1976279533);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Bit 0 of the flags adds a continue entry with code 30 after all the numbered
                    // actions. It sits in the branch for no selected spell, so a selected spell
                    // hides it.
                    if ((ObjectUtil.computeFlags(entry, (byte) 75) & 1) != 0) {
                        if (guard >= 599765192) {
                            throw new IllegalStateException();
                        }

                        if (guard >= 599765192) {
                            throw new IllegalStateException();
                        }

                        client.addMenuEntry(ChatPrefixes.continueOption, "", 30, 0, entry.childIndex * 2077538819,
                                entry.id * 278777747, -1340020475);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "mr.nj(" + ')');
        }
    }

    /**
     * Applies the same turn as rotate, without a guard. Shapes 10 and 11 give (axis + 3) & 3,
     * shape 9 gives (axis + 1) & 3, and every other shape returns axis. Because + binds tighter
     * than &, axis + 3 & 3 means (axis + 3) & 3, so axis 2 with shape 10 gives 1.
     */
    public static int rotateStatic(TileShadows scene, int axis, int rotation) {
        if (scene == null) {
            scene.buildLevel0Copy();
        }
        // Shapes 11 and 10 are tested before 9, but only one can match a given code, so the order
        // does not change the result.
        return 11 == rotation ? axis + 3 & 3 : (rotation == 10 ? axis + 3 & 3 : (9 == rotation ? axis + 1 & 3 : axis));
    }

    /**
     * Same mapping as rotateStatic with the addends written first. Axis 3 with shape 9 gives 0.
     */
    public static int rotateStaticB(TileShadows scene, int axis, int rotation) {
        if (scene == null) {
            scene.initShadowMasksCompact();
        }
        return 11 == rotation ? 3 + axis & 3 : (rotation == 10 ? 3 + axis & 3 : (9 == rotation ? 1 + axis & 3 : axis));
    }

    /**
     * Same set mapping as levelIndex, without its guard: 11 gives 8, 9 and 10 give 1, and any
     * other code comes back unchanged, including 0 and codes above 11.
     */
    int mapLevel(int level) {
        return 11 == level ? 8 : (level == 10 ? 1 : (9 == level ? 1 : level));
    }

    /**
     * Same turn as rotate. Axis 0 with shape 11 gives 3.
     */
    int rotateBy(int axis, int rotation) {
        return 11 == rotation ? 3 + axis & 3 : (rotation == 10 ? axis + 3 & 3 : (9 == rotation ? axis + 1 & 3 : axis));
    }

    /**
     * Same mapping as mapLevel, written as if-else. Shape 10 gives set 1, and shape 5 stays 5.
     */
    int mapLevelAlt(int level) {
        if (9 == level) {
            return 1;
        } else if (level == 10) {
            return 1;
        } else {
            return 11 == level ? 8 : level;
        }
    }

    /**
     * Tests shapes in the order 9, 10, 11, unlike rotate. Only one test can match, so the result
     * is the same.
     */
    int rotateAlt(int axis, int rotation) {
        if (9 == rotation) {
            ++axis;
            axis &= 3;
        }
        if (rotation == 10) {
            axis += 3;
            axis &= 3;
        }
        if (11 == rotation) {
            axis += 3;
            axis &= 3;
        }
        return axis;
    }

    /**
     * Turns shape 9 with an if and shapes 10 and 11 in the return expression. The turns are the
     * same as in rotate.
     */
    int rotateAlt2(int axis, int rotation) {
        if (9 == rotation) {
            ++axis;
            axis &= 3;
        }
        return 10 == rotation ? 3 + axis & 3 : (11 == rotation ? axis + 3 & 3 : axis);
    }

    /**
     * Same mapping as mapLevel: shape 11 gives 8, 9 and 10 give 1, and any other code is returned
     * as given.
     */
    int mapLevelOther(int level) {
        return 11 == level ? 8 : (level == 10 ? 1 : (9 == level ? 1 : level));
    }

    /**
     * Same mapping again. Shape 9 gives set 1, whose row index after subtracting 1 is 0.
     */
    int mapLevelAlt2(int level) {
        return 11 == level ? 8 : (level == 10 ? 1 : (9 == level ? 1 : level));
    }

    /**
     * Same turn as rotateStatic. Axis 1 with shape 9 gives 2, and with shape 11 gives 0.
     */
    int rotateAlt3(int axis, int rotation) {
        return 11 == rotation ? 3 + axis & 3 : (rotation == 10 ? 3 + axis & 3 : (9 == rotation ? axis + 1 & 3 : axis));
    }
}
