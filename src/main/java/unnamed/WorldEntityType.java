package unnamed;

/**
 * The type of a world entity (WorldEntityImpl.config): whether players can interact with it, the icon the
 * minimap shows for it, how its menu options are kept (modes) and the draw mode its view uses
 * while it is the current one.
 */
public class WorldEntityType {
	int id;
	boolean enabled = true;
	/** Sprite of the minimap icon in the map element sprites, -1 for none. */
	int mapIconSprite = -1;
	ModeFlags modes = ModeFlags.DEFAULT;
	Mode drawMode = Mode.DEFAULT;

	/** The minimap icon, or null when the type has none or the sprites are not loaded. */
	Sprite getMapIcon(byte guard) {
		if (this.mapIconSprite < 0 || ModelCacheUtil.pendingLoad == null) {
			return null;
		}
		return SortHelper.getCachedSprite(ModelCacheUtil.pendingLoad, this.mapIconSprite, 0, guard);
	}

	ModeFlags getModes(int guard) {
		return this.modes;
	}

	Mode lookupMode(byte guard) {
		return this.drawMode;
	}
}
