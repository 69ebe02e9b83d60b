/*
 * Resolves file names against a cache directory and keeps each resolved File in a shared
 * Hashtable. A file is resolved only after it opens read-write. One of the init methods must run
 * first to set the directory and the ready flag, and openFile throws until then. The clear methods
 * empty the table, so later lookups check the file again. The other statics are small helpers for
 * input sequencing, grid access and queueing archive scans.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

	static final int INITIAL_CAPACITY = 16;

	static File cacheDir;

	static boolean ready;

	static final int MAX_PATH = 30;

	static Hashtable fileCache = new Hashtable(16);


	FileCache() throws Throwable {
			throw new Error();
	}

	static void initDirectory(File dir) {
		FileCache.cacheDir = dir;
		// A missing directory throws but leaves cacheDir already set and ready unchanged.
		if(!dir.exists()) {
			throw new RuntimeException("");
		}
		FileCache.ready = true;
	}

	static void initCacheDirectory(File dir) {
		FileCache.cacheDir = dir;
		if(!dir.exists()) {
			throw new RuntimeException("");
		}
		FileCache.ready = true;
	}

	static File openFile(String fileName) {
		if(!FileCache.ready)
			throw new RuntimeException("");

		File cachedFile = (File) FileCache.fileCache.get(fileName);
		// A hit skips the writability check, so a file removed after it was cached is still
		// returned.
		if(cachedFile != null)
			return cachedFile;

		File file = new File(FileCache.cacheDir, fileName);
		RandomAccessFile raf = null;
		try {
			File parent = new File(file.getParent());
			if(!parent.exists())
				throw new RuntimeException("");
			// Rewrite the first byte to check that the file is writable
			raf = new RandomAccessFile(file, "rw");
			// On an empty file read returns -1 and write keeps only its low byte. So 0xFF is
			// written and the file becomes one byte long.
			int value = raf.read();
			raf.seek(0L);
			raf.write(value);
			raf.seek(0L);
			raf.close();
			FileCache.fileCache.put(fileName, file);
			return file;
		} catch (Exception ex) {
			try {
				if(raf != null) {
					raf.close();
				}
			} catch (Exception closeEx) {
			}

			throw new RuntimeException();
		}
	}

	public static int nextId( int i) {
		int next;
		try {
			next = MouseInputHandler.eventSequence += 457552751;
			client.update(-1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "im.at()");
		}
		return 651496335 * next - 1;
	}

	public static int[][] getMatrix(DistanceGrid grid) {
		return grid.visited;
	}

	public static void clearCache() {
		fileCache.clear();
	}

	public static void clearFileCache() {
		fileCache.clear();
	}

	public static void resetCache() {
		fileCache.clear();
	}

	static void addEntry(RemoteArchive state, String fileName, byte flag) {
		try {
			ArchiveProgress scanner = new ArchiveProgress(state, fileName);
			client.pendingScanners.add(scanner);
			// Queues the scanner, then adds its size, scaled, to the running total kept on client.
			client.scannerSizeTotal += 1652141001 * scanner.size;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "im.hb()");
		}
	}
}
