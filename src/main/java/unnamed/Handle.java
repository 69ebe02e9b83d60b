package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A param definition: the type of a param that items, objects, npcs, structs and components may
 * carry, and the default a lookup gives when the holder lacks it. Read from the config archive as
 * opcode-tagged fields ended by opcode 0: 1 the type char, 2 the int default, 5 the string
 * default.
 *
 * <p>The instance Registry.handle holds is also the world map's state: the regions read from the
 * map archive, the region on show and the tile its view centres on, the flag marker, the
 * flashing element category and the element ids the scripts enable or lock.
 */
public class Handle extends LinkedEntry {

    static Archive archive;
    static int group;
    static LruCache cache = new LruCache(64);

    /** 's' for a string param, anything else for an int param. */
    char type;
    // Stored multiplied; read as defaultInt * -822826545.
    int defaultInt;
    String defaultString;
    /** A members-only param, dropped from item definitions on a free world (opcode 4, no payload). */
    boolean removable;

    Handle() {
    }

    static void init(Archive source, int configGroup) {
        archive = source;
        group = configGroup;
    }

    /**
     * The definition of a param id, cached. An id with no data gives a definition with no
     * defaults (int 0, string null), which is cached too.
     */
    static Handle lookup(int id, int guard) {
        Handle definition = (Handle) SignalModeEnum.lookup(cache, (long) id);
        if (definition != null) {
            return definition;
        }

        definition = new Handle();
        byte[] data = archive == null ? null : archive.fetch(group, id, 0);
        if (data != null) {
            definition.decode(new PacketBuffer3(data));
        }

        cache.put(definition, (long) id);
        return definition;
    }

    void decode(PacketBuffer3 buffer) {
        while (true) {
            int opcode = buffer.getUnsignedByteChecked(0);
            if (opcode == 0) {
                return;
            }

            if (opcode == 1) {
                this.type = (char) buffer.getUnsignedByteChecked(0);
            } else if (opcode == 2) {
                this.defaultInt = PacketBuffer3.getInt(buffer, 0) * -1382433489;
            } else if (opcode == 4) {
                this.removable = true;
            } else if (opcode == 5) {
                this.defaultString = buffer.getCString(0);
            }
        }
    }

    static boolean isString(Handle definition, int guard) {
        return definition.type == 's';
    }

    /** Cycles the flashing of an element category lasts before it stops. */
    static final int FLASH_CYCLES = 500;
    /** Tiles the view moves toward its target per cycle. */
    static final int PAN_STEP = 4;

    /** The world map regions by id. */
    final HashMap regions = new HashMap();
    /** Renderers of the region on show, each holding the icons placed on one 64 by 64 block. */
    final LinkedList renderers = new LinkedList();
    /** The archive the regions are read from, or null once released. */
    Archive source;
    /** The region on show, or null. */
    WorldMapArea area;
    /** Regions read; stored multiplied, read as count * -508056495. */
    int count;
    /** The view centre and the tile it moves to, in tiles from the south-west corner of area. */
    int centerX;
    int centerY;
    int targetX;
    int targetY;
    /** The last drawn centre; stored multiplied (read * -2014116575 and * 1325693167), -1 when stale. */
    int cachedX;
    int cachedY;
    int identity;
    /** The flag marker's tile, or null. */
    Location2 flag;
    /** The flashing element category (-1 for none) and the cycles since it started. */
    int flashCategory = -1;
    int flashOffset;
    boolean paused;
    boolean visible = true;
    boolean showCoordinates;
    final HashSet disabledElements = new HashSet();
    final HashSet lockedElements = new HashSet();
    final HashSet flashSlots = new HashSet();
    final HashSet dirtyElements = new HashSet();
    /** Pixels a map tile takes on screen. */
    int zoom = 4;
    /** The tile under the mouse (-1 when the mouse is off the map) and the last drag point. */
    int hoverX = -1;
    int hoverY = -1;
    boolean dragging;
    int dragX;
    int dragY;

    /** Reads every file of a group of the map archive as one region, keyed by its file id. */
    void loadRegions(Archive archive, int group) {
        this.source = archive;
        this.regions.clear();
        int[] files = Archive.getFileIds(archive, group, 0);
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                byte[] data = archive.fetch(group, files[index], 0);
                if (data != null) {
                    WorldMapArea region = new WorldMapArea();
                    WorldMapArea.readFromStream(region, new PacketBuffer3(data), files[index], (byte) 2);
                    this.regions.put(files[index], region);
                }
            }
        }
        this.count = this.regions.size() * -1587995471;
    }

    /** Drops the regions and the archive they came from. */
    void release() {
        this.regions.clear();
        this.renderers.clear();
        this.count = 0;
        this.source = null;
    }

    /** Releases the map and leaves no region on show. */
    void close() {
        this.release();
        this.area = null;
        this.flag = null;
    }

    WorldMapArea getRegion(int id, byte guard) {
        return (WorldMapArea) this.regions.get(id);
    }

    /** Shows a region, its view centred on the region's origin. */
    void loadRegion(int id, int guard) {
        WorldMapArea region = this.getRegion(id, (byte) 4);
        if (region != null) {
            this.show(region);
        }
    }

    void show(WorldMapArea region) {
        this.area = region;
        this.renderers.clear();
        moveTo(this, region.origin.x * -1931160809 - region.getMinX(0) * 64,
            region.origin.y * -263036313 - WorldMapArea.getMinYOf(region, (byte) 0) * 64, true, 0);
    }

    /** Moves the view to a tile of area; now jumps there, otherwise the view pans there. */
    static void moveTo(Handle map, int x, int y, boolean now, int guard) {
        map.targetX = x;
        map.targetY = y;
        if (now) {
            map.centerX = x;
            map.centerY = y;
        }
        map.cachedX = -1482342113;
        map.cachedY = -2104342031;
    }

    /** Advances the pan toward the target and the flashing, unless paused. */
    void cycle() {
        if (this.paused) {
            return;
        }
        this.centerX += Math.max(-PAN_STEP, Math.min(PAN_STEP, this.targetX - this.centerX));
        this.centerY += Math.max(-PAN_STEP, Math.min(PAN_STEP, this.targetY - this.centerY));
        if (this.flashCategory != -1 && ++this.flashOffset >= FLASH_CYCLES) {
            this.flashCategory = -1;
            this.flashOffset = 0;
        }
    }

    int getCurrentId(byte guard) {
        return this.area == null ? -1 : WorldMapArea.getIdOf(this.area, 0);
    }

    void setIdentity(int identity, int guard) {
        this.identity = identity;
    }

    int getId(int guard) {
        return this.identity;
    }

    /** True while the view is still panning toward its target. */
    boolean isLocked(int guard) {
        return this.centerX != this.targetX || this.centerY != this.targetY;
    }

    void setTileFlag(int level, int x, int y, int guard) {
        this.flag = new Location2(level, x, y);
    }

    Location2 getPosition(byte guard) {
        return this.flag;
    }

    int getDepth(byte guard) {
        return this.area == null ? -1 : this.area.getDepth((byte) 18);
    }

    int getOffset(int guard) {
        return this.flashOffset;
    }

    int getInterval(byte guard) {
        return this.flashCategory == -1 ? 0 : FLASH_CYCLES;
    }

    /** The region whose elements hold the tile, or null. */
    WorldMapArea findRegionAt(int level, int x, int y, int guard) {
        Iterator iterator = this.regions.values().iterator();
        while (iterator.hasNext()) {
            WorldMapArea region = (WorldMapArea) iterator.next();
            if (region.hasElementAt(level, x, y, 2136870681)) {
                return region;
            }
        }
        return null;
    }

    /** Shows region (when given), marks target when flagged and moves the view to it, else to origin. */
    void travelTo(WorldMapArea region, Location2 origin, Location2 target, boolean flagged, int guard) {
        if (region != null) {
            this.show(region);
        }
        Location2 to = flagged ? target : origin;
        if (flagged) {
            this.flag = new Location2(target);
        }
        if (this.area != null) {
            MovementUpdater.setTargetPosition(this, to.x * -1931160809, to.y * -263036313);
        }
    }

    void setDirty(int elementId, byte guard) {
        this.dirtyElements.add(elementId);
        this.cachedX = -1482342113;
    }

    /** Stops the flashing and forgets the flash slots and the elements waiting for a redraw. */
    void reset(int guard) {
        this.flashCategory = -1;
        this.flashOffset = 0;
        this.flashSlots.clear();
        this.dirtyElements.clear();
    }

    void setPaused(boolean paused, int guard) {
        this.paused = paused;
    }

    void clearSlot(int slot, byte guard) {
        this.flashSlots.remove(slot);
    }

    /** Starts flashing the elements of a category. */
    void setFlag(int category, int guard) {
        this.flashCategory = category;
        this.flashOffset = 0;
    }

    void setVisible(boolean visible, byte guard) {
        this.visible = visible;
    }

    void setEnabled(int elementId, boolean enabled, byte guard) {
        if (enabled) {
            this.disabledElements.remove(elementId);
        } else {
            this.disabledElements.add(elementId);
        }
    }

    void setLocked(int elementId, boolean locked, int guard) {
        if (locked) {
            this.lockedElements.add(elementId);
        } else {
            this.lockedElements.remove(elementId);
        }
    }

    /** True while a category flashes. */
    boolean isSelected(byte guard) {
        return this.flashCategory != -1;
    }

    boolean hasEntry(int elementId, int guard) {
        return !this.disabledElements.contains(elementId);
    }

    /** True when the element is enabled and not locked. */
    boolean hasActiveEntry(int elementId, int guard) {
        return this.hasEntry(elementId, guard) && !this.lockedElements.contains(elementId);
    }

    /** The map position of the element with that definition id nearest to location, or null. */
    Location2 findPositionNear(int elementId, Location2 location, int guard) {
        MapElement nearest = null;
        long best = Long.MAX_VALUE;
        Iterator iterator = this.elements().iterator();
        while (iterator.hasNext()) {
            MapElement element = (MapElement) iterator.next();
            if (element.getDefId(0) == elementId) {
                long dx = element.position.x * -1931160809 - location.x * -1931160809;
                long dy = element.position.y * -263036313 - location.y * -263036313;
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    nearest = element;
                }
            }
        }
        return nearest == null ? null : nearest.position;
    }

    /** The element placed on the tile under the mouse (at the view centre when it is off the map), or null. */
    MapElement findContextAt(int guard) {
        if (this.area == null) {
            return null;
        }
        int x = this.area.getMinX(0) * 64 + (this.hoverX == -1 ? this.centerX : this.hoverX);
        int y = WorldMapArea.getMinYOf(this.area, (byte) 0) * 64 + (this.hoverY == -1 ? this.centerY : this.hoverY);
        Iterator iterator = this.elements().iterator();
        while (iterator.hasNext()) {
            MapElement element = (MapElement) iterator.next();
            if (element.position.x * -1931160809 == x && element.position.y * -263036313 == y) {
                return element;
            }
        }
        return null;
    }

    /** The elements placed on the renderers of the region on show. */
    LinkedList elements() {
        LinkedList list = new LinkedList();
        Iterator iterator = this.renderers.iterator();
        while (iterator.hasNext()) {
            list.addAll(WorldMapRenderer.allIcons((WorldMapRenderer) iterator.next()));
        }
        return list;
    }

    /** Tracks the tile under the mouse over a map drawn in the box (x, y, width, height). */
    void updateHover(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
        if (!inside) {
            this.hoverX = -1;
            this.hoverY = -1;
            return;
        }
        this.hoverX = this.centerX + (mouseX - (x + width / 2)) / this.zoom;
        this.hoverY = this.centerY - (mouseY - (y + height / 2)) / this.zoom;
    }

    /** A click pans the view to the tile clicked. */
    void handleClick(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
        moveTo(this, this.centerX + (mouseX - (x + width / 2)) / this.zoom,
            this.centerY - (mouseY - (y + height / 2)) / this.zoom, false, 0);
    }

    /** Dragging with the button held moves the map with the mouse. */
    void updateDrag(int mouseX, int mouseY, boolean held, boolean clicked, int guard) {
        if (clicked) {
            this.dragging = true;
        } else if (!held) {
            this.dragging = false;
        }
        if (this.dragging && held) {
            int tilesX = (this.dragX - mouseX) / this.zoom;
            int tilesY = (mouseY - this.dragY) / this.zoom;
            if (tilesX != 0 || tilesY != 0) {
                moveTo(this, this.centerX + tilesX, this.centerY + tilesY, true, 0);
                this.dragX -= tilesX * this.zoom;
                this.dragY += tilesY * this.zoom;
            }
            return;
        }
        this.dragX = mouseX;
        this.dragY = mouseY;
    }

    /** Background and marker colours of the map. */
    static final int MAP_BACKGROUND = 0x1a1a1a;
    static final int ELEMENT_COLOUR = 0xffff00;
    static final int FLAG_COLOUR = 0xff0000;
    static final int VIEW_COLOUR = 0xffffff;

    /**
     * Draws the region on show into the box, centred on the view: the placed elements that are
     * enabled (those of the flashing category blink with cycle) and the flag marker.
     */
    void draw(int x, int y, int width, int height, int cycle, int flags) {
        BaseGraphics.fillRect(x, y, width, height, MAP_BACKGROUND);
        if (!this.visible || this.area == null) {
            return;
        }
        int originX = this.area.getMinX(0) * 64;
        int originY = WorldMapArea.getMinYOf(this.area, (byte) 0) * 64;
        boolean flashOn = (cycle / 20 & 1) == 0;
        Iterator iterator = this.elements().iterator();
        while (iterator.hasNext()) {
            MapElement element = (MapElement) iterator.next();
            int id = element.getDefId(0);
            if (!this.hasEntry(id, 0) || ModelLoader.load(id, (byte) 0).category * -629421571 == this.flashCategory && !flashOn) {
                continue;
            }
            this.drawMarker(x, y, width, height, element.position.x * -1931160809 - originX,
                element.position.y * -263036313 - originY, ELEMENT_COLOUR);
        }
        if (this.flag != null) {
            this.drawMarker(x, y, width, height, this.flag.x * -1931160809 - originX, this.flag.y * -263036313 - originY, FLAG_COLOUR);
        }
    }

    void drawMarker(int x, int y, int width, int height, int tileX, int tileY, int colour) {
        int screenX = x + width / 2 + (tileX - this.centerX) * this.zoom;
        int screenY = y + height / 2 - (tileY - this.centerY) * this.zoom;
        if (screenX >= x && screenY >= y && screenX < x + width && screenY < y + height) {
            BaseGraphics.fillRect(screenX - 1, screenY - 1, 3, 3, colour);
        }
    }

    /** Draws the whole region on show scaled into the box, with the view centre and the flag marked. */
    void drawOverview(int x, int y, int width, int height, int guard) {
        BaseGraphics.fillRect(x, y, width, height, MAP_BACKGROUND);
        if (!this.visible || this.area == null) {
            return;
        }
        int tilesWide = (WorldMapArea.getMaxXOf(this.area, (byte) 0) - this.area.getMinX(0) + 1) * 64;
        int tilesHigh = (this.area.getMaxYScaled(219246473) - WorldMapArea.getMinYOf(this.area, (byte) 0) + 1) * 64;
        if (tilesWide <= 0 || tilesHigh <= 0) {
            return;
        }
        int viewX = x + this.centerX * width / tilesWide;
        int viewY = y + height - this.centerY * height / tilesHigh;
        BaseGraphics.fillRect(viewX - 1, viewY - 1, 3, 3, VIEW_COLOUR);
        if (this.flag != null) {
            int flagX = this.flag.x * -1931160809 - this.area.getMinX(0) * 64;
            int flagY = this.flag.y * -263036313 - WorldMapArea.getMinYOf(this.area, (byte) 0) * 64;
            BaseGraphics.fillRect(x + flagX * width / tilesWide - 1, y + height - flagY * height / tilesHigh - 1, 3, 3, FLAG_COLOUR);
        }
    }

    /** The element option chosen last (0 to 4, menu actions 1008 to 1012) and its element, -1 for none. */
    int lastElementOp = -1;
    int lastElementId = -1;

    /**
     * A menu option of a map element (actions 1008 to 1012, option 0 to 4): the option and the
     * element are kept, and the view pans to where the element stands on the map.
     */
    void onLocationAction(int action, int elementId, Location2 location, Location2 position, int guard) {
        this.lastElementOp = action - 1008;
        this.lastElementId = elementId;
        if (this.area != null) {
            moveTo(this, position.x * -1931160809 - this.area.getMinX(0) * 64,
                position.y * -263036313 - WorldMapArea.getMinYOf(this.area, (byte) 0) * 64, false, 0);
        }
    }

    /** After a brightness change: the map's drawn region images are dropped and drawn again. */
    void refresh(int guard) {
        WorldMapRenderer.cache.clear();
        this.cachedX = -1482342113;
        this.cachedY = -2104342031;
    }
}
