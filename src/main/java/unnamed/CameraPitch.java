package unnamed;

/** The pitch of the alternate camera; stored multiplied (written * 1868523425). */
final class CameraPitch {
    static int alternatePitch;

    private CameraPitch() {
    }
}
