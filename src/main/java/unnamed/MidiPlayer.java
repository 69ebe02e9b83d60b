package unnamed;

import java.util.PriorityQueue;

/**
 * The music player of a MusicTrack: an AudioSink that plays a MidiSequence's events with the
 * instrument patches (Instrument, by program key) loaded for it. Each sounding note is a voice
 * (Voice: channel, key, patch, sample and its stream) queued in the PcmMixer it owns; the
 * player mixes them and scales the result by its volume (0 to 255; 256 would be unity).
 * It also keeps the per-channel state the mixer reads (16 MIDI channels): flags (bit 4:
 * crossfade the stream at each loop boundary), rates and fadeModes, and per channel the program
 * key (bank plus program), volume, pan and pitch bend the events set. The player is playing while
 * it has a track or any voice sounds; stop pauses it, reset clears the channels, flush drops the
 * voices, writeBuffer ends the track.
 *
 * <p>count is stored multiplied: written * 1683572569, read * 268210409 (SampleMixer drops one
 * with count - 1683572569). A voice's channel is stored * 1227434727 (read * 591677655), its key
 * (offsetZ) * 233884495 (read * 1059417007), tileCount * 699325967 (read * 67522799); a patch's
 * baseVolume is read * -1767540733.
 */
public class MidiPlayer extends AudioSink {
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

    /** Loaded instrument patches by program key (bank plus program). */
    final NodeHashTable patches = new NodeHashTable(128);
    /** The track's events merged over its tracks in time order: tick, and status | data1 << 8 | data2 << 16 (tempo: 255 | tempo << 8). */
    int[] eventTicks;
    int[] events;
    int division;
    boolean looping;
    int eventIndex;
    /** Tick of the last event run, microseconds per quarter note, output samples to the next event. */
    int tick;
    int tempo;
    long untilEvent;
    /** What is left over of the division into samples, carried to the next event. */
    long remainder;
    final int[] programs = new int[CHANNELS];
    final int[] banks = new int[CHANNELS];
    final int[] channelVolumes = new int[CHANNELS];
    final int[] channelPans = new int[CHANNELS];
    /** Pitch bend in 1/256 semitones. */
    final int[] bends = new int[CHANNELS];
    int[] scratch = new int[0];

    MidiPlayer() {
        this.reset(0);
    }

    /** The unused arguments keep the callers' form; the first is the volume. */
    void setVolume(int volume, int unusedA, int unusedB) {
        this.volume = volume;
    }

    static void setVolume(MidiPlayer player, int volume, byte guard) {
        player.setVolume(volume, 0, 0);
    }

    static void setPlayerVolume(MidiPlayer player, int volume, byte guard) {
        player.setVolume(volume, 0, 0);
    }

    boolean isReady(int guard) {
        return !this.released;
    }

    boolean isPlaying(int guard) {
        return !this.released && !this.paused && (this.events != null || !this.mixer.queue.isEmpty());
    }

    boolean isPaused(Voice voice, int guard) {
        return this.paused;
    }

    /** Pauses every voice; they stay queued until flush or clear. */
    void stop(byte guard) {
        this.paused = true;
    }

    /** Drops the voices and the streams still fading. */
    synchronized void flush(byte guard) {
        for (AbstractNode node = this.mixer.queue.head(); node != null; node = this.mixer.queue.head()) {
            node.unlink();
        }
        this.mixer.buffer.streams.clear();
    }

    /** Channels back to their start state: no flags, no rate, crossfade mode 0. */
    synchronized void reset(int guard) {
        for (int channel = 0; channel < CHANNELS; channel++) {
            this.flags[channel] = 0;
            this.rates[channel] = 0;
            this.fadeModes[channel] = 0;
            this.sampleTable[channel] = 0;
            this.programs[channel] = channel == 9 ? 128 : 0;
            this.banks[channel] = channel == 9 ? 128 : 0;
            this.channelVolumes[channel] = 100;
            this.channelPans[channel] = 64;
            this.bends[channel] = 0;
        }
        this.paused = false;
    }

    void clear(int guard) {
        this.flush((byte) 0);
        this.reset(guard);
        this.offset = 0;
    }

    /** Stops the player for good and takes it from under the sound output's head. */
    static void release(MidiPlayer player, int unused, byte guard) {
        player.clear(0);
        player.released = true;
        SoundSystem.mixer.removeSink(player);
    }

    /**
     * Ends the player's track where it is, at position samples: its events are dropped, so no
     * note starts after it, and it leaves the sound output's head until it is given a track again.
     */
    static void writeBuffer(MidiPlayer player, int position, byte guard) {
        synchronized (player) {
            player.offset = position;
            player.events = null;
        }

        SoundSystem.mixer.removeSink(player);
    }

    /** Back to the track's first event, at the default tempo. */
    void restart() {
        this.offset = 0;
        this.eventIndex = 0;
        this.tick = 0;
        this.tempo = 500000;
        this.remainder = 0;
        this.scheduleNext();
    }

    /**
     * The mixer reached the end of a voice's current segment. A voice whose stream has stopped
     * leaves the mixer (true); otherwise it gets the rest of the call as its next segment.
     */
    static boolean advanceVoice(MidiPlayer player, Voice voice, int[] out, int offset, int length, byte guard) {
        if (!SampleStream.isActive(voice.stream)) {
            voice.unlink();
            return true;
        }
        voice.tileCount = length * 699325967;
        return false;
    }

    /** A voice's stream was replaced at a loop boundary: a sample that does not loop plays once. */
    void restartVoice(Voice voice, boolean looping, short guard) {
        if (!looping && voice.stream != null) {
            voice.stream.setLoopCount(0);
        }
    }

    /**
     * Loads what the track needs: each program its notes use gets its patch from the instrument
     * archive (file by program key) and the samples of the keys it plays through the loader. False
     * while a patch or sample has not arrived; call again until true.
     */
    boolean loadPatches(MidiSequence sequence, Archive instruments, MapRegionLoader loader) {
        boolean loaded = true;
        for (AbstractNode node = sequence.nodeCache.firstNode(); node != null; node = sequence.nodeCache.nextNode()) {
            NoteTrack notes = (NoteTrack) node;
            Instrument patch = (Instrument) this.patches.pollNode(notes.hash);
            if (patch == null) {
                patch = RegionLoader2.loadRegionData(instruments, (int) notes.hash, (byte) 0);
                if (patch == null) {
                    loaded = false;
                    continue;
                }

                this.patches.insertNode(patch, notes.hash);
            }

            if (!patch.loadModels(loader, notes.bits)) {
                loaded = false;
            }
        }

        return loaded;
    }

    /**
     * Puts the track at its first event, under the sound output's head, paused until the music
     * service unpauses it; a looping track starts again when it ends. The head is locked outside
     * the player's lock, as the mixer task locks the head and then the player.
     */
    void play(MidiSequence sequence, boolean looping) {
        synchronized (this) {
            this.flush((byte) 0);
            this.reset(0);
            this.looping = looping;
            this.readEvents(sequence.encoded);
            this.restart();
            this.paused = true;
        }

        SoundSystem.mixer.addSink(this);
    }

    /**
     * Reads the track's standard MIDI bytes (as MidiSequence writes them: a header chunk, then one
     * chunk per track of delta times and events with running status) into one list in time order.
     */
    void readEvents(byte[] midi) {
        PacketBuffer3 in = new PacketBuffer3(midi);
        in.position = 10 * 1741769013;
        int tracks = PacketBuffer3.getUShortSized(in, (byte) 5);
        this.division = PacketBuffer3.getUShortSized(in, (byte) 5);
        java.util.ArrayList<long[]> list = new java.util.ArrayList<>();
        for (int track = 0; track < tracks; track++) {
            in.position += 4 * 1741769013;
            int length = PacketBuffer3.getInt(in, 0);
            int end = in.position * 2108391709 + length;
            int time = 0;
            int status = 0;
            while (in.position * 2108391709 < end) {
                time += in.getUVarInt(0);
                int first = in.getUnsignedByteChecked(0);
                if (first >= 128) {
                    status = first;
                    first = status == 255 ? 0 : in.getUnsignedByteChecked(0);
                }

                if (status == 255) {
                    int type = first == 0 ? in.getUnsignedByteChecked(0) : first;
                    int size = in.getUVarInt(0);
                    if (type == 81) {
                        int tempo = (in.getUnsignedByteChecked(0) << 16) | (in.getUnsignedByteChecked(0) << 8) | in.getUnsignedByteChecked(0);
                        list.add(new long[] { time, list.size(), 255 | tempo << 8 });
                    } else if (type == 47) {
                        // The track's end: an event that does nothing, so a loop waits for it.
                        list.add(new long[] { time, list.size(), 0 });
                    } else {
                        in.position += size * 1741769013;
                    }

                    continue;
                }

                int kind = status & 240;
                int second = kind == 192 || kind == 208 ? 0 : in.getUnsignedByteChecked(0);
                list.add(new long[] { time, list.size(), status | first << 8 | second << 16 });
            }
        }

        list.sort((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
        this.eventTicks = new int[list.size()];
        this.events = new int[list.size()];
        for (int index = 0; index < list.size(); index++) {
            this.eventTicks[index] = (int) list.get(index)[0];
            this.events[index] = (int) list.get(index)[2];
        }
    }

    /** Output samples from the last event's tick to the next event's, at the tempo now set. */
    void scheduleNext() {
        if (this.events == null || this.eventIndex >= this.events.length) {
            return;
        }

        long span = (long) (this.eventTicks[this.eventIndex] - this.tick) * this.tempo * (Config.sampleRate * 1063377631) + this.remainder;
        long unit = 1000000L * Math.max(1, this.division);
        this.untilEvent = span / unit;
        this.remainder = span % unit;
        this.tick = this.eventTicks[this.eventIndex];
    }

    /** Runs every event due now; at the track's end starts it again or lets it go. */
    void runEvents() {
        while (this.events != null && this.untilEvent <= 0) {
            if (this.eventIndex >= this.events.length) {
                if (!this.looping || this.tick == 0) {
                    this.events = null;
                    return;
                }

                this.restart();
                continue;
            }

            this.runEvent(this.events[this.eventIndex++]);
            this.scheduleNext();
        }
    }

    void runEvent(int event) {
        int status = event & 255;
        if (status == 255) {
            this.tempo = event >>> 8;
            return;
        }

        int channel = status & 15;
        int first = event >> 8 & 255;
        int second = event >> 16 & 255;
        switch (status & 240) {
            case 144:
                if (second > 0) {
                    this.noteOn(channel, first, second);
                    break;
                }
                // fall through: a note-on at velocity 0 ends the note
            case 128:
                this.noteOff(channel, first);
                break;
            case 176:
                this.controller(channel, first, second);
                break;
            case 192:
                this.programs[channel] = this.banks[channel] + first;
                break;
            case 224:
                this.bends[channel] = ((second << 7 | first) - 8192) / 16;
                for (Voice voice = (Voice) this.mixer.queue.first(); voice != null; voice = (Voice) this.mixer.queue.next()) {
                    if (voice.channel * 591677655 == channel && voice.stream != null) {
                        voice.stream.rate = this.rateOf(voice.scene, voice.animation, voice.offsetZ * 1059417007, channel);
                    }
                }
                break;
            default:
                break;
        }
    }

    void controller(int channel, int number, int value) {
        if (number == 0) {
            this.banks[channel] = (this.banks[channel] & ~0x1fc000) + (value << 14);
        } else if (number == 32) {
            this.banks[channel] = (this.banks[channel] & ~0x3f80) + (value << 7);
        } else if (number == 7) {
            this.channelVolumes[channel] = value;
        } else if (number == 10) {
            this.channelPans[channel] = value;
        } else if (number == 120 || number == 123) {
            for (Voice voice = (Voice) this.mixer.queue.first(); voice != null; voice = (Voice) this.mixer.queue.next()) {
                if (voice.channel * 591677655 == channel) {
                    this.releaseVoice(voice, number == 120);
                }
            }
        } else if (number == 121) {
            this.channelVolumes[channel] = 100;
            this.channelPans[channel] = 64;
            this.bends[channel] = 0;
        }
    }

    /** A voice of the channel's patch for the key: its sample, at the key's pitch, velocity and pan. */
    void noteOn(int channel, int key, int velocity) {
        this.noteOff(channel, key);
        Instrument patch = (Instrument) this.patches.pollNode(this.programs[channel]);
        if (patch == null || patch.holders[key] == null) {
            return;
        }

        SoundSample sample = patch.holders[key].tryGet();
        int rate = this.rateOf(patch, sample, key, channel);
        long gain = (long) velocity * this.channelVolumes[channel] * (patch.volumes[key] & 255) * (patch.baseVolume * -1767540733) * 256 / (127L * 127 * 128 * 128);
        int pan = Math.max(0, Math.min(128, (patch.pans[key] & 255) + this.channelPans[channel] - 64)) * 2;
        SampleStream stream = sample == null ? null : SampleStream.create(sample, rate, (int) Math.min(256, gain), pan);
        if (stream == null) {
            return;
        }

        if (patch.values[key] < 0) {
            stream.setLoopCount(-1);
        }

        Voice voice = new Voice();
        voice.channel = channel * 1227434727;
        voice.offsetZ = key * 233884495;
        voice.scene = patch;
        voice.animation = sample;
        voice.buffer = patch.keyChunks[key];
        voice.stream = stream;
        voice.tileCount = 0;
        this.mixer.queue.addLast(voice);
    }

    /** The stream rate (1/256 sample per output sample) of a key: the sample's own rate at its root pitch. */
    int rateOf(Instrument patch, SoundSample sample, int key, int channel) {
        if (sample == null) {
            return 256;
        }

        int pitch = key * 256 + this.bends[channel] - (patch.keyOffsets[key] & 0x7fff);
        return (int) (256.0 * sample.sampleRate / (Config.sampleRate * 1063377631) * Math.pow(2.0, pitch / 3072.0));
    }

    void noteOff(int channel, int key) {
        for (Voice voice = (Voice) this.mixer.queue.first(); voice != null; voice = (Voice) this.mixer.queue.next()) {
            if (voice.channel * 591677655 == channel && voice.offsetZ * 1059417007 == key) {
                this.releaseVoice(voice, false);
            }
        }
    }

    /** A released voice fades out over a fiftieth of a second (at once when cut). */
    void releaseVoice(Voice voice, boolean cut) {
        if (voice.stream != null && !voice.stream.stopAfterRamp) {
            voice.stream.fadeOut(cut ? 0 : Config.sampleRate * 1063377631 / 50);
        }
    }

    /**
     * Mixes length samples: the voices play piece by piece up to each event, which then runs; the
     * sum goes into out at the player's volume. Paused or released, the player adds nothing.
     */
    @Override
    protected synchronized void writeRange(int[] out, int offset, int length) {
        if (this.paused || this.released) {
            return;
        }

        int shift = RxPool.pooling ? 1 : 0;
        if (this.scratch.length < length << shift) {
            this.scratch = new int[length << shift];
        }

        java.util.Arrays.fill(this.scratch, 0, length << shift, 0);
        this.advance(length, true);
        int gain = this.volume;
        for (int index = 0; index < length << shift; index++) {
            out[(offset << shift) + index] += this.scratch[index] * gain >> 8;
        }
    }

    /** Moves the track and its voices on by length samples without mixing them. */
    @Override
    protected synchronized void writeOne(int length) {
        if (this.paused || this.released) {
            return;
        }

        this.advance(length, false);
    }

    void advance(int length, boolean mix) {
        int done = 0;
        this.runEvents();
        while (done < length) {
            int step = length - done;
            if (this.events != null && this.untilEvent < step) {
                step = (int) this.untilEvent;
            }

            if (mix) {
                AudioSink.writeBlock(this.mixer, this.scratch, done, step);
            } else {
                this.mixer.writeOne(step);
            }

            done += step;
            this.offset += step;
            this.untilEvent -= step;
            this.runEvents();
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

    /** The player counts once against the output's load; its voices are mixed inside it. */
    @Override
    protected int readPosition() {
        return 1;
    }

    @Override
    protected int sampleCount() {
        return 1;
    }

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
