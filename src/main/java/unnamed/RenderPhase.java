/*
 * Defines five phase constants, built once in the static initializer. It also offers three field
 * accessors and a ray-plane intersection against the horizontal plane at a given floor height,
 * worked out with pooled vectors.
 */
package unnamed;

public class RenderPhase {

    static final int MAX_LAYER = 61;

    public static final int LAYER_A = 5;

    public static final int LAYER_B = 7;

    static int[] buffer;


    static final RenderPhase IDLE;
    static final RenderPhase ACTIVE;
    static final RenderPhase PAUSED;
    static final RenderPhase CLOSED;
    static final RenderPhase FAILED;


    /**
     * The phase argument is discarded, so the five constants differ only by identity.
     */
    RenderPhase(int phase) {
    }


    static {
        IDLE = new RenderPhase(0);
        ACTIVE = new RenderPhase(1);
        PAUSED = new RenderPhase(2);
        CLOSED = new RenderPhase(3);
        FAILED = new RenderPhase(4);
    }


    public static boolean isFinished(SeedProvider provider) {
        return provider.seedFuture.isDone();
    }

    public static short[] getVertices(IdTable table) {
        return table.flags;
    }

    public static int getTexture(TilePaint chain) {
        return chain.texture;
    }

    public static final Vector3 intersectPlane
            (CollisionMap map, int floor, int rayX, int rayY, int rayZ, int tileX, int tileZ, int tileY, int mode) {
        try {
            SegmentClipper.resetFlag((byte) -115);
            TileFace.renderTile(map.boundsMinX, map.boundsMinY, map.boundsMaxX, map.boundsMaxY, tileX, tileZ, tileY, -475423693);
            Vector3 up = RxPool.obtain(0.0F, 1.0F, 0.0F, -672697281);
            float denominator = up.dot(RenderUtil.tmpVec, 1156197694);
            // A near-zero denominator means the direction has almost no vertical part and runs
            // parallel to the plane, so null is returned.
            if (Math.abs(denominator) < 1.0E-5F) {
                up.release(-804947546);
                return null;
            }
            Vector3 origin = RxPool.obtain(rayX, rayY, rayZ, -989686142);
            Vector3 rayPos = RxPool.obtain(origin.x, origin.y - floor, origin.z, 249287182);
            float numerator = -up.dot(rayPos, -1285623954);
            // With up (0,1,0), origin y 10, floor 4 and direction y -2, rayPos y is 6 and the
            // numerator is -6. Then t is 3 and the hit y is 10 + 3 * -2 = 4, on the plane.
            float t = numerator / denominator;
            up.release(-804947546);
            // A negative t puts the plane behind the origin, so null is returned after the pooled
            // vectors are released.
            if (t < 0.0F) {
                if (682845965 == mode) throw new IllegalStateException();
                rayPos.release(-804947546);
                origin.release(-804947546);
                return null;
            } else {
                Vector3 delta = RenderUtil.scale(RenderUtil.tmpVec, t, -197067365);
                // The returned hit comes from a pool and is not released here, so the caller owns
                // it.
                Vector3 hit = ImageDecoder.takeFromPool(origin, 742787141);
                hit.add(delta, (byte) -17);
                delta.release(-804947546);
                rayPos.release(-804947546);
                origin.release(-804947546);
                return hit;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "ig.ax()");
        }
    }
}
