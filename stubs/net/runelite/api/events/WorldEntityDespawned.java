// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api.events;

import net.runelite.api.WorldEntity;

public final class WorldEntityDespawned {
    private final WorldEntity worldEntity;

    public WorldEntityDespawned(WorldEntity worldEntity) {
        this.worldEntity = worldEntity;
    }

    public WorldEntity getWorldEntity() {
        return worldEntity;
    }
}
