// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.Nameable;

public final class RemovedFriend {
    private final Nameable nameable;

    public RemovedFriend(Nameable nameable) {
        this.nameable = nameable;
    }

    public Nameable getNameable() {
        return nameable;
    }
}
