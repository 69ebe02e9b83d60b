/*
 * Holds one mutable int in a node and exposes it through RuneLite's IntegerNode getter and setter.
 * The static helper returns a region's originX multiplied by a fixed factor.
 */
package unnamed;

import net.runelite.api.IntegerNode;

public class IntNode extends AbstractNode implements IntegerNode {
	public int value;

	public IntNode(int v) {
		value = v;
	}

	public static int readCount(WorldMapArea region) {
		return 1716020811 * region.originX;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public void setValue(int v) {
		value = v;
	}
}
