/*
 * Decodes a byte array against the given matrix data into a compact list of entries, then replays
 * that list onto a model. Flag bytes come from one reader, while a second reader, started just
 * past them, reads the varints that each flag bit selects. Results gather in static scratch arrays
 * and are then copied into right-sized instance arrays, which renderFrame walks.
 */
package unnamed;

public class FrameTable {
	/**
	 * These scratch arrays are shared by all instances, so more than 500 recorded entries,
	 * inserted ones included, overflow them.
	 */
	static int[] pendingIndex = new int[500];
	static int[] pendingTypeA = new int[500];
	static int[] pendingTypeB = new int[500];
	static int[] pendingTypeC = new int[500];

	int frameCount = -1;
	MatrixData config;
	int[] frameIndices;
	int[] frameFlagsA;
	int[] frameFlagsC;
	int[] frameFlagsB;
	boolean hasTypeFiveFrame = false;

	FrameTable(byte[] data, MatrixData config) {
		int last = -1;
		this.config = config;
		PacketBuffer3 buf1 = new PacketBuffer3(data);
		PacketBuffer3 buf2 = new PacketBuffer3(data);
		buf1.position = -811429270;
		int count = buf1.getUnsignedByteChecked(38796366);
		// The second buffer reads the values that follow the per-entry flag bytes
		buf2.position = (buf1.position * 2108391709 + count) * 1741769013;
		int n = 0;
		for (int entry = 0; entry < count; entry++) {
			int flags = buf1.getUnsignedByteChecked(-324712401);
			// Entries whose flag byte is zero are skipped entirely and do not move last.
			if (flags > 0) {
				if (this.config.values[entry] != 0) {
					// Scans back to the previous kept entry for the nearest index whose config
					// value is 0 and inserts it once with all-zero values; for example, last 2,
					// entry 6, values[5]=1 and values[4]=0 adds index 4 before 6.
					for (int previous = entry - 1; previous > last; previous--) {
						if (this.config.values[previous] == 0) {
							pendingIndex[n] = previous;
							pendingTypeA[n] = 0;
							pendingTypeB[n] = 0;
							pendingTypeC[n] = 0;
							n++;
							break;
						}
					}
				}
				pendingIndex[n] = entry;
				int defaultValue;
				// Absent values default to 128 for config value 3 and to 0 otherwise.
				if (this.config.values[entry] == 3) {
					defaultValue = 128;
				} else {
					defaultValue = 0;
				}
				if ((flags & 1) != 0) {
					pendingTypeA[n] = buf2.getVarInt(393165114);
				} else {
					pendingTypeA[n] = defaultValue;
				}
				if ((flags & 2) != 0) {
					pendingTypeB[n] = buf2.getVarInt(1280897897);
				} else {
					pendingTypeB[n] = defaultValue;
				}
				if ((flags & 4) != 0) {
					pendingTypeC[n] = buf2.getVarInt(-560387943);
				} else {
					pendingTypeC[n] = defaultValue;
				}
				n++;
				if (this.config.values[entry] == 5) {
					hasTypeFiveFrame = true;
				}
				last = entry;
			}
		}
		// The value section must end exactly at the end of the array, otherwise construction
		// fails.
		if (buf2.position * 2108391709 != data.length) {
			throw new RuntimeException();
		}
		frameCount = n;
		frameIndices = new int[n];
		frameFlagsA = new int[n];
		frameFlagsC = new int[n];
		frameFlagsB = new int[n];
		for (int j = 0; j < n; j++) {
			frameIndices[j] = pendingIndex[j];
			frameFlagsA[j] = pendingTypeA[j];
			// frameFlagsC takes the bit-2 value and frameFlagsB the bit-4 value, so the A, C, B
			// order in renderFrame passes them in the order they were read.
			frameFlagsC[j] = pendingTypeB[j];
			frameFlagsB[j] = pendingTypeC[j];
		}
		buf1.position = buf2.position;
	}

	public static RequestInfo getTexture(RestQuery flags) {
		return flags.texture;
	}

	public static void renderFrame(Model3D model, IndexedResources resources, int frame) {
		if (model.vertexData == null) {
			return;
		}
		// A model without vertex data or a frame of -1 leaves the model untouched, and finish is
		// not called.
		if (frame == -1) {
			return;
		}
		FrameTable table = resources.entries[frame];
		MatrixData config = table.config;
		Model3D.cursorX = 0;
		Model3D.cursorY = 0;
		Model3D.cursorZ = 0;
		for (int j = 0; j < table.frameCount; j++) {
			int frameIndex = table.frameIndices[j];
			model.drawSegment(config.values[frameIndex], config.rows[frameIndex], table.frameFlagsA[j], table.frameFlagsC[j], table.frameFlagsB[j]);
		}
		model.finish();
	}
}
