// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

/** Posted when a player variable (varp) changes; it names the variable. */
public final class VarbitChanged {
    private final int varpId;

    public VarbitChanged(int varpId) {
        this.varpId = varpId;
    }

    public int getVarpId() {
        return varpId;
    }
}
