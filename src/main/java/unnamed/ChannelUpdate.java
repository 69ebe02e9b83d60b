/*
 * Decodes a channel update from a PacketBuffer3 and applies it to a ChatChannel. Decoding reads
 * two header longs into stateId and stateKey, then a run of one-byte tags ending at 0. Each tag
 * picks a record class, which is built with this update as its owner, decodes its own bytes and is
 * added to records. Applying first checks the scaled stateId against store.hash and the scaled
 * stateKey against the scaled store.version, then walks records in order calling applyWithFlag,
 * and finally advances store.version. An update is therefore decoded before it is applied, and it
 * applies only to a store whose hash and version match its header. The two static helpers at the
 * end are not used by the decode and apply paths.
 */
package unnamed;

public class ChannelUpdate {
    /**
     * Holds the first header long multiplied by a fixed constant; the apply methods multiply it by
     * a second constant before comparing it with store.hash.
     */
    long stateId;
    /**
     * The initializer does not last past construction, because decodeState assigns stateKey from
     * the buffer before it reads any tag.
     */
    public long stateKey = -837782767103871441L;
    /**
     * Records are kept in the order their tags appeared in the buffer, and the apply methods run
     * applyWithFlag in that same order.
     */
    LinkedNodeList records = new LinkedNodeList();
    static final int KIND_PAIR = 2;
    static final int KIND_BASE = 1;
    public static final int KIND_MAX = 7;
    static final int MAX_SLOTS = 25;
    static final int KIND_LINK = 4;
    static final int KIND_GROUP = 3;

    /**
     * Creates a ChannelUpdate by decoding the initial set from the buffer.
     */
    public ChannelUpdate(PacketBuffer3 buffer) {
        // The guard passed here is above 1746490694, so none of decodeState's guard checks fire
        // during construction; an unknown tag still throws, wrapped by ErrorWrapper.
        this.decodeState(buffer, 1808273726);
    }

    /**
     * Static form of the decoder that fills the given set rather than this; the header fields of
     * the set are overwritten.
     */
    public static void decodeNew(ChannelUpdate set, PacketBuffer3 buffer) {
        if (set == null) {
            set.decodeState5(buffer);
        }

        // The two header longs are read in a fixed order, stateId first; swapping the reads would
        // swap the values compared against store.hash and store.version.
        set.stateId = PacketBuffer3.getLong(buffer, -1937081295) * 134515902838072163L;
        set.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -2039468632);

        // Each record's decode must leave the buffer at the next tag byte, or the following tag is
        // read from the middle of a record body. Example: the tag bytes 4 then 0 build one
        // ChannelNameRecord and end the loop.
        for (int type = buffer.getUnsignedByteChecked(-1002433722); type != 0; type = buffer.getUnsignedByteChecked(-1488783146)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(set);
            } else if (type == 4) {
                record = new ChannelNameRecord(set);
            } else if (3 == type) {
                record = new MemberLeaveRecord(set);
            } else if (type == 2) {
                record = new FloatRootFinder(set);
            } else {
                if (type != 5) {
                    // Any tag outside 1 to 5 ends decoding with an exception, and the records
                    // decoded before it stay in the list.
                    throw new RuntimeException("");
                }

                record = new LinkEntry(set);
            }

            // decode reads the record body from the same buffer, directly after its tag byte.
            record.decode(buffer, (byte) 23);
            // The decoded record is appended, not substituted, so decoding into a set that already
            // holds records adds to them.
            set.records.append(record);
        }

    }

    /**
     * Uses the same tag table and loop as decodeState but has no guard and no ErrorWrapper, so an
     * unknown tag leaves as a plain RuntimeException.
     */
    void decodeState1(PacketBuffer3 buffer) {
        this.stateId = PacketBuffer3.getLong(buffer, -1886892183) * 134515902838072163L;
        this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -1907738482);

        for (int type = buffer.getUnsignedByteChecked(1751955110); type != 0; type = buffer.getUnsignedByteChecked(88879264)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(this);
            } else if (type == 4) {
                record = new ChannelNameRecord(this);
            } else if (3 == type) {
                record = new MemberLeaveRecord(this);
            } else if (type == 2) {
                record = new FloatRootFinder(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                record = new LinkEntry(this);
            }

            record.decode(buffer, (byte) 23);
            this.records.append(record);
        }

    }

    /**
     * Matches decodeState1 except for the arguments passed to the buffer reads.
     */
    void decodeState2(PacketBuffer3 buffer) {
        this.stateId = PacketBuffer3.getLong(buffer, -2068937645) * 134515902838072163L;
        this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -1912081187);

        for (int type = buffer.getUnsignedByteChecked(2123329017); type != 0; type = buffer.getUnsignedByteChecked(1651893140)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(this);
            } else if (type == 4) {
                record = new ChannelNameRecord(this);
            } else if (3 == type) {
                record = new MemberLeaveRecord(this);
            } else if (type == 2) {
                record = new FloatRootFinder(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                record = new LinkEntry(this);
            }

            record.decode(buffer, (byte) 23);
            this.records.append(record);
        }

    }

    /**
     * Matches decodeState1 except for the arguments passed to the buffer reads.
     */
    void decodeState3(PacketBuffer3 buffer) {
        this.stateId = PacketBuffer3.getLong(buffer, -2107371476) * 134515902838072163L;
        this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -2044352554);

        for (int type = buffer.getUnsignedByteChecked(1116359403); type != 0; type = buffer.getUnsignedByteChecked(-1485383081)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(this);
            } else if (type == 4) {
                record = new ChannelNameRecord(this);
            } else if (3 == type) {
                record = new MemberLeaveRecord(this);
            } else if (type == 2) {
                record = new FloatRootFinder(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                record = new LinkEntry(this);
            }

            record.decode(buffer, (byte) 23);
            this.records.append(record);
        }

    }

    /**
     * Matches decodeState1 except for the arguments passed to the buffer reads.
     */
    void decodeState4(PacketBuffer3 buffer) {
        this.stateId = PacketBuffer3.getLong(buffer, -2079042711) * 134515902838072163L;
        this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -2019510274);

        for (int type = buffer.getUnsignedByteChecked(-109405620); type != 0; type = buffer.getUnsignedByteChecked(1440172961)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(this);
            } else if (type == 4) {
                record = new ChannelNameRecord(this);
            } else if (3 == type) {
                record = new MemberLeaveRecord(this);
            } else if (type == 2) {
                record = new FloatRootFinder(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                record = new LinkEntry(this);
            }

            record.decode(buffer, (byte) 23);
            this.records.append(record);
        }

    }

    /**
     * Reads the update header and decodes all records.
     */
    void decodeState(PacketBuffer3 buffer, int guard) {
        // Every RuntimeException raised in this block leaves through ErrorWrapper.wrap tagged
        // gt.av(), including the unknown-tag exception and the guard's IllegalStateException.
        try {
            this.stateId = PacketBuffer3.getLong(buffer, -2062141075) * 134515902838072163L;
            this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -2078725561);

            for (int type = buffer.getUnsignedByteChecked(-1214286264); type != 0; type = buffer.getUnsignedByteChecked(-1486153043)) {
                BaseRecord record;
                // When guard is at or below 1746490694, the first nonzero tag throws here, so the
                // per-type guard checks below are reached only with a larger guard. A buffer whose
                // first tag is 0 still decodes the header and returns normally, whatever the
                // guard.
                if (guard <= 1746490694) {
                    throw new IllegalStateException();
                }

                if (1 == type) {
                    if (guard <= 1746490694) {
                        throw new IllegalStateException();
                    }

                    record = new RangeEntry(this);
                } else if (type == 4) {
                    if (guard <= 1746490694) {
                        return;
                    }

                    record = new ChannelNameRecord(this);
                } else if (3 == type) {
                    record = new MemberLeaveRecord(this);
                } else if (type == 2) {
                    if (guard <= 1746490694) {
                        return;
                    }

                    record = new FloatRootFinder(this);
                } else {
                    if (type != 5) {
                        throw new RuntimeException("");
                    }

                    if (guard <= 1746490694) {
                        throw new IllegalStateException();
                    }

                    record = new LinkEntry(this);
                }

                record.decode(buffer, (byte) 23);
                this.records.append(record);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gt.av()");
        }
    }

    /**
     * Matches decodeState1 except for the arguments passed to the buffer reads.
     */
    void decodeState5(PacketBuffer3 buffer) {
        this.stateId = PacketBuffer3.getLong(buffer, -2113853773) * 134515902838072163L;
        this.stateKey = 837782767103871441L * PacketBuffer3.getLong(buffer, -2145762753);

        for (int type = buffer.getUnsignedByteChecked(-1680803906); type != 0; type = buffer.getUnsignedByteChecked(-537245110)) {
            BaseRecord record;
            if (1 == type) {
                record = new RangeEntry(this);
            } else if (type == 4) {
                record = new ChannelNameRecord(this);
            } else if (3 == type) {
                record = new MemberLeaveRecord(this);
            } else if (type == 2) {
                record = new FloatRootFinder(this);
            } else {
                if (type != 5) {
                    throw new RuntimeException("");
                }

                record = new LinkEntry(this);
            }

            record.decode(buffer, (byte) 23);
            this.records.append(record);
        }

    }

    /**
     * Returns the length of grid.visited.
     */
    public static int getLength(DistanceGrid grid) {
        return grid.visited.length;
    }

    public void applyUpdates(ChatChannel store) {
        // Both checks run before any record is applied, so on a mismatch the call throws and
        // leaves the store untouched.
        if (this.stateId * 2600356274940065355L != store.hash || store.version * -301898670489180965L != this.stateKey * 6110926633958993713L) {
            throw new RuntimeException("");
        }

        // next() takes no node argument, so the walk relies on the position records has kept since
        // first(); the loop ends when next() yields null.
        AbstractNode node = this.records.first();

        BaseRecord record;
        while ((record = (BaseRecord) node) != null) {
            // applyUpdates and applyAll differ only in this byte flag (78 here, 21 there);
            // applyOnce passes -24 and also checks a guard.
            record.applyWithFlag(store, (byte) 78);
            node = this.records.next();
        }

        // The version advances only after every record has been applied. If one record throws, the
        // earlier records have already acted on the store, but the version stays as it was.
        store.version += 7108271132456580947L;
    }

    public void applyOnce(ChatChannel store, byte guard) {
        // Records are applied only when guard is above 1 and both checks pass. With a matching
        // hash and guard at or below 1, the method throws before testing the version, so every
        // other case ends in an exception wrapped with gt.at().
        try {
            if (this.stateId * 2600356274940065355L == store.hash) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                if (store.version * -301898670489180965L == this.stateKey * 6110926633958993713L) {
                    AbstractNode node = this.records.first();

                    BaseRecord record;
                    while ((record = (BaseRecord) node) != null) {
                        if (guard <= 1) {
                            throw new IllegalStateException();
                        }

                        record.applyWithFlag(store, (byte) -24);
                        node = this.records.next();
                    }

                    store.version += 7108271132456580947L;
                    return;
                }

                if (guard <= 1) {
                    return;
                }
            }

            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gt.at()");
        }
    }

    public void applyAll(ChatChannel store) {
        // The checks, the walk and the version step match applyUpdates.
        if (this.stateId * 2600356274940065355L != store.hash || store.version * -301898670489180965L != this.stateKey * 6110926633958993713L) {
            throw new RuntimeException("");
        }

        AbstractNode node = this.records.first();

        BaseRecord record;
        while ((record = (BaseRecord) node) != null) {
            record.applyWithFlag(store, (byte) 21);
            node = this.records.next();
        }

        store.version += 7108271132456580947L;
    }

    static TileGrid loadModel(int x, int y, int z, int guard) {
        try {
            // Passes the coordinates on to registerWorldView together with
            // ConfigValues.sharedDefaults.planes and Encoding.SECOND; guard is not read.
            return client.worldViews.registerWorldView(x, y, z, ConfigValues.sharedDefaults.planes, Encoding.SECOND, 54432370);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gt.le()");
        }
    }
}
