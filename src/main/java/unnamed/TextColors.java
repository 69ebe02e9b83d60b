package unnamed;

/** Sets the colours a TextRenderer draws with. */
public class TextColors {

	/** The text colour, the shadow (-1 for none), and the selected text's colour and background. */
	static void apply(TextRenderer renderer, int color, int shadow, int selectionColor, int selectionBackground, int guard) {
		renderer.color = color;
		renderer.shadow = shadow;
		renderer.selectionColor = selectionColor;
		renderer.selectionBackground = selectionBackground;
	}
}
