package unnamed;

import net.runelite.api.WorldEntity;

/**
 * A world entity: something that carries its own world view (grid) through the world view it is
 * in, such as a boat. It is kept in its parent view's worldEntities table under the id of the view
 * it carries. position is its fine position (x and z across, y up, in the parent view), animation
 * its running sequence. id is stored multiplied (314555321 reads it).
 */
public class WorldEntityImpl extends AbstractNode implements WorldEntity {
    int id;
    int createdAt;
    final TileGrid grid;
    final Location position = new Location();
    final AnimationState animation = new AnimationState();
    int animStart;
    /** The sequence asked for (MapLabelSize.setSequence), stored: read as sequence * -572910741; -1 none. */
    int sequence = -1366065475;
    /** The entity's type, set when the entity arrives (setStatus). */
    WorldEntityType config = new WorldEntityType();
    int model = -1;
    Tier tier = Tier.LOW;
    boolean hidden;
    int orientation;

    WorldEntityImpl(int id, TileGrid grid) {
        this.id = id * -1403921783;
        this.grid = grid;
    }

    int getIndex(int guard) {
        return this.id * 314555321;
    }

    int getX(int guard) {
        return this.position.getX();
    }

    int getY(int guard) {
        return this.position.getY();
    }

    int getZ(int guard) {
        return this.position.getZ();
    }

    int getFineX(int guard) {
        return this.position.getX();
    }

    int getFineY(int guard) {
        return this.position.getZ();
    }

    int getLevel(int guard) {
        return this.position.getLevelDirect();
    }

    Location getLocation(int guard) {
        return this.position;
    }

    void setPosition(Location location, int guard) {
        this.position.copyFrom(location, guard);
    }

    /** Moves the entity to a new location; a move to another level is a jump, like setPosition. */
    static void moveTo(WorldEntityImpl actor, Location location, int guard) {
        actor.position.copyFrom(location, guard);
    }

    static int getOrientation(WorldEntityImpl actor, byte guard) {
        return actor.orientation;
    }

    static boolean isHidden(WorldEntityImpl actor, int guard) {
        return actor.hidden;
    }

    int getAnimId(int guard) {
        return AnimationState.hasSequence(this.animation, -831296794) ? this.animation.sequenceId * 1870316967 : -1;
    }

    void setModel(int model, byte guard) {
        this.model = model;
    }

    Tier getTier(short guard) {
        return this.tier;
    }

    void setTier(Tier tier, int guard) {
        this.tier = tier;
    }

    /** The draw mode: LOW while the entity's view is not the current one. */
    Mode getMode(boolean onCurrentGrid, int guard) {
        return PooledQuad.resolveConfig(this, !onCurrentGrid);
    }

    WorldEntityType getConfig() {
        return this.config;
    }

    void setStatus(WorldEntityType type, int guard) {
        this.config = type == null ? new WorldEntityType() : type;
    }

    /**
     * Puts the sequence asked for on the running animation before the entity is drawn; a silent
     * draw leaves the animation as it is.
     */
    void applyState(boolean silent, byte guard) {
        if (!silent) {
            AnimationState.setSequenceState(this.animation, this.sequence * -572910741, 0);
        }
    }

    /** Asks the server to put name on the ignore list: a size byte, then the name. */
    static void sendAddIgnore(String name, int guard) {
        PooledBuffer packet = MemberTable.createBuffer(AnimationSequence.SEQUENCE_73, client.packetWriter.cipher, -1998470140);
        packet.buffer.putByteChecked(RandomFile.byteLength(name, -520077862), (short) 0);
        packet.buffer.putCString(name, 998990159);
        PacketWriter.queueMessage(client.packetWriter, packet, -1771370198);
    }

    void validate() {
        if (this.grid == null) {
            throw new IllegalStateException();
        }
    }

    /** The entity's view as the renderable the parent scene holds. */
    static TileGrid toEntity(WorldEntityImpl actor, byte guard) {
        return actor.grid;
    }

    /** A point of the carried view (fine x, z) in the parent view. */
    Vector3 toPacket(int x, int z, int guard) {
        return this.transformPoint(x, z, guard);
    }

    /** A point of the parent view (fine x, z) in the carried view. */
    Vector3 toPacketAt(int x, int z, int guard) {
        return RxPool.obtain(x - this.position.getX() + (this.grid.sizeX * 2010544793 << 6), 0.0F,
                z - this.position.getZ() + (this.grid.sizeY * 1823353167 << 6), 1059475789);
    }

    Vector3 transformPoint(int x, int z, int guard) {
        return RxPool.obtain(x + this.position.getX() - (this.grid.sizeX * 2010544793 << 6), 0.0F,
                z + this.position.getZ() - (this.grid.sizeY * 1823353167 << 6), 1059475789);
    }

    /** A point of the carried view in the parent view as toTopLevelPoint gives it: the tile's y in y, as its readers read it. */
    Vector3 toParentPoint(int x, int z, int guard) {
        Vector3 point = this.transformPoint(x, z, guard);
        point.reinit(point.x, point.z, 0.0F, guard);
        return point;
    }
}
