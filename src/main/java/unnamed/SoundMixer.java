package unnamed;

/**
 * The client's mixer, the head of the sound output (SoundSystem.output): it adds up the streams put
 * under it (sound effects, the music player) into each block the output mixes. Its child sinks are
 * those streams in the order they came; SoundOutput.mix ranks them and writes each enabled one, and skips
 * the others. A stream that has stopped (SampleStream.isActive) leaves it. Locked on itself, as the
 * game's thread adds streams while the mixer task's thread mixes.
 */
public class SoundMixer extends AudioSink {
	final LinkedNodeList sinks = new LinkedNodeList();

	synchronized void addSink(AudioSink sink) {
		this.sinks.addLast(sink);
	}

	synchronized void removeSink(AudioSink sink) {
		sink.unlink();
	}

	@Override
	protected synchronized void writeRange(int[] out, int offset, int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) this.sinks.next()) {
			AudioSink.writeBlock(sink, out, offset, length);
			this.dropStopped(sink);
		}
	}

	@Override
	protected synchronized void writeOne(int length) {
		for (AudioSink sink = (AudioSink) this.sinks.first(); sink != null; sink = (AudioSink) this.sinks.next()) {
			sink.writeOne(length);
			this.dropStopped(sink);
		}
	}

	private void dropStopped(AudioSink sink) {
		if (sink instanceof SampleStream && !SampleStream.isActive((SampleStream) sink)) {
			sink.unlink();
		}
	}

	@Override
	protected void writeArray(int[] out, int offset, int length) {
		this.writeRange(out, offset, length);
	}

	@Override
	protected void writeFramed(int[] out, int offset, int length) {
		this.writeRange(out, offset, length);
	}

	@Override
	protected void setPosition(int length) {
		this.writeOne(length);
	}

	/** The mixer itself counts nothing against the output's stream limit; its streams do. */
	@Override
	protected int readPosition() {
		return 0;
	}

	@Override
	protected int sampleCount() {
		return 0;
	}

	// The child walk: rewind (and its other names) starts it, pipe (and its other names) goes on.

	@Override
	protected synchronized AudioSink rewind() {
		return (AudioSink) this.sinks.first();
	}

	@Override
	protected synchronized AudioSink pipe() {
		return (AudioSink) this.sinks.next();
	}

	@Override
	protected AudioSink copy() {
		return this.rewind();
	}

	@Override
	protected AudioSink skipSink() {
		return this.rewind();
	}

	@Override
	protected AudioSink detach2() {
		return this.rewind();
	}

	@Override
	protected AudioSink fork() {
		return this.pipe();
	}

	@Override
	protected AudioSink chain() {
		return this.pipe();
	}

	@Override
	protected AudioSink tail() {
		return this.pipe();
	}
}
