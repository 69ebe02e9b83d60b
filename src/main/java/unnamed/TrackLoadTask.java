package unnamed;

/**
 * The load step of the music service's task queue: once the archives a track is played from (the
 * instruments, and the synthesized and the recorded sounds that hold their samples) have their
 * reference tables, each asked-for track that has no player yet gets one, with its MidiSequence
 * and the patches and samples it needs; the step finishes when every track is at hand. The player
 * starts paused at the track's start, under the sound output's head (a player kept from a fade
 * goes there too); the steps after it unpause it and fade it in.
 */
public class TrackLoadTask extends MusicTask {
    final Archive[] archives;
    final Archive instruments;
    final MapRegionLoader samples;

    TrackLoadTask(MusicTask followUp, Archive instruments, Archive synthSounds, Archive sampleSounds) {
        super(followUp);
        this.taskName = "TrackLoadTask";
        this.archives = new Archive[] {instruments, synthSounds, sampleSounds};
        this.instruments = instruments;
        this.samples = new MapRegionLoader(synthSounds, sampleSounds);
    }

    @Override
    public boolean tick() {
        for (Archive archive : this.archives) {
            if (archive != null && archive.groups == null) {
                return false;
            }
        }

        boolean loaded = true;
        for (MusicTrack entry : FadeEntries.entries) {
            if (entry == null) {
                continue;
            }

            if (entry.player != null && entry.player.events != null) {
                // A player kept from a fade plays on, under the output the client has now.
                SoundSystem.mixer.addSink(entry.player);
                continue;
            }

            MidiSequence sequence = MidiSequence.loadPrimary(entry.registry, entry.groupId * -1778393937, entry.fileId * -1740472291);
            if (sequence == null) {
                loaded = false;
                continue;
            }

            if (entry.player == null) {
                entry.player = new MidiPlayer();
            }

            if (!entry.player.loadPatches(sequence, this.instruments, this.samples)) {
                loaded = false;
                continue;
            }

            entry.player.play(sequence, true);
        }

        return loaded;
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
