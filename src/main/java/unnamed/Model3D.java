package unnamed;

/**
 * A lit model ready to draw: vertex positions, triangular faces with lit HSL colours (see
 * ModelBuilder.build), optional face alphas, and the vertex groups (vertexData, one array of
 * vertex indices per label) that animation frames transform.
 *
 * Frames are applied one transform at a time (transform / drawSegment): type 0 sets the shared
 * pivot (originX/Y/Z, or cursorX/Y/Z for FrameTable) to the centre of the labelled vertices plus
 * the offset, 1 translates, 2 rotates about the pivot by the three angles (0..255, one turn), 3
 * scales about the pivot (128 is 1.0). finish marks the bounds stale.
 * radius and modelHeight are kept stored: read as value * -1272589951, written as value *
 * -689148287.
 */
public class Model3D extends Renderable {
    static int originX;
    static int originY;
    static int originZ;
    static int cursorX;
    static int cursorY;
    static int cursorZ;
    /** Draw without depth sorting. */
    static boolean useFast;

    int vertexCount;
    int[] verticesX;
    int[] verticesY;
    int[] verticesZ;
    int faceCount;
    int[] faceA;
    int[] faceB;
    int[] faceC;
    int[] faceColors;
    byte[] faceAlphas;
    short[] faceTextures;
    int[][] vertexData;
    /** 0 stale, 1 cylinder bounds, 2 sphere bounds (ClientUtil.computeBounds). */
    int boundsType;
    int radius;
    int extent;
    int diameter;
    int modelHeight;
    int xzRadius;
    int renderMode;
    boolean sorted;
    int[] clipData;
    short[] textureMap;
    Object cache;
    /** Projected screen position and depth of every vertex during a draw. */
    float[] screenX;
    float[] screenY;
    float[] screenZ;

    Model3D() {
    }

    Model3D(ModelBuilder builder) {
        vertexCount = builder.vertexCount;
        verticesX = builder.verticesX.clone();
        verticesY = builder.verticesY.clone();
        verticesZ = builder.verticesZ.clone();
        faceCount = builder.faceCount;
        faceA = builder.faceA;
        faceB = builder.faceB;
        faceC = builder.faceC;
        faceColors = new int[faceCount];
        faceAlphas = builder.faceAlphas;
        faceTextures = builder.faceTextures;
        textureMap = builder.faceTextures;
        if (builder.vertexLabels != null) {
            int[] counts = new int[256];
            for (int label : builder.vertexLabels) {
                counts[label]++;
            }
            vertexData = new int[256][];
            for (int label = 0; label < 256; label++) {
                vertexData[label] = new int[counts[label]];
                counts[label] = 0;
            }
            for (int i = 0; i < vertexCount; i++) {
                int label = builder.vertexLabels[i];
                vertexData[label][counts[label]++] = i;
            }
        }
    }

    /** Scales every vertex by x, y and z over 128. */
    static void scale(Model3D model, int x, int y, int z) {
        for (int i = 0; i < model.vertexCount; i++) {
            model.verticesX[i] = model.verticesX[i] * x / 128;
            model.verticesY[i] = model.verticesY[i] * y / 128;
            model.verticesZ[i] = model.verticesZ[i] * z / 128;
        }
        model.reset();
    }

    /**
     * A copy that can be moved without changing this model: the vertex positions are copied, the
     * faces and colours shared. With copyAlphas the face alphas are copied too, so they can be
     * changed on their own.
     */
    Model3D copy(boolean copyAlphas) {
        Model3D model = new Model3D();
        model.vertexCount = vertexCount;
        model.verticesX = verticesX.clone();
        model.verticesY = verticesY.clone();
        model.verticesZ = verticesZ.clone();
        model.faceCount = faceCount;
        model.faceA = faceA;
        model.faceB = faceB;
        model.faceC = faceC;
        model.faceColors = faceColors;
        model.faceAlphas = copyAlphas && faceAlphas != null ? faceAlphas.clone() : faceAlphas;
        model.faceTextures = faceTextures;
        model.textureMap = textureMap;
        model.vertexData = vertexData;
        return model;
    }

    void reset() {
        boundsType = 0;
    }

    byte[] getFaceTransparencies() {
        return faceAlphas;
    }

    /** Runs one frame of resources over the vertex groups. */
    void animate(IndexedResources resources, int frame) {
        FrameTable.renderFrame(this, resources, frame);
    }

    void animateMerged(IndexedResources first, int firstFrame, IndexedResources second, int secondFrame, int[] skinList) {
        PooledBuffer.drawMerged(this, first, firstFrame, second, secondFrame, skinList);
    }

    void transform(int type, int[] labels, int dx, int dy, int dz) {
        int[] pivot = {originX, originY, originZ};
        apply(type, labels, dx, dy, dz, pivot);
        originX = pivot[0];
        originY = pivot[1];
        originZ = pivot[2];
    }

    void drawSegment(int type, int[] labels, int dx, int dy, int dz) {
        int[] pivot = {cursorX, cursorY, cursorZ};
        apply(type, labels, dx, dy, dz, pivot);
        cursorX = pivot[0];
        cursorY = pivot[1];
        cursorZ = pivot[2];
    }

    private void apply(int type, int[] labels, int dx, int dy, int dz, int[] pivot) {
        if (vertexData == null || labels == null) {
            return;
        }
        if (type == 0) {
            int count = 0;
            int sumX = 0;
            int sumY = 0;
            int sumZ = 0;
            for (int label : labels) {
                if (label < vertexData.length) {
                    for (int vertex : vertexData[label]) {
                        sumX += verticesX[vertex];
                        sumY += verticesY[vertex];
                        sumZ += verticesZ[vertex];
                        count++;
                    }
                }
            }
            if (count > 0) {
                pivot[0] = sumX / count + dx;
                pivot[1] = sumY / count + dy;
                pivot[2] = sumZ / count + dz;
            } else {
                pivot[0] = dx;
                pivot[1] = dy;
                pivot[2] = dz;
            }
            return;
        }
        for (int label : labels) {
            if (label >= vertexData.length) {
                continue;
            }
            for (int vertex : vertexData[label]) {
                if (type == 1) {
                    verticesX[vertex] += dx;
                    verticesY[vertex] += dy;
                    verticesZ[vertex] += dz;
                } else if (type == 2) {
                    int x = verticesX[vertex] - pivot[0];
                    int y = verticesY[vertex] - pivot[1];
                    int z = verticesZ[vertex] - pivot[2];
                    int angleX = (dx & 255) * 8;
                    int angleY = (dy & 255) * 8;
                    int angleZ = (dz & 255) * 8;
                    if (angleZ != 0) {
                        int sin = ColorTable.sinTable[angleZ];
                        int cos = ColorTable.cosTable[angleZ];
                        int rotated = y * sin + x * cos >> 16;
                        y = y * cos - x * sin >> 16;
                        x = rotated;
                    }
                    if (angleX != 0) {
                        int sin = ColorTable.sinTable[angleX];
                        int cos = ColorTable.cosTable[angleX];
                        int rotated = y * cos - z * sin >> 16;
                        z = y * sin + z * cos >> 16;
                        y = rotated;
                    }
                    if (angleY != 0) {
                        int sin = ColorTable.sinTable[angleY];
                        int cos = ColorTable.cosTable[angleY];
                        int rotated = z * sin + x * cos >> 16;
                        z = z * cos - x * sin >> 16;
                        x = rotated;
                    }
                    verticesX[vertex] = x + pivot[0];
                    verticesY[vertex] = y + pivot[1];
                    verticesZ[vertex] = z + pivot[2];
                } else if (type == 3) {
                    verticesX[vertex] = (verticesX[vertex] - pivot[0]) * dx / 128 + pivot[0];
                    verticesY[vertex] = (verticesY[vertex] - pivot[1]) * dy / 128 + pivot[1];
                    verticesZ[vertex] = (verticesZ[vertex] - pivot[2]) * dz / 128 + pivot[2];
                }
            }
        }
    }

    void finish() {
        reset();
    }

    void finishTransform() {
        reset();
    }

    /** A quarter turn about the vertical axis: x becomes z and z becomes -x. */
    void rotate90() {
        for (int i = 0; i < vertexCount; i++) {
            int x = verticesX[i];
            verticesX[i] = verticesZ[i];
            verticesZ[i] = -x;
        }
        reset();
    }

    void rotate90Alt() {
        rotate90();
    }

    void rotate270() {
        for (int i = 0; i < vertexCount; i++) {
            int x = verticesX[i];
            verticesX[i] = -verticesZ[i];
            verticesZ[i] = x;
        }
        reset();
    }

    /** Mirrors along z. The face winding is reversed so the faces keep facing outwards. */
    void flip() {
        for (int i = 0; i < vertexCount; i++) {
            verticesZ[i] = -verticesZ[i];
        }
        reverseFaces();
    }

    /** Mirrors along x, reversing the face winding as flip does. */
    void flipAlt() {
        for (int i = 0; i < vertexCount; i++) {
            verticesX[i] = -verticesX[i];
        }
        reverseFaces();
    }

    private void reverseFaces() {
        int[] swapped = faceA.clone();
        faceA = faceC.clone();
        faceC = swapped;
        reset();
    }

    /** Height above the base (models point up along negative y) and the horizontal radius. */
    void calculateBoundsCylinder() {
        if (boundsType == 1) {
            return;
        }
        int height = 0;
        int radiusSquared = 0;
        for (int i = 0; i < vertexCount; i++) {
            if (-verticesY[i] > height) {
                height = -verticesY[i];
            }
            int squared = verticesX[i] * verticesX[i] + verticesZ[i] * verticesZ[i];
            if (squared > radiusSquared) {
                radiusSquared = squared;
            }
        }
        modelHeight = height * -689148287;
        xzRadius = (int) (Math.sqrt(radiusSquared) + 0.99);
        boundsType = 1;
    }

    /** Cylinder bounds plus the radius of the sphere about the origin that holds every vertex. */
    void calculateBounds() {
        calculateBoundsCylinder();
        int radiusSquared = 0;
        for (int i = 0; i < vertexCount; i++) {
            int squared = verticesX[i] * verticesX[i] + verticesY[i] * verticesY[i] + verticesZ[i] * verticesZ[i];
            if (squared > radiusSquared) {
                radiusSquared = squared;
            }
        }
        radius = (int) (Math.sqrt(radiusSquared) + 0.99) * -689148287;
    }

    /**
     * Poses the vertices by a skeleton: the vertices of group b (vertexData[b]) move by bone b's
     * skin transform (its bind pose undone, then its current world transform).
     */
    void applySkeleton(SlotTable slots, int mode) {
        if (slots == null || vertexData == null) {
            return;
        }
        Skeleton[] bones = slots.slots;
        for (int b = 0; b < bones.length && b < vertexData.length; b++) {
            int[] group = vertexData[b];
            if (group == null) {
                continue;
            }
            Bone m = bones[b].getRenderNode(SkeletonPose.current, 0);
            for (int v : group) {
                float x = verticesX[v];
                float y = verticesY[v];
                float z = verticesZ[v];
                verticesX[v] = Math.round(x * m.xx + y * m.yx + z * m.zx + m.x);
                verticesY[v] = Math.round(x * m.xy + y * m.yy + z * m.zy + m.y);
                verticesZ[v] = Math.round(x * m.xz + y * m.yz + z * m.zz + m.z);
            }
        }
        reset();
    }

    /** Finishes a skeletal pose of the template at frame: the bounds follow the moved vertices. */
    void renderEntity(ExtentZ template, int frame) {
        reset();
        calculateBounds();
    }

    int getXYZMag() {
        calculateBoundsCylinder();
        return xzRadius;
    }

    /** Prepares the projection buffers for a draw. */
    void prepare() {
        if (screenX == null || screenX.length < vertexCount) {
            screenX = new float[vertexCount];
            screenY = new float[vertexCount];
            screenZ = new float[vertexCount];
        }
    }

    /** The model's own facing for this draw; the vertices are turned by the caller. */
    void setFrame(int orientation) {
        prepare();
    }

    /**
     * Projects one vertex, already in camera space, into the view. Returns whether it lies in
     * front of the near plane (depth 50), so the model has something to draw.
     */
    boolean drawFace(int index, float x, float y, float z, int depth, int centerX, int centerY, boolean clipped) {
        if (index >= vertexCount) {
            return false;
        }
        prepare();
        screenZ[index] = z;
        if (z < 50.0F) {
            screenX[index] = Float.NaN;
            return false;
        }
        screenX[index] = centerX + x * ColorTable.getScale() / z;
        screenY[index] = centerY + y * ColorTable.getScale() / z;
        return true;
    }

    /**
     * Fills every face whose three vertices were projected, back faces skipped. With sorted the
     * faces go far to near, so nearer faces cover farther ones without a depth buffer. While the
     * view's mouse pick is on, a tagged model with a face under the mouse adds its tag to the
     * pick's entries, at the depth of its nearest such face.
     */
    void finishFaces(boolean drawn, boolean picked, boolean sorted, long tag) {
        if (!drawn || screenX == null) {
            return;
        }
        Integer[] order = new Integer[faceCount];
        for (int i = 0; i < faceCount; i++) {
            order[i] = i;
        }
        if (sorted && !useFast) {
            java.util.Arrays.sort(order, (first, second) -> Float.compare(faceDepth(second), faceDepth(first)));
        }
        for (int face : order) {
            int a = faceA[face];
            int b = faceB[face];
            int c = faceC[face];
            if (Float.isNaN(screenX[a]) || Float.isNaN(screenX[b]) || Float.isNaN(screenX[c])) {
                continue;
            }
            float cross = (screenX[b] - screenX[a]) * (screenY[c] - screenY[a]) - (screenY[b] - screenY[a]) * (screenX[c] - screenX[a]);
            if (cross <= 0.0F) {
                continue;
            }
            if (RenderUtil.active && tag != 0L && Language.inTriangle(TupleComparator.readConfigValue(0),
                    PacketFactory.readCenterY(0), screenX[a], screenY[a], screenX[b], screenY[b], screenX[c], screenY[c])) {
                BitField.pushRange(tag, (int) faceDepth(face) / 3, -40711759);
            }
            int color = ColorTable.palette[faceColors[face] & 65535];
            ColorTable.drawFlatTriangle(screenX[a] - ColorTable.getCenterX(), screenX[b] - ColorTable.getCenterX(), screenX[c] - ColorTable.getCenterX(),
                    screenY[a] - ColorTable.getCenterY(), screenY[b] - ColorTable.getCenterY(), screenY[c] - ColorTable.getCenterY(),
                    screenZ[a], screenZ[b], screenZ[c], color);
        }
    }

    private float faceDepth(int face) {
        return screenZ[faceA[face]] + screenZ[faceB[face]] + screenZ[faceC[face]];
    }

    /**
     * Draws the model in perspective. It is turned by the angles (2048 steps a turn) about its
     * vertical axis (orientation, then yaw), its depth axis (roll) and its horizontal axis
     * (pitch), then placed at (x, y, z) in camera space; the view centre and scale are
     * ColorTable's.
     */
    void draw(int orientation, int yaw, int roll, int pitch, int x, int y, int z) {
        project(orientation, yaw, roll, pitch, x, y, z, 0);
    }

    /** As draw, but orthographic: every vertex is scaled by zoom instead of by its depth. */
    void drawOrtho(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
        project(orientation, yaw, roll, pitch, x, y, z, zoom);
    }

    private void project(int orientation, int yaw, int roll, int pitch, int x, int y, int z, int zoom) {
        prepare();
        int turn = (orientation + yaw) & 2047;
        int sinYaw = ColorTable.sinTable[turn];
        int cosYaw = ColorTable.cosTable[turn];
        int sinRoll = ColorTable.sinTable[roll & 2047];
        int cosRoll = ColorTable.cosTable[roll & 2047];
        int sinPitch = ColorTable.sinTable[pitch & 2047];
        int cosPitch = ColorTable.cosTable[pitch & 2047];
        int centerX = ColorTable.getCenterX();
        int centerY = ColorTable.getCenterY();
        boolean drawn = false;
        for (int i = 0; i < vertexCount; i++) {
            int vx = verticesX[i];
            int vy = verticesY[i];
            int vz = verticesZ[i];
            int rotated = vz * sinYaw + vx * cosYaw >> 16;
            vz = vz * cosYaw - vx * sinYaw >> 16;
            vx = rotated;
            rotated = vy * sinRoll + vx * cosRoll >> 16;
            vy = vy * cosRoll - vx * sinRoll >> 16;
            vx = rotated;
            rotated = vy * cosPitch - vz * sinPitch >> 16;
            vz = vy * sinPitch + vz * cosPitch >> 16;
            vy = rotated;
            vx += x;
            vy += y;
            vz += z;
            if (zoom == 0) {
                drawn |= drawFace(i, vx, vy, vz, vz, centerX, centerY, false);
            } else {
                screenZ[i] = vz;
                screenX[i] = centerX + (float) vx * zoom / ColorTable.getScale();
                screenY[i] = centerY + (float) vy * zoom / ColorTable.getScale();
                drawn = true;
            }
        }
        finishFaces(drawn, false, true, 0L);
    }

    /**
     * Draws the model at scene point (x, y, z), turned by rotation (2048 steps a turn) about its
     * vertical axis, through the camera; faces are sorted far to near.
     */
    @Override
    void draw(int rotation, CameraMatrix camera, int x, int y, int z, long tag) {
        this.drawThrough(rotation, camera, x, y, z, tag, true);
    }

    /** As draw, with the faces in their stored order. */
    @Override
    void drawImmediate(int rotation, CameraMatrix camera, int x, int y, int z, long tag) {
        this.drawThrough(rotation, camera, x, y, z, tag, false);
    }

    private void drawThrough(int rotation, CameraMatrix camera, int x, int y, int z, long tag, boolean sort) {
        prepare();
        int sin = ColorTable.sinTable[rotation & 2047];
        int cos = ColorTable.cosTable[rotation & 2047];
        float[] point = new float[3];
        int centerX = ColorTable.getCenterX();
        int centerY = ColorTable.getCenterY();
        boolean drawn = false;
        for (int i = 0; i < vertexCount; i++) {
            int vx = verticesZ[i] * sin + verticesX[i] * cos >> 16;
            int vz = verticesZ[i] * cos - verticesX[i] * sin >> 16;
            camera.transform(vx + x, verticesY[i] + y, vz + z, point, 0);
            drawn |= drawFace(i, point[0], point[1], point[2], (int) point[2], centerX, centerY, false);
        }
        finishFaces(drawn, false, sort, tag);
    }

    /**
     * The bounding box of vertex group index (the vertices labelled index), or of the whole model
     * when it has no such group.
     */
    ModelPart getPart(int index) {
        int[] vertices = vertexData != null && index >= 0 && index < vertexData.length ? vertexData[index] : null;
        int count = vertices != null ? vertices.length : vertexCount;
        if (count == 0) {
            return new ModelPart(0, 0, 0, 0, 0, 0);
        }
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (int i = 0; i < count; i++) {
            int vertex = vertices != null ? vertices[i] : i;
            minX = Math.min(minX, verticesX[vertex]);
            maxX = Math.max(maxX, verticesX[vertex]);
            minY = Math.min(minY, verticesY[vertex]);
            maxY = Math.max(maxY, verticesY[vertex]);
            minZ = Math.min(minZ, verticesZ[vertex]);
            maxZ = Math.max(maxZ, verticesZ[vertex]);
        }
        return new ModelPart((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2, (maxX - minX) / 2,
            (maxY - minY) / 2, (maxZ - minZ) / 2);
    }
}
