package unnamed;

/**
 * A music track asked for by the game: the archive and the group and file that hold the track,
 * the volume it should play at, and the player that plays it once the music service has loaded
 * it. FadeOutTask and FadeInTask ramp volume towards 0 or towards targetVolume; fading is set
 * while such a ramp runs, so a volume change from the settings waits for it.
 *
 * <p>groupId, fileId and targetVolume are stored multiplied: groupId written * -1577518513 and read
 * * -1778393937, fileId written * 197411381 and read * -1740472291, targetVolume written
 * * -1589930535 and read * -1861015.
 */
public class MusicTrack {
    Archive registry;
    int groupId;
    int fileId;
    int targetVolume;
    boolean enabled;
    /** The volume the player runs at now, stepped by the fade tasks. */
    float volume;
    /** The volume last applied straight from the settings. */
    int appliedVolume;
    boolean fading;
    /** Set on the first wind-down pass; the entry is released on the next one. */
    boolean finished;
    MidiPlayer player;

    MusicTrack(Archive registry, int groupId, int fileId, int volume, boolean enabled) {
        WidgetLayout.setConfig(this, registry, groupId, fileId, volume, enabled);
    }

    /** Looks the group and file up by name; an unknown name leaves the id at -1. */
    MusicTrack(Archive registry, String groupName, String fileName, int volume, boolean enabled) {
        int group = registry.getGroupId(groupName, (byte) 0);
        int file = group == -1 ? -1 : Archive.getFileId(registry, group, fileName, 0);
        WidgetLayout.setConfig(this, registry, group, file, volume, enabled);
    }

    void set(Archive registry, int groupId, int fileId, int volume, boolean enabled) {
        WidgetLayout.setConfig(this, registry, groupId, fileId, volume, enabled);
    }
}
