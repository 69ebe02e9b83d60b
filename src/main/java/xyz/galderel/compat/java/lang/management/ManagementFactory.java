package xyz.galderel.compat.java.lang.management;

import android.os.Debug;

import java.util.Collections;
import java.util.List;

public class ManagementFactory {

  /**
   * ART keeps one total for all its collectors, so one bean stands for them all. It reads the
   * runtime's "art.gc.gc-time" statistic on each call.
   */
  private static final GarbageCollectorMXBean GARBAGE_COLLECTOR = new GarbageCollectorMXBean() {
    @Override
    public boolean isValid() {
      return true;
    }

    @Override
    public long getCollectionTime() {
      try {
        return Long.parseLong(Debug.getRuntimeStat("art.gc.gc-time"));
      } catch (RuntimeException | LinkageError unreadable) {
        // A missing or non-numeric statistic, or a runtime without it, reads as undefined.
        return -1L;
      }
    }
  };

  public static List<GarbageCollectorMXBean> getGarbageCollectorMXBeans() {
    return Collections.singletonList(GARBAGE_COLLECTOR);
  }

}
