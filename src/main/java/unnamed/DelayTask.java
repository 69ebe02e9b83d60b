package unnamed;

/**
 * A step of the music service's task queue that waits a number of service ticks and then
 * finishes, handing over to its follow-up. With a follow-up it delays that task; alone it is a
 * plain pause.
 */
public class DelayTask extends MusicTask {
    /** Ticks to wait, plain (the callers pass the read value). */
    final int delay;
    int elapsed;

    DelayTask(MusicTask followUp, int delay) {
        super(followUp);
        this.taskName = "DelayTask";
        this.delay = delay;
    }

    @Override
    public boolean tick() {
        return ++this.elapsed >= this.delay;
    }

    @Override
    public boolean tickAlt() {
        return this.tick();
    }

    @Override
    public boolean tickChecked(byte guard) {
        return this.tick();
    }
}
