/*
 * Tracks, for the name held in text, a staged check against an Archive: an initial file must be
 * ready, then an optional middle file, then a final one, after which finished is set. Each setter
 * replaces the name, resets the stage to zero and runs advanceChecked once. Later calls to advance
 * or advanceChecked move it on as files become ready, and getState reports the stage. The stage is
 * stored multiplied by a constant and read as state * 1654350401, with 33 and 66 as the middle and
 * final stages.
 */
package unnamed;

public class TextStateMachine {

    /**
     * Equals the 33 at which the middle stage starts.
     */
    static final int STATE_LIMIT = 33;
    static final int STATE_START = 0;
    static final int STATE_MAX = 100;
    static PaletteSprite[] cachedTables;
    boolean finished = false;
    Archive owner;
    /**
     * Stored stage; the readable value is state * 1654350401.
     */
    int state = 0;
    /**
     * The setters compare it by reference, so an equal but distinct string restarts the stages.
     */
    String text;

    TextStateMachine(Archive owner) {
        this.owner = owner;
    }

    /**
     * Ignores null, empty or the identical string object; otherwise it restarts at stage 0 and
     * advances at once. setTextB, setTextC and setTextD differ only in the value passed to
     * advanceChecked.
     */
    void setTextA(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        if (s == text) {
            return;
        }
        text = s;
        state = 0;
        finished = false;
        advanceChecked(-1807280586);
    }

    void setTextB(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        if (s == text) {
            return;
        }
        text = s;
        state = 0;
        finished = false;
        advanceChecked(-1358322752);
    }

    void setTextC(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        if (text == this.text) {
            return;
        }
        this.text = text;
        state = 0;
        finished = false;
        advanceChecked(-1678304579);
    }

    /**
     * Acts only when token equals -1506087453; any other token, or empty text, returns with
     * nothing changed.
     */
    void setTextChecked(String text, int token) {
        if (text == null) {
            return;
        }
        if (token != -1506087453) {
            return;
        }
        try {
            if (!text.isEmpty()) {
                if (text == this.text) {
                    return;
                }
                this.text = text;
                state = 0;
                finished = false;
                advanceChecked(-810735163);
                return;
            }
            if (token != -1506087453) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vv.av()");
        }
    }

    void setTextD(String str) {
        if (str == null || str.isEmpty()) {
            return;
        }
        if (str == text) {
            return;
        }
        text = str;
        state = 0;
        finished = false;
        advanceChecked(-1632032413);
    }

    /**
     * Each ready stage falls through to the next within one call. An unready initial file leaves
     * the state below 33, so the later tests are skipped. A middle file that is present but
     * unready returns early, and an absent one goes straight to 66. Null text jumps to the end and
     * sets finished.
     */
    int advance() {
        if (text == null) {
            state = 1425530724;
            finished = true;
        } else {
            if (state * 1654350401 < 33 && owner.isFileReady(StateKind.INITIAL.code, text, -1370948692)) {
                state = 1458267617;
            }
            if (state * 1654350401 == 33) {
                if (owner.hasFile(StateKind.MIDDLE.code, text, -2099223550) && !owner.isFileReady(StateKind.MIDDLE.code, text, -1148248965)) {
                    return 1654350401 * state;
                }
                state = -1378432062;
            }
            if (state * 1654350401 == 66) {
                if (owner.isFileReady(text, StateKind.FINAL.code, -318965026)) {
                    state = 1425530724;
                    finished = true;
                }
            }
        }
        return state * 1654350401;
    }

    /**
     * Same stage walk as advance, but it returns early when the initial file isn't ready. Any i at
     * or above -769581854 throws IllegalStateException at the first branch reached, wrapped by
     * ErrorWrapper; every setter passes a lower value. Example: with the initial and middle files
     * ready and the final one not, one call goes 0 to 33 to 66 and returns 66.
     */
    int advanceChecked(int i) {
        try {
            if (text == null) {
                if (i >= -769581854) {
                    throw new IllegalStateException();
                }
                state = 1425530724;
                finished = true;
            } else {
                if (state * 1654350401 < 33) {
                    if (i >= -769581854) {
                        throw new IllegalStateException();
                    }
                    if (!owner.isFileReady(StateKind.INITIAL.code, text, -29860978)) {
                        if (i >= -769581854) {
                            throw new IllegalStateException();
                        }
                        return 1654350401 * state;
                    }
                    state = 1458267617;
                }
                if (state * 1654350401 == 33) {
                    if (owner.hasFile(StateKind.MIDDLE.code, text, -1571498542)) {
                        if (i >= -769581854) {
                            throw new IllegalStateException();
                        }
                        if (!owner.isFileReady(StateKind.MIDDLE.code, text, -1493374851)) {
                            if (i >= -769581854) {
                                throw new IllegalStateException();
                            }
                            return 1654350401 * state;
                        }
                    }
                    state = -1378432062;
                }
                if (state * 1654350401 == 66) {
                    if (!owner.isFileReady(text, StateKind.FINAL.code, -53435775)) {
                        if (i >= -769581854) {
                            throw new IllegalStateException();
                        }
                        return state * 1654350401;
                    }
                    state = 1425530724;
                    finished = true;
                }
            }
            return state * 1654350401;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vv.at()");
        }
    }

    /**
     * Returns the flag set when the final stage completes or text is null; i is not read.
     */
    boolean isFinished(int i) {
        try {
            return finished;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vv.ag()");
        }
    }

    /**
     * Readable stage with wrapping; b is not read, and getStateFast is the unwrapped form.
     */
    int getState(byte b) {
        try {
            return state * 1654350401;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "vv.an()");
        }
    }

    int getStateFast() {
        return state * 1654350401;
    }

}
