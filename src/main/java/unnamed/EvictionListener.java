package unnamed;

/** Told the value of each entry a WeightedCache drops to make room; the value may be null. */
public interface EvictionListener {
	void onEvicted(Object value);
}
