package unnamed;

/**
 * A step of the music service's task queue. Each isFinished call runs one tick of a task that has
 * not finished yet; a tick returning true finishes it. A task that catches an error reports it
 * through reportError, which marks it failed with the message. The task given to the constructor
 * is the follow-up that the service queues once this one finishes without failing.
 */
public abstract class MusicTask {
	MusicTask followUp;
	String taskName;
	boolean finished;
	boolean failed;
	String errorMessage;
	boolean result;

	protected MusicTask(MusicTask followUp) {
		this.followUp = followUp;
	}

	public abstract boolean tick();

	public abstract boolean tickAlt();

	public abstract boolean tickChecked(byte guard);

	public boolean isFinished(byte guard) {
		if (!this.finished) {
			this.finished = this.tick();
		}
		return this.finished;
	}

	public boolean hasFailed(int guard) {
		return this.failed;
	}

	public String getErrorMessage(short guard) {
		return this.errorMessage;
	}

	public MusicTask getFollowUp(byte guard) {
		return this.followUp;
	}

	public boolean getResult(int guard) {
		return this.result;
	}

	public static void reportError(MusicTask task, String message, byte guard) {
		task.failed = true;
		task.errorMessage = message;
	}

	/** Gives a text field component (type 12) made by a script its field state, as decoding does. */
	public static void setupType12(InterfaceComponent widget, short guard) {
		if (widget.attachment == null) {
			widget.attachment = new ActionHandler();
		}
	}
}
