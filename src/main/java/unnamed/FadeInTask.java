package unnamed;

/**
 * A step of the music service's task queue that fades a track in: the counterpart of
 * FadeOutTask. Each tick raises the entry's volume by its target volume over the duration
 * (duration 0 raises it at once), up to the target, and applies it to the entry's player.
 *
 * <p>duration is stored like FadeOutTask's: written * -1753724587, read * -174756867.
 */
public class FadeInTask extends MusicTask {
    /** The connection kept while the game state is 40 (connection lost); closed on a switch to any state but 20 or 40. */
    static Connection current;

    MusicTrack track = null;
    int duration = 0;

    public FadeInTask(MusicTask followUp, int index, boolean fromPrimary, int durationValue) {
        super(followUp);
        this.taskName = "FadeInTask";
        if (index >= 0) {
            if (fromPrimary && index < FadeEntries.entries.size()) {
                this.track = FadeEntries.entries.get(index);
            } else if (!fromPrimary && index < FadeEntries.secondaryEntries.size()) {
                this.track = (MusicTrack) FadeEntries.secondaryEntries.get(index);
            }

            this.duration = durationValue * -1753724587;
        }
    }

    @Override
    public boolean tick() {
        if (this.track == null || this.track.player == null) {
            return true;
        }

        this.track.fading = true;
        try {
            float target = (float) (this.track.targetVolume * -1861015);
            if (this.track.volume >= target) {
                this.track.fading = false;
                return true;
            }

            int ticks = this.duration * -174756867;
            float step = ticks == 0 ? target : target / (float) ticks;
            this.track.volume += step;
            if (this.track.volume > target) {
                this.track.volume = target;
            }

            MidiPlayer.setVolume(this.track.player, (int) this.track.volume, (byte) 0);
        } catch (Exception e) {
            MusicTask.reportError(this, e.getMessage(), (byte) 0);
            return true;
        }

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
