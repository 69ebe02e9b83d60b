// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** The lines of one chat channel. */
public interface ChatLineBuffer {
    MessageNode[] getLines();

    int getLength();

    void removeMessageNode(MessageNode node);
}
