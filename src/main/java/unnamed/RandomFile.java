package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile capped at a maximum length: a write that would end beyond maxLength throws
 * EOFException and writes nothing. BufferedFile layers its read and write buffers over one of
 * these; the cache location record and the saved variables use it directly. The byte and int
 * trailing arguments are the unused guards the callers pass.
 *
 * <p>The static string helpers give the number of bytes a string takes when written as a C
 * string (one cp1252 byte per character plus the zero terminator), which the packet writers put
 * in a size byte before the string.
 */
public class RandomFile {
    final File file;
    final RandomAccessFile raf;
    final long maxLength;

    public RandomFile(File file, String mode, long maxLength) throws IOException {
        this.file = file;
        this.maxLength = maxLength;
        this.raf = new RandomAccessFile(file, mode);
    }

    public File getFile(int guard) {
        return this.file;
    }

    public static long lengthOf(RandomFile file, byte guard) throws IOException {
        return file.raf.length();
    }

    public static long readLength(RandomFile file, byte guard) throws IOException {
        return file.raf.length();
    }

    public static long getLength(RandomFile file, byte guard) throws IOException {
        return file.raf.length();
    }

    public static void seek(RandomFile file, long position) throws IOException {
        file.raf.seek(position);
    }

    /** Reads at the current position; returns the count read, or -1 at the end of the file. */
    public int read(byte[] buffer, int offset, int length, byte guard) throws IOException {
        return this.raf.read(buffer, offset, length);
    }

    /** Writes at the current position; a write ending beyond maxLength throws EOFException. */
    public static void write(RandomFile file, byte[] buffer, int offset, int length, byte guard) throws IOException {
        if (file.raf.getFilePointer() + length > file.maxLength) {
            throw new EOFException();
        }
        file.raf.write(buffer, offset, length);
    }

    public static void writeBytes(RandomFile file, byte[] buffer, int offset, int length, byte guard) throws IOException {
        write(file, buffer, offset, length, guard);
    }

    /** Forces written bytes out to the device. */
    public void flush(byte guard) throws IOException {
        this.raf.getFD().sync();
    }

    /** Forces written bytes out to the device, then closes the file when close is true. */
    public static void flush(RandomFile file, boolean close, byte guard) throws IOException {
        file.flush(guard);
        if (close) {
            file.close();
        }
    }

    public static void flushBuffer(RandomFile file, boolean close, byte guard) throws IOException {
        flush(file, close, guard);
    }

    public void close() throws IOException {
        this.raf.close();
    }

    public void close(byte guard) throws IOException {
        this.raf.close();
    }

    /** Does nothing; callers reach it only to fail on a null file. */
    public void nullCheck() {
    }

    /** Bytes the string takes as a C string: one per character plus the terminator. */
    public static int byteLength(String string, int guard) {
        return string.length() + 1;
    }

    public static int measureString(String string, int guard) {
        return byteLength(string, guard);
    }

    public static int stringSize(String string, int guard) {
        return byteLength(string, guard);
    }

    public static int encodedLength(String string, int guard) {
        return byteLength(string, guard);
    }

    public static int hashString(String string, int guard) {
        return byteLength(string, guard);
    }
}
