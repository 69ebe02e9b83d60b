/*
 * Collects keyboard input through the ValueChecker callbacks and hands it out frame by frame. A
 * key press sets the held and pressed flags for codes 0..111, appends the code to a per-frame
 * press list of up to 128 entries, and pushes an entry into a 128-slot ring of key and character
 * events. The ring has three positions: writes advance writeIndex, and each frame call moves the
 * read position to the last snapshot and snapshots the current write position. nextKeyEvent then
 * drains entries up to that snapshot into lastKey and lastChar, and entries not drained before the
 * next frame call are skipped. Frame calls also empty the press and release lists and clear the
 * pressed and released flags, so per-frame queries must run between two frame calls.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class KeyEventBuffer implements ValueChecker {

    static final int QUEUE_CAPACITY = 128;

    static final int MAX_EVENTS = 1000;

    static final int MODIFIER_COUNT = 72;

    /**
     * Character of the ring entry last taken by a nextKeyEvent variant; it is 0 when that entry
     * came from a key press rather than a typed character.
     */
    public char lastChar;

    /**
     * Set from the ring slot's code times -1887256713, so it is not the raw key code;
     * character-only entries store -1 before that multiplication.
     */
    public int lastKey;

    /**
     * pressedKeys and releasedKeys are sized in allocateBuffers to match pressEvents and
     * releaseEvents (128 each). Unlike those lists, only clearEventCounters resets them, not the
     * frame calls.
     */
    public int[] pressedKeys;

    public int[] releasedKeys;

    /**
     * Number of valid entries at the front of pressedKeys; slots past it hold stale codes.
     */
    public int pressedCount;

    public int releasedCount;
    // Event counters and ring buffer indices are stored multiplied by odd constants.
    public int[] pressEvents = new int[QUEUE_CAPACITY];
    /**
     * Read as pressEventCount * -1355266525 and grown by adding 1984797067; a frame call stores 0,
     * which reads as an empty list.
     */
    public int pressEventCount = 0;
    int[] releaseEvents = new int[QUEUE_CAPACITY];
    /**
     * Read as releaseEventCount * 689848607 and grown by adding -1168901409; 0 reads as empty.
     */
    int releaseEventCount = 0;
    /**
     * charEvents and charKeyCodes together form the ring: each slot holds either a typed char with
     * code -1 or a key code with char 0.
     */
    char[] charEvents = new char[128];
    int[] charKeyCodes = new int[128];
    /**
     * readIndex (read as * 729836485) is the next entry to hand out, snapshotIndex (read as *
     * -436309025) is where reading stops this frame, and writeIndex (read as * -822332839) is the
     * next free slot.
     */
    int readIndex = 0;
    int writeIndex = 0;
    int snapshotIndex = 0;
    /**
     * Indexed by key code, so only codes 0..111 can be recorded; any other code makes the
     * recording callbacks fail on these writes.
     */
    boolean[] keyDownFlags = new boolean[112];
    boolean[] keyPressedFlags = new boolean[112];
    boolean[] keyReleasedFlags = new boolean[112];

    public KeyEventBuffer() {
        // Field initializers run before this body, so pressEvents and releaseEvents already exist
        // when allocateBuffers sizes the key lists from them.
        allocateBuffers();
    }

    @Override
    public boolean isAllowedCode(int keyCode) {
        // The ring entry is written before the flags, so a code outside 0..111 still lands in the
        // ring before the flag write throws.
        recordKeyDown(keyCode, -320593924);

        keyDownFlags[keyCode] = true;
        keyPressedFlags[keyCode] = true;
        keyReleasedFlags[keyCode] = false;

        // The += stores the grown count first, and the slot used is that new count minus one, so
        // the first press of a frame goes to index 0.
        if (pressEventCount * -1355266525 < QUEUE_CAPACITY) {
            pressEvents[(pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
        }
        return true;
    }

    @Override
    public boolean isValidIndex(int keyCode) {
        // Same steps as isAllowedCode, so either callback records a key press the same way.
        recordKeyDown(keyCode, -320593924);

        keyDownFlags[keyCode] = true;
        keyPressedFlags[keyCode] = true;
        keyReleasedFlags[keyCode] = false;

        if (pressEventCount * -1355266525 < QUEUE_CAPACITY) {
            pressEvents[(pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
        }
        return true;
    }

    @Override
    public boolean isReadyState(int keyCode) {
        // A release clears held and pressed and sets released, but adds nothing to the ring, so
        // nextKeyEvent never reports releases.
        keyDownFlags[keyCode] = false;
        keyPressedFlags[keyCode] = false;
        keyReleasedFlags[keyCode] = true;

        // The release is appended only while the release list holds fewer than QUEUE_CAPACITY.
        if (689848607 * releaseEventCount < QUEUE_CAPACITY) {
            releaseEvents[(releaseEventCount += -1168901409) * 689848607 - 1] = keyCode;
        }
        return true;
    }

    @Override
    public boolean acceptsLetter(char c) {
        // The slot after the write position, wrapped to 0..127 by & 127. If it equals the read
        // position the ring is full and the char is dropped, which keeps at most 127 unread
        // entries.
        int next = writeIndex * -822332839 + 1 & 127;
        if (readIndex * 729836485 != next) {
            charKeyCodes[writeIndex * -822332839] = -1;
            charEvents[writeIndex * -822332839] = c;
            writeIndex = next * 1939863017;
        }
        // Returns false even when the char was stored, unlike acceptsChar, which returns true.
        return false;
    }

    public static void writeBlock(RandomFile file) throws IOException {
        if (file == null) {
            file.close();
        } else {
            RandomFile.flush(file, false, (byte) -81);
        }
    }

    void recordKeyDown(int keyCode, int flag) {
        try {
            int next = writeIndex * -822332839 + 1 & 127;
            if (readIndex * 729836485 != next) {
                // Every call in this class passes -320593924; any other value fails here, after
                // the full check but before anything is written.
                if (flag != -320593924) {
                    throw new IllegalStateException();
                }
                // A key entry stores the code with char 0, where character entries store -1 with
                // the char.
                charKeyCodes[writeIndex * -822332839] = keyCode;
                charEvents[writeIndex * -822332839] = 0;
                writeIndex = next * 1939863017;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ad()");
        }
    }

    /**
     * Same ring write as recordKeyDown, without the flag check or exception wrapping.
     */
    void recordKeyCode(int keyCode) {
        int next = writeIndex * -822332839 + 1 & 127;
        if (readIndex * 729836485 != next) {
            charKeyCodes[writeIndex * -822332839] = keyCode;
            charEvents[writeIndex * -822332839] = 0;
            writeIndex = next * 1939863017;
        }
    }

    /**
     * True when any definition looked up from transforms, or, if transforms is null, the record itself,
     * has a decoded linkedId other than -1. mode must be positive once a check is reached,
     * otherwise IllegalStateException.
     */
    static boolean hasActiveSlots(ObjectDefinition record, byte mode) {
        try {
            if (record.transforms != null) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                int[] slots = record.transforms;
                for (int i = 0; i < slots.length; i++) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    // The first linked definition ends the search; an empty transforms array falls
                    // through to false.
                    if (EntityRegistry.lookup(slots[i], 1999308982).linkedId * -2059094647 != -1) {
                        return true;
                    }
                }
            } else if (-1 != record.linkedId * -2059094647) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.at()");
        }
    }

    public void advanceFrame() {
        // The read position takes the old snapshot and the snapshot takes the current write
        // position, so whatever was written since the last call becomes readable and anything left
        // unread before is skipped.
        readIndex = snapshotIndex * 1001826131;
        snapshotIndex = writeIndex * 550756551;
        pressEventCount = 0;
        // Only the counts go to 0; old codes stay in the arrays but fall outside the range the
        // copy methods return.
        releaseEventCount = 0;
        Arrays.fill(keyPressedFlags, false);
        Arrays.fill(keyReleasedFlags, false);
    }

    public void resetFrame(byte mode) {
        // Unlike the other frame calls, this also zeroes pressedCount and releasedCount; mode is
        // not read.
        clearEventCounters();
        try {
            readIndex = snapshotIndex * 1001826131;
            snapshotIndex = writeIndex * 550756551;
            pressEventCount = 0;
            releaseEventCount = 0;
            Arrays.fill(keyPressedFlags, false);
            Arrays.fill(keyReleasedFlags, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ai()");
        }
    }

    /**
     * markFrame and markFrameDefault repeat advanceFrame step for step.
     */
    public void markFrame() {
        readIndex = snapshotIndex * 1001826131;
        snapshotIndex = writeIndex * 550756551;
        pressEventCount = 0;
        releaseEventCount = 0;
        Arrays.fill(keyPressedFlags, false);
        Arrays.fill(keyReleasedFlags, false);
    }

    public void markFrameDefault() {
        readIndex = snapshotIndex * 1001826131;
        snapshotIndex = writeIndex * 550756551;
        pressEventCount = 0;
        releaseEventCount = 0;
        Arrays.fill(keyPressedFlags, false);
        Arrays.fill(keyReleasedFlags, false);
    }

    public final boolean nextKeyEvent() {
        // Equal read and snapshot positions mean nothing is left to hand out this frame.
        if (snapshotIndex * -436309025 == readIndex * 729836485) {
            return false;
        }

        lastKey = charKeyCodes[readIndex * 729836485] * -1887256713;
        lastChar = charEvents[readIndex * 729836485];
        // Moves the read position on by one, wrapping from 127 back to 0.
        readIndex = (readIndex * 729836485 + 1 & 127) * -1934238963;
        return true;
    }

    /**
     * Identical to nextKeyEvent.
     */
    public final boolean nextKeyEventAlt() {
        if (snapshotIndex * -436309025 == readIndex * 729836485) {
            return false;
        }

        lastKey = charKeyCodes[readIndex * 729836485] * -1887256713;
        lastChar = charEvents[readIndex * 729836485];
        readIndex = (readIndex * 729836485 + 1 & 127) * -1934238963;
        return true;
    }

    public final boolean nextKeyEventSafe(byte mode) {
        try {
            if (snapshotIndex * -436309025 == readIndex * 729836485) {
                // On an empty window a mode of 25 or more throws instead of returning false; when
                // entries are present mode is not checked.
                if (mode >= 25) {
                    throw new IllegalStateException();
                }
                return false;
            }

            lastKey = charKeyCodes[readIndex * 729836485] * -1887256713;
            lastChar = charEvents[readIndex * 729836485];
            readIndex = (readIndex * 729836485 + 1 & 127) * -1934238963;
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.as()");
        }
    }

    public boolean isKeyPressed(int keyCode, int check) {
        try {
            if (keyCode >= 0) {
                // check must stay below 1971916558 once keyCode is non-negative; codes of 112 and
                // up report false rather than failing.
                if (check >= 1971916558) {
                    throw new IllegalStateException();
                }
                return keyCode >= 112 ? false : keyPressedFlags[keyCode];
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ac()");
        }
    }

    /**
     * Reads the held flags, not the per-frame pressed flags; tag must be 1337 for any non-negative
     * code, and negative codes give false without a tag check.
     */
    public static boolean isKeyDownOf(KeyEventBuffer buffer, int keyCode, short tag) {
        if (buffer == null) {
            buffer.wasKeyPressed(keyCode, tag);
        }
        try {
            if (keyCode >= 0) {
                if (tag != 1337) {
                    throw new IllegalStateException();
                }
                return keyCode >= 112 ? false : buffer.keyDownFlags[keyCode];
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ab()");
        }
    }

    /** 1 while the key is held, else 0: the key state as an int argument. */
    public static int getKeyState(KeyEventBuffer buffer, int keyCode, short tag) {
        return isKeyDownOf(buffer, keyCode, tag) ? 1 : 0;
    }

    /**
     * Gives the same result as isKeyPressed, but is guarded by tag 1337 rather than a bound on
     * check.
     */
    public boolean wasKeyPressed(int keyCode, short tag) {
        try {
            if (keyCode >= 0) {
                if (tag != 1337) {
                    throw new IllegalStateException();
                }
                return keyCode >= 112 ? false : keyPressedFlags[keyCode];
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ab()");
        }
    }

    /**
     * Unguarded form of isKeyDownOf: there is no tag, and any code outside 0..111 simply gives
     * false.
     */
    public boolean isKeyDown(int keyCode) {
        if (keyCode >= 0 && keyCode < 112) {
            return keyDownFlags[keyCode];
        } else {
            return false;
        }
    }

    public boolean wasKeyReleased(int keyCode, int check) {
        try {
            if (keyCode >= 0) {
                // check must stay below 2042375222; released flags last only until the next frame
                // call.
                if (check >= 2042375222) {
                    throw new IllegalStateException();
                }
                return keyCode >= 112 ? false : keyReleasedFlags[keyCode];
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ax()");
        }
    }

    public static int[] copyPressEventsOf(KeyEventBuffer buffer) {
        // The copy's length is the count read as pressEventCount * -1355266525, so the result is
        // empty right after a frame call.
        int[] copy = new int[buffer.pressEventCount * -1355266525];
        for (int i = 0; i < buffer.pressEventCount * -1355266525; i++) {
            copy[i] = buffer.pressEvents[i];
        }
        return copy;
    }

    public int[] copyPressEvents() {
        int[] copy = new int[pressEventCount * -1355266525];
        for (int i = 0; i < pressEventCount * -1355266525; i++) {
            copy[i] = pressEvents[i];
        }
        return copy;
    }

    /**
     * The three release copies behave identically, each returning the current frame's releases in
     * arrival order.
     */
    public int[] copyReleaseEvents() {
        int[] copy = new int[releaseEventCount * 689848607];
        for (int i = 0; i < releaseEventCount * 689848607; i++) {
            copy[i] = releaseEvents[i];
        }
        return copy;
    }

    public int[] copyReleaseEventsAlt() {
        int[] copy = new int[releaseEventCount * 689848607];
        for (int i = 0; i < releaseEventCount * 689848607; i++) {
            copy[i] = releaseEvents[i];
        }
        return copy;
    }

    public int[] copyReleaseEventsLimit() {
        int[] copy = new int[releaseEventCount * 689848607];
        for (int i = 0; i < releaseEventCount * 689848607; i++) {
            copy[i] = releaseEvents[i];
        }
        return copy;
    }

    @Override
    public boolean matchesPair(int keyCode, int flag) {
        // While SceneRenderer.busy is set only the press list grows: no ring entry, no flags and
        // no pressedKeys entry, so isKeyDown misses presses made then.
        if (SceneRenderer.busy) {
            if (pressEventCount * -1355266525 < pressEvents.length) {
                int index = pressEventCount * -1355266525;
                pressEventCount = (index + 1) * 1984797067;
                pressEvents[index] = keyCode;
            }
        } else {
            try {
                // Same recording as isAllowedCode, with any runtime failure wrapped by
                // ErrorWrapper.
                recordKeyDown(keyCode, -320593924);

                keyDownFlags[keyCode] = true;
                keyPressedFlags[keyCode] = true;
                keyReleasedFlags[keyCode] = false;

                if (pressEventCount * -1355266525 < QUEUE_CAPACITY) {
                    pressEvents[(pressEventCount += 1984797067) * -1355266525 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "kn.av()");
            }

            // pressedKeys keeps its own count, reset only by clearEventCounters, so it can gather
            // presses across several frames; once 128 are held, further presses are dropped.
            if (pressedCount < pressedKeys.length) {
                pressedKeys[pressedCount++] = keyCode;
            }
        }
        return true;
    }

    @Override
    public boolean matchesByte(int keyCode, byte mode) {
        // While busy only the release list grows and the held flag stays set, so a key released
        // then still reads as down.
        if (SceneRenderer.busy) {
            if (releaseEventCount * 689848607 < releaseEvents.length) {
                int index = releaseEventCount * 689848607;
                releaseEventCount = (index + 1) * -1168901409;
                releaseEvents[index] = keyCode;
            }
        } else {
            try {
                keyDownFlags[keyCode] = false;
                keyPressedFlags[keyCode] = false;
                keyReleasedFlags[keyCode] = true;

                if (releaseEventCount * 689848607 < QUEUE_CAPACITY) {
                    releaseEvents[(releaseEventCount += -1168901409) * 689848607 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "kn.at()");
            }

            // Like pressedKeys, this list outlives frame calls and drops releases past 128.
            if (releasedCount < releasedKeys.length) {
                releasedKeys[releasedCount++] = keyCode;
            }
        }
        return true;
    }

    @Override
    public boolean acceptsChar(char c, byte mode) {
        // While busy the typed char is dropped, yet true is still returned.
        if (SceneRenderer.busy) {
            return true;
        }

        try {
            int next = writeIndex * -822332839 + 1 & 127;
            if (readIndex * 729836485 != next) {
                charKeyCodes[writeIndex * -822332839] = -1;
                charEvents[writeIndex * -822332839] = c;
                writeIndex = next * 1939863017;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "kn.ag()");
        }
        return true;
    }

    /**
     * ignored is not read; the copy covers the first pressedCount entries.
     */
    public int[] copyPressedKeys(int ignored) {
        int[] copy = new int[pressedCount];
        for (int i = 0; i < pressedCount; i++) {
            copy[i] = pressedKeys[i];
        }
        return copy;
    }

    public void allocateBuffers() {
        pressedKeys = new int[pressEvents.length];
        releasedKeys = new int[releaseEvents.length];
    }

    /**
     * Among the frame calls only resetFrame clears these counts.
     */
    public void clearEventCounters() {
        pressedCount = 0;
        releasedCount = 0;
    }

    /**
     * Static form of copyReleasedKeys; ignored is not read.
     */
    public static int[] copyReleasedKeysOf(KeyEventBuffer buffer, int ignored) {
        if (buffer == null) {
            buffer.copyReleasedKeys(ignored);
        }
        int[] copy = new int[buffer.releasedCount];
        for (int i = 0; i < buffer.releasedCount; i++) {
            copy[i] = buffer.releasedKeys[i];
        }
        return copy;
    }

    public int[] copyReleasedKeys(int ignored) {
        int[] copy = new int[releasedCount];
        for (int i = 0; i < releasedCount; i++) {
            copy[i] = releasedKeys[i];
        }
        return copy;
    }

    /**
     * These five overrides accept nothing and return false whatever the arguments.
     */
    @Override
    public boolean matchesFlag(boolean flag, int check) {
        return false;
    }

    @Override
    public boolean acceptsFlag(boolean flag) {
        return false;
    }

    @Override
    public boolean acceptsSetting(boolean flag) {
        return false;
    }

    @Override
    public boolean acceptsMode(boolean flag) {
        return false;
    }

    @Override
    public boolean acceptsOption(boolean flag) {
        return false;
    }

    /**
     * Passes the tag 1337 that isKeyDownOf requires, so its guard never trips from here.
     */
    public boolean isKeyDownChecked(int keyCode) {
        return isKeyDownOf(this, keyCode, (short) 1337);
    }

    /**
     * Returns the live array, so a caller's writes change the held state seen by every query.
     */
    public boolean[] getKeyDownFlags() {
        return keyDownFlags;
    }
}
