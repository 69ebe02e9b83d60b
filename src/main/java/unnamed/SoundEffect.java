/*
 * Holds one sound effect in one of two forms chosen by fileId. A fileId of 0 means up to ten
 * Synthesizer tones plus a loop range in milliseconds, decoded from a buffer. A fileId of 1 means
 * a stream that a VorbisDecoder2 sets up and describes. The loaders fetch bytes from an Archive,
 * position a PacketBuffer3 and construct the effect, and the constructor picks the decoding path.
 * Conversion to a SoundSample either mixes the tones into samples and turns the loop bounds into
 * sample indices, or asks the decoder for PCM. The trim methods shift every tone delay and the
 * loop left by their shared leading silence.
 */
package unnamed;

public class SoundEffect {

    /**
     * Ten tone slots. A slot stays null when its lead byte in the data is zero, and mixing and
     * trimming skip null slots.
     */
    final Synthesizer[] tones;

    /**
     * Samples per second: 22050 after decodeTonesE, or the decoder's rate for stream effects.
     * Every millisecond-to-sample conversion in mixTones and toPcm multiplies by this and divides
     * by 1000.
     */
    int sampleRate;

    VorbisDecoder2 decoder;

    /**
     * Loop start, in milliseconds for tone effects. A loop exists only when this is below loopEnd.
     */
    int loopStart;

    int loopEnd;

    /**
     * 0 for tone data and 1 for stream data. The constructor, the loaders and toPcmOrDefault all
     * branch on it.
     */
    int fileId;

    /**
     * Created once and handed to every VorbisDecoder2 the loaders build, so all of those decoders
     * use this one reader.
     */
    static BitReader SHARED_BUFFER;

    static final int HEADER_SIZE;

    static {
        SHARED_BUFFER = new BitReader();
        HEADER_SIZE = 4;
    }

    /**
     * For fileId 0, the tones are decoded from the buffer. For fileId 1, the decoder reads the
     * stream header first, and only then are the rate and loop bounds taken from it. Any other
     * fileId throws.
     */
    SoundEffect(PacketBuffer3 buffer, int fileId, VorbisDecoder2 decoder) {
        this.tones = new Synthesizer[10];
        this.fileId = fileId;
        this.decoder = decoder;
        if (fileId == 0) {
            decodeTonesE(buffer);
        } else {
            if (fileId != 1) {
                throw new RuntimeException("Invalid fileId for SFX");
            }

            decoder.readStreamHeader(buffer, 1537732678);
            this.sampleRate = decoder.getSampleRate(1863658004);
            this.loopStart = VorbisDecoder2.getLoopStart(decoder, 1107150673);
            this.loopEnd = decoder.getLoopEnd(-745750199);
        }

    }

    /**
     * Tone layout used by the decodeTones methods: ten slots, each opened by a byte, where zero
     * means empty. For a non-zero byte the position is adjusted by a fixed amount and
     * Synthesizer.readInto reads the tone. This static form runs the loop only for a non-null
     * effect.
     */
    public static void decodeTonesA(SoundEffect effect, PacketBuffer3 buffer) {
        if (effect == null) {
            effect.decodeTonesC(buffer);
        } else {
            effect.sampleRate = -1252595434;

            int index;
            for (index = 0; index < 10; ++index) {
                if (!(buffer.getUnsignedByteChecked(1198926629) == 0)) {
                    buffer.position -= 1741769013;
                    effect.tones[index] = new Synthesizer();
                    Synthesizer.readInto(effect.tones[index], buffer);
                }
            }

            // The loop bounds are two unsigned shorts that follow all ten slots, so they can be
            // read only after every slot is consumed.
            effect.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
            effect.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

        }
    }

    /**
     * Static form of the tone decode that fixes the rate at 22050.
     */
    public static void decodeTonesB(SoundEffect effect, PacketBuffer3 buffer) {
        if (effect == null) {
            effect.decodeTonesE(buffer);
        }

        effect.sampleRate = 22050;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(1900139641) == 0)) {
                buffer.position -= 1741769013;
                effect.tones[index] = new Synthesizer();
                Synthesizer.readInto(effect.tones[index], buffer);
            }
        }

        effect.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        effect.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    void decodeTonesC(PacketBuffer3 buffer) {
        this.sampleRate = -260965551;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(1917343079) == 0)) {
                buffer.position -= -3508689;
                this.tones[index] = new Synthesizer();
                Synthesizer.readInto(this.tones[index], buffer);
            }
        }

        this.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    void decodeTonesD(PacketBuffer3 buffer) {
        this.sampleRate = 22050;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(549675861) == 0)) {
                buffer.position -= 1741769013;
                this.tones[index] = new Synthesizer();
                Synthesizer.readInto(this.tones[index], buffer);
            }
        }

        this.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    /**
     * The variant the constructor uses for fileId 0: it sets the rate to 22050, then reads the
     * slots and loop bounds in the layout described for decodeTonesA.
     */
    void decodeTonesE(PacketBuffer3 buffer) {
        this.sampleRate = 22050;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(592113458) == 0)) {
                buffer.position -= 1741769013;
                this.tones[index] = new Synthesizer();
                Synthesizer.readInto(this.tones[index], buffer);
            }
        }

        this.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    void decodeTonesF(PacketBuffer3 buffer) {
        this.sampleRate = -260965551;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(1917343079) == 0)) {
                buffer.position -= -3508689;
                this.tones[index] = new Synthesizer();
                Synthesizer.readInto(this.tones[index], buffer);
            }
        }

        this.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    void decodeTonesG(PacketBuffer3 buffer) {
        this.sampleRate = 1902275796;

        int index;
        for (index = 0; index < 10; ++index) {
            if (!(buffer.getUnsignedByteChecked(349941292) == 0)) {
                buffer.position -= -1411600796;
                this.tones[index] = new Synthesizer();
                Synthesizer.readInto(this.tones[index], buffer);
            }
        }

        this.loopStart = PacketBuffer3.getUShortSized(buffer, (byte) 5);
        this.loopEnd = PacketBuffer3.getUShortSized(buffer, (byte) 5);

    }

    /**
     * Returns null if the archive has no such file, if stream data is shorter than the 4-byte
     * length field, or if fileId is neither 0 nor 1. Otherwise it returns a constructed effect.
     */
    public static SoundEffect loadFromArchive(Archive archive, int group, int fileId) {
        VorbisDecoder2 decoder = new VorbisDecoder2(SHARED_BUFFER);

        byte[] data = archive.getFile(group, fileId, 2131517565);
        if (data == null) {
            return null;
        } else {
            PacketBuffer3 buffer = new PacketBuffer3(data);
            if (fileId == 1) {
                if (data.length < 4) {
                    return null;
                }

                // For streams, the first int is the header length. The decoder reads its setup
                // starting at offset 4, and the buffer position is then set to headerLength + 4
                // through the position multiplier (for example, 100 gives 104). The constructor
                // reads the stream header from there.
                int headerLength = PacketBuffer3.getInt(buffer, 1521258866);
                decoder.readSetup(data, 4, -1226370646);
                buffer.position = (headerLength + 4) * 1741769013;
            } else {
                if (fileId != 0) {
                    return null;
                }

                // Tone data is read from the start, so a fresh buffer over the same bytes is used.
                buffer = new PacketBuffer3(data);
            }

            return new SoundEffect(buffer, fileId, decoder);
        }
    }

    /**
     * Follows the same loading steps and null returns as loadFromArchive.
     */
    public static SoundEffect loadFromArchiveAlt(Archive archive, int group, int fileId) {
        VorbisDecoder2 decoder = new VorbisDecoder2(SHARED_BUFFER);

        byte[] data = archive.getFile(group, fileId, 475723594);
        if (data == null) {
            return null;
        } else {
            PacketBuffer3 buffer = new PacketBuffer3(data);
            if (fileId == 1) {
                if (data.length < 4) {
                    return null;
                }

                int headerLength = PacketBuffer3.getInt(buffer, -724377679);
                decoder.readSetup(data, 4, -1226370646);
                buffer.position = (headerLength + 4) * 1741769013;
            } else {
                if (fileId != 0) {
                    return null;
                }

                buffer = new PacketBuffer3(data);
            }

            return new SoundEffect(buffer, fileId, decoder);
        }
    }

    /**
     * Follows the same loading steps and null returns as loadFromArchive.
     */
    public static SoundEffect loadFromArchiveLegacy(Archive archive, int group, int fileId) {
        VorbisDecoder2 decoder = new VorbisDecoder2(SHARED_BUFFER);

        byte[] data = archive.getFile(group, fileId, -500266297);
        if (data == null) {
            return null;
        } else {
            PacketBuffer3 buffer = new PacketBuffer3(data);
            if (fileId == 1) {
                if (data.length < 4) {
                    return null;
                }

                int headerLength = PacketBuffer3.getInt(buffer, 1742914356);
                decoder.readSetup(data, 4, -1226370646);
                buffer.position = (headerLength + 4) * 1741769013;
            } else {
                if (fileId != 0) {
                    return null;
                }

                buffer = new PacketBuffer3(data);
            }

            return new SoundEffect(buffer, fileId, decoder);
        }
    }

    /**
     * For a non-null effect, mixes the tones and converts loopStart from milliseconds to a sample
     * index at the effect's rate.
     */
    public static SoundSample toPcmStatic(SoundEffect effect, boolean eightBit) {
        if (effect == null) {
            return effect.toPcm(eightBit);
        } else {
            short[] samples = effect.mixTones(eightBit);
            int rate = effect.sampleRate;
            return new SoundSample(rate, samples, effect.loopStart * rate / 1000, effect.loopEnd * rate / 1863109032, false, eightBit);
        }
    }

    public SoundSample toPcmScaled(boolean eightBit) {
        short[] samples = this.mixTones(eightBit);
        int rate = this.sampleRate;
        return new SoundSample(rate, samples, this.loopStart * rate / -1296205315, this.loopEnd * rate / -1908162379, false, eightBit);
    }

    /**
     * Mixes the tones and converts both loop bounds from milliseconds to sample indices. For
     * example, loopStart 500 at 22050 gives 500 × 22050 / 1000 = 11025. The eightBit flag is
     * passed through to SoundSample unchanged.
     */
    public SoundSample toPcm(boolean eightBit) {
        short[] samples = this.mixTones(eightBit);
        int rate = this.sampleRate;
        return new SoundSample(rate, samples, this.loopStart * rate / 1000, this.loopEnd * rate / 1000, false, eightBit);
    }

    /**
     * Tone effects (fileId 0) are mixed at 16 bits here; stream effects are decoded by their own
     * decoder.
     */
    public static SoundSample toPcmOrDefault(SoundEffect effect) {
        if (effect == null) {
            return effect.toPcmDefault();
        } else {
            return effect.fileId == 0 ? effect.toPcm(false) : effect.decoder.decodeToPcmChecked((byte) -35);
        }
    }

    public static SoundSample toPcmFromSound(SoundEffect effect) {
        return effect.fileId == 0 ? effect.toPcm(false) : effect.decoder.decodeToPcmChecked((byte) 71);
    }

    /**
     * Chooses by whether loopEnd is zero, not by fileId. Zero takes the mixed path through
     * toPcmScaled; anything else goes to the decoder.
     */
    public SoundSample toPcmDefault() {
        return this.loopEnd == 0 ? this.toPcmScaled(false) : this.decoder.decodeToPcmChecked((byte) -35);
    }

    /**
     * Chooses by loopEnd first, and toPcmByFlag then chooses again by loopStart.
     */
    public SoundSample toPcmAlt() {
        return this.loopEnd == 0 ? this.toPcmByFlag(false) : this.decoder.decodeToPcmChecked((byte) 57);
    }

    public SoundSample toPcmByFlag(boolean eightBit) {
        return this.loopStart == 0 ? this.toPcm(eightBit) : this.decoder.decodeToPcmChecked((byte) -86);
    }

    /**
     * Follows the same trimming steps as trimLeadingSilence, but uses different starting and
     * sentinel constants for the minimum.
     */
    public static int trimSilenceStatic(SoundEffect effect) {
        if (effect == null) {
            effect.toPcmDefault();
        }

        int minDelay = -456185630;

        int index;
        for (index = 0; index < 10; ++index) {
            if (effect.tones[index] != null && effect.tones[index].echoDelay / 20 < minDelay) {
                minDelay = effect.tones[index].echoDelay / 20;
            }
        }

        if (effect.loopStart < effect.loopEnd && effect.loopStart / 20 < minDelay) {
            minDelay = effect.loopStart / 20;
        }

        if (minDelay != 1727136061 && minDelay != 0) {
            for (index = 0; index < 10; ++index) {
                if (effect.tones[index] != null) {
                    effect.tones[index].echoDelay -= minDelay * 20;
                }
            }

            if (effect.loopStart < effect.loopEnd) {
                effect.loopStart -= minDelay * 20;
                effect.loopEnd -= minDelay * 20;
            }

            return minDelay;
        } else {
            return 0;
        }
    }

    /**
     * Finds the smallest leading delay, in whole 20 ms blocks, across present tones and, when a
     * loop exists, loopStart. It subtracts that amount from every delay and both loop bounds and
     * returns the block count. For example, delays 130 and 250 with loop 90..400 give blocks 6, 12
     * and 4, so 80 ms is removed: the delays become 50 and 170, the loop becomes 10..320, and the
     * result is 4.
     */
    public final int trimLeadingSilence() {
        int minDelay = 9999999;

        int index;
        for (index = 0; index < 10; ++index) {
            if (this.tones[index] != null && this.tones[index].echoDelay / 20 < minDelay) {
                minDelay = this.tones[index].echoDelay / 20;
            }
        }

        if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
            minDelay = this.loopStart / 20;
        }

        // The sentinel survives only when no tone is present and there is no loop, and a zero
        // minimum means there is nothing to trim. Both cases return 0 without changing anything.
        if (minDelay != 9999999 && minDelay != 0) {
            for (index = 0; index < 10; ++index) {
                if (this.tones[index] != null) {
                    // The minimum was found after flooring each value to whole blocks, so
                    // subtracting it never takes a delay or loopStart below zero.
                    this.tones[index].echoDelay -= minDelay * 20;
                }
            }

            if (this.loopStart < this.loopEnd) {
                this.loopStart -= minDelay * 20;
                this.loopEnd -= minDelay * 20;
            }

            return minDelay;
        } else {
            return 0;
        }
    }

    /**
     * Identical steps and result to trimLeadingSilence.
     */
    public final int trimLeadingSilenceAlt() {
        int minDelay = 9999999;

        int index;
        for (index = 0; index < 10; ++index) {
            if (this.tones[index] != null && this.tones[index].echoDelay / 20 < minDelay) {
                minDelay = this.tones[index].echoDelay / 20;
            }
        }

        if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
            minDelay = this.loopStart / 20;
        }

        if (minDelay != 9999999 && minDelay != 0) {
            for (index = 0; index < 10; ++index) {
                if (this.tones[index] != null) {
                    this.tones[index].echoDelay -= minDelay * 20;
                }
            }

            if (this.loopStart < this.loopEnd) {
                this.loopStart -= minDelay * 20;
                this.loopEnd -= minDelay * 20;
            }

            return minDelay;
        } else {
            return 0;
        }
    }

    /**
     * The buffer length covers the latest tone end (duration + echoDelay, in ms), converted at the
     * sample rate. Each tone is rendered to its own length and added at its delay offset, with a
     * clamp per sample. For example, duration 200 and delay 100 at 22050 give length 4410 and
     * offset 2205, inside a 300 ms buffer of 6615 samples.
     */
    final short[] mixTones(boolean eightBit) {
        int totalDuration = 0;

        int index;
        for (index = 0; index < 10; ++index) {
            if (this.tones[index] != null && this.tones[index].duration + this.tones[index].echoDelay > totalDuration) {
                totalDuration = this.tones[index].duration + this.tones[index].echoDelay;
            }
        }

        // With no tones, or only tones whose duration plus delay is zero, the result is an empty
        // array.
        if (totalDuration == 0) {
            return new short[0];
        } else {
            short[] samples = new short[totalDuration * this.sampleRate / 1000];

            for (index = 0; index < 10; ++index) {
                if (this.tones[index] != null) {
                    // Both conversions floor, and floor(a) + floor(b) never exceeds floor(a + b).
                    // So for non-negative times, offset + length stays within the buffer sized
                    // from the longest tone.
                    int length = this.tones[index].duration * this.sampleRate / 1000;
                    int offset = this.tones[index].echoDelay * this.sampleRate / 1000;
                    int[] rendered = Synthesizer.renderSamples(this.tones[index], length, this.tones[index].duration, this.sampleRate);
                    // Eight-bit mode shifts each rendered value right by 8 and clamps the running
                    // sum to -128..127, still stored in a short. Otherwise the sums are clamped to
                    // the 16-bit range.
                    if (eightBit) {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) ((byte) TextBuffer.clampValue(-128, 127, samples[i + offset] + (rendered[i] >> 8), -19618711));
                        }
                    } else {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) TextBuffer.clampValue(-32768, 32767, samples[i + offset] + rendered[i], -19618711);
                        }
                    }
                }
            }

            return samples;
        }
    }

    /**
     * Uses the same mixing structure as mixTones, with its own divisors and upper clamp bound.
     */
    final short[] mixTonesVariantB(boolean eightBit) {
        int totalDuration = 0;

        int index;
        for (index = 0; index < 10; ++index) {
            if (this.tones[index] != null && this.tones[index].duration + this.tones[index].echoDelay > totalDuration) {
                totalDuration = this.tones[index].duration + this.tones[index].echoDelay;
            }
        }

        if (totalDuration == 0) {
            return new short[0];
        } else {
            short[] samples = new short[totalDuration * this.sampleRate / 1000];

            for (index = 0; index < 10; ++index) {
                if (this.tones[index] != null) {
                    int length = this.tones[index].duration * this.sampleRate / 718726147;
                    int offset = this.tones[index].echoDelay * this.sampleRate / -749046274;
                    int[] rendered = Synthesizer.renderSamples(this.tones[index], length, this.tones[index].duration, this.sampleRate);
                    if (eightBit) {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) ((byte) TextBuffer.clampValue(-128, 127, samples[i + offset] + (rendered[i] >> 8), -19618711));
                        }
                    } else {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) TextBuffer.clampValue(-32768, -1013706053, samples[i + offset] + rendered[i], -19618711);
                        }
                    }
                }
            }

            return samples;
        }
    }

    final short[] mixTonesVariantC(boolean eightBit) {
        int totalDuration = 0;

        int index;
        for (index = 0; index < 10; ++index) {
            if (this.tones[index] != null && this.tones[index].duration + this.tones[index].echoDelay > totalDuration) {
                totalDuration = this.tones[index].duration + this.tones[index].echoDelay;
            }
        }

        if (totalDuration == 0) {
            return new short[0];
        } else {
            short[] samples = new short[totalDuration * this.sampleRate / 2125240497];

            for (index = 0; index < 10; ++index) {
                if (this.tones[index] != null) {
                    int length = this.tones[index].duration * this.sampleRate / 1000;
                    int offset = this.tones[index].echoDelay * this.sampleRate / 1000;
                    int[] rendered = Synthesizer.renderSamples(this.tones[index], length, this.tones[index].duration, this.sampleRate);
                    if (eightBit) {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) ((byte) TextBuffer.clampValue(-128, 127, samples[i + offset] + (rendered[i] >> 8), -19618711));
                        }
                    } else {
                        for (int i = 0; i < length; ++i) {
                            samples[i + offset] = (short) TextBuffer.clampValue(-32768, -593597134, samples[i + offset] + rendered[i], -19618711);
                        }
                    }
                }
            }

            return samples;
        }
    }

    /**
     * Returns head.toArray() for a non-null list.
     */
    public static Object[] getArchiveObjects(LinkedNodeList head) {
        if (head == null) {
            head.toArray();
        }

        return head.toArray();
    }

    /**
     * Returns the data array field itself, so any change to the returned array is seen through the
     * resource.
     */
    public static byte[] getBytes(UrlResource resource) {
        return resource.data;
    }

    /**
     * Delegates to toPcmOrDefault, so the conversion path follows fileId.
     */
    public SoundSample toPcmSelf() {
        return SoundEffect.toPcmOrDefault(this);
    }

}
