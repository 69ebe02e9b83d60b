package unnamed;

/**
 * A spot animation an actor carries in its projectiles list: the actor it targets (-1 for none,
 * targetId read times -1003297275), the cycle it expires at (read times -1097832863) and its
 * animation state. CurveKeyframe unlinks the expired ones.
 */
public class Projectile extends AbstractNode {
    /** Archive whose index checksum ByteWriters.writeChannelTable sends in its slot. */
    static RemoteArchive key;
    int targetId;
    int expiryCycle;
    AnimationState anim;
}
