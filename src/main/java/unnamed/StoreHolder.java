package unnamed;

/** The archive of instrument samples that the music service's load step reads. */
public final class StoreHolder {
	static Archive2 sharedStore;

	private StoreHolder() {
	}
}
