package unnamed;

import java.util.Comparator;

/**
 * The orders that script ops 3914, 3915, 3917 and 3918 sort the panel's entries by (3916 uses
 * client.interactionState): by text, by time stamp, by quantity and by the size of the offer.
 */
public class EventType {
	static final Comparator option3914 = new KeyComparator();
	static final Comparator option3915 = new StampComparator();
	static final Comparator option3917 = new RenderOrderComparator();
	static final Comparator option3918 = new SizeComparator();

	EventType() throws Throwable {
		throw new Error();
	}
}
