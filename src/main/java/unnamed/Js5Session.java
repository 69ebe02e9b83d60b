/*
 * Runs one download session over a Connection in which files are asked for by a key built as
 * archive shifted left 16 plus file, and answered by framed, CRC-checked responses. Callers queue
 * work through requestFile, addRequest or enqueue, which split it into urgent and prefetch waiting
 * sets. Each pump call sends waiting requests while fewer than 200 of that kind are in flight,
 * then reads the available bytes and rebuilds one response at a time in activeBuffer. A finished
 * file is checked against the CRC given when it was queued and handed to its owning RemoteArchive,
 * while the master index response instead supplies entries for registered archives. Attaching a
 * new socket drops the old one and returns every in-flight request to its waiting set so the next
 * pump resends it; stored counters, offsets and times are read and written through constant
 * multipliers at each use rather than directly.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Only addRequest and removeRequest take the instance lock; every other method reads and changes
 * the queues, counters and active response without it, so callers must order those calls
 * themselves.
 */
public class Js5Session {
    static final int PRIORITY_URGENT = 5;

    /**
     * Opcode of the 4-byte status frame sent when the session is online.
     */
    static final int OPCODE_ONLINE = 2;
    /**
     * Size of the blocks a response body arrives in; after each full block exactly one marker byte
     * is read before data continues.
     */
    static final int CHUNK_SIZE = 512;

    /**
     * Opcode of the 4-byte status frame sent when the session is offline.
     */
    static final int OPCODE_OFFLINE = 3;
    static final int OPCODE_FLAG = 1;
    static final int OPCODE_NONE = 0;

    /**
     * Cleared to 0 each time a finished file passes its CRC check and changed each time a CRC
     * mismatch drops the socket, so it reflects mismatches since the last good file.
     */
    public int failureCount = 0;
    /**
     * Cleared to 0 together with failureCount after a good file, and changed each time an
     * IOException in a pump, a status send or an attach drops the socket.
     */
    public int retryCount = 0;
    /**
     * Time since bytes last arrived: each pump adds the clamped elapsed step, any received chunk
     * resets it to 0, and past the stall bound the pump drops the socket. The attach methods also
     * reset it, so time spent disconnected does not carry over to a new connection.
     */
    int elapsedAccumulator = 0;
    /**
     * Urgent requests not yet written to the socket, keyed by archive/file key; pendingUrgentCount
     * moves with every insert here and with every request the pump sends from here.
     */
    NodeHashTable urgentQueue = new NodeHashTable(4096);
    int pendingUrgentCount = 0;
    /**
     * Urgent requests already written and awaiting their response; sending of urgent requests
     * pauses while pendingPriorityCount reads 200 or more, and each response header is matched
     * here first.
     */
    NodeHashTable priorityQueue = new NodeHashTable(32);
    int pendingPriorityCount = 0;
    /**
     * Order in which waiting prefetches are sent: new ones go in with pushFront, the send loop
     * takes the next one through WorldComparator.peekNext, and eviction or requeue re-files an
     * entry with CircularList.appendTo.
     */
    CircularList lruQueue = new CircularList();
    /**
     * Keyed index of the waiting prefetches held in lruQueue, used for duplicate checks, promotion
     * to urgent and eviction; pendingPrefetchCount moves with its inserts.
     */
    NodeHashTable pendingCache = new NodeHashTable(4096);
    int pendingPrefetchCount = 0;
    /**
     * Prefetches already written and awaiting their response, searched only when no urgent request
     * matches a response header; pendingTotalCount counts them and caps prefetch sending at 200.
     */
    NodeHashTable prefetchQueue = new NodeHashTable(4096);
    int pendingTotalCount = 0;
    /**
     * Holds exactly the 8-byte response header and is reused for the single marker byte read at
     * each 512-byte block boundary; its position returns to 0 once either has been consumed.
     */
    PacketBuffer3 headerBuffer = new PacketBuffer3(8);
    /**
     * Offset inside the current 512-byte block of the active response; 0 while a response is
     * active means the next byte on the wire is a block marker, not file data.
     */
    int activeState = 0;
    /**
     * Reset before each finished file and fed the received buffer from 0 up to sizeLimit, so it is
     * reused rather than allocated per file.
     */
    CRC32 crc = new CRC32();
    /**
     * The request whose response is being read; null between responses, which makes the next read
     * an 8-byte header.
     */
    Js5Request activeRequest;
    /**
     * Receives the active response: a flag byte and 4-byte length written locally, then the bytes
     * read from the socket, then request.flags spare bytes at the end that are never filled from
     * the wire.
     */
    PacketBuffer3 activeBuffer;
    /**
     * True when the active request was matched in priorityQueue, false when it came from
     * prefetchQueue; it picks which in-flight count completion reduces and is passed on to
     * handleData.
     */
    boolean activeFromUrgentQueue;
    /**
     * The finished master index response, null until it arrives; writeMasterEntry reads each
     * archive's entry from it at offset index * 8 + 5.
     */
    PacketBuffer3 masterBuffer;
    /**
     * Null means disconnected: pumps with queued work return false and status sends do nothing
     * until an attach method installs a new connection.
     */
    Connection socket;
    /**
     * Clock reading of the previous pump or attach, stored scaled; each pump turns the difference
     * from now into the elapsed step added to elapsedAccumulator.
     */
    long lastTickTime;
    /**
     * Archives registered before the master index arrived, indexed by archive number 0 to 255;
     * when the master response completes in a pump, each non-null slot gets its entry written.
     */
    RemoteArchive[] indexCaches = new RemoteArchive[256];
    /**
     * Bound kept by the registerIndex methods: each non-optional archive raises it to its own
     * index, and an optional, non-required archive must have an index above it.
     */
    int lowestIndexLimit = -573055231;
    /**
     * Bound kept by the registerIndex methods: each optional, non-required archive lowers it to
     * its own index, and a non-optional archive must have an index below it.
     */
    int highestIndexLimit = -1585405957;
    /**
     * XORed into every received byte when nonzero; it starts at 0, is replaced by a random nonzero
     * value after a CRC mismatch, and the attach methods announce it to the peer in a 4-byte
     * frame.
     */
    byte xorKey = 0;

    public static int getAvailable(InsertResult result) {
        if (result == null) {
            return result.fallback();
        }
        return result.value * -1432123415;
    }

    /**
     * Advances the session once: updates the stall timer, sends waiting requests up to 200 in
     * flight per kind, then reads at most 100 batches of available bytes into the current
     * response. Returns true when idle or waiting for more bytes, and false when no socket is
     * attached or the socket was just dropped after a stall, a read error, an unknown reply or a
     * CRC mismatch.
     */
    public boolean pumpBasic() {
        // Elapsed time is the current clock minus the scaled lastTickTime, narrowed to int; the
        // new reading is stored at once so the next call measures from here.
        long now = Clock.now((byte) 15);
        int elapsed = (int) (now - lastTickTime * 7245199905198616269L);
        lastTickTime = now * 6608554564537085445L;
        // Clamping each step to 200 keeps one long pause between calls, such as a gap of 5000,
        // from adding more than 200 toward the stall limit.
        int step = elapsed > 200 ? 200 : elapsed;
        // The time is added before the idle and socket checks, so it keeps growing while idle or
        // disconnected until bytes arrive or an attach resets it.
        int accumulated = elapsedAccumulator += step * 857778495;
        // With nothing waiting or in flight in either kind there is no work, so true is returned
        // without touching the socket.
        if (pendingTotalCount * 2003362371 == 0
                && pendingPriorityCount * 2050000033 == 0
                && pendingPrefetchCount * -1274357739 == 0
                && pendingUrgentCount * 1350052665 == 0) {
            return true;
        }
        // Queued work with no connection gives false; nothing is sent or read.
        if (socket == null) {
            return false;
        }
        try {
            // A stall past 30000 since bytes last arrived is handled like a read error: the catch
            // below drops the socket and returns false.
            if (accumulated * -695875905 > 30000) {
                throw new IOException();
            }
            // Sends urgent requests while fewer than 200 are in flight; each one sent leaves the
            // head of urgentQueue and is filed in priorityQueue under the same key so its response
            // can be matched.
            while (pendingPriorityCount * 2050000033 < 200 && pendingUrgentCount * 1350052665 > 0) {
                Js5Request request = (Js5Request) this.urgentQueue.headNode();
                PacketBuffer3 header = new PacketBuffer3(4);
                // Request frames are 4 bytes: opcode 1 for urgent or 0 for prefetch, then the
                // key's low 24 bits as three bytes. For archive 2, file 10 the key is 131082,
                // which fits in those 24 bits.
                header.putByteChecked(1, (short) -17760);
                header.putMediumChecked((int) request.hash, 2143832082);
                socket.writeFrame(header.buffer, 0, 4, 1811603272);
                priorityQueue.insertNode(request, request.hash);
                // One step leaves the urgent waiting count and one joins the urgent in-flight
                // count, mirroring the queue move just made.
                pendingUrgentCount -= 484135689;
                pendingPriorityCount += 1923506017;
            }
            // Sends prefetches while fewer than 200 are in flight, each time taking whichever
            // entry lruQueue yields next.
            while (pendingTotalCount * 2003362371 < 200 && pendingPrefetchCount * -1274357739 > 0) {
                Js5Request request = (Js5Request) WorldComparator.peekNext(lruQueue);
                PacketBuffer3 header = new PacketBuffer3(4);
                header.putByteChecked(0, (short) -20917);
                header.putMediumChecked((int) request.hash, 2146149678);
                socket.writeFrame(header.buffer, 0, 4, 1263059313);
                // The request is unlinked from lruQueue before it is filed in prefetchQueue, so it
                // is no longer a candidate for the next send.
                request.unlink();
                prefetchQueue.insertNode(request, request.hash);
                // The waiting prefetch count undoes the step requestFile added, and the in-flight
                // count takes the step that completion later reverses.
                pendingPrefetchCount -= -2105133251;
                pendingTotalCount -= 339936661;
            }
            // At most 100 reads per call keep one pump from running on indefinitely over a fast
            // stream; bytes left over wait for the next call.
            for (int pass = 0; pass < 100; pass++) {
                // readUnsigned gives the number of bytes ready; a negative value is treated as a
                // closed stream, and zero ends this call's reading.
                int count = socket.readUnsigned(-1807232209);
                if (count < 0) {
                    throw new IOException();
                }
                if (count == 0) {
                    break;
                }
                // Any arriving bytes show the link is alive, so the stall timer restarts.
                elapsedAccumulator = 0;
                int limit;
                // limit is how many header bytes this pass needs: 8 for a new response header, 1
                // for the marker at a block boundary, 0 while file data is being read.
                if (activeRequest == null) {
                    limit = 8;
                } else if (activeState * -1218851699 == 0) {
                    limit = 1;
                } else {
                    limit = 0;
                }
                if (limit > 0) {
                    // Reads only up to the missing header bytes so that following data stays in
                    // the socket. With 3 of 8 header bytes present and 20 available, room is 5 and
                    // exactly 5 are read.
                    int room = limit - this.headerBuffer.position * 2108391709;
                    if (room <= count) {
                        count = room;
                    }
                    // Bytes land at the header's current position, appending to any partial header
                    // kept from an earlier call.
                    socket.readFrame(this.headerBuffer.buffer, this.headerBuffer.position * 2108391709, count, 1534386910);
                    // With a key set, each newly read byte is XORed with it in place before
                    // parsing; with key 0 the bytes are used as read.
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            byte[] data = this.headerBuffer.buffer;
                            int pos = this.headerBuffer.position * 2108391709 + index;
                            byte current = data[pos];
                            data[pos] = (byte) (xorKey ^ current);
                        }
                    }
                    this.headerBuffer.position += count * 1741769013;
                    // A header still short of limit means the rest has not arrived; true is
                    // returned and the partial bytes are kept for the next call.
                    if (this.headerBuffer.position * 2108391709 < limit) {
                        return true;
                    }
                    if (activeRequest == null) {
                        // Header layout read from position 0: unsigned archive byte, 2-byte file
                        // id, a flag byte and a 4-byte signed length.
                        this.headerBuffer.position = 0;
                        int group = this.headerBuffer.getUnsignedByteChecked(2088601025);
                        PacketBuffer3 header = this.headerBuffer;
                        int headerSize = 5;
                        int fileId = PacketBuffer3.getUShortSized(header, (byte) 5);
                        int flag = this.headerBuffer.getUnsignedByteChecked(477539728);
                        int length = PacketBuffer3.getInt(this.headerBuffer, -426550533);
                        // The response key is built the same way as request keys, so only archives
                        // 0 to 255 can ever match, since the archive arrives as one unsigned byte.
                        long key = (group << 16) + fileId;
                        // Urgent in-flight requests are matched before prefetches;
                        // activeFromUrgentQueue records which table supplied the match.
                        Js5Request request = (Js5Request) priorityQueue.pollNode(key);
                        activeFromUrgentQueue = true;
                        if (request == null) {
                            request = (Js5Request) prefetchQueue.pollNode(key);
                            activeFromUrgentQueue = false;
                        }
                        // A response whose key is in neither in-flight table cannot be placed, so
                        // the stream is treated as broken and the socket dropped.
                        if (request == null) {
                            throw new IOException();
                        }
                        // A nonzero flag makes the local header 9 bytes instead of 5; the 4 extra
                        // bytes are then read from the stream as part of the data.
                        if (flag != 0) {
                            headerSize = 9;
                        }
                        // Rejects a negative length and any total an array could not hold; the sum
                        // is taken in long, so length 2147483640 with header size 9 is caught
                        // instead of wrapping negative.
                        if (length < 0 || (long) headerSize + length + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        activeRequest = request;
                        // Capacity is header size plus body length plus request.flags spare bytes
                        // at the end that are not read from the socket.
                        activeBuffer = new PacketBuffer3(headerSize + length + activeRequest.flags);
                        // The flag byte and length are written first, so activeBuffer starts with
                        // the 5 header bytes that followed the key and the CRC later covers them
                        // too.
                        activeBuffer.putByteChecked(flag, (short) -25725);
                        activeBuffer.putInt(length, 957452163);
                        // The block offset is set here for the first block; leaving it 0 would
                        // make the next pass read a marker byte instead of data.
                        activeState = -734612952;
                        // The header buffer is freed for the marker byte at the next block
                        // boundary.
                        this.headerBuffer.position = 0;
                    } else if (activeState * -1218851699 == 0) {
                        // At a block boundary the single byte must be -1 (0xFF) for data to
                        // continue; the block offset is then moved past the marker and the header
                        // buffer cleared.
                        if (-1 == this.headerBuffer.buffer[0]) {
                            activeState = -1165568443;
                            this.headerBuffer.position = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    // sizeLimit is where network data ends; the trailing request.flags bytes are
                    // left as allocated.
                    int sizeLimit = activeBuffer.buffer.length - activeRequest.flags;
                    // A pass reads no further than the end of the current 512-byte block, the end
                    // of the response, or the bytes available. With offset 500, 40 bytes left and
                    // 100 available, chunk becomes 12 and 12 bytes are read.
                    int chunk = CHUNK_SIZE - activeState * -1218851699;
                    if (chunk > sizeLimit - activeBuffer.position * 2108391709) {
                        chunk = sizeLimit - activeBuffer.position * 2108391709;
                    }
                    if (chunk <= count) {
                        count = chunk;
                    }
                    // Data is read straight into activeBuffer at its position, which on the first
                    // pass is just after the 5 locally written bytes.
                    socket.readFrame(activeBuffer.buffer, activeBuffer.position * 2108391709, count, 1534386910);
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            byte[] data = activeBuffer.buffer;
                            int pos = activeBuffer.position * 2108391709 + index;
                            byte current = data[pos];
                            data[pos] = (byte) (xorKey ^ current);
                        }
                    }
                    // Position and block offset advance by the same count, keeping block
                    // boundaries in step with the data.
                    activeBuffer.position += 1741769013 * count;
                    activeState += count * -1165568443;
                    // The response is complete once every byte up to sizeLimit has arrived.
                    if (activeBuffer.position * 2108391709 == sizeLimit) {
                        // Archive 255, file 255 carries the master index
                        if (activeRequest.hash == 16711935L) {
                            // The whole response is kept, so archives registered later read their
                            // entries from it without another request.
                            masterBuffer = activeBuffer;
                            // Every archive registered before the index arrived now gets its entry
                            // written, in archive order from 0 to 255.
                            for (int index = 0; index < 256; index++) {
                                RemoteArchive state = indexCaches[index];
                                if (state != null) {
                                    writeMasterEntry(state, index, (byte) -1);
                                }
                            }
                        } else {
                            // The CRC covers the buffer from 0 to sizeLimit, including the locally
                            // written flag and length, and is compared with the value the request
                            // was queued with.
                            crc.reset();
                            crc.update(activeBuffer.buffer, 0, sizeLimit);
                            if ((int) crc.getValue() != activeRequest.count * 1340283107) {
                                try {
                                    // The socket's setTimeout is called with any exception
                                    // ignored, so a failing connection cannot stop the drop.
                                    socket.setTimeout(-1883200549);
                                } catch (Exception e) {
                                }
                                // failureCount moves, the socket is cleared and a fresh key is
                                // chosen, so the next attach announces a different key to the
                                // peer.
                                failureCount -= 1007308057;
                                socket = null;
                                // Math.random() * 255 + 1 lies from 1 up to below 256, so the int
                                // is 1 to 255 and the key is never 0; a draw of 0.5 gives 128,
                                // stored as byte -128.
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            // A good file clears both error counters.
                            failureCount = 0;
                            retryCount = 0;
                            // handleData receives the file id from the key's low 16 bits, the
                            // buffer, whether all of the key's archive bits 16 to 23 are set, and
                            // whether the request came from the urgent table.
                            activeRequest.owner.handleData((int) (activeRequest.hash & 65535L), activeBuffer.buffer, 16711680L == (activeRequest.hash & 16711680L), activeFromUrgentQueue, 1799083207);
                        }
                        // Completion undoes the in-flight step of whichever table the request came
                        // from.
                        activeRequest.complete();
                        if (activeFromUrgentQueue) {
                            pendingPriorityCount -= 1923506017;
                        } else {
                            pendingTotalCount -= -339936661;
                        }
                        // Clearing request, buffer and offset together makes the next pass read a
                        // new 8-byte header.
                        activeState = 0;
                        activeRequest = null;
                        activeBuffer = null;
                    } else {
                        // A block not yet full means the available bytes ran out mid-block, so
                        // true is returned to wait for more.
                        if (CHUNK_SIZE != activeState * -1218851699) {
                            return true;
                        }
                        // A full block resets the offset to 0, so the next pass reads the 1-byte
                        // marker.
                        activeState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            retryCount -= 1101389911;
            socket = null;
            return false;
        }
    }

    /**
     * Follows the same send and receive steps as pumpBasic, with the XOR written as a compound
     * assignment. Several reads and updates use multipliers and bounds other than pumpBasic's,
     * such as the stall bound 2128331378 and a pass cap of 1187091585, so each of its limits has
     * to be read from its own line rather than assumed equal.
     */
    public boolean pumpFast() {
        long now = Clock.now((byte) 15);
        int elapsed = (int) (now - lastTickTime * 7245199905198616269L);
        lastTickTime = now * 6608554564537085445L;
        int step = elapsed > 200 ? 200 : elapsed;
        int accumulated = elapsedAccumulator += step * 857778495;
        if (pendingTotalCount * -1249397596 == 0
                && pendingPriorityCount * 2050000033 == 0
                && pendingPrefetchCount * -1274357739 == 0
                && pendingUrgentCount * 1350052665 == 0) {
            return true;
        }
        if (socket == null) {
            return false;
        }
        // The stall test here multiplies the accumulated time by its own constant before
        // comparing.
        int limitTime = accumulated * 574903445;
        try {
            if (limitTime > 2128331378) {
                throw new IOException();
            }
            while (pendingPriorityCount * 2050000033 < 200 && pendingUrgentCount * 1350052665 > 0) {
                Js5Request request = (Js5Request) urgentQueue.headNode();
                PacketBuffer3 header = new PacketBuffer3(4);
                header.putByteChecked(1, (short) -26075);
                header.putMediumChecked((int) request.hash, 2141064561);
                socket.writeFrame(header.buffer, 0, 4, 1239369733);
                priorityQueue.insertNode(request, request.hash);
                pendingUrgentCount -= 484135689;
                pendingPriorityCount -= 127086048;
            }
            while (pendingTotalCount * 2003362371 < 1667062898 && pendingPrefetchCount * -1249133620 > 0) {
                Js5Request request = (Js5Request) WorldComparator.peekNext(lruQueue);
                PacketBuffer3 header = new PacketBuffer3(4);
                header.putByteChecked(0, (short) -24941);
                header.putMediumChecked((int) request.hash, 2143875675);
                socket.writeFrame(header.buffer, 0, 4, 474962312);
                request.unlink();
                prefetchQueue.insertNode(request, request.hash);
                pendingPrefetchCount -= 963871621;
                pendingTotalCount -= 731913605;
            }
            // With this pass cap the loop in practice ends on zero available bytes, a wait for
            // more data, or a dropped socket.
            for (int pass = 0; pass < 1187091585; pass++) {
                int count = socket.readUnsigned(-1807232209);
                if (count < 0) {
                    throw new IOException();
                }
                if (count == 0) {
                    break;
                }
                elapsedAccumulator = 0;
                int limit;
                if (activeRequest == null) {
                    limit = 8;
                } else if (activeState * 251560137 == 0) {
                    limit = 1;
                } else {
                    limit = 0;
                }
                if (limit > 0) {
                    int room = limit - this.headerBuffer.position * 2108391709;
                    if (room <= count) {
                        count = room;
                    }
                    socket.readFrame(this.headerBuffer.buffer, this.headerBuffer.position * -1276712067, count, 1534386910);
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            // Same in-place XOR decoding as pumpBasic, applied to the newly read
                            // header bytes.
                            this.headerBuffer.buffer[this.headerBuffer.position * 2108391709 + index] ^= xorKey;
                        }
                    }
                    this.headerBuffer.position += count * 1741769013;
                    if (this.headerBuffer.position * -2127973502 < limit) {
                        return true;
                    }
                    if (activeRequest == null) {
                        this.headerBuffer.position = 0;
                        int group = this.headerBuffer.getUnsignedByteChecked(1287236879);
                        PacketBuffer3 header = this.headerBuffer;
                        int headerSize = 5;
                        int fileId = PacketBuffer3.getUShortSized(header, (byte) 5);
                        int flag = this.headerBuffer.getUnsignedByteChecked(-1062502263);
                        int length = PacketBuffer3.getInt(this.headerBuffer, 1694011467);
                        long key = (group << 16) + fileId;
                        Js5Request request = (Js5Request) priorityQueue.pollNode(key);
                        activeFromUrgentQueue = true;
                        if (request == null) {
                            request = (Js5Request) prefetchQueue.pollNode(key);
                            activeFromUrgentQueue = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        if (flag != 0) {
                            headerSize = 9;
                        }
                        if (length < 0 || (long) headerSize + length + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        activeRequest = request;
                        activeBuffer = new PacketBuffer3(headerSize + length + activeRequest.flags);
                        activeBuffer.putByteChecked(flag, (short) -17040);
                        activeBuffer.putInt(length, 1206198676);
                        activeState = -734612952;
                        this.headerBuffer.position = 0;
                    } else if (activeState * 1103157935 == 0) {
                        // A marker of -1 lets the body continue; any other value clears
                        // activeRequest.
                        if (-1 == this.headerBuffer.buffer[0]) {
                            activeState = -1253506604;
                            this.headerBuffer.position = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    int sizeLimit = activeBuffer.buffer.length - activeRequest.flags;
                    int chunk = -323697974 - activeState * 132346599;
                    if (chunk > sizeLimit - activeBuffer.position * -11987224) {
                        chunk = sizeLimit - activeBuffer.position * 2108391709;
                    }
                    if (chunk <= count) {
                        count = chunk;
                    }
                    socket.readFrame(activeBuffer.buffer, activeBuffer.position * 272347617, count, 1534386910);
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            activeBuffer.buffer[activeBuffer.position * 2108391709 + index] ^= xorKey;
                        }
                    }
                    activeBuffer.position += 1336120176 * count;
                    activeState += count * -1291331312;
                    if (activeBuffer.position * -325525586 == sizeLimit) {
                        // The master response is stored in masterBuffer; this method writes no
                        // archive entries from it.
                        if (activeRequest.hash == 16711935L) {
                            masterBuffer = activeBuffer;
                        } else {
                            crc.reset();
                            crc.update(activeBuffer.buffer, 0, sizeLimit);
                            if ((int) crc.getValue() != activeRequest.count * -1211115723) {
                                try {
                                    socket.setTimeout(-1883200549);
                                } catch (Exception e) {
                                }
                                failureCount += 322129606;
                                socket = null;
                                // Same nonzero random key as in pumpBasic, ready to be announced
                                // on the next attach.
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            failureCount = 0;
                            retryCount = 0;
                            activeRequest.owner.handleData((int) (activeRequest.hash & 65535L), activeBuffer.buffer, 16711680L == (activeRequest.hash & 16711680L), activeFromUrgentQueue, 1799083207);
                        }
                        activeRequest.complete();
                        if (activeFromUrgentQueue) {
                            pendingPriorityCount -= 1923506017;
                        } else {
                            pendingTotalCount -= -1467182846;
                        }
                        activeState = 0;
                        activeRequest = null;
                        activeBuffer = null;
                    } else {
                        if (CHUNK_SIZE != activeState * -1218851699) {
                            return true;
                        }
                        activeState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            // An IOException here also clears the socket and returns false, changing retryCount by
            // its own step.
            retryCount -= 1469154917;
            socket = null;
            return false;
        }
    }

    /**
     * Performs the same protocol steps as pumpBasic with each while-condition split into nested
     * ifs. Passing -1397510155 as guard makes the first guard check reached throw
     * IllegalStateException, and every RuntimeException is rethrown through ErrorWrapper.wrap with
     * this method's tag; any other guard gives pumpBasic's behaviour.
     */
    public boolean pumpChecked(int guard) {
        try {
            long now = Clock.now((byte) 15);
            int elapsed = (int) (now - lastTickTime * 7245199905198616269L);
            lastTickTime = now * 6608554564537085445L;
            // The clamp to 200 is applied in place here before the time is added.
            if (elapsed > 200) {
                if (guard == -1397510155) {
                    throw new IllegalStateException();
                }
                elapsed = 200;
            }
            int accumulated = elapsedAccumulator += elapsed * 857778495;
            // Nothing waiting or in flight in either kind returns true, exactly as in pumpBasic.
            if (pendingTotalCount * 2003362371 == 0) {
                if (guard == -1397510155) {
                    throw new IllegalStateException();
                }
                if (pendingPriorityCount * 2050000033 == 0 && pendingPrefetchCount * -1274357739 == 0
                        && pendingUrgentCount * 1350052665 == 0) {
                    if (guard == -1397510155) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            if (socket == null) {
                if (guard == -1397510155) {
                    throw new IllegalStateException();
                }
                return false;
            }
            try {
                if (accumulated * -695875905 > 30000) {
                    if (guard == -1397510155) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }
                // Repeats until 200 urgent requests are in flight or none wait: continue sends
                // another, break ends the loop.
                while (true) {
                    if (pendingPriorityCount * 2050000033 < 200) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        if (pendingUrgentCount * 1350052665 > 0) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            Js5Request request = (Js5Request) this.urgentQueue.headNode();
                            PacketBuffer3 header = new PacketBuffer3(4);
                            header.putByteChecked(1, (short) -30973);
                            header.putMediumChecked((int) request.hash, 2146784013);
                            socket.writeFrame(header.buffer, 0, 4, 154652065);
                            priorityQueue.insertNode(request, request.hash);
                            pendingUrgentCount -= 484135689;
                            pendingPriorityCount += 1923506017;
                            continue;
                        }
                    }
                    break;
                }
                // Same loop shape for prefetches, capped at 200 in flight.
                while (true) {
                    if (pendingTotalCount * 2003362371 < 200) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        if (pendingPrefetchCount * -1274357739 > 0) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            Js5Request request = (Js5Request) WorldComparator.peekNext(lruQueue);
                            PacketBuffer3 header = new PacketBuffer3(4);
                            header.putByteChecked(0, (short) -17832);
                            header.putMediumChecked((int) request.hash, 2145472173);
                            socket.writeFrame(header.buffer, 0, 4, 1862515806);
                            request.unlink();
                            prefetchQueue.insertNode(request, request.hash);
                            pendingPrefetchCount -= -2105133251;
                            pendingTotalCount -= 339936661;
                            continue;
                        }
                    }
                    break;
                }
                // At most 100 read passes per call, as in pumpBasic.
                for (int pass = 0; pass < 100; pass++) {
                    if (guard == -1397510155) {
                        throw new IllegalStateException();
                    }
                    int count = socket.readUnsigned(-1807232209);
                    if (count < 0) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    // No bytes ready returns true at once, the same result that the break in
                    // pumpBasic reaches.
                    if (count == 0) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    elapsedAccumulator = 0;
                    int limit;
                    if (activeRequest == null) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        limit = 8;
                    } else if (activeState * -1218851699 == 0) {
                        if (guard == -1397510155) {
                            throw new IllegalStateException();
                        }
                        limit = 1;
                    } else {
                        limit = 0;
                    }
                    // Header and marker reads take the bytes still missing up to limit and no
                    // more.
                    if (limit > 0) {
                        int room = limit - this.headerBuffer.position * 2108391709;
                        if (room > count) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                        } else {
                            count = room;
                        }
                        socket.readFrame(this.headerBuffer.buffer, this.headerBuffer.position * 2108391709, count, 1534386910);
                        if (xorKey != 0) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < count; index++) {
                                byte[] data = this.headerBuffer.buffer;
                                int pos = this.headerBuffer.position * 2108391709 + index;
                                byte current = data[pos];
                                data[pos] = (byte) (xorKey ^ current);
                            }
                        }
                        this.headerBuffer.position += count * 1741769013;
                        if (this.headerBuffer.position * 2108391709 < limit) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                        if (activeRequest == null) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            this.headerBuffer.position = 0;
                            int group = this.headerBuffer.getUnsignedByteChecked(-1394576895);
                            PacketBuffer3 header = this.headerBuffer;
                            int headerSize = 5;
                            int fileId = PacketBuffer3.getUShortSized(header, (byte) 5);
                            int flag = this.headerBuffer.getUnsignedByteChecked(-148534255);
                            int length = PacketBuffer3.getInt(this.headerBuffer, 884923895);
                            long key = (group << 16) + fileId;
                            Js5Request request = (Js5Request) priorityQueue.pollNode(key);
                            activeFromUrgentQueue = true;
                            if (request == null) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                request = (Js5Request) prefetchQueue.pollNode(key);
                                activeFromUrgentQueue = false;
                            }
                            if (request == null) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }
                            if (flag == 0) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                headerSize = 9;
                            }
                            if (length < 0 || (long) headerSize + length + request.flags > Integer.MAX_VALUE) {
                                throw new IOException();
                            }
                            activeRequest = request;
                            activeBuffer = new PacketBuffer3(headerSize + length + activeRequest.flags);
                            activeBuffer.putByteChecked(flag, (short) -29182);
                            activeBuffer.putInt(length, 998359027);
                            activeState = -734612952;
                            this.headerBuffer.position = 0;
                        } else if (activeState * -1218851699 == 0) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            if (-1 == this.headerBuffer.buffer[0]) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                activeState = -1165568443;
                                this.headerBuffer.position = 0;
                            } else {
                                activeRequest = null;
                            }
                        }
                    } else {
                        // Body reads stop at the block end, the response end and the bytes
                        // available, whichever comes first.
                        int sizeLimit = activeBuffer.buffer.length - activeRequest.flags;
                        int chunk = CHUNK_SIZE - activeState * -1218851699;
                        if (chunk > sizeLimit - activeBuffer.position * 2108391709) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            chunk = sizeLimit - activeBuffer.position * 2108391709;
                        }
                        if (chunk > count) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                        } else {
                            count = chunk;
                        }
                        socket.readFrame(activeBuffer.buffer, activeBuffer.position * 2108391709, count, 1534386910);
                        if (xorKey != 0) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < count; index++) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                byte[] data = activeBuffer.buffer;
                                int pos = activeBuffer.position * 2108391709 + index;
                                byte current = data[pos];
                                data[pos] = (byte) (xorKey ^ current);
                            }
                        }
                        activeBuffer.position += 1741769013 * count;
                        activeState += count * -1165568443;
                        if (activeBuffer.position * 2108391709 == sizeLimit) {
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            // The master response is stored and each registered archive gets its
                            // entry, as in pumpBasic.
                            if (activeRequest.hash == 16711935L) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                masterBuffer = activeBuffer;
                                for (int index = 0; index < 256; index++) {
                                    if (guard == -1397510155) {
                                        throw new IllegalStateException();
                                    }
                                    RemoteArchive state = indexCaches[index];
                                    if (state != null) {
                                        if (guard == -1397510155) {
                                            throw new IllegalStateException();
                                        }
                                        writeMasterEntry(state, index, (byte) -1);
                                    }
                                }
                            } else {
                                crc.reset();
                                crc.update(activeBuffer.buffer, 0, sizeLimit);
                                if ((int) crc.getValue() != activeRequest.count * 1340283107) {
                                    if (guard == -1397510155) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        socket.setTimeout(-1883200549);
                                    } catch (Exception e) {
                                    }
                                    failureCount -= 1007308057;
                                    socket = null;
                                    xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }
                                failureCount = 0;
                                retryCount = 0;
                                // The handleData arguments are computed into locals here;
                                // isFlagged is true only when bits 16 to 23 of the key are all
                                // set.
                                RemoteArchive owner = activeRequest.owner;
                                int fileIndex = (int) (activeRequest.hash & 65535L);
                                byte[] data = activeBuffer.buffer;
                                boolean isFlagged;
                                if (16711680L == (activeRequest.hash & 16711680L)) {
                                    if (guard == -1397510155) {
                                        throw new IllegalStateException();
                                    }
                                    isFlagged = true;
                                } else {
                                    isFlagged = false;
                                }
                                owner.handleData(fileIndex, data, isFlagged, activeFromUrgentQueue, 1799083207);
                            }
                            // Completion reduces the in-flight count of the table the request came
                            // from and clears the active response.
                            activeRequest.complete();
                            if (activeFromUrgentQueue) {
                                if (guard == -1397510155) {
                                    throw new IllegalStateException();
                                }
                                pendingPriorityCount -= 1923506017;
                            } else {
                                pendingTotalCount -= -339936661;
                            }
                            activeState = 0;
                            activeRequest = null;
                            activeBuffer = null;
                        } else {
                            // A block still short of 512 bytes waits for more data; a full one
                            // resets the offset so a marker byte comes next.
                            if (CHUNK_SIZE != activeState * -1218851699) {
                                return true;
                            }
                            if (guard == -1397510155) {
                                throw new IllegalStateException();
                            }
                            activeState = 0;
                        }
                    }
                }
                return true;
            } catch (IOException e) {
                try {
                    socket.setTimeout(-1883200549);
                } catch (Exception e1) {
                }
                retryCount -= 1101389911;
                socket = null;
                return false;
            }
        } catch (RuntimeException e) {
            // Wraps any RuntimeException, including the guard's IllegalStateException, so callers
            // see one exception type from this method.
            throw ErrorWrapper.wrap(e, "qy.av()");
        }
    }

    /**
     * Follows the same steps as pumpBasic, but several comparisons and updates use other
     * constants: the clamp applies only when elapsed exceeds 775645075, the stall bound is
     * -1451044507, and the urgent send cap is 1054243879, so each limit here has to be read from
     * its own line.
     */
    public boolean pumpScaled() {
        long now = Clock.now((byte) 15);
        int elapsed = (int) (now - lastTickTime * 7245199905198616269L);
        lastTickTime = now * 6608554564537085445L;
        // Only an elapsed value above 775645075 is clamped to 200 in this method.
        int step = elapsed > 775645075 ? 200 : elapsed;
        int accumulated = elapsedAccumulator += step * 1881340294;
        if (pendingTotalCount * -675522790 == 0
                && pendingPriorityCount * 359636942 == 0
                && pendingPrefetchCount * 1405199711 == 0
                && pendingUrgentCount * 1350052665 == 0) {
            return true;
        }
        if (socket == null) {
            return false;
        }
        int limitTime = accumulated * 164462190;
        try {
            if (limitTime > -1451044507) {
                throw new IOException();
            }
            // Urgent frames are built exactly as in pumpBasic, with opcode 1 and the key's low 24
            // bits.
            while (pendingPriorityCount * 2050000033 < 1054243879 && pendingUrgentCount * 1350052665 > 0) {
                Js5Request request = (Js5Request) urgentQueue.headNode();
                PacketBuffer3 header = new PacketBuffer3(4);
                header.putByteChecked(1, (short) -14947);
                header.putMediumChecked((int) request.hash, 2143482656);
                socket.writeFrame(header.buffer, 0, 4, -177424867);
                priorityQueue.insertNode(request, request.hash);
                pendingUrgentCount -= 484135689;
                pendingPriorityCount += 1923506017;
            }
            // Prefetch frames use opcode 0 and move the request from lruQueue to prefetchQueue.
            while (pendingTotalCount * 1796865227 < 200 && pendingPrefetchCount * 1046766517 > 0) {
                Js5Request request = (Js5Request) WorldComparator.peekNext(lruQueue);
                PacketBuffer3 header = new PacketBuffer3(4);
                header.putByteChecked(0, (short) -28387);
                header.putMediumChecked((int) request.hash, 2138823084);
                socket.writeFrame(header.buffer, 0, 4, 1920191131);
                request.unlink();
                prefetchQueue.insertNode(request, request.hash);
                pendingPrefetchCount -= 854182087;
                pendingTotalCount += 675973587;
            }
            // At most 100 read passes per call.
            for (int pass = 0; pass < 100; pass++) {
                int count = socket.readUnsigned(-1807232209);
                if (count < 0) {
                    throw new IOException();
                }
                if (count == 0) {
                    break;
                }
                elapsedAccumulator = 0;
                int limit;
                if (activeRequest == null) {
                    limit = 8;
                } else if (activeState * -1218851699 == 0) {
                    limit = 1;
                } else {
                    limit = 0;
                }
                if (limit > 0) {
                    int room = limit - this.headerBuffer.position * 2108391709;
                    if (room <= count) {
                        count = room;
                    }
                    socket.readFrame(this.headerBuffer.buffer, this.headerBuffer.position * 1160775454, count, 1534386910);
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            this.headerBuffer.buffer[this.headerBuffer.position * -1335789422 + index] ^= xorKey;
                        }
                    }
                    this.headerBuffer.position += count * 1741769013;
                    if (this.headerBuffer.position * 1335551359 < limit) {
                        return true;
                    }
                    // Header parsing, matching and size checks are the same as in pumpBasic.
                    if (activeRequest == null) {
                        this.headerBuffer.position = 0;
                        int group = this.headerBuffer.getUnsignedByteChecked(959601955);
                        PacketBuffer3 header = this.headerBuffer;
                        int headerSize = 5;
                        int fileId = PacketBuffer3.getUShortSized(header, (byte) 5);
                        int flag = this.headerBuffer.getUnsignedByteChecked(524450887);
                        int length = PacketBuffer3.getInt(this.headerBuffer, 676557960);
                        long key = (group << 16) + fileId;
                        Js5Request request = (Js5Request) priorityQueue.pollNode(key);
                        activeFromUrgentQueue = true;
                        if (request == null) {
                            request = (Js5Request) prefetchQueue.pollNode(key);
                            activeFromUrgentQueue = false;
                        }
                        if (request == null) {
                            throw new IOException();
                        }
                        if (flag != 0) {
                            headerSize = 9;
                        }
                        if (length < 0 || (long) headerSize + length + request.flags > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        activeRequest = request;
                        activeBuffer = new PacketBuffer3(headerSize + length + activeRequest.flags);
                        activeBuffer.putByteChecked(flag, (short) -9812);
                        activeBuffer.putInt(length, 1292854965);
                        activeState = -734612952;
                        this.headerBuffer.position = 0;
                    } else if (activeState * -595369315 == 0) {
                        if (-1 == this.headerBuffer.buffer[0]) {
                            activeState = -1617000134;
                            this.headerBuffer.position = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    // Body chunk sizing follows pumpBasic, bounded by block end, response end and
                    // bytes available.
                    int sizeLimit = activeBuffer.buffer.length - activeRequest.flags;
                    int chunk = CHUNK_SIZE - activeState * 582637711;
                    if (chunk > sizeLimit - activeBuffer.position * 2108391709) {
                        chunk = sizeLimit - activeBuffer.position * 2108391709;
                    }
                    if (chunk <= count) {
                        count = chunk;
                    }
                    socket.readFrame(activeBuffer.buffer, activeBuffer.position * 2108391709, count, 1534386910);
                    if (xorKey != 0) {
                        for (int index = 0; index < count; index++) {
                            activeBuffer.buffer[activeBuffer.position * 2108391709 + index] ^= xorKey;
                        }
                    }
                    activeBuffer.position += 1809422569 * count;
                    activeState += count * 1636151154;
                    // On completion the master response updates registered archives, and any other
                    // file is CRC-checked before handleData.
                    if (activeBuffer.position * -1510921230 == sizeLimit) {
                        if (activeRequest.hash == 16711935L) {
                            masterBuffer = activeBuffer;
                            for (int index = 0; index < 256; index++) {
                                RemoteArchive state = indexCaches[index];
                                if (state != null) {
                                    writeMasterEntry(state, index, (byte) -1);
                                }
                            }
                        } else {
                            crc.reset();
                            crc.update(activeBuffer.buffer, 0, sizeLimit);
                            // A CRC mismatch drops the socket and picks a new nonzero key, as in
                            // pumpBasic.
                            if ((int) crc.getValue() != activeRequest.count * 735190834) {
                                try {
                                    socket.setTimeout(-1883200549);
                                } catch (Exception e) {
                                }
                                failureCount -= 1466251990;
                                socket = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            failureCount = 0;
                            retryCount = 0;
                            activeRequest.owner.handleData((int) (activeRequest.hash & 65535L), activeBuffer.buffer, 16711680L == (activeRequest.hash & 16711680L), activeFromUrgentQueue, 1799083207);
                        }
                        // Completion reduces the in-flight count of the source table and clears
                        // the active response.
                        activeRequest.complete();
                        if (activeFromUrgentQueue) {
                            pendingPriorityCount -= 1923506017;
                        } else {
                            pendingTotalCount -= -339936661;
                        }
                        activeState = 0;
                        activeRequest = null;
                        activeBuffer = null;
                    } else {
                        // A block not yet at its end returns true; otherwise the offset resets for
                        // the next marker.
                        if (726307112 != activeState * -150719906) {
                            return true;
                        }
                        activeState = 0;
                    }
                }
            }
            return true;
        } catch (IOException e) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            retryCount += 1126406893;
            socket = null;
            return false;
        }
    }

    /**
     * Sends a 4-byte status frame: opcode 2 when online or 3 when offline, then a zero 24-bit
     * field. Does nothing without a socket; a write error drops the socket the way a pump error
     * does, so the session counts as disconnected until the next attach.
     */
    public static void sendOnlineState(Js5Session session, boolean online) {
        if (session.socket == null) {
            return;
        }
        try {
            PacketBuffer3 header = new PacketBuffer3(4);
            int opcode;
            // The boolean chooses between exactly two opcodes; no other status value can be sent.
            if (online) {
                opcode = OPCODE_ONLINE;
            } else {
                opcode = OPCODE_OFFLINE;
            }
            header.putByteChecked(opcode, (short) -12594);
            // The 24-bit field after the opcode is always 0 for status frames.
            header.putMediumChecked(0, 2138012731);
            session.socket.writeFrame(header.buffer, 0, 4, 748527431);
        } catch (IOException e) {
            // setTimeout is called with any exception ignored, then retryCount moves and the
            // socket is cleared.
            try {
                session.socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            session.retryCount -= 1101389911;
            session.socket = null;
        }
    }

    /**
     * Instance form of sendOnlineState, with the same frame and the same failure handling.
     */
    public void sendOnlineStatus(boolean online) {
        if (socket == null) {
            return;
        }
        try {
            PacketBuffer3 header = new PacketBuffer3(4);
            int opcode;
            if (online) {
                opcode = OPCODE_ONLINE;
            } else {
                opcode = OPCODE_OFFLINE;
            }
            header.putByteChecked(opcode, (short) -18744);
            header.putMediumChecked(0, 2146275391);
            socket.writeFrame(header.buffer, 0, 4, 1388282507);
        } catch (IOException e) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            retryCount -= 1101389911;
            socket = null;
        }
    }

    /**
     * Same frame again: the online flag picks opcode 2 or 3 and the remaining three bytes are
     * zero.
     */
    public void sendStatusFlag(boolean online) {
        if (socket == null) {
            return;
        }
        try {
            PacketBuffer3 header = new PacketBuffer3(4);
            int opcode;
            if (online) {
                opcode = OPCODE_ONLINE;
            } else {
                opcode = OPCODE_OFFLINE;
            }
            header.putByteChecked(opcode, (short) -1300);
            header.putMediumChecked(0, 2146798495);
            socket.writeFrame(header.buffer, 0, 4, -180256108);
        } catch (IOException e) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e1) {
            }
            retryCount -= 1101389911;
            socket = null;
        }
    }

    /**
     * Status frame sent by every attach method. Passing online with a guard at or above 278159886
     * throws IllegalStateException, rethrown through ErrorWrapper.wrap; every caller in this class
     * passes a guard below that bound.
     */
    public void sendModeFlag(boolean online, int guard) {
        try {
            if (socket == null) {
                return;
            }
            try {
                PacketBuffer3 header = new PacketBuffer3(4);
                int opcode;
                if (online) {
                    // The guard is checked only on the online path; an offline frame is sent
                    // whatever the guard.
                    if (guard >= 278159886) {
                        throw new IllegalStateException();
                    }
                    opcode = OPCODE_ONLINE;
                } else {
                    opcode = OPCODE_OFFLINE;
                }
                // The frame is written on the current socket; a write failure clears it, which the
                // attach methods then see as a null socket.
                header.putByteChecked(opcode, (short) -1983);
                header.putMediumChecked(0, 2141751090);
                socket.writeFrame(header.buffer, 0, 4, 858433438);
            } catch (IOException e) {
                try {
                    socket.setTimeout(-1883200549);
                } catch (Exception e1) {
                }
                retryCount -= 1101389911;
                socket = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.at()");
        }
    }

    /**
     * Static attach: replaces the session's socket, sends the mode frame, discards any partly read
     * response, and returns every in-flight request to its waiting set so the next pump resends
     * it. With guard 743318851 it throws when a socket was already set, and returns as soon as no
     * in-flight urgent request remains, before prefetches are requeued or the timer restarts.
     */
    public static void attachSocket(Js5Session session, Connection socket, boolean online, int guard) {
        if (session == null) {
            session.attach(socket, online, guard);
        }
        try {
            Connection previousSocket = session.socket;
            if (previousSocket != null) {
                if (guard == 743318851) {
                    throw new IllegalStateException();
                }
                try {
                    // The old connection's setTimeout is called with any failure ignored before
                    // the new connection is installed.
                    previousSocket.setTimeout(-1883200549);
                } catch (Exception e) {
                }
                session.socket = null;
            }
            session.socket = socket;
            // The mode frame goes out on the new socket before any resend; if that write fails,
            // sendModeFlag clears the socket again.
            session.sendModeFlag(online, -2133597768);
            // Position, request, buffer and block offset are cleared together, since a half-read
            // response cannot continue on another connection.
            session.headerBuffer.position = 0;
            session.activeRequest = null;
            session.activeBuffer = null;
            session.activeState = 0;
            while (true) {
                // Each urgent request still awaiting a reply goes back into urgentQueue, shifting
                // one step from the urgent in-flight count to the urgent waiting count.
                Js5Request request = (Js5Request) session.priorityQueue.headNode();
                if (request == null) {
                    if (guard == 743318851) {
                        return;
                    }
                    while (true) {
                        // Each prefetch still awaiting a reply is re-filed in lruQueue and
                        // pendingCache, shifting one step from the prefetch in-flight count back
                        // to the waiting count.
                        Js5Request prefetch = (Js5Request) session.prefetchQueue.headNode();
                        if (prefetch == null) {
                            if (guard == 743318851) {
                                throw new IllegalStateException();
                            }
                            // With a nonzero key, a 4-byte frame carries opcode 4, the key byte
                            // and a zero short; a write failure drops the socket.
                            if (session.xorKey != 0) {
                                if (guard == 743318851) {
                                    throw new IllegalStateException();
                                }
                                try {
                                    PacketBuffer3 header = new PacketBuffer3(4);
                                    header.putByteChecked(4, (short) -22130);
                                    header.putByteChecked(session.xorKey, (short) -1965);
                                    header.putShortChecked(0, -1636442033);
                                    session.socket.writeFrame(header.buffer, 0, 4, 1489277291);
                                } catch (IOException e) {
                                    try {
                                        session.socket.setTimeout(-1883200549);
                                    } catch (Exception e1) {
                                    }
                                    session.retryCount -= 1101389911;
                                    session.socket = null;
                                }
                            }
                            // The stall timer and clock base restart, so time before this attach
                            // does not count against the new connection.
                            session.elapsedAccumulator = 0;
                            session.lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                            return;
                        }
                        // Requeued prefetches are appended to lruQueue, behind or ahead of new
                        // requests according to how CircularList orders appended nodes.
                        CircularList.appendTo(session.lruQueue, prefetch);
                        session.pendingCache.insertNode(prefetch, prefetch.hash);
                        session.pendingPrefetchCount -= 2105133251;
                        session.pendingTotalCount -= -339936661;
                    }
                }
                // The loop ends only when priorityQueue.headNode() returns null; the inner
                // prefetch loop likewise ends when prefetchQueue.headNode() returns null.
                session.urgentQueue.insertNode(request, request.hash);
                session.pendingUrgentCount += 484135689;
                session.pendingPriorityCount -= 1923506017;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ag()");
        }
    }

    /**
     * Same replacement and requeue as attachSocket without guard checks or error wrapping; the
     * counter steps in its requeue loops and its retry step are constants other than
     * attachSocket's.
     */
    public static void attachSocketFast(Js5Session session, Connection socket, boolean online) {
        Connection previousSocket = session.socket;
        if (previousSocket != null) {
            try {
                previousSocket.setTimeout(-1883200549);
            } catch (Exception e) {
            }
            session.socket = null;
        }
        session.socket = socket;
        // The mode frame is sent before the partial response is discarded, as in attachSocket.
        session.sendModeFlag(online, -922581701);
        session.headerBuffer.position = 0;
        session.activeRequest = null;
        session.activeBuffer = null;
        session.activeState = 0;
        while (true) {
            // Moves every in-flight urgent request back to urgentQueue before handling prefetches.
            Js5Request request = (Js5Request) session.priorityQueue.headNode();
            if (request == null) {
                while (true) {
                    Js5Request prefetch = (Js5Request) session.prefetchQueue.headNode();
                    if (prefetch == null) {
                        // A nonzero key is announced on the new socket with opcode 4.
                        if (session.xorKey != 0) {
                            try {
                                PacketBuffer3 header = new PacketBuffer3(4);
                                header.putByteChecked(4, (short) -1514);
                                header.putByteChecked(session.xorKey, (short) -10818);
                                header.putShortChecked(0, -2034549412);
                                session.socket.writeFrame(header.buffer, 0, 4, 826793299);
                            } catch (IOException e) {
                                try {
                                    session.socket.setTimeout(-1883200549);
                                } catch (Exception e1) {
                                }
                                session.retryCount += 1042655315;
                                session.socket = null;
                            }
                        }
                        // Timer and clock base restart once all requests are requeued.
                        session.elapsedAccumulator = 0;
                        session.lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                        return;
                    }
                    CircularList.appendTo(session.lruQueue, prefetch);
                    session.pendingCache.insertNode(prefetch, prefetch.hash);
                    session.pendingPrefetchCount -= 217798655;
                    session.pendingTotalCount -= -1237865168;
                }
            }
            session.urgentQueue.insertNode(request, request.hash);
            session.pendingUrgentCount += 484135689;
            session.pendingPriorityCount -= -886066337;
        }
    }

    /**
     * Instance form of the attach sequence: replace the socket, send the mode frame, drop the
     * partial response, requeue in-flight urgent and prefetch requests, announce a nonzero key and
     * restart the timer.
     */
    public void attachSocketNoPriority(Connection socket, boolean online) {
        Connection previousSocket = this.socket;
        if (previousSocket != null) {
            try {
                previousSocket.setTimeout(-1883200549);
            } catch (Exception e) {
            }
            this.socket = null;
        }
        this.socket = socket;
        // The mode frame is written on the new socket first.
        sendModeFlag(online, -1451488113);
        headerBuffer.position = 0;
        activeRequest = null;
        activeBuffer = null;
        activeState = 0;
        while (true) {
            // In-flight urgent requests return to urgentQueue one by one.
            Js5Request request = (Js5Request) priorityQueue.headNode();
            if (request == null) {
                while (true) {
                    Js5Request prefetch = (Js5Request) prefetchQueue.headNode();
                    if (prefetch == null) {
                        // The key frame is sent only after every in-flight request has been
                        // requeued.
                        if (xorKey != 0) {
                            try {
                                PacketBuffer3 header = new PacketBuffer3(4);
                                header.putByteChecked(4, (short) -20507);
                                header.putByteChecked(xorKey, (short) -25151);
                                header.putShortChecked(0, -1716395026);
                                this.socket.writeFrame(header.buffer, 0, 4, 1712008147);
                            } catch (IOException e) {
                                try {
                                    this.socket.setTimeout(-1883200549);
                                } catch (Exception e1) {
                                }
                                retryCount -= 1101389911;
                                this.socket = null;
                            }
                        }
                        // Stall timer and clock base restart for the new connection.
                        elapsedAccumulator = 0;
                        lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                        return;
                    }
                    // In-flight prefetches return to lruQueue and pendingCache.
                    CircularList.appendTo(lruQueue, prefetch);
                    pendingCache.insertNode(prefetch, prefetch.hash);
                    pendingPrefetchCount -= 2105133251;
                    pendingTotalCount -= 1652832757;
                }
            }
            urgentQueue.insertNode(request, request.hash);
            pendingUrgentCount += 484135689;
            pendingPriorityCount -= 1923506017;
        }
    }

    /**
     * Same sequence as attachSocketNoPriority; the counter steps in both requeue loops are other
     * constants.
     */
    public void attachSocketAlt(Connection socket, boolean online) {
        Connection previousSocket = this.socket;
        if (previousSocket != null) {
            try {
                previousSocket.setTimeout(-1883200549);
            } catch (Exception e) {
            }
            this.socket = null;
        }
        this.socket = socket;
        // Mode frame first, then the partial response is discarded.
        sendModeFlag(online, -1209237083);
        headerBuffer.position = 0;
        activeRequest = null;
        activeBuffer = null;
        activeState = 0;
        while (true) {
            Js5Request request = (Js5Request) priorityQueue.headNode();
            if (request == null) {
                while (true) {
                    // The prefetch requeue loop ends when prefetchQueue yields no head node.
                    Js5Request prefetch = (Js5Request) prefetchQueue.headNode();
                    if (prefetch == null) {
                        if (xorKey != 0) {
                            try {
                                PacketBuffer3 header = new PacketBuffer3(4);
                                header.putByteChecked(4, (short) -9650);
                                header.putByteChecked(xorKey, (short) -14864);
                                header.putShortChecked(0, -1676960922);
                                this.socket.writeFrame(header.buffer, 0, 4, 1866049452);
                            } catch (IOException e) {
                                try {
                                    this.socket.setTimeout(-1883200549);
                                } catch (Exception e1) {
                                }
                                retryCount -= 1101389911;
                                this.socket = null;
                            }
                        }
                        elapsedAccumulator = 0;
                        lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                        return;
                    }
                    // Requeued prefetches go back into lruQueue and pendingCache under their keys.
                    CircularList.appendTo(lruQueue, prefetch);
                    pendingCache.insertNode(prefetch, prefetch.hash);
                    pendingPrefetchCount -= 753877645;
                    pendingTotalCount -= 104144768;
                }
            }
            urgentQueue.insertNode(request, request.hash);
            pendingUrgentCount -= 675408138;
            pendingPriorityCount -= 1724658864;
        }
    }

    /**
     * Same sequence again; its mode frame passes guard 119026364, below sendModeFlag's throw
     * bound, so an online frame is sent.
     */
    public void attachSocketLegacy(Connection socket, boolean online) {
        Connection previousSocket = this.socket;
        if (previousSocket != null) {
            try {
                previousSocket.setTimeout(-1883200549);
            } catch (Exception e) {
            }
            this.socket = null;
        }
        this.socket = socket;
        // The guard passed here keeps sendModeFlag from throwing for online.
        sendModeFlag(online, 119026364);
        headerBuffer.position = 0;
        activeRequest = null;
        activeBuffer = null;
        activeState = 0;
        while (true) {
            Js5Request request = (Js5Request) priorityQueue.headNode();
            if (request == null) {
                while (true) {
                    Js5Request prefetch = (Js5Request) prefetchQueue.headNode();
                    if (prefetch == null) {
                        if (xorKey != 0) {
                            try {
                                PacketBuffer3 header = new PacketBuffer3(4);
                                header.putByteChecked(4, (short) -14466);
                                header.putByteChecked(xorKey, (short) -5420);
                                header.putShortChecked(0, -1536616391);
                                this.socket.writeFrame(header.buffer, 0, 4, 1488060499);
                            } catch (IOException e) {
                                try {
                                    this.socket.setTimeout(-1883200549);
                                } catch (Exception e1) {
                                }
                                retryCount -= 1101389911;
                                this.socket = null;
                            }
                        }
                        elapsedAccumulator = 0;
                        lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                        return;
                    }
                    CircularList.appendTo(lruQueue, prefetch);
                    pendingCache.insertNode(prefetch, prefetch.hash);
                    pendingPrefetchCount += 1116381966;
                    pendingTotalCount -= -1417765298;
                }
            }
            urgentQueue.insertNode(request, request.hash);
            pendingUrgentCount += 484135689;
            pendingPriorityCount -= 1923506017;
        }
    }

    /**
     * Replaces the socket, sends the mode frame, and clears the header position, the active
     * request and masterBuffer, so later archive registrations queue the master request again.
     * With guard 743318851 it throws when a socket was already set.
     */
    public void attach(Connection socket, boolean online, int guard) {
        try {
            Connection previousSocket = this.socket;
            if (previousSocket != null) {
                if (guard == 743318851) {
                    throw new IllegalStateException();
                }
                try {
                    previousSocket.setTimeout(-1883200549);
                } catch (Exception e) {
                }
                this.socket = null;
            }
            this.socket = socket;
            // Mode frame on the new socket before any other state is reset.
            sendModeFlag(online, -2133597768);
            headerBuffer.position = 0;
            activeRequest = null;
            // With masterBuffer null, the registerIndex methods queue the master request instead
            // of writing entries directly.
            masterBuffer = null;
            activeState = 0;
            while (true) {
                Js5Request request = (Js5Request) urgentQueue.headNode();
                if (request == null) {
                    if (guard == 743318851) {
                        return;
                    }
                    while (true) {
                        Js5Request prefetch = (Js5Request) pendingCache.advanceNode();
                        if (prefetch == null) {
                            if (guard == 743318851) {
                                throw new IllegalStateException();
                            }
                            if (xorKey != 0) {
                                if (guard == 743318851) {
                                    throw new IllegalStateException();
                                }
                                try {
                                    PacketBuffer3 header = new PacketBuffer3(4);
                                    header.putByteChecked(4, (short) -22130);
                                    header.putByteChecked(xorKey, (short) -1965);
                                    header.putShortPairOffset(0, -1636442033);
                                    this.socket.writeFrame(header.buffer, 0, 4, 1489277291);
                                } catch (IOException e) {
                                    try {
                                        this.socket.setTimeout(-1883200549);
                                    } catch (Exception e1) {
                                    }
                                    failureCount -= 1101389911;
                                    this.socket = null;
                                }
                            }
                            pendingPrefetchCount = 0;
                            lastTickTime = Clock.now((byte) 15) * 6608554564537085445L;
                            return;
                        }
                        CircularList.appendTo(lruQueue, prefetch);
                        prefetchQueue.insertNode(prefetch, prefetch.hash);
                        elapsedAccumulator = activeState - 2105133251;
                        pendingPrefetchCount = pendingUrgentCount - -339936661;
                    }
                }
                pendingCache.appendNode(request, request.hash);
                pendingPriorityCount = pendingTotalCount + 484135689;
                activeState = highestIndexLimit - 1923506017;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ag()");
        }
    }

    /**
     * Drops the session's connection: setTimeout is called on it with any exception ignored, then
     * the field is cleared; with no socket nothing happens. Queued and in-flight requests stay
     * where they are for the next attach.
     */
    public static void closeSocket(Js5Session session) {
        Connection socket = session.socket;
        if (socket != null) {
            try {
                socket.setTimeout(-1883200549);
            } catch (Exception e) {
            }
            session.socket = null;
        }
    }

    /**
     * Instance form of closeSocket; guard -230462863 throws IllegalStateException when a socket is
     * set, rethrown through ErrorWrapper.wrap.
     */
    public void closeSocketChecked(int guard) {
        try {
            Connection socket = this.socket;
            if (socket != null) {
                if (guard == -230462863) {
                    throw new IllegalStateException();
                }
                try {
                    socket.setTimeout(-1883200549);
                } catch (Exception e) {
                }
                this.socket = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ay()");
        }
    }

    /**
     * Registers an archive's index entry. Non-optional archives must all use indexes below every
     * optional, non-required one: lowestIndexLimit follows the highest non-optional index and
     * highestIndexLimit the lowest optional one. After non-optional 0 to 5, registering optional 3
     * throws because 3 is not above 5. With the master index present the entry is written at once;
     * otherwise the master request is queued and the archive waits in indexCaches.
     */
    public static void registerIndex(Js5Session session, RemoteArchive state, int index) {
        if (session == null) {
            session.writeMasterEntryB(state, index);
        }
        // optional decides which bound the index is checked against and which bound it updates.
        if (state.optional) {
            // An archive that is both optional and required skips both bound checks and updates.
            if (!state.required) {
                if (index <= session.lowestIndexLimit * 680976127) {
                    throw new RuntimeException("");
                }
                if (index < session.highestIndexLimit * -1854300211) {
                    session.highestIndexLimit = 1122264325 * index;
                }
            }
        } else {
            // A non-optional index at or above the lowest optional index throws, keeping
            // non-optional indexes first.
            if (index >= session.highestIndexLimit * -1854300211) {
                throw new RuntimeException("");
            }
            if (index > session.lowestIndexLimit * 680976127) {
                session.lowestIndexLimit = 573055231 * index;
            }
        }
        // Once the master index is held, the entry is written directly and the archive is not
        // recorded in indexCaches.
        if (session.masterBuffer != null) {
            session.writeMasterEntry(state, index, (byte) -1);
        } else {
            // addRequest ignores a key already queued or in flight, so many registrations before
            // the index arrives queue a single urgent master request, which has no owner.
            session.addRequest(null, RegionKind.KIND_255.value * 468737477, 255, 0, (byte) 0, true, -2094055326);
            // index must be 0 to 255 here, or the array store throws.
            session.indexCaches[index] = state;
        }
    }

    /**
     * Instance form of registerIndex with the same bound checks and the same choice between
     * writing the entry now and queuing the master request.
     */
    void registerIndexInstance(RemoteArchive state, int index) {
        if (state.optional) {
            if (!state.required) {
                if (index <= lowestIndexLimit * 680976127) {
                    throw new RuntimeException("");
                }
                if (index < highestIndexLimit * -1854300211) {
                    highestIndexLimit = 1122264325 * index;
                }
            }
        } else {
            if (index >= highestIndexLimit * -1854300211) {
                throw new RuntimeException("");
            }
            if (index > lowestIndexLimit * 680976127) {
                lowestIndexLimit = 573055231 * index;
            }
        }
        // With masterBuffer set the entry is read immediately; otherwise the archive waits for the
        // master response.
        if (masterBuffer != null) {
            writeMasterEntry(state, index, (byte) -1);
        } else {
            addRequest(null, RegionKind.KIND_255.value * 468737477, 255, 0, (byte) 0, true, -1579892904);
            indexCaches[index] = state;
        }
    }

    /**
     * Same as registerIndexInstance; any nonzero guard makes the first guard check reached throw
     * IllegalStateException, and every RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    void registerIndexChecked(RemoteArchive state, int index, byte guard) {
        try {
            if (state.optional) {
                // Optional archives reach this check first, so a nonzero guard always throws for
                // them.
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                if (!state.required) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    if (index <= lowestIndexLimit * 680976127) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    }
                    if (index < highestIndexLimit * -1854300211) {
                        highestIndexLimit = 1122264325 * index;
                    }
                }
            } else {
                if (index >= highestIndexLimit * -1854300211) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException("");
                }
                if (index > lowestIndexLimit * 680976127) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    lowestIndexLimit = 573055231 * index;
                }
            }
            if (masterBuffer != null) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                writeMasterEntry(state, index, (byte) -1);
            } else {
                addRequest(null, RegionKind.KIND_255.value * 468737477, 255, 0, (byte) 0, true, -1739525330);
                indexCaches[index] = state;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.an()");
        }
    }

    /**
     * Copies an archive's entry from masterBuffer into state; masterBuffer must already be set,
     * since its length is printed first. With guard -1, which every caller in this class passes,
     * two zero ints mark an optional archive empty and throw for a non-optional one, and any other
     * pair goes to writeRange. Other guard values throw for an in-range entry and otherwise return
     * without writing.
     */
    void writeMasterEntry(RemoteArchive state, int index, byte guard) {
        System.out.println("[NovaJS5] register index=" + index + " optional=" + state.optional + " masterLength=" + masterBuffer.buffer.length);
        // Entries are 8 bytes each (two ints), starting after the first 5 bytes
        int offset = index * 8 + 5;
        try {
            int first;
            int second;
            // An entry past the end of the buffer reads as zeros. Archive 3 starts at 3 * 8 + 5 =
            // 29 and needs a buffer of at least 37 bytes.
            if (offset <= masterBuffer.buffer.length - 8) {
                if (guard != -1) {
                    throw new IllegalStateException();
                }
                // The position is set through the buffer's write multiplier before the two
                // sequential int reads.
                masterBuffer.position = offset * 1741769013;
                first = PacketBuffer3.getInt(masterBuffer, 7638652);
                second = PacketBuffer3.getInt(masterBuffer, 747412627);
            } else {
                first = 0;
                second = 0;
            }
            // Only a pair of two zero ints counts as missing; a zero first int with a nonzero
            // second still goes to writeRange.
            if (first == 0) {
                if (guard != -1) {
                    return;
                }
                if (second == 0) {
                    if (guard != -1) {
                        throw new IllegalStateException();
                    }
                    if (!state.optional) {
                        throw new RuntimeException("");
                    }
                    if (guard != -1) {
                        throw new IllegalStateException();
                    }
                    RemoteArchive.markEmpty(state, 1537917663);
                    return;
                }
            }
            // writeRange receives both ints of the entry unchanged.
            RemoteArchive.writeRange(state, first, second, (byte) 119);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ae()");
        }
    }

    /**
     * Guard-free form of writeMasterEntry with the same offset, bounds and zero-pair handling.
     */
    void writeMasterEntryA(RemoteArchive state, int index) {
        int offset = index * 8 + 5;
        int first;
        int second;
        if (offset <= masterBuffer.buffer.length - 8) {
            masterBuffer.position = offset * 1741769013;
            first = PacketBuffer3.getInt(masterBuffer, 100863997);
            second = PacketBuffer3.getInt(masterBuffer, -116105347);
        } else {
            first = 0;
            second = 0;
        }
        // A missing entry is allowed only for optional archives; a non-optional one throws.
        if (first == 0 && second == 0) {
            if (!state.optional) {
                throw new RuntimeException("");
            }
            RemoteArchive.markEmpty(state, 1954405014);
            return;
        }
        RemoteArchive.writeRange(state, first, second, (byte) 42);
    }

    /**
     * Same steps as writeMasterEntryA, except that the entry position is stored through a
     * different multiplier.
     */
    void writeMasterEntryB(RemoteArchive state, int index) {
        int offset = index * 8 + 5;
        int first;
        int second;
        if (offset <= masterBuffer.buffer.length - 8) {
            // The position multiplier here differs from the one writeMasterEntryA uses for the
            // same offset.
            masterBuffer.position = offset * -13747155;
            first = PacketBuffer3.getInt(masterBuffer, 598558583);
            second = PacketBuffer3.getInt(masterBuffer, 1904566595);
        } else {
            first = 0;
            second = 0;
        }
        if (first == 0 && second == 0) {
            if (!state.optional) {
                throw new RuntimeException("");
            }
            RemoteArchive.markEmpty(state, 1361081137);
            return;
        }
        RemoteArchive.writeRange(state, first, second, (byte) 40);
    }

    /**
     * Returns archive.rows[index] for an index inside the array, and null for a negative or too
     * large index instead of throwing.
     */
    public static int[] getRow(Archive archive, int index) {
        if (archive == null) {
            archive.ensureLoaded(index);
        }
        // Both bounds are checked, so index -1 and index rows.length both give null.
        if (index >= 0 && index < archive.rows.length) {
            return archive.rows[index];
        }
        return null;
    }

    /**
     * Queues a file at most once. A key already urgent or awaiting an urgent reply is ignored. A
     * waiting prefetch asked for as urgent is promoted. A non-urgent ask for a key already sent as
     * prefetch is ignored. Anything else creates a new Js5Request.
     */
    public static void requestFile(Js5Session session, RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent) {
        if (session == null) {
            session.removeRequest(archive, archive, archive);
            return;
        }
        // Keys use archive << 16 plus file in int arithmetic before widening; archive 7, file 3
        // gives 458755. Only archives 0 to 255 can be answered, since responses carry the archive
        // as one byte.
        long key = (archive << 16) + file;
        // Urgent requests waiting or in flight make the ask a no-op, whether or not this ask is
        // urgent.
        Js5Request existing = (Js5Request) session.urgentQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) session.priorityQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        // A waiting prefetch is found through pendingCache rather than by walking lruQueue.
        existing = (Js5Request) session.pendingCache.pollNode(key);
        if (existing != null) {
            // Promotion moves the same Js5Request out of lruQueue into urgentQueue and shifts one count
            // from prefetch to urgent.
            if (urgent) {
                existing.unlink();
                session.urgentQueue.insertNode(existing, key);
                session.pendingPrefetchCount -= -2105133251;
                session.pendingUrgentCount += 484135689;
            }
            return;
        }
        // Only a non-urgent ask is dropped for a key already in flight as a prefetch; an urgent
        // ask for such a key creates a second request under that key.
        if (!urgent) {
            existing = (Js5Request) session.prefetchQueue.pollNode(key);
            if (existing != null) {
                return;
            }
        }
        Js5Request request = new Js5Request();
        request.owner = owner;
        // size is kept in count and later compared with the CRC32 of the finished response, so it
        // must be the file's expected checksum.
        request.count = size * -1220612917;
        request.flags = flags;
        if (urgent) {
            session.urgentQueue.insertNode(request, key);
            session.pendingUrgentCount += 484135689;
        } else {
            // A new prefetch goes to the front of lruQueue and into pendingCache under its key,
            // where later asks find it.
            session.lruQueue.pushFront(request);
            session.pendingCache.insertNode(request, key);
            session.pendingPrefetchCount -= 2105133251;
        }
    }

    /**
     * Same duplicate checks and queueing as requestFile without the null check; the count stored
     * from size and the urgent count step use constants other than requestFile's.
     */
    void requestFileA(RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent) {
        long key = (archive << 16) + file;
        Js5Request existing = (Js5Request) urgentQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) priorityQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) pendingCache.pollNode(key);
        if (existing != null) {
            if (urgent) {
                existing.unlink();
                urgentQueue.insertNode(existing, key);
                pendingPrefetchCount -= -2105133251;
                pendingUrgentCount += 484135689;
            }
            return;
        }
        if (!urgent) {
            existing = (Js5Request) prefetchQueue.pollNode(key);
            if (existing != null) {
                return;
            }
        }
        Js5Request request = new Js5Request();
        request.owner = owner;
        request.count = size * 708267658;
        request.flags = flags;
        if (urgent) {
            urgentQueue.insertNode(request, key);
            pendingUrgentCount -= 297460447;
        } else {
            lruQueue.pushFront(request);
            pendingCache.insertNode(request, key);
            pendingPrefetchCount -= 2105133251;
        }
    }

    /**
     * Same steps and the same constants as requestFile, as an instance method.
     */
    void requestFileB(RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent) {
        long key = (archive << 16) + file;
        Js5Request existing = (Js5Request) urgentQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) priorityQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) pendingCache.pollNode(key);
        if (existing != null) {
            if (urgent) {
                existing.unlink();
                urgentQueue.insertNode(existing, key);
                pendingPrefetchCount -= -2105133251;
                pendingUrgentCount += 484135689;
            }
            return;
        }
        if (!urgent) {
            existing = (Js5Request) prefetchQueue.pollNode(key);
            if (existing != null) {
                return;
            }
        }
        Js5Request request = new Js5Request();
        request.owner = owner;
        request.count = size * -1220612917;
        request.flags = flags;
        if (urgent) {
            urgentQueue.insertNode(request, key);
            pendingUrgentCount += 484135689;
        } else {
            lruQueue.pushFront(request);
            pendingCache.insertNode(request, key);
            pendingPrefetchCount -= 2105133251;
        }
    }

    /**
     * Same duplicate checks and queueing as requestFile; the promotion step on pendingUrgentCount
     * and the count stored from size use other constants.
     */
    void requestFileC(RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent) {
        long key = (archive << 16) + file;
        Js5Request existing = (Js5Request) urgentQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) priorityQueue.pollNode(key);
        if (existing != null) {
            return;
        }
        existing = (Js5Request) pendingCache.pollNode(key);
        if (existing != null) {
            if (urgent) {
                existing.unlink();
                urgentQueue.insertNode(existing, key);
                pendingPrefetchCount -= -2105133251;
                pendingUrgentCount -= 1257864047;
            }
            return;
        }
        if (!urgent) {
            existing = (Js5Request) prefetchQueue.pollNode(key);
            if (existing != null) {
                return;
            }
        }
        Js5Request request = new Js5Request();
        request.owner = owner;
        request.count = size * 1496982630;
        request.flags = flags;
        if (urgent) {
            urgentQueue.insertNode(request, key);
            pendingUrgentCount += 484135689;
        } else {
            lruQueue.pushFront(request);
            pendingCache.insertNode(request, key);
            pendingPrefetchCount -= 2105133251;
        }
    }

    /**
     * Re-files a waiting prefetch within lruQueue through CircularList.appendTo, changing when the
     * send loop reaches it; keys not waiting as prefetch, including urgent or in-flight ones, are
     * ignored and the counts never change.
     */
    void evictRequestA(int archive, int file) {
        Js5Request existing = (Js5Request) pendingCache.pollNode((archive << 16) + file);
        if (existing == null) {
            return;
        }
        CircularList.appendTo(lruQueue, existing);
    }

    /**
     * Same as evictRequestA: only a waiting prefetch found in pendingCache is re-filed.
     */
    void evictRequestB(int archive, int file) {
        Js5Request existing = (Js5Request) pendingCache.pollNode((archive << 16) + file);
        if (existing == null) {
            return;
        }
        CircularList.appendTo(lruQueue, existing);
    }

    /**
     * Same as evictRequestA, with the same effect on lruQueue and no change to counts.
     */
    void evictRequestC(int archive, int file) {
        Js5Request existing = (Js5Request) pendingCache.pollNode((archive << 16) + file);
        if (existing == null) {
            return;
        }
        CircularList.appendTo(lruQueue, existing);
    }

    /**
     * Reports progress only for the key currently being read; any other key, or no active
     * response, gives 0. The denominator, buffer length minus request.flags, equals header size
     * plus body length, so it is at least 5 and never zero.
     */
    public static int getDownloadPercent(Js5Session session, int archive, int file) {
        if (session == null) {
            return session.getProgressChecked(archive, archive, archive);
        }
        Js5Request active = session.activeRequest;
        // The key is rebuilt as archive << 16 plus file to compare with the active request's key.
        if (active != null && active.hash == (archive << 16) + file) {
            return session.activeBuffer.position * -1722618313 / (session.activeBuffer.buffer.length - session.activeRequest.flags) + 1;
        }
        return 0;
    }

    /**
     * Instance form of getDownloadPercent with the same arithmetic and the same 0 for any other
     * key.
     */
    int getProgress(int archive, int file) {
        Js5Request active = activeRequest;
        if (active != null && active.hash == (archive << 16) + file) {
            return activeBuffer.position * -1722618313 / (activeBuffer.buffer.length - activeRequest.flags) + 1;
        }
        return 0;
    }

    /**
     * Same arithmetic as getDownloadPercent, as a static method.
     */
    public static int getProgressStatic(Js5Session session, int archive, int file) {
        if (session == null) {
            return session.getProgressFast(archive, archive);
        }
        Js5Request active = session.activeRequest;
        if (active != null && active.hash == (archive << 16) + file) {
            return session.activeBuffer.position * -1722618313 / (session.activeBuffer.buffer.length - session.activeRequest.flags) + 1;
        }
        return 0;
    }

    /**
     * Same result as getProgress; guard 1597805397 throws IllegalStateException whenever a
     * response is active, rethrown through ErrorWrapper.wrap.
     */
    int getProgressChecked(int archive, int file, int guard) {
        long key = (archive << 16) + file;
        try {
            Js5Request active = activeRequest;
            if (active != null) {
                if (guard == 1597805397) {
                    throw new IllegalStateException();
                }
                if (active.hash == key) {
                    return activeBuffer.position * -1722618313 / (activeBuffer.buffer.length - activeRequest.flags) + 1;
                }
                if (guard == 1597805397) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.aw()");
        }
    }

    /**
     * Same arithmetic again without guard or wrapping.
     */
    int getProgressFast(int archive, int file) {
        Js5Request active = activeRequest;
        if (active != null && active.hash == (archive << 16) + file) {
            return activeBuffer.position * -1722618313 / (activeBuffer.buffer.length - activeRequest.flags) + 1;
        }
        return 0;
    }

    /**
     * active adds the urgent in-flight and urgent waiting counts; queued adds the prefetch
     * in-flight and waiting counts. With 3 and 2 urgent and 5 and 10 prefetch, active alone gives
     * 5, queued alone 15 and both 20.
     */
    public static int getPendingCount(Js5Session session, boolean active, boolean queued) {
        if (session == null) {
            session.pumpScaled();
        }
        int count;
        // With active false the sum starts from 0, so queued alone counts only prefetches.
        if (active) {
            count = session.pendingPriorityCount * 2050000033 + session.pendingUrgentCount * 1350052665;
        } else {
            count = 0;
        }
        return queued ? count + (session.pendingTotalCount * 2003362371 + session.pendingPrefetchCount * -1274357739) : count;
    }

    /**
     * Same sums as getPendingCount; asking for queued counts requires guard 1631254210, and any
     * other guard then throws IllegalStateException, rethrown through ErrorWrapper.wrap.
     */
    public static int getPendingCountChecked(Js5Session session, boolean active, boolean queued, int guard) {
        if (session == null) {
            return session.countPending(active, active, guard);
        }
        try {
            int count;
            if (active) {
                count = session.pendingPriorityCount * 2050000033 + session.pendingUrgentCount * 1350052665;
            } else {
                count = 0;
            }
            // The guard is checked only when queued counts are asked for; active alone never
            // throws.
            if (queued) {
                if (guard != 1631254210) {
                    throw new IllegalStateException();
                }
                count += session.pendingTotalCount * 2003362371 + session.pendingPrefetchCount * -1274357739;
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ap()");
        }
    }

    /**
     * Same sums as getPendingCount, with active and queued chosen independently.
     */
    public static int getPendingCountAlt(Js5Session session, boolean active, boolean queued) {
        if (session == null) {
            session.sendOnlineStatus(active);
        }
        int count;
        if (active) {
            count = session.pendingPriorityCount * 2050000033 + session.pendingUrgentCount * 1350052665;
        } else {
            count = 0;
        }
        return queued ? count + (session.pendingTotalCount * 2003362371 + session.pendingPrefetchCount * -1274357739) : count;
    }

    /**
     * Shares the guard rule of getPendingCountChecked: asking for queued counts with a guard other
     * than 1631254210 throws IllegalStateException.
     */
    public int countPending(boolean active, boolean queued, int guard) {
        try {
            int count;
            if (active) {
                count = elapsedAccumulator * 2050000033 + pendingPrefetchCount * 1350052665;
            } else {
                count = 0;
            }
            if (queued) {
                if (guard != 1631254210) {
                    throw new IllegalStateException();
                }
                count += activeState * 2003362371 + pendingPriorityCount * -1274357739;
            }
            return count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "qy.ap()");
        }
    }

    /**
     * Synchronized form of requestFile's duplicate checks and queueing; the whole check and insert
     * runs under the session's monitor, so concurrent addRequest and removeRequest calls see each
     * other's changes whole.
     */
    void addRequest(RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent, int tag) {
        synchronized (this) {
            long key = (archive << 16) + file;
            try {
                Js5Request existing = (Js5Request) urgentQueue.pollNode(key);
                if (existing != null) {
                    return;
                }
                existing = (Js5Request) priorityQueue.pollNode(key);
                if (existing != null) {
                    return;
                }
                // A waiting prefetch asked for as urgent moves to urgentQueue, and one step shifts
                // from the prefetch waiting count to the urgent waiting count.
                existing = (Js5Request) pendingCache.pollNode(key);
                if (existing != null) {
                    if (urgent) {
                        existing.unlink();
                        urgentQueue.insertNode(existing, key);
                        pendingPrefetchCount -= -2105133251;
                        pendingUrgentCount += 484135689;
                    }
                    return;
                }
                // A non-urgent ask for a key already in flight as a prefetch is dropped; an urgent
                // one falls through and creates a new request under that key.
                if (!urgent) {
                    existing = (Js5Request) prefetchQueue.pollNode(key);
                    if (existing != null) {
                        return;
                    }
                }
                Js5Request request = new Js5Request();
                request.owner = owner;
                request.count = size * -1220612917;
                request.flags = flags;
                if (urgent) {
                    urgentQueue.insertNode(request, key);
                    pendingUrgentCount += 484135689;
                } else {
                    lruQueue.pushFront(request);
                    pendingCache.insertNode(request, key);
                    pendingPrefetchCount -= 2105133251;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "qy.aj()");
            }
        }
    }

    /**
     * Synchronized form of evictRequestA: a waiting prefetch found in pendingCache is re-filed in
     * lruQueue, and any other key leaves everything unchanged.
     */
    void removeRequest(int archive, int file, int guard) {
        synchronized (this) {
            long key = (archive << 16) + file;
            try {
                Js5Request existing = (Js5Request) pendingCache.pollNode(key);
                if (existing != null) {
                    CircularList.appendTo(lruQueue, existing);
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "qy.ak()");
            }
        }
    }

    /**
     * Public entry for queuing a file; it passes a fixed tag to addRequest, so the same duplicate
     * checks, promotion and lock apply.
     */
    public void enqueue(RemoteArchive owner, int archive, int file, int size, byte flags, boolean urgent) {
        addRequest(owner, archive, file, size, flags, urgent, -1600943359);
    }
}
