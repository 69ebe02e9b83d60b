/*
 * Abstract sink node that receives blocks of int samples. Every dispatcher here tests the volatile
 * enabled flag. When the flag is set, the block goes to writeRange with buffer, offset and length;
 * writeBuffered sends it to writeFramed instead. When the flag is clear, only the length goes to
 * writeOne. Subclasses supply those writes and the other abstract operations, while maxVolume and
 * volumeLimit default to 255.
 */
package unnamed;

public abstract class AudioSink extends AbstractNode {
	SoundNode owner;
	AudioSink next2;
	int count;
	/**
	 * Volatile, so a change made on another thread is seen by the next dispatch call. It starts
	 * true, so a new sink takes the full write path.
	 */
	volatile boolean enabled = true;

	protected AudioSink() {
	}

	public static void writeBlock(AudioSink sink, int[] buffer, int offset, int length) {
		if (sink.enabled) {
			sink.writeRange(buffer, offset, length);
		} else {
			sink.writeOne(length);
		}

	}

	public static void writeBlockNullable(AudioSink sink, int[] buffer, int offset, int length) {
		if (sink == null) {
			sink.writeBuffered(buffer, offset, offset);
		} else if (sink.enabled) {
			sink.writeRange(buffer, offset, length);
		} else {
			sink.writeOne(length);
		}

	}

	public static void writeSegment(AudioSink sink, int[] buffer, int offset, int length) {
		if (sink.enabled) {
			sink.writeRange(buffer, offset, length);
		} else {
			sink.writeOne(length);
		}

	}

	public static void writeChunk(AudioSink sink, int[] buffer, int offset, int length) {
		if (sink.enabled) {
			sink.writeRange(buffer, offset, length);
		} else {
			sink.writeOne(length);
		}

	}

	/**
	 * Unlike the other dispatchers, an enabled sink receives the block through writeFramed rather
	 * than writeRange.
	 */
	final void writeBuffered(int[] buffer, int offset, int length) {
		if (this.enabled) {
			this.writeFramed(buffer, offset, length);
		} else {
			this.writeOne(length);
		}

	}

	final void writeFast(int[] buffer, int offset, int length) {
		if (this.enabled) {
			this.writeRange(buffer, offset, length);
		} else {
			this.writeOne(length);
		}

	}

	/**
	 * Writes straight into the player's sampleTable; an index outside that array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void storeSample(MidiPlayer system, int index, int value) {
		system.sampleTable[index] = value;
	}

	protected abstract AudioSink fork();

	protected abstract AudioSink copy();

	protected abstract void writeRange(int[] buffer, int offset, int length);

	protected abstract void writeOne(int length);

	protected abstract int readPosition();

	protected abstract AudioSink skipSink();

	protected abstract void writeArray(int[] buffer, int offset, int length);

	protected abstract AudioSink chain();

	protected abstract int sampleCount();

	protected abstract AudioSink rewind();

	int maxVolume() {
		return 255;
	}

	protected abstract AudioSink pipe();

	protected abstract AudioSink tail();

	protected abstract void setPosition(int position);

	protected abstract void writeFramed(int[] buffer, int offset, int length);

	protected abstract AudioSink detach2();

	int volumeLimit() {
		return 255;
	}

	int defaultDelay() {
		return -299791047;
	}
}
