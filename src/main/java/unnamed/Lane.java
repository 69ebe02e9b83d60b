/*
 * Defines three fixed Lane constants that act as a Layout, plus static helpers for painting, a
 * pick check and actor animation changes. Each constant stores its arguments multiplied by
 * constants, and every Layout getter returns the stored length multiplied by one shared constant.
 * applyInteraction uses the actor's current sequence, the requested one and their priorities to
 * decide whether to restart, keep or replace the animation.
 */
package unnamed;

import xyz.galderel.compat.java.awt.Graphics;

public class Lane implements Layout {

    static final int MASK = 0x11111111;
    public static final Lane NONE = new Lane(0x0, 0x0);
    static final Lane START = new Lane(0x1, 0x1);
    static final Lane END = new Lane(0x2, 0x2);
    public final int offset;
    int length;

    Lane(int offset, int length) {
        // offset is public and is read as stored; only length is rescaled by the getters.
        this.offset = offset * 1055578935;
        this.length = length * -19418663;
    }

    @Override
    public int getIndex() {
        // getIndex, getCount and getOffset all return the same scaled length, so the three calls
        // agree for any Lane.
        return this.length * -2127446423;
    }

    @Override
    public int getCount() {
        return this.length * -2127446423;
    }

    @Override
    public int getOffset() {
        return this.length * -2127446423;
    }

    @Override
    public int getValue(byte elevation) {
        int length;
        // A runtime failure in the read is rethrown through ErrorWrapper.wrap, tagged with this
        // method's label.
        try {
            length = this.length;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "pz.av()");
        }
        return length * -2127446423;
    }

    public static void paintCanvas(GameEngine engine, Graphics g) {
        // A null engine fails here with a NullPointerException, so painting only ever reaches a
        // non-null engine.
        if(engine == null) {
            engine.nullCheck();
        }

        engine.paint(g);
    }

    /**
     * Builds a fresh array on each call, in the order NONE, START, END, so callers may change it
     * without touching the constants.
     */
    public static Lane[] values() {
        return new Lane[]{NONE, START, END};
    }

    public static Lane[] allValues() {
        return new Lane[]{NONE, START, END};
    }

    public static Lane[] getValues() {
        return new Lane[]{NONE, START, END};
    }

    public static boolean isActiveWidget(CollisionMap rsi) {
        // rsi must be non-null. True while a pick is pending and the last one hit a tile.
        return rsi.active && rsi.targetId != -1;
    }

    /**
     * Decides how an actor reacts to a requested sequence. If it matches the current sequence and
     * is not -1, the replay mode decides between a restart and a continue. A -1 request, or an
     * actor with no sequence, takes the request outright. Otherwise the request wins only if its
     * priority is at least the current one's. replacementPriority must equal the guard constant at
     * each check, or IllegalStateException is thrown. For example, with current priority 3 and
     * requested priority 3, the sequence is replaced because ties go to the request.
     */
    static void applyInteraction(Actor holder, int replacementSequenceId, int priority, int replacementPriority) {
        try {
            SequenceDefinition currentSequence = AnimationState.sequenceOf(holder.animation,
                    -1079767838);

            if(replacementSequenceId == holder.animation.getSequenceId(
                    469777406)) {
                if(replacementPriority != -40656488) {
                    throw new IllegalStateException();
                }

                if(-1 != replacementSequenceId) {
                    if(replacementPriority != -40656488) {
                        throw new IllegalStateException();
                    }

                    int currentSequenceType = currentSequence.replayMode
                            * 564693013;
                    // Replay mode 1 restarts the frames and sets the move counter from priority.
                    // Mode 2 only resets the frame cycle. Any other mode leaves the running
                    // sequence as it is.
                    if(1 == currentSequenceType) {
                        holder.animation.resetFrameState((byte) 33);
                        holder.moveCounter = priority * -296795651;
                    }

                    if(2 == currentSequenceType) {
                        if(replacementPriority != -40656488) {
                            throw new IllegalStateException();
                        }

                        holder.animation.resetFrameCycle((byte) 11);
                        return;
                    }
                    return;
                }
            }

            if(-1 == replacementSequenceId || !AnimationState.hasSequence(holder.animation, -831296794)) {
                AnimationState.setSequenceState(holder.animation, replacementSequenceId,
                        322149493);
                holder.animation.resetFrameState((byte) 60);
                holder.moveCounter = priority * -296795651;
                holder.pathLengthAtAnimation = holder.pathLength * -1060830063;
            } else if (replacementPriority == -40656488){
                SequenceDefinition replacementSequence = AnimationSequence.loadSequence(replacementSequenceId,
                        -1961717996);
                if(replacementSequence.priority * -1808717695 >= currentSequence.priority
                        * -1808717695) {
                    if(replacementPriority != -40656488) {
                        throw new IllegalStateException();
                    }

                    AnimationState.setSequenceState(holder.animation, replacementSequenceId,
                            322149493);
                    holder.animation.resetFrameState((byte) 60);
                    holder.moveCounter = priority * -296795651;
                    holder.pathLengthAtAnimation = holder.pathLength * -1060830063;
                }
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "pz.im()");
        }
    }

}
