/*
 * Holds a block of 16-bit samples with its sample rate, loop bounds, a looping flag and an ended
 * flag that isFinished and hasEnded both report. setBounds stores a scaled row and column into a
 * DistanceGrid.
 */
package unnamed;

public class SoundSample extends SoundNode {
	public int sampleRate;
	public short[] samples;
	public int loopStart;
	int loopEnd;
	public boolean looping;
	boolean ended;

	SoundSample(int sampleRate, short[] samples, int loopStart, int loopEnd, boolean looping, boolean ended) {
		this.sampleRate = sampleRate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
		this.ended = ended;
	}

	boolean isFinished() {
		return this.ended;
	}

	boolean hasEnded() {
		return this.ended;
	}

	public static void setBounds(DistanceGrid grid, int row, int column) {
		if (grid == null) {
			grid.reset(row);
		}

		grid.curRow = row * -282818888;
		grid.curCol = column * -1752403085;
	}
}
