package unnamed;

import net.runelite.api.NPC;
import net.runelite.api.NPCComposition;

/**
 * An NPC: an Actor with a definition (NpcType), the model it is drawn with, the items it wears,
 * model overrides and its movement sequences. NPCs live in their world view's npcs table under
 * their index; the update packets (SceneProjector, StoreTask, OpCode) fill these fields.
 */
public class Npc extends Actor implements NPC {
    /** Source of ids for primary model overrides (-669175765 reads it). */
    static int modelOverrideCounter;
    /** Source of ids for secondary model overrides (-801688845 reads it). */
    static int secondaryOverrideCounter;

    NpcType definition;
    NpcType model;
    boolean dirty;
    boolean stale;
    int lastUpdate;
    int lastUpdateCycle;
    int rotation;
    int animSlot;
    int extra;
    int currentFacing;
    int targetFacing;
    int overlayState;
    /** A name the server set in place of the definition's, or null. */
    String displayName;
    int levelOverride;
    int overrideHealth = -2006173817;
    int overheadTextCycle;
    int overlayColor;
    int targetIndex;
    boolean targetFlag;
    Actor target;
    int walkSequence;
    int walkBackSequence;
    int walkLeftSequence;
    int walkRightSequence;
    int runSequence;
    int runBackSequence;
    int runLeftSequence;
    int runRightSequence;
    int crawlSequence;
    int crawlBackSequence;
    int crawlLeftSequence;
    int stat0;
    int stat1;
    int stat2;
    int stat3;
    int stat4;
    int stat5;
    int stat6;
    int stat7;
    int stat8;
    int stat9;
    int stat10;
    int stat11;
    int stat12;
    int stat13;
    int stat14;
    int stat15;
    int stat16;
    int[] wornItemIds;
    short[] wornItemColors;
    ModelOverride modelOverride;
    ModelOverride secondaryModelOverride;

    Npc(int index) {
        super(index);
    }

    @Override
    public NPCComposition getComposition() {
        return this.definition;
    }

    @Override
    public String getName() {
        return this.getName(0);
    }

    String getName(int guard) {
        if (this.displayName != null) {
            return this.displayName;
        }
        return this.definition == null ? null : this.definition.name;
    }

    @Override
    boolean isReady(int guard) {
        return this.definition != null;
    }

    int getAnimationId(int guard) {
        return AnimationState.hasSequence(this.animation, -831296794) ? this.animation.sequenceId * 1870316967 : -1;
    }

    AnimationState getAnimHolder(int guard) {
        return this.animation;
    }

    /** The frame the entity's animation shows now, or -1 without one. */
    int computeFrame(int guard) {
        return AnimationState.hasSequence(this.animation, -831296794) ? this.animation.getFrameTimer(0) : -1;
    }

    /** Whether the definition offers a menu option at this index. */
    static boolean isOptionEnabled(Npc entity, int option, int guard) {
        String[] actions = entity.definition == null ? null : entity.definition.getActions();
        return actions != null && option >= 0 && option < actions.length && actions[option] != null;
    }

    void setDefinition(NpcType definition) {
        this.onDefinitionChanged(definition);
    }

    /** A new definition resets the overrides that belonged to the old one. */
    void onDefinitionChanged(NpcType definition) {
        if (definition != this.definition) {
            this.modelOverride = null;
            this.secondaryModelOverride = null;
        }
    }

    void setWornItems(int[] itemIds, short[] colors, byte guard) {
        this.wornItemIds = itemIds;
        this.wornItemColors = colors;
    }

    void clearWornItems(int guard) {
        this.wornItemIds = null;
        this.wornItemColors = null;
    }

    int[] getIndexes(int guard) {
        return this.wornItemIds;
    }

    short[] getSlots(int guard) {
        return this.wornItemColors;
    }

    void setModelOverride(ModelOverride override, int guard) {
        this.modelOverride = override;
    }

    void clearModelOverride(int guard) {
        this.modelOverride = null;
    }

    void setSecondaryModelOverride(ModelOverride override, short guard) {
        this.secondaryModelOverride = override;
    }

    void clearSecondaryModelOverride(byte guard) {
        this.secondaryModelOverride = null;
    }

    void setTarget(Actor target) {
        this.target = target;
    }

    /** Back to no target, no path and no running animation. */
    void resetState() {
        this.target = null;
        this.targetId = 92047129;
        this.resetPath(-1);
        AnimationState.setSequenceState(this.animation, -1, 0);
    }

    /** Hook after the update packet set overheadText: a null text also drops its display cycle. */
    void onOverheadTextChanged(int guard) {
        if (this.overheadText == null) {
            this.overheadTextCycle = 0;
        }
    }

    /** Hook after the update packet changed overlayColor: the recolour is reapplied from it. */
    void onOverlayColorChanged(int guard) {
        this.recolorValues = new ByteQuad((byte) (this.overlayColor >> 24), (byte) (this.overlayColor >> 16),
                (byte) (this.overlayColor >> 8), (byte) this.overlayColor);
    }

    static void setDisplayName(Npc entity, String name, int guard) {
        entity.displayName = name;
    }

    static void setOverlayState(Npc entity, int state, byte guard) {
        entity.overlayState = state;
    }

    /** Drops the health bar of this id (its span is keyed by the bar id). */
    void removeHealthBar(int barId, int guard) {
        for (AbstractNode span = this.spanQueue.getFirst(); span != null; span = this.spanQueue.getNext()) {
            if (span.hash == barId) {
                span.unlink();
                return;
            }
        }
    }

    /**
     * Queues a change of the health bar of this id: from cycle + delay the bar moves from health to
     * nextHealth over duration cycles. Each bar id has one span list, keyed by the id, that keeps
     * its last four changes.
     */
    void addHealthBar(int barId, int cycle, int duration, int delay, int health, int nextHealth, byte guard) {
        SpanList bar = null;
        for (AbstractNode span = this.spanQueue.getFirst(); span != null; span = this.spanQueue.getNext()) {
            if (span.hash == barId) {
                bar = (SpanList) span;
                break;
            }
        }
        if (bar == null) {
            bar = new SpanList(HealthBar.lookup(barId));
            bar.hash = barId;
            this.spanQueue.addLast(bar);
        }
        bar.insertSpanUnchecked(cycle + delay, health, nextHealth, duration);
    }

    /** Puts a spot animation in a slot; the id goes to the slot's primary id. */
    void addSpotAnimation(int slot, int spotAnimationId, int height, int delay, int guard) {
        if (slot >= 0 && slot < this.primaryIds.length) {
            this.primaryIds[slot] = spotAnimationId;
        }
    }

    /**
     * Queues one step from the last queued tile (or the current one) in a direction: 0 to 7 run
     * north-west, north, north-east, west, east, south-west, south, south-east. At most ten tiles
     * are kept.
     */
    static void applyMove(Npc entity, int direction, MoveType type, byte guard) {
        int length = entity.pathLength * -1921456255;
        int tileX = length > 0 ? entity.pathX[0] : entity.x * 340712311 >> 7;
        int tileY = length > 0 ? entity.pathY[0] : entity.y * -1747310679 >> 7;
        if (direction == 0 || direction == 3 || direction == 5) {
            --tileX;
        } else if (direction == 2 || direction == 4 || direction == 7) {
            ++tileX;
        }
        if (direction <= 2) {
            ++tileY;
        } else if (direction >= 5) {
            --tileY;
        }
        if (length < entity.pathX.length - 1) {
            ++length;
        }
        for (int i = length - 1; i > 0; --i) {
            entity.pathX[i] = entity.pathX[i - 1];
            entity.pathY[i] = entity.pathY[i - 1];
        }
        entity.pathX[0] = tileX;
        entity.pathY[0] = tileY;
        entity.pathLength = length * 234838145;
    }

    /** Moves the NPC to a tile: a teleport or a distant tile drops the path, otherwise the tile is queued. */
    static void moveTo(Npc entity, int tileX, int tileY, boolean teleport, int guard) {
        int currentX = entity.x * 340712311 >> 7;
        int currentY = entity.y * -1747310679 >> 7;
        if (teleport || Math.abs(tileX - currentX) > 2 || Math.abs(tileY - currentY) > 2) {
            entity.setPosition(tileX, tileY, guard);
        } else {
            entity.setDestination(tileX, tileY, guard);
        }
    }
}
