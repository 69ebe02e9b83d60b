/*
 * Precomputes, for 16 evenly spaced rotation steps, the four corner offsets of a rotated box,
 * per-step extents and three bounding rectangles, so callers such as PooledQuad.setFromTable only
 * index arrays at run time. The constructor does all the work once. The getters read
 * cornerXs/cornerYs by step (0..15) and corner (0..3), and the Safe variants wrap
 * RuntimeExceptions through ErrorWrapper. Box size comes from the halfWidth and halfHeight fields
 * inherited from TableBase.
 */
package unnamed;

public class RotationTable extends TableBase {

    /**
     * cornerXs[step][corner] holds each rotated corner's offset from the origin; cornerYs
     * likewise.
     */
    final int[][] cornerXs;
    final int[][] cornerYs;
    /**
     * Absolute rotated half-height components per step, one entry per step.
     */
    final int[] extentX;
    final int[] extentY;
    /**
     * Per step, these bound all four corners, corners 2 and 3 with the centre, and corners 0 and 1
     * with the centre.
     */
    final Rect[] boundsAll;
    final Rect[] boundsHorizontal;
    final Rect[] boundsVertical;

    RotationTable(int originX, int originY, int scaleX, int scaleY, int xStep, int yStep) {
        super(originX, originY, scaleX, scaleY, xStep, yStep);
        cornerXs = new int[16][4];
        cornerYs = new int[16][4];
        extentX = new int[16];
        extentY = new int[16];
        boundsAll = new Rect[16];
        boundsHorizontal = new Rect[16];
        boundsVertical = new Rect[16];
        // Precompute corner offsets and bounding boxes for each of the 16 rotation steps.
        for (int step = 0; step < 16; step++) {
            // Steps are 128 table units apart, and the mask keeps the index inside COS_TABLE.
            int angle = step * 128;
            int cosine = Trig.COS_TABLE[angle & Trig.ANGLE_MASK];
            int sine = LayerType.lookupFlags(angle, 340995275);
            // Centre offset: the (scaleX, scaleY) vector rotated by the step with x negated. The
            // products carry 16 fractional bits, which >> 16 drops.
            int x0 = -(cosine * scaleX - sine * scaleY >> 16);
            int y0 = sine * scaleX + cosine * scaleY >> 16;
            // dx1/dy1 and dx2/dy2 are the two rotated half-diagonals; corners 0 and 2 sit opposite
            // each other along the first, and 1 and 3 along the second.
            int dx1 = halfWidth * 299509079 * cosine - halfHeight * -1524422205 * sine >> 16;
            int dy1 = halfHeight * -1524422205 * cosine + halfWidth * 299509079 * sine >> 16;
            int dx2 = halfWidth * 299509079 * cosine + halfHeight * -1524422205 * sine >> 16;
            int dy2 = halfHeight * -1524422205 * cosine - halfWidth * 299509079 * sine >> 16;
            // Replaces the rows that new int[16][4] already allocated.
            cornerXs[step] = new int[4];
            cornerYs[step] = new int[4];
            cornerXs[step][0] = x0 - dx1;
            cornerYs[step][0] = y0 + dy1;
            cornerXs[step][1] = dx2 + x0;
            cornerYs[step][1] = y0 + dy2;
            cornerXs[step][2] = dx1 + x0;
            cornerYs[step][2] = y0 - dy1;
            cornerXs[step][3] = x0 - dx2;
            cornerYs[step][3] = y0 - dy2;
            // Only halfHeight feeds the extents.
            extentX[step] = Math.abs(sine * (halfHeight * -1524422205)) >> 16;
            extentY[step] = Math.abs(halfHeight * -1524422205 * cosine) >> 16;
            // Rect starts at the minimum corner, with width and height max minus min; corner x
            // values -5, 3, 5 and -3 give x -5 and width 10.
            int minX = Math.min(cornerXs[step][0], Math.min(cornerXs[step][1], Math.min(cornerXs[step][2], cornerXs[step][3])));
            int maxX = Math.max(cornerXs[step][0], Math.max(cornerXs[step][1], Math.max(cornerXs[step][2], cornerXs[step][3])));
            int minY = Math.min(cornerYs[step][0], Math.min(cornerYs[step][1], Math.min(cornerYs[step][2], cornerYs[step][3])));
            int maxY = Math.max(cornerYs[step][0], Math.max(cornerYs[step][1], Math.max(cornerYs[step][2], cornerYs[step][3])));
            boundsAll[step] = new Rect(minX, minY, maxX - minX, maxY - minY);
            int minXh = Math.min(cornerXs[step][2], Math.min(cornerXs[step][3], x0));
            int maxXh = Math.max(cornerXs[step][2], Math.max(cornerXs[step][3], x0));
            int minYh = Math.min(cornerYs[step][2], Math.min(cornerYs[step][3], y0));
            int maxYh = Math.max(cornerYs[step][2], Math.max(cornerYs[step][3], y0));
            boundsHorizontal[step] = new Rect(minXh, minYh, maxXh - minXh, maxYh - minYh);
            int minXv = Math.min(cornerXs[step][0], Math.min(cornerXs[step][1], x0));
            int maxXv = Math.max(cornerXs[step][0], Math.max(cornerXs[step][1], x0));
            int minYv = Math.min(cornerYs[step][0], Math.min(cornerYs[step][1], y0));
            int maxYv = Math.max(cornerYs[step][0], Math.max(cornerYs[step][1], y0));
            boundsVertical[step] = new Rect(minXv, minYv, maxXv - minXv, maxYv - minYv);
        }
    }

    /**
     * Delegates with xStep fixed at 2359552 and yStep at 0.
     */
    public RotationTable(int x, int y, int radius, int scale) {
        this(x, y, radius, scale, 2359552, 0);
    }

    /**
     * Unwrapped read; getCornerXFast and getCornerXRaw are identical.
     */
    int getCornerX(int i, int i2) {
        return this.cornerXs[i][i2];
    }

    int getCornerXFast(int i, int i2) {
        return this.cornerXs[i][i2];
    }

    int getCornerXRaw(int i, int i2) {
        return this.cornerXs[i][i2];
    }

    /**
     * Wraps out-of-range indices through ErrorWrapper; b is not read.
     */
    int getCornerXSafe(int quadrantIndex, int cornerIndex, byte b) {
        try {
            return this.cornerXs[quadrantIndex][cornerIndex];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vt.av()");
        }
    }

    /**
     * Unwrapped read; getCornerYFast and getCornerYRaw are identical.
     */
    int getCornerY(int i, int i2) {
        return this.cornerYs[i][i2];
    }

    int getCornerYFast(int i, int i2) {
        return this.cornerYs[i][i2];
    }

    /**
     * Wraps out-of-range indices through ErrorWrapper; b is not read.
     */
    int getCornerYSafe(int quadrantIndex, int cornerIndex, byte b) {
        try {
            return this.cornerYs[quadrantIndex][cornerIndex];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vt.at()");
        }
    }

    int getCornerYRaw(int i, int i2) {
        return this.cornerYs[i][i2];
    }

}
