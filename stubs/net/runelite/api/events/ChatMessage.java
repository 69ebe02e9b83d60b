// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.MessageNode;

/** Posted when a chat line arrives; listeners may rewrite its text. */
public final class ChatMessage {
    private final MessageNode messageNode;
    private String message;

    public ChatMessage(MessageNode messageNode, String message) {
        this.messageNode = messageNode;
        this.message = message;
    }

    public MessageNode getMessageNode() {
        return messageNode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
