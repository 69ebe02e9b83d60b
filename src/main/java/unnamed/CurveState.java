/*
 * Holds a small target record as integer fields, most of them stored and read back through fixed
 * multipliers, and evaluates keyframed float curves. Each read method takes one opcode byte from a
 * PacketBuffer3 and sets mode, and for some opcodes keyZ and keyY. The scaled mode then decides
 * how many more unsigned shorts, bytes or shorts go into controlX, controlY, keyX and anchorX.
 * readInto records plane first, and readState runs readCompact before reading a second opcode.
 * sampleCurve does not touch the instance fields: it clamps or extrapolates outside the key range
 * and otherwise evaluates a segment whose coefficients are cached on the FloatCurve, and most
 * methods rethrow failures through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class CurveState {

    public static final int FLAG_A = 4;
    public static final int FLAG_B = 2;
    static final int FLAG_C = 4;
    public static final int FLAG_D = 1;
    /**
     * Zero keeps its meaning through the multipliers: an odd multiplier maps zero, and only zero,
     * to zero. Comparing a scaled mode with this constant is therefore the same as testing the
     * stored field.
     */
    static final int FLAG_NONE = 0;
    static final int FLAG_E = 3;

    static boolean DEBUG_MODE;

    int anchorX;

    int controlX;

    int controlY;

    int keyX;

    int keyY;

    int keyZ;

    /**
     * Stored scaled. Most readers multiply by -81304289, but readBody, readWide and getKeyYScaled
     * each use a different multiplier, so the same stored value can read back as different
     * numbers.
     */
    int mode;

    /**
     * Unscaled, unlike the other fields, and written in this class only by captureTimestamp.
     */
    public int plane;

    /**
     * Samples the curve at the given position.
     *
     * @param z    the curve to sample
     * @param y    the position on the curve
     * @param type must be -1644257037
     * @return the value of the curve at the position
     */
    static float sampleCurve(FloatCurve z, float y, int type) {
        // Everything sits inside one try, so any RuntimeException, including the
        // IllegalStateException for a bad type, leaves as the result of ErrorWrapper.wrap tagged
        // pj.av().
        try {
            // A null curve skips all of this and falls through to the final 0.0F.
            if (null != z) {

                // Throw exception
                if (type != -1644257037) {
                    throw new IllegalStateException();
                }

                // An empty keyframe list also falls through to 0.0F. Key positions are stored as
                // ids and become floats by multiplying by 1994604433 at each use.
                if (FloatCurve.keyframeLength(z, (byte) -25) != 0) {
                    float z2 = 1994604433 * (z.keyframes[0]).id;

                    // Stays 1 when the matched keyframe has a flat segment or no next keyframe, so
                    // that keyframe's own weight is returned; it is set to 0 once a stepped or
                    // curved segment applies.
                    int isVertical = 1;

                    // Before the first key: the ROOT interpolator clamps to the first weight, and
                    // any other interpolator extrapolates.
                    if (y < z2) {
                        if (CacheLocation.ROOT == z.interpolator) {

                            // Throw exception
                            if (type != -1644257037) {
                                throw new IllegalStateException();
                            }

                            // Return the first known y value.
                            return (z.keyframes[0]).weight;
                        } else {
                            // Passing true marks the before-first side; the after-last branch
                            // passes false. A y exactly equal to the first or last key position is
                            // not outside the range and goes to the keyframe lookup.
                            return MapRegionEntry.interpolate(z, y, true, -12397854);
                        }
                    } else if (y
                        > ((z.keyframes[FloatCurve.keyframeLength(z, (byte) -10) - 1]).id * 1994604433)) {

                        // Throw exception
                        if (type != -1644257037) {
                            throw new IllegalStateException();
                        }

                        if (z.secondInterpolator == CacheLocation.ROOT) {

                            // Throw exception
                            if (type != -1644257037) {
                                throw new IllegalStateException();
                            }

                            // Return the last known y value.
                            return (z.keyframes[FloatCurve.keyframeLength(z, (byte) 1) - 1]).weight;
                        } else {
                            return MapRegionEntry.interpolate(z, y, false, -594937373);
                        }
                    } else if (z.reversed) {
                        // Inside the range, a reversed curve returns the first weight whatever y
                        // is.
                        return (z.keyframes[0]).weight;
                    } else {

                        // Finds the keyframe whose segment contains y; a null result ends in 0.0F.
                        CurveKeyframe keyframe = z.keyframeAtChecked(y, -599508916);

                        if (null != keyframe) {

                            // Throw exception
                            if (type != -1644257037) {
                                throw new IllegalStateException();
                            }

                            // Set when the keyframe steps straight to the next value.
                            boolean stepped = false;

                            // Both tangents being zero marks a flat segment: nothing else is
                            // computed, and isVertical keeps the keyframe's weight as the result.
                            if ((0.0F == keyframe.maxX) && (0.0F == keyframe.maxY)) {

                                // Throw exception
                                if (type != -1644257037) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                // A segment counts as a step only when both maxX and maxY equal
                                // Float.MAX_VALUE. If only one of them does, it falls through to
                                // the curved path below.
                                if ((keyframe.maxX == Float.MAX_VALUE)) {

                                    // Throw exception
                                    if (type != -1644257037) {
                                        throw new IllegalStateException();
                                    }
                                    if (keyframe.maxY == Float.MAX_VALUE) {

                                        // Throw exception
                                        if (type != -1644257037) {
                                            throw new IllegalStateException();
                                        }
                                        stepped = true;
                                        isVertical = 0;
                                    }
                                }

                                // Without a next keyframe there is no segment to evaluate, so
                                // isVertical stays 1 and the keyframe's weight is returned.
                                if (!stepped && null != keyframe.next) {

                                    // Throw exception
                                    if (type != -1644257037) {
                                        throw new IllegalStateException();
                                    }

                                    // Segment coefficients live on z and are recomputed only while
                                    // z.dirty is set; otherwise the coefficients already stored
                                    // there are used.
                                    if ((z.dirty)) {

                                        // Throw exception
                                        if (type != -1644257037) {
                                            throw new IllegalStateException();
                                        }

                                        // Rebuild the segment from the control points of both keyframes.
                                        float count2 = keyframe.id * 1994604433;
                                        float weight2 = keyframe.weight;
                                        // Inner control points sit one third of the tangent away
                                        // from each key, the usual conversion of Hermite tangents
                                        // to Bézier control points. With the key at 10, maxX 3 and
                                        // maxY 6, count3 is 11 and weight3 is weight2 plus 2.
                                        float weight3 = weight2 + 0.33333334F * keyframe.maxY;
                                        float count3 = count2 + 0.33333334F * keyframe.maxX;
                                        float nextCount = 1994604433 * (keyframe.next).id;
                                        float nextWeight = (keyframe.next).weight;
                                        // The next key's control point goes backwards along its
                                        // incoming tangent, minX and minY.
                                        float nextWeightControl = nextWeight - 0.33333334F * (keyframe.next).minY;
                                        float nextCountControl = nextCount - 0.33333334F * (keyframe.next).minX;
                                        // The same enabled flag later chooses how the stored
                                        // segment is evaluated.
                                        if ((z.enabled)) {
                                            CurveMath.setCubicSegment(z, count2, count3, nextCountControl, nextCount, weight2, weight3, nextWeightControl, nextWeight);
                                        } else {
                                            CurveMath.setQuadraticSegment(z, count2, count3, nextCountControl, nextCount, weight2, weight3, nextWeightControl, nextWeight);
                                        }

                                        // Cleared so that later samples reuse these coefficients
                                        // until dirty is set again.
                                        z.dirty = false;
                                    }

                                    isVertical = 0;
                                }
                            }

                            // Flat segments and keyframes without a successor end here.
                            if (isVertical != 0) {

                                // Throw exception
                                if (type != -1644257037) {
                                    throw new IllegalStateException();
                                }

                                return keyframe.weight;
                            } else if (stepped) {

                                // Throw exception
                                if (type != -1644257037) {
                                    throw new IllegalStateException();
                                }

                                // A stepped segment yields the keyframe's weight only at its exact
                                // position. Any other y returns the next weight: with the key at 4
                                // and y at 4.5, the result is next.weight.
                                if (0 != (y - (1994604433 * keyframe.id))) {
                                    if (keyframe.next != null) {
                                        return (keyframe.next).weight;
                                    }

                                    // Throw exception
                                    if (type != -1644257037) {
                                        throw new IllegalStateException();
                                    }

                                }

                                return keyframe.weight;
                            } else if (z.enabled) {

                                // Throw exception
                                if (type != -1644257037) {
                                    throw new IllegalStateException();
                                }

                                // The parameter found below feeds timeOffset + duration·s +
                                // speed·s² + timeScale·s³, written in nested form. With s 0.5,
                                // duration 2, speed and timeScale 0 and timeOffset 1, the result
                                // is 2.
                                float cached;

                                if (null == z) {

                                    // Throw exception
                                    if (type != -1644257037) {
                                        throw new IllegalStateException();
                                    }

                                    return 0.0F;
                                } else {

                                    // Maps y linearly onto [0, 1] between firstValue and weight,
                                    // returning exactly 0 and 1 at the endpoints. For example,
                                    // firstValue 2, weight 6 and y 3 give 0.25.
                                    if (y == z.firstValue) {
                                        cached = 0.0F;
                                    } else if ((z.weight == y)) {

                                        // Throw exception
                                        if (type != -1644257037) {
                                            throw new IllegalStateException();
                                        }

                                        cached = 1.0F;
                                    } else {
                                        cached = (-z.firstValue + y) / (-z.firstValue + z.weight);
                                    }

                                    // A looping curve keeps this linear fraction as the parameter;
                                    // otherwise the fraction is refined by root finding.
                                    if ((z.looping)) {

                                        // Throw exception
                                        if (type != -1644257037) {
                                            throw new IllegalStateException();
                                        }
                                    } else {
                                        // Coefficients of the cubic, constant term first.
                                        float[] components = new float[4];

                                        // The array holds the coefficients of lastValue·s³ +
                                        // threshold·s² + offset·s + cachedValue. Subtracting the
                                        // fraction makes the root the parameter s at which that
                                        // polynomial equals the fraction.
                                        components[3] = z.lastValue;

                                        components[2] = z.threshold;

                                        components[1] = z.offset;

                                        components[0] = z.cachedValue - cached;

                                        // findRoots fills this buffer, and only its first entry is
                                        // read.
                                        float[] roots = new float[5];

                                        // Solve the cubic for the curve parameter in [0, 1].
                                        if (FloatRootFinder.findRoots(components, 3, 0.0F, true, 1.0F, true, roots, -1793120611) == 1) {

                                            // Throw exception
                                            if (type != -1644257037) {
                                                throw new IllegalStateException();
                                            }

                                            // Degree 3 is searched on the closed interval [0, 1],
                                            // and a root is used only when exactly one is found.
                                            cached = roots[0];
                                        } else {
                                            // Finding no root or several roots gives parameter 0,
                                            // the start of the segment.
                                            cached = 0.0F;
                                        }
                                    }

                                }

                                // Evaluate the cubic at the solved parameter.
                                return (1.0F * cached
                                    * (z.duration + cached * (z.speed + cached * z.timeScale))
                                    + z.timeOffset);
                            } else {

                                // Without enabled, y shifted by firstValue is itself the
                                // polynomial variable, and no root is solved.
                                float cached;

                                if (null == z) {
                                    // Throw exception
                                    if (type != -1644257037) {
                                        throw new IllegalStateException();
                                    }

                                    cached = 0.0F;
                                } else {

                                    // Evaluate the cubic at the offset from the first value.
                                    float e = y - z.firstValue;

                                    // Nested form of cachedValue·e³ + offset·e² + threshold·e +
                                    // lastValue, so the fields play other roles than in the
                                    // enabled branch. With e 2, threshold 1, offset and
                                    // cachedValue 0 and lastValue 3, the result is 5.
                                    cached = e * (z.threshold + e * (z.offset + z.cachedValue * e))
                                        + z.lastValue;
                                }

                                return cached;
                            }
                        } else {
                            return 0.0F;
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.av()");
        }
        // Reached for a null curve or an empty keyframe list.
        return 0.0F;
    }

    /**
     * resetMode, clearMode, resetAll and zeroMode each store zero into mode and touch nothing
     * else, and zero reads back as zero through every multiplier.
     */
    public void resetMode() {
        mode = FLAG_NONE;
    }

    public void clearMode() {
        mode = FLAG_NONE; // 0
    }

    /**
     * The type argument is not read.
     */
    public void resetAll(int type) {
        try {
            mode = FLAG_NONE; // 0
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.av()");
        }
    }

    /**
     * Sets the mode to none.
     */
    public void zeroMode() {
        mode = FLAG_NONE;
    }

    /**
     * For a non-null state this is the same zero test as hasMode.
     */
    public static boolean isModeSet(CurveState state) {
        return null == state ? state.hasAnchor() : -81304289 * state.mode != FLAG_NONE;
    }

    public boolean hasMode() {
        return mode * -81304289 != FLAG_NONE;
    }

    public boolean isActive() {
        return 0 != mode * -81304289;
    }

    /**
     * Tests anchorX using mode's multiplier. Because that multiplier is odd, the result is simply
     * whether anchorX is nonzero, even though the anchor getters use 2050442785 for its value.
     */
    public boolean hasAnchor() {
        return 0 != anchorX * -81304289;
    }

    /**
     * Returns whether mode is nonzero. A check of 6 turns a nonzero mode into an
     * IllegalStateException, rethrown wrapped as pj.at(), while a zero mode returns false for any
     * check.
     */
    public boolean checkMode(byte check) {
        try {
            boolean result;
            if (0 != mode * -81304289) {

                // Throw exception
                if (check == 6) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.at()");
        }
    }

    public int getMode() {
        return mode * -81304289;
    }

    /**
     * check is not read; the try wraps only the field read.
     */
    public int getModeOf(int check) {
        int value;
        try {
            value = mode;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.ag()");
        }

        return value * -81304289;
    }

    /**
     * Reads mode, not keyY, with a multiplier unlike getMode's, so for the same nonzero mode it
     * can return a different number.
     */
    public int getKeyYScaled() {
        return mode * 1147566237;
    }

    /**
     * For a non-null state this returns the same value as getKeyXValue.
     */
    public static int getKeyXOf(CurveState state, int check) {
        return null == state ? state.getKeyXValue(check) : state.keyX * -1237904385;
    }

    /**
     * Reads keyX with the keyX multiplier, the same as getAnchorXScaled.
     */
    public int getAnchorX() {
        return keyX * -1237904385;
    }

    public int getAnchorXScaled() {
        return keyX * -1237904385;
    }

    public int getKeyXValue(int check) {
        int value;
        try {
            value = keyX;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.an()");
        }

        return value * -1237904385;
    }

    public int getControlX(int check) {
        int value;
        try {
            value = controlX;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.ae()");
        }

        return value * -1421373973;
    }

    /**
     * For a non-null state this returns controlY scaled the same way as getControlYRaw.
     */
    public static int getControlYOf(CurveState state, int check) {
        return null == state ? state.getKeyZValue(check) : state.controlY * 1327275491;
    }

    public int getControlYRaw() {
        return controlY * 1327275491;
    }

    public int getControlYScaled() {
        return controlY * 1327275491;
    }

    /**
     * keyZ here takes the multiplier that the controlY getters use.
     */
    public int getKeyZValue(int check) {
        int value;
        try {
            value = keyZ;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.aj()");
        }

        return value * 1327275491;
    }

    /**
     * Uses a multiplier different from the other controlY getters.
     */
    public int getControlYAlt() {
        return controlY * -1760786859;
    }

    /**
     * The multiplier here matches getKeyZScaled but differs from getKeyZValue, so those keyZ views
     * disagree.
     */
    public static int getKeyZOf(CurveState state) {
        return state.keyZ * 1076175705;
    }

    public int getKeyZScaled(int check) {
        int value;
        try {
            value = keyZ;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.ak()");
        }

        return value * 1076175705;
    }

    public int getKeyZAlt() {
        return keyZ * 1076175705;
    }

    public int getKeyYValue(int check) {
        int value;
        try {
            value = keyY;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.aw()");
        }

        return value * 1339969195;
    }

    public int getKeyYAlt() {
        return keyY * 1339969195;
    }

    public int getKeyYRaw() {
        return keyY * 1339969195;
    }

    public int getKeyYScaledAlt() {
        return keyY * 1339969195;
    }

    /**
     * Reads anchorX, which getHeight and getSize also return with this multiplier.
     */
    public int getAnchorYValue(int check) {
        int value;
        try {
            value = anchorX;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.ap()");
        }

        return value * 2050442785;
    }

    public int getAnchorYAlt() {
        return anchorX * 2050442785;
    }

    public int getAnchorYRaw() {
        return anchorX * 2050442785;
    }

    /**
     * For a non-null state, plane is recorded first, then one opcode and its payload are parsed
     * the same way readCompact does.
     */
    public static void readInto(CurveState state, PacketBuffer3 buffer, int check) {
        if (null == state) {
            state.readState(buffer, check);
        } else {
            state.captureTimestamp(buffer);

            try {
                // Opcodes 2 to 6 all store the same mode value and differ only in keyZ and keyY.
                // Opcode 3 stores zero in keyZ and 5 stores zero in keyY, so getOffsetX or
                // getOffsetY then returns 0. An opcode outside these cases leaves every field
                // unchanged, so the previous mode decides what is read next.
                int opcode = buffer.getUnsignedByteChecked(-1558334196);

                switch (opcode) {
                    case 1:

                        state.mode = 838457055;
                        break;

                    case 2:

                        state.keyZ = -1799538112;

                        state.keyY = 2010054848;
                        state.mode = 1676914110;

                        break;

                    case 3:

                        state.keyZ = 0;

                        state.keyY = 2010054848;

                        state.mode = 1676914110;
                        break;

                    case 4:

                        state.keyZ = 695891072;

                        state.keyY = 2010054848;

                        state.mode = 1676914110;
                        break;

                    case 5:

                        state.keyZ = -1799538112;

                        state.keyY = 0;

                        state.mode = 1676914110;
                        break;

                    case 6:

                        state.keyZ = -1799538112;

                        state.keyY = -274857600;

                        state.mode = 1676914110;
                        break;

                    case 10:

                        state.mode = -1779596131;

                        break;

                    case 11:

                        state.mode = -941139076;

                        break;
                }

                // The payload depends on the scaled mode, not on the opcode, and zero means
                // nothing more is read.
                int decoded = -81304289 * state.mode;

                if (0 != decoded) {

                    switch (decoded) {
                        case 2: // 2

                            // Reads run in buffer order, so swapping these statements would put
                            // other bytes into controlX, controlY and anchorX.
                            state.controlX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1617612093;


                            state.controlY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1644138443;


                            // In this case anchorX comes from a single unsigned byte.
                            state.anchorX = 1745206753 * buffer.getUnsignedByteChecked(1663814167);


                            return;

                        case 4: // 4

                            state.keyX =
                                PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                            // Here anchorX comes from readShort rather than from a byte.
                            state.anchorX = 1745206753 * buffer.readShort(-746499325);

                            return;

                        case 1: // 1
                        case 3: // 3

                            state.keyX =
                                PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                            return;

                        default:
                            // Any other scaled mode is rejected and rethrown wrapped as pj.ay(),
                            // after the opcode byte has already been consumed.
                            throw new RuntimeException(
                                "");
                    }
                }
            } catch (RuntimeException ex) {
                throw ErrorWrapper.wrap(ex, "pj.ay()");
            }

        }
    }

    /**
     * Consumes two records from the buffer: readCompact's opcode and payload first, then a second
     * opcode whose cases write other fields than readCompact's do.
     */
    public void readState(PacketBuffer3 buffer, int check) {
        this.readCompact(buffer);

        try {
            int opcode = buffer.getUnsignedByteChecked(-1558334196);

            switch (opcode) {
                case 1:

                    this.keyY = 838457055;
                    break;
                case 2:

                    this.keyZ = -1799538112;
                    this.anchorX = 2010054848;

                    this.keyX = 1676914110;
                    break;
                case 3:

                    this.keyZ = 1676914110;
                    break;
                case 4:

                    this.keyZ = 695891072;
                    this.controlX = 2010054848;

                    this.keyY = 1676914110;
                    break;
                case 5:

                    this.controlX = -1799538112;
                    this.keyY = 0;

                    this.controlY = 1676914110;
                    break;
                case 6:

                    this.controlX = -274857600;
                    this.keyY = 1676914110;
                    break;
                case 11:

                    this.controlX = -941139076;
                    break;
                case 10:

                    this.mode = -1779596131;
            }


            // The payload is chosen from keyZ scaled by mode's multiplier, so it depends on the
            // keyZ left by readCompact or by the switch above.
            opcode = -81304289 * this.keyZ;

            if (0 != opcode) {
                switch (opcode) {
                    case 2:

                        this.controlY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1617612093;
                        this.keyX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1644138443;

                        this.keyY = 1745206753 * buffer.getUnsignedByteChecked(1663814167);

                        return;
                    case 4:

                        // The first short still advances the buffer, but controlY keeps only the
                        // readShort value written next.
                        this.controlY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;
                        this.controlY = 1745206753 * buffer.readShort(-746499325);

                        return;
                    case 1:
                    case 3:

                        this.keyY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                        return;
                    default:

                        throw new RuntimeException("");
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "pj.ay()");
        }

    }

    /**
     * Same layout as readCompact, but several stored constants and the multiplier that picks the
     * payload differ, so the same opcode need not lead to the same payload reads.
     */
    public void readBody(PacketBuffer3 buffer) {
        int opcode = buffer.getUnsignedByteChecked(256817171);

        switch (opcode) {
            case 1:

                mode = 838457055;
                break;

            case 2:

                keyZ = -1799538112;

                keyY = -1906126175;

                mode = -1863311670;

                break;

            case 3:

                keyZ = 0;

                keyY = -1653224391;

                mode = 1676914110;

                break;

            case 4:

                keyZ = 559690631;

                keyY = 2010054848;

                mode = 1676914110;

                break;

            case 5:

                keyZ = -1799538112;

                keyY = 0;

                mode = -1133256679;

                break;

            case 6:

                keyZ = -1206423086;

                keyY = -274857600;

                mode = 1676914110;

                break;
            case 10:

                mode = 1994511918;

                break;
            case 11:

                mode = -941139076;

                break;
        }

        // This reader uses its own multiplier here; the others use -81304289 or -1296406737.
        int decoded = -171814375 * mode;

        if (0 != decoded) {
            switch (decoded) {
                case 2: // 2

                    controlX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1617612093;

                    controlY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1677169391;

                    anchorX = 1745206753 * buffer.getUnsignedByteChecked(-1548523778);

                    return;
                case 4: // 4

                    keyX =
                        PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                    anchorX = 1745206753 * buffer.readShort(337691454);

                    return;

                case 1: // 1
                case 3: // 3

                    keyX =
                        PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                    return;

                default:
                    throw new RuntimeException(
                        "");
            }
        }
    }

    /**
     * One opcode byte sets mode and possibly keyZ and keyY. The scaled mode then picks a payload
     * of nothing, one short, two shorts and a byte, or a short and a signed short.
     */
    public void readCompact(PacketBuffer3 buffer) {
        int opcode = buffer.getUnsignedByteChecked(-215572617);

        switch (opcode) {

            case 1:

                mode = 838457055;
                break;

            case 2:

                keyZ = -1799538112;

                keyY = 2010054848;

                mode = 1676914110;
                break;

            case 3:

                keyZ = 0;

                keyY = 2010054848;

                mode = 1676914110;
                break;

            case 4:

                keyZ = 695891072;

                keyY = 2010054848;

                mode = 1676914110;
                break;

            case 5:

                keyZ = -1799538112;

                keyY = 0;

                mode = 1676914110;
                break;

            case 6:

                keyZ = -1799538112;

                keyY = -274857600;

                mode = 1676914110;
                break;

            case 10:

                mode = -1779596131;

                break;
            case 11:

                mode = -941139076;

                break;
        }

        int decoded = -81304289 * mode;

        if (0 != decoded) {
            switch (decoded) {

                case 2: // 2

                    controlX = PacketBuffer3.getUShortSized(buffer, (byte) 5) * -1617612093;


                    controlY = PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1644138443;


                    anchorX = 1745206753 * buffer.getUnsignedByteChecked(-1604688745);

                    return;
                case 4: // 4

                    keyX =
                        PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                    anchorX = 1745206753 * buffer.readShort(2155009);

                    return;
                case 1: // 1
                case 3: // 3

                    keyX =
                        PacketBuffer3.getUShortSized(buffer, (byte) 5) * 1882778623;

                    return;
                default:

                    throw new RuntimeException("");
            }

        }
    }

    /**
     * Reads the same record shape with its own constants and multiplier. Its cases end with break
     * rather than return, which has the same effect because nothing follows the switch.
     */
    public void readWide(PacketBuffer3 buffer3) {
        int opcode = buffer3.getUnsignedByteChecked(-1681652696);
        switch (opcode) {
            case 1:
                mode = 838457055;
                break;
            case 2:
                keyZ = -623080081;
                keyY = 33387553;
                mode = -1818834720;
                break;
            case 3:
                keyZ = 0;
                keyY = 2010054848;
                mode = 224054654;
                break;
            case 4:
                keyZ = 695891072;
                keyY = -687101960;
                mode = -1987405524;
                break;
            case 5:
                keyZ = -1799538112;
                keyY = 0;
                mode = 1313543638;
                break;
            case 6:
                keyZ = 1966752679;
                keyY = -274857600;
                mode = 1676914110;
                break;
            case 10:
                mode = -41301360;
                break;
            case 11:
                mode = -883681056;
                break;
        }

        int decoded = -1296406737 * mode;
        if (decoded != 0) {
            switch (decoded) {
                case 2:
                    // controlX uses 379728319 here, where the other readers use -1617612093.
                    controlX = 379728319 * PacketBuffer3.getUShortSized(buffer3, (byte) 5);
                    controlY = 1644138443 * PacketBuffer3.getUShortSized(buffer3, (byte) 5);
                    anchorX = 1745206753 * buffer3.getUnsignedByteChecked(740100752);
                    break;
                case 3:
                    // $FALL-THROUGH$
                case 1:
                    keyX = 1882778623 * PacketBuffer3.getUShortSized(buffer3, (byte) 5);
                    break;
                case 4:
                    keyX = PacketBuffer3.getUShortSized(buffer3, (byte) 5) * 1882778623;
                    anchorX = 1745206753 * buffer3.readShort(-173026293);
                    break;
                default:
                    throw new RuntimeException("");
            }
        }
    }

    /**
     * Matches readCompact case for case, apart from the check values passed to the buffer.
     */
    public void readShort(PacketBuffer3 buffer1) {
        int opcode = buffer1.getUnsignedByteChecked(169096201);

        switch (opcode) {
            case 1:
                mode = 838457055;
                break;

            case 2:
                keyZ = -1799538112;
                keyY = 2010054848;
                mode = 1676914110;
                break;

            case 3:
                keyZ = 0;
                keyY = 2010054848;
                mode = 1676914110;
                break;

            case 4:
                keyZ = 695891072;
                keyY = 2010054848;
                mode = 1676914110;
                break;

            case 5:
                keyZ = -1799538112;
                keyY = 0;
                mode = 1676914110;
                break;

            case 6:
                keyZ = -1799538112;
                keyY = -274857600;
                mode = 1676914110;
                break;

            case 10:
                mode = -1779596131;
                break;

            case 11:
                mode = -941139076;
                break;
        }

        int decoded = -81304289 * mode;

        if (0 != decoded) {
            switch (decoded) {

                case 2:
                    controlX = PacketBuffer3.getUShortSized(buffer1, (byte) 5) * -1617612093;

                    controlY = PacketBuffer3.getUShortSized(buffer1, (byte) 5) * 1644138443;

                    anchorX = 1745206753 * buffer1.getUnsignedByteChecked(856312885);

                    return;
                case 4:
                    keyX = PacketBuffer3.getUShortSized(buffer1, (byte) 5) * 1882778623;

                    anchorX = 1745206753 * buffer1.readShort(1132223010);

                    return;
                case 1:
                case 3:
                    keyX = 1882778623 * PacketBuffer3.getUShortSized(buffer1, (byte) 5);
                    return;
                default:

                    throw new RuntimeException("");
            }
        }
    }

    /**
     * The buffer is not read; plane is copied from CenterX.Texts.getPlane() at the time of the
     * call.
     */
    public void captureTimestamp(PacketBuffer3 buffer) {
        plane = CenterX.Texts.getPlane();
    }

    /** The kind of target (0 none, 1 NPC by key, 2 tile point, 3 player, 4 world entity). */
    public int getType(int check) {
        // getType and getState return the same value as getMode.
        return mode * -81304289;
    }

    public int getState(int check) {
        return mode * -81304289;
    }

    /**
     * Same as isActive(); the byte is ignored.
     */
    public boolean isActive(byte check) {
        return this.isActive();
    }

    /** The target point's x and height (kind 2). */
    public int getX(int check) {
        return controlX * -1421373973;
    }

    /**
     * getHeight and getSize return the same anchorX value.
     */
    public int getHeight(int check) {
        return anchorX * 2050442785;
    }

    /** The size drawn around a world entity target (kind 4). */
    public int getSize(int check) {
        return anchorX * 2050442785;
    }

    /** Offsets within the target tile, in fine units (64 is its centre). */
    public int getOffsetX(int check) {
        // Uses the multiplier of getKeyZScaled and getKeyZOf.
        return keyZ * 1076175705;
    }

    public int getOffsetY(int check) {
        return keyY * 1339969195;
    }

    /** Ends scene picking for the frame: the mouse is outside the viewport. */
    static void reset(int check) {
        // Both RenderUtil fields are cleared together, and check is not read.
        RenderUtil.active = false;
        RenderUtil.count = 0;
    }
}
