/*
 * Wraps a random-access source with a read-ahead buffer and one contiguous region of pending
 * writes, so that small reads and writes mostly stay in memory. A read takes bytes from pending
 * data, then from the read buffer, then from the source. It then zero-fills any gap before pending
 * data that the source lacks, and overlays pending bytes so the newest data wins. A write either
 * joins the pending region, spilling and committing it when the write buffer is full, or goes
 * straight to the source when it is longer than the write buffer. Committing writes the region at
 * its start offset and copies it into any overlapping part of the read buffer, so both copies
 * agree. Position, length, cached source offset, buffer base and region bounds are held in encoded
 * form and decoded at each use, and seeks only move the logical position.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 * Random access file wrapper with a read buffer and a pending write region.
 * Positions and counts in the fields are stored scaled by constants and are
 * decoded on every use.
 */
public class BufferedFile {

   // read buffer
   byte[] buffer;
   // pending write data starting at dirtyStart
   byte[] writeBuffer;
   // file position of the first byte in the read buffer
   long bufferBase = 5194146062620342075L;
   /**
    * Underlying file. Every seek, read, write and flush goes through it, and fileOffset caches
    * where it was last left so that repeated seeks can be skipped.
    */
   RandomFile source;
   // highest file offset written so far
   long maxLength;
   // file position of the pending write data, -1 when nothing is pending
   long dirtyStart = -7248959654507250997L;
   /**
    * Encoded count of pending bytes at the front of writeBuffer. It is reset to 0 together with
    * dirtyStart when the region is committed, and set to the full buffer length just before a
    * spill.
    */
   int dirtyLength = 0;
   /**
    * Encoded logical length, including bytes still pending in memory. It starts at the source size
    * and grows to position plus count whenever a write ends past it; nothing in this class reduces
    * it.
    */
   long length;
   // current offset in the source file
   long fileOffset;
   // number of valid bytes in the read buffer
   int fillCount;
   /**
    * Encoded logical position for the next read or write. Each advance adds count times the seek
    * multiplier, and because long multiplication wraps modulo 2^64 and distributes over addition,
    * this equals storing the encoded sum.
    */
   long position;

   /**
    * Both length and maxLength start from the source's current size, and the buffers are allocated
    * once at the given sizes. With fillCount at 0, no read can hit the read buffer before the
    * first fill, whatever bufferBase holds. dirtyStart keeps its initial encoded value, which is
    * the same value written back whenever a commit clears the region.
    */
   public BufferedFile(RandomFile source, int bufferLength, int writeBufferLength) throws IOException {
      this.source = source;
      // The source size is read only here; afterwards length is kept up to date by the write
      // methods rather than by asking the source again.
      long fileLen = RandomFile.lengthOf(source, (byte)-46);
      this.maxLength = 714777560460468907L * fileLen;
      this.length = fileLen * -1369563860981801375L;
      this.buffer = new byte[bufferLength];
      this.writeBuffer = new byte[writeBufferLength];
      this.position = 0L;
   }

   /**
    * Commits any pending region and only then flushes the source, so the source flush covers the
    * bytes that were still held in writeBuffer.
    */
   public static void flushBuffered(BufferedFile file, short check) throws IOException {
      if (file == null) {
         file.flushToSource(check);
      }

      // Runtime failures are wrapped by ErrorWrapper with a method tag, while IOExceptions pass
      // through as declared.
      try {
         file.flushDirtyRegion((short)-13334);
         file.source.flush((byte)-110);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ws.av()");
      }
   }

   /**
    * Does the same work as flushBuffered without a throws clause: a checked failure from the
    * commit or the flush escapes unchanged through rethrow, and a runtime failure is first wrapped
    * with a tag.
    */
   public void flushToSource(short check) {
      try {
         try {
            this.flushDirtyRegion((short)-13334);
            this.source.flush((byte)-110);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ws.av()");
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Rejects a negative target with an IOException carrying an empty message; otherwise it only
    * stores the encoded position. No I/O happens here, and a target past the current length is
    * accepted and changes nothing until a later write extends the length.
    */
   public void seekChecked(long pos) throws IOException {
      try {
         if (pos < 0L) {
            throw new IOException("");
         } else {
            // The position is encoded with the same multiplier that reads and writes add per byte,
            // so advancing by n bytes later gives the same stored value as seeking to pos + n.
            this.position = pos * -8651900383598291441L;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ws.at()");
      }
   }

   /**
    * Same check and store as seekChecked, without the runtime-exception wrapper; the source is
    * repositioned lazily by whichever read or write next finds fileOffset different.
    */
   public void seekTo(long pos) throws IOException {
      if (pos < 0L) {
         throw new IOException("");
      } else {
         this.position = pos * -8651900383598291441L;
      }
   }

   /**
    * A third copy of the same seek; the read buffer and pending region are left untouched, so a
    * later read at the new position can still hit either of them.
    */
   public void seekAt(long pos) throws IOException {
      if (pos < 0L) {
         throw new IOException("");
      } else {
         this.position = pos * -8651900383598291441L;
      }
   }

   /**
    * Decodes the logical length, which counts bytes written to writeBuffer even if they have not
    * reached the source yet.
    */
   public long getLength() {
      return this.length * -8179259620974557791L;
   }

   /**
    * The int argument is ignored; the result is the same decoded length, with runtime failures
    * wrapped with a tag.
    */
   public long getLengthOf(int unused) {
      try {
         return this.length * -8179259620974557791L;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ws.ag()");
      }
   }

   public long getLengthValue() {
      return this.length * -8179259620974557791L;
   }

   public long getTotalLength() {
      return this.length * -8179259620974557791L;
   }

   /**
    * Delegates to the source; the three file getters differ only in the int they pass on and, for
    * getFileAt, in the exception wrapper.
    */
   public final File getFile() {
      return this.source.getFile(106780977);
   }

   /**
    * The int parameter is not used; the value passed to the source is fixed in the body.
    */
   public final File getFileAt(int param) {
      try {
         return this.source.getFile(99370670);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ws.an()");
      }
   }

   public final File getFileAlt() {
      return this.source.getFile(-1366581954);
   }

   /**
    * Reads exactly buf.length bytes from the current position. It passes the mode value under
    * which read performs every check and throws EOFException on a short read.
    */
   public void readAll(byte[] buf) throws IOException {
      int off = 0;
      int len = buf.length;
      int mode = -444838210;
      this.read(buf, off, len, mode);
   }

   /**
    * The second parameter is ignored; this behaves like readAll, except that runtime failures are
    * wrapped once more with its own tag.
    */
   public void readChunk(byte[] buf, int unused) throws IOException {
      try {
         int off = 0;
         int len = buf.length;
         int mode = -444838210;
         this.read(buf, off, len, mode);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ws.ae()");
      }
   }

   /**
    * Same full-array read as readAll; an empty array reads nothing and leaves the position where
    * it was.
    */
   public void readBuffer(byte[] buf) throws IOException {
      int off = 0;
      int len = buf.length;
      int mode = -444838210;
      this.read(buf, off, len, mode);
   }

   /**
    * Another full-array form that delegates to read with the same mode value, so a short read
    * throws EOFException here too.
    */
   public void readArray(byte[] buf) throws IOException {
      int off = 0;
      int len = buf.length;
      int mode = -444838210;
      this.read(buf, off, len, mode);
   }

   /**
    * Reads len bytes into buf at off from the logical position in stages: a full hit in pending
    * data, a partial hit in the read buffer, a direct or buffered read of the remainder from the
    * source, and a final pass that zero-fills and overlays pending data. Anything still missing
    * ends in EOFException.
    */
   public void readFully(byte[] buf, int off, int len) throws IOException {
      int end = off + len;
      int remaining;
      try {
         // Only the end of the target range is checked. The ArrayIndexOutOfBoundsException carries
         // how far the request reaches past the array; for example, off 8 and len 10 on a 16-byte
         // array give 2.
         if (end > buf.length) {
            throw new ArrayIndexOutOfBoundsException(end - buf.length);
         }

         // the whole request lies inside the pending write data
         long dirty = this.dirtyStart;
         if (dirty * -1047395612733414115L != -1L) {
            long current = this.position;
            if (current * 5345664010121337071L >= dirty * -1047395612733414115L) {
               long requested = len;
               if (requested + current * 5345664010121337071L <= this.dirtyLength * 1023942981 + dirty * -1047395612733414115L) {
                  // Example: with pending data at [200,260), position 210 and len 30, this copies
                  // writeBuffer[10..40) into buf and moves the position to 240 without touching
                  // the source.
                  System.arraycopy(this.writeBuffer, (int)(current * 5345664010121337071L - dirty * -1047395612733414115L), buf, off, len);
                  this.position += requested * -8651900383598291441L;
                  return;
               }
            }
         }

         long pos = this.position;
         // Keeps the decoded start of the request so that the overlay step can place pending bytes
         // relative to the original range after the position has moved.
         long startPos = pos * 5345664010121337071L;
         long base = this.bufferBase;
         int destOffset;
         // Read-buffer hit: copies what is valid from the position up to fillCount, capped at len.
         // Example: base 1000 with 300 bytes filled, position 1100 and len 500 copy 200 bytes and
         // leave 300 to fetch.
         if (pos * 5345664010121337071L >= base * -114192960065178099L) {
            int filled = this.fillCount;
            if (pos * 5345664010121337071L < filled * 1024333101 + base * -114192960065178099L) {
               int copied = (int)(filled * 1024333101 - (pos * 5345664010121337071L - base * -114192960065178099L));
               if (copied > len) {
                  copied = len;
               }

               System.arraycopy(this.buffer, (int)(pos * 5345664010121337071L - base * -114192960065178099L), buf, off, copied);
               this.position += copied * -8651900383598291441L;
               destOffset = off + copied;
               remaining = len - copied;
            } else {
               destOffset = off;
               remaining = len;
            }
         } else {
            destOffset = off;
            remaining = len;
         }

         // The remainder is compared with the buffer's capacity, not with fillCount. Anything
         // larger bypasses the buffer, which then keeps its previous contents and base.
         if (remaining > this.buffer.length) {
            // large reads go straight to the file
            RandomFile.seek(this.source, this.position * 5345664010121337071L);
            // The source was just positioned at the logical position, so the cached offset is set
            // to match; both then advance together by each count read.
            this.fileOffset = this.position * 4685393502465842171L;

            while (remaining > 0) {
               int count = this.source.read(buf, destOffset, remaining, (byte)-14);
               // A result of -1 ends the loop with bytes still owed; pending data may cover them
               // below, otherwise EOFException follows.
               if (count == -1) {
                  break;
               }

               this.fileOffset += (long)count * 7539460343460607413L;
               this.position += (long)count * -8651900383598291441L;
               destOffset += count;
               remaining -= count;
            }
         } else if (remaining > 0) {
            // Otherwise one refill at the current position is enough, because the remainder fits
            // in the buffer. A short fill near the end of the source copies only fillCount bytes.
            this.fillBufferChecked((short)28368);
            int filled = this.fillCount;
            int copied;
            if (remaining > filled * 1024333101) {
               copied = filled * 1024333101;
            } else {
               copied = remaining;
            }

            System.arraycopy(this.buffer, 0, buf, destOffset, copied);
            destOffset += copied;
            remaining -= copied;
            this.position += copied * -8651900383598291441L;
         }

         long pending = this.dirtyStart;
         if (-1L != pending * -1047395612733414115L) {
            // bytes before the pending write data that the file does not have yet read as zero
            long posAfter = this.position;
            // Example: pending data starts at 120 and the source ended at 110 with 40 bytes still
            // wanted. zeroEnd is destOffset + 10, so ten zeros are written, remaining drops to 30
            // and the position reaches 120.
            if (pending * -1047395612733414115L > posAfter * 5345664010121337071L && remaining > 0) {
               int zeroEnd = (int)(pending * -1047395612733414115L - posAfter * 5345664010121337071L) + destOffset;
               int limit = destOffset + remaining;
               if (zeroEnd > limit) {
                  zeroEnd = limit;
               }

               for (; destOffset < zeroEnd; destOffset++) {
                  buf[destOffset] = 0;
                  remaining--;
                  this.position += -8651900383598291441L;
               }
            }

            // overlay the pending write data onto the bytes read
            long dirtyNow = this.dirtyStart;
            long overlapStart;
            // The overlap start is the later of the request start and the pending start, or -1
            // when the two ranges do not meet. Example: request [100,150) and pending [120,140)
            // give 120.
            if (dirtyNow * -1047395612733414115L >= startPos && dirtyNow * -1047395612733414115L < startPos + len) {
               overlapStart = dirtyNow * -1047395612733414115L;
            } else if (startPos >= dirtyNow * -1047395612733414115L && startPos < dirtyNow * -1047395612733414115L + this.dirtyLength * 1023942981) {
               overlapStart = startPos;
            } else {
               overlapStart = -1L;
            }

            int dirtyLen = this.dirtyLength;
            long overlapEnd;
            // The overlap end is the earlier of the two range ends, or -1 when the ranges do not
            // meet; for request [100,150) and pending [120,140) it is 140.
            if (dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L > startPos
                  && dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L <= startPos + len) {
               overlapEnd = dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L;
            } else {
               overlapEnd = len + startPos;
               if (overlapEnd <= dirtyNow * -1047395612733414115L || overlapEnd > dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
                  overlapEnd = -1L;
               }
            }

            // Pending bytes replace whatever the buffer, the source or the zero fill produced for
            // the same offsets, landing at off + (overlapStart - startPos). Overlap past the
            // current position counts as read: in the example the position moves from 120 to 140
            // and remaining drops from 30 to 10.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
               System.arraycopy(this.writeBuffer, (int)(overlapStart - dirtyNow * -1047395612733414115L), buf, (int)(overlapStart - startPos) + off, (int)(overlapEnd - overlapStart));
               long posNow = this.position;
               if (overlapEnd > posNow * 5345664010121337071L) {
                  remaining = (int)(remaining - (overlapEnd - posNow * 5345664010121337071L));
                  this.position = -8651900383598291441L * overlapEnd;
               }
            }
         }
      } catch (IOException e) {
         // On an I/O failure the cached source offset is overwritten with a fixed encoded value
         // before the exception is rethrown; the position and buffers keep what they had reached.
         this.fileOffset = -7539460343460607413L;
         throw e;
      }

      // Bytes that no stage could supply end the read with EOFException. The bytes already copied
      // stay in buf and the position stays advanced past them.
      if (remaining > 0) {
         throw new EOFException();
      }
   }

   /**
    * Same staged algorithm as readFully, gated by mode. The wrappers pass a value under which
    * every mode test passes and a short read throws EOFException. Any other value may return early
    * or throw IllegalStateException at tests along the way, and it turns the bounds and EOF errors
    * into silent returns.
    */
   public void read(byte[] buf, int off, int len, int mode) throws IOException {
      int end = off + len;
      try {
         int remaining;
         try {
            // With the expected mode, an end past buf.length throws ArrayIndexOutOfBoundsException
            // carrying the excess; with any other mode, the call returns without reading.
            if (end > buf.length) {
               if (mode == -444838210) {
                  throw new ArrayIndexOutOfBoundsException(end - buf.length);
               }
               return;
            }

            long dirty = this.dirtyStart;
            // With the expected mode, this is the pending-data fast path of readFully: a request
            // entirely inside the region is served from writeBuffer alone.
            if (dirty * -1047395612733414115L != -1L) {
               if (mode != -444838210) {
                  throw new IllegalStateException();
               }

               long current = this.position;
               if (current * 5345664010121337071L >= dirty * -1047395612733414115L) {
                  if (mode != -444838210) {
                     throw new IllegalStateException();
                  }

                  long requested = len;
                  if (requested + current * 5345664010121337071L <= this.dirtyLength * 1023942981 + dirty * -1047395612733414115L) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(this.writeBuffer, (int)(current * 5345664010121337071L - dirty * -1047395612733414115L), buf, off, len);
                     this.position += requested * -8651900383598291441L;
                     return;
                  }
               }
            }

            long pos = this.position;
            long startPos = pos * 5345664010121337071L;
            long base = this.bufferBase;
            int destOffset;
            // Read-buffer hit as in readFully; bytes before bufferBase or at or past fillCount are
            // never used.
            if (pos * 5345664010121337071L >= base * -114192960065178099L) {
               if (mode != -444838210) {
                  throw new IllegalStateException();
               }

               int filled = this.fillCount;
               if (pos * 5345664010121337071L < filled * 1024333101 + base * -114192960065178099L) {
                  if (mode != -444838210) {
                     throw new IllegalStateException();
                  }

                  int copied = (int)(filled * 1024333101 - (pos * 5345664010121337071L - base * -114192960065178099L));
                  if (copied > len) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     copied = len;
                  }

                  System.arraycopy(this.buffer, (int)(pos * 5345664010121337071L - base * -114192960065178099L), buf, off, copied);
                  this.position += copied * -8651900383598291441L;
                  destOffset = off + copied;
                  remaining = len - copied;
               } else {
                  destOffset = off;
                  remaining = len;
               }
            } else {
               destOffset = off;
               remaining = len;
            }

            // Large remainders read straight from the source into buf, leaving the read buffer's
            // contents and base as they were.
            if (remaining > this.buffer.length) {
               if (mode != -444838210) {
                  throw new IllegalStateException();
               }

               RandomFile.seek(this.source, this.position * 5345664010121337071L);
               this.fileOffset = this.position * 4685393502465842171L;

               while (remaining > 0) {
                  if (mode != -444838210) {
                     throw new IllegalStateException();
                  }

                  // A single source read may return fewer bytes than asked, so the loop runs until
                  // remaining reaches 0 or the source returns -1.
                  int count = this.source.read(buf, destOffset, remaining, (byte)-26);
                  if (count == -1) {
                     break;
                  }

                  this.fileOffset += (long)count * 7539460343460607413L;
                  this.position += (long)count * -8651900383598291441L;
                  destOffset += count;
                  remaining -= count;
               }
            } else if (remaining > 0) {
               this.fillBufferChecked((short)18560);
               int filled = this.fillCount;
               int copied;
               // When the refill is shorter than remaining, only fillCount bytes are copied, and
               // the gap is left to the pending-data pass or to EOF.
               if (remaining > filled * 1024333101) {
                  if (mode != -444838210) {
                     return;
                  }

                  copied = filled * 1024333101;
               } else {
                  copied = remaining;
               }

               System.arraycopy(this.buffer, 0, buf, destOffset, copied);
               destOffset += copied;
               remaining -= copied;
               this.position += copied * -8651900383598291441L;
            }

            long pending = this.dirtyStart;
            if (-1L != pending * -1047395612733414115L) {
               if (mode != -444838210) {
                  throw new IllegalStateException();
               }

               long posAfter = this.position;
               // Offsets before the pending region that neither the buffer nor the source supplied
               // read as zero, up to the pending start or the end of the request, whichever comes
               // first.
               if (pending * -1047395612733414115L > posAfter * 5345664010121337071L && remaining > 0) {
                  if (mode != -444838210) {
                     throw new IllegalStateException();
                  }

                  int zeroEnd = (int)(pending * -1047395612733414115L - posAfter * 5345664010121337071L) + destOffset;
                  int maxEnd = destOffset + remaining;
                  if (zeroEnd > maxEnd) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     zeroEnd = maxEnd;
                  }

                  for (; destOffset < zeroEnd; destOffset++) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     buf[destOffset] = 0;
                     remaining--;
                     this.position += -8651900383598291441L;
                  }
               }

               long dirtyNow = this.dirtyStart;
               long overlapStart;
               // The labelled block computes the same overlap start as readFully, using break to
               // skip the fallback tests once a value is found.
               findStart: {
                  if (dirtyNow * -1047395612733414115L >= startPos) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     if (dirtyNow * -1047395612733414115L < startPos + len) {
                        if (mode != -444838210) {
                           return;
                        }

                        overlapStart = dirtyNow * -1047395612733414115L;
                        break findStart;
                     }
                  }

                  if (startPos >= dirtyNow * -1047395612733414115L) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     if (startPos < dirtyNow * -1047395612733414115L + this.dirtyLength * 1023942981) {
                        if (mode != -444838210) {
                           return;
                        }

                        overlapStart = startPos;
                     } else {
                        overlapStart = -1L;
                     }
                  } else {
                     overlapStart = -1L;
                  }
               }

               int dirtyLen = this.dirtyLength;
               long overlapEnd;
               // Same overlap-end rule as readFully, giving -1 when the request and the pending
               // region do not meet.
               findEnd: {
                  if (dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L > startPos) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     if (dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L <= startPos + len) {
                        if (mode != -444838210) {
                           throw new IllegalStateException();
                        }

                        overlapEnd = dirtyNow * -1047395612733414115L + dirtyLen * 1023942981;
                        break findEnd;
                     }
                  }

                  overlapEnd = len + startPos;
                  if (overlapEnd > dirtyNow * -1047395612733414115L) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     if (overlapEnd <= dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
                        if (mode != -444838210) {
                           throw new IllegalStateException();
                        }
                     } else {
                        overlapEnd = -1L;
                     }
                  } else {
                     overlapEnd = -1L;
                  }
               }

               if (overlapStart > -1L) {
                  if (mode != -444838210) {
                     throw new IllegalStateException();
                  }

                  if (overlapEnd > overlapStart) {
                     if (mode != -444838210) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(this.writeBuffer, (int)(overlapStart - dirtyNow * -1047395612733414115L), buf, (int)(overlapStart - startPos) + off, (int)(overlapEnd - overlapStart));
                     long posNow = this.position;
                     // Only the part of the overlap beyond the current position reduces remaining,
                     // so bytes already counted by earlier stages are not counted twice. Example:
                     // position 130 with the overlap ending at 140 subtracts 10.
                     if (overlapEnd > posNow * 5345664010121337071L) {
                        remaining = (int)(remaining - (overlapEnd - posNow * 5345664010121337071L));
                        this.position = -8651900383598291441L * overlapEnd;
                     }
                  }
               }
            }
         } catch (IOException e) {
            // A failed source call leaves fileOffset at the fixed encoded value and rethrows, as
            // readFully does.
            this.fileOffset = -7539460343460607413L;
            throw e;
         }

         // A complete read returns normally; a short one throws EOFException only with the
         // expected mode.
         if (remaining <= 0) {
            return;
         }

         if (mode == -444838210) {
            throw new EOFException();
         }
      } catch (RuntimeException e) {
         // Runtime failures, including the bounds and state errors above, are wrapped with a tag;
         // IOExceptions such as EOFException pass through unchanged.
         throw ErrorWrapper.wrap(e, "ws.aj()");
      }
   }

   /**
    * Identical to readFully apart from the byte argument passed to source.read, so any change to
    * the read stages has to be made in each copy.
    */
   public void readFullyAlt(byte[] buf, int off, int len) throws IOException {
      int end = off + len;
      int remaining;
      try {
         if (end > buf.length) {
            throw new ArrayIndexOutOfBoundsException(end - buf.length);
         }

         long dirty = this.dirtyStart;
         // Pending-data fast path: a request wholly inside [dirtyStart, dirtyStart + dirtyLength)
         // never reaches the read buffer or the source.
         if (dirty * -1047395612733414115L != -1L) {
            long current = this.position;
            if (current * 5345664010121337071L >= dirty * -1047395612733414115L) {
               long requested = len;
               if (requested + current * 5345664010121337071L <= this.dirtyLength * 1023942981 + dirty * -1047395612733414115L) {
                  System.arraycopy(this.writeBuffer, (int)(current * 5345664010121337071L - dirty * -1047395612733414115L), buf, off, len);
                  this.position += requested * -8651900383598291441L;
                  return;
               }
            }
         }

         long pos = this.position;
         long startPos = pos * 5345664010121337071L;
         long base = this.bufferBase;
         int destOffset;
         if (pos * 5345664010121337071L >= base * -114192960065178099L) {
            int filled = this.fillCount;
            if (pos * 5345664010121337071L < filled * 1024333101 + base * -114192960065178099L) {
               int copied = (int)(filled * 1024333101 - (pos * 5345664010121337071L - base * -114192960065178099L));
               if (copied > len) {
                  copied = len;
               }

               System.arraycopy(this.buffer, (int)(pos * 5345664010121337071L - base * -114192960065178099L), buf, off, copied);
               this.position += copied * -8651900383598291441L;
               destOffset = off + copied;
               remaining = len - copied;
            } else {
               destOffset = off;
               remaining = len;
            }
         } else {
            destOffset = off;
            remaining = len;
         }

         // Remainders larger than the buffer capacity go straight to the source; smaller ones use
         // a single refill.
         if (remaining > this.buffer.length) {
            RandomFile.seek(this.source, this.position * 5345664010121337071L);
            this.fileOffset = this.position * 4685393502465842171L;

            while (remaining > 0) {
               int count = this.source.read(buf, destOffset, remaining, (byte)35);
               if (count == -1) {
                  break;
               }

               this.fileOffset += (long)count * 7539460343460607413L;
               this.position += (long)count * -8651900383598291441L;
               destOffset += count;
               remaining -= count;
            }
         } else if (remaining > 0) {
            this.fillBufferChecked((short)28541);
            int filled = this.fillCount;
            int copied;
            if (remaining > filled * 1024333101) {
               copied = filled * 1024333101;
            } else {
               copied = remaining;
            }

            System.arraycopy(this.buffer, 0, buf, destOffset, copied);
            destOffset += copied;
            remaining -= copied;
            this.position += copied * -8651900383598291441L;
         }

         long pending = this.dirtyStart;
         if (-1L != pending * -1047395612733414115L) {
            long posAfter = this.position;
            // Zero fill runs only while a pending region exists, covering the hole between the end
            // of the data that was found and the pending start.
            if (pending * -1047395612733414115L > posAfter * 5345664010121337071L && remaining > 0) {
               int zeroEnd = (int)(pending * -1047395612733414115L - posAfter * 5345664010121337071L) + destOffset;
               int limit = destOffset + remaining;
               if (zeroEnd > limit) {
                  zeroEnd = limit;
               }

               for (; destOffset < zeroEnd; destOffset++) {
                  buf[destOffset] = 0;
                  remaining--;
                  this.position += -8651900383598291441L;
               }
            }

            long dirtyNow = this.dirtyStart;
            long overlapStart;
            if (dirtyNow * -1047395612733414115L >= startPos && dirtyNow * -1047395612733414115L < startPos + len) {
               overlapStart = dirtyNow * -1047395612733414115L;
            } else if (startPos >= dirtyNow * -1047395612733414115L && startPos < dirtyNow * -1047395612733414115L + this.dirtyLength * 1023942981) {
               overlapStart = startPos;
            } else {
               overlapStart = -1L;
            }

            int dirtyLen = this.dirtyLength;
            long overlapEnd;
            if (dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L > startPos
                  && dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L <= startPos + len) {
               overlapEnd = dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L;
            } else {
               overlapEnd = len + startPos;
               if (overlapEnd <= dirtyNow * -1047395612733414115L || overlapEnd > dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
                  overlapEnd = -1L;
               }
            }

            // The overlay copies pending bytes over the request's overlap and advances the
            // position only past bytes it newly supplied.
            if (overlapStart > -1L && overlapEnd > overlapStart) {
               System.arraycopy(this.writeBuffer, (int)(overlapStart - dirtyNow * -1047395612733414115L), buf, (int)(overlapStart - startPos) + off, (int)(overlapEnd - overlapStart));
               long posNow = this.position;
               if (overlapEnd > posNow * 5345664010121337071L) {
                  remaining = (int)(remaining - (overlapEnd - posNow * 5345664010121337071L));
                  this.position = -8651900383598291441L * overlapEnd;
               }
            }
         }
      } catch (IOException e) {
         this.fileOffset = -7539460343460607413L;
         throw e;
      }

      // A read is complete only when remaining reaches 0; otherwise EOFException is thrown after
      // partial data has been copied.
      if (remaining > 0) {
         throw new EOFException();
      }
   }

   /**
    * Refills the read buffer from the logical position. It clears fillCount, repositions the
    * source only if the cached offset differs, records the position as bufferBase, then reads
    * until the buffer is full or the source returns -1.
    */
   void fillBuffer() throws IOException {
      this.fillCount = 0;
      // The seek is skipped when the source already sits at the logical position, for example
      // after a read that ended exactly where this fill begins.
      if (this.fileOffset * -2635910061598715747L != this.position * 5345664010121337071L) {
         RandomFile.seek(this.source, this.position * 5345664010121337071L);
         this.fileOffset = this.position * 4685393502465842171L;
      }
      // bufferBase is recorded before any bytes arrive, so fillCount always counts bytes from this
      // base.
      this.bufferBase = this.position * 284880226474633195L;

      int count;
      int chunk;
      // Clearing fillCount first means that a fill failing partway leaves at most the bytes
      // actually read for the new base.
      while (this.fillCount * 1024333101 < this.buffer.length) {
         chunk = this.buffer.length - this.fillCount * 1024333101;
         // Each source read asks for at most 200,000,000 bytes, so a 300,000,000-byte buffer needs
         // at least two reads.
         if (chunk > 200000000) {
            chunk = 200000000;
         }

         count = this.source.read(this.buffer, this.fillCount * 1024333101, chunk, (byte)-34);
         // At end of source the buffer stays partly filled; fillCount then marks how much of it is
         // valid.
         if (count == -1) {
            break;
         }

         this.fileOffset += (long)count * 7539460343460607413L;
         // fillCount and fileOffset both advance by the bytes read, each in its own encoding.
         this.fillCount += count * 1309278885;
      }
   }

   /**
    * Same refill as fillBuffer with a check argument. Every caller here passes a value above 4096,
    * for which the tests never fire. A value of 4096 or less throws IllegalStateException as soon
    * as the loop body runs, and that exception is wrapped with a tag.
    */
   void fillBufferChecked(short check) throws IOException {
      try {
         this.fillCount = 0;
         // As in fillBuffer, the source is repositioned only when its cached offset differs from
         // the logical position.
         if (this.fileOffset * -2635910061598715747L != this.position * 5345664010121337071L) {
            RandomFile.seek(this.source, this.position * 5345664010121337071L);
            this.fileOffset = this.position * 4685393502465842171L;
         }

         // The new base is set even if the source has no bytes left, so a fill at end of file
         // leaves an empty buffer at the current position.
         this.bufferBase = this.position * 284880226474633195L;

         int count;
         int chunk;
         while (this.fillCount * 1024333101 < this.buffer.length) {
            if (check <= 4096) {
               throw new IllegalStateException();
            }

            chunk = this.buffer.length - this.fillCount * 1024333101;
            // Requests to the source are capped at 200,000,000 bytes per call; larger buffers are
            // filled across iterations.
            if (chunk > 200000000) {
               if (check <= 4096) {
                  throw new IllegalStateException();
               }

               chunk = 200000000;
            }

            count = this.source.read(this.buffer, this.fillCount * 1024333101, chunk, (byte)-53);
            // Reaching the end of the source returns with the buffer partly filled, and fillCount
            // records how much is valid.
            if (count == -1) {
               if (check <= 4096) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.fileOffset += (long)count * 7539460343460607413L;
            this.fillCount += count * 1309278885;
         }
      } catch (RuntimeException e) {
         // Runtime failures from the fill are wrapped with a tag; IOExceptions from the source
         // pass through.
         throw ErrorWrapper.wrap(e, "ws.ak()");
      }
   }

   /**
    * Static write of len bytes from buf at off to the logical position. It updates length, commits
    * pending data the write cannot join, spills into a full write buffer, then either writes
    * straight to the source or appends to the pending region.
    */
   public static void writeBytes(BufferedFile file, byte[] buf, int off, int len) throws IOException {
      if (file == null) {
         file.writeBuffered(buf, off, off);
         return;
      }

      try {
         long pos = file.position;
         long requested = len;
         // Length grows to the end of the write when the write passes it; for example, length 500,
         // position 480 and len 40 give 520. This happens before any I/O, so a failed write still
         // leaves the larger length.
         if (pos * 5345664010121337071L + requested > file.length * -8179259620974557791L) {
            file.length = (pos * 5345664010121337071L + requested) * -1369563860981801375L;
         }

         // a write outside the pending region flushes it first
         long dirty = file.dirtyStart;
         // The test is inclusive at the pending end, so a write starting exactly where pending
         // data stops extends the region. For example, pending [1000,1040) with position 1040
         // keeps the region.
         if (-1L != dirty * -1047395612733414115L && (pos * 5345664010121337071L < dirty * -1047395612733414115L
               || pos * 5345664010121337071L > file.dirtyLength * 1023942981 + dirty * -1047395612733414115L)) {
            file.flushDirtyRegion((short)11768);
         }

         long pending = file.dirtyStart;
         if (-1L != pending * -1047395612733414115L) {
            long current = file.position;
            byte[] data = file.writeBuffer;
            // Spill: when the write would run past the write buffer's capacity, the buffer is
            // filled to its end, marked full and committed, and the rest continues from there.
            // Example: capacity 64, pending from 1000, position 1040 and len 40 copy 24 bytes,
            // commit 1000..1064, and leave 16 bytes for a new region at 1064.
            if (current * 5345664010121337071L + requested > pending * -1047395612733414115L + data.length) {
               int copied = (int)(data.length - (current * 5345664010121337071L - pending * -1047395612733414115L));
               System.arraycopy(buf, off, data, (int)(current * 5345664010121337071L - pending * -1047395612733414115L), copied);
               file.position += copied * -8651900383598291441L;
               off += copied;
               len -= copied;
               file.dirtyLength = file.writeBuffer.length * -218805875;
               file.flushDirtyRegion((short)-6792);
            }
         }

         byte[] data = file.writeBuffer;
         // Only requests longer than the write buffer take this path, and by then nothing is
         // pending: a pending region was either committed above or, with the position inside it,
         // forced the spill.
         if (len > data.length) {
            // large writes go straight to the file
            long offset = file.fileOffset * -2635910061598715747L;
            long current = file.position;
            // The source is repositioned only when the cached offset differs from the logical
            // position.
            if (offset != current * 5345664010121337071L) {
               RandomFile.seek(file.source, current * 5345664010121337071L);
               file.fileOffset = file.position * 4685393502465842171L;
            }

            RandomFile.write(file.source, buf, off, len, (byte)-73);
            long written = len;
            long newOffset = file.fileOffset + 7539460343460607413L * written;
            file.fileOffset = newOffset;
            // maxLength records the furthest source offset reached by any write, separately from
            // the logical length.
            if (-2635910061598715747L * newOffset > file.maxLength * -8916147190238263293L) {
               file.maxLength = newOffset * 5925661200296555231L;
            }

            // keep the read buffer in step with the written bytes
            long writePos = file.position;
            long base = file.bufferBase;
            long candidate;
            // Same intersection rule as the read overlay, here between the written range and the
            // filled read buffer. Example: buffer [0,512) and a write of [400,1000) give 400 to
            // 512, so buffer[400..512) receives buf[off..off+112).
            if (writePos * 5345664010121337071L >= base * -114192960065178099L
                  && writePos * 5345664010121337071L < base * -114192960065178099L + file.fillCount * 1024333101) {
               candidate = writePos * 5345664010121337071L;
            } else if (base * -114192960065178099L >= writePos * 5345664010121337071L
                  && base * -114192960065178099L < written + writePos * 5345664010121337071L) {
               candidate = base * -114192960065178099L;
            } else {
               candidate = -1L;
            }

            long candidateEnd;
            if (written + writePos * 5345664010121337071L > base * -114192960065178099L
                  && written + writePos * 5345664010121337071L <= file.fillCount * 1024333101 + base * -114192960065178099L) {
               candidateEnd = writePos * 5345664010121337071L + written;
            } else {
               long bufferStart = base * -114192960065178099L;
               int filled = file.fillCount;
               if (bufferStart + filled * 1024333101 > writePos * 5345664010121337071L
                     && filled * 1024333101 + base * -114192960065178099L <= writePos * 5345664010121337071L + written) {
                  candidateEnd = filled * 1024333101 + base * -114192960065178099L;
               } else {
                  candidateEnd = -1L;
               }
            }

            if (candidate > -1L && candidateEnd > candidate) {
               // Patching the buffer keeps later read-buffer hits consistent with what was just
               // written to the source; bytes outside the filled part are not added.
               System.arraycopy(buf, (int)(off + candidate - writePos * 5345664010121337071L), file.buffer, (int)(candidate - base * -114192960065178099L), (int)(candidateEnd - candidate));
            }

            file.position += written * -8651900383598291441L;
            return;
         }

         // Short writes go into writeBuffer, and a new region starts at the current position when
         // none is pending. The earlier checks keep the copy offset, position minus dirtyStart,
         // between 0 and dirtyLength, and keep the copy within capacity.
         if (len > 0) {
            if (-1L == file.dirtyStart * -1047395612733414115L) {
               file.dirtyStart = file.position * 3670443581278983291L;
            }

            System.arraycopy(buf, off, data, (int)(file.position * 5345664010121337071L - file.dirtyStart * -1047395612733414115L), len);
            long newPos = file.position + len * -8651900383598291441L;
            file.position = newPos;
            long dirtyNow = file.dirtyStart;
            // dirtyLength only grows: a write inside existing pending data leaves it unchanged.
            // Example: pending [1000,1040), position 1010 and len 10 end at 1020, so the length
            // stays 40.
            if (newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L > file.dirtyLength * 1023942981) {
               file.dirtyLength = (int)(newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L) * -218805875;
            }
         }
      } catch (IOException e) {
         // A failed seek or write leaves fileOffset at the same fixed encoded value used by the
         // read paths, then rethrows the IOException.
         file.fileOffset = -7539460343460607413L;
         throw e;
      }
   }

   /**
    * Same write sequence as writeBytes, as an instance method without a throws clause.
    * IOExceptions escape unchanged through rethrow after fileOffset is reset, and runtime
    * exceptions pass through unwrapped.
    */
   public void writeBuffered(byte[] buf, int start, int count) {
      try {
         try {
            long pos = this.position;
            long requested = count;
            // Length is extended before the write is attempted, so the reported length covers
            // these bytes even while they are still pending.
            if (pos * 5345664010121337071L + requested > this.length * -8179259620974557791L) {
               this.length = (pos * 5345664010121337071L + requested) * -1369563860981801375L;
            }

            long dirty = this.dirtyStart;
            // A write that starts before the pending region, or after its end, commits the region
            // first, because one region can describe only one contiguous run.
            if (-1L != dirty * -1047395612733414115L) {
               if (pos * 5345664010121337071L < dirty * -1047395612733414115L
                     || pos * 5345664010121337071L > this.dirtyLength * 1023942981 + dirty * -1047395612733414115L) {
                  this.flushDirtyRegion((short)11768);
               }
            }

            long total = this.dirtyStart;
            if (-1L != total * -1047395612733414115L) {
               long end = this.position * 5345664010121337071L + requested;
               byte[] pending = this.writeBuffer;
               // If this write would overflow the write buffer, the buffer is topped up to
               // capacity and committed, and only the leftover count continues below.
               if (end > total * -1047395612733414115L + pending.length) {
                  long capacity = pending.length;
                  long current = this.position;
                  int copied = (int)(capacity - (current * 5345664010121337071L - total * -1047395612733414115L));
                  System.arraycopy(buf, start, pending, (int)(current * 5345664010121337071L - total * -1047395612733414115L), copied);
                  this.position += copied * -8651900383598291441L;
                  start += copied;
                  count -= copied;
                  this.dirtyLength = this.writeBuffer.length * -218805875;
                  this.flushDirtyRegion((short)-6792);
               }
            }

            byte[] data = this.writeBuffer;
            // With nothing pending at this point, a count larger than the write buffer is written
            // in one source call rather than in buffer-sized pieces.
            if (count > data.length) {
               long offset = this.fileOffset * -2635910061598715747L;
               long current = this.position;
               if (offset != current * 5345664010121337071L) {
                  RandomFile.seek(this.source, current * 5345664010121337071L);
                  this.fileOffset = this.position * 4685393502465842171L;
               }

               RandomFile.write(this.source, buf, start, count, (byte)-73);
               long written = count;
               long newOffset = this.fileOffset + 7539460343460607413L * written;
               this.fileOffset = newOffset;
               if (-2635910061598715747L * newOffset > this.maxLength * -8916147190238263293L) {
                  this.maxLength = newOffset * 5925661200296555231L;
               }

               long posNow = this.position;
               long base = this.bufferBase;
               long candidate;
               // The written range is intersected with the filled read buffer so that later reads
               // served from the buffer see the new bytes.
               if (posNow * 5345664010121337071L >= base * -114192960065178099L
                     && posNow * 5345664010121337071L < base * -114192960065178099L + this.fillCount * 1024333101) {
                  candidate = posNow * 5345664010121337071L;
               } else if (base * -114192960065178099L >= posNow * 5345664010121337071L
                     && base * -114192960065178099L < written + posNow * 5345664010121337071L) {
                  candidate = base * -114192960065178099L;
               } else {
                  candidate = -1L;
               }

               long endPos = posNow * 5345664010121337071L + written;
               long candidateEnd;
               if (endPos > base * -114192960065178099L
                     && endPos <= this.fillCount * 1024333101 + base * -114192960065178099L) {
                  candidateEnd = endPos;
               } else {
                  int filled = this.fillCount;
                  if (base * -114192960065178099L + filled * 1024333101 > posNow * 5345664010121337071L
                        && filled * 1024333101 + base * -114192960065178099L <= endPos) {
                     candidateEnd = filled * 1024333101 + base * -114192960065178099L;
                  } else {
                     candidateEnd = -1L;
                  }
               }

               if (candidate > -1L && candidateEnd > candidate) {
                  System.arraycopy(buf, (int)(start + candidate - posNow * 5345664010121337071L), this.buffer, (int)(candidate - base * -114192960065178099L), (int)(candidateEnd - candidate));
               }

               this.position += written * -8651900383598291441L;
               return;
            }

            // A count of 0 changes nothing here: no region is started and the position stays put.
            if (count > 0) {
               if (-1L == this.dirtyStart * -1047395612733414115L) {
                  this.dirtyStart = this.position * 3670443581278983291L;
               }

               long dirtyNow = this.dirtyStart;
               System.arraycopy(buf, start, data, (int)(this.position * 5345664010121337071L - dirtyNow * -1047395612733414115L), count);
               long newPos = this.position + count * -8651900383598291441L;
               this.position = newPos;
               // The region end is tracked as the furthest position written since the region
               // began, so overwrites inside it never shrink it.
               if (newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L > this.dirtyLength * 1023942981) {
                  this.dirtyLength = (int)(newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L) * -218805875;
               }
            }
         } catch (IOException e) {
            this.fileOffset = -7539460343460607413L;
            throw e;
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   /**
    * Same write sequence again, with IOException declared and no wrapper; it differs from
    * writeBytes only in the check and byte arguments passed along.
    */
   public void writeAll(byte[] buf, int start, int count) throws IOException {
      try {
         long pos = this.position;
         long requested = count;
         if (pos * 5345664010121337071L + requested > this.length * -8179259620974557791L) {
            this.length = (pos * 5345664010121337071L + requested) * -1369563860981801375L;
         }

         long dirty = this.dirtyStart;
         if (-1L != dirty * -1047395612733414115L && (pos * 5345664010121337071L < dirty * -1047395612733414115L
               || pos * 5345664010121337071L > this.dirtyLength * 1023942981 + dirty * -1047395612733414115L)) {
            // Commits pending data that this write cannot extend or overwrite contiguously.
            this.flushDirtyRegion((short)8356);
         }

         long pending = this.dirtyStart;
         if (-1L != pending * -1047395612733414115L) {
            long current = this.position;
            byte[] data = this.writeBuffer;
            // Spill step: the part that fits is copied, the buffer is marked full and committed,
            // and start and count move past the copied bytes.
            if (current * 5345664010121337071L + requested > pending * -1047395612733414115L + data.length) {
               int copied = (int)(data.length - (current * 5345664010121337071L - pending * -1047395612733414115L));
               System.arraycopy(buf, start, data, (int)(current * 5345664010121337071L - pending * -1047395612733414115L), copied);
               this.position += copied * -8651900383598291441L;
               start += copied;
               count -= copied;
               this.dirtyLength = this.writeBuffer.length * -218805875;
               this.flushDirtyRegion((short)6547);
            }
         }

         byte[] data = this.writeBuffer;
         // Direct source write for counts larger than the write buffer; at this point no region is
         // pending.
         if (count > data.length) {
            if (this.fileOffset * -2635910061598715747L != this.position * 5345664010121337071L) {
               RandomFile.seek(this.source, this.position * 5345664010121337071L);
               this.fileOffset = this.position * 4685393502465842171L;
            }

            RandomFile.write(this.source, buf, start, count, (byte)-5);
            long written = count;
            this.fileOffset += 7539460343460607413L * written;
            // maxLength is raised only when the new source offset passes it.
            if (-2635910061598715747L * this.fileOffset > this.maxLength * -8916147190238263293L) {
               this.maxLength = this.fileOffset * 5925661200296555231L;
            }

            long writePos = this.position;
            long base = this.bufferBase;
            long candidate;
            // Start of the intersection between the written range and the filled read buffer, or
            // -1 when they do not meet.
            if (writePos * 5345664010121337071L >= base * -114192960065178099L
                  && writePos * 5345664010121337071L < base * -114192960065178099L + this.fillCount * 1024333101) {
               candidate = writePos * 5345664010121337071L;
            } else if (base * -114192960065178099L >= writePos * 5345664010121337071L
                  && base * -114192960065178099L < written + writePos * 5345664010121337071L) {
               candidate = base * -114192960065178099L;
            } else {
               candidate = -1L;
            }

            long candidateEnd;
            if (written + writePos * 5345664010121337071L > base * -114192960065178099L
                  && written + writePos * 5345664010121337071L <= this.fillCount * 1024333101 + base * -114192960065178099L) {
               candidateEnd = writePos * 5345664010121337071L + written;
            } else {
               long bufferStart = base * -114192960065178099L;
               int filled = this.fillCount;
               if (bufferStart + filled * 1024333101 > writePos * 5345664010121337071L
                     && filled * 1024333101 + base * -114192960065178099L <= writePos * 5345664010121337071L + written) {
                  candidateEnd = filled * 1024333101 + base * -114192960065178099L;
               } else {
                  candidateEnd = -1L;
               }
            }

            // The copy reads buf from start + (candidate - writePos), so it takes the source bytes
            // that correspond to the buffer offsets being patched.
            if (candidate > -1L && candidateEnd > candidate) {
               System.arraycopy(buf, (int)(start + candidate - writePos * 5345664010121337071L), this.buffer, (int)(candidate - base * -114192960065178099L), (int)(candidateEnd - candidate));
            }

            this.position += written * -8651900383598291441L;
            return;
         }

         // Buffered path: the bytes are copied into writeBuffer at the position's offset from
         // dirtyStart, and the position advances by count.
         if (count > 0) {
            if (-1L == this.dirtyStart * -1047395612733414115L) {
               this.dirtyStart = this.position * 3670443581278983291L;
            }

            System.arraycopy(buf, start, data, (int)(this.position * 5345664010121337071L - this.dirtyStart * -1047395612733414115L), count);
            long newPos = this.position + count * -8651900383598291441L;
            this.position = newPos;
            long dirtyNow = this.dirtyStart;
            if (newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L > this.dirtyLength * 1023942981) {
               this.dirtyLength = (int)(newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L) * -218805875;
            }
         }
      } catch (IOException e) {
         // On failure the cached offset is set to the fixed encoded value before the IOException
         // propagates.
         this.fileOffset = -7539460343460607413L;
         throw e;
      }
   }

   /**
    * Write sequence gated by mode. With the expected value every test passes and the behaviour
    * matches writeAll. Any other value returns early or throws IllegalStateException wherever a
    * test is reached. Runtime failures are wrapped with a tag.
    */
   public void writeChecked(byte[] buf, int start, int count, int mode) throws IOException {
      try {
         try {
            long pos = this.position;
            long requested = count;
            if (pos * 5345664010121337071L + requested > this.length * -8179259620974557791L) {
               // With the expected mode, length grows to the end of the write as in the other
               // write methods.
               if (mode != -1507952609) {
                  throw new IllegalStateException();
               }

               this.length = (pos * 5345664010121337071L + requested) * -1369563860981801375L;
            }

            long dirty = this.dirtyStart;
            if (-1L != dirty * -1047395612733414115L) {
               if (mode != -1507952609) {
                  throw new IllegalStateException();
               }

               // Split form of the inclusive-end rule: a start before the region, or past its end,
               // commits pending data first.
               if (pos * 5345664010121337071L >= dirty * -1047395612733414115L) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  if (pos * 5345664010121337071L > this.dirtyLength * 1023942981 + dirty * -1047395612733414115L) {
                     if (mode != -1507952609) {
                        return;
                     }

                     this.flushDirtyRegion((short)12417);
                  }
               } else {
                  this.flushDirtyRegion((short)12417);
               }
            }

            long pending = this.dirtyStart;
            if (-1L != pending * -1047395612733414115L) {
               if (mode != -1507952609) {
                  return;
               }

               long current = this.position;
               byte[] data = this.writeBuffer;
               // A spill copies as many bytes as fit, marks the buffer full and commits it before
               // the rest of the write is handled.
               if (current * 5345664010121337071L + requested > pending * -1047395612733414115L + data.length) {
                  int bytes = (int)(data.length - (current * 5345664010121337071L - pending * -1047395612733414115L));
                  System.arraycopy(buf, start, data, (int)(current * 5345664010121337071L - pending * -1047395612733414115L), bytes);
                  this.position += bytes * -8651900383598291441L;
                  start += bytes;
                  count -= bytes;
                  this.dirtyLength = this.writeBuffer.length * -218805875;
                  this.flushDirtyRegion((short)-316);
               }
            }

            byte[] data = this.writeBuffer;
            // Counts larger than the write buffer take the direct path, as in writeAll.
            if (count > data.length) {
               if (mode != -1507952609) {
                  throw new IllegalStateException();
               }

               long offset = this.fileOffset * -2635910061598715747L;
               long current = this.position;
               if (offset != current * 5345664010121337071L) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  RandomFile.seek(this.source, current * 5345664010121337071L);
                  this.fileOffset = this.position * 4685393502465842171L;
               }

               RandomFile.write(this.source, buf, start, count, (byte)-118);
               long written = count;
               long newOffset = this.fileOffset + 7539460343460607413L * written;
               this.fileOffset = newOffset;
               // The cached offset after the direct write is compared with maxLength to keep the
               // furthest written offset.
               if (-2635910061598715747L * newOffset > this.maxLength * -8916147190238263293L) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  this.maxLength = newOffset * 5925661200296555231L;
               }

               long writePos = this.position;
               long base = this.bufferBase;
               long candidate;
               // The labelled blocks compute the start of the overlap with the read buffer,
               // breaking out once a value is found.
               findStart: {
                  if (writePos * 5345664010121337071L >= base * -114192960065178099L) {
                     if (mode != -1507952609) {
                        throw new IllegalStateException();
                     }

                     if (writePos * 5345664010121337071L < base * -114192960065178099L + this.fillCount * 1024333101) {
                        if (mode != -1507952609) {
                           throw new IllegalStateException();
                        }

                        candidate = writePos * 5345664010121337071L;
                        break findStart;
                     }
                  }

                  if (base * -114192960065178099L >= writePos * 5345664010121337071L
                        && base * -114192960065178099L < written + writePos * 5345664010121337071L) {
                     if (mode != -1507952609) {
                        throw new IllegalStateException();
                     }

                     candidate = base * -114192960065178099L;
                  } else {
                     candidate = -1L;
                  }
               }

               long candidateEnd;
               // Overlap end: the end of the write if it falls inside the filled buffer, else the
               // buffer end if that falls inside the write, else -1.
               findEnd: {
                  if (written + writePos * 5345664010121337071L > base * -114192960065178099L) {
                     if (mode != -1507952609) {
                        return;
                     }

                     if (written + writePos * 5345664010121337071L <= this.fillCount * 1024333101 + base * -114192960065178099L) {
                        if (mode != -1507952609) {
                           return;
                        }

                        candidateEnd = writePos * 5345664010121337071L + written;
                        break findEnd;
                     }
                  }

                  int filled = this.fillCount;
                  if (base * -114192960065178099L + filled * 1024333101 > writePos * 5345664010121337071L) {
                     if (mode != -1507952609) {
                        return;
                     }

                     if (filled * 1024333101 + base * -114192960065178099L <= writePos * 5345664010121337071L + written) {
                        if (mode != -1507952609) {
                           throw new IllegalStateException();
                        }

                        candidateEnd = filled * 1024333101 + base * -114192960065178099L;
                     } else {
                        candidateEnd = -1L;
                     }
                  } else {
                     candidateEnd = -1L;
                  }
               }

               // The read buffer is patched only for a non-empty overlap, so bytes outside it keep
               // their earlier contents.
               if (candidate > -1L) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  if (candidateEnd > candidate) {
                     if (mode != -1507952609) {
                        return;
                     }

                     System.arraycopy(buf, (int)(start + candidate - writePos * 5345664010121337071L), this.buffer, (int)(candidate - base * -114192960065178099L), (int)(candidateEnd - candidate));
                  }
               }

               this.position += written * -8651900383598291441L;
               return;
            }

            // Buffered append: with the expected mode, the bytes join or start the pending region
            // at the current position.
            if (count > 0) {
               if (mode != -1507952609) {
                  return;
               }

               if (-1L == this.dirtyStart * -1047395612733414115L) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  this.dirtyStart = this.position * 3670443581278983291L;
               }

               System.arraycopy(buf, start, data, (int)(this.position * 5345664010121337071L - this.dirtyStart * -1047395612733414115L), count);
               long newPos = this.position + count * -8651900383598291441L;
               this.position = newPos;
               long dirtyNow = this.dirtyStart;
               // The pending length grows only when the write ends past the current region end.
               if (newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L > this.dirtyLength * 1023942981) {
                  if (mode != -1507952609) {
                     throw new IllegalStateException();
                  }

                  this.dirtyLength = (int)(newPos * 5345664010121337071L - dirtyNow * -1047395612733414115L) * -218805875;
               }
            }
         } catch (IOException e) {
            // A source failure sets fileOffset to the fixed encoded value and rethrows.
            this.fileOffset = -7539460343460607413L;
            throw e;
         }
      } catch (RuntimeException e) {
         // Runtime failures, including IllegalStateException from the mode tests, are wrapped with
         // a tag.
         throw ErrorWrapper.wrap(e, "ws.aw()");
      }
   }

   /**
    * Commits the pending region. It writes dirtyLength bytes of writeBuffer at dirtyStart,
    * advances the cached offset and maxLength, copies the same bytes into any overlapping part of
    * the read buffer, then marks nothing pending. Does nothing when no region is pending.
    */
   public static void flushDirty(BufferedFile file) throws IOException {
      long dirty = file.dirtyStart;
      if (-1L != dirty * -1047395612733414115L) {
         // The seek is skipped when the source already sits at the region start.
         if (dirty * -1047395612733414115L != file.fileOffset * -2635910061598715747L) {
            RandomFile.seek(file.source, dirty * -1047395612733414115L);
            file.fileOffset = file.dirtyStart * 7321886634909236865L;
         }

         RandomFile.write(file.source, file.writeBuffer, 0, file.dirtyLength * 1023942981, (byte)-18);
         int dirtyLen = file.dirtyLength;
         // The cached source offset advances by the bytes just written, in its own encoding.
         long newOffset = file.fileOffset + dirtyLen * -3516505508880855351L;
         file.fileOffset = newOffset;
         if (-2635910061598715747L * newOffset > file.maxLength * -8916147190238263293L) {
            file.maxLength = newOffset * 5925661200296555231L;
         }

         // copy the flushed bytes into the overlapping part of the read buffer
         long dirtyNow = file.dirtyStart;
         long base = file.bufferBase;
         long overlapStart;
         // Example: a read buffer of [0,512) and pending [500,540) give a start of 500 and an end
         // of 512, so buffer[500..512) receives writeBuffer[0..12). Bytes beyond fillCount are not
         // added to the buffer.
         if (dirtyNow * -1047395612733414115L >= base * -114192960065178099L
               && dirtyNow * -1047395612733414115L < base * -114192960065178099L + file.fillCount * 1024333101) {
            overlapStart = dirtyNow * -1047395612733414115L;
         } else if (base * -114192960065178099L >= dirtyNow * -1047395612733414115L
               && base * -114192960065178099L < dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
            overlapStart = base * -114192960065178099L;
         } else {
            overlapStart = -1L;
         }

         long overlapEnd;
         if (dirtyNow * -1047395612733414115L + dirtyLen * 1023942981 > base * -114192960065178099L
               && dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L <= file.fillCount * 1024333101 + base * -114192960065178099L) {
            overlapEnd = dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L;
         } else {
            long bufferStart = base * -114192960065178099L;
            int filled = file.fillCount;
            if (bufferStart + filled * 1024333101 > dirtyNow * -1047395612733414115L
                  && filled * 1024333101 + base * -114192960065178099L <= dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
               overlapEnd = filled * 1024333101 + base * -114192960065178099L;
            } else {
               overlapEnd = -1L;
            }
         }

         if (overlapStart > -1L && overlapEnd > overlapStart) {
            System.arraycopy(file.writeBuffer, (int)(overlapStart - dirtyNow * -1047395612733414115L), file.buffer, (int)(overlapStart - base * -114192960065178099L), (int)(overlapEnd - overlapStart));
         }

         // The region is cleared only after the write and the buffer copy have used its bounds;
         // the encoded value is the same as the field's initial one.
         file.dirtyStart = -7248959654507250997L;
         file.dirtyLength = 0;
      }
   }

   /**
    * Same commit as flushDirty, with a check argument. Callers here pass values other than 255,
    * for which the tests never fire. With 255 the method returns before writing, leaving the
    * region pending, or throws IllegalStateException at later steps. Runtime failures are wrapped
    * with a tag.
    */
   void flushDirtyRegion(short check) throws IOException {
      try {
         long dirty = this.dirtyStart;
         if (-1L != dirty * -1047395612733414115L) {
            // With check 255 the method returns before any I/O, so pending data stays in memory.
            if (check == 255) {
               return;
            }

            // The source is repositioned only when its cached offset is not the region start.
            if (dirty * -1047395612733414115L != this.fileOffset * -2635910061598715747L) {
               if (check == 255) {
                  throw new IllegalStateException();
               }

               RandomFile.seek(this.source, dirty * -1047395612733414115L);
               this.fileOffset = this.dirtyStart * 7321886634909236865L;
            }

            // All dirtyLength bytes go out in one write from the front of writeBuffer, since the
            // region always begins at index 0.
            RandomFile.write(this.source, this.writeBuffer, 0, this.dirtyLength * 1023942981, (byte)-127);
            int dirtyLen = this.dirtyLength;
            long newOffset = this.fileOffset + dirtyLen * -3516505508880855351L;
            this.fileOffset = newOffset;
            if (-2635910061598715747L * newOffset > this.maxLength * -8916147190238263293L) {
               if (check == 255) {
                  throw new IllegalStateException();
               }

               this.maxLength = newOffset * 5925661200296555231L;
            }

            long dirtyNow = this.dirtyStart;
            long base = this.bufferBase;
            long overlapStart;
            // Overlap start between the written region and the filled read buffer: the region
            // start if it lies in the buffer, else the buffer base if it lies in the region, else
            // -1.
            findStart: {
               if (dirtyNow * -1047395612733414115L >= base * -114192960065178099L) {
                  if (check == 255) {
                     throw new IllegalStateException();
                  }

                  if (dirtyNow * -1047395612733414115L < base * -114192960065178099L + this.fillCount * 1024333101) {
                     if (check == 255) {
                        throw new IllegalStateException();
                     }

                     overlapStart = dirtyNow * -1047395612733414115L;
                     break findStart;
                  }
               }

               if (base * -114192960065178099L >= dirtyNow * -1047395612733414115L) {
                  if (check == 255) {
                     throw new IllegalStateException();
                  }

                  if (base * -114192960065178099L < dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
                     if (check == 255) {
                        return;
                     }

                     overlapStart = base * -114192960065178099L;
                  } else {
                     overlapStart = -1L;
                  }
               } else {
                  overlapStart = -1L;
               }
            }

            long overlapEnd;
            // Overlap end: the region end if it lies within the filled buffer, else the buffer end
            // if it lies within the region, else -1.
            findEnd: {
               if (dirtyNow * -1047395612733414115L + dirtyLen * 1023942981 > base * -114192960065178099L) {
                  if (check == 255) {
                     throw new IllegalStateException();
                  }

                  if (dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L <= this.fillCount * 1024333101 + base * -114192960065178099L) {
                     if (check == 255) {
                        return;
                     }

                     overlapEnd = dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L;
                     break findEnd;
                  }
               }

               long bufferStart = base * -114192960065178099L;
               int filled = this.fillCount;
               if (bufferStart + filled * 1024333101 > dirtyNow * -1047395612733414115L) {
                  if (check == 255) {
                     throw new IllegalStateException();
                  }

                  if (filled * 1024333101 + base * -114192960065178099L <= dirtyLen * 1023942981 + dirtyNow * -1047395612733414115L) {
                     overlapEnd = filled * 1024333101 + base * -114192960065178099L;
                  } else {
                     overlapEnd = -1L;
                  }
               } else {
                  overlapEnd = -1L;
               }
            }

            // The read buffer is updated only for a non-empty overlap, so it matches the bytes now
            // on the source.
            if (overlapStart > -1L) {
               if (check == 255) {
                  throw new IllegalStateException();
               }

               if (overlapEnd > overlapStart) {
                  System.arraycopy(this.writeBuffer, (int)(overlapStart - dirtyNow * -1047395612733414115L), this.buffer, (int)(overlapStart - base * -114192960065178099L), (int)(overlapEnd - overlapStart));
               }
            }

            // Clearing the bounds lets the next buffered write start a fresh region at whatever
            // position it uses.
            this.dirtyStart = -7248959654507250997L;
            this.dirtyLength = 0;
         }
      } catch (RuntimeException e) {
         // Runtime failures from the commit are wrapped with a tag; IOExceptions pass through.
         throw ErrorWrapper.wrap(e, "ws.ap()");
      }
   }

   /**
    * Commits the pending region in the same way as flushDirty: it writes the region, updates the
    * cached offset and maxLength, mirrors the bytes into the read buffer and clears the region.
    * Here the bounds are read straight from the fields each time they are used.
    */
   void commitPending() throws IOException {
      long bufferOverlap;
      // Nothing happens when no region is pending, so this can be called repeatedly.
      if (-1L != this.dirtyStart * -1047395612733414115L) {
         if (this.dirtyStart * -1047395612733414115L != this.fileOffset * -2635910061598715747L) {
            RandomFile.seek(this.source, this.dirtyStart * -1047395612733414115L);
            this.fileOffset = this.dirtyStart * 7321886634909236865L;
         }

         // The cached offset is advanced after the write by the number of bytes written.
         RandomFile.write(this.source, this.writeBuffer, 0, this.dirtyLength * 1023942981, (byte)-33);
         this.fileOffset += (long)this.dirtyLength * -3516505508880855351L;
         if (-2635910061598715747L * this.fileOffset > this.maxLength * -8916147190238263293L) {
            this.maxLength = this.fileOffset * 5925661200296555231L;
         }

         bufferOverlap = -1L;
         // bufferOverlap is the later start of the pending and filled ranges, or stays -1 when
         // they do not meet.
         if (this.dirtyStart * -1047395612733414115L >= this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L < this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlap = this.dirtyStart * -1047395612733414115L;
         } else if (this.bufferBase * -114192960065178099L >= this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L < this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOverlap = this.bufferBase * -114192960065178099L;
         }

         long bufferOverlapEnd = -1L;
         // bufferOverlapEnd is the earlier end of the two ranges, or stays -1 when neither end
         // falls inside the other range.
         if (this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 > this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 <= this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlapEnd = this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981;
         } else if (this.bufferBase * -114192960065178099L + this.fillCount * 1024333101 > this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L + this.fillCount * 1024333101 <= this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOverlapEnd = this.bufferBase * -114192960065178099L + this.fillCount * 1024333101;
         }

         // Only a non-empty overlap is copied, from writeBuffer at its offset into the region to
         // buffer at its offset from bufferBase.
         if (bufferOverlap > -1L && bufferOverlapEnd > bufferOverlap) {
            System.arraycopy(this.writeBuffer, (int)(bufferOverlap - this.dirtyStart * -1047395612733414115L), this.buffer, (int)(bufferOverlap - this.bufferBase * -114192960065178099L), (int)(bufferOverlapEnd - bufferOverlap));
         }

         // The region is cleared last, after every step above has read dirtyStart and dirtyLength.
         this.dirtyStart = -7248959654507250997L;
         this.dirtyLength = 0;
      }
   }

   /**
    * Another copy of the commit, differing from commitPending only in the byte argument passed to
    * the source write.
    */
   void commitRegion() throws IOException {
      long bufferOffset;
      if (-1L != this.dirtyStart * -1047395612733414115L) {
         if (this.dirtyStart * -1047395612733414115L != this.fileOffset * -2635910061598715747L) {
            RandomFile.seek(this.source, this.dirtyStart * -1047395612733414115L);
            this.fileOffset = this.dirtyStart * 7321886634909236865L;
         }

         // The region is written from index 0 of writeBuffer, because buffered writes always place
         // dirtyStart at index 0.
         RandomFile.write(this.source, this.writeBuffer, 0, this.dirtyLength * 1023942981, (byte)-7);
         this.fileOffset += (long)this.dirtyLength * -3516505508880855351L;
         if (-2635910061598715747L * this.fileOffset > this.maxLength * -8916147190238263293L) {
            this.maxLength = this.fileOffset * 5925661200296555231L;
         }

         bufferOffset = -1L;
         // The overlap with the read buffer begins at the region start or the buffer base,
         // whichever lies inside the other range.
         if (this.dirtyStart * -1047395612733414115L >= this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L < this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOffset = this.dirtyStart * -1047395612733414115L;
         } else if (this.bufferBase * -114192960065178099L >= this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L < this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOffset = this.bufferBase * -114192960065178099L;
         }

         long bufferOverlapEnd = -1L;
         if (this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 > this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 <= this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlapEnd = this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981;
         } else if (this.bufferBase * -114192960065178099L + this.fillCount * 1024333101 > this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L + this.fillCount * 1024333101 <= this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOverlapEnd = this.bufferBase * -114192960065178099L + this.fillCount * 1024333101;
         }

         // Without this copy, a later read-buffer hit would return the bytes as they were before
         // the commit.
         if (bufferOffset > -1L && bufferOverlapEnd > bufferOffset) {
            System.arraycopy(this.writeBuffer, (int)(bufferOffset - this.dirtyStart * -1047395612733414115L), this.buffer, (int)(bufferOffset - this.bufferBase * -114192960065178099L), (int)(bufferOverlapEnd - bufferOffset));
         }

         // After clearing, reads skip the pending-data stages until a new buffered write starts a
         // region.
         this.dirtyStart = -7248959654507250997L;
         this.dirtyLength = 0;
      }
   }

   /**
    * Commit with the same steps as commitRegion; only the byte argument to the source write and
    * the operand order in the end test differ.
    */
   void commitRegionAlt() throws IOException {
      long bufferOffset;

      if (-1L != this.dirtyStart * -1047395612733414115L) {
         if (this.dirtyStart * -1047395612733414115L != this.fileOffset * -2635910061598715747L) {
            RandomFile.seek(this.source, this.dirtyStart * -1047395612733414115L);
            this.fileOffset = this.dirtyStart * 7321886634909236865L;
         }

         RandomFile.write(this.source, this.writeBuffer, 0, this.dirtyLength * 1023942981, (byte)-105);
         this.fileOffset += (long)this.dirtyLength * -3516505508880855351L;
         if (-2635910061598715747L * this.fileOffset > this.maxLength * -8916147190238263293L) {
            this.maxLength = this.fileOffset * 5925661200296555231L;
         }

         bufferOffset = -1L;
         if (this.dirtyStart * -1047395612733414115L >= this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L < this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOffset = this.dirtyStart * -1047395612733414115L;
         } else if (this.bufferBase * -114192960065178099L >= this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L < this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOffset = this.bufferBase * -114192960065178099L;
         }

         long bufferOverlapEnd;
         bufferOverlapEnd = -1L;
         // The end of the overlap with the read buffer is the earlier of the region end and the
         // filled buffer end.
         if (this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 > this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L + 1023942981 * this.dirtyLength <= this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlapEnd = this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981;
         } else if (this.bufferBase * -114192960065178099L + 1024333101 * this.fillCount > this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L + 1024333101 * this.fillCount <= this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOverlapEnd = this.bufferBase * -114192960065178099L + this.fillCount * 1024333101;
         }

         if (bufferOffset > -1L && bufferOverlapEnd > bufferOffset) {
            System.arraycopy(this.writeBuffer, (int)(bufferOffset - this.dirtyStart * -1047395612733414115L), this.buffer, (int)(bufferOffset - this.bufferBase * -114192960065178099L), (int)(bufferOverlapEnd - bufferOffset));
         }

         // The region is cleared after the buffer copy, so the copy still sees the committed
         // bounds.
         this.dirtyStart = -7248959654507250997L;
         this.dirtyLength = 0;
      }
   }

   /**
    * One more copy of the commit with its own byte argument to the source write; the results match
    * commitPending.
    */
   void commitRegionWide() throws IOException {
      long bufferOverlap;
      if (-1L != this.dirtyStart * -1047395612733414115L) {
         if (this.dirtyStart * -1047395612733414115L != this.fileOffset * -2635910061598715747L) {
            RandomFile.seek(this.source, this.dirtyStart * -1047395612733414115L);
            this.fileOffset = this.dirtyStart * 7321886634909236865L;
         }

         RandomFile.write(this.source, this.writeBuffer, 0, this.dirtyLength * 1023942981, (byte)-114);
         this.fileOffset += (long)this.dirtyLength * -3516505508880855351L;
         if (-2635910061598715747L * this.fileOffset > this.maxLength * -8916147190238263293L) {
            this.maxLength = this.fileOffset * 5925661200296555231L;
         }

         bufferOverlap = -1L;
         // The start of the overlap between the region and the filled read buffer, or -1 when they
         // do not meet.
         if (this.dirtyStart * -1047395612733414115L >= this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L < this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlap = this.dirtyStart * -1047395612733414115L;
         } else if (this.bufferBase * -114192960065178099L >= this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L < 1023942981 * this.dirtyLength + this.dirtyStart * -1047395612733414115L) {
            bufferOverlap = this.bufferBase * -114192960065178099L;
         }

         long bufferOverlapEnd = -1L;
         if (this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 > this.bufferBase * -114192960065178099L && this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981 <= this.bufferBase * -114192960065178099L + this.fillCount * 1024333101) {
            bufferOverlapEnd = this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981;
         } else if (this.bufferBase * -114192960065178099L + this.fillCount * 1024333101 > this.dirtyStart * -1047395612733414115L && this.bufferBase * -114192960065178099L + 1024333101 * this.fillCount <= this.dirtyStart * -1047395612733414115L + this.dirtyLength * 1023942981) {
            bufferOverlapEnd = this.bufferBase * -114192960065178099L + this.fillCount * 1024333101;
         }

         // A copy is made only when the computed end lies past the start; otherwise the read
         // buffer keeps its contents.
         if (bufferOverlap > -1L && bufferOverlapEnd > bufferOverlap) {
            System.arraycopy(this.writeBuffer, (int)(bufferOverlap - this.dirtyStart * -1047395612733414115L), this.buffer, (int)(bufferOverlap - this.bufferBase * -114192960065178099L), (int)(bufferOverlapEnd - bufferOverlap));
         }

         this.dirtyStart = -7248959654507250997L;
         this.dirtyLength = 0;
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is erased, so the original throwable is thrown unchanged. The
      // RuntimeException return type lets callers write throw rethrow(t), which satisfies the
      // compiler's flow checks.
      throw (T) thrown;
   }
}
