package unnamed;

/**
 * An affine bone transform: three axis columns (xx/xy/xz is the image of the x axis, and so on)
 * and the translation x, y, z. A point p maps to xx*p.x + yx*p.y + zx*p.z + x for its x row, as
 * PlaceholderRecord.transformPoint reads it. combine(other) applies this transform first and then
 * other, which is how Skeleton chains a node with its parent's world transform.
 * Scratch bones come from a small shared pool: obtain pops one (or makes one), release puts it
 * back.
 */
public class Bone {
    static final Bone IDENTITY = new Bone();
    static final Bone[] pool = new Bone[16];
    static int poolSize;

    float xx;
    float xy;
    float xz;
    float yx;
    float yy;
    float yz;
    float zx;
    float zy;
    float zz;
    float x;
    float y;
    float z;

    Bone() {
        setIdentity();
    }

    Bone(Bone other) {
        set(other);
    }

    /**
     * Reads a 4x4 column-major float matrix: each axis column and then the translation column,
     * four floats each. The fourth float of every column (the projective row) is read and
     * dropped, since a bone transform is affine. The flag is passed through by Skeleton's
     * constructor and does not change the record.
     */
    Bone(PacketBuffer3 buffer, boolean flag) {
        xx = buffer.readFloatAt();
        xy = buffer.readFloatAt();
        xz = buffer.readFloatAt();
        buffer.readFloatAt();
        yx = buffer.readFloatAt();
        yy = buffer.readFloatAt();
        yz = buffer.readFloatAt();
        buffer.readFloatAt();
        zx = buffer.readFloatAt();
        zy = buffer.readFloatAt();
        zz = buffer.readFloatAt();
        buffer.readFloatAt();
        x = buffer.readFloatAt();
        y = buffer.readFloatAt();
        z = buffer.readFloatAt();
        buffer.readFloatAt();
    }

    static Bone obtain() {
        synchronized (pool) {
            if (poolSize == 0) {
                return new Bone();
            }
            Bone bone = pool[--poolSize];
            bone.setIdentity();
            return bone;
        }
    }

    static void release(Bone bone, byte guard) {
        synchronized (pool) {
            if (poolSize < pool.length) {
                pool[poolSize++] = bone;
            }
        }
    }

    static void copy(Bone target, Bone source, int guard) {
        target.set(source);
    }

    /** target becomes target followed by other. */
    static void multiply(Bone target, Bone other, byte guard) {
        target.combine(other);
    }

    /** target becomes bone followed by target, so bone acts on points first. */
    static void apply(Bone target, Bone bone, byte guard) {
        Bone result = new Bone(bone);
        result.combine(target);
        target.set(result);
    }

    /** Sets bone to a scale by x, y and z along its axes, with no rotation or translation. */
    static void setValues(Bone bone, float x, float y, float z, int guard) {
        bone.setIdentity();
        bone.xx = x;
        bone.yy = y;
        bone.zz = z;
    }

    void setIdentity() {
        xx = 1.0F;
        xy = 0.0F;
        xz = 0.0F;
        yx = 0.0F;
        yy = 1.0F;
        yz = 0.0F;
        zx = 0.0F;
        zy = 0.0F;
        zz = 1.0F;
        x = 0.0F;
        y = 0.0F;
        z = 0.0F;
    }

    void set(Bone other) {
        xx = other.xx;
        xy = other.xy;
        xz = other.xz;
        yx = other.yx;
        yy = other.yy;
        yz = other.yz;
        zx = other.zx;
        zy = other.zy;
        zz = other.zz;
        x = other.x;
        y = other.y;
        z = other.z;
    }

    /** this becomes this followed by other (other * this as column-vector matrices). */
    void combine(Bone other) {
        float nxx = other.xx * xx + other.yx * xy + other.zx * xz;
        float nxy = other.xy * xx + other.yy * xy + other.zy * xz;
        float nxz = other.xz * xx + other.yz * xy + other.zz * xz;
        float nyx = other.xx * yx + other.yx * yy + other.zx * yz;
        float nyy = other.xy * yx + other.yy * yy + other.zy * yz;
        float nyz = other.xz * yx + other.yz * yy + other.zz * yz;
        float nzx = other.xx * zx + other.yx * zy + other.zx * zz;
        float nzy = other.xy * zx + other.yy * zy + other.zy * zz;
        float nzz = other.xz * zx + other.yz * zy + other.zz * zz;
        float nx = other.xx * x + other.yx * y + other.zx * z + other.x;
        float ny = other.xy * x + other.yy * y + other.zy * z + other.y;
        float nz = other.xz * x + other.yz * y + other.zz * z + other.z;
        xx = nxx;
        xy = nxy;
        xz = nxz;
        yx = nyx;
        yy = nyy;
        yz = nyz;
        zx = nzx;
        zy = nzy;
        zz = nzz;
        x = nx;
        y = ny;
        z = nz;
    }

    /** The transform is affine, so its full inverse is the affine inverse. */
    void invert(int guard) {
        invertAffine();
    }

    /**
     * Inverts the 3x3 part by its adjugate and determinant, then maps the translation through it
     * negated. A singular matrix gives infinities or NaN, as float division does.
     */
    void invertAffine() {
        float c00 = yy * zz - zy * yz;
        float c01 = zy * xz - xy * zz;
        float c02 = xy * yz - yy * xz;
        float c10 = zx * yz - yx * zz;
        float c11 = xx * zz - zx * xz;
        float c12 = yx * xz - xx * yz;
        float c20 = yx * zy - zx * yy;
        float c21 = zx * xy - xx * zy;
        float c22 = xx * yy - yx * xy;
        float inv = 1.0F / (xx * c00 + yx * c01 + zx * c02);
        float nxx = c00 * inv;
        float nxy = c01 * inv;
        float nxz = c02 * inv;
        float nyx = c10 * inv;
        float nyy = c11 * inv;
        float nyz = c12 * inv;
        float nzx = c20 * inv;
        float nzy = c21 * inv;
        float nzz = c22 * inv;
        float nx = -(nxx * x + nyx * y + nzx * z);
        float ny = -(nxy * x + nyy * y + nzy * z);
        float nz = -(nxz * x + nyz * y + nzz * z);
        xx = nxx;
        xy = nxy;
        xz = nxz;
        yx = nyx;
        yy = nyy;
        yz = nyz;
        zx = nzx;
        zy = nzy;
        zz = nzz;
        x = nx;
        y = ny;
        z = nz;
    }

    /** The lengths of the three axis columns. */
    float[] getScale(int guard) {
        return new float[] {
            (float) Math.sqrt(xx * xx + xy * xy + xz * xz),
            (float) Math.sqrt(yx * yx + yy * yy + yz * yz),
            (float) Math.sqrt(zx * zx + zy * zy + zz * zz)
        };
    }

    /**
     * Euler angles in radians (about x, y, z) of the rotation part, with the scale divided out,
     * for a rotation built as Rz * Ry * Rx.
     */
    float[] getAngles(int guard) {
        float[] scale = getScale(guard);
        float sinY = -xz / scale[0];
        if (sinY > 1.0F) {
            sinY = 1.0F;
        } else if (sinY < -1.0F) {
            sinY = -1.0F;
        }
        float angleY = (float) Math.asin(sinY);
        float angleX;
        float angleZ;
        if (Math.abs(sinY) < 0.9999F) {
            angleX = (float) Math.atan2(yz / scale[1], zz / scale[2]);
            angleZ = (float) Math.atan2(xy / scale[0], xx / scale[0]);
        } else {
            angleX = (float) Math.atan2(-zy / scale[2], yy / scale[1]);
            angleZ = 0.0F;
        }
        return new float[] {angleX, angleY, angleZ};
    }
}
