/*
 * Holds static helpers: one returns the decoded key of the entry before a registered node, and one
 * tests whether a file can be rewritten in place, optionally deleting it.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public class FileStorageUtils extends LinkedEntry {
  static final int RETRY_LIMIT = 30;
  static final int FLUSH_INTERVAL = 2340;
  static final int BUFFER_SIZE = 5;

  public static LruCache cache = new LruCache(64);

  /**
   * Always throws, so only the static members are used.
   */
  FileStorageUtils() throws Throwable {
    throw new Error();
  }

  static int resolveSlotId(int id, byte mode) {
    int retVal;
    try {
      ChatLine e = (ChatLine)(NodeRegistry.nodes.pollNode(id));
      
      // With mode 1, a missing node or a predecessor that is the queue sentinel throws; any other
      // mode returns -1.
      if(e == null) {
        if(mode == 1) {
          throw new IllegalStateException();
        }
        return -1;
      }

      if(e.prev == NodeRegistry.queue.sentinel) {
        if(mode == 1) {
          throw new IllegalStateException();
        }
        return -1;
      }
      retVal = ((ChatLine)(e.prev)).key;
      // the stored value is kept scrambled and decoded by this multiplier
      return 380472083 * retVal;
    } catch (RuntimeException ex) {
      throw ErrorWrapper.wrap(ex, "hc.aw()");
    }
  }

  // Checks that the file can be written by rewriting its first byte, then optionally deletes it.
  static boolean probeWritable(File file, boolean deleteAfter, int guard) {
    try {
      RandomAccessFile r = new RandomAccessFile(file, "rw");
      try {
        // On an empty file, read returns -1 and write keeps its low byte, so 0xFF is stored.
        int b = r.read();
        r.seek(0L);
        r.write(b);
        r.seek(0L);
      } finally {
        r.close();
      }
      if(deleteAfter) {
        // Failing this check throws, and the catch below turns that into a false result.
        if (guard <= 1868523425) {
          throw new IllegalStateException();
        }
        file.delete();
      }
      return true;
    } catch (Exception ex) {
      return false;
    }
  }
}
