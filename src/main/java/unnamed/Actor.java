package unnamed;

import java.util.Arrays;

import net.runelite.api.Player;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;

/**
 * A player or, through the Npc subclass, an NPC standing in a world view. It holds the fine
 * position (x, y: 128 to a tile), the facing and turning state, the exact-move path (start, end,
 * cycles and direction), the animations, the overhead text and the player's name, team and
 * appearance. Players are the instances PlayerList creates and groups.
 *
 * Stored ints and the constants they are read with: x 340712311, y -1747310679, level
 * -2060016843, orientation 556217703, facing -1817477693, turnTarget 1777129311, turnRate
 * 662711013, turnTimer -1972883437, nextFacing -335130577, targetId -998106409, pathLength
 * -1921456255, moveStartCycle 108069351, moveEndCycle 69976937, endX -259434463, endY
 * -276095977, team -2140200207, worldViewId -1495112917, routeKey 1683244579.
 */
public class Actor extends LinkedNode implements Player {
    /** When set, sequence changes are queued in pendingUpdates instead of being posted at once. */
    static boolean batchAnimationUpdates;

    final int id;
    int x;
    int y;
    int level;
    /** Tiles the actor spans; stored, read with -919874483 (1257575232 reads it as size * 64). */
    int size = 1531937925;
    int orientation;
    int currentDirection;
    int defaultDirection;
    int entityIndex;
    int worldViewId = 2129050749;
    int facing;
    int turnTarget;
    int turnRate = 32 * 491815661;
    int turnTimer;
    int nextFacing = -967374543;
    int routeKey;
    int leftRoute = -10470407;
    int rightRoute = -1660361997;
    int defaultRoute = -308070339;
    boolean snapToTarget;
    int targetId = 92047129;
    boolean hasTarget;
    int interactTarget;
    int pathLength;
    /** pathLength when the current animation started. */
    int pathLengthAtAnimation;
    int pauseTicks;
    int queuedSteps;
    int[] pathX = new int[10];
    int[] pathY = new int[10];
    int startX;
    int startY;
    int endX;
    int endY;
    int moveStartCycle;
    int moveEndCycle;
    int moveDirection;
    int moveStep;
    int moveProgress;
    int moveCounter;
    int moving;
    int speed;
    int counter;
    int timer;
    int delay;
    int posX;
    int posY;
    int posZ;
    AnimationState animation = new AnimationState();
    AnimationState primaryAnim = new AnimationState();
    AnimationState secondaryAnim = new AnimationState();
    AnimationState sequenceAnim = new AnimationState();
    int animStep;
    int pendingUpdates;
    boolean flagged;
    /** Cycles until which each hit splat slot shows; -1 frees the slot. */
    int[] displayUntil = new int[4];
    int[] primaryIds = new int[4];
    int[] secondaryIds = new int[4];
    int[] textLabelsA = new int[4];
    int[] textLabelsB = new int[4];
    LinkedNodeList spanQueue = new LinkedNodeList();
    LinkedNodeList projectiles = new LinkedNodeList();
    String overheadText;
    int overheadColor;
    int overheadEffect;
    int overheadCycle;
    boolean overheadAutoChat;
    int[] overheadColors;
    boolean overheadHidden;
    int[] chatColors;
    boolean chatFlag;
    boolean chatFiltered;
    String label;
    String textA;
    boolean isOther;
    boolean hidden;
    Bytes username;
    /** The appearance block the actor was last read from, or null before the first read. */
    byte[] appearance;
    /** The design that appearance holds (body type, kits, colours), or null for a short block. */
    PlayerDesign design;
    ArrivalMode[] models = new ArrivalMode[1];
    String[] options = new String[3];
    int team;
    /** The combat level (read with -545684123; RegionLoader compares NPC levels with it). */
    int combatLevel;
    /** The local player's name as typed at login. */
    String localName;
    /** The name bytes of the local player's account, or null. */
    byte[] data;
    /** Text drawn above the player, or null. */
    String text;
    boolean iconsHidden;
    /** Head icon sprites (-1427369953 and 624181267 read them; -1 for none). */
    int spriteIndexA = -1178561503;
    int spriteIndexB = 1885238757;
    /** A loc model attached to the player for a time (FieldType.placeEntity). */
    Model3D attachedModel;
    int modelStartCycle;
    int modelEndCycle;
    int modelX;
    int modelY;
    int modelHeight;
    int minTileX;
    int minTileY;
    int maxTileX;
    int maxTileY;
    int recolorStart;
    int recolorEnd;
    ByteQuad recolorValues = new ByteQuad();
    int standAnimation = -1;
    int walkAnimation = -1;
    int turnLeftAnimation = -1;
    int turnRightAnimation = -1;
    int logicalHeight = 200;

    Actor(int id) {
        this.id = id;
        this.animation.actor = this;
        this.primaryAnim.actor = this;
        this.secondaryAnim.actor = this;
        this.sequenceAnim.actor = this;
        Arrays.fill(this.displayUntil, -1);
        Arrays.fill(this.primaryIds, -1);
        Arrays.fill(this.secondaryIds, -1);
    }

    public int getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.username == null ? null : this.username.name;
    }

    @Override
    public LocalPoint getLocalLocation() {
        return new LocalPoint(this.x * 340712311, this.y * -1747310679);
    }

    @Override
    public WorldPoint getWorldLocation() {
        TileGrid view = this.getWorldView((byte) 0);
        int baseX = view == null ? 0 : view.baseX * 825809917;
        int baseY = view == null ? 0 : view.baseY * 1279964673;
        return new WorldPoint(baseX + (this.x * 340712311 >> 7), baseY + (this.y * -1747310679 >> 7), this.level * -2060016843);
    }

    @Override
    public int getLogicalHeight() {
        return this.logicalHeight;
    }

    int getHeight(int guard) {
        return this.logicalHeight;
    }

    /** The world view the actor stands in. */
    TileGrid getWorldView(byte guard) {
        return ArchiveCache.resolveEntry(this);
    }

    TileGrid getEntity(byte guard) {
        return this.getWorldView(guard);
    }

    /** The actor's tile as a world coordinate of the given view. */
    Location2 getLocation(TileGrid grid, byte guard) {
        return new Location2(this.level * -2060016843, grid.baseX * 825809917 + (this.x * 340712311 >> 7),
                grid.baseY * 1279964673 + (this.y * -1747310679 >> 7));
    }

    /** Whether the actor has a place in a scene this frame. */
    boolean isActive(int guard) {
        return this.isReady(guard);
    }

    boolean isReady(int guard) {
        return this.appearance != null || this instanceof Npc;
    }

    boolean isVisible(int guard) {
        return !this.hidden && this.isReady(guard);
    }

    int localX() {
        return this.x * 340712311;
    }

    int localY() {
        return this.y * -1747310679;
    }

    int orientation() {
        return this.orientation * -2038819241;
    }

    int getLocalX(int guard) {
        return this.localX();
    }

    int getLocalY(int guard) {
        return this.localY();
    }

    int getOrientation(int guard) {
        return this.orientation();
    }

    /** Whether the local player is interacting with this player. */
    boolean isTargeted(int guard) {
        return ByteUtils.clientState != null && ByteUtils.clientState.targetId * -998106409 == this.id;
    }

    boolean matchesPrimary(int guard) {
        return this.isFriend(guard);
    }

    boolean matchesSecondary(byte guard) {
        return this.isFriendsChatMember(guard);
    }

    boolean isFriend(int guard) {
        return this.username != null && Lists.social.isFriend(this.username, true);
    }

    boolean isFriendsChatMember(byte guard) {
        return this.username != null && StatusComparator.currentChannel != null
                && StatusComparator.currentChannel.findEntry(this.username, 862907097) != null;
    }

    static boolean isFriendsChatMember(Actor actor, byte guard) {
        return actor.isFriendsChatMember(guard);
    }

    boolean isClanMember(byte guard) {
        return this.isFriendsChatMember(guard);
    }

    static boolean isClanMember(Actor actor, byte guard) {
        return actor.isClanMember(guard);
    }

    /** An actor is moving while it has steps queued or an exact move is running. */
    static boolean isMoving(Actor actor, int guard) {
        return actor.pathLength * -1921456255 > 0 || actor.moveEndCycle * 69976937 > client.cycle * 1759706017;
    }

    static LinkedNodeList projectilesOf(Actor actor, int guard) {
        return actor.projectiles;
    }

    /** The route (movement animation) the actor is currently on. */
    static int routeOf(Actor actor, int guard) {
        return actor.routeKey * 1683244579;
    }

    void setRoute(int route, int guard) {
        this.routeKey = route * -2146330229;
    }

    /** Before a movement update: a new target clears the finished turn. */
    static void prepareMovement(TileGrid grid, Actor actor, int tick) {
        if (actor.x * 340712311 < 0 || actor.y * -1747310679 < 0
                || actor.x * 340712311 >= grid.sizeX * 2010544793 << 7 || actor.y * -1747310679 >= grid.sizeY * 1823353167 << 7) {
            actor.resetPath(-1);
        }
    }

    /** After a movement update: an actor that stopped goes back to its stand route. */
    static void finish(TileGrid grid, Actor actor, int tick) {
        if (actor.pathLength * -1921456255 == 0 && actor.turnTarget * 1777129311 == actor.facing * -1817477693) {
            actor.routeKey = actor.defaultRoute * -1691426581 * -2146330229;
        }
    }

    void clearMoveState(int guard) {
        this.nextFacing = -967374543;
    }

    void resetPath(int guard) {
        this.pathLength = 0;
        this.queuedSteps = 0;
    }

    void resetDirection(int guard) {
        this.currentDirection = this.defaultDirection * 1995632479 * 230851947;
    }

    void updateOrientation(int guard) {
        this.facing = this.orientation * -2038819241 * -731948309;
        this.turnTarget = this.orientation * -2038819241 * -1511045985;
    }

    /** Puts the actor on a tile at once, dropping any path. */
    void setPosition(int tileX, int tileY, int guard) {
        this.pathLength = 0;
        this.pathX[0] = tileX;
        this.pathY[0] = tileY;
        this.x = (tileX * 128 + this.size * 1257575232) * 1875668551;
        this.y = (tileY * 128 + this.size * 1257575232) * -122983271;
    }

    /** Starts an exact move to the destination tile. */
    void setDestination(int tileX, int tileY, int guard) {
        this.pathLength = 234838145;
        this.pathX[0] = tileX;
        this.pathY[0] = tileY;
    }

    /** Moves the actor to a tile in its view, at once for an instant move. */
    static void applyMovement(Actor actor, TileGrid view, int tileX, int tileY, ArrivalMode mode, int guard) {
        if (mode == ArrivalMode.INSTANT) {
            actor.setPosition(tileX, tileY, guard);
        } else {
            actor.setDestination(tileX, tileY, guard);
        }
    }

    void applyHeight(int height, int guard) {
        this.logicalHeight = height;
    }

    void setAnimations(int stand, int walk, int turnLeft, int turnRight, int guard) {
        this.standAnimation = stand;
        this.walkAnimation = walk;
        this.turnLeftAnimation = turnLeft;
        this.turnRightAnimation = turnRight;
    }

    /**
     * Shows a hit splat in the first slot whose display has ended (slot 0 when all are in use):
     * type and value, with an optional secondary type and value (-1 for none), until the cycle
     * plus delay plus the splat definition's display duration.
     */
    void addHitsplat(int type, int value, int secondaryType, int secondaryValue, int cycle, int delay, short guard) {
        int slot = 0;
        for (int i = 0; i < this.displayUntil.length; ++i) {
            if (this.displayUntil[i] <= cycle) {
                slot = i;
                break;
            }
        }
        ObjectDefinition3 definition = type >= 0 ? MemberLeaveRecord.loadDefinition(type, 558050665) : null;
        int duration = definition == null ? 0 : definition.ambient * -332979161;
        this.primaryIds[slot] = type;
        this.textLabelsA[slot] = value;
        this.secondaryIds[slot] = secondaryType;
        this.textLabelsB[slot] = secondaryValue;
        this.displayUntil[slot] = cycle + delay + duration;
    }

    /**
     * Adds a change to the health bar of type barId: from cycle plus delay the bar moves from
     * health to nextHealth over duration cycles (in the bar's width units).
     */
    void applyUpdate(int barId, int cycle, int duration, int delay, int health, int nextHealth, byte guard) {
        SpanList span = null;
        for (AbstractNode node = this.spanQueue.getFirst(); node != null; node = this.spanQueue.getNext()) {
            if (node.hash == barId) {
                span = (SpanList) node;
                break;
            }
        }
        if (span == null) {
            span = new SpanList(HealthBar.lookup(barId));
            span.hash = barId;
            this.spanQueue.addLast(span);
        }
        span.insertSpan(cycle + delay, health, duration, nextHealth, 0);
    }

    /** Posts the animation changes that batching held back, one event per flagged actor. */
    static void flush(byte guard) {
        for (Object view : (Iterable) client.worldViews) {
            flushAll(((TileGrid) view).players);
            flushAll(((TileGrid) view).npcs);
        }
    }

    static void flushAll(Iterable actors) {
        for (Object node : actors) {
            Actor actor = (Actor) node;
            if ((actor.pendingUpdates & 2) != 0) {
                actor.pendingUpdates &= ~2;
                AnimationChanged changed = new AnimationChanged();
                changed.setActor(actor);
                CenterX.Texts.getCallbacks().post(changed);
            }
        }
    }

    /** The model the actor is drawn with: an NPC's from its definition, a player's from its design. */
    Model3D getModel(int guard) {
        if (this instanceof Npc && ((Npc) this).definition != null) {
            return ((Npc) this).definition.buildModel(null, -1, null, -1, null, (short) 0);
        }
        return EntityRegistry.buildPlayerModel(this.design, null, -1, null, -1, (byte) 0);
    }

    /** Drops overhead text whose display time ran out. */
    void refreshOverheadText(int guard) {
        if (this.overheadCycle == 0) {
            this.overheadText = null;
        }
    }

    /**
     * Keeps a copy of the appearance block of the buffer, from its start to its position, and the
     * design it holds.
     */
    void read(PacketBuffer3 buffer, byte guard) {
        this.appearance = Arrays.copyOf(buffer.buffer, buffer.position * 2108391709);
        this.design = PlayerDesign.readFrom(this.appearance, guard);
    }

    /** Does segment (sx0, sy0)-(sx1, sy1) cross an edge of the quad (x0, y0) .. (x3, y3)? */
    static boolean intersectsSegment(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3,
            int sx0, int sy0, int sx1, int sy1, int guard) {
        return crosses(x0, y0, x1, y1, sx0, sy0, sx1, sy1) || crosses(x1, y1, x2, y2, sx0, sy0, sx1, sy1)
                || crosses(x2, y2, x3, y3, sx0, sy0, sx1, sy1) || crosses(x3, y3, x0, y0, sx0, sy0, sx1, sy1);
    }

    static boolean segmentsIntersect(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3,
            int sx0, int sy0, int sx1, int sy1, int guard) {
        return intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, sx0, sy0, sx1, sy1, guard);
    }

    private static boolean crosses(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
        long d1 = side(cx, cy, dx, dy, ax, ay);
        long d2 = side(cx, cy, dx, dy, bx, by);
        long d3 = side(ax, ay, bx, by, cx, cy);
        long d4 = side(ax, ay, bx, by, dx, dy);
        if ((d1 > 0 && d2 < 0 || d1 < 0 && d2 > 0) && (d3 > 0 && d4 < 0 || d3 < 0 && d4 > 0)) {
            return true;
        }
        return d1 == 0 && onSegment(cx, cy, dx, dy, ax, ay) || d2 == 0 && onSegment(cx, cy, dx, dy, bx, by)
                || d3 == 0 && onSegment(ax, ay, bx, by, cx, cy) || d4 == 0 && onSegment(ax, ay, bx, by, dx, dy);
    }

    private static long side(int ax, int ay, int bx, int by, int px, int py) {
        return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
    }

    /**
     * The base letter a name comparison (LocMapIcon) sorts a character under: a ligature or sharp s
     * gives its first letter (its second is the pending expansion), an accented letter its plain
     * letter, keeping the case. Under the Spanish key n with tilde stays itself, as foldCharKey
     * gives it a key of its own.
     */
    static char normalize(char c, Language key, int guard) {
        switch (c) {
            case '\u00c6':
                return 'A';
            case '\u00e6':
                return 'a';
            case '\u00df':
                return 's';
            case '\u0152':
                return 'O';
            case '\u0153':
                return 'o';
            default:
                break;
        }

        if ((c == '\u00f1' || c == '\u00d1') && key == Language.spanish) {
            return c;
        }

        if (c < 128) {
            return c;
        }

        String decomposed = java.text.Normalizer.normalize(String.valueOf(c), java.text.Normalizer.Form.NFD);
        char base = decomposed.charAt(0);
        return base < 128 && Character.isLetter(base) ? base : c;
    }

    private static boolean onSegment(int ax, int ay, int bx, int by, int px, int py) {
        return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
    }
}
