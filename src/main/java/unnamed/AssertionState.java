package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * An archive of the game cache that fetches its data through a Js5Session. On construction it
 * registers its index with the session. Once the master index is at hand the session hands over
 * the index's entry: writeRange with its CRC and version, which asks for the reference table
 * (archive 255, file index), or markEmpty for an optional index the server does not have. The
 * session delivers each response to handleData: the reference table is decoded into the
 * Archive2 tables, and a group container is kept until a read unpacks it. A read of a group that
 * has not arrived asks the session for it, with the group's CRC from the reference table as the
 * value the session checks the data against.
 *
 * <p>value is the index CRC, stored multiplied by -2114810791 and read as value * 1599863785
 * (the login writes every archive's value in writeChannelTable). The int and byte trailing
 * arguments are unused guards.
 */
public class AssertionState extends Archive2 {
    /** True when this class runs with assertions disabled; a client signature mixes it in. */
    static final boolean $assertionsOff = !AssertionState.class.desiredAssertionStatus();

    final Js5Session session;
    /** The index (archive id) within the cache. */
    final int index;
    /** The server may lack this index; two zeros in the master index then mark it empty. */
    final boolean optional;
    /** Exempts an optional index from the session's ordering rule. */
    final boolean required;
    /** Index CRC from the master index, stored scaled (see the class comment). */
    int value;
    /** Index version from the master index. */
    int version;

    public AssertionState(Js5Session session, int index, boolean optional, boolean required) {
        super(false, false);
        this.session = session;
        this.index = index;
        this.optional = optional;
        this.required = required;
        Js5Session.registerIndex(session, this, index);
    }

    /**
     * Takes the index's master-index entry and asks the session for the reference table, whose
     * data the session checks against crc.
     */
    static void writeRange(AssertionState state, int crc, int version, byte guard) {
        state.value = crc * -2114810791;
        state.version = version;
        state.session.enqueue(state, 255, state.index, crc, (byte) 0, true);
    }

    /** The server has no such index: the archive is ready, with no groups. */
    static void markEmpty(AssertionState state, int guard) {
        state.value = 0;
        state.version = 0;
        state.groupCount = 0;
        state.groupIds = new int[0];
        state.groupCrcs = new int[0];
        state.groupVersions = new int[0];
        state.fileCounts = new int[0];
        state.rows = new int[0][];
        state.fileCapacities = new int[0];
        state.groups = new Object[0];
        state.files = new Object[0][];
    }

    /**
     * A response from the session: the reference table when isIndexTable is set (file is then
     * this archive's index), otherwise the container of group file.
     */
    void handleData(int file, byte[] data, boolean isIndexTable, boolean urgent, int guard) {
        if (isIndexTable) {
            decodeIndex(data);
        } else if (isValidGroup(file)) {
            this.groups[file] = data;
        }
    }

    /** Asks the session for a group's container, checked against the group's CRC. */
    @Override
    void loadGroup(int group) {
        this.session.enqueue(this, this.index, group, this.groupCrcs[group], (byte) 0, true);
    }

    /** Number of group slots (0 until the reference table has arrived). */
    int count(int guard) {
        return this.groupCount;
    }

    /** True when the group exists in the reference table. */
    boolean hasEntry(int group, int guard) {
        return isValidGroup(group);
    }

    /** True when the group's data is at hand; otherwise it is asked for. */
    boolean isEntryReady(int group, int guard) {
        return isGroupReady(group, guard);
    }

    /**
     * Unpacks a bzip2 stream stored without its "BZh1" header: inLength bytes of in from
     * inOffset, into the first outLength bytes of out.
     */
    static void inflate(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
        InputStream packed = new SequenceInputStream(new ByteArrayInputStream(new byte[] { 'B', 'Z', 'h', '1' }),
                new ByteArrayInputStream(in, inOffset, inLength));
        try (InputStream input = new BZip2CompressorInputStream(packed)) {
            int read = 0;
            while (read < outLength) {
                int count = input.read(out, read, outLength - read);
                if (count == -1) {
                    throw new RuntimeException("bzip2 data ends after " + read + " of " + outLength + " bytes");
                }
                read += count;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
