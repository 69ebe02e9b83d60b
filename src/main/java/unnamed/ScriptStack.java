package unnamed;

import java.util.ArrayList;

/**
 * The script VM's shared state. Ints go on intStack and everything else (strings, arrays, null)
 * on objectStack. Their sizes are StackPointer.intStackSize and SeedProvider.instanceCount, both
 * kept in keyed form. WorldViewManager.executeScript resets them at the start of every run.
 */
public class ScriptStack {

    static int[] intStack = new int[1000];

    static Object[] objectStack = new Object[1000];

    // The object locals of the running script; the int locals are SlotTable.tempIndices.
    static Object[] localObjects;

    // Saved caller frames. A call at depth 50 throws, so 50 slots are enough.
    static ScriptOps[] frames = new ScriptOps[50];

    // Keyed: plain = frameDepth * -444245115, one more frame adds -383228595.
    static int frameDepth;

    // Keyed: plain = opCount * -2113340171, one more op adds 1177210717.
    static int opCount;

    // A script op sets it (unless blocked); the run then refreshes once when it ends.
    static boolean refreshPending;

    static boolean blocked;

    static int currentEventOp;

    // Keyed: plain = depth * -196365427.
    static int depth;

    // Rectangles queued during a run and invalidated when it ends.
    static ArrayList<PackedRect> pendingRects = new ArrayList<>();

    // The widget query that the widget-search ops fill and read.
    static WidgetTreeWalker nodeQuery = new WidgetTreeWalker();

    ScriptStack() throws Throwable {
        throw new Error();
    }
}
