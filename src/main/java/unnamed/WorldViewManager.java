/*
 * Keeps a set of TileGrid world views keyed by id in a node hash table, with one active view that
 * goes back in under key -1 whenever the set is reset, plus two int-keyed side maps of Rank and
 * RenderFlags values that fall back to defaults. Registering builds a TileGrid and stores it.
 * Removing one posts NPC-despawn, unload and world-entity-despawn events through the RuneLite
 * callbacks, then releases and destroys the grid and drops its side-map entries. Lookups find a
 * view by id, by the client's local or cached view id, or by a point inside a view's bounds, and
 * fall back to the active view. A static stack-based interpreter in the same file binds an event's
 * arguments to script locals, runs opcodes under an op budget, and flushes pending widget actions
 * when it exits. Several methods are near-identical variants over the same state; some of them
 * wrap runtime failures through ErrorWrapper with a short tag and rethrow.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

/**
 * Iterating the manager walks the registered TileGrids in worldViews, which is what the
 * point-lookup methods and the reset methods rely on.
 */
public class WorldViewManager implements Iterable<TileGrid> {
    static final int DEFAULT_KEY = 42;
    public static final int DEFAULT_FLAGS = 4;
    /**
     * Fallback returned by the table lookups when tableMap has no entry for a key; the reset
     * methods set it back to RenderFlags.DEFAULT.
     */
    RenderFlags defaultTable;
    /**
     * The view that the lookups return when nothing else matches. The create methods set it to a
     * fresh grid registered with id -1, and the reset methods re-register it under key -1.
     */
    TileGrid activeWorldView;
    /**
     * Fallback returned by the object lookups when objectMap has no entry for a key; the reset
     * methods set it back to Rank.DEFAULT.
     */
    Rank defaultObject;
    /**
     * Registered views keyed by their id. Each register method puts the new grid here, and reads
     * use get(id) and cast the result to TileGrid.
     */
    final NodeHashTable worldViews = new NodeHashTable(16);
    /**
     * Raw Integer-keyed map from a key to a Rank. The removal methods drop the entry keyed by a
     * view's id as read through its multiplier, so entries can belong to a view.
     */
    final HashMap objectMap = new HashMap<>(16);
    /**
     * Companion to objectMap with the same keys, holding RenderFlags values. putEntry and
     * removeEntry always change both maps together.
     */
    final HashMap tableMap = new HashMap<>(16);
    /**
     * Counter stored in scaled form. Each register method changes it by one fixed step, and the
     * matching removal step is the exact inverse, so registering and then removing a view leaves
     * it unchanged. Read it through getWorldViewTotal or countWorldViews, not directly.
     */
    int worldViewCount = 0;

    /**
     * Runs the full reset on a new instance. activeWorldView is still null here, so the result is
     * an empty registry with default fallbacks and a zero count.
     */
    WorldViewManager() {
        this.initialize((byte) -52);
    }

    /**
     * Despite its name, this orders two entries by expiryTime as read through the shared
     * multiplier: -1 if the first is earlier, 1 if later, 0 if equal. That makes it usable as an
     * ascending comparator.
     */
    public static int compareWorldViewIds(Entry first, Entry second) {
        if (first.expiryTime * -2975702961368216467L < second.expiryTime * -2975702961368216467L) {
            return -1;
        } else {
            return first.expiryTime * -2975702961368216467L > second.expiryTime * -2975702961368216467L ? 1 : 0;
        }
    }

    /**
     * Empties the static BitFieldDefinition cache. Any runtime failure is rethrown wrapped with a
     * tag; the guard argument is not read.
     */
    public static void reset(int guard) {
        try {
            BitFieldDefinition.cache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.av()");
        }
    }

    /**
     * Creates a grid of the given size with id -1 and Encoding.FIRST, registers it, and makes it
     * the active view. Calling it again registers another grid and replaces the reference, but the
     * earlier grid stays in worldViews.
     */
    public static TileGrid setActiveWorldView(WorldViewManager manager, int width, int height, int planes) {
        if (manager == null) {
            manager.getCurrentInfo();
        }

        manager.activeWorldView = manager.registerWorldView(-1, width, height, planes, Encoding.FIRST, 1657359804);
        return manager.activeWorldView;
    }

    /**
     * Same registration as setActiveWorldView, as an instance method without error wrapping.
     */
    TileGrid createWorldView(int width, int height, int planes) {
        this.activeWorldView = this.registerWorldView(-1, width, height, planes, Encoding.FIRST, 1449773109);
        return this.activeWorldView;
    }

    TileGrid spawnWorldView(int width, int height, int planes) {
        this.activeWorldView = this.registerWorldView(-1, width, height, planes, Encoding.FIRST, 1945735839);
        return this.activeWorldView;
    }

    /**
     * Same as createWorldView, with runtime failures wrapped and rethrown.
     */
    TileGrid addWorldView(int width, int height, int planes, byte guard) {
        try {
            this.activeWorldView = this.registerWorldView(-1, width, height, planes, Encoding.FIRST, 1833387737);
            return this.activeWorldView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.av()");
        }
    }

    /**
     * Registers a new grid under the caller's id without touching activeWorldView. A second call
     * with the same id puts another grid under that key in the node table.
     */
    public static TileGrid addWorldViewEntry(WorldViewManager manager, int id, int width, int height, int planes, Encoding encoding) {
        if (manager == null) {
            manager.resolveLocalHolder();
        }

        TileGrid worldView = new TileGrid(id, width, height, planes, encoding);
        manager.worldViews.put(worldView, id);
        manager.worldViewCount -= 543696247;
        return worldView;
    }

    /**
     * Instance form of addWorldViewEntry with no wrapping.
     */
    TileGrid insertWorldView(int id, int width, int height, int planes, Encoding encoding) {
        TileGrid worldView = new TileGrid(id, width, height, planes, encoding);
        this.worldViews.put(worldView, id);
        this.worldViewCount -= 543696247;
        return worldView;
    }

    /**
     * The central registration path that the create methods and createWorldViewEntry use. It
     * builds the grid, stores it under id and advances worldViewCount by one step. The guard
     * argument is not read.
     */
    TileGrid registerWorldView(int id, int width, int height, int planes, Encoding encoding, int guard) {
        try {
            TileGrid worldView = new TileGrid(id, width, height, planes, encoding);
            this.worldViews.put(worldView, id);
            this.worldViewCount -= 543696247;
            return worldView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.at()");
        }
    }

    /**
     * Empties the static DbRow row cache and rethrows any runtime failure wrapped with a tag.
     */
    public static void resetStatic(byte guard) {
        try {
            DbRow.rowCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ag()");
        }
    }

    /**
     * Full removal by id. The NPC despawn events go out first, while the grid is still registered
     * and its npcs are reachable. The grid is then released, and the world-entity despawn event
     * comes last. Reversing the first two steps would let despawnNpcs find no grid to read.
     */
    void removeWorldView(int id, int guard) {
        this.despawnNpcs(id);

        try {
            // The lookup returns null for an unknown id; removeWorldViewObject accepts null and
            // then only runs notifyUnloaded, which also ignores null.
            removeWorldViewObject(this, (TileGrid) this.worldViews.get(id), (short) -30816);
            this.despawnWorldEntity(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ag()");
        }
    }

    /**
     * Unloads and releases the grid for id without posting NPC or world-entity despawn events.
     */
    void removeWorldViewAt(int id) {
        removeWorldViewObject(this, (TileGrid) this.worldViews.get(id), (short) -20596);
    }

    /**
     * Posts the unload notification, then for a non-null grid removes its entries from both side
     * maps, releases and destroys it, and steps the count back by the inverse of the registration
     * step. A guard of 128 or more throws before any cleanup; the callers in this file pass
     * negative values.
     */
    public static void removeWorldViewObject(WorldViewManager manager, TileGrid worldView, short guard) {
        if (manager == null) {
            manager.removeWorldViewEntry(worldView, guard);
        }

        // Called before the null check because notifyUnloaded handles null on its own.
        manager.notifyUnloaded(worldView);
        if (worldView != null) {
            try {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }

                // The side-map key is the view id read through the same multiplier the point
                // lookups use, so entries stored under that value are the ones removed.
                manager.objectMap.remove(worldView.id * 577964535);
                manager.tableMap.remove(worldView.id * 577964535);
                worldView.release((byte) 8);
                worldView.destroy();
                manager.worldViewCount -= -543696247;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cv.an()");
            }
        }

    }

    /**
     * Variant of removeWorldViewObject that clears tableMap before objectMap and ends with
     * dispose() rather than destroy().
     */
    void removeWorldViewEntry(TileGrid worldView, short guard) {
        this.notifyUnloaded(worldView);
        if (worldView != null) {
            try {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }

                this.tableMap.remove(worldView.id * 577964535);
                this.objectMap.remove(worldView.id * 577964535);
                worldView.release((byte) 8);
                worldView.dispose();
                this.worldViewCount -= -543696247;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cv.an()");
            }
        }
    }

    /**
     * Releases and destroys the grid without any unload notification. A null grid is ignored.
     */
    void detachWorldView(TileGrid worldView) {
        if (worldView != null) {
            this.objectMap.remove(worldView.id * 577964535);
            this.tableMap.remove(worldView.id * 577964535);
            worldView.release((byte) -6);
            worldView.destroy();
            this.worldViewCount -= -543696247;
        }
    }

    /**
     * Releases and destroys the grid without notification, using its own key multipliers and count
     * step.
     */
    void unlinkWorldView(TileGrid worldView) {
        if (worldView != null) {
            this.objectMap.remove(worldView.id * -1814254899);
            this.tableMap.remove(worldView.id * -229323934);
            worldView.release((byte) -65);
            worldView.destroy();
            this.worldViewCount -= 422233208;
        }
    }

    /**
     * Another notification-free release variant with its own key multipliers and count step.
     */
    void unlinkWorldViewQuick(TileGrid worldView) {
        if (worldView != null) {
            this.objectMap.remove(worldView.id * -1602341770);
            this.tableMap.remove(worldView.id * -1679380368);
            worldView.release((byte) -111);
            worldView.destroy();
            this.worldViewCount -= 2026529195;
        }
    }

    /**
     * Same steps as detachWorldView apart from the byte passed to release.
     */
    void unlinkWorldViewSafe(TileGrid worldView) {
        if (worldView != null) {
            this.objectMap.remove(worldView.id * 577964535);
            this.tableMap.remove(worldView.id * 577964535);
            worldView.release((byte) -5);
            worldView.destroy();
            this.worldViewCount -= -543696247;
        }
    }

    /**
     * Looks up a registered grid by id and returns null when none is stored. Runtime failures are
     * wrapped with a tag; the guard argument is not read.
     */
    public static TileGrid getWorldViewById(WorldViewManager manager, int id, byte guard) {
        if (manager == null) {
            manager.findWorldView(id, guard);
        }

        try {
            return (TileGrid) manager.worldViews.get(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ae()");
        }
    }

    /**
     * Unwrapped form of getWorldViewById.
     */
    public static TileGrid getWorldView(WorldViewManager manager, int id) {
        return (TileGrid) manager.worldViews.get(id);
    }

    /**
     * Instance form of getWorldViewById.
     */
    public TileGrid findWorldView(int id, byte guard) {
        try {
            return (TileGrid) this.worldViews.get(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ae()");
        }
    }

    public TileGrid getWorldViewAt(int id) {
        return (TileGrid) this.worldViews.get(id);
    }

    /**
     * Returns the active view, which is null until a create method or a reset with an active view
     * has run.
     */
    public TileGrid getActiveWorldView(byte guard) {
        try {
            return this.activeWorldView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.aj()");
        }
    }

    public TileGrid currentWorldView() {
        return this.activeWorldView;
    }

    public TileGrid primaryWorldView() {
        return this.activeWorldView;
    }

    /**
     * Resolves the view the client reports as local, using client.localWorldViewId read through
     * its multiplier. Returns null if that id is not registered.
     */
    public static TileGrid getLocalWorldView(WorldViewManager manager, byte guard) {
        if (manager == null) {
            return manager.findLocalWorldView(guard);
        } else {
            try {
                return getWorldViewById(manager, client.localWorldViewId * 1201323213, (byte) 1);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cv.ak()");
            }
        }
    }

    /**
     * Like getLocalWorldView but keyed by client.cachedWorldViewId, so the two can disagree when
     * the client's ids differ.
     */
    TileGrid findLocalWorldView(byte guard) {
        try {
            return getWorldViewById(this, client.cachedWorldViewId * 1201323213, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ak()");
        }
    }

    /**
     * Uses client.localWorldViewId through a different multiplier than getLocalWorldView, so it
     * can resolve a different key.
     */
    TileGrid getPlayerWorldView() {
        return getWorldViewById(this, client.localWorldViewId * -1073553100, (byte) 1);
    }

    TileGrid getCameraWorldView() {
        return getWorldViewById(this, client.localWorldViewId * 914418758, (byte) 1);
    }

    /**
     * Finds the first registered view, in iteration order, whose rectangle contains (x, y),
     * skipping views whose id reads as -1, and returns the active view when none match. Bounds are
     * half-open: with base X 100 and size X 64, x = 100 through 163 match and x = 164 does not. A
     * guard of -159808370 throws as soon as the loop body runs.
     */
    public static TileGrid findWorldViewAtPoint(WorldViewManager manager, int x, int y, int guard) {
        if (manager == null) {
            return manager.findWorldViewAt(x, x, x);
        }

        try {
            Iterator iterator = manager.iterator();

            while (iterator.hasNext()) {
                if (guard == -159808370) {
                    throw new IllegalStateException();
                }

                TileGrid worldView = (TileGrid) iterator.next();
                // Views with id -1 are skipped, which excludes grids registered through the create
                // methods, so the active view is only reached through the fallback.
                if (worldView.id * 577964535 != -1) {
                    int minX = worldView.baseX * 825809917;
                    int minY = worldView.baseY * 1279964673;
                    // The far edge is base plus size, so the check below uses strict less-than on
                    // it.
                    int maxX = worldView.sizeX * 2010544793 + minX;
                    int maxY = worldView.sizeY * 1823353167 + minY;
                    if (x >= minX) {
                        if (guard == -159808370) {
                            throw new IllegalStateException();
                        }

                        if (y >= minY) {
                            if (guard == -159808370) {
                                throw new IllegalStateException();
                            }

                            if (x < maxX) {
                                if (guard == -159808370) {
                                    throw new IllegalStateException();
                                }

                                if (y < maxY) {
                                    if (guard == -159808370) {
                                        throw new IllegalStateException();
                                    }

                                    return worldView;
                                }
                            }
                        }
                    }
                }
            }

            return manager.activeWorldView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.aw()");
        }
    }

    /**
     * Instance form of findWorldViewAtPoint with the same bounds rules, iteration order and
     * fallback.
     */
    TileGrid findWorldViewAt(int x, int y, int guard) {
        try {
            Iterator iterator = this.iterator();

            while (iterator.hasNext()) {
                if (guard == -159808370) {
                    throw new IllegalStateException();
                }

                TileGrid worldView = (TileGrid) iterator.next();
                if (worldView.id * 577964535 != -1) {
                    int minX = worldView.baseX * 825809917;
                    int minY = worldView.baseY * 1279964673;
                    int maxX = worldView.sizeX * 2010544793 + minX;
                    int maxY = worldView.sizeY * 1823353167 + minY;
                    if (x >= minX) {
                        if (guard == -159808370) {
                            throw new IllegalStateException();
                        }

                        if (y >= minY) {
                            if (guard == -159808370) {
                                throw new IllegalStateException();
                            }

                            if (x < maxX) {
                                if (guard == -159808370) {
                                    throw new IllegalStateException();
                                }

                                if (y < maxY) {
                                    if (guard == -159808370) {
                                        throw new IllegalStateException();
                                    }

                                    return worldView;
                                }
                            }
                        }
                    }
                }
            }

            return this.activeWorldView;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.aw()");
        }
    }

    /**
     * Loop form of the same search with no guard checks: it keeps advancing while the candidate
     * has id -1 or lies outside its rectangle, and returns the active view when the iterator runs
     * out.
     */
    TileGrid locateWorldView(int x, int y) {
        Iterator iterator = this.iterator();

        TileGrid worldView;
        do {
            if (!iterator.hasNext()) {
                return this.activeWorldView;
            }

            // The rectangle is rebuilt from base and size on each test, with the same half-open
            // bounds as findWorldViewAt.
            worldView = (TileGrid) iterator.next();
        } while (worldView.id * 577964535 == -1 || (x < worldView.baseX * 825809917 || y < worldView.baseY * 1279964673 || x >= worldView.baseX * 825809917 + worldView.sizeX * 2010544793 || y >= worldView.baseY * 1279964673 + worldView.sizeY * 1823353167));

        return worldView;
    }

    // Runs a client script for the given event, with the op budget raised to the client's minimum limits.
    static void executeScript(ActionEvent event, Script script, int maxOps, int warnOps, int guard) {
        // current follows the frame that is executing. Calls and returns switch it, and the error
        // and warning messages report it.
        Script current = script;
        client.enterScript(script);
        // The budgets can only be raised here, never lowered: if the client's minimum op limit is
        // above maxOps, the minimum wins, and the warning threshold is raised the same way only
        // when warnings are enabled by a positive warnOps.
        if (CenterX.Texts.minScriptOps > maxOps) {
            maxOps = CenterX.Texts.minScriptOps;
        }

        if (warnOps > 0 && CenterX.Texts.minScriptWarnOps > warnOps) {
            warnOps = CenterX.Texts.minScriptWarnOps;
        }

        try {
            Object[] args = event.args;
            // Clears the interpreter's shared globals: both stack pointers, the program counter,
            // the frame depth, the refresh flag and the op counter. Leftovers from an earlier run
            // would corrupt stack indexing.
            StackPointer.intStackSize = 0;
            SeedProvider.instanceCount = 0;
            client.scriptPc = -1;
            int[] opcodes = script.opcodes;
            int[] intOperands = script.intOperands;
            ScriptStack.frameDepth = 0;
            ScriptStack.refreshPending = false;
            ScriptStack.opCount = 0;
            boolean failed = false;
            int opcode = -1;

            try {
                // Locals are sized from the script's declared counts read through their
                // multipliers. Every local slot referenced later must fall within these arrays.
                SlotTable.tempIndices = new int[script.localIntCount * -58237571];
                ScriptStack.localObjects = new Object[script.localObjectCount * -14880459];
                int objectIndex = 0;
                int intIndex = 0;

                // Copy the event arguments into the locals, replacing the event placeholders with their values
                for (int argIndex = 1; argIndex < args.length; argIndex++) {
                    Object arg = args[argIndex];
                    if (arg instanceof Integer) {
                        int value = (Integer) arg;
                        // Integers just above Integer.MIN_VALUE act as event placeholders. Each is
                        // swapped for a field of the event: mouse X and Y, source id, op index,
                        // source child index, target id, target child index, key code, key char,
                        // or the event value.
                        if (-2147483647 == value) {
                            value = event.mouseX * -1567081689;
                        }

                        if (-2147483646 == value) {
                            value = event.mouseY * -1332622121;
                        }

                        // A placeholder that names the source or target widget becomes -1 when
                        // that widget is absent, so scripts see -1 rather than a failure.
                        if (-2147483645 == value) {
                            if (event.source != null) {
                                value = event.source.id * 278777747;
                            } else {
                                value = -1;
                            }
                        }

                        if (value == -2147483644) {
                            value = event.opIndex * 2029362027;
                        }

                        if (value == -2147483643) {
                            if (event.source != null) {
                                value = event.source.childIndex * 2077538819;
                            } else {
                                value = -1;
                            }
                        }

                        if (-2147483642 == value) {
                            if (event.target != null) {
                                value = event.target.id * 278777747;
                            } else {
                                value = -1;
                            }
                        }

                        if (-2147483641 == value) {
                            if (event.target != null) {
                                value = event.target.childIndex * 2077538819;
                            } else {
                                value = -1;
                            }
                        }

                        if (-2147483640 == value) {
                            value = event.keyCode * 1798396775;
                        }

                        if (-2147483639 == value) {
                            value = event.keyChar * 837595959;
                        }

                        if (value == -2147483638) {
                            value = event.eventValue * 715272521;
                        }

                        // Each check above compares against the possibly already replaced value. A
                        // substituted value that equals a later placeholder would be replaced
                        // again.
                        SlotTable.tempIndices[intIndex] = value;
                        intIndex++;
                    } else if (arg instanceof String) {
                        String text = (String) arg;
                        // The literal string "event_opbase" is replaced by the event's opBase
                        // text; every other string is bound unchanged.
                        if (text.equals("event_opbase")) {
                            text = event.opBase;
                        }

                        ScriptStack.localObjects[objectIndex] = text;
                        objectIndex++;
                    } else if (arg instanceof TypedArray) {
                        // Typed arrays are bound by reference, so writes the script makes through
                        // opcode 46 show up in the caller's array object.
                        ScriptStack.localObjects[objectIndex] = args[argIndex];
                        objectIndex++;
                    }
                }

                // Exposes the event's op value to command handlers through a static for the rest
                // of the run.
                ScriptStack.currentEventOp = event.eventOp * -1821970675;
                int pc = -1;
                opcode = -1;

                while (true) {
                    // One op is counted per loop pass before dispatch. Going over maxOps throws,
                    // which the catch below logs as a script error.
                    ScriptStack.opCount += 1177210717;
                    if (ScriptStack.opCount * -2113340171 > maxOps) {
                        throw new RuntimeException();
                    }

                    // pc moves to the next instruction, and any opcode the client's skipOpcode
                    // accepts is stepped over within the same counted pass. client.scriptPc
                    // mirrors pc so the client can see the position.
                    do {
                        ++pc;
                        client.scriptPc = pc;
                        opcode = opcodes[pc];
                    } while (client.skipOpcode(opcode));

                    // Opcodes of 100 and up go to ActionMenu.runCommand, with a flag set when the
                    // operand equals 1. A result of 0 ends the script normally, 2 is treated as an
                    // error, and anything else continues.
                    if (opcode >= 100) {
                        int result = ActionMenu.runCommand(opcode, current, current.intOperands[pc] == 1, -739147715);
                        if (result == 0) {
                            return;
                        }

                        if (result == 2) {
                            throw new IllegalStateException();
                        }

                        continue;
                    }

                    // Opcode 0 writes the instruction's int operand to the top of the int stack.
                    if (opcode == 0) {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = intOperands[pc];
                    } else if (1 == opcode) {
                        // Opcode 1 copies the varp slot named by the operand from
                        // BitField.pixelData onto the int stack.
                        int index = intOperands[pc];
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = BitField.pixelData[index];
                    } else if (opcode == 2) {
                        int index = intOperands[pc];
                        // Opcode 2 stores the top int into the varp slot, then notifies both the
                        // client and VarpListeners. Skipping the notifications would leave
                        // dependents stale.
                        BitField.pixelData[index] = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                        client.onVarpChanged(index);
                        VarpListeners.onChanged(index, 1382603152);
                    } else if (opcode == 3) {
                        // Opcode 3 puts the instruction's string operand on the object stack.
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = current.stringOperands[pc];
                    } else if (opcode == 6) {
                        // Opcode 6 is a relative jump. The offset is added to pc, and the ++pc at
                        // the top of the loop then lands one past the target.
                        pc += intOperands[pc];
                        client.scriptPc = pc;
                    } else if (opcode == 7) {
                        // Opcodes 7 to 10, 31 and 32 take the two top ints, the deeper one on the
                        // left, and add the operand to pc when their test holds: not equal, equal,
                        // less, greater, less-or-equal, greater-or-equal.
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1] != ScriptStack.intStack[StackPointer.intStackSize * 327716789]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (opcode == 8) {
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] == ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (opcode == 9) {
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] < ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (opcode == 10) {
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] > ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (21 == opcode) {
                        // Return: finish at the outermost script, otherwise resume the caller's frame
                        if (ScriptStack.frameDepth * -444245115 == 0) {
                            return;
                        }

                        // Pops the caller's frame and restores its script, code arrays, saved pc
                        // and locals. Execution resumes after the call instruction because the
                        // loop increments pc first.
                        ScriptOps frame = ScriptStack.frames[(ScriptStack.frameDepth -= -383228595) * -444245115];
                        Script caller = frame.activeContext;
                        client.enterScript(caller);
                        current = caller;
                        opcodes = caller.opcodes;
                        intOperands = caller.intOperands;
                        pc = client.scriptPc = frame.hashSeed * 1078296483;
                        SlotTable.tempIndices = frame.clipBuffer;
                        ScriptStack.localObjects = frame.objectBuffer;
                    } else if (25 == opcode) {
                        int index = intOperands[pc];
                        // Opcode 25 puts the flags from MapSector.lookupFlags for the operand on
                        // the int stack; opcode 27 writes the top int into the bit field named by
                        // the operand.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = MapSector.lookupFlags(index, 57654654);
                    } else if (opcode == 27) {
                        BitFieldDefinition.setValue(intOperands[pc], ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -1953320624);
                    } else if (31 == opcode) {
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] <= ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (opcode == 32) {
                        StackPointer.intStackSize -= 708726074;
                        if (ScriptStack.intStack[StackPointer.intStackSize * 327716789] >= ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1]) {
                            pc += intOperands[pc];
                            client.scriptPc = pc;
                        }
                    } else if (opcode == 33) {
                        // Opcodes 33 and 34 load and store int locals; 35 and 36 do the same for
                        // object locals, indexed by the operand.
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = SlotTable.tempIndices[intOperands[pc]];
                    } else if (opcode == 34) {
                        SlotTable.tempIndices[intOperands[pc]] = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                    } else if (opcode == 35) {
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = ScriptStack.localObjects[intOperands[pc]];
                    } else if (opcode == 36) {
                        ScriptStack.localObjects[intOperands[pc]] = ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
                    } else if (37 == opcode) {
                        // Opcode 37 takes the top count objects off the stack, joins them from the
                        // new stack position with Camera.joinStrings, and puts the single result
                        // back. An operand of 3 turns three strings into one.
                        int count = intOperands[pc];
                        SeedProvider.instanceCount -= count * 831964661;
                        String joined = Camera.joinStrings(ScriptStack.objectStack, SeedProvider.instanceCount * -1595015587, count, -633285200);
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = joined;
                    } else if (opcode == 38) {
                        // Opcodes 38 and 39 discard the top int or the top object without reading
                        // it.
                        StackPointer.intStackSize -= -1793120611;
                    } else if (opcode == 39) {
                        SeedProvider.instanceCount -= 831964661;
                    } else if (opcode == 40) {
                        // Call: save the current frame and start the callee with its arguments taken from the stacks
                        if (ScriptStack.frameDepth * -444245115 == 50) {
                            throw new RuntimeException();
                        }

                        // Loads the callee by the operand id and gives it fresh local arrays sized
                        // from its own declarations.
                        Script callee = ScriptLoader.loadScript(intOperands[pc], 813758522);
                        int[] calleeInts = new int[callee.localIntCount * -58237571];
                        Object[] calleeObjects = new Object[callee.localObjectCount * -14880459];
                        // The callee's arguments are the top intArgCount ints and top
                        // objectArgCount objects, copied in stack order into its first locals and
                        // then removed from the caller's stacks.
                        if (callee.intArgCount * -968069229 >= 0) {
                            System.arraycopy(ScriptStack.intStack, StackPointer.intStackSize * 327716789 - callee.intArgCount * -968069229, calleeInts, 0, callee.intArgCount * -968069229);
                        }

                        if (callee.objectArgCount * -1480905639 >= 0) {
                            System.arraycopy(ScriptStack.objectStack, SeedProvider.instanceCount * -1595015587 - callee.objectArgCount * -1480905639, calleeObjects, 0, callee.objectArgCount * -1480905639);
                        }

                        StackPointer.intStackSize -= callee.intArgCount * 121454375;
                        SeedProvider.instanceCount -= callee.objectArgCount * -1805128147;
                        // The saved frame records the caller script, the current pc and the
                        // caller's local arrays, which is exactly what opcode 21 restores.
                        ScriptOps frame = new ScriptOps();
                        frame.activeContext = current;
                        frame.hashSeed = pc * 1406577675;
                        frame.clipBuffer = SlotTable.tempIndices;
                        frame.objectBuffer = ScriptStack.localObjects;
                        ScriptStack.frames[(ScriptStack.frameDepth -= 383228595) * -444245115 - 1] = frame;
                        client.enterScript(callee);
                        current = callee;
                        opcodes = callee.opcodes;
                        intOperands = callee.intOperands;
                        client.scriptPc = -1;
                        SlotTable.tempIndices = calleeInts;
                        ScriptStack.localObjects = calleeObjects;
                        // pc is reset to -1 so the next ++pc starts the callee at its first
                        // instruction.
                        pc = -1;
                    } else if (opcode == 42) {
                        ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = MemberAddition.offsetStore.getIntChecked(intOperands[pc], (byte) 1);
                    } else if (opcode == 43) {
                        VarStore.setIntValue(MemberAddition.offsetStore, intOperands[pc], ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789], -85340123);
                    } else if (opcode == 44) {
                        // The operand packs two fields: the local slot in the high 16 bits and the
                        // element type in the low 16. For example, 0x00020069 gives slot 2 and
                        // type 105.
                        int operand = intOperands[pc];
                        int arrayIndex = operand >> 16;
                        int elementType = operand & 0xffff;
                        int length = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                        // Lengths outside 0 to 5000 abort the script before any allocation.
                        if (length < 0 || length > 5000) {
                            throw new RuntimeException();
                        }

                        // Type 115 creates a string array filled with "". Types 105 and 49 create
                        // int arrays filled with 0. Every other type creates an int array filled
                        // with -1.
                        if (elementType == 115) {
                            ScriptStack.localObjects[arrayIndex] = new TypedArray(FieldType.STRING, "", length, length);
                        } else if (105 == elementType || elementType == 49) {
                            ScriptStack.localObjects[arrayIndex] = new TypedArray(FieldType.INTEGER, Integer.valueOf(0), length, length);
                        } else {
                            ScriptStack.localObjects[arrayIndex] = new TypedArray(FieldType.INTEGER, Integer.valueOf(-1), length, length);
                        }
                    } else if (45 == opcode) {
                        // Opcode 45 reads the array held in the local named by the operand, checks
                        // the index taken from the int stack, and puts the element on the int or
                        // object stack depending on the array's type.
                        TypedArray array = LayerType.requireHolder(intOperands[pc], ScriptStack.localObjects[intOperands[pc]], -1272469458);
                        int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                        MapRenderer.checkIndex(array, index, 609313415);
                        if (array.type == FieldType.INTEGER) {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = array.getIntDataSafe(2053374425)[index];
                        } else {
                            ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = array.objectDataSafe((byte) -44)[index];
                        }
                    } else if (opcode == 46) {
                        TypedArray array = LayerType.requireHolder(intOperands[pc], ScriptStack.localObjects[intOperands[pc]], 405832279);
                        // Arrays not marked writable reject stores with an error.
                        if (!array.writable) {
                            throw new RuntimeException();
                        }

                        if (array.type == FieldType.INTEGER) {
                            // For int arrays, both the index and the value come off the int stack,
                            // the index being the deeper of the two. For object arrays, the index
                            // comes from the int stack and the value from the object stack.
                            StackPointer.intStackSize -= 708726074;
                            int index = ScriptStack.intStack[StackPointer.intStackSize * 327716789];
                            MapRenderer.checkIndex(array, index, -1148002626);
                            array.getIntDataSafe(2053374425)[index] = ScriptStack.intStack[StackPointer.intStackSize * 327716789 + 1];
                        } else {
                            int index = ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789];
                            MapRenderer.checkIndex(array, index, 1300462998);
                            array.objectDataSafe((byte) 50)[index] = ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587];
                        }
                    } else if (49 == opcode) {
                        // Opcodes 42 and 43 read and write int vars in MemberAddition.offsetStore;
                        // 49 and 50 do the same for strings, and the string write notifies through
                        // putStringNotify.
                        String value = MemberAddition.offsetStore.getStringChecked(intOperands[pc], (byte) 43);
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = value;
                    } else if (opcode == 50) {
                        MemberAddition.offsetStore.putStringNotify(intOperands[pc], (String) ScriptStack.objectStack[(SeedProvider.instanceCount -= 831964661) * -1595015587], 2043045110);
                    } else if (60 == opcode) {
                        // Opcode 60 looks up the top int in the script's switch table selected by
                        // the operand. A hit adds the stored offset to pc, and a miss falls
                        // through to the next instruction.
                        IntNode target = (IntNode) current.switchTables[intOperands[pc]].get(ScriptStack.intStack[(StackPointer.intStackSize -= -1793120611) * 327716789]);
                        if (target != null) {
                            pc += target.value;
                            client.scriptPc = pc;
                        }
                    } else if (63 == opcode) {
                        // Opcode 63 puts a null on the object stack.
                        ScriptStack.objectStack[(SeedProvider.instanceCount += 831964661) * -1595015587 - 1] = null;
                    } else if (opcode == 74) {
                        // Opcodes 74 and 76 put the looked-up Integer on the int stack, or -1 when
                        // the lookup returns null.
                        Integer value = ActionMenu.intLookup.get(intOperands[pc], (byte) 4);
                        if (value == null) {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
                        } else {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value;
                        }
                    } else if (76 == opcode) {
                        Integer value = Flags.valueLookup.get(intOperands[pc], (byte) 3);
                        if (value == null) {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = -1;
                        } else {
                            ScriptStack.intStack[(StackPointer.intStackSize -= 1793120611) * 327716789 - 1] = value;
                        }
                    } else {
                        // Any other opcode below 100 is an error and ends up in the catch below.
                        throw new IllegalStateException();
                    }
                }
            } catch (Exception e) {
                // Every failure, including op-budget overruns, depth overflow and unknown opcodes,
                // is logged here and not propagated. failed suppresses the op-count warning in
                // finally.
                failed = true;
                StringBuilder builder = new StringBuilder(30);
                builder.append("").append(current.identifier).append(" ");
                // The message lists the executing script, then each saved caller from innermost to
                // outermost, then the last opcode fetched.
                for (int depth = ScriptStack.frameDepth * -444245115 - 1; depth >= 0; depth--) {
                    builder.append("").append(ScriptStack.frames[depth].activeContext.identifier).append(" ");
                }

                builder.append("").append(opcode);
                ClientModeEnum.logError(builder.toString(), e, -679809919);
            } finally {
                // Runs whether the script returned or failed: each queued rectangle is removed in
                // order and passed to invokeWidgetAction with an empty string.
                while (!ScriptStack.pendingRects.isEmpty()) {
                    PackedRect rect = ScriptStack.pendingRects.remove(0);
                    ActionMenu.invokeWidgetAction(rect.getX(1194864666), rect.getY((byte) -99), rect.getWidth((short) -17166), rect.getHeight((byte) 0), "", -1376442236);
                }

                // A refresh requested during the run is acted on once here through closeModal, and
                // the flag is cleared first so it cannot fire twice.
                if (ScriptStack.refreshPending) {
                    ScriptStack.refreshPending = false;
                    ClientFlags.closeModal((byte) 1);
                }

                // The warning is logged only after a successful run with warnings enabled, when
                // the op count reached warnOps; it reports the script name, ops used and maxOps.
                if (!failed && warnOps > 0 && ScriptStack.opCount * -2113340171 >= warnOps) {
                    ClientModeEnum.logError("Warning: Script " + current.name + " finished at op count " + ScriptStack.opCount * -2113340171 + " of max " + maxOps, null, -1834931732);
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures from outside the inner try, including the finally block's work, are
            // wrapped with a tag and rethrown.
            throw ErrorWrapper.wrap(e, "cv.ag()");
        }
    }

    /**
     * Resolves the local player's holder in the local view through TileGrid.resolveHolder. The
     * player index is read through a different multiplier than in resolveLocalPlayerHolder.
     */
    Actor resolveLocalHolder() {
        return TileGrid.resolveHolder(getWorldViewById(this, client.localWorldViewId * 1201323213, (byte) 1), client.localPlayerIndex * 1743512221, 1241304183);
    }

    Actor resolveLocalPlayerHolder() {
        return TileGrid.resolveHolder(getWorldViewById(this, client.localWorldViewId * 1201323213, (byte) 1), client.localPlayerIndex * -1548864151, 1254377160);
    }

    /**
     * Looks up a world entity by id in the active view's worldEntities, so the active view must be
     * set before this is called.
     */
    public static WorldEntityImpl getWorldEntity(WorldViewManager manager, int id) {
        return manager == null ? manager.getTrackedWorldEntity(id) : (WorldEntityImpl) manager.getActiveWorldView((byte) -4).worldEntities.get(id);
    }

    /**
     * Instance form of getWorldEntity that wraps runtime failures with a tag.
     */
    WorldEntityImpl findWorldEntity(int id, int guard) {
        try {
            return (WorldEntityImpl) this.getActiveWorldView((byte) -39).worldEntities.get(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ay()");
        }
    }

    WorldEntityImpl getWorldEntityAt(int id) {
        return (WorldEntityImpl) this.getActiveWorldView((byte) -92).worldEntities.get(id);
    }

    WorldEntityImpl lookupWorldEntity(int id) {
        return (WorldEntityImpl) this.getActiveWorldView((byte) -103).worldEntities.get(id);
    }

    WorldEntityImpl getWorldEntityByIndex(int id) {
        return (WorldEntityImpl) this.getActiveWorldView((byte) -2).worldEntities.get(id);
    }

    /**
     * Despite the parameter name, the key is the client's local view id, looked up among the
     * active view's world entities.
     */
    public static WorldEntityImpl getWorldEntityById(WorldViewManager manager, int guard) {
        if (manager == null) {
            return manager.getTrackedWorldEntity(guard);
        } else {
            try {
                return (WorldEntityImpl) manager.getActiveWorldView((byte) -26).worldEntities.get(client.localWorldViewId * 1201323213);
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "cv.au()");
            }
        }
    }

    /**
     * Same lookup keyed by client.trackedWorldViewId instead.
     */
    WorldEntityImpl getTrackedWorldEntity(int guard) {
        try {
            return (WorldEntityImpl) this.getActiveWorldView((byte) -26).worldEntities.get(client.trackedWorldViewId * 1201323213);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.au()");
        }
    }

    WorldEntityImpl getPrimaryWorldEntity() {
        return (WorldEntityImpl) this.getActiveWorldView((byte) -56).worldEntities.get(client.localWorldViewId * 1201323213);
    }

    WorldEntityImpl getSecondaryWorldEntity() {
        return (WorldEntityImpl) this.getActiveWorldView((byte) -13).worldEntities.get(client.localWorldViewId * 1201323213);
    }

    /**
     * Converts the local player's local coordinates in the local view to a top-level point and
     * copies the player's orientation onto it. The holder is read with no null check.
     */
    Vector3 getLocalWorldViewTransform() {
        TileGrid worldView = getLocalWorldView(this, (byte) 1);
        Actor holder = TileGrid.resolveHolder(worldView, client.localPlayerIndex * -1548864151, 1970817359);
        Vector3 transform = ItemActionHandler.toTopLevelPoint(worldView, holder.getLocalX(-1697840644), holder.getLocalY(-727737924), (byte) 61);
        transform.orientation = holder.getOrientation(-1956853625);
        return transform;
    }

    /**
     * Returns the stored counter read through its multiplier. The guard argument is not read.
     */
    public static int getWorldViewTotal(WorldViewManager manager, int guard) {
        if (manager == null) {
            manager.countWorldViews(guard);
        }

        int count;
        try {
            count = manager.worldViewCount;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ad()");
        }

        return count * 492420025;
    }

    /**
     * Instance form of getWorldViewTotal.
     */
    int countWorldViews(int guard) {
        int count;
        try {
            count = this.worldViewCount;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ad()");
        }

        return count * 492420025;
    }

    int getSize() {
        return this.worldViewCount * 260517097;
    }

    int getCapacity() {
        return this.worldViewCount * 492420025;
    }

    /**
     * Replaces both fallbacks together. They stay in effect until the next reset restores the
     * DEFAULT constants.
     */
    public static void setDefaults(WorldViewManager manager, Rank object, RenderFlags table, int guard) {
        if (manager == null) {
            manager.applyDefaults(object, table, guard);
        }

        try {
            manager.defaultObject = object;
            manager.defaultTable = table;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ai()");
        }
    }

    void applyDefaults(Rank object, RenderFlags table, int guard) {
        try {
            this.defaultObject = object;
            this.defaultTable = table;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ai()");
        }
    }

    void assignDefaults(Rank object, RenderFlags table) {
        this.defaultObject = object;
        this.defaultTable = table;
    }

    void overrideDefaults(Rank object, RenderFlags table) {
        this.defaultObject = object;
        this.defaultTable = table;
    }

    void replaceDefaults(Rank object, RenderFlags table) {
        this.defaultObject = object;
        this.defaultTable = table;
    }

    /**
     * Stores a pair under one key, replacing any earlier pair, so the object and table lookups for
     * that key stay consistent.
     */
    void putEntry(int key, Rank object, RenderFlags table, int guard) {
        try {
            this.objectMap.put(key, object);
            this.tableMap.put(key, table);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.as()");
        }
    }

    void storeEntry(int key, Rank object, RenderFlags table) {
        this.objectMap.put(key, object);
        this.tableMap.put(key, table);
    }

    void saveEntry(int key, Rank object, RenderFlags table) {
        this.objectMap.put(key, object);
        this.tableMap.put(key, table);
    }

    void recordEntry(int key, Rank object, RenderFlags table) {
        this.objectMap.put(key, object);
        this.tableMap.put(key, table);
    }

    /**
     * Removes both entries for a key; a missing key leaves the maps unchanged.
     */
    void removeEntry(int key, byte guard) {
        try {
            this.objectMap.remove(key);
            this.tableMap.remove(key);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ac()");
        }
    }

    void deleteEntry(int key) {
        this.objectMap.remove(key);
        this.tableMap.remove(key);
    }

    void dropEntry(int key) {
        this.objectMap.remove(key);
        this.tableMap.remove(key);
    }

    /**
     * Returns the stored Rank, or defaultObject when the key is absent or mapped to null.
     */
    public static Rank getMappedObject(WorldViewManager manager, int key) {
        Rank object = (Rank) manager.objectMap.get(key);
        return object == null ? manager.defaultObject : object;
    }

    /**
     * Same fallback lookup with error wrapping. A hit combined with a guard of -574452591 or less
     * throws; getObject passes a larger value.
     */
    public static Rank getMappedObjectChecked(WorldViewManager manager, int key, int guard) {
        if (manager == null) {
            manager.lookupObject(key, key);
        }

        Rank object;
        try {
            object = (Rank) manager.objectMap.get(key);
            if (object != null) {
                if (guard <= -574452591) {
                    throw new IllegalStateException();
                }
            } else {
                object = manager.defaultObject;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ab()");
        }

        return object;
    }

    Rank lookupObject(int key, int guard) {
        Rank object;
        try {
            object = (Rank) this.objectMap.get(key);
            if (object != null) {
                if (guard <= -574452591) {
                    throw new IllegalStateException();
                }
            } else {
                object = this.defaultObject;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ab()");
        }

        return object;
    }

    Rank getObjectOrDefault(int key) {
        Rank object = (Rank) this.objectMap.get(key);
        return object == null ? this.defaultObject : object;
    }

    /**
     * Returns the stored RenderFlags, or defaultTable when the key is absent.
     */
    public static RenderFlags getMappedTable(WorldViewManager manager, int key) {
        RenderFlags table = (RenderFlags) manager.tableMap.get(key);
        return table == null ? manager.defaultTable : table;
    }

    /**
     * Wrapped table lookup. A hit combined with a guard of 1434241066 or more throws.
     */
    RenderFlags lookupTable(int key, int guard) {
        RenderFlags table;
        try {
            table = (RenderFlags) this.tableMap.get(key);
            if (table != null) {
                if (guard >= 1434241066) {
                    throw new IllegalStateException();
                }
            } else {
                table = this.defaultTable;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ax()");
        }

        return table;
    }

    RenderFlags getTableOrDefault(int key) {
        RenderFlags table = (RenderFlags) this.tableMap.get(key);
        return table == null ? this.defaultTable : table;
    }

    RenderFlags getTableOrFallback(int key) {
        RenderFlags table = (RenderFlags) this.tableMap.get(key);
        return table == null ? this.defaultTable : table;
    }

    RenderFlags getTableOrBase(int key) {
        RenderFlags table = (RenderFlags) this.tableMap.get(key);
        return table == null ? this.defaultTable : table;
    }

    /**
     * Each of these returns an iterator straight over worldViews.
     */
    public static Iterator iteratorOf(WorldViewManager manager) {
        return manager.worldViews.iterator();
    }

    public static Iterator getIterator(WorldViewManager manager) {
        if (manager == null) {
            manager.clearAndReset();
        }

        return manager.worldViews.iterator();
    }

    public Iterator newIterator() {
        return this.worldViews.iterator();
    }

    @Override
    public Iterator iterator() {
        try {
            return this.worldViews.iterator();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.iterator()");
        }
    }

    /**
     * Full reset. Every registered view goes through removeWorldViewObject so unload notices fire,
     * then the table, counter and side maps are cleared and the defaults restored. If there is an
     * active view it is reset and re-registered under -1, and the counter is set to the value one
     * registration step leaves from zero.
     */
    void initialize(byte guard) {
        try {
            Iterator iterator = this.worldViews.iterator();

            while (iterator.hasNext()) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }

                // A guard of 3 or more throws on the first registered view; the constructor passes
                // a negative value.
                removeWorldViewObject(this, (TileGrid) iterator.next(), (short) -17095);
            }

            // Clearing after the loop empties the table in one step rather than relying on the
            // per-view removal.
            this.worldViews.clear();
            this.worldViewCount = 0;
            this.objectMap.clear();
            this.tableMap.clear();
            this.defaultObject = Rank.DEFAULT;
            this.defaultTable = RenderFlags.DEFAULT;
            TileGrid active = this.activeWorldView;
            if (active != null) {
                if (guard >= 3) {
                    throw new IllegalStateException();
                }

                active.reset(710287567);
                // The active view is put back so it keeps appearing in iteration and id lookups
                // after the reset.
                this.worldViews.put(this.activeWorldView, -1L);
                this.worldViewCount = -543696247;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cv.ar()");
        }
    }

    /**
     * Same reset as initialize without guard checks or error wrapping.
     */
    void clearWorldViews() {
        Iterator iterator = this.worldViews.iterator();

        while (iterator.hasNext()) {
            TileGrid worldView = (TileGrid) iterator.next();
            removeWorldViewObject(this, worldView, (short) -26595);
        }

        this.worldViews.clear();
        this.worldViewCount = 0;
        this.objectMap.clear();
        this.tableMap.clear();
        this.defaultObject = Rank.DEFAULT;
        this.defaultTable = RenderFlags.DEFAULT;
        TileGrid active = this.activeWorldView;
        if (active != null) {
            active.reset(-1022609305);
            this.worldViews.put(this.activeWorldView, -1L);
            this.worldViewCount = -543696247;
        }

    }

    /**
     * Another copy of the reset sequence.
     */
    void clearAndReset() {
        Iterator iterator = this.worldViews.iterator();

        while (iterator.hasNext()) {
            TileGrid worldView = (TileGrid) iterator.next();
            removeWorldViewObject(this, worldView, (short) -2799);
        }

        this.worldViews.clear();
        this.worldViewCount = 0;
        this.objectMap.clear();
        this.tableMap.clear();
        this.defaultObject = Rank.DEFAULT;
        this.defaultTable = RenderFlags.DEFAULT;
        TileGrid active = this.activeWorldView;
        if (active != null) {
            active.reset(211875713);
            this.worldViews.put(this.activeWorldView, -1L);
            this.worldViewCount = -543696247;
        }

    }

    /**
     * Copy of the reset sequence that sets a different counter value after re-registering the
     * active view.
     */
    void clearState() {
        Iterator iterator = this.worldViews.iterator();

        while (iterator.hasNext()) {
            TileGrid worldView = (TileGrid) iterator.next();
            removeWorldViewObject(this, worldView, (short) -29950);
        }

        this.worldViews.clear();
        this.worldViewCount = 0;
        this.objectMap.clear();
        this.tableMap.clear();
        this.defaultObject = Rank.DEFAULT;
        this.defaultTable = RenderFlags.DEFAULT;
        TileGrid active = this.activeWorldView;
        if (active != null) {
            active.reset(-349751776);
            this.worldViews.put(this.activeWorldView, -1L);
            this.worldViewCount = -673300667;
        }

    }

    /**
     * Tests the FLAG_4 bit against the body's flags as read through their multiplier; true when
     * that bit is set.
     */
    public static boolean hasFlag(Body body) {
        if (body == null) {
            body.update();
        }

        int flag = RenderFlag.FLAG_4.getValue((byte) 93);
        return (body.flags * -607869593 & flag) != 0;
    }

    /**
     * Posts an NpcDespawned event for each npc in the grid registered under id. An unknown id
     * posts nothing.
     */
    public void despawnNpcs(int id) {
        TileGrid worldView = this.getWorldViewForId(id);
        if (worldView != null) {
            Callbacks callbacks = CenterX.Texts.getCallbacks();
            for (Npc npc : worldView.npcs()) {
                callbacks.post(new NpcDespawned(npc));
            }

        }
    }

    /**
     * Returns a zero transform when there is no local view, or when that view has no holder for the
     * local player.
     */
    Vector3 computeTransform(int guard) {
        // Uses the local view from the client's local view id; the holder is the local player's,
        // and the scene point keeps that holder's orientation.
        TileGrid worldView = this.getCurrentWorldView();
        if (worldView == null) {
            return Vector3.create(0.0F, 0.0F, 0.0F);
        } else {
            Actor holder = worldView.getHolder(client.localPlayerIndex * -1548864151);
            if (holder == null) {
                return Vector3.create(0.0F, 0.0F, 0.0F);
            } else {
                Vector3 transform = client.toScenePoint(worldView, holder.localX(), holder.localY());
                transform.orientation = holder.orientation();
                return transform;
            }
        }
    }

    /**
     * Posts WorldViewUnloaded only for views that have a loaded region, then asks the renderer, if
     * one exists, to despawn the view. A null view does nothing.
     */
    public void notifyUnloaded(TileGrid worldView) {
        if (worldView != null) {
            if (worldView.loadedRegion != null) {
                CenterX.Texts.getCallbacks().post(new WorldViewUnloaded(worldView));
            }

            if (client.worldViewRenderer != null) {
                client.worldViewRenderer.despawnWorldView(worldView);
            }

        }
    }

    /**
     * Returns null when the local view is not registered; otherwise the holder for the local
     * player index, which may itself be null.
     */
    Actor getLocalPlayer(int guard) {
        TileGrid worldView = this.getWorldViewForId(client.localWorldViewId * 1201323213);
        return worldView == null ? null : worldView.getHolder(client.localPlayerIndex * -1548864151);
    }

    /**
     * Looks the entity up in ConfigValues.sharedDefaults, not in this manager's views. If it is
     * found, the despawn is logged at debug level with its id and posted as WorldEntityDespawned.
     */
    public void despawnWorldEntity(int id) {
        WorldEntityImpl entity = (WorldEntityImpl) ConfigValues.sharedDefaults.worldEntities.get(id);
        if (entity != null) {
            client.logger.debug("WorldEntity despawn: {}", entity.id * 314555321);
            CenterX.Texts.getCallbacks().post(new WorldEntityDespawned(entity));
        }
    }

    /**
     * Public entry point that resolves the view from client.localWorldViewId.
     */
    public TileGrid getCurrentWorldView() {
        return getLocalWorldView(this, (byte) 1);
    }

    public Actor getCurrentInfo() {
        return this.getLocalPlayer(1069843077);
    }

    /**
     * Goes through the checked lookup with a guard value below the throwing range is never reached
     * for a miss and is safe from the threshold only when the value exceeds it, so missing keys
     * fall back to defaultObject.
     */
    public Rank getObject(int key) {
        return getMappedObjectChecked(this, key, -19345525);
    }

    public TileGrid getWorldViewForId(int id) {
        return getWorldViewById(this, id, (byte) 1);
    }

    /**
     * Public registration under the caller's id; it does not change the active view.
     */
    public TileGrid createWorldViewEntry(int id, int width, int height, int planes, Encoding encoding) {
        return this.registerWorldView(id, width, height, planes, encoding, 1833387737);
    }

    /**
     * Public point lookup that falls back to the active view when no view with an id other than -1
     * contains the point.
     */
    public TileGrid findWorldViewInArea(int x, int y) {
        return findWorldViewAtPoint(this, x, y, -896670169);
    }
}
