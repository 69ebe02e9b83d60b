package unnamed;

import java.util.Comparator;

/**
 * Orders SizeClass entries by id, so that SizeClass.SIZES[id] is the entry with that id once it is
 * sorted. Also holds the height of the point the camera centres on (stored: read as
 * focalY * -971818949).
 */
public class SizeClassComparator implements Comparator {
    static int focalY;

    int compareEntries(SizeClass first, SizeClass second, byte guard) {
        return Integer.compare(first.id, second.id);
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareEntries((SizeClass) first, (SizeClass) second, (byte) 0);
    }
}
