/*
 * Drains a MidiPlayer's task priority queue one entry at a time, running each entry owner's
 * process until the queue is empty or the cancel flag is set. The static method, drainQueue and
 * call all run the same loop and return null when they stop. call also wraps any RuntimeException
 * under nz.call().
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainer implements Callable {
    public static final int DEFAULT_CAPACITY = 256;
    public static final int PRIORITY_LOW = 25;


    static final int PRIORITY_BASE = 24;

    static Language sharedRegistry;


    final MidiPlayer midiPlayer;
    /**
     * The shared stop flag is read before each removal, so a process call that is already running
     * completes before the loop stops.
     */
    final AtomicBoolean cancelled;

    QueueDrainer(MidiPlayer midiPlayer, AtomicBoolean cancelled) {
        this.midiPlayer = midiPlayer;
        this.cancelled = cancelled;
    }


    public static Object drainQueueFor(QueueDrainer drainer) {
        PriorityQueue queue = drainer.midiPlayer.taskQueue;
        while (true) {
            IndexedEntry entry;
            // The queue's monitor covers only the empty check and the removal. process runs
            // outside it, so the lock is not held while a task runs.
            synchronized (queue) {
                if (queue.isEmpty() || drainer.cancelled.get()) {
                    return null;
                }

                entry = (IndexedEntry) queue.remove();
            }

            entry.owner.process(-1410954714);
        }
    }

    public Object drainQueue() {
        PriorityQueue queue = midiPlayer.taskQueue;
        while (true) {
            IndexedEntry entry;
            synchronized (queue) {
                if (queue.isEmpty() || cancelled.get()) {
                    return null;
                }

                entry = (IndexedEntry) queue.remove();
            }

            entry.owner.process(-1491933005);
        }
    }

    @Override
    public Object call() {
        try {
            PriorityQueue queue = midiPlayer.taskQueue;
            while (true) {
                IndexedEntry entry;
                synchronized (queue) {
                    if (queue.isEmpty() || cancelled.get()) {
                        return null;
                    }

                    entry = (IndexedEntry) queue.remove();
                }

                entry.owner.process(-2146256813);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nz.call()");
        }
    }


    /**
     * Returns the textBuffer field of the options as is.
     */
    public static TextBuffer getDelegate(DrawOptions options) {
        return options.textBuffer;
    }
}
