package unnamed;

/**
 * The first step of a music request: one idle service tick, so the steps queued for a new request
 * start on the tick after the one that cleared the old queue.
 */
public class SpacerItem extends MusicTask {
    boolean waited;

    SpacerItem(MusicTask followUp) {
        super(followUp);
        this.taskName = "SpacerItem";
    }

    @Override
    public boolean tick() {
        if (this.waited) {
            return true;
        }

        this.waited = true;
        return false;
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
