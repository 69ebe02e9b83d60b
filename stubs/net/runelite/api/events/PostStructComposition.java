// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

/** Posted when a struct has been loaded from the cache. */
public final class PostStructComposition {
    private StructComposition structComposition;

    public StructComposition getStructComposition() {
        return structComposition;
    }

    public void setStructComposition(StructComposition structComposition) {
        this.structComposition = structComposition;
    }
}
