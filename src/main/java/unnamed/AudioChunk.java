/*
 * Holds int position fields, two byte arrays and a sample rate.
 */
package unnamed;

public class AudioChunk {

    int readPos;
    int writePos;
    int length;
    int capacity;
    int mark;
    int flags;
    byte[] data;
    byte[] samples;
    int sampleRate;

    AudioChunk() {
    }

}
