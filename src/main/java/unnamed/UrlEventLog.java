package unnamed;

import java.util.ArrayList;

/**
 * The record of what the player does with a component whose content a ConfigLoader fetched from a
 * url (type 11): entries of a type (1 a click, with the config's name; 3 a shown content, with its
 * format version) and a value, kept for the source the config came from (path, and the two ids
 * configure got). defaultType is the record of the session; the client resets it at logout.
 * The static side also holds the overhead chat font and the player pass of a world view's draw.
 */
public class UrlEventLog {
	/** Most entries kept; older ones are dropped first. */
	static final int MAX_ENTRIES = 100;

	static UrlEventLog defaultType = new UrlEventLog();
	/** The font overhead chat is drawn in. */
	static BitmapFont font;

	String path;
	String first;
	String second;
	final ArrayList<String> entries = new ArrayList<>();

	/** Points the record at a source and forgets what it held for the previous one. */
	static void configure(UrlEventLog archive, String path, String first, String second, byte guard) {
		archive.path = path;
		archive.first = first;
		archive.second = second;
		archive.entries.clear();
	}

	/** Records an entry; a component without a record records nothing. */
	static void queueEntry(UrlEventLog archive, int type, int value, int guard) {
		if (archive != null) {
			archive.add(type, String.valueOf(value));
		}
	}

	/** Records an entry whose value is a text (a click records the config's name). */
	static void queueEntry(UrlEventLog archive, int type, String value, int guard) {
		if (archive != null) {
			archive.add(type, value);
		}
	}

	void add(int type, String value) {
		if (this.entries.size() >= MAX_ENTRIES) {
			this.entries.remove(0);
		}

		this.entries.add(type + ":" + value);
	}

	/** Forgets the recorded entries. */
	void reset(int guard) {
		this.entries.clear();
	}

	/** Detaches the record from its source, so a new session starts unconfigured. */
	static void refresh(UrlEventLog archive, byte guard) {
		archive.path = null;
		archive.first = null;
		archive.second = null;
	}

	/**
	 * The player pass of a world view's draw: every listed player standing in grid is put into
	 * the grid's scene. It runs between the primary and secondary NPC passes.
	 */
	static void process(TileGrid grid, int guard) {
		int count = 1320060371 * client.playerIndexList.count;
		int[] indices = client.playerIndexList.indices;
		for (int slot = 0; slot < count; ++slot) {
			if (grid.players.get(indices[slot]) != null) {
				EntityRenderer.drawEntity(grid, indices[slot], true, 2119426087);
			}
		}
	}
}
