package unnamed;

/**
 * Holds the source of sound output buffers that SoundOutput's create methods ask for a new one, the
 * client's sound output (made once, at the client's set-up) and the mixer at its head, under which
 * sound effects and music play.
 */
public class SoundSystem {
    static ModelSource provider = new SoundOutputFactory();
    static SoundOutput output;
    static SoundMixer mixer;

    /**
     * Makes the client's sound output, at its set-up: the rate Config.sampleRate (PcmMixer's
     * 22050), channel 0 with room for 2048 samples, a new mixer at its head. An output that a
     * client before this one made (its screen gone) is closed first, which frees its channel.
     */
    static void open() {
        if (output != null) {
            output.close();
        }

        Config.sampleRate = PcmMixer.SAMPLE_RATE * -540516065;
        output = SoundOutput.create(null, 0, 2048);
        output.setHead(mixer = new SoundMixer());
    }
}
