/*
 * Builds a table of FrameTable entries for one group of files in a sprite archive, where every
 * entry shares one MatrixData decoded from a second archive. The id of that shared meta file is
 * read from the first two bytes of the first sub-file. The static loaders first check that every
 * sub-file and the meta file can be fetched, and only then run the constructor. They return null
 * if anything is absent or construction throws. The accessors read one entry's hasTypeFiveFrame
 * flag by slot.
 */
package unnamed;

public class IndexedResources extends LinkedEntry {
	FrameTable[] entries;
	static boolean loaded;
	public static final int TYPE_A = 3;
	public static final int TYPE_B = 11;
	public static final int TYPE_C = 5;
	static final int LIMIT_66 = 66;

	IndexedResources(Archive spriteArc, Archive palArc, int indexedId) {
		// Slots are indexed by sub-file id, not loop position, so ids that are not present leave
		// null slots; for example, ids {0, 3} with capacity 4 leave slots 1 and 2 null.
		this.entries = new FrameTable[Archive.getFileCapacity(spriteArc, indexedId,
				(byte) -74)];
		int[] subIds = Archive.getFileIds(spriteArc, indexedId, -1775968255);
		MatrixData sharedMeta = null;
		for (int i = 0; i < subIds.length; i++) {
			byte[] data = spriteArc.readFile(indexedId, subIds[i], 474393923);
			if (sharedMeta == null) {
				// the first two bytes of the first file name the shared meta file
				int metaId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;
				byte[] metaBytes = Archive.fetchFile(palArc, metaId, 0,
						-2146284371);
				sharedMeta = new MatrixData(metaId, metaBytes);
			}
			this.entries[subIds[i]] = new FrameTable(data, sharedMeta);
		}
	}

	public static IndexedResources load(Archive spriteArc,
			Archive palArc, int indexedId) {
		int[] subIds = Archive.getFileIds(spriteArc, indexedId, -1775968255);
		boolean allPresent = true;
		int metaId = -1;
		for (int i = 0; i < subIds.length; i++) {
			byte[] d = Archive.fetchFile(spriteArc, indexedId, subIds[i],
					-2088785496);
			if (d == null) {
				allPresent = false;
				// The loop keeps scanning after a miss, so metaId can still come from a later file
				// that is present.
				continue;
			}
			if (metaId == -1)
				metaId = (d[0] & 0xFF) << 8 | d[1] & 0xFF;
		}
		// An empty group, or one where no file was fetched, leaves metaId at -1 and yields null.
		if (metaId != -1 && Archive.fetchFile(palArc, metaId, 0, -1981922757) != null) {
			/* ok */
		} else {
			allPresent = false;
		}
		if (!allPresent)
			return null;
		try {
			return new IndexedResources(spriteArc, palArc, indexedId);
		} catch (Exception e) {
			return null;
		}
	}

	public static IndexedResources loadAlt(Archive spriteArc,
			Archive palArc, int indexedId) {
		int[] subIds = Archive.getFileIds(spriteArc, indexedId, -1775968255);
		boolean allPresent = true;
		int metaId = -1;
		for (int i = 0; i < subIds.length; i++) {
			byte[] d = Archive.fetchFile(spriteArc, indexedId, subIds[i],
					-1996262632);
			if (d == null) {
				allPresent = false;
				continue;
			}
			if (metaId == -1)
				metaId = (d[0] & 0xFF) << 8 | d[1] & 0xFF;
		}
		if (metaId != -1 && Archive.fetchFile(palArc, metaId, 0, -2012960067) != null) {
			/* ok */
		} else {
			allPresent = false;
		}
		if (!allPresent)
			return null;
		try {
			return new IndexedResources(spriteArc, palArc, indexedId);
		} catch (Exception e) {
			return null;
		}
	}

	public static IndexedResources loadChecked(Archive spriteArc,
			Archive palArc, int indexedId) {
		int[] subIds = Archive.getFileIds(spriteArc, indexedId, -1775968255);
		boolean allPresent = true;
		int metaId = -1;
		for (int i = 0; i < subIds.length; i++) {
			byte[] d = Archive.fetchFile(spriteArc, indexedId, subIds[i],
					-2015900532);
			if (d == null) {
				allPresent = false;
				continue;
			}
			if (metaId == -1)
				metaId = (d[0] & 0xFF) << 8 | d[1] & 0xFF;
		}
		if (metaId != -1 && Archive.fetchFile(palArc, metaId, 0, -1994143434) != null) {
			/* ok */
		} else {
			allPresent = false;
		}
		if (!allPresent)
			return null;
		try {
			return new IndexedResources(spriteArc, palArc, indexedId);
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isFlagged(int index) {
		// This throws if index is outside the table or names a null slot.
		return this.entries[index].hasTypeFiveFrame;
	}

	public boolean isMarked(int index) {
		return this.entries[index].hasTypeFiveFrame;
	}

	public boolean isFlaggedChecked(int index, byte dummy) {
		try {
			return this.entries[index].hasTypeFiveFrame;
		} catch (RuntimeException e) {
			// A RuntimeException is rethrown through ErrorWrapper.wrap with a location tag, not
			// returned as false.
			throw ErrorWrapper.wrap(e, "jt.at()");
		}
	}

	public boolean isHidden(int index) {
		return this.entries[index].hasTypeFiveFrame;
	}

	public static IndexedResources fromIndex(int index) {
		return UrlResource.loadCached(index, 1219846436);
	}

	public boolean isFlaggedAt(int index) {
		return this.isFlaggedChecked(index, (byte) 63);
	}
}
