package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.WorldView;

/**
 * One world view: a loaded area of the world, sizeX by sizeY tiles on a number of planes, placed
 * at baseX/baseY in the world. The top-level view has id -1; every other view belongs to a world
 * entity of the top-level view, stored under the view's id in worldEntities. It holds the view's
 * scene, its collision maps, its tile arrays, and the players, NPCs and world entities present on
 * it, each kept by id in a NodeHashTable, with the ids in use in an IntCursorBuffer.
 *
 * id (577964535), plane (2115028565), sizeX (2010544793), sizeY (1823353167), baseX
 * (825809917) and baseY (1279964673) are stored multiplied; read them with the constant given.
 */
public class TileGrid extends AbstractNode implements WorldView {
    /** Scale applied to camera moves, in thousandths (436965041). */
    static int scaleFactor = 1000 * 1320155729;
    /** The widget whose tooltip shows while the mouse rests on it. */
    static InterfaceComponent hoveredTooltipWidget;

    int id;
    int plane;
    int sizeX;
    int sizeY;
    int baseX;
    int baseY;
    /** Cycle the view was created at. */
    int time;
    int cycle;
    final int planes;
    final AtomicReference<Encoding> tileRenderMode;
    CollisionMap scene;
    CollisionMap2[] collisionMaps;
    byte[][][] tileFlags;
    int[][][] tileHeights;
    int[][] overlayIds;
    int[] underlayIds;
    boolean enabled = true;
    byte[][] modelData;
    /** Ground item piles by plane, x and y. */
    LinkedNodeList[][][] groundItems;
    /** The render cycle each tile was last visited in. */
    int[][] occupancy;
    final NodeHashTable players = new NodeHashTable(2048);
    final NodeHashTable npcs = new NodeHashTable(64);
    final IntCursorBuffer npcIndices = new IntCursorBuffer(65536);
    final NodeHashTable worldEntities = new NodeHashTable(16);
    final IntCursorBuffer idCursor = new IntCursorBuffer(4096);
    /** Queued loc changes that QueueUtil.drainQueue resolves against the scene. */
    final LinkedNodeList entries = new LinkedNodeList();
    /** The view's depth from the camera, as of the last scene draw. */
    final ViewPosition position = new ViewPosition();
    /** Graphics shown on tiles (TileGraphic), in the order they were sent. */
    final LinkedNodeList graphicsObjects = new LinkedNodeList();
    /** Locs that turn into others (ObjectDefinition.needsTracking) by tile (plane, x, y). */
    final java.util.HashMap<Long, ObjectDefinition> trackedLocs = new java.util.HashMap<>();
    /** The map region loaded into the view, or null before one is loaded. */
    Object loadedRegion;

    TileGrid(int id, int sizeX, int sizeY, int planes, Encoding encoding) {
        this.id = id * -541161529;
        this.sizeX = sizeX * -98223703;
        this.sizeY = sizeY * 1777028527;
        this.planes = planes;
        this.tileRenderMode = new AtomicReference<>(encoding);
        this.reset(0);
    }

    public int getId() {
        return this.id * 577964535;
    }

    @Override
    public int getBaseX() {
        return this.baseX * 825809917;
    }

    @Override
    public int getBaseY() {
        return this.baseY * 1279964673;
    }

    /** The top-level view is the one registered with id -1. */
    boolean isTopLevel() {
        return this.id * 577964535 == -1;
    }

    static boolean isTopLevel(TileGrid grid, byte guard) {
        return grid.isTopLevel();
    }

    /** A top-level view maps its tiles straight onto the world; no entity carries it. */
    static boolean isBridged(TileGrid grid, byte guard) {
        return grid.isTopLevel();
    }

    static boolean isDetached(TileGrid grid, byte guard) {
        return grid.isTopLevel();
    }

    /** Views carried by an entity get the extra pass after lighting. */
    static boolean needsPostProcess(TileGrid grid, byte guard) {
        return !grid.isTopLevel();
    }

    static Actor findActor(TileGrid grid, int index, int guard) {
        return (Actor) grid.players.get(index);
    }

    /** The player of this index in the view, or null. */
    Actor getHolder(int index) {
        return (Actor) this.players.get(index);
    }

    static Actor resolveHolder(TileGrid grid, int index, int guard) {
        return grid.getHolder(index);
    }

    /** The view's NPCs, for iteration. */
    IndexedObjectSet<Npc> npcs() {
        return () -> {
            java.util.ArrayList<Npc> list = new java.util.ArrayList<>();
            for (Object node : this.npcs) {
                list.add((Npc) node);
            }
            return list.iterator();
        };
    }

    /**
     * Makes the view whole and empty, as when it is made and when it is kept through a reset of
     * the world views (which destroys it first): a new scene, collision maps and tile arrays; no
     * actors, items or loaded region remain.
     */
    void reset(int guard) {
        this.release((byte) 0);
        this.plane = 0;
        this.clearScene(guard);
        this.loadedRegion = null;
    }

    /** A new scene, collision maps and tile arrays, as a map load needs; actors and items stay. */
    void clearScene(int guard) {
        int sizeX = this.sizeX * 2010544793;
        int sizeY = this.sizeY * 1823353167;
        this.scene = new CollisionMap(this, this.planes, sizeX, sizeY);
        this.collisionMaps = new CollisionMap2[this.planes];
        for (int level = 0; level < this.planes; ++level) {
            this.collisionMaps[level] = new CollisionMap2(sizeX, sizeY, true);
        }
        this.tileFlags = new byte[this.planes][sizeX][sizeY];
        this.tileHeights = new int[this.planes][sizeX + 1][sizeY + 1];
        this.occupancy = new int[sizeX][sizeY];
    }

    /** Drops every actor, world entity and ground item of the view. */
    void release(byte guard) {
        this.players.clear();
        this.npcs.clear();
        IntCursorBuffer.reset(this.npcIndices, 0);
        this.worldEntities.clear();
        IntCursorBuffer.reset(this.idCursor, 0);
        this.groundItems = new LinkedNodeList[this.planes][this.sizeX * 2010544793][this.sizeY * 1823353167];
        LinkedNodeList.clearList(this.graphicsObjects);
        this.trackedLocs.clear();
    }

    /** Lets go of the scene and the tile arrays once the view is removed. */
    void destroy() {
        this.scene = null;
        this.collisionMaps = null;
        this.tileFlags = null;
        this.tileHeights = null;
        this.groundItems = null;
        this.occupancy = null;
        this.loadedRegion = null;
    }

    void dispose() {
        this.destroy();
    }

    static long tileKey(int plane, int x, int y) {
        return (long) plane << 32 | (long) (x & 0xffff) << 16 | y & 0xffff;
    }

    /** Starts keeping track of a loc placed on a tile when it turns into others. */
    void applyOverlay(int plane, int x, int y, ObjectDefinition definition, int rotation, int guard) {
        if (definition.needsTracking()) {
            this.trackedLocs.put(tileKey(plane, x, y), definition);
        }
    }

    /** Stops keeping track of the loc on a tile as it is removed. */
    void applyConfig(int plane, int x, int y, ObjectDefinition definition, int rotation, int guard) {
        if (definition != null && definition.needsTracking()) {
            this.trackedLocs.remove(tileKey(plane, x, y));
        }
    }
}
