// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A node holding one int. */
public interface IntegerNode extends Node {
    int getValue();

    void setValue(int value);
}
