/*
 * Keeps a value by an ordinary strong reference under a ComponentNode, so each getter returns the
 * same object for as long as the node holds it. Each boolean query answers false, the opposite of
 * SoftRef.
 */
package unnamed;

public class StrongRef extends ComponentNode {
	Object	value;

	StrongRef(Object value, int index) {
		super(index);
		this.value = value;
	}

	@Override
	Object getTitle() {
		return this.value;
	}

	@Override
	Object getIcon() {
		return this.value;
	}

	@Override
	Object getPayload() {
		return this.value;
	}

	@Override
	Object getLabel() {
		return this.value;
	}

	@Override
	boolean isVisible() {
		return false;
	}

	@Override
	boolean isEnabled() {
		return false;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	boolean isLocked() {
		return false;
	}

	@Override
	boolean isSelectable() {
		return false;
	}
}
