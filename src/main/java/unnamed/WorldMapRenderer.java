/*
 * Rasterizes one 64-by-64-tile world-map region into a square sprite and manages the icons and
 * text labels drawn on top of it. A renderer is tied to a region by baseX and baseY. It reads tile
 * data either from one whole-region MapLoader (area) or from the 8-by-8 MapSector pieces gathered
 * by addSetObjects, and area takes precedence wherever both could apply. A render call
 * (renderRegion or renderStatic) loads the data through loadSections, which also rebuilds the
 * icons map. It then paints ground, upper-level overlays, walls and map-scene sprites into a new
 * Sprite, stores it in the shared static cache keyed by region and tile size, and resets the tile
 * source. For each frame, collectIcons stores screen positions and draws the ordinary icons, and
 * drawIcons then draws the highlighted ones at those stored positions; methods with a try block
 * rethrow runtime failures through ErrorWrapper.wrap with a short tag.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Meets the WorldMapRegion interface through getMapIcons, which exposes the values of the icons
 * map; everything else is package-level machinery driven by the map code.
 */
public class WorldMapRenderer implements WorldMapRegion {
	static final int CHUNK_SIZE = 23;
	static final int TILE_COUNT = 256;
	/**
	 * Default colour for wall lines. drawWalls switches to a second colour for locations whose
	 * definition has a nonzero interactType, and PLAIN walls always draw their first edge in this
	 * colour whatever the definition says.
	 */
	static final int WALL_COLOR = -3355444;
	/**
	 * Shared by every renderer, so a region sprite outlives the renderer that drew it. Entries go
	 * in through cacheTileA or cacheTileB and are found again by updateIcon and by the cache check
	 * at the start of each render call.
	 */
	public static WeightedCache cache;

	static {
		cache = new WeightedCache(37748736, 256);
	}

	/** The world map's region (area) of the given id, or null when the map or the region is not loaded. */
	static WorldMapArea lookup(int id, byte guard) {
		Handle map = Base37Codec.lookupEntry(id);
		// A missing map entry short-circuits to null, so getRegion is only called on a handle that
		// exists; the guard is passed through unchanged.
		return map == null ? null : map.getRegion(id, guard);
	}

	// Integer fields hold encoded values; every read and write multiplies by a fixed constant.
	int plane;
	/**
	 * Whole-region tile source, set by setAreaAndObjects. When it is non-null it wins over
	 * sections in loading, drawing and releasing, and in addIcon's map-position arithmetic.
	 */
	MapLoader area;
	/**
	 * Region column. Decoded with 1250341663 it is compared against position.x >> 6. The
	 * multiplier -1582512192 used in addIcon is 64 times that decoding constant modulo 2^32, so it
	 * yields baseX * 64, the first world tile column of the region.
	 */
	int baseX;
	/**
	 * Region row, handled like baseX: it is decoded with -863231161, and 587780544 (64 times that
	 * constant modulo 2^32) gives the region's first world tile row.
	 */
	int baseY;
	/**
	 * MapSector pieces whose region keys equal baseX and baseY, appended by addSetObjects and its
	 * copies. They are read only while area is null, and nothing in this class removes entries.
	 */
	LinkedList sections;
	/**
	 * FixedMapIcon copies made by addObjectsFromList. Unlike icons, nothing in this class clears
	 * them, and their screen positions are derived from world coordinates modulo 64.
	 */
	List objects;
	/**
	 * Keyed by Location2(0, x, y) with local tile coordinates 0..63.
	 */
	HashMap icons;
	/**
	 * Stored with the top eight bits forced on by ORing -16777216, then encoded; every read
	 * decodes it with 1935506723. It fills tiles that have neither underlay nor overlay, and
	 * tileColor falls back to it when a tile has no underlay.
	 */
	int backgroundColor;
	/**
	 * Maps a MapLabelSize to the BitmapFont used for labels of that size. buildLabel treats a null
	 * map, or a missing entry, as no label.
	 */
	final HashMap fonts;

	/**
	 * Encodes the region coordinates and background colour before storing them. The three
	 * collections start empty, and fonts keeps the caller's map reference rather than a copy.
	 */
	WorldMapRenderer(int baseX, int baseY, int bg, HashMap fonts) {
		this.baseX = baseX * -674297633;
		this.baseY = baseY * -128936329;
		this.sections = new LinkedList<>();
		this.objects = new LinkedList<>();
		this.icons = new HashMap<>();
		this.backgroundColor = (-16777216 | bg) * -879584629;
		this.fonts = fonts;
	}

	/**
	 * The key puts the tile size (the plane argument) in bits 16 and up, x in bits 8 to 15 and y
	 * in bits 0 to 7, so keys stay distinct only while x and y are below 256. For x = 50, y = 50
	 * and plane 4 the key is 262144 + 12800 + 50 = 274994. The weight counts four bytes for each
	 * int pixel.
	 */
	static void cacheTileA(Sprite buffer, int x, int y, int plane) {
		cache.put(buffer, (x << 8) | (plane << 16) | y, buffer.pixels.length * 4);
	}

	/**
	 * Same key and weight as cacheTileA. updateIcon rebuilds exactly this key from baseX, baseY
	 * and the decoded plane to find the sprite again.
	 */
	static void cacheTileB(Sprite buffer, int x, int y, int plane) {
		cache.put(buffer, (x << 8) | (plane << 16) | y, buffer.pixels.length * 4);
	}

	/**
	 * Tells whether a location definition, or any of its transform variants, names a linked model.
	 * Each variant id is resolved through EntityRegistry.get before its linkedId is read.
	 */
	static boolean hasOverlayA(ObjectDefinition def) {
		// For multi-model definitions only the variants' models count, never the parent's own
		// linkedId. An empty transforms array returns false.
		if (def.transforms != null) {
			int[] subDefs = def.transforms;

			for (int i = 0; i < subDefs.length; ++i) {
				int subDefId = subDefs[i];
				ObjectDefinition subDef = EntityRegistry.get(subDefId, 2087679157);
				// A linkedId of -1 means no model; the first variant that has one ends the scan.
				if (subDef.linkedId * -2059094647 != -1) {
					return true;
				}
			}
		} else if (-1 != def.linkedId * -2059094647) {
			return true;
		}

		return false;
	}

	/**
	 * Same rule as hasOverlayA. Variants are checked in order, and the parent's own linkedId is
	 * consulted only when transforms is null.
	 */
	static boolean hasOverlayB(ObjectDefinition def) {
		if (def.transforms != null) {
			int[] subDefs = def.transforms;

			for (int i = 0; i < subDefs.length; ++i) {
				int subDefId = subDefs[i];
				ObjectDefinition subDef = EntityRegistry.get(subDefId, 2094187537);
				if (subDef.linkedId * -2059094647 != -1) {
					return true;
				}
			}
		} else if (-1 != def.linkedId * -2059094647) {
			return true;
		}

		return false;
	}

	/**
	 * Same rule again; only the number passed to EntityRegistry.get differs.
	 */
	static boolean hasOverlayC(ObjectDefinition def) {
		if (def.transforms != null) {
			int[] subDefs = def.transforms;

			for (int i = 0; i < subDefs.length; ++i) {
				int subDefId = subDefs[i];
				ObjectDefinition subDef = EntityRegistry.get(subDefId, 2011346530);
				if (subDef.linkedId * -2059094647 != -1) {
					return true;
				}
			}
		} else if (-1 != def.linkedId * -2059094647) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the LocationSprite for id from the shared LruCache and builds it on a miss. The raw
	 * bytes are read from AuthScheme.registry and decoded only when present. init always runs, and
	 * the result is put in the cache under the same long key that the lookup used.
	 */
	public static LocationSprite loadRegionData(int id, byte guard) {
		try {
			LruCache cacheContainer = LocationSprite.cache;
			long key = (long)id;
			LocationSprite cached = (LocationSprite) SignalModeEnum.lookup(cacheContainer, key);
			if (cached != null) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				return cached;
			} else {
				// A null read still produces a sprite. It skips decode but is initialised and
				// cached, so later requests for the same id hit the cache instead of reading
				// again.
				byte[] data = AuthScheme.registry.read(72, id, 1065001810);
				LocationSprite sprite = new LocationSprite();
				// The id is stored encoded, like the other int fields of these types.
				sprite.id = id * -1089946271;
				if (data != null) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}

					sprite.decode(new PacketBuffer3(data), -1035328937);
				}

				sprite.init(-521677348);
				LocationSprite.cache.put(sprite, key);
				return sprite;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.av()");
		}
	}

	/**
	 * Shortest signed difference between two values taken modulo 2048. The difference is masked
	 * into 0..2047, and anything above 1024 is turned negative. From 2000 to 100, (100 - 2000) &
	 * 2047 = 148 and is returned as is; from 100 to 2000 the masked value is 1900, returned as
	 * -148. Exactly 1024 stays positive.
	 */
	public static int wrapAngleDelta(int from, int to, byte guard) {
		int delta = to - from & 2047;
		if (delta > 1024) {
			// The negative result is returned only when guard is above 8; any other guard ends in
			// an exception wrapped by ErrorWrapper.
			if (guard > 8) {
				return -(2048 - delta);
			} else {
				try {
					throw new IllegalStateException();
				} catch (RuntimeException e) {
					throw ErrorWrapper.wrap(e, "lc.aj()");
				}
			}

		} else {
			return delta;
		}
	}

	/**
	 * Draws this region's cached sprite with its corner at (x, y). A cache miss draws nothing, so
	 * the region must have been rendered first at the current tile size. The sprite's side is
	 * plane * -1738875584, the same expression the render methods use to size it. When newPlane
	 * equals that side the sprite is drawn as is; otherwise it goes through resize with newPlane
	 * for both size arguments.
	 */
	void updateIcon(int x, int y, int newPlane, byte guard) {
		try {
			int regionX = this.baseX * 1250341663;
			int regionY = this.baseY * -863231161;
			int scale = this.plane * -631149707;
			// The OR of the same three shifted fields gives the same key as cacheTileA, whatever
			// order they are written in.
			Sprite buffer = (Sprite)cache.get(regionX << 8 | scale << 16 | regionY);
			if (buffer == null) {
				if (guard >= 3) {
					throw new IllegalStateException();
				}
				return;
			} else {
				// Equal sizes mean no scaling is needed, so the plain drawAt path is taken.
				if (this.plane * -1738875584 == newPlane) {
					if (guard >= 3) {
						throw new IllegalStateException();
					}

					buffer.drawAt(x, y);
				} else {
					buffer.resize(x, y, newPlane, newPlane);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ag()");
		}
	}

	/**
	 * Guard-free copy of updateIcon with the same cache key and size test.
	 */
	void updateIconA(int x, int y, int newPlane) {
		int regionX = this.baseX * 1250341663;
		int regionY = this.baseY * -863231161;
		int scale = this.plane * -631149707;
		Sprite buffer = (Sprite)cache.get(scale << 16 | regionX << 8 | regionY);
		if (buffer == null) {
			return;
		}

		if (this.plane * -1738875584 == newPlane) {
			buffer.drawAt(x, y);
		} else {
			buffer.resize(x, y, newPlane, newPlane);
		}

	}

	/**
	 * Guard-free copy of updateIcon.
	 */
	void updateIconB(int x, int y, int newPlane) {
		int regionX = this.baseX * 1250341663;
		int regionY = this.baseY * -863231161;
		int scale = this.plane * -631149707;
		Sprite buffer = (Sprite)cache.get(scale << 16 | regionX << 8 | regionY);
		if (buffer == null) {
			return;
		}

		if (this.plane * -1738875584 == newPlane) {
			buffer.drawAt(x, y);
		} else {
			buffer.resize(x, y, newPlane, newPlane);
		}

	}

	/**
	 * Guard-free copy of updateIcon.
	 */
	void updateIconC(int x, int y, int newPlane) {
		int regionX = this.baseX * 1250341663;
		int regionY = this.baseY * -863231161;
		int scale = this.plane * -631149707;
		Sprite buffer = (Sprite)cache.get(scale << 16 | regionX << 8 | regionY);
		if (buffer == null) {
			return;
		}

		if (this.plane * -1738875584 == newPlane) {
			buffer.drawAt(x, y);
		} else {
			buffer.resize(x, y, newPlane, newPlane);
		}

	}

	/**
	 * Switches the renderer to whole-region mode. It clears icons (loadSections rebuilds them),
	 * stores area and then appends the list's matching objects. objects is only appended to, so
	 * each call adds its matches again.
	 */
	void setAreaAndObjects(MapLoader area, List objects, int guard) {
		try {
			this.icons.clear();
			this.area = area;
			// 95 is above 0, so addObjectsFromList skips invisible entries instead of throwing on
			// them.
			this.addObjectsFromList(objects, (byte)95);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.an()");
		}
	}

	/**
	 * Guard-free copy of setAreaAndObjects.
	 */
	void setAreaObjects(MapLoader area, List objects) {
		this.icons.clear();
		this.area = area;
		this.addObjectsFromList(objects, (byte)59);
	}

	/**
	 * Guard-free copy of setAreaAndObjects.
	 */
	void setAreaObjectsB(MapLoader area, List objects) {
		this.icons.clear();
		this.area = area;
		this.addObjectsFromList(objects, (byte)59);
	}

	/**
	 * Guard-free copy of setAreaAndObjects.
	 */
	void setAreaObjectsC(MapLoader area, List objects) {
		this.icons.clear();
		this.area = area;
		this.addObjectsFromList(objects, (byte)55);
	}

	/**
	 * Sector mode. It keeps only the sectors whose region keys equal this region's baseX and
	 * baseY, appends them to sections (which is not cleared) and then appends the matching
	 * objects. area is left as it was, so it must be null for these sectors to be used.
	 */
	void addSetObjects(HashSet set, List list, byte guard) {
		try {
			this.icons.clear();
			Iterator iterator = set.iterator();

			while(iterator.hasNext()) {
				if (guard == 3) {
					throw new IllegalStateException();
				}

				MapSector sector = (MapSector)iterator.next();
				if (sector.getRegionKeyX((byte)-120) == this.baseX * 1250341663) {
					if (guard == 3) {
						return;
					}

					if (MapLoader.getRegionKeyY(sector, 2117186632) == this.baseY * -863231161) {
						if (guard == 3) {
							throw new IllegalStateException();
						}

						this.sections.add(sector);
					}
				}
			}

			this.addObjectsFromList(list, (byte)30);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ae()");
		}
	}

	/**
	 * Guard-free copy of addSetObjects; both key tests must hold before a sector is kept.
	 */
	void addSetObjectsA(HashSet set, List list) {
		this.icons.clear();

		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			MapSector sector = (MapSector)iterator.next();
			if (sector.getRegionKeyX((byte)-119) == this.baseX * 1250341663 && MapLoader.getRegionKeyY(sector, 2117186632) == this.baseY * -863231161) {
				this.sections.add(sector);
			}
		}

		this.addObjectsFromList(list, (byte)48);
	}

	/**
	 * Guard-free copy of addSetObjects.
	 */
	void addSetObjectsB(HashSet set, List list) {
		this.icons.clear();

		Iterator iterator = set.iterator();
		while(iterator.hasNext()) {
			MapSector sector = (MapSector)iterator.next();
			if (sector.getRegionKeyX((byte)-52) == this.baseX * 1250341663 && MapLoader.getRegionKeyY(sector, 2117186632) == this.baseY * -863231161) {
				this.sections.add(sector);
			}
		}

		this.addObjectsFromList(list, (byte)38);
	}

	/**
	 * Builds icons without drawing anything. For each tile of the rectangle it scans planes
	 * upward, and at the first location whose definition passes hasActiveSlots it calls addIcon
	 * and leaves the plane loop through the labelled break. Each tile therefore yields at most one
	 * icon, and x and y must stay inside area's arrays.
	 */
	void drawRegionTiles(int startX, int startY, int width, int height, MapLoader area) {
		for(int x = startX; x < width + startX; ++x) {
			for(int y = startY; y < startY + height; ++y) {
				levels:
				for(int z = 0; z < area.planeCount * -1789868441; ++z) {
					MapLocation[] objects = area.locations[z][x][y];
					if (objects != null && objects.length != 0) {
						for(int index = 0; index < objects.length; ++index) {
							MapLocation writer = objects[index];
							ObjectDefinition definition = EntityRegistry.get(writer.id * 1508500333, 2095544537);
							if (KeyEventBuffer.hasActiveSlots(definition, (byte)45)) {
								this.addIcon(definition, z, x, y, area, 2082020373);
								break levels;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Same icon scan as drawRegionTiles.
	 */
	void drawRegionTilesB(int startX, int startY, int width, int height, MapLoader area) {
		for(int x = startX; x < width + startX; ++x) {
			for(int y = startY; y < startY + height; ++y) {
				levels:
				for(int z = 0; z < area.planeCount * -1789868441; ++z) {
					MapLocation[] objects = area.locations[z][x][y];
					if (objects != null && objects.length != 0) {
						for(int i = 0; i < objects.length; ++i) {
							MapLocation object = objects[i];
							ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2074343921);
							if (KeyEventBuffer.hasActiveSlots(definition, (byte)92)) {
								this.addIcon(definition, z, x, y, area, -1402503708);
								break levels;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Builds icons for the width-by-height rectangle at (x, y) in area's local tile coordinates.
	 * loadSections calls it with 0, 0, 64, 64 for a whole region, or with one 8-by-8 sector block.
	 * Tiles with no locations, or with none that pass hasActiveSlots on any plane, add nothing.
	 * Callers here pass guards below 386212961, the only range that does not throw.
	 */
	void collectIconsInRange(int x, int y, int width, int height, MapLoader area, int guard) {
		for(int xIdx = x; xIdx < width + x; ++xIdx) {
			int yIdx = y;
			while(yIdx < y + height) {
				try {
					if (guard >= 386212961) {
						throw new IllegalStateException();
					}

					levels:
					for(int zIdx = 0; zIdx < area.planeCount * -1789868441; ++zIdx) {
						if (guard >= 386212961) {
							throw new IllegalStateException();
						}

						// Index order is plane, x, y.
						MapLocation[] objects = area.locations[zIdx][xIdx][yIdx];
						if (objects != null) {
							if (guard >= 386212961) {
								throw new IllegalStateException();
							}

							if (objects.length != 0) {
								int i = 0;
								while(i < objects.length) {
									ObjectDefinition definition = EntityRegistry.get(objects[i].id * 1508500333, 2144126180);
									if (!KeyEventBuffer.hasActiveSlots(definition, (byte)43)) {
										if (guard >= 386212961) {
											throw new IllegalStateException();
										}

										++i;
										continue;
									}

									// The first qualifying object on the lowest plane wins. Later
									// objects and higher planes on the same tile are not examined.
									this.addIcon(definition, zIdx, xIdx, yIdx, area, 1293297519);
									break levels;
								}
								// Reached only when every object on this plane failed the check,
								// so the scan moves on to the next plane.
								continue;
							}

							if (guard >= 386212961) {
								throw new IllegalStateException();
							}
						}
					}

					++yIdx;
				} catch (RuntimeException e) {
					throw ErrorWrapper.wrap(e, "lc.aj()");
				}
			}
		}

	}

	/**
	 * Creates the map element for one location and stores it by local tile. position is the world
	 * tile baseX * 64 + x, baseY * 64 + y on plane z (see baseX). mapPosition comes from
	 * this.area's origin and height when area is set; otherwise it comes from the sector passed
	 * in, whose offsets shift the tile by multiples of 8. An element whose reported definition is
	 * not visible is built and then dropped.
	 */
	void addIcon(ObjectDefinition def, int z, int x, int y, MapLoader area, int guard) {
		try {
			// For region 50 and local tile 10, the world x is 50 * 64 + 10 = 3210, and 3210 >> 6
			// gives back 50.
			Location2 position = new Location2(z, this.baseX * -1582512192 + x, this.baseY * 587780544 + y);
			Location2 mapPosition;
			if (this.area != null) {
				if (guard == 1677308786) {
					throw new IllegalStateException();
				}

				// Uses this.area, not the area argument. In whole-region mode loadSections passes
				// this.area, so the two are the same loader.
				mapPosition = new Location2(z + this.area.height * -1100812969, this.area.originX * -39388864 + x, this.area.originY * -89000768 + y);
			} else {
				// In sector mode the argument must be a MapSector, or this cast throws
				// ClassCastException.
				MapSector sector = (MapSector)area;
				mapPosition = new Location2(z + sector.height * -1100812969, sector.originX * -39388864 + x + MapSector.getRegionYOffset(sector, -1347220241) * 8, sector.originY * -89000768 + y + MapSector.getPlaneOffset(sector, -1428879079) * 8);
			}

			MapElement element;
			if (def.transforms != null) {
				if (guard == 1677308786) {
					throw new IllegalStateException();
				}

				// Multi-model definitions become LocMapIcon elements that are resolved later by
				// init. Single-model definitions become a FixedMapIcon whose label is built now from
				// this renderer's fonts.
				element = new LocMapIcon(mapPosition, position, def.objectType * -965498101, this);
			} else {
				MapElementDefinition iconDef = ModelLoader.load(def.linkedId * -2059094647, (byte)0);
				element = new FixedMapIcon(mapPosition, position, iconDef.id * 348284615, buildLabel(this, iconDef, -774527635));
			}

			// Visibility is judged on the definition id the new element reports, not on the
			// location definition it came from.
			MapElementDefinition elementDef = ModelLoader.load(element.getDefId(847220697), (byte)0);
			if (elementDef.visible) {
				if (guard == 1677308786) {
					throw new IllegalStateException();
				}

				// The key holds plane 0 and the local tile, so a later icon on the same tile from
				// any plane replaces an earlier one.
				this.icons.put(new Location2(0, x, y), element);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ak()");
		}
	}

	/**
	 * Guard-free copy of addIcon with the same positions, element choice and visibility filter.
	 */
	void addIconA(ObjectDefinition def, int z, int x, int y, MapLoader area) {
		Location2 position = new Location2(z, this.baseX * -1582512192 + x, this.baseY * 587780544 + y);
		Location2 mapPosition;
		if (this.area != null) {
			mapPosition = new Location2(z + this.area.height * -1100812969, this.area.originX * -39388864 + x, this.area.originY * -89000768 + y);
		} else {
			MapSector sector = (MapSector)area;
			mapPosition = new Location2(z + sector.height * -1100812969, sector.originX * -39388864 + x + MapSector.getRegionYOffset(sector, -1347220241) * 8, sector.originY * -89000768 + y + MapSector.getPlaneOffset(sector, -1428879079) * 8);
		}

		MapElement element;
		if (def.transforms != null) {
			element = new LocMapIcon(mapPosition, position, def.objectType * -965498101, this);
		} else {
			MapElementDefinition definition = ModelLoader.load(def.linkedId * -2059094647, (byte)0);
			element = new FixedMapIcon(mapPosition, position, definition.id * 348284615, buildLabel(this, definition, -201566711));
		}

		if (ModelLoader.load(element.getDefId(99173427), (byte)0).visible) {
			this.icons.put(new Location2(0, x, y), element);
		}

	}

	/**
	 * Guard-free copy of addIcon.
	 */
	void addIconB(ObjectDefinition def, int z, int x, int y, MapLoader area) {
		Location2 position = new Location2(z, this.baseX * -1582512192 + x, this.baseY * 587780544 + y);
		Location2 mapPosition;
		if (this.area != null) {
			mapPosition = new Location2(z + this.area.height * -1100812969, this.area.originX * -39388864 + x, this.area.originY * -89000768 + y);
		} else {
			MapSector sector = (MapSector)area;
			mapPosition = new Location2(z + sector.height * -1100812969, sector.originX * -39388864 + x + MapSector.getRegionYOffset(sector, -1347220241) * 8, sector.originY * -89000768 + y + MapSector.getPlaneOffset(sector, -1428879079) * 8);
		}

		MapElement element;
		if (def.transforms != null) {
			element = new LocMapIcon(mapPosition, position, def.objectType * -965498101, this);
		} else {
			MapElementDefinition definition = ModelLoader.load(def.linkedId * -2059094647, (byte)0);
			element = new FixedMapIcon(mapPosition, position, definition.id * 348284615, buildLabel(this, definition, 624628062));
		}

		if (ModelLoader.load(element.getDefId(2008080808), (byte)0).visible) {
			this.icons.put(new Location2(0, x, y), element);
		}

	}

	/**
	 * Runs init on each LocMapIcon in icons, once per call. The other entries are FixedMapIcon
	 * elements from addIcon, which got their label when they were created.
	 */
	void clearIconsLinked(byte guard) {
		try {
			Iterator iterator = this.icons.values().iterator();

			while(iterator.hasNext()) {
				if (guard == -92) {
					throw new IllegalStateException();
				}

				MapElement element = (MapElement)iterator.next();
				// Only LocMapIcon elements are touched; all other elements are left as they are.
				if (element instanceof LocMapIcon) {
					if (guard == -92) {
						throw new IllegalStateException();
					}

					((LocMapIcon)element).init((byte)117);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aw()");
		}
	}

	/**
	 * Guard-free copy of clearIconsLinked.
	 */
	void updateLinkedIcons() {
		Iterator iterator = this.icons.values().iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (element instanceof LocMapIcon) {
				((LocMapIcon)element).init((byte)50);
			}
		}

	}

	/**
	 * Guard-free copy of clearIconsLinked.
	 */
	void refreshLinkedIcons() {
		Iterator iterator = this.icons.values().iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (element instanceof LocMapIcon) {
				((LocMapIcon)element).init((byte)71);
			}
		}

	}

	/**
	 * Narrows a list of FixedMapIcon candidates down to this region; any other element type fails
	 * the cast. An entry is kept when the definition named by its plane field is visible and its
	 * world position shifted right by six equals baseX and baseY. Each kept entry is copied, with
	 * both positions set to the source position and a new label.
	 */
	void addObjectsFromList(List list, byte guard) {
		try {
			Iterator iterator = list.iterator();

			while(iterator.hasNext()) {
				FixedMapIcon view = (FixedMapIcon)iterator.next();
				if (!ModelLoader.load(view.plane * -879570211, (byte)0).visible) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					continue;
				}

				// x = 3210 gives 3210 >> 6 = 50, so the entry belongs to region column 50. An
				// arithmetic shift rounds down, so -1 >> 6 is -1 and negative coordinates land in
				// region -1, not 0.
				if (view.position.x * -1931160809 >> 6 == this.baseX * 1250341663 && this.baseY * -863231161 == view.position.y * -263036313 >> 6) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					// The label is measured with this renderer's fonts at copy time; the source
					// entry is not modified.
					FixedMapIcon copy = new FixedMapIcon(view.position, view.position, view.plane * -879570211, this.findRegionLabel(view.plane * -879570211, 1211137861));
					this.objects.add(copy);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ap()");
		}
	}

	/**
	 * Guard-free copy of addObjectsFromList with the three skip conditions joined into one test.
	 */
	void addObjectsFromListA(List list) {
		Iterator iterator = list.iterator();

		while(iterator.hasNext()) {
			FixedMapIcon view = (FixedMapIcon)iterator.next();
			if (!ModelLoader.load(view.plane * -879570211, (byte)0).visible || view.position.x * -1931160809 >> 6 != this.baseX * 1250341663 || this.baseY * -863231161 != view.position.y * -263036313 >> 6) {
				continue;
			}

			FixedMapIcon copy = new FixedMapIcon(view.position, view.position, view.plane * -879570211, this.findRegionLabel(view.plane * -879570211, -652232763));
			this.objects.add(copy);
		}

	}

	/**
	 * Resets whichever tile source this renderer draws from: the whole-region loader when area is
	 * set, otherwise every sector. The render methods call it right after caching the sprite, and
	 * only a later cache miss calls loadSections again.
	 */
	void releaseSections(int guard) {
		try {
			MapLoader area = this.area;
			if (area != null) {
				if (guard <= 1666200558) {
					throw new IllegalStateException();
				}

				area.reset((byte)-87);
			} else {
				Iterator iterator = this.sections.iterator();

				while(iterator.hasNext()) {
					MapSector section = (MapSector)iterator.next();
					section.reset((byte)-35);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ay()");
		}
	}

	/**
	 * Guard-free copy of releaseSections.
	 */
	void releaseSectionsA() {
		MapLoader area = this.area;
		if (area != null) {
			area.reset((byte)45);
		} else {
			Iterator iterator = this.sections.iterator();

			while(iterator.hasNext()) {
				MapSector section = (MapSector)iterator.next();
				section.reset((byte)-50);
			}
		}

	}

	/**
	 * Guard-free copy of releaseSections.
	 */
	void releaseSectionsB() {
		MapLoader area = this.area;
		if (area != null) {
			area.reset((byte)85);
		} else {
			Iterator iterator = this.sections.iterator();

			while(iterator.hasNext()) {
				MapSector section = (MapSector)iterator.next();
				section.reset((byte)-16);
			}
		}

	}

	/**
	 * Clears icons, asks the tile source to load from archive and rebuilds icons once the data is
	 * ready. In whole-region mode the result is area.isActive after load. With no area and no
	 * sections it returns true having done nothing; the render methods rule that case out before
	 * calling. A false return leaves icons empty until a later call succeeds.
	 */
	boolean loadSections(Archive archive, int guard) {
		try {
			this.icons.clear();
			MapLoader area = this.area;
			boolean loaded = true;
			if (area != null) {
				if (guard <= -958960159) {
					throw new IllegalStateException();
				}

				area.load(archive, -1932060791);
				if (this.area.isActive(886741517)) {
					this.collectIconsInRange(0, 0, 64, 64, this.area, -1886000928);
					return true;
				}

				return false;
			}

			Iterator iterator = this.sections.iterator();
			while(iterator.hasNext()) {
				if (guard <= -958960159) {
					throw new IllegalStateException();
				}

				MapSector section = (MapSector)iterator.next();
				section.load(archive, 94406882);
				// &= does not short-circuit, so every sector gets its load call even after one
				// reports inactive, and the result is true only when all are active.
				loaded &= section.isActive(886741517);
			}

			if (loaded) {
				if (guard <= -958960159) {
					throw new IllegalStateException();
				}

				Iterator sectionIterator = this.sections.iterator();

				while(sectionIterator.hasNext()) {
					if (guard <= -958960159) {
						throw new IllegalStateException();
					}

					MapSector section = (MapSector)sectionIterator.next();
					// Each sector covers the 8-by-8 block at its offsets times eight; offsets 3
					// and 5 give tiles x 24 to 31 and y 40 to 47.
					this.collectIconsInRange(section.getRegionXOffset((byte)115) * 8, section.getRegionZOffsetInstance(2119072615) * 8, 8, 8, section, -1585956183);
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.au()");
		}
	}

	/**
	 * Guard-free copy of loadSections.
	 */
	boolean loadSectionsA(Archive archive) {
		this.icons.clear();
		MapLoader area = this.area;
		boolean loaded = true;
		if (area != null) {
			area.load(archive, 1107411884);
			if (this.area.isActive(886741517)) {
				this.collectIconsInRange(0, 0, 64, 64, this.area, -434836897);
				return true;
			}

			return false;
		}

		Iterator iterator = this.sections.iterator();
		while(iterator.hasNext()) {
			MapSector section = (MapSector)iterator.next();
			section.load(archive, -363052654);
			loaded &= section.isActive(886741517);
		}

		if (loaded) {
			Iterator sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				MapSector section = (MapSector)sectionIterator.next();
				this.collectIconsInRange(section.getRegionXOffset((byte)75) * 8, section.getRegionZOffsetInstance(478893217) * 8, 8, 8, section, -951911948);
			}
		}

		return loaded;
	}

	/**
	 * Guard-free copy of loadSections.
	 */
	boolean loadSectionsB(Archive archive) {
		this.icons.clear();
		MapLoader area = this.area;
		boolean loaded = true;
		if (area != null) {
			area.load(archive, -1653319749);
			if (this.area.isActive(886741517)) {
				this.collectIconsInRange(0, 0, 64, 64, this.area, -1839421328);
				return true;
			}

			return false;
		}

		Iterator iterator = this.sections.iterator();
		while(iterator.hasNext()) {
			MapSector section = (MapSector)iterator.next();
			section.load(archive, -1107384004);
			loaded &= section.isActive(886741517);
		}

		if (loaded) {
			Iterator sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				MapSector section = (MapSector)sectionIterator.next();
				this.collectIconsInRange(section.getRegionXOffset((byte)81) * 8, section.getRegionZOffsetInstance(2053746772) * 8, 8, 8, section, -1507596256);
			}
		}

		return loaded;
	}

	/**
	 * Guard-free copy of loadSections.
	 */
	boolean loadSectionsC(Archive archive) {
		this.icons.clear();
		MapLoader area = this.area;
		boolean loaded = true;
		if (area != null) {
			area.load(archive, 259650186);
			if (this.area.isActive(886741517)) {
				this.collectIconsInRange(0, 0, 64, 64, this.area, 47645214);
				return true;
			}

			return false;
		}

		Iterator iterator = this.sections.iterator();
		while(iterator.hasNext()) {
			MapSector section = (MapSector)iterator.next();
			section.load(archive, -930309165);
			loaded &= section.isActive(886741517);
		}

		if (loaded) {
			Iterator sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				MapSector section = (MapSector)sectionIterator.next();
				this.collectIconsInRange(section.getRegionXOffset((byte)71) * 8, section.getRegionZOffsetInstance(293825696) * 8, 8, 8, section, -721369936);
			}
		}

		return loaded;
	}

	/**
	 * Guard-free copy of loadSections.
	 */
	boolean loadSectionsD(Archive archive) {
		this.icons.clear();
		MapLoader area = this.area;
		boolean loaded = true;
		if (area != null) {
			area.load(archive, 1373261321);
			if (this.area.isActive(886741517)) {
				this.collectIconsInRange(0, 0, 64, 64, this.area, -925387146);
				return true;
			}

			return false;
		}

		Iterator iterator = this.sections.iterator();
		while(iterator.hasNext()) {
			MapSector section = (MapSector)iterator.next();
			section.load(archive, 1353986568);
			loaded &= section.isActive(886741517);
		}

		if (loaded) {
			Iterator sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				MapSector section = (MapSector)sectionIterator.next();
				this.collectIconsInRange(section.getRegionXOffset((byte)90) * 8, section.getRegionZOffsetInstance(1357753599) * 8, 8, 8, section, 165249392);
			}
		}

		return loaded;
	}

	/**
	 * Static form of renderRegion. It runs the same steps on the given renderer, including caching
	 * the sprite and resetting its tile source.
	 */
	public static void renderStatic(WorldMapRenderer renderer, int plane, TileShadows shadows, PaletteSprite[] mapSceneSprites, Archive configIndex, Archive builtinModels, double brightness) {
		if (renderer == null) {
			renderer.findRegionLabelB(plane);
		}

		// Stored encoded. Read back with -631149707, the value is both the top field of the cache
		// key and the pixel width of one tile in every drawing method.
		renderer.plane = -1349399331 * plane;
		if (renderer.area != null || !renderer.sections.isEmpty()) {
			int x = renderer.baseX * 1250341663;
			int y = renderer.baseY * -863231161;
			// A cache hit ends the call: nothing is reloaded or redrawn.
			Sprite tileBuffer = (Sprite)cache.get(plane << 16 | x << 8 | y);
			if (tileBuffer == null) {
				if (ColorTable.getBrightness() != brightness) {
					ColorTable.setBrightness(brightness);
				}

				boolean isLoaded = renderer.loadSections(configIndex, 1102852610);
				int fileId;
				if (renderer.area != null) {
					fileId = renderer.area.groupId * 2080583947;
				} else {
					fileId = ((MapLoader)renderer.sections.getFirst()).groupId * 2080583947;
				}

				isLoaded &= builtinModels.isReady(fileId, -1294204602);
				if (isLoaded) {
					byte[] builtinData = builtinModels.getFile(fileId, -215870377);
					TileMath mapData = Location.fromBytes(builtinData, (byte)1);
					int scale = renderer.plane;
					Sprite buffer = new Sprite(scale * -1738875584, scale * -1738875584);
					Sprite.setAsTarget(buffer);
					if (renderer.area != null) {
						renderer.drawAllTiles(shadows, mapSceneSprites, mapData, (short)3803);
					} else {
						renderer.drawMapSectionsA(shadows, mapSceneSprites, mapData, -944429631);
					}

					WorldMapRenderer.cacheTileA(buffer, renderer.baseX * 1250341663, renderer.baseY * -863231161, renderer.plane * -631149707);
					renderer.releaseSections(1883676390);
				}

			}
		}
	}

	/**
	 * Rasterizes this region at the given tile size into the shared cache unless a sprite is
	 * already there. While loadSections or the builtinModels file is not ready, nothing is cached
	 * and the method returns quietly, so a later call retries. The new sprite is made the drawing
	 * target before any tile is painted, and every fill and line below goes into it.
	 */
	void renderRegion(int plane, TileShadows shadows, PaletteSprite[] mapSceneSprites, Archive configIndex, Archive builtinModels, double brightness) {
		try {
			this.plane = -1349399331 * plane;
			if (this.area != null || !this.sections.isEmpty()) {
				int x = this.baseX * 1250341663;
				int y = this.baseY * -863231161;
				Sprite tileBuffer = (Sprite)cache.get(plane << 16 | x << 8 | y);
				if (tileBuffer == null) {
					// The global brightness is set before any tile colour is computed for this
					// sprite, and only when it differs from the current value.
					if (ColorTable.getBrightness() != brightness) {
						ColorTable.setBrightness(brightness);
					}

					boolean isLoaded = this.loadSections(configIndex, 594140057);
					int fileId;
					if (this.area != null) {
						fileId = this.area.groupId * 2080583947;
					} else {
						// In sector mode the file id comes from the first sector only. sections is
						// non-empty here because of the check above.
						fileId = ((MapLoader)this.sections.getFirst()).groupId * 2080583947;
					}

					// &= still evaluates isReady when loadSections returned false, so both
					// resources are polled on every attempt.
					isLoaded &= builtinModels.isReady(fileId, -1373162395);
					if (isLoaded) {
						byte[] builtinData = builtinModels.getFile(fileId, 863720651);
						TileMath mapData = Location.fromBytes(builtinData, (byte)1);
						int scale = this.plane;
						// The side length is 64 tiles times the tile size: -1738875584 is 64 times
						// the decoding constant -631149707 modulo 2^32. A tile size of 4 gives a
						// 256-by-256 sprite.
						Sprite buffer = new Sprite(scale * -1738875584, scale * -1738875584);
						Sprite.setAsTarget(buffer);
						// Whole-region mode paints all 64-by-64 tiles. Sector mode paints only the
						// 8-by-8 blocks of the collected sectors, leaving the other pixels as the
						// new sprite started.
						if (this.area != null) {
							this.drawAllTiles(shadows, mapSceneSprites, mapData, (short)3803);
						} else {
							this.drawMapSectionsA(shadows, mapSceneSprites, mapData, -944429631);
						}

						// The key uses the decoded plane, the same value updateIcon reads when it
						// rebuilds the key.
						WorldMapRenderer.cacheTileA(buffer, this.baseX * 1250341663, this.baseY * -863231161, this.plane * -631149707);
						this.releaseSections(2104030790);
					}

				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.az()");
		}
	}

	/**
	 * Guard-free copy of renderRegion.
	 */
	void renderRegionA(int plane, TileShadows shadows, PaletteSprite[] mapSceneSprites, Archive configIndex, Archive builtinModels, double brightness) {
		this.plane = -1349399331 * plane;
		if (this.area != null || !this.sections.isEmpty()) {
			int x = this.baseX * 1250341663;
			int y = this.baseY * -863231161;
			Sprite tileBuffer = (Sprite)cache.get(plane << 16 | x << 8 | y);
			if (tileBuffer == null) {
				if (ColorTable.getBrightness() != brightness) {
					ColorTable.setBrightness(brightness);
				}

				boolean isLoaded = this.loadSections(configIndex, -936672688);
				int fileId;
				if (this.area != null) {
					fileId = this.area.groupId * 2080583947;
				} else {
					fileId = ((MapLoader)this.sections.getFirst()).groupId * 2080583947;
				}

				isLoaded &= builtinModels.isReady(fileId, -879396529);
				if (isLoaded) {
					byte[] builtinData = builtinModels.getFile(fileId, -100732323);
					TileMath mapData = Location.fromBytes(builtinData, (byte)1);
					int scale = this.plane;
					Sprite buffer = new Sprite(scale * -1738875584, scale * -1738875584);
					Sprite.setAsTarget(buffer);
					if (this.area != null) {
						this.drawAllTiles(shadows, mapSceneSprites, mapData, (short)3803);
					} else {
						this.drawMapSectionsA(shadows, mapSceneSprites, mapData, -944429631);
					}

					WorldMapRenderer.cacheTileA(buffer, this.baseX * 1250341663, this.baseY * -863231161, this.plane * -631149707);
					this.releaseSections(2024408608);
				}

			}
		}
	}

	/**
	 * Guard-free copy of renderRegion.
	 */
	void renderRegionB(int plane, TileShadows shadows, PaletteSprite[] mapSceneSprites, Archive configIndex, Archive builtinModels, double brightness) {
		this.plane = -1349399331 * plane;
		if (this.area != null || !this.sections.isEmpty()) {
			int x = this.baseX * 1250341663;
			int y = this.baseY * -863231161;
			Sprite tileBuffer = (Sprite)cache.get(plane << 16 | x << 8 | y);
			if (tileBuffer == null) {
				if (ColorTable.getBrightness() != brightness) {
					ColorTable.setBrightness(brightness);
				}

				boolean isLoaded = this.loadSections(configIndex, 1347362965);
				int fileId;
				if (this.area != null) {
					fileId = this.area.groupId * 2080583947;
				} else {
					fileId = ((MapLoader)this.sections.getFirst()).groupId * 2080583947;
				}

				isLoaded &= builtinModels.isReady(fileId, 26143777);
				if (isLoaded) {
					byte[] builtinData = builtinModels.getFile(fileId, -1836706369);
					TileMath mapData = Location.fromBytes(builtinData, (byte)1);
					int scale = this.plane;
					Sprite buffer = new Sprite(scale * -1738875584, scale * -1738875584);
					Sprite.setAsTarget(buffer);
					if (this.area != null) {
						this.drawAllTiles(shadows, mapSceneSprites, mapData, (short)3803);
					} else {
						this.drawMapSectionsA(shadows, mapSceneSprites, mapData, -944429631);
					}

					WorldMapRenderer.cacheTileA(buffer, this.baseX * 1250341663, this.baseY * -863231161, this.plane * -631149707);
					this.releaseSections(1784826702);
				}

			}
		}
	}

	/**
	 * Positioning pass for one frame at the given screen offset and zoom. It handles icons (keyed
	 * by local tile) first and then objects (world-positioned). Both passes record screenX and
	 * screenY on every visible element and draw those not in highlights; drawIcons later reads the
	 * stored positions to place the highlighted ones. A null highlights set is replaced by an
	 * empty one, so every element is drawn here.
	 */
	void collectIcons(int x, int y, int zoom, HashSet highlights, byte guard) {
		try {
			if (highlights == null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				// Only a guard of 1 avoids the exception on the null path.
				highlights = new HashSet<>();
			}

			this.updateIconPositions(x, y, highlights, zoom, 1077197578);
			this.updateIconsPositioned(x, y, highlights, zoom, 1565170465);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ad()");
		}
	}

	/**
	 * Guard-free copy of collectIcons.
	 */
	void collectIconsA(int x, int y, int zoom, HashSet highlights) {
		if (highlights == null) {
			highlights = new HashSet<>();
		}

		this.updateIconPositions(x, y, highlights, zoom, -426449844);
		this.updateIconsPositioned(x, y, highlights, zoom, -661049808);
	}

	/**
	 * Static form of drawIcons for the given renderer.
	 */
	public static void drawMarkers(WorldMapRenderer renderer, HashSet normalHighlight, int offsetX, int offsetY) {
		Iterator iterator = renderer.icons.values().iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, 771705346)) {
				continue;
			}

			int defId = element.getDefId(278723027);
			if (normalHighlight.contains(defId)) {
				renderer.drawIconHighlight(ModelLoader.load(defId, (byte)0), element.screenX * -1481714301, element.screenY * 915727541, offsetX, offsetY, 1361532286);
			}
		}

		renderer.drawAreaIcons(normalHighlight, offsetX, offsetY, -2126003740);
	}

	/**
	 * Draws the highlighted elements at the screen positions stored by the last collectIcons call,
	 * first from icons and then from objects through drawAreaIcons. collectIcons must therefore
	 * run first for the current view, or the highlights appear where the previous positions left
	 * them.
	 */
	void drawIcons(HashSet normalHighlights, int offsetX, int offsetY, short guard) {
		try {
			Iterator iterator = this.icons.values().iterator();

			while(iterator.hasNext()) {
				if (guard == 255) {
					throw new IllegalStateException();
				}

				MapElement element = (MapElement)iterator.next();
				if (!MapElement.isVisible(element, -25984290)) {
					if (guard == 255) {
						return;
					}
					continue;
				}

				int defId = element.getDefId(-1504814972);
				if (normalHighlights.contains(defId)) {
					this.drawIconHighlight(ModelLoader.load(defId, (byte)0), element.screenX * -1481714301, element.screenY * 915727541, offsetX, offsetY, 1361532286);
				}
			}

			this.drawAreaIcons(normalHighlights, offsetX, offsetY, 1443306890);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ai()");
		}
	}

	/**
	 * Guard-free copy of drawIcons.
	 */
	void drawIconsA(HashSet normalHighlights, int offsetX, int offsetY) {
		Iterator iterator = this.icons.values().iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, -671665256)) {
				continue;
			}

			int defId = element.getDefId(488192484);
			if (normalHighlights.contains(defId)) {
				this.drawIconHighlight(ModelLoader.load(defId, (byte)0), element.screenX * -1481714301, element.screenY * 915727541, offsetX, offsetY, 1361532286);
			}
		}

		this.drawAreaIcons(normalHighlights, offsetX, offsetY, -761294231);
	}

	/**
	 * Paints the whole 64-by-64 region from area in two full passes: first ground and upper-level
	 * overlays for every tile, then walls and location sprites for every tile. Location sprites
	 * are two tiles tall and wide (see drawLocations), so running the second pass after all the
	 * ground is down keeps a later tile's fill from covering them.
	 */
	void drawAllTiles(TileShadows shadows, PaletteSprite[] states, TileMath tiles, short guard) {
		int x = 0;

		try {
			for(; x < 64; ++x) {
				if (guard != 3803) {
					throw new IllegalStateException();
				}

				for(int y = 0; y < 64; ++y) {
					if (guard != 3803) {
						throw new IllegalStateException();
					}

					this.drawTileB(x, y, this.area, shadows, tiles, 855971414);
					this.drawOverlays(x, y, this.area, shadows, (short)382);
				}
			}

			// The second pass starts only once every tile's ground is painted.
			for(int tileX = 0; tileX < 64; ++tileX) {
				if (guard != 3803) {
					return;
				}

				for(int tileY = 0; tileY < 64; ++tileY) {
					if (guard != 3803) {
						throw new IllegalStateException();
					}

					drawTileLayers(this, tileX, tileY, this.area, shadows, states, (byte)-66);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.as()");
		}
	}

	/**
	 * Static copy of drawAllTiles' two passes without guard checks.
	 */
	public static void drawMap(WorldMapRenderer renderer, TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		if (renderer == null) {
			renderer.getMapIcons();
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				renderer.drawTileB(x, y, renderer.area, shadows, tiles, 770186695);
				renderer.drawOverlays(x, y, renderer.area, shadows, (short)382);
			}
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				drawTileLayers(renderer, x, y, renderer.area, shadows, states, (byte)-38);
			}
		}

	}

	/**
	 * Copy of the same two-pass whole-region drawing.
	 */
	void drawMapA(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				this.drawTileB(x, y, this.area, shadows, tiles, 1215728460);
				this.drawOverlays(x, y, this.area, shadows, (short)382);
			}
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				drawTileLayers(this, x, y, this.area, shadows, states, (byte)-50);
			}
		}

	}

	/**
	 * Copy of the same two-pass whole-region drawing.
	 */
	void drawMapB(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				this.drawTileB(x, y, this.area, shadows, tiles, 824066474);
				this.drawOverlays(x, y, this.area, shadows, (short)382);
			}
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				drawTileLayers(this, x, y, this.area, shadows, states, (byte)-22);
			}
		}

	}

	/**
	 * Copy of the same two-pass whole-region drawing.
	 */
	void drawMapC(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				this.drawTileB(x, y, this.area, shadows, tiles, -1401486197);
				this.drawOverlays(x, y, this.area, shadows, (short)382);
			}
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				drawTileLayers(this, x, y, this.area, shadows, states, (byte)-10);
			}
		}

	}

	/**
	 * Copy of the same two-pass whole-region drawing.
	 */
	void drawMapD(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				this.drawTileB(x, y, this.area, shadows, tiles, 1967976538);
				this.drawOverlays(x, y, this.area, shadows, (short)382);
			}
		}

		for(int x = 0; x < 64; ++x) {
			for(int y = 0; y < 64; ++y) {
				drawTileLayers(this, x, y, this.area, shadows, states, (byte)-61);
			}
		}

	}

	/**
	 * Sector-mode counterpart of drawAllTiles. Each of its two passes walks every sector's 8-by-8
	 * block at the sector's offsets times eight.
	 */
	public static void drawMapSections(WorldMapRenderer renderer, TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		Iterator sectionIterator = renderer.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)99) * 8; x < sector.getRegionXOffset((byte)118) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(-1223209160) * 8; y < sector.getRegionZOffsetInstance(-1729932835) * 8 + 8; ++y) {
					renderer.drawTileB(x, y, sector, shadows, tiles, -1943175801);
					renderer.drawOverlays(x, y, sector, shadows, (short)382);
				}
			}
		}

		// Restarting the iterator ensures the ground of every sector is painted before any wall or
		// sprite, including where blocks meet.
		sectionIterator = renderer.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)54) * 8; x < sector.getRegionXOffset((byte)103) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(-981046613) * 8; y < sector.getRegionZOffsetInstance(1887713501) * 8 + 8; ++y) {
					drawTileLayers(renderer, x, y, sector, shadows, states, (byte)-14);
				}
			}
		}

	}

	/**
	 * The sector-mode variant the render methods call. They pass -944429631, the only guard value
	 * that does not throw.
	 */
	void drawMapSectionsA(TileShadows shadows, PaletteSprite[] states, TileMath tiles, int guard) {
		try {
			Iterator sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				if (guard != -944429631) {
					throw new IllegalStateException();
				}

				MapSector sector = (MapSector)sectionIterator.next();

				for(int x = sector.getRegionXOffset((byte)22) * 8; x < sector.getRegionXOffset((byte)94) * 8 + 8; ++x) {
					for(int y = sector.getRegionZOffsetInstance(1711673761) * 8; y < sector.getRegionZOffsetInstance(-882675600) * 8 + 8; ++y) {
						if (guard != -944429631) {
							throw new IllegalStateException();
						}

						this.drawTileB(x, y, sector, shadows, tiles, -1336259673);
						this.drawOverlays(x, y, sector, shadows, (short)382);
					}
				}
			}

			sectionIterator = this.sections.iterator();

			while(sectionIterator.hasNext()) {
				if (guard != -944429631) {
					throw new IllegalStateException();
				}

				MapSector sector = (MapSector)sectionIterator.next();

				for(int x = sector.getRegionXOffset((byte)41) * 8; x < sector.getRegionXOffset((byte)80) * 8 + 8; ++x) {
					for(int y = sector.getRegionZOffsetInstance(2033790743) * 8; y < sector.getRegionZOffsetInstance(-2075225510) * 8 + 8; ++y) {
						if (guard != -944429631) {
							throw new IllegalStateException();
						}

						drawTileLayers(this, x, y, sector, shadows, states, (byte)-24);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ac()");
		}
	}

	/**
	 * Guard-free copy of the two-pass sector drawing.
	 */
	void drawSectionsA(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		Iterator sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)32) * 8; x < sector.getRegionXOffset((byte)44) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(-173554392) * 8; y < sector.getRegionZOffsetInstance(-101890231) * 8 + 8; ++y) {
					this.drawTileB(x, y, sector, shadows, tiles, 1999088950);
					this.drawOverlays(x, y, sector, shadows, (short)382);
				}
			}
		}

		sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)20) * 8; x < sector.getRegionXOffset((byte)98) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(584332320) * 8; y < sector.getRegionZOffsetInstance(-526846066) * 8 + 8; ++y) {
					drawTileLayers(this, x, y, sector, shadows, states, (byte)-98);
				}
			}
		}

	}

	/**
	 * Guard-free copy of the two-pass sector drawing.
	 */
	void drawSectionsB(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		Iterator sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)78) * 8; x < sector.getRegionXOffset((byte)18) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(-1805952926) * 8; y < sector.getRegionZOffsetInstance(210679909) * 8 + 8; ++y) {
					this.drawTileB(x, y, sector, shadows, tiles, 1716253481);
					this.drawOverlays(x, y, sector, shadows, (short)382);
				}
			}
		}

		sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)99) * 8; x < sector.getRegionXOffset((byte)113) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(1037045549) * 8; y < sector.getRegionZOffsetInstance(1392923978) * 8 + 8; ++y) {
					drawTileLayers(this, x, y, sector, shadows, states, (byte)-122);
				}
			}
		}

	}

	/**
	 * Guard-free copy of the two-pass sector drawing.
	 */
	void drawSectionsC(TileShadows shadows, PaletteSprite[] states, TileMath tiles) {
		Iterator sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)63) * 8; x < sector.getRegionXOffset((byte)100) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(-112890962) * 8; y < sector.getRegionZOffsetInstance(1487331121) * 8 + 8; ++y) {
					this.drawTileB(x, y, sector, shadows, tiles, -129798591);
					this.drawOverlays(x, y, sector, shadows, (short)382);
				}
			}
		}

		sectionIterator = this.sections.iterator();

		while(sectionIterator.hasNext()) {
			MapSector sector = (MapSector)sectionIterator.next();

			for(int x = sector.getRegionXOffset((byte)4) * 8; x < sector.getRegionXOffset((byte)39) * 8 + 8; ++x) {
				for(int y = sector.getRegionZOffsetInstance(1474090352) * 8; y < sector.getRegionZOffsetInstance(-823674195) * 8 + 8; ++y) {
					drawTileLayers(this, x, y, sector, shadows, states, (byte)-84);
				}
			}
		}

	}

	/**
	 * Second-pass work for one tile: walls first, then map-scene sprites, so sprites land on top
	 * of wall lines.
	 */
	public static void drawTileLayers(WorldMapRenderer renderer, int tileX, int tileY, MapLoader area, TileShadows shadows, PaletteSprite[] states, byte guard) {
		if (renderer == null) {
			renderer.drawTileLayersA(tileX, tileX, area, shadows, states, guard);
		}

		try {
			// drawWalls draws only with exactly 1055655472 as its guard, and drawLocations needs a
			// guard above 8, which 14 is.
			renderer.drawWalls(tileX, tileY, area, 1055655472);
			drawLocations(renderer, tileX, tileY, area, states, (byte)14);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ab()");
		}
	}

	/**
	 * Instance copy of drawTileLayers.
	 */
	void drawTileLayersA(int tileX, int tileY, MapLoader area, TileShadows shadows, PaletteSprite[] states, byte guard) {
		try {
			this.drawWalls(tileX, tileY, area, 1055655472);
			drawLocations(this, tileX, tileY, area, states, (byte)14);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ab()");
		}
	}

	/**
	 * Copy of drawTileLayers; 124 also passes drawLocations' above-8 check.
	 */
	void drawTileLayersB(int tileX, int tileY, MapLoader area, TileShadows shadows, PaletteSprite[] states) {
		this.drawWalls(tileX, tileY, area, 1055655472);
		drawLocations(this, tileX, tileY, area, states, (byte)124);
	}

	/**
	 * Copy of drawTileLayers; 118 also passes drawLocations' above-8 check.
	 */
	void drawTileLayersC(int tileX, int tileY, MapLoader area, TileShadows shadows, PaletteSprite[] states) {
		this.drawWalls(tileX, tileY, area, 1055655472);
		drawLocations(this, tileX, tileY, area, states, (byte)118);
	}

	/**
	 * Static copy of drawTileB's ground painting.
	 */
	public static void drawTile(WorldMapRenderer renderer, int x, int y, MapLoader area, TileShadows shadows, TileMath tiles) {
		if (renderer == null) {
			renderer.getIcons();
		}

		int underlayIdx = area.underlays[0][x][y] - 1;
		int overlayIdx = area.overlays[0][x][y] - 1;
		if (underlayIdx == -1 && -1 == overlayIdx) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, scale * -631149707, renderer.backgroundColor * 1935506723);
		}

		int overlayColor = -1 != overlayIdx ? IntMathOps.lookupColor(overlayIdx, renderer.backgroundColor * 1935506723, (byte)13) : 16711935;
		if (overlayIdx > -1 && area.shapes[0][x][y] == 0) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, overlayColor);
			return;
		}

		int underlayColor = tileColor(renderer, x, y, area, tiles, (byte)-36);
		if (-1 == overlayIdx) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, underlayColor);
			return;
		}

		int scale = renderer.plane;
		shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), underlayColor, overlayColor, scale * -631149707, scale * -631149707, area.shapes[0][x][y], area.rotations[0][x][y], -1406969921);
	}

	/**
	 * Static copy of drawTileB's ground painting.
	 */
	public static void drawTileA(WorldMapRenderer renderer, int x, int y, MapLoader area, TileShadows shadows, TileMath tiles) {
		if (renderer == null) {
			renderer.findRegionLabelB(x);
		}

		int underlayIdx = area.underlays[0][x][y] - 1;
		int overlayIdx = area.overlays[0][x][y] - 1;
		if (underlayIdx == -1 && -1 == overlayIdx) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, scale * -631149707, renderer.backgroundColor * 1935506723);
		}

		int overlayColor = -1 != overlayIdx ? IntMathOps.lookupColor(overlayIdx, renderer.backgroundColor * 1935506723, (byte)85) : 16711935;
		if (overlayIdx > -1 && area.shapes[0][x][y] == 0) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, overlayColor);
			return;
		}

		int underlayColor = tileColor(renderer, x, y, area, tiles, (byte)-19);
		if (-1 == overlayIdx) {
			int scale = renderer.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, underlayColor);
			return;
		}

		int scale = renderer.plane;
		shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), underlayColor, overlayColor, scale * -631149707, scale * -631149707, area.shapes[0][x][y], area.rotations[0][x][y], -345640097);
	}

	/**
	 * Paints the plane-0 ground of one tile as a square of the decoded tile size. Screen rows are
	 * flipped with 63 - y, so tile row 63 is at the top of the sprite. With tile size 4, tile (10,
	 * 5) fills the square at (40, 232). A full-shape overlay (shape 0) fills the square, a missing
	 * overlay fills with the underlay colour, and otherwise drawShadowChecked mixes both colours
	 * by the overlay's shape and rotation.
	 */
	void drawTileB(int x, int y, MapLoader area, TileShadows shadows, TileMath tiles, int guard) {
		try {
			// Stored ids are one-based, so subtracting one turns 0 (none) into -1.
			int underlayIdx = area.underlays[0][x][y] - 1;
			int overlayIdx = area.overlays[0][x][y] - 1;
			if (underlayIdx == -1) {
				if (guard == -2106777030) {
					throw new IllegalStateException();
				}

				if (-1 == overlayIdx) {
					if (guard == -2106777030) {
						throw new IllegalStateException();
					}

					int scale = this.plane;
					// With neither layer present the tile gets the background here and the flow
					// continues. tileColor then also returns the background, because the underlay
					// id is 0, and the same colour is filled again below.
					BaseGraphics.fillRect(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, scale * -631149707, this.backgroundColor * 1935506723);
				}
			}

			// The fallback colour is picked only when overlayIdx is -1, and that path fills with
			// the underlay colour below, so the fallback is never drawn.
			int overlayColor = -1 != overlayIdx ? IntMathOps.lookupColor(overlayIdx, this.backgroundColor * 1935506723, (byte)77) : 16711935;
			if (overlayIdx > -1) {
				if (guard == -2106777030) {
					throw new IllegalStateException();
				}

				// Shape 0 covers the whole tile, so the underlay is neither computed nor drawn.
				if (area.shapes[0][x][y] == 0) {
					int scale = this.plane;
					BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, overlayColor);
					return;
				}
			}

			// Reached only when the overlay is missing or does not fill the tile.
			int underlayColor = tileColor(this, x, y, area, tiles, (byte)95);
			if (-1 == overlayIdx) {
				int scale = this.plane;
				BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, underlayColor);
				return;
			}

			int scale = this.plane;
			// Shape and rotation come from plane 0, the same layer whose ids were read above.
			shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), underlayColor, overlayColor, scale * -631149707, scale * -631149707, area.shapes[0][x][y], area.rotations[0][x][y], 1970613875);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ax()");
		}
	}

	/**
	 * Guard-free copy of drawTileB.
	 */
	void drawTileC(int x, int y, MapLoader area, TileShadows shadows, TileMath tiles) {
		int underlayIdx = area.underlays[0][x][y] - 1;
		int overlayIdx = area.overlays[0][x][y] - 1;
		if (underlayIdx == -1 && -1 == overlayIdx) {
			int scale = this.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, scale * -631149707, this.backgroundColor * 1935506723);
		}

		int overlayColor = -1 != overlayIdx ? IntMathOps.lookupColor(overlayIdx, this.backgroundColor * 1935506723, (byte)97) : 16711935;
		if (overlayIdx > -1 && area.shapes[0][x][y] == 0) {
			int scale = this.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, overlayColor);
			return;
		}

		int underlayColor = tileColor(this, x, y, area, tiles, (byte)71);
		if (-1 == overlayIdx) {
			int scale = this.plane;
			BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, underlayColor);
			return;
		}

		int scale = this.plane;
		shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), underlayColor, overlayColor, scale * -631149707, scale * -631149707, area.shapes[0][x][y], area.rotations[0][x][y], 107041805);
	}

	/**
	 * Static form of drawOverlays: it paints the overlays of planes 1 and up for one tile.
	 */
	public static void drawUnderlay(WorldMapRenderer renderer, int x, int y, MapLoader area, TileShadows shadows) {
		if (renderer == null) {
			renderer.updateIconC(x, x, x);
			return;
		}

		for(int level = 1; level < area.planeCount * -1789868441; ++level) {
			int overlayIdx = area.overlays[level][x][y] - 1;
			if (overlayIdx > -1) {
				int color = IntMathOps.lookupColor(overlayIdx, renderer.backgroundColor * 1935506723, (byte)19);
				if (area.shapes[level][x][y] == 0) {
					int scale = renderer.plane;
					BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, color);
				} else {
					int scale = renderer.plane;
					shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), 0, color, scale * -631149707, scale * -631149707, area.shapes[level][x][y], area.rotations[level][x][y], -257958721);
				}
			}
		}
	}

	/**
	 * Paints the overlays of planes 1 and up over the plane-0 ground that drawTileB drew just
	 * before. Underlays of those planes are never drawn. A full shape fills the square, and other
	 * shapes go through drawShadowChecked with 0 as the underlay colour. Planes run upward, so a
	 * higher plane's overlay covers a lower one on the same tile, and callers must pass 382 as
	 * guard.
	 */
	void drawOverlays(int x, int y, MapLoader area, TileShadows shadows, short guard) {
		int level = 1;

		try {
			for(; level < area.planeCount * -1789868441; ++level) {
				if (guard != 382) {
					throw new IllegalStateException();
				}

				int overlayIdx = area.overlays[level][x][y] - 1;
				if (overlayIdx > -1) {
					if (guard != 382) {
						throw new IllegalStateException();
					}

					int color = IntMathOps.lookupColor(overlayIdx, this.backgroundColor * 1935506723, (byte)127);
					if (area.shapes[level][x][y] == 0) {
						int scale = this.plane;
						BaseGraphics.fillRect(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, scale * -631149707, color);
					} else {
						int scale = this.plane;
						shadows.drawShadowChecked(x * (scale * -631149707), scale * -631149707 * (63 - y), 0, color, scale * -631149707, scale * -631149707, area.shapes[level][x][y], area.rotations[level][x][y], 2066734953);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ar()");
		}
	}

	/**
	 * Guard-free copy of drawOverlays.
	 */
	void drawOverlaysA(int x, int y, MapLoader area, TileShadows shadows) {
		for(int level = 1; level < area.planeCount * -1789868441; ++level) {
			int overlayIdx = area.overlays[level][x][y] - 1;
			if (overlayIdx > -1) {
				int color = IntMathOps.lookupColor(overlayIdx, this.backgroundColor * 1935506723, (byte)36);
				if (area.shapes[level][x][y] == 0) {
					int scale = this.plane;
					BaseGraphics.fillRect(-631149707 * scale * x, -631149707 * scale * (63 - y), -631149707 * scale, scale * -631149707, color);
				} else {
					int scale = this.plane;
					shadows.drawShadowChecked(x * (scale * -631149707), -631149707 * scale * (63 - y), 0, color, scale * -631149707, scale * -631149707, area.shapes[level][x][y], area.rotations[level][x][y], -1197559645);
				}
			}
		}

	}

	/**
	 * Underlay colour of a plane-0 tile. It is the background when the underlay id is 0, and
	 * otherwise the value tiles.indexValue holds for (x, y). The TileMath is built from the
	 * builtinModels file that the render methods decode.
	 */
	public static int tileColor(WorldMapRenderer renderer, int x, int y, MapLoader area, TileMath tiles, byte guard) {
		if (renderer == null) {
			renderer.tileColorB(x, x, area, tiles, guard);
		}

		try {
			if (area.underlays[0][x][y] == 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				return renderer.backgroundColor * 1935506723;
			}

			return tiles.indexValue(x, y, 1807549016);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ah()");
		}
	}

	/**
	 * Guard-free static copy of tileColor.
	 */
	public static int tileColorA(WorldMapRenderer renderer, int x, int y, MapLoader area, TileMath tiles) {
		if (renderer == null) {
			renderer.refreshLinkedIcons();
		}

		if (area.underlays[0][x][y] == 0) {
			return renderer.backgroundColor * 1935506723;
		} else {
			return tiles.indexValue(x, y, -1680664277);
		}
	}

	/**
	 * Instance copy of tileColor; a guard of 1 throws on the no-underlay path.
	 */
	int tileColorB(int x, int y, MapLoader area, TileMath tiles, byte guard) {
		try {
			if (area.underlays[0][x][y] == 0) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				return this.backgroundColor * 1935506723;
			}

			return tiles.indexValue(x, y, 1807549016);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ah()");
		}
	}

	/**
	 * Draws map-scene sprites for a tile's locations on every plane. A location qualifies when its
	 * type lies between EXTRA_A and EXTRA_B inclusive, or equals LAST, and its definition names a
	 * mapSceneId other than -1. The sprite's left edge is at the tile's left edge and its top row
	 * is 64 - height - y tiles down. It is drawn as a block two tiles square, because -1262299414
	 * is twice the tile-size constant -631149707.
	 */
	public static void drawLocations(WorldMapRenderer renderer, int x, int y, MapLoader area, PaletteSprite[] states, byte guard) {
		if (renderer == null) {
			renderer.drawLocationsA(x, x, area, states, guard);
			return;
		}

		int level = 0;
		try {
			for(; level < area.planeCount * -1789868441; ++level) {
				MapLocation[] objects = area.locations[level][x][y];
				if (objects != null && objects.length != 0) {
					for(int objectIndex = 0; objectIndex < objects.length; ++objectIndex) {
						MapLocation object = objects[objectIndex];
						int type = object.type * 774297171;
						drawable:
						{
							if (type >= LocationShape.EXTRA_A.code * -13030657) {
								if (guard <= 8) {
									throw new IllegalStateException();
								}

								if (type <= LocationShape.EXTRA_B.code * -13030657) {
									if (guard <= 8) {
										throw new IllegalStateException();
									}
									// Types in the EXTRA_A to EXTRA_B range go straight to
									// drawing; other types reach the LAST test below.
									break drawable;
								}
							}

							if (guard <= 8) {
								throw new IllegalStateException();
							}

							if (object.type * 774297171 != LocationShape.LAST.code * -13030657) {
								if (guard <= 8) {
									throw new IllegalStateException();
								}
								// Any other type is skipped before its definition is loaded.
								continue;
							}

							if (guard <= 8) {
								return;
							}
						}

						ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2014984004);
						// A mapSceneId of -1 means the object has no map sprite. Any other value
						// indexes states directly, so states must hold an entry for every index a
						// definition can name.
						if (-1 != definition.mapSceneId * 93759001) {
							if (guard <= 8) {
								throw new IllegalStateException();
							}

							int height;
							// Rotations 1 and 3 use sizeX; all other rotations use
							// sizeY.
							if (object.rotation * -945438443 != 1) {
								if (3 != object.rotation * -945438443) {
									height = -352504863 * definition.sizeY;
								} else {
									if (guard <= 8) {
										throw new IllegalStateException();
									}

									height = definition.sizeX * 1813358617;
								}
							} else {
								height = definition.sizeX * 1813358617;
							}

							PaletteSprite state = states[definition.mapSceneId * 93759001];
							int scale = renderer.plane;
							// With tile size 4, tile (10, 20) and height 2: x = 40, y = 4 * (64 -
							// 2 - 20) = 168, and the block is 8 by 8. The tile's own top row is 4
							// * (63 - 20) = 172, so the block covers the tile and the row of tiles
							// above it.
							state.drawBlock(scale * -631149707 * x, -631149707 * scale * (64 - height - y), scale * -1262299414, scale * -1262299414);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.al()");
		}
	}

	/**
	 * Same drawing as drawLocations, but the type test uses PLAIN through RIBBON, or WIRE, in
	 * place of EXTRA_A through EXTRA_B, or LAST.
	 */
	void drawLocationsA(int x, int y, MapLoader area, PaletteSprite[] states, byte guard) {
		int level = 0;
		try {
			for(; level < area.planeCount * -1789868441; ++level) {
				MapLocation[] objects = area.locations[level][x][y];
				if (objects != null && objects.length != 0) {
					for(int objectIndex = 0; objectIndex < objects.length; ++objectIndex) {
						MapLocation object = objects[objectIndex];
						int type = object.type * 774297171;
						drawable:
						{
							if (type >= LocationShape.PLAIN.code * -13030657) {
								if (guard <= 8) {
									throw new IllegalStateException();
								}

								if (type <= LocationShape.RIBBON.code * -13030657) {
									if (guard <= 8) {
										throw new IllegalStateException();
									}
									break drawable;
								}
							}

							if (guard <= 8) {
								throw new IllegalStateException();
							}

							if (object.type * 774297171 != LocationShape.WIRE.code * -13030657) {
								if (guard <= 8) {
									throw new IllegalStateException();
								}
								continue;
							}

							if (guard <= 8) {
								return;
							}
						}

						ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2014984004);
						if (-1 != definition.mapSceneId * 93759001) {
							if (guard <= 8) {
								throw new IllegalStateException();
							}

							int height;
							if (object.rotation * -945438443 != 1) {
								if (3 != object.rotation * -945438443) {
									height = -352504863 * definition.sizeY;
								} else {
									if (guard <= 8) {
										throw new IllegalStateException();
									}

									height = definition.sizeX * 1813358617;
								}
							} else {
								height = definition.sizeX * 1813358617;
							}

							PaletteSprite state = states[definition.mapSceneId * 93759001];
							int drawX = this.plane * -631149707 * x;
							int drawY = this.plane * -631149707 * (64 - height - y);
							int size = this.plane;
							state.drawBlock(drawX, drawY, size * -1262299414, size * -1262299414);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.al()");
		}
	}

	/**
	 * Guard-free copy of drawLocations with the same type range and block size.
	 */
	void drawLocationsB(int x, int y, MapLoader area, PaletteSprite[] states) {
		for(int level = 0; level < area.planeCount * -1789868441; ++level) {
			MapLocation[] objects = area.locations[level][x][y];
			if (objects != null && objects.length != 0) {
				for(int objectIndex = 0; objectIndex < objects.length; ++objectIndex) {
					MapLocation object = objects[objectIndex];
					int type = object.type * 774297171;
					if ((type >= LocationShape.EXTRA_A.code * -13030657 && type <= LocationShape.EXTRA_B.code * -13030657) || object.type * 774297171 == LocationShape.LAST.code * -13030657) {
						ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2021442421);
						if (-1 != definition.mapSceneId * 93759001) {
							int height;
							if (object.rotation * -945438443 == 1 || 3 == object.rotation * -945438443) {
								height = 1813358617 * definition.sizeX;
							} else {
								height = -352504863 * definition.sizeY;
							}

							PaletteSprite state = states[definition.mapSceneId * 93759001];
							int scale = this.plane;
							state.drawBlock(-631149707 * scale * x, -631149707 * scale * (64 - height - y), -1262299414 * scale, scale * -1262299414);
						}
					}
				}
			}
		}

	}

	/**
	 * Guard-free copy of drawLocations.
	 */
	void drawLocationsC(int x, int y, MapLoader area, PaletteSprite[] states) {
		for(int level = 0; level < area.planeCount * -1789868441; ++level) {
			MapLocation[] objects = area.locations[level][x][y];
			if (objects != null && objects.length != 0) {
				for(int index = 0; index < objects.length; ++index) {
					MapLocation object = objects[index];
					int type = object.type * 774297171;
					if ((type >= LocationShape.EXTRA_A.code * -13030657 && type <= LocationShape.EXTRA_B.code * -13030657) || object.type * 774297171 == LocationShape.LAST.code * -13030657) {
						ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2032825956);
						if (-1 != definition.mapSceneId * 93759001) {
							int height;
							if (object.rotation * -945438443 == 1 || 3 == object.rotation * -945438443) {
								height = 1813358617 * definition.sizeX;
							} else {
								height = definition.sizeY * -352504863;
							}

							PaletteSprite state = states[definition.mapSceneId * 93759001];
							int scale = this.plane;
							state.drawBlock(-631149707 * scale * x, -631149707 * scale * (64 - height - y), scale * -1262299414, scale * -1262299414);
						}
					}
				}
			}
		}

	}

	/**
	 * Guard-free copy of drawLocations.
	 */
	void drawLocationsD(int x, int y, MapLoader area, PaletteSprite[] states) {
		for(int level = 0; level < area.planeCount * -1789868441; ++level) {
			MapLocation[] objects = area.locations[level][x][y];
			if (objects != null && objects.length != 0) {

				for(int objectIndex = 0; objectIndex < objects.length; ++objectIndex) {
					MapLocation object = objects[objectIndex];
					int type = object.type * 774297171;
					if ((type >= LocationShape.EXTRA_A.code * -13030657 && type <= LocationShape.EXTRA_B.code * -13030657) || object.type * 774297171 == LocationShape.LAST.code * -13030657) {
						ObjectDefinition definition = EntityRegistry.get(object.id * 1508500333, 2102211949);
						if (-1 != definition.mapSceneId * 93759001) {
							int height;
							if (object.rotation * -945438443 == 1 || 3 == object.rotation * -945438443) {
								height = 1813358617 * definition.sizeX;
							} else {
								height = definition.sizeY * -352504863;
							}

							PaletteSprite state = states[definition.mapSceneId * 93759001];
							int scale = this.plane;
							state.drawBlock(-631149707 * scale * x, -631149707 * scale * (64 - height - y), scale * -1262299414, scale * -1262299414);
						}
					}
				}
			}
		}

	}

	/**
	 * Draws wall lines for a tile's locations on every plane, for types DEFAULT through HEAVY
	 * inclusive and for SHADED. DEFAULT draws one edge chosen by rotation. PLAIN draws the
	 * rotation's edge in WALL_COLOR and the edge for rotation + 1 in the chosen colour. HEAVY
	 * marks one corner pixel, and SHADED draws a diagonal. Callers pass exactly 1055655472 as
	 * guard; any other value returns early or throws.
	 */
	void drawWalls(int x, int y, MapLoader area, int guard) {
		int level = 0;

		try {
			for(; level < area.planeCount * -1789868441; ++level) {
				MapLocation[] objects = area.locations[level][x][y];
				if (objects != null) {
					if (guard != 1055655472) {
						return;
					}

					if (objects.length != 0) {
						for(int index = 0; index < objects.length; ++index) {
							if (guard != 1055655472) {
								throw new IllegalStateException();
							}

							MapLocation adapter = objects[index];
							int type = adapter.type * 774297171;
							isWall:
							{
								if (type >= LocationShape.DEFAULT.code * -13030657) {
									if (guard != 1055655472) {
										return;
									}

									if (type <= LocationShape.HEAVY.code * -13030657) {
										break isWall;
									}
								}

								if (type != LocationShape.SHADED.code * -13030657) {
									continue;
								}

								if (guard != 1055655472) {
									throw new IllegalStateException();
								}
							}

							if (guard != 1055655472) {
								return;
							}

							int color;
							// A nonzero interactType selects the alternate colour.
							if (EntityRegistry.get(adapter.id * 1508500333, 2096917655).interactType * -1900812067 != 0) {
								if (guard != 1055655472) {
									throw new IllegalStateException();
								}

								color = -3407872;
							} else {
								color = WALL_COLOR;
							}

							// The shape checks are separate ifs, but a location has one type, so
							// at most one of them draws.
							if (adapter.type * 774297171 == LocationShape.DEFAULT.code * -13030657) {
								drawWallEdge(this, x, y, adapter.rotation * -945438443, color, 1993007000);
							}

							if (LocationShape.PLAIN.code * -13030657 == adapter.type * 774297171) {
								if (guard != 1055655472) {
									throw new IllegalStateException();
								}

								drawWallEdge(this, x, y, adapter.rotation * -945438443, WALL_COLOR, 2059879221);
								// rotation + 1 can reach 4; drawWallEdge takes it modulo 4, so
								// rotation 3 pairs with side 0.
								drawWallEdge(this, x, y, adapter.rotation * -945438443 + 1, color, 2030851155);
							}

							if (LocationShape.HEAVY.code * -13030657 == adapter.type * 774297171) {
								if (guard != 1055655472) {
									throw new IllegalStateException();
								}

								// Rotation 0 marks the tile's top-left pixel; rotations 1, 2 and 3
								// mark the top-right, bottom-right and bottom-left pixels, each
								// drawn one pixel in from the far edge.
								if (adapter.rotation * -945438443 == 0) {
									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 * x, scale * -631149707 * (63 - y), 1, color);
								}

								if (1 == adapter.rotation * -945438443) {
									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 + scale * -631149707 * x - 1, (63 - y) * (scale * -631149707), 1, color);
								}

								if (adapter.rotation * -945438443 == 2) {
									if (guard != 1055655472) {
										throw new IllegalStateException();
									}

									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 * x + scale * -631149707 - 1, scale * -631149707 * (63 - y) + scale * -631149707 - 1, 1, color);
								}

								if (3 == adapter.rotation * -945438443) {
									if (guard != 1055655472) {
										throw new IllegalStateException();
									}

									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 * x, scale * -631149707 + (63 - y) * (scale * -631149707) - 1, 1, color);
								}
							}

							if (adapter.type * 774297171 == LocationShape.SHADED.code * -13030657) {
								// Diagonal wall: one pixel per step, direction depends on rotation parity.
								if (adapter.rotation * -945438443 % 2 == 0) {
									if (guard != 1055655472) {
										return;
									}

									// Even rotations climb from the tile's bottom-left pixel. With
									// tile size 4 at tile (0, 63) the pixels are (0, 3), (1, 2),
									// (2, 1), (3, 0).
									for(int step = 0; step < this.plane * -631149707; ++step) {
										int scale = this.plane;
										BaseGraphics.drawLine(scale * -631149707 * x + step, (64 - y) * (scale * -631149707) - 1 - step, 1, color);
									}
								} else {
									// Odd rotations descend from the top-left pixel: (0, 0), (1,
									// 1), (2, 2), (3, 3) for the same tile.
									for(int step = 0; step < this.plane * -631149707; ++step) {
										int scale = this.plane;
										BaseGraphics.drawLine(scale * -631149707 * x + step, scale * -631149707 * (63 - y) + step, 1, color);
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.af()");
		}
	}

	/**
	 * Guard-free copy of drawWalls.
	 */
	void drawWallsA(int x, int y, MapLoader area) {
		for(int level = 0; level < area.planeCount * -1789868441; ++level) {
			MapLocation[] objects = area.locations[level][x][y];
			if (objects != null && objects.length != 0) {

				for(int index = 0; index < objects.length; ++index) {
					MapLocation adapter = objects[index];
					int type = adapter.type * 774297171;
					if ((type >= LocationShape.DEFAULT.code * -13030657 && type <= LocationShape.HEAVY.code * -13030657) || type == LocationShape.SHADED.code * -13030657) {
						int color = EntityRegistry.get(adapter.id * 1508500333, 2040490539).interactType * -1900812067 != 0 ? -3407872 : WALL_COLOR;

						if (adapter.type * 774297171 == LocationShape.DEFAULT.code * -13030657) {
							drawWallEdge(this, x, y, adapter.rotation * -945438443, color, 2142537037);
						}

						if (LocationShape.PLAIN.code * -13030657 == adapter.type * 774297171) {
							drawWallEdge(this, x, y, adapter.rotation * -945438443, WALL_COLOR, 1999152252);
							drawWallEdge(this, x, y, adapter.rotation * -945438443 + 1, color, 2124078153);
						}

						if (LocationShape.HEAVY.code * -13030657 == adapter.type * 774297171) {
							if (adapter.rotation * -945438443 == 0) {
								int scale = this.plane;
								BaseGraphics.drawLine(scale * -631149707 * x, scale * -631149707 * (63 - y), 1, color);
							}

							if (1 == adapter.rotation * -945438443) {
								int scale = this.plane;
								BaseGraphics.drawLine(scale * -631149707 + scale * -631149707 * x - 1, (63 - y) * (scale * -631149707), 1, color);
							}

							if (adapter.rotation * -945438443 == 2) {
								int scale = this.plane;
								BaseGraphics.drawLine(scale * -631149707 * x + scale * -631149707 - 1, scale * -631149707 * (63 - y) + scale * -631149707 - 1, 1, color);
							}

							if (3 == adapter.rotation * -945438443) {
								int scale = this.plane;
								BaseGraphics.drawLine(scale * -631149707 * x, scale * -631149707 + (63 - y) * (scale * -631149707) - 1, 1, color);
							}
						}

						if (adapter.type * 774297171 == LocationShape.SHADED.code * -13030657) {
							if (adapter.rotation * -945438443 % 2 == 0) {
								for(int step = 0; step < this.plane * -631149707; ++step) {
									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 * x + step, (64 - y) * (scale * -631149707) - 1 - step, 1, color);
								}
							} else {
								for(int step = 0; step < this.plane * -631149707; ++step) {
									int scale = this.plane;
									BaseGraphics.drawLine(scale * -631149707 * x + step, scale * -631149707 * (63 - y) + step, 1, color);
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Places each icon at the current zoom and draws the ordinary ones. x grows with the local
	 * tile column, and y counts up from the bottom of a zoom-tall block; both are shifted back by
	 * half a tile. Every visible icon gets its screen position stored, but only those whose
	 * definition is not in highlights are drawn now. A guard at or below -1220915920 stops the
	 * pass early.
	 */
	void updateIconPositions(int offsetX, int offsetY, HashSet normalHighlights, int zoom, int guard) {
		// zoom is the pixel size of the whole 64-tile region, so the factor is pixels per tile:
		// zoom 128 gives 2.
		float zoomFactor = zoom / 64.0F;
		float zoomHalf = zoomFactor / 2.0F;

		try {
			Iterator iterator = this.icons.entrySet().iterator();

			while(iterator.hasNext()) {
				if (guard <= -1220915920) {
					return;
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				Location2 coord = (Location2)entry.getKey();
				// Zoom 128, tile (10, 5) and zero offsets give x = 20 - 1 = 19 and y = 128 - 10 -
				// 1 = 117. The int cast truncates toward zero.
				int contentX = (int)(coord.x * -1931160809 * zoomFactor + offsetX - zoomHalf);
				int contentY = (int)(zoom + offsetY - coord.y * -263036313 * zoomFactor - zoomHalf);
				MapElement element = (MapElement)entry.getValue();
				if (element != null) {
					if (guard <= -1220915920) {
						throw new IllegalStateException();
					}

					if (MapElement.isVisible(element, 491613293)) {
						if (guard <= -1220915920) {
							return;
						}

						// Stored encoded; the highlight passes decode them with -1481714301 and
						// 915727541.
						element.screenX = 486465835 * contentX;
						element.screenY = 1808525725 * contentY;
						MapElementDefinition definition = ModelLoader.load(element.getDefId(1048141608), (byte)0);
						// The highlight test uses the loaded definition's getIdWithOffset.
						if (!normalHighlights.contains(definition.getIdWithOffset(-460977716))) {
							if (guard <= -1220915920) {
								throw new IllegalStateException();
							}

							drawIconImage(this, element, contentX, contentY, zoomFactor, (byte)115);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.am()");
		}
	}

	/**
	 * Guard-free copy of updateIconPositions.
	 */
	void updateIconPositionsA(int x, int y, HashSet highlights, int zoom) {
		float zoomFactor = zoom / 64.0F;
		float zoomHalf = zoomFactor / 2.0F;
		Iterator iterator = this.icons.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Location2 coord = (Location2)entry.getKey();
			int contentX = (int)(coord.x * -1931160809 * zoomFactor + x - zoomHalf);
			int contentY = (int)(zoom + y - coord.y * -263036313 * zoomFactor - zoomHalf);
			MapElement element = (MapElement)entry.getValue();
			if (element != null && MapElement.isVisible(element, 1221872525)) {
				element.screenX = 486465835 * contentX;
				element.screenY = 1808525725 * contentY;
				MapElementDefinition definition = ModelLoader.load(element.getDefId(1086511268), (byte)0);
				if (!highlights.contains(definition.getIdWithOffset(-482015941))) {
					drawIconImage(this, element, contentX, contentY, zoomFactor, (byte)44);
				}
			}
		}
	}

	/**
	 * Highlight pass for objects. Visible entries whose loaded definition's getIdWithOffset is in
	 * highlights are drawn through drawIconHighlight at their stored screen position. A null
	 * definition is skipped, and a guard of -1100741860 ends the pass at once.
	 */
	void drawAreaIcons(HashSet highlights, int offsetX, int offsetY, int guard) {
		try {
			Iterator iterator = this.objects.iterator();

			while(iterator.hasNext()) {
				if (guard == -1100741860) {
					return;
				}

				MapElement element = (MapElement)iterator.next();
				if (!MapElement.isVisible(element, -796200475)) {
					continue;
				}

				MapElementDefinition definition = ModelLoader.load(element.getDefId(2029519193), (byte)0);
				if (definition != null) {
					if (guard == -1100741860) {
						throw new IllegalStateException();
					}

					if (highlights.contains(definition.getIdWithOffset(-1629059085))) {
						if (guard == -1100741860) {
							return;
						}

						this.drawIconHighlight(definition, -1481714301 * element.screenX, element.screenY * 915727541, offsetX, offsetY, 1361532286);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ao()");
		}
	}

	/**
	 * Guard-free copy of drawAreaIcons.
	 */
	void drawListIcons(HashSet highlights, int offsetX, int offsetY) {
		Iterator iterator = this.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, -463222102)) {
				continue;
			}

			MapElementDefinition definition = ModelLoader.load(element.getDefId(-868439392), (byte)0);
			if (definition != null && highlights.contains(definition.getIdWithOffset(-2057893663))) {
				this.drawIconHighlight(definition, element.screenX * -1481714301, element.screenY * 915727541, offsetX, offsetY, 1361532286);
			}
		}
	}

	/**
	 * Guard-free copy of drawAreaIcons.
	 */
	void drawListIconsA(HashSet normalHighlights, int screenX, int screenY) {
		Iterator iterator = this.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, 1535240626)) {
				continue;
			}

			MapElementDefinition definition = ModelLoader.load(element.getDefId(-1708777881), (byte)0);
			if (definition != null && normalHighlights.contains(definition.getIdWithOffset(-1437064698))) {
				this.drawIconHighlight(definition, element.screenX * -1481714301, element.screenY * 915727541, screenX, screenY, 1361532286);
			}
		}
	}

	/**
	 * Guard-free copy of drawAreaIcons.
	 */
	void drawListIconsB(HashSet normalHighlights, int screenX, int screenY) {
		Iterator iterator = this.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, 1477512717)) {
				continue;
			}

			MapElementDefinition definition = ModelLoader.load(element.getDefId(-765799339), (byte)0);
			if (definition != null && normalHighlights.contains(definition.getIdWithOffset(-473420857))) {
				this.drawIconHighlight(definition, element.screenX * -1481714301, element.screenY * 915727541, screenX, screenY, 1361532286);
			}
		}
	}

	/**
	 * Guard-free copy of drawAreaIcons.
	 */
	void drawListIconsC(HashSet normalHighlights, int screenX, int screenY) {
		Iterator iterator = this.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, -1501979259)) {
				continue;
			}

			MapElementDefinition definition = ModelLoader.load(element.getDefId(90170295), (byte)0);
			if (definition != null && normalHighlights.contains(definition.getIdWithOffset(-1922180201))) {
				this.drawIconHighlight(definition, element.screenX * -1481714301, element.screenY * 915727541, screenX, screenY, 1361532286);
			}
		}
	}

	// Draws the icon and, during the first half of each period, a highlight ring around it.
	void drawIconHighlight(MapElementDefinition config, int iconX, int iconY, int zoomFactor, int zoomLevel, int guard) {
		try {
			// The same getIconVariant(false, ...) call the ordinary draw path makes, so a
			// highlighted icon shows the same image. A null image ends the call before any ring is
			// drawn.
			Sprite image = config.getIconVariant(false, -1779282646);
			if (image == null) {
				return;
			}

			// Centred on the point: a 15-pixel-wide image at x = 100 starts at 100 - 7 = 93.
			image.drawAt(iconX - image.width / 2, iconY - image.height / 2);
			// The callers here pass offsetX and offsetY as the last two numbers; with 130 and 100,
			// 130 % 100 = 30 is below 50, so both rings are drawn. A zero fifth argument makes the
			// modulo throw ArithmeticException, which is wrapped.
			if (zoomFactor % zoomLevel < zoomLevel / 2) {
				BaseGraphics.drawCircle(iconX, iconY, 15, 16776960, 128);
				BaseGraphics.drawCircle(iconX, iconY, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aa()");
		}
	}

	/**
	 * Guard-free copy of drawIconHighlight.
	 */
	void drawIconHighlightA(MapElementDefinition def, int x, int y, int zoom, int scale) {
		Sprite image = def.getIconVariant(false, -1431658397);
		if (image == null) {
			return;
		}

		image.drawAt(x - image.width / 2, y - image.height / 2);
		if (zoom % scale < scale / 2) {
			BaseGraphics.drawCircle(x, y, 15, 16776960, 128);
			BaseGraphics.drawCircle(x, y, 7, 16777215, 256);
		}

	}

	/**
	 * Same image placement and ring test as drawIconHighlight, with other numbers passed to
	 * drawCircle.
	 */
	void drawIconHighlightB(MapElementDefinition def, int x, int y, int zoom, int scale) {
		Sprite image = def.getIconVariant(false, 2136653962);
		if (image == null) {
			return;
		}

		image.drawAt(x - image.width / 2, y - image.height / 2);
		if (zoom % scale < scale / 2) {
			BaseGraphics.drawCircle(x, y, 15, 16776960, -44034151);
			BaseGraphics.drawCircle(x, y, 7, 1024072718, 661071930);
		}

	}

	/**
	 * Draws one element's sprite and then its label at (x, y). Both use the definition that
	 * element.getDefId names, and sizeFactor decides only whether the label shows.
	 */
	public static void drawIconImage(WorldMapRenderer renderer, MapElement element, int x, int y, float sizeFactor, byte guard) {
		if (renderer == null) {
			renderer.drawIconLabelA(element, x, x, sizeFactor, guard);
		}

		try {
			MapElementDefinition definition = ModelLoader.load(element.getDefId(-1709690705), (byte)0);
			// 2057130196 differs from 49018164, the one guard value that makes drawIconImageB skip
			// drawing.
			drawIconImageB(renderer, definition, x, y, 2057130196);
			renderer.drawIconText(element, definition, x, y, sizeFactor, -1166551005);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aq()");
		}
	}

	/**
	 * Instance copy of drawIconImage.
	 */
	void drawIconLabelA(MapElement element, int x, int y, float sizeFactor, byte guard) {
		try {
			MapElementDefinition definition = ModelLoader.load(element.getDefId(-1709690705), (byte)0);
			drawIconImageB(this, definition, x, y, 2057130196);
			this.drawIconText(element, definition, x, y, sizeFactor, -1166551005);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aq()");
		}
	}

	/**
	 * Draws the icon sprite shifted by its placement and alignment, so (x, y) acts as an anchor
	 * rather than the sprite's corner. A null sprite draws nothing.
	 */
	public static void drawIconImageB(WorldMapRenderer renderer, MapElementDefinition icon, int x, int y, int guard) {
		if (renderer == null) {
			renderer.drawIconSprite(icon, x, x, x);
			return;
		}

		try {
			Sprite iconImage = icon.getIconVariant(false, 660677213);
			if (iconImage != null) {
				if (guard == 49018164) {
					return;
				}

				// Placement sets the horizontal shift and alignment the vertical one; see
				// spriteOffsetX and spriteOffsetY for the worked values.
				iconImage.drawAt(renderer.spriteOffsetX(iconImage, icon.placement, (byte)99) + x, renderer.spriteOffsetY(iconImage, icon.alignment, (byte)4) + y);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.be()");
		}
	}

	/**
	 * Guard-free static copy of drawIconImageB.
	 */
	public static void drawIconImageA(WorldMapRenderer renderer, MapElementDefinition definition, int x, int y) {
		if (renderer == null) {
			renderer.updateLinkedIcons();
		}

		Sprite image = definition.getIconVariant(false, -1300845933);
		if (image != null) {
			image.drawAt(renderer.spriteOffsetX(image, definition.placement, (byte)99) + x, renderer.spriteOffsetY(image, definition.alignment, (byte)4) + y);
		}
	}

	/**
	 * Instance copy of drawIconImageB; a guard of 49018164 suppresses the draw.
	 */
	void drawIconSprite(MapElementDefinition definition, int x, int y, int guard) {
		try {
			Sprite image = definition.getIconVariant(false, 660677213);
			if (image != null) {
				if (guard == 49018164) {
					return;
				}

				image.drawAt(this.spriteOffsetX(image, definition.placement, (byte)99) + x, this.spriteOffsetY(image, definition.alignment, (byte)4) + y);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.be()");
		}
	}

	/**
	 * Draws an element's label text, centred horizontally on x. Nothing is drawn when the element
	 * has no label, or when the label's owner size fails checkAboveThreshold at this zoom. The
	 * colour is the definition's colour with the top eight bits forced on. A guard of 962364880
	 * turns both early exits into exceptions.
	 */
	void drawIconText(MapElement element, MapElementDefinition stateDef, int x, int y, float zoom, int guard) {
		try {
			NamedRegion label = element.getLabelInfo((byte)121);
			if (label == null) {
				if (guard == 962364880) {
					throw new IllegalStateException();
				}
				return;
			}

			// The zoom threshold is decided by the MapLabelSize chosen when the label was built.
			if (!label.owner.checkAboveThreshold(zoom, 1638055948)) {
				if (guard == 962364880) {
					throw new IllegalStateException();
				}
				return;
			}

			// The font is looked up by that same MapLabelSize, so it matches the font the label
			// was measured with.
			BitmapFont font = (BitmapFont) this.fonts.get(label.owner);
			// x - width / 2 centres the text box: a 40-pixel label at x = 100 starts at 80.
			Font2.drawText(font, label.name, x - label.minX * -1322204423 / 2, y, label.minX * -1322204423, label.minY * -1989742749, stateDef.color * -1733851579 | 0xff000000, 0, 1, 0, font.lineHeight / 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bo()");
		}
	}

	/**
	 * Guard-free copy of drawIconText.
	 */
	void drawIconTextA(MapElement display, MapElementDefinition definition, int x, int y, float scale) {
		NamedRegion label = display.getLabelInfo((byte)127);
		if (label == null) {
			return;
		}

		if (!label.owner.checkAboveThreshold(scale, 1921850268)) {
			return;
		}

		BitmapFont font = (BitmapFont) this.fonts.get(label.owner);
		Font2.drawText(font, label.name, x - label.minX * -1322204423 / 2, y, label.minX * -1322204423, label.minY * -1989742749, definition.color * -1733851579 | 0xff000000, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Guard-free copy of drawIconText.
	 */
	void drawIconTextB(MapElement display, MapElementDefinition definition, int x, int y, float scale) {
		NamedRegion label = display.getLabelInfo((byte)38);
		if (label == null) {
			return;
		}

		if (!label.owner.checkAboveThreshold(scale, 1456866650)) {
			return;
		}

		BitmapFont font = (BitmapFont) this.fonts.get(label.owner);
		Font2.drawText(font, label.name, x - label.minX * -1322204423 / 2, y, label.minX * -1322204423, label.minY * -1989742749, definition.color * -1733851579 | 0xff000000, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Positions and draws the world-positioned objects. The local tile is the world coordinate
	 * modulo 64, and the row is flipped with 63 - row. Unlike updateIconPositions there is no
	 * half-tile shift and no zoom term in y. A guard of 61595043 throws on the first element.
	 */
	void updateIconsPositioned(int offsetX, int offsetY, HashSet highlights, int zoom, int guard) {
		float zoomFactor = zoom / 64.0F;

		try {
			Iterator iterator = this.objects.iterator();

			while(iterator.hasNext()) {
				if (guard == 61595043) {
					throw new IllegalStateException();
				}

				MapElement element = (MapElement)iterator.next();
				if (!MapElement.isVisible(element, 1424930356)) {
					if (guard == 61595043) {
						throw new IllegalStateException();
					}
					continue;
				}

				// Java's % keeps the sign, so a negative world coordinate gives a negative column
				// here.
				int column = element.position.x * -1931160809 % 64;
				int row = element.position.y * -263036313 % 64;
				element.screenX = (int)(column * zoomFactor + offsetX) * 486465835;
				// With zoom 256 (factor 4), column 10, row 5 and offsets (100, 200), the element
				// lands at x = 140, y = 58 * 4 + 200 = 432.
				element.screenY = (int)((63 - row) * zoomFactor + offsetY) * 1808525725;
				// Highlighted objects keep their stored position but are drawn later by
				// drawAreaIcons.
				if (highlights.contains(element.getDefId(482390026))) {
					if (guard == 61595043) {
						throw new IllegalStateException();
					}
					continue;
				}

				drawIconImage(this, element, -1481714301 * element.screenX, 915727541 * element.screenY, zoomFactor, (byte)28);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bg()");
		}
	}

	/**
	 * Guard-free static copy of updateIconsPositioned.
	 */
	public static void updateListPositions(WorldMapRenderer renderer, int offsetX, int offsetY, HashSet highlights, int zoom) {
		if (renderer == null) {
			renderer.findRegionLabelB(offsetX);
		}

		float zoomFactor = zoom / 64.0F;
		Iterator iterator = renderer.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, 148632301)) {
				continue;
			}

			int column = element.position.x * -1931160809 % 64;
			int row = element.position.y * -263036313 % 64;
			element.screenX = (int)(column * zoomFactor + offsetX) * 486465835;
			element.screenY = (int)((63 - row) * zoomFactor + offsetY) * 1808525725;
			if (highlights.contains(element.getDefId(-2092839683))) {
				continue;
			}

			drawIconImage(renderer, element, element.screenX * -1481714301, element.screenY * 915727541, zoomFactor, (byte)8);
		}
	}

	/**
	 * Guard-free copy of updateIconsPositioned.
	 */
	void updateListPositionsA(int offsetX, int offsetY, HashSet highlights, int zoom) {
		float zoomFactor = zoom / 64.0F;
		Iterator iterator = this.objects.iterator();

		while(iterator.hasNext()) {
			MapElement element = (MapElement)iterator.next();
			if (!MapElement.isVisible(element, 55331902)) {
				continue;
			}

			int column = element.position.x * -1931160809 % 64;
			int row = element.position.y * -263036313 % 64;
			element.screenX = (int)(column * zoomFactor + offsetX) * 486465835;
			element.screenY = (int)((63 - row) * zoomFactor + offsetY) * 1808525725;
			if (highlights.contains(element.getDefId(-1921923499))) {
				continue;
			}

			drawIconImage(this, element, element.screenX * -1481714301, element.screenY * 915727541, zoomFactor, (byte)21);
		}
	}

	/**
	 * Horizontal offset from the anchor to the sprite's left edge. Code 0 centres the sprite
	 * (-width / 2), code 1 puts its left edge on the anchor, and any other code puts its right
	 * edge there. For width 15, code 0 gives -7, because integer division truncates toward zero.
	 */
	public static int iconOffsetX(WorldMapRenderer renderer, Sprite iconImage, SortKeys alignment) {
		if (renderer == null) {
			renderer.releaseSectionsB();
		}

		switch(alignment.code * -747709277) {
			case 0:
				return -iconImage.width / 2;
			case 1:
				return 0;
			default:
				return -iconImage.width;
		}
	}

	/**
	 * Same mapping as iconOffsetX; drawIconImageB and drawIconSprite use this one for a
	 * definition's placement.
	 */
	int spriteOffsetX(Sprite image, SortKeys alignment, byte guard) {
		try {
			switch(alignment.code * -747709277) {
				case 0:
					return -image.width / 2;
				case 1:
					return 0;
				default:
					return -image.width;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bs()");
		}
	}

	/**
	 * Copy of the iconOffsetX mapping.
	 */
	int iconOffsetXC(Sprite iconImage, SortKeys alignment) {
		switch(alignment.code * -747709277) {
			case 0:
				return -iconImage.width / 2;
			case 1:
				return 0;
			default:
				return -iconImage.width;
		}
	}

	/**
	 * Copy of the iconOffsetX mapping.
	 */
	int iconOffsetXD(Sprite iconImage, SortKeys alignment) {
		switch(alignment.code * -747709277) {
			case 0:
				return -iconImage.width / 2;
			case 1:
				return 0;
			default:
				return -iconImage.width;
		}
	}

	/**
	 * Vertical counterpart of spriteOffsetX. Code 0 centres the sprite (-height / 2), code 2 puts
	 * its top edge on the anchor, and any other code puts its bottom edge there. The code is
	 * decoded with its own multiplier, which differs from the horizontal one.
	 */
	int spriteOffsetY(Sprite image, IntMathOps alignment, byte guard) {
		try {
			switch(alignment.code * -1167722475) {
				case 0:
					return -image.height / 2;
				case 2:
					return 0;
				default:
					return -image.height;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bz()");
		}
	}

	/**
	 * Copy of the spriteOffsetY mapping.
	 */
	int iconOffsetYA(Sprite iconImage, IntMathOps alignment) {
		switch(alignment.code * -1167722475) {
			case 0:
				return -iconImage.height / 2;
			case 2:
				return 0;
			default:
				return -iconImage.height;
		}
	}

	/**
	 * Copy of the spriteOffsetY mapping.
	 */
	int iconOffsetYB(Sprite iconImage, IntMathOps alignment) {
		switch(alignment.code * -1167722475) {
			case 0:
				return -iconImage.height / 2;
			case 2:
				return 0;
			default:
				return -iconImage.height;
		}
	}

	/**
	 * Copy of the spriteOffsetY mapping.
	 */
	int iconOffsetYC(Sprite iconImage, IntMathOps alignment) {
		switch(alignment.code * -1167722475) {
			case 0:
				return -iconImage.height / 2;
			case 2:
				return 0;
			default:
				return -iconImage.height;
		}
	}

	/**
	 * Copy of the spriteOffsetY mapping.
	 */
	int iconOffsetYD(Sprite iconImage, IntMathOps alignment) {
		switch(alignment.code * -1167722475) {
			case 0:
				return -iconImage.height / 2;
			case 2:
				return 0;
			default:
				return -iconImage.height;
		}
	}

	/**
	 * Loads the element definition for id and measures its label with this renderer's fonts. The
	 * result is null whenever buildLabel finds no text or no matching font.
	 */
	NamedRegion findRegionLabel(int id, int guard) {
		try {
			return buildLabel(this, ModelLoader.load(id, (byte)0), -173312698);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bk()");
		}
	}

	/**
	 * Guard-free copy of findRegionLabel.
	 */
	NamedRegion findRegionLabelA(int id) {
		return buildLabel(this, ModelLoader.load(id, (byte)0), -1252338480);
	}

	/**
	 * Guard-free copy of findRegionLabel.
	 */
	NamedRegion findRegionLabelB(int id) {
		return buildLabel(this, ModelLoader.load(id, (byte)0), -1970647298);
	}

	// Picks the font whose flags match the definition's priority and measures the wrapped description.
	public static NamedRegion buildLabel(WorldMapRenderer renderer, MapElementDefinition mapElementDef, int guard) {
		if (renderer == null) {
			return renderer.buildLabelA(mapElementDef, guard);
		}

		try {
			if (mapElementDef.description != null) {
				if (guard >= 854845213) {
					throw new IllegalStateException();
				}

				HashMap fonts = renderer.fonts;
				if (fonts != null) {
					if (guard >= 854845213) {
						throw new IllegalStateException();
					}

					// A label is built only when the map holds a FIRST_MODE font, even if a
					// different size ends up selected.
					if (fonts.get(MapLabelSize.FIRST_MODE) != null) {
						int priority = mapElementDef.priority * 1000629255;
						// Candidates are tried in this fixed order, and the first whose flags
						// equal the definition's priority wins. A priority that matches none gives
						// no label.
						MapLabelSize[] fontModes = new MapLabelSize[]{MapLabelSize.SECOND_MODE, MapLabelSize.THIRD_MODE, MapLabelSize.FIRST_MODE};
						MapLabelSize selected = null;

						for(int i = 0; i < 3; ++i) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}

							MapLabelSize fontMode = fontModes[i];
							if (fontMode.flags * 1938465625 == priority) {
								if (guard >= 854845213) {
									throw new IllegalStateException();
								}

								selected = fontMode;
								break;
							}
						}

						// No size matches the priority, so there is nothing to measure.
						if (selected == null) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}
							return null;
						}

						BitmapFont font = (BitmapFont)renderer.fonts.get(selected);
						if (font == null) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}
							return null;
						}

						// lineCount sizes the array that splitLines then fills, one entry per
						// wrapped line.
						int lineCount = font.countLines(mapElementDef.description, 1000000);
						String[] lines = new String[lineCount];
						font.splitLines(mapElementDef.description, null, lines);
						// Half the block height: a 12-pixel line height with 3 lines gives 18.
						int height = font.lineHeight * lineCount / 2;
						int maxWidth = 0;

						for(int i = 0; i < lineCount; ++i) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}

							int width = font.measureLine(lines[i]);
							if (width > maxWidth) {
								if (guard >= 854845213) {
									throw new IllegalStateException();
								}

								maxWidth = width;
							}
						}

						// The width is the widest line, so a two-line label measuring 30 and 52
						// pixels records 52.
						return new NamedRegion(mapElementDef.description, maxWidth, height, selected);
					}

					if (guard >= 854845213) {
						throw new IllegalStateException();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bb()");
		}
	}

	/**
	 * Same steps as buildLabel, but it requires a THIRD_MODE font to be present and measures
	 * through Font2's countTextLines, splitTextLines, textLineHeight and getTextWidth.
	 */
	NamedRegion buildLabelA(MapElementDefinition mapElementDefinition, int guard) {
		try {
			if (mapElementDefinition.description != null) {
				if (guard >= 854845213) {
					throw new IllegalStateException();
				}

				HashMap fonts = this.fonts;
				if (fonts != null) {
					if (guard >= 854845213) {
						throw new IllegalStateException();
					}

					if (fonts.get(MapLabelSize.THIRD_MODE) != null) {
						int categoryId = mapElementDefinition.priority * 1000629255;
						MapLabelSize[] labelSizes = new MapLabelSize[]{MapLabelSize.SECOND_MODE, MapLabelSize.THIRD_MODE, MapLabelSize.FIRST_MODE};
						MapLabelSize selectedSize = null;

						for(int i = 0; i < 3; ++i) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}

							MapLabelSize candidate = labelSizes[i];
							if (candidate.flags * 1938465625 == categoryId) {
								if (guard >= 854845213) {
									throw new IllegalStateException();
								}

								selectedSize = candidate;
								break;
							}
						}

						if (selectedSize == null) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}
							return null;
						}

						Font2 currentFont = (BitmapFont)this.fonts.get(selectedSize);
						if (currentFont == null) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}
							return null;
						}

						int linesPerText = currentFont.countTextLines(mapElementDefinition.description, 1000000);
						String[] linesArray = new String[linesPerText];
						currentFont.splitTextLines(mapElementDefinition.description, null, linesArray);
						int offsetLines = currentFont.textLineHeight * linesPerText / 2;
						int maxWidthPixels = 0;

						for(int index = 0; index < linesPerText; ++index) {
							if (guard >= 854845213) {
								throw new IllegalStateException();
							}

							int textWidth = currentFont.getTextWidth(linesArray[index]);
							if (textWidth > maxWidthPixels) {
								if (guard >= 854845213) {
									throw new IllegalStateException();
								}

								maxWidthPixels = textWidth;
							}
						}

						return new NamedRegion(mapElementDefinition.description, maxWidthPixels, offsetLines, selectedSize);
					}

					if (guard >= 854845213) {
						throw new IllegalStateException();
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bb()");
		}
	}

	/**
	 * Guard-free copy of buildLabel.
	 */
	NamedRegion buildLabelB(MapElementDefinition mapElementDef) {
		if (mapElementDef.description != null) {
			HashMap fonts = this.fonts;
			if (fonts != null && fonts.get(MapLabelSize.FIRST_MODE) != null) {
				int priority = mapElementDef.priority * 1000629255;
				MapLabelSize[] fontModes = new MapLabelSize[]{MapLabelSize.SECOND_MODE, MapLabelSize.THIRD_MODE, MapLabelSize.FIRST_MODE};
				MapLabelSize selected = null;

				for(int i = 0; i < 3; ++i) {
					MapLabelSize fontMode = fontModes[i];
					if (fontMode.flags * 1938465625 == priority) {
						selected = fontMode;
						break;
					}
				}

				if (selected == null) {
					return null;
				}

				BitmapFont font = (BitmapFont)this.fonts.get(selected);
				if (font == null) {
					return null;
				}

				int lineCount = font.countLines(mapElementDef.description, 1000000);
				String[] lines = new String[lineCount];
				font.splitLines(mapElementDef.description, null, lines);
				int height = font.lineHeight * lineCount / 2;
				int maxWidth = 0;

				for(int i = 0; i < lineCount; ++i) {
					int width = font.measureLine(lines[i]);
					if (width > maxWidth) {
						maxWidth = width;
					}
				}

				return new NamedRegion(mapElementDef.description, maxWidth, height, selected);
			}
		}

		return null;
	}

	/**
	 * Guard-free copy of buildLabel.
	 */
	NamedRegion buildLabelC(MapElementDefinition mapElementDef) {
		if (mapElementDef.description != null) {
			HashMap fonts = this.fonts;
			if (fonts != null && fonts.get(MapLabelSize.FIRST_MODE) != null) {
				int priority = mapElementDef.priority * 1000629255;
				MapLabelSize[] fontModes = new MapLabelSize[]{MapLabelSize.SECOND_MODE, MapLabelSize.THIRD_MODE, MapLabelSize.FIRST_MODE};
				MapLabelSize selected = null;

				for(int i = 0; i < 3; ++i) {
					MapLabelSize fontMode = fontModes[i];
					if (fontMode.flags * 1938465625 == priority) {
						selected = fontMode;
						break;
					}
				}

				if (selected == null) {
					return null;
				}

				BitmapFont font = (BitmapFont)this.fonts.get(selected);
				if (font == null) {
					return null;
				}

				int lineCount = font.countLines(mapElementDef.description, 1000000);
				String[] lines = new String[lineCount];
				font.splitLines(mapElementDef.description, null, lines);
				int height = font.lineHeight * lineCount / 2;
				int maxWidth = 0;

				for(int i = 0; i < lineCount; ++i) {
					int width = font.measureLine(lines[i]);
					if (width > maxWidth) {
						maxWidth = width;
					}
				}

				return new NamedRegion(mapElementDef.description, maxWidth, height, selected);
			}
		}

		return null;
	}

	/**
	 * Guard-free copy of buildLabel's selection and measuring.
	 */
	NamedRegion buildLabelD(MapElementDefinition mapElementDef) {
		if (mapElementDef.description != null) {
			HashMap fonts = this.fonts;
			if (fonts != null && fonts.get(MapLabelSize.FIRST_MODE) != null) {
				int priority = mapElementDef.priority * 1000629255;
				MapLabelSize[] fontModes = new MapLabelSize[]{MapLabelSize.SECOND_MODE, MapLabelSize.THIRD_MODE, MapLabelSize.FIRST_MODE};
				MapLabelSize selected = null;

				for(int i = 0; i < 3; ++i) {
					MapLabelSize fontMode = fontModes[i];
					if (fontMode.flags * 1938465625 == priority) {
						selected = fontMode;
						break;
					}
				}

				if (selected == null) {
					return null;
				}

				BitmapFont font = (BitmapFont)this.fonts.get(selected);
				if (font == null) {
					return null;
				}

				int lineCount = font.countLines(mapElementDef.description, -463904892);
				String[] lines = new String[lineCount];
				font.splitLines(mapElementDef.description, null, lines);
				int height = font.lineHeight * lineCount / 2;
				int maxWidth = 0;

				for(int i = 0; i < lineCount; ++i) {
					int width = font.measureLine(lines[i]);
					if (width > maxWidth) {
						maxWidth = width;
					}
				}

				return new NamedRegion(mapElementDef.description, maxWidth, height, selected);
			}
		}

		return null;
	}

	/**
	 * Hit test. It returns the visible icons and then the visible objects whose containsTile
	 * accepts (tileX, tileY), but only when that tile lies in the size-by-size square at (left,
	 * top), with the right and bottom bounds exclusive. With left 0, top 0 and size 64, tile (64,
	 * 10) falls outside and the list is empty. Past the first bounds test only a negative guard
	 * avoids the exceptions.
	 */
	List collectIconsInArea(int left, int top, int size, int tileX, int tileY, byte guard) {
		try {
			LinkedList list = new LinkedList<>();
			if (tileX >= left) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				if (tileY >= top) {
					if (tileX < left + size) {
						if (tileY >= top + size) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}
						} else {
							Iterator iconIterator = this.icons.values().iterator();
							while(iconIterator.hasNext()) {
								if (guard >= 0) {
									throw new IllegalStateException();
								}

								MapElement element = (MapElement)iconIterator.next();
								if (MapElement.isVisible(element, -804149576)) {
									if (guard >= 0) {
										throw new IllegalStateException();
									}

									if (element.containsTile(tileX, tileY, -655190399)) {
										list.add(element);
									}
								}
							}

							Iterator objectIterator = this.objects.iterator();
							while(objectIterator.hasNext()) {
								if (guard >= 0) {
									throw new IllegalStateException();
								}

								MapElement element = (MapElement)objectIterator.next();
								if (MapElement.isVisible(element, 194477251)) {
									if (guard >= 0) {
										throw new IllegalStateException();
									}

									if (element.containsTile(tileX, tileY, 566078373)) {
										if (guard >= 0) {
											throw new IllegalStateException();
										}

										list.add(element);
									}
								}
							}
						}
					}

					return list;
				}

				if (guard >= 0) {
					throw new IllegalStateException();
				}
			}

			return list;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bj()");
		}
	}

	/**
	 * Guard-free copy of collectIconsInArea, with the same bounds and the same icons-then-objects
	 * order.
	 */
	List iconsAt(int left, int top, int size, int tileX, int tileY) {
		LinkedList list = new LinkedList<>();
		if (tileX >= left && tileY >= top && tileX < left + size && tileY < top + size) {
			Iterator iterator = this.icons.values().iterator();

			while(iterator.hasNext()) {
				MapElement element = (MapElement)iterator.next();
				if (MapElement.isVisible(element, 1281659208) && element.containsTile(tileX, tileY, 1357744144)) {
					list.add(element);
				}
			}

			iterator = this.objects.iterator();

			while(iterator.hasNext()) {
				MapElement element = (MapElement)iterator.next();
				if (MapElement.isVisible(element, 1191294742) && element.containsTile(tileX, tileY, 197495703)) {
					list.add(element);
				}
			}
		}

		return list;
	}

	/**
	 * Guard-free copy of collectIconsInArea.
	 */
	List iconsAtA(int left, int top, int size, int tileX, int tileY) {
		LinkedList list = new LinkedList<>();
		if (tileX >= left && tileY >= top && tileX < left + size && tileY < top + size) {
			Iterator iterator = this.icons.values().iterator();

			while(iterator.hasNext()) {
				MapElement element = (MapElement)iterator.next();
				if (MapElement.isVisible(element, 1183019304) && element.containsTile(tileX, tileY, -132864403)) {
					list.add(element);
				}
			}

			iterator = this.objects.iterator();

			while(iterator.hasNext()) {
				MapElement element = (MapElement)iterator.next();
				if (MapElement.isVisible(element, 956831388) && element.containsTile(tileX, tileY, 1549881599)) {
					list.add(element);
				}
			}
		}

		return list;
	}

	/**
	 * Returns a new list with objects first, then icons in HashMap iteration order. Changing the
	 * list does not touch the renderer's collections.
	 */
	public static List allIcons(WorldMapRenderer renderer) {
		if (renderer == null) {
			return renderer.allIconsE();
		}

		List list = new LinkedList<>();
		list.addAll(renderer.objects);
		list.addAll(renderer.icons.values());
		return list;
	}

	/**
	 * Copy of allIcons.
	 */
	public static List allIconsA(WorldMapRenderer renderer) {
		if (renderer == null) {
			renderer.allIconsD();
		}

		List list = new LinkedList<>();
		list.addAll(renderer.objects);
		list.addAll(renderer.icons.values());
		return list;
	}

	/**
	 * Instance copy of allIcons.
	 */
	List allIconsB(int guard) {
		try {
			List list = new LinkedList<>();
			list.addAll(this.objects);
			list.addAll(this.icons.values());
			return list;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bm()");
		}
	}

	/**
	 * Instance copy of allIcons.
	 */
	List allIconsC() {
		List list = new LinkedList<>();
		list.addAll(this.objects);
		list.addAll(this.icons.values());
		return list;
	}

	/**
	 * Instance copy of allIcons.
	 */
	List allIconsD() {
		List list = new LinkedList<>();
		list.addAll(this.objects);
		list.addAll(this.icons.values());
		return list;
	}

	/**
	 * Instance copy of allIcons.
	 */
	List allIconsE() {
		List list = new LinkedList<>();
		list.addAll(this.objects);
		list.addAll(this.icons.values());
		return list;
	}

	/**
	 * Draws one full-length tile edge chosen by rotation % 4. Sides 0 and 2 use drawRow starting
	 * at the tile's left and right pixel column; sides 1 and 3 use drawLine starting at its top
	 * and bottom pixel row. Every caller here passes a guard above 1873809856, which side 0 needs
	 * in order to draw and the other sides need to avoid an exception.
	 */
	public static void drawWallEdge(WorldMapRenderer renderer, int x, int y, int rotation, int color, int guard) {
		if (renderer == null) {
			renderer.drawWallEdgeA(x, x, x, x, x);
			return;
		}

		try {
			// A negative rotation leaves a negative remainder, which matches no side, so nothing
			// is drawn.
			int side = rotation % 4;
			if (side == 0) {
				if (guard <= 1873809856) {
					return;
				}

				int scale = renderer.plane;
				BaseGraphics.drawRow(scale * -631149707 * x, scale * -631149707 * (63 - y), scale * -631149707, color);
			}

			if (1 == side) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				int scale = renderer.plane;
				BaseGraphics.drawLine(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, color);
			}

			if (2 == side) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				int scale = renderer.plane;
				// x + size - 1 is the tile's last pixel column, so the edge stays inside the tile:
				// tile size 4 at tile x 10 starts at column 43.
				BaseGraphics.drawRow(scale * -631149707 * x + scale * -631149707 - 1, scale * -631149707 * (63 - y), scale * -631149707, color);
			}

			if (side == 3) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				int scale = renderer.plane;
				BaseGraphics.drawLine(scale * -631149707 * x, (63 - y) * (scale * -631149707) + scale * -631149707 - 1, scale * -631149707, color);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bp()");
		}
	}

	/**
	 * Same side selection as drawWallEdge, but sides 1 and 3 draw with drawColumn and drawStripe
	 * instead of drawLine.
	 */
	void drawWallEdgeA(int x, int y, int rotation, int color, int guard) {
		try {
			int side = rotation % 4;
			if (side == 0) {
				if (guard <= 1873809856) {
					return;
				}

				int size = this.plane;
				BaseGraphics.drawRow(size * -631149707 * x, size * -631149707 * (63 - y), size * -631149707, color);
			}

			if (1 == side) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				int scale = this.plane;
				BaseGraphics.drawColumn(scale * -631149707 * x, (63 - y) * (scale * -631149707), scale * -631149707, color);
			}

			if (2 == side) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				BaseGraphics.drawRow(this.plane * -631149707 * x + this.plane * -631149707 - 1, this.plane * -631149707 * (63 - y), this.plane * -631149707, color);
			}

			if (side == 3) {
				if (guard <= 1873809856) {
					throw new IllegalStateException();
				}

				int scale = this.plane;
				int background = this.plane;
				BaseGraphics.drawStripe(scale * -631149707 * x, (63 - y) * (background * -631149707) + scale * -631149707 - 1, background * -631149707, color);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bp()");
		}
	}

	/**
	 * Guard-free copy of drawWallEdge.
	 */
	void drawWallEdgeB(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (side == 0) {
			int scale = this.plane;
			BaseGraphics.drawRow(-631149707 * scale * x, scale * -631149707 * (63 - y), scale * -631149707, color);
		}

		if (1 == side) {
			int scale = this.plane;
			BaseGraphics.drawLine(scale * -631149707 * x, (63 - y) * (-631149707 * scale), scale * -631149707, color);
		}

		if (2 == side) {
			int scale = this.plane;
			BaseGraphics.drawRow(scale * -631149707 * x + -631149707 * scale - 1, scale * -631149707 * (63 - y), scale * -631149707, color);
		}

		if (side == 3) {
			int scale = this.plane;
			BaseGraphics.drawLine(scale * -631149707 * x, (63 - y) * (-631149707 * scale) + -631149707 * scale - 1, scale * -631149707, color);
		}

	}

	/**
	 * A read-only view over the live values of icons: it reflects later changes to the map, and
	 * any attempt to modify it throws UnsupportedOperationException.
	 */
	@Override
	public Collection getMapIcons() {
		return Collections.unmodifiableCollection(this.getIcons().values());
	}

	/**
	 * False only when regionX is 4 and regionY is 8 or more. (4, 7) and (5, 100) pass, (4, 8)
	 * fails, and the guard is ignored.
	 */
	static boolean isValidRegion(int regionX, int regionY, byte guard) {
		return 4 != regionX || regionY < 8;
	}

	/** An NPC can take menu entries only with a definition (and, when strict, a visible one). */
	static boolean isValidRegion(Npc entity, boolean strict) {
		// A null entity or null definition gives false instead of throwing; with strict false,
		// visibility is not consulted.
		return entity != null && entity.definition != null && (!strict || entity.definition.visible);
	}

	/**
	 * Returns the map itself, not a copy, so a caller that changes it changes what this renderer
	 * positions and draws.
	 */
	public HashMap getIcons() {
		return this.icons;
	}

}
