package unnamed;

/** The eight mix modes, in the fixed order that SampleMixer.defaultModes hands out. */
public enum MixMode {
    FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH
}
