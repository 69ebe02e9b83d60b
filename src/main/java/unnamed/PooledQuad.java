/*
 * Keeps a four-corner shape (xs/ys) plus origin and stride values, recycled through a shared
 * static free list that is guarded by synchronizing on the pool array. Callers take an instance
 * with an acquire method, which pops a pooled one and zeroes it or makes a new one when the list
 * is empty. They fill it with a setFromTable variant, which offsets the corners of one
 * RotationTable step by the origin, read it through the getters, and hand it back with a release
 * method. The scalar fields and poolCount are kept multiplied by constants, and reads and
 * comparisons multiply them by a matching constant first. Two unrelated static helpers sit at the
 * end.
 */
package unnamed;

import java.util.Arrays;

public class PooledQuad {

    /**
     * Capacity in stored form; release compares the live count against it times 1570242397, the
     * same product that sizes pool.
     */
    static final int POOL_CAPACITY = -522924208;
    // Shared free list of instances; the count is stored multiplied by a constant.
    static final PooledQuad[] pool = new PooledQuad[-522924208 * 1570242397];
    /**
     * Stored counter; the number of pooled entries is poolCount * -640625525, which acquire tests
     * for zero and uses as the top index.
     */
    static int poolCount = 0;
    /**
     * Corner x coordinates, one per corner 0..3, each filled by setFromTable* as the raw originX
     * plus the table offset.
     */
    final int[] xs = new int[4];
    final int[] ys = new int[4];
    /**
     * originX, originY and stride hold values multiplied by constants in setFromTable*; the
     * getters multiply them again to read them.
     */
    int originX;
    int originY;
    int stride;

    PooledQuad() {
    }

    /**
     * Under the pool lock, this moves the counter to the top slot, zeroes that instance through
     * resetSafe and returns the same slot. With an empty list it allocates instead, so the result
     * is never null. The byte passed to resetSafe is not read there.
     */
    public static PooledQuad acquire() {
        synchronized (pool) {
            if (-640625525 * poolCount == 0) {
                return new PooledQuad();
            } else {
                PooledQuad result = pool[(poolCount -= -1149635805) * -640625525];
                int i = 62;
                resetSafe(result, (byte) i);
                return pool[poolCount * -640625525];
            }
        }
    }

    /**
     * Same pop-and-reset as acquire; only the unread byte handed to resetSafe differs.
     */
    public static PooledQuad acquireTop() {
        synchronized (pool) {
            if (-640625525 * poolCount == 0) {
                return new PooledQuad();
            } else {
                PooledQuad result = pool[(poolCount -= -1149635805) * -640625525];
                int i = 27;
                resetSafe(result, (byte) i);
                return pool[-640625525 * poolCount];
            }
        }
    }

    /**
     * Same pop-and-reset as acquire; only the unread byte handed to resetSafe differs.
     */
    public static PooledQuad acquireLast() {
        synchronized (pool) {
            if (-640625525 * poolCount == 0) {
                return new PooledQuad();
            } else {
                PooledQuad result = pool[(poolCount -= -1149635805) * -640625525];
                int i = 8;
                resetSafe(result, (byte) i);
                return pool[poolCount * -640625525];
            }
        }
    }

    /**
     * Pushes this instance only while the count is below capacity, otherwise drops it without
     * error. The counter moves opposite to acquire, and the write lands in the slot just under the
     * new count, which is the slot the next acquire reads.
     */
    public void release() {
        synchronized (pool) {
            if (-640625525 * poolCount < 1570242397 * POOL_CAPACITY) {
                pool[(poolCount -= 1149635805) * -640625525 - 1] = this;
            }
        }
    }

    /**
     * Identical to release.
     */
    public void releaseTop() {
        synchronized (pool) {
            if (-640625525 * poolCount < 1570242397 * POOL_CAPACITY) {
                pool[(poolCount -= 1149635805) * -640625525 - 1] = this;
            }
        }
    }

    /**
     * Release with any RuntimeException wrapped by ErrorWrapper; the byte is not read.
     */
    public void releaseSafe(byte b) {
        try {
            synchronized (pool) {
                if (-640625525 * poolCount < 1570242397 * POOL_CAPACITY) {
                    pool[(poolCount -= 1149635805) * -640625525 - 1] = this;
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.at()");
        }
    }

    /**
     * Zeroes the three scalars and both corner arrays. A null argument fails with
     * NullPointerException at the call on it, before any write.
     */
    public static void reset(PooledQuad pooledQuad) {
        if (pooledQuad == null) {
            pooledQuad.getOriginYPacked();
        }
        pooledQuad.originX = 0;
        pooledQuad.originY = 0;
        pooledQuad.stride = 0;
        int index = 0;
        Arrays.fill(pooledQuad.xs, index);
        index = 0;
        Arrays.fill(pooledQuad.ys, index);
    }

    /**
     * Same zeroing and null behaviour as reset.
     */
    public static void resetCopy(PooledQuad pooledQuad) {
        if (pooledQuad == null) {
            pooledQuad.getOriginYPacked();
        }
        pooledQuad.originX = 0;
        pooledQuad.originY = 0;
        pooledQuad.stride = 0;
        int index = 0;
        Arrays.fill(pooledQuad.xs, index);
        index = 0;
        Arrays.fill(pooledQuad.ys, index);
    }

    /**
     * Same zeroing with RuntimeExceptions wrapped. The null branch calls clearCoords on null
     * outside the try, so its NullPointerException escapes unwrapped.
     */
    public static void resetSafe(PooledQuad pooledQuad, byte b) {
        if (pooledQuad == null) {
            pooledQuad.clearCoords(b);
            return;
        }
        try {
            pooledQuad.originX = 0;
            pooledQuad.originY = 0;
            pooledQuad.stride = 0;
            int index = 0;
            Arrays.fill(pooledQuad.xs, index);
            index = 0;
            Arrays.fill(pooledQuad.ys, index);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ag()");
        }
    }

    /**
     * Instance form of the same zeroing, unwrapped.
     */
    void clearFields() {
        originX = 0;
        originY = 0;
        stride = 0;
        int index = 0;
        Arrays.fill(xs, index);
        index = 0;
        Arrays.fill(ys, index);
    }

    void clearCoords(byte b) {
        try {
            originX = 0;
            originY = 0;
            stride = 0;
            int index = 0;
            Arrays.fill(xs, index);
            index = 0;
            Arrays.fill(ys, index);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ag()");
        }
    }

    /**
     * Plain read of a corner x; the index must be 0..3 or ArrayIndexOutOfBoundsException is
     * thrown. getXsAlt and getXsFast are identical.
     */
    int getXs(int i) {
        return this.xs[i];
    }

    int getXsAlt(int i) {
        return this.xs[i];
    }

    int getXsFast(int i) {
        return this.xs[i];
    }

    /**
     * Same read with the exception wrapped; b is not read.
     */
    int getXsSafe(int index, byte b) {
        try {
            return this.xs[index];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.an()");
        }
    }

    int getYs(int i) {
        return this.ys[i];
    }

    /**
     * Returns ys[i]; i2 is not read. A null quad throws NullPointerException outside the try.
     */
    public static int getYStatic(PooledQuad pooledQuad, int i, int i2) {
        if (pooledQuad == null) {
            return pooledQuad.getX(i, i);
        }
        try {
            return pooledQuad.ys[i];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ae()");
        }
    }

    /**
     * Returns the Bone at index i of the skeleton's nodes array; it does not touch any quad.
     */
    public static Bone getRowAt(Skeleton skeleton, int i) {
        return skeleton.nodes[i];
    }

    /**
     * Returns xs[i], not a y value; i2 is ignored.
     */
    int getX(int i, int i2) {
        try {
            return this.xs[i];
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ae()");
        }
    }

    /**
     * getYAt and getYAtAlt both read ys directly, with the same 0..3 bound.
     */
    int getYAt(int i) {
        return this.ys[i];
    }

    int getYAtAlt(int i) {
        return this.ys[i];
    }

    /**
     * Reads originX, not stride, multiplied by a constant.
     */
    int getStride() {
        return this.originX * -1805765655;
    }

    int getStrideSafe(byte b) {
        try {
            return this.originX * -1805765655;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.aj()");
        }
    }

    /**
     * Multiplies originY by 1190339569, the same constant getOriginYSafe uses.
     */
    public static int getOriginY(PooledQuad pooledQuad) {
        return pooledQuad.originY * 1190339569;
    }

    int getOriginYSafe(int i) {
        try {
            return this.originY * 1190339569;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ak()");
        }
    }

    /**
     * Uses -684692590 rather than the 1190339569 of getOriginY, so the two return different values
     * for the same field.
     */
    int getOriginYPacked() {
        return this.originY * -684692590;
    }

    /**
     * Returns stride times 524937177, the same as getSize. b reaches only the null path, where the
     * call on null throws NullPointerException.
     */
    public static int getOriginX(PooledQuad pooledQuad, byte b) {
        if (pooledQuad == null) {
            return pooledQuad.getOriginXSafe(b);
        }
        try {
            return pooledQuad.stride * 524937177;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.aw()");
        }
    }

    /**
     * Reads originY with the multiplier that getOriginX applies to stride.
     */
    int getOriginXSafe(byte b) {
        try {
            return this.originY * 524937177;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.aw()");
        }
    }

    /**
     * getSize and getSizeAlt both return stride times 524937177.
     */
    int getSize() {
        return this.stride * 524937177;
    }

    int getSizeAlt() {
        return this.stride * 524937177;
    }

    /**
     * Stores the origin and the table's tableStride in multiplied form, quantizes angle with
     * PacketRecord.quantizeAngle, and uses the result as the RotationTable step. It then writes
     * each corner as the raw origin plus that step's offset. The step indexes arrays of 16 rows,
     * so a quantized value outside 0..15 throws. Example: originX 100 with a corner-0 x offset of
     * -8 gives xs[0] = 92.
     */
    public static void setFromTable(PooledQuad pooledQuad, RotationTable rotationTable, int originX, int originY, int angle) {
        if (pooledQuad == null) {
            pooledQuad.getYAt(originX);
        }
        pooledQuad.originX = originX * -1152658343;
        pooledQuad.originY = originY * 90008849;
        pooledQuad.stride = 270921187 * rotationTable.tableStride;
        int quantized = PacketRecord.quantizeAngle(angle, -994031453);
        int q = quantized;
        pooledQuad.xs[0] = originX + rotationTable.getCornerXSafe(q, 0, (byte) 0);
        pooledQuad.ys[0] = originY + rotationTable.getCornerYSafe(q, 0, (byte) -48);
        pooledQuad.xs[1] = originX + rotationTable.getCornerXSafe(q, 1, (byte) 0);
        pooledQuad.ys[1] = originY + rotationTable.getCornerYSafe(q, 1, (byte) -33);
        pooledQuad.xs[2] = originX + rotationTable.getCornerXSafe(q, 2, (byte) 0);
        pooledQuad.ys[2] = originY + rotationTable.getCornerYSafe(q, 2, (byte) 19);
        pooledQuad.xs[3] = originX + rotationTable.getCornerXSafe(q, 3, (byte) 0);
        pooledQuad.ys[3] = originY + rotationTable.getCornerYSafe(q, 3, (byte) -19);
    }

    /**
     * Instance form of setFromTable with RuntimeExceptions wrapped; b is not read.
     */
    public void setFromTableSafe(RotationTable rotationTable, int originX, int originY, int angle, byte b) {
        try {
            this.originX = originX * -1152658343;
            this.originY = originY * 90008849;
            this.stride = rotationTable.tableStride * 270921187;
            int quantized = PacketRecord.quantizeAngle(angle, -166379393);
            int q = quantized;
            this.xs[0] = originX + rotationTable.getCornerXSafe(q, 0, (byte) 0);
            this.ys[0] = originY + rotationTable.getCornerYSafe(q, 0, (byte) 13);
            this.xs[1] = originX + rotationTable.getCornerXSafe(q, 1, (byte) 0);
            this.ys[1] = originY + rotationTable.getCornerYSafe(q, 1, (byte) 18);
            this.xs[2] = originX + rotationTable.getCornerXSafe(q, 2, (byte) 0);
            this.ys[2] = originY + rotationTable.getCornerYSafe(q, 2, (byte) -92);
            this.xs[3] = originX + rotationTable.getCornerXSafe(q, 3, (byte) 0);
            this.ys[3] = originY + rotationTable.getCornerYSafe(q, 3, (byte) -22);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vu.ap()");
        }
    }

    /**
     * Same fill without wrapping, where i and i2 are the origin and i3 the angle.
     */
    public void setFromTableFast(RotationTable rotationTable, int i, int i2, int i3) {
        this.originX = i * -1152658343;
        this.originY = i2 * 90008849;
        this.stride = rotationTable.tableStride * 270921187;
        int quantized = PacketRecord.quantizeAngle(i3, 382777930);
        int q = quantized;
        this.xs[0] = i + rotationTable.getCornerXSafe(q, 0, (byte) 0);
        this.ys[0] = i2 + rotationTable.getCornerYSafe(q, 0, (byte) -82);
        this.xs[1] = i + rotationTable.getCornerXSafe(q, 1, (byte) 0);
        this.ys[1] = i2 + rotationTable.getCornerYSafe(q, 1, (byte) 78);
        this.xs[2] = i + rotationTable.getCornerXSafe(q, 2, (byte) 0);
        this.ys[2] = i2 + rotationTable.getCornerYSafe(q, 2, (byte) 92);
        this.xs[3] = i + rotationTable.getCornerXSafe(q, 3, (byte) 0);
        this.ys[3] = i2 + rotationTable.getCornerYSafe(q, 3, (byte) -46);
    }

    /**
     * Returns Mode.LOW when suppressShadow is set, otherwise the mode from the actor's config
     * lookup. A null actor throws NullPointerException first, even with suppressShadow true.
     */
    public static Mode resolveConfig(WorldEntityImpl actor2, boolean suppressShadow) {
        if (actor2 == null) {
            actor2.getConfig();
        }
        if (suppressShadow) {
            return Mode.LOW;
        } else {
            return actor2.config.lookupMode((byte) 123);
        }
    }

    /**
     * Rebuilds the map with its current width, height, offsets and scale only when the encoding
     * reference changes, so repeating the same encoding does no work.
     */
    public static void applyTarget(CollisionMap collisionMap, Encoding encoding) {
        if (encoding != collisionMap.encoding) {
            collisionMap.encoding = encoding;
            collisionMap.refresh(collisionMap.width, collisionMap.height, collisionMap.offsetX, collisionMap.offsetY, collisionMap.scale);
        }
    }

}
