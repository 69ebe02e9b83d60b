// Stand-in for the RuneLite API (net.runelite.api), which no registry here serves: only the
// members that this project calls or implements, written from those uses.
package net.runelite.api;

/** A hash table of nodes; iterating it visits every node it holds. */
public interface HashTable<T extends Node> extends Iterable<T> {
    T get(long key);
}
