package unnamed;

import java.util.ArrayList;

import net.runelite.api.Scene;

/**
 * The scene of one world view: what stands on each tile of each plane. Tiles are kept in flat
 * arrays by tile index, plane << planeShift | x << xShift | y, each coordinate shifted by
 * sceneOffset. A tile holds a wall (ClassLookup), a wall decoration (WallDecoration), up to five
 * game objects (SceneObject), a ground decoration (GroundDecoration), an item layer, its paint or model and flag
 * bits. Each object carries the tag and config it was added with. Entities that move (actors,
 * world entities) are added again every frame and dropped by flush.
 */
public class CollisionMap implements Scene {
    /** The most game objects one tile holds. */
    static final int OBJECTS_PER_TILE = 5;

    final TileGrid worldView;
    final int planes;
    final int sizeX;
    final int sizeY;
    final int sceneOffset = 0;
    final int xShift;
    final int xMask;
    final int yMask;
    final int planeShift;
    int[][][] tileHeights;
    int[][][] overlayIds;
    final ClassLookup[] wallObjects;
    final WallDecoration[] decorativeObjects;
    final SceneObject[] gameObjects;
    final GroundDecoration[] groundObjects;
    final GeometryUtil[] itemLayers;
    final SceneModel[] tileModels;
    final TilePaint[] tilePaints;
    final int[] tileFlags;
    /** The tile's minimap colour, 0 for none. */
    final int[] tileData;
    final int[] renderLevels;
    final long[] wallTags;
    final long[] decorTags;
    final long[] objectTags;
    final long[] groundTags;
    final int[] wallConfigs;
    final int[] decorConfigs;
    final int[] objectConfigs;
    final int[] groundConfigs;
    final int[] wallOffsets;
    int cycle;
    Encoding encoding = Encoding.FIRST;
    boolean dirty;
    boolean focused;
    int boundsMinX;
    int boundsMinY;
    int boundsMaxX;
    int boundsMaxY;
    private final ArrayList<Object[]> frameEntities = new ArrayList<>();

    CollisionMap(TileGrid worldView, int planes, int sizeX, int sizeY) {
        this.worldView = worldView;
        this.planes = planes;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        int yBits = 32 - Integer.numberOfLeadingZeros(Math.max(1, sizeY - 1));
        int xBits = 32 - Integer.numberOfLeadingZeros(Math.max(1, sizeX - 1));
        this.yMask = (1 << yBits) - 1;
        this.xShift = yBits;
        this.xMask = (1 << xBits) - 1;
        this.planeShift = yBits + xBits;
        // One plane more than the scene has: the ground tiles bridges are made over (markLinked).
        int tiles = planes + 1 << this.planeShift;
        this.wallObjects = new ClassLookup[tiles];
        this.decorativeObjects = new WallDecoration[tiles];
        this.gameObjects = new SceneObject[tiles * OBJECTS_PER_TILE];
        this.groundObjects = new GroundDecoration[tiles];
        this.itemLayers = new GeometryUtil[tiles];
        this.tileModels = new SceneModel[tiles];
        this.tilePaints = new TilePaint[tiles];
        this.tileFlags = new int[tiles];
        this.tileData = new int[tiles];
        this.renderLevels = new int[tiles];
        this.wallTags = new long[tiles];
        this.decorTags = new long[tiles];
        this.objectTags = new long[tiles * OBJECTS_PER_TILE];
        this.groundTags = new long[tiles];
        this.wallConfigs = new int[tiles];
        this.decorConfigs = new int[tiles];
        this.objectConfigs = new int[tiles * OBJECTS_PER_TILE];
        this.groundConfigs = new int[tiles];
        this.wallOffsets = new int[tiles];
        this.tileHeights = new int[planes][sizeX + 1][sizeY + 1];
        this.overlayIds = new int[planes][sizeX][sizeY];
        this.boundsMaxX = sizeX;
        this.boundsMaxY = sizeY;
    }

    int indexOf(int plane, int x, int y) {
        return plane << this.planeShift | x + this.sceneOffset << this.xShift | y + this.sceneOffset;
    }

    @Override
    public TileView[][][] getTiles() {
        TileView[][][] tiles = new TileView[this.planes][this.sizeX][this.sizeY];
        for (int plane = 0; plane < this.planes; ++plane) {
            for (int x = 0; x < this.sizeX; ++x) {
                for (int y = 0; y < this.sizeY; ++y) {
                    tiles[plane][x][y] = new TileView(this, this.indexOf(plane, x, y));
                }
            }
        }
        return tiles;
    }

    int renderLevelAt(int index) {
        return this.renderLevels[index];
    }

    int tileState(int index) {
        return this.tileFlags[index];
    }

    void setTileLevel(int plane, int x, int y, int level) {
        this.renderLevels[this.indexOf(plane, x, y)] = level;
    }

    boolean hasEntry(int index) {
        return this.wallObjects[index] != null;
    }

    // Walls.

    boolean addWall(int plane, int x, int y, int height, Renderable primary, Renderable secondary, int orientation,
            int secondaryOrientation, long tag, int config) {
        int index = this.indexOf(plane, x, y);
        ClassLookup wall = new ClassLookup();
        wall.primary = primary;
        wall.secondary = secondary;
        wall.hash = tag;
        this.wallObjects[index] = wall;
        this.wallTags[index] = tag;
        this.wallConfigs[index] = config;
        this.dirty = true;
        return true;
    }

    void setWallOffset(int plane, int x, int y, int offset) {
        this.wallOffsets[this.indexOf(plane, x, y)] = offset;
    }

    ClassLookup getWall(int plane, int x, int y) {
        return this.wallObjects[this.indexOf(plane, x, y)];
    }

    static long getWallTag(CollisionMap scene, int plane, int x, int y) {
        return scene.wallTags[scene.indexOf(plane, x, y)];
    }

    static long getPackedBase(CollisionMap scene, int plane, int x, int y) {
        return getWallTag(scene, plane, x, y);
    }

    void clearLocation(int plane, int x, int y) {
        int index = this.indexOf(plane, x, y);
        this.wallObjects[index] = null;
        this.wallTags[index] = 0L;
        this.wallConfigs[index] = 0;
        this.dirty = true;
    }

    // Wall decorations.

    boolean addWallDecoration(int plane, int x, int y, int height, Renderable primary, Renderable secondary,
            int orientation, int secondaryOrientation, int offsetX, int offsetY, long tag, int config) {
        int index = this.indexOf(plane, x, y);
        WallDecoration decoration = new WallDecoration();
        decoration.primary = primary;
        decoration.secondary = secondary;
        decoration.hash = tag;
        this.decorativeObjects[index] = decoration;
        this.decorTags[index] = tag;
        this.decorConfigs[index] = config;
        this.dirty = true;
        return true;
    }

    static WallDecoration getFloor(CollisionMap scene, int plane, int x, int y) {
        return scene.decorativeObjects[scene.indexOf(plane, x, y)];
    }

    long getWallDecorTag(int plane, int x, int y) {
        return this.decorTags[this.indexOf(plane, x, y)];
    }

    void clearFloor(int plane, int x, int y) {
        int index = this.indexOf(plane, x, y);
        this.decorativeObjects[index] = null;
        this.decorTags[index] = 0L;
        this.decorConfigs[index] = 0;
        this.dirty = true;
    }

    // Game objects: up to five a tile; one that spans several tiles is held by each of them.

    boolean addGameObject(int plane, int x, int y, int height, int width, int length, Renderable renderable,
            int orientation, long tag, int config) {
        if (x < 0 || y < 0 || x + width > this.sizeX || y + length > this.sizeY) {
            return false;
        }
        for (int tx = x; tx < x + width; ++tx) {
            for (int ty = y; ty < y + length; ++ty) {
                if (this.freeObjectSlot(this.indexOf(plane, tx, ty)) < 0) {
                    return false;
                }
            }
        }
        SceneObject object = new SceneObject();
        object.primary = renderable;
        object.hash = tag;
        object.x = (x << 7) + (width << 6);
        object.y = (y << 7) + (length << 6);
        object.z = height;
        for (int tx = x; tx < x + width; ++tx) {
            for (int ty = y; ty < y + length; ++ty) {
                int index = this.indexOf(plane, tx, ty);
                int slot = index * OBJECTS_PER_TILE + this.freeObjectSlot(index);
                this.gameObjects[slot] = object;
                this.objectTags[slot] = tag;
                this.objectConfigs[slot] = config;
            }
        }
        this.dirty = true;
        return true;
    }

    private int freeObjectSlot(int index) {
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            if (this.gameObjects[index * OBJECTS_PER_TILE + slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    /** The tag of the tile's first game object, 0 without one. */
    long getObjectTag(int plane, int x, int y) {
        int index = this.indexOf(plane, x, y);
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            long tag = this.objectTags[index * OBJECTS_PER_TILE + slot];
            if (tag != 0L) {
                return tag;
            }
        }
        return 0L;
    }

    long getTag(int plane, int x, int y) {
        return this.getObjectTag(plane, x, y);
    }

    long getPackedLayer2(int plane, int x, int y) {
        return this.getObjectTag(plane, x, y);
    }

    static SceneObject getOverlay(CollisionMap scene, int plane, int x, int y) {
        int index = scene.indexOf(plane, x, y);
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            SceneObject object = scene.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    static SceneObject getGameObject(CollisionMap scene, int x, int y, int plane) {
        return getOverlay(scene, plane, x, y);
    }

    /** Removes the tile's first game object from every tile it covers. */
    static void clearOverlay(CollisionMap scene, int plane, int x, int y) {
        SceneObject object = getOverlay(scene, plane, x, y);
        if (object == null) {
            return;
        }
        int start = plane << scene.planeShift;
        int end = plane + 1 << scene.planeShift;
        for (int slot = start * OBJECTS_PER_TILE; slot < end * OBJECTS_PER_TILE; ++slot) {
            if (scene.gameObjects[slot] == object) {
                scene.gameObjects[slot] = null;
                scene.objectTags[slot] = 0L;
                scene.objectConfigs[slot] = 0;
            }
        }
        scene.dirty = true;
    }

    // Ground decorations.

    static boolean addGroundObject(CollisionMap scene, int plane, int x, int y, int height, Renderable renderable, long tag,
            int config) {
        return scene.addGroundDecoration(plane, x, y, height, renderable, tag, config);
    }

    boolean addGroundDecoration(int plane, int x, int y, int height, Renderable renderable, long tag, int config) {
        int index = this.indexOf(plane, x, y);
        GroundDecoration decoration = new GroundDecoration();
        decoration.primary = renderable;
        decoration.hash = tag;
        this.groundObjects[index] = decoration;
        this.groundTags[index] = tag;
        this.groundConfigs[index] = config;
        this.tileFlags[index] |= 0x800;
        this.dirty = true;
        return true;
    }

    GroundDecoration getDecor(int plane, int x, int y) {
        return this.groundObjects[this.indexOf(plane, x, y)];
    }

    long getDecorTag(int plane, int x, int y) {
        return this.groundTags[this.indexOf(plane, x, y)];
    }

    long getPackedLayer3(int plane, int x, int y) {
        return this.getDecorTag(plane, x, y);
    }

    void clearDecor(int plane, int x, int y) {
        int index = this.indexOf(plane, x, y);
        this.groundObjects[index] = null;
        this.groundTags[index] = 0L;
        this.groundConfigs[index] = 0;
        this.tileFlags[index] &= ~0x800;
        this.dirty = true;
    }

    /** The config the object with this tag was added with on the tile, -1 when none has it. */
    int getConfig(int plane, int x, int y, long tag) {
        int index = this.indexOf(plane, x, y);
        if (this.wallTags[index] == tag) {
            return this.wallConfigs[index];
        }
        if (this.decorTags[index] == tag) {
            return this.decorConfigs[index];
        }
        if (this.groundTags[index] == tag) {
            return this.groundConfigs[index];
        }
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            if (this.objectTags[index * OBJECTS_PER_TILE + slot] == tag) {
                return this.objectConfigs[index * OBJECTS_PER_TILE + slot];
            }
        }
        return -1;
    }

    /** Removes everything a tile holds. */
    void clearTile(int plane, int x, int y) {
        this.clearLocation(plane, x, y);
        this.clearFloor(plane, x, y);
        while (getOverlay(this, plane, x, y) != null) {
            clearOverlay(this, plane, x, y);
        }
        this.clearDecor(plane, x, y);
    }

    // Entities added for one frame.

    boolean addEntity(int plane, int x, int y, int z, int size, Object renderable, Object entity, long tag, boolean moving) {
        int tileX = x >> 7;
        int tileY = y >> 7;
        if (tileX < 0 || tileY < 0 || tileX >= this.sizeX || tileY >= this.sizeY) {
            return false;
        }
        this.frameEntities.add(new Object[] {plane, x, y, z, size, renderable, entity, tag});
        return true;
    }

    /** Adds an NPC for this frame at its fine position and height. */
    boolean enqueue(int plane, int x, int y, int z, int size, Npc entity, int animSlot, long tag, int extra) {
        return this.addEntity(plane, x, y, z, size, entity, entity, tag, true);
    }

    /** Rejects a loc change that names no plane, shape or rotation a scene has. */
    static void validate(int level, int x, int y, int type, int rotation, int layer, int extra) {
        if (level < 0 || level > 3 || type < 0 || type > 22 || rotation < 0 || rotation > 7 || layer < 0 || layer > 3) {
            throw new IllegalArgumentException(level + "," + type + "," + rotation + "," + layer);
        }
    }

    /** After a loc change on the current view: its scene is rebuilt before the next draw. */
    static void markChanged(int x, int y, int level, int type, int rotation, int layer, int extra) {
        if (EntityRegistry.current != null && EntityRegistry.current.scene != null) {
            EntityRegistry.current.scene.dirty = true;
        }
    }

    /** Drops the entities added since the last flush. */
    void flush() {
        this.frameEntities.clear();
    }

    /**
     * Makes (x, y) a bridge: what stands on planes 1 to 3 moves one plane down, so plane 1 is
     * walked and drawn as the ground, and plane 3 is left empty. The old ground tile is kept in
     * the spare plane past the last one and drawn below the bridge, at render level 0.
     */
    static void markLinked(CollisionMap scene, int x, int y) {
        scene.moveTile(scene.indexOf(0, x, y), scene.indexOf(scene.planes, x, y));
        for (int plane = 0; plane < scene.planes - 1; ++plane) {
            scene.moveTile(scene.indexOf(plane + 1, x, y), scene.indexOf(plane, x, y));
        }
        int top = scene.indexOf(scene.planes - 1, x, y);
        scene.wallObjects[top] = null;
        scene.decorativeObjects[top] = null;
        scene.groundObjects[top] = null;
        scene.itemLayers[top] = null;
        scene.tileModels[top] = null;
        scene.tilePaints[top] = null;
        scene.tileFlags[top] = 0;
        scene.tileData[top] = 0;
        scene.wallTags[top] = scene.decorTags[top] = scene.groundTags[top] = 0L;
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            scene.gameObjects[top * OBJECTS_PER_TILE + slot] = null;
            scene.objectTags[top * OBJECTS_PER_TILE + slot] = 0L;
        }
        scene.renderLevels[scene.indexOf(0, x, y)] = 0;
        scene.dirty = true;
    }

    private void moveTile(int from, int to) {
        this.wallObjects[to] = this.wallObjects[from];
        this.decorativeObjects[to] = this.decorativeObjects[from];
        this.groundObjects[to] = this.groundObjects[from];
        this.itemLayers[to] = this.itemLayers[from];
        this.tileModels[to] = this.tileModels[from];
        this.tilePaints[to] = this.tilePaints[from];
        this.tileFlags[to] = this.tileFlags[from];
        this.tileData[to] = this.tileData[from];
        this.wallTags[to] = this.wallTags[from];
        this.decorTags[to] = this.decorTags[from];
        this.groundTags[to] = this.groundTags[from];
        this.wallConfigs[to] = this.wallConfigs[from];
        this.decorConfigs[to] = this.decorConfigs[from];
        this.groundConfigs[to] = this.groundConfigs[from];
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            this.gameObjects[to * OBJECTS_PER_TILE + slot] = this.gameObjects[from * OBJECTS_PER_TILE + slot];
            this.objectTags[to * OBJECTS_PER_TILE + slot] = this.objectTags[from * OBJECTS_PER_TILE + slot];
            this.objectConfigs[to * OBJECTS_PER_TILE + slot] = this.objectConfigs[from * OBJECTS_PER_TILE + slot];
        }
    }

    /** Whether an actor is drawn in a scene at all. */
    static boolean isRenderable(Actor actor, boolean includeHidden) {
        return actor != null && (includeHidden || !actor.hidden);
    }

    void setDrawMode(Encoding encoding) {
        this.encoding = encoding;
    }

    void invalidate() {
        this.dirty = true;
    }

    static void focus(CollisionMap scene, boolean focused) {
        scene.focused = focused;
    }

    /** Paints a tile's 4 by 4 minimap block from its minimap colour. */
    void drawTile(int[] pixels, int offset, int width, int plane, int x, int y) {
        int rgb = this.tileData[this.indexOf(plane, x, y)];
        if (rgb == 0) {
            return;
        }
        for (int row = 0; row < 4; ++row) {
            for (int column = 0; column < 4; ++column) {
                pixels[offset + column] = rgb;
            }
            offset += width;
        }
    }

    /** Direction of the light the scene's loc models are lit from (applyLight). */
    static int lightX = -50;
    static int lightY = -10;
    static int lightZ = -50;

    /** Built and lit: applyLight ends the build. */
    boolean enabled;
    /** A mouse pick is pending for the next draw: the plane and view point it is made at. */
    boolean active;
    int pickPlane;
    int pickX;
    int pickY;
    /** Index of the tile the last pick hit, -1 for none. */
    int targetId = -1;
    /** The view the scene is drawn into: its size, offset and scale. */
    int width;
    int height;
    int offsetX;
    int offsetY;
    int scale;

    /**
     * Paints a tile from its corner heights and colours. Shape 0 is the underlay alone (nothing
     * when it has no minimap colour), shape 1 the overlay over the whole tile; higher shapes cut
     * the tile along a diagonal (south-west to north-east for an even rotation, else south-east
     * to north-west) into an overlay half and an underlay half.
     */
    void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe,
            int heightNw, int underSw, int underSe, int underNe, int underNw, int overSw, int overSe, int overNe,
            int overNw, int minimapColor, int overlayMinimapColor) {
        int index = this.indexOf(plane, x, y);
        int[][] heights = this.tileHeights[plane];
        heights[x][y] = heightSw;
        heights[x + 1][y] = heightSe;
        heights[x + 1][y + 1] = heightNe;
        heights[x][y + 1] = heightNw;
        this.tileModels[index] = null;
        this.tilePaints[index] = null;
        if (shape == 0) {
            if (minimapColor != 0) {
                this.tilePaints[index] = new TilePaint(underSw, underSe, underNe, underNw, -1, minimapColor);
            }
            this.tileData[index] = minimapColor;
        } else if (shape == 1) {
            this.tilePaints[index] = new TilePaint(overSw, overSe, overNe, overNw, texture, overlayMinimapColor);
            this.tileData[index] = overlayMinimapColor;
        } else {
            SceneModel model = new SceneModel();
            int left = x << 7;
            int bottom = y << 7;
            model.verticesX = new int[] {left, left + 128, left + 128, left};
            model.verticesY = new int[] {heightSw, heightSe, heightNe, heightNw};
            model.verticesZ = new int[] {bottom, bottom, bottom + 128, bottom + 128};
            int[] under = {underSw, underSe, underNe, underNw};
            int[] over = {overSw, overSe, overNe, overNw};
            int first = (rotation & 1) == 0 ? 0 : 1;
            model.faceA = new int[] {first, first};
            model.faceB = new int[] {first + 1, first + 2};
            model.faceC = new int[] {first + 2, first + 3 & 3};
            model.colorA = new int[] {over[first], under[first]};
            model.colorB = new int[] {over[first + 1], under[first + 2]};
            model.colorC = new int[] {over[first + 2], under[first + 3 & 3]};
            if (texture != -1) {
                model.texturedFaces = new int[] {texture, -1};
            }
            this.tileModels[index] = model;
            this.tileData[index] = overlayMinimapColor != 0 ? overlayMinimapColor : minimapColor;
        }
        this.dirty = true;
    }

    /** Ends a build: loc models are lit from this direction from now on. */
    static void applyLight(CollisionMap scene, int x, int y, int z) {
        if (x != lightX || y != lightY || z != lightZ) {
            lightX = x;
            lightY = y;
            lightZ = z;
            ObjectDefinition.modelCache.clear();
        }
        scene.enabled = true;
    }

    /** Asks the next draw for the tile of a plane under a view point. */
    void handleMouse(int plane, int x, int y) {
        this.active = true;
        this.pickPlane = plane;
        this.pickX = x;
        this.pickY = y;
        this.targetId = -1;
    }

    /** True when the scene is built and the last pick hit a tile. */
    boolean computeActive() {
        return this.enabled && this.targetId != -1;
    }

    /** Sets the view the scene is drawn into; the scene is drawn anew. */
    void refresh(int width, int height, int offsetX, int offsetY, int scale) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.dirty = true;
    }

    /** The height of a tile corner. */
    int valueAt(int plane, int x, int y) {
        return this.tileHeights[plane][x][y];
    }

    /** Sets the height of a tile corner. */
    void fill(int plane, int x, int y, int height) {
        this.tileHeights[plane][x][y] = height;
        this.dirty = true;
    }

    /** Puts a pile of up to three ground items on a tile, best on top. */
    void setTileStack(int plane, int x, int y, int height, ChainEntry top, long tag, ChainEntry middle, ChainEntry bottom) {
        int index = this.indexOf(plane, x, y);
        GeometryUtil layer = new GeometryUtil();
        layer.top = top;
        layer.middle = middle;
        layer.bottom = bottom;
        layer.height = height;
        layer.tag = tag;
        this.itemLayers[index] = layer;
        this.dirty = true;
    }

    /** Tiles the scene draws around the camera in each direction. */
    static final int DRAW_DISTANCE = 25;
    /** The camera every scene draws through, and the projector drawing the ground through it. */
    static final CameraMatrix camera = new CameraMatrix();
    static final SceneProjector projector = new SceneProjector(camera);
    /** Objects drawn so far in this draw; one covering several tiles is drawn once. */
    private final java.util.Set<SceneObject> drawnObjects = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * Draws the scene as the camera at (x, y, z) with pitch and yaw (2048 steps a turn) sees it:
     * the tiles of every plane up to topPlane within DRAW_DISTANCE tiles of the camera, farthest
     * first, each with its ground and then what stands on it (a plane 0 tile after the ground kept
     * below it when it is a bridge), then the entities of this frame.
     * (originX, originY) is the fine position the camera follows.
     */
    void draw(int x, int y, int z, int pitch, int yaw, int topPlane, int originX, int originY, boolean alternate) {
        setCamera(x, y, z, pitch, yaw);
        for (TileGrid view : client.worldViews) {
            view.position.update(view, this.worldView);
        }
        int centerX = x >> 7;
        int centerY = z >> 7;
        int minX = Math.max(0, centerX - DRAW_DISTANCE);
        int maxX = Math.min(this.sizeX - 1, centerX + DRAW_DISTANCE);
        int minY = Math.max(0, centerY - DRAW_DISTANCE);
        int maxY = Math.min(this.sizeY - 1, centerY + DRAW_DISTANCE);
        this.drawnObjects.clear();
        java.util.List<int[]> tiles = new ArrayList<>();
        for (int plane = 0; plane < this.planes && plane <= topPlane; plane++) {
            for (int tileX = minX; tileX <= maxX; tileX++) {
                for (int tileY = minY; tileY <= maxY; tileY++) {
                    int distance = Math.abs(tileX - centerX) + Math.abs(tileY - centerY);
                    tiles.add(new int[] {plane, tileX, tileY, distance});
                }
            }
        }
        tiles.sort((first, second) -> first[0] != second[0] ? first[0] - second[0] : second[3] - first[3]);
        for (int[] tile : tiles) {
            if (tile[0] == 0) {
                this.drawTileContents(this.planes, tile[1], tile[2]);
            }
            this.drawTileContents(tile[0], tile[1], tile[2]);
        }
        for (Object[] entity : this.frameEntities) {
            // An actor is drawn with its current model.
            Object drawn = entity[5] instanceof Actor ? ((Actor) entity[5]).getModel(0) : entity[5];
            if ((Integer) entity[0] <= topPlane && drawn instanceof Renderable) {
                projector.drawRenderable((Renderable) drawn, 0, (Integer) entity[1], (Integer) entity[3],
                    (Integer) entity[2], (Long) entity[7]);
            }
        }
    }

    /** Points the camera: translated to (x, y, z), turned by yaw about the vertical, then by pitch. */
    static void setCamera(int x, int y, int z, int pitch, int yaw) {
        float sinYaw = ColorTable.sinTable[yaw & 2047] / 65536.0F;
        float cosYaw = ColorTable.cosTable[yaw & 2047] / 65536.0F;
        float sinPitch = ColorTable.sinTable[pitch & 2047] / 65536.0F;
        float cosPitch = ColorTable.cosTable[pitch & 2047] / 65536.0F;
        float[] m = camera.matrix;
        m[0] = cosYaw;
        m[1] = 0.0F;
        m[2] = sinYaw;
        m[4] = sinYaw * sinPitch;
        m[5] = cosPitch;
        m[6] = -cosYaw * sinPitch;
        m[8] = -sinYaw * cosPitch;
        m[9] = sinPitch;
        m[10] = cosYaw * cosPitch;
        for (int row = 0; row < 3; row++) {
            m[row * 4 + 3] = -(m[row * 4] * x + m[row * 4 + 1] * y + m[row * 4 + 2] * z);
        }
        m[12] = 0.0F;
        m[13] = 0.0F;
        m[14] = 0.0F;
        m[15] = 1.0F;
    }

    /**
     * The ground of a tile, then its ground decoration, ground items, wall, wall decoration and
     * objects. The spare plane (the ground below a bridge) is drawn at plane 0's heights.
     */
    void drawTileContents(int plane, int x, int y) {
        int index = this.indexOf(plane, x, y);
        int level = plane % this.planes;
        if (this.tilePaints[index] != null) {
            projector.drawSceneTile(this, this.tilePaints[index], level, x, y);
        } else if (this.tileModels[index] != null) {
            projector.projectSceneModel(this, this.tileModels[index], x, y);
        }
        int centerX = (x << 7) + 64;
        int centerY = (y << 7) + 64;
        int ground = (this.tileHeights[level][x][y] + this.tileHeights[level][x + 1][y + 1]) / 2;
        if (this.groundObjects[index] != null && this.groundObjects[index].primary != null) {
            projector.drawRenderable(this.groundObjects[index].primary, 0, centerX, ground, centerY, this.groundTags[index]);
        }
        GeometryUtil items = this.itemLayers[index];
        if (items != null) {
            for (AbstractNode item : new AbstractNode[] {items.bottom, items.middle, items.top}) {
                if (item instanceof Renderable) {
                    projector.drawRenderable((Renderable) item, 0, centerX, items.height, centerY, items.tag);
                }
            }
        }
        ClassLookup wall = this.wallObjects[index];
        if (wall != null) {
            this.drawBoth(wall.primary, wall.secondary, centerX, ground, centerY, this.wallTags[index]);
        }
        WallDecoration decoration = this.decorativeObjects[index];
        if (decoration != null) {
            this.drawBoth(decoration.primary, decoration.secondary, centerX, ground, centerY, this.decorTags[index]);
        }
        for (int slot = 0; slot < OBJECTS_PER_TILE; slot++) {
            SceneObject object = this.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (object != null && object.primary != null && this.drawnObjects.add(object)) {
                projector.drawRenderable(object.primary, 0, object.x, object.z, object.y, this.objectTags[index * OBJECTS_PER_TILE + slot]);
            }
        }
    }

    private void drawBoth(Renderable primary, Renderable secondary, int x, int y, int z, long tag) {
        if (primary != null) {
            projector.drawRenderable(primary, 0, x, y, z, tag);
        }
        if (secondary != null) {
            projector.drawRenderable(secondary, 0, x, y, z, tag);
        }
    }
}
