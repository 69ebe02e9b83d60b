package unnamed;

import net.runelite.api.WidgetNode;

/**
 * An interface opened into a component slot. The records sit in hash tables keyed by the packed
 * id of the component that holds them (the node's hash); id is the interface opened there.
 */
public class WidgetRecord extends AbstractNode implements WidgetNode {
    /**
     * Disk store of the cache's master index, whose group n is the reference table of archive n
     * (FlagSet.createCodec); null while the client runs without a disk cache.
     */
    static DiskStore shared;

    // Stored multiplied; read as id * -1385287145 and modalMode * -953539367.
    int id;
    int modalMode;

    WidgetRecord() {
    }

    WidgetRecord(int id, int modalMode) {
        this.id = id * -618650201;
        this.modalMode = modalMode * 1475615593;
    }

    @Override
    public int getId() {
        return this.id * -1385287145;
    }

    /** 0 for a modal interface that takes input, other values for overlays. */
    @Override
    public int getModalMode() {
        return this.modalMode * -953539367;
    }
}
