/*
 * Builds transformed object models and advances interface component animations each cycle, plus
 * shared objectCache clearing. createModel takes a definition's cached base model, copies or
 * animates it, then scales and rotates the result. animateWidgets walks an inclusive index range
 * of components, handles only those whose parent id and index match the given pair, recurses into
 * child ranges and child arrays of type 0 containers, and for type 6 components advances animation
 * frames and rotation angles by the cycles elapsed.
 */
package unnamed;

public class WidgetRenderer extends LinkedEntry {

    final static String authHeader = "Authorization";
    final static int tileSize = 16;
    static Node2 currentLayer;
    static LruCache objectCache = new LruCache(64);

    WidgetRenderer() throws Throwable {
        throw new Error();
    }

    /**
     * clearObjectCache, flushObjectCache and resetObjectCache all just empty objectCache, so any
     * of them drops every cached object.
     */
    public static void clearObjectCache() {
        objectCache.clear();
    }

    public static void flushObjectCache() {
        objectCache.clear();
    }

    public static void resetObjectCache() {
        objectCache.clear();
    }

    public static Model3D createModel(ObjectDefinition2 def, int animationId) {
        if (def == null) {
            return def.getModelBasic();
        } else {
            // Returns null when the definition has no cached base model, skipping all transforms.
            Model3D base = def.getModelCached((byte) 71);
            if (base == null) {
                return null;
            } else {
                Model3D transformed;
                // No sequence id or no frame requested means a plain copy; otherwise the
                // sequence's animateModel produces the posed model for frame animationId from
                // base.
                if (def.textureId * -508160903 == -1 || animationId == -1) {
                    transformed = base.copy(true);
                } else {
                    transformed = AnimationSequence.loadSequence(def.textureId * -508160903, -421082649).animateModel(base, animationId, -306677100);
                }

                // Scaling happens only when either offset differs from 128; the third axis reuses
                // offsetX, so offsets 64 and 128 call scale with 64, 128, 64.
                if (def.offsetX * -1858034947 != 128 ||
                        128 != def.offsetY * 1708511037) {
                    Model3D.scale(transformed,
                            def.offsetX * -1858034947,
                            def.offsetY * 1708511037,
                            def.offsetX * -1858034947);
                }

                // Rotation is applied as repeated quarter turns: 90 gives one, 180 two, 270 three;
                // any other nonzero value, such as 45, leaves the model unrotated.
                if (def.rotation * -1496786229 != 0) {
                    if (90 == def.rotation * -1496786229) {
                        transformed.rotate90();
                    }

                    if (180 == def.rotation * -1496786229) {
                        transformed.rotate90();
                        transformed.rotate90();
                    }

                    if (def.rotation * -1496786229 == 270) {
                        transformed.rotate90();
                        transformed.rotate90();
                        transformed.rotate90();
                    }
                }

                return transformed;
            }
        }
    }

    // guard values at or below -1886600450 abort the walk
    @SuppressWarnings("ConstantConditions")
    static final void animateWidgets(InterfaceComponent[] containers, int start, int end, int
            forumId, int topicId, int guard) {
        // Both ends are inclusive, so start equal to end visits one slot; null slots are passed
        // over.
        for (int i = start; i <= end; ++i) {
            try {
                if (guard <= -1886600450) {
                    throw new IllegalStateException();
                }
                InterfaceComponent container = containers[i];
                if (container != null) {
                    // Only components whose parentId equals forumId and parentIndex equals topicId
                    // are processed; the rest are skipped.
                    if (forumId == container.parentId * 794900977) {
                        if (guard <= -1886600450) {
                            return;
                        }
                        if (topicId != container.parentIndex * 1865628485) {
                            if (guard <= -1886600450) {
                                return;
                            }
                            continue;
                        }
                        // New-format components reported ready by ByteUtils.isReady are skipped
                        // entirely, before any type handling.
                        if (container.newFormat) {
                            if (guard <= -1886600450) {
                                throw new IllegalStateException();
                            }
                            if (ByteUtils.isReady(container, (byte) 72)) {
                                if (guard <= -1886600450) {
                                    throw new IllegalStateException();
                                }
                                continue;
                            }
                        }
                        if (container.type * 928687775 == 0) {
                            // An old-format ready component is skipped unless it is
                            // ByteUtils.resourceLoader itself.
                            if (!container.newFormat) {
                                if (guard <= -1886600450) {
                                    return;
                                }
                                if (ByteUtils.isReady(container, (byte) -29)) {
                                    if (guard <= -1886600450) {
                                        throw new IllegalStateException();
                                    }
                                    if (container != ByteUtils.resourceLoader) {
                                        if (guard <= -1886600450) {
                                            return;
                                        }
                                        continue;
                                    }
                                }
                            }
                            // Recursion first covers the firstChildIndex to lastChildIndex range
                            // of the same array, filtering on this container's id and childIndex;
                            // the guard passed, -1569261103, is above the abort threshold, so
                            // nested calls do not abort.
                            animateWidgets(containers, -1516264759 * container.firstChildIndex,
                                    -86298045 * container.lastChildIndex,
                                    container.id * 278777747, container.childIndex * 2077538819, -1569261103);
                            if (container.children != null) {
                                if (guard <= -1886600450) {
                                    return;
                                }
                                // A separate children array is then walked in full with
                                // parentIndex filter -1.
                                animateWidgets(container.children, 0, container.children.length - 1, container
                                        .id * 278777747, -1, 1702132035);
                            }
                            // For a container with childIndex -1, the WidgetRecord stored under
                            // its id in client.nodeTable, if any, has its entries sorted after the
                            // children are processed.
                            if (container.childIndex * 2077538819 == -1) {
                                if (guard <= -1886600450) {
                                    throw new IllegalStateException();
                                }
                                WidgetRecord widgetRecord = (WidgetRecord) client.nodeTable
                                        .get(container.id * 278777747);
                                if (widgetRecord != null) {
                                    if (guard <= -1886600450) {
                                        return;
                                    }
                                    TimestampComparator.sortEntries(widgetRecord.id * -1385287145, -247096033);
                                }
                            }
                        }
                        // Only type 6 components get the frame and rotation updates that follow.
                        if (6 == container.type * 928687775) {
                            if (guard <= -1886600450) {
                                return;
                            }
                            // id first holds the sequence id and, in the count-based branch, is
                            // reused for the frame count.
                            int id;
                            if (container.animation * -750054055 == -1) {
                                if (guard <= -1886600450) {
                                    throw new IllegalStateException();
                                }
                            }
                            // The active animation is used while WidgetUtil.isActive holds.
                            // Otherwise the normal one is used. If the chosen one is -1, no frame
                            // advance happens.
                            if (container.animation * -750054055 != -1 || container.activeAnimation * 1986719883 != -1) {
                                if (WidgetUtil.isActive(container, -1333135934)) {
                                    id = container.activeAnimation * 1986719883;
                                } else {
                                    id = container.animation * -750054055;
                                }

                                if (-1 != id) {
                                    if (guard <= -1886600450) {
                                        throw new IllegalStateException();
                                    }
                                    SequenceDefinition objectDefinition = AnimationSequence.loadSequence(id, 243836180);
                                    // Time-based sequences accumulate client.elapsedCycles in
                                    // frameCycle and step frames while the accumulated time
                                    // exceeds the current frame's length from frameLengths, so a
                                    // long pause can advance several frames in one call.
                                    if (!objectDefinition.isCountBased((byte) -70)) {
                                        container.frameCycle += client.elapsedCycles * 1209031921;

                                        for (; container.frameCycle * 1113141895 > objectDefinition.frameLengths[container.frame *
                                                81622619]; ActionHandler.flagMatchingEntry(container, (byte) 5)) {
                                            container.frameCycle -= objectDefinition.frameLengths[container.frame * 81622619] * -450825417;
                                            container.frame += 213830099;
                                            // Past the last frame id, frame is reduced using
                                            // loopOffset; a negative result, or one still past the
                                            // end, restarts at frame 0.
                                            if (container.frame * 81622619 >= objectDefinition.frameIds.length) {
                                                container.frame -= objectDefinition.loopOffset * -600526271;
                                                if (container.frame * 81622619 < 0) {
                                                    container.frame = 0;
                                                } else {
                                                    if (guard <= -1886600450) {
                                                        throw new IllegalStateException();
                                                    }
                                                    if (container.frame * 81622619 >= objectDefinition.frameIds.length) {
                                                        container.frame = 0;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Count-based sequences skip frameCycle and move frame
                                        // directly by client.elapsedCycles, then wrap against
                                        // frameCount using the same loopOffset rule.
                                        container.frame += client.elapsedCycles * 1211461877;
                                        id = objectDefinition.frameCount((byte) 123);
                                        if (container.frame * 81622619 >= id) {
                                            if (guard <= -1886600450) {
                                                throw new IllegalStateException();
                                            }
                                            container.frame -= objectDefinition.loopOffset * -600526271;
                                            if (container.frame * 81622619 < 0) {
                                                container.frame = 0;
                                            } else {
                                                if (guard <= -1886600450) {
                                                    throw new IllegalStateException();
                                                }
                                                // Only a single loopOffset reduction is made, so a
                                                // jump larger than the loop falls back to frame 0
                                                // instead of wrapping again.
                                                if (container.frame * 81622619 >= id) {
                                                    if (guard <= -1886600450) {
                                                        return;
                                                    }
                                                    container.frame = 0;
                                                }
                                            }
                                        }

                                        // Here the component is flagged once per call, not once
                                        // per frame step.
                                        ActionHandler.flagMatchingEntry(container, (byte) 5);
                                    }
                                }
                            }

                            // rotationSpeed packs two signed 16-bit rates: the high half drives
                            // rotationX and the low half, sign-extended by the shift pair, drives
                            // rotationY; 0x0002FFFF gives rates 2 and -1.
                            if (container.rotationSpeed * -470641523 != 0) {
                                if (guard <= -1886600450) {
                                    throw new IllegalStateException();
                                }
                                if (!container.newFormat) {
                                    if (guard <= -1886600450) {
                                        return;
                                    }
                                    int dx = container.rotationSpeed * -470641523 >> 16;
                                    int dy = container.rotationSpeed * -470641523 << 16 >> 16;
                                    // Each rate is multiplied by the elapsed cycle count, so the
                                    // angle change is proportional to the cycles that passed.
                                    int dxDelta = dx * (client.elapsedCycles * -1533995753);
                                    int dyDelta = dy * (client.elapsedCycles * -1533995753);
                                    // Angles wrap with & 2047 into 0 to 2047: 2040 plus a delta of
                                    // 16 gives 2056 & 2047 = 8.
                                    container.rotationX = (container.rotationX * 751747207 + dxDelta & 2047) *
                                            -1977744073;
                                    container.rotationY = (container.rotationY * 1629507461 + dyDelta & 2047) *
                                            676548941;
                                    ActionHandler.flagMatchingEntry(container, (byte) 5);
                                }
                            }
                        }
                    }
                } else if (guard <= -1886600450) {
                    throw new IllegalStateException();
                }
            } catch (RuntimeException e) {
                // Any runtime failure, including an index past the end of containers, is rethrown
                // through ErrorWrapper with tag ho.nx.
                throw ErrorWrapper.wrap(e, "ho.nx()");
            }
        }

    }

    public static void disposeState(ChunkRangeRegion state) {
        if (state == null) {
            state.reset();
        }
    }
}
