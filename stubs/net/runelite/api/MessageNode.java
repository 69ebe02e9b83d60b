// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** One line of the chat history. */
public interface MessageNode extends Node {
    String getValue();

    void setValue(String value);

    String getRuneLiteFormatMessage();

    void setRuneLiteFormatMessage(String message);
}
