/*
 * Keeps a group of Actor members in step with one shared set of values. createPlayer builds new
 * members from the values stored on the list, and each setter first records its value on the list
 * and then writes it to every current member. Spawn and despawn go through onPlayerSpawned and
 * onPlayerDespawned, which post RuneLite PlayerSpawned and PlayerDespawned events and keep
 * ByteUtils.clientState on the actor whose id matches client.localPlayerIndex. Fields are kept in
 * scaled form, so every read and write of them goes through a constant multiplier. Many operations
 * come in several copies, and several copies that take an extra trailing argument compare it with
 * a constant, throwing IllegalStateException or returning early when it does not match, and
 * rethrow any RuntimeException through ErrorWrapper.wrap with a tag string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

/**
 * Holds a group of Actor instances that share one location, facing, scale, option strings, scene
 * buffer and overhead chat, and pushes each change to every member. The list is raw, so members
 * are cast to Actor on every read, and any other object added here fails at that
 * cast.
 */
public class PlayerList {

    static final int MAX_TILE_DISTANCE = 150;
    static final int DEFAULT_ANIM_ID = 14;
    static final int DEFAULT_HEIGHT = 35;
    static int counter = 0;
    /**
     * Copied into models[0] of each actor built by createPlayer and its copies; the reset methods
     * set it back to ArrivalMode.NORMAL.
     */
    ArrivalMode plane;
    /**
     * Last buffer given to setScene or one of its copies. createPlayer replays it into each new
     * actor through Actor.read; while it is null, new actors skip that read entirely.
     */
    PacketBuffer3 scene;
    /**
     * Only the reset methods write this, always to 0.
     */
    byte state;
    /**
     * Raw list with initial capacity one. Every loop indexes it by position, re-reads size() on
     * each pass and casts each element to Actor. Duplicates are not rejected, so an actor added
     * twice receives every change twice.
     */
    final ArrayList players = new ArrayList(1);
    /**
     * Packed location in scaled form. The readTarget methods fill it from location, the move
     * methods pass it to Location2.move and then overwrite it, and isTargetNone tests whether it
     * reads back as -1.
     */
    int targetId = 0;
    /**
     * Shared position. Its x and y become coordinates local to each actor's TileGrid by
     * subtracting that grid's baseX and baseY, and its level is copied to each actor's level.
     */
    Location2 location = new Location2();
    /**
     * Three-slot option array. createPlayer hands this same array reference to every new actor,
     * while the setOptions methods replace it and give each member its own copy.
     */
    String[] options = new String[3];
    /**
     * Copied to each new actor's currentDirection by createPlayer; the reset methods set it to 0.
     */
    int direction = 0;
    /**
     * Holds the value set by setScale. The initial constant is the same one the reset methods
     * restore.
     */
    int scale = 573777967;
    /**
     * The initial constant matches what reset and resetState restore; resetWith writes a different
     * constant.
     */
    int orientation = 148377471;
    /**
     * Compared with client.mainGroupId in updatePlayers and with client.localPlayerIndex in the
     * sendMessage methods, each side read through its own multiplier.
     */
    int clientId;

    /**
     * Stores the id in scaled form and replaces the three null option slots with empty strings, so
     * no option slot is null until setOptions replaces the array.
     */
    PlayerList(int i) {
        this.clientId = i * 996671841;
        for (int k = 0; k < 3; ++k) {
            this.options[k] = "";
        }
    }

    /**
     * Touches no PlayerList state: it installs the archive as ConfigDefinition.archive and stores
     * a CRC read from it as ConfigDefinition.checksum. The byte argument is ignored.
     */
    public static void setSession(Archive archive, byte b) {
        try {
            ConfigDefinition.archive = archive;
            // Archive.readCrc reads ConfigDefinition.archive, so the assignment on the line above
            // must come first. The result is stored multiplied by a constant.
            ConfigDefinition.checksum = Archive.readCrc(ConfigDefinition.archive, 16, (byte) -31) * 1596659933;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag string,
            // so callers receive what wrap returns, not the original exception.
            throw ErrorWrapper.wrap(runtimeexception, "bh.av(" + ')');
        }
    }

    /**
     * Once scene is dropped, actors created later skip Actor.read, while existing members keep
     * what they already read. Members are removed without despawn events, and
     * ByteUtils.clientState is left as it is.
     */
    void clearScene() {
        this.scene = null;
        this.players.clear();
    }

    /**
     * Also clears the local player, ByteUtils.clientState, which is shared by every PlayerList, not only this one.
     */
    void resetPlayers(byte b) {
        this.clearLocalPlayer();
        try {
            this.scene = null;
            // No despawn event is posted for the removed members, so subscribers that saw
            // PlayerSpawned for them get no matching PlayerDespawned.
            this.players.clear();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.av(" + ')');
        }
    }

    /**
     * Same effect as clearScene: no events are posted and ByteUtils.clientState is untouched.
     */
    void clearPlayers() {
        this.scene = null;
        this.players.clear();
    }

    /**
     * Writes targetId from i through the same multiplier as resetState and restores direction,
     * scale, orientation, state, plane and scene to their starting values. Location, options and
     * members are left unchanged, and i2 is ignored.
     */
    void reset(int i, int i2) {
        // The scaling happens before the try, so it sits outside the wrapper; int multiplication
        // wraps on overflow and never throws.
        int int0 = i * 1728637963;
        try {
            this.targetId = int0;
            this.direction = 0;
            this.scale = 573777967;
            this.orientation = 148377471;
            this.state = 0;
            this.plane = ArrivalMode.NORMAL;
            this.scene = null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.at(" + "" + ')');
        }
    }

    /**
     * Does the same as reset, without the wrapper.
     */
    void resetState(int id) {
        this.targetId = id * 1728637963;
        this.direction = 0;
        this.scale = 573777967;
        this.orientation = 148377471;
        this.state = 0;
        this.plane = ArrivalMode.NORMAL;
        this.scene = null;
    }

    /**
     * Same shape as resetState, but targetId is written through its own multiplier and orientation
     * gets a different constant.
     */
    void resetWith(int i) {
        this.targetId = i * -1462636799;
        this.direction = 0;
        this.scale = 573777967;
        this.orientation = -652769215;
        this.state = 0;
        this.plane = ArrivalMode.NORMAL;
        this.scene = null;
    }

    /**
     * Fires onPlayerSpawned before the actor joins the list, so ByteUtils.clientState is already set and the
     * spawn event already queued by the time the actor is a member.
     */
    public static void addPlayer(PlayerList x, Actor player, int unused) {
        if (x == null) {
            x.insertPlayer(player, unused);
            return;
        }
        x.onPlayerSpawned(player);
        try {
            // ArrayList.add never rejects an existing member, so a second add for the same actor
            // posts a second spawn event and keeps two entries.
            x.players.add(player);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ag(" + ')');
        }
    }

    /**
     * Instance form of addPlayer: the local-player check and the deferred spawn event come first,
     * then the append. i is ignored.
     */
    void insertPlayer(Actor actor, int i) {
        this.onPlayerSpawned(actor);
        try {
            this.players.add(actor);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ag(" + ')');
        }
    }

    /**
     * The despawn event is posted and ByteUtils.clientState cleared before removal, so subscribers still
     * find the actor in the list while they handle the event.
     */
    void removePlayerChecked(Actor player, int b) {
        this.onPlayerDespawned(player);
        try {
            // The despawn event is posted, and clientState may be cleared, even when the actor was
            // never a member; ArrayList.remove then leaves the list unchanged.
            this.players.remove(player);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.an(" + ')');
        }
    }

    /**
     * Removes without posting an event and without clearing ByteUtils.clientState. If this actor is
     * the local player, it stays there until clearLocalPlayer or a despawn runs.
     * ArrayList.remove drops only the first equal element, and an absent actor leaves the list
     * unchanged.
     */
    void removePlayer(Actor player) {
        this.players.remove(player);
    }

    /**
     * Same as removePlayer: no event is posted and clientState is not touched.
     */
    void unlinkPlayer(Actor actor) {
        this.players.remove(actor);
    }

    /**
     * Empties the members but keeps scene, so actors created later still read it. No events are
     * posted, and ByteUtils.clientState is untouched.
     */
    public static void clearPlayerList(PlayerList x) {
        x.players.clear();
    }

    /**
     * Same as clearPlayerList, wrapped; byte0 is ignored.
     */
    void clearListSafe(byte byte0) {
        try {
            this.players.clear();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ae(" + ')');
        }
    }

    /**
     * Same as clearPlayerList, as an instance method.
     */
    void clearList() {
        this.players.clear();
    }

    /**
     * Builds an Actor for id i and copies the list's shared state into it: the scene buffer if
     * set, direction, orientation, plane, level, grid id, options and a grid-local position. The
     * new actor is not added to players, so later setters reach it only after addPlayer or
     * insertPlayer. While a scene is set, i1 must be above 972788794, or IllegalStateException is
     * thrown and then wrapped.
     */
    Actor createPlayer(int i, TileGrid entity, int i1) {
        try {
            Actor player = new Actor(i);
            if (this.scene != null) {
                if (i1 <= 972788794) {
                    throw new IllegalStateException();
                }
                player.read(this.scene, (byte) -94);
            }
            player.currentDirection = this.direction * 230851947;
            player.orientation = this.orientation * 556217703;
            // Only this copy calls updateOrientation after setting orientation; createPlayerPlain
            // and createPlayerAlt leave it out.
            player.updateOrientation(-1);
            // plane, an ArrivalMode, is stored as the first entry of the actor's models.
            player.models[0] = this.plane;
            player.level = this.location.level * 1883102579;
            player.entityIndex = entity.id * 921498739;
            // Assigns the list's own array, not a copy, so the actor shares it until the next
            // setOptions gives it a copy.
            player.options = this.options;
            // The local position is the shared coordinate minus the grid's base, both read through
            // their multipliers. For example, an x of 3200 with baseX 3136 gives 64, and a y of
            // 3300 with baseY 3264 gives 36.
            player.setPosition(this.location.x * -1931160809 - entity.baseX * 825809917, this.location.y * -263036313 - entity.baseY * 1279964673, -1076394061);
            return player;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.aj(" + ')');
        }
    }

    /**
     * Does the same as createPlayer, without the wrapper, the i1 check or the updateOrientation
     * call.
     */
    Actor createPlayerPlain(int id, TileGrid entity) {
        Actor player = new Actor(id);
        if (this.scene != null) {
            player.read(this.scene, (byte) 86);
        }
        player.currentDirection = this.direction * 230851947;
        player.orientation = this.orientation * 556217703;
        player.models[0] = this.plane;
        player.level = this.location.level * 1883102579;
        player.entityIndex = entity.id * 921498739;
        player.options = this.options;
        player.setPosition(this.location.x * -1931160809 - entity.baseX * 825809917, this.location.y * -263036313 - entity.baseY * 1279964673, -788706767);
        return player;
    }

    /**
     * Same as createPlayerPlain; only the constant arguments passed to read and setPosition
     * differ.
     */
    Actor createPlayerAlt(int id, TileGrid entity) {
        Actor player = new Actor(id);
        if (this.scene != null) {
            player.read(this.scene, (byte) 31);
        }
        player.currentDirection = this.direction * 230851947;
        player.orientation = this.orientation * 556217703;
        player.models[0] = this.plane;
        player.level = this.location.level * 1883102579;
        player.entityIndex = entity.id * 921498739;
        player.options = this.options;
        player.setPosition(this.location.x * -1931160809 - entity.baseX * 825809917, this.location.y * -263036313 - entity.baseY * 1279964673, -1110651973);
        return player;
    }

    /**
     * True when targetId, multiplied by 596721571, equals -1. byte0 is ignored.
     */
    boolean isTargetNone(int byte0) {
        try {
            return -1 == this.targetId * 596721571;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ak(" + ')');
        }
    }

    /**
     * Same test as isTargetNone, without the wrapper.
     */
    boolean hasNoTarget() {
        return -1 == this.targetId * 596721571;
    }

    /**
     * Same test as isTargetNone.
     */
    boolean isUnset() {
        return -1 == this.targetId * 596721571;
    }

    /**
     * Stores Location2.getPacked of the shared location into targetId through its write
     * multiplier, so the next move method hands that packed value to Location2.move.
     */
    public static void readTarget(PlayerList x) {
        x.targetId = x.location.getPacked(-1341505848) * 1728637963;
    }

    /**
     * Same as readTarget, wrapped; b is ignored.
     */
    void readTargetChecked(byte b) {
        try {
            this.targetId = this.location.getPacked(-1054433747) * 1728637963;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.aw(" + ')');
        }
    }

    /**
     * Same as readTarget, as an instance method.
     */
    void readTargetNow() {
        this.targetId = this.location.getPacked(-1304815986) * 1728637963;
    }

    /**
     * Stores the packed location in orientation, not targetId, using the multiplier that the
     * readTarget methods use for targetId.
     */
    void readOrientation() {
        this.orientation = this.location.getPacked(-1304815986) * 1728637963;
    }

    /**
     * Same as readTargetNow; only the constant passed to getPacked differs.
     */
    void readTargetLater() {
        this.targetId = this.location.getPacked(113432819) * 1728637963;
    }

    /**
     * Gives Location2.move the shared location, the current targetId read through its multiplier,
     * and x and y. Members are not moved here; updatePlayers or setBounds pushes the new location
     * to them.
     */
    void moveTo(int x, int y) {
        Location2.move(this.location, this.targetId * 596721571, x, y, (byte) 86);
        // The overwrite comes after the call, so Location2.move still receives the previous
        // target. Calling a move method twice without readTarget in between passes this constant
        // the second time.
        this.targetId = -1728637963;
    }

    /**
     * Same as moveTo, wrapped; i2 is ignored.
     */
    void moveToChecked(int i, int i1, int i2) {
        try {
            Location2.move(this.location, this.targetId * 596721571, i, i1, (byte) 49);
            this.targetId = -1728637963;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ap(" + ')');
        }
    }

    /**
     * Same as moveTo.
     */
    void moveToPos(int x, int y) {
        Location2.move(this.location, this.targetId * 596721571, x, y, (byte) 86);
        this.targetId = -1728637963;
    }

    /**
     * Same as moveTo; only the byte constant passed to move differs.
     */
    void moveToTarget(int i, int i1) {
        Location2.move(this.location, this.targetId * 596721571, i, i1, (byte) 76);
        this.targetId = -1728637963;
    }

    /**
     * Same as moveTo; only the byte constant passed to move differs.
     */
    void moveBy(int x, int y) {
        Location2.move(this.location, this.targetId * 596721571, x, y, (byte) 112);
        this.targetId = -1728637963;
    }

    /**
     * Same as moveTo, except that it leaves a different constant in targetId afterwards.
     */
    void moveFast(int i, int i1) {
        Location2.move(this.location, this.targetId * 596721571, i, i1, (byte) 51);
        this.targetId = -1106754697;
    }

    /**
     * Returns location.level read through its multiplier, not location.x. b is ignored.
     */
    int getLocationX(int b) {
        try {
            return this.location.level * 370217423;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ay(" + ')');
        }
    }

    /**
     * Writes location.level in scaled form. Members pick it up only when updatePlayers, setBounds
     * or createPlayer next copies location.level into each actor's level.
     */
    public static void setLocationX(PlayerList x, int i) {
        x.location.level = i * 969692463;
    }

    /**
     * Same as setLocationX, wrapped; i1 is ignored.
     */
    void setLocationXChecked(int i, int i1) {
        try {
            this.location.level = i * 969692463;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.au(" + ')');
        }
    }

    /**
     * Same as setLocationX, as an instance method.
     */
    void setLocationXOnly(int i) {
        this.location.level = i * 969692463;
    }

    /**
     * Moves every member to the shared location. For each actor it works out grid-local
     * coordinates, copies level, and then either places the actor directly when the mode is
     * INSTANT or hands it to Actor.applyMovement with the chosen mode. byte0 must be nonzero,
     * otherwise the method returns before touching even the first member.
     */
    void updatePlayers(ArrivalMode plane, byte byte0) {
        try {
            for (int index = 0; index < this.players.size(); index++) {
                if (byte0 == 0) {
                    return;
                }
				Actor player = (Actor) this.players.get(index);
                TileGrid e = player.getEntity((byte) -28);
                // lx and ly are worked out again for each actor because members can belong to
                // different TileGrids with different bases.
                int lx = this.location.x * -1931160809 - e.baseX * 825809917;
                int ly = this.location.y * -263036313 - e.baseY * 1279964673;
                ArrivalMode nplane = plane;
                // The switch to INSTANT applies only when the grid id reads as -1, clientId equals
                // client.mainGroupId and ClientState.laneMode is Lane.START. It then covers any
                // actor whose x or y lies outside 1536 inclusive to 11776 exclusive. For example,
                // x 1600 and y 12000 give INSTANT, while x 1600 and y 1600 keep the mode passed
                // in.
                if (-1 == e.id * 577964535) {
                    if (byte0 == 0) {
                        throw new IllegalStateException();
                    }
                    if (client.mainGroupId * -1317332087 == this.clientId * -586128735) {
                        if (byte0 == 0) {
                            return;
                        }
                        if (ClientState.laneMode == Lane.START) {
                            if (player.x * 340712311 >= 1536) {
                                if (byte0 == 0) {
                                    throw new IllegalStateException();
                                }
                                if (player.y * -1747310679 >= 1536) {
                                    if (byte0 == 0) {
                                        throw new IllegalStateException();
                                    }
                                    if (player.x * 340712311 < 11776) {
                                        if (byte0 == 0) {
                                            return;
                                        }
                                        if (player.y * -1747310679 >= 11776) {
                                            if (byte0 == 0) {
                                                throw new IllegalStateException();
                                            }
                                            nplane = ArrivalMode.INSTANT;
                                        }
                                    } else {
                                        nplane = ArrivalMode.INSTANT;
                                    }
                                } else {
                                    nplane = ArrivalMode.INSTANT;
                                }
                            } else {
                                nplane = ArrivalMode.INSTANT;
                            }
                        }
                    }
                }
                // Level is copied whether the actor is placed directly or moved.
                player.level = this.location.level * 1883102579;
                if (ArrivalMode.INSTANT == nplane) {
                    // With INSTANT the actor is set straight at the target; any other mode goes
                    // through applyMovement, which gets the actor's grid as well.
                    player.setPosition(lx, ly, -460723953);
                } else {
                    Actor.applyMovement(player, e, lx, ly, nplane, 1045116658);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.az(" + ')');
        }
    }

    /**
     * Same logic as updatePlayers, written as a single condition, without the byte0 check or the
     * wrapper.
     */
    void updatePlayersPlane(ArrivalMode plane) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            TileGrid e = actor.getEntity((byte) -85);
            int lx = this.location.x * -1931160809 - e.baseX * 825809917;
            int ly = this.location.y * -263036313 - e.baseY * 1279964673;
            ArrivalMode nplane;
            // Players outside the 1536..11776 local bounds are placed directly
            if (-1 == e.id * 577964535
                    && client.mainGroupId * -1317332087 == this.clientId * -586128735
                    && ClientState.laneMode == Lane.START
                    && (actor.x * 340712311 < 1536
                        || actor.y * -1747310679 < 1536
                        || actor.x * 340712311 >= 11776
                        || actor.y * -1747310679 >= 11776)) {
                nplane = ArrivalMode.INSTANT;
            } else {
                nplane = plane;
            }

            actor.level = this.location.level * 1883102579;
            if (ArrivalMode.INSTANT == nplane) {
                actor.setPosition(lx, ly, 1357431973);
            } else {
                Actor.applyMovement(actor, e, lx, ly, nplane, 1045116658);
            }
        }
    }

    /**
     * Stores the buffer and has each member read it. The buffer is stored even when i is at most
     * 271966426, but then the method returns before any member reads it.
     */
    void setSceneChecked(PacketBuffer3 buffer, int i) {
        try {
            this.scene = buffer;

            for (int index = 0; index < this.players.size(); ++index) {
                // With no members the loop body never runs, so i is not checked at all.
                if (i <= 271966426) {
                    return;
                }

                Actor actor = (Actor) this.players.get(index);
                actor.read(this.scene, (byte) 18);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ad(" + ')');
        }
    }

    /**
     * Stores the buffer so that later createPlayer calls replay it, then has every current member
     * read the same buffer object in list order.
     */
    void setScene(PacketBuffer3 scene) {
        this.scene = scene;

        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.read(this.scene, (byte) 29);
        }
    }

    /**
     * Same as setScene; only the byte constant passed to read differs.
     */
    void updateScene(PacketBuffer3 scene) {
        this.scene = scene;

        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.read(this.scene, (byte) -45);
        }
    }

    /**
     * Same as setScene; only the byte constant passed to read differs.
     */
    void refreshScene(PacketBuffer3 scene) {
        this.scene = scene;

        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.read(this.scene, (byte) -59);
        }
    }

    /**
     * Calls Lane.applyInteraction with a and b for each member. c must be 1, or the first pass
     * throws IllegalStateException, which is then wrapped; with no members, c is never checked.
     */
    void forEachRender(int a, int b, byte c) {
        try {
            for (int k = 0; k < this.players.size(); ++k) {
                if (c != 1) {
                    throw new IllegalStateException();
                }

                Actor player = (Actor) this.players.get(k);
                Lane.applyInteraction(player, a, b, -40656488);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ai(" + ')');
        }
    }

    /**
     * Same as forEachRender, without the c check or the wrapper.
     */
    void renderAll(int x, int y) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            Lane.applyInteraction(actor, x, y, -40656488);
        }
    }

    /**
     * Stores i under the list's multiplier, writes it to each member under the actor's multiplier,
     * and calls updateOrientation on each one. While there are members, i1 must be above
     * -1239501023.
     */
    void setOrientationChecked(int i, int i1) {
        try {
            this.orientation = -148377471 * i;

            for (int index = 0; index < this.players.size(); ++index) {
                if (i1 <= -1239501023) {
                    throw new IllegalStateException();
                }

				Actor actor = (Actor) this.players.get(index);
                // The actor's orientation field uses its own multiplier, so the same i is scaled
                // differently here than for the list's field.
                actor.orientation = -92047129 * i;
                actor.updateOrientation(-1);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.as(" + ')');
        }
    }

    /**
     * Unlike setOrientationChecked, this does not call updateOrientation on the members.
     */
    void setOrientationAll(int i) {
        this.orientation = -148377471 * i;

        for (int index = 0; index < this.players.size(); ++index) {
			Actor actor = (Actor) this.players.get(index);
            actor.orientation = -92047129 * i;
        }
    }

    /**
     * Same as setOrientationAll.
     */
    void setOrientationUpdate(int i) {
        this.orientation = -148377471 * i;

        for (int index = 0; index < this.players.size(); ++index) {
			Actor actor = (Actor) this.players.get(index);
            actor.orientation = -92047129 * i;
        }
    }

    /**
     * Same as setOrientationAll.
     */
    void setOrientationPlain(int i) {
        this.orientation = -148377471 * i;

        for (int index = 0; index < this.players.size(); ++index) {
			Actor actor = (Actor) this.players.get(index);
            actor.orientation = -92047129 * i;
        }
    }

    /**
     * Same as setOrientationAll.
     */
    void setOrientationAlt(int i) {
        this.orientation = -148377471 * i;

        for (int k = 0; k < this.players.size(); ++k) {
			Actor actor = (Actor) this.players.get(k);
            actor.orientation = -92047129 * i;
        }
    }

    /**
     * Puts the same overhead text on every member, with color and effect cleared, and may add a
     * type-2 chat line under the last member's username. A leading '~' is stripped and forces that
     * line; without it, the line is added only when clientId matches client.localPlayerIndex. b
     * must be 1, or the method returns early or throws.
     */
    void sendMessage(String text, byte b) {
        try {
            boolean flag0 = false;
            // An empty text makes charAt throw StringIndexOutOfBoundsException, which the catch
            // wraps.
            if (text.charAt(0) == 126) {
                if (b != 1) {
                    return;
                }
                flag0 = true;
            }

            if (flag0) {
                if (b != 1) {
                    return;
                }
                text = text.substring(1);
            }

            Bytes text1 = null;
            for (int k = 0; k < this.players.size(); ++k) {
                Actor actor = (Actor) this.players.get(k);
                actor.overheadAutoChat = false;
                actor.overheadColor = 0;
                actor.overheadEffect = 0;
                actor.overheadCycle = -2058916106;
                actor.overheadText = text;
                // Only this copy calls refreshOverheadText; sendGameMessage and sendChatMessage
                // set overheadText without it.
                actor.refreshOverheadText(-1);
                // This is overwritten on every pass, so the chat line carries the last member's
                // username. If that username is null, or there are no members, no line is added.
                text1 = actor.username;
            }

            if (text1 == null) {
                return;
            }
            if (!flag0) {
                if (b != 1) {
                    throw new IllegalStateException();
                }
                // Without '~', only the list whose clientId matches client.localPlayerIndex logs
                // the chat line.
                if (this.clientId * -586128735 != client.localPlayerIndex * -1548864151) {
                    return;
                }

                if (b != 1) {
                    return;
                }
            }

            // The name is passed through Bytes.format before it is logged.
            ChatManager.addMessage(2, Bytes.format(text1, (byte) 23), text, 1082880661);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ac(" + ')');
        }
    }

    /**
     * Same flow as sendMessage, without the b checks, the wrapper or refreshOverheadText, and with
     * a different overheadCycle constant. An empty text throws StringIndexOutOfBoundsException
     * unwrapped.
     */
    void sendGameMessage(String text) {
        boolean flag0 = false;
        if (text.charAt(0) == 126) {
            flag0 = true;
        }

        if (flag0) {
            text = text.substring(1);
        }

        Bytes text1 = null;
        for (int k = 0; k < this.players.size(); ++k) {
            Actor actor = (Actor) this.players.get(k);
            actor.overheadAutoChat = false;
            actor.overheadColor = 0;
            actor.overheadEffect = 0;
            actor.overheadCycle = -1636497358;
            actor.overheadText = text;
            text1 = actor.username;
        }

        if (text1 == null) {
            return;
        }

        // The chat line is added when the text had a leading '~' or this list's clientId matches
        // client.localPlayerIndex.
        if (flag0 || this.clientId * -586128735 == client.localPlayerIndex * -1548864151) {
            ChatManager.addMessage(2, Bytes.format(text1, (byte) -11), text, -55788655);
        }
    }

    /**
     * Same as sendGameMessage, but it writes the overheadCycle constant that sendMessage uses.
     */
    void sendChatMessage(String text) {
        boolean flag0 = false;
        if (text.charAt(0) == 126) {
            flag0 = true;
        }

        if (flag0) {
            text = text.substring(1);
        }

        Bytes text1 = null;
        for (int k = 0; k < this.players.size(); ++k) {
            Actor entity = (Actor) this.players.get(k);
            entity.overheadAutoChat = false;
            entity.overheadColor = 0;
            entity.overheadEffect = 0;
            entity.overheadCycle = -2058916106;
            entity.overheadText = text;
            text1 = entity.username;
        }

        if (text1 == null) {
            return;
        }

        if (flag0 || this.clientId * -586128735 == client.localPlayerIndex * -1548864151) {
            ChatManager.addMessage(2, Bytes.format(text1, (byte) -2), text, -21883857);
        }
    }

    /**
     * Adds one hitsplat to each member using a through d, the current client.gameCycle and e. b0
     * is ignored.
     */
    void applyAll(int a, int b, int c, int d, int e, byte b0) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                Actor actor = (Actor) this.players.get(index);
                actor.addHitsplat(a, b, c, d, client.gameCycle * 1759706017, e, (short) 32767);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ab(" + ')');
        }
    }

    /**
     * Calls applyUpdate on each member with a, the current client.gameCycle and b through e. f is
     * not passed on.
     */
    public static void drawAll(PlayerList list, int a, int b, int c, int d, int e, int f) {
        if (list == null) {
            list.drawPlayers(a, a, a, a, a, a);
        }
        try {
            for (int index = 0; index < list.players.size(); ++index) {
				Actor actor = (Actor) list.players.get(index);
                // client.gameCycle is read again for each actor, so every member gets the value
                // current at that moment.
                actor.applyUpdate(a, client.gameCycle * 1759706017, b, c, d, e, (byte) 34);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ax(" + ')');
        }
    }

    /**
     * Same loop as drawAll without the wrapper; only the byte constant passed to applyUpdate
     * differs.
     */
    public static void drawAllChecked(PlayerList list, int a, int b, int c, int d, int e) {
        if (list == null) {
            list.clearLocalPlayer();
            return;
        }
        for (int index = 0; index < list.players.size(); ++index) {
            Actor actor = (Actor) list.players.get(index);
            actor.applyUpdate(a, client.gameCycle * 1759706017, b, c, d, e, (byte) 88);
        }
    }

    /**
     * Instance form of drawAll; f is not passed on.
     */
    void drawPlayers(int a, int b, int c, int d, int e, int f) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                Actor actor = (Actor) this.players.get(index);
                actor.applyUpdate(a, client.gameCycle * 1759706017, b, c, d, e, (byte) 34);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ax(" + ')');
        }
    }

    /**
     * Same as drawPlayers, without the wrapper and the unused sixth argument.
     */
    void drawPlayersPlain(int a, int b, int c, int d, int e) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.applyUpdate(a, client.gameCycle * 1759706017, b, c, d, e, (byte) 118);
        }
    }

    /**
     * Same as drawPlayersPlain; only the byte constant passed to applyUpdate differs.
     */
    void drawPlayersAlt(int a, int b, int c, int d, int e) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.applyUpdate(a, client.gameCycle * 1759706017, b, c, d, e, (byte) 92);
        }
    }

    /**
     * Calls applyHeight with i on each member. While there are members, i1 must not be -650102551.
     * The height is not stored on the list, so members added later do not get it.
     */
    void setHeight(int i, int i1) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                if (i1 == -650102551) {
                    throw new IllegalStateException();
                }

				Actor actor = (Actor) this.players.get(index);
                actor.applyHeight(i, 327716789);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ar(" + ')');
        }
    }

    /**
     * Same as setHeight, without the check or the wrapper.
     */
    void setHeightAll(int i) {
        for (int index = 0; index < this.players.size(); ++index) {
			Actor actor = (Actor) this.players.get(index);
            actor.applyHeight(i, 327716789);
        }
    }

    /**
     * Same as setHeightAll.
     */
    void setHeightUpdate(int i) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.applyHeight(i, 327716789);
        }
    }

    /**
     * Same as setHeightAll.
     */
    void setHeightPlain(int i) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.applyHeight(i, 327716789);
        }
    }

    public static void setScale(PlayerList list ,int i, int i1) {
        if (list == null) {
            list.moveTo(i, i);
            return;
        }
        try {
            // The stored value, read back through two different multipliers, becomes each member's
            // defaultDirection and, for idle members, its currentDirection.
            list.scale = i * -573777967;

            for (int index = 0; index < list.players.size(); ++index) {
				Actor actor = (Actor) list.players.get(index);
                actor.defaultDirection = list.scale * 698821791;
                // Members still walking a path, those with a nonzero pathLength, keep their
                // current facing and take only the new default. Idle members also get
                // currentDirection and a resetDirection call. i1 must be -816455450 whenever an
                // idle member is reached.
                if (actor.pathLength * -1921456255 == 0) {
                    if (i1 != -816455450) {
                        throw new IllegalStateException();
                    }

                    actor.currentDirection = list.scale * 1654452731;
                    actor.resetDirection(-172768829);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ah(" + ')');
        }
    }

    /**
     * Same as setScale, without the i1 check or the wrapper.
     */
    void setScaleAll(int i) {
        this.scale = i * -573777967;

        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.defaultDirection = this.scale * 698821791;
            if (actor.pathLength * -1921456255 == 0) {
                actor.currentDirection = this.scale * 1654452731;
                actor.resetDirection(-172768829);
            }
        }
    }

    /**
     * Puts chat text over each eligible member, meaning username and appearance set, not hidden,
     * and not ignored when the type is ignorable. It then adds one chat line under the last such
     * member's formatted name. Nothing is shown while client.publicChatMode reads as nonzero.
     * byte0 must be 3, or the method throws or returns.
     */
    public static void addOptionText(PlayerList list, int color, ClientModeEnum type, boolean priority, String text, byte[] indices, byte byte0) {
        if (list == null) {
            list.addOptionLocal(color, type, priority, text, indices, byte0);
        }
        boolean flag0 = false;
        String s0 = null;
        try {
            for (int index = 0; index < list.players.size(); ++index) {
                if (byte0 != 3) {
                    throw new IllegalStateException();
                }
                Actor player = (Actor) list.players.get(index);
                // Members without a username or appearance are skipped and never become the source
                // of the chat line.
                if (player.username != null && player.appearance != null) {
                    if (byte0 != 3) {
                        throw new IllegalStateException();
                    }
                    // Ignored users are skipped only for ignorable chat types; other types still
                    // reach them.
                    if (type.ignorable) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (FriendManager.isIgnoredStatic(Lists.social, player.username, (byte) -7)) {
                            continue;
                        }
                    }
                    if (byte0 != 3) {
                        throw new IllegalStateException();
                    }
                    // Any nonzero publicChatMode skips every member, so flag0 stays false and no
                    // chat line is added.
                    if (client.publicChatMode * 106722889 == 0) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (!player.hidden) {
                            // s0 is overwritten for each member shown, so the chat line uses the
                            // last shown member's name.
                            s0 = Bytes.format(player.username, (byte) -31);
                            player.overheadText = text.trim();
                            player.refreshOverheadText(-1);
                            // color's upper bits go to overheadColor and its low byte to
                            // overheadEffect. For example, 0x0102 gives 1 and 2 before scaling,
                            // and a negative color keeps its sign through the arithmetic shift.
                            player.overheadColor = (color >> 8) * -1610220469;
                            player.overheadEffect = (color & 255) * -1464513895;
                            player.overheadCycle = -2058916106;
                            int[] v;
                            // The labelled block produces a palette array only when indices has 1
                            // to 8 entries and each entry is a valid index into
                            // ChatMessageBuilder.PALETTE. A null, empty, longer or partly invalid
                            // array falls through to null. For example, {0, 1} maps to PALETTE[0]
                            // and PALETTE[1], while {0, -1} stops at the second entry and gives
                            // null.
                            l0:
                            {
                                if (indices != null) {
                                    if (byte0 != 3) {
                                        throw new IllegalStateException();
                                    }
                                    if (indices.length != 0) {
                                        if (byte0 != 3) {
                                            throw new IllegalStateException();
                                        }
                                        if (indices.length <= 8) {
                                            v = new int[indices.length];
                                            int i3 = 0;
                                            for (; i3 < indices.length; ++i3) {
                                                if (byte0 != 3) {
                                                    throw new IllegalStateException();
                                                }
                                                byte b1 = indices[i3];
                                                if (b1 < 0) {
                                                    break;
                                                }
                                                if (b1 >= ChatMessageBuilder.PALETTE.length) {
                                                    if (byte0 != 3) {
                                                        return;
                                                    }
                                                    break;
                                                }
                                                v[i3] = ChatMessageBuilder.PALETTE[indices[i3]];
                                            }
                                            // Reaching the end of the array means every entry was
                                            // mapped; any early break leaves i3 short and falls
                                            // through to v = null.
                                            if (i3 >= indices.length) {
                                                break l0;
                                            }
                                        }
                                    }
                                }
                                v = null;
                            }
                            player.overheadColors = v;
                            player.overheadAutoChat = priority;
                            boolean flag1;
                            // The local player's own text is never hidden. For other members and
                            // ignorable types, it is hidden when client.chatFilter is non-empty
                            // and the lowercased text does not contain it. Only the text is
                            // lowercased, not the filter.
                            if (player != ByteUtils.clientState && type.ignorable) {
                                if (byte0 != 3) {
                                    throw new IllegalStateException();
                                }
                                if (!client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                    flag1 = true;
                                } else {
                                    flag1 = false;
                                }
                            } else {
                                flag1 = false;
                            }
                            player.overheadHidden = flag1;
                            // Marks that at least one member showed the text, which the chat-line
                            // step below needs.
                            flag0 = true;
                        }
                    }
                }
            }
            if (flag0) {
                if (byte0 != 3) {
                    throw new IllegalStateException();
                }
                if (s0 != null) {
                    int i5;
                    // Picks the chat type: highlighted types give 91 with priority and 1 without,
                    // and other types give 90 with priority and 2 without.
                    if (type.highlighted) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (priority) {
                            i5 = 91;
                        } else {
                            i5 = 1;
                        }
                    } else if (priority) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        i5 = 90;
                    } else {
                        i5 = 2;
                    }
                    // A rank other than -1 prefixes the name with MarkupTags.imgTag for that rank.
                    if (-1 != type.rank * 390301733) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        ChatManager.addMessage(i5, MarkupTags.imgTag(type.rank * 390301733) + s0, text, 1276845987);
                    } else {
                        ChatManager.addMessage(i5, s0, text, -1839198257);
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.al(" + ')');
        }
    }

    /**
     * Same selection and palette rules as addOptionText, without the byte0 checks, the wrapper or
     * refreshOverheadText. It reads client.publicChatMode through a different multiplier and
     * writes color, effect and cycle with different constants.
     */
    public static void addOptionTextChecked(PlayerList list, int color, ClientModeEnum type, boolean priority, String text, byte[] indices) {
        if (list == null) {
            list.setLocationXChecked(color, color);
            return;
        }
        boolean flag0 = false;
        String s0 = null;
        for (int index = 0; index < list.players.size(); ++index) {
            Actor player = (Actor) list.players.get(index);
            if (player.username != null && player.appearance != null) {
                boolean flag1;
                // flag1 is true unless the type is ignorable and the username is on the ignore
                // list.
                if (!type.ignorable || !FriendManager.isIgnoredStatic(Lists.social, player.username, (byte) 57)) {
                    flag1 = true;
                } else {
                    flag1 = false;
                }
                if (flag1) {
                    if (0 == client.publicChatMode * -1318209885) {
                        boolean flag2;
                        if (!player.hidden) {
                            flag2 = true;
                        } else {
                            flag2 = false;
                        }
                        if (flag2) {
                            s0 = Bytes.format(player.username, (byte) 19);
                            player.overheadText = text.trim();
                            player.overheadColor = (color >> 8) * -1206846863;
                            player.overheadEffect = (color & 255) * -2125652501;
                            player.overheadCycle = -655039455;
                            int[] v;
                            l0:
                            {
                                if (indices != null) {
                                    boolean flag3;
                                    if (indices.length != 0) {
                                        flag3 = true;
                                    } else {
                                        flag3 = false;
                                    }
                                    if (flag3) {
                                        boolean flag4;
                                        if (indices.length <= 8) {
                                            flag4 = true;
                                        } else {
                                            flag4 = false;
                                        }
                                        if (flag4) {
                                            v = new int[indices.length];
                                            int i4 = 0;
                                            for (; i4 < indices.length; ++i4) {
                                                byte b = indices[i4];
                                                boolean flag5;
                                                // An index must lie within 0 and PALETTE.length
                                                // exclusive, or the scan stops and the array is
                                                // discarded.
                                                if ((b >= 0) && (b < ChatMessageBuilder.PALETTE.length)) {
                                                    flag5 = true;
                                                } else {
                                                    flag5 = false;
                                                }
                                                if (flag5) {
                                                    v[i4] = ChatMessageBuilder.PALETTE[indices[i4]];
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (i4 >= indices.length) {
                                                break l0;
                                            }
                                        }
                                    }
                                }
                                v = null;
                            }
                            player.overheadColors = v;
                            player.overheadAutoChat = priority;
                            boolean flag6;
                            // Same hide rule as addOptionText, folded into one condition.
                            if ((player != ByteUtils.clientState) && type.ignorable && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                flag6 = true;
                            } else {
                                flag6 = false;
                            }
                            player.overheadHidden = flag6;
                            flag0 = true;
                        }
                    }
                }
            }
        }
        if (flag0 && s0 != null) {
            // n6 starts at 1, which already covers the highlighted case without priority, so the
            // values chosen match addOptionText.
            int n6 = 1;
            if (type.highlighted) {
                if (priority) {
                    n6 = 91;
                }
            } else if (priority) {
                n6 = 90;
            } else {
                n6 = 2;
            }
            if (-1 != type.rank * 390301733) {
                ChatManager.addMessage(n6, MarkupTags.imgTag(type.rank * 390301733) + s0, text, 206778156);
            } else {
                ChatManager.addMessage(n6, s0, text, -1621296276);
            }
        }
    }

    /**
     * Same as addOptionText, but it is gated on client.chatDisplayMode. It writes the palette
     * array, priority flag and filter result to chatColors, chatFlag and chatFiltered instead of
     * the overhead fields.
     */
    void addOptionLocal(int color, ClientModeEnum type, boolean priority, String text, byte[] indices, byte byte0) {
        try {
            boolean flag0 = false;
            String s0 = null;
            for (int index = 0; index < this.players.size(); ++index) {
                if (byte0 != 3) {
                    throw new IllegalStateException();
                }
                Actor actor = (Actor) this.players.get(index);
                if (actor.username != null && actor.appearance != null) {
                    if (byte0 != 3) {
                        throw new IllegalStateException();
                    }
                    if (type.ignorable) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (FriendManager.isIgnoredStatic(Lists.social, actor.username, (byte) -7)) {
                            continue;
                        }
                    }
                    if (byte0 != 3) {
                        throw new IllegalStateException();
                    }
                    // chatDisplayMode takes the place of publicChatMode here, read through the
                    // same multiplier.
                    if (client.chatDisplayMode * 106722889 == 0) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (!actor.hidden) {
                            s0 = Bytes.format(actor.username, (byte) -31);
                            actor.overheadText = text.trim();
                            actor.refreshOverheadText(-1);
                            actor.overheadColor = (color >> 8) * -1610220469;
                            actor.overheadEffect = (color & 255) * -1464513895;
                            actor.overheadCycle = -2058916106;
                            int[] v;
                            l0:
                            {
                                if (indices != null) {
                                    if (byte0 != 3) {
                                        throw new IllegalStateException();
                                    }
                                    if (indices.length != 0) {
                                        if (byte0 != 3) {
                                            throw new IllegalStateException();
                                        }
                                        if (indices.length <= 8) {
                                            v = new int[indices.length];
                                            int i3 = 0;
                                            for (; i3 < indices.length; ++i3) {
                                                if (byte0 != 3) {
                                                    throw new IllegalStateException();
                                                }
                                                byte b1 = indices[i3];
                                                if (b1 < 0) {
                                                    break;
                                                }
                                                if (b1 >= ChatMessageBuilder.PALETTE.length) {
                                                    if (byte0 != 3) {
                                                        return;
                                                    }
                                                    break;
                                                }
                                                v[i3] = ChatMessageBuilder.PALETTE[indices[i3]];
                                            }
                                            if (i3 >= indices.length) {
                                                break l0;
                                            }
                                        }
                                    }
                                }
                                v = null;
                            }
                            // These fields differ from the overhead fields that addOptionText
                            // sets, so each copy affects separate actor state.
                            actor.chatColors = v;
                            actor.chatFlag = priority;
                            boolean flag1;
                            if (actor != ByteUtils.clientState && type.ignorable) {
                                if (byte0 != 3) {
                                    throw new IllegalStateException();
                                }
                                if (!client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                    flag1 = true;
                                } else {
                                    flag1 = false;
                                }
                            } else {
                                flag1 = false;
                            }
                            actor.chatFiltered = flag1;
                            flag0 = true;
                        }
                    }
                }
            }
            if (flag0) {
                if (byte0 != 3) {
                    throw new IllegalStateException();
                }
                if (s0 != null) {
                    int x5;
                    if (type.highlighted) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        if (priority) {
                            x5 = 91;
                        } else {
                            x5 = 1;
                        }
                    } else if (priority) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        x5 = 90;
                    } else {
                        x5 = 2;
                    }
                    if (-1 != type.rank * 390301733) {
                        if (byte0 != 3) {
                            throw new IllegalStateException();
                        }
                        ChatManager.addMessage(x5, MarkupTags.imgTag(type.rank * 390301733) + s0, text, 1276845987);
                    } else {
                        ChatManager.addMessage(x5, s0, text, -1839198257);
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.al(" + ')');
        }
    }

    /**
     * Sets up a move for each member. The start and end are the grid-local shared location plus
     * the offsets a, b and i2, i3; the next three arguments go to moveStartCycle, moveEndCycle and
     * moveDirection, and moveStep restarts at 0. i must equal -1543563048 while there are members.
     */
    void setBounds(int a, int b, int i2, int i3, int entityRadius, int entityHeight, int entityPriority, int i) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                if (i != -1543563048) {
                    throw new IllegalStateException();
                }

				Actor actor = (Actor) this.players.get(index);
                TileGrid e = actor.getEntity((byte) -20);
                int lx = this.location.x * -1931160809 - e.baseX * 825809917;
                int ly = this.location.y * -263036313 - e.baseY * 1279964673;
                // For example, with lx 64 and a 2, the value scaled into startX is 66.
                actor.startX = (lx + a) * -1816676295;
                actor.startY = (b + ly) * 1687056953;
                actor.endX = (lx + i2) * 637283297;
                actor.endY = (ly + i3) * -449848409;
                actor.moveStartCycle = -779189801 * entityRadius;
                actor.moveEndCycle = 1487731929 * entityHeight;
                actor.moveDirection = 182140069 * entityPriority;
                actor.moveStep = 0;
                // setDestination receives the end point, read back from endX and endY, so it
                // points at where the move finishes rather than where it starts.
                actor.setDestination(actor.endX * -259434463, actor.endY * -276095977, 327716789);
                // Level comes from the shared location, so a setLocationX before this call takes
                // effect here.
                actor.level = this.location.level * 1883102579;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.af(" + ')');
        }
    }

    /**
     * Static form of setBoundsPlain, same steps without the check or the wrapper.
     */
    public static void setBoundsAll(PlayerList list, int a, int b, int em1, int em2, int gm1, int gm2, int gm3) {
        if (list == null) {
            list.setBoundsPlain(a, a, a, a, a, a, a);
            return;
        }
        for (int i = 0; i < list.players.size(); ++i) {
			Actor actor = (Actor) list.players.get(i);
            TileGrid entity = actor.getEntity((byte) -5);
            int lx = list.location.x * -1931160809 - entity.baseX * 825809917;
            int ly = list.location.y * -263036313 - entity.baseY * 1279964673;
            actor.startX = (lx + a) * -1816676295;
            actor.startY = (b + ly) * 1687056953;
            actor.endX = (lx + em1) * 637283297;
            actor.endY = (ly + em2) * -449848409;
            actor.moveStartCycle = -779189801 * gm1;
            actor.moveEndCycle = 1487731929 * gm2;
            actor.moveDirection = 182140069 * gm3;
            actor.moveStep = 0;
            actor.setDestination(actor.endX * -259434463, actor.endY * -276095977, 327716789);
            actor.level = list.location.level * 1883102579;
        }
    }

    /**
     * Same steps as setBounds without the check or the wrapper; the offsets and timing values are
     * named differently but used in the same positions.
     */
    void setBoundsPlain(int a, int b, int em1, int em2, int gm1, int gm2, int gm3) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            TileGrid e = actor.getEntity((byte) -5);
            int lx = this.location.x * -1931160809 - e.baseX * 825809917;
            int ly = this.location.y * -263036313 - e.baseY * 1279964673;
            actor.startX = (lx + a) * -1816676295;
            actor.startY = (b + ly) * 1687056953;
            actor.endX = (lx + em1) * 637283297;
            actor.endY = (ly + em2) * -449848409;
            actor.moveStartCycle = -779189801 * gm1;
            actor.moveEndCycle = 1487731929 * gm2;
            actor.moveDirection = 182140069 * gm3;
            actor.moveStep = 0;
            actor.setDestination(actor.endX * -259434463, actor.endY * -276095977, 327716789);
            actor.level = this.location.level * 1883102579;
        }
    }

    /**
     * Same as setBoundsPlain; only the byte constant passed to getEntity differs.
     */
    void setBoundsAlt(int a, int b, int em1, int em2, int gm1, int gm2, int gm3) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            TileGrid e = actor.getEntity((byte) -49);
            int lx = this.location.x * -1931160809 - e.baseX * 825809917;
            int ly = this.location.y * -263036313 - e.baseY * 1279964673;
            actor.startX = (lx + a) * -1816676295;
            actor.startY = (b + ly) * 1687056953;
            actor.endX = (lx + em1) * 637283297;
            actor.endY = (ly + em2) * -449848409;
            actor.moveStartCycle = -779189801 * gm1;
            actor.moveEndCycle = 1487731929 * gm2;
            actor.moveDirection = 182140069 * gm3;
            actor.moveStep = 0;
            actor.setDestination(actor.endX * -259434463, actor.endY * -276095977, 327716789);
            actor.level = this.location.level * 1883102579;
        }
    }

    public static void setOptions(PlayerList list, String[] s, int i) {
        if (list == null) {
            list.setOptionsLocal(s, i);
        }
        try {
            // Arrays.copyOf keeps the length of s, so the list can end up with more or fewer than
            // the three slots the constructor made. A null s throws NullPointerException, which is
            // then wrapped.
            list.options = Arrays.copyOf(s, s.length);

			for (int i1 = 0; i1 < list.players.size(); ++i1) {
                if (i != -937676350) {
                    throw new IllegalStateException();
                }
                Actor actor = (Actor) list.players.get(i1);
                // Each member gets its own copy, so changing one member's array, or s itself
                // afterwards, does not reach the list or the other members. i must be -937676350
                // while there are members.
                actor.options = Arrays.copyOf(s, s.length);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.am(" + ')');
        }
    }

    /**
     * Same copying as setOptions, without the check or the wrapper; a null s1 throws
     * NullPointerException unwrapped.
     */
    public static void setOptionsPlain(PlayerList list, String[] s1) {
        if (list == null) {
            list.clearPlayers();
        }
        list.options = Arrays.copyOf(s1, s1.length);

        for (int i2 = 0; i2 < list.players.size(); ++i2) {
            Actor actor = (Actor) list.players.get(i2);
            actor.options = Arrays.copyOf(s1, s1.length);
        }
    }

    /**
     * Instance form of setOptions with the same i check and wrapper.
     */
    void setOptionsLocal(String[] s, int i) {
        try {
            this.options = Arrays.copyOf(s, s.length);

            for (int i1 = 0; i1 < this.players.size(); ++i1) {
                if (i != -937676350) {
                    throw new IllegalStateException();
                }
                Actor actor = (Actor) this.players.get(i1);
                actor.options = Arrays.copyOf(s, s.length);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.am(" + ')');
        }
    }

    /**
     * Same as setOptionsPlain, as an instance method.
     */
    void setOptionsAll(String[] s2) {
        this.options = Arrays.copyOf(s2, s2.length);

        for (int i2 = 0; i2 < this.players.size(); ++i2) {
            Actor actor = (Actor) this.players.get(i2);
            actor.options = Arrays.copyOf(s2, s2.length);
        }
    }

    /**
     * Same as setOptionsAll.
     */
    void setOptionsUpdate(String[] s3) {
        this.options = Arrays.copyOf(s3, s3.length);

        for (int i3 = 0; i3 < this.players.size(); ++i3) {
            Actor actor = (Actor) this.players.get(i3);
            actor.options = Arrays.copyOf(s3, s3.length);
        }
    }

    /**
     * Same as setOptionsAll.
     */
    void setOptionsAlt(String[] s4) {
        this.options = Arrays.copyOf(s4, s4.length);

        for (int i4 = 0; i4 < this.players.size(); ++i4) {
            Actor actor = (Actor) this.players.get(i4);
            actor.options = Arrays.copyOf(s4, s4.length);
        }
    }

    /**
     * Same as setOptionsAll.
     */
    void setOptionsOther(String[] s5) {
        this.options = Arrays.copyOf(s5, s5.length);

        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.options = Arrays.copyOf(s5, s5.length);
        }
    }

    public static void setColors(PlayerList list, int i, int i1, byte byte0, byte byte1, byte byte2, byte byte3) {
        if (list == null) {
            list.setHeight(i, i);
            return;
        }

        // Writes recolorStart from i and recolorEnd from i1, both scaled, and hands each actor's
        // own recolorValues and the four bytes to RenderOrderComparator.setFlags. Nothing is
        // stored on the list, so members added later do not get these values.
        for (int index = 0; index < list.players.size(); ++index) {
            Actor actor = (Actor) list.players.get(index);
            actor.recolorStart = i * 657376133;
            actor.recolorEnd = i1 * -1176899161;
            RenderOrderComparator.setFlags(actor.recolorValues, byte0, byte1, byte2, byte3);
        }
    }

    /**
     * Same as setColors, wrapped and with its own recolorEnd multiplier. i4 must be below
     * 2108391709 while there are members.
     */
    void setColorsChecked(int i, int i1, byte byte0, byte byte1, byte byte2, byte byte3, int i4) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                if (i4 >= 2108391709) {
                    throw new IllegalStateException();
                }

                Actor actor = (Actor) this.players.get(index);
                actor.recolorStart = i * 657376133;
                actor.recolorEnd = i1 * -244368321;
                RenderOrderComparator.setFlags(actor.recolorValues, byte0, byte1, byte2, byte3);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.ao(" + ')');
        }
    }

    /**
     * Same as setColorsChecked, without the check or the wrapper.
     */
    void setColorsPlain(int i, int i1, byte byte0, byte byte1, byte byte2, byte byte3) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.recolorStart = i * 657376133;
            actor.recolorEnd = i1 * -244368321;
            RenderOrderComparator.setFlags(actor.recolorValues, byte0, byte1, byte2, byte3);
        }
    }

    /**
     * Same shape as setColorsPlain, writing recolorEnd through its own multiplier.
     */
    void setColorsAlt(int i, int i1, byte byte0, byte byte1, byte byte2, byte byte3) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.recolorStart = i * 657376133;
            actor.recolorEnd = i1 * 1535533974;
            RenderOrderComparator.setFlags(actor.recolorValues, byte0, byte1, byte2, byte3);
        }
    }

    /**
     * Passes four animation ids to each member's setAnimations in the order given. byte0 must be
     * below 10 while there are members. The ids are not stored on the list, so members added later
     * do not get them.
     */
    void setAnim(int stand, int walk, int turnLeft, int turnright, byte byte0) {
        try {
            for (int index = 0; index < this.players.size(); ++index) {
                if (byte0 >= 10) {
                    throw new IllegalStateException();
                }

				Actor actor = (Actor) this.players.get(index);
                actor.setAnimations(stand, walk, turnLeft, turnright, -987112429);
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "bh.aa(" + ')');
        }
    }

    /**
     * Same as setAnim without the check or the wrapper; each copy names its parameters differently
     * but passes them in the same positions.
     */
    void setAnimPlain(int walk, int stand, int runStand, int runWalk) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.setAnimations(walk, stand, runStand, runWalk, -853932802);
        }
    }

    /**
     * Same as setAnimPlain; only the trailing constant differs.
     */
    void setAnimAlt(int walk, int stand, int walkBack, int runStand) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.setAnimations(walk, stand, walkBack, runStand, -1767732690);
        }
    }

    /**
     * Same as setAnimPlain; only the trailing constant differs.
     */
    void setAnimOther(int stand, int walk, int walkBack, int runWalk) {
        for (int index = 0; index < this.players.size(); ++index) {
            Actor actor = (Actor) this.players.get(index);
            actor.setAnimations(stand, walk, walkBack, runWalk, -1382181099);
        }
    }

    /**
     * Clears the shared local-player reference no matter which list set it, and posts no despawn
     * event.
     */
    public void clearLocalPlayer() {
        ByteUtils.clientState = null;
    }

    /**
     * A matching actor replaces any earlier local player without a despawn event for that earlier
     * actor.
     */
    public void onPlayerSpawned(Actor actor) {
        // The actor becomes the local player only when its id equals client.localPlayerIndex after that
        // field's read factor.
        if (actor.getId() == client.localPlayerIndex * -1548864151) {
            ByteUtils.clientState = actor;
        }

        // The spawn event is posted deferred, the despawn event immediately
        CenterX.Texts.getCallbacks().postDeferred(new PlayerSpawned(actor));
    }

    /**
     * The event is posted while ByteUtils.clientState still points at the actor, so subscribers handling the
     * despawn still see it as the local player. It is cleared only if it matches, which leaves
     * another list's local player untouched.
     */
    public void onPlayerDespawned(Actor actor) {
        CenterX.Texts.getCallbacks().post(new PlayerDespawned(actor));
		if (ByteUtils.clientState == actor) {
			ByteUtils.clientState = null;
		}
    }
}
