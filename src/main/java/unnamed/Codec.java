package unnamed;

import java.util.concurrent.Executor;

/**
 * An archive (index) of the cache read from disk (FlagSet.createCodec): its reference table is
 * group index of the master store, and each group's container is that group of its own store. A
 * group is read when first asked for: at once, or on the worker when there is one, in which case
 * it is ready on a later read, as with the archives the update server fills.
 */
public class Codec extends Archive {
	final DiskStore store;
	final DiskStore master;
	final Executor worker;
	final int index;

	/** third, fourth and fifth keep the callers' form; disk archives have no use for them. */
	Codec(DiskStore store, DiskStore master, Executor worker, int index, boolean releaseGroups, boolean releaseFiles,
			boolean third, boolean fourth, boolean fifth) {
		super(releaseGroups, releaseFiles);
		this.store = store;
		this.master = master;
		this.worker = worker;
		this.index = index;
		byte[] table = master == null ? null : master.read(index, 0);
		if (table != null) {
			this.decodeIndex(table);
		}
	}

	@Override
	void loadGroup(int group) {
		if (this.store == null || this.groups == null) {
			return;
		}
		if (this.worker == null) {
			this.storeGroup(group);
		} else {
			this.worker.execute(() -> this.storeGroup(group));
		}
	}

	private void storeGroup(int group) {
		byte[] container = this.store.read(group, 0);
		if (container != null && this.isValidGroup(group)) {
			this.groups[group] = container;
		}
	}
}
