package unnamed;

/**
 * Builds the public chat packet that script opcodes 5008 and 5009 queue.
 */
public class Bootstrap {
    /** A model flush that BitReader.releaseResources runs on the calling thread. */
    static FlushTask runner;

    Bootstrap() throws Throwable {
        throw new Error();
    }

    /** The chat packet of ChatMessageBuilder.buildChatMessage for the message of the given type. */
    static PooledBuffer createPacket(int type, String message, Language language, int icon, int guard) {
        return ChatMessageBuilder.buildChatMessage(type, message, language, icon);
    }
}
