/*
 * Holds four named release tracks, each with a name and a code stored as its ordinal times a
 * constant, plus two static helpers. hashState folds three key parts into one int hash.
 * updateMovement places an actor between its start and end positions according to elapsed client
 * cycles, gated by its animation state.
 */
package unnamed;

public class ReleaseTrack {

    public static final int LIMIT = 0x2f;
    static final int BUFFER_SIZE = 0x20;
    static final ReleaseTrack LIVE = new ReleaseTrack("LIVE", 0x0);
    static final ReleaseTrack BUILDLIVE = new ReleaseTrack("BUILDLIVE", 0x3);
    static final ReleaseTrack RC = new ReleaseTrack("RC", 0x1);
    static final ReleaseTrack WIP = new ReleaseTrack("WIP", 0x2);
    public final String name;
    public final int code;

    ReleaseTrack(String name, int ordinal) {
        this.name = name;
        this.code = ordinal * 0x718d3695;
    }

    /**
     * A null state throws a NullPointerException. Otherwise the hash is ((728984776 + h1) *
     * 695027304 + h2) * 31 + h3 over first, second and third, wrapping on overflow, so swapping
     * parts usually changes it.
     */
    public static int hashState(ConfigKey state) {
        if (state == null) {
            state.nullCheck();
        }
        return ((728984776 + state.first.hashCode()) * 695027304
                + state.second.hashCode()) * 31
                + state.third.hashCode();
    }

    /**
     * Interpolation runs when the move ends this cycle or the actor is not moving. Otherwise it
     * runs unless a non-looping sequence's next sub-frame still fits within its current frame
     * length. bias must be positive: a non-positive value throws on the moving path, or returns
     * early on a looping one.
     */
    static final void updateMovement(Actor npc, byte bias) {
        try {
            boolean cycleMismatch = npc.moveEndCycle * 69976937
                    != client.cycle * 1759706017;
            boolean snapNpc;
            if (cycleMismatch) {
                if (bias <= 0)
                    throw new IllegalStateException();
                snapNpc = !Actor.isMoving(npc,
                        2125422907);
            } else {
                snapNpc = true;
            }
            boolean runSequence;
            if (!snapNpc) {
                if (bias <= 0)
                    throw new IllegalStateException();
                SequenceDefinition sequence = AnimationState
                        .sequenceOf(npc.animation,
                                1045669000);
                runSequence = true;
                if (sequence != null) {
                    if (sequence.isLooping(
                            (byte) 19)) {
                        if (bias <= 0)
                            return;
                    } else {
                        int currentCycle = AnimationState
                                .subFrameOf(npc.animation,
                                        859206463) + 1;
                        int cycleLimit = sequence.frameLengths[npc.animation
                                .getFrame(
                                        -609025707)];
                        if (currentCycle > cycleLimit)
                            runSequence = true;
                        else
                            runSequence = false;
                    }
                }
            } else {
                runSequence = snapNpc;
            }
            if (runSequence) {
                int dx = npc.moveEndCycle * 69976937
                        - npc.moveStartCycle * 108069351;
                int dy = client.cycle * 1759706017
                        - npc.moveStartCycle * 108069351;
                int wg = npc.size * 1257575232
                        + npc.startX * 291177600;
                int wh = npc.size * 1257575232
                        + npc.startY * -1091697536;
                int wi = npc.size * 1257575232
                        + npc.endX * 1152127104;
                int wj = npc.size * 1257575232
                        + npc.endY * -980546688;
                // dx is the total move duration and dy the elapsed part, so each coordinate is
                // (end * dy + start * (dx - dy)) / dx. With dx 10, dy 4, start 100 and end 200
                // this gives 140, and a dx of 0 throws an ArithmeticException that is wrapped
                // below.
                int remaining = dx - dy;
                npc.x = (wi * dy + wg * remaining) / dx
                        * 1875668551;
                npc.y = (wj * dy + wh * remaining) / dx
                        * -122983271;
            }

            // These resets run whether or not the position was updated.
            npc.moving = 0x0;
            npc.counter = npc.speed * -950807473;
            npc.timer = npc.counter * 1559750685;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "pv.ia()");
        }
    }

    /**
     * Builds a fresh array on each call, ordered BUILDLIVE, LIVE, WIP, RC rather than by
     * declaration order or by code.
     */
    public static ReleaseTrack[] values() {
        return new ReleaseTrack[]{BUILDLIVE, LIVE, WIP, RC};
    }

    public static ReleaseTrack[] allValues() {
        return new ReleaseTrack[]{BUILDLIVE, LIVE, WIP, RC};
    }

    public static ReleaseTrack[] getValues() {
        return new ReleaseTrack[]{BUILDLIVE, LIVE, WIP, RC};
    }

    public static ReleaseTrack[] listValues() {
        return new ReleaseTrack[]{BUILDLIVE, LIVE, WIP, RC};
    }

}
