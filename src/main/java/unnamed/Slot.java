package unnamed;

/**
 * One entry of a ChatChannel: the records of the store's change log add it (RangeEntry) or update
 * it in place (LinkEntry, FloatRootFinder). data is the entry's name.
 */
public class Slot {

    /** The slot the client has selected; VorbisDecoder2.resetStatics clears it. */
    static Slot selected;

    Bytes data;
    byte flags;
    byte kind;
    int count;
    int order;
    int index;
    /** SlotKind.sendSlotLabel sends the name only of a slot whose state is -1. */
    int state;
}
