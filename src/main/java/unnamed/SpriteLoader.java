/*
 * Turns packed sprite groups into sprite objects through a set of shared static arrays.
 * decodeArchive parses one group's bytes into per-entry offsets, widths (IntIntMap.sharedInts),
 * heights, pixel-index rows (Lists.rows) and a colour palette (ItemTable.palette), plus two values
 * stored in ClientConfig.revision and ClientVersion.build. The builder methods then copy those
 * arrays into PaletteSprite, Sprite or BitmapFont objects and set every shared array to null, so
 * each decode feeds one build. The archive-facing loaders resolve ids, gate on an entry check,
 * ColorDefinition.tryLoadArchive or a successful read, and return null (or false) when that step
 * fails; layoutWidget separately keeps a window inside the canvas.
 */
package unnamed;

public class SpriteLoader {
	
	/**
	 * Vertical offset of each entry, filled by decodeArchive as the second per-entry run of
	 * unsigned shorts and null again once any builder has run.
	 */
	public static int[] yOffsets;
	/**
	 * Height of each entry, the fourth per-entry run; decodeArchive multiplies it by the width to
	 * size each pixel row.
	 */
	public static int[] heights;
	/**
	 * Horizontal offset of each entry, the first per-entry run read by decodeArchive.
	 */
	public static int[] xOffsets;
	
	/**
	 * Entry count of the last decoded group, written only by decodeArchive in a scaled form; every
	 * reader multiplies it by the same constant before using it as an array length or loop bound.
	 */
	public static int spriteCount;
	
	/**
	 * Always throws, so no instance can be created and the class is used only through its static
	 * members.
	 */
	SpriteLoader() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Returns null without touching the shared arrays when tryLoadArchive reports failure;
	 * otherwise it reads them, which requires them to hold a decoded group.
	 */
	public static PaletteSprite[] loadSprites(Archive archive, int groupId, int fileId) {
		boolean ready = ColorDefinition.tryLoadArchive(archive, groupId, fileId, -1366279867);
		if (!ready) {
			return null;
		} else {
			// One sprite per decoded entry; an empty group gives an empty array because the loop
			// never runs.
			PaletteSprite[] sprites = new PaletteSprite[SpriteLoader.spriteCount * 1626067939];
			for (int index = 0; index < SpriteLoader.spriteCount * 1626067939; index++) {
				PaletteSprite sprite = new PaletteSprite();
				sprites[index] = sprite;
				// Every sprite of the group gets the same maximum size, held in
				// ClientConfig.revision and ClientVersion.build, which decodeArchive fills from
				// the first two values of its metadata block.
				sprite.maxWidth = ClientConfig.revision * -1309012693;
				sprite.maxHeight = (ClientVersion.build * 722593713);
				sprite.offsetX = SpriteLoader.xOffsets[index];
				sprite.offsetY = SpriteLoader.yOffsets[index];
				sprite.width = IntIntMap.sharedInts[index];
				sprite.height = SpriteLoader.heights[index];
				// All sprites share the one palette array and keep their own pixel-index row by
				// reference, so later writes to either are seen by the sprite.
				sprite.palette = ItemTable.palette;
				sprite.pixels = Lists.rows[index];
			}

			// Clearing the shared arrays releases them and marks the data as consumed; a second
			// build without a new decode would fail on null arrays.
			SpriteLoader.xOffsets = null;
			SpriteLoader.yOffsets = null;
			IntIntMap.sharedInts = null;
			SpriteLoader.heights = null;
			ItemTable.palette = null;
			Lists.rows = null;
			return sprites;
		}
	}
	
	/**
	 * Same steps as loadSprites, with the same field values and the same cleanup.
	 */
	public static PaletteSprite[] loadSpritesScaled(Archive archive,
			int archiveId, int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1309012693;
			state.maxHeight = ClientVersion.build * 722593713;
			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Same steps as loadSprites except that maxWidth and maxHeight use different multipliers on
	 * ClientConfig.revision and ClientVersion.build, so these values do not match the other
	 * loaders' results.
	 */
	public static PaletteSprite[] loadSpritesSized(Archive archive,
			int archiveId, int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -388070088;
			state.maxHeight = ClientVersion.build * -2076669555;
			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Same steps as loadSprites except that maxHeight uses a different multiplier on
	 * ClientVersion.build.
	 */
	public static PaletteSprite[] loadSpritesCounted(Archive archive,
			int archiveId, int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1309012693;
			state.maxHeight = ClientVersion.build * -1786820354;
			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Builds a single sprite from entry 0 only; any further entries of the group are dropped when
	 * the shared arrays are cleared.
	 */
	static PaletteSprite loadSprite(Archive archive, int archiveId, int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		PaletteSprite state = new PaletteSprite();
		state.maxWidth = ClientConfig.revision * -1309012693;
		state.maxHeight = ClientVersion.build * 722593713;
		state.offsetX = SpriteLoader.xOffsets[0];
		state.offsetY = SpriteLoader.yOffsets[0];
		state.width = IntIntMap.sharedInts[0];
		state.height = SpriteLoader.heights[0];
		state.palette = ItemTable.palette;
		state.pixels = Lists.rows[0];
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return state;
	}

	/**
	 * Positions a window from the given coordinates, keeps it inside the canvas, then lets its
	 * current layout handler adjust it.
	 */
	public static void layoutWidget(CanvasWindow widget, int boundsWidth,
			int boundsHeight) {
		if (widget == null) {
			widget.clear();
		} else {
			Mode2.release(widget, (byte) 39);
			// The x position is boundsWidth less half the window width, which centres the window
			// on that coordinate before clamping.
			widget.posX = (boundsWidth - widget.width * 1653973263 / 2)
					* -876072597;
			// Clamping checks the right edge first and the left edge second, so a window wider
			// than the canvas ends at x 0 rather than hanging off the left side.
			if (widget.posX * 121140035 + widget.width * 1653973263 > CanvasInfo.width * 120179835) {
				widget.posX = CanvasInfo.width * 1202979433 - widget.width
						* -1860816827;
			}
			if (widget.posX * 121140035 < 0) {
				widget.posX = 0;
			}
			// Vertically the window starts at boundsHeight with no centring, then gets the same
			// bottom-then-top clamp with Constants.instanceCount as its limit.
			widget.posY = boundsHeight * 1877284923;
			if (widget.posY * 1308492019 + widget.height * 399255337 > Constants.instanceCount * 19292887) {
				widget.posY = Constants.instanceCount * -2140147827
						- widget.height * 1852169843;
			}
			if (widget.posY * 1308492019 < 0) {
				widget.posY = 0;
			}
			// A handle index of -1 means no handler, and a null slot in handlers is skipped as
			// well.
			if (widget.handleIndex * 180456857 != -1) {
				WindowLayoutHandler handler = widget.handlers[widget.handleIndex
						* 180456857];
				if (handler != null) {
					handler.apply(widget, 219952160);
				}
			}
		}
	}

	/**
	 * Delegates the build to CurveLoadTask.createTextures once tryLoadArchive succeeds; this
	 * method itself does not clear the shared arrays.
	 */
	public static Sprite[] loadFonts(Archive archive, int archiveId,
			int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		return CurveLoadTask.createTextures(-491224428);
	}

	/**
	 * Same as loadFonts with a different argument to createTextures.
	 */
	public static Sprite[] loadFontsBold(Archive archive, int archiveId,
			int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		return CurveLoadTask.createTextures(-32669496);
	}

	/**
	 * Returns one Sprite from SpriteFactory.createSprite after tryLoadArchive succeeds;
	 * loadFontMedium and loadFontLarge differ only in the argument they pass.
	 */
	public static Sprite loadFontSmall(Archive archive, int archiveId,
			int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		return SpriteFactory.createSprite(-1928368921);
	}

	public static Sprite loadFontMedium(Archive archive, int archiveId,
			int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		return SpriteFactory.createSprite(-983432407);
	}

	public static Sprite loadFontLarge(Archive archive, int archiveId,
			int entryId) {
		boolean loaded = ColorDefinition.tryLoadArchive(archive, archiveId,
				entryId, -1366279867);
		if (!loaded) {
			return null;
		}
		return SpriteFactory.createSprite(-1714299017);
	}

	/**
	 * Resolves the group by name and the file by name within it, then builds sprites exactly as
	 * loadSprites does.
	 */
	public static PaletteSprite[] loadSpritesByName(Archive archive, String name,
			String Sprite) {
		// Checking hasEntry first means an unknown name pair returns null before lookupId is asked
		// for a missing group.
		if (!archive.hasEntry(name, Sprite, -1818619226)) {
			return null;
		}
		int archiveId = archive.getEntryId(name, (byte) -96);
		int entryId = Archive.lookupId(archive, archiveId, Sprite,
				-209931404);
		if (!ColorDefinition.tryLoadArchive(archive, archiveId, entryId,
				-1366279867)) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1309012693;
			state.maxHeight = ClientVersion.build * 722593713;

			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Same as loadSpritesByName apart from the extra arguments passed to the archive calls.
	 */
	public static PaletteSprite[] loadSpritesByNameAlt(Archive archive,
			String name, String Sprite) {
		if (!archive.hasEntry(name, Sprite, -1995223303)) {
			return null;
		}
		int archiveId = archive.getEntryId(name, (byte) -1);
		int entryId = Archive.lookupId(archive, archiveId, Sprite,
				547877114);
		if (!ColorDefinition.tryLoadArchive(archive, archiveId, entryId,
				-1366279867)) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1309012693;
			state.maxHeight = ClientVersion.build * 722593713;

			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Same as loadSpritesByName except that maxWidth uses a different multiplier on
	 * ClientConfig.revision.
	 */
	public static PaletteSprite[] loadSpritesByNameSized(Archive archive,
			String name, String Sprite) {
		if (!archive.hasEntry(name, Sprite, -1550020062)) {
			return null;
		}
		int archiveId = archive.getEntryId(name, (byte) -66);
		int entryId = Archive.lookupId(archive, archiveId, Sprite,
				-501305069);
		if (!ColorDefinition.tryLoadArchive(archive, archiveId, entryId,
				-1366279867)) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1594438507;
			state.maxHeight = ClientVersion.build * 722593713;

			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Same as loadSpritesByName except that maxWidth uses yet another multiplier on
	 * ClientConfig.revision.
	 */
	public static PaletteSprite[] loadSpritesByNameCounted(Archive archive,
			String name, String Sprite) {
		if (!archive.hasEntry(name, Sprite, -2007061317)) {
			return null;
		}
		int archiveId = archive.getEntryId(name, (byte) 59);
		int entryId = Archive.lookupId(archive, archiveId, Sprite,
				1700683371);
		if (!ColorDefinition.tryLoadArchive(archive, archiveId, entryId,
				-1366279867)) {
			return null;
		}
		PaletteSprite[] states = new PaletteSprite[SpriteLoader.spriteCount
				* 1626067939];
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			PaletteSprite state = new PaletteSprite();
			states[i] = state;
			state.maxWidth = ClientConfig.revision * -1847794187;
			state.maxHeight = ClientVersion.build * 722593713;

			state.offsetX = SpriteLoader.xOffsets[i];
			state.offsetY = SpriteLoader.yOffsets[i];
			state.width = IntIntMap.sharedInts[i];
			state.height = SpriteLoader.heights[i];
			state.palette = ItemTable.palette;
			state.pixels = Lists.rows[i];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return states;
	}

	/**
	 * Resolves the group and file ids by name and hands them to ObjectDefinition3.takeStaticState;
	 * this method returns null itself only when hasEntry rejects the pair.
	 */
	public static PaletteSprite loadSpriteByName(Archive archive, String key,
			String type) {
		if (!archive.hasEntry(key, type, -2071020420)) {
			return null;
		}
		int groupId = archive.getEntryId(key, (byte) -14);
		int fileId = Archive.lookupId(archive, groupId, type, -24184147);
		return ObjectDefinition3.takeStaticState(archive, groupId, fileId,
				-1268219190);
	}

	/**
	 * Same lookup as loadSpriteByName, with different extra arguments.
	 */
	public static PaletteSprite loadSpriteByNameAlt(Archive archive, String key,
			String type) {
		if (!archive.hasEntry(key, type, -1590024847)) {
			return null;
		}
		int groupId = archive.getEntryId(key, (byte) -6);
		int fileId = Archive.lookupId(archive, groupId, type, 109246343);
		return ObjectDefinition3.takeStaticState(archive, groupId, fileId,
				-1268219190);
	}

	/**
	 * Same name lookup, then FlagSet.loadIfReady builds the Sprite array from the resolved ids.
	 */
	public static Sprite[] loadFontsByName(Archive archive, String key,
			String type) {
		if (!archive.hasEntry(key, type, -1795882329)) {
			return null;
		}
		int groupId = archive.getEntryId(key, (byte) 40);
		int fileId = Archive.lookupId(archive, groupId, type, 502837342);
		return FlagSet.loadIfReady(archive, groupId, fileId, 796865849);
	}

	/**
	 * Names and ids are resolved in baseArchive, while the bytes handed to decodeImage are read
	 * from targetArchive under the same group and file ids, so both archives must use matching
	 * ids.
	 */
	public static BitmapFont loadTintedImage(Archive baseArchive,
			Archive targetArchive, String name, String Sprite) {
		if (!baseArchive.hasEntry(name, Sprite, -1693526660)) {
			return null;
		}
		int archiveId = baseArchive.getEntryId(name, (byte) 89);
		int entryId = Archive.lookupId(baseArchive, archiveId, Sprite,
				1791935207);
		if (!ColorDefinition.tryLoadArchive(baseArchive, archiveId, entryId,
				-1366279867)) {
			return null;
		}
		// If targetArchive has no data for those ids, decodeImage returns null and leaves the
		// shared arrays filled.
		return SpriteLoader.decodeImage(
				targetArchive.readEntryIn(archiveId, entryId, -1854539831));
	}

	/**
	 * Reads one entry, decodes it into the shared arrays and lets ModelCacheUtil.createSnapshot
	 * build the sprite; a missing entry returns null before anything is decoded.
	 */
	public static PaletteSprite loadSpriteFromArchive(Archive archive,
			int entryId) {
		byte[] data = archive.readEntry(entryId, -1759595322);
		if (data == null) {
			return null;
		}
		SpriteLoader.decodeArchive(data);
		return ModelCacheUtil.createSnapshot((byte) 97);
	}

	/**
	 * Same as loadSpriteFromArchive with different arguments to readEntry and createSnapshot.
	 */
	public static PaletteSprite loadSpriteFromArchiveAlt(Archive archive,
			int entryId) {
		byte[] data = archive.readEntry(entryId, 487972551);
		if (data == null) {
			return null;
		}
		SpriteLoader.decodeArchive(data);
		return ModelCacheUtil.createSnapshot((byte) 29);
	}

	/**
	 * Same as loadSpriteFromArchive with different arguments to readEntry and createSnapshot.
	 */
	public static PaletteSprite loadSpriteFromArchiveSized(Archive archive,
			int entryId) {
		byte[] data = archive.readEntry(entryId, -755456173);
		if (data == null) {
			return null;
		}
		SpriteLoader.decodeArchive(data);
		return ModelCacheUtil.createSnapshot((byte) 11);
	}

	/**
	 * Builds a PaletteSprite from entry 0 of the shared arrays and clears them; it takes no
	 * archive, so a decode must already have filled the arrays or the first index access fails on
	 * null.
	 */
	static PaletteSprite buildDefaultSprite() {
		PaletteSprite state = new PaletteSprite();
		state.maxWidth = ClientConfig.revision * -1309012693;
		state.maxHeight = ClientVersion.build * 722593713;
		state.offsetX = SpriteLoader.xOffsets[0];
		state.offsetY = SpriteLoader.yOffsets[0];
		state.width = IntIntMap.sharedInts[0];
		state.height = SpriteLoader.heights[0];
		state.palette = ItemTable.palette;
		state.pixels = Lists.rows[0];
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return state;
	}

	/**
	 * Identical in body to buildDefaultSprite.
	 */
	static PaletteSprite buildFallbackSprite() {
		PaletteSprite state = new PaletteSprite();
		state.maxWidth = ClientConfig.revision * -1309012693;
		state.maxHeight = ClientVersion.build * 722593713;
		state.offsetX = SpriteLoader.xOffsets[0];
		state.offsetY = SpriteLoader.yOffsets[0];
		state.width = IntIntMap.sharedInts[0];
		state.height = SpriteLoader.heights[0];
		state.palette = ItemTable.palette;
		state.pixels = Lists.rows[0];
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return state;
	}

	/**
	 * Identical in body to buildDefaultSprite.
	 */
	static PaletteSprite buildPlaceholderSprite() {
		PaletteSprite state = new PaletteSprite();
		state.maxWidth = ClientConfig.revision * -1309012693;
		state.maxHeight = ClientVersion.build * 722593713;
		state.offsetX = SpriteLoader.xOffsets[0];
		state.offsetY = SpriteLoader.yOffsets[0];
		state.width = IntIntMap.sharedInts[0];
		state.height = SpriteLoader.heights[0];
		state.palette = ItemTable.palette;
		state.pixels = Lists.rows[0];
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return state;
	}

	/**
	 * Unlike the palette builders, converts entry 0 into a Sprite holding full colour values, so
	 * the result no longer needs the palette after the arrays are cleared.
	 */
	static Sprite buildFont() {
		Sprite font = new Sprite();
		font.maxWidth = ClientConfig.revision * -1309012693;
		font.maxHeight = (ClientVersion.build * 722593713);
		font.offsetX = SpriteLoader.xOffsets[0];
		font.offsetY = SpriteLoader.yOffsets[0];
		font.width = IntIntMap.sharedInts[0];
		font.height = SpriteLoader.heights[0];
		// Pixel count is width times height, e.g. a 3 by 2 entry gives 6 palette lookups.
		int pixelCount = font.width * font.height;
		byte[] pixels = Lists.rows[0];
		font.pixels = new int[pixelCount];
		// Map each palette index to its colour
		for (int index = 0; index < pixelCount; ++index) {
			// Masking with 0xff turns a signed byte such as -1 into index 255; each index must lie
			// below the palette length, which decodeArchive sets to the stored count byte plus
			// one.
			font.pixels[index] = ItemTable.palette[pixels[index] & 0xff];
		}
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return font;
	}

	/**
	 * Hands the raw data and all six shared arrays to the BitmapFont constructor, then clears
	 * them; null data returns null and leaves the arrays as they were.
	 */
	public static BitmapFont decodeImage(byte[] data) {
		if (data == null) {
			return null;
		}
		BitmapFont sprite = new BitmapFont(data, SpriteLoader.xOffsets,
				SpriteLoader.yOffsets, IntIntMap.sharedInts,
				SpriteLoader.heights, ItemTable.palette, Lists.rows);
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return sprite;
	}

	/**
	 * Same body as decodeImage.
	 */
	public static BitmapFont decodeImageAlt(byte[] data) {
		if (data == null) {
			return null;
		}
		BitmapFont sprite = new BitmapFont(data, SpriteLoader.xOffsets,
				SpriteLoader.yOffsets, IntIntMap.sharedInts,
				SpriteLoader.heights, ItemTable.palette, Lists.rows);
		SpriteLoader.xOffsets = null;
		SpriteLoader.yOffsets = null;
		IntIntMap.sharedInts = null;
		SpriteLoader.heights = null;
		ItemTable.palette = null;
		Lists.rows = null;
		return sprite;
	}

	/**
	 * Returns whether the entry existed; on true the shared arrays hold the decoded group until a
	 * builder consumes them, on false they are left unchanged.
	 */
	public static boolean preloadSprites(Archive archive, int groupId,
			int subId) {
		byte[] data = archive.readEntryIn(groupId, subId, 1256852607);
		if (data == null) {
			return false;
		}
		SpriteLoader.decodeArchive(data);
		return true;
	}

	/**
	 * Same as preloadSprites with a different argument to readEntryIn.
	 */
	public static boolean preloadSpritesAlt(Archive archive, int groupId,
			int subId) {
		byte[] data = archive.readEntryIn(groupId, subId, -516966058);
		if (data == null) {
			return false;
		}
		SpriteLoader.decodeArchive(data);
		return true;
	}

	/**
	 * Same as preloadSprites with a different argument to readEntryIn.
	 */
	public static boolean preloadSpritesSized(Archive archive, int groupId,
			int subId) {
		byte[] data = archive.readEntryIn(groupId, subId, -560738950);
		if (data == null) {
			return false;
		}
		SpriteLoader.decodeArchive(data);
		return true;
	}

	/**
	 * Reads the trailer first, then the metadata and palette before it, and finally the pixel data
	 * from the start of the buffer; each seek is computed from values read earlier, so the order
	 * of reads cannot change.
	 */
	static void decodeArchive(byte[] table) {
		PacketBuffer3 buffer = new PacketBuffer3(table);
		// The sprite count and metadata are stored at the end of the data
		buffer.position = (1741769013 * (table.length - 2));
		// The entry count is the last unsigned short of the data.
		int spriteCount = PacketBuffer3.getUShortSized(buffer, (byte) 5);
		SpriteLoader.spriteCount = spriteCount * 956565963;
		SpriteLoader.xOffsets = new int[spriteCount];
		SpriteLoader.yOffsets = new int[spriteCount];
		IntIntMap.sharedInts = new int[spriteCount];
		SpriteLoader.heights = new int[SpriteLoader.spriteCount * 1626067939];
		Lists.rows = new byte[SpriteLoader.spriteCount * 1626067939][];
		// The metadata block holds two unsigned shorts, one byte, four unsigned shorts per entry
		// and the two-byte count, so it starts 7 plus 8 per entry bytes before the end; with 2
		// entries that is 23 bytes from the end.
		buffer.position = 1741769013
				* (table.length - 7 - SpriteLoader.spriteCount * 123641624);
		ClientConfig.revision = PacketBuffer3.getUShortSized(buffer, (byte) 5)
				* -1663153789;
		ClientVersion.build = PacketBuffer3.getUShortSized(buffer, (byte) 5)
				* -305266351;
		// The stored byte is one less than the palette size, so palettes hold 1 to 256 entries
		// including index 0; a byte of 3 gives 4 entries.
		int entryCountMinusOne = buffer.getUnsignedByteChecked(-610742144)
				& 255;
		int entryCount = entryCountMinusOne + 1;
		// The four per-entry runs follow in order x offsets, y offsets, widths, heights, each as
		// consecutive unsigned shorts.
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			SpriteLoader.xOffsets[i] = PacketBuffer3.getUShortSized(buffer,
					(byte) 5);
		}
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			SpriteLoader.yOffsets[i] = PacketBuffer3.getUShortSized(buffer,
					(byte) 5);
		}
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			IntIntMap.sharedInts[i] = PacketBuffer3.getUShortSized(buffer,
					(byte) 5);
		}
		for (int i = 0; i < SpriteLoader.spriteCount * 1626067939; ++i) {
			SpriteLoader.heights[i] = PacketBuffer3.getUShortSized(buffer,
					(byte) 5);
		}
		// The palette sits directly before the metadata block as three-byte colours for indices 1
		// upward; with 2 entries and a stored byte of 3 it starts 23 + 9 = 32 bytes from the end.
		buffer.position = 1741769013
				* (table.length - 7 - SpriteLoader.spriteCount * 123641624 - entryCountMinusOne
						* 3);
		ItemTable.palette = new int[entryCount];
		// Index 0 is never read and stays 0, while a stored colour of 0 is raised to 1, so the
		// value 0 appears only at index 0.
		for (int index = 1; index < entryCount; ++index) {
			ItemTable.palette[index] = buffer.getMedium(-1491032865);
			if (ItemTable.palette[index] == 0) {
				ItemTable.palette[index] = 1;
			}
		}
		// Pixel data starts at offset 0 and runs entry by entry in the same order as the metadata.
		buffer.position = 0;
		for (int index = 0; index < SpriteLoader.spriteCount * 1626067939; ++index) {
			int width = IntIntMap.sharedInts[index];
			int height = SpriteLoader.heights[index];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			Lists.rows[index] = pixels;
			// Bit 1 of the flag byte selects column-order storage and bit 2 adds a trailing block;
			// other bits are ignored.
			int flags = buffer.getUnsignedByteChecked(1734481200);
			boolean transparencyFromPrevious = 2 == (flags & 2);
			boolean isVerticalPixelMode = 1 == (flags & 1);
			if (!isVerticalPixelMode) {
				for (int i = 0; i < pixelCount; ++i) {
					pixels[i] = PacketBuffer3.getByte(buffer, (byte) 115);
				}
			} else {
				// Column order reads each column top to bottom into the row-major array; for width
				// 2 and height 3 the bytes go to indices 0, 2, 4, 1, 3, 5.
				for (int i = 0; i < width; ++i) {
					for (int j = 0; j < height; ++j) {
						pixels[width * j + i] = PacketBuffer3.getByte(buffer,
								(byte) 105);
					}
				}
			}
			// When bit 2 is set, a block the same size as the pixel data follows and is skipped
			// without being stored, so the next entry's flag byte is read from the right place.
			if (transparencyFromPrevious) {
				buffer.position += pixelCount * 1741769013;
			}
		}
	}

}
