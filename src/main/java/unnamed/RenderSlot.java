package unnamed;

/**
 * One bone slot of a SkeletonPose: the bone's local transform, and the world and skinning transforms
 * built from it, each cached until its dirty flag is set again.
 */
final class RenderSlot {
    final Bone localTransform = new Bone();
    final Bone worldTransform = new Bone();
    final Bone skinTransform = new Bone();
    boolean worldDirty = true;
    boolean skinDirty = true;
}
