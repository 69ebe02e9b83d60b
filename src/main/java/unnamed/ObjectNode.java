/*
 * Wraps one object reference, fixed at construction, in a node and returns it through getValue.
 */
package unnamed;

public class ObjectNode extends AbstractNode {
	public final Object value;

	public ObjectNode(Object o) {
		value = o;
	}

	public Object getValue() {
		return value;
	}
}
