package unnamed;

import java.security.SecureRandom;

/**
 * Where component listeners hand their script events: the dispatcher runs an event at once, the
 * event queue defers it to the client's event queue, which the client runs after the frame's
 * input. process prepares the 24-byte identity record before it is written to its file.
 */
final class ScriptEventDispatcher {
    /** Bytes in the identity record. */
    static final int RECORD_SIZE = 24;
    static final ScriptEventDispatcher dispatcher = new ScriptEventDispatcher(false);
    static final ScriptEventDispatcher eventQueue = new ScriptEventDispatcher(true);
    static final SecureRandom random = new SecureRandom();

    /** Events go to the client's event queue rather than run at once. */
    final boolean deferred;

    ScriptEventDispatcher(boolean deferred) {
        this.deferred = deferred;
    }

    static ScriptEventDispatcher getDispatcher(int guard) {
        return dispatcher;
    }

    static ScriptEventDispatcher get(int guard) {
        return dispatcher;
    }

    static ScriptEventDispatcher getEventQueue(int guard) {
        return eventQueue;
    }

    /** Runs the event's script now, or queues it when this is the event queue. */
    void dispatch(ActionEvent event) {
        if (this.deferred) {
            this.enqueue(event);
        } else {
            ActionType.runCallback(event, 500_000, 475_000, (byte) 0);
        }
    }

    void enqueue(ActionEvent event) {
        client.eventQueue.addLast(event);
    }

    /** A record of zeros (none made yet) is filled with random bytes, so every client has its own. */
    static void process(byte[] data, int offset, int guard) {
        for (int index = offset; index < offset + RECORD_SIZE; index++) {
            if (data[index] != 0) {
                return;
            }
        }
        byte[] fresh = new byte[RECORD_SIZE];
        random.nextBytes(fresh);
        System.arraycopy(fresh, 0, data, offset, RECORD_SIZE);
    }
}
