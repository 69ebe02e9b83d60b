/*
 * Orders ChatPlayerEntry objects for sorting. When both entries share the client's current world
 * they are ranked by slot, in the direction fixed by the constructor flag. Every other pair is
 * handed to compareNodes from ChainedComparator. The public comparison methods all cast their
 * arguments and funnel into compareTiles, which rethrows runtime failures with a location tag. Two
 * unrelated static helpers sit alongside: one switches a world map renderer to a new area and
 * repopulates its icons, and one eases three shared static counters toward target values by a
 * distance-proportional step on each call.
 */
package unnamed;

import java.util.List;

public class EntryComparator extends ChainedComparator {

    /**
     * Set once at construction. True ranks same-world entries by increasing slot; false ranks them
     * by decreasing slot.
     */
    final boolean ascending;

    public static final int DEFAULT_SORT_KEY = 33;

    static final int ASCENDING_MODE = 1;

    public EntryComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * Gives the same ranking as compareTiles, without the guard checks. The slot difference is the
     * result: for example, slots 3 and 7 in ascending mode give 3 - 7 = -4, so the first entry
     * sorts earlier.
     */
    int compareSlots(ChatPlayerEntry first, ChatPlayerEntry second) {
        // Both entries must be on the current world for slot ranking. If only one of them is, the
        // pair goes to compareNodes, so mixed pairs are ranked by the parent chain rather than by
        // slot.
        if (first.world * 1914416777 == client.currentWorld * 1312022025 && second.world * 1914416777 == client.currentWorld * 1312022025) {
            return this.ascending ? first.slot * -529820201 - second.slot * -529820201 : second.slot * -529820201 - first.slot * -529820201;
        } else {
            return this.compareNodes(first, second, (byte) -122);
        }
    }

    /**
     * The guard argument must equal the tested constant, or an IllegalStateException is raised.
     * Every call in this class passes that constant. Runtime failures, including that one, are
     * rethrown through ErrorWrapper tagged with this method.
     */
    int compareTiles(ChatPlayerEntry first, ChatPlayerEntry second, int guard) {
        try {
            if (first.world * 1914416777 == client.currentWorld * 1312022025) {
                if (guard != -1161103436) {
                    throw new IllegalStateException();
                }

                if (second.world * 1914416777 == client.currentWorld * 1312022025) {
                    if (guard != -1161103436) {
                        throw new IllegalStateException();
                    }

                    return this.ascending ? first.slot * -529820201 - second.slot * -529820201 : second.slot * -529820201 - first.slot * -529820201;
                }
            }

            return this.compareNodes(first, second, (byte) -11);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eb.av()");
        }
    }

    /**
     * Static form of compare. For a non-null comparator it ranks the two arguments with
     * compareTiles.
     */
    public static int compareWith(EntryComparator comparator, Object first, Object second) {
        if (comparator == null) {
            return comparator.compareReverse(first, first);
        }

        return comparator.compareTiles((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1161103436);
    }

    public int compareForward(Object first, Object second) {
        return this.compareTiles((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1161103436);
    }

    /**
     * Gives the same order as compareForward. Only the ascending field sets the direction.
     */
    public int compareReverse(Object first, Object second) {
        return this.compareTiles((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1161103436);
    }

    public int compareOrdered(Object first, Object second) {
        return this.compareTiles((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1161103436);
    }

    /**
     * Comparator entry point. Arguments that are not ChatPlayerEntry fail the cast, and the
     * resulting exception is rethrown through ErrorWrapper tagged for this method.
     */
    @Override
    public int compare(Object first, Object second) {
        try {
            return this.compareTiles((ChatPlayerEntry) first, (ChatPlayerEntry) second, -1161103436);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "eb.compare()");
        }
    }

    /**
     * Clears the renderer's icons before storing the new area and adding the objects. Clearing
     * after the add would discard the icons just built for this area.
     */
    public static void resetLayout(WorldMapRenderer renderer, MapLoader area, List objects) {
        if (renderer == null) {
            renderer.setAreaObjects(area, objects);
        }

        renderer.icons.clear();
        renderer.area = area;
        renderer.addObjectsFromList(objects, (byte) 5);
    }

    // Moves each value toward its target by a rate-proportional step plus a fixed step, without overshooting.
    static final void smoothCounters(int targetX, int targetY, int targetZ, int guard) {
        try {
            // Each axis moves by distance × CameraSettings.moveRate / 1000 plus
            // SceneProjector.sceneCounter, with every field read through its multiplier. For
            // example, a gap of 500, a rate of 200 and a counter of 2 give 500 × 200 / 1000 + 2 =
            // 102. The checks throw or return early only when guard equals the tested constant.
            if (TaskFactory.cameraX * -201184013 < targetX) {
                if (guard == 2108391709) {
                    throw new IllegalStateException();
                }

                TaskFactory.cameraX += ((targetX - TaskFactory.cameraX * -201184013) * (CameraSettings.moveRate * 1021621853) / 1000 + SceneProjector.sceneCounter * -1784452011) * 1830472763;
                // A step larger than the remaining gap is clamped, so the value lands exactly on
                // the target instead of passing it.
                if (TaskFactory.cameraX * -201184013 > targetX) {
                    if (guard == 2108391709) {
                        throw new IllegalStateException();
                    }

                    TaskFactory.cameraX = targetX * 1830472763;
                }
            }

            // After an upward move the clamp leaves the value at or below the target. This
            // downward branch therefore runs only when the value began above the target.
            if (TaskFactory.cameraX * -201184013 > targetX) {
                if (guard == 2108391709) {
                    return;
                }

                TaskFactory.cameraX -= ((TaskFactory.cameraX * -201184013 - targetX) * (CameraSettings.moveRate * 1021621853) / 1000 + SceneProjector.sceneCounter * -1784452011) * 1830472763;
                if (TaskFactory.cameraX * -201184013 < targetX) {
                    if (guard == 2108391709) {
                        return;
                    }

                    TaskFactory.cameraX = targetX * 1830472763;
                }
            }

            // Applies the same easing to the second axis, held in ScriptOps.frameCounter.
            if (ScriptOps.frameCounter * 2001367751 < targetY) {
                if (guard == 2108391709) {
                    throw new IllegalStateException();
                }

                ScriptOps.frameCounter += ((targetY - ScriptOps.frameCounter * 2001367751) * (CameraSettings.moveRate * 1021621853) / 1000 + SceneProjector.sceneCounter * -1784452011) * -1583829257;
                if (ScriptOps.frameCounter * 2001367751 > targetY) {
                    if (guard == 2108391709) {
                        return;
                    }

                    ScriptOps.frameCounter = targetY * -1583829257;
                }
            }

            if (ScriptOps.frameCounter * 2001367751 > targetY) {
                if (guard == 2108391709) {
                    throw new IllegalStateException();
                }

                ScriptOps.frameCounter -= (SceneProjector.sceneCounter * -1784452011 + CameraSettings.moveRate * 1021621853 * (ScriptOps.frameCounter * 2001367751 - targetY) / 1000) * -1583829257;
                if (ScriptOps.frameCounter * 2001367751 < targetY) {
                    if (guard == 2108391709) {
                        throw new IllegalStateException();
                    }

                    ScriptOps.frameCounter = targetY * -1583829257;
                }
            }

            // Third axis, held in ArrayOps.counter. Its upward branch has no guard checks.
            if (ArrayOps.counter * 1084219535 < targetZ) {
                ArrayOps.counter += ((targetZ - ArrayOps.counter * 1084219535) * (CameraSettings.moveRate * 1021621853) / 1000 + SceneProjector.sceneCounter * -1784452011) * -393920913;
                if (ArrayOps.counter * 1084219535 > targetZ) {
                    ArrayOps.counter = targetZ * -393920913;
                }
            }

            if (ArrayOps.counter * 1084219535 > targetZ) {
                if (guard == 2108391709) {
                    throw new IllegalStateException();
                }

                ArrayOps.counter -= (CameraSettings.moveRate * 1021621853 * (ArrayOps.counter * 1084219535 - targetZ) / 1000 + SceneProjector.sceneCounter * -1784452011) * -393920913;
                if (ArrayOps.counter * 1084219535 < targetZ) {
                    if (guard == 2108391709) {
                        throw new IllegalStateException();
                    }

                    ArrayOps.counter = targetZ * -393920913;
                }
            }

        } catch (RuntimeException e) {
            // Any runtime failure during the three updates is rethrown through ErrorWrapper with
            // this method's tag.
            throw ErrorWrapper.wrap(e, "eb.ir()");
        }
    }
}
