package unnamed;

/**
 * Sound settings: mixerThreadCount is the number of mixer threads; above 0, SoundOutput pumps its
 * channels from a scheduled MixerTask. Stored multiplied: written * 1094630615, read
 * * -1378093337 (the start value is 1).
 */
public class AudioSettings {
    static int mixerThreadCount = 1 * 1094630615;
}
