package unnamed;

import java.util.ArrayList;

import net.runelite.api.Scene;

/**
 * The scene of one world view: what stands on each tile of each plane. Tiles are kept in flat
 * arrays by tile index, plane << planeShift | x << xShift | y, each coordinate shifted by
 * sceneOffset. A tile holds a wall (ClassLookup), a wall decoration (ObjectLoader), up to five
 * game objects (Tile2), a ground decoration (Wall), an item layer, its paint or model and flag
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
    final ObjectLoader[] decorativeObjects;
    final Tile2[] gameObjects;
    final Wall[] groundObjects;
    final GeometryUtil[] itemLayers;
    final SceneModel[] tileModels;
    final NpcCache[] tilePaints;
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
        int tiles = planes << this.planeShift;
        this.wallObjects = new ClassLookup[tiles];
        this.decorativeObjects = new ObjectLoader[tiles];
        this.gameObjects = new Tile2[tiles * OBJECTS_PER_TILE];
        this.groundObjects = new Wall[tiles];
        this.itemLayers = new GeometryUtil[tiles];
        this.tileModels = new SceneModel[tiles];
        this.tilePaints = new NpcCache[tiles];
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
    public SceneTile2[][][] getTiles() {
        SceneTile2[][][] tiles = new SceneTile2[this.planes][this.sizeX][this.sizeY];
        for (int plane = 0; plane < this.planes; ++plane) {
            for (int x = 0; x < this.sizeX; ++x) {
                for (int y = 0; y < this.sizeY; ++y) {
                    tiles[plane][x][y] = new SceneTile2(this, this.indexOf(plane, x, y));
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
        ObjectLoader decoration = new ObjectLoader();
        decoration.primary = primary;
        decoration.secondary = secondary;
        decoration.hash = tag;
        this.decorativeObjects[index] = decoration;
        this.decorTags[index] = tag;
        this.decorConfigs[index] = config;
        this.dirty = true;
        return true;
    }

    static ObjectLoader getFloor(CollisionMap scene, int plane, int x, int y) {
        return scene.decorativeObjects[scene.indexOf(plane, x, y)];
    }

    long getPackedLayer1(int plane, int x, int y) {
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
        Tile2 object = new Tile2();
        object.primary = renderable;
        object.hash = tag;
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

    static Tile2 getOverlay(CollisionMap scene, int plane, int x, int y) {
        int index = scene.indexOf(plane, x, y);
        for (int slot = 0; slot < OBJECTS_PER_TILE; ++slot) {
            Tile2 object = scene.gameObjects[index * OBJECTS_PER_TILE + slot];
            if (object != null) {
                return object;
            }
        }
        return null;
    }

    static Tile2 getTile(CollisionMap scene, int x, int y, int plane) {
        return getOverlay(scene, plane, x, y);
    }

    /** Removes the tile's first game object from every tile it covers. */
    static void clearOverlay(CollisionMap scene, int plane, int x, int y) {
        Tile2 object = getOverlay(scene, plane, x, y);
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
        Wall decoration = new Wall();
        decoration.primary = renderable;
        decoration.hash = tag;
        this.groundObjects[index] = decoration;
        this.groundTags[index] = tag;
        this.groundConfigs[index] = config;
        this.tileFlags[index] |= 0x800;
        this.dirty = true;
        return true;
    }

    Wall getDecor(int plane, int x, int y) {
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
    boolean enqueue(int plane, int x, int y, int z, int size, Entity entity, int animSlot, long tag, int extra) {
        return this.addEntity(plane, x, y, z, size, entity, entity, tag, true);
    }

    /** Rejects a loc change that names no plane, shape or rotation a scene has. */
    static void validate(int x, int y, int level, int type, int rotation, int layer, int extra) {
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
     * walked and drawn as the ground, and plane 3 is left empty. The old ground tile is drawn
     * below the bridge, at render level 0.
     */
    static void markLinked(CollisionMap scene, int x, int y) {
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
}
