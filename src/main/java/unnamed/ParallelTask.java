package unnamed;

import java.util.ArrayList;

/**
 * A step of the music service's task queue that runs a list of tasks side by side: each tick
 * ticks every task not yet finished, and a finished task hands its slot to its own follow-up.
 * The step finishes when every chain has run out, or fails as soon as one task fails.
 */
public class ParallelTask extends MusicTask {
    final ArrayList<MusicTask> items;

    ParallelTask(MusicTask followUp, ArrayList items) {
        super(followUp);
        this.taskName = "ParallelTask";
        this.items = new ArrayList<MusicTask>(items);
    }

    @Override
    public boolean tick() {
        for (int index = 0; index < this.items.size(); index++) {
            MusicTask task = this.items.get(index);
            if (task == null || !task.isFinished((byte) 0)) {
                continue;
            }

            if (task.hasFailed(0)) {
                MusicTask.reportError(this, task.getErrorMessage((short) 0), (byte) 0);
                return true;
            }

            MusicTask next = task.getFollowUp((byte) 0);
            if (next != null) {
                this.items.set(index, next);
            } else {
                this.items.remove(index);
                --index;
            }
        }

        return this.items.isEmpty();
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
