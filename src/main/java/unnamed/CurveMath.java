/*
 * Evaluates keyframed float curves and builds the polynomial coefficients they are evaluated from.
 * evaluateCurve finds the segment that holds t and holds, steps or interpolates it; the
 * coefficients are rebuilt through setCubicSegment or CurveSubdividerAlt.subdivideSegment only
 * while the curve's dirty flag is set, then read back from the FloatCurve. The extrapolation
 * methods fold a t outside the key range back into it by repeating, ping-ponging, offsetting or
 * extending a tangent line, then sample through CurveState.sampleCurve. Fields such as firstValue,
 * weight, lastValue, threshold, offset and cachedValue are shared between the builders and the
 * evaluator, so a segment's builder must run before it is evaluated. formatPattern is separate: it
 * fills numbered placeholders in text with values from an interface component.
 */
package unnamed;

public class CurveMath {
	/**
	 * Limit on the first handle time in the clampHandles methods: at x = 4/3 the discriminant x(4
	 * − 3x) there falls to zero, leaving 1/3 as the only allowed second handle.
	 */
	static final float FOUR_THIRDS = 1.3333334F;

	public static final int CODE_ID = 1402;

	static final int SEVEN = 7;

	/**
	 * Together with ONE_THIRD, marks evenly spaced handles, for which a Bézier with x controls 0,
	 * 1/3, 2/3, 1 has x(s) = s.
	 */
	static final float TWO_THIRDS = 0.6666667F;

	/**
	 * Scales a keyframe tangent into a Bézier handle offset: each handle sits one third of the
	 * tangent away from its keyframe.
	 */
	static final float ONE_THIRD = 0.33333334F;

	static final int FIFTEEN = 15;

	static final int FIFTY_NINE = 59;

	static long sequenceCounter;

	/**
	 * Spacing between 1.0f and the next float, 2^-23; used as the margin that keeps clamped
	 * handles strictly inside the allowed region.
	 */
	public static final float EPSILON = Math.ulp(1.0F);
	public static final float DOUBLE_EPSILON = EPSILON * 2;

	/**
	 * Every call throws Error, so no instance is made and all members are reached statically.
	 */
	CurveMath() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the curve's value at time t. Inside the key range it picks the segment containing t
	 * and chooses hold, step or interpolation from that keyframe's out-tangent (maxX, maxY).
	 */
	static float evaluateCurve(FloatCurve curve, float t) {
		// A null curve or one with no keyframes yields 0 rather than failing.
		if (curve == null || FloatCurve.keyframeLength(curve, (byte) -43) == 0)
			return 0.0F;

		// Before the first keyframe: a ROOT interpolator holds the first weight; any other mode
		// goes to MapRegionEntry.interpolate with true marking the start side.
		if (t < curve.keyframes[0].id * 1463778254) {
			if (CacheLocation.ROOT == curve.interpolator)
				return curve.keyframes[0].weight;
			return MapRegionEntry.interpolate(curve, t, true, -478370112);
		}

		// Past the last keyframe the same choice is made with secondInterpolator, holding the last
		// weight or passing false.
		if (t > curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 5) - 1].id * -275522466) {
			if (curve.secondInterpolator == CacheLocation.ROOT)
				return curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -67) - 1].weight;
			return MapRegionEntry.interpolate(curve, t, false, 332738647);
		}

		// A reversed curve ignores t inside the range and returns the first keyframe's weight.
		if (curve.reversed) {
			return curve.keyframes[0].weight;
		}

		// keyframeAtChecked supplies the keyframe whose segment holds t; a null result ends in 0.
		CurveKeyframe segment = curve.keyframeAtChecked(t, -1521032351);
		if (segment == null) {
			return 0.0F;
		}

		boolean useStart;
		boolean useEnd;

		// Mode choice: a zero out-tangent holds the segment's weight, an out-tangent of
		// Float.MAX_VALUE in both parts steps, any other tangent with a following keyframe is
		// interpolated, and a last keyframe with a nonzero tangent also holds.
		if (0.0F != segment.maxX || 0.0F != segment.maxY) {
			if (segment.maxX == Float.MAX_VALUE && segment.maxY == Float.MAX_VALUE) {
				useStart = false;
				useEnd = true;
			} else if (segment.next != null) {
				// Coefficients are cached on the curve and rebuilt only while dirty is set; it is
				// cleared right after, so whatever edits keyframes must set dirty again or the old
				// coefficients are read.
				if (curve.dirty) {
					// Control points: each handle lies one third of the tangent from its keyframe.
					// Example: keyframe (0, 0) with out-tangent (3, 6) gives first handle (1, 2).
					float x0 = segment.id * 1994604433;
					float y0 = segment.weight;
					float cx1 = x0 + segment.maxX * ONE_THIRD;
					float cy1 = y0 + segment.maxY * ONE_THIRD;

					float x3 = segment.next.id * 1994604433;
					float y3 = segment.next.weight;
					// The second handle points backward from the next keyframe along its
					// in-tangent (minX, minY).
					float cx2 = x3 - segment.next.minX * ONE_THIRD;
					float cy2 = y3 - segment.next.minY * ONE_THIRD;

					// enabled selects setCubicSegment, whose fields the enabled branch below
					// reads; otherwise CurveSubdividerAlt.subdivideSegment receives the same eight
					// control values.
					if (curve.enabled) {
						setCubicSegment(curve, x0, cx1, cx2, x3, y0, cy1, cy2, y3);
					} else {
						CurveSubdividerAlt.subdivideSegment(curve, x0, cx1, cx2, x3, y0, cy1, cy2, y3, -509240052);
					}
					curve.dirty = false;
				}

				useStart = false;
				useEnd = false;
			} else {
				useStart = true;
				useEnd = false;
			}
		} else {
			useStart = true;
			useEnd = false;
		}

		if (useStart) {
			return segment.weight;
		}

		// Step mode: the next value takes effect only after the segment's start; exactly at the
		// start time, or with no following keyframe, the segment's own weight is returned.
		if (useEnd) {
			if (t == segment.id * -859226723 || segment.next == null)
				return segment.weight;
			return segment.next.weight;
		}

		// Bézier branch: t is mapped to u across the segment bounds stored in firstValue and
		// weight, the curve parameter whose x equals u is found, and the value polynomial is
		// evaluated at it.
		if (curve.enabled) {
			float result;
			if (curve == null) {
				result = 0.0F;
			} else {
				float u;
				// Exact endpoint matches skip the division, so u is exactly 0 or 1 there.
				if (t == curve.firstValue)
					u = 0.0F;
				else if (curve.weight == t)
					u = 1.0F;
				else
					u = (t - curve.firstValue) / (curve.weight - curve.firstValue);

				// With evenly spaced handles (looping) x equals the parameter, so u is used
				// directly and the root search is skipped.
				if (!curve.looping) {
					float[] coeffs = new float[4];
					coeffs[3] = curve.lastValue;
					coeffs[2] = curve.threshold;
					coeffs[1] = curve.offset;
					coeffs[0] = curve.cachedValue - u;
					float[] scratch;
					float[] roots = scratch = new float[5];
					// The coefficients from index 3 down to 0 are lastValue, threshold, offset and
					// cachedValue minus u; roots are sought in [0, 1] with both ends included, and
					// only a single root is used, while none or several fall back to parameter 0.
					int count = FloatRootFinder.findRoots(coeffs, 3, 0.0F, true, 1.0F, true, scratch, -1793120611);
					u = count == 1 ? roots[0] : 0.0F;
				}

				// Horner form of timeScale·u³ + speed·u² + duration·u + timeOffset, the
				// coefficients setCubicSegment stores.
				result = (curve.duration + (curve.timeScale * u + curve.speed) * u) * u + curve.timeOffset;
			}
			return result;
		}

		float result;
		if (curve == null) {
			result = 0.0F;
		} else {
			// Non-Bézier branch: a cubic in the unscaled offset x = t − firstValue, cachedValue·x³
			// + offset·x² + threshold·x + lastValue, the layout setQuadraticSegment writes.
			float x = t - curve.firstValue;
			result = curve.lastValue + x * (curve.threshold + (curve.cachedValue * x + curve.offset) * x);
		}
		return result;
	}

	/**
	 * Same range checks, tangent modes and coefficient cache as evaluateCurve, in the same order.
	 */
	static float evaluateCurveAlt(FloatCurve curve, float t) {
		if (curve == null || FloatCurve.keyframeLength(curve, (byte) -6) == 0)
			return 0.0F;

		if (t < curve.keyframes[0].id * 1994604433) {
			if (CacheLocation.ROOT == curve.interpolator)
				return curve.keyframes[0].weight;
			return MapRegionEntry.interpolate(curve, t, true, -1830943283);
		}

		if (t > curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -57) - 1].id * 1994604433) {
			if (curve.secondInterpolator == CacheLocation.ROOT)
				return curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 10) - 1].weight;
			return MapRegionEntry.interpolate(curve, t, false, -1645948338);
		}

		if (curve.reversed) {
			return curve.keyframes[0].weight;
		}

		CurveKeyframe segment = curve.keyframeAtChecked(t, -2030743022);
		if (segment == null) {
			return 0.0F;
		}

		boolean useStart;
		boolean useEnd;

		// Example: out-tangent (0, 0) returns the keyframe weight; (Float.MAX_VALUE,
		// Float.MAX_VALUE) returns the next keyframe's weight for any t after the keyframe time.
		if (0.0F != segment.maxX || 0.0F != segment.maxY) {
			if (segment.maxX == Float.MAX_VALUE && segment.maxY == Float.MAX_VALUE) {
				useStart = false;
				useEnd = true;
			} else if (segment.next != null) {
				// Only the first evaluation after dirty is set pays for building the coefficients.
				if (curve.dirty) {
					float x0 = segment.id * 1994604433;
					float y0 = segment.weight;
					float cx1 = x0 + segment.maxX * ONE_THIRD;
					float cy1 = y0 + segment.maxY * ONE_THIRD;

					float x3 = segment.next.id * 1994604433;
					float y3 = segment.next.weight;
					float cx2 = x3 - segment.next.minX * ONE_THIRD;
					float cy2 = y3 - segment.next.minY * ONE_THIRD;

					if (curve.enabled) {
						setCubicSegment(curve, x0, cx1, cx2, x3, y0, cy1, cy2, y3);
					} else {
						CurveSubdividerAlt.subdivideSegment(curve, x0, cx1, cx2, x3, y0, cy1, cy2, y3, -509240052);
					}
					curve.dirty = false;
				}

				useStart = false;
				useEnd = false;
			} else {
				useStart = true;
				useEnd = false;
			}
		} else {
			useStart = true;
			useEnd = false;
		}

		if (useStart) {
			return segment.weight;
		}

		if (useEnd) {
			if (t == segment.id * 1994604433 || segment.next == null)
				return segment.weight;
			return segment.next.weight;
		}

		if (curve.enabled) {
			float result;
			if (curve == null) {
				result = 0.0F;
			} else {
				float u;
				if (t == curve.firstValue)
					u = 0.0F;
				else if (curve.weight == t)
					u = 1.0F;
				else
					u = (t - curve.firstValue) / (curve.weight - curve.firstValue);

				if (!curve.looping) {
					float[] coeffs = new float[4];
					coeffs[3] = curve.lastValue;
					coeffs[2] = curve.threshold;
					coeffs[1] = curve.offset;
					coeffs[0] = curve.cachedValue - u;
					// The scratch array receives the roots; only the returned count and the first
					// entry are read.
					float[] scratch = new float[5];
					int count = FloatRootFinder.findRoots(coeffs, 3, 0.0F, true, 1.0F, true, scratch, -1793120611);
					u = count == 1 ? scratch[0] : 0.0F;
				}

				// Example: values 0, 1, 2, 3 give timeScale 0, speed 0, duration 3 and timeOffset
				// 0, so the result is 3u.
				result = (curve.duration + (curve.timeScale * u + curve.speed) * u) * u + curve.timeOffset;
			}
			return result;
		}

		float result;
		if (curve == null) {
			result = 0.0F;
		} else {
			// x is not divided by the segment length here, so the coefficients must already be
			// scaled to it, as setQuadraticSegment does with its divisions by span.
			float x = t - curve.firstValue;
			result = curve.lastValue + x * (curve.threshold + (curve.cachedValue * x + curve.offset) * x);
		}
		return result;
	}

	/**
	 * Value for t outside the key range. t is folded into the range by whole multiples of the
	 * span, then the mode decides where to sample: with forward set, interpolator and the first
	 * keyframe's in-tangent apply, otherwise secondInterpolator and the last keyframe's
	 * out-tangent.
	 */
	static float evaluateExtrapolated(FloatCurve curve, float t, boolean forward) {
		if (curve == null || FloatCurve.keyframeLength(curve, (byte) -19) == 0)
			return 0.0F;

		float startT = curve.keyframes[0].id * 1723649089;
		float endT = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 53) - 1].id * -423216779;
		float span = endT - startT;

		// A zero span has nothing to repeat, so the first weight is returned, which also keeps the
		// division below from dividing by zero.
		if (0.0F == span) {
			return curve.keyframes[0].weight;
		}

		// The offset is measured from endT past the end and from startT otherwise, so it is
		// negative on the start side.
		float offset = (t > endT) ? (t - endT) : (t - startT);
		float scaled = offset / span;
		// Cast truncates toward zero: whole counts spans crossed, frac is the distance into the
		// current one, parity is 0 for even absIdx and 0.5 for odd. Keys at 0 and 10: t = 22 gives
		// offset 12, whole 1, frac 2, absIdx 2, parity 0; t = −3 gives whole 0, frac 3, absIdx 1,
		// parity 0.5.
		float whole = (int) scaled;
		float frac = span * Math.abs(scaled - whole);
		float absIdx = Math.abs(whole + 1.0F);
		float half = absIdx / 2.0F;
		float parity = half - (int) half;

		if (forward) {
			// BACKUP ping-pongs: with odd parity the position runs forward from startT, with even
			// parity it is mirrored from endT, so t = −3 samples at 3.
			if (CacheLocation.BACKUP == curve.interpolator) {
				if (0.0F != parity)
					frac += startT;
				else
					frac = endT - frac;
			} else if (CacheLocation.USER == curve.interpolator || CacheLocation.TEMP == curve.interpolator) {
				// USER and TEMP repeat: on the start side the position is counted back from endT,
				// so t = −3 samples at 7.
				frac = endT - frac;
			} else if (curve.interpolator == CacheLocation.SHARED) {
				// SHARED extends a line from the first keyframe with slope minY/minX, and a zero
				// minX holds flat. Example: weight 5, in-tangent (2, 4), t three units before
				// startT gives 5 − 4·3/2 = −1.
				float threshold = curve.keyframes[0].minX;
				float slope = curve.keyframes[0].minY;
				float weight = curve.keyframes[0].weight;
				return 0.0F != threshold ? weight - slope * (startT - t) / threshold : weight;
			}
		} else {
			// End side: the same modes read secondInterpolator, and BACKUP's parity test is the
			// reverse of the start side's; keys 0 and 10 make t = 12 mirror to 8 and t = 22 repeat
			// to 2.
			if (curve.secondInterpolator != CacheLocation.BACKUP) {
				if (CacheLocation.USER == curve.secondInterpolator || curve.secondInterpolator == CacheLocation.TEMP) {
					frac += startT;
				} else if (CacheLocation.SHARED == curve.secondInterpolator) {
					// Linear extension from the last keyframe using its out-tangent, rising maxY
					// per maxX past endT.
					float threshold = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 34) - 1].maxX;
					float slope = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 24) - 1].maxY;
					float weight = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -78) - 1].weight;
					return threshold != 0.0F ? weight + slope * (t - endT) / threshold : weight;
				}
			} else if (0.0F == parity)
				frac += startT;
			else
				frac = endT - frac;
		}

		// TEMP shifts the sample by absIdx times the rise from first to last weight, down on the
		// start side and up on the end side. Example: weights 1 and 4 with t = 22 on keys 0 and 10
		// add 2·3 = 6.
		float value = CurveState.sampleCurve(curve, frac, -1644257037);
		if (forward && CacheLocation.TEMP == curve.interpolator)
			value -= absIdx * (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 27) - 1].weight - curve.keyframes[0].weight);
		else if (!forward && curve.secondInterpolator == CacheLocation.TEMP)
			value += (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -25) - 1].weight - curve.keyframes[0].weight) * absIdx;
		return value;
	}

	/**
	 * Computes the same extrapolation as evaluateExtrapolated, step for step.
	 */
	static float evaluateExtrapolatedAlt(FloatCurve curve, float t, boolean forward) {
		if (curve == null || FloatCurve.keyframeLength(curve, (byte) -22) == 0)
			return 0.0F;

		float startT = curve.keyframes[0].id * -390824795;
		float endT = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 65) - 1].id * -31295979;
		float span = endT - startT;

		if (0.0F == span) {
			return curve.keyframes[0].weight;
		}

		// A t inside the range is not rejected: the offset is then t − startT, whole 0 and absIdx
		// 1.
		float offset = (t > endT) ? (t - endT) : (t - startT);
		float scaled = offset / span;
		float whole = (int) scaled;
		// frac takes the absolute fractional part, so on the start side it is a distance back from
		// the span boundary.
		float frac = span * Math.abs(scaled - whole);
		float absIdx = Math.abs(whole + 1.0F);
		float half = absIdx / 2.0F;
		float parity = half - (int) half;

		if (forward) {
			if (CacheLocation.BACKUP == curve.interpolator) {
				if (0.0F != parity)
					frac += startT;
				else
					frac = endT - frac;
			} else if (CacheLocation.USER == curve.interpolator || CacheLocation.TEMP == curve.interpolator) {
				frac = endT - frac;
			} else if (curve.interpolator == CacheLocation.SHARED) {
				float threshold = curve.keyframes[0].minX;
				float slope = curve.keyframes[0].minY;
				float weight = curve.keyframes[0].weight;
				return 0.0F != threshold ? weight - slope * (startT - t) / threshold : weight;
			}
		} else {
			if (curve.secondInterpolator != CacheLocation.BACKUP) {
				if (CacheLocation.USER == curve.secondInterpolator || curve.secondInterpolator == CacheLocation.TEMP) {
					frac += startT;
				} else if (CacheLocation.SHARED == curve.secondInterpolator) {
					float threshold = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -19) - 1].maxX;
					float slope = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 92) - 1].maxY;
					float weight = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 0) - 1].weight;
					return threshold != 0.0F ? weight + slope * (t - endT) / threshold : weight;
				}
			} else if (0.0F == parity)
				frac += startT;
			else
				frac = endT - frac;
		}

		float value = CurveState.sampleCurve(curve, frac, -1644257037);
		if (forward && CacheLocation.TEMP == curve.interpolator)
			value -= absIdx * (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -33) - 1].weight - curve.keyframes[0].weight);
		else if (!forward && curve.secondInterpolator == CacheLocation.TEMP)
			value += (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 62) - 1].weight - curve.keyframes[0].weight) * absIdx;
		return value;
	}

	/**
	 * Follows evaluateExtrapolated: fold t into the key range, map it by mode, sample, then apply
	 * the TEMP offset.
	 */
	static float evaluateExtrapolatedB(FloatCurve curve, float t, boolean forward) {
		if (curve == null || FloatCurve.keyframeLength(curve, (byte) -79) == 0)
			return 0.0F;

		float startT = curve.keyframes[0].id * 1994604433;
		float endT = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 45) - 1].id * 1994604433;
		float span = endT - startT;

		if (0.0F == span) {
			return curve.keyframes[0].weight;
		}

		float offset = (t > endT) ? (t - endT) : (t - startT);
		float scaled = offset / span;
		float whole = (int) scaled;
		float frac = span * Math.abs(scaled - whole);
		// Past the end whole is zero or more, so absIdx is at least 1 and TEMP shifts by at least
		// one full rise there.
		float absIdx = Math.abs(whole + 1.0F);
		float half = absIdx / 2.0F;
		float parity = half - (int) half;

		if (forward) {
			if (CacheLocation.BACKUP == curve.interpolator) {
				if (0.0F != parity)
					frac += startT;
				else
					frac = endT - frac;
			} else if (CacheLocation.USER == curve.interpolator || CacheLocation.TEMP == curve.interpolator) {
				frac = endT - frac;
			} else if (curve.interpolator == CacheLocation.SHARED) {
				float threshold = curve.keyframes[0].minX;
				float slope = curve.keyframes[0].minY;
				float weight = curve.keyframes[0].weight;
				return 0.0F != threshold ? weight - slope * (startT - t) / threshold : weight;
			}
		} else {
			if (curve.secondInterpolator != CacheLocation.BACKUP) {
				if (CacheLocation.USER == curve.secondInterpolator || curve.secondInterpolator == CacheLocation.TEMP) {
					frac += startT;
				} else if (CacheLocation.SHARED == curve.secondInterpolator) {
					float threshold = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 63) - 1].maxX;
					float slope = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) 89) - 1].maxY;
					float weight = curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -49) - 1].weight;
					return threshold != 0.0F ? weight + slope * (t - endT) / threshold : weight;
				}
			} else if (0.0F == parity)
				frac += startT;
			else
				frac = endT - frac;
		}

		float value = CurveState.sampleCurve(curve, frac, -1644257037);
		if (forward && CacheLocation.TEMP == curve.interpolator)
			value -= absIdx * (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -50) - 1].weight - curve.keyframes[0].weight);
		else if (!forward && curve.secondInterpolator == CacheLocation.TEMP)
			value += (curve.keyframes[FloatCurve.keyframeLength(curve, (byte) -17) - 1].weight - curve.keyframes[0].weight) * absIdx;
		return value;
	}

	/**
	 * Builds the Bézier form of one segment from keyframe times start and end, handle times t1 and
	 * t2, and four values. Handle times are normalized to u0, u1 across the span, clamped into the
	 * region the clampHandles test allows, the value handles are slid along their lines to match,
	 * and x and value coefficients are stored on the curve.
	 */
	static void setCubicSegment(FloatCurve curve, float start, float t1, float t2, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null)
			return;

		float span = end - start;
		// A zero span returns before anything is written, leaving the previous segment's
		// coefficients on the curve.
		if (0.0F == span)
			return;

		// Example: start 0, end 3, t1 1, t2 2 give u0 = 1/3 and u1 = 2/3, the evenly spaced case
		// flagged in looping.
		float u0 = (t1 - start) / span;
		float u1 = (t2 - start) / span;
		float[] uv = new float[2];
		uv[0] = u0;
		uv[1] = u1;
		// The comparison is exact, so handles off by rounding take the root-search path in
		// evaluateCurve.
		curve.looping = (u0 == ONE_THIRD) && (TWO_THIRDS == u1);

		float u0Before = uv[0];
		float u1Before = uv[1];
		// First pass: handle times before the start or after the end are pulled to the bounds.
		if (u0Before < 0.0F)
			uv[0] = 0.0F;
		if (u1Before > 1.0F)
			uv[1] = 1.0F;

		float u0Clamped = uv[0];
		// Second pass runs only for u0 above 1 or u1 below −1: u1 becomes 1 − u1 so both handles
		// are measured from their own end, and if either exceeds 1 the pair is checked against u0²
		// + u0u1 + u1² − 2u0 − 2u1 + 1 > −EPSILON before clampHandlesA pulls it back.
		if (u0Clamped > 1.0F || uv[1] < -1.0F) {
			float u1Flipped = uv[1] = 1.0F - uv[1];
			if (u0Clamped < 0.0F)
				uv[0] = 0.0F;
			if (u1Flipped < 0.0F)
				uv[1] = 0.0F;

			float u0Raw = uv[0];
			if (u0Raw > 1.0F || uv[1] > 1.0F) {
				float tA = u0Raw - 2.0F;
				float u1Raw = uv[1];
				if ((tA + u1Raw) * u0Raw + (u1Raw - 2.0F) * u1Raw + 1.0F + EPSILON > 0.0F) {
					clampHandlesA(uv);
				}
			}

			// Flip back, so uv[1] is again a time measured from start.
			uv[1] = 1.0F - uv[1];
		}

		float u0After = uv[0];
		// Moving a handle in time moves its value proportionally along the line through the
		// keyframe, keeping the tangent's slope. Example: u0 from −0.5 to 0 makes v1 equal
		// startValue. A zero u0Before is skipped, as it would divide by zero.
		if (u0After != u0Before && 0.0F != u0Before) {
			v1 = startValue + u0After * (v1 - startValue) / u0Before;
		}

		float u1After = uv[1];
		// The second handle is scaled about endValue the same way; a u1Before of 1 is skipped for
		// the same reason.
		if (u1Before != u1After && u1Before != 1.0F) {
			v2 = endValue - (1.0F - u1After) * (endValue - v2) / (1.0F - u1Before);
		}

		curve.firstValue = start;
		curve.weight = end;
		// The x polynomial is built from the normalized control times 0, uv[0], uv[1], 1, so
		// evaluateCurve can solve it against u in [0, 1].
		LocUtils.computeCubic(0.0F, uv[0], uv[1], 1.0F, curve, -1272720372);

		// Value coefficients in power form from v0..v3: timeScale = v3 − 3v2 + 3v1 − v0, speed =
		// 3(v2 − 2v1 + v0), duration = 3(v1 − v0), timeOffset = v0.
		float dA = v1 - startValue;
		float dB = v2 - v1;
		float dC = dB - dA;
		curve.timeScale = endValue - v2 - dB - dC;
		curve.speed = dC + dC + dC;
		curve.duration = dA + dA + dA;
		curve.timeOffset = startValue;
	}

	/**
	 * Builds the same clamped handles and coefficients as setCubicSegment.
	 */
	static void setCubicSegmentB(FloatCurve curve, float start, float t1, float t2, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null)
			return;

		float span = end - start;
		if (0.0F == span)
			return;

		float u0 = (t1 - start) / span;
		float u1 = (t2 - start) / span;
		float[] uv = new float[2];
		uv[0] = u0;
		uv[1] = u1;
		curve.looping = (u0 == ONE_THIRD) && (TWO_THIRDS == u1);

		float u0Before = uv[0];
		float u1Before = uv[1];
		if (u0Before < 0.0F)
			uv[0] = 0.0F;
		// Example: u1Before 1.5 clamps to 1, and the rescale below then sets v2 to endValue.
		if (u1Before > 1.0F)
			uv[1] = 1.0F;

		float u0Clamped = uv[0];
		if (u0Clamped > 1.0F || uv[1] < -1.0F) {
			float u1Flipped = uv[1] = 1.0F - uv[1];
			if (u0Clamped < 0.0F)
				uv[0] = 0.0F;
			if (u1Flipped < 0.0F)
				uv[1] = 0.0F;

			float u0Raw = uv[0];
			if (u0Raw > 1.0F || uv[1] > 1.0F) {
				float tA = u0Raw - 2.0F;
				float u1Raw = uv[1];
				// Example: u0 1.2 with u1 0.5 (flipped 0.5) gives 1.44 + 0.6 + 0.25 − 2.4 − 1 + 1
				// = −0.11, below −EPSILON, so the pair is left as is.
				if ((tA + u1Raw) * u0Raw + (u1Raw - 2.0F) * u1Raw + 1.0F + EPSILON > 0.0F) {
					clampHandlesA(uv);
				}
			}

			uv[1] = 1.0F - uv[1];
		}

		float u0After = uv[0];
		if (u0After != u0Before && 0.0F != u0Before) {
			v1 = startValue + u0After * (v1 - startValue) / u0Before;
		}

		float u1After = uv[1];
		if (u1Before != u1After && u1Before != 1.0F) {
			v2 = endValue - (1.0F - u1After) * (endValue - v2) / (1.0F - u1Before);
		}

		curve.firstValue = start;
		curve.weight = end;
		LocUtils.computeCubic(0.0F, uv[0], uv[1], 1.0F, curve, 1554453217);

		float dA = v1 - startValue;
		float dB = v2 - v1;
		float dC = dB - dA;
		curve.timeScale = endValue - v2 - dB - dC;
		curve.speed = dC + dC + dC;
		curve.duration = dA + dA + dA;
		curve.timeOffset = startValue;
	}

	/**
	 * Identical construction to setCubicSegment.
	 */
	static void setCubicSegmentC(FloatCurve curve, float start, float t1, float t2, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null)
			return;

		float span = end - start;
		if (0.0F == span)
			return;

		float u0 = (t1 - start) / span;
		float u1 = (t2 - start) / span;
		float[] uv = new float[2];
		uv[0] = u0;
		uv[1] = u1;
		curve.looping = (u0 == ONE_THIRD) && (TWO_THIRDS == u1);

		float u0Before = uv[0];
		float u1Before = uv[1];
		if (u0Before < 0.0F)
			uv[0] = 0.0F;
		if (u1Before > 1.0F)
			uv[1] = 1.0F;

		float u0Clamped = uv[0];
		if (u0Clamped > 1.0F || uv[1] < -1.0F) {
			float u1Flipped = uv[1] = 1.0F - uv[1];
			if (u0Clamped < 0.0F)
				uv[0] = 0.0F;
			if (u1Flipped < 0.0F)
				uv[1] = 0.0F;

			float u0Raw = uv[0];
			if (u0Raw > 1.0F || uv[1] > 1.0F) {
				float tA = u0Raw - 2.0F;
				float u1Raw = uv[1];
				// Example: u0 1.5 with u1 0.5 gives 2.25 + 0.75 + 0.25 − 3 − 1 + 1 = 0.25, so
				// clampHandlesA runs and, x being past 4/3, sets the pair to (4/3 − EPSILON, 1/3 −
				// EPSILON).
				if ((tA + u1Raw) * u0Raw + (u1Raw - 2.0F) * u1Raw + 1.0F + EPSILON > 0.0F) {
					clampHandlesA(uv);
				}
			}

			uv[1] = 1.0F - uv[1];
		}

		float u0After = uv[0];
		if (u0After != u0Before && 0.0F != u0Before) {
			v1 = startValue + u0After * (v1 - startValue) / u0Before;
		}

		float u1After = uv[1];
		if (u1Before != u1After && u1Before != 1.0F) {
			v2 = endValue - (1.0F - u1After) * (endValue - v2) / (1.0F - u1Before);
		}

		curve.firstValue = start;
		curve.weight = end;
		LocUtils.computeCubic(0.0F, uv[0], uv[1], 1.0F, curve, 393782435);

		float dA = v1 - startValue;
		float dB = v2 - v1;
		float dC = dB - dA;
		curve.timeScale = endValue - v2 - dB - dC;
		curve.speed = dC + dC + dC;
		curve.duration = dA + dA + dA;
		curve.timeOffset = startValue;
	}

	/**
	 * Identical construction to setCubicSegment.
	 */
	static void setCubicSegmentD(FloatCurve curve, float start, float t1, float t2, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null)
			return;

		float span = end - start;
		if (0.0F == span)
			return;

		float u0 = (t1 - start) / span;
		float u1 = (t2 - start) / span;
		float[] uv = new float[2];
		uv[0] = u0;
		uv[1] = u1;
		curve.looping = (u0 == ONE_THIRD) && (TWO_THIRDS == u1);

		float u0Before = uv[0];
		float u1Before = uv[1];
		if (u0Before < 0.0F)
			uv[0] = 0.0F;
		if (u1Before > 1.0F)
			uv[1] = 1.0F;

		float u0Clamped = uv[0];
		if (u0Clamped > 1.0F || uv[1] < -1.0F) {
			float u1Flipped = uv[1] = 1.0F - uv[1];
			if (u0Clamped < 0.0F)
				uv[0] = 0.0F;
			if (u1Flipped < 0.0F)
				uv[1] = 0.0F;

			float u0Raw = uv[0];
			if (u0Raw > 1.0F || uv[1] > 1.0F) {
				float tA = u0Raw - 2.0F;
				float u1Raw = uv[1];
				if ((tA + u1Raw) * u0Raw + (u1Raw - 2.0F) * u1Raw + 1.0F + EPSILON > 0.0F) {
					clampHandlesA(uv);
				}
			}

			// After the flip back, a clamp to 1/3 − EPSILON reads as u1 = 2/3 + EPSILON from the
			// start.
			uv[1] = 1.0F - uv[1];
		}

		float u0After = uv[0];
		if (u0After != u0Before && 0.0F != u0Before) {
			v1 = startValue + u0After * (v1 - startValue) / u0Before;
		}

		float u1After = uv[1];
		if (u1Before != u1After && u1Before != 1.0F) {
			v2 = endValue - (1.0F - u1After) * (endValue - v2) / (1.0F - u1Before);
		}

		curve.firstValue = start;
		curve.weight = end;
		LocUtils.computeCubic(0.0F, uv[0], uv[1], 1.0F, curve, -245299832);

		float dA = v1 - startValue;
		float dB = v2 - v1;
		float dC = dB - dA;
		curve.timeScale = endValue - v2 - dB - dC;
		curve.speed = dC + dC + dC;
		curve.duration = dA + dA + dA;
		curve.timeOffset = startValue;
	}

	/**
	 * Stores a cubic in x = t − start for the non-Bézier branch of evaluateCurve: lastValue is
	 * startValue, threshold the start slope k1, and with span S and rise dv, cachedValue = (k1S +
	 * k2S − 2dv)/S³ and offset = (3dv − 2k1S − k2S)/S², so the curve ends at endValue with end
	 * slope k2.
	 */
	static void setQuadraticSegment(FloatCurve curve, float start, float t, float mid, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null) {
			return;
		}
		curve.firstValue = start;
		float span = end - start;
		float dv = endValue - startValue;
		float diff = t - start;
		// Start slope runs from startValue to the first handle at time t; a handle at the keyframe
		// time gives slope 0.
		float v1diff;
		if (0.0F != diff)
			v1diff = (v1 - startValue) / diff;
		else
			v1diff = 0.0F;
		float endDiff = end - mid;
		float invSpan2 = 1.0F / (span * span);
		float slopeSpan = v1diff * span;
		// End slope runs from the second handle at mid to the end keyframe, also 0 when they share
		// a time.
		float tailSlope = 0.0F != endDiff ? (endValue - v2) / endDiff : 0.0F;
		float tailSlopeSpan = tailSlope * span;
		float termA = slopeSpan + tailSlopeSpan - dv - dv;
		curve.cachedValue = invSpan2 * termA / span;
		float doubleDv = dv + dv + dv;
		curve.offset = invSpan2 * (doubleDv - slopeSpan - slopeSpan - tailSlopeSpan);
		curve.threshold = v1diff;
		curve.lastValue = startValue;
	}

	/**
	 * Same coefficients as setQuadraticSegment under other local names.
	 */
	static void setQuadraticSegmentB(FloatCurve curve, float start, float t, float mid, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null) {
			return;
		}
		curve.firstValue = start;
		float span = end - start;
		float dv = endValue - startValue;
		float diff = t - start;
		float k1;
		if (0.0F != diff)
			k1 = (v1 - startValue) / diff;
		else
			k1 = 0.0F;
		float endDiff = end - mid;
		float invSpan2 = 1.0F / (span * span);
		float k1span = k1 * span;
		float endSlope = 0.0F != endDiff ? (endValue - v2) / endDiff : 0.0F;
		float k2span = endSlope * span;
		// Check at x = S: the stored cubic gives startValue + dv, the end value, whatever the
		// slopes.
		curve.cachedValue = invSpan2 * (k1span + k2span - dv - dv) / span;
		float dv2 = dv + dv + dv;
		curve.offset = invSpan2 * (dv2 - k1span - k1span - k2span);
		curve.threshold = k1;
		curve.lastValue = startValue;
	}

	/**
	 * Same coefficients as setQuadraticSegment.
	 */
	static void setQuadraticSegmentC(FloatCurve curve, float start, float t, float mid, float end, float startValue, float v1, float v2, float endValue) {
		if (curve == null) {
			return;
		}
		curve.firstValue = start;
		float span = end - start;
		float dv = endValue - startValue;
		float diff = t - start;
		float slope1;
		if (0.0F != diff)
			slope1 = (v1 - startValue) / diff;
		else
			slope1 = 0.0F;
		float endDiff = end - mid;
		float invSpan2 = 1.0F / (span * span);
		float s1span = slope1 * span;
		float endSlope = 0.0F != endDiff ? (endValue - v2) / endDiff : 0.0F;
		float s2span = endSlope * span;
		curve.cachedValue = invSpan2 * (s1span + s2span - dv - dv) / span;
		float dv2 = dv + dv + dv;
		// Derivative check at x = S: 3cS² + 2oS + k1 = (3k1 + 3k2 − 6dv/S) + (6dv/S − 4k1 − 2k2) +
		// k1 = k2, the end slope.
		curve.offset = invSpan2 * (dv2 - s1span - s1span - s2span);
		curve.threshold = slope1;
		curve.lastValue = startValue;
	}

	/**
	 * Adjusts a handle pair in place so y² + (x − 2)y + (x − 1)² stays at or below zero with an
	 * EPSILON margin, x being handles[0] and y handles[1]. Below 4/3 the roots (−b ± √(b² −
	 * 4c²))/2 bound y; at or above it no y fits, so a point just inside (4/3, 1/3) is used.
	 */
	static void clampHandlesA(float[] handles) {
		float eps = EPSILON;
		float x = handles[0];
		if (eps + x < FOUR_THIRDS) {
			float b = x - 2.0F;
			float c = x - 1.0F;
			// b² − 4c² equals x(4 − 3x), so real roots need x from 0 to 4/3; setCubicSegment only
			// passes x already clamped to zero or above.
			float disc = (float) Math.sqrt(b * b - 4.0F * c * c);
			float negB = -b;
			float alt = (disc + negB) * 0.5F;
			float y = handles[1];
			// Example: x = 1 gives roots 0 and 1, so y = 1.2 becomes 1 − EPSILON and y = −0.2
			// becomes EPSILON.
			if (eps + y > alt) {
				handles[1] = alt - eps;
			} else {
				alt = (negB - disc) * 0.5F;
				if (y < alt + eps) {
					handles[1] = eps + alt;
				}
			}
		} else {
			handles[0] = FOUR_THIRDS - eps;
			handles[1] = ONE_THIRD - eps;
		}
	}

	/**
	 * Same clamp as clampHandlesA.
	 */
	static void clampHandlesB(float[] handles) {
		float eps = EPSILON;
		float x = handles[0];
		if (eps + x < FOUR_THIRDS) {
			float b = x - 2.0F;
			float c = x - 1.0F;
			// Example: x = 0 gives a zero discriminant and a double root 1, so any y ends at 1 −
			// EPSILON or 1 + EPSILON.
			float disc = (float) Math.sqrt(b * b - 4.0F * c * c);
			float negB = -b;
			float alt = (disc + negB) * 0.5F;
			float y = handles[1];
			if (eps + y > alt) {
				handles[1] = alt - eps;
			} else {
				alt = (negB - disc) * 0.5F;
				if (y < alt + eps) {
					handles[1] = eps + alt;
				}
			}
		} else {
			handles[0] = FOUR_THIRDS - eps;
			handles[1] = ONE_THIRD - eps;
		}
	}

	/**
	 * Same clamp as clampHandlesA.
	 */
	static void clampHandlesC(float[] handles) {
		float eps = EPSILON;
		float x = handles[0];
		if (eps + x < FOUR_THIRDS) {
			float b = x - 2.0F;
			float c = x - 1.0F;
			float disc = (float) Math.sqrt(b * b - 4.0F * c * c);
			float negB = -b;
			float alt = (disc + negB) * 0.5F;
			float y = handles[1];
			if (eps + y > alt) {
				handles[1] = alt - eps;
			} else {
				alt = (negB - disc) * 0.5F;
				if (y < alt + eps) {
					handles[1] = eps + alt;
				}
			}
		} else {
			// At x = 4/3 both roots meet at y = 1/3, so that point, less EPSILON, is used for any
			// larger x.
			handles[0] = FOUR_THIRDS - eps;
			handles[1] = ONE_THIRD - eps;
		}
	}

	/**
	 * Writes the power-form coefficients of a cubic Bézier with controls x0..x3: lastValue for s³,
	 * threshold for s², offset for s and cachedValue the constant, matching the index order
	 * evaluateCurve passes to the root search.
	 */
	static void setLinearCoefficients(float x0, float x1, float x2, float x3, FloatCurve curve) {
		float d1 = x1 - x0;
		float d2 = x2 - x1;
		float d3 = d2 - d1;
		// Example: 0, 1/3, 2/3, 1 give 0, 0, 1, 0, so x(s) = s.
		curve.lastValue = x3 - x2 - d2 - d3;
		curve.threshold = d3 + d3 + d3;
		curve.offset = d1 + (d1 + d1);
		curve.cachedValue = x0;
	}

	/**
	 * Same coefficients as setLinearCoefficients.
	 */
	static void setLinearCoefficientsB(float x0, float x1, float x2, float x3, FloatCurve curve) {
		float d1 = x1 - x0;
		float d2 = x2 - x1;
		float d3 = d2 - d1;
		// Example: 0, 0, 1, 1 give −2, 3, 0, 0, so x(s) = 3s² − 2s³.
		curve.lastValue = x3 - x2 - d2 - d3;
		curve.threshold = d3 + d3 + d3;
		curve.offset = d1 + (d1 + d1);
		curve.cachedValue = x0;
	}

	// Replaces %1..%5 with the node's values; values of 999999999 or more become "*".
	static String formatPattern(String text, InterfaceComponent node, int key) {
		// Any RuntimeException, such as from a null text, is rethrown through ErrorWrapper.wrap.
		try {
			if (text.indexOf("%") != -1) {
				// key must equal the expected value once the text holds a %, or
				// IllegalStateException is thrown; text without % is returned without the check.
				if (key != 2108391709)
					throw new IllegalStateException();

				// Every occurrence of one number is replaced before the next; the inner loop ends
				// because neither a number nor "*" brings the pattern back.
				for (int index = 1; index <= 5; index++) {
					for (; ; ) {
						int pos = text.indexOf("%" + index);
						if (pos == -1) {
							if (key != 2108391709)
								throw new IllegalStateException();
							break;
						}

						String head = text.substring(0, pos);
						// Placeholder %n reads script value n − 1 from the node, so %1 to %5 map
						// to indices 0 to 4.
						int value = Bounds.evaluateScript(node, index - 1, -4861709);
						String inserted;
						if (value < 999999999) {
							if (key != 2108391709)
								throw new IllegalStateException();
							inserted = Integer.toString(value);
						} else {
							inserted = "*";
						}

						// Exactly two characters are consumed, so "%12" with 7 for %1 becomes
						// "72", and % followed by 6 or higher is left as is.
						text = head + inserted + text.substring(pos + 2);
					}
				}
			}

			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fh.mh()");
		}
	}
}
