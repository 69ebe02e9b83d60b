/*
 * Holds a map area's decoded tile grids and loads them on demand. A load call does nothing while
 * the loaded and ready flags are both set. Otherwise it fetches bytes from an Archive, passes them
 * to the subclass's readMapData, and only then sets both flags. The per-tile decoders read a flag
 * byte and then fill underlays, overlays, shapes, rotations and locations from a shared
 * PacketBuffer3 in a fixed order, so the grids must already be allocated. Reset, clear and discard
 * drop the grids and flags so the next load starts over; a printability test, a region request
 * loop and two scene forwards sit alongside.
 */
package unnamed;

import java.util.LinkedList;

public abstract class MapLoader
{
	public static final int TILE_LIMIT = 80;

	static LruCache tempCache;

	/**
	 * Together with fileId, picks the archive entry; every load path passes both, each times a
	 * fixed constant, to Archive.fetch.
	 */
	int groupId = -514790051;

	int fileId = 881501843;

	/**
	 * Indexed [layer][tileX][tileY]; each cell holds the MapLocation array of one location layer,
	 * or stays null when that layer's count byte was zero.
	 */
	MapLocation[][][][] locations;
	byte[][][] rotations;
	/**
	 * The decoders here write only layer index 0, giving one underlay id per tile.
	 */
	short[][][] underlays;
	/**
	 * Indexed [layer][tileX][tileY]; decodeFull and the compact decoders fill shapes and rotations
	 * alongside each nonzero overlay, while decodeBasic writes the overlay alone.
	 */
	short[][][] overlays;
	int originX;
	int originY;
	int planes;
	int planeCount;
	byte[][][] shapes;
	int extent;
	int width;
	int height;

	/**
	 * Both flags are set together after readMapData returns and cleared together by reset, clear
	 * and discard, so every readiness check tests both.
	 */
	boolean loaded;
	boolean ready;

	MapLoader()
	{
		this.loaded = false;
		this.ready = false;
		new LinkedList<>();
	}

	/**
	 * All four static checks, hasTiles and isDecoded return the same conjunction of the two flags.
	 */
	public static boolean isReady(MapLoader mapLoader)
	{
		return mapLoader.loaded && mapLoader.ready;
	}

	public static boolean isLoaded(MapLoader mapLoader)
	{
		return mapLoader.loaded && mapLoader.ready;
	}

	public static boolean isPrepared(MapLoader mapLoader)
	{
		return mapLoader.loaded && mapLoader.ready;
	}

	public static boolean isComplete(MapLoader mapLoader)
	{
		return mapLoader.loaded && mapLoader.ready;
	}

	/**
	 * True only when both flags are set; when loaded is true, a guard other than the expected
	 * value throws IllegalStateException, which the catch rethrows through ErrorWrapper.
	 */
	boolean isActive(int guard)
	{
		try
		{
			if(this.loaded)
			{
				if(guard != 886741517)
				{
					throw new IllegalStateException();
				}

				if(this.ready)
				{
					if(guard != 886741517)
					{
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.af(" + ')');
		}
	}

	boolean hasTiles()
	{
		return this.loaded && this.ready;
	}

	boolean isDecoded()
	{
		return this.loaded && this.ready;
	}

	/**
	 * Returns at once when already active. A null fetch result leaves both flags false, so a later
	 * call tries again. The flags are set only after readMapData returns, so an exception while
	 * decoding leaves the loader unloaded.
	 */
	void load(Archive archive, int guard)
	{
		try
		{
			if(this.isActive(886741517))
			{
				return;
			}

			byte[] scene = archive.fetch(this.groupId * 2080583947, this.fileId * 1713870949, -1266341933);

			if(scene != null)
			{
				if(guard == -1083217587)
				{
					throw new IllegalStateException();
				}

				this.readMapData(new PacketBuffer3(scene), -1502866197);
				this.loaded = true;
				this.ready = true;
			}

		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.am(" + ')');
		}
	}

	/**
	 * Same sequence as load without the guard check or error wrapping; the three loadArchive
	 * variants differ only in the constants passed to fetch and readMapData.
	 */
	void loadArchiveSlow(Archive archive)
	{
		if(this.isActive(886741517))
		{
			return;
		}

		byte[] scene = archive.fetch(this.groupId * 2080583947, this.fileId * 1713870949, -1001831049);

		if(scene != null)
		{
			this.readMapData(new PacketBuffer3(scene), -1697452628);
			this.loaded = true;
			this.ready = true;
		}
	}

	void loadArchiveSecond(Archive archive)
	{
		if(this.isActive(886741517))
		{
			return;
		}

		byte[] scene = archive.fetch(this.groupId * 2080583947, this.fileId * 1713870949, -847799057);

		if(scene != null)
		{
			this.readMapData(new PacketBuffer3(scene), -1227880074);
			this.loaded = true;
			this.ready = true;
		}
	}

	void loadArchiveAlt(Archive archive)
	{
		if(this.isActive(886741517))
		{
			return;
		}

		byte[] scene = archive.fetch(this.groupId * 2080583947, this.fileId * 1713870949, 1069907093);

		if(scene != null)
		{
			this.readMapData(new PacketBuffer3(scene), -1894611648);
			this.loaded = true;
			this.ready = true;
		}
	}

	/**
	 * Nulls every grid and both flags so the next load passes isActive and fetches again; clear
	 * and discard do the same without the wrapping.
	 */
	void reset(byte unused)
	{
		try
		{
			this.underlays = null;
			this.overlays = null;
			this.shapes = null;
			this.rotations = null;
			this.locations = null;
			this.loaded = false;
			this.ready = false;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.ao(" + ')');
		}
	}

	void clear()
	{
		this.underlays = null;
		this.overlays = null;
		this.shapes = null;
		this.rotations = null;
		this.locations = null;
		this.loaded = false;
		this.ready = false;
	}

	void discard()
	{
		this.underlays = null;
		this.overlays = null;
		this.shapes = null;
		this.rotations = null;
		this.locations = null;
		this.loaded = false;
		this.ready = false;
	}

	/**
	 * Asks the maps archive for the groups of the regions a world view's region packet listed: the
	 * terrain ("m") groups in SoundOutputFactory.sineTable and the loc ("l") groups in HealthBarUpdate.cachedIds, -1
	 * where a region has none. Terrain already at hand goes to ColumnReader.paintData; the rest
	 * arrives while the view loads (state 25).
	 */
	static void requestLoad(TileGrid grid, byte guard)
	{
		Archive archive = ColourFormatter.mapsArchive;
		if(archive == null || SoundOutputFactory.sineTable == null)
		{
			return;
		}

		// The loop bound comes from sineTable, so paintData and cachedIds must be at least as
		// long.
		for(int region = 0; region < SoundOutputFactory.sineTable.length; region++)
		{
			int terrain = SoundOutputFactory.sineTable[region];
			// Only regions with terrain and an empty slot are fetched; if getFile yields null the
			// slot stays empty and the next call asks again.
			if(terrain != -1 && ColumnReader.paintData[region] == null)
			{
				ColumnReader.paintData[region] = archive.getFile(terrain, 0, 0);
			}

			int locs = HealthBarUpdate.cachedIds[region];
			if(locs != -1)
			{
				// The returned readiness is discarded and nothing is stored for loc groups here.
				archive.isGroupReady(locs, 0);
			}
		}
	}

	/**
	 * Reads one flag byte and dispatches. Zero means an empty tile, and a non-positive noClip then
	 * throws instead of returning. Bit 0 set picks decodeBasic; otherwise decodeFull reads the
	 * full record. Example: 0x07 goes to decodeBasic; 0x0E (overlays, locations, bits 3-4 giving
	 * two layers) goes to decodeFull.
	 */
	public static void decodeTileStatic(MapLoader mapLoader, int tileX, int tileY, PacketBuffer3 data, byte noClip)
	{
		if(mapLoader == null)
		{
			mapLoader.decodeTile(tileX, tileX, data, noClip);
			return;
		}

		try
		{
			int flags = data.getUnsignedByteChecked(-191242777);

			if(flags == 0)
			{
				if(noClip <= 0)
				{
					throw new IllegalStateException();
				}

				return;
			}

			if((flags & 1) != 0)
			{
				mapLoader.decodeBasic(tileX, tileY, data, flags, 2089758707);
			}
			else
			{
				mapLoader.decodeFull(tileX, tileY, data, flags, -231674939);
			}
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.aa(" + ')');
		}
	}

	void decodeTile(int tileX, int tileY, PacketBuffer3 data, byte noClip)
	{
		try
		{
			// Unlike decodeTileStatic, the flags come from crc32Masked2 rather than
			// getUnsignedByteChecked.
			int flags = data.crc32Masked2(-191242777);

			if(flags == 0)
			{
				if(noClip <= 0)
				{
					throw new IllegalStateException();
				}

				return;
			}

			// As in decodeTileStatic, bit 0 set selects the short layout (decodeBasic).
			if((flags & 1) != 0)
			{
				this.decodeBasic(tileX, tileY, data, flags, 2089758707);
			}
			else
			{
				this.decodeFull(tileX, tileY, data, flags, -231674939);
			}
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.aa(" + ')');
		}
	}

	/**
	 * Both branches return, so the loop body runs at most once: a zero flag byte decodes nothing,
	 * and any other value decodes exactly one tile record.
	 */
	void decodeTileLayers(int tileX, int tileY, PacketBuffer3 data)
	{
		int flags;
		while ((flags = data.getUnsignedByteChecked(775029324)) != 0)
        {
            if ((flags & 1) != 0)
            {
                this.decodeBasic(tileX, tileY, data, flags, 544510827);
                return;
            }

            this.decodeFull(tileX, tileY, data, flags, -231674939);
            return;
        }
	}

	/**
	 * Same as decodeTileLayers with different constants passed to the reader.
	 */
	void decodeTileLayersAlt(int tileX, int tileY, PacketBuffer3 data)
	{
		int flags;
		while ((flags = data.getUnsignedByteChecked(1874670536)) != 0)
        {
            if ((flags & 1) != 0)
            {
                this.decodeBasic(tileX, tileY, data, flags, 771309514);
                return;
            }

            this.decodeFull(tileX, tileY, data, flags, -231674939);
            return;
        }
	}

	/**
	 * Short record: with bit 1 set an overlay id is read first, then the underlay id, both into
	 * layer 0; no shape, rotation or location bytes are consumed. This order is the reverse of
	 * decodeFull, which reads the underlay first.
	 */
	void decodeBasic(int tileX, int tileY, PacketBuffer3 data, int flags, int guard)
	{
		int overlayBit = flags & 0x2;

		try
		{
			if(overlayBit != 0)
			{
				if(guard == 992961277)
				{
					throw new IllegalStateException();
				}

				if(guard == 992961277)
				{
					throw new IllegalStateException();
				}
				
				this.overlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
			}

			this.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.aq(" + ')');
		}
	}

	/**
	 * Same reads and order as decodeBasic, applied to the given loader.
	 */
	public static void decodeBasicStatic(MapLoader mapLoader, int tileX, int tileY, PacketBuffer3 data, int flags)
	{
		if(mapLoader == null)
		{
			mapLoader.decodeFull(tileX, tileX, data, tileX, tileX);
			return;
		}

		if((flags & 0x2) != 0)
		{
			mapLoader.overlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
		}

		mapLoader.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
	}

	/**
	 * Same reads as decodeBasic without the guard checks or wrapping.
	 */
	void decodeOverlay(int tileX, int tileY, PacketBuffer3 data, int flags)
	{
		if((flags & 0x2) != 0)
		{
			this.overlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
		}

		this.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);
	}

	/**
	 * The stream carries no lengths, so fields must be read in exactly this order: the underlay,
	 * then an overlay count with each nonzero overlay followed by its shape and rotation byte,
	 * then, for every location layer, a count and that many entries.
	 */
	void decodeFull(int tileX, int tileY, PacketBuffer3 data, int flags, int guard)
	{
		int hasLocations = 1;
		// Bits 3-4 hold the number of location layers minus one.
		int layerCount = ((flags & 0x18) >> 3) + 1;
		int overlayBit = flags & 0x2;

		try
		{
			int hasOverlays;

			if(overlayBit != 0)
			{
				if(guard != -231674939)
				{
					throw new IllegalStateException();
				}

				hasOverlays = 1;
			}
			else
			{
				hasOverlays = 0;
			}

			if((flags & 0x4) != 0)
			{
				if(guard != -231674939)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				hasLocations = 0;
			}

			this.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);

			if(hasOverlays != 0)
			{
				// This count is independent of layerCount and must stay below the first dimension
				// of overlays, shapes and rotations.
				int overlayCount = data.getUnsignedByteChecked(922556714);

				for(int layer = 0; layer < overlayCount; ++layer)
				{
					if(guard != -231674939)
					{
						return;
					}

					int overlay = PacketBuffer3.getUShortSized(data, (byte)5);

					// A zero overlay id stores nothing and consumes no shape byte, so that layer
					// keeps its earlier values.
					if(overlay != 0)
					{
						this.overlays[layer][tileX][tileY] = (short)overlay;
						// The upper six bits are the shape and the low two the rotation: 0x0D
						// gives shape 3, rotation 1.
						int packed = data.getUnsignedByteChecked(-1264893761);
						this.shapes[layer][tileX][tileY] = (byte)(packed >> 2);
						this.rotations[layer][tileX][tileY] = (byte)(packed & 3);
					}
				}
			}

			if(hasLocations != 0)
			{
				for(int layer = 0; layer < layerCount; ++layer)
				{
					int count = data.getUnsignedByteChecked(838569768);

					// An empty layer allocates nothing, so its cell stays null rather than holding
					// a zero-length array.
					if(count == 0)
					{
						if(guard != -231674939)
						{
							return;
						}
					}
					else
					{
						MapLocation[] layerLocations = this.locations[layer][tileX][tileY] = new MapLocation[count];

						for(int index = 0; index < count; ++index)
						{
							// Each entry is a nullable var int id followed by one packed byte,
							// split the same way as the overlay shapes.
							int id = data.getNullableVarInt(-1155008031);
							int packed = data.getUnsignedByteChecked(1220668384);
							int shape = packed >> 2;
							int rotation = packed & 3;
							layerLocations[index] = new MapLocation(id, shape, rotation);
						}
					}
				}
			}
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.be(" + ')');
		}
	}

	/**
	 * Same layout and read order as decodeFull, without guard checks or error wrapping;
	 * decodeCompactAlt differs only in the constants passed to the reader.
	 */
	void decodeCompact(int tileX, int tileY, PacketBuffer3 data, int flags)
	{
		int layerCount = ((flags & 0x18) >> 3) + 1;
		int hasOverlays = (flags & 0x2) != 0 ? 1 : 0;
		int hasLocations = (flags & 0x4) != 0 ? 1 : 0;
		this.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);

		if(hasOverlays != 0)
		{
			int overlayCount = data.getUnsignedByteChecked(73351409);

			for(int layer = 0; layer < overlayCount; ++layer)
			{
				int overlay = PacketBuffer3.getUShortSized(data, (byte)5);

				if(overlay != 0)
				{
					this.overlays[layer][tileX][tileY] = (short)overlay;
					int packed = data.getUnsignedByteChecked(831378641);
					this.shapes[layer][tileX][tileY] = (byte)(packed >> 2);
					this.rotations[layer][tileX][tileY] = (byte)(packed & 3);
				}
			}
		}

		if(hasLocations != 0)
		{
			for(int layer = 0; layer < layerCount; ++layer)
			{
				int count = data.getUnsignedByteChecked(-463452628);

				if(count != 0)
				{
					MapLocation[] layerLocations = this.locations[layer][tileX][tileY] = new MapLocation[count];

					for(int index = 0; index < count; ++index)
					{
						int id = data.getNullableVarInt(-1225633235);
						int packed = data.getUnsignedByteChecked(352182517);
						int shape = packed >> 2;
						int rotation = packed & 3;
						layerLocations[index] = new MapLocation(id, shape, rotation);
					}
				}
			}
		}

	}

	void decodeCompactAlt(int tileX, int tileY, PacketBuffer3 data, int flags)
	{
		int layerCount = ((flags & 0x18) >> 3) + 1;
		int hasOverlays = (flags & 0x2) != 0 ? 1 : 0;
		int hasLocations = (flags & 0x4) != 0 ? 1 : 0;
		this.underlays[0][tileX][tileY] = (short)PacketBuffer3.getUShortSized(data, (byte)5);

		if(hasOverlays != 0)
		{
			int overlayCount = data.getUnsignedByteChecked(1154931202);

			for(int layer = 0; layer < overlayCount; ++layer)
			{
				int overlay = PacketBuffer3.getUShortSized(data, (byte)5);

				if(overlay != 0)
				{
					this.overlays[layer][tileX][tileY] = (short)overlay;
					int packed = data.getUnsignedByteChecked(605263434);
					this.shapes[layer][tileX][tileY] = (byte)(packed >> 2);
					this.rotations[layer][tileX][tileY] = (byte)(packed & 3);
				}
			}
		}

		if(hasLocations != 0)
		{
			for(int layer = 0; layer < layerCount; ++layer)
			{
				int count = data.getUnsignedByteChecked(-834437643);

				if(count != 0)
				{
					MapLocation[] layerLocations = this.locations[layer][tileX][tileY] = new MapLocation[count];

					for(int index = 0; index < count; ++index)
					{
						int id = data.getNullableVarInt(-44138542);
						int packed = data.getUnsignedByteChecked(-728265216);
						int shape = packed >> 2;
						int rotation = packed & 3;
						layerLocations[index] = new MapLocation(id, shape, rotation);
					}
				}
			}
		}

	}

	/**
	 * Returns the stored width times a fixed multiplier; getRegionKeyX returns the same value.
	 */
	int getWidth()
	{
		return this.width * 1415052445;
	}

	int getRegionKeyX(byte unused)
	{
		try
		{
			return this.width * 1415052445;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.bo(" + ')');
		}
	}

	/**
	 * For a non-null loader this reads planes, not height, so it matches getPlaneCount, getDepth
	 * and getPlanesTotal.
	 */
	public static int getRegionKeyY(MapLoader mapLoader, int guard)
	{
		if(mapLoader == null)
		{
			return mapLoader.getHeight(guard);
		}
		
		try
		{
			return mapLoader.planes * -588647407;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.bg(" + ')');
		}
	}

	int getPlaneCount()
	{
		return this.planes * -588647407;
	}

	/**
	 * The only accessor that reads height; the guard argument is not used.
	 */
	int getHeight(int guard)
	{
		try
		{
			return this.height * -588647407;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.bg(" + ')');
		}
	}

	int getDepth()
	{
		return this.planes * -588647407;
	}

	int getPlanesTotal()
	{
		return this.planes * -588647407;
	}

	/**
	 * Accepts 32-126, 128-159 and 161-255 directly. Other chars, including 127, 160 and control
	 * codes, are true only if listed in Windows1252Codec.HIGH_CHARS, and 0 is always false.
	 * Example: 'A' (65) passes at the first range, while 160 falls through to the HIGH_CHARS scan.
	 */
	public static boolean isPrintable(char c, int guard)
	{
		boolean result;
		try
		{
			if(c >= 32)
			{
				if(guard != -580673349)
				{
					throw new IllegalStateException();
				}

				if(c < 127)
				{
					return true;
				}

				if(guard != -580673349)
				{
					throw new IllegalStateException();
				}
			}

			if(c > 127)
			{
				if(guard != -580673349)
				{
					throw new IllegalStateException();
				}

				if(c < 160)
				{
					result = true;
					return result;
				}

				if(guard != -580673349)
				{
					throw new IllegalStateException();
				}
			}

			if(c <= 160 || c > 255)
			{
				if(c != 0)
				{
					if(guard != -580673349)
					{
						throw new IllegalStateException();
					}

					char[] chars = Windows1252Codec.HIGH_CHARS;

					for(int index = 0; index < chars.length; ++index)
					{
						if(guard != -580673349)
						{
							throw new IllegalStateException();
						}

						char candidate = chars[index];

						if(c == candidate)
						{
							result = true;
							return result;
						}
					}
				}

				result = false;
				return result;
			}

			if(guard != -580673349)
			{
				throw new IllegalStateException();
			}

			result = true;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.ag(" + ')');
		}

		return result;
	}

	/**
	 * Passes arg0 to arg9 to LocMapIcon.addLocation on EntityRegistry.current; arg10 is not passed
	 * on.
	 */
	static void drawTile(int arg0, int arg1, int arg2, int arg3, int arg4, short arg5, int arg6, short arg7, int arg8, int arg9, int arg10)
	{
		try
		{
			LocMapIcon.addLocation(EntityRegistry.current, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, -1779441028);
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.kf(" + ')');
		}
	}

	/**
	 * Passes arg0 to arg4 to Skeleton.removeFromGrid on EntityRegistry.current; arg5 is not passed
	 * on.
	 */
	static void updateTileGraphic(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5)
	{
		try
		{
			Skeleton.removeFromGrid(EntityRegistry.current, arg0, arg1, arg2, arg3, arg4, 1949871975);
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "lq.kh(" + ')');
		}
	}

	abstract void readLocations(PacketBuffer3 data);

	abstract void readObjects(PacketBuffer3 data);

	/**
	 * Every load variant calls this with the fetched bytes before setting the flags; subclasses
	 * decode them here.
	 */
	abstract void readMapData(PacketBuffer3 byteBuffer, int guard);
}
