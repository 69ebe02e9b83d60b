package unnamed;

/**
 * The mouse over the game view (a component of model type 1337): where it is, relative to the
 * view's top left corner, for the scene's hit tests of this frame.
 */
public final class ViewportMouse {
	static boolean inViewport;
	static int viewportMouseX;
	static int viewportMouseY;

	private ViewportMouse() {
	}

	/** The mouse is over the game view drawn at x, y; records its position within the view. */
	static void handleWorldClick(int mouseX, int mouseY, int x, int y, int guard) {
		inViewport = true;
		viewportMouseX = mouseX - x;
		viewportMouseY = mouseY - y;
	}
}
