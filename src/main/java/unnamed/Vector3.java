package unnamed;

/**
 * A pooled 3D vector (scene units: x and z across the ground, y up). Free vectors wait in pool;
 * RxPool.obtain, ImageDecoder.takeFromPool and the tile builders pop them under the pool's lock,
 * and release pushes them back. poolSize is kept stored: it moves in steps of 1300180395 and is
 * read as poolSize * 1970955523.
 */
public class Vector3 {
    static final Vector3[] pool = new Vector3[64];
    static int poolSize;
    /** The normal of a level tile. */
    static final Vector3 FLAT = new Vector3(0.0F, 1.0F, 0.0F);
    static final Vector3 upAxis = new Vector3(0.0F, 1.0F, 0.0F);
    static final Vector3 forwardAxis = new Vector3(0.0F, 0.0F, 1.0F);

    float x;
    float y;
    float z;
    /** The facing that a world view transform carries with its position. */
    int orientation;

    Vector3() {
    }

    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    Vector3(Vector3 source) {
        copyFrom(source, (byte) 0);
    }

    static Vector3 create(float x, float y, float z) {
        return RxPool.obtain(x, y, z, 0);
    }

    /** target becomes the cross product target x other. */
    static void copyInto(Vector3 target, Vector3 other, int guard) {
        float cx = target.y * other.z - target.z * other.y;
        float cy = target.z * other.x - target.x * other.z;
        float cz = target.x * other.y - target.y * other.x;
        target.x = cx;
        target.y = cy;
        target.z = cz;
    }

    void reset(int guard) {
        x = 0.0F;
        y = 0.0F;
        z = 0.0F;
        orientation = 0;
    }

    void invalidate() {
        reset(0);
    }

    void reinit(float x, float y, float z, int guard) {
        this.x = x;
        this.y = y;
        this.z = z;
        orientation = 0;
    }

    void copyFrom(Vector3 source, byte guard) {
        x = source.x;
        y = source.y;
        z = source.z;
        orientation = source.orientation;
    }

    /** Puts this vector back on the pool; a full pool drops it. It must not be used afterwards. */
    void release(int guard) {
        synchronized (pool) {
            if (poolSize * 1970955523 < pool.length) {
                pool[poolSize * 1970955523] = this;
                poolSize += 1300180395;
            }
        }
    }

    float dot(Vector3 other, int guard) {
        return x * other.x + y * other.y + z * other.z;
    }

    float length(byte guard) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales to unit length; a zero vector gets NaN components, as float division gives. */
    void normalize(short guard) {
        float scale = 1.0F / length((byte) 0);
        x *= scale;
        y *= scale;
        z *= scale;
    }

    void add(Vector3 other, byte guard) {
        x += other.x;
        y += other.y;
        z += other.z;
    }

    void subtract(Vector3 other, int guard) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
    }
}
