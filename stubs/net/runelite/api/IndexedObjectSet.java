// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A set of objects kept by index, such as a view's NPCs. */
public interface IndexedObjectSet<T> extends Iterable<T> {
}
