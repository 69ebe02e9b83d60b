package unnamed;

/**
 * A step of the music service's task queue that starts the asked-for tracks silent: every track in
 * FadeEntries.entries with a player gets volume 0 and is unpaused, so the fade-in that follows
 * raises it to its target. A track that kept its player from a fade keeps its volume.
 */
public class SilentStartTask extends MusicTask {

    SilentStartTask(MusicTask followUp) {
        super(followUp);
        this.taskName = "SilentStartTask";
    }

    @Override
    public boolean tick() {
        for (MusicTrack entry : FadeEntries.entries) {
            if (entry == null || entry.player == null || !entry.player.isReady(0)) {
                continue;
            }

            if (!entry.player.isPlaying(0)) {
                entry.volume = 0.0F;
                MidiPlayer.setVolume(entry.player, 0, (byte) 0);
            }

            entry.player.paused = false;
            entry.finished = false;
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
