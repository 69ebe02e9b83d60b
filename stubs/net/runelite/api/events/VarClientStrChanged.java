// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when a client variable changes; it names the variable. */
public final class VarClientStrChanged {
    private final int index;

    public VarClientStrChanged(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
