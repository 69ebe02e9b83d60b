/*
 * Connects a blocking socket to a reader that polls. The reader thread started by the constructor
 * copies incoming bytes into ring. The take family (readPartial, readAvailable, readByte,
 * readFully, readInt) drains it. readPos, count, ended and closed are the state the two sides
 * share, guarded by this object's monitor, with wait and notifyAll as the handoff: the reader
 * waits for room and takers wait for bytes. shut sets closed and closes the socket, which wakes
 * both sides. Writes bypass the ring and are flushed at once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A Connection over a socket. A reader thread fills a ring buffer of readBufSize bytes, so the
 * game loop can ask how much has arrived without blocking; once the peer closes the stream, the
 * buffered bytes can still be read and then every read reports the end. Writes go straight to the
 * socket. The several names of each step are the callers' names for the same thing.
 */
public final class SocketConnection extends Connection implements Runnable {
   final Socket socket;
   final InputStream input;
   final OutputStream output;
   final byte[] ring;
   int readPos;
   int count;
   boolean ended;
   boolean closed;

   SocketConnection(Socket socket, int readBufSize, int writeBufSize) throws IOException {
      this.socket = socket;
      socket.setTcpNoDelay(true);
      // Sizes are floored: a requested send buffer below 1024 is asked for as 1024, and a ring
      // below 64 bytes becomes 64.
      socket.setSendBufferSize(Math.max(writeBufSize, 1024));
      this.input = socket.getInputStream();
      this.output = socket.getOutputStream();
      this.ring = new byte[Math.max(readBufSize, 64)];
      Thread reader = new Thread(this, "socket-reader");
      // As a daemon, the reader thread does not keep the JVM running on its own.
      reader.setDaemon(true);
      reader.start();
   }

   @Override
   public void run() {
      byte[] chunk = new byte[4096];
      try {
         while (true) {
            int room;
            synchronized (this) {
               while (!closed && count == ring.length) {
                  wait();
               }
               if (closed) {
                  return;
               }
               // Only this thread raises count, while takers and clearBuffers only lower it. So
               // the room computed here is still free when the unlocked read below returns, and
               // takers can proceed while that read blocks.
               room = Math.min(chunk.length, ring.length - count);
            }
            int read = input.read(chunk, 0, room);
            // A negative read marks the end of the stream, and the catch below covers the socket
            // being closed by shut. Either way ended is set, so waiting takers get EOFException
            // once the buffered bytes run out.
            if (read < 0) {
               break;
            }
            synchronized (this) {
               for (int i = 0; i < read; ++i) {
                  // New bytes go after the unread ones and wrap around. With a 64-byte ring,
                  // readPos 60 and count 2, the first byte lands at 62 and the third at 0.
                  ring[(readPos + count + i) % ring.length] = chunk[i];
               }
               count += read;
               notifyAll();
            }
         }
      } catch (IOException | InterruptedException e) {
      }
      synchronized (this) {
         ended = true;
         notifyAll();
      }
   }

   /** Bytes that can be read now; -1 once the stream has ended and all of it was read. */
   synchronized int buffered() {
      if (count == 0 && (ended || closed)) {
         return -1;
      }
      return count;
   }

   synchronized int take(byte[] buffer, int offset, int length, int atLeast) throws IOException {
      try {
         // With atLeast 0 this never waits and may return 0. The end is reported only while count
         // is short of atLeast, so bytes already buffered are still handed out after the peer
         // closes.
         while (count < atLeast) {
            if (ended || closed) {
               throw new EOFException();
            }
            wait();
         }
      } catch (InterruptedException e) {
         throw new IOException(e);
      }
      int n = Math.min(length, count);
      for (int i = 0; i < n; ++i) {
         buffer[offset + i] = ring[(readPos + i) % ring.length];
      }
      readPos = (readPos + n) % ring.length;
      count -= n;
      // Wakes the reader thread if it was waiting for a full ring to drain.
      notifyAll();
      return n;
   }

   void send(byte[] buffer, int offset, int length) throws IOException {
      if (closed) {
         throw new IOException("closed");
      }
      output.write(buffer, offset, length);
      output.flush();
   }

   void shut() {
      synchronized (this) {
         // Setting closed under the lock wakes the reader waiting for room and any take waiting
         // for bytes. Closing the socket then ends a read that is blocked in progress.
         closed = true;
         notifyAll();
      }
      try {
         socket.close();
      } catch (IOException e) {
      }
   }

   @Override
   public void reset() {
      shut();
   }

   @Override
   public int readPartial(byte[] buffer, int offset, int length) throws IOException {
      // A zero length asks for nothing and returns 0 at once instead of blocking.
      return take(buffer, offset, length, Math.min(length, 1));
   }

   @Override
   public int readAvailable(byte[] buffer, int offset, int length) throws IOException {
      return take(buffer, offset, length, 0);
   }

   @Override
   public int readByte() throws IOException {
      byte[] one = new byte[1];
      take(one, 0, 1, 1);
      return one[0] & 255;
   }

   @Override
   public int readFrame(byte[] buffer, int offset, int length, int mode) throws IOException {
      return readFully(buffer, offset, length);
   }

   @Override
   public void flushOutput() {
      try {
         output.flush();
      } catch (IOException e) {
         // A failed flush closes the connection instead of throwing.
         shut();
      }
   }

   /** The next byte without taking it, or -1 when none has arrived. */
   @Override
   public synchronized int peekByte(int value) throws IOException {
      if (count == 0) {
         if (ended || closed) {
            throw new EOFException();
         }
         return -1;
      }
      // readPos always points at the oldest unread byte, so no wrap is needed here.
      return ring[readPos] & 255;
   }

   @Override
   public void writeBytesFully(byte[] buffer, int offset, int length) throws IOException {
      send(buffer, offset, length);
   }

   /** Bytes that have arrived; throws once the stream has ended with nothing left to read. */
   @Override
   public int available() throws IOException {
      int n = buffered();
      if (n < 0) {
         throw new EOFException();
      }
      return n;
   }

   @Override
   public void writeFrame(byte[] buffer, int offset, int length, int mode) throws IOException {
      send(buffer, offset, length);
   }

   @Override
   public void setTimeout(int timeout) {
      shut();
   }

   @Override
   public void writeArray(byte[] buffer, int offset, int length) throws IOException {
      send(buffer, offset, length);
   }

   @Override
   public void close() {
      shut();
   }

   @Override
   public int readUnsigned(int value) throws IOException {
      return buffered();
   }

   @Override
   public void disconnect() {
      shut();
   }

   @Override
   public synchronized void clearBuffers() {
      // Drops every unread byte, and notifyAll lets a reader blocked on a full ring continue.
      readPos = 0;
      count = 0;
      notifyAll();
   }

   @Override
   public void writeAll(byte[] buffer, int offset, int length) throws IOException {
      send(buffer, offset, length);
   }

   @Override
   public int readInt() throws IOException {
      byte[] four = new byte[4];
      readFully(four, 0, 4);
      // Big-endian: the bytes 01 02 03 04 give 0x01020304.
      return (four[0] & 255) << 24 | (four[1] & 255) << 16 | (four[2] & 255) << 8 | four[3] & 255;
   }

   @Override
   public boolean offerFlag(int value, byte check) throws IOException {
      return available() >= value;
   }

   @Override
   public boolean canWrite(int length) throws IOException {
      if (closed || socket.isOutputShutdown()) {
         throw new IOException("closed");
      }
      // Compares with the size the socket reports for its send buffer, not with the free space in
      // it.
      return length <= socket.getSendBufferSize();
   }

   @Override
   public int readFully(byte[] buffer, int offset, int length) throws IOException {
      int done = 0;
      while (done < length) {
         // Each pass waits for at least one byte, so an end of stream before length bytes arrive
         // throws EOFException.
         done += take(buffer, offset + done, length - done, 1);
      }
      return done;
   }

   @Override
   public boolean hasCapacity(int length) throws IOException {
      return available() >= length;
   }

   @Override
   public int size() throws IOException {
      return available();
   }
}
