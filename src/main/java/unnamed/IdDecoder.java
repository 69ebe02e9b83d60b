package unnamed;

import java.util.ArrayList;

/**
 * Decodes the target ids of actors (a negative id is a player, -1 the first player slot) and
 * fills the music service's track list from the tracks asked for.
 */
public final class IdDecoder {

	private IdDecoder() {
	}

	/** The player index a negative target id stands for: -1 is index 0, -2 index 1. */
	static int decode(int id, int guard) {
		return -id - 1;
	}

	/** Drops the music service's queued steps when the session ends. */
	static void reset(byte guard) {
		FadeEntries.tasks.clear();
	}

	/**
	 * Puts each asked-for track (a MusicTrack) into FadeEntries.entries. A track whose name was not
	 * found (group -1) is left out. A track that is still winding down in fades with the same
	 * archive, group and file keeps its player and volume and leaves fades; with flush set the fades
	 * were just rewound, so they stay and the track gets a player of its own.
	 */
	static void fillEntries(ArrayList items, boolean flush, int guard) {
		for (Object item : items) {
			MusicTrack entry = (MusicTrack) item;
			if (entry == null || entry.groupId * -1778393937 == -1) {
				continue;
			}

			if (!flush) {
				for (int index = 0; index < FadeEntries.fades.size(); index++) {
					MusicTrack old = (MusicTrack) FadeEntries.fades.get(index);
					if (old != null && old.player != null && old.registry == entry.registry
							&& old.groupId == entry.groupId && old.fileId == entry.fileId) {
						entry.player = old.player;
						entry.volume = old.volume;
						FadeEntries.fades.remove(index);
						break;
					}
				}
			}

			FadeEntries.entries.add(entry);
		}
	}
}
