package unnamed;

import java.util.ArrayList;

/**
 * A step of the music service's task queue that releases the players of the given tracks once
 * they have faded out, and takes those tracks out of FadeEntries.fades. A track whose player went
 * over to a new request (it is in FadeEntries.entries again) is left playing.
 */
public class ReleaseTask extends MusicTask {
    final ArrayList items;

    ReleaseTask(MusicTask followUp, ArrayList items) {
        super(followUp);
        this.taskName = "ReleaseTask";
        this.items = items == null ? new ArrayList() : new ArrayList(items);
    }

    @Override
    public boolean tick() {
        for (Object item : this.items) {
            MusicTrack entry = (MusicTrack) item;
            if (entry == null || entry.player == null) {
                continue;
            }

            boolean reused = false;
            for (MusicTrack current : FadeEntries.entries) {
                if (current != null && current.player == entry.player) {
                    reused = true;
                    break;
                }
            }

            if (!reused) {
                entry.player.stop((byte) 0);
                MidiPlayer.release(entry.player, 0, (byte) 0);
            }

            FadeEntries.fades.remove(entry);
        }

        return true;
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
