/*
 * Static helpers for resource loading and curve setup. tryCreate reads every file of an archive
 * group and takes a linked group number from the first file that is present. It builds
 * IndexedResources only when all of those files and file 0 of the linked group are available, and
 * answers null otherwise. computeCubic turns four control values into polynomial coefficients
 * stored on a FloatCurve. hasEntries reports a non-empty item list as 1, and containsClientId
 * scans the client's id array.
 */
package unnamed;

public class LocUtils
{
	static int cachedIndex;

	public static int activeCount;

	public static final int TYPE_CODE_A = 3;

	public static final int TYPE_CODE_B = 11;

	static int lastIndex;

	/**
	 * The result is null when any file of the group is missing, when the group has no files
	 * (linkedGroup stays -1, so ready stays 0), when the linked file is absent, or when the
	 * constructor throws.
	 */
	public static IndexedResources tryCreate(Archive archive, Archive linkedArchive, int group, byte guard) {
		try {
			int[] files = Archive.listFiles(archive, group, -1775968255);
			int ready = 0;
			int linkedGroup = -1;
			int allLoaded = 1;
			for (int index = 0; index < files.length; ++index) {
				byte[] data = Archive.readFile(archive, group, files[index], -2086102660);
				if (data == null) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					allLoaded = 0;
				} else if (linkedGroup == -1) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					// A big-endian unsigned short from the first two bytes, e.g. bytes 0x01 and
					// 0x2C give 300; only the first present file sets it.
					linkedGroup = (data[0] & 255) << 8 | data[1] & 255;
				}
			}
			if (-1 != linkedGroup) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (Archive.readFile(linkedArchive, linkedGroup, 0, -2063033031) == null) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
				} else {
					ready = allLoaded;
				}
			}
			if (ready == 0) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			try {
				return new IndexedResources(archive, linkedArchive, group);
			} catch (Exception e) {
				// construction failure yields null
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fk.av()");
		}
	}

	static void computeCubic(float start, float control1, float control2, float end, FloatCurve curve, int guard) {
		float firstDelta = control1 - start;
		float secondDelta = control2 - control1;
		float deltaChange = secondDelta - firstDelta;
		float cubicTerm = end - control2 - secondDelta - deltaChange;
		try {
			curve.lastValue = cubicTerm;
			curve.threshold = deltaChange + deltaChange + deltaChange;
			curve.offset = firstDelta + firstDelta + firstDelta;
			curve.cachedValue = start;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fk.aj()");
		}
	}

	public static int hasEntries(InterfaceComponent node) {
		return null != node.items && !node.items.isEmpty() ? 1 : 0;
	}

	/**
	 * A linear scan of the first clientIdCount entries, which gives false when there are none.
	 */
	static boolean containsClientId(int clientId, int guard) {
		int index = 0;
		try {
			while (index < client.clientIdCount * -1698979265) {
				if (client.clientIds[index] == clientId) {
					if (guard == 680703466) {
						throw new IllegalStateException();
					}
					return true;
				}
				++index;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fk.na()");
		}
	}
}
