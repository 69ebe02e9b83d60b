package unnamed;

import java.util.PriorityQueue;

/**
 * The music player of a FadeEntry. It owns the PcmMixer that mixes its sounding voices, one
 * RenderState each, and the per-channel state the mixer reads (16 MIDI channels): flags (bit 4:
 * crossfade the stream at each loop boundary), rates and fadeModes. The player is playing while
 * any voice sounds; stop pauses the voices, reset clears the channels, flush drops the voices.
 *
 * <p>count is stored multiplied: written * 1683572569, read * 268210409 (SampleMixer drops one
 * with count - 1683572569).
 */
public class AudioSystem {
    static final int CHANNELS = 16;

    final int[] flags = new int[CHANNELS];
    final int[] rates = new int[CHANNELS];
    final int[] fadeModes = new int[CHANNELS];
    int[] sampleTable = new int[CHANNELS];
    /** Tasks that QueueDrainer runs; locked on itself. */
    final PriorityQueue taskQueue = new PriorityQueue();
    final PcmMixer mixer = new PcmMixer(this);
    int volume = 256;
    int count;
    /** Position in the track, in samples. */
    int offset;
    boolean paused;
    boolean released;

    AudioSystem() {
        this.reset(0);
    }

    /** The unused arguments keep the callers' form; the first is the volume. */
    void setVolume(int volume, int unusedA, int unusedB) {
        this.volume = volume;
    }

    static void setVolume(AudioSystem player, int volume, byte guard) {
        player.setVolume(volume, 0, 0);
    }

    static void setPlayerVolume(AudioSystem player, int volume, byte guard) {
        player.setVolume(volume, 0, 0);
    }

    boolean isReady(int guard) {
        return !this.released;
    }

    boolean isPlaying(int guard) {
        return !this.released && !this.paused && this.mixer.queue.first() != null;
    }

    boolean isPaused(RenderState voice, int guard) {
        return this.paused;
    }

    /** Pauses every voice; they stay queued until flush or clear. */
    void stop(byte guard) {
        this.paused = true;
    }

    /** Drops the voices and the streams still fading. */
    void flush(byte guard) {
        for (AbstractNode node = this.mixer.queue.first(); node != null; node = this.mixer.queue.next()) {
            node.unlink();
        }
        this.mixer.buffer.streams.clear();
    }

    /** Channels back to their start state: no flags, no rate, crossfade mode 0. */
    void reset(int guard) {
        for (int channel = 0; channel < CHANNELS; channel++) {
            this.flags[channel] = 0;
            this.rates[channel] = 0;
            this.fadeModes[channel] = 0;
            this.sampleTable[channel] = 0;
        }
        this.paused = false;
    }

    void clear(int guard) {
        this.flush((byte) 0);
        this.reset(guard);
        this.offset = 0;
    }

    static void release(AudioSystem player, int unused, byte guard) {
        player.clear(0);
        player.released = true;
    }

    static void writeBuffer(AudioSystem player, int position, byte guard) {
        player.offset = position;
    }

    /**
     * The mixer reached the end of a voice's current segment. A voice whose stream has stopped
     * leaves the mixer (true); otherwise it gets the rest of the call as its next segment.
     */
    static boolean advanceVoice(AudioSystem player, RenderState voice, int[] out, int offset, int length, byte guard) {
        if (!Rotation.isActive(voice.rotation)) {
            voice.unlink();
            return true;
        }
        voice.tileCount = length * 699325967;
        return false;
    }

    /** A voice's stream was replaced at a loop boundary: a sample that does not loop plays once. */
    void restartVoice(RenderState voice, boolean looping, short guard) {
        if (!looping && voice.rotation != null) {
            voice.rotation.setLoopCount(0);
        }
    }
}
