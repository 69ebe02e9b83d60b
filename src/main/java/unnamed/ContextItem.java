package unnamed;

/**
 * A step of the music service's task queue that waits until the archives a track is played from
 * (the tracks, the instruments and the sounds; any may be null) have their reference tables, so
 * the steps after it can read their groups.
 */
public class ContextItem extends LinkNode {
    final Archive2[] archives;

    ContextItem(LinkNode followUp, Archive2 tracks, Archive2 instruments, Archive2 sounds) {
        super(followUp);
        this.taskName = "ContextItem";
        this.archives = new Archive2[] {tracks, instruments, sounds};
    }

    @Override
    public boolean tick() {
        for (Archive2 archive : this.archives) {
            if (archive != null && archive.groups == null) {
                return false;
            }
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
