package unnamed;

/** A task queued (through an IndexedEntry) on an MidiPlayer's task queue; QueueDrainer runs it. */
interface QueuedTask {
	void process(int guard);
}
