package unnamed;

/**
 * One playing stream of a SoundSample, as PcmMixer keeps it per voice. The read position and
 * rate are in 1/256 of a sample, so a rate of 256 plays the sample one source sample per output
 * sample and a negative rate plays it backward. Volume is a gain out of 256 and pan runs from 0
 * (left) to 256 (right), 128 being the middle; the pan only matters when the output is stereo
 * (RxPool.pooling), where out holds interleaved left and right ints. A loop count of -1 repeats
 * the loop range for ever, and 0 plays on to the end of the sample. The stream stops at either
 * end of the sample, or when a fade-out reaches silence; isActive is false from then on.
 */
public class SampleStream extends AudioSink {
    SoundSample sample;
    int position;
    int rate;
    int volume;
    int pan;
    int loopCount;
    int loopStart;
    int loopEnd;
    /** Volume change per output sample (times 256 for precision) and samples left in the ramp. */
    int volumeStep;
    int rampLeft;
    int rampTarget;
    /** Stops the stream once the running ramp ends; set by fadeOut. */
    boolean stopAfterRamp;
    boolean stopped;
    /** Volume times 256 while a ramp runs. */
    int fineVolume;

    SampleStream(SoundSample sample, int rate, int volume, int pan) {
        this.sample = sample;
        this.rate = rate;
        this.volume = volume;
        this.fineVolume = volume << 8;
        this.pan = pan;
        int length = sample.samples.length;
        this.loopStart = sample.loopStart;
        this.loopEnd = sample.loopEnd;
        // Without a usable loop range, a loop repeats the whole sample.
        if (this.loopStart < 0 || this.loopEnd > length || this.loopEnd <= this.loopStart) {
            this.loopStart = 0;
            this.loopEnd = length;
        }

        this.loopCount = sample.looping ? -1 : 0;
        this.position = rate < 0 ? (length << 8) - 1 : 0;
    }

    /**
     * A fresh stream from the start of the sample, or null for a missing sample or one without
     * data.
     */
    public static SampleStream create(SoundSample sample, int rate, int volume, int pan) {
        if (sample == null || sample.samples == null || sample.samples.length == 0) {
            return null;
        }

        return new SampleStream(sample, rate, volume, pan);
    }

    public static boolean isActive(SampleStream stream) {
        return stream != null && !stream.stopped;
    }

    int getRate() {
        return this.rate;
    }

    int getVolume() {
        return this.volume;
    }

    int getPan() {
        return this.pan;
    }

    /** The read position in whole samples. */
    int current() {
        return this.position >> 8;
    }

    void setLoopCount(int count) {
        this.loopCount = count;
    }

    /**
     * Moves the volume linearly to target over cycles output samples; 0 or fewer sets it at once.
     */
    void rampVolume(int cycles, int target) {
        this.stopAfterRamp = false;
        if (cycles <= 0) {
            this.volume = target;
            this.fineVolume = target << 8;
            this.rampLeft = 0;
            return;
        }

        this.rampTarget = target;
        this.rampLeft = cycles;
        this.volumeStep = ((target << 8) - this.fineVolume) / cycles;
    }

    /**
     * Ramps the volume down to 0 over cycles output samples, then stops the stream.
     */
    void fadeOut(int cycles) {
        if (cycles <= 0 || this.volume == 0) {
            this.volume = 0;
            this.fineVolume = 0;
            this.stopped = true;
            return;
        }

        this.rampVolume(cycles, 0);
        this.stopAfterRamp = true;
    }

    /**
     * Steps the volume ramp by one output sample.
     */
    void stepRamp() {
        if (this.rampLeft > 0) {
            --this.rampLeft;
            if (this.rampLeft == 0) {
                this.fineVolume = this.rampTarget << 8;
                if (this.stopAfterRamp) {
                    this.stopped = true;
                }
            } else {
                this.fineVolume += this.volumeStep;
            }

            this.volume = this.fineVolume >> 8;
        }
    }

    /**
     * Moves the read position by one output sample, looping or stopping at the ends.
     */
    void stepPosition() {
        this.position += this.rate;
        int start = this.loopStart << 8;
        int end = this.loopEnd << 8;
        if (this.rate >= 0) {
            if (this.loopCount != 0 && this.position >= end) {
                this.position = start + (this.position - end) % Math.max(1, end - start);
                if (this.loopCount > 0) {
                    --this.loopCount;
                }
            } else if (this.position >= this.sample.samples.length << 8) {
                this.stopped = true;
            }
        } else if (this.loopCount != 0 && this.position < start) {
            this.position = end - 1 - (start - 1 - this.position) % Math.max(1, end - start);
            if (this.loopCount > 0) {
                --this.loopCount;
            }
        } else if (this.position < 0) {
            this.stopped = true;
        }
    }

    @Override
    protected void writeRange(int[] out, int offset, int length) {
        short[] samples = this.sample.samples;
        boolean stereo = RxPool.pooling;
        for (int i = 0; i < length && !this.stopped; ++i) {
            int value = samples[this.position >> 8] * this.volume >> 8;
            if (stereo) {
                int index = offset + i << 1;
                out[index] += value * (256 - this.pan) >> 8;
                out[index + 1] += value * this.pan >> 8;
            } else {
                out[offset + i] += value;
            }

            this.stepRamp();
            this.stepPosition();
        }
    }

    /**
     * Skips length output samples without mixing them.
     */
    @Override
    protected void writeOne(int length) {
        for (int i = 0; i < length && !this.stopped; ++i) {
            this.stepRamp();
            this.stepPosition();
        }
    }

    @Override
    protected void writeArray(int[] out, int offset, int length) {
        this.writeRange(out, offset, length);
    }

    @Override
    protected void writeFramed(int[] out, int offset, int length) {
        this.writeRange(out, offset, length);
    }

    @Override
    protected void setPosition(int length) {
        this.writeOne(length);
    }

    /** One stream counts once against its owner's load. */
    @Override
    protected int readPosition() {
        return 1;
    }

    @Override
    protected int sampleCount() {
        return 1;
    }

    // A single stream has no child sinks.

    @Override
    protected AudioSink fork() {
        return null;
    }

    @Override
    protected AudioSink copy() {
        return null;
    }

    @Override
    protected AudioSink skipSink() {
        return null;
    }

    @Override
    protected AudioSink chain() {
        return null;
    }

    @Override
    protected AudioSink rewind() {
        return null;
    }

    @Override
    protected AudioSink pipe() {
        return null;
    }

    @Override
    protected AudioSink tail() {
        return null;
    }

    @Override
    protected AudioSink detach2() {
        return null;
    }
}
