package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * The sound output that SoundOutputFactory hands out for every slot: the phone's speaker, an
 * android.media.AudioTrack streaming 16-bit PCM at Config.sampleRate, mono (stereo while
 * RxPool.pooling is set). prepareWindow opens a track whose buffer holds the window, advance writes
 * the block SoundOutput has just mixed (its ints clamped to 16 bits), currentOffset is the frames written
 * and not yet played, and flushPending drops what is queued by closing the track (the next
 * prepareWindow opens a new one).
 */
public class DefaultBuffer extends SoundOutput {
    AudioTrack track;
    /** One mixed block as 16-bit little-endian samples. */
    byte[] block;
    /** Frames written to the track since it was opened. */
    int written;

    public DefaultBuffer() {
    }

    @Override
    protected void onStart(byte code) {
        this.block = new byte[this.samples.length * 2];
    }

    @Override
    protected void prepareWindow(int window, int flags) {
        this.flushPending((byte) 0);
        int channels = RxPool.pooling ? 2 : 1;
        this.track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(Config.sampleRate * 1063377631)
                        .setChannelMask(channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(window * channels * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        this.track.play();
        this.written = 0;
    }

    @Override
    protected int currentOffset(int tag) {
        return this.written - this.track.getPlaybackHeadPosition();
    }

    @Override
    protected void advance() {
        for (int i = 0; i < this.samples.length; i++) {
            int sample = Math.max(-32768, Math.min(32767, this.samples[i]));
            this.block[i * 2] = (byte) sample;
            this.block[i * 2 + 1] = (byte) (sample >> 8);
        }

        this.track.write(this.block, 0, this.block.length);
        this.written += 512;
    }

    @Override
    protected void flushPending(byte code) {
        if (this.track != null) {
            this.track.release();
            this.track = null;
        }
    }
}
