package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Listeners told of map events (GameEngine.mapEventType once the minimap has been rebuilt). */
final class MapEvents {
    static final List<int[]> types = new ArrayList<>();
    static final List<Runnable> listeners = new ArrayList<>();

    private MapEvents() {
    }

    static synchronized void listen(int type, Runnable listener) {
        types.add(new int[] {type});
        listeners.add(listener);
    }

    /** Runs the listeners of an event type in the order they registered. */
    static void fire(int type, byte guard) {
        Runnable[] due;
        synchronized (MapEvents.class) {
            List<Runnable> matching = new ArrayList<>();
            for (int index = 0; index < listeners.size(); index++) {
                if (types.get(index)[0] == type) {
                    matching.add(listeners.get(index));
                }
            }
            due = matching.toArray(new Runnable[0]);
        }
        for (Runnable listener : due) {
            listener.run();
        }
    }
}
