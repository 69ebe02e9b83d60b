/*
 * Parses a packed byte array into per-key tables for keys 0 to 127, then later turns each key's
 * resource id into a LazyHolder. The constructor reads the stream strictly in sequence, except for
 * two side blocks (group and pan values), which it reads through saved offsets instead of the
 * cursor. Most per-key tables are run-length encoded: ids and volumes share one list of run
 * lengths, and groups, pans and chunks each have their own. The three loadModels variants resolve
 * ids for the keys set in a BitSet, store each success in holders and loadedHolders, and zero its
 * id, so a repeated call retries only what failed. The four id-clearing methods set resourceIds to
 * null, after which a load pass that meets a set key throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;

/**
 * Decodes a table of 128 keys: resource ids, key offsets, values, pans, volumes and shared chunks.
 * The loadModels methods later resolve the ids into holders.
 */
public class Instrument extends AbstractNode {
   /**
    * Same value as the initial capacity given to loadedHolders.
    */
   static final int LIST_CAPACITY = 8;
   /**
    * Same value as the +32 rounding term in the volume scaling, half of the 64 that >> 6 divides
    * by.
    */
   public static final int ROUNDING_OFFSET = 32;
   /**
    * Every holder resolved by a load pass, appended in resolution order; a run of consecutive
    * requested keys that share one id adds a single entry.
    */
   ArrayList loadedHolders;
   /**
    * Per-key holder, null until a load pass resolves that key.
    */
   LazyHolder[] holders;
   /**
    * Per-key id read from the stream, where 0 means no resource; a load pass resets it to 0 once
    * resolved. values, pans and keyChunks are only filled for keys whose id was nonzero at decode
    * time.
    */
   int[] resourceIds;
   /**
    * Low byte from the first delta pass, next byte from the second, and bit 15 from bit 1 of id -
    * 1.
    */
   short[] keyOffsets;
   /**
    * Stored as bytes, so 128 reads back as -128; the envelope code masks with 255 to recover it.
    */
   byte[] pans;
   byte[] volumes;
   AudioChunk[] keyChunks;
   /**
    * Each run's byte from the group block minus 1, kept signed.
    */
   byte[] values;
   public static final int BUFFER_SIZE = 768;
   int baseVolume;

   /**
    * Each section depends on the cursor position left by the sections before it, so reordering any
    * read breaks every read that follows.
    */
   Instrument(byte[] data) {
      this.loadedHolders = new ArrayList(8);
      this.holders = new LazyHolder[128];
      this.keyOffsets = new short[128];
      this.pans = new byte[128];
      this.volumes = new byte[128];
      this.keyChunks = new AudioChunk[128];
      this.values = new byte[128];
      this.resourceIds = new int[128];
      PacketBuffer3 packet = new PacketBuffer3(data);

      int groupRunCount;
      // Counts the run list up to its zero terminator without moving the cursor, then reads it; if
      // no zero byte follows, the scan throws ArrayIndexOutOfBoundsException.
      for(groupRunCount = 0; packet.buffer[packet.position * 2108391709 + groupRunCount] != 0; ++groupRunCount) {
      }

      byte[] groupRuns = new byte[groupRunCount];

      for(int index = 0; index < groupRunCount; ++index) {
         groupRuns[index] = PacketBuffer3.getByte(packet, (byte)79);
      }

      packet.position += 1741769013;
      // groupOffset marks the block of group values that the values loop reads straight from
      // buffer, so the cursor moves past that block here.
      int groupOffset = packet.position * 2108391709;
      packet.position += (groupRunCount + 1) * 1741769013;

      int panRunCount;
      for(panRunCount = 0; packet.buffer[packet.position * 2108391709 + panRunCount] != 0; ++panRunCount) {
      }

      byte[] panRuns = new byte[panRunCount];

      for(int index = 0; index < panRunCount; ++index) {
         panRuns[index] = PacketBuffer3.getByte(packet, (byte)58);
      }

      packet.position += 1741769013;
      // Pan values are set aside in the same way as group values, through panOffset.
      int panOffset = packet.position * 2108391709;
      packet.position += (panRunCount + 1) * 1741769013;

      int chunkRunCount;
      for(chunkRunCount = 0; packet.buffer[packet.position * 2108391709 + chunkRunCount] != 0; ++chunkRunCount) {
      }

      byte[] chunkRuns = new byte[chunkRunCount];

      for(int index = 0; index < chunkRunCount; ++index) {
         chunkRuns[index] = PacketBuffer3.getByte(packet, (byte)56);
      }

      packet.position += 1741769013;
      int chunkCount = chunkRunCount + 1;
      byte[] chunkIndices = new byte[chunkCount];
      // With no chunk runs the table is just [0] and one chunk is built. Otherwise a zero byte
      // opens the next new chunk, and any other byte r names an earlier one: r - 1 when r is not
      // above the current chunk, else r, so the current chunk is never named. For bytes 0, 1, 2,
      // index 2 opens chunk 2, index 3 reads 1 ≤ 2 and gives chunk 0, and index 4 reads 2 > 0 and
      // gives chunk 2, so the table is [0, 1, 2, 0, 2] and chunkCount becomes 3.
      if(chunkCount > 1) {
         chunkIndices[1] = 1;
         int current = 1;
         int next = 2;

         // a zero starts a new chunk, any other value refers back to an earlier one
         for(int index = 2; index < chunkCount; ++index) {
            int read = packet.getUnsignedByteChecked(-1416531391);
            if(read == 0) {
               current = next;
               ++next;
            } else {
               if(read <= current) {
                  --read;
               }

               current = read;
            }

            chunkIndices[index] = (byte)current;
         }

         // From here on chunkCount counts distinct chunks, not runs.
         chunkCount = next;
      }

      AudioChunk[] chunks = new AudioChunk[chunkCount];

      for(int index = 0; index < chunkCount; ++index) {
         AudioChunk chunk = new AudioChunk();
         chunks[index] = chunk;
         int dataSize = packet.getUnsignedByteChecked(137687802);
         // Buffers hold (position, value) pairs: odd slots are filled from the stream later, even
         // slots with cumulative positions.
         if(dataSize > 0) {
            chunk.data = new byte[dataSize * 2];
         }

         int sampleSize = packet.getUnsignedByteChecked(1621040263);
         if(sampleSize > 0) {
            // Sample buffers get one extra pair: slot 1 is preset to 64, slot 0 stays 0 and the
            // last odd slot is never read. For example, sampleSize 2 gives length 6, with a stream
            // byte only at slot 3 and positions at slots 2 and 4.
            chunk.samples = new byte[sampleSize * 2 + 2];
            chunk.samples[1] = 64;
         }
      }

      byte[] volumeEnvelope = null;
      // Envelopes use the same pair layout, here (key, level); a size of 0 leaves the envelope
      // null and its scaling step is skipped.
      int envelopeSize = packet.getUnsignedByteChecked(1356581371);
      if(envelopeSize > 0) {
         volumeEnvelope = new byte[envelopeSize * 2];
      }

      byte[] panEnvelope = null;
      envelopeSize = packet.getUnsignedByteChecked(1454869983);
      if(envelopeSize > 0) {
         panEnvelope = new byte[envelopeSize * 2];
      }

      int idRunCount;
      for(idRunCount = 0; packet.buffer[packet.position * 2108391709 + idRunCount] != 0; ++idRunCount) {
      }

      byte[] idRuns = new byte[idRunCount];

      for(int index = 0; index < idRunCount; ++index) {
         idRuns[index] = PacketBuffer3.getByte(packet, (byte)53);
      }

      packet.position += 1741769013;
      int sum = 0;

      int key;
      for(key = 0; key < 128; ++key) {
         // Delta coded: each byte adds to a running sum, so bytes 1, 1, 2 give low parts 1, 2, 4.
         sum += packet.getUnsignedByteChecked(1127460387);
         this.keyOffsets[key] = (short)sum;
      }

      sum = 0;

      for(key = 0; key < 128; ++key) {
         sum += packet.getUnsignedByteChecked(1155157756);
         // Compound += narrows back to short, so a high part beyond the short range wraps
         // silently.
         this.keyOffsets[key] += sum << 8;
      }

      // the per-key values below are run-length encoded
      int remaining = 0;
      int runIndex = 0;
      int value = 0;

      // All 128 keys draw from idRuns, and each run starts with a fresh unsigned varint. Once the
      // runs are used up, remaining becomes -1 and only decreases, so it never reaches 0 again and
      // the last value fills every remaining key.
      for(key = 0; key < 128; ++key) {
         if(remaining == 0) {
            if(runIndex < idRunCount) {
               byte run = idRuns[runIndex];
               ++runIndex;
               remaining = run;
            } else {
               remaining = -1;
            }

            value = packet.getUVarInt(50708894);
         }

         // Precedence makes this ((value - 1) & 2) << 14, which adds 32768 when bit 1 of value - 1
         // is set; value 3 gives 2 << 14. In a short that bit is the sign bit.
         this.keyOffsets[key] += (value - 1 & 2) << 14;
         this.resourceIds[key] = value;
         --remaining;
      }

      remaining = 0;
      runIndex = 0;
      value = 0;

      // Unlike the id pass, this run list counts only keys with a nonzero id, so zero-id keys
      // neither use up run length nor get a value.
      for(key = 0; key < 128; ++key) {
         if(this.resourceIds[key] != 0) {
            if(remaining == 0) {
               if(runIndex < groupRuns.length) {
                  byte run = groupRuns[runIndex];
                  ++runIndex;
                  remaining = run;
               } else {
                  remaining = -1;
               }

               // The byte is signed, so a buffer byte of 0 gives -1.
               value = packet.buffer[groupOffset] - 1;
               ++groupOffset;
            }

            this.values[key] = (byte)value;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      value = 0;

      for(key = 0; key < 128; ++key) {
         if(this.resourceIds[key] != 0) {
            if(remaining == 0) {
               if(runIndex < panRuns.length) {
                  byte run = panRuns[runIndex];
                  ++runIndex;
                  remaining = run;
               } else {
                  remaining = -1;
               }

               // Addition binds tighter than the shift: byte 16 gives (16 + 16) << 2 = 128, and
               // byte 0 gives 64.
               value = packet.buffer[panOffset] + 16 << 2;
               ++panOffset;
            }

            this.pans[key] = (byte)value;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      AudioChunk currentChunk = null;

      for(key = 0; key < 128; ++key) {
         if(this.resourceIds[key] != 0) {
            if(remaining == 0) {
               // The chunk is picked before runIndex advances. Once the runs run out, runIndex
               // rests at chunkRuns.length, the last valid slot of chunkIndices, which has one
               // more entry than the run list.
               currentChunk = chunks[chunkIndices[runIndex]];
               if(runIndex < chunkRuns.length) {
                  byte run = chunkRuns[runIndex];
                  ++runIndex;
                  remaining = run;
               } else {
                  remaining = -1;
               }
            }

            this.keyChunks[key] = currentChunk;
            --remaining;
         }
      }

      remaining = 0;
      runIndex = 0;
      value = 0;

      // Volumes reuse idRuns so they line up with the id runs. A new byte, plus 1, is read only
      // when the run's first key has a positive id; otherwise the previous volume carries on.
      for(key = 0; key < 128; ++key) {
         if(remaining == 0) {
            if(runIndex < idRunCount) {
               byte run = idRuns[runIndex];
               ++runIndex;
               remaining = run;
            } else {
               remaining = -1;
            }

            if(this.resourceIds[key] > 0) {
               value = packet.getUnsignedByteChecked(-39075858) + 1;
            }
         }

         this.volumes[key] = (byte)value;
         --remaining;
      }

      this.baseVolume = (packet.getUnsignedByteChecked(779295224) + 1) * -1409092949;

      byte sampleByte;
      // The value bytes come in this order: chunk data and sample values, then envelope levels,
      // then chunk sample positions, then chunk data positions. Swapping any two of these loops
      // misreads everything after them.
      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.data != null) {
            for(int pos = 1; pos < chunk.data.length; pos += 2) {
               sampleByte = PacketBuffer3.getByte(packet, (byte)31);
               chunk.data[pos] = sampleByte;
            }
         }

         if(chunk.samples != null) {
            for(int pos = 3; pos < chunk.samples.length - 2; pos += 2) {
               sampleByte = PacketBuffer3.getByte(packet, (byte)107);
               chunk.samples[pos] = sampleByte;
            }
         }
      }

      if(volumeEnvelope != null) {
         for(key = 1; key < volumeEnvelope.length; key += 2) {
            sampleByte = PacketBuffer3.getByte(packet, (byte)118);
            volumeEnvelope[key] = sampleByte;
         }
      }

      if(panEnvelope != null) {
         for(key = 1; key < panEnvelope.length; key += 2) {
            sampleByte = PacketBuffer3.getByte(packet, (byte)4);
            panEnvelope[key] = sampleByte;
         }
      }

      int position;
      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.samples != null) {
            position = 0;

            // Positions are cumulative and strictly increasing: each byte b adds b + 1, so bytes 0
            // and 3 give 1 and 5. The byte cast wraps any position above 127 to a negative value.
            for(int pos = 2; pos < chunk.samples.length; pos += 2) {
               position += 1 + packet.getUnsignedByteChecked(1572526223);
               chunk.samples[pos] = (byte)position;
            }
         }
      }

      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.data != null) {
            position = 0;

            for(int pos = 2; pos < chunk.data.length; pos += 2) {
               position += 1 + packet.getUnsignedByteChecked(-808549128);
               chunk.data[pos] = (byte)position;
            }
         }
      }

      // scale the volumes by the envelope, interpolating linearly between its points
      if(volumeEnvelope != null) {
         // The first envelope point is taken as is; later points build on it in the same way as
         // chunk positions.
         int point = packet.getUnsignedByteChecked(-83819685);
         volumeEnvelope[0] = (byte)point;

         for(key = 2; key < volumeEnvelope.length; key += 2) {
            point += 1 + packet.getUnsignedByteChecked(-98444133);
            volumeEnvelope[key] = (byte)point;
         }

         int start = volumeEnvelope[0];
         int level = volumeEnvelope[1];

         // Keys before the first point use the first level. Level 64 leaves a volume unchanged,
         // since (v * 64 + 32) >> 6 = v, and level 32 halves it: 100 becomes (3200 + 32) >> 6 =
         // 50.
         for(key = 0; key < start; ++key) {
            this.volumes[key] = (byte)((this.volumes[key] * level + 32) >> 6);
         }

         for(int pos = 2; pos < volumeEnvelope.length; pos += 2) {
            int end = volumeEnvelope[pos];
            int nextLevel = volumeEnvelope[pos + 1];
            int span = end - start;
            // The accumulator holds span times the current scale plus half a span, so the division
            // below rounds, and adding nextLevel - level per key moves the scale linearly. From
            // key 0 to 4 with levels 64 and 0, accumulators 258, 194, 130, 66 give scales 64, 48,
            // 32, 16.
            int accumulator = span * level + span / 2;

            for(int index = start; index < end; ++index) {
               // For a negative accumulator sign is 1, and (a + 1) / span - 1 rounds down instead
               // of toward zero: -3 over span 4 gives -1, not 0.
               int sign = accumulator >>> 31;
               int scale = (accumulator + sign) / span - sign;
               this.volumes[index] = (byte)((this.volumes[index] * scale + 32) >> 6);
               accumulator += nextLevel - level;
            }

            start = end;
            level = nextLevel;
         }

         // Keys from the last point onward keep the last level.
         for(key = start; key < 128; ++key) {
            this.volumes[key] = (byte)((this.volumes[key] * level + 32) >> 6);
         }
      }

      // offset the pans by the envelope, clamped to 0..128
      if(panEnvelope != null) {
         int point = packet.getUnsignedByteChecked(-1238977152);
         panEnvelope[0] = (byte)point;

         for(key = 2; key < panEnvelope.length; key += 2) {
            point += 1 + packet.getUnsignedByteChecked(-470757778);
            panEnvelope[key] = (byte)point;
         }

         int start = panEnvelope[0];
         // Pan levels are signed bytes, doubled and added to the pan rather than used to scale it,
         // so level -10 takes a pan of 64 to 44.
         int level = panEnvelope[1] << 1;

         for(key = 0; key < start; ++key) {
            int pan = (this.pans[key] & 255) + level;
            if(pan < 0) {
               pan = 0;
            }

            if(pan > 128) {
               pan = 128;
            }

            this.pans[key] = (byte)pan;
         }

         for(int pos = 2; pos < panEnvelope.length; pos += 2) {
            int end = panEnvelope[pos];
            int nextLevel = panEnvelope[pos + 1] << 1;
            int span = end - start;
            int accumulator = span * level + span / 2;

            for(int index = start; index < end; ++index) {
               int sign = accumulator >>> 31;

               // Rounds the same way as the volume loop; the pan is masked with 255 because a
               // stored 128 reads as the byte -128.
               int pan = (accumulator + sign) / span - sign + (this.pans[index] & 255);
               if(pan < 0) {
                  pan = 0;
               }

               if(pan > 128) {
                  pan = 128;
               }

               this.pans[index] = (byte)pan;
               accumulator += nextLevel - level;
            }

            start = end;
            level = nextLevel;
         }

         for(key = start; key < 128; ++key) {
            int pan = (this.pans[key] & 255) + level;
            if(pan < 0) {
               pan = 0;
            }

            if(pan > 128) {
               pan = 128;
            }

            this.pans[key] = (byte)pan;
         }
      }

      // The trailing per-chunk fields form a chain. mark is present only with data, readPos only
      // with samples, and length only when writePos is positive. capacity is present only when
      // sampleRate is positive, and flags only when capacity is positive. Each test must therefore
      // run against the value just read.
      for(key = 0; key < chunkCount; ++key) {
         chunks[key].writePos = packet.getUnsignedByteChecked(1832130732) * 1059509023;
      }

      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.data != null) {
            chunk.mark = packet.getUnsignedByteChecked(-475719504) * 2027297231;
         }

         if(chunk.samples != null) {
            chunk.readPos = packet.getUnsignedByteChecked(348985311) * 1525214239;
         }

         if(-521738017 * chunk.writePos > 0) {
            chunk.length = packet.getUnsignedByteChecked(763051196) * -1123231271;
         }
      }

      for(key = 0; key < chunkCount; ++key) {
         chunks[key].sampleRate = packet.getUnsignedByteChecked(-419902234) * -411670499;
      }

      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.sampleRate * -665347531 > 0) {
            chunk.capacity = packet.getUnsignedByteChecked(-1261289430) * -1133985481;
         }
      }

      for(key = 0; key < chunkCount; ++key) {
         AudioChunk chunk = chunks[key];
         if(chunk.capacity * -808663929 > 0) {
            chunk.flags = packet.getUnsignedByteChecked(1273741858) * -2049261927;
         }
      }

   }

   /**
    * Returns null for a missing scheduler instead of queuing; otherwise the task goes to queueTask
    * with the given priority.
    */
   public static ObjectTask submitTask(TaskScheduler scheduler, Runnable task, int priority) {
      return scheduler == null?null:scheduler.queueTask(2, priority, 0, task, -1975353268);
   }

   /**
    * A missing file gives null rather than an empty instrument.
    */
   static Instrument load(Archive archive, int fileId) {
      byte[] data = archive.getFile(fileId, -1388559616);
      return data == null?null:new Instrument(data);
   }

   /**
    * Walks each run of set bits with nextSetBit and nextClearBit, and returns false if any id
    * failed to resolve in this pass. An id equal to the previous one reuses its holder, so
    * consecutive keys with one id resolve it once; previousId carries across runs. A check of 12
    * or below throws IllegalStateException, wrapped on the way out.
    */
   boolean loadModelsChecked(MapRegionLoader loader, BitSet keys, byte check) {
      try {
         boolean loaded = true;
         // This placeholder is never stored: previousId starts at 0 and the ids tested are
         // nonzero, so the first key to reach the id test always resolves a new holder.
         LazyHolder holder = new LazyHolder();
         int key = keys.nextSetBit(0);

         int rangeEnd;
         for(int previousId = 0; key != -1; key = keys.nextSetBit(rangeEnd)) {
            if(check <= 12) {
               throw new IllegalStateException();
            }

            rangeEnd = keys.nextClearBit(key);

            while(key < rangeEnd) {
               if(check <= 12) {
                  throw new IllegalStateException();
               }

               if(keys.get(key)) {
                  if(check <= 12) {
                     throw new IllegalStateException();
                  }

                  int id = this.resourceIds[key];
                  if(id != 0) {
                     if(check <= 12) {
                        throw new IllegalStateException();
                     }

                     if(previousId != id) {
                        if(check <= 12) {
                           throw new IllegalStateException();
                        }

                        previousId = id;
                        // index >> 2 drops the two low bits: bit 0 picks map data or objects, and
                        // bit 1 is the bit the constructor folded into keyOffsets. Id 5 gives
                        // index 4, which is even, so map data at 1; id 6 gives index 5, so objects
                        // at 1.
                        int index = id - 1;
                        // the low bit of the id selects how the holder is loaded
                        if((index & 1) == 0) {
                           if(check <= 12) {
                              throw new IllegalStateException();
                           }

                           holder = new LazyHolder(loader.getMapDataAt(index >> 2, (byte)15));
                        } else {
                           holder = MapRegionLoader.getObjectsChecked(loader, index >> 2, 988618379);
                        }

                        // A holder reporting isNull marks the pass incomplete and is not added to
                        // the list. Its keys keep their ids for a later pass, but later keys with
                        // the same id are not retried in this pass, because previousId already
                        // matches.
                        if(holder.isNull(-2011319333)) {
                           if(check <= 12) {
                              throw new IllegalStateException();
                           }

                           loaded = false;
                        } else {
                           this.loadedHolders.add(this.loadedHolders.size(), holder);
                        }
                     }

                     if(!holder.isNull(297041573)) {
                        if(check <= 12) {
                           throw new IllegalStateException();
                        }

                        this.holders[key] = holder;
                        // Zeroing the id is what makes later passes skip this key.
                        this.resourceIds[key] = 0;
                     }
                  }
               }

               ++key;
            }
         }

         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nw.at()");
      }
   }

   /**
    * Same walk and result as loadModelsChecked, without the check argument or the exception
    * wrapping.
    */
   boolean loadModels(MapRegionLoader loader, BitSet keys) {
      boolean loaded = true;
      LazyHolder holder = new LazyHolder();
      int key = keys.nextSetBit(0);

      int rangeEnd;
      for(int previousId = 0; key != -1; key = keys.nextSetBit(rangeEnd)) {
         rangeEnd = keys.nextClearBit(key);

         while(key < rangeEnd) {
            if(keys.get(key)) {
               int id = this.resourceIds[key];
               if(id != 0) {
                  if(previousId != id) {
                     previousId = id;
                     int index = id - 1;
                     if((index & 1) == 0) {
                        holder = new LazyHolder(loader.getMapDataAt(index >> 2, (byte)21));
                     } else {
                        holder = MapRegionLoader.getObjectsChecked(loader, index >> 2, 990498261);
                     }

                     if(holder.isNull(-2090357048)) {
                        loaded = false;
                     } else {
                        this.loadedHolders.add(this.loadedHolders.size(), holder);
                     }
                  }

                  if(!holder.isNull(1115607978)) {
                     this.holders[key] = holder;
                     this.resourceIds[key] = 0;
                  }
               }
            }

            ++key;
         }
      }

      return loaded;
   }

   /**
    * Identical to loadModels apart from the byte passed to getMapDataAt and the int passed to
    * getObjectsChecked.
    */
   boolean loadModelsAlt(MapRegionLoader loader, BitSet keys) {
      boolean loaded = true;
      LazyHolder holder = new LazyHolder();
      int key = keys.nextSetBit(0);

      int rangeEnd;
      for(int previousId = 0; key != -1; key = keys.nextSetBit(rangeEnd)) {
         rangeEnd = keys.nextClearBit(key);

         while(key < rangeEnd) {
            if(keys.get(key)) {
               int id = this.resourceIds[key];
               if(id != 0) {
                  if(previousId != id) {
                     previousId = id;
                     int index = id - 1;
                     if((index & 1) == 0) {
                        holder = new LazyHolder(loader.getMapDataAt(index >> 2, (byte)36));
                     } else {
                        holder = MapRegionLoader.getObjectsChecked(loader, index >> 2, 924260621);
                     }

                     if(holder.isNull(-1740465471)) {
                        loaded = false;
                     } else {
                        this.loadedHolders.add(this.loadedHolders.size(), holder);
                     }
                  }

                  if(!holder.isNull(-2020907612)) {
                     this.holders[key] = holder;
                     this.resourceIds[key] = 0;
                  }
               }
            }

            ++key;
         }
      }

      return loaded;
   }

   /**
    * After this a load pass throws at its first set key (a NullPointerException, wrapped in
    * loadModelsChecked), while an empty BitSet still returns true.
    */
   void clearModelIds(short check) {
      try {
         this.resourceIds = null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nw.ag()");
      }
   }

   void discardModelIds() {
      this.resourceIds = null;
   }

   void freeModelIds() {
      this.resourceIds = null;
   }

   /**
    * Like the three methods above, this only sets resourceIds to null; holders, keyChunks, pans
    * and volumes stay as they are.
    */
   void resetModelIds() {
      this.resourceIds = null;
   }
}
