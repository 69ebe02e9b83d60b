package xyz.galderel.compat.java.lang.management;

public interface GarbageCollectorMXBean {

  boolean isValid();

  /**
   * Total time spent collecting since start, in milliseconds, or -1 when it cannot be read.
   */
  long getCollectionTime();

}
