/*
 * Keeps a value behind a SoftReference under a ComponentNode. Each getter returns that value, or
 * null once the garbage collector has cleared it, and each boolean query answers true.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftRef extends ComponentNode {
	
	SoftReference			reference;
	
	SoftRef(Object obj, int w) {
		super(w);
		reference = new SoftReference<Object>(obj);
	}
	
	@Override
	Object getTitle() {
		return reference.get();
	}
	
	@Override
	Object getIcon() {
		return reference.get();
	}
	
	@Override
	Object getPayload() {
		return reference.get();
	}
	
	@Override
	Object getLabel() {
		return reference.get();
	}
	
	@Override
	boolean isVisible() {
		return true;
	}
	
	@Override
	boolean isEnabled() {
		return true;
	}
	
	@Override
	boolean isHidden() {
		return true;
	}
	
	@Override
	boolean isLocked() {
		return true;
	}
	
	@Override
	boolean isSelectable() {
		return true;
	}
	
}
