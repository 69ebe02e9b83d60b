package unnamed;

/** Told each frame an animation steps to while BufferOps advances it. */
public interface CopyListener {
	void frameChanged(BlockLayout sequence, int frame, int guard);
}
