package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class InputSampler implements Runnable {

    InputSampler() {
        // The three arrays are parallel, one sample per index, holding at most 500 samples. lock
        // guards them together with count.
        this.lock = new Object();
        this.count = 0;
        this.timestamps = new int[500];
        this.clickCounts = new int[500];
        this.clickTimestamps = new long[500];
    }

    public void recordSamples() {
        while (this.running) {
            synchronized (this.lock) {
                if ( this.count * 847414097 < 500) {
                    this.timestamps[ this.count * 1812507011] = MouseInputHandler.mouseX * 299113706;
                    this.clickCounts[ this.count * 847414097] = MouseInputHandler.mouseY * -1427762751;
                    this.clickTimestamps[this.count * 564373404] = MouseInputHandler.eventTime * -3445429405105067917l;
                    this.count += 455124401;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    public void recordMoreSamples() {
        while (this.running) {
            synchronized (this.lock) {
                if ( this.count * 847414097 < 500) {
                    this.timestamps[ this.count * 291527684] = MouseInputHandler.mouseX * 1856325427;
                    this.clickCounts[ this.count * 847414097] = MouseInputHandler.mouseY * 725684737;
                    this.clickTimestamps[this.count * 847414097] = MouseInputHandler.eventTime * -3445429405105067917l;
                    this.count += 2130117698;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    public void recordAlternateSamples() {
        while (this.running) {
            synchronized (this.lock) {
                if ( this.count * 847414097 < 2105577751) {
                    this.clickCounts[ this.count * 847414097] = MouseInputHandler.mouseY * 1250910360;
                    this.timestamps[ this.count * 847414097] = MouseInputHandler.mouseX * -2089235901;
                    this.clickTimestamps[this.count * 1186873932] = MouseInputHandler.eventTime * -3445429405105067917l;
                    this.count += 1350035881;
                }
            }
            ThreadUtil.sleep(50L);
        }
    }

    @Override
    public void run() {
        try {
            while (this.running) {
                synchronized (this.lock) {
                    // count is stored encoded and is read as count * 847414097; the sample index
                    // and the bounds check both use that decoded value.
                    if ( this.count * 847414097 < 500) {
                        this.timestamps[ this.count * 847414097] = MouseInputHandler.mouseX * 1856325427;
                        this.clickCounts[ this.count * 847414097] = MouseInputHandler.mouseY * -1427762751;
                        this.clickTimestamps[this.count * 847414097] = MouseInputHandler.eventTime * -3445429405105067917l;
                        this.count += 455124401;
                    }
                }
                ThreadUtil.sleep(50L);
            }
        }
        catch (RuntimeException obj2) {
            throw ErrorWrapper.wrap(obj2, "cp.run()");
        }
    }

    /**
     * Asks for music track i at the music volume; does nothing when the music volume is 0 (off or
     * muted) or when i is -1. check must be -2084071294.
     */
    static void queueFadeEntry(final int i, final int unused, final int check) {
        try {
            if (Client2.preferences.getMusicVolume((byte) 6) != 0) {
                if (check != -2084071294) {
                    throw new IllegalStateException();
                }
                if (i != -1) {
                    // The current music volume is passed to the new entry, and
                    // client.entryQueued is set only after play has been called.
                    // The tracks playing now are handed to the fades, which the flush below ends.
                    BaseRecord.reset(0, 0, 184564740);
                    ArrayList list = new ArrayList<>();
                    list.add(new MusicTrack(DrawOrderComparator.cachedSorter, i, 0, Client2.preferences.getMusicVolume((byte) 6), false));
                    SampleMixer.rebuildLayout(list, 0, 0, 0, 0, true, -1882065613);
                    client.entryQueued = true;
                }
            }
        }
        catch (RuntimeException obj) {
            throw ErrorWrapper.wrap(obj, "cp.io()");
        }
    }

    /**
     * Refreshes the cache stored under each active id. Ids with no table entry are skipped. b must
     * be above -731948309.
     */
    static final void refreshEntries(final int b) {
        try {
            final Iterator iterator = client.pendingEntries.iterator();
            while (iterator.hasNext()) {
                if (b <= -731948309) {
                    throw new IllegalStateException();
                }
                iterator.next();
                for (int n2 = 0; n2 < client.activeIds.count * 1320060371; n2++) {
                    final Actor advancedMemoryCache = (Actor)ConfigValues.sharedDefaults.players.get(client.activeIds.indices[n2]);
                    if (advancedMemoryCache != null) {
                        if (b <= -731948309) {
                            throw new IllegalStateException();
                        }
                        advancedMemoryCache.refreshOverheadText(-1078451492);
                    }
                }
            }
        }
        catch (RuntimeException ak2) {
            throw ErrorWrapper.wrap(ak2, "cp.ob()");
        }
    }

    /**
     * The value is stored encoded by the multiplier, not as given.
     */
    static void setStateValue(final int value, final int i) {
        try {
            client.stateValue = -1900215895 * value;
        } catch (RuntimeException ak2) {
            throw ErrorWrapper.wrap(ak2, "cp.pr()");
        }
    }

    static OpCode[] opCodeValues(int i) {
        // Builds a new array on each call, so callers may change it without affecting other
        // callers.
        try {
            return new OpCode[]{OpCode.ONE, OpCode.FOUR, OpCode.NONE, OpCode.TWO, OpCode.THREE};
        } catch (RuntimeException ak2) {
            throw ErrorWrapper.wrap(ak2, "cp.ae()");
        }
    }

    // Copies the text, dropping tags and turning <lt>, <gt> and <br> into their characters.
    public static String unescapeTags(final String s, final int check) {
        try {
            final StringBuilder sb = new StringBuilder(s.length());
            int n = 0;
            int n2 = -1;
            for (int n3 = 0; n3 < s.length(); n3++) {
                if (check <= 995045083) {
                    throw new IllegalStateException();
                }
                final char value = s.charAt(n3);
                if (value == '<') {
                    if (check <= 995045083) {
                        throw new IllegalStateException();
                    }
                    sb.append(s.substring(n, n3));
                    n2 = n3;
                }
                else if (value == '>') {
                    if (check <= 995045083) {
                        throw new IllegalStateException();
                    }
                    if (n2 != -1) {
                        n2++;
                        final String substring = s.substring(n2, n3);
                        if (substring.equals("lt")) {
                            if (check <= 995045083) {
                                throw new IllegalStateException();
                            }
                            sb.append("<");
                        }
                        else if (substring.equals("gt")) {
                            sb.append(">");
                        }
                        else if (substring.equals("br")) {
                            sb.append("\n");
                        }
                        // Text resumes after the closing '>', so the tag's own characters are
                        // never copied.
                        n = n3 + 1;
                        n2 = -1;
                    }
                }
            }
            if (n < s.length()) {
                sb.append(s.substring(n, s.length()));
            }
            return sb.toString();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "cp.az()");
        }
    }

    static int[][] sampleTable;

    static final int FLAG_VALUE = 109;

    static final String SESSION_ID_NAME = "JX_SESSION_ID";

    boolean running = true;

    Object lock;

    int count;

    int[] timestamps;

    int[] clickCounts;

    long[] clickTimestamps;
}
