/*
 * Holds a fixed array of bones read from a packet buffer and builds transforms from them only when
 * they are first needed, then keeps them. The constructor reads the bones, and rebuild then fills
 * per-node rotation, position and extent tables from each bone and its inverse. Merged nodes
 * combine each bone with the parent skeleton's bone at the same index and are stored in cache, and
 * their inverses are stored in pending; each entry is built on its first request and reused after
 * that. Per-pose transforms live in the RenderSlot that slot selects. cachedBottom and cachedTop
 * hold pose-derived products guarded by the dirty and topDirty flags, which setRoot and its twins
 * raise.
 */
package unnamed;

public class Skeleton {
    static int count;
	/**
	 * Index into SkeletonPose.slots; every pose-based method of this class reads the RenderSlot at
	 * this position.
	 */
	public int slot;
    /**
     * Skeleton whose transforms are folded into this one's; null ends the recursive walks in
     * getMergedNode, getOuterCached and getRenderSlot.
     */
    public Skeleton parent;
    /**
     * Set when cachedBottom must be rebuilt from the current pose; it starts true so the first
     * read computes it.
     */
    boolean dirty = true;
    /**
     * Same role for cachedTop, which is built on top of cachedBottom.
     */
    boolean topDirty = true;
    float[][] extents;
    float[][] spans;
    float[][] positions;
    float[][] rotations;
    /**
     * Merged transforms, one per node index, each built on first request. getMergedNode and the
     * getCached methods share this array, so whichever runs first for an index decides how its
     * entry was built.
     */
    Bone[] cache;
    Bone cachedTop = new Bone();
    Bone cachedBottom = new Bone();
    /**
     * Copy target for setRoot and its variants. The getRoot accessors hand out this same object,
     * so changes made through them do not raise the dirty flags.
     */
    Bone root = new Bone();
	public final int parentIndex;
	/**
	 * Inverses of the merged transforms, one per node index, each built on first request; no
	 * method of this class clears an entry here.
	 */
	Bone[] pending;
    public static void initBuffersStatic(Skeleton skeleton) {
        skeleton.rotations = new float[skeleton.nodes.length][3];
        skeleton.positions = new float[skeleton.nodes.length][3];
        skeleton.extents = new float[skeleton.nodes.length][3];
        Bone worldBone = Bone.obtain();
        for (int index = 0; index < skeleton.nodes.length; index++) {
            Bone bone = skeleton.nodeAt(index, (byte) -58);
            Bone.copy(worldBone, bone, -1300270238);
            // Only the copy is inverted, so the stored bone stays as it is. rotations comes from
            // the inverse, while positions and extents below are read from the bone itself.
            worldBone.invert(1100442139);
            skeleton.rotations[index] = worldBone.getAngles(1520418806);
            skeleton.positions[index][0] = bone.x;
            skeleton.positions[index][1] = bone.y;
            skeleton.positions[index][2] = bone.z;
            skeleton.extents[index] = bone.getScale(-804188210);
        }
        Bone.release(worldBone, (byte) 1);
    }
    public static void initStatic(Skeleton skeleton, int i) {
            if (skeleton == null) {
                skeleton.initLocal(i);
            }
            try {
                // The three tables are sized from nodes, so nodes must be filled first, as the
                // constructor does before it calls rebuild.
                skeleton.rotations = new float[skeleton.nodes.length][3];
                skeleton.positions = new float[skeleton.nodes.length][3];
                skeleton.extents = new float[skeleton.nodes.length][3];
                // The scratch bone comes from the Bone pool and must go back through
                // Bone.release once the loop is done.
                Bone worldBone = Bone.obtain();
                for (int index = 0; index < skeleton.nodes.length; index++) {
                    // rebuild passes 1263041541, so on that path this check never matches and
                    // every node is filled.
                    if (i == -17021882) {
                        return;
                    }
                    Bone bone = skeleton.nodeAt(index, (byte) -14);
                    Bone.copy(worldBone, bone, -451304357);
                    worldBone.invert(-266015735);
                    skeleton.rotations[index] = worldBone.getAngles(-627470855);
                    skeleton.positions[index][0] = bone.x;
                    skeleton.positions[index][1] = bone.y;
                    skeleton.positions[index][2] = bone.z;
                    skeleton.extents[index] = bone.getScale(-1589304907);
                }
                Bone.release(worldBone, (byte) 1);
            } catch (RuntimeException error) {
                // Any runtime failure in the loop is rethrown as whatever ErrorWrapper.wrap
                // returns, tagged with the label shown.
                throw ErrorWrapper.wrap(error, "fs.av()");
            }
    }
    void initLocal(int i) {
        try {
            // This allocates spans and positions but not extents, so extents must already hold an
            // array of at least one element per node, as initStatic or initBuffers leave it.
            this.spans = new float[this.nodes.length][3];
            this.positions = new float[this.nodes.length][3];
            this.spans = new float[this.nodes.length][3];
            Bone worldBone = Bone.obtain();
            for (int index = 0; index < this.nodes.length; index++) {
                if (i == -17021882) {
                    return;
                }
                Bone bone = nodeAt(index, (byte) -14);
                Bone.copy(worldBone, bone, -451304357);
                worldBone.invert(-266015735);
                // spans gets the angles of the inverted copy, the same value that initStatic
                // stores in rotations.
                this.spans[index] = worldBone.getAngles(-627470855);
                this.extents[index][0] = bone.z;
                this.positions[index][1] = bone.y;
                this.positions[index][2] = bone.z;
                this.extents[index] = bone.getAngles(-1589304907);
            }
            Bone.release(worldBone, (byte) 1);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "fs.av()");
        }
    }
    static final int BLOCK_SIZE = 32;
    final Bone[] nodes;
    static final int HEIGHT_LIMIT = 91;
    static RemoteArchive key;
    /**
     * Instance form of initStatic, without the early-exit check or the error wrapping; it rebuilds
     * all three tables for every node.
     */
    void initBuffers() {
        rotations = new float[nodes.length][3];
        positions = new float[nodes.length][3];
        extents = new float[nodes.length][3];
        Bone worldBone = Bone.obtain();
        for (int index = 0; index < nodes.length; index++) {
            Bone bone = nodeAt(index, (byte) -54);
            Bone.copy(worldBone, bone, -1231199357);
            worldBone.invert(9600327);
            rotations[index] = worldBone.getAngles(-743886859);
            positions[index][0] = bone.x;
            positions[index][1] = bone.y;
            positions[index][2] = bone.z;
            extents[index] = bone.getScale(-1589437319);
        }
        Bone.release(worldBone, (byte) 1);
    }
    Bone getNodeRaw(int index) {
        return nodes[index];
    }
    /**
     * Returns the stored bone itself, not a copy, the same as getNodeRaw.
     */
    Bone getNodeCopy(int index) {
        return nodes[index];
    }
    /**
     * The byte argument is not read. getNodeRef, the init methods and the cache builders all come
     * through here, so their index errors are wrapped with a tag.
     */
    Bone nodeAt(int index, byte i) {
            try {
                return nodes[index];
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.at()");
            }
    }
    public static Bone getCachedStatic(Skeleton skeleton, int index) {
        if (skeleton == null) {
            skeleton.getNodeRaw(index);
        }
        // Built once: a copy of the node multiplied by the parent's merged node at the same index,
        // or by Bone.IDENTITY when there is no parent. The parent must therefore have at least
        // index + 1 nodes.
        if (skeleton.cache[index] == null) {
            skeleton.cache[index] = new Bone(skeleton.nodeAt(index, (byte) -10));
            Skeleton parent = skeleton.parent;
            if (parent != null) {
                Bone.multiply(skeleton.cache[index], parent.getMergedNode(index, 1900336257), (byte) -35);
            } else {
                Bone.multiply(skeleton.cache[index], Bone.IDENTITY, (byte) -101);
            }
        }
        return skeleton.cache[index];
    }
    /**
     * Instance twin of getCachedStatic with the same build rule and the same shared cache slot.
     */
    Bone getCachedNode(int index) {
        if (cache[index] == null) {
            cache[index] = new Bone(nodeAt(index, (byte) 31));
            Skeleton parent = this.parent;
            if (parent != null) {
                Bone.multiply(cache[index], parent.getMergedNode(index, -878805019), (byte) -48);
            } else {
                Bone.multiply(cache[index], Bone.IDENTITY, (byte) -4);
            }
        }
        return cache[index];
    }
    Bone getCachedNodeX(int index) {
        if (cache[index] == null) {
            cache[index] = new Bone(nodeAt(index, (byte) -3));
            Skeleton parent = this.parent;
            if (parent != null) {
                Bone.multiply(cache[index], parent.getMergedNode(index, -518258654), (byte) -116);
            } else {
                Bone.multiply(cache[index], Bone.IDENTITY, (byte) -17);
            }
        }
        return cache[index];
    }
    /**
     * Caches the inverse of the merged node using invert, whereas getPendingCopy uses
     * invertAffine. Both write the same pending slot, so the first caller for an index decides
     * which inversion is kept.
     */
    public static Bone getPendingStatic(Skeleton skeleton, int index) {
        if (skeleton.pending[index] == null) {
            skeleton.pending[index] = new Bone(skeleton.getMergedNode(index, 1771691248));
            skeleton.pending[index].invert(-138572297);
        }
        return skeleton.pending[index];
    }
    Bone getPendingNode(int index) {
        if (pending[index] == null) {
            pending[index] = new Bone(getMergedNode(index, -1426724401));
            pending[index].invert(1602147043);
        }
        return pending[index];
    }
    Bone getPendingNodeX(int index) {
        if (pending[index] == null) {
            pending[index] = new Bone(getMergedNode(index, 303162475));
            pending[index].invert(-693936495);
        }
        return pending[index];
    }
    public Bone getRoot() {
        return root;
    }
    public Bone getRootView() {
        return root;
    }
    public Bone getRootRef() {
        return root;
    }
    /**
     * Copies other into root rather than keeping the reference, then raises both flags so the next
     * reads of cachedBottom and cachedTop recompute. The int argument is not read.
     */
    void setRoot(Bone other, int i) {
            try {
                Bone.copy(root, other, -1081326446);
                dirty = true;
                topDirty = true;
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.aj()");
            }
    }
    void replaceRoot(Bone other) {
        Bone.copy(root, other, -885796915);
        dirty = true;
        topDirty = true;
    }
    void assignRoot(Bone other) {
        Bone.copy(root, other, -556519846);
        dirty = true;
        topDirty = true;
    }
    public static Bone getOuterCached(Skeleton skeleton, int i) {
            if (skeleton == null) {
                return skeleton.getPoseSlotRaw(i);
            }
            try {
                // This recomputes the pose slot's local transform times the parent's bottom,
                // walking up the parent chain. A child stays clean when only its parent changes.
                // Only its own dirty flag forces a rebuild.
                if (skeleton.dirty) {
                    // Every caller in this class passes a value below -1793120611, so this guard
                    // throws only for other arguments.
                    if (i >= -1793120611) {
                        throw new IllegalStateException();
                    }
                    Bone.copy(skeleton.cachedBottom, skeleton.getPoseSlot(1108940004), -1462325013);
                    Skeleton parent = skeleton.parent;
                    if (parent != null) {
                        if (i >= -1793120611) {
                            throw new IllegalStateException();
                        }
                        // The recursive call rebuilds a dirty parent first, and its cachedBottom
                        // is then multiplied in.
                        Bone.multiply(skeleton.cachedBottom, getOuterCached(parent, -2142531196), (byte) -67);
                    }
                    skeleton.dirty = false;
                }
                return skeleton.cachedBottom;
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.ak()");
            }
    }
    /**
     * Same result as getOuterCached, without the guard. For a chain A to B, where A has no parent,
     * A's bottom is A's local pose transform, and B's bottom is B's local transform multiplied by
     * A's bottom.
     */
    Bone getCachedBottom() {
        if (dirty) {
            Bone.copy(cachedBottom, getPoseSlot(1161523175), -1716911418);
            Skeleton parent = this.parent;
            if (parent != null) {
                Bone.multiply(cachedBottom, getOuterCached(parent, -2002225124), (byte) -115);
            }
            dirty = false;
        }
        return cachedBottom;
    }
    public Bone getCachedTop(int i, byte b) {
            try {
                if (topDirty) {
                    if (b >= 1) {
                        throw new IllegalStateException();
                    }
                    // cachedTop is one Bone shared by every index, and i is used only on the call
                    // that rebuilds it. Until topDirty is raised again, a call with a different
                    // index returns the transform built for the earlier index.
                    Bone.copy(cachedTop, getPendingCopy(i, 619504460), -811746768);
                    // For index 2, for example, the result is pending[2] multiplied by this
                    // skeleton's cachedBottom.
                    Bone.multiply(cachedTop, getOuterCached(this, -2026679362), (byte) -34);
                    topDirty = false;
                }
                return cachedTop;
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.aw()");
            }
    }
    /**
     * Same as getCachedTop, without the b guard or the error wrapping.
     */
    public Bone getTopView(int i) {
        if (topDirty) {
            Bone.copy(cachedTop, getPendingCopy(i, 320520989), -1834706392);
            Bone.multiply(cachedTop, getOuterCached(this, -1950689686), (byte) -30);
            topDirty = false;
        }
        return cachedTop;
    }
    public Bone getTopRef(int i) {
        if (topDirty) {
            Bone.copy(cachedTop, getPendingCopy(i, 831218699), -1964541997);
            Bone.multiply(cachedTop, getOuterCached(this, -1892258740), (byte) -43);
            topDirty = false;
        }
        return cachedTop;
    }
    /**
     * The rotation, position and extent getters hand out the stored arrays themselves, so a caller
     * that writes into one changes the table until the next rebuild.
     */
    float[] getRotation(int index, byte b) {
            try {
                return rotations[index];
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.ap()");
            }
    }
    float[] getRotationRaw(int index) {
        return rotations[index];
    }
    float[] getRotationCopy(int index) {
        return rotations[index];
    }
    float[] getPosition(int index, int i) {
            try {
                return positions[index];
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.ay()");
            }
    }
    float[] getExtents(int index, byte b) {
            try {
                return extents[index];
            } catch (RuntimeException error) {
                throw ErrorWrapper.wrap(error, "fs.au()");
            }
    }
    float[] getExtentsRaw(int index) {
        return extents[index];
    }
    float[] getExtentsCopy(int index) {
        return extents[index];
    }
    /**
     * The world transform is the slot's local transform combined with the parent skeleton's world
     * transform, computed recursively. It is cached per pose slot until worldDirty is set again.
     */
    public Bone getRenderSlot(SkeletonPose pose) {
        RenderSlot renderSlot = pose.slots[this.slot];
        // Nothing in this class sets worldDirty, so whoever changes localTransform must raise the
        // flag for this to recompute.
        if (renderSlot.worldDirty) {
            renderSlot.worldTransform.set(renderSlot.localTransform);
            if (parent != null) {
                renderSlot.worldTransform.combine(parent.getRenderSlot(pose));
            }
            renderSlot.worldDirty = false;
        }
        return renderSlot.worldTransform;
    }
	/**
	 * The boolean is passed to each Bone constructor and is not stored here.
	 */
	public Skeleton(int nodeCount, PacketBuffer3 buffer, boolean parent) {
		// Set from the first short in the buffer, multiplied by the constant shown, before any
		// bone is read.
		parentIndex = buffer.readShortAt() * -1495930121;
		nodes = new Bone[nodeCount];
		cache = new Bone[nodeCount];
		pending = new Bone[nodeCount];
		for (int index = 0; index < nodeCount; index++) {
            nodes[index] = new Bone(buffer, parent);
            // Three floats follow each bone record and are consumed without being kept, so the
            // next Bone constructor starts after them.
            buffer.readFloatAt();
            buffer.readFloatAt();
            buffer.readFloatAt();
        }
		// Must run after the loop, because the tables are sized from and filled from nodes.
		rebuild();
	}
	/**
	 * Without a parent, the cached entry is the node object itself, not a copy, so changes to the
	 * returned bone also change nodes. With a parent, a copy is combined with the parent's merged
	 * node at the same index, recursing up the chain. The int argument is not read.
	 */
	Bone getMergedNode(int index, int b) {
			if (cache[index] == null) {
                Bone bone = getNodeRef(index);
                if (parent != null) {
                    bone = new Bone(bone);
                    bone.combine(parent.getMergedNodeAt(index));
                }
                cache[index] = bone;
			}
			return cache[index];
	}
	/**
	 * Removes the first ground entry at tile (x, z, level) whose stored id and count, each
	 * multiplied by the constant shown, equal id and tag. It then calls
	 * FloatRootFinder.sendCommand for that tile.
	 */
	static void removeFromGrid(TileGrid grid, int x, int z, int level, int id, int tag, int i) {
			try {
				LinkedNodeList tile = grid.groundItems[x][z][level];
				if (tile != null) {
					// Callers must pass i above -341728243; otherwise this first check throws
					// before the list is walked.
					if (i <= -341728243) {
						throw new IllegalStateException();
					}
					for (ChainEntry node = (ChainEntry) tile.first(); node != null; node = (ChainEntry) tile.next()) {
						if (i <= -341728243) {
							throw new IllegalStateException();
						}
						if (node.id * 782226465 == id) {
							if (i <= -341728243) {
								return;
							}
							if (tag == node.count * -1247866467) {
								if (i <= -341728243) {
									throw new IllegalStateException();
								}
								node.unlink(-1990983405);
								// Only the first matching entry is unlinked.
								break;
							}
						}
					}
					// Runs whenever the tile list exists, whether or not an entry was removed; a
					// tile whose list is null sends nothing.
					FloatRootFinder.sendCommand(x, z, level, 1933250272);
				}
			} catch (RuntimeException error) {
				throw ErrorWrapper.wrap(error, "fs.ki()");
			}
	}
    public Bone getRenderNode(SkeletonPose pose, int i) {
        RenderSlot slot = pose.slots[this.slot];
        if (slot.skinDirty) {
            // The skin transform is the inverse merged node for index i combined with this slot's
            // world transform. It is one per slot, so the index counts only on the call that
            // rebuilds it, and skinDirty must be raised from outside this class.
            slot.skinTransform.set(getPendingNodeAt(i));
            slot.skinTransform.combine(getRenderSlot(pose));
            slot.skinDirty = false;
        }
        return slot.skinTransform;
    }
	Bone getPendingCopy(int index, int i) {
        if (pending[index] == null) {
            // The merged node is copied before invertAffine runs, so the cached merged entry is
            // left unchanged.
            Bone bone = new Bone(getMergedNodeAt(index));
            bone.invertAffine();
            pending[index] = bone;
        }
        return pending[index];
    }
    /**
     * This reads from SkeletonPose.current, not from a passed pose, so it follows whichever pose is
     * current at the time of the call.
     */
    public Bone getPoseSlot(int i) {
        return SkeletonPose.current.slots[slot].localTransform;
    }
    /**
     * Returns worldTransform as getRenderSlot last computed it, without checking worldDirty, so it
     * may lag the local transform.
     */
    Bone getPoseSlotRaw(int i) {
		return SkeletonPose.current.slots[slot].worldTransform;
	}
	public void clearNode(int i) {
		// Only nodes and cache are cleared; pending keeps any inverse already built for this
		// index, and the tables filled by rebuild keep their values.
		nodes[i] = null;
		cache[i] = null;
	}
	public void setRootNode(Bone bone) {
		// Passes the value setRoot expects; setRoot does not read it.
		setRoot(bone, -1793120611);
	}
    public Bone getPendingNodeAt(int i) {
        return getPendingCopy(i, 619504460);
    }
    public float[] getPositionOf(int i) {
        return getPosition(i, -1314912615);
    }
    public float[] getExtentsOf(int i) {
        return getExtents(i, (byte) 29);
    }
    public Bone getMergedNodeAt(int i) {
        return getMergedNode(i, -666108368);
    }
	public Bone getNodeRef(int i) {
		return nodeAt(i, (byte) -14);
	}
    public float[] getRotationOf(int i) {
        return getRotation(i, (byte) -1);
    }
    /**
     * First phase of SlotTable.runPhases: builds the merged (parent-combined) node for this index.
     */
    public void beginPass(int i) {
        getMergedNodeAt(i);
    }
    /**
     * Second phase: builds the inverse of the merged node, once every merged node exists.
     */
    public void endPass(int i) {
        getPendingNodeAt(i);
    }
    public void rebuild() {
		// Recomputes rotations, positions and extents from the current nodes; cache and pending
		// are left as they are.
		initStatic(this, 1263041541);
	}
}
