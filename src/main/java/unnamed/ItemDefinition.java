package unnamed;

/**
 * An entry of file 3 of its archive, loaded and cached by ConfigLoader.loadDefinition. Also
 * resolves the parent of a component for SlotType's drag start.
 */
public class ItemDefinition extends LinkedEntry {
    static LruCache cache = new LruCache(64);
    static Archive2 archive;

    ItemDefinition() {
    }

    /** The component host sits in, or null for a top-level component. */
    static WidgetNode2 resolveParent(WidgetNode2 host, byte guard) {
        int parent = host.parentId * 794900977;
        return parent == -1 || SceneTile.cacheBuffer == null ? null : SceneTile.cacheBuffer.getEntry(parent, 0);
    }
}
