package unnamed;

/** Told each frame an animation steps to while BufferOps advances it. */
public interface CopyListener {
	void frameChanged(SequenceDefinition sequence, int frame, int guard);
}
