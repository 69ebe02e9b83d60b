package unnamed;

/** The state of an old-format component that its value conditions give. */
public class WidgetUtil {

	/**
	 * True when the component has value conditions and each program gives its condition's target
	 * value; such a component draws with its active colour, sprite, text and animation.
	 */
	static boolean isActive(InterfaceComponent widget, int guard) {
		if (widget.valueTargets == null) {
			return false;
		}

		for (int index = 0; index < widget.valueTargets.length; ++index) {
			int value = Bounds.evaluateScript(widget, index, 0);
			if (value < 0 || value != widget.valueTargets[index]) {
				return false;
			}
		}

		return true;
	}
}
