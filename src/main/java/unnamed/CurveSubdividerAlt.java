package unnamed;

/**
 * Fits a curve segment for curves whose handle times are not used (FloatCurve.enabled unset):
 * time runs linearly over the segment, and the value follows the cubic Bezier through the
 * start value, the two handle values and the end value.
 */
final class CurveSubdividerAlt {
    private CurveSubdividerAlt() {
    }

    static void subdivideSegment(FloatCurve curve, float start, float t1, float t2, float end, float startValue, float v1,
            float v2, float endValue, int guard) {
        if (curve == null || end == start) {
            return;
        }
        curve.looping = true;
        curve.firstValue = start;
        curve.weight = end;
        LocUtils.computeCubic(0.0F, CurveMath.ONE_THIRD, CurveMath.TWO_THIRDS, 1.0F, curve, guard);
        float dA = v1 - startValue;
        float dB = v2 - v1;
        float dC = dB - dA;
        curve.timeScale = endValue - v2 - dB - dC;
        curve.speed = dC + dC + dC;
        curve.duration = dA + dA + dA;
        curve.timeOffset = startValue;
    }
}
