package unnamed;

/** How far the camera backs off at a pitch, as a factor of 256. */
final class PitchScale {
    static final int LOWEST_PITCH = 128;

    private PitchScale() {
    }

    /** 256 at the lowest pitch, growing by 2 a step as the camera looks further down. */
    static int pitchScale(int pitch, byte guard) {
        return 256 + Math.max(0, pitch - LOWEST_PITCH) * 2;
    }
}
