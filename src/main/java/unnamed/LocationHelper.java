/*
 * Static helpers over the tile grid in EntityRegistry.current: a straight-line walkability check
 * on a plane's collision map, a backwards search in a typed array, one step of the background
 * scene build, and placing decorations onto objects already on a tile. updateSceneBuild works with
 * flags and the task field on client, starting a new SceneBuildTask only when none is stored. It
 * is meant to be called repeatedly: one call starts a task, and later calls poll it and finish it
 * once complete. The constructor always throws, so only the static members are used.
 */
package unnamed;

public class LocationHelper {
    /**
     * Whether the straight line of tiles from (x, y) on startPlane to (endX, endY) on endPlane
     * can be walked on the current view's plane: both ends on that plane and no step of the
     * line colliding (diagonal steps allowed).
     */
    static boolean checkPath(int plane, int x, int y, int startPlane, int endX, int endY, int endPlane, int guard) {
        // A missing grid or collision map array gives false before any plane test.
        TileGrid grid = EntityRegistry.current;
        if (grid == null || grid.collisionMaps == null || startPlane != plane || endPlane != plane) {
            return false;
        }
        CollisionMap2 map = grid.collisionMaps[plane];
        // The step count is the larger axis distance, so each step moves at most one tile per
        // axis. When both ends are the same tile, steps is 0, the loop is skipped and the result
        // is true.
        int steps = Math.max(Math.abs(endX - x), Math.abs(endY - y));
        int fromX = x;
        int fromY = y;
        for (int step = 1; step <= steps; step++) {
            // Each point is rounded from the exact line. From (0,0) to (3,1), steps is 3 and the
            // points are (1,0), (2,1) via round(0.667) = 1, then (3,1); the last step always lands
            // on the end tile.
            int toX = x + Math.round((float) (endX - x) * step / steps);
            int toY = y + Math.round((float) (endY - y) * step / steps);
            // Each pair of consecutive points is tested as one move. A true result counts as
            // blocked and ends the walk.
            if (map.checkCollisionFlags(map.flags, fromX, toX, fromY, toY, true)) {
                return false;
            }
            fromX = toX;
            fromY = toY;
        }
        return true;
    }


    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final int ZERO = 0;

    LocationHelper() throws Throwable {
        throw new Error();
    }

    /**
     * Searches backwards for value from toIndex (exclusive) down to fromIndex (inclusive) and
     * returns the highest matching index or -1. A negative fromIndex becomes 0, and a negative or
     * too large toIndex becomes the array length: with length 5, fromIndex -2 and toIndex 10,
     * indices 4 down to 0 are searched. If fromIndex is not below the adjusted toIndex, nothing is
     * searched. Several branches throw IllegalStateException unless check is 703900950, and every
     * RuntimeException comes back wrapped by ErrorWrapper.
     */
    public static int lastIndexOf(TypedArray array, Object value, int fromIndex, int toIndex, int check) {
        try {
            if (fromIndex < 0) {
                if (check != 703900950)
                    throw new IllegalStateException();
                fromIndex = 0;
            }

            if (toIndex >= 0) {
                if (check != 703900950)
                    throw new IllegalStateException();
                if (toIndex > array.getLengthSafe((byte) 94)) {
                    if (check != 703900950)
                        throw new IllegalStateException();
                    toIndex = array.getLengthSafe((byte) 80);
                }
            } else
                toIndex = array.getLengthSafe((byte) 80);

            if (array.type == FieldType.INTEGER) {
                if (check != 703900950)
                    throw new IllegalStateException();
                int[] ints = array.getIntDataSafe(2053374425);
                // Unboxing requires an Integer: any other type raises ClassCastException and null
                // raises NullPointerException, both rethrown wrapped.
                int intValue = (Integer) value;

                // Pre-decrementing turns the exclusive upper bound into the first index searched.
                for (int index = --toIndex; index >= fromIndex; --index) {
                    if (intValue == ints[index]) {
                        if (check != 703900950)
                            throw new IllegalStateException();
                        return index;
                    }
                }
            } else if (FieldType.LONG == array.type) {
                if (check != 703900950)
                    throw new IllegalStateException();
                long[] longs = TypedArray.longDataOfSafe(array, (byte) 116);
                // As in the int case, value must be a non-null Long.
                long longValue = (Long) value;

                for (int index = --toIndex; index >= fromIndex; --index) {
                    if (check != 703900950)
                        throw new IllegalStateException();
                    if (longValue == longs[index]) {
                        if (check != 703900950)
                            throw new IllegalStateException();
                        return index;
                    }
                }
            } else {
                Object[] objects = array.objectDataSafe((byte) 34);

                for (int index = --toIndex; index >= fromIndex; --index) {
                    if (check != 703900950)
                        throw new IllegalStateException();

                    Object element = objects[index];
                    // Identity is tried first, which also lets a null value match a null element.
                    // Otherwise the element's equals decides, and null elements never match a
                    // non-null value.
                    if (value == element)
                        return index;

                    if (element != null && element.equals(value)) {
                        if (check != 703900950)
                            throw new IllegalStateException();
                        return index;
                    }
                }
            }

            return -1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pe.ag(" + ')');
        }
    }

    /**
     * Each call either finishes a completed scene build task or starts a new one over grid. Assertions
     * require state 25 or 30 and a pending scene build request; the int argument is not read.
     */
    static void updateSceneBuild(TileGrid grid, int ignored) {
        int state = CenterX.Texts.getState();
        if (!client.$assertionsOff && state != 25 && state != 30) {
            throw new AssertionError();
        } else if (!client.$assertionsOff && !client.sceneBuildRequested) {
            throw new AssertionError();
        } else if (client.sceneBuildTask != null) {
            // A task that is still running is left in place, and a later call polls it again.
            if (client.sceneBuildTask.isComplete()) {
                SceneBuildTask finished = client.sceneBuildTask;
                client.sceneBuildTask = null;
                client.sceneBuildActive = false;
                // completeSceneBuild runs with sceneBuildTask already null and sceneBuildActive
                // false, while sceneBuildRequested is still set.
                client.completeSceneBuild(finished);
                client.sceneBuildRequested = false;
                // Clearing the cache here matters because the start branch asserts that the cache
                // is the grid being built.
                AnimationSequence.cache = null;
            }

        } else {
            // The task is created on the client's scene build executor over grid and a
            // TileSnapshot.
            SceneBuildTask task = new SceneBuildTask(client.sceneBuildExecutor, 0, grid, TileSnapshot.snapshot(false));
            // The grid takes the task's height, enabled, underlay and overlay references, so from
            // here on both point at the same objects.
            grid.tileHeights = task.tiles.tileHeights;
            grid.enabled = task.tiles.enabled;
            grid.underlayIds = task.tiles.underlayIds;
            grid.overlayIds = task.tiles.overlayIds;
            if (!client.$assertionsOff && EntityRegistry.current != grid) {
                throw new AssertionError();
            } else {
                task.entityId = EntityRegistry.current.id * 2115028565;
                if (!client.$assertionsOff && AnimationSequence.cache != grid) {
                    throw new AssertionError();
                } else if (!client.$assertionsOff && client.sceneBuildActive) {
                    throw new AssertionError();
                } else {
                    // The flag and sceneBuildTask are set before start(), so the assertions stop a
                    // second task from being started while one is active.
                    client.sceneBuildActive = true;
                    if (!client.$assertionsOff && client.sceneBuildTask != null) {
                        throw new AssertionError();
                    } else {
                        client.sceneBuildTask = task;
                        task.start();
                    }
                }
            }
        }
    }

    /**
     * Adds a Decoration to an object already at (x, y, level) in the current scene, chosen by
     * layer, and reports whether such an object was found. Each new decoration goes in front of
     * the object's existing list, because the old first (or second) is passed as its last
     * argument. CollisionMap.markChanged runs before every normal return. False means the layer
     * matched none of the four cases or no object of that layer was on the tile. Within a matched
     * layer, a token not above 326788589 raises IllegalStateException, which is rethrown wrapped.
     */
    static boolean tryAddLocation(int x, int y, int level, int type, int rotation, int layer, int extra, int token) {
        // validate runs outside the try, so ErrorWrapper does not wrap its exceptions.
        CollisionMap.validate(x, y, level, type, rotation, layer, extra);

        try {
            CollisionMap map = EntityRegistry.current.scene;
            if (layer == Layer.OBJECT.code * -922772659) {
                if (token > 326788589) {
                    ClassLookup lookup = ObjectSource.findWidgetAt(map, x, y, level);
                    if (lookup != null) {
                        if (token > 326788589) {
                            final int bits = SortKeys.extractBits(lookup.hash * -4972732868916429537L);
                            // PLAIN adds two type-2 decorations, one on each list. For rotation 3,
                            // first gets 7 and second gets (3 + 1) & 3 = 0.
                            if (type == LocationShape.PLAIN.code * -13030657) {
                                lookup.first = new Decoration(EntityRegistry.current, bits, TWO, rotation + 4, x, y, level, extra, false, lookup.first);
                                lookup.second = new Decoration(EntityRegistry.current, bits, TWO, rotation + 1 & 3, x, y, level, extra, false, lookup.second);
                            } else {
                                lookup.first = new Decoration(EntityRegistry.current, bits, type, rotation, x, y, level, extra, false, lookup.first);
                            }

                            CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                            return true;
                        }
                        throw new IllegalStateException();
                    }
                } else
                    throw new IllegalStateException();
            } else if (Layer.FLOOR.code * -922772659 == layer) {
                if (token > 326788589) {
                    WallDecoration floor = CollisionMap.getFloor(map, x, y, level);
                    if (floor != null) {
                        if (token > 326788589) {
                            final int bits = SortKeys.extractBits(floor.hash * -7524770072208173231L);
                            // FLAT and SMOOTH both fall through to the type-4 decoration with
                            // rotation unchanged. WIRE uses rotation + 4, and GLOW uses (rotation
                            // + 2 & 3) + 4, so rotation 3 gives 5. RIBBON adds one of each, on
                            // first and second. Any other type adds nothing but still returns
                            // true.
                            if (type != LocationShape.FLAT.code * -13030657) {
                                if (LocationShape.SMOOTH.code * -13030657 != type) {
                                    if (LocationShape.WIRE.code * -13030657 == type) {
                                        if (token > 326788589) {
                                            floor.first = new Decoration(EntityRegistry.current, bits, 4, rotation + 4, x, y, level, extra, false, floor.first);
                                            CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                                            return true;
                                        }
                                        throw new IllegalStateException();
                                    }

                                    Decoration ribbon;
                                    if (type != LocationShape.GLOW.code * -13030657) {
                                        if (LocationShape.RIBBON.code * -13030657 == type) {
                                            floor.first = new Decoration(EntityRegistry.current, bits, 4, rotation + 4, x, y, level, extra, false, floor.first);
                                            ribbon = new Decoration(EntityRegistry.current, bits, 4, (rotation + 2 & 3) + 4, x, y, level, extra, false, floor.second);
                                            floor.second = ribbon;
                                        }

                                        CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                                        return true;
                                    }

                                    floor.first = ribbon = new Decoration(EntityRegistry.current, bits, 4, (rotation + 2 & 3) + 4, x, y, level, extra, false, floor.first);
                                    CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                                    return true;
                                }

                                if (token <= 326788589)
                                    throw new IllegalStateException();
                            }

                            floor.first = new Decoration(EntityRegistry.current, bits, 4, rotation, x, y, level, extra, false, floor.first);
                            CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                            return true;
                        }
                        throw new IllegalStateException();
                    }
                } else
                    throw new IllegalStateException();
            } else if (layer == Layer.TILE.code * -922772659) {
                if (token > 326788589) {
                    SceneObject gameObject = CollisionMap.getGameObject(map, y, level, x);
                    // EXTRA_A is replaced by EXTRA_B before use, so both the decoration and
                    // markChanged receive EXTRA_B.
                    if (LocationShape.EXTRA_A.code * -13030657 == type) {
                        if (token > 326788589)
                            type = LocationShape.EXTRA_B.code * -13030657;
                        else
                            throw new IllegalStateException();
                    }

                    if (gameObject != null) {
                        Decoration tileDecoration = new Decoration(EntityRegistry.current, SortKeys.extractBits(gameObject.hash * 1608625415500949283L), type, rotation, x, y, level, extra, false, gameObject.first);
                        gameObject.first = tileDecoration;
                        CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                        return true;
                    }
                } else
                    throw new IllegalStateException();
            } else if (layer == Layer.WALL.code * -922772659) {
                if (token > 326788589) {
                    GroundDecoration decor = map.getDecor(x, y, level);
                    if (decor != null) {
                        // Wall decorations always use type 22, whatever type was passed, while the
                        // passed type still goes to markChanged.
                        Decoration wallDecoration = new Decoration(EntityRegistry.current, SortKeys.extractBits(decor.hash * -8859526887717711125L), 22, rotation, x, y, level, extra, false, decor.first);
                        decor.first = wallDecoration;
                        CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
                        return true;
                    }
                } else
                    throw new IllegalStateException();
            }

            // Reached when the layer matched none of the four cases or the lookup for that layer
            // returned null.
            CollisionMap.markChanged(x, y, level, type, rotation, layer, extra);
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "pe.lz(" + ')');
        }
    }
}
