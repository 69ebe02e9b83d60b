/*
 * Abstract LinkedEntry node with a fixed slot index, whose subclasses supply title, icon, label,
 * payload and visibility, enablement and lock flags.
 */
package unnamed;

public abstract class ComponentNode extends LinkedEntry {

    final int slotIndex;

    ComponentNode(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    abstract Object getTitle();

    abstract Object getIcon();

    abstract boolean isVisible();

    abstract boolean isEnabled();

    abstract Object getPayload();

    abstract boolean isHidden();

    abstract boolean isLocked();

    abstract Object getLabel();

    abstract boolean isSelectable();
}
