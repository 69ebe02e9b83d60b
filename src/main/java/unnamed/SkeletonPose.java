package unnamed;

/**
 * The pose of a skeleton's bones: one RenderSlot per bone slot (a skeleton table has at most 255).
 * current is the pose bones are read from; DEFAULT is the shared one.
 */
final class SkeletonPose {
    static final int SLOT_COUNT = 256;
    static final SkeletonPose DEFAULT = new SkeletonPose(SLOT_COUNT);
    static SkeletonPose current = DEFAULT;

    final RenderSlot[] slots;

    SkeletonPose(int count) {
        this.slots = new RenderSlot[count];
        for (int index = 0; index < count; index++) {
            this.slots[index] = new RenderSlot();
        }
    }

    /** Marks the cached transforms of every slot stale after a new pose. */
    void invalidate() {
        for (RenderSlot slot : this.slots) {
            slot.worldDirty = true;
            slot.skinDirty = true;
        }
    }
}
