package unnamed;

import java.io.IOException;

/**
 * The groups of one cache index on disk. The data file, which the indexes share, is cut into
 * 512-byte blocks, and a group's bytes lie in consecutive blocks; the index's own file holds six
 * bytes per group: the group's length (3 bytes) and its first block (3 bytes). A group that no
 * longer fits its blocks is written again at the end of the data file.
 */
public class Codec2 {
	static final int BLOCK = 512;

	final int index;
	final BufferedFile data;
	final BufferedFile indexFile;
	/** Longest group this store reads or writes. */
	final int maxSize;

	Codec2(int index, BufferedFile data, BufferedFile indexFile, int maxSize) {
		this.index = index;
		this.data = data;
		this.indexFile = indexFile;
		this.maxSize = maxSize;
	}

	/** The stored bytes of the group, or null when it was never written (or cannot be read). */
	byte[] read(int group) {
		synchronized (this.data) {
			try {
				if ((long) group * 6L + 6L > this.indexFile.getLength()) {
					return null;
				}
				byte[] entry = new byte[6];
				this.indexFile.seekTo((long) group * 6L);
				this.indexFile.readFully(entry, 0, 6);
				int length = (entry[0] & 255) << 16 | (entry[1] & 255) << 8 | entry[2] & 255;
				int block = (entry[3] & 255) << 16 | (entry[4] & 255) << 8 | entry[5] & 255;
				if (length <= 0 || length > this.maxSize || (long) block * BLOCK + length > this.data.getLength()) {
					return null;
				}
				byte[] bytes = new byte[length];
				this.data.seekTo((long) block * BLOCK);
				this.data.readFully(bytes, 0, length);
				return bytes;
			} catch (IOException e) {
				return null;
			}
		}
	}

	/** Stores length bytes of the group; false when they are too long or cannot be written. */
	boolean write(int group, byte[] bytes, int length) {
		if (length > this.maxSize) {
			return false;
		}
		synchronized (this.data) {
			try {
				int block = -1;
				if ((long) group * 6L + 6L <= this.indexFile.getLength()) {
					byte[] entry = new byte[6];
					this.indexFile.seekTo((long) group * 6L);
					this.indexFile.readFully(entry, 0, 6);
					int oldLength = (entry[0] & 255) << 16 | (entry[1] & 255) << 8 | entry[2] & 255;
					int oldBlock = (entry[3] & 255) << 16 | (entry[4] & 255) << 8 | entry[5] & 255;
					if (oldLength > 0 && (length + BLOCK - 1) / BLOCK <= (oldLength + BLOCK - 1) / BLOCK) {
						block = oldBlock;
					}
				}
				if (block < 0) {
					block = (int) ((this.data.getLength() + BLOCK - 1) / BLOCK);
				}
				this.data.seekTo((long) block * BLOCK);
				this.data.writeAll(bytes, 0, length);
				byte[] entry = {(byte) (length >> 16), (byte) (length >> 8), (byte) length,
						(byte) (block >> 16), (byte) (block >> 8), (byte) block};
				this.indexFile.seekTo((long) group * 6L);
				this.indexFile.writeAll(entry, 0, 6);
				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
