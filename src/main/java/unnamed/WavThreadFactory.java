/*
 * Supplies named threads through the ThreadFactory interface and keeps the MidiPlayer it was built
 * with. It also holds two static helpers. processTile reads one tile's ground-item list from a
 * TileGrid, ranks the entries by price (times count for stackable items), and gives up to three
 * entries, a shared normal, a height and a tag to the scene's tile stack. It then refreshes the
 * tile through client. mixFixed blends two values using 16-bit fixed-point weights.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class WavThreadFactory
    implements ThreadFactory {

  static final int PRIORITY_LOW = 0xd;
  /** The instrument patches (archive 15) that the music service's load step (TrackLoadTask) reads. */
  public static Archive archive;
  static final int PRIORITY_HIGH = 0x11;
  final MidiPlayer midiPlayer;

  WavThreadFactory(MidiPlayer system) {
    midiPlayer = system;
  }

  public Thread newWorkerThread(Runnable runnable) {
    // Each of the three methods returns an unstarted thread with the same name. Starting it is
    // left to the caller.
    return new Thread(runnable, "OSRS WAV Load");
  }

  public Thread newDaemonThread(Runnable runnable) {
    return new Thread(runnable, "OSRS WAV Load");
  }
  @Override
  public Thread newThread(Runnable runnable) {
    // This is the method that ThreadFactory users call. Any RuntimeException is wrapped with the
    // tag "nh.newThread()".
    try {
      return new Thread(runnable, "OSRS WAV Load");
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "nh.newThread()");
    }
  }

  // Moves the highest-valued entry of the tile to the front and builds the tile's stack
  // from it and up to two further entries with distinct ids.
  static final void processTile(TileGrid world, int level, int tileX, int tileY, int ignored) {
    try {
      // A null list means the tile has no ground items. The scene slot is then cleared and the
      // tile is still refreshed.
      LinkedNodeList entries = world.groundItems[level][tileX][tileY];
      if(entries == null){
        world.scene.clearTile(level, tileX, tileY);

        client.refreshTile(world, level, tileX, tileY);
      } else {
        ChainEntry entry = (ChainEntry)entries.first();
        // Entries valued at or below -99999999 are never picked. If no entry beats this starting
        // value, best stays null and the tile is cleared.
        long bestValue = -99999999L;
        ChainEntry best = null;

        for(; entry != null; entry = (ChainEntry)entries.next()) {
          ItemType itemType = SceneBuilder.loadLocation(entry.id * 782226465, -376476874);
          long value = (long)(itemType.price * 1824214797);
          // Only stackable item types multiply their price by the count.
          if(1 == itemType.stackable * 1515235515) {
            // In this method, each comparison of ignored against -1676850655 either refreshes and
            // returns or throws IllegalStateException when ignored is at or above that value.
            if(ignored >= -1676850655) {
              client.refreshTile(world, level, tileX, tileY);
              return;
            }

            int multiplier;
            // The multiplier is count + 1, except when count is already Integer.MAX_VALUE, where
            // adding one would wrap negative. Example: price 10 and count 4 give a value of 10 × 5
            // = 50.
            if(entry.count * -1247866467 < Integer.MAX_VALUE) {
              if(ignored >= -1676850655) {
                client.refreshTile(world, level, tileX, tileY);
                return;
              }

              multiplier = entry.count * -1247866467 + 1;
            } else {
              multiplier = entry.count * -1247866467;
            }

            value *= (long)multiplier;
          }

          // The strict comparison keeps the earliest entry among equally valued ones.
          if(value > bestValue) {
            if(ignored >= -1676850655) {
              throw new IllegalStateException();
            }

            bestValue = value;
            best = entry;
          }
        }

        if(best == null) {
          if(ignored >= -1676850655) {
            throw new IllegalStateException();
          }

          world.scene.clearTile(level, tileX, tileY);
          client.refreshTile(world, level, tileX, tileY);
        } else {
          // Placing best first means the next loop sees it before any other entry with the same
          // id.
          entries.addFirst(best);
          entry = (ChainEntry)entries.first();
          ChainEntry middle = null;

          ChainEntry bottom;
          // middle becomes the first entry whose id differs from best's id. bottom becomes the
          // first entry whose id differs from both. No two picked entries share an id.
          for(bottom = null; entry != null; entry = (ChainEntry)entries.next()) {
            if(ignored >= -1676850655) {
              throw new IllegalStateException();
            }

            if(entry.id * 782226465 != best.id * 782226465) {
              if(ignored >= -1676850655) {
                throw new IllegalStateException();
              }

              if(middle == null) {
                if(ignored >= -1676850655) {
                  throw new IllegalStateException();
                }

                middle = entry;
              }

              // Right after middle is set, this compares the entry with itself, so that entry
              // cannot also become bottom.
              if(entry.id * 782226465 != middle.id * 782226465) {
                if(ignored >= -1676850655) {
                  throw new IllegalStateException();
                }

                if(bottom == null) {
                  bottom = entry;
                }
              }
            }
          }

          // One tile normal is shared by all picked entries. They attach in order best, middle,
          // bottom, each with its own byte.
          Vector3 tileNormal = ClientStage.buildTile(world, tileX, tileY, level, 124586281);
          best.attach(tileNormal, (byte)76);
          if(middle != null) {
            if(ignored >= -1676850655) {
              throw new IllegalStateException();
            }

            middle.attach(tileNormal, (byte)80);
          }

          if(bottom != null) {
            if(ignored >= -1676850655) {
              throw new IllegalStateException();
            }

            bottom.attach(tileNormal, (byte)103);
          }

          // The tag is built from the level, the tile coordinates and the world id, together with
          // fixed arguments.
          long tag = ParsedConfig.computeTag(level, tileX, tileY, 3, false, 0, world.id * 577964535, -1329739818);
          // The stack is placed at the ground height taken at the tile's local coordinates.
          world.scene.setTileStack(level, tileX, tileY, NpcType.getHeight(world, Location2.tileToLocal(tileX, 248986601), Location2.tileToLocal(tileY, 248986601), level, -253070517), best, tag, middle, bottom);
          client.refreshTile(world, level, tileX, tileY);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "nh.lc()");
    }
  }

  // Weighted sum of two values, scaled down from 16-bit fixed point.
  static final int mixFixed(int sample, int weight, int interp, int inv, int ignored) {
    // Both products are added before the shift, so their sum must fit in an int. Example: sample
    // 1000, weight 2000, interp 49152 and inv 16384 give (49152000 + 32768000) >> 16 = 1250.
    return ((sample*interp) + weight*inv)>>16;
  }
}
