package unnamed;

import java.util.ArrayList;

/**
 * A loaded item entry that holds a pooled handle while it is in use. Loaded entries sit in loaded;
 * evicting one unlinks it and hands its handle back to Pool.shared. listeners holds the entries
 * that asked to be told about changes.
 */
public class ItemDef extends AbstractNode {
	static final LinkedNodeList loaded = new LinkedNodeList();
	static final ArrayList listeners = new ArrayList();

	Object handle;

	/** Hands the handle back to the shared pool. */
	void release() {
		ReverseComparator.releaseSlot(this);
	}

	static void evict(ItemDef entry, int guard) {
		entry.unlink();
		entry.release();
	}
}
