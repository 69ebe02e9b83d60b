package unnamed;

/**
 * Entry points of the chat history kept in NodeRegistry: adding a message of a chat type, clearing
 * every history, and turning a list of ints into a script array.
 */
public class ChatManager {

    ChatManager() {
    }

    /** Adds text from sender (may be "") to the history of the given chat type. */
    static void addMessage(int type, String sender, String text, int guard) {
        NodeRegistry.addRecord(type, sender, text, null);
    }

    /** Drops every chat history and its lookup entries, as on a logout. */
    static void clearMessages(byte guard) {
        NodeRegistry.groups.clear();
        NodeRegistry.nodes.clear();
        NodeRegistry.queue.clear();
    }

    /** Wraps the ints in an INTEGER script array (the array itself is kept). */
    static TypedArray convert(int[] values, int guard) {
        return TypedArray.ofIntArray(values);
    }
}
