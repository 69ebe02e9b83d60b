// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

import xyz.galderel.compat.java.awt.Polygon;

/**
 * Projects scene positions onto the canvas through the client's camera. Angles are in 2048ths
 * of a turn; SINE and COSINE hold 65536 times their value.
 */
public final class Perspective {
    public static final int LOCAL_COORD_BITS = 7;
    public static final int LOCAL_TILE_SIZE = 1 << LOCAL_COORD_BITS;
    public static final int LOCAL_HALF_TILE_SIZE = LOCAL_TILE_SIZE / 2;
    public static final int SCENE_SIZE = 104;
    public static final double UNIT = Math.PI / 1024d;
    public static final int[] SINE = new int[2048];
    public static final int[] COSINE = new int[2048];

    static {
        for (int i = 0; i < 2048; i++) {
            SINE[i] = (int) (65536d * Math.sin(i * UNIT));
            COSINE[i] = (int) (65536d * Math.cos(i * UNIT));
        }
    }

    private Perspective() {
    }

    /** The point at ground height of the given plane. */
    public static Point localToCanvas(Client client, LocalPoint point, int plane) {
        return localToCanvas(client, point, plane, 0);
    }

    /** The point zOffset units above the ground of the given plane, or null when off screen. */
    public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset) {
        if (point == null || !inScene(point.getX(), point.getY())) return null;
        int z = getTileHeight(client, point.getX(), point.getY(), plane) - zOffset;
        return localToCanvas(client, point.getX(), point.getY(), z);
    }

    /**
     * Projects a local position at height z (heights grow downwards) onto the canvas. Null when
     * the point lies behind or too close to the camera.
     */
    public static Point localToCanvas(Client client, int x, int y, int z) {
        x -= client.getCameraX();
        y -= client.getCameraY();
        z -= client.getCameraZ();
        int pitch = client.getCameraPitch() & 2047;
        int yaw = client.getCameraYaw() & 2047;
        int pitchSine = SINE[pitch];
        int pitchCosine = COSINE[pitch];
        int yawSine = SINE[yaw];
        int yawCosine = COSINE[yaw];
        // Turn by the yaw about the vertical axis, then tilt by the pitch.
        int sideways = (y * yawSine + x * yawCosine) >> 16;
        int forward = (y * yawCosine - x * yawSine) >> 16;
        int vertical = (z * pitchCosine - forward * pitchSine) >> 16;
        int depth = (z * pitchSine + forward * pitchCosine) >> 16;
        if (depth < 50) return null;
        int scale = client.getScale();
        return new Point(client.getViewportWidth() / 2 + sideways * scale / depth
                + client.getViewportXOffset(),
                client.getViewportHeight() / 2 + vertical * scale / depth
                        + client.getViewportYOffset());
    }

    /** The outline of the tile around a local point, at ground height, or null when off screen. */
    public static Polygon getCanvasTilePoly(Client client, LocalPoint point) {
        if (point == null || !inScene(point.getX(), point.getY())) return null;
        int plane = client.getPlane();
        int[][] corners = {
                {point.getX() - LOCAL_HALF_TILE_SIZE, point.getY() - LOCAL_HALF_TILE_SIZE},
                {point.getX() + LOCAL_HALF_TILE_SIZE, point.getY() - LOCAL_HALF_TILE_SIZE},
                {point.getX() + LOCAL_HALF_TILE_SIZE, point.getY() + LOCAL_HALF_TILE_SIZE},
                {point.getX() - LOCAL_HALF_TILE_SIZE, point.getY() + LOCAL_HALF_TILE_SIZE}};
        Polygon polygon = new Polygon();
        for (int[] corner : corners) {
            Point projected = localToCanvas(client, corner[0], corner[1],
                    getTileHeight(client, corner[0], corner[1], plane));
            if (projected == null) return null;
            polygon.addPoint(projected.getX(), projected.getY());
        }
        return polygon;
    }

    /**
     * The ground height under a local position, blended from the heights at the four corners of
     * its tile. 0 outside the scene or when the client has no heights.
     */
    public static int getTileHeight(Client client, int x, int y, int plane) {
        int[][][] heights = client.getTileHeights();
        if (heights == null || plane < 0 || plane >= heights.length || heights[plane] == null) {
            return 0;
        }
        int[][] ground = heights[plane];
        int tileX = x >> LOCAL_COORD_BITS;
        int tileY = y >> LOCAL_COORD_BITS;
        if (x < 0 || y < 0 || tileX >= ground.length || ground[tileX] == null
                || tileY >= ground[tileX].length) {
            return 0;
        }
        int nextX = Math.min(tileX + 1, ground.length - 1);
        int nextY = Math.min(tileY + 1, ground[tileX].length - 1);
        int fractionX = x & (LOCAL_TILE_SIZE - 1);
        int fractionY = y & (LOCAL_TILE_SIZE - 1);
        int south = (ground[tileX][tileY] * (LOCAL_TILE_SIZE - fractionX)
                + ground[nextX][tileY] * fractionX) >> LOCAL_COORD_BITS;
        int north = (ground[tileX][nextY] * (LOCAL_TILE_SIZE - fractionX)
                + ground[nextX][nextY] * fractionX) >> LOCAL_COORD_BITS;
        return (south * (LOCAL_TILE_SIZE - fractionY) + north * fractionY) >> LOCAL_COORD_BITS;
    }

    private static boolean inScene(int x, int y) {
        return x >= 0 && y >= 0 && x < SCENE_SIZE * LOCAL_TILE_SIZE && y < SCENE_SIZE * LOCAL_TILE_SIZE;
    }
}
